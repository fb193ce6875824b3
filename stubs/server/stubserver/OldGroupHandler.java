/*
 * Stand-in server (not part of the app): the older version's group family of stubserver.StubServer.
 * The group API of port 8282 (erl/api/v1/social/group-*, mem-*; each call sends its fields as one
 * "json" text and the token as tk): groups with an owner and members keyed by the store's accounts,
 * each with the name they go by in that group; the group ranks (day, week, month) summed from the
 * store's training records; the user search; and a friend's training records as a web page.
 * Reached through the proxy setting that sends the older code's fixed addresses here.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OldGroupHandler extends Handler {

    static final String SOCIAL = "erl/api/v1/social/";
    static final int SEARCH_PAGE = 10;

    /** One group: its owner first in members, every member (uid) with the name used in the group. */
    public static class Group {
        public long gid;
        public String gn;
        public long owner;
        public final Map<Long, String> members = new LinkedHashMap<Long, String>();
    }

    OldGroupHandler(StubServer server) {
        super(server);
    }

    @Override
    void register(Map<String, Endpoint> routes) {
        routes.put(SOCIAL + "group-add", new Endpoint() {
            public Object call(Req r) {
                Store.Account a = auth(r);
                JsonObject json = json(r);
                Group g = new Group();
                g.gid = store.newId();
                g.gn = text(json, "gn");
                g.owner = a.id;
                String nn = text(json, "nn");
                g.members.put(a.id, nn.isEmpty() ? a.nick_name : nn);
                store.oldGroups.put(g.gid, g);
                Map<String, Object> group = group(g);
                group.put("tk", r.get("tk"));
                return group;
            }
        });
        routes.put(SOCIAL + "group-get", new Endpoint() {
            public Object call(Req r) {
                Store.Account a = auth(r);
                List<Map<String, Object>> owned = new ArrayList<Map<String, Object>>();
                List<Map<String, Object>> joined = new ArrayList<Map<String, Object>>();
                for (Group g : store.oldGroups.values()) {
                    if (g.owner == a.id) {
                        owned.add(group(g));
                    } else if (g.members.containsKey(a.id)) {
                        joined.add(group(g));
                    }
                }
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("ogroups", owned);
                data.put("mgroups", joined);
                return ok(data);
            }
        });
        routes.put(SOCIAL + "group-upt", new Endpoint() {
            public Object call(Req r) {
                Group g = owned(r);
                String name = text(json(r), "ngn");
                if (name.isEmpty()) {
                    return fail("群名称不能为空");
                }
                g.gn = name;
                return ok(null);
            }
        });
        routes.put(SOCIAL + "group-del", new Endpoint() {
            public Object call(Req r) {
                store.oldGroups.remove(owned(r).gid);
                return ok(null);
            }
        });
        routes.put(SOCIAL + "mem-add", new Endpoint() {
            public Object call(Req r) {
                Group g = joined(r);
                JsonObject json = json(r);
                Store.Account added = store.accounts.get(parseId(text(json, "mid")));
                if (added == null) {
                    return fail("用户不存在");
                }
                if (g.members.containsKey(added.id)) {
                    return fail("该用户已在群中");
                }
                String nn = text(json, "nn");
                g.members.put(added.id, nn.isEmpty() ? added.nick_name : nn);
                return ok(null);
            }
        });
        routes.put(SOCIAL + "mem-get", new Endpoint() {
            public Object call(Req r) {
                Group g = joined(r);
                List<Map<String, Object>> owners = new ArrayList<Map<String, Object>>();
                List<Map<String, Object>> members = new ArrayList<Map<String, Object>>();
                for (Map.Entry<Long, String> m : g.members.entrySet()) {
                    Map<String, Object> member = new LinkedHashMap<String, Object>();
                    member.put("uid", m.getKey());
                    member.put("nn", m.getValue());
                    (m.getKey() == g.owner ? owners : members).add(member);
                }
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("owners", owners);
                data.put("members", members);
                return ok(data);
            }
        });
        routes.put(SOCIAL + "mem-del", new Endpoint() {
            public Object call(Req r) {
                Group g = owned(r);
                long mid = parseId(text(json(r), "mid"));
                if (mid == g.owner) {
                    return fail("群主不能移出自己");
                }
                if (g.members.remove(mid) == null) {
                    return fail("该用户不在群中");
                }
                return ok(null);
            }
        });
        routes.put(SOCIAL + "mem-upt", new Endpoint() {
            public Object call(Req r) {
                Store.Account a = auth(r);
                Group g = joined(r);
                String nn = text(json(r), "nn");
                if (nn.isEmpty()) {
                    return fail("昵称不能为空");
                }
                g.members.put(a.id, nn);
                return ok(null);
            }
        });
        routes.put(SOCIAL + "mem-quit", new Endpoint() {
            public Object call(Req r) {
                Store.Account a = auth(r);
                Group g = joined(r);
                if (g.owner == a.id) {
                    return fail("群主不能退出, 请解散该群");
                }
                g.members.remove(a.id);
                return ok(null);
            }
        });
        routes.put("api/training/record/getGroupRank", new Endpoint() {
            public Object call(Req r) {
                Date day = parseDay(r.get("date"));
                return rank(r, day, day);
            }
        });
        routes.put("api/training/record/getGroupRankWeekly", new Endpoint() {
            public Object call(Req r) {
                Calendar c = today();
                c.setFirstDayOfWeek(Calendar.MONDAY);
                c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                Date from = c.getTime();
                c.add(Calendar.DAY_OF_MONTH, 6);
                return rank(r, from, c.getTime());
            }
        });
        routes.put("api/training/record/getGroupRankMonthly", new Endpoint() {
            public Object call(Req r) {
                Calendar c = today();
                c.set(Calendar.DAY_OF_MONTH, 1);
                Date from = c.getTime();
                c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
                return rank(r, from, c.getTime());
            }
        });
        routes.put("api/social/findUser", new Endpoint() {
            public Object call(Req r) {
                Store.Account a = auth(r);
                String q = r.get("q").trim();
                long after = r.getLong("start_id", 0);
                List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
                for (Store.Account u : store.accounts.values()) {
                    if (found.size() == SEARCH_PAGE) {
                        break;
                    }
                    if (u.id > after && u.id != a.id && !q.isEmpty() && (u.nick_name.contains(q)
                            || u.login_name.contains(q) || u.phone_num.contains(q) || u.email.contains(q))) {
                        Map<String, Object> user = new LinkedHashMap<String, Object>();
                        user.put("id", u.id);
                        user.put("nick_name", u.nick_name);
                        user.put("phone_num", u.phone_num);
                        user.put("email", u.email);
                        found.add(user);
                    }
                }
                return ok(found);
            }
        });
        routes.put("api/training/record/showTrainingRecords", new Endpoint() {
            public Object call(Req r) {
                auth(r);
                Store.Account u = store.accounts.get(r.getLong("id", -1));
                if (u == null) {
                    throw notFound("用户不存在");
                }
                StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                        .append(escape(u.nick_name)).append("的训练记录</title></head><body><table>")
                        .append("<tr><th>开始</th><th>结束</th><th>时长(秒)</th><th>得分</th></tr>");
                int count = 0;
                for (Store.TrainRecord t : store.trainRecords) {
                    if (t.user_id == u.id) {
                        count++;
                        html.append("<tr><td>").append(escape(t.start_date)).append("</td><td>")
                                .append(escape(t.end_date)).append("</td><td>").append(t.training_duration)
                                .append("</td><td>").append(t.score).append("</td></tr>");
                    }
                }
                html.append("</table><p>共 ").append(count).append(" 次训练</p></body></html>");
                throw new Reply(200, html.toString(), "text/html; charset=utf-8");
            }
        });
    }

    /** The members' scores summed over the records that started within [from, to], highest first. */
    private Object rank(Req r, Date from, Date to) {
        Group g = joined(r);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        String first = day.format(from);
        String last = day.format(to);
        Map<Long, Map<String, Object>> ranks = new LinkedHashMap<Long, Map<String, Object>>();
        for (Store.TrainRecord t : store.trainRecords) {
            String date = t.start_date == null || t.start_date.length() < 10 ? "" : t.start_date.substring(0, 10);
            if (!g.members.containsKey(t.user_id) || date.compareTo(first) < 0 || date.compareTo(last) > 0) {
                continue;
            }
            Map<String, Object> rank = ranks.get(t.user_id);
            if (rank == null) {
                rank = new LinkedHashMap<String, Object>();
                rank.put("user_id", t.user_id);
                rank.put("nick_name", g.members.get(t.user_id));
                rank.put("end_date", t.end_date);
                rank.put("score", 0);
                rank.put("tool_level", t.tool_level);
                ranks.put(t.user_id, rank);
            }
            rank.put("score", (Integer) rank.get("score") + t.score);
            if (t.end_date != null && t.end_date.compareTo(String.valueOf(rank.get("end_date"))) > 0) {
                rank.put("end_date", t.end_date);
            }
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(ranks.values());
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> x, Map<String, Object> y) {
                return (Integer) y.get("score") - (Integer) x.get("score");
            }
        });
        return ok(list);
    }

    /** The group named by "gid" (in the json field, else a plain field) that the caller belongs to. */
    private Group joined(Req r) {
        Store.Account a = auth(r);
        String gid = r.params.containsKey("json") && !r.get("json").isEmpty() ? text(json(r), "gid") : r.get("gid");
        Group g = store.oldGroups.get(parseId(gid));
        if (g == null || !g.members.containsKey(a.id)) {
            throw new Reply(200, fail("群不存在或你不在该群中"), "application/json");
        }
        return g;
    }

    /** The caller's group, which only its owner may change. */
    private Group owned(Req r) {
        Group g = joined(r);
        if (g.owner != auth(r).id) {
            throw new Reply(200, fail("只有群主可以这样做"), "application/json");
        }
        return g;
    }

    private static Map<String, Object> group(Group g) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("gid", String.valueOf(g.gid));
        m.put("gn", g.gn);
        return m;
    }

    private JsonObject json(Req r) {
        JsonObject json = store.gson.fromJson(r.get("json"), JsonObject.class);
        return json == null ? new JsonObject() : json;
    }

    private static String text(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString().trim() : "";
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Date parseDay(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(text);
        } catch (Exception e) {
            return today().getTime();
        }
    }

    private static Calendar today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
