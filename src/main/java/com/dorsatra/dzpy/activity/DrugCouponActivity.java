/*
 * Lists coupons in a pull-to-refresh list and handles scanned coupons. loadCoupons runs
 * CouponQueryOnSubscribe on an io thread, passes its output through CouponUseCountMapper there,
 * and hands the result to CouponListSubscriber on the main thread. The loading flag stops a second
 * load from starting while one runs. onActivityResult reloads from the first page for request code
 * 400 and looks up a scanned coupon for request code 500.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.CouponAdapter;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseQuery;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DrugCouponActivity extends BaseActivity  {

    private TitleBarView titleBar;
    SwipeRefreshListView couponList;
    CouponAdapter couponAdapter;
    boolean loading;

    Dialog progressDialog;
    int couponFlag = 0;
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_drug_coupon );
        couponList = (SwipeRefreshListView) findViewById( R.id.couponList );
        couponFlag = getIntent().getIntExtra("flag",0);
        // Flag 1 hides the scan and user entries; any other value, including the default 0, wires
        // them to their click listeners.
        if (couponFlag == 1){
            findViewById(R.id.scanLayout).setVisibility(View.GONE);
            findViewById(R.id.userLayout).setVisibility(View.GONE);
        }else {
            findViewById(R.id.scanLayout).setOnClickListener( new ScanClickListener(this) );
            findViewById(R.id.userLayout).setOnClickListener( new CouponUserClickListener(this) );
        }

        // The empty view hides its reload button and shows a box image with a no-coupons text.
        View emptyLayout = LayoutInflater.from( getApplication() ).inflate( R.layout.empty_find_permanence_view, null );
        emptyLayout.findViewById( R.id.reload_empty_data ).setVisibility( View.GONE );
        ((ImageView) emptyLayout.findViewById( R.id.no_record_image_view )).setImageResource( R.drawable.svg_emptybox );
        ((TextView) emptyLayout.findViewById( R.id.no_record_text_view )).setText( "没有优惠券" );
        couponList.setEmptyView( emptyLayout );
        couponList.getListView().setDivider( null );
        couponAdapter = new CouponAdapter( getActivity() );
        couponList.setAdapter( couponAdapter );
        titleBar = (TitleBarView) findViewById( R.id.title_bar );
        titleBar.setTitle( "优惠券列表" );
        titleBar.setOnLeftClickListener( new DrugCouponCloseListener(this) );
        titleBar.addRightIcon( R.drawable.ic_logo, new CreateCouponClickListener(this) );
        // The first load starts before the refresh and load-more listeners are attached.
        loadCoupons();

        couponList.setOnRefreshListener( new DrugCouponRefreshDoneListener(this) );
        couponList.setOnLoadMoreListener( new DrugCouponLoadMoreListener(this) );
    }

    /**
     * Paging fields on the activity; request code 400 sets pageIndex back to 0 before reloading.
     */
    int pageIndex = 0;
    int pageSize = 20;
    final void loadCoupons(){

        // loading is set here before the query starts, so a call made while it is still true does
        // nothing.
        if ( !loading ) {
            couponList.setRefreshing( true );
            loading = true;

            // map runs on the io thread with the query, since observeOn comes after it; only the
            // subscriber runs on the main thread.
            Observable.create(new CouponQueryOnSubscribe (this)).map( new CouponUseCountMapper(this))
                .subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() ).subscribe(new CouponListSubscriber(this));
        }
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens change nothing.
        if (resultCode!=RESULT_CANCELED) {
            switch (requestCode) {
                case 400:
                    pageIndex = 0;
                    loadCoupons();
                    break;
                case 500:
                    // The "qrcode" extra of the scan result is used as the coupon's objectId; data
                    // is read without a null check, so a result that is not cancelled must carry
                    // an intent.
                    String couponId = data.getStringExtra( "qrcode" );
                    progressDialog = UiHelper.getInstance().createLoadingDialog( getActivity() );
                    progressDialog.show();
                    // The include calls make the results carry the coupon template with its
                    // pharmacies and chain brands, and the use pharmacy, as full objects rather
                    // than bare pointers; the callback also receives the scanned id.
                    ParseQuery query = new ParseQuery<>( "PYCoupon" );
                    query.whereEqualTo( "objectId", couponId );
                    query.include("couponTemplate.pharmacies");
                    query.include( "usePharmacy" );
                    query.include("couponTemplate.chainBrands");
                    query.findInBackground( new CouponUseQueryCallback(this,couponId) );
                    break;
            }

        }
    }
}
