/*
 * Stand-in server (not part of the app): the older version's archive calls of stubserver.StubServer
 * (logic/service/impl/ArchivesServiceImpl and the recipe history fragments, on the old fixed host).
 * A recipe is the recipe_detail (glasses worn, per eye) that a vision check upload carried; its
 * history lists the account's vision checks that hold one, and its page shows the recipe. The
 * older vision and eyesight history dates and reports are the current routes of CheckHandler (same
 * paths, same shapes).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OldArchivesHandler extends Handler {

    /** recipe_wear_type as the vision check's input popup sends it. */
    private static final String[] WEAR_TYPES = {"裸眼", "戴近视镜", "戴近视加散光镜", "戴远视镜", "戴远视加散光镜", "戴单散镜"};

    OldArchivesHandler(StubServer server) {
        super(server);
    }

    @Override
    void register(Map<String, Endpoint> routes) {
        routes.put("api/check/recipe/getRecipeHistoryDates", new Endpoint() {
            public Object call(Req r) {
                Store.Account a = auth(r);
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (Store.CheckRecord c : store.checkRecords) {
                    if (c.uid == a.id && c.recipe != null) {
                        Map<String, Object> archiver = new LinkedHashMap<String, Object>();
                        archiver.put("id", c.id);
                        archiver.put("end_date", c.endDate);
                        list.add(0, archiver);
                    }
                }
                // Newest first: the recipe fragments open the first entry.
                return ok(list);
            }
        });
        routes.put("api/check/recipe/showRecipeHistoryData", new Endpoint() {
            public Object call(Req r) {
                Store.Account a = auth(r);
                for (Store.CheckRecord c : store.checkRecords) {
                    if (c.id == r.getLong("id", -1) && c.uid == a.id && c.recipe != null) {
                        throw new Reply(200, page(c), "text/html; charset=utf-8");
                    }
                }
                throw new Reply(404, "<html><body>处方记录不存在</body></html>", "text/html; charset=utf-8");
            }
        });
    }

    /** One row per eye (recipe_eye 0 left, 1 right): wear type, degree, astigmatism, axis, pupil distance. */
    private static String page(Store.CheckRecord c) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>配镜处方 ")
                .append(c.endDate).append("</h3><table><tr><th></th><th>佩戴</th><th>度数</th><th>散光</th><th>轴位</th><th>瞳距</th></tr>");
        for (JsonElement e : c.recipe) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject eye = e.getAsJsonObject();
            int type = (int) number(eye, "recipe_wear_type");
            html.append("<tr><td>").append(number(eye, "recipe_eye") == 1 ? "右眼" : "左眼").append("</td><td>")
                    .append(type >= 0 && type < WEAR_TYPES.length ? WEAR_TYPES[type] : "-").append("</td>")
                    .append(String.format(Locale.US, "<td>%.2f</td><td>%.2f</td><td>%d</td><td>%d</td></tr>",
                            number(eye, "recipe_value_0"), number(eye, "recipe_value_1"),
                            (int) number(eye, "recipe_value_2"), (int) number(eye, "recipe_value_3")));
        }
        return html.append("</table></body></html>").toString();
    }

    private static float number(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsFloat() : 0;
    }
}
