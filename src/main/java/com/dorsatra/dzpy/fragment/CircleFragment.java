/*
 * onCreateView builds the list with a CircleAdapter, wires pull-to-refresh and load-more to
 * loadCircles, routes row taps to onCircleClick and starts the first page. loadCircles shares the
 * loading flag and page counter with those listeners. So only one query runs at a time, and a
 * refresh restarts from the first page. onCircleClick picks its behavior from the host activity's
 * type at tap time.
 */
package com.dorsatra.dzpy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.CircleListActivity;
import com.dorsatra.dzpy.activity.LoadFragmentActivity;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.CircleItem;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.widget.OnLoadMoreListener;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.List;

/**
 * The circles (PYTopicCircle), 20 per page. In MomentFragment's 圈子 tab a row opens the circle's
 * page; hosted by LoadFragmentActivity (PostsActivity's circle picker, request 100) a row is the
 * choice: the result carries the circle's "id" and "name" and the picker closes.
 */
public class CircleFragment extends BaseFragment {
    SwipeRefreshListView refreshList;
    CircleAdapter adapter;
    /**
     * Next page to fetch. Each successful load adds one, and the query skips page times 20 rows.
     */
    int page = 0;
    private final int pageSize = 20;
    /**
     * Set while a query runs; loadCircles returns at once while it is true.
     */
    boolean loading;

    public CircleFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle, null);
        refreshList = (SwipeRefreshListView) view.findViewById(R.id.refresh_list);
        adapter = new CircleAdapter();
        refreshList.setAdapter(adapter);
        refreshList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during a load only stops the spinner, since loadCircles would ignore
                // the call and leave it spinning.
                if (loading) {
                    refreshList.setRefreshing(false);
                    return;
                }
                // Page 0 tells the callback to drop the current rows before adding the result.
                page = 0;
                loadCircles();
            }
        });
        refreshList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Continues from the current page without a reset.
                loadCircles();
            }
        });
        refreshList.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The item is fetched through the list and its type checked, so taps on rows that
                // hold no CircleItem do nothing.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof CircleItem) {
                    onCircleClick((CircleItem) item);
                }
            }
        });
        loadCircles();
        return view;
    }

    /**
     * The picker answers its caller; the tab opens the circle.
     */
    final void onCircleClick(CircleItem circle) {
        Activity activity = getActivity();
        // The host is checked on each tap, so the same fragment class serves both the picker and
        // the tab.
        if (activity instanceof LoadFragmentActivity) {
            Intent data = new Intent();
            data.putExtra("id", circle.getObjectId());
            data.putExtra("name", circle.getName());
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            CircleListActivity.start(context, circle);
        }
    }

    final void loadCircles() {
        if (loading) return;
        loading = true;
        ParseQuery<CircleItem> query = ParseQuery.getQuery(CircleItem.class);
        // Oldest circles come first, so new circles appear at the end of the paging.
        query.orderByAscending("createdAt");
        query.setLimit(pageSize);
        // On page 2 this skips 40 rows and asks for the next 20.
        query.setSkip(page * pageSize);
        query.findInBackground(new FindCallback<CircleItem>() {
            @Override
            public void done(List<CircleItem> objects, ParseException e) {
                // Cleared on both outcomes so the next refresh or load-more can run.
                loading = false;
                refreshList.setRefreshing(false);
                if (e == null) {
                    if (page == 0) {
                        adapter.clear();
                    }
                    // Advanced only on success, so a failed page is requested again by the next
                    // load-more.
                    page++;
                    adapter.addAll(objects);
                    refreshList.notifyDataChanged(adapter);
                    // Fewer than 20 rows ends paging; a full page keeps load-more enabled.
                    if (objects.size() < pageSize) {
                        refreshList.setNoMoreData();
                    } else {
                        refreshList.setHasMoreData();
                    }
                } else {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * One circle per row: cover, name and intro.
     */
    class CircleAdapter extends BaseListAdapter<CircleItem> {
        CircleAdapter() {
            super(CircleFragment.this.getActivity());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused, and its name, intro and cover are all set again below.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_life_circle, parent, false);
            }
            CircleItem circle = data.get(position);
            TextView name = ViewCache.findCachedView(convertView, R.id.circle_name);
            TextView intro = ViewCache.findCachedView(convertView, R.id.circle_intro);
            ImageView cover = ViewCache.findCachedView(convertView, R.id.circle_image);
            name.setText(circle.getName());
            // A missing intro is shown as empty text.
            intro.setText(TextUtils.isEmpty(circle.getIntro()) ? "" : circle.getIntro());
            // Circles without an image URL get the placeholder in place of whatever the recycled
            // row showed.
            if (TextUtils.isEmpty(circle.getImageUrl())) {
                cover.setImageResource(R.drawable.ph_image);
            } else {
                ImageUtils.displayStoredImage(circle.getImageUrl(), cover, true);
            }
            return convertView;
        }
    }
}
