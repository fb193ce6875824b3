// Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory), written for this
// project. Billing: there is no WeChat here, so no pay request is ever sent: sendReq answers false
// and nothing is paid. The last request handed over is kept in lastRequest for tests to read.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static volatile PayReq lastRequest;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(PayReq request) {
                lastRequest = request;
                return false;
            }
        };
    }
}
