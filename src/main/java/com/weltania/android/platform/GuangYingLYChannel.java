/*
 * Adapts a third-party game SDK, reached through the SDKGYLNManager singleton, to the
 * WeltaNiaChannel contract. Each channel operation (init, login, role upload, payment, logout,
 * exit) hands its data to the SDK, and the asynchronous SDK callbacks are routed back to the
 * matching base-class success or failure hooks. The constructor registers the instance as its own
 * lifecycle listener, so host Activity events reach the SDK. onInit must run before logout results
 * can be reported, because the logout listener is only installed there.
 */
package com.weltania.android.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.event.BRLifecycleListener;
import com.weltania.android.utils.BRJson;
import com.weltania.android.utils.BRLogger;
import com.ellaro.lib.SDKGYLNManager;
import com.ellaro.lib.cp.LogoutResult;
import com.ellaro.lib.cp.UserResult;
import com.ellaro.lib.listener.OnExitListener;
import com.ellaro.lib.listener.OnInitListener;
import com.ellaro.lib.listener.OnLoginListener;
import com.ellaro.lib.listener.OnLogoutListener;
import com.ellaro.lib.listener.PayCallback;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Bridges channel calls to SDKGYLNManager and relays host Activity lifecycle events to it.
 */
@SuppressWarnings("all")
public class GuangYingLYChannel extends WeltaNiaChannel implements BRLifecycleListener {

    static final String TAG = "光影流年";

    static final String FLAG = "brgyln";

    /**
     * Registering itself here means the base class delivers Activity callbacks to the lifecycle
     * overrides below for the whole life of the channel.
     */
    public GuangYingLYChannel() {
        super();
        // 初始化监听-生命周期对接
        this.addOnLifecycleListener(this);
        // 生成日志
        BRLogger.d("WELTANIA.CHANNEL: %s", TAG);
    }

    /**
     * Ignores both arguments and always registers this channel's fixed codes: "brgyln" and
     * "brgyln_sdk".
     */
    @Override
    protected void setSdkCode(String game_code, String game_key) {
        super.setSdkCode(FLAG, FLAG + "_sdk");

    }

    /**
     * The state argument is not used; initialization relies only on the Activity held by the base
     * class.
     */
    @Override
    public void onInit(WeltaNiaState state) {
        BRLogger.d("onInit...start...");

        SDKGYLNManager.getInstance().initSDK(getActivity(), new OnInitListener() {
            @Override
            public void onSuccess() {
                BRLogger.d("");

                // Qualified super calls from inside the anonymous listener run the base-class
                // implementation directly, skipping any override in this class.
                GuangYingLYChannel.super.onInitSuccess();
            }

            @Override
            public void onFail(String errMsg) {
                BRLogger.d("%s", errMsg);

                GuangYingLYChannel.super.onInitFailure(errMsg);
            }
        });

        // The logout listener is set up during init, so it also reports logouts started by the SDK
        // itself, not only those requested through onLogout.
        SDKGYLNManager.getInstance().setOnLogoutListener(new OnLogoutListener() {
            @Override
            public void onLogoutResult(LogoutResult logoutResult) {
                BRLogger.d("%s", logoutResult);

                // Only result code 1 counts as success; any other code, including 0, is reported
                // as a logout failure.
                if (logoutResult.getCode() == 1)
                    GuangYingLYChannel.super.onLogoutSuccess();
                else
                    GuangYingLYChannel.super.onLogoutFailure();
            }
        });

        BRLogger.d("onInit....end....");
    }

    /**
     * The initialized flag is only logged; login is requested from the SDK whatever its value.
     */
    @Override
    public void onLogin(boolean initialized) {
        BRLogger.d("onLogin...start...%s", String.valueOf(initialized));

        SDKGYLNManager.getInstance().login(new OnLoginListener() {
            @Override
            public void onFinish(UserResult userResult) {
                BRLogger.d("%s", userResult);

                // -1 失败, 1 成功, 其他结果不处理
                switch (userResult.getResultCode()) {
                    case -1:
                        GuangYingLYChannel.super.onLoginFailure(userResult);
                        break;

                    case 1:
                        // The SDK's user id becomes the account id handed to the base class.
                        GuangYingLYChannel.super.onLoginSuccess(userResult.getUserId());
                        break;
                }
            }
        });

        BRLogger.d("onLogin....end....");
    }

