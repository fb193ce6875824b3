/*
 * Stand-in server (not part of the app): the MQTT broker of stubserver.StubServer, embedded
 * Moquette with TLS only, on 127.0.0.1. Its key is stubs/server/broker.jks (JKS, alias "broker",
 * store and key password "stubserver", CN app.vision.example, also valid for test.vision.example
 * and 127.0.0.1), made once with keytool; the app's trust store src/main/res/raw/raw_key_file
 * (BKS, alias "broker", password "KEYSTORE_PASSWORD" as features/mqtt/MqttConnection gives it)
 * holds its certificate. A client logs in with the user id as user name and the token as
 * password (MqttConnection); it may read the global push topic and the topic named by its own
 * token, and publishes nothing: the server publishes. A client counts as connected once it has
 * subscribed to its own topic (the app subscribes to it last), so a push never falls between the
 * connect and the subscriptions.
 */
package stubserver;

import io.moquette.BrokerConstants;
import io.moquette.broker.ClientDescriptor;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.IAuthenticator;
import io.moquette.broker.security.IAuthorizatorPolicy;
import io.moquette.broker.subscriptions.Topic;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.InterceptHandler;
import io.moquette.interception.messages.InterceptConnectionLostMessage;
import io.moquette.interception.messages.InterceptDisconnectMessage;
import io.moquette.interception.messages.InterceptSubscribeMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Broker {

    private final Server server = new Server();
    /** Clients subscribed to their own topic. */
    private final Set<String> listening = ConcurrentHashMap.newKeySet();

    void start(File keystore, int port, final Map<String, Long> tokens) throws IOException {
        Properties p = new Properties();
        p.setProperty(BrokerConstants.HOST_PROPERTY_NAME, "127.0.0.1");
        p.setProperty(BrokerConstants.PORT_PROPERTY_NAME, BrokerConstants.DISABLED_PORT_BIND);
        p.setProperty(BrokerConstants.WEB_SOCKET_PORT_PROPERTY_NAME, BrokerConstants.DISABLED_PORT_BIND);
        p.setProperty(BrokerConstants.SSL_PORT_PROPERTY_NAME, String.valueOf(port));
        p.setProperty(BrokerConstants.JKS_PATH_PROPERTY_NAME, keystore.getAbsolutePath());
        p.setProperty(BrokerConstants.KEY_STORE_PASSWORD_PROPERTY_NAME, "stubserver");
        p.setProperty(BrokerConstants.KEY_MANAGER_PASSWORD_PROPERTY_NAME, "stubserver");
        p.setProperty(BrokerConstants.ALLOW_ANONYMOUS_PROPERTY_NAME, "false");
        p.setProperty(BrokerConstants.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        IAuthenticator authenticator = new IAuthenticator() {
            public boolean checkValid(String clientId, String username, byte[] password) {
                Long uid = password == null ? null : tokens.get(new String(password, StandardCharsets.UTF_8));
                return uid != null && String.valueOf(uid).equals(username);
            }
        };
        IAuthorizatorPolicy authorizator = new IAuthorizatorPolicy() {
            public boolean canWrite(Topic topic, String user, String client) {
                return false;
            }

            public boolean canRead(Topic topic, String user, String client) {
                String name = topic.toString();
                return MessageHandler.GLOBAL_PUSH_TOPIC.equals(name)
                        || (name.equals(client) && String.valueOf(tokens.get(name)).equals(user));
            }
        };
        InterceptHandler subscriptions = new AbstractInterceptHandler() {
            public String getID() {
                return "subscriptions";
            }

            public void onSessionLoopError(Throwable error) {
            }

            public void onSubscribe(InterceptSubscribeMessage m) {
                if (m.getTopicFilter().equals(m.getClientID())) {
                    listening.add(m.getClientID());
                }
            }

            public void onDisconnect(InterceptDisconnectMessage m) {
                listening.remove(m.getClientID());
            }

            public void onConnectionLost(InterceptConnectionLostMessage m) {
                listening.remove(m.getClientID());
            }
        };
        server.startServer(new MemoryConfig(p), Collections.singletonList(subscriptions), null, authenticator, authorizator);
    }

    void publish(String topic, String json) {
        server.internalPublish(MqttMessageBuilders.publish()
                .topicName(topic)
                .retained(false)
                .qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(json.getBytes(StandardCharsets.UTF_8)))
                .build(), "stubserver");
    }

    boolean isConnected(String clientId) {
        if (!listening.contains(clientId)) {
            return false;
        }
        for (ClientDescriptor c : server.listConnectedClients()) {
            if (c.getClientID().equals(clientId)) {
                return true;
            }
        }
        return false;
    }

    void disconnect(String clientId) {
        server.disconnectClient(clientId);
    }

    void stop() {
        server.stopServer();
    }
}
