/*
 * Shows the user agreement text, read from the "user_agreement.txt" asset as UTF-8, under a titled
 * bar whose back button uses UserAgreementBackListener.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.TitleBarView;

import java.io.IOException;
import java.io.InputStream;

public class UserAgreeMentActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agreement);
		TextView contentView = (TextView) findViewById(R.id.user_agreement);
		String agreementText = readAsset("user_agreement.txt");
		contentView.setText(agreementText);
		TitleBarView toolbar = (TitleBarView) findViewById(R.id.top_bar);
		toolbar.setTitle("《用户协议》");
		toolbar.setOnLeftClickListener(new UserAgreementBackListener(this));
	}

	/**
	 * Reads the asset in one read call into a buffer sized by available(). On an IOException the
	 * stack trace is printed and an empty string is returned, so the screen shows no text.
	 */
	private String readAsset(String fileName) {
		String data = "";
		try (InputStream in = getResources().getAssets().open(fileName)) {
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			data = new String(buffer, 0, buffer.length, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}
}
