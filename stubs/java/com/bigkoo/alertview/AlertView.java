/*
 * Local stand-in for the bigkoo AlertView library (not served by Maven Central): an iOS-style
 * alert or action sheet, built in code and laid over the activity's content view (like the
 * library, it is not a Dialog, so the Back key reaches the activity, which can ask isShowing()
 * and dismiss()).
 *   - Style.Alert: a centred box with the title, the message, any views added with addExtView,
 *     then the buttons: side by side when there are at most two, else one per row, cancel last.
 *   - Style.ActionSheet: a box at the bottom with the title, message and extra views over the
 *     items, and the cancel button apart below it.
 * Positions given to OnItemClickListener.onItemClick(this, position): the destructive buttons,
 * then the others, counted from 0; cancel is CANCELPOSITION (-1). A tap on any of them calls the
 * listener, then dismisses. With setCancelable(true) a tap on the dimmed area outside dismisses
 * too. The context must be an Activity (or wrap one).
 */
package com.bigkoo.alertview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the alert or action sheet in code and shows and hides it with no animation: show()
 * attaches the overlay at once, and dismiss() detaches it and calls the dismiss listener straight
 * away. The bigkoo library instead animates the box in on show, and on dismiss plays an exit
 * animation, removing the view and notifying the listener only when that animation ends.
 */
