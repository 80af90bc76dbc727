/*
 * Opens the fuller user search screen, SearchMoreManActivity, and passes the current search text
 * under the "value" extra.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

class OpenSearchMoreClickListener implements View.OnClickListener {
    final SearchMomentActivity activity;


    OpenSearchMoreClickListener(SearchMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.getActivity(), com.dorsatra.dzpy.activity.SearchMoreManActivity.class);
        // The text is trimmed, so surrounding spaces do not reach the next screen; an empty field
        // sends an empty string.
        intent.putExtra("value", this.activity.searchInput.getText().toString().trim());
        this.activity.startActivity(intent);
    }
}
