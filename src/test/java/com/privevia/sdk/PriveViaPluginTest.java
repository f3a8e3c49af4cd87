/*
 * Checks outcomes only through Android log lines that Robolectric's ShadowLog collects per tag.
 * Reflection reads private fields: the LaunchParameter kept by ChannelSDKUtil, whose SDKInterface
 * lets a test answer as the channel would, and the plugin's is_init flag. One test also flips
 * ChannelSDKUtil.paid. JUnit makes a new instance for every test, so each test gets a fresh
 * resumed activity and plugin. ShadowLog.clear between steps keeps earlier lines out of later
 * checks.
 */
package com.privevia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;

import com.ellaro.lib.SDKGYLNManager;
import com.ellaro.lib.channel.ChannelSDKUtil;
import com.ellaro.lib.listener.OnInitListener;
import com.ellaro.plugin.bridge.LaunchParameter;
import com.ellaro.plugin.bridge.SDKInterface;
import com.weltania.android.core.WeltaNiaApi;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Init, login, role report, pay, logout, exit, extras and lifecycle, from PriveViaPlugin as the
 * aggregator host calls it down to the channel plug-in stand-in, whose log shows what reached it.
 */
@RunWith(RobolectricTestRunner.class)
public class PriveViaPluginTest {
    private final ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
    private final PriveViaPlugin plugin = new PriveViaPlugin();

