/*
 * Requests the camera permission through RxPermissions and forwards the granted flag to
 * onPermissionResult. Unlike the fragment version, it makes no SDK or prior-grant check before the
 * request. An error is only logged, so onPermissionResult is not called in that case.
 */
package org.quatetra.youyan.permission.impl;

import android.Manifest;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscriber;

import org.quatetra.youyan.permission.BasePermissionActivity;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;

public abstract class BaseCameraPermissionActivity extends BasePermissionActivity {

    protected void requestCameraPermission() {
        RxPermissions.getInstance(BaseCameraPermissionActivity.this)
                .request(Manifest.permission.CAMERA)
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The library emits a Boolean granted flag, which is cast here from the
                        // raw Subscriber's Object parameter.
                        handleResult((Boolean) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose(TAG, "请求相机权限结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose(TAG, "请求相机权限异常:" + ExceptionUtils.getStackTraceString(e));
                    }

                    public void handleResult(Boolean b) {
                        Logger.verbose(TAG, "请求相机权限成功:" + b);
                        onPermissionResult(b);
                    }
                });
    }
}
