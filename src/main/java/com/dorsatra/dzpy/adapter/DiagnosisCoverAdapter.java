/*
 * Supplies a cover-flow widget with one card per diagnosed illness: its name, its symptom names, a
 * five-star rating scaled from its percent, and the percent as text. Each card is sized from the
 * screen's height and width so that it fits in about half the screen height.
 */
package com.dorsatra.dzpy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.DignoseChoseResult;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.fancycoverflow.CoverFlowAdapter;

import java.text.DecimalFormat;
import java.util.List;

public class DiagnosisCoverAdapter extends CoverFlowAdapter {

	/**
	 * Held by reference, so later changes to the caller's list show up on the next getCount or
	 * getCoverView call.
	 */
	private List<DignoseChoseResult.ResultsEntity.ProIllsEntity> diagnoses;

	private Context context;
	
	public DiagnosisCoverAdapter(Context context,List<DignoseChoseResult.ResultsEntity.ProIllsEntity> diagnoses) {
		this.context = context;
		this.diagnoses = diagnoses;
	}

	@Override
	public int getCount() {
		return diagnoses.size();
	}

	@Override
	public Object getItem(int position) {
		return diagnoses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getCoverView(int position, View convertView, ViewGroup parent) {

 
		// Inflates only when there is no recycled card; every field below is rebound either way.
		if (convertView == null) {
			convertView = View.inflate(context,R.layout.item_coverflow_disease,null);
		}
		

		TextView diseaseName = (TextView) convertView.findViewById(R.id.diseaseName);
		TextView symptom = (TextView) convertView.findViewById(R.id.symptom);
		
		RatingBar rating = (RatingBar) convertView.findViewById(R.id.ratingBar);
		


		// With an empty list the card is returned unbound.
		if (diagnoses.size() != 0) {
			
			int height = UiHelper.getInstance().getScreenHeight(context);
			
			int margin = UiHelper.getInstance().dpToPx(context, 20);

			// A height of exactly 1000 gets the 69 dp margin but skips the smaller-text block
			// below, because that block needs a height above 1000.
			int minMargin = UiHelper.getInstance().dpToPx(context,height<1000?29:69);
			
			if(height>1000)
			{
				symptom.setTextSize(12);
				((TextView)convertView.findViewById(R.id.symptom2)).setTextSize(12);
				((TextView)convertView.findViewById(R.id.illness)).setTextSize(12);
				symptom.setMaxLines(3);
			}
			

			float ratio = UiHelper.getInstance().getScreenWidth(context)<800?0.8f:0.7f;
			// Example: height 1920 and width 1080 give ratio 0.7. If 69 dp becomes 207 px and 20
			// dp becomes 60 px, the card is (960-207)*0.7 = 527 px wide and 960-207-60 = 693 px
			// tall. The content view gets the same size.
			convertView.setLayoutParams(new Gallery.LayoutParams(
					(int)((height/2-minMargin)*ratio), height
							/ 2 - minMargin - margin));

			convertView.findViewById(R.id.content).getLayoutParams().width = (int)((height/2-minMargin)*ratio);
			convertView.findViewById(R.id.content).getLayoutParams().height = height
					/ 2 - minMargin - margin;

			diseaseName.setText(diagnoses.get(position).getName());

			// Symptom names are joined with commas and the trailing comma is cut off. With no
			// symptoms, the text is cleared.
			StringBuilder symString = new StringBuilder();
			for(DignoseChoseResult.ResultsEntity.ProIllsEntity.SymptomEntity sym:diagnoses.get(position).getSymptom()){
				symString.append(sym.getName() + ",");
			}

			if(symString.length() > 0){
				symptom.setText(symString.substring(0,symString.length()-1));
			} else {
				symptom.setText("");
			}

			// A max of 100 over 5 stars makes each star worth 20 points. A percent of 73.6 gives
			// progress 73, about 3.65 stars. As an indicator, the bar cannot be changed by touch.
			rating.setMax(100);
			
			rating.setNumStars(5);
			
			rating.setProgress((int)diagnoses.get(position).getPercent());
			
			rating.setIsIndicator(true);

			// Keeps one decimal place, so 73.64 is shown as "73.6%".
			DecimalFormat format = new DecimalFormat("0.0");
			String diseasePro = format.format(diagnoses.get(position).getPercent())+"%";

			((TextView)convertView.findViewById(R.id.diseasePro)).setText(diseasePro);
		}

		return convertView;
	}
	
	
}
