/*
 * Loads and updates the account's bind data for the view. start() runs four loads: bind info from
 * the local ActiveAndroid table keyed by the session user id, extra info from the remote API, and
 * phone and email straight from UserSession. Network calls run on the io scheduler and deliver on
 * the main thread, so view methods are called on the UI thread. Successful updates write the local
 * BindInfo row and then call loadBindInfo so the view shows the stored values.
 */
package org.quatetra.youyan.features.account.manage;

import android.text.TextUtils;

import com.activeandroid.query.Select;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import javax.inject.Inject;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.bean.BindInfo;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.dao.BindInfoDao;
import org.quatetra.youyan.dao.impl.BindInfoDaoImpl;
import org.quatetra.youyan.di.UpdateRepository;
import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;

public class AccountManagePresenter implements AccountManageContract.Presenter {
    private static final String TAG = "F4125A9F3D439C84A991F3A3CB35B1D6";

    @Inject
    UpdateRepository apiService;
    private AccountManageContract.View2 view;

    @Inject
    public AccountManagePresenter(AccountManageContract.View2 view) {
        this.view = view;
        // This runs in the constructor, before Dagger injects apiService into its field, so the
        // view's setPresenter must not trigger network loads.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        // Local bind info is shown first. A successful remote result overwrites the same fields
        // when it arrives.
        loadBindInfo();
        loadRemoteInfo();
        loadPhone();
        loadEmail();
    }

    @Override
    public void loadBindInfo() {
        BindInfo bindInfo = new Select().from(BindInfo.class)
                .where("ID=?", UserSession.userId).executeSingle();
        Logger.verbose(TAG, "获取绑定工具信息: " + bindInfo);
        if (bindInfo != null) {
            view.showBindInfo(bindInfo);
        } else {
            Logger.verbose(TAG, "获取用户绑定信息为空!");
        }
    }

    @Override
    public void loadRemoteInfo() {
        // Only CODE_SUCCESS results reach the view. Other codes and errors are only logged, so the
        // screen keeps showing the local data.
        apiService.getService().getExtraInfo(UserSession.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ApiResult<BindInfo>>() {
                    @Override
                    public void onNext(ApiResult<BindInfo> bindInfoApiResult) {
                        handleBindInfoResult(bindInfoApiResult);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose(TAG, "获取绑定信息完成!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose(TAG, "获取绑定信息错误!");
                    }

                    public void handleBindInfoResult(ApiResult<BindInfo> bindInfoApiResult) {
                        Logger.verbose(TAG, "获取绑定信息成功:" + bindInfoApiResult.toString());
                        if (bindInfoApiResult.code == ApiResult.CODE_SUCCESS) {
                            view.showBindInfo(bindInfoApiResult.data);
                        }
                    }
                });
    }

    @Override
    public void loadPhone() {
        Logger.verbose(TAG, "获取手机绑定信息: " + UserSession.phoneNumber);
        // A null or empty phone counts as unbound and shows the unbind text instead. The flag
        // tells the fragment whether a tap should bind or unbind.
        boolean isBind = !TextUtils.isEmpty(UserSession.phoneNumber);
        String phone = isBind ? UserSession.phoneNumber : ResourceHelper.getString(R.string.unbind);
        view.showPhone(isBind, phone);
    }

    @Override
    public void loadEmail() {
        Logger.verbose(TAG, "获取邮箱绑定信息: " + UserSession.email);
        // The same rule as for the phone applies to the email.
        boolean isBind = !TextUtils.isEmpty(UserSession.email);
        String email = isBind ? UserSession.email : ResourceHelper.getString(R.string.unbind);
        view.showEmail(isBind, email);
    }

    @Override
    public void updateToolLevel(final int toolLevel, final int toolType) {
        Logger.verbose(TAG, "更新绑定信息: Level: " + toolLevel + " ,ToolType: " + toolType);
        // On success, the local row is created if missing, its level and type are set and saved,
        // and the view shows the success message and notifies the main screen before the reload. A
        // non-success code and an error both show the scan-again hint.
        apiService.getService().uptToolLevel(toolLevel, toolType, UserSession.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ApiResult>() {
                    @Override
                    public void onNext(ApiResult apiResult) {
                        handleToolLevelResult(apiResult);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose(TAG, "绑定工具结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose(TAG, "绑定工具异常: " + ExceptionUtils.getStackTraceString(e));
                        view.showToast(ResourceHelper.getString(R.string.please_scan_uyu_qc));
                    }

                    public void handleToolLevelResult(ApiResult apiResult) {
                        Logger.verbose(TAG, "绑定工具成功: " + apiResult.toString());
                        if (apiResult.code == ApiResult.CODE_SUCCESS) {
                            BindInfoDao dao = new BindInfoDaoImpl();
                            BindInfo bindInfo = dao.getBindInfo(UserSession.userId);
                            if (bindInfo == null) {
                                bindInfo = new BindInfo();
                                bindInfo.id = UserSession.userId;
                            }
                            if (bindInfo != null) {
                                bindInfo.tool_level = String.valueOf(toolLevel);
                                bindInfo.tool_type = toolType;
                            }
                            // ActiveAndroid's save() inserts the row when it is new and updates it
                            // when it already exists.
                            bindInfo.save();
                            view.showErrorAndNotify(ResourceHelper.getString(R.string.bind_success));
                            loadBindInfo();
                        } else {
                            view.showToast(ResourceHelper.getString(R.string.please_scan_uyu_qc));
                        }
                    }
                });
    }

    @Override
    public void updatePregnant(final int pregnant) {
        // pregnant is the dialog index. On success it is stored as "0" or "1" only if a local row
        // exists, unlike the tool level path, which creates the row. Success is reported either
        // way.
        apiService.getService().uptPregnant(pregnant, UserSession.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ApiResult>() {
                    @Override
                    public void onNext(ApiResult apiResult) {
                        handlePregnantResult(apiResult);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose(TAG, "更新怀孕状态结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose(TAG, "更新怀孕状态异常: " + ExceptionUtils.getStackTraceString(e));
                        view.showModifyFailed();
                    }

                    public void handlePregnantResult(ApiResult apiResult) {
                        if (apiResult.code == ApiResult.CODE_SUCCESS) {
                            BindInfoDao dao = new BindInfoDaoImpl();
                            BindInfo bindInfo = dao.getBindInfo(UserSession.userId);
                            // With no local row, the server holds the new state but loadBindInfo
                            // finds nothing to show.
                            if (bindInfo != null) {
                                bindInfo.pregnant = String.valueOf(pregnant);
                                dao.updateBindInfo(bindInfo);
                            }
                            Logger.verbose(TAG, "更新怀孕状态成功: " + bindInfo);
                            view.showModifySuccess();
                            loadBindInfo();
                        } else {
                            view.showModifyFailed();
                        }
                    }
                });
    }
}
