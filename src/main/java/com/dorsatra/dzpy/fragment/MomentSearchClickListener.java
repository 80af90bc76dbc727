/*
 * Opens SearchMomentActivity from the Moment screen's search row.
 */
package com.dorsatra.dzpy.fragment;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.activity.SearchMomentActivity;

class MomentSearchClickListener implements View.OnClickListener {

    final MomentFragment fragment;

    MomentSearchClickListener(MomentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.context, SearchMomentActivity.class);
        // Only when the second page (index 1) is showing does the intent carry a "type" extra of
        // 1. Other pages send no extra.
        if (fragment.viewPager.getCurrentItem() == 1) {
            intent.putExtra("type", 1);
        }
        fragment.startActivity(intent);
    }
}
