// Stand-in for the WeltaNia SDK's logger.
package com.weltania.android.utils;

import android.util.Log;

public class BRLogger {
    public static void d(String format, Object... args) {
        Log.d("WeltaNia", String.format(format, args));
    }
}
