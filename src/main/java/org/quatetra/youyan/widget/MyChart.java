/*
 * Draws a horizontally scrolling bar chart of a generic list and lets the user pick one entry by
 * scrolling it into the centre slot. refreshChart sizes the scroll view to exactly Itemcount equal
 * slots, fills ll_chart with padding blanks and one ChartItemView per entry, and installs a touch
 * listener. After the finger lifts, that listener polls the scroll position until it settles,
 * snaps to the nearest slot and reports the entry to the listener. list, itemWidth and
 * selectedIndex are shared by refreshChart, the touch listener and moveToLast, so call setList
 * before refreshChart, and call moveToLast only after it.
 */
package org.quatetra.youyan.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.widget.interfaces.OnSelected;

public class MyChart<T> extends RelativeLayout {
    @Bind(R.id.hs_container)
    public HorizontalScrollView hs_container;
    @Bind(R.id.ll_chart)
    public LinearLayout ll_chart;
    @Bind(R.id.rl_main_container)
    public RelativeLayout rl_main_container;

    /**
     * Blank slots on each side of the centre; with 4 on each side, even the first and last entries
     * can be scrolled into the centre slot.
     */
    public static int ItemHalfCount = 4;
    /**
     * Computed once when the class loads: 4 * 2 + 1 = 9 visible slots. It does not follow later
     * changes to ItemHalfCount.
     */
    public static int Itemcount = ItemHalfCount * 2 + 1;
    public int itemWidth = 0;
    /**
     * Index into list of the entry shown as selected; its view in ll_chart is child selectedIndex
     * + ItemHalfCount.
     */
    public int selectedIndex = 0;
    public int eventScrollX = 0;


    private View view;
    private Context context;
    private List<T> list = new ArrayList<>();

    public List<T> getList() {
        return list;
    }

    /**
     * Stores the reference as given; nothing is redrawn until refreshChart runs.
     */
    public void setList(List<T> list) {
        this.list = list;
    }

    public OnSelected<T> getListener() {
        return listener;
    }

    public void setListener(OnSelected<T> listener) {
        this.listener = listener;
    }

    public OnSelected<T> listener;

