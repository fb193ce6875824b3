/*
 * Talks to the backend for the training-device screen and turns each reply into calls on the View.
 * Every request runs on an IO thread, delivers on the main thread, and is judged by its ApiResult
 * code. start loads the buy URL and purchase count, and loadTrainingState stores the device id and
 * opens the desk window. pushContent records what to push in shared fields, and pushTraining sends
 * those fields with the device id and a mode. The repository arrives by field injection after the
 * constructor, so requests work only once injection is done.
 */
package org.quatetra.youyan.main.instrument;

import rx.Subscriber;

import javax.inject.Inject;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.bean.BuyCount;
import org.quatetra.youyan.bean.TrainContent;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.di.VersionRepository;
import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InstrumentPresenter implements InstrumentContract.Presenter {

    InstrumentContract.View view;
    @Inject
    VersionRepository repository;
    /**
     * contentType, position, categoryId and contentId are written by pushContent and read by
     * pushTraining, so they hold the last chosen item while the mode dialog is open.
     */
    int contentType;
    int position;
    int categoryId;
    int contentId;
    /**
     * Set by loadTrainingState when the server returns a positive id; it stays 0 until then.
     */
    int deviceId;

    /**
     * Sent as the mode argument of pushTraining; the fragment's mode dialog picks one of these
     * three.
     */
    public static final int MODE_CIRCULATE = 0;
    public static final int MODE_ORDER = 1;
    public static final int MODE_RANDOM = 2;
    /**
     * Values stored in contentType and sent with each push.
     */
    public static final int CONTENT_NONE = 0;
    public static final int CONTENT_LETTER = 1;
    public static final int CONTENT_PICTURE_BOOK = 2;
    public static final int CONTENT_NEWS = 3;

    @Inject
    public InstrumentPresenter(InstrumentContract.View view) {
        // Hands this presenter back to the view, linking the two in both directions before any
        // request runs.
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        // The two requests run independently and report separately; the purchase count is
        // requested with check type "1".
        loadBuyUrl();
        loadBuyCount(String.valueOf(1));
    }

    @Override
    public void loadBuyCount(String checkType) {
        //请求购买次数
        repository.getService().getCheckOrTrainingAmount(UserSession.token, checkType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleBuyCount((ApiResult<BuyCount>) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取购买次数结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取购买次数异常:" + ExceptionUtils.getStackTraceString(e));
                    }

                    public void handleBuyCount(ApiResult<BuyCount> result) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取购买次数完成: " + result.toString());
                        // Only a success code reaches showBuyCount; any other code, and any error,
                        // is only logged, so the labels keep their previous text.
                        if (result.code == ApiResult.CODE_SUCCESS) {
                            //处理购买次数
                            view.showBuyCount(result.data);
                        } else {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取购买次数出错:" + result.toString());
                        }
                    }
                });
    }

    @Override
    public void loadBuyUrl() {
        repository.getService().getTrainingProductUrl(UserSession.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleBuyUrl((ApiResult<String>) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取购买链接结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取购买链接异常:" + ExceptionUtils.getStackTraceString(e));
                    }

                    public void handleBuyUrl(ApiResult<String> result) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取购买链接完成: " + result.toString());
                        // On success the URL goes to the view for the buy row; on failure the view
                        // keeps whatever it held before.
                        if (result.code == ApiResult.CODE_SUCCESS) {
                            view.setBuyUrl(result.data);
                        } else {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取购买链接出错:" + result.toString());
                        }
                    }
                });
    }

    @Override
    public void loadTrainingState() {
        // The fragment shows a loading dialog before calling this, and both terminal callbacks
        // below close it.
        repository.getService().getUserTrainingState(UserSession.token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleTrainingState((ApiResult<Integer>) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取优眼仪的ID结束!");
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取优眼仪的ID异常:" + ExceptionUtils.getStackTraceString(e));
                        view.hideLoading();
                    }

                    public void handleTrainingState(ApiResult<Integer> response) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取优眼仪的ID成功:" + response);
                        // A null or non-positive id means there is no device. For example, data 0
                        // shows the no_training message, while data 7 stores deviceId 7 and opens
                        // the desk window.
                        if (response.data != null && response.data > 0) {
                            //请求优眼仪的ID：返回0，表示不存在，大于0，返回id
                            deviceId = response.data;
                            //在Activity中显示训练桌面
                            view.showDeskWindow();
                        } else {
                            view.showMessage(ResourceHelper.getString(R.string.no_training));
                        }
                    }
                });
    }

    @Override
    public void pushContent(TrainContent content) {
        // This local shadows the field, so the field writes below go through this.
        int categoryId = content.CategoryID;
        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "categoryId: " + categoryId);
        // Category 3 waits for the user to choose a mode, so the fields are stored now and
        // pushTraining runs later from the dialog.
        if (categoryId == 3) {//图书
            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "推送内容为云图书!");
            //图书
            position = 0;
            contentId = content.ID;
            contentType = CONTENT_PICTURE_BOOK;
            this.categoryId = 0;
            view.showPushModeDialog(content);
        } else if (categoryId == -1) {
            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "推送内容为新闻!");
            //新闻图片
            contentId = content.ID;
            contentType = CONTENT_NEWS;
            this.categoryId = (int) content.newsCategoryId;
            position = 0;
            // News skips the mode dialog.
            pushTraining(MODE_CIRCULATE);
        } else {
            // Any other category is pushed as letters, with no content id and no category id.
            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "推送内容为字母!");
            //字母
            contentId = 0;
            contentType = CONTENT_LETTER;
            this.categoryId = 0;
            position = 0;
            pushTraining(MODE_CIRCULATE);
        }
    }

    @Override
    public void pushTraining(int mode) {
        // Sends whatever pushContent last stored together with deviceId; if loadTrainingState
        // never found a device, deviceId is still 0.
        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "mode: " + mode + ",contentType: " + contentType + " ,cateID: " + categoryId + " ,contentID:" + contentId + " ,devicesID: " + deviceId + " ,position: " + position);
        repository.getService().pushTrainingState(UserSession.token, mode, contentType, categoryId, contentId, deviceId, position)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handlePushResult((ApiResult) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "推送训练内容到优眼仪结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "推送训练内容到优眼仪异常:" + ExceptionUtils.getStackTraceString(e));
                        // Errors and non-success codes both show push_fail, so each push attempt
                        // ends in exactly one toast.
                        view.showMessage(ResourceHelper.getString(R.string.push_fail));
                    }

                    public void handlePushResult(ApiResult result) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "推送训练内容到优眼仪成功:" + result.code);
                        if (result.code == ApiResult.CODE_SUCCESS) {
                            //推送成功
                            view.showMessage(ResourceHelper.getString(R.string.push_success));
                        } else {
                            view.showMessage(ResourceHelper.getString(R.string.push_fail));
                        }
                    }
                });
    }

}
