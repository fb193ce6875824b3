/*
 * Shows the stored accounts in a list and serves as the view that the presenter drives. Tapping an
 * item asks the presenter to verify and switch to that account, the exit button logs out, and the
 * add button opens the add-account screen for a result. Presenter callbacks refresh the list, show
 * or hide a blocking progress dialog, restart the background service after a switch, or clear the
 * activity stack after logout. An edit mode, toggled by the host activity, puts the adapter into
 * delete mode, where row clicks go to deleteListener.
 */
package org.quatetra.youyan.features.account.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import org.quatetra.youyan.features.account.manage.AccountManageActivity;
import org.quatetra.youyan.ActivityStack;
import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.adapter.UserAdapter;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.content.GlobalURL;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.features.account.add.AddAccountActivity;
import org.quatetra.youyan.features.account.login.LoginActivity;
import org.quatetra.youyan.features.mqtt.model.MqttConfig;
import org.quatetra.youyan.features.mqtt.topic.Topics;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.service.CoreService;
import org.quatetra.youyan.util.MainHandler;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.TrainHelper;
import org.quatetra.youyan.widget.CustomDialog;
import org.quatetra.youyan.widget.ProgressDialog;

/**
 * @description 切换用户组视图
 */
public class AccountSettingFragment extends Fragment implements AccountSettingContract.View
{
    @Bind(R.id.lv_account)
    ListView lv_account;
    /**
     * Created by the first refreshAccountList(). toggleEditMode() and onAccountChanged() use it,
     * so they expect a list to have been shown already.
     */
    private UserAdapter adapter;
    private AccountSettingContract.Presenter presenter;
    private ProgressDialog progressDialog;

    public static AccountSettingFragment newInstance()
    {
        return new AccountSettingFragment();
    }

