/*
 * Wraps an Android Dialog built from a layout resource and offers lookups, click wiring, show and
 * dismiss by view id. The two-argument constructor builds a bottom dialog at once through
 * UiHelper. The one-argument constructor leaves the dialog null until setLayout runs, so every
 * other method needs one of these two paths first.
 */
package com.dorsatra.dzpy.widget.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;

public class CustomDialog {

    private Context context;
    private Dialog dialog;
    private int layoutId;
    private boolean cancelable;

    public CustomDialog(Context context) {
        this.context = context;
    }

    /**
     * Builds a plain Dialog with DialogStyle rather than a bottom dialog, and replaces any dialog
     * built before.
     */
    public void setLayout(int layoutId) {
        this.layoutId = layoutId;
        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setContentView(layoutId);
    }

    public CustomDialog(Context context, int id) {
        this.context = context;
        this.layoutId = id;
        createDialog();
    }

    /**
     * The cast means the two-argument constructor needs an Activity as its context.
     */
    private void createDialog() {
        View box = LayoutInflater.from(context).inflate(layoutId, null);
        dialog = UiHelper.getInstance().createBottomDialog((Activity) context, box);
    }

    /**
     * Returns null both when the id is absent and when the view has another type.
     */
    public SwipeRefreshListView findSwipeRefreshListView(int id) {
        View v = dialog.findViewById(id);
        if (v instanceof SwipeRefreshListView) return (SwipeRefreshListView) v;
        return null;
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        View v = dialog.findViewById(id);
        if (v != null) {
            v.setOnClickListener(listener);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Applies the stored flag, which is false unless setCancelable ran, and calls the listener
     * straight after show; the plain show below leaves the dialog's own setting.
     */
    public void show(final OnDialogShownListener listener) {
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        listener.onShown();
    }

    public void show() {
        dialog.show();
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }
}
