package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.fragment.DrugRecommendFrag;

public class DrugRecommendAct extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_back);
		// The container id must be set before pushFragment.
		setContainerId(R.id.container);
		DrugRecommendFrag recommendFrag = new DrugRecommendFrag();
		// The fragment gets arguments only when "from" is given; otherwise it has none at all.
		// "from" is the CateDefault the fragment reads back as a Serializable.
		if (getIntent().getSerializableExtra("from") != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("from", getIntent().getSerializableExtra("from"));
			recommendFrag.setArguments(bundle);
		}
		pushFragment(recommendFrag, "DrugRecommendFrag");
	}

}
