/*
 * Saves the edited member intro text to the pharmacy record when the title bar action is clicked.
 * This happens only while the member-join switch is on; otherwise the user is asked to turn it on.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.PharmacyItem;

class MemberIntroSaveListener implements View.OnClickListener {
    final StoreSettingLoadCallback parent;
    final PharmacyItem item;

    MemberIntroSaveListener(StoreSettingLoadCallback parent, PharmacyItem item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (!this.parent.activity.notifySwitch.getState()) {
            this.parent.activity.showToast("请打开会员加入！");
            return;
        }
        this.item.setMemberIntro(this.parent.activity.noteInput.getText().toString());
        // The callback shows the success toast once the save has finished.
        this.item.saveInBackground(new MemberIntroSaveCallback(this));
    }
}
