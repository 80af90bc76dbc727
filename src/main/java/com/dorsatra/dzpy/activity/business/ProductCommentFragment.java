/*
 * Shows a product's comments, newest first, in a pull-to-refresh list that loads ten at a time.
 * onCreateView builds the list, an empty-state view, a bottom spacer and an empty adapter.
 * loadComments runs the Parse query, and CommentsCallback fills the adapter and advances page.
 * Refresh resets page to 0, load-more calls loadComments again, and the loading flag keeps a
 * single query in flight.
 */
package com.dorsatra.dzpy.activity.business;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.AnimatedFragment;
import com.dorsatra.dzpy.model.ProductCommentItem;
import com.dorsatra.dzpy.model.ProductItem;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseQuery;

import java.util.ArrayList;

public class ProductCommentFragment extends AnimatedFragment {

	/**
	 * This must be set through setProductId before onActivityCreated starts the first load,
	 * because the query filters on it.
	 */
	private String productId;

	private final int pageSize = 10;

	SwipeRefreshListView commentList;

	com.dorsatra.dzpy.adapter.ProductCommentAdapter commentAdapter;

	/**
	 * Set by loadComments and cleared by CommentsCallback. While it is true, further load calls
	 * are ignored.
	 */
	boolean loading;
	
	/**
	 * The number of pages already loaded. At 0, the next result replaces the list instead of
	 * extending it.
	 */
	int page = 0;

	public void setProductId(String productId) {
		this.productId = productId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.pull_refresh_list, null);
		commentList = (SwipeRefreshListView) v.findViewById(R.id.service_list);
		v.findViewById(R.id.divider).setVisibility(View.VISIBLE);
		v.findViewById(R.id.divider).setPadding(0, getResources().getDimensionPixelOffset(R.dimen.group_item_padding), 0, 0);
		View emptyView = View.inflate(context, R.layout.empty_list, null);
		ImageView image = (ImageView) emptyView.findViewById(R.id.empty_image);
		image.setImageResource(R.drawable.no_comment_dark);
		image.getLayoutParams().width = com.dorsatra.dzpy.utils.UiHelper.getInstance()
				.dpToPx(context, 180.0F);
		image.setAdjustViewBounds(true);
		TextView text = (TextView) emptyView.findViewById(R.id.text);
		text.setText("暂无评价信息");
		text.setTextColor(getResources().getColor(R.color.black_40));
		text.setTextSize(14.0F);
		emptyView.findViewById(R.id.action).setVisibility(View.INVISIBLE);
		commentList.setEmptyView(emptyView);
		// A blank footer 1 pixel wide and 45 dp tall leaves space below the last comment.
		View footer = new View(context);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(1, com.dorsatra.dzpy.utils.UiHelper.getInstance().dpToPx(context, 45.0F));
		footer.setLayoutParams(lp);
		commentList.getListView().addFooterView(footer);
		commentList.setOnRefreshListener(new CommentRefreshListener(this));
		commentList.setOnLoadMoreListener(new CommentLoadMoreListener(this));
		commentList.setAdapter(commentAdapter = new com.dorsatra.dzpy.adapter.ProductCommentAdapter(context,
				new ArrayList<ProductCommentItem>()));
		return v;
	}

	final void loadComments() {
		if (!loading) {
			loading = true;
			ParseQuery<ProductCommentItem> query = new ParseQuery<ProductCommentItem> (
					"OPProductComment");
			query.addDescendingOrder("createdAt");
			query.whereEqualTo("product", ProductItem.createWithoutData("OPProduct", productId));
			query.include("user");
			query.include("product");
			query.setLimit(pageSize);
			// Skips the pages already shown. With page 2 and pageSize 10, the query skips 20 and
			// returns comments 21 to 30.
			query.setSkip(page * pageSize);
			query.findInBackground(new CommentsCallback(this));
		}
	}

	@Override
	public boolean shouldAnimate() {
		return super.shouldAnimate();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load happens here, after onCreateView has created the commentList and
		// commentAdapter that the callback uses.
		loadComments();
	}
}
