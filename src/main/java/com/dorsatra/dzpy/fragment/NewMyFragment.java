/*
 * Shows the signed-in user's profile page and sends taps on its entries to other activities.
 * onCreateView and onViewCreated look up the views and attach this fragment as their click
 * listener. updateUserInfo then fills the nickname, avatar, points and role-dependent entries from
 * currentUser. currentUser is shared with the helper classes: ActionReceiver, RefreshListener and
 * UserFetchCallback fetch it again in the background and then call updateUserInfo, so the screen
 * is repainted in place. Most entries first check the stored login state and open the login screen
 * instead when it is false.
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
import com.dorsatra.dzpy.activity.CollectActivity;
import com.dorsatra.dzpy.activity.CommentActivity;
import com.dorsatra.dzpy.activity.CouponActivity;
import com.dorsatra.dzpy.activity.HistoryActivity;
import com.dorsatra.dzpy.activity.IdentityActivity;
import com.dorsatra.dzpy.activity.LoginActivity;
import com.dorsatra.dzpy.activity.NewStoreListActivity;
import com.dorsatra.dzpy.activity.PointActivity;
import com.dorsatra.dzpy.activity.SettingActivity;
import com.dorsatra.dzpy.activity.ShareActivity;
import com.dorsatra.dzpy.activity.VipCardAcitivty;
import com.dorsatra.dzpy.activity.WebActivity;
import com.dorsatra.dzpy.utils.FollowHelper;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.QrCodeUtils;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.dorsatra.dzpy.widget.CircleImageView;
import com.parse.ParseUser;

import java.io.File;
import java.io.IOException;

public class NewMyFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private ImageView messageIcon;
    private TextView messageCountText;
    private ImageView settingsIcon;
    private ImageView shareIcon;
    private TextView pointText;
    private CircleImageView avatarView;
    private TextView nicknameText;
    private LinearLayout collectLayout;
    private LinearLayout commentLayout;
    private LinearLayout accountLayout;
    private LinearLayout historyLayout;
    private LinearLayout pointLayout;
    private LinearLayout guideLayout;
    private LinearLayout openStoreGuideLayout;
    private LinearLayout identityLayout;
    private LinearLayout storeLayout;
    private LinearLayout chainLayout;
    private LinearLayout couponLayout;
    private LinearLayout vipCardLayout;

    private Intent launchIntent;
    /**
     * Set once in onCreateView and package-private so the receiver and refresh helpers can fetch
     * it again. It is null when nobody is signed in, and then updateUserInfo does nothing.
     */
    ParseUser currentUser;

    /**
     * Package-private so RefreshListener and RefreshUserCallback can stop the spinner when a
     * refresh ends.
     */
    SwipeRefreshLayout refreshLayout;

    /**
     * Created together with the fragment, registered for two actions in onCreateView and
     * unregistered in onDestroy.
     */
    BroadcastReceiver actionReceiver = new ActionReceiver(this);

    /**
     * The QR image file. It is deleted and created again each time the barcode icon is tapped.
     */
    private File barcodeFile;
    private ImageView barcodeIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_new_my, null);
        // Parse returns null here when no user is signed in; every later read of currentUser
        // depends on this one capture.
        currentUser = ParseUser.getCurrentUser();
        collectLayout = (LinearLayout) rootView.findViewById(R.id.collect_layout);
        commentLayout = (LinearLayout) rootView.findViewById(R.id.comment_layout);
        accountLayout = (LinearLayout) rootView.findViewById(R.id.account_layout);
        historyLayout = (LinearLayout) rootView.findViewById(R.id.history_layout);
        pointLayout = (LinearLayout) rootView.findViewById(R.id.point_layout);
        guideLayout = (LinearLayout) rootView.findViewById(R.id.guide_layout);
        openStoreGuideLayout = (LinearLayout) rootView.findViewById(R.id.layout_opengstore_guide);
        identityLayout = (LinearLayout) rootView.findViewById(R.id.layout_identity);
        storeLayout = (LinearLayout) rootView.findViewById(R.id.layout_mystore);
        chainLayout = (LinearLayout) rootView.findViewById(R.id.layout_chainstore);
        vipCardLayout = (LinearLayout) rootView.findViewById(R.id.layout_vipcard);
        couponLayout = (LinearLayout) rootView.findViewById(R.id.coupon_layout);

        // Routes chain-store taps through onClick like the other layouts; the entry's visibility
        // is set later by applyUserType.
        chainLayout.setOnClickListener(this);

        shareIcon = (ImageView) rootView.findViewById(R.id.share_icon);

        barcodeIcon = (ImageView) rootView.findViewById(R.id.barcode_icon);

        pointText = (TextView) rootView.findViewById(R.id.point_text);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefreshlayout);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.nav_text_selected));
        // A pull gets the user again only when logged in; RefreshListener stops the spinner itself
        // otherwise.
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        collectLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        pointLayout.setOnClickListener(this);
        guideLayout.setOnClickListener(this);
        openStoreGuideLayout.setOnClickListener(this);
        identityLayout.setOnClickListener(this);
        storeLayout.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        barcodeIcon.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        vipCardLayout.setOnClickListener(this);
        // Both actions reach ActionReceiver. Registration needs an attached activity and is
        // skipped when getActivity returns null.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.exit");
        filter.addAction("com.jiang.login");
        if (getActivity() != null) {
            getActivity().registerReceiver(actionReceiver, filter);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageIcon = (ImageView) view.findViewById(R.id.message_icon);

        messageCountText = (TextView) view.findViewById(R.id.message_count_text);
        settingsIcon = (ImageView) view.findViewById(R.id.settings_icon);
        avatarView = (CircleImageView) view.findViewById(R.id.my_icon);
        nicknameText = (TextView) view.findViewById(R.id.my_nickname_text);

        messageIcon.setOnClickListener(this);
        messageCountText.setOnClickListener(this);
        settingsIcon.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        nicknameText.setOnClickListener(this);
        updateUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 900 && resultCode == 200) {
            currentUser.fetchInBackground(new UserFetchCallback(this));
        }
    }

    @Override
    public void onDestroy() {
        // Removes the receiver registered in onCreateView before the fragment goes away, so
        // broadcasts no longer reach it.
        getActivity().unregisterReceiver(actionReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The avatar leads to the same account screen as the account row.
            case R.id.my_icon:
                if (!SharedPrefsUtils.isLoggedIn(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    launchIntent = new Intent(getContext(), AccountActivity.class);
                    startActivity(launchIntent);
                }
                break;
            case R.id.collect_layout:
                if (!SharedPrefsUtils.isLoggedIn(getActivity())) {
                    launchIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(launchIntent);
                } else {
                    launchIntent = new Intent(getContext(), CollectActivity.class);
                    startActivity(launchIntent);
                }
                break;
            case R.id.comment_layout:
                if (!SharedPrefsUtils.isLoggedIn(getActivity())) {
                    launchIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(launchIntent);
                } else {
                    launchIntent = new Intent(getContext(), CommentActivity.class);
                    startActivity(launchIntent);
                }
                break;
            case R.id.account_layout:
                if (!SharedPrefsUtils.isLoggedIn(getActivity())) {
                    launchIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(launchIntent);
                } else {
                    launchIntent = new Intent(getContext(), AccountActivity.class);
                    startActivity(launchIntent);
                }
                break;
            case R.id.layout_identity:
                if (!SharedPrefsUtils.isLoggedIn(getActivity())) {
                    launchIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(launchIntent);
                } else {
                    launchIntent = new Intent(getContext(), IdentityActivity.class);
                    startActivity(launchIntent);
                }
                break;
            case R.id.history_layout:
                launchIntent = new Intent(getContext(), HistoryActivity.class);
                startActivity(launchIntent);
                break;
            case R.id.point_layout:
                if (!SharedPrefsUtils.isLoggedIn(getActivity())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    launchIntent = new Intent(getContext(), PointActivity.class);
                    startActivity(launchIntent);
                }
                break;
            // Launched for result with code 900 so that coming back can fetch the user again in
            // onActivityResult.
            case R.id.layout_vipcard:
                if (!SharedPrefsUtils.isLoggedIn(getActivity())) {
                    launchIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(launchIntent);
                } else {
                    launchIntent = new Intent(getContext(), VipCardAcitivty.class);
                    startActivityForResult(launchIntent, 900);
                }

                break;

            // The guide entries open WebActivity with a "title" and a "url" extra and need no
            // login.
            case R.id.guide_layout:
                launchIntent = new Intent(getContext(), WebActivity.class);
                launchIntent.putExtra("title", "新手引导");
                launchIntent.putExtra("url", "http://m.pharmacy.example/guide_new.html");
                startActivity(launchIntent);
                break;
            case R.id.layout_opengstore_guide:
                launchIntent = new Intent(getContext(), WebActivity.class);
                launchIntent.putExtra("title", "开店帮助");
                launchIntent.putExtra("url", "http://m.pharmacy.example/guide_pharmacy.html");
                startActivity(launchIntent);
                break;
            // Store list and chain store also use request code 900, so returning with result 200
            // repaints the role-dependent rows.
            case R.id.layout_mystore:
                if (!SharedPrefsUtils.isLoggedIn(getActivity())) {
                    launchIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(launchIntent);
                } else {
                    launchIntent = new Intent(getContext(), NewStoreListActivity.class);
                    startActivityForResult(launchIntent, 900);
                }
                break;
            case R.id.layout_chainstore:
                if (!SharedPrefsUtils.isLoggedIn(getActivity())) {
                    launchIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(launchIntent);
                } else {
                    launchIntent = new Intent(getContext(), ChainPhamacyActivity.class);
                    startActivityForResult(launchIntent, 900);
                }
                break;
            case R.id.message_icon:
                if (!SharedPrefsUtils.isLoggedIn(getActivity())) {
                    launchIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(launchIntent);
                } else {
                    launchIntent = new Intent(getContext(), AllMessageActivity.class);
                    startActivity(launchIntent);
                }
                break;

            case R.id.settings_icon:
                if (!SharedPrefsUtils.isLoggedIn(getActivity())) {
                    launchIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(launchIntent);
                } else {
                    launchIntent = new Intent(getContext(), SettingActivity.class);
                    startActivity(launchIntent);
                }
                break;
            case R.id.share_icon:
                launchIntent = new Intent(getContext(), ShareActivity.class);
                startActivity(launchIntent);
                break;
            case R.id.barcode_icon:
                // Here the live Parse session decides, not the stored login flag; with no user the
                // login screen opens and no dialog is built.
                if (ParseUser.getCurrentUser() == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    break;
                }
                // 生成二维码并展示
                String barcodePath = Environment.getExternalStorageDirectory().toString()
                        + File.separator + getContext().getPackageName() + File.separator + "barcode.jpg";
                // The dialog's content comes from view_barcode. Its four views are filled below
                // before show is called.
                Dialog barcodeDialog = new Dialog(getActivity(), R.style.FullHeightDialog);
                View barcodeView = LayoutInflater.from(getContext()).inflate(R.layout.view_barcode, null);
                barcodeDialog.setContentView(barcodeView);
                ImageView avatarImageView = (ImageView) barcodeView.findViewById(R.id.avatar_imageview);
                ImageView barcodeImageView = (ImageView) barcodeView.findViewById(R.id.barcode_imageview);
                TextView nameTextView = (TextView) barcodeView.findViewById(R.id.name_textview);
                TextView sendTextView = (TextView) barcodeView.findViewById(R.id.save_textview);

                // Not null here, because the null case broke out of the switch above.
                ParseUser user = ParseUser.getCurrentUser();
                nameTextView.setText(FollowHelper.getNickname(user, true));

                // The avatar is only loaded when the field is non-empty; otherwise the layout's
                // own image stays.
                if (!TextUtils.isEmpty(user.getString("avatar"))) {
                    ImageUtils.displayStoredImage(user.getString("avatar"), avatarImageView, true);
                }
                // The save button reads barcodePath only when clicked, so it can be wired before
                // the file is written below.
                sendTextView.setOnClickListener(new SaveBarcodeClick(this, barcodePath));

                // Any old file is deleted and an empty one created at the same path. An
                // IOException is only printed, and encoding still goes ahead.
                barcodeFile = new File(barcodePath);
                if (barcodeFile.exists()) {
                    barcodeFile.delete();
                }
                try {
                    barcodeFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Encodes the user's objectId as a 200 by 200 dp QR code, converted to pixels by
                // UiHelper, and writes it to barcodePath.
                QrCodeUtils.encodeQrCode(user.getObjectId(), UiHelper.getInstance().dpToPx(getContext(), 200.0F),
                        UiHelper.getInstance().dpToPx(getContext(), 200.0F), null, barcodePath);
                // The image shown is whatever encodeQrCode left at barcodePath, decoded back from
                // the file.
                barcodeImageView.setImageBitmap(BitmapFactory.decodeFile(barcodePath));


                barcodeDialog.show();
                break;
            case R.id.coupon_layout:
                if (!SharedPrefsUtils.isLoggedIn(getActivity())) {
                    launchIntent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(launchIntent);
                } else {
                    launchIntent = new Intent(getContext(), CouponActivity.class);
                    startActivity(launchIntent);
                }
                break;

        }
    }

    /**
     * Package-private so the fetch callbacks can repaint after the user object is fetched again.
     * It needs both onCreateView and onViewCreated to have run, since it writes to views found in
     * each.
     */
    final void updateUserInfo() {
        // Returns early with no signed-in user, leaving the layout's defaults on screen.
        if (currentUser == null) {
            return;
        }
        nicknameText.setText(currentUser.getString("nickname"));
        if (!TextUtils.isEmpty(currentUser.getString("avatar"))) {
            ImageUtils.displayStoredImage(currentUser.getString("avatar"), avatarView, true);
        }
        // A missing "point" gives 0, and intValue truncates, so 12.7 shows as 积分值:12.
        Number points = currentUser.getNumber("point");
        int point = 0;
        if (points != null) {
            point = points.intValue();
        }
        pointText.setText("积分值:" + point);
        applyUserType(currentUser.getString("userType"));
    }

    /**
     * Only one of the store, identity and chain rows is shown. normal shows identity, clerk and
     * director show store, and manager shows chain. A null or empty type counts as normal. Any
     * other string changes nothing, so the earlier visibility stays.
     */
    private void applyUserType(String userType) {
        if (TextUtils.isEmpty(userType)) {
            userType = "normal";
        }
        if (userType.equals("normal")) {
            storeLayout.setVisibility(View.GONE);
            identityLayout.setVisibility(View.VISIBLE);
            chainLayout.setVisibility(View.GONE);
        } else if (userType.equals("clerk")) {
            storeLayout.setVisibility(View.VISIBLE);
            identityLayout.setVisibility(View.GONE);
            chainLayout.setVisibility(View.GONE);
        } else if (userType.equals("director")) {
            storeLayout.setVisibility(View.VISIBLE);
            identityLayout.setVisibility(View.GONE);
            chainLayout.setVisibility(View.GONE);
        } else if (userType.equals("manager")) {
            storeLayout.setVisibility(View.GONE);
            identityLayout.setVisibility(View.GONE);
            chainLayout.setVisibility(View.VISIBLE);
        }
    }

}
