/*
 * TalentAdapter builds one per bind with the row's user. A click passes the fragment's activity
 * and that user to PersonInfoActivity.start.
 */
package com.dorsatra.dzpy.fragment;

import android.view.View;

import com.dorsatra.dzpy.activity.PersonInfoActivity;
import com.parse.ParseUser;

/**
 * A row tap opens the profile of that row's user.
 */
class TalentProfileClickListener implements View.OnClickListener {
   final ParseUser user;
   final TalentAdapter adapter;

   TalentProfileClickListener(TalentAdapter adapter, ParseUser user) {
      this.adapter = adapter;
      this.user = user;
   }

   @Override
   public void onClick(View v) {
      PersonInfoActivity.start(this.adapter.fragment.getActivity(), this.user);
   }
}
