/*
 * Hosts the Fragment whose class name is in the "fragment_name" extra, under the title from the
 * "title" extra. onCreate creates it by reflection through its no-argument constructor and shows
 * it with showFragment, which puts it on the back stack. onKeyDown then closes the activity
 * instead of popping that first entry.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.TitleBarView;

public class LoadFragmentActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_fragment);
        String fragmentName = getIntent().getStringExtra("fragment_name");
        String title = getIntent().getStringExtra("title");
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle(title);
        titleBar.setOnLeftClickListener(new LoadFragmentCloseListener(this));
        // A null or unknown class name, a class with no accessible no-argument constructor, or a
        // class that is not a Fragment lands in this catch, leaving the container empty under the
        // title.
        try {
            Fragment fragment = (Fragment) Class.forName(fragmentName).newInstance();
            showFragment(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showFragment(Fragment fragment) {
        if (fragment != null) {
            // The fragment's simple class name is both its tag and its back-stack entry name;
            // commitAllowingStateLoss lets the commit go ahead even after the state has been
            // saved.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment, fragment.getClass().getSimpleName())
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back finishes the activity only when the back stack holds one entry. All other keys and
        // cases go to the base handler.
        if (KeyEvent.KEYCODE_BACK == keyCode && getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

}
