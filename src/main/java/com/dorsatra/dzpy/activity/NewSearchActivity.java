/*
 * Searches symptoms or illnesses, with the current mode kept in searchType. Each mode has its own
 * hot-tag cloud and its own saved history. The intent's "type" extra sets the mode: 400 starts in
 * illness mode and any other value in symptom mode. A launch with 200 or 400 also locks the mode
 * switcher and makes a picked entry return to the caller instead of opening a detail page. Hot
 * tags come from ApiClient through HotSymptomCallback into showHotTags, history comes from the
 * local LitePal store in loadHistory, and typing goes to SearchInputListener.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.HotSymptomResult;
import com.dorsatra.dzpy.model.NewSearchResult;
import com.dorsatra.dzpy.model.SearchHistoryModel;
import com.dorsatra.dzpy.utils.ApiClient;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.FlowLayout;
import com.dorsatra.dzpy.widget.GuideView;
import com.dorsatra.dzpy.widget.GuidePosition;
import com.dorsatra.dzpy.widget.StrokeColorText;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class NewSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These two strings are the only values searchType takes. They are also sent to getHotList and
     * used to filter history rows.
     */
    private final String symptomType = "symptom";
    private final String illType = "ill";
    AutoCompleteTextView searchInput;
    String keyword;
    Handler handler = new Handler();
    boolean firstLaunch = true;
    String searchType = "symptom";
    View clearButton;
    /**
     * Starts as an empty, non-null list.
     */
    List<NewSearchResult.ResultsEntity> searchResults = new ArrayList<>();
    /**
     * loadHot reads hotSymptoms and hotIlls as caches, but this class never assigns them.
     */
    List<HotSymptomResult.ResultsEntity> hotSymptoms;
    List<SearchHistoryModel> searchHistory;
    List<HotSymptomResult.ResultsEntity> hotIlls;
    private SearchHistoryAdapter historyAdapter;
    private ListView historyList;
    private TextView typeText;
    private PopupWindow popup;
    private TextView hotTitleText;
    private FlowLayout flowLayout;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_search);
        typeText = (TextView) findViewById(R.id.typeText);
        hotTitleText = (TextView) findViewById(R.id.hotTitleText);
        historyList = (ListView) findViewById(R.id.listView);
        flowLayout = (FlowLayout) findViewById(R.id.flowLayout);
        findViewById(R.id.cancelButton).setOnClickListener(this);

        clearButton = findViewById(R.id.clearButton);
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(this);
        searchInput = (AutoCompleteTextView) findViewById(R.id.inputText);

        typeText.setOnClickListener(this);

        String value = getIntent().getStringExtra("value");
        // Without the extra the value is -1, which gives symptom mode with the switcher enabled.
        int type = getIntent().getIntExtra("type", -1);
        if (type == 400) {
            searchType = illType;
            hotTitleText.setText("热门疾病");
            typeText.setText("疾病");
            loadHot(searchType);
            loadHistory(searchType);
        } else {
            searchType = symptomType;
            typeText.setText("症状");
            hotTitleText.setText("热门症状");
            loadHot(searchType);
            loadHistory(searchType);
        }

        // The prefill is set before the TextWatcher is attached, so it does not trigger
        // SearchInputListener. The cursor is placed after the last character.
        if (!TextUtils.isEmpty(value)) {
            searchInput.setText(value);
            searchInput.setSelection(value.length());
        }

        SearchInputListener textWatcher = new SearchInputListener(this);
        searchInput.addTextChangedListener(textWatcher);

        findViewById(R.id.clearHistoryButton).setOnClickListener(new ClearSearchHistoryClickListener(this));

        // Handles taps on the dropdown suggestions of the AutoCompleteTextView.
        searchInput.setOnItemClickListener(new SearchResultItemClickListener(this));

        showGuide();
    }

    /**
     * Routes a chosen entry by mode and launch type. For example, in symptom mode after a launch
     * with type 200, the caller gets result code 200 with "id" and "value" and this screen
     * finishes. Any other launch in symptom mode opens DiagnoseActivity with the same two extras.
     */
    void openResult(NewSearchResult.ResultsEntity entity) {
        if (searchType.equals(illType)) {
            if (getIntent().getIntExtra("type", -1) == 400) {
                Intent data = new Intent();
                data.putExtra("id", entity.getId());
                data.putExtra("value", entity.getName());
                // The result code is the literal 200, not RESULT_OK.
                setResult(200, data);
                finish();
            } else {
                // IllActivity reads the illness id from "value" and its name from "name".
                Intent intent = new Intent(getActivity(), IllActivity.class);
                intent.putExtra("value", entity.getId());
                intent.putExtra("name", entity.getName());
                startActivity(intent);
            }
        } else if (searchType.equals(symptomType)) {
            if (getIntent().getIntExtra("type", -1) == 200) {
                Intent data = new Intent();
                data.putExtra("id", entity.getId());
                data.putExtra("value", entity.getName());
                setResult(200, data);
                finish();
            } else {
                Intent intent = new Intent(getActivity(), DiagnoseActivity.class);
                intent.putExtra("id", entity.getId());
                intent.putExtra("value", entity.getName());
                startActivity(intent);
            }
        }
    }

    private void showGuide() {
        // The flag defaults to false and is unboxed by the cast, so the stored value for this key
        // must be a Boolean.
        Boolean shown = (Boolean) SharedPrefsUtils.getValue(this, "NewSearchActivity",
                false);
        if (!shown) {

            // The keyboard is raised only on the run that shows the guide.
            UiHelper.getInstance().showKeyboardSoon(searchInput);

            GuideView mGuideView = new GuideView(this);
            // Points the guide image at typeText, the mode switcher, and places it to its right.
            mGuideView.show(this, typeText, R.drawable.guide_switch_type, 0.6f, GuidePosition.RIGHT, 0, 0);
            // The flag is written as soon as the guide is shown, so it appears once until the
            // preference is cleared.
            SharedPrefsUtils.putValue(this, "NewSearchActivity", true);
        }
    }

    /**
     * Shows the cached list when the checked list is non-empty, otherwise requests the tags from
     * the server for this type.
     */
    private void loadHot(String type) {
        if (type.equals(illType)) {
            if (hotSymptoms != null && hotSymptoms.size() != 0) {
                showHotTags(hotSymptoms);
            } else {
                requestHot(type);
            }
        } else {
            if (hotIlls != null && hotIlls.size() != 0) {
                showHotTags(hotIlls);
            } else {
                requestHot(type);
            }
        }
    }

    private void requestHot(String type) {
        // The callback is given the type, so it knows which mode the response belongs to.
        ApiClient.getInstance().getHotList(type, new HotSymptomCallback(this, type));
    }

    void showHotTags(List<HotSymptomResult.ResultsEntity> symptoms) {
        // Caps the cloud at 28 tags; a list of 40 shows only its first 28. subList returns a view,
        // so the caller's list is not changed.
        if (symptoms.size() > 28) {
            symptoms = symptoms.subList(0, 28);
        }

        // Clears the old tags first so that switching modes does not stack two clouds.
        flowLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        for (HotSymptomResult.ResultsEntity symptom : symptoms) {
            LinearLayout root = (LinearLayout) inflater.inflate(R.layout.include_search_history_item,
                    null);
            // Reuses the history item layout with its star image hidden.
            root.findViewById(R.id.starImage).setVisibility(View.GONE);
            StrokeColorText label = (StrokeColorText) root.findViewById(R.id.labelText);
            label.setText(symptom.getName());
            // The 8dp left margin separates adjacent tags.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = UiHelper.getInstance().dpToPx(getApplication(), 8.0f);
            // Each tag's click listener carries its own entity.
            label.setOnClickListener(new HotSymptomClickListener(this, symptom));
            flowLayout.addView(root, params);
        }
    }

    final void loadHistory(String type) {

        // Loads at most 10 rows of this type, newest time first. An empty store gives an empty
        // list.
        searchHistory = DataSupport.where("type = ?", type).order("time desc").limit(10).find(
                SearchHistoryModel.class);


        // Both branches build a new adapter over the freshly loaded list and set it on the
        // ListView.
        if (historyAdapter == null) {
            historyAdapter = new SearchHistoryAdapter(this, getApplication(), searchHistory);
            historyList.setAdapter(historyAdapter);
        } else {
            historyAdapter = new SearchHistoryAdapter(this, getApplication(), searchHistory);
            historyList.setAdapter(historyAdapter);
        }
        // The listener is recreated with the type so that history taps use the mode just loaded.
        historyList.setOnItemClickListener(new SearchHistoryClickListener(this, type));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.clearButton:
                searchInput.setText("");
                break;
            case R.id.cancelButton:
                // The keyboard is hidden first, and finish is posted 100 ms later on a new Handler
                // on the main thread.
                UiHelper.getInstance().hideKeyboard(searchInput);
                new Handler().postDelayed(new FinishActivityRunnable(this), 100);
                break;
            case R.id.typeText:
                // The switcher works only when the screen was not opened to pick a result. The
                // popup is created on first use, reused afterwards, and dropped down under
                // typeText.
                if (getIntent().getIntExtra("type", -1) != 200 && getIntent().getIntExtra("type", -1) != 400) {
                    if (popup == null) {
                        popup = UiHelper.getInstance().createSmallPopupMenu(this);
                    }
                    popup.showAsDropDown(v);
                }
                break;
            // Switching type reloads the hot tags and history for the new type and closes the
            // popup if it is open. The reported event value is 1 for symptom and 2 for illness.
            // The popup's rows (pop_menu_small): menu_add_friend is 症状, menu_add_group_chat 疾病.
            case R.id.menu_add_friend:
                // Switching modes reloads both the hot tags and the history, so the cloud and list
                // always match searchType.
                searchType = symptomType;
                typeText.setText("症状");
                hotTitleText.setText("热门症状");
                loadHot(symptomType);
                loadHistory(symptomType);
                CommonUtils.reportEvent(this, "diagnose_search_change", null, 1);
                if (popup != null) {
                    popup.dismiss();
                }
                break;
            case R.id.menu_add_group_chat:
                CommonUtils.reportEvent(this, "diagnose_search_change", null, 2);
                searchType = illType;
                loadHot(illType);
                loadHistory(illType);
                typeText.setText("疾病");
                hotTitleText.setText("热门疾病");
                if (popup != null) {
                    popup.dismiss();
                }
                break;
        }
    }

    /**
     * Uses the same routing as the entity overload, taking the display term and id directly. For
     * example, illness mode outside a 400 launch opens IllActivity with the id under "value" and
     * the term under "name".
     */
    void openResult(String term, int id) {
        if (searchType.equals(illType)) {
            if (getIntent().getIntExtra("type", -1) == 400) {
                Intent data = new Intent();
                data.putExtra("id", id);
                data.putExtra("value", term);
                setResult(200, data);
                finish();
            } else {
                // IllActivity reads the illness id from "value" and its name from "name".
                Intent intent = new Intent(getActivity(), IllActivity.class);
                intent.putExtra("value", id);
                intent.putExtra("name", term);
                startActivity(intent);
            }
        } else if (searchType.equals(symptomType)) {
            if (getIntent().getIntExtra("type", -1) == 200) {
                Intent data = new Intent();
                data.putExtra("id", id);
                data.putExtra("value", term);
                setResult(200, data);
                finish();
            } else {
                Intent intent = new Intent(getActivity(), DiagnoseActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("value", term);
                startActivity(intent);
            }
        }
    }
}
