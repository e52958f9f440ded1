/*
 * Base activity whose subclasses pick their window background through configureBackground, called
 * from onCreate. It offers two choices: a looping fade between two opaque colors, or the first of
 * those colors alone.
 */
package com.renbevia.common.base;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.renbevia.common.cashier.interfaces.IConfigureBackground;

public abstract class UserCommonBaseActivity extends Activity implements IConfigureBackground {
    private static final int BACKGROUND_COLOR = 0xFF102A43;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureBackground();
    }

    public void defaultBackgroundAnimation() {
        AnimationDrawable animation = new AnimationDrawable();
        // Each color shows for 4000 ms with 2000 ms fades in and out; an AnimationDrawable loops
        // unless set to one-shot.
        animation.addFrame(new ColorDrawable(BACKGROUND_COLOR), 4000);
        animation.addFrame(new ColorDrawable(0xFF3A2E5C), 4000);
        animation.setEnterFadeDuration(2000);
        animation.setExitFadeDuration(2000);
        getWindow().setBackgroundDrawable(animation);
        animation.start();
    }

    public void defaultBackgroundColor() {
        getWindow().setBackgroundDrawable(new ColorDrawable(BACKGROUND_COLOR));
    }
}
