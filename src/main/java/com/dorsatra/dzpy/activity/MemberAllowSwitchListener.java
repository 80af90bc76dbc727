/*
 * Writes the store's member-join switch to the pharmacy record and saves it in the background.
 * Turning the switch on also saves the intro text from the note input, and is refused when that
 * input is empty.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.widget.OnSwitchChangeListener;

class MemberAllowSwitchListener implements OnSwitchChangeListener {
    final StoreSettingActivity activity;
    final PharmacyItem item;

    MemberAllowSwitchListener(StoreSettingActivity activity, PharmacyItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onSwitchOff() {
        this.item.setMemberAllow(false);
        this.item.saveInBackground();
    }

    @Override
    public void onSwitchOn() {
        // membership can only be enabled once an intro text is entered
        if (TextUtils.isEmpty(this.activity.noteInput.getText().toString())) {
            // Set the switch back to off so the screen does not show membership as enabled when
            // nothing was saved.
            this.activity.notifySwitch.setState(false);
            this.activity.showToast("会员说明不能为空!");
            return;
        }
        this.item.setMemberAllow(true);
        this.item.setMemberIntro(this.activity.noteInput.getText().toString());
        this.item.saveInBackground();
    }
}
