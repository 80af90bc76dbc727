/*
 * Acts on the action sheet entry chosen for the current drug. Position 0 opens a share dialog, 1
 * toggles the collection, and 2 opens the error report screen with the drug's objectId. Any other
 * position does nothing.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.content.Intent;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.ShareDialog;

class ShareMenuItemListener implements com.bigkoo.alertview.OnItemClickListener {
      final ShareMenuClickListener owner;
      ShareMenuItemListener(ShareMenuClickListener owner){
      this.owner = owner; }
      @Override
      public void onItemClick(Object o, int position) {
        switch (position) {
          case 0:
            ShareDialog shareDialog = new ShareDialog(owner.activity.getActivity());
            // The text is getMajorCure() and the title joins name and factory. The image is the
            // first image URL, or an empty string when there are none. All three links point to
            // the same page, built from objectId.
            shareDialog
                .setText(owner.item.getMajorCure())
                .setTitle(owner.item.getName() + "   " + owner.item.getFactory())
                .setImageUrl((owner.item.getImages() != null && owner.item.getImages().size() > 0) ? owner.item.getImages().get(0) : "")
                .setUrl("http://m.pharmacy.example/drug/" + owner.item.getObjectId())
                .setSite(owner.activity.getString(R.string.app_name))
                .setTitleUrl("http://m.pharmacy.example/drug/" + owner.item.getObjectId())
                .setSiteUrl("http://m.pharmacy.example/drug/" + owner.item.getObjectId());
            Dialog dialog = shareDialog.getDialog();
            dialog.show();
            break;
          // Whether this collects or uncollects is decided by toggleCollection, not by the menu
          // label.
          case 1:
            // collect
            owner.activity.toggleCollection(owner.item);
            break;
          case 2:
            // error report
            Intent errorIntent = new Intent(owner.activity.getApplication(), ErrorReportActivity.class);
            errorIntent.putExtra("objectId", owner.item.getObjectId());
            owner.activity.startActivity(errorIntent);
            break;
          default:
            break;
        }
      }
    }
