/*
 * Builds a bottom share dialog that lists five platforms, and holds the content to be shared. The
 * setters return this for chaining. ShareItemClickListener reads the package-private fields when a
 * platform is tapped. ShareDialog itself receives the ShareSDK result callbacks and reports each
 * result with a toast. The constructor builds the dialog, so the setters only change what a later
 * tap sends.
 */
package com.dorsatra.dzpy.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.LogUtils;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.dorsatra.dzpy.utils.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareDialog implements PlatformActionListener {
    private Activity activity;
    /**
     * Package-private so that ShareDialogCloseListener and ShareItemClickListener can dismiss it.
     */
    Dialog dialog;
    private GridView gridView;
    String title;
    String titleUrl;
    String text;
    String imageUrl;
    String url;
    String site;
    String siteUrl;
    /**
     * Local image file; ShareItemClickListener uses it only when imageUrl is empty.
     */
    String imagePath;

    public ShareDialog setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    public Dialog getDialog() {
        return  dialog;
    }

    public ShareDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareDialog setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
        return this;
    }

    public ShareDialog setText(String text) {
        this.text = text;
        return this;
    }

    /**
     * An empty url falls back to the launcher icon saved by ImageUtils.saveShareImage. Its path
     * replaces imagePath and imageUrl is cleared, so a path set earlier with setImagePath is
     * overwritten. If saving returns null, both fields keep their previous values.
     */
    public ShareDialog setImageUrl(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            String url = ImageUtils.saveShareImage(activity, R.drawable.ic_launcher);
            if (url != null) {
                this.imagePath = url;
                this.imageUrl = "";
            }
        } else {
            this.imageUrl = imageUrl;
        }

        return this;
    }

    public ShareDialog setUrl(String url) {
        this.url = url;
        return this;
    }

    public ShareDialog setSite(String site) {
        this.site = site;
        return this;
    }

    public ShareDialog setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
        return this;
    }


    /**
     * The activity is stored before createDialog runs, and setImageUrl later reads it;
     * createDialog assigns the dialog field that getDialog returns.
     */
    public ShareDialog(Activity activity) {
        this.activity = activity;
        ShareSDK.initSDK(activity);
        createDialog(activity);
    }

    /**
     * Each call builds a new dialog and replaces the field, so the listeners always dismiss the
     * most recent one.
     */
    public Dialog createDialog(Activity context) {

        // imgIds and title are parallel arrays, so entry i pairs an icon with its label. These
        // labels are also the strings ShareItemClickListener compares, so changing one here stops
        // that platform's branch from matching.
        int[] imgIds = new int[]{R.drawable.mm_sns_qq,R.drawable.mm_sns_qzone, R.drawable.mm_sns_sina_weibo, R.drawable.mm_sns_wxfriends, R.drawable.mm_sns_wxmoment};
        String[] title = {"QQ", "QQ空间", "新浪微博", "微信好友", "微信朋友圈"};
        View view = LayoutInflater.from(context).inflate(R.layout.activity_share, null);
        dialog = UiHelper.getInstance().createBottomDialog(context, view);
        gridView = (GridView) dialog.findViewById(R.id.grid);
        RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewById(R.id.bottom_cancel_layout);
        // Tapping the cancel area dismisses the dialog without sharing.
        relativeLayout.setOnClickListener(new ShareDialogCloseListener(this));
        //建立数据源
        List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();

        //将场景图片和文字，存入到HashMap
        for (int i = 0; i < imgIds.length; i++) {
            // Each row is a HashMap, which the cast in ShareItemClickListener relies on; the keys
            // are bound to imgView and textView by the SimpleAdapter below.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("ItemImage", imgIds[i]);
            map.put("ItemText", title[i]);
            //最后放到LIST
            dataList.add(map);

        }

        //建立Adapter
        SimpleAdapter simpleAdapter = new SimpleAdapter(context, dataList, R.layout.item_share,
                new String[]{"ItemImage", "ItemText"}, new int[]{R.id.imgView, R.id.textView});

        //添加并显示
        gridView.setAdapter(simpleAdapter);

        //添加点击
        gridView.setOnItemClickListener(new ShareItemClickListener(this, context));


        return dialog;
    }


    //************************************************************************************【ShareSDK分享】*********************************************************************************************************************************/

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // The same toast reports success from any of the five platforms, since every branch
        // registers this object as its listener.
        ToastUtils.showToast(activity, "分享成功!");

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {			//测试情况,提示错误信息。
        // Only the throwable's message is logged, under the "share" tag; the user sees a generic
        // retry toast.
        LogUtils.logError("share", throwable.getMessage());
        ToastUtils.showToast(activity, "出现错误,请重试!");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // A cancelled share only shows a toast; the dialog has already been dismissed by the click
        // listener.
        ToastUtils.showToast(activity, "取消分享!");
    }
}
