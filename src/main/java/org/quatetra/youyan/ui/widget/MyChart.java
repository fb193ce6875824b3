/*
 * Draws a horizontally scrolling bar chart of list items, one fixed-width ChartItemView per item,
 * with ItemHalfCount empty views padded at each end so any item can scroll to the centre slot.
 * refreshChart rebuilds everything from list, using getValue and getShowLabel to size and label
 * the bars. It also attaches a touch listener: after the finger lifts, the listener polls the
 * scroll position until it stops, snaps to the nearest item and marks that item selected.
 * refreshChart, the snap handler and moveToLast all share selectedIndex, whose list item sits at
 * child selectedIndex + ItemHalfCount in ll_chart. Call setList and then refreshChart before
 * moveToLast.
 */
package org.quatetra.youyan.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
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
import org.quatetra.youyan.i.AppUtils;
import org.quatetra.youyan.widget.interfaces.OnSelected;

/**
 * chart图标，包含两端空视图
 */
public class MyChart<T> extends RelativeLayout {

    private View view;
    private Context context;
    @Bind(R.id.ll_chart)
    public LinearLayout ll_chart;
    @Bind(R.id.hs_container)
    public HorizontalScrollView hs_container;
    @Bind(R.id.rl_main_container)
    public RelativeLayout rl_main_container;
    /**
     * item左右两端半个数量
     */
    public static int ItemHalfCount = 4;
    /**
     * item总数
     */
    public static int Itemcount = ItemHalfCount * 2 + 1;
    /**
     * item宽度
     */
    public int itemWidth = 0;
    /**
     * 选中项目下表，起始以0计数
     */
    public int selectedIndex = 0;
    /**
     * 临时，x偏移
     */
    public int eventScrollX = 0;
    /**
     * 数据集
     */
    List<T> list = new ArrayList<T>();
    /**
     * 选择监听
     */
    public OnSelected<T> listener;


    public MyChart(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public MyChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Only stores the reference; the chart shows nothing new until refreshChart runs again.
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

    /**
     * 初始化布局
     */
    public void initLayout() {
        view = LayoutInflater.from(context).inflate(R.layout.layout_my_chart, this, true);
        ButterKnife.bind(this, view);
    }

    /**
     * refreshChart calls this once per item for the bar label. As written, it returns an empty
     * string for every item.
     */
    public String getShowLabel(T obj) {

        return "";
    }

    /**
     * Supplies each item's bar value. As written, it returns 0, which makes orgMaxValue 0 and
     * every weight 0.
     */
    public float getValue(T obj) {

        return 0;
    }

    /**
     * 刷新chart
     */
    public void refreshChart() {
        //获取屏幕宽度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        int screenWidth = d.getWidth();

        // With Itemcount 9, a 1080-pixel screen gives itemWidth 120. The scroller is then sized to
        // 9 × 120 = 1080 and centred, so the unused remainder from the integer division is split
        // evenly on both sides.
        itemWidth = screenWidth / Itemcount;
        int margin = screenWidth - itemWidth * Itemcount;
        //重置hs_container布局参数
        RelativeLayout.LayoutParams hs_params = new RelativeLayout.LayoutParams(itemWidth * Itemcount, ViewGroup.LayoutParams.MATCH_PARENT);
        hs_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        hs_container.setLayoutParams(hs_params);


        //item布局参数
        ViewGroup.LayoutParams chartItemViewParams = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        // Removing all old children keeps the child layout fixed: padding items first, then list
        // items, then padding items.
        ll_chart.removeAllViews();
        // Selection restarts at the first list item after each rebuild.
        selectedIndex = 0;
        //循环刷新起始空元素
        for (int i = 0; i < ItemHalfCount; i++) {
            // Old children are removed above, so child i + ItemHalfCount holds list item i.
            ChartItemView cv_item = new ChartItemView(this.context);
            cv_item.setLayoutParams(chartItemViewParams);
            cv_item.redrawView();
            ll_chart.addView(cv_item);
        }

        //获取绝对最大值
        float orgMaxValue = 0;
        // Finds the largest value, counting only positives since the start is 0. It is the scale
        // for the bar weights.
        for (int i = 0; i < list.size(); i++) {
            float value = getValue(list.get(i));
            if (value > orgMaxValue) {
                orgMaxValue = value;
            }
        }

        //循环加入内容
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                T item = list.get(i);
                ChartItemView cv_item = new ChartItemView(this.context);
                cv_item.setLayoutParams(chartItemViewParams);
                cv_item.setLabelShowText(this.getShowLabel(item));
                // Each bar's weight is its share of the largest value. For example, values 2, 5
                // and 10 give weights 0.2, 0.5 and 1.0. If no value is above 0, every weight is 0,
                // which avoids dividing by zero.
                float weight = orgMaxValue > 0 ? this.getValue(item) / orgMaxValue : 0;
                cv_item.setWeight(weight);
                cv_item.setValue(this.getValue(item));
                cv_item.redrawView();
                ll_chart.addView(cv_item);
            }
        } else {
            //空元素
            ChartItemView cv_item = new ChartItemView(this.context);
            // With an empty list, one blank item takes the centre slot so the row still spans 9
            // items.
            cv_item.setLayoutParams(chartItemViewParams);
            cv_item.redrawView();
            ll_chart.addView(cv_item);

            AppUtils.showToast("暂无记录", context);
        }

