package com.dorsatra.dzpy.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.app.AppConfig;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseUser;

/**
 * The points mall: a web page in a WebView, opened by PointActivity with the extras "url" (the
 * mall's auto-login address for the current user), "navColor" and "titleColor" (the title bar's
 * background and text colours, "#rrggbb"). The page's own title is shown in the bar; "刷新" reloads
 * it and "分享" hands the page to the listener.
 * <p>
 * The page talks to the app through the script object "creditApp" (login, copyCode, localRefresh)
 * and every such call, like the share button, goes to the static {@link #creditsListener}, which
 * the opener sets; with none set they are dropped.
 * <p>
 * The mall's host follows the server switch: with AppConfig.environment "local" the production
 * host of the caller's URL is replaced by the local server (AppConfig.serverMode).
 */
@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
public class CreditActivity extends BaseActivity {

    /**
     * What the opener does for the page; each method runs on the UI thread.
     */
    public interface CreditsListener {
        /** The share button: the page's address, picture, title and subtitle (each may be null). */
        void onShareClick(WebView webView, String shareUrl, String shareThumbnail, String shareTitle,
                          String shareSubtitle);

        /** The page asks for a signed-in user; currentUrl is the page shown now. */
        void onLoginClick(WebView webView, String currentUrl);

        /** The page hands over a code (e.g. a redeem code) to be copied. */
        void onCopyCode(WebView webView, String code);

        /** The page changed the user's points: the app's own figures should be fetched again. */
        void onLocalRefresh(WebView webView, String url);
    }

    /** The production address of the points mall, as the callers build it. */
    static final String PRODUCTION_HOST_URL = "http://points-server.example/";

    static CreditsListener creditsListener;

    WebView webView;
    TitleBarView titleBar;
    String url;
    String shareUrl;
    String shareThumbnail;
    String shareTitle;
    String shareSubtitle;
    /** The user the page was opened or last refreshed for; a change while away refreshes it. */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        url = switchedUrl(getIntent().getStringExtra("url"));
        shareUrl = url;
        shareThumbnail = getIntent().getStringExtra("shareThumbnail");
        shareSubtitle = getIntent().getStringExtra("shareSubtitle");
        userId = currentUserId();

        titleBar = (TitleBarView) findViewById(R.id.top_bar);
        titleBar.setTitle("");
        String navColor = getIntent().getStringExtra("navColor");
        if (!TextUtils.isEmpty(navColor))
            titleBar.setBackgroundColor(Color.parseColor(navColor));
        String titleColor = getIntent().getStringExtra("titleColor");
        if (!TextUtils.isEmpty(titleColor))
            titleBar.getTitleView().setTextColor(Color.parseColor(titleColor));
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addRightText("刷新", new CreditReloadClickListener(this));
        titleBar.addRightText("分享", new CreditShareClickListener(this));

        // The page is not pulled to refresh: "刷新" reloads it.
        ((SwipeRefreshLayout) findViewById(R.id.refresh_layout)).setEnabled(false);
        webView = (WebView) findViewById(R.id.web_content);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new CreditWebBridge(this), "creditApp");
        webView.setWebViewClient(new CreditWebViewClient(this));
        webView.setWebChromeClient(new CreditWebChromeClient(this));
        if (!TextUtils.isEmpty(url))
            webView.loadUrl(url);
    }

    /**
     * The caller's address with the production host replaced by the local server when the server
     * switch says "local"; any other address is kept as it is.
     */
    static String switchedUrl(String address) {
        if (address != null && "local".equals(AppConfig.environment) && !TextUtils.isEmpty(AppConfig.serverMode)
                && address.startsWith(PRODUCTION_HOST_URL)) {
            return "http://" + AppConfig.serverMode + "/" + address.substring(PRODUCTION_HOST_URL.length());
        }
        return address;
    }

    private static String currentUserId() {
        ParseUser user = ParseUser.getCurrentUser();
        return user == null ? null : user.getObjectId();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from signing in (or out) elsewhere: the page is asked to log in again for the user
        // now signed in.
        String now = currentUserId();
        if (webView != null && !TextUtils.equals(now, userId)) {
            userId = now;
            if (creditsListener != null)
                webView.post(new CreditPageRefreshRunnable(this));
        }
    }

    final void reload() {
        webView.reload();
    }

    /** The page's title becomes the bar's title and the title shared. */
    final void onReceivedTitle(WebView view, String title) {
        titleBar.setTitle(title);
        shareTitle = title;
    }

    /**
     * Web addresses open in this WebView (and become the address shared); any other scheme (tel:,
     * mailto:, an app's own) goes to the activity the system has for it.
     */
    final boolean shouldOverrideUrl(WebView view, String address) {
        if (address.startsWith("http://") || address.startsWith("https://")) {
            String target = switchedUrl(address);
            shareUrl = target;
            view.loadUrl(target);
            return true;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
        } catch (Exception e) {
            showToast("无法打开该链接");
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history; with none left the mall closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The listener holds its opener; it is set again each time the mall is opened.
        creditsListener = null;
        if (webView != null) {
            webView.removeJavascriptInterface("creditApp");
            webView.destroy();
        }
        super.onDestroy();
    }
}
