/*
 * Toggles one grid image in or out of the selection when its check icon is tapped. It keeps the
 * adapter's checkedStates map and the activity's static selectedImages list in step, then
 * refreshes the icon and the activity's confirm and preview buttons. While the panel is open, a
 * tap only closes it.
 */
package com.dorsatra.dzpy.activity.localpic;

import android.view.View;
import android.widget.ImageView;

import com.dorsatra.dzpy.utils.ScaleAnimator;
import com.dorsatra.dzpy.utils.ToastUtils;

class PickClickListener implements View.OnClickListener {

	final LocalPicAdapter adapter;
	private int position;
	private ImageView checkIcon;
	private View itemView;

	public PickClickListener(LocalPicAdapter adapter, int position, ImageView checkIcon, View itemView) {
		this.adapter = adapter;
		this.checkIcon = checkIcon;
		this.itemView = itemView;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if(adapter.panel.isOpen()) {
			adapter.panel.collapsePanel();
		} else {
			if(adapter.checkedStates.get(position) == true) { // 已经是选中的状态，要设为非选中
				adapter.checkedStates.put(position, false);
				
				ChoosePicBean tempImage = null; 
				String path = adapter.imagePaths.get(position);
				// Matches by path because a new bean is created on every pick; if several match,
				// the last one found is removed.
				for(ChoosePicBean image : SelectImageActivity.selectedImages) {
					if(image.getPath().equals(path)) {
						tempImage = image;
					}
				}
				if(tempImage != null) {
					SelectImageActivity.selectedImages.remove(tempImage);
				}
				
				((SelectImageActivity)adapter.context).updatePreviewButton();
			
			} else { // 没有选中
				// The cap counts the shared list, so picks made while other folders were shown
				// also count toward maxSelect.
				if(SelectImageActivity.selectedImages.size() < SelectImageActivity.maxSelect) {
					adapter.checkedStates.put(position, true);
					ChoosePicBean image = new ChoosePicBean();
					image.setPath(adapter.imagePaths.get(position));
					// Records which folder was showing when the image was picked.
					image.setFolderIndex(SelectImageActivity.pickedFolderIndex);
					SelectImageActivity.selectedImages.add(image);
					ScaleAnimator.animateScalePulse(itemView, 150);
				}
				else {
					ToastUtils.showToast(adapter.context,"到最大数量");
					adapter.checkedStates.put(position, false);
				}
			}
			// The icon is read back from the map so it reflects whichever branch ran, including a
			// refused pick.
			adapter.updateCheckIcon(adapter.checkedStates.get(position), checkIcon);
			((SelectImageActivity)adapter.context).updateConfirmButton();
			((SelectImageActivity)adapter.context).updatePreviewButton();
		}
	}
}
