/*
 * Payment callback: a Bundle on success, or a code and message on failure.
 */
package com.ellaro.lib.listener;

import android.os.Bundle;

public interface PayCallback {
    void onSuccess(Bundle bundle);

    void onFailure(int code, String msg);
}
