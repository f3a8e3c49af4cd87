package com.ellaro.plugin.bridge;

import android.os.Bundle;

/**
 * How the channel plug-in answers the host. Codes: 1 is success.
 */
public interface SDKInterface {
    void initSuccess();

    void initFail();

    void loginResult(int resultCode, String resultMsg, Bundle data);

    void logoutResult(int resultCode, String resultMsg);

    void exitResult(int resultCode);

    void payResult(int resultCode, String resultMsg, Bundle data);
}
