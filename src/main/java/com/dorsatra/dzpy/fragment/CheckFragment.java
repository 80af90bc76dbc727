/*
 * Holds the three sections' updates until they can be shown. Each setter calls showSection with
 * ids. If the layout exists, the views are looked up now; if not, a retry by ids is queued. The
 * view-based overload applies the text only while the page is visible and built, and otherwise
 * queues it. loadData runs from onCreateView and from LazyFragment, and posts every queued task to
 * the main thread.
 */
package com.dorsatra.dzpy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsatra.dzpy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * IllActivity's "治疗" page: the illness's treatment, diet and nursing texts (HTML from the
 * ill/<id> result). Like PreventFragment, text set while the page is not visible to the user is
 * queued and applied by loadData; an empty text hides its section.
 */
public class CheckFragment extends LazyFragment {
    private View rootView;
    private View treatContainer, foodContainer, nursingContainer;
    private TextView treatView, foodView, nursingView;
    /**
     * Holds both id-based retries and view-based updates, applied in the order they were added.
     */
    private List<Runnable> pendingTasks = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_check, null);
        treatContainer = rootView.findViewById(R.id.treat_container);
        foodContainer = rootView.findViewById(R.id.food_container);
        nursingContainer = rootView.findViewById(R.id.nursing_container);
        treatView = (TextView) rootView.findViewById(R.id.treat_text);
        foodView = (TextView) rootView.findViewById(R.id.food_text);
        nursingView = (TextView) rootView.findViewById(R.id.nursing_text);
        // Posts the updates queued before the layout existed. Each id-based retry then finds the
        // views, and the view overload queues it again if the page is still hidden.
        loadData();
        return rootView;
    }

    public void setTreat(String treat) {
        showSection(R.id.treat_container, R.id.treat_text, treat);
    }

    public void setFood(String food) {
        showSection(R.id.food_container, R.id.food_text, food);
    }

    public void setNursing(String nursing) {
        showSection(R.id.nursing_container, R.id.nursing_text, nursing);
    }

    private void showSection(final int containerId, final int textId, final String html) {
        if (rootView != null) {
            showSection(rootView.findViewById(containerId), (TextView) rootView.findViewById(textId), html);
            return;
        }
        // The views can't be looked up yet, so the task keeps the ids and resolves them when it
        // runs.
        pendingTasks.add(new Runnable() {
            @Override
            public void run() {
                showSection(containerId, textId, html);
            }
        });
    }

    private void showSection(final View container, final TextView textView, final String html) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(html)) {
                    container.setVisibility(View.GONE);
                } else {
                    container.setVisibility(View.VISIBLE);
                    // Decoded twice as PreventFragment does: escaped markup first becomes markup
                    // text, which the second pass renders.
                    textView.setText(Html.fromHtml(Html.fromHtml(html).toString()));
                }
            }
        };
        // visibleToUser starts true, so a page outside a pager applies its text at once.
        if (visibleToUser && rootView != null) {
            task.run();
        } else {
            pendingTasks.add(task);
        }
    }

    @Override
    public void loadData() {
        if (rootView == null)
            return;
        synchronized (pendingTasks) {
            while (!pendingTasks.isEmpty()) {
                Runnable task = pendingTasks.remove(0);
                // Posting instead of running inline matters: a task whose page is still hidden
                // adds itself back to pendingTasks, and run inline that would keep this loop from
                // ending.
                new Handler().post(task);
            }
        }
    }
}
