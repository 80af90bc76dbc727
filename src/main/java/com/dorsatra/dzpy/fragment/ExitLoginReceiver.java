/*
 * Listens for the two broadcast actions MyFragment registers. The exit action finishes the hosting
 * activity. The login action refetches the fragment's current user in the background, and
 * LoginRefetchCallback then redraws the profile.
 */
package com.dorsatra.dzpy.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ExitLoginReceiver extends BroadcastReceiver
{
	ExitLoginReceiver(MyFragment fragment)
    {
		this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent)
    {
    	
		if (intent.getAction().equals("com.example.exit")){//退出
			fragment.getActivity().finish();
		}
		else if (intent.getAction().equals("com.jiang.login")) {
             fragment.user.fetchInBackground(new LoginRefetchCallback(this));
		}
	}
	final MyFragment fragment;
}
