/*
 * Stand-in server (not part of the app): the in-memory store behind stubserver.StubServer. It
 * holds accounts, tokens, verification codes, bind info, training and check records, purchase
 * entries, the desk ids, offline messages and tweets, and the content read from data.json.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Store {

    public static class Account {
        public long id;
        public String login_name = "";
        public String nick_name = "";
        public int sex = 1;
        public String birth_day = "";
        public String email = "";
        public String phone_num = "";
        public String last_login_date = "";
        public String portrait_type = "";
        public String occupation = "";
        public String portrait_data = "";
        public String create_date = "";
        String salt;
        String passwordHash;
        String toolLevel = "";
        int toolType;
        int deviceId;
        String pregnant = "0";
    }

    public static class Detail {
        public int glass_type;
        public int level_id;
        public int pass_count;
    }

    public static class TrainRecord {
        public long id;
        public long user_id;
        public int eye_type;
        public String start_date;
        public String end_date;
        public int training_duration;
        public int score;
        public double training_distance;
        public String created_at;
        public long local_id;
        public int is_not_finish;
        public int schedule_time;
        public int pregnant;
        public int tool_level;
        public List<Detail> app_reveral_training_details = new ArrayList<Detail>();
    }

    public static class CheckRecord {
        long id;
        long uid;
        String kind;
        String endDate;
        int uValue;
        List<String[]> report;
        /** A vision check's recipe_detail (glasses worn, per eye), for the older recipe history. */
        JsonArray recipe;
    }

    public static class LedgerEntry {
        public String orderId;
        public int amount;
        public int payType;
        public String date;
        int kind;
    }

    public static class Tweet {
        long id;
        long uid;
        String content;
        String photo;
        String showPlace;
        String locId;
        long createTime;
        Set<Long> likes = new LinkedHashSet<Long>();
        Set<Long> favorites = new LinkedHashSet<Long>();
    }

    /** A verified address: what a verify*Code answer's tk stands for. */
    static class Ticket {
        String channel;
        String address;
        String userName;
        long expires;
    }

    final Gson gson = new Gson();
    final File dir;
    public final JsonObject data;
    private final SecureRandom random = new SecureRandom();

    final Map<Long, Account> accounts = new LinkedHashMap<Long, Account>();
    /** "qq:uid", "wechat:uid", "weibo:uid" to account id. */
    final Map<String, Long> socialAccounts = new HashMap<String, Long>();
    /** Read by the broker's threads without the store lock. */
    final Map<String, Long> tokens = new ConcurrentHashMap<String, Long>();
    final Map<String, Long> loginCodes = new HashMap<String, Long>();
    final Map<String, String> verifyCodes = new HashMap<String, String>();
    final Map<String, Ticket> tickets = new HashMap<String, Ticket>();
    public final List<TrainRecord> trainRecords = new ArrayList<TrainRecord>();
    final List<CheckRecord> checkRecords = new ArrayList<CheckRecord>();
    final List<LedgerEntry> ledger = new ArrayList<LedgerEntry>();
    final Map<Long, List<LedgerEntry>> ledgerByUser = new HashMap<Long, List<LedgerEntry>>();
    final Map<Long, Map<Integer, Set<Long>>> desks = new HashMap<Long, Map<Integer, Set<Long>>>();
    final Map<Long, List<Map<String, Object>>> offlineMessages = new HashMap<Long, List<Map<String, Object>>>();
    final List<Tweet> tweets = new ArrayList<Tweet>();
    final Map<String, byte[]> photos = new HashMap<String, byte[]>();
    final Map<String, Integer> topicCounts = new LinkedHashMap<String, Integer>();
    final Map<Long, Map<String, Integer>> trainingStates = new HashMap<Long, Map<String, Integer>>();
    long nextId = 1000;
    /** The older version's groups (OldGroupHandler), by gid. */
    public final Map<Long, OldGroupHandler.Group> oldGroups = new LinkedHashMap<Long, OldGroupHandler.Group>();

    public Store(File dir) throws Exception {
        this.dir = dir;
        Reader reader = new InputStreamReader(Files.newInputStream(new File(dir, "data.json").toPath()),
                StandardCharsets.UTF_8);
        try {
            data = gson.fromJson(reader, JsonObject.class);
        } finally {
            reader.close();
        }
        if (data.has("accounts")) {
            for (JsonElement e : data.getAsJsonArray("accounts")) {
                JsonObject o = e.getAsJsonObject();
                Account a = create(o.get("login_name").getAsString(), digest("SHA-512", o.get("password").getAsString()));
                a.nick_name = o.get("nick_name").getAsString();
                // The app gives every account a birthday (the register form requires one).
                a.birth_day = o.get("birth_day").getAsString();
            }
        }
    }

    synchronized long newId() {
        return ++nextId;
    }

    String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return hex(bytes);
    }

    String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    static String digest(String algorithm, String text) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    <T> List<T> content(String key, Class<T> type) {
        return gson.fromJson(data.get(key), TypeToken.getParameterized(List.class, type).getType());
    }

    /** The entries of a content list that belong to an account (their "login_name"), in file order. */
    List<JsonObject> contentOf(String key, Account a) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        if (data.has(key)) {
            for (JsonElement e : data.getAsJsonArray(key)) {
                if (e.getAsJsonObject().get("login_name").getAsString().equals(a.login_name)) {
                    list.add(e.getAsJsonObject());
                }
            }
        }
        return list;
    }

    // ---- accounts ----

    /** The app sends the SHA-512 hash of the password; the store keeps a salted hash of that. */
    void setPassword(Account a, String sentHash) {
        a.salt = newToken();
        a.passwordHash = digest("SHA-256", a.salt + sentHash);
    }

    boolean passwordMatches(Account a, String sentHash) {
        return a.passwordHash != null && a.passwordHash.equals(digest("SHA-256", a.salt + sentHash));
    }

    public synchronized Account byLoginName(String name) {
        for (Account a : accounts.values()) {
            if (a.login_name.equals(name)) {
                return a;
            }
        }
        return null;
    }

    /** Login accepts the login name, the bound phone or the bound mail address. */
    Account byAnyName(String name) {
        for (Account a : accounts.values()) {
            if (a.login_name.equals(name) || (!a.phone_num.isEmpty() && a.phone_num.equals(name))
                    || (!a.email.isEmpty() && a.email.equals(name))) {
                return a;
            }
        }
        return null;
    }

    List<Account> byAddress(String channel, String address) {
        List<Account> found = new ArrayList<Account>();
        for (Account a : accounts.values()) {
            String bound = "phone".equals(channel) ? a.phone_num : a.email;
            if (!bound.isEmpty() && bound.equals(address)) {
                found.add(a);
            }
        }
        return found;
    }

    Account create(String loginName, String sentHash) {
        Account a = new Account();
        a.id = newId();
        a.login_name = loginName;
        a.create_date = now();
        setPassword(a, sentHash);
        accounts.put(a.id, a);
        return a;
    }

    /** A one-time code the login answer carries and getAccessToken exchanges for a token. */
    String issueLoginCode(Account a) {
        String code = newToken();
        loginCodes.put(code, a.id);
        a.last_login_date = now();
        return code;
    }

    Map<String, Object> userJson(Account a, String code) {
        Map<String, Object> u = new LinkedHashMap<String, Object>();
        u.put("id", a.id);
        u.put("login_name", a.login_name);
        u.put("password", "");
        u.put("nick_name", a.nick_name);
        u.put("sex", a.sex);
        u.put("birth_day", a.birth_day);
        u.put("email", a.email);
        u.put("phone_num", a.phone_num);
        u.put("last_login_date", a.last_login_date);
        u.put("tk", "");
        u.put("portrait_type", a.portrait_type);
        u.put("occupation", a.occupation);
        u.put("portrait_data", a.portrait_data);
        u.put("create_date", a.create_date);
        u.put("code", code == null ? "" : code);
        return u;
    }

    Account byToken(String tk) {
        Long uid = tk == null ? null : tokens.get(tk);
        return uid == null ? null : accounts.get(uid);
    }

    List<String> tokensOf(long uid) {
        List<String> list = new ArrayList<String>();
        for (Map.Entry<String, Long> e : tokens.entrySet()) {
            if (e.getValue() == uid) {
                list.add(e.getKey());
            }
        }
        return list;
    }

    // ---- verification ----

    String putVerifyCode(String channel, String address, String userName) {
        String code = newCode();
        verifyCodes.put(channel + "|" + address + "|" + userName, code);
        return code;
    }

    /** The code last "sent" to address for userName, as its owner reads it (null: none). */
    public synchronized String sentCode(String channel, String address, String userName) {
        return verifyCodes.get(channel + "|" + address + "|" + userName);
    }

    /** Checks and uses up a code; gives the tk of a verified address, or null. */
    String useVerifyCode(String channel, String address, String userName, String code) {
        String key = channel + "|" + address + "|" + userName;
        String expected = verifyCodes.get(key);
        if (expected == null || !expected.equals(code)) {
            return null;
        }
        verifyCodes.remove(key);
        Ticket t = new Ticket();
        t.channel = channel;
        t.address = address;
        t.userName = userName;
        t.expires = System.currentTimeMillis() + 30 * 60 * 1000L;
        String tk = newToken();
        tickets.put(tk, t);
        return tk;
    }

    Ticket ticket(String tk) {
        Ticket t = tk == null ? null : tickets.get(tk);
        if (t != null && t.expires < System.currentTimeMillis()) {
            tickets.remove(tk);
            return null;
        }
        return t;
    }

    // ---- purchases (billing stays unpaid: only a test adds purchases, through this method) ----

    public synchronized LedgerEntry addLedgerEntry(long uid, int kind, int amount, int payType) {
        LedgerEntry e = new LedgerEntry();
        e.orderId = "NO" + newId();
        e.amount = amount;
        e.payType = payType;
        e.kind = kind;
        e.date = now();
        ledger.add(e);
        List<LedgerEntry> list = ledgerByUser.get(uid);
        if (list == null) {
            list = new ArrayList<LedgerEntry>();
            ledgerByUser.put(uid, list);
        }
        list.add(0, e);
        return e;
    }

    /** The training state last pushed to the user's instrument (pushTrainingState's fields), or null. */
    public synchronized Map<String, Integer> trainingState(long uid) {
        return trainingStates.get(uid);
    }

    List<LedgerEntry> ledgerOf(long uid) {
        List<LedgerEntry> list = ledgerByUser.get(uid);
        return list == null ? new ArrayList<LedgerEntry>() : list;
    }

    // ---- desk ----

    public Set<Long> desk(long uid, int type) {
        Map<Integer, Set<Long>> byType = desks.get(uid);
        if (byType == null) {
            byType = new HashMap<Integer, Set<Long>>();
            desks.put(uid, byType);
        }
        Set<Long> ids = byType.get(type);
        if (ids == null) {
            ids = new LinkedHashSet<Long>();
            byType.put(type, ids);
        }
        return ids;
    }

    // ---- messages ----

    Map<String, Object> message(String type, String title, String brief, String link) {
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("title", title);
        body.put("brief", brief);
        body.put("link", link == null ? "" : link);
        body.put("img", "");
        body.put("need_token", 0);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("msg_id", newId());
        m.put("from_type", 1);
        m.put("from_id", 0);
        m.put("from_name", "优眼");
        m.put("from_pic", "");
        m.put("send_date", System.currentTimeMillis() / 1000);
        m.put("mt", type);
        m.put("msg", body);
        return m;
    }

    void queueOffline(long uid, Map<String, Object> message) {
        List<Map<String, Object>> list = offlineMessages.get(uid);
        if (list == null) {
            list = new ArrayList<Map<String, Object>>();
            offlineMessages.put(uid, list);
        }
        list.add(message);
    }
}
