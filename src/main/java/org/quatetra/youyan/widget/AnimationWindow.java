/*
 * A popup window that slides its content down from above when shown and slides it back up before
 * it really closes. Both show methods call the platform show first and then start the enter
 * animation. dismiss() only starts the exit animation, whose end calls dismissNow(), which closes
 * the window and fires the platform dismiss listener. An optional state listener hears onShow,
 * then onPreDismiss, then onDismiss.
 */
package org.quatetra.youyan.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * 带动画效果的popupwindow
 *
 */
public class AnimationWindow extends PopupWindow {

    private View contentView;
    /**
     * 显示、隐藏动画时间(毫秒)
     */
    private int durationTime = 350;
    private int screenWidth;

    private Animation outAnimation;
    private Animation enterAnimation;

    /**
     * 监听动作
     */
    public static interface OnWindowStateChangeListener {

        public void onPreDismiss();

        public void onDismiss();

        public void onShow();
    }

    private OnWindowStateChangeListener onWindowStateChangeListener;

    public AnimationWindow(View contentView, Context context) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.contentView = contentView;
        // Measuring with no limits gives the content's natural size, which the drop-down offset
        // and both slide distances read later.
        this.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setOutsideTouchable(true);

        screenWidth = getContentView().getContext().getResources().getDisplayMetrics().widthPixels;

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                if (onWindowStateChangeListener != null) {
                    onWindowStateChangeListener.onDismiss();
                }
            }
        });
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        showOnPre();
    }

    public void showAsRightDown(View anchor) {
        // Offsets the popup so its right edge meets the screen's right edge when the anchor sits
        // at x 0; e.g. a 1080 px screen and 300 px content give an x offset of 780 px from the
        // anchor's left.
        showAsDropDown(anchor, screenWidth - contentView.getMeasuredWidth(), 0);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        showOnPre();
    }

    private void showOnPre() {
        // The default animations are built once and cached, so a setDurationTime call after the
        // first show does not change them; the enter slide runs from one content height above to
        // the resting place.
        if (enterAnimation == null) {
            enterAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, -contentView.getMeasuredHeight(), Animation.ABSOLUTE, 0);
            enterAnimation.setDuration(durationTime);
        }

        contentView.startAnimation(enterAnimation);
        if (onWindowStateChangeListener != null) {
            onWindowStateChangeListener.onShow();
        }
    }

    public void dismissOnPre() {

        if (outAnimation == null) {
            outAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                    Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -contentView.getMeasuredHeight());
            outAnimation.setDuration(durationTime);
        }
        // Set on every dismiss, so a custom animation from setOutAnimation still ends in dismissNow().
        outAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissNow();
            }
        });

        // onPreDismiss fires as the exit slide starts, before the window is actually gone.
        contentView.startAnimation(outAnimation);
        if (onWindowStateChangeListener != null) {
            onWindowStateChangeListener.onPreDismiss();
        }

    }

    public void dismissNow() {
        super.dismiss();
    }

    @Override
    public void dismiss() {
        // Routes dismiss calls through the exit animation; code that must close at once calls
        // dismissNow() instead.
        dismissOnPre();
    }

    public AnimationWindow setDurationTime(int durationTime) {
        this.durationTime = durationTime;

        return this;
    }

    public OnWindowStateChangeListener getWindowStateListener() {
        return onWindowStateChangeListener;
    }

    public void setWindowStateListener(
            OnWindowStateChangeListener onWindowStateChangeListener) {
        this.onWindowStateChangeListener = onWindowStateChangeListener;
    }

    /**
     * A custom animation set before the first show takes the place of the default, which is then
     * never built.
     */
    public void setEnterAnimation(Animation enterAnimation) {
        this.enterAnimation = enterAnimation;
    }

    public void setOutAnimation(Animation outAnimation) {
        this.outAnimation = outAnimation;
    }
}
