/*
 * Saves the given input's trimmed text as the vipIntro field of the PYChainBrand object named by
 * the activity's "chainId" extra. A loading dialog stays up until EditVipIntroSaveCallback handles
 * the result.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;
import android.widget.EditText;

import com.dorsatra.dzpy.utils.UiHelper;
import com.parse.ParseObject;

class EditVipIntroClickListener implements View.OnClickListener {
    final EditVipInfoActivity activity;
    final EditText input;

    EditVipIntroClickListener(EditVipInfoActivity activity, EditText input) {
        super();
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        // createWithoutData builds a reference by id only, so the save sends just the field put on
        // it.
        ParseObject chainBrand = ParseObject.createWithoutData("PYChainBrand", this.activity.getIntent().getStringExtra("chainId"));
        chainBrand.put("vipIntro", this.input.getText().toString().trim());
        // The dialog is created once and reused on later clicks.
        if(this.activity.loadingDialog == null) {
            this.activity.loadingDialog = UiHelper.getInstance().createLoadingDialog(this.activity.getActivity());
        }
        this.activity.loadingDialog.show();
        chainBrand.saveInBackground(new EditVipIntroSaveCallback(this));
    }
}
