package com.dorsatra.dzpy.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.dorsatra.dzpy.R;

class SearchFabScrollListener implements AbsListView.OnScrollListener {
    final HomePageFragment fragment;

    SearchFabScrollListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState){
            // FLING and TOUCH_SCROLL call hide() and then fall through to the IDLE check, which may
            // call show() straight away.
            case SCROLL_STATE_FLING:
            case SCROLL_STATE_TOUCH_SCROLL:
                fragment.searchFab.hide();
            case SCROLL_STATE_IDLE:
                View headerView = fragment.refreshListView.findViewById(R.id.home_header);
                int offset=fragment.refreshListView.getViewTop(headerView);
                int headerHeight=headerView.getMeasuredHeight();
                // A positive sum means part of the header still shows. For example, offset -400
                // and height 600 give 200, so hide() runs. At -600 or lower, show() runs.
                if((offset+headerHeight)>0){
                    fragment.searchFab.hide();
                }else{
                    fragment.searchFab.show();
                }
                break;

        }
    }
}
