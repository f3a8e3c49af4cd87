/*
 * Logout callback that receives a LogoutResult through its single method.
 */
package com.ellaro.lib.listener;

import com.ellaro.lib.cp.LogoutResult;

public interface OnLogoutListener {
    void onLogoutResult(LogoutResult logoutResult);
}
