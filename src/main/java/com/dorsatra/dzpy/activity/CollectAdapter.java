/*
 * Binds a user's saved-drug records to swipeable list rows. The activity fills the record list
 * through addItems, removeItem and clearItems. fillValues reads the linked drug from each record
 * and fills in the name, maker, image, a 0-100 rating bar and colored tags. It also wires a tap on
 * the row surface to FavoriteItemClickListener and the delete button behind the swipe to
 * DeleteItemClickListener, and both call back into the owning activity.
 */
package com.dorsatra.dzpy.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.model.Tag;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.widget.FlexibleRatingBar;
import com.dorsatra.dzpy.widget.FlowLayout;
import com.dorsatra.dzpy.widget.StrokeColorText;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

class CollectAdapter extends BaseSwipeAdapter {

	final CollectActivity activity;
	/**
	 * Collection records in display order; each must hold a linked object under the "drug" key,
	 * which fillValues casts to DrugItem.
	 */
	private List<ParseObject> items = new ArrayList<ParseObject>();
	
	CollectAdapter(CollectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Tells the swipe base class which child of each row is the SwipeLayout it manages.
		return R.id.swipe;
	}

    @Override
    public View generateView(int position, ViewGroup parent) {
        // 获取swipe的layout
    	return LayoutInflater.from(activity).inflate(R.layout.list_item_drug, null);
    }

	@Override
	public void fillValues(final int position, View view) {
		// 获取drug实体
		DrugItem item = (DrugItem) items.get(position).getParseObject("drug");
		view.findViewById(R.id.drug_item_surface).setOnClickListener(
				new FavoriteItemClickListener(this, item));

		// ViewCache lookups stand in for a separate view holder; they run on every bind, since
		// generateView only inflates.
		ImageView recommend = (ImageView) ViewCache
				.findCachedView(view, R.id.recommend_img);
		ImageView icon = (ImageView) ViewCache
				.findCachedView(view, R.id.drug_image);
		TextView productText = (TextView) ViewCache.findCachedView(view,
				R.id.drug_product_name_text);
		TextView factoryText = (TextView) ViewCache
				.findCachedView(view, R.id.drug_factory_text);
		FlowLayout tagLayout = (FlowLayout) ViewCache.findCachedView(view,
				R.id.tag_flow_layout);
		TextView delete = (TextView) ViewCache.findCachedView(view,
				R.id.delete_button);
		TextView collect = (TextView) ViewCache.findCachedView(view,
				R.id.collect_button);
		TextView share = (TextView) ViewCache
				.findCachedView(view, R.id.share);
		SwipeLayout swipeLayout = (SwipeLayout) ViewCache
				.findCachedView(view, R.id.swipe);
		View drugStar = ViewCache.findCachedView(view,
				R.id.drug_star);
		// The star and recommend badges of the shared drug row layout are hidden in this list.
		drugStar.setVisibility(View.GONE);
		recommend.setVisibility(View.GONE);

		// Both swipe directions are switched on during each bind.
		swipeLayout.setRightSwipeEnabled(true);
		swipeLayout.setLeftSwipeEnabled(true);
		
		float score = item.getTotalScore();
		FlexibleRatingBar ratingBar = (FlexibleRatingBar) ViewCache
				.findCachedView(view, R.id.rating_bar);
		ratingBar.setMax(100);
		// The score is scaled by 20 onto the bar's 0-100 range and rounded, e.g. 4.3 becomes
		// rint(86.0) = 86; the text below shows it with one decimal as "4.3分".
		ratingBar.setProgress((int) Math.rint(score * 20));
		TextView ratingScore = (TextView) ViewCache.findCachedView(view, R.id.drug_score_text);
		ratingScore.setText(String.format("%.1f分", score));
		
		// 标签
		tagLayout.removeAllViews();
		// Tags from the previous bind were cleared just above; new ones are built in a fixed
		// order: prescription or OTC class (prescription wins when both apply), then drug
		// category, then the two flag tags.
		List<Tag> drawLabels = new ArrayList<Tag>();
		if (item.isRX()) {
			Tag label = new Tag();
			label.setName("处方");
			label.setColor(activity.getResources().getColor(R.color.prescription));
			drawLabels.add(label);
		} else if (!TextUtils.isEmpty(item.getOTC())) {
			Tag label = new Tag();
			label.setColor(Color.parseColor("#cc5d63"));
			label.setName("OTC" + item.getOTC());
			drawLabels.add(label);
		}
		if (!TextUtils.isEmpty(item.getProductCate())) {
			String cate = item.getProductCate();
			// Both category values map to the same tag; any other category adds no category tag.
			if (cate.equals("中药") || cate.equals("中成药")) {
				Tag label = new Tag();
				label.setColor(Color.parseColor("#6fc0ff"));
				label.setName("中药");
				drawLabels.add(label);
			} else if (cate.equals("化学药品")) {
				Tag label = new Tag();
				label.setColor(Color.parseColor("#6fc0ff"));
				label.setName("西药");
				drawLabels.add(label);
			}
		}
		if (item.isBaseDrug()) {
			Tag label = new Tag();
			label.setColor(Color.parseColor("#e7ca2f"));
			label.setName("基");
			drawLabels.add(label);
		}
		if (item.isYibaoDrug()) {
			Tag label = new Tag();
			label.setColor(Color.parseColor("#6fc0ff"));
			label.setName("保");
			drawLabels.add(label);

		}
		// One margin params object is shared by every tag view added below; the margins are raw
		// pixels, not dp.
		ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
				ViewGroup.MarginLayoutParams.WRAP_CONTENT,
				ViewGroup.MarginLayoutParams.WRAP_CONTENT);
		lp.leftMargin = 5;
		lp.rightMargin = 5;
		lp.topMargin = 5;
		lp.bottomMargin = 5;

