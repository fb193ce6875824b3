/*
 * Keeps a push-message connection alive in a background service and turns each incoming message
 * into a saved record, a broadcast, an in-app update or a system notification. On its first start
 * it reads an MqttConfig from the intent, runs an MqttConnection on a one-thread executor, and
 * starts a ServiceHandler that re-checks the connection every checkInterval milliseconds. The
 * connection and other callers post MSG_ codes to that handler through getHandler. The handler
 * parses received JSON, forces a logout, or reconnects. The first check that finds the connection
 * up fetches offline messages over HTTP and stores them in one batch.
 */
package org.quatetra.youyan.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.activeandroid.query.Select;

import okhttp3.ResponseBody;

import rx.schedulers.Schedulers;
import rx.Subscriber;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.quatetra.youyan.ActivityStack;
import org.quatetra.youyan.R;
import org.quatetra.youyan.ResourceHelper;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.bean.NotificationObject;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.content.AppConfig;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.dao.impl.MessageDaoImpl;
import org.quatetra.youyan.features.account.login.LoginActivity;
import org.quatetra.youyan.features.mqtt.MqttConnection;
import org.quatetra.youyan.features.mqtt.model.Message;
import org.quatetra.youyan.features.mqtt.model.MessageType;
import org.quatetra.youyan.features.mqtt.model.MqttConfig;
import org.quatetra.youyan.features.test.info.InfoActivity;
import org.quatetra.youyan.features.webview.WebViewActivity;
import org.quatetra.youyan.launch.splash.SplashActivity;
import org.quatetra.youyan.main.MainActivity;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;
import org.quatetra.youyan.util.MainHandler;
import org.quatetra.youyan.util.NetworkUtils;
import org.quatetra.youyan.widget.MyToast;

public class CoreService extends Service {

    /**
     * Values of android.os.Message.what that ServiceHandler acts on; code holding getHandler()
     * posts these.
     */
    public final static int MSG_LOGIN_FAILURE = -1;
    public final static int MSG_FORCE_LOGOUT = 1;
    public final static int MSG_RECEIVE = 2;
    public final static int MSG_CHECK_CONNECTION = 3;

    /**
     * Delay in milliseconds between connection checks, so the loop ticks about every 8 seconds
     * while it runs.
     */
    private final int checkInterval = 8000;
	/**
	 * The "mt" values of live messages that are dropped before any parsing; offline messages are
	 * not filtered by this list.
	 */
	private static final List<String> ignoredTypes = Arrays.asList("GMM_ADD",
			"GMM_DEL", "GMM_NEW_AD", "GM_ADD", "GM_DEL", "GM_UPT");

	/**
	 * Set false in onCreate and true at the end of onDestroy, so other code can tell whether the
	 * service has been torn down.
	 */
	public boolean destroyed;
	private boolean initialized; // 是否被初始化
	private boolean loggedOut; // 是否被强制注销
	private boolean firstConnect; // 第一次连接成功时标记,第一次连接成功自动获取离线消息并且不再使用
    /**
     * With a single worker, each execute(connection) is queued behind the previous run, so connect
     * attempts never overlap.
     */
    private ExecutorService executor;

    private MqttConnection connection = null; // messager thread
    private ServiceHandler handler = null; // handle message part
	
