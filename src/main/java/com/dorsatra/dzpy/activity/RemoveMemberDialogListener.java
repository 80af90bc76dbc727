/*
 * Handles the delete confirmation dialog for one staff member. Item 0 removes the user from the
 * pharmacy's "members" relation and saves it in the background, handing off to
 * RemoveMemberSaveCallback, which reads the user from this listener. Other items leave the
 * relation untouched.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.PharmacyItem;
import com.parse.ParseObject;
import com.parse.ParseRelation;
import com.parse.ParseUser;

class RemoveMemberDialogListener implements com.bigkoo.alertview.OnItemClickListener {
    final MemberManagerActivity activity;
    final ParseUser user;

    RemoveMemberDialogListener(MemberManagerActivity activity, ParseUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (0 == position) {
            // 去掉关系纪录
            ParseObject parse = PharmacyItem.createItem(activity.pharmacyId);
            ParseRelation<ParseUser> mem = parse.getRelation("members");
            mem.remove(user);
            parse.saveInBackground(new RemoveMemberSaveCallback(this));
        }
    }
}
