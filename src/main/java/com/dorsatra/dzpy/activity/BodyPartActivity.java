/*
 * Shows one body region passed in the "data" extra: its name as title and label, a left list of
 * its sub-parts, and a right list for symptoms. loadBody requests "body/<id>" and BodyPartCallback
 * handles the reply. The "type" and "isMan" extras, defaulting to 0 and true, are stored for other
 * code in this class.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.BodyResult;
import com.dorsatra.dzpy.model.PartSymptomAndIllResult;
import com.dorsatra.dzpy.utils.ApiClient;
import com.dorsatra.dzpy.widget.TitleBarView;

import java.util.List;

public class BodyPartActivity extends BaseActivity {

	BodyResult.ResultsEntity bodyResult;

	int selectedIndex;
	BaseAdapter  leftAdapter;
	ListView rightList;
	BodyPartSymptomAdapter detailAdapter;

	TextView nameText;
	private ImageView bodyImage;
	private ListView leftList;
	List<BodyResult.ResultsEntity.NextBodyEntity> nextBodies;
	List<PartSymptomAndIllResult.ResultsEntity.CommonEntity> commonSymptoms;
	/**
	 * -1 means no row is checked yet.
	 */
	int checkedPosition=-1;
	private boolean isMan=true;
    int partType;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_body_part);

		// The "data" extra must be present; getExtras() and the cast have no fallback.
		bodyResult = (BodyResult.ResultsEntity) getIntent().getExtras().get("data");
		nextBodies = bodyResult.getNext_body();
        partType = getIntent().getIntExtra("type", 0);
        isMan=getIntent().getBooleanExtra("isMan",true);

		initViews();

	}

	private void initViews() {
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle(bodyResult.getName());
		titleBar.setOnLeftClickListener(new BodyPartBackListener(this));

		nameText = (TextView) findViewById(R.id.name);
		bodyImage = (ImageView) findViewById(R.id.body_image);

		leftList = (ListView) findViewById(R.id.left_list);
		rightList = (ListView) findViewById(R.id.right_list);

		leftList.setOnItemClickListener(new BodyItemClickListener(this));
		rightList.setOnItemClickListener(new SymptomItemClickListener(this));

		// The left list is filled from the region's next_body entries read in onCreate.
		leftAdapter = new BodyPartAdapter(this, getApplication(), nextBodies);
		leftList.setAdapter(leftAdapter);

		// The first load uses the passed region's id; loadBody can be called again with a sub-part
		// id.
		loadBody(bodyResult.getId());
		nameText.setText(bodyResult.getName());
		// Tapping the region name is handled by ResetBodyClickListener.
		nameText.setOnClickListener(new ResetBodyClickListener(this));

	}

	void loadBody(int bodyId) {
		// For example, id 12 requests the path "body/12".
		ApiClient.getInstance().request("body/" + bodyId, new BodyPartCallback(this));
	}

}
