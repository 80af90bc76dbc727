/*
 * Shows a web page in a JavaScript-enabled WebView, titled from the "title" extra. The page is the
 * "url" extra, or a Baidu Baike search for the title when that extra is missing or empty. A
 * loading dialog shows at once and is dismissed on destroy if still showing. loadRoleUrl switches
 * to a health-service home URL when roleId is set, then fetches url through ApiClient with
 * HealthServiceBannerRemover.
 */
package com.dorsatra.dzpy.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.ApiClient;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseUser;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BaseActivity {

	WebView webView;
	private TitleBarView titleBar;
	Dialog loadingDialog;
	String url;
	boolean loaded;
	/**
	 * Empty by default; while it stays empty, loadRoleUrl requests the current url unchanged.
	 */
	String roleId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		loadingDialog = UiHelper.getInstance().createLoadingDialog(this);
		loadingDialog.show();
		titleBar = (TitleBarView) findViewById(R.id.top_bar);
		titleBar.setTitle(getIntent().getStringExtra("title"));
		titleBar.setOnLeftClickListener(new WebBackPressListener(this));
		final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		refreshLayout.setOnRefreshListener(new WebRefreshListener(this, refreshLayout));
		titleBar.addRightText("关闭", new WebCloseClickListener(this));
		webView = (WebView) findViewById(R.id.web_content);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		if (TextUtils.isEmpty(getIntent().getStringExtra("url")))
			url = "http://baike.baidu.com/search/word?word=" + getIntent().getStringExtra("title");
		else
			url = getIntent().getStringExtra("url");
		webView.loadUrl(url);
		webView.setWebChromeClient(new WebProgressClient(this));
		webView.setWebViewClient(new WebPageClient(this));
	}

	final void loadRoleUrl() {
		if (!TextUtils.isEmpty(roleId)) {
			// The URL carries the current user's object id and roleId as query parameters, so a
			// logged-in user is required.
			url = "http://hm.health-app.example/home?userId=" + ParseUser.getCurrentUser().getObjectId()
					+ "&roleId=" + roleId;
		}
		ApiClient.getInstance().request(this, url, new HealthServiceBannerRemover(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through WebView history. With no history left the activity finishes,
		// and the key is still passed to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
