/*
 * Drives the app's question-and-answer, drug and self-diagnosis screens through Robolectric
 * against the backend, one user path per test. Each test saves the Parse rows it needs (questions,
 * answers, drugs, reviews, favourites), signs up the account the screens act as, and builds each
 * screen from the Intent the previous screen started, so extras match a real launch. It then
 * clicks views, waits for the backend's replies with settle or settleUntil, and reads back stored
 * rows and shown texts. Shared helpers force a 1080x1920 layout so list rows exist, find a shown
 * TextView by exact text, and climb from it to the row that holds it. Random suffixes keep rows
 * from other runs from matching.
 */
package com.dorsatra.dzpy.drug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.dorsatra.dzpy.AppTestBase;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.AnswerDetailActivity;
import com.dorsatra.dzpy.activity.AskCommitActivity;
import com.dorsatra.dzpy.model.QuestionItem;
import com.dorsatra.dzpy.widget.StrokeColorText;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.view.ViewPager;
import android.widget.AdapterView;

import com.dorsatra.dzpy.activity.BodyPartActivity;
import com.dorsatra.dzpy.activity.CategorySearchActivity;
import com.dorsatra.dzpy.activity.CommentListActivity;
import com.dorsatra.dzpy.activity.DiagnoseActivity;
import com.dorsatra.dzpy.activity.IllActivity;
import com.dorsatra.dzpy.activity.KnowDetailActivity;
import com.dorsatra.dzpy.model.ArticleItem;
import com.dorsatra.dzpy.activity.KnowPagerActivity;
import com.dorsatra.dzpy.activity.NewSearchActivity;
import com.dorsatra.dzpy.model.SearchHistoryModel;

import org.litepal.crud.DataSupport;
import com.dorsatra.dzpy.activity.PeopleGuideActivity;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.activity.CommitEvaluateActivity;
import com.dorsatra.dzpy.activity.DrugDetailActivity;
import com.dorsatra.dzpy.activity.HistoryActivity;
import com.dorsatra.dzpy.activity.SearchActivity;
import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.GridView;

import com.dorsatra.dzpy.activity.CategoryBarActivity;
import com.dorsatra.dzpy.activity.CollectActivity;
import com.dorsatra.dzpy.activity.CommentActivity;
import com.dorsatra.dzpy.activity.CompareActivity;
import com.dorsatra.dzpy.activity.CureSelfActivity;
import com.dorsatra.dzpy.activity.ErrorReportActivity;
import com.dorsatra.dzpy.activity.IllCauseIntroActivity;
import com.dorsatra.dzpy.activity.IntroductionsActivity;
import com.dorsatra.dzpy.activity.MyFavoriteActivity;
import com.dorsatra.dzpy.activity.RecommendActivity;
import com.dorsatra.dzpy.activity.ReplyActivity;
import com.dorsatra.dzpy.fragment.MyFavoriteDrugFrag;
import com.dorsatra.dzpy.fragment.MyFragment;
import android.support.v4.app.FragmentActivity;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Questions and answers (QA-*), drugs (DRUG-*) and self-diagnosis / health knowledge (DIAG-*) as
 * a user reaches them, against the local backend.
 */
public class DrugQaJobsTest extends AppTestBase {

    /** The title bar's right text ("提交", "发布" ...): its click sits on the text's wrapper. */
    private static void clickTitleRight(Activity activity) {
        ((View) activity.findViewById(R.id.tv_txt).getParent()).performClick();
    }

