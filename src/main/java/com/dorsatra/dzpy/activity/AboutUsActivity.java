/*
 * Shows an about screen: a title bar whose back action goes to AboutUsCloseListener, the app
 * version read at runtime, a card tinted with the default background color, and a market button
 * handled by its own listener.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.widget.TitleBarView;

/**
 * @说明 关于我们
 */
public class AboutUsActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about);
        initViews();
    }

    /**
     * Must run after setContentView, since every view here is looked up in the act_about layout;
     * the version text is "版本: " followed by whatever CommonUtils.getVersionName returns.
     */
    private void initViews()
    {
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        titleBarView.setOnLeftClickListener(new AboutUsCloseListener(this));
        titleBarView.setTitle("关于我们");

        ((TextView) findViewById(R.id.version_text)).setText("版本: " + CommonUtils.getVersionName(this));
        ((CardView) findViewById(R.id.card_view))
                .setCardBackgroundColor(getResources().getColor(R.color.default_background));
        findViewById(R.id.market_btn).setOnClickListener(new MarketClickListener(this));
    }
}
