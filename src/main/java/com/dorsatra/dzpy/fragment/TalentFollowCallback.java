/*
 * Finishes a follow or unfollow request. Either outcome re-enables the button, and only success
 * flips the row's follow flag and redraws the list.
 */
package com.dorsatra.dzpy.fragment;

import com.dorsatra.dzpy.utils.ResultCallback;

class TalentFollowCallback extends ResultCallback<String> {
   final TalentFollowClickListener owner;

   TalentFollowCallback(TalentFollowClickListener owner) {
      this.owner = owner;
   }

   @Override
   public void onSuccess(String s) {
      this.owner.view.setEnabled(true);
      // The local flag changes only after the server call succeeds, so a failure leaves the icon
      // as it was.
      if(this.owner.num.isFollow()) {
         this.owner.num.setFollow(false);
      } else {
         this.owner.num.setFollow(true);
      }

      this.owner.adapter.notifyDataSetChanged();
   }

   @Override
   public void onFailure(Exception e) {
      this.owner.view.setEnabled(true);
   }
}
