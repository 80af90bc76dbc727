/*
 * Provides a form to create or edit a pharmacy activity: name, description, optional link, top
 * flag, pictures, and a begin and end day. The static editingPharmacy chooses the mode: start and
 * startWithPharmacy set it before launching, onCreate fills the form from it, and onDestroy clears
 * it when the screen finishes. Tapping a grid slot records selectedIndex and opens an action
 * sheet. Picked or captured images return through onActivityResult, are compressed when large, and
 * are uploaded for that slot. Dates come from wheel dialogs, and submitActivity or
 * saveEditedActivity turns the form into a PharmacyActivity that is saved in the background.
 */
package com.dorsatra.dzpy.activity;

import android.app.Activity;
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
import com.dorsatra.dzpy.model.PharmacyActivity;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.StorageUtil;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.SlideSwitch;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.wheel.LoopView;
import com.dorsatra.dzpy.widget.wheel.WheelGravity;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PublishActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    File tempFile = new File(StorageUtil.getExternalStoragePath() + "/" + CommonUtils.getAppPackageName());
    final private String fileDir = "/file/";
    /**
     * Request codes for the gallery and camera results handled in onActivityResult.
     */
    private final int requestGallery = 101;
    private final int requestCamera = 102;
    // 图片
    private final int minColumns = 1;
    /**
     * In edit mode, the trailing add slot is appended only while fewer than this many images are
     * loaded.
     */
    private final int maxColumns = 3;
    /**
     * Grid position last tapped; the upload handler receives it so the new picture fills that
     * slot.
     */
    int selectedIndex = 0;
    String selectedPicPath;
    private GridView picGrid;
    /**
     * A 75 dp tile and a 4 dp gap, in pixels; updateGridLayout multiplies their sum by the column
     * count.
     */
    private int picWidth;
    private int picSpacing;
    private Cursor mediaCursor;
    // 起止时间
    TextView beginDateView;
    TextView endDateView;
    /**
     * These calendars give the initial dates and the base year for the year wheels.
     */
    Calendar beginCalendar;
    Calendar endCalendar;
    /**
     * Chosen date parts. Months are 0-based as in Calendar; days are 1-based.
     */
    int beginYear;
    int beginMonth;
    int beginDay;
    int endYear;
    int endMonth;
    int endDay;
    // 拍照
    Uri photoUri;
    /**
     * Target file of a camera capture. onActivityResult dereferences it for the camera request, so
     * it must be set before the camera returns.
     */
    File cameraFile;
    // 控件
    private TitleBarView titleBar;
    private EditText descEdit;
    private EditText nameEdit;
    private SlideSwitch topSwitch;
    private EditText urlEdit;
    private AlertView actionSheet;
    // 适配器
    ImageGridAdapter picAdapter;
    /**
     * Grid data. A null entry is the add slot, which offers only take-photo and pick-from-album.
     */
    ArrayList<ImageUrlModel> imageModels;
    /**
     * Static so the start methods can hand the object over before the activity exists; null means
     * create mode.
     */
    static PharmacyActivity editingPharmacy;
    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dz_activity_publish);
        titleBar = (TitleBarView) findViewById(R.id.dz_title_bar);
        titleBar.setTitle("创建活动");
        titleBar.setOnLeftClickListener(new PublishCancelListener(
                this));
        titleBar.addRightText("完成", new PublishClickListener(this));
        picGrid = (GridView) findViewById(R.id.publish_act_grid);
        picWidth = UiHelper.getInstance().dpToPx(getApplication(), 75);
        picSpacing = UiHelper.getInstance().dpToPx(getApplication(), 4);
        picGrid.setOnItemClickListener(this);
        // The adapter and its list are created here and kept in fields. Later changes to
        // imageModels appear after updateGridLayout sets the adapter again.
        picGrid.setAdapter(picAdapter =
                new ImageGridAdapter(getApplication(),
                        imageModels = new ArrayList<>(), true));
        nameEdit = (EditText) findViewById(R.id.publish_act_name);
        descEdit = (EditText) findViewById(R.id.publish_act_desc);
        urlEdit = (EditText) findViewById(R.id.publish_act_url);
        beginDateView = (TextView) findViewById(R.id.publish_begin_time);
        endDateView = (TextView) findViewById(R.id.publish_end_time);
        topSwitch = (SlideSwitch) findViewById(R.id.publish_top_switch);
        nameEdit.setOnClickListener(this);
        descEdit.setOnClickListener(this);
        beginDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
        beginCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        if (editingPharmacy == null) {
            // Create mode: the end defaults to the next day. Calendar's default leniency rolls a
            // day past the year's end into the next year.
            endCalendar.set(Calendar.DAY_OF_YEAR,
                    beginCalendar.get(Calendar.DAY_OF_YEAR) + 1);
            // A new activity starts with just the add slot.
            imageModels.add(null);
        } else {
            if (editingPharmacy.isTop()) {
                topSwitch.setState(true);
            } else {
                topSwitch.setState(false);
            }
            String start = editingPharmacy.getBeginTime();
            String end = editingPharmacy.getEndTime();
            // Stored times are read as yyyy-MM-dd day strings; an empty string keeps today's date.
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd");
            try {
                if (!TextUtils.isEmpty(start)) {
                    beginCalendar.setTime(formatter.parse(start));
                }
                if (!TextUtils.isEmpty(end)) {
                    endCalendar.setTime(formatter.parse(end));
                }
                nameEdit.setText(editingPharmacy.getName());
                descEdit.setText(editingPharmacy.getContent());
                urlEdit.setText(editingPharmacy.getUrl());
                // Each stored URL serves as both the network URL and the display URL.
                for (String url : editingPharmacy.getImages()) {
                    ImageUrlModel imageUrlModel = new ImageUrlModel();
                    imageUrlModel.setImgneturl(url);
                    imageUrlModel.setImgurl(url);
                    imageModels.add(imageUrlModel);
                }
                if (imageModels.size() < maxColumns) {
                    imageModels.add(null);
                }
            } catch (ParseException e) {
            }
        }
        updateGridLayout();
        // Date parts are read from the calendars after any edit-mode parse.
        beginYear = beginCalendar.get(Calendar.YEAR);
        beginMonth = beginCalendar.get(Calendar.MONTH);
        beginDay = beginCalendar.get(Calendar.DAY_OF_MONTH);
        endYear = endCalendar.get(Calendar.YEAR);
        endMonth = endCalendar.get(Calendar.MONTH);
        endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        String f = String.format("%02d", beginMonth + 1);
        // The month is zero-padded but the day isn't; parseDateTime still reads an unpadded day.
        beginDateView.setText(beginYear + "-" + f + "-" + beginDay);
        // In create mode the end field keeps its layout text; submitActivity skips the end date
        // when that text is empty.
        if (editingPharmacy != null) {
            endDateView.setText(endYear + "-" + String.format("%02d", endMonth + 1) + "-" + String.format("%02d", endDay));
        }
    }

    /**
     * Builds a new PharmacyActivity from the form and saves it in the background; the result goes
     * to PublishSaveCallback.
     */
    final void submitActivity() {
        PharmacyActivity activity = PharmacyActivity.createItem();
        List<String> imageUrls = new ArrayList<>();
        // Only slots whose upload produced a network URL are sent; the null add slot and slots
        // without one are skipped.
        for (ImageUrlModel urlModel :
                imageModels) {
            if (urlModel != null && !TextUtils.isEmpty(urlModel.getImgneturl()))
                imageUrls.add(urlModel.getImgneturl());
        }
        activity.setImages(imageUrls);
        if (!TextUtils.isEmpty(urlEdit.getText().toString())) {
            activity.setUrl(urlEdit.getText().toString());
        }
        activity.setName(nameEdit.getText().toString());
        activity.setContent(descEdit.getText().toString());
        activity.setIsTop(topSwitch.getState());
        // The begin day starts at 00:00:00 and the end day ends at 23:59:59. Equal days therefore
        // pass the after check, and an end day before the begin day fails.
        Date blabel = parseDateTime(beginDateView.getText().toString()
                + " 00:00:00");
        activity.setBeginTime(blabel);
        if (!TextUtils.isEmpty(endDateView.getText().toString())) {
            Date elabel = parseDateTime(endDateView.getText().toString()
                    + " 23:59:59");
            activity.setEndTime(elabel);
            // On a bad range nothing is saved, and the method returns before the pharmacy id is
            // set.
            if (!elabel.after(blabel)) {
                showToast("时间设置不正确");
                if (loadingDialog != null)
                    loadingDialog.dismiss();
                return;
            }
        }
        // Null when the screen was launched through start, which adds no pharmacyId extra.
        activity.setPharmacy(getIntent().getStringExtra("pharmacyId"));
        activity.saveInBackground(new PublishSaveCallback(this));
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss; when parsing fails, the current time is returned instead.
     */
    private Date parseDateTime(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date stime = new Date();
        try {
            stime = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return stime;
    }

    /**
     * Edit-mode counterpart of submitActivity. It checks the range first, then writes the form
     * into editingPharmacy, which must be non-null, and saves it with EditSaveCallback. Unlike
     * submitActivity, it always sets an end time and leaves the pharmacy id untouched.
     */
    final void saveEditedActivity() {
        Date elabel = parseDateTime(endDateView.getText().toString()
                + " 23:59:59");
        Date blabel = parseDateTime(beginDateView.getText().toString()
                + " 00:00:00");
        if (!elabel.after(blabel)) {
            showToast("时间设置不正确");
            if (loadingDialog != null)
                loadingDialog.dismiss();
        } else {
            List<String> imageUrls = new ArrayList<>();
            for (ImageUrlModel urlModel : imageModels) {
                if (urlModel != null && !TextUtils.isEmpty(urlModel.getImgneturl()))
                    imageUrls.add(urlModel.getImgneturl());
            }
            if (!TextUtils.isEmpty(urlEdit.getText().toString())) {
                editingPharmacy.setUrl(urlEdit.getText().toString());
            }
            editingPharmacy.setImages(imageUrls);
            editingPharmacy.setName(nameEdit.getText().toString());
            editingPharmacy.setContent(descEdit.getText().toString());
            editingPharmacy.setIsTop(topSwitch.getState());
            editingPharmacy.setBeginTime(blabel);
            editingPharmacy.setEndTime(elabel);
            editingPharmacy.saveInBackground(new EditSaveCallback(this));
        }
    }

    /**
     * 根据展示的图片数量，重新布局GridView的宽度和列数
     */
    final void updateGridLayout() {
        // One column per entry, with at least one, and the width grows to match so all entries sit
        // in a single row. Example: three entries give three columns and a width of 3 × (75 dp + 4
        // dp) in pixels.
        int numColumns = 1 > imageModels.size()
                ? 1 : imageModels.size();
        picGrid.getLayoutParams().width = (picWidth + picSpacing) * numColumns;
        picGrid.setNumColumns(numColumns);
        // Setting the adapter again makes the grid rebuild its items with the new column count.
        picGrid.setAdapter(picAdapter);
    }

    /**
     * Checks the name first and the description second, both trimmed; only the first failure is
     * toasted.
     */
    final boolean validateInput() {
        boolean succ = true;
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            showToast("请输入活动名称");
            succ = false;
        } else if (TextUtils.isEmpty(descEdit.getText().toString().trim())) {
            showToast("请输入活动简介");
            succ = false;
        }
        return succ;
    }

    @Override
    public void onClick(View v) {
        // Only the two date fields open a picker; other views registered with this listener fall
        // through.
        switch (v.getId()) {
            case R.id.publish_begin_time:
                showBeginPicker();
                break;
            case R.id.publish_end_time:
                showEndPicker();
                break;
        }
    }

    private void showPicActionSheet(int position) {
        // An empty slot offers take-photo and pick-from-album; a filled slot also offers a larger
        // view and delete. PhotoSourceListener receives the slot position to act on.
        String[] strings = imageModels.get(position) == null ?
                new String[]{"拍照", "从手机相册选取"}
                : new String[]{"拍照", "从手机相册选取", "查看大图", "删除"};
        actionSheet = new AlertView("上传图片", null, "取消", null,
                strings, getActivity(), AlertView.Style.ActionSheet, new PhotoSourceListener(this
                , position));
        actionSheet.setCancelable(true);
        actionSheet.show();
    }

    private void showBeginPicker() {
        View view = LayoutInflater.from(getApplication()).inflate(
                R.layout.dz_wheel_date_picker, null);
        Dialog dialog = UiHelper.getInstance()
                .createBottomDialog(getActivity(), view);
        LoopView yearWheel = (LoopView) view
                .findViewById(R.id.year_loop_view);
        LoopView monthWheel = (LoopView) view
                .findViewById(R.id.month_loop_view);
        LoopView dayWheel = (LoopView) view
                .findViewById(R.id.day_loop_view);
        // The year list starts one year before the calendar's year, so the index is beginYear
        // minus that year plus 1. Example: a beginYear equal to the calendar's year gives index 1.
        yearWheel.setItems(buildYearItems(beginCalendar));
        yearWheel.setInitPosition(beginYear
                - beginCalendar.get(Calendar.YEAR) + 1);
        monthWheel.setItems(buildMonthItems());
        // The month list runs 01–12, so the 0-based month is already the index. Days start at 01,
        // hence beginDay - 1.
        monthWheel.setInitPosition(beginMonth);
        // The day count comes from the year and the 1-based month, so February follows leap years.
        dayWheel.setItems(buildDayItems(beginYear, beginMonth + 1));
        dayWheel.setInitPosition(beginDay - 1);
        dayWheel.setGravity(WheelGravity.CENTER);
        yearWheel.setListener(new StartYearWheelListener(this, dayWheel,
                monthWheel));
        monthWheel.setListener(new StartMonthWheelListener(this,
                dayWheel, yearWheel));
        // Confirm receives all three wheels and the dialog; cancel receives only the dialog.
        view.findViewById(R.id.dz_btn_confirm).setOnClickListener(
                new StartDateConfirmListener(this, yearWheel, monthWheel,
                        dayWheel, dialog));
        view.findViewById(R.id.dz_btn_cancel).setOnClickListener(
                new CancelDialogListener(this, dialog));
        dialog.show();
    }

    /**
     * Mirrors showBeginPicker, but works from the end fields and endCalendar and uses the end-date
     * listeners.
     */
    private void showEndPicker() {
        View view = LayoutInflater.from(getApplication()).inflate(
                R.layout.dz_wheel_date_picker, null);
        Dialog dialog = UiHelper.getInstance()
                .createBottomDialog(getActivity(), view);
        LoopView yearWheel = (LoopView) view
                .findViewById(R.id.year_loop_view);
        LoopView monthWheel = (LoopView) view
                .findViewById(R.id.month_loop_view);
        LoopView dayWheel = (LoopView) view
                .findViewById(R.id.day_loop_view);
        yearWheel.setItems(buildYearItems(endCalendar));
        yearWheel.setInitPosition(endYear
                - endCalendar.get(Calendar.YEAR) + 1);
        monthWheel.setItems(buildMonthItems());
        monthWheel.setInitPosition(endMonth);
        dayWheel.setItems(buildDayItems(endYear, endMonth + 1));
        dayWheel.setInitPosition(endDay - 1);
        dayWheel.setGravity(WheelGravity.CENTER);
        yearWheel.setListener(new EndYearWheelListener(this, dayWheel,
                monthWheel));
        monthWheel.setListener(new EndMonthWheelListener(this, dayWheel,
                yearWheel));
        view.findViewById(R.id.dz_btn_confirm).setOnClickListener(
                new EndDateConfirmListener(this, yearWheel, monthWheel,
                        dayWheel, dialog));
        view.findViewById(R.id.dz_btn_cancel).setOnClickListener(
                new DismissDialogListener(this, dialog));
        dialog.show();
    }

    /**
     * Eleven four-digit years, from one year before the calendar's year up to nine years after it.
     */
    private ArrayList<String> buildYearItems(Calendar calendar) {
        ArrayList<String> years = new ArrayList<>();
        for (int i = calendar.get(Calendar.YEAR) - 1; i < calendar
                .get(Calendar.YEAR) + 10; i++) {
            years.add(String.format("%04d", i));
        }
        return years;
    }

    private ArrayList<String> buildMonthItems() {
        ArrayList<String> months = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            months.add(String.format("%02d", i));
        }
        return months;
    }

    /**
     * The month is 1-based. A leap year is divisible by 4 and not by 100, or divisible by 400. So
     * a year like 1900 gets 28 February days and 2000 gets 29. Months 4, 6, 9 and 11 get 30 days.
     */
    ArrayList<String> buildDayItems(int year, int month) {
        final ArrayList<String> days = new ArrayList<>();
        if (month == 1 || month == 3 || month == 5 || month == 7
                || month == 8 || month == 10 || month == 12) {
            for (int i = 1; i < 32; i++) {
                days.add(String.format("%02d", i));
            }
        } else if (month == 2) {
            if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                for (int i = 1; i < 30; i++) {
                    days.add(String.format("%02d", i));
                }
            } else {
                for (int i = 1; i < 29; i++) {
                    days.add(String.format("%02d", i));
                }
            }
        } else {
            for (int i = 1; i < 31; i++) {
                days.add(String.format("%02d", i));
            }
        }
        return days;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK results are handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestGallery:
                    if (intent != null) {
                        // Gallery results are resolved to a file path, and the upload starts only
                        // when one is found.
                        selectedPicPath = resolveImagePath(intent, intent.getData().getPath());
                        if (selectedPicPath != null)
                            uploadPicture();
                    }
                    break;
                case requestCamera:
                    // An existing regular file at cameraFile is uploaded.
                    if (cameraFile.exists() && cameraFile.isFile()) {
                        selectedPicPath = cameraFile.getAbsolutePath();
                        uploadPicture();
                    }
                    break;
            }
        }
    }

    /**
     * Uploads the file at selectedPicPath into slot selectedIndex.
     */
    private void uploadPicture() {
        File file = new File(selectedPicPath);
        // Files over 350 × 1024 = 358,400 bytes go through ImageCompressTask; smaller ones upload
        // directly.
        if (file.length() > 350 * 1024) {
            new ImageCompressTask(this, file).execute();
        } else {
            ImageUploadHandler fileHandler = new ImageUploadHandler(this, selectedIndex);
            // The same handler object is passed for both callback parameters.
            ImageUtils.uploadFileWithProgress(getApplication(), file, fileHandler, fileHandler);
        }
    }

    /**
     * 文件路径转换成绝对路径
     *
     * @param result
     *            返回的intent
     * @param picturePath
     *            图片路径
     */
    private String resolveImagePath(Intent result, String picturePath) {
        // A path already under external storage is used as is; otherwise the MediaStore DATA
        // column of the returned URI is queried. Returns null when there is no cursor, no such
        // column or no row.
        if (!picturePath.startsWith(Environment.getExternalStorageDirectory()
                .getAbsolutePath())) {
            String[] proj = {MediaStore.Images.Media.DATA};
            mediaCursor = getActivity().managedQuery(result.getData(), proj, null,
                    null, null);
            int pos = mediaCursor == null ? -1 : mediaCursor
                    .getColumnIndex(MediaStore.Images.Media.DATA);
            picturePath = pos >= 0 && mediaCursor.moveToFirst() ? mediaCursor.getString(pos) : null;
        }
        return picturePath;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Recorded before the sheet opens, so a later upload targets this slot.
        selectedIndex = position;
        showPicActionSheet(position);
    }

    @Override
    protected void onDestroy() {
        // Cleared when the screen closes (not when it is recreated), so a later launch is in create
        // mode unless a start method sets it again.
        if (isFinishing()) {
            editingPharmacy = null;
        }
        super.onDestroy();
    }

    /**
     * Passing null opens create mode. No pharmacyId extra is added.
     */
    public static void start(Activity activity, PharmacyActivity editingPharmacy) {
        PublishActivity.editingPharmacy = editingPharmacy;
        Intent intent = new Intent(activity, PublishActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Same as start, but also passes the pharmacy id that submitActivity attaches to new
     * activities.
     */
    public static void startWithPharmacy(Activity activity, PharmacyActivity editingPharmacy, String pharmacyId) {
        PublishActivity.editingPharmacy = editingPharmacy;
        Intent intent = new Intent(activity, PublishActivity.class);
        intent.putExtra("pharmacyId", pharmacyId);
        activity.startActivity(intent);
    }
}
