/*
 * A centred dialog with a title and two text buttons whose clicks are passed to an
 * OnBtClickListner as onClick1 and onClick2. Every constructor runs initView, which inflates the
 * layout, wires both buttons and sizes the window. The listener can be set at any time, because
 * each click reads it only when it happens.
 */
package org.quatetra.youyan.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.quatetra.youyan.R;

public class PhotoDialog extends Dialog {
    private TextView tvTitle;
    private TextView tv_bt1;
    private TextView tv_bt2;
    private OnBtClickListner mListener;

    public PhotoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }


    public PhotoDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    public PhotoDialog(Context context) {
        super(context);
        initView(context);
    }


    /**
     * The context is cast to Activity to read the display metrics, so it must be one.
     */
    private void initView(Context context) {
        View view = View.inflate(context,
                R.layout.dialog_photo, null);
        setContentView(view);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tv_bt1 = (TextView) view.findViewById(R.id.tv_bt1);
        tv_bt2 = (TextView) view.findViewById(R.id.tv_bt2);

        tv_bt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onClick1();
                }
            }
        });

        tv_bt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onClick2();
                }

            }
        });
        Window dialogWindow = getWindow();

        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        DisplayMetrics d = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕尺寸

        // On a screen 1080 px wide, the dialog is 864 px wide.
        lp.width = (int) (d.widthPixels * 0.8);//定义宽度为屏幕宽度的80%
        lp.alpha = 1.0f;// 透明度  (1.0)完全不透明--->(0.0)完全透明
        dialogWindow.setAttributes(lp);
        // Tapping outside the dialog cancels it.
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * Overloads Dialog.setTitle with a String parameter; it sets the layout's title view, not the
     * window title.
     */
    public void setTitle(String text) {
        if (tvTitle != null) {
            tvTitle.setText(text);
        }
    }

    public void setBt1Content(String text) {
        if (tv_bt1 != null) {
            tv_bt1.setText(text);
        }
    }

    public void setBt2Content(String text) {
        if (tv_bt2 != null) {
            tv_bt2.setText(text);
        }
    }

    /**
     * Only one listener is kept; setting another replaces it, and passing null makes both buttons
     * do nothing.
     */
    public void setOnBtClickListener(OnBtClickListner l) {
        this.mListener = l;
    }

    public interface OnBtClickListner {
        void onClick1();

        void onClick2();
    }
}
