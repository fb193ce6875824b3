/*
 * First step of binding an email to the account. onClick checks the typed address for emptiness
 * and format, then checkEmailExists asks the user service whether the address is already
 * registered. If it is, the user must confirm, because going ahead resets that account's password.
 * sendVerifyCode then requests a mail code and, on success, opens EmailValidateActivity with the
 * address, setting its static flags first so that screen does not request a second code.
 */
package org.quatetra.youyan.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.quatetra.youyan.R;
import org.quatetra.youyan.account.AccountInfo;
import org.quatetra.youyan.logic.service.IUserService;
import org.quatetra.youyan.logic.service.OnServiceListener;
import org.quatetra.youyan.logic.service.impl.UserServiceImpl;
import org.quatetra.youyan.ui.widget.HeadLayout;
import org.quatetra.youyan.ui.widget.dialog.ProgressDialog;

public class EmailBindActivity extends AppCompatActivity {
    @Bind(R.id.title_layout)
    public HeadLayout title_layout;


    @Bind(R.id.et_email)
    EditText etEmail;
    IUserService userService;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_bind);
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        title_layout.setTitle(getTitle().toString());
        title_layout.setCenterTitleColor(getResources().getColor(android.R.color.white));
        title_layout.setBackgroundColor(getResources().getColor(R.color.title_layout));
        userService = new UserServiceImpl();
    }


    @OnClick(R.id.bt_next)
    public void onClick(View view) {
        // Trimmed first, so input made only of spaces is rejected as empty and the address passed
        // on carries no surrounding spaces.
        String email = etEmail.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, "邮箱不能为空!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!email.matches("(?i)[_a-z\\d\\-\\./]+@[_a-z\\d\\-]+(\\.[_a-z\\d\\-]+)*(\\.[a-z]+)$")) {
            Toast.makeText(this, "请输入正确的邮箱格式!", Toast.LENGTH_SHORT).show();
            return;
        }
        checkEmailExists(email, AccountInfo.appId);
    }

    /**
     * 检测邮箱是否存在
     */
    private void checkEmailExists(final String email, String appId) {
        userService.existsMail(email, appId, new OnServiceListener<Boolean>() {
            @Override
            public void onSuccess(final Boolean data) {
                // The confirm button goes on to sendVerifyCode. Cancel only closes the dialog and
                // leaves the user on this screen to change the address.
                if (data) {
                    new AlertDialog.Builder(EmailBindActivity.this)
                            .setTitle("提示")
                            .setMessage("该邮箱已存在，修改将会重置该账号密码，是否进行修改?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    sendVerifyCode(email);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            })
                            .create().show();
                } else {
                    sendVerifyCode(email);
                }
            }

            @Override
            public void onFailure(String errorCode, String message) {
                // The server's message is shown when present; an empty one falls back to a fixed
                // retry prompt.
                Toast.makeText(EmailBindActivity.this,
                        TextUtils.isEmpty(message) ? "检测邮箱失败，请重试!" : message,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 获取邮件验证码
     */
    final void sendVerifyCode(final String email) {
        userService.getMailVerifyCode(AccountInfo.appId, email, new OnServiceListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                Intent intent = new Intent(EmailBindActivity.this, EmailValidateActivity.class);
                intent.putExtra("email", email);
                // Set before startActivity because EmailValidateActivity reads these statics in
                // onStart. false keeps it from requesting another code, since one was just sent
                // here.
                EmailValidateActivity.needSendCode = false;
                EmailValidateActivity.verified = false;
                startActivity(intent);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                Toast.makeText(EmailBindActivity.this,
                        TextUtils.isEmpty(message) ? "获取验证码失败，请重试!" : message,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }


    final void showProgress(String msg) {
        // The dialog and its message are created on the first call only; later calls show the same
        // dialog with the first message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(EmailBindActivity.this,
                    R.style.LoginStyle);
            progressDialog.setMessage(msg);
        }
        progressDialog.show();
    }


    final void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen, but the item is still passed to the superclass, and its result
        // is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
