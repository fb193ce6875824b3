/*
 * Stand-in server (not part of the app): the check family of stubserver.StubServer. Vision and
 * eye-strength results are stored with a report made from the values sent, and come back as
 * history dates and reports.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CheckHandler extends Handler {

    CheckHandler(StubServer server) {
        super(server);
    }

    @Override
    void register(Map<String, Endpoint> routes) {
        routes.put("api/check/vision/uploadResult", new Endpoint() {
            public Object call(Req r) {
                return upload(r, "vision");
            }
        });
        routes.put("api/check/eyesight/uploadResult", new Endpoint() {
            public Object call(Req r) {
                return upload(r, "eyesight");
            }
        });
        routes.put("api/check/vision/getVisionHistoryDates", new Endpoint() {
            public Object call(Req r) {
                return dates(r, "vision");
            }
        });
        routes.put("api/check/eyesight/getEyesightHistoryDates", new Endpoint() {
            public Object call(Req r) {
                return dates(r, "eyesight");
            }
        });
        routes.put("api/check/vision/getVisionHistoryReport", new Endpoint() {
            public Object call(Req r) {
                return report(r, "vision");
            }
        });
        routes.put("api/check/eyesight/getEyesightHistoryReport", new Endpoint() {
            public Object call(Req r) {
                return report(r, "eyesight");
            }
        });
        routes.put("api/check/eyesight/getCheckFilterDates", new Endpoint() {
            public Object call(Req r) {
                // Screenings are made by a school or a center; the data file holds the demo account's.
                return ok(store.contentOf("screenings", auth(r)));
            }
        });
    }

    /** The app sends a JSON array holding one request; the answer is a CheckResult. */
    private Object upload(Req r, String kind) {
        Store.Account a = auth(r);
        JsonArray sent = store.gson.fromJson(r.get("json"), JsonArray.class);
        List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>();
        for (JsonElement e : sent) {
            JsonObject request = e.getAsJsonObject();
            Store.CheckRecord c = new Store.CheckRecord();
            c.id = store.newId();
            c.uid = a.id;
            c.kind = kind;
            long end = request.has("end_date") ? request.get("end_date").getAsLong() : 0;
            Date endDate = end > 0 ? new Date(end * 1000) : new Date();
            c.endDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(endDate);
            if ("vision".equals(kind)) {
                c.report = visionReport(request);
                c.recipe = request.has("recipe_detail") && request.get("recipe_detail").isJsonArray() ? request.getAsJsonArray("recipe_detail") : null;
            } else {
                JsonObject detail = request.has("check_detail") && request.get("check_detail").isJsonObject()
                        ? request.getAsJsonObject("check_detail") : new JsonObject();
                float blur = number(detail, "check_blur_value");
                float breakValue = number(detail, "check_break_value");
                c.uValue = Math.round(breakValue);
                c.report = eyesightReport(blur, breakValue);
            }
            store.checkRecords.add(c);
            Map<String, Object> report = new LinkedHashMap<String, Object>();
            report.put("local_id", request.has("local_id") ? request.get("local_id").getAsInt() : 0);
            report.put("check_id", c.id);
            report.put("report_u_value", c.uValue);
            report.put("report_detail", c.report);
            reports.add(report);
        }
        return ok(reports);
    }

    private Object dates(Req r, String kind) {
        Store.Account a = auth(r);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Store.CheckRecord c : store.checkRecords) {
            if (c.uid == a.id && c.kind.equals(kind)) {
                Map<String, Object> archiver = new LinkedHashMap<String, Object>();
                archiver.put("id", c.id);
                archiver.put("end_date", c.endDate);
                // Oldest first: the app takes the last entry as the current one.
                list.add(archiver);
            }
        }
        return ok(list);
    }

    private Object report(Req r, String kind) {
        Store.Account a = auth(r);
        for (Store.CheckRecord c : store.checkRecords) {
            if (c.id == r.getLong("id", -1) && c.uid == a.id && c.kind.equals(kind)) {
                return ok(c.report);
            }
        }
        return fail("检查记录不存在");
    }

    private static float number(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsFloat() : 0;
    }

    /** Acuity on the five-point scale; decimal values (at most 2.0) are converted. */
    private static float fivePoint(float value) {
        return value > 0 && value <= 2.0f ? (float) (5 + Math.log10(value)) : value;
    }

    private static String grade(float v) {
        if (v >= 5.0f) {
            return "视力正常";
        } else if (v >= 4.8f) {
            return "轻度视力下降";
        } else if (v >= 4.6f) {
            return "中度视力下降";
        }
        return "重度视力下降";
    }

    /**
     * Rows as the app reads them: 0 the diagnosis per eye ("左眼:..", "右眼:..", parts joined by
     * "和"), 1 advice, 2 analysis, 3 "L:x  R:y  B:z". check_detail[0] holds left/right/both acuity
     * and check_detail[1] the astigmatism answer (-1 none).
     */
    private static List<String[]> visionReport(JsonObject request) {
        JsonArray details = request.has("check_detail") && request.get("check_detail").isJsonArray()
                ? request.getAsJsonArray("check_detail") : new JsonArray();
        JsonObject acuity = details.size() > 0 && details.get(0).isJsonObject() ? details.get(0).getAsJsonObject() : new JsonObject();
        JsonObject astigmia = details.size() > 1 && details.get(1).isJsonObject() ? details.get(1).getAsJsonObject() : new JsonObject();
        float left = fivePoint(number(acuity, "left"));
        float right = fivePoint(number(acuity, "right"));
        float both = fivePoint(number(acuity, "both"));
        String leftDiagnose = grade(left) + (number(astigmia, "left") > 0 ? "和可能有散光" : "");
        String rightDiagnose = grade(right) + (number(astigmia, "right") > 0 ? "和可能有散光" : "");
        List<String> advice = new ArrayList<String>();
        List<String> analysis = new ArrayList<String>();
        if (Math.min(left, right) >= 5.0f) {
            advice.add("保持良好的用眼习惯,每年检查一次视力");
            analysis.add("双眼视力均在正常范围");
        } else {
            advice.add("减少连续近距离用眼,每四十分钟远眺十分钟");
            advice.add("建议到医院做进一步的验光检查");
            analysis.add("视力低于5.0,可能有近视或其他屈光问题");
        }
        if (Math.abs(left - right) >= 0.2f) {
            analysis.add("双眼视力相差较大");
        }
        List<String[]> rows = new ArrayList<String[]>();
        rows.add(new String[]{"左眼:" + leftDiagnose, "右眼:" + rightDiagnose});
        rows.add(advice.toArray(new String[0]));
        rows.add(analysis.toArray(new String[0]));
        rows.add(new String[]{String.format(Locale.US, "L:%.1f  R:%.1f  B:%.1f", left, right, both)});
        return rows;
    }

    /** Rows 0 diagnosis, 1 advice, 2 analysis, from the blur and break values. */
    private static List<String[]> eyesightReport(float blur, float breakValue) {
        boolean weak = breakValue < 10 || blur < 7;
        List<String[]> rows = new ArrayList<String[]>();
        rows.add(new String[]{weak ? "眼力偏弱" : "眼力正常"});
        rows.add(weak ? new String[]{"坚持眼力训练", "注意用眼休息"} : new String[]{"保持良好的用眼习惯"});
        rows.add(new String[]{String.format(Locale.US, "模糊点 %.1f, 破裂点 %.1f", blur, breakValue)});
        return rows;
    }
}
