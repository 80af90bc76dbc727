package com.dorsatra.dzpy.activity;

/**
 * Parallel arrays: index i of titles, icons and active icons describes one tab.
 */
public class MainTabConfig {

    public static String[] getTabTitles() {
        return new String[]{"首页", "附近药店", "健康圈", "消息", "我的"};
    }

    public static int[] getTabIcons() {
        return new int[]{2130838218, 2130838220, 2130838222, 2130838224, 2130838226};
    }

    public static int[] getTabIconsActive() {
        return new int[]{2130838219, 2130838221, 2130838223, 2130838225, 2130838227};
    }

}
