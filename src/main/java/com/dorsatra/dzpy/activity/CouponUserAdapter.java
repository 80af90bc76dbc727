/*
 * Adapter for coupon records. Each ParseObject row shows its holder's avatar, nickname and mobile,
 * its update time, and a source line whose wording depends on the activity's mode. The related
 * user, pharmacies and coupon template are read through getParseObject on the record during each
 * bind.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.StringUtils;
import com.dorsatra.dzpy.utils.ViewCache;
import com.parse.ParseObject;
import com.parse.ParseUser;

class CouponUserAdapter extends BaseListAdapter<ParseObject> {

  /**
   * Owning activity; its mode field picks whether rows say where a coupon came from (0) or where
   * it was used (any other value).
   */
  final CouponUserActivity activity;

    public CouponUserAdapter(CouponUserActivity parent, Context context) {
        super(context);
        this.activity = parent;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // All three related objects are read on each bind; user and fromPharmacy are checked for
        // null further down.
        ParseUser user = (ParseUser) data.get(position).getParseObject("user");
        PharmacyItem fromPharmacy = (PharmacyItem) data.get(position).getParseObject("fromPharmacy");
        PharmacyItem usePharmacy = (PharmacyItem) data.get(position).getParseObject("usePharmacy");
        
        if(view==null){
            view = View.inflate(context, R.layout.coupon_user_list_item, null);
        }
        
        ImageView avatar = (ImageView) ViewCache.findCachedView(view,R.id.user_avatar);
        TextView nickname = (TextView) ViewCache.findCachedView(view,R.id.biz_name);
        TextView mobile = (TextView) ViewCache.findCachedView(view,R.id.user_mobile);
        TextView source = (TextView) ViewCache.findCachedView(view,R.id.coupon_source);
        TextView createTime = (TextView)ViewCache.findCachedView(view,R.id.biz_time);
        
        // The time shown is the record's updatedAt, formatted by StringUtils.formatDate.
        createTime.setText(StringUtils.formatDate(data.get(position).getUpdatedAt()));
        
        // Without a user the mobile line is hidden and avatar and nickname are cleared on a
        // recycled row.
        if (user != null){
            if (!TextUtils.isEmpty(user.getString("avatar"))){
                ImageUtils.displayStoredImage(user.getString("avatar"), avatar,true);
            }else{
                avatar.setImageDrawable(null);
            }
            nickname.setText(user.getString("nickname"));
            mobile.setText(user.getString("mobile"));
            // An empty or missing mobile hides the line, and a non-empty one makes it visible
            // again on a row that was hidden before.
            mobile.setVisibility(TextUtils.isEmpty(user.getString("mobile")) ? View.GONE : View.VISIBLE);    
        }else{
            avatar.setImageDrawable(null);
            nickname.setText("");
            mobile.setVisibility(View.GONE);
        }
        
        // Mode 0 prefixes the issuing pharmacy's name with "来自", falling back to the template's
        // channel, so a record with no pharmacy and channel "X" shows "来自X"; other modes wrap the
        // used-at pharmacy's name in "在" and "使用".
        if (this.activity.mode== 0){
            if (fromPharmacy!=null){
                source.setText("来自"+fromPharmacy.getName());
            }else{
                // With no pharmacy and an empty channel, the source text is cleared in this bind.
                if (!TextUtils.isEmpty(data.get(position).getParseObject("couponTemplate").getString("channel")))
                    source.setText("来自"+ data.get(position).getParseObject("couponTemplate").getString("channel")); 
                else
                    source.setText("");
            }
        }else{
            source.setText("在"+usePharmacy.getName()+"使用");
        }
        
        return view;
    }
};
