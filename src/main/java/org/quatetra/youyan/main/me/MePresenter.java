/*
 * Loads the current user's profile and extra account counts from the server and hands them to the
 * view. The constructor registers the presenter with its view, but the HTTP repository arrives
 * afterwards by field injection, so start, which fires both requests one after the other, can only
 * run after injection. Each request runs on the IO scheduler and delivers its result on the
 * Android main thread. There, success codes update the view and other codes or errors are only
 * logged. The profile path also merges server fields into the locally stored User row and saves it
 * before display.
 */
package org.quatetra.youyan.main.me;

import com.activeandroid.query.Select;

import rx.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import javax.inject.Inject;

import org.quatetra.youyan.bean.BindInfo;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.di.UpdateRepository;
import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;

public class MePresenter implements MeContract.Presenter {

    private MeContract.View2 view;
    @Inject
    UpdateRepository httpManager;

    @Inject
    public MePresenter(MeContract.View2 view) {
        this.view = view;
        // The view gets its presenter here, before httpManager is injected, so nothing triggered
        // from setPresenter may call start.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        loadUserInfo();
        loadExtraInfo();
    }

    @Override
    public void loadUserInfo() {
        // The user id goes as its decimal string along with the session token. Both are read from
        // UserSession when the call is made, not when the presenter is built.
        httpManager.getService().getUserInfo(String.valueOf(UserSession.userId), UserSession.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The raw Subscriber delivers an Object, which is cast to the expected
                        // result type; a response of another type throws ClassCastException here.
                        processUserInfo((ApiResult<User>) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "getUserInfo finish!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "getUserInfo exception:" + ExceptionUtils.getStackTraceString(e));
                    }

                    public void processUserInfo(ApiResult<User> result) {
                        if (result.code == ApiResult.CODE_SUCCESS) {
                            User user0 = result.data;
                            // Only six profile fields are copied from the server copy onto the
                            // stored row. Other stored columns, such as the login name the view
                            // shows, keep their local values.
                            User user = new Select().from(User.class).where("ID=?", UserSession.userId).executeSingle();
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "getUserInfo successfull:" + result.toString());
                            user.nick_name = user0.nick_name;
                            user.sex = user0.sex;
                            user.birth_day = user0.birth_day;
                            user.email = user0.email;
                            user.phone_num = user0.phone_num;
                            user.portrait_data = user0.portrait_data;
                            // Saving before showing keeps the database and the screen in step, so
                            // onResume's later reload from the same row shows the same data.
                            user.save();
                            view.showUser(user);
                        } else {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "getUserInfo fail:" + result.toString());
                        }
                    }
                });
    }

    @Override
    public void loadExtraInfo() {
        // Unlike getUserInfo, only the session token is sent.
        httpManager.getService().getExtraInfo(UserSession.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        processExtraInfo((ApiResult<BindInfo>) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "getExtraInfo finish!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "getExtraInfo exception:" + ExceptionUtils.getStackTraceString(e));
                    }

                    public void processExtraInfo(ApiResult<BindInfo> result) {
                        if (result.code == ApiResult.CODE_SUCCESS) {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "getExtraInfo successfull:" + result.toString());
                            // The BindInfo goes to the view as received, and no local copy is
                            // kept.
                            view.showBindInfo(result.data);
                        } else {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "getExtraInfo fail:" + result.toString());
                        }
                    }
                });
    }
}
