// Stand-in for the older Umeng share SDK's handler RenrenSsoHandler (com.umeng.socialize.sso),
// written for this project: see UMSsoHandler.
package com.umeng.socialize.sso;

import android.content.Context;

public class RenrenSsoHandler extends UMSsoHandler {
    public RenrenSsoHandler(Context context, String appId, String appKey, String appSecret) {
    }
}
