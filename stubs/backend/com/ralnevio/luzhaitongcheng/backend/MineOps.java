// Stand-in for the app's backend (its real server can't be had): the personal centre — profile, message
// settings, counts, shipping addresses and the province/city/district list, collections and follows,
// shares, customer service, shop applications, feedback, reports, version and notifications.
package com.ralnevio.luzhaitongcheng.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MineOps extends Ops {

    MineOps(Backend b) {
        super(b);
    }

    /** An address (AddressBean's names). */
    Map<String, Object> addressRow(Map<String, Object> a) {
        Map<String, Object> m = pick(a, "province_id", "province", "city_id", "city", "district_id", "district",
                "contact", "mobile", "address", "zipcode", "default_flag");
        m.put("address_id", str(a.get("id")));
        m.put("userId", num(a.get("userid")));
        return m;
    }

    /** Names of a province, city and district id from the pcd table. */
    String[] pcdNames(String pid, String cid, String did) {
        String[] out = {"", "", ""};
        for (Map<String, Object> p : db.table("pcd")) {
            if (!str(p.get("id")).equals(pid)) continue;
            out[0] = str(p.get("provice"));
            for (Object c : p.get("cities") instanceof List ? (List<?>) p.get("cities") : new ArrayList<Object>()) {
                Map<?, ?> cm = (Map<?, ?>) c;
                if (!str(cm.get("id")).equals(cid)) continue;
                out[1] = str(cm.get("city"));
                for (Object d : cm.get("districts") instanceof List ? (List<?>) cm.get("districts") : new ArrayList<Object>()) {
                    Map<?, ?> dm = (Map<?, ?>) d;
                    if (str(dm.get("id")).equals(did)) {
                        out[2] = str(dm.get("district"));
                    }
                }
            }
        }
        return out;
    }

    List<Object> addresses(Map<String, Object> u) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> a : db.where("address", "userid", u.get("id"))) {
            Map<String, Object> m = addressRow(a);
            if ("1".equals(str(a.get("default_flag")))) {
                out.add(0, m);
            } else {
                out.add(m);
            }
        }
        return out;
    }

    private Map<String, Object> personal(Map<String, Object> u) {
        return map("nickname", nick(u), "headimage", str(u.get("headimage")), "sex", num(u.get("sex")),
                "birthday", str(u.get("birthday")), "isign", str(u.get("isign")), "province", str(u.get("province")),
                "province_id", str(u.get("province_id")), "city", str(u.get("city")), "city_id", str(u.get("city_id")),
                "forbid", num(u.get("forbid")), "medals", new ArrayList<Object>(),
                "addEmpiric", "0", "addJIfen", "0", "nnFlag", 0, "hiFlag", 0, "seFlag", 0, "bdFlag", 0, "ctFlag", 0, "isFlag", 0);
    }

    @Override
    void register() {
        op("personinfo", q -> personal(needUser(q)));
        op("personupdate", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> before = copy(u);
            for (String k : new String[]{"headimage", "nickname", "isign", "sex", "birthday", "province_id", "city_id"}) {
                if (q.has(k)) {
                    u.put(k, "headimage".equals(k) ? img(q.s(k)) : q.s(k));
                }
            }
            if (q.has("nickname") && q.s("nickname").trim().isEmpty()) {
                throw refuse("昵称不能为空");
            }
            String[] names = pcdNames(str(u.get("province_id")), str(u.get("city_id")), "");
            u.put("province", names[0]);
            u.put("city", names[1]);
            Map<String, Object> p = personal(u);
            // the first time each field is filled gives points (the app shows them)
            long add = 0;
            for (String k : new String[]{"headimage", "nickname", "isign", "birthday"}) {
                if (str(before.get(k)).isEmpty() && !str(u.get(k)).isEmpty()) {
                    add += 5;
                }
            }
            u.put("score", String.valueOf(num(u.get("score")) + add));
            p.put("addJIfen", String.valueOf(add));
            return p;
        });
        op("personsign", q -> {
            Map<String, Object> u = needUser(q);
            u.put("isign", q.s("isign"));
            return personal(u);
        });
        op("msgsetting", q -> {
            Map<String, Object> u = needUser(q);
            return map("li", num(u.get("li")), "re", num(u.getOrDefault("re", 1)), "jo", num(u.getOrDefault("jo", 1)),
                    "ac", num(u.getOrDefault("ac", 1)), "wt", num(u.get("wt")));
        });
        op("msgsettingupdate", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> s = q.obj("setting");
            if (s == null) {
                throw refuse("设置内容为空");
            }
            for (String k : new String[]{"li", "re", "jo", "ac", "wt"}) {
                if (s.containsKey(k)) {
                    u.put(k, num(s.get(k)));
                }
            }
            return "保存成功";
        });
        op("mycount", q -> {
            Map<String, Object> u = needUser(q);
            int[] orders = new int[6];
            Orders o = new Orders(b);
            for (int tab = 1; tab <= 5; tab++) {
                orders[tab] = o.userOrders(u, null, tab).size();
            }
            long cart = 0;
            for (Map<String, Object> c : db.where("cart", "userid", u.get("id"))) {
                cart += num(c.get("count"));
            }
            long coupons = 0;
            for (Map<String, Object> c : db.where("user_coupon", "userid", u.get("id"))) {
                coupons += MoneyOps.couponStatus(db, c) == 3 ? 1 : 0;
            }
            // the platform's experience range of the user's level (no upper end at the top level)
            Map<String, Object> level = db.get("user_level", u.get("level"));
            return map("order1", orders[1], "order2", orders[2], "order3", orders[3], "order4", orders[4], "order5", orders[5],
                    "cart", cart, "outorder", o.userOrders(u, "out", 0).size(), "oneyuan", db.where("one_term", "winner", u.get("id")).size(),
                    "coupon", coupons, "score", str(u.get("score")), "forbid", num(u.get("forbid")), "signed", num(u.get("signed")),
                    "sign_count", num(u.get("sign_count")), "lc", ForumOps.lc(u), "level_name", str(u.get("level_name")),
                    "medal_pic", str(u.get("medal_pic")), "level_pic", str(u.get("level_pic")), "empiric_max", level == null ? 0 : num(level.get("empiric_max")),
                    "empiric_min", level == null ? 0 : num(level.get("empiric_min")),
                    "mtitle", str(u.get("mtitle")), "balance", money2(dbl(u.get("money"))), "level_id", num(u.get("level")),
                    "empiric", num(u.get("empiric")));
        });

        // addresses
        op("pcdlist", q -> copyAll(db.table("pcd")));
        op("addresslist", q -> addresses(needUser(q)));
        op("addressedit", q -> {
            Map<String, Object> u = needUser(q);
            if (!q.has("consignee") || !q.has("mobile") || !q.has("address")) {
                throw refuse("请填写收货人、电话和详细地址");
            }
            Map<String, Object> a;
            if (q.i("type", 1) != 1 && q.has("address_id")) {
                a = db.get("address", q.s("address_id"));
                if (a == null || !str(a.get("userid")).equals(str(u.get("id")))) {
                    throw refuse("地址不存在");
                }
            } else {
                a = db.insert("address", map("userid", u.get("id"), "default_flag", "0"));
            }
            String[] names = pcdNames(q.s("province_id"), q.s("city_id"), q.s("district_id"));
            a.put("province_id", q.s("province_id"));
            a.put("city_id", q.s("city_id"));
            a.put("district_id", q.s("district_id"));
            a.put("province", names[0]);
            a.put("city", names[1]);
            a.put("district", names[2]);
            a.put("contact", q.s("consignee"));
            a.put("mobile", q.s("mobile"));
            a.put("address", q.s("address"));
            a.put("zipcode", q.s("postcode"));
            boolean first = db.where("address", "userid", u.get("id")).size() == 1;
            if ("1".equals(q.s("default_flag")) || first) {
                for (Map<String, Object> x : db.where("address", "userid", u.get("id"))) {
                    x.put("default_flag", "0");
                }
                a.put("default_flag", "1");
            }
            return addressRow(a);
        });
        op("addressdelete", q -> {
            Map<String, Object> u = needUser(q);
            int n = 0;
            for (Object id : q.list("ids")) {
                Map<String, Object> a = db.get("address", id);
                if (a != null && str(a.get("userid")).equals(str(u.get("id")))) {
                    db.delete("address", a.get("id"));
                    n++;
                }
            }
            if (n == 0) {
                throw refuse("地址不存在");
            }
            List<Map<String, Object>> left = db.where("address", "userid", u.get("id"));
            if (!left.isEmpty() && db.first("address", "userid", u.get("id"), "default_flag", "1") == null) {
                left.get(0).put("default_flag", "1");
            }
            return "删除成功";
        });
        op("addressdefault", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> a = db.get("address", q.s("address_id"));
            if (a == null || !str(a.get("userid")).equals(str(u.get("id")))) {
                throw refuse("地址不存在");
            }
            for (Map<String, Object> x : db.where("address", "userid", u.get("id"))) {
                x.put("default_flag", "0");
            }
            a.put("default_flag", "1");
            return "设置成功";
        });

        // collections (type 1 goods, 2 yellow pages, 3 news, 4 shops, 6 houses, 7 used) and follows
        op("collect", q -> {
            Map<String, Object> u = needUser(q);
            String type = q.s("type");
            if (!b.collectViews.containsKey(type) || b.collectViews.get(type).apply(q.s("id")) == null) {
                throw refuse("收藏的内容不存在");
            }
            if (collected(u, type, q.s("id"))) {
                throw fail("504", "已收藏");
            }
            db.insert("collect", map("userid", u.get("id"), "type", type, "itemid", q.s("id"), "time", now()));
            return "收藏成功";
        });
        op("collectdelete", q -> {
            Map<String, Object> u = needUser(q);
            if (db.deleteWhere("collect", "userid", u.get("id"), "type", q.s("type"), "itemid", q.s("id")) == 0) {
                throw refuse("未收藏");
            }
            return "已取消收藏";
        });
        op("collectlist", q -> {
            Map<String, Object> u = needUser(q);
            List<Object> rows = new ArrayList<Object>();
            java.util.function.Function<Object, Map<String, Object>> view = b.collectViews.get(q.s("type"));
            for (Map<String, Object> c : newestFirst(db.where("collect", "userid", u.get("id"), "type", q.s("type")), "id")) {
                Map<String, Object> row = view == null ? null : view.apply(c.get("itemid"));
                if (row != null) {
                    rows.add(row);
                }
            }
            return Req.page(rows, q.i("page", 0), 0, 10);
        });
        op("focusflag", q -> {
            Map<String, Object> u = user(q);
            return map("flag", collected(u, q.s("type"), q.s("id")) ? 1 : 0);
        });
        op("share", q -> {
            Map<String, Object> u = user(q);
            db.insert("share_log", map("userid", u == null ? "" : u.get("id"), "type", q.s("type"), "itemid", q.s("id"), "time", now()));
            return map("add_jifen", 0, "add_empiric", 0);
        });

        op("kefulist", q -> {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> k : db.where("kefu", "shopid", q.has("shopid") ? q.s("shopid") : "0")) {
                Map<String, Object> u = db.get("user", k.get("userid"));
                if (u != null) {
                    out.add(map("userid", str(u.get("id")), "sex", num(u.get("sex")), "tel", str(u.get("mobile")),
                            "headimg", str(u.get("headimage")), "hxuname", str(u.get("hxuname")), "nickname", nick(u)));
                }
            }
            return out;
        });
        op("shopapply", q -> {
            if (!q.has("name") || !q.has("mobile")) {
                throw refuse("请填写店铺名称和联系电话");
            }
            Map<String, Object> u = user(q);
            db.insert("shop_apply", map("userid", u == null ? "" : u.get("id"), "name", q.s("name"), "address", q.s("address"),
                    "mobile", q.s("mobile"), "introduce", q.s("introduce"), "type", q.s("type"), "time", now(), "status", 0));
            return "申请已提交,请等待审核";
        });
        op("feedback", q -> {
            if (!q.has("content")) {
                throw refuse("请输入反馈内容");
            }
            db.insert("feedback", map("userid", q.s("userid"), "content", q.s("content"), "time", now()));
            return "感谢您的反馈";
        });
        op("report", q -> {
            if (!q.has("content") && !q.has("type")) {
                throw refuse("请选择举报原因");
            }
            db.insert("report", map("sourcetype", q.s("sourcetype"), "content", q.s("content"), "mobile", q.s("mobile"),
                    "type", q.s("type"), "itemid", q.s("id"), "time", now()));
            return "举报已提交";
        });
        op("checkversion", q -> {
            Map<String, Object> v = db.first("version");
            Map<String, Object> m = v == null ? map("version", q.s("version"), "description", "", "size", 0, "force", 0) : copy(v);
            m.remove("id");
            if (v == null || compareVersions(str(v.get("version")), q.s("version")) <= 0) {
                // nothing newer than what the app runs: no download
                m.put("downloadurl", "");
                m.put("downloadpage", "");
            } else if (str(m.get("downloadurl")).isEmpty()) {
                // a newer version is downloaded from this server
                m.put("downloadurl", b.baseUrl + "download/app-" + str(v.get("version")) + ".apk");
            }
            return m;
        });
        op("notifylist", q -> {
            Map<String, Object> u = user(q);
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> n : newestFirst(db.table("notify"), "id")) {
                if (n.get("userid") != null && (u == null || !str(n.get("userid")).equals(str(u.get("id"))))) continue;
                Map<String, Object> m = pick(n, "title", "image", "mapping", "url", "url_type");
                m.put("id", str(n.get("id")));
                m.put("message", str(n.get("content")));
                m.put("send_time", num(n.get("send_time")));
                m.put("userid", str(n.get("userid")));
                int group = GROUPS.indexOf(str(n.get("type")));
                m.put("msg_group", (int) num(n.getOrDefault("msg_group", group < 0 ? 1 : group)));
                m.put("image", img(n.get("image")));
                out.add(m);
            }
            return out;
        });
        op("notifylife", q -> notifications(q, "life"));
        op("notifygame", q -> map("game", copyAll(db.table("game")), "gameurl", b.baseUrl + "game", "notify", notifications(q, "game")));
    }

    /** A notice's kind (its type) names the app's message group: PushType 0-11 in this order; any other is a system notice. */
    private static final List<String> GROUPS = java.util.Arrays.asList("palm", "system", "coupon", "redpacket", "weather", "order",
            "game", "life", "job", "recruit", "examine", "talk");

    /** Compares dotted version names numerically ("1.10" > "1.9"). */
    static int compareVersions(String a, String c) {
        String[] x = a.split("\\."), y = c.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            long p = k < x.length ? Req.toLong(x[k].replaceAll("\\D", ""), 0) : 0;
            long r = k < y.length ? Req.toLong(y[k].replaceAll("\\D", ""), 0) : 0;
            if (p != r) {
                return Long.compare(p, r);
            }
        }
        return 0;
    }

    private List<Object> notifications(Req q, String type) {
        List<Object> ids = q.list("ids");
        List<Object> out = new ArrayList<Object>();
        Map<String, Object> u = user(q);
        for (Map<String, Object> n : newestFirst(db.where("notify", "type", type), "id")) {
            if (n.get("userid") != null && (u == null || !str(n.get("userid")).equals(str(u.get("id"))))) continue;
            if (ids.isEmpty() || ids.contains(str(n.get("id"))) || ids.contains(num(n.get("id")))) {
                Map<String, Object> m = pick(n, "title", "mapping");
                m.put("image", img(n.get("image")));
                m.put("msgid", str(n.get("id")));
                out.add(m);
            }
        }
        return out;
    }
}
