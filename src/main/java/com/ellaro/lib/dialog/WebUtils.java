package com.ellaro.lib.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ellaro.lib.utils.SharedPreferencesUtils;

public class WebUtils {

    /**
     * Opens the URL in the browser.
     */
    public static void toSdkUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Appends the stored OAID ("" when none) as the query parameter oaid.
     */
    public static String constructWebUrlParam(Context context, String url) {
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("oaid", SharedPreferencesUtils.getInstance().getOAID(context))
                .build().toString();
    }
}
