/*
 * Shows a drug's package-insert fields, each in its own TextView. launch stores the DrugItem in a
 * static field before starting the activity, and onCreate reads it from there, so launch must come
 * first; without it onCreate finishes at once. initViews has to run before the fields are filled,
 * since it is what binds every TextView. Most values come from the item's "instruction" JSON
 * object by Chinese key, while drug form and major cure come from DrugItem getters.
 */
package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.widget.TitleBarView;

import org.json.JSONObject;

/**
 * 药品说明书
 */
public class IntroductionsActivity extends BaseActivity {

    /**
     * Shared by all instances and kept until the next launch call overwrites it; the activity's
     * Intent carries no extras.
     */
    private static DrugItem drugItem;

    /** 通用名称 */
    private TextView genericName;

    /** 商品名称 */
    private TextView tradeName;

    /** 拼音全码 */
    private TextView pinyinCode;

    private TextView unusedLabel;

    /** 主要成分 */
    private TextView ingredients;

    /** 性状 */
    private TextView properties;

    /** 药品形式 */
    private TextView drugForm;

    /** 适应症 */
    private TextView indications;

    /** 主治 */
    private TextView majorCure;

    /** 用法用量 */
    private TextView usage;

    /** 规格 */
    private TextView specification;

    /** 贮藏 */
    private TextView storage;

    /** 包装 */
    private TextView packaging;

    /** 有效期 */
    private TextView expiryDate;

    /** 不良反应 */
    private TextView adverseReaction;

    /** 禁忌 */
    private TextView contraindications;

    /** 注意事项 */
    private TextView precautions;

    /** 药物相互作用 */
    private TextView interactions;

    /** 批准文号 */
    private TextView approvalNumber;

    /** 生产企业 */
    private TextView manufacturer;

    /** titlebar */
    private TitleBarView titleBar;

    /**
     * Sets the static item first, so the new activity finds it in onCreate.
     */
    public static void launch(Activity activity, DrugItem drugItem) {
        IntroductionsActivity.drugItem = drugItem;
        Intent intent = new Intent(activity, IntroductionsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null item means launch did not run in this process, e.g. when the system restores this
        // screen on its own; finishing before setContentView avoids reading the null item.
        if (drugItem == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_introductions);
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        titleBarView.setTitle("说明书");
        titleBarView.setOnLeftClickListener(new IntroductionsCloseListener(this));
        initViews();
        JSONObject instruction = drugItem.getJSONObject("instruction");
        // A missing key leaves its own field empty.
        genericName.setText(instruction.optString("通用名称"));
        tradeName.setText(instruction.optString("商品名称"));
        pinyinCode.setText(instruction.optString("拼音全码"));
        ingredients.setText(instruction.optString("主要成份"));
        properties.setText(instruction.optString("性状"));
        // The later "规格型号" value replaces this one when that key exists.
        specification.setText(drugItem.getSpec());
        majorCure.setText(drugItem.getMajorCure());
        indications.setText(instruction.optString("适应症"));
        usage.setText(instruction.optString("用法用量"));
        // optString's second argument is used when the key is missing, e.g. no 规格型号 key gives the
        // getSpec() value.
        specification.setText(instruction.optString("规格型号", drugItem.getSpec()));
        storage.setText(instruction.optString("贮藏"));
        packaging.setText(instruction.optString("包装"));
        drugForm.setText(drugItem.getDrugForm());
        contraindications.setText(instruction.optString("禁忌"));
        precautions.setText(instruction.optString("注意事项"));
        approvalNumber.setText(instruction.optString("批准文号"));
        manufacturer.setText(instruction.optString("生产企业"));
        interactions.setText(instruction.optString("药物相互作用"));
        if (instruction.optString("有效期") != null) {
            // Strips "&nbsp" from the text, e.g. "36个月&nbsp" becomes "36个月".
            expiryDate.setText(instruction.optString("有效期").replace("&nbsp", ""));
        }
        adverseReaction.setText(instruction.optString("不良反应"));
        // titleBar is found by the same R.id.title_bar as titleBarView, so these calls act on that
        // same view a second time.
        titleBar.setTitle("说明书");
        titleBar.setOnLeftClickListener(new IntroductionsExitListener(this));
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Every ID must exist in activity_introductions; a missing one leaves its field null, and
        // the matching setText in onCreate would then throw a NullPointerException.
        genericName = (TextView) findViewById(R.id.drug_gx);
        tradeName = (TextView) findViewById(R.id.sale_name_drug);
        pinyinCode = (TextView) findViewById(R.id.pinyin_code);
        unusedLabel = (TextView) findViewById(R.id.unused_label);
        ingredients = (TextView) findViewById(R.id.ingredients);
        properties = (TextView) findViewById(R.id.properties);
        drugForm = (TextView) findViewById(R.id.drug_form);
        indications = (TextView) findViewById(R.id.indications);
        majorCure = (TextView) findViewById(R.id.major_cure);
        usage = (TextView) findViewById(R.id.usage);
        specification = (TextView) findViewById(R.id.specification);
        storage = (TextView) findViewById(R.id.storage);
        packaging = (TextView) findViewById(R.id.packaging);
        expiryDate = (TextView) findViewById(R.id.expiry_date);
        adverseReaction = (TextView) findViewById(R.id.adverse_reaction);
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        contraindications = (TextView) findViewById(R.id.contraindications);
        precautions = (TextView) findViewById(R.id.precautions);
        interactions = (TextView) findViewById(R.id.interactions);
        approvalNumber = (TextView) findViewById(R.id.approval_number);
        manufacturer = (TextView) findViewById(R.id.manufacturer);
    }
}
