/*
 * Button callbacks for showRealityCheckDialog, each told which dialog was clicked.
 */
package com.renbevia.common.realitycheckservice;

public interface DialogOnclickListener {
    void logoutClick(RealityCheckDialogType type);

    void remainLoggedInClick(RealityCheckDialogType type);
}
