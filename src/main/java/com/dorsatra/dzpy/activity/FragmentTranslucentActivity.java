/*
 * Activity that keeps its own stack of AnimatedFragment objects inside one container view.
 * setContainerId must be called before pushFragment or replaceFragment, because both add fragments
 * to that id. Push adds a fragment with no animation. Replace hides the current top fragment
 * behind slide animations, and pop removes the top one and shows the one below, handing it an
 * intent. Back presses go through popFragment unless the top fragment is animating. When only one
 * fragment is left, the activity finishes instead.
 */
package com.dorsatra.dzpy.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dorsatra.dzpy.R;

import java.util.Stack;

public class FragmentTranslucentActivity extends BaseFragmentActivity {

	public FragmentManager fragmentManager2;
	private Stack<AnimatedFragment> fragmentStack2;

	protected int enterAnim2 = R.anim.slide_left_in;
	protected int exitAnim2 = R.anim.slide_left_out;
	protected int popEnterAnim2 = R.anim.slide_right_in;
	protected int popExitAnim2 = R.anim.slide_right_out;
	private int containerId2;

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setImmersiveUi();

		fragmentStack2 = new Stack<>();
		fragmentManager2 = getSupportFragmentManager();

	}

	/**
	 * super is not called, so nothing is written to outState for this activity or its fragments.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void pushFragment(AnimatedFragment fragment, String tag) {
		FragmentTransaction ft = fragmentManager2.beginTransaction();
		ft.add(containerId2, fragment, tag);
		ft.show(fragment);
		ft.commit();

		fragmentStack2.push(fragment);
	}

	@Override
	public void replaceFragment(AnimatedFragment fragment, String tag) {
		FragmentTransaction ft = fragmentManager2.beginTransaction();
		ft.setCustomAnimations(enterAnim2, exitAnim2, popEnterAnim2, popExitAnim2);//设置动画事件
		// peek throws EmptyStackException when the stack is empty, so a first fragment must
		// already have been pushed.
		ft.hide(fragmentStack2.peek());
		ft.add(containerId2, fragment, tag);
		ft.show(fragment);
		ft.commit();
		// The outgoing fragment is told after the commit, which the fragment manager runs
		// asynchronously.
		fragmentStack2.peek().onAnimationReady();
		fragmentStack2.push(fragment);
	}

	@Override
	public void onBackPressed() {
		// The back press is ignored while the top fragment's shouldAnimate() returns true.
		if (!(fragmentStack2!=null && fragmentStack2.size()>0 && fragmentStack2.lastElement().shouldAnimate())) {
			popFragment(null);
		}
	}
	@Override
	public void popFragment(Intent intent) {
		// With one fragment or none left, the activity finishes instead of leaving the container
		// empty.
		if (fragmentStack2.size()>1) {
			FragmentTransaction ft = fragmentManager2.beginTransaction();
			// The animation order is reversed compared with replaceFragment, so the page slides
			// back out the way it came in.
			ft.setCustomAnimations(popEnterAnim2, popExitAnim2, enterAnim2, exitAnim2); // 反向动画
			ft.remove(fragmentStack2.pop());
			ft.show(fragmentStack2.peek());
			// commitAllowingStateLoss lets a pop go ahead even after the state has been saved.
			ft.commitAllowingStateLoss();
			// The fragment now on top receives the intent, which is null when the pop came from
			// the back key.
			fragmentStack2.peek().onIntentReceived(intent);
		}else{

			finish();
		}
	}
	@Override
	public void setContainerId(int id){
		this.containerId2= id;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



}
