/*
 * Handles a follow-button tap in a member row. Signed-out users go through the login check, and
 * signed-in users send a follow request with the row's current state.
 */
package com.dorsatra.dzpy.fragment;

import android.view.View;

import com.dorsatra.dzpy.model.CircleUserNum;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.FollowHelper;
import com.parse.ParseUser;

class TalentFollowClickListener implements View.OnClickListener {
   final ParseUser user;
   final CircleUserNum num;
   final View view;
   final TalentAdapter adapter;

   TalentFollowClickListener(TalentAdapter adapter, View view, ParseUser user, CircleUserNum num) {
      this.adapter = adapter;
      this.view = view;
      this.user = user;
      this.num = num;
   }

   @Override
   public void onClick(View v) {
      // No request is sent while signed out.
      if(ParseUser.getCurrentUser() == null){
         CommonUtils.checkLoginOrRedirect(this.adapter.fragment.getActivity());
      }else{
         // The button stays disabled until TalentFollowCallback reports success or failure,
         // which blocks repeat taps.
         this.view.setEnabled(false);
         // The row's current flag is passed along; TalentFollowCallback flips it only after
         // success.
         FollowHelper.followUser(this.user, null, new TalentFollowCallback(this), Boolean.valueOf(this.num.isFollow()));
      }

   }
}
