package com.renbevia.common.commonModel;

/** The product, "userCommonType" in the config. */
public enum UserCommonType {
    SportsBook,
    Casino
}
