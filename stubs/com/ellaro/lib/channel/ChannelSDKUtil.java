// Stand-in for the GYLN channel plug-in, a sign-in and billing service: it signs in a guest,
// answers every payment unpaid, confirms exit and logout, and logs what else it receives. Calls
// made before initSDK are logged and dropped.
package com.ellaro.lib.channel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ellaro.lib.listener.OnInitListener;
import com.ellaro.plugin.bridge.LaunchParameter;
import com.ellaro.plugin.bridge.SDKInterface;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

public class ChannelSDKUtil {
    private static final String TAG = "ChannelSDKUtil";
    private static LaunchParameter launchParameter;
    private static boolean paid;

    public static void initSDK(Activity activity, LaunchParameter parameter, OnInitListener listener) {
        Log.i(TAG, "initSDK " + activity);
        launchParameter = parameter;
        listener.onSuccess();
    }

    /**
     * Logs the call; null when the plug-in is not initialised, else the host's callbacks.
     */
    private static SDKInterface host(String call) {
        if (launchParameter == null) {
            Log.w(TAG, call + ": not initialised, dropped");
            return null;
        }
        Log.i(TAG, call);
        return launchParameter.getSdkInterface();
    }

    public static void login() {
        SDKInterface host = host("login");
        if (host != null) {
            Bundle data = new Bundle();
            data.putString("plugin_userId", "guest_" + UUID.randomUUID().toString().substring(0, 8));
            data.putString("plugin_token", UUID.randomUUID().toString());
            host.loginResult(1, "guest login", data);
        }
    }

    public static void logout() {
        SDKInterface host = host("logout");
        if (host != null) {
            host.logoutResult(1, "logout");
        }
    }

    public static void pay(Map<String, String> params) {
        SDKInterface host = host("pay " + params);
        if (host != null) {
            if (paid) {
                host.payResult(1, "paid", new Bundle());
            } else {
                host.payResult(2, "unpaid", null);
            }
        }
    }

    public static void exit() {
        SDKInterface host = host("exit");
        if (host != null) {
            host.exitResult(1);
        }
    }

    public static void setRoleInfo(Map<String, String> role) {
        host("setRoleInfo " + role);
    }

    public static void onStart(Activity activity) {
        host("onStart " + activity);
    }

    public static void onResume(Activity activity) {
        host("onResume " + activity);
    }

    public static void onPause(Activity activity) {
        host("onPause " + activity);
    }

    public static void onStop(Activity activity) {
        host("onStop " + activity);
    }

    public static void onDestroy(Activity activity) {
        host("onDestroy " + activity);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        host("onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        host("onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }

    public static void pluginMessage(Object message) {
        host("pluginMessage " + message);
    }
}
