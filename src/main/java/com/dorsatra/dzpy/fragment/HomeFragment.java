/*
 * Drives the home tab: a scroll view whose title bar fades in over a header, a banner pager, a
 * news pager of one to three pages, the top two feeds and questions, a grid of category and tool
 * shortcuts, and a city label. loadHomeData starts the article, banner, feed and question requests
 * plus locating, all behind one loading flag that only the article callback clears. Feed rows are
 * drawn by the inner FeedAdapter, whose like icon calls likeFeed or unlikeFeed, and those redraw
 * the list through the shared feedAdapter field. Results from the scanner and the city picker
 * return through onActivityResult under request codes 200 and 400. A picked city is then matched
 * against a bundled JSON asset on a worker thread.
 */
package com.dorsatra.dzpy.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.linearlistview.LinearListView;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.AnswerDetailActivity;
import com.dorsatra.dzpy.activity.AskTabActivity;
import com.dorsatra.dzpy.activity.CategoryBarActivity;
import com.dorsatra.dzpy.activity.CircleListActivity;
import com.dorsatra.dzpy.activity.CreateNewDratActivity;
import com.dorsatra.dzpy.activity.CureSelfActivity;
import com.dorsatra.dzpy.activity.DrugDetailActivity;
import com.dorsatra.dzpy.activity.DrugRemindActivity;
import com.dorsatra.dzpy.activity.FeedDetailActivity;
import com.dorsatra.dzpy.activity.FeedTabActivity;
import com.dorsatra.dzpy.activity.IdentityActivity;
import com.dorsatra.dzpy.activity.IllActivity;
import com.dorsatra.dzpy.activity.KnowPagerActivity;
import com.dorsatra.dzpy.activity.PersonInfoActivity;
import com.dorsatra.dzpy.activity.ScanActivity;
import com.dorsatra.dzpy.activity.SearchActivity;
import com.dorsatra.dzpy.activity.TopicDetailActivity;
import com.dorsatra.dzpy.activity.WebActivity;
import com.dorsatra.dzpy.activity.business.OverseaShopHomeActivity;
import com.dorsatra.dzpy.activity.city.CityPickerActivity;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.adapter.ListPagerAdapter;
import com.dorsatra.dzpy.adapter.QuestionListAdapter;
import com.dorsatra.dzpy.model.ArticleItem;
import com.dorsatra.dzpy.model.CircleItem;
import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.model.FeedItem;
import com.dorsatra.dzpy.model.ParseMessage;
import com.dorsatra.dzpy.model.QuestionItem;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.FollowHelper;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.OnTopicClickListener;
import com.dorsatra.dzpy.utils.ScaleAnimator;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.dorsatra.dzpy.utils.StringUtils;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.widget.ShareDialog;
import com.dorsatra.dzpy.widget.autoviewpager.AutoScrollViewPager;
import com.dorsatra.dzpy.widget.autoviewpager.CirclePageIndicator;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ocpsoft.prettytime.PrettyTime;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Inherits context, startLocating and setCityCompleteListener, since none of them is declared
 * here. The fragment is its own click listener for the shortcut views wired in onCreateView.
 */
public class HomeFragment extends LocationBaseFragment implements View.OnClickListener {

    /**
     * View references are looked up once in onCreateView and then reused by the callbacks and
     * listeners below.
     */
    AutoScrollViewPager bannerPager;
    CirclePageIndicator bannerIndicator;
    CirclePageIndicator newsIndicator;
    ViewPager newsPager;

    View titleBar;
    View header;

    TextView cityText;
    SwipeRefreshLayout swipeRefresh;
    LinearListView feedList;
    LinearListView questionList;

    View feedContainer;
    View questionContainer;

    /**
     * Set only when feeds arrive. likeFeed and unlikeFeed call notifyDataSetChanged on it, so it
     * must be the adapter currently attached to feedList.
     */
    FeedAdapter feedAdapter;

    /**
     * Rebuilt on every successful article load, with one HomeNewsFragment per news page, between
     * one and three.
     */
    ArrayList<Fragment> newsFragments;

    /**
     * True while an article request is in flight. loadHomeData ignores calls until the article
     * callback clears it, and that happens even when the request fails.
     */
    boolean loading;
    /**
     * Lets only the first banner image that finishes loading set the pager's aspect ratio. It is
     * never reset, so later refreshes keep that ratio.
     */
    boolean firstBanner = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the inflater does not apply the root layout params from
        // the XML.
        View view = inflater.inflate(R.layout.tab_main, null);

        bannerPager = (AutoScrollViewPager) view.findViewById(R.id.banner_pager);
        bannerIndicator = (CirclePageIndicator) view.findViewById(R.id.banner_indicator);
        newsIndicator = (CirclePageIndicator) view.findViewById(R.id.news_indicator);
        cityText = (TextView) view.findViewById(R.id.text_city);

        header = view.findViewById(R.id.header);
        bannerPager.setCurrentItem(0);

        newsPager = (ViewPager) view.findViewById(R.id.news_pager);