    /**
     * Sends role details to the SDK as a flat string map, with every value passed through fmtNull
     * first.
     */
    @Override
    public void onUpRole(WeltaNiaState state, WeltaNiaRole role) {
        BRLogger.d("onUpRole...start...%s", BRJson.toJson(role));

        HashMap<String, String> map = new HashMap<>();
        map.put("server_id", fmtNull(role.getServerId()));
        map.put("server_name", fmtNull(role.getServerName()));
        map.put("role_id", fmtNull(role.getRoleId()));
        map.put("role_name", fmtNull(role.getRoleName()));
        map.put("role_level", fmtNull(role.getRoleLevel()));
        // The SDK's combat_number key carries the role's power value.
        map.put("combat_number", fmtNull(role.getRolePower()));
        // Any event that is neither create nor online, including a null event, falls through to
        // action "3".
        if (role.getRoleEvent() == WeltaNiaRole.Event.create) {
            // 创角
            map.put("role_action", "1");
        } else if (role.getRoleEvent() == WeltaNiaRole.Event.online) {
            // 上线
            map.put("role_action", "2");
        } else {
            // 升级
            map.put("role_action", "3");
        }

        SDKGYLNManager.getInstance().setRoleInfo(map);

        BRLogger.d("onUpRole....end....");
    }

    @Override
    public void onPayment(WeltaNiaState state, WeltaNiaPay pay) {
        BRLogger.d("onPayment...start...%s", BRJson.toJson(pay));

        // Both cpOrderId and ext carry the same order number, so either can be used to match the
        // SDK's result to the game order.
        Map<String, String> map = new HashMap<>();
        map.put("cpOrderId", fmtNull(pay.getOrderNum()));
        map.put("productId", fmtNull(pay.getProductId()));
        map.put("productName", fmtNull(pay.getProductName()));
        map.put("productDesc", fmtNull(pay.getProductDesc()));
        // The price is turned into text by string concatenation instead of fmtNull, so it appears
        // exactly as Java prints that value.
        map.put("money", pay.getProductPrice() + "");
        map.put("ext", fmtNull(pay.getOrderNum()));

        SDKGYLNManager.getInstance().pay(map, new PayCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                BRLogger.d("%s", bundle);

                // The SDK's success Bundle is only logged; no payment detail is passed on to the
                // base class.
                GuangYingLYChannel.super.onPaymentSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                BRLogger.d("%d %s", code, msg);

                // Only the message is forwarded; the numeric failure code goes to the log alone.
                GuangYingLYChannel.super.onPaymentFailure(msg);
            }
        });

        BRLogger.d("onPayment....end....");
    }

    /**
     * No result is reported here; success or failure arrives later through the logout listener
     * installed in onInit.
     */
    @Override
    public void onLogout(WeltaNiaState state) {
        BRLogger.d("onLogout...start...");

        SDKGYLNManager.getInstance().logout();

        BRLogger.d("onLogout....end....");
    }

    @Override
    public void onExit() {
        BRLogger.d("onExit...start...");

        SDKGYLNManager.getInstance().exit(new OnExitListener() {
            @Override
            public void onSuccess() {
                BRLogger.d("");

                GuangYingLYChannel.super.onExitSuccess();
            }

            @Override
            public void onFail(String msg) {
                BRLogger.d("%s", msg);

                // An SDK exit failure is reported as a cancelled exit, not as an error.
                GuangYingLYChannel.super.onExitCancel();
            }
        });

        BRLogger.d("onExit....end....");
    }

    /**
     * Only logs; this channel never shows or hides a floating window.
     */
    @Override
    public void onFloating(boolean isShow) {
        BRLogger.d("onFloating...start...%s", String.valueOf(isShow));
    }

    /**
     * Only logs; the SDK is not notified of Activity creation.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        BRLogger.d("onActivityCreated...start...%s...%s", activity, savedInstanceState);
    }

    /**
     * The start, resume, pause, stop and destroy events are each forwarded to the SDK's method of
     * the same name.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        BRLogger.d("onActivityStarted...start...%s", activity);
        SDKGYLNManager.getInstance().onStart();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        BRLogger.d("onActivityResumed...start...%s", activity);
        SDKGYLNManager.getInstance().onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        BRLogger.d("onActivityPaused...start...%s", activity);
        SDKGYLNManager.getInstance().onPause();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        BRLogger.d("onActivityStopped...start...%s", activity);
        SDKGYLNManager.getInstance().onStop();
    }

    /**
     * Only logs; no saved state is written for the SDK.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        BRLogger.d("onActivitySaveInstanceState...start...%s...%s", activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        BRLogger.d("onActivityDestroyed...start...%s", activity);
        SDKGYLNManager.getInstance().onDestroy();
    }

    /**
     * Permission results are passed to the SDK unchanged, so it can complete permission requests
     * it started.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        BRLogger.d("onRequestPermissionsResult...start...%d...%s...%s", requestCode, Arrays.toString(permissions), Arrays.toString(grantResults));
        SDKGYLNManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Activity results are forwarded unchanged, so the SDK can receive results from screens it
     * launched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BRLogger.d("onActivityResult...start...%d...%d...%s", requestCode, resultCode, data);
        SDKGYLNManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Configuration changes are only logged and not passed to the SDK.
     */
    @Override
    public void onConfiguration(Configuration newConfig) {
        BRLogger.d("onConfiguration...start...%s", newConfig);
    }

}
