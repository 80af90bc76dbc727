/*
 * Answers each load-more request from the list by showing a short toast with fixed text through
 * the activity's application context.
 */
package com.dorsatra.dzpy.activity;

import android.widget.Toast;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class LearnGetMoneyRefreshListener implements OnLoadMoreListener{
    final LearnGetMoneyActivity activity;
    LearnGetMoneyRefreshListener(LearnGetMoneyActivity activity){
        this.activity=activity;
    }
    @Override
    public void onLoadMore() {
        Toast.makeText(activity.getApplicationContext(),"test",Toast.LENGTH_SHORT).show();
    }
}
