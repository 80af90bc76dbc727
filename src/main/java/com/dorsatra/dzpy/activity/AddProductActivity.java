package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.fragment.DrugWareFrag;

/**
 * 新增商品
 */
public class AddProductActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drug_ware);
        setContainerId(R.id.id_content);
        DrugWareFrag frag = new DrugWareFrag();
        Bundle bundle = new Bundle();
        String categoryName = getIntent().getStringExtra("category_name");
        String categoryId = getIntent().getStringExtra("category_id");
        // Category name and id are added only when non-empty, so the fragment sees them as absent
        // rather than empty. from, drug_count (default 0) and pharmacy_id are always passed.
        if (!TextUtils.isEmpty(categoryName)) {
            bundle.putString("category_name", categoryName);
        }
        if (!TextUtils.isEmpty(categoryId)) {
            bundle.putString("category_id", categoryId);
        }
        bundle.putSerializable("from", getIntent().getSerializableExtra("from"));
        bundle.putInt("drug_count", getIntent().getIntExtra("drug_count", 0));
        bundle.putString("pharmacy_id", getIntent().getStringExtra("pharmacy_id"));
        frag.setArguments(bundle);
        pushFragment(frag, "DrugWareFrag");
    }
}
