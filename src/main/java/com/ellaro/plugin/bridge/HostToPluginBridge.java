/*
 * One-method interface taking any Object as a message; LaunchParameter stores an instance.
 */
package com.ellaro.plugin.bridge;

public interface HostToPluginBridge {
    void pluginMessage(Object message);
}
