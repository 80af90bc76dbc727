/*
 * Shows a disease's summary, scrolling text, tag list and cure and basic facts, and opens detail
 * pages from four menu buttons. Callers pass data through the show and set methods. When
 * visibleToUser is true the views are filled at once; otherwise the work is wrapped in a Runnable
 * and put in pendingActions. loadData drains that queue in order, posting each job to a Handler,
 * and onCreateView calls it once the views are bound. Tag rendering and click handling cast
 * context to IllActivity, so the host must be that activity.
 */
package com.dorsatra.dzpy.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.IllActivity;
import com.dorsatra.dzpy.activity.IllCauseIntroActivity;
import com.dorsatra.dzpy.app.PinApplication;
import com.dorsatra.dzpy.model.IllResult;
import com.dorsatra.dzpy.model.IllResult.ResultsEntity.DirectEntity;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.FlowLayout;
import com.dorsatra.dzpy.widget.QueueTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SenseFragment extends LazyFragment implements View.OnClickListener
{
	/**
	 * Set in onAttach. Most methods that build views return early while it is still null.
	 */
	private Context context;
	TextView summaryView;
	/**
	 * FIFO queue of view updates that arrived while the fragment was not visible. Only loadData
	 * empties it.
	 */
	private List<Runnable> pendingActions = new ArrayList<Runnable>();
	private FlowLayout tagFlow;
	/**
	 * Holds, in order, the symptom, prevent, cause and related buttons. Each one shares this
	 * fragment's onClick.
	 */
	private View[] menuItems;
	private View rootView;
	private View arrowView,moreView;
	private String symptomText,preventText,causeText;
	private String webUrl;
	private ArrayList<DirectEntity> directList,neopathyDirects;
	IllResult.ResultsEntity.BaseKnowEntity baseKnow;
	LinearLayout baseLayout;
	private IllResult.ResultsEntity.CureKnowEntity cureKnow;
	LinearLayout cureLayout;
	/**
	 * True while every tag is shown. showDirects resets it to false, and the tag or more click
	 * flips it.
	 */
	boolean expanded;
	QueueTextView queueView;
	
	@Override
	public void onAttach(Context activity)
	{
		super.onAttach(activity);
		context = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// bindViews must run before loadData, because the queued jobs touch the fields it fills.
		rootView = inflater.inflate(R.layout.fragment_ill_sense, null);
		bindViews();
		loadData();
		return rootView;
	}
	
	private void bindViews()
	{
		menuItems = new View[4];
		menuItems[0] = rootView.findViewById(R.id.diagnose_menu_symptom);
		menuItems[1] = rootView.findViewById(R.id.diagnose_menu_prevent);
		menuItems[2] = rootView.findViewById(R.id.diagnose_menu_cause);
		menuItems[3] = rootView.findViewById(R.id.diagnose_menu_related);
		for(View v:menuItems)
			v.setOnClickListener(this);
		tagFlow = (FlowLayout)rootView.findViewById(R.id.ill_diagnose_tag_layout);
		tagFlow.setOnClickListener(this);
		summaryView = (TextView)rootView.findViewById(R.id.ill_summary_view);
		cureLayout=(LinearLayout)rootView.findViewById(R.id.ill_diagnose_cured_lay);
		baseLayout = (LinearLayout)rootView.findViewById(R.id.ill_diagnose_basic_lay);
		queueView = (QueueTextView)rootView.findViewById(R.id.ill_queue_view);
		arrowView = rootView.findViewById(R.id.ill_diagnose_small_arrow);
		moreView = rootView.findViewById(R.id.ill_diagnose_more_text);
		moreView.setOnClickListener(this);
	}
	
	/**
	 * Breaks the text into lines that fit the width, then hands the list to queueView, either now
	 * or through the pending queue.
	 */
	public void setWrappedText(String str)
	{
		if(context==null)
			return;
		if(!TextUtils.isEmpty(str))
		{
			// A string of only spaces becomes empty here, so the loop does not run and the list
			// stays empty.
			str = str.trim();
			rootView.findViewById(R.id.ill_wrapped_container).setVisibility(View.VISIBLE);
			final List<String> textList = new ArrayList<String>();
			// Usable width is the screen width minus 42dp, measured with a 13sp anti-aliased
			// paint.
			float maxWidth = (float) UiHelper.getInstance()
					.getScreenWidth(context)
					- UiHelper.getInstance().dpToPx(context, 42);
			TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
			paint.setTextSize(UiHelper.getInstance().spToPx(context, 13));
			StringBuilder stringBuilder = new StringBuilder();
			Rect bounds = new Rect();
			// split the text into lines that fit the available width
			for (int i = 0; i < str.length(); i++)
			{
				stringBuilder.append(str.charAt(i));
				paint.getTextBounds(stringBuilder.toString(), 0,
						stringBuilder.length(), bounds);
				// When adding a character makes the line too wide, the line is closed without it
				// and a new line starts with it. For "abcd" where three characters fit: "abc" is
				// stored, and "d" starts the next line.
				if (bounds.width() > maxWidth)
				{
					stringBuilder.deleteCharAt(stringBuilder.length() - 1);
					textList.add(stringBuilder.toString());
					stringBuilder = new StringBuilder();
					stringBuilder.append(str.charAt(i));
				}
				// Adds the last open line, which nothing else would store.
				if (i == str.length() - 1)
					textList.add(stringBuilder.toString());
			}
			if(visibleToUser)
				queueView.setData(textList);
			else
			{
				pendingActions.add(new Runnable()
				{
					
					@Override
					public void run()
					{
						queueView.setData(textList);
					}
				});
			}
		}
		else
		{
			rootView.findViewById(R.id.ill_wrapped_container).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Adds one labelled row to cureLayout for each non-empty cure field. Rows are appended without
	 * clearing the layout, so each call adds its rows after any rows already there.
	 */
	public void showCureInfo(final IllResult.ResultsEntity.CureKnowEntity cureInfo)
	{
		cureKnow=cureInfo;
		if(visibleToUser)
		{
		cureLayout.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(cureInfo.getCure_department()))
		{
			TextView view = createInfoView("就诊科室：" + cureInfo.getCure_department());
			cureLayout.addView(view);
		}
		if(!TextUtils.isEmpty(cureInfo.getCure_percent()))
		{
			TextView view = createInfoView("治愈率：" + cureInfo.getCure_percent());
			cureLayout.addView(view);
		}
		if(!TextUtils.isEmpty(cureInfo.getCure_week()))
		{
			TextView view =createInfoView(null);
			view.setText("治疗周期：" + cureInfo.getCure_week());
			cureLayout.addView(view);
		}
		if(!TextUtils.isEmpty(cureInfo.getCure_drug()))
		{
			TextView view = createInfoView("常用药品：" + cureInfo.getCure_drug());
			cureLayout.addView(view);
		}
		if(!TextUtils.isEmpty(cureInfo.getCure_way()))
		{
			TextView view = createInfoView("治疗方式：" + cureInfo.getCure_way());
			cureLayout.addView(view);
		}
		if(!TextUtils.isEmpty(cureInfo.getCure_cost()))
		{
			TextView view = createInfoView("治疗费用：" + cureInfo.getCure_cost());
			cureLayout.addView(view);
		}
		}
		else
		{
			// Same rows as above, but built later when loadData posts this job. The cureInfo it
			// captures is the argument, not the cureKnow field.
			pendingActions.add(new Runnable()
			{
				@Override
				public void run()
				{
					cureLayout.setVisibility(View.VISIBLE);
					if(!TextUtils.isEmpty(cureInfo.getCure_department()))
					{
						TextView view = createInfoView("就诊科室：" + cureInfo.getCure_department());
						cureLayout.addView(view);
					}
					if(!TextUtils.isEmpty(cureInfo.getCure_percent()))
					{
						TextView view = createInfoView("治愈率：" + cureInfo.getCure_percent());
						cureLayout.addView(view);
					}
					if(!TextUtils.isEmpty(cureInfo.getCure_week()))
					{
						TextView view = createInfoView("治疗周期：" + cureInfo.getCure_week());
						cureLayout.addView(view);
					}
					if(!TextUtils.isEmpty(cureInfo.getCure_drug()))
					{
						TextView view = createInfoView("常用药品：" + cureInfo.getCure_drug());
						cureLayout.addView(view);
					}
					if(!TextUtils.isEmpty(cureInfo.getCure_way()))
					{
						TextView view = createInfoView("治疗方式：" + cureInfo.getCure_way());
						cureLayout.addView(view);
					}
					if(!TextUtils.isEmpty(cureInfo.getCure_cost()))
					{
						TextView view = createInfoView("治疗费用：" + cureInfo.getCure_cost());
						cureLayout.addView(view);
					}
				}
			});
		}
	}
	
	/**
	 * Builds one plain 14sp row in the browse text colour. A null text leaves the row blank until
	 * setText is called.
	 */
	final TextView createInfoView(String text)
	{
		TextView view = new TextView(context);
        view.setTextColor(context.getResources().getColor(R.color.ill_browse_txt));
		view.setTextSize(14);
		view.setText(text);
		return view;
	}

	/**
	 * Stored only. onClick sends it when the symptom-id menu is pressed.
	 */
	public void setCauseText(String text)
	{
		causeText = text;
	}
	
	/**
	 * Saves the list for later expand or collapse clicks and draws it collapsed, either now or
	 * through the queue.
	 */
	public void showDirects(final ArrayList<DirectEntity> directList)
	{
		if(context==null)
			return;
		this.directList = directList;
		if(visibleToUser){
			expanded = false;
			renderTags(directList,false);
		}
		else
			pendingActions.add(new Runnable()
			{
				
				@Override
				public void run()
				{
					expanded = false;
					renderTags(directList,false);
				}
			});
	}
	
	/**
	 * Stored only. The related menu passes it on as a parcelable list.
	 */
	public void setNeopathyDirects(ArrayList<DirectEntity> neopathyDirects)
	{
		this.neopathyDirects = neopathyDirects;
	}
	
	public void setWebUrl(String webUrl)
	{
		this.webUrl = webUrl;
	}
	
	/**
	 * Refills tagFlow from scratch. When rendoredAll is false, it simulates line wrapping and
	 * stops at the fourth line.
	 */
	private void renderTags(List<DirectEntity> directList,boolean rendoredAll)
	{
		if(context==null)
			return;
		tagFlow.removeAllViews();
		Paint paint = new Paint();
		paint.setTextSize(UiHelper.getInstance().spToPx(PinApplication.getInstance(), 13));
		paint.setStyle(Paint.Style.FILL);
		// Each tag counts as its text width plus 18dp. A line holds the screen width minus 32dp.
		float marginWidth = UiHelper.getInstance().dpToPx(PinApplication.getInstance(),18);
		float maxw = UiHelper.getInstance().getScreenWidth(PinApplication.getInstance()) - UiHelper.getInstance().dpToPx(PinApplication.getInstance(),32);
		float noww = 0;
		int lineNum = 1;
		for (int index = 0; index < directList.size(); index++)
		{
			// when collapsed, stop after three lines and show the "more" view
			if(!rendoredAll)
			{
			noww += marginWidth + paint.measureText(directList.get(index).getName());
			if (noww > maxw)
			{
				noww = marginWidth + paint.measureText(directList.get(index).getName());
				lineNum++;
				if (lineNum > 3)
				{
					moreView.setVisibility(View.VISIBLE);
					// Returns before adding the overflowing tag, so only complete lines up to the
					// third are shown.
					return;
				}
			}
			}
			TextView view = (TextView) View.inflate(context,
					R.layout.ill_diagnose_tag_layout, null);
			view.setText(directList.get(index).getName());
			ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					UiHelper.getInstance().dpToPx(context, 28));
			lp.topMargin = UiHelper.getInstance().dpToPx(context, 3);
			lp.leftMargin = UiHelper.getInstance().dpToPx(context, 3);
			lp.rightMargin = UiHelper.getInstance().dpToPx(context, 3);
			// A tag whose name equals the activity's mainSymptom is drawn in orange.
			if(((IllActivity)context).mainSymptom.equals(directList.get(index).getName()))
				view.setTextColor(Color.parseColor("#ffa500"));
			tagFlow.addView(view, lp);
		}
	}
	
	/**
	 * Renders the value as HTML in the summary view, now or when the queue is drained.
	 */
	public void setDescription(final String value){
		if(visibleToUser)
		    summaryView.setText(Html.fromHtml(value));
		else{
			pendingActions.add(new Runnable() {
				
				@Override
				public void run() {
					summaryView.setText(Html.fromHtml(value));
				}
			});
		}
	}

	@Override
	public void loadData() {
		synchronized (pendingActions) {
			while(!pendingActions.isEmpty()){
				Runnable job = pendingActions.get(0);
				pendingActions.remove(0);
				new Handler().post(job);
			}
		}
	}

	/**
	 * Only text is stored. The prevent menu sends it.
	 */
	public void setPreventText(final String warn, final String text)
	{
		preventText = text;
	}

	/**
	 * Adds a labelled row to baseLayout for each non-empty basic field, appending after any
	 * existing rows.
	 */
	public void showBaseInfo(final IllResult.ResultsEntity.BaseKnowEntity baseInfo)
	{
		if(context==null)
			return;
		baseKnow = baseInfo;
		if(visibleToUser)
		{
			baseLayout.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(baseKnow.getYibao_ill()))
			{
				TextView view = createInfoView("医保疾病：" + baseKnow.getYibao_ill());
				baseLayout.addView(view);
			}
			if(!TextUtils.isEmpty(baseKnow.getIlled_percent()))
			{
				TextView view = createInfoView("患病比例：" + baseKnow.getIlled_percent());
				baseLayout.addView(view);
			}
			if(!TextUtils.isEmpty(baseKnow.getEasy_ill_collection()))
			{
				TextView view = createInfoView("易感人群：" + baseKnow.getEasy_ill_collection());
				baseLayout.addView(view);
			}
			if(!TextUtils.isEmpty(baseKnow.getGet_way()))
			{
				TextView view = createInfoView("传染方式：" + baseKnow.getGet_way());
				baseLayout.addView(view);
			}
		}
		else
		{
			// The deferred job reads the baseKnow field when it runs, so a later call made before
			// the queue drains changes what this job shows.
			pendingActions.add(new Runnable()
			{
				
				@Override
				public void run()
				{
					baseLayout.setVisibility(View.VISIBLE);
					if(!TextUtils.isEmpty(baseKnow.getYibao_ill()))
					{
						TextView view = createInfoView("医保疾病：" + baseKnow.getYibao_ill());
						baseLayout.addView(view);
					}
					if(!TextUtils.isEmpty(baseKnow.getIlled_percent()))
					{
						TextView view = createInfoView("患病比例：" + baseKnow.getIlled_percent());
						baseLayout.addView(view);
					}
					if(!TextUtils.isEmpty(baseKnow.getEasy_ill_collection()))
					{
						TextView view = createInfoView("易感人群：" + baseKnow.getEasy_ill_collection());
						baseLayout.addView(view);
					}
					if(!TextUtils.isEmpty(baseKnow.getGet_way()))
					{
						TextView view = createInfoView("传染方式：" + baseKnow.getGet_way());
						baseLayout.addView(view);
					}
				}
			});
		}
	}

	/**
	 * Stored only. The cause-id menu sends it.
	 */
	public void setSymptomText(String text)
	{
		symptomText = text;
	}

	@Override
	public void onClick(View v)
	{
		Intent it;
		HashMap<String,String> map;
		// Each menu case logs an event with the activity's mainIll as "name", then opens
		// IllCauseIntroActivity with a "type" extra. The symptom id sends causeText as "cause",
		// and the cause id sends symptomText as "symptom".
		switch(v.getId())
		{
		case R.id.diagnose_menu_symptom:
			map=new HashMap<String, String>();
			map.put("name", ((IllActivity)context).mainIll);
			CommonUtils.reportEvent(context, "diagnose_ill_cause", map, 0);
			it = new Intent(context,IllCauseIntroActivity.class);
			it.putExtra("type", "cause");
			it.putExtra("data", causeText);
			startActivity(it);
			break;
		case R.id.diagnose_menu_prevent:
			map=new HashMap<String, String>();
			map.put("name", ((IllActivity)context).mainIll);
			CommonUtils.reportEvent(context, "diagnose_ill_prevent", map, 0);
			it = new Intent(context,IllCauseIntroActivity.class);
			it.putExtra("type", "prevent");
			it.putExtra("data", preventText);
			startActivity(it);
			break;
		case R.id.diagnose_menu_cause:
			map=new HashMap<String, String>();
			map.put("name", ((IllActivity)context).mainIll);
			CommonUtils.reportEvent(context, "diagnose_ill_symptom", map, 0);
			it = new Intent(context,IllCauseIntroActivity.class);
			it.putExtra("type", "symptom");
			it.putExtra("data", symptomText);
			startActivity(it);
			break;
		case R.id.diagnose_menu_related:
			map=new HashMap<String, String>();
			map.put("name", ((IllActivity)context).mainIll);
			CommonUtils.reportEvent(context, "diagnose_ill_neopathy", map, 0);
			it = new Intent(context,IllCauseIntroActivity.class);
			// The related page gets the neopathy list, the web URL and the main illness instead of
			// a "data" text.
			it.putParcelableArrayListExtra("neopathy", neopathyDirects);
			it.putExtra("web", webUrl);
			it.putExtra("type", "neopathy");
			it.putExtra("main_ill", ((IllActivity)context).mainIll);
			startActivity(it);
			break;
		case R.id.ill_diagnose_tag_layout:
		case R.id.ill_diagnose_more_text:
			// With no saved tags, the click does nothing and expanded is not flipped.
			if(directList!=null && directList.size()>0)
			{
				// Flips expanded in place, then redraws: all tags when expanding, three lines when
				// collapsing. The arrow turns 0→180 on expand and 180→360 on collapse over 500ms,
				// so each toggle continues in the same direction.
				renderTags(directList, expanded=!expanded);
				if(expanded)
					ObjectAnimator.ofFloat(arrowView, "rotation", 0,180).setDuration(500).start();
				else
					ObjectAnimator.ofFloat(arrowView, "rotation", 180,360).setDuration(500).start();
			}
			break;
		}
	}

}
