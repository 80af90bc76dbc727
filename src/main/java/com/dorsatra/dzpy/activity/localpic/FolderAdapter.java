/*
 * List adapter for the album folder panel. Each row shows a FolderBean's cover, name and picture
 * count, and marks the row whose index equals SelectImageActivity.currentFolderIndex. Rows reuse
 * their inflated views through a FolderViewHolder kept as the view's tag.
 */
package com.dorsatra.dzpy.activity.localpic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.ImageUtils;

import java.util.List;

public class FolderAdapter extends BaseAdapter {
	private List<FolderBean> folders;
	private Context context;

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are simply the positions.
		return position;
	}

	public FolderAdapter(Context context, List<FolderBean> folders) {
		this.context = context;
		this.folders = folders;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		FolderBean folder = folders.get(position);
		String path = folder.getCoverPath();
		final FolderViewHolder holder;
		// A row is inflated only when no recycled view is offered; otherwise the holder saved in
		// that view's tag is reused.
		if (view == null) {
			holder = new FolderViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.list_album_folder_item, null);
			holder.coverImage = (ImageView) view.findViewById(R.id.cover);
			holder.nameText = (TextView) view.findViewById(R.id.name);
			holder.countText = (TextView) view.findViewById(R.id.count);
			holder.checkMark = (ImageView) view.findViewById(R.id.checkmark);
			view.setTag(holder);
		} else {
			holder = (FolderViewHolder) view.getTag();
		}
		holder.nameText.setText(folder.getName());
		// The count is followed by a suffix character; for example, 12 becomes "12张".
		holder.countText.setText(Integer.toString(folder.getCount()) + "张");
		// Reset first, because a recycled row may still show another folder's check mark.
		holder.checkMark.setVisibility(View.INVISIBLE);
		// currentFolderIndex is -1 until a folder is chosen, so no row is marked before then.
		if (position == SelectImageActivity.currentFolderIndex && SelectImageActivity.currentFolderIndex!=-1) {
			holder.checkMark.setVisibility(View.VISIBLE);
		} else {
			holder.checkMark.setVisibility(View.INVISIBLE);
		}
		// The cover path is loaded as a file URI. buildFolders sets it past a leading "camera"
		// entry.
		ImageUtils.displayRawImage("file://" + path, holder.coverImage, true);
		return view;
	}

}
