// Stand-in for the WeltaNia SDK's channel base class: WeltaNiaApi loads a subclass and calls its
// request methods; the subclass reports each result through the methods below.
package com.weltania.android.platform;

import android.app.Activity;

import com.weltania.android.WeltaNiaApplication;
import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.bean.WeltaNiaState.Code;
import com.weltania.android.bean.WeltaNiaUser;
import com.weltania.android.core.WeltaNiaApi;
import com.weltania.android.event.BREventListener;
import com.weltania.android.event.BRLifecycleListener;
import com.weltania.android.utils.BRLogger;

import java.io.IOException;
import java.util.Properties;
import java.util.UUID;

public abstract class WeltaNiaChannel {
    private boolean initialized;

    /**
     * Creates the channel named in weltania.properties and gives it the game's code and key.
     */
    public static WeltaNiaChannel load() {
        Properties conf = new Properties();
        try {
            conf.load(WeltaNiaChannel.class.getResourceAsStream("/weltania.properties"));
            WeltaNiaChannel channel = (WeltaNiaChannel) Class.forName(conf.getProperty("channel"))
                    .getDeclaredConstructor().newInstance();
            channel.setSdkCode(conf.getProperty("game_code"), conf.getProperty("game_key"));
            return channel;
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("channel not loaded", e);
        }
    }

    protected void setSdkCode(String game_code, String game_key) {
        BRLogger.d("setSdkCode %s %s", game_code, game_key);
    }

    public boolean isInitialized() {
        return initialized;
    }

    protected Activity getActivity() {
        return WeltaNiaApplication.getInstance().getCurrentActivity();
    }

    protected void addOnLifecycleListener(BRLifecycleListener listener) {
        WeltaNiaApplication.getInstance().addOnLifecycleListener(listener);
    }

    /**
     * A missing value is sent as "".
     */
    protected String fmtNull(String value) {
        return value == null ? "" : value;
    }

    public abstract void onInit(WeltaNiaState state);

    public abstract void onLogin(boolean initialized);

    public abstract void onUpRole(WeltaNiaState state, WeltaNiaRole role);

    public abstract void onPayment(WeltaNiaState state, WeltaNiaPay pay);

    public abstract void onLogout(WeltaNiaState state);

    public abstract void onExit();

    public abstract void onFloating(boolean isShow);

    private static BREventListener listener() {
        return WeltaNiaApi.getInstance().getEventListener();
    }

    protected void onInitSuccess() {
        initialized = true;
        listener().onInitFinished(new WeltaNiaState(Code.success, "init success"));
    }

    protected void onInitFailure(String msg) {
        listener().onInitFinished(new WeltaNiaState(Code.failure, msg));
    }

    protected void onLoginSuccess(String uid) {
        listener().onLoginFinished(new WeltaNiaState(Code.success, "login success"),
                new WeltaNiaUser(uid, UUID.randomUUID().toString()));
    }

    protected void onLoginFailure(Object result) {
        listener().onLoginFinished(new WeltaNiaState(Code.failure, String.valueOf(result)), null);
    }

    protected void onPaymentSuccess() {
        listener().onPayFinished(new WeltaNiaState(Code.success, "pay success"), WeltaNiaApi.getInstance().getPay());
    }

    protected void onPaymentFailure(String msg) {
        listener().onPayFinished(new WeltaNiaState(Code.failure, msg), WeltaNiaApi.getInstance().getPay());
    }

    protected void onLogoutSuccess() {
        listener().onLogoutFinished(new WeltaNiaState(Code.success, "logout success"));
    }

    protected void onLogoutFailure() {
        listener().onLogoutFinished(new WeltaNiaState(Code.failure, "logout failed"));
    }

    protected void onExitSuccess() {
        listener().onExitFinished(new WeltaNiaState(Code.success, "exit"));
    }

    protected void onExitCancel() {
        listener().onExitFinished(new WeltaNiaState(Code.cancel, "exit cancelled"));
    }
}
