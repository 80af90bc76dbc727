/*
 * Builds list rows for questions, each showing the author, content with its coin badge, relative
 * time, location, answer count, image grid, and links to a related drug, illness and circle.
 * getView reuses row views and finds children through ViewCache. It then sets each view's state
 * and click listeners from the item, because a recycled row still holds the previous question's
 * values. Compact mode limits content to three lines, hides the images and bottom layout, and
 * turns off delete by long press. deleteDialog is shared with QuestionLongClickListener and the
 * delete dialog's button handler.
 */
package com.dorsatra.dzpy.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.QuestionItem;
import com.dorsatra.dzpy.utils.FollowHelper;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.widget.CoinTextView;
import com.parse.ParseUser;

import java.util.List;

public class QuestionListAdapter extends BaseListAdapter<QuestionItem> {
    /**
     * Read by getView and by QuestionLongClickListener, which offers deletion only while this is
     * false.
     */
    boolean compactMode;

    /**
     * Holds the dialog last opened by a long press, so the delete dialog's buttons can dismiss it.
     */
    Dialog deleteDialog;

    public QuestionListAdapter(Context context, List<QuestionItem> list) {
        super(context, list);
    }

    public QuestionListAdapter(Context context) {
        super(context);
    }

    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionItem item = data.get(position);

        if (convertView == null) {
            // Inflated against the parent with attachToRoot false, so the row gets the parent's
            // layout params but is not added to it here.
            convertView = inflater.inflate(R.layout.answer_list_item, parent, false);
        }

        ImageView avatar = ViewCache.findCachedView(convertView, R.id.avatar);
        TextView time = ViewCache.findCachedView(convertView, R.id.time);
        TextView nickname = ViewCache.findCachedView(convertView, R.id.name);
        CoinTextView content = ViewCache.findCachedView(convertView, R.id.content);
        TextView location = ViewCache.findCachedView(convertView, R.id.location);
        TextView talkCount = ViewCache.findCachedView(convertView, R.id.answer_count);
        View imageGridContainer = ViewCache.findCachedView(convertView, R.id.image_grid_container);
        View divider = ViewCache.findCachedView(convertView, R.id.divider);
        View relatedContainer = ViewCache.findCachedView(convertView, R.id.related_section);
        // The related section shows when a drug or an illness is linked; the separate drug and ill
        // labels are toggled further down.
        if (item.getDrug() != null || item.getIll() != null) {
            relatedContainer.setVisibility(View.VISIBLE);
        } else {
            relatedContainer.setVisibility(View.GONE);
        }
        // The nine fixed image slots passed to showImageGrid, which fills them from the item's
        // image list.
        ImageView gridImages[] = new ImageView[]{
                ViewCache.findCachedView(convertView, R.id.image_0),
                ViewCache.findCachedView(convertView, R.id.image_1),
                ViewCache.findCachedView(convertView, R.id.image_2),
                ViewCache.findCachedView(convertView, R.id.image_3),
                ViewCache.findCachedView(convertView, R.id.image_4),
                ViewCache.findCachedView(convertView, R.id.image_5),
                ViewCache.findCachedView(convertView, R.id.image_6),
                ViewCache.findCachedView(convertView, R.id.image_7),
                ViewCache.findCachedView(convertView, R.id.image_8),
        };

        ParseUser user = item.getUser();
        // A missing user gets a placeholder name, the default avatar and no avatar listener, so a
        // recycled row cannot open another author's profile.
        if (user != null) {
            String url = user.getString("avatar");
            if (TextUtils.isEmpty(url)) {
                avatar.setImageResource(R.drawable.ic_avatar_default);
            } else {
                ImageUtils.displayStoredImage(url, avatar, true);
            }
            avatar.setOnClickListener(new QuestionAvatarClickListener(this, item));
            nickname.setText(FollowHelper.getNickname(user, true));
        } else {
            nickname.setText("不存在的用户");
            avatar.setImageResource(R.drawable.ic_avatar_default);
            avatar.setOnClickListener(null);
        }
        content.setText(item.getContent());
        content.setCoin(item.getInt("coin"), item.isTop());
        // PrettyTime formats the creation time relative to now, and a new formatter is made for
        // every row.
        time.setText("" + new org.ocpsoft.prettytime.PrettyTime().format(item.getCreatedAt()));
        // Location is hidden when empty and otherwise shown and set again, so a recycled row never
        // keeps the previous location.
        if (TextUtils.isEmpty(item.getString("location"))) {
            location.setVisibility(View.GONE);
        } else {
            location.setVisibility(View.VISIBLE);
            location.setText("" + item.getString("location"));
        }
        talkCount.setText("" + item.getInt("talkCount"));

        // Compact rows hide the image grid; full rows always go through showImageGrid, which also
        // receives the container to update.
        if (compactMode) {
            content.setMaxLines(3);
            imageGridContainer.setVisibility(View.GONE);
        } else {
            ToastUtils.showImageGrid(gridImages, imageGridContainer, item.getList("images"),context);
        }

        TextView drugView = ViewCache.findCachedView(convertView, R.id.drug);
        // The drug label and its listener are set only when a drug is linked; otherwise the label
        // is hidden and its listener cannot be tapped.
        if(item.getParseObject("drug") != null) {
            drugView.setText("" + item.getParseObject("drug").getString("name"));
            drugView.setVisibility(View.VISIBLE);

            drugView.setOnClickListener(new QuestionDrugClickListener(this, item));
        } else {
            drugView.setVisibility(View.GONE);
        }
        ViewCache.findCachedView(convertView, R.id.answer_count_container)
                .setOnClickListener(new QuestionDetailClickListener(this, item));

        TextView illView = ViewCache.findCachedView(convertView, R.id.ill);
        if(item.getParseObject("ill") != null) {
            illView.setText("" + item.getParseObject("ill").getString("name"));
            illView.setVisibility(View.VISIBLE);
            illView.setOnClickListener(new QuestionIllClickListener(this, item));
        } else {
            illView.setVisibility(View.GONE);
        }

        // The whole row opens the answer detail; the long press set below offers deletion.
        convertView.setOnClickListener(new QuestionItemClickListener(this, item));

        TextView circleName = ViewCache.findCachedView(convertView, R.id.question_circle);
        if(item.getParseObject("circle") != null) {
            circleName.setVisibility(View.VISIBLE);
            circleName.setText(item.getParseObject("circle").getString("name"));
        } else {
            circleName.setVisibility(View.GONE);
        }

        convertView.setOnLongClickListener(new QuestionLongClickListener(this, item));

        // In compact mode the divider is thinned to 1 dp and the bottom layout hidden, keeping its
        // space.
        if (compactMode) {
            divider.getLayoutParams().height = UiHelper.getInstance().dpToPx(context, 1);
            ViewCache.findCachedView(convertView, R.id.bottom_layout).setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
