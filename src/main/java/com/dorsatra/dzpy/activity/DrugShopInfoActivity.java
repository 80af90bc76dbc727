/*
 * Edits the pharmacy record that start() stores in a static field before launch. onCreate copies
 * that record into text boxes, service checkboxes, the day and time pickers, four single-image
 * slots (logo, license, ID front, ID back) and a one-row banner grid. Tapping a slot or a grid
 * cell opens an action sheet. Its listener starts the camera or gallery, and onActivityResult
 * sends the returned picture by request code to a compress-or-upload helper. selectedIndex (slot)
 * and clickedIndex (grid cell) carry the target across that round trip. On submit, validateInput
 * checks the required fields, each field is compared with the record, changed ones are written
 * back and counted, and the record is saved in the background only when changeCount is above zero.
 */
package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.ImageGridAdapter;
import com.dorsatra.dzpy.model.ImageUrlModel;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.SoftKeyboardResizer;
import com.dorsatra.dzpy.utils.StorageUtil;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.ProgressImageView;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.picker.TimePickerDialog;
import com.dorsatra.dzpy.widget.picker.WeekdayPickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 药店信息填写或修改界面
 */
public class DrugShopInfoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The four single-image slots; their order matches imageModels indices 0–3 and the
     * selectedIndex values set in onClick.
     */
    private ProgressImageView logoView, licenseView, idCardFrontView, idCardBackView;


    /**
     * Filled as logo, license, ID front, ID back; onActivityResult indexes this list by
     * selectedIndex, so the order must match the click cases.
     */
    List<ProgressImageView> imageViews = new ArrayList<ProgressImageView>();

    private EditText nameEdit, addressEdit, telEdit, introEdit, ownerNameEdit, ownerTelEdit;
    TextView workDaysView, workTimeView;

    private CheckBox medicalInsuranceBox, deliveryBox, open24hBox, chineseMedicineBox, clinicBox, herbalDecoctionBox;

    private TitleBarView titleBar;
    private TextView submitButton;

    private AlertView alertView;

    private GridView imageGrid;
    /**
     * Banner entries shown in the grid; a trailing null entry is the "add" cell, for which
     * showImageMenu offers only camera and gallery.
     */
    ArrayList<ImageUrlModel> imageList;
    ImageGridAdapter imageAdapter;

    private WeekdayPickerDialog workDaysPicker;

    private TimePickerDialog timePicker;
    String workTimeBegin, workTimeEnd;

    private final int minImages = 1, maxImages = 10;

    /**
     * Defaults handed to the time picker when the record has no opening hours; they correspond to
     * the "09:00" and "18:00" fallbacks used in onCreate and on submit.
     */
    private int beginHour = 9, beginMinute = 0, endHour = 18, endMinute = 0;
    /**
     * Which of the four slots (0 logo, 1 license, 2 ID front, 3 ID back) the next camera or
     * gallery result belongs to.
     */
    int selectedIndex = 0;

    private int imageWidth;
    private int imageSpacing;
    File cameraFile;

    List<ImageUrlModel> imageModels = new ArrayList<ImageUrlModel>();

    /**
     * Set by start() before the activity launches and read and written by every instance; onCreate
     * finishes at once when it is null.
     */
    static PharmacyItem pharmacy;

    String currentImagePath;

    /**
     * Grid position last tapped; the banner upload handler receives it so the uploaded picture
     * lands in that cell.
     */
    int clickedIndex = 0;

    /**
     * Incremented once for each field that submit writes back to the record; zero means nothing is
     * saved.
     */
    public int changeCount = 0;
    private final String fileSubDir = "/file/";
    /**
     * Request codes for single-slot pictures; banner pictures come back under 998 (camera) and 999
     * (gallery) instead.
     */
    private final int galleryRequest = 101;
    private final int cameraRequest = 102;
    File tempFile = new File(StorageUtil.getExternalStoragePath() + "/"
            + CommonUtils.getAppPackageName());

    private String licenseImageUrl;
    private String idCardFrontUrl;
    private String idCardBackUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a record from start() there is nothing to show or save, so the screen closes
        // before any view is touched.
        if (pharmacy == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_drugshop_info);
        // The soft keyboard resizer is attached only on KitKat.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            SoftKeyboardResizer.attachTo(this);
        }

        //titleBar
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("药店负责人信息填写");
        titleBar.setOnLeftClickListener(new ShopInfoCloseListener(this));

        submitButton = (TextView) findViewById(R.id.setting);
        submitButton.setOnClickListener(this);
        submitButton.setText("完   成");

        logoView = (ProgressImageView) findViewById(R.id.drugshop_logo_img);
        licenseView = (ProgressImageView) findViewById(R.id.drugshop_license_img);
        idCardFrontView = (ProgressImageView) findViewById(R.id.add_person_front);
        idCardBackView = (ProgressImageView) findViewById(R.id.add_person_back);

        imageViews.add(logoView);
        imageViews.add(licenseView);
        imageViews.add(idCardFrontView);
        imageViews.add(idCardBackView);

        logoView.setOnClickListener(this);
        licenseView.setOnClickListener(this);
        idCardFrontView.setOnClickListener(this);
        idCardBackView.setOnClickListener(this);


        //edittext初始化
        nameEdit = (EditText) findViewById(R.id.drugshop_name);
        addressEdit = (EditText) findViewById(R.id.drugshop_address);
        telEdit = (EditText) findViewById(R.id.drugshop_tel);

        nameEdit.setText(pharmacy.getName());
        addressEdit.setText(pharmacy.getAddress());
        telEdit.setText(pharmacy.getMapTel());

        //营业日初始化
        workDaysView = (TextView) findViewById(R.id.drugshop_work_days);
        workDaysView.setOnClickListener(this);
        workDaysPicker = new WeekdayPickerDialog(getActivity(), pharmacy.getWorkDays());
        workDaysView.setText(workDaysPicker.toDisplayString());

        //营业时间初始化
        workTimeView = (TextView) findViewById(R.id.drugshop_work_time);
        workTimeView.setOnClickListener(this);
        // Times are "HH:mm" strings split on the colon; for example, "08:30" gives beginHour 8 and
        // beginMinute 30, which seed the time picker below.
        if (TextUtils.isEmpty(pharmacy.getWorkTimeBegin())) {
            workTimeBegin = "09:00";
        } else {
            workTimeBegin = pharmacy.getWorkTimeBegin();
            beginHour = Integer.parseInt(pharmacy.getWorkTimeBegin().split(":")[0]);
            beginMinute = Integer.parseInt(pharmacy.getWorkTimeBegin().split(":")[1]);
        }

        if (TextUtils.isEmpty(pharmacy.getWorkTimeEnd())) {
            workTimeEnd = "18:00";
        } else {
            workTimeEnd = pharmacy.getWorkTimeEnd();
            endHour = Integer.parseInt(pharmacy.getWorkTimeEnd().split(":")[0]);
            endMinute = Integer.parseInt(pharmacy.getWorkTimeEnd().split(":")[1]);
        }
        // Shown as a range such as "09:00~18:00".
        workTimeView.setText(workTimeBegin + "~" + workTimeEnd);
        timePicker = new TimePickerDialog(getActivity(), beginHour, beginMinute, endHour, endMinute);

        //intro初始化
        introEdit = (EditText) findViewById(R.id.drugshop_intro);
        introEdit.setText(pharmacy.getIntro());

        //服务初始化
        medicalInsuranceBox = (CheckBox) findViewById(R.id.shop_medical_insurance);
        deliveryBox = (CheckBox) findViewById(R.id.shop_delivery);
        clinicBox = (CheckBox) findViewById(R.id.shop_clinic);
        herbalDecoctionBox = (CheckBox) findViewById(R.id.shop_herbal_decoction);
        open24hBox = (CheckBox) findViewById(R.id.shop_open_24);
        chineseMedicineBox = (CheckBox) findViewById(R.id.shop_chinese_medicine);
        // Each known service label checks one box; labels that match none of the six leave every
        // box as it was.
        for (String service : pharmacy.getServices()) {
            if (service.equals("支持医保")) {
                medicalInsuranceBox.setChecked(true);
            } else if (service.equals("送药上门")) {
                deliveryBox.setChecked(true);
            } else if (service.equals("24H营业")) {
                open24hBox.setChecked(true);
            } else if (service.equals("可买中药")) {
                chineseMedicineBox.setChecked(true);
            } else if (service.equals("中药熬制")) {
                herbalDecoctionBox.setChecked(true);
            } else if (service.equals("中医坐堂")) {
                clinicBox.setChecked(true);
            }
        }

        ownerNameEdit = (EditText) findViewById(R.id.shop_ownername);
        ownerTelEdit = (EditText) findViewById(R.id.shop_owner_tel);
        ownerNameEdit.setText(pharmacy.getOwnerName());
        ownerTelEdit.setText(pharmacy.getOwnerTel());

        //logo、营业执照、身份证图片位初始化
        for (int i = 0; i < 4; i++) {
            ImageUrlModel tempPic = new ImageUrlModel();
            tempPic.setHasImage(false);
            imageModels.add(tempPic);
        }

        imageList = new ArrayList<ImageUrlModel>();     //banner初始化
        List<String> images = pharmacy.getBanner();
        // Each stored banner URL becomes a network-picture model; a null or empty banner list
        // leaves the grid with only the add cell.
        if (images != null && images.size() > 0) {
            for (String image : images) {
                ImageUrlModel imageModel = new ImageUrlModel();
                imageModel.setImgneturl(image);
                imageModel.setIsnetpic(true);
                imageList.add(imageModel);
            }
        }


        //logo初始化
        imageModels.get(0).setImgneturl(
                TextUtils.isEmpty(pharmacy.getString("logo")) ? "" : pharmacy.getString("logo"));
        imageModels.get(0).setIsnetpic(true);
        // The logo URL was set to "" when missing, so it is displayed only when one exists.
        if (!TextUtils.isEmpty(imageModels.get(0).getImgneturl())) {
            ImageUtils.displayStoredImage(imageModels.get(0).getImgneturl(), logoView, true);
        }

        //营业执照初始化
        List<String> licenseImage = pharmacy.getLicenseImages();
        // Only the first license image is used; licenseImageUrl keeps it so submit can tell
        // whether the slot changed.
        if (licenseImage != null && licenseImage.size() > 0) {
            licenseImageUrl = licenseImage.get(0);
            imageModels.get(1).setImgneturl(licenseImage.get(0));
            ImageUtils.displayStoredImage(licenseImageUrl, licenseView, true);
        }

        //身份证初始化
        idCardFrontUrl = pharmacy.getIdCardFront();
        imageModels.get(2).setImgneturl(idCardFrontUrl);
        ImageUtils.displayStoredImage(idCardFrontUrl, idCardFrontView, true);
        idCardBackUrl = pharmacy.getIdCardBack();
        imageModels.get(3).setImgneturl(idCardBackUrl);
        ImageUtils.displayStoredImage(idCardBackUrl, idCardBackView, true);

        //banner grid
        imageGrid = (GridView) findViewById(R.id.ImageGrid);
        // A 75 dp cell and 4 dp spacing, in pixels, feed the width computed in updateGridLayout.
        imageWidth = UiHelper.getInstance().dpToPx(getApplication(), 75.0F);
        imageSpacing = UiHelper.getInstance().dpToPx(getApplication(), 4.0F);

        imageGrid.setOnItemClickListener(this);
        imageAdapter = new ImageGridAdapter(getApplication(), imageList, true);
        imageGrid.setAdapter(imageAdapter);

        // The null add cell is appended only while there are fewer than 10 banners; for example, 3
        // banners give 4 cells, and 10 banners give 10 cells with no add cell.
        if (imageList.size() < 10) {
            imageList.add(null);
        }
        // Runs after the add cell is appended so the width counts it.
        updateGridLayout();

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Remembered so a banner result (request 998 or 999) is uploaded into the tapped cell.
        clickedIndex = position;
        showImageMenu(position);
    }

    /**
     * Lays the grid out as a single row of one column per entry. For example, with 4 entries at
     * density 2 (150 px cell, 8 px spacing) it becomes 632 px wide with 4 columns. An empty list
     * still gets one column, and the adapter is reset so the grid redraws.
     */
    final void updateGridLayout() {
        int size = imageList.size();

        if (size < 1) {
            size = 1;
        }
        int width = (imageWidth + imageSpacing) * size;
        imageGrid.getLayoutParams().width = width;
        imageGrid.setNumColumns(size);
        imageGrid.setAdapter(imageAdapter);
    }


    /**
     * The record is passed through the static field rather than intent extras, so this must be
     * called instead of launching the activity directly.
     */
    public static void start(Activity activity, PharmacyItem pharmacyItem) {
        pharmacy = pharmacyItem;
        activity.startActivity(new Intent(activity, DrugShopInfoActivity.class));
    }

    /**
     * Checks run in order and stop at the first failure with a toast; text fields are trimmed, so
     * input made only of spaces counts as empty.
     */
    private boolean validateInput() {
        boolean isReady = true;

        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            ToastUtils.showToast(getApplication(), "请输入药店名称");
            return false;
        }

        if (TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
            ToastUtils.showToast(getApplication(), "请输入药店地址");
            return false;
        }

        if (TextUtils.isEmpty(telEdit.getText().toString().trim())) {
            ToastUtils.showToast(getApplication(), "请输入联系电话");
            return false;
        }

        if (TextUtils.isEmpty(introEdit.getText().toString().trim())) {
            ToastUtils.showToast(getApplication(), "请输入药店简介");
            return false;
        }

        if (TextUtils.isEmpty(ownerNameEdit.getText().toString().trim())) {
            ToastUtils.showToast(getApplication(), "请输入负责人名字");
            return false;
        }

        if (TextUtils.isEmpty(ownerTelEdit.getText().toString().trim())) {
            ToastUtils.showToast(getApplication(), "请输入负责人手机号");
            return false;
        }

        // Slot 1 is the license and slots 2 and 3 are the two ID card sides; each one needs a URL.
        if (TextUtils.isEmpty(imageModels.get(1).getImgneturl())) {
            ToastUtils.showToast(getApplication(), "请上传药店营业执照");
            return false;
        }

        if (TextUtils.isEmpty(imageModels.get(2).getImgneturl())
                || TextUtils.isEmpty(imageModels.get(3).getImgneturl())) {
            ToastUtils.showToast(getApplication(), "请检查法人身份证正面是否上传");
            return false;
        }

        // A first grid entry that is null means no real banner exists (only the add cell), which
        // fails. With at least one banner, the logo in slot 0 must also be present.
        if (!imageList.isEmpty() && imageList.get(0) != null) {
            if (TextUtils.isEmpty(imageModels.get(0).getImgneturl())) {
                showToast("没有上传药店logo");
                return false;
            }
        } else {
            showToast("没有上传药店照片");
            return false;
        }
        return isReady;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting:
                if (!validateInput()) {
                    return;
                }

                // After validation the first entry is a real banner, so this list is not empty
                // here.
                if (!imageList.isEmpty()) {
                    List<String> images = new ArrayList<String>();
                    boolean hasNull = false;
                    // Collects the URLs of real banners, skipping the null add cell.
                    for (ImageUrlModel imgPath : imageList) {
                        if (imgPath != null) {
                            images.add(imgPath.getImgneturl());
                        } else {
                            hasNull = true;
                        }
                    }


                    // The add cell is removed for now so the size comparison below counts only
                    // real banners; it is put back afterwards. If the add cell were the only
                    // entry, the submit ends here with a toast.
                    if (hasNull) {
                        if (imageList.size() == 1) {
                            showToast("没有上传药店图片");
                            changeCount = 0;
                            break;
                        } else {
                            imageList.remove(null);
                        }

                    }

                    boolean isBanner = false;
                    // When the record has no banners or the count differs, the new list is written
                    // at once. Otherwise the lists are compared position by position, and each
                    // differing position rewrites the list and adds one to changeCount.
                    if (pharmacy.getBanner() == null || imageList.size() != pharmacy.getBanner().size()) {
                        pharmacy.put("images", images);
                        changeCount++;
                        isBanner = true;
                    }
                    if (!isBanner) {
                        for (int i = 0; i < pharmacy.getBanner().size(); i++) {
                            if (i < images.size() && !pharmacy.getBanner().get(i).equals(images.get(i))) {
                                pharmacy.put("images", images);
                                changeCount++;
                            }
                        }
                    }
                    // Restores the add cell so the grid keeps offering it after submit.
                    if (hasNull) {
                        imageList.add(null);
                    }


                    if (!imageModels.get(0).getImgneturl().equals(pharmacy.getString("logo"))) {
                        pharmacy.put("logo", imageModels.get(0).getImgneturl());
                        changeCount++;
                    }

                    if (!nameEdit.getText().toString().equals(pharmacy.getName())) {
                        pharmacy.setName(nameEdit.getText().toString());
                        changeCount++;
                    }
                    if (!addressEdit.getText().toString().equals(pharmacy.getAddress())) {
                        pharmacy.setAddress(addressEdit.getText().toString());
                        changeCount++;
                    }
                    // The phone is compared with getMapTel but written through setTel as a list
                    // split on ";"; for example, "123;456" becomes two numbers.
                    if (!telEdit.getText().toString().equals(pharmacy.getMapTel())) {
                        pharmacy.setTel(Arrays.asList(telEdit.getText().toString().split(";")));
                        changeCount++;
                    }

                    // Compared with the first license URL loaded in onCreate, not with the
                    // record's current list.
                    if (!imageModels.get(1).getImgneturl().equals(licenseImageUrl)) {
                        pharmacy.put("licenseImages", Arrays.asList(imageModels.get(1).getImgneturl()));
                        changeCount++;
                    }

                    if (!introEdit.getText().toString().equals(pharmacy.getIntro())) {
                        pharmacy.put("intro", introEdit.getText().toString());
                        changeCount++;
                    }

                    // Opening days ("1111100") and hours ("HH:mm") as the pickers last confirmed;
                    // unset hours read as the 09:00 and 18:00 shown.
                    if (!workDaysPicker.toBitString().equals(pharmacy.getWorkDays())) {
                        pharmacy.put("workDays", workDaysPicker.toBitString());
                        changeCount++;
                    }
                    // The fallback keeps the untouched "09:00" shown for an empty record from
                    // counting as a change.
                    if (!workTimeBegin.equals(TextUtils.isEmpty(pharmacy.getWorkTimeBegin()) ? "09:00" : pharmacy.getWorkTimeBegin())) {
                        pharmacy.put("beginTime", workTimeBegin);
                        changeCount++;
                    }
                    if (!workTimeEnd.equals(TextUtils.isEmpty(pharmacy.getWorkTimeEnd()) ? "18:00" : pharmacy.getWorkTimeEnd())) {
                        pharmacy.put("endTime", workTimeEnd);
                        changeCount++;
                    }

                    // The new list is built in a fixed checkbox order; the comparison below
                    // ignores order.
                    List<String> services = pharmacy.getServices();
                    List<String> newServices = new ArrayList<String>();
                    if (medicalInsuranceBox.isChecked()) {
                        newServices.add("支持医保");
                    }
                    if (deliveryBox.isChecked()) {
                        newServices.add("送药上门");
                    }
                    if (open24hBox.isChecked()) {
                        newServices.add("24H营业");
                    }
                    if (chineseMedicineBox.isChecked()) {
                        newServices.add("可买中药");
                    }
                    if (herbalDecoctionBox.isChecked()) {
                        newServices.add("中药熬制");
                    }
                    if (clinicBox.isChecked()) {
                        newServices.add("中医坐堂");
                    }
                    if (!isSameServices(services, newServices)) {
                        pharmacy.setServices(newServices);
                        changeCount++;
                    }

                    if (!ownerNameEdit.getText().toString().equals(pharmacy.getOwnerName())) {
                        pharmacy.setOwnerName(ownerNameEdit.getText().toString());
                        changeCount++;
                    }
                    if (!ownerTelEdit.getText().toString().equals(pharmacy.getOwnerTel())) {
                        pharmacy.setOwnerTel(ownerTelEdit.getText().toString());
                        changeCount++;
                    }


                    if (!imageModels.get(2).getImgneturl().equals(pharmacy.getIdCardFront())) {
                        pharmacy.setIdCardFront(imageModels.get(2).getImgneturl());
                        changeCount++;
                    }
                    if (!imageModels.get(3).getImgneturl().equals(pharmacy.getIdCardBack())) {
                        pharmacy.setIdCardBack(imageModels.get(3).getImgneturl());
                        changeCount++;
                    }

                    // The save callback handles the outcome; with no changes only a toast is
                    // shown.
                    if (changeCount > 0) {
                        pharmacy.saveInBackground(new ShopInfoSaveCallback(this));
                    } else {
                        showToast("您没有修改东西!");
                    }
                } else {
                    showToast("没有上传药店图片");
                    changeCount = 0;
                }
                break;

            // Each slot sets selectedIndex before the menu opens, so the later camera or gallery
            // result is written to that slot.
            case R.id.drugshop_logo_img:
                selectedIndex = 0;
                showSourceMenu();
                break;

            case R.id.drugshop_license_img:
                selectedIndex = 1;
                showSourceMenu();
                break;

            case R.id.add_person_front:
                selectedIndex = 2;
                showSourceMenu();
                break;

            case R.id.add_person_back:
                selectedIndex = 3;
                showSourceMenu();
                break;

            case R.id.drugshop_work_days:
                // The confirm listener is attached again each time the picker opens.
                workDaysPicker.setConfirmListener(new ShopInfoTextCallback(this));
                workDaysPicker.show();
                break;
            case R.id.drugshop_work_time:
                // The range listener is likewise attached on each open.
                timePicker.setPrimaryListener(new ShopInfoRangeCallback(this));
                timePicker.show();
                break;

            default:
                break;
        }
    }

    /**
     * Treats the lists as equal when they have the same size and every old entry appears in the
     * new one. For example, [A,B] and [B,A] match, and so do [A,A] and [A,B].
     */
    private boolean isSameServices(List<String> services, List<String> newServices) {
        if (services.size() != newServices.size()) {
            return false;
        }

        for (String service : services) {
            if (!newServices.contains(service)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 显示选择照片的对话框
     */
    private void showImageMenu(int position) {
        // The add cell (null) offers only camera and gallery; a real banner also offers view-large
        // and delete. The listener gets the position so it can act on that entry.
        String[] items = imageList.get(position) == null ? new String[]{"拍照",
                "从手机相册选取"} : new String[]{"拍照", "从手机相册选取", "查看大图", "删除"};
        alertView = new AlertView("上传图片", null, "取消", null,
                items, getActivity(), AlertView.Style.ActionSheet,
                new ShopInfoPhotoMenuListener(this, position));
        alertView.setCancelable(true);
        alertView.show();
    }

    /**
     * 显示选择照片的对话框
     */
    private void showSourceMenu() {
        // View-large is offered only when the slot's hasImage flag is set, which the camera branch
        // of onActivityResult does.
        String[] items = imageModels.get(selectedIndex).isHasImage() ? new String[]{"拍照",
                "从手机相册选取", "查看大图"} : new String[]{"拍照", "从手机相册选取",};
        alertView = new AlertView("上传图片", null, "取消", null,
                items, getActivity(), AlertView.Style.ActionSheet,
                new DrugShopPhotoChooser(this));
        alertView.setCancelable(true);
        alertView.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case galleryRequest:  //选择图库照片
                    if (data != null) {
                        // A gallery URI is turned into a file path; when no path can be resolved
                        // nothing is displayed or uploaded.
                        currentImagePath = getImagePath(data, data.getData()
                                .getPath());
                        if (currentImagePath == null) {
                            break;
                        }
                        ImageUtils.displayLocalImage(
                                imageViews.get(selectedIndex),
                                currentImagePath, false);
                        compressAndUploadImage();
                    }
                    break;
                case cameraRequest: // 选择照相照片
                    // The camera writes into cameraFile; the slot is marked as a local picture
                    // with that path before the upload starts.
                    if (cameraFile.exists() && cameraFile.isFile()) {

                        ImageUtils.displayLocalImage(imageViews.get(selectedIndex),
                                cameraFile.getAbsolutePath(), false);
                        imageModels.get(selectedIndex).setHasImage(true);
                        imageModels.get(selectedIndex).setImgurl(cameraFile.getAbsolutePath());
                        imageModels.get(selectedIndex).setIsnetpic(false);

                        currentImagePath = cameraFile.getAbsolutePath();

                        ImageUtils.displayLocalImage(
                                imageViews.get(selectedIndex),
                                currentImagePath, false);
                        compressAndUploadImage();
                    }
                    break;
                // Request codes 998 (camera) and 999 (gallery) are the banner picks; their upload
                // goes to the cell in clickedIndex.
                case 998:
                    if (cameraFile.exists() && cameraFile.isFile()) {
                        currentImagePath = cameraFile.getAbsolutePath();
                        compressAndUploadBanner();
                    }
                    break;
                case 999:
                    if (data != null) {
                        currentImagePath = getImagePath(data, data.getData()
                                .getPath());
                        if (currentImagePath == null) {
                            break;
                        }
                        compressAndUploadBanner();
                    }
                    break;
            }

        }
    }

    /**
     * 获取选中的图片路径
     */
    private String getImagePath(Intent data, String imagePath) {
        String selectedImagePath;
        // A URI path already under external storage is used as is. Otherwise the MediaStore DATA
        // column is queried, giving null when there is no cursor, no such column or no row.
        if (imagePath
                .startsWith(Environment.getExternalStorageDirectory()
                        .getAbsolutePath())) {
            selectedImagePath = imagePath;

        } else {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().managedQuery(data.getData(),
                    proj, null, null, null);
            int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            selectedImagePath = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;

        }
        return selectedImagePath;
    }

    /**
     * 压缩并上传图片
     */
    private void compressAndUploadImage() {
        File imageFile = new File(currentImagePath);
        // 350 KB is 358,400 bytes. For example, a 500 KB photo goes through the compress task
        // first, while a 200 KB one is uploaded directly with a handler bound to selectedIndex.
        if (imageFile.length() > 350 * 1024) {
            new DrugShopImageCompressTask(this, imageFile).execute();
        } else {
            DrugShopImageUploadHandler handler = new DrugShopImageUploadHandler(this, selectedIndex);
            ImageUtils.uploadFileWithProgress(getApplication(), imageFile,
                    handler, handler);
        }
    }

    /**
     * 压缩并上传图片
     */
    private void compressAndUploadBanner() {
        File imageFile = new File(currentImagePath);
        // Same threshold as for slots, but the handler is bound to clickedIndex so the result
        // fills the tapped grid cell.
        if (imageFile.length() > 350 * 1024) {
            new DrugShopCoverCompressTask(this, imageFile).execute();
        } else {
            DrugShopCoverUploadHandler handler = new DrugShopCoverUploadHandler(this, clickedIndex);
            ImageUtils.uploadFileWithProgress(getApplication(), imageFile,
                    handler, handler);
        }
    }

}
