/*
 * Reads the product type from the shared main config on each call.
 */
package com.renbevia.common.registration.utils;

import com.renbevia.common.commonModel.UserCommonType;
import com.renbevia.common.utils.ConfigUtils;

public class ConfigurationUtils {
    private static final ConfigurationUtils instance = new ConfigurationUtils();

    public static ConfigurationUtils getInstance() {
        return instance;
    }

    public UserCommonType getUserCommonType() {
        // valueOf is case-sensitive and throws IllegalArgumentException unless the value is
        // exactly SportsBook or Casino, as happens when the key is missing.
        return UserCommonType.valueOf(ConfigUtils.getInstance().getMainJson().optString("userCommonType"));
    }
}
