/*
 * Binds each goods entry of the order being committed to a cart-style row showing image, title,
 * price, count and an editable remark. What is shown depends on the activity's static mode and
 * goodsPrice. Remark edits flow back into the Goods object through MessageFocusListener when the
 * field loses focus, and OrderProductSubscribe reads them from there.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.Goods;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;

import java.util.List;

class CommitGoodsAdapter extends BaseListAdapter<Goods> {
    final CommitOrderActivity activity;

    public CommitGoodsAdapter(CommitOrderActivity commitOrderActivity, Context context, List list) {
        super(context, list);
        this.activity = commitOrderActivity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.listitem_oversea_shop_cart, parent, false);
        }
        // The checkbox is shown only in MODE_SPEC and MODE_GROUP, and every other mode hides it.
        // Both branches set it because rows are recycled.
        if ((CommitOrderActivity.mode != CommitOrderActivity.MODE_SPEC) && (CommitOrderActivity.mode != CommitOrderActivity.MODE_GROUP)) {
            view.findViewById(R.id.cb_com).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.cb_com).setVisibility(View.VISIBLE);
        }
        final Goods goods = data.get(position);
        ImageView image = (ImageView) ViewCache.findCachedView(view, R.id.iv_image);
        ImageUtils.displayStoredImage(goods.getItem().getImage(), image, true);
        ((TextView) ViewCache.findCachedView(view, R.id.tv_title)).setText(goods.getItem().getTitle());
        TextView priceView = (TextView) ViewCache.findCachedView(view, R.id.tv_price);
        // A goodsPrice of 0 means there is no group price, so the item's own price is used.
        // Otherwise the group price is shown to two decimals, e.g. 12.5 becomes ￥12.50.
        if (CommitOrderActivity.goodsPrice == 0.0F) {//非团购
            priceView.setText("￥" + goods.getItem().getPrice());
        } else {
            priceView.setText("￥" + String.format("%.2f", CommitOrderActivity.goodsPrice));
        }
        ((TextView) ViewCache.findCachedView(view, R.id.tv_number)).setText("x" + goods.getCount());
        ViewCache.findCachedView(view, R.id.ll_remark).setVisibility(View.VISIBLE);
        EditText remarkView = (EditText) ViewCache.findCachedView(view, R.id.et_remark);
        // An empty message must clear the field, or a recycled row would keep the remark of the
        // goods shown before.
        if (TextUtils.isEmpty(goods.getMessage())) {
            remarkView.setText("");
        } else {
            remarkView.setText("" + goods.getMessage());
        }
        remarkView.clearFocus();
        // The listener is replaced on each bind with one tied to the goods now in this row.
        remarkView.setOnFocusChangeListener(new MessageFocusListener(this, goods, remarkView));
        return view;
    }
}
