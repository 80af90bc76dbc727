/*
 * Hosts one fragment screen: after setting its layout it names R.id.container as the fragment
 * container and pushes a new CureMySelfFragment under the tag "CureMySelfFragment".
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.fragment.CureMySelfFragment;

public class CureSelfActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_cure_self );
        setContainerId( R.id.container );
        CureMySelfFragment cureMySelfFragment = new CureMySelfFragment();
        pushFragment(cureMySelfFragment,"CureMySelfFragment");
    }
}
