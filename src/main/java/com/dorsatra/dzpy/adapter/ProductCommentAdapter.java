/*
 * Binds product review rows: avatar, nickname, timestamp, text, a rating out of 5 and up to nine
 * review images. The nine image slots are gathered into an array in a fixed order.
 * ToastUtils.showImageGrid receives that array together with their container and the review's
 * images list.
 */
package com.dorsatra.dzpy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.ProductCommentItem;
import com.dorsatra.dzpy.utils.FollowHelper;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.widget.FlexibleRatingBar;
import com.parse.ParseUser;

import java.text.SimpleDateFormat;
import java.util.List;

public class ProductCommentAdapter extends BaseListAdapter<ProductCommentItem> {

    public ProductCommentAdapter(Context context, List<ProductCommentItem> objects) {
        super(context, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_product_comment_list, parent,false);
        }

        View imageLayout = ViewCache.findCachedView(convertView,
                R.id.imageLayout);

        // Slots go into the array in order from image0 to image8, and the row layout must provide
        // all nine ids.
        ImageView[] imageViews = new ImageView[9];
        imageViews[0] = (ImageView) ViewCache.findCachedView(convertView, R.id.image0);
        imageViews[1] = (ImageView) ViewCache.findCachedView(convertView, R.id.image1);
        imageViews[2] = (ImageView) ViewCache.findCachedView(convertView, R.id.image2);
        imageViews[3] = (ImageView) ViewCache.findCachedView(convertView, R.id.image3);
        imageViews[4] = (ImageView) ViewCache.findCachedView(convertView, R.id.image4);
        imageViews[5] = (ImageView) ViewCache.findCachedView(convertView, R.id.image5);
        imageViews[6] = (ImageView) ViewCache.findCachedView(convertView, R.id.image6);
        imageViews[7] = (ImageView) ViewCache.findCachedView(convertView, R.id.image7);
        imageViews[8] = (ImageView) ViewCache.findCachedView(convertView, R.id.image8);

        TextView content = (TextView) ViewCache.findCachedView(convertView,
                R.id.content);
        TextView name = (TextView) ViewCache.findCachedView(convertView,
                R.id.name);
        TextView timeText = (TextView) ViewCache.findCachedView(convertView,
                R.id.time);
        ImageView logo = (ImageView) ViewCache.findCachedView(convertView,
                R.id.iv_item_img);
        FlexibleRatingBar ratingBar = (FlexibleRatingBar)ViewCache.findCachedView(convertView,R.id.ratingbar);
        // The maximum is reset to 5 on every bind before the score is applied, so each score is
        // shown against a scale of 5.
        ratingBar.setMax(5);
        ProductCommentItem item = data.get(position);
        ParseUser user = item.getUser();

        ratingBar.setProgress(item.getScore());

        // A missing user and an empty avatar both fall back to the app logo. Setting it each time
        // clears any image left over from a recycled row.
        if(user != null){
            String avatar =  user.getString("avatar");
            if(!TextUtils.isEmpty(avatar)){
                ImageUtils.displayStoredImage(user.getString("avatar"),logo,true);
            }else{
                logo.setImageResource(R.mipmap.logo);
            }
        }else{
            logo.setImageResource(R.mipmap.logo);
        }
        // The user is passed here even when null, so FollowHelper.getNickname receives null for
        // reviews without a user.
        name.setText(FollowHelper.getNickname(user, true));

        //评论时间
        timeText.setText(""+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(item.getCreatedAt()));

        content.setText(""+item.getString("content"));

        ToastUtils.showImageGrid(imageViews,imageLayout,item.getList("images"),context);

        return convertView;
    }
}
