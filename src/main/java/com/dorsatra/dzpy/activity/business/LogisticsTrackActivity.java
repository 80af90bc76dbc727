/*
 * Shows tracking events for one shipment. The courier name, company code and tracking number come
 * from the "name", "key" and "number" extras, as set by OrderDetailActivity.openLogistics.
 * onCreate sets up the list with its header and empty view, then calls loadTracking, which asks
 * ApiClient.queryExpress for the events and hands them to TrackQueryCallback. Refresh and
 * load-more listeners given this activity are attached to the same list.
 */
package com.dorsatra.dzpy.activity.business;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.utils.ApiClient;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;

import java.util.ArrayList;

public class LogisticsTrackActivity extends BaseActivity {

    TrackAdapter trackAdapter;
    SwipeRefreshListView trackList;
    private String expressName;
    private String expressCode;
    private String expressNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list);

        trackList = (SwipeRefreshListView) findViewById(R.id.list_view);
        View header = LayoutInflater.from(this).inflate(R.layout.header_track, null);
        trackList.getListView().addHeaderView(header);

        // "name" and "key" are absent when the order has no expressCompany, which leaves these
        // fields null.
        expressName = getIntent().getStringExtra("name");
        expressCode = getIntent().getStringExtra("key");
        expressNumber = getIntent().getStringExtra("number");

        // empty view
        View emptyView = View.inflate(this, R.layout.image_message, null);
        ImageView emptyViewImage = (ImageView) emptyView.findViewById(R.id.empty_view_image);
        emptyViewImage.setImageResource(R.drawable.img_wuliuxinxi);
        // Fixes the empty-state image at 180 dp wide; adjustViewBounds lets its height follow the
        // image's aspect ratio.
        emptyViewImage.getLayoutParams().width = UiHelper.getInstance().dpToPx(this, 180f);
        emptyViewImage.setAdjustViewBounds(true);

        TextView emptyViewMessage = (TextView) emptyView.findViewById(R.id.empty_view_message);
        emptyViewMessage.setText("暂无物流信息");
        emptyViewMessage.setTextColor(getResources().getColor(R.color.theme_color));
        emptyViewMessage.setTextSize(14);

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        emptyView.findViewById(R.id.go_main).setVisibility(View.INVISIBLE);
        trackList.setEmptyView(emptyView);

        trackList.setAdapter(trackAdapter = new TrackAdapter(this, this, new ArrayList()));
        trackList.setOnRefreshListener(new LogisticsTrackRefreshListener(this));
        trackList.setOnLoadMoreListener(new TrackLoadMoreListener(this));

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
        titleBarView.setTitle("物流跟踪");
        titleBarView.setOnLeftClickListener(new TrackBackClickListener(this));

        ((TextView) findViewById(R.id.courier_number)).setText(expressNumber + "");
        ((TextView) findViewById(R.id.courier_company)).setText(expressName + "");

        loadTracking();
    }

    /**
     * Package-visible so classes in this package can start a reload; the refresh indicator is
     * shown before the request goes out.
     */
    final void loadTracking() {
        trackList.setRefreshing(true);

        // Concatenating with "" turns a missing number into the text "null", as in the courier
        // number view above; expressCode may be null.
        ApiClient.getInstance().queryExpress(expressCode, expressNumber + "", new TrackQueryCallback(this));
    }
}
