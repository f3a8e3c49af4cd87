// Stand-in for the aggregator SDK's real-name callback; nothing here calls it.
package com.jiuwan.sdk.callback;

public interface RealNameCallBack {
}
