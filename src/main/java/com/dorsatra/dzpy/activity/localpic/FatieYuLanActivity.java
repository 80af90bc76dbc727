package com.dorsatra.dzpy.activity.localpic;

import android.os.Bundle;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.widget.TitleBarView;

/**
 * Preview of one local picture, opened from SelectImageActivity's grid (extras filepath, ismax,
 * isSelect, position, gallry). The box says whether the picture is picked; 确定
 * (ConfirmResultListener) hands the choice back, back (CancelBackListener) gives result 0. The
 * bitmap is decoded off the main thread (ImageLoadThread) and shown through ImageHandler.
 */
public class FatieYuLanActivity extends BaseActivity {
    CheckBox checkBox;
    ImageView imageView;
    String filePath;
    /**
     * True when filePath is already in SelectImageActivity.selectedImages; currentBean is then that
     * entry.
     */
    boolean alreadySelected;
    ChoosePicBean currentBean;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fatie_yulan);
        filePath = getIntent().getStringExtra("filepath");

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("预览");
        titleBar.setOnLeftClickListener(new CancelBackListener(this));
        titleBar.addRightText("确定", new ConfirmResultListener(this));

        imageView = (ImageView) findViewById(R.id.imageView);
        checkBox = (CheckBox) findViewById(R.id.checkbox);

        for (ChoosePicBean bean : SelectImageActivity.selectedImages) {
            if (bean.getPath() != null && bean.getPath().equals(filePath)) {
                alreadySelected = true;
                currentBean = bean;
                break;
            }
        }
        // 确定 picks the picture (the grid marks its tile on result 2), so the box starts checked;
        // unchecking it before 确定 marks an already picked picture as not picked.
        checkBox.setChecked(true);

        handler = new ImageHandler(this);
        new ImageLoadThread(this).start();
    }
}
