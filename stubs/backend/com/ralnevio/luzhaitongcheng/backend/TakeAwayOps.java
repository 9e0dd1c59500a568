// Stand-in for the app's backend (its real server can't be had): takeaway — shops and their menus, offers,
// delivery-fee bands and coupons, product details, delivery addresses, invoices, orders (goods at the current
// price + box fees + the delivery fee of the planned time's band, less the shop's full reduction and the
// coupon), their payment (wallet only; outside payments stay unpaid), state changes, comments and the hot
// search words.
package com.ralnevio.luzhaitongcheng.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each operation bound in register() reads a request, looks rows up through db and answers with
 * maps keyed by the app's field names, built mostly by shopView, prodView and orderView. Sales
 * counts, scores, offers in force and the coupon header are worked out again on every view, and
 * counting one product's sales scans every takeaway order. Placing an order splits a dish that has
 * a discount price and no chosen specs into a discounted line, capped by its per-order limit and
 * its discount stock, and a list-price line. When any dish was discounted, the full reduction is
 * dropped, and the coupon is taken off whatever remains. orderView picks a rider only on demand:
 * the first view of a sent or finished delivery order stores the runner nearest the shop as
 * senderid, so later views show that same rider. Several response fields are constants in this
 * stub, such as the al_ payment fields, perkmtime, prepare_time and nextday_flag.
 */
final class TakeAwayOps extends Ops {

    TakeAwayOps(Backend b) {
        super(b);
    }

    private static List<Object> none() {
        return new ArrayList<Object>();
    }

    private List<Map<String, Object>> outShops() {
        return db.where("shop", "takeaway", 1);
    }

    private double price(Map<String, Object> p) {
        return dbl(p.get("discount_price")) > 0 ? dbl(p.get("discount_price")) : dbl(p.get("price"));
    }

    private long sold(Object prodId) {
        long n = 0;
        for (Map<String, Object> o : db.where("order", "kind", "out")) {
            if (!Boolean.TRUE.equals(o.get("paid")) && num(o.get("order_status")) != Orders.CASH) continue;
            for (Map<String, Object> l : Orders.lines(o)) {
                if (str(l.get("goods_id")).equals(str(prodId))) n += num(l.get("goods_number"));
            }
        }
        return n;
    }

    /** The goods a shop has sold (paid or cash orders). */
    private long sales(Map<String, Object> s) {
        long n = 0;
        for (Map<String, Object> p : db.where("out_prod", "shopid", s.get("id"))) n += sold(p.get("id"));
        return n;
    }

    /** A shop's score of one kind on the app's 10-point scale: the mean of its reviews, else its seed score (out of 5). */
    private double score(Map<String, Object> s, String kind) {
        List<Map<String, Object>> cs = db.where("out_comment", "shopid", s.get("id"));
        return cs.isEmpty() ? dbl(s.getOrDefault("score", 5)) * 2 : money(ShopOps.mean(cs, kind, 0));
    }