	/**
	 * firstConnect starts true so that the first check finding the connection up triggers the
	 * offline fetch.
	 */
	public CoreService() {
		firstConnect = true;
		executor = Executors.newFixedThreadPool(1);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "onCreate");
		destroyed = false;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "onStartCommand: " + startId + ",intent: " + intent.toString());
		// START_STICKY has the value 1 and a service's first start gets id 1, so the handler and
		// connection are built only on the first start. The intent must carry a Bundle keyed by
		// the Bundle class name.
		if(startId == START_STICKY){
			handler = new ServiceHandler();
			handler.scheduleCheck();
			
			Bundle args = intent.getBundleExtra(Bundle.class.getName());
			Parcelable p = args.getParcelable(MqttConfig.class.getName());
			// If no MqttConfig is found under its class-name key, no connection is made, and the
			// first check tick ends the loop because connection is null.
			if(p instanceof MqttConfig){
				connection = new MqttConnection((MqttConfig)p, this);
				executor.execute(connection);
			}
		}
		// The system will not recreate the service after killing it; it only runs again when
		// startService is called.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "onDestroy");
		// Nulling connection makes any MSG_CHECK_CONNECTION still queued end the loop instead of
		// rescheduling.
		if (null != connection) {
			connection.disconnect();
			connection = null;
		}
		executor.shutdownNow();
		destroyed = true;
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Returns null until the first onStartCommand has created the handler.
	 */
	public Handler getHandler() {
		return handler;
	}
	
	public boolean isForeground() {
		return ActivityStack.getInstance().isTopInForeground();
	}

	/**
	 * Flips AppConfig.debugMode, writes the new state (1 on, 0 off) to a "debug" file in the app
	 * directory, then stops the service, launches SplashActivity in a new task and finishes all
	 * activities so the app restarts in the new mode; any exception is only printed.
	 */
	private void toggleDebug() {
		PrintWriter writer = null;
		try {
			writer = new PrintWriter(new File(AppConfig.appDir + "/" + "debug"));
			if (AppConfig.debugMode) {
				writer.print(0);
				AppConfig.debugMode = false;
				MyToast.show(this, "关闭调试");
			} else {
				writer.print(1);
				writer.close();
				AppConfig.debugMode = true;
				MyToast.show(this, "开启调试");
			}
			this.stopSelf();
			Intent i = new Intent(getBaseContext(), SplashActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
			ActivityStack.getInstance().finishAll();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				writer.close();
			}
		}
	}

	/**
	 * Deletes the logged-in user row (loginStatus=1) and clears the session, then leads to
	 * LoginActivity: directly when the app is in front, otherwise through a notification. The
	 * extras carry this class name and the Message. The service stops itself afterwards.
	 */
	private void forceLogout(Message m) {
		User u = new Select().from(User.class).where("loginStatus=1").executeSingle();
		if (u != null)
			u.delete();
		UserSession.clearUser();

		// Foreground state is read before finishAll runs, so it reflects the app as it was when
		// the logout arrived.
		boolean isFore = isForeground();
		
		ActivityStack.getInstance().finishAll();
		Intent intent = new Intent(this, LoginActivity.class);
		Bundle args = new Bundle();
		args.putString(Class.class.getName(), CoreService.class.getName());
		args.putParcelable(Message.class.getName(), m);
		intent.putExtra(Bundle.class.getName(), args);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "isFore: " + isFore);
		if (isFore) {
			args.putBoolean("isForegroundProcess", true);
			startActivity(intent);
		} else {
			args.putBoolean("isForegroundProcess", false);
			NotificationObject n = new NotificationObject();
			// The notification id is the Message's hashCode, and the same id is registered with
			// the application through addNotification.
			n.setId(m.hashCode());
			UApplication.getInstance().addNotification(n);
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(getString(R.string.notifi_logout));
            builder.setContentText(m.brief);
            builder.setAutoCancel(true);
            // Request code 0 with FLAG_UPDATE_CURRENT means a later logout notification updates
            // the extras of the same pending intent.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(contentIntent);
            nm.notify(n.getId(), builder.build());
		}
		stopSelf();
	}

	/**
	 * Built with no Looper argument in onStartCommand, which runs on the main thread, so
	 * handleMessage runs there as well.
	 */
	public class ServiceHandler extends Handler {

		public void scheduleCheck() {
			sendEmptyMessageDelayed(MSG_CHECK_CONNECTION, checkInterval);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "handler what :" + msg.what);
			switch (msg.what) {
			// msg.obj must be a String; it becomes the text shown with the login screen or
			// notification.
			case MSG_FORCE_LOGOUT: {
				loggedOut = true;
				Message m = new Message();
				m.type = MessageType.MT_LOG_OUT;
				m.brief = (String) msg.obj;
				forceLogout(m);
				break;
			}

			case MSG_LOGIN_FAILURE: {
				loggedOut = true;
				Message m = new Message();
				m.type = MessageType.MT_LOG_OUT;
				m.brief = ResourceHelper.getString(R.string.landing_failure);
				forceLogout(m);
				break;
			}

			// msg.obj must be an MqttMessage whose payload is a JSON object with an "mt" type and
			// a nested "msg" object.
			case MSG_RECEIVE: {
				MqttMessage mqtt = (MqttMessage) msg.obj;
				try {
					JSONObject json = new JSONObject(mqtt.toString());
					Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "->" + mqtt.toString());
					String type = json.optString("mt");

					// Returning here has the same effect as break, since nothing follows the
					// switch.
					if (ignoredTypes.contains(type)) {
						return;
					}

					Message m = new Message();
					m.msgId = json.optLong("msg_id");
					m.fromName = json.optString("from_name");
					m.fromType = json.optInt("from_type");
					m.fromId = json.optLong("from_id");
					// send_date arrives in seconds; for example, 1700 becomes 1700000
					// milliseconds.
					m.sendDate = json.optLong("send_date") * 1000;
					m.fromPic = json.optString("from_pic");
					// valueOf throws IllegalArgumentException for an "mt" with no matching
					// MessageType; the catch below then drops the message.
					m.type = MessageType.valueOf(type);

					JSONObject body = json.optJSONObject("msg");
					m.title = body.optString("title");
					// Two titles matching string resources act as commands: one toggles debug mode
					// and the other opens InfoActivity. Either way the message is neither saved
					// nor shown.
					if (getResources().getString(R.string.push_debug_msg).equals(m.title)) {
						toggleDebug();
						return;
					}
					if (getResources().getString(R.string.push_debug_info).equals(m.title)) {
						Intent i = new Intent(CoreService.this, InfoActivity.class);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(i);
						return;
					}
					m.brief = body.optString("brief");
					m.link = body.optString("link");
					m.image = body.optString("img");
					m.needToken = body.optInt("need_token");
					m.uid = (int) UserSession.userId;
					m.state = 0;
					// msgType 1 marks messages that arrived live; offline ones get 0.
					m.msgType = 1;
					// Only messages with a sender name are saved and broadcast under the Message
					// class name as action; the rest still reach the display step below.
					if (!TextUtils.isEmpty(m.fromName)) {
						m.save();
						Intent intent = new Intent();
						intent.setAction(Message.class.getName());
						intent.putExtra(Message.class.getName(), m);

						sendBroadcast(intent);
					}

					// In the foreground the message goes to MainActivity's static handler, and a
					// title containing this phrase also asks it to refresh the card.
					if (isForeground()) {
						MainActivity.contentHelper.obtainMessage(MainHandler.MSG_MQTT_MESSAGE, m).sendToTarget();
						if (m.title.contains("免费训练机会")) {
							MainActivity.contentHelper.sendEmptyMessage(MainHandler.MSG_UPDATE_CARD);
						}
					} else {
						NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
						NotificationCompat.Builder builder = new NotificationCompat.Builder(CoreService.this);
						builder.setSmallIcon(R.mipmap.ic_launcher);
						builder.setContentTitle(m.title);
						builder.setContentText(m.brief);
						builder.setAutoCancel(true);

						PendingIntent pi;
						// A link containing "http" makes a tap open WebViewActivity, with a
						// generic title if the title is empty; otherwise a tap opens MainActivity.
						// The notification id and the web request code both use msg.hashCode(), so
						// each web notification keeps its own pending intent.
						if (!TextUtils.isEmpty(m.link) && m.link.contains("http")) {
							Intent intent = new Intent(CoreService.this, WebViewActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString(WebViewActivity.EXTRA_URL, m.link);
							bundle.putString(WebViewActivity.EXTRA_NAME, TextUtils.isEmpty(m.title) ? ResourceHelper.getString(R.string.title) : m.title);
							intent.putExtra(Bundle.class.getName(), bundle);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							pi = PendingIntent.getActivity(CoreService.this, msg.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
						} else {
							Intent intent = new Intent(CoreService.this, MainActivity.class);
							pi = PendingIntent.getActivity(CoreService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
						}
						builder.setContentIntent(pi);
						Notification n = builder.build();
						nm.notify(msg.hashCode(), n);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				break;
			}

			// The loop ends, with no reschedule, once connection is null or a logout has happened;
			// otherwise it reschedules itself at the end.
			case MSG_CHECK_CONNECTION: {
				if (connection == null || loggedOut) {
					Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "Stop Looper!");
					break;
				}
				
				Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "Looper: " + System.currentTimeMillis() + " --- " + connection.isConnected());
				// The offline fetch runs at most once per service instance. Otherwise, if the
				// network is up but the connection is down, another connection run is queued on
				// the single thread.
				if (connection.isConnected() && firstConnect) {
					Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "Looper: 第一次连接成功,查询所有离线消息");
					fetchOfflineMessages();
					firstConnect = false;
				} else {
					if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
						if (!connection.isConnected()) {
						    executor.execute(connection);
                        }
					}
				}

				scheduleCheck();
				break;
			}
			}
		}

	}

	/**
	 * Requests offline messages with the session token; the call and its callbacks both run on the
	 * io scheduler. Only a response with code 0 has its "data" array parsed, and any other code
	 * saves an empty list. An item that fails to parse is skipped alone, and the rest are saved
	 * with one saveMessages call.
	 */
	public void fetchOfflineMessages() {
		UApplication.getInstance().getAppComponent().getApiService().getUserOfflineMessages(UserSession.token).subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io()).subscribe(new Subscriber() {
					@Override
					public void onError(Throwable e) {
						Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取离线消息异常:" + ExceptionUtils.getStackTraceString(e));
					}
					@Override
					public void onCompleted() {
						Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取离线消息结束!");
					}
					@Override
					public void onNext(Object response) {
						parseOfflineMessages((ResponseBody)response);
					}
					public void parseOfflineMessages(ResponseBody response) {
						try {
							String json = response.string();
							Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "获取离线消息成功:" + json);
							List<Message> list = new ArrayList<Message>();
							JSONObject obj = new JSONObject(json);
							if (obj.optInt("code") == 0) {
								JSONArray itmes = obj.optJSONArray("data");
								for (int i = 0; i < itmes.length(); i++) {
									try {
									Message m = new Message();
									JSONObject item = itmes.getJSONObject(i);
									m.uid = (int) UserSession.userId;
									m.msgId = item.optInt("msg_id");
									m.fromType = item.optInt("from_type");
									m.fromId = item.optLong("from_id");
									m.type = MessageType.valueOf(item.optString("mt"));
									m.sendDate = item.optLong("send_date") * 1000;
									m.fromName = item.optString("from_name");
									m.fromPic = item.optString("from_pic");
									JSONObject msg = item.optJSONObject("msg");
									m.title = msg.optString("title");
									m.link = msg.optString("link");
									m.image = msg.optString("img");
									m.brief = msg.optString("brief");
									m.needToken = msg.optInt("need_token");
									m.state = 0;
									m.msgType = 0;
									list.add(m);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", list.toString());

							new MessageDaoImpl().saveMessages(list);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

}
