/*
 * Result callback for the privacy dialog. onSuccess carries a Bundle, and onFail carries a status
 * code and error text.
 */
package com.ellaro.lib.dialog;

import android.os.Bundle;

public interface SDKPrivacyPolicyDialogResultListener {
    void onSuccess(Bundle bundle);

    void onFail(final int status, final String err);
}
