/*
 * Exposes one Observable, created at class load and shared by every caller of the static getter.
 */
package com.ellaro.lib.core;

import java.util.Observable;

@SuppressWarnings("deprecation")
public class SDKCore {
    private static final Observable eventObservable = new Observable();

    public static Observable getEventObservable() {
        return eventObservable;
    }
}
