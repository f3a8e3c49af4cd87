// Stand-in for the aggregator SDK's plug-in contract: the host game's SDK loads a channel plug-in
// through this interface. Only the methods that PriveViaPlugin implements.
package com.jiuwan.sdk.plugin;

import android.content.Context;

import com.jiuwan.sdk.callback.ExitListener;
import com.jiuwan.sdk.callback.RealNameCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface PluginProtocol {
    boolean isLogined();

    void initApplication(Context context);

    void initActivity(Context activity);

    void login(Context activity);

    void login(Context activity, int loginType);

    void logout();

    void accountSwitch(Context activity);

    void uploadRole(Map roleObj);

    void ownLogined(JSONObject loginRes);

    void pay(JSONObject payInfo) throws JSONException;

    void onExit(ExitListener exitListener);

    void onDestory(Context activity);

    void verifyRealName(RealNameCallBack callBack);

    void passPayInfo(Map payInfo);

    void splashAction(Context activity);

    HashMap<String, Object> getLoginResult();

    HashMap<String, Object> getLoginExt();

    JSONObject getLoginData();

    JSONObject getPayData();

    HashMap<String, Object> geyPayResult();

    HashMap<String, Object> getPayExt();

    void loginDataCallback(JSONObject setting);
}
