// Stand-in for the WeltaNia SDK's lifecycle listener: the activity callbacks come from
// Application.ActivityLifecycleCallbacks, so a listener is registered with the application as it is.
package com.weltania.android.event;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

public interface BRLifecycleListener extends Application.ActivityLifecycleCallbacks {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfiguration(Configuration newConfig);
}
