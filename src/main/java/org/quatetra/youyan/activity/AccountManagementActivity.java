/*
 * Lists the accounts stored locally as User rows and lets the user switch to one, add one or sign
 * out. Selecting an account runs loginAccount, which encrypts the saved password and calls the
 * user service with a LoginCallback. startPushService reads the token, login name and user id from
 * AppConstants, so it belongs after those have been set. Signing out updates the local row, stops
 * CoreService, asks the service to log out and opens the login screen. returnToLogin sets result
 * 200, so the account-and-binding screen that opened this one finishes as well.
 */
package org.quatetra.youyan.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.config.AppConfig;
import org.quatetra.youyan.config.AppConstants;
import org.quatetra.youyan.db.dao.LocalUserStore;
import org.quatetra.youyan.common.data.GlobalParam;
import org.quatetra.youyan.crypto.CryptoEngine;
import org.quatetra.youyan.util.ActivityTracker;
import org.quatetra.youyan.util.AppUtils;
import org.quatetra.youyan.logic.engine.push.constant.PushConstants;
import org.quatetra.youyan.logic.engine.push.model.PushConfig;
import org.quatetra.youyan.logic.service.IUserService;
import org.quatetra.youyan.logic.service.impl.UserServiceImpl;
import org.quatetra.youyan.model.User;
import org.quatetra.youyan.service.CoreService;
import org.quatetra.youyan.ui.widget.HeadLayout;
import org.quatetra.youyan.ui.widget.MyToast;
import org.quatetra.youyan.ui.widget.dialog.ProgressDialog;

/**
 * 账号管理 , 包含添加账户 , 退出账户
 *
 */
public class AccountManagementActivity extends AppCompatActivity {
    org.quatetra.youyan.adapter.AccountAdapter accountAdapter;
    @Bind(R.id.lVi_account)
    public ListView lViAccount;
    @Bind(R.id.title_layout)
    public HeadLayout title_layout;
    ProgressDialog progressDialog;
    List<User> accounts;

