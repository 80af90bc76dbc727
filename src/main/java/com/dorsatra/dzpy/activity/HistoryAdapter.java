/*
 * Backs the swipe-to-delete browsing-history list with the activity's histories list. Each row is
 * inflated once and then refilled for its position with the entry's image, title and source. Two
 * listeners are attached to each row: one deletes that entry from the local database, the other
 * opens its drug detail page. After a delete, the activity's loadHistory refreshes the list.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.HistoryModel;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;

class HistoryAdapter extends BaseSwipeAdapter {

    final HistoryActivity activity;
    Context context;

    public HistoryAdapter(HistoryActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe layout id, which the base adapter looks up inside the row.
        return R.id.swip_layout;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Inflated with the application context and no parent, so layout params from the row's
        // root are not applied against the list.
        return View.inflate(activity.getApplication(), R.layout.layout_swip_item, null);
    }

    @Override
    public void fillValues(int position, View view) {
        HistoryModel history = activity.histories.get(position);
        TextView delete = (TextView) ViewCache.findCachedView(view, R.id.delete);
        ImageView img = (ImageView) ViewCache.findCachedView(view, R.id.img);
        // A null image shows the default icon; the loader also drops a load still pending for the
        // reused view.
        ImageUtils.displayImageWithPlaceholder(history.getImage(), img, R.drawable.icon_default);
        TextView title = (TextView) ViewCache.findCachedView(view, R.id.title);
        TextView source = (TextView) ViewCache.findCachedView(view, R.id.source);
        title.setText(history.getTitle());
        source.setText(history.getFactory());
        // Both listeners are replaced on every fill, so a reused row acts on its current entry,
        // not one shown earlier.
        delete.setOnClickListener(new HistoryDeleteClickListener(this, history));
        // Looked up directly, not through ViewCache like the other children.
        View item = view.findViewById(R.id.swip);
        item.setOnClickListener(new HistoryItemClickListener(this, history));
    }

    @Override
    public int getCount() {
        return activity.histories.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.histories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they shift when an entry is deleted.
        return position;
    }
}
