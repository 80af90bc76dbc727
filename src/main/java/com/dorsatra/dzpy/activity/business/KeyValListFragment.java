/*
 * Shows key-value pairs parsed from a JSON object string in a list topped by a 10 dp coloured
 * spacer, and tells a KayView whether the list is scrolled off its top. loadKeyValues fills
 * keyValues, onActivityCreated wraps it in a KeyValAdapter, KeyValScrollListener keeps
 * listScrolled current and onResume re-sends it.
 */
package com.dorsatra.dzpy.activity.business;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.AnimatedFragment;
import com.dorsatra.dzpy.model.KeyValModel;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.KayView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示key-value列表的Fragment
 */
public class KeyValListFragment extends AnimatedFragment {

    ListView listView;
    KayView kayView;

    private KeyValAdapter adapter;
    private List<KeyValModel> keyValues;

    boolean listScrolled;

    /**
     * 设置kayview
     */
    public void setKayView(KayView kayView)
    {
        // setKayView must run before the fragment resumes or scrolls, since both paths call
        // kayView without a null check.
        this.kayView = kayView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Re-sent only under the same getState() condition the scroll listener checks.
        if (!kayView.getState()) {
            kayView.setListControl(listScrolled);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.a_layout_only_list_view, null);
        listView = (ListView) view.findViewById(R.id.key_val_list);

        View headerView = new View(context);
        // Spacer height is 10 dp converted to pixels; as a header it takes list position 0.
        int headerHeight = UiHelper.getInstance().dpToPx(context, 10.0F);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        headerView.setBackgroundColor(getResources().getColor(R.color.fragment_oppost));
        headerView.setLayoutParams(lp);
        listView.addHeaderView(headerView);

        listView.setOnScrollListener(new KeyValScrollListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the list keyValues holds now; loadKeyValues assigns a new list rather than filling
        // this one, so it must run first.
        adapter = new KeyValAdapter(this,context, keyValues);
        listView.setAdapter(adapter);
    }

    public void loadKeyValues(String keyValue) {
        // Null or empty input, or text the JSONObject constructor rejects, leaves keyValues as it
        // was; {"a":"1"} yields one model with key a and value 1.
        if (!TextUtils.isEmpty(keyValue)) {
            try {
                JSONObject keyValObj = new JSONObject(keyValue);

                Iterator iter = keyValObj.keys();

                this.keyValues = new ArrayList<>();

                while (iter.hasNext()) {
                    String key = (String) iter.next();

                    KeyValModel keyValModel = new KeyValModel();
                    keyValModel.setKey(key);
                    keyValModel.setValue(keyValObj.getString(key));

                    keyValues.add(keyValModel);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
