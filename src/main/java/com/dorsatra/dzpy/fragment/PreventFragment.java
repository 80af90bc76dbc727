/*
 * Displays a title and a summary given as escaped HTML, and replaces their links with in-app
 * navigation spans. setTitle and setSummary render at once when visibleToUser is set; otherwise
 * they queue a task in pendingTasks, which loadData posts to the main thread and empties.
 * onCreateView must have bound the views before either setter runs.
 */
package com.dorsatra.dzpy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsatra.dzpy.R;

import java.util.ArrayList;
import java.util.List;

public class PreventFragment extends LazyFragment {
    private View rootView;
    TextView titleView;
    TextView summaryView;
    private LinearLayout summaryContainer;
    private LinearLayout titleContainer;
    private TextView subtitleView;
    /**
     * Holds deferred text updates, which loadData drains in the order they were added.
     */
    private List<Runnable> pendingTasks = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.prevent_fragment, null);
        bindViews();
        loadData();
        return rootView;
    }

    private void bindViews(){
        titleView = (TextView) rootView.findViewById(R.id.title);
        subtitleView = (TextView) rootView.findViewById(R.id.subtitle);
        summaryView = (TextView) rootView.findViewById(R.id.summary);
        summaryContainer = (LinearLayout)rootView.findViewById(R.id.summary_container);
        titleContainer = (LinearLayout)rootView.findViewById(R.id.title_container);
    }

    public void setSummary(String summary){
        // An empty or null summary hides the whole container instead of showing blank text.
        if (TextUtils.isEmpty(summary))
            summaryContainer.setVisibility(View.GONE);
        else{
            if (visibleToUser){
                // The HTML is decoded twice. The first pass turns escaped entities into markup
                // text and the second renders it. Example: "&lt;b&gt;x&lt;/b&gt;" becomes
                // "<b>x</b>", then a bold x.
                summaryView.setText(Html.fromHtml(Html.fromHtml(summary).toString()));
                linkifyText(summaryView);
            }else {
                // The raw summary is queued and stays unrendered until loadData next drains the
                // list.
                pendingTasks.add(new SummaryTextTask(this, summary));
            }
        }
    }

    public void setTitle(String title){
        if (TextUtils.isEmpty(title))
            titleContainer.setVisibility(View.GONE);
        else{
            if (visibleToUser){
                titleView.setText(Html.fromHtml(Html.fromHtml(title).toString()));
                linkifyText(titleView);
            }else {
                pendingTasks.add(new TitleTextTask(this, title));
            }
        }
    }

    @Override
    public void loadData() {
        synchronized (pendingTasks){
            while (!pendingTasks.isEmpty()){
                Runnable task = pendingTasks.get(0);
                pendingTasks.remove(0);
                new Handler().post(task);
            }
        }
    }

    /**
     * 链接跳转
     */
    public void linkifyText(TextView textView) {

        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence c = textView.getText();

        // Only a Spannable can carry URLSpans to replace; plain text keeps the movement method but
        // is not rebuilt.
        if (c instanceof Spannable) {
            int end = c.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // The builder copies the text with its spans, and clearing them removes every span, so
            // only the ScreenLinkSpans added below remain.
            SpannableStringBuilder style = new SpannableStringBuilder(c);

            style.clearSpans();//should clear old spans

            // Each link keeps its original start and end offsets, read from sp, because style no
            // longer holds the old spans.
            for (URLSpan url : urls) {
                ScreenLinkSpan linkSpan = new ScreenLinkSpan(this, url.getURL());
                style.setSpan(linkSpan, sp.getSpanStart(url),sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            textView.setText(style);
        }
    }
}
