// Stand-in for the older Umeng share SDK's settings (com.umeng.socialize.bean), written for this
// project: keeps nothing, as no platform is contacted.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    public void setPlatforms(SHARE_MEDIA... platforms) {
    }

    public void setSsoHandler(UMSsoHandler handler) {
    }

    /** No single-sign-on is ever started, so no request code has a handler. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
