package com.example.appmeno.application;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: keeps its context for code that has none at hand, such as Services,
 * which reads its base URLs from the string resources.
 */
public class NotesApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity starts, so code in the screens finds
        // context set.
        context = this;
    }
}
