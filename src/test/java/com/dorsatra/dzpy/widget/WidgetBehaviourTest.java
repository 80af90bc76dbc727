package com.dorsatra.dzpy.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorsatra.dzpy.widget.autoviewpager.AutoScrollViewPager;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.dorsatra.dzpy.widget.wheel.LoopView;
import com.dorsatra.dzpy.widget.wheel.OnWheelSelectListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The custom widgets do what their callers count on: the list asks for the next page at its end
 * (and stops after the last page), the wheel reports the row it comes to rest on, the switch
 * reports a user's flip (and not a state set in code), the banner pager turns its pages by itself
 * and loops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WidgetBehaviourTest {

    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    private void show(View view, int width, int height) {
        root.addView(view, new FrameLayout.LayoutParams(width, height));
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        idle(0);
    }

    private void relayout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        idle(0);
    }

    /**
     * Lets ms pass on the main looper, drawing a frame every 16 ms as a screen would (the window
     * here has no surface, so nothing draws by itself, and scrollers advance as views draw).
     */
    private void idle(long ms) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 2000, Bitmap.Config.ARGB_8888));
        long passed = 0;
        do {
            long step = Math.min(16, ms - passed);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            root.draw(canvas);
            passed += step;
        } while (passed < ms);
    }

    private static List<String> rows(int from, int count) {
        List<String> rows = new ArrayList<String>();
        for (int i = from; i < from + count; i++) {
            rows.add("row " + i);
        }
        return rows;
    }

    @Test
    public void listAsksForMoreAtItsEndUntilTheLastPage() {
        SwipeRefreshListView list = new SwipeRefreshListView(activity);
        final int[] loads = {0};
        list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_1, rows(0, 3));
        list.setAdapter(adapter);
        show(list, 480, 2000);

        // All three rows fit on the screen, so the end is in view at once.
        assertEquals(1, loads[0]);
        relayout(list);
        assertEquals("the same end asks only once", 1, loads[0]);

        adapter.addAll(rows(3, 3));
        list.setHasMoreData();
        list.notifyDataChanged(adapter);
        relayout(list);
        assertEquals(2, loads[0]);

        adapter.addAll(rows(6, 2));
        list.setNoMoreData();
        list.notifyDataChanged(adapter);
        relayout(list);
        assertEquals("no page is asked for after the last one", 2, loads[0]);
        assertEquals(8, list.getListView().getAdapter().getCount() - list.getListView().getFooterViewsCount());
    }

    @Test
    public void pullingTheListDownCallsTheRefreshListener() {
        SwipeRefreshListView list = new SwipeRefreshListView(activity);
        final int[] refreshes = {0};
        list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }
        });
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows(0, 3)));
        show(list, 480, 2000);

        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
        float y = 100;
        for (int i = 1; i <= 30; i++) {
            y = 100 + i * 30;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 200, y, 0));
        idle(1000);

        assertEquals(1, refreshes[0]);
        assertTrue(list.isRefreshing());
        list.setRefreshing(false);
        assertFalse(list.isRefreshing());
    }

    @Test
    public void wheelReportsTheRowItComesToRestOn() {
        LoopView wheel = new LoopView(activity);
        wheel.setItems(new ArrayList<String>(rows(0, 60)));
        wheel.setInitPosition(10);
        final List<Integer> reported = new ArrayList<Integer>();
        wheel.setListener(new OnWheelSelectListener() {
            @Override
            public void onItemSelected(int index) {
                reported.add(index);
            }
        });
        show(wheel, 300, 600);
        assertEquals(10, wheel.getSelectedItem());

        // A slow drag upward by a little more than three rows.
        float rowHeight = 16 * activity.getResources().getDisplayMetrics().scaledDensity * 2.2f;
        long t = SystemClock.uptimeMillis();
        float y = 300;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, y, 0));
        for (int i = 1; i <= 20; i++) {
            y = 300 - rowHeight * 3.2f * i / 20;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 150, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2200, MotionEvent.ACTION_UP, 150, y, 0));
        idle(1000);

        assertEquals(13, wheel.getSelectedItem());
        assertEquals(Integer.valueOf(13), reported.get(reported.size() - 1));

        // Fewer items: the selection stays within them.
        wheel.setItems(new ArrayList<String>(rows(0, 5)));
        assertEquals(4, wheel.getSelectedItem());
    }

    @Test
    public void switchReportsAUsersFlipButNotAStateSetInCode() {
        SlideSwitch slideSwitch = new SlideSwitch(activity);
        final List<String> heard = new ArrayList<String>();
        slideSwitch.setSlideListener(new OnSwitchChangeListener() {
            @Override
            public void onSwitchOn() {
                heard.add("on");
            }

            @Override
            public void onSwitchOff() {
                heard.add("off");
            }
        });
        show(slideSwitch, 100, 56);

        slideSwitch.setState(false);
        assertFalse(slideSwitch.getState());
        assertTrue(heard.isEmpty());

        long t = SystemClock.uptimeMillis();
        slideSwitch.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        slideSwitch.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        idle(1000);

        assertTrue(slideSwitch.getState());
        assertEquals(1, heard.size());
        assertEquals("on", heard.get(0));
    }

    @Test
    public void bannerPagerTurnsItsPagesByItselfAndLoops() {
        AutoScrollViewPager pager = new AutoScrollViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText("page " + position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        show(pager, 480, 200);
        assertEquals(3, pager.getCount());
        assertEquals(0, pager.getCurrentItem());

        long start = SystemClock.uptimeMillis();
        pager.startAutoScroll(1000);
        idle(900);
        assertEquals("no turn before the interval", 0, pager.getCurrentItem());

        // Pages seen while the clock runs on: each turn comes after the interval, and after the
        // last page comes the first again.
        List<Integer> seen = new ArrayList<Integer>();
        seen.add(pager.getCurrentItem());
        long firstTurn = -1;
        while (seen.size() < 5 && SystemClock.uptimeMillis() - start < 10000) {
            idle(20);
            int current = pager.getCurrentItem();
            if (current != seen.get(seen.size() - 1)) {
                if (firstTurn < 0) {
                    firstTurn = SystemClock.uptimeMillis() - start;
                }
                seen.add(current);
            }
        }
        assertTrue("first turn after " + firstTurn + " ms", firstTurn >= 1000);
        assertEquals("[0, 1, 2, 0, 1]", seen.toString());
        idle(600);
        // The loop went on from the wrapper's real pages, not from a copy.
        assertEquals(2, pager.getCurrentItemOfWrapper());
    }
}
