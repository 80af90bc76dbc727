/*
 * Shows one drug comment as a list header and pages its replies from the Parse class
 * "PYDrugCommentReply", newest first. The comment comes through the static currentComment set by
 * start(), so start() must run before onCreate, since bindComment and loadReplies both read it.
 * onCreate builds the views, attaches refresh and load-more listeners built with this activity,
 * fills the header, then loads the first page. The loading flag keeps a second query from starting
 * while one is running.
 */
package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.DrugComment;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.widget.FlexibleRatingBar;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseQuery;

import org.ocpsoft.prettytime.PrettyTime;

public class ReplyActivity extends BaseActivity {

    private TitleBarView titleBar;

    Dialog dialog;

    SwipeRefreshListView listView;
    ReplyListAdapter adapter;
    private boolean loading;
    private FlexibleRatingBar ratingBar;
    private TextView scoreText;
    private TextView contentText;
    private TextView timeText;
    private TextView nameText;
    private ImageView avatarView;
    private LinearLayout footerLayout;
    private TextView replyCountText;
    TextView headerText;
    ImageView likeIcon;

    /**
     * Static so start() can hand the comment over without an Intent extra; it must be non-null by
     * the time onCreate runs.
     */
    static DrugComment currentComment;
    int pageIndex = 0;
    int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);

        initViews();

        listView.setRefreshing(true);
        listView.setOnRefreshListener(new ReplyRefreshListener(this));
        listView.setOnLoadMoreListener(new ReplyLoadMoreListener(this));

        bindComment();

        loadReplies();
    }

    private void initViews() {
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setOnLeftClickListener(new ReplyBackListener(this));
        titleBar.setTitle("回复");
        listView = (SwipeRefreshListView) findViewById(R.id.listView);
        View headerView = LayoutInflater.from(getApplication()).inflate(R.layout.list_drug_comment, null);
        // The comment header sits inside the list, so it scrolls away with the replies.
        listView.getListView().addHeaderView(headerView);
        ratingBar = (FlexibleRatingBar) this.findViewById(R.id.rating_bar);
        // Paired with the progress set in bindComment: a score is multiplied by 20, so a score of
        // 5 fills the bar and 4.3 gives rint(86.0) = 86.
        ratingBar.setMax(100);
        scoreText = (TextView) this.findViewById(R.id.rating_score_text);
        contentText = (TextView) findViewById(R.id.comment_content_text);
        timeText = (TextView) findViewById(R.id.comment_time_text);
        nameText = (TextView) findViewById(R.id.comment_username_text);
        avatarView = (ImageView) findViewById(R.id.comment_avatar_image);
        avatarView.setImageResource(R.drawable.avatar_default);
        footerLayout = (LinearLayout) findViewById(R.id.comment_footer_view);
        replyCountText = (TextView) findViewById(R.id.comment_reply_count_text);
        // These two lookups go through headerView itself, while the ones above search the
        // activity's view tree.
        headerText = (TextView) headerView.findViewById(R.id.comment_engagement_text);
        likeIcon = (ImageView) headerView.findViewById(R.id.comment_engagement_icon);

        adapter = new ReplyListAdapter(this, getApplication());
        listView.setAdapter(adapter);
    }

    /**
     * Skips pageIndex * pageSize replies (page 1 skips 20), and include("fromUser") makes each
     * reply's author come back with the results instead of as a bare pointer.
     */
    final void loadReplies() {
        if (loading) {
            return;
        }
        loading = true;
        ParseQuery query = new ParseQuery("PYDrugCommentReply");
        query.orderByDescending("createdAt");
        query.include("fromUser");
        query.setLimit(pageSize);
        query.setSkip(pageIndex * pageSize);
        query.whereEqualTo("comment", currentComment);
        query.findInBackground(new ReplyFindCallback(this));
    }

    private void bindComment() {
        // Appending "" turns the like count into text; setText with a plain int would be taken as
        // a resource ID.
        headerText.setText(currentComment.getLikes() + "");
        if (currentComment.isLiked()) {
            likeIcon.setImageResource(R.drawable.person_like_b);
        } else {
            likeIcon.setImageResource(R.drawable.person_like_g);
        }
        likeIcon.setOnClickListener(new ReplyLikeClickListener(this));
        timeText.setText(new PrettyTime().format(currentComment.getCreatedAt()));
        replyCountText.setText(currentComment.getReplayCount() + "");
        contentText.setText(currentComment.getContent());
        nameText.setText(currentComment.getName());
        ImageUtils.displayImageWithPlaceholder(currentComment.getAvatar(), avatarView, R.drawable.avatar_default);
        // One decimal place, rounded half up by String.format: 4.25 shows as "4.3" plus the
        // suffix.
        scoreText.setText(String.format("%.1f分", currentComment.getTotalScore()));
        ratingBar.setProgress((int) Math.rint(currentComment.getTotalScore() * 20));

        footerLayout.setOnClickListener(new ReplyDialogClickListener(this));
    }

    /**
     * Stores the comment before launching so the new instance can read it in onCreate.
     */
    public static void start(Activity activity, DrugComment comment) {
        currentComment = comment;
        Intent intent = new Intent(activity, ReplyActivity.class);
        activity.startActivity(intent);
    }
}
