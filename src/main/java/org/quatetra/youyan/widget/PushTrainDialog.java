/*
 * Shows a message and three radio-button choices (order, circulate, random) in a dialog whose
 * content view is built once in the constructor. Each button's click is forwarded to a
 * DialogInterface.OnClickListener held in a public field, with this dialog as the first argument.
 * The setters make a button visible, set its label, store its listener and return the dialog so
 * calls can be chained. Listeners are read at click time, so they can be set or replaced after
 * construction, before or after show().
 */
package org.quatetra.youyan.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.quatetra.youyan.R;

public class PushTrainDialog extends Dialog {
    TextView tv_msg;
    RadioButton bt_order;
    RadioButton bt_circulate;
    RadioButton bt_random;
    /**
     * A null listener means a click only changes the radio check and nothing else is notified; the
     * setters below overwrite these fields, and callers may also assign them directly.
     */
    public DialogInterface.OnClickListener mOrderButtonListener;
    public DialogInterface.OnClickListener mCirculateButtonListener;
    public DialogInterface.OnClickListener mRandomButtonListener;

    public PushTrainDialog(Context context) {
        super(context);
        init();
    }

    public PushTrainDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init() {
        // Inflated with no parent, so the layout is not attached until setContentView below.
        View view = View.inflate(getContext(), R.layout.dialog_push_dialog, null);
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        bt_order = (RadioButton) view.findViewById(R.id.bt_order);
        bt_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order button passes 0 as the "which" argument to its listener.
                if (mOrderButtonListener != null)
                    mOrderButtonListener.onClick(PushTrainDialog.this, 0);
            }
        });
        bt_circulate = (RadioButton) view.findViewById(R.id.bt_circulate);
        bt_circulate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCirculateButtonListener != null)
                    mCirculateButtonListener.onClick(PushTrainDialog.this, 1);
            }
        });
        bt_random = (RadioButton) view.findViewById(R.id.bt_random);
        bt_random.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRandomButtonListener != null)
                    mRandomButtonListener.onClick(PushTrainDialog.this, 1);
            }
        });
        // A tap outside the dialog cancels it, so callers cannot count on one of the three
        // listeners firing.
        setCanceledOnTouchOutside(true);
        setContentView(view);
    }

    public PushTrainDialog setMessage(String msg) {
        tv_msg.setText(msg);
        return this;
    }

    public PushTrainDialog setRandomButton(CharSequence text,
                                           final DialogInterface.OnClickListener listener) {
        // Forces the button visible whatever visibility the layout gives it, so only configured
        // buttons need to appear.
        bt_random.setVisibility(View.VISIBLE);
        bt_random.setText(text);
        mRandomButtonListener = listener;
        return this;
    }

    public PushTrainDialog setOrderButton(CharSequence text,
                                          final DialogInterface.OnClickListener listener) {
        bt_order.setVisibility(View.VISIBLE);
        bt_order.setText(text);
        mOrderButtonListener = listener;
        return this;
    }

    public PushTrainDialog setCirculateButton(CharSequence text,
                                              final DialogInterface.OnClickListener listener) {
        bt_circulate.setVisibility(View.VISIBLE);
        bt_circulate.setText(text);
        mCirculateButtonListener = listener;
        return this;
    }
}
