/*
 * Search screen where a main fragment fills the container at start and any search swaps in a
 * detail fragment for the keyword. Input comes from the search button plus editor-action,
 * suggestion-click and text-change listener objects. Keywords are recorded in a local LitePal
 * table of OverseaSearchHistoryModel rows, one per name.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.fragment.OverseaSearchDetailFrag;
import com.dorsatra.dzpy.fragment.OverseaSearchMainFrag;
import com.dorsatra.dzpy.model.OverseaSearchHistoryModel;
import com.parse.ParseObject;

import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class OverseaSearchActivity extends BaseActivity implements View.OnClickListener {

    Handler handler = new Handler();
    OverseaSearchMainFrag mainFragment;

    private OverseaSearchDetailFrag detailFragment;
    private ArrayList<String> searchHistory = new ArrayList<>();
    ArrayList<ParseObject> searchResults = new ArrayList<>();
    AutoCompleteTextView searchInput;
    ImageView clearButton;
    String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oversea_search);

        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.search_button).setOnClickListener(this);
        searchInput = (AutoCompleteTextView) findViewById(R.id.search_input);
        clearButton = (ImageView) findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);
        mainFragment = new OverseaSearchMainFrag();
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.setOnItemClickListener(new SearchItemClickListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        // The main fragment is added, not replaced, under a tag, as the first content of the
        // container.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, mainFragment, "OverseaSearchMainFrag").commit();

    }

    /**
     * Records the keyword and reloads the history list but does not open results. A name already
     * stored gets its time set to now instead of a second row. A new name is saved with the
     * string's hashCode as its id.
     */
    public void searchFromHistory(String text) {

        searchInput.setText(text);
        this.keyword = text;
        if (DataSupport.where("name = ?", this.keyword).find(OverseaSearchHistoryModel.class).size() > 0) {

            ContentValues contentValues = new ContentValues();
            contentValues.put("time",System.currentTimeMillis());
            DataSupport.updateAll(OverseaSearchHistoryModel.class, contentValues, "name = ?", this.keyword);
        } else {
            new OverseaSearchHistoryModel(this.keyword.hashCode(), this.keyword).save();
        }
        mainFragment.loadHistory("1");
    }

    /**
     * One detail fragment is reused. When it is not showing it replaces the container; when it is,
     * it reloads with the keyword just set.
     */
    private void showDetail(String keyword) {
        if(detailFragment==null){
            detailFragment=new OverseaSearchDetailFrag();
        }
        detailFragment.setKeyword(keyword);
        if(!detailFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, detailFragment, "OverseaSearchDetailFrag").commit();
        }else{
            detailFragment.reload();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.clear_button:
                searchInput.setText("");
                break;
            case R.id.search_button:
                // Trimmed first, so input of only spaces gets the prompt toast instead of a
                // search. This path opens results without recording history.
                String keyword=searchInput.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    showCenterToast("请输入要搜索的商品名称");
                } else {
                    showDetail(keyword);
                }
                break;
        }
    }


    /**
     * Fills the box and records the keyword the same way as searchFromHistory, updating the time
     * of an existing name or saving a new row. It then opens results.
     */
    public void search(String keyword) {
        searchInput.setText(keyword);
        if (DataSupport.where("name = ?", keyword).find(OverseaSearchHistoryModel.class).size() > 0) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("time",System.currentTimeMillis());
            DataSupport.updateAll(OverseaSearchHistoryModel.class, contentValues, "name = ?", keyword);
        } else {
            new OverseaSearchHistoryModel(keyword.hashCode(), keyword).save();
        }
        showDetail(keyword);
    }
}
