/*
 * Shows a toast for each outcome of a ShareSDK share from the article detail screen, using the
 * activity's getActivity() as context: success and cancel just report, while an error logs the
 * throwable's message under a fixed tag before asking the user to retry.
 */
package com.dorsatra.dzpy.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.dorsatra.dzpy.utils.LogUtils;
import com.dorsatra.dzpy.utils.ToastUtils;

import java.util.HashMap;

class KnowDetailShareFeedbackListener implements PlatformActionListener{
    final KnowDetailActivity activity;
    KnowDetailShareFeedbackListener(KnowDetailActivity activity){
        this.activity=activity;
    }
    @Override
    public void onComplete(Platform platform, int i,
                           HashMap<String, Object> stringObjectHashMap) {
        ToastUtils.showToast(activity.getActivity(), "分享成功!");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        LogUtils.logError("lin",throwable.getMessage());
        ToastUtils.showToast(activity.getActivity(), "出现错误,请重试!");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtils.showToast(activity.getActivity(), "取消分享!");
    }
}
