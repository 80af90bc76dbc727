/*
 * Builds and submits a question: a text field, five tip rows wired to picker and reset listeners,
 * and a three-column picture grid. Picked pictures live in pickedPics, with addPicItem kept as the
 * last entry while editing. onActivityResult fills drugId, valueId and the picture list from the
 * pickers. submitAsk strips the placeholder, then runs the list through PicPathsMapper and
 * QuestionBuilderFunc on the io scheduler. PublishSubscriber receives the result on the main
 * thread.
 */
package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.localpic.ChoosePicBean;
import com.dorsatra.dzpy.utils.SoftKeyboardResizer;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.ImageTipText;
import com.dorsatra.dzpy.widget.TitleBarView;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AskCommitActivity extends LocationBaseActivity {
    Intent resultIntent;
    Dialog progressDialog;
    /**
     * Taken from the "drugId" extra of a drugRequestCode result.
     */
    String drugId;
    String drugName;
    int categoryId;
    /**
     * Taken from the "id" extra of a valueRequestCode result, or 0 when that extra is missing.
     */
    int valueId;
    EditText contentEdit;
    boolean isAnonymous;

    ImageTipText colorTip;
    ImageTipText drugTip;
    ImageTipText symptomTip;
    ImageTipText valueTip;
    ImageTipText extraTip;
    private RecyclerView picRecycler;
    private AskPicGridAdapter picAdapter;
    private ScrollView scrollView;
    /**
     * While editing, the last entry is addPicItem, so the grid's last cell is the add button;
     * submitAsk removes it before upload.
     */
    List<ChoosePicBean> pickedPics = new ArrayList<>();
    /**
     * Found by identity (contains, remove and the != check in refreshPicGrid), so this one
     * instance must stay the only placeholder.
     */
    private ChoosePicBean addPicItem = new ChoosePicBean("drawable://"+R.drawable.btn_add_picture);
    /**
     * These fields are final with constant values, which lets onActivityResult use them as switch
     * case labels.
     */
    private final int drugRequestCode = 200;
    private final int valueRequestCode = 300;
    private final int picRequestCode = 500;
    private final int cropRequestCode = 500;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a dialog still showing is dismissed, so its window does not outlive the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One dialog is created per activity and reused; onDestroy dismisses it.
        progressDialog = UiHelper.getInstance().createLoadingDialog(this);
        setContentView(R.layout.activity_ask_commit);
        picRecycler = (RecyclerView) findViewById(R.id.pic_recycler);
        // Three cells per row; refreshPicGrid sets the grid's height from the row count.
        picRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        picRecycler.setHasFixedSize(true);
        picAdapter = new AskPicGridAdapter(this);
        picRecycler.setAdapter(picAdapter);
        // The grid starts with only the add button, so the list is never empty while editing.
        pickedPics.add(addPicItem);
        picAdapter.notifyDataSetChanged();
        // The resizer is attached on KitKat (API 19) only, not on later versions.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            SoftKeyboardResizer.attachTo(this);
        }
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setOnLeftClickListener(new AskCommitBackListener(this));
        titleBar.setTitle("发布问答");
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        contentEdit = (EditText) findViewById(R.id.content);

        titleBar.addRightText("提交", new AskSubmitClickListener(this));

        symptomTip = (ImageTipText) findViewById(R.id.symptom_tip);
        symptomTip.setTitleClickListener(new CoinDialogClickListener(this));
        symptomTip.setCancelClickListener(new CoinResetClickListener(this));

        drugTip = (ImageTipText) findViewById(R.id.drug_tip);
        drugTip.setTitleClickListener(new DrugSearchClickListener(this));
        drugTip.setCancelClickListener(new DrugResetClickListener(this));

        valueTip = (ImageTipText) findViewById(R.id.value_tip);
        valueTip.setTitleClickListener(new IllSearchClickListener(this));
        valueTip.setCancelClickListener(new IllResetClickListener(this));

        extraTip = (ImageTipText) findViewById(R.id.extra_tip);
        extraTip.setTitleClickListener(new LocationClickListener(this));
        extraTip.setCancelClickListener(new LocationResetClickListener(this));

        colorTip = (ImageTipText) findViewById(R.id.color_tip);
        colorTip.getLeftView().setColorFilter(Color.parseColor("#999999"));
        colorTip.setTitleClickListener(new TopClickListener(this));
        colorTip.setCancelClickListener(new TopCancelClickListener(this));
    }

    final void refreshPicGrid() {
        // Puts the placeholder back at the end after new pictures are appended behind it: [add,
        // p1, p2] becomes [p1, p2, add]; if the placeholder is absent, remove does nothing and add
        // appends it.
        if (pickedPics.size() > 0 && pickedPics.get(pickedPics.size() - 1) != addPicItem) {
            pickedPics.remove(addPicItem);
            pickedPics.add(addPicItem);
        }
        // Height follows the row count, with cells of width/3 plus 2 px per row. On a 1080-wide
        // screen, 1 to 3 items give 362, 4 to 6 give 724, and 7 or more give 1086. Beyond 9 items
        // the height stays at three rows.
        if (pickedPics.size() >= 7) {
            picRecycler.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiHelper.getInstance().getScreenWidth(getApplication()) + 6));
        } else if (pickedPics.size() >= 4) {
            picRecycler.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (UiHelper.getInstance().getScreenWidth(getApplication()) / 3f * 2) + 4));
        } else if (pickedPics.size() >= 1) {
            picRecycler.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (UiHelper.getInstance().getScreenWidth(getApplication()) / 3f) + 2));
        } else {
            // Reached only when the list is empty.
            picRecycler.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        picAdapter.notifyDataSetChanged();
    }

    final void submitAsk() {
        // Removes the add button so only real pictures reach PicPathsMapper; the grid is not
        // refreshed here.
        if (pickedPics.contains(addPicItem)) {
            pickedPics.remove(addPicItem);
        }
        // A new pool is made on each submission and handed to PicPathsMapper.
        ExecutorService executor = Executors.newCachedThreadPool();
        // subscribeOn moves just() and both map steps onto the io scheduler; observeOn delivers
        // the built result to PublishSubscriber on the main thread.
        Observable.just(pickedPics).map(new PicPathsMapper(this, executor)
        ).map(new QuestionBuilderFunc(this)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PublishSubscriber(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or missing data ends here, so no case below needs a null check on
        // data.
        if (resultCode == Activity.RESULT_CANCELED || data == null)
            return;
        switch (requestCode) {
            case drugRequestCode:
                // The name is kept in a local that shadows the field; only the tip title receives
                // it.
                String drugName = data.getStringExtra("name");
                drugId=data.getStringExtra("drugId");
                drugTip.setTitle(drugName);
                drugTip.setCancelVisible(true);
                break;
            case valueRequestCode:
                valueId = data.getIntExtra("id", 0);
                valueTip.setTitle(data.getStringExtra("value"));
                valueTip.setCancelVisible(true);
                break;
            case picRequestCode:
                // Picture results are used only when the picker returns result code 11. New
                // pictures are appended after the placeholder, and refreshPicGrid then moves it
                // back to the end.
                if (resultCode == 11) {
                    ArrayList<ChoosePicBean> choosePicBeans = data.getParcelableArrayListExtra("result");
                    for (ChoosePicBean choosePicBean : choosePicBeans) {
                        pickedPics.add(choosePicBean);
                    }
                    refreshPicGrid();
                }
        }
    }
}
