package com.dorsatra.dzpy.fragment;

import com.dorsatra.dzpy.model.CircleUserNum;

import e.a_2;
import e.c.d_2;

import java.util.List;

/**
 * Takes the fetched page list and passes it to a_2.a unchanged.
 */
class TalentFragment$5 implements d_2<List<CircleUserNum>, a_2<CircleUserNum>> {
   final TalentFragment fragment;

   TalentFragment$5(TalentFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public a_2<CircleUserNum> a(List<CircleUserNum> circleUserNums) {
      return a_2.a(circleUserNums);
   }
}
