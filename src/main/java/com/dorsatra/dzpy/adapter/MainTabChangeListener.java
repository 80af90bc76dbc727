package com.dorsatra.dzpy.adapter;

/**
 * Told by FragmentTabAdapter which tab is now shown (HomeActivity repaints its tab bar).
 */
public interface MainTabChangeListener {
    void onTabChanged(int tab);
}
