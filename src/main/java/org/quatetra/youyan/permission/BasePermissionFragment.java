/*
 * Fragment counterpart of BasePermissionActivity: subclasses receive the grant outcome through
 * onPermissionResult, which BaseCameraPermissionFragment calls.
 */
package org.quatetra.youyan.permission;

import android.support.v4.app.Fragment;

public abstract class BasePermissionFragment extends Fragment {

    protected static final String TAG = "BaseLocationPermissionActivity";

    protected abstract void onPermissionResult(boolean result);
}
