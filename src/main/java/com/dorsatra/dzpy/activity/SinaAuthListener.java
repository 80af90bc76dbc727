package com.dorsatra.dzpy.activity;

/**
 * Sina Weibo sign-in result for BindAccountActivity: linked to the current user as "sina".
 */
class SinaAuthListener extends PlatformBindListener {

    SinaAuthListener(BindAccountActivity activity) {
        super(activity, "sina", null);
    }
}
