/*
 * Holds two pausable timers, session duration and reality check, and each sends a local
 * RealityCheckUpdates broadcast when its period runs out. startRealityCheckService sets the
 * periods and starts both timers, remainLoggedActions restarts one full period, and
 * stopRealityCheckService drops both. All arrays use the RealityCheckDialogType ordinal as their
 * index. It also counts started activities to tell whether the app is in front.
 */
package com.renbevia.common.realitycheckservice;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renbevia.common.profile.listeners.LogoutUpdateListnener;

import java.util.ArrayList;
import java.util.List;

/** The two timers, by RealityCheckDialogType ordinal; each sends its broadcast when it runs out. */
public class RealityCheckManager implements Application.ActivityLifecycleCallbacks {
    private static final RealityCheckManager instance = new RealityCheckManager();
    private static final String[] STATUS = {"session_duration", "active_time_in_casino"};

    private final List<LogoutUpdateListnener> logoutUpdateListeners = new ArrayList<>();
    private final CountDownTimerPausable[] timers = new CountDownTimerPausable[2];
    private final long[] periods = new long[2];
    /**
     * Expiries per timer since the last reset; this count times the period gives the elapsed time
     * each broadcast carries.
     */
    private final int[] counts = new int[2];
    private Context context;
    private int startedActivities;

    public static RealityCheckManager getInstance() {
        return instance;
    }

    public void startRealityCheckService(Application application, long sessionDurationPeriod, long realityCheckPeriod) {
        // Stopping first means that a second start leaves no old timer pending.
        stopRealityCheckService();
        resetServiceCounts();
        context = application;
        // Only activities started after registration are counted, so the count restarts at 0.
        startedActivities = 0;
        application.registerActivityLifecycleCallbacks(this);
        // The periods must be set before the timers below, which read them when built.
        periods[0] = sessionDurationPeriod;
        periods[1] = realityCheckPeriod;
        remainLoggedActions(RealityCheckDialogType.SESSION_DURATION_DIALOG);
        remainLoggedActions(RealityCheckDialogType.REALITY_CHECK_DIALOG);
    }

    public void remainLoggedActions(RealityCheckDialogType type) {
        int i = type.ordinal();
        // Pausing the old timer removes its pending finish, so only the new timer can still fire
        // for this type.
        if (timers[i] != null) {
            timers[i].pause();
        }
        // counts is not reset here, so time keeps growing: with a 30-minute period the first
        // expiry sends 30 minutes, and after a restart the next sends 60. context is read when the
        // timer fires.
        timers[i] = new CountDownTimerPausable(periods[i], () -> LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("RealityCheckUpdates").putExtra("Status", STATUS[i]).putExtra("time", ++counts[i] * periods[i])));
        timers[i].start();
    }

    public void stopRealityCheckService() {
        for (int i = 0; i < 2; i++) {
            if (timers[i] != null) {
                timers[i].pause();
            }
            timers[i] = null;
        }
    }

    public void resetServiceCounts() {
        counts[0] = 0;
        counts[1] = 0;
    }

    public CountDownTimerPausable getCountDownTimerSessionDuration() {
        return timers[0];
    }

    public CountDownTimerPausable getCountDownTimerRealityCheck() {
        return timers[1];
    }

    public boolean getAppForeground() {
        return startedActivities > 0;
    }

    public void addOnLogoutUpdateListener(LogoutUpdateListnener listener) {
        logoutUpdateListeners.add(listener);
    }

    public void removeOnLogoutUpdateListener(LogoutUpdateListnener listener) {
        logoutUpdateListeners.remove(listener);
    }

    public void updateAfterLogout() {
        // Iterating over a copy lets a listener unregister itself inside logoutUpdate; the clear
        // afterwards means each registration is called at most once.
        for (LogoutUpdateListnener listener : new ArrayList<>(logoutUpdateListeners)) {
            listener.logoutUpdate();
        }
        logoutUpdateListeners.clear();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
