package com.dorsatra.dzpy.fragment;

/**
 * Pops this fragment from its host activity, passing null, once the delay ends.
 */
class StarRatingFrag$3$2$1 implements Runnable {
   final StarRatingFrag$3$2 owner;

   StarRatingFrag$3$2$1(StarRatingFrag$3$2 owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.owner.fragment.activity.popFragment(null);
   }
}
