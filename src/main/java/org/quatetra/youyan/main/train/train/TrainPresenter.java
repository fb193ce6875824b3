/*
 * Drives the training screen: it fetches the next max count, uploads a finished training record,
 * updates the bound tool's level, and syncs news categories and cloud books between the server and
 * the local ActiveAndroid tables. Each network call goes through one of four injected repositories
 * as an RxJava chain whose request runs on the io scheduler. fetchMaxCount, updateToolLevel,
 * uploadTrainRecord and the book download handle results on the main thread, while the two sync
 * flows handle theirs on io. The view is set in the constructor, but the repositories arrive only
 * after it, so start and the other calls need field injection to have finished. Local rows are
 * keyed by UserSession.userId, and requests carry UserSession.token.
 */
package org.quatetra.youyan.main.train.train;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.bean.BindInfo;
import org.quatetra.youyan.bean.CloudBook;
import org.quatetra.youyan.bean.MaxCount;
import org.quatetra.youyan.bean.NewsCategory;
import org.quatetra.youyan.bean.NewsResult;
import org.quatetra.youyan.bean.TrainContent;
import org.quatetra.youyan.bean.TrainRecord;
import org.quatetra.youyan.bean.UploadResult;
import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.dao.BindInfoDao;
import org.quatetra.youyan.dao.impl.BindInfoDaoImpl;
import org.quatetra.youyan.dao.impl.TrainContentDaoImpl;
import org.quatetra.youyan.di.CategoryRepository;
import org.quatetra.youyan.di.FeedbackRepository;
import org.quatetra.youyan.di.TrainRecordRepository;
import org.quatetra.youyan.di.UpdateRepository;
import org.quatetra.youyan.http.adapter.ByteArrayTypeAdapter;
import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.util.ClassExclusionStrategy;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.FileUtils2;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.TrainHelper;

public class TrainPresenter implements TrainContract.Presenter {

    /**
     * apiProvider serves the max-count lookup and the record upload. toolApi serves the tool-level
     * update, newsApi serves the category list and both id uploads, and cloudBookApi serves the
     * book download.
     */
    @Inject
    TrainRecordRepository apiProvider;

    @Inject
    UpdateRepository toolApi;

    @Inject
    FeedbackRepository newsApi;

    @Inject
    CategoryRepository cloudBookApi;

    private TrainContract.View2 view;