    public MyChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public MyChart(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public void initLayout() {
        // Passing this with attachToRoot true makes the layout's views children of MyChart itself,
        // so ButterKnife can find them here.
        view = LayoutInflater.from(context).inflate(R.layout.view_my_chart, this, true);
        ButterKnife.bind(this, view);
    }

    /**
     * Child order in ll_chart is ItemHalfCount blanks, then the items (or one blank when the list
     * is empty), then ItemHalfCount blanks. So list index i is always child i + ItemHalfCount.
     * Each call removes earlier children before adding new ones.
     */
    public void refreshChart() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Each slot gets an equal integer share of the display width. For example, 1080 px / 9
        // gives 120 px; 1000 px gives 111 px, which leaves offsetwidth at 1 px.
        itemWidth = width / Itemcount;
        int offsetwidth = width - itemWidth * Itemcount;

        // The scroll view is exactly nine slots wide and centred, so any leftover pixels are split
        // on either side of it.
        RelativeLayout.LayoutParams scrollViewLP = new RelativeLayout.LayoutParams(
                itemWidth * Itemcount, RelativeLayout.LayoutParams.MATCH_PARENT);
        scrollViewLP.addRule(RelativeLayout.CENTER_IN_PARENT);
        hs_container.setLayoutParams(scrollViewLP);

        //1.0加载左侧空白View
        ll_chart.removeAllViews();
        // Reset to the first entry because every child is rebuilt below.
        selectedIndex = 0;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < ItemHalfCount; i++) {
            ChartItemView emptyItemView = new ChartItemView(context);
            emptyItemView.setLayoutParams(layoutParams);
            emptyItemView.redrawView();
            ll_chart.addView(emptyItemView);
        }
        //2.0根据list 最大值为分母
        float maxValue = 0;
        // maxValue stays 0 for an empty list or when no value is positive.
        for (int i = 0; i < list.size(); i++) {
            float v = getValue(list.get(i));
            if (v > maxValue) {
                maxValue = v;
            }
        }
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                T chartItem = list.get(i);
                ChartItemView itemView = new ChartItemView(context);
                itemView.setLayoutParams(layoutParams);
                itemView.setLabelShowText(getShowLabel(chartItem));
                // Bar heights are relative to the largest value: values 2, 5 and 10 give weights
                // 0.2, 0.5 and 1.0. A maximum of 0 gives weight 0 instead of dividing by zero.
                itemView.setWeight(maxValue > 0 ? getValue(chartItem) / maxValue : 0);
                itemView.setValue(getValue(chartItem));
                itemView.redrawView();
                ll_chart.addView(itemView);
            }
        } else {
            // A single blank keeps the centre slot filled when there is nothing to show, and a
            // toast tells the user there is no record.
            ChartItemView itemView = new ChartItemView(context);
            itemView.setLayoutParams(layoutParams);
            itemView.redrawView();
            ll_chart.addView(itemView);
            MyToast.show(context, ResourceHelper.getString(R.string.no_record));
        }
        //3.0加载右侧空白View
        for (int i = 0; i < ItemHalfCount; i++) {
            ChartItemView emptyItemView = new ChartItemView(context);
            emptyItemView.setLayoutParams(layoutParams);
            emptyItemView.redrawView();
            ll_chart.addView(emptyItemView);
        }

        // The selection listener is only installed when there are entries, because handleStop
        // reads list.get(selectedIndex).
        if (list.size() > 0) {
            hs_container.setOnTouchListener(new OnTouchListener() {
                private int lastX = 0;
                private int touchEventId = -9983761;
                // The view may still be flinging after the finger lifts. This handler samples
                // getScrollX every 5 ms and treats two equal samples in a row as the end of the
                // scroll.
                Handler scroollhandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        View scrollView = (View) msg.obj;

                        if (msg.what == touchEventId) {
                            if (lastX == scrollView.getScrollX()) {
                                //停止滑动，需要处理
                                handleStop(scrollView);
                            } else {
                                scroollhandler.sendMessageDelayed(scroollhandler.obtainMessage(touchEventId, scrollView), 5);
                                lastX = scrollView.getScrollX();
                            }
                        }
                    }
                };

                private void handleStop(Object scrollView) {
                    int scrollX = hs_container.getScrollX();
                    int itemIndex = scrollX / itemWidth;
                    // Rounds scrollX / itemWidth to the nearest slot, with an exact half rounding
                    // down. At itemWidth 120, scrollX 50 gives f = -0.08 and slot 0; 100 gives
                    // 0.33 and slot 1; 200 gives 1.17 and slot 2.
                    float f = (float) scrollX / itemWidth - 0.5F;
                    int value = 0;
                    if (f <= 0) {
                        value = 0;
                    } else {
                        value = (int) f + 1;
                    }

                    // Scrolling by value slots moves child value + ItemHalfCount, which is list
                    // entry value, into the centre slot.
                    hs_container.smoothScrollTo(value * itemWidth, 0);
                    // The old selection is reset before selectedIndex is overwritten, so that only
                    // one item shows the selected status.
                    ChartItemView removeItemView = (ChartItemView) ll_chart.getChildAt(selectedIndex + ItemHalfCount);
                    removeItemView.setStatus(ChartItemView.StatusNormal);
                    removeItemView.refreshStatus();
                    selectedIndex = value;
                    ChartItemView newitemView = (ChartItemView) ll_chart.getChildAt(selectedIndex + ItemHalfCount);
                    newitemView.setStatus(ChartItemView.StatusSelected);
                    newitemView.refreshStatus();

                    // The listener is told only after the visual state has changed; if no listener
                    // is set, the notification is skipped.
                    T t = list.get(selectedIndex);
                    if (listener != null) {
                        listener.onSelect(t);
                    }
                }

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        //滚动ing
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        //停止了
                        scroollhandler.sendMessageDelayed(scroollhandler.obtainMessage(touchEventId, hs_container), 1);
                    }
                    // Returning false lets HorizontalScrollView handle the touch itself, so
                    // scrolling and flinging still work; this listener only watches for ACTION_UP.
                    return false;
                }
            });
        }
    }

    /**
     * Selects the last entry, notifies the listener and scrolls that entry into the centre slot.
     * With 5 entries and 120 px slots, it scrolls to 480. The children must already exist from
     * refreshChart, and an empty list changes nothing.
     */
    public void moveToLast() {
        if (list.size() > 0) {
            selectedIndex = list.size() - 1;
            T t = list.get(selectedIndex);
            if (listener != null) {
                listener.onSelect(t);
            }
            ChartItemView newitemView = (ChartItemView) ll_chart.getChildAt(selectedIndex + ItemHalfCount);
            newitemView.setStatus(ChartItemView.StatusSelected);
            newitemView.refreshStatus();
            hs_container.scrollTo((list.size() - 1) * itemWidth, 0);
        }

    }


    /**
     * Returns 0 for every entry, which makes maxValue 0 and every weight 0, so bar heights appear
     * only when this is overridden.
     */
    public float getValue(T t) {
        return 0;
    }

    /**
     * Gives each ChartItemView its label text; overriding it supplies a label per entry.
     */
    public String getShowLabel(T t) {
        return "";
    }
}
