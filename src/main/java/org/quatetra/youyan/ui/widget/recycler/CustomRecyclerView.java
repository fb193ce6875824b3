/*
 * Horizontal list that keeps one item centered and scaled. Each onScrolled works out the content
 * offset from the first visible child, picks the item whose span holds the view center, scales
 * that item's CustomCircleAndNum by how near it is to centered, and stores the distance left to
 * center it exactly. When scrolling goes idle, that distance is played out by handler messages
 * calling scrollBy every 25 ms, and the listener is told the centered position.
 */
package org.quatetra.youyan.ui.widget.recycler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import org.quatetra.youyan.R;
import org.quatetra.youyan.adapter.NumberItemAdapter;
import org.quatetra.youyan.ui.widget.CustomCircleAndNum;

public class CustomRecyclerView extends RecyclerView {
    int mScrollX;//scroll总距离（像素）
    int crv_width_half;//自定义recyclerview宽度的一半
    boolean flag;//第一次滑动标志，仅用于第一次设置crv_width_half、target_view_width_common和first_item_width

    int target_item_num;//距离居中位置最近的view所在item的位置
    int target_view_width_common;//每个item的宽度（像素）
    int first_item_width;//下标为0的封面图一半的宽度（像素），用于计算居中对齐

    CustomCircleAndNum pre;//保存当前或最近一个缩放对象，用来解决快速滑动情况下的动画表现问题
    /**
     * Signed: positive moves toward later items, negative back; recomputed by every onScrolled.
     */
    float reboundDistance;//回弹总距离（像素）
    int perReboundDurationDis;//每一次回弹所需移动的距离（像素）


    private final int REBOUND_DURARION = 250;// 回弹总时间
    private final int REBOUND_INTERMISSION = 25; //每一次运动所用时间
    /**
     * 250 / 25 gives 10 steps.
     */
    private final int times = REBOUND_DURARION / REBOUND_INTERMISSION; //运动总次数
    int curCount;//当前运动次数
    int REBOUND_FLAG = Integer.MAX_VALUE;


    onItemClickListener listener;
    public interface onItemClickListener{void onItemClick(int target);}
    public void setOnItemClickListener(onItemClickListener listener) {this.listener = listener;}

    public CustomRecyclerView(Context context) {
        this(context,null);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs , 0);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //滚动停止的回调
                    curCount = 0;
                    // Ten 25 ms steps run: 37 px rounds to 4 per step, and the last step covers
                    // whatever distance remains.
                    perReboundDurationDis = Math.round(reboundDistance / times);//计算每次回弹距离
                    // The first tick arrives 25 ms later with curCount already 1.
                    sendReboundMsg();
                    //通知选中的item
                    if (listener != null) {
                        listener.onItemClick(target_item_num);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (!flag) {
                    crv_width_half = CustomRecyclerView.this.getMeasuredWidth() / 2;//获取控件宽度的一半
                    target_view_width_common = NumberItemAdapter.class.cast(getAdapter()).getItemWidth();//获取item宽度
                    // Item 0 takes half the leftover width so that item 1 is centered at offset 0:
                    // a 1080 px view and 200 px items give 440.
                    first_item_width = (CustomRecyclerView.this.getMeasuredWidth() - target_view_width_common) / 2;
                    flag = true;
                }
                // The offset is read from the first item shown (item 0 is first_item_width wide, the
                // rest target_view_width_common), so a restored list or a jump counts too.
                View first = view.getChildAt(0);
                int firstPosition = view.getChildAdapterPosition(first);
                // With those numbers, first visible position 3 at left -50 gives 440 + 400 + 50 =
                // 890.
                mScrollX = (firstPosition == 0 ? 0 : first_item_width + (firstPosition - 1) * target_view_width_common) - first.getLeft();//水平滑动距离


                //判定item的方法
                int center_sx = mScrollX + crv_width_half;//假设所有的item都正确显示，那么中心点的位置即加载界面中的位置
                int item_count = getAdapter().getItemCount();
                // Stays 0 if the center lies past every item, with n then the total width.
                target_item_num = 0;
                int n = 0;
                // n is the right edge of item i; the first edge at or past the center wins. Offset
                // 890 plus half width 540 puts the center at 1430, reached at i = 5 where n =
                // 1440.
                for (int i = 0; i < item_count; i++) {
                    if (i == 0) {
                        n = first_item_width + n;
                    } else {
                        n = target_view_width_common + n;
                    }
                    if (n >= center_sx) {
                        target_item_num = i;
                        break;
                    }
                }

                //获取item中的cass对象，进行动画缩放
                int childCount = getChildCount();
                CustomCircleAndNum curViewObj = null;
                for (int i = 0; i < childCount; i++) {
                    // Every child is cast to CustomCircleAndNum through this id, and the one whose
                    // number equals the target position is chosen, so nothing is rescaled when the
                    // target is not attached.
                    CustomCircleAndNum ccan = (CustomCircleAndNum) view.getChildAt(i).findViewById(R.id.ac_main_crv_item_ccan);
                    int num = ccan.getNum();
                    if (num == target_item_num) {
                        curViewObj = ccan;
                        break;
                    }
                }

                if (curViewObj != null) {
                    // x is the center's distance from the target's left edge: 1430 - 1240 = 190.
                    int x = center_sx - (n - target_view_width_common);
                    // Past the middle, x turns into the distance to the right edge, 10, and the
                    // rebound is 10 - 100 = -90, back toward earlier items.
                    if (x > target_view_width_common / 2) {
                        //前面
                        x = target_view_width_common - x;
                        reboundDistance = x - target_view_width_common / 2;
                    } else {
                        //后面
                        reboundDistance = target_view_width_common / 2 - x;
                    }

                    // x now lies between 0 and half a width, so percent runs from 0 at an edge to
                    // 1 when centered; 10 gives 0.1.
                    x = 2 * x;
                    float percent = (x * 1.0f) / target_view_width_common;
                    // The previous view is reset first, even when it is the same one, so only the
                    // current target keeps a scale.
                    if (pre != null) {
                        //复位
                        pre.setCurScalePrcent(0);
                        pre.setPivotFlag(false);
                    }
                    curViewObj.setCurScalePrcent(percent);
                    curViewObj.setPivotFlag(true);
                    pre = curViewObj;
                }
            }
        });
    }

    /**
     * curCount rises when a tick is posted, not when it is handled.
     */
    final  void sendReboundMsg() {
        Message message = Message.obtain();
        message.arg1 = REBOUND_FLAG;
        handler.sendMessageDelayed(message, REBOUND_INTERMISSION);//延迟时间，即对应每次动画时长
        curCount++;
    }

    /**
     * Built without a Looper argument, so ticks run on the thread that created the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //回弹次数未满时继续回弹
            if (curCount <= times) {
                // Each tick posts the next, so the chain stops only when curCount passes times.
                if (msg.arg1 == REBOUND_FLAG) {
                    // Ticks 1 to 9 move the rounded step and tick 10 moves reboundDistance as it
                    // stands then, which the scrollBy calls may have changed through onScrolled.
                    scrollBy(curCount < times ? perReboundDurationDis : Math.round(reboundDistance), 0);
                    sendReboundMsg();
                }
            }
        }
    };
}
