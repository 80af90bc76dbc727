/*
 * onCreateView builds the list and its CommentAdapter, wires pull-to-refresh and load-more to
 * loadComments, and starts the first page. loadComments shares two fields with those listeners.
 * The loading field lets only one query run at a time, and the page field picks the skip offset
 * and is reset to 0 by a refresh. Each row's long-press listener calls confirmDelete, whose dialog
 * is kept in deleteDialog so onBackPressed can close it first. Deletions and comments pushed in by
 * addComment change only the adapter's local list.
 */
package com.dorsatra.dzpy.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.FeedDetailActivity;
import com.dorsatra.dzpy.activity.PersonInfoActivity;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.FeedItem;
import com.dorsatra.dzpy.utils.FollowHelper;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.widget.OnLoadMoreListener;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.ocpsoft.prettytime.PrettyTime;

import java.util.List;

/**
 * The comments (PYFeedComment) of the post shown in FeedDetailActivity, newest first, 20 per page.
 * A comment sent on the detail page is put on top through addComment. A long press on one's own
 * comment offers to delete it; the page's comment count then goes down by one.
 */
public class CircleDetailCommentFrag extends BaseFragment {
    SwipeRefreshListView refreshList;
    CommentAdapter adapter;
    /**
     * Index of the next page to fetch. It rises by one after each successful load, so after two
     * pages it is 2 and the next query skips 40 rows.
     */
    int page = 0;
    private final int pageSize = 20;
    /**
     * True while a query is in flight. loadComments returns early while it is set, so refresh and
     * load-more cannot start overlapping queries.
     */
    boolean loading;
    private FeedItem feedItem;
    /**
     * Kept so that both the dialog's own click handler and onBackPressed can dismiss it.
     */
    Dialog deleteDialog;

    /**
     * Set before the view is created: the first load filters on this post.
     */
    public void setFeedItem(FeedItem feedItem) {
        this.feedItem = feedItem;
    }

    /**
     * A comment just saved by the detail page goes on top of the list.
     */
    public void addComment(ParseObject comment) {
        // Before onCreateView the adapter is null, and the comment is not added.
        if (adapter == null) return;
        // With no data list yet, the adapter's add is used. Otherwise, inserting at index 0 keeps
        // the newest comment first, as the descending query does.
        if (adapter.data == null) {
            adapter.add(comment);
        } else {
            adapter.data.add(0, comment);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_list, null);
        view.findViewById(R.id.empty).setVisibility(View.GONE);
        refreshList = (SwipeRefreshListView) view.findViewById(R.id.refresh_list);
        adapter = new CommentAdapter();
        refreshList.setAdapter(adapter);
        refreshList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While a load runs, the refresh is refused and the spinner stopped at once.
                // loadComments would return early, and nothing else would clear the spinner.
                if (loading) {
                    refreshList.setRefreshing(false);
                    return;
                }
                // Resetting to 0 makes the callback clear the old rows before adding the fresh
                // first page.
                page = 0;
                loadComments();
            }
        });
        refreshList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadComments();
            }
        });
        loadComments();
        return view;
    }

    final void loadComments() {
        if (loading) return;
        loading = true;
        ParseQuery<ParseObject> query = ParseQuery.getQuery("PYFeedComment");
        query.whereEqualTo("feed", feedItem);
        query.include("user");
        query.addDescendingOrder("createdAt");
        query.setLimit(pageSize);
        // Skip is the page index times 20, so page 1 fetches rows 20 to 39.
        query.setSkip(page * pageSize);
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                // The flag and spinner are cleared on success and on error alike; otherwise no
                // later load could start.
                loading = false;
                refreshList.setRefreshing(false);
                if (e == null) {
                    if (page == 0) {
                        adapter.clear();
                    }
                    // The page only advances on success, so a failed load-more asks for the same
                    // page again.
                    page++;
                    adapter.addAll(objects);
                    refreshList.notifyDataChanged(adapter);
                    // A short page means the end. A page of exactly 20 keeps load-more on, and if
                    // the next page then comes back empty, it turns off.
                    if (objects.size() < pageSize) {
                        refreshList.setNoMoreData();
                    } else {
                        refreshList.setHasMoreData();
                    }
                } else {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Asks before deleting one's own comment; dialog_title confirms, dialog_title2 cancels.
     */
    final void confirmDelete(final ParseObject comment) {
        deleteDialog = UiHelper.getInstance().createConfirmDialog(context, "确认删除这条评论", "提示", "确定", "取消", true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes on either button before the choice is checked.
                        deleteDialog.dismiss();
                        if (v.getId() == R.id.dialog_title) {
                            comment.deleteInBackground(new DeleteCallback() {
                                @Override
                                public void done(ParseException e) {
                                    if (e == null) {
                                        // The row is removed only after the server confirms the
                                        // delete. The page's count is lowered only when the host
                                        // is FeedDetailActivity.
                                        adapter.remove(comment);
                                        adapter.notifyDataSetChanged();
                                        if (getActivity() instanceof FeedDetailActivity) {
                                            ((FeedDetailActivity) getActivity()).decrementCommentCount();
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
        deleteDialog.show();
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only to close a showing delete dialog; otherwise the host handles it.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * One comment per row: author avatar and nickname, time and text.
     */
    class CommentAdapter extends BaseListAdapter<ParseObject> {
        CommentAdapter() {
            super(CircleDetailCommentFrag.this.getActivity());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every field and listener below is set on each call, including
            // clearing the avatar listener for rows without an author.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_comment, parent, false);
            }
            final ParseObject comment = data.get(position);
            final ParseUser author = comment.getParseUser("user");
            TextView nickname = ViewCache.findCachedView(convertView, R.id.comment_nickname);
            TextView date = ViewCache.findCachedView(convertView, R.id.comment_date);
            TextView content = ViewCache.findCachedView(convertView, R.id.comment_context);
            ImageView avatar = ViewCache.findCachedView(convertView, R.id.comment_avatar);
            content.setText(comment.getString("content"));
            // A comment with no creation time shows an empty date instead of a relative one.
            date.setText(comment.getCreatedAt() == null ? "" : new PrettyTime().format(comment.getCreatedAt()));
            if (author != null) {
                nickname.setText(FollowHelper.getNickname(author, true));
                if (TextUtils.isEmpty(author.getString("avatar"))) {
                    avatar.setImageResource(R.drawable.default_avatar);
                } else {
                    ImageUtils.displayStoredImage(author.getString("avatar"), avatar, true);
                }
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PersonInfoActivity.start(context, author);
                    }
                });
            } else {
                nickname.setText("");
                avatar.setImageResource(R.drawable.default_avatar);
                avatar.setOnClickListener(null);
            }
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ParseUser me = ParseUser.getCurrentUser();
                    // Only the signed-in author gets the delete prompt, matched by objectId. The
                    // long press is consumed either way.
                    if (me != null && author != null && me.getObjectId().equals(author.getObjectId())) {
                        confirmDelete(comment);
                    }
                    return true;
                }
            });
            return convertView;
        }
    }
}
