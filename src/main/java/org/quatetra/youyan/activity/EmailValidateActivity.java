/*
 * Second step of binding or unbinding an email: the user enters the code mailed to the address
 * from the "email" extra. The static needSendCode flag, set by the launching screen, decides
 * whether onStart requests a code. verifyCode checks the code with the user service. On success it
 * unbinds when the app's current user already has an email and binds otherwise, both through
 * userService.bindEmail with status "1" or "0". updateLocalUser then mirrors the change into the
 * local User row and AccountInfo before the next screen opens.
 */
package org.quatetra.youyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;

import org.quatetra.youyan.R;
import org.quatetra.youyan.account.AccountInfo;
import org.quatetra.youyan.core.App;
import org.quatetra.youyan.logic.service.IUserService;
import org.quatetra.youyan.logic.service.OnServiceListener;
import org.quatetra.youyan.logic.service.impl.UserServiceImpl;
import org.quatetra.youyan.model.User;
import org.quatetra.youyan.ui.widget.HeadLayout;
import org.quatetra.youyan.ui.widget.dialog.ProgressDialog;
import org.quatetra.youyan.util.AppUtils;

public class EmailValidateActivity extends AppCompatActivity {

    @Bind(R.id.title_layout)
    public HeadLayout title_layout;


    @Bind(R.id.et_email_validate_code)
    EditText etEmailValidateCode;

    @Bind(R.id.bt_next)
    Button btNext;
    ProgressDialog progressDialog;

