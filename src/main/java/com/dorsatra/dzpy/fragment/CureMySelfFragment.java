/*
 * Shows the self-diagnosis screen: a title bar whose back button finishes the host activity, a
 * search field and a guide entry that each report an event and open another screen, and a flow of
 * hot-symptom chips. The chips are fetched from the "symptom" API endpoint after the views are
 * built. Tapping a chip passes its name and id to openDiagnose, which reports the tap and opens
 * DiagnoseActivity.
 */
package com.dorsatra.dzpy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.AnimatedFragment;
import com.dorsatra.dzpy.activity.DiagnoseActivity;
import com.dorsatra.dzpy.activity.NewSearchActivity;
import com.dorsatra.dzpy.activity.PeopleGuideActivity;
import com.dorsatra.dzpy.model.HotSymptomResult;
import com.dorsatra.dzpy.utils.ApiClient;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.JsonResultCallback;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.FlowLayout;
import com.dorsatra.dzpy.widget.OnTitleBarBackListener;
import com.dorsatra.dzpy.widget.StrokeColorText;
import com.dorsatra.dzpy.widget.TitleBarView;

import java.util.HashMap;
import java.util.List;

public class CureMySelfFragment extends AnimatedFragment {
    private View rootView;
    private EditText searchInput;
    FlowLayout flowLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cure_mself, null);
        initViews();
        // Runs after initViews because the callback adds chips to flowLayout, which must already
        // be looked up.
        loadHotSymptoms();
        return rootView;
    }

    private void loadHotSymptoms() {
        ApiClient.getInstance().request("symptom", new JsonResultCallback<HotSymptomResult>() {
            @Override
            public void onSuccess(HotSymptomResult result) {
                // The fragment may have been detached before the response arrived; with no context
                // there is nothing to inflate with, so the result is dropped.
                if (getContext() == null) {
                    return;
                }
                // Only code 200 adds chips, and any other code leaves the flow as it is; chips are
                // appended without clearing the flow first.
                if (result.getCode() == 200) {
                    List<HotSymptomResult.ResultsEntity> entityList = result.getResults();
                    final LayoutInflater inflater = LayoutInflater.from(getContext());
                    for (final HotSymptomResult.ResultsEntity e : entityList) {
                        LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.item_hot_symptom, null);
                        // The hot icon in the item layout is hidden for every chip.
                        itemView.findViewById(R.id.img_hot).setVisibility(View.GONE);
                        StrokeColorText itemText = (StrokeColorText) itemView.findViewById(R.id.text);
                        itemText.setText(e.getName());
                        LinearLayout.MarginLayoutParams marginLayoutParams = new LinearLayout.MarginLayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Only a left margin is set, 10dp converted to pixels for the current
                        // screen density.
                        marginLayoutParams.leftMargin = UiHelper.getInstance().dpToPx(getContext(), 10);
                        // The click listener sits on the text view, not on the item layout that is
                        // added to the flow.
                        itemText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openDiagnose(e.getName(), e.getId());
                            }
                        });
                        flowLayout.addView(itemView, marginLayoutParams);
                    }
                }
            }
        });
    }

    private void initViews() {
        flowLayout = (FlowLayout) rootView.findViewById(R.id.hotLinearLayout);
        searchInput = (EditText) rootView.findViewById(R.id.search);
        TitleBarView titleBar = (TitleBarView) rootView.findViewById(R.id.title_bar);
        titleBar.setTitle("自诊");
        titleBar.setOnLeftClickListener(new OnTitleBarBackListener() {
            @Override
            public void onBackClick() {
                ((Activity)context).finish();
            }
        });
        // A click reports diagnose_search and opens NewSearchActivity.
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.reportEvent(CureMySelfFragment.this.getContext(), "diagnose_search", null, 0);
                Intent intent = new Intent(getContext(), NewSearchActivity.class);
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.human_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.reportEvent(CureMySelfFragment.this.getContext(), "diagnose_human", null, 0);
                Intent intent = new Intent(getActivity(), PeopleGuideActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Reports diagnose_hot with the symptom name as a parameter, then starts DiagnoseActivity with
     * the name under "value" and the id under "id".
     */
    final void openDiagnose(String name, int id) {
        HashMap<String, String> visitParam = new HashMap<>();
        visitParam.put("name", name);
        CommonUtils.reportEvent(getContext(), "diagnose_hot", visitParam, 0);
        Intent intent = new Intent(getActivity(), DiagnoseActivity.class);
        intent.putExtra("value", name);
        intent.putExtra("id", id);
        startActivity(intent);
    }


}
