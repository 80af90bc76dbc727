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
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Questions and answers (QA-*), drugs (DRUG-*) and self-diagnosis / health knowledge (DIAG-*) as
 * a user reaches them, against the local backend.
 */
public class DrugQaJobsTest extends AppTestBase {

    /** The title bar's right text ("提交", "发布" ...): its click sits on the text's wrapper. */
    private static void clickTitleRight(Activity activity) {
        ((View) activity.findViewById(R.id.tv_txt).getParent()).performClick();
    }

    // QA-03
    @Test
    public void askQuestionSavesItAndFinishesWithTheResultTheFeedWaitsFor() throws Exception {
        ParseUser user = signUpNewUser("secret1");
        AskCommitActivity ask = Robolectric.buildActivity(AskCommitActivity.class).setup().get();
        ((EditText) ask.findViewById(R.id.content)).setText("头痛三天了，吃什么药好？");
        clickTitleRight(ask);
        settle();

        List<QuestionItem> mine = QuestionItem.getQuery().whereEqualTo("user", user).find();
        assertEquals(1, mine.size());
        assertEquals("头痛三天了，吃什么药好？", mine.get(0).getContent());
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isFinishing());
        assertEquals(200, Shadows.shadowOf(ask).getResultCode());
    }

    /** A question by a fresh user, saved as AskCommitActivity saves one. */
    private static QuestionItem saveQuestion(ParseUser asker, String content) throws Exception {
        QuestionItem question = QuestionItem.createItem();
        question.setUser(asker);
        question.setContent(content);
        question.save();
        return question;
    }

    /** Opens the question as its rows do (AnswerDetailActivity.start from a screen), and lets it load. */
    private static AnswerDetailActivity openQuestion(QuestionItem question) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AnswerDetailActivity.start(caller, question);
        Intent started = Shadows.shadowOf(caller).getNextStartedActivity();
        AnswerDetailActivity detail = Robolectric.buildActivity(AnswerDetailActivity.class, started).setup().get();
        settle();
        return detail;
    }

    // QA-04, QA-05
    @Test
    public void answeringAQuestionSavesTheAnswerAndCountsIt() throws Exception {
        QuestionItem question = saveQuestion(signUpNewUser("secret1"), "孩子发烧怎么办");
        ParseUser answerer = signUpNewUser("secret2");
        AnswerDetailActivity detail = openQuestion(question);
        assertEquals("0人回答", ((TextView) detail.findViewById(R.id.talkCount)).getText().toString());

        ((EditText) detail.findViewById(R.id.inputView)).setText("多喝水，物理降温");
        detail.findViewById(R.id.submitButton).performClick();
        settle();

        List<ParseObject> answers = new ParseQuery<ParseObject>("PYAnswer").whereEqualTo("question", question).find();
        assertEquals(1, answers.size());
        assertEquals("多喝水，物理降温", answers.get(0).getString("content"));
        assertEquals(answerer.getObjectId(), answers.get(0).getParseUser("user").getObjectId());
        assertEquals("1人回答", ((TextView) detail.findViewById(R.id.talkCount)).getText().toString());
        assertEquals(1, QuestionItem.getQuery().get(question.getObjectId()).getInt("talkCount"));
    }

    // QA-06
    @Test
    public void askerAcceptsAnotherUsersAnswer() throws Exception {
        ParseUser asker = signUpNewUser("secret1");
        String askerName = asker.getUsername();
        QuestionItem question = saveQuestion(asker, "失眠吃什么");
        ParseUser answerer = signUpNewUser("secret2");
        ParseObject answer = new ParseObject("PYAnswer");
        answer.put("user", answerer);
        answer.put("content", "试试褪黑素");
        answer.put("question", question);
        answer.save();
        ParseUser.logIn(askerName, "secret1");

        AnswerDetailActivity detail = openQuestion(question);
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.listView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        StrokeColorText action = (StrokeColorText) list.getChildAt(0).findViewById(R.id.actionText);
        assertEquals("采纳", action.getText());
        action.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_title).performClick();
        settle();

        ParseObject accepted = QuestionItem.getQuery().get(question.getObjectId()).getParseObject("acceptAnswer");
        assertNotNull(accepted);
        assertEquals(answer.getObjectId(), accepted.getObjectId());
    }
}
