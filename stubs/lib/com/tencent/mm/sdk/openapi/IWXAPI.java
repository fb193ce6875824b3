// Stand-in for the WeChat SDK's API (com.tencent.mm.sdk.openapi.IWXAPI), written for this project.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    /** Whether the request reached WeChat. */
    boolean sendReq(PayReq request);
}