    /**
     * Mirrored into the adapter's deleteMode. While it is true, row taps are ignored, so editing
     * cannot also switch accounts.
     */
    private boolean editMode = false;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState
    )
    {
        View rootView = inflater.inflate(R.layout.fragment_account_setting, container, false);
        ButterKnife.bind(this, rootView);
        lv_account.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if(!editMode) {
                    final User user = (User) parent.getAdapter().getItem(position);
                    // Tapping the account already signed in (the one whose id equals
                    // UserSession.userId) does nothing. Only a different account starts the server
                    // check and the loading dialog.
                    if (user.id != UserSession.userId) {
                        presenter.verifyAccount(user);
                    }
                }
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Relies on the presenter having been attached through setPresenter() before this callback runs.
        presenter.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "添加了一个新账号,刷新界面: " + resultCode);
        // Only result code 1211 from the add-account screen reloads the list from storage. Any
        // other code, including a cancelled return, leaves the list unchanged.
        if(resultCode == 1211){
            presenter.start();
        }
    }

    @Override
    public void setPresenter(AccountSettingContract.Presenter presenter)
    {
        this.presenter = presenter;
    }

    @OnClick({R.id.btn_exit_account, R.id.btn_add_new_account})
    public void viewClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_exit_account:
                presenter.logout();
                break;
            case R.id.btn_add_new_account:
                startActivityForResult(new Intent(getActivity(), AddAccountActivity.class), 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void showAccounts(List<User> users)
    {
        refreshAccountList(users);
        TrainHelper.setListViewHeight(lv_account);
    }


    @Override
    public void onAccountChanged()
    {
        adapter.notifyDataSetChanged();
        // The service is stopped before startMqttService() starts it again. That way the restart
        // carries a config built from the session values the presenter has just saved for the new
        // account.
        Intent serviceIntent = new Intent(getActivity(), CoreService.class);
        getActivity().stopService(serviceIntent);
        UApplication.getInstance().setUserChanged(true);
        UApplication.getInstance().setAccountSwitched(true);
        startMqttService();
        // Notifies the main screen's handler, and by broadcast with WHAT_ALL the account-manage
        // receiver, so screens that are already open hear of the switch.
        MainActivity.contentHelper
                .obtainMessage(MainHandler.MSG_LOAD_EXTRA_INFO)
                .sendToTarget();
        Intent subIntent = new Intent(AccountManageActivity.AccountManageReceiver.ACTION);
        subIntent.putExtra(AccountManageActivity.AccountManageReceiver.EXTRA_WHAT, AccountManageActivity.AccountManageReceiver.WHAT_ALL);
        getActivity().sendBroadcast(subIntent);

    }

    @Override
    public void showAccountLost(User user)
    {
        showLoginLostDialog(user);
    }

    /**
     * Each row's control carries its User as the view tag. Deleting the signed-in account goes
     * through the presenter's logout, which ends the session and returns to login. Any other
     * account is deleted from storage and removed from the adapter's list, and the list is redrawn
     * in the current edit mode.
     */
    public View.OnClickListener deleteListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            final User user = (User) v.getTag();
            if(user.id == UserSession.userId) {
                presenter.logout();
            }else{
                user.delete();
                adapter.getUsers()
                        .remove(user);
                refreshAccountList(adapter.getUsers());
            }
        }
    };

    @Override
    public void onLoggedOut()
    {
        // The service is stopped and every activity tracked by ActivityStack is finished before
        // login starts, so no tracked screen of the old session stays behind the login screen.
        Intent serviceIntent = new Intent(getActivity(), CoreService.class);
        getActivity().stopService(serviceIntent);
        ActivityStack.getInstance()
                .finishAll();
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @Override
    public void showLoading()
    {
        // The dialog is built once and reused. It cannot be cancelled by the back key or an
        // outside touch, so it stays up until the presenter's completion or error callback calls
        // hideLoading().
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), R.style.ProgressDialogStyle);
            progressDialog.setMessage(getString(R.string.logining));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    @Override
    public void hideLoading()
    {
        if(progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Flips the mode, copies it to the adapter and sets the adapter on the list again so every row
     * is rebuilt in the new mode. For example, starting from false, the first call returns true
     * and the rows are rebuilt with deleteMode true.
     */
    public boolean toggleEditMode(){
        this.editMode = !editMode;
        adapter.deleteMode = editMode;
        lv_account.setAdapter(adapter);
        return this.editMode;
    }

    /**
     * The presenter has already deleted this account from storage, and both buttons remove it from
     * the adapter's list and redraw. Confirm also opens the add-account screen without asking for
     * a result, so coming back from it does not reload the list through onActivityResult().
     */
    private void showLoginLostDialog(final User user){
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setTitle(getString(R.string.prompt));
        dialog.setMessage(getString(R.string.login_lose));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setConfirmButton(getString(R.string.confirm), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        adapter.getUsers()
                                .remove(user);
                        refreshAccountList(adapter.getUsers());
                        Intent intent = new Intent(getActivity(), AddAccountActivity.class);
                        startActivity(intent);
                    }
                })
                .setCancelButton(getString(R.string.cancel), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        adapter.getUsers()
                                .remove(user);
                        refreshAccountList(adapter.getUsers());
                     }
                });
        dialog.show();
    }

    /**
     * Packs a config built from the current UserSession into a Bundle under MqttConfig's class
     * name, then puts that Bundle into the intent under Bundle's class name. The service has to
     * read both keys the same way. The timestamp is in whole seconds: 12345 ms becomes 12.
     */
    private void startMqttService()
    {
        Intent serviceIntent = new Intent(getActivity(), CoreService.class);
        Bundle bundle = new Bundle();
        MqttConfig mqttConfig = new MqttConfig();
        mqttConfig.setFirstLogin(0)
                .setLink("LINK")
                .setToken(UserSession.token)
                .setBrief("brief")
                .setLoginName(UserSession.loginName)
                .setBroker(GlobalURL.MQTT)
                .setDeviceName(Build.DEVICE)
                .setUid(String.valueOf(UserSession.userId))
                .setTimestamp(System.currentTimeMillis() / 1000)
                .setTopicFilters(new String[]{
                        Topics.globalPushTopic
                });
        bundle.putParcelable(MqttConfig.class.getName(), mqttConfig);
        serviceIntent.putExtra(Bundle.class.getName(), bundle);
        getActivity().startService(serviceIntent);
    }

    /**
     * The first call creates the adapter with deleteListener and attaches it. Later calls keep
     * that adapter, sync its deleteMode with editMode, swap in the new list and notify. The height
     * is recomputed either way because the number of rows may have changed.
     */
    private void refreshAccountList(List<User> users)
    {
        if(adapter == null) {
            adapter = new UserAdapter(getActivity(), deleteListener);
            adapter.setUsers(users);
            lv_account.setAdapter(adapter);
        }else{
            adapter.deleteMode = editMode;
            adapter.setUsers(users);
            adapter.notifyDataSetChanged();
        }
        TrainHelper.setListViewHeight(lv_account);
    }
}