public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    public static final int CANCELPOSITION = -1;

    private static final int DIM_COLOR = 0x60000000;
    private static final int BOX_COLOR = 0xFFF7F7F7;
    private static final int LINE_COLOR = 0xFFD6D6D6;
    private static final int TITLE_COLOR = 0xFF000000;
    private static final int MESSAGE_COLOR = 0xFF666666;
    private static final int BUTTON_COLOR = 0xFF007AFF;
    private static final int DESTRUCTIVE_COLOR = 0xFFFF3B30;

    private final Context context;
    private final String title;
    private final String msg;
    private final String cancel;
    private final List<String> destructive = new ArrayList<String>();
    private final List<String> others = new ArrayList<String>();
    private final Style style;
    private final OnItemClickListener onItemClickListener;
    private OnDismissListener onDismissListener;
    private final List<View> extViews = new ArrayList<View>();
    private boolean cancelable;
    private int marginBottom;

    private FrameLayout rootView;
    private LinearLayout contentContainer;
    private ViewGroup decorView;
    private boolean showing;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
            Context context, Style style, OnItemClickListener onItemClickListener) {
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        if (destructive != null) {
            this.destructive.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            this.others.addAll(Arrays.asList(others));
        }
        this.context = context;
        this.style = style == null ? Style.Alert : style;
        this.onItemClickListener = onItemClickListener;
    }

    /** Adds a view under the message (taken from any parent it had). */
    public AlertView addExtView(View extView) {
        if (extView != null) {
            extViews.add(extView);
            if (contentContainer != null) {
                build();
            }
        }
        return this;
    }

    /** Whether a tap on the dimmed area outside the box dismisses it. */
    public AlertView setCancelable(boolean isCancelable) {
        this.cancelable = isCancelable;
        return this;
    }

    /** Lifts the box by this many pixels from where it sits (e.g. above a soft keyboard). */
    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
        if (contentContainer != null) {
            contentContainer.setLayoutParams(boxParams());
        }
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void show() {
        if (showing) {
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null) {
            throw new IllegalStateException("AlertView needs an Activity context");
        }
        decorView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        build();
        decorView.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    private void onItemClick(int position) {
        if (!showing) {
            return;
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, position);
        }
        dismiss();
    }

    /** (Re)builds the overlay: the dimmed root and the box in it. */
    private void build() {
        if (rootView == null) {
            rootView = new FrameLayout(context);
            rootView.setBackgroundColor(DIM_COLOR);
            rootView.setClickable(true);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelable) {
                        dismiss();
                    }
                }
            });
        }
        rootView.removeAllViews();
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setClickable(true);
        if (style == Style.Alert) {
            buildAlert(contentContainer);
        } else {
            buildActionSheet(contentContainer);
        }
        rootView.addView(contentContainer, boxParams());
    }

    private FrameLayout.LayoutParams boxParams() {
        FrameLayout.LayoutParams params;
        if (style == Style.Alert) {
            int width = Math.min(dp(280), context.getResources().getDisplayMetrics().widthPixels - dp(40));
            params = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = dp(10);
            params.rightMargin = dp(10);
        }
        params.bottomMargin = (style == Style.ActionSheet ? dp(10) : 0) + marginBottom;
        return params;
    }

    private void buildAlert(LinearLayout box) {
        box.setBackground(rounded(BOX_COLOR));
        addHeader(box);
        List<Button> buttons = new ArrayList<Button>();
        int position = 0;
        for (String text : destructive) {
            buttons.add(new Button(text, position++, DESTRUCTIVE_COLOR, false));
        }
        for (String text : others) {
            buttons.add(new Button(text, position++, BUTTON_COLOR, false));
        }
        boolean sideBySide = buttons.size() + (cancel != null ? 1 : 0) <= 2;
        if (cancel != null) {
            Button cancelButton = new Button(cancel, CANCELPOSITION, BUTTON_COLOR, true);
            if (sideBySide) {
                buttons.add(0, cancelButton);
            } else {
                buttons.add(cancelButton);
            }
        }
        if (buttons.isEmpty()) {
            return;
        }
        box.addView(line(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        if (sideBySide) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < buttons.size(); i++) {
                if (i > 0) {
                    row.addView(line(), new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                row.addView(buttonView(buttons.get(i)),
                        new LinearLayout.LayoutParams(0, dp(44), 1f));
            }
            box.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            for (int i = 0; i < buttons.size(); i++) {
                if (i > 0) {
                    box.addView(line(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                box.addView(buttonView(buttons.get(i)),
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
            }
        }
    }

    private void buildActionSheet(LinearLayout sheet) {
        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackground(rounded(BOX_COLOR));
        boolean hasHeader = addHeader(items);
        int position = 0;
        List<Button> buttons = new ArrayList<Button>();
        for (String text : destructive) {
            buttons.add(new Button(text, position++, DESTRUCTIVE_COLOR, false));
        }
        for (String text : others) {
            buttons.add(new Button(text, position++, BUTTON_COLOR, false));
        }
        for (int i = 0; i < buttons.size(); i++) {
            if (i > 0 || hasHeader) {
                items.addView(line(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            items.addView(buttonView(buttons.get(i)),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52)));
        }
        if (hasHeader || !buttons.isEmpty()) {
            sheet.addView(items, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (cancel != null) {
            TextView cancelView = buttonView(new Button(cancel, CANCELPOSITION, BUTTON_COLOR, true));
            cancelView.setBackground(rounded(Color.WHITE));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp(52));
            params.topMargin = dp(8);
            sheet.addView(cancelView, params);
        }
    }

    /** Title, message and extra views; false when there are none of them. */
    private boolean addHeader(LinearLayout box) {
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER_HORIZONTAL);
        header.setPadding(dp(16), dp(14), dp(16), dp(14));
        boolean any = false;
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = text(title, style == Style.Alert ? 18 : 14, TITLE_COLOR);
            if (style == Style.Alert) {
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                titleView.setTextColor(MESSAGE_COLOR);
            }
            header.addView(titleView);
            any = true;
        }
        if (!TextUtils.isEmpty(msg)) {
            TextView msgView = text(msg, style == Style.Alert ? 14 : 13, MESSAGE_COLOR);
            if (any) {
                msgView.setPadding(0, dp(6), 0, 0);
            }
            header.addView(msgView);
            any = true;
        }
        for (View extView : extViews) {
            ViewParent parent = extView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(extView);
            }
            header.addView(extView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            any = true;
        }
        if (any) {
            box.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return any;
    }

    private TextView buttonView(final Button button) {
        TextView view = text(button.text, 17, button.color);
        if (button.bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(button.position);
            }
        });
        return view;
    }

    private TextView text(String text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private View line() {
        View line = new View(context);
        line.setBackgroundColor(LINE_COLOR);
        return line;
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(10));
        return drawable;
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    private static Activity findActivity(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** One button: its label, the position it reports, its colour and weight. */
    private static final class Button {
        final String text;
        final int position;
        final int color;
        final boolean bold;

        Button(String text, int position, int color, boolean bold) {
            this.text = text;
            this.position = position;
            this.color = color;
            this.bold = bold;
        }
    }
}
