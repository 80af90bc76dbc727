/*
 * Hot-topic list with pull-to-refresh. loadTopics submits a query to a thread pool and turns its
 * result into a stream of topics. Each topic is mapped through TopicFollowMapper, and the results
 * are grouped into batches of 10 and delivered on the main thread to TopicLoadSubscriber, which
 * works with the shared topics list and adapter. The refresh listener and the subscriber hold this
 * activity.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.ParseTopic;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotTopicActivity extends BaseActivity {


	private TitleBarView titleBar;
	SwipeRefreshListView listView;
	private ArrayList<ParseTopic> topics;
	HotTopicListAdapter adapter ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hottopic);
		
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle("热门话题");
		titleBar.setOnLeftClickListener(new HotTopicBackListener(this));
		listView= (SwipeRefreshListView) findViewById(R.id.listview);
		

		listView.setOnRefreshListener(new HotTopicRefreshListener(this));
		listView.setAdapter(adapter=new HotTopicListAdapter(this, this, topics=new ArrayList<ParseTopic>()));
		loadTopics();
	}
	boolean loading;
	/**
	 * Paging state that the query and its callbacks share with this activity; pageSize matches the
	 * batch size of 10 used in loadTopics.
	 */
	int page=0,pageSize=10;
	final void loadTopics(){
		// The loading flag is set here, and any call made while it is still true is skipped, so
		// loads never overlap.
		if (!loading) {
			loading=true;
			// A new cached thread pool is created on every load. The Observable waits on the
			// Future on an io thread, so the main thread is never blocked.
			Observable.from(Executors.newCachedThreadPool().submit(new TopicQueryCallable(this))).flatMap(new TopicListFlattener(this)).map(new TopicFollowMapper(this))
			.buffer(10).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TopicLoadSubscriber(this));
		}
	}
	
}
