/*
 * Shows which social accounts (WeChat, QQ, Sina Weibo) are linked to the current Parse user, with
 * green or red icons. A tap on a platform row shows the loading dialog and starts ShareSDK
 * authorization with a platform-specific listener. bindPlatform reads the user id, token and
 * expiry that ShareSDK stored for the platform. It links them to the Parse user under the given
 * name and registers ParseAuthCallback for that name. The mobile row is hidden.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseUser;

import java.util.HashMap;
import java.util.Map;

public class BindAccountActivity extends BaseActivity implements View.OnClickListener {

    ImageView weixinIcon,qqIcon,sinaIcon;

    Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setOnLeftClickListener(new BindBackListener(this));
        titleBar.setTitle("账号绑定");

        weixinIcon = (ImageView) findViewById(R.id.weixin_icon);
        qqIcon = (ImageView) findViewById(R.id.qq_icon);
        sinaIcon = (ImageView) findViewById(R.id.sina_icon);

        // getCurrentUser() is dereferenced directly, so this screen needs a logged-in user.
        if(ParseUser.getCurrentUser().isLinked("qq"))
            qqIcon.setImageResource(R.drawable.bind_qq_green);
        else
            qqIcon.setImageResource(R.drawable.bind_qq_red);

        if(ParseUser.getCurrentUser().isLinked("sina"))
            sinaIcon.setImageResource(R.drawable.bind_weibo_green);
        else
            sinaIcon.setImageResource(R.drawable.bind_weibo_red);

        if(ParseUser.getCurrentUser().isLinked("weixin"))
            weixinIcon.setImageResource(R.drawable.bind_weixin_green);
        else
            weixinIcon.setImageResource(R.drawable.bind_weixin_red);

        findViewById(R.id.weixin_bind).setOnClickListener(this);
        findViewById(R.id.qq_bind).setOnClickListener(this);
        findViewById(R.id.sina_bind).setOnClickListener(this);
        findViewById(R.id.mobile_bind).setOnClickListener(this);
        // Given a click listener but hidden, so the mobile case is never clicked.
        findViewById(R.id.mobile_bind).setVisibility(View.GONE);

        // ShareSDK is initialised here, before onClick asks it for platforms.
        ShareSDK.initSDK(this);

        // Created after initialisation; onClick shows it and onDestroy dismisses it.
        progressDialog = UiHelper.getInstance().createLoadingDialog(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null)
            progressDialog.dismiss();
    }
    @Override
    public void onClick(View v) {
        Platform platform = null;
        switch (v.getId()){
            case R.id.weixin_bind:
                progressDialog.show();
                // WeChat is fetched with the application context and started with showUser(null);
                // QQ and Sina below call authorize() instead.
                platform=ShareSDK.getPlatform(getApplication(), Wechat.NAME);
                platform.SSOSetting(true);
                platform.setPlatformActionListener(new WeChatAuthListener(this));
                platform.showUser(null);
                break;
            case R.id.qq_bind:
                progressDialog.show();
                platform=ShareSDK.getPlatform(QQ.NAME);
                platform.SSOSetting(false);
                platform.setPlatformActionListener(new QQAuthListener(this));
                platform.authorize();
                break;
            case R.id.sina_bind:
                progressDialog.show();
                platform=ShareSDK.getPlatform(SinaWeibo.NAME);
                platform.SSOSetting(false);
                platform.setPlatformActionListener(new SinaAuthListener(this));
                platform.authorize();
                break;
        }
    }

    /**
     * platformName is the Parse auth type key, the same kind of key the isLinked checks in
     * onCreate use.
     */
    void bindPlatform(String platformName, Platform platform) {
        // Without stored platform data, nothing is linked and no callback is registered.
        if (platform.getDb() != null) {
            Map<String, String> authData = new HashMap<>();
            authData.put("id", platform.getDb().getUserId());
            authData.put("token", platform.getDb().getToken());
            // Concatenated to a string because authData holds only String values.
            authData.put("expiresTime", "" + platform.getDb().getExpiresTime());
            ParseUser.getCurrentUser().linkWithInBackground(platformName, authData);
            // Registered under the same name just used for linking.
            ParseUser.registerAuthenticationCallback(platformName, new ParseAuthCallback(this));
        }
    }

}
