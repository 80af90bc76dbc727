/*
 * Abstract list adapter that keeps its rows in a public list that may be null, and leaves getView
 * to subclasses. add and addAll create an ArrayList on first use, while clear, clearAll and remove
 * do nothing when the list is null. None of the mutators calls notifyDataSetChanged, so callers
 * must do that after changing data.
 */
package com.dorsatra.dzpy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter implements Filterable {

	public List<T> data;
	public LayoutInflater inflater;
	public Context context;

	@Override
    public int getCount() {
		// A null list counts as zero rows, so an adapter built with the context-only constructor
		// shows nothing until add or addAll is called.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data == null ? 0 : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Filter getFilter() {
		return null;
	}

	public BaseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

	public BaseListAdapter(Context context, List<T> objects) {
		this.data = objects;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
	}

    public void add(T object) {
        if (null == data) {
            data = new ArrayList<>();
        }
        data.add(object);
	}


    public void clear(){
        if(data != null) {
            data.clear();
        }
    }
    public void addAll(List<T> objList) {
        if (null == data) {
            data = new ArrayList<>();
        }
        data.addAll(objList);
    }
	public List<T> getData(){
		return data;
	}
    public void remove(T object) {
        if (null != data) {
            data.remove(object);
        }
    }
    public void clearAll(){
        if(data != null){
            data.clear();
        }
    }
}
