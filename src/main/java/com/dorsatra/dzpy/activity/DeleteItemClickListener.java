/*
 * Holds the drug and row position captured at bind time and, when the swipe delete button is
 * tapped, asks the collection activity to delete that entry.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.DrugItem;

class DeleteItemClickListener implements View.OnClickListener{
	CollectAdapter adapter;
	DrugItem item;
	int position;
	
	DeleteItemClickListener(CollectAdapter adapter, DrugItem item, int position){
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		adapter.activity.deleteItem(item, position);
	}

}
