/*
 * Shows a body figure where the user chooses a sex and a front or back view, plus five category
 * buttons. Each button opens BodyPartActivity with the matching entry from a list requested from
 * "body/list". The category buttons do nothing but show a toast while results is null. Every tap
 * that passes onClick's checks ends by redrawing the figure with viewSide, which always matches
 * the current isMale and isBackView pair. A two-part guide overlay is shown only until a
 * shared-preferences flag records that it has appeared.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.BodyResult;
import com.dorsatra.dzpy.utils.ApiClient;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.CurePeopleView;
import com.dorsatra.dzpy.widget.GuidePosition;
import com.dorsatra.dzpy.widget.GuideView;
import com.dorsatra.dzpy.widget.StrokeColorText;
import com.dorsatra.dzpy.widget.TitleBarView;

import java.util.List;

public class PeopleGuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One of four sex and side combinations. The man, woman and back taps each reset it from
     * isMale and isBackView.
     */
    com.dorsatra.dzpy.widget.PeopleType viewSide = com.dorsatra.dzpy.widget.PeopleType.MAN_FRONT;
    private boolean isBackView;
    private boolean isMale = true;

    private StrokeColorText wholeBodyText;
    private StrokeColorText boneText;
    private StrokeColorText discText;
    private StrokeColorText psychText;
    private StrokeColorText otherText;
    private CurePeopleView bodyView;
    private ImageView manIcon;
    private ImageView womanIcon;
    private ImageView backIcon;


    /**
     * Null until the body list arrives; the category taps check it before searching.
     */
    List<BodyResult.ResultsEntity> results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_guide);

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.top_bar);
        titleBar.setTitle("人体智能诊断");
        titleBar.setOnLeftClickListener(new PeopleGuideCloseListener(this));

        // Sends the request before the views are looked up. The response is delivered to
        // BodyResultCallback rather than returned here.
        loadBodyList();

        wholeBodyText = (StrokeColorText) findViewById(R.id.wholeBodyText);
        wholeBodyText.setOnClickListener(this);
        boneText = (StrokeColorText) findViewById(R.id.boneText);
        boneText.setOnClickListener(this);
        discText = (StrokeColorText) findViewById(R.id.discText);
        discText.setOnClickListener(this);
        psychText = (StrokeColorText) findViewById(R.id.psychText);
        psychText.setOnClickListener(this);
        otherText = (StrokeColorText) findViewById(R.id.otherText);
        otherText.setOnClickListener(this);
        findViewById(R.id.go_cure).setOnClickListener(new PeopleGuideClickListener(this));
        bodyView = (CurePeopleView) findViewById(R.id.carisImg);
        manIcon = (ImageView) findViewById(R.id.manIcon);
        manIcon.setOnClickListener(this);
        womanIcon = (ImageView) findViewById(R.id.womanIcon);
        womanIcon.setOnClickListener(this);
        backIcon = (ImageView) findViewById(R.id.backIcon);
        backIcon.setOnClickListener(this);

        // Taps on the figure itself go to their own listener, not to onClick.
        bodyView.setOnClickListener(new BodyPartSelectListener(this));


        showGuideOnce();
    }

    /**
     * Shows the guide only while the "PeopleGuide" preference is false, its default, and sets it
     * to true straight after. The guide therefore never appears twice, even if it is closed at
     * once.
     */
    private void showGuideOnce() {
        boolean isShow = (boolean) SharedPrefsUtils.getValue(this, "PeopleGuide", false);
        if (!isShow) {
            // 显示引导
            int leftMargin = UiHelper.getInstance().dpToPx(this, 29.0F) + UiHelper.getInstance().getScreenWidth(this) / 2;
            int bottomMargin = UiHelper.getInstance().dpToPx(this, 100.0F);
            GuideView guide = new GuideView(this);
            // 人体上方引导
            guide.show(this, bodyView, R.drawable.ic_people_guide_left, 0.6f, GuidePosition.TOP, leftMargin, -bottomMargin);
            // 右边引导
            guide.show(this, backIcon, R.drawable.ic_people_guide_right, 0.6f, GuidePosition.RIGHT, 0, 0);
            SharedPrefsUtils.putValue(this, "PeopleGuide", true);
        }
    }

    /**
     * Linear search that returns the first entry whose name equals the given name exactly, or null
     * when none matches. A null result is still put into the intent as the "data" extra.
     */
    BodyResult.ResultsEntity findPartByName(String name, List<BodyResult.ResultsEntity> list) {
        for (BodyResult.ResultsEntity entity : list) {
            if (entity.getName().equals(name)) {
                return entity;
            }
        }
        return null;
    }

    private void loadBodyList() {
        ApiClient.getInstance().request("body/list", new BodyResultCallback(this));
    }


    /**
     * Both fields are overwritten by every category tap and kept only until the next one.
     */
    private Intent partIntent;
    private BodyResult.ResultsEntity selectedPart;

    @Override
    public void onClick(View v) {
        // Taps are ignored while the figure animates, so the view side cannot change partway
        // through an animation.
        if (bodyView.isAnimating()) {
            return;
        }
        switch (v.getId()) {
            case R.id.manIcon:
                CommonUtils.reportEvent(this, "diagnose_body_man", null, 0);
                // Changing sex keeps the current side: a back view stays a back view.
                isMale = true;
                manIcon.setImageResource(R.drawable.ic_male_ok);
                womanIcon.setImageResource(R.drawable.ic_female_gray);
                if (isBackView) {
                    viewSide = com.dorsatra.dzpy.widget.PeopleType.MAN_BACK;
                } else {
                    viewSide = com.dorsatra.dzpy.widget.PeopleType.MAN_FRONT;
                }
                break;
            case R.id.womanIcon:
                CommonUtils.reportEvent(this, "diagnose_body_women", null, 0);
                isMale = false;
                womanIcon.setImageResource(R.drawable.ic_female_ok);
                manIcon.setImageResource(R.drawable.ic_male_gray);
                if (isBackView) {
                    viewSide = com.dorsatra.dzpy.widget.PeopleType.WOMAN_BACK;
                } else {
                    viewSide = com.dorsatra.dzpy.widget.PeopleType.WOMAN_FRONT;
                }
                break;
            case R.id.backIcon:
                CommonUtils.reportEvent(this, "diagnose_body_back", null, 0);
                // Each back tap flips the side. The icon is then swapped to point toward the side
                // the next tap will show.
                isBackView = !isBackView;
                if (isBackView) {
                    backIcon.setImageResource(R.drawable.ic_turn_left);
                    if (isMale) {
                        viewSide = com.dorsatra.dzpy.widget.PeopleType.MAN_BACK;
                    } else {
                        viewSide = com.dorsatra.dzpy.widget.PeopleType.WOMAN_BACK;
                    }
                } else {
                    backIcon.setImageResource(R.drawable.ic_turn_right);
                    if (isMale) {
                        viewSide = com.dorsatra.dzpy.widget.PeopleType.MAN_FRONT;
                    } else {
                        viewSide = com.dorsatra.dzpy.widget.PeopleType.WOMAN_FRONT;
                    }
                }
                break;
            case R.id.wholeBodyText:
                if (results == null) {
                    showToast("数据加载中……");
                    return;
                }
                CommonUtils.reportEvent(this, "diagnose_body_all", null, 0);
                partIntent = new Intent(getActivity(), BodyPartActivity.class);
                // Names must match the server entries exactly; here the whole-body button looks up
                // "全身".
                selectedPart = findPartByName("全身", results);
                partIntent.putExtra("data", selectedPart);
                startActivity(partIntent);
                break;
            case R.id.boneText:
                if (results == null) {
                    showToast("数据加载中……");
                    return;
                }
                CommonUtils.reportEvent(this, "diagnose_body_bone", null, 0);
                partIntent = new Intent(getActivity(), BodyPartActivity.class);
                selectedPart = findPartByName("骨", results);
                partIntent.putExtra("data", selectedPart);
                startActivity(partIntent);
                break;
            case R.id.discText:
                if (results == null) {
                    showToast("数据加载中……");
                    return;
                }
                CommonUtils.reportEvent(this, "diagnose_body_disk", null, 0);
                partIntent = new Intent(getActivity(), BodyPartActivity.class);
                selectedPart = findPartByName("盆腔", results);
                partIntent.putExtra("data", selectedPart);
                startActivity(partIntent);
                break;
            case R.id.psychText:
                if (results == null) {
                    showToast("数据加载中……");
                    return;
                }
                CommonUtils.reportEvent(this, "diagnose_body_psychik", null, 0);
                partIntent = new Intent(getActivity(), BodyPartActivity.class);
                selectedPart = findPartByName("心理", results);
                partIntent.putExtra("data", selectedPart);
                startActivity(partIntent);
                break;
            case R.id.otherText:
                if (results == null) {
                    showToast("数据加载中……");
                    return;
                }
                CommonUtils.reportEvent(this, "diagnose_body_other", null, 0);
                partIntent = new Intent(getActivity(), BodyPartActivity.class);
                selectedPart = findPartByName("其他", results);
                partIntent.putExtra("data", selectedPart);
                startActivity(partIntent);
                break;
        }
        // Also runs after a category tap, redrawing the unchanged figure before the new screen
        // appears.
        bodyView.showView(viewSide);
    }
}
