/*
 * Lets the user build a set of symptoms and asks the server for a diagnosis of them. onCreate
 * reads the "id" extra, then initViews creates the views, the loading dialog and a first selected
 * symptom from the intent, and only then does requestDiagnose run, since it shows that dialog.
 * selectedSymptoms feeds both the tag strip drawn by refreshSymptomViews and the request's query
 * string. relSymptoms is split into pager pages by layoutSymptomRows, and proIlls backs the cover
 * flow adapter. Picking a symptom on the search screen replaces the selection and sends a new
 * request.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.DiagnosisCoverAdapter;
import com.dorsatra.dzpy.app.PinApplication;
import com.dorsatra.dzpy.model.DignoseChoseResult;
import com.dorsatra.dzpy.utils.ApiClient;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.FlowLayout;
import com.dorsatra.dzpy.widget.GuideView;
import com.dorsatra.dzpy.widget.GuidePosition;
import com.dorsatra.dzpy.widget.StrokeColorText;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.autoviewpager.CirclePageIndicator;
import com.dorsatra.dzpy.widget.fancycoverflow.FancyCoverFlow;

import java.util.ArrayList;

import tyrantgit.explosionfield.ExplosionField;

public class DiagnoseActivity extends BaseActivity implements View.OnClickListener{

    private CirclePageIndicator pageIndicator;
    private TitleBarView titleBar;
    /**
     * Set when a diagnose request starts; while it is true, requestDiagnose does nothing.
     */
    boolean requesting;
    Dialog progressDialog;
    ViewPager viewPager;
    private View searchButton;
    ExplosionField explosionField;
    FancyCoverFlow coverFlow;
    View emptyView;
    private View headerView;
    /**
     * The "id" extra, or -1 when it is absent; it is used as the query when no symptom is
     * selected.
     */
    private int diagnoseId;
    private SymptomPagerAdapter coverFlowAdapter;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_diagnose );
        diagnoseId = getIntent().getIntExtra( "id", -1 );
        explosionField = ExplosionField.attach2Window( this );
        initViews();
        requestDiagnose( -1 , null );
    }

    ArrayList<DignoseChoseResult.ResultsEntity.ProIllsEntity> proIlls = new ArrayList<DignoseChoseResult.ResultsEntity.ProIllsEntity>();
    ArrayList<DignoseChoseResult.ResultsEntity.RelSymptomsEntity> relSymptoms = new ArrayList<DignoseChoseResult.ResultsEntity.RelSymptomsEntity>();
    ArrayList<DignoseChoseResult.ResultsEntity.RelSymptomsEntity> selectedSymptoms = new ArrayList<DignoseChoseResult.ResultsEntity.RelSymptomsEntity>();
    /**
     * Pages for the symptom pager, each a list of tags packed by layoutSymptomRows into at most
     * maxRows rows of screen width.
     */
    ArrayList<ArrayList<DignoseChoseResult.ResultsEntity.RelSymptomsEntity>> symptomRows = new ArrayList<ArrayList<DignoseChoseResult.ResultsEntity.RelSymptomsEntity>>();
    FlowLayout flowLayout;
    DiagnosisCoverAdapter proIllAdapter;

    /**
     * cutIndex is only handed on to DiagnoseResultCallback together with this activity; child is
     * not used here.
     */
    void requestDiagnose( int cutIndex,View child ) {
        if (!requesting) {
            requesting = true;
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            StringBuilder stringBuilder = new StringBuilder();
            for (DignoseChoseResult.ResultsEntity.RelSymptomsEntity s : selectedSymptoms) {
                stringBuilder.append( s.getId() ).append( "-" );
            }
            // Ids are joined with "-" and the trailing dash is cut off: ids 3 and 7 give "3-7-"
            // and then "diagnose?symptoms=3-7". With no selection the query is diagnoseId, for
            // example "diagnose?symptoms=-1" when no id extra was passed.
            String symptomsUrl = "diagnose?symptoms=" + (selectedSymptoms.size() == 0 ? diagnoseId : stringBuilder.substring(0,stringBuilder.length()-1));
            ApiClient.getInstance().request( symptomsUrl, new DiagnoseResultCallback(this,cutIndex) );
        }
    }


    final void showGuide() {
        // The flag stored under "DiagnoseActivity" defaults to false, so the guide shows the first
        // time and the put below keeps it from showing again.
        Boolean show = (Boolean) SharedPrefsUtils.getValue(this, "DiagnoseActivity",false);
        if (!show){
            GuideView guideView = new GuideView( this );
            // The first bubble points at the first selected tag, so it is skipped when the strip
            // is empty; the cover flow bubble is shown either way.
            if (flowLayout.getChildCount()>0){
                guideView.show( this, flowLayout.getChildAt(0), R.drawable.svg_helpbubble2a,0.6f, GuidePosition.RIGHT,0,0 );
            }
            guideView.show( this, coverFlow, R.drawable.svg_helpbubble2b,0.6f, GuidePosition.TOP,0,-100 );
            SharedPrefsUtils.putValue(this,"DiagnoseActivity",true);
        }
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById( R.id.viewPager );

        coverFlow = (FancyCoverFlow) findViewById( R.id.coverflow );
        searchButton = findViewById( R.id.header_container );
        searchButton.setOnClickListener( this );
        emptyView = findViewById( R.id.empty_view );
        coverFlowAdapter = new SymptomPagerAdapter( this );
        viewPager.setAdapter( coverFlowAdapter );
        pageIndicator = (CirclePageIndicator) findViewById( R.id.pageIndicator );
        pageIndicator.setViewPager( viewPager );

        flowLayout = (FlowLayout) findViewById( R.id.flowLayout );
        headerView = findViewById( R.id.item_user_input_health_records);
        // On screens under 1000 px tall the header height is fixed at 142 dp.
        if (UiHelper.getInstance().getScreenHeight( this ) < 1000) {
            headerView.getLayoutParams().height = UiHelper.getInstance().dpToPx(this, 142);
        }
        proIllAdapter = new DiagnosisCoverAdapter( getActivity(), proIlls );
        coverFlow.setOnItemClickListener( new IllItemClickListener(this) );

        //according to screen dynamic set spacing
        int spaceRatio = 12;
        if(UiHelper.getInstance().getScreenWidth( this ) < 800){
            spaceRatio = 9;
        }
        // Negative spacing makes the cover flow items overlap by a share of the screen width: a
        // 1080 px screen gives -1080/12 = -90, and a 720 px screen uses ratio 9 and gives -80.
        coverFlow.setSpacing( -UiHelper.getInstance().getScreenWidth(getApplication()) /spaceRatio);
        coverFlow.setActionDistance(200);
        titleBar = (TitleBarView) findViewById( R.id.title_bar );
        titleBar.setTitle( "选择症状" );
        titleBar.setOnLeftClickListener( new DiagnoseCloseListener(this) );

        // Created here, before the first requestDiagnose call shows it.
        progressDialog = UiHelper.getInstance().createLoadingDialog( this );
        // Seeds the selection with the symptom passed in the intent; a missing "value" extra gives
        // it a placeholder name, and a missing "id" gives it id -1.
        DignoseChoseResult.ResultsEntity.RelSymptomsEntity relSymptomsEntity = new DignoseChoseResult.ResultsEntity.RelSymptomsEntity();
        relSymptomsEntity.setId( getIntent().getIntExtra( "id", -1 ) );
        if ( TextUtils.isEmpty( getIntent().getStringExtra( "value" ) ) )
            relSymptomsEntity.setName( "等待" );
        else
            relSymptomsEntity.setName( getIntent().getStringExtra( "value" ) );
        selectedSymptoms.add( relSymptomsEntity );
        refreshSymptomViews();
    }


    /**
     * Rebuilds the symptom pages from relSymptoms by measuring each tag as it would be drawn,
     * packing tags into rows and rows into pages; an empty relSymptoms leaves no pages at all.
     */
    final void layoutSymptomRows() {
        symptomRows.clear();
        // The old adapter reads symptomRows, so it is now empty; a fresh one is set below, so the
        // pager rebuilds from the new pages.
        coverFlowAdapter.notifyDataSetChanged();
        Paint textPaint = new Paint();
        textPaint.setTextSize( UiHelper.getInstance().spToPx(PinApplication.getInstance(),13) );
        textPaint.setStyle( Paint.Style.FILL );
        // A tag's width is its text width at 13 sp plus 16 dp and 20 px of padding; a row may be
        // at most the screen width less 10 dp.
        float paddingAddition = UiHelper.getInstance().dpToPx( PinApplication.getInstance(), 16 ) + 20;
        float preferWidth = UiHelper.getInstance().getScreenWidth(PinApplication.getInstance()) -UiHelper.getInstance().dpToPx(PinApplication.getInstance(), 10 );
        int maxRows = 5;
        // Screens up to 1000 px tall allow 3 rows per page, all others 5.
        if (UiHelper.getInstance().getScreenHeight(PinApplication.getInstance()) <= 1000){
            maxRows = 3;
        }
        ArrayList<DignoseChoseResult.ResultsEntity.RelSymptomsEntity> symptomRow = new ArrayList<DignoseChoseResult.ResultsEntity.RelSymptomsEntity>();
        float currentWidth = 0;

        // Split the symptoms into pages that hold at most maxRows rows of tags
        int rowCount=1;
        for (int i = 0; i < relSymptoms.size(); i++) {
            float width = paddingAddition + textPaint.measureText( relSymptoms.get( i ).getName() );
            currentWidth+=width;
            symptomRow.add( relSymptoms.get( i ) );
            // A tag that overflows starts the next row with only its own width. Example with 1000
            // px rows, 300 px tags and maxRows 3: tags 1 to 3 fill row one, tag 4 reaches 1200 and
            // opens row two, and tag 10 would open a fourth row, so the page closes with nine tags
            // and tag 10 begins a new page.
            if (currentWidth>preferWidth){
                rowCount++;
                if (rowCount>maxRows){
                    symptomRow.remove( relSymptoms.get( i ) );
                    symptomRows.add(symptomRow);
                    symptomRow = new ArrayList<DignoseChoseResult.ResultsEntity.RelSymptomsEntity>();
                    symptomRow.add( relSymptoms.get( i ) );
                    rowCount=1;
                }
                currentWidth = width;
            }

            // The last tag closes whatever page is open, so a partly filled final page is kept.
            if (i == relSymptoms.size() - 1) {
                symptomRows.add( symptomRow );
            }
        }
        // A fresh adapter makes the pager rebuild its pages; measure with 0 specs (unspecified
        // size) and requestLayout let it resize to the new content.
        coverFlowAdapter = new SymptomPagerAdapter( this );
        viewPager.setAdapter( coverFlowAdapter );
        viewPager.measure( 0,0 );
        viewPager.requestLayout();
    }

    /**
     * Redraws every selected symptom as a tag, from scratch each time, so the index given to each
     * remove listener matches the tag's current position in the list.
     */
    final void refreshSymptomViews() {
        flowLayout.removeAllViews();
        for (int i = 0; i < selectedSymptoms.size(); i++) {
            View v = View.inflate( PinApplication.getInstance(), R.layout.item_symptom_tag, null );
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            params.leftMargin = 10;
            params.rightMargin = 10;
            params.topMargin = 10;
            params.bottomMargin = 10;
            StrokeColorText s = (StrokeColorText) v.findViewById( R.id.name );
            // The first tag is drawn in orange and without the vertical separator line.
            if (i== 0) {
                s.setColor( Color.parseColor( "#ffa500" ) );
                v.findViewById( R.id.vertical_line ).setVisibility( View.GONE );
            }
            s.setLayoutParams( params );
            // A null or empty name leaves the tag's text as the layout sets it.
            if (!TextUtils.isEmpty(selectedSymptoms.get( i ).getName()))
                s.setText( selectedSymptoms.get( i ).getName() );
            // Each remove icon carries its tag's index, so after the list changes the strip has to
            // be rebuilt for those indices to stay right.
            v.findViewById( R.id.remove_image_view ).setOnClickListener( new SymptomClickListener(this,i) );
            flowLayout.addView( v, params );
        }

        flowLayout.requestLayout();

    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // 200 is the request code used when opening the search screen in onClick; the search
        // screen answers a pick with result code 200.
        if (requestCode == 200) {
            if (resultCode == 200) {
                // A pick replaces the whole selection with one symptom. "" + value turns a missing
                // extra into the text "null", and a missing id becomes 0.
                selectedSymptoms.clear();
                DignoseChoseResult.ResultsEntity.RelSymptomsEntity relSymptomsEntity = new DignoseChoseResult.ResultsEntity.RelSymptomsEntity();
                relSymptomsEntity.setName( "" + data.getStringExtra( "value" ) );
                relSymptomsEntity.setId( data.getIntExtra( "id", 0 ) );
                selectedSymptoms.add( relSymptomsEntity );
                refreshSymptomViews();
                // The new request passes cutIndex 0; it does nothing if a request is still marked
                // as running.
                requestDiagnose( 0,null );
            }
        }

    }

    @Override
    public void onClick( View view ) {
        switch (view.getId()) {
            case R.id.header_container:
                // The search screen is opened with type 200 and request code 200, which
                // onActivityResult checks for.
                Intent intent = new Intent( this, NewSearchActivity.class );
                intent.putExtra( "type", 200 );
                startActivityForResult( intent, 200 );
                break;
        }
    }
}
