/*
 * Receives the looked-up user when a manager adds a staff member and decides by the user's
 * "userType" field whether to go on. For a "normal" user it adds the user to the pharmacy's
 * "members" relation and saves it in the background, handing control to AddMemberSaveCallback,
 * which later reads userId from this object. "clerk" and "director" users only get a toast, as
 * does a null user from a failed or empty lookup.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.PharmacyItem;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseRelation;
import com.parse.ParseUser;

/**
 * Check the type of the user we are adding.
 */
class AddMemberCheckCallback implements GetCallback<ParseUser> {
    /**
     * Id of the user being added; AddMemberSaveCallback sends it to the cloud function that
     * changes the user's type.
     */
    final String userId;
    final MemberManagerActivity activity;

    AddMemberCheckCallback(MemberManagerActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void done(ParseUser o, ParseException throwable) {
        checkMemberType(o, throwable);
    }

    public void checkMemberType(ParseUser user, ParseException e) {
        if (user != null) {
            // 正常用户, 直接插入到关系表
            if (user.getString("userType").equals("normal")) {
                // 添加到关系表
                ParseObject parse = PharmacyItem.createItem(activity.pharmacyId);
                ParseRelation<ParseUser> mem = parse.getRelation("members");
                mem.add(user);
                parse.saveInBackground(new AddMemberSaveCallback(this));
            } else if (user.getString("userType").equals("clerk")) {
                // 别的店员, 提醒无法重复添加
                activity.showToast("不能重复添加店员!");
            } else if (user.getString("userType").equals("director")) {
                // 店长, 无法添加
                activity.showToast("不能添加店长!");
            }
        } else {
            // 查询失败或用户不存在
            activity.showToast("找不到该用户!");
        }
    }
}
