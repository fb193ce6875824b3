/*
 * Builds a centred confirmation dialog from the dialog_default layout, sized to 80% of the screen
 * width, with a title, a message and up to two buttons. Both buttons start hidden.
 * setPositiveButton and setNegativeButton reveal them and store the callbacks that the click
 * handlers read at click time, so listeners can be set any time before a click. The setters return
 * this, so calls can be chained before show().
 */
package org.quatetra.youyan.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.quatetra.youyan.R;

/**
 * @Description:默认dialog
 */
public class DefaultDialog extends Dialog {

    private TextView tvTitle;
    private TextView tvMessage;
    /**
     * tv_bt2 acts as the positive button and tv_bt1 as the negative one, as wired in initView.
     */
    private TextView tv_bt2;
    private TextView tv_bt1;


    public DefaultDialog(Context context) {
        super(context);
        initView(context);
    }

    public DefaultDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_default, null);
        setContentView(view);

        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvMessage = (TextView) view.findViewById(R.id.tv_message);
        tv_bt1 = (TextView) view.findViewById(R.id.tv_bt1);
        tv_bt2 = (TextView) view.findViewById(R.id.tv_bt2);

        // Each click runs the stored callback, if any, and then dismisses the dialog, so a
        // callback never needs to close it itself.
        tv_bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positiveListener != null) {
                    positiveListener.onClick();
                }
                DefaultDialog.this.dismiss();
            }
        });

        tv_bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick();
                }
                DefaultDialog.this.dismiss();
            }
        });
        // Both buttons stay hidden until a button setter runs, so a dialog with no setter calls
        // shows no buttons.
        tv_bt1.setVisibility(View.GONE);
        tv_bt2.setVisibility(View.GONE);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        // The width is 80% of the display width in pixels, truncated: a 1080 px wide display gives
        // 864.
        params.width = (int) (width * 0.8);
        params.alpha = 1.0f;
        window.setAttributes(params);

        setCanceledOnTouchOutside(true);
    }

    /**
     * Only a count of 1 has an effect, and it hides the negative button. A later setNegativeButton
     * call makes that button visible again.
     */
    public DefaultDialog setBtCount(int num){
        if(num == 1){//只有一个按钮
            tv_bt1.setVisibility(View.GONE);
        }
        return this;

    }

    /**
     * When called with a String, this writes the layout's title view rather than the window title.
     */
    public DefaultDialog setTitle(String string) {
        if (tvTitle != null)
            tvTitle.setText(string);

        return this;

    }


    public DefaultDialog setMessage(String string) {
        if (tvMessage.getVisibility() == View.GONE) {
            tvMessage.setVisibility(View.VISIBLE);
        }
        if (tvMessage != null)
            tvMessage.setText(string);
        return this;
    }


    public DefaultDialog setPositiveButton(String string, OnBtClickListner listener) {
        if (tv_bt2 != null) {
            tv_bt2.setVisibility(View.VISIBLE);
            tv_bt2.setText(string);
        }
        this.positiveListener = listener;
        return this;
    }

    public DefaultDialog setNegativeButton(String string, OnBtClickListner listener) {
        if (tv_bt1 != null) {
            tv_bt1.setText(string);
            tv_bt1.setVisibility(View.VISIBLE);
        }
        this.negativeListener = listener;
        return this;
    }

    OnBtClickListner positiveListener;
    OnBtClickListner negativeListener;

    public interface OnBtClickListner {
        public void onClick();
    }


}
