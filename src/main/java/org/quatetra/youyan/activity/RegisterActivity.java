/*
 * Runs phone or email sign-up, chosen by the integer extra "REGIEST_TYPE" (1 for phone, 2 for
 * email), which sets the hint, icon and title. The verify-code button and each "resend-sms" local
 * broadcast go through requestVerifyCode, which checks the user name and address and then asks the
 * user service for a code. Submit checks connectivity and validates the rest of the form into
 * pendingUser before showing a progress dialog. A result of 200 from a started activity is passed
 * back with the user name and password, and the screen finishes.
 */
package org.quatetra.youyan.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.Date;

import org.quatetra.youyan.R;
import org.quatetra.youyan.enums.EnumSex;
import org.quatetra.youyan.factory.ServiceFactory;
import org.quatetra.youyan.logic.service.IUserService;
import org.quatetra.youyan.model.User;
import org.quatetra.youyan.ui.widget.HeadLayout;
import org.quatetra.youyan.ui.widget.MyToast;
import org.quatetra.youyan.util.ActivityTracker;
import org.quatetra.youyan.util.AppUtils;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.NetworkUtils2;
import org.quatetra.youyan.util.Validator;

public class RegisterActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;
    @Bind(R.id.rl_code) public View rl_code;
    @Bind(R.id.et_usrname) public EditText et_usrname;
    @Bind(R.id.et_phoneoremail) public EditText et_phoneoremail;
    @Bind(R.id.bt_register) public Button bt_register;

    @Bind(R.id.ll_base_info) public LinearLayout ll_base_info;
    @Bind(R.id.et_Password) public EditText et_Password;
    @Bind(R.id.et_ConfirmPwd) public EditText et_ConfirmPwd;
    @Bind(R.id.et_nick_name) public EditText et_nick_name;

    @Bind(R.id.rg_sex) public RadioGroup rg_sex;
    @Bind(R.id.et_birthday) public EditText et_birthday;
    @Bind(R.id.et_occupation) public EditText et_occupation;

    @Bind(R.id.bt_resend) Button bt_resend;
    @Bind(R.id.tv_desc) TextView tv_desc;
    @Bind(R.id.title_layout) HeadLayout title_layout;

    private DatePickerDialog birthdayPicker;

    private boolean isSending = false;
    private ResendSmsReceiver resendReceiver;

    /**
     * Filled only when validateInput passes; a failed validation leaves the previous value
     * untouched.
     */
    private User pendingUser = null;

    private IUserService userService;

    ProgressDialog loadingDialog;

    /**
     * Stays -1 when the extra is missing, so neither branch in onCreate applies and
     * requestVerifyCode does nothing.
     */
    int registerType=-1;
    public int countdownSeconds = 30;

    public Handler handler = new RegisterHandler(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ActivityTracker.addActivity(this);
        ButterKnife.bind(this);
        // Obtained before any click handler can reach the request methods that use it.
        userService = ServiceFactory.getService(IUserService.class);

        title_layout.enableBack(true);
        title_layout.setCenterTitleColor(getResources().getColor(android.R.color.white));
        // Color value 0 is fully transparent, so the head layout shows the background behind it.
        title_layout.setBackgroundColor(0);



        // The key must match the sender's spelling exactly, or the default -1 is used.
        registerType = getIntent().getIntExtra("REGIEST_TYPE",-1);
        Logger.log("RegisterActivity","注册类型:"+registerType);
        if(registerType == 2){
            et_phoneoremail.setHint(getString(R.string.hint_email));
            Drawable drawable_usr = getResources().getDrawable(R.drawable.usr_mail);
            // setCompoundDrawables draws nothing without bounds, so bounds are set from the
            // drawable's minimum size first.
            drawable_usr.setBounds(0, 0, drawable_usr.getMinimumWidth(),drawable_usr.getMinimumHeight());
            et_phoneoremail.setCompoundDrawables(drawable_usr, null, null, null);
            title_layout.setTitle(getString(R.string.regiest_use_email));
        }else if(registerType == 1){
            et_phoneoremail.setHint(getString(R.string.hint_phone));
            Drawable drawable_usr = getResources().getDrawable(R.drawable.usr_phone);
            drawable_usr.setBounds(0, 0, drawable_usr.getMinimumWidth(),drawable_usr.getMinimumHeight());
            et_phoneoremail.setCompoundDrawables(drawable_usr, null, null, null);
            title_layout.setTitle(getString(R.string.regiest_use_phone));
        }
        et_usrname.setCompoundDrawablePadding(25);
        et_phoneoremail.setCompoundDrawablePadding(25);

        // The action bar is hidden and the HeadLayout serves as the title bar.
        getSupportActionBar().hide();


        final Calendar calendar = Calendar.getInstance();

        Calendar ca = Calendar.getInstance();
        int mYear = ca.get(Calendar.YEAR);
        int mMonth = ca.get(Calendar.MONTH);
        int mDay = ca.get(Calendar.DAY_OF_MONTH);


        // Pre-fills today's date as yyyy-MM-dd, zero-padding one-digit parts: month index 2
        // becomes "03" and day 5 becomes "05". This matches the pattern validateInput parses.
        et_birthday.setText(new StringBuilder().append(mYear).append("-")
                .append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
                .append("-")
                .append((mDay < 10) ? "0" + mDay : mDay));

        // Calendar months are 0-based, which is the month form DatePickerDialog takes, so mMonth
        // is passed unadjusted.
        birthdayPicker = new DatePickerDialog(this, new BirthdayDateSetListener(this), mYear, mMonth, mDay);

        new ResendCountdownTask(this);
        // Registered once here, for the app's own local broadcasts, and unregistered in onDestroy.
        // Each "resend-sms" broadcast repeats the code request for the current registration type.
        if(resendReceiver == null) {
            resendReceiver = new ResendSmsReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(resendReceiver, new IntentFilter("resend-sms"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 finishes this screen; if data is null, it finishes without setting
        // a result.
        if(resultCode == 200) {
            if(data != null) {
                String password = data.getStringExtra("pwd");
                Intent intent = new Intent().putExtra("user_name", et_usrname.getText().toString())
                        .putExtra("pwd", password);
                setResult(200, intent);
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, and nulling the field keeps a second pass from
        // unregistering twice.
        if(resendReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(resendReceiver);
            resendReceiver = null;
        }
        ActivityTracker.removeActivity(this);
        super.onDestroy();
    }

    @OnClick(R.id.bt_register)
    public void getVerifyCode(View source) {
        requestVerifyCode();

    }


    /**
     * Any type other than 1 or 2 makes this a no-op.
     */
    private void requestVerifyCode() {
        if(registerType ==1) {
            requestPhoneVerifyCode();
        }else if(registerType ==2){
            requestMailVerifyCode();
        }
    }

    private void requestMailVerifyCode(){
        final String user_name = et_usrname.getText().toString();
        final String mail = et_phoneoremail.getText().toString();

        // Checks run in order (empty name, address format, name format), and only the first
        // failure is shown before the method returns without a request.
        if(TextUtils.isEmpty(user_name)) {
            MyToast.show(getApplicationContext(), "请输入用户名");
        }else if(!Validator.isValidEmail(mail)){
            MyToast.show(getApplicationContext(), "请输入正确的邮箱地址");
        }else if(!Validator.isValidUserName(user_name)) {
            MyToast.show(getApplicationContext(), "请输入6-16位字母和数字组成的用户名");
        }else{
            userService.getMailVerifyCode(user_name, mail, new MailVerifyCodeCallback(this,user_name, mail));
        }
    }

    private void requestPhoneVerifyCode() {
        final String user_name = et_usrname.getText().toString();
        final String phone = et_phoneoremail.getText().toString();

        if(TextUtils.isEmpty(user_name)) {
            MyToast.show(this, "请输入用户名");
        }else if(!Validator.isValidPhone(phone)) {
            MyToast.show(this, "请输入正确的手机号码");
        }else if(!Validator.isValidUserName(user_name)) {
            MyToast.show(this, "请输入6-16位字母和数字组成的用户名");
        }else{
            userService.getPhoneVerifyCode(user_name, phone, new PhoneVerifyCodeCallback(this,user_name, phone));
        }
    }


    @OnClick(R.id.txt_service_name)
    public void go2ServiceTerm( View source ) {
        openActivity( ServiceTermActivity.class );
    }

    public void openActivity(Class c) {
        Intent intent = new Intent(this, c);
        startActivity(intent);
    }

    @OnClick(R.id.bt_Submit)
    public void register(View source) {
        boolean isNetworkConnected = NetworkUtils2.isNetworkConnected(this);
        // With no network, the form is not validated at all.
        if(isNetworkConnected == true) {
            if(validateInput()) {

                // Indeterminate and not cancelable, so the user cannot dismiss it.
                progressDialog = ProgressDialog.show(this, "正在加载...", "正在处理请稍后...", true, false);


            }
        }else {
            AppUtils.showMessage("连接网络失败，请检查您的网络", this);
        }

    }

    @OnClick(R.id.et_birthday)
    public void birthdayClick(View source) {
        birthdayPicker.show();
    }


    /**
     * Every check runs even after one fails, so the result is false if any check failed.
     */
    public boolean validateInput() {
        String password = et_Password.getText().toString();
        String confirmPwd = et_ConfirmPwd.getText().toString();
        String nickName = et_nick_name.getText().toString();
        String birthDay = et_birthday.getText().toString();
        String occupation = et_occupation.getText().toString();

        // Each failed check overwrites the message, so the last failure is reported
        String errinfo = "";
        boolean result = true;


        if(password.equals("")){
            result = false;
            errinfo = "密码不能为空";
        }
        // A case-sensitive comparison; an empty password with an empty confirmation passes this
        // check and fails only the empty-password one.
        if(password.equals(confirmPwd) == false) {
            result = false;
            errinfo = "密码和确认密码必须相同";
        }
        if(nickName.equals("")){
            result = false;
            errinfo = "昵称不能为空";
        }
        Date y = AppUtils.parseDate(birthDay, "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Compares milliseconds against the current moment, so today's date parsed at midnight is
        // not treated as being in the future.
        if(y.getTime() > calendar.getTime().getTime()) {
            result = false;
            errinfo = "出生日期不能大于今天";
        }

        // Male is kept whenever the female button is not checked, including when no button is
        // checked.
        int sex = EnumSex.Male.getValue();
        if(rg_sex.getCheckedRadioButtonId() == R.id.rb_female){
            sex = EnumSex.Female.getValue();
        }

        String phoneOrEmail = et_phoneoremail.getText().toString();
        // The phone-or-email field must be non-empty for either registration type.
        if(phoneOrEmail.equals("")){
            result = false;
            errinfo = "电话不能为空";
        }

        if(result) {
            // A fresh User is built on each successful validation, and phone_num holds whichever
            // of phone or email was entered.
            pendingUser = new User();
            pendingUser.login_name = et_usrname.getText().toString();
            pendingUser.phone_num = phoneOrEmail;
            pendingUser.password = password;
            pendingUser.nick_name= nickName;
            pendingUser.sex=sex;
            pendingUser.birth_day = birthDay;
            pendingUser.occupation = occupation;
        }else{

            AppUtils.showMessage(errinfo, this);
        }

        return result;
    }
    /**
     * As an inner class, it calls this activity's requestVerifyCode, so a resend re-validates the
     * current field contents.
     */
    class ResendSmsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestVerifyCode();
        }
    }

}
