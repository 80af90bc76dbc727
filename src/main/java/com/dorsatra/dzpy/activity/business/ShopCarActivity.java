/*
 * Shopping cart screen that loads the current user's ShopCarItem rows with their products. The
 * user can select rows, see the selected count and total, clear the cart or check out. Selection
 * lives in selectedMap, keyed by item objectId and kept apart from items. updateTotal,
 * getSelectedItems and isAllSelected each walk items and look them up in that map. loadCart starts
 * every load and hands rows to ShopCarLoadCallback; it runs on create and after any non-cancelled
 * result from a launched screen.
 */
package com.dorsatra.dzpy.activity.business;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.model.ShopCarItem;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCarActivity extends BaseActivity {

    Dialog dialog, clearDialog;

    /**
     * Set by loadCart before its query; while it is true, further reloads return at once.
     */
    boolean loading;

    SwipeRefreshListView listView;

    ShopCarAdapter cartAdapter;

    CheckBox selectAllBox;

    private TextView checkoutText, totalPriceText;

    View bottomBar;

    /**
     * Maps item objectId to its checked state. A missing key counts as unselected, the same as
     * false.
     */
    Map<String, Boolean> selectedMap = new HashMap<String, Boolean>();

    /**
     * Not initialized here, so updateTotal, getSelectedItems and isAllSelected need it assigned
     * before they run.
     */
    List<ShopCarItem> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_car);

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.topbar);

        titleBarView.setOnLeftClickListener(new ShopCarBackListener(this));

        titleBarView.setTitle("购物车");

        titleBarView.addRightText("清空", new ShopCarCheckoutListener(this));

        bottomBar = findViewById(R.id.bottom_bar);

        // INVISIBLE hides the bar but keeps its space in the layout.
        bottomBar.setVisibility(View.INVISIBLE);

        listView = (SwipeRefreshListView) findViewById(R.id.list);

        View empty = View.inflate(this, R.layout.view_empty, null);

        ImageView imageView = (ImageView) empty.findViewById(R.id.empty_image);
        imageView.setImageResource(R.drawable.v1_cart_bg);
        // 180 dp converted to pixels; with adjustViewBounds the height follows the image's aspect
        // ratio.
        imageView.getLayoutParams().width = UiHelper.getInstance().dpToPx(this, 180);
        imageView.setAdjustViewBounds(true);

        TextView textView = (TextView) empty.findViewById(R.id.empty_text);
        textView.setText("暂无商品");
        textView.setTextColor(getResources().getColor(R.color.pin_text_light));
        textView.setTextSize(14f);
        empty.findViewById(R.id.rightSideBar).setVisibility(View.INVISIBLE);

        // The list shows this empty view whenever the adapter has no rows.
        listView.setEmptyView(empty);

        checkoutText = (TextView) findViewById(R.id.checkout_button);
        checkoutText.setOnClickListener(new ShopCarSubmitListener(this));

        selectAllBox = (CheckBox) findViewById(R.id.select_box);

        totalPriceText = (TextView) findViewById(R.id.total_price);

        selectAllBox.setOnClickListener(new ShopCarSelectAllListener(this));

        listView.setOnRefreshListener(new ShopCarReloadListener(this));

        cartAdapter = new ShopCarAdapter(this, this);

        listView.setAdapter(cartAdapter);

        loadCart();
    }

    /**
     * Creates the confirm dialog on first use and reuses it afterwards. Its cancel button goes to
     * ShopCarDismissListener and its OK button to ShopCarDeleteListener.
     */
    final void showClearDialog() {
        if (clearDialog == null) {
            clearDialog = new Dialog(this, R.style.AlertDialogTheme);
            clearDialog.setContentView(R.layout.dialog_delete_item);

            TextView messageText = (TextView) clearDialog.findViewById(R.id.message);

            clearDialog.findViewById(R.id.cancel_button).setOnClickListener(new ShopCarDismissListener(this));

            messageText.setText("确认清空");

            clearDialog.findViewById(R.id.ok_button).setOnClickListener(new ShopCarDeleteListener(this));

        }

        clearDialog.show();
    }

    /**
     * Skips the call while a load is in flight; loading must be cleared before the next reload can
     * start. Rows are filtered by a pointer to the current Parse user.
     */
    final void loadCart() {
        if (loading) {
            return;
        }
        loading = true;
        listView.setRefreshing(true);
        ParseQuery<ShopCarItem> query = ShopCarItem.getQuery();

        query.whereEqualTo("user", ParseUser.getCurrentUser());

        query.include("product");

        query.findInBackground(new ShopCarLoadCallback(this));
    }

    /**
     * Adds count times product price for each selected row. For example, 2 × 10 plus 1 × 25.5
     * gives 45.5 and the button reads 结算(2). The count is selected rows, not units.
     */
    final void updateTotal() {
        float total = 0;
        int count = 0;
        for (int i = 0, size = items.size(); i < size; i++) {
            ShopCarItem item = items.get(i);
            if (selectedMap.containsKey(item.getObjectId()) && selectedMap.get(item.getObjectId())) {
                total += item.getCount() * item.getProduct().getPrice();
                count++;
            }
        }
        checkoutText.setText("结算(" + count + ")");
        totalPriceText.setText("￥" + total);
    }

    final List<ShopCarItem> getSelectedItems() {
        List<ShopCarItem> selectedItems = new ArrayList<ShopCarItem>();

        for (int i = 0, size = items.size(); i < size; i++) {
            ShopCarItem item = items.get(i);

            if (selectedMap.containsKey(item.getObjectId()) && selectedMap.get(item.getObjectId())) {
                selectedItems.add(item);
            }
        }

        return selectedItems;
    }

    final boolean isAllSelected() {

        for (int i = 0, size = items.size(); i < size; i++) {
            ShopCarItem item = items.get(i);

            // Returns false at the first unchecked item. With an empty cart the loop never runs,
            // and the result is true.
            if (!(selectedMap.containsKey(item.getObjectId()) && selectedMap.get(item.getObjectId()))) {
                return false;
            }
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result except RESULT_CANCELED reloads the cart, whatever the request code.
        if (resultCode != RESULT_CANCELED) {
            loadCart();
        }

    }

}
