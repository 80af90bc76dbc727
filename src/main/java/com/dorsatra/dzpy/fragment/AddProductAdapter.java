/*
 * Binds each PharmacyDrug in the list it shares with AddProductFrag to a swipeable row.
 * generateView inflates a row, and fillValues fills it on every bind, reading the fragment's
 * editMode and cateDefault to pick the selection icon, the swipe state and which action buttons
 * show. Taps and action buttons call back into the fragment (showPriceDialog, updateSale,
 * updateUnsold, showActionSheet, updateRecommend), which saves the drug and notifies the adapter,
 * so fillValues runs again with the new state. In edit mode a selection lives in two places, each
 * drug's chose flag and the parent DrugWareFrag's selectedIds, and the code changes both together.
 */
package com.dorsatra.dzpy.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseFragmentActivity;
import com.dorsatra.dzpy.activity.DrugDetailActivity;
import com.dorsatra.dzpy.model.PharmacyDrug;
import com.dorsatra.dzpy.model.Tag;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.widget.FlexibleRatingBar;
import com.dorsatra.dzpy.widget.FlowLayout;
import com.dorsatra.dzpy.widget.StrokeColorText;
import com.dorsatra.dzpy.widget.picker.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Swipe adapter for the drug rows of AddProductFrag; it keeps no row state of its own and takes
 * edit mode, tab and selection from the fragment on every bind.
 */
class AddProductAdapter extends BaseSwipeAdapter {

	/**
	 * The same list object the fragment created and passed in, so its clears, appends and removes
	 * show here once the adapter is notified; index in fillValues refers into it.
	 */
	private List<PharmacyDrug> drugs;
	BaseFragmentActivity activity;
	/**
	 * Read on every bind for editMode, cateDefault, drugs, adapter and imageLoader, and called
	 * back for every row action.
	 */
	final AddProductFrag frag;

	public AddProductAdapter(AddProductFrag frag, BaseFragmentActivity activity,
			List d) {
		this.frag = frag;
		this.activity = activity;
		this.drugs = d;
	}

	@Override
	public int getCount() {
		return drugs.size();
	}

	@Override
	public Object getItem(int position) {
		return drugs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change when rows are inserted or removed above.
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// Tells BaseSwipeAdapter which view inside the row is the SwipeLayout to open and close.
		return R.id.swipe_layout;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		// Inflated with no parent, so the root's layout_* attributes are not resolved against the
		// list here.
		return LayoutInflater.from(activity).inflate(
				R.layout.list_item_add_product, null);
	}

