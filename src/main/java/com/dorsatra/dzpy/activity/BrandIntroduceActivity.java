/*
 * Lets the user edit a chain brand record's name, introduction and single logo image, then writes
 * only the changed fields back to the Parse class PYChainBrand. The brand arrives as a parcelable
 * extra and fills the two text fields and a one-slot image grid, where a null entry marks an empty
 * slot. Tapping a slot records its index and opens an action sheet. Camera or gallery results come
 * back through onActivityResult, which resolves a file path and passes it to uploadImage along
 * with clickedIndex. save compares each field with the model and either saves in the background or
 * finishes when nothing changed.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.bigkoo.alertview.AlertView;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.ImageGridAdapter;
import com.dorsatra.dzpy.model.ChainBrandModel;
import com.dorsatra.dzpy.model.ImageUrlModel;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.StorageUtil;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseObject;

import java.io.File;
import java.util.ArrayList;

public class BrandIntroduceActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private EditText nameEdit;
    private EditText introEdit;
    private GridView gridView;

    private int itemWidth;
    private int itemSpacing;
    private Cursor cursor;
    private final int REQUEST_GALLERY = 101;
    private final int REQUEST_CAMERA = 102;
    private final int ACTION_PICK = 1;
    private final int ACTION_CAMERA = 1;
    private final String FILE_PREFIX = "/file/";

    ArrayList<ImageUrlModel> images;
    ChainBrandModel chainBrand;
    ImageGridAdapter imageAdapter;
    private AlertView alertView;
    File photoFile;
    String imagePath;
    Uri imageUri;
    File photoDir = new File(StorageUtil.getExternalStoragePath() + "/" + CommonUtils.getAppPackageName());
    /**
     * Grid position of the last tapped slot. The small-file upload path passes it to the upload
     * handler.
     */
    int clickedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_introduce);
        // The extra must be present, since the code below dereferences chainBrand without a null
        // check.
        chainBrand = this.getIntent().getParcelableExtra("object");
        TitleBarView titleView = (TitleBarView) this.findViewById(R.id.titlebar);
        titleView.setTitle("品牌介绍");
        titleView.setOnLeftClickListener(new BrandIntroduceBackListener(this));
        nameEdit = (EditText) findViewById(R.id.brand_name);
        introEdit = (EditText) findViewById(R.id.brand_intro);

        titleView.addRightText("完成", new BrandIntroduceSaveListener(this));
        gridView = (GridView) findViewById(R.id.multi_img_grid);

        itemWidth = UiHelper.getInstance().dpToPx(getApplication(), 75.0F);
        itemSpacing = UiHelper.getInstance().dpToPx(getApplication(), 4.0F);

        gridView.setOnItemClickListener(this);
        images = new ArrayList<ImageUrlModel>();
        imageAdapter = new ImageGridAdapter(getApplication(), images, true);
        gridView.setAdapter(imageAdapter);
        // The grid starts with exactly one entry: either a null placeholder when there is no logo,
        // or a network image built from the logo URL.
        if(TextUtils.isEmpty(chainBrand.getLogo())){
            images.add(null);
        }else{
            ImageUrlModel image = new ImageUrlModel();
            image.setImgneturl(chainBrand.getLogo());
            image.setIsnetpic(true);
            images.add(image);
        }

        if(!TextUtils.isEmpty(chainBrand.getName())){
            nameEdit.setText("" + chainBrand.getName());
        }
        if(!TextUtils.isEmpty(chainBrand.getIntro())){
            introEdit.setText("" + chainBrand.getIntro());
        }
        refreshGridLayout();
    }

    /**
     * The name is mandatory, and a name that is empty after trimming shows a toast and stops with
     * nothing written. po is created without fetching data, so put only marks fields dirty and
     * saveInBackground sends just those fields.
     */
    final void save(){
        ParseObject po = ParseObject.createWithoutData("PYChainBrand", chainBrand.getObjectId());
        String name = nameEdit.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            showToast("请填写企业名称");
            return;
        }
        boolean needSave = false;
        if(!name.equals(chainBrand.getName())){
            po.put("name", name);
            chainBrand.setName(name);
            needSave = true;
        }
        String intro = introEdit.getText().toString().trim();
        if(!intro.equals(chainBrand.getIntro())){
            po.put("intro", intro);
            chainBrand.setIntro(intro);
            needSave = true;
        }

        // The logo comes from slot 0: an empty string for a null placeholder, otherwise its
        // network URL. A stored logo of null differs from "" under equals, so it is written out as
        // the empty string.
        String logo = "";
        if(images.get(0) == null){
            logo = "";
        }else{
            logo = images.get(0).getImgneturl();
        }
        if(!logo.equals(chainBrand.getLogo())){
            po.put("logo", logo);
            chainBrand.setLogo(logo);
            needSave = true;
        }
        // needSave stays false only when all three fields match the model, and then the screen
        // closes without a network call.
        if(needSave){
            po.saveInBackground(new BrandSaveCallback(this));
        }else{
            finish();
        }
    }

    /**
     * An empty slot offers only camera and gallery, while a filled slot adds view-large and
     * delete. index goes to the pick listener so the choice applies to this slot.
     */
    private void showImageMenu(int index) {
        String[] menus;
        if(images.get(index) == null){
            menus = new String[]{"拍照","从手机相册选取"};
        }else{
            menus = new String[]{"拍照", "从手机相册选取", "查看大图", "删除"};
        }
        alertView = new AlertView("上传图片", null, "取消", null, menus, getActivity(),
                com.bigkoo.alertview.AlertView.Style.ActionSheet, new BrandImagePickListener(this, index));
        alertView.setCancelable(true);
        alertView.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        clickedIndex = position;
        showImageMenu(position);
    }

    /**
     * While the action sheet is showing, Back closes only the sheet instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        // dismiss sheetview
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
        } else {
            // dismiss activity
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored. For the gallery, the URI path is tried first
        // and replaced by a MediaStore lookup when needed. For the camera, photoFile must already
        // be set and exist as a regular file.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_GALLERY:
                    if (data != null) {
                        imagePath = data.getData().getPath();
                        imagePath = getImagePath(data, imagePath);
                        if (imagePath != null) {
                            uploadImage();
                        }
                    }
                    break;

                case REQUEST_CAMERA:
                    if (photoFile.exists() && photoFile.isFile()) {
                        imagePath = photoFile.getAbsolutePath();
                        uploadImage();
                    }
                    break;
            }
        }
    }

    /**
     * Returns imagePath unchanged when it already lies under the external storage root. Otherwise
     * it queries the DATA column of the picked URI and returns the first row, or null when the
     * cursor, column or row is missing. The cursor is kept in a field so onDestroy can close it.
     */
    @SuppressWarnings("deprecation")
    private String getImagePath(Intent data, String imagePath) {
        String path = imagePath;
        if (!path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            String md = MediaStore.Images.Media.DATA;
            String[] projection = {md};
            cursor = getActivity().managedQuery(data.getData(), projection, null, null, null);
            int index = cursor == null ? -1 : cursor.getColumnIndex(md);
            path = index >= 0 && cursor.moveToFirst() ? cursor.getString(index) : null;
        }
        return path;
    }

    /**
     * 刷新图片浏览控件宽度与列数
     */
    final void refreshGridLayout() {
        // Uses at least one column even for an empty list, and the width grows with the count. If
        // dpToPx gives 150 and 8 pixels, one image makes the grid 158 px wide with one column, and
        // two make it 316 px. Setting the adapter again makes the grid rebuild its cells.
        int size = images.size() >= 1 ? images.size() : 1;
        int w = size * (itemWidth + itemSpacing);
        gridView.getLayoutParams().width = w;
        gridView.setNumColumns(size);
        gridView.setAdapter(imageAdapter);
    }

    private void uploadImage() {
        File f = new File(imagePath);
        // Files above 350 KB (358400 bytes) go through BrandImageUploadTask. Smaller ones are
        // uploaded directly, with a progress handler bound to clickedIndex.
        final int UPLOAD_FILE_MAX_LENGTH = 350 * 1024;//350K
        if (f.length() > UPLOAD_FILE_MAX_LENGTH) {
            BrandImageUploadTask imageTask = new BrandImageUploadTask(this, f);
            imageTask.execute();
        } else {
            BrandImageUploadHandler handler = new BrandImageUploadHandler(this, clickedIndex);
            ImageUtils.uploadFileWithProgress(getApplication(), f, handler, handler);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Close errors are only logged, so teardown continues.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