		for (int i = 0; i < drawLabels.size(); i++) {
			// A new tag view is inflated for each label on every bind, since the layout was
			// emptied above.
			View tagView = LayoutInflater.from(activity.getApplicationContext())
					.inflate(R.layout.list_item_tag, null);
			StrokeColorText tagText = (StrokeColorText) tagView
					.findViewById(R.id.stroke_color_text_view);
			tagText.setText(drawLabels.get(i).getName());
			tagText.setColor(drawLabels.get(i).getColor());
			tagLayout.addView(tagView, lp);
		}

		// 设置名称
		productText.setText(item.getProductName());
		factoryText.setText(item.getFactory());

		// 设置图片
		List<String> imageItem = item.getImages();
		// Only the first image is shown; with a null or empty list the icon is cleared so the row
		// keeps no earlier picture.
		if (imageItem != null && imageItem.size() > 0) {
			ImageUtils.displayImageWithPlaceholder(imageItem.get(0), icon,
					R.drawable.ic_loading);
		} else {
			icon.setImageDrawable(null);
		}
		// Only the delete action stays visible in the swipe panel.
		collect.setVisibility(View.GONE);
		share.setVisibility(View.GONE);
		delete.setText("删除");
		UiHelper helper = UiHelper.getInstance();
		ViewGroup.LayoutParams params = view.findViewById(R.id.bottom_wrapper_2).getLayoutParams();
		// Sets the revealed panel to 80 dp, converted to pixels for this device.
		params.width = helper.dpToPx(activity.getApplication(), 80);
		// The position captured here goes to the activity's deleteItem and then to
		// CollectDeleteCallback, which removes the entry at that index.
		delete.setOnClickListener(new DeleteItemClickListener(this, item, position));
	}

	@Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply the positions.
        return position;
    }
    
    /**
     * Appends without checking for duplicates; the caller clears first when page 0 is reloaded.
     */
    public void addItems(List<ParseObject> items) {
    	this.items.addAll(items);
    }
    
    public void removeItem(int position) {
    	items.remove(position);
    }
    
    public void clearItems() {
    	items.clear();
    }
};
