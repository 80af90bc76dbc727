/*
 * Receives a fetched page as a string. When the page contains a fixed health-service block made of
 * two linked images, it removes that block and renders the edited HTML in the host web view, using
 * the page's URL as the base.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.utils.JsonResultCallback;

class HealthServiceBannerRemover extends JsonResultCallback<String> {
    final WebActivity activity;

    HealthServiceBannerRemover(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        // 删除健康服务广告图片
        if (content.contains(
                "<div class=\"row row-box\"><div class=\"col-xs-12 blue-title\"><span class=\"md-font-size pull-left\">健康服务</span></div><div class=\"col-xs-6 clear-padding\"><a href=\"assert/healthService\"><img src=\"/dist/assets/images/youhu1.png\" class=\"center-block img-responsive\"></a></div><div class=\"col-xs-6 clear-padding\"><a href=\"assert/healthService\"><img src=\"/dist/assets/images/youhu2.png\" class=\"center-block img-responsive\"></a></div></div></div>")) {
            // The flag is set before rendering so that the next page start passes through
            // WebPageClient without being intercepted again. If the block is absent, nothing is
            // rendered here.
            activity.loaded = true;
            activity.webView.loadDataWithBaseURL(activity.url, content.replace("<div class=\"row row-box\"><div class=\"col-xs-12 blue-title\"><span class=\"md-font-size pull-left\">健康服务</span></div><div class=\"col-xs-6 clear-padding\"><a href=\"assert/healthService\"><img src=\"/dist/assets/images/youhu1.png\" class=\"center-block img-responsive\"></a></div><div class=\"col-xs-6 clear-padding\"><a href=\"assert/healthService\"><img src=\"/dist/assets/images/youhu2.png\" class=\"center-block img-responsive\"></a></div></div></div>", ""), "text/html", "utf-8", activity.url);
        }
    }
}
