/*
 * Adapts the WeltaNia SDK to the PluginProtocol interface. initActivity registers a single event
 * listener and then shows the protocol screen. A successful protocol end starts WeltaNia init, and
 * the init result sets is_init, which login checks. Login results store uid and token for
 * getLoginData. Pay results map to channel status codes, and role reports build WeltaNiaRole
 * objects from a map. onExit stores an ExitListener that the exit callback later confirms, so
 * onExit must come before the SDK reports exit success.
 */
package com.privevia.sdk;

import android.content.Context;
import android.util.Log;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.bean.WeltaNiaUser;
import com.weltania.android.core.WeltaNiaApi;
import com.weltania.android.event.BREventListener;
import com.jiuwan.sdk.callback.ExitListener;
import com.jiuwan.sdk.callback.RealNameCallBack;
import com.jiuwan.sdk.config.Configurationer;
import com.jiuwan.sdk.manager.ChannelSdkManager;
import com.jiuwan.sdk.plugin.PluginProtocol;
import com.jiuwan.sdk.wrapper.ChannelListenerContainer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forwards WeltaNia events to the channel manager. Login and pay use 1 for success and 2 for failure;
 * pay uses 3 for cancel.
 */
public class PriveViaPlugin implements PluginProtocol {
    /**
     * Written only by onInitFinished; while it is false, login reports failure at once without
     * calling the SDK.
     */
    private boolean is_init;
    /**
     * Filled by a successful login and read by getLoginData.
     */
    private String token;
    private String uid;

    /**
     * Set by onExit; onExitFinished calls it on success.
     */
    private ExitListener exitListener;



    @Override
    public boolean isLogined() {
        return false;
    }

    @Override
    public void initApplication(Context context) {

    }

    @Override
    public void initActivity(Context activity) {

        WeltaNiaApi.getInstance().setEventListener(new BREventListener() {
            @Override
            public void onProtocolEnd(WeltaNiaState weltaNiaState) {
                Log.e("sdkiiiii","init = "+weltaNiaState.getCode() +" , "+weltaNiaState.getMsg());
                // Init is only started after the protocol screen ends successfully, so
                // onInitFinished cannot fire before showProtocol completes.
                if (weltaNiaState.getCode() == WeltaNiaState.Code.success){
                    WeltaNiaApi.getInstance().onInit();
                }
            }

            @Override
            public void onInitFinished(WeltaNiaState state) {
                // Any code other than success leaves login blocked, including a failure that
                // follows an earlier success.
                is_init = state.getCode() == WeltaNiaState.Code.success;
                Log.e("sdkiiiii","init failed = "+ state.getCode() +" , "+state.getMsg());
            }

            @Override
            public void onLoginFinished(WeltaNiaState state, WeltaNiaUser user) {
                if (state.getCode() == WeltaNiaState.Code.success){
                    // The user fields are stored only on success; a failed login keeps the
                    // previous uid and token.
                    uid = user.getUid();
                    token = user.getToken();
                    ChannelSdkManager.getInstance().onChannelLogined(1,"login success",null);
                }else {
                    ChannelSdkManager.getInstance().onChannelLogined(2,"login failed",null);
                }

            }

            @Override
            public void onPayFinished(WeltaNiaState state, WeltaNiaPay weltaNiaPay) {
                if (state.getCode() == WeltaNiaState.Code.success){
                    ChannelSdkManager.getInstance().onChannelPay(1,null,null);
                }else if (state.getCode() == WeltaNiaState.Code.cancel){
                    ChannelSdkManager.getInstance().onChannelPay(3,null,null);
                }else {
                    ChannelSdkManager.getInstance().onChannelPay(2,null,null);
                }

            }

            @Override
            public void onUpRoleFinished(WeltaNiaState weltaNiaState, WeltaNiaRole weltaNiaRole) {

            }

            @Override
            public void onLogoutFinished(WeltaNiaState weltaNiaState) {
                if (weltaNiaState.getCode() == WeltaNiaState.Code.success){
                    // Logout is reported with result code 7 to the listener container, not to
                    // ChannelSdkManager. Failed logouts report nothing.
                    ChannelListenerContainer.getInstance().onResult(7,"logout",null);
                }
            }

            @Override
            public void onExitFinished(WeltaNiaState weltaNiaState) {
                if (weltaNiaState.getCode() == WeltaNiaState.Code.success){
                    // Throws NullPointerException if the SDK reports exit success before onExit
                    // has stored a listener.
                    exitListener.onConfirm();
                }
            }
        });
        // Called after setEventListener, so the listener is in place to receive onProtocolEnd.
        WeltaNiaApi.getInstance().showProtocol();

    }


    @Override
    public void login(Context activity) {
        if (is_init){
            // Always passes 0; the two-argument overload ignores loginType.
            login(activity,0);
        }else{
            ChannelSdkManager.getInstance().onChannelLogined(2,"not init",null);
        }

    }

    @Override
    public void login(Context activity, int loginType) {
        WeltaNiaApi.getInstance().onLogin();
    }

    @Override
    public void logout() {
        WeltaNiaApi.getInstance().onLogout();
    }

    @Override
    public void accountSwitch(Context activity) {

    }

