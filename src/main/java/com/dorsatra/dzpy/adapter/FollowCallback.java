/*
 * Completion handler for the follow request sent by FollowClickListener. Both outcomes re-enable
 * the button, and only success flips the entity's follow flag and redraws the list.
 */
package com.dorsatra.dzpy.adapter;

import com.dorsatra.dzpy.utils.ResultCallback;

    class FollowCallback extends ResultCallback<String> {
        final FollowClickListener holder;

        FollowCallback(FollowClickListener followClickListener) {
            this.holder = followClickListener;
        }

        @Override
        public void onSuccess(String s) {
            holder.view.setEnabled(true);
            holder.entity.setFollow(!holder.entity.isFollow());
            holder.adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(Exception e) {
            holder.view.setEnabled(true);
        }
    }
