// Stand-in for the WeltaNia SDK's Application class, which a game names in its manifest: it keeps
// the current activity and registers the lifecycle listeners that channels add.
package com.weltania.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.weltania.android.event.BRLifecycleListener;

public class WeltaNiaApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static WeltaNiaApplication instance;
    private Activity currentActivity;

    public static WeltaNiaApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void addOnLifecycleListener(BRLifecycleListener listener) {
        registerActivityLifecycleCallbacks(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
