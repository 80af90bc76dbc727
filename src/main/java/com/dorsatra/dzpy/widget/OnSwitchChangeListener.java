package com.dorsatra.dzpy.widget;

/**
 * SlideSwitch button status.
 */
public interface OnSwitchChangeListener {
    /**
     * 开关打开回调.
     */
    public void onSwitchOn();

    /**
     * 开关关闭回调.
     */
    public void onSwitchOff();
}
