/*
 * Base for profile screens: it keeps the window immersive, drives an optional loader, picks the
 * background from config and runs the reality-check flow. onResume registers ServiceStateReceiver
 * for "RealityCheckUpdates" broadcasts and onPause unregisters it, so dialogs are only raised
 * while the screen is in front. Each dialog is kept in a field so the click callbacks can dismiss
 * it. The session and reality-check timers held by RealityCheckManager are paused in onStop and
 * restarted in onResume. The activity joins the manager's logout-update listeners in onCreate,
 * leaves in onDestroy, and finishes itself when logoutUpdate arrives.
 */
package com.renbevia.common.profile.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renbevia.common.UserCommonManager;
import com.renbevia.common.base.UserCommonBaseActivity;
import com.renbevia.common.cashier.interfaces.IConfigureBackground;
import com.renbevia.common.cashier.interfaces.LoaderStartStopListener;
import com.renbevia.common.commonModel.UserCommonType;
import com.renbevia.common.profile.listeners.LogoutListnener;
import com.renbevia.common.profile.listeners.LogoutUpdateListnener;
import com.renbevia.common.profile.presenters.BaseProfilePresenter;
import com.renbevia.common.realitycheckservice.CountDownTimerPausable;
import com.renbevia.common.realitycheckservice.DialogOnclickListener;
import com.renbevia.common.realitycheckservice.RealityCheckDialogType;
import com.renbevia.common.realitycheckservice.RealityCheckManager;
import com.renbevia.common.registration.utils.ConfigurationUtils;
import com.renbevia.common.utils.ConfigUtils;
import com.renbevia.common.utils.DialogUtils;
import com.renbevia.common.views.LoaderViewUserCommon;

import org.json.JSONException;

public abstract class BaseActivity extends UserCommonBaseActivity implements LoaderStartStopListener, IConfigureBackground, DialogOnclickListener, LogoutListnener, LogoutUpdateListnener {

    /**
     * Null until a subclass calls setLoader; until then startLoader and stopLoader do nothing.
     */
    private LoaderViewUserCommon loader;

