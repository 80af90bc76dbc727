/*
 * Spreads the parsed disease lookup result over the disease screen: its title, the knowledge page,
 * the inspection page, the care page and the drug page. It waits until the knowledge page's view
 * exists. Pages that are null are skipped, and a result whose code is not 200 changes nothing.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import com.dorsatra.dzpy.model.IllResult;
import com.dorsatra.dzpy.utils.JsonResultCallback;

class IllResultCallback extends JsonResultCallback<IllResult> {

    final IllActivity activity;

    IllResultCallback(IllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final IllResult result) {
        // The answer can come before the pager has built its pages' views (its first layout):
        // it is then handled once they are there.
        if (activity.senseFragment != null && activity.senseFragment.getView() == null && !activity.isFinishing()) {
            // Retries with the same result every 50 ms through the pager's message queue. If the
            // activity starts finishing, the wait ends and the update below runs without that
            // view.
            activity.viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onSuccess(result);
                }
            }, 50);
            return;
        }
        // Any other code leaves the title and every page unchanged, with nothing shown to the
        // user.
        if (result.getCode() == 200) {
            IllResult.ResultsEntity results = result.getResults();
            activity.titleBar.setTitle(results.getName());
            // The name is kept on the activity as well as shown in the title bar.
            activity.name = results.getName();
            //更新药品界面数据
            if (!TextUtils.isEmpty(activity.name) && activity.drugFragment != null) {
                // Skipped when the name is null or empty. refreshKeyword at the end of this method
                // still runs with the name in every case.
                activity.drugFragment.setKeyword(activity.name);
            }

            //更新知识界面
            if (activity.senseFragment != null) {
                activity.senseFragment.showDirects(results.getSymptom_direct());
                activity.senseFragment.setCauseText(results.getCause());
                activity.senseFragment.setDescription(results.getContent());
                activity.senseFragment.setWebUrl(results.getNeopathy());
                activity.senseFragment.showCureInfo(results.getCure_know());
                activity.senseFragment.setPreventText(results.getName(), results.getPrevent());
                activity.senseFragment.showBaseInfo(results.getBase_know());
                activity.senseFragment.setWrappedText(null);
                activity.senseFragment.setSymptomText(results.getSymptom());
                activity.senseFragment.setNeopathyDirects(results.getNeopathy_direct());
            }
            //更新预防界面的数据
            if (activity.preventFragment != null) {
                // Only the knowledge page's view is waited for above. This page and the care page
                // are filled without that check.
                activity.preventFragment.setTitle(results.getInspect());
                activity.preventFragment.setSummary(results.getDiagnose());
            }
            //更新养护界面
            if (activity.checkFragment != null) {
                activity.checkFragment.setTreat(results.getTreat());
                activity.checkFragment.setFood(results.getFood());
                activity.checkFragment.setNursing(results.getNursing());
            }
            //药品界面
            if (activity.drugFragment != null) {
                activity.drugFragment.refreshKeyword(results.getName());
            }
        }
    }
}
