/*
 * Drives the Q&A screens under Robolectric against a backend reached through the Parse SDK, the
 * way a user would reach them. Each test first saves its users, questions, follows and answers
 * through Parse. It then builds the activity a user would open and waits with settleUntil until
 * the asynchronously filled lists show the expected rows. Finally it checks those rows by objectId
 * position or by shown text. Because newUser logs out before every sign-up, the user created last
 * is the one the screens run as, so the order of sign-ups in each test decides who "me" is. The
 * list helpers turn ListViews, pager pages and RecyclerViews into positions or row views for the
 * assertions.
 */
package com.dorsatra.dzpy.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsatra.dzpy.AppTestBase;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.AnswerDetailActivity;
import com.dorsatra.dzpy.activity.AskTabActivity;
import com.dorsatra.dzpy.activity.LoadFragmentActivity;
import com.dorsatra.dzpy.activity.PersonInfoActivity;
import com.dorsatra.dzpy.fragment.AskFragment;
import com.dorsatra.dzpy.fragment.MomentFragment;
import com.dorsatra.dzpy.model.QuestionItem;
import com.dorsatra.dzpy.widget.StrokeColorText;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The Q&A jobs QA-01, QA-02, QA-09 and QA-10 of JOBS.md as a user reaches them, against the local
 * backend (QA-03..08: drug/DrugQaJobsTest).
 */
public class QaJobsTest extends AppTestBase {

    /**
     * Logs out before signing up so no session from an earlier user carries over; in every test
     * the user signed up last is the viewer the screens are built for.
     */
    private static ParseUser newUser(String password) throws Exception {
        ParseUser.logOut();
        return signUpNewUser(password);
    }

    /** A question as AskCommitActivity saves it. */
    private QuestionItem ask(ParseUser asker, String content, int coin, int talkCount) throws Exception {
        QuestionItem question = QuestionItem.createItem();
        question.setUser(asker);
        question.setContent(content);
        // The reward and answer count are put under the raw keys coin and talkCount; the tab-order
        // test sets them to extremes (99999, Integer.MAX_VALUE) so the expected ranking cannot
        // tie.
        question.put("coin", coin);
        question.put("talkCount", talkCount);
        question.save();
        // Recorded in the inherited made list; the follow and answer objects below are added to it
        // the same way.
        made.add(question);
        return question;
    }

