/*
 * A top bar that changes which views it shows for each of five app sections, and forwards its
 * clicks to a HostActivity. Construction inflates the bar's layout into itself and binds the
 * fields. Clicks on the left, right and training-plan views go straight to mListener, while the
 * mode view flips isModeShowOn, rotates the mode arrow and reports the new state. setListener must
 * be called before any click, because every handler calls mListener directly.
 */
package org.quatetra.youyan.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.quatetra.youyan.R;
import org.quatetra.youyan.enums.TrainType;
import org.quatetra.youyan.i.HostActivity;
import org.quatetra.youyan.i.Logger;

public class MyActionBar extends RelativeLayout {

    private static final String TAG = "MyActionBar";
    private Context context;
    private View view;

    @Bind(R.id.view_use_mode)
    public LinearLayout view_use_mode;
    @Bind(R.id.training_mode_img)
    public ImageView training_mode_img;
    @Bind(R.id.training_mode_title)
    public TextView training_mode_title;
    @Bind(R.id.tv_left)
    public TextView tv_left;
    @Bind(R.id.tv_right)
    public TextView tv_right;
    @Bind(R.id.tv_center)
    public TextView tv_center;
    @Bind(R.id.view_training_plan)
    public LinearLayout view_training_plan;
    /**
     * Holds the last state passed to clickToModeOn, which is also the value last sent to
     * onModeChanged. It starts false.
     */
    private boolean isModeShowOn = false;
    public HostActivity mListener;//监听

    public MyActionBar(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public MyActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    /**
     * 初始化布局
     */
    public void initLayout() {
        // With attachToRoot set to true, the layout's children are added to this RelativeLayout,
        // so binding against view finds them among this bar's children.
        view = LayoutInflater.from(context).inflate(R.layout.layout_my_action_bar, this, true);
        ButterKnife.bind(this, view);
    }

    /**
     * 选择模式点击（display）
     */
    @OnClick(R.id.view_use_mode)
    public void onClickMode(View view) {
        // Passes the opposite of the current state, so each tap toggles the state. Starting from
        // false, the first tap shows the mode panel and calls onModeChanged(true).
        clickToModeOn(!isModeShowOn);
    }

    /**
     * 圈子点击（chooseTab）
     */
    @OnClick(R.id.tv_right)
    public void group(View view) {
        mListener.onGroupClick();
    }

    /**
     * 个人点击（chooseTab）
     */
    @OnClick(R.id.tv_left)
    public void me(View view) {
        mListener.onPersonalClick();
    }

    /**
     * 训练计划点击（显示浮层）
     */
    @OnClick(R.id.view_training_plan)
    public void training_plan(View view) {
        mListener.onTrainingPlanClick();
    }

    /**
     * 模式切换浮层
     */
    public void clickToModeOn(boolean isOn) {
        // Traced through both branches, the field ends equal to isOn. For example, isOn false sets
        // it to true here, which takes the first branch, plays rotate_to_down, and resets it to
        // false. setFillAfter keeps the arrow at its final angle after the animation ends.
        isModeShowOn = !isOn;

        if (isModeShowOn) {
            Animation rotateAnimation = AnimationUtils
                    .loadAnimation(context, R.anim.rotate_to_down);
            rotateAnimation.setFillAfter(true);
            training_mode_img.startAnimation(rotateAnimation);
            isModeShowOn = false;
        } else {
            Animation rotateAnimation = AnimationUtils.loadAnimation(
                    context, R.anim.rotate_to_up);
            rotateAnimation.setFillAfter(true);
            training_mode_img.startAnimation(rotateAnimation);
            isModeShowOn = true;
        }

        // Listeners always receive the state the field now holds, so the HostActivity can show or
        // hide the mode panel to match.
        mListener.onModeChanged(this.isModeShowOn);

    }

    /**
     * 切换模式
     */
    public void switchMode(TrainType mode) {
        // Reads the label from the TrainType. It then forces the closed state, so the arrow plays
        // rotate_to_down and onModeChanged(false) fires even if the panel was already closed.
        training_mode_title.setText(mode.getName());
        //这里切换后同时变换图标，直接执行动画判断即可
        clickToModeOn(false);
    }

    /**
     * 设置监听器
     */
    public void setListener(HostActivity pListener) {
        this.mListener = pListener;
    }

    /**
     * 顶部栏切换
     */
    public void chooseTab(int tab) {
        Logger.log(TAG, "切换顶部栏目: " + tab);

        // The tab index selects which views are shown. Values outside 0 to 4 fall through every
        // case and leave the bar unchanged.
        switch (tab) {

            // Only the training tab shows the mode selector and the training plan entry, and it
            // hides all three text views.
            case 0://训练界面
                //隐藏不需要的view
                tv_left.setVisibility(View.GONE);
                tv_right.setVisibility(View.GONE);
                tv_center.setVisibility(View.GONE);
                //显示需要的view
                view_use_mode.setVisibility(View.VISIBLE);
                view_training_plan.setVisibility(View.VISIBLE);
                break;

            case 1://圈子
                //隐藏不需要的view
                view_training_plan.setVisibility(View.GONE);
                view_use_mode.setVisibility(View.GONE);
                tv_right.setVisibility(View.VISIBLE);
                tv_center.setVisibility(View.VISIBLE);
                // Case 1 is the only tab that shows tv_left and tv_right, so the me and group
                // handlers can only be reached from here.
                tv_center.setText("眼圈");
                //显示需要的view
                tv_left.setVisibility(View.VISIBLE);
                tv_left.setText("个人");
                tv_right.setVisibility(View.VISIBLE);
                tv_right.setText("+");

                break;

            case 2://检查
                //隐藏不需要的view
                view_training_plan.setVisibility(View.GONE);
                view_use_mode.setVisibility(View.GONE);
                tv_right.setVisibility(View.GONE);
                //显示需要的view
                tv_center.setVisibility(View.VISIBLE);
                tv_center.setText("检查");
                tv_left.setVisibility(View.GONE);
                break;
            case 3://工具
                //隐藏不需要的view
                view_training_plan.setVisibility(View.GONE);
                view_use_mode.setVisibility(View.GONE);
                tv_right.setVisibility(View.GONE);
                //显示需要的view
                tv_center.setVisibility(View.VISIBLE);
                tv_center.setText("工具");
                tv_left.setVisibility(View.GONE);
                break;
            case 4://个人
                //隐藏不需要的view
                view_training_plan.setVisibility(View.GONE);
                view_use_mode.setVisibility(View.GONE);
                tv_right.setVisibility(View.GONE);
                //显示需要的view
                tv_center.setVisibility(View.VISIBLE);
                tv_center.setText("个人");
                tv_left.setVisibility(View.GONE);
                break;
        }
    }

}
