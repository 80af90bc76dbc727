/*
 * Lets the user pick a start time and an end time on four hour and minute wheels inside a bottom
 * dialog. The constructor only stores the initial values. show() inflates the view, positions the
 * wheels, fills them with zero-padded items and wires the left and right buttons to click
 * listeners. Those listeners read the times back through getStartTime and getEndTime. The getters
 * use the wheels once show() has run and use the stored fields before that.
 */
package com.dorsatra.dzpy.widget.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.BaseChoseModel;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.wheel.LoopView;

import java.util.ArrayList;

public class TimePickerDialog {

    /**
     * Package-private so the button listeners can pass this dialog on or dismiss it.
     */
    Dialog dialog;

    private Context context;

    private LoopView startHourWheel;
    private LoopView startMinuteWheel;
    private LoopView endHourWheel;
    private LoopView endMinuteWheel;

    private ArrayList<BaseChoseModel> weekdayItems;

    /**
     * The two button click listeners read these directly when they handle a click.
     */
    OnTimePickedListener primaryListener;
    OnTimePickedListener secondaryListener;

    /**
     * The initial selection; the getters also fall back to these before show() creates the wheels.
     */
    private int startHour = 9;
    private int startMinute = 0;
    private int endHour = 18;
    private int endMinute = 0;

    public TimePickerDialog(Context context, int startHour, int startMinute,
                            int endHour, int endMinute) {
        this.context = context;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        initItems();
    }

    /**
     * Builds seven unselected weekday entries, labelled with the day characters from Monday to
     * Sunday.
     */
    private void initItems() {
        weekdayItems = new ArrayList<>();
        String[] weekdayTexts = {"一","二","三","四","五","六","日"};
        for (int i = 0; i < weekdayTexts.length; i++) {
            BaseChoseModel weekday = new BaseChoseModel();
            weekday.setIsChose(false);
            weekday.setBaseString(weekdayTexts[i]);
            weekdayItems.add(weekday);
        }
    }

    public TimePickerDialog show() {
        View box = LayoutInflater.from(context).inflate(R.layout.dialog_picker_time, null);
        startHourWheel = (LoopView) box.findViewById(R.id.picker_time_start_hour);
        // The initial position is a list index; hour item i is the zero-padded i, so index 9 shows
        // "09".
        startHourWheel.setInitPosition(startHour);

        startMinuteWheel = (LoopView) box.findViewById(R.id.picker_time_start_minute);
        startMinuteWheel.setInitPosition(startMinute);
        endHourWheel = (LoopView) box.findViewById(R.id.picker_time_end_hour);
        endHourWheel.setInitPosition(endHour);
        endMinuteWheel = (LoopView) box.findViewById(R.id.picker_time_end_minute);
        endMinuteWheel.setInitPosition(endMinute);

        startHourWheel.setTextSize(20);
        startMinuteWheel.setTextSize(20);
        endHourWheel.setTextSize(20);
        endMinuteWheel.setTextSize(20);

        // Each wheel gets its own new list from the builders.
        startHourWheel.setItems(buildHourItems());
        endHourWheel.setItems(buildHourItems());
        startMinuteWheel.setItems(buildMinuteItems());
        endMinuteWheel.setItems(buildMinuteItems());

        View cancelButton = box.findViewById(R.id.dialog_left_button);
        cancelButton.setOnClickListener(new TimePickerSecondaryClickListener(this));

        View confirmButton = box.findViewById(R.id.dialog_right_button);
        confirmButton.setOnClickListener(new TimePickerPrimaryClickListener(this));

        // The cast means the context passed to the constructor must be an Activity.
        dialog = UiHelper.getInstance().createBottomDialog((Activity) context, box);
        dialog.show();
        return this;
    }

    /**
     * Before show() the stored fields are formatted; for example, startHour 9 and startMinute 5
     * give "09:05".
     */
    public String getStartTime() {
        if (startHourWheel != null && startMinuteWheel != null) {
            return String.format("%02d", startHourWheel.getSelectedItem()) +
                    ":" + String.format("%02d", startMinuteWheel.getSelectedItem());
        }
        return String.format("%02d", startHour) +
                ":" + String.format("%02d", startMinute);
    }

    public String getEndTime() {
        if (endHourWheel != null && endMinuteWheel != null) {
            return String.format("%02d", endHourWheel.getSelectedItem()) +
                    ":" + String.format("%02d", endMinuteWheel.getSelectedItem());
        }
        return String.format("%02d", endHour) +
                ":" + String.format("%02d", endMinute);
    }

    /**
     * Produces "00" to "23"; the minute builder below produces "00" to "59".
     */
    private ArrayList<String> buildHourItems() {
        ArrayList<String> hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(String.format("%02d", i));
        }
        return hours;
    }

    private ArrayList<String> buildMinuteItems() {
        ArrayList<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(String.format("%02d", i));
        }
        return minutes;
    }

    /**
     * A null listener is ignored, so any listener set earlier stays in place.
     */
    public TimePickerDialog setPrimaryListener(OnTimePickedListener listener) {
        if (listener != null) {
            this.primaryListener = listener;
        }
        return this;
    }
}
