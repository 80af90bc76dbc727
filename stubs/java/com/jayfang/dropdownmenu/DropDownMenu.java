/*
 * Local stand-in for the jayfang DropDownMenu library (not served by Maven Central): a row of
 * menu titles, built in code. setmMenuItems gives one String[] of rows per menu; each title shows
 * its menu's chosen row (the first until one is chosen) with a down arrow. Tapping a title opens
 * that menu's rows in a list dropped below the bar (at most mShowCount rows tall, scrolling past
 * that; the chosen row checked when showCheck is on), with the title in its pressed colours and
 * an up arrow; tapping the title again, or outside, closes it. Choosing a row closes it, shows
 * the row as the title and calls OnMenuSelectedListener.onSelected(list, row, menu). The
 * setters may come in any order: the look is applied to the titles at once and to a list when it
 * opens. Dividers between titles are the LinearLayout's own (setShowDivider turns them on).
 */
package com.jayfang.dropdownmenu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DropDownMenu extends LinearLayout {

    private int mMenuCount;
    private final List<String[]> mMenuItems = new ArrayList<String[]>();
    private int[] selected = new int[0];
    private OnMenuSelectedListener mMenuSelectedListener;
    private int mShowCount = 5;
    private boolean mShowCheck;
    private int mMenuTitleTextSize = 16;
    private int mMenuTitleTextColor = Color.DKGRAY;
    private int mMenuListTextSize = 16;
    private int mMenuListTextColor = Color.BLACK;
    private int mMenuBackColor = Color.WHITE;
    private int mMenuPressedBackColor = Color.LTGRAY;
    private int mMenuPressedTitleTextColor = Color.BLACK;
    private int mMenuListBackColor = Color.WHITE;
    private int mMenuListSelectorRes;
    private int mCheckIcon;
    private int mUpArrow;
    private int mDownArrow;
    private int mArrowMarginTitle;

    private final List<TextView> titles = new ArrayList<TextView>();
    private PopupWindow popup;
    private int openMenu = -1;

    public DropDownMenu(Context context) {
        super(context);
        init();
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** How many menus (titles) the bar has; menus without rows show an empty title. */
    public void setmMenuCount(int menuCount) {
        this.mMenuCount = menuCount;
        rebuildTitles();
    }

    /** One String[] of rows per menu; the first row of each is chosen. */
    public void setmMenuItems(List<String[]> menuItems) {
        closeMenu();
        mMenuItems.clear();
        if (menuItems != null) {
            mMenuItems.addAll(menuItems);
        }
        selected = new int[Math.max(mMenuCount, mMenuItems.size())];
        rebuildTitles();
    }

    public void setMenuSelectedListener(OnMenuSelectedListener listener) {
        this.mMenuSelectedListener = listener;
    }

    public void setmShowCount(int showCount) {
        this.mShowCount = Math.max(1, showCount);
    }

    public void setShowCheck(boolean showCheck) {
        this.mShowCheck = showCheck;
    }

    public void setmMenuTitleTextSize(int sp) {
        this.mMenuTitleTextSize = sp;
        styleTitles();
    }

    public void setmMenuTitleTextColor(int color) {
        this.mMenuTitleTextColor = color;
        styleTitles();
    }

    public void setmMenuListTextSize(int sp) {
        this.mMenuListTextSize = sp;
    }

    public void setmMenuListTextColor(int color) {
        this.mMenuListTextColor = color;
    }

    public void setmMenuBackColor(int color) {
        this.mMenuBackColor = color;
        styleTitles();
    }

    public void setmMenuPressedBackColor(int color) {
        this.mMenuPressedBackColor = color;
        styleTitles();
    }

    public void setmMenuPressedTitleTextColor(int color) {
        this.mMenuPressedTitleTextColor = color;
        styleTitles();
    }

    /** Drawable resource of the check mark beside the chosen row. */
    public void setmCheckIcon(int drawableRes) {
        this.mCheckIcon = drawableRes;
    }

    /** Drawable resource of a title's arrow while its menu is open. */
    public void setmUpArrow(int drawableRes) {
        this.mUpArrow = drawableRes;
        styleTitles();
    }

    /** Drawable resource of a title's arrow while its menu is closed. */
    public void setmDownArrow(int drawableRes) {
        this.mDownArrow = drawableRes;
        styleTitles();
    }

    /** Pixels between a title's text and its arrow. */
    public void setmArrowMarginTitle(int pixels) {
        this.mArrowMarginTitle = pixels;
        styleTitles();
    }

    /** Divider lines between the titles (the LinearLayout's divider drawable and padding). */
    public void setShowDivider(boolean showDivider) {
        if (showDivider && getDividerDrawable() == null) {
            setDividerDrawable(new ColorDrawable(Color.LTGRAY));
        }
        setShowDividers(showDivider ? SHOW_DIVIDER_MIDDLE : SHOW_DIVIDER_NONE);
    }

    public void setmMenuListBackColor(int color) {
        this.mMenuListBackColor = color;
    }

    /** Drawable (or colour) resource of the list's row selector. */
    public void setmMenuListSelectorRes(int res) {
        this.mMenuListSelectorRes = res;
    }

    private void rebuildTitles() {
        removeAllViews();
        titles.clear();
        int count = Math.max(mMenuCount, 0);
        for (int i = 0; i < count; i++) {
            final int menu = i;
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            title.setPadding(dp(8), dp(10), dp(8), dp(10));
            title.setText(rowText(menu, selectedRow(menu)));
            title.setClickable(true);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (openMenu == menu) {
                        closeMenu();
                    } else {
                        openMenu(menu);
                    }
                }
            });
            titles.add(title);
            addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        styleTitles();
    }

    private void styleTitles() {
        for (int i = 0; i < titles.size(); i++) {
            TextView title = titles.get(i);
            boolean open = i == openMenu;
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mMenuTitleTextSize);
            title.setTextColor(open ? mMenuPressedTitleTextColor : mMenuTitleTextColor);
            title.setBackgroundColor(open ? mMenuPressedBackColor : mMenuBackColor);
            title.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable(open ? mUpArrow : mDownArrow), null);
            title.setCompoundDrawablePadding(mArrowMarginTitle);
        }
    }

    private void openMenu(final int menu) {
        closeMenu();
        if (menu >= mMenuItems.size() || mMenuItems.get(menu) == null) {
            return;
        }
        final String[] rows = mMenuItems.get(menu);
        final ListView list = new ListView(getContext());
        list.setBackgroundColor(mMenuListBackColor);
        Drawable selector = drawable(mMenuListSelectorRes);
        if (selector != null) {
            list.setSelector(selector);
        }
        list.setAdapter(new RowAdapter(rows, selectedRow(menu)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selected[menu] = position;
                titles.get(menu).setText(rowText(menu, position));
                closeMenu();
                if (mMenuSelectedListener != null) {
                    mMenuSelectedListener.onSelected(list, position, menu);
                }
            }
        });
        int height = Math.min(rows.length, mShowCount) * dp(44);
        popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popup = null;
                openMenu = -1;
                styleTitles();
            }
        });
        openMenu = menu;
        styleTitles();
        popup.showAsDropDown(this);
    }

    private void closeMenu() {
        if (popup != null) {
            popup.dismiss();
        }
        popup = null;
        openMenu = -1;
        styleTitles();
    }

    private int selectedRow(int menu) {
        return menu < selected.length ? selected[menu] : 0;
    }

    private String rowText(int menu, int row) {
        if (menu >= mMenuItems.size() || mMenuItems.get(menu) == null) {
            return "";
        }
        String[] rows = mMenuItems.get(menu);
        return row >= 0 && row < rows.length ? rows[row] : "";
    }

    private Drawable drawable(int res) {
        if (res == 0) {
            return null;
        }
        try {
            return getContext().getResources().getDrawable(res);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** The rows of one menu: the text and, on the chosen one, the check mark. */
    private final class RowAdapter extends BaseAdapter {
        private final String[] rows;
        private final int chosen;

        RowAdapter(String[] rows, int chosen) {
            this.rows = rows;
            this.chosen = chosen;
        }

        @Override
        public int getCount() {
            return rows.length;
        }

        @Override
        public Object getItem(int position) {
            return rows[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(16), 0, dp(16), 0);
            row.setMinimumHeight(dp(44));
            TextView text = new TextView(getContext());
            text.setText(rows[position]);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, mMenuListTextSize);
            text.setTextColor(mMenuListTextColor);
            row.addView(text, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            if (mShowCheck && position == chosen) {
                ImageView check = new ImageView(getContext());
                Drawable icon = drawable(mCheckIcon);
                if (icon != null) {
                    check.setImageDrawable(icon);
                    row.addView(check, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    TextView mark = new TextView(getContext());
                    mark.setText("\u2713");
                    mark.setTextColor(mMenuListTextColor);
                    row.addView(mark);
                }
            }
            return row;
        }
    }
}
