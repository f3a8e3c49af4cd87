// Stand-in for the GYLN channel plug-in's token presenter: the stand-in polls no token, so
// stopping only logs.
package com.ellaro.lib.channel.utils;

import android.util.Log;

public class TokenPresenter {
    private static final TokenPresenter presenter = new TokenPresenter();

    public static TokenPresenter getPresenter() {
        return presenter;
    }

    public void stopSDKPolling() {
        Log.i("TokenPresenter", "stopSDKPolling");
    }
}
