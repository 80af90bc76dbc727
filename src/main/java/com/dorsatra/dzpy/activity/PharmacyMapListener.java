/*
 * Opens the pharmacy's location in a map app through a geo: URI built from its stored GeoPoint and
 * labelled with its name, and shows a toast if that fails.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dorsatra.dzpy.model.PharmacyItem;

class PharmacyMapListener implements View.OnClickListener{
    final CouponStoreAdapter adapter;
    final PharmacyItem item;
    
    PharmacyMapListener(CouponStoreAdapter parent, PharmacyItem item) {
        this.adapter = parent;
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        try {
                // With latitude 10.5 and longitude 20.25 the URI becomes "geo:10.5,20.25?q="
                // followed by the name.
                String location = this.item.getParseGeoPoint("location").getLatitude() + "," + this.item.getParseGeoPoint("location").getLongitude();
                Uri uri = Uri.parse("geo:" + location + "?q=" + this.item.getName());
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                this.adapter.activity.startActivity(it);
        } catch (Exception e) {
            Toast toast = Toast.makeText(this.adapter.activity.getApplication(), "您没有安装地图应用", Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
