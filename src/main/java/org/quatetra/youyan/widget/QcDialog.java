/*
 * Shows a QR code bitmap in a dialog with close and refresh buttons. The constructor inflates the
 * layout and binds the image view and click handlers through ButterKnife. Close dismisses the
 * dialog. Refresh only notifies an optional listener, which is expected to produce a new bitmap
 * and pass it to showQRCode.
 */
package org.quatetra.youyan.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.quatetra.youyan.R;

public class QcDialog extends Dialog {
    @Bind(R.id.iv_qcode)
    ImageView iv_qcode;
    private OnRefreshButtonClickListener listener;

    public QcDialog(Context context) {
        super(context);
        init();
    }

    public QcDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    public void setOnRefreshButtonClickListener(OnRefreshButtonClickListener listener) {
        this.listener = listener;
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.dialog_my_qrcode, null);
        // Binding must happen before showQRCode is used, since iv_qcode is null until here. The
        // handlers are package-private so the binder in this package can call them.
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(true);
        setContentView(view);
    }

    @OnClick(R.id.bt_close)
    void onClickClose() {
        dismiss();
    }

    @OnClick(R.id.bt_refresh)
    void onClickRefresh() {
        // With no listener set, refresh does nothing.
        if (listener != null)
            listener.onRefresh();
    }

    public void showQRCode(Bitmap bitmap) {
        iv_qcode.setImageBitmap(bitmap);
    }

    public interface OnRefreshButtonClickListener {
        void onRefresh();
    }
}
