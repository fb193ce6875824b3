/*
 * Enlarges whichever item sits under the list's horizontal centre and, when scrolling stops, eases
 * the list so that item is centred. Each scroll adds dx to mScrollX, maps mScrollX plus half the
 * view width onto a slot, scales that slot's view by how near its middle is to the centre and
 * resets the view scaled before. On idle a Handler replays reboundDistance in ten scrollBy steps
 * and tells the listener.
 */
package org.quatetra.youyan.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import org.quatetra.youyan.R;

/**
 * @category 项目的历史课程，自定义的recyclerview
 */
public class CustomRecyclerView extends RecyclerView {

    private onItemSelectListener listener;
    /**
     * 子view宽度
     */
    private int target_view_width_common = 1;
    /**
     * 标记宽度参数是否已经初始化
     */
    private boolean flag;
    /**
     * 第一个子view的宽度
     */
    private int first_item_width;
    /**
     * List 横向滚动X轴的距离
     */
    private int mScrollX;
    /**
     * 自定义recyclerview的横向中间的x值
     */
    private int crv_width_half;
    /**
     * REBOUND_FLAG:插值动作flag
     */
    private int REBOUND_FLAG = Integer.MAX_VALUE;
    // 插值动作总时长
    private final int REBOUND_DURARION = 250;
    // 插值间隔
    private final int REBOUND_INTERMISSION = 25;
    // 插值次数
    private final int times = 10;
    // 插值执行times次，发消息的次数
    private int curCount;
    // 当前view需要动态显示,哪个个view
    private int position;
    // 上一次放大显示的view
    private HistoryItemView historyView;
    // 恢复距离
    private float reboundDistance;
    // 每次恢复的距离
    private int perReboundDurationDis;

