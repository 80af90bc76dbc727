/*
 * Opens the new-drug input form as a fragment. It passes the "code" extra to the fragment under
 * the same key, or an empty string when that extra is missing or empty.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.fragment.InputNewDrugFrag;

public class CreateNewDratActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_drug);
        setContainerId(R.id.container);
        String code;
        if (!TextUtils.isEmpty(getIntent().getStringExtra("code"))) {
            code = getIntent().getStringExtra("code");
        } else {
            code = "";
        }

        InputNewDrugFrag inputNewDrugFrag = new InputNewDrugFrag();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        // The arguments are set before the push, so the fragment has its code when it is created.
        inputNewDrugFrag.setArguments(bundle);
        pushFragment(inputNewDrugFrag, "InputNewDrugFrag");
    }
}
