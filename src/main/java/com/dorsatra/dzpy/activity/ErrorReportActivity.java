/*
 * Builds an error-report screen with a text box and a single-row, horizontally scrolling grid of
 * image slots, in which a null entry in imageList stands for an empty slot. Tapping a slot stores
 * its position and opens an action sheet whose chooser is given that position. The camera or album
 * result comes back through onActivityResult, which settles a file path in imagePath and calls
 * compressAndUpload. Large files go to ErrorReportCompressTask, and smaller ones upload at once
 * with a handler told the slot. imagePath and selectedPosition are shared state and must be set
 * before compressAndUpload runs.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;

import com.bigkoo.alertview.AlertView;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.ImageGridAdapter;
import com.dorsatra.dzpy.model.ImageUrlModel;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.StorageUtil;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.TitleBarView;

import java.io.File;
import java.util.ArrayList;

public class ErrorReportActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Lower bound on the column count in refreshImageGrid, so one or two entries still get a grid
     * three slots wide.
     */
    private final int MIN_COLUMNS = 3;
    /**
     * Only read in refreshImageGrid: when the list holds this many entries and the last one is a
     * real image, no scroll is posted.
     */
    private final int MAX_IMAGES = 6;


    private final String FILE_DIR = "/file/";

    private AlertView actionSheet;
    private GridView imageGrid;

    private File tempFile = new File(StorageUtil.getExternalStoragePath() + "/"
            + CommonUtils.getAppPackageName() + "temp.jpg");

    ArrayList<ImageUrlModel> imageList;
    ImageGridAdapter imageAdapter;

    EditText contentInput;

    Uri tempUri = Uri.fromFile(tempFile);

    private final int REQUEST_ALBUM = 101;
    private final int REQUEST_CAMERA = 102;

    private TitleBarView titleBar;
    Dialog loadingDialog;
    HorizontalScrollView imageScrollView;

    private int imagePadding;

    private Cursor queryCursor;

    int imageSize;

    /**
     * Set by onItemClick and read by compressAndUpload to tell the upload handler which slot the
     * picture fills.
     */
    int selectedPosition;
    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_error_report);
        loadingDialog = UiHelper.getInstance().createLoadingDialog(getActivity());
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setOnLeftClickListener(new ErrorReportCloseListener(this));
        titleBar.addRightText("提交", new ErrorReportSubmitListener(this));

        contentInput = (EditText) findViewById(R.id.content_input);

        // Slot edge is (screen width - 60dp) / 3, so a 1080px screen at density 3 gives (1080 -
        // 180) / 3 = 300px.
        imageSize = (int) ((UiHelper.getInstance().getScreenWidth(getApplication()) - UiHelper
                .getInstance().dpToPx(getApplication(), 60.0F)) / 3.0F);
        imagePadding = UiHelper.getInstance().dpToPx(getApplication(), 4.0F);

        imageScrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
        imageScrollView.getLayoutParams().height = imageSize + 10;

        imageGrid = (GridView) findViewById(R.id.fragment_photo);
        imageGrid.setOnItemClickListener(this);

        imageList = new ArrayList<ImageUrlModel>();
        imageAdapter = new ImageGridAdapter(getApplication(), imageList);
        imageGrid.setAdapter(imageAdapter);

        // One null entry makes the grid start with a single empty slot.
        imageList.add(null);
        refreshImageGrid(false);
    }

    /**
     * Lays every entry in one row: columns is the entry count but at least MIN_COLUMNS, and the
     * width is columns × (imageSize + imagePadding), so 4 entries with 300px slots and 12px
     * padding give 1248px. The scroll is posted so that it runs after the layout request.
     */
    void refreshImageGrid(boolean needScroll) {

        int size = imageList.size();
        int columns = size >= MIN_COLUMNS ? size : MIN_COLUMNS;
        int width = columns * (imageSize + imagePadding);

        imageGrid.getLayoutParams().width = width;
        imageGrid.setNumColumns(columns);
        imageScrollView.requestLayout();
        imageAdapter.notifyDataSetChanged();

        if (needScroll) {
            if (size == MAX_IMAGES && imageList.get(size - 1) != null) {
                return;
            } else {
                imageScrollView.post(new ErrorReportScrollRunnable(this, width));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        showImageMenu(position);
    }

    private void showImageMenu(int position) {

        String[] menuArray;

        if (imageList.get(position) == null) {
            menuArray = new String[]{"拍照", "从手机相册选取"};
        } else {
            menuArray = new String[]{"拍照", "从手机相册选取", "查看大图", "删除"};
        }

        // The chooser gets the tapped position, so its actions apply to that slot.
        actionSheet = new AlertView("上传图片", null, "取消", null, menuArray, getActivity(),
                AlertView.Style.ActionSheet, new ErrorReportPhotoChooser(this, position));


        CommonUtils.hideKeyboard(getApplication(), contentInput);

        actionSheet.setCancelable(true);
        actionSheet.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String path;

        switch (requestCode) {
            // This branch checks only that data is present, not resultCode; a null path from
            // resolveImagePath ends the branch without an upload.
            case REQUEST_ALBUM:
                if (data != null) {
                    Uri originalUri = data.getData();
                    path = originalUri.getPath();
                    path = resolveImagePath(data, path);
                    if (path == null) {
                        break;
                    }

                    imagePath = path;

                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }

                    compressAndUpload();
                }
                break;
            case REQUEST_CAMERA:
                // The camera branch ignores data and relies on a RESULT_OK resultCode and on
                // tempFile existing as a regular file.
                if (resultCode != Activity.RESULT_OK || !tempFile.exists() || !tempFile.isFile()) {
                    return;
                }

                imagePath = tempFile.getAbsolutePath();
                loadingDialog.show();
                compressAndUpload();
                break;
        }

    }

    /**
     * Files above 350 × 1024 = 358400 bytes go to ErrorReportCompressTask; smaller ones upload
     * now, with one handler passed as both listener arguments.
     */
    private void compressAndUpload() {
        File imageFile = new File(imagePath);

        if (imageFile.length() > 350 * 1024) {
            new ErrorReportCompressTask(this, imageFile).execute();
        } else {
            ErrorReportUploadHandler progressIndicator = new ErrorReportUploadHandler(this,
                    selectedPosition);
            ImageUtils.uploadFileWithProgress(getApplication(), imageFile, progressIndicator,
                    progressIndicator);
        }
    }

    /**
     * A path already under the external storage directory is returned unchanged; any other path is
     * replaced by the DATA column that managedQuery returns for the picked content URI.
     */
    private String resolveImagePath(Intent data, String path) {
        if (!path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            String[] proj = {MediaStore.Images.Media.DATA};

            // 全局变量, 再query方法中对游标进行初始化
            queryCursor = getActivity()
                    .managedQuery(data.getData(), proj, null, null, null); // 获取游标
            int column_index = queryCursor == null ? -1 : queryCursor.getColumnIndex(MediaStore.Images.Media.DATA); // 获取外部存储中图片列的索引
            // Only the first row of the query is read; no column or no row gives no path.
            path = column_index >= 0 && queryCursor.moveToFirst() ? queryCursor.getString(column_index) : null;
        }
        return path;
    }


}
