/*
 * Dialog showing a fixed layout with one message line that setMessage fills; every constructor
 * inflates the same view, and touches outside it do not dismiss it.
 */
package org.quatetra.youyan.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.quatetra.youyan.R;

public class ProgressDialog extends Dialog{

    private TextView tv_message;

    public ProgressDialog(Context context) {
        super(context);
        initView(context);
    }

    public ProgressDialog(Context context,int style) {
        super(context, style);
        initView(context);
    }

    protected ProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context){
        View view = View.inflate(context, R.layout.dialog_login, null);
        // tv_message is found here, so setMessage works on any instance right after construction.
        tv_message = (TextView) view.findViewById(R.id.tv_message);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

    public void setMessage(String message){
        tv_message.setText(message);
    }

}