    private IUserService userService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_management);
        ActivityTracker.add(this);
        ButterKnife.bind(this);
        // The action bar is hidden because HeadLayout serves as the title bar. Its right-hand edit
        // title gets TitleBarClickListener.
        getSupportActionBar().hide();
        title_layout.setTitle(getTitle().toString());
        title_layout.setCenterTitleColor(getResources().getColor(android.R.color.white));
        title_layout.setBackgroundColor(getResources().getColor(R.color.title_layout));
        title_layout.setRightTitle(getString(R.string.edit));
        title_layout.setCenterTitleColor(getResources().getColor(android.R.color.white));
        title_layout.addOnClickListener(new TitleBarClickListener(this));
        userService = new UserServiceImpl();
        // loadAccounts is public and rebuilds the adapter and listeners each time it is called.
        loadAccounts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.remove(this);
    }

    /**
     * 加载本地保存的账号
     */
    public void loadAccounts() {
        // If the query throws, this empty list stays in place. The null check below covers a null
        // result, so the adapter never receives null.
        accounts = new ArrayList<User>();
        try {
            accounts = new Select().from(User.class).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (accounts == null) {
            accounts = new ArrayList<>();
        }
        // itemClickListener is a field initialised with the instance, before onCreate runs, so it
        // is already set here.
        accountAdapter = new org.quatetra.youyan.adapter.AccountAdapter(this, accounts, itemClickListener);
        lViAccount.setAdapter(accountAdapter);
        lViAccount.setOnItemClickListener(new AccountItemClickListener(this));
        AppUtils.adjustListView(lViAccount);
    }

    boolean editing = false;
    public View.OnClickListener itemClickListener = new AccountViewClickListener(this);

    final void onAccountSelected(User account) {
        loginAccount(account);
    }

    final void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.LoginStyle);
            progressDialog.setMessage(getString(R.string.logining));
        }
        progressDialog.show();
    }

    final void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Holds the plain saved password of the last account passed to loginAccount.
     */
    String password;

    public void loginAccount(User account) {
        CryptoEngine cryptoEngine = new org.quatetra.youyan.crypto.engine.impl.DefaultCryptoEngine();
        String loginName = account.login_name;
        password = account.password;
        // Encryption runs before the empty checks, so it also runs for input that is then
        // rejected.
        String encryptedPassword = cryptoEngine.encrypt(password, AppConfig.passwordKey);
        // An empty login name or password stops the login with a toast shown on the
        // application-wide context.
        if (TextUtils.isEmpty(loginName)) {
            MyToast.show(GlobalParam.context, getString(R.string.please_enter_login_name));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            MyToast.show(GlobalParam.context, getString(R.string.please_enter_password));
            return;
        }
        userService.login2(loginName, encryptedPassword, new LoginCallback(this));
    }

    final void returnToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        // Result 200 makes the calling settings screen finish in its onActivityResult.
        setResult(200);
        finish();
    }

    final void fetchAccessToken(User account) {
        // Sends the account id as text, the device model name and the stored account code.
        userService.getAccessToken(String.valueOf(account.id), android.os.Build.MODEL, account.code, new AccessTokenCallback(this, account));
    }

    final void startPushService() {
        //启动核心服务并传入推送配置
        final Intent intent = new Intent(this, CoreService.class);
        final Bundle bundle = new Bundle();
        // The config goes into an inner Bundle under the key "PushConfig", and that Bundle goes
        // into the intent under the extra key "Bundle". The timestamp is in seconds.
        bundle.putParcelable(PushConfig.class.getSimpleName(),
                new PushConfig()
                        .setFirstLogin(0)
                        .setLink("LINK")
                        .setToken(AppConstants.token)
                        .setBrief("brief")
                        .setLoginName(AppConstants.loginName)
                        .setBroker("ssl://203.0.113.10:8883")
                        .setDeviceName(Build.DEVICE)
                        .setUid(String.valueOf(AppConstants.userId))
                        .setTimestamp(System.currentTimeMillis() / 1000)
                        .setTopicFilters(new String[]{PushConstants.TOPIC}));
        intent.putExtra(Bundle.class.getSimpleName(), bundle);
        startService(intent);
    }

    /**
     * 添加账户
     */
    @OnClick(R.id.btn_add_new_account)
    public void addNewAccount(View view) {
        Intent intent = new Intent(this, AddAccountActivity.class);
        startActivity(intent);
    }

    /**
     * 退出当前账户
     */
    @OnClick(R.id.btn_exit_account)
    public void exitAccount(View view) {
        //登录类型为1的账户直接删除,其他账户置为未登录
        User currentAccount = new LocalUserStore().findById(AppConstants.userId);
        // Rows with loginType 1 are removed. Any other row stays stored but is marked logged out,
        // so loadAccounts still lists it.
        if (currentAccount.loginType == 1) {
            currentAccount.delete();
        } else {
            currentAccount.loginStatus = 0;
            currentAccount.save();
        }
        //停止核心服务
        final Intent intent = new Intent(this, CoreService.class);
        stopService(intent);
        userService.logout(AppConstants.token, new ExitLogoutCallback(this));
        // Tracked screens are closed, then the login screen is opened and this one finished.
        ActivityTracker.finishAll();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * 登出当前账户
     */
    final void logoutCurrentAccount() {
        // Selects the stored row with loginStatus 1, rather than looking up AppConstants.userId as
        // exitAccount does. Unlike exitAccount, this method does not itself open the login screen.
        final User account = (User) new Select()
                .from(User.class)
                .where("loginStatus=1")
                .executeSingle();
        account.loginStatus = 0;
        account.save();
        final Intent intent = new Intent(this, CoreService.class);
        stopService(intent);
        userService.logout(AppConstants.token, new LogoutCallback(this));
    }



}
