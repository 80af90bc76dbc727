/*
 * Saves a goods remark into its Goods object, trimmed of surrounding spaces, when the remark field
 * loses focus. Text typed while the field still has focus is not yet stored.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;
import android.widget.EditText;

import com.dorsatra.dzpy.model.Goods;

class MessageFocusListener implements View.OnFocusChangeListener {
    final CommitGoodsAdapter adapter;
    final Goods goods;
    final EditText input;

    MessageFocusListener(CommitGoodsAdapter commitGoodsAdapter, Goods goodsItem, EditText editText) {
        this.adapter = commitGoodsAdapter;
        this.goods = goodsItem;
        this.input = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            this.goods.setMessage(this.input.getText().toString().trim());
        }
    }
}
