/*
 * Shows the points rules as a list read from the bundled asset point.json, with a header image
 * above it. The JSON text is read as GBK, parsed by Gson into PointExplainModel items, and passed
 * to PointExplainAdapter. Nothing is fetched from the network.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.PointExplainModel;
import com.dorsatra.dzpy.utils.GsonUtil;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.List;

public class PointExplainActivity extends BaseActivity {

	SwipeRefreshListView listView;
	private List<PointExplainModel> explainItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_swipe_list_view);
		listView = (SwipeRefreshListView) findViewById(R.id.list);
		listView.setOnRefreshListener(new PointExplainRefreshListener(this));
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle("积分说明");
		titleBar.setOnLeftClickListener(new PointExplainBackListener(this));
		loadExplain();
	}

	private void loadExplain() {
		String s = readAsset("point.json");
		// The anonymous TypeToken subclass keeps the generic list type, so Gson builds
		// PointExplainModel objects rather than plain maps.
		Type listType = new PointExplainTypeToken(this).getType();
		explainItems = (List<PointExplainModel>) GsonUtil.fromJson(s, listType);
		listView.setAdapter(new PointExplainAdapter(this, getActivity(), explainItems));
		ImageView header = new ImageView(this);
		ViewGroup.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		header.setAdjustViewBounds(true);
		header.setLayoutParams(params);
		header.setImageResource(R.drawable.point_explain_header);
		listView.getListView().addHeaderView(header);
	}

	private String readAsset(String assetFileName) {
		try {
			InputStream is = getResources().getAssets().open(assetFileName);
			try {
				// The buffer is sized by available(), and a single read fills it. The bytes are
				// then decoded as GBK, so point.json must be saved in that encoding.
				int size = is.available();
				byte[] buffer = new byte[size];
				is.read(buffer);
				return new String(buffer, 0, buffer.length, "GBK");
			} finally {
				is.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

}
