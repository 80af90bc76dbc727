/*
 * Message tab screen showing one summary row per message category, each with the latest text, its
 * relative age and an unread dot. onCreateView binds the views and click handlers, then
 * loadMessages fires five separate background queries whose callbacks write straight into this
 * fragment's package-visible view fields. updateUnreadState and setUnreadCount drive the chat
 * unread badge, and a needsRefresh flag set from the hidden count makes onResume run loadMessages
 * again.
 */
package com.dorsatra.dzpy.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.ParseMessage;
import com.dorsatra.dzpy.utils.ChatManager;
import com.parse.ParseQuery;
import com.parse.ParseUser;

public class MessageFragment extends BaseFragment {
    /**
     * The callback classes write these package-visible fields, so they must be bound before a
     * query result arrives; onCreateView binds them all before its own loadMessages call.
     */
    SwipeRefreshLayout refreshLayout;
    View newDot;
    View likeDot;
    View followDot;
    View systemDot;
    TextView newContent;
    TextView newTime;
    TextView likeContent;
    TextView likeTime;
    TextView followContent;
    TextView systemContent;
    TextView followTime;
    TextView systemTime;
    private TextView hiddenCountText;
    private View countBadge;
    private TextView countText;
    TextView answerTime;
    TextView answerContent;
    View answerDot;
    /**
     * Set when updateUnreadState sees a positive hidden count and cleared by loadMessages;
     * onResume reloads only while it is set.
     */
    private boolean needsRefresh;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, null);
        // 系统通知
        this.systemTime = (TextView) view.findViewById(R.id.systemTime);
        this.systemContent = (TextView) view.findViewById(R.id.systemContent);
        // 问答提醒
        this.answerContent = (TextView) view.findViewById(R.id.answerContent);
        this.answerTime = (TextView) view.findViewById(R.id.answerTime);
        // 会话消息
        this.countText = (TextView) view.findViewById(R.id.unreadCount);
        this.hiddenCountText = (TextView) view.findViewById(R.id.hiddenCount);
        // 关注提醒
        this.followContent = (TextView) view.findViewById(R.id.replyContent);
        this.followTime = (TextView) view.findViewById(R.id.replyTime);
        // 话贴赞提醒
        this.likeContent = (TextView) view.findViewById(R.id.cardContent);
        this.likeTime = (TextView) view.findViewById(R.id.cardTime);
        // 新帖提醒
        this.newContent = (TextView) view.findViewById(R.id.newContent);
        this.newTime = (TextView) view.findViewById(R.id.newTime);

        // 红点
        this.countBadge = view.findViewById(R.id.unreadCount_layout);
        this.answerDot = view.findViewById(R.id.answerDot);
        this.newDot = view.findViewById(R.id.newDot);
        this.likeDot = view.findViewById(R.id.cardDot);
        this.followDot = view.findViewById(R.id.replyDot);
        this.systemDot = view.findViewById(R.id.systemDot);
        this.countText = (TextView) view.findViewById(R.id.unreadCount);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new MessageTabRefreshListener(this));
        view.findViewById(R.id.replyLayout).setOnClickListener(new ConversationClickListener(this));
        view.findViewById(R.id.answerLayout).setOnClickListener(new SystemMessagesClickListener(this));

        view.findViewById(R.id.systemLayout).setOnClickListener(new LikeMessagesClickListener(this));
        view.findViewById(R.id.newsLayout).setOnClickListener(new FollowMessagesClickListener(this));
        view.findViewById(R.id.homeworkLayout).setOnClickListener(new AnswerAdoptMessagesClickListener(this));
        view.findViewById(R.id.commentsLayout).setOnClickListener(new CommentMessagesClickListener(this));

        // The first load runs as soon as the views exist, with the current ParseUser as the
        // recipient filter.
        loadMessages();
        return view;
    }


    /**
     * count drives the chat badge the same way setUnreadCount does, e.g. 3 shows the badge with
     * "3条新消息" and 0 hides it and shows the placeholder; hiddenCount 0 clears every category dot,
     * while any positive value only marks the tab for a reload on the next resume.
     */
    public void updateUnreadState(int count, int hiddenCount) {
        if (this.countBadge != null) {
            this.countBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }

        if (this.countText != null) {
            this.countText.setText(count > 0 ? count + "条新消息" : "暂无消息");
        }

        if (hiddenCount == 0) {
            this.hideDots();
        }

        this.needsRefresh = hiddenCount > 0;
    }

    /**
     * Updates only the chat badge and leaves dots and needsRefresh alone; the null checks let it
     * run before onCreateView has bound the views.
     */
    public void setUnreadCount(int count) {
        if (this.countBadge != null) {
            this.countBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }

        if (this.countText != null) {
            this.countText.setText(count > 0 ? count + "条新消息" : "暂无消息");
        }

    }

    public void onResume() {
        super.onResume();
        // The unread count comes from ChatManager only while a user is logged in; otherwise the
        // badge keeps its last state.
        if (ParseUser.getCurrentUser() != null) {
            this.setUnreadCount(ChatManager.getInstance().getUnreadCount());
        }


        if (this.needsRefresh) {
            this.loadMessages();
        }
    }

    /**
     * Each dot is null-checked, so a call before the view is created does nothing.
     */
    public void hideDots() {
        if (this.systemDot != null) {
            this.systemDot.setVisibility(View.GONE);
        }

        if (this.likeDot != null) {
            this.likeDot.setVisibility(View.GONE);
        }

        if (this.newDot != null) {
            this.newDot.setVisibility(View.GONE);
        }

        if (this.answerDot != null) {
            this.answerDot.setVisibility(View.GONE);
        }

        if (this.followDot != null) {
            this.followDot.setVisibility(View.GONE);
        }

    }

    /**
     * 加载message
     */
    final void loadMessages() {
        // Every query filters on the current user as recipient and sorts by isRead ascending, then
        // createdAt descending, so false sorts first and getFirstInBackground returns the newest
        // unread message, or the newest read one when none is unread; an older unread message wins
        // over a newer read one.
        ParseQuery<ParseMessage> systemQuery = ParseMessage.getSystemQuery();
        systemQuery.whereEqualTo("toUser", ParseUser.getCurrentUser());
        systemQuery.addAscendingOrder("isRead");
        systemQuery.addDescendingOrder("createdAt");
        // The five requests run at the same time and their callbacks may arrive in any order, each
        // filling its own row.
        systemQuery.getFirstInBackground(new SystemMessageCallback(this));
        ParseQuery<ParseMessage> likeQuery = ParseMessage.getLikeQuery();
        likeQuery.whereEqualTo("toUser", ParseUser.getCurrentUser());
        likeQuery.addAscendingOrder("isRead");
        likeQuery.addDescendingOrder("createdAt");
        // Loads the sender with the message. LikeMessageCallback reads its nickname from it.
        likeQuery.include("fromUser");
        likeQuery.getFirstInBackground(new LikeMessageCallback(this));
        ParseQuery<ParseMessage> newQuery = ParseMessage.getNewQuery();
        newQuery.whereEqualTo("toUser", ParseUser.getCurrentUser());
        newQuery.addAscendingOrder("isRead");
        newQuery.addDescendingOrder("createdAt");
        newQuery.getFirstInBackground(new NewPostMessageCallback(this));
        ParseQuery<ParseMessage> answerQuery = ParseMessage.getAnswerQuery();
        answerQuery.whereEqualTo("toUser", ParseUser.getCurrentUser());
        answerQuery.addAscendingOrder("isRead");
        answerQuery.addDescendingOrder("createdAt");
        answerQuery.getFirstInBackground(new AnswerMessageCallback(this));
        ParseQuery<ParseMessage> followQuery = ParseMessage.getFollowQuery();
        followQuery.whereEqualTo("toUser", ParseUser.getCurrentUser());
        followQuery.addAscendingOrder("isRead");
        followQuery.addDescendingOrder("createdAt");
        followQuery.getFirstInBackground(new FollowMessageCallback(this));
        // Cleared as soon as the requests are started, not when they finish, so a failed query
        // leaves it false.
        this.needsRefresh = false;
    }
}
