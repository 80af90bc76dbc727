/*
 * A form for creating a coupon template: worth, count, minimum spend, description, a validity
 * range and the pharmacies it applies to. In single-store mode (flag 0) the pharmacy comes from
 * the "pharmacyId" and "name" extras. In chain mode a row opens a picker whose result arrives in
 * onActivityResult. Two bottom-sheet date pickers edit the start and end texts through listener
 * objects. The save button checks the input in a fixed order and then saves the item in the
 * background.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.CouponItem;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.utils.SoftKeyboardResizer;
import com.dorsatra.dzpy.utils.StringUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.wheel.LoopView;
import com.dorsatra.dzpy.widget.wheel.WheelGravity;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CreateCouponActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView titleBar;

    private EditText worthEdit;//金额
    private EditText countEdit;  //数量
    private EditText limitPriceEdit; // 门槛
    private EditText introEdit; // 简介
    TextView startDateText;  // 开始时间
    TextView endDateText; //结束时间
    private TextView pharmacySummaryText; //选择店铺

    /**
     * today and tomorrow are fixed when the screen opens and anchor the year wheels. The six ints
     * hold the selected start (today*) and end (end*) dates, with months 0-based as in Calendar.
     */
    Calendar today;
    Calendar tomorrow;
    int todayYear;
    int todayMonth;
    int todayDay;
    int endYear;
    int endMonth;
    int endDay;

    private int mode = 0; // 0 单店优惠券  1 全连锁优惠券
    private List<PharmacyItem> selectedPharmacies = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_coupon);
        mode = getIntent().getIntExtra("flag", 0);

        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setOnLeftClickListener(this);
        titleBar.setTitle("创建优惠券");

        // The soft-keyboard resizer is attached only on KitKat (API 19).
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            SoftKeyboardResizer.attachTo(this);
        }
        findViewById(R.id.btn_save).setOnClickListener(this);

        worthEdit = (EditText) findViewById(R.id.edit_worth);
        countEdit = (EditText) findViewById(R.id.edit_count);
        limitPriceEdit = (EditText) findViewById(R.id.edit_limit_price);
        introEdit = (EditText) findViewById(R.id.edit_intro);
        startDateText = (TextView) findViewById(R.id.text_start_date);
        endDateText = (TextView) findViewById(R.id.text_end_date);
        pharmacySummaryText = (TextView) findViewById(R.id.text_pharmacies);

        startDateText.setOnClickListener(this);
        endDateText.setOnClickListener(this);

        // In single-store mode the pharmacy row gets no click listener, so the selection stays the
        // one pharmacy from the extras.
        if (mode == 0) { // 单店模式
            pharmacySummaryText.setText(getIntent().getStringExtra("name"));
            selectedPharmacies.add(PharmacyItem.createItem(getIntent().getStringExtra("pharmacyId")));
        } else {
            findViewById(R.id.row_pharmacy).setOnClickListener(this);
        }
        today = Calendar.getInstance();
        tomorrow = Calendar.getInstance();
        // Calendar is lenient by default, so on the last day of the year, day-of-year plus one
        // rolls over into January of the next year.
        tomorrow.set(Calendar.DAY_OF_YEAR, today.get(Calendar.DAY_OF_YEAR)+1);

        todayYear = today.get(Calendar.YEAR);
        todayMonth = today.get(Calendar.MONTH);
        todayDay = today.get(Calendar.DAY_OF_MONTH);
        endYear = tomorrow.get(Calendar.YEAR);
        endMonth = tomorrow.get(Calendar.MONTH);
        endDay = tomorrow.get(Calendar.DAY_OF_MONTH);

        // The month is shown 1-based and zero-padded, but the day is not padded: month index 2
        // with day 5 gives "-03-5".
        startDateText.setText(todayYear + "-" + String.format("%02d", todayMonth + 1) + "-" + todayDay);
        endDateText.setText(endYear + "-" + String.format("%02d", endMonth + 1) + "-" + endDay);
    }

    /**
     * 选择日期
     */
    private void showStartDatePicker() {
        View contentView = LayoutInflater.from(getApplication()).inflate(R.layout.view_date_picker_dialog, null);
        final Dialog dialog = UiHelper.getInstance().createBottomDialog(getActivity(), contentView);
        final LoopView yearLoopView = (LoopView) contentView.findViewById(R.id.year_loop_view);
        final LoopView monthLoopView = (LoopView) contentView.findViewById(R.id.month_loop_view);
        final LoopView dayLoopView = (LoopView) contentView.findViewById(R.id.day_loop_view);
        yearLoopView.setItems(yearItems(today));
        // The year list starts one year before the anchor year, so the anchor's own year is at
        // index 1 and each later year sits one index further.
        yearLoopView.setInitPosition(todayYear - today.get(Calendar.YEAR) + 1);
        monthLoopView.setItems(monthItems());
        monthLoopView.setInitPosition(todayMonth);
        // dayItems takes a 1-based month, hence the +1; setInitPosition takes a 0-based index,
        // hence the day - 1.
        dayLoopView.setItems(dayItems(todayYear, todayMonth + 1));
        dayLoopView.setInitPosition(todayDay - 1);
        dayLoopView.setGravity(WheelGravity.CENTER);
        // The year and month listeners get the day wheel so that its list can follow the chosen
        // month and year. The confirm and cancel listeners get the dialog so that they can close
        // it.
        yearLoopView.setListener(new CreateCouponStartYearListener(this, dayLoopView, monthLoopView));
        monthLoopView.setListener(new CreateCouponStartMonthListener(this, dayLoopView, yearLoopView));
        contentView.findViewById(R.id.text_ok).setOnClickListener(new CreateCouponStartDateConfirmListener(this, yearLoopView, monthLoopView, dayLoopView, dialog));
        contentView.findViewById(R.id.text_cancel).setOnClickListener(new CreateCouponStartDateCancelListener(this, dialog));
        dialog.show();
    }

    private void showEndDatePicker() {
        View contentView = LayoutInflater.from(getApplication()).inflate(R.layout.view_date_picker_dialog, null);
        final Dialog dialog = UiHelper.getInstance().createBottomDialog(getActivity(), contentView);
        final LoopView yearLoopView = (LoopView) contentView.findViewById(R.id.year_loop_view);
        final LoopView monthLoopView = (LoopView) contentView.findViewById(R.id.month_loop_view);
        final LoopView dayLoopView = (LoopView) contentView.findViewById(R.id.day_loop_view);
        yearLoopView.setItems(yearItems(tomorrow));
        // The end picker works like the start picker, anchored on tomorrow and on the end* fields.
        yearLoopView.setInitPosition(endYear - tomorrow.get(Calendar.YEAR) + 1);
        monthLoopView.setItems(monthItems());
        monthLoopView.setInitPosition(endMonth);
        dayLoopView.setItems(dayItems(endYear, endMonth + 1));
        dayLoopView.setInitPosition(endDay - 1);
        dayLoopView.setGravity(WheelGravity.CENTER);
        yearLoopView.setListener(new CreateCouponEndYearListener(this, dayLoopView, monthLoopView));
        monthLoopView.setListener(new CreateCouponEndMonthListener(this, dayLoopView, yearLoopView));
        contentView.findViewById(R.id.text_ok).setOnClickListener(new CreateCouponEndDateConfirmListener(this, yearLoopView, monthLoopView, dayLoopView, dialog));
        contentView.findViewById(R.id.text_cancel).setOnClickListener(new CreateCouponEndDateCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * Returns eleven four-digit years, from the year before the calendar's year through nine years
     * after it.
     */
    private ArrayList<String> yearItems(Calendar calendar) {
        ArrayList<String> list = new ArrayList<String>();
        int year = calendar.get(Calendar.YEAR);
        for (int i = year - 1; i < year + 10; i++) {
            list.add(String.format("%04d", i));
        }

        return list;
    }

    private ArrayList<String> monthItems() {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 1; i < 13; i++) {
            list.add(String.format("%02d", i));
        }

        return list;
    }

    /**
     * The month is 1-based. Returns "01" to "31" for the long months, "01" to "30" for the other
     * months, and for February 29 days in a leap year and 28 otherwise.
     */
    ArrayList<String> dayItems(int year, int month) {
        ArrayList<String> list = new ArrayList<String>();
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                for (int i = 1; i < 32; i++) {
                    list.add(String.format("%02d", i));
                }
                break;
            case 2:
                // Gregorian rule: a year is a leap year if it is divisible by 4 and not by 100, or
                // divisible by 400. So a year divisible by 100 but not by 400 gets 28 days.
                if (((year % 4) == 0 && (year % 100 != 0))
                        || year % 400 == 0) {
                    for (int i = 1; i < 30; i++) {
                        list.add(String.format("%02d", i));
                    }
                } else {
                    for (int i = 1; i < 29; i++) {
                        list.add(String.format("%02d", i));
                    }
                }
                break;
            default:
                for (int i = 1; i < 31; i++) {
                    list.add(String.format("%02d", i));
                }
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The checks run in a fixed order. The first failure shows a toast and breaks out of
            // the switch, so nothing is saved.
            case R.id.btn_save:
                CouponItem couponItem = CouponItem.createItem();
                couponItem.setIsGeneralUse(false);
                couponItem.setIsNoMore(false);

                String intro = introEdit.getText().toString();
                if (!TextUtils.isEmpty(intro)) {
                    couponItem.setIntro(intro);
                } else {
                    showToast("说明不能为空");
                    break;
                }
                // The start is set to the first second of its day and the end to the last second
                // of its day. So a start and end on the same day pass end.after(start), while an
                // end day before the start day is rejected.
                Date start = StringUtils.parseDate(startDateText.getText().toString() + " " + "00:00:00", "yyyy-MM-dd HH:mm:ss");
                Date end = StringUtils.parseDate(endDateText.getText().toString() + " " + "23:59:59", "yyyy-MM-dd HH:mm:ss");
                if (start != null && end != null && end.after(start)) {
                    couponItem.setValidityBegin(start);
                    couponItem.setValidityEnd(end);
                } else {
                    showToast("时间设置不正确!");
                    break;
                }
                // At least one pharmacy must be selected.
                if (selectedPharmacies.size() == 0) {
                    showToast("请选择店铺");
                    break;
                }
                couponItem.setPharmacies(selectedPharmacies);
                if (TextUtils.isEmpty(worthEdit.getText().toString())) {
                    showToast("优惠券金额不能为空");
                    break;
                }
                // parseInt throws NumberFormatException for text that is not an int, e.g. above
                // 2147483647; it is caught below with a toast, and nothing is saved.
                try {
                couponItem.setWorth(Integer.parseInt(worthEdit.getText().toString()));
                // An empty field is caught before parseInt, so it gets its own toast rather than
                // the number-format one.
                if (TextUtils.isEmpty(countEdit.getText().toString())) {
                    showToast("优惠券数量不能为空");
                    break;
                }
                couponItem.setCount(Integer.parseInt(countEdit.getText().toString()));
                if (TextUtils.isEmpty(limitPriceEdit.getText().toString())) {
                    showToast("优惠券金额不能为空");
                    break;
                }
                couponItem.setLimitPrice(Integer.parseInt(limitPriceEdit.getText().toString()));
                } catch (NumberFormatException e) {
                    showToast("数字格式不正确");
                    break;
                }
                // Chain mode always sets chainBrands from the "chainId" extra; single-store mode
                // sets it only when that extra is non-empty.
                if (mode == 1) {
                    couponItem.put("chainBrands", Arrays.asList(ParseObject.createWithoutData("PYChainBrand", getIntent().getStringExtra("chainId"))));
                } else if (!TextUtils.isEmpty(getIntent().getStringExtra("chainId"))) {
                    couponItem.put("chainBrands", Arrays.asList(ParseObject.createWithoutData("PYChainBrand", getIntent().getStringExtra("chainId"))));
                }
                // Reached only after every check has passed; the callback built with this activity
                // handles the save result.
                couponItem.saveInBackground(new CreateCouponSaveCallback(this));
                break;
            // The title bar's back area (back_view).
            case R.id.back_view:
                finish();
                break;
            case R.id.text_start_date:
                showStartDatePicker();
                break;
            case R.id.text_end_date:
                showEndDatePicker();
                break;
            case R.id.row_pharmacy:
                Intent i = new Intent(this, ChoisePhamacyActivity.class);
                i.putExtra("chainId", getIntent().getStringExtra("chainId"));
                // Request code 100; onActivityResult reads the chosen ids from the "ids" extra of
                // the result.
                startActivityForResult(i, 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or data-less result keeps the current
        // selection.
        if (resultCode == RESULT_CANCELED || data == null) {return;}
        ArrayList<String> chosed = data.getStringArrayListExtra("ids");
        // The returned ids replace the whole selection; for example, three ids show as "3家门店".
        selectedPharmacies.clear();
        for (String id : chosed) {
            selectedPharmacies.add(PharmacyItem.createItem(id));
        }
        pharmacySummaryText.setText(chosed.size() + "家门店");
    }
}
