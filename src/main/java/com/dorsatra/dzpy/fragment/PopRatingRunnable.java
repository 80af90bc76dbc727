/*
 * Calls popFragment(null) on the rating fragment's activity, reached through the listener chain,
 * when ScorePulseListener's 800 ms delayed post fires.
 */
package com.dorsatra.dzpy.fragment;

class PopRatingRunnable implements Runnable {
   final ScorePulseListener owner;

   PopRatingRunnable(ScorePulseListener owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      this.owner.owner.fragment.activity.popFragment(null);
   }
}
