/*
 * Runs a whole game session as one Robolectric test and prints each step: the splash, the privacy
 * dialog agreed by a click, then the plug-in's application and activity init, login, a create-role
 * report, a purchase, the two login getters, logout and exit. It asserts nothing. The plug-in's
 * log lines and the game's println calls come out as one transcript in call order.
 */
package com.privevia;

import android.app.Activity;
import android.os.Bundle;

import com.ellaro.lib.R;
import com.ellaro.lib.dialog.SDKPrivacyPolicyDialog;
import com.ellaro.lib.dialog.SDKPrivacyPolicyDialogResultListener;
import com.privevia.sdk.PriveViaPlugin;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A game shows its splash and the privacy dialog, then, as the aggregator host, drives the
 * plug-in through each of its calls. Run with mvn -B test -Dtest=ExampleGame.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    public static class GameSplash extends JHSplashActivity {
        @Override
        public void onJHSplashFinish() {
            System.out.println("game: splash finished");
        }
    }

    @Test
    public void play() throws Exception {
        // Set first, so every later log line, from the splash onward, goes to standard output.
        ShadowLog.stream = System.out;

        Robolectric.buildActivity(GameSplash.class).setup();
        // Advances the main looper clock by 2000 ms, so the splash's finish callback runs before
        // the game goes on.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SDKPrivacyPolicyDialog privacy = new SDKPrivacyPolicyDialog(game, new SDKPrivacyPolicyDialogResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                System.out.println("game: privacy policy agreed " + bundle);
            }

            @Override
            public void onFail(int status, String err) {
                System.out.println("game: privacy policy failed " + status + " " + err);
            }
        });
        privacy.show();
        privacy.findViewById(R.id.sdkgyln_p_confirm).performClick();

        PriveViaPlugin plugin = new PriveViaPlugin();
        // Init must come before login; PriveViaPluginTest shows that login without init reports
        // code 2, not init.
        plugin.initApplication(RuntimeEnvironment.getApplication());
        plugin.initActivity(game);
        plugin.login(game);

        Map<String, String> role = new HashMap<>();
        role.put("type", "create");
        role.put("role_id", "r1");
        role.put("role_name", "Hero");
        role.put("level", "1");
        role.put("server_id", "s1");
        role.put("server_name", "Server 1");
        // Milliseconds as a string; PriveViaPluginTest expects 1234567 to be passed on as
        // createTime 1234.
        role.put("create_time", String.valueOf(System.currentTimeMillis()));
        plugin.uploadRole(role);

        // amount must be a whole-number string: PriveViaPluginTest expects "6.00" to throw
        // NumberFormatException and a missing role_id to throw JSONException.
        plugin.pay(new JSONObject().put("amount", "6").put("extend", "ext").put("product_id", "p6")
                .put("product_name", "60 灵符").put("role_id", "r1").put("role_name", "Hero")
                .put("server_id", "s1").put("server_name", "Server 1"));

        System.out.println("game: getLoginData " + plugin.getLoginData());
        System.out.println("game: getLoginExt " + plugin.getLoginExt());
        plugin.logout();
        // ExitListener has the single method onConfirm, so a lambda fits; it prints only if the
        // channel confirms the exit.
        plugin.onExit(() -> System.out.println("game: exit confirmed"));
    }
}
