/*
 * Walks the shop screens under Robolectric against a backend reached through the Parse SDK, the
 * way a user reaches them. Static helpers save fixture objects directly through Parse: products,
 * cart items, orders with their order products, addresses, returns, group products and open
 * groups. Other helpers read what a screen shows by collecting every visible text under a view or
 * under the rows a list adapter builds. Tests chain screens by taking the intent a click started
 * from one activity's shadow and building the next activity from it. They wait with settleUntil
 * for asynchronous loads, then check both the shown texts and the saved rows. Payment outcomes
 * come from Pingpp.setNextResultForTest, which the @After method resets.
 */
package com.dorsatra.dzpy.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsatra.dzpy.AppTestBase;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.business.AddressDetailActivity;
import com.dorsatra.dzpy.activity.business.AddressListActivity;
import com.dorsatra.dzpy.activity.business.CommentCommitActivity;
import com.dorsatra.dzpy.activity.business.CommitOrderActivity;
import com.dorsatra.dzpy.activity.business.GoodsCouponActivity;
import com.dorsatra.dzpy.activity.business.GoodsTypeActivity;
import com.dorsatra.dzpy.activity.business.GroupListActivity;
import com.dorsatra.dzpy.activity.business.JoinGroupActivity;
import com.dorsatra.dzpy.activity.business.OverseaSearchActivity;
import com.dorsatra.dzpy.activity.business.MyReturnOrderActivity;
import com.dorsatra.dzpy.activity.business.OrderDetailActivity;
import com.dorsatra.dzpy.activity.business.OverseaCommentActivity;
import com.dorsatra.dzpy.activity.business.ReturnCommitActivity;
import com.dorsatra.dzpy.activity.business.ReturnSelectActivity;
import com.dorsatra.dzpy.activity.business.LogisticsTrackActivity;
import com.dorsatra.dzpy.activity.business.MyOrderActivity;
import com.dorsatra.dzpy.activity.business.OverseaProductDetailActivity;
import com.dorsatra.dzpy.activity.business.OverseaShopHomeActivity;
import com.dorsatra.dzpy.activity.business.PayActivity;
import com.dorsatra.dzpy.activity.business.ShopCarActivity;
import com.dorsatra.dzpy.activity.localpic.ChoosePicBean;
import com.dorsatra.dzpy.activity.localpic.SelectImageActivity;
import com.dorsatra.dzpy.model.OrderItem;
import com.dorsatra.dzpy.widget.StrokeColorText;
import com.dorsatra.dzpy.model.ProductItem;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.pingplusplus.android.Pingpp;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The shop's jobs (SHOP-*) as a user reaches them, against the local backend. */
public class ShopJobsTest extends AppTestBase {

    /** A product on sale, saved as the shop's back office would. */
    static ParseObject saveProduct(String title, double salePrice) throws Exception {
        // Saves an OPProduct on sale with a list price of salePrice + 10 and saleCount 0. For
        // example, saveProduct(t, 59.0) gives price 69.0, and the home row is expected to show
        // "￥59.0".
        ParseObject product = ParseObject.create("OPProduct");
        product.put("title", title);
        product.put("country", "日本");
        product.put("price", salePrice + 10);
        product.put("salePrice", salePrice);
        product.put("saleCount", 0);
        product.put("onSale", true);
        // info is a JSON object of two attributes; the three image keys get empty lists rather
        // than being left unset.
        product.put("info", new org.json.JSONObject().put("产地", "日本").put("规格", "60粒"));
        product.put("images", new ArrayList<String>());
        product.put("detailImages", new ArrayList<String>());
        product.put("imageInfo", new ArrayList<String>());
        product.save();
        return product;
    }

