/*
 * Starts a drug search in the child page when Enter is pressed in the search box.
 */
package com.dorsatra.dzpy.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

class DrugWareSearchActionListener implements TextView.OnEditorActionListener {
    final DrugWareFrag frag;

    DrugWareSearchActionListener(DrugWareFrag frag){
        this.frag=frag;
    }
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME actions that arrive without a key event are ignored. The query text is trimmed
        // first.
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (frag.addProductFrag != null)
                frag.addProductFrag.searchDrugs(frag.searchInput.getText().toString().trim(), true);
        }
        // Returning false leaves the editor's default handling of the action in place.
        return false;
    }
}
