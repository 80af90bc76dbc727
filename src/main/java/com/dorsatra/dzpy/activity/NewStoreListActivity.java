/*
 * Shows the menu of one pharmacy to its staff and sends each menu tap to the screen for that area,
 * passing the pharmacy's object id along. onCreate either fetches the pharmacy named in the
 * launching intent (flag 1) or chooses by the current user's type. A clerk gets the newest
 * pharmacy whose members include them, and a director gets every pharmacy they own. The queries
 * hand their results to separate callback classes, and the menu handlers check the pharmacy and
 * pharmacies fields for null before acting. QR codes from the scanner or decoded from a gallery
 * image go to transferPharmacy, which calls the exchangePharmacy cloud function.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.QrCodeUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.AlertViewDialog;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.GetCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the single click listener for every menu row and the title, and dispatches on the view
 * id in onClick.
 */
public class NewStoreListActivity extends BaseActivity implements View.OnClickListener {
    // 入口标志: 1 表示直接打开 intent 中指定的药店
    private int mode;
    /**
     * Pharmacy the menu acts on. Every menu case except sell and title checks it for null and
     * shows a loading toast instead of navigating.
     */
    PharmacyItem pharmacy;
    /**
     * Pharmacies offered by the title switcher. A title tap does nothing when this holds exactly
     * one entry, and shows a loading toast when it is null or empty.
     */
    List<PharmacyItem> pharmacies;

    TextView titleText;
    private LinearLayout shopInfoLayout;
    private LinearLayout drugLibraryLayout;
    private LinearLayout memberLayout;
    private LinearLayout activityLayout;
    private LinearLayout transferLayout;
    private LinearLayout storeManageLayout; // 只有店长可见

    private LinearLayout couponLayout;
    TitleBarView titleBar;

    private LinearLayout staffManageLayout; // 只有店长可见
    private LinearLayout chainMemberLayout;
    private LinearLayout settingLayout;
    private Dialog loadingDialog;
    private ImageView statusIcon;
    private ImageView shopIcon;
    private ImageView chainIcon;
    private ImageView memberIcon;
    private ImageView couponIcon;
    private ImageView settingIcon;
    private ImageView hintIcon;
    /**
     * Shared by the menu cases; each navigating case replaces it before calling startActivity.
     */
    private Intent intent;

    /**
     * Back presses close whichever of these two dialogs is showing before the screen itself is
     * left.
     */
    AlertViewDialog transferDialog;
    AlertViewDialog pharmacyDialog;
    EditText phoneInput;

    /**
     * Set by whichever query method runs first, so later calls to either query method send no
     * request.
     */
    boolean queryStarted;

