/*
 * Builds the search landing screen with two chip rows: hot keywords fetched from the Parse class
 * "PYHotSearch" and recent searches stored locally with LitePal. onCreateView must run first,
 * because it binds the two FlowLayouts and the clear button that the loaders write into.
 * onActivityCreated then starts the background hot-search query and loads history synchronously.
 * hotSearchLayout and hotSearchList are package-visible so that HotSearchCallback can refill them,
 * and loadHistory is public so that the clear and chip listeners can call back into it.
 */
package com.dorsatra.dzpy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.OverseaSearchHistoryModel;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.FlowLayout;
import com.dorsatra.dzpy.widget.StrokeColorText;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class OverseaSearchMainFrag extends BaseFragment {

    FlowLayout hotSearchLayout;
    private FlowLayout historyLayout;
    private List<OverseaSearchHistoryModel> historyModels;
    private View clearHistoryButton;

    List<ParseObject> hotSearchList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shopping_search_main_frag, null);
        hotSearchLayout = (FlowLayout) rootView.findViewById(R.id.hot_search_layout);
        historyLayout = (FlowLayout) rootView.findViewById(R.id.list);
        clearHistoryButton = rootView.findViewById(R.id.delete_history);
        clearHistoryButton.setOnClickListener(new ClearHistoryClickListener(this));
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadHotSearch();
        loadHistory("1");
    }

    /**
     * Reads up to ten history rows whose type column equals the given value, newest first by time.
     * It then replaces every chip in historyLayout with one chip per row, in that order. An empty
     * result leaves the row with no chips.
     */
    public void loadHistory(String type){
        historyModels = DataSupport.
                where("type = ?", type).
                order("time desc").
                limit(10).
                find(OverseaSearchHistoryModel.class);
        historyLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (final OverseaSearchHistoryModel model : historyModels){
            LinearLayout v = (LinearLayout) inflater.inflate(R.layout.item_search_history, null);
            v.findViewById(R.id.delete).setVisibility(View.GONE);
            StrokeColorText name = (StrokeColorText)v.findViewById(R.id.name);
            name.setText(model.getName());
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = UiHelper.getInstance().dpToPx(context, 8f);
            name.setOnClickListener(new HistoryChipClickListener(this, model));
            historyLayout.addView(v, params);
        }
    }

    private void loadHotSearch(){
        // Asks for up to 15 hot keywords of type "shopping", newest createdAt first; the results
        // are handled in HotSearchCallback.
        ParseQuery<ParseObject> query = new ParseQuery<>("PYHotSearch");
        query.setLimit(15);
        query.whereEqualTo("type", "shopping");
        query.addDescendingOrder("createdAt");
        query.findInBackground(new HotSearchCallback(this));
    }
}
