// Stand-in for the aggregator SDK's listener container: it logs each result as the game's
// listener would receive it.
package com.jiuwan.sdk.wrapper;

import android.util.Log;

import org.json.JSONObject;

public class ChannelListenerContainer {
    private static final ChannelListenerContainer instance = new ChannelListenerContainer();

    public static ChannelListenerContainer getInstance() {
        return instance;
    }

    public void onResult(int code, String msg, JSONObject data) {
        Log.i("ChannelListenerContainer", "onResult " + code + " " + msg + " " + data);
    }
}
