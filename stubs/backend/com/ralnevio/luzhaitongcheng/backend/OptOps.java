// Stand-in for the app's backend (its real server can't be had): the featured mall ("optimization") —
// its index, time-limited sales, spell-group buying (a group of gi buyers forms when that many have paid),
// categories, search, product details, its cart and orders (same arithmetic as the shop's orders).
package com.ralnevio.luzhaitongcheng.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OptOps extends Ops {

    OptOps(Backend b) {
        super(b);
    }

    private ShopOps shop() {
        return new ShopOps(b);
    }

    private List<Map<String, Object>> mall(java.util.function.Predicate<Map<String, Object>> keep) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : db.table("product")) {
            if (num(p.get("global")) == 1 && num(p.get("off")) != 1 && keep.test(p)) out.add(p);
        }
        return out;
    }

    /** A mall product in lists (OptimizationProdListBean's names). */
    Map<String, Object> row(Map<String, Object> p) {
        ShopOps s = shop();
        double price = s.unitPrice(p, null);
        // perid names the spell group a list opens (the app opens any other perid than "0" as a group buy)
        return map("id", str(p.get("id")), "pid", str(p.get("id")), "perid", num(p.get("group_buy")) == 1 ? str(p.get("id")) : "0", "name", p.get("name"),
                "image", img(p.get("image")), "middle_image", img(p.get("image")), "price", dbl(p.get("price")),
                "discount_price", price, "oacid", 0, "group_buy", num(p.get("group_buy")), "time_buy", s.timeOn(p) ? 1 : 0,
                "new_buy", num(p.get("new_buy")), "panic_buy", s.panicOn(p) ? 1 : 0, "type_id", num(p.get("type_id")),
                "typeid", num(p.get("group_buy")) == 1 ? 1 : s.timeOn(p) ? 2 : 0, "recommend", num(p.get("recommended")),
                "sale_count", s.saleCount(p.get("id")), "gi", (int) num(p.getOrDefault("gi", 2)),
                // the per-user cap: the app reads a negative max_num as none
                "max_num", num(p.getOrDefault("panic_buy_max", 0)) > 0 ? (int) num(p.get("panic_buy_max")) : -1,
                "time", num(p.get("time_from")), "endtime", num(p.get("time_end")), "tags", new ArrayList<Object>());
    }

    private List<Object> rows(List<Map<String, Object>> ps, int page) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> p : Req.page(ps, page, 0, 10)) out.add(row(p));
        return out;
    }

    private List<Object> types(Object parent) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> t : db.where("prod_type", "parent", parent)) {
            out.add(map("id", num(t.get("id")), "title", t.get("title"), "pic", img(t.get("pic")), "color", str(t.get("color"))));
        }
        return out;
    }

    /** Members of the spell group (period) an order belongs to, counting paid orders only. */
    private List<Map<String, Object>> group(Object period) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : db.where("order", "kind", "pin", "pin_period", period)) {
            if (Boolean.TRUE.equals(o.get("paid"))) out.add(o);
        }
        return out;
    }

    private Map<String, Object> optOrder(Req q, boolean pin) throws Backend.Fail {
        Map<String, Object> u = needUser(q);
        Map<String, Object> p = db.get("product", q.s("prodid"));
        if (p == null || num(p.get("global")) != 1) {
            throw refuse("商品不存在");
        }
        Map<String, Object> attr = shop().attrOf(p, q.obj("attrs"));
        List<Object[]> items = new ArrayList<Object[]>();
        items.add(new Object[]{p, (long) q.i("count", 1), attr});
        Map<String, Object> o = shop().order(q, u, db.get("shop", p.get("shopid")), items, pin ? "pin" : "gl");
        o.put("ordertype", 3);
        if (pin) {
            // join an open group of this product, or start one
            String period = null;
            for (Map<String, Object> x : db.where("order", "kind", "pin", "prodid", p.get("id"))) {
                if (num(x.get("pin_status")) == 0 && group(x.get("pin_period")).size() < num(p.getOrDefault("gi", 2)) && !str(x.get("userid")).equals(str(u.get("id")))) {
                    period = str(x.get("pin_period"));
                }
            }
            o.put("pin_period", period == null ? str(o.get("id")) : period);
            o.put("pin_status", 0);
            o.put("prodid", str(p.get("id")));
            o.put("gi", num(p.getOrDefault("gi", 2)));
        }
        return shop().orderAnswer(o);
    }

    @Override
    void register() {
        b.hooks.put("pin", o -> {
            List<Map<String, Object>> members = group(o.get("pin_period"));
            if (members.size() >= num(o.getOrDefault("gi", 2))) {
                for (Map<String, Object> m : members) m.put("pin_status", 1);
            }
        });
        op("optindex", q -> {
            Map<String, Object> u = user(q);
            // three sessions two hours apart from this hour on, each with the time-limited products on sale then
            List<Object> panic = new ArrayList<Object>();
            long hour = unix() / 3600 * 3600;
            for (int k = 0; k < 3; k++) {
                long t = hour + k * 2 * 3600;
                panic.add(map("o", t <= unix() ? 1 : 0, "t", t, "l",
                        rows(mall(p -> num(p.get("time_buy")) == 1 && num(p.get("time_from")) <= t && t < num(p.get("time_end"))), 0)));
            }
            Map<String, Object> m = map("cart", u == null ? 0 : shop().cartCount(u), "keyword", "", "panic", panic,
                    "group", rows(mall(p -> num(p.get("group_buy")) == 1), 0), "fix_ad", copyAll(db.where("ad", "place", "opt_fix")),
                    "top_ad", copyAll(db.where("ad", "place", "opt")), "prod", rows(mall(p -> true), q.i("page", 0)),
                    "share_url", b.baseUrl + "opt", "share_txt", "优选商城");
            m.put("types", q.i("typefetch", 1) == 1 ? types(0) : new ArrayList<Object>());
            return m;
        });
        op("opttimelimit", q -> {
            List<Object> times = new ArrayList<Object>();
            for (Map<String, Object> p : mall(shop()::timeOn)) {
                Map<String, Object> t = map("time", num(p.get("time_from")), "endtime", num(p.get("time_end")), "open", 1);
                if (!times.contains(t)) times.add(t);
            }
            return map("prodlist", rows(mall(shop()::timeOn), q.i("page", 0)), "ad", copyAll(db.where("ad", "place", "opt")), "times", times,
                    "share_url", b.baseUrl + "opt/time", "share_txt", "限时购");
        });
        op("optgroupindex", q -> {
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> p : Req.page(mall(p -> num(p.get("group_buy")) == 1), q.i("page", 0), 0, 10)) {
                Map<String, Object> r = row(p);
                rows.add(map("id", r.get("id"), "pid", r.get("pid"), "perid", r.get("perid"), "name", r.get("name"), "image", r.get("image"),
                        "price", r.get("price"), "discount_price", r.get("discount_price"), "sale_count", r.get("sale_count"), "gi", r.get("gi"),
                        "time", String.valueOf(num(p.get("time_from"))), "endtime", String.valueOf(num(p.get("time_end")))));
            }
            return map("share_url", b.baseUrl + "opt/group", "share_txt", "拼团", "rule_url", b.baseUrl + "opt/group/rule",
                    "ad", copyAll(db.where("ad", "place", "opt")), "prodlist", rows);
        });
        op("optsearch", q -> rows(mall(p -> contains(p.get("name"), q.s("keyword"))), q.i("page", 0)));
        op("optprodlist", q -> {
            int ptype = q.i("ptype", 0), stype = q.i("stype", 0);
            List<Map<String, Object>> ps = mall(p -> {
                Map<String, Object> t = db.get("prod_type", p.get("type_id"));
                long parent = t == null ? 0 : num(t.get("parent"));
                return (stype == 0 || num(p.get("type_id")) == stype) && (ptype == 0 || parent == ptype || num(p.get("type_id")) == ptype);
            });
            Map<String, Object> m = map("ad", copyAll(db.where("ad", "place", "opt")), "prodlist", rows(ps, q.i("page", 0)));
            m.put("ptype", q.i("ptypefetch", 0) == 1 ? types(0) : new ArrayList<Object>());
            m.put("type", q.i("typefetch", 0) == 1 ? types(ptype) : new ArrayList<Object>());
            return m;
        });
        op("optproddetail", q -> {
            Map<String, Object> p = db.get("product", q.s("id"));
            if (p == null || num(p.get("global")) != 1) {
                throw refuse("商品不存在");
            }
            Map<String, Object> d = new LinkedHashMap<String, Object>(shop().detail(p, user(q)));
            Map<String, Object> r = row(p);
            d.put("id", str(p.get("id")));
            d.put("pid", str(p.get("id")));
            d.put("perid", str(p.get("id")));
            // the detail screens' modes: 0 general, 1 spell group, 2 time-limited (its stock is gi - sale_count)
            int mode = (Integer) r.get("typeid");
            d.put("typeid", mode);
            d.put("gi", mode == 2 ? num(p.get("onhand")) + shop().saleCount(p.get("id")) : r.get("gi"));
            d.put("max_num", r.get("max_num"));
            d.put("discount_price", money2(dbl(r.get("discount_price"))));
            d.put("time", num(p.get("time_from")) > 0 ? time(p.get("time_from")) : "");
            long end = num(p.get(mode == 1 ? "group_end" : "time_end"));
            d.put("endtime", end > 0 ? time(end) : "0");
            d.put("oacid", 0);
            d.put("expid", "");
            d.put("freight", (int) dbl(db.get("shop", p.get("shopid")) == null ? 0 : db.get("shop", p.get("shopid")).get("shipping_fee")));
            d.put("tags", new ArrayList<Object>());
            d.put("deliverad", "");
            return d;
        });
        op("optcartadd", q -> {
            Req r = new Req(new LinkedHashMap<String, String>(q.params), q.files);
            r.sessionUser = q.sessionUser;
            r.params.put("prodid", q.s("pid"));
            return b.ops.get("cartadd").run(r);
        });
        op("optaddorder", q -> optOrder(q, false));
        op("optgroupaddorder", q -> {
            Req r = new Req(new LinkedHashMap<String, String>(q.params), q.files);
            r.sessionUser = q.sessionUser;
            if (!r.params.containsKey("prodid")) r.params.put("prodid", q.s("perid"));
            return optOrder(r, true);
        });
        op("optcartorder", q -> {
            @SuppressWarnings("unchecked")
            List<Object> out = (List<Object>) b.ops.get("cartorder").run(q);
            for (Object o : out) {
                Map<String, Object> order = new Orders(b).find(str(((Map<?, ?>) o).get("orderid")));
                if (order != null) {
                    order.put("kind", "gl");
                    order.put("ordertype", 3);
                }
            }
            // the mall's cart makes one order, and the app reads one order back
            return out.get(0);
        });
        op("optfreight", q -> {
            double fee = 0;
            for (Object g : q.list("goods")) {
                Map<String, Object> p = g instanceof Map ? db.get("product", ((Map<?, ?>) g).get("id")) : db.get("product", g);
                Map<String, Object> s = p == null ? null : db.get("shop", p.get("shopid"));
                if (s != null) fee = Math.max(fee, dbl(s.get("shipping_fee")));
            }
            return map("freight", money(fee));
        });
        op("optorderdetail", q -> new Orders(b).detail(new Orders(b).own(q, "orderid")));
        op("optgrouporderdetail", q -> {
            Map<String, Object> o = new Orders(b).own(q, "orderid");
            Map<String, Object> d = new Orders(b).detail(o);
            d.put("pin_status", num(o.get("pin_status")));
            // the end of the good's spell-group sale, as the detail parses it
            Map<String, Object> p = db.get("product", o.get("prodid"));
            long end = p == null ? 0 : num(p.get("group_end"));
            d.put("pin_end", end > 0 ? date(end, "yyyy-MM-dd HH:mm:ss") : "");
            return d;
        });
        for (String name : new String[]{"optupgradeorders", "optgroupupgradeorders"}) {
            // the app reports what its payment screen saw; the order's state is only answered
            op(name, q -> {
                Map<String, Object> o = new Orders(b).own(q, "orderid");
                return map("order_status", num(o.get("order_status")), "orderid", str(o.get("id")));
            });
        }
    }
}
