/*
 * Runs a keyword search screen. A submitted keyword opens CategorySearchActivity, is saved to the
 * search history in SharedPrefsUtils, and is written back into the input. Hot keywords come from
 * the Parse class "PYHotSearch", filtered to type "drug" and sorted by "sort", and are handed to
 * SearchKeywordsCallback. When the intent carries a nonzero "type", the result screen is started
 * for a result. Any result it returns is passed on with code 400, and this screen closes.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.SearchCard;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

	private SearchCard cardHotSearch;
	SearchCard cardHistory;
	private LinearLayout clearHistoryButton;

	String pendingKeyword = null;

	private TextView backButton;
	AutoCompleteTextView searchInput;
	ArrayAdapter<String> suggestionAdapter;

	private String currentKeyword;
	/**
	 * startSearch clears this flag after each search starts.
	 */
	boolean searching;
	List<String> historyList = new ArrayList<String>();
	String[] hotKeywords;
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		searchInput = (AutoCompleteTextView) findViewById(R.id.search_input);
		clearHistoryButton = (LinearLayout) findViewById(R.id.search_clear);
		cardHistory = (SearchCard) findViewById(R.id.card_history);
		cardHotSearch = (SearchCard) findViewById(R.id.card_search_hot);
		backButton = (TextView) findViewById(R.id.back_button);
		findViewById(R.id.search_clear).setOnClickListener(this);

		// The "value" extra seeds a search on open. A null or empty value skips it.
		String initSearchKey = getIntent().getStringExtra("value");
		if (!TextUtils.isEmpty(initSearchKey)) {
			// This text is set before the TextWatcher is added further down, so the watcher never
			// sees the initial keyword.
			searchInput.setText(initSearchKey);
			startSearch(initSearchKey);
		}
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		clearHistoryButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		searchInput.setOnItemClickListener(new SearchItemClickListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		loadHotSearches();

		refreshHistory();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		closeSearch();
	}

	/**
	 * Rebuilds the card from the stored history. The card is cleared first so that entries from an
	 * earlier call are not stacked on top of the new ones.
	 */
	private void refreshHistory() {
		cardHotSearch.clearItems();
		cardHotSearch.setAdapter(new SearchSuggestionAdapter(this, getApplication(), SharedPrefsUtils
				.getHistorySearch(getApplication())));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_clear:
			// The stored history is cleared first, so refreshHistory then builds the card from an
			// empty list.
			SharedPrefsUtils.clearHistorySearch(getApplication());
			showToast("清空");
			refreshHistory();
			break;
		case R.id.back_button:
			closeSearch();
			break;
		default:
			break;
		}
	}

	private void closeSearch() {
		// The drop-down is dismissed only while the input is on screen. The soft keyboard is
		// hidden through the input's window token before the activity finishes.
		if (searchInput.isShown()) {
			searchInput.dismissDropDown();
		}
		((InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		finish();
	}

	void startSearch(String cate) {
		// A missing "type" counts as 0, which gives a plain start. Any other value is forwarded
		// and the result is awaited under request code 200.
		if (getIntent().getIntExtra("type", 0) == 0) {
			Intent intent = new Intent(getActivity(), CategorySearchActivity.class);
			intent.putExtra("cate", cate);
			startActivity(intent);
		} else {
			Intent intent = new Intent(getActivity(), CategorySearchActivity.class);
			intent.putExtra("cate", cate);
			intent.putExtra("type", getIntent().getIntExtra("type", 0));
			startActivityForResult(intent, 200);
		}

		UiHelper.getInstance().showKeyboardSoon(searchInput);

		// Saving before refreshHistory makes the new keyword show up in the rebuilt card. Setting
		// the text and selection afterwards leaves the cursor at the end, so "abc" gives selection
		// 3.
		searching = false;
		SharedPrefsUtils.saveHistorySearch(getApplication(), cate);
		refreshHistory();
		searchInput.setText(cate);
		searchInput.setSelection(cate.length());
		currentKeyword = cate;
	}

	public void loadHotSearches() {
		ParseQuery<ParseObject> searchQuery = new ParseQuery<ParseObject>("PYHotSearch");
		searchQuery.whereEqualTo("type", "drug");
		searchQuery.orderByAscending("sort");
		searchQuery.findInBackground(new SearchKeywordsCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The 200 request from startSearch passes this check. With no data only code 400 is set;
		// otherwise the returned intent is passed along too.
		if (requestCode != 0) {
			if (data == null) {
				setResult(400);
			} else {
				setResult(400, data);
			}
			finish();
		}
	}
}
