// Stand-in for the older Umeng share SDK's settings (com.umeng.socialize.bean), written for this
// project: keeps the platforms of the share board; no platform is contacted.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];

    public void setPlatforms(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
    }

    public SHARE_MEDIA[] getPlatforms() {
        return platforms;
    }

    public void setSsoHandler(UMSsoHandler handler) {
    }

    /** No single-sign-on is ever started, so no request code has a handler. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
