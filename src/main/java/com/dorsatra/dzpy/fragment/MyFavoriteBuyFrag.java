/*
 * Pages the signed-in user's favourites from Parse into a pull-to-refresh list, 20 per page,
 * newest first. onActivityCreated starts the first load. A pull resets pageIndex to 0 and reloads,
 * and load-more fetches the next page. loadData keeps one request in flight through the loading
 * flag and clears the adapter only when the answer is for page 0. Each row is the object a
 * favourite points at, not the favourite itself. The adapter type is chosen once in onCreateView
 * from groupMode, so setGroupMode must run before the view is created.
 */
package com.dorsatra.dzpy.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.AnimatedFragment;
import com.dorsatra.dzpy.activity.business.OverseaProductDetailActivity;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.adapter.ProductAdapter;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.widget.OnLoadMoreListener;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

/**
 * A favourites page of MyFavoriteActivity: the user's OPFavorites rows that point at a product
 * ("我想买"), or, in group mode, at a group product ("我想拼"). A row opens the product's detail
 * page, where the favourite can be taken off again.
 */
public class MyFavoriteBuyFrag extends AnimatedFragment {
    SwipeRefreshListView listView;
    BaseListAdapter<ParseObject> adapter;
    boolean groupMode;
    /**
     * Index of the next page to fetch. The skip is pageSize * pageIndex, so page 2 at 20 per page
     * skips 40 rows.
     */
    int pageIndex = 0;
    int pageSize = 20;
    /**
     * True while a query is in flight. loadData returns early while it is set, and the callback
     * clears it first thing.
     */
    boolean loading;

    /**
     * true lists the favourite group products (OPFavorites.groupProduct), false the favourite
     * products (OPFavorites.product). Set before the page is shown.
     */
    public void setGroupMode(boolean groupMode) {
        this.groupMode = groupMode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_refreshlayout_circles, null);
        listView = (SwipeRefreshListView) view.findViewById(R.id.refresh_layout);

