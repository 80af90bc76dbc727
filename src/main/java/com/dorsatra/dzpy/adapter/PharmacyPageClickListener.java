/*
 * Click listener for a whole pharmacy page. PharmacyPagerAdapter builds it only when its
 * itemClickListener is set, and it passes on the page view, its Parse object and the position
 * captured when the page was built.
 */
package com.dorsatra.dzpy.adapter;

import android.view.View;

import com.parse.ParseObject;

class PharmacyPageClickListener implements View.OnClickListener {
    final PharmacyPagerAdapter adapter;
    final PharmacyViewHolder holder;
    final ParseObject object;
    final int position;

    PharmacyPageClickListener(PharmacyPagerAdapter adapter, PharmacyViewHolder holder, ParseObject object, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.object = object;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickListener.onItemClick(holder.itemView, object, position);
    }
}
