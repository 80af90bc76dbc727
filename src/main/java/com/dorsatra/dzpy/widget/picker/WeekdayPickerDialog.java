/*
 * Lets the user tick any set of weekdays in a bottom dialog list and reports the choice as text.
 * The selection starts from a seven-bit mask, all days by default, which initWeekdays expands into
 * the shared weekdays list. The adapter and item listeners then toggle entries in that list in
 * place. The button listeners read the list back through toDisplayString, and toBitString turns it
 * into a seven-character mask in the same Monday-first order.
 */
package com.dorsatra.dzpy.widget.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.BaseChoseModel;
import com.dorsatra.dzpy.utils.UiHelper;

import java.util.ArrayList;

public class WeekdayPickerDialog {

    Activity activity;

    Dialog dialog;
    ArrayList<BaseChoseModel> weekdays;
    // Seven bits, Monday is the highest bit and Sunday the lowest
    int flags = 127;

    OnWeekdaysChosenListener confirmListener;
    OnWeekdaysChosenListener cancelListener;

    public WeekdayPickerDialog(Activity activity){
        this.activity = activity;
        initWeekdays();
    }

    /**
     * The string is parsed in base 2, so "1111100" gives 124, and a non-binary string throws
     * NumberFormatException. Only the low seven bits are read, so "11" selects just Saturday and
     * Sunday.
     */
    public WeekdayPickerDialog(Activity activity, String flags) {
        this.activity = activity;
        this.flags = Integer.parseInt(flags, 2);
        initWeekdays();
    }

    /**
     * Bit 0 is Monday and maps to the mask's highest bit. For 124, bit 0 tests 64 & 124 = 64,
     * which shifted right 6 gives 1, so true; bit 5 tests 2 & 124 = 0, so false.
     */
    private boolean isBitSet(int flag, int bit) {
        if ((((int) Math.pow(2, 6 - bit) & flag) >>> (6 - bit) == 1)) {
            return true;
        } else {
            return false;
        }
    }

    private void initWeekdays() {
        weekdays = new ArrayList<>();
        String[] weekdayTexts = {"一","二","三","四","五","六","日"};
        for (int i = 0; i < weekdayTexts.length; i++) {
            BaseChoseModel weekday = new BaseChoseModel();
            weekday.setIsChose(isBitSet(flags, i));
            weekday.setBaseString(weekdayTexts[i]);
            weekdays.add(weekday);
        }
    }

    public WeekdayPickerDialog show() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_picker_weekday, null);
        ListView weekdayList = (ListView) view.findViewById(R.id.weekday_list);
        weekdayList.setAdapter(new WeekdayAdapter(this));

        view.findViewById(R.id.dialog_left_button).setOnClickListener(new WeekdayCancelClickListener(this));
        view.findViewById(R.id.dialog_right_button).setOnClickListener(new WeekdayConfirmClickListener(this));

        dialog = UiHelper.getInstance().createBottomDialog(activity, view);
        dialog.show();
        return this;
    }

    public WeekdayPickerDialog setConfirmListener(final OnWeekdaysChosenListener listener) {
        if (listener != null) {
            this.confirmListener = listener;
        }
        return this;
    }

    /**
     * Returns the every-day label when all seven are chosen and the working-day label for exactly
     * Monday to Friday. Otherwise it returns the prefix followed by each chosen day's character in
     * order, so an empty selection gives the prefix alone.
     */
    public String toDisplayString(){
        boolean monday = weekdays.get(0).isChose();
        boolean tuesday = weekdays.get(1).isChose();
        boolean wednesday = weekdays.get(2).isChose();
        boolean thursday = weekdays.get(3).isChose();
        boolean friday = weekdays.get(4).isChose();
        boolean saturday = weekdays.get(5).isChose();
        boolean sunday = weekdays.get(6).isChose();

        if(monday && tuesday && wednesday && thursday && friday && saturday && sunday){
            return "每天";
        }
        if(monday && tuesday && wednesday && thursday && friday && !saturday && !sunday){
            return "工作日";
        }
        return "星期" + (monday?"一":"") + (tuesday?"二":"") + (wednesday?"三":"")
                     + (thursday?"四":"")+ (friday?"五":"")+ (saturday?"六":"")+ (sunday?"日":"");

    }

    /**
     * Builds the mask Monday first; for example, Monday to Friday gives "1111100". The empty
     * string after the first digit forces string concatenation instead of integer addition.
     */
    public String toBitString(){
        boolean monday = weekdays.get(0).isChose();
        boolean tuesday = weekdays.get(1).isChose();
        boolean wednesday = weekdays.get(2).isChose();
        boolean thursday = weekdays.get(3).isChose();
        boolean friday = weekdays.get(4).isChose();
        boolean saturday = weekdays.get(5).isChose();
        boolean sunday = weekdays.get(6).isChose();

        return (monday ? 1 : 0) + "" + (tuesday ? 1 : 0) + (wednesday ? 1 : 0) + (thursday ? 1 : 0) +
                (friday ? 1 : 0) + (saturday ? 1 : 0) + (sunday ? 1 : 0);

    }

}
