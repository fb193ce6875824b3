/*
 * Loads check-history data and pushes it into four views: eyesight and vision date lists, their
 * detailed reports, center-check dates and screening dates. Each load method builds an Rx chain
 * from the repository's service, using the session token read at call time. The network call runs
 * on the IO scheduler and the result reaches the matching view on the Android main thread. The
 * views receive this presenter in the constructor, while apiService is set afterwards by member
 * injection, so load methods work only once injection has finished. Failures in every chain are
 * only logged, and no view is told.
 */
package org.quatetra.youyan.features.history.check;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.quatetra.youyan.ScanListener;
import org.quatetra.youyan.bean.Archiver;
import org.quatetra.youyan.bean.CenterArchiver;
import org.quatetra.youyan.bean.EyesightValue;
import org.quatetra.youyan.bean.VisionValue;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.di.AccountRepository;
import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CheckHistoryPresenter implements ScanListener {

    /**
     * Set by member injection after the constructor has run, so it is null until then and any load
     * call made before injection throws.
     */
    @Inject
    AccountRepository apiService;

    CheckHistoryContract.EyesightView eyesightView;
    CheckHistoryContract.ArchiveListView centerCheckView;
    CheckHistoryContract.VisionView visionView;
    CheckHistoryContract.ScreeningView filterView;

    @Inject
    public CheckHistoryPresenter(CheckHistoryContract.EyesightView eyesightView,
                                 CheckHistoryContract.ArchiveListView centerCheckView,
                                 CheckHistoryContract.VisionView visionView,
                                 CheckHistoryContract.ScreeningView filterView){
        this.eyesightView = eyesightView;
        this.centerCheckView = centerCheckView;
        this.visionView = visionView;
        this.filterView = filterView;

        // Each view gets a back-reference so its own code can call the load methods; this happens
        // before apiService is injected.
        this.eyesightView.setPresenter(this);
        this.centerCheckView.setPresenter(this);
        this.visionView.setPresenter(this);
        this.filterView.setPresenter(this);
    }

    /**
     * Left empty, so starting the presenter triggers no load.
     */
    @Override
    public void start() {

    }

    /**
     * Requests the eyesight check dates and hands the list in ApiResult.data straight to the
     * eyesight view, with no conversion.
     */
    public void loadEyesightHistory(){
        // subscribeOn applies to the whole chain wherever it sits, so the request runs on an IO
        // thread, while observeOn makes onNext and the view update run on the main thread.
        apiService.getService().getEyesightHistoryDates(UserSession.token).
                observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new rx.Subscriber<ApiResult<List<Archiver>>>(){

                    @Override
                    public void onNext(ApiResult<List<Archiver>> archiverList) {
                        handleResult(archiverList);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取眼力检查历史数据结束!");

                    }

                    // Errors end here and are only logged with their stack trace, so the view
                    // keeps whatever it showed before.
                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6",
                                "获取眼力检查历史数据异常:" + ExceptionUtils.getStackTraceString(e));
                    }

                    // The data list is passed as it is, so a null or empty data field is left for
                    // the view to handle.
                    public void handleResult(ApiResult<List<Archiver>> oriData) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取眼力检查历史数据成功: " + oriData.toString());
                        eyesightView.showArchives(oriData.data);
                    }
                });
    }

    //整合多条结果，按序号分行显示
    private String joinNumbered(String[] infos) {
        // Numbers each entry from 1 and puts one per line with no trailing newline, so {"a", "b"}
        // gives "1、a\n2、b"; null or empty input gives an empty string.
        StringBuilder sb = new StringBuilder();

        if(infos != null) {
            for (int i = 0, len = infos.length; i < len; ++i) {
                sb.append(String.valueOf(i + 1));
                sb.append("、");
                sb.append(infos[i]);

                if (i < infos.length - 1) sb.append("\n");
            }
        }

        return sb.toString();
    }

    /**
     * Fetches one eyesight report by id and turns its list of string arrays into an EyesightValue
     * before the view sees it.
     */
    public void loadEyesightReport(long reportId){
        // map sits before observeOn, so the conversion runs on the IO thread and only the finished
        // value is delivered on the main thread.
        apiService.getService().getEyesightHistoryReport(UserSession.token, reportId)
                .map(new Func1<ApiResult<List<String[]>>, EyesightValue>(){

                    @Override
                    public EyesightValue call(ApiResult<List<String[]>> listApiResult) {
                        return toEyesightValue(listApiResult);
                    }

                    // Position in the data list decides the field: 0 is the diagnosis, 1 the
                    // advice and 2 the analysis, each numbered by joinNumbered. Entries after the
                    // third are ignored, and missing entries leave their fields unset. A null data
                    // list throws here, and the error reaches onError.
                    public EyesightValue toEyesightValue(ApiResult<List<String[]>> oriData) {
                        EyesightValue value = new EyesightValue();
                        List<String[]> valueInfo = oriData.data;

                        for (int index = 0; index < valueInfo.size(); ++index) {
                            String infoStr = joinNumbered(valueInfo.get(index));
                            if(index == 0) {
                                value.setDiagnose(infoStr);
                            } else if (index == 1) {
                                value.setAdvises(infoStr);
                            } else if (index == 2) {
                                value.setAnalyzes(infoStr);
                            }
                        }

                        return value;
                    }
                })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new rx.Subscriber<EyesightValue>(){

                            @Override
                            public void onNext(EyesightValue eyesightValue) {
                                handleValue(eyesightValue);
                            }

                            @Override
                            public void onCompleted() {
                                Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取眼力检查报告结束!");

                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6",
                                        "获取眼力检查报告异常:" + ExceptionUtils.getStackTraceString(e));

                            }

                            // Runs on the main thread and passes the converted value to the
                            // eyesight view.
                            public void handleValue(EyesightValue value) {
                                Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取眼力检查报告成功: " + value.toString());
                                eyesightView.showEyesight(value);
                            }
                        });


    }

    /**
     * Same flow as loadEyesightHistory, but for the vision check dates and the vision view.
     */
    public void loadVisionHistory() {
        apiService.getService().getVisionHistoryDates(UserSession.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new rx.Subscriber<ApiResult<List<Archiver>>>(){

                    @Override
                    public void onNext(ApiResult<List<Archiver>> listApiResult) {
                        handleResult(listApiResult);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取视力检查历史结束!");

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6",
                                "获取视力检查历史异常:" + ExceptionUtils.getStackTraceString(e));

                    }

                    public void handleResult(ApiResult<List<Archiver>> oriData) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取视力检查历史成功: " + oriData.toString());
                        visionView.showArchives(oriData.data);
                    }
                });
    }

    /**
     * Fetches one vision report by id and converts it on the IO thread into a VisionValue. The
     * position of each array in the data list chooses how it is parsed, and positions after 3 are
     * ignored.
     */
    public void loadVisionReport(long reportId){
        apiService.getService().getVisionHistoryReport(UserSession.token, reportId).map(new Func1<ApiResult<List<String[]>>, VisionValue>(){

            @Override
            public VisionValue call(ApiResult<List<String[]>> listApiResult) {
                return toVisionValue(listApiResult);
            }

            public VisionValue toVisionValue(ApiResult<List<String[]>> oriData) {
                List<String[]> valueInfo = oriData.data;
                VisionValue value = new VisionValue();

                // A null data list throws here; the error goes to onError and the view gets
                // nothing.
                for (int i = 0; i < valueInfo.size(); ++i) {
                    Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", Arrays.toString(valueInfo.get(i)));
                    String[] info = valueInfo.get(i);
                    StringBuilder sb = new StringBuilder();

                    //初步诊断
                    if(0 == i) {

                        // Entry 0 holds the diagnosis items. An item with a colon keeps only the
                        // text between its first and second colon, so "x:y" gives "y". Such an
                        // item must have text after the colon, or index 1 is out of range and the
                        // error reaches onError.
                        for (int j = 0; j < info.length; ++j) {
                            if(info[j].contains(":")) {
                                String partInfo = info[j].split(":")[1];
                                //处理含有"和"的值
                                if(partInfo.contains("和")) {
                                    String[] parts = partInfo.split("和");
                                    Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", Arrays.toString(parts));
                                    // For the first two items, each part split on "和" goes on its
                                    // own line; later items replace every "和" with a newline. The
                                    // two give the same text except when "和" ends the value, where
                                    // split drops the empty last part and replace keeps a trailing
                                    // newline.
                                    if(0 == j || 1 == j) {
                                        for (int k = 0; k < parts.length; ++k) {
                                            sb.append(parts[k]);
                                            if(k < parts.length - 1) sb.append("\n");
                                        }
                                    } else {
                                        sb.append(partInfo.replace("和", "\n"));
                                    }
                                } else {
                                    sb.append(partInfo);
                                }
                            } else {
                                sb.append(info[j]);
                            }
                            // Item 0 becomes the left value and item 1 the right. Every later item
                            // is appended to the right value after a newline, so items "a", "b",
                            // "c" give left "a" and right "b\nc".
                            if(0 == j)
                                value.setLeftDiagnoseValue(sb.toString());
                            else if (1 == j)
                                value.setRightDiagnoseValue(sb.toString());
                            else
                                value.setRightDiagnoseValue(value.getRightDiagnoseValue() + "\n" + sb.toString());

                            // Clears the builder so each item starts from an empty string; without
                            // this, each stored value would also contain all earlier ones.
                            sb.setLength(0);
                        }
                    }
                    //整体建议和分析处理
                    else if(1 == i || 2 == i) {
                        // Entries 1 and 2 are numbered the same way joinNumbered does it, giving
                        // the advice and the analysis.
                        for (int j = 0; j < info.length; ++j) {
                            sb.append(String.valueOf(j+1));
                            sb.append("、");
                            sb.append(info[j]);
                            if(j < info.length - 1) sb.append("\n");
                        }

                        if(1 == i) {
                            value.setAdvises(sb.toString());
                        } else {
                            value.setAnalyzes(sb.toString());
                        }
                    }
                    //左右双眼视力值
                    else if(3 == i) {
                        // Entry 3 holds one string of readings split on two spaces. The first part
                        // sets the left value, the second the right and the third both eyes; later
                        // parts are ignored, and an empty array sets nothing.
                        info = valueInfo.get(i);
                        if(info.length > 0) {
                            info = info[0].split("  ");
                            String value_str = "0";
                            // A part without a colon stores the default 0. Otherwise the text
                            // after the first colon must parse as a float, or
                            // NumberFormatException ends the chain in onError. For example, "L:4.8
                            // R:5.0" sets left 4.8 and right 5.0 and leaves both unset.
                            for (int k = 0; k < info.length; ++k) {
                                String partInfo = info[k];
                                if(partInfo.contains(":")) {
                                    value_str = partInfo.split(":")[1];
                                }
                                if(0 == k) {
                                    value.setLeftValue(Float.valueOf(value_str));
                                } else if (1 == k) {
                                    value.setRightValue(Float.valueOf(value_str));
                                } else if (2 == k) {
                                    value.setBothValue(Float.valueOf(value_str));
                                }
                                // Restores the default so that a part without a colon does not
                                // reuse the previous part's number.
                                value_str = "0";
                            }
                        }
                    }
                }

                // The logged thread name is an IO scheduler thread, because this map runs before
                // observeOn.
                Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "map thread : " + Thread.currentThread().getName());
                return value;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new rx.Subscriber<VisionValue>(){

                    @Override
                    public void onNext(VisionValue visionValue) {
                        handleValue(visionValue);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取视力检查报告结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6",
                                "获取视力检查报告异常:" + ExceptionUtils.getStackTraceString(e));
                    }

                    // Runs on the main thread and passes the parsed value to the vision view.
                    public void handleValue(VisionValue value) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取视力检查报告成功: " + value.toString());
                        visionView.showVision(value);
                    }
                });



    }

    /**
     * Fetches center-check records and reduces each one to an Archiver holding its result id and
     * reception start date, for the archive list view.
     */
    public void loadCenterCheckHistory() {
        // Here map comes after observeOn, so the conversion to Archivers runs on the main thread,
        // unlike in the report chains.
        apiService.getService().getCenterCheckHistoryDates(UserSession.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .map(new Func1<ApiResult<List<CenterArchiver>>, List<Archiver>>(){

                    @Override
                    public List<Archiver> call(ApiResult<List<CenterArchiver>> listApiResult) {
                        return toArchiveList(listApiResult);
                    }

                    // Keeps list order, with one Archiver per record. An empty list gives an empty
                    // list, while a null data list throws and reaches onError.
                    public List<Archiver> toArchiveList(ApiResult<List<CenterArchiver>> oriData) {
                        List<Archiver> archiverList = new ArrayList<Archiver>();
                        List<CenterArchiver> data = oriData.data;
                        for (int i = 0, size = data.size(); i < size; ++i) {
                            CenterArchiver oriItem = data.get(i);
                            archiverList.add(new Archiver(oriItem.result_id, oriItem.recept_start_date));
                        }
                        return archiverList;
                    }
                })
                .subscribe(new rx.Subscriber<List<Archiver>>(){

                    @Override
                    public void onNext(List<Archiver> obj) {
                        handleArchives(obj);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取视力检查历史结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6",
                                "获取视力检查历史异常:" + ExceptionUtils.getStackTraceString(e));
                    }

                    public void handleArchives(List<Archiver> archivers) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取视力检查历史成功: " + archivers.toString());
                        centerCheckView.showArchives(archivers);
                    }
                });
    }

    /**
     * Same flow as loadEyesightHistory, for the screening dates, which go to the screening view.
     */
    public void loadFilterDates() {
        apiService.getService().getCheckFilterDates(UserSession.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new rx.Subscriber<ApiResult<List<Archiver>>>(){

                    @Override
                    public void onNext(ApiResult<List<Archiver>> listApiResult) {
                        handleResult(listApiResult);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取所有筛选结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6",
                                "获取所有筛选异常:" + ExceptionUtils.getStackTraceString(e));
                    }

                    public void handleResult(ApiResult<List<Archiver>> oriData) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取所有筛选成功: " + oriData.toString());
                        filterView.showArchives(oriData.data);
                    }
                });
    }
}
