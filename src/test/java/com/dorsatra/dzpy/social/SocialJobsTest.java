package com.dorsatra.dzpy.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsatra.dzpy.AppTestBase;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.LoadFragmentActivity;
import com.dorsatra.dzpy.activity.PostsActivity;
import com.dorsatra.dzpy.widget.ImageTipText;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The social jobs (SOC-xx of JOBS.md) as a user reaches them, against the local backend.
 */
public class SocialJobsTest extends AppTestBase {

    private static ParseObject newCircle(String name) throws Exception {
        ParseObject circle = ParseObject.create("PYTopicCircle");
        circle.put("name", name);
        circle.save();
        return circle;
    }

    private static void tapSubmit(Activity activity) {
        TitleBarView bar = (TitleBarView) activity.findViewById(R.id.dz_title_bar);
        ((android.view.View) bar.getRightView().getParent()).performClick();
    }

    /** SOC-11: a post written in a circle is saved as a PYFeed row of the user, its topic counted. */
    @Test
    public void writePostSavesFeedInCircleAndCountsItsTopic() throws Exception {
        ParseUser user = signUpNewUser("secret1");
        ParseObject circle = newCircle("糖尿病圈");
        String topic = "控糖" + System.nanoTime();
        Intent intent = new Intent().putExtra("circleId", circle.getObjectId()).putExtra("name", "糖尿病圈");
        PostsActivity activity = Robolectric.buildActivity(PostsActivity.class,
                intent.setClassName("com.dorsatra.dzpy", PostsActivity.class.getName())).setup().get();

        ((EditText) activity.findViewById(R.id.post_edittext)).setText("#" + topic + "# 今天血糖正常");
        tapSubmit(activity);
        settle();

        List<ParseObject> feeds = ParseQuery.getQuery("PYFeed").whereEqualTo("user", user).find();
        assertEquals(1, feeds.size());
        ParseObject feed = feeds.get(0);
        assertEquals("#" + topic + "# 今天血糖正常", feed.getString("content"));
        assertEquals(circle.getObjectId(), feed.getParseObject("circle").getObjectId());
        assertEquals(topic, feed.getList("topics").get(0));
        ParseObject topicRow = ParseQuery.getQuery("PYTopicItem").whereEqualTo("name", topic).getFirst();
        assertEquals(1, topicRow.getInt("feedNum"));
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** SOC-11 rules: empty text and a missing circle are refused before anything is saved. */
    @Test
    public void writePostRefusesEmptyTextAndMissingCircle() throws Exception {
        ParseUser user = signUpNewUser("secret1");
        PostsActivity activity = Robolectric.buildActivity(PostsActivity.class).setup().get();
        tapSubmit(activity);
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.post_edittext)).setText("没有圈子");
        tapSubmit(activity);
        settle();
        assertEquals("圈子是必填内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ParseQuery.getQuery("PYFeed").whereEqualTo("user", user).count());
    }

    /** SOC-04: the circle picker lists the circles; the row tapped comes back as the post's circle. */
    @Test
    public void circlePickerReturnsTheChosenCircle() throws Exception {
        signUpNewUser("secret1");
        String name = "高血压圈" + System.nanoTime();
        ParseObject circle = newCircle(name);
        PostsActivity posts = Robolectric.buildActivity(PostsActivity.class).setup().get();
        ImageTipText circleTip = (ImageTipText) posts.findViewById(R.id.publish_post_circle);
        circleTip.findViewById(R.id.title).performClick();
        ShadowActivity.IntentForResult request = Shadows.shadowOf(posts).getNextStartedActivityForResult();
        assertEquals(LoadFragmentActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(100, request.requestCode);

        LoadFragmentActivity picker = Robolectric.buildActivity(LoadFragmentActivity.class, request.intent).setup().get();
        settle();
        ListView list = ((com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView) picker.findViewById(R.id.refresh_list)).getListView();
        int position = -1;
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof ParseObject && circle.getObjectId().equals(((ParseObject) item).getObjectId())) {
                position = i;
            }
        }
        assertTrue("circle listed", position >= 0);
        list.performItemClick(list, position, position);
        assertTrue(picker.isFinishing());
        ShadowActivity shadowPicker = Shadows.shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadowPicker.getResultCode());
        Intent result = shadowPicker.getResultIntent();
        assertEquals(circle.getObjectId(), result.getStringExtra("id"));

        Shadows.shadowOf(posts).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals(name, ((TextView) circleTip.findViewById(R.id.title)).getText().toString());
    }
}
