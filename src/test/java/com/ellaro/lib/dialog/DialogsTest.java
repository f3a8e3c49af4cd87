/*
 * Robolectric tests that inflate the privacy-policy and notice dialogs on a real activity. They
 * drive the dialogs through button clicks, a tap on a text span, the page's script interface and
 * the web view's download listener. Helper methods show a dialog, read the last URL its web view
 * was asked to load, and check the next activity the application was asked to start. The privacy
 * listener stores the agreed Bundle in a field, so each test can tell whether agree was reported.
 */
package com.ellaro.lib.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ellaro.lib.R;
import com.ellaro.lib.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The privacy-policy and notice dialogs from their real layouts, and the OAID
 * store behind the notice URL.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Stays null until the privacy listener's onSuccess runs, so null means agreement was never
     * reported.
     */
    private Bundle agreed;

    private SDKPrivacyPolicyDialog showPrivacy() {
        SDKPrivacyPolicyDialog dialog = new SDKPrivacyPolicyDialog(activity, new SDKPrivacyPolicyDialogResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                agreed = bundle;
            }

            // Failures are ignored; none of these tests expects onFail.
            @Override
            public void onFail(int status, String err) {
            }
        });
        dialog.show();
        return dialog;
    }

    private SDKNoticeDialog showNotice(String url) {
        SDKNoticeDialog dialog = new SDKNoticeDialog(activity, false);
        dialog.setUrl(url);
        dialog.show();
        return dialog;
    }

    private static String loaded(SDKNoticeDialog dialog) {
        // Robolectric records loadUrl calls instead of fetching pages, so this is the URL most
        // recently requested.
        return shadowOf(dialog.webview).getLastLoadedUrl();
    }

    private void assertViewStarted(String url) {
        // Each call takes one start out of the application's queue, so two calls in a row check
        // two starts in order.
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void agreeDismissesAndReportsAnEmptyBundle() {
        SDKPrivacyPolicyDialog dialog = showPrivacy();
        dialog.findViewById(R.id.sdkgyln_p_confirm).performClick();
        assertFalse(dialog.isShowing());
        // An empty Bundle, not null, shows that onSuccess ran and carried no data.
        assertTrue(agreed.isEmpty());
    }

    @Test
    public void disagreeToastsAndStaysOpen() {
        SDKPrivacyPolicyDialog dialog = showPrivacy();
        dialog.findViewById(R.id.sdkgyln_p_cancel).performClick();
        assertEquals("您需要同意用户隐私政策才能使用本产品", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Still null, because cancel must not report agreement.
        assertEquals(null, agreed);
    }

    @Test
    public void policyLinkOpensTheNoticeOnThePolicyPage() {
        TextView content = showPrivacy().findViewById(R.id.sdkgyln_p_tv_content);
        Spanned text = (Spanned) content.getText();
        // Takes the first clickable span and checks on the next line, by its text, that it is the
        // policy link.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《用户隐私协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(content);
        // Clicking the span shows a new dialog, which ShadowDialog records as the latest.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("https://h5.sdk.example/personal", loaded((SDKNoticeDialog) notice));
    }

    @Test
    public void setUrlAddsTheStoredOaid() {
        // Robolectric gives each test fresh preferences, so no OAID is stored yet and the
        // parameter is appended empty, as oaid=.
        assertEquals("https://n.example/a?oaid=", loaded(showNotice("https://n.example/a")));
        SharedPreferencesUtils.getInstance().putOAID(activity, "oaid-1");
        // An existing query is kept and oaid goes last: ?x=1 becomes ?x=1&oaid=oaid-1.
        assertEquals("https://n.example/a?x=1&oaid=oaid-1", loaded(showNotice("https://n.example/a?x=1")));
    }

    @Test
    public void urlSetAfterTheShowFactoryLoads() {
        SDKNoticeDialog dialog = SDKNoticeDialog.show(activity, "notice");
        // The URL is set after the factory has shown the dialog, and it is expected to load
        // exactly as given, with no oaid parameter.
        dialog.setmUrl("https://n.example/b");
        assertEquals("https://n.example/b", loaded(dialog));
    }

    @Test
    public void closeButtonDismissesAndLoadsThePersonalPage() {
        SDKNoticeDialog dialog = showNotice("https://n.example/a");
        dialog.findViewById(R.id.sdkgyln_notice_close).performClick();
        assertFalse(dialog.isShowing());
        // The web view keeps its last-loaded URL after dismissal, which shows that closing also
        // requested the personal page.
        assertEquals("https://h5.notice.example/personal", loaded(dialog));
    }

    @Test
    public void pageScriptClosesAndOpensUrlsAndDownloadsOpenView() {
        SDKNoticeDialog dialog = showNotice("https://n.example/a");
        // Fetches the object registered under androidUtils, the name by which page script calls
        // into Java.
        ProgressWebView.JsObj js = (ProgressWebView.JsObj) shadowOf(dialog.webview).getJavascriptInterface("androidUtils");
        js.OpenUrl("https://n.example/open");
        assertViewStarted("https://n.example/open");
        // A download of any MIME type is expected to start an ACTION_VIEW intent on its URL.
        shadowOf(dialog.webview).getDownloadListener().onDownloadStart("https://n.example/f.apk", "ua", "", "application/octet-stream", 1);
        assertViewStarted("https://n.example/f.apk");
        // closeView from page script is expected to dismiss the dialog, as the close button does.
        js.closeView();
        assertFalse(dialog.isShowing());
    }
}
