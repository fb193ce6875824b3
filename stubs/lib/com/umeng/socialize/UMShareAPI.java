// Stand-in for Umeng share and third-party sign-in (com.umeng.socialize.UMShareAPI), written for
// this project. No platform is contacted. getPlatformInfo completes, on the main thread, with an
// account it makes up for the platform from the system property "umeng.signin.account"
// (default "tester"; set it empty to have the user cancel instead). For account A on platform P
// (P in lower case, e.g. "qq", "weixin", "sina") the map holds:
//   uid and openid = "P_A", access_token = "token_P_A", screen_name = A,
//   gender = "男" for QQ and "1" for the other platforms.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {
    /** The system property that names the made-up account. */
    public static final String ACCOUNT_PROPERTY = "umeng.signin.account";
    private static final int ACTION_GET_PROFILE = 2;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> data = madeUpAccount(platform);
                if (data == null) {
                    listener.onCancel(platform, ACTION_GET_PROFILE);
                } else {
                    listener.onComplete(platform, ACTION_GET_PROFILE, data);
                }
            }
        });
    }

    /** The account made up for platform from the setting, null when the setting is empty (cancel). */
    public static Map<String, String> madeUpAccount(SHARE_MEDIA platform) {
        String account = System.getProperty(ACCOUNT_PROPERTY, "tester");
        if (account.isEmpty()) {
            return null;
        }
        String uid = platform.name().toLowerCase(Locale.ENGLISH) + "_" + account;
        Map<String, String> data = new HashMap<String, String>();
        data.put("uid", uid);
        data.put("openid", uid);
        data.put("access_token", "token_" + uid);
        data.put("screen_name", account);
        data.put("gender", platform == SHARE_MEDIA.QQ ? "男" : "1");
        return data;
    }
}
