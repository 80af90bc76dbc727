/*
 * Collects the details of a chain-store activity and publishes them through the Parse cloud
 * function "managerPublicActivity". The details are name, intro, link, pin-to-top flag, a begin
 * and optional end date, the applicable stores and images. Dates are chosen on year/month/day
 * wheels whose listeners call back into dayList, and stores arrive from a picker screen through
 * onActivityResult. Images also come back there, from the album or camera, and go through
 * processSelectedImage, which either compresses them or uploads them for the grid cell in
 * selectedPosition. submitPublish dismisses loadingDialog on every validation failure, so that
 * dialog must be assigned before it is called.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.ImageGridAdapter;
import com.dorsatra.dzpy.model.ImageUrlModel;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.StorageUtil;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.SlideSwitch;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.wheel.LoopView;
import com.dorsatra.dzpy.widget.wheel.WheelGravity;
import com.parse.ParseCloud;
import com.parse.ParseUser;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChainPublishActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private GridView imageGrid;
    private Cursor imageCursor;
    /**
     * Cell width in pixels, set from 75dp in onCreate and used by updateGridLayout to size the
     * grid.
     */
    private int imageWidth;
    private int imageSpacing;
    private AlertView actionSheet;
    Dialog loadingDialog;
    String imagePath;
    /**
     * cameraFile must be assigned before a camera result arrives, because onActivityResult reads
     * it without a null check.
     */
    File cameraFile, tempFile;
    Uri imageUri;
    TextView beginDateText, endDateText;
    ImageGridAdapter imageAdapter;
    /**
     * Shared with imageAdapter; a null entry is the empty "add image" cell rather than a picture.
     */
    ArrayList<ImageUrlModel> imageList;
    private EditText nameEdit,contentEdit,urlEdit;
    private SlideSwitch topSwitch;
    private View pharmacyPickerView;
    private TextView pharmacyCountText;
    private final String pathPrefix = "/file/";
    /**
     * Request codes matched in onActivityResult; the store picker uses the literal 100 instead.
     */
    private final int requestPickImage = 101;
    private final int requestCamera = 102;
    private final int defaultSpan = 1;
    private final int maxSpan = 3;

    private TitleBarView titleBar;
    /**
     * Grid index of the last tapped cell, read when an upload handler is created so the result
     * lands in that cell.
     */
    int selectedPosition = 0;
    Calendar beginCalendar, endCalendar;
    /**
     * Months are zero-based as Calendar returns them, days are one-based; the pickers turn these
     * into wheel indexes.
     */
    int beginYear, beginMonth, beginDay, endYear, endMonth, endDay;

    /**
     * Null until the store picker returns, and submitPublish refuses to publish while it is null
     * or empty.
     */
    private ArrayList<String> selectedPharmacyIds;

    /**
     * Read from the "objectId" intent extra and forwarded to the store picker as "chainId".
     */
    private String chainObjectId;

    public ChainPublishActivity() {
        // Built at construction, before onCreate, from the external storage path plus the package
        // name.
        tempFile = new File(StorageUtil.getExternalStoragePath()
                + "/" + CommonUtils.getAppPackageName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chain_publish);

        chainObjectId = getIntent().getStringExtra("objectId");
        pharmacyPickerView = findViewById(R.id.pharmacies_picker);
        pharmacyPickerView.setOnClickListener(this);
        topSwitch = (SlideSwitch) findViewById(R.id.top_switch);
        titleBar = (TitleBarView) findViewById(R.id.title);
        pharmacyCountText = (TextView) findViewById(R.id.pharmacy_count);
        urlEdit = (EditText) findViewById(R.id.edit_url);
        titleBar.setTitle("发布活动");
        titleBar.setOnLeftClickListener(new ChainPublishCloseListener(this));
        titleBar.addRightText("发布", new ChainPublishClickListener(this));
        imageGrid = (GridView) this.findViewById(R.id.grid_images);
        this.imageWidth = UiHelper.getInstance().dpToPx(this.getApplication(), 75.0F);
        this.imageSpacing = UiHelper.getInstance().dpToPx(this.getApplication(), 4.0F);
        this.imageGrid.setOnItemClickListener(this);
        // The adapter is given the same list object that imageList holds, so later changes to
        // imageList show up when updateGridLayout resets the adapter.
        this.imageAdapter = new ImageGridAdapter(this.getApplication(), imageList = new ArrayList<ImageUrlModel>(), true);
        this.imageGrid.setAdapter(imageAdapter);

        nameEdit = (EditText) this.findViewById(R.id.edit_name);
        contentEdit = (EditText) this.findViewById(R.id.edit_content);
        beginDateText = (TextView) findViewById(R.id.begin_date_text);
        endDateText = (TextView) findViewById(R.id.end_date_text);

        nameEdit.setOnClickListener(this);
        contentEdit.setOnClickListener(this);
        beginDateText.setOnClickListener(this);
        endDateText.setOnClickListener(this);

        beginCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

        // Seed the placeholder cell before the first layout pass so the grid always shows at least
        // one tappable slot.
        imageList.add(null);
        updateGridLayout();

        beginYear = beginCalendar.get(Calendar.YEAR);
        beginMonth = beginCalendar.get(Calendar.MONTH);//月份是零开始
        beginDay = beginCalendar.get(Calendar.DAY_OF_MONTH);

        endYear = endCalendar.get(Calendar.YEAR);
        endMonth = endCalendar.get(Calendar.MONTH);
        endDay = endCalendar.get(Calendar.DAY_OF_MONTH);

        // Only the begin date gets a default; endDateText stays empty, which submitPublish treats
        // as "no end date". The month is padded to two digits but the day is not, e.g. "-03-5".
        beginDateText.setText(beginYear + "-" + String.format("%02d", beginMonth + 1) + "-" + beginDay);
    }

    //提交发布
    final void submitPublish() {
        // Store selection is checked first; the failure path closes the loading dialog the caller
        // opened.
        if (selectedPharmacyIds == null || selectedPharmacyIds.isEmpty()) {
            showToast("请选择适用门店");
            loadingDialog.dismiss();
            return;
        }

        final Map<String, Object> params = new HashMap<>();
        params.put("user", ParseUser.getCurrentUser().getObjectId());
        params.put("content", contentEdit.getText().toString().trim());
        params.put("isTop", this.topSwitch.getState());
        params.put("name", this.nameEdit.getText().toString().trim());
        // The begin date is taken from midnight and the end date up to 23:59:59. A same-day range
        // therefore passes the after() test (00:00:00 vs 23:59:59), while an end day earlier than
        // the begin day is rejected.
        Date beginDate = parseDate(beginDateText.getText().toString() + " 00:00:00");
        params.put("beginDate", beginDate);
        if (!TextUtils.isEmpty(endDateText.getText().toString().trim())) {
            Date endDate = parseDate(endDateText.getText().toString() + " 23:59:59");
            params.put("endDate", endDate);
            if(!endDate.after(beginDate)){
                showToast("时间设置不正确");
                loadingDialog.dismiss();
                return;
            }
        }

        // Store ids are joined with "-", so ["a","b","c"] becomes "a-b-c" with no trailing
        // separator.
        StringBuilder idsBuilder = new StringBuilder();
        for (int i = 0; i < selectedPharmacyIds.size(); i++) {
            idsBuilder.append(selectedPharmacyIds.get(i));
            if (i != selectedPharmacyIds.size() - 1)
                idsBuilder.append("-");
        }
        params.put("pharmacies", idsBuilder.toString());

        List<String> images = new ArrayList<>();
        // Skips the null placeholder and any image whose network URL is still empty, so only
        // uploaded images are sent.
        for (ImageUrlModel image : imageList) {
            if (image != null && !TextUtils.isEmpty(image.getImgneturl()))
                images.add(image.getImgneturl());
        }
        params.put("images", images);
        params.put("url", urlEdit.getText().toString().trim());
        // Runs asynchronously; PublishResultCallback receives the outcome.
        ParseCloud.callFunctionInBackground("managerPublicActivity", params, new PublishResultCallback(this));
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" text and returns null after printing the stack trace when the
     * text does not match.
     */
    private Date parseDate(String dateStr) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    final void updateGridLayout() {
        // One column per list entry, never fewer than one. With imageWidth 150px, imageSpacing 8px
        // and three entries, the grid becomes 474px wide with 3 columns.
        int count = imageList.size() < 1 ? 1 : imageList.size();
        int width = (imageWidth + imageSpacing) * count;
        this.imageGrid.getLayoutParams().width = width;
        this.imageGrid.setNumColumns(count);
        // Setting the adapter again makes the grid rebuild its cells with the new column count.
        this.imageGrid.setAdapter(imageAdapter);
    }

    /**
     * Checks the name first, then the intro, and stops at the first empty (after trimming) field
     * with a toast.
     */
    final boolean validateInput() {
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            showToast("请输入活动名称");
            return false;
        }

        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            showToast("请输入活动简介");
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        Intent pharmacyIntent;
        // Only the date fields and the store picker have cases here; clicks on the name and intro
        // fields fall through without action.
        switch (v.getId()) {
            case R.id.begin_date_text:
                showBeginDatePicker();
                break;
            case R.id.end_date_text:
                showEndDatePicker();
                break;
            case R.id.pharmacies_picker:
                pharmacyIntent = new Intent(this, ChoisePhamacyActivity.class);
                pharmacyIntent.putExtra("chainId", chainObjectId);
                // Request code 100 is the one onActivityResult reads as the store picker result.
                startActivityForResult(pharmacyIntent, 100);
                break;
        }
    }


    private void showImageOptions(int position) {
        // An empty slot offers only camera and album; a filled slot adds view-large and delete.
        // The menu listener receives the position so it can tell which cell was meant.
        String[] options = imageList.get(position) == null
                ? new String[]{"拍照", "从手机相册选取"} :
                new String[]{"拍照", "从手机相册选取", "查看大图", "删除"};
        this.actionSheet = new AlertView(
                "上传图片", null, "取消",
                null, options, this.getActivity(), AlertView.Style.ActionSheet,
                new PublishImageMenuListener(this, position));
        this.actionSheet.setCancelable(true);
        this.actionSheet.show();
    }

    private void showBeginDatePicker() {
        View outerView = LayoutInflater.from(getApplication()).inflate(R.layout.chat_picker, null);
        final Dialog bottomDialog = UiHelper.getInstance().createBottomDialog(this.getActivity(), outerView);
        LoopView yearLoop, monthLoop, dayLoop;
        yearLoop = (LoopView) outerView.findViewById(R.id.year);
        monthLoop = (LoopView) outerView.findViewById(R.id.month);
        dayLoop = (LoopView) outerView.findViewById(R.id.day);

        yearLoop.setItems(yearList(beginCalendar));
        // The year wheel starts one year before the calendar year, so the same year as the
        // calendar maps to index 1.
        yearLoop.setInitPosition(beginYear - beginCalendar.get(Calendar.YEAR) + 1);

        monthLoop.setItems(monthList());
        monthLoop.setInitPosition(beginMonth);

        // Day items depend on the stored year and the one-based month, so February gets 28 or 29
        // entries.
        dayLoop.setItems(dayList(beginYear, beginMonth + 1));
        dayLoop.setInitPosition(beginDay - 1);
        dayLoop.setGravity(WheelGravity.CENTER);

        yearLoop.setListener(new ChainPublishYearChangeListener(this, dayLoop, monthLoop));
        monthLoop.setListener(new ChainPublishMonthChangeListener(this, dayLoop, yearLoop));

        outerView.findViewById(R.id.top_confirm).setOnClickListener(new DateConfirmListener
                (this, yearLoop, monthLoop, dayLoop, bottomDialog));
        outerView.findViewById(R.id.bottom_cancel).setOnClickListener(new BeginDateCancelListener
                (this, bottomDialog));

        bottomDialog.show();

    }

    private void showEndDatePicker() {

        View outerView = LayoutInflater.from(getApplication()).inflate(R.layout.chat_picker, null);
        final Dialog bottomDialog = UiHelper.getInstance().createBottomDialog(this.getActivity(), outerView);
        LoopView yearLoop, monthLoop, dayLoop;
        yearLoop = (LoopView) outerView.findViewById(R.id.year);
        monthLoop = (LoopView) outerView.findViewById(R.id.month);
        dayLoop = (LoopView) outerView.findViewById(R.id.day);

        yearLoop.setItems(yearList(endCalendar));
        // Same index arithmetic as the begin picker, based on endCalendar and the end fields.
        yearLoop.setInitPosition(endYear - endCalendar.get(Calendar.YEAR) + 1);

        monthLoop.setItems(monthList());
        monthLoop.setInitPosition(endMonth);

        dayLoop.setItems(dayList(endYear, endMonth + 1));
        dayLoop.setInitPosition(endDay - 1);
        dayLoop.setGravity(WheelGravity.CENTER);

        yearLoop.setListener(new DayWheelListener(this, dayLoop, monthLoop));
        monthLoop.setListener(new ChainPublishStartDateListener(this, dayLoop, yearLoop));
        outerView.findViewById(R.id.top_confirm).setOnClickListener(new ChainPublishDateConfirmListener
                (this, yearLoop, monthLoop, dayLoop, bottomDialog));
        outerView.findViewById(R.id.bottom_cancel).setOnClickListener(new DialogDismissListener
                (this, bottomDialog));

        bottomDialog.show();

    }

    /**
     * Returns 11 four-digit years, from one before the calendar's year through nine after it.
     */
    private ArrayList<String> yearList(Calendar calendar) {
        ArrayList<String> years = new ArrayList<>();
        int cur_year = calendar.get(Calendar.YEAR) - 1;
        for (int i = cur_year; i < calendar.get(Calendar.YEAR) + 10; i++) {
            years.add(String.format("%04d", i));
        }
        return years;
    }

    /**
     * Returns "01" through "12"; a wheel index equals the zero-based Calendar month.
     */
    private ArrayList<String> monthList() {
        ArrayList<String> months = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            months.add(String.format("%02d", i));
        }
        return months;
    }

    /**
     * month is one-based. Months 1, 3, 5, 7, 8, 10 and 12 get 31 days and other months 30.
     * February gets 29 in leap years (divisible by 4 but not 100, or by 400) and 28 otherwise,
     * e.g. 2000 gives 29 and 1900 gives 28.
     */
    ArrayList<String> dayList(int year, int month) {
        ArrayList<String> days = new ArrayList<>();
        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
            for (int i = 1; i < 32; i++) {
                days.add(String.format("%02d", i));
            }
        } else if (month == 2) {
            if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0))
                for (int i = 1; i < 30; i++) {
                    days.add(String.format("%02d", i));
                }
            else
                for (int i = 1; i < 29; i++) {
                    days.add(String.format("%02d", i));
                }
        } else {
            for (int i = 1; i < 31; i++) {
                days.add(String.format("%02d", i));
            }
        }
        return days;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (data != null) {
                        selectedPharmacyIds = data.getStringArrayListExtra("ids");
                        // Shows the chosen store count, e.g. "3家门店", or 0 when the picker returned
                        // no list.
                        pharmacyCountText.setText((selectedPharmacyIds == null ? 0 : selectedPharmacyIds.size()) + "家门店");
                    }
                    break;
                case requestPickImage:
                    if (data != null) {
                        // A path that cannot be resolved to a file leaves the image list
                        // untouched.
                        this.imagePath = this.resolveImagePath(data, data.getData().getPath());
                        if (this.imagePath != null)
                            processSelectedImage();
                    }
                    break;
                case requestCamera:
                    // The camera writes to cameraFile, so its existence as a regular file signals
                    // that a photo was actually taken.
                    if (this.cameraFile.exists() && this.cameraFile.isFile()) {
                        this.imagePath = this.cameraFile.getAbsolutePath();
                        processSelectedImage();
                    }
                    break;
            }
        }
    }

    private void processSelectedImage() {
        File file = new File(imagePath);
        // Files over 350 KiB (358400 bytes) go through the background compress task; smaller ones
        // are uploaded directly.
        if (file.length() > 350 * 1024) {
            new ChainImageCompressTask(this, file).execute();
        } else {
            // The handler is tied to selectedPosition at this moment, so the uploaded image fills
            // the cell that was tapped.
            ChainImageUploadHandler uploadHandler = new ChainImageUploadHandler(this, selectedPosition);
            ImageUtils.uploadFileWithProgress(getApplication(), file, uploadHandler, uploadHandler);
        }

    }

    private String resolveImagePath(Intent data, String filePath) {
        // A URI path already under the external storage directory is used as a file path without a
        // MediaStore lookup.
        if (filePath.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath()))
            return filePath;
        String[] projection = {MediaStore.Images.Media.DATA};
        // The cursor is kept in a field so onDestroy can close it. The method returns null when
        // there is no cursor, no DATA column or no row.
        imageCursor = this.getActivity().managedQuery(data.getData(), projection, null, null, null);
        int columnIndex = imageCursor == null ? -1 : imageCursor.getColumnIndex(
                MediaStore.Images.Media.DATA);
        return columnIndex >= 0 && imageCursor.moveToFirst() ? imageCursor.getString(columnIndex) : null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Record the position before showing the menu, because the menu and later upload rely on
        // it.
        selectedPosition = position;
        showImageOptions(position);

    }

    @Override
    protected void onDestroy() {
        // Closes the last MediaStore cursor and only prints any exception, so destruction
        // continues.
        if (imageCursor != null) {
            try {
                imageCursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onDestroy();
    }

}
