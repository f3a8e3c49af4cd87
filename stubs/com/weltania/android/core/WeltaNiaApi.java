// Stand-in for the WeltaNia SDK's entry point: it loads the channel named in weltania.properties at
// init and hands each request to it; the channel reports back to the event listener.
package com.weltania.android.core;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.event.BREventListener;
import com.weltania.android.platform.WeltaNiaChannel;

import java.util.UUID;

public class WeltaNiaApi {
    private static final WeltaNiaApi instance = new WeltaNiaApi();
    private BREventListener eventListener;
    private WeltaNiaChannel channel;
    private WeltaNiaPay pay;

    public static WeltaNiaApi getInstance() {
        return instance;
    }

    public void setEventListener(BREventListener eventListener) {
        this.eventListener = eventListener;
    }

    public BREventListener getEventListener() {
        return eventListener;
    }

    /**
     * The order in payment, with its order number.
     */
    public WeltaNiaPay getPay() {
        return pay;
    }

    /**
     * The player has consented to the protocol.
     */
    public void showProtocol() {
        eventListener.onProtocolEnd(new WeltaNiaState(WeltaNiaState.Code.success, "protocol agreed"));
    }

    // This host passes the channel no state of its own.
    public void onInit() {
        channel = WeltaNiaChannel.load();
        channel.onInit(null);
    }

    public void onLogin() {
        channel.onLogin(channel.isInitialized());
    }

    public void onUpRole(WeltaNiaRole role) {
        channel.onUpRole(null, role);
    }

    /**
     * Gives the order a new order number, as WeltaNia's server would, then hands it to the channel.
     */
    public void onPay(WeltaNiaPay pay) {
        this.pay = pay.setOrderNum(UUID.randomUUID().toString().replace("-", ""));
        channel.onPayment(null, pay);
    }

    public void onLogout() {
        channel.onLogout(null);
    }

    public void onExit() {
        channel.onExit();
    }
}
