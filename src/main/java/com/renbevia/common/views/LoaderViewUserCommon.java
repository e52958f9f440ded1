/*
 * Progress bar used as a loader: start() shows it, and end() sets GONE so that it takes no layout
 * space.
 */
package com.renbevia.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class LoaderViewUserCommon extends ProgressBar {

    public LoaderViewUserCommon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        setVisibility(VISIBLE);
    }

    public void end() {
        setVisibility(GONE);
    }
}
