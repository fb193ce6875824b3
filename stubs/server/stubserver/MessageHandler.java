/*
 * Stand-in server (not part of the app): the message family of stubserver.StubServer. Pushes go
 * over the broker to the global push topic or to a user's topic (the user's token, which the app
 * subscribes to), in the JSON shape service/CoreService parses; a user with no connected client
 * gets them as offline messages, which getUserOfflineMessages hands out once.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageHandler extends Handler {

    /** features/mqtt/topic/Topics.globalPushTopic */
    static final String GLOBAL_PUSH_TOPIC = "TOPIC_GLOBAL_PUSH";

    MessageHandler(StubServer server) {
        super(server);
    }

    @Override
    void register(Map<String, Endpoint> routes) {
        routes.put("api/messages/getUserOfflineMessages", new Endpoint() {
            public Object call(Req r) {
                Store.Account a = auth(r);
                List<Map<String, Object>> list = store.offlineMessages.remove(a.id);
                return ok(list == null ? new ArrayList<Map<String, Object>>() : list);
            }
        });
    }

    /** Pushes to everyone (uid null) or to one user; gives the message sent, null for no such user. */
    Map<String, Object> push(Long uid, String title, String brief, String link) {
        synchronized (store) {
            if (uid != null && !store.accounts.containsKey(uid)) {
                return null;
            }
            Map<String, Object> m = store.message("MT_CONTENT", title, brief, link);
            String json = store.gson.toJson(m);
            if (uid == null) {
                server.publish(GLOBAL_PUSH_TOPIC, json);
                return m;
            }
            boolean delivered = false;
            for (String tk : store.tokensOf(uid)) {
                if (server.isConnected(tk)) {
                    server.publish(tk, json);
                    delivered = true;
                }
            }
            if (!delivered) {
                store.queueOffline(uid, m);
            }
            return m;
        }
    }
}
