/*
 * Base RecyclerView adapter that binds a list of items of type T into holders inflated from one
 * layout, with an optional footer row after the last item. RecyclerView calls onCreateViewHolder
 * and onBindViewHolder, which forward to createItemHolder and bindViewHolder, and subclasses fill
 * one item's views in bindItem. When the footer is on, getItemCount and getItemViewType reserve
 * the final position for a fixed footer view. Item clicks go through ItemClickBinder, which reads
 * onItemClickListener and items from this adapter.
 */
package com.dorsatra.dzpy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.UiHelper;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    protected LayoutInflater inflater;
    protected int layoutId;
    /**
     * The backing list is kept by reference, not copied, and ItemClickBinder reads it directly to
     * look up the clicked item.
     */
    public List<T> items;
    public Context context;
    /**
     * When true, one extra position is added after the items for the footer.
     */
    private boolean footerEnabled = false;
    private boolean loadMoreEnabled = true;

    /**
     * Read by ItemClickBinder on every click; while it is null, item clicks do nothing.
     */
    OnItemClickListener onItemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createItemHolder returns this package's ViewHolder in both of its
        // branches.
        bindViewHolder((ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        items = data;
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        // The footer gets a fixed view sized to the full screen width and 42 dp high, and no click
        // listener.
        if (FOOTER_VIEW == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.pulltorefresh_footer, null);
            view.setLayoutParams(new AbsListView.LayoutParams(UiHelper.getInstance().getScreenWidth(context),
                    UiHelper.getInstance().dpToPx(context, 42)));
            holder = new ViewHolder(context, view, parent, FOOTER_VIEW);
        } else {
            holder = ViewHolder.get(context, null, parent, layoutId, FOOTER_VIEW);
            // Only item holders get the click binder, so tapping the footer never reaches
            // onItemClickListener.
            bindClickListener(parent, holder, viewType);
        }

        return holder;
    }

    protected void bindClickListener(final ViewGroup parent, final ViewHolder holder, int viewType) {
        holder.getItemView().setOnClickListener(new ItemClickBinder(this, holder, parent));
    }

    /**
     * Uses the holder's current adapter position, so a click still maps to the right item after
     * rows shift; subclasses can override it.
     */
    protected int positionOf(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    public abstract void bindItem(ViewHolder holder, T item);

    /**
     * Example with five items and the footer on: getItemCount is 6, positions 0 to 4 go to
     * bindItem, and position 5, the footer, gets no bindItem call.
     */
    public void bindViewHolder(ViewHolder holder, int position) {
        if (footerEnabled) {
            // the last position is the footer and gets no item
            if (position < getItemCount() - 1) {
                if (position == getItemCount()) {
                    holder.setPosition(position);
                }

                bindItem(holder, items.get(position));
            }
        } else {
            if (position == getItemCount()) {
                holder.setPosition(position);
            }
            bindItem(holder, items.get(position));
        }
    }


    public void setFooterEnabled(boolean footerEnabled) {
        this.footerEnabled = footerEnabled;
    }


    @Override
    public int getItemCount() {
        return footerEnabled ? (items.size() + 1) : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer only while footerEnabled is set; every other position
        // gets the default type.
        if (footerEnabled && position == getItemCount() - 1) {
            return FOOTER_VIEW;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * -1 keeps the footer type apart from the default type 0 that super.getItemViewType returns
     * for item rows.
     */
    private final static int FOOTER_VIEW = -1;

    /**
     * These mutators change the list without notifying RecyclerView, so callers must call a notify
     * method afterwards for the rows to update.
     */
    public void addAll(List<T> list) {
        items.addAll(list);
    }

    public void add(T item) {
        items.add(item);
    }

    public void remove(int index) {
        items.remove(index);
    }
}
