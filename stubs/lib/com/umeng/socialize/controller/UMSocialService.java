// Stand-in for the older Umeng share SDK's service (com.umeng.socialize.controller), written for
// this project. openShare sends nothing and reports the share done, on the main thread, for the
// first platform of the config's list, with the toast the SDK shows after a share. Sign-in contacts no platform:
// doOauthVerify and getPlatformInfo complete, on the main thread, with the account made up as
// com.umeng.socialize.UMShareAPI describes (system property "umeng.signin.account"); the profile
// map also gives that account under the other names the older screens read (nickname, name,
// sex, headimgurl, profile_image_url, unionid, id, description, birth_date).
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    private final Handler handler = new Handler(Looper.getMainLooper());

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String content) {
    }

    public void setShareMedia(UMImage media) {
    }

    public void openShare(final Activity activity, boolean closeAfterShare) {
        final SHARE_MEDIA[] platforms = config.getPlatforms();
        if (platforms.length == 0) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, platforms[0] + " 分享成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                Map<String, String> account = UMShareAPI.madeUpAccount(platform);
                if (account == null) {
                    listener.onCancel(platform);
                    return;
                }
                Bundle value = new Bundle();
                for (Map.Entry<String, String> entry : account.entrySet()) {
                    value.putString(entry.getKey(), entry.getValue());
                }
                value.putString("expires_in", "7200");
                listener.onComplete(value, platform);
            }
        });
    }

    public void getPlatformInfo(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                Map<String, String> account = UMShareAPI.madeUpAccount(platform);
                if (account == null) {
                    listener.onComplete(0, null);
                    return;
                }
                Map<String, Object> info = new HashMap<String, Object>(account);
                info.put("nickname", account.get("screen_name"));
                info.put("name", account.get("screen_name"));
                info.put("sex", account.get("gender"));
                info.put("unionid", account.get("uid"));
                info.put("id", account.get("uid"));
                info.put("headimgurl", "");
                info.put("profile_image_url", "");
                info.put("description", "");
                info.put("birth_date", "");
                listener.onComplete(200, info);
            }
        });
    }
}
