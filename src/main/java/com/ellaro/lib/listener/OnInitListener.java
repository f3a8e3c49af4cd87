/*
 * Init callback: onSuccess takes nothing, and onFail receives an error string.
 */
package com.ellaro.lib.listener;

public interface OnInitListener {
    void onSuccess();

    void onFail(String errMsg);
}
