/*
 * Shows a fixed-height list of article items, each with a title, a count, a coloured name label
 * and an image; tapping a row opens the article's detail screen. The articles come through
 * setArticles. If it is called before the view exists, the list is only stored and onCreateView
 * hands it to the adapter. If it is called afterwards, a new adapter is built and attached.
 */
package com.dorsatra.dzpy.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.KnowDetailActivity;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.ArticleItem;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.widget.StrokeColorText;

import java.util.List;

public class HomeNewsFragment extends BaseFragment {

    private List<ArticleItem> articles;//新闻列表
    private ListView listView;
    private MyAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home,null);
        listView = (ListView) view.findViewById(R.id.articleListView);
        // The list is fixed at 225dp, converted to pixels for the current screen.
        listView.getLayoutParams().height = UiHelper.getInstance()
                .dpToPx(context, 225.0F);
        adapter = new MyAdapter(context,articles);
        listView.setAdapter(adapter);
        return view;
    }

    /**
     * Before onCreateView the adapter is null, so only the field is set. After it, a new adapter
     * is created so the list shows the new articles.
     */
    public void setArticles(List<ArticleItem> articles){
        this.articles = articles;
        if (adapter != null){
            adapter = new MyAdapter(context,articles);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    class MyAdapter extends BaseListAdapter<ArticleItem> {
        public MyAdapter(Context context, List<ArticleItem> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ArticleItem articleItem = data.get(position);
            View contentView = convertView;
            if (contentView == null) {
                contentView = LayoutInflater.from(context).inflate(
                        R.layout.part_item_artcle, null, false);
            }
            TextView content = (TextView)ViewCache.findCachedView(contentView, R.id.articleTitle);
            content.setText(articleItem.getTitle());
            TextView newsCount = (TextView) ViewCache.findCachedView(contentView,R.id.newsCount);
            // Concatenating with "" passes a string, so the count is not taken as a resource id by
            // the int setText overload.
            newsCount.setText(""+articleItem.getCount());
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KnowDetailActivity.launch(HomeNewsFragment.this.getActivity(),articleItem);
                }
            });
            View line = ViewCache.findCachedView(contentView,R.id.splitLine);
            // Only the row at position 2 hides its divider. The visibility is set in both branches
            // because recycled rows keep their old state.
            if (position == 2){
                //隐藏分割线
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            StrokeColorText nameText = (StrokeColorText)ViewCache.findCachedView(contentView, R.id.nameText);
            // Color.parseColor throws IllegalArgumentException when the colour string cannot be
            // parsed.
            nameText.setColor(Color.parseColor(articleItem.getColor()));
            nameText.setText(articleItem.getName());

            ImageView imageView = (ImageView) ViewCache.findCachedView(contentView,R.id.articleImage);
            ImageUtils.displayStoredImage(articleItem.getImg(),imageView,true);

            return contentView;
        }
    }
}
