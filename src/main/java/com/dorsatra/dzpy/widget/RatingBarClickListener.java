/*
 * Rates by position: clicking the child at index 2 sets three stars and reports three stars.
 */
package com.dorsatra.dzpy.widget;

import android.view.View;

class RatingBarClickListener implements View.OnClickListener {

  final RatingBar ratingBar;

  RatingBarClickListener(RatingBar ratingBar) {
    this.ratingBar = ratingBar;
  }

  @Override
  public void onClick(View v) {
    // The bar is updated before the optional listener is notified.
    this.ratingBar.setStar(this.ratingBar.indexOfChild(v)+1);
    if (this.ratingBar.onRatingChangeListener != null) {
      this.ratingBar.onRatingChangeListener.onStarSelected(this.ratingBar.indexOfChild(v)+1);
    }
  }

}
