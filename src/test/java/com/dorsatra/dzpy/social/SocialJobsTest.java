/*
 * Drives the app's social screens under Robolectric the way a signed-up user reaches them, writing
 * rows to the Parse backend and reading them back with ParseObject and ParseQuery. Tests seed
 * their own rows through small private builders and add what those builders create to made. Each
 * screen is built from the intent the previous screen started, and its views are tapped directly.
 * Asynchronous work is awaited by handing a condition to settleUntil, and the assertions then
 * check the same facts again. Names carrying a System.nanoTime suffix keep rows left by other
 * tests from matching name queries.
 */
package com.dorsatra.dzpy.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsatra.dzpy.AppTestBase;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.CircleListActivity;
import com.dorsatra.dzpy.activity.FansAndFollowActivity;
import com.dorsatra.dzpy.activity.FeedDetailActivity;
import com.dorsatra.dzpy.activity.FeedTabActivity;
import com.dorsatra.dzpy.activity.HotTopicActivity;
import com.dorsatra.dzpy.activity.LoadFragmentActivity;
import com.dorsatra.dzpy.activity.PersonInfoActivity;
import com.dorsatra.dzpy.activity.PostsActivity;
import com.dorsatra.dzpy.activity.SearchMomentActivity;
import com.dorsatra.dzpy.activity.SearchMoreManActivity;
import com.dorsatra.dzpy.activity.SelectFollowActivity;
import com.dorsatra.dzpy.activity.ShowBigPictureAct;
import com.dorsatra.dzpy.activity.TopicActivity;
import com.dorsatra.dzpy.activity.TopicDetailActivity;
import com.dorsatra.dzpy.activity.localpic.ChoosePicBean;
import com.dorsatra.dzpy.activity.localpic.FatieYuLanActivity;
import com.dorsatra.dzpy.activity.localpic.SelectImageActivity;
import com.dorsatra.dzpy.activity.localpic.ShowPicsActivity;
import com.dorsatra.dzpy.fragment.FeedFragment;
import com.dorsatra.dzpy.fragment.FeedTabFragment;
import com.dorsatra.dzpy.fragment.HomeFragment;
import com.dorsatra.dzpy.fragment.MomentFragment;
import com.dorsatra.dzpy.model.UserEntity;
import com.dorsatra.dzpy.widget.ImageTipText;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * The social jobs (SOC-xx of JOBS.md) as a user reaches them, against the local backend.
 */
public class SocialJobsTest extends AppTestBase {

    /**
     * Reads the current text of a TextView as a String. The cast throws ClassCastException if the
     * id belongs to another kind of view, and a null from findViewById gives a
     * NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Saves a PYTopicCircle row holding only a name and adds it to made. save() blocks, so the
     * returned row already has the objectId that tests put into intents and compare against.
     */
    private ParseObject newCircle(String name) throws Exception {
        ParseObject circle = ParseObject.create("PYTopicCircle");
        circle.put("name", name);
        circle.save();
        made.add(circle);
        return circle;
    }

    /**
     * Sends the click to the parent of the title bar's right view rather than to the right view
     * itself. The submit tests depend on that container reacting to it.
     */
    private static void tapSubmit(Activity activity) {
        TitleBarView bar = (TitleBarView) activity.findViewById(R.id.dz_title_bar);
        ((android.view.View) bar.getRightView().getParent()).performClick();
    }

