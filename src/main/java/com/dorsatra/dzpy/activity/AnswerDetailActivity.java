package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseRecyclerAdapter;
import com.dorsatra.dzpy.model.QuestionItem;
import com.dorsatra.dzpy.utils.FollowHelper;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ScaleAnimator;
import com.dorsatra.dzpy.utils.SoftKeyboardResizer;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.CoinTextView;
import com.dorsatra.dzpy.widget.LoadMoreRecyclerView;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.ocpsoft.prettytime.PrettyTime;

import java.util.ArrayList;

public class AnswerDetailActivity extends BaseActivity {


    // 前一个activity传过来的问题对象
    static QuestionItem currentQuestion;
    private QuestionItem ownQuestion;
    // 当前页码
    int pageNum = 0;
    private int pageSize = 10;
    // 有多少人回复 TextView
    TextView talkCountView;
    // 该页面全屏的view
    View rootView;
    // 回复输入框
    EditText replyInput;
    // 提交回答 TextView
    TextView submitView;
    private View replyFocusView;
    // 收藏状态
    boolean followFlag;
    // 刷新加载评论列表的handler
    private Handler handler = new Handler();
    // 相关回答，adapter的items
    ArrayList<ParseObject> answers;
    BaseRecyclerAdapter adapter;
    // 页面标题栏
    TitleBarView titleBar;
    // 回复列表
    private LoadMoreRecyclerView answerList;
    // 采纳的答案的 item 视图
    private View acceptedView;
    // 相关回答这个label
    TextView relatedLabel;
    // activity_detail has no empty view: stays null, its users check
    View emptyView;

    Dialog pendingDialog;
    // 采纳答案对话框
    Dialog acceptDialog;
    // 删除评论对话框
    Dialog deleteDialog;

    // 供外部监听类调用
    static void openDeleteDialog(AnswerDetailActivity activity, View.OnClickListener listener) {
        activity.showDeleteDialog(listener);
    }

    // 供外部监听类调用
    static void openAcceptDialog(AnswerDetailActivity activity, View.OnClickListener listener) {
        activity.showAcceptDialog(listener);
    }

    public static void startFromAnswerCount(Context context, QuestionItem question) {
        currentQuestion = question;
        Intent intent = new Intent(context, AnswerDetailActivity.class);
        intent.putExtra("show", 1);
        context.startActivity(intent);
    }

    public static void start(Context context, QuestionItem question) {
        currentQuestion = question;
        Intent intent = new Intent(context, AnswerDetailActivity.class);
        context.startActivity(intent);
    }

    // 消息列表打开问题时使用
    public static void startWithQuestion(Context context, QuestionItem question) {
        start(context, question);
    }

