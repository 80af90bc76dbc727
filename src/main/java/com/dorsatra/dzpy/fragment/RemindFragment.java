/*
 * Shows the current user's drug reminders in a swipeable, paged list. loadReminders fetches
 * PYDrugReminder objects from Parse page by page, converts each into an AlarmModel and keeps both
 * lists in parallel. RemindAdapter renders the models, and its delete and switch handlers change
 * the server object, the local database rows and the scheduled alarms together. Adding, tapping or
 * editing a reminder opens AddRemindActivity, and any result reloads from the first page.
 */
package com.dorsatra.dzpy.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.alertview.AlertView;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.AddRemindActivity;
import com.dorsatra.dzpy.activity.AnimatedFragment;
import com.dorsatra.dzpy.model.AlarmModel;
import com.dorsatra.dzpy.model.AlarmTime;
import com.dorsatra.dzpy.model.RemindItem;
import com.dorsatra.dzpy.utils.AlarmScheduler;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.widget.AlertViewDialog;
import com.dorsatra.dzpy.widget.OnSwitchChangeListener;
import com.dorsatra.dzpy.widget.OnTitleBarBackListener;
import com.dorsatra.dzpy.widget.SlideSwitch;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.OnLoadMoreListener;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.DeleteCallback;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

public class RemindFragment extends AnimatedFragment {
    SwipeRefreshListView listView;
    RemindAdapter adapter;
    List<RemindItem> remindItems;
    /**
     * Parallel to remindItems; both stay null until the first non-empty page arrives, which
     * getCount treats as zero rows.
     */
    List<AlarmModel> alarmModels;

