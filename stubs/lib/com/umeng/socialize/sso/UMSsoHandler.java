// Stand-in for the older Umeng share SDK's single-sign-on handler (com.umeng.socialize.sso),
// written for this project: no platform app is started, so there is nothing to hand on.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
    public void setTargetUrl(String targetUrl) {
    }

    public void addToSocialSDK() {
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