    /**
     * Bound to the looper of the thread that builds the view; each message scrolls one step and
     * queues the next, ten steps 25 ms apart. Each scrollBy fires onScrolled again, so position
     * and scaling follow the rebound.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Idle resets curCount to 0 and the first send makes it 1; steps run at 1 through 10,
            // and the message that finds 11 ends the chain.
            if(curCount >times ||msg.arg1!= REBOUND_FLAG){
                return;
            }
            //scroll
            CustomRecyclerView.this.scrollBy(perReboundDurationDis,0);
            sendReboundMsg();

        }
    };

    private void sendReboundMsg() {
        Message message = Message.obtain();
        message.arg1 = REBOUND_FLAG;
        handler.sendMessageDelayed(message,REBOUND_INTERMISSION);
        curCount++;
    }

    public CustomRecyclerView(final Context context) {
        this(context,null);
    }

    public CustomRecyclerView(final Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    @SuppressWarnings("unchecked")
    public CustomRecyclerView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        /*
        弊端:
        1)每次滚动，都会经过此处，比较消耗性能，尤其手指瞬间滑动几页的时候，经历的次数也更多。
         */
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //第一次滚动时初始化宽度参数
                mScrollX += dx;
                if(!flag){
                    crv_width_half = getMeasuredWidth()/2;
                    // The adapter must extend RecyclerViewAdaptr or this cast throws; widths are
                    // read once, on the first scroll.
                    target_view_width_common = RecyclerViewAdaptr.class.cast(getAdapter()).getItem_width_px();
                    // The first slot lets item 1 sit centred: a 1080 px view with 200 px items
                    // gives (1080 - 200) / 2 = 440.
                    first_item_width = (getMeasuredWidth()-target_view_width_common )/2;
                    flag=true;
                }
                //横向X中间位置,滚动总距离
                int sum = mScrollX + crv_width_half;
                int num = getAdapter().getItemCount();
                int tmp = 0;    //累计的子view右边界x
                position = 0;   //当前占用x轴中间位置的项
                // tmp is slot i's right edge; the first edge reaching sum marks the centred slot.
                // Half width 540 and mScrollX 0 give sum 540: slot 0 ends at 440, slot 1 at 640,
                // so position is 1.
                for (int i = 0; i < num; i++) {
                    if(i==0){
                        tmp += first_item_width;
                    }else {
                        tmp += target_view_width_common ;
                    }
                    if (tmp >= sum) {
                        position = i;
                        break;
                    }
                }
                int count = getChildCount();
                HistoryItemView historyItemView = null;
                //只对见到的view进行动画改变
                for (int i = 0; i < count; i++) {
                    // Each child must hold a view with id historyView; if none on screen has
                    // getNum equal to position, nothing is rescaled.
                    historyItemView = (HistoryItemView) recyclerView.getChildAt(i).findViewById(R.id.historyView);
                    if (historyItemView.getNum() == position) {
                        break;
                    }else {
                        historyItemView = null;
                    }
                }
                if(historyItemView!=null){
                    // dDratio is sum's distance past the slot's left edge; scale is 1 at the
                    // middle and falls toward 0 at the edges, and reboundDistance is the signed
                    // scroll back to the middle. With 200 px slots, dDratio 80 gives scale 0.8 and
                    // +20; dDratio 150 folds to 50, giving 0.5 and -50.
                    int dDratio = sum-( tmp -target_view_width_common) ;
                    float scaleRatio ;
                    if(dDratio > target_view_width_common / 2){
                        dDratio = target_view_width_common - dDratio;
                        reboundDistance = dDratio - target_view_width_common/2;
                        scaleRatio = 2f*dDratio / target_view_width_common;
                    }else{
                        scaleRatio = 2f*dDratio / target_view_width_common;
                        reboundDistance = target_view_width_common/2 - dDratio;
                    }
                    if(null!=CustomRecyclerView.this.historyView){
                        CustomRecyclerView.this.historyView.setCurScalePrcent(0);
                        CustomRecyclerView.this.historyView.setPivotFlag(false);
                    }
                    historyItemView.setCurScalePrcent(scaleRatio);
                    historyItemView.setPivotFlag(true);
                    CustomRecyclerView.this.historyView = historyItemView;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState){
                    case SCROLL_STATE_IDLE:
                        curCount=0;
                        // Each step is the rounded tenth, e.g. -50 gives -5; rounding can leave
                        // the ten steps a few pixels off the distance.
                        perReboundDurationDis = Math.round(reboundDistance/times);
                        sendReboundMsg();
                        //最后回调
                        if(listener!=null&&getAdapter().getItemCount()>3){
                            // Sent only when there are more than three items, as position minus
                            // one, and when the rebound starts rather than when it ends.
                            listener.onItemSelect(position-1);
                        }

                        break;
                }

            }

        });
    }


    /**
     * Its defaults create no holders and count zero items, so subclasses override them;
     * getItem_width_px gives the width of every slot after the first.
     */
    public static abstract class RecyclerViewAdaptr extends Adapter{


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

        public abstract int getItem_width_px() ;
    }

    /**
     *  设置滚动选中位置的监听
     * @param listener 监听函数
     */
    public void setOnItemSelectListener(onItemSelectListener listener){
        this.listener = listener;
    }

    public int getCurrentPosition(){
        return position;
    }

    /**
     * 设置本横向recyclerview的 position位置
     * @param position 设置当前位置
     */
    public void setCurrentItem(int position){

        //不能比size大
        if(position > this.getAdapter().getItemCount())
            return;
        // tmp ends at slot position's right edge, so the scrollBy below brings its middle to the
        // centre: with the sizes above, position 3 ends at 1040 and from mScrollX 0 scrolls 1040 -
        // 540 - 100 = 400. Before the first scroll the first-slot and slot widths are still 0 and
        // 1.
        int tmp = 0;    //累计的子view右边界x
        for (int i = 0; i <= position; i++) {
            if(i==0){
                tmp += first_item_width;
            }else {
                tmp += target_view_width_common ;
            }
        }
        //不考虑 回弹效果，直接跳转到当前用户已选；
        scrollBy(tmp-(mScrollX + crv_width_half)-target_view_width_common/2,0);
        this.position = position;
    }
    /**
     * An item view that grows while it sits at the centre: the scale runs 0..1, the pivot flag
     * marks the centred one, and getNum is the position it shows.
     */
    public interface ScaleControl {
        void setCurScalePrcent(float curScalePrcent);

        void setPivotFlag(boolean pivotFlag);

        int getNum();
    }

    /**
     * @category 滚动停止后选中项的回调
     */
    public interface onItemSelectListener{
        void onItemSelect(int position);
    }

}
