/*
 * Listener for web page events: load start, finish and error, plus share requests that carry a
 * title, content, logo and link.
 */
package com.dorsatra.dzpy.activity;

import android.webkit.WebView;

public interface WebViewCallback {
    void onPageStarted(WebView webView, String url);

    void onPageFinished(WebView view, String url);

    void onError(WebView view, String url);

    void onShare(WebView view, String title, String content, String logo, String link);
}
