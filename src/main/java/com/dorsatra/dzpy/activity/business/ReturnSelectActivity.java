/*
 * Lets the user pick one of two after-sale options, each button handled by its own listener class.
 * When a screen launched from here reports RESULT_OK, this screen passes RESULT_OK to its caller
 * and finishes. A completed request therefore returns past this selection step in one go.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.widget.OnTitleBarBackListener;
import com.dorsatra.dzpy.widget.TitleBarView;

public class ReturnSelectActivity extends BaseActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked. A cancelled or other result leaves the user here to
        // choose again.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_return_select);

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.topbar);

        titleBarView.setTitle("服务选择");
        titleBarView.setOnLeftClickListener(new OnTitleBarBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        // 退货: both options hand the order and order-product ids on to ReturnCommitActivity.
        findViewById(R.id.return_goods_button).setOnClickListener(new RefundOptionClickListener(this));

        findViewById(R.id.refund_button).setOnClickListener(new ExchangeOptionClickListener(this));

    }
}
