/*
 * Turns dynamics-screen requests into ApiService calls and feeds the replies back to the view.
 * Each public method builds one Observable from the ApiService held by the application's
 * AppComponent, runs the request on the io scheduler and delivers its events on the Android main
 * thread. The two list loads, loadTweetsBefore and requestTweets, always end in showDynamics with
 * a non-null list. The favorite, unfavorite, like and unlike actions show the server's message as
 * a toast. Apart from the injected fields view and api, the presenter keeps no state between
 * calls.
 */
package org.quatetra.youyan.features.dynamic;

import android.support.annotation.NonNull;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.bean.Dynamic;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.di.ProfileRepository;
import org.quatetra.youyan.http.define.ApiMessageResult;
import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the dynamics screens. Each request reads UserSession.token at the moment it is
 * built, so a token change affects only later calls. Besides onNext, only a failed tweet-list
 * load reaches the view; other completions and failures are just logged.
 */
public class DynamicPresenter implements DynamicContract.Presenter {

    /**
     * Fixed at construction; every subscriber below calls back into this view from the main
     * thread.
     */
    @NonNull
    private final DynamicContract.View2 view;

    /**
     * Set by DynamicPresenter_MembersInjector.injectMembers, which DynamicPresenter_Factory.get
     * runs on each new instance.
     */
    @Inject
    ProfileRepository api;

    /**
     * Hands itself to the view before returning. The api field is injected only after this
     * constructor finishes, so it is still null here and inside view.setPresenter.
     */
    @Inject
    public DynamicPresenter(DynamicContract.View2 view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * Starting always asks for page 0 of the friend tweets; any other page comes only from an
     * explicit loadTweetsBefore call.
     */
    @Override
    public void start() {
        loadTweetsBefore(0);
    }

    @Override
    public void loadTweetsBefore(int page) {
        // subscribeOn moves the network work to the io scheduler wherever it sits in the chain,
        // while observeOn makes onNext, onError and onCompleted run on the main thread, which the
        // view calls need.
        UApplication.getInstance().getAppComponent().getApiService()
                .getFriendTweets(page, UserSession.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ApiResult<List<Dynamic>>>() {
                    @Override
                    public void onNext(ApiResult<List<Dynamic>> listApiResult) {
                        // onNext only forwards; logging and the view update happen in
                        // handleResult.
                        handleResult(listApiResult);

                    }

                    @Override
                    public void onCompleted() {
                        // Completion only logs, because the view was already updated in onNext.
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取动态结束!");
                    }

                    // On failure the view receives an empty list so its loading state ends.
                    @Override
                    public void onError(Throwable e) {
                        // The full stack trace is built by ExceptionUtils before the view's
                        // loading state is cleared.
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取动态结束: " + ExceptionUtils.getStackTraceString(e));
                        view.showDynamics(new ArrayList<Dynamic>());
                    }

                    // An absent data list reaches showDynamics as an empty list.
                    public void handleResult(ApiResult<List<Dynamic>> listApiResult) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取动态成功: " + listApiResult.toString());
                        view.showDynamics(listApiResult.data != null ? listApiResult.data : new ArrayList<Dynamic>());
                    }
                });
    }

    /**
     * Follows the same flow as loadTweetsBefore, but the list belongs to the user given by uid;
     * uid goes to getUserTweets unchanged, null included.
     */
    @Override
    public void requestTweets(String uid, int page) {
        UApplication.getInstance().getAppComponent().getApiService()
                .getUserTweets(uid, page, UserSession.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ApiResult<List<Dynamic>>>() {
                    @Override
                    public void onNext(ApiResult<List<Dynamic>> listApiResult) {
                        handleResult(listApiResult);

                    }

                    @Override
                    public void onCompleted() {
                        // Logs only; the user tweets already reached the view in onNext.
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取用户动态结束!");
                    }

                    // As with the friends list, a failure hands the view an empty list.
                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取用户动态结束: " + ExceptionUtils.getStackTraceString(e));
                        view.showDynamics(new ArrayList<Dynamic>());
                    }

                    // A null data field becomes a new empty ArrayList, so with onError also
                    // sending an empty list, showDynamics never gets null from this request.
                    public void handleResult(ApiResult<List<Dynamic>> listApiResult) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取用户动态成功: " + listApiResult.toString());
                        view.showDynamics(listApiResult.data != null ? listApiResult.data : new ArrayList<Dynamic>());
                    }
                });
    }

    /**
     * Sends the favorite request for tweet id. The only visible result is the server message as a
     * toast; onError just logs, so the view is not called when the request fails.
     */
    @Override
    public void favorite(int id) {
        UApplication.getInstance().getAppComponent().getApiService()
                .favoriteTweet(id, UserSession.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ApiMessageResult>() {
                    @Override
                    public void onNext(ApiMessageResult apiMessageResult) {
                        handleResult(apiMessageResult);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "收藏动态!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "收藏动态: " + ExceptionUtils.getStackTraceString(e));
                    }

                    public void handleResult(ApiMessageResult apiMessageResult) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "收藏动态成功: " + apiMessageResult.toString());
                        // The message is passed on as received; a null message reaches showToast
                        // unchanged.
                        view.showToast(apiMessageResult.message);
                    }
                });
    }

    /**
     * Mirrors favorite with unFavoriteTweet: a toast on success and a log line on failure.
     */
    @Override
    public void unfavorite(int id) {
        UApplication.getInstance().getAppComponent().getApiService()
                .unFavoriteTweet(id, UserSession.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ApiMessageResult>() {
                    @Override
                    public void onNext(ApiMessageResult apiMessageResult) {
                        handleResult(apiMessageResult);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "取消收藏动态!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "取消收藏动态: " + ExceptionUtils.getStackTraceString(e));
                    }

                    public void handleResult(ApiMessageResult apiMessageResult) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "取消收藏动态成功: " + apiMessageResult.toString());
                        view.showToast(apiMessageResult.message);
                    }
                });
    }

    /**
     * Same pattern with likeTweet: the server message is shown as a toast on success, and errors
     * are only logged.
     */
    @Override
    public void like(int id) {
        UApplication.getInstance().getAppComponent().getApiService()
                .likeTweet(id, UserSession.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ApiMessageResult>() {
                    @Override
                    public void onNext(ApiMessageResult apiMessageResult) {
                        handleResult(apiMessageResult);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "点赞结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "点赞异常: " + ExceptionUtils.getStackTraceString(e));
                    }

                    public void handleResult(ApiMessageResult apiMessageResult) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "点赞成功: " + apiMessageResult.toString());
                        view.showToast(apiMessageResult.message);
                    }
                });
    }

    /**
     * Same pattern with unlikeTweet; as with like, the toast is the only feedback the view
     * receives.
     */
    @Override
    public void unlike(int id) {
        UApplication.getInstance().getAppComponent().getApiService()
                .unlikeTweet(id, UserSession.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ApiMessageResult>() {
                    @Override
                    public void onNext(ApiMessageResult apiMessageResult) {
                        handleResult(apiMessageResult);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "取消点赞结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "取消点赞异常: " + ExceptionUtils.getStackTraceString(e));
                    }

                    public void handleResult(ApiMessageResult apiMessageResult) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "取消点赞成功: " + apiMessageResult.toString());
                        view.showToast(apiMessageResult.message);
                    }
                });
    }
}
