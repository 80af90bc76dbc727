/*
 * Save-button handler for the category edit dialog. It checks that the name and description fields
 * are both non-empty and shows a toast for the first empty one. Then it either adds a new category
 * or updates the given one with both texts and the switch state, and hides the keyboard for both
 * fields.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dorsatra.dzpy.model.DrugCategory;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.SlideSwitch;

class CateSaveListener implements View.OnClickListener {
    final StoreCateListActivity activity;
    final EditText nameInput;
    final EditText descInput;
    final DrugCategory category;
    final SlideSwitch slideSwitch;

    CateSaveListener(StoreCateListActivity activity, EditText nameInput, EditText descInput, DrugCategory category, SlideSwitch slideSwitch) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.descInput = descInput;
        this.category = category;
        this.slideSwitch = slideSwitch;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(nameInput.getText().toString())) {
            activity.showToast("分类名称不能为空");
        } else if (TextUtils.isEmpty(descInput.getText().toString())) {
            activity.showToast("分类说明不能为空");
        } else {
            // With no category given, the values create a new one; otherwise they are applied to
            // the category passed in.
            if (category == null) {
                activity.addCategory(nameInput.getText().toString(), descInput.getText().toString(), slideSwitch.getState());
            } else {
                activity.updateCategory(category, nameInput.getText().toString(), descInput.getText().toString(), slideSwitch.getState());
            }

            // The keyboard is hidden only after validation passes, so it stays up while the user
            // fixes an empty field.
            UiHelper.getInstance().hideKeyboard(nameInput);
            UiHelper.getInstance().hideKeyboard(descInput);
        }
    }
}