    /**
     * Created again on each title tap that opens it, and dismissed by the title tap, by any touch
     * dispatched to this activity, or in onDestroy.
     */
    PopupWindow pharmacyPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_store_list);

        titleBar = (TitleBarView) findViewById(R.id.top_bar);
        titleBar.setOnLeftClickListener(new StoreListCloseListener(this));
        shopInfoLayout = (LinearLayout) findViewById(R.id.shop_info_layout);
        drugLibraryLayout = (LinearLayout) findViewById(R.id.drug_library_layout);
        memberLayout = (LinearLayout) findViewById(R.id.member_layout);
        activityLayout = (LinearLayout) findViewById(R.id.activity_layout);
        transferLayout = (LinearLayout) findViewById(R.id.transfer_layout);
        storeManageLayout = (LinearLayout) findViewById(R.id.store_manage_layout);
        staffManageLayout = (LinearLayout) findViewById(R.id.staff_manage_layout);
        chainMemberLayout = (LinearLayout) findViewById(R.id.chain_member_layout);
        settingLayout = (LinearLayout) findViewById(R.id.setting_layout);
        couponLayout = (LinearLayout) findViewById(R.id.coupon_layout);
        statusIcon = (ImageView) findViewById(R.id.status_icon);
        shopIcon = (ImageView) findViewById(R.id.shop_icon);
        chainIcon = (ImageView) findViewById(R.id.chain_icon);
        memberIcon = (ImageView) findViewById(R.id.member_icon);
        couponIcon = (ImageView) findViewById(R.id.coupon_icon);
        settingIcon = (ImageView) findViewById(R.id.setting_icon);
        hintIcon = (ImageView) findViewById(R.id.hint_icon);
        titleText = (TextView) findViewById(R.id.title);

        couponLayout.setOnClickListener(this);
        shopInfoLayout.setOnClickListener(this);
        drugLibraryLayout.setOnClickListener(this);
        memberLayout.setOnClickListener(this);
        activityLayout.setOnClickListener(this);
        transferLayout.setOnClickListener(this);
        chainMemberLayout.setOnClickListener(this);
        staffManageLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        titleText.setOnClickListener(this);
        findViewById(R.id.sell_layout).setOnClickListener(this);
        // Shown by transferPharmacy while the cloud call runs.
        loadingDialog = UiHelper.getInstance().createLoadingDialog(this);


        // Any flag other than 1, including a missing extra (default 0), takes the user-type path.
        mode = getIntent().getIntExtra("flag", 0);
        if (mode != 1) {
            initByUserType();
        } else {
            findViewById(R.id.store_hint_layout).setVisibility(View.GONE);
            // In flag mode the pharmacy comes from the intent's pharmacyId rather than from a
            // query, so the store hint is hidden and the pharmacies list stays unset.
            final PharmacyItem item = PharmacyItem.createItem(getIntent().getStringExtra("pharmacyId"));
            // The item starts with only its id. It becomes the pharmacy only once the background
            // fetch has filled the fields the click handlers read.
            item.fetchInBackground(new GetCallback<PharmacyItem>() {
                @Override
                public void done(PharmacyItem object, ParseException e) {
                    if (e == null) {
                        pharmacy = item;
                    }
                }
            });
            // Concatenating with an empty string turns a missing name extra into the text "null"
            // rather than passing null to setTitle.
            titleBar.setTitle("" + getIntent().getStringExtra("name"));
            // Only the exact status "auditing" greys the icons; any other value clears their
            // tints.
            setAuditingState(getIntent().getStringExtra("status").equals("auditing"));
        }
    }


    /**
     * Each user type gets its own layout and query. A "normal" user is sent back with a toast, and
     * any type other than the three checked changes nothing and starts no query.
     */
    private void initByUserType() {
        String userType = ParseUser.getCurrentUser().getString("userType");
        if (userType.equals("normal")) {
            showToast("您是怎么进入这个界面的!!!");
            finish();
        } else if (userType.equals("clerk")) {

            // Clerks lose the manager-only rows, the hints, the audit area and the drug library,
            // and gain the sell row instead.
            storeManageLayout.setVisibility(View.GONE);
            staffManageLayout.setVisibility(View.GONE);
            findViewById(R.id.store_hint_layout).setVisibility(View.GONE);
            findViewById(R.id.store_audit_layout).setVisibility(View.GONE);
            findViewById(R.id.drug_library_layout).setVisibility(View.GONE);
            findViewById(R.id.sell_layout).setVisibility(View.VISIBLE);
            queryClerkPharmacy();
        } else if (userType.equals("director")) {
            storeManageLayout.setVisibility(View.VISIBLE);
            staffManageLayout.setVisibility(View.VISIBLE);
            // Only directors get the switch icon in the title bar.
            titleBar.addRightIcon(R.drawable.ic_switch_white, new StoreListIdentityClickListener(this));
            queryOwnedPharmacies();
        }
    }

    /**
     * Fetches the single pharmacy a clerk belongs to. When the user is a member of several,
     * getFirstInBackground with descending createdAt returns the most recently created one.
     */
    private void queryClerkPharmacy() {
        if (!queryStarted) {
            queryStarted = true;

            // 创建 query
            ParseQuery<PharmacyItem> query = new ParseQuery<>("PYPharmacy");
            // 查询条件为 arrays 中含有 查询值
            query.whereContainedIn("members", Arrays.asList(ParseUser.getCurrentUser()));
            // Including chainBrand loads the brand object together with the pharmacy, which the
            // coupon case reads for its chainId extra.
            query.include("chainBrand");
            // 将返回结果排序
            query.orderByDescending("createdAt");
            // 执行返回匹配结果
            query.getFirstInBackground(new StorePharmacyLoadCallback(this));
        }
    }


    /**
     * Loads every pharmacy whose owner is the current user, newest first, as one list for the
     * director's title switcher.
     */
    private void queryOwnedPharmacies() {
        if (!queryStarted) {
            queryStarted = true;
            ParseQuery<PharmacyItem> query = new ParseQuery<>("PYPharmacy");
            query.whereEqualTo("owner", ParseUser.getCurrentUser());
            query.include("chainBrand");
            query.orderByDescending("createdAt");
            query.findInBackground(new PharmacyListCallback(this));
        }
    }

    /**
     * Greys six menu icons with a #b5b5b5 color filter while the store is under audit. Passing
     * false removes those filters.
     */
    void setAuditingState(boolean isAuditing) {
        if (isAuditing) {
            statusIcon.setImageResource(R.drawable.ic_amend);  // 设置后面的审核图片
            shopIcon.setColorFilter(Color.parseColor("#b5b5b5"));
            chainIcon.setColorFilter(Color.parseColor("#b5b5b5"));
            memberIcon.setColorFilter(Color.parseColor("#b5b5b5"));
            couponIcon.setColorFilter(Color.parseColor("#b5b5b5"));
            settingIcon.setColorFilter(Color.parseColor("#b5b5b5"));
            hintIcon.setColorFilter(Color.parseColor("#b5b5b5"));
        } else {
            shopIcon.setColorFilter(null);
            chainIcon.setColorFilter(null);
            memberIcon.setColorFilter(null);
            couponIcon.setColorFilter(null);
            settingIcon.setColorFilter(null);
            hintIcon.setColorFilter(null);
        }
    }

    // 转让弹框
    AlertViewDialog createTransferDialog(View view, final com.bigkoo.alertview.OnItemClickListener listener) {
        // Builds an Alert-style dialog with a cancel button and a single "转让" button, and puts the
        // caller's view inside it. When the dialog is dismissed, the keyboard opened for that view
        // is hidden.
        AlertViewDialog createTransfer = new AlertViewDialog(null, "\n输入新药店负责人手机号码", "取消", null, new String[]{"转让"}, this, com.bigkoo.alertview.AlertView.Style.Alert, listener);
        createTransfer.addExtView(view);
        createTransfer.setOnDismissListener(new HideKeyboardCallback(NewStoreListActivity.this, view));
        createTransfer.setCancelable(true);
        return createTransfer;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) { // 相机或文件返回结果为0
        } else {
            switch (requestCode) {
                // A gallery pick is turned into a file path and decoded as a QR code. The decoded
                // text becomes the new owner's id, and an empty result shows a scan-failure toast.
                case 200:  // 相册
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        // 取得图片路径
                        String qrImagePath = ImageUtils.getPathFromUri(getActivity(), selectedImage);
                        QrCodeUtils qrUtil = new QrCodeUtils();
                        String qrString = qrUtil.decodeQrCode(qrImagePath);
                        if (!TextUtils.isEmpty(qrString)) {
                            // Passing null as the mobile makes transferPharmacy send the decoded
                            // text as changeId.
                            transferPharmacy(null, qrString);
                        } else {
                            showToast("扫描失败!");
                        }
                    } else {
                        showToast("失败,请重试!");
                    }
                    break;
                // The scanner reports success with result code 400, not RESULT_OK, and returns the
                // decoded text in its "qrcode" extra. Any other code is ignored.
                case 500:  // 扫二维码返回结果
                    if (resultCode == 400 && !TextUtils.isEmpty(data.getStringExtra("qrcode"))) {
                        transferPharmacy(null,  data.getStringExtra("qrcode"));
                    }
                    break;
            }
        }
    }

    // 调用云函数转让药店，按手机号或用户 id 指定新负责人
    void transferPharmacy(final String changeMobile, String changeId) {
        // Reads pharmacy without a null check. The transfer flows that lead here start from the
        // transfer dialog, which is only shown after pharmacy has been checked.
        loadingDialog.show();
        Map<String, Object> newParams = new HashMap<String, Object>();
        newParams.put("pharmacyId", pharmacy.getObjectId());
        // A non-empty mobile takes precedence: ("123", "abc") sends only changeMobile=123, and
        // (null, "abc") sends only changeId=abc.
        if (!TextUtils.isEmpty(changeMobile)) {
            newParams.put("changeMobile", changeMobile);
        } else {
            newParams.put("changeId", changeId);
        }
        ParseCloud.callFunctionInBackground("exchangePharmacy", newParams, new TransferCallback(this));
    }


    @Override
    public void onBackPressed() {
        if (transferDialog != null && transferDialog.isShowing()) {
            transferDialog.dismiss();
        } else if (pharmacyDialog != null && pharmacyDialog.isShowing()) {
            pharmacyDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Each store action checks two things in order. A null pharmacy gives "数据加载中", and a
        // pharmacy whose status is "auditing" gives "该店铺审核中"; only then is the target screen
        // opened.
        switch (v.getId()) {
            case R.id.shop_info_layout:
                if (pharmacy == null) {
                    showToast("数据加载中");
                    return;
                }
                DrugShopInfoActivity.start(getActivity(), pharmacy);
                break;
            case R.id.sell_layout:
                intent = new Intent(getApplication(), SellListActivity.class);
                startActivity(intent);
                break;
            case R.id.drug_library_layout:
                if (pharmacy == null) {
                    showToast("数据加载中");
                    return;
                }
                if (pharmacy.getStatus().equals("auditing")) {
                    showToast("该店铺审核中");
                    break;
                }
                intent = new Intent(getApplication(), StoreCateListActivity.class);
                intent.putExtra("from", "药品库");
                intent.putExtra("id", pharmacy.getObjectId());
                startActivity(intent);
                break;
            case R.id.chain_member_layout:
                if (pharmacy == null) {
                    showToast("数据加载中");
                    return;
                }
                if (pharmacy.getStatus().equals("auditing")) {
                    showToast("该店铺审核中");
                    break;
                }
                intent = new Intent(this, ChainMemberManagerActivity.class); // 连锁会员管理
                intent.putExtra("from", "NewStoreActivity");
                intent.putExtra("objectId", pharmacy.getObjectId());
                startActivity(intent);
                break;
            // Staff management and member management share one branch and both open
            // MemberManagerActivity with the same objectId.
            case R.id.staff_manage_layout:
            case R.id.member_layout:
                if (pharmacy == null) {
                    showToast("数据加载中");
                    return;
                }
                if (pharmacy.getStatus().equals("auditing")) {
                    showToast("该店铺审核中");
                    break;
                }
                intent = new Intent(getApplication(), MemberManagerActivity.class); // 会员管理
                intent.putExtra("objectId", pharmacy.getObjectId());
                startActivity(intent);
                break;
            case R.id.activity_layout:
                if (pharmacy == null) {
                    showToast("数据加载中");
                    return;
                }
                if (pharmacy.getStatus().equals("auditing")) {
                    showToast("该店铺审核中");
                    break;
                }
                intent = new Intent(getApplication(), ActivityActivity.class);
                intent.putExtra("pharmacyId", pharmacy.getObjectId());
                startActivity(intent);
                break;
            case R.id.coupon_layout:
                if (pharmacy == null) {
                    showToast("数据加载中");
                    return;
                }
                if (pharmacy.getStatus().equals("auditing")) {
                    showToast("该店铺审核中");
                    break;
                }
                intent = new Intent(getApplication(), DrugCouponActivity.class);
                intent.putExtra("pharmacyId", pharmacy.getObjectId());
                // chainBrand is optional, so chainId is added only for pharmacies that belong to a
                // chain.
                if (pharmacy.getParseObject("chainBrand") != null) {
                    intent.putExtra("chainId", pharmacy.getParseObject("chainBrand").getObjectId());
                }
                intent.putExtra("name", pharmacy.getName());
                startActivity(intent);
                break;
            case R.id.setting_layout:
                if (pharmacy == null) {
                    showToast("数据加载中");
                    return;
                }
                if (pharmacy.getStatus().equals("auditing")) {
                    showToast("该店铺审核中");
                    return;
                }
                intent = new Intent(getApplication(), StoreSettingActivity.class); // 进入设置页面
                intent.putExtra("objectId", pharmacy.getObjectId());
                startActivity(intent);
                break;
            case R.id.transfer_layout:
                if (pharmacy == null) {
                    showToast("数据加载中");
                    return;
                }
                if (pharmacy.getStatus().equals("auditing")) {
                    showToast("该店铺审核中");
                    break;
                }
                // The action sheet is built once, on the first transfer tap, and reused after
                // that. Its item clicks are handled by PharmacyActionSheetListener.
                if (transferDialog == null) {
                    transferDialog = new AlertViewDialog("药店转让", "你可以使用扫描对方二维码或输入对方手机号两种方式来转让当前药店(注意：药店新负责人必须为普通用户，不能是其他药店负责人或药店店员身份)", "取消", null, new String[]{"扫一扫", "选择相册二维码图片", "输入手机号"}, this, com.bigkoo.alertview.AlertView.Style.ActionSheet, new PharmacyActionSheetListener(this));
                }
                transferDialog.setCancelable(true);
                transferDialog.show();
                break;
            case R.id.title:
                if (pharmacies == null || pharmacies.size() == 0) {
                    showToast("数据加载中");
                    break;
                }
                if (pharmacies.size() == 1) {
                    break;
                }
                // A title tap while the switcher is open closes it instead of building a new one.
                if (pharmacyPopup != null && pharmacyPopup.isShowing()) {
                    pharmacyPopup.dismiss();
                    return;
                }
                View contentView = LayoutInflater.from(getApplication()).inflate(R.layout.ui_pharmacy_select, null);
                ListView listView = (ListView) contentView.findViewById(R.id.listView);
                listView.setAdapter(new PharmacyPopupAdapter(this, this.getApplication(), pharmacies));

                // Measures one inflated row so the popup can be sized in whole rows.
                int height = UiHelper.getInstance().measureHeight(LayoutInflater.from(getApplication()).inflate(R.layout.item_pharmacy_select, null));

                // Width is the screen width minus 100 px. Height is at most three rows plus 50 px:
                // with 5 pharmacies and 120 px rows that is 3*120+50 = 410 px.
                pharmacyPopup = new PopupWindow(contentView, UiHelper.getInstance().getScreenWidth(getApplication()) - 100, (pharmacies.size() > 3 ? 3 : pharmacies.size()) * height + 50);

                pharmacyPopup.setTouchable(true);
                pharmacyPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_popup));

                int[] location = new int[2];
                titleText.getLocationOnScreen(location);
                // Places the popup 50 px from the left and 10 px above the title. With the title
                // at y=600 and a 410 px popup, it is drawn at y = 600-410-10 = 180.
                pharmacyPopup.showAtLocation(v, Gravity.NO_GRAVITY, 50, location[1] - pharmacyPopup.getHeight() - 10);
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (pharmacyPopup != null && pharmacyPopup.isShowing()) {
            pharmacyPopup.dismiss();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pharmacyPopup != null && pharmacyPopup.isShowing()) {
            pharmacyPopup.dismiss();
        }
    }
}