    /** SOC-11: a post written in a circle is saved as a PYFeed row of the user, its topic counted. */
    @Test
    public void writePostSavesFeedInCircleAndCountsItsTopic() throws Exception {
        // The PYFeed query further down filters by this user, so the post has to be saved with a
        // pointer to it.
        ParseUser user = signUpNewUser("secret1");
        ParseObject circle = newCircle("糖尿病圈");
        // The nanoTime suffix makes the topic name unique. The PYTopicItem found by name later is
        // then the one this post created, so its feedNum counts this post alone, giving 1.
        String topic = "控糖" + System.nanoTime();
        // circleId and name travel as extras, and setClassName points the same intent at
        // PostsActivity under the app's package.
        Intent intent = new Intent().putExtra("circleId", circle.getObjectId()).putExtra("name", "糖尿病圈");
        PostsActivity activity = Robolectric.buildActivity(PostsActivity.class,
                intent.setClassName("com.dorsatra.dzpy", PostsActivity.class.getName())).setup().get();

        ((EditText) activity.findViewById(R.id.post_edittext)).setText("#" + topic + "# 今天血糖正常");
        // Text between two '#' marks a topic. tapSubmit then starts the save.
        tapSubmit(activity);
        // The success toast is the sign that the save finished. The condition goes to settleUntil
        // so that the queries below run afterwards.
        settleUntil(() -> "发布成功!".equals(ShadowToast.getTextOfLatestToast()));

        // find() returns all of this user's posts. The user is fresh, so a duplicate save would
        // break the size check of 1.
        List<ParseObject> feeds = ParseQuery.getQuery("PYFeed").whereEqualTo("user", user).find();
        assertEquals(1, feeds.size());
        ParseObject feed = feeds.get(0);
        // The activity saved this post, not a builder, so it is added to made by hand here.
        made.add(feed);
        assertEquals("#" + topic + "# 今天血糖正常", feed.getString("content"));
        assertEquals(circle.getObjectId(), feed.getParseObject("circle").getObjectId());
        // topics holds the bare name. For content '#控糖123# ...' the first element is '控糖123',
        // without the hashes.
        assertEquals(topic, feed.getList("topics").get(0));
        // getFirst throws when no PYTopicItem carries the name, so a topic that was never stored
        // fails the test here.
        ParseObject topicRow = ParseQuery.getQuery("PYTopicItem").whereEqualTo("name", topic).getFirst();
        made.add(topicRow);
        assertEquals(1, topicRow.getInt("feedNum"));
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());
        // isFinishing shows that the activity closed itself once the post was saved.
        assertTrue(activity.isFinishing());
    }

    /** SOC-11 rules: empty text and a missing circle are refused before anything is saved. */
    @Test
    public void writePostRefusesEmptyTextAndMissingCircle() throws Exception {
        // No circle extra is given anywhere in this test, so the activity starts without a circle.
        ParseUser user = signUpNewUser("secret1");
        PostsActivity activity = Robolectric.buildActivity(PostsActivity.class).setup().get();
        // Nothing has been typed yet, so this first tap must be refused for empty text.
        tapSubmit(activity);
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.post_edittext)).setText("没有圈子");
        // The text is now present but there is still no circle, so the second refusal must be
        // about the circle.
        tapSubmit(activity);
        // Runs the tasks queued on the main looper so that the circle refusal toast is posted
        // before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("圈子是必填内容", ShadowToast.getTextOfLatestToast());
        // count() asks the server, which confirms that neither tap saved a row for this user.
        assertEquals(0, ParseQuery.getQuery("PYFeed").whereEqualTo("user", user).count());
    }

    /** SOC-04: the circle picker lists the circles; the row tapped comes back as the post's circle. */
    @Test
    public void circlePickerReturnsTheChosenCircle() throws Exception {
        signUpNewUser("secret1");
        // A unique name lets the picker's list be searched for this row among circles left by
        // other runs.
        String name = "高血压圈" + System.nanoTime();
        ParseObject circle = newCircle(name);
        PostsActivity posts = Robolectric.buildActivity(PostsActivity.class).setup().get();
        ImageTipText circleTip = (ImageTipText) posts.findViewById(R.id.publish_post_circle);
        // Tapping the tip's title opens the picker through startActivityForResult.
        circleTip.findViewById(R.id.title).performClick();
        // The shadow returns the intent and request code of that start. PostsActivity has to
        // recognise request code 100 when the result comes back.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(posts).getNextStartedActivityForResult();
        assertEquals(LoadFragmentActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(100, request.requestCode);

        // The picker is built from the very intent PostsActivity started, so it gets whatever
        // extras select the circle list.
        final LoadFragmentActivity picker = Robolectric.buildActivity(LoadFragmentActivity.class, request.intent).setup().get();
        final ListView list = ((SwipeRefreshListView) picker.findViewById(R.id.refresh_list)).getListView();
        // positionOf stays at -1 until the adapter holds a ParseObject with this circle's
        // objectId.
        settleUntil(() -> positionOf(list, circle) >= 0);
        int position = positionOf(list, circle);
        assertTrue("circle listed", position >= 0);
        // The item click passes the list as the view and uses the same value for position and id.
        list.performItemClick(list, position, position);
        assertTrue(picker.isFinishing());
        ShadowActivity shadowPicker = Shadows.shadowOf(picker);
        // Picking must finish the picker with RESULT_OK and the circle's objectId under the 'id'
        // extra.
        assertEquals(Activity.RESULT_OK, shadowPicker.getResultCode());
        Intent result = shadowPicker.getResultIntent();
        assertEquals(circle.getObjectId(), result.getStringExtra("id"));

        // receiveResult delivers the picker's result to PostsActivity under the original request.
        // The tip then shows the circle's name, which is checked next.
        Shadows.shadowOf(posts).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals(name, ((TextView) circleTip.findViewById(R.id.title)).getText().toString());
    }

    /** A post of the current user saved as PostsActivity saves it. */
    private ParseObject newFeed(ParseUser user, String content, int commentNum) throws Exception {
        // commentNum and likeNum are always written, so ranking and counting start from known
        // numbers. A commentNum of Integer.MAX_VALUE is used elsewhere to lift a post above other
        // rows.
        ParseObject feed = ParseObject.create("PYFeed");
        feed.put("user", user);
        feed.put("content", content);
        feed.put("commentNum", commentNum);
        feed.put("likeNum", 0);
        feed.save();
        made.add(feed);
        return feed;
    }

    /** The post list of the i-th FeedTabFragment (0 latest, 1 hot) of a FeedTabActivity. */
    private static ListView feedTabList(FeedTabActivity activity, int i) {
        // The pager's adapter is cast to FragmentPagerAdapter, and getItem(i) is asked for the
        // i-th page's fragment.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        assertTrue(fragment instanceof FeedTabFragment);
        // The fragment's view is read directly, so it must already exist. The list is looked up
        // again on every call, which lets polling conditions see reloads.
        return ((SwipeRefreshListView) fragment.getView().findViewById(R.id.refresh_list)).getListView();
    }

    /** The row of the list whose post has the given id, laid out so its listeners are set. */
    private static View rowOf(ListView list, ParseObject feed) {
        // Matches by objectId, so a row fetched by the list's own query matches the test's object
        // even when the two are separate instances.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ParseObject && feed.getObjectId().equals(((ParseObject) item).getObjectId())) {
                // A null convertView makes the adapter inflate and bind a fresh row. The row is
                // not attached to the list, but performClick on it still runs its listeners.
                return list.getAdapter().getView(i, null, list);
            }
        }
        // null means the post is not among the items loaded so far.
        return null;
    }

    /** Opens a post's detail as the latest-posts list does when its row is tapped. */
    private static FeedDetailActivity openFromLatest(final ParseObject feed) throws Exception {
        // The 'type' extra 'new' is what these tests pass to open FeedTabActivity, and the post is
        // then looked for on tab 0.
        final FeedTabActivity tabs = Robolectric.buildActivity(FeedTabActivity.class,
                new Intent().putExtra("type", "new")).setup().get();
        // The list is fetched again inside the condition because its adapter fills asynchronously.
        settleUntil(() -> rowOf(feedTabList(tabs, 0), feed) != null);
        View row = rowOf(feedTabList(tabs, 0), feed);
        assertNotNull("post listed among the latest", row);
        // The row's click starts FeedDetailActivity from the tabs activity, and the started intent
        // is read from its shadow.
        row.performClick();
        Intent next = Shadows.shadowOf(tabs).getNextStartedActivity();
        assertEquals(FeedDetailActivity.class.getName(), next.getComponent().getClassName());
        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class, next).setup().get();
        // Runs the queued main-looper tasks so that the detail's first binding is done before the
        // caller reads its views.
        ShadowLooper.idleMainLooper();
        return detail;
    }

    /** How many rows (not headers or footers) a list shows. */
    private static int rowCount(ListView list) {
        // Counts only ParseObject items, leaving out any header, footer or placeholder item that
        // is not one. A list of two posts plus a footer gives 2.
        int rows = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows += list.getAdapter().getItem(i) instanceof ParseObject ? 1 : 0;
        }
        return rows;
    }

    /** Where a row stands in a list (-1: not shown). */
    private static int positionOf(ListView list, ParseObject row) {
        // Returns the adapter position, which includes header items. In a list with one header,
        // the first post would be at 1.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ParseObject && row.getObjectId().equals(((ParseObject) item).getObjectId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * SOC-05: the hot tab opens first and ranks by comments, then likes: of two posts with the most
     * comments, the liked one above the newer one; the latest tab ranks the newer first. (The most
     * comments, so that the rows other tests leave can't push them off the first page.)
     */
    @Test
    public void latestAndHotTabsOrderThePosts() throws Exception {
        ParseUser user = signUpNewUser("secret1");
        // Both posts get Integer.MAX_VALUE comments, so they tie on comments and the like decides
        // the hot order.
        ParseObject hot = newFeed(user, "热门帖子", Integer.MAX_VALUE);
        // A single like breaks the tie in favour of hot.
        hot.put("likeNum", 1);
        hot.save();
        // latest is saved after hot, so it is the newer of the two and should lead the latest tab.
        ParseObject latest = newFeed(user, "最新帖子", Integer.MAX_VALUE);
        final FeedTabActivity tabs = Robolectric.buildActivity(FeedTabActivity.class).setup().get();
        // Both tab lists must have loaded latest before anything is compared. Waiting on one tab
        // alone would not prove the other page had arrived.
        settleUntil(() -> positionOf(feedTabList(tabs, 0), latest) >= 0 && positionOf(feedTabList(tabs, 1), latest) >= 0);
        // Item 1 is the hot tab. With no type extra given, the activity must open on it.
        assertEquals(1, ((ViewPager) tabs.findViewById(R.id.view_pager)).getCurrentItem());
        ListView latestList = feedTabList(tabs, 0);
        ListView hotList = feedTabList(tabs, 1);
        // In the latest tab the newer post is above the older one, so hot sits at a higher
        // position than latest.
        assertTrue(positionOf(latestList, hot) > positionOf(latestList, latest));
        assertTrue(positionOf(hotList, hot) >= 0);
        // In the hot tab comments are equal and more likes come first, so hot precedes latest even
        // though it is older.
        assertTrue(positionOf(hotList, hot) < positionOf(hotList, latest));
        // The row bound for hot shows the post's text in feedContent.
        TextView content = (TextView) rowOf(hotList, hot).findViewById(R.id.feedContent);
        assertEquals("热门帖子", content.getText().toString());
    }

    /**
     * SOC-06, SOC-07: a post opened from the list shows its text and author; a comment is saved and
     * counted, on the post too: reopened, the detail shows the count, and deleting the comment lowers it.
     */
    @Test
    public void readPostAndCommentOnIt() throws Exception {
        ParseUser user = signUpNewUser("secret1");
        // The nickname is saved on the user row so that the detail's author line has a value to
        // show.
        user.put("nickname", "小王");
        user.save();
        ParseObject feed = newFeed(user, "今天去复查了", 0);
        // Opened through the latest tab, so the detail receives the post the list fetched.
        FeedDetailActivity detail = openFromLatest(feed);
        assertEquals("今天去复查了", ((TextView) detail.findViewById(R.id.feed_item_message)).getText().toString());
        assertEquals("小王", ((TextView) detail.findViewById(R.id.nickname)).getText().toString());

        ((EditText) detail.findViewById(R.id.input_message)).setText("祝早日康复");
        // comment_submit sends the typed text, and the toast quoted below marks completion.
        detail.findViewById(R.id.comment_submit).performClick();
        settleUntil(() -> "评论成功!".equals(ShadowToast.getTextOfLatestToast()));

        // Exactly one comment for this post; a second save would make the size 2.
        List<ParseObject> comments = ParseQuery.getQuery("PYFeedComment").whereEqualTo("feed", feed).find();
        assertEquals(1, comments.size());
        assertEquals("祝早日康复", comments.get(0).getString("content"));
        assertEquals(user.getObjectId(), comments.get(0).getParseUser("user").getObjectId());
        assertEquals("评论成功!", ShadowToast.getTextOfLatestToast());
        // The detail's counter went from 0 to 1, and the input was cleared after sending.
        assertEquals("1", ((TextView) detail.findViewById(R.id.comment_count)).getText().toString());
        assertEquals("", ((EditText) detail.findViewById(R.id.input_message)).getText().toString());

        // The post's own commentNum on the server changes apart from the comment row, so it is
        // waited for before reopening.
        settleUntil(() -> ParseQuery.getQuery("PYFeed").get(feed.getObjectId()).getInt("commentNum") == 1);
        // Reopening builds a fresh detail, so the '1' shown has to survive a new load rather than
        // come from the first screen.
        FeedDetailActivity again = openFromLatest(feed);
        assertEquals("1", text(again, R.id.comment_count));
        ListView list = ((SwipeRefreshListView) again.findViewById(R.id.refresh_list)).getListView();
        // The reopened detail's comment list loads asynchronously. rowOf matches the comment by
        // objectId.
        settleUntil(() -> rowOf(list, comments.get(0)) != null);
        // A long press on the comment's row opens a dialog, and tapping its dialog_title view
        // confirms the delete.
        rowOf(list, comments.get(0)).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title).performClick();
        // The delete must bring commentNum back from 1 to 0 on the server, and the counter must
        // follow.
        settleUntil(() -> ParseQuery.getQuery("PYFeed").get(feed.getObjectId()).getInt("commentNum") == 0);
        assertEquals("0", text(again, R.id.comment_count));
    }

    /** SOC-08: the heart in the post's detail creates the user's like, a second tap removes it. */
    @Test
    public void likeThenUnlikePost() throws Exception {
        ParseUser author = signUpNewUser("secret1");
        ParseObject feed = newFeed(author, "求点赞", 0);
        // Logging out and signing up again makes the reader a different user from the author.
        ParseUser.logOut();
        ParseUser reader = signUpNewUser("secret2");
        final FeedDetailActivity detail = openFromLatest(feed);

        detail.findViewById(R.id.like_icon).performClick();
        // Both the label and the stored likeNum must reach 1. Waiting on only one would let the
        // assertions race the other write.
        settleUntil(() -> text(detail, R.id.like_count).equals("1")
                && ParseQuery.getQuery("PYFeed").get(feed.getObjectId()).getInt("likeNum") == 1);
        // The query is built once. Each count() below runs it again, so it sees the like created
        // and then removed.
        ParseQuery<ParseObject> likes = ParseQuery.getQuery("PYFeedLike").whereEqualTo("feed", feed).whereEqualTo("user", reader);
        assertEquals(1, likes.count());
        assertEquals("1", ((TextView) detail.findViewById(R.id.like_count)).getText().toString());
        assertEquals(1, ParseQuery.getQuery("PYFeed").get(feed.getObjectId()).getInt("likeNum"));

        // A second tap on the same icon undoes the like, taking label and likeNum back to 0.
        detail.findViewById(R.id.like_icon).performClick();
        settleUntil(() -> text(detail, R.id.like_count).equals("0")
                && ParseQuery.getQuery("PYFeed").get(feed.getObjectId()).getInt("likeNum") == 0);
        assertEquals(0, likes.count());
        assertEquals("0", ((TextView) detail.findViewById(R.id.like_count)).getText().toString());
        assertEquals(0, ParseQuery.getQuery("PYFeed").get(feed.getObjectId()).getInt("likeNum"));
    }

    /** SOC-09: a long press on one's own post, confirmed, deletes it; another's post offers nothing. */
    @Test
    public void deleteOwnPostOnly() throws Exception {
        ParseUser other = signUpNewUser("secret1");
        ParseObject othersFeed = newFeed(other, "别人的帖子", 0);
        ParseUser.logOut();
        ParseUser user = signUpNewUser("secret2");
        ParseObject own = newFeed(user, "我的帖子", 0);
        FeedTabActivity tabs = Robolectric.buildActivity(FeedTabActivity.class,
                new Intent().putExtra("type", "new")).setup().get();
        settleUntil(() -> rowOf(feedTabList(tabs, 0), own) != null);
        ListView list = feedTabList(tabs, 0);

        // The latest dialog before any long press. If the other user's post opens nothing,
        // getLatestDialog still returns this same one.
        Dialog before = ShadowDialog.getLatestDialog();
        rowOf(list, othersFeed).performLongClick();
        // Passes when no new dialog appeared, or when one appeared but is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == before || !ShadowDialog.getLatestDialog().isShowing());

        // A long press on one's own post must show a confirm dialog.
        rowOf(list, own).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Tapping dialog_title confirms, as with the comment delete.
        confirm.findViewById(R.id.dialog_title).performClick();
        // The list reloads without the post, and rowOf returns null once no item has its objectId.
        settleUntil(() -> rowOf(list, own) == null);
        // Server counts by objectId: the own post is gone (0), the other user's post remains (1).
        assertEquals(0, ParseQuery.getQuery("PYFeed").whereEqualTo("objectId", own.getObjectId()).count());
        assertEquals(1, ParseQuery.getQuery("PYFeed").whereEqualTo("objectId", othersFeed.getObjectId()).count());
        assertNull(rowOf(list, own));
    }

    /** Whether the current user's PYFollow row holds the user in its follower relation. */
    private static boolean follows(ParseUser who, ParseUser whom) throws Exception {
        // whereEqualTo on the follower relation key matches PYFollow rows whose relation contains
        // whom. Any count above zero means following, even with several such rows.
        return ParseQuery.getQuery("PYFollow").whereEqualTo("user", who).whereEqualTo("follower", whom).count() > 0;
    }

    /**
     * SOC-20, SOC-22: the author's avatar opens their profile; its follow button follows, then
     * unfollows; so does the follow button of the post's detail, its label following.
     */
    @Test
    public void followThenUnfollowFromProfile() throws Exception {
        ParseUser author = signUpNewUser("secret1");
        ParseObject feed = newFeed(author, "关注我吧", 0);
        ParseUser.logOut();
        ParseUser other = signUpNewUser("secret2");
        ParseUser.logOut();
        ParseUser reader = signUpNewUser("secret3");
        // the reader already follows another user: unfollowing the author must keep that follow
        ParseObject followRow = ParseObject.create("PYFollow");
        followRow.put("user", reader);
        // other goes into the relation and is stored when the row is saved.
        followRow.getRelation("follower").add(other);
        followRow.save();
        made.add(followRow);

        final FeedTabActivity tabs = Robolectric.buildActivity(FeedTabActivity.class,
                new Intent().putExtra("type", "new")).setup().get();
        settleUntil(() -> rowOf(feedTabList(tabs, 0), feed) != null);
        // The portrait on the post's row opens the author's profile, which the next lines check.
        rowOf(feedTabList(tabs, 0), feed).findViewById(R.id.portrait).performClick();
        Intent next = Shadows.shadowOf(tabs).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), next.getComponent().getClassName());
        PersonInfoActivity profile = Robolectric.buildActivity(PersonInfoActivity.class, next).setup().get();
        // Runs the queued main-looper tasks so the profile's first load is applied before its
        // button is tapped.
        ShadowLooper.idleMainLooper();

        // The profile's cover_image is tapped as its follow button.
        profile.findViewById(R.id.cover_image).performClick();
        // The follow must add author while keeping the earlier follow of other, so both are
        // checked.
        settleUntil(() -> follows(reader, author));
        assertTrue(follows(reader, author));
        assertTrue(follows(reader, other));

        // The button is awaited until enabled before the second tap, so the tap is not lost if the
        // button is disabled while the first request runs.
        settleUntil(() -> profile.findViewById(R.id.cover_image).isEnabled());
        profile.findViewById(R.id.cover_image).performClick();
        // Unfollowing removes only author; other stays in the relation.
        settleUntil(() -> !follows(reader, author));
        assertTrue(!follows(reader, author));
        assertTrue(follows(reader, other));

        // The detail of the same post now shows its follow button for an author the reader no
        // longer follows.
        FeedDetailActivity detail = openFromLatest(feed);
        final View button = detail.findViewById(R.id.button_follow);
        // The button has to be shown and enabled, meaning the detail has its follow state, before
        // its label is read.
        settleUntil(() -> button.isShown() && button.isEnabled());
        // '+关注' is the not-followed label and '已关注' the followed one. Each tap switches between
        // them as the PYFollow row changes.
        assertEquals("+关注", text(detail, R.id.button_follow));
        button.performClick();
        settleUntil(() -> button.isEnabled() && follows(reader, author));
        assertEquals("已关注", text(detail, R.id.button_follow));
        button.performClick();
        settleUntil(() -> button.isEnabled() && !follows(reader, author));
        assertEquals("+关注", text(detail, R.id.button_follow));
    }

    /** SOC-02: 我关注的 shows the posts of followed users and one's own, not those of others. */
    @Test
    public void followedUsersPostsAreListed() throws Exception {
        ParseUser followed = signUpNewUser("secret1");
        ParseObject followedFeed = newFeed(followed, "被关注者的帖子", 0);
        ParseUser.logOut();
        ParseUser stranger = signUpNewUser("secret2");
        ParseObject strangerFeed = newFeed(stranger, "陌生人的帖子", 0);
        ParseUser.logOut();
        ParseUser user = signUpNewUser("secret3");
        ParseObject own = newFeed(user, "自己的帖子", 0);
        // The user's PYFollow row lists followed but not stranger, which is what decides the two
        // posts' fates below.
        ParseObject followRow = ParseObject.create("PYFollow");
        followRow.put("user", user);
        followRow.getRelation("follower").add(followed);
        followRow.save();
        made.add(followRow);

        // LoadFragmentActivity hosts the fragment named by the fragment_name extra, here
        // FeedFragment with the title '我关注的'.
        LoadFragmentActivity host = Robolectric.buildActivity(LoadFragmentActivity.class, new Intent()
                .putExtra("fragment_name", FeedFragment.class.getName()).putExtra("title", "我关注的")).setup().get();
        final ListView list = ((SwipeRefreshListView) host.findViewById(R.id.refresh_list)).getListView();
        // Waits until both the own post and the followed user's post are loaded. The stranger's
        // absence is checked only afterwards, since nothing can wait for a row to stay away.
        settleUntil(() -> rowOf(list, own) != null && rowOf(list, followedFeed) != null);
        assertNotNull(rowOf(list, own));
        assertNotNull(rowOf(list, followedFeed));
        assertNull(rowOf(list, strangerFeed));
        assertEquals("被关注者的帖子", ((TextView) rowOf(list, followedFeed).findViewById(R.id.feedContent)).getText().toString());
    }

    /**
     * Saves a PYTopicItem with the three counters given, so tests fix the numbers a topic shows
     * and ranks by. The row is added to made.
     */
    private ParseObject newTopic(String name, int feedNum, int browseNum, int topicNum) throws Exception {
        ParseObject topic = ParseObject.create("PYTopicItem");
        topic.put("name", name);
        topic.put("feedNum", feedNum);
        topic.put("browseNum", browseNum);
        topic.put("topicNum", topicNum);
        topic.save();
        made.add(topic);
        return topic;
    }

    /** SOC-17: hot topics ranks by heat and shows the counts; a row opens its topic page. */
    @Test
    public void hotTopicsListAndOpenTopic() throws Exception {
        signUpNewUser("secret1");
        String name = "减肥" + System.nanoTime();
        // hotter beats colder on all three counters (3, 7, 900 against 1, 1, 1), so it ranks first
        // whichever of them drives the order.
        ParseObject hotter = newTopic(name, 3, 7, 900);
        // Appending 'b' keeps the second name unique and different from the first.
        ParseObject colder = newTopic(name + "b", 1, 1, 1);
        final HotTopicActivity hot = Robolectric.buildActivity(HotTopicActivity.class).setup().get();
        final ListView list = ((SwipeRefreshListView) hot.findViewById(R.id.listview)).getListView();
        // The wait is on colder. hotter's presence is asserted separately right after.
        settleUntil(() -> positionOf(list, colder) >= 0);
        assertTrue(positionOf(list, hotter) >= 0);
        assertTrue(positionOf(list, hotter) < positionOf(list, colder));
        // A freshly bound row at hotter's position, read for its texts.
        View row = list.getAdapter().getView(positionOf(list, hotter), null, list);
        assertEquals("#" + name + "#", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // desc shows feedNum, then browseNum: 3 and 7 for hotter.
        assertEquals("3人评论   7人阅读", ((TextView) row.findViewById(R.id.desc)).getText().toString());
        // Clicking the layout view inside the row starts TopicDetailActivity with the topic name
        // under 'name'.
        row.findViewById(R.id.layout).performClick();
        Intent next = Shadows.shadowOf(hot).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(name, next.getStringExtra("name"));
    }

    /** SOC-16: a topic page shows its counts, lists the posts of its topic and counts the visit. */
    @Test
    public void topicPageListsItsPostsAndCountsTheVisit() throws Exception {
        ParseUser user = signUpNewUser("secret1");
        String name = "失眠" + System.nanoTime();
        // browseNum starts at 4. The visit must bring it to 5 while feedNum stays at 1.
        ParseObject topic = newTopic(name, 1, 4, 0);
        topic.put("followNum", 2);
        topic.save();
        ParseObject tagged = newFeed(user, "#" + name + "# 睡不着", 0);
        // Only tagged carries the name in topics. untagged has no topics list and must stay off
        // the page.
        tagged.put("topics", java.util.Collections.singletonList(name));
        tagged.save();
        ParseObject untagged = newFeed(user, "别的帖子", 0);

        final TopicDetailActivity page = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent().putExtra("name", name)).setup().get();
        final ListView list = ((SwipeRefreshListView) page.findViewById(R.id.list_view)).getListView();
        // The visit count is written asynchronously, so the wait covers both the listed post and
        // browseNum reaching 5.
        settleUntil(() -> rowOf(list, tagged) != null
                && ParseQuery.getQuery("PYTopicItem").get(topic.getObjectId()).getInt("browseNum") == 5);
        assertEquals("#" + name + "#", text(page, R.id.group_name));
        assertEquals("1", text(page, R.id.group_post_count));
        assertEquals("5", text(page, R.id.group_view_count));
        assertEquals("2", text(page, R.id.group_follow_count));
        assertNotNull(rowOf(list, tagged));
        assertNull(rowOf(list, untagged));
        ParseObject read = ParseQuery.getQuery("PYTopicItem").get(topic.getObjectId());
        assertEquals(5, read.getInt("browseNum"));
        assertEquals(1, read.getInt("feedNum"));
    }

    /** SOC-19: the search's "more" button lists the users whose nickname holds the typed words. */
    @Test
    public void searchPeopleByNickname() throws Exception {
        // The nickname is a two-character prefix followed by nanoTime digits, unique per run.
        String nick = "药师" + System.nanoTime();
        ParseUser found = signUpNewUser("secret1");
        found.put("nickname", nick);
        found.save();
        ParseUser.logOut();
        // A second user does the search, so the user found is not the one searching.
        signUpNewUser("secret2");
        SearchMomentActivity search = Robolectric.buildActivity(SearchMomentActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.search_input)).setText(nick.substring(2, nick.length() - 1));
        // The more button starts SearchMoreManActivity, and its intent is read from the search
        // screen's shadow.
        search.findViewById(R.id.category_search_more_button).performClick();
        Intent next = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(SearchMoreManActivity.class.getName(), next.getComponent().getClassName());

        SearchMoreManActivity people = Robolectric.buildActivity(SearchMoreManActivity.class, next).setup().get();
        final ListView list = ((SwipeRefreshListView) people.findViewById(R.id.refresh_list)).getListView();
        // Waits for a non-null first item. Null items are skipped in the scan below, since they
        // hold no user row.
        settleUntil(() -> list.getAdapter().getCount() > 0 && list.getAdapter().getItem(0) != null);
        boolean shown = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == null) continue;
            View row = list.getAdapter().getView(i, null, list);
            // The |= keeps shown true once any bound row's txtUserName equals the nickname.
            shown |= nick.equals(((TextView) row.findViewById(R.id.txtUserName)).getText().toString());
        }
        assertTrue(shown);
    }

    /** SOC-19: with 用户 picked in the sort menu, submitting typed words lists the users whose nickname holds them. */
    @Test
    public void userSortSearchesTheTypedWords() throws Exception {
        String nick = "药师" + System.nanoTime();
        ParseUser found = signUpNewUser("secret1");
        found.put("nickname", nick);
        found.save();
        ParseUser.logOut();
        signUpNewUser("secret2");
        SearchMomentActivity search = Robolectric.buildActivity(SearchMomentActivity.class).setup().get();
        // sort_button opens a popup window, and its menu_group_list entry is the choice tapped
        // here.
        search.findViewById(R.id.sort_button).performClick();
        // The latest popup window is read from the application's shadow, where popups shown in the
        // test are tracked.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.menu_group_list).performClick();
        TextView input = (TextView) search.findViewById(R.id.search_input);
        // substring(2) drops only the two-character prefix and keeps every digit.
        input.setText(nick.substring(2));
        // onEditorAction with IME_ACTION_SEARCH submits the text as the keyboard's search key
        // would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        final ListView list = ((SwipeRefreshListView) search.findViewById(R.id.refresh_list)).getListView();
        // Header and footer views are subtracted from the adapter count to leave the result rows.
        // Exactly one is expected, because the digits are unique.
        settleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 0);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The first result row follows the headers, at position getHeaderViewsCount().
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(nick, ((TextView) row.findViewById(R.id.user_name)).getText().toString());
    }

    /** SOC-19: a search that finds more users than the one before shows each of them in the header. */
    @Test
    public void laterUserSearchShowsEveryFoundUser() throws Exception {
        String prefix = "药友" + System.nanoTime();
        // One nickname ends in '甲' and three share '乙'. The second search therefore finds three
        // users where the first found one.
        for (String tail : new String[]{"甲", "乙一", "乙二", "乙三"}) {
            // Each user signs up and then logs out, leaving the sign-up below as the searcher.
            ParseUser user = signUpNewUser("secret1");
            user.put("nickname", prefix + tail);
            user.save();
            ParseUser.logOut();
        }
        signUpNewUser("secret2");
        final SearchMomentActivity search = Robolectric.buildActivity(SearchMomentActivity.class).setup().get();
        final TextView input = (TextView) search.findViewById(R.id.search_input);
        final ListView list = ((SwipeRefreshListView) search.findViewById(R.id.refresh_list)).getListView();
        input.setText(prefix + "甲");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Position 0 is the header. After a search that finds one user, its
        // tab_bar_all_question_user view is GONE.
        settleUntil(() -> list.getAdapter() != null
                && list.getAdapter().getView(0, null, list).findViewById(R.id.tab_bar_all_question_user).getVisibility() == View.GONE);
        // This header instance is kept and read again after the second search.
        final View header = list.getAdapter().getView(0, null, list);
        assertEquals(prefix + "甲", ((TextView) header.findViewById(R.id.username_1)).getText().toString());

        input.setText(prefix + "乙");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The first name slot switching to a '乙' name marks the second search's results as bound.
        settleUntil(() -> ((TextView) header.findViewById(R.id.username_1)).getText().toString().startsWith(prefix + "乙"));
        // Runs the remaining main-looper tasks so every slot is set before the checks.
        ShadowLooper.idleMainLooper();
        // With three users found, tab_bar_all_question_user and tab_bar_all_topic_user turn
        // visible. username_3 shows a '乙' name, and tab_bar_all_feed_user stays GONE.
        assertEquals(View.VISIBLE, header.findViewById(R.id.tab_bar_all_question_user).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.tab_bar_all_topic_user).getVisibility());
        assertTrue(((TextView) header.findViewById(R.id.username_3)).getText().toString().startsWith(prefix + "乙"));
        assertEquals(View.GONE, header.findViewById(R.id.tab_bar_all_feed_user).getVisibility());
    }

    /** SOC-18: the topic page's follow button (+关注) follows the topic, a second tap unfollows it. */
    @Test
    public void followThenUnfollowTopic() throws Exception {
        ParseUser user = signUpNewUser("secret1");
        // A unique topic with every counter at 0, so followNum moves from 0 to 1 and back to 0.
        ParseObject topic = newTopic("养生" + System.nanoTime(), 0, 0, 0);
        final TopicDetailActivity page = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent().putExtra("name", topic.getString("name"))).setup().get();
        final View follow = page.findViewById(R.id.group_follow_button);
        // The method reference serves as the condition: the button is awaited until enabled before
        // its label is read.
        settleUntil(follow::isEnabled);
        assertEquals("+关注", text(page, R.id.group_follow_button));
        // Built once; each count() below runs the query again.
        ParseQuery<ParseObject> follows = ParseQuery.getQuery("PYFollowTopic").whereEqualTo("user", user).whereEqualTo("topic", topic);

        follow.performClick();
        // Both the button's return to enabled and the stored followNum reaching 1 are awaited
        // before checking.
        settleUntil(() -> follow.isEnabled() && ParseQuery.getQuery("PYTopicItem").get(topic.getObjectId()).getInt("followNum") == 1);
        assertEquals(1, follows.count());
        assertEquals(1, ParseQuery.getQuery("PYTopicItem").get(topic.getObjectId()).getInt("followNum"));
        assertEquals("已关注", text(page, R.id.group_follow_button));

        follow.performClick();
        settleUntil(() -> follow.isEnabled() && ParseQuery.getQuery("PYTopicItem").get(topic.getObjectId()).getInt("followNum") == 0);
        assertEquals(0, follows.count());
        assertEquals(0, ParseQuery.getQuery("PYTopicItem").get(topic.getObjectId()).getInt("followNum"));
    }

    /** SOC-02, SOC-23: a user with nothing to show in 我关注的 is offered users to follow. */
    @Test
    public void emptyFollowedPostsOfferUsersToFollow() throws Exception {
        signUpNewUser("secret1");
        final LoadFragmentActivity host = Robolectric.buildActivity(LoadFragmentActivity.class, new Intent()
                .putExtra("fragment_name", FeedFragment.class.getName()).putExtra("title", "我关注的")).setup().get();
        // A one-element array lets the lambda keep the started intent. Captured locals must be
        // effectively final, but the array's contents need not be.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity consumes one intent per call, so the intent is stored the moment
        // it appears instead of being fetched again.
        settleUntil(() -> (next[0] = Shadows.shadowOf(host).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        assertEquals(SelectFollowActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** The next activity of that class the screen started (others its pages started skipped). */
    private static Intent nextStarted(Activity activity, Class<?> wanted) {
        // Drains the started intents in order, dropping those for other classes, which are then
        // lost to later reads. Returns null when none matches.
        Intent next;
        while ((next = Shadows.shadowOf(activity).getNextStartedActivity()) != null) {
            if (wanted.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** SOC-01: the social hub's four tabs; its search opens the question search from the 问答 tab. */
    @Test
    public void socialHubTabsAndSearch() throws Exception {
        signUpNewUser("secret1");
        LoadFragmentActivity host = Robolectric.buildActivity(LoadFragmentActivity.class, new Intent()
                .putExtra("fragment_name", MomentFragment.class.getName()).putExtra("title", "健康圈")).setup().get();
        ShadowLooper.idleMainLooper();
        TabLayout tabs = (TabLayout) host.findViewById(R.id.tabs);
        // Four tabs, with '我关注的' first and '发现' last.
        assertEquals(4, tabs.getTabCount());
        assertEquals("我关注的", tabs.getTabAt(0).getText().toString());
        assertEquals("发现", tabs.getTabAt(3).getText().toString());

        // On page 0, ll_found starts SearchMomentActivity. nextStarted skips any intents the hub's
        // pages started before it.
        host.findViewById(R.id.ll_found).performClick();
        Intent feedSearch = nextStarted(host, SearchMomentActivity.class);
        assertNotNull(feedSearch);
        // getIntExtra defaults to 0, so this 0 is also what a missing extra would give. Only the 1
        // below proves the extra is read.
        assertEquals(0, feedSearch.getIntExtra("type", 0));

        ((ViewPager) host.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        // After switching to page 1 without animation, the same tap must pass type 1.
        host.findViewById(R.id.ll_found).performClick();
        Intent questionSearch = nextStarted(host, SearchMomentActivity.class);
        assertNotNull(questionSearch);
        assertEquals(1, questionSearch.getIntExtra("type", 0));
    }
    /** The PYFollow row of who, holding whom who follows in its follower relation, as FollowHelper writes it. */
    private ParseObject followRow(ParseUser who, ParseUser... whom) throws Exception {
        // Builds one PYFollow row for who, with every user in whom added to its follower relation.
        // With no whom the relation stays empty.
        ParseObject row = ParseObject.create("PYFollow");
        row.put("user", who);
        for (ParseUser user : whom) {
            row.getRelation("follower").add(user);
        }
        row.save();
        made.add(row);
        return row;
    }

    private static ParseUser newNamedUser(String password, String nickname) throws Exception {
        // Logs out before each sign-up and saves the nickname. Tests call it last for the user the
        // later screens run as.
        ParseUser.logOut();
        ParseUser user = signUpNewUser(password);
        user.put("nickname", nickname);
        user.save();
        return user;
    }

    /** The users a FansAndFollowActivity lists, by objectId. */
    private static java.util.Set<String> listedUsers(FansAndFollowActivity list) {
        // Keeps the objectIds of UserEntity items only. A null adapter yields an empty set, so
        // callers can poll before the list is filled, and a user listed twice counts once.
        ListView view = ((SwipeRefreshListView) list.findViewById(R.id.swipe_refresh_list)).getListView();
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
            Object item = view.getAdapter().getItem(i);
            if (item instanceof UserEntity) {
                ids.add(((UserEntity) item).getUser().getObjectId());
            }
        }
        return ids;
    }

    /**
     * SOC-20, SOC-21: a profile counts whom the user follows and who follows them; 关注 lists the
     * users followed, 粉丝 the users following.
     */
    @Test
    public void profileFollowingAndFansLists() throws Exception {
        ParseUser fan = newNamedUser("secret1", "粉丝甲");
        ParseUser followed1 = newNamedUser("secret2", "关注乙");
        ParseUser followed2 = newNamedUser("secret3", "关注丙");
        ParseUser me = newNamedUser("secret4", "我");
        // me follows followed1 and followed2, and fan follows me. The profile must therefore read
        // '2' followed and '1' fan.
        followRow(me, followed1, followed2);
        followRow(fan, me);

        // A plain Activity acts as the caller, so the intent PersonInfoActivity.start builds can
        // be captured from its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PersonInfoActivity.start(caller, me);
        final PersonInfoActivity profile = Robolectric.buildActivity(PersonInfoActivity.class,
                Shadows.shadowOf(caller).getNextStartedActivity()).setup().get();
        settleUntil(() -> text(profile, R.id.following_count).equals("2") && text(profile, R.id.fans_count).equals("1"));
        assertEquals("2", text(profile, R.id.following_count));
        assertEquals("1", text(profile, R.id.fans_count));

        profile.findViewById(R.id.show_following).performClick();
        final FansAndFollowActivity following = Robolectric.buildActivity(FansAndFollowActivity.class,
                nextStarted(profile, FansAndFollowActivity.class)).setup().get();
        // listedUsers returns a set, so the comparison below ignores order.
        settleUntil(() -> listedUsers(following).size() == 2);
        assertEquals("关注", ((TitleBarView) following.findViewById(R.id.title_bar)).getTitleView().getText().toString());
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(followed1.getObjectId(), followed2.getObjectId())),
                listedUsers(following));

        // The fans list opens from the same profile, and nextStarted skips intents left from
        // earlier steps.
        profile.findViewById(R.id.show_fans).performClick();
        final FansAndFollowActivity fans = Robolectric.buildActivity(FansAndFollowActivity.class,
                nextStarted(profile, FansAndFollowActivity.class)).setup().get();
        settleUntil(() -> listedUsers(fans).size() == 1);
        assertEquals("粉丝", ((TitleBarView) fans.findViewById(R.id.title_bar)).getTitleView().getText().toString());
        assertEquals(java.util.Collections.singleton(fan.getObjectId()), listedUsers(fans));
    }

    /** SOC-20, SOC-21: back on a profile after another user's profile, 关注 still lists the first user's. */
    @Test
    public void profileReturnedToAfterAnotherProfileListsItsOwnUser() throws Exception {
        ParseUser other = newNamedUser("secret1", "别人");
        ParseUser me = newNamedUser("secret2", "我");

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PersonInfoActivity.start(caller, me);
        ActivityController<PersonInfoActivity> first = Robolectric.buildActivity(
                PersonInfoActivity.class, Shadows.shadowOf(caller).getNextStartedActivity()).setup();
        PersonInfoActivity profile = first.get();
        // first is paused, as when another screen covers it.
        first.pause();
        // Another profile is started from the first one. The second runs its whole life before
        // first resumes.
        PersonInfoActivity.start(profile, other);
        ActivityController<PersonInfoActivity> second = Robolectric.buildActivity(
                PersonInfoActivity.class, nextStarted(profile, PersonInfoActivity.class)).setup();
        // The second profile is paused, stopped and destroyed in turn, so it is gone before first
        // resumes.
        second.pause().stop().destroy();
        first.resume();

        profile.findViewById(R.id.show_following).performClick();
        // The following list must be for me, the first profile's user, not for other, whose
        // profile opened last.
        assertEquals(me.getObjectId(), nextStarted(profile, FansAndFollowActivity.class).getStringExtra("objectId"));
    }

    /** SOC-21, SOC-22: in one's fans list, a fan not followed back is offered the follow, which follows them. */
    @Test
    public void followBackAFanFromTheFansList() throws Exception {
        ParseUser fan = newNamedUser("secret1", "粉丝丁");
        ParseUser me = newNamedUser("secret2", "我");
        // fan follows me but me does not follow back, so the fan's row must offer the follow.
        followRow(fan, me);
        // Type 1 with me's objectId opens the fans list directly. The paging test below uses type
        // 0 for the following list.
        final FansAndFollowActivity fans = Robolectric.buildActivity(FansAndFollowActivity.class, new Intent()
                .putExtra("type", 1).putExtra("objectId", me.getObjectId())).setup().get();
        settleUntil(() -> listedUsers(fans).size() == 1);
        ListView list = ((SwipeRefreshListView) fans.findViewById(R.id.swipe_refresh_list)).getListView();
        View row = null;
        // The loop has no upper bound. It relies on the wait above having seen a UserEntity item,
        // and stops at the first one.
        for (int i = 0; row == null; i++) {
            if (list.getAdapter().getItem(i) instanceof UserEntity) {
                row = list.getAdapter().getView(i, null, list);
            }
        }
        assertEquals("粉丝丁", ((TextView) row.findViewById(R.id.txtUserName)).getText().toString());
        // The fan has no followers, so the row reads '粉丝数:0'.
        assertEquals("粉丝数:0", ((TextView) row.findViewById(R.id.followerCount)).getText().toString());

        // followButton makes the app write me's PYFollow row, which is added to made afterwards.
        row.findViewById(R.id.followButton).performClick();
        settleUntil(() -> follows(me, fan));
        made.addAll(ParseQuery.getQuery("PYFollow").whereEqualTo("user", me).find());
        assertTrue(follows(me, fan));
    }

    /** A suggested user: PYUserNum as PostsActivity makes it, recommended so that it is offered first. */
    private ParseObject newRecommendedUser(ParseUser user) throws Exception {
        // Sets isRecommend to true and feedNum to Integer.MAX_VALUE, with the other counters fixed
        // at 0 or 1.
        ParseObject num = ParseObject.create("PYUserNum");
        num.put("user", user);
        num.put("isRecommend", true);
        num.put("feedNum", Integer.MAX_VALUE);
        num.put("askNum", 0);
        num.put("countNum", 1);
        num.put("followerNum", 0);
        num.save();
        made.add(num);
        return num;
    }

    /** The grid slot (its tappable item) of SelectFollowActivity that shows the nickname. */
    private static View suggestedSlot(Activity activity, String nickname) {
        // Four row views with three slots each. Each slot pairs its nickname text id with its
        // tappable item id; for example, the second slot reads username_2 and returns item_4.
        int[] rows = {R.id.item_select_follow_1, R.id.item_select_follow_2, R.id.item_select_follow_3, R.id.item_select_follow_4};
        int[][] slots = {{R.id.username_1, R.id.item_2}, {R.id.username_2, R.id.item_4}, {R.id.username_3, R.id.item_6}};
        for (int row : rows) {
            View rowView = activity.findViewById(row);
            for (int[] slot : slots) {
                View item = rowView.findViewById(slot[1]);
                // Hidden slots are skipped, so a slot that is not in use cannot match through its
                // old text.
                if (item.getVisibility() == View.VISIBLE
                        && nickname.equals(((TextView) rowView.findViewById(slot[0])).getText().toString())) {
                    return item;
                }
            }
        }
        // Stays null until some visible slot shows the nickname.
        return null;
    }

    /** SOC-23: every suggested user starts checked; a tapped one is left out of the follows saved. */
    @Test
    public void pickUsersToFollowSavesTheCheckedOnes() throws Exception {
        // mark keeps both suggested nicknames unique for this run.
        String mark = String.valueOf(System.nanoTime());
        ParseUser kept = newNamedUser("secret1", "推荐甲" + mark);
        ParseUser dropped = newNamedUser("secret2", "推荐乙" + mark);
        newRecommendedUser(kept);
        newRecommendedUser(dropped);
        ParseUser me = newNamedUser("secret3", "新用户");

        final SelectFollowActivity pick = Robolectric.buildActivity(SelectFollowActivity.class).setup().get();
        settleUntil(() -> suggestedSlot(pick, "推荐甲" + mark) != null && suggestedSlot(pick, "推荐乙" + mark) != null);
        // Tapping dropped's slot takes it out of the set to be followed.
        suggestedSlot(pick, "推荐乙" + mark).performClick();
        // button_reset submits the follows, and the toast quoted below marks completion.
        pick.findViewById(R.id.button_reset).performClick();
        settleUntil(() -> "关注成功!".equals(ShadowToast.getTextOfLatestToast()));
        made.addAll(ParseQuery.getQuery("PYFollow").whereEqualTo("user", me).find());

        assertEquals("关注成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(pick.isFinishing());
        assertTrue(follows(me, kept));
        assertTrue(!follows(me, dropped));
    }

    /**
     * SOC-03: the 发现 tab shows the three most talked-about topics, a topic opens its page, and a
     * recommended user is followed from the list.
     */
    @Test
    public void discoverTabShowsTopTopicsAndFollowsARecommendedUser() throws Exception {
        String mark = String.valueOf(System.nanoTime());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ParseObject topic = newTopic("发现话题" + i + mark, 0, 0, 0);
            // A commentNum of Integer.MAX_VALUE lifts all three topics above any other row, so
            // they fill the three topic slots.
            topic.put("commentNum", Integer.MAX_VALUE);
            topic.save();
            // Names are kept in the '#...#' form that the slots display.
            names.add("#" + topic.getString("name") + "#");
        }
        ParseUser recommended = newNamedUser("secret1", "推荐" + mark);
        ParseObject num = newRecommendedUser(recommended);
        ParseUser me = newNamedUser("secret2", "发现者");

        LoadFragmentActivity host = Robolectric.buildActivity(LoadFragmentActivity.class, new Intent()
                .putExtra("fragment_name", MomentFragment.class.getName()).putExtra("title", "健康圈")).setup().get();
        ViewPager pager = (ViewPager) host.findViewById(R.id.view_pager);
        // Page 3 is the 发现 tab; false switches to it without animation.
        pager.setCurrentItem(3, false);
        Fragment found = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3);
        final ListView list = ((SwipeRefreshListView) found.getView().findViewById(R.id.refreshList)).getListView();
        final TextView topic1 = (TextView) found.getView().findViewById(R.id.topic1);
        // Waits for the recommended user's row and for topic1 to show one of the three names.
        settleUntil(() -> positionOf(list, num) >= 0 && names.contains(topic1.getText().toString()));
        List<String> shown = new ArrayList<>();
        for (int id : new int[] {R.id.topic1, R.id.topic2, R.id.topic3}) {
            shown.add(((TextView) found.getView().findViewById(id)).getText().toString());
        }
        // containsAll ignores the order of the three slots. The message lists what was actually
        // shown.
        assertTrue(shown.toString(), shown.containsAll(names));

        topic1.performClick();
        Intent topicPage = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), topicPage.getComponent().getClassName());
        // The intent carries the name without hashes. Wrapping it again compares it with the slot
        // text.
        assertEquals(shown.get(0), "#" + topicPage.getStringExtra("name") + "#");

        View row = list.getAdapter().getView(positionOf(list, num), null, list);
        assertEquals("推荐" + mark, ((TextView) row.findViewById(R.id.txtUserName)).getText().toString());
        row.findViewById(R.id.followButton).performClick();
        settleUntil(() -> follows(me, recommended));
        made.addAll(ParseQuery.getQuery("PYFollow").whereEqualTo("user", me).find());
        assertTrue(follows(me, recommended));
    }

    /** SOC-15: a '#' typed in a post opens the topic picker; the topic searched and tapped closes the tag. */
    @Test
    public void hashInPostPicksATopic() throws Exception {
        signUpNewUser("secret1");
        String name = "降压" + System.nanoTime();
        // wanted and other have different names, and other has the higher feedNum.
        ParseObject wanted = newTopic(name, 2, 0, 0);
        ParseObject other = newTopic("别的话题" + System.nanoTime(), 5, 0, 0);
        PostsActivity posts = Robolectric.buildActivity(PostsActivity.class).setup().get();
        EditText content = (EditText) posts.findViewById(R.id.post_edittext);
        // Text ending in a lone '#' opens TopicActivity for a result with request code 400.
        content.setText("今天 #");
        ShadowActivity.IntentForResult request = Shadows.shadowOf(posts).getNextStartedActivityForResult();
        assertEquals(TopicActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(400, request.requestCode);

        final TopicActivity topics = Robolectric.buildActivity(TopicActivity.class, request.intent).setup().get();
        final ListView list = ((SwipeRefreshListView) topics.findViewById(R.id.list_view)).getListView();
        // Waits for the unfiltered list to include other before searching.
        settleUntil(() -> positionOf(list, other) >= 0);
        EditText search = (EditText) topics.findViewById(R.id.top_title_input);
        // substring(1) drops the first character, so '降压123' becomes '压123', which only wanted
        // contains.
        search.setText(name.substring(1));
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // After the search one topic row remains; rowCount ignores items that are not
        // ParseObjects.
        settleUntil(() -> rowCount(list) == 1);
        assertEquals(1, rowCount(list));
        View row = list.getAdapter().getView(positionOf(list, wanted), null, list);
        assertEquals(name, ((TextView) row.findViewById(R.id.store_title)).getText().toString());
        // The tap closes the picker with result code 400, the same number as the request code.
        row.performClick();
        assertTrue(topics.isFinishing());
        assertEquals(400, Shadows.shadowOf(topics).getResultCode());

        // The result turns the lone '#' into the complete tag: '今天 #' becomes '今天 #name#'.
        Shadows.shadowOf(posts).receiveResult(request.intent, 400, Shadows.shadowOf(topics).getResultIntent());
        assertEquals("今天 #" + name + "#", content.getText().toString());
    }

    /** SOC-15: a '#' that closes a topic opens no picker: the topic is coloured in the text. */
    @Test
    public void closingHashColoursTheTopic() throws Exception {
        PostsActivity posts = Robolectric.buildActivity(PostsActivity.class).setup().get();
        EditText content = (EditText) posts.findViewById(R.id.post_edittext);
        // The text holds a closed tag, so no picker intent is started.
        content.setText("今天 #感冒#");
        assertNull(Shadows.shadowOf(posts).getNextStartedActivityForResult());
        assertEquals("今天 #感冒#", content.getText().toString());
        ForegroundColorSpan[] topics = content.getText().getSpans(0, content.length(), ForegroundColorSpan.class);
        assertEquals(1, topics.length);
        // One span starting at index 3, the opening '#': '今' is 0, '天' 1, the space 2 and '#' 3.
        assertEquals(3, content.getText().getSpanStart(topics[0]));
    }

    /** SOC-14: a post's circle tag opens the circle: its latest and hot posts and its experts. */
    @Test
    public void circlePageListsItsPostsAndExperts() throws Exception {
        ParseUser expert = newNamedUser("secret1", "达人" + System.nanoTime());
        ParseObject circle = newCircle("护肝圈" + System.nanoTime());
        // hot has 9 comments and is saved first; latest has 0 and is saved after. Each tab
        // therefore puts a different post first.
        ParseObject hot = newFeed(expert, "圈里的热帖", 9);
        hot.put("circle", circle);
        hot.save();
        ParseObject latest = newFeed(expert, "圈里的新帖", 0);
        latest.put("circle", circle);
        latest.save();
        // outside has no circle and must appear in neither post list.
        ParseObject outside = newFeed(expert, "圈外的帖子", 0);
        // PYCircleUserNum ties expert to the circle as a recommended member with 3 followers,
        // shown below as '粉丝数:3'.
        ParseObject expertNum = ParseObject.create("PYCircleUserNum");
        expertNum.put("user", expert);
        expertNum.put("circle", circle);
        expertNum.put("isRecommend", true);
        expertNum.put("feedNum", 2);
        expertNum.put("followerNum", 3);
        expertNum.save();
        made.add(expertNum);
        // A fresh user views the circle, so nothing depends on being the author.
        ParseUser.logOut();
        signUpNewUser("secret2");

        final FeedTabActivity tabs = Robolectric.buildActivity(FeedTabActivity.class,
                new Intent().putExtra("type", "new")).setup().get();
        settleUntil(() -> rowOf(feedTabList(tabs, 0), latest) != null);
        // The circle tag on the post's row opens CircleListActivity.
        rowOf(feedTabList(tabs, 0), latest).findViewById(R.id.circle).performClick();
        Intent next = Shadows.shadowOf(tabs).getNextStartedActivity();
        assertEquals(CircleListActivity.class.getName(), next.getComponent().getClassName());
        CircleListActivity page = Robolectric.buildActivity(CircleListActivity.class, next).setup().get();
        assertEquals(circle.getString("name"), ((TitleBarView) page.findViewById(R.id.titleBar)).getTitleView().getText().toString());

        ViewPager pager = (ViewPager) page.findViewById(R.id.vp);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // Three pages: newest, hottest and experts.
        assertEquals(3, pages.getCount());
        final ListView newest = ((SwipeRefreshListView) pages.getItem(0).getView().findViewById(R.id.refresh_list)).getListView();
        final ListView hottest = ((SwipeRefreshListView) pages.getItem(1).getView().findViewById(R.id.refresh_list)).getListView();
        final ListView experts = ((SwipeRefreshListView) pages.getItem(2).getView().findViewById(R.id.listView)).getListView();
        // Exact counts are required: 2 posts in each post list and 1 expert.
        settleUntil(() -> rowCount(newest) == 2 && rowCount(hottest) == 2 && rowCount(experts) == 1);
        // Positions 0 and 1 require that no header item precedes the posts.
        assertEquals(Arrays.asList(0, 1), Arrays.asList(positionOf(newest, latest), positionOf(newest, hot)));
        assertEquals(Arrays.asList(0, 1), Arrays.asList(positionOf(hottest, hot), positionOf(hottest, latest)));
        assertEquals(-1, positionOf(newest, outside));
        View expertRow = experts.getAdapter().getView(positionOf(experts, expertNum), null, experts);
        assertEquals(expert.getString("nickname"), ((TextView) expertRow.findViewById(R.id.txtUserName)).getText().toString());
        assertEquals("粉丝数:3", ((TextView) expertRow.findViewById(R.id.followerCount)).getText().toString());

        // img_icon starts PostsActivity with the circle's objectId as circleId, so a post written
        // there lands in this circle.
        page.findViewById(R.id.img_icon).performClick();
        Intent write = nextStarted(page, PostsActivity.class);
        assertNotNull(write);
        assertEquals(circle.getObjectId(), write.getStringExtra("circleId"));
    }

    /** SOC-13: a picture of a post opens full screen at that picture (a 2x2 grid skips its third slot); a tap closes it. */
    @Test
    public void postPictureOpensFullScreen() throws Exception {
        ParseUser user = signUpNewUser("secret1");
        ParseObject feed = newFeed(user, "四张图", 0);
        List<String> urls = new ArrayList<>();
        // Four image URLs on the local backend's host, stored in the post's images list.
        for (int i = 0; i < 4; i++) {
            urls.add("http://127.0.0.1:1337/qiniu/feed" + i + ".jpg");
        }
        feed.put("images", urls);
        feed.save();
        final FeedTabActivity tabs = Robolectric.buildActivity(FeedTabActivity.class,
                new Intent().putExtra("type", "new")).setup().get();
        settleUntil(() -> rowOf(feedTabList(tabs, 0), feed) != null);
        View row = rowOf(feedTabList(tabs, 0), feed);
        // In the 2x2 layout gallery3 is hidden, so gallery4 holds the third image.
        assertEquals(View.GONE, row.findViewById(R.id.gallery3).getVisibility());
        row.findViewById(R.id.gallery4).performClick();
        Intent next = Shadows.shadowOf(tabs).getNextStartedActivity();
        assertEquals(ShowBigPictureAct.class.getName(), next.getComponent().getClassName());
        assertEquals(urls, next.getStringArrayListExtra("urls"));
        // Position 2 is that image's 0-based index in urls.
        assertEquals(2, next.getIntExtra("position", -1));

        ShowBigPictureAct big = Robolectric.buildActivity(ShowBigPictureAct.class, next).setup().get();
        ViewPager pager = (ViewPager) big.findViewById(R.id.vp_content);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        ShadowLooper.idleMainLooper();
        View shown = null;
        // Picks the pager child whose left edge equals the scroll offset, which is the page on
        // screen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                shown = pager.getChildAt(i);
            }
        }
        assertNotNull(shown);
        // Tapping the displayed image closes the viewer.
        shown.findViewById(R.id.iv_display).performClick();
        assertTrue(big.isFinishing());
    }

    /** SOC-10: a home post's forward icon offers the share targets; the platforms can't be reached here, which the user is told. */
    @Test
    public void shareHomePostTellsTheOutcome() throws Exception {
        ParseUser user = signUpNewUser("secret1");
        ParseObject feed = newFeed(user, "分享这条", Integer.MAX_VALUE);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches HomeFragment under android.R.id.content at once, so its views exist
        // right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        final ViewGroup feeds = (ViewGroup) host.findViewById(R.id.list_feed);
        // list_feed is read as a plain ViewGroup of child views, and the first child is used.
        settleUntil(() -> feeds.getChildCount() > 0);

        feeds.getChildAt(0).findViewById(R.id.view_forward_container).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        GridView targets = (GridView) share.findViewById(R.id.grid);
        // The share dialog offers five targets.
        assertEquals(5, targets.getAdapter().getCount());
        // Target 0 is tapped with a null view. The dialog must close and the error toast must
        // follow.
        targets.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(!share.isShowing());
        assertEquals("出现错误,请重试!", ShadowToast.getTextOfLatestToast());

        // The dialog opens again for a second target. Target 3 answers with the toast quoted
        // below.
        feeds.getChildAt(0).findViewById(R.id.view_forward_container).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid)).performItemClick(null, 3, 3);
        assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
    /** Photos taken on the device: JPEG files in DCIM/Camera, listed in the media store (oldest first). */
    private static List<String> devicePhotos(int count) throws Exception {
        // Storage is marked mounted first. With a count of 0, that is the only change made.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // DATE_MODIFIED i makes photo0 the oldest, and the media store supplies the file path.
            File photo = new File(addToMediaStore("photo" + i + ".jpg", "image/jpeg", i));
            // The parent folder may not exist yet, so mkdirs creates it before the write.
            photo.getParentFile().mkdirs();
            // An 8x8 RGB image is written as a readable JPEG file at the path the media store
            // gave.
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            paths.add(photo.getAbsolutePath());
        }
        return paths;
    }

    /** A media store row of an image in DCIM/Camera; its file path. */
    private static String addToMediaStore(String name, String mimeType, int modified) {
        // Inserts a row with display name, relative path, MIME type and modified time, then reads
        // its DATA column back to learn where the file belongs.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera/");
        row.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        // The modified time is the int given, which is what orders photos from oldest to newest
        // here.
        row.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // try-with-resources closes the cursor. moveToFirst must succeed for getString(0) to
        // return the path.
        try (Cursor saved = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            saved.moveToFirst();
            return saved.getString(0);
        }
    }

    /** The post's picture tile tapped: the request that opens the gallery. */
    private static ShadowActivity.IntentForResult tapPictureTile(PostsActivity posts) {
        RecyclerView pictures = (RecyclerView) posts.findViewById(R.id.recycler);
        // A RecyclerView creates its child views only when laid out. Measure and layout at
        // 1080x1920 give it children without a window.
        pictures.measure(0, 0);
        pictures.layout(0, 0, 1080, 1920);
        // The last child's photo_view is the view tapped.
        pictures.getChildAt(pictures.getChildCount() - 1).findViewById(R.id.photo_view).performClick();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(posts).getNextStartedActivityForResult();
        assertEquals(SelectImageActivity.class.getName(), request.intent.getComponent().getClassName());
        // Request code 500 must come back with the gallery's result.
        assertEquals(500, request.requestCode);
        return request;
    }

    /** The gallery as the request opens it, once it has scanned the media store. */
    private static SelectImageActivity openGallery(Intent request) throws Exception {
        // A non-null grid adapter is taken as the sign that the gallery has finished loading.
        final SelectImageActivity gallery = Robolectric.buildActivity(SelectImageActivity.class, request).setup().get();
        settleUntil(() -> ((GridView) gallery.findViewById(R.id.image_grid)).getAdapter() != null);
        return gallery;
    }

    /**
     * Sends the same click as tapSubmit, to the parent of the given title bar's right view.
     */
    private static void tapTitleRight(Activity activity, int titleBarId) {
        ((View) ((TitleBarView) activity.findViewById(titleBarId)).getRightView().getParent()).performClick();
    }

    /**
     * SOC-12: the post's picture tile opens the gallery (camera tile first); two photos checked,
     * the first unchecked in the preview; 确定 brings the other one to the post.
     */
    @Test
    public void pickPhotosAndPreviewThemForAPost() throws Exception {
        signUpNewUser("secret1");
        // Three photos, oldest first.
        List<String> photos = devicePhotos(3);
        // A GIF is added too. A grid count of 4 (the camera tile plus three photos) shows it is
        // left out.
        addToMediaStore("moving.gif", "image/gif", 9);
        PostsActivity posts = Robolectric.buildActivity(PostsActivity.class).setup().get();
        ShadowActivity.IntentForResult pick = tapPictureTile(posts);
        SelectImageActivity gallery = openGallery(pick.intent);
        GridView grid = (GridView) gallery.findViewById(R.id.image_grid);
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("camera", grid.getAdapter().getItem(0));
        // Positions 1 and 2 are photos 0 and 1, after the camera tile at 0.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.select_image_item_check_box).performClick();
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.select_image_item_check_box).performClick();
        // With two photos checked, the done button reads '预览(2)'.
        assertEquals("预览(2)", ((TextView) gallery.findViewById(R.id.done_button)).getText().toString());

        // With photos checked, done opens the ShowPicsActivity preview for a result.
        gallery.findViewById(R.id.done_button).performClick();
        ShadowActivity.IntentForResult previewRequest = Shadows.shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(ShowPicsActivity.class.getName(), previewRequest.intent.getComponent().getClassName());
        ShowPicsActivity preview = Robolectric.buildActivity(ShowPicsActivity.class, previewRequest.intent).setup().get();
        assertEquals(2, ((ViewPager) preview.findViewById(R.id.viewPager)).getAdapter().getCount());
        ((CheckBox) preview.findViewById(R.id.checkbox)).setChecked(false);
        // Confirming in the preview after unchecking its first page returns to the gallery.
        tapTitleRight(preview, R.id.title_bar);
        assertTrue(preview.isFinishing());
        // Only the result code is passed back here, with a null intent.
        Shadows.shadowOf(gallery).receiveResult(previewRequest.intent, Shadows.shadowOf(preview).getResultCode(), null);

        // Confirming in the gallery finishes it with result code 11 and the picked list under
        // 'result'.
        tapTitleRight(gallery, R.id.title_bar);
        assertTrue(gallery.isFinishing());
        assertEquals(11, Shadows.shadowOf(gallery).getResultCode());
        Intent result = Shadows.shadowOf(gallery).getResultIntent();
        List<ChoosePicBean> picked = result.getParcelableArrayListExtra("result");
        assertEquals(1, picked.size());
        // The remaining pick is photos.get(1), the one not unchecked.
        assertEquals(photos.get(1), picked.get(0).getPath());

        // Back in the post, the picture list holds 2 items after one pick.
        Shadows.shadowOf(posts).receiveResult(pick.intent, 11, result);
        assertEquals(2, ((RecyclerView) posts.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    /** SOC-12: a photo tapped in the gallery opens its own preview; 确定 there picks it. */
    @Test
    public void photoPreviewPicksThePhoto() throws Exception {
        signUpNewUser("secret1");
        List<String> photos = devicePhotos(2);
        PostsActivity posts = Robolectric.buildActivity(PostsActivity.class).setup().get();
        SelectImageActivity gallery = openGallery(tapPictureTile(posts).intent);
        GridView grid = (GridView) gallery.findViewById(R.id.image_grid);
        // Tapping the tile at position 2, not its check box, opens FatieYuLanActivity. With the
        // camera at 0 and two photos, that tile is photos.get(1).
        grid.getAdapter().getView(2, null, grid).performClick();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(FatieYuLanActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(photos.get(1), request.intent.getStringExtra("filepath"));

        FatieYuLanActivity preview = Robolectric.buildActivity(FatieYuLanActivity.class, request.intent).setup().get();
        // The single-photo preview opens already checked.
        assertTrue(((CheckBox) preview.findViewById(R.id.checkbox)).isChecked());
        tapTitleRight(preview, R.id.title_bar);
        assertTrue(preview.isFinishing());
        // The preview answers with result code 2, which is passed on to the gallery with its
        // intent.
        assertEquals(2, Shadows.shadowOf(preview).getResultCode());
        Shadows.shadowOf(gallery).receiveResult(request.intent, 2, Shadows.shadowOf(preview).getResultIntent());

        tapTitleRight(gallery, R.id.title_bar);
        assertEquals(11, Shadows.shadowOf(gallery).getResultCode());
        List<ChoosePicBean> picked = Shadows.shadowOf(gallery).getResultIntent().getParcelableArrayListExtra("result");
        assertEquals(1, picked.size());
        assertEquals(photos.get(1), picked.get(0).getPath());
    }
    /** SOC-12: with no photos on the device the gallery still opens, showing only its camera tile. */
    @Test
    public void emptyGalleryShowsTheCameraTile() throws Exception {
        signUpNewUser("secret1");
        // devicePhotos(0) only mounts storage and writes no photo.
        devicePhotos(0);
        PostsActivity posts = Robolectric.buildActivity(PostsActivity.class).setup().get();
        SelectImageActivity gallery = openGallery(tapPictureTile(posts).intent);
        GridView grid = (GridView) gallery.findViewById(R.id.image_grid);
        // A single tile: the camera, with its check box hidden.
        assertEquals(1, grid.getAdapter().getCount());
        View tile = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.select_image_item_camera).getVisibility());
        assertEquals(View.GONE, tile.findViewById(R.id.select_image_item_check_box).getVisibility());
    }

    /** SOC-12: with no storage mounted the gallery opens empty, and its folder panel still opens. */
    @Test
    public void galleryWithoutStorageStillOpensItsFolderPanel() throws Exception {
        signUpNewUser("secret1");
        // With storage removed, the gallery's toast reports that no pictures were found.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        PostsActivity posts = Robolectric.buildActivity(PostsActivity.class).setup().get();
        // Built directly rather than through openGallery, which would wait for a grid adapter.
        SelectImageActivity gallery = Robolectric.buildActivity(SelectImageActivity.class, tapPictureTile(posts).intent).setup().get();
        assertEquals("没有图片", ShadowToast.getTextOfLatestToast());

        // The folder panel toggle still responds, and the gallery stays open.
        gallery.findViewById(R.id.panel_toggle_button).performClick();
        assertFalse(gallery.isFinishing());
    }

    /** SOC-14: a circle page that the system restores after killing the app has no circle to show, so it closes. */
    @Test
    public void circlePageRestoredWithoutItsCircleCloses() throws Exception {
        ParseObject circle = newCircle("护胃圈" + System.nanoTime());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The cast needs the saved PYTopicCircle row to be a CircleItem; otherwise it throws
        // ClassCastException.
        CircleListActivity.start(caller, (com.dorsatra.dzpy.model.CircleItem) circle);
        Intent next = Shadows.shadowOf(caller).getNextStartedActivity();
        // restoredAfterProcessDeath gets the class, the extra key 'circleItem' and the start
        // intent, and the activity it returns must be finishing.
        assertTrue(restoredAfterProcessDeath(CircleListActivity.class, "circleItem", next).isFinishing());
    }

    /** SOC-06: a post with no author opens for a logged-in reader; restored without its post, the detail closes. */
    @Test
    public void postWithoutAuthorOpensAndItsDetailRestoredWithoutItCloses() throws Exception {
        signUpNewUser("secret1");
        // No 'user' is put, so the post has no author.
        ParseObject feed = ParseObject.create("PYFeed");
        feed.put("content", "无名帖");
        feed.put("commentNum", 0);
        feed.put("likeNum", 0);
        feed.save();
        made.add(feed);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FeedDetailActivity.start(caller, (com.dorsatra.dzpy.model.FeedItem) feed);
        Intent next = Shadows.shadowOf(caller).getNextStartedActivity();
        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class, next).setup().get();
        assertEquals("无名帖", text(detail, R.id.feed_item_message));
        // With no author, the nickname view is empty.
        assertEquals("", text(detail, R.id.nickname));
        assertTrue(restoredAfterProcessDeath(FeedDetailActivity.class, "feedItem", next).isFinishing());
    }

    /** SOC-21: pulled while its next page still loads, the following list appends that page and loses no row. */
    @Test
    public void followingListPulledWhileItsNextPageLoadsKeepsEveryRow() throws Exception {
        List<ParseUser> followed = new ArrayList<>();
        // Eleven followed users, one more than the 10 shown at first, so a second page has to
        // load.
        for (int i = 0; i < 11; i++) {
            followed.add(signUpNewUser("secret1"));
        }
        ParseUser me = signUpNewUser("secret2");
        followRow(me, followed.toArray(new ParseUser[0]));

        final FansAndFollowActivity following = Robolectric.buildActivity(FansAndFollowActivity.class, new Intent()
                .putExtra("type", 0).putExtra("objectId", me.getObjectId())).setup().get();
        // The first page shows 10 rows.
        settleUntil(() -> listedUsers(following).size() == 10);
        layOut(following);
        SwipeRefreshListView view = (SwipeRefreshListView) following.findViewById(R.id.swipe_refresh_list);
        ListView list = view.getListView();
        // Scrolls down 1000 pixels at a time, at most 30 times, until the last adapter item is
        // visible. Reaching the end asks for the next page.
        for (int i = 0; i < 30 && list.getLastVisiblePosition() < list.getAdapter().getCount() - 1; i++) {
            list.scrollListBy(1000);
        }
        // The next page is asked for; before it lands, the user scrolls back up and pulls.
        java.lang.reflect.Field loading = FansAndFollowActivity.class.getDeclaredField("isLoading");
        // setAccessible lets the test read the isLoading field declared on FansAndFollowActivity
        // whatever its access.
        loading.setAccessible(true);
        // Runs main-looper tasks one at a time, up to 100, stopping once isLoading turns true. The
        // next page is then requested but not yet delivered.
        for (int i = 0; i < 100 && !loading.getBoolean(following); i++) {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        }
        assertTrue(loading.getBoolean(following));
        // Scrolls back up until the list cannot scroll further up, with at most 1000 steps.
        for (int i = 0; i < 1000 && list.canScrollVertically(-1); i++) {
            list.scrollListBy(-1000);
        }
        // The pull starts a refresh while the page load is still pending.
        pull(view);
        settleUntil(() -> !loading.getBoolean(following));
        // All 11 users must be listed: the late page is appended and no row is lost.
        assertEquals(11, listedUsers(following).size());
    }
}
