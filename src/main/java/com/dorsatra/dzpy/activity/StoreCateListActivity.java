/*
 * Manages the drug categories of one pharmacy, whose id arrives as the "id" extra. A list header
 * holds five fixed groups (all, sale, other, off shelves, recommend), each with a count filled by
 * one background Parse count query in loadCounts. Below it, a swipe-refresh list shows custom
 * DrugCategory rows, loaded by an RxJava pipeline that works on the io scheduler and delivers on
 * the main thread. Tapping a fixed group opens AddProductActivity. Adding, editing and deleting
 * categories go through showEditDialog, addCategory, updateCategory and confirmDelete. Their
 * outcomes are handled by callback objects built with this activity, which can reach its
 * package-private fields.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.fragment.CateDefault;
import com.dorsatra.dzpy.model.DrugCategory;
import com.dorsatra.dzpy.model.PharmacyDrug;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.SlideSwitch;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseQuery;

import java.util.List;

public class StoreCateListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filters every count query and is stored on each new category.
     */
    String pharmacyId;
    private TitleBarView titleBar;

    SwipeRefreshListView listView;
    BaseAdapter adapter;
    List<DrugCategory> categories;
    /**
     * loadCategories starts a load only while this is false and sets it to true. It must be set
     * back to false before a later call, such as a refresh, can load again.
     */
    boolean loading;

    View headerView;
    /**
     * Fixed order: 0 all, 1 sale, 2 other, 3 off shelves, 4 recommend. This matches the ids
     * assigned in onCreate.
     */
    TextView[] countViews;
    int pageIndex = 0;
    private final int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_cate_list);
        pharmacyId = getIntent().getStringExtra("id");
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("药品库");
        titleBar.setOnLeftClickListener(new StoreCateBackListener(this));
        titleBar.addRightIcon(R.drawable.ic_add_bgblack24dp, new AddCategoryClickListener(this));
        listView = (SwipeRefreshListView) findViewById(R.id.lv_content);
        listView.setOnRefreshListener(new CategoryRefreshListener(this));
        // Inflated with no parent because it becomes a list header. Its five group rows route
        // clicks to onClick.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_cate_header, null);
        view.findViewById(R.id.ll_sale).setOnClickListener
                (this);
        view.findViewById(R.id.ll_all_drug).setOnClickListener
                (this);
        view.findViewById(R.id.ll_other).setOnClickListener
                (this);
        view.findViewById(R.id.ll_off_shelves).setOnClickListener
                (this);
        view.findViewById
                (R.id.ll_recommend).setOnClickListener
                (this);
        countViews = new TextView[5];
        countViews[0] = (TextView) view.findViewById(R.id.tv_count_all);
        countViews[1] = (TextView) view.findViewById(R.id.tv_count_sale);
        countViews[2] = (TextView) view.findViewById(R.id.tv_count_other);
        countViews[3] = (TextView) view.findViewById(R.id.tv_count_off_shelves);
        countViews[4] = (TextView) view.findViewById(R.id.tv_count_recommend);
        headerView = view.findViewById(R.id.ll_group);
        // The header is added before setAdapter below, which ListView required before API 19. The
        // header sits above all adapter rows.
        listView.getListView().addHeaderView(view);
        adapter = new CategoryViewHolder(this, getApplication());
        listView.setAdapter(adapter);
        // Categories and counts are requested at the same time and finish independently.
        loadCategories();
        loadCounts();
    }

    /**
     * Issues five separate count queries, each limited to this pharmacy. The callback names follow
     * the countViews order (First all, Second sale, Third other, Fourth off shelves, Fifth
     * recommend), but they are issued in a different order, and results may arrive in any order.
     */
    final void loadCounts() {
        ParseQuery<PharmacyDrug> query = PharmacyDrug.getQuery();
        query.whereEqualTo("pharmacy", PharmacyItem.createItem(pharmacyId));
        query.countInBackground(new FirstCountCallback(this));

        ParseQuery<PharmacyDrug> recommendQuery = PharmacyDrug.getQuery();
        recommendQuery.whereEqualTo("pharmacy", PharmacyItem.createItem(pharmacyId));
        recommendQuery.whereEqualTo("isRecommend", true);
        recommendQuery.countInBackground(new FifthCountCallback(this));

        ParseQuery<PharmacyDrug> saleQuery = PharmacyDrug.getQuery();
        saleQuery.whereEqualTo("pharmacy", PharmacyItem.createItem(pharmacyId));
        saleQuery.whereEqualTo("isSale", true);
        saleQuery.countInBackground(new SecondCountCallback(this));

        ParseQuery<PharmacyDrug> otherQuery = PharmacyDrug.getQuery();
        otherQuery.whereEqualTo("pharmacy", PharmacyItem.createItem(pharmacyId));
        // Drugs with no category pointer make up the "other" group.
        otherQuery.whereDoesNotExist("category");
        otherQuery.countInBackground(new ThirdCountCallback(this));

        ParseQuery<PharmacyDrug> unsoldQuery = PharmacyDrug.getQuery();
        unsoldQuery.whereEqualTo("pharmacy", PharmacyItem.createItem(pharmacyId));
        unsoldQuery.whereEqualTo("isUnsold", true);
        unsoldQuery.countInBackground(new FourthCountCallback(this));
    }


    @Override
    public void onClick(View v) {
        // The five cases differ only in the CateDefault kind and the display name. Each passes an
        // empty category_id, this pharmacy id and a fixed drug_count of 100. Clicks on any other
        // view fall through to default and do nothing.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_all_drug:
                intent = new Intent(this, AddProductActivity.class);
                intent.putExtra("from", CateDefault.ALL);
                intent.putExtra("category_name", "全部药品");
                intent.putExtra("category_id", "");
                intent.putExtra("pharmacy_id", pharmacyId);
                intent.putExtra("drug_count", 100);
                startActivity(intent);
                break;
            case R.id.ll_off_shelves:
                intent = new Intent(this, AddProductActivity.class);
                intent.putExtra("from", CateDefault.SOLD_OUT);
                intent.putExtra("category_name", "下架药品");
                intent.putExtra("category_id", "");
                intent.putExtra("pharmacy_id", pharmacyId);
                intent.putExtra("drug_count", 100);
                startActivity(intent);
                break;
            case R.id.ll_other:
                intent = new Intent(this, AddProductActivity.class);
                intent.putExtra("from", CateDefault.OTHER);
                intent.putExtra("category_name", "其他");
                intent.putExtra("category_id", "");
                intent.putExtra("pharmacy_id", pharmacyId);
                intent.putExtra("drug_count", 100);
                startActivity(intent);
                break;
            case R.id.ll_recommend:
                intent = new Intent(this, AddProductActivity.class);
                intent.putExtra("from", CateDefault.RECOMMEND);
                intent.putExtra("category_name", "热门推荐");
                intent.putExtra("category_id", "");
                intent.putExtra("pharmacy_id", pharmacyId);
                intent.putExtra("drug_count", 100);
                startActivity(intent);
                break;
            case R.id.ll_sale:
                intent = new Intent(this, AddProductActivity.class);
                intent.putExtra("from", CateDefault.SALE);
                intent.putExtra("category_name", "优惠促销");
                intent.putExtra("category_id", "");
                intent.putExtra("pharmacy_id", pharmacyId);
                intent.putExtra("drug_count", 100);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Holds the dialog from the latest showEditDialog call; each call replaces it.
     */
    Dialog editDialog;

    /**
     * A null item means a new category is being created. A non-null item pre-fills the fields for
     * editing. Either way the same item, the two text fields and the switch are handed to
     * CateSaveListener.
     */
    void showEditDialog(final DrugCategory item) {
        View editLayout = LayoutInflater.from(this.getApplication()).inflate(R.layout.layout_category_edit, null);
        final EditText contentET = (EditText) editLayout.findViewById(R.id.et_content);
        final EditText titleET = (EditText) editLayout.findViewById(R.id.et_title);
        TextView saveBT = (TextView) editLayout.findViewById(R.id.tv_save);
        final SlideSwitch recommendSwitch = (SlideSwitch) editLayout.findViewById(R.id.btn_recommend);
        // The dialog is shown and the keyboard requested before the fields are filled. The texts
        // are set afterwards, on views that are already visible.
        editDialog = UiHelper.getInstance().createBottomDialog(getActivity(), editLayout);
        editDialog.show();
        editDialog.setOnDismissListener(new EditDialogDismissListener(this));
        saveBT.setOnClickListener(new CateSaveListener(this, contentET, titleET, item, recommendSwitch));
        //弹出键盘
        UiHelper.getInstance().showKeyboard(contentET);
        if (item != null) {
            contentET.setText(item.getName());
            // Puts the cursor after the existing name so typing appends to it.
            contentET.setSelection(item.getName().length());
            titleET.setText(item.getContent());
            recommendSwitch.setState(item.isRecommend());
        }
    }

    /**
     * 加载自定义分类数据
     */
    final void loadCategories() {
        if (!loading) {
            loading = true;
            // CategoryLoader produces the data and CategoryCountMapper transforms it. Both run on
            // the io scheduler because map comes before observeOn. Only CategoryListSubscriber
            // runs on the main thread.
            rx.Observable.create(new CategoryLoader(this))
                    .map(new CategoryCountMapper(this))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CategoryListSubscriber(this));
        }
    }

    /**
     * add category
     */
    final void addCategory(String cateName, String cateContent, boolean recommend) {
        // The new category gets the name, content, recommend flag and this pharmacy id. Saving is
        // asynchronous, and CategoryAddCallback receives the outcome.
        DrugCategory item = DrugCategory.createItem();
        item.setName(cateName);
        item.setContent(cateContent);
        item.setRecommend(recommend);
        item.setPharmacy(pharmacyId);
        item.saveInBackground(new CategoryAddCallback(this));
    }

    void confirmDelete(final DrugCategory category) {
        // One confirm button and a cancel button. The message tells the user that only the
        // category is removed, not drugs already under all drugs. DeleteCategoryListener keeps the
        // category to act on.
        AlertView delete = new AlertView("提示", "该操作仅删除该分类，不会将已添加药品从全部药品中移除", "取消", null, new
                String[]{"确认"}, this, com.bigkoo.alertview.AlertView.Style.Alert, new DeleteCategoryListener(this, category));
        delete.setCancelable(true);
        delete.show();
    }

    /**
     * The passed object is changed in place before saving. Its fields stay changed locally
     * whatever CategoryUpdateCallback later receives.
     */
    void updateCategory(DrugCategory item, String cateName, String cateContent, boolean recommend) {
        item.setName(cateName);
        item.setContent(cateContent);
        item.setRecommend(recommend);
        item.saveInBackground(new CategoryUpdateCallback(this));
    }
}