    @Override
    protected void onDestroy() {
        if (pendingDialog != null)
            pendingDialog.dismiss();
        if (acceptDialog != null)
            acceptDialog.dismiss();
        if (deleteDialog != null)
            deleteDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ownQuestion != null) {
            currentQuestion = ownQuestion;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        rootView = findViewById(R.id.rootView);
        // 仅针对 Android 4.4 (API 19)
        if (Build.VERSION.SDK_INT==Build.VERSION_CODES.KITKAT) {
            SoftKeyboardResizer.attachTo(this);
        }
        relatedLabel = (TextView)findViewById(R.id.albumText);
        relatedLabel.setVisibility(View.GONE);
        titleBar = (TitleBarView)findViewById(R.id.titleBar);
        titleBar.setTitle("问答内容");
        titleBar.setOnLeftClickListener(new AnswerCloseListener(this));

        if (currentQuestion == null) {
            showToast("该问题可能已经被删除");
            finish();
            return;
        } else {
            ownQuestion = currentQuestion;
            // 刷新当前问题为最新的
            currentQuestion.fetchInBackground(new AnswerLoadCallback(this));
            if (ParseUser.getCurrentUser() != null) {
                FollowHelper.isFollowingQuestion(currentQuestion, new CollectStateCallback(this));
            }
        }

        // 加载采纳的答案的item view
        acceptedView = findViewById(R.id.top1);
        replyInput = (EditText)findViewById(R.id.inputView);
        ImageView headView = (ImageView)findViewById(R.id.profile);
        TextView timeView = (TextView) findViewById(R.id.time);
        TextView nameView = (TextView) findViewById(R.id.name);
        CoinTextView addText = (CoinTextView) findViewById(R.id.addText);
        TextView locationView = (TextView) findViewById(R.id.location);
        talkCountView = (TextView)findViewById(R.id.talkCount);
        View photoBox = findViewById(R.id.photoBox);
        // 图片view
        ImageView[] images = {(ImageView) findViewById(R.id.photo1),
                (ImageView)findViewById(R.id.photo2),
                (ImageView)findViewById(R.id.photo3),
                (ImageView)findViewById(R.id.photo4),
                (ImageView)findViewById(R.id.photo5),
                (ImageView)findViewById(R.id.photo6),
                (ImageView)findViewById(R.id.photo7),
                (ImageView)findViewById(R.id.photo8),
                (ImageView)findViewById(R.id.photo9)};
        ParseUser user = currentQuestion.getUser();
        // 提问者头像
        if (user != null) {
            String avatar = user.getString("avatar");
            if (TextUtils.isEmpty(avatar)) {
                headView.setImageResource(R.drawable.default_head);
            } else {
                ImageUtils.displayStoredImage(avatar, headView, true);
            }
            headView.setOnClickListener(new AuthorClickListener(this));
            nameView.setText(FollowHelper.getNickname(user, true));
        } else {
            headView.setImageResource(R.drawable.default_head);
        }
        addText.setText(currentQuestion.getContent());
        addText.setCoin(currentQuestion.getInt("coin"), currentQuestion.isTop());
        timeView.setText("" + new PrettyTime().format(currentQuestion.getCreatedAt()));
        if (TextUtils.isEmpty(currentQuestion.getString("location"))) {
            locationView.setVisibility(View.GONE);
        } else {
            locationView.setVisibility(View.VISIBLE);
            locationView.setText("" + currentQuestion.getString("location"));
        }
        talkCountView.setText(currentQuestion.getInt("talkCount") + "人回答");
        // 加载图片
        ToastUtils.showImageGrid(images, photoBox, currentQuestion.getList("images"), this);
        TextView drugLabel = (TextView)findViewById(R.id.albumButton);
        if (currentQuestion.getParseObject("drug") != null) {
            drugLabel.setText("" + currentQuestion.getParseObject("drug").getString("name"));
            drugLabel.setVisibility(View.VISIBLE);
            drugLabel.setOnClickListener(new DrugClickListener(this));
        } else
            drugLabel.setVisibility(View.GONE);

        TextView illLabel = (TextView)findViewById(R.id.searchButton);
        if (currentQuestion.getParseObject("ill") != null) {
            illLabel.setText("" + currentQuestion.getParseObject("ill").getString("name"));
            illLabel.setVisibility(View.VISIBLE);
            illLabel.setOnClickListener(new IllClickListener(this));
        } else
            illLabel.setVisibility(View.GONE);

        TextView othersLabel = (TextView)findViewById(R.id.fansButton);
        if (currentQuestion.getParseObject("circle") == null) {
            othersLabel.setVisibility(View.GONE);
        } else {
            othersLabel.setVisibility(View.VISIBLE);
            othersLabel.setText(currentQuestion.getParseObject("circle").getString("name"));
        }

        // 上面一部分是问题信息的，下面一部分是回答列表的
        // 回复输入框的文本监听
        replyInput.addTextChangedListener(new ReplyTextWatcher(this));

        // 提交回答
        submitView = (TextView)findViewById(R.id.submitButton);
        submitView.setOnClickListener(new SubmitAnswerClickListener(this));

        replyFocusView = findViewById(R.id.hiddetext);
        replyFocusView.setVisibility(View.GONE);
        findViewById(R.id.shareButton).setVisibility(View.GONE);
        replyFocusView.setOnClickListener(new ReplyFocusClickListener(this));
        // 由 startFromAnswerCount() 打开时延迟执行 FocusInputTask
        int show = getIntent().getIntExtra("show", 0);
        if (show == 1) {
            new Handler(getMainLooper()).postDelayed(new FocusInputTask(this), 300);
        }
        // 回复列表recyclerView
        answerList = (LoadMoreRecyclerView)findViewById(R.id.listView);
        answerList.setLayoutManager(new LinearLayoutManager(getApplication()));
        // 加载回答列表
        loadAnswers();
        // 刷新加载
        answerList.setListener(new AnswerRefreshListener(this));
        // adapter 设置
        setupAdapter();
        final int delay = 300;
        handler.postDelayed(new AnswerReloadTask(this), delay);
    }


