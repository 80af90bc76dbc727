/*
 * A clickable text span that opens a screen from a target string. "symptom_12" opens
 * DiagnoseActivity with id 12, and "ill_5" opens IllActivity with value 5. Any other prefix does
 * nothing.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class SymptomLinkSpan extends ClickableSpan {

    final IllCauseIntroActivity activity;
    private String target;

    SymptomLinkSpan(IllCauseIntroActivity activity, String target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onClick(View widget) {
        if (target.startsWith("symptom")) {
            // "symptom_12" splits into two parts and proceeds. "symptom_1_2" splits into three,
            // and the click is ignored.
            if (target.split("_").length == 2) {
                Intent intent = new Intent(activity.getActivity(), DiagnoseActivity.class);
                intent.putExtra("id", Integer.parseInt(target.split("_")[1]));
                activity.startActivity(intent);
            }
        } else if (target.startsWith("ill")) {
            Intent intent = new Intent(activity.getActivity(), IllActivity.class);
            intent.putExtra("value", Integer.parseInt(target.split("_")[1]));
            activity.startActivity(intent);
        }
    }
}
