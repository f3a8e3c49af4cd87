// Stand-in for the aggregator SDK's channel manager: it logs each login and pay result as the
// game's listener would receive it.
package com.jiuwan.sdk.manager;

import android.util.Log;

import org.json.JSONObject;

public class ChannelSdkManager {
    private static final ChannelSdkManager instance = new ChannelSdkManager();

    public static ChannelSdkManager getInstance() {
        return instance;
    }

    public void onChannelLogined(int code, String msg, JSONObject data) {
        Log.i("ChannelSdkManager", "onChannelLogined " + code + " " + msg + " " + data);
    }

    public void onChannelPay(int code, String msg, JSONObject data) {
        Log.i("ChannelSdkManager", "onChannelPay " + code + " " + msg + " " + data);
    }
}