    protected BaseProfilePresenter presenter;
    private Dialog sessionDurationDialog;
    private Dialog realityCheckDialog;
    /**
     * Created once in onCreate, so the same instance is registered and unregistered on each resume
     * and pause cycle.
     */
    private ServiceStateReceiver serviceStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemUI();
        // Paired with the removal in onDestroy; without it, logoutUpdate could never finish this
        // screen.
        RealityCheckManager.getInstance().addOnLogoutUpdateListener(this);
        serviceStateReceiver = new ServiceStateReceiver();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The system can clear immersive flags, for example while a dialog holds focus, so they
        // are set again whenever the window regains focus.
        if (hasFocus) {
            hideSystemUI();
        }
    }

    protected void hideSystemUI() {
        // SportsBook keeps the normal status and navigation bars; every other type goes full
        // screen.
        if (ConfigurationUtils.getInstance().getUserCommonType() != UserCommonType.SportsBook) {
            getWindow().getDecorView().setSystemUiVisibility(
                    // Set the content to appear under the system bars.
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // Hide the nav bar and status bar
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                            // Bars reappear only transiently when the user swipes from an edge.
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    }

    public void setLoader(LoaderViewUserCommon loader) {
        this.loader = loader;
    }

    @Override
    public void startLoader() {
        if (loader != null) {
            // Posted to the UI thread so callers on any thread can use it, since views may only be
            // changed on the main thread.
            runOnUiThread(() -> {
                loader.start();
            });
        }
    }

    @Override
    public void stopLoader() {
        if (loader != null) {
            runOnUiThread(() -> {
                loader.end();
            });
        }
    }

    @Override
    public void configureBackground() {

        // The animation is the fallback: it is used when the config has no "background" object or
        // reading it throws JSONException. The colour is used only when hasDefaultBackground is
        // explicitly false.
        boolean hasDefaultBackground = true;
        try {
            if (ConfigUtils.getInstance().getMainJson().has("background")) {
                hasDefaultBackground = ConfigUtils.getInstance().getMainJson().getJSONObject("background").getBoolean("hasDefaultBackground");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (hasDefaultBackground) {
            defaultBackgroundAnimation();
        } else {
            defaultBackgroundColor();
        }
    }

    @Override
    public void logoutClick(RealityCheckDialogType type) {
        // Runs for both dialog types, before the branch-specific dismiss and logout.
        RealityCheckManager.getInstance().resetServiceCounts();
        switch (type) {
            // The clicked dialog is dismissed first, then the other one too if it is still on
            // screen, so no reality-check dialog outlives the logout.
            case SESSION_DURATION_DIALOG:
                sessionDurationDialog.dismiss();
                sessionDurationDialog = null;
                if (realityCheckDialog != null && realityCheckDialog.isShowing()) {
                    realityCheckDialog.dismiss();
                    realityCheckDialog = null;
                }
                // Session-duration logout calls logOut with true and stops the service afterwards;
                // the reality-check branch stops the service first and passes false.
                UserCommonManager.logOut(this, this, true);
                RealityCheckManager.getInstance().stopRealityCheckService();
                break;

            case REALITY_CHECK_DIALOG:
                realityCheckDialog.dismiss();
                realityCheckDialog = null;
                if (sessionDurationDialog != null && sessionDurationDialog.isShowing()) {
                    sessionDurationDialog.dismiss();
                    sessionDurationDialog = null;
                }
                RealityCheckManager.getInstance().stopRealityCheckService();
                UserCommonManager.logOut(this, this, false);
                break;
        }
    }

    @Override
    public void remainLoggedInClick(RealityCheckDialogType type) {
        // The manager is told which dialog was answered; only that dialog is closed, and the other
        // stays as it is.
        RealityCheckManager.getInstance().remainLoggedActions(type);
        switch (type) {
            case SESSION_DURATION_DIALOG:
                sessionDurationDialog.dismiss();
                sessionDurationDialog = null;
                break;

            case REALITY_CHECK_DIALOG:
                realityCheckDialog.dismiss();
                realityCheckDialog = null;
                break;
        }
    }

    public void registerServiceReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(serviceStateReceiver, new IntentFilter("RealityCheckUpdates"));
    }

    public void unRegisterServiceReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(serviceStateReceiver);
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause, so no broadcast raises a dialog on a screen that is
        // leaving the foreground.
        unRegisterServiceReceiver();
        super.onPause();
    }

    @Override
    protected void onStop() {
        try {
            // Timers are paused only while the manager reports the app in the foreground and the
            // config enables reality checks. A missing "haveRealityCheck" key throws
            // JSONException, which is printed and leaves both timers running.
            if (RealityCheckManager.getInstance().getAppForeground() && (boolean) ConfigUtils.getInstance().getMainJson().get("haveRealityCheck")) {
                CountDownTimerPausable countDownTimerSessionDuration = RealityCheckManager.getInstance().getCountDownTimerSessionDuration();
                if (countDownTimerSessionDuration != null) {
                    // Finished or already paused timers are left alone, so pause is never applied
                    // to them twice.
                    if (!countDownTimerSessionDuration.isFinished && !countDownTimerSessionDuration.isPaused()) {
                        countDownTimerSessionDuration.pause();
                    }
                }

                CountDownTimerPausable countDownTimerRealityCheck = RealityCheckManager.getInstance().getCountDownTimerRealityCheck();
                if (countDownTimerRealityCheck != null) {
                    if (!countDownTimerRealityCheck.isFinished && !countDownTimerRealityCheck.isPaused()) {
                        countDownTimerRealityCheck.pause();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in onCreate, so the manager holds no reference to a destroyed
        // activity.
        RealityCheckManager.getInstance().removeOnLogoutUpdateListener(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume to match the unregister in onPause.
        registerServiceReceiver();
        try {
            // Unlike onStop there is no foreground check here: any paused timer is restarted once
            // this screen resumes.
            if ((boolean) ConfigUtils.getInstance().getMainJson().get("haveRealityCheck")) {
                CountDownTimerPausable countDownTimerSessionDuration = RealityCheckManager.getInstance().getCountDownTimerSessionDuration();
                if (countDownTimerSessionDuration != null) {
                    if (countDownTimerSessionDuration.isPaused()) {
                        countDownTimerSessionDuration.start();
                    }
                }
                CountDownTimerPausable countDownTimerRealityCheck = RealityCheckManager.getInstance().getCountDownTimerRealityCheck();
                if (countDownTimerRealityCheck != null) {
                    if (countDownTimerRealityCheck.isPaused()) {
                        countDownTimerRealityCheck.start();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner class, so it can store the created dialogs in this activity's fields and pass the
     * activity as both context and click listener.
     */
    public class ServiceStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String serviceState = intent.getStringExtra("Status");
            // Remaining time handed to the dialog; -1 when the broadcast carries no "time" extra.
            long milliseconds = intent.getLongExtra("time", -1);
            // "session_duration" opens the session-duration dialog and "active_time_in_casino" the
            // reality-check dialog; any other status is ignored. A new dialog replaces the
            // reference held in its field.
            if (serviceState.equals("session_duration")) {
                sessionDurationDialog = DialogUtils.showRealityCheckDialog(BaseActivity.this, BaseActivity.this, RealityCheckDialogType.SESSION_DURATION_DIALOG, milliseconds);
            } else if (serviceState.equals("active_time_in_casino")) {
                realityCheckDialog = DialogUtils.showRealityCheckDialog(BaseActivity.this, BaseActivity.this, RealityCheckDialogType.REALITY_CHECK_DIALOG, milliseconds);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void logout() {
        // Hands the completed logout to the manager, which holds the logout-update listeners
        // registered in onCreate.
        RealityCheckManager.getInstance().updateAfterLogout();
    }

    @Override
    public void logoutUpdate() {
        // Closes the screen once the manager signals a logout update.
        finish();
    }

    @Override
    public void logoutError() {

    }
}
