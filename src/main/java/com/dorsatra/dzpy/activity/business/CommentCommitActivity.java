/*
 * Collects a text comment, a star rating and pictures for the order product that start() handed
 * in, then submits them. picList holds the chosen pictures plus an "add" placeholder tile.
 * refreshPicLayout keeps that tile last and sizes the three-column grid to the number of rows.
 * Pictures arrive from a picker in onActivityResult. submitComment drops the placeholder and runs
 * an Rx chain on the io scheduler: CommentImageUploadFunc uploads the pictures using a thread
 * pool, CommentItemCreator builds the comment, and CommentCommitCallback receives the result on
 * the main thread.
 */
package com.dorsatra.dzpy.activity.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.activity.localpic.ChoosePicBean;
import com.dorsatra.dzpy.model.OrderProduct;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.SoftKeyboardResizer;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.TitleBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 商品问答
 */
public class CommentCommitActivity extends BaseActivity {

    /**要评论的问答对象*/
    static OrderProduct product;

    /**输入内容*/
    EditText contentEdit;
    /**评分*/
    RatingBar ratingBar;

    /**图片列表*/
    private RecyclerView picRecycler;
    /**图片列表适配器*/
    private CommentImageAdapter picAdapter;
    /**选中的图片列表*/
    List<ChoosePicBean> picList = new ArrayList<ChoosePicBean>();
    /**添加图片项*/
    private ChoosePicBean addPicBean = new ChoosePicBean("drawable://" + R.drawable.tianjiatupian);
    /**点评输入的最大内容长度*/
    private final int maxContentLength = 500;
    private ScrollView scrollView;
    /**进度对话框*/
    Dialog progressDialog;

    /**
     * onCreate reads product without a null check, so the screen has to be opened through this
     * method, and context must be an Activity for the cast to work.
     */
    public static void start(Context context, OrderProduct product){
        CommentCommitActivity.product = product;
        ((Activity)context).startActivityForResult(new Intent(context, CommentCommitActivity.class), 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(progressDialog!=null && progressDialog.isShowing())
            progressDialog.dismiss();
        // Cleared when the screen closes (not when it is recreated), so a later launch cannot show a
        // stale product.
        if (isFinishing()) {
            product=null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_commit_comment);

        progressDialog = UiHelper.getInstance().createLoadingDialog(this);

        picRecycler = (RecyclerView) findViewById(R.id.rv_picture);
        // 垂直表格式显示
        picRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        picRecycler.setHasFixedSize(true);
        picAdapter = new CommentImageAdapter(this);
        picRecycler.setAdapter(picAdapter);

        // The grid starts with only the add tile, so a new screen shows one tappable cell.
        picList.add(addPicBean);
        picAdapter.notifyDataSetChanged();

        ImageView productImage = (ImageView)findViewById(R.id.iv_product_image);
        List<String> images = product.getProduct().getList("images");
        if(images==null || images.isEmpty())
            productImage.setImageResource(R.drawable.default_product_icon);
        else
            ImageUtils.displayStoredImage(images.get(0), productImage, true);

        if(Build.VERSION.SDK_INT == 19)
            SoftKeyboardResizer.attachTo(this);

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setOnLeftClickListener(new CommentCommitFinishListener(this));
        titleBar.setTitle("发布问答");
        scrollView = (ScrollView) findViewById(R.id.container);
        // content
        contentEdit = (EditText) findViewById(R.id.ds_content_edit);
        // 提交按钮
        titleBar.addRightText("提交", new CommentSubmitClickListener(this));

        // 分数条
        ratingBar = (RatingBar) findViewById(R.id.rb_star);
        // With max 5 and step 1 the rating is a whole number from 0 to 5, starting at 0.
        ratingBar.setMax(5);
        ratingBar.setStepSize(1);
        ratingBar.setProgress(0);
    }

    /**
     * 刷新图片列表
     */
    final void refreshPicLayout(){
        // Calling remove on an absent item does nothing, so this both moves the tile to the end
        // and adds it back if it was missing, for example turning [add, p1, p2] into [p1, p2,
        // add].
        if(!(picList.size()<=0 || picList.get(picList.size() - 1)==addPicBean)) {
            picList.remove(addPicBean);
            picList.add(addPicBean);
        }
        // Each grid row is about a third of the screen width, plus 2 px per row: on a 1080 px
        // screen, 1 to 3 items give 362, 4 to 6 give 724, and 7 or more give 1086, so ten or more
        // items still get three rows of height.
        if(picList.size()>=7){
            picRecycler.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiHelper.getInstance().getScreenWidth(getApplication())+6));
        }else if(picList.size()>=4){
            picRecycler.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(((float)UiHelper.getInstance().getScreenWidth(getApplication())/3F)*2F)+4));
        }else if(picList.size()>=1){
            picRecycler.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)((float)UiHelper.getInstance().getScreenWidth(getApplication())/3F)+2));
        }else
            picRecycler.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        picAdapter.notifyDataSetChanged();
    }

    /**
     * 提交点评
     */
    final void submitComment() throws ExecutionException, InterruptedException {

        // The placeholder is taken out so it is not uploaded as a picture; it is not put back
        // here.
        if(picList.contains(addPicBean)){
            picList.remove(addPicBean);
        }

        // A new pool is created on every submit and passed to the upload step.
        ExecutorService threadPool = Executors.newCachedThreadPool();

        // 上传列表里的图片
        rx.Observable.just(this.picList).map(new CommentImageUploadFunc(this, threadPool)).map(new CommentItemCreator(this))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CommentCommitCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and results without data are ignored before the request code is
        // checked.
        if(resultCode==RESULT_CANCELED || data==null)
            return;

        switch (requestCode) {
            // 返回的图片列表
            case 500:
                // Only result code 11 carries the chosen pictures under "result". They are
                // appended after the placeholder, and refreshPicLayout then moves the placeholder
                // back to the end.
                if (resultCode == 11) {
                    List<ChoosePicBean> downloadBean = data.getParcelableArrayListExtra("result");
                    for (ChoosePicBean bean : downloadBean)
                        picList.add(bean);
                    refreshPicLayout();
                }
                break;
        }
    }
}
