/*
 * Preview of the whole selection. It builds one page per image in
 * SelectImageActivity.selectedImages, each with a checkbox flag that starts true. Changing page
 * shows that page's flag in the shared checkbox, and toggling the box writes the flag back.
 * ConfirmClickListener then drops unchecked images.
 */
package com.dorsatra.dzpy.activity.localpic;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.utils.ImageCompressUtil;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.photoview.PhotoView;
import com.dorsatra.dzpy.widget.photoview.ScrollViewPager;

import java.util.ArrayList;

public class ShowPicsActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {
	ArrayList<View> pageViews;
	ScrollViewPager viewPager;
	private PicPagerAdapter pagerAdapter;
	private CheckBox selectBox;
	private ArrayList<String> picPaths;
	/**
	 * Indexes match selectedImages and pageViews: one flag per page.
	 */
	boolean[] checkedFlags;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scroll_view_pager_layout);

		initPages();

	}

	private void initPages() {
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle("预览");
		viewPager = (ScrollViewPager) findViewById(R.id.viewPager);
		viewPager.setOnPageChangeListener(this);
		selectBox = (CheckBox) findViewById(R.id.checkbox);
		// The box starts checked because every flag starts true; no listener is attached yet.
		selectBox.setChecked(true);

		titleBar.setOnLeftClickListener(new ShowPicsBackListener(this));
		titleBar.addRightText("确定", new ConfirmClickListener(this));
		pagerAdapter = new PicPagerAdapter(this);
		pagerAdapter = new PicPagerAdapter(this);
		pageViews = new ArrayList<View>();
		picPaths = new ArrayList<String>();
		for (ChoosePicBean j : SelectImageActivity.selectedImages) {
			picPaths.add(j.getPath());
		}
		checkedFlags = new boolean[picPaths.size()];
		for (int i = 0; i < picPaths.size(); i++) {
			View view = getLayoutInflater().inflate(R.layout.image_page, null);
			PhotoView photoView = (PhotoView) view
					.findViewById(R.id.imageView);
			// Each bitmap is decoded here, on the main thread, while the screen is created.
			photoView.setImageBitmap(ImageCompressUtil.loadRotatedBitmap(
					ShowPicsActivity.this, picPaths.get(i)));
			pageViews.add(view);
			checkedFlags[i] = true;
		}

		viewPager.setAdapter(pagerAdapter);

		// The listener is attached last; attached earlier, setChecked(true) above would index the
		// flags array before it exists.
		selectBox.setOnCheckedChangeListener(new CheckedChangeListener(this));

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Setting the box fires CheckedChangeListener, which writes the same value back to the
		// current page's flag.
		selectBox.setChecked(checkedFlags[viewPager.getCurrentItem()]);
	}

}
