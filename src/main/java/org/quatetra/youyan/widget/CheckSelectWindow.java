/*
 * Shows a popup with three check entries and a cancel button; each tap calls the matching listener
 * method when a listener is set, then dismisses the window. The layout is built, and the staggered
 * slide-up of the three rows is started, in the constructor before the popup is ever shown.
 */
package org.quatetra.youyan.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.quatetra.youyan.R;

/**
 * 检查选项的PopupWindow
 */
public class CheckSelectWindow extends PopupWindow {

    /**
     * Optional; when null, taps still dismiss the window.
     */
    private CheckPopupWindowListener listener;

    public void setListener(CheckPopupWindowListener listener) {
        this.listener = listener;
    }

    public CheckSelectWindow(Context context, int width, int height) {
        super();
        setHeight(height);
        setWidth(width);
        // Semi-transparent black: alpha 0xb0 is 176 of 255, about 69% opaque.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        initView(context);
        setAnimationStyle(R.style.Window_Bottom2Top_Animation);
    }

    /**
     * Measured height of the first row; every row starts its slide this far below its final place.
     */
    private int animationDistance;

    public void initView(Context context) {
        View view = View.inflate(context, R.layout.window_check_select, null);
        Button btnCancel = (Button) view.findViewById(R.id.bt_cancel);
        // The three rows, in order sight, eye strength and other; src below is indexed in the same
        // order.
        final View[] suViews = {view.findViewById(R.id.sub_eyesight), view.findViewById(R.id.sub_eyeforce), view.findViewById(R.id.sub_other)};
        //求取动画距离
        suViews[0].measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Measuring with UNSPECIFIED specs yields the row's natural height without a layout pass,
        // since the view is not yet attached to a window here.
        animationDistance = suViews[0].getMeasuredHeight();
        // Each pair is {icon drawable, label string} for the row at the same index.
        int[][] src = {{R.drawable.index_sight, R.string.index_sight}, {R.drawable.index_eyestrength, R.string.index_eyestrength}, {R.drawable.index_center, R.string.index_center}};
        for (int i = 0; i < src.length; i++) {
            ((ImageView) (suViews[i].findViewById(R.id.iv_icon))).setImageResource(src[i][0]);
            ((TextView) (suViews[i].findViewById(R.id.tv_name))).setText(src[i][1]);
        }
        //添加事件
        suViews[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSightClickListener();
                }
                // The listener runs before dismiss, so it is called while the window is still
                // showing.
                CheckSelectWindow.this.dismiss();
            }
        });
        suViews[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onEyestrengthClickListener();
                }
                CheckSelectWindow.this.dismiss();
            }
        });
        suViews[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCenterClickListener();
                }
                CheckSelectWindow.this.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOnCancelListener();
                }
                CheckSelectWindow.this.dismiss();
            }
        });
        // Animations start here, during construction, so their timing counts from creation and not
        // from when the popup is shown.
        startAnimation(suViews);
        setContentView(view);
    }

    /**
     * Each row slides from animationDistance to 0 over 300 ms, starting at 0, 100 and 150 ms; rows
     * 2 and 3 are made visible by posted runnables at the same delays as their animators' start
     * delays.
     */
    private void startAnimation(final View[] views) {
        views[0].setVisibility(View.VISIBLE);
        ObjectAnimator oj = ObjectAnimator.ofFloat(views[0], View.TRANSLATION_Y, animationDistance, 0);
        oj.setDuration(300);
        oj.start();
        views[1].postDelayed(new Runnable() {
            @Override
            public void run() {
                views[1].setVisibility(View.VISIBLE);
            }
        }, 100);
        ObjectAnimator oj2 = ObjectAnimator.ofFloat(views[1], View.TRANSLATION_Y, animationDistance, 0);
        oj2.setDuration(300);
        oj2.setStartDelay(100);
        oj2.start();
        views[2].postDelayed(new Runnable() {
            @Override
            public void run() {
                views[2].setVisibility(View.VISIBLE);
            }
        }, 150);
        ObjectAnimator oj3 = ObjectAnimator.ofFloat(views[2], View.TRANSLATION_Y, animationDistance, 0);
        oj3.setDuration(300);
        oj3.setStartDelay(150);
        oj3.start();
    }

    /**
     * Callbacks for the three rows and for cancel; each tap calls exactly one of them, just before
     * the window dismisses.
     */
    public interface CheckPopupWindowListener {
        void onSightClickListener();

        void onEyestrengthClickListener();

        void onCenterClickListener();

        void onOnCancelListener();
    }

}
