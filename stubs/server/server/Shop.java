// Stand-in for the shop backend (see ShopServer): the state it keeps in memory (sessions, members, codes, addresses,
// cards, balances and their flows, withdrawals, dividend coupons, goods, VIP orders, files) and the answers of the
// endpoints that constant.Api names, computed from that state with the rules the app expects. Seed: seed.json.
package server;

import com.google.gson.*;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Each request goes through api, which builds a Req around the caller's session, runs call, and
 * wraps either its result or a Fail's code and message in a code/msg/session_id/data envelope; an
 * unknown endpoint name makes call return NONE, and api then returns null. All state lives in the
 * lists and maps filled from the seed and changed by call, and api, captchaImage and page are
 * synchronized on this instance. Ids of new flows, coupons, cards, addresses and orders all come
 * from the one counter seq. Balances change only through add, so each change leaves a flow.
 */
class Shop {
    static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
    static final SecureRandom RND = new SecureRandom();
    static final BigDecimal ZERO = BigDecimal.ZERO;
    static final Object NONE = new Object();

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static class Sess { String id, captcha, smsPhone, smsCode, smsKind; long smsAt; boolean smsOk; int uid; }

    static class Member {
        int uid, sex, level = 1, ref; long reg_time;
        String phone, salt, pass, paypass, nick = "", avatar = "", real_name = "", idcard, nameAccept = "unverified", level_name = "会员", unlockDay;
        BigDecimal rice = ZERO, rice_locked = ZERO, millet = ZERO, millet_locked = ZERO;
    }

    static class Card { int id, uid; long time; String realname, branch_bank_name, account_number; }
    static class Addr { int id, uid, is_default; String consigner, mobile, phone, province, city, district, address; }
    static class Goods { int goods_id, category_id, sales; boolean purchase; String goods_name, nameLabel = "", price, market_price, dividend_price = "", pic; List<String> tagNames; JsonArray goodstags; }
    static class Product { int id, batch_number, issue_quantity, sold_quantity, vip_package_quantity, sold_vip_package_quantity; @SerializedName("package") JsonObject pkg; }
    static class Coupon { int id, uid, product_id, buyer; long time, ttime; String status, price; }
    static class Flow { int id, uid, sign, account_type; long time; String type, lock, text, number; }
    static class Material { int id, category, type, goods_id, orizontal, shares; long add_time; String description, cover_img, video, invitation_prize = ""; List<String> share_imgs = new ArrayList<>(); }
    static class VipItem { int goods_id, sku_id, stock, is_recommend; String sku_name, price, dividend; }
    static class VipPkg { int id, level_up, views; String name, cover, price; List<VipItem> goods; }
    static class VipOrder { int id, uid, pkg; long time; String total, lines; }

    static class Req {
        Map<String, String> p; Map<String, byte[]> parts; boolean post; Sess s; String msg, url;
        String get(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        int num(String k, int def) { try { return Integer.parseInt(get(k)); } catch (NumberFormatException e) { return def; } }
    }

    final ShopServer srv;
    final JsonObject seed;
    final Map<String, Sess> sessions = new HashMap<>();
    final Map<String, String> regName = new HashMap<>(), regParent = new HashMap<>();
    final Map<String, Integer> searches = new LinkedHashMap<>();
    final List<Member> members; final List<Card> cards; final List<Addr> addrs; final List<Goods> goods; final List<Product> products;
    final List<Coupon> coupons; final List<Material> materials; final List<VipPkg> pkgs;
    final List<Flow> flows = new ArrayList<>(); final List<VipOrder> orders = new ArrayList<>();
    int seq = 1000;

    Shop(ShopServer srv, String json) {
        this.srv = srv;
        seed = new JsonParser().parse(json).getAsJsonObject();
        members = list("members", Member[].class); cards = list("cards", Card[].class); addrs = list("addresses", Addr[].class);
        goods = list("goods", Goods[].class); products = list("products", Product[].class); coupons = list("coupons", Coupon[].class);
        materials = list("materials", Material[].class); pkgs = new ArrayList<>(Arrays.asList(G.fromJson(seed.getAsJsonObject("vip").get("packages"), VipPkg[].class)));
        for (JsonElement w : seed.getAsJsonArray("hotWords")) searches.put(w.getAsString(), 0);
        for (JsonElement pe : seed.getAsJsonArray("regions")) {
            String pid = region(pe, "province", "");
            for (JsonElement ce : pe.getAsJsonObject().getAsJsonArray("city_list")) {
                String cid = region(ce, "city", pid);
                for (JsonElement de : ce.getAsJsonObject().getAsJsonArray("district_list")) region(de, "district", cid);
            }
        }
        flows.addAll(list("flows", Flow[].class));  // earlier history; each pair sums to zero
        for (Member m : members) {  // opening balances as flows, so the bills add up
            BigDecimal[] b = {m.rice, m.rice_locked, m.millet, m.millet_locked};
            m.rice = m.rice_locked = m.millet = m.millet_locked = ZERO;
            for (int i = 0; i < 4; i++) if (b[i].signum() != 0) add(m, i < 2 ? "rice" : "millet", i % 2 == 1, b[i], "期初余额");
        }
        drawImages(seed);
    }

    private <T> List<T> list(String key, Class<T[]> c) { return new ArrayList<>(Arrays.asList(G.fromJson(seed.get(key), c))); }

    private String region(JsonElement e, String k, String parent) {
        String id = e.getAsJsonObject().get(k + "_id").getAsString();
        regName.put(id, e.getAsJsonObject().get(k + "_name").getAsString());
        regParent.put(id, parent);
        return id;
    }

