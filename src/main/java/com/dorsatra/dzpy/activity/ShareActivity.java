/*
 * Builds a share screen and its share dialog. onCreate sets up ShareSDK before inflating the
 * layout, then hands this activity to listener objects on the title bar and the share_tv view.
 * showShareDialog saves a banner drawable to a file and builds a ShareDialog. The dialog's text,
 * URL, title URL and site URL all end with the user id returned by SharedPrefsUtils.resetUserInfo,
 * and the dialog is shown last.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;

import cn.sharesdk.framework.ShareSDK;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.dorsatra.dzpy.widget.ShareDialog;
import com.dorsatra.dzpy.widget.TitleBarView;

public class ShareActivity extends BaseActivity {

    private TitleBarView titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is set up before the layout exists, so it is ready before the share view can be
        // clicked.
        ShareSDK.initSDK(this);
        setContentView(R.layout.activity_share);
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("分享有礼");
        titleBar.setOnLeftClickListener(new ShareBackListener(this));
        findViewById(R.id.share_tv).setOnClickListener(new ShareClickListener(this));
    }

    /**
     * Package-private, so classes in this package can open the dialog.
     */
    final void showShareDialog() {
        // The dialog takes an image file path, not a resource id, so the drawable is written out
        // first and the returned path is passed to setImagePath.
        String path = ImageUtils.saveShareImage(getApplication(), R.drawable.banner_share);
        ShareDialog dialog = new ShareDialog(getActivity());
        // resetUserInfo(getApplication()).getUserId() is called again for the text and for each
        // URL setter, so the four strings carry the same token only if every call returns the same
        // id.
        dialog.setText("分享有礼!分享有惊喜!http://m.drugstore-share.example/download?token=" + SharedPrefsUtils.resetUserInfo
                (getApplication())
                .getUserId());
        dialog.setUrl("http://m.drugstore-share.example/download?token=" + SharedPrefsUtils.resetUserInfo(getApplication())
                .getUserId())
                .setTitleUrl("http://m.drugstore-share.example/download?token=" + SharedPrefsUtils.resetUserInfo(getApplication()).getUserId())
                .setTitle("分享")
                .setImagePath(path)
                .setSiteUrl("http://m.drugstore-share.example/download?token=" + SharedPrefsUtils.resetUserInfo(getApplication())
                        .getUserId())
                .setSite(getString(R.string.app_name));
        dialog.getDialog().show();
    }


}
