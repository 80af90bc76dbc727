/*
 * Feeds DrugWareFrag's categories list to the dialog's list view, showing each category name and
 * binding a click handler to its position.
 */
package com.dorsatra.dzpy.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsatra.dzpy.R;

class CateListAdapter extends BaseAdapter {
    final DrugWareFrag frag;

    CateListAdapter(DrugWareFrag frag){
        this.frag=frag;
    }
    public int getCount() {
        // Until the first page arrives, or if the list is null, the list shows zero rows instead
        // of failing.
        return frag.categories == null ? 0 : frag.categories.size();
    }

    public Object getItem(int position) {
        return frag.categories.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so each row gets a
        // fresh listener for its current position.
        View view = LayoutInflater.from(frag.activity).inflate(R.layout.list_item_category_select, null);
        ((TextView)view.findViewById(R.id.tv_category)).setText(frag.categories.get(position).getName());
        view.setOnClickListener(new CateItemClickListener(this, position));
        return view;
    }
}
