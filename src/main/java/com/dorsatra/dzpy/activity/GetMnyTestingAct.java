/*
 * Test screen that hosts AddProductFrag as the first fragment of the base stack in R.id.container;
 * the container id is set first because pushFragment adds to it.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.fragment.AddProductFrag;

public class GetMnyTestingAct extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		
		setContainerId(R.id.container);
		pushFragment(new AddProductFrag(), "AddProductFrag");
		
	}
}
