/*
 * Builds the order-confirmation screen for one of four entry modes: cart items, a single goods
 * item, a spec item, or a group purchase. A caller sets the static mode and input fields through
 * one of the start methods, which then launches the screen. onCreate reads those fields, fills
 * goodsList, shows the totals and starts background Parse queries for the default address and a
 * matching coupon. Clicks change the quantity, open the address, coupon and pharmacy-code pickers,
 * or submit the order through an Rx chain. Picker results return through onActivityResult, keyed
 * by request code. finish clears the static goods, cart and group fields.
 */
package com.dorsatra.dzpy.activity.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.linearlistview.LinearListView;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.model.CouponItem;
import com.dorsatra.dzpy.model.Goods;
import com.dorsatra.dzpy.model.OrderItem;
import com.dorsatra.dzpy.model.ParseAddress;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.model.ShopCarItem;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.QrCodeUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommitOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values for mode. They choose which branch of onCreate fills the list and which payment path
     * tv_go_to_pay takes.
     */
    public static int MODE_CART = 0;
    public static int MODE_SINGLE = 1;
    public static int MODE_SPEC = 2;
    public static int MODE_GROUP = 3;
    // Order source, set by the static start methods before the activity is launched.
    static int mode = MODE_SINGLE;

    /**
     * Inputs are passed through static fields rather than Intent extras, so a start method must
     * set them before launching; finish resets them.
     */
    static List<ShopCarItem> shopCarItems;
    private static Goods goods;
    /**
     * Fixed price shown as the total in spec and group modes, in place of the calcTotal sum.
     */
    static float goodsPrice;
    static String groupOrderId;
    static String groupTitle;
    /**
     * Passed on to PayActivity.startGroupPay, and only in spec mode.
     */
    static int specIndex;

    private LinearListView listGoods;
    private TextView tvQuantity, tvGoodsCount;
    TextView tvName, tvAddress, tvMobile, tvTotal, tvPharmacyCode, tvPayTotal, tvDiscount, tvCouponWorth;

    List<Goods> goodsList = new ArrayList<Goods>();
    private CommitGoodsAdapter goodsAdapter;
    private Intent intent;
    String receiverName, receiverMobile;
    String city, address;

    Dialog loadingDialog;

    /**
     * Non-null means an order already exists. The pay button then goes straight to payment instead
     * of creating another order, and a back press reports result 200.
     */
    OrderItem orderItem;
    PharmacyItem pharmacy;
    /**
     * Set from the coupon picker result (request 600); couponWorth is subtracted from the price
     * passed to loadCoupons.
     */
    ParseObject couponObject;
    float couponWorth;

    /**
     * Amount subtracted from the displayed totals. Case 600 recomputes it as preDiscount plus the
     * chosen coupon's worth.
     */
    float discount = 0;
    float unusedAmount = 0;
    float preDiscount;

    AlertView shopStaffSheet;
    ParseUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes at once when the needed static input is null, for example after finish has
        // cleared it. Cart mode needs shopCarItems; every other mode needs goods.
        if (mode == MODE_CART ? shopCarItems == null : goods == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_commit_order);
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBar);
        titleBarView.setOnLeftClickListener(new OrderCloseListener(this));
        titleBarView.setTitle("确定订单");
        // This only starts the query; the result is handled later by AddressQueryCallback.
        loadDefaultAddress();
        listGoods = (LinearListView) findViewById(R.id.list_goods);
        tvQuantity = (TextView) findViewById(R.id.tv_quantity);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvMobile = (TextView) findViewById(R.id.tv_mobile);
        tvGoodsCount = (TextView) findViewById(R.id.tv_goods_count);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        tvPharmacyCode = (TextView) findViewById(R.id.tv_pharmacy_code);
        tvPayTotal = (TextView) findViewById(R.id.tv_pay_total);
        tvDiscount = (TextView) findViewById(R.id.tv_discount);
        tvCouponWorth = (TextView) findViewById(R.id.tv_coupon_worth);
        // Cart mode hides the quantity stepper because the list holds several items. Here discount
        // and couponWorth are still 0, so both totals show the raw calcTotal sum.
        if (mode == MODE_CART) {
            findViewById(R.id.layout_quantity).setVisibility(View.GONE);
            goodsList.addAll(Goods.convert2Goods(shopCarItems));
            tvTotal.setText("￥" + (calcTotal(goodsList) - discount));
            tvPayTotal.setText("￥" + (calcTotal(goodsList) - discount));
            loadCoupons(calcTotal(goodsList) - couponWorth);
        } else {
            if (mode == MODE_SINGLE) {
                goodsList.add(goods);
                tvQuantity.setText("" + goods.getCount());
                tvTotal.setText("￥" + (calcTotal(goodsList) - discount));
                tvPayTotal.setText("￥" + (calcTotal(goodsList) - discount));
                loadCoupons(calcTotal(goodsList) - couponWorth);
            } else {
                // Spec and group modes show goodsPrice, hide the stepper and the multi-spec
                // statement, and never run a coupon query.
                if (mode == MODE_SPEC || mode == MODE_GROUP) {
                    goodsList.add(goods);
                    tvQuantity.setText("" + goods.getCount());
                    findViewById(R.id.layout_quantity).setVisibility(View.GONE);
                    findViewById(R.id.tv_mulitspec_statement).setVisibility(View.GONE);
                    tvTotal.setText("￥" + goodsPrice);
                    tvPayTotal.setText("￥" + goodsPrice);
                }
            }
        }
        // Counts list entries, not summed quantities: a cart with two lines of three units each
        // shows 2.
        tvGoodsCount.setText(String.format("共%d件商品", goodsList.size()));
        goodsAdapter = new CommitGoodsAdapter(this, getApplication(), goodsList);
        listGoods.setAdapter(goodsAdapter);
        tvPharmacyCode.setOnClickListener(this);
        tvCouponWorth.setOnClickListener(this);
        findViewById(R.id.layout_address).setOnClickListener(this);
        findViewById(R.id.btn_minus).setOnClickListener(this);
        findViewById(R.id.btn_plus).setOnClickListener(this);
        findViewById(R.id.tv_go_to_pay).setOnClickListener(this);
    }

    /**
     * Finds the current user's coupons that have no useDate, order or fromPharmacy. Each coupon's
     * template must still be offered, come from the fixed source value, be inside its validity
     * window, and have a limitPrice strictly below price. With price 100, limitPrice 99 matches
     * and 100 does not. One matching coupon goes to CouponQueryCallback.
     */
    void loadCoupons(float price) {
        ParseQuery<ParseObject> couponQuery = new ParseQuery<>("PYCoupon");
        couponQuery.include("couponTemplate");
        couponQuery.whereEqualTo("user", ParseUser.getCurrentUser());
        couponQuery.whereDoesNotExist("useDate");
        couponQuery.whereDoesNotExist("order");
        couponQuery.whereDoesNotExist("fromPharmacy");
        ParseQuery<CouponItem> templateQuery = CouponItem.getQuery();
        templateQuery.whereLessThan("limitPrice", price);
        templateQuery.whereEqualTo("isNoMore", false);
        templateQuery.whereEqualTo("from", "seagou");
        templateQuery.whereGreaterThan("validityEnd", new Date());
        templateQuery.whereLessThan("validityBegin", new Date());
        templateQuery.orderByDescending("worth");
        couponQuery.whereMatchesQuery("couponTemplate", templateQuery);
        couponQuery.getFirstInBackground(new CouponQueryCallback(this));
    }

    /**
     * Sums price × count over the list; an empty list gives 0. Example: 12.5 × 2 plus 10 × 1 gives
     * 35.0.
     */
    float calcTotal(List<Goods> goods) {
        float total = 0;
        for (Goods g : goods) {
            float quantity = g.getCount();
            float price = g.getItem().getPrice();
            total += price * quantity;
        }
        return total;
    }

    /**
     * Sorting isDefault in descending order puts true before false. The first row is therefore the
     * user's default address if one exists, otherwise some other address of the user.
     */
    private void loadDefaultAddress() {
        ParseQuery<ParseAddress> query = ParseAddress.getQuery();
        query.whereEqualTo("user", ParseUser.getCurrentUser());
        query.addDescendingOrder("isDefault");
        query.getFirstInBackground(new AddressQueryCallback(this));
    }

    /**
     * Each start method sets mode and its inputs and then launches. Cart, single and group use
     * request code 400; spec uses 300.
     */
    public static void startWithCart(Activity activity, List<ShopCarItem> carItems) {
        mode = MODE_CART;
        shopCarItems = carItems;
        activity.startActivityForResult(new Intent(activity,
                CommitOrderActivity.class), 400);
    }

    public static void startWithGoods(Activity activity, Goods g) {
        mode = MODE_SINGLE;
        goods = g;
        activity.startActivityForResult(new Intent(activity,
                CommitOrderActivity.class), 400);
    }

    public static void startWithSpec(Activity activity, Goods g, float price, String title, int index) {
        mode = MODE_SPEC;
        goods = g;
        goodsPrice = price;
        groupTitle = title;
        specIndex = index;
        activity.startActivityForResult(new Intent(activity,
                CommitOrderActivity.class), 300);
    }

    /**
     * groupId is later used to look up the OPGroupOrder before paying.
     */
    public static void startWithGroup(Activity activity, Goods g, float price, String title, String groupId) {
        mode = MODE_GROUP;
        goods = g;
        goodsPrice = price;
        groupOrderId = groupId;
        groupTitle = title;
        activity.startActivityForResult(new Intent(activity,
                CommitOrderActivity.class), 400);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_minus:
                // The quantity cannot drop below 1. Otherwise the new count is written to the
                // first adapter entry, and the totals and coupon query are recomputed from
                // goodsList.
                if (goods.getCount() == 1) {
                    showToast("数量不能再减少!");
                } else {
                    tvQuantity.setText("" + (goods.getCount() - 1));
                    goodsAdapter.getData().get(0).setCount(goods.getCount() - 1);
                    goodsAdapter.notifyDataSetChanged();
                    tvTotal.setText("￥" + (calcTotal(goodsList) - discount));
                    tvPayTotal.setText("￥" + (calcTotal(goodsList) - discount));
                    loadCoupons(calcTotal(goodsList) - couponWorth);
                }
                break;
            case R.id.btn_plus:
                tvQuantity.setText("" + (goods.getCount() + 1));
                goodsAdapter.getData().get(0).setCount(goods.getCount() + 1);
                goodsAdapter.notifyDataSetChanged();
                tvTotal.setText("￥" + (calcTotal(goodsList) - discount));
                tvPayTotal.setText("￥" + (calcTotal(goodsList) - discount));
                loadCoupons(calcTotal(goodsList) - couponWorth);
                break;
            case R.id.layout_address:
            case R.id.tv_right:
                intent = new Intent(getActivity(), AddressListActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.tv_coupon_worth:
                intent = new Intent(getActivity(), GoodsCouponActivity.class);
                // The picker receives the total after the current discount, for example 50 − 5 =
                // 45.0.
                intent.putExtra("price", calcTotal(goodsList) - discount);
                startActivityForResult(intent, 600);
                break;
            case R.id.tv_pharmacy_code:
                // Action sheet with two choices, scanning or picking a QR image from the album.
                // ImageSourceListener handles the choice.
                shopStaffSheet = new AlertView("添加店员", null, "取消", null, new String[]{"扫一扫", "选取相册二维码图片"}, this, com.bigkoo.alertview.AlertView.Style.ActionSheet, new ImageSourceListener(this));
                shopStaffSheet.setCancelable(true);
                shopStaffSheet.show();
                break;
            case R.id.tv_go_to_pay:
                // With an existing order, spec mode pays as a group order with the title and spec
                // index. Group mode first queries the OPGroupOrder with a loading dialog, and
                // GroupStatusCallback decides what follows. All other modes pay directly.
                if (orderItem != null) {
                    if (mode == MODE_SPEC) {
                        PayActivity.startGroupPay(getActivity(), orderItem, mode, groupTitle, specIndex);
                    } else if (mode == MODE_GROUP) {
                        loadingDialog = UiHelper.getInstance().createLoadingDialog(this);
                        loadingDialog.show();
                        ParseQuery<ParseObject> query = new ParseQuery<>("OPGroupOrder");
                        query.whereEqualTo("objectId", groupOrderId);
                        query.getFirstInBackground(new GroupStatusCallback(this));
                    } else {
                        PayActivity.startPay(getActivity(), orderItem);
                    }
                } else {
                    // No order is created until an address has been chosen, either from the
                    // default-address query or from case 200.
                    if (TextUtils.isEmpty(address)) {
                        showToast("地址不能为空!");
                        return;
                    }
                    goodsAdapter.notifyDataSetChanged();
                    loadingDialog = UiHelper.getInstance().createLoadingDialog(this);
                    loadingDialog.show();
                    // OrderProductSubscribe and OrderItemFunc run on the io scheduler.
                    // OrderSubscriber receives the result on the main thread, where it may touch
                    // views.
                    rx.Observable.create(new OrderProductSubscribe(this)).map(new OrderItemFunc(this)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new OrderSubscriber(this));
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_CANCELED result is ignored for every request; any other result code is handled.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // Turns the picked image URI into a file path and decodes the QR code in it to a
                // user objectId. It then finds a pharmacy that either lists that user in members
                // or has that user as owner, using an OR of the two queries.
                case 500:
                    Uri uri = data.getData();
                    String path = ImageUtils.getPathFromUri(getActivity(), uri);
                    QrCodeUtils utils = new QrCodeUtils();
                    String objectId = utils.decodeQrCode(path);
                    if (!TextUtils.isEmpty(objectId)) {
                        loadingDialog = UiHelper.getInstance().createLoadingDialog(this);
                        loadingDialog.show();
                        final ParseQuery<PharmacyItem> memberQuery = PharmacyItem.getQuery();
                        memberQuery.whereEqualTo("members", ParseUser.createWithoutData("_User", objectId));
                        final ParseQuery<PharmacyItem> ownerQuery = PharmacyItem.getQuery();
                        ownerQuery.whereEqualTo("owner", ParseUser.createWithoutData("_User", objectId));
                        ParseQuery.or(Arrays.asList(memberQuery, ownerQuery)).getFirstInBackground(new PharmacyAccountCallback(this, objectId));
                    } else {
                        showToast("扫描失败");
                    }
                    break;
                case 200:
                    // The same address block that AddressQueryCallback shows for the default one.
                    findViewById(R.id.rl_address).setVisibility(View.VISIBLE);
                    findViewById(R.id.rl_no_address).setVisibility(View.GONE);
                    // These fields are the receiver details; address must be non-empty before
                    // tv_go_to_pay will create an order.
                    address = data.getStringExtra("address");
                    city = data.getStringExtra("city");
                    tvAddress.setText(address);
                    receiverName = data.getStringExtra("name");
                    tvName.setText(receiverName);
                    receiverMobile = data.getStringExtra("mobile");
                    tvMobile.setText(receiverMobile);

                    break;
                case 600:
                    // Example: preDiscount 0, coupon worth 5 and goods total 50 give discount 5.
                    // The screen shows "(已优惠￥5.0元)" and a total of ¥45.0.
                    couponObject = ParseObject.createWithoutData("PYCoupon", data.getStringExtra("couponId"));
                    couponWorth = data.getFloatExtra("worth", 0);
                    discount = preDiscount + couponWorth;
                    tvDiscount.setText(String.format("(已优惠￥%.1f元)", discount));
                    tvTotal.setText("￥" + (calcTotal(goodsList) - discount));
                    tvPayTotal.setText("￥" + (calcTotal(goodsList) - discount));
                    tvCouponWorth.setText("￥" + couponWorth);
                    break;
                case 300:
                    // Same pharmacy lookup as case 500, but the user objectId comes directly from
                    // the "qrcode" extra instead of being decoded from an image.
                    if (data != null) {
                        loadingDialog = UiHelper.getInstance().createLoadingDialog(this);
                        loadingDialog.show();
                        final String scannedId = data.getStringExtra("qrcode");
                        final ParseQuery<PharmacyItem> scannedMemberQuery = PharmacyItem.getQuery();
                        scannedMemberQuery.whereEqualTo("members", ParseUser.createWithoutData("_User", scannedId));
                        final ParseQuery<PharmacyItem> scannedOwnerQuery = PharmacyItem.getQuery();
                        scannedOwnerQuery.whereEqualTo("owner", ParseUser.createWithoutData("_User", scannedId));
                        ParseQuery.or(Arrays.asList(scannedMemberQuery, scannedOwnerQuery)).getFirstInBackground(new PharmacyScanCallback(this, scannedId));
                    }
                    break;
                case 400:
                    // Passes the returned data on to this screen's caller with result code 200,
                    // then closes.
                    setResult(200, data);
                    finish();
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Result 200 is set only when an order was created; otherwise the default result stands.
        if (orderItem != null) {
            setResult(200);
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // mode is not reset here, but every start method assigns it again before launching.
        super.finish();
        shopCarItems = null;
        goods = null;
        groupOrderId = null;
        groupTitle = null;
        specIndex = 0;
        goodsPrice = 0;
    }

    // Returns the first province name from the bundled province list that occurs in the given address.
    String findProvince(String address) {
        // Reads the whole asset in 1024-byte chunks and parses the province names from it. Names
        // are matched by substring in list order, so the first contained name wins. Returns null
        // when nothing matches or when reading or parsing throws.
        try {
            ByteArrayOutputStream jsonContent = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            InputStream in = getAssets().open("ChinaProvincesInfo.json");
            int c;
            while ((c = in.read(buffer)) != -1) {
                jsonContent.write(buffer, 0, c);
            }
            in.close();
            List<String> provinces = parseProvinceNames(jsonContent.toString());
            for (String province : provinces) {
                if (address.contains(province)) {
                    return province;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Expects an array of region objects. Each key of a region maps to an array of province
     * objects, and the keys of those objects are the names. Example: [{"R":[{"A":1},{"B":2}]}]
     * gives [A, B]. On a JSONException, the names collected so far are returned.
     */
    private List<String> parseProvinceNames(String content) {
        List<String> names = new ArrayList<String>();
        try {
            JSONArray regions = new JSONArray(content);
            for (int i = 0; i < regions.length(); i++) {
                JSONObject region = regions.getJSONObject(i);
                JSONArray regionNames = region.names();
                for (int j = 0; j < regionNames.length(); j++) {
                    JSONArray provinces = region.getJSONArray(regionNames.getString(j));
                    for (int k = 0; k < provinces.length(); k++) {
                        JSONObject province = provinces.getJSONObject(k);
                        JSONArray provinceNames = province.names();
                        for (int y = 0; y < provinceNames.length(); y++) {
                            names.add(provinceNames.getString(y));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return names;
    }
}
