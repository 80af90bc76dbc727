/*
 * Builds the profile tab: it inflates the layout, wires its rows and icons to onClick, and shows
 * the current Parse user's nickname, avatar, points and role-dependent rows. It also keeps a cart
 * badge. User data reaches the views through refreshUserInfo. It runs once on first view, and
 * again after a background refetch triggered by a login broadcast, by pull-to-refresh, or by
 * certain child screens returning. The badge reads a static total that CartCountCallback fills
 * after onViewCreated's query, and onResume redraws it. A broadcast receiver is registered in
 * onCreateView and unregistered in onDestroy.
 */
package com.dorsatra.dzpy.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.AccountActivity;
import com.dorsatra.dzpy.activity.AllMessageActivity;
import com.dorsatra.dzpy.activity.ChainPhamacyActivity;
import com.dorsatra.dzpy.activity.CommentActivity;
import com.dorsatra.dzpy.activity.CouponActivity;
import com.dorsatra.dzpy.activity.HistoryActivity;
import com.dorsatra.dzpy.activity.IdentityActivity;
import com.dorsatra.dzpy.activity.LoginActivity;
import com.dorsatra.dzpy.activity.MyFavoriteActivity;
import com.dorsatra.dzpy.activity.NewStoreListActivity;
import com.dorsatra.dzpy.activity.PointActivity;
import com.dorsatra.dzpy.activity.SettingActivity;
import com.dorsatra.dzpy.activity.ShareActivity;
import com.dorsatra.dzpy.activity.VipCardAcitivty;
import com.dorsatra.dzpy.activity.WebActivity;
import com.dorsatra.dzpy.activity.business.MyOrderActivity;
import com.dorsatra.dzpy.activity.business.MyReturnOrderActivity;
import com.dorsatra.dzpy.activity.business.OverseaShopHomeActivity;
import com.dorsatra.dzpy.activity.business.ShopCarActivity;
import com.dorsatra.dzpy.utils.FollowHelper;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.QrCodeUtils;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.CircleImageView;
import com.dorsatra.dzpy.widget.StrokeColorText;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.io.File;
import java.io.IOException;

