/*
 * Sets up its settings once in the constructor, so every instance runs page scripts, has web
 * storage, and loads followed links inside itself rather than in another app.
 */
package com.zenrotor.sdkweb.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * SDK 页面用的 WebView：开启 JS 和 DOM 存储，链接在本控件内打开
 */
public class HuoWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public HuoWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
