package org.quatetra.youyan.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.quatetra.youyan.R;

/**
 * Message dialog with a title, an optional picture, a text and up to three buttons. A button
 * shows only once it is set; one with no listener just closes the dialog.
 */
public class CustomDialog extends Dialog {
    private TextView tv_title;
    private ImageView iv_preview;
    private TextView tv_message;
    private Button bt_confirm;
    private Button bt_neutral;
    private Button bt_cancel;

    public CustomDialog(Context context) {
        this(context, R.style.CustomDialogStyle);
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_custom);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_preview = (ImageView) findViewById(R.id.iv_preview);
        tv_message = (TextView) findViewById(R.id.tv_message);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        bt_neutral = (Button) findViewById(R.id.bt_neutral);
        bt_cancel = (Button) findViewById(R.id.bt_cancel);
    }

    public CustomDialog setTitle(String title) {
        tv_title.setText(title);
        return this;
    }

    /**
     * Loads the picture at this address; an empty address leaves it hidden.
     */
    public CustomDialog setPreview(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            iv_preview.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(imageUrl).into(iv_preview);
        }
        return this;
    }

    public CustomDialog setMessage(String message) {
        tv_message.setText(message);
        return this;
    }

    public CustomDialog setConfirmButton(String text, DialogInterface.OnClickListener listener) {
        setButton(bt_confirm, text, listener, DialogInterface.BUTTON_POSITIVE);
        return this;
    }

    public CustomDialog setNeutralButton(String text, DialogInterface.OnClickListener listener) {
        setButton(bt_neutral, text, listener, DialogInterface.BUTTON_NEUTRAL);
        return this;
    }

    public CustomDialog setCancelButton(String text, DialogInterface.OnClickListener listener) {
        setButton(bt_cancel, text, listener, DialogInterface.BUTTON_NEGATIVE);
        return this;
    }

    private void setButton(Button button, String text, final DialogInterface.OnClickListener listener, final int which) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CustomDialog.this, which);
                } else {
                    dismiss();
                }
            }
        });
    }
}
