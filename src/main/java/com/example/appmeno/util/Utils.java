package com.example.appmeno.util;

/**
 * Helpers shared by the app's screens.
 */
public class Utils {

    public static String getValueOrEmptyString(String value) {
        return value == null ? "" : value;
    }
}
