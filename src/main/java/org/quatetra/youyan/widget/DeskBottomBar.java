/*
 * A bottom bar built from the view_desk_bottom_bar layout with two clickable rows, whose clicks
 * are forwarded to a single callback as onStartDesk or onGoTraing with the clicked view. Every
 * constructor inflates and wires the rows, and addOnDeskBottomBarClickListener installs the
 * callback.
 */
package org.quatetra.youyan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.quatetra.youyan.R;

/** <p>桌面底部导航栏</p>
 *
 *
 */

public class DeskBottomBar extends RelativeLayout {

    private OnDeskBottomBarClickListener listener;

    private LinearLayout llStartDesk;
    private LinearLayout llGoTraing;

    public DeskBottomBar(Context context) {
        super(context);
        initView();
    }

    public DeskBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DeskBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView(){
        // Inflating with this as root adds the layout's views to this bar, so findViewById below
        // finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_desk_bottom_bar, this);

        llStartDesk = (LinearLayout) findViewById(R.id.ll_desk);
        llGoTraing = (LinearLayout) findViewById(R.id.ll_go_training);

        llStartDesk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is called without a null check, so addOnDeskBottomBarClickListener
                // must run before the rows can be clicked.
                listener.onStartDesk(v);
            }
        });
        llGoTraing.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onGoTraing(view);
            }
        });
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void addOnDeskBottomBarClickListener(OnDeskBottomBarClickListener listener){
        this.listener = listener;
    }

    /**<p>DeskBottomBar点击事件回调</p>
     *
     */
    public interface OnDeskBottomBarClickListener{
        void onStartDesk(View v);
        void onGoTraing(View v);
    }
}
