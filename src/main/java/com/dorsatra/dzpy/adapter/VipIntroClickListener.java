/*
 * Shows a pharmacy's membership intro in a new dialog each time the intro text is tapped. Touching
 * outside the dialog closes it. No reference is kept, so each tap builds and inflates a fresh
 * dialog.
 */
package com.dorsatra.dzpy.adapter;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.PharmacyItem;

class VipIntroClickListener implements View.OnClickListener {
    final PharmacyPagerAdapter adapter;
    final PharmacyItem pharmacyItem;

    VipIntroClickListener(PharmacyPagerAdapter pharmacyPagerAdapter, PharmacyItem pharmacyItem) {
        adapter = pharmacyPagerAdapter;
        this.pharmacyItem = pharmacyItem;
    }

    @Override
    public void onClick(View v) {
        final Dialog qrDialog = new Dialog(adapter.context, R.style.SimpleDialog);
        final View content = LayoutInflater.from(adapter.context).inflate(R.layout.pharmacy_vip_intro_dialog, null);

        TextView tv = (TextView) content.findViewById(R.id.vip_intro_content);
        // vipIntro is read again at click time, with the same fallback text the page uses when it
        // is empty.
        tv.setText(TextUtils.isEmpty(pharmacyItem.getString("vipIntro")) ? "暂无简介"
            : pharmacyItem.getString("vipIntro"));

        qrDialog.setContentView(content);
        qrDialog.setCanceledOnTouchOutside(true);
        qrDialog.show();
    }
}
