/*
 * Loads the signed-in user's orders from Parse page by page, filtered by an order Type, and
 * flattens each order into title, product and footer rows for OrderAdapter. Pull-to-refresh,
 * visibility changes, activity results and completed actions all reset paging to page 0 and call
 * loadOrders. A loading flag and a pending-reload flag keep these requests from running at the
 * same time. showActionDialog asks the user to confirm a cancel, a receipt or a delete, applies it
 * to the order, and reloads the list once the server accepts it.
 */
package com.dorsatra.dzpy.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.OrderItem;
import com.dorsatra.dzpy.model.OrderProduct;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.OnLoadMoreListener;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderFragment extends BaseFragment {
    private View rootView;
    SwipeRefreshListView refreshListView;
    OrderAdapter adapter;
    /**
     * Flattened rows for every page loaded so far; the adapter receives only the part each fetch
     * adds.
     */
    List<OrderProduct> products = new ArrayList<>();
    /**
     * Index of the next page to fetch. It moves forward only after a fetch succeeds.
     */
    int page = 0;
    private final int pageSize = 10;
    private Type type = Type.ALL;
    boolean loading;
    private boolean hintShown;
    /**
     * Set when a first-page load is asked for while another fetch is running; the callback then
     * starts that reload.
     */
    private boolean reloadPending;
    /**
     * Created on first use and reused; each call replaces its confirm button's listener.
     */
    Dialog dialog;
    private TextView dialogText;

    public OrderFragment() {

    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and kept across view recreation, but the list is found
        // again and a new adapter is attached each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order, container, false);
        }
        refreshListView = (SwipeRefreshListView) rootView.findViewById(R.id.listView);
        adapter = new OrderAdapter(this, context);
        refreshListView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from the first page; the callback clears the old rows when
                // that page arrives.
                page = 0;
                loadOrders();
            }
        });

        // Shown by the list when the adapter is empty.
        View emptyView = inflater.inflate(R.layout.layout_common_emptyview, null);
        ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.empty_image);
        emptyImage.setImageResource(R.drawable.img_nodate);
        emptyImage.getLayoutParams().width = UiHelper.getInstance().dpToPx(context, 180.0F);
        emptyImage.setAdjustViewBounds(true);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyText.setText("暂无相关订单");
        emptyText.setTextColor(getResources().getColor(R.color.empty_text));
        emptyText.setTextSize(14);
        emptyView.findViewById(R.id.empty_button).setVisibility(View.INVISIBLE);
        refreshListView.setEmptyView(emptyView);

        refreshListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadOrders();
            }
        });

        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the orders if the tab became visible before the view existed, since
        // setUserVisibleHint could not load at that point.
        if (getUserVisibleHint() && hintShown) {
            loadOrders();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            hintShown = true;
            // Loads only when a view exists and nothing has been loaded yet, so switching back to
            // a filled tab does not fetch again.
            if (getView() != null && adapter.getCount() == 0) {
                loadOrders();
            }
        }
    }

    public void reload() {
        page = 0;
        loadOrders();
    }

    /**
     * The loading flag drops load-more calls made while a fetch is in flight; a first-page request
     * is held and run when that fetch ends.
     * The callback clears it whether the fetch succeeds or fails.
     */
    final synchronized void loadOrders() {
        if (loading) {
            if (page == 0) reloadPending = true;
            return;
        }
        loading = true;
        ParseQuery<OrderItem> query = ParseQuery.getQuery("OPOrder");
        // Group tab: orders in status 1 whose group order is still forming ("group"), where the
        // user either started the group or is in its users list.
        if (type == Type.GROUP) {
            ParseQuery<ParseObject> startedGroupOrderQuery = new ParseQuery<>("OPGroupOrder");
            startedGroupOrderQuery.whereEqualTo("user", ParseUser.getCurrentUser());
            startedGroupOrderQuery.whereEqualTo("status", "group");
            ParseQuery<ParseObject> joinedGroupOrderQuery = new ParseQuery<>("OPGroupOrder"); // 我已加入
            joinedGroupOrderQuery.whereContainedIn("users", Arrays.asList(ParseUser.getCurrentUser()));
            joinedGroupOrderQuery.whereEqualTo("status", "group");
            List<ParseQuery<ParseObject>> groupOrderQueries = new ArrayList<>();
            groupOrderQueries.add(startedGroupOrderQuery);
            groupOrderQueries.add(joinedGroupOrderQuery);

            ParseQuery<ParseObject> finalQuery = ParseQuery.or(groupOrderQueries);
            finalQuery.include("groupProduct.product");
            finalQuery.include("order");
            query.whereMatchesQuery("groupOrder", finalQuery);
            query.whereEqualTo("status", 1);
            query.whereEqualTo("user", ParseUser.getCurrentUser());
        } else if (type == Type.TOSEND) {
            // Orders with no group product, meaning plain orders that are not part of a group buy.
            ParseQuery<OrderItem> orderQuery = new ParseQuery<>("OPOrder");// 普通订单
            orderQuery.whereEqualTo("user", ParseUser.getCurrentUser());
            orderQuery.whereDoesNotExist("groupProduct");

            // Orders whose group order succeeded and which the user either started or joined.
            ParseQuery<OrderItem> groupedOrderQuery = new ParseQuery<>("OPOrder");
            orderQuery.whereEqualTo("user", ParseUser.getCurrentUser());
            orderQuery.whereEqualTo("status", type.getCode());
            ParseQuery<ParseObject> startedGroupOrderQuery = new ParseQuery<>("OPGroupOrder");
            startedGroupOrderQuery.whereEqualTo("user", ParseUser.getCurrentUser());
            startedGroupOrderQuery.whereEqualTo("status", "success");
            ParseQuery<ParseObject> joinedGroupOrderQuery = new ParseQuery<>("OPGroupOrder"); // 我已加入
            joinedGroupOrderQuery.whereContainedIn("users", Arrays.asList(ParseUser.getCurrentUser()));
            joinedGroupOrderQuery.whereEqualTo("status", "success");
            List<ParseQuery<ParseObject>> groupOrderQueries = new ArrayList<>();
            groupOrderQueries.add(startedGroupOrderQuery);
            groupOrderQueries.add(joinedGroupOrderQuery);
            ParseQuery<ParseObject> groupOrderQuery = ParseQuery.or(groupOrderQueries);
            groupOrderQuery.include("groupProduct.product");
            groupOrderQuery.include("order");
            groupedOrderQuery.whereMatchesQuery("groupOrder", groupOrderQuery);
            groupedOrderQuery.whereEqualTo("user", ParseUser.getCurrentUser());
            List<ParseQuery<OrderItem>> orderQueries = new ArrayList<>();
            orderQueries.add(groupedOrderQuery);
            orderQueries.add(orderQuery);
            query = ParseQuery.or(orderQueries);
            // After the or, so that both plain and group orders are limited to this status.
            query.whereEqualTo("status", type.getCode());
        } else if (type.getCode() > -1) {
            // Every other type filters on its own code as the order status; ALL uses -1 and so
            // adds no status filter.
            query.whereEqualTo("status", type.getCode());
        }
        // Every query, including the combined ones, is limited to the current user's orders.
        query.whereEqualTo("user", ParseUser.getCurrentUser());
        query.include("pharmacy");
        query.include("orderProducts");
        query.include("expressCompany");
        query.include("groupProduct");
        query.include("groupOrder");
        query.include("orderProducts.comment");
        query.include("orderProducts.product");
        // Newest orders come first, which keeps skip-based paging stable while no orders are
        // added.
        query.addDescendingOrder("createdAt");
        // An empty adapter means nothing has been loaded yet, so the fetch starts from the first
        // page whatever page says.
        if (adapter.getCount() == 0) page = 0;
        query.setLimit(pageSize);
        // Example: with pageSize 10 and page 2, rows 20 to 29 of the sorted result are fetched.
        query.setSkip(pageSize * page);
        // The requested page is kept so the callback can tell a first-page load from a load-more,
        // even if page changes before the fetch returns.
        final int requestPage = page;
        refreshListView.setRefreshing(true);
        query.findInBackground(new FindCallback<OrderItem>() {
            public void done(List<OrderItem> orders, ParseException e) {
                refreshListView.setRefreshing(false);
                loading = false;
                if (e == null) {
                    if (requestPage == 0) {
                        // The old rows are cleared only once the first page arrives, so on failure
                        // the list keeps its current content.
                        adapter.clear();
                        products.clear();

                    }
                    // A page shorter than pageSize means the server has no more orders, so
                    // load-more stops.
                    if (orders.size() < pageSize) {
                        refreshListView.setNoMoreData();
                    }
                    int start = products.size();
                    for (OrderItem orderItem : orders) {
                        OrderProduct title = new OrderProduct();
                        title.setViewType(1);
                        OrderProduct footer = new OrderProduct();
                        footer.setViewType(2);
                        // An order with no orderProducts list adds no rows at all.
                        List<OrderProduct> orderProducts = orderItem.getList("orderProducts");
                        if (orderProducts != null) {
                            // Builds the row order title, products, footer. For example, an order
                            // with two products of counts 2 and 1 becomes four rows with a
                            // totalCount of 3.
                            orderProducts.add(0, title);

                            orderProducts.add(footer);
                            int totalCount = 0;
                            for (OrderProduct op : orderProducts) {
                                op.setOrderItem(orderItem);
                                totalCount += op.getInt("count");
                            }
                            orderItem.setTotalCount(totalCount);
                            products.addAll(orderProducts);
                        }
                    }
                    // Appends only the rows built by this fetch, from index start to the end of
                    // products.
                    adapter.addAll(products.subList(start, products.size()));
                    refreshListView.notifyDataChanged(adapter);
                    // On success the next load-more asks for the following page; on failure page
                    // is put back so the same page is tried again.
                    page = requestPage + 1;
                } else {
                    page = requestPage;
                    CommonUtils.ignoreError(e);
                    ToastUtils.showToast(context, "失败，请重试");
                }
                // A first-page request that arrived while this fetch was running is started now,
                // so it is not lost.
                if (reloadPending) {
                    reloadPending = false;
                    page = 0;
                    loadOrders();
                }
            }
        });
    }

    final void showActionDialog(final OrderItem orderItem, final int action) {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.dialog);
            dialog.setContentView(R.layout.dialog_order_action);
            dialogText = (TextView) dialog.findViewById(R.id.tv_content);
            dialog.findViewById(R.id.btn_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        String hint;
        // Maps the footer's action to the status to apply. 2 (shipped) becomes 3, received; 0
        // becomes 5 when saved. 4, 5 and 999 delete the order.
        int actionCode = action;
        switch (action) {
            case 0:
                hint = "确认取消订单";
                break;
            case 2:
                hint = "确认收货吗";
                actionCode = 3;
                break;
            default:
                hint = "确认永久删除该订单记录？";
                break;
        }
        dialogText.setText(hint);
        final int finalActionCode = actionCode;
        // The listener is replaced on every call so that it always acts on the order and action of
        // the latest call.
        dialog.findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (finalActionCode == 5 || finalActionCode == 4 || finalActionCode == 999) {
                    orderItem.deleteInBackground(new DeleteCallback() {
                        @Override
                        public void done(ParseException e) {
                            if (e == null) {
                                page = 0;
                                loadOrders();
                            } else {
                                CommonUtils.ignoreError(e);
                                ToastUtils.showToast(context, "失败，请重试");
                            }
                        }
                    });
                } else {
                    // A cancel (0) is stored as status 5, cancelled; any other code is stored as
                    // the new status.
                    orderItem.setStatus(finalActionCode == 0 ? 5 : finalActionCode);
                    orderItem.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(ParseException e) {
                            if (e == null) {
                                // After the save succeeds the list reloads from the first page, so
                                // the order moves to its new status or tab.
                                page = 0;
                                loadOrders();
                            } else {
                                CommonUtils.ignoreError(e);
                                ToastUtils.showToast(context, "失败，请重试");
                            }
                        }
                    });
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than cancelled reloads the list, because the started screen may have
        // paid for or changed an order.
        if (resultCode != Activity.RESULT_CANCELED) {
            reload();
        }
    }

    /**
     * Order list filters. Each code is the order status the query matches, except ALL, which uses
     * no status filter, and GROUP, which the query handles through its own group-order branch.
     */
    public enum Type {
        ALL(-1),
        TOPAY(0),
        TOSEND(1),
        SENDED(2),
        TOCOMMENT(3),
        GROUP(4); // 拼团中
        private int code;
        private Type(int code) {
            this.code=code;
        }

        public int getCode() {
            return code;
        }
    }
}
