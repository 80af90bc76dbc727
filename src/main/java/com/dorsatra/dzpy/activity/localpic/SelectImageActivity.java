/*
 * Gallery picker screen. It starts ImageScanTask on a background thread and shows a grid, with a
 * sliding panel that lists folders. The multi-selection lives in static fields shared with two
 * previews: FatieYuLanActivity for one image (request 1, result 2) and ShowPicsActivity for the
 * whole selection (request 3, result 3). A camera shot ends the screen at once with result 11
 * carrying the new file. onDestroy clears the static lists and index.
 */
package com.dorsatra.dzpy.activity.localpic;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.LogUtils;
import com.dorsatra.dzpy.utils.StorageUtil;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.TitleBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectImageActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	protected GridView imageGrid;
	protected ListView folderList;
	private Button panelToggleButton;
	private Button previewButton;
	private TitleBarView titleBar;
	LocalPicAdapter imageAdapter;
	FolderAdapter folderAdapter;
	PanelViewGruop panel;
	private String folderName;
	private File cameraFile;
	@SuppressLint("UseSparseArrays")
	public HashMap<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();
	ProgressDialog progressDialog;
	private int pendingPosition = -1;
	private boolean loaded = true;
	/**
	 * Maps a folder name to its image paths; per buildFolders, a list may begin with a "camera"
	 * marker entry.
	 */
	public static HashMap<String, List<String>> imagesByFolder = new HashMap<String, List<String>>();
	public static List<FolderBean> folders = new ArrayList<FolderBean>();
	ScanHandler folderLoader;
	/**
	 * Upper bound of the selection, read from the "max" extra in onCreate, or 9 when the extra is
	 * absent.
	 */
	public static int maxSelect = 9;
	/**
	 * Selection shared with both previews and ConfirmResultListener; a back press and onDestroy
	 * clear it.
	 */
	public static ArrayList<ChoosePicBean> selectedImages = new ArrayList<ChoosePicBean>();
	/**
	 * Folder index stamped into beans that the single preview adds.
	 */
	public static int pickedFolderIndex = -1;
	/**
	 * The folder whose row FolderAdapter marks; -1 when none is chosen.
	 */
	public static int currentFolderIndex = -1;
    /**
     * Paths shown in the grid, first taken from the "data" extra. onItemClick refills this same
     * list object when the folder changes.
     */
    List<String> imagePaths;
	private final int CAMERA_REQUEST_CODE = 102;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_chooser);
		folderName = "全部图片";
        imagePaths = getIntent().getStringArrayListExtra("data");
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle("图片");
		titleBar.setOnLeftClickListener(new SelectBackListener(this));
		maxSelect = getIntent().getIntExtra("max", 9);
		titleBar.addRightText("确定", new DoneClickListener(this));

		// Created before loadImages starts the scan thread.
		folderLoader = new ScanHandler(this);
		loadImages();
		initViews();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clearing after the back press means nothing selected here carries over to the next
		// opening.
		selectedImages.clear();
	}

	private void loadImages() {
		final String state = Environment.getExternalStorageState();
		// Without mounted external storage it only toasts and returns, so neither the progress
		// dialog nor the scan starts.
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(SelectImageActivity.this, "没有图片", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// 显示进度条
		progressDialog = ProgressDialog.show(this, null, "加载中...");
		new Thread(new ImageScanTask(this)).start();
	}
	/**
	 * Returns null, not an empty list, when there are no folders. Count includes a "camera" marker
	 * entry, and the cover skips it: ["camera","a.jpg"] gives count 2 and cover "a.jpg"; ["camera"]
	 * alone (no pictures) has no cover.
	 */
	List<FolderBean> buildFolders(
			HashMap<String, List<String>> folderImages) {
		List<FolderBean> list;
		if (folderImages.size() == 0)
			list = null;
		else {
			list = new ArrayList<FolderBean>();
			// Folder order follows HashMap iteration order, which is neither sorted nor guaranteed
			// stable.
			for (Map.Entry<String, List<String>> entry : folderImages.entrySet()) {
				FolderBean folder = new FolderBean();
				String k = entry.getKey();
				List<String> v = entry.getValue();
				folder.setName(k);
				folder.setCount(v.size());
				if (v.get(0).equals("camera"))
					folder.setCoverPath(v.size() > 1 ? v.get(1) : null);
				else
					folder.setCoverPath(v.get(0));
				list.add(folder);
			}

		}
		return list;
	}

	/**
	 * Rebuilds a flag for every grid position: true when some selected bean has the same path.
	 * Paths [a,b,c] with selection [c] give {0:false, 1:false, 2:true}. The cost is paths times
	 * selection size.
	 */
	protected void refreshCheckedStates() {
		checkedStates.clear();
		for (int i = 0; i < imagePaths.size(); i++) {
			if (selectedImages.size() > 0) {
				checkedStates.put(i, false);
				for (ChoosePicBean j : selectedImages) {
					if (j.getPath().equals(imagePaths.get(i))) {
						checkedStates.put(i, true);
					}
				}
			} else {
				// With an empty selection every position is simply false.
				checkedStates.put(i, false);
			}
		}
	}

	public void updateConfirmButton() {
		setConfirmText("选择", maxSelect, selectedImages.size());
	}



	private void initViews() {

		int dyh = UiHelper.getInstance().getScreenHeight(SelectImageActivity.this);
		// The folder list gets two thirds of the screen height; a 1920 px screen gives h = 640 and
		// a 1280 px list.
		int h = dyh / 3;

		panel = (PanelViewGruop) findViewById(R.id.panel);
		panelToggleButton = (Button) findViewById(R.id.panel_toggle_button);
		previewButton = (Button) findViewById(R.id.done_button);
		previewButton.setOnClickListener(this);
		panelToggleButton.setOnClickListener(this);
		folderList = (ListView) findViewById(R.id.folder_list);
		folderList.setOnItemClickListener(this);

		ViewGroup.LayoutParams panelParams = findViewById(
				R.id.listLayout).getLayoutParams();
		panelParams.height = 2 * h;
		imageGrid = (GridView) findViewById(R.id.image_grid);
		imageGrid.setOnTouchListener(new PanelTouchListener(
				SelectImageActivity.this));
		titleBar.setOnTouchListener(new PanelTouchListener(
				SelectImageActivity.this));
	}

	private void setConfirmText(String text, int maxCount, int num) {
		// With nothing selected the label is the bare text. Otherwise 3 of 9 gives "选择 3/9 " with
		// a trailing space.
		if (num <= 0) {
			previewButton.setText(text);
		} else {
			previewButton.setText(text + " " + num + "/" + maxCount + " ");
		}
	}

	public void openCamera(){
		if(!StorageUtil.isExternalStorageMounted()){
			ToastUtils.showToast(this, "SD卡不存在");
		}else{
			//保存拍照文件目录
			File cameraFileDir = new File(StorageUtil.getExternalStoragePath()+"/"+CommonUtils.getAppPackageName()+"/file/");
			if (!cameraFileDir.exists())
				cameraFileDir.mkdirs();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The file name is the hash of the current millisecond time as a string, so it is
			// digits, possibly with a minus sign, plus ".jpg".
			cameraFile = new File(cameraFileDir.getAbsolutePath()+"/"+ (System.currentTimeMillis()+"").hashCode()+".jpg");
			// The camera app is asked to write to this file; onActivityResult checks that it
			// exists.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
			startActivityForResult(intent, CAMERA_REQUEST_CODE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.panel_toggle_button:
			// The toggle button opens the panel fully with expandPanel, not to the anchor as a
			// panel tap does.
			if (panel.isPanelExpanded()) {
				panel.collapsePanel();
			} else {
				panel.expandPanel();
			}
			// Redraws the folder rows so the check mark follows currentFolderIndex.
			if (folderAdapter != null) {
				folderAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.done_button:
			// The selection preview opens only when at least one image is selected.
			if (selectedImages.size() > 0) {
				Intent it = new Intent(SelectImageActivity.this,
						ShowPicsActivity.class);
				startActivityForResult(it, 3);
			}
			break;
		default:
			break;
		}
	}

	public void updatePreviewButton() {
		if (selectedImages != null && selectedImages.size() > 0) {
			previewButton.setText("预览" + "(" + selectedImages.size() + ")");
		} else {
			previewButton.setText("预览");
		}
	}

	public void openPreview(String path, int index) {
		Intent it = new Intent(this, FatieYuLanActivity.class);
		it.putExtra("filepath", path);
		if (selectedImages.size() >= maxSelect) {
			// "ismax" makes ConfirmResultListener refuse to add another image.
			it.putExtra("ismax", true);
		}
		it.putExtra("isSelect", checkedStates.get(index));
		it.putExtra("position", index);
		it.putExtra("gallry", true);
		startActivityForResult(it, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A confirm in the selection preview may have removed images, so every flag is recomputed
		// from the shared selection.
		if (requestCode == 3 && resultCode == 3) {
			refreshCheckedStates();
			imageAdapter.notifyDataSetChanged();
		}
		// Result 2 comes from the single preview and always carries an intent. The returned
		// position is marked checked.
		if (resultCode == 2) {

			int position = data.getIntExtra("position", -1);

			{
				checkedStates.put(position, true);
				imageAdapter.notifyDataSetChanged();
				updateConfirmButton();
			}
		}
		//拍照返回
		if(requestCode == CAMERA_REQUEST_CODE && cameraFile.exists() && cameraFile.isFile()){
			Intent mIntent = new Intent();
			ArrayList<ChoosePicBean> checkedData = new ArrayList<ChoosePicBean>();
			ChoosePicBean chooeseImage = new ChoosePicBean();
			chooeseImage.setPath(cameraFile.getAbsolutePath());
			chooeseImage.setChecked(true);
			checkedData.add(chooeseImage);
			mIntent.putParcelableArrayListExtra("result", checkedData);
			// Result 11 returns a one-element "result" list with the photo checked; the gallery
			// selection is not included.
			setResult(11, mIntent);
			finish();
		}else{
			updatePreviewButton();
			updateConfirmButton();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// An expanded panel absorbs the back key and collapses instead of leaving the screen.
			if (panel.isPanelExpanded()) {
				panel.collapsePanel();
				return true;
			}
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String tempName = folders.get(position).getName();

		// Tapping the folder already shown only closes the panel.
		if (folderName.equals(tempName)) {
			panel.collapsePanel();
		} else {

			folderName = tempName;
			// The existing list is emptied and refilled in place rather than replaced.
			imagePaths.clear();
			ArrayList<String> paths = (ArrayList<String>) imagesByFolder
					.get(folderName);
			for (String path : paths) {
				imagePaths.add(path);
			}
			LogUtils.logMessage("foldername" + folderName + paths.size());
			refreshCheckedStates();
			imageAdapter.notifyDataSetChanged();
			// Both indexes take the tapped position: one drives the check mark, the other tags
			// newly added beans.
			currentFolderIndex = position;
			setConfirmText("选择", maxSelect, selectedImages.size());
			pickedFolderIndex = position;
			panel.collapsePanel();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Clearing the shared statics lets the next opening start with no folders, images or
		// selection.
		folders.clear();
		imagesByFolder.clear();
		currentFolderIndex = -1;
		selectedImages.clear();
	}

}
