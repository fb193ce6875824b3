/*
 * Second step of password recovery: shows where the code was sent, takes the verification code and
 * a new password, and submits the code for the phone or mail account given by the intent extras.
 * The resend button is made unclickable while a countdown timer runs, and listener and callback
 * objects receive this activity. changePwd starts verification; changing the password itself takes
 * a token and goes through submitNewPassword.
 */
package org.quatetra.youyan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.quatetra.youyan.R;
import org.quatetra.youyan.factory.ServiceFactory;
import org.quatetra.youyan.util.ActivityTracker;
import org.quatetra.youyan.util.CountdownTimer;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.logic.service.IUserService;
import org.quatetra.youyan.ui.widget.HeadLayout;
import org.quatetra.youyan.ui.widget.MyToast;

public class PwdFindVerifyActivity extends Activity {

    /**
     * 30 * 1000 = 30000 ms in total; with the 1000 ms tick used in startCountdown this gives 30
     * ticks. It is static, so all instances share it.
     */
    public static int resendInterval = 30 * 1000;
    /**
     * Stays -1 when "TYPE" is missing, which is neither 1 nor 2, so the description is not set and
     * changePwd submits nothing.
     */
    public int verifyType = -1;  //phone 1手机;mail 2邮箱
    public CountdownTimer countDownTimer;  //倒计时
    @Bind(R.id.title_layout)
    HeadLayout titleBar;  /* Title */
    @Bind(R.id.tv_desc)
    TextView tv_desc;  /* Beschreibung */
    @Bind(R.id.et_verify)
    EditText et_verify;  //输入验证码
    @Bind(R.id.bt_resend)
    Button bt_resend;  //重新发送验证码
    @Bind(R.id.et_passwrod)
    EditText et_passwrod;  //输入新密码
    @Bind(R.id.bt_finish)
    Button bt_finish;  // Bestätigen
    String userName;
    String phoneNum;
    String mailAddress;
    private final int phoneType = 1;
    private final int mailType = 2;
    private IUserService userService;
    public int countdownSeconds = 30;  //倒计时秒数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwdfind_verify);
        ActivityTracker.add(this);
        ButterKnife.bind(this);
        // readIntent writes into the bound views, so it must follow ButterKnife.bind.
        // startCountdown touches bt_resend for the same reason.
        readIntent(getIntent());
        userService = ServiceFactory.create(IUserService.class);
        startCountdown();
    }

    private void readIntent(Intent intent) {
        verifyType = intent.getIntExtra("TYPE", -1);
        userName = intent.getStringExtra("user_name");

        // Only the extra for the chosen type is read; the other address stays null and is logged
        // as "null".
        if (verifyType == mailType) {
            mailAddress = intent.getStringExtra("mail_address");
            tv_desc.setText("验证码已发送到: " + mailAddress);
        } else if (verifyType == phoneType) {
            phoneNum = intent.getStringExtra("phone_num");
            tv_desc.setText("验证码已发送到: " + phoneNum);
        }
        Logger.log("PwdFindVerifyActivity", "type: " + verifyType + "mail_address: " + mailAddress + "phone_num: " + phoneNum);
        bt_finish.setText("确定修改");
        et_verify.setHint(getString(R.string.hint_verify));
        et_passwrod.setHint(getString(R.string.hint_pwd));
        bt_resend.setOnClickListener(new ResendClickListener(this));
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        et_verify.setCompoundDrawablePadding(25);
        et_passwrod.setCompoundDrawablePadding(25);

    }

    @OnClick(R.id.bt_finish)
    public void changePwd() {
        // Only the verification code is checked for being empty; the new password is not checked
        // here.
        if (!TextUtils.isEmpty(et_verify.getText().toString())) {
            if (verifyType == phoneType) {
                submitPhoneVerify();
            } else if (verifyType == mailType) {
                submitMailVerify();
            }
        } else {
            MyToast.show(this, "请输入验证码");
        }
    }

    final void startCountdown() {
        bt_resend.setClickable(false);
        // countdownSeconds only decides whether a timer starts; the timer's length comes from
        // resendInterval.
        if (countdownSeconds > 0) {
            countDownTimer = new CountdownTimer(resendInterval, 1000L);
            countDownTimer.setListener(new VerifyCountdownListener(this));
            countDownTimer.start();
        }
    }

    private void submitPhoneVerify() {
        Logger.log("PwdFindVerifyActivity", "phone_num: " + phoneNum + " ,user_name:" + userName);
        userService.verifyPhoneCode(phoneNum, userName, et_verify.getText().toString(), new VerifyPhoneCallback(this));
    }

    private void submitMailVerify() {
        userService.verifyMailCode(mailAddress, userName, et_verify.getText().toString(), new VerifyMailCallback(this));
    }

    /**
     * The token is sent together with the user name and the current text of the password field.
     */
    private void submitNewPassword(String token) {
        userService.changePassword(userName, et_passwrod.getText().toString(), token, new ChangePasswordCallback(this));
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before teardown so its listener no longer fires into this
        // activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        ActivityTracker.remove(this);
        super.onDestroy();
    }
}
