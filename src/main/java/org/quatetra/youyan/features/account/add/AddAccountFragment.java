/*
 * Collects a login name and password to add another account, and also offers registration and
 * third-party login. Clicks go to the LoginContract presenter received through setPresenter. The
 * presenter reports back through showToast, showLoading, hideLoading and onLoginSuccess. On
 * success the fragment moves the stored login status from the current session user to the new one,
 * saves the new user in UserSession, broadcasts to the account manager and closes its activity
 * with RESULT_ACCOUNT_ADDED.
 */
package org.quatetra.youyan.features.account.add;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;

import org.quatetra.youyan.features.account.manage.AccountManageActivity;
import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.dao.impl.UserDaoImpl;
import org.quatetra.youyan.features.account.login.LoginContract;
import org.quatetra.youyan.features.account.register.RegisterActivity;
import org.quatetra.youyan.util.DialogHelper;
import org.quatetra.youyan.widget.MyToast;
import org.quatetra.youyan.widget.ProgressDialog;

/**
 * Add-account screen that reuses the login contract. Its presenter is handed in through setPresenter,
 * not injected, so presenter stays null until that call.
 */
public class AddAccountFragment extends Fragment implements LoginContract.View2 {
    /**
     * Result code the hosting activity hands back to its caller when a new account has logged in;
     * it is set only in onLoginSuccess.
     */
    public static final int RESULT_ACCOUNT_ADDED = 1211;

    /**
     * Created on the first showLoading and reused for every later one.
     */
    ProgressDialog progressDialog;
    LoginContract.Presenter presenter;


    @Bind(R.id.et_name) public EditText et_name;
    @Bind(R.id.et_passwrod) public EditText et_passwrod;

    public static AddAccountFragment newInstance() {
        return new AddAccountFragment();
    }


    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_account, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs setPresenter to have already delivered the presenter.
        presenter.start();
    }


    @Override public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.bt_login, R.id.bt_register})
    public void login(View view) {
        // Typing the name of the account already stored with loginStatus=1 just closes the screen.
        // With user1 logged in, entering user1 finishes the activity without calling the
        // presenter, while entering user2 goes on to presenter.login.
        if (view.getId() == R.id.bt_login) {
            // executeSingle gives null when no stored user is marked logged in, which the null
            // check below allows for.
            User userInfo = new Select().from(User.class)
                    .where("loginStatus=1")
                    .executeSingle();
            if (userInfo != null && userInfo.login_name.equals(et_name.getText().toString())) {
                getActivity().finish();
                return;
            }
            presenter.login(et_name.getText().toString(), et_passwrod.getText().toString());
        } else if (view.getId() == R.id.bt_register) {
            // Built once and captured by the dialog listener, which adds the register type only
            // after the user picks an entry.
            final Intent intent = new Intent();
            intent.setClass(getActivity(), RegisterActivity.class);
            AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setTitle(getString(R.string.register))
                    .setIcon(R.mipmap.ic_launcher)
                    .setCancelable(true)
                    .setItems(
                            new CharSequence[] {
                                    getString(R.string.reg_phone),
                                    getString(R.string.regiest_use_email)
                            },
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int index) {
                                    // The list order decides the type: index 0, the phone entry,
                                    // sends 1, and index 1, the email entry, sends 2.
                                    intent.putExtra("regiest_type", index == 0 ? 1 : 2);
                                    startActivityForResult(intent, 0);
                                }
                            })
                    .create();
            // Widens the dialog through DialogHelper with a factor of 0.9 before it is shown.
            DialogHelper.setDialogWidth(dialog.getWindow(), 0.9f);
            dialog.show();
        }
    }


    @OnClick({R.id.view_qq, R.id.view_wechat, R.id.view_weibo})
    public void thirdLogin(View view) {
        // Any other view id is ignored.
        if (view.getId() == R.id.view_qq) {
            presenter.loginQq();
        } else if (view.getId() == R.id.view_wechat) {
            presenter.loginWechat();
        } else if (view.getId() == R.id.view_weibo) {
            presenter.loginWeibo();
        }
    }


    @Override public void showToast(String text) {
        MyToast.show(getContext(), text);
    }


    @Override public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext(), R.style.ProgressDialogStyle);
            // The user cannot dismiss it by touching outside or pressing back, so it stays up
            // until hideLoading.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.logining));
        }
        progressDialog.show();
    }


    @Override public void hideLoading() {
        // Does nothing when showLoading has never run.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override public void onLoginSuccess(User user) {
        Intent intent2 = new Intent(AccountManageActivity.AccountManageReceiver.ACTION);
        intent2.putExtra(AccountManageActivity.AccountManageReceiver.EXTRA_WHAT, AccountManageActivity.AccountManageReceiver.WHAT_ALL);
        getActivity().sendBroadcast(intent2);
        UApplication.getInstance().setUserChanged(true);
        UApplication.getInstance().setAccountSwitched(true);

        // The account in session until now is no longer the logged-in one.
        new UserDaoImpl().updateLoginStatus(UserSession.userId, 0);
        // updateLoginStatus above reads UserSession.userId before saveUser receives the new user,
        // so it clears the flag on the account that was active until now.
        UserSession.saveUser(user);
        // Lets the caller tell this exit from a plain back press, which leaves the default
        // cancelled result.
        getActivity().setResult(RESULT_ACCOUNT_ADDED);
        getActivity().finish();
    }


    @Override public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
