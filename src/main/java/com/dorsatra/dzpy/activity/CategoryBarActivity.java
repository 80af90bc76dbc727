/*
 * Shows a fixed list of eight drug-search categories beside a list of entries loaded from the
 * Parse class PYDrugFastSearch, with a third list for sub-items. The incoming "category" key is
 * mapped to its display title, which selects the row and drives the first query. The value sent as
 * searchType is the title, not the key. Slide animations move the category column off screen and
 * back, and listShown plus animating decide what Back does.
 */
package com.dorsatra.dzpy.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CategoryBarActivity extends BaseActivity {
    CategoryBarAdapter categoryAdapter;
    CategoryItemAdapter subAdapter;
    String selectedCategory;
    ListView categoryList;
    ListView drugList;
    ListView subCategoryList;
    private TitleBarView titleBar;
    LinearLayout drugListContainer;
    /**
     * Maps each intent key to its display title. findKeyByValue performs the reverse lookup.
     */
    private Map<String, String> categoryNames = new HashMap<>();
    /**
     * The order here fixes the row positions in the category list. Each title must equal a value
     * in categoryNames for the index lookup below to find it.
     */
    List<String> categoryTitles = new ArrayList<String>();
    List<String> subCategoryNames = new ArrayList<String>();
    Map<String, List<String>> subCategoryMap = new HashMap<String, List<String>>();
    int selectedIndex = 0;
    int pendingIndex = -1;
    boolean autoSelect = true;
    int scrollOffset = 0;
    float scale = 1;
    boolean listShown;
    boolean animating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_bar);
        selectedCategory = getIntent().getStringExtra("category");
        categoryList = (ListView) this.findViewById(R.id.drug_list1);
        drugList = (ListView) this.findViewById(R.id.drug_list2);
        subCategoryList = (ListView) this.findViewById(R.id.drug_list3);

        titleBar = (TitleBarView) findViewById(R.id.titlebar);
        drugListContainer = (LinearLayout) findViewById(R.id.drug_list);
        initWidths();
        titleBar.setTitle("分类");
        titleBar.setOnLeftClickListener(new CategoryBackListener(this));
        categoryNames.put("departments", "科室找药");
        categoryNames.put("body", "部位找药");
        categoryNames.put("chronic", "慢性病");
        categoryNames.put("family", "家庭小药箱");
        categoryNames.put("child", "儿童用药");
        categoryNames.put("old", "老人用药");
        categoryNames.put("female", "妇女用药");
        categoryNames.put("season", "季节病");
        // init data
        categoryTitles.add("科室找药");
        categoryTitles.add("部位找药");
        categoryTitles.add("慢性病");
        categoryTitles.add("家庭小药箱");
        categoryTitles.add("儿童用药");
        categoryTitles.add("老人用药");
        categoryTitles.add("妇女用药");
        categoryTitles.add("季节病");
        // An unknown or missing key gives a null title, and indexOf then returns -1.
        selectedIndex = categoryTitles.indexOf(categoryNames.get(selectedCategory));
        //adapters
        categoryAdapter = new CategoryBarAdapter(this, getApplication(), categoryTitles);
        categoryList.setAdapter(categoryAdapter);
        categoryList.setSelection(selectedIndex);
        queryDrugs(categoryNames.get(selectedCategory));
        categoryList.setOnItemClickListener(new CategoryBarItemClickListener(this));
        drugList.setOnItemClickListener(new CategoryDepartmentClickListener(this));
        subCategoryList.setOnItemClickListener(new CategorySubItemClickListener(this));

    }

    /**
     * Uses integer division: on a 1080 px screen the category column gets 360 px and the drug list
     * 720 px, and a 1081 px screen still gives 360 px and 720 px.
     */
    private void initWidths() {
        categoryList.getLayoutParams().width = UiHelper.getInstance().getScreenWidth(getActivity()) / 3;
        drugList.getLayoutParams().width = UiHelper.getInstance().getScreenWidth(getActivity()) / 3 * 2;
    }

    /**
     * Animates an offset from 0 to minus the category column width over 300 ms, and slideIn runs
     * the same range backwards. The attached listeners apply the values and the flags.
     */
    final void slideOut() {
        ValueAnimator anim = ValueAnimator.ofInt(0, categoryList.getWidth() * -1);
        anim.setDuration(300);
        anim.addUpdateListener(new CategoryBarOpenUpdateListener(this));
        anim.addListener(new CategoryBarHideListener(this));
        anim.start();
    }

    final void slideIn() {
        ValueAnimator anim = ValueAnimator.ofInt(categoryList.getWidth() * -1, 0);
        anim.setDuration(300);
        anim.addUpdateListener(new CategoryBarCloseUpdateListener(this));
        anim.addListener(new CategoryBarShowListener(this));
        anim.start();
    }

    /**
     * Scans the key set linearly and returns the first key whose title equals value, or null when
     * none does.
     */
    String findKeyByValue(String value){
        Iterator<String> keys = categoryNames.keySet().iterator();
        while (keys.hasNext()){
            String key = keys.next();
            if(categoryNames.get(key).equals(value)) return key;
        }
        return null;
    }

    final void queryDrugs(final String category) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("PYDrugFastSearch");
        query.whereEqualTo("searchType", category);
        query.findInBackground(new CategoryFindCallback(this, category));
    }

    /**
     * Back does nothing during an animation. With the side list shown, it clears listShown and
     * slides the columns back instead of closing.
     */
    @Override
    public void onBackPressed() {
        if (!animating) {
            if (listShown) {
                listShown = false;
                slideIn();
            } else {
                finish();
            }
        }
    }
}
