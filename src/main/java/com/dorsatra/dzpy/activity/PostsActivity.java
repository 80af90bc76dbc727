/*
 * Builds the screen for composing a post: free text with highlighted #topic# and %keyword% spans,
 * a required circle, optional drug and disease picks, a topic picker and a three-column image
 * grid. Picker screens are opened by the tip-text listeners and report back through
 * onActivityResult, where each request code fills its own field and title. The image grid is
 * backed by picList, and updatePicLayout keeps the add tile as its last entry. submitPost copies
 * the images without that tile and processes them, together with the extracted topics, on an IO
 * thread. It then zips both into a feed and hands it to FeedSaveSubscriber on the main thread.
 */
package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.localpic.ChoosePicBean;
import com.dorsatra.dzpy.utils.SoftKeyboardResizer;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.ImageTipText;
import com.dorsatra.dzpy.widget.TitleBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PostsActivity extends LocationBaseActivity {
	/**
	 * Request codes. Final fields with constant initializers are compile-time constants, so
	 * onActivityResult can use them as case labels.
	 */
	private final int requestCircle = 100;
	private final int requestDrug = 200;
	private final int requestValue = 300;
	final int requestTopic = 400;
	private final int requestPic = 500;
	EditText contentEdit;
	// 话题
	ImageTipText topicTipText;
	// 圈子
	ImageTipText circleTipText;
	/**
	 * Id of the chosen circle, taken from the launching intent or from the circle picker;
	 * submitPost refuses to send while it is empty.
	 */
	String circleId;
	/**
	 * Disease pick from the value picker; it stays 0 until a result arrives, and 0 is also the
	 * fallback when the result has no id.
	 */
	int valueId;
	// 症治疾病
	ImageTipText valueTipText;
	// 用药
	ImageTipText drugTipText;
	String drugId;

	// 图片Adapter
	private PicGridAdapter picAdapter;
	private ScrollView scrollView;
	private RecyclerView picRecycler;
	// 图片数据
	List<ChoosePicBean> picList = new ArrayList<ChoosePicBean>();
	/**
	 * Sentinel add tile. It is compared by reference, so only this one instance counts as the tile
	 * in picList.
	 */
	private ChoosePicBean addPicBean = new ChoosePicBean(
			"drawable://" + R.drawable.ic_add_white_48dp);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog's window from outliving the activity.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	Intent launchIntent;
	String pendingTag;
	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before the layout, so submitPost can show it at any time.
		loadingDialog = UiHelper.getInstance().createLoadingDialog(this);
		setContentView(R.layout.dz_activity_posts2);

		// 设置九宫格图片
		picRecycler = (RecyclerView) findViewById(R.id.recycler);
		// Three columns per row; updatePicLayout derives the recycler's height from this count.
		picRecycler.setLayoutManager(new GridLayoutManager(this, 3));
		picRecycler.setHasFixedSize(true);
		picAdapter = new PicGridAdapter(this);
		picRecycler.setAdapter(picAdapter);
		// The grid starts with only the add tile.
		picList.add(addPicBean);
		picAdapter.notifyDataSetChanged();

		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			SoftKeyboardResizer.attachTo(this);
		}

		TitleBarView titleBar = (TitleBarView) findViewById(R.id.dz_title_bar);
		titleBar.setOnLeftClickListener(new PostsBackListener(this));
		titleBar.setTitle("发布动态");
		scrollView = (ScrollView) findViewById(R.id.post_content);
		contentEdit = (EditText) findViewById(R.id.post_edittext);
		titleBar.addRightText("提交", new PostSubmitClickListener(this));

		contentEdit.addTextChangedListener(new ContentWatcher(this));

		// 圈子
		circleTipText = (ImageTipText) findViewById(R.id.publish_post_circle);
		circleTipText.setTitleClickListener(new CircleSelectListener(this));
		circleTipText
				.setCancelClickListener(new ClearCircleListener(this));
		// Extras may preselect a circle. circleId sets the id, and a non-empty name shows it with
		// a cancel control; the two extras are read independently.
		circleId = getIntent().getStringExtra("circleId");
		if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
			circleTipText.setTitle(getIntent().getStringExtra("name"));
			circleTipText.setCancelVisible(true);
		}
		String s = getIntent().getStringExtra("topic");
		if (!TextUtils.isEmpty(s)) {
			// A topic extra becomes the whole starting text, wrapped in '#' so colorTopics
			// highlights it.
			contentEdit.setText(highlightText("#" + s + "#"));
		}
		// 用药
		drugTipText = (ImageTipText) findViewById(R.id.publish_post_medicine);
		drugTipText.setTitleClickListener(new SearchClickListener(this));
		drugTipText.setCancelClickListener(new ClearMedicineListener(
				this));
		// 症治
		valueTipText = (ImageTipText) findViewById(R.id.publish_post_disease);
		valueTipText.setTitleClickListener(new NewSearchClickListener(
				this));
		valueTipText.setCancelClickListener(new ClearDiseaseListener(
				this));
		// 话题
		topicTipText = (ImageTipText) findViewById(R.id.publish_post_topic);
		topicTipText.setTitleClickListener(new LocateClickListener(this));
		topicTipText
				.setCancelClickListener(new ClearLocationClickListener(this));
	}

	/**
	 * Removes every complete topic and reports whether the rest ends in '#'. A complete topic is
	 * one or more characters other than space, '|' or '#', between two '#'. Example: "hi #a# #"
	 * becomes "hi  #", so true; "hi #a#" becomes "hi ", so false.
	 */
	boolean hasDanglingTopic(Editable s) {
		Pattern pattern = Pattern.compile("#([^ |#]+?)#");
		Matcher matcher = pattern.matcher(s);
		String strippedText = matcher.replaceAll("");
		return strippedText.endsWith("#");
	}

	// 刷新图片布局
	final void updatePicLayout() {
		// 把这个自定义ChoosePicBean放在最后
		if (picList.size() > 0
				&& picList.get(picList.size() - 1) != addPicBean) {
			picList.remove(addPicBean);
			picList.add(addPicBean);
		}
		// Height follows the row count of the three-column grid, at about a third of the screen
		// width per row. Example: a 1080-pixel screen with five entries (two rows) gives 1080 /
		// 3.0 * 2 + 4 = 724.
		if (picList.size() >= 7) {
			picRecycler.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					UiHelper.getInstance().getScreenWidth(getApplication())
							+ 6));

		} else if (picList.size() >= 4) {
			picRecycler.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(int) (UiHelper.getInstance().getScreenWidth(
							getApplication()) / 3.0f * 2)
							+ 4));
		} else if (picList.size() >= 1) {
			picRecycler.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(int) (UiHelper.getInstance().getScreenWidth(
							getApplication()) / 3.0f)
							+ 2));
		} else {
			// Empty list: the recycler wraps its content.
			picRecycler
					.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		picAdapter.notifyDataSetChanged();
	}

	final void submitPost() {
		// The circle is the only field checked before sending.
		if (TextUtils.isEmpty(circleId)) {
			showToast("圈子是必填内容");
		} else {
			loadingDialog.show();
			// The add tile must not reach PicPathMapper. It is left out of a copy, so the grid
			// keeps it when the post fails.
			List<ChoosePicBean> pics = new ArrayList<ChoosePicBean>(picList);
			pics.remove(addPicBean);
			ExecutorService exec = Executors.newCachedThreadPool();
			// zip waits for both mapped values and passes them to FeedBuilder. extractTopics runs
			// right here on the calling thread, because Observable.just takes a ready value. The
			// two map steps run on an IO thread, and FeedSaveSubscriber receives the result on the
			// main thread.
			Observable
					.zip(Observable.just(pics).map(
							new PicPathMapper(this, exec)),
							Observable.just(extractTopics()).map(
									new TopicSaver(this)),
							new FeedBuilder(this))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new FeedSaveSubscriber(this));
		}
	}

	/**
	 * Returns the text between each pair of '#', in order, with duplicates kept. Self-closing <a
	 * .../> tags are removed first, so any '#' inside them is ignored. Unlike the highlight
	 * pattern, this one allows spaces, so "#a# x #b c#" gives ["a", "b c"].
	 */
	private List<String> extractTopics() {
		List<String> topics = new ArrayList<>();
		String s = contentEdit.getText().toString();
		s = s.replaceAll("<a[^>]*/>", "");
		Pattern pattern = Pattern.compile("#(.+?)#");
		Matcher m = pattern.matcher(s);
		while (m.find())
			topics.add(m.group(1));
		return topics;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and results without data are ignored for every request.
		if (resultCode != Activity.RESULT_CANCELED && data != null) {
			switch (requestCode) {
			case requestCircle:
				circleId = data.getStringExtra("id");
				circleTipText.setTitle(data.getStringExtra("name"));
				circleTipText.setCancelVisible(true);
				break;
			case requestDrug:
				String name = data.getStringExtra("name");
				drugId = data.getStringExtra("drugId");
				drugTipText.setTitle(name);
				drugTipText.setCancelVisible(true);
				break;
			case requestValue:
				// Falls back to 0 when the extra is missing.
				valueId = data.getIntExtra("id", 0);
				valueTipText.setTitle(data.getStringExtra("value"));
				valueTipText.setCancelVisible(true);
				break;
			case requestTopic:
				// Only a closing '#' is appended, so the new topic pairs with a '#' already
				// present in the text.
				String topic = data.getStringExtra("topic") + "#";
				String currentText = contentEdit.getText().toString();
				contentEdit.setText(highlightText(currentText + topic));
				// Setting the text moves the cursor, so it is put back at the end.
				contentEdit.setSelection(contentEdit.getText().toString()
						.length());
				break;
			case requestPic:
				// Pictures are taken only for result code 11; other non-cancelled codes do nothing
				// here.
				if (resultCode == 11) {
					// This local list shadows the field, hence this.picList below.
					List<ChoosePicBean> picList = data
							.getParcelableArrayListExtra("result");
					// 添加到picList
					for (ChoosePicBean picBean : picList) {
						this.picList.add(picBean);
					}
					// 更新图片显示布局
					updatePicLayout();
				}
				break;
			}

		}
	}

	/**
	 * Set by highlightText each time it builds styled text; nothing in this class clears it.
	 */
	boolean topicFormatted;

	/**
	 * 对文字进行高亮显示，显示两种颜色 话题 强调的关键词
	 */
	public SpannableStringBuilder highlightText(String text) {
		topicFormatted = true;
		// Topics are colored first, then %keyword% spans are added to the same builder.
		return colorTags(colorTopics(text));
	}

	/**
	 * 对文字进行高亮显示，显示话题
	 */
	public SpannableStringBuilder colorTopics(String text) {
		// Same topic pattern as hasDanglingTopic.
		Pattern pattern = Pattern.compile("#([^ |#]+?)#");// 话题
		SpannableStringBuilder spannableString = new SpannableStringBuilder(
				text);
		Matcher matcher = pattern.matcher(text);
		// Each match colors every occurrence of the same tag from the start of the text. A tag
		// repeated n times is therefore scanned n times and gets stacked identical spans. Example:
		// "#a# x #a#" yields two matches, and each colors 0–3 and 6–9.
		while (matcher.find()) {
			int startPos = 0;
			String tag = matcher.group(0);
			while (text.indexOf(tag, startPos) > -1) {
				spannableString.setSpan(new ForegroundColorSpan(getResources()
						.getColor(R.color.pink_color)),
						text.indexOf(tag, startPos), text.indexOf(tag,
								startPos) + tag.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Stepping past the tag ends the inner loop once no further occurrence exists.
				startPos = text.indexOf(tag, startPos) + tag.length();
			}
		}
		return spannableString;
	}

	/**
	 * 对文字进行高亮显示，显示强调的关键词
	 */
	public SpannableStringBuilder colorTags(SpannableStringBuilder text) {
		Pattern pattern = Pattern.compile("%([^ |%]+?)%");// 强调的关键词
		// Searches a String snapshot. Adding spans doesn't change the characters, so its indices
		// still match the builder.
		String textStr = text.toString();
		Matcher matcher = pattern.matcher(textStr);
		// Same repeat-all-occurrences scan as colorTopics, using the disabled-button color.
		while (matcher.find()) {
			int startPos = 0;
			String tag = matcher.group(0);
			while (textStr.indexOf(tag, startPos) > -1) {
				text.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.button_disabled)), textStr.indexOf(tag,
						startPos), textStr.indexOf(tag, startPos)
						+ tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				startPos = textStr.indexOf(tag, startPos) + tag.length();
			}
		}
		return text;
	}

}
