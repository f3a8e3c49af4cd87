/*
 * Saves and reads a single OAID string in private SharedPreferences through one lazily created
 * instance. The file and the key share the same name, so the put and get methods must stay in
 * step.
 */
package com.ellaro.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

    private static SharedPreferencesUtils sInstance;

    public static SharedPreferencesUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPreferencesUtils();
        }
        return sInstance;
    }

    public void putOAID(Context context, String oaid) {
        SharedPreferences.Editor editor = context.getSharedPreferences("gyln_oaid", Context.MODE_PRIVATE).edit();
        editor.putString("gyln_oaid", oaid);
        // commit writes synchronously, so a getOAID call right after this returns the new value.
        editor.commit();
    }

    public String getOAID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("gyln_oaid", Context.MODE_PRIVATE);
        // Returns the empty string when nothing has been stored.
        return preferences.getString("gyln_oaid", "");
    }

}
