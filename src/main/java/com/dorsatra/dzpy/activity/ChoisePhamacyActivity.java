/*
 * Lets the user pick pharmacies of one chain brand, whose id arrives in the "chainId" extra.
 * onCreate wires the list, title bar, confirm button and select-all checkbox to listener classes,
 * then calls countPharmacies, which counts that brand's PYPharmacy rows in the background.
 * loadPharmacies fetches rows for the same brand, skipping by page when more than one page exists.
 * The loading flag, page counters and loaded list are package-visible, so the listener and
 * callback classes in this package can share them. Ticked rows go into chosen through setChoise
 * and are read back through isChoise.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ChoisePhamacyActivity extends BaseActivity {
    /**
     * Rows per page; the skip for a page is page times this value.
     */
    private final int pageSize = 100;

    ArrayList<String> selectedIds = new ArrayList<String>();

    SwipeRefreshListView refreshListView;
    PharmacyAdapter adapter;

    // 已选药店数
    int selectedCount;
    int totalCount;

    // 下载分页计数
    int page = 0;

    ArrayList<ParseObject> pharmacies;

    // The rows ticked in the list: the picker keeps the choice beside each loaded pharmacy.
    final Set<ParseObject> chosen = new HashSet<ParseObject>();

    // 药店品牌编号
    private String chainId;

    // 分页载入
    boolean loading;


    TextView confirmView;
    ImageView logoView;

    boolean allSelected;
    // 页数 (-1: 100 家以内, 一页)
    int pageCount = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choise_phamacy);

        pharmacies = new ArrayList<ParseObject>();
        refreshListView = (SwipeRefreshListView) findViewById(R.id.refresh_list);
        // The adapter is given this very pharmacies list object, so loaded rows have to be added
        // to that list rather than assigned as a new list to the field.
        adapter = new PharmacyAdapter(this, this, pharmacies);
        refreshListView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new PharmacyRefreshListener(this));
        confirmView = (TextView) findViewById(R.id.confirm);
        chainId = getIntent().getStringExtra("chainId");
        logoView = (ImageView) findViewById(R.id.logo_image);

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("选择药店");
        titleBar.setOnLeftClickListener(new PharmacyBackListener(this));
        confirmView.setOnClickListener(new PharmacyConfirmListener(this));
        findViewById(R.id.checkbox).setOnClickListener(new SelectAllClickListener(this));

        countPharmacies();
    }

    final void countPharmacies() {
        // Nothing in this class clears loading, so a second count is ignored until it is reset
        // elsewhere.
        if (!loading) {
            loading = true;
            ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("PYPharmacy");
            query.whereEqualTo("chainBrand", ParseObject.createWithoutData("PYChainBrand", chainId));
            query.countInBackground(new PharmacyCountCallback(this));
        }

    }

    void loadPharmacies(boolean reload) {

        // A reload is skipped while loading is set, but a call with reload false always starts a
        // query, even while the count is still marked as loading.
        if (!loading || !reload) {
            loading = true;
            // 查询条件
            ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("PYPharmacy");
            // The page offset is applied only when the count found more than one page (pageCount
            // stays -1 for 100 or fewer). Example: page 2 skips 200.
            if (pageCount != -1) {
                query.setSkip(page * pageSize);
            }
            query.whereEqualTo("chainBrand", ParseObject.createWithoutData("PYChainBrand", chainId));
            query.findInBackground(new PharmacyLoadCallback(this));
        }
    }


    boolean isChoise(ParseObject pharmacy) {
        return chosen.contains(pharmacy);
    }

    void setChoise(ParseObject pharmacy, boolean choise) {
        // Because chosen is a set, adding a row already chosen or removing one not chosen changes
        // nothing.
        if (choise)
            chosen.add(pharmacy);
        else
            chosen.remove(pharmacy);
    }
}
