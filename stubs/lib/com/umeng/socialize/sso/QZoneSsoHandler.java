// Stand-in for the older Umeng share SDK's handler QZoneSsoHandler (com.umeng.socialize.sso), written for
// this project: see UMSsoHandler.
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {
    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
    }
}
