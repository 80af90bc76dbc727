/*
 * Editor action handler for the pharmacy search box: on Search or Enter it filters the activity's
 * displayed pharmacies by name and, when any match, replaces the displayed list with them and
 * stores the keyword.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dorsatra.dzpy.model.PharmacyItem;

import java.util.ArrayList;
import java.util.List;

class PharmacySearchListener implements OnEditorActionListener {
    final CouponPharmacyListActivity activity;

    PharmacySearchListener(CouponPharmacyListActivity parent) {
        this.activity = parent;
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Enter is checked only when a key event is supplied, since the event may be null.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || 
            (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){  
            if (!TextUtils.isEmpty(this.activity.searchEdit.getText().toString())) {
                List<PharmacyItem> pharmacies = new ArrayList<>();
                for (PharmacyItem pharmacy : this.activity.displayList){
                    // Matching is a case-sensitive substring test against the trimmed text, so
                    // "ab" keeps "xaby" but not "xAby".
                    if (pharmacy.getName().contains(this.activity.searchEdit.getText().toString().trim())){
                        pharmacies.add(pharmacy);
                    }
                }
                
                // With no matches the list and keyword stay as they were; because filtering starts
                // from displayList itself, each later search can only narrow the earlier result.
                if (pharmacies.size() > 0){
                    this.activity.keyword = this.activity.searchEdit.getText().toString().trim();
                    this.activity.displayList.clear();
                    this.activity.displayList.addAll(pharmacies);
                    this.activity.adapter.notifyDataSetChanged();
                }
            }
            // True is returned for every Search or Enter action, even with empty text, so the
            // action is consumed.
            return true;
        }

        return false;
    }
}
