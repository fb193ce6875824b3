/*
 * First step of binding a phone number: the user types a number, and the next button checks it
 * locally before anything is sent. Only a well-formed number goes to the user service's existence
 * check. The callbacks get this activity and the phone, and the package-visible showProgress,
 * dismissProgress and sendVerifyCode are open to them. ButterKnife.bind must run in onCreate
 * before title_layout or etPhone are touched.
 */
package org.quatetra.youyan.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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

public class PhoneBindActivity extends AppCompatActivity {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.title_layout)
    public HeadLayout title_layout;
    ProgressDialog progressDialog;

    IUserService userService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind);
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        title_layout.setTitle(getTitle().toString());
        title_layout.setCenterTitleColor(getResources().getColor(android.R.color.white));
        title_layout.setBackgroundColor(getResources().getColor(R.color.title_layout));

        userService = new UserServiceImpl();
    }

    @OnClick(R.id.bt_next)
    public void onClick(View view) {
        String phone = etPhone.getText().toString().trim();

        // The trimmed input is checked for emptiness first, then against a pattern that must match
        // the whole string: 11 digits, a leading 1, and a second digit of 3, 5, 7 or 8. For
        // example "13812345678" passes, while "12812345678" or a 12-digit number fails.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "手机号码不能为空!", Toast.LENGTH_SHORT).show();
        } else if (!phone.matches("1[3578][0-9]{9}")) {
            Toast.makeText(this, "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
        } else {
            checkPhoneExists(phone, AppConstants.appKey);
        }
    }

    /**
     * The dialog is made once and reused, so its message is set only on the first call; later
     * calls show that first message whatever they pass.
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
     * existsPhone takes the phone first and the app key second, and the callback keeps the phone
     * for the following steps.
     */
    private void checkPhoneExists(String phone, String token) {
        this.userService.existsPhone(phone, token, new PhoneBindExistsPhoneCallback(this,phone));
    }

    final void sendVerifyCode(String phone) {
        // Here the app key comes before the phone, the reverse of existsPhone's order.
        this.userService.getPhoneVerifyCode(AppConstants.appKey, phone,new PhoneBindVerifyCodeCallback(this,phone));
    }
}
