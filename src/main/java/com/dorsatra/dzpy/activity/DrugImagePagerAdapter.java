/*
 * Supplies the drug detail image pager. instantiateItem inflates a fixed-size page per URL and
 * starts its load through ImageUtils with a DrugImageLoadingListener. It returns the page view
 * itself as the key that isViewFromObject and destroyItem rely on.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.UiHelper;

/**
 * One page per image URL; item must be non-null. A drug without images (as a user adds one) has
 * no pages.
 */
class DrugImagePagerAdapter extends android.support.v4.view.PagerAdapter {
    final DrugDetailActivity activity;
    final DrugItem item;
    DrugImagePagerAdapter(DrugDetailActivity activity, DrugItem item){
    this.activity = activity; this.item = item; }

    @Override
    public int getCount() {
      return item.getImages() == null ? 0 : item.getImages().size();
    }

    /**
     * The key from instantiateItem is the page view, so a page matches only its own view.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
      return view.equals(o);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      String image = item.getImages().get(position);
      View view = LayoutInflater.from(activity.getApplication()).inflate(R.layout.adapter_drug_image, null);
      ImageView imageView = (ImageView) view.findViewById(R.id.drug_image);
      // Sets 25 dp of horizontal padding and 5 dp of vertical padding, converted to pixels for
      // this screen.
      imageView.setPadding(UiHelper.getInstance().dpToPx(activity.getApplication(), 25), UiHelper.getInstance().dpToPx(activity.getApplication(), 5), UiHelper.getInstance().dpToPx(activity.getApplication(), 25), UiHelper.getInstance().dpToPx(activity.getApplication(), 5));
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      // Pages are 260 dp high whatever the image shape; the pager's own scale comes from
      // DrugImageLoadingListener.
      AbsListView.LayoutParams root_params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiHelper.getInstance().dpToPx(activity.getApplication(), 260));
      view.setLayoutParams(root_params);
      // A null or empty URL still adds a blank page, with no load and no tag.
      if (image != null && !TextUtils.isEmpty(image)) {
        ImageUtils.displayImageWithListener(image, imageView, new DrugImageLoadingListener(this));
        // 给view设置一个tag
        view.setTag(image);
      }
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      // Index 0 inserts the page before the container's existing children.
      container.addView(view, 0, params);
      view.requestLayout();
      container.requestLayout();
      return view;
    }
  }
