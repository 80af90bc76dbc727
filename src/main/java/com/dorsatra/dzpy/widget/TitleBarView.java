/*
 * Title bar that inflates view_title into itself and reads a title, a back icon and a background
 * color from XML attributes. A click on the back area notifies both left listeners when they are
 * set. Right-side views go into rightLayout; addRightText, addRightIcon and the two- and
 * three-argument setRightImage each store their newest view in rightView. setAllViewGone,
 * setAllViewVisible and setRightImage(int) then act on rightView. setRightIcon works on a separate
 * icon_layout and captures the dot badge that setDotNumber uses.
 */
package com.dorsatra.dzpy.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.UiHelper;

/**
 * 自定义的Title
 * 
 */
@SuppressLint("NewApi")
public class TitleBarView extends RelativeLayout {

	private String title;
	private Drawable leftIcon;
	private TextView titleView;
	private LinearLayout rightLayout;
	/**
	 * The last view placed on the right by addRightText, addRightIcon or setRightImage; it is null
	 * until one of them runs.
	 */
	private View rightView;
	private View leftArea;
	private StrokeColorText leftBlackBg;
	private StrokeColorText dotTv;
	private StrokeColorText rightBlackBg;
	private ImageView leftIv;

	public StrokeColorText getDotTv() {
		return dotTv;
	}

