/*
 * Stand-in server (not part of the app): the content family of stubserver.StubServer. News
 * categories, news by category and date, news content, previous and next news, cloud-book
 * categories and books (from data.json), the pictures data.json names (img/, placeholders in
 * stubs/server/img), and the ids on the user's desk (uploadIDs/deleteIDs).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContentHandler extends Handler {

    public static class News {
        public int id;
        public int source_id;
        public int category_id;
        public String news_title;
        public String news_brief;
        public String news_link;
        public String news_content;
        public int news_date;
        public String source_name;
        public String msg;
    }

    public static class Book {
        public int id;
        public int category_id;
        public String category_name;
        public String title;
        public String user_nick_name;
        public String breif;
        public String content;
        public String pic_url;
        public int is_visible;
        public long user_id;
        public int download_amount;
        public String create_date;
    }

    public static class Category {
        public int id;
        public String name;
        public int parent_id;
        public String pic_url;
    }

    private final List<News> news;
    private final List<Book> books;
    private final List<Category> categories;

    ContentHandler(StubServer server) {
        super(server);
        news = store.content("news", News.class);
        books = store.content("books", Book.class);
        categories = store.content("book_categories", Category.class);
        Collections.sort(news, new Comparator<News>() {
            public int compare(News a, News b) {
                return b.news_date - a.news_date;
            }
        });
        for (Book b : books) {
            for (Category c : categories) {
                if (c.id == b.category_id) {
                    b.category_name = c.name;
                }
            }
        }
    }

    @Override
    void register(Map<String, Endpoint> routes) {
        routes.put("api/getNewsCategories", new Endpoint() {
            public Object call(Req r) {
                auth(r);
                return ok(store.data.get("news_categories"));
            }
        });
        routes.put("api/getNews", new Endpoint() {
            public Object call(Req r) {
                auth(r);
                List<News> page = new ArrayList<News>();
                int before = r.getInt("newsDate", Integer.MAX_VALUE);
                for (News n : news) {
                    if (n.category_id == r.getInt("newsCategory", -1) && n.news_date < before && page.size() < 10) {
                        page.add(withoutContent(n));
                    }
                }
                return ok(page);
            }
        });
        routes.put("api/getNewsContent", new Endpoint() {
            public Object call(Req r) {
                auth(r);
                List<News> found = new ArrayList<News>();
                for (News n : news) {
                    if (n.id == r.getInt("newsID", -1)) {
                        found.add(n);
                    }
                }
                return ok(found);
            }
        });
        routes.put("api/getNextNewsContent", new Endpoint() {
            public Object call(Req r) {
                return adjacent(r, false);
            }
        });
        routes.put("api/getPreNewsContent", new Endpoint() {
            public Object call(Req r) {
                return adjacent(r, true);
            }
        });
        routes.put("api/Category", new Endpoint() {
            public Object call(Req r) {
                auth(r);
                List<Category> found = new ArrayList<Category>();
                for (Category c : categories) {
                    if (String.valueOf(c.parent_id).equals(r.get("ParentID"))) {
                        found.add(c);
                    }
                }
                return found;
            }
        });
        routes.put("api/TrainingContent", new Endpoint() {
            public Object call(Req r) {
                auth(r);
                int category = r.getInt("CategoryID", -1);
                int size = Math.max(1, r.getInt("pageSize", 10));
                int from = Math.max(0, r.getInt("page", 0)) * size;
                List<Book> found = new ArrayList<Book>();
                for (Book b : books) {
                    if (b.category_id == category || parentOf(b.category_id) == category) {
                        found.add(b);
                    }
                }
                List<Book> page = new ArrayList<Book>();
                for (int i = from; i < found.size() && i < from + size; i++) {
                    Book b = store.gson.fromJson(store.gson.toJson(found.get(i)), Book.class);
                    b.content = null;
                    page.add(b);
                }
                return page;
            }
        });
        routes.put("api/TrainingContent/*", new Endpoint() {
            public Object call(Req r) {
                auth(r);
                String id = r.path.substring(r.path.lastIndexOf('/') + 1);
                for (Book b : books) {
                    if (String.valueOf(b.id).equals(id)) {
                        b.download_amount++;
                        return b;
                    }
                }
                throw notFound("图书不存在");
            }
        });
        routes.put("api/content/uploadIDs", new Endpoint() {
            public Object call(Req r) {
                Store.Account a = auth(r);
                List<Map<String, Object>> missing = new ArrayList<Map<String, Object>>();
                for (JsonElement e : store.gson.fromJson(r.get("json"), JsonArray.class)) {
                    JsonObject entry = e.getAsJsonObject();
                    int type = entry.get("type").getAsInt();
                    List<Long> sent = ids(entry);
                    Set<Long> held = store.desk(a.id, type);
                    List<Long> lacking = new ArrayList<Long>();
                    for (Long id : held) {
                        if (!sent.contains(id)) {
                            lacking.add(id);
                        }
                    }
                    held.addAll(sent);
                    Map<String, Object> result = new LinkedHashMap<String, Object>();
                    result.put("type", type);
                    result.put("ids", lacking);
                    missing.add(result);
                }
                return ok(missing);
            }
        });
        routes.put("api/content/deleteIDs", new Endpoint() {
            public Object call(Req r) {
                Store.Account a = auth(r);
                for (JsonElement e : store.gson.fromJson(r.get("json"), JsonArray.class)) {
                    JsonObject entry = e.getAsJsonObject();
                    store.desk(a.id, entry.get("type").getAsInt()).removeAll(ids(entry));
                }
                return ok(null);
            }
        });
        routes.put("img/*", new Endpoint() {
            public Object call(Req r) throws Exception {
                File picture = new File(new File(store.dir, "img"), new File(r.path).getName());
                if (!picture.isFile()) {
                    throw notFound("图片不存在");
                }
                throw new Reply(200, Files.readAllBytes(picture.toPath()), "image/png");
            }
        });
    }

    private static List<Long> ids(JsonObject entry) {
        List<Long> ids = new ArrayList<Long>();
        if (entry.has("ids") && entry.get("ids").isJsonArray()) {
            for (JsonElement id : entry.getAsJsonArray("ids")) {
                ids.add(id.getAsLong());
            }
        }
        return ids;
    }

    private int parentOf(int categoryId) {
        for (Category c : categories) {
            if (c.id == categoryId) {
                return c.parent_id;
            }
        }
        return -1;
    }

    private News withoutContent(News n) {
        News copy = store.gson.fromJson(store.gson.toJson(n), News.class);
        copy.news_content = null;
        return copy;
    }

    /** The news of the same category just newer (previous) or just older (next) than newsDate. */
    private Object adjacent(Req r, boolean previous) {
        auth(r);
        int category = r.getInt("newsCategory", -1);
        int date = r.getInt("newsDate", 0);
        News best = null;
        for (News n : news) {
            if (n.category_id != category) {
                continue;
            }
            if (previous ? n.news_date > date && (best == null || n.news_date < best.news_date)
                    : n.news_date < date && (best == null || n.news_date > best.news_date)) {
                best = n;
            }
        }
        if (best == null) {
            return fail(previous ? "已经是第一篇了" : "已经是最后一篇了");
        }
        List<News> one = new ArrayList<News>();
        one.add(best);
        return ok(one);
    }
}
