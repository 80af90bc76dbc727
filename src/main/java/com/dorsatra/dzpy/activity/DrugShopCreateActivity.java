/*
 * Collects the details of a pharmacy picked on a map and saves them to Parse as a PharmacyItem
 * with status "auditing". The POI in the launching intent prefills the name, address and phone
 * fields and supplies the map id and location. Four document slots (logo, licence, ID front, ID
 * back) share one index, imageIndex, across imageViews and imageModels. Shop photos live in the
 * grid list imageUrls, where a null entry is the add slot. Picked images return through
 * onActivityResult, keyed by request code to a document slot or to the grid, and are compressed
 * first when over 350 KB, then uploaded. Tapping submit only counts pharmacies with the same map
 * id; validation and saving happen in submit().
 */
package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.app.Dialog;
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

import com.amap.api.services.core.PoiItem;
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
import com.parse.ParseGeoPoint;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrugShopCreateActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Map point the shop is created from; submit() reads its id, title, snippet and coordinates.
     */
    private PoiItem poiItem;
    // titleBar
    private TitleBarView titleBar;
    private TextView submitButton;
    // 基本信息
    private EditText nameEdit;
    private EditText addressEdit;
    private EditText telEdit;
    TextView workDaysText;
    private WeekdayPickerDialog workDaysPicker;
    TextView workTimeText;

    private CheckBox medicareCheck;
    private CheckBox deliveryCheck;
    private CheckBox tcmClinicCheck;
    private CheckBox decoctionCheck;
    private CheckBox open24hCheck;
    private CheckBox buyHerbsCheck;
    private EditText introEdit;
    // 证照和图片
    private ProgressImageView logoView;
    private ProgressImageView licenseView;
    private ProgressImageView forwardIdView;
    private ProgressImageView backIdView;
    private GridView imageGrid;
    /**
     * Pixel sizes computed from 75 dp and 4 dp in onCreate; updateGridLayout uses them to size the
     * grid width per column.
     */
    private int itemWidth;
    private int itemSpacing;
    ImageGridAdapter imageAdapter;
    // 负责人信息
    private EditText ownerNameEdit;
    private EditText ownerTelEdit;
    
    private TimePickerDialog timePicker;
    private AlertView actionSheet;
    private static final int minImageCount = 1;
    private static final int maxImageCount = 10;
    List<ProgressImageView> imageViews = new ArrayList<ProgressImageView>();
    // The opening hours saved with the shop; the time picker's confirm sets them.
    int beginHour = 9;
    int beginMinute = 0;
    int endHour = 18;
    int endMinute = 0;
    /**
     * Which document slot the current pick targets: 0 logo, 1 licence, 2 ID front, 3 ID back. It
     * is set in onClick before the menu opens, and later read by onActivityResult and uploadImage.
     */
    int imageIndex = 0;

    List<ImageUrlModel> imageModels = new ArrayList<ImageUrlModel>();
    int selectedPosition = 0; // 在图片列表中的选择位置

    /**
     * Backing list of the photo grid, shared with imageAdapter; a null entry stands for the add
     * slot rather than a photo.
     */
    ArrayList<ImageUrlModel> imageUrls;

    private final String fileDirName = "/file/";
    /**
     * Request codes for document-slot picks; the grid uses 999 (gallery) and 998 (camera), handled
     * in onActivityResult.
     */
    private final int requestGallery = 101;
    private final int requestCamera = 102;
    /**
     * Path of the most recently picked image, written in onActivityResult and read by uploadImage
     * and uploadGridImage.
     */
    String currentImagePath;
    Dialog progressDialog;
    /**
     * Target file of a camera capture; onActivityResult dereferences it for requests 102 and 998,
     * so it must be set before the camera returns.
     */
    File cameraFile;
    File cacheFile = new File(StorageUtil.getExternalStoragePath()+"/"+CommonUtils.getAppPackageName());
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_drugshop_create);
        // Applies only on API 19 exactly, not on later versions.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
        	SoftKeyboardResizer.attachTo(this);
        }
        // 获取地图 POI
        poiItem  = (PoiItem) getIntent().getParcelableExtra("data");
        // 初始化 titleBar
        titleBar = (TitleBarView)findViewById(R.id.title_bar);
        titleBar.setTitle("药店负责人信息填写");
        titleBar.setOnLeftClickListener(new ShopCreateCloseListener(this));
        // 注册 submit button
        submitButton = (TextView)findViewById(R.id.submit_button);
        submitButton.setOnClickListener(this);
        submitButton.setText("完   成");
        
        // 注册 图片点击
        logoView = (ProgressImageView)findViewById(R.id.shop_logo_image);
        licenseView = (ProgressImageView)findViewById(R.id.shop_license_image);
        forwardIdView = (ProgressImageView)findViewById(R.id.forward_id_image);
        backIdView = (ProgressImageView)findViewById(R.id.back_id_image);
        imageViews.add(logoView);
        imageViews.add(licenseView);
        imageViews.add(forwardIdView);
        imageViews.add(backIdView);
        logoView.setOnClickListener(this);
        licenseView.setOnClickListener(this);
        forwardIdView.setOnClickListener(this);
        backIdView.setOnClickListener(this);
        // 初始化填写内容
        nameEdit = (EditText)findViewById(R.id.book_name_text);
        addressEdit = (EditText)findViewById(R.id.book_address_text);
        telEdit = (EditText)findViewById(R.id.book_tel_text);
        nameEdit.setText(poiItem.getTitle());
        addressEdit.setText(poiItem.getSnippet());
        telEdit.setText(poiItem.getTel());
        // 注册开放日点击
        workDaysText = (TextView)findViewById(R.id.time_info);
        workDaysText.setOnClickListener(this);
        // 注册营业时间点击
        workTimeText = (TextView)findViewById(R.id.address_info);
        workTimeText.setOnClickListener(this);
        // 初始化填写内容
        introEdit = (EditText)findViewById(R.id.shop_intro_edit);
        medicareCheck = (CheckBox)findViewById(R.id.checkMedicare);
        deliveryCheck = (CheckBox)findViewById(R.id.checkDelivery);
        tcmClinicCheck = (CheckBox)findViewById(R.id.checkTcmClinic);
        decoctionCheck = (CheckBox)findViewById(R.id.checkDecoction);
        open24hCheck = (CheckBox)findViewById(R.id.check24Hour);
        buyHerbsCheck = (CheckBox)findViewById(R.id.checkBuyHerbs);
        // 初始化负责人信息
        ownerNameEdit = (EditText)findViewById(R.id.owner_name_edit);
        ownerTelEdit = (EditText)findViewById(R.id.owner_tel_edit);
        // 初始化时间 日期控件
        workDaysPicker = new WeekdayPickerDialog(this);
        timePicker = new TimePickerDialog(this, beginHour, beginMinute, endHour, endMinute);
        // 设置完整的四个 imageModel
        for(int i = 0; i < 4; i ++) {
        	ImageUrlModel aModel = new ImageUrlModel();
        	aModel.setHasImage(false);
        	imageModels.add(aModel);
        }

        //GridView
        imageGrid = (GridView) findViewById(R.id.image_grid);

        itemWidth = UiHelper.getInstance().dpToPx(getApplication(), 75.0F);
        itemSpacing = UiHelper.getInstance().dpToPx(getApplication(), 4.0F);
        imageGrid.setOnItemClickListener(this);
        // imageUrls is created inline and handed to the adapter, so later changes to imageUrls are
        // what the grid displays.
        imageAdapter = new ImageGridAdapter(getApplication(), imageUrls = new ArrayList<>(), true);
        imageGrid.setAdapter(imageAdapter);
        // 加一张假图
        imageUrls.add(null);
        updateGridLayout();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored before the menu opens so that requests 999/998 in onActivityResult know which
        // grid cell the new photo belongs to.
        selectedPosition = position;
    	showImageMenu(position);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Codes 101/102 feed a document slot through uploadImage; 999/998 feed the grid
            // through uploadGridImage at selectedPosition.
            switch (requestCode) {
                case requestGallery:
                     if(data!=null){
                         String imagePath = data.getData().getPath();
                         // For a gallery URI outside external storage, this becomes the MediaStore
                         // file path, or null when none can be found, which skips the upload.
                         imagePath = resolveImagePath(data, imagePath);
                         if (imagePath != null) {
                             currentImagePath = imagePath;
                             ImageUtils.displayLocalImage(imageViews.get(imageIndex), currentImagePath, false);
                             uploadImage();
                         }
                     }
                     break;
                case requestCamera:
                    // Checking exists and isFile confirms the capture actually wrote a regular
                    // file before the slot is marked as local and the upload starts.
                    if (cameraFile.exists() && cameraFile.isFile()) {
                        ImageUtils.displayLocalImage(imageViews.get(imageIndex), cameraFile.getAbsolutePath(), false);
                        imageModels.get(imageIndex).setHasImage(true);
                        imageModels.get(imageIndex).setImgurl(cameraFile.getAbsolutePath());
                        imageModels.get(imageIndex).setIsnetpic(false);
                        currentImagePath = cameraFile.getAbsolutePath();
                        ImageUtils.displayLocalImage(imageViews.get(imageIndex), currentImagePath, false);
                        uploadImage();
                    }
                    break;
                // Grid gallery pick: same path resolution as code 101, but uploadGridImage is used
                // and no document slot is touched.
                case 999:
                    if(data!=null){
                        String selectedImage = data.getData().getPath();
                        selectedImage = resolveImagePath(data, selectedImage);
                        if (selectedImage != null) {
                            currentImagePath = selectedImage;
                            uploadGridImage();
                        }
                    }
                    break;
                case 998:
                    if (cameraFile.exists() && cameraFile.isFile()) {
                        currentImagePath = cameraFile.getAbsolutePath();
                        uploadGridImage();
                    }
                    break;
            }
        }
    }
    
    /**
     * Uploads currentImagePath into the document slot at imageIndex. Files up to 358400 bytes (350
     * × 1024) go straight to upload, and larger ones go to ShopImageCompressTask first. A missing
     * file has length 0, so it also takes the direct branch.
     */
    private void uploadImage() {
    	// 判断是否需要压缩
    	boolean needCompress = false;
    	File localImage = new File(currentImagePath);
    	if (localImage.length() > 358400L) {
			needCompress = true;
		}
    	if (needCompress) {
        	new ShopImageCompressTask(this, localImage).execute();
        } else {
        	// The handler is built with the current imageIndex, so a later tap on another slot
        	// does not redirect this upload's result.
        	ShopImageUploadHandler uploadHandler = new ShopImageUploadHandler(this, imageIndex);
            ImageUtils.uploadFileWithProgress(getApplication(), localImage, uploadHandler, uploadHandler);
        }
    }
    
    
    /**
     * A path outside external storage is treated as a content URI and resolved through the
     * MediaStore DATA column. Without that column or a row, null is returned.
     */
    private String resolveImagePath(Intent data, String selectedImage) {
        if (!selectedImage.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
             String[] filePathColumn = {MediaStore.Images.Media.DATA};
             // managedQuery leaves closing the cursor to the activity's lifecycle, so it is not
             // closed here.
             Cursor cursor = getActivity().managedQuery(data.getData(), filePathColumn, null, null, null);
         int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
             selectedImage = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
         }
        return selectedImage;
    }
    
    @Override
    public void onClick(View v) {
        // Each document image sets imageIndex before showUploadMenu, because the menu listener and
        // onActivityResult both rely on it to know the target slot.
        switch(v.getId()){
            case R.id.submit_button:
                checkPharmacyExists();
                break;
            case R.id.shop_logo_image:
            	imageIndex = 0;
            	showUploadMenu();
                break;
            case R.id.shop_license_image:
            	imageIndex = 1;
            	showUploadMenu();
                break;
            case R.id.forward_id_image:
            	imageIndex = 2;
            	showUploadMenu();
                break;
            case R.id.back_id_image:
            	imageIndex = 3;
            	showUploadMenu();
                break;
            case R.id.time_info:
            	// A fresh callback is attached on every tap, replacing the previous one before the
            	// picker shows.
            	workDaysPicker.setConfirmListener(new ShopCreateTextCallback(this));
            	workDaysPicker.show();
            	break;
            case R.id.address_info:
            	timePicker.setPrimaryListener(new ShopCreateRangeCallback(this));
            	timePicker.show();
                break;
        }
    }

    /**
     * Counts existing PYPharmacy rows whose mapId equals this POI's id; ShopCertifiedCheckCallback
     * receives the count, and nothing is validated or saved here.
     */
    private void checkPharmacyExists() {
        ParseQuery<PharmacyItem> query = new ParseQuery<PharmacyItem>("PYPharmacy");
        query.whereEqualTo("mapId", poiItem.getPoiId());
        query.countInBackground(new ShopCertifiedCheckCallback(this));
    }

    /**
     * Returns early with no dialog when validation fails. Otherwise it shows a loading dialog,
     * kept in progressDialog, that stays up while the save runs in the background with
     * ShopCreateSaveCallback.
     */
    final void submit() {
        if(!validateInput()) {
            return;
        }
        progressDialog = UiHelper.getInstance().createLoadingDialog(getActivity());
        progressDialog.show();
        // 准备好所有的信息
        PharmacyItem pharmacy = new PharmacyItem();
        // 药店特色服务
        List<String> services = new ArrayList<String>();
        if(medicareCheck.isChecked()) {
        	services.add("支持医保");
        }
        if(deliveryCheck.isChecked()) {
        	services.add("送药上门");
        }
        if(open24hCheck.isChecked()) {
        	services.add("24H营业");
        }
        if(buyHerbsCheck.isChecked()) {
        	services.add("可买中药");
        }
        if(decoctionCheck.isChecked()) {
        	services.add("中药熬制");
        }
        if(tcmClinicCheck.isChecked()) {
        	services.add("中医坐堂");
        }
        pharmacy.put("services", services);
        // 是药店管理员
        pharmacy.put("owner", ParseUser.getCurrentUser());
        // 药店名字
        pharmacy.put("name", nameEdit.getText().toString().trim());
        // 药店地址
        pharmacy.put("address", addressEdit.getText().toString().trim());
        pharmacy.put("mapName", poiItem.getTitle());
        pharmacy.put("mapAddress", poiItem.getSnippet());
        pharmacy.put("mapId", poiItem.getPoiId());
        // Phone numbers are separated by ";", for example "123;456" becomes ["123", "456"]; text
        // without a semicolon yields a one-element list.
        List<String> tels = Arrays.asList(telEdit.getText().toString().trim().split(";"));
        pharmacy.put("tel", tels);
        pharmacy.setStatus("auditing");
        
        //药店照片
        List<String> shopImages = new ArrayList<String>();
        for(ImageUrlModel aModel: imageUrls) {
        	// A null entry is the add slot; it stays in the grid in case the save fails.
        	if(aModel != null) {
        		shopImages.add(aModel.getImgneturl());
        	}
        }
        pharmacy.put("images", shopImages);
        // 营业执照
        pharmacy.put("licenseImages", Arrays.asList(imageModels.get(1).getImgneturl()));
        // 身份证
        pharmacy.put("forwardIdCard", imageModels.get(2).getImgneturl());
        pharmacy.put("backIdCard", imageModels.get(3).getImgneturl());
        
        pharmacy.put("ownerName", ownerNameEdit.getText().toString());
        pharmacy.put("intro", introEdit.getText().toString());
        pharmacy.put("ownerTel", ownerTelEdit.getText().toString());
        // Each part is zero-padded to two digits, for example 9 and 0 become "09:00".
        pharmacy.put("beginTime", String.format("%02d", beginHour) + ":" + String.format("%02d", beginMinute));
        pharmacy.put("endTime", String.format("%02d", endHour) + ":" + String.format("%02d", endMinute));
        // Working days are stored as the bit string produced by the weekday picker.
        pharmacy.put("workDays", workDaysPicker.toBitString());
        pharmacy.put("location", new ParseGeoPoint(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
        pharmacy.put("logo", imageModels.get(0).getImgneturl());
        // 存储到 Parse
        pharmacy.saveInBackground(new ShopCreateSaveCallback(this));
    }

    /**
     * Checks run in this fixed order, and the first failure shows its one toast and returns false.
     * Text fields are trimmed, so spaces alone count as empty. Document slots pass only once their
     * upload has set a net URL.
     */
    private boolean validateInput() {

    	if(TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
    		ToastUtils.showToast(getApplication(), "请输入药店名称");
    		return false;
    	} else if(TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
    		ToastUtils.showToast(getApplication(), "请输入药店地址");
    		return false;
    	} else if(TextUtils.isEmpty(telEdit.getText().toString().trim())) {
    		ToastUtils.showToast(getApplication(), "请输入联系电话");
    		return false;
    	} else if(TextUtils.isEmpty(introEdit.getText().toString().trim())) {
    		ToastUtils.showToast(getApplication(), "请输入药店简介");
    		return false;
    	} else if(TextUtils.isEmpty(ownerNameEdit.getText().toString().trim())) {
    		ToastUtils.showToast(getApplication(), "请输入负责人名字");
    		return false;
    	} else if(TextUtils.isEmpty(ownerTelEdit.getText().toString().trim())) {
    		ToastUtils.showToast(getApplication(), "请输入负责人手机号");
    		return false;
    	} else if(TextUtils.isEmpty(imageModels.get(1).getImgneturl())) {
    		ToastUtils.showToast(getApplication(), "请上传药店营业执照");
    		return false;
    	} else if(TextUtils.isEmpty(imageModels.get(2).getImgneturl()) || TextUtils.isEmpty(imageModels.get(3).getImgneturl())) {
    		ToastUtils.showToast(getApplication(), "请检查法人身份证正面是否上传");
    		return false;
    	} else if(imageUrls.isEmpty() || imageUrls.get(0) == null){
    		showToast("没有上传药店照片");
    		return false;
    	} else if(TextUtils.isEmpty(imageModels.get(0).getImgneturl())) {
    		showToast("没有上传药店logo");
    		return false;
    	} else {
    		return true;
    	}
    }
    
    private void showImageMenu(int position) {
        String[] inserts = null;
        // The add slot (null) offers only camera and gallery. A real photo also offers view-large
        // and delete, and the listener gets the position to act on.
        if(imageUrls.get(position) == null) {
        	inserts = new String[]{"拍照", "从手机相册选取"}; 
        } else {
        	inserts = new String[]{"拍照", "从手机相册选取", "查看大图", "删除"}; 
        }
        actionSheet = new AlertView("上传图片", null, "取消", null,
                inserts,
                getActivity(), AlertView.Style.ActionSheet, new ShopCreatePhotoListener(this, position));
        actionSheet.setCancelable(true);
        actionSheet.show();
    }

    /**
     * One column per entry in imageUrls, including the add slot, with a minimum of 1. For example,
     * two photos plus the add slot give 3 columns and a width of 3 × (itemWidth + itemSpacing).
     * Setting the adapter again makes the grid rebuild its cells with the new column count.
     */
    final void updateGridLayout() {
        int size = imageUrls.size();
        int columns = 1;
        columns = size >= 1 ? size : 1;
        int newWidth = (itemWidth + itemSpacing) * columns;
        imageGrid.getLayoutParams().width = newWidth;
        imageGrid.setNumColumns(columns);
        imageGrid.setAdapter(imageAdapter);
    }
    
    private void showUploadMenu() {
        String[] inserts = null;
        // View-large is offered only once the slot holds an image. The listener receives no index,
        // so it acts on imageIndex as set in onClick.
        if(!imageModels.get(imageIndex).isHasImage()) {
        	inserts = new String[]{"拍照", "从手机相册选取"}; 
        } else {
        	inserts = new String[]{"拍照", "从手机相册选取", "查看大图"}; 
        }
        actionSheet = new AlertView("上传图片", null, "取消", null,
                inserts,
                getActivity(), AlertView.Style.ActionSheet, new ShopCreatePhotoMenuListener(this));
        actionSheet.setCancelable(true);
        actionSheet.show();
    }
    
    /**
     * Same 358400-byte threshold as uploadImage, but results are routed to the grid cell at
     * selectedPosition through ShopPhotoCompressTask or PhotoUploadHandler.
     */
    private void uploadGridImage() {
    	// 判断是否需要压缩
    	boolean needCompress = false;
    	File localImage = new File(currentImagePath);
    	if (localImage.length() > 358400L) {
			needCompress = true;
		}
    	if (needCompress) {
        	new ShopPhotoCompressTask(this, localImage).execute();
        } else {
        	PhotoUploadHandler uploadHandler = new PhotoUploadHandler(this, selectedPosition);
            ImageUtils.uploadFileWithProgress(getApplication(), localImage, uploadHandler, uploadHandler);
        }
    }
}
