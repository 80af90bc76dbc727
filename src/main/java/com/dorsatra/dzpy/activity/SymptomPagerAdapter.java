/*
 * Pages DiagnoseActivity's symptomRows, one page per row. Each page inflates a flow layout of
 * symptom tags whose clicks go to DiagnoseSymptomClickListener with the page and tag index. The
 * page count is read live from the activity, so any change to symptomRows must be followed by
 * notifyDataSetChanged on the pager.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.FlowLayout;
import com.dorsatra.dzpy.widget.StrokeColorText;

class SymptomPagerAdapter extends PagerAdapter {

    final DiagnoseActivity activity;

    SymptomPagerAdapter(DiagnoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.symptomRows.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // instantiateItem returns the page view as the key, so removing that object undoes the
        // add.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View view = View.inflate(activity, R.layout.layout_symptom_holder,
                null);
        FlowLayout flowLayout = (FlowLayout) view
                .findViewById(R.id.flowlayout);
        flowLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // One params object is shared by all tags on the page, giving them 10 px side margins and
        // none above or below.
        ViewGroup.MarginLayoutParams tagParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tagParams.leftMargin = 10;
        tagParams.rightMargin = 10;
        tagParams.topMargin = 0;
        tagParams.bottomMargin = 0;
        
        for (int i = 0; i < activity.symptomRows.get(position).size(); i++) {
            View textView = LayoutInflater.from(activity.getApplication()).inflate(
                    R.layout.layout_hot_symptom_item_adapter, null);
            // The red point marker in the shared item layout is hidden for these tags.
            textView.findViewById(R.id.red_point).setVisibility(View.GONE);
            StrokeColorText tv = (StrokeColorText) textView.findViewById(
                    R.id.item_text);
            tv.setText(activity.symptomRows.get(position)
                    .get(i).getName() + "");
            tv.setOnClickListener(new DiagnoseSymptomClickListener(this, position, i));
            flowLayout.addView(textView, tagParams);
        }

        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches the key from instantiateItem, which is the page view itself.
        return view == object;
    }
}
