/*
 * Marks a member row as followed when the signed-in user has a PYFollow record linking to that
 * member. The check runs inside the load pipeline's map step, on the io scheduler.
 */
package com.dorsatra.dzpy.fragment;

import com.dorsatra.dzpy.model.CircleUserNum;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import rx.exceptions.Exceptions;
import rx.functions.Func1;

class TalentFollowStateFunc implements Func1<CircleUserNum, CircleUserNum> {
   final TalentFragment fragment;

   TalentFollowStateFunc(TalentFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public CircleUserNum call(CircleUserNum circleUserNum) {
      // Signed out, no query runs and the row keeps its current flag.
      if(ParseUser.getCurrentUser() != null) {
         ParseQuery query = new ParseQuery<>("PYFollow");
         query.include("user");
         query.whereEqualTo("user", ParseUser.getCurrentUser());
         query.whereEqualTo("follower", circleUserNum.getParseUser("user"));

         try {
            // count() blocks on the network, which is why this runs on the io scheduler; a zero
            // count leaves the flag unchanged instead of setting it to false.
            if(query.count() > 0) {
               circleUserNum.setFollow(true);
            }
         } catch (ParseException ex) {
            // propagate throws the checked exception wrapped as unchecked, so the pipeline ends in
            // TalentPageSubscriber.onError.
            Exceptions.propagate(ex);
         }
      }

      return circleUserNum;
   }
}
