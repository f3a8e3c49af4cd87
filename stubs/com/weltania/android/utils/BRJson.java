// Stand-in for the WeltaNia SDK's JSON helper; Gson does the work.
package com.weltania.android.utils;

import com.google.gson.Gson;

public class BRJson {
    private static final Gson gson = new Gson();

    public static String toJson(Object value) {
        return gson.toJson(value);
    }
}
