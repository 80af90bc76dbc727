/*
 * Shows a "创建新分类" screen whose title bar either pops back or, on "完成", shows a success toast and
 * then pops. Neither action reads any field of the inflated layout. Both go through the host
 * activity that onAttach stores as a BaseFragmentActivity.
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
import com.dorsatra.dzpy.widget.OnTitleBarBackListener;
import com.dorsatra.dzpy.widget.TitleBarView;

public class DrugClassCreateFrag extends AnimatedFragment {

	BaseFragmentActivity activity;

	@Override
	public void onIntentReceived(Intent intent) {
	}

	@Override
	public void onAnimationReady() {
	}

	@Override
	public void onAttach(Activity a) {
		super.onAttach(a);
		// Because of this cast the fragment can only attach to a BaseFragmentActivity; any other
		// host throws ClassCastException at attach time.
		activity = (BaseFragmentActivity) a;
	}

	private TitleBarView titleBar;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_drug_class_create, null);
		setupTitleBar(v);
		return v;
	}

	private void setupTitleBar(View rootView) {
		// 初始化TitleBar
		titleBar = (TitleBarView) rootView.findViewById(R.id.title_bar);
		titleBar.setOnLeftClickListener(new OnTitleBarBackListener() {
			@Override
			public void onBackClick() {
				activity.popFragment(null);
			}
		});
		titleBar.setTitle("创建新分类");
		// The toast is shown before the pop, through the same stored activity.
		titleBar.addRightText("完成", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.showToast("创建成功");
				activity.popFragment(null);
			}
		});
	}
}