    @Inject
    public TrainPresenter(TrainContract.View2 view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * Fires three independent requests with no ordering between them. Each one logs its own
     * failure, and none waits for another.
     */
    @Override
    public void start() {
        fetchMaxCount();
        syncNews();
        syncCloudBooks();
    }

    @Override
    public void fetchMaxCount() {
        // Requests the next max count on io and delivers it on the main thread, so showMaxCount
        // runs on the UI thread. On failure only a log line is written, and the view is not told.
        apiProvider.getService().getNextMaxCount(UserSession.token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The Subscriber is raw, so onNext receives Object and casts it. The
                        // generic part of the cast is unchecked: a payload of the wrong element
                        // type fails only when its data is used, not here.
                        @SuppressWarnings("unchecked")
                        ApiResult<MaxCount> res = (ApiResult<MaxCount>) o;
                        handleMaxCount(res);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取下次训练字体个数结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取下次训练字体个数异常: " + ExceptionUtils.getStackTraceString(e));
                    }

                    public void handleMaxCount(ApiResult<MaxCount> res) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取下次训练字体个数成功:" + res.toString());
                        view.showMaxCount(res.data);
                    }
                });
    }

    @Override
    public void updateToolLevel(final int level, final int type) {
        // observeOn comes before subscribeOn here, but subscribeOn affects the subscription
        // wherever it sits in the chain. The request therefore still runs on io, and callbacks
        // still arrive on the main thread.
        toolApi.getService().uptToolLevel(level, type, UserSession.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        @SuppressWarnings("unchecked")
                        ApiResult<Object> res = (ApiResult<Object>) o;
                        handleToolLevel(res);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "更新绑定信息结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "更新绑定信息异常: " + ExceptionUtils.getStackTraceString(e));
                        // A network failure shows the same scan-prompt error as a non-success
                        // response code.
                        view.showError(ResourceHelper.getString(R.string.please_scan_uyu_qc));
                    }

                    public void handleToolLevel(ApiResult<Object> res) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "更新绑定成功: " + res.code);
                        // Only a success code updates the local bind record. tool_level is stored
                        // as a string, so level 3 becomes "3", and uploadTrainRecord later parses
                        // it back. If no bind record exists for the user, nothing is saved, but
                        // the success message is still shown.
                        if(res.code == ApiResult.CODE_SUCCESS) {
                            BindInfoDao infoDao = new BindInfoDaoImpl();
                            BindInfo bindInfo = infoDao.getBindInfo(UserSession.userId);
                            if(bindInfo != null) {
                                bindInfo.tool_level = String.valueOf(level);
                                bindInfo.tool_type = type;
                                infoDao.updateBindInfo(bindInfo);
                            }
                            view.showMessage(ResourceHelper.getString(R.string.bind_success));
                        }else{
                            view.showError(ResourceHelper.getString(R.string.please_scan_uyu_qc));
                        }
                    }
                });
    }

    @Override
    public void uploadTrainRecord(TrainRecord unUploadRecord) {
        //重置本次记录的Id
        unUploadRecord.resetLocalID();

        if (unUploadRecord != null) {
            //设置本次记录的工具等级和妊娠状态
            BindInfo bindInfo = new Select().from(BindInfo.class).where("ID=?", UserSession.userId).executeSingle();
            if (bindInfo != null){
                if (!TextUtils.isEmpty(bindInfo.tool_level)) {
                    // parseInt throws NumberFormatException for a non-numeric level, which ends
                    // this method before any request is sent.
                    unUploadRecord.tool_level = Integer.parseInt(bindInfo.tool_level);
                }
                // Only the exact strings "0" and "1" are mapped. Any other value, such as "2",
                // leaves pregnant unchanged.
                if (!TextUtils.isEmpty(bindInfo.pregnant) && bindInfo.pregnant.equals("0")) {
                    unUploadRecord.pregnant = 0;
                }else if (!TextUtils.isEmpty(bindInfo.pregnant) && bindInfo.pregnant.equals("1")) {
                    unUploadRecord.pregnant = 1;
                }
            }
        }


        // These Gson settings shape the upload. HTML escaping is off, so a title containing < or &
        // goes out as written. Dates use yyyy-MM-dd HH:mm:ss, byte arrays pass through
        // ByteArrayTypeAdapter, and null fields are written as JSON null instead of being dropped.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        gsonBuilder.registerTypeHierarchyAdapter(byte[].class, new ByteArrayTypeAdapter());
        gsonBuilder.setExclusionStrategies(new ClassExclusionStrategy(null, Model.class)).serializeNulls(); // 排除ActiveAndroid的关系字段
        Gson gson = gsonBuilder.create();
        // The endpoint takes a JSON array, so the single serialized record is wrapped in brackets
        // to form a one-element array.
        String jsonStr = "[" + gson.toJson(unUploadRecord) + "]";
        apiProvider.getService().uploadRecords(jsonStr, UserSession.token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        @SuppressWarnings("unchecked")
                        ApiResult<List<UploadResult>> res = (ApiResult<List<UploadResult>>) o;
                        handleUpload(res);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "上传训练记录结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "上传训练记录异常: \n" + ExceptionUtils.getStackTraceString(e));
                    }

                    // Only the first result is applied. Its local_id selects the stored record,
                    // which takes the server id and score and is saved again. fetchMaxCount then
                    // runs so the view sees the count that follows this upload. An empty result
                    // list changes nothing.
                    public void handleUpload(ApiResult<List<UploadResult>> res) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "上传训练记录成功:" + res.data);

                        if (res.data.size() > 0) {
                            TrainRecord record = TrainRecord.load(TrainRecord.class, res.data.get(0).local_id);

                            record.id = res.data.get(0).id;
                            record.score = res.data.get(0).score;
                            record.save();

                            fetchMaxCount();
                        }
                    }
                });
    }

    /**
     * Builds a visible news-category entry owned and downloaded by the current user, stamps it
     * with the current time through TrainHelper.formatDateTime, and saves it. It does not check
     * for an existing entry, so callers such as handleNews must do that first.
     */
    @Override
    public void saveNewsCategory(final String article_title, final String account_url, final long category_id) {
        TrainContent trainContent = new TrainContent();
        trainContent.CategoryID = TrainContent.CATEGORY_NEWS_CLASSIFY;
        trainContent.UserID = UserSession.userId;
        trainContent.Title = article_title;
        trainContent.newsCategoryId = category_id;
        trainContent.IsVisible = TrainContent.VISIBLE;
        trainContent.setPicUrl(account_url);
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        String format = TrainHelper.formatDateTime(date);
        trainContent.CreateDate = format;
        trainContent.DownloadUserID = UserSession.userId;

        TrainContentDaoImpl trainContentDaoImpl = new TrainContentDaoImpl();
        trainContentDaoImpl.saveTrainContent(trainContent);
    }

    @Override
    public void syncNews() {
        // Filled inside the map step with the server's category list, so the final subscriber can
        // look up names and pictures by id. Each call gets its own list.
        final List<NewsCategory> categories = new ArrayList<>();

        // Three steps run on io in sequence: fetch the server's categories, post the local news
        // ids through uploadIDs, then save returned categories that are not yet stored. The chain
        // never returns to the main thread, so the database writes in saveNewsCategory also run on
        // io.
        newsApi.getService().getNewsCategory(UserSession.token)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        @SuppressWarnings("unchecked")
                        ApiResult<List<NewsCategory>> res = (ApiResult<List<NewsCategory>>) o;
                        return toCategoryJson(res);
                    }

                    public String toCategoryJson(ApiResult<List<NewsCategory>> res) {
                        // Reads the user's stored news entries. For example, with categories 4 and
                        // 7 already stored, results holds one NewsResult with type 1 and ids [4,
                        // 7], and that list is sent as JSON.
                        List<NewsResult> results = loadTrainContents(1);
                        categories.addAll(res.data);

                        return new Gson().toJson(results);
                    }
                })
                .flatMap(new Func1<String, Observable<ApiResult<List<NewsResult>>>>() {
                    @Override
                    public Observable<ApiResult<List<NewsResult>>> call(String results) {
                        return uploadIds(results);
                    }

                    public Observable<ApiResult<List<NewsResult>>> uploadIds(String json) {
                        return newsApi.getService().uploadIDs(json, UserSession.token);
                    }
                })
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        @SuppressWarnings("unchecked")
                        ApiResult<List<NewsResult>> res = (ApiResult<List<NewsResult>>) o;
                        handleNews(res);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "同步新闻结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "同步新闻异常: \n" + ExceptionUtils.getStackTraceString(e));
                    }

                    public void handleNews(ApiResult<List<NewsResult>> res) {
                        // When several results have type 1, the loop keeps the last one, and other
                        // types are ignored.
                        if (res.code == ApiResult.CODE_SUCCESS) {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "同步新闻成功: " + res.toString());

                            NewsResult newsResult = null;
                            List<NewsResult> data = res.data;

                            for (int i = 0; i < data.size(); i++) {
                                Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "----> " + data.get(i).toString());
                                newsResult = data.get(i).type == 1 ? data.get(i) : newsResult;
                            }

                            // For each id in that result that has no local row with CategoryID -2
                            // and the same news_category_id, the matching category from the
                            // earlier fetch is saved. An id the category list lacks is skipped.
                            // For example, ids [4, 9] with 4 already stored saves only category 9.
                            for (int i = 0; i < newsResult.ids.size(); i++) {
                                boolean exists = new Select().from(TrainContent.class).where("CategoryID=?", -2).and("news_category_id=?", newsResult.ids.get(i)).exists();
                                Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "查询新闻分类是否存在数据库中: " + exists);

                                if (!exists) {
                                    for (int j = 0; j < categories.size(); j++) {
                                        if (categories.get(j).id == newsResult.ids.get(i)) {
                                            saveNewsCategory(categories.get(j).category_name, categories.get(j).category_pic, categories.get(j).id);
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
        // This local query runs on the calling thread before the request is subscribed. Only the
        // upload and its handling move to io.
        List<NewsResult> results = loadTrainContents(0);

        newsApi.getService().uploadIDs(new Gson().toJson(results), UserSession.token)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        @SuppressWarnings("unchecked")
                        ApiResult<List<NewsResult>> res = (ApiResult<List<NewsResult>>) o;
                        handleCloudBooks(res);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "同步云图书结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "同步云图书异常: " + ExceptionUtils.getStackTraceString(e));
                    }

                    public void handleCloudBooks(ApiResult<List<NewsResult>> res) {
                        if (res.code == ApiResult.CODE_SUCCESS) {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "同步云图书成功!");

                            NewsResult cloudResult = null;

                            // As in handleNews, the last result with type 0 wins.
                            for (int i = 0; i < res.data.size(); i++) {
                                cloudResult = res.data.get(i).type == 0 ? res.data.get(i) : cloudResult;
                            }

                            // Each id with no local row of CategoryID 3 and that cloud_book_id
                            // starts its own download. So n missing books issue n separate
                            // requests, which may complete in any order.
                            for (int i = 0; i < cloudResult.ids.size(); i++) {
                                boolean exists = new Select().from(TrainContent.class).where("CategoryID=?", 3).and("cloud_book_id=?", cloudResult.ids.get(i)).exists();
                                Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "查询云图书是否存在数据库中: " + exists);

                                if (!exists) {
                                    downloadCloudBook(String.valueOf(cloudResult.ids.get(i)));
                                }
                            }
                        } else {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "同步云图书失败!");
                        }
                    }
                });
    }

    /**
     * type 1 selects news entries (CategoryID -2, newsCategoryId), and type 0 selects cloud books
     * (CategoryID 3, cloudBookId), both limited to the current user. Any other type queries
     * CategoryID 3 but adds no ids. The result is always a one-element list with the given type,
     * and its ids list is empty when nothing is stored.
     */
    private List<NewsResult> loadTrainContents(int type) {
        List<TrainContent> trainContents = new Select().from(TrainContent.class).where("CategoryID=?", type == 1 ? -2 : 3).and("userID=?", UserSession.userId).execute();
        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "训练内容: " + trainContents.toString());

        List<Long> ids = new ArrayList<>();

        if (trainContents != null) {
            for (int i = 0; i < trainContents.size(); i++) {
                if (type == 1) {
                    ids.add(trainContents.get(i).newsCategoryId);
                } else if (type == 0) {
                    ids.add(trainContents.get(i).cloudBookId);
                }
            }
        }

        List<NewsResult> results = new ArrayList<>();

        NewsResult result = new NewsResult();
        result.type = type;
        result.ids = ids;

        results.add(result);

        return results;
    }

    /**
     * Resolves both paths canonically, which collapses . and .. segments and follows symbolic
     * links. The target must then lie under the folder, with a separator after the folder name.
     * With folder /b, /b/x.txt passes, while /b/../x.txt and /bc/x.txt fail. An IOException counts
     * as outside.
     */
    private static boolean isInsideFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Fetches one book by id on io and handles it on the main thread, so the file write and
     * database saves below run on the UI thread.
     */
    private void downloadCloudBook(final String id) {
        cloudBookApi.getService().trainingContent(id, UserSession.token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        CloudBook res = (CloudBook) o;
                        handleCloudBook(res);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "下载云图书结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "下载云图书异常: \n" + ExceptionUtils.getStackTraceString(e));
                    }

                    public void handleCloudBook(CloudBook res) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "下载云图书!");
                        // A missing body or missing content ends the download without writing
                        // anything.
                        if (res == null || res.content == null) {
                            return;
                        }

                        TrainContent trainContent = new TrainContent();
                        trainContent.ID = res.id;
                        trainContent.Title = res.title;
                        trainContent.CategoryID = TrainContent.CATEGORY_CLOUD_BOOK;
                        trainContent.Breif = res.breif;
                        trainContent.PicUrl = res.pic_url;
                        trainContent.IsVisible = res.is_visible;
                        trainContent.UserID = UserSession.userId;
                        trainContent.DownloadAmount = res.download_amount;
                        trainContent.CreateDate = res.create_date;
                        trainContent.cloudBookId = res.id;

                        // The title becomes the file name, so a title containing separators or ..
                        // could resolve outside the book folder. Such titles are logged and
                        // dropped before any file is written.
                        String folder = AppConfig.bookDir + File.separator;
                        String targetPath = folder + trainContent.Title + ".txt";
                        if (!isInsideFolder(folder, targetPath)) {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "云图书标题无效: " + trainContent.Title);
                            return;
                        }
                        // The path returned by FileUtils2 is the one stored, not targetPath.
                        String filePath = FileUtils2.writeStringToFile(res.content, targetPath);
                        trainContent.path = filePath;
                        trainContent.DownloadUserID = UserSession.userId;
                        new TrainContentDaoImpl().saveTrainContent(trainContent);

                        trainContent.save();
                    }
                });
    }
}
