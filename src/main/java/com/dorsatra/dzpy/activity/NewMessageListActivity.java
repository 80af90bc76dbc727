/*
 * Lists the current user's Parse messages of one category, named by the intent's "type" extra, in
 * a pull-to-refresh list that can load more. loadMessages builds a paged query for messages
 * addressed to the current user and passes the results to NewMessageFindCallback. The loading flag
 * keeps queries from overlapping. handleMessage marks a message read and, depending on the
 * category and the message's own type, opens a coupon or VIP card screen or loads the related drug
 * comment, feed or question. Loading runs on an IO thread while a loading dialog is shown.
 * getSenderName gives the sender label for a message.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.ParseMessage;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseQuery;
import com.parse.ParseUser;

public class NewMessageListActivity extends BaseActivity {
    SwipeRefreshListView listView;
    NewMessageAdapter adapter;
    /**
     * loadMessages sets this and ignores calls while it is true, so it must be cleared before
     * another page can load.
     */
    boolean loading;
    String messageType = "system";
    private TitleBarView titleBar;
    private Intent intent;
    Dialog progressDialog;
    /**
     * The page offset is pageIndex * pageSize, e.g. pageIndex 2 skips 40 rows and fetches rows 41
     * to 60.
     */
    int pageSize = 20;
    int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message_list);
        titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("消息列表");
        titleBar.setOnLeftClickListener(new NewMessageCloseListener(this));
        listView = (SwipeRefreshListView) findViewById(R.id.refreshListView);
        listView.setOnRefreshListener(new MessageRefreshListener(this));
        listView.setOnLoadMoreListener(new MessageLoadMoreListener(this));

        // The empty view hides its hint line and shows "没有消息" with the message-empty image.
        View emptyView = LayoutInflater.from(getApplication()).inflate(
                R.layout.include_empty_layout, null);
        emptyView.findViewById(R.id.emptyHintText).setVisibility(View.GONE);
        ((TextView) emptyView.findViewById(R.id.emptyText)).setText("没有消息");
        ((ImageView) emptyView.findViewById(R.id.emptyImage))
                .setImageResource(R.drawable.new_message_empty_image);
        listView.setEmptyView(emptyView);

        adapter = new NewMessageAdapter(this, getApplication());
        listView.setAdapter(adapter);
        // This replaces the "system" default. A missing extra leaves null, and switching on a null
        // String throws NullPointerException in handleMessage and getSenderName.
        messageType = getIntent().getStringExtra("type");
        titleBar.addRightText("清除", new UnreadMessageMoveClickListener(this));
        // The first load runs after messageType is read, because the query is built from it.
        loadMessages();
    }

    final void loadMessages() {
        if (!loading) {
            loading = true;
            ParseQuery<ParseMessage> query = ParseMessage.getQuery(messageType);
            query.whereEqualTo("toUser", ParseUser.getCurrentUser());
            // Fetches the sender along with each message, so getSenderName can read its nickname
            // without another request.
            query.include("fromUser");
            // Unread messages come first, since false sorts before true, and each group is ordered
            // newest first.
            query.addAscendingOrder("isRead");
            query.addDescendingOrder("createdAt");
            query.setLimit(pageSize);
            query.setSkip(pageIndex * pageSize);
            query.findInBackground(new NewMessageFindCallback(this));
        }
    }

    /**
     * The read flag is saved in the background without waiting, and the adapter is refreshed at
     * once so the row redraws as read. The outer switch is on the list's category and the inner
     * tests are on the message's type. Any pair not listed is only marked read, and a message with
     * no type throws NullPointerException at the first equals call.
     */
    void handleMessage(ParseMessage message) {

        String type = message.getString("type");
        String relatedId = message.getString("relatedId");
        message.setRead(true);
        message.saveInBackground();
        adapter.notifyDataSetChanged();
        switch (messageType) {
            case "answerAdopt":
                if (type.equals("answerAdopt")) {
                    markAnswer(relatedId);
                }
                break;
            case "system":
                // Both coupon types lead to the same coupon screen.
                if (type.equals("couponGet") || type.equals("couponUse")) {
                    intent = new Intent(getActivity(), CouponActivity.class);
                    startActivity(intent);
                } else if (type.equals("VIPCard")) {
                    intent = new Intent(getActivity(), VipCardAcitivty.class);
                    startActivity(intent);
                }
                break;
            case "likes":
                if (type.equals("feedLike")) {
                    markFeed(relatedId);
                } else if (type.equals("drugCommentLike")) {
                    markDrugComment(relatedId);
                }
                break;
            case "comments":
                if (type.equals("drugComment")) {
                    markDrugComment(relatedId);
                } else if (type.equals("feedComment")) {
                    markFeed(relatedId);
                } else if (type.equals("questionAnswer")) {
                    markAnswer(relatedId);
                }
                break;
        }
    }

    private void markDrugComment(String relatedId) {
        // Each call replaces progressDialog with a new shown dialog.
        progressDialog = UiHelper.getInstance().createLoadingDialog(getActivity());
        progressDialog.show();

        // The fetcher and the mapper run on an IO thread because map comes before observeOn. Only
        // DrugCommentSubscriber runs on the main thread.
        rx.Observable.create(new DrugCommentFetcher(this,relatedId))
                .map(new DrugCommentLikeMapper(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DrugCommentSubscriber(this));
    }

    private void markFeed(String relatedId) {
        progressDialog = UiHelper.getInstance().createLoadingDialog(getActivity());
        progressDialog.show();
        // This uses the same threading as markDrugComment, with the fetched feed item passed
        // through FeedLikeMapper.
        rx.Observable.create(new FeedItemFetcher(this, relatedId))
                .map(new FeedLikeMapper(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new FeedItemSubscriber(this));
    }

    private void markAnswer(String relatedId) {
        progressDialog = UiHelper.getInstance().createLoadingDialog(getActivity());
        progressDialog.show();
        // There is no map step here, so the fetched question goes straight to
        // QuestionItemSubscriber.
        rx.Observable.create(new QuestionItemFetcher(this, relatedId))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new QuestionItemSubscriber(this));
    }

    /**
     * Only the "system" category maps coupon and VIP card types to fixed labels. Every other case
     * uses the sender's nickname, or "" when the message has no sender.
     */
    String getSenderName(ParseMessage item) {
        switch (messageType) {
            case "system":
                String type = item.getString("type");
                // A "system" message with a null type throws NullPointerException here.
                if (type.equals("system")) {
                    return item.getFromUser() == null ? "" : item.getFromUser().getString("nickname");
                } else if (type.equals("couponGet")) {
                    return "获得优惠券";
                } else if (type.equals("couponUse")) {
                    return "优惠券兑换";
                } else if (type.equals("VIPCard")) {
                    return "会员卡";
                }
                // other system types fall through to the sender's nickname

            default:
                return item.getFromUser() == null ? "" : item.getFromUser().getString("nickname");
        }
    }
}