    /** Every "img/..." string of the seed becomes a PNG served at that path, every "video/..." one a bare MP4 header. */
    private void drawImages(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) drawImages(x);
        else if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) drawImages(x.getValue());
        else if (e.isJsonPrimitive() && e.getAsString().startsWith("img/")) {
            String p = e.getAsString(), label = p.substring(4).replaceFirst("\\.\\w+$", "");
            srv.files.computeIfAbsent(p, k -> ShopServer.png(240, 240, 0x404040 | (p.hashCode() & 0x7F7F7F), label, false));
        }
        else if (e.isJsonPrimitive() && e.getAsString().startsWith("video/"))
            srv.files.putIfAbsent(e.getAsString(), "\0\0\0\u0018ftypisom\0\0\2\0isommp41".getBytes(StandardCharsets.ISO_8859_1));
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static <T> List<T> where(List<T> l, Predicate<T> p) { List<T> r = new ArrayList<>(); for (T x : l) if (p.test(x)) r.add(x); return r; }
    static <T> T one(List<T> l, Predicate<T> p) { for (T x : l) if (p.test(x)) return x; return null; }
    static <T> List<Object> map(List<T> l, Function<T, Object> f) { List<Object> r = new ArrayList<>(); for (T x : l) r.add(f.apply(x)); return r; }
    static Object ok(Req r, String msg) { r.msg = msg; return null; }

    static void need(boolean ok, String msg) { if (!ok) throw new Fail(0, msg); }

    static long now() { return System.currentTimeMillis() / 1000; }

