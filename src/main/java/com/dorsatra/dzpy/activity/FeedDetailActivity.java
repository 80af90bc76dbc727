/*
 * Shows one feed post with its author, counts, tags and a grid of nine image views, plus a pager
 * whose two fragments are switched by two tabs. The post arrives through the static feedItem set
 * by start(), not through the intent. onCreate copies it into ownFeed, and onResume writes it back
 * so the static matches this screen again after another detail screen replaced it. Like, follow
 * and comment actions hand their results to callback objects built with this activity. Follow
 * state is checked on open and again after an OK result for request 10265.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.fragment.CircleDetailCommentFrag;
import com.dorsatra.dzpy.fragment.CircleGreatFrag;
import com.dorsatra.dzpy.model.CircleItem;
import com.dorsatra.dzpy.model.FeedItem;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.FollowHelper;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.LogUtils;
import com.dorsatra.dzpy.utils.SoftKeyboardResizer;
import com.dorsatra.dzpy.utils.StringUtils;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.dorsatra.dzpy.widget.MyViewPager;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.ocpsoft.prettytime.PrettyTime;

import java.util.ArrayList;
import java.util.List;

public class FeedDetailActivity extends BaseActivity implements View.OnClickListener {


    private TextView contentView;
    private TextView nicknameView;
    private TextView timeView;

    /**
     * Shared by every instance; start() overwrites it before launching, so each instance keeps its
     * own post in ownFeed.
     */
    static FeedItem feedItem;
    private FeedItem ownFeed;

    Button followButton;
    boolean isFollowChecking ;
    /**
     * Current follow state, passed to FollowHelper.followUser when the follow button is tapped.
     */
    boolean isFollowed;

    TextView commentCountView;
    TextView likeCountView;
    private TitleBarView titleBar;
    private MyViewPager viewPager;

    CircleDetailCommentFrag commentFragment;

    EditText commentInput;

    TextView likeTab;
    TextView commentTab;
    ImageView likeIcon;
    TextView sendButton;


    /**
     * The intent carries no extras; the item travels only in the static field, so it must be set
     * before the activity is created.
     */
    public static void start(Context context, FeedItem item) {
        feedItem = item;
        Intent starter = new Intent(context, FeedDetailActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // feedItem is null when the activity is created without start(), for instance after the
        // process is recreated, since static fields are not restored.
        if (feedItem == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_feed_detail);
        ownFeed = feedItem;

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            SoftKeyboardResizer.attachTo(this);
        }

        likeTab = (TextView) findViewById(R.id.fragment_like);
        likeTab.setOnClickListener(this);
        commentTab = (TextView) findViewById(R.id.fragment_comment);
        commentTab.setOnClickListener(this);

        likeTab.setText("赞 " + feedItem.getLikeNum());
        commentTab.setText("评论 " + feedItem.getCommentNum());

        likeIcon = (ImageView) findViewById(R.id.like_icon);
        if(feedItem.isLike()){
            likeIcon.setImageResource(R.mipmap.feed_item_like_selected);
        }else{
            likeIcon.setImageResource(R.mipmap.feed_item_like);
        }

        likeIcon.setOnClickListener(this);
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("详情");
        titleBar.setOnLeftClickListener(new FeedDetailBackListener(this));

        followButton = (Button)findViewById(R.id.button_follow);
        // The button starts hidden in both branches; only the logged-out branch also sets its
        // text.
        if(ParseUser.getCurrentUser() == null){
            followButton.setText("+关注");
            followButton.setVisibility(View.GONE);
        }else{
            followButton.setVisibility(View.GONE);
        }

        followButton.setOnClickListener(this);
        contentView = (TextView) findViewById(R.id.feed_item_message);

        nicknameView = (TextView) findViewById(R.id.nickname);
        timeView = (TextView) findViewById(R.id.time);
        commentInput = (EditText) findViewById(R.id.input_message);

        TextView locationView = (TextView) findViewById(R.id.location);
        if (TextUtils.isEmpty(feedItem.getLocation())) {
            locationView.setVisibility(View.GONE);
        } else {
            locationView.setText(feedItem.getLocation());
        }

        commentCountView = (TextView) findViewById(R.id.comment_count);
        likeCountView = (TextView) findViewById(R.id.like_count);
        TextView shareCountView = (TextView) findViewById(R.id.forward_count);

        // Counts are written as bare numbers so decrementCommentCount can parse them back.
        commentCountView.setText(feedItem.getCommentNum() + "");
        likeCountView.setText(feedItem.getLikeNum() + "");
        shareCountView.setText(feedItem.getShareNum() + "");

        findViewById(R.id.feed_item_data_counts).setVisibility(View.VISIBLE);

        commentInput.addTextChangedListener(new CommentTextWatcher(this));

        sendButton = (TextView) findViewById(R.id.comment_submit);
        sendButton.setOnClickListener(new CommentSubmitListener(this));


        StringUtils.getInstance().setHtmlTextWithTopics(contentView, feedItem.getContent(),
                getApplication(), new LinkClickHandler(this));

        // PrettyTime renders the creation time relative to now.
        timeView.setText(new PrettyTime().format(feedItem.getCreatedAt()));

        if (feedItem.getUser() != null) {
            nicknameView.setText(feedItem.getUser().getString("nickname"));
            if (!TextUtils.isEmpty(feedItem.getUser().getString("avatar"))) {
                ImageView avatarView = (ImageView) findViewById(R.id.avatar);
                ImageUtils.displayStoredImage("" + feedItem.getUser().getString("avatar"), avatarView, true);
            }
        } else {
            nicknameView.setText("");
        }

        TextView circleView = (TextView) findViewById(R.id.circle);
        if (TextUtils.isEmpty(feedItem.getCircle())) {
            circleView.setVisibility(View.GONE);
        } else {
            circleView.setText(feedItem.getCircle() + "");
            circleView.setVisibility(View.VISIBLE);
            circleView.setOnClickListener(new CircleClickListener(this));
        }

        TextView illView = (TextView) findViewById(R.id.ill);
        TextView drugView = (TextView) findViewById(R.id.drug);

        if (feedItem.getParseObject("drug") != null) {
            drugView.setText(feedItem.getParseObject("drug").getString("name") + "");
            drugView.setVisibility(View.VISIBLE);
            drugView.setOnClickListener(new FeedDrugClickListener(this));
        } else {
            drugView.setVisibility(View.GONE);
        }

        if (feedItem.getParseObject("ill") != null) {
            illView.setText(feedItem.getParseObject("ill").getString("name") + "");
            illView.setVisibility(View.VISIBLE);
            illView.setOnClickListener(new FeedIllClickListener(this));
        } else {
            illView.setVisibility(View.GONE);
        }


        View layout = findViewById(R.id.image_grid_layout);
        // Nine fixed image views; ToastUtils.showImageGrid receives them together with the layout
        // and the post's image list.
        ImageView[] imageViews = new ImageView[]{
                (ImageView) findViewById(R.id.image1),
                (ImageView) findViewById(R.id.image2),
                (ImageView) findViewById(R.id.image3),
                (ImageView) findViewById(R.id.image4),
                (ImageView) findViewById(R.id.image5),
                (ImageView) findViewById(R.id.image6),
                (ImageView) findViewById(R.id.image7),
                (ImageView) findViewById(R.id.image8),
                (ImageView) findViewById(R.id.image9)};

        ToastUtils.showImageGrid(imageViews, layout, feedItem.getImages(), this);

        // The lookup runs in the background and reports to FollowStateCallback.
        checkFollowState();
        viewPager = (MyViewPager) findViewById(R.id.view_pager);
        viewPager.setScanScroll(false);
        List<Fragment> fragmentList = new ArrayList<>();

        commentFragment = new CircleDetailCommentFrag();
        commentFragment.setFeedItem(feedItem);

        CircleGreatFrag greatFragment = new CircleGreatFrag();

        greatFragment.setFeed(feedItem);
        fragmentList.add(commentFragment);
        fragmentList.add(greatFragment);

        // Fragment order fixes the page indices: the comment fragment is at 0 and CircleGreatFrag
        // at 1, matching the tab clicks in onClick.
        viewPager.setAdapter(new FeedDetailPagerAdapter(this, getSupportFragmentManager(), fragmentList, new String[]{"", ""}));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ownFeed != null) {
            feedItem = ownFeed;
        }
    }

    /**
     * isFollowChecking drops overlapping checks. Here it is reset only when no check starts,
     * because nobody is logged in, the post has no author, or the post is the user's own.
     */
    private void checkFollowState(){
        if(!isFollowChecking) {
            isFollowChecking = true;
            // A post without an author has nobody to follow.
            if(ParseUser.getCurrentUser()!=null&&feedItem.getUser()!=null&&!ParseUser.getCurrentUser().getObjectId().equals(feedItem.getUser().getObjectId())){
                FollowHelper.isFollowingUser(feedItem.getUser(), new FollowStateCallback(this));
            }else{
                isFollowChecking = false;
            }
        }
    }

    /**
     * Drops the first 8 and last 12 characters, splits the rest on dots and returns the second
     * piece; a remainder of a.b.c gives b. Any exception, such as a null or too short url or a
     * remainder without a dot, gives the empty string.
     */
    String parseSuffix(String url) {
        String result = "";
        try {
            String suffix = url.substring(8, url.length() - 12);
            String[] strings = suffix.split("\\.");
            result = strings[1];
        } catch (Exception e) {
            // ignore
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10265:
                    // Re-runs the follow lookup, which is skipped if one is still in flight.
                    checkFollowState();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tab clicks switch pages without animation and swap the accent and dark colors
            // between the two tab labels.
            case R.id.fragment_comment:
                viewPager.setCurrentItem(0,false);
                commentTab.setTextColor(getResources().getColor(R.color.colorAccent));
                likeTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                break;
            case R.id.fragment_like:
                viewPager.setCurrentItem(1,false);
                commentTab.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                likeTab.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case R.id.like_icon:
                // The icon is disabled before the login check so further taps cannot start another
                // lookup.
                likeIcon.setEnabled(false);
                if(!CommonUtils.checkLoginOrRedirect(this)) {
                    LogUtils.logMessage(feedItem.getObjectId()+"");
                    // Finds this user's PYFeedLike row for the post, with user and feed included;
                    // LikeToggleCallback gets the first match or none.
                    ParseQuery<ParseObject> query = new ParseQuery<>("PYFeedLike");
                    query .include("user");
                    query.include("feed");
                    query.whereEqualTo("feed", feedItem);
                    query.whereEqualTo("user",ParseUser.getCurrentUser());
                    query.getFirstInBackground(new LikeToggleCallback(this));
                }
                break;
            case R.id.button_follow:
                if(!CommonUtils.checkLoginOrRedirect(this)){
                    // Disabled before the request so repeat taps do not send another one.
                    followButton.setEnabled(false);
                    FollowHelper.followUser(feedItem.getUser(), (CircleItem) feedItem.getParseObject("circle"), new FeedFollowCallback(this),isFollowed);
                }
                break;
        }
    }

    /**
     * Reads the number back from commentCountView and writes count - 1 to both that view and the
     * comment tab, so 5 becomes 4 and 0 becomes -1. If the text does not parse, the stack trace is
     * printed and both show 0.
     */
    public void decrementCommentCount() {
        int count = 0;
        try {
            count = Integer.parseInt(commentCountView.getText().toString()) - 1;
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }

        commentTab.setText("评论 " + count);
        commentCountView.setText("" + count);
    }

}
