/*
 * Builds each row of the chain pharmacy list from a PharmacyItem whose counts were filled in by
 * PharmacyCountFunc. It shows the name, logo, member and drug counts, up to three promotion lines
 * and a flow of service tags. Tapping the row opens that pharmacy's store list through
 * ChainPharmacyClickListener.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.widget.FlowLayout;
import com.dorsatra.dzpy.widget.StrokeColorText;

import java.util.List;

class PharmacyListAdapter extends BaseListAdapter<PharmacyItem> {

    final ChainPhamacyListActivity activity;

    public PharmacyListAdapter(ChainPhamacyListActivity activity,
                               Context context, List list) {
        super(context, list);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is recycled; ViewCache lookups then return this row's
        // child views.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.pharmacy_list_item, null);
        }
        PharmacyItem pharmacyItem = data.get(position);

        ImageView logo = (ImageView) ViewCache
                .findCachedView(convertView, R.id.logo);
        TextView name = (TextView) ViewCache.findCachedView(convertView, R.id.pharmacy_name);
        TextView drugCount = (TextView) ViewCache.findCachedView(convertView,
                R.id.drug_count);
        TextView saleNum = (TextView) ViewCache.findCachedView(convertView, R.id.sale_num);
        View infoLayout = ViewCache.findCachedView(convertView, R.id.info_layout);
        StrokeColorText member_count = (StrokeColorText) ViewCache
                .findCachedView(convertView, R.id.member_count);
        TextView activityTextView = (TextView) ViewCache.findCachedView(convertView, R.id.activity_count);
        TextView recommendNum = (TextView) ViewCache.findCachedView(convertView, R.id.recommend_num);
        View teamBuyLayout = ViewCache.findCachedView(convertView, R.id.team_buy);
        View mssLayout = ViewCache.findCachedView(convertView, R.id.miaosha);
        View tejiaLayout = ViewCache.findCachedView(convertView, R.id.tejia);

        // The info block starts hidden and is shown if the sale, recommend or activity count is
        // positive or services exist. For example, counts 0, 0 and 2 show only the activity line
        // and the block.
        infoLayout.setVisibility(View.GONE);
        // Each promotion line is shown or hidden on every bind, because a recycled row may carry
        // the previous item's visibility.
        if (pharmacyItem.getSaleOffCount() > 0) {
            tejiaLayout.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
            // The sale line embeds the sale-off count in its fixed text.
            saleNum.setText("药店当前有" + pharmacyItem.getSaleOffCount() + "个优惠药品");
        } else {
            tejiaLayout.setVisibility(View.GONE);
        }

        if (pharmacyItem.getIsRecommendCount() > 0) {
            mssLayout.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
            // The recommend line embeds the recommended-drug count in the same way.
            recommendNum.setText("药店当前有" + pharmacyItem.getIsRecommendCount() + "个推荐药品");
        } else {
            mssLayout.setVisibility(View.GONE);
        }

        if (pharmacyItem.getActivityCount() > 0) {
            // The activity line embeds the activity count and sits in the team-buy layout.
            activityTextView.setText("药店当前有" + pharmacyItem.getActivityCount() + "个活动");
            teamBuyLayout.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
        } else {
            teamBuyLayout.setVisibility(View.GONE);
        }

        name.setText(pharmacyItem.getName() + "");
        FlowLayout flowLayout = (FlowLayout) ViewCache.findCachedView(convertView, R.id.flow_layout);
        // The member and drug labels always show their counts, including zero when a count query
        // failed before any value was set.
        member_count.setText("会员数" + pharmacyItem.getMemberCount());
        drugCount.setText("药品库/" + pharmacyItem.getDrugCount() + "种药品");

        // The logo is read under the "logo" key; a null or empty value shows the bg_pic_top_small
        // placeholder.
        if (!TextUtils.isEmpty(pharmacyItem.getString("logo"))) {
            ImageUtils.displayStoredImage(pharmacyItem.getString("logo"), logo, true);
        } else {
            logo.setImageResource(R.drawable.bg_pic_top_small);
        }
        // Tags from a previously bound item are cleared before this item's services are added.
        flowLayout.removeAllViews();
        if (pharmacyItem.getServices() != null && pharmacyItem.getServices().size() > 0) {
            infoLayout.setVisibility(View.VISIBLE);
            if (pharmacyItem.getServices().size() > 0) {
                for (int i = 0; i < pharmacyItem.getServices().size(); i++) {
                    // One tag view is inflated per service, with its text from the entry's
                    // toString.
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.service_list_item,
                            null);
                    StrokeColorText textView = (StrokeColorText) linearLayout
                            .findViewById(R.id.textView);
                    textView.setText(pharmacyItem.getServices().get(i).toString());
                    ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                    // The right and top margins are both 1dp, converted to pixels for this
                    // activity's display.
                    mlp.rightMargin = mlp.topMargin =
                            UiHelper.getInstance().dpToPx(activity, 1.0F);
                    flowLayout.addView(linearLayout, mlp);
                }
            } else {
                flowLayout.setVisibility(View.GONE);
            }
        }
        // A new listener is attached on each bind, so a recycled row always opens the item it
        // currently shows.
        convertView.setOnClickListener(new ChainPharmacyClickListener(this, pharmacyItem));
        return convertView;
    }
}
