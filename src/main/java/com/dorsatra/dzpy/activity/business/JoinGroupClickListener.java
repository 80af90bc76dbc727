/*
 * Opens JoinGroupActivity for the clicked open group and passes its object id as groupOrderId. The
 * screen opens only when CommonUtils.checkLoginOrRedirect returns false for the fragment's
 * context, which must be an Activity for the cast.
 */
package com.dorsatra.dzpy.activity.business;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.ParseObject;

class JoinGroupClickListener implements View.OnClickListener {

    final GroupProductDetailFragment owner;
    final ParseObject groupOrder;

    JoinGroupClickListener(GroupProductDetailFragment owner, ParseObject groupOrder) {
        this.owner = owner;
        this.groupOrder = groupOrder;
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtils.checkLoginOrRedirect((Activity) owner.context)) {
            Intent intent = new Intent(owner.context, JoinGroupActivity.class);
            intent.putExtra("groupOrderId", groupOrder.getObjectId());
            owner.startActivity(intent);
        }
    }
}
