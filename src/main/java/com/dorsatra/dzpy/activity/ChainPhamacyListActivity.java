/*
 * Lists the pharmacies of the chain brand passed as "object", ten per page and newest first.
 * loadPharmacies builds the Parse query, runs it on a one-off thread pool and sends the results
 * through an RxJava chain whose actions run on the main thread. The refresh and load-more
 * listeners receive this activity and share the pageIndex and loading fields with it.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.ChainBrandModel;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChainPhamacyListActivity extends BaseActivity {

	SwipeRefreshListView pharmacyList;
	private ArrayList<PharmacyItem> pharmacies;
	PharmacyListAdapter listAdapter;
	int pageIndex = 0;
	private int pageSize = 10;
	private ChainBrandModel chainBrand;
	/**
	 * Set when a load starts; while it stays set, further calls to loadPharmacies return at once.
	 */
	boolean loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chain_pharmacy_list);

		pharmacies = new ArrayList<PharmacyItem>();
		pharmacyList = (SwipeRefreshListView) findViewById(R.id.chain_listview);
		pharmacyList.setAdapter(listAdapter=new PharmacyListAdapter(this, this, pharmacies));
		chainBrand = (ChainBrandModel) getIntent().getParcelableExtra("object");

		TitleBarView title = (TitleBarView) findViewById(R.id.title_bar);
		title.setTitle("全部药店");

		pharmacyList.setOnRefreshListener(new PharmacyListRefreshListener(this));
		pharmacyList.setOnLoadMoreListener(new PharmacyListLoadMoreListener(this));
		title.setOnLeftClickListener(new PharmacyListCloseListener(this));

		loadPharmacies();
	}

	final void loadPharmacies() {
		if (loading) {
			return;
		}
		loading = true;
		pharmacyList.setRefreshing(true);

		// 第一步，在UI线程构建好QUERY
		final ParseQuery<PharmacyItem> query = new ParseQuery<PharmacyItem>(
				"PYPharmacy");
		query.include("chainBrand");
		query.include("acitivitis");
		query.orderByDescending("createdAt");
		query.setLimit(pageSize);
		// pageIndex 1 skips 10 rows and returns rows 11 to 20.
		query.setSkip(pageIndex * pageSize);
		query.whereEqualTo("chainBrand", ParseObject.createWithoutData(
				"PYChainBrand", chainBrand.getObjectId()));

		// 第二步，新建线程进行网络请求，并做类型转换，最终提交给主线程
		final ExecutorService exec = Executors.newCachedThreadPool();
		// Observable.from wraps the Future, so subscribeOn(io) moves the blocking wait for the
		// query off the main thread. buffer(10) groups the mapped items into lists of up to 10, so
		// a full page reaches the load action as one list and a shorter last page arrives when the
		// stream completes.
		Observable.from(exec.submit(new PharmacyListQueryCallable(this,query)))
				.flatMap(new PharmacyListToObservableFunc(this))
				.map(new PharmacyCountFunc(this))
				.buffer(10)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new PharmacyListLoadAction(this),new PharmacyListErrorAction(this),new PharmacyListCompleteAction(this) );
		// shutdown stops the pool from taking new tasks but lets the submitted query run to the
		// end.
		exec.shutdown();

	}

}
