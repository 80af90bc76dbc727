package com.dorsatra.dzpy.activity;

/**
 * QQ sign-in result for BindAccountActivity: linked to the current user as "qq".
 */
class QQAuthListener extends PlatformBindListener {

    QQAuthListener(BindAccountActivity activity) {
        super(activity, "qq", null);
    }
}
