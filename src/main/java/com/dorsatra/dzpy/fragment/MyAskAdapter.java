/*
 * Binds a user's questions into the answer_item row: the question text, its coin value, whether it
 * is resolved, and its talkCount. Rows are read from MyAskFragment.questions. Tapping a row opens
 * AnswerDetailActivity for that question through MyAskClickListener.
 */
package com.dorsatra.dzpy.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseRecyclerAdapter;
import com.dorsatra.dzpy.adapter.ViewHolder;
import com.dorsatra.dzpy.model.QuestionItem;
import com.dorsatra.dzpy.widget.StrokeColorText;

import java.util.List;

class MyAskAdapter extends BaseRecyclerAdapter<QuestionItem> {
    final MyAskFragment fragment;

    public MyAskAdapter(MyAskFragment fragment, Context context, int resourceId, List objects) {
        super(context, resourceId, objects);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ViewHolder viewHolder, QuestionItem object) {
        // As in MyAnswerAdapter, the row comes from fragment.questions at the adapter position.
        // MyAskFragment passes that same list to the constructor.
        QuestionItem item = fragment.questions.get(viewHolder.getAdapterPosition());
        ((TextView) viewHolder.findView(R.id.answer_content_text)).setText(item.getContent());
        TextView status = (TextView) viewHolder.findView(R.id.answer_status_text);
        TextView answerCountText = (TextView) viewHolder.findView(R.id.answer_talk_count);
        TextView likeCountText = (TextView) viewHolder.findView(R.id.answer_like_count);
        StrokeColorText coinText = (StrokeColorText) viewHolder.findView(R.id.answer_question_coin);
        // A coin value of 0 hides the view, but its text is still set below.
        coinText.setVisibility(item.getInt("coin") == 0 ? View.GONE : View.VISIBLE);
        // The text joins two fixed labels around getInt("coin"), which reads a missing field as 0.
        coinText.setText((new StringBuilder()).append("\u60AC\u8D4F").append(item.getInt("coin")).append("\u79EF\u5206").toString());
        // A null acceptAnswer shows the status in red. Any accepted answer shows it in #50d1c9.
        if (item.getParseObject("acceptAnswer") == null) {
            status.setText("\u5F85\u89E3\u51B3");
            status.setTextColor(Color.RED);
        } else {
            status.setText("\u5DF2\u89E3\u51B3");
            status.setTextColor(Color.parseColor("#50d1c9"));
        }
        // talkCount is shown as an integer, 0 when the field is absent, followed by a fixed label.
        answerCountText.setText((new StringBuilder()).append(item.getInt("talkCount")).append("\u4EBA\u56DE\u7B54").toString());
        View view = viewHolder.findView(R.id.answer_bottom_view);
        // Only position 0 shows the bottom view.
        view.setVisibility(viewHolder.getAdapterPosition() != 0 ? View.GONE : View.VISIBLE);
        viewHolder.getItemView().setOnClickListener(new MyAskClickListener(this, item));
    }
}
