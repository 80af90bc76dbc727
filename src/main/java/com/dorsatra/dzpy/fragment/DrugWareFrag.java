/*
 * Hosts the pharmacy's drug library screen: a title, a search box and a one-page pager whose page
 * is an AddProductFrag built from this fragment's arguments. The toggle and back button switch
 * between the normal bar and a selection bar, and selectedIds holds the chosen drug ids. Submit
 * opens a category dialog. Its shown-listener lets loadCategories page categories through
 * DrugCategoryFindCallback into CateListAdapter, and a row click calls addToCategory. The helper
 * classes read and write this fragment's package-private fields directly, so listView, categories,
 * pageIndex, loading and adapter are shared state.
 */
package com.dorsatra.dzpy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.AnimatedFragment;
import com.dorsatra.dzpy.activity.BaseFragmentActivity;
import com.dorsatra.dzpy.model.DrugCategory;
import com.dorsatra.dzpy.model.PharmacyDrug;
import com.dorsatra.dzpy.widget.MyViewPager;
import com.dorsatra.dzpy.widget.picker.CustomDialog;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class DrugWareFrag extends AnimatedFragment implements View.OnClickListener{
	AddProductFrag addProductFrag;

	BaseFragmentActivity activity;

	/**
	 * Never reassigned in this class, so onActivityResult always forwards to addProductFrag.
	 */
	private FragIndex fragIndex = FragIndex.WARE_FRAG;
	SwipeRefreshListView listView;
	/**
	 * Zero-based page of categories to fetch next; loadCategories skips pageIndex * pageSize rows
	 * and DrugCategoryFindCallback increments it after each successful page.
	 */
	int pageIndex = 0;
	int pageSize = 20;
	String pharmacyId;
	List<DrugCategory> categories;
	/**
	 * True while a category query is in flight; DrugCategoryFindCallback clears it on success or
	 * error.
	 */
	boolean loading;
	private FragmentManager childFragmentManager;
	private String categoryName;
	CateListAdapter adapter;
	private View normalView, selectionBar;
	private View listPanel;
    private View submitButton;
    private View toggleButton;
    EditText searchInput;
    View indicator;//导航条上的indicator
	private MyViewPager viewPager;
	CustomDialog selectDialog;
	/**
	 * addToCategory and exitSelectMode both empty this list.
	 */
	public ArrayList<String> selectedIds = new ArrayList<String>();
	String categoryId;
	/**
	 * Stays ALL when no "from" argument is given; the pager adapter passes it on to the child
	 * page.
	 */
	CateDefault cateDefault = CateDefault.ALL;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a BaseFragmentActivity or this cast throws ClassCastException; toasts,
		// popFragment and the dialog's context all come from it.
		this.activity = (BaseFragmentActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_drug_ware,null);
		// Created before any query, so getCount and the first-page clear in
		// DrugCategoryFindCallback have a list to use.
		categories = new ArrayList<DrugCategory>();
		Bundle args = getArguments();
		// Arguments are read before initViews because the title and the toggle's visibility depend
		// on categoryName and cateDefault; missing id strings default to empty.
		if (args != null) {
			categoryName = args.getString("category_name");
			categoryId = args.getString("category_id", "");
			if (args.getSerializable("from") != null)
				cateDefault = (CateDefault) args.getSerializable("from");
			pharmacyId = args.getString("pharmacy_id", "");
		}
		initViews(view);
		initViewPager();
		return view;
	}



	public void setEditMode(boolean isEdit) {

		// addProductFrag is created lazily by the pager adapter, so the page must already exist
		// when this runs.
		addProductFrag.setEditMode(isEdit);
		if (isEdit) {
			selectionBar.setVisibility(View.VISIBLE);
			normalView.setVisibility(View.GONE);
			listPanel.setVisibility(View.VISIBLE);
		} else {
			normalView.setVisibility(View.VISIBLE);
			selectionBar.setVisibility(View.GONE);
			listPanel.setVisibility(View.GONE);
		}
	}

	private void initViews(View view) {
		listPanel = view.findViewById(R.id.list_panel);
		submitButton = view.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(this);
		TextView titleView = (TextView) view.findViewById(R.id.tv_title);
		if (TextUtils.isEmpty(categoryName))
			titleView.setText("药品库");
		else
			titleView.setText(categoryName);
		view.findViewById(R.id.btn_back).setOnClickListener(this);
		searchInput = (EditText) view.findViewById(R.id.input);
		searchInput.setOnEditorActionListener(new DrugWareSearchActionListener(this));

		viewPager = (MyViewPager) view.findViewById(R.id.pager);
		indicator = view.findViewById(R.id.indicator);
		toggleButton = view.findViewById(R.id.btn_toggle);
		toggleButton.setOnClickListener(this);
		normalView = view.findViewById(R.id.ll_normal);
		selectionBar = view.findViewById(R.id.ll_checkbutton);

		// For SALE, SOLD_OUT or RECOMMEND the toggle is hidden but keeps its space (INVISIBLE, not
		// GONE); ALL and OTHER leave it visible.
		switch (cateDefault){
			case SALE:
			case SOLD_OUT:
			case RECOMMEND:
				toggleButton.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
		}
	}

	private void initViewPager() {
		childFragmentManager = getChildFragmentManager();
		viewPager.setOffscreenPageLimit(2);
		viewPager.setAdapter(new DrugWarePagerAdapter(this, childFragmentManager));
		viewPager.addOnPageChangeListener(new DrugWarePageChangeListener(this));
		viewPager.setCurrentItem(0);
	}



	/**
	 * Back from InputNewDrugFrag: the drug it saved for a scanned code is added to this store's
	 * library, as a scanned known drug is.
	 */
	@Override
	public void onIntentReceived(Intent intent) {
		if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("drugId")) && addProductFrag != null)
			addProductFrag.addDrugToPharmacy(intent.getStringExtra("drugId"));
	}

	@Override
	public void onAnimationReady() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Because fragIndex stays WARE_FRAG, every result reaches the child page, which must exist
		// by then.
		switch (fragIndex) {
		case WARE_FRAG:
			addProductFrag.onActivityResult(requestCode, resultCode, data);
			break;
		default:
			break;
		}
	}

	final void loadCategories() {
		// The flag drops calls made while a page is still being fetched, such as refresh and
		// load-more firing together.
		if (!loading) {
			loading = true;
			ParseQuery<DrugCategory> query = DrugCategory.getQuery();
			query.whereEqualTo("pharmacy", ParseObject.createWithoutData("PYPharmacy", pharmacyId));
			// Pinned categories come first, then the most recently updated; the callback later
			// re-sorts the list by DrugCategory's own ordering.
			query.addDescendingOrder("isTop");
			query.addDescendingOrder("updatedAt");
			// With pageSize 20 and pageIndex 2, this skips 40 rows and asks for rows 41 to 60.
			query.setSkip(pageIndex * pageSize);
			query.setLimit(pageSize);
			query.findInBackground(new DrugCategoryFindCallback(this));
		}
	}
	public void addToCategory(String categoryId) {
        if (selectedIds.isEmpty()) {
            activity.showToast("没有选中任何药品");
            return;
        }
        // Each selected drug gets its own background save, and each save's callback bumps the
        // category count once.
        for(String id : selectedIds) {
            PharmacyDrug item = PharmacyDrug.createItem(id);
            item.addCate(categoryId);
            item.saveInBackground(new CategoryDrugSaveCallback(this, categoryId));

        }


        // Cleanup runs at once without waiting for the saves; each callback holds only the
        // category id, so clearing selectedIds does not affect them.
        selectedIds.clear();
        setEditMode(false);
        selectDialog.dismiss();


	}

	@Override
	public boolean shouldAnimate() {
		// The child gets the first chance. If it declines and the selection bar is visible,
		// leaving selection mode counts as handled and returns true. Otherwise the base class
		// decides.
		boolean b = false;
		if (addProductFrag != null)
			b = addProductFrag.shouldAnimate();
		if (!b) {
			if (selectionBar.isShown()) {
				exitSelectMode();
				b = true;
			} else
				b = super.shouldAnimate();
		}

		return b;
	}

	/**
	 * Acts as a toggle. If the bar is shown it leaves edit mode and clears the selection;
	 * otherwise it opens the child's add menu (scan, search, licence number, batch edit).
	 */
	private void exitSelectMode() {
		if (selectionBar.isShown()) {
			setEditMode(false);
			addProductFrag.setEditMode(false);
			selectedIds.clear();
		} else
			addProductFrag.showAddMenu();
	}

	@Override
	public void onClick(View view) {
		// Back leaves selection mode while the bar is shown, and pops the fragment only otherwise.
		if (view.getId() == R.id.btn_back) {
			if (selectionBar.isShown())
				exitSelectMode();
			else
				activity.popFragment(null);
		} else if (view == toggleButton) {
			exitSelectMode();
		}else if(view == submitButton){
			if (selectedIds.isEmpty()) {
				activity.showToast("没有选中的药品");
				return;
			}
			// The dialog is built once and reused, and it is marked not cancelable. Its cancel
			// button routes back into this onClick.
			if(selectDialog == null){
				selectDialog = new CustomDialog(activity, R.layout.dialog_category_select);
                selectDialog.setOnClickListener(R.id.tv_cancel, this);
                selectDialog.setCancelable(false);
			}
			// Loading is started by the shown-listener, after the dialog's list view exists.
			selectDialog.show(new CategoryDialogShownListener(this));
		}else if(view.getId() == R.id.tv_cancel){
			selectDialog.dismiss();
		}
	}

}
