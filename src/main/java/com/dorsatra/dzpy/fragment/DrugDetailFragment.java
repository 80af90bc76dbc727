/*
 * A fragment that only inflates a fixed detail layout. It passes false for attachToRoot because
 * the fragment system adds the returned view itself.
 */
package com.dorsatra.dzpy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorsatra.dzpy.R;

public class DrugDetailFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_drug_detail, container,
				false);
	}

}
