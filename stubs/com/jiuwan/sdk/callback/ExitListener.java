// Stand-in for the aggregator SDK's exit callback.
package com.jiuwan.sdk.callback;

public interface ExitListener {
    void onConfirm();
}
