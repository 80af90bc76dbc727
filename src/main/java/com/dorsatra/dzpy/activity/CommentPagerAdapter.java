/*
 * Supplies the comment screen's pager with its fragments, creating each one lazily and caching it
 * on the activity so repeated getItem calls return the same instance.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorsatra.dzpy.fragment.DrugCommentFragment;
import com.dorsatra.dzpy.fragment.PharmacyCommentFragment;

class CommentPagerAdapter extends FragmentPagerAdapter {
    final CommentActivity activity;

    CommentPagerAdapter(CommentActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        // Position 0 gives the drug comment fragment; any other position gives the pharmacy
        // comment fragment.
        if (i == 0) {
            if (activity.firstFragment == null) {
                activity.firstFragment = new DrugCommentFragment();
            }
            fragment = activity.firstFragment;
        } else {
            if (activity.secondFragment == null) {
                activity.secondFragment = new PharmacyCommentFragment();
            }
            fragment = activity.secondFragment;
        }
        return fragment;
    }
    @Override
    public int getCount() {
        // With a count of 1 the pager shows only the drug comment page, so the second fragment is
        // never requested.
        return 1;
    }

}
