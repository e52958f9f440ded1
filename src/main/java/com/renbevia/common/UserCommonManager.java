package com.renbevia.common;

import android.content.Context;
import android.os.Handler;

import com.renbevia.common.profile.listeners.LogoutListnener;

public class UserCommonManager {

    /** Answers on the main thread; realityCheckRunning: whether the caller's timers still ran. */
    public static void logOut(Context context, LogoutListnener listener, boolean realityCheckRunning) {
        Handler mainHandler = new Handler(context.getMainLooper());
        SwarmClient.send("logout", null, data -> mainHandler.post(listener::logout), message -> mainHandler.post(listener::logoutError));
    }
}
