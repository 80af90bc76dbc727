/*
 * Groups screen helpers behind one lazily created instance: unit conversion, display size,
 * measuring views before layout, building dialogs and popup menus from app layouts, and showing or
 * hiding the soft keyboard. The instance holds no state, so its methods can be called in any order
 * and only touch the view, dialog or context passed in. Dialog buttons and delayed keyboard
 * requests are handed to DialogDismissListener and ShowKeyboardRunnable, and ImageCompressUtil
 * reads the screen size from here.
 */
package com.dorsatra.dzpy.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.app.PinApplication;

import java.lang.reflect.Field;

public class UiHelper {
	private static UiHelper instance;

	public static UiHelper getInstance() {
		// The second null check inside the lock stops two threads that both saw null from each
		// creating an instance.
		if (instance == null) {
			synchronized (UiHelper.class) {
				if (instance == null) {
					instance = new UiHelper();
				}
			}
		}
		return instance;
	}

    public int spToPx(Context context, float sp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                metrics);
        // The cast truncates: 14sp at a scaled density of 2.75 gives 38.5, which is returned as
        // 38.
        return (int) px;
    }

    public int dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                metrics);
        // The same truncation applies: 85dp at density 2.75 is 233.75, which is returned as 233.
        return (int) px;
    }

    public int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }

    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }

    public Dialog createBottomDialog(Activity context, View layout) {
        Dialog bottomDialog = new Dialog(context, R.style.NewDialogStyle);
        bottomDialog.setContentView(layout);
        Window window = bottomDialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画

        // The window's attributes are edited and written back with setAttributes so that the
        // bottom gravity and full width take effect.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM; // 显示在底部
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        return bottomDialog;
    }

    /**
     * 测量控件的高度
     *
     * @param target
     * @return
     */
    public int measureHeight(View target) {
        // 获取或创建ViewGroup的布局参数
        ViewGroup.LayoutParams p = target.getLayoutParams();
        // A view without layout params is treated as match-parent wide and wrap-content high.
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // 宽度的规则
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        // 高度的规则
        int childHeightSpec;
        // Only a positive fixed height is measured EXACTLY; match-parent, wrap-content and zero
        // all measure UNSPECIFIED, so the view reports its content height. Width gets the same
        // treatment from getChildMeasureSpec with an unspecified parent: a fixed width is exact,
        // and anything else is free.
        if (p.height > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(p.height,
                    View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
        }
        // 对child进行测量
        target.measure(childWidthSpec, childHeightSpec);
        // Example: params with a height of 48 px return 48, while a wrap-content TextView returns
        // the height its text needs.
        return target.getMeasuredHeight();
    }

    public int measureWidth(View target) {
        ViewGroup.LayoutParams p = target.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Uses the same specs as measureHeight but returns the width.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int childHeightSpec;
        if (p.height > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(p.height,
                    View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
        }
        target.measure(childWidthSpec, childHeightSpec);
        return target.getMeasuredWidth();
    }

    public Dialog createLoadingDialog(Activity context) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_loading, null);
        Dialog loadingDialog = new Dialog(context, R.style.NewDialogStyle);
        loadingDialog.setContentView(view);
        // Outside taps do not close it; the back key still can, since a Dialog is cancelable by
        // default.
        loadingDialog.setCanceledOnTouchOutside(false);
        return loadingDialog;
    }

    public Dialog createConfirmDialog(Context context, String title,
                                      String message, String title2, String hint, boolean dismiss,
                                      OnClickListener clickLisntener) {

        Dialog dialog = new Dialog(context, R.style.NewDialogStyle);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_confirm,
                null);
        TextView titleTextView = (TextView) v.findViewById(R.id.dialog_title);
        TextView titleTextView2 = (TextView) v.findViewById(R.id.dialog_title2);
        TextView msgTextView = (TextView) v.findViewById(R.id.dialog_message);
        TextView hintextView = (TextView) v.findViewById(R.id.dialog_hint);
        // The views are filled crosswise: title goes to dialog_message, message to dialog_hint and
        // title2 to dialog_title, while hint is only tested for emptiness to hide dialog_title2.
        // Null or empty strings keep the layout's own text.
        if (TextUtils.isEmpty(hint)) {
            titleTextView2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(title)) {
            msgTextView.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            hintextView.setText(message);
        }
        if (!TextUtils.isEmpty(title2)) {
            titleTextView.setText(title2);
        }
        // Both title views share one listener, so it must tell them apart by view id; neither of
        // them dismisses the dialog by itself.
        if (clickLisntener != null) {
            titleTextView2.setOnClickListener(clickLisntener);
            titleTextView.setOnClickListener(clickLisntener);
        }
        dialog.setContentView(v);
        // The dismiss flag only controls closing on an outside tap.
        dialog.setCanceledOnTouchOutside(dismiss);
        return dialog;
    }

    public void bindDialogButtons(final Dialog dialog,
                                  final OnClickListener buttonClickListener) {
        // The dialog's content must already contain both ids, as createConfirmDialog's layout
        // does; dialog_title runs the caller's listener and dialog_title2 just dismisses.
        dialog.findViewById(R.id.dialog_title).setOnClickListener(
                buttonClickListener);
        dialog.findViewById(R.id.dialog_title2).setOnClickListener(
                new DialogDismissListener(this, dialog));
    }

    public void showKeyboard(View view) {
        // The request is posted on the view, so it runs on the UI thread 200 ms later.
        showKeyboardWithDelay(view, 200);
    }

    public void showKeyboardWithDelay(View view, long delay) {
        Runnable showKeyboard = new ShowKeyboardRunnable(this, view);
        view.postDelayed(showKeyboard, delay);
    }

    public void showKeyboardSoon(final View view) {
        view.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Flag 0 is a normal show request, unlike the SHOW_FORCED used by
                // showKeyboardWithDelay, and the delay here is a fixed 100 ms.
                imm.showSoftInput(view, 0);
            }
        }, 100);
    }

    public void setSoftInputAlwaysHidden(Activity ctx){
        // Applies to the whole activity window, keeping the keyboard hidden whenever that window
        // gains focus.
        ctx.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the same window works, since only its window token is used.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public int getStatusBarHeight(Context context) {
        int statusBarHeight = -1;
        try {
            // Looks up the platform's internal status_bar_height dimension by reflection to get
            // its resource id, then converts it to pixels. Any failure leaves the result at -1,
            // which callers must treat as unknown.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object obj = clazz.newInstance();
            Field field = clazz.getField("status_bar_height");
            int dimeninId = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(
                    dimeninId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public PopupWindow createSmallPopupMenu(OnClickListener l) {
        int width = UiHelper.getInstance().dpToPx(
                PinApplication.getInstance(), 85);
        int height = UiHelper.getInstance().dpToPx(
                PinApplication.getInstance(), 77);
        PopupWindow pop = new PopupWindow(width, height);
        View view = View.inflate(PinApplication.getInstance(),
                R.layout.pop_menu_small, null);
        // Both menu items share the caller's listener, which must tell them apart by view id.
        view.findViewById(R.id.menu_add_friend).setOnClickListener(l);
        view.findViewById(R.id.menu_add_group_chat).setOnClickListener(l);
        pop.setContentView(view);
        // The empty background together with outside-touchable lets a touch outside the popup
        // dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        return pop;
    }

    public PopupWindow createLargePopupMenu(OnClickListener l) {
        int width = UiHelper.getInstance().dpToPx(
                PinApplication.getInstance(), 85);
        int height = UiHelper.getInstance().dpToPx(
                PinApplication.getInstance(), 120);
        // Same as the small menu but 120 dp tall, with a third item, menu_group_list.
        PopupWindow pop = new PopupWindow(width, height);
        View view = View.inflate(PinApplication.getInstance(),
                R.layout.pop_menu_large, null);
        view.findViewById(R.id.menu_add_friend).setOnClickListener(l);
        view.findViewById(R.id.menu_add_group_chat).setOnClickListener(l);
        view.findViewById(R.id.menu_group_list).setOnClickListener(l);
        pop.setContentView(view);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        return pop;
    }

    public Dialog createMessageDialog(Activity context, String message) {
        Dialog dialog = new Dialog(context, R.style.NewDialogStyle);
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_message, null);
        TextView messageTextView = (TextView) view
                .findViewById(R.id.message_text);
        messageTextView.setText(message);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width and height both use the screen width minus 120 dp, so the dialog is square; for
        // example, 1080 px at density 3 gives 1080 - 360 = 720 px per side.
        lp.width = UiHelper.getInstance().getScreenWidth(context) - UiHelper.getInstance().dpToPx(context,120);
        lp.height = UiHelper.getInstance().getScreenWidth(context) - UiHelper.getInstance().dpToPx(context,120);

        window.setAttributes(lp);
        return dialog;
    }

}
