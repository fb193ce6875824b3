/*
 * Receives uploaded book files. Once injected, the presenter hands itself to its view. start
 * launches the local HTTP server and registers an upload listener. Each received path becomes a
 * TrainContent record saved through the repository, after which the view shows success or failure.
 */
package org.quatetra.youyan.features.custom.wifi;

import android.os.Handler;
import android.os.Looper;

import rx.Subscriber;

import java.util.Calendar;

import javax.inject.Inject;

import org.quatetra.youyan.bean.TrainContent;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.di.CategoryRepository;
import org.quatetra.youyan.engine.server.LocalHttpServer;
import org.quatetra.youyan.util.FileUtil;
import org.quatetra.youyan.util.TrainHelper;

public class ReceiveBookPresenter implements ReceiveBookContract.Presenter {
    @Inject
    LocalHttpServer httpServer;
    @Inject
    CategoryRepository contentService;

    private ReceiveBookContract.View2 view;

    @Inject
    public ReceiveBookPresenter(ReceiveBookContract.View2 view) {
        this.view = view;
    }

    private Handler handler = new Handler(Looper.getMainLooper());

    @Inject
        // Called by Dagger once the fields are injected
    void attachView() {
        // Assign this instance to the Fragment view
       this.view.setPresenter(this);
    }
    /**
     * 启动本地服务器，收到上传的文件后在主线程保存
     */
    @Override
    public void start() {
        // The server is started through the static method with an empty argument array. The
        // listener goes on the injected httpServer instance, which the members injector sets
        // before the presenter reaches its view.
        LocalHttpServer.start(new String[0]);
        httpServer.setUploadListener(new LocalHttpServer.UploadListener() {
            @Override
            public void onFileReceived(final String path) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        saveTrainContent(path);
                    }
                });
            }
        });
    }

    @Override
    public void saveTrainContent(final String fileName) {
         // Each file gets a new record. The title is the file name without its extension, and both
         // the owner id and the downloader id are the current UserSession.userId.
         TrainContent m=new TrainContent();
        m.CategoryID = TrainContent.CATEGORY_WIFI_BOOK;
        m.IsVisible = TrainContent.VISIBLE;
        m.Title = FileUtil.getFileNameWithoutExtension(fileName);
        m.path=fileName;
            m.UserID=UserSession.userId;
            m.Breif="";
            m.CreateDate=  TrainHelper.formatDateTime(Calendar.getInstance().getTime());
        m.DownloadUserID= UserSession.userId;

        // Subscription and callbacks both run on the Android main thread, so the view methods
        // below are called there.
        contentService.saveTrainContent(m)
                .subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        view.showUploadFail();
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emitted item is cast to Long and shows the success message once;
                        // the id is not passed on to the view.
                        onSaveSuccess((Long) o);
                    }

                    private void onSaveSuccess(Long id) {
                        view.showUploadSuccess();
                    }
                });
    }
}
