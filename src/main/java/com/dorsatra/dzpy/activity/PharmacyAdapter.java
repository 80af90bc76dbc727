/*
 * List adapter for the pharmacy choice screen. Each row shows a check icon that reflects isChoise
 * for the pharmacy at its position, along with the pharmacy's name. Each row also gets a
 * PharmacyChoiceClickListener bound to that position.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.utils.ViewCache;
import com.parse.ParseObject;

import java.util.List;

class PharmacyAdapter extends BaseListAdapter<ParseObject> {
    final ChoisePhamacyActivity activity;

    public PharmacyAdapter(ChoisePhamacyActivity activity, Context context, List list) {
        super(context, list);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated with a null parent, so layout params on the row layout's root
            // are not applied.
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.a_layout_only_item_text_line, null);
        }

        ImageView checkImage = (ImageView) ViewCache.findCachedView(convertView, R.id.image);
        checkImage.setVisibility(View.VISIBLE);
        // Rows read activity.pharmacies by position rather than the list passed to the
        // constructor.
        checkImage.setImageResource(this.activity.isChoise(this.activity.pharmacies.get(position)) ? R.drawable.check_on : R.drawable.check_off);
        ((TextView) ViewCache.findCachedView(convertView, R.id.name)).setText("" + this.activity.pharmacies.get(position).getString("name"));
        // A new listener is set on every bind so that a recycled row acts on its current position,
        // not an old one.
        convertView.setOnClickListener(new PharmacyChoiceClickListener(this, position));
        return convertView;
    }
}
