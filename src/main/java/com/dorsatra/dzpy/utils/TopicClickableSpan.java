/*
 * Clickable span for one topic link. A tap passes the link URL, the stored context and the tapped
 * text to the optional listener, and drawing shows the link in black without an underline.
 */
package com.dorsatra.dzpy.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

class TopicClickableSpan extends ClickableSpan {

    private String url;
    private Context context;
    private OnTopicClickListener listener;

    TopicClickableSpan(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    public void setListener(OnTopicClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // The topic text is read from the view's current selection, so the selection must cover
        // the tapped link when onClick runs. Without a listener the tap does nothing.
        int start = ((TextView) widget).getSelectionStart();
        int end = ((TextView) widget).getSelectionEnd();
        CharSequence cs = ((TextView) widget).getText().subSequence(start, end);
        if(listener != null) {
            listener.onTopicClick(url, context, cs.toString());
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false); // 去除超链接的下划线
        ds.setColor(Color.BLACK);
    }
}
