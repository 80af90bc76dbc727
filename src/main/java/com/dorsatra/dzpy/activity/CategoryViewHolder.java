/*
 * Swipe-enabled list adapter that reads the activity's categories list directly and keeps no copy
 * of its own. Each row shows a colored badge with the name's first character, the name, the
 * description or a placeholder, and the product count. It also wires three row buttons to
 * listeners that receive this adapter and the row's category.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.github.lzyzsd.randomcolor.RandomColor;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.DrugCategory;
import com.dorsatra.dzpy.widget.StrokeColorText;

class CategoryViewHolder extends BaseSwipeAdapter {
    final StoreCateListActivity activity;
    private Context context;

    public CategoryViewHolder(StoreCateListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.cate_item_layout;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity.getActivity());
        return inflater.inflate(R.layout.item_category, null);
    }

    @Override
    public void fillValues(int position, View view) {

        DrugCategory category = activity.categories.get(position);
        TextView nameView = (TextView) view.findViewById(R.id.cate_title);
        TextView descView = (TextView) view.findViewById(R.id.cate_content);
        TextView countView = (TextView) view.findViewById(R.id.item_cartproductcount);

        StrokeColorText headerView = (StrokeColorText) view.findViewById(R.id.cate_header);
        // A new random badge color is picked on every bind, so a row's color changes as it scrolls
        // or the list reloads.
        int color = new RandomColor().randomColor();
        headerView.setBackColor(color);
        headerView.setTextColor(Color.WHITE);
        String brand = category.getName();
        // An empty name falls back to a fixed one-character label; getName must not return null
        // here.
        headerView.setText(brand.length() > 0 ? brand.substring(0, 1).toUpperCase() : "药");

        nameView.setText(brand);

        if (TextUtils.isEmpty(category.getContent()))
            descView.setText("暂无简介");
        else
            descView.setText(category.getContent());

        countView.setText(category.getCount() + "");

        view.findViewById(R.id.iv_add_cartproduct).setOnClickListener(new CategoryAddProductClickListener(this, category));

        view.findViewById(R.id.iv_open_cartproduct).setOnClickListener(new CategoryOpenClickListener(this, category));

        view.findViewById(R.id.iv_set_cartproduct).setOnClickListener(new CategorySelectClickListener(this, category));
    }

    @Override
    public int getCount() {
        // Before the first load the list is null, which gives zero rows.
        return activity.categories != null ? activity.categories.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they shift when the list is reloaded or re-sorted.
        return position;
    }
}
