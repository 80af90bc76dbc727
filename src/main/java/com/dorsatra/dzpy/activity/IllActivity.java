/*
 * Shows one illness across four tabs, 常识, 诊断, 治疗 and 药物, backed by the Sense, Prevent, Check and
 * Drug fragments through IllPagerAdapter. The intent supplies the illness id ("value"), a display
 * name and optional main_ill and main_symptom texts, which are kept in public fields. Content is
 * requested from ApiClient at path "ill/<id>" with IllResultCallback, which holds this activity. A
 * back press first goes to DrugFragment, which can use it to leave compare mode.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.fragment.CheckFragment;
import com.dorsatra.dzpy.fragment.DrugFragment;
import com.dorsatra.dzpy.fragment.PreventFragment;
import com.dorsatra.dzpy.fragment.SenseFragment;
import com.dorsatra.dzpy.utils.ApiClient;
import com.dorsatra.dzpy.widget.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class IllActivity extends BaseActivity{

	ViewPager viewPager;
	private TabLayout tabLayout;
	private PagerAdapter pagerAdapter;
	private int illType;
	TitleBarView titleBar;
	public String name;
	public String mainSymptom = "";
	public String mainIll = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ill);

		// A missing extra falls back to 0, so the request path becomes "ill/0"; an extra of 12
		// gives "ill/12".
		illType = getIntent().getIntExtra("value", 0);
		// Empty or missing extras leave mainIll and mainSymptom as "", so they are never null;
		// name, by contrast, may be null.
		if (!TextUtils.isEmpty( getIntent().getStringExtra("main_ill"))) {
			mainIll = getIntent().getStringExtra("main_ill");
		}
		if (!TextUtils.isEmpty( getIntent().getStringExtra("main_symptom"))) {
			mainSymptom = getIntent().getStringExtra("main_symptom");
		}
		name = getIntent().getStringExtra("name");

		tabLayout = (TabLayout) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		//保留全部页面，切换时不重新加载
		viewPager.setOffscreenPageLimit(3);
		titleBar = (TitleBarView) findViewById(R.id.title_bar);

		titleBar.setOnLeftClickListener(new IllBackListener(this));
		loadIllContent();
		// These labels serve both the tabs added below and the adapter's page titles, in the same
		// order as the fragments.
		List<String> list = new ArrayList<String>();
		list.add("常识");
		list.add("诊断");
		list.add("治疗");
		list.add("药物");
		List<Fragment> fragments = new ArrayList<Fragment>();
		senseFragment = new SenseFragment();
		preventFragment = new PreventFragment();
		checkFragment = new CheckFragment();
		drugFragment = new DrugFragment();

		fragments.add(senseFragment);
		fragments.add(preventFragment);
		fragments.add(checkFragment);
		fragments.add(drugFragment);
		tabLayout.addTab(tabLayout.newTab().setText(list.get(0)));
		tabLayout.addTab(tabLayout.newTab().setText(list.get(1)));
		tabLayout.addTab(tabLayout.newTab().setText(list.get(2)));
		tabLayout.addTab(tabLayout.newTab().setText(list.get(3)));

		//页面切换时联动Tab
		TabLayout.TabLayoutOnPageChangeListener pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
		viewPager.addOnPageChangeListener(pageChangeListener);

		pagerAdapter = new IllPagerAdapter(this, getSupportFragmentManager(), fragments, list);
		viewPager.setAdapter(pagerAdapter);

		//TabLayout加载我们的标签，关联到ViewPager
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setTabsFromPagerAdapter(pagerAdapter);

		tabLayout.setOnTabSelectedListener(new IllTabSelectedListener(this));
		
	}
	private void loadIllContent(){
		ApiClient.getInstance().load("ill/" + illType, new IllResultCallback(this));
	}
	SenseFragment senseFragment;
	PreventFragment preventFragment;
	CheckFragment checkFragment;
	DrugFragment drugFragment;
	/**
	 * 药物页未处理返回键时才交给activity处理
	 */
	@Override
	public void onBackPressed(){
		// exitCompareMode returning true means the drug page used the back press, so the activity
		// stays open.
		if (drugFragment == null || !drugFragment.exitCompareMode()) {
			super.onBackPressed();
		}
		return ;
	}
}
