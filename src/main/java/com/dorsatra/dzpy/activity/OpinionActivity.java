/*
 * Sets up the feedback form: a type radio group, a content field and a contact field. Submit,
 * close and type changes are handled by listener classes that receive this activity.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.TitleBarView;

public class OpinionActivity extends BaseActivity {

    private RadioGroup typeGroup;
    private TitleBarView titleBar;
    EditText contentInput;
    EditText contactInput;

    /**
     * The type code starts at "1". The field is package-visible, so the listener classes given
     * this activity can read or change it.
     */
    String feedbackType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);

        typeGroup = (RadioGroup) findViewById(R.id.type_group);
        titleBar = (TitleBarView) findViewById(R.id.top_bar);
        // The ids are crossed: input2 is the content field and input1 is the contact field.
        contentInput = (EditText) findViewById(R.id.input2);
        contactInput = (EditText) findViewById(R.id.input1);

        titleBar.setTitle("意见反馈");
        titleBar.setOnLeftClickListener(new OpinionCloseListener(this));
        titleBar.addRightText("提交", new OpinionSubmitClickListener(this));
        typeGroup.setOnCheckedChangeListener(new OpinionTypeListener(this));
    }
}
