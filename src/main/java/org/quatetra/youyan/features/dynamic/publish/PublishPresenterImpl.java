/*
 * Checks a post and sends it as a multipart request through the repository's service. Empty text
 * is refused with an error on the view. A photo part is added only when the path names an existing
 * regular file, and the other fields go as plain request bodies with the session login name and
 * token. The request runs on the IO scheduler and its outcome reaches the view on the main thread.
 * The constructor registers the presenter on its view.
 */
package org.quatetra.youyan.features.dynamic.publish;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import rx.Subscriber;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.quatetra.youyan.bean.DynamicResult;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.di.ProfileRepository;
import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;

public class PublishPresenterImpl implements PublishContract.PublishPresenter {
    @NonNull
    private final PublishContract.PublishView view;

    /**
     * Set by the members injector after the constructor returns, so it is still null inside the
     * constructor.
     */
    @Inject
    ProfileRepository apiServiceHolder;

    @Inject
    public PublishPresenterImpl(PublishContract.PublishView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /***
     * 发布动态
     */
    @Override
    public void publish(String photoPath, String content, String Point, String loc_id, String show_place, String from_id, String origin_id) {

        if (!TextUtils.isEmpty(content)) {
            // A null path becomes "" so that new File gets a non-null argument; such a path names
            // no existing file, so photo stays null.
            if (TextUtils.isEmpty(photoPath)) {
                photoPath = "";
            }
            File file = new File(photoPath);
            MultipartBody.Part photo = null;
            if(file.exists() && file.isFile()){
                // The file is sent in the photo_file form field under its own file name, with the
                // image/png type.
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
                photo = MultipartBody.Part.createFormData("photo_file", file.getName(),
                        requestFile);
            }

            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "发布动态: photoPath= " + photoPath+
                    " , content= " + content+
                    " ,location= " + Point+
                    " ,loc_id= " + loc_id+
                    " ,show_place= " + show_place+
                    " ,from_id= " + from_id+
                    " ,origin_id= " + origin_id);

            // Each text field is wrapped with a null media type, the eighth body is a fixed "0",
            // and the token is passed as a plain string after the bodies.
            apiServiceHolder.getService().publish(photo, RequestBody.create(null, UserSession.loginName),
                    RequestBody.create(null, content),
                    RequestBody.create(null, Point),
                    RequestBody.create(null, loc_id),
                    RequestBody.create(null, show_place),
                    RequestBody.create(null, from_id),
                    RequestBody.create(null, origin_id),
                    RequestBody.create(null, String.valueOf(0)),
                    UserSession.token)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onNext(Object o) {
                            onResult((ApiResult) o);
                        }

                        @Override
                        public void onCompleted() {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "发布动态结束!");

                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "发布动态异常:" + ExceptionUtils.getStackTraceString(e));
                            view.showError("发布动态失败");
                        }

                        public void onResult(ApiResult<DynamicResult> result) {
                            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "发布动态成功: " + String.valueOf(result.data));

                            // Only code 0 closes the screen. Any other code leaves it
                            // open with nothing shown.
                            if (result.code == ApiResult.CODE_SUCCESS) {
                                view.onPublishSuccess();
                            }
                        }
                    });
        } else {
            view.showError("请输入要发送的内容");
        }

    }

}
