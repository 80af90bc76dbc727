/*
 * Shows one pharmacy's drugs from Parse in pages of pageSize, filtered by a category id or
 * CateDefault tab taken from the arguments, or by a search keyword. loadDrugs and searchDrugs
 * share pageIndex and the drugs list the adapter also holds: a refresh starts again from page 0,
 * each successful page is appended and advances pageIndex, and searchState decides which of the
 * two pull-to-refresh and load-more call. Row actions from AddProductAdapter land in the update,
 * delete and remove methods, which save to Parse and then redraw. Drugs are added by scan, search
 * or licence number; unless a scan returns drug id "-1", each path ends in addDrugToPharmacy,
 * which creates or updates the pharmacy's link to the drug and reloads from page 0.
 */
package com.dorsatra.dzpy.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.AnimatedFragment;
import com.dorsatra.dzpy.activity.BaseFragmentActivity;
import com.dorsatra.dzpy.activity.ScanActivity;
import com.dorsatra.dzpy.activity.SearchActivity;
import com.dorsatra.dzpy.model.DrugCategory;
import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.model.PharmacyDrug;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.picker.CustomDialog;
import com.dorsatra.dzpy.widget.picker.InputDialog;
import com.dorsatra.dzpy.widget.OnLoadMoreListener;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fragment that lists and edits one pharmacy's drugs; it is also the click listener for the add
 * menu and the licence input dialog.
 */
