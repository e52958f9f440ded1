/*
 * The ordinal is RealityCheckManager's array index: 0 for session duration, 1 for reality check.
 */
package com.renbevia.common.realitycheckservice;

public enum RealityCheckDialogType {
    SESSION_DURATION_DIALOG,
    REALITY_CHECK_DIALOG
}
