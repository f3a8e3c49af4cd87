/*
 * Full-screen dialog that shows a web notice in a ProgressWebView. The static show methods build,
 * display and return it. A URL can be given before or after display: setUrl and setmUrl load at
 * once when the view exists, and onCreate otherwise loads the stored mUrl. The page can close the
 * dialog through the view's close callback, the close button dismisses it, and Back steps through
 * web history before falling back to normal dialog handling. Certificate errors stop loading, and
 * download links are handed to another app through a view intent.
 */
package com.ellaro.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.ellaro.lib.R;
import com.ellaro.lib.utils.Log91;

public class SDKNoticeDialog extends Dialog {

    private Context context;
    private Boolean cancelable;

    /**
     * The theme constructor applies sim_Mdialog. The cancelable flag is only kept in the field;
     * the static show method passes it to setCancelable itself.
     */
    public SDKNoticeDialog(Context context, boolean cancelable) {
        this(context, R.style.sim_Mdialog);
        this.context = context;
        this.cancelable = cancelable;
    }

    SDKNoticeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    SDKNoticeDialog(Context context, boolean cancelable,
                    DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setAttributes(getWindow().getAttributes());
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.sdkgyln_notice_dialog,
                null);
        ImageButton ib_close = view.findViewById(R.id.sdkgyln_notice_close);
        // Dismissing leaves the view in place, so the fixed page load then replaces the notice
        // inside it.
        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SDKNoticeDialog.this.dismiss();
                // webview is assigned further down, but a click can only come after onCreate
                // finishes, so by then it is set.
                if (webview != null) {
                    webview.loadUrl("https://h5.notice.example/personal");
                }
            }
        });
        webview = view.findViewById(R.id.sim_webview_notice);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不加载页面
                if (handler != null) {
                    handler.cancel();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page finishes, this hides the first element with that CSS class. If a
                // page has no such element, the script fails inside the page and nothing else
                // changes.
                view.evaluateJavascript("document.getElementsByClassName('icon-fanhui')[0].style = \"display: none;\"",null);
            }
        });
        DownloadListener downLoaderListener = new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                System.out.println("SDKNoticeDialog收到web下载请求，url：" + url);
                // The view does not download anything; the URL is opened by whatever app handles
                // ACTION_VIEW for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
            }
        };
        webview.setDownloadListener(downLoaderListener);
        Log91.e("SDKNoticeDialog mUrl：" + mUrl);
        // Loads a URL set before the dialog was shown; a null or empty mUrl leaves the view blank
        // until setUrl or setmUrl is called.
        if (!TextUtils.isEmpty(mUrl)) {
            webview.loadUrl(mUrl);
        }
        webview.setOnReceivedTitleListener(new ProgressWebView.OnReceivedTitleListener() {
            @Override
            public void onReceived(String title) {


            }

            @Override
            public void onClose() {
                // Reached when a page script calls androidUtils.closeView.
                SDKNoticeDialog.this.dismiss();
            }
        });

        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * Null until onCreate runs, which show() triggers, so the URL setters check it first.
     */
    public ProgressWebView webview;

    /**
     * Display a notice dialog with the given title.
     *
     * @param context Android context in which the dialog should be displayed
     * @param title   Dialog title
     */
    public static SDKNoticeDialog show(Context context, CharSequence title) {
        return show(context, title, false);
    }


    /**
     * Display a notice dialog with the given title resource.
     *
     * @param context Android context in which the dialog should be displayed
     * @param title   Dialog title string resource
     */
    public static SDKNoticeDialog show(Context context, int title) {

        // The title is resolved from its string resource before delegating, and the dialog is not
        // cancelable.
        String str = context.getResources().getString(title);
        return show(context, str, false);
    }

    /**
     * Display a notice dialog with the given title
     *
     * @param context    Android context in which the dialog should be displayed
     * @param title      Dialog title
     * @param cancelable      Whether or not the dialog is cancelable
     */
    public static SDKNoticeDialog show(Context context, CharSequence title,
                                       boolean cancelable) {
        // dialog.show() runs onCreate, so webview exists when this returns and later URL setters
        // load straight away.
        SDKNoticeDialog dialog = new SDKNoticeDialog(context,
                cancelable);
        dialog.setTitle(title);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title is only stored; the Dialog's own title is not set, so nothing is shown.
        mTitle = title;
    }

    private CharSequence mTitle;
    private String mUrl;


    public void setUrl(String url) {
        // The URL first passes through WebUtils.constructWebUrlParam with the dialog's context;
        // setmUrl below skips this step and uses the URL as given.
        mUrl = WebUtils.constructWebUrlParam(getContext(), url);
        Log91.w("SDKNoticeDialog mUrl:" + mUrl);
        if (webview != null) {
            webview.loadUrl(mUrl);
        }
    }

    public void setmUrl(String url) {
        mUrl = url;
        if (webview != null) {
            webview.loadUrl(mUrl);
        }
    }

    @Override
    public void onBackPressed() {
        if (webview != null) {
            // 如果webview可以回退，就回退到上一步
            if (webview.canGoBack()) {
                webview.goBack();
                return;
            }
        }
        // With no history left, super handles Back, which closes the dialog only if it was made
        // cancelable.
        super.onBackPressed();
    }
}
