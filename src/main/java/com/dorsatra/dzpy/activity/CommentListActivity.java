/*
 * Shows one drug's reviews under a header of score bars. The drug id and seven scores arrive as
 * Intent extras. initViews builds the list, adds the header and draws the scores through
 * bindScores, and onCreate starts the first load only when a drug id is present. loadComments runs
 * the query on a worker thread and passes the comments through an Rx chain that delivers them to
 * CommentListSubscriber on the main thread. The refresh and load-more listeners share the page and
 * loading fields with it.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.FlexibleRatingBar;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.concurrent.Executors;

public class CommentListActivity extends BaseActivity {

    private TitleBarView titleBar;
    SwipeRefreshListView refreshListView;

    CommentListAdapter adapter;

    private String drugId;

    private FlexibleRatingBar cureRatingBar;
    private TextView cureText;
    private FlexibleRatingBar packageRatingBar;
    private TextView packageText;
    private FlexibleRatingBar buyRatingBar;
    private TextView buyText;
    private FlexibleRatingBar useRatingBar;
    private TextView useText;
    private FlexibleRatingBar priceRatingBar;
    private TextView priceText;
    private FlexibleRatingBar effectRatingBar;
    private TextView effectText;
    private FlexibleRatingBar totalRatingBar;
    private TextView totalScoreText;

    // 当前分页
    int page = 0;
    // 是否正在加载分页
    boolean loading = false;
    // 页面大小
    int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);

        initViews();

        // A missing or empty drugId starts no query.
        drugId = getIntent().getStringExtra("drugId");
        if (!TextUtils.isEmpty(drugId)) {
            loadComments();
        }

    }

    /**
     * 初始化标题栏、列表头部和评分
     */
    private void initViews() {
        titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("评论");
        titleBar.setOnLeftClickListener(new CommentListBackListener(this));

        refreshListView = (SwipeRefreshListView) findViewById(R.id.refresh_list);
        View headerView = LayoutInflater.from(getApplication()).inflate(R.layout.comment_list_header, null);
        // The header is added before setAdapter, the order that older ListView versions require
        // for header views.
        refreshListView.getListView().addHeaderView(headerView);

        // 疗效
        cureRatingBar = (FlexibleRatingBar) findViewById(R.id.cure_empty_rating_bar);
        cureText = (TextView) findViewById(R.id.cure_score_text);

        // 包装

        packageRatingBar = (FlexibleRatingBar) findViewById(R.id.pack_empty_rating_bar);
        packageText = (TextView) findViewById(R.id.package_score_text);

        // 购买便利度
        buyRatingBar = (FlexibleRatingBar) findViewById(R.id.buy_empty_rating_bar);
        buyText = (TextView) findViewById(R.id.buy_score_text);

        // 服药便利度
        useRatingBar = (FlexibleRatingBar) findViewById(R.id.use_empty_rating_bar);
        useText = (TextView) findViewById(R.id.use_score_text);

        // 性价比
        priceRatingBar = (FlexibleRatingBar) findViewById(R.id.price_empty_rating_bar);
        priceText = (TextView) findViewById(R.id.price_score_text);

        // 副作用
        effectRatingBar = (FlexibleRatingBar) findViewById(R.id.sideEffect_empty_rating_bar);
        effectText = (TextView) findViewById(R.id.sideEffect_score_text);

        totalRatingBar = (FlexibleRatingBar) findViewById(R.id.total_rating_bar);
        totalScoreText = (TextView) findViewById(R.id.total_score_text);

        adapter = new CommentListAdapter(this, getApplication());
        refreshListView.setAdapter(adapter);
        refreshListView.setRefreshing(true);

        // 下拉／分页加载事件
        refreshListView.setOnRefreshListener(new CommentListRefreshListener(this));
        refreshListView.setOnLoadMoreListener(new CommentListLoadMoreListener(this));


        bindScores();
    }

    /**
     * 加载评论
     */
    final void loadComments() {
        // loading blocks overlapping page loads. This class never clears it, so the subscriber or
        // the listeners must reset it before another page can load.
        if (!loading) {
            loading = true;
            ParseQuery query = new ParseQuery("PYDrugComment");
            query.whereEqualTo("drug", ParseObject.createWithoutData("PYDrug", drugId));
            // The most-liked comments come first, and ties are broken newest first.
            query.addDescendingOrder("likeCount");
            query.addDescendingOrder("createdAt");
            query.include("user");
            // Example: page 1 skips 20 and returns comments 21 to 40.
            query.setSkip(page * pageSize);
            query.setLimit(pageSize);
            // Each call submits the fetch to a new cached thread pool. Observable.from waits on
            // that Future, and subscribeOn(io) keeps the wait off the main thread. Each result
            // passes through CommentListToObservable and then CommentLikeChecker. buffer(20)
            // regroups the comments into lists of at most 20, so a full page arrives as one list,
            // and observeOn hands the lists to the subscriber on the main thread.
            rx.Observable.from(Executors.newCachedThreadPool().submit(new CommentListFetchTask(this, query)))
                    .flatMap(new CommentListToObservable(this))
                    .map(new CommentLikeChecker(this))
                    .buffer(20)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new CommentListSubscriber(this));
        }
    }

    private void bindScores() {
        // 设置服药便利度星星以及文案
        // 根据getMax，进而将getProgress设为相应数值
        useRatingBar.setMax(100);
        // The score is multiplied by 20 to fit the 0–100 range set by setMax, so a score of 5
        // fills the bar. Example: useScore 3.7 gives progress 74 and the text "3.7分"; a missing
        // extra gives 0 and "0.0分". The same steps repeat for each of the seven scores.
        useRatingBar.setProgress((int) Math.rint(getIntent().getFloatExtra("useScore", 0.0f) * 20.0f));
        useText.setText(String.format("%.1f分", getIntent().getFloatExtra("useScore", 0.0f)));

        // 设置价格星星以及文案
        priceRatingBar.setMax(100);
        priceRatingBar.setProgress((int) Math.rint(getIntent().getFloatExtra("priceScore", 0.0f) * 20.0f));
        priceText.setText(String.format("%.1f分", getIntent().getFloatExtra("priceScore", 0.0f)));

        // 设置疗效星星以及文案
        cureRatingBar.setMax(100);
        cureRatingBar.setProgress((int) Math.rint(getIntent().getFloatExtra("cureScore", 0.0f) * 20.0f));
        cureText.setText(String.format("%.1f分", getIntent().getFloatExtra("cureScore", 0.0f)));

        // 设置包装星星以及文案
        packageRatingBar.setMax(100);
        packageRatingBar.setProgress((int) Math.rint(getIntent().getFloatExtra("packageScore", 0.0f) * 20.0f));
        packageText.setText(String.format("%.1f分", getIntent().getFloatExtra("packageScore", 0.0f)));

        // 设置购买星星以及文案
        buyRatingBar.setMax(100);
        buyRatingBar.setProgress((int) Math.rint(getIntent().getFloatExtra("buyScore", 0.0f) * 20.0f));
        buyText.setText(String.format("%.1f分", getIntent().getFloatExtra("buyScore", 0.0f)));

        // 设置副作用星星以及文案
        effectRatingBar.setMax(100);
        effectRatingBar.setProgress((int) Math.rint(getIntent().getFloatExtra("effectScore", 0.0f) * 20.0f));
        effectText.setText(String.format("%.1f分", getIntent().getFloatExtra("effectScore", 0.0f)));

        // 设置总分星星以及文案
        totalRatingBar.setMax(100);
        totalRatingBar.setProgress((int) Math.rint(getIntent().getFloatExtra("totalScore", 0.0f) * 20.0f));
        totalScoreText.setText(String.format("%.1f分", getIntent().getFloatExtra("totalScore", 0.0f)));
    }


}
