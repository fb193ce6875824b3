/*
 * Drives the login screen: it checks the input, calls the account service through RxJava chains
 * and pushes the results back to the bound view. Password login hashes the password, checks the
 * user that comes back, then requests an access token. The QQ, WeChat and Weibo paths first read
 * the platform profile through UMShareAPI and ask the service whether that account exists. If that
 * check fails for any reason other than a socket timeout, they register the account, then pass the
 * user to saveUser. On success, both the password path and saveUser store the user with its token
 * through UserDaoImpl and call view.onLoginSuccess. start must run before any social login, and
 * resetLoginState is the shared exit that clears the in-progress flag and hides loading.
 */
package org.quatetra.youyan.features.account.login;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import rx.functions.Func1;
import rx.Subscriber;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Map;

import javax.inject.Inject;

import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.crypto.hash.HashCrypto;
import org.quatetra.youyan.crypto.hash.impl.Sha512Crypto;
import org.quatetra.youyan.dao.impl.UserDaoImpl;
import org.quatetra.youyan.di.UpdateRepository;
import org.quatetra.youyan.http.define.ApiTokenResult;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.TrainHelper;
import org.quatetra.youyan.widget.MyToast;

/**
 * 登录模块的Presenter
 */
public class LoginPresenter implements LoginContract.Presenter {
    /**
     * The login screen. Every Fragment.class.cast below assumes it is a Fragment, so another
     * implementation would throw ClassCastException at the first toast or SDK call.
     */
    private LoginContract.View2 view;
    /**
     * Dagger injects this field after the constructor returns, so it is still null inside the
     * constructor. Every service call below goes through apiManager.getService().
     */
    @Inject
    UpdateRepository apiManager;

    /**
     * Created in start(). loginQq, loginWechat and loginWeibo dereference it, so start() has to
     * run before any social login.
     */
    private UMShareAPI shareApi;
    /**
     * Set only by login() and cleared by resetLoginState(). While it is true, further login()
     * calls are only logged, so repeated taps cannot fire a second request.
     */
    private boolean loggingIn = false;

