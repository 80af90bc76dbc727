/*
 * Supplies one KnowFragment page per article category for the category pager, reading categories
 * from the static KnowPagerActivity.articleCategories list.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dorsatra.dzpy.fragment.KnowFragment;
import com.dorsatra.dzpy.utils.LogUtils;

class KnowPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private Context context;
    final KnowPagerActivity activity;
    public KnowPagerAdapter(KnowPagerActivity activity,FragmentManager fm, Context context) {
        super(fm);
        this.activity=activity;
        this.context = context;

    }

    @Override
    public Fragment getItem(int position) {

        LogUtils.logError("position", "position=" + position);

        // A fragment already held in activity.fragments for this position is reused; otherwise a
        // new one is built whose objectId argument names the category at the same index.
        Fragment frag = activity.fragments.get(position);

        if (frag == null) {
            // Create a new fragment for the category at this position
            frag = new KnowFragment();
            Bundle args = new Bundle();
            args.putString("objectId", KnowPagerActivity.articleCategories.get(position).getObjectId());
            frag.setArguments(args);

        } else
            frag = activity.fragments.get(position);

        return frag;
    }

    @Override
    public int getCount() {
        // The list is null until the category query succeeds, so the pager shows no pages before
        // then.
        return KnowPagerActivity.articleCategories == null ? 0
                : KnowPagerActivity.articleCategories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Tab titles come from each category's name field.
        return KnowPagerActivity.articleCategories.get(position).getString("name");
    }
}
