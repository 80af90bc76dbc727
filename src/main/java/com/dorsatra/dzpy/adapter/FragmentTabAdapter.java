package com.dorsatra.dzpy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Switches the main screen's tabs inside one container: each tab's fragment is added the first
 * time it is shown (the tabs behind a login build their views only then), the others are hidden
 * rather than removed, and the listener is told the tab that is now shown.
 */
public class FragmentTabAdapter {

    private final FragmentManager fragmentManager;
    private final List<Fragment> fragments;
    private final int containerId;
    private final MainTabChangeListener listener;
    /** Tabs whose add has been committed; isAdded() turns true only once the commit has run. */
    private final boolean[] added;

    public FragmentTabAdapter(FragmentManager fragmentManager, List<Fragment> fragments, int containerId,
                              MainTabChangeListener listener) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.containerId = containerId;
        this.listener = listener;
        this.added = new boolean[fragments.size()];
    }

    /**
     * Shows tab index and hides every other added tab. The commit allows state loss, since the
     * host may call this after its state was saved (HomeActivity does not save fragment state).
     */
    public void showTab(int index) {
        if (index < 0 || index >= fragments.size()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                if (!added[i] && !fragment.isAdded()) {
                    transaction.add(containerId, fragment, "tab" + i);
                }
                added[i] = true;
                transaction.show(fragment);
            } else if (added[i] || fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
        if (listener != null) {
            listener.onTabChanged(index);
        }
    }
}