        view.findViewById(R.id.btn_add).setVisibility(View.GONE);

        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_load_empty, null);
        ImageView emptyIcon = (ImageView) emptyView.findViewById(R.id.load_empty_icon);
        emptyIcon.setImageResource(R.drawable.img_no_fav);
        TextView text = (TextView) emptyView.findViewById(R.id.load_empty_tip);
        Button btn = (Button) emptyView.findViewById(R.id.load_empty_action);
        btn.setVisibility(View.GONE);
        // groupMode is read only here and in loadData, so changing it after onCreateView leaves
        // this tip and the adapter type as they were.
        text.setText(groupMode ? "没有收藏的拼团商品" : "没有收藏的商品");
        listView.setEmptyView(emptyView);

        // Products use the shop's own product rows (detail on tap, add-to-cart button); group
        // products use the group list's rows.
        if (groupMode) {
            adapter = new GroupAdapter(this, context, new ArrayList<ParseObject>());
        } else {
            adapter = new ProductAdapter(context, new ArrayList<ParseObject>());
        }
        listView.setAdapter(adapter);
        // The divider is 1 dp, converted to pixels for the current screen.
        listView.getListView().setDividerHeight(UiHelper.getInstance().dpToPx(context, 1));
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during a load is ignored, so pageIndex is not reset under a running
                // request and its answer is not taken for page 0.
                if (!loading) {
                    pageIndex = 0;
                    loadData();
                }
            }
        });
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // No reset here. loadData fetches the current pageIndex, and its own loading check
                // drops calls made while a page is in flight.
                loadData();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts only once the activity exists. By then onCreateView has built listView
        // and adapter, which loadData and its callback use.
        loadData();
    }

    final void loadData() {
        // With no signed-in user nothing is queried and the list stays as it is.
        if (loading || ParseUser.getCurrentUser() == null) {
            return;
        }
        loading = true;
        listView.setRefreshing(true);

        // The same column is filtered on, included and read back in the callback, which captures
        // it for this request.
        final String key = groupMode ? "groupProduct" : "product";
        ParseQuery<ParseObject> query = ParseQuery.getQuery("OPFavorites");
        query.whereEqualTo("user", ParseUser.getCurrentUser());
        // whereExists drops favourites of the other kind. include fetches the pointed-to object in
        // the same answer, so getParseObject in the callback returns its fields.
        query.whereExists(key);
        query.include(key);
        if (groupMode) {
            // The group row and its detail page read the group product's product.
            query.include("groupProduct.product");
        }
        query.orderByDescending("createdAt");
        // For example, pageIndex 1 skips the first 20 favourites and returns at most the next 20.
        query.setSkip(pageSize * pageIndex);
        query.setLimit(pageSize);
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> list, ParseException e) {
                listView.setRefreshing(false);
                loading = false;
                // On an error or a null list the page is not advanced, so the next trigger asks
                // for the same page again. The refresh indicator is already off by then.
                if (e != null || list == null) {
                    return;
                }
                // A short page marks the end. For example, 7 rows stops load-more, while a full
                // page of 20 allows another one.
                if (list.size() < pageSize) {
                    listView.setNoMoreData();
                } else {
                    listView.setHasMoreData();
                }
                // Clearing on the answer rather than on the pull keeps the old rows visible until
                // the new first page arrives.
                if (pageIndex == 0) {
                    adapter.clear();
                }
                // The list shows what each favourite points at; favourites whose target is gone
                // are left out.
                for (ParseObject favorite : list) {
                    ParseObject target = favorite.getParseObject(key);
                    // In group mode the group product must also carry its product, because
                    // GroupAdapter reads that product's fields without a null check.
                    if (target != null && (!groupMode || target.getParseObject("product") != null)) {
                        adapter.add(target);
                    }
                }
                listView.notifyDataChanged(adapter);
                // Skip counts favourite rows, not shown rows, so favourites left out above do not
                // shift the next page. An empty answer keeps pageIndex, and a later load asks for
                // the same offset.
                if (list.size() > 0) {
                    pageIndex++;
                }
            }
        });
    }

    /**
     * A favourite group product row: image, title, group price, single-buy price and head count.
     */
    static class GroupAdapter extends BaseListAdapter<ParseObject> {
        final MyFavoriteBuyFrag frag;

        GroupAdapter(MyFavoriteBuyFrag frag, Context context, List<ParseObject> data) {
            super(context, data);
            this.frag = frag;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_group, null);
            }
            final ParseObject groupProduct = data.get(position);
            ParseObject product = groupProduct.getParseObject("product");

            ImageView image = (ImageView) ViewCache.findCachedView(convertView, R.id.image);
            TextView name = (TextView) ViewCache.findCachedView(convertView, R.id.name);
            TextView price = (TextView) ViewCache.findCachedView(convertView, R.id.price);
            TextView originPrice = (TextView) ViewCache.findCachedView(convertView, R.id.origin_price);
            TextView personCount = (TextView) ViewCache.findCachedView(convertView, R.id.join);

            // The country is shown in 【】 brackets before the title.
            name.setText("【" + product.getString("country") + "】" + product.getString("title"));
            // Prices print as Java double text, so a group price of 99 shows as ￥99.0.
            price.setText("￥" + groupProduct.getDouble("groupPrice"));
            // The strike-through flag is ORed in on every bind. Recycled rows already carry it,
            // and every row of this adapter sets it.
            originPrice.setPaintFlags(originPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            originPrice.setText("单买价￥" + product.getDouble("salePrice"));
            personCount.setText(groupProduct.getInt("personNum") + "人团");
            ImageUtils.displayStoredImage(groupProduct.getString("image"), image, true);

            // The listener is replaced on every bind, so a recycled row opens the group product
            // now bound to it.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OverseaProductDetailActivity.start(frag.context, groupProduct);
                }
            });
            return convertView;
        }
    }
}
