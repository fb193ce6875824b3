/*
 * First step of password recovery: the user enters a bound phone number or mail address, depending
 * on the integer "TYPE" extra (1 phone, 2 mail). onClick validates the input for that mode and
 * opens a dialog that asks for a user name. Listener and service callback objects are handed this
 * activity and reach back into findUserAccount, the exists checks and the verification-code
 * requests. A local "resend - sms" broadcast asks for a code to be sent again. An activity result
 * of 200 closes this screen.
 */
package org.quatetra.youyan.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.quatetra.youyan.R;
import org.quatetra.youyan.util.ActivityTracker;
import org.quatetra.youyan.util.Validator;
import org.quatetra.youyan.logic.service.IUserService;
import org.quatetra.youyan.logic.service.impl.UserServiceImpl;
import org.quatetra.youyan.model.Status;
import org.quatetra.youyan.ui.widget.HeadLayout;
import org.quatetra.youyan.ui.widget.MyToast;

public class PwdFindActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.tv_desc)
    TextView tv_desc;
    @Bind(R.id.et_input)
    EditText et_input;
    @Bind(R.id.bt_finish)
    Button bt_finish;
    @Bind(R.id.title_layout)
    HeadLayout title_layout;
    /**
     * Set from the "TYPE" extra; 0 when it is absent, which matches neither phoneType nor
     * mailType, so onClick and findUserAccount then do nothing.
     */
    int type;
    /**
     * phoneType and mailType are compared against type and against the "TYPE" extra of resend
     * broadcasts.
     */
    int phoneType = 1;
    int mailType = 2;
    private IUserService userService;
    private ResendReceiver resendReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd_input_phone);
        ActivityTracker.add(this);
        ButterKnife.bind(this);
        userService = new UserServiceImpl();
        type = getIntent().getIntExtra("TYPE", 0);
        // Any type other than phoneType, including the default 0, gets the mail wording here and
        // in the hint.
        tv_desc.setText(type == phoneType ? "请输入您绑定的手机号" : "请输入您绑定的邮箱地址");
        //输入框hint
        et_input.setHint(type == phoneType ? "请输入手机号码" : "请输入邮箱地址");
        title_layout.enableBack(true);
        title_layout.setBackgroundColor(Color.TRANSPARENT);
        title_layout.setCenterTitleColor(getResources().getColor(android.R.color.white));
        title_layout.setTitle(getResources().getString(R.string.reset_pwd));
        et_input.setCompoundDrawablePadding(15);
        bt_finish.setOnClickListener(this);
        //监听短信发送广播
        if (resendReceiver == null) {
            resendReceiver = new ResendReceiver();
            LocalBroadcastManager.getInstance(this).registerReceiver(resendReceiver, new IntentFilter("resend - sms"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.remove(this);
        if (resendReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(resendReceiver);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is a code of this app's own, not RESULT_OK (which is -1); when an activity started
        // for a result returns it, this screen finishes as well.
        if (resultCode == 200) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Only input that passes the Validator check for the current mode opens the user-name
        // dialog; a failing input gets a toast, and any other type makes the click do nothing.
        if (R.id.bt_finish == v.getId()) {
            if (type == phoneType) {
                if (Validator.isPhoneNumber(et_input.getText().toString())) {
                    showResetDialog();
                } else {
                    MyToast.show(this, "请您输入正确的手机号码");
                }
            } else if (type == mailType) {
                if (Validator.isEmail(et_input.getText().toString())) {
                    showResetDialog();
                } else {
                    MyToast.show(this, "请您输入正确的邮箱地址");
                }
            }
        }
    }

    /**
     * 通过输入查找用户名
     */
    final void findUserAccount() {
        // The raw input text is sent as is, and the callback, holding this activity, receives the
        // account list for that phone number or mail address.
        if (type == phoneType) {
            userService.getPhoneUserList(et_input.getText().toString(), new PhoneUserCallback(this));
        } else if (type == mailType) {
            userService.getEmailUserList(et_input.getText().toString(), new MailUserCallback(this));
        }
    }

    /**
     * 检查邮箱与用户名是否存在
     */
    public void checkMailExists(String mailAddress, String userName) {
        // The callback is given both the address and the user name, so it has them at hand when
        // the server answers.
        userService.existsMail(mailAddress, userName, new MailExistsCallback(this, userName, mailAddress));
    }

    /**
     * 检查手机号与用户名是否存在
     */
    public void checkPhoneExists(String phone, String userName) {
        userService.existsPhone(phone, userName, new PhoneExistsCallback(this, userName, phone));
    }

    private void handleVerifyResult(Status status, String account, String userName) {
        // A null status means no usable response and asks the user to retry. Code 1 shows the
        // server's message, and code 0 requests a verification code with jumpToNext true. Any
        // other code does nothing.
        if (status != null) {
            if (status.code == 1) {  //code,1失败;0成功
                MyToast.show(this, status.message);
            } else if (status.code == 0) {
                if (type == phoneType) {
                    sendPhoneVerifyCode(account, userName, true);
                } else if (type == mailType) {
                    sendMailVerifyCode(account, userName, true);
                }
            }
        } else {
            MyToast.show(this, "获取数据失败,请重试");
        }
    }

    /**
     * jumpToNext is passed through to the callback: true on the first send from
     * handleVerifyResult, false when ResendReceiver asks for a resend.
     */
    private void sendPhoneVerifyCode(String phone, String userName, boolean jumpToNext) {
        userService.getPhoneVerifyCode(phone, userName, new PhoneCodeCallback(this, jumpToNext, phone, userName));
    }

    private void sendMailVerifyCode(String mailAddress, String userName, boolean jumpToNext) {
        userService.getMailVerifyCode(mailAddress, userName, new MailCodeCallback(this, jumpToNext, mailAddress, userName));
    }

    public void showResetDialog() {

        // The dialog is built from layout_input_name. The name field is handed to the next-step
        // listener so it can read the typed name when tapped.
        final View v = View.inflate(this, R.layout.layout_input_name, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(v);
        final AlertDialog dialog = builder.create();
        // Touching outside the dialog dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        final EditText et_name = (EditText) v.findViewById(R.id.et_name);
        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new DialogCancelListener(this, dialog));
        Button bt_lost = (Button) v.findViewById(R.id.bt_lost);
        bt_lost.setOnClickListener(new LostPasswordListener(this));
        TextView tv_next = (TextView) v.findViewById(R.id.tv_next);
        tv_next.setOnClickListener(new NextStepListener(this, et_name));
        dialog.show();
        // The window is resized only after show(); on a 1080×1920 display it becomes 702 px wide
        // (0.65) and 768 px high (0.4).
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        lp.height = (int) (dm.heightPixels * 0.4);
        lp.width = (int) (dm.widthPixels * 0.65);
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Reads its own "TYPE" extra, which shadows the activity's field, so the broadcast decides
     * between phone and mail, not the screen's mode. The user name and the phone or mail come from
     * the same intent, and any other type is ignored.
     */
    class ResendReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("PwdFindActivity", "接收到广播: " + intent.toString());
            int type = intent.getIntExtra("TYPE", 0);
            String user_name = intent.getStringExtra("user_name");
            if (type == phoneType) {
                String phone_num = intent.getStringExtra("phone_num");
                sendPhoneVerifyCode(phone_num, user_name, false);
            } else if (type == mailType) {
                String mail_address = intent.getStringExtra("mail_address");
                sendMailVerifyCode(mail_address, user_name, false);
            }
        }
    }

}
