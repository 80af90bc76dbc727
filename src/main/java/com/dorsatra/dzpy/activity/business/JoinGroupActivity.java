/*
 * Shows one group-buy order, looked up by the "groupOrderId" intent extra, and lets the user act
 * on it. onCreate binds the views and calls loadGroupOrder, which runs a background Parse query
 * and passes the result to GroupOrderLoadCallback. onClick reads the shared fields groupOrder,
 * product, unitPrice and isOwnGroup to choose between opening the order screen, sharing the group,
 * or reloading once the group has expired. startCountdown drives the hour, minute and second views
 * through a CountDownTask, and finish cancels countdownTimer. Results from started screens with
 * codes 300 or 400 trigger another load.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.linearlistview.LinearListView;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.model.Goods;
import com.dorsatra.dzpy.model.GroupOrder;
import com.dorsatra.dzpy.model.ProductItem;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.widget.ShareDialog;
import com.dorsatra.dzpy.widget.StrokeColorText;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import io.github.erehmi.countdown.CountDownTask;

import java.util.Date;

public class JoinGroupActivity extends BaseActivity implements View.OnClickListener {

    private ImageView expandIcon;
    private TextView expandText;
    LinearListView memberList;
    LinearListView productList;
    StrokeColorText countdownHours;
    StrokeColorText countdownMinutes;
    StrokeColorText countdownSeconds;
    TextView countdownLabel;
    ImageView statusIcon;
    ImageView productImage;
    TextView productSpec;
    TextView groupPrice;
    TextView originalPrice;
    TextView productName;
    StrokeColorText actionButton;
    /**
     * Price passed to CommitOrderActivity together with a Goods of quantity one.
     */
    float unitPrice;
    CountDownTask countdownTimer;
    GroupOrder groupOrder;
    ProductItem product;
    /**
     * When true, the action button opens an order tied to this group order; onClick clears it once
     * the group has expired.
     */
    boolean isOwnGroup;
    private String groupOrderId;

    /**
     * The group stays open for 24 hours after createdAt; onClick turns this into 86,400,000 ms.
     */
    private final int GROUP_VALID_SECONDS = 86400; // 1day

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_group);

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
        titleBarView.setTitle("拼团详情");
        titleBarView.setOnLeftClickListener(new JoinGroupBackClickListener(this));
        titleBarView.addRightIcon(R.drawable.icon_share2, new JoinGroupActionClickListener(this));
        originalPrice = (TextView) findViewById(R.id.original_price);
        // ORs in the strike-through flag so the flags already on the paint stay set.
        originalPrice.getPaint().setFlags(originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        productName = (TextView) findViewById(R.id.product_name);
        groupPrice = (TextView) findViewById(R.id.group_buy_price);
        productImage = (ImageView) findViewById(R.id.good_image);
        productSpec = (TextView) findViewById(R.id.product_description);
        memberList = (LinearListView) findViewById(R.id.linear_list_view);
        productList = (LinearListView) findViewById(R.id.product_list);

        countdownHours = (StrokeColorText) findViewById(R.id.countdown_hours);
        countdownMinutes = (StrokeColorText) findViewById(R.id.countdown_minutes);
        countdownSeconds = (StrokeColorText) findViewById(R.id.countdown_seconds);

        countdownLabel = (TextView) findViewById(R.id.countdown_label);

        statusIcon = (ImageView) findViewById(R.id.status_icon);

        expandIcon = (ImageView) findViewById(R.id.expand_icon);
        expandText = (TextView) findViewById(R.id.expand_text);

        actionButton = (StrokeColorText) findViewById(R.id.action_button);
        actionButton.setOnClickListener(this);
        findViewById(R.id.expand_container).setOnClickListener(this);
        findViewById(R.id.button_other).setOnClickListener(this);

        // Starts disabled; onClick also ignores the button while groupOrder is still null.
        actionButton.setEnabled(false);

        // Must be read before loadGroupOrder, whose query filters on it.
        groupOrderId = getIntent().getStringExtra("groupOrderId");

        loadGroupOrder();
    }

    private void loadGroupOrder() {
        ParseQuery<GroupOrder> query = ParseQuery.getQuery("OPGroupOrder");
        query.whereEqualTo("objectId", groupOrderId);
        // The include calls have Parse fetch the pointed-to objects in the same request, including
        // the product nested under groupProduct, so the result can be read without further
        // fetches.
        query.include("order");
        query.include("groupProduct.product");
        query.include("users");
        query.include("user");
        query.include("orders");
        // Also used to refresh after expiry and after results from other screens.
        query.getFirstInBackground(new GroupOrderLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expand_container:
                // Toggles the member list and swaps the arrow icon and label to match its new
                // state.
                if (memberList.getVisibility() == View.GONE) {
                    memberList.setVisibility(View.VISIBLE);
                    expandIcon.setImageResource(R.drawable.icon_arrow_up_small);
                    expandText.setText("收起更多参团详情");
                } else {
                    memberList.setVisibility(View.GONE);
                    expandIcon.setImageResource(R.drawable.icon_arrow_down_small);
                    expandText.setText("查看更多参团详情");
                }
                break;

            case R.id.action_button:
                if (groupOrder == null) {
                    return;
                }

                Date createdAt = groupOrder.getCreatedAt();
                // Expiry is createdAt plus 86,400,000 ms, so a group created at 10:00 expires at
                // 10:00 the next day.
                Date targetDate = new Date(createdAt.getTime() + GROUP_VALID_SECONDS * 1000);
                // Only the own-group path checks expiry. Clearing the flag sends later taps to the
                // other branch, and the reload shows the group's new state.
                if (isOwnGroup && targetDate.before(new Date(System.currentTimeMillis()))) {
                    isOwnGroup = false;
                    showToast("组团已经过期!");
                    loadGroupOrder();
                    return;
                }

                ParseObject gp = groupOrder.getGroupProduct();
                if (isOwnGroup) {
                    CommitOrderActivity.startWithGroup(this, new Goods(1, product), unitPrice, gp.getObjectId(), groupOrderId);
                } else {
                    // For other users, a group still in the "group" status is shared; any other
                    // status starts a new order for the group product with its personNum.
                    if (groupOrder.getString("status").equals("group")) {
                        shareGroup();
                    } else {
                        CommitOrderActivity.startWithSpec(this, new Goods(1, product), unitPrice, gp.getObjectId(), gp.getInt("personNum"));
                    }
                }
                break;

            case R.id.button_other:
                startActivity(new Intent(this, GroupListActivity.class));
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Builds the share title from the group owner's nickname, or the username when the nickname is
     * empty; e.g. nickname "Lin", personNum 3 and product title "Tea" give "Lin的3人团-Tea". The
     * link, site link and title link all end with the group order's objectId.
     */
    final void shareGroup() {
        // Does nothing until both product and groupOrder have been set.
        if (product == null || groupOrder == null) {
            return;
        }
        String productName = product.getTitle();
        int personNum = groupOrder.getGroupProduct().getInt("personNum");

        String nickname = groupOrder.getMainUser().getString("nickname");
        if (TextUtils.isEmpty(nickname)) {
            nickname = groupOrder.getMainUser().getUsername();
        }
        String title = nickname + "的" + personNum + "人团-" + productName;
        ShareDialog shareDialog = new ShareDialog(getActivity());
        shareDialog.setTitle(title).setText("健康拼团购").setImageUrl(ImageUtils.toFullUrl(product.getImage()))
                .setUrl("http://share.groupbuy.example/group/" + groupOrder.getObjectId())
                .setSite(getString(R.string.app_name))
                .setSiteUrl("http://share.groupbuy.example/group/" + groupOrder.getObjectId())
                .setTitleUrl("http://share.groupbuy.example/group/" + groupOrder.getObjectId());
        shareDialog.createDialog(getActivity()).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_CANCELED counts. For 300 the returned intent must carry
        // "groupOrderId", and that group order is shown instead. For 400 the current one is
        // reloaded.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == 300) {
                groupOrderId = data.getStringExtra("groupOrderId");
                loadGroupOrder();
            } else if (requestCode == 400 ) {
                loadGroupOrder();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Cancelling the timer keeps its ticks from updating the views of a closing screen.
        if (countdownTimer != null) countdownTimer.cancel();
    }

    public void startCountdown(CountDownTask countdown, Date createdDate, int groupValidSeconds, StrokeColorText hours, StrokeColorText minutes, StrokeColorText seconds) {
        // time left until the group expires, in milliseconds
        long duration = groupValidSeconds * 1000 - (System.currentTimeMillis() - createdDate.getTime());
        // CountDownTask counts on its own elapsedRealtime clock, so the time left is added to it.
        // With 86400 s valid and a group made one hour ago, duration is 86,400,000 − 3,600,000 =
        // 82,800,000 ms, ticking every 1000 ms into CountdownTickListener with the three digit
        // views.
        countdown.until(hours, CountDownTask.elapsedRealtime() + duration, 1000L, new CountdownTickListener(this, hours, minutes, seconds));
    }
}
