/*
 * Verification step of registration: the user types the code sent to their phone or email and
 * picks a password. The same layout as the first registration screen is reused, and initViews
 * relabels it so one text field takes the code and the other the password. The register type from
 * the intent selects the phone or mail branch in validation, in the description text and in which
 * user-service verify call is made. A 30-second countdown starts in onCreate and is cancelled in
 * onDestroy. Once a result code of 200 comes back from the next screen, the password is passed up
 * to this activity's caller and the activity finishes.
 */
package org.quatetra.youyan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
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
import org.quatetra.youyan.util.Validator;
import org.quatetra.youyan.logic.service.IUserService;
import org.quatetra.youyan.ui.widget.HeadLayout;
import org.quatetra.youyan.ui.widget.MyToast;

public class RegisterVerifyActivity extends Activity{

    /**
     * 倒计时
     */
    public static int countdownSeconds = 1000 * 30;

    /**
     * startCountdown only starts a timer while this value is above zero.
     */
    public int secondsLeft = 30;

    @Bind(R.id.et_usrname)
    public EditText et_usrname;

    @Bind(R.id.et_phoneoremail)
    public EditText et_phoneoremail;

    @Bind(R.id.bt_register)
    public Button bt_register;

    @Bind(R.id.title_layout)
    HeadLayout titleBar;

    @Bind(R.id.bt_resend)
    Button bt_resend;

    @Bind(R.id.tv_desc)
    TextView tv_desc;

    /**
     * 注册类型
     */
    public int registerType = -1;
    /**
     * 注册参数
     */
    private String userName, phoneNum, mailAddress;

    public CountdownTimer countdownTimer;

    private IUserService userService;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ActivityTracker.addActivity(this);
        initViews(getIntent().getExtras());

        userService = ServiceFactory.create(IUserService.class);
        startCountdown();
    }

    private void initViews(Bundle bundle){
        // Binding must come first, because every line below uses the bound fields.
        ButterKnife.bind(this);

        bt_register.setText("完成验证");
        et_usrname.setHint(getString(R.string.hint_verify));
        et_phoneoremail.setHint(getString(R.string.hint_pwd));
        // Combines the text class with the password variation, so the field masks what is typed.
        et_phoneoremail.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        tv_desc.setVisibility(View.VISIBLE);
        bt_resend.setVisibility(View.VISIBLE);
        bt_resend.setOnClickListener(new ResendClickListener2(this));
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        // Hides the part of the shared layout that this step does not use.
        findViewById(R.id.rl_content).setVisibility(View.GONE);

        // Expects the intent to carry extras. Type 2 reads the mail address and type 1 reads the
        // phone number; any other value leaves both null and the description text unchanged.
        registerType = bundle.getInt("REGIEST_TYPE", -1);
        userName = bundle.getString("user_name");
        if(registerType == 2){
            mailAddress = bundle.getString("mail_address");
            tv_desc.setText("验证码已发送到: " + mailAddress);
        }else if(registerType == 1){
            phoneNum = bundle.getString("phone_num");
            tv_desc.setText("验证码已发送到: " + phoneNum);
        }

        // 设置图标
        Drawable drawable = getResources().getDrawable(R.drawable.usr_lock);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        et_phoneoremail.setCompoundDrawables(drawable, null, null, null);

        et_phoneoremail.setHint(getString(R.string.hint_pwd));

        // Gives both fields the same 25 px gap between the icon and the text.
        et_usrname.setCompoundDrawablePadding(25);
        et_phoneoremail.setCompoundDrawablePadding(25);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its listener is not called after the activity is gone.
        if(countdownTimer != null){
            countdownTimer.cancel();
        }
        ActivityTracker.removeActivity(this);
        super.onDestroy();
    }

    @OnClick(R.id.bt_register)
    public void getVerifyCode(View view) {
        // Verification only runs when the input is valid, and only for type 1 (phone) or type 2
        // (mail); any other type does nothing.
        if(validateInput()){
            if(registerType == 1){
                verifyPhone();
            }else if(registerType == 2){
                verifyMail();
            }
        }
    }

    private void verifyPhone(){
        Logger.log("RegisterVerifyActivity", "phone_num: "+ phoneNum + " ,user_name:" + userName);
        // The code typed into et_usrname is sent together with the phone number and user name from
        // the intent.
        userService.verifyPhoneCode(phoneNum, userName, et_usrname.getText().toString(), new VerifyPhoneCallback2(this));
    }

    private void verifyMail(){
        userService.verifyMailCode(mailAddress, userName, et_usrname.getText().toString(), new VerifyMailCallback2(this));
    }

    /**
     * 验证后进入下一页
     */
    private void goToRegisterFinal(String token) {
        // The extra keys must match the ones RegisterFinalActivity.loadIntentData reads. The
        // password comes from the on-screen field, and request code 0 gets the result back in
        // onActivityResult.
        Intent intent = new Intent(this, RegisterFinalActivity.class);
        intent.putExtra("login_name", userName);
        intent.putExtra("phone_num", phoneNum);
        intent.putExtra("Password", et_phoneoremail.getText().toString());
        intent.putExtra("email", mailAddress);
        intent.putExtra("tk", token);
        intent.putExtra("REGIEST_TYPE", registerType);
        startActivityForResult(intent, 0);
    }

    /**
     * 验证输入
     */
    private boolean validateInput() {
        // The phone or email is taken from the intent, not from the screen, so this checks the
        // value this screen received. Other types skip the check.
        if(registerType == 2){
            if(! Validator.isEmail(mailAddress)){
                MyToast.show(getApplicationContext(), "请输入正确的邮箱地址");
                return false;
            }
        }else if(registerType == 1){
            if (!Validator.isPhoneNumber(phoneNum)) {
                MyToast.show(this, "请输入正确的手机号码");
                return false;
            }
        }

        // The code field is checked before the password field, so only the first empty one is
        // reported.
        if (TextUtils.isEmpty(et_usrname.getText().toString())) {
            MyToast.show(this, "请输入验证码");
            return false;
        } else if (TextUtils.isEmpty(et_phoneoremail.getText().toString())) {
            MyToast.show(this, "请输入密码");
            return false;
        }
        return true;
    }

    /**
     *
     * 开始重发验证码的倒计时
     */
    final void startCountdown() {
        if (secondsLeft > 0) {
            // Counts down 30000 ms and ticks every 1000 ms, so the listener gets about 30 ticks.
            countdownTimer = new CountdownTimer(countdownSeconds, 1000);//每隔一秒钟触发一次
            countdownTimer.setCountdownListener(new CountdownListener(this));
            countdownTimer.start();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 200 from the next screen means registration went through, so the password is returned
        // to this activity's caller under "pwd" with the same code and this screen closes.
        if(resultCode == 200){
            String password = et_phoneoremail.getText().toString();
            Intent intent = new Intent();
            intent.putExtra("pwd", password);
            setResult(200, intent);
            finish();
        }
    }
}