        titleBar = view.findViewById(R.id.title_bar);
        NestedScrollView scrollView = (NestedScrollView) view.findViewById(R.id.scroll_view);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Within the header, opacity grows with scroll: alpha = scrollY / (header height −
                // title bar height), capped at 1. With a 600 px header, a 150 px title bar and
                // scrollY 225, alpha is 0.5 and the colour gets alpha 127. From scrollY 450 on,
                // the bar is fully opaque.
                if (scrollY <= header.getHeight()) {
                    float alpha = (float) scrollY
                            / (header.getHeight() - titleBar.getHeight());
                    if (alpha >= 1) {
                        alpha = 1;
                    }
                    // Only the alpha channel changes. Red, green and blue come from the primary
                    // colour, so the bar fades toward exactly that colour.
                    int color = getResources().getColor(R.color.lpy_color_primary);
                    int newColor = Color.argb((int) (alpha * 255), Color.red(color),
                            Color.green(color), Color.blue(color));
                    titleBar.setBackgroundColor(newColor);
                } else {
                    // Past the header the primary colour is applied as is, so a fast scroll that
                    // jumps past the header still ends with the full colour.
                    int color = getResources().getColor(R.color.lpy_color_primary);
                    titleBar.setBackgroundColor(color);
                }
            }
        });
        // Each shortcut view is routed to onClick below, which switches on the view id.
        view.findViewById(R.id.view_category_1).setOnClickListener(this);
        view.findViewById(R.id.view_category_2).setOnClickListener(this);
        view.findViewById(R.id.view_category_3).setOnClickListener(this);
        view.findViewById(R.id.view_category_4).setOnClickListener(this);
        view.findViewById(R.id.view_category_5).setOnClickListener(this);
        view.findViewById(R.id.view_category_6).setOnClickListener(this);
        view.findViewById(R.id.view_category_7).setOnClickListener(this);
        view.findViewById(R.id.view_category_8).setOnClickListener(this);
        view.findViewById(R.id.view_home_scan).setOnClickListener(this);
        view.findViewById(R.id.img_know_more).setOnClickListener(this);
        view.findViewById(R.id.img_health_book).setOnClickListener(this);
        view.findViewById(R.id.img_cure_self).setOnClickListener(this);
        view.findViewById(R.id.img_remind).setOnClickListener(this);
        view.findViewById(R.id.img_health).setOnClickListener(this);
        view.findViewById(R.id.img_health_manage).setOnClickListener(this);
        view.findViewById(R.id.tv_location).setOnClickListener(this);

        // Search opens on ACTION_UP. Returning false leaves the event to the view's own handling
        // instead of consuming it.
        view.findViewById(R.id.search).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    CommonUtils.reportEvent(context, "home_search", null, 0);
                    Intent intent = new Intent(context, SearchActivity.class);
                    startActivity(intent);
                }
                return false;
            }
        });

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        // The spinner appears scaled and travels from 65 dp to 90 dp from the top, converted to
        // pixels by dpToPx.
        swipeRefresh.setProgressViewOffset(true, UiHelper.getInstance().dpToPx(context, 65), UiHelper.getInstance().dpToPx(context, 90));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh reuses loadHomeData. A pull made while articles are still
                // loading therefore does nothing, and the pending article callback stops the
                // spinner.
                loadHomeData();
            }
        });

        feedList = (LinearListView) view.findViewById(R.id.list_feed);
        questionList = (LinearListView) view.findViewById(R.id.list_question);

        feedContainer = view.findViewById(R.id.layout_feed);
        questionContainer = view.findViewById(R.id.layout_question);

        view.findViewById(R.id.link_feed).setOnClickListener(this);
        view.findViewById(R.id.link_question).setOnClickListener(this);

        // The first load starts as soon as the views exist. setRefreshing(true) is never called,
        // so only a user pull shows the spinner.
        loadHomeData();

        setCityCompleteListener(new CityCompleteListener() {
            @Override
            public void onCityComplete(String city) {
                // An empty located city is ignored. A trailing 市 is dropped before the name is
                // shown and, when a user is logged in, before it is stored in the user's locality
                // field.
                if (!TextUtils.isEmpty(city)) {
                    // Both branches show and save the same text and differ only in the cut
                    // character, so an n-character name ending in 市 is kept with n − 1 characters.
                    if (city.endsWith("市")) {
                        if (ParseUser.getCurrentUser() != null) {
                            ParseUser user = ParseUser.getCurrentUser();
                            user.put("locality", city.substring(0, city.length() - 1));
                            // Saved without a callback, so the label updates whether or not the
                            // save succeeds.
                            user.saveInBackground();
                        }
                        cityText.setText(city.substring(0, city.length() - 1));
                    } else {
                        cityText.setText(city);
                        if (ParseUser.getCurrentUser() != null) {
                            ParseUser user = ParseUser.getCurrentUser();
                            user.put("locality", city);
                            user.saveInBackground();
                        }
                    }
                }
            }
        });
        return view;
    }

    /**
     * Starts four independent loads: latest articles, banners, top feeds and questions, and
     * locating. Only the article request resets loading and the spinner, so the other loads may
     * still be running when a new refresh is allowed.
     */
    public void loadHomeData() {
        if (!loading) {
            loading = true;
            // Fetches at most nine of the newest articles with their category included. Nine is as
            // many as the three news pages below can hold.
            ParseQuery<ArticleItem> query = new ParseQuery<ArticleItem>("PYArticle");
            query.include("category");
            query.setLimit(9);
            query.orderByDescending("createdAt");
            query.findInBackground(new FindCallback<ArticleItem>() {
                @Override
                public void done(List<ArticleItem> articles, ParseException e) {
                    // Reset before the result is checked, so a failed or empty load still stops
                    // the spinner and lets the next pull retry.
                    swipeRefresh.setRefreshing(false);
                    loading = false;
                    // On error or with no articles, the existing news pages are left as they are.
                    if (e == null && articles.size() > 0) {
                        newsFragments = new ArrayList<Fragment>();
                        List<ArticleItem> temp = new ArrayList<ArticleItem>();
                        // The page count comes from integer division by 3: one to five articles
                        // make one page, six to eight make two, and nine make three. For example,
                        // five articles give 5 / 3 = 1, so all five go to a single page.
                        if (articles.size() / 3 == 0 || articles.size() / 3 == 1) {
                            newsFragments.add(new HomeNewsFragment());
                            for (int i = 0; i < articles.size(); i++) {
                                temp.add(articles.get(i));
                            }
                            ((HomeNewsFragment) newsFragments.get(0)).setArticles(temp);
                        } else if (articles.size() / 3 == 2) {
                            // Here each article is added before the checks. At i == 3, indices 0–3
                            // go to page 0 and a fresh list starts. At i == 5, or at the last
                            // index, that list, which begins at index 4, goes to page 1. With six
                            // articles, page 0 gets four and page 1 gets indices 4 and 5. The loop
                            // stops at the first i above 5 that is not the last index.
                            newsFragments.add(new HomeNewsFragment());
                            newsFragments.add(new HomeNewsFragment());
                            for (int i = 0; i < articles.size(); i++) {
                                temp.add(articles.get(i));
                                if (i == 3) {
                                    ((HomeNewsFragment) newsFragments.get(0)).setArticles(temp);
                                    temp = new ArrayList<ArticleItem>();
                                } else if (i == articles.size() - 1 || i == 5) {
                                    ((HomeNewsFragment) newsFragments.get(1)).setArticles(temp);
                                } else if (i > 5) {
                                    break;
                                }
                            }
                        } else {
                            // Because of the query limit of nine, only exactly nine articles reach
                            // this branch.
                            newsFragments.add(new HomeNewsFragment());
                            newsFragments.add(new HomeNewsFragment());
                            newsFragments.add(new HomeNewsFragment());
                            for (int i = 0; i < articles.size(); i++) {
                                // Each check runs before the current article is added. Page 0 is
                                // handed indices 0–2 at i == 3, and page 1 is handed 3–5 at i ==
                                // 6. Page 2 is handed 6–7 at i == 8, the last index for nine
                                // articles, and index 8 is then appended to that same list.
                                // Positions 0, 1 and 2 therefore receive the lists that start at
                                // indices 0, 3 and 6.
                                if (i == 3) {
                                    ((HomeNewsFragment) newsFragments.get(0)).setArticles(temp);
                                    temp = new ArrayList<ArticleItem>();
                                } else if (i == 9 || i == articles.size() - 1) {
                                    ((HomeNewsFragment) newsFragments.get(2)).setArticles(temp);
                                } else if (i == 6) {
                                    ((HomeNewsFragment) newsFragments.get(1)).setArticles(temp);
                                    temp = new ArrayList<ArticleItem>();
                                }
                                // With at most nine articles, i stops at 8, so this break is not
                                // reached.
                                if (i > 8) {
                                    break;
                                }
                                temp.add(articles.get(i));
                            }
                        }
                        // The titles array only gets the page count as its length, so every entry
                        // stays null and getPageTitle returns null for each page.
                        String[] titles = new String[newsFragments.size()];
                        // The child fragment manager is used because the news pages are fragments
                        // nested inside this fragment.
                        NewsPagerAdapter adapter = new NewsPagerAdapter(getChildFragmentManager(), newsFragments, titles);
                        newsPager.setAdapter(adapter);
                        // The indicator is bound to the pager again each time a new adapter is
                        // set.
                        newsIndicator.setViewPager(newsPager);
                    }
                }
            });

            loadBanners();

            loadFeedsAndQuestions();

            startLocating();
        }
    }

    private void loadBanners() {
        // Banners are read in ascending sort order, so the lowest sort value becomes the first
        // page. No limit is set on this query.
        ParseQuery<ParseObject> bannerQuery = new ParseQuery<>("PYHomeBanner");
        bannerQuery.orderByAscending("sort");
        bannerQuery.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(final List<ParseObject> banners, ParseException e) {

                // On error or with no banners, the pager keeps whatever adapter it already had.
                if (e == null && banners.size() > 0) {
                    ListPagerAdapter<ParseObject> adapter = new ListPagerAdapter<ParseObject>(banners) {
                        @Override
                        public Object instantiateItem(ViewGroup container, final int i) {
                            // Each page is built on demand from the banner at position i. Its
                            // largeImageUrl supplies the image, and its url or activity field
                            // decides what a tap does.
                            String imageUrl = items.get(i).getString("largeImageUrl");
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_banner, null);
                            ImageView imageView = (ImageView) view.findViewById(R.id.image);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // This 140 dp height is replaced when addView below passes
                            // match-parent LinearLayout params, so the page fills the pager.
                            view.setLayoutParams(new AbsListView.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, UiHelper.getInstance().dpToPx(getContext(), 140)));
                            if (imageUrl != null) {
                                ImageUtils.displayImageWithListener(imageUrl, imageView, new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                                        super.onLoadingComplete(imageUri, view, bitmap);
                                        // The scale is the decoded bitmap's height over its width,
                                        // so a 750 × 300 image gives 0.4. Only the first image to
                                        // arrive sets it, whichever page that is.
                                        if (firstBanner) {
                                            firstBanner = false;
                                            float scale = (float) bitmap.getHeight() / (float) bitmap.getWidth();
                                            bannerPager.setScale(scale);
                                        }
                                    }
                                });
                                view.setTag(imageUrl);
                            }

                            // A url takes priority and opens WebActivity with the banner's url and
                            // title. The activity field is tried only when url is empty. With
                            // neither field set, the page gets no click listener.
                            if (!TextUtils.isEmpty(items.get(i).getString("url"))) {
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), WebActivity.class);
                                        intent.putExtra("url", items.get(i).getString("url"));
                                        intent.putExtra("title", items.get(i).getString("title"));
                                        getActivity().startActivity(intent);
                                    }
                                });
                            } else if (!TextUtils.isEmpty(items.get(i).getString("activity"))) {
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            // When needLogin is false, the login check is skipped
                                            // entirely; otherwise the screen opens only if
                                            // checkLoginOrRedirect returns false. The activity
                                            // field must be a fully qualified class name. A bad
                                            // name throws ClassNotFoundException, which is caught
                                            // and printed, and nothing opens.
                                            if (!items.get(i).getBoolean("needLogin") ||
                                                    !CommonUtils.checkLoginOrRedirect(getActivity())) {
                                                Class clazz = Class.forName(items.get(i).getString("activity"));
                                                Intent intent = new Intent(getActivity(), clazz);
                                                startActivity(intent);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                            // The page is inserted at index 0 of the container with match-parent
                            // params. Both views then request layout so the new page gets
                            // measured.
                            container.addView(view, 0, new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            view.requestLayout();
                            container.requestLayout();

                            return view;
                        }
                    };
                    bannerPager.setAdapter(adapter);
                    bannerIndicator.setViewPager(bannerPager);
                    // Auto scrolling starts only after the adapter and the indicator are set. Each
                    // successful refresh installs a new adapter and calls startAutoScroll again.
                    bannerPager.startAutoScroll();
                }
            }
        });
    }

    private void loadFeedsAndQuestions() {
        // The whole chain runs on an IO thread because the Parse calls inside it block. Results
        // are delivered on the main thread, where the views are updated.
        Observable.create(new Observable.OnSubscribe<List<FeedItem>>() {
                    @Override
                    public void call(final Subscriber<? super List<FeedItem>> subscriber) {
                        // Top two feeds by comment count and then newest first. User, circle, drug
                        // and ill are included because FeedAdapter reads all four.
                        ParseQuery<FeedItem> query = new ParseQuery<>("PYFeed");
                        query.setLimit(2);
                        query.addDescendingOrder("commentNum");
                        query.addDescendingOrder("createdAt");
                        query.include("user");
                        query.include("circle");
                        query.include("drug");
                        query.include("ill");

                        // A failed query is only printed: no value, completion or error is
                        // emitted, so the feed section stays as it was.
                        try {
                            subscriber.onNext(query.find());
                            subscriber.onCompleted();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .flatMap(new Func1<List<FeedItem>, Observable<FeedItem>>() {
                    @Override
                    public Observable<FeedItem> call(List<FeedItem> feedItems) {
                        // Splits the list into single feeds so each one gets its own like lookup.
                        return Observable.from(feedItems);
                    }
                })
                .map(new Func1<FeedItem, FeedItem>() {
                    @Override
                    public FeedItem call(FeedItem feed) {
                        // Mark whether the current user already likes this feed.
                        ParseQuery<ParseObject> likeQuery = new ParseQuery<>("PYFeedLike");
                        likeQuery.whereEqualTo("feed", feed);
                        likeQuery.whereEqualTo("user", ParseUser.getCurrentUser());
                        try {
                            int likeNum = likeQuery.count();
                            if (likeNum > 0) {
                                feed.setLike(true);
                            } else {
                                feed.setLike(false);
                            }
                            return feed;
                        } catch (ParseException e) {
                            // Exceptions.propagate rethrows the ParseException wrapped as an
                            // unchecked exception, and RxJava routes that to onError below.
                            throw Exceptions.propagate(e);
                        }
                    }
                })
                .buffer(10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<FeedItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(final List<FeedItem> feedItems) {
                        // An empty list is skipped. Otherwise the section is shown, and a new
                        // adapter replaces the previous one in the shared feedAdapter field.
                        if (!feedItems.isEmpty()) {
                            feedContainer.setVisibility(View.VISIBLE);
                            feedAdapter = new FeedAdapter(context, feedItems);
                            feedList.setAdapter(feedAdapter);
                            feedList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
                                @Override
                                public void onItemClick(LinearListView parent, View view, int position, long id) {
                                    // Uses the list captured by this onNext, which is the same
                                    // list the adapter draws, so the positions match.
                                    FeedDetailActivity.start(context, feedItems.get(position));
                                }
                            });
                        }
                    }
                });

        // Questions load at the same time as the feeds, through Parse's own background call. The
        // acceptAnswer.user include fetches the accepted answer and its author in the same query.
        ParseQuery<QuestionItem> questionQuery = new ParseQuery<>("PYQuestion");
        questionQuery.include("user");
        questionQuery.include("acceptAnswer.user");
        questionQuery.include("drug");
        questionQuery.include("ill");

        questionQuery.setLimit(2);
        // Top two questions by talkCount and then newest first.
        questionQuery.addDescendingOrder("talkCount");
        questionQuery.addDescendingOrder("createdAt");
        questionQuery.findInBackground(new FindCallback<QuestionItem>() {
            @Override
            public void done(final List<QuestionItem> questionItems, ParseException e) {
                // On error or with no results, the question section keeps its layout state.
                // Otherwise it is made visible with a compact QuestionListAdapter, and tapping a
                // row opens the answer detail for that question.
                if (e == null && !questionItems.isEmpty()) {
                    questionContainer.setVisibility(View.VISIBLE);
                    QuestionListAdapter adapter = new QuestionListAdapter(context, questionItems);
                    adapter.setCompactMode(true);
                    questionList.setAdapter(adapter);
                    questionList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
                        @Override
                        public void onItemClick(LinearListView parent, View view, int position, long id) {
                            AnswerDetailActivity.start(context, questionItems.get(position));
                        }
                    });
                }
            }
        });
    }

    /**
     * Opens CategoryBarActivity with the key in the category extra. The keys used are child,
     * family, old, female, body, chronic, departments and season.
     */
    private void openCategory(String type) {
        Intent intent = new Intent(getContext(), CategoryBarActivity.class);
        intent.putExtra("category", type);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Each category shortcut reports an analytics event and then opens its category. The event
        // names and category keys differ; for example, view_category_4 reports home_women and
        // opens female.
        switch (v.getId()) {
            case R.id.view_category_1:
                CommonUtils.reportEvent(context, "home_child", null, 0);
                openCategory("child");
                break;
            case R.id.view_category_2:
                CommonUtils.reportEvent(context, "home_family", null, 0);
                openCategory("family");
                break;
            case R.id.view_category_3:
                CommonUtils.reportEvent(context, "home_old", null, 0);
                openCategory("old");
                break;
            case R.id.view_category_4:
                CommonUtils.reportEvent(context, "home_women", null, 0);
                openCategory("female");
                break;
            case R.id.view_category_5:
                CommonUtils.reportEvent(context, "home_part", null, 0);
                openCategory("body");
                break;
            case R.id.view_category_6:
                CommonUtils.reportEvent(context, "home_slow", null, 0);
                openCategory("chronic");
                break;
            case R.id.view_category_7:
                CommonUtils.reportEvent(context, "home_dpt", null, 0);
                openCategory("departments");
                break;
            case R.id.view_category_8:
                CommonUtils.reportEvent(context, "home_season", null, 0);
                openCategory("season");
                break;
            case R.id.view_home_scan:
                CommonUtils.reportEvent(context, "home_scan", null, 0);
                // Launched through the fragment, so a code the scanner does not know comes back to
                // case 200 of onActivityResult below.
                Intent intent = new Intent(getContext(), ScanActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.img_know_more:
                Intent knowMore = new Intent(context, KnowPagerActivity.class);
                startActivity(knowMore);
                break;
            case R.id.img_health_book:
                Intent healthBook = new Intent(context, OverseaShopHomeActivity.class);
                startActivity(healthBook);
                break;
            case R.id.img_cure_self:
                Intent cureSelf = new Intent(context, CureSelfActivity.class);
                startActivity(cureSelf);
                break;
            case R.id.img_remind:
                // This case casts context to Activity, while the next two pass getActivity(). All
                // three open their screen only when checkLoginOrRedirect returns false.
                if (!CommonUtils.checkLoginOrRedirect((Activity) context)) {
                    Intent remind = new Intent(context, DrugRemindActivity.class);
                    startActivity(remind);
                }
                break;
            case R.id.img_health:
                if (!CommonUtils.checkLoginOrRedirect(getActivity())) {
                    Intent health = new Intent(getContext(), IdentityActivity.class);
                    startActivity(health);
                }
                break;
            case R.id.img_health_manage:
                if (!CommonUtils.checkLoginOrRedirect(getActivity())) {
                    Intent healthManage = new Intent(context, WebActivity.class);
                    healthManage.putExtra("title", "健康管理");
                    // The current user's object id is appended as the userId value in the page
                    // address.
                    healthManage.putExtra("url",
                            "http://hm.health-app.example/home?userId=" + ParseUser.getCurrentUser().getObjectId());
                    startActivity(healthManage);
                }
                break;
            case R.id.link_feed:
                Intent feedIntent = new Intent(context, FeedTabActivity.class);
                feedIntent.putExtra("type", "hot");
                startActivity(feedIntent);
                break;
            case R.id.link_question:
                Intent questionIntent = new Intent(context, AskTabActivity.class);
                questionIntent.putExtra("type", "hot");
                startActivity(questionIntent);
                break;
            case R.id.tv_location:
                // Request code 400 sends the chosen city back to onActivityResult.
                startActivityForResult(new Intent(context, CityPickerActivity.class), 400);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both cases check only data and ignore resultCode, so any result that carries an Intent
        // is handled.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200:
                if (data != null) {
                    // The scanned code from the result. It is passed on unchanged if the user
                    // picks the one extra button.
                    final String code = data.getStringExtra("code");
                    // The AlertView has a cancel button and one other button. That other button
                    // arrives as position 0 in onItemClick and opens CreateNewDratActivity with
                    // the code.
                    AlertView alertView = new AlertView("提示",
                            null,
                            "取消",
                            null,
                            new String[]{"更多信息"},
                            getContext(),
                            AlertView.Style.Alert, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position == 0) {
                                Intent intent = new Intent(getActivity(), CreateNewDratActivity.class);
                                intent.putExtra("code", code);
                                startActivity(intent);
                            }
                        }
                    });
                    // A centred text view with fixed padding and 14 sp text is added to the alert
                    // to carry the message string.
                    TextView tv = new TextView(getActivity());
                    tv.setPadding(40, 15, 40, 25);
                    tv.setTextColor(getResources().getColor(R.color.lpy_color_text_light));
                    tv.setTextSize(14);
                    tv.setGravity(Gravity.CENTER);
                    tv.setText(getResources().getString(R.string.drug_scan_not_add));
                    alertView.addExtView(tv);
                    alertView.setCancelable(true);
                    alertView.show();
                }
                break;
            case 400:
                if (data != null) {
                    String city = data.getStringExtra("city");
                    if (!TextUtils.isEmpty(city)) {
                        // The picked name is shortened the same way as the located city: a
                        // trailing 市 is cut before display.
                        if (city.endsWith("市")) {
                            cityText.setText(city.substring(0, city.length() - 1));
                        } else {
                            cityText.setText(city);
                        }
                        // The label is read back instead of using city, so the lookup uses the
                        // shortened name.
                        saveCityCode(cityText.getText().toString());
                    }
                }
                break;
        }
    }

    /**
     * Looks up the city's code on a new thread, which keeps the asset read and JSON parse off the
     * main thread. The first entry whose city field contains the given name wins, in file order,
     * so searching AB matches an entry named ABC if that entry comes first. The code is stored
     * under city_code in shared preferences; with no match, nothing is written.
     */
    private void saveCityCode(final String city) {
        new Thread() {
            @Override
            public void run() {
                // An unreadable asset gives an empty string, which JSONArray rejects with a
                // JSONException, so nothing is saved.
                String jsonStr = readAsset("city_code.json");
                try {
                    JSONArray array = new JSONArray(jsonStr);
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject obj = array.getJSONObject(i);
                        String name = obj.getString("city");
                        if (name.contains(city)) {
                            SharedPrefsUtils.putValue(getContext(), "city_code", obj.getString("code"));
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Returns the asset's text decoded as UTF-8, or an empty string when opening or reading fails.
     */
    String readAsset(String file) {
        String jsonStr = "";
        InputStream is = null;
        try {
            is = this.getResources().getAssets().open(file);
            // The buffer size comes from available(), and one read call fills it.
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);

            // Convert the buffer into a string.
            jsonStr = new String(buffer, 0, buffer.length, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        } finally {
            // The stream is closed on every path. A failure while closing is ignored, so it cannot
            // replace the result.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        return jsonStr;
    }

    /**
     * Drops the first 8 and last 15 characters of the link and returns the second dot-separated
     * piece of what remains. For a 30-character link made of 8 prefix characters, a.topic and 15
     * suffix characters, substring(8, 15) gives a.topic and the result is topic. A null, too-short
     * or dotless link throws, and the result stays empty.
     */
    final String extractTopicName(String topicUrl) {
        String name = "";
        try {
            String temp = topicUrl.substring(8, topicUrl.length() - 15);
            String[] parts = temp.split("\\.");
            name = parts[1];
        } catch (Exception e) {
            // Malformed link: no topic name.
        }
        return name;
    }

    /**
     * Draws one feed row. Its like icon calls likeFeed and unlikeFeed, which redraw the list
     * through the outer feedAdapter field.
     */
    class FeedAdapter extends BaseListAdapter<FeedItem> {

        public FeedAdapter(Context mContext, List<FeedItem> dataSource) {
            super(mContext, dataSource);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // data and inflater come from BaseListAdapter. A row view is inflated only when no
            // recycled view is passed in.
            final FeedItem item = data.get(position);
            ParseUser user = item.getUser();

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_feed, parent, false);
            }
            // Every optional part below is set both ways, shown with its value or hidden, because
            // a recycled row still carries the previous feed's state.
            ViewCache.findCachedView(convertView, R.id.view_top_divider).setVisibility(View.VISIBLE);

            TextView circleName = (TextView) ViewCache.findCachedView(convertView, R.id.text_circle_name);
            // An empty circle name is hidden. Otherwise tapping the name opens that feed's circle
            // through CircleListActivity.
            if (TextUtils.isEmpty(item.getCircle())) {
                circleName.setVisibility(View.GONE);
            } else {
                circleName.setVisibility(View.VISIBLE);
                circleName.setText(item.getCircle());
                circleName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CircleListActivity.start(context, (CircleItem) item.getParseObject("circle"));
                    }
                });
            }

            TextView location = (TextView) ViewCache.findCachedView(convertView, R.id.text_location);
            if (TextUtils.isEmpty(item.getString("location"))) {
                location.setVisibility(View.GONE);
            } else {
                location.setVisibility(View.VISIBLE);
                location.setText("" + item.getString("location"));
            }

            TextView drugText = (TextView) ViewCache.findCachedView(convertView, R.id.text_drug);
            if (item.getParseObject("drug") != null) {
                drugText.setText("" + item.getParseObject("drug").getString("name"));
                drugText.setVisibility(View.VISIBLE);
                drugText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DrugDetailActivity.launch(((Activity) context), ((DrugItem) item.getParseObject("drug")));
                    }
                });
            } else {
                drugText.setVisibility(View.GONE);
            }

            TextView illText = (TextView) ViewCache.findCachedView(convertView, R.id.text_ill);
            if (item.getParseObject("ill") != null) {
                illText.setText("" + item.getParseObject("ill").getString("name"));
                illText.setVisibility(View.VISIBLE);
                illText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, IllActivity.class);
                        // The ill's numeric illId is passed as the value extra, not the object
                        // itself.
                        intent.putExtra("value", item.getParseObject("ill").getInt("illId"));
                        context.startActivity(intent);
                    }
                });
            } else {
                illText.setVisibility(View.GONE);
            }

            TextView answerNum = (TextView) ViewCache.findCachedView(convertView, R.id.text_answer_num);
            answerNum.setText(item.getCommentNum() + "");
            // Clears any listener a recycled row may have left on the count. Taps on the comment
            // area go through the container listener below.
            answerNum.setOnClickListener(null);

            convertView.findViewById(R.id.view_feed_comment_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeedDetailActivity.start(context, item);
                }
            });

            TextView likeNum = (TextView) ViewCache.findCachedView(convertView, R.id.text_feed_like_num);
            likeNum.setText(item.getLikeNum() + "");
            final ImageView feedLike = ((ImageView) ViewCache.findCachedView(convertView, R.id.img_feed_like));
            // The icon image follows isLike, which the lookup in loadFeedsAndQuestions or a later
            // toggle has set.
            if (item.isLike()) {
                feedLike.setImageResource(R.drawable.like_r);
            } else {
                feedLike.setImageResource(R.drawable.like_g);
            }
            // Taps do nothing until the user passes the login check; then the current isLike
            // chooses between unlike and like. Those methods disable the icon until the server
            // answers, so a second tap cannot start another toggle in the meantime.
            feedLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonUtils.checkLoginOrRedirect((Activity) context)) {
                        if (item.isLike()) {
                            unlikeFeed(item, feedLike);
                        } else {
                            likeFeed(item, feedLike);
                        }
                    }
                }
            });

            TextView forwardNum = (TextView) ViewCache.findCachedView(convertView, R.id.text_forward_num);
            forwardNum.setText(item.getShareNum() + "");
            // Builds a download link that uses the user id from SharedPrefsUtils.resetUserInfo as
            // its token. That link is used in the dialog text and as the url, title url and site
            // url.
            convertView.findViewById(R.id.view_forward_container).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareDialog dialog = new ShareDialog(((Activity) context));
                    dialog.setText("分享有礼!分享有惊喜!" + "http://m.health-app.example/download?token=" + SharedPrefsUtils.resetUserInfo(context).getUserId());
                    dialog.setUrl("http://m.health-app.example/download?token=" + SharedPrefsUtils.resetUserInfo(context).getUserId())
                            .setTitleUrl("http://m.health-app.example/download?token=" + SharedPrefsUtils.resetUserInfo(context).getUserId())
                            .setTitle("分享")
                            .setSiteUrl("http://m.health-app.example/download?token=" + SharedPrefsUtils.resetUserInfo(context).getUserId())
                            .setSite(context.getString(R.string.app_name));
                    dialog.getDialog().show();
                }
            });

            TextView content = (TextView) ViewCache.findCachedView(convertView, R.id.text_content);
            content.setText(item.getContent());
            TextPaint paint = content.getPaint();
            int screenWidth = UiHelper.getInstance().getScreenWidth(HomeFragment.this.getContext());
            int padding = UiHelper.getInstance().dpToPx(HomeFragment.this.getContext(), 32);
            // The usable line width is the screen width minus 32 dp. On a 1080 px screen at
            // density 3, that is 1080 − 96 = 984 px.
            int diff = screenWidth - padding;
            int start = 0, lines = 1;
            int length = 0;
            // Measure the content line by line to find where to shorten it.
            while (true) {
                // If the text runs out before a fourth line starts, length is reset to 0, so
                // nothing is cut.
                if (length >= content.getText().toString().length()) {
                    length = 0;
                    break;
                }
                // Measures the characters from start up to length, which is the current line so
                // far. Once that exceeds the width, a new line begins at length, and reaching the
                // fourth line ends the loop.
                float width = paint.measureText(content.getText().toString(), start, length);
                if (width > diff) {
                    lines++;
                    if (lines == 4) {
                        break;
                    }
                    start = length;
                }
                length++;
            }
            // With 10 px characters and a 300 px width, the range first exceeds 300 px at length
            // 31, then at 62, then at 93, where the fourth line stops the loop. The text is cut to
            // its first 89 characters plus three dots. Text that ends sooner gets length 0 and is
            // kept whole, and so is a cut point of 10 or less.
            if (length > 10) {
                StringBuilder builder = new StringBuilder();
                builder.append(content.getText().toString().substring(0, length - 4)).append("...");
                content.setText(builder.toString());
            }
            // The shortened text is passed to setHtmlTextWithTopics. A tapped link opens
            // TopicDetailActivity only when it contains topic and extractTopicName returns a name;
            // with an empty name, a not-found toast is shown.
            StringUtils.getInstance().setHtmlTextWithTopics(content, content.getText().toString(), context, new OnTopicClickListener() {
                @Override
                public void onTopicClick(String link, Context c, String s) {
                    if (!TextUtils.isEmpty(link)) {
                        String topic = extractTopicName(link);
                        if (link.contains("topic")) {
                            if (!TextUtils.isEmpty(topic)) {
                                Intent topicIntent = new Intent(c, TopicDetailActivity.class);
                                topicIntent.putExtra("name", topic);
                                context.startActivity(topicIntent);
                            } else {
                                ToastUtils.showToast(context, "没有找到该话题!");
                            }
                        }
                    }
                }
            });
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeedDetailActivity.start(context, item);
                }
            });

            TextView name = (TextView) ViewCache.findCachedView(convertView, R.id.text_user_nickname);
            TextView date = (TextView) ViewCache.findCachedView(convertView, R.id.text_date);

            ImageView userAvatar = (ImageView) ViewCache.findCachedView(convertView, R.id.img_user_avatar);
            // The created time is shown relative to now by PrettyTime.
            date.setText(new PrettyTime().format(item.getCreatedAt()));

            // With a user, the nickname and avatar are shown, and tapping the avatar opens that
            // person's page. Without a user, only the avatar is reset to the default image.
            if (user != null) {
                name.setText(FollowHelper.getNickname(user, true));
                if (TextUtils.isEmpty(user.getString("avatar"))) {
                    userAvatar.setImageResource(R.drawable.default_avatar);
                } else {
                    ImageUtils.displayStoredImage(user.getString("avatar"), userAvatar, true);
                }
                userAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PersonInfoActivity.start(context, item.getUser());
                    }
                });
            } else {
                userAvatar.setImageResource(R.drawable.default_avatar);
            }

            ViewCache.findCachedView(convertView, R.id.view_bottom_divider).setVisibility(View.VISIBLE);
            // Forces the bottom divider to 1 dp tall. The new height takes effect when the row is
            // next laid out.
            ViewCache.findCachedView(convertView, R.id.view_bottom_divider).getLayoutParams().height = UiHelper.getInstance().dpToPx(HomeFragment.this.context, 1);
            // The whole row, the content text and the comment area all open the same feed detail.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeedDetailActivity.start(context, item);
                }
            });
            return convertView;
        }
    }

    /**
     * Disables the icon, then looks for an existing like row for the current user and this feed
     * before creating one, so a like made elsewhere is not duplicated.
     */
    final void likeFeed(final FeedItem item, final ImageView imageView) {
        imageView.setEnabled(false);
        ParseQuery<ParseObject> query = new ParseQuery<>("PYFeedLike");
        query.whereEqualTo("user", ParseUser.getCurrentUser());
        query.whereEqualTo("feed", item);
        query.getFirstInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject feedLikeItem, ParseException e) {
                // A null result with no error other than a missing row means no like yet, so a
                // new like row is created. A failed query creates nothing and re-enables the icon.
                if (e != null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
                    imageView.setEnabled(true);
                    return;
                }
                if (feedLikeItem == null) {
                    ParseObject likeItem = new ParseObject("PYFeedLike");
                    likeItem.put("user", ParseUser.getCurrentUser());
                    likeItem.put("feed", item);

                    // Only a successful save notifies the feed's author, marks the feed liked,
                    // increments likeNum and saves the feed. Parse sends increment as an increment
                    // rather than a fixed value, so likes saved by others at the same time are
                    // kept. The adapter refresh then redraws the liked icon, and the icon pulses
                    // for 500 ms.
                    likeItem.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(ParseException e) {
                            imageView.setEnabled(true);
                            if (e == null) {
                                ParseMessage.registerMessage(item.getUser(), "赞了您的帖子", item.getObjectId(), "feedLike", "");
                                item.setLike(true);
                                item.increment("likeNum");
                                item.saveInBackground();
                                feedAdapter.notifyDataSetChanged();
                                ScaleAnimator.animateScalePulse(imageView, 500);
                            }
                        }
                    });
                } else {
                    // A like row already exists, so the server already counts this like. The feed
                    // is fetched again, its server likeNum is copied in, and the row is marked
                    // liked without writing anything.
                    item.fetchInBackground(new GetCallback<FeedItem>() {
                        @Override
                        public void done(FeedItem feedItem, ParseException e) {
                            imageView.setEnabled(true);
                            if (feedItem != null) {
                                item.put("likeNum", feedItem.getLikeNum());
                                item.setLike(true);
                                feedAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The reverse of likeFeed: when the current user's like row is found, it is deleted and
     * likeNum drops by one, so 5 becomes 4. The feed is saved and the list redrawn only after the
     * delete succeeds.
     */
    final void unlikeFeed(final FeedItem item, final ImageView imageView) {
        imageView.setEnabled(false);
        ParseQuery<ParseObject> query = new ParseQuery<>("PYFeedLike");
        query.whereEqualTo("user", ParseUser.getCurrentUser());
        query.whereEqualTo("feed", item);
        query.getFirstInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject feedLikeItem, ParseException e) {
                if (feedLikeItem != null) {
                    feedLikeItem.deleteInBackground(new DeleteCallback() {
                        @Override
                        public void done(ParseException e) {
                            imageView.setEnabled(true);
                            if (e == null) {
                                item.increment("likeNum", -1);
                                item.setLike(false);
                                item.saveInBackground();
                                feedAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    // With no like row found, nothing is deleted. The feed is fetched again, its
                    // server count is copied in, and it is marked not liked.
                    item.fetchInBackground(new GetCallback<FeedItem>() {
                        @Override
                        public void done(FeedItem feedItem, ParseException e) {
                            imageView.setEnabled(true);
                            if (feedItem != null) {
                                item.put("likeNum", feedItem.getLikeNum());
                                item.setLike(false);
                                feedAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Serves the prebuilt news fragments in list order. The titles array is indexed by the same
     * position.
     */
    class NewsPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments;
        private String titles[];

        public NewsPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String titles[]) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * FragmentPagerAdapter tags each page with this id and reuses any fragment it already
         * holds under that tag. The identity hash gives the new fragments from each refresh new
         * ids, so the manager attaches them instead of showing the old pages.
         */
        @Override
        public long getItemId(int position) {
            return System.identityHashCode(fragments.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
