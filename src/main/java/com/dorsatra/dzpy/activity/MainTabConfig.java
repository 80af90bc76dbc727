/*
 * Supplies three parallel arrays for the five main tabs: titles, normal icons and active icons,
 * matched by index. A change to one array must keep all three the same length and order.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.R;

public class MainTabConfig {

    public static String[] getTabTitles() {
        return new String[]{"首页", "附近药店", "健康圈", "消息", "我的"};
    }

    public static int[] getTabIcons() {
        return new int[]{R.drawable.tab1_normal, R.drawable.tab2_normal, R.drawable.tab3_normal, R.drawable.tab4_normal, R.drawable.tab5_normal};
    }

    public static int[] getTabIconsActive() {
        return new int[]{R.drawable.tab1_active, R.drawable.tab2_active, R.drawable.tab3_active, R.drawable.tab4_active, R.drawable.tab5_active};
    }

}
