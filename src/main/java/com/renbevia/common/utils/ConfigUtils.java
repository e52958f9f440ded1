/*
 * Holds the app's config as one shared, mutable JSONObject. loadMainJson replaces it and
 * getMainJson returns that same object, so any change made through it reaches every later reader.
 */
package com.renbevia.common.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/** The app's main config, read from assets/config.json at the start. */
public class ConfigUtils {
    private static final ConfigUtils instance = new ConfigUtils();
    /**
     * Empty rather than null before loadMainJson runs.
     */
    private JSONObject mainJson = new JSONObject();

    public static ConfigUtils getInstance() {
        return instance;
    }

    public void loadMainJson(Context context) {
        try (InputStream in = context.getAssets().open("config.json")) {
            // The \A delimiter makes the whole stream a single token.
            mainJson = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Can't read config.json", e);
        }
    }

    public JSONObject getMainJson() {
        return mainJson;
    }
}
