// Stand-in for the aggregator SDK's configuration: the channel configuration is read once from
// channel_conf.json on the class path.
package com.jiuwan.sdk.config;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class Configurationer {
    private static Configurationer channelConf;
    private final JSONObject values;

    private Configurationer(JSONObject values) {
        this.values = values;
    }

    public static synchronized Configurationer getChannelConf() throws JSONException {
        if (channelConf == null) {
            InputStream in = Configurationer.class.getResourceAsStream("/channel_conf.json");
            channelConf = new Configurationer(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        }
        return channelConf;
    }

    /**
     * Throws JSONException when the key is missing.
     */
    public Object getValue(String key) throws JSONException {
        return values.get(key);
    }
}
