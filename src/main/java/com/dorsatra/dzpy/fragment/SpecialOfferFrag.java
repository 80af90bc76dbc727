/*
 * Inflates the special-offer layout and keeps the host activity when it is a BaseFragmentActivity.
 * The animation-ready and intent callbacks required by AnimatedFragment take no action here, and
 * setupViews receives the inflated view before it is returned.
 */
package com.dorsatra.dzpy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.AnimatedFragment;
import com.dorsatra.dzpy.activity.BaseFragmentActivity;

public class SpecialOfferFrag extends AnimatedFragment {

	/**
	 * Stays null when the attaching activity is not a BaseFragmentActivity.
	 */
	private BaseFragmentActivity host;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof BaseFragmentActivity) {
			host = (BaseFragmentActivity) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_special_offer, null);
		setupViews(view);
		return view;
	}

	private void setupViews(View view) {

	}

	@Override
	public void onAnimationReady() {

	}

	@Override
	public void onIntentReceived(Intent intent) {

	}
}
