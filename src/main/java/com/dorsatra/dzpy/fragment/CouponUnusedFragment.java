/*
 * Shows the current user's unused coupons in a paged pull-to-refresh list and, on request, a
 * QR-code dialog for one coupon. loadCoupons fetches PYCoupon records of the current user that
 * have neither usePharmacy nor order, 20 at a time, and feeds them to CouponAdapter. Refresh
 * resets the page and bumps loadSeq, so callbacks from older requests are dropped. The loading
 * flag keeps load-more calls from overlapping. showCouponDialog, called from the adapter, writes a
 * QR image of the coupon id to external storage, shows it, and offers to save it to the gallery.
 */
package com.dorsatra.dzpy.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.CouponItem;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.QrCodeUtils;
import com.dorsatra.dzpy.utils.ThrottledClickListener;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.OnLoadMoreListener;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CouponUnusedFragment extends BaseFragment {

    private View rootView;

    SwipeRefreshListView listView;
    CouponAdapter adapter;
    private boolean userVisible;
    /**
     * The QR image file from the latest dialog; a new path is assigned each time.
     */
    private File imageFile;

    /**
     * True while a query is in flight; it blocks further load-more requests.
     */
    boolean loading;
    /**
     * Generation counter; a callback whose captured value differs from this was superseded by a
     * refresh.
     */
    int loadSeq;
    /**
     * Number of pages loaded so far; the skip offset is page*pageSize, e.g. page 2 skips 40
     * records.
     */
    int page = 0;
    int pageSize = 20;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from((getContext())).inflate(R.layout.fragment_coupon_unused, null);
        listView = (SwipeRefreshListView) rootView.findViewById(R.id.listView);

        // empty container
        View emptyView = inflater.inflate(R.layout.list_empty,null);
        emptyView.findViewById(R.id.btn_view).setVisibility(View.GONE);
        ((ImageView)emptyView.findViewById(R.id.iconView)).setImageResource(R.drawable.icon_coupon_empty);
        ((TextView)emptyView.findViewById(R.id.emptyTextView)).setText("没有优惠券");
        listView.setEmptyView(emptyView);
        listView.getListView().setDivider(null);
        // adapter
        adapter = new CouponAdapter(this, getActivity());
        listView.setAdapter(adapter);

        // First page is requested as soon as the view is created.
        loadCoupons();

        //set common settings
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // page 0 makes the next result replace the list, loading=false lets a new query
                // start while an old one is still in flight, and loadSeq++ makes that old callback
                // return early.
                page=0;
                loading=false;
                loadSeq++;
                loadCoupons();
            }
        });
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Relies on the loading guard in loadCoupons to ignore repeated triggers.
                loadCoupons();
            }
        });
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        if(getUserVisibleHint()){
            userVisible=true;
        }else{
            userVisible=false;
        }

    }

    final void loadCoupons() {
        if (loading)
            return;

        loading = true;
        // Captures the generation so the callback can tell whether a refresh happened meanwhile.
        final int seq = loadSeq;

        ParseQuery<ParseObject> query = new ParseQuery<>("PYCoupon");
        // Only coupons with no usePharmacy and no order count as unused.
        query.whereDoesNotExist("usePharmacy");
        query.whereDoesNotExist("order");
        // Nested includes load the template, its pharmacies and its chain brands in the same
        // request, which the adapter's getView reads directly.
        query.include("couponTemplate");
        query.include("couponTemplate.pharmacies");
        query.include("couponTemplate.chainBrands");
        query.setLimit(pageSize);
        query.setSkip(page * pageSize);

        query.whereEqualTo("user", ParseUser.getCurrentUser());
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(final List<ParseObject> data, ParseException e) {
                // A stale callback leaves loading alone, because the refresh that superseded it
                // already reset the flag.
                if (seq != loadSeq) {
                    return;
                }
                loading = false;
                listView.setRefreshing(false);
                if (e == null) {
                    // Old rows are cleared only when a first page actually arrives, so the list
                    // keeps its content during a refresh.
                    if (page == 0) {
                        adapter.clear();
                    }
                    // page advances only on a non-empty result, so an empty page leaves the offset
                    // unchanged for the next load-more.
                    if(data.size() > 0) {
                        page++;
                        adapter.addAll(data);
                        listView.notifyDataChanged(adapter);
                    }
                    // A short page, e.g. 13 of 20, marks the end; a full page of exactly 20
                    // assumes more data, even if the next page turns out empty.
                    if (data.size() < pageSize) {
                        listView.setNoMoreData();
                    }else{
                        listView.setHasMoreData();
                    }
                } else {
                    // On failure loading is already cleared and page unchanged, so a later pull or
                    // scroll retries the same offset.
                    ToastUtils.showToast(getContext(), "加载失败");
                }
            }
        });
    }

    //二维码显示优惠券
    final void showCouponDialog(CouponItem couponTemplate, String CouponId, String redeemCode) {
        // A new dialog is built on every tap.
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_coupon_expand, null);
        dialog.setContentView(v);

        ImageView closeBtn = (ImageView) v.findViewById(R.id.closeBtn);
        closeBtn.setVisibility(View.GONE);
        ImageView qrCode = (ImageView) v.findViewById(R.id.qrCode);
        TextView placeView = (TextView) v.findViewById(R.id.place);
        placeView.setTextColor(getResources().getColor(R.color.darkGray_text));
        TextView saveView = (TextView) v.findViewById(R.id.save);
        TextView redeemView = (TextView) v.findViewById(R.id.redeem);
        redeemView.setVisibility(View.VISIBLE);
        redeemView.setText("兑换码:" + redeemCode);

        // Place text: general use; else one pharmacy shows its name, several show a count, and
        // none with chain brands shows the channel count; a null pharmacy list leaves the text
        // unset.
        if (couponTemplate.isGeneralUse()) {
            placeView.setText("全场通用");
        } else {
            List<PharmacyItem> list = couponTemplate.getPharmacies();
            List<ParseObject> chainList = couponTemplate.getList("chainBrands");
            if (list != null) {
                if (list.size() == 1) {
                    placeView.setText("限" + list.get(0).getName() + "使用");

                } else if (list.size() > 1) {
                    placeView.setText("支持" + list.size() + "家药店");

                } else if(list.size() == 0 && chainList != null) {
                    placeView.setText("支持" + (chainList.size()) + "家渠道");
                }
            }
        }
        // The image goes under external storage in a folder named after the package, with the
        // current time in milliseconds as the file name.
        final String dir = Environment.getExternalStorageDirectory().toString() + File.separator + getContext().getPackageName();
        final String filePath = dir + File.separator + System.currentTimeMillis() + ".jpg";
        // Save inserts the file at filePath into the gallery; the throttled listener ignores rapid
        // repeat taps.
        saveView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                if (ImageUtils.insertImageToGallery(getContext(), new File(filePath))) {
                    ToastUtils.showToast(getContext(), "保存成功！");
                } else {
                    ToastUtils.showToast(getContext(), "保存失败！");
                }
            }
        });

        //生成二维码
        imageFile = new File(filePath);
        // Any existing file is deleted and an empty one created before encoding; a createNewFile
        // failure is only printed.
        if (imageFile.exists()) {
            imageFile.delete();
        }
        try {
            imageFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        } 
        // Encodes the coupon's objectId as a 200dp square and writes it to filePath; the image is
        // then decoded back from that file, so what is displayed depends on the write succeeding.
        QrCodeUtils.encodeQrCode(CouponId, UiHelper.getInstance().dpToPx(getContext(),200f), UiHelper.getInstance().dpToPx(getContext(),200f), null, filePath);
        Bitmap qrBitmap = BitmapFactory.decodeFile(filePath);
        qrCode.setImageBitmap(qrBitmap);
        dialog.show();

    }

}
