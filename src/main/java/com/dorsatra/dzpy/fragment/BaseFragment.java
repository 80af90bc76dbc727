package com.dorsatra.dzpy.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the app's tab and page fragments. context is the host, set in onAttach (several
 * subclasses cast it to their Activity); it stays null before attach.
 */
public class BaseFragment extends Fragment {

    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Called by the host before it handles back itself (MomentFragment, FeedFragment,
     * CircleListActivity). Returns true when the fragment consumed the press; by default it does
     * not.
     */
    public boolean onBackPressed() {
        return false;
    }
}
