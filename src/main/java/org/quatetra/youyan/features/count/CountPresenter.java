/*
 * Loads history pages for the count view and feeds the results back to it. loadHistory fetches off
 * the main thread, observes on the main thread, and ends each request with hideLoading, after
 * showHistory or showEmpty on success or after showLoadError on failure. The presenter registers
 * itself with the view in its constructor.
 */
package org.quatetra.youyan.features.count;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import javax.inject.Inject;

import org.quatetra.youyan.bean.ArchiveHistoryResponse;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.di.VersionRepository;
import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;

/**
 * @desc: 次数统计Presenter
 */
public class CountPresenter implements CountContract.Presenter {

    //注入APIService
    @Inject
    VersionRepository serviceProvider;

    //主视图对象
    @Inject
    CountContract.View2 view;

    //构造方法
    @Inject
    public CountPresenter(CountContract.View2 view) {
        this.view = view;
        // 将自身设置为视图的Presenter
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * 历史结果
     */
    @Override
    public void loadHistory(int page, int pageSize, int type) {
        // The token comes from the user session; page, pageSize and type are passed through
        // unchanged from the view.
        serviceProvider.getService().getCheckOrTrainHistoryDetails(UserSession.token, page, pageSize, 1,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ApiResult<ArchiveHistoryResponse>) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取次数结束!");
                        // Runs after onNext, so the view reads its loadingMore flag in showHistory
                        // or showEmpty before this clears it.
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取次数异常: " + ExceptionUtils.getStackTraceString(e));
                        // showLoadError comes first because it picks its message from loadingMore,
                        // which hideLoading then resets.
                        view.showLoadError();
                        view.hideLoading();
                    }

                    public void handleResult(ApiResult<ArchiveHistoryResponse> response) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取次数完成: " + response.toString());
                        // Results that arrive after the fragment is detached are dropped;
                        // hideLoading still runs afterwards.
                        if (view.isActive()) {
                            // An empty list goes to showEmpty, so showHistory only ever receives
                            // at least one record.
                            if(response.data.list.size()>0){
                                view.showHistory(response.data);
                            }else{
                                view.showEmpty();
                            }
                        } else {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "视图已销毁!");
                        }
                    }
                });
    }
}
