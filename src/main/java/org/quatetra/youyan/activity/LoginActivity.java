/*
 * Login screen that signs a user in either with a name and password or through QQ, WeChat or Sina
 * Weibo authorization via the Umeng social SDK. onCreate reads a nested Bundle, stored under the
 * simple name of the Bundle class, and uses it to show an offline notice pushed from CoreService,
 * prefill a given login name, or prefill the locally saved user's name. It then registers the
 * social SSO handlers. Password login hands a LoginCallback to IUserService, and each social
 * button starts OAuth with its own listener object. The package-level fetch*Info, showProgress,
 * dismissProgress and goToMain methods are not called inside this class and are left for those
 * listener objects.
 */
package org.quatetra.youyan.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;

import org.quatetra.youyan.R;
import org.quatetra.youyan.config.AppConfig;
import org.quatetra.youyan.config.AppConstants;
import org.quatetra.youyan.data.local.LocalUserStore;
import org.quatetra.youyan.common.data.GlobalParam;
import org.quatetra.youyan.core.App;
import org.quatetra.youyan.factory.ServiceFactory;
import org.quatetra.youyan.util.ActivityTracker;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.WindowUtils;
import org.quatetra.youyan.logic.engine.push.model.PushContent;
import org.quatetra.youyan.logic.service.ISociaService;
import org.quatetra.youyan.logic.service.IUserService;
import org.quatetra.youyan.logic.service.impl.GroupServiceImpl;
import org.quatetra.youyan.model.User;
import org.quatetra.youyan.service.CoreService;
import org.quatetra.youyan.ui.widget.MyToast;
import org.quatetra.youyan.ui.widget.dialog.CustomDialog;
import org.quatetra.youyan.ui.widget.dialog.ProgressDialog;

/**
 * 登录窗口
 * 
 */
public class LoginActivity extends AppCompatActivity {

	 /**
	  * Static, so it is shared by every instance. When true, keys get default handling instead of
	  * exiting the app, and loginWithUser adds the user to the current community group and closes
	  * instead of requesting an access token.
	  */
	 public static boolean backDisabled = false;

	 /**
	  * Public so the binder can assign it; filled by ButterKnife.bind in onCreate.
	  */
	 @Bind(R.id.et_login_name) public EditText et_login_name;
	 @Bind(R.id.et_passwrod)  public EditText et_passwrod;
	 @Bind(R.id.ll) public LinearLayout ll;

	 User user;
	 Map<String, Object> params;
	 private IUserService userService;
	 ISociaService socialService;
	 private UMSocialService shareService;
	 ProgressDialog progressDialog;

	Bundle bundle ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		socialService = ServiceFactory.getService(ISociaService.class);

		ActivityTracker.add(this);
		// Binding must come before the bundle handling below, because those branches write into
		// et_login_name.
		ButterKnife.bind(this);

		Intent intent = getIntent();
		if (intent != null) {
			// With no nested bundle, an empty one is used instead, so the code falls through to
			// the last branch. For example, no extras gives from = null and no "loginName", so the
			// name comes from LocalUserStore.
			Bundle dataBundle = intent.getBundleExtra(Bundle.class.getSimpleName());
			if (dataBundle == null) dataBundle = new Bundle();
			if (dataBundle != null) {
				/**
				 * 跳转来源
				 */
				String from=dataBundle.getString(Class.class.getSimpleName());
				// A start from CoreService shows the offline dialog only when isForegroundProcess
				// is true. With false it shows nothing and also skips both prefill branches.
				if(CoreService.class.getSimpleName().equals(from)){
					PushContent pushContent = dataBundle.getParcelable(PushContent.class.getSimpleName());
					boolean isTip= dataBundle.getBoolean("isForegroundProcess");
					if(isTip==true) {
						showOfflineNotice(pushContent);
					}
				}

				/**
	             * 登录状态，显示登录名
	             */
				else if (dataBundle.containsKey("loginName")) {
					// A null "loginName" leaves the field empty rather than null.
					et_login_name.setText(dataBundle.getString("loginName", ""));
				} else {
					LocalUserStore localUserStore = new LocalUserStore();
					User user = localUserStore.getUser();
					if (user != null) {
						et_login_name.setText(user.login_name);
					}
				}
			}
		}
		// Puts 15 pixels between each field's compound drawable and its text.
		et_login_name.setCompoundDrawablePadding(15);
		et_passwrod.setCompoundDrawablePadding(15);