    static String fmt(long sec) { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(sec * 1000)); }

    static String money(BigDecimal b) { return b.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    static BigDecimal dec(String s) { try { return new BigDecimal(s.trim()); } catch (RuntimeException e) { return null; } }

    static String hash(String salt, String pw) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest((salt + pw).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static String hex(int n) { byte[] b = new byte[n]; RND.nextBytes(b); return hex(b); }
    static String hex(byte[] b) { StringBuilder sb = new StringBuilder(); for (byte x : b) sb.append(String.format("%02x", x)); return sb.toString(); }

    String abs(String s) { return s != null && s.matches("(img|wap|upload|qr)/.*") ? srv.url() + s : s; }

    /** A copy of seed JSON with its img/ and wap/ paths made absolute URLs on this host. */
    JsonElement abs(JsonElement e) {
        if (e == null) return null;
        if (e.isJsonArray()) { JsonArray a = new JsonArray(); for (JsonElement x : e.getAsJsonArray()) a.add(abs(x)); return a; }
        if (e.isJsonObject()) { JsonObject o = new JsonObject(); for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) o.add(x.getKey(), abs(x.getValue())); return o; }
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() ? new JsonPrimitive(abs(e.getAsString())) : e;
    }

    static <T> List<T> page(List<T> l, int p, int size) {
        int from = (Math.max(p, 1) - 1) * size;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    static int pages(int n, int size) { return Math.max(1, (n + size - 1) / size); }

    Member byUid(int uid) { for (Member m : members) if (m.uid == uid) return m; return null; }
    Member byPhone(String ph) { for (Member m : members) if (m.phone.equals(ph)) return m; return null; }
    Goods goods(int id) { for (Goods g : goods) if (g.goods_id == id) return g; return null; }
    Product product(int id) { for (Product p : products) if (p.id == id) return p; return null; }

    Member me(Req r) {
        Member m = byUid(r.s.uid);
        if (m == null) throw new Fail(0, "请先登录");
        return m;
    }

    String sess(String id, Function<Sess, String> f) { synchronized (this) { Sess s = sessions.get(id); return s == null ? null : f.apply(s); } }

    /** The session of this id; an unknown well-formed id (e.g. kept by the app across a restart) is taken over, else a new one. */
    Sess session(String id) {
        Sess s = id == null ? null : sessions.get(id);
        if (s == null) {
            s = new Sess();
            s.id = id != null && id.matches("[0-9a-f]{32}") ? id : hex(16);
            sessions.put(s.id, s);
        }
        return s;
    }

    /** Changes a balance (type rice|millet, locked or not) and records the flow. */
    void add(Member m, String type, boolean locked, BigDecimal amt, String text) {
        if (type.equals("rice")) { if (locked) m.rice_locked = m.rice_locked.add(amt); else m.rice = m.rice.add(amt); }
        else if (locked) m.millet_locked = m.millet_locked.add(amt); else m.millet = m.millet.add(amt);
        Flow f = new Flow();
        f.id = ++seq; f.uid = m.uid; f.type = type; f.lock = locked ? "yes" : "not"; f.account_type = type.equals("rice") ? 102 : 101;
        f.text = text; f.sign = amt.signum() < 0 ? 2 : 1; f.number = (f.sign == 1 ? "+" : "-") + money(amt.abs()); f.time = now();
        flows.add(f);
    }

    void payPwd(Member m, Req r) { need(hash(m.salt, r.get("paypwd")).equals(m.paypass), "支付密码错误"); }

    void captchaOk(Req r) {
        String c = r.s.captcha;
        r.s.captcha = null;  // one attempt per image
        if (c == null || !c.equalsIgnoreCase(r.get("vertification"))) throw new Fail(-1, "图形验证码错误");
    }

    void sendSms(Req r, String phone, String kind) {
        r.s.smsPhone = phone; r.s.smsKind = kind; r.s.smsAt = now(); r.s.smsOk = false;
        // The code is only kept in the session together with its phone, kind and time; nothing is
        // sent to the phone, and smsOk accepts the code for 600 seconds.
        r.s.smsCode = String.format("%06d", RND.nextInt(1000000));
        r.msg = "发送成功";
    }

    void smsOk(Req r, String phone, String kind, String code) {
        Sess s = r.s;
        need(s.smsCode != null && kind.equals(s.smsKind) && s.smsCode.equals(code) && (phone == null || phone.equals(s.smsPhone))
                && now() - s.smsAt < 600, "短信验证码错误或已过期");
    }

    static void phoneOk(String ph) { need(ph.matches("1\\d{10}"), "请输入正确的手机号码"); }
    static void pwdOk(String pw) { need(pw.length() >= 6 && pw.length() <= 20, "密码长度为6-20位"); }

    // ---------------------------------------------------------------- rows

    Map<String, Object> goodsRow(Goods g) {
        return m("goods_id", g.goods_id, "goods_name", g.goods_name, "nameLabel", g.nameLabel, "price", g.price, "promotion_price", g.price,
                "market_price", g.market_price, "priceUnit", "", "dividend_price", g.dividend_price, "goods_picture", abs(g.pic),
                "pic_cover_mid", abs(g.pic), "picture", m("pic_cover_small", abs(g.pic)), "goodstags", g.goodstags, "tagNames", g.tagNames);
    }

    Map<String, Object> accountSum(Member m) {
        return m("rice", money(m.rice), "rice_locked", money(m.rice_locked), "millet", money(m.millet), "millet_locked", money(m.millet_locked));
    }

    Map<String, Object> memberInfo(Member m) {
        Member ref = byUid(m.ref);
        return m("member_level", m.level, "member_name", m.phone, "level_name", m.level_name, "reference", ref == null ? "" : ref.phone,
                "user_info", m("nick_name", m.nick, "user_headimg", m.avatar, "user_name", m.phone, "sex", m.sex, "real_name", m.real_name));
    }

    Map<String, Object> who(Member m) { return m == null ? null : m("user_name", m.nick.isEmpty() ? m.phone : m.nick, "user_headimg", m.avatar); }

    Map<String, Object> cardRow(Card c, Member m) {
        return m("id", c.id, "bank_type", "", "branch_bank_name", c.branch_bank_name, "realname", c.realname, "account_number", c.account_number,
                "mobile", m.phone, "is_default", cardsOf(m).get(0) == c ? 1 : 0, "create_date", c.time, "modify_date", c.time, "uid", m.uid, "bank_name", c.branch_bank_name);
    }

    List<Card> cardsOf(Member m) { return where(cards, c -> c.uid == m.uid); }

    Map<String, Object> addrRow(Addr a) {
        String pn = regName.get(a.province), cn = regName.get(a.city), dn = regName.get(a.district);
        return m("id", a.id, "consigner", a.consigner, "mobile", a.mobile, "province", a.province, "province_name", pn, "city", a.city, "city_name", cn,
                "district", a.district, "district_name", dn, "address_info", pn + " " + cn + " " + dn, "address", a.address, "is_default", a.is_default);
    }

    String pk(Product p, String k) { return p.pkg == null ? null : p.pkg.get(k).getAsString(); }

    Map<String, Object> productRow(Product p) {
        return m("millet_price", pk(p, "millet_price"), "income_rice", pk(p, "income_rice"), "sold_quantity", p.sold_quantity, "issue_quantity", p.issue_quantity,
                "sold_vip_package_quantity", p.sold_vip_package_quantity, "vip_package_quantity", p.vip_package_quantity);
    }

    /** A coupon held (status "hold") is "waiting" until its batch is sold out, then "cashing". */
    String status(Coupon c) {
        if (!"hold".equals(c.status)) return c.status;
        Product p = product(c.product_id);
        return p.sold_quantity >= p.issue_quantity ? "cashing" : "waiting";
    }

    Map<String, Object> couponRow(Coupon c, boolean sellerAsBuyer) {
        Product p = product(c.product_id);
        Member b = byUid(sellerAsBuyer ? c.uid : c.buyer);
        return m("id", c.id, "sn", String.format("DC%s%06d", new SimpleDateFormat("yyyyMMdd").format(new Date(c.time * 1000)), c.id),
                "cashing_status", status(c), "create_time", fmt(c.ttime > 0 ? c.ttime : c.time), "transfer_rice_price", c.price == null ? "" : c.price,
                "buyer", who(b), "transfer", b == null ? null : m("create_time", fmt(c.ttime > 0 ? c.ttime : c.time), "buyer", who(b)),
                "product", productRow(p), "package", p.pkg == null ? null : m("name", pk(p, "name"), "millet_price", pk(p, "millet_price")));
    }

    Coupon coupon(int uid, int product, String status) {
        Coupon c = new Coupon();
        c.id = ++seq; c.uid = uid; c.product_id = product; c.status = status; c.time = now();
        coupons.add(c);
        return c;
    }

    static Map<String, Object> paging(int totalPages) { return m("totalPages", totalPages); }

    // ---------------------------------------------------------------- endpoints

    synchronized String api(String name, String method, Map<String, String> p, Map<String, byte[]> parts) {
        Req r = new Req();
        r.p = p; r.parts = parts; r.post = "POST".equalsIgnoreCase(method); r.s = session(p.get("session_id"));
        Map<String, Object> env = new LinkedHashMap<>();
        Object data = null;
        try {
            data = call(name, r);
            env.put("code", 1);
            env.put("msg", r.msg == null ? "ok" : r.msg);
        } catch (Fail f) {
            env.put("code", f.code);
            env.put("msg", f.getMessage());
        }
        if (data == NONE) return null;
        env.put("session_id", r.s.id);
        env.put("resurl", srv.url());
        env.put("uid", r.s.uid);
        if (r.url != null) env.put("url", r.url);
        env.put("data", data);
        return G.toJson(env);
    }

    synchronized byte[] captchaImage(String sid) {
        if (!sid.matches("[0-9a-f]{32}")) return null;
        Sess s = session(sid);
        StringBuilder c = new StringBuilder();
        for (int i = 0; i < 4; i++) c.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(RND.nextInt(32)));
        s.captcha = c.toString();
        return ShopServer.png(120, 44, 0xEEF2F7, s.captcha, true);
    }

    Object call(String name, Req r) {
        JsonObject sd = seed;
        switch (name) {
        case "launch_info": return abs(sd.get("launch"));
        case "upgrade": return abs(sd.get("upgrade"));
        case "popup": return abs(sd.get("popup"));
        case "index": {
            JsonObject ix = (JsonObject) abs(sd.get("index"));
            ix.add("categoryTopList", sd.get("categories"));
            ix.add("data", G.toJsonTree(map(where(goods, g -> g.purchase), this::goodsRow)));
            ix.addProperty("now_timeFrame", String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
            return ix;
        }
        case "goods_list": {
            int cat = r.num("category_id", 0);
            List<Goods> l = where(goods, g -> cat <= 0 || g.category_id == cat), p = page(l, r.num("p", 1), 10);
            return m("paging", paging(pages(l.size(), 10)), "list", p.isEmpty() ? null : map(p, this::goodsRow));  // an empty page comes without its list
        }
        case "goodssearchlist": {
            if (!r.post) {
                List<String> hot = searches.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(8).map(Map.Entry::getKey).collect(Collectors.toList());
                return m("shop_id", 0, "searchHistory", m("suggestKeywords", hot));
            }
            String q = r.get("search_name").toLowerCase(), order = r.get("order");
            if (!q.isEmpty()) searches.merge(q, 1, Integer::sum);
            List<Goods> l = where(goods, g -> g.goods_name.toLowerCase().contains(q));
            Comparator<Goods> cmp = order.equals("promotion_price") ? Comparator.comparing(g -> dec(g.price))
                    : order.equals("sales") ? Comparator.comparingInt(g -> g.sales) : Comparator.comparingInt(g -> g.goods_id);
            l.sort(r.get("sort").equals("desc") ? cmp.reversed() : cmp);
            int size = Math.max(1, r.num("pageSize", 20));
            return m("total_count", l.size(), "page_count", pages(l.size(), size),
                    "data", map(page(l, r.num("currPage", 1), size), this::goodsRow));
        }
        case "marketing_index": {
            int p = r.num("p", 1);
            String cat = r.get("category");
            Map<String, Object> d = m("top_adv_list", m("adv_list", abs(sd.get("marketing_adv"))));
            if (cat.isEmpty()) {
                d.put("paging", paging(pages(goods.size(), 10)));
                d.put("list", map(page(goods, p, 10), this::goodsRow));
                return d;
            }
            Member me = byUid(r.s.uid);
            List<Material> l = where(materials, x -> String.valueOf(x.category).equals(cat));
            List<Object> rows = new ArrayList<>();
            for (Material x : page(l, p, 10)) {
                Goods g = goods(x.goods_id);
                Map<String, Object> row = m("id", x.id, "type", x.type, "add_time", fmt(x.add_time), "description", x.description,
                        "share_num", String.valueOf(x.shares), "invitation_prize", x.invitation_prize,
                        "share_imgs", map(x.share_imgs, this::abs),
                        "qrcode_content", srv.url() + "wap/login/register?tk_mobile=" + (me == null ? "" : me.phone),
                        "cover_img", abs(x.cover_img != null ? x.cover_img : x.share_imgs.isEmpty() ? null : x.share_imgs.get(0)),
                        "orizontal", x.orizontal, "video", abs(x.video));
                if (g != null) row.putAll(m("goods_id", g.goods_id, "goods_name", g.goods_name, "price", g.price, "market_price", g.market_price));
                rows.add(row);
            }
            d.put("paging", paging(pages(l.size(), 10)));
            d.put("list", rows);
            return d;
        }
        case "sharesuccess": {
            Material x = one(materials, t -> t.id == r.num("id", -1));
            need(x != null, "素材不存在");
            x.shares++;
            return null;
        }
        case "img_code":
            return m("imgCodeKey", r.s.id, "imgCodeUrl", srv.url() + "api/get_image_code/" + r.s.id + "/time/" + System.currentTimeMillis());

        // ------------------------------------------------ login, registration, codes
        case "user_login": {
            Member m = byPhone(r.get("username"));
            need(m != null && hash(m.salt, r.p.getOrDefault("password", "")).equals(m.pass), "用户名或密码错误");
            r.s.uid = m.uid;
            return ok(r, "登录成功");
        }
        case "logout":
            r.s.uid = 0;
            return ok(r, "退出成功");
        case "send_sms_code": {
            captchaOk(r);
            phoneOk(r.get("mobile"));
            need(byPhone(r.get("mobile")) == null, "该手机号已注册");
            sendSms(r, r.get("mobile"), "register");
            return null;
        }
        case "register_check_code":
            smsOk(r, null, "register", r.get("send_param"));
            r.s.smsOk = true;
            return ok(r, "验证成功");
        case "user_register": {
            String ph = r.get("mobile"), pw = r.p.getOrDefault("password", "");
            need(r.s.smsOk && "register".equals(r.s.smsKind) && ph.equals(r.s.smsPhone), "请先验证短信验证码");
            pwdOk(pw);
            need(byPhone(ph) == null, "该手机号已注册");
            Member ref = byPhone(r.get("tk_mobile"));
            need(ref != null, "推荐人不存在");
            Member m = new Member();
            m.uid = members.stream().mapToInt(x -> x.uid).max().orElse(0) + 1;
            m.phone = ph; m.salt = hex(8); m.pass = hash(m.salt, pw); m.paypass = m.pass; m.ref = ref.uid; m.reg_time = now();
            members.add(m);
            r.s.smsCode = null; r.s.smsOk = false; r.s.uid = m.uid;
            return ok(r, "注册成功");
        }
        case "forget_sms_code": {
            captchaOk(r);
            phoneOk(r.get("mobile"));
            need(byPhone(r.get("mobile")) != null, "该手机号未注册");
            sendSms(r, r.get("mobile"), "forget");
            return null;
        }
        case "ckeck_find_password_code":
            smsOk(r, null, "forget", r.get("send_param"));
            r.s.smsOk = true;
            return ok(r, "验证成功");
        case "forget_pwd": {
            Member m = byPhone(r.get("userInfo"));
            need(m != null && r.s.smsOk && "forget".equals(r.s.smsKind) && m.phone.equals(r.s.smsPhone), "请先验证短信验证码");
            String pw = r.p.getOrDefault("password", "");
            pwdOk(pw);
            m.pass = hash(m.salt, pw);
            r.s.smsCode = null; r.s.smsOk = false;
            return ok(r, "密码重置成功，请重新登录");
        }
        case "sendbind_code":
        case "sendbindcode": {
            Member m = me(r);
            captchaOk(r);
            String ph = r.get("mobile");
            phoneOk(ph);
            need(ph.equals(m.phone) || byPhone(ph) == null, "该手机号已被其他账号绑定");
            sendSms(r, ph, "bind");
            return null;
        }
        case "reset_pwd": {
            Member m = me(r);
            String pw = r.p.getOrDefault("new_password", ""), type = r.get("type");
            need(type.equals("1") || type.equals("2"), "参数错误");
            pwdOk(pw);
            need(pw.equals(r.p.get("cf_password")), "两次密码不一致");
            smsOk(r, m.phone, "bind", r.get("verify_code"));
            if (type.equals("1")) m.pass = hash(m.salt, pw); else m.paypass = hash(m.salt, pw);
            r.s.smsCode = null;
            return ok(r, "修改成功");
        }
        case "modify_mobile": {
            Member m = me(r);
            String ph = r.get("mobilephone");
            phoneOk(ph);
            need(hash(m.salt, r.p.getOrDefault("password", "")).equals(m.pass), "登录密码错误");
            smsOk(r, ph, "bind", r.get("verifycode"));
            need(byPhone(ph) == null, "该手机号已被使用");
            m.phone = ph;
            r.s.smsCode = null;
            return ok(r, "手机号修改成功");
        }

        // ------------------------------------------------ member centre and profile
        case "mine": {
            Member m = me(r);
            JsonArray nav = (JsonArray) abs(sd.get("mine_nav"));  // items marked "count" show the member's open orders
            for (JsonElement g : nav)
                for (JsonElement it : g.getAsJsonObject().getAsJsonArray("itemList"))
                    it.getAsJsonObject().addProperty("pending_count", it.getAsJsonObject().has("count") ? where(orders, o -> o.uid == m.uid).size() : 0);
            return m("unlockable", unlockable(m), "member_img", m.avatar, "nameAccept", m.nameAccept, "member_info", memberInfo(m),
                    "contract", m.level > 1 ? m("level_id", m.level, "level_name", m.level_name) : null, "accountSum", accountSum(m), "navList", nav);
        }
        case "mi_unlock": {
            Member m = me(r);
            need(unlockable(m), m.millet_locked.signum() > 0 ? "今天已经解锁过了" : "没有可解锁的小米");
            BigDecimal amt = m.millet_locked.multiply(new BigDecimal("0.1")).setScale(2, RoundingMode.DOWN);
            if (amt.signum() == 0) amt = m.millet_locked;
            add(m, "millet", true, amt.negate(), "小米解锁");
            add(m, "millet", false, amt, "小米解锁");
            m.unlockDay = new SimpleDateFormat("yyyyMMdd").format(new Date());
            return ok(r, "解锁成功");
        }
        case "personal_data": {
            Member m = me(r);
            return m("nameAccept", m.nameAccept, "member_info", memberInfo(m));
        }
        case "upload_img": {
            Member m = me(r);
            byte[] f = r.parts.get("file_upload");
            boolean png = f != null && f.length > 8 && f[0] == (byte) 0x89 && f[1] == 'P', jpg = f != null && f.length > 3 && f[0] == (byte) 0xFF && f[1] == (byte) 0xD8;
            need(png || jpg, "请上传图片文件");
            String path = "upload/" + m.uid + "_" + hex(6) + (png ? ".png" : ".jpg");
            srv.files.put(path, f);
            r.msg = "上传成功";
            return m("result", abs(path));
        }
        case "modify_face": {
            Member m = me(r);
            need(!r.get("user_headimg").isEmpty(), "请上传头像");
            m.avatar = r.get("user_headimg");
            return ok(r, "修改成功");
        }
        case "modify_nickname": {
            Member m = me(r);
            String n = r.get("nickname");
            need(!n.isEmpty() && n.length() <= 20, "昵称长度为1-20个字符");
            m.nick = n;
            return ok(r, "修改成功");
        }
        case "modify_sex": {
            Member m = me(r);
            need(r.get("sex").matches("[012]"), "参数错误");
            m.sex = r.num("sex", 0);
            return ok(r, "修改成功");
        }
        case "modify_idcard": {
            Member m = me(r);
            need(!"valid".equals(m.nameAccept), "已完成实名认证");
            need(r.get("realName").length() >= 2, "姓名不能少于2位");
            need(r.get("realIDCard").matches("\\d{15}|\\d{17}[\\dXx]"), "请输入15或者18位身份证号码");
            m.real_name = r.get("realName"); m.idcard = r.get("realIDCard").toUpperCase(); m.nameAccept = "valid";
            return ok(r, "提交成功");
        }
        case "myfan": {
            Member me = me(r);
            List<Member> l = where(members, x -> x.ref == me.uid);
            String sort = r.get("sort");
            l.sort(sort.equals("level") ? Comparator.comparingInt((Member x) -> -x.level)
                    : sort.equals("fans") ? Comparator.comparingInt((Member x) -> -fans(x)) : Comparator.comparingLong((Member x) -> -x.reg_time));
            return m("list", map(page(l, r.num("p", 1), 10), x -> m("reg_time", x.reg_time, "nick_name", x.nick.isEmpty() ? x.phone : x.nick, "fansNum", fans(x),
                    "level_name", x.level_name, "user_headimg", x.avatar)), "paging", paging(pages(l.size(), 10)));
        }
        case "gettokerqrcode": {
            Member m = me(r);
            need(m.level >= 50, "您的等级暂不能邀请");
            String path = "qr/" + m.uid + ".png";
            srv.files.computeIfAbsent(path, k -> ShopServer.qr(srv.url() + "wap/login/register?tk_mobile=" + m.phone, 240));
            List<Object> l = new ArrayList<>();
            for (JsonElement e : sd.getAsJsonArray("qr_backgrounds")) l.add(m("image", abs(e.getAsString())));
            return m("QRPath", abs(path), "list", l, "user", m("user_name", m.nick.isEmpty() ? m.phone : m.nick));
        }

        // ------------------------------------------------ addresses and regions
        case "memberaddress": {
            Member m = me(r);
            List<Object> l = map(where(addrs, a -> a.uid == m.uid), this::addrRow);
            return m("list", m("data", l));
        }
        case "addmemberaddress":
        case "updatememberaddress": {
            Member m = me(r);
            Addr a = new Addr();
            if (name.startsWith("update")) {
                a = one(addrs, x -> x.uid == m.uid && x.id == r.num("id", -1));
                need(a != null, "地址不存在");
            }
            String pr = r.get("province"), ci = r.get("city"), di = r.get("district");
            need(!r.get("consigner").isEmpty(), "请输入收货人姓名");
            phoneOk(r.get("mobile"));
            need(regName.containsKey(di) && ci.equals(regParent.get(di)) && pr.equals(regParent.get(ci)) && "".equals(regParent.get(pr)), "请选择所在地区");
            need(!r.get("address").isEmpty(), "请输入详细地址");
            a.consigner = r.get("consigner"); a.mobile = r.get("mobile"); a.phone = r.get("phone"); a.province = pr; a.city = ci; a.district = di; a.address = r.get("address");
            boolean isNew = a.id == 0;
            if (isNew) { a.id = ++seq; a.uid = m.uid; addrs.add(a); }
            boolean first = one(addrs, x -> x.uid == m.uid && x.is_default == 1) == null;
            if (r.get("is_default").equals("1") || first) setDefault(m, a);
            else a.is_default = 0;
            r.msg = isNew ? "新增成功" : "修改成功";
            return null;
        }
        case "addressdelete": {
            Member m = me(r);
            Addr a = one(addrs, x -> x.uid == m.uid && x.id == r.num("id", -1));
            need(a != null, "地址不存在");
            addrs.remove(a);
            Addr n = one(addrs, x -> x.uid == m.uid);
            if (n != null && a.is_default == 1) n.is_default = 1;
            return ok(r, "删除成功");
        }
        case "updateaddressdefault": {
            Member m = me(r);
            Addr a = one(addrs, x -> x.uid == m.uid && x.id == r.num("id", -1));
            need(a != null, "地址不存在");
            setDefault(m, a);
            return ok(r, "设置成功");
        }
        case "regiontree": return sd.get("regions");

        // ------------------------------------------------ wallet, bills, cards, withdrawal
        case "walletx": {
            Member m = me(r);
            return m("realNameVerify", m.nameAccept, "hasBankAccount", !cardsOf(m).isEmpty(), "accountSum", accountSum(m));
        }
        case "walletxflow": {
            Member m = me(r);
            String type = r.get("type").equals("millet") ? "millet" : "rice", lock = r.get("lock"), month = r.get("start_time");
            List<Map<String, Object>> l = new ArrayList<>();
            if (lock.equals("lock") || r.get("expected").equals("1")) {  // expected income of the coupons held
                for (Coupon c : coupons)
                    if (c.uid == m.uid && "hold".equals(c.status) && type.equals("rice"))
                        l.add(m("id", c.id, "account_type", 103, "text", "分红券" + pk(product(c.product_id), "name") + "预计收益", "create_time", fmt(c.time),
                                "sign", 1, "number", "+" + pk(product(c.product_id), "income_rice"), "time", c.time));
            } else for (Flow f : flows)
                if (f.uid == m.uid && f.type.equals(type) && f.lock.equals(lock.equals("yes") ? "yes" : "not"))
                    l.add(m("id", f.id, "account_type", f.account_type, "text", f.text, "create_time", fmt(f.time), "sign", f.sign, "number", f.number, "time", f.time));
            if (month.matches("\\d{4}-\\d{1,2}.*")) {
                String[] ym = month.split("-");
                String want = String.format("%s-%02d", ym[0], Integer.parseInt(ym[1].replaceAll("\\D.*", "")));
                l.removeIf(x -> !((String) x.get("create_time")).startsWith(want));
            }
            Collections.reverse(l);
            return m("list", page(l, r.num("p", 1), 10), "paging", paging(pages(l.size(), 10)));
        }
        case "walletxwithdraw": {
            Member m = me(r);
            JsonObject w = sd.getAsJsonObject("withdraw");
            BigDecimal rate = new BigDecimal(w.get("charge_fee_rate").getAsString()), min = new BigDecimal(w.get("cash_min").getAsString()),
                    step = new BigDecimal(w.get("poundage").getAsString());
            if (!r.post)
                return m("account", money(m.rice), "charge_fee_rate", rate.toPlainString(), "is_use", w.get("is_use").getAsInt(), "cash_min", min.toPlainString(),
                        "poundage", step.toPlainString(), "account_list", map(cardsOf(m), c -> cardRow(c, m)));
            need("valid".equals(m.nameAccept), "请先完成实名认证");
            Card card = one(cardsOf(m), c -> c.id == r.num("bank_account_id", -1));
            need(card != null, "请选择提现银行卡");
            BigDecimal cash = dec(r.get("cash"));
            need(cash != null && cash.signum() > 0 && cash.stripTrailingZeros().scale() <= 0, "请输入正确的提现金额");
            need(w.get("is_use").getAsInt() != 1 || cash.compareTo(min) >= 0, "可提现金额最少为" + min.toPlainString() + "元");
            need(step.signum() == 0 || cash.remainder(step).signum() == 0, "提现金额须为" + step.toPlainString() + "的整数倍");
            BigDecimal fee = cash.multiply(rate).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
            need(m.rice.compareTo(cash.add(fee)) >= 0, "余额不足");
            // The withdrawal only debits the rice balance and writes the flow; no payout record is
            // kept and no bank transfer is made.
            add(m, "rice", false, cash.add(fee).negate(), "提现至" + card.branch_bank_name + "(" + card.account_number.substring(card.account_number.length() - 4) + ")，含手续费" + money(fee));
            return ok(r, "提现成功");
        }
        case "accountlist": {
            Member m = me(r);
            return m("account_list", map(cardsOf(m), c -> cardRow(c, m)));
        }
        case "addaccount": {
            Member m = me(r);
            need("valid".equals(m.nameAccept), "请先完成实名认证");
            need(r.get("realname").equals(m.real_name), "持卡人姓名须与实名认证一致");
            need(!r.get("branch_bank_name").isEmpty(), "请输入开户银行");
            String no = r.get("account_number").replace(" ", "");
            need(no.matches("\\d{12,19}"), "银行卡号格式错误");
            need(one(cardsOf(m), c -> c.account_number.equals(no)) == null, "该银行卡已绑定");
            Card c = new Card();
            c.id = ++seq; c.uid = m.uid; c.realname = m.real_name; c.branch_bank_name = r.get("branch_bank_name"); c.account_number = no; c.time = now();
            cards.add(c);
            return ok(r, "绑定成功");
        }
        case "delaccount": {
            Member m = me(r);
            payPwd(m, r);
            Set<String> ids = new HashSet<>(Arrays.asList(r.get("id").split("\\s*,\\s*")));
            need(cards.removeIf(c -> c.uid == m.uid && ids.contains(String.valueOf(c.id))), "请选择银行卡");
            return ok(r, "解绑成功");
        }

        // ------------------------------------------------ dividend coupons
        case "dividendcoupon": {
            Member m = me(r);
            List<Object> l = map(products, p -> m("id", p.id, "sold_quantity", p.sold_quantity, "issue_quantity", p.issue_quantity,
                    "batch_number", p.batch_number, "package", abs(p.pkg)));
            return m("account", m("millet", money(m.millet),
                    "unfinished_dividend_coupon", where(coupons, c -> c.uid == m.uid && (c.status.equals("hold") || c.status.equals("transfer"))).size(),
                    "dividend_coupon", where(coupons, c -> c.uid == m.uid && !c.status.equals("transferred")).size()), "list", l);
        }
        case "exchangepartiallist": {
            String st = r.get("status").equals("transferred") ? "transferred" : "transfer";
            List<Coupon> l = where(coupons, c -> c.status.equals(st));
            l.sort(Comparator.comparingLong(c -> -Math.max(c.ttime, c.time)));
            return m("transferList", map(page(l, r.num("p", 1), 10), c -> couponRow(c, st.equals("transfer"))),
                    "transferPaging", paging(pages(l.size(), 10)));
        }
        case "dividendcoupon_list": {
            Member m = me(r);
            String type = r.get("type");
            List<Object> l = map(where(coupons, c -> c.uid == m.uid && (type.isEmpty() || status(c).equals(type))), c -> couponRow(c, false));
            Collections.reverse(l);
            return m("list", page(l, r.num("p", 1), 10), "paging", paging(pages(l.size(), 10)));
        }
        case "buy": {
            Member m = me(r);
            payPwd(m, r);
            if (!r.get("product_id").isEmpty()) {
                Product p = product(r.num("product_id", -1));
                need(p != null, "分红券不存在");
                need(p.sold_quantity < p.issue_quantity, "本批分红券已售罄");
                BigDecimal price = new BigDecimal(pk(p, "millet_price"));
                need(m.millet.compareTo(price) >= 0, "小米余额不足");
                add(m, "millet", false, price.negate(), "购买" + pk(p, "name"));
                p.sold_quantity++;
                coupon(m.uid, p.id, "hold");
            } else {
                Coupon c = one(coupons, x -> x.id == r.num("order_id", -1) && x.status.equals("transfer"));
                need(c != null, "该分红券已不在交易中");
                need(c.uid != m.uid, "不能购买自己出售的分红券");
                BigDecimal price = new BigDecimal(c.price);
                need(m.rice.compareTo(price) >= 0, "大米余额不足");
                add(m, "rice", false, price.negate(), "购买分红券" + c.id);
                add(byUid(c.uid), "rice", false, price, "出售分红券" + c.id);
                c.status = "transferred"; c.buyer = m.uid; c.ttime = now();
                coupon(m.uid, c.product_id, "success").price = c.price;
            }
            return ok(r, "购买成功");
        }
        case "transfer": {
            Member m = me(r);
            Coupon c = one(coupons, x -> x.id == r.num("order_id", -1) && x.uid == m.uid);
            need(c != null, "分红券不存在");
            if (r.get("is_cancel").equals("1")) {
                need(c.status.equals("transfer"), "该分红券不在交易中");
                c.status = "hold"; c.price = null;
                r.msg = "已取消交易";
            } else {
                BigDecimal n = dec(r.get("rice_num"));
                need(c.status.equals("hold"), "该分红券当前不能交易");
                need(n != null && n.signum() > 0, "请输入正确的大米数量");
                c.status = "transfer"; c.price = money(n);
                r.msg = "已挂单出售";
            }
            return null;
        }

        // ------------------------------------------------ VIP packages
        case "vipindex": {
            JsonObject v = sd.getAsJsonObject("vip");
            int size = Math.max(1, r.num("pageSize", 20));
            return m("vip_adv_list", m("ap_id", 1, "adv_list", abs(v.get("adv"))), "vip_mid_img", m("ap_id", 2, "adv_list", abs(v.get("mid"))),
                    "page_data", m("total_count", pkgs.size(), "page_count", pages(pkgs.size(), size), "data", map(page(pkgs, r.num("currPage", 1), size), p -> m("id", p.id, "name", p.name, "cover", abs(p.cover), "price", p.price, "disabled", 0, "level_up", p.level_up, "views", p.views, "sort", p.id))));
        }
        case "vipgoods": {
            VipPkg p = one(pkgs, x -> x.id == r.num("id", -1));
            need(p != null, "礼包不存在");
            p.views++;
            return m("packageInfo", m("price", p.price), "data", map(p.goods, i -> {
                Goods g = goods(i.goods_id);
                return m("goods_id", i.goods_id, "package_id", p.id, "dividend", i.dividend, "is_recommend", i.is_recommend,
                        "goodsInfo", m("stock", i.stock, "goods_name", g.goods_name, "nameLabel", g.nameLabel, "priceUnit", "", "pic_cover_small", abs(g.pic)),
                        "skuInfo", m("price", i.price, "sku_name", i.sku_name, "quantity", 0, "sku_id", i.sku_id));
            }));
        }
        case "ordercreatesession": {
            Member m = me(r);
            VipPkg p = one(pkgs, x -> x.id == r.num("package_id", -1));
            need(p != null && r.get("tag").equals("package"), "礼包不存在");
            BigDecimal total = ZERO;
            StringBuilder lines = new StringBuilder();
            for (VipItem i : p.goods) {
                int q = r.num("vip[" + i.goods_id + "][quantity]", 0);
                need(q >= 0 && q <= i.stock, "商品最大数量" + i.stock);
                if (q == 0) continue;
                total = total.add(new BigDecimal(i.price).multiply(new BigDecimal(q)));
                lines.append(goods(i.goods_id).goods_name).append(' ').append(i.sku_name).append(" × ").append(q).append("<br>");
            }
            need(total.signum() > 0, "请选择套餐数量");
            need(total.remainder(new BigDecimal(p.price)).signum() == 0, "本区商品须按照" + p.price + "元的整数倍结算订单");
            for (VipItem i : p.goods) i.stock -= r.num("vip[" + i.goods_id + "][quantity]", 0);
            VipOrder o = new VipOrder();
            o.id = ++seq; o.uid = m.uid; o.pkg = p.id; o.time = now(); o.total = money(total); o.lines = lines.toString();
            orders.add(o);
            // The pay link leads to this server's bare page, which only lists the order; nothing
            // is charged.
            r.url = srv.url() + "wap/order/pay?order_id=" + o.id;
            return ok(r, "下单成功");
        }
        }
        return NONE;
    }

    boolean unlockable(Member m) { return m.millet_locked.signum() > 0 && !new SimpleDateFormat("yyyyMMdd").format(new Date()).equals(m.unlockDay); }

    int fans(Member m) { return where(members, x -> x.ref == m.uid).size(); }

    void setDefault(Member m, Addr a) { for (Addr x : addrs) if (x.uid == m.uid) x.is_default = x == a ? 1 : 0; }

    /** The bare H5 page of a wap/ path (the order page shows the order kept here). */
    synchronized String page(String path, Map<String, String> q) {
        String body = "<p>" + path + "</p>";
        VipOrder o = one(orders, x -> String.valueOf(x.id).equals(q.get("order_id")));
        if (path.equals("wap/order/pay") && o != null)
            body = "<p>订单号 " + o.id + "（" + fmt(o.time) + "）</p><p>" + o.lines + "</p><p>合计：¥" + o.total + "</p>";
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + path
                + "</title></head><body><h3>" + path + "</h3>" + body + "</body></html>";
    }
}
