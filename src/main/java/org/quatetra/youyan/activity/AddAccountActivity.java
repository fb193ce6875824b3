/*
 * Runs a login screen that signs a user in with a login name and password, or through QQ, WeChat
 * or Sina Weibo authorization via the social SDK. Each social path is a chain of three callbacks:
 * OAuth, then a platform profile fetch, then the matching user-service login. Each server login
 * that yields a user goes on to fetchAccessToken, which stores the server token in AppConstants,
 * loads the full user and opens MainActivity. State is shared through socialService, the static
 * AppConstants fields and the loginStatus column of stored User rows. Failures are reported only
 * as toasts and log lines.
 */
package org.quatetra.youyan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.List;
import java.util.Map;

import org.quatetra.youyan.R;
import org.quatetra.youyan.common.data.GlobalParam;
import org.quatetra.youyan.config.AppConfig;
import org.quatetra.youyan.config.AppConstants;
import org.quatetra.youyan.core.App;
import org.quatetra.youyan.crypto.aes.impl.DefaultAes;
import org.quatetra.youyan.crypto.password.PasswordEncoder;
import org.quatetra.youyan.crypto.password.impl.DefaultPasswordEncoder;
import org.quatetra.youyan.data.local.LocalUserStore;
import org.quatetra.youyan.factory.ServiceFactory;
import org.quatetra.youyan.logic.service.ISociaService;
import org.quatetra.youyan.logic.service.IUserService;
import org.quatetra.youyan.logic.service.impl.UserServiceImpl;
import org.quatetra.youyan.model.User;
import org.quatetra.youyan.service.CoreService;
import org.quatetra.youyan.ui.widget.MyToast;
import org.quatetra.youyan.ui.widget.dialog.ProgressDialog;
import org.quatetra.youyan.util.ActivityTracker;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** 登录页 */
public class AddAccountActivity extends Activity {
    public static boolean autoLogin = false;
    @Bind(R.id.et_login_name)
    public EditText et_login_name;
    @Bind(R.id.et_passwrod)
    public EditText et_passwrod;
    @Bind(R.id.ll)
    public LinearLayout ll;
    Bundle savedBundle;
    User currentUser;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set it as content view.
        setContentView(R.layout.activity_add_account);

        socialService = ServiceFactory.getService(ISociaService.class);

        // Registering here lets ActivityTracker.finishAll in navigateToMain close this screen
        // together with the others; onDestroy removes it again.
        ActivityTracker.addActivity(this);

        // injects view fields into field defined in xml file.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        Bundle bundle = null;
        if (intent != null) {
            // Prefill order: a "Bundle" extra wins and supplies "loginName", or an empty string if
            // that key is missing. Only when there is no such extra does it fall back to the last
            // user in LocalUserStore, and that leaves the field empty if no user is stored.
            bundle = intent.getBundleExtra("Bundle");
            if (bundle != null) {
                et_login_name.setText(bundle.getString("loginName", ""));
            } else {
                LocalUserStore localUserStore = new LocalUserStore();
                User lastUser = localUserStore.getLastUser();
                if (lastUser != null) {
                    et_login_name.setText(lastUser.login_name);
                }
            }
        }

        // Padding is in pixels, between each field's compound drawable and its text.
        et_login_name.setCompoundDrawablePadding(15);
        et_passwrod.setCompoundDrawablePadding(15);

        userService = ServiceFactory.getService(IUserService.class);

        // config social service.
        umSocialService = UMServiceFactory.getUMSocialService("com.umeng.login");
        // Sina is set as the SSO handler on the config, while the QQ and WeChat handlers are added
        // with addToSocialSDK. All three are registered here so each later doOauthVerify call
        // finds its platform configured.
        umSocialService.getConfig().setSsoHandler(new SinaSsoHandler());

        // config QQ platform handler.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, String.valueOf(AppConfig.QQ_APP_ID), AppConfig.QQ_APP_KEY);
        qqSsoHandler.addToSocialSDK();

