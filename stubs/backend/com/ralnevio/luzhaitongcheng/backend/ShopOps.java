// Stand-in for the app's backend (its real server can't be had): the shopping side — shop and product
// categories, shops, products (ordinary, flash sale, limited time, group buy, points, new users), product
// details and comments, the cart, orders from a product or from the cart (one per shop; the total is the
// sum of the lines at the price in force, plus shipping, less the coupon), searches and recommendations.
package com.ralnevio.luzhaitongcheng.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShopOps extends Ops {

    ShopOps(Backend b) {
        super(b);
    }

    private static List<Object> emptyList() {
        return new ArrayList<Object>();
    }

    // ---- prices -----------------------------------------------------------------------------------

    boolean panicOn(Map<String, Object> p) {
        return num(p.get("panic_buy")) == 1 && unix() >= num(p.get("panic_from")) && unix() < num(p.get("panic_end"));
    }

    boolean timeOn(Map<String, Object> p) {
        return num(p.get("time_buy")) == 1 && unix() < num(p.get("time_end"));
    }

    /** The attribute combination chosen by {pid1,id1,pid2,id2}, or null. */
    Map<String, Object> attrOf(Map<String, Object> p, Map<String, Object> chosen) {
        if (chosen == null || chosen.isEmpty()) {
            return null;
        }
        for (Map<String, Object> a : listOf(p.get("attrs"))) {
            boolean one = !chosen.containsKey("id1") || str(chosen.get("id1")).equals(str(a.get("oneId")));
            boolean two = !chosen.containsKey("id2") || str(chosen.get("id2")).equals(str(a.get("twoId")));
            if (one && two) {
                return a;
            }
        }
        return null;
    }

    /** The unit price in force: flash sale, limited time, discount, or the list price (of the attribute chosen). */
    double unitPrice(Map<String, Object> p, Map<String, Object> attr) {
        double list = attr != null && dbl(attr.get("price")) > 0 ? dbl(attr.get("price")) : dbl(p.get("price"));
        if (panicOn(p)) {
            return attr != null && dbl(attr.get("panicPrice")) > 0 ? dbl(attr.get("panicPrice")) : dbl(p.get("panic_buy_price"));
        }
        if (timeOn(p)) {
            return attr != null && dbl(attr.get("limitTimePrice")) > 0 ? dbl(attr.get("limitTimePrice")) : dbl(p.get("time_price"));
        }
        double disc = attr != null ? dbl(attr.get("discountPrice")) : dbl(p.get("discount_price"));
        return disc > 0 ? disc : list;
    }

    /** The attribute names and values of a choice, as the app shows them. */
    static List<Object> attrNodes(Map<String, Object> attr) {
        List<Object> out = new ArrayList<Object>();
        if (attr != null) {
            if (!str(attr.get("pOneName")).isEmpty()) {
                out.add(map("name", str(attr.get("pOneName")), "value", str(attr.get("oneName"))));
            }
            if (!str(attr.get("pTwoname")).isEmpty()) {
                out.add(map("name", str(attr.get("pTwoname")), "value", str(attr.get("twoName"))));
            }
        }
        return out;
    }

    long saleCount(Object prodId) {
        long n = 0;
        for (Map<String, Object> o : db.table("order")) {
            if (!Boolean.TRUE.equals(o.get("paid")) && num(o.get("order_status")) != Orders.CASH) continue;
            // ladder and lottery lines name their own products' ids, not the shop's
            if ("lad".equals(o.get("kind")) || "one".equals(o.get("kind"))) continue;
            for (Map<String, Object> l : Orders.lines(o)) {
                if (str(l.get("goods_id")).equals(str(prodId))) n += num(l.get("goods_number"));
            }
        }
        return n + num(db.get("product", prodId) == null ? 0 : db.get("product", prodId).get("sold"));
    }

    // ---- scores and offers ----------------------------------------------------------------------------

    /** The mean of one score (quality, serve, logistics, cost: the app's 10-point scale) of the reviews, else DEFAULT. */
    static double mean(List<Map<String, Object>> reviews, String kind, double dflt) {
        if (reviews.isEmpty()) {
            return dflt;
        }
        double sum = 0;
        for (Map<String, Object> c : reviews) sum += dbl(c.get(kind));
        return sum / reviews.size();
    }

    /** A shop's score of one kind on the app's 10-point scale: the mean of the reviews of its goods, else its seed score (out of 5). */
    double shopScore(Map<String, Object> s, String kind) {
        List<Map<String, Object>> reviews = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : db.where("product", "shopid", s.get("id"))) reviews.addAll(db.where("prod_comment", "prodid", p.get("id")));
        return money(mean(reviews, kind, dbl(s.getOrDefault("score", 5)) * 2));
    }

    static String score1(double v) {
        return String.format(java.util.Locale.ROOT, "%.1f", v);
    }

    /**
     * A shop's offers of one kind, as it set them: "deduct" (money off from a goods total), "give" (a gift from a
     * goods total; scnt is how many it has given) and "return" (a coupon back), each in ascending order of cost.
     */
    List<Object> offers(Map<String, Object> s, String kind) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> o : listOf(s.get(kind))) {
            Map<String, Object> m = copy(o);
            if ("give".equals(kind)) {
                long given = 0;
                for (Map<String, Object> order : db.where("order", "shopid", str(s.get("id")))) {
                    for (Map<String, Object> g : listOf(order.get("gifts"))) {
                        if (str(g.get("id")).equals(str(o.get("id"))) && Boolean.TRUE.equals(order.get("paid"))) given += num(g.get("count"));
                    }
                }
                m.put("pic", img(o.get("pic")));
                m.put("scnt", String.valueOf(given));
            }
            out.add(m);
        }
        return out;
    }

    /** How many of the shop's coupons or red packets (ROWS, each issuing COUNT_FIELD) were handed out, as the shop pages count them. */
    private Map<String, Object> handedOut(List<Map<String, Object>> rows, String countField, String taken, String key) {
        long total = 0, given = 0;
        for (Map<String, Object> r : rows) {
            total += num(r.get(countField));
            given += db.where(taken, key, r.get("id")).size();
        }
        String g = String.valueOf(given), u = String.valueOf(Math.max(0, total - given));
        return map("g", g, "given", g, "t", (int) total, "total", (int) total, "u", u, "unclaimed", u);
    }

    // ---- views --------------------------------------------------------------------------------------

    /**
     * A product in lists (FindProdListBean's names): discount_price is the selling price the app shows, price the struck
     * one; type_id 1 would mark a takeaway product, which a shop's goods never are.
     */
    Map<String, Object> prodRow(Map<String, Object> p) {
        Map<String, Object> s = db.get("shop", p.get("shopid"));
        return map("id", str(p.get("id")), "name", p.get("name"), "image", img(p.get("image")), "middle_image", img(p.get("image")),
                "price", dbl(p.get("price")), "discount_price", money2(dbl(p.get("discount_price")) > 0 ? dbl(p.get("discount_price")) : dbl(p.get("price"))),
                "shopid", str(p.get("shopid")), "shopname", s == null ? "" : str(s.get("name")),
                "latitude", s == null ? "" : str(s.get("latitude")), "longitude", s == null ? "" : str(s.get("longitude")),
                "onhand", num(p.get("onhand")), "sale_count", saleCount(p.get("id")), "type_id", 0,
                "recommended", num(p.get("recommended")), "group_buy", num(p.get("group_buy")), "gbuy_count", num(p.get("gbuy_count")),
                "panic_buy", panicOn(p) ? 1 : 0, "panic_buy_price", str(p.get("panic_buy_price")),
                "time_buy", timeOn(p) ? 1 : 0, "time_price", str(p.get("time_price")),
                "time_date", num(p.get("time_end")) > 0 ? date(num(p.get("time_end")), "yyyy-MM-dd HH:mm:ss") : "",
                "jfbuy_type", num(p.get("jfbuy_type")), "jfcount", str(p.getOrDefault("jfcount", "0")),
                "new_buy", num(p.get("new_buy")), "ladder_buy", num(p.get("ladder_buy")), "tag", emptyList());
    }

    /** A shop in lists (FindMerchantBean's names). */
    Map<String, Object> shopRow(Map<String, Object> s) {
        return map("shopid", str(s.get("id")), "shopname", s.get("name"), "logoImage", img(s.get("picture")),
                "address", str(s.get("address")), "latitude", str(s.get("latitude")), "longitude", str(s.get("longitude")),
                "score", shopScore(s, "quality"), "percost", (int) dbl(s.get("percost")), "least_money", (int) dbl(s.get("least_money")),
                "isClose", closed(s) ? 1 : 0, "recommended", num(s.get("recommended")), "discount", 0, "give", offers(s, "give"),
                "deduct", offers(s, "deduct"), "retrunArr", offers(s, "return"), "levelpic", "", "created", str(s.get("created")));
    }

    /**
     * A shop as the recommendation and search lists show it (AppRecommendedShopEntity's names): shopcat_id is its
     * category, type_id its kind as the app reads it (1 a takeaway shop, 0 a merchant).
     */
    Map<String, Object> recShop(Map<String, Object> s, Map<String, Object> viewer) {
        Map<String, Object> cat = db.get("shop_category", s.get("type_id"));
        List<Object> prods = new ArrayList<Object>();
        for (Map<String, Object> p : db.where("product", "shopid", s.get("id"))) {
            if (prods.size() < 3) prods.add(prodRow(p));
        }
        double score = shopScore(s, "quality");
        Map<String, Object> m = map("shopid", num(s.get("id")), "shopname", s.get("name"), "logoImage", img(s.get("picture")),
                "description", str(s.get("description")), "address", str(s.get("address")), "phone", str(s.get("phone")),
                "latitude", str(s.get("latitude")), "longitude", str(s.get("longitude")), "shopcat_name", cat == null ? "" : str(cat.get("title")),
                "shopcat_id", num(s.get("type_id")), "type_id", num(s.get("takeaway")), "score", score,
                "quality_score", score, "product_count", String.valueOf(db.where("product", "shopid", s.get("id")).size()),
                "prod_count", db.where("product", "shopid", s.get("id")).size(), "recommended", num(s.get("recommended")),
                "isClose", closed(s) ? 1 : 0, "from_time", str(s.get("from_time")), "to_time", str(s.get("to_time")),
                "rest_from", str(s.get("rest_from")), "rest_to", str(s.get("rest_to")), "shipping_fee", dbl(s.get("shipping_fee")),
                "least_money", dbl(s.get("least_money")), "percost", dbl(s.get("percost")), "cash_flag", num(s.get("cash_flag")),
                "invoice", num(s.get("invoice")), "send_type", num(s.get("send_type")), "wifi", num(s.get("wifi")),
                "collect_flag", collected(viewer, "4", s.get("id")) ? 1 : 0,
                "collect_count", String.valueOf(collectCount("4", s.get("id"))),
                "share_url", b.baseUrl + "shop/" + s.get("id"), "imageUrls", imgs(s.get("images")), "sanitarypics", emptyList(),
                "proDuctList", prods, "deduct", offers(s, "deduct"), "give", offers(s, "give"), "return", offers(s, "return"), "wifilist", emptyList(),
                "send_fee", emptyList(), "activities", emptyList(), "map", emptyList(), "hxuname", str(s.get("hxuname")),
                "userid", str(s.get("userid")), "notice", str(s.get("notice")));
        return m;
    }

    /** Whether the shop is outside its opening hours (from_time..to_time, "HH:mm"). */
    boolean closed(Map<String, Object> s) {
        String f = str(s.get("from_time")), t = str(s.get("to_time"));
        if (f.isEmpty() || t.isEmpty()) {
            return false;
        }
        String nowHm = date(unix(), "HH:mm");
        return f.compareTo(t) <= 0 ? (nowHm.compareTo(f) < 0 || nowHm.compareTo(t) >= 0) : (nowHm.compareTo(f) < 0 && nowHm.compareTo(t) >= 0);
    }

    private List<Object> comments(Object prodId, int page) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : newestFirst(db.where("prod_comment", "prodid", prodId), "id")) {
            Map<String, Object> u = db.get("user", c.get("userid"));
            List<Object> pics = new ArrayList<Object>();
            for (Object i : c.get("images") instanceof List ? (List<?>) c.get("images") : emptyList()) pics.add(i);
            out.add(map("content", c.get("content"), "headimage", u == null ? "" : str(u.get("headimage")), "nickname", nick(u),
                    "userid", str(c.get("userid")), "score", String.valueOf(num(c.get("quality"))), "time", c.get("time"),
                    "pictures", pics, "thb_pictures", pics, "lc", ForumOps.lc(u), "level", str(u == null ? "1" : u.getOrDefault("level", "1")),
                    "mtitle", str(u == null ? "" : u.get("mtitle")), "medal_pic", str(u == null ? "" : u.get("medal_pic"))));
        }
        return new ArrayList<Object>(Req.page(out, page, 0, 10));
    }

    /** The product detail (FindProdShopDetailsEntity's names). */
    Map<String, Object> detail(Map<String, Object> p, Map<String, Object> viewer) {
        Map<String, Object> s = db.get("shop", p.get("shopid"));
        List<Map<String, Object>> reviews = db.where("prod_comment", "prodid", p.get("id"));
        double shopQuality = s == null ? 10 : shopScore(s, "quality");
        Map<String, Object> m = new LinkedHashMap<String, Object>(prodRow(p));
        m.put("id", num(p.get("id")));
        m.put("description", str(p.get("description")));
        m.put("images", imgs(p.get("images")));
        m.put("small_image", img(p.get("image")));
        m.put("image", img(p.get("image")));
        m.put("image_desc", emptyList());
        m.put("price", money2(dbl(p.get("price"))));
        m.put("product_score", score1(mean(reviews, "quality", shopQuality)));
        m.put("shopname", s == null ? "" : str(s.get("name")));
        m.put("userid", s == null ? "" : str(s.get("userid")));
        m.put("hxuname", s == null ? "" : str(s.get("hxuname")));
        m.put("phone", s == null ? "" : str(s.get("phone")));
        m.put("address", s == null ? "" : str(s.get("address")));
        m.put("headimage", s == null ? "" : img(s.get("picture")));
        m.put("nickname", s == null ? "" : str(s.get("name")));
        m.put("shipping_fee", s == null ? 0.0 : dbl(s.get("shipping_fee")));
        m.put("least_money", s == null ? 0.0 : dbl(s.get("least_money")));
        m.put("cash_flag", s == null ? 0 : num(s.get("cash_flag")));
        m.put("invoice", s == null ? 0 : num(s.get("invoice")));
        m.put("send_type", num(p.containsKey("send_type") ? p.get("send_type") : s == null ? 0 : s.get("send_type")));
        m.put("from_time", s == null ? "" : str(s.get("from_time")));
        m.put("to_time", s == null ? "" : str(s.get("to_time")));
        m.put("rest_from", s == null ? "" : str(s.get("rest_from")));
        m.put("rest_to", s == null ? "" : str(s.get("rest_to")));
        m.put("isClose", s != null && closed(s) ? 1 : 0);
        m.put("time_price", dbl(p.get("time_price")));
        // the per-user cap of a limited-time sale (0: none)
        m.put("time_count", (int) num(p.getOrDefault("time_buy_max", 0)));
        m.put("panic_onhand", num(p.get("onhand")));
        m.put("panic_buy_max", num(p.getOrDefault("panic_buy_max", 0)));
        // a panic good whose sale has not ended; panic_buy_flag tells whether its sale is open now
        m.put("panic_buy", num(p.get("panic_buy")) == 1 && unix() < num(p.get("panic_end")) ? 1 : 0);
        m.put("panic_end", num(p.get("panic_end")) > 0 ? date(num(p.get("panic_end")), "yyyy-MM-dd HH:mm:ss") : "");
        m.put("panic_saled_count", saleCount(p.get("id")));
        m.put("panic_buy_flag", panicOn(p) ? 1 : 0);
        m.put("gbuy_use_time", str(p.get("gbuy_use_time")));
        m.put("gbuy_end_time", str(p.get("gbuy_end_time")));
        // jifen: the viewer's points, which the points good's page counts down from
        m.put("jifen", viewer == null ? 0 : (int) num(viewer.get("score")));
        m.put("jfcount", (int) num(p.getOrDefault("jfcount", 0)));
        m.put("attrs", listOf(p.get("attrs")));
        m.put("menu", listOf(p.get("menu")));
        m.put("tips", listOf(p.get("tips")));
        m.put("svr", listOf(p.get("svr")));
        m.put("spec", listOf(p.get("spec")));
        m.put("coupon", couponsOf(p.get("shopid")));
        m.put("give", s == null ? emptyList() : offers(s, "give"));
        m.put("deduct", s == null ? emptyList() : offers(s, "deduct"));
        m.put("return", s == null ? emptyList() : offers(s, "return"));
        m.put("comments", comments(p.get("id"), 0));
        m.put("comment_count", reviews.size());
        m.put("collect_count", collectCount("1", p.get("id")));
        m.put("collect_flag", collected(viewer, "1", p.get("id")) ? "1" : "0");
        m.put("com_collect", collected(viewer, "4", p.get("shopid")) ? 1 : 0);
        m.put("cart", viewer == null ? 0 : cartCount(viewer));
        m.put("share_url", b.baseUrl + "prod/" + p.get("id"));
        m.put("share_count", db.where("share_log", "type", "1", "itemid", p.get("id")).size());
        m.put("clerk_cnt", db.where("kefu", "shopid", str(p.get("shopid"))).size());
        m.put("comment_scores", map());
        m.put("com_quality_score", s == null ? "" : score1(shopQuality));
        m.put("com_service_score", s == null ? "" : score1(shopScore(s, "serve")));
        m.put("com_logistics_score", s == null ? "" : score1(shopScore(s, "logistics")));
        m.put("quality", Math.round(mean(reviews, "quality", 10)));
        m.put("service", Math.round(mean(reviews, "serve", 10)));
        m.put("logistics", Math.round(mean(reviews, "logistics", 10)));
        m.put("performance", Math.round(mean(reviews, "cost", 10)));
        m.put("hot", 0);
        m.put("jcom_type", 0);
        return m;
    }

    /** A shop as the followed-shops list and card show it (FindGZMerchantBean's names). */
    Map<String, Object> gzShop(Map<String, Object> s, Map<String, Object> u) {
        List<Object> prods = new ArrayList<Object>();
        for (Map<String, Object> p : db.where("product", "shopid", s.get("id"))) prods.add(prodRow(p));
        return map("shopid", str(s.get("id")), "shopname", s.get("name"), "logoImage", img(s.get("picture")), "address", str(s.get("address")),
                "phone", str(s.get("phone")), "latitude", str(s.get("latitude")), "longitude", str(s.get("longitude")),
                "fromTime", str(s.get("from_time")), "toTime", str(s.get("to_time")), "rest_from", str(s.get("rest_from")), "rest_to", str(s.get("rest_to")),
                "isClose", closed(s) ? 1 : 0, "leastMoney", dbl(s.get("least_money")), "shippingFee", dbl(s.get("shipping_fee")),
                "collect_flag", collected(u, "4", s.get("id")) ? 1 : 0,
                "collectCount", String.valueOf(collectCount("4", s.get("id"))),
                "productCount", String.valueOf(prods.size()), "prodlist", prods, "score", (float) shopScore(s, "quality"),
                "hxuname", str(s.get("hxuname")), "userid", str(s.get("userid")), "notice", str(s.get("notice")),
                "sendType", num(s.get("send_type")), "cash_flag", num(s.get("cash_flag")), "invoice", num(s.get("invoice")),
                "deduct", offers(s, "deduct"), "give", offers(s, "give"), "retrunArr", offers(s, "return"), "send_fee", emptyList(), "map", emptyList(),
                "wifi", num(s.get("wifi")), "wifilist", emptyList(), "sanitarypic", emptyList());
    }

    private List<Object> couponsOf(Object shopId) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> c : db.table("coupon")) {
            // a coupon that only a return offer hands out (offer 1) is not one to claim
            if ((num(c.get("shopid")) == 0 || str(c.get("shopid")).equals(str(shopId))) && unix() < num(c.get("to")) && num(c.get("offer")) == 0) {
                out.add(map("discount", str(c.get("discount")), "money", str(c.get("money")), "type", num(c.get("type"))));
            }
        }
        return out;
    }

    long cartCount(Map<String, Object> u) {
        long n = 0;
        for (Map<String, Object> c : db.where("cart", "userid", u.get("id"))) {
            n += num(c.get("count"));
        }
        return n;
    }

    private List<Object> prodTypes(Object parent) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> t : db.where("prod_type", "parent", parent)) {
            out.add(map("id", num(t.get("id")), "title", t.get("title"), "pic", img(t.get("pic")), "color", str(t.get("color"))));
        }
        return out;
    }

    private List<Object> shopCategories() {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> t : db.table("shop_category")) {
            out.add(map("id", num(t.get("id")), "title", t.get("title"), "picture", img(t.get("picture")), "color", str(t.get("color"))));
        }
        return out;
    }

    List<Object> ads(String place) {
        return new ArrayList<Object>(copyAll(db.where("ad", "place", place)));
    }

    private List<Map<String, Object>> products(java.util.function.Predicate<Map<String, Object>> keep) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : db.table("product")) {
            if (num(p.get("off")) != 1 && keep.test(p)) out.add(p);
        }
        return out;
    }

    /** A product's price for sorting: its points for a points good, else the unit price in force. */
    private double sortPrice(Map<String, Object> p) {
        return num(p.get("jfbuy_type")) > 0 ? dbl(p.get("jfcount")) : unitPrice(p, null);
    }

    /** Orders products as the sort tabs ask: 1 sales, 3 price high to low, 2 and 7 price low to high, 4 and 8 newest; else as stored. */
    private List<Map<String, Object>> sorted(List<Map<String, Object>> ps, int order) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>(ps);
        switch (order) {
            case 1: out.sort((a, c) -> Long.compare(saleCount(c.get("id")), saleCount(a.get("id")))); break;
            case 2: case 7: out.sort((a, c) -> Double.compare(sortPrice(a), sortPrice(c))); break;
            case 3: out.sort((a, c) -> Double.compare(sortPrice(c), sortPrice(a))); break;
            case 4: case 8: out = newestFirst(out, "id"); break;
            default: break;
        }
        return out;
    }

    private List<Object> prodRows(List<Map<String, Object>> ps, int page) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> p : Req.page(ps, page, 0, 10)) out.add(prodRow(p));
        return out;
    }

    // ---- orders -------------------------------------------------------------------------------------

    /** The shipping address of an order from the request (names resolved from the ids). */
    private Map<String, Object> shipTo(Req q) {
        String[] names = new MineOps(b).pcdNames(q.s("province_id"), q.s("city_id"), q.s("district_id"));
        return map("consignee", q.s("consignee"), "mobile", q.s("mobile"), "province_id", q.s("province_id"), "city_id", q.s("city_id"),
                "district_id", q.s("district_id"), "province", names[0], "city", names[1], "district", names[2],
                "address", (names[0] + names[1] + names[2] + " " + q.s("address")).trim(), "zipcode", q.s("zipcode"),
                "remarks", q.s("remarks"), "invoice_title", q.s("invoice"), "planned_date", q.s("date"), "planned_time", q.s("time"));
    }

    private String kindOf(Map<String, Object> p) {
        if (panicOn(p)) return "panic";
        if (timeOn(p)) return "time";
        if (num(p.get("group_buy")) == 1) return "group";
        if (num(p.get("jfbuy_type")) > 0) return "jifen";
        if (num(p.get("new_buy")) == 1) return "new";
        return "cm";
    }

    /** Builds an order for one shop's lines, checking stock, and takes the stock. */
    Map<String, Object> order(Req q, Map<String, Object> u, Map<String, Object> shop, List<Object[]> items, String kind) throws Backend.Fail {
        List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
        long jifen = 0;
        double goods = 0;
        for (Object[] it : items) {
            Map<String, Object> p = (Map<String, Object>) it[0];
            long count = (Long) it[1];
            @SuppressWarnings("unchecked") Map<String, Object> attr = (Map<String, Object>) it[2];
            if (count <= 0) {
                throw refuse("购买数量不正确");
            }
            if (num(p.get("onhand")) < count) {
                throw refuse(str(p.get("name")) + " 库存不足");
            }
            if (panicOn(p) && num(p.getOrDefault("panic_buy_max", 0)) > 0 && count > num(p.get("panic_buy_max"))) {
                throw refuse("超出限购数量");
            }
            if (num(p.get("new_buy")) == 1 && !new Orders(b).userOrders(u, null, 0).isEmpty()) {
                throw refuse("新人专享商品仅限首单购买");
            }
            double price = num(p.get("jfbuy_type")) == 1 ? 0 : unitPrice(p, attr);
            jifen += num(p.getOrDefault("jfcount", 0)) * count;
            Map<String, Object> l = Orders.line(p.get("id"), p.get("name"), price, count, p.get("image"), attrNodes(attr));
            l.put("lineid", String.valueOf(db.newId()));
            // the order screens open a line's goods by typeid: 2 a time-limited good, 0 any other
            l.put("typeid", timeOn(p) ? 2 : 0);
            // a points order's detail prices each line in its good's points
            l.put("jfcount", str(p.getOrDefault("jfcount", "0")));
            lines.add(l);
            goods += price * count;
        }
        // the featured mall's orders ("gl", "pin") are always shipped to the address given
        boolean mall = "gl".equals(kind) || "pin".equals(kind);
        boolean toStore = !mall && (num(shop == null ? 0 : shop.get("send_type")) == 1 || q.has("ticket") || q.i("sendtype", 0) == 1);
        double shipping = toStore || shop == null ? 0 : dbl(shop.get("shipping_fee"));
        double coupon = MoneyOps.couponValue(b, u, q.s("couponid"), shop == null ? null : shop.get("id"), goods);
        String way = q.s("payway");
        Map<String, Object> extra = shipTo(q);
        // the shop's offers on the goods total (not on points goods nor the featured mall's orders): the highest
        // money-off tier reached, and every gift whose cost is reached, in ascending order
        double deduct = 0;
        List<Object> gifts = new ArrayList<Object>();
        if (!mall && shop != null && goods > 0) {
            for (Object d : offers(shop, "deduct")) {
                Map<?, ?> tier = (Map<?, ?>) d;
                if (goods >= dbl(tier.get("cost"))) {
                    deduct = dbl(tier.get("money"));
                    extra.put("deduct_cost", (long) dbl(tier.get("cost")));
                    extra.put("deduct_money", (long) deduct);
                }
            }
            for (Object g : offers(shop, "give")) {
                if (goods < dbl(((Map<?, ?>) g).get("cost"))) break;
                gifts.add(g);
            }
            // the return offer (highest tier reached): every `cost` of goods gives back one of the coupons it names
            // (worth `money`), up to `max_money` in all; they are handed out when the order is paid
            for (Object r : offers(shop, "return")) {
                Map<?, ?> tier = (Map<?, ?>) r;
                long n = Math.min((long) (goods / dbl(tier.get("cost"))), (long) (dbl(tier.get("max_money")) / dbl(tier.get("money"))));
                if (n > 0) extra.put("return_coupons", map("couponid", str(tier.get("couponid")), "count", n));
            }
        }
        extra.put("gifts", gifts);
        extra.put("shipping_way", toStore ? 1 : 0);
        extra.put("verify_code", toStore ? verifyCode(8) : "");
        // a points good pays its shipping in points too, a point for each unit of the fee (as its page counts it)
        if (jifen > 0 && goods == 0) {
            way = "jifen";
            extra.put("jifen_fee", jifen + (long) shipping);
        }
        Map<String, Object> o = Orders.create(b, u, kind, 0, shop, lines, shipping, coupon + deduct, "", extra);
        o.put("coupon_fee", money(coupon));
        if (q.has("couponid") && coupon > 0) {
            MoneyOps.useCoupon(b, q.s("couponid"));
            o.put("coupon_id", q.s("couponid"));
        }
        for (Object[] it : items) {
            Map<String, Object> p = (Map<String, Object>) it[0];
            p.put("onhand", num(p.get("onhand")) - (Long) it[1]);
        }
        try {
            Orders.pay(b, o, u, way, q.i("balance", 0) == 1);
        } catch (Backend.Fail f) {
            // a refused payment (e.g. a short balance) places no order: the app only shows the refusal
            db.delete("order", o.get("id"));
            for (Object[] it : items) {
                Map<String, Object> p = (Map<String, Object>) it[0];
                p.put("onhand", num(p.get("onhand")) + (Long) it[1]);
            }
            if (o.containsKey("coupon_id")) {
                Map<String, Object> uc = db.get("user_coupon", o.get("coupon_id"));
                uc.put("used", 0);
                uc.remove("used_time");
            }
            throw f;
        }
        return o;
    }

    /** What addorder and cartorder answer: the order's detail with its payment fields. */
    Map<String, Object> orderAnswer(Map<String, Object> o) {
        Map<String, Object> m = new Orders(b).detail(o);
        m.putAll(Orders.ticket(o));
        m.put("balance", (int) Math.floor(dbl(o.get("pay_balance")) + dbl(o.get("use_balance"))));
        m.put("goodscount", str(o.get("goods_count")));
        m.put("typeId", 0);
        return m;
    }

    // ---- server methods -----------------------------------------------------------------------------

    @Override
    void register() {
        b.collectViews.put("1", id -> {
            Map<String, Object> p = db.get("product", id);
            return p == null ? null : prodRow(p);
        });
        b.collectViews.put("9", b.collectViews.get("1"));
        b.collectViews.put("4", id -> {
            Map<String, Object> s = db.get("shop", id);
            return s == null ? null : recShop(s, null);
        });
        // a paid order of a shop's goods hands the user the coupons its return offer gave back
        for (String kind : new String[]{"cm", "panic", "time", "group", "new"}) {
            b.hooks.put(kind, o -> {
                Map<?, ?> r = (Map<?, ?>) o.get("return_coupons");
                for (long i = 0; r != null && i < num(r.get("count")); i++) MoneyOps.giveCoupon(b, o.get("userid"), r.get("couponid"), "");
            });
        }

        // categories, lists and indexes
        op("prodtypeall", q -> {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> t : db.where("prod_type", "parent", 0)) {
                List<Object> sub = new ArrayList<Object>();
                // the "all" entry (id 0) heads the list and has no sub types of its own
                for (Map<String, Object> st : num(t.get("id")) == 0 ? new ArrayList<Map<String, Object>>() : db.where("prod_type", "parent", t.get("id"))) {
                    sub.add(map("id", str(st.get("id")), "name", st.get("title"), "sub", emptyList()));
                }
                out.add(map("id", str(t.get("id")), "name", t.get("title"), "sub", sub));
            }
            return out;
        });
        op("prodtypepart", q -> {
            int pid = q.i("ptypeid", 0);
            // no type asked: the first real top type (after the "all" entry, id 0)
            for (Map<String, Object> t : db.where("prod_type", "parent", 0)) {
                if (pid == 0) pid = (int) num(t.get("id"));
            }
            return map("ad", ads("prodtype"), "parent", q.i("parentfetch", 1) == 1 ? prodTypes(0) : emptyList(), "sub", prodTypes(pid));
        });
        op("prodindex", q -> {
            List<Map<String, Object>> rec = products(p -> num(p.get("recommended")) == 1);
            Map<String, Object> m = map("ad", ads("prodindex"), "prodlist", prodRows(rec, q.i("page", 0)), "prodtpl", 1,
                    "tpls", copyAll(db.where("tpl", "place", "prodindex")),
                    "global_cnt", products(p -> num(p.get("global")) == 1).size(), "group_cnt", products(p -> num(p.get("group_buy")) == 1).size(),
                    "new_cnt", products(p -> num(p.get("new_buy")) == 1).size(), "panic_cnt", products(this::panicOn).size(),
                    "score_cnt", products(p -> num(p.get("jfbuy_type")) > 0).size(), "time_cnt", products(this::timeOn).size());
            m.put("type", q.i("typefetch", 1) == 1 ? prodTypes(0) : emptyList());
            return m;
        });
        op("prodlist", q -> {
            int ptype = q.i("ptype", 0), stype = q.i("stype", 0);
            List<Map<String, Object>> ps = products(p -> {
                Map<String, Object> t = db.get("prod_type", p.get("type_id"));
                long parent = t == null ? 0 : num(t.get("parent"));
                return (stype == 0 || num(p.get("type_id")) == stype) && (ptype == 0 || parent == ptype || num(p.get("type_id")) == ptype);
            });
            Map<String, Object> m = map("ad", ads("prodlist"), "prodlist", prodRows(sorted(ps, q.i("order", 0)), q.i("page", 0)));
            m.put("ptype", q.i("ptypefetch", 0) == 1 ? prodTypes(0) : emptyList());
            m.put("type", q.i("typefetch", 0) == 1 ? prodTypes(ptype) : emptyList());
            return m;
        });
        op("shopindex", q -> {
            List<Object> shops = new ArrayList<Object>();
            for (Map<String, Object> s : Req.page(db.table("shop"), q.i("page", 0), 0, 10)) shops.add(shopRow(s));
            Map<String, Object> m = map("ad", ads("shopindex"), "shoplist", shops, "tpls", copyAll(db.where("tpl", "place", "shopindex")));
            m.put("type", q.i("typefetch", 1) == 1 ? shopCategories() : emptyList());
            return m;
        });
        op("shoplist", q -> {
            int type = q.i("typeid", 0);
            List<Map<String, Object>> ss = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> s : db.table("shop")) {
                if (type != 0 && num(s.get("type_id")) != type) continue;
                if (q.has("sqid") && !"0".equals(q.s("sqid")) && !q.s("sqid").equals(str(s.get("district")))) continue;
                ss.add(s);
            }
            if (q.i("order", 0) == 1) {
                ss.sort((a, c) -> Double.compare(dbl(c.getOrDefault("score", 5)), dbl(a.getOrDefault("score", 5))));
            }
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> s : Req.page(ss, q.i("page", 0), 0, 10)) rows.add(shopRow(s));
            Map<String, Object> m = map("shoplist", rows);
            m.put("type", q.i("typefetch", 0) == 1 ? shopCategories() : emptyList());
            m.put("lbs", q.i("lbsfetch", 0) == 1 ? copyAll(db.table("district")) : emptyList());
            return m;
        });
        op("shopdetail", q -> {
            Map<String, Object> s = db.get("shop", q.s("shopid"));
            if (s == null) {
                throw refuse("商家不存在");
            }
            Map<String, Object> viewer = user(q);
            List<Object> prods = new ArrayList<Object>();
            for (Map<String, Object> p : products(p -> str(p.get("shopid")).equals(str(s.get("id"))))) prods.add(prodRow(p));
            Map<String, Object> news = latestNews(s);
            List<Object> types = new ArrayList<Object>();
            for (Map<String, Object> p : db.where("product", "shopid", s.get("id"))) {
                Map<String, Object> t = db.get("prod_type", p.get("type_id"));
                Map<String, Object> row = t == null ? null : map("name", t.get("title"), "typeId", str(t.get("id")));
                if (row != null && !types.contains(row)) types.add(row);
            }
            Map<String, Object> m = map("shopid", str(s.get("id")), "shopname", s.get("name"), "logoImage", img(s.get("picture")),
                    "address", str(s.get("address")), "phone", str(s.get("phone")), "latitude", str(s.get("latitude")),
                    "longitude", str(s.get("longitude")), "description", str(s.get("description")), "images", imgs(s.get("images")),
                    "sanitarypics", emptyList(), "certpicture", "", "hxuname", str(s.get("hxuname")), "userid", str(s.get("userid")),
                    "nickname", str(s.get("name")), "from_time", str(s.get("from_time")), "to_time", str(s.get("to_time")),
                    "rest_from", str(s.get("rest_from")), "rest_to", str(s.get("rest_to")), "wifi", num(s.get("wifi")), "wifilist", emptyList(),
                    "cart", viewer == null ? 0 : cartCount(viewer), "clerk_cnt", db.where("kefu", "shopid", str(s.get("id"))).size(),
                    "collect_count", String.valueOf(collectCount("4", s.get("id"))),
                    "collect_flag", collected(viewer, "4", s.get("id")) ? "1" : "0",
                    "prodlist", prods, "outid", 0, "outprod_count", 0, "share_url", b.baseUrl + "shop/" + s.get("id"),
                    "deduct", offers(s, "deduct"), "give", offers(s, "give"), "mreturn", offers(s, "return"), "types", types,
                    "coupons", handedOut(db.where("coupon", "shopid", s.get("id")), "num", "user_coupon", "couponid"),
                    "lucks", handedOut(db.where("lucky", "company_id", s.get("id")), "total_count", "lucky_get", "luckyid"));
            if (news != null) {
                m.put("news", news);
            }
            return m;
        });
        op("shopprodlist", q -> {
            List<Map<String, Object>> ps = products(p -> str(p.get("shopid")).equals(q.s("shopid"))
                    && contains(p.get("name"), q.s("keyword"))
                    && (!q.has("typeid") || "0".equals(q.s("typeid")) || q.s("typeid").equals(str(p.get("type_id")))));
            return prodRows(sorted(ps, q.i("order", 0)), q.i("page", 0));
        });
        op("shopnews", q -> {
            List<Object> out = new ArrayList<Object>();
            List<Map<String, Object>> src;
            if (q.has("shopid") && !"0".equals(q.s("shopid"))) {
                src = db.where("shop_news", "shopid", q.s("shopid"));
            } else if (q.has("userid")) {
                src = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> c : db.where("collect", "userid", q.s("userid"), "type", "4")) src.addAll(db.where("shop_news", "shopid", c.get("itemid")));
            } else {
                src = db.table("shop_news");
            }
            for (Map<String, Object> n : Req.page(newestFirst(src, "date"), q.i("page", 0), 0, 10)) out.add(newsRow(n));
            return out;
        });
        op("proddetail", q -> {
            Map<String, Object> p = db.get("product", q.s("id"));
            if (p == null || num(p.get("off")) == 1) {
                throw refuse("商品不存在或已下架");
            }
            return detail(p, user(q));
        });
        op("prodcommentlist", q -> comments(q.s("prodid"), q.i("page", 0)));
        op("limitprodlist", q -> {
            List<Map<String, Object>> ps = products(p -> timeOn(p) && (!q.has("tagid") || "0".equals(q.s("tagid")) || q.s("tagid").equals(str(p.get("tagid")))));
            return map("ad", ads("limit"), "prodlist", prodRows(ps, q.i("page", 0)), "share_url", b.baseUrl + "limit", "share_txt", "限时抢购",
                    "tag", q.i("tagfetch", 0) == 1 ? copyAll(db.table("limit_tag")) : emptyList());
        });
        op("groupbuylist", q -> map("ad", ads("group"), "prodlist", prodRows(products(p -> num(p.get("group_buy")) == 1), q.i("page", 0)),
                "share_url", b.baseUrl + "group", "share_txt", "团购"));
        op("jifenprodlist", q -> map("ad", ads("jifen"), "prodlist", prodRows(sorted(products(p -> num(p.get("jfbuy_type")) > 0), q.i("order", 0)), q.i("page", 0)),
                "share_url", b.baseUrl + "jifen", "share_txt", "积分商城"));
        op("newprodlist", q -> map("ad", ads("new"), "prodlist", prodRows(sorted(products(p -> num(p.get("new_buy")) == 1), q.i("order", 0)), q.i("page", 0)),
                "share_url", b.baseUrl + "new", "share_txt", "新人专享"));
        op("panicprodlist", q -> {
            List<Object> times = new ArrayList<Object>();
            List<Long> starts = new ArrayList<Long>();
            for (Map<String, Object> p : db.table("product")) {
                if (num(p.get("panic_buy")) == 1 && unix() < num(p.get("panic_end")) && !starts.contains(num(p.get("panic_from")))) {
                    starts.add(num(p.get("panic_from")));
                    times.add(map("time", num(p.get("panic_from")), "endtime", num(p.get("panic_end")), "open", panicOn(p) ? 1 : 0));
                }
            }
            long at = q.has("timestamp") ? Req.toLong(q.s("timestamp"), 0) : (starts.isEmpty() ? 0 : starts.get(0));
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> p : db.table("product")) {
                if (num(p.get("panic_buy")) == 1 && (at == 0 || num(p.get("panic_from")) == at)) {
                    rows.add(map("id", num(p.get("id")), "name", p.get("name"), "image", img(p.get("image")), "price", money2(dbl(p.get("price"))),
                            "panic_buy_price", str(p.get("panic_buy_price")), "shopname", str(db.get("shop", p.get("shopid")) == null ? "" : db.get("shop", p.get("shopid")).get("name")),
                            "sale_count", saleCount(p.get("id")), "total_count", num(p.get("onhand")) + saleCount(p.get("id")),
                            "jfcount", (int) num(p.getOrDefault("jfcount", 0)), "jfbuy_type", num(p.get("jfbuy_type"))));
                }
            }
            return map("ad", ads("panic"), "prodlist", Req.page(asMaps(rows), q.i("page", 0), 0, 10), "rule_url", b.baseUrl + "panic/rule",
                    "share_txt", "限时抢购", "share_url", b.baseUrl + "panic", "times", times);
        });
        op("recommendshoplist", q -> {
            Map<String, Object> viewer = user(q);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> s : db.table("shop")) {
                if (num(s.get("recommended")) == 1 || q.i("type", 0) == 0) out.add(recShop(s, viewer));
            }
            return Req.page(out, q.i("page", 0), 0, 10);
        });
        op("recommendprodlist", q -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : products(p -> num(p.get("recommended")) == 1)) {
                Map<String, Object> r = prodRow(p);
                r.put("sale_count", String.valueOf(r.get("sale_count")));
                out.add(r);
            }
            return Req.page(out, q.i("page", 0), 0, 10);
        });
        op("searchshop", q -> {
            Map<String, Object> viewer = user(q);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> s : db.table("shop")) {
                if (contains(s.get("name"), q.s("keyword")) || contains(s.get("description"), q.s("keyword"))) out.add(recShop(s, viewer));
            }
            recordSearch(q);
            return Req.page(out, q.i("page", 0), 0, 10);
        });
        op("searchprod", q -> {
            List<Map<String, Object>> ps = products(p -> contains(p.get("name"), q.s("keyword"))
                    && (!q.has("shopid") || q.s("shopid").equals(str(p.get("shopid")))));
            recordSearch(q);
            return prodRows(ps, q.i("page", 0));
        });
        op("loveshopindex", q -> {
            Map<String, Object> u = user(q);
            List<Object> top = new ArrayList<Object>(), mine = new ArrayList<Object>(), rec = new ArrayList<Object>();
            for (Map<String, Object> s : db.table("shop")) {
                if (num(s.get("recommended")) == 1) top.add(recShop(s, u));
                if (collected(u, "4", s.get("id"))) mine.add(gzShop(s, u));
            }
            // the recommended goods, as entries that open the product (mapping type 1)
            for (Map<String, Object> p : products(p -> num(p.get("recommended")) == 1)) {
                rec.add(map("name", p.get("name"), "pic", img(p.get("image")), "mapping", map("type", 1, "id", str(p.get("id")))));
            }
            Map<String, Object> m = map("adlist", Req.page(asMaps(rec), q.i("page", 0), 0, 10), "topshoplist", top, "shoplist", mine);
            if (!mine.isEmpty()) {
                m.put("shopdetail", mine.get(0));
            }
            return m;
        });
        op("loveshopdetail", q -> {
            Map<String, Object> s = db.get("shop", q.s("shopid"));
            if (s == null) {
                throw refuse("商家不存在");
            }
            return gzShop(s, user(q));
        });
        op("cartcount", q -> {
            Map<String, Object> u = user(q);
            return map("cnt", u == null ? 0 : cartCount(u));
        });

        // cart
        op("cartadd", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> p = db.get("product", q.s("prodid"));
            if (p == null || num(p.get("off")) == 1) {
                throw refuse("商品不存在或已下架");
            }
            long count = Math.max(1, q.i("count", 1));
            Map<String, Object> attrs = q.obj("attrs");
            if (!listOf(p.get("attrs")).isEmpty() && attrOf(p, attrs) == null) {
                throw refuse("请选择商品规格");
            }
            // the featured mall's cart adds come through optcartadd: those rows belong to the mall (shop "0")
            int opt = "optcartadd".equals(q.operate) ? 1 : 0;
            Map<String, Object> same = null;
            for (Map<String, Object> c : db.where("cart", "userid", u.get("id"), "prodid", p.get("id"))) {
                if (Json.write(c.get("attrs")).equals(Json.write(attrs == null ? map() : attrs)) && num(c.get("opt")) == opt) same = c;
            }
            long have = same == null ? 0 : num(same.get("count"));
            if (num(p.get("onhand")) < have + count) {
                throw refuse("库存不足");
            }
            if (same == null) {
                db.insert("cart", map("userid", u.get("id"), "shopid", str(p.get("shopid")), "prodid", p.get("id"), "count", count,
                        "attrs", attrs == null ? map() : attrs, "opt", opt, "time", now()));
            } else {
                same.put("count", have + count);
            }
            return map("add_count", cartCount(u));
        });
        op("cartlist", q -> {
            Map<String, Object> u = needUser(q);
            // "buy again": the lines of an old order go into the cart first
            for (Object o : q.list("againbuy")) {
                if (!(o instanceof Map)) continue;
                Map<?, ?> a = (Map<?, ?>) o;
                Map<String, Object> p = db.get("product", a.get("id"));
                if (p == null) continue;
                Map<String, Object> attrs = map();
                if (!str(a.get("a1")).isEmpty()) { attrs.put("pid1", str(a.get("ap1"))); attrs.put("id1", str(a.get("a1"))); }
                if (!str(a.get("a2")).isEmpty()) { attrs.put("pid2", str(a.get("ap2"))); attrs.put("id2", str(a.get("a2"))); }
                db.insert("cart", map("userid", u.get("id"), "shopid", str(p.get("shopid")), "prodid", p.get("id"),
                        "count", Math.max(1, num(a.get("cnt"))), "attrs", attrs, "time", now()));
            }
            Map<String, Map<String, Object>> byShop = new LinkedHashMap<String, Map<String, Object>>();
            for (Map<String, Object> c : db.where("cart", "userid", u.get("id"))) {
                Map<String, Object> p = db.get("product", c.get("prodid"));
                Map<String, Object> s = p == null ? null : db.get("shop", p.get("shopid"));
                if (p == null || s == null) continue;
                boolean opt = num(c.get("opt")) == 1;
                Map<String, Object> group = byShop.get(opt ? "0" : str(s.get("id")));
                if (group == null && opt) {
                    // the featured mall: it ships every order (send_type 0); its freight comes from optfreight at checkout
                    group = map("shopid", "0", "shop_name", "自营商家", "shipping_fee", "0.00", "least_money", 0.0, "cash_flag", 0, "isClose", 0,
                            "invoice", 0, "from_time", "", "to_time", "", "rest_from", "", "rest_to", "",
                            "deduct", emptyList(), "return", emptyList(), "give", emptyList(), "cartlist", new ArrayList<Object>());
                    byShop.put("0", group);
                } else if (group == null) {
                    group = map("shopid", str(s.get("id")), "shop_name", s.get("name"), "shipping_fee", money2(dbl(s.get("shipping_fee"))),
                            "least_money", dbl(s.get("least_money")), "cash_flag", num(s.get("cash_flag")), "isClose", closed(s) ? 1 : 0,
                            "invoice", num(s.get("invoice")), "from_time", str(s.get("from_time")), "to_time", str(s.get("to_time")),
                            "rest_from", str(s.get("rest_from")), "rest_to", str(s.get("rest_to")),
                            "deduct", offers(s, "deduct"), "return", offers(s, "return"), "give", offers(s, "give"), "cartlist", new ArrayList<Object>());
                    byShop.put(str(s.get("id")), group);
                }
                @SuppressWarnings("unchecked") Map<String, Object> attrs = (Map<String, Object>) c.get("attrs");
                Map<String, Object> attr = attrOf(p, attrs);
                double price = unitPrice(p, attr);
                ((List<Object>) group.get("cartlist")).add(map("cartid", num(c.get("id")), "id", str(p.get("id")), "goods_id", num(p.get("id")),
                        "goods_name", p.get("name"), "goods_number", num(c.get("count")), "goods_price", money2(price),
                        "subtotal", money2(price * num(c.get("count"))), "picture", img(p.get("image")), "inventory", num(p.get("onhand")),
                        "goods_invoice", num(s.get("invoice")), "oacid", num(c.get("id")), "send_type", opt ? 0 : num(s.get("send_type")),
                        "typeid", opt ? 1 : 0, "jfcount", (int) num(p.getOrDefault("jfcount", 0)),
                        "goods_attr", attrNodes(attr), "expid", ""));
            }
            return new ArrayList<Object>(byShop.values());
        });
        op("cartdelete", q -> {
            Map<String, Object> u = needUser(q);
            int n = 0;
            for (Object id : q.list("cartids")) {
                Map<String, Object> c = db.get("cart", id);
                if (c != null && str(c.get("userid")).equals(str(u.get("id")))) {
                    db.delete("cart", c.get("id"));
                    n++;
                }
            }
            if (n == 0) {
                throw refuse("购物车中没有这些商品");
            }
            return map("cnt", cartCount(u));
        });
        op("cartupdate", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> carts = q.obj("carts");
            if (carts != null) {
                for (Map.Entry<String, Object> e : carts.entrySet()) {
                    Map<String, Object> c = db.get("cart", e.getKey());
                    if (c == null || !str(c.get("userid")).equals(str(u.get("id")))) continue;
                    long n = Req.toLong(e.getValue(), 0);
                    Map<String, Object> p = db.get("product", c.get("prodid"));
                    if (n <= 0) {
                        db.delete("cart", c.get("id"));
                    } else {
                        if (p != null && num(p.get("onhand")) < n) {
                            throw refuse(str(p.get("name")) + " 库存不足");
                        }
                        c.put("count", n);
                    }
                }
            }
            return map("cnt", cartCount(u));
        });

        // orders
        op("addorder", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> p = db.get("product", q.s("prodid"));
            if (p == null || num(p.get("off")) == 1) {
                throw refuse("商品不存在或已下架");
            }
            Map<String, Object> attrs = q.obj("attrs");
            Map<String, Object> attr = attrOf(p, attrs);
            if (!listOf(p.get("attrs")).isEmpty() && attr == null) {
                throw refuse("请选择商品规格");
            }
            if (!q.has("consignee") && !q.has("mobile")) {
                throw refuse("请填写联系人和电话");
            }
            List<Object[]> items = new ArrayList<Object[]>();
            items.add(new Object[]{p, (long) q.i("count", 1), attr});
            Map<String, Object> o = order(q, u, db.get("shop", p.get("shopid")), items, kindOf(p));
            return orderAnswer(o);
        });
        op("cartorder", q -> {
            Map<String, Object> u = needUser(q);
            // the featured mall's cart (optcartorder) is one seller: one order, shipped from the first good's shop
            boolean mall = "optcartorder".equals(q.operate);
            Map<String, List<Object[]>> byShop = new LinkedHashMap<String, List<Object[]>>();
            List<Object> used = new ArrayList<Object>();
            for (Object id : q.list("cartids")) {
                Map<String, Object> c = db.get("cart", id);
                if (c == null || !str(c.get("userid")).equals(str(u.get("id")))) continue;
                Map<String, Object> p = db.get("product", c.get("prodid"));
                if (p == null) continue;
                @SuppressWarnings("unchecked") Map<String, Object> attrs = (Map<String, Object>) c.get("attrs");
                byShop.computeIfAbsent(mall && !byShop.isEmpty() ? byShop.keySet().iterator().next() : str(p.get("shopid")), k -> new ArrayList<Object[]>())
                        .add(new Object[]{p, num(c.get("count")), attrOf(p, attrs)});
                used.add(c.get("id"));
            }
            if (byShop.isEmpty()) {
                throw refuse("请选择要结算的商品");
            }
            if (!q.has("consignee") && !q.has("mobile")) {
                throw refuse("请填写收货信息");
            }
            List<Object> out = new ArrayList<Object>();
            String kind = mall ? "gl" : "cm";
            for (Map.Entry<String, List<Object[]>> e : byShop.entrySet()) {
                Map<String, Object> o = order(q, u, db.get("shop", e.getKey()), e.getValue(), kind);
                out.add(orderAnswer(o));
            }
            for (Object id : used) {
                db.delete("cart", id);
            }
            return out;
        });
        op("orderqrcode", q -> {
            Map<String, Object> o = new Orders(b).own(q, "orderid");
            if (str(o.get("verify_code")).isEmpty()) {
                o.put("verify_code", verifyCode(8));
            }
            return map("qrcode_data", str(o.get("order_no")) + "|" + o.get("verify_code"), "verify_code", o.get("verify_code"), "orderid", str(o.get("id")));
        });
        op("prodcomment", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> o = new Orders(b).own(q, "orderid");
            if (num(o.get("order_status")) != Orders.FINISHED) {
                throw refuse("订单完成后才能评价");
            }
            Map<String, Object> line = null;
            for (Map<String, Object> l : Orders.lines(o)) {
                if (q.s("lineid").equals(str(l.get("lineid"))) || q.s("lineid").equals(str(l.get("goods_id")))) line = l;
            }
            if (line == null && !Orders.lines(o).isEmpty() && !q.has("lineid")) {
                line = Orders.lines(o).get(0);
            }
            if (line == null) {
                throw refuse("订单商品不存在");
            }
            if (num(line.get("is_cmt")) == 1) {
                throw fail("504", "已评价过");
            }
            if (!q.has("content")) {
                throw refuse("请输入评价内容");
            }
            Map<String, Object> c = db.insert("prod_comment", map("prodid", line.get("goods_id"), "orderid", o.get("id"), "lineid", line.get("lineid"),
                    "userid", u.get("id"), "quality", q.i("quality", 5), "serve", q.i("serve", 5), "logistics", q.i("logistics", 5),
                    "cost", q.i("cost", 5), "content", q.s("content"), "images", images(q, "images"), "time", now()));
            line.put("is_cmt", 1);
            boolean all = true;
            for (Map<String, Object> l : Orders.lines(o)) all &= num(l.get("is_cmt")) == 1;
            if (all) o.put("is_cmt", 1);
            return reviewRewards(u, c);
        });
    }

    private void recordSearch(Req q) {
        if (q.has("keyword")) {
            Map<String, Object> w = db.first("search_word", "word", q.s("keyword"));
            if (w == null) {
                w = db.insert("search_word", map("word", q.s("keyword"), "count", 0));
            }
            w.put("count", num(w.get("count")) + 1);
        }
    }

    /** The shop's newest piece of news as a row, or null when it has none. */
    Map<String, Object> latestNews(Map<String, Object> s) {
        List<Map<String, Object>> news = newestFirst(db.where("shop_news", "shopid", s.get("id")), "date");
        return news.isEmpty() ? null : newsRow(news.get(0));
    }

    Map<String, Object> newsRow(Map<String, Object> n) {
        return map("id", str(n.get("id")), "title", n.get("title"), "content", str(n.get("content")), "image", img(n.get("image")),
                "date", date(num(n.get("date")), "yyyy-MM-dd HH:mm:ss"), "url", b.baseUrl + "shopnews/" + n.get("id"), "shareUrl", b.baseUrl + "shopnews/" + n.get("id"));
    }
}
