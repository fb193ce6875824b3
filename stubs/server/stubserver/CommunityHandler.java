/*
 * Stand-in server (not part of the app): the community family of stubserver.StubServer, on the
 * node base http://test-node.example/app/v1/. Publishing with a photo (multipart), the tweet
 * lists (all, by user, by #topic#), likes and favourites, topics, hot tweets and places around a
 * point (from data.json); the photos sent are served back under app/v1/photos/.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommunityHandler extends Handler {

    static final String NODE = "app/v1/";
    static final String NODE_URL = "http://test-node.example/" + NODE;
    static final int PAGE = 20;

    public static class Place {
        public int id;
        public String name;
        public String address;
        public double lng;
        public double lat;
        public double distance;
    }

    public static class Topic {
        public int id;
        public String name;
        public String photo;
        public String content;
        public int seq_num;
    }

    private final List<Place> places;
    private final List<Topic> topics;

    CommunityHandler(StubServer server) {
        super(server);
        places = store.content("places", Place.class);
        topics = store.content("topics", Topic.class);
    }

    /** Tweets matching one filter, newest first, older than lastId when it is above 0. */
    private interface Filter {
        boolean accept(Store.Tweet t);
    }

    @Override
    void register(Map<String, Endpoint> routes) {
        routes.put(NODE + "tweets/operation", new Endpoint() {
            public Object call(Req r) {
                return publish(r);
            }
        });
        routes.put(NODE + "tweets/getFriendTweets", new Endpoint() {
            public Object call(Req r) {
                // The store keeps no follow relation, so every user's tweets are listed.
                return list(r, new Filter() {
                    public boolean accept(Store.Tweet t) {
                        return true;
                    }
                });
            }
        });
        routes.put(NODE + "tweets/getUserTweets", new Endpoint() {
            public Object call(final Req r) {
                return list(r, new Filter() {
                    public boolean accept(Store.Tweet t) {
                        Store.Account author = store.accounts.get(t.uid);
                        if (r.get("nick_name").isEmpty()) {
                            // No name: the signed-in user's own page.
                            return author != null && author == store.byToken(r.get("tk"));
                        }
                        return author != null && (author.nick_name.equals(r.get("nick_name"))
                                || author.login_name.equals(r.get("nick_name")));
                    }
                });
            }
        });
        routes.put(NODE + "tweets/getTopicTweets", new Endpoint() {
            public Object call(final Req r) {
                return list(r, new Filter() {
                    public boolean accept(Store.Tweet t) {
                        return t.content.contains("#" + r.get("topic_name") + "#");
                    }
                });
            }
        });
        routes.put(NODE + "tweets/likeTweet", mark(true, true, "点赞成功"));
        routes.put(NODE + "tweets/unlikeTweet", mark(true, false, "已取消点赞"));
        routes.put(NODE + "tweets/favoriteTweet", mark(false, true, "收藏成功"));
        routes.put(NODE + "tweets/unfavoriteTweet", mark(false, false, "已取消收藏"));
        Endpoint hot = new Endpoint() {
            public Object call(Req r) {
                return hot(r);
            }
        };
        routes.put(NODE + "tweets/getHomeHotTweets", hot);
        routes.put(NODE + "homeTweetRecommend", hot);
        routes.put(NODE + "topic", new Endpoint() {
            public Object call(Req r) {
                auth(r);
                List<Topic> found = new ArrayList<Topic>();
                for (Topic t : allTopics()) {
                    if (t.name.contains(r.get("q"))) {
                        found.add(t);
                    }
                }
                return ok(found);
            }
        });
        routes.put(NODE + "place/around", new Endpoint() {
            public Object call(Req r) {
                return around(r);
            }
        });
        routes.put(NODE + "photos/*", new Endpoint() {
            public Object call(Req r) {
                byte[] photo = store.photos.get(r.path.substring(r.path.lastIndexOf('/') + 1));
                if (photo == null) {
                    throw notFound("图片不存在");
                }
                throw new Reply(200, photo, "image/png");
            }
        });
    }

    private Object publish(Req r) {
        Store.Account a = auth(r);
        if (r.get("content").trim().isEmpty()) {
            return fail("请输入要发送的内容");
        }
        Store.Tweet t = new Store.Tweet();
        t.id = store.newId();
        t.uid = a.id;
        t.content = r.get("content");
        t.showPlace = r.get("show_place");
        t.locId = r.get("loc_id");
        t.createTime = System.currentTimeMillis() / 1000;
        t.photo = "";
        byte[] photo = r.files.get("photo_file");
        if (photo != null && photo.length > 0) {
            String name = t.id + ".png";
            store.photos.put(name, photo);
            t.photo = NODE_URL + "photos/" + name;
        }
        store.tweets.add(t);
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("id", t.id);
        result.put("photo", t.photo);
        result.put("created_at", t.createTime);
        return ok(result);
    }

    private Object list(Req r, Filter filter) {
        Store.Account viewer = auth(r);
        long lastId = r.getLong("lastId", 0);
        List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
        for (int i = store.tweets.size() - 1; i >= 0 && page.size() < PAGE; i--) {
            Store.Tweet t = store.tweets.get(i);
            if ((lastId <= 0 || t.id < lastId) && filter.accept(t)) {
                page.add(dynamic(t, viewer));
            }
        }
        return ok(page);
    }

    private Map<String, Object> dynamic(Store.Tweet t, Store.Account viewer) {
        Store.Account author = store.accounts.get(t.uid);
        Map<String, Object> who = new LinkedHashMap<String, Object>();
        who.put("id", t.uid);
        who.put("nick_name", author == null ? "" : author.nick_name);
        who.put("pic_url", "");
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("id", t.id);
        d.put("tweet_direct_id", t.id);
        d.put("author", who);
        d.put("content", t.content);
        d.put("photo", t.photo);
        d.put("showPlace", t.showPlace);
        d.put("createTime", t.createTime);
        d.put("isLiked", t.likes.contains(viewer.id));
        d.put("isFavorited", t.favorites.contains(viewer.id) ? 1 : 0);
        d.put("like_count", t.likes.size());
        d.put("favorite_count", t.favorites.size());
        return d;
    }

    private Endpoint mark(final boolean like, final boolean on, final String done) {
        return new Endpoint() {
            public Object call(Req r) {
                Store.Account a = auth(r);
                for (Store.Tweet t : store.tweets) {
                    if (t.id == r.getLong("tweet_direct_id", -1)) {
                        if (on) {
                            (like ? t.likes : t.favorites).add(a.id);
                        } else {
                            (like ? t.likes : t.favorites).remove(a.id);
                        }
                        return message(0, done);
                    }
                }
                return fail("动态不存在");
            }
        };
    }

    /** Tweets with a photo, most liked first, as the Recommend rows. */
    private Object hot(Req r) {
        auth(r);
        List<Store.Tweet> withPhoto = new ArrayList<Store.Tweet>();
        for (Store.Tweet t : store.tweets) {
            if (!t.photo.isEmpty() && (r.getLong("lastId", 0) <= 0 || t.id < r.getLong("lastId", 0))) {
                withPhoto.add(t);
            }
        }
        Collections.sort(withPhoto, new Comparator<Store.Tweet>() {
            public int compare(Store.Tweet a, Store.Tweet b) {
                return b.likes.size() - a.likes.size();
            }
        });
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Store.Tweet t : withPhoto.subList(0, Math.min(PAGE, withPhoto.size()))) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("id", t.id);
            row.put("photo", t.photo);
            row.put("tweet_direct_id", t.id);
            row.put("seq_num", t.likes.size());
            row.put("type", 0);
            row.put("created_at", format.format(new Date(t.createTime * 1000)));
            row.put("updated_at", row.get("created_at"));
            rows.add(row);
        }
        return ok(rows);
    }

    /** The data file's topics and the #topic# names of the tweets, with how many tweets use each. */
    private List<Topic> allTopics() {
        Map<String, Topic> byName = new LinkedHashMap<String, Topic>();
        for (Topic t : topics) {
            Topic copy = store.gson.fromJson(store.gson.toJson(t), Topic.class);
            copy.seq_num = 0;
            byName.put(t.name, copy);
        }
        java.util.regex.Matcher m;
        for (Store.Tweet tweet : store.tweets) {
            m = java.util.regex.Pattern.compile("#([^#\\s]+)#").matcher(tweet.content);
            while (m.find()) {
                Topic t = byName.get(m.group(1));
                if (t == null) {
                    t = new Topic();
                    t.id = byName.size() + 1;
                    t.name = m.group(1);
                    t.photo = "";
                    t.content = "";
                    byName.put(t.name, t);
                }
                t.seq_num++;
            }
        }
        List<Topic> list = new ArrayList<Topic>(byName.values());
        Collections.sort(list, new Comparator<Topic>() {
            public int compare(Topic a, Topic b) {
                return b.seq_num - a.seq_num;
            }
        });
        return list;
    }

    /** Places nearest the point first (distance in metres), matching q, page from 0. */
    private Object around(Req r) {
        auth(r);
        double lng = r.getDouble("lng", 0);
        double lat = r.getDouble("lat", 0);
        List<Place> found = new ArrayList<Place>();
        for (Place p : places) {
            if (p.name.contains(r.get("q")) || p.address.contains(r.get("q"))) {
                Place copy = store.gson.fromJson(store.gson.toJson(p), Place.class);
                double dx = Math.toRadians(p.lng - lng) * Math.cos(Math.toRadians((p.lat + lat) / 2));
                double dy = Math.toRadians(p.lat - lat);
                copy.distance = Math.round(6371000 * Math.sqrt(dx * dx + dy * dy));
                found.add(copy);
            }
        }
        Collections.sort(found, new Comparator<Place>() {
            public int compare(Place a, Place b) {
                return Double.compare(a.distance, b.distance);
            }
        });
        int count = Math.max(1, r.getInt("count", 10));
        int from = Math.max(0, r.getInt("page", 0)) * count;
        return ok(found.subList(Math.min(from, found.size()), Math.min(from + count, found.size())));
    }
}