    /** Where a row stands in a list (-1: not shown). */
    private static int positionOf(ListView list, ParseObject row) {
        // Re-reads the adapter on every pass because the list fills asynchronously, and a null
        // adapter gives -1. Items that are not ParseObjects are skipped. Rows match by objectId,
        // so an instance the list fetched itself still matches the one saved here.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ParseObject && row.getObjectId().equals(((ParseObject) item).getObjectId())) {
                return i;
            }
        }
        return -1;
    }

    private static ListView questionList(Fragment page) {
        // Unwraps the SwipeRefreshListView to its inner ListView; page.getView() must already
        // exist, so the fragment has to have been attached by its activity first.
        return ((SwipeRefreshListView) page.getView().findViewById(R.id.question_listview)).getListView();
    }

    /** QA-01: the 问答 tab lists my questions, those of users I follow and those I follow, no others. */
    @Test
    public void askTabListsMineFollowedUsersAndFollowedQuestions() throws Exception {
        // followed and stranger ask before me signs up, so their questions exist and me is the
        // current user when the screen is built.
        ParseUser followed = newUser("secret1");
        QuestionItem theirs = ask(followed, "关注的人的问题", 0, 0);
        ParseUser stranger = newUser("secret2");
        QuestionItem followedQuestion = ask(stranger, "我关注的问题", 0, 0);
        QuestionItem other = ask(stranger, "别人的问题", 0, 0);
        ParseUser me = newUser("secret3");
        QuestionItem mine = ask(me, "我的问题", 0, 0);
        // A PYFollow row whose user is me and whose follower relation holds followed; the test
        // expects this to bring followed's question into my feed.
        ParseObject follow = ParseObject.create("PYFollow");
        follow.put("user", me);
        follow.getRelation("follower").add(followed);
        follow.save();
        made.add(follow);
        // Adding me to the question's own follower relation is what should put followedQuestion in
        // the feed, while other, by the same stranger, must stay out.
        followedQuestion.getRelation("follower").add(me);
        followedQuestion.save();

        // LoadFragmentActivity hosts MomentFragment, chosen by its class name in the fragment_name
        // extra; the pager inside it is expected to hold AskFragment at index 1.
        LoadFragmentActivity host = Robolectric.buildActivity(LoadFragmentActivity.class, new Intent()
                .putExtra("fragment_name", MomentFragment.class.getName()).putExtra("title", "健康圈")).setup().get();
        ViewPager pager = (ViewPager) host.findViewById(R.id.view_pager);
        // Switching without smooth scrolling selects page 1 at once, so no scroll animation has to
        // run before the page is used.
        pager.setCurrentItem(1, false);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        assertTrue(page instanceof AskFragment);
        final ListView list = questionList(page);
        // Waits for all three expected rows together, since they may arrive in separate loads.
        settleUntil(() -> positionOf(list, mine) >= 0 && positionOf(list, theirs) >= 0 && positionOf(list, followedQuestion) >= 0);
        assertTrue(positionOf(list, mine) >= 0);
        assertTrue(positionOf(list, theirs) >= 0);
        assertTrue(positionOf(list, followedQuestion) >= 0);
        // Checked only after the other rows showed up, so the absence of other cannot just be a
        // list that is still loading.
        assertEquals(-1, positionOf(list, other));
        // Builds a fresh row view from the adapter for that position, so the row need not be on
        // screen to read its content text.
        View row = list.getAdapter().getView(positionOf(list, theirs), null, list);
        assertEquals("关注的人的问题", ((TextView) row.findViewById(R.id.content)).getText().toString());
    }

    /** The i-th page (0 latest, 1 high reward, 2 hot) of an AskTabActivity. */
    private static ListView askTabList(AskTabActivity tabs, int i) {
        ViewPager pager = (ViewPager) tabs.findViewById(R.id.viewpager);
        // The page's fragment is taken from the adapter and its view must already be created;
        // questionList then unwraps its list.
        return questionList(((FragmentPagerAdapter) pager.getAdapter()).getItem(i));
    }

    /**
     * QA-02: the 问答 tab's 高悬赏 link opens the question tabs there; it lists only questions with
     * a reward; 热门 ranks the most answered first, 最新 the newest.
     */
    @Test
    public void questionTabsOrderByRewardAnswersAndDate() throws Exception {
        // rewarded carries a reward and no answers. talked carries no reward and the largest int
        // as its answer count, so it should outrank any real question in the hot tab.
        ParseUser asker = newUser("secret1");
        QuestionItem rewarded = ask(asker, "高额悬赏", 99999, 0);
        QuestionItem talked = ask(asker, "很多人回答", 0, Integer.MAX_VALUE);
        LoadFragmentActivity host = Robolectric.buildActivity(LoadFragmentActivity.class, new Intent()
                .putExtra("fragment_name", AskFragment.class.getName()).putExtra("title", "问答")).setup().get();
        // The AskFragment is the host's content here, so the question list is found directly under
        // the activity.
        ListView feed = ((SwipeRefreshListView) host.findViewById(R.id.question_listview)).getListView();
        // Adapter position 0 is taken as the header holding the high_coin link.
        View header = feed.getAdapter().getView(0, null, feed);
        header.findViewById(R.id.high_coin).performClick();
        // The click only records the started intent; AskTabActivity is then built from that same
        // intent, so its extras decide the opening tab.
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(AskTabActivity.class.getName(), next.getComponent().getClassName());

        final AskTabActivity tabs = Robolectric.buildActivity(AskTabActivity.class, next).setup().get();
        // The high-reward link must open the tabs on page 1.
        assertEquals(1, ((ViewPager) tabs.findViewById(R.id.viewpager)).getCurrentItem());
        settleUntil(() -> positionOf(askTabList(tabs, 1), rewarded) >= 0 && positionOf(askTabList(tabs, 2), talked) >= 0
                && positionOf(askTabList(tabs, 0), rewarded) >= 0);
        ListView high = askTabList(tabs, 1);
        assertTrue(positionOf(high, rewarded) >= 0);
        // talked has coin 0, so the high-reward page must not list it.
        assertEquals(-1, positionOf(high, talked));
        ListView hot = askTabList(tabs, 2);
        int rewardedInHot = positionOf(hot, rewarded);
        // In the hot tab, rewarded (0 answers) may be missing entirely or must rank after talked.
        assertTrue(rewardedInHot == -1 || rewardedInHot > positionOf(hot, talked));
        ListView latest = askTabList(tabs, 0);
        assertTrue(positionOf(latest, talked) >= 0);
        // talked was saved after rewarded, so a newest-first list gives it the smaller position.
        assertTrue(positionOf(latest, talked) < positionOf(latest, rewarded));
    }

    /** QA-09: a long press on one's own question, confirmed, deletes it; another's question offers nothing. */
    @Test
    public void deleteOwnQuestionOnly() throws Exception {
        // other asks first; me signs up last and is therefore the user whose long presses are
        // tested.
        ParseUser other = newUser("secret1");
        QuestionItem others = ask(other, "别人的提问", 0, 0);
        ParseUser me = newUser("secret2");
        QuestionItem own = ask(me, "我的提问", 0, 0);
        // Opened with type "new"; the test reads page 0, the latest list.
        final AskTabActivity tabs = Robolectric.buildActivity(AskTabActivity.class,
                new Intent().putExtra("type", "new")).setup().get();
        settleUntil(() -> positionOf(askTabList(tabs, 0), own) >= 0 && positionOf(askTabList(tabs, 0), others) >= 0);
        final ListView list = askTabList(tabs, 0);

        // Remembers the latest dialog before the press, so a dialog shown earlier is not mistaken
        // for one opened by this long press.
        Dialog before = ShadowDialog.getLatestDialog();
        list.getAdapter().getView(positionOf(list, others), null, list).performLongClick();
        // Passes when no new dialog appeared, or when whatever dialog is latest is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == before || !ShadowDialog.getLatestDialog().isShowing());

        list.getAdapter().getView(positionOf(list, own), null, list).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // findText looks in the confirm dialog's window for the shown "确定" text and clicks it.
        findText(confirm.getWindow().getDecorView(), "确定").performClick();
        // list is the ListView captured before the deletion; the wait ends when its adapter no
        // longer holds own.
        settleUntil(() -> positionOf(list, own) < 0);
        assertEquals(-1, positionOf(list, own));
        // Counting by objectId on the backend shows the question was deleted, not just hidden; the
        // count of 1 for others shows only own went.
        assertEquals(0, QuestionItem.getQuery().whereEqualTo("objectId", own.getObjectId()).count());
        assertEquals(1, QuestionItem.getQuery().whereEqualTo("objectId", others.getObjectId()).count());
    }

    /** The shown TextView whose text is exactly text, under root; null when none. */
    private static TextView findText(View root, String text) {
        // isShown also requires every ancestor to be visible and attached, so a hidden view with
        // the same text is passed over.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        // Depth-first in child order; the first shown match wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The profile tab's list of rows, laid out. */
    private static RecyclerView profileTabList(PersonInfoActivity profile, int tab) {
        // A RecyclerView only creates its child rows on layout, so every call measures it at
        // exactly 1080x1920 and lays it out before the rows are searched.
        ViewPager pager = (ViewPager) profile.findViewById(R.id.viewpager);
        RecyclerView list = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab)
                .getView().findViewById(R.id.list_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The row (list child) holding the text. */
    private static View rowWith(RecyclerView list, String text) {
        // Walks up from the matched text to the direct child of list, so the caller gets the whole
        // row; null when the text is not shown.
        View view = findText(list, text);
        while (view != null && view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * QA-10: a user's profile lists their questions (solved or not, with the reward) and their
     * answers; a row opens its question.
     */
    @Test
    public void profileListsTheUsersQuestionsAndAnswers() throws Exception {
        // asker's question gets user's answer, which is then accepted. user's own question has a
        // reward of 20 and no accepted answer, so the two rows should show different states.
        ParseUser asker = newUser("secret1");
        QuestionItem answered = ask(asker, "别人问的问题", 0, 1);
        ParseUser user = newUser("secret2");
        QuestionItem open = ask(user, "还没解决的提问", 20, 0);
        ParseObject answer = new ParseObject("PYAnswer");
        answer.put("user", user);
        answer.put("content", "我的回答内容");
        answer.put("question", answered);
        answer.save();
        made.add(answer);
        // Pointing acceptAnswer at the answer is what the profile's answers tab is expected to
        // show as solved ("已解决").
        answered.put("acceptAnswer", answer);
        answered.save();
        // A third sign-up makes the viewer someone other than user, so the profile is seen from
        // outside.
        newUser("secret3");

        // A bare Activity serves only to capture the intent that PersonInfoActivity.start builds
        // for user.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PersonInfoActivity.start(caller, user);
        final PersonInfoActivity profile = Robolectric.buildActivity(PersonInfoActivity.class,
                Shadows.shadowOf(caller).getNextStartedActivity()).setup().get();
        // Tab 1 holds the user's questions and tab 2 their answers; each call lays the list out
        // again before searching it.
        settleUntil(() -> rowWith(profileTabList(profile, 1), "还没解决的提问") != null
                && rowWith(profileTabList(profile, 2), "我的回答内容") != null);

        View asked = rowWith(profileTabList(profile, 1), "还没解决的提问");
        assertNotNull(asked);
        assertEquals("待解决", ((TextView) asked.findViewById(R.id.answer_status_text)).getText().toString());
        // The reward of 20 saved by ask shows as "悬赏20积分" on the question row.
        assertEquals("悬赏20积分", ((StrokeColorText) asked.findViewById(R.id.answer_question_coin)).getText().toString());
        View answeredRow = rowWith(profileTabList(profile, 2), "我的回答内容");
        assertNotNull(answeredRow);
        assertEquals("已解决", ((TextView) answeredRow.findViewById(R.id.answer_status_text)).getText().toString());

        // asked is the row found earlier; clicking it must start AnswerDetailActivity.
        asked.performClick();
        Intent next = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals(AnswerDetailActivity.class.getName(), next.getComponent().getClassName());
    }
}
