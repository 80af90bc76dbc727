/*
 * Shares the owner ShareDialog's content to the platform whose grid item was tapped, then
 * dismisses the dialog. The clicked row is a map built in ShareDialog.createDialog, and its label
 * selects one of five branches. Each branch fills that platform's ShareParams and shares with the
 * owner as the result listener. The two WeChat branches first check that the client is valid and
 * show a toast instead when it is not.
 */
package com.dorsatra.dzpy.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dorsatra.dzpy.utils.ToastUtils;

import java.util.HashMap;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
  final ShareDialog owner;
  final Activity activity;

  ShareItemClickListener(ShareDialog owner, Activity activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The cast holds because createDialog stores every row as a HashMap, and getItemAtPosition
    // returns that row from the SimpleAdapter.
    HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(position);


    // Labels must match ShareDialog.createDialog's title array exactly; an unmatched label shares
    // nothing but still reaches the dismiss at the end.
    if (item.get("ItemText").equals("QQ")) {
      QQ.ShareParams sp = new QQ.ShareParams();
      sp.setTitle(this.owner.title);
      sp.setTitleUrl(this.owner.titleUrl); // 标题的超链接
      sp.setText(this.owner.text);
      // Every branch uses the same image rule: a non-empty imageUrl wins; otherwise a non-empty
      // imagePath is used; otherwise no image is set.
      if (TextUtils.isEmpty(this.owner.imageUrl)) {
        if (!TextUtils.isEmpty(this.owner.imagePath)) {
          sp.setImagePath(this.owner.imagePath);
        }
      } else {
        sp.setImageUrl(this.owner.imageUrl);
      }
      // The QQ branch sends site and siteUrl but does not set url.
      sp.setSite(this.owner.site);
      sp.setSiteUrl(this.owner.siteUrl);

      Platform qq = ShareSDK.getPlatform(QQ.NAME);
      // The owner receives the completion, error or cancel callback and shows the matching toast.
      qq.setPlatformActionListener(this.owner);
      qq.share(sp);  //qq平台的分享
    } else if (item.get("ItemText").equals("QQ空间")) {
      QZone.ShareParams sp = new QZone.ShareParams();
      sp.setTitle(this.owner.title);
      sp.setTitleUrl(this.owner.titleUrl); // 标题的超链接
      sp.setText(this.owner.text);
      if (TextUtils.isEmpty(this.owner.imageUrl)) {
        if (!TextUtils.isEmpty(this.owner.imagePath)) {
          sp.setImagePath(this.owner.imagePath);
        }
      } else {
        sp.setImageUrl(this.owner.imageUrl);
      }
      sp.setSite(this.owner.site);
      sp.setSiteUrl(this.owner.siteUrl);
      // The QZone branch sends every content field, including url.
      sp.setUrl(this.owner.url);

      Platform qzone = ShareSDK.getPlatform(QZone.NAME);
      qzone.setPlatformActionListener(this.owner);
      qzone.share(sp);  //QQ空间平台的分享
    } else if (item.get("ItemText").equals("新浪微博")) {
      SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
      sp.setTitle(this.owner.title);
      sp.setTitleUrl(this.owner.titleUrl); // 标题的超链接
      sp.setText(this.owner.text);
      if (TextUtils.isEmpty(this.owner.imageUrl)) {
        if (!TextUtils.isEmpty(this.owner.imagePath)) {
          sp.setImagePath(this.owner.imagePath);
        }
      } else {
        sp.setImageUrl(this.owner.imageUrl);
      }
      // The Weibo branch sends siteUrl and url but does not set site.
      sp.setSiteUrl(this.owner.siteUrl);
      sp.setUrl(this.owner.url);

      Platform wb = ShareSDK.getPlatform(SinaWeibo.NAME);
      wb.setPlatformActionListener(this.owner);
      wb.share(sp);  //新浪微博平台的分享
    } else if (item.get("ItemText").equals("微信好友")) {
      Wechat.ShareParams sp = new Wechat.ShareParams();
      sp.setTitle(this.owner.title);
      sp.setTitleUrl(this.owner.titleUrl); // 标题的超链接
      sp.setText(this.owner.text);
      if (TextUtils.isEmpty(this.owner.imageUrl)) {
        if (!TextUtils.isEmpty(this.owner.imagePath)) {
          sp.setImagePath(this.owner.imagePath);
        }
      } else {
        sp.setImageUrl(this.owner.imageUrl);
      }
      sp.setSite(this.owner.site);
      sp.setSiteUrl(this.owner.siteUrl);
      sp.setUrl(this.owner.url);
      // Both WeChat branches fill the same fields and share type 4; they differ only in which
      // platform is looked up and in their toast text.
      sp.setShareType(4);

      Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
      wechat.setPlatformActionListener(this.owner);
      // Without a valid client the share is skipped and a toast asks the user to install the
      // WeChat client.
      if (wechat.isClientValid()) {
        wechat.share(sp);  //微信平台的分享
      } else {
        ToastUtils.showToast(this.activity, "请安装微信客户端");
      }
    } else if (item.get("ItemText").equals("微信朋友圈")) {
      Wechat.ShareParams sp = new Wechat.ShareParams();
      sp.setTitle(this.owner.title);
      sp.setTitleUrl(this.owner.titleUrl); // 标题的超链接
      sp.setText(this.owner.text);
      if (TextUtils.isEmpty(this.owner.imageUrl)) {
        if (!TextUtils.isEmpty(this.owner.imagePath)) {
          sp.setImagePath(this.owner.imagePath);
        }
      } else {
        sp.setImageUrl(this.owner.imageUrl);
      }
      sp.setSite(this.owner.site);
      sp.setSiteUrl(this.owner.siteUrl);
      sp.setUrl(this.owner.url);
      sp.setShareType(4);

      // Moments reuses Wechat.ShareParams but is sent through the WechatMoments platform.
      Platform wechatmoments = ShareSDK.getPlatform(WechatMoments.NAME);
      wechatmoments.setPlatformActionListener(this.owner);
      if (wechatmoments.isClientValid()) {
        wechatmoments.share(sp);  //微信朋友圈平台的分享
      } else {
        ToastUtils.showToast(this.activity, "请安装微信客户端!");
      }
    }
    // Runs after every branch, including when no label matched or the client check failed.
    owner.dialog.dismiss();
  }
}
