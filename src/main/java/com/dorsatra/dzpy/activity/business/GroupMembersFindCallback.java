/*
 * Shows the group-member section of the detail fragment when the query returns one or two members.
 * When only one comes back, the second countdown view is hidden. Other counts, including zero,
 * leave the section as it was, and errors go to CommonUtils.ignoreError.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class GroupMembersFindCallback implements FindCallback<ParseObject> {
    final GroupProductDetailFragment fragment;
    GroupMembersFindCallback(GroupProductDetailFragment fragment) {
       this.fragment = fragment;
    }

    // Parse entry point; forwards to the typed handler.
    @Override
    public void done(List<ParseObject> members, ParseException e) {
        onMembersFound(members, e);
    }

    public void onMembersFound(List<ParseObject> list, ParseException e) {
        if (e == null) {
            if(list.size()==1) {
                fragment.groupLayout.setVisibility(View.VISIBLE);
                // With a single member, the second countdown entry is hidden before the members
                // are drawn.
                fragment.countdownViews[1].setVisibility(View.GONE);
                fragment.showGroupMembers(list);
            }else if(list.size()==2){
                fragment.groupLayout.setVisibility(View.VISIBLE);
                fragment.showGroupMembers(list);
            }
        }else{
          CommonUtils.ignoreError(e);
        }
    }
}
