/*
 * Holds the msg_text TextView of a row as label, which TestFragAdapter.bindHolder fills with the
 * row's position.
 */
package com.dorsatra.dzpy.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorsatra.dzpy.R;

public class TestFragViewHolder extends RecyclerView.ViewHolder {
   public TextView label;
   final TestFragAdapter adapter;

   public TestFragViewHolder(TestFragAdapter adapter, View itemView) {
      super(itemView);
      this.adapter = adapter;
      this.label = (TextView)itemView.findViewById(R.id.msg_text);
   }
}
