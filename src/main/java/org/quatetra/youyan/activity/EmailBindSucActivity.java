/*
 * Shows the email now bound to the account and offers to unbind it. The address arrives as the
 * "email" extra. Confirming the dialog opens EmailValidateActivity with needSendCode set, so that
 * screen requests a code itself, and then closes this one.
 */
package org.quatetra.youyan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.quatetra.youyan.R;
import org.quatetra.youyan.logic.service.IUserService;
import org.quatetra.youyan.logic.service.impl.UserServiceImpl;
import org.quatetra.youyan.ui.widget.HeadLayout;

public class EmailBindSucActivity extends AppCompatActivity {

    @Bind(R.id.title_layout)
    public HeadLayout title_layout;

    @Bind(R.id.tv_email)
    public TextView tvEmail;

    IUserService userService;

    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_bind_suc);
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        title_layout.setTitle(getTitle().toString());
        title_layout.setCenterTitleColor(getResources().getColor(android.R.color.white));
        title_layout.setBackgroundColor(getResources().getColor(R.color.title_layout));
        userService = new UserServiceImpl();
        email = getIntent().getStringExtra("email");
        // Without the extra, the text view keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(email))
            tvEmail.setText(email);
    }

    @OnClick(R.id.bt_repace_email)
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(EmailBindSucActivity.this);
        builder.setTitle("操作提示");
        builder.setMessage("确定要解除绑定吗?");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(EmailBindSucActivity.this, EmailValidateActivity.class);
                intent.putExtra("email", email);
                // true here because no code has been sent yet on this path; EmailValidateActivity
                // sends it in onStart and then resets the flag.
                EmailValidateActivity.needSendCode = true;
                EmailValidateActivity.verified = false;
                startActivity(intent);
                dialog.dismiss();
                // Finishing removes this screen from the back stack, so returning from validation
                // does not show the old bound address.
                finish();
            }
        });
        builder.create().show();
    }
}
