/*
 * Base activity for screens with the desk bottom bar. Once the window is attached it wires the
 * bar's two buttons: one opens a DeskWindow at the bottom of the screen, and the other asks the
 * main screen to change tab and closes this activity with RESULT_CUSTOM_EXIT. Closing plays the
 * slide-right animation pair.
 */
package org.quatetra.youyan.features.custom;

import android.view.Gravity;
import android.view.View;

import butterknife.Bind;

import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.R;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.util.MainHandler;
import org.quatetra.youyan.widget.DeskBottomBar;
import org.quatetra.youyan.widget.DeskWindow;

/**
 * Desc : 带底部按钮栏的基础Activity
 */
public class BaseCutomActivity extends BaseActivity {


    @Bind(R.id.desk_bottom_bar)
    public DeskBottomBar deskBottomBar;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // deskBottomBar must already be bound here, for example by ButterKnife.bind in the
        // subclass's onCreate, or this call throws a NullPointerException.
        deskBottomBar.addOnDeskBottomBarClickListener(new DeskBottomBar.OnDeskBottomBarClickListener() {
            @Override
            public void onStartDesk(View v) { //展开桌面
                new DeskWindow(BaseCutomActivity.this)
                        .showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onGoTraing(View v) { //开始训练 // 切换到第一个标签页，关闭当前界面
                MainActivity.contentHelper.obtainMessage(MainHandler.MSG_SET_TAB, 0).sendToTarget();
                // setResult must come before finish so the caller's onActivityResult sees
                // RESULT_CUSTOM_EXIT; CustomHomeActivity reacts to that code by closing itself as
                // well.
                BaseCutomActivity.this.setResult(CustomHomeActivity.RESULT_CUSTOM_EXIT);
                BaseCutomActivity.this.finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_closeenter_right, R.anim.slide_closeexit_right);
    }
}
