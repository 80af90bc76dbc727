/*
 * Shows the current user's favorited drugs as a paged, pull-to-refresh list built from
 * "PYDrugCollection" Parse objects, each fetched together with its "drug". loadData fetches one
 * page per call, and the loading flag keeps refresh and load-more from starting a second query
 * while one is running. pageIndex and deletedCount together set the skip offset of the next page.
 * Each row shows the drug's score, tags, name, factory and first image. Tapping a row opens the
 * drug detail screen. Long-pressing a row asks for confirmation, then deletes that collection
 * object and raises deletedCount so the next page's offset stays aligned.
 */
package com.dorsatra.dzpy.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.AnimatedFragment;
import com.dorsatra.dzpy.activity.DrugDetailActivity;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.model.Tag;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.widget.FlexibleRatingBar;
import com.dorsatra.dzpy.widget.FlowLayout;
import com.dorsatra.dzpy.widget.StrokeColorText;
import com.dorsatra.dzpy.widget.OnLoadMoreListener;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MyFavoriteDrugFrag extends AnimatedFragment {
    SwipeRefreshListView listView;
    Adapter adapter;
    /**
     * Counts the pages that returned at least one row; 0 means the next successful load replaces
     * the list instead of appending to it.
     */
    int pageIndex = 0;
    int pageSize = 20;
    /**
     * Rows deleted since the first page was loaded. Server-side deletions shift later rows
     * forward, so this is subtracted from the skip: after 20 rows load and 1 is deleted, the next
     * skip is 19 rather than 20, and the row that moved up is not missed.
     */
    int deletedCount = 0;
    /**
     * True while a query is in flight; loadData checks it so that only one query runs at a time.
     */
    boolean loading;
    /**
     * Built on first use and reused for every delete prompt.
     */
    Dialog deleteDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_refreshlayout_circles, null);
        listView = (SwipeRefreshListView) view.findViewById(R.id.refresh_layout);

        // This layout carries an add button that the favorites screen does not use.
        view.findViewById(R.id.btn_add).setVisibility(View.GONE);

        View emptyView = LayoutInflater.from(context).inflate(R.layout.layout_load_empty, null);
        ImageView emptyIcon = (ImageView) emptyView.findViewById(R.id.load_empty_icon);
        emptyIcon.setImageResource(R.drawable.img_no_fav);
        TextView text = (TextView) emptyView.findViewById(R.id.load_empty_tip);
        Button btn = (Button) emptyView.findViewById(R.id.load_empty_action);
        btn.setVisibility(View.GONE);
        text.setText("没有收藏的药品");
        listView.setEmptyView(emptyView);

        adapter = new Adapter(this, context, new ArrayList<ParseObject>());
        listView.setAdapter(adapter);
        listView.getListView().setDividerHeight(UiHelper.getInstance().dpToPx(context, 1));
        // Resets the page and deletion counters so the next result replaces the list. A pull made
        // during a running load is ignored, so the counters are not changed underneath the pending
        // callback.
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!loading) {
                    pageIndex = 0;
                    deletedCount = 0;
                    loadData();
                }
            }
        });
        // Relies on loadData's own loading check to drop a request made while another page is
        // still loading.
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    final void loadData() {
        if (!loading) {
            loading = true;
            listView.setRefreshing(true);

            ParseQuery<ParseObject> query = ParseQuery.getQuery("PYDrugCollection");
            query.include("drug");
            // Skip grows with each loaded page, less the rows deleted since: pageIndex 2 with
            // pageSize 20 and no deletions skips 40 rows and asks for rows 40–59.
            query.setSkip(pageSize * pageIndex - deletedCount);
            query.setLimit(pageSize);
            query.whereEqualTo("user", ParseUser.getCurrentUser());

            query.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(List<ParseObject> list, ParseException e) {
                    // Clears the spinner and flag before the error check, so a failed query leaves
                    // pageIndex unchanged and a later call retries the same page.
                    listView.setRefreshing(false);
                    loading = false;
                    if (e == null) {
                        if (list != null) {
                            int count = list.size();
                            // Uses the size before rows with a missing drug are removed. If 20
                            // rows come back and 3 lack a drug, the list still reports more data
                            // and 17 rows are added.
                            if (count < pageSize) {
                                listView.setNoMoreData();
                            } else {
                                listView.setHasMoreData();
                            }
                            // drop entries whose drug is missing
                            for (Iterator<ParseObject> iterator = list.iterator(); iterator.hasNext(); ) {
                                ParseObject collection = iterator.next();
                                if (collection.getParseObject("drug") == null) {
                                    iterator.remove();
                                }
                            }
                            // pageIndex 0 means a first load or a refresh, so the old rows are
                            // replaced instead of being appended to.
                            if (pageIndex == 0) {
                                adapter.clear();
                                deletedCount = 0;
                            }
                            adapter.addAll(list);
                            listView.notifyDataChanged(adapter);
                            // An empty page leaves pageIndex where it is, so a later load asks for
                            // the same offset again.
                            if (count > 0) {
                                pageIndex++;
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * The dialog and its cancel button are set up once. The OK listener is attached again on every
     * call so that it captures the current position.
     */
    private void showDeleteDialog(final int position) {
        if (deleteDialog == null) {
            deleteDialog = new Dialog(context, R.style.CustomDialog);
            deleteDialog.setContentView(R.layout.layout_custom_dialog);
            deleteDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();
                }
            });
        }
        ((TextView) deleteDialog.findViewById(R.id.tv_content)).setText("确认删除该收藏?");
        deleteDialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                // The row is looked up by position when OK is pressed, and the same position is
                // removed once the background delete succeeds.
                ParseObject collection = adapter.getData().get(position);
                collection.deleteInBackground(new DeleteCallback() {
                    @Override
                    public void done(ParseException e) {
                        if (e == null) {
                            // Removes the row locally instead of reloading the list; raising
                            // deletedCount keeps later skip offsets in step with the server.
                            adapter.getData().remove(position);
                            deletedCount++;
                            listView.notifyDataChanged(adapter);
                        } else {
                            // On failure the error goes to CommonUtils.ignoreError and the list is
                            // left unchanged.
                            CommonUtils.ignoreError(e);
                        }
                    }
                });
            }
        });
        deleteDialog.show();
    }

    /**
     * Holds the fragment to reach its context, resources and activity, and to open the delete
     * dialog for a row.
     */
    class Adapter extends BaseListAdapter<ParseObject> {
        final MyFavoriteDrugFrag frag;

        public Adapter(MyFavoriteDrugFrag frag, Context context, List data) {
            super(context, data);
            this.frag = frag;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (view == null) {
                // Recycled views are reused as they are; only a missing view is inflated.
                view = LayoutInflater.from(frag.context).inflate(R.layout.layout_collection, null);
            }

            // loadData removes collection rows without a drug, so every row reaching the adapter
            // has one.
            final DrugItem drug = (DrugItem) data.get(position).getParseObject("drug");
            View content = view.findViewById(R.id.content);
            // The listener is bound again on each call because a recycled view still holds the
            // previous row's drug.
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("name", drug.getName());
                    CommonUtils.reportEvent(frag.context, "detail_mine_favorite", map, 0);
                    // go to detail
                    DrugDetailActivity.launch(frag.getActivity(), drug);
                }
            });
            ImageView checkView = (ImageView) ViewCache.findCachedView(view, R.id.selected_icon);
            ImageView imgView = (ImageView) ViewCache.findCachedView(view, R.id.img_view);
            TextView nameView = (TextView) ViewCache.findCachedView(view, R.id.tv_name);
            TextView factoryView = (TextView) ViewCache.findCachedView(view, R.id.tv_factory);
            FlowLayout tagView = (FlowLayout) ViewCache.findCachedView(view, R.id.tagGroup);
            View deleteBtnView = ViewCache.findCachedView(view, R.id.delete);
            TextView descView = (TextView) ViewCache.findCachedView(view, R.id.tv_desc);
            TextView remarkView = (TextView) ViewCache.findCachedView(view, R.id.tv_remark);
            SwipeLayout swipeLayout = (SwipeLayout) ViewCache.findCachedView(view, R.id.swipe_layout);

            // Rows here never show the delete button or the selection check, and can be swiped in
            // both directions.
            deleteBtnView.setVisibility(View.GONE);
            checkView.setVisibility(View.GONE);
            swipeLayout.setRightSwipeEnabled(true);
            swipeLayout.setLeftSwipeEnabled(true);

            float score = drug.getTotalScore();
            FlexibleRatingBar needleView = (FlexibleRatingBar) ViewCache.findCachedView(view, R.id.needleView);
            needleView.setMax(100);
            // The score is scaled by 20 onto a bar whose max is 100: a score of 4.3 gives
            // rint(86.0) = 86, and a score of 5 fills the bar.
            needleView.setProgress((int) Math.rint(score * 20));
            TextView numberView = (TextView) ViewCache.findCachedView(view, R.id.number_view);
            // Shown with one decimal place, for example "4.3分".
            numberView.setText(String.format("%.1f分", score));

            // add tag to a group
            tagView.removeAllViews();
            List<Tag> tags = new ArrayList<>();
            // A prescription tag takes precedence; the OTC tag appears only for non-prescription
            // drugs with a non-empty OTC value, and that value is appended to "OTC".
            if (drug.isRX()) {
                Tag tag = new Tag();
                tag.setName("处方");
                tag.setColor(frag.getResources().getColor(R.color.rxColor));
                tags.add(tag);
            } else if (!TextUtils.isEmpty(drug.getOTC())){
                Tag tag = new Tag();
                tag.setColor(Color.parseColor("#cc5d63"));
                tag.setName("OTC" + drug.getOTC());
                tags.add(tag);
            }
            // Only the listed category values produce a tag; any other category adds nothing.
            if (!TextUtils.isEmpty(drug.getProductCate())) {
                String cate = drug.getProductCate();
                if (cate.equals("中药") || cate.equals("中成药")) {
                    Tag tag = new Tag();
                    tag.setColor(Color.parseColor("#6fc0ff"));
                    tag.setName("中药");
                    tags.add(tag);
                } else if (cate.equals("化学药品")){
                    Tag tag = new Tag();
                    tag.setColor(Color.parseColor("#6fc0ff"));
                    tag.setName("西药");
                    tags.add(tag);
                }
            }
            // The base and insurance tags are independent of each other and of the tags above, so
            // a row can show up to four tags.
            if (drug.isBaseDrug()) {
                Tag tag = new Tag();
                tag.setColor(Color.parseColor("#e7ca2f"));
                tag.setName("基");
                tags.add(tag);
            }
            if (drug.isYibaoDrug()) {
                Tag tag = new Tag();
                tag.setColor(Color.parseColor("#6fc0ff"));
                tag.setName("保");
                tags.add(tag);
            }
            // The margin values are assigned directly as pixels, not converted from dp.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 5;
            lp.rightMargin = 5;
            lp.topMargin = 5;
            lp.bottomMargin = 5;
            for (int i = 0; i < tags.size(); i++) {
                // Each tag gets its own freshly inflated view, colored and labeled from the Tag
                // built above.
                View tagLayout = LayoutInflater.from(frag.context).inflate(R.layout.layout_strokecolortext, null);
                StrokeColorText tag = (StrokeColorText) tagLayout.findViewById(R.id.tv_info);
                tag.setText(tags.get(i).getName());
                tag.setColor(tags.get(i).getColor());
                tagView.addView(tagLayout, lp);
            }
            // set info
            nameView.setText(drug.getProductName());
            factoryView.setText(drug.getFactory());
            List<String> images = drug.getImages();
            // The first image is loaded with a placeholder; a drug with no images shows the
            // default drawable instead.
            if (images != null && images.size() > 0) {
                ImageUtils.displayImageWithPlaceholder(images.get(0), imgView, R.drawable.default_dose);
            } else {
                imgView.setImageResource(R.drawable.default_dose);
            }

            // The description and remark fields of this shared row layout are not used for
            // favorites.
            descView.setVisibility(View.GONE);
            remarkView.setVisibility(View.GONE);

            // The trailer width is reset to 80 dp on every bind.
            ViewGroup.LayoutParams params = view.findViewById(R.id.trailer).getLayoutParams();
            params.width = UiHelper.getInstance().dpToPx(frag.context, 80);

            // Returning true consumes the long press, so the click listener set above does not
            // also fire.
            view.findViewById(R.id.content).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    frag.showDeleteDialog(position);
                    return true;
                }
            });
            return view;
        }
    }
}