public class AddProductFrag extends AnimatedFragment implements
		OnClickListener {

	BaseFragmentActivity activity;
	/**
	 * Read by the adapter on every bind; changed only through setEditMode.
	 */
	boolean editMode;

	int pageSize;
	/**
	 * Number of pages already loaded; the next query skips pageIndex * pageSize rows.
	 */
	int pageIndex;
	/**
	 * Set while a loadDrugs query is in flight so a second loadDrugs call returns at once.
	 */
	boolean isLoading;
	String pharmacyId;
	SwipeRefreshListView listView;
	AddProductAdapter adapter;
	/**
	 * Created once in the constructor and shared with the adapter, so it is cleared and refilled
	 * in place and never replaced.
	 */
	List<PharmacyDrug> drugs;

	private InputDialog inputDialog;
	private CustomDialog addMenuDialog;
	String categoryId;
	private AlertView actionSheet;
	/**
	 * Request codes that onActivityResult uses to tell scanner results from search results.
	 */
	private final int scanRequestCode = 300, searchRequestCode = 301;
	ImageLoader imageLoader;
	private View emptyView;

	/**
	 * Tab filter; defaults to ALL and is replaced by the "from" argument when arguments are
	 * present.
	 */
	CateDefault cateDefault = CateDefault.ALL;
	/**
	 * Chooses whether load-more and refresh page through the plain list or the current search.
	 */
	SearchState searchState;
	String searchKeyword;
	Dialog loadingDialog;

	public AddProductFrag() {
		pageIndex = 0;
		isLoading = false;
		searchState = SearchState.NO_SEARCH;
		drugs = new ArrayList<PharmacyDrug>();
		pageSize = 20;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (BaseFragmentActivity) activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load is posted 120 ms later rather than run at once.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				loadDrugs(true);
			}
		}, 120);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_add_product, null);
		if (getArguments() != null) {
			// The arguments fix the tab, the optional category and the pharmacy whose drugs all
			// queries are limited to.
			cateDefault = (CateDefault) getArguments().getSerializable("from");
			categoryId = getArguments().getString("category_id");
			pharmacyId = getArguments().getString("pharmacy_id");
		}
		initViews(view);
		return view;
	}

	@Override
	public Animation onCreateAnimation(int transit, boolean enter,
			int nextAnim) {
		return super.onCreateAnimation(transit, enter, nextAnim);
	}

	@Override
	public void onAnimationReady() {

	}

	@Override
	public void onIntentReceived(Intent intent) {
	}

	private void initViews(View view) {
		listView = (SwipeRefreshListView) view
				.findViewById(R.id.add_product_listview);
		// Shown by the list whenever the adapter has no rows.
		emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_empty, null);
		TextView txt = (TextView) emptyView.findViewById(R.id.txt_prompt);
		txt.setText("暂无数据");
		listView.setEmptyView(emptyView);
		listView.setOnLoadMoreListener(new OnLoadMoreListener() {
			
			@Override
			public void onLoadMore() {
				if(searchState == SearchState.NO_SEARCH){
					loadDrugs(false);
				}else{
					searchDrugs(searchKeyword, false);
				}
			}
		});
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The spinner is stopped right away; the reload that follows does not wait for it.
				listView.setRefreshing(false);
				if(searchState == SearchState.NO_SEARCH){
					loadDrugs(true);
				}else{
					searchDrugs(searchKeyword, true);
				}
			}
		});
		loadingDialog = UiHelper.getInstance().createLoadingDialog(activity);
		imageLoader = ImageLoader.getInstance();
		// Image loading pauses while the list is scrolled or flung.
		listView.setOnChildScrollListener(new PauseOnScrollListener(imageLoader, true, true));
		 // Passing drugs makes the adapter and this fragment share one list.
		 adapter = new AddProductAdapter(this, activity, drugs);
		listView.setAdapter(adapter);
	}

	/**
	 * Dialog for putting a drug on sale; on confirm it checks both prices and passes them to
	 * updateSale as the trimmed strings the user typed.
	 */
	void showPriceDialog(final PharmacyDrug drug, final int index) {
		final Dialog dialog = new Dialog(activity, R.style.date_dialog);
		dialog.setContentView(R.layout.dialog_set_sale);
		View parent = dialog.findViewById(R.id.layout_root);
		// Dialog width is the screen width less 80 dp.
		parent.getLayoutParams().width = UiHelper.getInstance()
				.getScreenWidth(activity)
				- UiHelper.getInstance().dpToPx(activity, 80);
		final EditText oldPriceEdit = (EditText) dialog
				.findViewById(R.id.edit_old_price);
		final EditText priceEdit = (EditText) dialog
				.findViewById(R.id.edit_price);

		View btnQuit = dialog.findViewById(R.id.btn_dialog_quit);
		View btnEnsure = dialog.findViewById(R.id.btn_dialog_ensure);
		// Only non-zero stored prices are prefilled, so a drug with no saved price opens with
		// empty fields.
		if(drug.getSalePrice()!=0)
			priceEdit.setText(drug.getSalePrice() + "");
		if(drug.getPrice()!=0)
		oldPriceEdit.setText(drug.getPrice() + "");

		btnQuit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}

		});
		btnEnsure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(TextUtils.isEmpty(oldPriceEdit.getText().toString().trim())){
					activity.showToast("请输入原价");
					return;
				}
				if(TextUtils.isEmpty(priceEdit.getText().toString().trim())){
					activity.showToast("请输入优惠后价格");
					return;
				}
				float oldPrice = CommonUtils.parseFloatSafe(oldPriceEdit
						.getText().toString().trim());
				float price = CommonUtils.parseFloatSafe(priceEdit
						.getText().toString().trim());
				// Zero in either field is refused.
				if(price==0||oldPrice==0){
					activity.showToast("价格不能为0");
					return;
				}				
				// The sale price must be strictly lower: original 30 and sale 25 are saved as
				// salePrice "25" and price "30"; a sale price of 30 is refused and its field
				// cleared, and the dialog stays open.
				if (price < oldPrice) {
					updateSale(drug,true,priceEdit.getText().toString()
					.trim(),oldPriceEdit.getText().toString()
					.trim());
					dialog.dismiss();
				} else {
					activity.showToast("优惠价格必须小于原价，请重新输入");
					priceEdit.setText("");
					return;
				}

			}
		});
		dialog.show();
	}

	/**
	 * The sheet offers shelve or unshelve plus delete, and a third "remove from category" item
	 * only when a category id is set, so position 2 exists only inside a category.
	 */
	void showActionSheet(final boolean isUnsold, final PharmacyDrug drug) {
		String[] items;
		if (TextUtils.isEmpty(categoryId))
			items = new String[] { !isUnsold ? "下架药品" : "上架药品", "从全部药品中删除" };
		else
			items = new String[] { !isUnsold ? "下架药品" : "上架药品", "从全部药品中删除",
					"从分类中移除" };
		actionSheet = new AlertView("选择操作", null, "取消", null, items, activity,
				AlertView.Style.ActionSheet, new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						switch (position) {
						case 0:
							updateUnsold(isUnsold, drug);
							break;
						case 1:
							deleteDrug(drug);
							break;
						case 2:
							removeFromCategory(drug);
							break;
						// Any other position is ignored.
						default:
							break;
						}
					}
				});
		actionSheet.setCancelable(true);
		actionSheet.show();
	}

	/**
	 * The flag is set on the object before the save, so the row shows the new value after a redraw
	 * even if the save fails; the error branch only shows a toast.
	 */
	void updateRecommend(final PharmacyDrug drug,
			final boolean isRecommend) {

		drug.setIsRecommend(isRecommend);
		drug.saveInBackground(new SaveCallback() {

			@Override
			public void done(ParseException error) {
				if (error == null) {
					adapter.notifyDataSetChanged();
				} else {
					ToastUtils.showToast(getContext(),
							error.getLocalizedMessage());
				}
			}
		});
	}

	/**
	 * isUnsold is the drug's current state and the saved value is its opposite, so a call always
	 * toggles it.
	 */
	final void updateUnsold(final boolean isUnsold, final PharmacyDrug drug) {

		drug.setIsUnsold(!isUnsold);
		drug.saveInBackground(new SaveCallback() {

			@Override
			public void done(ParseException error) {
				if (error == null) {
					adapter.notifyDataSetChanged();
				} else {
					ToastUtils.showToast(getContext(),
							error.getLocalizedMessage());
				}
			}
		});
	}

	/**
	 * Empty or null price strings store 0, which is how a sale is cleared; non-empty ones are
	 * parsed with Float.parseFloat.
	 */
	final void updateSale(final PharmacyDrug drug, boolean isSale,String salePrice,
			String price) {
		drug.setIsSale(isSale);
		if(!TextUtils.isEmpty(salePrice))
			drug.setSalePrice(Float.parseFloat(salePrice));
		else
			drug.setSalePrice(0);
		if(!TextUtils.isEmpty(price))
			drug.setPrice(Float.parseFloat(price));
		else
			drug.setPrice(0);
		drug.saveInBackground(new SaveCallback() {

			@Override
			public void done(ParseException error) {
				if (error == null) {
					adapter.notifyDataSetChanged();
				} else {
					ToastUtils.showToast(getContext(), error.getMessage());
				}
			}
		});
	}

	/**
	 * Handles the add-menu buttons and both buttons of the licence InputDialog; the dialog's
	 * buttons reach here because this fragment is its listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_scan:
			Intent i = new Intent(activity, ScanActivity.class);
			// Both the scanner and search screens are started with type 200, and their results
			// come back through onActivityResult.
			i.putExtra("type", 200);
			startActivityForResult(i, scanRequestCode);
			addMenuDialog.dismiss();
			break;
		case R.id.btn_add_search:
			Intent searchIntent = new Intent(activity, SearchActivity.class);
			searchIntent.putExtra("type", 200);
			searchIntent.putExtra("from", scanRequestCode);
			startActivityForResult(searchIntent, searchRequestCode);
			addMenuDialog.dismiss();
			break;
		case R.id.btn_edit_cancel:
			addMenuDialog.dismiss();
			// This menu button switches the parent DrugWareFrag into edit mode, and only when the
			// parent is a DrugWareFrag.
			if (getParentFragment() != null
					&& getParentFragment() instanceof DrugWareFrag) {
				((DrugWareFrag) getParentFragment()).setEditMode(true);
			}
			break;
		case R.id.btn_add_license:
			addMenuDialog.dismiss();
			// The licence dialog is built once and reused; its first field is cleared each time it
			// opens.
			if (inputDialog == null) {
				inputDialog = new InputDialog(activity, 0);
				inputDialog.setTitle("搜国药准字");
				inputDialog.getInputField(0).setHint("输入国药准字（必填）");
				inputDialog.getInputField(1).setHint("输入药品条形码");
				inputDialog.setMessage("准字号");
				inputDialog.setFooter("条形码");
				inputDialog.setPositiveListener(this);
				inputDialog.setNegativeListener(this);
			}
			inputDialog.getInputField(0).setText("");
			inputDialog.show();
			break;
		case R.id.button_positive: // the licence InputDialog's buttons
			inputDialog.dismiss();
			// An empty or blank licence number closes the dialog with no lookup.
			if (!TextUtils.isEmpty(inputDialog.getInputField(0).getText()
					.toString().trim())) {
				addDrugByLicense(inputDialog.getInputField(0).getText()
						.toString().trim());
			}
			break;
		case R.id.button_negative:
			inputDialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Looks up a DrugItem whose licenseNumber equals the typed text either with the fixed licence
	 * prefix added or as typed, so both forms of stored number match.
	 */
	public void addDrugByLicense(final String licenseNumber) {
		ParseQuery<DrugItem> prefixedQuery = DrugItem.getQuery();
		prefixedQuery.whereEqualTo("licenseNumber", "国药准字" + licenseNumber);
		ParseQuery<DrugItem> bareQuery = DrugItem.getQuery();
		bareQuery.whereEqualTo("licenseNumber", licenseNumber);
		ParseQuery<DrugItem> query = ParseQuery.or(Arrays.asList(prefixedQuery,
				bareQuery));
		query.getFirstInBackground(new GetCallback<DrugItem>() {
			@Override
			public void done(DrugItem drug, ParseException e) {
				// Success is reported as soon as the drug is found, before addDrugToPharmacy has
				// saved anything.
				if (drug == null) {
					ToastUtils.showToast(getContext(), "没有查到!");

				} else {
					ToastUtils.showToast(getContext(), "添加成功!");
					addDrugToPharmacy(drug.getObjectId());
				}
			}

		});
	}

	/**
	 * The dialog is created once, and its button listeners are set again on every call.
	 */
	public void showAddMenu() {
		if (addMenuDialog == null)
			addMenuDialog = new CustomDialog(activity,
					R.layout.dialog_add_drugs);
		addMenuDialog.setOnClickListener(R.id.btn_add_search, this);
		addMenuDialog.setOnClickListener(R.id.btn_add_license, this);
		addMenuDialog.setOnClickListener(R.id.btn_add_scan, this);
		addMenuDialog.setOnClickListener(R.id.btn_edit_cancel, this);
		addMenuDialog.show();

	}

	private void loadDrugs(final boolean isRefresh) {
		// A second call while a page is loading is dropped, so a refresh during a load-more does
		// not run.
		if (isLoading)
			return;
		isLoading = true;
		if (isRefresh)
			pageIndex = 0;
		ParseQuery<PharmacyDrug> allQueries = PharmacyDrug
				.getQuery();
		// The linked drug record is fetched with each row so the adapter can read it.
		allQueries.include("drug");
		allQueries.setLimit(pageSize);
		// Offset paging: with pageSize 20, the third page (pageIndex 2) skips 40 rows.
		allQueries.setSkip(pageIndex * pageSize);
		allQueries.whereEqualTo("pharmacy",
				PharmacyItem.createItem(pharmacyId));
		// A category id wins over the tab; with no category, OTHER means rows with no category,
		// and each other named tab filters on its flag; ALL adds no filter.
		if (!TextUtils.isEmpty(categoryId))
			allQueries.whereContainedIn("category",
					Arrays.asList(DrugCategory.createItem(categoryId)));
		else if (cateDefault.equals(CateDefault.OTHER))
			allQueries.whereDoesNotExist("category");
		else if (cateDefault.equals(CateDefault.SOLD_OUT))
			allQueries.whereEqualTo("isUnsold", true);
		else if (cateDefault.equals(CateDefault.RECOMMEND))
			allQueries.whereEqualTo("isRecommend", true);
		else if (cateDefault.equals(CateDefault.SALE))
			allQueries.whereEqualTo("isSale", true);

		allQueries.findInBackground(new FindCallback<PharmacyDrug>() {
			@Override
			public void done(List<PharmacyDrug> results, ParseException error) {
				// isLoading is reset before the error check, so a failed query does not block
				// later loads.
				isLoading = false;
				listView.setRefreshing(false);
				if (error == null) {
					// pageIndex 0 means this is a refresh, so the old rows are replaced rather
					// than appended to.
					if (pageIndex == 0)
						drugs.clear();
					drugs.addAll(results);
					listView.notifyDataChanged(adapter);
					// A short page ends paging: 45 matching drugs load as 20, 20 and 5, and the
					// page of 5 sets no more data.
					if (results.size() < pageSize) {
						listView.setNoMoreData();
					} else {
						listView.setHasMoreData();
					}
					// pageIndex advances only on success, so a failed page is asked for again on
					// the next load.
					pageIndex++;
				}
			}
		});

	}

	/**
	 * Deletes the pharmacy's drug row, then lowers the count of each of its categories by one in
	 * separate saves before dropping it from the list.
	 */
	private void deleteDrug(final PharmacyDrug drug) {
		drug.deleteInBackground(new DeleteCallback() {

			@Override
			public void done(ParseException error) {
				if (error == null) {
					for (DrugCategory c : drug.getCategories()) {
						c.increment("count", -1);
						c.saveInBackground();
					}
					activity.showToast("删除成功");
					drugs.remove(drug);
					listView.notifyDataChanged(adapter);

				} else {
					ToastUtils.showToast(getContext(),
							error.getLocalizedMessage());
				}
			}
		});
	}

	/**
	 * Takes the drug out of the current categoryId; after a successful save that category's count
	 * is lowered by one and the row leaves this list.
	 */
	private void removeFromCategory(final PharmacyDrug drug) {
		drug.removeCate(categoryId);
		drug.saveInBackground(new SaveCallback() {

			@Override
			public void done(ParseException error) {
				if (error == null) {
					DrugCategory cate = DrugCategory.createItem(categoryId);
					cate.increment("count", -1);
					cate.saveInBackground();
					activity.showToast("删除成功");
					drugs.remove(drug);
					listView.notifyDataChanged(adapter);
				}
			}
		});
	}

	@Override
	public boolean shouldAnimate() {
		// An open action sheet is closed here and true is returned instead of deferring to the
		// superclass.
		if (actionSheet != null && actionSheet.isShowing()) {
			actionSheet.dismiss();
			return true;
		} else
			return super.shouldAnimate();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results with resultCode 400 and data are handled.
		if (data != null && resultCode == 400) {
			String drugId = "";
			if (requestCode == scanRequestCode) {
				if (!TextUtils.isEmpty(data.getStringExtra("drugId"))) {
					drugId = data.getStringExtra("drugId");
					ToastUtils.showToast(getContext(), drugId);
				}
				// The scanner returns drug id "-1" when it has no match; the scanned code is then
				// passed to InputNewDrugFrag to enter a new drug.
				if (!TextUtils.isEmpty(drugId) && drugId.equals("-1")) {
					InputNewDrugFrag addFrag = new InputNewDrugFrag();
					Bundle arg = new Bundle();
					arg.putString("from", "扫码添加");
					arg.putString("code", data.getStringExtra("qrcode"));
					addFrag.setArguments(arg);
					activity.replaceFragment(addFrag, "InputNewDrugFrag");
				} else {
					addDrugToPharmacy(drugId);
				}
			}
			if (requestCode == searchRequestCode) {
				if (!TextUtils.isEmpty(data.getStringExtra("drugId")))
					addDrugToPharmacy(data.getStringExtra("drugId"));
			}
		}
	}

	/**
	 * Finds this pharmacy's existing link to the drug or creates one, adds the current category
	 * when one is set, saves, and on success reloads from page 0.
	 */
	public void addDrugToPharmacy(final String drugId) {
		ParseQuery<PharmacyDrug> query = PharmacyDrug
				.getQuery();
		query.whereEqualTo("drug", DrugItem.createItem(drugId));
		query.whereEqualTo("pharmacy",
				PharmacyItem.createItem(pharmacyId));
		query.getFirstInBackground(new GetCallback<PharmacyDrug>() {
			@Override
			public void done(PharmacyDrug item, ParseException e) {
				// OBJECT_NOT_FOUND is the no-match case of getFirstInBackground and is treated as
				// no link; any other error stops here.
				if (e != null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
					ToastUtils.showToast(getContext(), e.getLocalizedMessage());
					return;
				}
				if (item == null) {
					// A new link starts with sale, unsold and recommend all false.
					item = PharmacyDrug.createItem();
					item.setDrug(drugId);
					item.setPharmacy(pharmacyId);
					item.setIsSale(false);
					item.setIsUnsold(false);
					item.setIsRecommend(false);
					if (!TextUtils.isEmpty(categoryId))
						item.addCate(categoryId);
					// The loading dialog is shown only for a new link; both save callbacks dismiss
					// it only if it is showing.
					loadingDialog.show();
					item.saveInBackground(new SaveCallback() {
						@Override
						public void done(ParseException error) {
							if (loadingDialog != null && loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
							if (error == null) {
								ToastUtils.showToast(getContext(), "成功！");
								pageIndex=0;
								loadDrugs(true);
							} else {
								ToastUtils.showToast(getContext(),
										error.getLocalizedMessage());
							}
						}
					});
				} else {
					if (!TextUtils.isEmpty(categoryId))
						item.addCate(categoryId);
					item.saveInBackground(new SaveCallback() {
						@Override
						public void done(ParseException error) {
							if (loadingDialog != null && loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
							if (error == null) {
								ToastUtils.showToast(getContext(), "成功！");
								pageIndex=0;
								loadDrugs(true);
							} else {
								ToastUtils.showToast(getContext(),
										error.getLocalizedMessage());
							}
						}
					});
				}
			}
		});
	}

	/**
	 * An empty keyword ends the search and reloads the plain list from page 0.
	 */
	public void searchDrugs(String keyword, boolean isRefresh) {
		if (TextUtils.isEmpty(keyword)) {
			searchState = SearchState.NO_SEARCH;
			loadDrugs(true);
			return;
		}
		if(isRefresh)
			pageIndex=0;
		searchKeyword = keyword;
		searchState = SearchState.SEARCH;
		// Matches drugs whose product name or disease contains the keyword, then keeps only this
		// pharmacy's rows that point to such a drug.
		ParseQuery<DrugItem> nameQuery = new ParseQuery<DrugItem>("PYDrug");
		nameQuery.whereContains("productName", searchKeyword);
		ParseQuery<DrugItem> diseaseQuery = new ParseQuery<DrugItem>("PYDrug");
		diseaseQuery.whereContains("disease", searchKeyword);
		ParseQuery<DrugItem> factoryQuery = new ParseQuery<DrugItem>("PYDrug");
		factoryQuery.whereContains("factory", searchKeyword);
		// only product name and disease are matched; the factory query is not used
		ParseQuery<DrugItem> query = ParseQuery.or(Arrays.asList(nameQuery, diseaseQuery));
		ParseQuery<PharmacyDrug> queryMember = PharmacyDrug.getQuery();
		queryMember.whereEqualTo("pharmacy",
				PharmacyItem.createItem(pharmacyId));
		queryMember.include("drug");
		queryMember.whereMatchesQuery("drug", query);
		queryMember.setLimit(pageSize);
		// Paging is the same as loadDrugs, with pageSize rows skipped per loaded page.
		queryMember.setSkip(pageIndex * pageSize);
		queryMember.findInBackground(new FindCallback<PharmacyDrug>() {

			@Override
			public void done(List<PharmacyDrug> d, ParseException error) {
				if (error == null) {
					if(d.size() < pageSize)
						listView.setNoMoreData();
					else
						listView.setHasMoreData();
					// On the first page the list is replaced and the adapter is set on the list
					// again.
					if (pageIndex == 0) {
						drugs.clear();
						drugs.addAll(d);
						adapter.notifyDataSetChanged();
						listView.setAdapter(adapter);
					} else {
						drugs.addAll(d);
						listView.notifyDataChanged(adapter);
					}
					pageIndex++;
				} 
			}
		});
	}

	/**
	 * Leaving edit mode clears every drug's chose flag; the parent's selectedIds is not touched
	 * here.
	 */
	public void setEditMode(boolean b) {
		editMode = b;
		if (!b) {
			for (PharmacyDrug ph : drugs) {
				ph.setChose(false);
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The loading dialog is dismissed when the fragment is destroyed.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

}
