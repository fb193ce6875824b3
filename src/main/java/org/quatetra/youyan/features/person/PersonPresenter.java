/*
 * Drives the profile screen. It reads the current user from the local database by
 * UserSession.userId and sends profile, portrait and QR requests through the repository's API
 * service, passing UserSession.token. Each request runs on the io scheduler and delivers on the
 * main thread. On a success code the local user row is saved and the view is called back; errors
 * are only logged. The constructor attaches the presenter to the view, so creating it is what
 * gives the fragment its presenter.
 */
package org.quatetra.youyan.features.person;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.dao.impl.UserDaoImpl;
import org.quatetra.youyan.di.UpdateRepository;
import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.ImageUtils;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.TrainHelper;

public class PersonPresenter implements PersonContract.Presenter {
    /**
     * Filled by field injection after the constructor returns, so it cannot be used from the
     * constructor.
     */
    @Inject
    UpdateRepository apiHolder;

    @NonNull
    private final PersonContract.View2 view;

    /**
     * setPresenter runs before apiHolder is injected, so the view must not start requests until
     * later; onActivityCreated is where that happens.
     */
    @Inject
    public PersonPresenter(PersonContract.View2 fragment) {
        super();
        this.view = fragment;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        loadUserInfo();
    }

    @Override
    public void loadQrCode() {
        // subscribeOn runs the request on io; observeOn delivers the callbacks on the main thread,
        // where the view may be touched.
        apiHolder.getService().getTrainingScanQRCode(UserSession.token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ApiResult<String>>() {
                    @Override
                    public void onNext(ApiResult<String> r) {
                        onQrCodeLoaded(r);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取我的二维码结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取我的二维码发生异常: " +
                                ExceptionUtils.getStackTraceString(e));
                    }

                    public void onQrCodeLoaded(ApiResult<String> result) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取我的二维码成功!");
                        // Only a success code shows anything. data holds Base64 image bytes that
                        // are decoded into a bitmap; other codes show nothing.
                        if (result.code == ApiResult.CODE_SUCCESS) {
                            byte[] imageData = Base64.decode(result.data, Base64.DEFAULT);
                            Bitmap qrCode = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                            view.showQrCode(qrCode);
                        }
                    }
                });
    }

    @Override
    public void loadUserInfo() {
        // Reads the row from the database on each call instead of keeping a copy.
        User user = new UserDaoImpl().getUser(UserSession.userId);

        // The view is cast to Fragment to reach resources and strings, so the view must be a
        // Fragment.
        Bitmap defaultPortrait = BitmapFactory.decodeResource(((Fragment) view).getResources(), R.drawable.photo2);
        // Stored bytes count as a portrait only when there are more than 10 of them; a null array,
        // or one of 10 bytes or fewer, falls back to the photo2 drawable.
        Bitmap portrait = (user.portrait_data != null) && (user.portrait_data.length > 10)?
                ImageUtils.bytesToBitmap(user.portrait_data) : defaultPortrait;

        view.showUserInfo(user, portrait);
    }

    @Override
    public void updateUserInfo(final String nick_name, final String birth_day, final int sex) {
        // An empty or null name stops before any parsing or request.
        if (TextUtils.isEmpty(nick_name)){
            view.showMessage(((Fragment) view).getString(R.string.nonnull_nickname));
            return;
        }
        // 判断用户设置的出生日期是否超过当前日期
        final Date date = TrainHelper.parseDateWithPattern(birth_day,"yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // A birthday later than the current moment is rejected with a message, and nothing is
        // sent.
        if (date.getTime() > calendar.getTime().getTime()){
            view.showMessage(ResourceHelper.getString(R.string.birth_wrongful));
            return;
        }

        // The edited values go into the loaded row, but the row is saved only after the server
        // returns success, so a failed request leaves the database unchanged.
        final User user = new UserDaoImpl().getUser(UserSession.userId);
        user.nick_name = nick_name;
        user.birth_day = birth_day;
        user.sex = sex;

        apiHolder.getService().modifyUserInfo(user, UserSession.token, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ApiResult>() {
                    @Override
                    public void onNext(ApiResult r) {
                        onUserInfoSaved(r);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "修改用户资料结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "修改用户资料发生异常: " +
                                ExceptionUtils.getStackTraceString(e));
                    }

                    public void onUserInfoSaved(ApiResult result) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "修改用户资料成功!");
                        if (result.code == ApiResult.CODE_SUCCESS) {

                            user.save();
                            view.onInfoUpdated(user);
                        }
                    }
                });
    }

    @Override
    public void updatePortrait(byte[] imageData) {
        final User user = new UserDaoImpl().getUser(UserSession.userId);

        // 保存用户头像到云端
        user.portrait_data = imageData;
        // The type is always set to image/jpeg, whatever the source of the bytes.
        user.portrait_type = "image/jpeg";
        apiHolder.getService().modifyUserInfo(user, UserSession.token, true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ApiResult>() {
                    @Override
                    public void onNext(ApiResult r) {
                        onPortraitSaved(r);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "修改用户头像结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "修改用户头像发生异常: " +
                                ExceptionUtils.getStackTraceString(e));
                    }

                    public void onPortraitSaved(ApiResult result) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "修改用户头像成功!");
                        if (result.code == ApiResult.CODE_SUCCESS) {
                            // 保存到本地数据库
                            user.save();
                            // The row is saved before this check, so the new portrait is stored
                            // even if the screen has gone; only the view update is skipped.
                            if (!((Fragment) view).isAdded()) {
                                return;
                            }
                            Bitmap defaultPortrait = BitmapFactory.decodeResource(((Fragment) view).getResources(), R.drawable.photo2);
                            // Falls back to photo2 when the stored bytes are null or empty.
                            Bitmap portrait = (user.portrait_data != null) && (user.portrait_data.length > 0)?
                                        ImageUtils.bytesToBitmap(user.portrait_data) : defaultPortrait;

                            view.onPortraitUpdated(portrait);
                        }
                    }
                });
    }
}
