/*
 * Handles the compare button in two steps. The first click turns on compare mode so rows show
 * checkboxes. A click while in that mode gathers the checked drugs and opens the comparison screen
 * if two or three are chosen.
 */
package com.dorsatra.dzpy.fragment;

import android.view.View;
import android.widget.Toast;

import com.dorsatra.dzpy.activity.CompareActivity;
import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class DrugCompareClickListener implements View.OnClickListener {
    final DrugFragment fragment;

    DrugCompareClickListener(DrugFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.compareMode) {

            ArrayList selected = new ArrayList();
            String key;
            HashMap params;
            boolean checked;
            // Each checked id is matched against the adapter's current rows, so an id whose row is
            // no longer loaded adds nothing.
            for (Iterator iterator = fragment.checkedItems.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry entry = (Map.Entry) iterator.next();
                key = (String) entry.getKey();
                checked = ((Boolean) entry.getValue()).booleanValue();
                if (checked) {
                    Iterator itemIterator = fragment.adapter.data.iterator();
                    while (itemIterator.hasNext()) {
                        DrugItem drugItem = (DrugItem) itemIterator.next();
                        if (drugItem.getObjectId().equals(key))
                            selected.add(drugItem);
                    }
                }
            }

            // Example: three ticked boxes give size 3 and start the comparison, while one or four
            // show the toast and leave compare mode on.
            if (selected.size() < 2 || selected.size() > 3) {
                Toast.makeText(fragment.activity, "只支持两-三个进行对比", Toast.LENGTH_SHORT).show();
            } else {
                params = new HashMap();
                int i = 0;
                while (i < selected.size()) {
                    // Keys are list positions as strings, so two drugs report "0" and "1" mapped
                    // to their names.
                    params.put(i + "", ((DrugItem) selected.get(i)).getName());
                    i++;
                }
                CommonUtils.reportEvent(fragment.activity, "search_compare", params, 0);
                CompareActivity.start(fragment.getActivity(), selected);
            }
        } else {
            // In this branch compareMode is false, so the toggle turns it on. The label is then
            // replaced and the list redrawn so the adapter shows checkboxes.
            fragment.toggleCompareMode();
            fragment.compareMode = true;
            fragment.compareButton.setText("对比");
            fragment.listView.notifyDataChanged(fragment.adapter);
        }
    }
}
