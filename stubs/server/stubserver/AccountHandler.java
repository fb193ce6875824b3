/*
 * Stand-in server (not part of the app): the account family of stubserver.StubServer. Login,
 * register, tokens, checkAuth, logout, password and profile changes, verification codes (printed
 * to the console as "sent") and the tk of a verified address, phone and mail binding, the QQ,
 * WeChat and Weibo accounts by uid, and the bind info (tool level, pregnancy, QR code picture).
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Registers all of the account routes into the shared route map. Each Endpoint reads the request
 * through Req and then either returns a body (ok, fail, message or a raw JSON object) or throws a
 * Reply that carries a status, a body and a content type. Verification takes three calls: sendCode
 * stores a code, verify trades that code for a ticket tk, and registerUser, bind or the password
 * route then spends the tk.
 */
public class AccountHandler extends Handler {

    AccountHandler(StubServer server) {
        super(server);
    }

    /**
     * The signature the app sends as "param" (jni/SafeInterface.getSignValue over a LinkedHashMap):
     * the lower-case hex SHA-512 of "key1=value1&key2=value2" in insertion order (null counts as "").
     */
    static String sign(String... keysAndValues) {
        StringBuilder sb = new StringBuilder();
        // Arguments must come in key, value pairs. For example, sign("phone_num", "123",
        // "user_name", "u1") digests "phone_num=123&user_name=u1".
        for (int i = 0; i < keysAndValues.length; i += 2) {
            sb.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        return Store.digest("SHA-512", sb.toString());
    }

    @Override
    void register(Map<String, Endpoint> routes) {
        routes.put("api/User", new Endpoint() {
            public Object call(Req r) {
                // One path serves both actions: a POST registers, and any other method logs in
                // with UserName and Password.
                return "POST".equals(r.method) ? registerUser(r) : login(r);
            }
        });
        routes.put("api/getAccessToken", new Endpoint() {
            public Object call(Req r) {
                Long uid = store.loginCodes.get(r.get("code"));
                // The login code works once and only for the uid it was issued to. A request
                // without uid reads as -1, which never matches. On a mismatch the code stays in
                // place.
                if (uid == null || uid != r.getLong("uid", -1)) {
                    throw new Reply(401, fail("登录码无效"), "application/json");
                }
                store.loginCodes.remove(r.get("code"));
                // The new tk is stored against the uid in store.tokens, the same map that logout
                // clears.
                String tk = store.newToken();
                store.tokens.put(tk, uid);
                JsonObject result = new JsonObject();
                result.addProperty("tk", tk);
                result.addProperty("uid", String.valueOf(uid));
                return result;
            }
        });
        routes.put("api/checkAuth", new Endpoint() {
            public Object call(Req r) {
                Store.Account a = store.byToken(r.get("tk"));
                // The tk and the uid must both agree. Unlike the other 401 replies, this failure
                // is plain text rather than JSON.
                if (a == null || a.id != r.getLong("uid", -1)) {
                    throw new Reply(401, "登录已失效,请重新登录", "text/plain; charset=utf-8");
                }
                return ok(null);
            }
        });
        routes.put("api/logout", new Endpoint() {
            public Object call(Req r) {
                auth(r);
                // The tk is removed from store.tokens before it is passed to server.disconnect.
                store.tokens.remove(r.get("tk"));
                server.disconnect(r.get("tk"));
                return ok(null);
            }
        });
        routes.put("api/getUserInfo", new Endpoint() {
            public Object call(Req r) {
                auth(r);
                // The account from auth is not compared with user_id, so any existing user_id gets
                // an answer.
                Store.Account a = store.accounts.get(r.getLong("user_id", -1));
                return a == null ? fail("用户不存在") : ok(store.userJson(a, null));
            }
        });
        routes.put("api/modifyUser", new Endpoint() {
            public Object call(Req r) {
                Store.Account a = auth(r);
                JsonObject u = store.gson.fromJson(r.body, JsonObject.class);
                // A body without an id is accepted and edits the caller's own account. Each field
                // missing from the body keeps its old value.
                if (u == null || (u.has("id") && u.get("id").getAsLong() != a.id)) {
                    return fail("只能修改自己的资料");
                }
                a.nick_name = text(u, "nick_name", a.nick_name);
                a.birth_day = text(u, "birth_day", a.birth_day);
                a.occupation = text(u, "occupation", a.occupation);
                a.sex = u.has("sex") ? u.get("sex").getAsInt() : a.sex;
                // The portrait changes only when this query flag is exactly "true". In that case a
                // missing portrait_data clears the picture to "", while a missing portrait_type
                // keeps the old type.
                if ("true".equals(r.get("isModifyPortrait"))) {
                    a.portrait_data = text(u, "portrait_data", "");
                    a.portrait_type = text(u, "portrait_type", a.portrait_type);
                }
                return ok(null);
            }
        });
        routes.put("api/Account", new Endpoint() {
            public Object call(Req r) {
                Store.Account a = store.byLoginName(r.get("UserName"));
                if (a == null) {
                    return fail("用户不存在");
                }
                Store.Ticket t = store.ticket(r.get("tk"));
                // A password reset is allowed in two ways. One is a verification tk issued for
                // this login name whose address is still bound to the account; the other is a
                // sign-in tk of the same account. A ticket whose address was unbound in the
                // meantime no longer counts.
                boolean verified = t != null && t.userName.equals(a.login_name)
                        && store.byAddress(t.channel, t.address).contains(a);
                Store.Account owner = store.byToken(r.get("tk"));
                if (!verified && (owner == null || owner.id != a.id)) {
                    return fail("验证已失效,请重新获取验证码");
                }
                store.setPassword(a, r.get("newPassword"));
                // Only a verification ticket is used up here; a sign-in tk stays valid after the
                // change.
                if (t != null) {
                    store.tickets.remove(r.get("tk"));
                }
                return ok(null);
            }
        });
        routes.put("api/verify/userAvailable", new Endpoint() {
            public Object call(Req r) {
                // Availability is checked by login name only; message(0, ...) is the success
                // shape.
                return store.byLoginName(r.get("user_name")) == null ? message(0, "用户名可用") : fail("用户名已存在");
            }
        });
        routes.put("api/verify/existsPhone", new Endpoint() {
            public Object call(Req r) {
                return exists("phone", r.get("phone_num"), r.get("user_name"));
            }
        });
        routes.put("api/verify/existsMail", new Endpoint() {
            public Object call(Req r) {
                return exists("mail", r.get("mail_address"), r.get("user_name"));
            }
        });
        routes.put("api/verify/getPhoneUserList", new Endpoint() {
            public Object call(Req r) {
                return userList(r, "phone", r.get("phone_num"));
            }
        });
        routes.put("api/verify/getMailUserList", new Endpoint() {
            public Object call(Req r) {
                return userList(r, "mail", r.get("mail_address"));
            }
        });
        routes.put("api/verify/getPhoneVerifyCode", new Endpoint() {
            public Object call(Req r) {
                return sendCode(r, "phone", r.get("phone_num"));
            }
        });
        routes.put("api/verify/getMailVerifyCode", new Endpoint() {
            public Object call(Req r) {
                return sendCode(r, "mail", r.get("mail_address"));
            }
        });
        routes.put("api/verify/verifyPhoneCode", new Endpoint() {
            public Object call(Req r) {
                return verify("phone", r.get("phone_num"), r);
            }
        });
        routes.put("api/verify/verifyMailCode", new Endpoint() {
            public Object call(Req r) {
                return verify("mail", r.get("mail_address"), r);
            }
        });
        routes.put("api/verify/bindPhoneNum", new Endpoint() {
            public Object call(Req r) {
                return bind(r, "phone", r.get("phone_num"));
            }
        });
        routes.put("api/verify/bindEmail", new Endpoint() {
            public Object call(Req r) {
                return bind(r, "mail", r.get("email"));
            }
        });
        routes.put("api/verify/getTrainingScanQRCode", new Endpoint() {
            public Object call(Req r) throws Exception {
                Store.Account a = auth(r);
                // The app decodes data as the Base64 text of the code's picture.
                return ok(qrPicture("youyan://train?uid=" + a.id + "&code=" + store.newCode()));
            }
        });
        // The loop builds six routes, for example api/AccountWeChatRegister and
        // api/AccountWeChatGet, and the store key prefix is lower-cased to "wechat".
        for (final String platform : new String[]{"QQ", "WeChat", "Weibo"}) {
            routes.put("api/Account" + platform + "Register", new Endpoint() {
                public Object call(Req r) {
                    return socialRegister(r, platform.toLowerCase());
                }
            });
            routes.put("api/Account" + platform + "Get", new Endpoint() {
                public Object call(Req r) {
                    // An empty access_token skips the lookup, so it also answers "not registered".
                    // The key has the form "<platform>:<uid>", for example "qq:123".
                    Long id = r.get("access_token").isEmpty() ? null
                            : store.socialAccounts.get(platform.toLowerCase() + ":" + r.get("uid"));
                    if (id == null) {
                        throw notFound("账号未注册");
                    }
                    Store.Account a = store.accounts.get(id);
                    // As in login, a found account comes back with the result of
                    // store.issueLoginCode.
                    return store.userJson(a, store.issueLoginCode(a));
                }
            });
        }
        routes.put("api/getExtraInfo", new Endpoint() {
            public Object call(Req r) {
                Store.Account a = auth(r);
                JsonObject info = new JsonObject();
                info.addProperty("id", a.id);
                info.addProperty("tool_level", a.toolLevel);
                info.addProperty("tool_type", a.toolType);
                info.addProperty("pregnant", a.pregnant);
                // Bonuses, cash and orders belong to the web shop; this server holds none.
                info.addProperty("bonus_count", 0);
                info.addProperty("cash_count", 0);
                info.addProperty("order_count", 0);
                return ok(info);
            }
        });
        routes.put("api/user/extra/uptToolLevel", new Endpoint() {
            public Object call(Req r) {
                Store.Account a = auth(r);
                int lv = r.getInt("lv", -1);
                // Levels below 0 are refused, including the -1 default. The level is stored as
                // text, so lv 3 becomes "3".
                if (lv < 0) {
                    return fail("等级无效");
                }
                a.toolLevel = String.valueOf(lv);
                a.toolType = r.getInt("is_v1", 0);
                // A device id is assigned only once, at the first level update, taken from
                // store.newId and narrowed to int.
                if (a.deviceId == 0) {
                    a.deviceId = (int) store.newId();
                }
                return ok(null);
            }
        });
        routes.put("api/user/extra/uptPregnant", new Endpoint() {
            public Object call(Req r) {
                Store.Account a = auth(r);
                String preg = r.get("preg");
                // Only the exact strings "0" and "1" are accepted, so a missing preg is refused.
                if (!"0".equals(preg) && !"1".equals(preg)) {
                    return fail("参数错误");
                }
                a.pregnant = preg;
                return ok(null);
            }
        });
    }

    /** The QR code of text as the Base64 text of a PNG picture, 4 pixels a module. */
    static String qrPicture(String text) throws Exception {
        // Passing sizes of 0 lets the writer return the code at its own module size. Each module
        // then becomes a 4x4 block, so a 29-module matrix gives a 116x116 picture.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
        int scale = 4;
        BufferedImage image = new BufferedImage(matrix.getWidth() * scale, matrix.getHeight() * scale,
                BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                // Each pixel finds its module by integer division; for example, pixel (7, 9) reads
                // module (1, 2).
                image.setRGB(x, y, matrix.get(x / scale, y / scale) ? 0xff000000 : 0xffffffff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The PNG bytes are then Base64-encoded so the picture fits inside the JSON data field.
        ImageIO.write(image, "png", png);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    private static String text(JsonObject o, String name, String def) {
        // A JSON null counts as absent and gives def. Other values are read with getAsString, so
        // the number 5 becomes "5".
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : def;
    }

    private Object login(Req r) {
        Store.Account a = store.byAnyName(r.get("UserName"));
        // A wrong name or password still gets a normal answer, a body whose id is 0, rather than
        // an error status.
        if (a == null || !store.passwordMatches(a, r.get("Password"))) {
            JsonObject none = new JsonObject();
            none.addProperty("id", 0);
            return none;
        }
        return store.userJson(a, store.issueLoginCode(a));
    }

    /** POST api/User: the User carries the tk of its verified phone or mail. */
    private Object registerUser(Req r) {
        JsonObject u = store.gson.fromJson(r.body, JsonObject.class);
        // A body that parses to null (an empty body, for example) leaves loginName empty, and the
        // check below refuses it.
        String loginName = u == null ? "" : text(u, "login_name", "");
        Store.Ticket t = store.ticket(u == null ? null : text(u, "tk", null));
        // The ticket must have been issued for this same login name.
        if (loginName.isEmpty() || t == null || !t.userName.equals(loginName)) {
            throw new Reply(400, fail("请先完成验证"), "application/json");
        }
        // The address field follows the ticket's channel: phone_num for a phone ticket, email
        // otherwise. It must equal the verified address, and the login name must still be free.
        String address = "phone".equals(t.channel) ? text(u, "phone_num", "") : text(u, "email", "");
        if (!t.address.equals(address) || store.byLoginName(loginName) != null) {
            throw new Reply(400, fail("注册信息无效"), "application/json");
        }
        Store.Account a = store.create(loginName, text(u, "password", ""));
        a.nick_name = text(u, "nick_name", loginName);
        a.birth_day = text(u, "birth_day", "");
        // When absent, sex defaults to 1 and the nick name defaults to the login name.
        a.sex = u.has("sex") ? u.get("sex").getAsInt() : 1;
        if ("phone".equals(t.channel)) {
            a.phone_num = address;
        } else {
            a.email = address;
        }
        // The ticket is removed only after the account exists, because both refusals above throw
        // before this line and leave the ticket usable.
        store.tickets.remove(text(u, "tk", null));
        store.queueOffline(a.id, store.message("MT_CONTENT", "欢迎使用优眼", "注册成功,开始你的护眼之旅吧。", ""));
        System.out.println("[stubserver] 注册: " + loginName + " (id " + a.id + ")");
        return ok(null);
    }

    private Object socialRegister(Req r, String platform) {
        JsonObject u = store.gson.fromJson(r.body, JsonObject.class);
        String uid = u == null ? "" : text(u, "login_name", "");
        // The platform uid comes from the body's login_name, and both it and the access_token must
        // be non-empty.
        if (uid.isEmpty() || r.get("access_token").isEmpty()) {
            throw new Reply(400, fail("授权信息无效"), "application/json");
        }
        Long id = store.socialAccounts.get(platform + ":" + uid);
        Store.Account a = id == null ? null : store.accounts.get(id);
        // An account is created on the first sign-in of that platform uid, or when the stored id
        // no longer has an account. Later calls reuse the existing account.
        if (a == null) {
            String name = uid;
            // A taken name is prefixed until it is free; for example, "123" becomes "qq_123", then
            // "qq_qq_123".
            while (store.byLoginName(name) != null) {
                name = platform + "_" + name;
            }
            a = store.create(name, text(u, "password", ""));
            a.nick_name = text(u, "nick_name", name);
            a.sex = u.has("sex") ? u.get("sex").getAsInt() : 1;
            a.birth_day = text(u, "birth_day", "");
            store.socialAccounts.put(platform + ":" + uid, a.id);
        }
        return store.userJson(a, store.issueLoginCode(a));
    }

    /** Whether the address is bound to the account of that login name. */
    private Object exists(String channel, String address, String userName) {
        // This succeeds only when one of the accounts holding the address has exactly that login
        // name. An address bound only to other accounts still fails.
        for (Store.Account a : store.byAddress(channel, address)) {
            if (a.login_name.equals(userName)) {
                return message(0, "phone".equals(channel) ? "该手机号已绑定" : "该邮箱已绑定");
            }
        }
        return fail("phone".equals(channel) ? "该手机号未绑定账号" : "该邮箱未绑定账号");
    }

    private static String addressKey(String channel) {
        return "phone".equals(channel) ? "phone_num" : "mail_address";
    }

    private Object userList(Req r, String channel, String address) {
        // Here the signature covers only the address, under the key phone_num or mail_address
        // depending on the channel.
        if (!sign(addressKey(channel), address).equals(r.get("param"))) {
            return fail("签名错误");
        }
        List<Store.Account> found = store.byAddress(channel, address);
        if (found.isEmpty()) {
            return fail("phone".equals(channel) ? "该手机号未绑定账号" : "该邮箱未绑定账号");
        }
        List<String> names = new ArrayList<String>();
        for (Store.Account a : found) {
            names.add(a.login_name);
        }
        // Nothing is actually sent; the login names are printed to the console as the message.
        System.out.println("[stubserver] 发送到" + ("phone".equals(channel) ? "手机 " : "邮箱 ") + address
                + ": 您的登录名: " + String.join(", ", names));
        return message(0, "已发送");
    }

    private Object sendCode(Req r, String channel, String address) {
        String userName = r.get("user_name");
        // An empty address is refused before the signature is checked. Here the signature covers
        // both the address and user_name.
        if (address.isEmpty() || !sign(addressKey(channel), address, "user_name", userName).equals(r.get("param"))) {
            return fail("签名错误");
        }
        String code = store.putVerifyCode(channel, address, userName);
        System.out.println("[stubserver] 验证码 " + ("phone".equals(channel) ? "手机 " : "邮箱 ") + address
                + " (用户 " + userName + "): " + code);
        return message(0, "验证码已发送");
    }

    private Object verify(String channel, String address, Req r) {
        // A null tk from the store means the code, address or user name did not match.
        String tk = store.useVerifyCode(channel, address, r.get("user_name"), r.get("verify_code"));
        if (tk == null) {
            return fail("验证码错误");
        }
        Map<String, Object> m = message(0, "验证成功");
        m.put("tk", tk);
        return m;
    }

    /** type 0 binds the verified address to login_name, type 1 unbinds it. */
    private Object bind(Req r, String channel, String address) {
        Store.Ticket t = store.ticket(r.get("tk"));
        Store.Account a = store.byLoginName(r.get("login_name"));
        // The ticket must match this route's channel, the exact address and the account's login
        // name.
        if (t == null || a == null || !t.channel.equals(channel) || !t.address.equals(address)
                || !t.userName.equals(a.login_name)) {
            return fail("验证已失效,请重新获取验证码");
        }
        List<Store.Account> owners = store.byAddress(channel, address);
        if (r.getInt("type", 0) == 0) {
            // Binding fails only when other accounts hold the address and this account is not
            // among them, so binding the same address again succeeds.
            if (!owners.isEmpty() && !owners.contains(a)) {
                return fail("已被其他账号绑定");
            }
            if ("phone".equals(channel)) {
                a.phone_num = address;
            } else {
                a.email = address;
            }
        } else {
            // Unbinding clears the field to "" only if this account holds the address.
            if (!owners.contains(a)) {
                return fail("未绑定");
            }
            if ("phone".equals(channel)) {
                a.phone_num = "";
            } else {
                a.email = "";
            }
        }
        // The ticket is used up only on success, because every refusal above returns before this
        // line.
        store.tickets.remove(r.get("tk"));
        return message(0, r.getInt("type", 0) == 0 ? "绑定成功" : "解绑成功");
    }
}
