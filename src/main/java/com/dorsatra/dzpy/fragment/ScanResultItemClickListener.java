/*
 * Handles a choice in the dialog shown for a scanned code. Only the first item acts: it opens
 * CreateNewDratActivity from the owning HomePageFragment, passing along the code.
 */
package com.dorsatra.dzpy.fragment;

import android.content.Intent;

import com.bigkoo.alertview.OnItemClickListener;
import com.dorsatra.dzpy.activity.CreateNewDratActivity;

/**
 * Dialog callback holding the scanned code.
 */
class ScanResultItemClickListener implements OnItemClickListener {
    final HomePageFragment fragment;
    final String code;


     ScanResultItemClickListener(HomePageFragment fragment, String code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Position 0 is "更多信息". Cancel and anything else do nothing.
        if(position==0){
            Intent intent = new Intent(fragment.getActivity(), CreateNewDratActivity.class);
            // The scanned string is passed as is under the "code" extra.
            intent.putExtra("code", code);
            fragment.startActivity(intent);
        }
    }
}
