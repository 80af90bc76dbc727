/*
 * Shows a pull-to-refresh, swipeable list of pharmacy drugs in either promotion (SALE) or
 * recommendation mode, chosen by the "from" argument. onCreateView reads the arguments and builds
 * the views, then onActivityCreated starts loading: refreshDrugList when there is no category id,
 * loadDrugList otherwise. The inner adapter binds each ResultsEntity to a row, builds its tag
 * chips and wires swipe actions back into the fragment: editing prices through showPriceDialog and
 * then setDrugSale, cancelling a sale, or cancelling a recommendation. The fragment and adapter
 * share page, category, keyword, state and selectMode. In select mode a tap toggles a row's choice
 * and updates the parent fragment's selectedIds instead of opening the detail screen.
 */
package com.dorsatra.dzpy.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.AnimatedFragment;
import com.dorsatra.dzpy.activity.BaseFragmentActivity;
import com.dorsatra.dzpy.activity.DrugDetailActivity;
import com.dorsatra.dzpy.fragment.CateDefault;
import com.dorsatra.dzpy.model.AddProductResult.ResultsEntity;
import com.dorsatra.dzpy.model.Tag;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.widget.FlexibleRatingBar;
import com.dorsatra.dzpy.widget.FlowLayout;
import com.dorsatra.dzpy.widget.OnTitleBarBackListener;
import com.dorsatra.dzpy.widget.StrokeColorText;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.OnLoadMoreListener;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrugRecommendFrag extends AnimatedFragment{

	/**
	 * Set only when the host is a BaseFragmentActivity, and stays null otherwise; toasts,
	 * popFragment and dialog creation all go through it.
	 */
	BaseFragmentActivity activity;

	private SwipeRefreshListView listView;
	DrugRecommendAdapter adapter;
	ImageLoader imageLoader;
	/**
	 * Defaults to RECOMMEND and is replaced by the "from" argument in onCreateView whenever
	 * arguments exist.
	 */
	CateDefault category = CateDefault.RECOMMEND;
	private Dialog loadingDialog;
	/**
	 * Checked first by loadDrugList and refreshDrugList, which return at once while it is true.
	 */
	private boolean isLoading;
	/**
	 * Reset to 1 on view creation, on a pull refresh outside search, on a "refresh" intent and on
	 * a refreshing search.
	 */
	int page = 1;
	private TitleBarView titleBar;
	private View emptyView;
	/**
	 * Comes from the "isTitle" argument, defaulting to true, and decides the title bar's
	 * visibility in initViews.
	 */
	private boolean showTitle;
	/**
	 * Comes from the "category_id" argument, defaulting to empty. At start it picks loadDrugList
	 * over refreshDrugList, and in a search it adds an "&cid=" suffix.
	 */
	private String categoryId;
	/**
	 * Read by the adapter on every bind: in select mode rows show a choice flag, swiping is
	 * disabled and a tap toggles the selection.
	 */
	boolean selectMode;
	/**
	 * Set by searchDrugs; SEARCH makes pull-to-refresh rerun the search with the stored keyword.
	 */
	SearchState state;
	/**
	 * The adapter stores this same list reference, so the rows reflect its contents after
	 * notifyDataSetChanged.
	 */
	private ArrayList<ResultsEntity> drugList;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof BaseFragmentActivity) {
			this.activity = (BaseFragmentActivity) activity;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so categoryId, category and the views are already set when
		// loading starts.
		if (TextUtils.isEmpty(categoryId))
			refreshDrugList(true);
		else
			loadDrugList(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.frag_recommend, null);
		// A recreated view starts again from the first page.
		page = 1;
		if (getArguments() != null) {
			// Arguments, when present, must carry "from", because initViews calls equals on
			// category.
			category = (CateDefault) getArguments().getSerializable("from");
			showTitle = getArguments().getBoolean("isTitle", true);
			categoryId = getArguments().getString("category_id", "");
		}
		// Runs after the arguments are read, because the title text and its visibility depend on
		// category and showTitle.
		initViews(convertView);
		return convertView;
	}

	// Dialog for entering the original and the discounted price of a drug
	final void showPriceDialog(final ResultsEntity drug, final int position) {
		final Dialog dialog = new Dialog(activity, R.style.MyDialogTheme);
		dialog.setContentView(R.layout.dialog_no_drug_id);
		// The dialog is the screen width less 80 dp, which leaves 40 dp on each side.
		dialog.findViewById(R.id.root).getLayoutParams().width = UiHelper.getInstance().getScreenWidth(activity)
				- UiHelper.getInstance().dpToPx(activity, 80);
		final EditText priceEdit = ((EditText) dialog.findViewById(R.id.my_price));
		final EditText salePriceEdit = ((EditText) dialog.findViewById(R.id.sale_price));
		View cancel = dialog.findViewById(R.id.cancel);
		View sure = dialog.findViewById(R.id.sure);
		// Fields are prefilled only for nonzero values, so a drug without a price opens with empty
		// boxes.
		if (drug.getSale_price() != 0)
			salePriceEdit.setText(drug.getSale_price() + "");
		if (drug.getPrice() != 0)
			priceEdit.setText(drug.getPrice() + "");
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order: original price empty, sale price empty, either price
				// parsing to 0, then sale not below original. For example, original 20 and sale 25
				// is rejected and the sale box is cleared. Original 20 and sale 15 dismisses the
				// dialog and calls setDrugSale with is_sale true, "15" and "20".
				if (TextUtils.isEmpty(priceEdit.getText().toString().trim())) {
					activity.showToast("请输入原价");
				} else if (TextUtils.isEmpty(salePriceEdit.getText().toString().trim())) {
					activity.showToast("请输入优惠后价格");
				} else {
					float origin = CommonUtils.parseFloatSafe(priceEdit.getText().toString().trim());
					float sale = CommonUtils.parseFloatSafe(salePriceEdit.getText().toString().trim());
					if (sale == 0 || origin == 0) {
						activity.showToast("价格不能为0");
					} else if (sale >= origin) {
						activity.showToast("优惠价格必须小于原价，请重新输入");
						salePriceEdit.setText("");
					} else {
						dialog.dismiss();
						// The trimmed text is passed on, not the parsed floats, so the body
						// carries the prices as the user typed them.
						setDrugSale(drug.getPharmacy_drug_id(), true, position, salePriceEdit.getText().toString()
								.trim(), priceEdit.getText().toString().trim());
					}
				}
			}
		});
		dialog.show();
	}

	private void initViews(View parent) {
		drugList = new ArrayList<ResultsEntity>();
		titleBar = (TitleBarView) parent.findViewById(R.id.titlebar);
		// Only SALE and RECOMMEND set a title; any other category keeps the layout's text.
		if (category.equals(CateDefault.SALE)) {
			titleBar.setTitle("优惠促销");
		} else if (category.equals(CateDefault.RECOMMEND)) {
			titleBar.setTitle("药品推荐");
		}
		titleBar.setOnLeftClickListener(new OnTitleBarBackListener() {
			@Override
			public void onBackClick() {
				activity.popFragment(null);
			}
		});
		listView = (SwipeRefreshListView) parent.findViewById(R.id.listview);
		// Inflated without a parent and handed to the list, which shows it while the adapter has
		// no rows.
		emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view_normal, null);
		((TextView) emptyView.findViewById(R.id.content)).setText("暂无数据,点击刷新");
		listView.setEmptyView(emptyView);
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// In search mode a pull reruns the search with refresh true, which resets page
				// inside searchDrugs; isRecommend is true only for RECOMMEND.
				if (state == SearchState.SEARCH)
					searchDrugs(keyword, category == CateDefault.RECOMMEND, true);
				else {
					page = 1;
					refreshDrugList(true);
				}
			}
		});
		listView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Load more asks for a non-refreshing load; page is not changed here.
				refreshDrugList(false);
			}
		});
		// The adapter gets the fragment so it can read selectMode, category and imageLoader and
		// call the action methods.
		adapter = new DrugRecommendAdapter(this, activity, drugList);
		listView.setAdapter(adapter);
		loadingDialog = UiHelper.getInstance().createLoadingDialog(activity);
		imageLoader = ImageLoader.getInstance();
		// With both flags true, image loading pauses while the list scrolls and while it flings.
		listView.setOnChildScrollListener(new PauseOnScrollListener(imageLoader, true, true));
		if (!showTitle)
			titleBar.setVisibility(View.GONE);
		else
			titleBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the loading dialog's window from outliving the fragment.
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinds all rows on return so changes made while away, such as choice flags, are
		// redrawn. adapter is null if no view was ever created.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * Builds the request body with "is_recommend" as "1" or "0". The adapter's cancel action
	 * passes false, which gives "0".
	 */
	private void recommendDrug(String drugId, final boolean isRecommend, final int position) {
		Map<String, String> body = new HashMap<String, String>();
		body.put("pharmacy_drug_id", drugId);
		body.put("is_recommend", (isRecommend ? 1 : 0) + "");
		loadingDialog.show();
	}

	/**
	 * "is_sale" is "1" or "0", and the prices are added only when non-empty. Cancelling a sale
	 * passes nulls, so its body holds just the id and "0"; the price dialog adds "sale_price" and
	 * "price".
	 */
	final void setDrugSale(String drugId, final boolean isSale, final int position, String salePrice, String price) {
		Map<String, String> body = new HashMap<String, String>();
		body.put("pharmacy_drug_id", drugId);
		body.put("is_sale", (isSale ? 1 : 0) + "");
		if (!TextUtils.isEmpty(salePrice)) {
			body.put("sale_price", salePrice);
		}
		if (!TextUtils.isEmpty(price)) {
			body.put("price", price);
		}
		loadingDialog.show();
	}

	/**
	 * Builds the path from the category and the stored pharmacy id; categories other than SALE and
	 * RECOMMEND leave it empty.
	 */
	private void loadDrugList(boolean refresh) {
		if (isLoading)
			return;
		isLoading = false;
		String url = "";
		if (category.equals(CateDefault.SALE)) {
			url = "onsale_drug/" + SharedPrefsUtils.resetUserInfo(activity).getPharmacy_id();
		} else if (category.equals(CateDefault.RECOMMEND)) {
			url = "recommend_drug/" + SharedPrefsUtils.resetUserInfo(activity).getPharmacy_id();
		}
	}

	/**
	 * Builds the same category-based path as loadDrugList; the refresh flag separates a first-page
	 * load from load-more.
	 */
	final void refreshDrugList(boolean refresh) {
		if (isLoading)
			return;
		isLoading = false;
		String url = "";
		if (category.equals(CateDefault.SALE)) {
			url = "onsale_drug/" + SharedPrefsUtils.resetUserInfo(activity).getPharmacy_id();
		} else if (category.equals(CateDefault.RECOMMEND)) {
			url = "recommend_drug/" + SharedPrefsUtils.resetUserInfo(activity).getPharmacy_id();
		}
	}

	/**
	 * The last non-empty search keyword, reused when a pull refresh happens in search mode.
	 */
	String keyword;

	@Override
	public void onAnimationReady() {
	}

	public void searchDrugs(String keyword, boolean isRecommend, boolean refresh) {
		// An empty keyword leaves search mode and refreshes the normal list with refresh true,
		// whatever refresh was passed.
		if (TextUtils.isEmpty(keyword)) {
			state = SearchState.NO_SEARCH;
			refreshDrugList(true);
		} else {
			if (refresh)
				page = 1;
			this.keyword = keyword;
			state = SearchState.SEARCH;
			String categoryIdSuffix = "";
			// The "&cid=" suffix is built only when the fragment was opened with a category id.
			if (!TextUtils.isEmpty(categoryId)) {
				categoryIdSuffix = "&cid=" + categoryId;
			}
		}
	}

	@Override
	public void onIntentReceived(Intent intent) {
		if (intent != null) {
			// The isEmpty check keeps equals from being called on a missing extra; any value other
			// than "refresh" is ignored.
			if (!TextUtils.isEmpty(intent.getStringExtra("do"))) {
				if (intent.getStringExtra("do").equals("refresh")) {
					page = 1;
					refreshDrugList(true);
				}
			}
		}
	}

	class DrugRecommendAdapter extends BaseSwipeAdapter {

		Context context;
		ArrayList<ResultsEntity> data;
		final DrugRecommendFrag fragment;

		public DrugRecommendAdapter(DrugRecommendFrag fragment, Context context, ArrayList<ResultsEntity> data) {
			this.fragment = fragment;
			this.context = context;
			this.data = data;
		}

		@Override
		public int getCount() {
			// The count follows the list shared with the fragment, so rows change only when that
			// list changes.
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is the position, so ids are not stable when items are inserted or removed.
			return position;
		}

		// id of the swipe layout inside an item
		@Override
		public int getSwipeLayoutResourceId(int position) {
			return R.id.swipe;
		}

		// creates the item view
		@Override
		public View generateView(int position, ViewGroup parent) {
			return LayoutInflater.from(context).inflate(R.layout.swipe_item, null);
		}

		// binds the item at the given position to the view
		@Override
		public void fillValues(final int position, View convertView) {
			ImageView drugImageView = ViewCache.findCachedView(convertView, R.id.drug_icon);
			TextView drugNameView = ViewCache.findCachedView(convertView, R.id.product_name);
			TextView factoryView = ViewCache.findCachedView(convertView, R.id.factory_name);
			FlowLayout flowLayout = ViewCache.findCachedView(convertView, R.id.flow_layout);
			TextView tertiaryActionText = ViewCache.findCachedView(convertView, R.id.ternary_action);
			TextView primaryActionText = ViewCache.findCachedView(convertView, R.id.primary_action);
			TextView secondaryActionText = ViewCache.findCachedView(convertView, R.id.secondary_action);
			final SwipeLayout swipeLayout = ViewCache.findCachedView(convertView, R.id.swipe);
			View salePriceRoot = ViewCache.findCachedView(convertView, R.id.sale_price_root);
			TextView salePrice = ViewCache.findCachedView(convertView, R.id.item_sale_price);
			TextView originPrice = ViewCache.findCachedView(convertView, R.id.origin_price);
			View saleIcon = ViewCache.findCachedView(convertView, R.id.sale_icon);
			// OR-ing the strike-through flag is idempotent, so binding a reused view again is
			// harmless.
			originPrice.setPaintFlags(originPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			final ResultsEntity drug = data.get(position);
			ImageView chooseFlag = ViewCache.findCachedView(convertView, R.id.choose_flag);
			// The score must be a numeric string, or parseFloat throws. The bar's max is 100 and
			// progress is score × 20, rounded: 4.3 gives 86, and 5.0 fills the bar.
			float score = Float.parseFloat(drug.getDrug_base_info().getScore());
			FlexibleRatingBar ratingBar = ViewCache.findCachedView(convertView, R.id.rating_bar);
			ratingBar.setMax(100);
			ratingBar.setProgress((int) Math.rint(score * 20));
			((TextView) ViewCache.findCachedView(convertView, R.id.rating_score)).setText(String.format("%.1f分", score));
			saleIcon.setVisibility(drug.isUnsold() ? View.VISIBLE : View.GONE);
			// The price row shows only for drugs on sale, with the original price struck through
			// beside the sale price.
			if (drug.is_sale()) {
				salePriceRoot.setVisibility(View.VISIBLE);
				originPrice.setText("￥" + drug.getPrice());
				salePrice.setText("￥" + drug.getSale_price());
			} else
				salePriceRoot.setVisibility(View.GONE);
			// Reused row views keep their old chips, so the chips are cleared before the new tags
			// are added.
			flowLayout.removeAllViews();
			ArrayList<Tag> tags = new ArrayList<Tag>();
			// The prescription tag takes precedence, and an OTC tag appears only for
			// non-prescription drugs with an OTC value. Then come the category, base-drug and
			// insurance tags. For example, a prescription chemical drug covered by insurance shows
			// three chips.
			if (drug.getDrug_base_info().isRX()) {
				Tag tag = new Tag();
				tag.setName("处方");
				tag.setColor(fragment.getResources().getColor(R.color.blue));
				tags.add(tag);
			} else if (!TextUtils.isEmpty(drug.getDrug_base_info().getOTC())) {
				Tag tag = new Tag();
				tag.setColor(Color.parseColor("#cc5d63"));
				tag.setName("OTC" + drug.getDrug_base_info().getOTC());
				tags.add(tag);
			}
			if (!TextUtils.isEmpty(drug.getDrug_base_info().getProduct_cate())) {
				String product_cate = drug.getDrug_base_info().getProduct_cate();
				if (product_cate.equals("中药") || product_cate.equals("中成药")) {
					Tag tag = new Tag();
					tag.setColor(Color.parseColor("#6fc0ff"));
					tag.setName("中药");
					tags.add(tag);
				} else if (product_cate.equals("化学药品")) {
					Tag tag = new Tag();
					tag.setColor(Color.parseColor("#6fc0ff"));
					tag.setName("西药");
					tags.add(tag);
				}
			}
			if (drug.getDrug_base_info().isBase_drug()) {
				Tag tag = new Tag();
				tag.setColor(Color.parseColor("#e7ca2f"));
				tag.setName("基");
				tags.add(tag);
			}
			if (drug.getDrug_base_info().isYibao_drug()) {
				Tag tag = new Tag();
				tag.setColor(Color.parseColor("#6fc0ff"));
				tag.setName("保");
				tags.add(tag);
			}
			ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// These margins are raw pixels, not dp.
			marginParams.leftMargin = 5;
			marginParams.rightMargin = 5;
			marginParams.topMargin = 5;
			marginParams.bottomMargin = 5;
			for (int i = 0; i < tags.size(); i++) {
				View view = LayoutInflater.from(context).inflate(R.layout.flowlayout_tag, null);
				StrokeColorText textView = (StrokeColorText) view.findViewById(R.id.tag);
				textView.setText(tags.get(i).getName());
				textView.setColor(tags.get(i).getColor());
				flowLayout.addView(view, marginParams);
			}
			// In select mode both swipe directions are off, so the swipe actions cannot be
			// reached.
			if (fragment.selectMode) {
				if (drug.isChose())
					chooseFlag.setImageResource(R.drawable.selected);
				else
					chooseFlag.setImageResource(R.drawable.select_no);
				chooseFlag.setVisibility(View.VISIBLE);
				swipeLayout.setRightSwipeEnabled(false);
				swipeLayout.setLeftSwipeEnabled(false);
			} else {
				chooseFlag.setVisibility(View.GONE);
				swipeLayout.setRightSwipeEnabled(true);
				swipeLayout.setLeftSwipeEnabled(true);
			}
			convertView.findViewById(R.id.item_root).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The id is removed or added according to the state before the flip, which
					// keeps selectedIds and the choice flags in step. The parent must be a
					// DrugWareFrag whenever select mode is on.
					if (fragment.selectMode) {
						if (drug.isChose()) {
							((DrugWareFrag) fragment.getParentFragment()).selectedIds.remove(drug.getPharmacy_drug_id());
						} else {
							((DrugWareFrag) fragment.getParentFragment()).selectedIds.add(drug.getPharmacy_drug_id());
						}
						data.get(position).setIsChose(!data.get(position).isChose());
						// Rebinding redraws the flipped choice flag.
						fragment.adapter.notifyDataSetChanged();
					} else {
						Intent infoIntent = new Intent(context, DrugDetailActivity.class);
						// Outside select mode a tap opens the detail screen, with the drug's
						// getDrug value as "drugId".
						infoIntent.putExtra("drugId", data.get(position).getDrug());
						fragment.startActivity(infoIntent);
					}
				}
			});
			drugNameView.setText(data.get(position).getDrug_base_info().getProduct_name());
			factoryView.setText(data.get(position).getDrug_base_info().getInstructions().get生产企业());
			List<String> images = data.get(position).getDrug_base_info().getImages().getThumb();
			// Only the first thumbnail is shown. Without one, any pending load for this recycled
			// view is cancelled so a late image cannot replace the default icon.
			if (images != null && images.size() > 0) {
				ImageUtils.displayImageWithLoader(fragment.imageLoader, images.get(0), drugImageView, R.drawable.default_icon);
			} else {
				fragment.imageLoader.cancelDisplayTask(drugImageView);
				drugImageView.setImageResource(R.drawable.default_icon);
			}
			// Sale rows get a 160 dp action panel: the primary action edits prices through the
			// dialog, and the secondary one closes the swipe and cancels the sale with null
			// prices.
			if (fragment.category.equals(CateDefault.SALE)) {
				convertView.findViewById(R.id.layoutRightSwipe).getLayoutParams().width = UiHelper.getInstance()
						.dpToPx(context, 160);
				primaryActionText.setText("编辑");
				secondaryActionText.setText("取消优惠");
				tertiaryActionText.setVisibility(View.GONE);
				secondaryActionText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						swipeLayout.close();
						fragment.setDrugSale(data.get(position).getPharmacy_drug_id(), false, position, null,
								null);
					}
				});
				primaryActionText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						fragment.showPriceDialog(data.get(position), position);
					}
				});
			} else if (fragment.category.equals(CateDefault.RECOMMEND)) {
				// Recommended rows get a single 80 dp action that cancels the recommendation, and
				// any swipe left open on the reused view is closed.
				secondaryActionText.setVisibility(View.GONE);
				tertiaryActionText.setVisibility(View.GONE);
				primaryActionText.setText("取消推荐");
				swipeLayout.close();
				convertView.findViewById(R.id.layoutRightSwipe).getLayoutParams().width = UiHelper.getInstance()
						.dpToPx(context, 80);
				primaryActionText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// position was captured at bind time, so the click acts on the item at
						// that index when it fires.
						fragment.recommendDrug(data.get(position).getPharmacy_drug_id(), false, position);
					}
				});
			}
		}
	}
}
