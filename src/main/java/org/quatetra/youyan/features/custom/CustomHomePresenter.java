/*
 * Keeps the locally stored news categories and cloud books in step with the server. start runs two
 * independent syncs. Each collects the ids already stored for the current user, uploads them as
 * JSON with uploadIDs, and from the reply takes the entry whose type matches: 1 for news, 0 for
 * books. Ids that are not stored yet are added, news categories from the category list fetched
 * first and books by downloading each one. Network calls run on the io scheduler; news rows are
 * written there, while downloaded books are written on the main thread.
 */
package org.quatetra.youyan.features.custom;

import android.support.annotation.NonNull;

import com.activeandroid.query.Select;
import com.google.gson.Gson;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import org.quatetra.youyan.bean.CloudBook;
import org.quatetra.youyan.bean.NewsCategory;
import org.quatetra.youyan.bean.NewsResult;
import org.quatetra.youyan.bean.TrainContent;
import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.dao.impl.TrainContentDaoImpl;
import org.quatetra.youyan.di.CategoryRepository;
import org.quatetra.youyan.di.FeedbackRepository;
import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.FileUtils2;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.TrainHelper;

public class CustomHomePresenter implements CustomHomeContract.Presenter {

    /**
     * Serves getNewsCategory and both uploadIDs calls; bookServiceProvider below serves only the
     * per-book trainingContent download.
     */
    @Inject
    FeedbackRepository apiServiceProvider;

    @Inject
    CategoryRepository bookServiceProvider;

    @NonNull
    private final CustomHomeContract.View2 view;

    @Inject
    public CustomHomePresenter(CustomHomeContract.View2 view) {
        this.view = view;
    }

    /**
     * Called once per injection; the view keeps this presenter, and the fragment calls start on it
     * in onActivityCreated.
     */
    @Inject
    void attachView() {
        view.setPresenter(this);
    }

    @Override
    public void start() {
        //同步新闻
        syncNews();
        //同步云图书
        syncCloudBooks();

    }

    @Override
    public void syncNews() {
        // The map step fills this with the server's categories, and handleNewsResult reads it
        // later to find the title and picture for each new id. It is final so both anonymous
        // classes can use it, and each syncNews call has its own list.
        final List<NewsCategory> categories = new ArrayList<NewsCategory>();
        //第一步: 请求新闻分类
        apiServiceProvider.getService().getNewsCategory(UserSession.token)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<ApiResult<List<NewsCategory>>, String>() {


                    // Runs on an io thread after the categories arrive, so the uploaded ids
                    // reflect the database at that moment; for example, stored categories 5 and 9
                    // become one NewsResult with type 1 and ids [5, 9].
                    @Override
                    public String call(ApiResult<List<NewsCategory>> listApiResult) {
                        //取出数据库中新闻ID
                        List<NewsResult> newsResults = getSyncIds(1);
                        //添加新闻分类到缓存
                        categories.addAll(listApiResult.data);
                        //转成json
                        String newsIdJson = new Gson().toJson(newsResults);

                        return newsIdJson;
                    }
                }).flatMap(new Func1<String, rx.Observable<ApiResult<List<NewsResult>>>>() {
            // Swaps the category reply for the upload request, whose reply is what onNext
            // receives.
            @Override
            public rx.Observable<ApiResult<List<NewsResult>>> call(String s) {
                //把数据库中新闻ID上传到服务器
                return apiServiceProvider.getService().uploadIDs(s, UserSession.token);
            }
        }).subscribe(new rx.Subscriber<ApiResult<List<NewsResult>>>() {
            @Override
            public void onNext(ApiResult<List<NewsResult>> listApiResult) {
                handleNewsResult(listApiResult);
            }

            @Override
            public void onCompleted() {
                Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "同步新闻结束!");
            }

            @Override
            public void onError(Throwable e) {
                // Any failure in the chain, whether network or database, ends here and is only
                // logged; nothing is retried.
                Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "同步新闻异常: \n" + ExceptionUtils.getStackTraceString(e));
            }

