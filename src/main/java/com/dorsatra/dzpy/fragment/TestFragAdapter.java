/*
 * Shows one text row per entry in the fragment's items. createHolder builds a TestFragViewHolder,
 * and bindHolder writes the row's adapter position into its label.
 */
package com.dorsatra.dzpy.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dorsatra.dzpy.R;

class TestFragAdapter extends RecyclerView.Adapter {
   /**
    * createHolder and getItemCount read this fragment's context and items, so it has to be set
    * before the adapter is used.
    */
   TestFrag fragment;

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The cast holds because onCreateViewHolder returns only holders built by createHolder.
      bindHolder((TestFragViewHolder) holder, position);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createHolder(parent, viewType);
   }

   public TestFragViewHolder createHolder(ViewGroup parent, int viewType) {
      return new TestFragViewHolder(this, LayoutInflater.from(this.fragment.context).inflate(R.layout.a_layout_only_item_text_line, null));
   }

   public void bindHolder(TestFragViewHolder holder, int position) {
      // Concatenating with "" makes setText take the position as text, not as a resource id.
      holder.label.setText(holder.getAdapterPosition() + "");
   }

   @Override
   public int getItemCount() {
      return this.fragment.items.size();
   }
}
