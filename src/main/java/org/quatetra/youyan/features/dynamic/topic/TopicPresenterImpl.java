/*
 * Loads topics for the topic screen. start searches with an empty name, and each search asks the
 * app's API service for topics matching the name, using the session token. It keeps one
 * subscription at a time and passes successful results to the view.
 */
package org.quatetra.youyan.features.dynamic.topic;

import android.support.annotation.NonNull;

import rx.Subscriber;
import rx.Subscription;

import java.util.List;

import javax.inject.Inject;

import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.bean.Topic;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TopicPresenterImpl implements TopicContract.TopicPresenter{

    @NonNull
    private final TopicContract.TopicView view;

    /**
     * Holds only the latest request. Because the old request is unsubscribed before this is
     * replaced, a slower earlier request cannot deliver results over a newer one.
     */
    private Subscription subscription;

    @Inject
    public TopicPresenterImpl(TopicContract.TopicView view){
        this.view=view;
        // Registers with the view during construction, so the view can call start and search as
        // soon as injection finishes.
        view.setPresenter(this);
    }


    @Override
    public void start() {
        search("");
    }

    @Override
    public void search(String name) {
        // The request runs on the io scheduler and delivers on the main thread, so view updates
        // below happen on the UI thread; each call cancels the previous subscription before
        // starting its own.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = UApplication.getInstance().getAppComponent().getApiService().getTpics(name, UserSession.token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApiResult<List<Topic>>>() {
                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取热门话题结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, and the view keeps whatever it last showed.
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取热门话题异常:" + ExceptionUtils.getStackTraceString(e));
                    }

                    @Override
                    public void onNext(ApiResult<List<Topic>> result) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取热门话题成功:" + result.toString());
                        // Only a success code reaches the view. Any other code is logged above and
                        // otherwise ignored.
                        if (result.code == ApiResult.CODE_SUCCESS) {
                            view.showTopics(result.data);
                        }
                    }
                });
    }
}
