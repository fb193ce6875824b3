/*
 * Sends the topic-tweets requests and relays the answers to the view. Each public action builds
 * one request from the application's ApiService with the current session token. The request runs
 * on the io scheduler, and the answer is delivered on the Android main thread to an anonymous raw
 * Subscriber. Loads end in showTweets on both success and error. Like and favorite calls show the
 * server's message on success and only log on failure.
 */
package org.quatetra.youyan.features.dynamic.topictweets;

import android.support.annotation.NonNull;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.bean.Dynamic;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.http.define.ApiMessageResult;
import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;

public class TopicTweetsPresenter implements TopicTweetsContract.Presenter {

    @NonNull
    private final TopicTweetsContract.View2 view;

    @Inject
    public TopicTweetsPresenter(TopicTweetsContract.View2 view) {
        // view is assigned before setPresenter, so the presenter can already reach the view when the
        // view receives it.
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * subscribeOn(io) moves the request off the main thread, and observeOn(mainThread) brings
     * every callback back to it. showTweets needs that because it touches views.
     */
    @Override
    public void loadTweets(String topic, int sinceId, int maxId) {
        // UserSession.token is read when the request is built, so each call uses the current
        // token. The show type goes out as 0 and the last shown id as lastId; sinceId is no show type.
        UApplication.getInstance().getAppComponent().getApiService()
                .getTopicTweets(topic, 0, maxId, UserSession.token)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The raw Subscriber delivers Object, so the value is cast to ApiResult
                        // here before onSuccess reads its data.
                        onSuccess((ApiResult) o);
                    }

                    @Override
                    public void onCompleted() {
                        // Completion only logs; the view was already updated in onNext or onError.
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取用户动态结束!");
                    }

                    // On error the view receives an empty list so its loading state ends.
                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取用户动态结束: " + ExceptionUtils.getStackTraceString(e));
                        // The fragment treats this like any other non-load-more result. Its list
                        // is replaced by the empty one unless a load-more was in progress, in
                        // which case nothing is appended.
                        view.showTweets(new ArrayList<Dynamic>());
                    }

                    // Not an override; it is reached only from onNext. An absent result.data
                    // reaches showTweets as an empty list.
                    public void onSuccess(ApiResult<List<Dynamic>> result) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取用户动态成功: " + result.toString());
                        view.showTweets(result.data != null ? result.data : new ArrayList<Dynamic>());
                    }
                });
    }

    @Override
    public void favorite(int tweetId) {
        UApplication.getInstance().getAppComponent().getApiService().favoriteTweet(tweetId, UserSession.token)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // Cast to ApiMessageResult, whose message field is what the user sees on
                        // success.
                        onSuccess((ApiMessageResult) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "收藏动态!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No view call is made on error, so the user gets no message.
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "收藏动态: " + ExceptionUtils.getStackTraceString(e));
                    }

                    public void onSuccess(ApiMessageResult result) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "收藏动态成功: " + result.toString());
                        // The server's message is shown as given; a null message is passed to
                        // showMessage unchanged.
                        view.showMessage(result.message);
                    }
                });
    }

    @Override
    public void unfavorite(int tweetId) {
        UApplication.getInstance().getAppComponent().getApiService().unFavoriteTweet(tweetId, UserSession.token)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        onSuccess((ApiMessageResult) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "取消收藏动态!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "取消收藏动态: " + ExceptionUtils.getStackTraceString(e));
                    }

                    public void onSuccess(ApiMessageResult result) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "取消收藏动态成功: " + result.toString());
                        // The server's message is shown as given.
                        view.showMessage(result.message);
                    }
                });
    }

    @Override
    public void like(int tweetId) {
        UApplication.getInstance().getAppComponent().getApiService().likeTweet(tweetId, UserSession.token)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        onSuccess((ApiMessageResult) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "点赞结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "点赞异常: " + ExceptionUtils.getStackTraceString(e));
                    }

                    public void onSuccess(ApiMessageResult result) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "点赞成功: " + result.toString());
                        // The server's message is shown as given.
                        view.showMessage(result.message);
                    }
                });
    }

    @Override
    public void unlike(int tweetId) {
        UApplication.getInstance().getAppComponent().getApiService().unlikeTweet(tweetId, UserSession.token)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        onSuccess((ApiMessageResult) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "取消点赞结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "取消点赞异常: " + ExceptionUtils.getStackTraceString(e));
                    }

                    public void onSuccess(ApiMessageResult result) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "取消点赞成功: " + result.toString());
                        // The server's message is shown as given.
                        view.showMessage(result.message);
                    }
                });
    }

    /**
     * start is inherited through ScanListener and does nothing; the first load comes from the
     * fragment's onActivityCreated instead.
     */
    @Override
    public void start() {
    }

}
