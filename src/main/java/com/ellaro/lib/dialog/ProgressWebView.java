/*
 * WebView subclass for SDK web pages. Each constructor enables JavaScript, sets a 5 MB app cache
 * in the app's cache directory, a fixed non-zoomable single-column layout and a transparent
 * background. It also exposes JsObj to page scripts as androidUtils. Page titles and
 * script-triggered close requests go to the single OnReceivedTitleListener stored by
 * setOnReceivedTitleListener.
 */
package com.ellaro.lib.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ProgressWebView extends WebView {


    private OnReceivedTitleListener mOnReceivedTitleListener;


    @SuppressLint("AddJavascriptInterface")
    @SuppressWarnings("deprecation")
    public ProgressWebView(Context context) {
        super(context);
        // A plain WebViewClient keeps link navigation inside this view.
        setWebViewClient(new WebViewClient());
        // Resolves to the inner WebChromeClient below, which shadows the framework class by name,
        // so received titles reach the listener.
        setWebChromeClient(new WebChromeClient());
        setBackgroundColor(Color.TRANSPARENT);
        // 1024*1024*5 = 5,242,880 bytes.
        getSettings().setAppCacheMaxSize(1024*1024*5);
        String appCachePath = context.getApplicationContext().getCacheDir().getAbsolutePath();
        getSettings().setAppCachePath(appCachePath);
        getSettings().setAllowFileAccess(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setSupportZoom(false);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        getSettings().setJavaScriptEnabled(true);
        String ua = getSettings().getUserAgentString();
        // Every "Android" in the agent becomes "androidWebView", so "Linux; Android 10;" turns
        // into "Linux; androidWebView 10;", which lets pages tell they run inside this view.
        getSettings().setUserAgentString(ua.replace("Android", "androidWebView"));
        // Page scripts call androidUtils.OpenUrl(url) and androidUtils.closeView().
        this.addJavascriptInterface(new JsObj(), "androidUtils");
    }

    /**
     * Same setup as the one-argument constructor; this one is used when the view is inflated from
     * XML.
     */
    public ProgressWebView(Context context,AttributeSet attributeset) {
        super(context,attributeset);
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient());
        setBackgroundColor(Color.TRANSPARENT);
        getSettings().setAppCacheMaxSize(1024*1024*5);
        String appCachePath = context.getApplicationContext().getCacheDir().getAbsolutePath();
        getSettings().setAppCachePath(appCachePath);
        getSettings().setAllowFileAccess(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setSupportZoom(false);
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        getSettings().setJavaScriptEnabled(true);
        String ua = getSettings().getUserAgentString();
        getSettings().setUserAgentString(ua.replace("Android", "androidWebView"));
        this.addJavascriptInterface(new JsObj(), "androidUtils");
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles are dropped while no listener is set.
            if (mOnReceivedTitleListener != null)
                mOnReceivedTitleListener.onReceived(title);
        }
    }

    public void setOnReceivedTitleListener(OnReceivedTitleListener onReceivedTitleListener) {
        mOnReceivedTitleListener = onReceivedTitleListener;
    }

    /**
     * onClose fires only when a page script calls JsObj.closeView; the view never calls it by
     * itself.
     */
    interface OnReceivedTitleListener {
        void onReceived(String title);
        void onClose();
    }

    public class JsObj {
        /**
         * Runs on a WebView-owned thread, not the UI thread. The URL goes to WebUtils.toSdkUrl
         * with this view's context.
         */
        @JavascriptInterface
        public void OpenUrl(String url){
            Log.i("ftgame m web", " web open url by browser:"+url);
            WebUtils.toSdkUrl(getContext(), url);
        }

        @JavascriptInterface
        public void closeView(){
            Log.i("ftgame m web", "onClose ");
            if (mOnReceivedTitleListener != null)
                mOnReceivedTitleListener.onClose();
        }

    }

}
