/*
 * Shows the phone number or email address already bound to the account and lets the user begin
 * unbinding it. onCreate reads the bind flag and address from the launching intent's bundle and
 * fills the description, address and title. A tap on the replace button asks for confirmation.
 * Confirming opens ValidateActivity in verify mode with the same flag and address, then closes
 * this screen.
 */
package org.quatetra.youyan.features.account.bind.unbind;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.quatetra.youyan.features.account.manage.AccountManageActivity;
import org.quatetra.youyan.features.account.bind.BindKeys;
import org.quatetra.youyan.R;
import org.quatetra.youyan.BaseActivity;
import org.quatetra.youyan.features.account.bind.verify.ValidateActivity;
import org.quatetra.youyan.widget.TitleView;

public class UnBindActivity extends BaseActivity {
    @Bind(R.id.tv_desc)
    public TextView tv_desc;
    @Bind(R.id.tv_input)
    public TextView tv_input;
    @Bind(R.id.titleView)
    TitleView titleView;
    /**
     * Holds the bind type from the intent. It also decides which of phone or email is forwarded
     * when unbinding starts.
     */
    private
    int bindFlag;
    /**
     * Only the field matching bindFlag is set; the other stays null.
     */
    private
    String phone;
    private
    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind);
        ButterKnife.bind(this);

        // The launcher must supply this bundle under the Bundle class name. Without it, the next
        // line throws a NullPointerException.
        Bundle bundle = getIntent().getBundleExtra(Bundle.class.getName());
        bindFlag = bundle.getInt(BindKeys.KEY_BIND_FLAG);
        // Any flag other than BIND_TYPE_PHONE is treated as email.
        if (bindFlag == BindKeys.BIND_TYPE_PHONE) {
            phone = bundle.getString(String.class.getName());
            tv_desc.setText(getString(R.string.bind_phone_already));
            tv_input.setText(phone);
            titleView.setTitle(getString(R.string.phone));
        } else {
            email = bundle.getString(String.class.getName());
            tv_desc.setText(getString(R.string.bind_email_already));
            tv_input.setText(email);
            titleView.setTitle(getString(R.string.email));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent on every destroy with the bind flag as the extra value, whether or not unbinding happened.
        Intent intent = new Intent(AccountManageActivity.AccountManageReceiver.ACTION);
        intent.putExtra(AccountManageActivity.AccountManageReceiver.EXTRA_WHAT, bindFlag);
        sendBroadcast(intent);
    }

    @Override
    public void finish() {
        // ButterKnife.unbind below nulls the three bound fields, so nothing may touch them after
        // finish. onDestroy reads only bindFlag, which unbinding leaves alone.
        super.finish();
        // Replaces the default closing animation for this activity; it is called right after
        // super.finish().
        overridePendingTransition(R.anim.slide_closeenter_right, R.anim.slide_closeexit_right);
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.bt_repace)
    public void onClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.hint));
        builder.setMessage(getString(R.string.bind_prompt_2unbind));
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Passes FROM_VERIFY, so ValidateFragment requests a code as soon as it is
                // created. finish() removes this screen, so going back from verification skips it.
                dialog.dismiss();
                Intent intent = new Intent(UnBindActivity.this, ValidateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(BindKeys.KEY_BIND_FLAG, bindFlag);
                bundle.putInt(BindKeys.KEY_FROM_FLAG, BindKeys.FROM_VERIFY);
                // ValidateActivity reads the address under this same String class name key.
                bundle.putString(String.class.getName(), bindFlag == BindKeys.BIND_TYPE_PHONE ? phone : email);
                intent.putExtra(Bundle.class.getName(), bundle);
                startActivity(intent);
                finish();
            }
        });
        builder.show();
    }
}
