/*
 * A dialog built from dialog_tip_scan_device, whose three buttons are bound through ButterKnife to
 * onClicks. Each button calls the matching onListener callback when one is set, and the dialog
 * then dismisses itself. Touching outside also cancels it.
 */
package org.quatetra.youyan.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import org.quatetra.youyan.R;

/**
 * 训练提示弹窗
 */
public class TrainDescDialog extends Dialog {

    public TrainDescDialog(Context context) {
        super(context);
        this.init();
    }

    public TrainDescDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.init();
    }

    private void init() {
        View contentView = View.inflate(getContext(), R.layout.dialog_tip_scan_device, null);
        // Binding searches contentView directly, so it works before setContentView.
        ButterKnife.bind(this, contentView);
        setCanceledOnTouchOutside(true);
        setContentView(contentView);
    }

    @OnClick({R.id.bt_close, R.id.bt_scan, R.id.bt_shop})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.bt_close:
                if (listener != null) {
                    // This is called only for bt_close; a cancel from touching outside does not
                    // reach onListener.onCancel.
                    listener.onCancel(this);
                }
                break;
            case R.id.bt_scan:
                if (listener != null) {
                    listener.onScan(this);
                }
                break;
            case R.id.bt_shop:
                if (listener != null) {
                    listener.onShop(this);
                }
                break;
        }
        // The dialog closes on every button, whether or not a listener is set.
        dismiss();
    }

    private onListener listener;

    public void addListener(onListener listener) {
        // Only one listener is kept, so a later call replaces the earlier one.
        this.listener = listener;
    }

    public interface onListener {
        void onCancel(DialogInterface dialog);

        void onScan(DialogInterface dialog);

        void onShop(DialogInterface dialog);
    }
}
