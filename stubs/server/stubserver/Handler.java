/*
 * Stand-in server (not part of the app): base of the endpoint families of stubserver.StubServer.
 * Each family registers its paths; the envelopes are the ones the app's http/define classes read
 * (ApiResult code/data, ApiMessageResult message, ApiBindResult tk).
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Handler {

    /** One endpoint: gives the object written as JSON, or throws Reply. */
    public interface Endpoint {
        Object call(Req r) throws Exception;
    }

    /** An answer with another HTTP status (401, 404), or a body that is not JSON. */
    public static class Reply extends RuntimeException {
        final int status;
        final Object body;
        final String contentType;

        Reply(int status, Object body, String contentType) {
            super(String.valueOf(status));
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }
    }

    protected final Store store;
    protected final StubServer server;

    protected Handler(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    abstract void register(Map<String, Endpoint> routes);

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", 0);
        m.put("msg", "ok");
        m.put("message", "ok");
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    static Map<String, Object> message(int code, String text) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        m.put("msg", text);
        m.put("message", text);
        return m;
    }

    static Map<String, Object> fail(String text) {
        return message(1, text);
    }

    static Reply notFound(String text) {
        return new Reply(404, fail(text), "application/json");
    }

    /** The account of the tk the request carries (query or form field), else a 401 answer. */
    Store.Account auth(Req r) {
        Store.Account a = store.byToken(r.get("tk"));
        if (a == null) {
            throw new Reply(401, fail("登录已失效,请重新登录"), "application/json");
        }
        return a;
    }
}
