/*
 * Second step of binding: shows a masked form of the number the code was sent to and sends the
 * entered code for verification. The next button starts unclickable and grey, with
 * PhoneCodeTextWatcher attached to the code field. Verifying, resending and binding each go
 * through the user service with a callback holding this activity. bindPhone and unbindPhone both
 * call bindPhoneNum and differ only in the flag, "1" or "0". The static flags codeSent and
 * pendingCodeSend are shared across instances, and onStart consumes pendingCodeSend.
 */
package org.quatetra.youyan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

import org.quatetra.youyan.R;
import org.quatetra.youyan.common.AppConstants;
import org.quatetra.youyan.logic.service.IUserService;
import org.quatetra.youyan.logic.service.impl.UserServiceImpl;
import org.quatetra.youyan.ui.widget.HeadLayout;
import org.quatetra.youyan.ui.widget.dialog.ProgressDialog;

public class PhoneBindValidateActivity extends AppCompatActivity {
    @Bind(R.id.title_layout)
    public HeadLayout title_layout;
    @Bind(R.id.et_phone_validate_code)
    EditText etPhoneValidateCode;
    @Bind(R.id.bt_next)
    Button btNext;
    @Bind(R.id.tv_desc)
    TextView tvDesc;

    IUserService userService;

    String phone;

    ProgressDialog progressDialog;
    /**
     * Static, so the value survives this activity being recreated and is seen by any other
     * instance or class in the process.
     */
    public static boolean codeSent = false;
    public static boolean pendingCodeSend = false;

    private TextWatcher phoneCodeWatcher = new PhoneCodeTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind_validate);
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        title_layout.setTitle(getTitle().toString());
        title_layout.setCenterTitleColor(getResources().getColor(android.R.color.white));
        title_layout.setBackgroundColor(getResources().getColor(R.color.title_layout));
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");

        // Nothing in this class makes the button clickable again; that is left to code outside it,
        // such as the text watcher.
        btNext.setClickable(false);
        btNext.setBackgroundColor(getResources().getColor(R.color.dark_gray));
        etPhoneValidateCode.addTextChangedListener(phoneCodeWatcher);
        userService = new UserServiceImpl();

        // Requires the "phone" extra to be present with at least three characters. For
        // "13812345678" the text shows "138******678": the first three and last three characters
        // around six asterisks.
        int phoneLen = phone.length();

        // Mask the middle digits of the phone number
        String secPhone = phone.substring(0, 3) + "******" + phone.substring(phoneLen - 3, phoneLen);

        tvDesc.setText("我们已经给您的手机号码" + secPhone + "发送了一条验证信息。");

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clearing the flag right after sending means one pending request yields one code, even
        // when onStart runs again later.
        if (PhoneBindValidateActivity.pendingCodeSend) {
            sendVerifyCode(phone);
            pendingCodeSend = false;
        }
    }


    @OnClick({R.id.bt_next, R.id.re_send})
    public void onClick(View view) {
        if (view.getId() == R.id.bt_next) {
            verifyCode();
        }
        // Both ids share this handler; a resend is skipped when no number came in the intent.
        if (view.getId() == R.id.re_send && !TextUtils.isEmpty(phone)) {
            sendVerifyCode(phone);
        }
    }

    private void sendVerifyCode(String phone) {
        userService.getPhoneVerifyCode(AppConstants.appKey, phone, new ResendVerifyCodeCallback(this));
    }

    private void verifyCode() {
        String code = etPhoneValidateCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(phone)) {
            userService.verifyPhoneCode(phone, AppConstants.appKey, code, new VerifyPhoneCodeCallback(this));
        }

    }

    /**
     * Arguments reach bindPhoneNum as token, new number, old number and flag "1"; an empty
     * newPhone skips the request silently.
     */
    final void bindPhone(String token, String oldPhone, String newPhone) {
        if (!TextUtils.isEmpty(newPhone)) {

            this.userService.bindPhoneNum(token, newPhone, oldPhone, "1", new BindPhoneRequestCallback(this));
        }
    }

    /**
     * The message is fixed by the first call, because later calls reuse the existing dialog.
     */
    final void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.LoginStyle);
            progressDialog.setMessage(message);
        }
        progressDialog.show();
    }

    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Makes the same service call as bindPhone but with flag "0" and no empty check. phone goes in
     * the new-number position and currentPhone in the old one, and the callback keeps phone.
     */
    final void unbindPhone(String token, String currentPhone, String phone) {
        this.userService.bindPhoneNum(token, phone, currentPhone, "0", new RebindPhoneRequestCallback(this, phone));

    }

}
