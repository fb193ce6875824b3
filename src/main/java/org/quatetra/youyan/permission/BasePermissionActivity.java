/*
 * Base activity for screens that ask for runtime permissions. Subclasses implement
 * onPermissionResult, which the request helpers in the impl subclasses call with the grant
 * outcome.
 */
package org.quatetra.youyan.permission;

import org.quatetra.youyan.BaseActivity;

public abstract class BasePermissionActivity extends BaseActivity{

    protected static final String TAG = "BaseLocationPermissionActivity";

    protected abstract void onPermissionResult(boolean result);
}
