// Stand-in for the older Umeng share SDK's handler UMQQSsoHandler (com.umeng.socialize.sso), written for
// this project: see UMSsoHandler.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {
    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }
}
