/*
 * Shows a group-buy product's detail page inside OverseaProductDetailActivity: prices, sale count,
 * an image banner, tabbed image and parameter pages, and up to two open groups with live
 * countdowns. setGroupProduct must supply the data before onCreateView builds the views.
 * onActivityCreated then starts the comment count and open-group queries, whose callbacks write
 * into the package-visible fields. HeaderScrollListener turns the scroll position into
 * offsetRatio, which updateHeaderAlpha uses to fade the activity's title bar.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.AnimatedFragment;
import com.dorsatra.dzpy.activity.BaseFragmentActivity;
import com.dorsatra.dzpy.activity.WebActivity;
import com.dorsatra.dzpy.fragment.ProductImageFragment;
import com.dorsatra.dzpy.model.ProductItem;
import com.dorsatra.dzpy.utils.FollowHelper;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.CircleImageView;
import com.dorsatra.dzpy.widget.KayView;
import com.dorsatra.dzpy.widget.ShareDialog;
import com.dorsatra.dzpy.widget.autoviewpager.AutoScrollViewPager;
import com.dorsatra.dzpy.widget.autoviewpager.CirclePageIndicator;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import io.github.erehmi.countdown.CountDownTask;

import java.util.ArrayList;
import java.util.List;

public class GroupProductDetailFragment extends AnimatedFragment implements View.OnClickListener {
  // header views
  private AutoScrollViewPager bannerPager;
  private CirclePageIndicator bannerIndicator;
  /**
   * Scroll progress from 0 to 1, set by HeaderScrollListener and read by updateHeaderAlpha.
   */
  float offsetRatio;
  /**
   * Bound to the looper of the thread that creates the fragment; ListControlListener posts the
   * delayed detail-image load on it.
   */
  Handler handler = new Handler();

  // detail view
  ParseObject product;
  /**
   * Kept as a field so DetailImagesLoader can feed it the detail images after the KayView toggles.
   */
  Fragment imageFragment;
  private Fragment detailFragment;

  /**
   * Filled in by CommentCountCallback when the count query returns.
   */
  TextView commentCount;
  private TabLayout tabLayout;
  android.support.v4.view.ViewPager viewPager;
  /**
   * Page order matches the tab order and the titles array: index 0 is the image details and index
   * 1 the parameters.
   */
  ArrayList<Fragment> fragments;
  KayView kayView;

  private ParseObject groupProduct;
  /**
   * Two slots for open groups; index i of groupViews, countdownViews and the group query results
   * all refer to the same slot.
   */
  GroupViewHolder[] groupViews;
  View[] countdownViews;
  View groupLayout;

  private CountDownTask countdownTimer;

  // header bar views
  View headerBar, statusBarBg, titleBarTop, titleBarBottom;
  private TextView titleText;
  private ImageView backIcon;
  private ImageView shareIcon;

  /**
   * Must be called before onCreateView, which reads both product and groupProduct immediately.
   */
  public void setGroupProduct(ParseObject groupProduct) {
    product = groupProduct.getParseObject("product");
    this.groupProduct = groupProduct;
  }

  /**
   * Returns the page shown now; it is valid only after onCreateView has filled fragments.
   */
  public Fragment getCurrentFragment() {
    return fragments.get(viewPager.getCurrentItem());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.product_detail_views, null);
    viewPager = (ViewPager) view.findViewById(R.id.viewpager);
    tabLayout = (TabLayout) view.findViewById(R.id.tabs);
    countdownTimer = CountDownTask.create();

    // The grouped price layout sits in a ViewStub and must be inflated before its price views are
    // looked up below.
    ViewStub stub = (ViewStub) view.findViewById(R.id.grouped_price_stub);
    stub.inflate();

    TextView titleView = (TextView) view.findViewById(R.id.title);
    titleView.setText("" + product.getString("title"));
    TextView oldPriceText = (TextView) view.findViewById(R.id.sale_price);
    TextView newPriceText = (TextView) view.findViewById(R.id.sale_price_2);
    TextView groupCountText = (TextView) view.findViewById(R.id.persons_count);
    TextView lackDesc = (TextView) view.findViewById(R.id.lack_desc);
    TextView saleCount = (TextView) view.findViewById(R.id.sale_count);
    // Adds strike-through to the list price while keeping the paint's existing flags.
    oldPriceText.getPaint().setFlags(oldPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    saleCount.setText("已售：" + product.getInt("saleCount"));
    groupCountText.setText(groupProduct.getInt("personNum") + "人团");
    int persons = groupProduct.getInt("personNum");
    SpannableStringBuilder builder = new SpannableStringBuilder("支付开团并邀请" + (persons - 1) + "人参团，人数不足自动退款");
    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
    // Colours only the number of people still needed: the prefix is 7 characters, so for personNum
    // 5 the span covers 7 to 8, the digit 4, and for personNum 11 it covers 7 to 9, the digits 10.
    builder.setSpan(redSpan, 7, 7 + (persons - 1 + "").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    lackDesc.setText(builder);
    oldPriceText.setText("￥" + product.getDouble("salePrice"));
    newPriceText.setText("￥" + groupProduct.getDouble("groupPrice"));

    groupViews = new GroupViewHolder[]{new GroupViewHolder(this), new GroupViewHolder(this)};
    countdownViews = new View[]{view.findViewById(R.id.group_countdown_1), view.findViewById(R.id.group_countdown_2)};
    // Fills each holder's view references from its countdown container; CountdownListener and
    // showGroupMembers use them later by slot index.
    bindGroupViews(groupViews[0], countdownViews[0]);
    bindGroupViews(groupViews[1], countdownViews[1]);
    groupLayout = view.findViewById(R.id.group_layout);

    tabLayout.addTab(tabLayout.newTab().setText("图文详情"));
    tabLayout.addTab(tabLayout.newTab().setText("产品参数"));
    // Unselected tabs are gray and the selected tab uses the red colour resource.
    tabLayout.setTabTextColors(Color.GRAY, getResources().getColor(R.color.red));

    kayView = (KayView) view.findViewById(R.id.kay_view);
    android.support.design.widget.TabLayout.TabLayoutOnPageChangeListener pageChangeListener = new android.support.design.widget.TabLayout.TabLayoutOnPageChangeListener(tabLayout);
    viewPager.addOnPageChangeListener(pageChangeListener);
    fragments = new ArrayList<>();
    imageFragment = new ProductImageFragment();
    ((ProductImageFragment) imageFragment).setKayView(kayView);
    detailFragment = new KeyValListFragment();
    ((KeyValListFragment) detailFragment).setKayView(kayView);
    ((KeyValListFragment) detailFragment).loadKeyValues(product.getJSONObject("info").toString());
    fragments.add(imageFragment);
    fragments.add(detailFragment);
    String[] titles = new String[]{"图文详情", "产品参数"};
    GroupPagerAdapter adapter = new GroupPagerAdapter(this, getChildFragmentManager(), fragments, titles);
    viewPager.setAdapter(adapter);
    // A limit of 2 keeps both pages alive when switching between them.
    viewPager.setOffscreenPageLimit(2);
    tabLayout.setTabsFromPagerAdapter(adapter);
    tabLayout.setupWithViewPager(viewPager);
    // Tab clicks go to TabSelectListener, and PageChangeListener calls onResume on the page that
    // becomes selected.
    tabLayout.setOnTabSelectedListener(new TabSelectListener(this));
    viewPager.addOnPageChangeListener(new PageChangeListener(this));
    kayView.setListControl(true);

    // context must be an OverseaProductDetailActivity; the header bar and status bar background
    // belong to it and are restyled by this fragment.
    headerBar = ((OverseaProductDetailActivity) context).getTitleBar();
    statusBarBg = ((OverseaProductDetailActivity) context).getBodyView();
    titleText = (TextView) headerBar.findViewById(R.id.header_title);
    titleBarTop = headerBar.findViewById(R.id.header_shade_left);
    titleBarBottom = headerBar.findViewById(R.id.header_shade_right);
    backIcon = (ImageView) headerBar.findViewById(R.id.header_favorite_tint);
    shareIcon = (ImageView) headerBar.findViewById(R.id.header_favorite);
    shareIcon.setOnClickListener(this);

    NestedScrollView scrollView = (NestedScrollView) view.findViewById(R.id.scroll_view);
    scrollView.setOnScrollChangeListener(new HeaderScrollListener(this, scrollView));
    kayView.setListener(new ListControlListener(this));
    bannerPager = (AutoScrollViewPager) view.findViewById(R.id.pager);
    // Width and height are both set to the screen width, making the banner square.
    bannerPager.getLayoutParams().height = bannerPager.getLayoutParams().width = UiHelper.getInstance().getScreenWidth(context);
    bannerIndicator = (CirclePageIndicator) view.findViewById(R.id.pager_indicator);
    if (product != null) {
      List<String> images = product.getList("images");
      setupBanner(images);
    }

    view.findViewById(R.id.comment_layout).setOnClickListener(this);
    commentCount = (TextView) view.findViewById(R.id.comment_count);
    View checkMark = view.findViewById(R.id.check_mark);
    checkMark.setOnClickListener(this);
    View freeLink = view.findViewById(R.id.free_link);
    freeLink.setOnClickListener(this);
    View statementLink = view.findViewById(R.id.statement_link);
    statementLink.setOnClickListener(this);
    View noReturnLink = view.findViewById(R.id.no_return_link);
    noReturnLink.setOnClickListener(this);
    return view;
  }

  /**
   * All lookups are relative to the given container, so both slots can share the same child ids.
   */
  private void bindGroupViews(GroupViewHolder holder, View v) {
    holder.nicknameText = (TextView) v.findViewById(R.id.nickname);
    holder.avatarView = (CircleImageView) v.findViewById(R.id.avatar);
    holder.lackText = (TextView) v.findViewById(R.id.lack_persons);
    holder.cityText = (TextView) v.findViewById(R.id.city);
    holder.countdownText = (TextView) v.findViewById(R.id.countdown_text);
    holder.itemView = v.findViewById(R.id.group_item);
  }

  /**
   * Fills one slot per result, and the query limit of 2 keeps the count within the two slots. A
   * slot shows the city only when the included order has one, plus the missing-member count, the
   * avatar or a default icon, the nickname, and a click target that opens the join screen.
   */
  void showGroupMembers(List<ParseObject> groupOrders) {
    for (int i = 0; i < groupOrders.size(); i++) {
      ParseObject go = groupOrders.get(i);
      if (go.getParseObject("order") != null && !TextUtils.isEmpty(go.getParseObject("order").getString("city"))) {
        groupViews[i].cityText.setText(go.getParseObject("order").getString("city"));
      }
      groupViews[i].lackText.setText("还差" + go.getInt("lackNum") + "人成团");
      ParseUser user = go.getParseUser("user");
      String avatar = user.getString("avatar");
      if (TextUtils.isEmpty(avatar)) {
        groupViews[i].avatarView.setImageResource(R.drawable.icon_head_default);
      } else {
        ImageUtils.displayStoredImage(avatar, groupViews[i].avatarView, false);
      }
      groupViews[i].nicknameText.setText("" + FollowHelper.getNickname(user, true));
      // The deadline is creation time plus 24 hours plus one second, so for a group created 23
      // hours ago the countdown starts at 1 hour 1 second.
      long expireTime = go.getCreatedAt().getTime() + 24 * 3600 * 1000 + 1000;
      groupViews[i].itemView.setOnClickListener(new JoinGroupClickListener(this, go));
      // Cancelling first keeps a repeated call from leaving an older countdown on the same text
      // view.
      countdownTimer.cancel(groupViews[i].countdownText);
      CountDownTask callback = countdownTimer;
      TextView countdownTextView = groupViews[i].countdownText;
      long l = CountDownTask.elapsedRealtime();
      // The wall-clock deadline is moved onto the CountDownTask.elapsedRealtime time base by
      // adding the remaining time to the current elapsed value; ticks come every 1000 ms.
      callback.until(countdownTextView, expireTime - System.currentTimeMillis() + l, 1000, new CountdownListener(this, i));
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancels every countdown started in showGroupMembers.
    countdownTimer.cancel();
  }

  @Override
  public void onActivityCreated(@android.support.annotation.Nullable android.os.Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The queries start here, and their callbacks update views that onCreateView has already
    // created.
    loadComments();
  }

  private void loadComments() {
    ParseQuery<ParseObject> query = ParseQuery.getQuery("OPProductComment");
    query.addDescendingOrder("createdAt");
    // Comments are matched by an OPProduct pointer built from the product's object id, without
    // fetching the product.
    query.whereEqualTo("product", ProductItem.createWithoutData("OPProduct", product.getObjectId()));
    query.countInBackground(new CommentCountCallback(this));

    ParseQuery<ParseObject> groupQuery = ParseQuery.getQuery("OPGroupOrder");
    // Including user, order and the group product's product lets showGroupMembers read them
    // without further fetches.
    groupQuery.include("user");
    groupQuery.include("order");
    groupQuery.include("groupProduct.product");
    groupQuery.whereEqualTo("status", "group");
    groupQuery.whereEqualTo("groupProduct", groupProduct);
    // Only open groups of this group product are fetched, at most two to match the two slots.
    groupQuery.setLimit(2);
    groupQuery.findInBackground(new GroupMembersFindCallback(this));
  }

  /**
   * Returns true without asking the superclass when kayView is locked, or when its state is false,
   * in which case it first calls showHeader; only an unlocked view with true state defers to
   * super.shouldAnimate.
   */
  @Override
  public boolean shouldAnimate() {
    if (!kayView.isLocked()) {
      if (!kayView.getState()) {
        kayView.showHeader();
        return true;
      }
      return super.shouldAnimate();
    } else {
      return true;
    }
  }

  private void setupBanner(List<String> images) {
    // Auto-scroll starts right after the indicator is linked, so the banner moves as soon as it is
    // built.
    BannerPagerAdapter adapter = new BannerPagerAdapter(this, images);
    bannerPager.setAdapter(adapter);
    bannerIndicator.setViewPager(bannerPager);
    bannerPager.startAutoScroll();
  }

  /**
   * Fades the header by offsetRatio. Shades get 1 minus the ratio, and the bar and icon tint get
   * the ratio times 255. The status bar alpha runs from the colour's own 153 up to 255. At ratio
   * 0.25 that gives shade 0.75, bar alpha 63 and status alpha 178.
   */
  final void updateHeaderAlpha() {
    titleBarTop.setAlpha(Math.abs(offsetRatio - 1));
    titleBarBottom.setAlpha(Math.abs(offsetRatio - 1));
    int primaryColor = getResources().getColor(R.color.colorPrimary);
    int iconColor = Color.parseColor("#99666666");
    int barColor = Color.argb((int) (offsetRatio * 255f),
            Color.red(primaryColor), Color.green(primaryColor), Color.blue(primaryColor));
    int statusBarColor = Color.argb((int) (102f * offsetRatio + Color.alpha(iconColor)),
            Color.red(iconColor), Color.green(iconColor), Color.blue(iconColor));
    int iconTint = Color.argb((int) (offsetRatio * 255f),
            Color.red(iconColor), Color.green(iconColor), Color.blue(iconColor));
    headerBar.setBackgroundColor(barColor);
    statusBarBg.setBackgroundColor(statusBarColor);
    backIcon.setColorFilter(iconTint);
    shareIcon.setColorFilter(iconTint);
  }

  @Override
  public void onIntentReceived(Intent intent) {
    super.onIntentReceived(intent);
    // Clears the comment title and reapplies the scroll-based colours in place of the solid style
    // set by resetHeaderStyle.
    titleText.setText("");
    updateHeaderAlpha();
  }

  /**
   * Gives the header a solid white look with the comment title before the comment fragment
   * replaces this one.
   */
  private void resetHeaderStyle() {
    headerBar.setBackgroundColor(Color.WHITE);
    titleText.setText("用户评价");
    titleBarTop.setAlpha(0f);
    titleBarBottom.setAlpha(0f);
    int iconColor = Color.parseColor("#667a7a7a");
    // Keeps only the colour's RGB and forces full opacity for the icons and the status bar.
    int iconTint = Color.argb(255, Color.red(iconColor), Color.green(iconColor), Color.blue(iconColor));
    backIcon.setColorFilter(iconTint);
    shareIcon.setColorFilter(iconTint);
    statusBarBg.setBackgroundColor(iconTint);
  }

  /**
   * Handles share, comments and the four statement links; each link opens WebActivity with a url
   * and a title extra.
   */
  @Override
  public void onClick(android.view.View view) {
    switch (view.getId()) {
      case R.id.bm_right:
      case R.id.header_favorite:
        List<String> images = product.getList("images");
        // Sharing needs at least one product image, the first of which becomes the share picture;
        // with no images the click does nothing.
        if (images != null && !images.isEmpty()) {
          String image = images.get(0);
          ShareDialog dialog = new ShareDialog(getActivity());
          dialog.setText("海外购商品")
                  .setTitle("" + product.getString("title"))
                  .setImageUrl(ImageUtils.toFullUrl(image))
                  .setUrl("http://shop.example/group/product/" + groupProduct.getObjectId())
                  .setSite(getString(R.string.app_name))
                  .setTitleUrl("http://shop.example/group/product/" + groupProduct.getObjectId())
                  .setSiteUrl("http://shop.example/group/product/" + groupProduct.getObjectId());
          dialog.getDialog().show();
        }
        break;
      case R.id.comment_layout:
        // The header is restyled first; then a comment fragment for this product replaces the
        // current one under its tag.
        resetHeaderStyle();
        ProductCommentFragment commentFragment = new ProductCommentFragment();
        commentFragment.setProductId(product.getObjectId());
        ((BaseFragmentActivity) context).replaceFragment(commentFragment, "ProductCommentFrag");
        break;
      case R.id.check_mark:
        Intent genuineIntent = new Intent(context, WebActivity.class);
        genuineIntent.putExtra("url", "http://shop.example/statement?state=1");
        genuineIntent.putExtra("title", "正品保障");
        startActivity(genuineIntent);
        break;
      case R.id.free_link:
        Intent noticeIntent = new Intent(context, WebActivity.class);
        noticeIntent.putExtra("url", "http://shop.example/statement?state=2");
        noticeIntent.putExtra("title", "买家须知");
        startActivity(noticeIntent);
        break;
      case R.id.statement_link:
        Intent qualityIntent = new Intent(context, WebActivity.class);
        qualityIntent.putExtra("url", "http://shop.example/statement?state=3");
        qualityIntent.putExtra("title", "质优价廉");
        startActivity(qualityIntent);
        break;
      case R.id.no_return_link:
        Intent serviceIntent = new Intent(context, WebActivity.class);
        serviceIntent.putExtra("url", "http://shop.example/statement?state=4");
        serviceIntent.putExtra("title", "售后无忧");
        startActivity(serviceIntent);
        break;
    }
  }
}