        // config WeChat platform handler.
        UMWXHandler wxHandler = new UMWXHandler(this, AppConfig.WX_APP_ID, AppConfig.WX_APP_SECRET);
        wxHandler.addToSocialSDK();
    }

    /**
     * Assigned in onCreate and used by every login path and by fetchAccessToken; logout builds its
     * own instance instead.
     */
    private IUserService userService;
    private UMSocialService umSocialService;

    /* ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊QQ登陆＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊ */

    @OnClick(R.id.view_qq)
    public void QQLogin(View view) {

        // step 1: do oauth.
        umSocialService.doOauthVerify(this, SHARE_MEDIA.QQ, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
                // On success the bundle's "openid" is saved with the QQ platform name before the
                // profile fetch starts. onStart, onError and onCancel are empty, so a failed or
                // cancelled authorization leaves the screen as it was, with no message.
                if (bundle != null) {
                    socialService.setOpenId(bundle.getString("openid"), SHARE_MEDIA.QQ.toString());

                    // step 2: fetch qq user information.
                    fetchQQInfo();
                } else {
                    MyToast.show(GlobalParam.context, getString(R.string.fxfaild));
                }
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA share_media) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
    }

    /**
     * Second QQ step: reads the platform profile map and sends its "openid", "access_token",
     * avatar URL and "screen_name" to qqLogin. The token is stored in socialService first. Each
     * value is read with toString, so a missing key throws NullPointerException inside this
     * callback.
     */
    final void fetchQQInfo() {
        umSocialService.getPlatformInfo(this, SHARE_MEDIA.QQ, new SocializeListeners.UMDataListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(int i, Map<String, Object> map) {
                if (map != null) {
                    String sina_img = map.get("headimgurl").toString();
                    String sina_desc = map.get("screen_name").toString();
                    String sina_id = map.get("access_token").toString();
                    String openid = map.get("openid").toString();
                    socialService.setAccessToken(sina_id);

                    // step 3: login request with openid and access_token.
                    userService.qqLogin(openid, sina_id, sina_img, sina_desc, new Callback<String>() {
                        @Override
                        public void success(String json, Response response) {
                            // Gson returns null for an empty body or a JSON null. That case shows
                            // the login-failure string; any other result moves on to the token
                            // exchange.
                            User user = new Gson().fromJson(json, User.class);
                            if (user == null) {
                                MyToast.show(GlobalParam.context, getString(R.string.loginfaild));
                            } else {
                                fetchAccessToken(user);
                            }
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            retrofitError.printStackTrace();
                            // Failures are split by Retrofit error kind. HTTP means the server
                            // answered with a non-2xx status, and CONVERSION means the body could
                            // not be parsed. NETWORK and UNEXPECTED both fall to the last branch.
                            // On this path each toast starts with the kind's name, e.g. "HTTP"
                            // followed by the message.
                            if (retrofitError.getKind() == RetrofitError.Kind.HTTP) {//如果网络连接有问题

                                Log.e("TAG", "请求错误");
                                MyToast.show(GlobalParam.context, retrofitError.getKind()+"请求错误");

                            } else if (retrofitError.getKind() == RetrofitError.Kind.CONVERSION) {
                                //如果转换过程中出错
                                Log.e("TAG", "解析错误");
                                MyToast.show(GlobalParam.context, retrofitError.getKind()+"解析错误");
                            } else {
                                Log.e("TAG", "位置错误");
                                MyToast.show(GlobalParam.context, retrofitError.getKind()+"位置错误");
                            }
                        }
                    });
                } else {
                    // A null profile map ends the QQ flow with the login-failure toast.
                    MyToast.show(GlobalParam.context, getString(R.string.loginfaild));
                }
            }
        });
    }

    /* ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊微信登陆＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊ */

    @OnClick(R.id.view_wechat)
    public void WeChatLogin(View view) {
        // authorize with wechat.

        umSocialService.doOauthVerify(this, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {

                if (bundle != null) {
                    // Same as the QQ step, but the openid is saved under the WEIXIN platform name
                    // before fetchWeChatInfo runs.
                    socialService.setOpenId(bundle.getString("openid"), SHARE_MEDIA.WEIXIN.toString());

                    fetchWeChatInfo();
                } else {
                    MyToast.show(GlobalParam.context, getString(R.string.fxfaild));
                }
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA share_media) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });

    }

    /**
     * Second WeChat step: the profile's "openid" value is stored with setAccessToken and passed as
     * weixinLogin's token argument. The "unionid" value is passed as its openid argument, along
     * with "headimgurl" and "nickname". Each key is read with toString, so any missing key throws.
     */
    final void fetchWeChatInfo() {
        umSocialService.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMDataListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(int i, Map<String, Object> map) {
                if (map != null) {
                    String sina_img = map.get("headimgurl").toString();
                    String sina_desc = map.get("nickname").toString();
                    String access_token = map.get("openid").toString();
                    String openid = map.get("unionid").toString();
                    socialService.setAccessToken(access_token);

                    // login request with openid and access_token.
                    userService.weixinLogin(openid, access_token, sina_img, sina_desc, new Callback<String>() {
                        @Override
                        public void success(String json, Response response) {
                            User user = new Gson().fromJson(json, User.class);
                            if (user == null) {
                                String msg = user == null ? getString(R.string.loginfaild) : getString(R.string.faildmessage);
                                MyToast.show(GlobalParam.context, msg);
                            } else {
                                fetchAccessToken(user);
                            }
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {

                            retrofitError.printStackTrace();

                            // Same split by error kind as the QQ path, but the toasts here show
                            // fixed text with no kind prefix.
                            if (retrofitError.getKind() == RetrofitError.Kind.HTTP) {//如果网络连接有问题

                                Log.e("TAG", "请求失败");
                                MyToast.show(GlobalParam.context, "请求失败");

                            } else if (retrofitError.getKind() == RetrofitError.Kind.CONVERSION) {   //如果转换过程中出错

                                Log.e("TAG", "解析错误");
                                MyToast.show(GlobalParam.context, "解析错误");
                            } else {
                                Log.e("TAG", "位置错误");
                                MyToast.show(GlobalParam.context, "位置错误");
                            }

                        }
                    });
                } else {
                    MyToast.show(GlobalParam.context, getString(R.string.loginfaild));
                }
            }
        });
    }

    /**
     * Holds the current platform's openid, token and expiry, written by the OAuth callbacks before
     * the profile fetch. It is obtained in onCreate, before any button can start a flow.
     */
    ISociaService socialService;

    /* ＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊微博登陆＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊＊ */

    Map<String, Object> params;

    @OnClick(R.id.view_weibo)
    public void SinaLogin(View view) {
        umSocialService.doOauthVerify(this, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(Bundle bundle, SHARE_MEDIA share_media) {
                // Unlike QQ and WeChat, Sina takes the access token, expiry and "uid" straight
                // from the OAuth bundle. The uid is saved as the openid.
                if (bundle != null) {
                    socialService.setAccessToken(bundle.getString("access_token"));
                    socialService.setExpireTime(bundle.getString("expires_in"));
                    socialService.setOpenId(bundle.getString("uid"), SHARE_MEDIA.SINA.toString());

                    fetchSinaInfo();
                } else {
                    MyToast.show(GlobalParam.context, getString(R.string.fxfaild));
                }

            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA share_media) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
    }

    /**
     * Second Sina step: "uid", "gender" and "birth_date" go through valueOf and may come back
     * null. The avatar, description and screen name use toString and throw if missing. The
     * collected values go to sinaLogin.
     */
    final void fetchSinaInfo() {
        umSocialService.getPlatformInfo(this, SHARE_MEDIA.SINA, new SocializeListeners.UMDataListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(int i, Map<String, Object> map) {
                if (map != null) {
                    String sina_id = valueOf(map, "uid");
                    String sex = valueOf(map, "gender");
                    String sina_img = map.get("profile_image_url").toString();
                    String sina_desc = map.get("description").toString();
                    String sina_name = map.get("screen_name").toString();
                    String birth_date = valueOf(map, "birth_date");


                    // Fallback for profiles without a usable "uid": "id", "name" and "sex" are
                    // read instead, and "name" replaces the description. For example, a map with
                    // id, name and sex but no uid still yields an id and sex. These three keys
                    // must then be present, or toString throws.
                    if (sina_id == null || sina_id.equals("")) {
                        sina_id = map.get("id").toString();
                        sina_desc = map.get("name").toString();
                        sex = map.get("sex").toString();

                    }

                    // The request is sent only when both sex and the avatar URL are non-empty;
                    // otherwise the login-failure toast is shown and nothing is sent.
                    if ((sex == null || sex.equals("")) || sina_img == null || sina_img.equals("")) {

                        MyToast.show(GlobalParam.context, getString(R.string.loginfaild));

                    } else {
                        // login request with the sina user information.
                        userService.sinaLogin(sina_id, sina_img, sina_desc, sina_name, birth_date, sex, new Callback<String>() {
                            @Override
                            public void success(String json, Response response) {
                                User user = new Gson().fromJson(json, User.class);
                                if (user == null) {
                                    String msg = user == null ? getString(R.string.loginfaild) : getString(R.string.faildmessage);
                                    MyToast.show(GlobalParam.context, msg);
                                } else {
                                    fetchAccessToken(user);
                                }
                            }

                            @Override
                            public void failure(RetrofitError retrofitError) {
                                retrofitError.printStackTrace();

                                if (retrofitError.getKind() == RetrofitError.Kind.HTTP) {//如果网络连接有问题

                                    Log.e("TAG", "请求失败");
                                    MyToast.show(GlobalParam.context, "请求失败");

                                } else if (retrofitError.getKind() == RetrofitError.Kind.CONVERSION) {   //如果转换过程中出错

                                    Log.e("TAG", "解析错误");
                                    MyToast.show(GlobalParam.context, "解析错误");

                                } else {
                                    Log.e("TAG", "位置错误");
                                    MyToast.show(GlobalParam.context, "位置错误");
                                }

                            }
                        });
                    }
                } else {
                    MyToast.show(GlobalParam.context, getString(R.string.loginfaild));
                }
            }
        });
    }

    /**
     * Lookup that tolerates missing keys: it returns null when the key is absent or maps to null,
     * and otherwise the value's toString. For example, with a map holding only "uid" as 123, it
     * returns "123" for "uid" and null for "gender".
     */
    private static String valueOf(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? null : value.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityTracker.removeActivity(this);
    }

    /**
     * Created on the first showProgress call and reused after that; hideProgress does nothing
     * until then.
     */
    ProgressDialog add_progress;
    final void showProgress() {
        if (add_progress == null) {
            add_progress = new ProgressDialog(this, R.style.LoginStyle);
            add_progress.setMessage(getString(R.string.logining));
        }

        add_progress.show();
    }

    final void hideProgress() {
        if (add_progress != null) {
            add_progress.dismiss();
        }
    }

    private boolean loginPending = false;

    /**
     * Password login: both fields must be filled in. A matching locally logged-in user ends the
     * screen without a request. Otherwise the server is asked, and a returned user becomes the
     * single row marked logged in.
     */
    @OnClick(R.id.bt_Submit)
    public void login(View view) {

        PasswordEncoder encoder = new DefaultPasswordEncoder();

        String loginName = et_login_name.getText().toString();
        String password = et_passwrod.getText().toString();

        // TextUtils.isEmpty treats only null or "" as empty, so whitespace passes. The name is
        // checked first, so a tap shows at most one prompt.
        if (TextUtils.isEmpty(loginName)) {
            MyToast.show(GlobalParam.context, getString(R.string.please_enter_login_name));
        } else if (TextUtils.isEmpty(password)) {
            MyToast.show(GlobalParam.context, getString(R.string.please_enter_password));
        } else {
            // skip the request if the same user is already logged in locally.
            User lastUser = new Select().from(User.class).where("loginStatus=?", 1).executeSingle();
            // The stored password is AES-decrypted and compared with the entered password run
            // through the encoder, so it must be stored as the encrypted encoded form. The name
            // match is exact and case-sensitive. When both match, the activity just finishes.
            if (lastUser != null) {
                DefaultAes aes = new DefaultAes();
                String lastPassword = aes.decrypt(lastUser.password, AppConfig.AES_KEY);
                String rawPassword = encoder.encode(password, null);
                if (loginName.equals(lastUser.login_name) && rawPassword.equals(lastPassword)) {
                    finish();
                    return;
                }
            }

            // The entered text is sent as typed; the encoding above is used only for the local
            // comparison.
            userService.login(loginName, password, new Callback<String>() {

                @Override
                public void success(String json, Response response) {
                    User user = new Gson().fromJson(json, User.class);

                    if (user == null) {
                        MyToast.show(GlobalParam.context, getString(R.string.loginfaild));
                    } else {

                        // store login info for the user.
                        List<User> loggedIn = new Select().from(User.class).where("loginStatus=?", 1).execute();
                        // Every stored row with loginStatus 1 is reset before the new user is
                        // saved. This keeps exactly one logged-in row for executeSingle in the
                        // shortcut and in logout. Social logins do not touch loginStatus.
                        for (User u : loggedIn) {
                            u.loginStatus = 0;
                            u.save();
                        }
                        user.loginStatus = 1;
                        user.save();
                        fetchAccessToken(user);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    retrofitError.printStackTrace();

                    if (retrofitError.getKind() == RetrofitError.Kind.HTTP) {//如果网络连接有问题

                        Log.e("TAG", "请求失败");
                        MyToast.show(GlobalParam.context, "请求失败");

                    } else if (retrofitError.getKind() == RetrofitError.Kind.CONVERSION) {   //如果转换过程中出错

                        Log.e("TAG", "解析错误");
                        MyToast.show(GlobalParam.context, "解析错误");

                    } else {
                        // 非网络请求错误，一般跟retrofit 或者其他环境的搭建有关系
                        Log.e("TAG", "位置错误");
                        MyToast.show(GlobalParam.context, "位置错误");
                    }
                }
            });
        }
    }

    /**
     * Logout: clears the logged-in row, stops CoreService, then tells the server using the current
     * token, ignoring a successful reply. If no row has loginStatus 1, executeSingle returns null
     * and the next line throws NullPointerException.
     */
    final void logout() {
        IUserService userService = new UserServiceImpl();
        User user = new Select().from(User.class).where("loginStatus=1").executeSingle();
        user.loginStatus = 0;
        user.save();

        Intent intent = new Intent(this, CoreService.class);
        stopService(intent);

        // notify server of the logout.
        userService.logout(AppConstants.token, new Callback<String>() {
            @Override
            public void success(String s, Response response) {
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                retrofitError.printStackTrace();

                if (retrofitError.getKind() == RetrofitError.Kind.HTTP) {//如果网络连接有问题

                    Log.e("TAG", "请求失败");
                    MyToast.show(GlobalParam.context, "请求失败");

                } else if (retrofitError.getKind() == RetrofitError.Kind.CONVERSION) {   //如果转换过程中出错

                    Log.e("TAG", "解析错误");
                    MyToast.show(GlobalParam.context, "解析错误");

                } else {
                    Log.e("TAG", "位置错误");
                    MyToast.show(GlobalParam.context, "位置错误");
                }
            }
        });
    }

    /**
     * Token exchange: sends the user id as a string, the device model and user.code. A non-empty
     * reply becomes AppConstants.token. Then getUserInfoById loads the full user with that same
     * token, so the token must be stored before the second call.
     */
    final void fetchAccessToken(final User user) {
        // notify server user login successfully.
        userService.getAccessToken(String.valueOf(user.id), Build.MODEL, user.code, new Callback<String>() {
            @Override
            public void success(String s, Response response) {

                // A null or empty token shows faildmessage and stops the chain, so no user info is
                // loaded and no navigation happens.
                if (s != null && !s.equals("")) {

                    AppConstants.token = s;

                    userService.getUserInfoById(AppConstants.token, new Callback<String>() {
                        @Override
                        public void success(String json, Response response) {
                            // Only a null body counts as failure. An empty body passes, and Gson
                            // then stores null in AppConstants.user.
                            if (json != null) {
                                AppConstants.user = new Gson().fromJson(json, User.class);
                                ((App) getApplicationContext()).setLoggedIn(true);
                                navigateToMain();
                                finish();

                            } else {
                                MyToast.show(GlobalParam.context, getString(R.string.loginfaild));
                            }
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            retrofitError.printStackTrace();

                            if (retrofitError.getKind() == RetrofitError.Kind.HTTP) {//如果网络连接有问题

                                Log.e("TAG", "请求失败");
                                MyToast.show(GlobalParam.context, "请求失败");

                            } else if (retrofitError.getKind() == RetrofitError.Kind.CONVERSION) {   //如果转换过程中出错

                                Log.e("TAG", "解析错误");
                                MyToast.show(GlobalParam.context, "解析错误");

                            } else {
                                Log.e("TAG", "位置错误");
                                MyToast.show(GlobalParam.context, "位置错误");
                            }
                        }
                    });
                } else {
                    MyToast.show(GlobalParam.context, getString(R.string.faildmessage));
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                retrofitError.printStackTrace();

                if (retrofitError.getKind() == RetrofitError.Kind.HTTP) {//如果网络连接有问题

                    Log.e("TAG", "请求失败");
                    MyToast.show(GlobalParam.context, "请求失败");

                } else if (retrofitError.getKind() == RetrofitError.Kind.CONVERSION) {   //如果转换过程中出错

                    Log.e("TAG", "解析错误");
                    MyToast.show(GlobalParam.context, "解析错误");

                } else {
                    Log.e("TAG", "位置错误");
                    MyToast.show(GlobalParam.context, "位置错误");
                }
            }
        });
    }

    /**
     * Closes every tracked activity, this one included, then starts MainActivity. The bundle is
     * put under the key "Bundle" (Bundle's simple name) and holds "Class" mapped to
     * "LoginActivity". "Bundle" is the same key onCreate reads when prefilling the name.
     */
    final void navigateToMain() {
        ActivityTracker.finishAll();
        ((App) getApplicationContext()).setLoggedIn(true);
        Intent intent = new Intent(AddAccountActivity.this, MainActivity.class);
        Bundle bundle = new Bundle();

        bundle.putString(Class.class.getSimpleName(), LoginActivity.class.getSimpleName());
        intent.putExtra(Bundle.class.getSimpleName(), bundle);
        startActivity(intent);
        AddAccountActivity.this.finish();
    }

}
