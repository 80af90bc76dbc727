/*
 * Shows a brand's introduction and logo in a translucent popup. The PYChainBrand record named by
 * the "chainBrand" extra is fetched from Parse, and BrandInfoCallback fills the views. Tapping the
 * outer container goes to the close listener.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.parse.ParseObject;

public class BrandInfoActivity extends TranslucentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_info);

        String id = getIntent().getStringExtra("chainBrand");

        final TextView introText = (TextView) findViewById(R.id.brand_introduction);
        final ImageView iconImage = (ImageView) findViewById(R.id.logo_icon);

        // createWithoutData builds an object holding only the id; fetchInBackground then loads its
        // fields.
        ParseObject.createWithoutData("PYChainBrand", id).fetchInBackground(new BrandInfoCallback(this,introText, iconImage));

        findViewById(R.id.outer_container).setOnClickListener(new BrandInfoCloseListener(this));
    }
	
}
