/*
 * Grid adapter with one square cell per imagePaths entry: either the camera tile for the "camera"
 * sentinel, or a thumbnail with a check icon. Check state lives in the checkedStates map keyed by
 * position and shared with the activity, while the chosen paths live in the activity's static
 * selectedImages list; PickClickListener updates both. Each click listener receives this adapter
 * to reach the panel and the context, which is cast to SelectImageActivity.
 */
package com.dorsatra.dzpy.activity.localpic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.UiHelper;

import java.util.HashMap;
import java.util.List;

public class LocalPicAdapter extends BaseAdapter {

	/**
	 * Maps grid position to whether that image is checked; getView unboxes this value for each
	 * non-camera position, so each such position needs an entry.
	 */
	HashMap<Integer, Boolean> checkedStates;
	List<String> imagePaths;
	private LayoutInflater inflater;
	/**
	 * While this panel is open, every cell listener only collapses it instead of acting.
	 */
	PanelViewGruop panel;
	Context context;
	
	public LocalPicAdapter(Context context, List<String> imagePaths, HashMap<Integer, Boolean> checkedStates, PanelViewGruop panel) {
		super();
		this.imagePaths = imagePaths;
		this.context = context;
		this.checkedStates = checkedStates;
		this.panel = panel;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return imagePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return imagePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Recycled views carry their ViewHolder in the tag, so the child lookups run only when a
		// new cell is inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_image_item, null);
			holder = new ViewHolder();
			holder.thumbnail = (ImageView) convertView
					.findViewById(R.id.select_image_item_thumb_view);
			holder.checkBox = (ImageView) convertView
					.findViewById(R.id.select_image_item_check_box);
			holder.cameraIcon = (ImageView) convertView.findViewById(R.id.select_image_item_camera);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Three columns share the screen width minus 30 of spacing; a width of 1080 gives
		// (1080-30)/3 = 350 per square cell.
		int itemSize = (UiHelper.getInstance().getScreenWidth(context)-30)/3;
		holder.thumbnail.getLayoutParams().width = itemSize;
		holder.thumbnail.getLayoutParams().height = itemSize;
		
		String image = imagePaths.get(position);
		
		// Because views are recycled, each branch resets visibility, scale type, image and click
		// listener, so a cell reused from the other kind keeps no stale state.
		if(!TextUtils.isEmpty(image) && image.equals("camera")) {
			holder.checkBox.setVisibility(View.GONE);
			holder.cameraIcon.setVisibility(View.VISIBLE);
			holder.thumbnail.setVisibility(View.INVISIBLE);
			holder.thumbnail.setScaleType(ScaleType.CENTER_INSIDE);
			holder.thumbnail.setImageResource(R.drawable.btn_camera);
			convertView.setOnClickListener(new CameraClickListener(this));
		}
		else {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.cameraIcon.setVisibility(View.GONE);
			holder.thumbnail.setVisibility(View.VISIBLE);
			holder.thumbnail.setScaleType(ScaleType.CENTER_CROP);
			// The default image is set first so a recycled cell does not show its previous picture
			// while the new file loads.
			holder.thumbnail.setImageResource(R.drawable.bg_thumb_default);
			
			// Listeners are recreated on every bind so they capture this position and path, not
			// those of the view's earlier item.
			holder.checkBox.setOnClickListener(new PickClickListener(this,position,holder.checkBox, convertView));
			convertView.setOnClickListener(new PreviewClickListener(this, image, position));
	
			updateCheckIcon(checkedStates.get(position), holder.checkBox);
			// The raw file path is turned into a file URI string before loading.
			ImageUtils.displayRawImage("file://" + image, holder.thumbnail, true);
		}
		
		return convertView;
	}
	
	/**
	 * Picks the checked or unchecked drawable; callers pass the current value from checkedStates.
	 */
	final void updateCheckIcon(boolean isChecked, ImageView checkIcon) {
		if(isChecked) {
    		checkIcon.setImageResource(R.drawable.btn_checkbox_green_checked);
    	} else if (!isChecked) {
    		checkIcon.setImageResource(R.drawable.btn_checkbox_green);
    	}
	}
}
