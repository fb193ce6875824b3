/*
 * Drives the account screen: it loads every stored User for the view, checks a chosen account's
 * token with the server, and logs the current account out. The token check runs on the io
 * scheduler and delivers results on the Android main thread. A success code there moves the stored
 * login flag to the chosen account and updates the session, while any other code or an HTTP error
 * deletes the account and reports it lost. Logout updates the view and local storage first and
 * then sends the server request without waiting for it.
 */
package org.quatetra.youyan.features.account.setting;

import com.activeandroid.query.Select;

import retrofit2.adapter.rxjava.HttpException;
import rx.Subscriber;

import java.util.List;

import javax.inject.Inject;

import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.dao.impl.UserDaoImpl;
import org.quatetra.youyan.di.UpdateRepository;
import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;

public class AccountSettingPresenter implements AccountSettingContract.Presenter
{
    @Inject
    UpdateRepository userApi;
    private AccountSettingContract.View view;

    @Inject
    public AccountSettingPresenter(AccountSettingContract.View view)
    {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start()
    {
        loadAccounts();
    }

    @Override
    public void loadAccounts()
    {
        // Reads every row of the User table, with no filter or ordering, on the calling thread.
        List<User> users = new Select().from(User.class)
                .execute();
        view.showAccounts(users);
    }

    @Override
    public void verifyAccount(final User user)
    {
        // The dialog opened here is closed in onCompleted or onError, and one of the two ends the
        // stream.
        view.showLoading();
        userApi.getService()
                .checkAuth(user.id, user.tk)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber()
                {
                    @Override
                    public void onNext(Object o)
                    {
                        checkTokenResult((ApiResult) o);
                    }

                    @Override
                    public void onCompleted()
                    {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "检查Token结束!");
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "检查Token异常: " + ExceptionUtils.getStackTraceString(e));
                        view.hideLoading();
                        // Only the server's refusal (an HTTP error) deletes the stored account before
                        // the view is told it is lost; a network failure or timeout keeps it.
                        if (e instanceof HttpException) {
                            user.delete();
                            view.showAccountLost(user);
                        }
                    }

                    public void checkTokenResult(ApiResult result)
                    {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "检查Token成功: " + result.code);
                        // On success the account flagged before has loginStatus reset to 0 and is
                        // saved before the chosen account is flagged 1 and saved. This keeps a
                        // single flagged row; the session is then taken from the chosen account
                        // and the view restarts its services.
                        if(result.code == ApiResult.CODE_SUCCESS) {
                            //需要清除之前账号登录状态
                            User u = new Select().from(User.class)
                                    .where("loginStatus=1")
                                    .executeSingle();
                            if(u != null) {
                                u.loginStatus = 0;
                                u.save();
                            }
                            user.loginStatus = 1;
                            user.save();
                            UserSession.saveUser(user);
                            view.onAccountChanged();
                        }else{
                            // Any other result code is handled like a rejected token: the row is
                            // removed from storage and the view is told the account is lost.
                            user.delete();
                            view.showAccountLost(user);
                        }
                    }
                });

    }

    @Override
    public void logout()
    {
        // The view is told first, so screens close and login opens while the delete and the server
        // request still run. UserSession.userId and token are read after this call, so at this
        // point they must still hold the account being logged out.
        view.onLoggedOut();
        new UserDaoImpl().getUser(UserSession.userId)
                .delete();
        // The reply is only logged. Neither success nor failure changes anything locally, because
        // the local row has already been deleted.
        userApi.getService()
                .logout(UserSession.token)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber()
                {
                    @Override
                    public void onNext(Object o)
                    {
                        handleLogoutResult((ApiResult) o);
                    }

                    @Override
                    public void onCompleted()
                    {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "注销登陆结束!");

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "注销登陆异常: " + ExceptionUtils.getStackTraceString(e));
                    }

                    public void handleLogoutResult(ApiResult result)
                    {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "注销登陆成功!");
                    }
                });
    }
}