/**
 * 我的
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private ImageView barcodeIcon;
    private LinearLayout identityLayout;
    private LinearLayout managerLayout;
    private LinearLayout favoriteLayout;
    private LinearLayout commentLayout;
    private LinearLayout accountLayout;
    private LinearLayout pointLayout;
    private LinearLayout couponLayout;
    private LinearLayout openStoreLayout;
    private LinearLayout storeLayout;
    View shopCarView;
    View orderView;
    View returnOrderView;
    private CircleImageView avatarView;
    private ImageView settingIcon;
    private ImageView messageIcon;
    private TextView nicknameText;
    private TextView pointText;
    private TextView messageText;
    private StrokeColorText cartCountText;
    /**
     * Points at the QR image file that each barcode tap rewrites. The same path string is handed
     * to the dialog's save listener.
     */
    private File barcodeFile;
    /**
     * The current Parse user, taken in onCreateView. The receiver and callbacks in this package
     * refetch this same object in place and then call refreshUserInfo, which reads it.
     */
    ParseUser user;
    /**
     * Shared by most onClick cases and overwritten on each launch. It only ever holds the last
     * intent built.
     */
    private Intent intent;
    /**
     * Package-private so that ProfileRefreshCallback can stop its spinner when a fetch ends.
     */
    SwipeRefreshLayout refreshLayout;
    private View shareView;
    private LinearLayout vipCardLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        rootView = inflater.inflate(R.layout.fragment_3, null);
        // refreshUserInfo dereferences this field directly, so it must be non-null by the time
        // onViewCreated runs.
        user = ParseUser.getCurrentUser();
        favoriteLayout = (LinearLayout) rootView.findViewById(R.id.ll_favorite);
        commentLayout = (LinearLayout) rootView.findViewById(R.id.ll_comment);
        accountLayout = (LinearLayout) rootView.findViewById(R.id.ll_account);
        cartCountText = (StrokeColorText) rootView.findViewById(R.id.cartCount_stroke_text);
        pointLayout = (LinearLayout) rootView.findViewById(R.id.ll_point);
        openStoreLayout = (LinearLayout) rootView.findViewById(R.id.ll_open_store);
        identityLayout = (LinearLayout) rootView.findViewById(R.id.ll_identity);
        storeLayout = (LinearLayout) rootView.findViewById(R.id.ll_store_manage);
        managerLayout = (LinearLayout) rootView.findViewById(R.id.ll_manager);
        vipCardLayout = (LinearLayout) rootView.findViewById(R.id.ll_vip_card);
        couponLayout = (LinearLayout) rootView.findViewById(R.id.ll_coupon);
        shopCarView = rootView.findViewById(R.id.shopcar_fragment_3);
        orderView = rootView.findViewById(R.id.order_fragment_3);
        returnOrderView = rootView.findViewById(R.id.return_order_fragment_3);
        // These three rows are wired directly. Only onClick reacts to them, by view id, so no
        // field keeps them.
        rootView.findViewById(R.id.ll_health_manage).setOnClickListener(this);
        rootView.findViewById(R.id.ll_storage).setOnClickListener(this);
        rootView.findViewById(R.id.ll_guide).setOnClickListener(this);
        shopCarView.setOnClickListener(this);
        returnOrderView.setOnClickListener(this);
        orderView.setOnClickListener(this);
        managerLayout.setOnClickListener(this);
        shareView = rootView.findViewById(R.id.ll_share);
        barcodeIcon = (ImageView) rootView.findViewById(R.id.iv_barcode);
        pointText = (TextView) rootView.findViewById(R.id.tv_point);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // Pull-to-refresh refetches the user only when the login flag is set. The spinner is
        // stopped in the fetch callback, or at once when there is nothing to fetch.
        refreshLayout.setOnRefreshListener(new ProfileRefreshListener(this));
        favoriteLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        pointLayout.setOnClickListener(this);
        openStoreLayout.setOnClickListener(this);
        identityLayout.setOnClickListener(this);
        storeLayout.setOnClickListener(this);
        shareView.setOnClickListener(this);
        barcodeIcon.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        vipCardLayout.setOnClickListener(this);
        // One filter carries both actions. ExitLoginReceiver tells them apart by comparing the
        // action string.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.exit");
        filter.addAction("com.jiang.login");
        // Registration uses the host activity as the Context. The matching unregister is in
        // onDestroy.
        if (getActivity() != null) {
            getActivity().registerReceiver(loginReceiver, filter);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Header views are looked up here. refreshUserInfo, called below, writes to nicknameText,
        // avatarView and pointText, so these lookups and pointText's lookup in onCreateView must
        // come first.
        messageIcon = (ImageView) view.findViewById(R.id.iv_message);
        messageText = (TextView) view.findViewById(R.id.tv_message);
        settingIcon = (ImageView) view.findViewById(R.id.iv_setting);
        avatarView = (CircleImageView) view.findViewById(R.id.iv_avatar);
        nicknameText = (TextView) view.findViewById(R.id.tv_nickname);
        messageIcon.setOnClickListener(this);
        messageText.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        nicknameText.setOnClickListener(this);
        refreshUserInfo();
        // Builds the cart badge total in the background. CartCountCallback sums "count" over this
        // user's OPShoppingItem rows into OverseaShopHomeActivity.cartCount.
        ParseQuery<ParseObject> query = new ParseQuery<>("OPShoppingItem");
        query.whereEqualTo("user", ParseUser.getCurrentUser());
        query.findInBackground(new CartCountCallback(this));
    }

    /**
     * Copies the user's nickname, avatar, points and role onto the views. Package-private and
     * final because the refetch callbacks in this package call it after a successful fetch. It
     * reads the cached user object without fetching, so it shows whatever the last fetch stored.
     */
    final void refreshUserInfo() {
        nicknameText.setText(user.getString("nickname"));
        // The avatar loads only when the stored string is non-empty. An empty or missing value
        // leaves whatever image the view already shows.
        if (!TextUtils.isEmpty(user.getString("avatar"))) {
            ImageUtils.displayStoredImage(user.getString("avatar"), avatarView, true);
        }
        Number number = user.getNumber("point");
        // A missing "point" field shows as 0, so the label always ends in a number. For example, a
        // stored 12.7 is truncated by intValue to 12.
        int point = number != null ? number.intValue() : 0;
        pointText.setText("积分值:" + point);
        updateUserTypeViews(user.getString("userType"));
    }

    /**
     * Mirrors the shared static total into the badge. The text is always set, but the badge is
     * visible only for totals above 0, so a total of 0 hides it.
     */
    public synchronized void updateCartCount() {
        cartCountText.setText(OverseaShopHomeActivity.cartCount + "");
        if (OverseaShopHomeActivity.cartCount > 0) {
            cartCountText.setVisibility(View.VISIBLE);
        } else {
            cartCountText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the static total each time the tab resumes. Whatever cartCount holds by
        // then is shown without running a new query.
        updateCartCount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 900 is the request code used when opening the VIP card, chain pharmacy and store list
        // screens. Only result code 200 from one of them triggers a user refetch and redraw.
        if (requestCode == 900 && resultCode == 200) {
            user.fetchInBackground(new ResultRefetchCallback(this));
        }
    }

    /**
     * Built at field initialization, so the same instance is registered in onCreateView and
     * unregistered in onDestroy.
     */
    BroadcastReceiver loginReceiver = new ExitLoginReceiver(this);

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown runs.
        getActivity().unregisterReceiver(loginReceiver);
        super.onDestroy();
    }

    /**
     * Maps userType to the visibility of the store, identity and manager rows. An empty or null
     * type counts as "normal", which shows only the identity row. "clerk" and "director" both show
     * only the store row, and "manager" shows only the manager row. Any other value matches no
     * branch and leaves the current visibility unchanged.
     */
    private void updateUserTypeViews(String type) {
        if (TextUtils.isEmpty(type)) {
            type = "normal";
        }
        if (type.equals("normal")) {
            storeLayout.setVisibility(View.GONE);
            identityLayout.setVisibility(View.VISIBLE);
            managerLayout.setVisibility(View.GONE);
        } else if (type.equals("clerk")) {
            storeLayout.setVisibility(View.VISIBLE);
            identityLayout.setVisibility(View.GONE);
            managerLayout.setVisibility(View.GONE);
        } else if (type.equals("director")) {
            storeLayout.setVisibility(View.VISIBLE);
            identityLayout.setVisibility(View.GONE);
            managerLayout.setVisibility(View.GONE);
        } else if (type.equals("manager")) {
            storeLayout.setVisibility(View.GONE);
            identityLayout.setVisibility(View.GONE);
            managerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case opens one screen. Most cases first check the stored login flag; when it is not
        // set, they open LoginActivity instead and break. The cart, order, return-order, health,
        // open-store, barcode, share, storage and guide cases skip that check.
        switch (v.getId()) {
            case R.id.shopcar_fragment_3:
                startActivity(new Intent(getActivity(), ShopCarActivity.class));
                break;
            case R.id.order_fragment_3:
                startActivity(new Intent(context, MyOrderActivity.class));
                break;
            case R.id.return_order_fragment_3:
                startActivity(new Intent(context, MyReturnOrderActivity.class));
                break;
            case R.id.ll_health_manage:
                intent = new Intent(context, WebActivity.class);
                intent.putExtra("title", "健康管理");
                // The page address gets the current user's objectId appended as the userId query
                // value, so the web page is keyed to this account.
                intent.putExtra("url", "http://hm.healthapp.example/home?userId=" + ParseUser.getCurrentUser().getObjectId());
                startActivity(intent);
                break;
            case R.id.iv_message:
                if (!SharedPrefsUtils.isLoggedIn(getActivity())) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    break;
                }
                intent = new Intent(getContext(), AllMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_setting:
                if (!SharedPrefsUtils.isLoggedIn(getActivity())) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    break;
                }
                intent = new Intent(getContext(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_avatar:
                if (!SharedPrefsUtils.isLoggedIn(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                }
                intent = new Intent(getContext(), AccountActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_favorite:
                if (!SharedPrefsUtils.isLoggedIn(getActivity())) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    break;
                }
                intent = new Intent(getContext(), MyFavoriteActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_comment:
                if (!SharedPrefsUtils.isLoggedIn(getActivity())) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    break;
                }
                intent = new Intent(getContext(), CommentActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_account:
                if (!SharedPrefsUtils.isLoggedIn(getActivity())) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    break;
                }
                intent = new Intent(getContext(), AccountActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_point:
                if (!SharedPrefsUtils.isLoggedIn(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                }
                intent = new Intent(getContext(), PointActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_vip_card:
                if (!SharedPrefsUtils.isLoggedIn(getActivity())) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    break;
                }
                intent = new Intent(getContext(), VipCardAcitivty.class);
                // Opened for a result with request code 900, so onActivityResult can refetch the
                // user when this screen returns 200.
                startActivityForResult(intent, 900);
                break;
            case R.id.ll_open_store:
                intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("title", "开店帮助");
                intent.putExtra("url", "http://m.healthapp.example/guide_pharmacy.html");
                startActivity(intent);
                break;
            case R.id.ll_identity:
                if (!SharedPrefsUtils.isLoggedIn(getActivity())) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    break;
                }
                intent = new Intent(getContext(), IdentityActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_manager:
                if (!SharedPrefsUtils.isLoggedIn(getActivity())) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    break;
                }
                intent = new Intent(getContext(), ChainPhamacyActivity.class);
                // Uses the same request code 900 as the VIP card row, so its return is handled the
                // same way.
                startActivityForResult(intent, 900);
                break;
            case R.id.ll_store_manage:
                if (!SharedPrefsUtils.isLoggedIn(getActivity())) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    break;
                }
                intent = new Intent(getContext(), NewStoreListActivity.class);
                // Also request code 900, which gives the same refetch on return.
                startActivityForResult(intent, 900);
                break;
            case R.id.ll_coupon:
                if (!SharedPrefsUtils.isLoggedIn(getActivity())) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    break;
                }
                intent = new Intent(getContext(), CouponActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_barcode:
                // Builds a full-height dialog with the user's display name, avatar and a QR code
                // of their objectId. The QR image goes through a file: the old file is removed, an
                // empty one is created, QrCodeUtils writes the image to that path, and the file is
                // decoded back into the ImageView.
                final Dialog dialog = new Dialog(getActivity(), R.style.FullHeightDialog);
                View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_show_barcode, null);
                dialog.setContentView(view);
                ImageView promotionImage = (ImageView) view.findViewById(R.id.iv_promotion_image);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_barcode_image);
                final TextView nameText = (TextView) view.findViewById(R.id.tv_promotion_name);
                TextView saveText = (TextView) view.findViewById(R.id.tv_save_promotion);
                // A fresh read from ParseUser that shadows the user field inside this case.
                ParseUser user = ParseUser.getCurrentUser();
                nameText.setText(FollowHelper.getNickname(user, true));
                if (!TextUtils.isEmpty(user.getString("avatar"))) {
                    // The avatar is loaded only when one is stored. Otherwise the promotion image
                    // keeps the layout's own content.
                    ImageUtils.displayStoredImage(user.getString("avatar"), promotionImage, true);
                }
                // The path is the package name's folder under external storage, plus barcode.jpg.
                // Every tap reuses this one file, so only the latest code is kept there.
                final String fileName = Environment.getExternalStorageDirectory().toString() + File.separator + getContext().getPackageName() + File.separator + "barcode.jpg";
                // The listener receives the path, not the bitmap. Saving copies whatever file is
                // at that path when the save button is tapped.
                saveText.setOnClickListener(new BarcodeDialogSaveListener(this, fileName));
                barcodeFile = new File(fileName);
                // Any earlier file is deleted and an empty one created before encoding. An
                // IOException here is only printed, and the encode step still runs.
                if (barcodeFile.exists()) {
                    barcodeFile.delete();
                }
                try {
                    barcodeFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Width and height come from the same dpToPx call with 200, so the generated code
                // is square. The payload is the user's objectId.
                QrCodeUtils.encodeQrCode(user.getObjectId(), UiHelper.getInstance().dpToPx(getContext(), 200.0F),
                        UiHelper.getInstance().dpToPx(getContext(), 200.0F), null, fileName);
                // Decoded from the file just written, so the dialog shows the same image the save
                // button will copy.
                imageView.setImageBitmap(BitmapFactory.decodeFile(fileName));
                dialog.show();
                break;
            case R.id.ll_share:
                intent = new Intent(getContext(), ShareActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_storage:
                intent = new Intent(getContext(), HistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_guide:
                intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("title", "新手引导");
                intent.putExtra("url", "http://m.healthapp.example/guide_new.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
