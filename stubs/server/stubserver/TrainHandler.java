/*
 * Stand-in server (not part of the app): the training and purchase family of
 * stubserver.StubServer. Training records (upload gives ids and scores, sync since an id), the
 * schedule and the next max counts computed from them, the device state, check/train purchase
 * counts and their history, the product URL and the pay info of the web shop's orders. Billing
 * stays unpaid: no call here adds a purchase (only a test may, through Store.addLedgerEntry).
 */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TrainHandler extends Handler {

    TrainHandler(StubServer server) {
        super(server);
    }

    @Override
    void register(Map<String, Endpoint> routes) {
        routes.put("api/training/record/uploadRecords", new Endpoint() {
            public Object call(Req r) {
                Store.Account a = auth(r);
                List<Store.TrainRecord> sent = store.gson.fromJson(r.get("json"),
                        new TypeToken<List<Store.TrainRecord>>() { }.getType());
                List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
                for (Store.TrainRecord t : sent) {
                    t.id = store.newId();
                    t.user_id = a.id;
                    t.created_at = Store.now();
                    t.score = score(t);
                    store.trainRecords.add(t);
                    Map<String, Object> result = new LinkedHashMap<String, Object>();
                    result.put("local_id", t.local_id);
                    result.put("id", t.id);
                    result.put("score", t.score);
                    results.add(result);
                }
                return ok(results);
            }
        });
        routes.put("api/training/record/syncRecords", new Endpoint() {
            public Object call(Req r) {
                Store.Account a = auth(r);
                long since = r.getLong("lastSyncID", 0);
                List<Store.TrainRecord> found = new ArrayList<Store.TrainRecord>();
                for (Store.TrainRecord t : store.trainRecords) {
                    if (t.user_id == a.id && t.id > since) {
                        Store.TrainRecord copy = store.gson.fromJson(store.gson.toJson(t), Store.TrainRecord.class);
                        copy.local_id = 0;
                        found.add(copy);
                    }
                }
                return ok(found);
            }
        });
        routes.put("api/training/record/getSchedule", new Endpoint() {
            public Object call(Req r) {
                Store.Account a = auth(r);
                int seconds = dailyTarget(a);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Calendar day = Calendar.getInstance();
                List<String[]> schedule = new ArrayList<String[]>();
                for (int i = 0; i < Math.min(Math.max(r.getInt("count", 7), 0), 60); i++) {
                    schedule.add(new String[]{String.valueOf(seconds), format.format(day.getTime())});
                    day.add(Calendar.DAY_OF_MONTH, 1);
                }
                Map<String, Object> result = new LinkedHashMap<String, Object>();
                result.put("schedule", schedule);
                result.put("lv", a.toolLevel.isEmpty() ? 0 : Integer.parseInt(a.toolLevel));
                result.put("preg", a.pregnant);
                return ok(result);
            }
        });
        routes.put("api/training/record/getNextMaxCount", new Endpoint() {
            public Object call(Req r) {
                return ok(nextMaxCount(auth(r)));
            }
        });
        routes.put("api/checkAndTrain/getCheckOrTrainingAmount", new Endpoint() {
            public Object call(Req r) {
                Store.Account a = auth(r);
                int kind = r.getInt("amount_type", 1);
                int total = 0;
                int left = 0;
                for (Store.LedgerEntry e : store.ledgerOf(a.id)) {
                    if (e.kind == kind) {
                        total += Math.max(e.amount, 0);
                        left += e.amount;
                    }
                }
                Map<String, Object> count = new LinkedHashMap<String, Object>();
                count.put("total", total);
                count.put("left", left);
                count.put("used", total - left);
                return ok(count);
            }
        });
        routes.put("api/checkAndTrain/getCheckOrTrainHistoryDetails", new Endpoint() {
            public Object call(Req r) {
                Store.Account a = auth(r);
                int kind = r.getInt("amount_type", 1);
                int dataType = r.getInt("data_type", 1);
                int count = Math.max(1, r.getInt("count", 10));
                int from = Math.max(0, r.getInt("page", 0)) * count;
                List<Store.LedgerEntry> matching = new ArrayList<Store.LedgerEntry>();
                int left = 0;
                for (Store.LedgerEntry e : store.ledgerOf(a.id)) {
                    if (e.kind == kind) {
                        left += e.amount;
                        if (dataType == 1 ? e.amount > 0 : e.amount < 0) {
                            matching.add(e);
                        }
                    }
                }
                Map<String, Object> result = new LinkedHashMap<String, Object>();
                result.put("list", matching.subList(Math.min(from, matching.size()), Math.min(from + count, matching.size())));
                result.put("amount_left", left);
                return ok(result);
            }
        });
        routes.put("api/checkAndTrain/getUserTrainingState", new Endpoint() {
            public Object call(Req r) {
                return ok(auth(r).deviceId);
            }
        });
        routes.put("api/checkAndTrain/pushTrainingState", new Endpoint() {
            public Object call(Req r) {
                Store.Account a = auth(r);
                if (a.deviceId == 0 || a.deviceId != r.getInt("device_id", -1)) {
                    return fail("未绑定该训练设备");
                }
                int left = 0;
                for (Store.LedgerEntry e : store.ledgerOf(a.id)) {
                    left += e.kind == 1 ? e.amount : 0;
                }
                if (left <= 0) {
                    return fail("剩余训练次数不足,请购买");
                }
                Map<String, Integer> state = new HashMap<String, Integer>();
                for (String name : new String[]{"mode", "content_type", "cate_id", "content_id", "content_pos"}) {
                    state.put(name, r.getInt(name, 0));
                }
                store.trainingStates.put(a.id, state);
                store.addLedgerEntry(a.id, 1, -1, 0);
                return ok(null);
            }
        });
        routes.put("api/checkAndTrain/getTrainingProductUrl", new Endpoint() {
            public Object call(Req r) {
                auth(r);
                return ok(store.data.get("product_url").getAsString());
            }
        });
        routes.put("api/checkAndTrain/getCenterCheckHistoryDates", new Endpoint() {
            public Object call(Req r) {
                // Center checks are made at a check center; the data file holds the demo account's.
                return ok(store.contentOf("center_checks", auth(r)));
            }
        });
        // The orders are the web shop's, which is not modelled: the pay info of an order number is
        // made up here, and nothing is ever paid (the pay SDK stand-ins answer unpaid).
        routes.put("api/shopping/getPrePayInfo", new Endpoint() {
            public Object call(Req r) {
                auth(r);
                if (r.get("order_num").isEmpty()) {
                    return fail("订单不存在");
                }
                Map<String, Object> info = new LinkedHashMap<String, Object>();
                info.put("appid", "wx-stand-in");
                info.put("partnerid", "1900000000");
                info.put("prepayid", "wx" + store.newToken());
                info.put("noncestr", store.newToken());
                info.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                info.put("sign", Store.digest("SHA-256", r.get("order_num")));
                return ok(info);
            }
        });
        routes.put("api/shopping/getAliPayInfo", new Endpoint() {
            public Object call(Req r) {
                auth(r);
                if (r.get("order_num").isEmpty()) {
                    return fail("订单不存在");
                }
                return ok("service=\"mobile.securitypay.pay\"&out_trade_no=\"" + r.get("order_num")
                        + "\"&subject=\"优眼商城订单\"&sign=\"" + Store.digest("SHA-256", r.get("order_num")) + "\"");
            }
        });
    }

    /** 60 for a finished session, plus one per level passed, at most 100; half if unfinished. */
    static int score(Store.TrainRecord t) {
        int passed = 0;
        if (t.app_reveral_training_details != null) {
            for (Store.Detail d : t.app_reveral_training_details) {
                passed += d.pass_count;
            }
        }
        int score = Math.min(100, 60 + passed);
        return t.is_not_finish == 1 ? score / 2 : score;
    }

    /** Seconds a day: the mean of the user's training days, between 10 and 45 minutes (20 at first). */
    private int dailyTarget(Store.Account a) {
        Map<String, Integer> perDay = new HashMap<String, Integer>();
        for (Store.TrainRecord t : store.trainRecords) {
            if (t.user_id == a.id) {
                String day = t.created_at.substring(0, 10);
                Integer sum = perDay.get(day);
                perDay.put(day, (sum == null ? 0 : sum) + t.training_duration);
            }
        }
        int target = 1200;
        if (!perDay.isEmpty()) {
            int total = 0;
            for (int s : perDay.values()) {
                total += s;
            }
            target = Math.max(600, Math.min(2700, total / perDay.size()));
        }
        return "1".equals(a.pregnant) ? Math.min(target, 900) : target;
    }

    /**
     * Per eye (eye_type 0 left, 1 right, 2 both) and glass (glass_type 0 A, 1 B): the best pass
     * count so far plus 5, at least 50.
     */
    private Map<String, Object> nextMaxCount(Store.Account a) {
        int[][] best = new int[3][2];
        for (Store.TrainRecord t : store.trainRecords) {
            if (t.user_id != a.id || t.eye_type < 0 || t.eye_type > 2 || t.app_reveral_training_details == null) {
                continue;
            }
            for (Store.Detail d : t.app_reveral_training_details) {
                if (d.glass_type == 0 || d.glass_type == 1) {
                    best[t.eye_type][d.glass_type] = Math.max(best[t.eye_type][d.glass_type], d.pass_count);
                }
            }
        }
        String[] eyes = {"left", "right", "both"};
        Map<String, Object> max = new LinkedHashMap<String, Object>();
        for (int e = 0; e < 3; e++) {
            max.put(eyes[e] + "AMax", Math.max(50, best[e][0] + 5));
            max.put(eyes[e] + "BMax", Math.max(50, best[e][1] + 5));
        }
        return max;
    }
}
