/*
 * Shows a ChartView filled with six fixed slices, attaches a ChartSelectionListener for taps, and
 * posts a ChartRefreshTask to run 2000 ms after creation. The slices are built in onCreate before
 * being handed to the view, and the delayed task goes through a Handler created on the UI thread.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.os.Handler;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.chart.ChartSlice;
import com.dorsatra.dzpy.widget.chart.ChartView;

import java.util.ArrayList;
import java.util.List;

public class ChartActivity extends BaseActivity{
    ChartView chartView;
    private List<ChartSlice> chartItems;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        chartView = (ChartView)findViewById(R.id.chart);

        chartItems = new ArrayList<ChartSlice>();

        // Every slice has the value 50, so each takes an equal one-sixth share of the total 300.
        ChartSlice chartSlice1 = new ChartSlice("六味地黄丸",50f);
        ChartSlice chartSlice2 = new ChartSlice("上火",50f);
        ChartSlice chartSlice3 = new ChartSlice("淤血",50f);
        ChartSlice chartSlice4 = new ChartSlice("高血压",50f);
        ChartSlice chartSlice5 = new ChartSlice("糖尿病",50f);
        ChartSlice chartSlice6 = new ChartSlice("心肌梗塞",50f);

        chartItems.add(chartSlice1);
        chartItems.add(chartSlice2);
        chartItems.add(chartSlice3);
        chartItems.add(chartSlice4);
        chartItems.add(chartSlice5);
        chartItems.add(chartSlice6);

        chartView.setData(chartItems);
        chartView.setOnClickListener(new ChartSelectionListener(this));
        // Created in onCreate, so it posts to the main thread; the refresh runs two seconds later.
        Handler handler = new Handler();
        handler.postDelayed(new ChartRefreshTask(this),2000);

    }
}
