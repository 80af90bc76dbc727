/*
 * Shows a centred input dialog with a title, message, footer, two text fields, and positive and
 * negative buttons. The constructor inflates the layout and caches every view once. The setters
 * and getInputField only use those cached views, so the layout must contain every id looked up in
 * initViews. Cancel on outside touch stays on, because no method here changes the flag.
 */
package com.dorsatra.dzpy.widget.picker;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.UiHelper;

public class InputDialog {

    private Context context;
    private Dialog dialog;

    private boolean cancelOnTouchOutside = true;

    private TextView titleView;
    private TextView messageView;
    private TextView footerView;
    private View positiveButton;
    private View negativeButton;
    private EditText firstInput;
    private EditText secondInput;

    public InputDialog(Context context, int layoutId) {
        this.context = context;
        initViews(layoutId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    private void initViews(int layoutId) {
        // A layout id of zero selects the default input layout.
        if (layoutId == 0) {
            layoutId = R.layout.dialog_normal_input_display;
        }
        dialog = new Dialog(context, R.style.InputDialogTheme);
        dialog.setContentView(layoutId);
        // Sets the padded container to the screen width minus 60 dp; for example, 1080 px at
        // density 3 gives 1080 − 180 = 900 px.
        dialog.findViewById(R.id.layout_dialog_padded).getLayoutParams().width =
                UiHelper.getInstance().getScreenWidth(context) - UiHelper.getInstance().dpToPx(context, 60.0F);
        firstInput = (EditText) dialog.findViewById(R.id.input_password);
        secondInput = (EditText) dialog.findViewById(R.id.input_phone);
        // Both fields are set to plain text, which replaces any input type declared in the layout
        // XML.
        firstInput.setInputType(InputType.TYPE_CLASS_TEXT);
        secondInput.setInputType(InputType.TYPE_CLASS_TEXT);

        titleView = (TextView) dialog.findViewById(R.id.dialog_title);
        positiveButton = dialog.findViewById(R.id.button_positive);
        negativeButton = dialog.findViewById(R.id.button_negative);
        messageView = (TextView) dialog.findViewById(R.id.dialog_message);
        footerView = (TextView) dialog.findViewById(R.id.dialog_footer_text);
    }

    public void setMessage(String msg) {
        messageView.setText(msg);
    }

    public void setFooter(String footer) {
        footerView.setText(footer);
    }

    /**
     * Index 0 gives the first field and 1 the second; any other index falls back to the first
     * field.
     */
    public EditText getInputField(int index) {
        if (index == 0) {
            return firstInput;
        } else if (index == 1) {
            return secondInput;
        }
        return firstInput;
    }

    public void show() {
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }

    public void setPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
