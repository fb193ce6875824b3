/*
 * Inflates the login form and prefills it from the arguments, the last stored user or an offline
 * message. The login button and the Enter key in the password field send the name and password to
 * the presenter. Register and forgot-password open chooser dialogs that start other screens for a
 * result, and those results refill the form. The presenter drives showLoading, hideLoading,
 * showToast and onLoginSuccess. setPresenter must run before onActivityCreated calls
 * presenter.start().
 */
package org.quatetra.youyan.features.account.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.dao.impl.UserDaoImpl;
import org.quatetra.youyan.features.account.findname.FindLoginNameActivity;
import org.quatetra.youyan.features.account.pwd.PassWordActivity;
import org.quatetra.youyan.features.account.register.RegisterActivity;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.service.CoreService;
import org.quatetra.youyan.util.DialogHelper;
import org.quatetra.youyan.widget.CustomDialog;
import org.quatetra.youyan.widget.MyToast;
import org.quatetra.youyan.widget.ProgressDialog;

public class LoginFragment extends Fragment implements LoginContract.View2 {

    /**
     * Null until setPresenter runs, yet every click and key handler dereferences it.
     */
    LoginContract.Presenter presenter;
    @Bind(R.id.et_name)
    public EditText           et_name;
    @Bind(R.id.et_passwrod)
    public EditText           et_passwrod;
    @Bind(R.id.ll)
    public LinearLayout       ll;
    @Bind(R.id.bt_login)
    public Button             bt_login;

    /**
     * Created on the first showLoading and reused afterwards.
     */
    ProgressDialog progressDialog;