    int pageSize = 20;
    /**
     * Index of the next page to request; it is reset to 0 on refresh and after AddRemindActivity
     * returns, and advanced only after a non-empty page.
     */
    int page = 0;
    /**
     * Set while a query is running so that refresh and load-more cannot start a second one at the
     * same time.
     */
    boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_remind, null);
        TitleBarView titleBarView = (TitleBarView) rootView.findViewById(R.id.title_bar_layout);
        titleBarView.setTitle("用药提醒");
        titleBarView.setOnLeftClickListener(new OnTitleBarBackListener() {
            @Override
            public void onBackClick() {
                getActivity().finish();
            }
        });
        // Request code 0 is shared by every launch of AddRemindActivity; onActivityResult ignores
        // it and reloads.
        titleBarView.addRightIcon(R.drawable.selector_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AddRemindActivity.class);
                startActivityForResult(intent,0);
            }
        });

        listView = (SwipeRefreshListView) rootView.findViewById(R.id.list_view);
        // Shown when the adapter has no rows, it offers the same add action as the title bar icon.
        View empty = LayoutInflater.from(getActivity()).inflate(R.layout.empty_order, null);
        (empty.findViewById(R.id.btn_create_new_order)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AddRemindActivity.class);
                startActivityForResult(intent,0);
            }
        });
        listView.setEmptyView(empty);

        adapter = new RemindAdapter(this, getActivity());
        listView.setAdapter(adapter);
        listView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AddRemindActivity.class);
                intent.putExtra("data", alarmModels.get(position));
                startActivityForResult(intent,0);
            }
        });

        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts from the first page, while load-more keeps the
                // current page index.
                page = 0;
                loadReminders();
            }
        });
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadReminders();
            }
        });

        loadReminders();

        return rootView;
    }

    void loadReminders() {
        // The spinner is switched on before the guard, so a call made during a running query only
        // shows the indicator and returns.
        listView.setRefreshing(true);
        if (loading) {
            return;
        }
        loading = true;
        ParseQuery<RemindItem> query = new ParseQuery<>("PYDrugReminder");
        query.whereEqualTo("user", ParseUser.getCurrentUser());
        // With pageSize 20 and page 2 the query skips 40 objects and returns at most 20.
        query.setSkip(page * pageSize);
        query.setLimit(pageSize);
        query.findInBackground(new FindCallback<RemindItem>() {
            @Override
            public void done(List<RemindItem> list, ParseException e) {
                listView.setRefreshing(false);
                // The flag is cleared on failure too, and an error changes nothing else, so the
                // next refresh or load-more can retry.
                loading = false;
                if(e == null){
                    // A short page means there is nothing more to load
                    if (list.size() < pageSize) {
                        listView.setNoMoreData();
                    } else {
                        listView.setHasMoreData();
                    }
                    // An empty result leaves both lists, the adapter and page unchanged.
                    if (list.size() > 0) {
                        // The first page removes all local AlarmModel rows before it is converted;
                        // AlarmTime rows stay, as the alarms set use their intent ids.
                        if (page == 0) {
                            remindItems = new ArrayList<RemindItem>();
                            DataSupport.deleteAll(AlarmModel.class);
                            alarmModels = new ArrayList<AlarmModel>();
                        }
                        remindItems.addAll(list);
                        // Both lists are replaced on the first page, extended by later pages and
                        // built in the same order.
                        // Row i of alarmModels belongs to remindItems.get(i), which the delete and
                        // switch handlers rely on.
                        if (page == 0) {
                            adapter.clearItems();
                        }
                        for (RemindItem item:list){
                            alarmModels.add(item.convertAlarmModel());
                        }
                        listView.notifyDataChanged(adapter);

                        adapter.closeAllItems();
                        page++;
                    }

                }

            }
        });
    }

    /**
     * Swipe adapter whose rows reveal edit and delete actions; it reads the fragment's alarmModels
     * and remindItems by position, so it depends on the pairing kept by loadReminders.
     */
    class RemindAdapter extends BaseSwipeAdapter {
        private Context context;
        final RemindFragment fragment;

        public RemindAdapter(RemindFragment fragment, Context context) {
            super();
            this.fragment = fragment;
            this.context = context;
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            // Tells BaseSwipeAdapter which view inside remind_item is the swipe layout.
            return R.id.parent;
        }

        @Override
        public View generateView(final int position,ViewGroup root) {
            // A fresh row is inflated here; fillValues then binds it, looking up its child views
            // through ViewCache.
            return LayoutInflater.from(fragment.getActivity()).inflate(R.layout.remind_item, null);
        }

        @Override
        public void fillValues(final int position, View convertView) {
            final AlarmModel model = alarmModels.get(position);
            TextView title = ViewCache.findCachedView(convertView, R.id.drug_name);
            TextView alarmTime = ViewCache.findCachedView(convertView, R.id.times);
            TextView nextTime = ViewCache.findCachedView(convertView, R.id.next_alarm);
            TextView alarmSchedule = ViewCache.findCachedView(convertView, R.id.alarm_schedule);
            final SlideSwitch slideSwitch = ViewCache.findCachedView(convertView, R.id.switch_1);

            title.setText(model.getTitle());
            // formatTimes also stores the sorted AlarmTime rows on the model, which the delete
            // handler below iterates, so it must run before any delete tap.
            alarmTime.setText(formatTimes(model));
            nextTime.setText(AlarmScheduler.getNextAlarmTimeText(model));
            alarmSchedule.setText(AlarmScheduler.getNextRecurringAlarmText(model));
            TextView edit = ViewCache.findCachedView(convertView, R.id.edit);
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(fragment.getActivity(), AddRemindActivity.class);
                    intent.putExtra("data", model);
                    startActivityForResult(intent,0);
                }
            });
            TextView delete = ViewCache.findCachedView(convertView, R.id.delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertViewDialog("确定删除该条用药提醒?",null,"取消",new String[]{"确定"},null,
                            fragment.getActivity(),AlertView.Style.ActionSheet,new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int index) {
                            // Only index 0, the position of the single 确定 entry, deletes.
                            if (index == 0) {
                                final RemindItem item =  remindItems.get(position);
                                // The Parse object is removed first; local times, scheduled
                                // alarms, both list entries and the AlarmModel row are dropped
                                // only once the server delete succeeds, so a failed delete leaves
                                // everything as it was.
                                item.deleteInBackground(new DeleteCallback() {
                                    @Override
                                    public void done(ParseException e) {
                                        if (e == null) {
                                            for (AlarmTime time : model.getTimes()) {
                                                time.delete();
                                            }
                                            AlarmScheduler.cancelAlarms(fragment.getContext(), model);
                                            fragment.alarmModels.remove(model);
                                            fragment.remindItems.remove(item);
                                            model.delete();
                                            // Setting the adapter again rebuilds every row, so the
                                            // positions captured by the remaining rows' handlers
                                            // match the shortened lists.
                                            fragment.listView.setAdapter(fragment.adapter);
                                            fragment.adapter.closeAllItems();
                                        }
                                    }
                                });

                            }
                        }
                    }).show();
                }
            });
            convertView.findViewById(R.id.bottom_wrapper).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(fragment.getActivity(), AddRemindActivity.class);
                    intent.putExtra("data", model);
                    startActivityForResult(intent,0);
                }
            });

            slideSwitch.setSlideListener(new OnSwitchChangeListener() {
                @Override
                public void onSwitchOn() {
                    ContentValues values = new ContentValues();
                    values.put("enable", true);
                    // The local row is matched by aid, then the in-memory model is updated so
                    // later binds show the new state, and alarms are scheduled from it.
                    DataSupport.updateAll(AlarmModel.class, values, "aid = ?", model.getAid());
                    model.setEnable(true);
                    AlarmScheduler.scheduleAlarms(fragment.getContext(), model);
                    if (remindItems != null && remindItems.get(position) != null) {
                        RemindItem item = remindItems.get(position);
                        item.setNotify(true);
                        // saveEventually queues the change, so the server copy is updated when a
                        // connection is available.
                        item.saveEventually();
                    }
                }

                @Override
                public void onSwitchOff() {
                    ContentValues values = new ContentValues();
                    values.put("enable",false);
                    DataSupport.updateAll(AlarmModel.class, values, "aid = ?", model.getAid());
                    model.setEnable(false);
                    AlarmScheduler.cancelAlarms(fragment.getContext(), model);
                    if (remindItems != null && remindItems.get(position) != null) {
                        RemindItem item = remindItems.get(position);
                        item.setNotify(false);
                        item.saveEventually();
                    }
                }
            });
            // The switch shows the enable flag held by the model, which the handlers above keep in
            // step with the database.
            if(model.isEnable()){
                slideSwitch.setState(true);
            } else {
                slideSwitch.setState(false);
            }
        }

        @Override
        public int getCount() {
            // Zero before the first page loads, while alarmModels is still null.
            return alarmModels != null ? alarmModels.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions; getItem returns null, so row data is read from alarmModels by
            // position instead.
            return position;
        }

        /**
         * Empties the fragment's alarmModels in place; loadReminders calls it only for the first
         * page.
         */
        public void clearItems() {
            fragment.alarmModels.clear();
        }
    }

    /**
     * Loads the model's times whose alarmmodel_id equals its aid, sorted. Builds the model's period
     * followed by the times joined with commas. For 每周 and times A and B the result is "每周A,B".
     */
    private String formatTimes(AlarmModel model) {
        List<AlarmTime> times = DataSupport.where("alarmmodel_id = ?", "" + model.getAid()).find(AlarmTime.class);
        // Sorting uses AlarmTime's natural ordering, so the times appear in that order in the text
        // and in the model.
        Collections.sort(times);
        model.setTimes(times);
        StringBuffer sb = new StringBuffer();
        sb.append(model.getRecycle());
        for (AlarmTime time:times) {
            sb.append(time.toString() + ",");
        }
        // drop the trailing separator
        if (!times.isEmpty()) {
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request or result code triggers a reload from the first page, after swiped-open rows
        // are closed.
        page = 0;
        adapter.closeAllItems();
        loadReminders();
    }
}
