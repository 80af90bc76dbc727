/*
 * Applies one diagnosis response to DiagnoseActivity's shared state. It can swap a placeholder
 * symptom, refills the related-symptom rows and the illness cover flow, and shows or hides the
 * pager by the is_end flag. When cutIndex is positive and no illness comes back, it trims the
 * selected symptoms and sends the request again.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;
import android.view.View;

import com.dorsatra.dzpy.adapter.DiagnosisCoverAdapter;
import com.dorsatra.dzpy.model.DignoseChoseResult;
import com.dorsatra.dzpy.model.DignoseChoseResult.ResultsEntity.ProIllsEntity;
import com.dorsatra.dzpy.model.DignoseChoseResult.ResultsEntity.RelSymptomsEntity;
import com.dorsatra.dzpy.utils.JsonResultCallback;
import com.dorsatra.dzpy.utils.LogUtils;
import com.squareup.okhttp.Request;

import java.util.Iterator;

class DiagnoseResultCallback extends
		JsonResultCallback<DignoseChoseResult> {

	final DiagnoseActivity activity;
	/**
	 * Index from which selected symptoms are dropped when the response has no illnesses; zero or
	 * below turns that retry off.
	 */
	final int cutIndex;
	
	DiagnoseResultCallback(DiagnoseActivity activity, int cutIndex) {
		this.activity = activity;
		this.cutIndex = cutIndex;
	}

	@Override
	public void onFailure(Request request, Exception e) {
		activity.progressDialog.dismiss();
		activity.showToast("失败，请重试！");
		LogUtils.logError("error", e.getMessage());
		activity.requesting = false;
	}

	@Override
	public void onSuccess(DignoseChoseResult response) {
		activity.requesting = false;
		if (response.getCode() == 200) {
			// A lone selected placeholder symptom is replaced by the single name the server
			// returned, keeping the id from the intent extra, or -1 if the extra is absent.
			if (response.getResults().getNames().size() == 1 && activity.selectedSymptoms.size() == 1 && activity.selectedSymptoms.get(0).getName().equals("等待")) {
				activity.selectedSymptoms.remove(0);
				RelSymptomsEntity newSym = new RelSymptomsEntity();
				newSym.setId(activity.getIntent().getIntExtra("id", -1));
				newSym.setName(response.getResults().getNames().get(0));
				activity.selectedSymptoms.add(newSym);
				activity.refreshSymptomViews();
			}
			// Once the server marks the diagnosis as ended, the symptom pager and the empty view
			// are hidden.
			activity.viewPager.setVisibility(response.getResults().isIs_end() ? View.INVISIBLE : View.VISIBLE);
			activity.emptyView.setVisibility(response.getResults().isIs_end() ? View.INVISIBLE : View.VISIBLE);
			activity.relSymptoms.clear();
			for (RelSymptomsEntity sym : response.getResults().getRel_symptoms()) {
				activity.relSymptoms.add(sym);
			}
			activity.layoutSymptomRows();
			activity.proIlls.clear();
			for (ProIllsEntity ill : response.getResults().getPro_ills()) {
				activity.proIlls.add(ill);
			}
			activity.proIllAdapter = new DiagnosisCoverAdapter(activity.getApplication(), activity.proIlls);
			activity.coverFlow.setAdapter(activity.proIllAdapter);
			if (cutIndex > 0 && activity.proIlls.size() == 0) {
				// No illness matches: drop the symptoms after cutIndex and ask again
				int i = 0;
				LogUtils.logError("DiagnoseActivity--->", ""+activity.selectedSymptoms.get(0));
				for (Iterator<RelSymptomsEntity> it = activity.selectedSymptoms.iterator(); it.hasNext();) {
					it.next();
		            // Keeps the first cutIndex symptoms: with cutIndex 2 and four symptoms,
		            // indexes 2 and 3 are removed.
		            if (i++ >= cutIndex) {
		                it.remove();
		            }
		        }
				activity.refreshSymptomViews();
				activity.requestDiagnose(-1, null);
				// Returning here skips the dismiss below, so the dialog stays up for the follow-up
				// request.
				return;
			}
			activity.showGuide();
		} else {
			activity.showToast(TextUtils.isEmpty(response.getMessage()) ? "失败，请重试" : response.getMessage());
		}
		activity.progressDialog.dismiss();
	}

}
