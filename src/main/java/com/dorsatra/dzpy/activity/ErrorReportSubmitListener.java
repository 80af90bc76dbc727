package com.dorsatra.dzpy.activity;

import android.text.TextUtils;
import android.view.View;

import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.model.ImageUrlModel;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.ArrayList;

class ErrorReportSubmitListener implements View.OnClickListener {
    final ErrorReportActivity activity;

    ErrorReportSubmitListener(ErrorReportActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only empty content blocks submission; text made only of whitespace passes.
        if(TextUtils.isEmpty(this.activity.contentInput.getText().toString())) {
            this.activity.showToast("内容不能为空！");
            return;
        }
        ParseObject errorDrug = ParseObject.create("PYErrorDrug");
        errorDrug.put("errorInfo", this.activity.contentInput.getText().toString());
        // Without a logged-in user, the report is saved with no user.
        if(ParseUser.getCurrentUser() != null) {
            errorDrug.put("user", ParseUser.getCurrentUser());
        }
        errorDrug.put("drug", DrugItem.createItem(this.activity.getIntent().getStringExtra("objectId")));
        // Drop the "add image" placeholder before collecting the uploaded image keys
        ArrayList imageList = new ArrayList(this.activity.imageList);
        imageList.remove(null);
        // A copy of the activity's list is changed, and only its first null is removed, so the
        // loop below still skips any other nulls.
        if(imageList.size() > 0) {
            ArrayList images = new ArrayList();
            for(int i = 0; i < imageList.size(); ++i) {
                if(imageList.get(i) != null) {
                    images.add(((ImageUrlModel)imageList.get(i)).getImgneturl());
                }
            }
            // "images" is left unset when nothing remains after the placeholder is removed.
            errorDrug.put("images", images);
        }
        errorDrug.saveInBackground(new ErrorReportSaveCallback(this));
    }
}
