/*
 * Writes error and warning messages to the Android log under one fixed tag.
 */
package com.ellaro.lib.utils;

import android.util.Log;

public class Log91 {
    private static final String TAG = "SDKGYLN";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
