/*
 * At startup, reads the current default uncaught-exception handler and hands it to a new
 * CrashHandler, which becomes the process-wide default. Also registers the lifecycle tracker,
 * which is built during construction with this application.
 */
package com.elbevex.weberp;

import android.app.Application;

import app.ui.ActivityLifecycleTracker;
import app.ui.CrashHandler;

public final class MungiApplication extends Application {

    public final ActivityLifecycleTracker activityLifecycleCallbacks;

    public int liveActivityCount;

    {
        activityLifecycleCallbacks = new ActivityLifecycleTracker(this);
    }

    @Override public final void onCreate() {
        super.onCreate();

        final var uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        final var crashHandler = new CrashHandler(this, uncaughtExceptionHandler);
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }
}
