/*
 * Opens WebActivity when the attached view is clicked, passing originalCategory under "title" as
 * the only extra.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

class CategorySearchWebClickListener implements View.OnClickListener {
    final CategorySearchActivity activity;

    CategorySearchWebClickListener(CategorySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent web = new Intent(activity.getActivity(), WebActivity.class);
        web.putExtra("title", activity.originalCategory);
        activity.startActivity(web);
    }
}
