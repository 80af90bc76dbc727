package com.dorsatra.dzpy.activity;

/**
 * WeChat sign-in result for BindAccountActivity: linked to the current user as "weixin".
 */
class WeChatAuthListener extends PlatformBindListener {

    WeChatAuthListener(BindAccountActivity activity) {
        super(activity, "weixin", "请安装微信!");
    }
}
