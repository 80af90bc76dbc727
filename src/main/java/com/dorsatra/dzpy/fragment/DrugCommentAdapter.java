/*
 * Binds each DrugComment to a row showing drug name, rating bar, numeric score, text and creation
 * date, and gives the row a click handler that opens the reply screen for that comment. Rows are
 * reused through convertView, so every field is set again on each call.
 */
package com.dorsatra.dzpy.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.DrugComment;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.widget.FlexibleRatingBar;

import java.text.SimpleDateFormat;

class DrugCommentAdapter extends BaseListAdapter<DrugComment> {

    final DrugCommentFragment fragment;
    
    public DrugCommentAdapter(DrugCommentFragment fragment, Context context) {
      super(context);
      this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      final DrugComment comment = data.get(position);
      if (convertView == null) {
        convertView = View.inflate(fragment.getContext(), R.layout.list_item_drug_comments, null);
      }

      // A new listener is made on each bind, so a recycled row always opens the comment it
      // currently shows.
      convertView.setOnClickListener(new DrugCommentReplyClickListener(this, comment));
      TextView tvDrugName = (TextView)ViewCache.findCachedView(convertView, R.id.tv_drug_name);
      // The drug pointer may be absent, in which case the name falls back to an empty string.
      tvDrugName.setText(comment.getParseObject("drug") == null ? "" : comment.getParseObject("drug").getString("name"));
      
      FlexibleRatingBar ratingBar = (FlexibleRatingBar)ViewCache.findCachedView(convertView, R.id.ratingBar);
      ratingBar.setMax(100);
      // Scales the score by 20 onto the 0–100 bar, e.g. a score of 4.3 gives progress 86, and a
      // score of 5 fills the bar.
      ratingBar.setProgress((int)Math.rint(20F * comment.getTotalScore()));
      
      TextView tvRating = (TextView)ViewCache.findCachedView(convertView, R.id.tv_rating);
      tvRating.setText(String.format("%.1f\u5206", comment.getTotalScore()));
      
      TextView tvContent = (TextView)ViewCache.findCachedView(convertView, R.id.tv_content);
      tvContent.setText(comment.getContent());

      TextView tvDate = (TextView)ViewCache.findCachedView(convertView, R.id.tv_date);
      // Formatting errors are only logged, so the rest of the row still renders.
      try {
          tvDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(comment.getCreatedAt()));
      } catch (Exception e) {
        e.printStackTrace();
      }
      return convertView;
    }
}