    /**
     * Registers itself with the injected view at once, so the view has its presenter before any
     * button event reaches it.
     */
    @Inject
    public LoginPresenter(LoginContract.View2 view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * Carries the user that passed the filter step from flatMap to the token subscriber's onNext,
     * where the token is attached and the user is saved.
     */
    private User currentUser;

    /**
     * 初始化ShareApi
     */
    @Override
    public void start() {
        // UMShareAPI is obtained with the Fragment's context, so the view must already be attached
        // when start() is called.
        shareApi = UMShareAPI.get(Fragment.class.cast(view).getContext());
    }

    /**
     * Password login. An empty name or password shows a prompt and stops; otherwise the hashed
     * password is sent, the returned user is checked, and a token is fetched for that user.
     * Example: a user with id 0 is dropped by the filter and the wrong-account toast is shown; the
     * stream then completes without onNext, and onCompleted hides loading.
     */
    @Override
    public void login(String loginName, String pwd) {
        // The name is checked before the password, so if both are empty only the name prompt
        // appears.
        if (TextUtils.isEmpty(loginName)) {
            view.showToast(Fragment.class.cast(view).getString(R.string.please_enter_login_name));
        } else if (TextUtils.isEmpty(pwd)) {
            view.showToast(Fragment.class.cast(view).getString(R.string.please_enter_password));
        } else if (!loggingIn) {
            // Loading and the flag are set together here, and resetLoginState undoes both on
            // completion or error.
            view.showLoading();
            loggingIn = true;
            // The login call receives only the Sha512Crypto hash, computed with a null second
            // argument, never the plain password.
            HashCrypto hashCrypto = new Sha512Crypto();
            // Network work runs on the io scheduler, and every callback below runs on the Android
            // main thread, which is why they can touch the view directly.
            apiManager
                    .getService()
                    .login(loginName, hashCrypto.hash(pwd, null))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .filter(new Func1<User, Boolean>() {
                        @Override
                        public Boolean call(User user) {
                            // A null user or an id of 0 or less counts as a failed login.
                            // Returning false drops the item, so flatMap and onNext never see it.
                            boolean loginSuccess = user != null && user.id > 0;
                            String msg = "登陆是否成功: " + loginSuccess;
                            Logger.verbose("F4D2456D10188C3E374B007F42257084", msg);
                            if (!loginSuccess) {
                                view.showToast(Fragment.class.cast(view).getString(R.string.err_account_pwd));
                            }
                            return loginSuccess;
                        }
                    })
                    .flatMap(new Func1<User, rx.Observable<ApiTokenResult>>() {
                        @Override
                        public rx.Observable<ApiTokenResult> call(User user) {
                            // Kept in a field because the token result alone does not carry the
                            // user.
                            currentUser = user;
                            // The token request needs the user's id and code plus Build.MODEL. It
                            // sets its own io and main-thread schedulers, so its result also
                            // arrives on the main thread.
                            return apiManager.getService().getAccessToken(user.id, Build.MODEL, user.code)
                                    .subscribeOn(rx.schedulers.Schedulers.io())
                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
                        }
                    })
                    .subscribe(new Subscriber<ApiTokenResult>() {

                        @Override
                        public void onCompleted() {
                            Logger.verbose("F4D2456D10188C3E374B007F42257084", "登陆获取令牌结束!");
                            // Runs after a successful token or after the filter dropped the user,
                            // so the in-progress flag is cleared in both cases.
                            resetLoginState();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.verbose("F4D2456D10188C3E374B007F42257084", "登陆获取令牌异常: " + ExceptionUtils.getStackTraceString(e));
                            // Covers failures of both the login call and the token call. State is
                            // reset before the toast, so the next attempt is accepted.
                            resetLoginState();
                            view.showToast(Fragment.class.cast(view).getString(R.string.err_login));
                        }

                        @Override
                        public void onNext(ApiTokenResult result) {
                            Logger.verbose("F4D2456D10188C3E374B007F42257084", "登陆获取令牌成功!");

                            // Checks the stored user again before using it. The token tk is copied
                            // onto the user, loginStatus is set to 1, the record is saved through
                            // UserDaoImpl and the view is told of the success.
                            if (currentUser != null && currentUser.id > 0) {
                                view.showToast(Fragment.class.cast(view).getString(R.string.login_successfull));
                                currentUser.tk = result.tk;
                                currentUser.loginStatus = 1;
                                UserDaoImpl userDao = new UserDaoImpl();
                                userDao.saveUser(currentUser);
                                view.onLoginSuccess(currentUser);
                            }
                        }
                    });
        } else {
            // Reached when login() is called while a request is still in flight; the call is only
            // logged.
            Logger.verbose("F4D2456D10188C3E374B007F42257084", "正在登陆,无效的点击!");
        }
    }

    /**
     * QQ验证
     */
    @Override
    public void loginQq() {
        // QQ login. Loading is shown at once. Every failure branch below ends in resetLoginState,
        // and success ends in saveUser, which hides loading when its token call completes.
        view.showLoading();

        // getPlatformInfo needs the hosting Activity. The listener receives the QQ profile as a
        // string map whose keys match the constants at the end of the class.
        shareApi.getPlatformInfo(Fragment.class.cast(view).getActivity(), SHARE_MEDIA.QQ, new UMAuthListener() {

            @Override
            public void onCancel(SHARE_MEDIA platform, int status) {
                Logger.verbose("F4D2456D10188C3E374B007F42257084", "getPlatformInfo--> onCancel");
                view.showToast(ResourceHelper.getString(R.string.authorize_qq_cancel));
                resetLoginState();
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int status, Map<String, String> map) {
                // Logs the SDK status and the callback's thread name. The network calls below set
                // their own schedulers, so their results come back on the main thread whichever
                // thread this is.
                Logger.verbose("F4D2456D10188C3E374B007F42257084", "getPlatformInfo -> onComplete: status: " + status + "   " + Thread.currentThread().getName());
                // A map without a uid cannot identify the account, so it falls to the
                // authorize-fail branch.
                if (map != null && !TextUtils.isEmpty(map.get("uid"))) {
                    // 验证该QQ用户是否已经注册
                    apiManager.getService().verifyByQQ(map.get("uid"), map.get("access_token"))
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<User>() {

                                @Override
                                public void onNext(User user) {
                                    Logger.verbose("F4D2456D10188C3E374B007F42257084", "验证QQ是否登陆过完成: " + (user == null ? "未注册" : "已注册"));
                                    // An account returned by verifyByQQ is treated as registered.
                                    // It is flagged TYPE_AUTO_LOGIN and passed to saveUser to get
                                    // a token.
                                    user.loginType = User.TYPE_AUTO_LOGIN;
                                    saveUser(user);
                                }

                                @Override
                                public void onCompleted() {
                                    Logger.verbose("F4D2456D10188C3E374B007F42257084", "verifyByQQ --> 验证QQ是否登陆过结束!");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    String error = ExceptionUtils.getStackTraceString(e);
                                    Logger.verbose("F4D2456D10188C3E374B007F42257084", error);
                                    // The error is matched on the text of its stack trace. A
                                    // socket timeout is reported as a network problem, and any
                                    // other error is taken to mean the QQ account is not
                                    // registered yet.
                                    if (error.contains("SocketTimeoutException")) {
                                        resetLoginState();
                                        view.showToast(ResourceHelper.getString(R.string.network_timeout_retry));
                                    } else {
                                        Logger.verbose("F4D2456D10188C3E374B007F42257084", "验证QQ是否登陆过异常(该QQ未注册过优眼): " + error);

                                        // Builds the registration record from the profile map that
                                        // the enclosing onComplete received.
                                        User user = new User();
                                        user.login_name = map.get("uid");
                                        // The stored password is the hash of a fresh random
                                        // string, so each registration gets a different password
                                        // that the user never types.
                                        user.password = new Sha512Crypto().hash(randomPassword(), null);
                                        user.nick_name = map.get(qqScreenNameKey);
                                        // QQ reports gender as text: "男" gives sex 1, and any
                                        // other value gives 0.
                                        user.sex = map.get(qqGenderKey).equals("男") ? 1 : 0;

                                        // One Calendar reading gives the same formatted time for
                                        // the last login, birth day and creation date.
                                        Calendar calendar = Calendar.getInstance();
                                        user.last_login_date = TrainHelper.formatDateTime(calendar.getTime());
                                        user.birth_day = TrainHelper.formatDateTime(calendar.getTime());
                                        user.create_date = TrainHelper.formatDateTime(calendar.getTime());
                                        String token = map.get(qqAccessTokenKey);

                                        // Sends the new record with the QQ access token. A
                                        // non-null user goes to saveUser, while a null user or an
                                        // error shows the auth-failed toast and resets state.
                                        apiManager.getService().registerByQQ(user, token)
                                                .subscribeOn(rx.schedulers.Schedulers.io())
                                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                                .subscribe(new Subscriber<User>() {

                                                    @Override
                                                    public void onNext(final User user) {
                                                        if (user != null) {
                                                            Logger.verbose("F4D2456D10188C3E374B007F42257084", "获取平台信息成功 -> getAccessToken!");
                                                            user.loginType = User.TYPE_AUTO_LOGIN;
                                                            saveUser(user);
                                                        } else {
                                                            Logger.verbose("F4D2456D10188C3E374B007F42257084", "获取平台信息成功:User为Null!");
                                                            // A null user from registration counts as an
                                                            // authentication failure.
                                                            view.showToast(Fragment.class.cast(view).getString(R.string.login_auth_failed));
                                                            resetLoginState();
                                                        }
                                                    }

                                                    @Override
                                                    public void onCompleted() {
                                                        Logger.verbose("F4D2456D10188C3E374B007F42257084", "获取平台信息结束!");
                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {
                                                        Logger.verbose("F4D2456D10188C3E374B007F42257084", "获取平台信息异常: " + ExceptionUtils.getStackTraceString(e));
                                                        resetLoginState();
                                                        view.showToast(Fragment.class.cast(view).getString(R.string.login_auth_failed));
                                                    }
                                                });

                                    }
                                }
                            });

                } else {
                    // This branch shows its message with MyToast and the application context
                    // instead of the view's toast.
                    MyToast.show(AppConfig.appContext, ResourceHelper.getString(R.string.authorize_fail));
                    resetLoginState();
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int status, Throwable throwable) {
                Logger.verbose("F4D2456D10188C3E374B007F42257084", "getPlatformInfo--> onError");
                // Both an SDK error and a cancellation reset state, each with its own message.
                view.showToast(ResourceHelper.getString(R.string.authorize_qq));
                resetLoginState();
            }
        });
    }

    /**
     * 微信验证
     */
    @Override
    public void loginWechat() {
        // WeChat login follows the QQ flow but identifies the account by openid and reads gender
        // as a code.
        Logger.verbose("F4D2456D10188C3E374B007F42257084", "微信登陆授权开始");
        view.showLoading();

        shareApi.getPlatformInfo(Fragment.class.cast(view).getActivity(), SHARE_MEDIA.WEIXIN,
                new UMAuthListener() {

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int status) {
                        view.showToast(ResourceHelper.getString(R.string.authorize_wechat_cancel));
                        resetLoginState();
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int status, Map<String, String> map) {
                        Logger.verbose("F4D2456D10188C3E374B007F42257084", "getPlatformInfo -> onComplete: status: " + status + "   " + Thread.currentThread().getName());
                        // The openid must be present. It is sent to verifyByWeChat together with
                        // the WeChat access token.
                        if (map != null && !TextUtils.isEmpty(map.get(weChatOpenIdKey))) {
                            // 验证该WeChat用户是否已经注册
                            apiManager.getService().verifyByWeChat(map.get(weChatOpenIdKey), map.get(weChatAccessTokenKey))
                                    .subscribeOn(rx.schedulers.Schedulers.io())
                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<User>() {

                                        @Override
                                        public void onNext(User user) {
                                            Logger.verbose("F4D2456D10188C3E374B007F42257084", "验证WeChat是否登陆过完成: " + (user == null ? "未注册" : "已注册"));

                                            // A returned account is flagged TYPE_AUTO_LOGIN and
                                            // passed to saveUser to get its token.
                                            user.loginType = User.TYPE_AUTO_LOGIN;
                                            saveUser(user);
                                        }

                                        @Override
                                        public void onCompleted() {
                                            Logger.verbose("F4D2456D10188C3E374B007F42257084", "验证WeChat是否登陆过结束!");
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            String error = ExceptionUtils.getStackTraceString(e);
                                            // Same split as the QQ path: a timeout found in the
                                            // stack trace text gets a retry toast, and any other
                                            // error leads to registration.
                                            if (error.contains("SocketTimeoutException")) {
                                                resetLoginState();
                                                view.showToast(ResourceHelper.getString(R.string.network_timeout_retry));
                                            } else {
                                                Logger.verbose("F4D2456D10188C3E374B007F42257084", "验证WeChat是否登陆过异常(该WeChat未注册过优眼): " + error);

                                                User user = new User();
                                                // The openid becomes the login name.
                                                user.login_name = map.get(weChatOpenIdKey);
                                                user.password = new Sha512Crypto().hash(randomPassword(), null);
                                                user.nick_name = map.get(weChatScreenNameKey);
                                                // WeChat gender "1" gives sex 1; any other value
                                                // gives 0.
                                                user.sex = map.get(weChatGenderKey).equals("1") ? 1 : 0;

                                                Calendar calendar = Calendar.getInstance();
                                                user.last_login_date = TrainHelper.formatDateTime(calendar.getTime());
                                                user.birth_day = TrainHelper.formatDateTime(calendar.getTime());
                                                user.create_date = TrainHelper.formatDateTime(calendar.getTime());
                                                // Unlike the QQ record, the WeChat and Weibo
                                                // registrations also set portrait_type to
                                                // image/jpeg.
                                                user.portrait_type = "image/jpeg";

                                                String token = map.get(weChatAccessTokenKey);

                                                // Works like registerByQQ: a non-null user goes to
                                                // saveUser; otherwise the auth-failed toast is shown
                                                // and state is reset.
                                                apiManager.getService().registerByWeChat(user, token)
                                                        .subscribeOn(rx.schedulers.Schedulers.io())
                                                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                                        .subscribe(new Subscriber<User>() {

                                                            @Override
                                                            public void onNext(User user) {
                                                                if (user != null) {
                                                                    Logger.verbose("F4D2456D10188C3E374B007F42257084", "获取WeChat平台信息成功 -> getAccessToken!");
                                                                    user.loginType = User.TYPE_AUTO_LOGIN;
                                                                    saveUser(user);
                                                                } else {
                                                                    Logger.verbose("F4D2456D10188C3E374B007F42257084", "获取WeChat平台信息成功:User为Null!");
                                                                    view.showToast(Fragment.class.cast(view).getString(R.string.login_auth_failed));
                                                                    resetLoginState();
                                                                }
                                                            }

                                                            @Override
                                                            public void onCompleted() {
                                                                Logger.verbose("F4D2456D10188C3E374B007F42257084", "获取WeChat平台信息结束!");
                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {
                                                                Logger.verbose("F4D2456D10188C3E374B007F42257084", "获取WeChat平台信息异常: " + ExceptionUtils.getStackTraceString(e));
                                                                resetLoginState();
                                                                view.showToast(Fragment.class.cast(view).getString(R.string.login_auth_failed));
                                                            }
                                                        });

                                            }
                                        }
                                    });

                        } else {
                            MyToast.show(AppConfig.appContext, ResourceHelper.getString(R.string.authorize_fail));
                            resetLoginState();
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int status, Throwable throwable) {
                        // An authorization failure reported by the SDK.
                        view.showToast(ResourceHelper.getString(R.string.authorize_wechat_fail));
                        resetLoginState();
                    }
                });
    }

    /**
     * 新浪微博验证
     */
    @Override
    public void loginWeibo() {
        // Weibo login follows the same verify-then-register flow as QQ and WeChat.
        Logger.verbose("F4D2456D10188C3E374B007F42257084", "新浪微博登陆授权开始");
        view.showLoading();

        shareApi.getPlatformInfo(Fragment.class.cast(view).getActivity(), SHARE_MEDIA.SINA,
                new UMAuthListener() {

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int status) {
                        view.showToast("");
                        view.showToast(ResourceHelper.getString(R.string.authorize_weibo_cancel));
                        resetLoginState();
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int status, Map<String, String> map) {
                        Logger.verbose("F4D2456D10188C3E374B007F42257084", "getPlatformInfo -> onComplete: status: " + status + "   " + Thread.currentThread().getName());
                        // Only a null map is turned away here, so an empty uid still reaches
                        // verifyBySinaWeBo.
                        if (map != null) {
                            // Verification uses the literal uid and access_token keys, while
                            // registration below uses the sina key constants, which hold the same
                            // strings.
                            apiManager.getService().verifyBySinaWeBo(map.get("uid"), map.get("access_token"))
                                    .subscribeOn(rx.schedulers.Schedulers.io())
                                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<User>() {

                                        @Override
                                        public void onNext(User user) {
                                            Logger.verbose("F4D2456D10188C3E374B007F42257084", "验证SinaWeBo是否登陆过完成: " + (user == null ? "未注册" : "已注册"));

                                            user.loginType = User.TYPE_AUTO_LOGIN;
                                            saveUser(user);
                                        }

                                        @Override
                                        public void onCompleted() {
                                            Logger.verbose("F4D2456D10188C3E374B007F42257084", "验证SinaWeBo是否登陆过结束!");
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            String error = ExceptionUtils.getStackTraceString(e);
                                            Logger.verbose("F4D2456D10188C3E374B007F42257084", error);
                                            if (error.contains("SocketTimeoutException")) {
                                                resetLoginState();
                                                view.showToast(ResourceHelper.getString(R.string.network_timeout_retry));
                                            } else {
                                                Logger.verbose("F4D2456D10188C3E374B007F42257084", "验证SinaWeBo是否登陆过异常(该SinaWeBo未注册过优眼): " + error);
                                                if (map != null) {
                                                    User user = new User();
                                                    user.nick_name = map.get(sinaScreenNameKey);
                                                    // The Weibo uid becomes the login name, and
                                                    // screen_name becomes the nickname.
                                                    user.login_name = map.get(sinaUidKey);
                                                    user.password = new Sha512Crypto().hash(randomPassword(), null);
                                                    // Gender "1" gives sex 1 and any other value gives
                                                    // 0, as on the WeChat path.
                                                    user.sex = map.get(sinaGenderKey).equals("1") ? 1 : 0;
                                                    user.portrait_type = "image/jpeg";

                                                    Calendar calendar = Calendar.getInstance();
                                                    user.last_login_date = TrainHelper.formatDateTime(calendar.getTime());
                                                    user.birth_day = TrainHelper.formatDateTime(calendar.getTime());
                                                    user.create_date = TrainHelper.formatDateTime(calendar.getTime());

                                                    String token = map.get(sinaAccessTokenKey);

                                                    // A non-null registered user goes to saveUser. A
                                                    // null user or an error resets state and shows the
                                                    // auth-failed toast.
                                                    apiManager.getService().registerBySinaWeBo(user, token)
                                                            .subscribeOn(rx.schedulers.Schedulers.io())
                                                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                                            .subscribe(new Subscriber<User>() {

                                                                @Override
                                                                public void onNext(User user) {
                                                                    if (user != null) {
                                                                        Logger.verbose("F4D2456D10188C3E374B007F42257084", "获取新浪平台信息成功 -> getAccessToken!");
                                                                        user.loginType = User.TYPE_AUTO_LOGIN;
                                                                        saveUser(user);
                                                                    } else {
                                                                        Logger.verbose("F4D2456D10188C3E374B007F42257084", "获取新浪平台信息成功:User为Null!");
                                                                        view.showToast(Fragment.class.cast(view).getString(R.string.login_auth_failed));
                                                                        resetLoginState();
                                                                    }
                                                                }

                                                                @Override
                                                                public void onCompleted() {
                                                                    Logger.verbose("F4D2456D10188C3E374B007F42257084", "获取新浪平台信息结束!");
                                                                }

                                                                @Override
                                                                public void onError(Throwable e) {
                                                                    Logger.verbose("F4D2456D10188C3E374B007F42257084", "获取新浪平台信息异常: " + ExceptionUtils.getStackTraceString(e));
                                                                    resetLoginState();
                                                                    view.showToast(Fragment.class.cast(view).getString(R.string.login_auth_failed));
                                                                }
                                                            });
                                                }
                                            }
                                        }
                                    });

                        } else {
                            // This branch shows a fixed message string instead of a string
                            // resource.
                            MyToast.show(AppConfig.appContext, "授权失败");
                            resetLoginState();
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int status, Throwable throwable) {
                        view.showToast(ResourceHelper.getString(R.string.authorize_weibo_fail));
                        resetLoginState();
                    }
                });
    }

    /**
     * The shared last step of every social login. It fetches a token for user.id and user.code
     * with Build.MODEL, then stores the user and notifies the view. Only a user with an id above 0
     * is stored; otherwise nothing is saved and onCompleted just hides loading.
     */
    @Override
    public void saveUser(final User user) {
        apiManager.getService().getAccessToken(user.id, Build.MODEL, user.code)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApiTokenResult>() {

                    @Override
                    public void onCompleted() {
                        Logger.verbose("F4D2456D10188C3E374B007F42257084", "登陆获取令牌结束!");
                        // Hides loading without touching loggingIn, which only login() sets.
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.verbose("F4D2456D10188C3E374B007F42257084", "登陆获取令牌异常: " + ExceptionUtils.getStackTraceString(e));
                        // A token failure resets state and shows the generic login error.
                        resetLoginState();
                        view.showToast(Fragment.class.cast(view).getString(R.string.err_login));
                    }

                    @Override
                    public void onNext(ApiTokenResult result) {
                        Logger.verbose("F4D2456D10188C3E374B007F42257084", "登陆获取令牌成功!");
                        // tk and loginStatus 1 are written onto the same User object that was
                        // passed in, before it is stored and handed to onLoginSuccess.
                        if (user != null && user.id > 0) {
                            user.tk = result.tk;
                            user.loginStatus = 1;
                            UserDaoImpl userDao = new UserDaoImpl();
                            userDao.saveUser(user);
                            view.onLoginSuccess(user);
                        }

                    }
                });
    }

