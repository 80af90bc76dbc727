/*
 * Lets the user rate a drug on six points, write a review and submit it as a DrugComment. The drug
 * id comes in the "objectId" extra, and without it the screen closes. Each rating bar and the
 * review field report to listener classes in this package, which can reach the package-visible
 * score fields and text views. submitComment reads those scores, shows a loading dialog and saves
 * the comment in the background, and onDestroy dismisses the dialog if it is still up.
 */
package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.DrugComment;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.FlexibleRatingBar;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseObject;
import com.parse.ParseUser;

public class CommitEvaluateActivity extends BaseActivity {

    private TitleBarView titleBar; // 标题

    private FlexibleRatingBar cureRatingBar;
    TextView cureText;
    private FlexibleRatingBar packageRatingBar;
    TextView packageText;
    private FlexibleRatingBar buyRatingBar;
    TextView buyText;
    private FlexibleRatingBar useRatingBar;
    TextView useText;
    private FlexibleRatingBar priceRatingBar;
    TextView priceText;
    private FlexibleRatingBar effectRatingBar;
    TextView effectText;
    EditText contentEdit;
    private EditText extraEdit;
    private EditText noteEdit;
    private TextView hintText;

    private CheckBox anonymousCheck;

    /**
     * Each score starts at 1, so a point the user leaves untouched is submitted as 1.
     */
    int cureScore = 1;
    int packageScore = 1;
    int useScore = 1;
    int buyScore = 1;
    int priceScore = 1;
    int sideEffect = 1;

    Dialog loadingDialog;

    String objectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_evaluate);
        initViews();

        updateHint(0);

        objectId = getIntent().getStringExtra("objectId");

        // initViews has already run by this point, and finish closes the screen only after
        // onCreate returns.
        if (TextUtils.isEmpty(objectId)) {
            finish();
        }
    }

    private void initViews() {
        titleBar = (TitleBarView) findViewById(R.id.titleBar);
        cureRatingBar = (FlexibleRatingBar) findViewById(R.id.cure_empty_rating_bar);
        cureText = (TextView) findViewById(R.id.cure_score_text);

        packageRatingBar = (FlexibleRatingBar) findViewById(R.id.pack_empty_rating_bar);
        packageText = (TextView) findViewById(R.id.package_score_text);

        buyRatingBar = (FlexibleRatingBar) findViewById(R.id.buy_empty_rating_bar);
        buyText = (TextView) findViewById(R.id.buy_score_text);

        useRatingBar = (FlexibleRatingBar) findViewById(R.id.use_empty_rating_bar);
        useText = (TextView) findViewById(R.id.use_score_text);

        priceRatingBar = (FlexibleRatingBar) findViewById(R.id.price_empty_rating_bar);
        priceText = (TextView) findViewById(R.id.price_score_text);

        effectRatingBar = (FlexibleRatingBar) findViewById(R.id.sideEffect_empty_rating_bar);
        effectText = (TextView) findViewById(R.id.sideEffect_score_text);

        contentEdit = (EditText) findViewById(R.id.content_edit);
        hintText = (TextView) findViewById(R.id.hint_text_view);
        anonymousCheck = (CheckBox) findViewById(R.id.anonymous_check);

        extraEdit = (EditText) findViewById(R.id.extra_content);
        noteEdit = (EditText) findViewById(R.id.note);

        findViewById(R.id.button1).setOnClickListener(new CommitStoreSearchListener(this));

        titleBar.setTitle("评价");
        titleBar.setOnLeftClickListener(new CommitEvaluateFinishCallback(this));

        // 右边按钮
        titleBar.addRightText("提交", new CommitEvaluateSubmitClickListener(this));

        cureRatingBar.setOnRatingBarChangeListener(new CommitEvaluateFirstRatingListener(this));
        packageRatingBar.setOnRatingBarChangeListener(new CommitEvaluateSecondRatingListener(this));
        buyRatingBar.setOnRatingBarChangeListener(new CommitEvaluateThirdRatingListener(this));
        useRatingBar.setOnRatingBarChangeListener(new CommitEvaluateFourthRatingListener(this));
        priceRatingBar.setOnRatingBarChangeListener(new CommitEvaluateFifthRatingListener(this));
        effectRatingBar.setOnRatingBarChangeListener(new CommitEvaluateSixthRatingListener(this));
        contentEdit.addTextChangedListener(new CommitEvaluateTextWatcher(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 300 fills the extra field, taking its "data" string
        // extra.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            extraEdit.setText(data.getStringExtra("data"));
        }
    }

    void updateHint(int len) {
        // The hint counts down to 15 characters. Example: len 9 shows "还差6字,可以获得10积分", with the
        // part from "10积分" to the end coloured. At 15 or more the hint is hidden.
        if (len >= 15) {
            hintText.setVisibility(View.GONE);
        } else {
            hintText.setVisibility(View.VISIBLE);
            String str = String.format("还差%d字,可以获得10积分", 15 - len);
            SpannableStringBuilder span = new SpannableStringBuilder(str);

            span.setSpan(new ForegroundColorSpan(Color.parseColor("#f2bcaf")), str.indexOf("10积分"), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            hintText.setText(span);
        }
    }

    final void submitComment() {
        // The dialog is kept in a field so that onDestroy can reach it.
        loadingDialog = UiHelper.getInstance().createLoadingDialog(CommitEvaluateActivity.this);
        loadingDialog.show();
        DrugComment obj = new DrugComment();
        obj.setContent(contentEdit.getText().toString());
        obj.put("user", ParseUser.getCurrentUser());
        obj.put("drug", ParseObject.createWithoutData("PYDrug", objectId));
        obj.setCureScore(cureScore);
        obj.setPackageScore(packageScore);
        obj.setBuyScore(buyScore);
        obj.setPriceScore(priceScore);
        obj.setSideEffect(sideEffect);
        obj.setUseScore(useScore);
        // The total is the mean of the six scores, rounded to one decimal. Locale.US keeps '.' as
        // the separator so that parseFloat can read the text back. Example: 5+4+3+5+4+4 = 25, and
        // 25/6 ≈ 4.167 is saved as 4.2.
        obj.setTotalScore(Float.parseFloat(String.format(java.util.Locale.US, "%.1f", (cureScore + packageScore + buyScore + priceScore + sideEffect + useScore) / 6.0f)));
        obj.setAnonymous(anonymousCheck.isChecked());
        // A new comment starts with no replies, no likes and no high-quality mark.
        obj.setReplyCount(0);
        obj.setLikes(0);
        obj.setHighQuality(false);
        obj.saveInBackground(new CommitEvaluateSaveCallback(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a showing dialog here avoids a leaked window when the screen closes while the
        // save is still running.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