        //循环加入结尾空元素
        for (int i = 0; i < ItemHalfCount; i++) {
            ChartItemView cv_item = new ChartItemView(this.context);
            cv_item.setLayoutParams(chartItemViewParams);
            cv_item.redrawView();
            ll_chart.addView(cv_item);
        }
        // The snapping listener is attached only when there are items to select, because
        // handleStop reads list.get(selectedIndex).
        if (list.size() > 0) {
            hs_container.setOnTouchListener(new View.OnTouchListener() {
                // Holds the scroll position from the previous poll; scrolling counts as stopped
                // when two polls match.
                int lastX = 0;
                final int touchEventId = -9983761;
                // A no-argument Handler runs on the Looper of the thread that builds the chart, so
                // the polling callbacks can touch the views.
                Handler scrollHandler = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        View scroller = (View) msg.obj;
                        if (msg.what == touchEventId) {
                            // A fling keeps the view moving after ACTION_UP, so the handler
                            // re-posts itself every 5 ms until scrollX stops changing.
                            if (lastX == scroller.getScrollX()) {
                                //滚动已停止
                                handleStop(scroller);
                            } else {
                                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(touchEventId, scroller), 5);
                                lastX = scroller.getScrollX();
                            }
                        }
                    }
                };

                // Snaps to the nearest item. The leftmost visible child is padding or an earlier
                // item, so scrollX / itemWidth counts how many items lie left of centre.
                final void handleStop(Object scroller) {
                    //校准中心
                    int scrollerLeft = hs_container.getScrollX();
                    int level = scrollerLeft / itemWidth;
                    // With itemWidth 120: scrollX 170 gives 1.42 − 0.5 = 0.92, so mod is 1 and the
                    // target is 120. scrollX 190 gives 1.08, so mod is 2 and the target is 240.
                    // scrollX 40 gives a negative value, so mod is 0.
                    float less = (float) scrollerLeft / (float) itemWidth - 0.5f;
                    int mod = 0;
                    if (less <= 0) {
                        mod = 0;
                    } else {
                        int p = (int) less;
                        mod = p + 1;
                    }
                    // Scrolling by mod × itemWidth places child mod + ItemHalfCount in the middle
                    // of the 9 visible slots.
                    int targetLeft = mod * itemWidth;
                    hs_container.smoothScrollTo(targetLeft, 0);

                    //重置前先选项状态
                    ChartItemView view_before_selected = (ChartItemView) ll_chart.getChildAt(selectedIndex + ItemHalfCount);
                    // The old selection is drawn as normal before the new one is highlighted, so
                    // only one item shows as selected.
                    view_before_selected.setStatus(ChartItemView.StatusNormal);
                    view_before_selected.refreshStatus();
                    //更新当前选项状态
                    selectedIndex = mod;


                    ChartItemView now_selected = (ChartItemView) ll_chart.getChildAt(selectedIndex + ItemHalfCount);
                    now_selected.setStatus(ChartItemView.StatusSelected);
                    now_selected.refreshStatus();


                    // The maximum scroll is (list.size() + 8 − 9) × itemWidth, so mod never
                    // exceeds list.size() − 1 and this index stays in range.
                    T selectedItem = list.get(selectedIndex);
                    //执行选择监听
                    if (listener != null) {
                        listener.onSelect(selectedItem);
                    }
                }

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        //判断手指抬起
                        scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(touchEventId, hs_container), 1);
                    }
                    // Returning false lets the HorizontalScrollView still handle the drag and
                    // fling itself; this listener only watches.
                    return false;
                }
            });
        }
    }

    /**
     * 移动到最后
     */
    public void moveToLast() {
        // Needs refreshChart to have run first so the item views exist. The previously selected
        // view is reset to normal.
        if (list.size() > 0) {

            ChartItemView view_before_selected = (ChartItemView) ll_chart.getChildAt(selectedIndex + ItemHalfCount);
            view_before_selected.setStatus(ChartItemView.StatusNormal);
            view_before_selected.refreshStatus();
            // The final scrollTo goes to the maximum scroll offset, which centres the last item
            // without the snap handler running.
            selectedIndex = list.size() - 1;
            //回调选择
            T selectedItem = list.get(selectedIndex);
            //执行选择监听
            if (listener != null) {
                listener.onSelect(selectedItem);
            }

            //updateStatus IncludeItem
            ChartItemView now_selected = (ChartItemView) ll_chart.getChildAt(selectedIndex + ItemHalfCount);
            now_selected.setStatus(ChartItemView.StatusSelected);
            now_selected.refreshStatus();
            //最后一项
            hs_container.scrollTo(itemWidth * (list.size() - 1), 0);
        }
    }
}
