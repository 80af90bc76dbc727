/*
 * Shows one text page about an illness, chosen by intent extras, then turns every link in the main
 * text into a SymptomLinkSpan. onCreate tests the cases in a fixed order: the "cause" type with
 * non-empty "data", then a "curekonw" parcelable, then a "baseknow" parcelable, then the
 * "neopathy" type, then the "intro", "prevent" and "symptom" types. The first match wins, so a
 * cure-knowledge extra hides any base-knowledge one. The two knowledge cases hide the main text
 * view and fill the ll_info list through createInfoView instead. handleLinks runs last on every
 * path, including when no case matched.
 */
package com.dorsatra.dzpy.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.IllResult;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.FlowLayout;
import com.dorsatra.dzpy.widget.TitleBarView;

import java.util.ArrayList;

public class IllCauseIntroActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ill_cause_intro);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setOnLeftClickListener(new IllCauseBackListener(this));
        TextView introTv = (TextView) findViewById(R.id.intro);
        String type = getIntent().getStringExtra("type");
        String intro = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(intro) && "cause".equals(type)) {
            titleBar.setTitle("病因");
            // Html.fromHtml runs twice. The first pass decodes escaped markup to plain text, e.g.
            // "&lt;b&gt;x&lt;/b&gt;" becomes "<b>x</b>". The second pass then renders that as bold
            // x.
            introTv.setText(Html.fromHtml(Html.fromHtml(intro).toString()));
        } else {
            // Reached when type is not "cause" or data is empty, so a "cause" request with empty
            // data falls through to the parcelable checks.
            IllResult.ResultsEntity.CureKnowEntity cureKnow = getIntent().getParcelableExtra(
                    "curekonw");
            if (cureKnow != null) {
                titleBar.setTitle("治疗常识");
                LinearLayout layout = (LinearLayout) findViewById(R.id.ll_info);
                layout.setVisibility(View.VISIBLE);
                introTv.setVisibility(View.GONE);
                // Each row is label plus value by string concatenation, so a null value reads as
                // "治疗费用:null".
                layout.addView(createInfoView("治疗费用:" + cureKnow.getCure_cost()));
                layout.addView(createInfoView("就诊科室:" + cureKnow.getCure_department()));
                layout.addView(createInfoView("治愈率:" + cureKnow.getCure_percent()));
                layout.addView(createInfoView("治疗周期:" + cureKnow.getCure_week()));
                layout.addView(createInfoView("常用药品:" + cureKnow.getCure_drug()));
                layout.addView(createInfoView("治愈方式:" + cureKnow.getCure_way()));
            } else {
                IllResult.ResultsEntity.BaseKnowEntity baseKnow = getIntent().getParcelableExtra(
                        "baseknow");
                if (baseKnow != null) {
                    titleBar.setTitle("基本知识");
                    LinearLayout layout = (LinearLayout) findViewById(R.id.ll_info);
                    layout.setVisibility(View.VISIBLE);
                    introTv.setVisibility(View.GONE);
                    layout.addView(createInfoView("医保疾病:" + baseKnow.getYibao_ill()));
                    layout.addView(createInfoView("患病比例:" + baseKnow.getIlled_percent()));
                    layout.addView(createInfoView("易感人群:" + baseKnow.getEasy_ill_collection()));
                    layout.addView(createInfoView("传染方式:" + baseKnow.getGet_way()));
                } else if ("neopathy".equals(getIntent().getStringExtra("type"))) {
                    titleBar.setTitle("并发症");
                    ArrayList<IllResult.ResultsEntity.DirectEntity> dirs = getIntent()
                            .getParcelableArrayListExtra("neopathy");
                    if (dirs != null) {
                        String mainIll = getIntent().getStringExtra("main_ill");
                        // Each complication name becomes a chip inflated from item_complications
                        // and added to this FlowLayout.
                        FlowLayout complicationsLayout = (FlowLayout) findViewById(R.id.complications_layout);
                        findViewById(R.id.ll_complications).setVisibility(View.VISIBLE);
                        for (IllResult.ResultsEntity.DirectEntity entity : dirs) {
                            TextView complicationTv = (TextView) View.inflate(this,
                                    R.layout.item_complications, null);
                            complicationTv.setText(entity.getName());
                            // Each chip gets fresh params: its width follows its text, its height
                            // is 22dp, and it has 6dp top and left margins. All of these are
                            // converted to pixels for the screen density, e.g. 22dp is 33px at
                            // density 1.5.
                            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, UiHelper.getInstance()
                                    .dpToPx(this, 22.0F));
                            params.topMargin = UiHelper.getInstance().dpToPx(this, 6.0F);
                            params.leftMargin = UiHelper.getInstance().dpToPx(this, 6.0F);
                            // The chip whose name equals the main_ill extra is drawn orange to
                            // mark the illness itself among its complications.
                            if (mainIll.equals(entity.getName())) {
                                complicationTv.setTextColor(Color.parseColor("#ffa500"));
                            }
                            complicationTv.setOnClickListener(new NoOpClickListener(this));
                            complicationsLayout.addView(complicationTv, params);
                        }
                    }
                    // The complication branch shows the "web" extra in the main text view instead
                    // of "data", decoded twice like the other branches.
                    intro = getIntent().getStringExtra("web");
                    introTv.setText(Html.fromHtml(Html.fromHtml(intro).toString()));
                }
                // 处理病因
                else if (!TextUtils.isEmpty(intro) && "intro".equals(type)) {
                    titleBar.setTitle("病因");
                    introTv.setText(Html.fromHtml(Html.fromHtml(intro).toString()));
                }
                // 处理预防
                else if (!TextUtils.isEmpty(intro) && "prevent".equals(type)) {
                    titleBar.setTitle("预防");
                    introTv.setText(Html.fromHtml(Html.fromHtml(intro).toString()));
                }
                // 处理症状
                else if (!TextUtils.isEmpty(intro) && "symptom".equals(type)) {
                    titleBar.setTitle("症状");
                    introTv.setText(Html.fromHtml(Html.fromHtml(intro).toString()));
                }
            }
        }
        // Runs even after the knowledge branches, where introTv is hidden and holds no links.
        handleLinks(introTv);
    }

    /**
     * Builds one 14sp row in the primary text color, using the application context rather than the
     * activity.
     */
    private TextView createInfoView(String text) {
        TextView tv = new TextView(getApplication());
        tv.setTextSize(14);
        tv.setTextColor(getApplication().getResources().getColor(R.color.primaryTextColor));
        tv.setText(text);
        return tv;
    }

    /**
     * Swaps each URLSpan for a SymptomLinkSpan over the same characters, and the movement method
     * makes those spans respond to taps. clearSpans on the copy drops every span, including bold
     * or other styling from Html.fromHtml, so only the link spans come back.
     */
    public void handleLinks(TextView tv) {
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) tv.getText();
            // Span positions are read from the original text and reused on the copy, which holds
            // the same characters at the same offsets.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (URLSpan url : urls) {
                SymptomLinkSpan myURLSpan = new SymptomLinkSpan(this, url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(style);
        }
    }

}
