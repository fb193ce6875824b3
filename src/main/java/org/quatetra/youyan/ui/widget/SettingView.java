/*
 * Compound setting row with a left icon, a title and a right icon, inflated from uikit_setting,
 * whose look switches between selected and unselected states. Touches go to a GestureDetector, and
 * a held press turns both icons and the title colour to their selected forms. A single tap up, or
 * any ACTION_UP or ACTION_CANCEL seen by onTouchEvent, restores the unselected forms. The four
 * drawables and the initial title come from XML attributes.
 */
package org.quatetra.youyan.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.quatetra.youyan.AttrIds;
import org.quatetra.youyan.R;

/**
 * 设置按钮自定义控件
 *
 */
public class SettingView extends LinearLayout {

    private static final String TAG = "SettingView";

    // 将event交给手势处理
    private GestureDetector detector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
        @Override
        public void onShowPress(MotionEvent event) {
            super.onShowPress(event);
            Log.d(TAG, "onShowPress");
            // 按下
            actionDown();
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            Log.d(TAG, "onSingleTapUp");
            // 抬起
            actionUp();
            return super.onSingleTapUp(event);
        }
    });

    private ImageView iv_left;
    private TextView tv_title;
    private ImageView iv_right;
    private Drawable drawable_left_select;
    private Drawable drawable_left_unselect;
    private Drawable drawable_right_select;
    private Drawable drawable_right_unselect;

    public SettingView(Context context) {
        super(context);

        initView(null);
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(attrs);
    }

    private void initView(@Nullable AttributeSet attrs) {
        // 指定布局
        LayoutInflater.from(getContext()).inflate(R.layout.uikit_setting, this);

        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_right = (ImageView) findViewById(R.id.iv_right);

        if (attrs != null) {
            // 获取自定义属性的集合
            TypedArray ta = getContext().obtainStyledAttributes(attrs, AttrIds.Styleable.SettingView);

            // Indices 0 to 4 follow the attribute order in AttrIds.Styleable.SettingView: left
            // selected, left unselected, right selected, right unselected, title.
            drawable_left_select = ta.getDrawable(0);
            drawable_left_unselect = ta.getDrawable(1);
            drawable_right_select = ta.getDrawable(2);
            drawable_right_unselect = ta.getDrawable(3);
            CharSequence title = ta.getText(4);
            ta.recycle();

            // Start in the unselected state; absent attributes leave the inflated layout's images
            // and text as they were, since these setters skip null.
            setLeftImageDrawable(drawable_left_unselect);
            setRightImageDrawable(drawable_right_unselect);
            setTitle(title);
        }
    }

    /**
     * 设置左边图标
     */
    public void setLeftImageDrawable(@Nullable Drawable drawable) {
        if (drawable != null) {
            iv_left.setImageDrawable(drawable);
        }
    }

    /**
     * 设置右边图标
     */
    public void setRightImageDrawable(@Nullable Drawable drawable) {
        if (drawable != null) {
            iv_right.setImageDrawable(drawable);
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(@Nullable CharSequence title) {
        if (title != null) {
            tv_title.setText(title);
        }
    }

    /**
     * A String argument selects this overload, which, unlike the CharSequence one, passes null
     * through to the TextView.
     */
    public void setTitle(String title){
        tv_title.setText(title);
    }

    /**
     * 按下需要做的事
     */
    final void actionDown() {
        // Drawables missing from the attributes, or all of them when the view is built without
        // attributes, are null here and clear the image.
        iv_left.setImageDrawable(drawable_left_select);
        iv_right.setImageDrawable(drawable_right_select);
        tv_title.setTextColor(getResources().getColor(R.color.setting_select));
    }

    /**
     * 抬起需要做的事
     */
    final void actionUp() {
        iv_left.setImageDrawable(drawable_left_unselect);
        iv_right.setImageDrawable(drawable_right_unselect);
        tv_title.setTextColor(getResources().getColor(R.color.setting_unselect));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 事件交给手势识别
        detector.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            Log.d(TAG, "ACTION_MOVE || ACTION_UP");
            actionUp();
        }
        // Further events of a gesture arrive here only if super returns true for ACTION_DOWN,
        // which View does when this view is clickable.
        return super.onTouchEvent(event);
    }
}
