/*
 * Swipe-list adapter for the chain member manager screen. It reads rows by position straight from
 * the activity's memberObjects list and fills each recycled row with the member user's nickname,
 * mobile, pharmacy name, avatar and join date. Each row's delete view is wired to a
 * ChainMemberDeleteListener that passes the member object back to the activity for removal.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.FollowHelper;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.text.SimpleDateFormat;

class ChainMemberAdapter extends BaseSwipeAdapter {

    final ChainMemberManagerActivity manager;

    ChainMemberAdapter(ChainMemberManagerActivity activity) {
        this.manager = activity;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe container id.
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // A new row view is inflated only when the base adapter asks for one; fillValues then
        // rebinds it for each position.
        return LayoutInflater.from(manager).inflate(R.layout.chain_manager_list_item, null);
    }

    @Override
    public void fillValues(final int position, View convertView) {

        // A member with no "user" pointer clears the row's views and returns here.
        final ParseObject memberObject = manager.memberObjects.get(position);
        final ParseUser user = memberObject.getParseUser("user");
        if (user == null) {
            ((TextView) ViewCache.findCachedView(convertView, R.id.name)).setText("");
            ViewCache.findCachedView(convertView, R.id.mobile).setVisibility(View.GONE);
            ((TextView) ViewCache.findCachedView(convertView, R.id.title)).setText("");
            ((ImageView) ViewCache.findCachedView(convertView, R.id.avatar)).setImageResource(R.drawable.ph_image);
            ((TextView) ViewCache.findCachedView(convertView, R.id.time)).setText("");
            // A user-less row still gets a delete listener, so such a member can be removed.
            ViewCache.findCachedView(convertView, R.id.delete).setOnClickListener(new ChainMemberDeleteListener(this, memberObject));
            return;
        }
        TextView name = (TextView) ViewCache.findCachedView(convertView, R.id.name);
        name.setText(FollowHelper.getNickname(user, true) + "");
        TextView mobile = (TextView) ViewCache.findCachedView(convertView, R.id.mobile);
        SwipeLayout swipeLayout = (SwipeLayout) ViewCache.findCachedView(convertView, R.id.swipe);
        // Swiping is turned off for rows with a user; the user-less branch above returns without
        // touching this setting, so a recycled row keeps whatever swipe state it had.
        swipeLayout.setSwipeEnabled(false);
        // The mobile line is hidden when the user's "mobile" string is null or empty and shown
        // otherwise, because a recycled row may have hidden it before.
        if (TextUtils.isEmpty(user.getString("mobile"))) {
            mobile.setVisibility(View.GONE);
        } else {
            mobile.setVisibility(View.VISIBLE);
        }

        mobile.setText(TextUtils.isEmpty(user.getString("mobile")) ? "" : user.getString("mobile"));
        TextView title = (TextView) ViewCache.findCachedView(convertView, R.id.title);
        ParseObject pharmacy = memberObject.getParseObject("pharmacy");
        // A member without a "pharmacy" pointer shows an empty title.
        title.setText(pharmacy != null ? pharmacy.getString("name") : "");
        ImageView avatarImageView = (ImageView) ViewCache.findCachedView(convertView, R.id.avatar);
        // The avatar is loaded only when the user has one; otherwise the row shows the placeholder.
        if (!TextUtils.isEmpty(user.getString("avatar"))) {
            // The avatar key is passed to ImageUtils, with true as its third argument; a null or
            // empty key falls through to the placeholder below.
            ImageUtils.displayStoredImage(user.getString("avatar"), avatarImageView, true);
        } else {
            avatarImageView.setImageResource(R.drawable.ph_image);
        }
        TextView timeTextView = (TextView) ViewCache.findCachedView(convertView, R.id.time);
        // The member record's creation time is formatted as year-month-day with zero-padded month
        // and day, using a formatter built per bind in the default locale and time zone.
        timeTextView.setText(new SimpleDateFormat("yyyy-MM-dd").format(memberObject.getCreatedAt()) + "");
        View deleteView = ViewCache.findCachedView(convertView, R.id.delete);
        deleteView.setOnClickListener(new ChainMemberDeleteListener(this, memberObject));
    }

    @Override
    public int getCount() {
        // A list that has not been set yet counts as zero rows, so the adapter can be attached
        // before members load.
        return manager.memberObjects == null ? 0 : manager.memberObjects.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows never go through getItem; fillValues reads manager.memberObjects directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when members are removed.
        return position;
    }
}
