/*
 * Stand-in for the server the app talks to (not part of the app; compiled with the tests). It
 * answers api/ApiService on http://app.vision.example (port 80, also the test domains and the
 * node base http://test-node.example/app/v1/), the version check on port 3001, and runs the MQTT
 * broker on ssl://...:8883, all on 127.0.0.1; the app reaches it through the hosts file beside
 * it (-Djdk.net.hosts.file=stubs/server/hosts). Content comes from stubs/server/data.json. It
 * prints where it listens and each verification code it "sends". Console commands:
 *   push <title> <brief>              push to every user (global push topic)
 *   push-user <uid> <title> <brief>   push to one user (live, else as an offline message)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    public final Store store;
    private final File dir;
    private final Map<String, Handler.Endpoint> routes = new HashMap<String, Handler.Endpoint>();
    private final MessageHandler messages;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;
    private ExecutorService workers;
    private HttpServer versionHttp;
    private Broker broker;

    public StubServer(File dir) throws Exception {
        this.dir = dir;
        this.store = new Store(dir);
        messages = new MessageHandler(this);
        new AccountHandler(this).register(routes);
        new ContentHandler(this).register(routes);
        new TrainHandler(this).register(routes);
        new CheckHandler(this).register(routes);
        new CommunityHandler(this).register(routes);
        new OldGroupHandler(this).register(routes);
        new OldShopHandler(this).register(routes);
        new OldArchivesHandler(this).register(routes);
        messages.register(routes);
    }

    /** A port of 0 leaves that part off. */
    public void start(int httpPort, int versionPort, int mqttPort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        if (httpPort > 0) {
            http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
            http.createContext("/", new HttpHandler() {
                public void handle(HttpExchange exchange) throws IOException {
                    dispatch(exchange);
                }
            });
            workers = Executors.newCachedThreadPool();
            http.setExecutor(workers);
            http.start();
            System.out.println("[stubserver] HTTP on 127.0.0.1:" + httpPort
                    + " (app.vision.example, test.vision.example, test-node.example/app/v1/)");
        }
        if (versionPort > 0) {
            versionHttp = HttpServer.create(new InetSocketAddress(loopback, versionPort), 0);
            versionHttp.createContext("/check/version/checkVersion", new HttpHandler() {
                public void handle(HttpExchange exchange) throws IOException {
                    checkVersion(exchange);
                }
            });
            versionHttp.start();
            System.out.println("[stubserver] version check on 127.0.0.1:" + versionPort + "/check/version/checkVersion");
        }
        if (mqttPort > 0) {
            broker = new Broker();
            broker.start(new File(dir, "broker.jks"), mqttPort, store.tokens);
            System.out.println("[stubserver] MQTT over TLS on 127.0.0.1:" + mqttPort);
        }
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            workers.shutdown();
        }
        if (versionHttp != null) {
            versionHttp.stop(0);
        }
        if (broker != null) {
            broker.stop();
        }
    }

    /** Pushes a message to every user (uid null) or to one user; gives what was sent (null: no such user). */
    public Map<String, Object> push(Long uid, String title, String brief, String link) {
        return messages.push(uid, title, brief, link);
    }

    void publish(String topic, String json) {
        if (broker != null) {
            broker.publish(topic, json);
        }
    }

    public boolean isConnected(String clientId) {
        return broker != null && broker.isConnected(clientId);
    }

    void disconnect(String clientId) {
        if (broker != null) {
            broker.disconnect(clientId);
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        String type = "application/json; charset=utf-8";
        String path = exchange.getRequestURI().getPath();
        try {
            Req r = new Req(exchange);
            path = r.path;
            Handler.Endpoint endpoint = routes.get(r.path);
            if (endpoint == null && r.path.contains("/")) {
                endpoint = routes.get(r.path.substring(0, r.path.lastIndexOf('/')) + "/*");
            }
            if (endpoint == null) {
                throw Handler.notFound("not found");
            }
            synchronized (store) {
                body = endpoint.call(r);
            }
        } catch (Handler.Reply reply) {
            status = reply.status;
            body = reply.body;
            type = reply.contentType.startsWith("application/json") ? type : reply.contentType;
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = Handler.fail("服务器错误: " + e);
        }
        byte[] bytes = body instanceof byte[] ? (byte[]) body
                : (body instanceof String && !type.startsWith("application/json") ? (String) body : gson.toJson(body))
                .getBytes(StandardCharsets.UTF_8);
        System.out.println("[stubserver] " + exchange.getRequestMethod() + " " + path + " -> " + status);
        send(exchange, status, type, bytes);
    }

    /** The latest version comes from data.json; the updater compares it with the app's. */
    private void checkVersion(HttpExchange exchange) throws IOException {
        JsonObject latest = store.data.getAsJsonObject("latest_version");
        send(exchange, 200, "application/json; charset=utf-8",
                gson.toJson(latest).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(new File(System.getProperty("stubserver.dir", "stubs/server")));
        server.start(Integer.getInteger("stubserver.http", 80), Integer.getInteger("stubserver.version", 3001),
                Integer.getInteger("stubserver.mqtt", 8883));
        System.out.println("[stubserver] ready; commands: push <title> <brief> | push-user <uid> <title> <brief>");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+", 4);
            if (words[0].equals("push") && words.length >= 3) {
                System.out.println("[stubserver] pushed " + server.gson.toJson(
                        server.push(null, words[1], line.trim().split("\\s+", 3)[2], "")));
            } else if (words[0].equals("push-user") && words.length == 4) {
                System.out.println("[stubserver] pushed " + server.gson.toJson(
                        server.push(Long.valueOf(words[1]), words[2], words[3], "")));
            } else if (!words[0].isEmpty()) {
                System.out.println("[stubserver] commands: push <title> <brief> | push-user <uid> <title> <brief>");
            }
        }
        // No console (started in the background): keep serving.
        Thread.currentThread().join();
    }
}
