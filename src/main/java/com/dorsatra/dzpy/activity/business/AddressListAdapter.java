/*
 * Builds each row of the address list: it fills in the name, phone and zone-plus-address text,
 * draws the default-address marker, and attaches four click handlers that each hold this adapter
 * and the row's address. Rows are recycled, so every view is rewritten and every listener replaced
 * on each call. While binding, it also records the default address in the activity's
 * selectedAddress, which the default-toggle handlers and callbacks read and change.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.ParseAddress;
import com.dorsatra.dzpy.utils.ViewCache;

class AddressListAdapter extends BaseListAdapter<ParseAddress> {

    final AddressListActivity activity;

    public AddressListAdapter(AddressListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; a recycled row is reused and fully overwritten
        // below.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.list_item_address, null);
        }
        ParseAddress pa = data.get(position);
        ((TextView) ViewCache.findCachedView(convertView, R.id.title)).setText(pa.getName());
        ((TextView) ViewCache.findCachedView(convertView, R.id.tel)).setText(pa.getTel());
        ((TextView) ViewCache.findCachedView(convertView,
                R.id.address_detail)).setText(pa.getZone() + pa.getAddress());

        ImageView ivDefault = (ImageView) ViewCache.findCachedView(convertView, R.id.toggle_set);
        TextView tvDefault = (TextView) ViewCache.findCachedView(convertView, R.id.tv_set_default);
        // Binding a default row stores it as the activity's selectedAddress. The non-default
        // branch leaves that field as it is, so it keeps whatever was set last.
        if (pa.isDefault()) {
            ivDefault.setImageResource(R.drawable.icon_selected);
            tvDefault.setTextColor(activity.getResources().getColor(R.color.tab_button_text_color));
            activity.selectedAddress = pa;
        }else {
            ivDefault.setImageResource(R.drawable.icon_un_selected);
            tvDefault.setTextColor(activity.getResources().getColor(R.color.font_gray));
        }
        //点击地址 详情页面
        ViewCache.findCachedView(convertView, R.id.tv_address_detail)
                .setOnClickListener(new AddressDetailClickListener(this, pa));

        //设为默认
        ivDefault.setOnClickListener(new DefaultToggleClickListener(this, pa));

        //删除
        ViewCache.findCachedView(convertView, R.id.tv_address_delete)
                .setOnClickListener(new AddressDeleteClickListener(this, pa));

        //选中地址
        convertView.setOnClickListener(new AddressSelectClickListener(this, pa));
        return convertView;
    }

}
