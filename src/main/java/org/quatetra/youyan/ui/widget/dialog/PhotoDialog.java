/*
 * Shows a centred two-choice dialog from the dialog_photo layout, 80% of the screen wide, whose
 * title and button labels callers set after construction. Both buttons report through a single
 * listener: onClick1 for tv_bt1 and onClick2 for tv_bt2. The listener is read at click time, so it
 * can be set after the dialog is built. Neither click dismisses the dialog, so the listener or the
 * caller must do that.
 */
package org.quatetra.youyan.ui.widget.dialog;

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

    public PhotoDialog(Context context, boolean cancelable,
                       DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public PhotoDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public PhotoDialog(Context context) {
        super(context);
        initView(context);
    }

    private TextView tvTitle;
    private TextView tv_bt2;
    private TextView tv_bt1;

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_photo, null);
        setContentView(view);

        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tv_bt1 = (TextView) view.findViewById(R.id.tv_bt1);
        tv_bt2 = (TextView) view.findViewById(R.id.tv_bt2);

        // Nothing happens when no listener is set, and the dialog stays open either way.
        tv_bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick1();
                }

            }
        });

        tv_bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick2();
                }
            }
        });

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();

        DisplayMetrics dm = new DisplayMetrics();

        // The context passed to any constructor must be an Activity, because its window manager
        // supplies the display width. Any other Context fails this cast.
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        // The width is a truncated 80% of the display width: a 720 px wide display gives 576.
        params.width = (int) (width * 0.8);
        params.alpha = 1.0f;
        window.setAttributes(params);

        setCanceledOnTouchOutside(true);
    }

    /**
     * Only the layout's title text is set. These setters return nothing, so they cannot be
     * chained.
     */
    public void setTitle(String string) {
        if (tvTitle != null) {
            tvTitle.setText(string);
        }

    }

    public void setBt1Content(String string) {
        if (tv_bt1 != null) {
            tv_bt1.setText(string);
        }
    }

    public void setBt2Content(String string) {
        if (tv_bt2 != null) {
            tv_bt2.setText(string);
        }
    }

    OnBtClickListner mListener;

    /**
     * Replaces any earlier listener. Passing null turns both buttons into no-ops.
     */
    public void setOnBtClickListener(OnBtClickListner listener) {
        mListener = listener;
    }

    public interface OnBtClickListner {
        public void onClick1();

        public void onClick2();
    }
}
