/*
 * Shows one health article and shares it to WeChat chat, WeChat Moments, Sina Weibo or a general
 * share dialog. launch stores the ArticleItem in a static field that onCreate, onClick and
 * showShareDialog all read, and onCreate finishes at once when it is null. The article body is the
 * "message" field with most tags removed by stripTags, then rendered by Html.fromHtml. The time is
 * shown relative to now by PrettyTime. initViews sets this activity as the click listener on the
 * four share icons, and each platform's share result goes to its own listener class.
 */
package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.ArticleItem;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.dorsatra.dzpy.widget.ShareDialog;
import com.dorsatra.dzpy.widget.TitleBarView;

import org.ocpsoft.prettytime.PrettyTime;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KnowDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-visible and static: set by launch and read by every instance until it is replaced.
     */
    static ArticleItem article;

    private TitleBarView titleBar;

    private ImageView image;

    private TextView title, time, content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (article == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_know_detail);
        initViews();
        title.setText(article.getTitle());
        content.setText(Html.fromHtml(stripTags(article.getString("message"))));
        time.setText(new PrettyTime().format(article.getCreatedAt()));
        ImageUtils.displayStoredImage(article.getImg(), image, true);

    }

    private void initViews() {
        image = (ImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.title);
        time = (TextView) findViewById(R.id.time);
        content = (TextView) findViewById(R.id.content);
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("健康知识");
        titleBar.setOnLeftClickListener(new KnowDetailCloseListener(this));
        titleBar.addRightIcon(R.drawable.share_icon, new KnowDetailShareClickListener(this));
        findViewById(R.id.share_icon_wec_shot).setOnClickListener(this);
        findViewById(R.id.share_icon_wec).setOnClickListener(this);
        findViewById(R.id.share_icon_facebook).setOnClickListener(this);
        findViewById(R.id.share_icon_more).setOnClickListener(this);
    }

    /**
     * Removes each tag whose text between the angle brackets has no letter p, then any
     * self-closing img tag. E.g. "<p>Hi<br/><b>x</b></p>" becomes "<p>Hix</p>", since <br/>, <b>
     * and </b> have no p. An image tag with "http" in its source survives the first pattern and is
     * removed by the second, but only when it ends with "/>".
     */
    private String stripTags(String html) {
        Pattern p = Pattern.compile("<([^p]+?)>");
        Matcher m = p.matcher(html);
        String strHtml = m.replaceAll("");
        strHtml = strHtml.replaceAll("<img[^>]*/>", "");
        return strHtml;
    }

    /**
     * The text is the title, two spaces and the site URL; the dialog title is taken from the
     * static article, not from the title argument.
     */
    void showShareDialog(String title, String text, String siteUrl, String imageUrl) {
        ShareDialog dialog = new ShareDialog(getActivity());
        dialog.setText(title + "  " + siteUrl);
        dialog.setUrl(siteUrl).setTitleUrl(siteUrl).setTitle(article.getTitle())
                .setImageUrl(imageUrl).setSiteUrl(siteUrl).setSite(getString(R.string.app_name));
        dialog.getDialog().show();
    }

    @Override
    public void onClick(View v) {
        // The SDK is initialized on every click, before any platform is requested.
        ShareSDK.initSDK(getActivity());
        switch (v.getId()) {
            // share_icon_wec_shot shares to WeChat chat. In every branch the page links are the
            // news path plus the object ID, while the link inside the share text uses the
            // "articleId" field instead.
            case R.id.share_icon_wec_shot:
                if (article != null) {
                    Wechat.ShareParams chatParams = new Wechat.ShareParams();
                    chatParams.setTitle(article.getTitle());
                    chatParams.setTitleUrl("http://m.medshare.example/news/" + article.getObjectId());
                    chatParams.setText(article.getTitle() + "  http://m.medshare.example/news/"
                            + article.getString("articleId"));
                    chatParams.setImageUrl(article.getImg());
                    chatParams.setSiteUrl("http://m.medshare.example/news/" + article.getObjectId());
                    chatParams.setUrl("http://m.medshare.example/news/" + article.getObjectId());
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    chatParams.setShareType(Platform.SHARE_WEBPAGE);
                    wechat.setPlatformActionListener(new KnowDetailShareResultListener(this));
                    // 执行图文分享
                    if (wechat.isClientValid()) {
                        wechat.share(chatParams);
                    } else {
                        ToastUtils.showToast(getActivity(), "请安装微信客户端");
                    }
                } else {
                    showToast("数据还在加载中，请稍后分享！");
                }
                break;
            // share_icon_wec shares to WeChat Moments, with params built the same way as in the
            // chat branch.
            case R.id.share_icon_wec:
                if (article != null) {
                    Wechat.ShareParams momentsParams = new Wechat.ShareParams();
                    momentsParams.setTitle(article.getTitle());
                    momentsParams.setTitleUrl("http://m.medshare.example/news/" + article.getObjectId());
                    momentsParams.setText(article.getTitle() + "  http://m.medshare.example/news/"
                            + article.getString("articleId"));
                    momentsParams.setImageUrl(article.getImg());
                    momentsParams.setShareType(Platform.SHARE_WEBPAGE);
                    momentsParams.setSiteUrl("http://m.medshare.example/news/" + article.getObjectId());
                    momentsParams.setUrl("http://m.medshare.example/news/" + article.getObjectId());
                    Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
                    moments.setPlatformActionListener(new KnowDetailShareStatusListener(this));
                    // 执行图文分享
                    if (moments.isClientValid()) {
                        moments.share(momentsParams);
                    } else {
                        ToastUtils.showToast(getActivity(), "请安装微信客户端");
                    }
                } else {
                    showToast("数据还在加载中，请稍后分享！");
                }
                break;
            // share_icon_facebook shares to Sina Weibo; unlike the WeChat branches, it calls share
            // without checking for an installed client.
            case R.id.share_icon_facebook:
                if (article != null) {
                    SinaWeibo.ShareParams weiboParams = new SinaWeibo.ShareParams();
                    weiboParams.setTitle(article.getTitle());
                    weiboParams.setTitleUrl("http://m.medshare.example/news/" + article.getObjectId());
                    weiboParams.setText(article.getTitle() + "  http://m.medshare.example/news/"
                            + article.getString("articleId"));
                    weiboParams.setImageUrl(article.getImg());
                    weiboParams.setSiteUrl("http://m.medshare.example/news/" + article.getObjectId());
                    weiboParams.setUrl("http://m.medshare.example/news/" + article.getObjectId());
                    Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                    weibo.setPlatformActionListener(new KnowDetailShareFeedbackListener(this));
                    // 执行图文分享
                    weibo.share(weiboParams);
                } else {
                    showToast("数据还在加载中，请稍后分享！");
                }
                break;
            // The more button opens the general share dialog with the same news URL.
            case R.id.share_icon_more:
                if (article != null) {
                    showShareDialog(article.getTitle(), article.getDesc(),
                            "http://m.medshare.example/news/" + article.getObjectId(),
                            article.getImg());
                } else {
                    showToast("数据还在加载中，请稍后分享！");
                }
                break;
        }
    }

    /**
     * Stores the article before starting the activity, which receives no extras and reads the
     * static field instead.
     */
    public static void launch(Activity activity, ArticleItem article) {
        KnowDetailActivity.article = article;
        Intent intent = new Intent(activity, KnowDetailActivity.class);
        activity.startActivity(intent);
    }

}