    /**
     * The bundle may be null, as when the activity's intent has no bundle extra; onCreateView then
     * falls back to an empty one.
     */
    public static LoginFragment newInstance(Bundle arg) {
        LoginFragment loginFragment = new LoginFragment();
        loginFragment.setArguments(arg);
        return loginFragment;
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);
        // One press of Enter sends a down and an up event. Non-down events are consumed without
        // acting, so login fires once per press, on ACTION_DOWN.
        et_passwrod.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    // Hides the soft keyboard, if the input method is active, before logging in.
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(et_passwrod.getApplicationWindowToken(), 0);
                    }
                    presenter.login(et_name.getText().toString(),
                            et_passwrod.getText().toString());
                    return true;
                }
                // Other keys return false, so the EditText still handles typing.
                return false;
            }
        });

        // With this fallback, the lookups below return null or false instead of throwing.
        Bundle arg = getArguments() != null ? getArguments() : new Bundle();
        if (arg != null) {
            // The origin is stored under the key "java.lang.Class", the name of Class itself.
            // onLoginSuccess uses the same key when it opens MainActivity.
            String from = arg.getString(Class.class.getName());
            // The cases are checked in order. Coming from CoreService shows the offline notice,
            // but only when isForegroundProcess is true. Otherwise a loginName argument fills the
            // name field. Otherwise the last stored user's login_name is used, if there is one.
            if (CoreService.class.getName().equals(from)) {
                org.quatetra.youyan.features.mqtt.model.Message message = arg.getParcelable(
                        org.quatetra.youyan.features.mqtt.model.Message.class.getName());
                if (arg.getBoolean("isForegroundProcess")) {
                    this.showOfflineDialog(message);
                }
            } else if (arg.containsKey("loginName")) {
                et_name.setText(arg.getString("loginName", ""));
            } else {
                User user = new UserDaoImpl().getLastUser();
                if (user != null) {
                    et_name.setText(user.login_name);
                }
            }
        }
        // Notifications are cleared each time the form is built.
        UApplication.getInstance().cancelNotifications();
        et_name.setCompoundDrawablePadding(15);
        et_passwrod.setCompoundDrawablePadding(15);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // presenter is dereferenced here, so it throws if setPresenter has not run yet.
        presenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views are unbound only in onDestroy, not in onDestroyView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 means the registration screen returned user_name and pwd; these fill both fields and
        // show a success toast. 123 fills the fields from LoginName and PassWord with no toast.
        // Both cases read data, so it must be non-null for those codes. Any other code leaves the
        // form unchanged.
        if (resultCode == 200) {//注册页面回来的
            String login_name = data.getStringExtra("user_name");
            String pwd = data.getStringExtra("pwd");
            et_name.setText(login_name);
            et_passwrod.setText(pwd);

            MyToast.show(getContext(), ResourceHelper.getString(R.string.regiest_success));
        } else if (resultCode == 123) {
            et_name.setText(data.getStringExtra("LoginName"));
            et_passwrod.setText(data.getStringExtra("PassWord"));
        }
    }

    /**
     * One handler serves three buttons, chosen by view id.
     */
    @OnClick({ R.id.bt_login, R.id.bt_register, R.id.tv_forget_pwd })
    public void login(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                presenter.login(et_name.getText().toString(),
                        et_passwrod.getText().toString());
                break;
            case R.id.bt_register://注册
                // The target class is set now; the dialog's choice only adds the registration
                // type.
                final Intent intent = new Intent();
                intent.setClass(getActivity(), RegisterActivity.class);
                AlertDialog dialog = new AlertDialog.Builder(this.getContext())
                        .setIcon(R.mipmap.ic_launcher)//设置标题的图片
                        .setCancelable(true)//点击后退，可以关闭dialog
                        .setItems(new CharSequence[]{ getString(R.string.reg_phone),
                                getString(R.string.regiest_use_email) },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Item 0 sends regiest_type 1 and item 1 sends 2. For
                                        // example, tapping the second entry gives which = 1, so 2.
                                        intent.putExtra("regiest_type", which == 0 ? 1 : 2);
                                        // Started from the fragment, so the result comes back to
                                        // this fragment's onActivityResult through the activity's
                                        // super call.
                                        LoginFragment.this.startActivityForResult(intent, 0);
                                        LoginFragment.this.getActivity()
                                                .overridePendingTransition(
                                                        R.anim.slide_openenter_left,
                                                        R.anim.slide_openexit_left);
                                    }
                                })
                        .create();
                // The width is set before show().
                DialogHelper.setDialogWidth(dialog.getWindow(), 0.9F);
                dialog.show();
                break;
            case R.id.tv_forget_pwd://找回密码
                final Intent ent = new Intent();
                AlertDialog dia = new AlertDialog.Builder(this.getContext())
                        .setIcon(R.mipmap.ic_launcher)//设置标题的图片
                        .setCancelable(true)//点击后退，可以关闭dialog
                        .setItems(new CharSequence[]{
                                        ResourceHelper.getString(R.string.find_pwd),
                                        ResourceHelper.getString(R.string.find_login_name) },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int o) {
                                        // Item 0 opens PassWordActivity; any other index opens
                                        // FindLoginNameActivity.
                                        if (o == 0) {
                                            ent.setClass(LoginFragment.this.getActivity(),
                                                    PassWordActivity.class);
                                        } else {
                                            ent.setClass(LoginFragment.this.getActivity(),
                                                    FindLoginNameActivity.class);
                                        }
                                        LoginFragment.this.startActivityForResult(ent, 0);
                                        LoginFragment.this.getActivity()
                                                .overridePendingTransition(
                                                        R.anim.slide_openenter_left,
                                                        R.anim.slide_openexit_left);
                                    }
                                }).create();
                DialogHelper.setDialogWidth(dia.getWindow(), 0.9F);
                dia.show();
                break;
        }
    }

    /**
     * Maps each third-party button to its presenter method.
     */
    @OnClick({ R.id.view_qq, R.id.view_wechat, R.id.view_weibo })
    public void thirdLogin(View view) {
        switch (view.getId()) {
            case R.id.view_qq:
                presenter.loginQq();
                break;
            case R.id.view_wechat:
                presenter.loginWechat();
                break;
            case R.id.view_weibo:
                presenter.loginWeibo();
                break;
        }

    }

    @Override
    public void showToast(String message) {
        MyToast.show(getContext(), message);
    }

    @Override
    public void showLoading() {
        // Built once and not cancelable by back or an outside touch; later calls just show it
        // again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this.getContext(), R.style.ProgressDialogStyle);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.logining));
        }
        progressDialog.show();

    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading never ran.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onLoginSuccess(User user) {
        // Saves the user to the session first. It then opens MainActivity with a bundle that marks
        // LoginActivity as the origin under the same Class-name key. Finally it finishes the
        // activity, so back does not return to login.
        UserSession.saveUser(user);
        Intent intent = new Intent(getActivity(), MainActivity.class);
        Bundle arg = new Bundle();
        arg.putString(Class.class.getName(), LoginActivity.class.getName());
        intent.putExtra(Bundle.class.getName(), arg);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * 离线通知
     */
    private void showOfflineDialog(final org.quatetra.youyan.features.mqtt.model.Message msg) {

        // Shows the message's brief under the offline-notification title; the confirm button only
        // closes the dialog.
        new CustomDialog(this.getContext(), R.style.CustomDialogStyle)
                .setTitle(ResourceHelper.getString(R.string.off_line_notification))
                .setMessage(msg.brief)
                .setConfirmButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

}
