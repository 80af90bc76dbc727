package com.dorsatra.dzpy.activity;

import android.os.Bundle;

import com.dorsatra.dzpy.R;

public class ConversationAvtivity extends BaseActivity {

    private com.hyphenate.easeui.ui.z contactFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);

        //联系人列表
        contactFragment = new com.hyphenate.easeui.ui.z();
        contactFragment.a(new ConversationOpenChatListener(this));
        // The fragment is added under the tag "EaseContactListFragment", which is how it can be
        // found again.
        f().a().a(R.id.frag_container, contactFragment, "EaseContactListFragment").b();
    }

    @Override
    public void onResume() {
        super.onResume();

        com.hyphenate.easeui.b.a_2.a().e().a();
    }

    /**
     * This does nothing until onCreate has created the fragment.
     */
    public void refreshContacts() {
        if (contactFragment != null) {
            contactFragment.f();
        }
    }
}
