package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.AlarmModel;
import com.dorsatra.dzpy.model.AlarmTime;
import com.dorsatra.dzpy.utils.SoftKeyboardResizer;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.wheel.LoopView;
import com.dorsatra.dzpy.widget.wheel.WheelGravity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

public class AddRemindActivity extends BaseActivity implements View.OnClickListener {

    EditText useLevelInput;
    String unitText;
    EditText unitInput;
    private TitleBarView titleBar;
    Dialog timeDialog;
    TextView recycleView;
    String titleText;
    String defaultRecycle = "每天";
    String descText;
    EditText descInput;
    EditText titleInput;
    private ImageView addTimeButton;
    String useLevelText;
    private LinearLayout timeContainer;
    private EditText recycleInput;
    List<AlarmTime> alarmTimes;
    private boolean isNew;
    AlarmModel alarmModel;
    private TextView emptyHint;
    Dialog activeDialog;

    // 供外部监听类调用
    static boolean hasTime(AddRemindActivity activity, AlarmTime time) {
        return activity.containsTime(time);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_remind);
        // 仅针对 Android 4.4 (API 19)
        if (Build.VERSION.SDK_INT==Build.VERSION_CODES.KITKAT) {
            SoftKeyboardResizer.attachTo(this);
        }
        bindViews();
        if (getIntent().getParcelableExtra("data")==null) {
            // 新建提醒
            isNew = true;
            alarmModel = new AlarmModel();
            alarmTimes = new ArrayList<AlarmTime>();
        } else {
            // 修改提醒
            isNew = false;
            alarmModel = getIntent().getParcelableExtra("data");
            alarmTimes = DataSupport.where("alarmmodel_id = ?", alarmModel.getAid() + "").
                    find(AlarmTime.class);
            Collections.sort(alarmTimes);
            alarmModel.setTimes(alarmTimes);
            fillFields();
        }
        titleBar.setTitle("用药提醒");
        titleBar.setOnLeftClickListener(new RemindFinishListener(this));
        titleBar.addRightText("保存", new RemindSaveListener(this));

    }

    private void fillFields() {
        refreshTimeViews();
        titleInput.setText(alarmModel.getTitle());
        useLevelInput.setText(alarmModel.getUseLevel());
        unitInput.setText(alarmModel.getUnit());
        recycleView.setText(alarmModel.getRecycle());
        defaultRecycle = alarmModel.getRecycle();
        descInput.setText(alarmModel.getDesc());
    }


    final void refreshTimeViews() {
        // 先对提醒时间进行排序
        Collections.sort(alarmTimes);
        timeContainer.removeAllViews();
        for (AlarmTime alarmTime : alarmTimes) {
            TextView timeView = new TextView(getApplication());
            timeView.setText(alarmTime.toString());
            timeView.setPadding(10, 3, 10, 0);
            timeView.setTextColor(0xFFffFFff);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 3;
            layoutParams.rightMargin = 4;
            timeView.setTextSize(16);
            timeView.setBackgroundResource(R.drawable.green_corner_box);
            timeView.setOnClickListener(new DeleteTimeClickListener(this, alarmTime));
            timeContainer.addView(timeView, layoutParams);
        }
        updateEmptyHint();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activeDialog != null && activeDialog.isShowing()) {
            activeDialog.dismiss();
        }
    }

    private void bindViews() {
        titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleInput = (EditText)findViewById(R.id.titleInput);
        addTimeButton = (ImageView)findViewById(R.id.addTimeButton);
        timeContainer = (LinearLayout)findViewById(R.id.timeContainer);
        useLevelInput = (EditText)findViewById(R.id.dosageInput);
        unitInput = (EditText)findViewById(R.id.unitInput);
        recycleInput = (EditText)findViewById(R.id.recycleInput);
        descInput = (EditText)findViewById(R.id.descInput);
        recycleView = (TextView)findViewById(R.id.recycleText);
        emptyHint = (TextView)findViewById(R.id.emptyHint);

        findViewById(R.id.allDrugButton).setOnClickListener(this);
        addTimeButton.setOnClickListener(this);
        recycleInput.setOnClickListener(this);
    }

    private void updateEmptyHint() {
        if (alarmTimes==null || alarmTimes.isEmpty()) {
            emptyHint.setVisibility(View.VISIBLE);
        } else {
            emptyHint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.allDrugButton:
                // 药箱药品
                View view = LayoutInflater.from(getApplication()).inflate(R.layout.choose_drug_source, null);
                view.findViewById(R.id.button1).setOnClickListener(new SearchOpenListener(this));
                view.findViewById(R.id.button2).setOnClickListener(new ScanOpenListener(this));
                timeDialog = UiHelper.getInstance().createBottomDialog(this, view);
                timeDialog.show();
                break;

            case R.id.addTimeButton:
                // 添加提醒的时间
                View wheelView = LayoutInflater.from(getApplication()).inflate(R.layout.wheel_remind_time, null);
                final LoopView loopView = (LoopView)wheelView.findViewById(R.id.loopView);
                final LoopView minuteView = (LoopView)wheelView.findViewById(R.id.loopView2);
                View label = wheelView.findViewById(R.id.textView2);
                wheelView.findViewById(R.id.timeSeparator).setVisibility(View.VISIBLE);
                label.setVisibility(View.VISIBLE);
                wheelView.findViewById(R.id.textView3).setVisibility(View.VISIBLE);
                ArrayList<String> items = buildHours();
                ArrayList<String> list = buildMinutes();
                loopView.setItems(items);
                minuteView.setItems(list);
                loopView.setTextSize(20);
                minuteView.setTextSize(20);
                loopView.setGravity(WheelGravity.RIGHT);
                minuteView.setGravity(WheelGravity.LEFT);
                loopView.setViewPadding(0, 0, UiHelper.getInstance().dpToPx(this, 40), 0);
                minuteView.setViewPadding(UiHelper.getInstance().dpToPx(this, 40), 0, 0, 0);
                final Dialog dialog = UiHelper.getInstance().createBottomDialog(this, wheelView);
                dialog.show();

                // 设置滚动到当前时间
                final Calendar calendar = Calendar.getInstance();
                loopView.setInitPosition(calendar.get(Calendar.HOUR_OF_DAY));
                minuteView.setInitPosition(calendar.get(Calendar.MINUTE));
                wheelView.findViewById(R.id.loopViewBtn).setOnClickListener(
                        new TimeConfirmClickListener (this, loopView, minuteView, dialog));

                new AlarmTime(String.format("%02d", loopView.getSelectedItem()),
                        String.format("%02d", minuteView.getSelectedItem()));
                wheelView.findViewById(R.id.loopViewBtn2).setOnClickListener(
                        new RemindTimeCancelListener(this, dialog));

                break;

            // 用药周期
            case R.id.recycleInput:
                View timeView = LayoutInflater.from(getApplication()).inflate(R.layout.wheel_remind_time, null);
                final LoopView recyclePicker = (LoopView)timeView.findViewById(R.id.loopView);
                timeView.findViewById(R.id.rightLayout).setVisibility(View.GONE);
                TextView textView2 = (TextView)timeView.findViewById(R.id.textView2);
                textView2.setVisibility(View.VISIBLE);
                textView2.setText("周期");
                recyclePicker.setNotLoop();

                recyclePicker.setItems(buildRecycleOptions());
                recyclePicker.setTextSize(20);
                final Dialog recycleDialog = UiHelper.getInstance().createBottomDialog(this, timeView);
                recycleDialog.show();

                timeView.findViewById(R.id.loopViewBtn).setOnClickListener(
                        new RecycleOptionListener(this, recyclePicker, recycleDialog));
                timeView.findViewById(R.id.loopViewBtn2).setOnClickListener(new RecycleCancelListener(this, recycleDialog));

                break;
        }
    }

    private ArrayList<String> buildMinutes() {
        ArrayList<String> list = new ArrayList();
        for (int i = 0; i < 60; i++) {
            list.add(String.format("%02d", i));
        }
        return list;
    }

    private ArrayList<String> buildRecycleOptions() {
        ArrayList<String> items = new ArrayList<String> ();
        items.add("一次");
        items.add("每天");
        items.add("每周");
        items.add("每月");
        return items;
    }

    private ArrayList<String> buildHours() {
        ArrayList<String> items = new ArrayList<String> ();
        for (int i = 0; i < 24; i++)
            items.add(String.format("%02d", i));
        return items;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回的药品名称填入标题
        if (data != null && !TextUtils.isEmpty(data.getExtras().getString("name"))) {
            titleInput.setText(data.getExtras().getString("name"));
        }
    }

    private boolean containsTime(AlarmTime time) {
        for (AlarmTime remindTime : alarmTimes) {
            if (remindTime.toString().equals(time.toString())) {
                return true;
            }
        }
        return false;
    }


}
