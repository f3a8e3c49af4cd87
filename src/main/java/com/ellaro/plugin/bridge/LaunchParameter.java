/*
 * Carries an activity, fixed at construction, plus three collaborators that are set one by one
 * afterwards: an Observable, a HostToPluginBridge and the SDKInterface callbacks. Of the three,
 * only the SDKInterface can be read back. It stays null until setSdkInterface runs, so anyone
 * reading it earlier gets null.
 */
package com.ellaro.plugin.bridge;

import android.app.Activity;

import java.util.Observable;

/**
 * What the host hands the channel plug-in when it launches it.
 */
@SuppressWarnings("deprecation")
public class LaunchParameter {
    private final Activity activity;
    private Observable hostObservable;
    private HostToPluginBridge hostToPluginBridge;
    private SDKInterface sdkInterface;

    public LaunchParameter(Activity activity) {
        this.activity = activity;
    }

    public void setHostObservable(Observable hostObservable) {
        this.hostObservable = hostObservable;
    }

    public void setHostToPluginBridge(HostToPluginBridge hostToPluginBridge) {
        this.hostToPluginBridge = hostToPluginBridge;
    }

    public SDKInterface getSdkInterface() {
        return sdkInterface;
    }

    public void setSdkInterface(SDKInterface sdkInterface) {
        this.sdkInterface = sdkInterface;
    }
}
