/*
 * Loads news categories from the API using the current token and passes them to the view. It also
 * saves a chosen category as a TrainContent record for the current user. The constructor takes the
 * view; the members injector then sets apiComponent and calls attachView, so the view only ever
 * holds a presenter whose repository is ready. start, called from the fragment, simply triggers
 * loadCategories.
 */
package org.quatetra.youyan.features.custom.news;

import com.activeandroid.query.Select;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.bean.NewsCategory;
import org.quatetra.youyan.bean.TrainContent;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.dao.impl.TrainContentDaoImpl;
import org.quatetra.youyan.di.FeedbackRepository;
import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.TrainHelper;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsClassifyPresenter implements NewsClassifyContract.Presenter {


    /**
     * Set after the constructor by the members injector, so it is null inside the constructor.
     */
    @Inject
    FeedbackRepository apiComponent;

    NewsClassifyContract.View2 view;

    @Inject
    public NewsClassifyPresenter(NewsClassifyContract.View2 view) {
        this.view = view;
    }

    /**
     * Called by the members injector after apiComponent is set, and registers this presenter with
     * the view.
     */
    @Inject
    void attachView() {
        view.setPresenter(this);
    }

    @Override
    public void start() {
        loadCategories();
    }

    /**
     * 加载资讯类别
     */
    @Override
    public void loadCategories() {
        // The request runs on an IO thread and its callbacks on the main thread, where the view
        // may be touched. Any error, and any response whose code is not CODE_SUCCESS, ends in
        // showNetError.
        apiComponent.getService().getNewsCategory(UserSession.token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ApiResult<List<NewsCategory>>>() {
            @Override
            public void onNext(ApiResult<List<NewsCategory>> listApiResult) {
                handleResult(listApiResult);
            }

            @Override
            public void onCompleted() {
                Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取新闻分类结束!");
            }

            @Override
            public void onError(Throwable e) {
                Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取新闻分类异常: " + ExceptionUtils.getStackTraceString(e));
                view.showNetError();
            }

            public void handleResult(ApiResult<List<NewsCategory>> response) {
                Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取新闻分类成功:" + response.toString());
                if (response.code == ApiResult.CODE_SUCCESS) {
                    view.showCategories(response.data);
                } else {
                    view.showNetError();
                }
            }
        });
    }

    /**
     * 保存新闻分类
     */
    @Override
    public void saveCategory(String titleViewName, String titlePic, long id) {
        //看看是否已经存过了,如果存过了，就不再存
        if (!new Select().from(TrainContent.class).where("CategoryID=?", -2)
                .and("news_category_id=?", id).and("userID=?", UserSession.userId).exists()) {
            TrainContent trainContent = new TrainContent();
            trainContent.CategoryID = TrainContent.CATEGORY_NEWS_CLASSIFY;
            trainContent.UserID = UserSession.userId;
            trainContent.Title = titleViewName;
            trainContent.newsCategoryId = id;
            trainContent.IsVisible = TrainContent.VISIBLE;
            trainContent.setPicUrl(titlePic);
            //取当前日期生成字串
            trainContent.CreateDate = TrainHelper.formatDateTime(Calendar.getInstance().getTime());
            trainContent.DownloadUserID = UserSession.userId;
            TrainContentDaoImpl trainContentDao = new TrainContentDaoImpl();
            trainContentDao.saveTrainContent(trainContent);

        }
        view.showMessage(ResourceHelper.getString(R.string.tip_save_success));
    }
}
