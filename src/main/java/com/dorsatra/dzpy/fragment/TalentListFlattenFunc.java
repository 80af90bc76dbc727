package com.dorsatra.dzpy.fragment;

import com.dorsatra.dzpy.model.CircleUserNum;

import rx.Observable;
import rx.functions.Func1;

import java.util.List;

/**
 * Takes the fetched page list and passes it to Observable.from unchanged.
 */
class TalentListFlattenFunc implements Func1<List<CircleUserNum>, Observable<CircleUserNum>> {
   final TalentFragment fragment;

   TalentListFlattenFunc(TalentFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public Observable<CircleUserNum> call(List<CircleUserNum> circleUserNums) {
      return Observable.from(circleUserNums);
   }
}
