/*
 * Owns one MQTT session over TLS on behalf of a CoreService. The constructor takes the config and
 * injects the auth repository; connect, also reachable through run so it can go on a thread, opens
 * the session and subscribes; disconnect tears it down. Received messages, credential failures and
 * token-check results are forwarded as numbered messages to the service's handler, and a dropped
 * link triggers checkToken.
 */
package org.quatetra.youyan.features.mqtt;

import android.content.Context;
import android.os.Parcelable;

import rx.Subscriber;

import java.io.IOException;

import javax.inject.Inject;
import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.quatetra.youyan.R;
import org.quatetra.youyan.UApplication;
import org.quatetra.youyan.di.UpdateRepository;
import org.quatetra.youyan.features.mqtt.model.MqttConfig;
import org.quatetra.youyan.features.mqtt.ssl.SslUtility;
import org.quatetra.youyan.http.define.ApiResult;
import org.quatetra.youyan.service.CoreService;
import org.quatetra.youyan.util.ExceptionUtils;
import org.quatetra.youyan.util.Logger;

import retrofit2.adapter.rxjava.HttpException;

public class MqttConnection implements Runnable {

    private MqttConfig config;
    private MqttClient client;
    private Context context;

    @Inject
    UpdateRepository authService;

    /**
     * The config must be an MqttConfig or the cast throws ClassCastException. The context's
     * application must be a UApplication so its AppComponent can drive injection, and authService
     * is set before the constructor returns.
     */
    public MqttConnection(Parcelable config, Context context) {
        this.config = (MqttConfig) config;
        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "MqttConfig broker=" + this.config.getBroker());

        this.context = context;
        MqttInjector injector = DaggerMqttInjector.builder().module(((UApplication) context.getApplicationContext()).getAppComponent()).build();
        injector.inject(this);
    }

    public void connect() {
        MemoryPersistence persistence = new MemoryPersistence();

        try {
            // The token is used as the MQTT client id and, below, as the password and as a
            // subscribed topic. In-memory persistence means nothing queued outlives the process.
            client = new MqttClient(config.getBroker(), config.getToken(), persistence);
            MqttConnectOptions params = new MqttConnectOptions();
            // Trust material comes from a raw keystore resource through SslUtility, so
            // SslUtility.newInstance must have run first; a null factory from a failed load is
            // passed on as is.
            SSLSocketFactory sslSocketFactory = SslUtility.getInstance().getSocketFactory(R.raw.raw_key_file, "KEYSTORE_PASSWORD");
            params.setSocketFactory(sslSocketFactory);
            params.setCleanSession(true);
            params.setUserName(config.uid);
            params.setPassword(config.getToken().toCharArray());
            client.setTimeToWait(config.getTimeToWait());
            client.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "connectionLost");
                    // MQTT连接断开,检查Token是否失效
                    checkToken();
                }

                // Forwards each received message unchanged as handler code 2; context must be the
                // CoreService or the cast throws.
                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    ((CoreService) context).getHandler().obtainMessage(2, message).sendToTarget();
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    // 下发消息传输完毕时会调用这个函数
                    Logger.debug("F4125A9F3D439C84A991F3A3CB35B1D6", "deliveryComplete");
                }
            });
            // Subscriptions need a live session, so they come after connect: first the configured
            // filters, then a topic named by the token itself.
            client.connect(params);
            client.subscribe(config.getTopicFilters());
            client.subscribe(config.getToken());
        } catch (MqttException e) {
            // 用户名或密码错误时按Token错误处理
            Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "MqttException: " + ExceptionUtils.getStackTraceString(e));
            // Bad credentials are recognised only by exact message text, in Chinese or English,
            // and reported as handler code -1. Any other MQTT failure, including a failed
            // subscribe, is only printed.
            if (e != null && ("错误的用户名或密码".equals(e.getMessage()) || "Bad user name or password".equals(e.getMessage()))) {
                ((CoreService) context).getHandler().obtainMessage(-1).sendToTarget();
            } else {
                e.printStackTrace();
            }
        }
    }

    /**
     * Disconnects only while the session is live but always closes, then clears client and config.
     * If any step throws, the exception is logged and both fields keep their values.
     */
    public void disconnect() {
        if (this.client != null) {
            try {
                if (this.client.isConnected()) {
                    this.client.disconnect();
                }
                this.client.close();
                this.client = null;
                this.config = null;
            } catch (Exception ex) {
                ex.printStackTrace();
                Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "------> " + ExceptionUtils.getStackTraceString(ex));
            }
        }
    }

    @Override
    public void run() {
        this.connect();
    }

    public MqttConfig getConfig() {
        return this.config;
    }

    /**
     * Requires a client created by connect; before the first connect, or after disconnect clears
     * it, client is null.
     */
    public boolean isConnected() {
        return client.isConnected();
    }

    /**
     * Sends the uid, parsed with Long.valueOf (NumberFormatException if not numeric), and the
     * token to checkAuth. An HTTP error's body text is posted as handler code 1; other errors and
     * body-read failures are only logged, as is a successful result.
     */
    private void checkToken() {
        authService.getService().checkAuth(Long.valueOf(getConfig().uid), getConfig().getToken()).subscribe(new Subscriber<ApiResult>() {
            @Override
            public void onCompleted() {
                Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "检查Token结束!");
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof HttpException) {
                    HttpException httpException = (HttpException) e;
                    try {
                        String errorString = httpException.response().errorBody().string();
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "检查Token丢失原因: " + errorString);
                        ((CoreService) context).getHandler().obtainMessage(1, errorString).sendToTarget();
                    } catch (IOException ex) {
                        Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "未知原因断开MQTT: " + ex.getMessage());
                    }
                } else {
                    Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "检查Token出现异常:" + ExceptionUtils.getStackTraceString(e));
                }
            }

            @Override
            public void onNext(ApiResult o) {
                handleResult(o);
            }

            public void handleResult(ApiResult o) {
                Logger.verbose("F4125A9F3D439C84A991F3A3CB35B1D6", "检查Token完成");
            }
        });
    }
}
