/*
 * Shows a paged, pull-to-refresh list of users for the objectId passed in the intent, where the
 * type extra picks one of two queries and one of two titles. onCreate wires the refresh and
 * load-more listeners, turns on the spinner and calls loadData. loadData runs the chosen query on
 * an io thread and delivers results on the main thread, gated by isLoading.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;

public class FansAndFollowActivity extends BaseActivity {

    SwipeRefreshListView refreshListView;

    String objectId;
    FansAdapter fansAdapter;
    /**
     * A missing type extra reads as 0, which picks the FollowersQuery pipeline; any other value
     * picks FollowListOnSubscribe.
     */
    private int userType;

    int pageIndex;
    int PAGE_SIZE = 10;

    boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_and_follow);

        objectId = getIntent().getStringExtra("objectId");
        // finish() does not end onCreate, so return here to skip the setup when objectId is empty.
        if (TextUtils.isEmpty(objectId)) {
            showToast("用户不存在");
            finish();
            return;
        }

        userType = getIntent().getIntExtra("type", 0);

        refreshListView = (SwipeRefreshListView) findViewById(R.id.swipe_refresh_list);
        fansAdapter = new FansAdapter(this, this);
        refreshListView.setAdapter(fansAdapter);

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle(userType == 0 ? "关注" : "粉丝");
        titleBar.setOnLeftClickListener(new FansAndFollowCloseListener(this));


        refreshListView.setOnLoadMoreListener(new FansAndFollowLoadMoreListener(this));

        refreshListView.setOnRefreshListener(new FansAndFollowRefreshListener(this));

        refreshListView.setRefreshing(true);
        loadData();
    }


    /**
     * Does nothing while isLoading is true, so calls made during a request are dropped until the
     * flag is cleared elsewhere. Type 0 sends results to one FansAndFollowSubscriber, while other
     * types split them into success, error and complete actions.
     */
    final void loadData() {
        if (!isLoading) {
            isLoading = true;

            if (userType == 0) {
                rx.Observable.create(new FollowersQuery(this)).map(new FollowedUserEntityMapper(this))
                        .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new FansAndFollowSubscriber(this));
            } else {
                rx.Observable.create(new FollowListOnSubscribe(this))
                        .map(new FollowStateMapper(this))
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new FollowListSuccessAction(this), new FollowListErrorAction(this), new FollowListCompleteAction(this));
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request 10265 rebuilds the list from page 0: the adapter is emptied and
        // the spinner shown before reloading. If a load is still running, loadData skips this one.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10265:
                    fansAdapter.clear();
                    pageIndex = 0;

                    refreshListView.setRefreshing(true);
                    loadData();

                    break;
            }
        }
    }
}
