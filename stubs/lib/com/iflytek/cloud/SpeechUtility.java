// Stand-in for iFlytek's SDK start (com.iflytek.cloud.SpeechUtility), written for this project:
// createUtility(context, SpeechConstant.APPID + "=...") contacts no service; the stand-in engines
// need no key.
package com.iflytek.cloud;

import android.content.Context;

public final class SpeechUtility {
    private SpeechUtility() {
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
