package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.view.View;

import com.dorsatra.dzpy.widget.wheel.LoopView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Confirm button of AccountActivity's birthday picker: the picked date is shown in the birthday
 * row and saved as the user's "age"; LoginBroadcastCallback reports the save.
 */
class BirthdayConfirmListener implements View.OnClickListener {
    final AccountActivity activity;
    final ArrayList<String> years;
    final LoopView yearWheel;
    final LoopView monthWheel;
    final LoopView dayWheel;
    final Calendar calendar;
    final Dialog dialog;

    BirthdayConfirmListener(AccountActivity activity, ArrayList<String> years, LoopView yearWheel,
                            LoopView monthWheel, LoopView dayWheel, Calendar calendar, Dialog dialog) {
        this.activity = activity;
        this.years = years;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        this.calendar = calendar;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The year wheel shows the entries of years; month and day wheels are zero-based indexes.
        calendar.set(Integer.parseInt(years.get(yearWheel.getSelectedItem())), monthWheel.getSelectedItem(),
                dayWheel.getSelectedItem() + 1);
        String birthday = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
        activity.ageText.setText(birthday);
        activity.currentUser.put("age", birthday);
        activity.currentUser.saveInBackground(new LoginBroadcastCallback(this));
        dialog.dismiss();
    }
}
