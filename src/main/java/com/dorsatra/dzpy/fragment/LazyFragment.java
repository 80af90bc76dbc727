package com.dorsatra.dzpy.fragment;

import android.os.Bundle;

/**
 * A pager page that loads its content only when the user first sees it: loadData() runs once,
 * the first time the page is visible (setUserVisibleHint) after its view has been made
 * (onActivityCreated). visibleToUser follows the pager's hint; subclasses queue updates while it
 * is false and apply them in loadData().
 */
public abstract class LazyFragment extends BaseFragment {

    /**
     * Mirrors getUserVisibleHint(), which is true for a fragment that is not in a pager.
     */
    protected boolean visibleToUser = true;

    private boolean viewReady;
    private boolean loaded;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        loadIfReady();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewReady = true;
        visibleToUser = getUserVisibleHint();
        loadIfReady();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A page whose view is made again loads again once it is visible.
        viewReady = false;
        loaded = false;
    }

    private void loadIfReady() {
        if (visibleToUser && viewReady && !loaded) {
            loaded = true;
            loadData();
        }
    }

    /**
     * Loads or shows the page's content; runs on the main thread.
     */
    public abstract void loadData();
}
