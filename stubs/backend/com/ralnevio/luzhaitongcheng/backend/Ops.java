// Stand-in for the app's backend (its real server can't be had): the base of each module of server
// methods, with the helpers they share (users, rows, times, money).
package com.ralnevio.luzhaitongcheng.backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

abstract class Ops {
    final Backend b;
    final Db db;

    Ops(Backend b) {
        this.b = b;
        this.db = b.db;
    }

    /** Every module of the stand-in. */
    static List<Ops> modules(Backend b) {
        return Arrays.<Ops>asList(
                new AccountOps(b),
                new MineOps(b),
                new HomeOps(b),
                new Orders(b),
                new ShopOps(b),
                new ForumOps(b),
                new LifeOps(b),
                new LocalOps(b),
                new RecruitOps(b),
                new DeliveryOps(b),
                new TakeAwayOps(b),
                new MoneyOps(b),
                new PromoOps(b),
                new OptOps(b),
                new GardenOps(b));
    }

    abstract void register();

    void op(String name, Backend.Op o) {
        b.ops.put(name, o);
    }

    // ---- replies ----------------------------------------------------------------------------

    static Backend.Fail fail(String code, String text) {
        return new Backend.Fail(code, text);
    }

    /** The usual refusal: info 501 with a text. */
    static Backend.Fail refuse(String text) {
        return new Backend.Fail("501", text);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            m.put(String.valueOf(kv[k]), kv[k + 1]);
        }
        return m;
    }

    static List<Object> list(Object... items) {
        return new ArrayList<Object>(Arrays.asList(items));
    }

    /** A copy of the row with only the given keys (missing ones left out). */
    static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        if (row == null) {
            return m;
        }
        for (String k : keys) {
            if (row.containsKey(k)) {
                m.put(k, row.get(k));
            }
        }
        return m;
    }

    /** A field that holds a list of rows (e.g. a product's "attrs"); empty when it holds none. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> listOf(Object o) {
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<Map<String, Object>>();
    }

    /** The rows of a list built as objects (e.g. for Req.page). */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> asMaps(List<Object> l) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Object o : l) {
            out.add((Map<String, Object>) o);
        }
        return out;
    }

    static Map<String, Object> copy(Map<String, Object> row) {
        return row == null ? null : new LinkedHashMap<String, Object>(row);
    }

    static List<Map<String, Object>> copyAll(Collection<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : rows) {
            out.add(copy(r));
        }
        return out;
    }

    /** Sorts rows newest first by a numeric field (default: id). */
    static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows, final String field) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>(rows);
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> c) {
                return Long.compare(Req.toLong(c.get(field), 0), Req.toLong(a.get(field), 0));
            }
        });
        return out;
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static long num(Object o) {
        return Req.toLong(o, 0);
    }

    static double dbl(Object o) {
        return Req.toDouble(o, 0);
    }

    /** Money rounded to cents. */
    static double money(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** Money as text with two decimals. */
    static String money2(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** An image path as the app sends it (relative to the upload server) made absolute on this server. */
    String img(Object url) {
        String u = str(url);
        if (u.isEmpty() || u.startsWith("http://") || u.startsWith("https://")) {
            return u;
        }
        return b.baseUrl + (u.startsWith("/") ? u.substring(1) : u);
    }

    /** A row's list of image paths made absolute (empty when the field holds no list). */
    List<Object> imgs(Object list) {
        List<Object> out = new ArrayList<Object>();
        for (Object o : list instanceof List ? (List<?>) list : new ArrayList<Object>()) {
            out.add(img(o));
        }
        return out;
    }

    /** Image urls of an "images" parameter: a JSON array of strings or of {url, thumb_url, w, h}. */
    List<Object> images(Req q, String name) {
        List<Object> out = new ArrayList<Object>();
        for (Object o : q.list(name)) {
            if (o instanceof Map) {
                Map<?, ?> m = (Map<?, ?>) o;
                Object u = m.get("url") != null ? m.get("url") : m.get("pic");
                out.add(img(u));
            } else if (o != null) {
                out.add(img(o));
            }
        }
        return out;
    }

    /** The entry of a list that an index (as the forms send it) names; other values stay as they are. */
    static Object listText(List<String> list, Object index) {
        String v = str(index);
        return v.matches("\\d+") && Integer.parseInt(v) < list.size() ? list.get(Integer.parseInt(v)) : index;
    }

    static boolean contains(Object field, String word) {
        return word == null || word.isEmpty() || str(field).contains(word);
    }

    // ---- time -------------------------------------------------------------------------------

    static long unix() {
        return System.currentTimeMillis() / 1000;
    }

    /** Times are written as the server's wall time, GMT+8, which is how the app reads them. */
    static String now() {
        return date(unix(), "yyyy-MM-dd HH:mm:ss");
    }

    /** A random code of DIGITS digits, as a pickup or a prize is verified by. */
    static String verifyCode(int digits) {
        return String.format("%0" + digits + "d", (long) (Math.random() * Math.pow(10, digits)));
    }

    /** Minutes of the day of a wall time "HH:mm" ("24:00" is 1440); 0 when it is none. */
    static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        if (p.length < 2) {
            return 0;
        }
        return (int) (Req.toLong(p[0], 0) * 60 + Req.toLong(p[1], 0));
    }

    /** A stored unix time as the app's date-time text. */
    static String time(Object unixSeconds) {
        return date(num(unixSeconds), "yyyy-MM-dd HH:mm:ss");
    }

    static String date(long unixSeconds, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(java.util.TimeZone.getTimeZone("GMT+08:00"));
        return f.format(new Date(unixSeconds * 1000));
    }

    // ---- users ------------------------------------------------------------------------------

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x & 0xff));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user a request names by one of the usual id parameters, or null. */
    Map<String, Object> user(Req q, String... names) {
        String[] keys = names.length > 0 ? names : new String[]{"userid", "userId", "user_id", "uid", "memberid", "member_id"};
        boolean named = false;
        for (String k : keys) {
            if (q.has(k) && !"0".equals(q.params.get(k))) {
                named = true;
                Map<String, Object> u = db.get("user", q.params.get(k));
                if (u != null) {
                    return u;
                }
            }
        }
        // a request that names no user is the session's user
        return named || q.sessionUser == null ? null : db.get("user", q.sessionUser);
    }

    /** The user a request names; refused (not signed in) when there is none. */
    Map<String, Object> needUser(Req q, String... names) throws Backend.Fail {
        Map<String, Object> u = user(q, names);
        if (u == null) {
            throw refuse("请先登录");
        }
        return u;
    }

    /** Name and picture of a user for rows that show who wrote something. */
    Map<String, Object> author(Object userId) {
        Map<String, Object> u = db.get("user", userId);
        if (u == null) {
            return map("userid", str(userId), "nickname", "", "headimage", "");
        }
        return map("userid", str(u.get("id")), "nickname", str(u.get("nickname")), "headimage", str(u.get("headimage")));
    }

    /** Whether the viewer has collected this item (collect rows: userid, type, itemid); false for no viewer. */
    boolean collected(Map<String, Object> viewer, Object type, Object itemId) {
        return viewer != null && db.first("collect", "userid", viewer.get("id"), "type", type, "itemid", itemId) != null;
    }

    /** How many users have collected this item. */
    int collectCount(Object type, Object itemId) {
        return db.where("collect", "type", type, "itemid", itemId).size();
    }

    /**
     * What finishing an order gives its user, credited here (the reward fields of the status answers): points at
     * the platform's rate per unit of money paid (the rate sysinfo sends as about.bmoney), none for cash on
     * delivery or points, and as much experience; no first-order money or coupons (an errand adds its own: DeliveryOps).
     */
    Map<String, Object> finishRewards(Map<String, Object> order) {
        Map<String, Object> u = db.get("user", order.get("userid"));
        Map<String, Object> cfg = db.first("config");
        long points = u == null || cfg == null || "cash".equals(str(order.get("pay_way"))) || "jifen".equals(str(order.get("pay_way"))) ? 0
                : (long) Math.floor(dbl(order.get("actual_fee")) * dbl(cfg.get("register_money")));
        if (u != null) {
            u.put("score", String.valueOf(num(u.get("score")) + points));
            u.put("empiric", num(u.get("empiric")) + points);
        }
        return map("add_jifen", points, "add_empiric", points, "add_money", 0, "coupon_count", 0, "coupon_money", "0");
    }

    /** A review's answer: the review's id, and the points (and as much experience) the platform sets for a review, credited to U. */
    Map<String, Object> reviewRewards(Map<String, Object> u, Map<String, Object> review) {
        long add = num(db.first("config").get("comment_jifen"));
        u.put("score", String.valueOf(num(u.get("score")) + add));
        u.put("empiric", num(u.get("empiric")) + add);
        return map("id", str(review.get("id")), "add_jifen", add, "add_empiric", add);
    }

    /** The reward fields of a status answer that gives nothing, followed by the given key/value pairs. */
    static Map<String, Object> noRewards(Object... more) {
        Map<String, Object> m = map("add_empiric", 0, "add_jifen", 0, "add_money", 0, "coupon_count", 0, "coupon_money", "0");
        m.putAll(map(more));
        return m;
    }

    static String nick(Map<String, Object> u) {
        return u == null ? "" : str(u.get("nickname"));
    }
}
