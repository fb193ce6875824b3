/*
 * Shows and edits the signed-in user's bindings: phone, email, tool level and pregnancy state.
 * onStart refills all four labels from the local BindInfo row and from AppConstants each time the
 * screen becomes visible, so changes made on the screens it opens appear on return. A row tap
 * opens a bind or detail screen, starts a QR scan, or shows a pregnancy choice dialog. Scan
 * results come back through onActivityResult and are sent to the user service by updateToolLevel.
 * The static phoneBound and emailBound flags set by the load methods decide which screen a phone
 * or email tap opens.
 */
package org.quatetra.youyan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.quatetra.youyan.R;
import org.quatetra.youyan.config.AppConstants;
import org.quatetra.youyan.util.ActivityTracker;
import org.quatetra.youyan.logic.service.IUserService;
import org.quatetra.youyan.logic.service.impl.UserServiceImpl;
import org.quatetra.youyan.bean.BindInfo;
import org.quatetra.youyan.ui.widget.HeadLayout;
import org.quatetra.youyan.ui.widget.MyToast;
import org.quatetra.youyan.ui.widget.dialog.ProgressDialog;

/**
 * 账户设置 ,绑定设置
 *
 */
public class AccountAndBindSettingActivity extends Activity {
    @Bind(R.id.tv_tool_level)
    TextView tvToolLevel;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_pregnant)
    TextView tvPregnant;
    @Bind(R.id.title_layout)
    public HeadLayout title_layout;
    ProgressDialog progressDialog;
    IUserService userService;
    /**
     * Set by the latest scan. It stays null when the scanned code matches no level, which makes
     * updateToolLevel show a toast instead of sending.
     */
    Integer toolLevel;
    String email, phone;
    /**
     * Must be assigned before updatePregnant runs, since that method converts it with toString.
     */
    Integer pregnant;

    /**
     * Static, so it is shared by every instance and readable from other classes. loadPhone and
     * loadEmail rewrite both flags on each onStart.
     */
    public static Boolean phoneBound = false, emailBound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the removal in onDestroy.
        ActivityTracker.add(this);
        setContentView(R.layout.activity_acc_and_bind);
        ButterKnife.bind(this);
        title_layout.setTitle(getTitle().toString());
        title_layout.setCenterTitleColor(getResources().getColor(android.R.color.white));
        title_layout.setBackgroundColor(getResources().getColor(R.color.title_layout));
        userService = new UserServiceImpl();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.remove(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in onCreate refreshes the labels after returning from the bind,
        // detail and scan screens.
        loadBindInfo();
        loadPhone();
        loadEmail();
    }

    final void showProgress() {
        // The dialog is created on first use and reused afterwards.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.LoginStyle);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show();
    }

    final void hideProgress() {
        // Does nothing when the dialog was never created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 用户已知绑定信息 ,监测有无绑定工具 、 是否怀孕
     */
    final void loadBindInfo() {
        // Looks up the row whose ID equals the current user id. When no row exists, the tool level
        // and pregnancy labels keep their layout text.
        BindInfo bindInfo = new Select().from(BindInfo.class).where("ID=?", AppConstants.userId).executeSingle();
        if (bindInfo != null) {
            if (!TextUtils.isEmpty(bindInfo.tool_level)) {
                // For example, a tool_level of "3" is shown as "3级".
                tvToolLevel.setText(bindInfo.tool_level + "级");
            } else {
                tvToolLevel.setText("未绑定");
            }
            // Only "0" and "1" map to a state; any other value, including empty or null, shows as
            // not bound.
            if (!TextUtils.isEmpty(bindInfo.pregnant) && (bindInfo.pregnant.equals("0"))) {
                tvPregnant.setText("未怀孕");
            } else if (!TextUtils.isEmpty(bindInfo.pregnant) && (bindInfo.pregnant.equals("1"))) {
                tvPregnant.setText("已怀孕");
            } else {
                tvPregnant.setText("未绑定");
            }
        }
    }

    private void loadEmail() {
        email = AppConstants.email;
        // A null or empty email counts as not bound.
        if (!TextUtils.isEmpty(email)) {
            tvEmail.setText(email);
            emailBound = true;
        } else {
            emailBound = false;
            tvEmail.setText("未绑定");
        }
    }

    private void loadPhone() {
        phone = AppConstants.phone;
        // Same rule as loadEmail, applied to the phone number.
        if (!TextUtils.isEmpty(phone)) {
            tvPhone.setText(phone);
            phoneBound = true;
        } else {
            phoneBound = false;
            tvPhone.setText("未绑定");
        }
    }

    @OnClick({R.id.rl_pregnant, R.id.rl_tool_level, R.id.rl_email, R.id.rl_phone, R.id.rl_account_management})
    public void onClick(View v) {
        // Both startActivityForResult calls use request code 0, so onActivityResult tells them
        // apart only by result code.
        switch (v.getId()) {
            case R.id.rl_account_management:
                startActivityForResult(new Intent(this, AccountManagementActivity.class), 0);
                overridePendingTransition(R.anim.activity_enter_anim, R.anim.activity_exit_anim);
                break;
            case R.id.rl_phone:
                // Once the phone is bound, a tap opens the success screen and passes the number
                // under the "phone" extra, instead of opening the bind screen.
                if (!phoneBound)
                    startActivity(new Intent(this, PhoneBindActivity.class));
                else {
                    Intent phoneBindSuc = new Intent(this, PhoneBindSucActivity.class);
                    phoneBindSuc.putExtra("phone", phone);
                    startActivity(phoneBindSuc);
                }
                overridePendingTransition(R.anim.activity_enter_anim, R.anim.activity_exit_anim);
                break;
            case R.id.rl_email:
                // Same switch as the phone row, passing the address under the "email" extra.
                if (!emailBound) {
                    startActivity(new Intent(this, EmailBindActivity.class));
                } else {
                    Intent emailBindSuc = new Intent(this, EmailBindSucActivity.class);
                    emailBindSuc.putExtra("email", email);
                    startActivity(emailBindSuc);
                }
                overridePendingTransition(R.anim.activity_enter_anim, R.anim.activity_exit_anim);
                break;
            case R.id.rl_tool_level:
                // Unlike the other launches, no transition override is applied here.
                startActivityForResult(new Intent(this, CaptureActivity.class), 0);
                break;
            case R.id.rl_pregnant:
                showPregnantDialog();
                break;
        }
    }

    /**
     * The choice dialog appears only when sex is "0" and the year difference is between 20 and 40
     * inclusive; otherwise the tap does nothing. Date.getYear counts years since 1900; the
     * difference is reduced by one when this year's birthday has not yet been reached. If parsing
     * fails, both values stay 0, the difference is 0 and no dialog is shown.
     */
    private void showPregnantDialog() {
        String sex = AppConstants.sex;
        String birthday = AppConstants.birthday;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long now = 0, birth = 0;

        try {
            Date birthDate = dateFormat.parse(birthday);
            // Example: a birth year value of 90 and a current value of 124, with this year's
            // birthday still ahead, make now 123. The difference of 33 falls inside the range, so
            // the dialog shows.
            birth = birthDate.getYear();
            Date date = new Date(System.currentTimeMillis());
            now = date.getYear();
            // getMonth is zero-based for both dates, so comparing them directly is consistent.
            if (date.getMonth() < birthDate.getMonth()
                    || (date.getMonth() == birthDate.getMonth() && date.getDate() < birthDate.getDate())) {
                now--;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (sex.equals("0") && ((now - birth) >= 20 && ((now - birth) <= 40))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setItems(new String[]{"未怀孕", "已怀孕"}
                    , new PregnantDialogClickListener(this));
            builder.show();
        }

    }

    /**
     * 更新怀孕信息
     */
    final void updatePregnant() {
        // The value is sent as a string together with the session token. The callback receives
        // this activity.
        userService.uptPregnant(AppConstants.token, pregnant.toString(), new UpdatePregnantCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String msg;
        // Result code 100 comes from the scan screen. Code 200 comes from the account management
        // screen, whose returnToLogin calls setResult(200).
        if (resultCode == 100) {//扫码结果
            // The scanned text is read from the extra whose key is the simple class name "String".
            String result = data.getStringExtra(String.class.getSimpleName());
            // Cleared first so that a level from an earlier scan is never resent.
            toolLevel = null;
            if (result.equals("http://vendor.example/product/v2/intro/television")) {
                msg = "抱歉，您正在使用的工具为<TV>版本,无法进行绑定";
            } else if (result.equals("http://vendor.example/product/v2/intro/p1")) {
                toolLevel = 1;
                msg = "绑定成功!";
            } else if (result.equals("http://vendor.example/product/v2/intro/p2")) {
                toolLevel = 2;
                msg = "绑定成功!";
            } else if (result.equals("http://vendor.example/product/v2/intro/p3")) {
                toolLevel = 3;
                msg = "绑定成功!";
            } else if (result.equals("http://vendor.example/product/v2/intro/p4")) {
                toolLevel = 4;
                msg = "绑定成功!";
            } else {
                msg = "请扫描Lumeo提供的二维码";
            }
            // The request is sent only when toolLevel is non-null. When this scan is not a
            // recognised level, a toast is shown instead and msg is not used.
            updateToolLevel(msg);
        } else if (resultCode == 200) {//返回到登录页
            // Closes this screen too, once account management has sent the user back to login.
            finish();//退出
        }

    }

    /**
     * msg is handed to the callback rather than shown here, so the chosen text depends on the
     * server call going through.
     */
    private void updateToolLevel(final String msg) {
        if (userService != null && toolLevel != null) {
            userService.uptToolLevel(AppConstants.token, toolLevel.toString(), new UpdateToolLevelCallback(this, msg));
        } else {
            MyToast.show(this, "请使用Lumeo提供的二维码!");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Home finishes the screen but still falls through to the superclass handler, whose
            // result is returned.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
