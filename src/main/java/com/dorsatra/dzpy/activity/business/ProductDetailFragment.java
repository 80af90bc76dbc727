/*
 * Product detail screen. It builds the banner, the price block, the coupon row and a two-tab pager
 * of image and parameter pages, then wires the scroll, tab and slide listeners that drive the host
 * activity's title bar. setProduct must be called before the view is created, because onCreateView
 * reads the product's info JSON. After the activity is created, the comment count and coupons load
 * asynchronously: CouponQuerySource then CouponUserStatusFunc run on the io scheduler and deliver
 * to CouponSubscriber on the main thread. Many fields are package-private because the sibling
 * listener classes read and write them directly.
 */
package com.dorsatra.dzpy.activity.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.AnimatedFragment;
import com.dorsatra.dzpy.activity.BaseFragmentActivity;
import com.dorsatra.dzpy.activity.WebActivity;
import com.dorsatra.dzpy.fragment.ProductImageFragment;
import com.dorsatra.dzpy.model.CouponItem;
import com.dorsatra.dzpy.model.ProductItem;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.KayView;
import com.dorsatra.dzpy.widget.ShareDialog;
import com.dorsatra.dzpy.widget.autoviewpager.AutoScrollViewPager;
import com.dorsatra.dzpy.widget.autoviewpager.CirclePageIndicator;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailFragment extends AnimatedFragment implements View.OnClickListener {

	/**
	 * The host activity's body view behind the title bar; its color follows scrollRatio.
	 */
	View headerBackground;
	/**
	 * Disabled while a favorite save or delete is in flight; the save and delete callbacks
	 * re-enable it.
	 */
	ImageView favoriteButton;
	private ImageView favoriteIconTint;
	/**
	 * The host activity's title bar, taken from OverseaProductDetailActivity rather than from this
	 * fragment's layout.
	 */
	View headerView;
	View leftHeaderShade;
	View rightHeaderShade;
	/**
	 * The current user's favorite record for this product, or null when not favorited; it decides
	 * whether a tap saves or deletes.
	 */
	ParseObject favorite;
	TextView commentCountView;
	/**
	 * Shared with both pager pages; its state and list-control flag are read and set by the
	 * scroll, toggle and shouldAnimate logic here.
	 */
	KayView slideView;
	private TextView commentTitleView;
	private TabLayout tabLayout;
	ViewPager viewPager;
	/**
	 * Image page at index 0 and parameter page at index 1, matching the tab order and the titles
	 * array.
	 */
	ArrayList<Fragment> pageFragments;
	private ImageView countryFlagView;
	Fragment imageFragment;
	private Fragment detailFragment;
	ParseObject product;
	/**
	 * 0 at the top; DetailScrollChangeListener sets it and caps it at 1, and updateHeaderAlpha
	 * turns it into colors.
	 */
	float scrollRatio;
	private AutoScrollViewPager bannerPager;
	private CirclePageIndicator bannerIndicator;
	View couponLayout;
	/**
	 * Exactly two summary labels; CouponSubscriber fills at most these two.
	 */
	TextView [] couponTexts;
	View secondCouponDivider;
	/**
	 * Null until CouponSubscriber stores a non-empty result; the coupon dialog's adapter reads it.
	 */
	List<CouponItem> coupons;
	/**
	 * Created on the first tap of the coupon row and reused afterwards.
	 */
	Dialog couponDialog;
	/**
	 * Null until the dialog is first opened; CouponSubscriber refreshes its adapter only when it
	 * is set.
	 */
	ListView couponListView;
	/**
	 * Bound to the thread that constructs the fragment; used to delay the image page's data load.
	 */
	Handler handler = new Handler();
	/**
	 * Held so onDestroyView can cancel an in-flight coupon load.
	 */
	private rx.Subscription couponSubscription;

	public void setFavorite(ParseObject favorite) {
		this.favorite = favorite;
	}

	public void setProduct(ParseObject product) {
		this.product = product;
	}

	/**
	 * Maps the pager's current index into pageFragments: 0 is the image page and 1 the parameter
	 * page.
	 */
	public Fragment getCurrentFragment() {
		return pageFragments.get(viewPager.getCurrentItem());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.os_product_detail_frag, null);
		viewPager = (ViewPager) v.findViewById(R.id.viewpager);
		tabLayout = (TabLayout) v.findViewById(R.id.tabs);

		((ViewStub) v.findViewById(R.id.product_price_stub)).inflate();

		// setTabsFromPagerAdapter and setupWithViewPager below rebuild the tabs from the adapter's
		// titles, so these two tabs serve only until then.
		tabLayout.addTab(tabLayout.newTab().setText("图文详情"));
		tabLayout.addTab(tabLayout.newTab().setText("产品参数"));
		tabLayout.setTabTextColors(Color.GRAY, getResources().getColor(R.color.tab_selected_text));

		slideView = (KayView) v.findViewById(R.id.kay_view);

		// Keeps the tab indicator in step with swipes on the pager.
		android.support.design.widget.TabLayout.TabLayoutOnPageChangeListener listener = new android.support.design.widget.TabLayout.TabLayoutOnPageChangeListener(tabLayout);
		viewPager.addOnPageChangeListener(listener);


		pageFragments = new ArrayList<Fragment>();
		// Both pages receive the same slide view instance.
		imageFragment = new ProductImageFragment();
		((ProductImageFragment)imageFragment).setKayView(slideView);
		// The parameter page is filled from the product's info JSON right away, so product must
		// already be set; a null product throws here.
		detailFragment = new KeyValListFragment();
		((KeyValListFragment)detailFragment).setKayView(slideView);

		((KeyValListFragment)detailFragment).loadKeyValues(product.getJSONObject("info").toString());
		pageFragments.add(imageFragment);
		pageFragments.add(detailFragment);
		countryFlagView = (ImageView) v.findViewById(R.id.country_flag);

		String[] titles = new String[]{"图文详情", "产品参数"};
		ProductPagerAdapter adapter = new ProductPagerAdapter(this, getChildFragmentManager(), pageFragments, titles);
		viewPager.setAdapter(adapter);
		// A limit of 2 keeps both pages alive off screen, so their state survives tab switches.
		viewPager.setOffscreenPageLimit(2);
		tabLayout.setTabsFromPagerAdapter(adapter);
		tabLayout.setupWithViewPager(viewPager);


		// Hidden until CouponSubscriber receives at least one coupon.
		couponLayout = v.findViewById(R.id.coupon_layout);
		couponLayout.setVisibility(View.GONE);
		secondCouponDivider = v.findViewById(R.id.coupon_divider_2);
		couponTexts = new TextView[]{
			(TextView) v.findViewById(R.id.coupon_text_1),
			(TextView) v.findViewById(R.id.coupon_text_2),
		};

		couponLayout.setOnClickListener(new CouponDialogClickListener(this));

		// Tab taps move the pager; ProductTabSelectedListener treats reselection the same way.
		tabLayout.setOnTabSelectedListener(new ProductTabSelectedListener(this));

		// Selecting a page calls that page fragment's onResume directly.
		viewPager.addOnPageChangeListener(new ProductPageChangeListener(this));

		// List control starts on; DetailScrollChangeListener and ProductListControlListener change
		// it later.
		slideView.setListControl(true);
		// The title bar and body view belong to the host activity, so the host must be
		// OverseaProductDetailActivity or this cast throws.
		headerView = ((OverseaProductDetailActivity) context).getTitleBar();
		headerBackground = ((OverseaProductDetailActivity) context).getBodyView();
		commentTitleView = (TextView) headerView.findViewById(R.id.header_title);
		leftHeaderShade = headerView.findViewById(R.id.header_shade_left);
		rightHeaderShade = headerView.findViewById(R.id.header_shade_right);
		favoriteIconTint = (ImageView) headerView.findViewById(R.id.header_favorite_tint);
		favoriteButton = (ImageView) headerView.findViewById(R.id.header_favorite);

		favoriteButton.setOnClickListener(this);

		// Pads the favorite icon by 5 dp on each side; dpToPx converts the value for the device
		// density.
		int margin = UiHelper.getInstance().dpToPx(getContext(), 5);
		favoriteButton.setPadding(margin, margin, margin, margin);

		((ViewGroup.MarginLayoutParams) rightHeaderShade.getLayoutParams()).rightMargin = UiHelper
				.getInstance().dpToPx(getContext(), 13.5f);

		NestedScrollView nestedScrollView = (NestedScrollView) v.findViewById(R.id.scroll_view);
		// The listener keeps this scroll view to read its viewport height when it computes the
		// scroll ratio.
		nestedScrollView.setOnScrollChangeListener(new DetailScrollChangeListener(this, nestedScrollView));

		// Toggling the slide view either schedules the image page's data load or turns list
		// control off.
		slideView.setListener(new ProductListControlListener(this));

		TextView titleView = (TextView) v.findViewById(R.id.title);
		TextView countryView = (TextView) v.findViewById(R.id.country);
		TextView saleCountView = (TextView) v.findViewById(R.id.sale_count);
		TextView priceView = (TextView) v.findViewById(R.id.product_price);
		TextView originPriceView = (TextView) v.findViewById(R.id.product_origin_price);
		// Adds strike-through to the original price while keeping the paint's other flags.
		originPriceView.getPaint().setFlags(originPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		bannerPager = (AutoScrollViewPager) v.findViewById(R.id.pager);
		// square banner as wide as the screen
		bannerPager.getLayoutParams().height = bannerPager.getLayoutParams().width
				= UiHelper.getInstance().getScreenWidth(context);

        bannerIndicator = (CirclePageIndicator) v.findViewById(R.id.pager_indicator);

		// The text fields, flag and banner are filled only when a product is set.
		if (product != null) {
			titleView.setText(product.getString("title") + "");
			// Prices print with Java's double formatting, e.g. 99 shows as ￥99.0.
			priceView.setText("￥" + product.getDouble("salePrice"));
			originPriceView.setText("￥" + product.getDouble("price"));
			countryView.setText(product.getString("country") + "进口");
			saleCountView.setText("已售：" + product.getInt("saleCount") + "件");
			List<String> imageNames = product.getList("images");

			// The flag resource is looked up from the country string through ToastUtils.
			countryFlagView.setImageResource(ToastUtils.getFlagResId(product.getString("country")));

			setupBanner(imageNames);
		}

		v.findViewById(R.id.share_button).setOnClickListener(this);

		v.findViewById(R.id.comment_entry).setOnClickListener(this);
		commentCountView = (TextView) v.findViewById(R.id.comment_count);
		v.findViewById(R.id.statement_genuine).setOnClickListener(this);
		v.findViewById(R.id.statement_notice).setOnClickListener(this);
		v.findViewById(R.id.statement_quality).setOnClickListener(this);
		v.findViewById(R.id.statement_service).setOnClickListener(this);
		return v;
	}

	/**
	 * Maps scrollRatio to title-bar colors. The shades fade out with alpha 1 - ratio. The title
	 * background and icon tint fade in with alpha ratio * 255. The body view's alpha is the tint
	 * color's own alpha plus ratio * 102. E.g. a ratio of 0.5 gives shade alpha 0.5 and title
	 * alpha 127.
	 */
	final void updateHeaderAlpha() {
		float leftAlpha = Math.abs(scrollRatio - 1);
		leftHeaderShade.setAlpha(leftAlpha);
		rightHeaderShade.setAlpha(leftAlpha);
		int titleColor = getResources().getColor(R.color.detail_title_text);
		int headerTintColor = Color.parseColor("#99666666");
		int scrollAlpha = (int) (scrollRatio * 255);
		int finalTitleColor = Color.argb(scrollAlpha, Color.red(titleColor),
				Color.green(titleColor), Color.blue(titleColor));
		int finalImageHeaderColor = Color.argb(Color.alpha(headerTintColor) + (int) (scrollRatio * 102),
				Color.red(headerTintColor),
				Color.green(headerTintColor), Color.blue(headerTintColor));
		int finalTintColor = Color.argb(scrollAlpha, Color.red(headerTintColor),
				Color.green(headerTintColor), Color.blue(headerTintColor));

		headerView.setBackgroundColor(finalTitleColor);
		headerBackground.setBackgroundColor(finalImageHeaderColor);
		favoriteIconTint.setColorFilter(finalTintColor);
		favoriteButton.setColorFilter(finalTintColor);
	}

	/**
	 * Clears the title text and reapplies the scroll-based colors from the last scrollRatio,
	 * reversing what resetHeader set.
	 */
	@Override
	public void onIntentReceived(Intent intent) {
		super.onIntentReceived(intent);
		commentTitleView.setText("");

		updateHeaderAlpha();
	}

	/**
	 * Gives the title bar a solid look before the comment page replaces this fragment: a white
	 * background, the comment title, hidden shades, and a tint made opaque by forcing the parsed
	 * color's alpha to 255.
	 */
	private void resetHeader() {
		headerView.setBackgroundColor(Color.WHITE);
		commentTitleView.setText("用户评价");
		leftHeaderShade.setAlpha(0);
		rightHeaderShade.setAlpha(0);

		int c = Color.parseColor("#667a7a7a");
		int headerTintColor = Color.argb(255, Color.red(c), Color.green(c), Color.blue(c));

		favoriteIconTint.setColorFilter(headerTintColor);
		favoriteButton.setColorFilter(headerTintColor);

		headerBackground.setBackgroundColor(headerTintColor);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loading starts here, once the host activity exists; loadCommentCount also starts the
		// coupon load.
		loadCommentCount();
	}

	/**
	 * Counts the OPProductComment rows that point at this product, using a pointer built from the
	 * product id without fetching the product; the count arrives at ProductCommentCountCallback on
	 * completion.
	 */
	private void loadCommentCount() {
		ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("OPProductComment");
		query.addDescendingOrder("createdAt");
		query.whereEqualTo("product", ProductItem.createWithoutData("OPProduct", product.getObjectId()));

		query.countInBackground(new ProductCommentCountCallback(this));


		loadCoupons();
	}

	/**
	 * The subscription is kept so onDestroyView can stop delivery to CouponSubscriber once the
	 * views are gone.
	 */
	final void loadCoupons() {
		// query coupons and the current user's use of them off the main thread
		couponSubscription = rx.Observable.create(new CouponQuerySource(this))
				.map(new CouponUserStatusFunc(this))
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new CouponSubscriber(this));
	}

	@Override
	public void onDestroyView() {
		// Unsubscribing before the views are destroyed keeps CouponSubscriber from writing to
		// views that no longer exist.
		if (couponSubscription != null) {
			couponSubscription.unsubscribe();
			couponSubscription = null;
		}
		super.onDestroyView();
	}

	/**
	 * While the slide view is locked, this answers true. When it is unlocked and its state is
	 * false, it shows the header first and answers true; otherwise the base class decides.
	 */
	@Override
	public boolean shouldAnimate() {
		if (!slideView.isLocked()) {
			boolean s = slideView.getState();
			if (!s) {
				slideView.showHeader();
				return true;
			}
			return super.shouldAnimate();
		}
		return true;
	}

	/**
	 * Binds the image names to the auto-scrolling banner, attaches the dot indicator to that pager
	 * and starts auto scroll.
	 */
	private void setupBanner(List<String> imageNames) {
		ProductImagePagerAdapter adapter = new ProductImagePagerAdapter(this, imageNames);
		bannerPager.setAdapter(adapter);
        bannerIndicator.setViewPager(bannerPager);
		bannerPager.startAutoScroll();
	}

	/**
	 * One click handler for the favorite button, the share button, the comment entry and the four
	 * statement rows; each statement row opens WebActivity with its own page and title.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.header_favorite:
				// Favorite handling runs only when checkLoginOrRedirect returns false.
				if (!CommonUtils.checkLoginOrRedirect((Activity) context)) {
					// Skipped when the host is OverseaProductDetailActivity and its favorited flag
					// is set; with any other host the flag is not consulted.
					if (!(getActivity() instanceof OverseaProductDetailActivity) || !((OverseaProductDetailActivity) context).favorited) {
						// With no favorite record a new one is saved; otherwise the existing
						// record is deleted. The button stays disabled until the callback runs,
						// which blocks double taps.
						if (this.favorite == null) {
							final ParseObject favorite = ParseObject.create("OPFavorites");
							favorite.put("user", ParseUser.getCurrentUser());
							favorite.put("product", product);
							favoriteButton.setEnabled(false);
							favorite.saveInBackground(new ProductFavoriteSaveCallback(this, favorite));
						} else {
							favoriteButton.setEnabled(false);
							this.favorite.deleteInBackground(new ProductFavoriteDeleteCallback(this));
						}
					}
				}
				break;
			case R.id.share_button: {
				List<String> images = product.getList("images");
				// Sharing needs at least one image, and the first image becomes the share picture;
				// with no images the tap does nothing.
				if (images != null && !images.isEmpty()) {
					String img = images.get(0);
					ShareDialog sp = new ShareDialog(getActivity());

					sp.setText("海外购商品").setTitle(product.getString("title") + "")
							.setImageUrl(ImageUtils.toFullUrl(img))
							.setUrl("http://shop.example/product/" + product.getObjectId())
							.setSite(getString(R.string.app_name))
							.setTitleUrl("http://shop.example/" + "product/" + product.getObjectId())
							.setSiteUrl("http://shop.example/product/" + product.getObjectId());

					sp.getDialog().show();
				}
				break;
			}
			case R.id.comment_entry: {
				// Switches the header to its solid look before the comment fragment replaces this
				// one.
				resetHeader();
				ProductCommentFragment fragment = new ProductCommentFragment();
				fragment.setProductId(product.getObjectId());
				((BaseFragmentActivity) context).replaceFragment(fragment, "ProductCommentFrag");
				break;
			}
			case R.id.statement_genuine: {
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("url", "http://shop.example/statement?state=1");
				intent.putExtra("title", "正品保障");
				startActivity(intent);
				break;
			}
			case R.id.statement_notice: {
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("url", "http://shop.example/statement?state=2");
				intent.putExtra("title", "买家须知");
				startActivity(intent);
				break;
			}
			case R.id.statement_quality: {
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("url", "http://shop.example/statement?state=3");
				intent.putExtra("title", "质优价廉");
				startActivity(intent);
				break;
			}
			case R.id.statement_service: {
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("url", "http://shop.example/statement?state=4");
				intent.putExtra("title", "售后无忧");
				startActivity(intent);
				break;
			}
		}
	}

}
