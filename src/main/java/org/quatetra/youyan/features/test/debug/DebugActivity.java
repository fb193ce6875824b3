/*
 * Debug screen that, on creation, fires two home-feed requests whose results are only logged, and
 * offers small methods that each launch another screen. Every launcher goes through openActivity,
 * which starts the given class with an explicit Intent from this activity. The two requests in
 * loadHomeData do their work on an IO scheduler and deliver callbacks on the main thread. They are
 * independent, so their log lines may arrive in either order.
 */
package org.quatetra.youyan.features.test.debug;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import java.util.List;

import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.bean.Recommend;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.features.dynamic.DynamicActivity;
import org.quatetra.youyan.features.dynamic.fans.FansActivity;
import org.quatetra.youyan.features.dynamic.follow.FollowActivity;
import org.quatetra.youyan.features.dynamic.location.LocationActivity;
import org.quatetra.youyan.features.dynamic.publish.PublishActivity;
import org.quatetra.youyan.features.dynamic.topic.TopicActivity;
import org.quatetra.youyan.features.dynamic.topictweets.TopicTweetsActivity;
import org.quatetra.youyan.features.dynamic.usertweets.UserTweetsActivity;
import org.quatetra.youyan.features.test.info.InfoActivity;
import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;

public class DebugActivity extends AppCompatActivity {

    /**
     * Sets the layout before starting the requests, which write only to the log and never touch
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_debug);

        loadHomeData();
    }


    public void 切换平台(View view) {


    }

    /**
     * Public void methods taking a View, like this one, have the signature Android needs for a
     * click handler declared in layout XML; the View argument is not used.
     */
    public void 发表动态(View view) {

        openActivity(PublishActivity.class);
    }

    public void 获取动态(View view) {

        openActivity(DynamicActivity.class);
    }



    public void 我的主页(View view) {

        openActivity(UserTweetsActivity.class);

    }

    public void 我的关注(View view) {

        openActivity(FollowActivity.class);

    }


    public void 我的粉丝(View view) {

        openActivity(FansActivity.class);
    }



    public void 附近位置(View view) {

        openActivity(LocationActivity.class);
    }
    public void 最近话题(View view) {

        openActivity(TopicActivity.class);
    }

    public void 测试信息(View view ){

        openActivity(InfoActivity.class);

    }


    /**
     * Because the Intent is explicit, the target must be an Activity declared in the manifest, or
     * startActivity throws ActivityNotFoundException.
     */
    public void openActivity( Class clazz ){

        startActivity(new Intent(this, clazz));
    }


    public void 话题主页(View view) {

        openActivity(TopicTweetsActivity.class);
    }

    /**
     * Starts two requests using the session token as it stands at call time; nothing is returned.
     */
    public void loadHomeData(){

        // subscribeOn puts the request on the IO pool, and observeOn moves every callback back to
        // the main thread.
        UApplication.getInstance()
                .getAppComponent()
                .getApiService()
                .homeTweetRecommend(UserSession.token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    // The raw Subscriber receives each emitted value as Object, so it is cast to
                    // ApiResult<List<Recommend>> before it is handed to the logging helper.
                    @Override
                    public void onNext(Object o) {
                        logRecommendResult((ApiResult<List<Recommend>>)o);
                    }

                    @Override
                    public void onCompleted() {

                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6","获取首页动态推荐列表结束!");
                    }

                    // An error ends the stream, so onCompleted is not called after this; the full
                    // stack trace is logged as text.
                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6","获取首页动态推荐列表异常: "+ExceptionUtils.getStackTraceString(e));

                    }

                    // The logged text is whatever ApiResult.toString produces.
                    public void logRecommendResult(ApiResult<List<Recommend>> recommendResult){

                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6","获取首页动态推荐列表成功: "+recommendResult.toString());
                    }
                });


        // This second request does not wait for the first. It passes 0 as its first argument along
        // with the same token, and its outcome is logged the same way.
        UApplication.getInstance()
                .getAppComponent()
                .getApiService()
                .getHomeHotTweets(0 , UserSession.token )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {

                        logHotTweetsResult((ApiResult<List<Recommend>>)o);

                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6","获取首页精选动态结束!");

                    }

                    @Override
                    public void onError(Throwable e) {

                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6","获取首页精选动态异常: "+ExceptionUtils.getStackTraceString(e));

                    }

                    public void logHotTweetsResult(ApiResult<List<Recommend>> hotTweetsResult){

                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6","获取首页精选动态成功: "+hotTweetsResult.toString());
                    }
                });

    }
}
