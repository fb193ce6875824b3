// Stand-in for the older Umeng share SDK's entry (com.umeng.socialize.controller), written for this
// project.
package com.umeng.socialize.controller;

public final class UMServiceFactory {
    private UMServiceFactory() {
    }

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
