/*
 * Stand-in server (not part of the app): the older version's shop of stubserver.StubServer,
 * http://203.0.113.10:9090/api/shopping/ (the older code's fixed address reaches port 80 through
 * the proxy setting). The shop's products and their banners, a product's detail (banners, colours,
 * types, properties, stock per colour and type, its latest comment) and a cart per account: adding
 * a product of one colour and type within its stock, listing the cart. The products are the small
 * block below. The pay info of an order (getAliPayInfo, getPrePayInfo) is TrainHandler's: its
 * answers are the shapes the older code reads too.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OldShopHandler extends Handler {

    static final String SHOP = "api/shopping/";

    private static final String PRODUCTS = "["
            + "{id:1,name:'优眼视力训练镜 基础版',price:'199.00',stock:5,"
            + "banners:[{id:'1',p_pic_url:'shop/p1-1.jpg'},{id:'2',p_pic_url:'shop/p1-2.jpg'}],"
            + "colors:[{p_cid:'1',p_add_price:'0',p_color:'黑色',p_color_pic:'shop/p1-black.jpg'},"
            + "{p_cid:'2',p_add_price:'10',p_color:'白色',p_color_pic:'shop/p1-white.jpg'}],"
            + "types:[{p_tid:'3',p_type:'标准版',p_add_price:'0'},{p_tid:'4',p_type:'增强版',p_add_price:'50'}],"
            + "props:[{p_tid:'3',p_prop:'镜片',p_prop_val:'树脂'},{p_tid:'4',p_prop:'镜片',p_prop_val:'玻璃'}],"
            + "comment:{p_type:'标准版',p_com_uid:'2',p_color:'黑色',p_com:'戴着很舒服',p_score:'5',created_at:'2016-08-01 10:00:00'}},"
            + "{id:2,name:'优眼阅读灯',price:'89.00',stock:20,"
            + "banners:[{id:'3',p_pic_url:'shop/p2-1.jpg'}],"
            + "colors:[{p_cid:'1',p_add_price:'0',p_color:'黑色',p_color_pic:'shop/p2-black.jpg'}],"
            + "types:[{p_tid:'3',p_type:'标准版',p_add_price:'0'}],"
            + "props:[{p_tid:'3',p_prop:'功率',p_prop_val:'5W'}]}]";

    static class Product {
        long id;
        String name;
        String price;
        int stock;
        List<Map<String, String>> banners;
        List<Map<String, String>> colors;
        List<Map<String, String>> types;
        List<Map<String, String>> props;
        Map<String, String> comment;
    }

    /** One cart line: a product in one colour and type. */
    static class CartLine {
        long carId;
        Product product;
        Map<String, String> color;
        Map<String, String> type;
        int count;
    }

    private final Map<Long, Product> products = new LinkedHashMap<Long, Product>();
    /** Cart lines per account id. */
    private final Map<Long, List<CartLine>> carts = new HashMap<Long, List<CartLine>>();
    private long nextCarId;

    OldShopHandler(StubServer server) {
        super(server);
        List<Product> list = new Gson().fromJson(PRODUCTS, new TypeToken<List<Product>>() {
        }.getType());
        for (Product p : list) {
            products.put(p.id, p);
        }
    }

    @Override
    void register(Map<String, Endpoint> routes) {
        routes.put(SHOP + "getWelProducts", new Endpoint() {
            public Object call(Req r) {
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (Product p : products.values()) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put("id", p.id);
                    m.put("pic", p.banners.get(0).get("p_pic_url"));
                    m.put("price", p.price);
                    m.put("title", p.name);
                    list.add(m);
                }
                return ok(list);
            }
        });
        routes.put(SHOP + "getWelBanners", new Endpoint() {
            public Object call(Req r) {
                List<String> list = new ArrayList<String>();
                for (Product p : products.values()) {
                    for (Map<String, String> b : p.banners) {
                        list.add(b.get("p_pic_url"));
                    }
                }
                return ok(list);
            }
        });
        routes.put(SHOP + "getProductDetail", new Endpoint() {
            public Object call(Req r) {
                Product p = products.get(r.getLong("pid", -1));
                if (p == null) {
                    return fail("商品不存在");
                }
                return ok(detail(p));
            }
        });
        routes.put(SHOP + "addToCar", new Endpoint() {
            public Object call(Req r) {
                return addToCar(auth(r), r);
            }
        });
        routes.put(SHOP + "getCarProducts", new Endpoint() {
            public Object call(Req r) {
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (CartLine line : cart(auth(r))) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put("car_id", String.valueOf(line.carId));
                    m.put("name", line.product.name);
                    m.put("brief", line.color.get("p_color") + " " + line.type.get("p_type") + " x" + line.count);
                    m.put("price", String.format("%.2f", unitPrice(line) * line.count));
                    m.put("pic_url", line.color.get("p_color_pic"));
                    list.add(m);
                }
                return ok(list);
            }
        });
    }

    private Map<String, Object> detail(Product p) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("name", p.name);
        d.put("price", p.price);
        d.put("banners", p.banners);
        d.put("colors", p.colors);
        d.put("props", p.props);
        List<Map<String, String>> quantity = new ArrayList<Map<String, String>>();
        for (Map<String, String> c : p.colors) {
            for (Map<String, String> t : p.types) {
                Map<String, String> q = new LinkedHashMap<String, String>();
                q.put("p_id", String.valueOf(p.id));
                q.put("p_cid", c.get("p_cid"));
                q.put("p_tid", t.get("p_tid"));
                q.put("p_quantity", String.valueOf(p.stock - inCarts(p, c.get("p_cid"), t.get("p_tid"))));
                quantity.add(q);
            }
        }
        d.put("quantity", quantity);
        d.put("types", p.types);
        d.put("comment", p.comment);
        return d;
    }

    private Object addToCar(Store.Account a, Req r) {
        Product p = products.get(r.getLong("pid", -1));
        if (p == null) {
            return fail("商品不存在");
        }
        Map<String, String> color = find(p.colors, "p_cid", r.get("cid"));
        // The app sends no type once a colour is chosen (it offers no type choice): the first one.
        Map<String, String> type = r.get("tid").isEmpty() ? p.types.get(0) : find(p.types, "p_tid", r.get("tid"));
        if (color == null || type == null) {
            return fail("请选择商品的颜色和类型");
        }
        int count = r.getInt("count", 0);
        if (count <= 0) {
            return fail("数量不正确");
        }
        if (count > p.stock - inCarts(p, color.get("p_cid"), type.get("p_tid"))) {
            return fail("库存不足");
        }
        CartLine line = null;
        for (CartLine l : cart(a)) {
            if (l.product == p && l.color == color && l.type == type) {
                line = l;
            }
        }
        if (line == null) {
            line = new CartLine();
            line.carId = ++nextCarId;
            line.product = p;
            line.color = color;
            line.type = type;
            cart(a).add(line);
        }
        line.count += count;
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("car_id", String.valueOf(line.carId));
        return ok(result);
    }

    private List<CartLine> cart(Store.Account a) {
        List<CartLine> cart = carts.get(a.id);
        if (cart == null) {
            cart = new ArrayList<CartLine>();
            carts.put(a.id, cart);
        }
        return cart;
    }

    /** How many of a product in one colour and type all carts hold (the stock they take). */
    private int inCarts(Product p, String cid, String tid) {
        int n = 0;
        for (List<CartLine> cart : carts.values()) {
            for (CartLine l : cart) {
                if (l.product == p && l.color.get("p_cid").equals(cid) && l.type.get("p_tid").equals(tid)) {
                    n += l.count;
                }
            }
        }
        return n;
    }

    private static double unitPrice(CartLine line) {
        return Double.parseDouble(line.product.price) + Double.parseDouble(line.color.get("p_add_price"))
                + Double.parseDouble(line.type.get("p_add_price"));
    }

    private static Map<String, String> find(List<Map<String, String>> list, String key, String value) {
        for (Map<String, String> m : list) {
            if (m.get(key).equals(value)) {
                return m;
            }
        }
        return null;
    }
}
