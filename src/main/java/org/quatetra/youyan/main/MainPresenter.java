/*
 * Fetches the current user's tool binding info from the server, stores it locally and tells the
 * view to refresh. The constructor hands the presenter to the view, Dagger then injects the
 * repository, and only after that may start run fetchBindInfo. The request runs on an io thread
 * and its callbacks run on the Android main thread, so the database write and showBindInfo both
 * happen there.
 */
package org.quatetra.youyan.main;

import com.activeandroid.query.Select;

import rx.Subscriber;

import javax.inject.Inject;

import org.quatetra.youyan.bean.BindInfo;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.di.UpdateRepository;
import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.util.Logger;

public class MainPresenter implements MainContract.Presenter {

    private MainContract.View2 view;

    @Inject
    UpdateRepository service;

    /**
     * The view gets this presenter before field injection runs, so service is still null inside
     * setPresenter and no fetch may start there.
     */
    @Inject
    public MainPresenter(MainContract.View2 view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        // This goes through service, so it must run only after injectMembers has set the field.
        fetchBindInfo();
    }

    @Override
    public void fetchBindInfo() {
        // Reads the static token and user id from UserSession at call time. An error is only
        // logged, and the view is not notified.
        service.getService().getExtraInfo(UserSession.token)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber<ApiResult<BindInfo>>() {
                    @Override
                    public void onNext(ApiResult<BindInfo> bindInfoApiResult) {
                        handleResult(bindInfoApiResult);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6","MainPresenter:获取工具信息完成!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6","MainPresenter:获取工具信息错误!");
                    }

                    // Stores the received tool info for the current user and notifies the view
                    public void handleResult(ApiResult<BindInfo> result){
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6","MainPresenter:获取工具信息完成:"+result.toString());
                        // Any other code, such as a server rejection, is logged above but writes
                        // nothing and never calls the view.
                        if (result.code == ApiResult.CODE_SUCCESS) {
                            // Reuses the row stored for this user if one exists, or else makes a
                            // new one. Either way, the id and three tool fields are overwritten
                            // before save.
                            BindInfo bind = new Select().from(BindInfo.class).where("ID=?", UserSession.userId).executeSingle();
                            if (bind == null) {
                                bind = new BindInfo();
                            }
                            bind.id = UserSession.userId;
                            bind.tool_level = result.data.tool_level;
                            bind.pregnant = result.data.pregnant;
                            bind.tool_type = result.data.tool_type;
                            bind.save();
                            view.showBindInfo();
                        }
                    }
                });
    }
}
