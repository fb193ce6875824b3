/*
 * Fetches news lists and news content from the API on an IO thread and delivers the results to the
 * view on the main thread. A successful list goes straight to the view. For content, the first
 * returned item is saved locally, registered as training content for the session user, and set as
 * that user's current content before the view is told. Non-success codes, empty content and stream
 * errors each end in showError with a string resource.
 */
package org.quatetra.youyan.features.news;

import com.activeandroid.query.Select;

import java.util.List;

import javax.inject.Inject;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.bean.News;
import org.quatetra.youyan.bean.UserNowContent;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.dao.impl.TrainContentDaoImpl;
import org.quatetra.youyan.di.FeedbackRepository;
import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsPresenter implements NewsContract.Presenter {
    @Inject
    FeedbackRepository apiComponent;
    @Inject
    NewsContract.View2 view;

    /**
     * The constructor registers this presenter with the view; apiComponent stays null until the
     * members injector runs, so no load may be started from here.
     */
    @Inject
    public NewsPresenter(NewsContract.View2 view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadNewsList(int categoryId, int lastDate) {

        // The session token is read from UserSession at call time, not cached in the presenter.
        apiComponent.getService()
                .getNews(categoryId, lastDate, UserSession.token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleNewsList((ApiResult<List<News>>) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.debug("F4125A9F3D439C84A991F3A3CB35B1D6", "获取新闻列表结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.debug("F4125A9F3D439C84A991F3A3CB35B1D6", "获取新闻列表异常:" + ExceptionUtils.getStackTraceString(e));
                        view.showError(ResourceHelper.getString(R.string.get_news_list_fail));
                    }

                    public void handleNewsList(ApiResult<List<News>> result) {
                        Logger.debug("F4125A9F3D439C84A991F3A3CB35B1D6", "获取新闻列表完成: ");
                        // Only CODE_SUCCESS passes data on; any other code shows the no-data
                        // message.
                        if (result.code == ApiResult.CODE_SUCCESS) {
                            view.showNewsList(result.data);
                        } else
                            view.showError(ResourceHelper.getString(R.string.no_data));
                    }
                });

    }

    @Override
    public void loadNewsContent(int newsId) {
        apiComponent.getService().getNewsContent(newsId, UserSession.token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // Content also arrives as a list result, and only its first element is
                        // used.
                        handleNewsContent((ApiResult<List<News>>) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.debug("F4125A9F3D439C84A991F3A3CB35B1D6", "获取新闻内容结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors show the content-failure message, which differs from the
                        // list one.
                        Logger.debug("F4125A9F3D439C84A991F3A3CB35B1D6", "获取新闻内容异常:" + ExceptionUtils.getStackTraceString(e));
                        view.showError(ResourceHelper.getString(R.string.get_news_fail));
                    }

                    public void handleNewsContent(ApiResult<List<News>> result) {
                        Logger.debug("F4125A9F3D439C84A991F3A3CB35B1D6", "获取新闻内容完成: ");
                        if (result.code == ApiResult.CODE_SUCCESS) {
                            List<News> newsList = result.data;
                            // An empty data list counts as no data even when the code reports
                            // success.
                            if (newsList.size() > 0) {
                                News news = newsList.get(0);
                                // The news is saved to the local database first, then turned into
                                // a training content whose returned id is used below.
                                news.save();//存数据库

                                //保存训练内容
                                long contentId = new TrainContentDaoImpl().saveNewsAsContent(news, UserSession.userId);

                                //保存到当前训练内容中
                                UserNowContent nowContent = new Select().from(UserNowContent.class).where("userID=?", UserSession.userId).executeSingle();
                                // Points the user's current-content row, looked up by userID, at
                                // the new training content id and saves it.
                                nowContent.setTrainID(contentId);
                                nowContent.save();

                                // The view is told only after all three saves have run, and it
                                // then closes the screen.
                                view.showNewsContent(news);
                            } else
                                view.showError(ResourceHelper.getString(R.string.no_data));
                        } else
                            view.showError(ResourceHelper.getString(R.string.no_data));
                    }
                });

    }
}
