/*
 * Lists the signed-in user's saved drugs page by page and lets the user delete an entry.
 * loadCollections queries PYDrugCollection rows for the current user, with their drug included, 20
 * per page, and hands the result to CollectQueryCallback. The refresh and load-more listeners
 * drive it through the shared page and loading fields. deleteItem removes a saved row in the
 * background.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

public class CollectActivity extends BaseActivity {

    private TitleBarView titleBar;
    SwipeRefreshListView refreshListView;

    // 当前正在加载分页
    boolean loading;

    CollectAdapter adapter;

    // 当前分页
    int page = 0;
    // 每页个数
    int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_list);

        titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("我的收藏");
        titleBar.setOnLeftClickListener(new CollectBackListener(this));

        refreshListView = (SwipeRefreshListView) findViewById(R.id.collect_list);

        // 添加空行提示
        View emptyView=LayoutInflater.from(getApplication()).inflate(R.layout.empty_row, null);
        ImageView emptyImage=(ImageView)emptyView.findViewById(R.id.empty_image);
        emptyImage.setImageResource(R.drawable.icon_empty_collection);
        TextView emptyHint=(TextView)emptyView.findViewById(R.id.empty_hint);
        // The empty view shows only an icon and a text; its refresh button is hidden.
        Button btnRefresh = (Button) emptyView.findViewById(R.id.btn_refresh);
        btnRefresh.setVisibility(View.GONE);
        emptyHint.setText("没有收藏的药品");
        refreshListView.setEmptyView(emptyView);

        adapter = new CollectAdapter(this);
        refreshListView.setAdapter(adapter);

        loadCollections();

        // The divider is 1 dp, converted to pixels for the screen's density.
        refreshListView.getListView().setDividerHeight(UiHelper.getInstance().dpToPx(getApplication(), 1.0f));

        refreshListView.setOnRefreshListener(new CollectRefreshListener(this));
        refreshListView.setOnLoadMoreListener(new CollectLoadMoreListener(this));

    }

    final void loadCollections() {
        // loading stops a second query from starting while one is running. Nothing in this class
        // clears it, so the next page loads only after it is reset elsewhere.
        if (!loading) {
            loading = true;
            refreshListView.setRefreshing(true);
            ParseQuery query = new ParseQuery("PYDrugCollection");
            // include makes each row arrive with its drug object filled in, not as a bare pointer.
            query.include("drug");
            // Example: page 2 skips 40 rows and returns rows 41 to 60.
            query.setSkip(pageSize * page);
            query.setLimit(pageSize);
            query.whereEqualTo("user", ParseUser.getCurrentUser());
            query.findInBackground(new CollectQueryCallback(this));
        }
    }

    /**
     * A null item is ignored. The favourite row (PYDrugCollection) at position is deleted, not the
     * drug; position goes to the callback so it can act on that row once the delete finishes.
     */
    void deleteItem(DrugItem obj, final int position) {
        if (obj != null)
            ((ParseObject) adapter.getItem(position)).deleteInBackground(new CollectDeleteCallback(this, position));

    }

}
