/*
 * Row holder that inflates a layout once, stores itself as the root view's tag and caches child
 * lookups by id. get reuses the holder found in convertView's tag and records the new position
 * there. So any convertView passed to get must have come from an earlier get call.
 */
package com.dorsatra.dzpy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder extends RecyclerView.ViewHolder{

    private View itemView;
    private SparseArray<View> views;
    private int layoutId;
    private int position;
    private Context context;

    public ViewHolder(Context context, View itemView, ViewGroup parent, int position) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.position = position;
        views = new SparseArray<>();
        this.itemView.setTag(this);
    }


    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder;
        if (convertView == null) {
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(context, itemView, parent, position);
            holder.layoutId = layoutId;
        } else {
            // A convertView whose tag is not a ViewHolder throws ClassCastException here.
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }
        return holder;
    }

    public View getItemView() {
        return itemView;
    }

    // Child views are looked up once and cached by id.
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails only where the caller
        // assigns the result.
        return (T) view;
    }

    public void setPosition(int x){
        this.position=x;
    }
}
