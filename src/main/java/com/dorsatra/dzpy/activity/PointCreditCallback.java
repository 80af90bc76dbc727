package com.dorsatra.dzpy.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.parse.ParseUser;

/**
 * What PointActivity does for the points mall page: signs the page in as the current user (or
 * opens login when nobody is signed in), copies a code the page hands over, fetches the points
 * again when the page changed them, and shares the page through the system's share sheet.
 */
class PointCreditCallback implements CreditActivity.CreditsListener {
    final PointCreditClickListener listener;

    PointCreditCallback(PointCreditClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShareClick(WebView webView, String shareUrl, String shareThumbnail, String shareTitle,
                             String shareSubtitle) {
        if (TextUtils.isEmpty(shareUrl))
            return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
        String text = TextUtils.isEmpty(shareSubtitle) ? shareUrl : shareSubtitle + " " + shareUrl;
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(shareTitle) ? text : shareTitle + " " + text);
        webView.getContext().startActivity(Intent.createChooser(intent, "分享"));
    }

    @Override
    public void onLoginClick(WebView webView, String currentUrl) {
        ParseUser user = ParseUser.getCurrentUser();
        if (user == null) {
            Intent intent = new Intent(webView.getContext(), LoginActivity.class);
            intent.putExtra("logintype", 1);
            webView.getContext().startActivity(intent);
        } else {
            // The mall signs a user in by the address that carries the user's id.
            webView.loadUrl(CreditActivity.switchedUrl(
                    "http://points-server.example/points/autoLogin/" + user.getObjectId()));
        }
    }

    @Override
    public void onCopyCode(WebView webView, String code) {
        ClipboardManager clipboard = (ClipboardManager) webView.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", code));
        listener.activity.showToast("已复制: " + code);
    }

    @Override
    public void onLocalRefresh(WebView webView, String url) {
        listener.activity.refreshPoints();
    }
}
