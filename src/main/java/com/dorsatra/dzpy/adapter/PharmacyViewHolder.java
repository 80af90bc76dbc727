/*
 * Holds the views of one pharmacy page, looked up once from the inflated pharmacy_viewpager_item
 * layout; PharmacyPagerAdapter also uses it as the page object and matches pages by itemView.
 */
package com.dorsatra.dzpy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;

/**
 * 药店item
 */
public class PharmacyViewHolder {
    public ImageView qrImage;

    public TextView introView;

    TextView nameView;

    ImageView logoView;

    public View itemView;

    public PharmacyViewHolder(View itemView) {
        this.itemView = itemView;
        qrImage = (ImageView)itemView.findViewById(R.id.qr_image);
        introView = (TextView)itemView.findViewById(R.id.pharmacy_vip_intro);
        nameView = (TextView)itemView.findViewById(R.id.name);
        logoView = (ImageView)itemView.findViewById(R.id.avatar);
    }
}