	public TitleBarView(Context context, AttributeSet as) {
		super(context, as);
		TypedArray a = context.obtainStyledAttributes(as, R.styleable.TitleBarView);
		title = a.getString(R.styleable.TitleBarView_title_text);
		leftIcon = a.getDrawable(R.styleable.TitleBarView_back_icon);
		// The background defaults to bg_blue and is applied to the inflated container, not to this
		// view.
		backColor = a.getColor(R.styleable.TitleBarView_bg_color, context.getResources().getColor(R.color.bg_blue));
		a.recycle();
		View.inflate(context, R.layout.view_title, this);
		container = (RelativeLayout) this.findViewById(R.id.container);
		container.setBackgroundColor(backColor);
		rightLayout = (LinearLayout) this.findViewById(R.id.right_layout);
		leftIv = (ImageView) this.findViewById(R.id.back_icon);
		// Without a back_icon attribute the back image is hidden, though the back_view area keeps
		// its click listener.
		if (leftIcon != null) {
			leftIv.setImageDrawable(leftIcon);
		} else {
			leftIv.setVisibility(View.GONE);
		}
		leftArea = this.findViewById(R.id.back_view);
		titleView = (TextView) this.findViewById(R.id.title_text);
		leftBlackBg = (StrokeColorText) this.findViewById(R.id.left_skip_bg);
		rightBlackBg = (StrokeColorText) this.findViewById(R.id.right_skip_bg);
		rightIv = (ImageView) this.findViewById(R.id.right_skip);
		// An empty or missing title leaves whatever text the inflated layout gives the title view.
		if (!TextUtils.isEmpty(this.title)) {
			titleView.setText(this.title);
		}

		leftArea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both listener kinds fire on one click, the OnTitleBarBackListener first.
				if (leftListener != null) {
					leftListener.onBackClick();
				}

				if (leftClickListener != null) {
					leftClickListener.onClick(v);
				}

			}
		});

	}

	private int backColor;

	/**
	 * Set by the two setOnLeftClickListener overloads; each replaces only its own field, so both
	 * can be active at once.
	 */
	OnTitleBarBackListener leftListener;
	OnClickListener leftClickListener;

	public ImageView getRight_iv() {
		return rightIv;
	}

	private ImageView rightIv;
	private RelativeLayout container;

	public StrokeColorText getRightBlackBg() {
		return rightBlackBg;
	}

	/**
	 * rightView must already be set by an add or set method, because it is dereferenced here;
	 * INVISIBLE hides these three views but keeps their space.
	 */
	public void setAllViewGone() {
		leftArea.setVisibility(INVISIBLE);
		rightView.setVisibility(INVISIBLE);
		titleView.setVisibility(INVISIBLE);
	}

	public StrokeColorText getLeftBlackBg() {
		return leftBlackBg;
	}

	public void setPadding(View v, float padding) {
		int realPadding = UiHelper.getInstance().dpToPx(getContext(), padding);
		v.setPadding(realPadding, realPadding, realPadding, realPadding);
	}

	/**
	 * Undoes setAllViewGone for the same three views, with the same need for rightView to be set.
	 */
	public void setAllViewVisible() {
		leftArea.setVisibility(VISIBLE);
		rightView.setVisibility(VISIBLE);
		titleView.setVisibility(VISIBLE);
	}

	public void removeRightViews() {
		rightLayout.removeAllViews();
	}

	public TextView getTitleView() {
		return titleView;
	}

	public View getRightView() {
		return rightView;
	}

	public void setOnLeftClickListener(OnTitleBarBackListener listener) {
		this.leftListener = listener;
	}

	public void setOnLeftClickListener(OnClickListener listener) {
		this.leftClickListener = listener;
	}

	public ImageView getLeft_iv() {
		return leftIv;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * Each call appends a new wrapper holding a white 16sp text; the wrapper, not the text,
	 * receives the click listener.
	 */
	public void addRightText(String rightText, OnClickListener listener) {
		TextView txt = new TextView(this.getContext());
		LinearLayout view = new LinearLayout(this.getContext());
		LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(parentParams);
		rightView = txt;
		txt.setGravity(Gravity.CENTER);
		txt.setTextColor(Color.WHITE);
		txt.setText(rightText);
		// Repeated calls give several views the tv_txt id, and updateRightText finds only the
		// first match.
		txt.setId(R.id.tv_txt);
		txt.setTextSize(16);
		txt.setPadding(3, 0, 3, 0);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		rightView.setLayoutParams(params);
		view.addView(rightView);
		view.setId(R.id.right_layout_child);
		if (listener != null) {
			view.setOnClickListener(listener);
		}
		rightLayout.addView(view);
	}

	/**
	 * Changes the text and listener in place without adding views; a lookup that finds nothing
	 * skips its part, and a null listener keeps the old one.
	 */
	public void updateRightText(String rightText, OnClickListener listener) {
		View rightTextView = this.findViewById(R.id.tv_txt);
		if (rightTextView != null && rightTextView instanceof TextView) {
			((TextView) rightTextView).setText(rightText);
		}
		View rightViewChild = this.findViewById(R.id.right_layout_child);
		if (listener != null && rightViewChild != null) {
			rightViewChild.setOnClickListener(listener);
		}
	}

	public void setRightIcon(int rightIcon, OnClickListener listener) {
		// This local rightView shadows the field, so this image does not become the view that
		// rightView tracks.
		ImageView rightView = (ImageView) findViewById(R.id.right_skip);
		rightView.setImageResource(rightIcon);
		dotTv = (StrokeColorText) this.findViewById(R.id.dot);
		// icon_layout comes from the inflated layout and is made visible here; a null listener
		// clears any earlier one.
		findViewById(R.id.icon_layout).setOnClickListener(listener);
		findViewById(R.id.icon_layout).setVisibility(View.VISIBLE);
	}

	public void setDotNumber(int count) {
		if (dotTv != null) {
			// A count of 0 hides the badge; any other count, negatives included, is shown as its
			// decimal text.
			dotTv.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
			dotTv.setText(count + "");
		}
	}

	/**
	 * Appends rather than replaces: a 28 dp square with 4 dp padding, tinted white and clicked
	 * directly, with a 6 dp left margin whenever rightLayout already holds a child.
	 */
	public void addRightIcon(int icon, OnClickListener listener) {
		ImageView imageView = new ImageView(getContext());
		rightView = imageView;
		imageView.setColorFilter(Color.WHITE);
		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
				UiHelper.getInstance().dpToPx(getContext(), 28), UiHelper.getInstance().dpToPx(getContext(), 28));
		imageView.setImageResource(icon);
		imageView.setPadding(UiHelper.getInstance().dpToPx(getContext(), 4),
				UiHelper.getInstance().dpToPx(getContext(), 4), UiHelper.getInstance().dpToPx(getContext(), 4),
				UiHelper.getInstance().dpToPx(getContext(), 4));
		imageView.setId(R.id.img_icon);
		if (listener != null) {
			imageView.setOnClickListener(listener);
		}
		if (rightLayout.getChildCount() >= 1) {
			imgParams.leftMargin = UiHelper.getInstance().dpToPx(getContext(), 6);
		}
		rightLayout.addView(imageView, imgParams);
	}

	public LinearLayout getRightLinear() {
		return rightLayout;
	}

	/**
	 * Replaces every right view with one wrapper: a 32 dp image inside 10 dp padding, with the
	 * listener on the wrapper and no white tint, unlike the sized variant.
	 */
	public void setRightImage(int rightImage, OnClickListener listener) {
		ImageView imageView = new ImageView(getContext());
		LinearLayout view = new LinearLayout(this.getContext());
		LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(parentParams);
		rightView = imageView;
		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
				UiHelper.getInstance().dpToPx(getContext(), 32), UiHelper.getInstance().dpToPx(getContext(), 32));
		imageView.setImageResource(rightImage);
		int rightPad = UiHelper.getInstance().dpToPx(getContext(), 10);
		view.setPadding(rightPad, rightPad, rightPad, rightPad);
		rightView.setLayoutParams(imgParams);
		view.addView(rightView);
		if (listener != null) {
			view.setOnClickListener(listener);
		}
		rightLayout.removeAllViews();
		rightLayout.addView(view);
	}

	public void setRightImage(int rightImage) {
		// Only swaps the drawable when rightView is an ImageView; after addRightText, rightView is
		// a TextView and nothing changes.
		if (rightView == null || !(rightView instanceof ImageView)) {
			return;
		}
		((ImageView) rightView).setImageResource(rightImage);
	}

	/**
	 * Works like the two-argument form, but the image is size dp square and tinted white, and the
	 * wrapper takes the img_icon id.
	 */
	public void setRightImage(int rightImage, OnClickListener listener, int size) {
		ImageView imageView = new ImageView(getContext());
		LinearLayout view = new LinearLayout(this.getContext());
		LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(parentParams);
		rightView = imageView;
		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
				UiHelper.getInstance().dpToPx(getContext(), size), UiHelper.getInstance().dpToPx(getContext(), size));
		imageView.setImageResource(rightImage);
		imageView.setColorFilter(Color.WHITE);
		int rightPad = UiHelper.getInstance().dpToPx(getContext(), 10);
		view.setPadding(rightPad, rightPad, rightPad, rightPad);
		view.setId(R.id.img_icon);
		if (listener != null) {
			view.setOnClickListener(listener);
		}
		rightView.setLayoutParams(imgParams);
		view.addView(rightView);
		rightLayout.removeAllViews();
		rightLayout.addView(view);
	}
}
