/*
 * Keeps a static reference to the running Application, which is assigned in onCreate after the
 * superclass call.
 */
package com.talbetro.randomvideocall.Common;

/**
 * The process's Application, named in the manifest. AppPreferences reaches the preferences through
 * getInstance, so it is set as soon as the process starts.
 */
public class Application extends android.app.Application {

    public static Application instance;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this assignment has run.
        instance = this;
    }
}
