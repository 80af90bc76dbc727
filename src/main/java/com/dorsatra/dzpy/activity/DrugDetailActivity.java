/*
 * Shows one drug's detail screen: its images, labels, scores, top comments, three related drugs
 * and whether the user has collected it. The drug comes from the static launchDrug set by
 * launch(), or is fetched by the "drugId" extra when that is null. Once a drug is present,
 * loadContent binds it and starts three background Parse queries (comments, related drugs,
 * collection state) whose results go to callback objects. Click handlers read launchDrug and show
 * a loading toast while it is still null, and onBackPressed clears it.
 */
package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.dorsatra.dzpy.widget.FlexibleRatingBar;
import com.dorsatra.dzpy.widget.GuideView;
import com.dorsatra.dzpy.widget.GuidePosition;
import com.dorsatra.dzpy.widget.StrokeColorText;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.autoviewpager.AutoScrollViewPager;
import com.dorsatra.dzpy.widget.autoviewpager.CirclePageIndicator;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DrugDetailActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private TextView specText, buyScoreText, packageScoreText, cureScoreText,
			useScoreText, priceScoreText, totalScoreText, effectScoreText;
	private FlexibleRatingBar ratingBar;
	private Intent launchIntent;
	private TextView productNameText, factoryText, majorCureText;
	private RelativeLayout introductionLayout, commentListLayout;
	private String drugObjectId;
	private TitleBarView titleBar;
	LinearLayout commentContainer, bottomContainer;
	TextView moreCommentsText;
	AutoScrollViewPager imagePager;
	private CirclePageIndicator pageIndicator;
	private ImageView firstRelatedImage;
	private ImageView secondRelatedImage;
	private ImageView thirdRelatedImage;
	private TextView firstRelatedName;
	private TextView secondRelatedName;
	private TextView thirdRelatedName;
	/**
	 * Static, so it is shared by launch() and the new instance, and it outlives the activity until
	 * onBackPressed clears it; every click handler and loader reads it.
	 */
	static DrugItem launchDrug;

	/**
	 * The drug is passed through the static field, not through Intent extras, so this Intent
	 * carries no "drugId" and loadContent binds launchDrug directly.
	 */
	public static void launch(Activity from, DrugItem drug) {
		launchDrug = drug;
		from.startActivity(new Intent(from, DrugDetailActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drug_detail);
		// Used only when launchDrug is null, to fetch the drug from Parse.
		drugObjectId = getIntent().getStringExtra("drugId");
		initViews();
		// initViews must run first, because bindDrug and the loaders use the view fields it
		// assigns.
		loadContent();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cleared so that a later open by "drugId" does not bind this drug instead, because
		// loadContent checks launchDrug before the id.
		launchDrug = null;
	}

	/**
	 * With no cached drug and no id, only a failure toast is shown. With an id, the loading layout
	 * is shown while DrugLoadCallback handles the fetch. With a cached drug, binding comes first
	 * and the three queries follow.
	 */
	final void loadContent() {
		if (launchDrug == null) {
			if (!TextUtils.isEmpty(drugObjectId)) {
				findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
				loadDrugById(drugObjectId);
			} else {
				showToast("加载失败，请稍后重试!");
			}
		} else {
			bindDrug(launchDrug);
			loadComments();
			loadRelatedDrugs();
			checkCollected();
		}
	}

	/**
	 * The user's PYDrugCollection row for this drug; toggleCollection deletes it when the drug is
	 * marked collected and this is non-null.
	 */
	ParseObject collectionRecord;
	boolean collectable = true;
	/**
	 * True until the first pager image has loaded (DrugImageLoadingListener): that image sets the
	 * pager's aspect ratio and shows the guide once.
	 */
	boolean firstImageLoad = true;
	String collectLabel = "收藏";

	/**
	 * Runs only for a logged-in user: it asks for the first PYDrugCollection row that matches both
	 * the user and launchDrug, and DrugCollectCallback gets the result.
	 */
	private void checkCollected() {
		if (ParseUser.getCurrentUser() != null) {
			ParseQuery query = new ParseQuery("PYDrugCollection");
			query.whereEqualTo("user", ParseUser.getCurrentUser());
			query.whereEqualTo("drug", launchDrug);
			query.getFirstInBackground(new DrugCollectCallback(this));
		}

	}

	/**
	 * The preference key "DrugDetailActivity" defaults to false, and it is set to true right after
	 * both guides (pager swipe, nearby button) are shown, so each later call does nothing.
	 */
	final void showGuideOnce() {
		Boolean noGuideFlag = (Boolean) SharedPrefsUtils.getValue(this,
				"DrugDetailActivity", false);
		if (!noGuideFlag) {
			GuideView guideView = new GuideView(this);
			guideView.show(this, imagePager, R.drawable.guide_swipe_hand, 0.6f,
					GuidePosition.CENTER, 50, 160);
			guideView.show(this, findViewById(R.id.btn_near_by),
					R.drawable.guide_near, 0.6f, GuidePosition.TOP, 50, 0);
			SharedPrefsUtils.putValue(this, "DrugDetailActivity", true);
		}
	}

	private void bindDrug(DrugItem drug) {
		titleBar.addRightIcon(R.drawable.ic_share, new ShareMenuClickListener(this, drug));
		imagePager.setAdapter(new DrugImagePagerAdapter(this, drug));
		imagePager.startAutoScroll();
		imagePager.setCurrentItem(0);
		pageIndicator.setViewPager(imagePager);

		productNameText.setText(drug.getProductName());
		factoryText.setText(drug.getFactory());
		majorCureText.setText(drug.getMajorCure());
		StrokeColorText rxText = (StrokeColorText) findViewById(R.id.text_rx);
		StrokeColorText baseText = (StrokeColorText) findViewById(R.id.text_base);
		StrokeColorText yibaoText = (StrokeColorText) findViewById(R.id.text_yibao);
		StrokeColorText productCateText = (StrokeColorText) findViewById(R.id.text_productcate);
		// 设置处方标识和Otc标识
		if (drug.isRX()) {
			rxText.setColor(getResources().getColor(R.color.theme_color));
			rxText.setText("处方");
		} else if (TextUtils.isEmpty(drug.getOTC())) {
			rxText.setVisibility(View.GONE);
		} else {
			rxText.setVisibility(View.VISIBLE);
			rxText.setColor(Color.parseColor("#cc5d63"));
			rxText.setText("OTC" + drug.getOTC());
		}
		// 设置基本药物标识
		if (drug.isBaseDrug()) {
			baseText.setVisibility(View.VISIBLE);
		} else {
			baseText.setVisibility(View.GONE);
		}
		// 设置医保药物标识
		if (drug.isYibaoDrug()) {
			yibaoText.setVisibility(View.VISIBLE);
		} else {
			yibaoText.setVisibility(View.GONE);
		}
		// 设置成药分类标识
		if (TextUtils.isEmpty(drug.getProductCate())) {
			productCateText.setVisibility(View.GONE);
		} else {
			productCateText.setVisibility(View.VISIBLE);
			String productCateStr = drug.getProductCate();
			// "中药" and "中成药" both show as "中药", and "化学药品" shows as "西药". Any other non-empty
			// value leaves the label visible with its layout text.
			if (productCateStr.equals("中药") || productCateStr.equals("中成药")) {
				productCateText.setText("中药");
			} else if (productCateStr.equals("化学药品")) {
				productCateText.setText("西药");
			}
		}
		// Appends the score to the label's current text, so that text must still be the layout's
		// plain label when this runs. For example, label "X" with score 4.25 gives "X ( 4.3 )",
		// since %.1f rounds half up.
		buyScoreText.setText(buyScoreText.getText().toString() + " ( "
				+ String.format("%.1f", drug.getBuyScore()) + " )");
		packageScoreText
				.setText(packageScoreText.getText().toString()
						+ " ( "
						+ String.format("%.1f", drug.getPackageScore())
						+ " )");
		cureScoreText.setText(cureScoreText.getText().toString() + " ( "
				+ String.format("%.1f", drug.getCureScore()) + " )");
		useScoreText.setText(useScoreText.getText().toString() + " ( "
				+ String.format("%.1f", drug.getUseScore()) + " )");
		priceScoreText.setText(priceScoreText.getText().toString() + " ( "
				+ String.format("%.1f", drug.getPriceScore()) + " )");
		effectScoreText.setText(effectScoreText.getText().toString() + " ( "
				+ String.format("%.1f", drug.getEffectScore()) + " )");
		specText.setText(drug.getSpec());
		totalScoreText.setText(String.format("%.1f", drug.getTotalScore()));
		// The bar's max is 100 (set in initViews), so the total is scaled by 20 and rounded: a
		// total of 4.3 gives 86, and a total of 5 fills the bar.
		ratingBar.setProgress((int) Math.rint(drug.getTotalScore() * 20));
		// OpenScoreRunnable runs 200 ms later on the looper of the thread that calls bindDrug.
		new Handler().postDelayed(new OpenScoreRunnable(this, drug), 200);

	}

	/**
	 * 收藏或取消收藏该药品
	 */
	void toggleCollection(final DrugItem drug) {
		// Proceeds only when checkLoginOrRedirect returns false, which is the logged-in case here.
		// If the drug is marked collected and the row is known, it is deleted. Otherwise the row
		// is looked up first and CollectToggleCallback acts on the result.
		if (!CommonUtils.checkLoginOrRedirect(getActivity())) {
			if (drug.isCollected() && collectionRecord != null) {
				collectionRecord.deleteInBackground(new UncollectCallback(this, drug));
			} else {
				ParseQuery query = new ParseQuery("PYDrugCollection");
				query.whereEqualTo("user", ParseUser.getCurrentUser());
				query.whereEqualTo("drug", drug);
				query.getFirstInBackground(new CollectToggleCallback(this, drug));
			}

		}
	}

	/**
	 * Looks up the first PYDrug whose objectId matches, and DrugLoadCallback gets it.
	 */
	private void loadDrugById(String drugId) {
		ParseQuery<DrugItem> query = DrugItem.getQuery();
		query.whereEqualTo("objectId", drugId);
		query.getFirstInBackground(new DrugLoadCallback(this));
	}

	private void initViews() {
		titleBar = (TitleBarView) findViewById(R.id.titlebar);
		titleBar.setTitle("商品详情");
		titleBar.setOnLeftClickListener(new DrugDetailCloseListener(this));
		specText = (TextView) findViewById(R.id.spec_text);
		imagePager = (AutoScrollViewPager) findViewById(R.id.drug_image_pager);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.pageIndicator);
		productNameText = (TextView) findViewById(R.id.productname_text);
		factoryText = (TextView) findViewById(R.id.factory_text);
		majorCureText = (TextView) findViewById(R.id.majorcure_text);
		effectScoreText = (TextView) findViewById(R.id.effect_score_text);
		introductionLayout = (RelativeLayout) findViewById(R.id.introduction_layout);
		commentListLayout = (RelativeLayout) findViewById(R.id.comment_list_layout);
		commentContainer = (LinearLayout) findViewById(R.id.comment_container);
		bottomContainer = (LinearLayout) findViewById(R.id.bottom_container);
		// Looked up inside commentContainer, not the whole window.
		moreCommentsText = (TextView) commentContainer
				.findViewById(R.id.more_comment_text);
		findViewById(R.id.btn_shop).setOnClickListener(this);
		buyScoreText = (TextView) findViewById(R.id.buyscore_text);
		packageScoreText = (TextView) findViewById(R.id.packagescore_text);
		cureScoreText = (TextView) findViewById(R.id.cure_score_text);
		useScoreText = (TextView) findViewById(R.id.usescore_text);
		totalScoreText = (TextView) findViewById(R.id.totalscore_text);
		priceScoreText = (TextView) findViewById(R.id.price_score_text);
		ratingBar = (FlexibleRatingBar) findViewById(R.id.detail_ratingbar);
		// Pairs with the ×20 scaling in bindDrug.
		ratingBar.setMax(100);
		moreCommentsText.setOnClickListener(this);
		commentListLayout.setOnClickListener(this);
		introductionLayout.setOnClickListener(this);
		findViewById(R.id.commit_comment_button).setOnClickListener(this);
		findViewById(R.id.btn_near_by).setOnClickListener(this);
		// Recommends
		firstRelatedImage = (ImageView) findViewById(R.id.first_recommend_image);
		secondRelatedImage = (ImageView) findViewById(R.id.second_recommend_image);
		thirdRelatedImage = (ImageView) findViewById(R.id.third_recommend_image);
		firstRelatedName = (TextView) findViewById(R.id.first_recommend_text);
		secondRelatedName = (TextView) findViewById(R.id.second_recommend_text);
		thirdRelatedName = (TextView) findViewById(R.id.third_recommend_text);

	}

	@Override
	public void onClick(View v) {
		// The buttons that need the drug show a toast while launchDrug is still null.
		switch (v.getId()) {
		case R.id.more_comment_text:
		case R.id.comment_list_layout:// 查看评价列表
			if (launchDrug == null) {
				Toast.makeText(getApplication(), "正在加载中", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			launchIntent = new Intent(getApplication(),
					CommentListActivity.class);
			launchIntent.putExtra("drugId", launchDrug.getObjectId());
			launchIntent.putExtra("totalScore", launchDrug.getTotalScore());
			launchIntent.putExtra("buyScore", launchDrug.getBuyScore());
			launchIntent.putExtra("packageScore", launchDrug.getPackageScore());
			launchIntent.putExtra("useScore", launchDrug.getUseScore());
			launchIntent.putExtra("priceScore", launchDrug.getPriceScore());
			launchIntent.putExtra("effectScore", launchDrug.getEffectScore());
			launchIntent.putExtra("cureScore", launchDrug.getCureScore());
			startActivity(launchIntent);
			break;
		case R.id.introduction_layout:
			if (launchDrug != null)
				IntroductionsActivity.launch(getActivity(), launchDrug);
			else
				Toast.makeText(getApplication(), "正在加载中", Toast.LENGTH_SHORT)
						.show();
			break;
		// Login is checked before the drug. Request code 200 leads back to onActivityResult, which
		// reloads comments.
		case R.id.commit_comment_button:
			if (SharedPrefsUtils.isLoggedIn(getApplication())) {
				if (launchDrug == null) {
					Toast.makeText(getApplication(), "正在加载中", Toast.LENGTH_SHORT)
							.show();
					break;
				}
				launchIntent = new Intent(getApplication(),
						CommitEvaluateActivity.class);
				launchIntent.putExtra("objectId", launchDrug.getObjectId());
				startActivityForResult(launchIntent, 200);
			} else {
				// Not logged in, so this call is the one that sends the user to log in.
				CommonUtils.checkLoginOrRedirect(this);
			}
			break;
		case R.id.btn_near_by:
			if (launchDrug == null)
				Toast.makeText(getApplication(), "正在加载中", Toast.LENGTH_SHORT)
						.show();
			else {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("name", launchDrug.getProductName());
				// Reports "drug_near_find" with the product name before LocationActivity opens.
				CommonUtils.reportEvent(this, "drug_near_find", params, 0);
				launchIntent = new Intent(getApplication(),
						LocationActivity.class);
				launchIntent.putExtra("drugId", launchDrug.getObjectId());
				startActivity(launchIntent);
			}
			break;
		case R.id.btn_shop:
			if (launchDrug == null) {
				Toast.makeText(getApplication(), "正在加载中", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			RecommendActivity.start(getActivity(), launchDrug);
			break;
		}
	}

	private void loadComments() {
		// Keeps the first three children and drops comment views added earlier, so a reload does
		// not stack duplicates; the container needs at least three children.
		commentContainer.removeViews(3, commentContainer.getChildCount() - 3);
		ParseQuery query = new ParseQuery("PYDrugComment");
		query.whereEqualTo("drug", launchDrug);
		query.orderByDescending("likeCount");
		query.include("user");
		// The query returns the two comments with the most likes, with their users included.
		query.setLimit(2);
		// 在线程池中执行评论查询
		ExecutorService cachedPool = Executors.newCachedThreadPool();
		// Observable.from on the Future waits for the query result on an io thread. flatMap splits
		// the result into comments and map adds each comment's liked state. buffer(2) regroups
		// them into one list of up to two, matching the limit, and the subscriber gets it on the
		// main thread.
		rx.Observable.from(cachedPool.submit(new CommentQueryCallable(this, query)))
				.flatMap(new CommentListFunc(this))
				.map(new CommentLikedStatusFunc(this))
				.buffer(2)
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new DrugCommentsSubscriber(this));
	}

	/**
	 * Finds up to three drugs in the same mainCate and detailCate, excluding this one, ranked by
	 * smartRank. SimilarDrugsFindCallback gets them, and each bind*Related method below fills one
	 * of the three slots.
	 */
	private void loadRelatedDrugs() {
		ParseQuery query = new ParseQuery("PYDrug");
		query.whereEqualTo("mainCate", launchDrug.getMainCate());
		query.whereEqualTo("detailCate", launchDrug.getDetailCate());
		query.whereNotEqualTo("objectId", launchDrug.getObjectId());
		query.orderByDescending("smartRank");
		query.setLimit(3);
		query.findInBackground(new SimilarDrugsFindCallback(this));
	}

	void bindThirdRelated(final DrugItem drug) {
		// The image is loaded only when the drug has at least one image, using the first. With
		// none, the slot keeps its current image, but the name and click target are still set.
		if (drug.getImages() != null && drug.getImages().size() > 0)
			ImageUtils.displayImageWithPlaceholder(drug.getImages().get(0),
					thirdRelatedImage, R.drawable.instead_photo);
		thirdRelatedName.setText(drug.getName());
		thirdRelatedImage.setOnClickListener(new SimilarDrugClickListener(this, drug));
	}

	final void bindSecondRelated(final DrugItem drug) {
		if (drug.getImages() != null && drug.getImages().size() > 0)
			ImageUtils.displayImageWithPlaceholder(drug.getImages().get(0),
					secondRelatedImage, R.drawable.instead_photo);
		secondRelatedName.setText(drug.getName());
		secondRelatedImage.setOnClickListener(new SimilarDrugSecondClickListener(this, drug));
	}

	final void bindFirstRelated(final DrugItem drug) {
		if (drug.getImages() != null && drug.getImages().size() > 0)
			ImageUtils.displayImageWithPlaceholder(drug.getImages().get(0),
					firstRelatedImage, R.drawable.instead_photo);
		firstRelatedName.setText(drug.getName());
		firstRelatedImage.setOnClickListener(new SimilarDrugThirdClickListener(this, drug));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_CANCELED reloads comments, whatever the requestCode.
		if (resultCode != Activity.RESULT_CANCELED) {
			loadComments();
		}
	}

	Dialog dialog;

}
