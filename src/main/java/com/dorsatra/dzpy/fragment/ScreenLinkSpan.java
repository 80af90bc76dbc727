/*
 * Turns a link target from the prevent page into an in-app screen. Targets starting with "symptom"
 * open DiagnoseActivity and those starting with "ill" open IllActivity, each with the number after
 * the underscore passed as an int extra.
 */
package com.dorsatra.dzpy.fragment;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dorsatra.dzpy.activity.DiagnoseActivity;
import com.dorsatra.dzpy.activity.IllActivity;

class ScreenLinkSpan extends ClickableSpan {

    final PreventFragment fragment;
    private String url;

    ScreenLinkSpan(PreventFragment preventFragment, String url)
    {
        super();
        fragment = preventFragment;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        if (url.startsWith("symptom")){
            // Only a target with exactly one underscore opens a screen: "symptom_12" sends id 12,
            // while "symptom" or "symptom_1_2" does nothing.
            if (url.split("_").length == 2){
                //跳转到症状详情
                Intent intent = new Intent(fragment.getActivity(), DiagnoseActivity.class);
                intent.putExtra("id", Integer.parseInt(url.split("_")[1]));
                fragment.startActivity(intent);
            }
        }else if (url.startsWith("ill")){
            Intent intent = new Intent(fragment.getActivity(), IllActivity.class);
            // This screen receives the number under the key "value", not "id".
            intent.putExtra("value", Integer.parseInt(url.split("_")[1]));
            fragment.startActivity(intent);
        }
    }
}