            public void handleNewsResult(ApiResult<List<NewsResult>> listApiResult) {
                int code = listApiResult.code;
                // Only code 0 counts as success; any other code is logged and nothing is saved.
                if (code == 0) {


                    Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "同步新闻成功: " + listApiResult.toString());
                    List<NewsResult> newsResults = listApiResult.data;

                    NewsResult newsResult = null;
                    // If several entries have type 1, the last one wins; for example, types [0, 1,
                    // 1] select the third entry.
                    for (int i = 0; i < newsResults.size(); i++) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "----> " + newsResults.get(i).toString());
                        if (newsResults.get(i).type == 1) {
                            newsResult = newsResults.get(i);
                        }
                    }

                    //根据新闻ID, 保存到数据库中
                    for (int i = 0; i < newsResult.ids.size(); i++) {

                        // A category counts as present when any row has CategoryID -2 and this
                        // news_category_id; this check covers rows of every user, while getSyncIds
                        // reads only the current user's rows.
                        boolean isExists = new Select().from(TrainContent.class)
                                .where("CategoryID=?", -2)
                                .and("news_category_id=?", newsResult.ids.get(i))
                                .exists();

                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "查询新闻分类是否存在数据库中: " + isExists);

                        if (!isExists) {

                            // Each fetched category whose id equals the missing id is added; if
                            // the list holds no match, nothing is saved for that id.
                            for (int j = 0; j < categories.size(); j++) {
                                if (categories.get(j).id == newsResult.ids.get(i)) {
                                    addNewsCategory(categories.get(j).category_name, categories.get(j).category_pic, categories.get(j).id);
                                }
                            }


                        }

                    }


                } else {
                    Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "同步新闻失败!");
                }
            }
        });
    }

    @Override
    public void syncCloudBooks() {
        //取出数据库中的云图书ID, 上传后获取需要下载的图书ID
        List<NewsResult> newsResults = getSyncIds(0);

        apiServiceProvider.getService().uploadIDs(new Gson().toJson(newsResults), UserSession.token)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new rx.Subscriber<ApiResult<List<NewsResult>>>() {
                    @Override
                    public void onNext(ApiResult<List<NewsResult>> listApiResult) {
                        handleCloudResult(listApiResult);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "同步云图书结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "同步云图书异常: \n" + ExceptionUtils.getStackTraceString(e));
                    }


                    public void handleCloudResult(ApiResult<List<NewsResult>> listApiResult) {
                        int code = listApiResult.code;
                        if (code == 0) {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "同步云图书成功!");
                            List<NewsResult> cloudResults = listApiResult.data;
                            NewsResult bookResult = null;

                            for (int i = 0; i < cloudResults.size(); i++) {
                                // As with news, the last type-0 entry in the reply is the one
                                // used.
                                if (cloudResults.get(i).type == 0) {
                                    bookResult = cloudResults.get(i);
                                }
                            }

                            //根据图书ID, 挨个下载, 保存数据库
                            for (int i = 0; i < bookResult.ids.size(); i++) {
                                // Uses the same presence rule as news, here with CategoryID 3 and
                                // cloud_book_id; each missing id starts its own download.
                                boolean isExists = new Select().from(TrainContent.class)
                                        .where("CategoryID=?", 3)
                                        .and("cloud_book_id=?", bookResult.ids.get(i))
                                        .exists();
                                Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "查询云图书是否存在数据库中: " + isExists);
                                if (!isExists) {
                                    //下载数据, 保存数据库
                                    downloadCloudBook(String.valueOf(bookResult.ids.get(i)));
                                }

                            }


                        } else {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "同步云图书失败!");
                        }
                    }
                });
    }

    /**
     * Builds a visible news-category row for the current user, stamped with the current time as
     * formatted by TrainHelper, and saves it through the DAO; getSyncIds reports its
     * newsCategoryId on the next news sync.
     */
    @Override
    public void addNewsCategory(String title, String picUrl, long newsCategoryId) {
        TrainContent trainContent = new TrainContent();
        trainContent.CategoryID = TrainContent.CATEGORY_NEWS_CLASSIFY;
        trainContent.UserID = UserSession.userId;
        trainContent.Title = title;
        trainContent.newsCategoryId = newsCategoryId;
        trainContent.IsVisible = TrainContent.VISIBLE;
        trainContent.setPicUrl(picUrl);

        trainContent.CreateDate = TrainHelper.formatDateTime(Calendar.getInstance().getTime());
        trainContent.DownloadUserID = UserSession.userId;

        new TrainContentDaoImpl().saveTrainContent(trainContent);
    }

    /**
     * 获取训练内容的同步id
     * @param categoryId  如果是1  拿新闻分类ID
     *                   如果是0  拿云图书ID
     */
    private List<NewsResult> getSyncIds(int categoryId) {
        // Argument 1 filters on CategoryID -2 and reads newsCategoryId, and 0 filters on
        // CategoryID 3 and reads cloudBookId; any other value still filters on 3 but collects no
        // ids. Every case keeps only the current user's rows.
        List<TrainContent> trainContents = new Select().from(TrainContent.class)
                .where("CategoryID=?", categoryId==1?-2:3)
                .and("userID=?", UserSession.userId)
                .execute();

        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "训练内容: " + trainContents.toString());

        List<Long> ids = new ArrayList<Long>();
        if (trainContents != null) {
            for (int i = 0; i < trainContents.size(); i++) {
                if (categoryId ==1) {
                    ids.add(trainContents.get(i).newsCategoryId);
                } else if(categoryId == 0) {
                    //记录cloudBookId
                    ids.add(trainContents.get(i).cloudBookId);
                }
            }
        }
        // The result is a one-element list even when no ids are stored: its single NewsResult
        // carries the requested type and the ids list, which may be empty, and Gson serializes it
        // for uploadIDs.
        List<NewsResult> results = new ArrayList<NewsResult>();
        NewsResult newsResult = new NewsResult();
        newsResult.type = categoryId;
        newsResult.ids = ids;
        results.add(newsResult);
        return results;
    }

    /**
     * Tells whether path resolves, after canonicalization, to a location under folder. A separator
     * is appended to the base so that a sibling such as books2 does not pass as inside books. For
     * example, folder books and path books/../x.txt give a base ending in books/ and a canonical
     * path outside it, so the result is false. Any IOException while resolving also yields false.
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base += File.separator;
            }
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    //下载图书, 保存到数据库中
    private void downloadCloudBook(String bookid) {

        // Fetches one book and delivers the reply on the main thread, so the file write and
        // database saves in saveCloudBook run there.
        bookServiceProvider.getService().trainingContent(bookid, UserSession.token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<CloudBook>() {
                    @Override
                    public void onNext(CloudBook cloudBook) {
                        saveCloudBook(cloudBook);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "下载云图书结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "下载云图书异常: \n" + ExceptionUtils.getStackTraceString(e));
                    }

                    public void saveCloudBook(CloudBook cloudBook) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "下载云图书!");
                        // A null book, or a book without content, is skipped with no log of its
                        // own, so it stays unstored and counts as missing again on the next sync.
                        if (null != cloudBook && null != cloudBook.content) {
                            TrainContent trainContent = new TrainContent();
                            // ID and cloudBookId both take the server's book id; getSyncIds
                            // reports cloudBookId on later syncs.
                            trainContent.ID = cloudBook.id;
                            trainContent.Title = cloudBook.title;
                            trainContent.CategoryID = TrainContent.CATEGORY_CLOUD_BOOK;
                            trainContent.Breif = cloudBook.breif;
                            trainContent.PicUrl = cloudBook.pic_url;
                            trainContent.IsVisible = cloudBook.is_visible;
                            trainContent.UserID = UserSession.userId;
                            trainContent.DownloadAmount = cloudBook.download_amount;
                            trainContent.CreateDate = cloudBook.create_date;
                            trainContent.cloudBookId = cloudBook.id;

                            String bookFolder = AppConfig.bookDir + File.separator;
                            // The title becomes the file name, so a title such as ../x would point
                            // outside the book folder; isInsideFolder rejects that before anything
                            // is written.
                            String bookFile = bookFolder + trainContent.Title + ".txt";
                            if (!isInsideFolder(bookFolder, bookFile)) {
                                Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "云图书标题无效: " + trainContent.Title);
                                // Returning here stores neither a file nor a row for this book.
                                return;
                            }
                            trainContent.path = FileUtils2.writeStringToFile(cloudBook.content, bookFile);
                            trainContent.DownloadUserID = UserSession.userId;

                            new TrainContentDaoImpl().saveTrainContent(trainContent);

                            trainContent.save();
                        }
                    }
                });
    }
}
