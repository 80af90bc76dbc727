/*
 * Keeps link navigation inside the web view and intercepts the logged-in user's health home page.
 * When that URL starts loading while loaded is clear, loading stops, the roleId value is stored
 * and the activity loads its role URL; any other page clears loaded.
 */
package com.dorsatra.dzpy.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.parse.ParseUser;

class WebPageClient extends WebViewClient {
    final WebActivity activity;

    WebPageClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL into the same view and returning true keeps navigation inside this view.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap facIcon) {
        super.onPageStarted(view, url, facIcon);
        // Only a logged-in user's health page is intercepted; other pages (and logged-out users)
        // load as is.
        if (ParseUser.getCurrentUser() != null
                && url.startsWith("http://hm.health-app.example/home?userId=" + ParseUser.getCurrentUser().getObjectId() + "&roleId=")
                && ! activity.loaded) {
            activity.webView.stopLoading();
            try {
                // The value is everything after "roleId=" to the end, so a URL ending
                // "roleId=3&x=1" gives "3&x=1".
                activity.roleId = url.substring(url.indexOf("roleId=") + 7, url.length());
            } catch (Exception e) {
                activity.roleId = "";
            }
            activity.loadRoleUrl();
        } else {
            activity.loaded = false;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
