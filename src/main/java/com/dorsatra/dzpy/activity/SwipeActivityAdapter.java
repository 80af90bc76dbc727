/*
 * Supplies swipeable rows for the list in ActivityActivity, reading items directly from that
 * screen's activities list. The swipe library calls generateView to inflate
 * act_swipe_activity_item and fillValues to bind a row. In fillValues the card, image, detail
 * link, edit button and delete button each get a listener holding this adapter and the row's
 * PharmacyActivity. getCount follows that list's size and treats null as empty.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.PharmacyActivity;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;

import java.util.List;

class SwipeActivityAdapter extends BaseSwipeAdapter {
    /**
     * Host screen; listeners use it as a Context, to start screens, and to call deleteActivity.
     */
    final ActivityActivity activity;
    private Context context;

    public SwipeActivityAdapter (ActivityActivity activity,Context context){
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Id of the swipe layout inside each row's layout, which the base adapter looks up for
        // every position.
        return R.id.swipe;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        // The row is inflated without a parent, so layout parameters on the XML root are not
        // applied.
        return LayoutInflater.from(activity.getActivity()).inflate(R.layout.act_swipe_activity_item,null);
    }

    @Override
    public void fillValues(final int position, View convertView) {
        // position indexes the host's activities list directly, so the list must stay in step with
        // getCount.
        final PharmacyActivity pharmacyActivity = activity.activities.get(position);
        TextView tvName = ViewCache.findCachedView(convertView,R.id.tv_l_name);
        TextView tvDate = ViewCache.findCachedView(convertView,R.id.tv_l_time);
        View card = ViewCache.findCachedView(convertView,R.id.card_l_activity);
        card.setOnClickListener(new ActivityCardClickListener(this,pharmacyActivity));
        ImageView img = ViewCache.findCachedView(convertView,R.id.img_l_activity);
        List<String> images = pharmacyActivity.getImages();
        if(null!=images&&images.size()>0){
            img.setVisibility(View.VISIBLE);
            ImageUtils.displayStoredImage(images.get(0),img,true);
            img.setOnClickListener(new PictureClickListener(this,pharmacyActivity));
        }else{
            img.setVisibility(View.GONE);
        }
        TextView tvContent = ViewCache.findCachedView(convertView,R.id.tv_l_content);
        tvContent.setText(pharmacyActivity.getContent());
        TextView tvDetail = ViewCache.findCachedView(convertView,R.id.tv_l_detail);
        View llDetail = ViewCache.findCachedView(convertView,R.id.ll_l_detail);
        if(TextUtils.isEmpty(pharmacyActivity.getUrl())){
            llDetail.setVisibility(View.GONE);
            tvDetail.setVisibility(View.GONE);
        }else{
            llDetail.setVisibility(View.VISIBLE);
            tvDetail.setVisibility(View.VISIBLE);
            tvDetail.setOnClickListener(new DetailClickListener(this,pharmacyActivity));
        }
        View btnPublish = ViewCache.findCachedView(convertView,R.id.btn_s_edit);
        btnPublish.setOnClickListener(new PublishButtonListener(this,pharmacyActivity));
        View btnDelete = ViewCache.findCachedView(convertView,R.id.btn_s_delete);
        // The position is fixed when the row is bound and is passed to deleteActivity unchanged.
        btnDelete.setOnClickListener(new DeleteClickListener(this,pharmacyActivity,position));
        tvName.setText(pharmacyActivity.getName());
        String beginTime = pharmacyActivity.getBeginTime();
        String endTime = pharmacyActivity.getEndTime();
        // This applies the same 10-character cut as the plain list: longer times keep only their
        // first 10 characters, and shorter ones are shown whole.
        if(!TextUtils.isEmpty(pharmacyActivity.getBeginTime())&&pharmacyActivity.getBeginTime().length()>10){
            beginTime = pharmacyActivity.getBeginTime().substring(0,10);
        }
        if(!TextUtils.isEmpty(pharmacyActivity.getEndTime())&&pharmacyActivity.getEndTime().length()>10){
            endTime = pharmacyActivity.getEndTime().substring(0,10);
        }
        tvDate.setText(beginTime+"至"+endTime);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return activity.activities==null?0:activity.activities.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null; fillValues reads items from the host list itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an item's id changes when an item before it is removed.
        return position;
    }
}