    @Override
    public void uploadRole(Map roleObj) {
        // The defaults apply when a key is missing, maps to null, or maps to an empty string.
        String action = safelyGet(roleObj,"type","unknown");
        String role_id      = safelyGet(roleObj,"role_id","0");
        String role_name    = safelyGet(roleObj,"role_name","0");
        String role_level   = safelyGet(roleObj,"level","0");
        String server_id    = safelyGet(roleObj,"server_id","0");
        String server_name  = safelyGet(roleObj,"server_name","0");
        // The value is treated as milliseconds and cut to whole seconds, so "5000" gives 5. A
        // non-numeric value throws NumberFormatException, which this method does not catch.
        long   create_time  = Long.parseLong(safelyGet(roleObj,"create_time","0"))/1000;
        String power = safelyGet(roleObj,"power","0");
        String vip = safelyGet(roleObj,"vip","0");
        String partyId = safelyGet(roleObj,"partyid","0");
        String partyName = safelyGet(roleObj,"partyname","0");

        String profession = safelyGet(roleObj,"profession","0");
        // create 创建角色，start 开始角色游戏，upgrade 升级
        WeltaNiaRole sdkRole;

        // The three branches differ only in the role event: create maps to create, start to
        // online, and upgrade to levelUp. Balance and reincarnation are fixed at "0", and gender
        // is fixed at male.
        if (action.equals("create")){
             sdkRole = new WeltaNiaRole().setRoleId(role_id).setRoleName(role_name)
                     .setRoleLevel(role_level).setServerId(server_id).setServerName(server_name)
                     .setBalance("0").setCreateTime(String.valueOf(create_time)).setPartyId(partyId)
                     .setPartyName(partyName).setVipLevel(vip).setRolePower(power)
                     .setRoleEvent(WeltaNiaRole.Event.create) .setReincarnation("0").setProfession(profession).setGender(WeltaNiaRole.Gender.male);
        }else if (action.equals("start")){
             sdkRole = new WeltaNiaRole().setRoleId(role_id).setRoleName(role_name)
                     .setRoleLevel(role_level).setServerId(server_id).setServerName(server_name)
                     .setBalance("0").setCreateTime(String.valueOf(create_time)).setPartyId(partyId)
                     .setPartyName(partyName).setVipLevel(vip).setRolePower(power)
                     .setRoleEvent(WeltaNiaRole.Event.online) .setReincarnation("0").setProfession(profession).setGender(WeltaNiaRole.Gender.male);
        }else if (action.equals("upgrade")){
             sdkRole = new WeltaNiaRole().setRoleId(role_id).setRoleName(role_name)
                     .setRoleLevel(role_level).setServerId(server_id).setServerName(server_name)
                     .setBalance("0").setCreateTime(String.valueOf(create_time)).setPartyId(partyId)
                     .setPartyName(partyName).setVipLevel(vip).setRolePower(power)
                     .setRoleEvent(WeltaNiaRole.Event.levelUp) .setReincarnation("0").setProfession(profession).setGender(WeltaNiaRole.Gender.male);
        }else{
            // Any other type, including the "unknown" default, returns without reporting anything
            // to the SDK.
            return;
        }
        WeltaNiaApi.getInstance().onUpRole(sdkRole);
    }

    @Override
    public void ownLogined(JSONObject loginRes) {

    }

    @Override
    public void pay(JSONObject payInfo) throws JSONException {
        // Every getString here throws JSONException if its key is missing, and the exception
        // propagates to the caller.
        String amount = payInfo.getString("amount");
        // The amount must be a whole number; "6" gives a price of "600", while "6.00" throws
        // NumberFormatException.
        int wholeAmount = Integer.parseInt(amount);

        WeltaNiaPay sdkPay =  new WeltaNiaPay().setExtInfo(payInfo.getString("extend"))
                .setProductId(payInfo.getString("product_id")).setProductName(payInfo.getString("product_name"))
                .setProductDesc(payInfo.getString("product_name")).setProductCount("1")
                .setProductPrice(String.valueOf(wholeAmount*100))
                .setCurrencyName("灵符").setExchangeRate("1")
                .setRoleId(payInfo.getString("role_id")).setRoleName(payInfo.getString("role_name"))
                .setServerId(payInfo.getString("server_id")).setServerName(payInfo.getString("server_name"));
        WeltaNiaApi.getInstance().onPay(sdkPay);

    }

    @Override
    public void onExit(ExitListener exitListener) {
        this.exitListener = exitListener;
        // Stores the listener before asking the SDK to exit, so onExitFinished can find it.
        WeltaNiaApi.getInstance().onExit();
    }

    @Override
    public void onDestory(Context activity) {

    }

    @Override
    public void verifyRealName(RealNameCallBack callBack) {

    }

    @Override
    public void passPayInfo(Map payInfo) {

    }

    @Override
    public void splashAction(Context activity) {

    }

    @Override
    public HashMap<String, Object> getLoginResult() {
        return null;
    }

    @Override
    public HashMap<String, Object> getLoginExt() {
        HashMap<String, Object> res = new HashMap<>();
        try {
            // If the lookup throws JSONException, the exception is logged and the map is returned
            // empty.
            res.put("channel_sdk_version", Configurationer.getChannelConf().getValue("channel_sdk_version").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public JSONObject getLoginData() {
        JSONObject data = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so before a successful login the
            // returned object has no token or uid.
            data.put("token",token);
            data.put("uid",uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public JSONObject getPayData() {
        return null;
    }

    @Override
    public HashMap<String, Object> geyPayResult() {
        return null;
    }

    @Override
    public HashMap<String, Object> getPayExt() {
        HashMap<String, Object> res = new HashMap<>();
        try {
            res.put("channel_sdk_version", Configurationer.getChannelConf().getValue("channel_sdk_version").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }
    @Override
    public void loginDataCallback(JSONObject setting) {
    }

    private String safelyGet(Map map, String key, String defaultValue) {
        try {
            // String.valueOf turns a missing or null entry into "null", and that case is checked
            // below.
            String val = String.valueOf(map.get(key));
            if (!val.equals("") && !val.equals("null"))
                return val;
        } catch (Exception e) {
        }
        return defaultValue;
    }
}