    /** Runs the main looper while the backend answers, until done holds (at most ~6 s). */
    static String unique(String prefix) {
        // Appends the first eight characters of a random UUID, so each run's titles differ and a
        // screen search cannot match a product left by an earlier run.
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    /** Every text shown under a view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only a view's own visibility is checked: a hidden group's children are still visited by
        // the recursion below, so their texts can appear in the result.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        // StrokeColorText's text is read through its own getText and added as is.
        if (view instanceof StrokeColorText && view.getVisibility() == View.VISIBLE) {
            out.add(((StrokeColorText) view).getText());
        }
        // Children are visited in order, so the list follows the view tree depth-first.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    static List<String> texts(Activity activity) {
        // Starts at the decor view, so the title bar's texts are included with the content's.
        return texts(activity.getWindow().getDecorView());
    }

    // SHOP-01
    @Test
    public void shopHomeListsTheNewestProductsOnSale() throws Exception {
        final String title = unique("维生素C ");
        saveProduct(title, 59.0);

        final Activity home = Robolectric.buildActivity(OverseaShopHomeActivity.class).setup().get();
        // The home screen loads its products asynchronously; the random title is what the wait
        // looks for.
        settleUntil(() -> texts(home).contains(title));

        List<String> shown = texts(home);
        assertTrue(shown.toString(), shown.contains(title));
        // The sale price 59.0 is shown through its double form, hence "￥59.0" rather than "￥59".
        assertTrue(shown.toString(), shown.contains("￥59.0"));
    }

    @After
    public void clearPaymentHook() {
        // Clears any payment result a test set, so a "success" left by one test cannot confirm a
        // payment in the next.
        Pingpp.setNextResultForTest(null);
    }

    /** The shop home with a fresh product listed, and the product's detail opened from its row. */
    static Activity openProductFromHome(final String title) throws Exception {
        final Activity home = Robolectric.buildActivity(OverseaShopHomeActivity.class).setup().get();
        settleUntil(() -> texts(home).contains(title));
        // group_list is a LinearListView; its item listener is invoked directly with the matching
        // child, passing the index as both position and id.
        ViewGroup rows = (ViewGroup) home.findViewById(R.id.group_list);
        // Every row whose texts contain the title is clicked; with unique titles that is at most
        // one.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(title)) {
                ((com.linearlistview.LinearListView) rows).getOnItemClickListener()
                        .onItemClick((com.linearlistview.LinearListView) rows, rows.getChildAt(i), i, i);
            }
        }
        // Null here means no row held the title, so nothing was started.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("no product screen opened", next);
        assertEquals(OverseaProductDetailActivity.class.getName(), next.getComponent().getClassName());
        final Activity detail = Robolectric.buildActivity(OverseaProductDetailActivity.class, next).setup().get();
        // The detail screen loads the product again, so the test waits for the title before
        // returning it.
        settleUntil(() -> texts(detail).contains(title));
        return detail;
    }

    // SHOP-04
    @Test
    public void productRowOpensItsDetailPage() throws Exception {
        final String title = unique("鱼油 ");
        saveProduct(title, 128.0);

        Activity detail = openProductFromHome(title);

        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.contains(title));
        assertTrue(shown.toString(), shown.contains("￥128.0"));
        // "已售：0件" follows from the saleCount of 0 written by saveProduct.
        assertTrue(shown.toString(), shown.contains("已售：0件"));
    }

    // SHOP-06
    @Test
    public void addToCartSavesACartItemAndCountsUpOnTheSecondTap() throws Exception {
        final ParseUser me = signUpNewUser("secret1");
        final String title = unique("钙片 ");
        final ParseObject product = saveProduct(title, 30.0);
        Activity detail = openProductFromHome(title);

        // The first tap must create exactly one OPShoppingItem for me with count 1, pointing at
        // this product.
        detail.findViewById(R.id.add_to_cart).performClick();
        settleUntil(() -> ParseQuery.getQuery("OPShoppingItem").whereEqualTo("user", me).count() == 1);
        ParseObject item = ParseQuery.getQuery("OPShoppingItem").whereEqualTo("user", me).getFirst();
        assertEquals(product.getObjectId(), item.getParseObject("product").getObjectId());
        assertEquals(1, item.getInt("count"));

        // A second tap must raise the existing item's count to 2 instead of adding a second item;
        // find() with size 1 proves no duplicate was made.
        detail.findViewById(R.id.add_to_cart).performClick();
        settleUntil(() -> ParseQuery.getQuery("OPShoppingItem").whereEqualTo("user", me).getFirst().getInt("count") == 2);
        List<ParseObject> items = ParseQuery.getQuery("OPShoppingItem").whereEqualTo("user", me).find();
        assertEquals(1, items.size());
        assertEquals(2, items.get(0).getInt("count"));
    }

    // SHOP-05
    @Test
    public void headerStarFavouritesTheProduct() throws Exception {
        final ParseUser me = signUpNewUser("secret1");
        final String title = unique("面霜 ");
        final ParseObject product = saveProduct(title, 99.0);
        Activity detail = openProductFromHome(title);

        // The header star is found by a literal id value instead of an R.id field.
        detail.findViewById(2131559339).performClick();
        settleUntil(() -> ParseQuery.getQuery("OPFavorites").whereEqualTo("user", me).count() > 0);

        List<ParseObject> favourites = ParseQuery.getQuery("OPFavorites").whereEqualTo("user", me).find();
        assertEquals(1, favourites.size());
        // Exactly one favourite is expected, and it must point at the product the screen was
        // opened for.
        assertEquals(product.getObjectId(), favourites.get(0).getParseObject("product").getObjectId());
    }

    static ParseObject saveCartItem(ParseUser user, ParseObject product, int count) throws Exception {
        // Saves an OPShoppingItem row directly, the same shape the add-to-cart test expects the
        // detail screen to create.
        ParseObject item = ParseObject.create("OPShoppingItem");
        item.put("user", user);
        item.put("product", product);
        item.put("count", count);
        item.save();
        return item;
    }

    // SHOP-07
    @Test
    public void cartShowsItsItemsWithTheTotalAndChecksOut() throws Exception {
        final ParseUser me = signUpNewUser("secret1");
        // Totals: 12.5 x 2 + 3.0 x 1 = 28.0, so total_price should read "￥28.0". The checkout
        // label counts cart lines (2), not pieces (3).
        saveCartItem(me, saveProduct(unique("牙膏 "), 12.5), 2);
        saveCartItem(me, saveProduct(unique("牙刷 "), 3.0), 1);

        final Activity cart = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
        settleUntil(() -> "结算(2)".equals(((TextView) cart.findViewById(R.id.checkout_button)).getText().toString()));

        assertEquals("￥28.0", ((TextView) cart.findViewById(R.id.total_price)).getText().toString());
        assertEquals("结算(2)", ((TextView) cart.findViewById(R.id.checkout_button)).getText().toString());
        cart.findViewById(R.id.checkout_button).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(CommitOrderActivity.class.getName(), next.getComponent().getClassName());
    }

    // SHOP-12
    @Test
    public void newAddressIsSavedAndListed() throws Exception {
        final ParseUser me = signUpNewUser("secret1");
        final Activity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        // A condition that already holds, so settleUntil is used here only to let pending work run
        // before the title bar is clicked.
        settleUntil(() -> true);
        // The right icon of the address list's title bar must start AddressDetailActivity.
        clickRightIcon(list);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AddressDetailActivity.class.getName(), next.getComponent().getClassName());

        final Activity form = Robolectric.buildActivity(AddressDetailActivity.class, next).setup().get();
        ((TextView) form.findViewById(R.id.ds_name_edit)).setText("韩梅梅");
        ((TextView) form.findViewById(R.id.ds_mobile_edit)).setText("13900000000");
        // The area picker is never built. The intent the area field started is answered straight
        // away with RESULT_OK and province, city and county extras.
        form.findViewById(R.id.ds_area_edit).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        Intent picked = new Intent().putExtra("province", "浙江省").putExtra("city", "杭州市").putExtra("county", "西湖区");
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, picked);
        ((TextView) form.findViewById(R.id.ds_address_edit)).setText("文三路1号");
        form.findViewById(R.id.btn_save).performClick();
        // Saving finishes the form once the backend answers, so the wait is on isFinishing.
        settleUntil(() -> form.isFinishing());

        ParseObject saved = ParseQuery.getQuery("OPAddress").whereEqualTo("user", me).getFirst();
        assertEquals("韩梅梅", saved.getString("name"));
        // The saved city joins the three picked parts: 浙江省 + 杭州市 + 西湖区 gives "浙江省杭州市西湖区", while
        // location keeps the city alone.
        assertEquals("浙江省杭州市西湖区", saved.getString("city"));
        assertEquals("杭州市", saved.getString("location"));
        assertEquals("文三路1号", saved.getString("address"));
        assertTrue(form.isFinishing());

        // The list gets result code 200 for the form's intent, with no data; after that the new
        // name must appear among its rows.
        shadowOf(list).receiveResult(next, 200, null);
        settleUntil(() -> rowTexts(list.findViewById(R.id.list_view)).contains("韩梅梅"));
        List<String> shown = rowTexts(list.findViewById(R.id.list_view));
        assertTrue(shown.toString(), shown.contains("韩梅梅"));
    }

    static void clickRightIcon(Activity activity) {
        // Casting the title bar to TitleBarView gives its right view, which the caller clicks.
        View bar = activity.findViewById(R.id.title_bar);
        ((com.dorsatra.dzpy.widget.TitleBarView) bar).getRightView().performClick();
    }

    static ParseObject saveAddress(ParseUser user) throws Exception {
        // Saves a default OPAddress for the user; checkout tests wait for its name "李雷" to show
        // before paying.
        ParseObject address = ParseObject.create("OPAddress");
        address.put("user", user);
        address.put("name", "李雷");
        address.put("tel", "13800000000");
        address.put("city", "浙江省杭州市西湖区");
        address.put("address", "文三路1号");
        address.put("isDefault", true);
        address.save();
        return address;
    }

    // SHOP-08
    @Test
    public void buyNowCreatesAnUnpaidOrderAndOpensPayment() throws Exception {
        final ParseUser me = signUpNewUser("secret1");
        saveAddress(me);
        final String title = unique("益生菌 ");
        final ParseObject product = saveProduct(title, 45.5);
        Activity detail = openProductFromHome(title);
        // Buy now from the product page must start CommitOrderActivity.
        detail.findViewById(R.id.buy_now).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommitOrderActivity.class.getName(), next.getComponent().getClassName());

        final Activity checkout = Robolectric.buildActivity(CommitOrderActivity.class, next).setup().get();
        // The checkout loads the default address asynchronously; its name showing means the
        // address is in place.
        settleUntil(() -> "李雷".equals(((TextView) checkout.findViewById(R.id.tv_name)).getText().toString()));
        // One tap on plus takes the quantity from 1 to 2: 45.5 x 2 = 91.0, read back as "￥91.0".
        checkout.findViewById(R.id.btn_plus).performClick();
        assertEquals("￥91.0", ((TextView) checkout.findViewById(R.id.tv_pay_total)).getText().toString());
        checkout.findViewById(R.id.tv_go_to_pay).performClick();
        // peek leaves the started intent queued, so getNextStartedActivity below can still take
        // it.
        settleUntil(() -> shadowOf(checkout).peekNextStartedActivity() != null);

        // include("orderProducts") fetches the listed order products with the order, so their
        // count and product can be read without another query.
        ParseObject order = ParseQuery.getQuery("OPOrder").whereEqualTo("user", me).include("orderProducts").getFirst();
        // Status 0 is an unpaid order; payPrice 91.0 matches the two pieces.
        assertEquals(0, order.getInt("status"));
        assertEquals(91.0, order.getDouble("payPrice"), 0.001);
        // The order stores the address's city and street joined into one string, and the city
        // alone under city.
        assertEquals("浙江省杭州市西湖区文三路1号", order.getString("address"));
        assertEquals("杭州市", order.getString("city"));
        List<ParseObject> products = order.getList("orderProducts");
        assertEquals(1, products.size());
        assertEquals(2, products.get(0).getInt("count"));
        assertEquals(product.getObjectId(), products.get(0).getParseObject("product").getObjectId());
        Intent pay = shadowOf(checkout).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
    }

    /** The rows a list's adapter gives (those the user scrolls through), without its header and footer. */
    static List<View> rows(View swipeList) {
        // Unwraps the SwipeRefreshListView. A HeaderViewListAdapter is replaced by the adapter it
        // wraps, so index 0 is the first data row and headers or footers are left out.
        android.widget.ListView lv = ((com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView) swipeList).getListView();
        android.widget.ListAdapter adapter = lv.getAdapter();
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        List<View> out = new ArrayList<>();
        // Each row is built fresh from the adapter with no convertView, so the rows need not be
        // laid out or on screen; a null adapter gives an empty list.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(adapter.getView(i, null, lv));
        }
        return out;
    }

    static List<String> rowTexts(View swipeList) {
        List<String> out = new ArrayList<>();
        // Concatenates the texts of every row in row order.
        for (View row : rows(swipeList)) {
            out.addAll(texts(row));
        }
        return out;
    }

    static View row(View swipeList, String text) {
        // Returns the first row whose texts contain text, or null when none does.
        for (View row : rows(swipeList)) {
            if (texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    /** An order as checkout saves it: its order products, then the order (status 0 unpaid). */
    static OrderItem saveOrder(ParseUser user, ParseObject product, int count, int status) throws Exception {
        // Order products are saved first, so the order's orderProducts list refers to saved
        // objects.
        ParseObject orderProduct = ParseObject.create("OPOrderProduct");
        orderProduct.put("product", product);
        orderProduct.put("price", product.getDouble("salePrice"));
        orderProduct.put("count", count);
        orderProduct.save();
        // The cast relies on OPOrder being registered as the Parse subclass OrderItem; create then
        // returns that subclass.
        OrderItem order = (OrderItem) ParseObject.create("OPOrder");
        order.put("user", user);
        order.put("orderProducts", java.util.Arrays.asList(orderProduct));
        // Totals are salePrice x count with no discounts; for example 20.0 x 3 gives totalPrice
        // and payPrice 60.0.
        order.put("totalPrice", product.getDouble("salePrice") * count);
        order.put("payPrice", product.getDouble("salePrice") * count);
        order.put("privilegePrice", 0);
        order.put("expressPrice", 0);
        // status is set by the caller; the tests use 0 for unpaid, 1 for paid, 2 for shipped and 3
        // for received.
        order.put("status", status);
        order.put("address", "浙江省杭州市西湖区文三路1号");
        order.put("mobile", "13800000000");
        order.put("username", "李雷");
        order.save();
        return order;
    }

    static Activity myOrders() throws Exception {
        final Activity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // Waits until the current tab has a view with a list and at least one row text, so callers
        // can search the rows at once.
        settleUntil(() -> orderList(orders) != null && rowTexts(orderList(orders)).size() > 0);
        return orders;
    }

    /** The list of the tab the order screen shows (全部 when it opens). */
    static View orderList(Activity orders) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) orders.findViewById(R.id.order_pager);
        // Reads the fragment of the pager's current item, which is the first tab when the screen
        // opens; null until that fragment has a view.
        android.support.v4.app.Fragment tab = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return tab.getView() == null ? null : tab.getView().findViewById(R.id.listView);
    }

    // SHOP-13
    @Test
    public void myOrdersListsTheOrderWithItsStatusAndTotal() throws Exception {
        final ParseUser me = signUpNewUser("secret1");
        final String title = unique("蛋白粉 ");
        // Three pieces at 20.0, left unpaid, so the row should show "x3", "共3件商品", "￥60.0" and the
        // "去付款" button.
        saveOrder(me, saveProduct(title, 20.0), 3, 0);

        Activity orders = myOrders();

        List<String> shown = rowTexts(orderList(orders));
        assertTrue(shown.toString(), shown.contains(title));
        assertTrue(shown.toString(), shown.contains("x3"));
        assertTrue(shown.toString(), shown.contains("共3件商品"));
        assertTrue(shown.toString(), shown.contains("￥60.0"));
        assertTrue(shown.toString(), shown.contains("去付款"));
    }

    /** 去付款 on an unpaid order: the local server makes a charge, the Ping++ stand-in answers unpaid. */
    static Activity payFromOrderList(ParseUser me, OrderItem order, String title) throws Exception {
        Activity orders = myOrders();
        // Finds the row with "去付款" and clicks its commit button, which must open PayActivity.
        View footer = row(orderList(orders), "去付款");
        footer.findViewById(R.id.commit).performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        Activity pay = Robolectric.buildActivity(PayActivity.class, next).setup().get();
        // Both callers save one piece at 40.0, hence "￥40.0" on the pay screen.
        assertEquals("￥40.0", ((TextView) pay.findViewById(R.id.price)).getText().toString());
        pay.findViewById(R.id.pay_button).performClick();
        return pay;
    }

    // SHOP-11
    @Test
    public void paymentLeavesTheOrderUnpaidAndSaysSo() throws Exception {
        final ParseUser me = signUpNewUser("secret1");
        final String title = unique("眼霜 ");
        // No payment result is set for this test, and the @After reset leaves none from earlier
        // tests, so the payment must come back as failed.
        OrderItem order = saveOrder(me, saveProduct(title, 40.0), 1, 0);

        Activity pay = payFromOrderList(me, order, title);
        settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ParseQuery.getQuery("OPOrder").get(order.getObjectId()).getInt("status"));
        // A failed payment leaves the pay screen open.
        assertTrue(!pay.isFinishing());
    }

    // SHOP-11
    @Test
    public void paymentTheServiceConfirmsMarksTheOrderPaidAndCountsTheSale() throws Exception {
        final ParseUser me = signUpNewUser("secret1");
        final String title = unique("洗发水 ");
        final ParseObject product = saveProduct(title, 40.0);
        final OrderItem order = saveOrder(me, product, 1, 0);
        // Set before the pay screen is opened, so the next payment reports success.
        Pingpp.setNextResultForTest("success");

        Activity pay = payFromOrderList(me, order, title);
        // The sale count rising to 1 is taken as the sign that confirmation has finished.
        settleUntil(() -> ParseQuery.getQuery("OPProduct").get(product.getObjectId()).getInt("saleCount") == 1);

        ParseObject paid = ParseQuery.getQuery("OPOrder").get(order.getObjectId());
        assertEquals(1, paid.getInt("status"));
        // No channel was tapped, and the order records "alipay"; the charge id saved with it
        // starts with "ch_".
        assertEquals("alipay", paid.getString("payment"));
        assertTrue(paid.getString("chargeId").startsWith("ch_"));
        assertEquals(1, ParseQuery.getQuery("OPProduct").get(product.getObjectId()).getInt("saleCount"));
        assertEquals("付款成功", ShadowToast.getTextOfLatestToast());
        // A confirmed payment shows "付款成功" and closes the pay screen.
        assertTrue(pay.isFinishing());
    }

    // SHOP-15
    @Test
    public void cancellingAnUnpaidOrderFromTheListSetsItCancelled() throws Exception {
        final ParseUser me = signUpNewUser("secret1");
        final String title = unique("唇膏 ");
        final OrderItem order = saveOrder(me, saveProduct(title, 15.0), 1, 0);
        final Activity orders = myOrders();
        View footer = row(orderList(orders), "去付款");

        // On an unpaid row, the cancel button opens a confirm dialog whose content must read
        // "确认取消订单".
        footer.findViewById(R.id.cancel).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("确认取消订单", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.btn_agree).performClick();
        // Agreeing moves the order to status 5.
        settleUntil(() -> ParseQuery.getQuery("OPOrder").get(order.getObjectId()).getInt("status") == 5);

        assertEquals(5, ParseQuery.getQuery("OPOrder").get(order.getObjectId()).getInt("status"));
        // The cancelled row now offers "删除订单" on the same cancel button; agreeing again must
        // delete the order from the backend.
        View cancelled = row(orderList(orders), "删除订单");
        cancelled.findViewById(R.id.cancel).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        settleUntil(() -> ParseQuery.getQuery("OPOrder").whereEqualTo("objectId", order.getObjectId()).count() == 0);
        assertEquals(0, ParseQuery.getQuery("OPOrder").whereEqualTo("objectId", order.getObjectId()).count());
    }

    // SHOP-16
    @Test
    public void shippedOrderIsTrackedNewestStepFirst() throws Exception {
        final ParseUser me = signUpNewUser("secret1");
        final String title = unique("奶粉 ");
        // Status 2 is a shipped order; its row is expected to offer "查看物流", on the cancel button.
        OrderItem order = saveOrder(me, saveProduct(title, 200.0), 1, 2);
        // The express company's name and code are saved, and the tracking screen must show this
        // name and the number saved next.
        ParseObject company = ParseObject.create("OPExpressCompany");
        company.put("name", "顺丰速运");
        company.put("code", "SF");
        company.save();
        order.put("expressCompany", company);
        order.put("expressNumber", "SF1234567890");
        order.save();
        Activity orders = myOrders();
        View footer = row(orderList(orders), "查看物流");
        assertNotNull(rowTexts(orderList(orders)).toString(), footer);

        footer.findViewById(R.id.cancel).performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(LogisticsTrackActivity.class.getName(), next.getComponent().getClassName());
        final Activity track = Robolectric.buildActivity(LogisticsTrackActivity.class, next).setup().get();
        // More than two texts means at least one tracking step has arrived beyond the fixed
        // labels.
        settleUntil(() -> rowTexts(track.findViewById(R.id.list_view)).size() > 2);

        List<String> shown = rowTexts(track.findViewById(R.id.list_view));
        assertTrue(shown.toString(), shown.indexOf("【广州市】快件已签收，签收人：本人") >= 0);
        // The delivered step must come before the pick-up step, so the steps are listed newest
        // first.
        assertTrue(shown.toString(), shown.indexOf("【广州市】快件已签收，签收人：本人") < shown.indexOf("【深圳市】快递员已收取快件"));
        assertEquals("SF1234567890", ((TextView) track.findViewById(R.id.courier_number)).getText().toString());
        assertEquals("顺丰速运", ((TextView) track.findViewById(R.id.courier_company)).getText().toString());

        // An order shipped with a number but no company still opens its detail.
        OrderItem unnamed = saveOrder(me, saveProduct(title, 200.0), 1, 2);
        unnamed.put("expressNumber", "YT0001");
        unnamed.save();
        OrderDetailActivity.startOrderDetail(orders, unnamed);
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.express_status).getVisibility());
    }

    /** The view under root that shows text. */
    static View viewWithText(View root, String text) {
        // && binds tighter than ||, so either a TextView or a StrokeColorText with exactly this
        // text matches. Unlike texts(), visibility is not checked.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                || root instanceof StrokeColorText && text.equals(((StrokeColorText) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order; the first match wins, and null is returned when nothing
            // matches.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // SHOP-17
    @Test
    public void reviewOfAReceivedProductIsSavedAndCompletesTheOrder() throws Exception {
        final ParseUser me = signUpNewUser("secret1");
        final String title = unique("面膜 ");
        final ParseObject product = saveProduct(title, 25.0);
        // Status 3 is a received order, whose row offers "去评价".
        final OrderItem order = saveOrder(me, product, 1, 3);
        Activity orders = myOrders();
        row(orderList(orders), "去评价").findViewById(R.id.commit).performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(OverseaCommentActivity.class.getName(), next.getComponent().getClassName());
        final Activity pick = Robolectric.buildActivity(OverseaCommentActivity.class, next).setup().get();
        // The comment screen lists the order's products, each with a "发表评价" link.
        settleUntil(() -> row(pick.findViewById(R.id.list_view), "发表评价") != null);

        viewWithText(row(pick.findViewById(R.id.list_view), "发表评价"), "发表评价").performClick();
        next = shadowOf(pick).getNextStartedActivity();
        assertEquals(CommentCommitActivity.class.getName(), next.getComponent().getClassName());
        final Activity form = Robolectric.buildActivity(CommentCommitActivity.class, next).setup().get();
        ((ViewGroup) form.findViewById(R.id.rv_picture)).getChildAt(0).findViewById(R.id.iv_icon).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(SelectImageActivity.class.getName(), gallery.intent.getComponent().getClassName());
        // Writes a real 8x8 JPEG with javax.imageio into the cache dir, so the picked path points
        // at an existing file.
        java.io.File photo = new java.io.File(form.getCacheDir(), "review.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ArrayList<ChoosePicBean> picked = new ArrayList<>();
        picked.add(new ChoosePicBean(photo.getPath()));
        // The gallery result comes back with result code 11 and the picked list under the "result"
        // extra.
        shadowOf(form).receiveResult(gallery.intent, 11, new Intent().putParcelableArrayListExtra("result", picked));
        // Two children means the one picture was added next to the add tile.
        settleUntil(() -> ((ViewGroup) form.findViewById(R.id.rv_picture)).getChildCount() == 2);
        ((TextView) form.findViewById(R.id.ds_content_edit)).setText("包装完好，效果不错");
        ((android.widget.RatingBar) form.findViewById(R.id.rb_star)).setRating(4f);
        ((View) viewWithText(form.findViewById(R.id.title_bar), "提交").getParent()).performClick();
        // Submitting moves the order to status 4, which is awaited before the saved comment is
        // read.
        settleUntil(() -> ParseQuery.getQuery("OPOrder").get(order.getObjectId()).getInt("status") == 4);

        ParseObject comment = ParseQuery.getQuery("OPProductComment").whereEqualTo("user", me).getFirst();
        assertEquals("包装完好，效果不错", comment.getString("content"));
        assertEquals(4, comment.getInt("score"));
        // The one picked picture must be uploaded into the comment's images list.
        assertEquals(1, comment.getList("images").size());
        assertEquals(product.getObjectId(), comment.getParseObject("product").getObjectId());
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(4, ParseQuery.getQuery("OPOrder").get(order.getObjectId()).getInt("status"));
    }

    // SHOP-18
    @Test
    public void refundRequestIsSavedAndLinkedToTheOrderProduct() throws Exception {
        final ParseUser me = signUpNewUser("secret1");
        final ParseObject product = saveProduct(unique("精华 "), 80.0);
        // Two pieces at 80.0 on a paid order, so the refund shown and saved must be 80.0 x 2 =
        // 160.0.
        final OrderItem order = saveOrder(me, product, 2, 1);
        final String orderProductId = ((ParseObject) order.getList("orderProducts").get(0)).getObjectId();
        // ReturnSelectActivity is started directly with the ids of the order and its first order
        // product.
        Intent apply = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ReturnSelectActivity.class)
                .putExtra("orderId", order.getObjectId()).putExtra("orderProductId", orderProductId);
        Activity select = Robolectric.buildActivity(ReturnSelectActivity.class, apply).setup().get();

        select.findViewById(R.id.refund_button).performClick();
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(ReturnCommitActivity.class.getName(), next.getComponent().getClassName());
        final Activity form = Robolectric.buildActivity(ReturnCommitActivity.class, next).setup().get();
        settleUntil(() -> form.findViewById(R.id.return_button).isEnabled()
                && ((TextView) form.findViewById(R.id.return_amount)).getText().toString().contains("160"));
        // The first tap has no description, so it must be refused with a toast before anything is
        // saved.
        form.findViewById(R.id.return_button).performClick();
        assertEquals("请填写退款说明!", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) form.findViewById(R.id.return_description)).setText("不想要了");
        form.findViewById(R.id.return_button).performClick();
        // Waits for both writes: the return saved, and the order product pointing back at it
        // through orderReturn.
        settleUntil(() -> ParseQuery.getQuery("OPOrderReturn").whereEqualTo("user", me).count() > 0
                && ParseQuery.getQuery("OPOrderProduct").get(orderProductId).getParseObject("orderReturn") != null);

        ParseObject saved = ParseQuery.getQuery("OPOrderReturn").whereEqualTo("user", me).getFirst();
        assertEquals(0, saved.getInt("status"));
        // A refund request starts at status 0 with needReturn false.
        assertEquals(false, saved.getBoolean("needReturn"));
        assertEquals("不想要了", saved.getString("content"));
        assertEquals(160.0, saved.getDouble("returnPrice"), 0.001);
        assertEquals(order.getObjectId(), saved.getParseObject("order").getObjectId());
        assertEquals(orderProductId, saved.getParseObject("orderProduct").getObjectId());
        assertEquals(saved.getObjectId(), ParseQuery.getQuery("OPOrderProduct").get(orderProductId).getParseObject("orderReturn").getObjectId());
    }

    // SHOP-21
    @Test
    public void groupBuyListShowsGroupProductsFromTheShopHome() throws Exception {
        final String title = unique("保温杯 ");
        ParseObject product = saveProduct(title, 89.0);
        ParseObject group = ParseObject.create("OPGroupProduct");
        group.put("product", product);
        group.put("groupPrice", 69.0);
        // personNum 1 makes the row label "1人团    去开团"; the title is prefixed with the product
        // country as "【日本】".
        group.put("personNum", 1);
        group.save();
        try {
            Activity home = Robolectric.buildActivity(OverseaShopHomeActivity.class).setup().get();
            home.findViewById(R.id.group_more).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(GroupListActivity.class.getName(), next.getComponent().getClassName());
            final Activity list = Robolectric.buildActivity(GroupListActivity.class, next).setup().get();
            settleUntil(() -> rowTexts(list.findViewById(R.id.list)).contains("【日本】" + title));

            View row = row(list.findViewById(R.id.list), "【日本】" + title);
            List<String> shown = texts(row);
            assertTrue(shown.toString(), shown.contains("￥69.0"));
            assertTrue(shown.toString(), shown.contains("单买价￥89.0"));
            assertTrue(shown.toString(), shown.contains("1人团    去开团"));
        } finally {
            // The group product is deleted in finally, so it does not stay in later tests' lists.
            group.delete();
        }
    }

    // SHOP-21: scrolled to its end, the group-buy list adds the next page after the first
    @Test
    public void groupBuyListLoadsItsSecondPageOnScroll() throws Exception {
        ParseObject product = saveProduct(unique("保温杯 "), 89.0);
        List<ParseObject> groups = new ArrayList<>();
        // 21 group products, one more than the first page of 20 the test waits for, so the scroll
        // must bring a second page.
        for (int i = 0; i < 21; i++) {
            ParseObject group = ParseObject.create("OPGroupProduct");
            group.put("product", product);
            group.put("groupPrice", 69.0);
            group.put("personNum", 99);
            groups.add(group);
        }
        ParseObject.saveAll(groups);
        made.addAll(groups);
        // Counts every OPGroupProduct on the backend, including rows from other tests, so the
        // expected size after one more page is min(total, 40).
        final int total = ParseQuery.getQuery("OPGroupProduct").count();

        Activity home = Robolectric.buildActivity(OverseaShopHomeActivity.class).setup().get();
        home.findViewById(R.id.group_more).performClick();
        final Activity list = Robolectric.buildActivity(GroupListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        final android.widget.ListView rows = ((com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView) list.findViewById(R.id.list)).getListView();
        // Footer views are subtracted so only data rows are compared with the page size.
        settleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getFooterViewsCount() == 20);
        layOut(list);
        // The user scrolls down until the list's end shows.
        settleUntil(() -> {
            // Scrolls 1000 pixels on every check until more than 20 data rows are present.
            rows.scrollListBy(1000);
            return rows.getAdapter().getCount() - rows.getFooterViewsCount() > 20;
        });

        assertEquals(Math.min(total, 40), rows.getAdapter().getCount() - rows.getFooterViewsCount());
    }

    // SHOP-12, SHOP-14, SHOP-17, SHOP-22: screens handed their order, product or address keep it when rotated
    @Test
    public void screensHandedAnOrderProductOrAddressKeepItWhenRotated() throws Exception {
        final ParseUser me = signUpNewUser("secret1");
        final String title = unique("枸杞 ");
        final ParseObject product = saveProduct(title, 30.0);
        final OrderItem order = saveOrder(me, product, 1, 3);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        OrderDetailActivity.startOrderDetail(caller, order);
        final ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        // recreate destroys and rebuilds the activity with its saved state; the rebuilt order
        // detail must show the product title again.
        detail.recreate();
        settleUntil(() -> texts(detail.get()).contains(title));
        assertTrue(texts(detail.get()).contains(title));
        leave(detail);

        OverseaCommentActivity.start(caller, order);
        // The comment list and comment form are only recreated and left; passing means rebuilding
        // them did not throw.
        leave(Robolectric.buildActivity(OverseaCommentActivity.class, shadowOf(caller).getNextStartedActivity()).setup().recreate());
        CommentCommitActivity.start(caller, (com.dorsatra.dzpy.model.OrderProduct) order.getList("orderProducts").get(0));
        leave(Robolectric.buildActivity(CommentCommitActivity.class, shadowOf(caller).getNextStartedActivity()).setup().recreate());
        OverseaProductDetailActivity.start(caller, product);
        ActivityController<OverseaProductDetailActivity> page = Robolectric.buildActivity(OverseaProductDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().recreate();
        settle();
        leave(page);

        // Restored by the system after the app was killed, with nothing handed over, they close.
        OverseaCommentActivity.start(caller, order);
        // Each screen is rebuilt as after process death without its extra, named here: orderItem,
        // target, goods, orderItem; each must finish instead of showing.
        assertTrue(restoredAfterProcessDeath(OverseaCommentActivity.class, "orderItem", shadowOf(caller).getNextStartedActivity()).isFinishing());
        OverseaProductDetailActivity.start(caller, product);
        assertTrue(restoredAfterProcessDeath(OverseaProductDetailActivity.class, "target", shadowOf(caller).getNextStartedActivity()).isFinishing());
        // The checkout is started for one piece of the product through the Goods model.
        CommitOrderActivity.startWithGoods(caller, new com.dorsatra.dzpy.model.Goods(1, (com.dorsatra.dzpy.model.ProductItem) product));
        assertTrue(restoredAfterProcessDeath(CommitOrderActivity.class, "goods", shadowOf(caller).getNextStartedActivity()).isFinishing());
        PayActivity.startPay(caller, order);
        assertTrue(restoredAfterProcessDeath(PayActivity.class, "orderItem", shadowOf(caller).getNextStartedActivity()).isFinishing());

        ParseObject address = saveAddress(me);
        // A location is added so the address form has a city to keep when the address is edited.
        address.put("location", "杭州市");
        address.save();
        AddressDetailActivity.start(caller, (com.dorsatra.dzpy.model.ParseAddress) address);
        final ActivityController<AddressDetailActivity> form = Robolectric.buildActivity(AddressDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        form.recreate();
        ((TextView) form.get().findViewById(R.id.ds_name_edit)).setText("韩梅梅");
        ((android.widget.CheckBox) form.get().findViewById(R.id.ds_is_selected)).setChecked(false);
        form.get().findViewById(R.id.btn_save).performClick();
        settleUntil(() -> form.get().isFinishing());
        List<ParseObject> addresses = ParseQuery.getQuery("OPAddress").whereEqualTo("user", me).find();
        // One OPAddress for the user afterwards shows the edit updated the existing row instead of
        // adding one.
        assertEquals(1, addresses.size());
        assertEquals("韩梅梅", addresses.get(0).getString("name"));
        leave(form);
    }

    static Activity checkoutFromDetail(String title) throws Exception {
        // Opens the product from the shop home and follows buy now into a built
        // CommitOrderActivity.
        Activity detail = openProductFromHome(title);
        detail.findViewById(R.id.buy_now).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(CommitOrderActivity.class, next).setup().get();
    }

    static String text(Activity activity, int id) {
        // Casts the view with this id to TextView and returns its text as a String.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // SHOP-10
    @Test
    public void checkoutAppliesTheCouponOnlyAboveItsLimitAndMarksItUsed() throws Exception {
        final ParseUser me = signUpNewUser("secret1");
        saveAddress(me);
        ParseObject coupon = null;
        // Two coupons, with worth = limit / 5: limit 100 worth 20 and limit 50 worth 10. The loop
        // leaves coupon holding the limit-50 one.
        for (int limit : new int[] {100, 50}) {
            ParseObject template = ParseObject.create("PYCouponTemplate");
            template.put("worth", limit / 5);
            template.put("limitPrice", limit);
            template.put("isNoMore", false);
            template.put("from", "seagou");
            // The validity window runs from one day before now to one day after, so both coupons
            // are current.
            template.put("validityBegin", new java.util.Date(System.currentTimeMillis() - 86400000L));
            template.put("validityEnd", new java.util.Date(System.currentTimeMillis() + 86400000L));
            template.save();
            coupon = ParseObject.create("PYCoupon");
            coupon.put("couponTemplate", template);
            coupon.put("user", me);
            coupon.save();
        }
        final String title = unique("维生素D ");
        saveProduct(title, 30.0);

        final Activity checkout = checkoutFromDetail(title);
        // One piece at 30.0 is below both limits, so no coupon applies and the total stays
        // "￥30.0".
        settleUntil(() -> "暂无优惠券可用".equals(text(checkout, R.id.tv_coupon_worth)));
        assertEquals("￥30.0", text(checkout, R.id.tv_pay_total));

        // Two pieces make 60.0, which clears the 50 limit but not 100. The 10.0 coupon applies,
        // leaving 60.0 - 10.0 = 50.0.
        checkout.findViewById(R.id.btn_plus).performClick();
        settleUntil(() -> "￥10.0".equals(text(checkout, R.id.tv_coupon_worth)));
        assertEquals("￥50.0", text(checkout, R.id.tv_pay_total));
        checkout.findViewById(R.id.tv_coupon_worth).performClick();
        Intent pick = shadowOf(checkout).getNextStartedActivity();
        final Activity coupons = Robolectric.buildActivity(GoodsCouponActivity.class, pick).setup().get();
        // Both coupons are listed; the limit-50 one is picked by its "满50.0元可用" text.
        settleUntil(() -> rows(coupons.findViewById(R.id.list)).size() == 2);
        row(coupons.findViewById(R.id.list), "满50.0元可用").findViewById(R.id.vg_coupon_left).performClick();
        // The coupon screen's result code and intent are passed back to the checkout as the answer
        // to its pick intent.
        shadowOf(checkout).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // The pick keeps the discount already shown, so the pay total is still 50.0.
        assertEquals("￥50.0", text(checkout, R.id.tv_pay_total));
        payConfirmed(checkout);
        settleUntil(() -> ParseQuery.getQuery("OPOrder").whereEqualTo("user", me).whereEqualTo("status", 1).count() > 0);

        ParseObject order = ParseQuery.getQuery("OPOrder").whereEqualTo("user", me).getFirst();
        assertEquals(1, order.getInt("status"));
        assertEquals(50.0, order.getDouble("payPrice"), 0.001);
        // totalPrice keeps the 60.0 before the discount, while payPrice holds the 50.0 paid.
        assertEquals(60.0, order.getDouble("totalPrice"), 0.001);
        assertEquals(coupon.getObjectId(), order.getParseObject("coupon").getObjectId());
        ParseObject used = ParseQuery.getQuery("PYCoupon").get(coupon.getObjectId());
        // The coupon is marked used by linking it to the order and setting useDate.
        assertEquals(order.getObjectId(), used.getParseObject("order").getObjectId());
        assertNotNull(used.getDate("useDate"));
    }

    // SHOP-08: with a coupon applied, a quantity change shows the totals less the discount.
    @Test
    public void checkoutQuantityChangeKeepsTheCouponDiscountInTheTotals() throws Exception {
        final ParseUser me = signUpNewUser("secret1");
        saveAddress(me);
        ParseObject template = ParseObject.create("PYCouponTemplate");
        // A single coupon worth 10 above 50.0.
        template.put("worth", 10);
        template.put("limitPrice", 50);
        template.put("isNoMore", false);
        template.put("from", "seagou");
        template.put("validityBegin", new java.util.Date(System.currentTimeMillis() - 86400000L));
        template.put("validityEnd", new java.util.Date(System.currentTimeMillis() + 86400000L));
        template.save();
        ParseObject coupon = ParseObject.create("PYCoupon");
        coupon.put("couponTemplate", template);
        coupon.put("user", me);
        coupon.save();
        final String title = unique("维生素E ");
        saveProduct(title, 30.0);

        final Activity checkout = checkoutFromDetail(title);
        // Two pieces at 30.0 clear the limit: 60.0 - 10.0 = 50.0.
        checkout.findViewById(R.id.btn_plus).performClick();
        settleUntil(() -> "￥10.0".equals(text(checkout, R.id.tv_coupon_worth)));
        assertEquals("￥50.0", text(checkout, R.id.tv_pay_total));

        // A third piece gives 90.0, and both totals must show 90.0 - 10.0 = 80.0, not the raw
        // 90.0.
        checkout.findViewById(R.id.btn_plus).performClick();
        assertEquals("￥80.0", text(checkout, R.id.tv_total));
        assertEquals("￥80.0", text(checkout, R.id.tv_pay_total));
    }

    // SHOP-08
    @Test
    public void checkoutKeepsAtLeastOnePieceAndWantsAnAddress() throws Exception {
        // No address is saved, so the checkout shows its no-address panel.
        final ParseUser me = signUpNewUser("secret1");
        final String title = unique("护手霜 ");
        saveProduct(title, 18.0);
        final Activity checkout = checkoutFromDetail(title);
        settleUntil(() -> checkout.findViewById(R.id.rl_no_address).getVisibility() == View.VISIBLE);

        // At quantity 1 minus is refused with a toast, and the quantity stays at 1.
        checkout.findViewById(R.id.btn_minus).performClick();
        assertEquals("数量不能再减少!", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(checkout, R.id.tv_quantity));
        // Paying without an address is refused with a toast, and no order is saved for the user.
        checkout.findViewById(R.id.tv_go_to_pay).performClick();
        settleUntil(() -> true);
        assertEquals("地址不能为空!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ParseQuery.getQuery("OPOrder").whereEqualTo("user", me).count());
    }

    // SHOP-12
    @Test
    public void addressFormAsksForEachFieldBeforeSaving() throws Exception {
        final ParseUser me = signUpNewUser("secret1");
        // Built with no extras, so the form starts empty as for a new address.
        Activity form = Robolectric.buildActivity(AddressDetailActivity.class).setup().get();

        // Each save with a field missing shows the toast for the first missing field in order:
        // name, mobile, then area.
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("收货人不能为空!", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.ds_name_edit)).setText("韩梅梅");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("手机号不能为空!", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.ds_mobile_edit)).setText("13900000000");
        ((TextView) form.findViewById(R.id.ds_address_edit)).setText("文三路1号");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择区域!", ShadowToast.getTextOfLatestToast());
        settleUntil(() -> true);
        // None of the refused saves reached the backend, and the form stays open.
        assertEquals(0, ParseQuery.getQuery("OPAddress").whereEqualTo("user", me).count());
        assertTrue(!form.isFinishing());
    }

    // SHOP-11
    @Test
    public void weChatPaymentCannotBeMadeOnThisDeviceAndTheOrderStaysUnpaid() throws Exception {
        final ParseUser me = signUpNewUser("secret1");
        final OrderItem order = saveOrder(me, saveProduct(unique("牙线 "), 40.0), 1, 0);
        Activity orders = myOrders();
        row(orderList(orders), "去付款").findViewById(R.id.commit).performClick();
        Activity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();

        // Choosing the WeChat channel on a device without WeChat ends in a "未安装微信" toast, and the
        // order stays unpaid.
        pay.findViewById(R.id.wx).performClick();
        pay.findViewById(R.id.pay_button).performClick();
        settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ParseQuery.getQuery("OPOrder").get(order.getObjectId()).getInt("status"));
    }

    static ParseObject productType(String title) throws Exception {
        // Reuses the first OPProductType with this title, creating one only when none exists, so
        // repeated runs do not add a type each time.
        List<ParseObject> found = ParseQuery.getQuery("OPProductType").whereEqualTo("title", title).find();
        ParseObject type = found.isEmpty() ? null : found.get(0);
        if (type == null) {
            type = ParseObject.create("OPProductType");
            type.put("title", title);
            type.save();
        }
        return type;
    }

    // SHOP-02
    @Test
    public void categoryTileListsTheProductsOfItsType() throws Exception {
        final String health = unique("鱼肝油 ");
        final String home = unique("洗衣液 ");
        ParseObject a = saveProduct(health, 66.0);
        // The two products get different types; the category tile must list only the one of its
        // type.
        a.put("type", productType("营养保健"));
        a.save();
        ParseObject b = saveProduct(home, 22.0);
        b.put("type", productType("家居日化"));
        b.save();
        Activity shop = Robolectric.buildActivity(OverseaShopHomeActivity.class).setup().get();

        // The class_antr tile must start its category screen with name "营养保健".
        shop.findViewById(R.id.class_antr).performClick();
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals("营养保健", next.getStringExtra("name"));
        final Activity category = Robolectric.buildActivity(GoodsTypeActivity.class, next).setup().get();
        settleUntil(() -> rowTexts(category.findViewById(R.id.list)).contains(health));

        List<String> shown = rowTexts(category.findViewById(R.id.list));
        assertTrue(shown.toString(), shown.contains(health));
        assertTrue(shown.toString(), !shown.contains(home));
    }

    // SHOP-03
    @Test
    public void searchFindsProductsByTitle() throws Exception {
        // The unique word sits inside the title, so a search for it can only find this product by
        // part of its title; other shares the price but not the word.
        final String word = unique("搜");
        final String title = "澳洲" + word + "羊奶粉";
        saveProduct(title, 158.0);
        final String other = unique("别的 ");
        saveProduct(other, 158.0);
        Activity shop = Robolectric.buildActivity(OverseaShopHomeActivity.class).setup().get();
        shop.findViewById(R.id.search_bar).performClick();
        final Activity search = Robolectric.buildActivity(OverseaSearchActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();

        ((TextView) search.findViewById(R.id.search_input)).setText(word);
        search.findViewById(R.id.search_button).performClick();
        settleUntil(() -> search.findViewById(R.id.list) != null && rowTexts(search.findViewById(R.id.list)).contains(title));

        List<String> shown = rowTexts(search.findViewById(R.id.list));
        assertTrue(shown.toString(), shown.contains(title));
        assertTrue(shown.toString(), !shown.contains(other));
    }

    // SHOP-14, SHOP-15
    @Test
    public void orderRowOpensItsDetailWhereReceiptIsConfirmed() throws Exception {
        final ParseUser me = signUpNewUser("secret1");
        final String title = unique("咖啡 ");
        // Status 2 is shipped; the detail screen's right button is expected to read "确认收货".
        final OrderItem order = saveOrder(me, saveProduct(title, 40.0), 1, 2);
        Activity orders = myOrders();

        row(orderList(orders), title).performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        final Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        settleUntil(() -> texts(detail).contains(title));
        List<String> shown = texts(detail);
        assertTrue(shown.toString(), shown.contains("李雷"));
        assertTrue(shown.toString(), shown.contains("浙江省杭州市西湖区文三路1号"));
        assertTrue(shown.toString(), shown.contains("￥40.0"));
        assertEquals("确认收货", ((StrokeColorText) detail.findViewById(R.id.right_button)).getText());

        detail.findViewById(R.id.right_button).performClick();
        // Confirming receipt in the dialog moves the order to status 3 and sets the detail's
        // result code to 400.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        settleUntil(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(3, ParseQuery.getQuery("OPOrder").get(order.getObjectId()).getInt("status"));
        assertEquals(400, shadowOf(detail).getResultCode());
    }

    static ParseObject saveReturn(ParseUser user, OrderItem order, int status) throws Exception {
        // Saves an OPOrderReturn for the order's first product, refunding the whole payPrice.
        ParseObject request = ParseObject.create("OPOrderReturn");
        request.put("user", user);
        request.put("order", order);
        request.put("orderProduct", order.getList("orderProducts").get(0));
        request.put("returnPrice", order.getDouble("payPrice"));
        request.put("status", status);
        request.put("needReturn", false);
        request.put("content", "不想要了");
        request.save();
        return request;
    }

    // SHOP-20
    @Test
    public void myReturnsCancelsAnUnhandledRequestButNotOneAlreadyAgreed() throws Exception {
        final ParseUser me = signUpNewUser("secret1");
        final String title = unique("香水 ");
        final String agreedTitle = unique("口红 ");
        // The first request is unhandled (status 0) and the second already agreed (status 1).
        final ParseObject open = saveReturn(me, saveOrder(me, saveProduct(title, 120.0), 1, 1), 0);
        saveReturn(me, saveOrder(me, saveProduct(agreedTitle, 90.0), 1, 1), 1);
        final Activity returns = Robolectric.buildActivity(MyReturnOrderActivity.class).setup().get();
        settleUntil(() -> rowTexts(returns.findViewById(R.id.list_view)).contains(agreedTitle));
        // The refund sum shown for the open request equals its payPrice, 120.0.
        assertTrue(rowTexts(returns.findViewById(R.id.list_view)).contains("共需退款：￥120.0"));

        // Cancelling the agreed request is refused with a toast and no dialog.
        row(returns.findViewById(R.id.list_view), agreedTitle).findViewById(R.id.cancel).performClick();
        settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已经处理，无法取消，有疑问请联系客服", ShadowToast.getTextOfLatestToast());

        // Cancelling the open one asks for confirmation; after it the row leaves the list and the
        // request is deleted, leaving one for the user.
        row(returns.findViewById(R.id.list_view), title).findViewById(R.id.cancel).performClick();
        settleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        settleUntil(() -> !rowTexts(returns.findViewById(R.id.list_view)).contains(title));

        assertEquals(0, ParseQuery.getQuery("OPOrderReturn").whereEqualTo("objectId", open.getObjectId()).count());
        assertEquals(1, ParseQuery.getQuery("OPOrderReturn").whereEqualTo("user", me).count());
        assertTrue(!rowTexts(returns.findViewById(R.id.list_view)).contains(title));
    }

    /** The shown view with this text, or the nearest clickable view around it, clicked. */
    static void clickText(View root, String text) {
        // Finds the view by exact text and climbs to the nearest ancestor with a click listener,
        // so a text inside a clickable container can be clicked.
        View v = viewWithText(root, text);
        assertNotNull("shown: " + text, v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    // SHOP-09
    @Test
    public void staffCodeScannedAtCheckoutTakesThePharmacyDiscountIntoTheOrder() throws Exception {
        final ParseUser staff = signUpNewUser("secret1");
        ParseObject pharmacy = ParseObject.create("PYPharmacy");
        pharmacy.put("name", unique("药房 "));
        // The staff user is a member of the pharmacy, whose favorablePrice 5.0 the checkout should
        // take off.
        pharmacy.getRelation("members").add(staff);
        pharmacy.put("favorablePrice", 5.0);
        pharmacy.save();
        // A second sign-up makes me the buyer, while staff stays only a pharmacy member.
        final ParseUser me = signUpNewUser("secret1");
        saveAddress(me);
        final String title = unique("维生素E ");
        saveProduct(title, 30.0);
        final Activity checkout = checkoutFromDetail(title);
        settleUntil(() -> "李雷".equals(text(checkout, R.id.tv_name)));

        checkout.findViewById(R.id.tv_pharmacy_code).performClick();
        // Tapping the pharmacy code field shows a choice whose "扫一扫" option starts ScanActivity
        // for a result.
        clickText(checkout.getWindow().getDecorView(), "扫一扫");
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(checkout).getNextStartedActivityForResult();
        assertEquals(com.dorsatra.dzpy.activity.ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        java.io.File qr = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "staff_qr.png");
        // Encodes the staff user's objectId into a 200x200 QR code image in the cache dir.
        assertTrue(com.dorsatra.dzpy.utils.QrCodeUtils.encodeQrCode(staff.getObjectId(), 200, 200, null, qr.getAbsolutePath()));
        // The system property is set only while the scanner runs and is cleared in finally, so
        // later tests do not see it.
        System.setProperty("zxing.scan.image", qr.getPath());
        // The camera permission is granted so the scanner does not stop at a permission check.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity scanner;
        try {
            scanner = Robolectric.buildActivity(com.dorsatra.dzpy.activity.ScanActivity.class, scan.intent).setup().get();
            android.view.SurfaceView preview = (android.view.SurfaceView) scanner.findViewById(R.id.preview_view);
            ((com.dorsatra.dzpy.activity.ScanActivity) scanner).surfaceCreated(preview.getHolder());
            settleUntil(() -> scanner.isFinishing());
        } finally {
            System.clearProperty("zxing.scan.image");
        }
        // The scanner's result is passed back to the checkout as the answer to its scan intent.
        shadowOf(checkout).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // Discount 5.0 off 30.0 gives a pay total of 25.0; both texts must show before the order
        // is placed.
        settleUntil(() -> "￥5.0".equals(text(checkout, R.id.tv_pharmacy_code)) && "￥25.0".equals(text(checkout, R.id.tv_pay_total)));

        assertEquals("￥5.0", text(checkout, R.id.tv_pharmacy_code));
        assertEquals("￥25.0", text(checkout, R.id.tv_pay_total));
        checkout.findViewById(R.id.tv_go_to_pay).performClick();
        settleUntil(() -> ParseQuery.getQuery("OPOrder").whereEqualTo("user", me).count() > 0);
        ParseObject order = ParseQuery.getQuery("OPOrder").whereEqualTo("user", me).getFirst();
        assertEquals(25.0, order.getDouble("payPrice"), 0.001);
        // The order records both the pharmacy and the scanned staff user as saleUser.
        assertEquals(pharmacy.getObjectId(), order.getParseObject("pharmacy").getObjectId());
        assertEquals(staff.getObjectId(), order.getParseObject("saleUser").getObjectId());
    }

    // SHOP-19
    @Test
    public void returnProgressShowsTheStepsAndItsServiceButtonDials() throws Exception {
        final ParseUser me = signUpNewUser("secret1");
        final String title = unique("乳液 ");
        OrderItem order = saveOrder(me, saveProduct(title, 120.0), 1, 1);
        ParseObject step = ParseObject.create("OPOrderReturnProgress");
        step.put("content", "退货申请已提交,请等待工作人员审核");
        step.put("status", true);
        step.save();
        ParseObject request = saveReturn(me, order, 0);
        // The step is appended to the request's returnProgress array, and the order product points
        // to the request, so both sides of the link exist.
        request.add("returnProgress", step);
        request.save();
        ParseObject orderProduct = (ParseObject) order.getList("orderProducts").get(0);
        orderProduct.put("orderReturn", request);
        orderProduct.save();
        final Activity returns = Robolectric.buildActivity(MyReturnOrderActivity.class).setup().get();
        settleUntil(() -> rowTexts(returns.findViewById(R.id.list_view)).contains(title));

        row(returns.findViewById(R.id.list_view), title).performClick();
        Intent next = shadowOf(returns).getNextStartedActivity();
        assertEquals(com.dorsatra.dzpy.activity.business.SaleReturnActivity.class.getName(), next.getComponent().getClassName());
        final Activity progress = Robolectric.buildActivity(com.dorsatra.dzpy.activity.business.SaleReturnActivity.class, next).setup().get();
        settleUntil(() -> texts(progress).contains("退货申请已提交,请等待工作人员审核"));
        // The refund amount is the payPrice of 120.0 copied by saveReturn.
        assertEquals("应退金额: ￥120.0", text(progress, R.id.refund_amount));
        assertTrue(texts(progress).contains(title));

        // The cancel button of the progress screen opens CallActivity, whose call button must
        // start a dial intent with the service number.
        progress.findViewById(R.id.cancel_button).performClick();
        next = shadowOf(progress).getNextStartedActivity();
        assertEquals(com.dorsatra.dzpy.activity.business.CallActivity.class.getName(), next.getComponent().getClassName());
        Activity call = Robolectric.buildActivity(com.dorsatra.dzpy.activity.business.CallActivity.class, next).setup().get();
        call.findViewById(R.id.btn_call).performClick();
        Intent dial = shadowOf(call).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02100000000", dial.getData().toString());
    }

    static ParseObject saveGroupProduct(ParseObject product, double groupPrice, int personNum) throws Exception {
        // Saves an OPGroupProduct offering the product at groupPrice to groups of personNum
        // people.
        ParseObject group = ParseObject.create("OPGroupProduct");
        group.put("product", product);
        group.put("groupPrice", groupPrice);
        group.put("personNum", personNum);
        group.save();
        return group;
    }

    /** A group of the leader's, opened with one paid order and lacking one more member. */
    static ParseObject saveOpenGroup(ParseUser leader, ParseObject product, ParseObject group) throws Exception {
        // The leader's group starts with a paid order (status 1), empty users and orders lists,
        // lackNum 1 and status "group".
        ParseObject open = ParseObject.create("OPGroupOrder");
        open.put("order", saveOrder(leader, product, 1, 1));
        open.put("user", leader);
        open.put("users", new ArrayList<ParseUser>());
        open.put("orders", new ArrayList<ParseObject>());
        open.put("groupProduct", group);
        open.put("lackNum", 1);
        open.put("status", "group");
        open.save();
        return open;
    }

    /** The group product's page, opened from its row of the group-buy list. */
    static Activity openGroupFromList(String title) throws Exception {
        // The group list is built directly, without the shop home; its rows prefix the title with
        // "【日本】", the country saveProduct sets.
        final Activity list = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        settleUntil(() -> rowTexts(list.findViewById(R.id.list)).contains("【日本】" + title));
        row(list.findViewById(R.id.list), "【日本】" + title).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(OverseaProductDetailActivity.class.getName(), next.getComponent().getClassName());
        final Activity detail = Robolectric.buildActivity(OverseaProductDetailActivity.class, next).setup().get();
        settleUntil(() -> texts(detail).contains(title));
        return detail;
    }

    /** From the checkout, 去付款 to the payment screen, whose payment the Ping++ test hook confirms. */
    static void payConfirmed(final Activity checkout) throws Exception {
        // Waits for the default address name, so a test that saved none would wait here without
        // paying.
        settleUntil(() -> "李雷".equals(text(checkout, R.id.tv_name)));
        checkout.findViewById(R.id.tv_go_to_pay).performClick();
        settleUntil(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        Intent pay = shadowOf(checkout).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The result is set only after the checkout has started the pay screen, just before pay is
        // tapped on a freshly built PayActivity.
        Pingpp.setNextResultForTest("success");
        Robolectric.buildActivity(PayActivity.class, pay).setup().get().findViewById(R.id.pay_button).performClick();
    }

    // SHOP-22
    @Test
    public void groupBuyStartedAndPaidOpensAGroupWaitingForTheOthers() throws Exception {
        final ParseUser me = signUpNewUser("secret1");
        saveAddress(me);
        final String title = unique("电动牙刷 ");
        // A group of 3 at 149.0 for a product selling at 199.0.
        final ParseObject group = saveGroupProduct(saveProduct(title, 199.0), 149.0, 3);
        try {
            Activity detail = openGroupFromList(title);
            List<String> shown = texts(detail);
            assertTrue(shown.toString(), shown.contains("3人团"));
            assertTrue(shown.toString(), shown.contains("￥149.0"));

            detail.findViewById(R.id.buy_now).performClick();
            Intent next = shadowOf(detail).getNextStartedActivity();
            assertEquals(CommitOrderActivity.class.getName(), next.getComponent().getClassName());
            final Activity checkout = Robolectric.buildActivity(CommitOrderActivity.class, next).setup().get();
            // Buying from the group page charges the group price, not the sale price.
            assertEquals("￥149.0", text(checkout, R.id.tv_pay_total));
            payConfirmed(checkout);
            settleUntil(() -> ParseQuery.getQuery("OPGroupOrder").whereEqualTo("user", me).count() > 0);
            // the order is linked to its group order by a later save
            settleUntil(() -> ParseQuery.getQuery("OPOrder").whereEqualTo("user", me).whereExists("groupOrder").count() > 0);

            ParseObject opened = ParseQuery.getQuery("OPGroupOrder").whereEqualTo("user", me).getFirst();
            assertEquals("group", opened.getString("status"));
            // The buyer opens the group, so it lacks 3 - 1 = 2 more people.
            assertEquals(2, opened.getInt("lackNum"));
            assertEquals(group.getObjectId(), opened.getParseObject("groupProduct").getObjectId());
            ParseObject order = ParseQuery.getQuery("OPOrder").whereEqualTo("user", me).getFirst();
            assertEquals(1, order.getInt("status"));
            assertEquals(149.0, order.getDouble("payPrice"), 0.001);
            assertEquals(opened.getObjectId(), order.getParseObject("groupOrder").getObjectId());
        } finally {
            group.delete();
        }
    }

    // SHOP-23
    @Test
    public void joiningAnOpenGroupFromTheProductPageFillsIt() throws Exception {
        final ParseUser leader = signUpNewUser("secret1");
        // The leader's nickname is what the open group row must show.
        leader.put("nickname", "Li Lei");
        leader.save();
        final String title = unique("按摩仪 ");
        final ParseObject product = saveProduct(title, 299.0);
        final ParseObject group = saveGroupProduct(product, 199.0, 2);
        final ParseObject open = saveOpenGroup(leader, product, group);
        final ParseUser me = signUpNewUser("secret1");
        saveAddress(me);
        try {
            final Activity detail = openGroupFromList(title);
            // "还差1人成团" comes from the lackNum of 1 saved by saveOpenGroup.
            settleUntil(() -> texts(detail).contains("还差1人成团"));
            View openGroup = detail.findViewById(R.id.group_countdown_1);
            assertTrue(texts(openGroup).toString(), texts(openGroup).contains("Li Lei"));

            openGroup.findViewById(R.id.group_item).performClick();
            Intent next = shadowOf(detail).getNextStartedActivity();
            assertEquals(JoinGroupActivity.class.getName(), next.getComponent().getClassName());
            // The group row starts JoinGroupActivity with this group order's id.
            assertEquals(open.getObjectId(), next.getStringExtra("groupOrderId"));
            final Activity join = Robolectric.buildActivity(JoinGroupActivity.class, next).setup().get();
            settleUntil(() -> "我要参团".equals(((StrokeColorText) join.findViewById(R.id.action_button)).getText()));
            join.findViewById(R.id.action_button).performClick();
            next = shadowOf(join).getNextStartedActivity();
            assertEquals(CommitOrderActivity.class.getName(), next.getComponent().getClassName());
            final Activity checkout = Robolectric.buildActivity(CommitOrderActivity.class, next).setup().get();
            assertEquals("￥199.0", text(checkout, R.id.tv_pay_total));
            payConfirmed(checkout);
            // Joining fills the group: status "success", lackNum 0, and me as the first joined
            // user.
            settleUntil(() -> "success".equals(ParseQuery.getQuery("OPGroupOrder").get(open.getObjectId()).getString("status")));

            ParseObject full = ParseQuery.getQuery("OPGroupOrder").get(open.getObjectId());
            assertEquals("success", full.getString("status"));
            assertEquals(0, full.getInt("lackNum"));
            assertEquals(me.getObjectId(), ((ParseObject) full.getList("users").get(0)).getObjectId());
        } finally {
            group.delete();
        }
    }

    // SHOP-23
    @Test
    public void groupShareTappedBeforeTheGroupHasLoadedKeepsTheScreenOpen() throws Exception {
        final ParseUser leader = signUpNewUser("secret1");
        final ParseObject product = saveProduct(unique("按摩仪 "), 299.0);
        final ParseObject group = saveGroupProduct(product, 199.0, 2);
        // Recorded in made instead of deleted in a finally block.
        made.add(group);
        final ParseObject open = saveOpenGroup(leader, product, group);
        signUpNewUser("secret1");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), JoinGroupActivity.class)
                .putExtra("groupOrderId", open.getObjectId());
        org.robolectric.android.controller.ActivityController<JoinGroupActivity> screen =
                Robolectric.buildActivity(JoinGroupActivity.class, intent).create();
        final Activity join = screen.get();

        ((com.dorsatra.dzpy.widget.TitleBarView) join.findViewById(R.id.title_bar_view)).getRightView().performClick();
        // The rest of the lifecycle runs after the tap; the screen must still load and offer
        // "我要参团".
        screen.start().postCreate(null).resume().visible();
        settleUntil(() -> "我要参团".equals(((StrokeColorText) join.findViewById(R.id.action_button)).getText()));
        assertEquals("我要参团", ((StrokeColorText) join.findViewById(R.id.action_button)).getText());
    }

    // SHOP-24
    @Test
    public void flashSaleListShowsTheRunningSaleWithItsPrice() throws Exception {
        final String title = unique("面膜 ");
        ParseObject sale = ParseObject.create("OPSeckill");
        sale.put("product", saveProduct(title, 49.0));
        sale.put("price", 9.9);
        // Started a year ago and ending in an hour, so the sale is running.
        sale.put("targetTime", new java.util.Date(System.currentTimeMillis() - 365L * 86400000L));
        sale.put("endTime", new java.util.Date(System.currentTimeMillis() + 3600000L));
        sale.save();
        try {
            final Activity list = Robolectric.buildActivity(com.dorsatra.dzpy.activity.business.SeckillActivity.class).setup().get();
            settleUntil(() -> rowTexts(list.findViewById(R.id.list)).contains(title));

            View row = row(list.findViewById(R.id.list), title);
            List<String> shown = texts(row);
            assertTrue(shown.toString(), shown.contains("秒杀价:￥9.9"));
            assertTrue(shown.toString(), shown.contains("￥49.0"));
            // Tapping the row's right text on a running sale shows "购买".
            row.findViewById(R.id.right_text).performClick();
            assertEquals("购买", ShadowToast.getTextOfLatestToast());
        } finally {
            sale.delete();
        }
    }

    // SHOP-24
    @Test
    public void flashSaleWithNoStartTimeSaysNotStartedWhenTapped() throws Exception {
        final String title = unique("面膜 ");
        ParseObject sale = ParseObject.create("OPSeckill");
        sale.put("product", saveProduct(title, 49.0));
        // No targetTime or endTime is set, and tapping must report the sale as not started
        // ("未开始").
        sale.put("price", 9.9);
        sale.save();
        try {
            final Activity list = Robolectric.buildActivity(com.dorsatra.dzpy.activity.business.SeckillActivity.class).setup().get();
            settleUntil(() -> rowTexts(list.findViewById(R.id.list)).contains(title));

            row(list.findViewById(R.id.list), title).findViewById(R.id.right_text).performClick();
            assertEquals("未开始", ShadowToast.getTextOfLatestToast());
        } finally {
            sale.delete();
        }
    }

    /** The list of one page of the favourites screen. */
    static View favoritePage(Activity favorites, int page) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) favorites.findViewById(R.id.viewPager);
        android.support.v4.app.Fragment tab = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        // The page's fragment is taken from the pager adapter; null until that fragment has a
        // view.
        return tab.getView() == null ? null : tab.getView().findViewById(R.id.refresh_layout);
    }

    // SHOP-25
    @Test
    public void favouritesListProductsAndGroupProductsOnTheirOwnTabs() throws Exception {
        final ParseUser me = signUpNewUser("secret1");
        final String wanted = unique("洗面奶 ");
        final String grouped = unique("吹风机 ");
        ParseObject product = saveProduct(wanted, 59.0);
        ParseObject group = saveGroupProduct(saveProduct(grouped, 299.0), 239.0, 2);
        // One favourite points at a product and the other at a group product; each must appear
        // only on its own tab, 0 or 1.
        ParseObject a = ParseObject.create("OPFavorites");
        a.put("user", me);
        a.put("product", product);
        a.save();
        ParseObject b = ParseObject.create("OPFavorites");
        b.put("user", me);
        b.put("groupProduct", group);
        b.save();
        try {
            final Activity favorites = Robolectric.buildActivity(com.dorsatra.dzpy.activity.MyFavoriteActivity.class).setup().get();
            settleUntil(() -> rowTexts(favoritePage(favorites, 0)).contains(wanted)
                    && rowTexts(favoritePage(favorites, 1)).contains("【日本】" + grouped));

            assertTrue(!rowTexts(favoritePage(favorites, 0)).contains("【日本】" + grouped));
            List<String> groupRows = rowTexts(favoritePage(favorites, 1));
            assertTrue(groupRows.toString(), !groupRows.contains(wanted));
            assertTrue(groupRows.toString(), groupRows.contains("￥239.0"));
            // The group product's row opens the product detail screen.
            row(favoritePage(favorites, 1), "【日本】" + grouped).performClick();
            Intent next = shadowOf(favorites).getNextStartedActivity();
            assertEquals(OverseaProductDetailActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            group.delete();
        }
    }
}
