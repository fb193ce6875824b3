/*
 * Requests the camera permission for a fragment and reports the outcome through
 * onPermissionResult. Below API 23, or when the permission is already granted, it reports true at
 * once with no prompt. Otherwise RxPermissions asks the user, and the emitted Boolean is passed
 * on. An error shows a toast and reports false.
 */
package org.quatetra.youyan.permission.impl;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Subscriber;

import org.quatetra.youyan.content.AppConstants;
import org.quatetra.youyan.permission.BasePermissionFragment;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.widget.MyToast;

public abstract class BaseCameraPermissionFragment extends BasePermissionFragment {

    protected void requestCameraPermission() {

        // 运行时权限只在API 23及以上需要申请

        if (Build.VERSION.SDK_INT >= 23) {

            // The fragment must be attached when this runs, because both this check and the
            // RxPermissions call use getActivity().
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                RxPermissions.getInstance(getActivity()).request(Manifest.permission.CAMERA).subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResult((Boolean) o);
                    }

                    @Override
                    public void onCompleted() {
                        Logger.verbose(AppConstants.LOG_TAG, "请求相机权限结束!");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose(AppConstants.LOG_TAG, "请求相机权限失败:" + e.getMessage());
                        MyToast.show(BaseCameraPermissionFragment.this.getContext(), "授权失败:" + e.getMessage());
                        // Reporting false here means subclasses still get a result after an error
                        // instead of waiting for one.
                        onPermissionResult(false);
                    }

                    public void handleResult(Boolean b) {
                        Logger.verbose(AppConstants.LOG_TAG, "请求相机权限成功:");
                        onPermissionResult(b);
                    }
                });
            } else {
                onPermissionResult(true);
            }
        } else {
            onPermissionResult(true);
        }
    }
}
