package com.example.appmeno;

import android.content.Context;

/**
 * The stored configuration of each home-screen widget, kept by widget id.
 */
public class UnreadWidgetConfiguration {

    static final String PREFS_NAME = "UnreadWidgetConfiguration";

    public static void deleteWidgetConfiguration(Context context, int appWidgetId) {
        // The key is "widget_" plus the id, e.g. "widget_42"; removing a key that is absent
        // changes nothing.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().remove("widget_" + appWidgetId).commit();
    }
}