    /**
     * Static, so launching activities reset it before starting this one; set true here once the
     * server accepts a code.
     */
    public static boolean verified = false;
    /**
     * Read and cleared in onStart; launching screens set it true when no code has been sent yet.
     */
    public static boolean needSendCode = false;
    String email;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.re_send)
    TextView reSend;
    IUserService userService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_validate);
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        title_layout.setTitle(getTitle().toString());
        title_layout.setCenterTitleColor(getResources().getColor(android.R.color.white));
        title_layout.setBackgroundColor(getResources().getColor(R.color.title_layout));
        email = getIntent().getStringExtra("email");
        // Must follow ButterKnife.bind, because attaching the click listener there made the button
        // clickable. The button stays disabled until codeWatcher sees text.
        btNext.setClickable(false);
        btNext.setBackgroundColor(getResources().getColor(R.color.dark_gray));
        etEmailValidateCode.addTextChangedListener(codeWatcher);
        userService = new UserServiceImpl();
        int atIndex = email == null ? -1 : email.indexOf("@");
        String emailFourthHeader = "******";
        if (atIndex >= 2) {
            String head = email.substring(0, 2);
            String tail = email.substring(atIndex);
            String forthHeader = email.substring(atIndex - 2, atIndex);
            emailFourthHeader = head + "******" + forthHeader + tail;
        }
        tvDesc.setText("我们已经给您的邮箱" + emailFourthHeader + "发送了一条验证邮件。");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing the flag after sending means the code is requested once per launch, not each
        // time the screen returns to the foreground.
        if (needSendCode) {
            sendCode(email);
            needSendCode = false;
        }
    }

    @OnClick({R.id.bt_next, R.id.re_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                verifyCode();
                break;
            case R.id.re_send:
                // Resend is skipped when no address was passed in.
                if (!TextUtils.isEmpty(email))
                    sendCode(email);
                break;
        }
    }

    private void sendCode(String email) {
        userService.getMailVerifyCode(AccountInfo.appId, email, new OnServiceListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                Toast.makeText(EmailValidateActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(String errorCode, String message) {
                Toast.makeText(EmailValidateActivity.this, "验证码发送失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void verifyCode() {
        String code = etEmailValidateCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // With no address the service call is skipped silently, after the empty-code check has
        // already passed.
        if (!TextUtils.isEmpty(email))
            userService.verifyMailCode(email, AccountInfo.appId, code, new OnServiceListener<Void>() {
                @Override
                public void onSuccess(Void data) {
                    verified = true;
                    // Re-reads the field at callback time, so the code passed to bind or unbind is
                    // whatever the field holds when the server answers.
                    String verifiedCode = etEmailValidateCode.getText().toString().trim();
                    String uId = String.valueOf(AppUtils.getUserId(EmailValidateActivity.this));
                    App app = (App) getApplication();
                    User u = app.getUser();
                    // 已绑定邮箱则解除绑定，否则绑定
                    if ((u != null) && (!TextUtils.isEmpty(u.email))) {
                        unbindEmail(uId, verifiedCode, email);
                    } else {
                        bindEmail(uId, verifiedCode, email);
                    }
                }

                @Override
                public void onFailure(String errorCode, String message) {
                    Toast.makeText(EmailValidateActivity.this, "验证码有误,请重新输入", Toast.LENGTH_SHORT).show();
                }
            });
    }

    /**
     * 绑定邮箱
     */
    final void bindEmail(final String uId, final String code, final String email) {
        userService.bindEmail(uId, email, code, "0", new OnServiceListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                //更新本地用户邮箱信息
                updateLocalUser(email, 0);
                Intent intent = new Intent(EmailValidateActivity.this, EmailBindSucActivity.class);
                intent.putExtra("email", email);
                startActivity(intent);
            }


            @Override
            public void onFailure(String errorCode, String message) {
                // Only ERR_PARAM_VERIFYCODE_ERROR produces a toast; any other failure returns
                // without showing anything.
                if (errorCode.equals("ERR_PARAM_VERIFYCODE_ERROR")) {
                    Toast.makeText(EmailValidateActivity.this, "验证码有误,请重新输入", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 更新本地用户绑定邮箱信息
     */
    final void updateLocalUser(String email, int bindMailStatus) {
        long uid = AppUtils.getUserId(this);
        // Looks up the local row whose ID equals the logged-in user id. With no such row nothing
        // is saved and AccountInfo is left unchanged.
        User user = new Select().from(User.class).where("ID=?", uid).executeSingle();
        if (user != null) {
            // Status 0 stores the address and 1 clears it to an empty string; any other value
            // saves nothing but still republishes the user below.
            if (bindMailStatus == 0) {
                user.email = email;
                user.save();
            } else if (bindMailStatus == 1) {
                user.email = "";
                user.save();
            }
            // Publishes the saved user through AccountInfo and marks the App's user as updated.
            AccountInfo.setUser(user);
            ((App) getApplicationContext()).setUserUpdated(true);
        }
    }


    final void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this,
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

    /**
     * 解除邮箱
     */
    final void unbindEmail(String uId, String code, final String email) {
        // Same service call as bindEmail but with status "1". On success the local email is
        // cleared and the user is sent to EmailBindActivity to bind a new address.
        userService.bindEmail(uId, email, code, "1", new OnServiceListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                updateLocalUser(email, 1);
                //解除邮箱后跳转绑定邮箱界面
                Intent intent = new Intent(EmailValidateActivity.this, EmailBindActivity.class);
                startActivity(intent);
            }

            @Override
            public void onFailure(String errorCode, String message) {
                if (errorCode.equals("ERR_PARAM_VERIFYCODE_ERROR")) {
                    Toast.makeText(EmailValidateActivity.this, "验证码有误,请重新输入", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    /**
     * Initialised with the field, before onCreate runs, so it is non-null when onCreate registers
     * it.
     */
    private TextWatcher codeWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any text enables the next button and gives it the active colour, and emptying the
            // field disables it again. Spaces count as text here, though verifyCode trims them and
            // then rejects the code as empty.
            if (!TextUtils.isEmpty(s)) {
                btNext.setClickable(true);
                btNext.setBackgroundColor(getResources().getColor(R.color.bt_register_next));
            } else {
                btNext.setClickable(false);
                btNext.setBackgroundColor(getResources().getColor(R.color.dark_gray));
            }
        }
    };
}
