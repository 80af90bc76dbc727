package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MarketClickListener implements View.OnClickListener {
    final AboutUsActivity activity;

    MarketClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // startActivity throws when no installed app handles market: links, so that case shows a
        // toast instead of crashing.
        try{
            Uri uri = Uri.parse("market://details?id="+activity.getPackageName());
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(i);
        }catch (Exception e){
            activity.showToast("手机未安装市场应用");
        }
    }
}
