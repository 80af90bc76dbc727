/*
 * Builds and shows the reward-entry dialog. It inflates the coin layout, shows the current user's
 * available points and hands the edit field and the dialog to CoinConfirmClickListener on the
 * confirm button. That listener reads the value and closes the dialog.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.parse.ParseUser;

class CoinDialogClickListener implements View.OnClickListener {
    final AskCommitActivity activity;

    CoinDialogClickListener(AskCommitActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Dialog coinDialog = new Dialog(activity.getActivity(), R.style.MMTheme_DataSheet);
        LayoutInflater inflaterDl = LayoutInflater.from(activity.getApplicationContext());
        View layout = inflaterDl.inflate(R.layout.dialog_choose_coin, null);
        final View confirmBtn = layout.findViewById(R.id.coin_choose_confirm);
        final EditText coinEdit = (EditText) layout.findViewById(R.id.coin_choose_edit);
        TextView coinMax = (TextView) layout.findViewById(R.id.coin_choose_max);
        // This is the same point value that CoinConfirmClickListener checks the entered reward
        // against.
        coinMax.setText("目前可用积分:" + ParseUser.getCurrentUser().getInt("point"));
        confirmBtn.setOnClickListener(new CoinConfirmClickListener(this, coinEdit, coinDialog));
        coinDialog.setContentView(layout);
        coinDialog.show();
    }
}
