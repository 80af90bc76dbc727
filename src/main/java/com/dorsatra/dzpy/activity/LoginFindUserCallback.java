/*
 * Derives the password to send from the queried records, then logs in through Parse, with
 * LoginLogInCallback handling the reply.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.utils.StringUtils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.List;

class LoginFindUserCallback implements FindCallback<ParseObject> {
	final LoginActivity activity;
	final String rawPassword, username;
	LoginFindUserCallback(LoginActivity activity, String rawPassword, String username){
		this.activity=activity;
		this.rawPassword=rawPassword;
		this.username=username;
	}
	@Override
	public void done(List<ParseObject> o, ParseException e) {
		onUserFound(o, e);
	}

	public void onUserFound(List<ParseObject> dbs, ParseException e) {
		if (e == null) {
			String encryptedPassword;
			// No record means the raw password is sent; otherwise it is the MD5 of the raw
			// password followed by the first record's token.
			if (dbs.size() == 0) {
				encryptedPassword = rawPassword;
			} else {
				encryptedPassword = StringUtils.md5(rawPassword
						+ dbs.get(0).getString("token"));
			}
			ParseUser.logInInBackground(username, encryptedPassword,
					new LoginLogInCallback(LoginFindUserCallback.this,encryptedPassword));
		} else {
			// A query error skips login and feeds the exception straight into the login callback's
			// error path.
			new LoginLogInCallback(LoginFindUserCallback.this, rawPassword).done(null, e);
		}
	}
}
