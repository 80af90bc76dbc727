/*
 * Route button handler that builds the same geo: URI as the map button, from the pharmacy's stored
 * coordinates and name, and hands it to an ACTION_VIEW intent.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dorsatra.dzpy.model.PharmacyItem;

class PharmacyRouteListener implements View.OnClickListener{
    final CouponStoreAdapter adapter;
    final PharmacyItem item;
    
    PharmacyRouteListener(CouponStoreAdapter parent, PharmacyItem item) {
        this.adapter = parent;
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        try {
            // Latitude comes first, then longitude, joined by a comma; a point at 10.5, 20.25
            // gives "geo:10.5,20.25?q=" plus the name.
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
