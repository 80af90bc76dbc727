/*
 * First-run guide made of three full-screen image pages, each with its own colour band. The page
 * views are built once in setupViews and served by GuidePagerAdapter, with a circle indicator and
 * a custom page transformer attached. Selecting the last page slides the start button in from the
 * left edge to the horizontal centre. Selecting any other page hides it. The button's click
 * listener ends the guide.
 */
package com.dorsatra.dzpy.activity;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.autoviewpager.CirclePageIndicator;

import java.util.ArrayList;

public class GuidePagerActivity extends FragmentTranslucentActivity implements ViewPager.OnPageChangeListener{


	private ViewPager viewPager;
	private CirclePageIndicator indicator;
	ArrayList<View> pageViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidepager);

		setupViews();
	}


	ImageView startButton;

	private int imageHeight;
	private void setupViews() {
		// Scales a 1133-pixel height from a 1334-pixel-tall design to the real screen; for
		// example, a 1920-pixel screen gives 1920 / 1334 * 1133, which truncates to 1630. The
		// start button is placed 14dp below this height.
		imageHeight=(int) (UiHelper.getInstance().getScreenHeight(this)/1334f*1133);
		int color1=Color.parseColor("#75e1da");
		int color2=Color.parseColor("#5dcbf9");
		int color3=Color.parseColor("#62d5ce");
		
		viewPager = (ViewPager) findViewById(R.id.pager);
		int[] imageResIds = new int[] { R.drawable.slide_bg_1,R.drawable.slide_bg_2,R.drawable.slide_bg_3 };

		pageViews = new ArrayList<View>();
		for (int i = 0; i < imageResIds.length; i++) {
			View v = LayoutInflater.from(this).inflate(R.layout.guide_pager_item,null);
			ImageView imgView = (android.widget.ImageView) v. findViewById(R.id.image_bg);
			
			View line= v. findViewById(R.id.layout_color);
			// Page 0 gets color1, page 1 gets color2, and every later index gets color3.
			if (i == 0) {
				line.setBackgroundColor(color1);
			}else if (i == 1) {
				line.setBackgroundColor(color2);
			}else{
				line.setBackgroundColor(color3);
			}
			
			imgView.setImageResource(imageResIds[i]);
			pageViews.add(v);
			// Only the last page has the start button. onPageSelected relies on it being set here.
			if (i == imageResIds.length - 1) {
				startButton = (ImageView) v.findViewById(R.id.btn_start_home);
				startButton.setOnClickListener(new GuideFinishClickListener(this));
			}
		}
		viewPager.setAdapter(new GuidePagerAdapter(this));
		// The limit of 4 is above the page count of 3, so every page stays attached and none is
		// rebuilt while swiping.
		viewPager.setOffscreenPageLimit(4);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
		viewPager.addOnPageChangeListener(this);
		viewPager.setPageTransformer(true, new GuidePageTransformer(this));
	}


	@Override
	public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (position == pageViews.size() - 1) {
			startButton.setVisibility(View.VISIBLE);
			// startX centres the button on the screen; the animation runs from -width, just off
			// the left edge, to startX in 420 ms, and GuideAnimatorListener receives each value.
			float startX=UiHelper.getInstance().getScreenWidth(this)/2-startButton.getMeasuredWidth()/2;
			startButton.setY(imageHeight+UiHelper.getInstance().dpToPx(getApplication(), 14f));
			ValueAnimator animator=ValueAnimator.ofFloat(-startButton.getMeasuredWidth(), startX);
			animator.setDuration(420);
			animator.addUpdateListener(new GuideAnimatorListener(this));
			animator.start();
		} else {
			startButton.setVisibility(View.GONE);
		}
	}

	

	@Override
	public void onPageScrollStateChanged(int state) {
		

	}



}