    // QA-03: a reward over the balance (0 points) is refused and not kept; the picked illness is saved
    @Test
    public void askQuestionSavesItAndFinishesWithTheResultTheFeedWaitsFor() throws Exception {
        // The account signed up last is the one the screens act as; the stored question's user and
        // the point balance read at the end both refer to it.
        ParseUser user = signUpNewUser("secret1");
        // setup() runs create, start and resume, so the views exist before the clicks below.
        AskCommitActivity ask = Robolectric.buildActivity(AskCommitActivity.class).setup().get();
        // The click is handled by the row's inner title view, not by the row itself; it opens the
        // reward dialog, fetched next as the latest dialog.
        ask.findViewById(R.id.symptom_tip).findViewById(R.id.title).performClick();
        Dialog coin = ShadowDialog.getLatestDialog();
        ((EditText) coin.findViewById(R.id.coin_choose_edit)).setText("30");
        // A fresh account holds 0 points (asserted at the end), so 30 is over the balance and is
        // refused.
        coin.findViewById(R.id.coin_choose_confirm).performClick();
        assertEquals("超过现有最大积分！", ShadowToast.getTextOfLatestToast());
        // A refusal leaves the dialog open, as the next test checks, so it is closed here by hand
        // before the illness row is used.
        coin.dismiss();
        // The illness row starts the picker for a result; instead of running that screen, the test
        // answers it with the id and name the picker would return.
        ask.findViewById(R.id.value_tip).findViewById(R.id.title).performClick();
        // what the illness search (type 400) returns for 感冒
        Shadows.shadowOf(ask).receiveResult(Shadows.shadowOf(ask).getNextStartedActivityForResult().intent, 200,
                new Intent().putExtra("id", 1).putExtra("value", "感冒"));
        ((EditText) ask.findViewById(R.id.content)).setText("头痛三天了，吃什么药好？");
        // Submitting uses the title bar's right text; settle lets the save finish before the
        // backend is queried.
        clickTitleRight(ask);
        settle();

        // include("ill") fetches the pointed illness along with the question, so getString("name")
        // below can read it.
        List<QuestionItem> mine = QuestionItem.getQuery().whereEqualTo("user", user).include("ill").find();
        assertEquals(1, mine.size());
        assertEquals("头痛三天了，吃什么药好？", mine.get(0).getContent());
        // The refused 30 was not kept, so the question carries no reward.
        assertEquals(0, mine.get(0).getInt("coin"));
        assertEquals("感冒", mine.get(0).getParseObject("ill").getString("name"));
        // Nothing was charged: with no reward and no pin, the balance stays at 0.
        assertEquals(0, ParseUser.getQuery().get(user.getObjectId()).getInt("point"));
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isFinishing());
        // The feed reads result code 200, so the screen must finish with it.
        assertEquals(200, Shadows.shadowOf(ask).getResultCode());
    }

    // QA-03: a reward that is not a whole number is refused with a message; the dialog stays open
    @Test
    public void aRewardThatIsNotAWholeNumberIsRefused() throws Exception {
        // A fresh account is enough here; the check happens before any balance matters.
        signUpNewUser("secret1");
        AskCommitActivity ask = Robolectric.buildActivity(AskCommitActivity.class).setup().get();
        ask.findViewById(R.id.symptom_tip).findViewById(R.id.title).performClick();
        Dialog coin = ShadowDialog.getLatestDialog();
        ((EditText) coin.findViewById(R.id.coin_choose_edit)).setText("5.5");
        coin.findViewById(R.id.coin_choose_confirm).performClick();
        // "5.5" does not parse as a whole number, so it is refused with its own message, different
        // from the over-balance one.
        assertEquals("请输入有效的积分！", ShadowToast.getTextOfLatestToast());
        // The dialog stays up so the user can correct the value.
        assertTrue(coin.isShowing());
    }

    // QA-03: a question pinned with no reward costs the pin's 500 points
    @Test
    public void pinnedQuestionWithoutRewardCostsTheFiveHundredPointsOfThePin() throws Exception {
        ParseUser user = signUpNewUser("secret1");
        // The balance is saved to the backend before the screen opens, so the screen works from
        // 600 points.
        user.put("point", 600);
        user.save();
        AskCommitActivity ask = Robolectric.buildActivity(AskCommitActivity.class).setup().get();
        // Like the reward row, the options row takes its click on its inner title view.
        ask.findViewById(R.id.color_tip).findViewById(R.id.title).performClick();
        // findText searches the whole window, so the 置顶 option is found wherever it is shown.
        findText(ask.getWindow().getDecorView(), "置顶").performClick();
        ((EditText) ask.findViewById(R.id.content)).setText("胃疼两天了，怎么办？");
        clickTitleRight(ask);
        settle();

        List<QuestionItem> mine = QuestionItem.getQuery().whereEqualTo("user", user).find();
        assertEquals(1, mine.size());
        assertTrue(mine.get(0).isTop());
        // 600 minus the pin's 500 leaves 100; no reward was set, so nothing more is taken.
        assertEquals(100, ParseUser.getQuery().get(user.getObjectId()).getInt("point"));
    }

    /** A question by a fresh user, saved as AskCommitActivity saves one. */
    private static QuestionItem saveQuestion(ParseUser asker, String content) throws Exception {
        // Only user and content are set; save blocks until the row is stored, so the object id
        // exists for later queries and intents.
        QuestionItem question = QuestionItem.createItem();
        question.setUser(asker);
        question.setContent(content);
        question.save();
        return question;
    }

    /** Opens the question as its rows do (AnswerDetailActivity.start from a screen), and lets it load. */
    private static AnswerDetailActivity openQuestion(QuestionItem question) {
        // A bare Activity acts as the caller, so the Intent that start() sends can be read from
        // its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AnswerDetailActivity.start(caller, question);
        Intent started = Shadows.shadowOf(caller).getNextStartedActivity();
        // Building the detail screen from that captured Intent gives it the same extras a real
        // launch would.
        AnswerDetailActivity detail = Robolectric.buildActivity(AnswerDetailActivity.class, started).setup().get();
        // settle lets the question and its answers load before callers read the screen.
        settle();
        return detail;
    }

    // QA-04, QA-05
    @Test
    public void answeringAQuestionSavesTheAnswerAndCountsIt() throws Exception {
        // The asker signs up first; the second sign-up below makes the answerer the acting user,
        // so the answer is saved under them.
        QuestionItem question = saveQuestion(signUpNewUser("secret1"), "孩子发烧怎么办");
        ParseUser answerer = signUpNewUser("secret2");
        AnswerDetailActivity detail = openQuestion(question);
        // Before any answer the screen shows a count of zero.
        assertEquals("0人回答", ((TextView) detail.findViewById(R.id.talkCount)).getText().toString());

        ((EditText) detail.findViewById(R.id.inputView)).setText("多喝水，物理降温");
        detail.findViewById(R.id.submitButton).performClick();
        settle();

        // Answers are found by their pointer to the question.
        List<ParseObject> answers = new ParseQuery<ParseObject>("PYAnswer").whereEqualTo("question", question).find();
        assertEquals(1, answers.size());
        assertEquals("多喝水，物理降温", answers.get(0).getString("content"));
        assertEquals(answerer.getObjectId(), answers.get(0).getParseUser("user").getObjectId());
        // The count is updated both on screen and in the question's stored talkCount.
        assertEquals("1人回答", ((TextView) detail.findViewById(R.id.talkCount)).getText().toString());
        assertEquals(1, QuestionItem.getQuery().get(question.getObjectId()).getInt("talkCount"));
    }

    // QA-06
    @Test
    public void askerAcceptsAnotherUsersAnswer() throws Exception {
        ParseUser asker = signUpNewUser("secret1");
        // The username is kept because logIn below needs it.
        String askerName = asker.getUsername();
        QuestionItem question = saveQuestion(asker, "失眠吃什么");
        ParseUser answerer = signUpNewUser("secret2");
        // The answer is saved directly under the answerer instead of through the screen.
        ParseObject answer = new ParseObject("PYAnswer");
        answer.put("user", answerer);
        answer.put("content", "试试褪黑素");
        answer.put("question", question);
        answer.save();
        // Logging back in as the asker decides the row's action: the asker sees 采纳 on another
        // user's answer, while an author sees 删除 on their own answer.
        ParseUser.logIn(askerName, "secret1");

        AnswerDetailActivity detail = openQuestion(question);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.listView);
        // Without a measure and layout the RecyclerView creates no child rows and getChildAt(0)
        // returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        StrokeColorText action = (StrokeColorText) list.getChildAt(0).findViewById(R.id.actionText);
        assertEquals("采纳", action.getText());
        action.performClick();
        // The confirmation is searched through its window's decor view, which holds both of its
        // buttons.
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // the shown 取消 is the one that cancels, the shown 确定 the one that accepts
        assertEquals(confirm.findViewById(R.id.dialog_title2), findText(confirm, "取消"));
        // Accepting writes the answer into the question's acceptAnswer pointer.
        findText(confirm, "确定").performClick();
        settle();

        // The question is read fresh from the backend, not from the screen's copy.
        ParseObject accepted = QuestionItem.getQuery().get(question.getObjectId()).getParseObject("acceptAnswer");
        assertNotNull(accepted);
        assertEquals(answer.getObjectId(), accepted.getObjectId());
    }

    // QA-06: an answer accepted meanwhile elsewhere is kept, and the waiting spinner closes
    @Test
    public void acceptingAfterAnotherAnswerWasAcceptedMeanwhileKeepsThatOneAndStopsWaiting() throws Exception {
        ParseUser asker = signUpNewUser("secret1");
        String askerName = asker.getUsername();
        QuestionItem question = saveQuestion(asker, "胃胀怎么办");
        // The second sign-up makes that account the current user, which the answers below are
        // saved under.
        signUpNewUser("secret2");
        ParseObject[] answers = new ParseObject[2];
        for (int i = 0; i < 2; i++) {
            answers[i] = new ParseObject("PYAnswer");
            // Both answers belong to the second account, not the asker.
            answers[i].put("user", ParseUser.getCurrentUser());
            answers[i].put("content", "少食多餐" + i);
            answers[i].put("question", question);
            answers[i].save();
        }
        // The asker logs back in so the rows offer 采纳.
        ParseUser.logIn(askerName, "secret1");
        // The screen loads the question before the change below, so it holds the state from before
        // the other acceptance.
        AnswerDetailActivity detail = openQuestion(question);
        // Meanwhile the asker accepts the first answer on another device.
        ParseObject elsewhere = QuestionItem.getQuery().get(question.getObjectId());
        // The first answer is accepted by writing the pointer straight to the backend.
        elsewhere.put("acceptAnswer", answers[0]);
        elsewhere.save();

        RecyclerView list = (RecyclerView) detail.findViewById(R.id.listView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The second row's action asks to accept that row's answer, over an acceptance the screen
        // hasn't seen.
        list.getChildAt(1).findViewById(R.id.actionText).performClick();
        // Confirming starts the request and shows a waiting dialog, which becomes the latest
        // dialog.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        // The spinner is up while the request is pending.
        assertTrue(waiting.isShowing());
        // settleUntil keeps letting the backend reply until the spinner has closed.
        settleUntil(() -> !waiting.isShowing());

        assertTrue(!waiting.isShowing());
        // The first acceptance, made elsewhere, is what the backend still holds.
        assertEquals(answers[0].getObjectId(),
                QuestionItem.getQuery().get(question.getObjectId()).getParseObject("acceptAnswer").getObjectId());
    }

    // QA-04: an answer whose author is gone (no user) is listed, with no action, and the list does not break
    @Test
    public void anAnswerWithoutItsAuthorIsListed() throws Exception {
        QuestionItem question = saveQuestion(signUpNewUser("secret1"), "头晕怎么办");
        // No user is put on this answer, so it has no author.
        ParseObject answer = new ParseObject("PYAnswer");
        answer.put("content", "多休息");
        answer.put("question", question);
        answer.save();
        // A third account is current, neither the asker nor an author.
        signUpNewUser("secret2");

        AnswerDetailActivity detail = openQuestion(question);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.listView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The authorless answer still produces exactly one row.
        assertEquals(1, list.getChildCount());
        // With no author to compare against, the row offers no action at all.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.actionText).getVisibility());
    }

    /** The shown TextView whose text is exactly text, under root; null when none. */
    private static TextView findText(View root, String text) {
        // Only an exact match on a shown view counts, so hidden views with the same text are
        // skipped; keyword+"片" also does not match keyword+"饮片".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        // Depth-first in child order; the first match found is returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // null lets callers assert that a text is absent.
        return null;
    }

    /**
     * Exact specs give lists a real 1080x1920 size, so they create the rows that fit; a measure
     * with 0 specs sizes by content instead.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** A PYDrug row as the drug data holds them. */
    private static DrugItem saveDrug(String name, String disease, boolean yiBao) throws Exception {
        // Each call saves a new PYDrug row; callers make the name unique so searches match only
        // this run's drugs.
        DrugItem drug = new DrugItem();
        drug.put("name", name);
        drug.put("productName", name);
        drug.put("factory", "测试制药厂");
        // The disease is stored as a one-element list, the shape the drug data uses.
        drug.put("disease", java.util.Arrays.asList(disease));
        drug.put("pinyinName", "ceshi");
        drug.put("isYiBao", yiBao);
        // 4.5 is what the detail page later shows as "4.5".
        drug.put("totalScore", 4.5);
        drug.put("mainCate", "感冒");
        drug.put("detailCate", "退热");
        // The image URL points at the local backend host.
        drug.put("images", java.util.Arrays.asList("http://127.0.0.1:1337/qiniu/drug.jpg"));
        drug.save();
        return drug;
    }

    /** What SearchActivity opens for keyword, built and loaded. */
    private static CategorySearchActivity searchDrugs(String keyword) {
        // SearchActivity is built on its own; only its started Intent is carried on.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AutoCompleteTextView input = (AutoCompleteTextView) search.findViewById(R.id.search_input);
        input.setText(keyword);
        // Firing the IME search action runs the search just as the keyboard's search key does.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent started = Shadows.shadowOf(search).getNextStartedActivity();
        // The search hands the keyword to CategorySearchActivity in its "cate" extra.
        assertEquals(CategorySearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(keyword, started.getStringExtra("cate"));
        // The result screen is built from the captured Intent, so it searches exactly what
        // SearchActivity passed.
        CategorySearchActivity results = Robolectric.buildActivity(CategorySearchActivity.class, started).setup().get();
        settle();
        // The inner list is laid out so its rows exist for findText.
        layout(((SwipeRefreshListView) results.findViewById(R.id.list)).getListView());
        return results;
    }

    // DRUG-01
    @Test
    public void searchFindsTheDrugsWhoseNameOrDiseaseHoldsTheKeyword() throws Exception {
        // A random six-character suffix after 测 keeps drugs from other runs out of the results.
        String keyword = "测" + UUID.randomUUID().toString().substring(0, 6);
        // One drug matches by name, one by disease, and the third by neither.
        saveDrug(keyword + "胶囊", "头痛", false);
        saveDrug("板蓝根颗粒", keyword + "感冒", false);
        saveDrug("无关片", "腹泻", false);

        CategorySearchActivity results = searchDrugs(keyword);
        ListView list = ((SwipeRefreshListView) results.findViewById(R.id.list)).getListView();
        // Header and footer views are subtracted so only drug rows are counted: two.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertNotNull(findText(list, keyword + "胶囊"));
        assertNotNull(findText(list, "板蓝根颗粒"));

        // Typing offers the drugs whose name (or pinYinName) holds the text; the first change
        // only arms the watcher.
        AutoCompleteTextView input = (AutoCompleteTextView) Robolectric.buildActivity(SearchActivity.class)
                .setup().get().findViewById(R.id.search_input);
        input.setText(keyword.substring(0, 3));
        settle();
        input.setText(keyword);
        // The suggestions arrive from the backend, so the test waits until an adapter is set.
        settleUntil(() -> input.getAdapter() != null);
        // Only the name match is offered; the drug that matches by disease is not suggested.
        assertEquals(1, input.getAdapter().getCount());
        assertEquals(keyword + "胶囊", input.getAdapter().getItem(0));
    }

    // DRUG-01: the 中药 category holds both kinds the drug pages show as 中药
    @Test
    public void theTraditionalCategoryHoldsBothTraditionalKinds() throws Exception {
        // unique gives each run its own prefix for the names.
        String keyword = unique("测");
        // Each pair is a name suffix and the productCate it is saved with.
        String[][] drugs = {{"饮片", "中药"}, {"丸", "中成药"}, {"片", "化学药品"}};
        for (String[] drug : drugs) {
            DrugItem item = saveDrug(keyword + drug[0], "咳嗽", false);
            // productCate is not set by saveDrug, so it is added here and saved a second time.
            item.put("productCate", drug[1]);
            item.save();
        }
        CategorySearchActivity results = searchDrugs(keyword);
        ((ViewGroup) results.findViewById(R.id.dm)).getChildAt(0).performClick();
        // The category menu opens as a popup window; its content is the list of categories.
        ListView rows = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The click picks the popup's fifth entry, the one the test checks against the two
        // traditional kinds.
        rows.performItemClick(null, 4, 4);
        ListView list = ((SwipeRefreshListView) results.findViewById(R.id.list)).getListView();
        // The filtered results replace the rows, so the list is laid out again on each poll until
        // the chemical drug is gone.
        settleUntil(() -> {
            layout(list);
            return findText(list, keyword + "片") == null;
        });
        assertNotNull(findText(list, keyword + "饮片"));
        assertNotNull(findText(list, keyword + "丸"));
        // The 化学药品 drug is filtered out; the exact-text match keeps 饮片 from counting as 片.
        assertEquals(null, findText(list, keyword + "片"));
    }

    // DRUG-02, DRUG-05, DRUG-18
    @Test
    public void pickingAResultOpensItsDetailAndRecordsItInTheHistory() throws Exception {
        // A signed-up user is current while the drug is opened and the history is read.
        signUpNewUser("secret1");
        String keyword = "测" + UUID.randomUUID().toString().substring(0, 6);
        saveDrug(keyword + "片", "发热", false);
        CategorySearchActivity results = searchDrugs(keyword);
        // The drug's name is found anywhere inside the list container.
        View row = findText(results.findViewById(R.id.list), keyword + "片");
        // The climb stops at the list's direct child, which is the whole row.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        // The row's clickable area opens the drug.
        row.findViewById(R.id.view_result_clickable).performClick();

        Intent started = Shadows.shadowOf(results).getNextStartedActivity();
        assertEquals(DrugDetailActivity.class.getName(), started.getComponent().getClassName());
        DrugDetailActivity detail = Robolectric.buildActivity(DrugDetailActivity.class, started).setup().get();
        settle();
        // The detail page shows the saved product name and the 4.5 score.
        assertEquals(keyword + "片", ((TextView) detail.findViewById(R.id.productname_text)).getText().toString());
        assertEquals("4.5", ((TextView) detail.findViewById(R.id.totalscore_text)).getText().toString());

        // MyFragment needs a FragmentActivity host; commitNow adds it at once, so its views can be
        // clicked right away.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
        // The guide entry opens a page titled 新手引导.
        host.findViewById(R.id.ll_guide).performClick();
        assertEquals("新手引导", Shadows.shadowOf(host).getNextStartedActivity().getStringExtra("title"));
        // The storage entry opens HistoryActivity, built here from the started Intent.
        host.findViewById(R.id.ll_storage).performClick();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        ListView visited = (ListView) history.findViewById(R.id.listview);
        layout(visited);
        // The drug opened above is listed in the history.
        assertNotNull(findText(visited, keyword + "片"));
    }

    /** The drug's detail page as its launchers open it (DrugDetailActivity.launch). */
    private static DrugDetailActivity openDrug(DrugItem drug) {
        // Same launch path as openQuestion: a bare caller whose started Intent builds the detail
        // page.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DrugDetailActivity.launch(caller, drug);
        DrugDetailActivity detail = Robolectric.buildActivity(DrugDetailActivity.class,
                Shadows.shadowOf(caller).getNextStartedActivity()).setup().get();
        // settle lets the drug's data and comments load before callers read the page.
        settle();
        return detail;
    }

    // DRUG-09
    @Test
    public void favouritingADrugSavesItsCollectionRow() throws Exception {
        ParseUser user = signUpNewUser("secret1");
        DrugItem drug = saveDrug("收藏测试片" + UUID.randomUUID().toString().substring(0, 4), "咳嗽", false);
        DrugDetailActivity detail = openDrug(drug);
        // img_icon opens the title-bar menu, whose 收藏 entry is then clicked.
        detail.findViewById(R.id.img_icon).performClick();
        findText(detail.getWindow().getDecorView(), "收藏").performClick();
        settle();

        // Filtering on both the user and drug pointers shows exactly one favourite row was made.
        List<ParseObject> rows = new ParseQuery<ParseObject>("PYDrugCollection")
                .whereEqualTo("user", user).whereEqualTo("drug", drug).find();
        assertEquals(1, rows.size());
    }

    // DRUG-11
    @Test
    public void reviewingADrugSavesTheCommentWithItsScores() throws Exception {
        ParseUser user = signUpNewUser("secret1");
        DrugItem drug = saveDrug("评价测试片" + UUID.randomUUID().toString().substring(0, 4), "咳嗽", false);
        DrugDetailActivity detail = openDrug(drug);
        // The comment button starts CommitEvaluateActivity, built from its Intent below.
        detail.findViewById(R.id.commit_comment_button).performClick();
        Intent started = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(CommitEvaluateActivity.class.getName(), started.getComponent().getClassName());
        // Only the cure rating is set; the other ratings are left untouched.
        CommitEvaluateActivity evaluate = Robolectric.buildActivity(CommitEvaluateActivity.class, started).setup().get();
        ((android.widget.RatingBar) evaluate.findViewById(R.id.cure_empty_rating_bar)).setRating(5);
        ((EditText) evaluate.findViewById(R.id.content_edit)).setText("效果很好，吃了两天就不咳嗽了，推荐");
        // Submitting uses the title bar's right text.
        clickTitleRight(evaluate);
        settle();

        List<ParseObject> comments = new ParseQuery<ParseObject>("PYDrugComment").whereEqualTo("drug", drug).find();
        assertEquals(1, comments.size());
        ParseObject comment = comments.get(0);
        assertEquals(user.getObjectId(), comment.getParseUser("user").getObjectId());
        // The cure score is stored as the 5 given.
        assertEquals(5, comment.getInt("cureScore"));
        // the mean of 5 and five untouched 1s: 10/6 = 1.67 -> 1.7
        assertEquals(1.7, comment.getDouble("totalScore"), 0.001);
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        // Saving a review also raises the drug's comment count from 0 to 1.
        assertEquals(1, DrugItem.getQuery().get(drug.getObjectId()).getInt("comment"));
    }

    // DRUG-11
    @Test
    public void reviewingADrugOnACommaDecimalDeviceSavesTheMeanScore() throws Exception {
        signUpNewUser("secret1");
        DrugItem drug = saveDrug(unique("逗号评价片"), "咳嗽", false);
        DrugDetailActivity detail = openDrug(drug);
        detail.findViewById(R.id.commit_comment_button).performClick();
        Intent started = Shadows.shadowOf(detail).getNextStartedActivity();
        CommitEvaluateActivity evaluate = Robolectric.buildActivity(CommitEvaluateActivity.class, started).setup().get();
        ((android.widget.RatingBar) evaluate.findViewById(R.id.cure_empty_rating_bar)).setRating(5);
        ((EditText) evaluate.findViewById(R.id.content_edit)).setText("效果很好，吃了两天就不咳嗽了，推荐");
        // The default locale is kept so it can be put back.
        Locale before = Locale.getDefault();
        // a device set to German writes 1.7 as "1,7"
        Locale.setDefault(Locale.GERMANY);
        // Only the submit click runs under German; finally restores the locale even if the click
        // throws, so later tests keep the previous default.
        try {
            clickTitleRight(evaluate);
        } finally {
            Locale.setDefault(before);
        }
        // settle runs after the locale is restored; only the click itself ran under German.
        settle();

        List<ParseObject> comments = new ParseQuery<ParseObject>("PYDrugComment").whereEqualTo("drug", drug).find();
        assertEquals(1, comments.size());
        // Even under German settings the stored mean is still 1.7.
        assertEquals(1.7, comments.get(0).getDouble("totalScore"), 0.001);
    }

    // DIAG-02, DIAG-03
    @Test
    public void aBodyPartOnTheMapShowsTheSymptomsTheApiGivesForIt() {
        // The body map needs no extras.
        PeopleGuideActivity guide = Robolectric.buildActivity(PeopleGuideActivity.class).setup().get();
        settle();
        // The bone label opens BodyPartActivity for that part.
        guide.findViewById(R.id.boneText).performClick();
        Intent started = Shadows.shadowOf(guide).getNextStartedActivity();
        assertEquals(BodyPartActivity.class.getName(), started.getComponent().getClassName());

        BodyPartActivity part = Robolectric.buildActivity(BodyPartActivity.class, started).setup().get();
        settle();
        // The title bar names the picked part.
        assertEquals("骨", ((TitleBarView) part.findViewById(R.id.title_bar)).getTitleView().getText().toString());
        ListView symptoms = (ListView) part.findViewById(R.id.right_list);
        // The list is laid out so both symptom rows exist for findText.
        layout(symptoms);
        // the data set's symptoms of the bone (13) and its joints (1301)
        assertEquals(2, symptoms.getAdapter().getCount());
        assertNotNull(findText(symptoms, "关节痛"));
        assertNotNull(findText(symptoms, "膝关节肿胀"));
    }

    // DIAG-05, DIAG-06
    @Test
    public void diagnosingASymptomListsIllnessesAndOpensTheChosenOne() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Id 2 with 咳嗽 is the same pair the self-diagnosis screen passes for its 咳嗽 chip.
        Intent intent = new Intent(caller, DiagnoseActivity.class);
        intent.putExtra("id", 2);
        intent.putExtra("value", "咳嗽");
        DiagnoseActivity diagnose = Robolectric.buildActivity(DiagnoseActivity.class, intent).setup().get();
        settle();
        // The illnesses are shown in a coverflow AdapterView.
        AdapterView<?> ills = (AdapterView<?>) diagnose.findViewById(R.id.coverflow);
        // Any illness at all is enough here; the chosen one is checked below.
        assertTrue(ills.getAdapter().getCount() > 0);
        // Clicking position 0 with no view picks the first illness.
        ills.performItemClick(null, 0, 0);

        Intent started = Shadows.shadowOf(diagnose).getNextStartedActivity();
        assertEquals(IllActivity.class.getName(), started.getComponent().getClassName());
        // The illness id goes in "value"; 1 is the id whose page is titled 感冒.
        assertEquals(1, started.getIntExtra("value", 0));
        // The symptom that led there goes along as main_symptom.
        assertEquals("咳嗽", started.getStringExtra("main_symptom"));
        IllActivity ill = Robolectric.buildActivity(IllActivity.class, started).setup().get();
        settle();
        // The illness page loads by that id and shows 感冒 as its title.
        assertEquals("感冒", ((TitleBarView) ill.findViewById(R.id.title_bar)).getTitleView().getText().toString());
    }

    // DIAG-08, DIAG-09
    @Test
    public void healthKnowledgeListsTheArticlesOfACategoryAndOpensOne() throws Exception {
        // A random suffix keeps the category's tab apart from other runs' categories.
        String name = "养生" + UUID.randomUUID().toString().substring(0, 4);
        ParseObject category = new ParseObject("PYArticleCategory");
        category.put("name", name);
        // The category is saved with its colour before any article points to it.
        category.put("hexColor", "50d1c9");
        category.save();
        ParseObject article = ParseObject.create("PYArticle");
        article.put("title", "春季如何预防感冒");
        article.put("desc", "多喝水，勤洗手");
        // The message is HTML; the detail page is checked to keep only its text.
        article.put("message", "<p>春季气温多变，<b>注意保暖</b>。</p>");
        article.put("category", category);
        article.save();

        // The pager builds one page per category it loads.
        KnowPagerActivity know = Robolectric.buildActivity(KnowPagerActivity.class).setup().get();
        settle();
        ViewPager pager = (ViewPager) know.findViewById(R.id.viewpager);
        int page = -1;
        // The tab whose title equals the new category's name is found; the last match is kept.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (name.equals(pager.getAdapter().getPageTitle(i).toString())) {
                page = i;
            }
        }
        // -1 means the new category never got a tab.
        assertTrue(page >= 0);
        // Switching without smooth scrolling makes the page current at once.
        pager.setCurrentItem(page, false);
        settle();
        ListView articles = null;
        // The page fragment whose user-visible hint is set is the current one; its list is the one
        // read.
        for (android.support.v4.app.Fragment shown : know.getSupportFragmentManager().getFragments()) {
            if (shown.getUserVisibleHint()) {
                articles = ((SwipeRefreshListView) shown.getView().findViewById(R.id.service_list)).getListView();
            }
        }
        // The list is laid out so the article rows exist.
        layout(articles);
        View row = findText(articles, "春季如何预防感冒");
        assertNotNull(row);
        // The climb stops at the list's direct child, the row that takes the click.
        while (row.getParent() != articles) {
            row = (View) row.getParent();
        }
        row.performClick();

        Intent started = Shadows.shadowOf(know).getNextStartedActivity();
        assertEquals(KnowDetailActivity.class.getName(), started.getComponent().getClassName());
        KnowDetailActivity detail = Robolectric.buildActivity(KnowDetailActivity.class, started).setup().get();
        // The detail page shows the article's title.
        assertNotNull(findText(detail.getWindow().getDecorView(), "春季如何预防感冒"));
        // the message's paragraph kept, its other tags dropped
        assertEquals("春季气温多变，注意保暖。", ((TextView) detail.findViewById(R.id.content)).getText().toString().trim());
    }

    // DIAG-04: the search switched to 疾病, and the illness picker (type 400, as AskCommitActivity opens it)
    @Test
    public void illnessSearchSuggestsMatchesAndReturnsThePickedOne() {
        // Without a type extra the screen starts on its default search type.
        NewSearchActivity plain = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        // The type label opens a popup menu of search types.
        plain.findViewById(R.id.typeText).performClick();
        View menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((View) findText(menu, "疾病").getParent()).performClick();
        // Picking 疾病 changes the label.
        assertEquals("疾病", ((TextView) plain.findViewById(R.id.typeText)).getText().toString());
        ((AutoCompleteTextView) plain.findViewById(R.id.inputText)).setText("感冒");
        settle();
        // Two illnesses match 感冒, the same two listed below.
        assertEquals(2, ((AutoCompleteTextView) plain.findViewById(R.id.inputText)).getAdapter().getCount());

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(caller, NewSearchActivity.class);
        // Type 400 is the illness picker mode AskCommitActivity asks for.
        intent.putExtra("type", 400);
        NewSearchActivity search = Robolectric.buildActivity(NewSearchActivity.class, intent).setup().get();
        AutoCompleteTextView input = (AutoCompleteTextView) search.findViewById(R.id.inputText);
        input.setText("感冒");
        settle();
        // the data set's illnesses whose name holds 感冒: 感冒 (1), 流行性感冒 (2)
        assertEquals(2, input.getAdapter().getCount());
        // The suggestion listener is called directly with position 0 and no view, picking the
        // first match, 感冒.
        input.getOnItemClickListener().onItemClick(null, null, 0, 0);

        assertTrue(search.isFinishing());
        // The picker returns result code 200 with the illness id and name, the same result the
        // question screen was fed by hand.
        assertEquals(200, Shadows.shadowOf(search).getResultCode());
        assertEquals(1, Shadows.shadowOf(search).getResultIntent().getIntExtra("id", 0));
        assertEquals("感冒", Shadows.shadowOf(search).getResultIntent().getStringExtra("value"));
        // LitePal's local table gets exactly one history row for the picked name.
        assertEquals(1, DataSupport.where("name = ?", "感冒").find(SearchHistoryModel.class).size());
    }

    // QA-07
    @Test
    public void answererDeletesOwnAnswer() throws Exception {
        QuestionItem question = saveQuestion(signUpNewUser("secret1"), "胃疼吃什么");
        // The answerer is current when the screen opens, so their own answer offers 删除.
        ParseUser answerer = signUpNewUser("secret2");
        ParseObject answer = new ParseObject("PYAnswer");
        answer.put("user", answerer);
        answer.put("content", "先去医院看看");
        answer.put("question", question);
        answer.save();

        AnswerDetailActivity detail = openQuestion(question);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.listView);
        // An exact layout makes the RecyclerView create its row.
        layout(list);
        StrokeColorText action = (StrokeColorText) list.getChildAt(0).findViewById(R.id.actionText);
        assertEquals("删除", action.getText());
        action.performClick();
        // Confirming the dialog deletes the answer.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        settle();

        // No answer is left pointing at the question.
        assertEquals(0, new ParseQuery<ParseObject>("PYAnswer").whereEqualTo("question", question).count());
    }

    // QA-08
    @Test
    public void theTitleBarIconFollowsTheQuestion() throws Exception {
        QuestionItem question = saveQuestion(signUpNewUser("secret1"), "高血压能治好吗");
        // The reader is current, so the follow is recorded under them.
        ParseUser reader = signUpNewUser("secret2");
        AnswerDetailActivity detail = openQuestion(question);
        TitleBarView titleBar = (TitleBarView) detail.findViewById(R.id.titleBar);
        // The first child of the title bar's right area is the follow icon.
        titleBar.getRightLinear().getChildAt(0).performClick();
        settle();

        // Followers are stored as a relation on the question, queried here from a fresh copy.
        List<ParseObject> followers = QuestionItem.getQuery().get(question.getObjectId())
                .getRelation("follower").getQuery().find();
        // One follower, the reader.
        assertEquals(1, followers.size());
        assertEquals(reader.getObjectId(), followers.get(0).getObjectId());
    }

    // DRUG-12
    @Test
    public void theDrugsReviewsAreListedFromItsDetailPage() throws Exception {
        ParseUser user = signUpNewUser("secret1");
        DrugItem drug = saveDrug("列表测试片" + UUID.randomUUID().toString().substring(0, 4), "咳嗽", false);
        // Two reviews are saved directly, each pointing to the user and the drug.
        for (String text : new String[]{"第一条评价，效果不错", "第二条评价，味道有点苦"}) {
            ParseObject comment = ParseObject.create("PYDrugComment");
            comment.put("user", user);
            comment.put("drug", drug);
            comment.put("content", text);
            comment.put("totalScore", 4);
            comment.save();
        }
        DrugDetailActivity detail = openDrug(drug);
        // The comment list area opens CommentListActivity.
        detail.findViewById(R.id.comment_list_layout).performClick();
        Intent started = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), started.getComponent().getClassName());
        // The list screen gets only the drug's id, in "drugId".
        assertEquals(drug.getObjectId(), started.getStringExtra("drugId"));

        CommentListActivity reviews = Robolectric.buildActivity(CommentListActivity.class, started).setup().get();
        settle();
        // The reviews load into the refresh list's inner ListView.
        ListView list = ((SwipeRefreshListView) reviews.findViewById(R.id.refresh_list)).getListView();
        layout(list);
        assertNotNull(findText(list, "第一条评价，效果不错"));
        assertNotNull(findText(list, "第二条评价，味道有点苦"));
    }

    // DRUG-12: a detail page opened by the drug's id (as the history list opens it), tapped while the drug loads
    @Test
    public void theReviewsOfADrugOpenedByIdWaitForItToLoad() throws Exception {
        DrugItem drug = saveDrug(unique("加载测试片"), "咳嗽", false);
        // The page is first opened the usual way and left with back before the id-only launch.
        openDrug(drug).onBackPressed();
        // Only the drug's id is passed, so the page has to fetch the drug itself.
        Intent byId = new Intent(RuntimeEnvironment.getApplication(), DrugDetailActivity.class)
                .putExtra("drugId", drug.getObjectId());
        // create() alone builds the views without start or resume, and without waiting, so the tap
        // below comes while the drug is still loading.
        DrugDetailActivity detail = Robolectric.buildActivity(DrugDetailActivity.class, byId).create().get();
        detail.findViewById(R.id.comment_list_layout).performClick();
        // Tapping before the drug has loaded shows a loading message instead of opening the list.
        assertEquals("正在加载中", ShadowToast.getTextOfLatestToast());

        TextView name = (TextView) detail.findViewById(R.id.productname_text);
        // Waits until the page shows the drug's product name, which means it has loaded.
        settleUntil(() -> drug.getProductName().equals(name.getText().toString()));
        detail.findViewById(R.id.comment_list_layout).performClick();
        // Once loaded, the same tap opens the list with the drug's id.
        assertEquals(drug.getObjectId(), Shadows.shadowOf(detail).getNextStartedActivity().getStringExtra("drugId"));
    }

    /** Runs the main looper until done holds (or 6 s pass), for the backend's answers. */
    private static String unique(String prefix) {
        // The first six characters of a random UUID string are hex digits with no dash, since its
        // first dash sits at index 8.
        return prefix + UUID.randomUUID().toString().substring(0, 6);
    }

    /** The drug's detail page as launch() opens it, without waiting for its comments. */
    private static DrugDetailActivity showDrug(DrugItem drug) {
        // Unlike openDrug there is no settle here; callers wait with settleUntil for what they
        // need.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DrugDetailActivity.launch(caller, drug);
        return Robolectric.buildActivity(DrugDetailActivity.class,
                Shadows.shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** Picks label in the detail page's title-bar menu (分享 / 收藏 / 报错). */
    private static void pickDrugMenu(DrugDetailActivity detail, String label) {
        // img_icon opens the title-bar menu; the entry is then found by its shown label.
        detail.findViewById(R.id.img_icon).performClick();
        findText(detail.getWindow().getDecorView(), label).performClick();
    }

    /** The row of list (its direct child) that shows text; the list is laid out first. */
    private static View rowWithText(ListView list, String text) {
        // Laying the list out first makes its rows exist before the search.
        layout(list);
        View row = findText(list, text);
        // null means no row shows the text yet, which callers poll for.
        if (row == null) {
            return null;
        }
        // The climb stops at the list's direct child, the row itself.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    // DRUG-03
    @Test
    public void aDepartmentsEntryOpensTheDrugSearchOfItsThirdLevelItem() throws Exception {
        // A random key keeps this entry apart from other departments.
        String key = unique("测科");
        ParseObject entry = new ParseObject("PYDrugFastSearch");
        // The entry belongs to the departments search type, and its searchContent holds the
        // third-level items.
        entry.put("searchType", "科室找药");
        entry.put("searchKey", key);
        entry.put("searchContent", Arrays.asList(key + "感冒", key + "发热"));
        entry.save();

        // The "departments" extra picks the department category.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryBarActivity.class)
                .putExtra("category", "departments");
        CategoryBarActivity bar = Robolectric.buildActivity(CategoryBarActivity.class, intent).setup().get();
        ListView entries = (ListView) bar.findViewById(R.id.drug_list2);
        // The second-level list fills from the backend, so the test waits for rows.
        settleUntil(() -> entries.getAdapter() != null && entries.getAdapter().getCount() > 0);
        int position = -1;
        // The entry is found by its key; the last match is kept.
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            if (key.equals(entries.getAdapter().getItem(i))) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        // Clicking the entry fills the third-level list.
        entries.performItemClick(null, position, 0);
        ListView items = (ListView) bar.findViewById(R.id.drug_list3);
        // The third level shows the entry's two searchContent items.
        assertEquals(2, items.getAdapter().getCount());
        // Position 1 is the second item, key+"发热".
        items.performItemClick(null, 1, 1);

        Intent started = Shadows.shadowOf(bar).getNextStartedActivity();
        assertEquals(CategorySearchActivity.class.getName(), started.getComponent().getClassName());
        // That item is what the drug search receives in "cate".
        assertEquals(key + "发热", started.getStringExtra("cate"));
        // The entry is removed after the checks; a failed assertion before this leaves it in the
        // backend.
        entry.delete();
    }

    // DRUG-04
    @Test
    public void comparingTakesTwoOrThreeCheckedDrugs() throws Exception {
        String keyword = unique("比");
        // Four drugs share the prefix; only the first gets a disease list.
        for (int i = 1; i <= 4; i++) {
            // as a user adds a drug (InputNewDrugFrag): name, productName, factory; no diseases
            DrugItem drug = new DrugItem();
            drug.put("name", keyword + "片" + i);
            drug.put("productName", keyword + "片" + i);
            drug.put("factory", "对比制药厂");
            if (i == 1) {
                // as the drug data holds them: a list of diseases
                drug.put("disease", java.util.Arrays.asList("偏头痛", "牙痛"));
            }
            drug.save();
        }
        CategorySearchActivity results = searchDrugs(keyword);
        // The first tap on compare comes before any drug is checked; the test then ticks all four.
        results.findViewById(R.id.compare).performClick();
        ListView list = ((SwipeRefreshListView) results.findViewById(R.id.list)).getListView();
        for (int i = 1; i <= 4; i++) {
            rowWithText(list, keyword + "片" + i).findViewById(R.id.drug_check).performClick();
        }
        results.findViewById(R.id.compare).performClick();
        // Four checked drugs are refused with a message.
        assertEquals("只支持两-三个进行对比", ShadowToast.getTextOfLatestToast());
        // And nothing is started.
        assertEquals(null, Shadows.shadowOf(results).getNextStartedActivity());

        // rowWithText lays the list out again before the box is found.
        CheckBox fourth = (CheckBox) rowWithText(list, keyword + "片4").findViewById(R.id.drug_check);
        fourth.performClick();
        // Unticking the fourth leaves three checked, within the two-to-three limit.
        assertTrue(!fourth.isChecked());
        results.findViewById(R.id.compare).performClick();
        Intent started = Shadows.shadowOf(results).getNextStartedActivity();
        assertEquals(CompareActivity.class.getName(), started.getComponent().getClassName());
        // The compare screen is built from the started Intent.
        CompareActivity compare = Robolectric.buildActivity(CompareActivity.class, started).setup().get();
        View table = compare.findViewById(R.id.table_header);
        // Its header holds the checked drugs 1 and 3, and not 4.
        assertNotNull(findText(table, keyword + "片1"));
        assertNotNull(findText(table, keyword + "片3"));
        assertEquals(null, findText(table, keyword + "片4"));
        // Drug 1's disease list is shown even though the other drugs have none.
        assertNotNull(findText(compare.getWindow().getDecorView(), "牙痛"));
    }

    // DRUG-06
    @Test
    public void theLeafletShowsTheDrugsInstruction() throws Exception {
        DrugItem drug = saveDrug(unique("说明书片"), "头痛", false);
        // Every key starts as "无"; the three below are then set to values the leaflet is checked
        // for.
        JSONObject instruction = new JSONObject();
        for (String key : new String[]{"商品名称", "拼音全码", "主要成份", "性状", "适应症", "用法用量", "规格型号",
                "贮藏", "包装", "禁忌", "注意事项", "批准文号", "生产企业", "药物相互作用", "不良反应"}) {
            instruction.put(key, "无");
        }
        instruction.put("通用名称", "对乙酰氨基酚片");
        instruction.put("用法用量", "口服，一次1片");
        // The expiry value ends in "&nbsp", which the leaflet drops, leaving "36个月".
        instruction.put("有效期", "36个月&nbsp");
        drug.put("instruction", instruction);
        // The instruction is saved with the drug before the page opens.
        drug.save();

        DrugDetailActivity detail = showDrug(drug);
        // The introduction area opens IntroductionsActivity.
        detail.findViewById(R.id.introduction_layout).performClick();
        Intent started = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(IntroductionsActivity.class.getName(), started.getComponent().getClassName());
        IntroductionsActivity leaflet = Robolectric.buildActivity(IntroductionsActivity.class, started).setup().get();
        // The common name fills drug_gx.
        assertEquals("对乙酰氨基酚片", ((TextView) leaflet.findViewById(R.id.drug_gx)).getText().toString());
        assertNotNull(findText(leaflet.getWindow().getDecorView(), "口服，一次1片"));
        assertEquals("36个月", ((TextView) leaflet.findViewById(R.id.expiry_date)).getText().toString());

        // An instruction that lacks some keys still shows the ones it has.
        drug.put("instruction", new JSONObject().put("用法用量", "外用，一日两次"));
        // The drug is passed in memory with its new one-key instruction, which is not saved to the
        // backend.
        IntroductionsActivity.launch(detail, drug);
        IntroductionsActivity sparse = Robolectric.buildActivity(IntroductionsActivity.class,
                Shadows.shadowOf(detail).getNextStartedActivity()).setup().get();
        // The one present key is still shown.
        assertNotNull(findText(sparse.getWindow().getDecorView(), "外用，一日两次"));
    }

    // DRUG-07
    @Test
    public void similarDrugsAreThoseOfTheSameCategoriesButThisOne() throws Exception {
        // A unique detailCate keeps drugs from other runs out of the similar list.
        String detailCate = unique("类");
        DrugItem[] drugs = new DrugItem[4];
        for (int i = 0; i < 4; i++) {
            drugs[i] = saveDrug(detailCate + "药" + i, "发热", false);
            // Drugs 0 to 2 share the category; drug 3 gets a different one.
            drugs[i].put("detailCate", i < 3 ? detailCate : detailCate + "别");
            drugs[i].save();
        }
        // The page is opened for drug 0.
        DrugDetailActivity detail = showDrug(drugs[0]);
        // btn_shop opens the similar-drugs screen.
        detail.findViewById(R.id.btn_shop).performClick();
        Intent started = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), started.getComponent().getClassName());

        RecommendActivity similar = Robolectric.buildActivity(RecommendActivity.class, started).setup().get();
        ListView list = ((SwipeRefreshListView) similar.findViewById(R.id.list_view)).getListView();
        // The list is polled until it holds rows beyond its header and footer.
        settleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Two rows: drugs 1 and 2, without drug 0 itself and without drug 3 of the other category.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertNotNull(rowWithText(list, detailCate + "药1"));
        assertNotNull(rowWithText(list, detailCate + "药2"));
    }

    // DRUG-04, DRUG-07, DIAG-09: screens handed their drugs or article keep them when rotated, and
    // close when the system restores them after killing the app
    @Test
    public void screensHandedTheirDrugsOrArticleSurviveRotationAndCloseWhenRestoredWithoutThem() throws Exception {
        DrugItem drug = saveDrug(unique("转屏片"), "发热", false);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        // RecommendActivity.start hands the drug over in the Intent.
        RecommendActivity.start(caller, drug);
        // The controller is kept so the screen can be recreated.
        ActivityController<RecommendActivity> similar = Robolectric.buildActivity(RecommendActivity.class,
                Shadows.shadowOf(caller).getNextStartedActivity()).setup();
        // recreate runs the same teardown and rebuild as a rotation.
        similar.recreate();
        // After rotation the screen still has its drug and stays open.
        assertTrue(!similar.get().isFinishing());
        leave(similar);

        // CompareActivity.start takes the list of drugs to compare, here two.
        CompareActivity.start(caller, java.util.Arrays.asList(drug, saveDrug(unique("转屏片"), "头痛", false)));
        Intent compare = Shadows.shadowOf(caller).getNextStartedActivity();
        // Each check names the extra the screen was handed its data under; restored without it,
        // the screen finishes.
        assertTrue(restoredAfterProcessDeath(CompareActivity.class, "drugs", compare).isFinishing());

        ArticleItem article = (ArticleItem) ParseObject.create("PYArticle");
        article.put("title", "秋季如何润燥");
        article.put("message", "<p>多喝水。</p>");
        // The article is saved before being handed to its page.
        article.save();
        made.add(article);
        KnowDetailActivity.launch(caller, article);
        Intent read = Shadows.shadowOf(caller).getNextStartedActivity();
        // The article page is restored without its "article" extra and finishes.
        assertTrue(restoredAfterProcessDeath(KnowDetailActivity.class, "article", read).isFinishing());

        // The leaflet needs an instruction, so one with a single key is set before launch.
        drug.put("instruction", new JSONObject().put("通用名称", "转屏片"));
        IntroductionsActivity.launch(caller, drug);
        Intent leaflet = Shadows.shadowOf(caller).getNextStartedActivity();
        // The leaflet is restored without its "drugItem" extra and finishes.
        assertTrue(restoredAfterProcessDeath(IntroductionsActivity.class, "drugItem", leaflet).isFinishing());
    }

    // DRUG-08 (the platforms' clients and servers can't be had here: the ShareSDK stand-in
    // answers each share with an error, which the page shows)
    @Test
    public void sharingADrugOffersThePlatformsAndHandsThePageToThePickedOne() throws Exception {
        DrugDetailActivity detail = showDrug(saveDrug(unique("分享片"), "咳嗽", false));
        // The share entry opens a bottom sheet dialog.
        pickDrugMenu(detail, "分享");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        GridView platforms = (GridView) sheet.findViewById(R.id.grid);
        // The sheet offers five platforms.
        assertEquals(5, platforms.getAdapter().getCount());
        // The fourth platform needs its client app installed; without it a toast asks for it and
        // the sheet closes.
        platforms.performItemClick(null, 3, 3);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(!sheet.isShowing());

        // The sheet is opened again for a second share.
        pickDrugMenu(detail, "分享");
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid)).performItemClick(null, 0, 0);
        // The share's failure is reported by an error toast once the reply arrives.
        settleUntil(() -> "出现错误,请重试!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("出现错误,请重试!", ShadowToast.getTextOfLatestToast());
    }

    // DRUG-10
    @Test
    public void anErrorReportWithAPhotoIsSavedForTheDrug() throws Exception {
        // The signed-up user is the one the report is saved under.
        ParseUser user = signUpNewUser("secret1");
        DrugItem drug = saveDrug(unique("报错片"), "咳嗽", false);
        DrugDetailActivity detail = showDrug(drug);
        // The menu's 报错 entry opens ErrorReportActivity.
        pickDrugMenu(detail, "报错");
        Intent started = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(ErrorReportActivity.class.getName(), started.getComponent().getClassName());
        ErrorReportActivity report = Robolectric.buildActivity(ErrorReportActivity.class, started).setup().get();

        // External storage is marked mounted so a file can be written there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = new File(Environment.getExternalStorageDirectory(), "box.jpg");
        picture.getParentFile().mkdirs();
        // A 16x16 JPEG at quality 90 is written as the picked photo.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        GridView photos = (GridView) report.findViewById(R.id.fragment_photo);
        // The first slot in the photo grid is the add slot.
        photos.performItemClick(null, 0, 0);
        // Choosing the album asks for a picture with ACTION_PICK, answered below with the file's
        // Uri.
        findText(report.getWindow().getDecorView(), "从手机相册选取").performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(report).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Shadows.shadowOf(report).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // the uploaded photo takes the add slot, and a new add slot follows it
        settleUntil(() -> photos.getAdapter().getCount() == 2);
        assertEquals(2, photos.getAdapter().getCount());

        ((EditText) report.findViewById(R.id.content_input)).setText("包装上的规格与页面不符");
        clickTitleRight(report);
        // The screen finishes once the report is saved.
        settleUntil(report::isFinishing);

        List<ParseObject> rows = new ParseQuery<ParseObject>("PYErrorDrug").whereEqualTo("drug", drug).find();
        assertEquals(1, rows.size());
        // The typed text is stored as errorInfo.
        assertEquals("包装上的规格与页面不符", rows.get(0).getString("errorInfo"));
        assertEquals(user.getObjectId(), rows.get(0).getParseUser("user").getObjectId());
        // The one uploaded photo is stored in the report's images list.
        assertEquals(1, rows.get(0).getList("images").size());
        assertEquals("感謝您的反馈！", ShadowToast.getTextOfLatestToast());
    }

    /** A review of drug by author, saved as CommitEvaluateActivity saves one. */
    private static ParseObject saveReview(ParseUser author, DrugItem drug, String content) throws Exception {
        // likeCount and replyCount start at 0, so a single like or reply reads back as 1.
        ParseObject comment = ParseObject.create("PYDrugComment");
        comment.put("user", author);
        comment.put("drug", drug);
        comment.put("content", content);
        comment.put("totalScore", 4);
        comment.put("likeCount", 0);
        comment.put("replyCount", 0);
        comment.save();
        return comment;
    }

    /** The detail page of drug once its top reviews are shown; returns the row showing content. */
    private static View reviewRow(DrugDetailActivity detail, String content) {
        // Reviews load after the page opens, so the test waits until the text is shown in
        // comment_container.
        settleUntil(() -> findText(detail.findViewById(R.id.comment_container), content) != null);
        View row = findText(detail.findViewById(R.id.comment_container), content);
        // The climb stops at the container's direct child, the review row.
        while (row.getParent() != detail.findViewById(R.id.comment_container)) {
            row = (View) row.getParent();
        }
        return row;
    }

    // DRUG-13
    @Test
    public void likingAndReplyingToAReviewCountsThemAndTellsItsAuthor() throws Exception {
        ParseUser author = signUpNewUser("secret1");
        DrugItem drug = saveDrug(unique("点赞片"), "咳嗽", false);
        ParseObject comment = saveReview(author, drug, "吃了三天见效");
        // The reader is current, so the like and reply are theirs.
        ParseUser reader = signUpNewUser("secret2");
        View row = reviewRow(showDrug(drug), "吃了三天见效");

        row.findViewById(R.id.heart).performClick();
        // The like count on screen goes to 1 at once.
        assertEquals("1", ((TextView) row.findViewById(R.id.fabulous_number)).getText().toString());
        // The reply area opens a reply dialog.
        row.findViewById(R.id.reply_container).performClick();
        Dialog replyDialog = ShadowDialog.getLatestDialog();
        ((EditText) replyDialog.findViewById(R.id.input_reply)).setText("我也是这样");
        replyDialog.findViewById(R.id.submit_reply).performClick();
        // The success toast appears before settle, right on submit.
        assertEquals("回复成功!", ShadowToast.getTextOfLatestToast());
        settle();

        // fetch refreshes the local comment with the backend's counts.
        comment.fetch();
        assertEquals(1, comment.getInt("likeCount"));
        assertEquals(1, comment.getInt("replyCount"));
        // One like row records the comment and the reader.
        assertEquals(1, new ParseQuery<ParseObject>("PYDrugCommentLike").whereEqualTo("comment", comment)
                .whereEqualTo("user", reader).count());
        List<ParseObject> replies = new ParseQuery<ParseObject>("PYDrugCommentReply").whereEqualTo("comment", comment).find();
        assertEquals(1, replies.size());
        assertEquals("我也是这样", replies.get(0).getString("content"));
        // The reply is addressed to the review's author.
        assertEquals(author.getObjectId(), replies.get(0).getParseUser("toUser").getObjectId());
        // Ascending by type puts "drugComment" before "drugCommentLike", since the shorter string
        // is its prefix.
        List<ParseObject> notices = new ParseQuery<ParseObject>("PYNewMessage").whereEqualTo("toUser", author)
                .orderByAscending("type").find();
        assertEquals(2, notices.size());
        assertEquals("drugComment", notices.get(0).getString("type"));
        assertEquals("drugCommentLike", notices.get(1).getString("type"));
    }

    // DRUG-14
    @Test
    public void aReviewRowOpensItsReplies() throws Exception {
        ParseUser author = signUpNewUser("secret1");
        DrugItem drug = saveDrug(unique("回复片"), "咳嗽", false);
        ParseObject comment = saveReview(author, drug, "副作用有点大");
        for (String text : new String[]{"我也头晕", "饭后吃好一些"}) {
            // Two replies are saved directly against the review.
            ParseObject reply = new ParseObject("PYDrugCommentReply");
            reply.put("content", text);
            reply.put("fromUser", author);
            reply.put("toUser", author);
            reply.put("comment", comment);
            reply.save();
        }
        DrugDetailActivity detail = showDrug(drug);
        // Tapping the review row itself opens its replies.
        reviewRow(detail, "副作用有点大").performClick();
        Intent started = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(ReplyActivity.class.getName(), started.getComponent().getClassName());

        ReplyActivity replies = Robolectric.buildActivity(ReplyActivity.class, started).setup().get();
        ListView list = ((SwipeRefreshListView) replies.findViewById(R.id.listView)).getListView();
        // The test waits until rows beyond header and footer are loaded.
        settleUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The reply screen also shows the review it belongs to.
        assertNotNull(findText(replies.getWindow().getDecorView(), "副作用有点大"));
        assertNotNull(rowWithText(list, "我也头晕"));
        assertNotNull(rowWithText(list, "饭后吃好一些"));
    }

    // DRUG-15
    @Test
    public void myReviewsListTheDrugsIReviewed() throws Exception {
        ParseUser me = signUpNewUser("secret1");
        DrugItem drug = saveDrug(unique("我评片"), "咳嗽", false);
        saveReview(me, drug, "价格实惠，效果一般");
        // CommentActivity lists the current user's reviews.
        CommentActivity mine = Robolectric.buildActivity(CommentActivity.class).setup().get();
        settleUntil(() -> {
            // The whole window is laid out on each poll so newly loaded rows exist.
            layout(mine.getWindow().getDecorView());
            return findText(mine.getWindow().getDecorView(), "价格实惠，效果一般") != null;
        });
        View row = findText(mine.getWindow().getDecorView(), "价格实惠，效果一般");
        assertNotNull(row);
        // findViewById also searches a view's own subtree, so the climb stops at the first
        // ancestor that holds the drug-name view.
        while (row.findViewById(R.id.tv_drug_name) == null) {
            row = (View) row.getParent();
        }
        // The row names the reviewed drug.
        assertEquals(drug.getName(), ((TextView) row.findViewById(R.id.tv_drug_name)).getText().toString());
    }

    /** drug saved as user's favourite, as the detail page's 收藏 saves it. */
    private static ParseObject saveFavourite(ParseUser user, DrugItem drug) throws Exception {
        // Only the user and drug pointers are set, as the 收藏 entry saves them.
        ParseObject favourite = new ParseObject("PYDrugCollection");
        favourite.put("user", user);
        favourite.put("drug", drug);
        favourite.save();
        return favourite;
    }

    // DRUG-16
    @Test
    public void theDrugsTabListsMyFavouritesAndDeletesOne() throws Exception {
        ParseUser me = signUpNewUser("secret1");
        DrugItem drug = saveDrug(unique("收藏片"), "咳嗽", false);
        saveFavourite(me, drug);
        MyFavoriteActivity favourites = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        ((ViewPager) favourites.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        MyFavoriteDrugFrag drugs = null;
        // The drugs fragment is found by its type; the last match is kept.
        for (android.support.v4.app.Fragment f : favourites.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFavoriteDrugFrag) {
                drugs = (MyFavoriteDrugFrag) f;
            }
        }
        ListView list = ((SwipeRefreshListView) drugs.getView().findViewById(R.id.refresh_layout)).getListView();
        // The favourites load from the backend, so the test waits for the row.
        settleUntil(() -> rowWithText(list, drug.getProductName()) != null);
        View row = rowWithText(list, drug.getProductName());
        assertNotNull(row);

        // A long click on the row's content asks to delete the favourite.
        row.findViewById(R.id.content).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认删除该收藏?", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        // Confirming deletes it.
        confirm.findViewById(R.id.btn_ok).performClick();
        settleUntil(() -> rowWithText(list, drug.getProductName()) == null);
        assertEquals(null, rowWithText(list, drug.getProductName()));
        // No favourite is left for the user.
        assertEquals(0, new ParseQuery<ParseObject>("PYDrugCollection").whereEqualTo("user", me).count());
    }

    // DRUG-17
    @Test
    public void theOlderFavouritesScreenDeletesTheFavouriteNotTheDrug() throws Exception {
        ParseUser me = signUpNewUser("secret1");
        DrugItem drug = saveDrug(unique("旧收藏片"), "咳嗽", false);
        saveFavourite(me, drug);
        CollectActivity favourites = Robolectric.buildActivity(CollectActivity.class).setup().get();
        ListView list = ((SwipeRefreshListView) favourites.findViewById(R.id.collect_list)).getListView();
        settleUntil(() -> rowWithText(list, drug.getProductName()) != null);
        View row = rowWithText(list, drug.getProductName());
        assertNotNull(row);

        // This screen deletes with a per-row button, without a confirmation.
        row.findViewById(R.id.delete_button).performClick();
        settleUntil(() -> rowWithText(list, drug.getProductName()) == null);
        assertEquals(null, rowWithText(list, drug.getProductName()));
        assertEquals(0, new ParseQuery<ParseObject>("PYDrugCollection").whereEqualTo("user", me).count());
        // The drug row itself is still there with its product name.
        assertEquals(drug.getProductName(), DrugItem.getQuery().get(drug.getObjectId()).getProductName());
    }

    // DIAG-01
    @Test
    public void selfDiagnosisShowsTheHotSymptomsAndOneStartsTheDiagnosis() {
        CureSelfActivity cure = Robolectric.buildActivity(CureSelfActivity.class).setup().get();
        ViewGroup hot = (ViewGroup) cure.findViewById(R.id.hotLinearLayout);
        // The chips arrive from the backend, so the test waits for the first one.
        settleUntil(() -> hot.getChildCount() > 0);
        // the data set's ten hottest symptoms, each a chip
        assertEquals(10, hot.getChildCount());
        StrokeColorText cough = null;
        // The 咳嗽 chip is found by its text; the last match is kept.
        for (int i = 0; i < hot.getChildCount(); i++) {
            StrokeColorText chip = (StrokeColorText) hot.getChildAt(i).findViewById(R.id.text);
            if ("咳嗽".equals(chip.getText())) {
                cough = chip;
            }
        }
        cough.performClick();

        Intent started = Shadows.shadowOf(cure).getNextStartedActivity();
        assertEquals(DiagnoseActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("咳嗽", started.getStringExtra("value"));
        // The chip starts the diagnosis with id 2, the same pair the diagnosis test passes.
        assertEquals(2, started.getIntExtra("id", 0));
    }

    // DIAG-07
    @Test
    public void anIllnessSectionOpensItsTextOnAPageOfItsOwn() {
        // Illness id 1 is the one titled 感冒.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IllActivity.class).putExtra("value", 1);
        IllActivity ill = Robolectric.buildActivity(IllActivity.class, intent).setup().get();
        // The test waits until the title shows the loaded illness.
        settleUntil(() -> "感冒".equals(((TitleBarView) ill.findViewById(R.id.title_bar)).getTitleView().getText().toString()));
        // The 病因 section opens on a page of its own.
        findText(ill.getWindow().getDecorView(), "病因").performClick();

        Intent started = Shadows.shadowOf(ill).getNextStartedActivity();
        assertEquals(IllCauseIntroActivity.class.getName(), started.getComponent().getClassName());
        IllCauseIntroActivity cause = Robolectric.buildActivity(IllCauseIntroActivity.class, started).setup().get();
        // The new page is titled with the section's name.
        assertEquals("病因", ((TitleBarView) cause.findViewById(R.id.title_bar)).getTitleView().getText().toString());
        assertEquals("多由鼻病毒、冠状病毒等感染引起，受凉、疲劳、抵抗力下降时易发病。",
                ((TextView) cause.findViewById(R.id.intro)).getText().toString().trim());
    }

    // DRUG-05: a drug a user added (InputNewDrugFrag: no images, no scores) opens too
    @Test
    public void aDrugAddedByAUserWithoutImagesOpens() throws Exception {
        DrugItem drug = new DrugItem();
        drug.put("name", unique("新增药"));
        // The product name is copied from the name; no images or scores are set.
        drug.put("productName", drug.getString("name"));
        // addUnique adds the bar code to a list, only if that list does not already hold it.
        drug.addUnique("barCodes", "6901234567892");
        drug.save();
        DrugDetailActivity detail = showDrug(drug);
        assertEquals(drug.getProductName(), ((TextView) detail.findViewById(R.id.productname_text)).getText().toString());
        // With no images the image pager's adapter holds no pages, and the page still opens.
        assertEquals(0, ((ViewPager) detail.findViewById(R.id.drug_image_pager)).getAdapter().getCount());
    }
}
