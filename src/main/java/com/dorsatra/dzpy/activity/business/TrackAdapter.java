/*
 * Renders logistics trace entries as a timeline, each row showing a station description and a
 * time. The first row uses the selected colours and a start dot, later rows use normal colours and
 * a middle dot, and the final row gets an end dot. The data arrives newest first because
 * TrackQueryCallback reverses it.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.ExpressResult;
import com.dorsatra.dzpy.utils.ViewCache;

import java.util.List;

class TrackAdapter extends BaseListAdapter<ExpressResult.TracesEntity> {
    final LogisticsTrackActivity activity;
    public TrackAdapter(LogisticsTrackActivity activity,Context context,List<ExpressResult.TracesEntity> list) {
        super(context, list);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView= LayoutInflater.from(this.context).inflate(R.layout.item_logistic_track,parent,false);
        }

        TextView desc = (TextView)ViewCache.findCachedView(convertView,R.id.desc);
        TextView time = (TextView)ViewCache.findCachedView(convertView,R.id.time);
        ImageView dot = (ImageView)ViewCache.findCachedView(convertView,R.id.dot);
        // The newest entry is highlighted; the last one gets its own dot
        if(position==0){
            time.setTextColor(activity.getResources().getColor(R.color.tab_selected_text));
            desc.setTextColor(activity.getResources().getColor(R.color.tab_selected_text));
            dot.setImageResource(R.drawable.track_dot_first);
        }else{
            time.setTextColor(activity.getResources().getColor(R.color.tab_normal_text));
            desc.setTextColor(activity.getResources().getColor(R.color.tab_normal_text));
            dot.setImageResource(position==this.getCount()-1?R.drawable.track_dot_last:R.drawable.track_dot_middle);
        }

        ExpressResult.TracesEntity item = this.data.get(position);
        desc.setText(item.getAcceptStation());
        // Appending an empty string converts the time value to text for setText.
        time.setText(item.getAcceptTime()+"");
        return convertView;
    }
}
