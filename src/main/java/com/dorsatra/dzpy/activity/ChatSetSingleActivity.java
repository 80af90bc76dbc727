/*
 * Inflates the single-chat settings layout and adds no further behaviour.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;

import com.dorsatra.dzpy.R;

/**
 * 单聊设置页面
 */
public class ChatSetSingleActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_set_single);


    }
}