    /**
     * Joins every message logged under the tag, one per line, so a contains check covers all calls
     * since the last clear.
     */
    private static String log(String tag) {
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            out.append(item.msg).append('\n');
        }
        return out.toString();
    }

    /**
     * Reads a declared field even if it is private; pass a null owner for a static field.
     */
    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The host callbacks that the channel plug-in keeps, to answer as the channel would. */
    private static SDKInterface channelAnswers() throws Exception {
        // Static field, hence the null owner; before init it holds null, and the getSdkInterface
        // call would throw NullPointerException.
        return ((LaunchParameter) field(ChannelSDKUtil.class, null, "launchParameter")).getSdkInterface();
    }

    /**
     * Calls only initActivity with the test's activity and skips initApplication.
     */
    private PriveViaPlugin init() {
        plugin.initActivity(game.get());
        return plugin;
    }

    /**
     * A full order with every key pay reads; only amount varies between calls.
     */
    private static JSONObject order(String amount) throws JSONException {
        return new JSONObject().put("amount", amount).put("extend", "e").put("product_id", "p")
                .put("product_name", "n").put("role_id", "r").put("role_name", "rn")
                .put("server_id", "s").put("server_name", "sn");
    }

    @Test
    public void initRunsDownToTheChannelAndSetsInit() throws Exception {
        init();
        // The channel logs the activity's toString, which shows that this very activity reached
        // it.
        assertTrue(log("ChannelSDKUtil").contains("initSDK " + game.get()));
        assertTrue((Boolean) field(PriveViaPlugin.class, plugin, "is_init"));
    }

    @Test
    public void loginReportsSuccessAndKeepsUidAndToken() throws Exception {
        init().login(game.get());
        // A channel login code of 1 is expected to reach the game as code 1.
        assertTrue(log("ChannelSdkManager").contains("onChannelLogined 1 login success"));
        JSONObject data = plugin.getLoginData();
        // Expected to match the guest_ user id that the channel puts in plugin_userId.
        assertTrue(data.getString("uid").startsWith("guest_"));
        assertFalse(data.getString("token").isEmpty());
    }

    @Test
    public void loginFailuresGiveCode2AndOtherCodesNothing() throws Exception {
        // Login before init is expected to report code 2 with the message not init.
        plugin.login(game.get());
        assertTrue(log("ChannelSdkManager").contains("onChannelLogined 2 not init"));

        init().login(game.get());
        ShadowLog.clear();
        // Answers through the kept callbacks: channel code -1 is expected to become code 2, login
        // failed.
        channelAnswers().loginResult(-1, "refused", null);
        assertTrue(log("ChannelSdkManager").contains("onChannelLogined 2 login failed"));
        ShadowLog.clear();
        channelAnswers().loginResult(0, "pending", null);
        // Code 0 is expected to produce no ChannelSdkManager line at all.
        assertEquals("", log("ChannelSdkManager"));
    }

    @Test
    public void roleTypesMapToRoleActionsAndOthersSendNothing() {
        init();
        String[] types = {"create", "start", "upgrade"};
        // Index i maps to role_action i + 1: create gives 1, start 2 and upgrade 3.
        for (int i = 0; i < types.length; i++) {
            ShadowLog.clear();
            Map<String, String> role = new HashMap<>();
            role.put("type", types[i]);
            role.put("create_time", "1234567");
            plugin.uploadRole(role);
            assertTrue(types[i], log("ChannelSDKUtil").contains("role_action=" + (i + 1)));
            // Expects create_time 1234567 to appear in the WeltaNia log as createTime 1234, with
            // the last three digits dropped.
            assertTrue(log("WeltaNia").contains("\"createTime\":\"1234\""));
        }
        ShadowLog.clear();
        Map<String, String> role = new HashMap<>();
        role.put("type", "delete");
        // Any other type is expected to skip setRoleInfo entirely.
        plugin.uploadRole(role);
        assertFalse(log("ChannelSDKUtil").contains("setRoleInfo"));
    }

    @Test
    public void payHandsThePriceAndOrderNumberOnAndReportsUnpaid() throws Exception {
        init().pay(order("6"));
        // Reads back the order number generated for this pay from WeltaNiaApi's pay state.
        String orderNum = WeltaNiaApi.getInstance().getPay().getOrderNum();
        String sent = log("ChannelSDKUtil");
        // Amount 6 is expected as money=600, 100 times the amount; the order number goes into both
        // cpOrderId and ext.
        assertTrue(sent.contains("money=600"));
        assertTrue(sent.contains("cpOrderId=" + orderNum));
        assertTrue(sent.contains("ext=" + orderNum));
        // The channel answers unpaid with 2, which is expected to be reported as pay code 2.
        assertTrue(log("ChannelSdkManager").contains("onChannelPay 2"));
    }

    @Test
    public void payRules() throws Exception {
        init();
        // amount is parsed as a whole number, so "6.00" is expected to throw.
        assertThrows(NumberFormatException.class, () -> plugin.pay(order("6.00")));
        JSONObject noRole = order("6");
        noRole.remove("role_id");
        assertThrows(JSONException.class, () -> plugin.pay(noRole));

        Field paid = ChannelSDKUtil.class.getDeclaredField("paid");
        paid.setAccessible(true);
        // Static field, so it is set with a null owner; the finally block resets it so later tests
        // see unpaid again.
        paid.set(null, true);
        try {
            plugin.pay(order("6"));
        } finally {
            paid.set(null, false);
        }
        // With paid set, the channel answers 1, which is expected to be reported as pay code 1.
        assertTrue(log("ChannelSdkManager").contains("onChannelPay 1"));
    }

    @Test
    public void logoutReportsCode7OnSuccessOnly() throws Exception {
        init().logout();
        // A successful channel logout is expected to reach the container as code 7.
        assertTrue(log("ChannelListenerContainer").contains("onResult 7 logout"));
        ShadowLog.clear();
        channelAnswers().logoutResult(0, "failed");
        // A failed channel logout, code 0, is expected to produce nothing.
        assertEquals("", log("ChannelListenerContainer"));
    }

    @Test
    public void exitConfirmsOnlyWhenTheChannelConfirms() throws Exception {
        // An array element, because a lambda may only capture effectively final locals but can
        // still change what they hold.
        boolean[] confirmed = {false};
        init().onExit(() -> confirmed[0] = true);
        // The channel confirms synchronously, so the listener has already run by the time onExit
        // returns.
        assertTrue(confirmed[0]);
        confirmed[0] = false;
        // Code 0 from the channel must leave the listener uncalled.
        channelAnswers().exitResult(0);
        assertFalse(confirmed[0]);
    }

    @Test
    public void extrasGiveTheChannelSdkVersionAndLoginDataIsEmptyBeforeLogin() {
        // There is no init here: the version extras and the empty login data are expected before
        // initActivity.
        assertEquals("1.0.0", plugin.getLoginExt().get("channel_sdk_version"));
        assertEquals("1.0.0", plugin.getPayExt().get("channel_sdk_version"));
        assertEquals(0, plugin.getLoginData().length());
    }

    @Test
    public void lifecycleReachesTheChannelPlugin() {
        init();
        // Pausing the activity is expected to reach the channel's onPause with no explicit plugin
        // call.
        game.pause();
        assertTrue(log("ChannelSDKUtil").contains("onPause " + game.get()));
        game.resume();
        assertTrue(log("ChannelSDKUtil").contains("onResume " + game.get()));
    }

    @Test
    public void initAppHandsTheLifecycleOnForAGameUsingTheLibraryAlone() {
        // Uses SDKGYLNManager alone; the test expects initApp on the application to pass activity
        // pauses on to the channel.
        SDKGYLNManager.getInstance().initApp(RuntimeEnvironment.getApplication());
        SDKGYLNManager.getInstance().initSDK(game.get(), new OnInitListener() {
            @Override
            public void onSuccess() {
                Log.i("game", "init success");
            }

            @Override
            public void onFail(String errMsg) {
            }
        });
        game.pause();
        assertTrue(log("ChannelSDKUtil").contains("onPause " + game.get()));
        // The init listener logs under the tag game, so this confirms onSuccess ran.
        assertTrue(log("game").contains("init success"));
    }
}