    /** The shop's offers in force (seed table out_market), as the menus and the check-out read them (market_all). */
    private List<Object> offers(Object shopId) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> m : db.where("out_market", "shopid", shopId)) {
            if (unix() < num(m.get("from")) || unix() > num(m.get("to"))) continue;
            out.add(map("type", (int) num(m.get("type")), "title", str(m.get("title")), "reduction", listOf(m.get("reduction")),
                    "newguest", dbl(m.get("newguest")), "shippingfee", dbl(m.get("shippingfee")),
                    "times", map("start", str(m.get("from")), "end", str(m.get("to")))));
        }
        return out;
    }

    /** The full reduction an order of this amount (goods with their box fees) gets: the highest tier it reaches. */
    private double reduction(Object shopId, double amount) {
        double cut = 0;
        for (Object o : offers(shopId)) {
            Map<?, ?> m = (Map<?, ?>) o;
            if (num(m.get("type")) != 0) continue;
            for (Map<String, Object> t : listOf(m.get("reduction"))) {
                if (amount >= dbl(t.get("full"))) cut = dbl(t.get("cut"));
            }
        }
        return cut;
    }

    /**
     * The delivery fee of an order planned for "HH:mm" (now when none): the fee of the shop's time band holding it
     * (seed table out_sendfee), else its flat fee, and the per-km fee of that band beyond its shipping scope.
     */
    private double sendFee(Map<String, Object> s, String hhmm, double km) {
        int at = minutes(hhmm.contains(":") ? hhmm : date(unix(), "HH:mm")) % 1440;
        double fee = dbl(s.get("shipping_fee")), per = dbl(s.get("perkmfee"));
        for (Map<String, Object> f : db.where("out_sendfee", "shopid", s.get("id"))) {
            if (at >= minutes(str(f.get("from"))) && at < minutes(str(f.get("to")))) {
                fee = dbl(f.get("fee"));
                per = dbl(f.get("per"));
                break;
            }
        }
        return money(fee + per * Math.max(0, km - dbl(s.getOrDefault("maxkm", 10))));
    }

    /**
     * The shop's money coupons still to be had (in force, some left), as the menu's coupon header reads them; null when none.
     * Its packet's lines show a coupon's money, so a discount coupon (type 1) has no place in it.
     */
    private Map<String, Object> coupons(Map<String, Object> s, Map<String, Object> viewer) {
        List<Map<String, Object>> cs = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : db.where("coupon", "shopid", s.get("id"))) {
            if (num(c.get("type")) != 1 && unix() >= num(c.get("from")) && unix() <= num(c.get("to")) && db.where("user_coupon", "couponid", c.get("id")).size() < num(c.get("num"))) {
                cs.add(c);
            }
        }
        if (cs.isEmpty()) {
            return null;
        }
        StringBuilder ids = new StringBuilder();
        double sum = 0;
        boolean all = viewer != null;
        for (Map<String, Object> c : cs) {
            ids.append(ids.length() > 0 ? "," : "").append(str(c.get("id")));
            sum += dbl(c.get("money"));
            all &= db.first("user_coupon", "userid", viewer == null ? null : viewer.get("id"), "couponid", c.get("id")) != null;
        }
        return map("mid", str(s.get("id")), "count", cs.size(), "couponids", ids.toString(), "isGet", all ? 1 : 0,
                "name", cs.size() == 1 ? str(cs.get(0).get("coupon_name")) : str(s.get("name")) + "优惠券", "money", money(sum), "is_over", 0);
    }

    /** A takeaway shop (TakeAwayOutShopBean's names). */
    Map<String, Object> shopView(Map<String, Object> s, Map<String, Object> viewer) {
        ShopOps shops = new ShopOps(b);
        long sales = sales(s);
        Map<String, Object> coupons = coupons(s, viewer);
        Map<String, Object> m = map("id", (int) num(s.get("id")), "name", s.get("name"), "telephone", str(s.get("phone")),
                "picture", img(s.get("picture")), "address", str(s.get("address")), "headimage", img(s.get("picture")),
                "imgs", imgs(s.get("images")), "sanitarypics", none(), "certpicture", "", "rest_from", str(s.get("rest_from")),
                "rest_to", str(s.get("rest_to")), "from_time", str(s.get("from_time")), "to_time", str(s.get("to_time")),
                "clerk_cnt", db.where("kefu", "shopid", str(s.get("id"))).size(),
                "collect_count", collectCount("4", s.get("id")),
                "collect_flag", collected(viewer, "4", s.get("id")) ? 1 : 0,
                "created", str(s.get("created")).length() == 10 ? s.get("created") + " 00:00:00" : str(s.get("created")), "isClose", shops.closed(s) ? 1 : 0, "least_money", dbl(s.get("least_money")),
                "invoice", num(s.get("invoice")), "coupon", coupons == null ? 0 : num(coupons.get("count")), "order_url", "", "avg_transit_time", str(s.getOrDefault("transit_time", "30")),
                "score", money((score(s, "quality") + score(s, "send")) / 2), "quality_score", score(s, "quality"), "transit_score", score(s, "send"),
                "maxkm", dbl(s.getOrDefault("maxkm", 10)), "shipping_scope", dbl(s.getOrDefault("maxkm", 10)), "map", s.getOrDefault("map", none()),
                "perkmtime", 5, "transit_time", (int) num(s.getOrDefault("transit_time", 30)), "perkmfee", dbl(s.get("perkmfee")),
                "send_type", num(s.get("send_type")), "repast_flag", num(s.get("repast_flag")), "nextday_flag", 0, "cash_flag", num(s.get("cash_flag")),
                "send_flag", 1, "share_url", b.baseUrl + "out/" + s.get("id"), "shipping_fee", dbl(s.get("shipping_fee")),
                "send_fee", sendFees(s), "activities", activities(s), "coupons", coupons, "prod_count", db.where("out_prod", "shopid", s.get("id")).size(),
                "sale_count", sales, "notice", str(s.get("notice")), "userid", str(s.get("userid")), "prepare_time", 15,
                "latitude", str(s.get("latitude")), "longitude", str(s.get("longitude")), "nickname", str(s.get("name")),
                "hxuname", str(s.get("hxuname")), "comment_count", db.where("out_comment", "shopid", s.get("id")).size(),
                "give", shops.offers(s, "give"), "return", shops.offers(s, "return"), "deduct", shops.offers(s, "deduct"), "wifi", num(s.get("wifi")), "wifilist", none());
        Map<String, Object> news = shops.latestNews(s);
        if (news != null) {
            m.put("news", news);
        }
        return m;
    }

    /** The shop's delivery-fee time bands (SendTimeAndMoneyEntity's names). */
    private List<Object> sendFees(Map<String, Object> s) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> f : db.where("out_sendfee", "shopid", s.get("id"))) {
            out.add(map("from", str(f.get("from")), "to", str(f.get("to")), "fee", dbl(f.get("fee")), "per", dbl(f.get("per"))));
        }
        return out;
    }

    /** The shop's offers as the lists and the menu header name them (TakeAwaySpecialEntity), each with its own type. */
    private List<Object> activities(Map<String, Object> s) {
        List<Object> out = new ArrayList<Object>();
        for (Object o : offers(s.get("id"))) {
            out.add(map("title", ((Map<?, ?>) o).get("title"), "type", ((Map<?, ?>) o).get("type")));
        }
        return out;
    }

    /**
     * A menu item, under the names the menus read (TakeawayShopProdBean): i id, n name, p picture, c list
     * price, d description, t menu type, b box fee, s sold, o 1 in stock / 0 sold out, k discount stock,
     * f 1 when specs must be chosen, and for a discounted item dc the discount in tenths ("8.6折"), sc the
     * discounted price and ln the most units one order gets at it (-1 for dc and sc when not discounted).
     */
    private Map<String, Object> prodView(Map<String, Object> p) {
        boolean disc = dbl(p.get("discount_price")) > 0;
        return map("i", str(p.get("id")), "n", p.get("name"), "p", img(p.get("image")), "c", money2(dbl(p.get("price"))),
                "d", str(p.get("description")), "t", (int) num(p.get("typeid")), "b", dbl(p.get("mealfee")),
                "s", String.valueOf(sold(p.get("id"))), "o", num(p.getOrDefault("stock", 1)) > 0 ? 1 : 0,
                "k", (int) num(p.getOrDefault("discount_stock", 999)), "f", listOf(p.get("attrs")).isEmpty() ? 0 : 1,
                "ln", disc ? (int) discountLimit(p) : 0, "dc", disc ? Math.round(price(p) / dbl(p.get("price")) * 100) / 10.0 : -1,
                "sc", disc ? price(p) : -1);
    }

    /**
     * The cart the app sent (per line: id, pai1/ai1, pai2/ai2) as the menus read it back to refresh their
     * own (TakeAwayProdShopcarItem): each line whose dish and specs the shop still has, at today's prices,
     * with its specs as p1/a1, p2/a2; a line left out is one the app drops from its cart.
     */
    private List<Object> cart(Object shopId, List<Object> sent) {
        List<Object> out = new ArrayList<Object>();
        for (Object o : sent) {
            Map<?, ?> g = o instanceof Map ? (Map<?, ?>) o : map();
            Map<String, Object> p = db.get("out_prod", g.get("id"));
            if (p == null || !str(p.get("shopid")).equals(str(shopId))) continue;
            Map<String, Object> chosen = map();
            if (!str(g.get("ai1")).isEmpty()) chosen.put("id1", str(g.get("ai1")));
            if (!str(g.get("ai2")).isEmpty()) chosen.put("id2", str(g.get("ai2")));
            Map<String, Object> attr = new ShopOps(b).attrOf(p, chosen);
            if (!chosen.isEmpty() && attr == null) continue;
            Map<String, Object> item = prodView(p);
            item.put("t", str(p.get("typeid")));
            item.put("c", attr != null && dbl(attr.get("price")) > 0 ? dbl(attr.get("price")) : dbl(p.get("price")));
            if (chosen.containsKey("id1")) {
                item.put("p1", map("id", str(attr.get("pOneId")), "name", str(attr.get("pOneName"))));
                item.put("a1", map("id", str(attr.get("oneId")), "name", str(attr.get("oneName"))));
            }
            if (chosen.containsKey("id2")) {
                item.put("p2", map("id", str(attr.get("pTwoid")), "name", str(attr.get("pTwoname"))));
                item.put("a2", map("id", str(attr.get("twoId")), "name", str(attr.get("twoName"))));
            }
            out.add(item);
        }
        return out;
    }

    /** How many units of a discounted dish one order gets at the discounted price. */
    private static long discountLimit(Map<String, Object> p) {
        return num(p.get("discount_num")) > 0 ? num(p.get("discount_num")) : 999;
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), c = Math.sin((lng2 - lng1) * r / 2);
        double h = a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * c * c;
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private List<Object> menu(Object shopId, String keyword, String typeid) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> t : db.where("out_menu", "shopid", shopId)) {
            if (typeid != null && !typeid.isEmpty() && !"0".equals(typeid) && !typeid.equals(str(t.get("id")))) continue;
            List<Object> prods = new ArrayList<Object>();
            for (Map<String, Object> p : db.where("out_prod", "shopid", shopId, "typeid", t.get("id"))) {
                if (contains(p.get("name"), keyword)) prods.add(prodView(p));
            }
            out.add(map("i", (int) num(t.get("id")), "n", t.get("name"), "p", prods));
        }
        return out;
    }

    private Map<String, Object> address(Map<String, Object> a) {
        return map("userid", str(a.get("userid")), "contact", a.get("contact"), "mobile", a.get("mobile"), "address_id", (int) num(a.get("id")),
                "address", a.get("address"), "longitude", str(a.get("longitude")), "latitude", str(a.get("latitude")),
                "detailaddr", str(a.get("detailaddr")));
    }

    /** The takeaway order (TakeawayOrderBean's names). */
    Map<String, Object> orderView(Map<String, Object> o) {
        Map<String, Object> s = db.get("shop", o.get("shopid"));
        Map<String, Object> u = s == null ? null : db.get("user", s.get("userid"));
        List<Object> sub = new ArrayList<Object>();
        double boxes = 0;
        for (Map<String, Object> l : Orders.lines(o)) {
            sub.add(map("goods_id", (int) num(l.get("goods_id")), "goods_name", l.get("goods_name"), "goods_number", str(l.get("goods_number")),
                    "goods_price", str(l.get("goods_price")), "lineid", str(l.get("lineid")), "mealfee", dbl(l.get("mealfee")),
                    "is_cmt", num(l.get("is_cmt")), "is_give", 0, "goods_attr", l.get("goods_attr"), "pre_price", dbl(l.get("pre_price")),
                    "goods_original_num", (int) num(l.get("goods_number")), "k", 0));
            boxes += dbl(l.get("mealfee")) * num(l.get("goods_number"));
        }
        // the box fees, which the total carries, as a fee line (goods_id 0: shown by its price alone)
        if (boxes > 0) {
            sub.add(map("goods_id", 0, "goods_name", "餐盒费", "goods_number", "1", "goods_price", money2(boxes), "is_give", 0));
        }
        Map<String, Object> m = map("orderid", str(o.get("id")), "order_no", o.get("order_no"), "shop_name", o.get("shop_name"),
                "consignee", str(o.get("consignee")), "address", str(o.get("address")), "mobile", str(o.get("mobile")),
                "pay_way", str(o.get("pay_way")), "user_id", str(o.get("userid")), "order_name", Orders.orderName(o),
                "total_fee", money2(dbl(o.get("total_fee"))), "shipping_fee", money2(dbl(o.get("shipping_fee"))), "coupon_fee", money2(dbl(o.get("coupon_fee"))),
                "coupon_id", str(o.get("coupon_id")), "goodscount", str(o.get("goods_count")), "prod_count", (int) num(o.get("goods_count")),
                "remarks", str(o.get("remarks")), "order_status", (int) num(o.get("order_status")), "add_time", o.get("add_time"),
                "accept_time", !str(o.get("accept_time")).isEmpty() || num(o.get("order_status")) < Orders.SENT || num(o.get("order_status")) == Orders.CASH
                        ? str(o.get("accept_time")) : str(o.get("sent_time")), "sent_time", str(o.get("sent_time")), "finish_time", str(o.get("finish_time")),
                "planned_time", (str(o.get("planned_date")) + " " + str(o.get("planned_time"))).trim(), "send_type", (int) num(o.get("shipping_way")),
                "verify_code", str(o.get("verify_code")), "pickup_code", str(o.get("verify_code")), "accept_code", "",
                "is_cmt", num(o.get("is_cmt")), "balance", dbl(o.get("pay_balance")) + dbl(o.get("use_balance")), "invoice_title", str(o.get("invoice_title")),
                "ordertotal", dbl(o.get("total_fee")), "goods_name", Orders.orderName(o),
                "picture1", Orders.lines(o).isEmpty() ? "" : img(Orders.lines(o).get(0).get("picture1")),
                "flat", dbl(s == null ? 0 : s.get("latitude")), "flng", dbl(s == null ? 0 : s.get("longitude")),
                "tlat", dbl(o.get("latitude")), "tlng", dbl(o.get("longitude")),
                "shop_from", s == null ? "" : str(s.get("from_time")), "shop_to", s == null ? "" : str(s.get("to_time")),
                "shop_rfrom", s == null ? "" : str(s.get("rest_from")), "shop_rto", s == null ? "" : str(s.get("rest_to")),
                "shop_address", s == null ? "" : str(s.get("address")), "company_id", str(o.get("shopid")),
                "comuserid", u == null ? "" : str(u.get("id")), "comheadimage", s == null ? "" : img(s.get("picture")),
                "comnickname", s == null ? "" : str(s.get("name")), "comtel", s == null ? "" : str(s.get("phone")),
                "comhxuname", s == null ? "" : str(s.get("hxuname")), "clerk_cnt", db.where("kefu", "shopid", str(o.get("shopid"))).size(), "market_all", none(), "sub", sub,
                "add_jifen", 0, "deduct_cost", 0, "deduct_money", 0, "return_money", 0, "return_cost", 0, "coupon_type", "", "coupon_name", "");
        // actual_fee (the ticket's) is what is paid beside the wallet: the detail takes total_fee less actual_fee
        // less balance as the discount, and reads an actual_fee of 0 as paid from the wallet alone
        m.putAll(Orders.ticket(o));
        m.put("orderid", str(o.get("id")));
        Map<String, Object> r = rider(o, s);
        if (r != null) {
            m.put("sender", map("id", str(r.get("id")), "nickName", nick(r), "phone", str(r.get("mobile")),
                    "pic", img(r.get("headimage")), "hxuname", str(r.get("hxuname"))));
        }
        return m;
    }

    /**
     * The rider who carries a delivery order once the shop has sent it: the runner nearest to the shop at
     * that moment, kept on the order.
     */
    private Map<String, Object> rider(Map<String, Object> o, Map<String, Object> shop) {
        long st = num(o.get("order_status"));
        if (num(o.get("shipping_way")) == 1 || shop == null || (st != Orders.SENT && st != Orders.FINISHED)) {
            return null;
        }
        if (o.get("senderid") == null) {
            Map<String, Object> best = null;
            for (Map<String, Object> u : db.where("user", "sender", 1)) {
                if (best == null || metres(dbl(shop.get("latitude")), dbl(shop.get("longitude")), dbl(u.get("runlat")), dbl(u.get("runlng")))
                        < metres(dbl(shop.get("latitude")), dbl(shop.get("longitude")), dbl(best.get("runlat")), dbl(best.get("runlng")))) {
                    best = u;
                }
            }
            if (best == null) {
                return null;
            }
            o.put("senderid", str(best.get("id")));
        }
        return db.get("user", o.get("senderid"));
    }

    private Map<String, Object> outOrder(Req q) throws Backend.Fail {
        Map<String, Object> o = new Orders(b).own(q, "orderid");
        if (!"out".equals(o.get("kind"))) {
            throw refuse("订单不存在");
        }
        return o;
    }

    @Override
    void register() {
        op("outindex", q -> {
            Map<String, Object> viewer = user(q);
            List<Object> shops = new ArrayList<Object>();
            for (Map<String, Object> s : Req.page(outShops(), q.i("page", 0), 0, 10)) shops.add(shopView(s, viewer));
            Map<String, Object> m = map("ad", copyAll(db.where("ad", "place", "out")), "shoplist", shops, "tpls", copyAll(db.where("tpl", "place", "out1")));
            List<Object> types = new ArrayList<Object>();
            for (Map<String, Object> t : db.table("out_type")) types.add(map("id", (int) num(t.get("id")), "title", t.get("title"), "picture", img(t.get("picture")), "color", str(t.get("color"))));
            m.put("type", q.i("typefetch", 1) == 1 ? types : none());
            return m;
        });
        op("outshoplist", q -> {
            Map<String, Object> viewer = user(q);
            List<Map<String, Object>> ss = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> s : outShops()) {
                if (q.has("typeid") && !"0".equals(q.s("typeid")) && !q.s("typeid").equals(str(s.get("out_type")))) continue;
                // score: the range the user chose, in km (0 the whole city)
                if (q.i("score", 0) > 0 && q.d("lat", 0) != 0 && metres(q.d("lat", 0), q.d("lng", 0), dbl(s.get("latitude")), dbl(s.get("longitude"))) > q.i("score", 0) * 1000) continue;
                ss.add(s);
            }
            // the sort tabs: 0 best sellers, 1 the platform's recommended shops, 2 best rated, 3 quickest delivery
            int order = q.i("order", 0);
            if (order == 0) ss.sort((a, c) -> Long.compare(sales(c), sales(a)));
            if (order == 1) ss.sort((a, c) -> Long.compare(num(c.get("recommended")), num(a.get("recommended"))));
            if (order == 2) ss.sort((a, c) -> Double.compare(score(c, "quality") + score(c, "send"), score(a, "quality") + score(a, "send")));
            if (order == 3) ss.sort((a, c) -> Long.compare(num(a.getOrDefault("transit_time", 30)), num(c.getOrDefault("transit_time", 30))));
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> s : Req.page(ss, q.i("page", 0), 0, 10)) rows.add(shopView(s, viewer));
            List<Object> types = new ArrayList<Object>();
            for (Map<String, Object> t : db.table("out_type")) types.add(map("id", (int) num(t.get("id")), "title", t.get("title"), "picture", img(t.get("picture")), "color", str(t.get("color"))));
            return map("ad", none(), "shoplist", rows, "tpls", none(), "type", q.i("typefetch", 0) == 1 ? types : none());
        });
        op("outshopsearch", q -> {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> s : outShops()) {
                boolean hit = contains(s.get("name"), q.s("keyword"));
                for (Map<String, Object> p : db.where("out_prod", "shopid", s.get("id"))) hit |= contains(p.get("name"), q.s("keyword"));
                if (hit) rows.add(shopView(s, user(q)));
            }
            return Req.page(rows, q.i("page", 0), 0, 10);
        });
        op("hotsearch", q -> {
            List<Map<String, Object>> words = new ArrayList<Map<String, Object>>(db.table("search_word"));
            words.sort((a, c) -> Long.compare(num(c.get("count")), num(a.get("count"))));
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> w : words) {
                if (out.size() < 10) out.add(map("id", (int) num(w.get("id")), "keyword", w.get("word")));
            }
            return out;
        });
        op("outshopdetail", q -> {
            Map<String, Object> s = db.get("shop", q.s("shopid"));
            if (s == null || num(s.get("takeaway")) != 1) {
                throw refuse("商家不存在");
            }
            return shopView(s, user(q));
        });
        op("outshopprods", q -> {
            Map<String, Object> s = db.get("shop", q.s("shopid"));
            if (s == null) {
                throw refuse("商家不存在");
            }
            List<Object> menu = menu(s.get("id"), q.s("keyword"), q.s("typeid"));
            List<Object> flat = new ArrayList<Object>();
            for (Object t : menu) flat.addAll((List<?>) ((Map<?, ?>) t).get("p"));
            return map("t", menu, "p", flat, "c", cart(s.get("id"), q.list("cart")), "s", shopView(s, user(q)), "market_all", offers(s.get("id")));
        });
        op("outproddetail", q -> {
            Map<String, Object> p = db.get("out_prod", q.s("prodid"));
            if (p == null) {
                throw refuse("商品不存在");
            }
            Map<String, Object> s = db.get("shop", p.get("shopid"));
            Map<String, Object> item = prodView(p);
            item.put("c", dbl(p.get("price")));
            item.put("t", str(p.get("typeid")));
            item.put("a", listOf(p.get("attrs")));
            return map("s", shopView(s, user(q)), "p", item, "c", cart(s.get("id"), q.list("specs")));
        });
        op("outcommentlist", q -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : newestFirst(db.where("out_comment", "shopid", q.s("shopid")), "id")) {
                Map<String, Object> u = db.get("user", c.get("userid"));
                boolean anon = num(c.get("anonymous")) == 1;
                out.add(map("userid", str(c.get("userid")), "nickname", anon ? "匿名用户" : nick(u), "headimage", anon || u == null ? "" : str(u.get("headimage")),
                        "score", String.valueOf(num(c.get("quality"))), "quality_score", String.valueOf(num(c.get("quality"))),
                        "transit_score", String.valueOf(num(c.get("send"))), "content", c.get("content"), "time", c.get("time"),
                        "transit_time", "30", "pictures", c.get("images"), "thb_pictures", c.get("images"),
                        "lc", "", "medal_pic", "", "mtitle", "", "level", "1", "level_pic", ""));
            }
            return Req.page(out, q.i("page", 0), 0, 10);
        });
        // addresses
        op("outaddresslist", q -> {
            Map<String, Object> u = needUser(q);
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> a : db.where("out_address", "userid", u.get("id"))) out.add(address(a));
            return out;
        });
        op("outaddressadd", q -> {
            Map<String, Object> u = needUser(q);
            if (!q.has("contact") || !q.has("mobile") || !q.has("address")) {
                throw refuse("请填写联系人、电话和地址");
            }
            Map<String, Object> a = db.insert("out_address", map("userid", u.get("id"), "contact", q.s("contact"), "mobile", q.s("mobile"),
                    "address", q.s("address"), "latitude", q.s("latitude"), "longitude", q.s("longitude"), "detailaddr", q.s("detailaddr")));
            return map("address_id", num(a.get("id")));
        });
        op("outaddressedit", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> a = db.get("out_address", q.s("address_id"));
            if (a == null || !str(a.get("userid")).equals(str(u.get("id")))) {
                throw refuse("地址不存在");
            }
            for (String k : new String[]{"contact", "mobile", "address", "latitude", "longitude", "detailaddr"}) {
                if (q.params.containsKey(k)) a.put(k, q.s(k));
            }
            return address(a);
        });
        op("outaddressdelete", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> a = db.get("out_address", q.s("address_id"));
            if (a == null || !str(a.get("userid")).equals(str(u.get("id")))) {
                throw refuse("地址不存在");
            }
            db.delete("out_address", a.get("id"));
            return "删除成功";
        });
        // invoices
        op("invoicelist", q -> {
            Map<String, Object> u = needUser(q);
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> i : db.where("invoice", "userid", u.get("id"))) {
                out.add(map("id", (int) num(i.get("id")), "title", i.get("title"), "type_id", (int) num(i.get("type")), "tno", str(i.get("tno"))));
            }
            return out;
        });
        op("invoiceadd", q -> {
            Map<String, Object> u = needUser(q);
            if (!q.has("title")) {
                throw refuse("请填写发票抬头");
            }
            Map<String, Object> i = db.insert("invoice", map("userid", u.get("id"), "type", q.i("type", 1), "title", q.s("title"), "tno", q.s("tno")));
            return map("fid", num(i.get("id")));
        });
        op("invoiceedit", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> i = db.get("invoice", q.s("id"));
            if (i == null || !str(i.get("userid")).equals(str(u.get("id")))) {
                throw refuse("发票抬头不存在");
            }
            i.put("type", q.i("type", 1));
            i.put("title", q.s("title"));
            i.put("tno", q.s("tno"));
            return "修改成功";
        });
        op("invoicedelete", q -> {
            Map<String, Object> u = needUser(q);
            int n = 0;
            for (Object id : q.list("ids")) {
                Map<String, Object> i = db.get("invoice", id);
                if (i != null && str(i.get("userid")).equals(str(u.get("id")))) {
                    db.delete("invoice", i.get("id"));
                    n++;
                }
            }
            if (n == 0) {
                throw refuse("发票抬头不存在");
            }
            return "删除成功";
        });
        // orders
        op("outorderparam", q -> {
            Map<String, Object> u = needUser(q);
            List<Object> addrs = new ArrayList<Object>();
            for (Map<String, Object> a : db.where("out_address", "userid", u.get("id"))) addrs.add(address(a));
            int coupons = 0;
            for (Map<String, Object> uc : db.where("user_coupon", "userid", u.get("id"))) {
                Map<String, Object> c = db.get("coupon", uc.get("couponid"));
                if (c != null && MoneyOps.couponStatus(db, uc) == 3 && (num(c.get("shopid")) == 0 || str(c.get("shopid")).equals(q.s("shopid")))) coupons++;
            }
            return map("newguest", new Orders(b).userOrders(u, "out", 0).isEmpty() ? 1 : 0, "coupon_num", coupons,
                    "balance", dbl(u.get("money")), "addlist", q.i("addressfetch", 1) == 1 ? addrs : none(), "market_all", offers(q.s("shopid")));
        });
        op("outaddorder", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> s = db.get("shop", q.s("shopid"));
            if (s == null || num(s.get("takeaway")) != 1) {
                throw refuse("商家不存在");
            }
            if (new ShopOps(b).closed(s)) {
                throw refuse("商家已打烊");
            }
            List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
            double goods = 0, boxes = 0;
            boolean discounted = false;
            for (Object g : q.list("goods")) {
                if (!(g instanceof Map)) continue;
                Map<?, ?> gm = (Map<?, ?>) g;
                Map<String, Object> p = db.get("out_prod", gm.get("id"));
                if (p == null || !str(p.get("shopid")).equals(str(s.get("id")))) {
                    throw refuse("商品不存在");
                }
                long count = Req.toLong(gm.get("count"), 1);
                if (count <= 0) continue;
                if (num(p.get("max")) > 0 && count > num(p.get("max"))) {
                    throw refuse(str(p.get("name")) + " 超出限购数量");
                }
                Map<String, Object> chosen = map();
                if (gm.get("ai1") != null) { chosen.put("id1", str(gm.get("ai1"))); }
                if (gm.get("ai2") != null) { chosen.put("id2", str(gm.get("ai2"))); }
                Map<String, Object> attr = new ShopOps(b).attrOf(p, chosen);
                double list = attr != null && dbl(attr.get("price")) > 0 ? dbl(attr.get("price")) : dbl(p.get("price"));
                // a discounted dish: at most its limit, and no more than the discount stock, at the discounted price
                boolean disc = attr == null && dbl(p.get("discount_price")) > 0;
                long cheap = disc ? Math.min(count, Math.min(discountLimit(p), num(p.getOrDefault("discount_stock", 999)))) : 0;
                discounted |= disc;
                for (long[] part : new long[][]{{cheap, 1}, {count - cheap, 0}}) {
                    if (part[0] <= 0) continue;
                    double unit = part[1] == 1 ? price(p) : list;
                    Map<String, Object> l = Orders.line(p.get("id"), p.get("name"), unit, part[0], p.get("image"), ShopOps.attrNodes(attr));
                    l.put("mealfee", dbl(p.get("mealfee")));
                    l.put("pre_price", list);
                    l.put("lineid", String.valueOf(db.newId()));
                    lines.add(l);
                    goods += unit * part[0];
                }
                boxes += dbl(p.get("mealfee")) * count;
            }
            if (lines.isEmpty()) {
                throw refuse("请选择商品");
            }
            boolean pickup = q.i("sendtype", 0) == 1;
            // the minimum counts the box fees, as the menu's bottom bar does
            if (!pickup && goods + boxes < dbl(s.get("least_money"))) {
                throw refuse("未达到起送金额" + money2(dbl(s.get("least_money"))));
            }
            if (!pickup && !q.has("address")) {
                throw refuse("请选择收货地址");
            }
            if (!pickup && metres(dbl(s.get("latitude")), dbl(s.get("longitude")), q.d("latitude", 0), q.d("longitude", 0))
                    > dbl(s.getOrDefault("maxkm", 10)) * 1000) {
                throw refuse("收货地址超出商家配送范围");
            }
            double shipping = pickup ? 0 : sendFee(s, q.s("time"), q.d("distance", 0));
            // as the check-out reckons it (TakeAwayNewCommitOrderActivity): the full reduction on the goods with their
            // box fees when no dish is discounted, then the coupon on what is left
            double reduction = discounted ? 0 : reduction(s.get("id"), goods + boxes);
            double coupon = MoneyOps.couponValue(b, u, q.s("couponid"), s.get("id"), goods + boxes - reduction);
            Map<String, Object> extra = map("consignee", q.s("consignee"), "mobile", q.s("mobile"), "address", q.s("address"),
                    "latitude", q.s("latitude"), "longitude", q.s("longitude"), "remarks", q.s("remarks"), "planned_time", q.s("time"),
                    "planned_date", q.s("date"), "invoice_title", q.s("invoice"), "shipping_way", pickup ? 1 : 0, "distance", q.d("distance", 0),
                    "verify_code", pickup ? verifyCode(6) : "",
                    "reduction", reduction, "shipping_fee", shipping);
            // the total carries the box fees; shipping_fee (the detail's 配送费) is the delivery fee alone
            Map<String, Object> o = Orders.create(b, u, "out", 1, s, lines, shipping + boxes, coupon + reduction, "", extra);
            if (coupon > 0) {
                MoneyOps.useCoupon(b, q.s("couponid"));
                o.put("coupon_id", q.s("couponid"));
            }
            if ("cash".equals(q.s("payway"))) {
                Orders.pay(b, o, u, "cash", false);
            } else if (q.i("balance", 0) == 1) {
                Orders.pay(b, o, u, "", true);
            }
            return orderView(o);
        });
        op("outorderpay", q -> {
            Map<String, Object> o = outOrder(q);
            Map<String, Object> u = db.get("user", o.get("userid"));
            Orders.pay(b, o, u, q.s("payway"), q.i("balance", 0) == 1);
            Map<String, Object> t = Orders.ticket(o);
            t.put("order_money", dbl(o.get("actual_fee")) - dbl(o.get("pay_balance")) - dbl(o.get("use_balance")));
            t.put("total_fee", dbl(o.get("total_fee")));
            t.put("shipping_fee", dbl(o.get("shipping_fee")));
            t.put("actual_fee", dbl(o.get("actual_fee")));
            t.put("add_jifen", 0);
            t.put("al_appid", "");
            t.put("al_orderinfo", "");
            t.put("al_pay_url", "");
            return t;
        });
        op("outorderdetail", q -> orderView(outOrder(q)));
        op("outorderstatus", q -> {
            Map<String, Object> o = outOrder(q);
            int want = q.has("orderstatus") ? q.i("orderstatus", 0) : q.i("status", 0);
            long s = num(o.get("order_status"));
            if (want == Orders.FINISHED) {
                if (s != Orders.SENT && s != Orders.CASH && !(s == Orders.PAID && num(o.get("shipping_way")) == 1)) {
                    throw refuse("订单当前状态不能确认收货");
                }
                o.put("order_status", Orders.FINISHED);
                o.put("finish_time", now());
            } else if (want == Orders.CANCELLED || want == Orders.REFUNDING) {
                new Orders(b).cancel(o);
            }
            // a paid state is never taken from the app
            Map<String, Object> m = want == Orders.FINISHED ? finishRewards(o) : noRewards();
            m.put("finish_time", str(o.get("finish_time")));
            m.put("order_status", num(o.get("order_status")));
            return m;
        });
        op("outcomment", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> o = outOrder(q);
            if (num(o.get("order_status")) != Orders.FINISHED) {
                throw refuse("订单完成后才能评价");
            }
            if (num(o.get("is_cmt")) == 1) {
                throw fail("504", "已评价过");
            }
            if (!q.has("content")) {
                throw refuse("请输入评价内容");
            }
            Map<String, Object> c = db.insert("out_comment", map("shopid", o.get("shopid"), "orderid", o.get("id"), "userid", u.get("id"),
                    "quality", q.i("quality", 10), "send", q.i("send", 10), "content", q.s("content"), "anonymous", q.i("anonymous", 0),
                    "images", images(q, "images"), "time", now(),
                    "prodid", Orders.lines(o).isEmpty() ? "" : Orders.lines(o).get(0).get("goods_id")));
            o.put("is_cmt", 1);
            return reviewRewards(u, c);
        });
        op("outcouponget", q -> {
            Map<String, Object> u = needUser(q);
            List<Object> got = new ArrayList<Object>();
            double sum = 0;
            for (Object cid : q.list("couponids")) {
                Map<String, Object> c = db.get("coupon", cid);
                if (c == null || unix() > num(c.get("to"))) continue;
                if (db.first("user_coupon", "userid", u.get("id"), "couponid", c.get("id")) != null) continue;
                db.insert("user_coupon", map("userid", u.get("id"), "couponid", c.get("id"), "coupon_no", "C" + db.newId(), "get_time", now(), "used", 0));
                got.add(map("coupon_name", c.get("coupon_name"), "money", dbl(c.get("money")), "full", dbl(c.get("required_money")),
                        "to_time", date(num(c.get("to")), "yyyy.MM.dd")));
                sum += dbl(c.get("money"));
            }
            if (got.isEmpty()) {
                throw fail("506", "已领取过或已领完");
            }
            return map("coupon", got, "sum_money", money(sum));
        });
    }
}
