/*
 * Exit callback: onSuccess takes nothing, and onFail carries a message.
 */
package com.ellaro.lib.listener;

public interface OnExitListener {
    void onSuccess();

    void onFail(String msg);
}
