/*
 * Binds the PharmacyActivity rows held in BaseListAdapter's data list to the act_activity_item
 * layout for ActivityListActivity. getView reuses a recycled row when given one and looks up child
 * views through ViewCache. It then fills in the name, content, first image and date range. Each
 * row's click listeners receive this adapter and that row's PharmacyActivity, and reach the host
 * screen through the activity field to start other screens.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.PharmacyActivity;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;

import java.util.List;

class ActivityListAdapter extends BaseListAdapter<PharmacyActivity> {

    /**
     * Host screen; the click listeners read it to get a Context and to call startActivity.
     */
    final ActivityListActivity activity;

    public ActivityListAdapter(ActivityListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to recycle, so a new one is inflated. Otherwise
        // every field below is overwritten, because the view may still show another row's values.
        if(convertView == null){
            convertView = LayoutInflater.from(activity.getActivity()).inflate(R.layout.act_activity_item,null);
        }
        final PharmacyActivity pharmacyActivity = data.get(position);
        TextView tvName = ViewCache.findCachedView(convertView,R.id.tv_l_name);
        TextView tvDate = ViewCache.findCachedView(convertView,R.id.tv_l_time);
        View card = ViewCache.findCachedView(convertView,R.id.card_l_activity);
        // Listeners are created fresh on each bind so that a recycled row never keeps the previous
        // row's item.
        card.setOnClickListener(new ActivityItemClickListener(this,pharmacyActivity));
        ImageView img = ViewCache.findCachedView(convertView,R.id.img_l_activity);
        List<String> images = pharmacyActivity.getImages();
        // Only the first image is shown in the row. With no images the view is set to GONE so it
        // takes no space.
        if(null!=images&&images.size()>0){
            img.setVisibility(View.VISIBLE);
            ImageUtils.displayStoredImage(images.get(0),img,true);
            img.setOnClickListener(new PictureItemClickListener(this,pharmacyActivity));
        }else{
            img.setVisibility(View.GONE);
        }
        TextView tvContent = ViewCache.findCachedView(convertView,R.id.tv_l_content);
        tvContent.setText(pharmacyActivity.getContent());
        TextView tvDetail = ViewCache.findCachedView(convertView,R.id.tv_l_detail);
        View llDetail = ViewCache.findCachedView(convertView,R.id.ll_l_detail);
        // The detail link and its container appear only when the item has a non-empty URL.
        if(TextUtils.isEmpty(pharmacyActivity.getUrl())){
            llDetail.setVisibility(View.GONE);
            tvDetail.setVisibility(View.GONE);
        }else{
            llDetail.setVisibility(View.VISIBLE);
            tvDetail.setVisibility(View.VISIBLE);
            tvDetail.setOnClickListener(new DetailItemClickListener(this,pharmacyActivity));
        }
        tvName.setText(pharmacyActivity.getName());
        String beginTime = pharmacyActivity.getBeginTime();
        String endTime = pharmacyActivity.getEndTime();
        // Times longer than 10 characters are cut to their first 10, so a 19-character time string
        // keeps characters 0 to 9. Empty values and values of 10 characters or fewer pass through
        // unchanged.
        if(!TextUtils.isEmpty(pharmacyActivity.getBeginTime())&&pharmacyActivity.getBeginTime().length()>10){
            beginTime = pharmacyActivity.getBeginTime().substring(0,10);
        }
        if(!TextUtils.isEmpty(pharmacyActivity.getEndTime())&&pharmacyActivity.getEndTime().length()>10){
            endTime = pharmacyActivity.getEndTime().substring(0,10);
        }
        // String concatenation prints a null time as the text null.
        tvDate.setText(beginTime+"至"+endTime);
        return convertView;
    }
}
