package com.dorsatra.dzpy.widget;

/**
 * TitleBar back button callback.
 */
public interface OnTitleBarBackListener {
    /**
     * 监听返回按钮的点击事件.
     *
     */
    void onBackClick();
}