		userService = ServiceFactory.getService(IUserService.class);

		shareService = UMServiceFactory.getUMSocialService("com.umeng.login");
		// Sina is set as the config's SSO handler, while QQ and WeChat register themselves through
		// addToSocialSDK. All three must be in place before a social button calls doOauthVerify.
		shareService.getConfig().setSsoHandler(new SinaSsoHandler());
		new UMQQSsoHandler(this, String.valueOf(AppConfig.qqAppId), AppConfig.qqAppKey).addToSocialSDK();
		new UMWXHandler(this, AppConfig.wechatAppId, AppConfig.wechatAppSecret).addToSocialSDK();
	}


	/**
	 * The dialog body is the push content's image field; the confirm button is handled by
	 * OfflineNoticeListener.
	 */
	private void showOfflineNotice(PushContent pushContent) {
		String title="下线通知";
		String text = pushContent.image;
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(title)
				.setMessage(text)
				.setPositiveButton(getString(R.string.confirm), new OfflineNoticeListener(this))
				.create().show();
	}

	/**
	 * 注册按钮单击事件
	 * @param v
	 */
	@OnClick(R.id.bt_register)
	public void register(View v) {
		showRegisterDialog();
	}

	/**
	 * 用对话框让用户选择手机或邮箱注册
	 */
	public void showRegisterDialog() {
		// The target class is set up front and the intent is handed to RegisterChoiceListener,
		// which receives whichever item is chosen.
		final Intent intent = new Intent();
		intent.setClass(LoginActivity.this, RegisterActivity.class);
		final CharSequence[] items = { getString(R.string.regiest_use_phone), getString(R.string.regiest_use_email) };
		AlertDialog.Builder builder=new AlertDialog.Builder(LoginActivity.this);
		builder	.setTitle(getString(R.string.register))
				.setIcon(R.mipmap.ic_launcher)
				.setItems(items,new RegisterChoiceListener(this, intent))
				.setCancelable(true);
		// The window exists only after create(), so gravity and width are applied between create
		// and show.
		AlertDialog alert = builder.create();
		Window window = alert.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowUtils.setWidthRatio(window, 0.9f);
		alert.show();
	}

	/**
	 * 注册完成，将结束前的用户名和密码填充到输入框里面
	 */
	@Override
	protected void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Result code 200 marks a finished registration; its user_name and pwd extras prefill both
		// fields.
		if (resultCode == 200) {
			Logger.log("---", "- - - >LoginActivity finish!:"+ intent.getStringExtra("user_name"));
			et_login_name.setText(intent.getStringExtra("user_name"));
			et_passwrod.setText(intent.getStringExtra("pwd"));
			Logger.log("LoginActivity", "注册成功");
			MyToast.show(LoginActivity.this, "注册成功");
		}

		/**使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode) ;
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
		}
	}

	@OnClick(R.id.view_qq)
	public void QQLogin(View view) {
		// QqAuthListener receives the authorization outcome; fetchQqInfo then requests the QQ
		// profile for QqInfoListener.
		shareService.doOauthVerify(this, SHARE_MEDIA.QQ, new QqAuthListener(this));
	}

	final void fetchQqInfo() {
		shareService.getPlatformInfo(this, SHARE_MEDIA.QQ, new QqInfoListener(this));
	}

	@OnClick(R.id.view_wechat)
	public void WeChatLogin(View view) {
		shareService.doOauthVerify(this, SHARE_MEDIA.WEIXIN, new WeChatAuthListener(this));
	}

	final void fetchWeChatInfo() {
		shareService.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new WeChatInfoListener(this));
	}

	@OnClick(R.id.view_weibo)
	public void SinaLogin(View view) {
		shareService.doOauthVerify(this, SHARE_MEDIA.SINA, new SinaAuthListener(this));
	}

	final void fetchSinaInfo() {
		shareService.getPlatformInfo(this, SHARE_MEDIA.SINA, new SinaInfoListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityTracker.remove(this);
	}

	/**
	 * 按下返回键时退出应用，除非已禁用
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// While backDisabled is set, every key, back included, gets the default handling instead
		// of closing the app.
		if(backDisabled){
			return super.onKeyDown(keyCode, event);
		}

		// Requiring a repeat count of 0 means only the first down event of a held back key
		// triggers the exit.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ActivityTracker.exitApp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 找回密码按钮单击事件
	 */
	@OnClick(R.id.tv_forget_pwd)
	public void go2FindPassword(View view) {
		showFindPasswordDialog();
	}

	/**
	 * 用对话框让用户选择手机或邮箱找回密码
	 */
	public void showFindPasswordDialog() {
		final Intent intent = new Intent();
		intent.setClass(this, PwdFindActivity.class);
		final CharSequence items[] = { getString(R.string.phone), getString(R.string.email) };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("找回密码")
				.setIcon(R.mipmap.ic_launcher)
				.setItems(items, new FindPwdChoiceListener(this, intent))
				.setCancelable(true);
		AlertDialog alert = builder.create();
		Window window = alert.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowUtils.setWidthRatio(window, 0.9f);
		alert.show();
	}


	/**
	 * The dialog is built once and reused; its message is set only at creation.
	 */
	final void showProgress() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, R.style.LoginStyle);
			progressDialog.setMessage(getString(R.string.logining));
		}
		progressDialog.show();
	}

	final void dismissProgress() {
		// The null check lets dismissProgress run safely before showProgress has ever been called.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@OnClick(R.id.bt_Submit)
	public void login(View view) {
		// Input is not trimmed, so a name of spaces counts as entered. The name is checked before
		// the password, and only the first missing field is reported.
		final String loginName = et_login_name.getText().toString();
		final String password = et_passwrod.getText().toString();
		if(TextUtils.isEmpty(loginName)) {
			MyToast.show(GlobalParam.context, getString(R.string.please_enter_login_name));
		} else if (TextUtils.isEmpty(password)) {
			MyToast.show(GlobalParam.context, getString(R.string.please_enter_password));
		} else {
			// No progress dialog is shown here; the outcome goes to LoginCallback.
			userService.login(loginName, password, new LoginCallback(this));
		}
	}

	/**
	 *  将用户添加到指定的群
	 *
	 * @param level_id
	 * @param user_id
	 * @param nickName 昵称
	 */
	private void addGroupMember(String level_id, String user_id, String nickName) {
		GroupServiceImpl memberService=new GroupServiceImpl();
		// The request carries the global AppConstants.token and reports back through
		// AddMemberCallback.
		memberService.mem_add(level_id, user_id, nickName, AppConstants.token, new AddMemberCallback(this));
	}

	/**
	 * 禁用返回键时把用户加入当前群并关闭，否则获取访问令牌
	 *
	 * @param user
	 */
	private void loginWithUser(User user) {
		if (backDisabled) {
			// The activity finishes immediately without waiting for AddMemberCallback. The user's
			// id is passed as a string by concatenating it with an empty string.
			addGroupMember(CommunityGroupInfoUpdateActivity.currentGroupId, user.id + "", user.nick_name);
			LoginActivity.this.finish();
		} else {
			// Build.MODEL is sent as the device description alongside the user's id and code.
			userService.getAccessToken(user.id + "", Build.MODEL, user.code, new AccessTokenCallback(this, user));
		}
	}

	/**
	 * 登陆成功，跳到首页Activity
	 */
	final void goToMain() {
		((App) getApplicationContext()).setLoggedIn(true);

		Intent intent = new Intent(this, MainActivity.class);

		Bundle dataBundle = new Bundle();
		// The source is recorded as "LoginActivity" under the Class key, the same convention
		// onCreate uses to read "from".
		dataBundle.putString(Class.class.getSimpleName(), LoginActivity.class.getSimpleName());
		intent.putExtra(Bundle.class.getSimpleName(), dataBundle);
		startActivity(intent);
		// Finishing here keeps Back in MainActivity from returning to the login screen.
		finish();
	}
}
