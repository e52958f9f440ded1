/*
 * Loads the main config as the process starts, then starts the session and reality-check timers
 * when the config turns them on.
 */
package com.renbevia.common;

import android.app.Application;

import com.renbevia.common.realitycheckservice.RealityCheckManager;
import com.renbevia.common.utils.ConfigUtils;

import org.json.JSONObject;

/** The program's start. */
public class UserCommonApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ConfigUtils.getInstance().loadMainJson(this);
        JSONObject config = ConfigUtils.getInstance().getMainJson();
        // A missing key reads as false here and as 0 for both periods.
        if (config.optBoolean("haveRealityCheck")) {
            RealityCheckManager.getInstance().startRealityCheckService(this, config.optLong("sessionDurationPeriod"), config.optLong("realityCheckPeriod"));
        }
    }
}
