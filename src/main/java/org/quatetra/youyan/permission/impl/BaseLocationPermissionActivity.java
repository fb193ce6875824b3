/*
 * Requests fine and coarse location together through RxPermissions and passes the emitted Boolean
 * to onPermissionResult. There is no SDK-level or already-granted check before the request. Errors
 * are only logged, so onPermissionResult is not called for them.
 */
package org.quatetra.youyan.permission.impl;

import android.Manifest;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscriber;

import org.quatetra.youyan.permission.BasePermissionActivity;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;

public abstract class BaseLocationPermissionActivity extends BasePermissionActivity {

    protected void requestLocationPermission() {
        RxPermissions.getInstance(BaseLocationPermissionActivity.this)
                .request(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                )
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((Boolean) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose(TAG, "请求权限结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose(TAG, "请求权限异常:" + ExceptionUtils.getStackTraceString(e));
                    }

                    public void handleResult(Boolean b) {
                        Logger.verbose(TAG, "请求权限成功:" + b);
                        onPermissionResult(b);
                    }
                });
    }
}
