/*
 * Turns a horizontal RecyclerView into a picker that centres one item. onScrolled adds each dx to
 * mScrollX, finds the item spanning the view's centre line, enlarges that item's ScaleControl view
 * and resets the previous one. It also stores in reboundDistance how far that item's centre lies
 * from the centre line. When scrolling goes idle, that distance is replayed as timed scrollBy
 * steps and the listener is told the selection. setCurrentItem uses the same width model to jump
 * to an item.
 */
package org.quatetra.youyan.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import org.quatetra.youyan.R;

/**
 * 类似于日历的recyclerView
 */
public class PlanRecyclerView extends RecyclerView {

    private int target_view_width_common = 1;//内部元素宽度
    private boolean flag;
    private int crv_width_half;//该recyclerView一半的宽度
    private int position;
    private int mScrollX;
    private int REBOUND_FLAG = Integer.MAX_VALUE;
    /**
     * Example: a 1000 px view with 200 px items gives 400, so item 1 spans 400 to 600 and is
     * centred at offset 0.
     */
    private int first_item_width;//第一个元素宽度
    /**
     * Signed distance from the centre line to the centred item's centre, in scrollBy direction;
     * set in onScrolled and used on the next idle.
     */
    private float reboundDistance;//反弹距离
    private final int REBOUND_DURARION = 250;//反弹时间
    private final int REBOUND_INTERMISSION = 25;
    /**
     * The idle callback sends the first message with curCount at 1, so at most ten scrollBy steps
     * run, 25 ms apart.
     */
    private final int times = 10;//反弹需要耗时的重复次数
    /**
     * Rounding per step means ten steps can miss reboundDistance by up to 5 px.
     */
    private int perReboundDurationDis;//每次反弹需要移动的距离
    private int curCount;//当前处于第几次反弹
    private ScaleControl preScaleControlView;

    public PlanRecyclerView(Context context) {
        this(context, null);
    }

    public PlanRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlanRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // All centring logic lives in this listener; it casts the adapter to RecyclerViewAdaptr,
        // so the adapter must extend it.
        this.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //滚动结束，进行复位
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //反弹，使position位于中间
                    curCount = 0;
                    perReboundDurationDis = Math.round(reboundDistance / times);
                    sendReboundMsg();
                    // Reports position minus one, and only when the adapter holds more than three
                    // items.
                    if (listener != null && getAdapter().getItemCount() > 3) {
                        listener.onItemSelect(position - 1);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mScrollX += dx;
                // Measured width is 0 before layout, so widths are cached on the first scroll
                // event and never re-read, even after a resize.
                if (!flag) {
                    crv_width_half = getMeasuredWidth() / 2;
                    target_view_width_common = RecyclerViewAdaptr.class.cast(getAdapter()).getItem_width_px();
                    first_item_width = (getMeasuredWidth() - target_view_width_common) / 2;
                    flag = true;
                }
                int cur_x = mScrollX + crv_width_half;
                //位于第几个元素
                int length = 0;
                int adapterCount = getAdapter().getItemCount();
                position = 0;//初始化
                // Walks item right edges until one reaches cur_x. Example: 1000 px view, 200 px
                // items, mScrollX 50 gives cur_x 550 and edges 400 then 600, so position 1. If no
                // edge reaches it, position stays 0.
                for (int i = 0; i < adapterCount; i++) {
                    if (i == 0) {
                        length += first_item_width;
                    } else {
                        length += target_view_width_common;
                    }
                    if (length >= cur_x) {
                        position = i;
                        break;
                    }
                }
                //获取控制视图
                int childCount = getChildCount();
                ScaleControl scaleTv = null;
                // Each child must hold a view with id planView implementing ScaleControl; if the
                // centred item is not attached, nothing is rescaled.
                for (int i = 0; i < childCount; i++) {
                    View child = recyclerView.getChildAt(i);
                    ScaleControl view = (ScaleControl) child.findViewById(R.id.planView);
                    if (view.getNum() == position) {
                        scaleTv = view;
                        break;
                    }
                }
                if (scaleTv != null) {
                    int pos = length - target_view_width_common;
                    //该元素移动的距离
                    int delta_x = cur_x - pos;
                    int per_delta_x;
                    //大于一半的宽度
                    if (delta_x > target_view_width_common / 2) {
                        per_delta_x = target_view_width_common - delta_x;
                        reboundDistance = (per_delta_x - target_view_width_common / 2);
                    } else {
                        per_delta_x = delta_x;
                        reboundDistance = (target_view_width_common / 2 - per_delta_x);
                    }
                    float perscent = per_delta_x * 2 / (float) target_view_width_common;
                    if (preScaleControlView != null) {
                        preScaleControlView.setCurScalePrcent(0);
                        preScaleControlView.setPivotFlag(false);
                    }
                    scaleTv.setCurScalePrcent(perscent);
                    scaleTv.setPivotFlag(true);
                    preScaleControlView = scaleTv;
                }
            }
        });
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The scrollBy below also runs onScrolled, so scaling follows each rebound step.
            if (curCount > times || msg.arg1 != REBOUND_FLAG) {
                return;
            }
            PlanRecyclerView.this.scrollBy(perReboundDurationDis, 0);
            sendReboundMsg();
        }
    };

    private void sendReboundMsg() {
        Message msg = Message.obtain();
        msg.arg1 = REBOUND_FLAG;
        handler.sendMessageDelayed(msg, REBOUND_INTERMISSION);
        curCount++;
    }

    /**
     * Subclasses give the item width in pixels and override the defaults, which return a null
     * holder and zero items.
     */
    public static abstract class RecyclerViewAdaptr extends Adapter {

        public abstract int getItem_width_px();

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 0;
        }
    }

    /**
     * perscent runs from 0 at an item's edge to 1 when centred; getNum must return the item's
     * adapter index.
     */
    public interface ScaleControl {
        void setCurScalePrcent(float perscent);

        void setPivotFlag(boolean pivotFlag);

        int getNum();

    }

    private onItemSelectListener listener;

    public void setOnItemSelectListener(onItemSelectListener l) {
        listener = l;
    }

    public interface onItemSelectListener {
        void onItemSelect(int selectedView);
    }

    public int getCurrentPosition() {
        return position;
    }

    /**
     * Accepts position below getItemCount(). It uses the cached widths, which before the
     * first onScrolled are 0 for item 0 and 1 for the others.
     */
    public void setCurrentItem(int position) {
        // Example with 1000 px view and 200 px items at mScrollX 0: position 3 gives length 1000
        // and delta 1000 - 500 - 100 = 400, putting the centre line at 900, item 3's middle.
        if (position < getAdapter().getItemCount()) {
            int length = 0;
            for (int i = 0; i <= position; i++) {
                if (i == 0) {
                    length += first_item_width;
                } else {
                    length += target_view_width_common;
                }
            }
            int delta = length - (mScrollX + crv_width_half) - target_view_width_common / 2;
            scrollBy(delta, 0);
            // scrollBy may already have recomputed position through onScrolled; this line
            // overwrites it.
            this.position = position;
        }
    }
}