    /**
     * The common exit for failures and for a finished password login. It clears the in-progress
     * flag so login() accepts the next tap, then hides the loading indicator.
     */
    private void resetLoginState() {
        loggingIn = false;
        view.hideLoading();
    }

    /**
     * Produces 64 lowercase hex characters from 32 bytes of SecureRandom output.
     */
    private static String randomPassword() {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte into a value from 0 to 255 before
            // formatting. Byte -1 becomes 255 and prints ff, and byte 10 prints 0a, so every byte
            // adds exactly two characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Keys of the profile map that UMShareAPI.getPlatformInfo delivers. QQ, WeChat and Weibo share
     * the screen_name, gender and access_token names and differ in using uid or openid.
     */
    public final String qqScreenNameKey = "screen_name";
    public final String qqUidKey = "uid";
    public final String qqGenderKey = "gender";
    public final String qqAccessTokenKey = "access_token";
    public final String weChatScreenNameKey = "screen_name";
    public final String weChatOpenIdKey = "openid";
    public final String weChatGenderKey = "gender";
    public final String weChatAccessTokenKey = "access_token";
    public final String sinaScreenNameKey = "screen_name";
    public final String sinaUidKey = "uid";
    public final String sinaGenderKey = "gender";
    public final String sinaAccessTokenKey = "access_token";
}
