/*
 * Asks the user to choose automatic or manual training mode and reports the choice, along with the
 * dialog itself, to a listener. ButterKnife binds the two buttons in the view inflated from
 * layout_dialog_train_mode before that view becomes the content view.
 */
package org.quatetra.youyan.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.quatetra.youyan.R;

public class TrainAuto2HandDialog extends Dialog {

    @Bind(R.id.bt_auto) public View bt_auto;
    @Bind(R.id.bt_hand) public View bt_hand;

    /**
     * The listener must be set before either button is clicked, because the click methods call it
     * without a null check.
     */
    private AutoHandSelectListener listener;

    public TrainAuto2HandDialog(Context context) {
        super(context);
        init();
    }

    public TrainAuto2HandDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    private void init(){
        View view = View.inflate(getContext(), R.layout.layout_dialog_train_mode,null);
        ButterKnife.bind(this,view);
        setCanceledOnTouchOutside(true);
        setContentView(view);
    }

    public void setAutoHandSelectListener(AutoHandSelectListener listener){
        this.listener = listener;
    }

    /**
     * Manual maps to position 0 and automatic to 1. The dialog is not dismissed here, so the
     * listener receives it in order to do that.
     */
    @OnClick(R.id.bt_hand)
    public void onHand(View view){
        listener.onSelect(this,0);
    }
    @OnClick(R.id.bt_auto)
    public void onAuto(View view){
        listener.onSelect(this,1);
    }

    public interface AutoHandSelectListener{
        public void onSelect(DialogInterface dialog,int position);
    }
}
