/*
 * Opens EditVipInfoActivity for the activity's current chain brand, passing the brand's objectId
 * as "chainId" and its VIP intro as "vipIntro", and starts it for a result under request code 200.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

class EditVipInfoClickListener implements View.OnClickListener {

	final ChainMemberManagerActivity activity;
	
	EditVipInfoClickListener(ChainMemberManagerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.getActivity(), EditVipInfoActivity.class);
        intent.putExtra("chainId", activity.chainBrand.getObjectId());
        intent.putExtra("vipIntro", activity.chainBrand.getVipIntro());
        activity.startActivityForResult(intent, 200);
	}

}
