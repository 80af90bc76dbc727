/*
 * Hosts the EaseUI conversation list and opens a chat when a row is tapped. onCreate reuses the
 * fragment the FragmentManager restored under the tag, or else adds a new one, and attaches the
 * click listener either way. onResume resets EaseUI's notifier, and refreshContacts reloads the
 * list once the fragment exists.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;

import com.dorsatra.dzpy.R;

public class ConversationAvtivity extends BaseActivity {

    private com.hyphenate.easeui.ui.EaseConversationListFragment contactFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);

        //联系人列表
        contactFragment = (com.hyphenate.easeui.ui.EaseConversationListFragment) getSupportFragmentManager().findFragmentByTag("EaseContactListFragment");
        boolean restored = contactFragment != null;
        // Adding a fragment only when none was found keeps a recreated screen from stacking a
        // second list.
        if (!restored) {
            contactFragment = new com.hyphenate.easeui.ui.EaseConversationListFragment();
        }
        // The listener is set on both paths, because a restored fragment is a new instance that
        // does not have it.
        contactFragment.setConversationListItemClickListener(new ConversationOpenChatListener(this));
        if (!restored) {
            getSupportFragmentManager().beginTransaction().add(R.id.frag_container, contactFragment, "EaseContactListFragment").commitAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        com.hyphenate.easeui.controller.EaseUI.getInstance().getNotifier().reset();
    }

    public void refreshContacts() {
        if (contactFragment != null) {
            contactFragment.refresh();
        }
    }
}
