/*
 * Binds each of a user's answers into the shared answer_item row: the answer text, how long ago it
 * was created, and whether its question has an accepted answer. Rows are read from
 * MyAnswerFragment.answers. Tapping a row opens AnswerDetailActivity for the answer's question
 * through MyAnswerClickListener.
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
import com.parse.ParseObject;

import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

class MyAnswerAdapter extends BaseRecyclerAdapter<ParseObject> {

    final MyAnswerFragment fragment;

    public MyAnswerAdapter(MyAnswerFragment fragment, Context context, int resourceId, List objects) {
        super(context, resourceId, objects);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ViewHolder viewHolder, ParseObject object) {
        // The row comes from fragment.answers at the holder's adapter position, not from the
        // object argument. MyAnswerFragment passes that same answers list to the constructor.
        ParseObject item = fragment.answers.get(viewHolder.getAdapterPosition());
        ((TextView) viewHolder.findView(R.id.answer_content_text)).setText(item.getString("content"));
        TextView status = (TextView) viewHolder.findView(R.id.answer_status_text);
        TextView answerCountText = (TextView) viewHolder.findView(R.id.answer_talk_count);
        TextView likeCountText = (TextView) viewHolder.findView(R.id.answer_like_count);
        StrokeColorText coinText = (StrokeColorText) viewHolder.findView(R.id.answer_question_coin);
        // Answer rows hide the coin and like count. The talk-count view shows the
        // creation time instead.
        coinText.setVisibility(View.GONE);
        likeCountText.setVisibility(View.GONE);
        // PrettyTime turns createdAt into wording relative to the current time.
        answerCountText.setText((new PrettyTime()).format(item.getCreatedAt()));
        // The "question" field is cast to QuestionItem, so it must hold that type or be null.
        QuestionItem questionItem = (QuestionItem) item.get("question");
        // A missing question counts as unresolved, the same as a question with no accepted answer.
        // Either way the status turns red.
        if (questionItem == null || questionItem.get("acceptAnswer") == null) {
            status.setTextColor(Color.RED);
            status.setText("\u5F85\u89E3\u51B3");
        } else {
            status.setTextColor(Color.parseColor("#50d1c9"));
            status.setText("\u5DF2\u89E3\u51B3");
        }
        View view = viewHolder.findView(R.id.answer_bottom_view);
        int visibility;
        // Only the first row shows the bottom view.
        if (viewHolder.getAdapterPosition() == 0) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        view.setVisibility(visibility);
        // The listener captures questionItem as bound here, and it is null when the answer has no
        // question.
        viewHolder.getItemView().setOnClickListener(new MyAnswerClickListener(this, questionItem));
    }
}
