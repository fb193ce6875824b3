/*
 * A centred dialog with a title, a message and up to two text buttons, set up through chained
 * setters that each return the dialog. initView inflates the layout, wires both buttons, hides
 * them and sizes the window. A button becomes visible only once its setPositiveButton or
 * setNegativeButton call supplies text and an optional callback, which runs before the dialog
 * dismisses itself.
 */
package org.quatetra.youyan.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.quatetra.youyan.R;

/**
 * 自定义默认对话框
 */
public class DefaultDialog extends Dialog {


    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tv_bt1;
    private TextView tv_bt2;
    /**
     * positiveListener is fired by tv_bt2 and negativeListener by tv_bt1; either may be null, and
     * the button still closes the dialog.
     */
    private OnBtClickListner positiveListener;
    private OnBtClickListner negativeListener;

    public DefaultDialog(Context context) {
        super(context);
        initView(context);
    }

    public DefaultDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        View dlgView = View.inflate(context, R.layout.dialog_default, null);
        setContentView(dlgView);
        tvTitle = (TextView) dlgView.findViewById(R.id.tv_title);
        tvMessage = (TextView) dlgView.findViewById(R.id.tv_message);
        tv_bt1 = (TextView) dlgView.findViewById(R.id.tv_bt1);
        tv_bt2 = (TextView) dlgView.findViewById(R.id.tv_bt2);
        tv_bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != positiveListener) {
                    positiveListener.onClick();
                }
                // Dismissal follows the callback, so the callback runs while the dialog is still
                // showing.
                dismiss();
            }
        });
        tv_bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != negativeListener) {
                    negativeListener.onClick();
                }
                dismiss();
            }
        });
        // Both buttons start hidden, so a dialog with no button setter called shows none and
        // closes only by touching outside or Back.
        tv_bt1.setVisibility(View.GONE);
        tv_bt2.setVisibility(View.GONE);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        // 获取WindowManager
        WindowManager windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // 获取屏幕宽、高用
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Width is 80% of the screen width in pixels, e.g. 1080 gives 864.
        wl.width = (int) (dm.widthPixels * 0.8);
        wl.alpha = 1.0f;
        window.setAttributes(wl);
        setCanceledOnTouchOutside(true);
    }

    public DefaultDialog setBtCount(int btCount) {
        // Only a count of 1 does anything, hiding tv_bt1 even if setNegativeButton showed it; call
        // it after that setter for it to stick. Other values change nothing.
        if (btCount == 1) {
            tv_bt1.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Takes a String, so a String argument picks this method and writes tv_title in the layout
     * rather than the window title.
     */
    public DefaultDialog setTitle(String title) {

        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        return this;
    }

    public DefaultDialog setMessage(String tx) {
        if (tvMessage.getVisibility() == View.GONE) {
            tvMessage.setVisibility(View.VISIBLE);
        }
        if (tvMessage != null) {
            tvMessage.setText(tx);
        }
        return this;
    }

    public DefaultDialog setPositiveButton(String text,
                                           OnBtClickListner positiveListener) {
        if (tv_bt2 != null) {
            tv_bt2.setVisibility(View.VISIBLE);
            tv_bt2.setText(text);
        }
        this.positiveListener = positiveListener;

        return this;
    }

    public DefaultDialog setNegativeButton(String text,
                                           OnBtClickListner negativeListener) {
        if (tv_bt1 != null) {
            tv_bt1.setText(text);
            tv_bt1.setVisibility(View.VISIBLE);
        }
        this.negativeListener = negativeListener;

        return this;
    }

    public interface OnBtClickListner {
        void onClick();
    }
}
