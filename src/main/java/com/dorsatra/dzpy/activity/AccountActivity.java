/*
 * Lets the signed-in Parse user view and edit profile fields and link social accounts. onCreate
 * finds the views, then refreshUserInfo copies the current ParseUser's nickname, avatar, masked
 * mobile, age, sex and link states into them. Row taps in onClick open dialogs (nickname, gender,
 * birthday wheels, image source) whose listener classes receive this activity, or start the phone
 * and password screens. Camera and album results arrive in onActivityResult and feed uploadAvatar,
 * and a returned phone change (request 200) runs refreshUserInfo again. Provider buttons start
 * ShareSDK authorization only for providers not yet linked, and linkPlatform hands the resulting
 * credentials to Parse.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.CircleImageView;
import com.dorsatra.dzpy.widget.StrokeColorText;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.wheel.LoopView;
import com.dorsatra.dzpy.widget.wheel.WheelGravity;
import com.parse.ParseUser;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * @说明 账户管理
 */
public class AccountActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Cached ParseUser.getCurrentUser(), set in refreshUserInfo; isProfileComplete, saveUserField,
     * maskedMobile and the provider checks in onClick all read this field, so refreshUserInfo must
     * have run before any of them.
     */
    ParseUser currentUser;
    private TitleBarView titleBar;
    private RelativeLayout avatarRow;
    private CircleImageView avatarImage;
    private RelativeLayout nicknameRow;
    private RelativeLayout birthdayRow;
    private RelativeLayout sexRow;
    private RelativeLayout phoneRow;
    private RelativeLayout passwordRow;
    TextView nicknameText;
    TextView ageText;
    TextView sexText;
    private TextView mobileText;
    private TextView mobileButtonText;
    /**
     * Loading dialog created just before a social authorization starts; like the other non-private
     * fields it is package-private, so the listener classes in this package that receive this
     * activity can read and change it.
     */
    Dialog progressDialog;
    Dialog dialog;
    /**
     * Holds the last Intent built for the phone or password screen; replaced on each tap.
     */
    Intent pendingIntent;
    /**
     * The text field of the most recently opened nickname dialog; replaced each time the dialog
     * opens.
     */
    EditText nicknameInput;
    private StrokeColorText qqText;
    private StrokeColorText wechatText;
    private StrokeColorText sinaText;

    /**
     * initViews has to come before refreshUserInfo, because refreshUserInfo writes into the views
     * that initViews looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_account);
        initViews();

        titleBar.setTitle("账户管理");
        titleBar.setOnLeftClickListener(new AccountCloseListener(this));
        refreshUserInfo();
    }

    /**
     * Re-reads the current user and repaints every field; onActivityResult calls it again after
     * request 200 so the masked number and button label follow a phone change. A linked provider
     * is painted with the default background color as text on a white fill; nothing here repaints
     * an unlinked provider, so this only marks links.
     */
    final void refreshUserInfo() {
        // 加载用户信息
        currentUser = ParseUser.getCurrentUser();
        nicknameText.setText(currentUser.getString("nickname"));
        // An empty or missing avatar leaves the image the layout already shows.
        if (!TextUtils.isEmpty(currentUser.getString("avatar"))) {
            ImageUtils.displayStoredImage(currentUser.getString("avatar"), avatarImage, true);
        }
        mobileText.setText(maskedMobile());
        ageText.setText(currentUser.getString("age"));
        sexText.setText(currentUser.getString("sex"));
        if (currentUser.isLinked("qq")) {
            qqText.setTextColor(getResources().getColor(R.color.default_background));
            qqText.setBackColor(Color.WHITE);
        }
        if (currentUser.isLinked("weixin")) {
            wechatText.setTextColor(getResources().getColor(R.color.default_background));
            wechatText.setBackColor(Color.WHITE);
        }
        if (currentUser.isLinked("sina")) {
            sinaText.setTextColor(getResources().getColor(R.color.default_background));
            sinaText.setBackColor(Color.WHITE);
        }
    }

    /**
     * Also sets the phone button label: "更换" when a mobile is stored, "新增" with "暂无" as the shown
     * text otherwise. The masked form is taken from the username: characters 0-2, four stars, then
     * characters 7-10, so the username 13812345678 becomes 138****5678; substring(7, 11) needs a
     * username of at least 11 characters.
     */
    private String maskedMobile() {
        String mobile;
        if (!TextUtils.isEmpty(currentUser.getString("mobile"))) {
            mobileButtonText.setText("更换"); // 显示手机
            // 裁切中间四位
            mobile = currentUser.getUsername().substring(0, 3) + "****" + currentUser.getUsername().substring(7, 11);
        } else {
            mobileButtonText.setText("新增");
            mobile = "暂无";
        }
        return mobile;
    }

    /**
     * Every row and the three provider labels share this activity's onClick, so all taps go
     * through one switch on the view id.
     */
    private void initViews() {
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        avatarRow = (RelativeLayout) findViewById(R.id.avatar_row);
        avatarImage = (CircleImageView) findViewById(R.id.avatar_image);
        nicknameRow = (RelativeLayout) findViewById(R.id.nickname_row);
        birthdayRow = (RelativeLayout) findViewById(R.id.birthday_row);
        sexRow = (RelativeLayout) findViewById(R.id.sex_row);
        phoneRow = (RelativeLayout) findViewById(R.id.phone_row);
        nicknameText = (TextView) findViewById(R.id.nickname_text);
        mobileText = (TextView) findViewById(R.id.mobile_text);
        ageText = (TextView) findViewById(R.id.birthday_text);
        sexText = (TextView) findViewById(R.id.sex_text);
        qqText = (StrokeColorText) findViewById(R.id.qq_text);
        wechatText = (StrokeColorText) findViewById(R.id.wechat_text);
        sinaText = (StrokeColorText) findViewById(R.id.sina_text);
        qqText.setOnClickListener(this);
        wechatText.setOnClickListener(this);
        sinaText.setOnClickListener(this);
        passwordRow = (RelativeLayout) findViewById(R.id.change_password_row);
        mobileButtonText = (TextView) findViewById(R.id.mobile_text_button);

        avatarRow.setOnClickListener(this);
        nicknameRow.setOnClickListener(this);
        birthdayRow.setOnClickListener(this);
        sexRow.setOnClickListener(this);
        phoneRow.setOnClickListener(this);
        passwordRow.setOnClickListener(this);

        // Reads ParseUser.getCurrentUser() directly because the currentUser field is still unset
        // while initViews runs; the change-password row appears only for users with a stored
        // mobile, and refreshUserInfo does not re-check this.
        if (TextUtils.isEmpty(ParseUser.getCurrentUser().getString("mobile"))) {
            passwordRow.setVisibility(View.GONE);
        } else {
            passwordRow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_row:
                // Action sheet with the two image sources; AccountImagePickerListener receives the
                // chosen item. onActivityResult handles request code 0 as a camera result and 1 as
                // an album result.
                AlertView alertView = new AlertView("上传图片", null, "取消", null, new String[]{"拍照", "从手机相册选取"}, this,
                        AlertView.Style.ActionSheet, new AccountImagePickerListener(this));
                alertView.setCancelable(true);
                alertView.show();
                break;
            case R.id.nickname_row:
                // Builds the dialog through showAlert, then sets a bottom margin of 120, focuses
                // the field and opens the keyboard; SoftInputFocusListener and
                // NicknameDismissListener both receive the alert or this activity.
                ViewGroup alertViewContainer = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.a_text_field, null);
                nicknameInput = (EditText) alertViewContainer.findViewById(R.id.input);
                nicknameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                nicknameInput.setHint("请输入昵称");
                AlertView nicknameAlert = showAlert(alertViewContainer, new NicknameDialogListener(this));
                nicknameInput.requestFocus();
                nicknameAlert.setMarginBottom(120);
                UiHelper.getInstance().showKeyboard(nicknameInput);
                nicknameInput.setOnFocusChangeListener(new SoftInputFocusListener(this, nicknameAlert));
                // Set after showAlert has already given this alert a KeyboardHideCallback dismiss
                // listener.
                nicknameAlert.setOnDismissListener(new NicknameDismissListener(this));
                nicknameAlert.setCancelable(true);
                nicknameAlert.show();
                break;
            case R.id.birthday_row:
                showBirthdayPicker();
                break;
            case R.id.sex_row:
                // Only the male RadioButton is handed to GenderDialogListener; it gets no
                // reference to the other buttons in a_radio_group.
                alertViewContainer = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.a_radio_group, null);
                RadioButton maleButton = (RadioButton) alertViewContainer.findViewById(R.id.male);
                AlertView sexAlert = showAlert(alertViewContainer, new GenderDialogListener(this, maleButton));
                sexAlert.setCancelable(true);
                sexAlert.show();
                break;
            case R.id.phone_row:
                // Request code 200 is what onActivityResult matches to refresh the profile; the
                // password screen below is started without asking for a result.
                pendingIntent = new Intent(getApplication(), ChangePhoneActivity.class);
                startActivityForResult(pendingIntent, 200);
                break;
            case R.id.change_password_row:
                pendingIntent = new Intent(getApplication(), ChangePwdActivity.class);
                startActivity(pendingIntent);
                break;
            case R.id.qq_text:
                // Each provider button acts only when currentUser is not yet linked under that key
                // ("qq", "weixin" or "sina"); a tap on a linked provider does nothing. QQ and
                // Weibo call authorize() with SSOSetting(false), WeChat calls showUser(null) with
                // SSOSetting(true), and each gets its own listener class.
                if (!currentUser.isLinked("qq")) {
                    progressDialog = UiHelper.getInstance().createLoadingDialog(getActivity());
                    ShareSDK.initSDK(getApplication());
                    Platform platform = ShareSDK.getPlatform(QQ.NAME);
                    platform.SSOSetting(false);
                    platform.setPlatformActionListener(new QqShareActionListener(this));
                    platform.authorize();
                }
                break;
            case R.id.wechat_text:
                if (!currentUser.isLinked("weixin")) {
                    progressDialog = UiHelper.getInstance().createLoadingDialog(getActivity());
                    ShareSDK.initSDK(getApplication());
                    Platform wechatPlatform = ShareSDK.getPlatform(getApplication(), Wechat.NAME);
                    wechatPlatform.SSOSetting(true);
                    wechatPlatform.setPlatformActionListener(new ShareActionListener(this));
                    wechatPlatform.showUser(null);
                }
                break;
            case R.id.sina_text:
                if (!currentUser.isLinked("sina")) {
                    ShareSDK.initSDK(getApplication());
                    progressDialog = UiHelper.getInstance().createLoadingDialog(getActivity());
                    Platform weiboPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
                    weiboPlatform.SSOSetting(false);
                    weiboPlatform.setPlatformActionListener(new AccountShareListener(this));
                    weiboPlatform.authorize();
                }
                break;
        }
    }

    /**
     * True only when age, sex and avatar are all non-empty on the cached user; nickname and mobile
     * are not checked.
     */
    final boolean isProfileComplete() {
        return !TextUtils.isEmpty(currentUser.getString("age")) && !TextUtils.isEmpty(currentUser.getString("sex"))
                && !TextUtils.isEmpty(currentUser.getString("avatar"));
    }

    /**
     * Bottom dialog with year, month and day wheels. For current year Y the years run from Y-80 to
     * Y-1 and the wheel starts on Y-1; months and days start on 01. The year and month listeners
     * each receive this activity, the day wheel, the year list and the other wheel; confirm
     * receives all three wheels, the calendar and the dialog.
     */
    private void showBirthdayPicker() {
        View contentView = LayoutInflater.from(getApplication()).inflate(R.layout.a_birthday_picker, null);
        Dialog birthdayDialog = UiHelper.getInstance().createBottomDialog(getActivity(), contentView);
        ((TextView) contentView.findViewById(R.id.title)).setText("选择生日");
        ((Button) contentView.findViewById(R.id.confirm)).setText("确定");

        final LoopView yearPicker = (LoopView) contentView.findViewById(R.id.year_wheel);
        final LoopView monthPicker = (LoopView) contentView.findViewById(R.id.month_wheel);
        final LoopView dayPicker = (LoopView) contentView.findViewById(R.id.day_wheel);
        Calendar calendar = Calendar.getInstance();

        final ArrayList<String> items = buildYearList(calendar);
        yearPicker.setItems(items);
        yearPicker.setInitPosition(items.size() - 1);
        final ArrayList<String> monthItems = buildMonthList();
        monthPicker.setItems(monthItems);
        monthPicker.setInitPosition(0);
        // Any January has 31 days, so this starting list fits month 01 for whatever year is
        // selected.
        final ArrayList<String> dayItems = getMonthDays(calendar.get(Calendar.YEAR), 1);
        dayPicker.setItems(dayItems);
        dayPicker.setInitPosition(0);
        dayPicker.setGravity(WheelGravity.CENTER);

        yearPicker.setListener(new FirstWheelListener(this, dayPicker, items, monthPicker));
        monthPicker.setListener(new SecondWheelListener(this, dayPicker, items, yearPicker));
        contentView.findViewById(R.id.confirm).setOnClickListener(
                new BirthdayConfirmListener(this, items, yearPicker, monthPicker, dayPicker, calendar, birthdayDialog));
        contentView.findViewById(R.id.cancel).setOnClickListener(new BirthdayCancelListener(this, birthdayDialog));
        birthdayDialog.show();
    }

    /**
     * Sends the platform's stored user id, token and expiry time (as a decimal string) to Parse as
     * auth data under key, e.g. "qq"; continueWith runs AccountRemoveAuthContinuation once the
     * link task finishes, whether it succeeded or failed. With no stored platform data nothing is
     * sent and no continuation runs.
     */
    void linkPlatform(final String key, Platform platform) {
        if (platform.getDb() != null) {
            Map<String, String> models = new HashMap<>();
            models.put("id", platform.getDb().getUserId());
            models.put("token", platform.getDb().getToken());
            models.put("expiresTime", platform.getDb().getExpiresTime() + "");
            ParseUser.getCurrentUser().linkWithInBackground(key, models).continueWith(new AccountRemoveAuthContinuation(this, key));
        }
    }

    /**
     * Shared dialog for nickname and gender: title "提示", a cancel button and one "完成" item routed
     * to listener; when it closes, KeyboardHideCallback receives the content view.
     */
    private AlertView showAlert(View contentView, OnItemClickListener listener) {
        AlertView alertView = new AlertView("提示", null, "取消", null, new String[]{"完成"}, this, AlertView.Style.Alert, listener);
        alertView.addExtView(contentView);
        alertView.setOnDismissListener(new KeyboardHideCallback(this, contentView));
        return alertView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only camera (0) and album (1) cancels show a toast; a
        // cancelled phone change (200) does not refresh.
        if (resultCode == RESULT_CANCELED) {
            if (requestCode == 0 || requestCode == 1) {
                showToast("照片获取失败");
            }
        } else {
            // Any result other than RESULT_CANCELED reaches this switch, not only RESULT_OK.
            switch (requestCode) {
                case 0: // 拍照回调
                    // The camera bitmap comes from the "data" extra and is shown at once, then
                    // saved as PNG; the upload runs only if saving returned a file.
                    Bitmap bundle = data.getParcelableExtra("data");
                    avatarImage.setImageBitmap(bundle);
                    File file = ImageUtils.saveBitmapAsPng(getApplication(), bundle);
                    if (file != null) {
                        uploadAvatar(file);
                    }
                    break;
                case 1:
                    if (data != null) {
                        // The picked image is compressed into a new file named by the current time
                        // in milliseconds plus ".png" under <external storage>/<package
                        // name>/file; mkdirs creates that folder on first use. The avatar is shown
                        // and uploaded only when compression returns a file.
                        File folder = new File(Environment.getExternalStorageDirectory().toString() + "/"
                                + getPackageName() + "/file");
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        File imageFile = new File(folder.getAbsolutePath() + "/" + System.currentTimeMillis() + ".png");
                        imageFile = ImageUtils.compressPickedImage(getApplication(), data, imageFile);
                        if (imageFile != null) {
                            avatarImage.setImageBitmap(BitmapFactory.decodeFile(imageFile.toString()));
                            uploadAvatar(imageFile);
                        }
                    } else {
                        showToast("取消!");
                    }
                    break;
                case 200:
                    refreshUserInfo();
                    break;
            }
        }
    }

    /**
     * Changes one field on the cached user and saves in the background; no view is updated here,
     * and AccountSaveCallback receives the outcome.
     */
    void saveUserField(String field, String value) {
        currentUser.put(field, value);
        currentUser.saveInBackground(new AccountSaveCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * AvatarUploadHandler receives the upload result; nothing here writes the avatar field on the
     * user.
     */
    private void uploadAvatar(File file) {
        ImageUtils.uploadFile(getApplication(), file, new AvatarUploadHandler(this));
    }

    /**
     * Returns two-digit day labels for a 1-based month: 31 for months 1, 3, 5, 7, 8, 10 and 12;
     * February gets 29 in a Gregorian leap year (divisible by 4 but not 100, or by 400, so 2000
     * gives 29 and 1900 gives 28) and 28 otherwise; any other value, out-of-range months included,
     * gives 30.
     */
    ArrayList<String> getMonthDays(int year, int month) {
        ArrayList<String> monthDays = new ArrayList<>();
        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 ||
                month == 12) {
            for (int i = 1; i < 32; i++) {
                monthDays.add(String.format("%02d", i));
            }
        } else if (month == 2) {
            if ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0)) {
                for (int i = 1; i < 30; i++) {
                    monthDays.add(String.format("%02d", i));
                }
            } else {
                for (int i = 1; i < 29; i++) {
                    monthDays.add(String.format("%02d", i));
                }
            }
        } else {
            for (int i = 1; i < 31; i++) {
                monthDays.add(String.format("%02d", i));
            }
        }
        return monthDays;
    }

    /**
     * Eighty four-digit labels from year minus 80 up to year minus 1; the current year itself is
     * left out.
     */
    private ArrayList<String> buildYearList(Calendar calendar) {
        ArrayList<String> years = new ArrayList<>();
        for (int i = calendar.get(Calendar.YEAR) - 80; i < calendar.get(Calendar.YEAR); i++) {
            years.add(String.format("%04d", i));
        }
        return years;
    }

    /**
     * Labels "01" through "12".
     */
    private ArrayList<String> buildMonthList() {
        ArrayList<String> months = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            months.add(String.format("%02d", i));
        }
        return months;
    }
}
