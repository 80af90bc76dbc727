/*
 * Lists the pharmacies a coupon applies to, with a search box. start() passes the list through a
 * static field, and onCreate copies it into displayList, the adapter's backing list. The search
 * listeners, built with this activity, work on displayList and keyword. onDestroy clears the
 * static list once the screen finishes.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.widget.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class CouponPharmacyListActivity extends BaseActivity {
    /**
     * The adapter receives this reference, so assigning a new list to the field would leave the
     * adapter on the old one. Change the list in place.
     */
    List<PharmacyItem> displayList = new ArrayList<PharmacyItem>();
    static List<PharmacyItem> pharmacies;
    CouponPharmacyListAdapter adapter;
    EditText searchEdit;
    String keyword;
    private ListView listView;

    @Override
    protected void onDestroy() {
        // Drops the static reference when the screen closes (not when it is recreated), so the next
        // launch needs start() to set it again.
        if (pharmacies != null && isFinishing()) {
            pharmacies = null;
        }
        super.onDestroy();
    }

    public static void start(Context context, List<PharmacyItem> pharmacies) {
        CouponPharmacyListActivity.pharmacies = pharmacies;
        Intent i = new Intent(context, CouponPharmacyListActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no list, either because start() was skipped or because the list was already
        // cleared, the screen closes before any layout is set.
        if (pharmacies == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_nearby_simple);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setOnLeftClickListener(new CouponPharmacyListFinishCallback(this));
        titleBar.setTitle("适用门店");
        listView = (ListView) findViewById(R.id.list_nearby);
        adapter = new CouponPharmacyListAdapter(this, this, displayList);
        listView.setAdapter(adapter);
        searchEdit = (EditText) findViewById(R.id.edit_keyword);
        // Every pharmacy is shown at first; the notify call makes the adapter, already attached,
        // redraw.
        displayList.addAll(pharmacies);
        adapter.notifyDataSetChanged();
        searchEdit.setOnEditorActionListener(new PharmacySearchListener(this));
        searchEdit.addTextChangedListener(new PharmacySearchTextWatcher(this));
    }
}