    final void bindAcceptedAnswer() {
        // 采纳了回复
        ParseObject acceptAnswer = currentQuestion.getParseObject("acceptAnswer");
        if (acceptAnswer != null) {
            relatedLabel.setText("其他回答");
            acceptedView.setVisibility(View.VISIBLE);
            ParseUser answerUser = null;
            try {
                answerUser = acceptAnswer.getParseUser("user");
            } catch (Exception e) {
                acceptedView.setVisibility(View.GONE);
                return;
            }
            ImageView avatar = (ImageView)acceptedView.findViewById(R.id.profile);
            if (answerUser != null) {
                if (!TextUtils.isEmpty(answerUser.getString("avatar"))) {
                    ImageUtils.displayStoredImage(answerUser.getString("avatar"), avatar, true);
                } else {
                    avatar.setImageResource(R.drawable.default_head);
                }
                TextView messageText = (TextView)acceptedView.findViewById(R.id.message);
                TextView name = (TextView)acceptedView.findViewById(R.id.userName);
                name.setText("" + FollowHelper.getNickname(answerUser, true));
                messageText.setText("" + acceptAnswer.getString("content"));
                TextView timeText = (TextView)acceptedView.findViewById(R.id.createTime);
                timeText.setText(new PrettyTime().format(acceptAnswer.getCreatedAt()));
                View acceptView = acceptedView.findViewById(R.id.top);
                acceptView.setVisibility(View.VISIBLE);
                if (adapter != null && adapter.items.isEmpty()) {
                    relatedLabel.setVisibility(View.GONE);
                }
                // 动画效果
                ScaleAnimator.animateScalePulse(acceptView, 500);
            }
        } else {
            relatedLabel.setText("相关回答");
            acceptedView.setVisibility(View.GONE);
        }

    }

    // 按 followFlag 更新收藏状态
    final void refreshFollowState() {
        FollowHelper.followQuestionWithFlag(currentQuestion,
                new LikeResultCallback(this), followFlag);
    }

    // 查询当前问题的回答列表，按照时间从新到旧排序
    final void loadAnswers() {
        ParseQuery<ParseObject> query = new ParseQuery("PYAnswer");
        query.include("user");
        query.include("question");
        query.include("acceptAnswer");
        query.setLimit(pageSize);
        query.setSkip(pageNum * pageSize);
        query.addDescendingOrder("createdAt");
        query.whereEqualTo("question", currentQuestion);
        String expelId = "";
        if (currentQuestion.getParseObject("acceptAnswer") != null)
            expelId = currentQuestion.getParseObject("acceptAnswer").getObjectId();
        query.findInBackground(new AnswerListCallback(this, expelId));
    }

    final void updateRelatedLabel() {
        if (adapter.items.isEmpty()) {
            relatedLabel.setVisibility(View.GONE);
        } else {
            relatedLabel.setVisibility(View.VISIBLE);
        }
    }


    private void setupAdapter() {
        answers = new ArrayList<ParseObject>();
        adapter = new AnswerAdapter(this, getApplication(), R.layout.item_answer, answers);

        answerList.setHasFixedSize(false);
        answerList.setAdapter(adapter);
    }


    private void showAcceptDialog(View.OnClickListener listener) {
        if (acceptDialog == null) {
            acceptDialog = UiHelper.getInstance().createConfirmDialog(
                    getActivity(), "是否采纳此回答为最佳答案", "提示", "确定",
                    "取消", true, listener);
        } else {
            UiHelper.getInstance().bindDialogButtons(acceptDialog, listener);
        }

    }

    private void showDeleteDialog(View.OnClickListener listener) {
        if (deleteDialog == null) {
            deleteDialog = UiHelper.getInstance().createConfirmDialog(getActivity(),
                    "是否删除此回复", "提示", "确定", "取消", true, listener);
        } else {
            UiHelper.getInstance().bindDialogButtons(deleteDialog, listener);
        }

    }



}
