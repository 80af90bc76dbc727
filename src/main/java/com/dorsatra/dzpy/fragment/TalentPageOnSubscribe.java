/*
 * Runs the blocking page query for the fragment's circle and emits the rows as one list. The
 * pipeline's subscribeOn puts it on the io scheduler, and TalentListFlattenFunc then splits the
 * list into single rows.
 */
package com.dorsatra.dzpy.fragment;

import com.dorsatra.dzpy.model.CircleUserNum;
import com.parse.ParseException;
import com.parse.ParseQuery;

import rx.Observable;
import rx.Subscriber;

import java.util.List;

class TalentPageOnSubscribe implements Observable.OnSubscribe<List<CircleUserNum>> {
   final TalentFragment fragment;

   TalentPageOnSubscribe(TalentFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void call(Subscriber<? super List<CircleUserNum>> subscriber) {
      ParseQuery query = new ParseQuery("PYCircleUserNum");
      query.include("user");
      query.setLimit(this.fragment.pageSize);
      // With page 2 and pageSize 10 the skip is 20, so rows 21 to 30 are fetched.
      query.setSkip(this.fragment.page * this.fragment.pageSize);
      // Recommended members come first, and within each group higher feedNum ranks first.
      query.addDescendingOrder("isRecommend");
      query.addDescendingOrder("feedNum");
      query.whereEqualTo("circle", this.fragment.circle);

      try {
         // find() blocks until the server answers; onCompleted follows right after the single
         // emission.
         subscriber.onNext((List<CircleUserNum>)query.find());
         subscriber.onCompleted();
      } catch (ParseException ex) {
         // A failed query goes to TalentPageSubscriber, which shows a retry toast.
         subscriber.onError(ex);
      }

   }
}
