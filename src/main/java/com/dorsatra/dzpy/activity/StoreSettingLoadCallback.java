/*
 * Fills the store settings screen from the loaded pharmacy record: the sale, recommendation and
 * member switches, plus the member intro text. When membership is already on, it also adds a title
 * bar action that saves an edited intro.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class StoreSettingLoadCallback implements GetCallback<ParseObject> {
    final StoreSettingActivity activity;
    final TitleBarView titleBar;

    StoreSettingLoadCallback(StoreSettingActivity activity, TitleBarView titleBar) {
        this.activity = activity;
        this.titleBar = titleBar;
    }

    public void bindPharmacy(ParseObject object, ParseException exception) {
        if (exception != null) {
            this.activity.showToast("加载药店信息失败");
            return;
        }
        if (object == null) {
            // With no record and no error, the controls keep their default state.
            return;
        }
        // The cast requires the query to return PharmacyItem instances; any other ParseObject
        // would throw ClassCastException here.
        PharmacyItem pharmacyItem = (PharmacyItem) object;
        this.activity.deliverySwitch.setState(pharmacyItem.isShowSale());
        this.activity.reserveSwitch.setState(pharmacyItem.isShowRecommend());
        this.activity.noteInput.setText(pharmacyItem.getMemberIntro());
        this.activity.notifySwitch.setState(pharmacyItem.isMemberAllow());
        if (pharmacyItem.isMemberAllow()) {
            // This action is added only when membership is on at load time, so turning the switch
            // on later does not add it.
            this.titleBar.addRightText("修改会员说明", new MemberIntroSaveListener(this, pharmacyItem));
        }
    }

    @Override
    public void done(ParseObject object, ParseException throwable) {
        bindPharmacy(object, throwable);
    }
}
