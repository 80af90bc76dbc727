/*
 * Handles the lookup of an existing membership record for the current user. Errors other than
 * OBJECT_NOT_FOUND stop with a toast. When no record is found it builds a "PYPharmacyMember"
 * object linking the current user, the pharmacy from the intent's "objectId" extra and, if
 * present, the "chainBrand" extra, then saves it with MemberAddSaveCallback. An existing record
 * marks the activity as a member.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import com.dorsatra.dzpy.model.PharmacyItem;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

/**
 * Callback for the member check query.
 */
class MemberCheckCallback implements GetCallback<ParseObject> {
    final MemberAddActivity activity;

    MemberCheckCallback(MemberAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseObject o, ParseException throwable) {
        handleMemberCheck(o, throwable);
    }

    public void handleMemberCheck(ParseObject member, ParseException e) {
        // OBJECT_NOT_FOUND is the normal not-yet-a-member outcome, so it falls through to the null
        // check and the create branch.
        if (e != null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
            activity.showToast("加入失败!");
            return;
        }
        if (member == null) {
            // 没有找到会员关系, 创建这条关系
            ParseObject m = new ParseObject("PYPharmacyMember");
            m.put("user", ParseUser.createWithoutData("_User", ParseUser.getCurrentUser().getObjectId()));
            m.put("pharmacy", PharmacyItem.createItem(activity.getIntent().getStringExtra("objectId")));
            if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("chainBrand"))) {
                m.put("chainBrand", ParseObject.createWithoutData("PYChainBrand", activity.getIntent().getStringExtra("chainBrand")));
            }
            m.saveInBackground(new MemberAddSaveCallback(this));
        } else {
            // 找到会员关系
            activity.isMember = true;
            activity.showToast("您已经是会员了!");
        }

    }
}