	@Override
	public void fillValues(final int index, View view) {
		// Views come from ViewCache because rows are recycled and fillValues runs on every bind;
		// every value below must be set in each branch or an old row's state shows through.
		ImageView iv_select = (ImageView) ViewCache.findCachedView(view, R.id.iv_select);
		ImageView iv_logo = (ImageView) ViewCache.findCachedView(view, R.id.iv_logo);
		TextView tv_name = (TextView) ViewCache.findCachedView(view, R.id.tv_name);
		TextView tv_factory = (TextView) ViewCache.findCachedView(view, R.id.tv_factory);
		FlowLayout fl = (FlowLayout) ViewCache.findCachedView(view, R.id.fl_tags);
		TextView btn_shelf = (TextView) ViewCache.findCachedView(view, R.id.btn_shelf);
		TextView btn_recommend = (TextView) ViewCache
				.findCachedView(view, R.id.btn_recommend);
		TextView btn_sale = (TextView) ViewCache.findCachedView(view, R.id.btn_sale);
		final SwipeLayout swipeLayout = (SwipeLayout) ViewCache.findCachedView(view,
				R.id.swipe_layout);
		View layout_price = ViewCache.findCachedView(view, R.id.layout_price);
		TextView tv_price_sale = (TextView) ViewCache.findCachedView(view,
				R.id.tv_price_sale);
		TextView tv_price = (TextView) ViewCache.findCachedView(view, R.id.tv_price);
		// The strike-through flag is added to the existing paint flags.
		tv_price.setPaintFlags(tv_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		View tv_recommend = ViewCache
				.findCachedView(view, R.id.badge_recommend);
		View tv_sale = ViewCache.findCachedView(view, R.id.badge_sale);
		View icon_unsold=ViewCache.findCachedView(view, R.id.icon_unsold);
		
		final PharmacyDrug drug = drugs.get(index);
		// Swiping is turned off in edit mode so a row gesture can only toggle selection.
		if(frag.editMode){
			iv_select.setImageResource(drug.isChose()?R.drawable.ic_chosed:R.drawable.ic_unchose);
			iv_select.setVisibility(View.VISIBLE);
			swipeLayout.setLeftSwipeEnabled(false);
			swipeLayout.setRightSwipeEnabled(false);
		}else{
			iv_select.setVisibility(View.GONE);
			swipeLayout.setLeftSwipeEnabled(true);
			swipeLayout.setRightSwipeEnabled(true);
		}
		view.findViewById(R.id.swipe_wrapper).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The selectedIds change is chosen from the old chose value before it is flipped:
				// an unchosen drug has its id added and then becomes chosen, and a chosen one the
				// reverse.
				if(frag.editMode){
					if(drug.isChose()){
						((DrugWareFrag)frag.getParentFragment()).selectedIds.remove(drug.getObjectId());
					}else{
						((DrugWareFrag)frag.getParentFragment()).selectedIds.add(drug.getObjectId());
					}
					// frag.drugs.get(index) is the same object as drug, since the adapter shares
					// the fragment's list.
					frag.drugs.get(index).setChose(!frag.drugs.get(index).isChose());
					frag.adapter.notifyDataSetChanged();
				}else if (drug.getDrug() != null) {
					HashMap<String, String> map = new HashMap<>();
					map.put("name", drug.getProductName());
					CommonUtils.reportEvent(activity, "detail_drug_shop", map, 0);
					DrugDetailActivity.launch(activity, drug.getDrug());
				}
			}});
		view.findViewById(R.id.swipe_wrapper).setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				final CustomDialog mCustomDialog = new CustomDialog(
						activity);
				mCustomDialog.setLayout(R.layout.dialog_layout_delete);
				mCustomDialog.show();
				return true;
			}
		});
		// replaces the long-click listener set just above
		view.findViewById(R.id.swipe_wrapper).setOnLongClickListener(
				new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
							// A long press marks this row chosen and adds its id before the parent
							// switches edit mode on, so the pressed row starts out selected.
							frag.drugs.get(index).setChose(true);
							((DrugWareFrag)frag.getParentFragment()).selectedIds.add(drug.getObjectId());
							((DrugWareFrag)frag.getParentFragment()).setEditMode(true);
						return true;
					}

				});
		// Labels are set from the drug's flags here; the tab branches further down may overwrite
		// them.
		btn_recommend.setText(drug.isRecommend() ? "取消推荐" : "加入推荐");
		tv_recommend.setVisibility(drug.isRecommend() ? View.VISIBLE
				: View.GONE);
		tv_sale.setVisibility(drug.isSale() ? View.VISIBLE : View.GONE);
		btn_sale.setText(drug.isSale() ? "取消优惠" : "加入优惠");
		icon_unsold.setVisibility(drug.isUnsold()?View.VISIBLE:View.GONE);
		// The original and sale prices appear only for drugs on sale.
		if (drug.isSale()) {
			layout_price.setVisibility(View.VISIBLE);
			tv_price.setText("￥" + drug.getPrice());
			tv_price_sale.setText("￥" + drug.getSalePrice());
		}else{
			layout_price.setVisibility(View.GONE);
		}

		float score = drug.getTotalScore();

		FlexibleRatingBar ratingBar = (FlexibleRatingBar) ViewCache.findCachedView(view,
				R.id.rb_health_index);
		ratingBar.setMax(100);
		// The score drives a bar of maximum 100 at 20 points per unit, so a score of 5 fills it
		// and 4.3 gives rint(86.0) = 86; the text shows one decimal.
		ratingBar.setProgress((int) Math.rint(score * 20));
		TextView tv_score = (TextView) ViewCache.findCachedView(view, R.id.tv_score);
		tv_score.setText(String.format("%.1f分",
				score));

		// Old tag views are removed first, because a recycled row still holds the tags of the drug
		// it showed before.
		fl.removeAllViews();
		List<Tag> tags = new ArrayList<Tag>();
		// A prescription drug gets only its prescription tag; the OTC tag, named "OTC" plus the
		// drug's OTC value, is added only for non-prescription drugs that have one.
		if (drug.isRX()) {
			Tag tag = new Tag();
			tag.setName("处方");
			tag.setColor(frag.getResources().getColor(R.color.color_3c2d4d));
			tags.add(tag);
		} else {
			if (!TextUtils.isEmpty(drug.getOTC())) {
				Tag tag = new Tag();
				tag.setColor(Color.parseColor("#cc5d63"));
				tag.setName("OTC" + drug.getOTC());
				tags.add(tag);
			}
		}
		if (!TextUtils.isEmpty(drug.getProductCate())) {
			String cate = drug.getProductCate();
			// Two category values map to one tag, and one other value to a second tag; any other
			// category gets none.
			if (cate.equals("中药") || cate.equals("中成药")) {
				Tag tag = new Tag();
				tag.setColor(Color.parseColor("#6fc0ff"));
				tag.setName("中药");
				tags.add(tag);
			} else if (cate.equals("化学药品")) {
				Tag tag = new Tag();
				tag.setColor(Color.parseColor("#6fc0ff"));
				tag.setName("西药");
				tags.add(tag);
			}
		}
		if (drug.isBaseDrug()) {
			Tag tag = new Tag();
			tag.setColor(Color.parseColor("#e7ca2f"));
			tag.setName("基");
			tags.add(tag);
		}
		if (drug.isYibao()) {
			Tag tag = new Tag();
			tag.setColor(Color.parseColor("#6fc0ff"));
			tag.setName("保");
			tags.add(tag);
		}
		// One params object is shared by every tag in this bind, with 5-pixel margins set
		// directly, not converted from dp.
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 5;
		params.rightMargin = 5;
		params.topMargin = 5;
		params.bottomMargin = 5;
		for (int i = 0; i < tags.size(); i++) {
			View v = LayoutInflater.from(activity).inflate(
					R.layout.strock_color_text, null);
			StrokeColorText txt = (StrokeColorText) v
					.findViewById(R.id.txt_stroke_color);
			txt.setText(tags.get(i).getName());
			txt.setColor(tags.get(i).getColor());
			fl.addView(v, params);
		}
		// The tab the fragment was opened with narrows the actions: the sale tab and the recommend
		// tab each keep only their own button, relabelled by the drug's state.
		if (frag.cateDefault.equals(CateDefault.SALE)) {
			btn_recommend.setVisibility(View.GONE);
			if (drug.isSale()) {
				btn_sale.setText("移除优惠");
			} else {
				btn_sale.setText("添加");
			}
			btn_shelf.setVisibility(View.GONE);
			// With a single button left, the action area is narrowed to 80 dp.
			view.findViewById(R.id.layout_action).getLayoutParams().width = UiHelper
					.getInstance().dpToPx(activity, 80);

		} else if (frag.cateDefault.equals(CateDefault.RECOMMEND)) {
			btn_sale.setVisibility(View.GONE);
			if (frag.drugs.get(index).isRecommend())
				btn_recommend.setText("移除推荐");
			else
				btn_recommend.setText("添加");
			btn_shelf.setVisibility(View.GONE);
			view.findViewById(R.id.layout_action).getLayoutParams().width = UiHelper
					.getInstance().dpToPx(activity, 80);
		} else if (frag.cateDefault == CateDefault.SOLD_OUT) {
			btn_sale.setVisibility(View.GONE);
			btn_recommend.setVisibility(View.GONE);
			btn_shelf.setText("上架");
			view.findViewById(R.id.layout_action).getLayoutParams().width = UiHelper
					.getInstance().dpToPx(activity, 80);
		}

		tv_name.setText(drug.getProductName());
		tv_factory.setText(drug.getFactory());

		List<String> images = drug.getImages();
		// Only the first image is shown, and with no images iv_logo gets its default image back.
		if (images != null && images.size() > 0) {
			ImageUtils.displayImageWithLoader(frag.imageLoader,
					images.get(0), iv_logo,
					R.drawable.default_goods_img);
		} else {
			iv_logo.setImageResource(R.drawable.ph_image);
		}

		btn_sale.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				swipeLayout.close();
				// A drug not on sale opens the price dialog first; one already on sale is taken
				// off sale at once, and the null prices make updateSale store 0 for both.
				if (!drug.isSale()) {
					frag.showPriceDialog(drug, index);
				} else {
					frag.updateSale(drug, false,null,null);
				}
			}
		});
		btn_shelf.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// On the sold-out tab the shelf button flips the unsold flag directly; elsewhere
				// it opens the action sheet with shelve, delete and, inside a category, remove.
				if (frag.cateDefault == CateDefault.SOLD_OUT)
					frag.updateUnsold(drug.isUnsold(), drug);
				else
					frag.showActionSheet(drug.isUnsold(), drug);
				swipeLayout.close();
			}
		});
		btn_recommend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				swipeLayout.close();
				// Passes the opposite of the current flag, so each tap toggles the recommendation.
				frag.updateRecommend(drug, !drug.isRecommend());
			}
		});

	}
}
