// Stand-in for the app's backend (its real server can't be had): group-buy promotions — the ladder group
// (a deposit now; the final unit price is the tier the paid deposits reach; the rest is paid later).
package com.ralnevio.luzhaitongcheng.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PromoOps extends Ops {
    private static final String LADDER_TIME = "yyyy.MM.dd HH:mm";

    PromoOps(Backend b) {
        super(b);
    }

    // ---- ladder group --------------------------------------------------------------------------------

    static List<Map<String, Object>> tiers(Map<String, Object> p) {
        return listOf(p.get("ladder"));
    }

    /** Units whose deposit has been paid. */
    long deposits(Map<String, Object> p) {
        long n = 0;
        for (Map<String, Object> o : db.where("order", "kind", "lad", "prodid", p.get("id"))) {
            if (num(o.get("ladder_status")) >= 1 && num(o.get("ladder_status")) != 6) {
                n += num(o.get("goods_count"));
            }
        }
        return n;
    }

    /** The 1-based tier the deposits reached (0: none yet). */
    static int tierReached(Map<String, Object> p, long count) {
        int reached = 0;
        List<Map<String, Object>> t = tiers(p);
        for (int k = 0; k < t.size(); k++) {
            if (count >= dbl(t.get(k).get("num"))) {
                reached = k + 1;
            }
        }
        return reached;
    }

    /** Unit price at the tier reached; the first tier's price before any is reached. */
    static double tierPrice(Map<String, Object> p, long count) {
        List<Map<String, Object>> t = tiers(p);
        if (t.isEmpty()) {
            return dbl(p.get("price"));
        }
        int r = tierReached(p, count);
        return dbl(t.get(Math.max(0, r - 1)).get("price"));
    }

    private Map<String, Object> ladderState(Map<String, Object> p) {
        long count = deposits(p);
        int reached = tierReached(p, count);
        List<Map<String, Object>> t = tiers(p);
        long next = reached < t.size() ? (long) dbl(t.get(reached).get("num")) - count : 0;
        long now = unix();
        int status = now < num(p.get("deposit_start")) ? 0 : (now >= num(p.get("deposit_end")) || count >= num(p.get("max_people")) ? 2 : 1);
        return map("deposit_count", String.valueOf(count), "select_ladder", reached, "ladder_next", Math.max(0, next),
                "deposit_status", status, "endtime", Math.max(0, num(p.get("deposit_end")) - now),
                "deposit_startime", date(num(p.get("deposit_start")), LADDER_TIME),
                "deposit_endtime", date(num(p.get("deposit_end")), LADDER_TIME),
                "tail_endtime", date(num(p.get("tail_end")), LADDER_TIME));
    }

    private Map<String, Object> ladderListRow(Map<String, Object> p) {
        Map<String, Object> m = pick(p, "id", "name", "deposit_price", "ladder");
        m.put("image", img(p.get("image")));
        Map<String, Object> st = ladderState(p);
        m.put("deposit_count", num(st.get("deposit_count")));
        m.put("select_ladder", st.get("select_ladder"));
        m.put("ladder_next", st.get("ladder_next"));
        // the list reads the end of the deposit period as a date-time
        m.put("endtime", date(num(p.get("deposit_end")), "yyyy-MM-dd HH:mm:ss"));
        return m;
    }

    private long userBought(Object userId, Object prodId) {
        long n = 0;
        for (Map<String, Object> o : db.where("order", "kind", "lad", "prodid", prodId, "userid", userId)) {
            // a deposit counts once it is paid: before that it is no order the user can see
            if (num(o.get("ladder_status")) >= 1 && num(o.get("ladder_status")) != 6 && num(o.get("order_status")) != Orders.CANCELLED) {
                n += num(o.get("goods_count"));
            }
        }
        return n;
    }

    /** The ladder status of an order now: 0 deposit unpaid, 1 deposit paid, 2 rest payable, 3 rest paid, 4 sent, 5 done, 6 cancelled. */
    long ladderStatus(Map<String, Object> o) {
        long s = num(o.get("ladder_status"));
        Map<String, Object> p = db.get("ladder_prod", o.get("prodid"));
        if (s == 1 && p != null && unix() >= num(p.get("deposit_end"))) {
            s = 2;
            o.put("ladder_status", 2);
        }
        return s;
    }

    /** What is left to pay of a ladder order: its count at the tier price reached, less its deposit. */
    double rest(Map<String, Object> o) {
        Map<String, Object> p = db.get("ladder_prod", o.get("prodid"));
        return rest(o, p == null ? 0 : tierPrice(p, deposits(p)));
    }

    /** The rest of a ladder order whose unit price is UNIT. */
    private static double rest(Map<String, Object> o, double unit) {
        return money(Math.max(0, unit * num(o.get("goods_count")) - dbl(o.get("deposit_price"))));
    }

    private Map<String, Object> ladderOrderDetail(Map<String, Object> o) {
        Map<String, Object> p = db.get("ladder_prod", o.get("prodid"));
        long status = ladderStatus(o);
        long count = num(o.get("goods_count"));
        double unit = p == null ? 0 : tierPrice(p, deposits(p));
        double deposit = dbl(o.get("deposit_price"));
        double rest = rest(o, unit);
        Map<String, Object> shop = p == null ? null : db.get("shop", p.get("shopid"));
        Map<String, Object> m = pick(o, "order_no", "consignee", "mobile", "province", "city", "district", "address", "zipcode",
                "invoice_title", "remarks", "pay_way", "express_company", "express_no", "verify_code");
        // id: the ladder product, which the goods row opens while the group is still forming
        m.put("id", str(o.get("prodid")));
        m.put("orderid", str(o.get("id")));
        // userid, nickname, headimage, hxuname: the merchant the buyer chats with (联系商家)
        m.put("userid", shop == null ? "" : str(shop.get("userid")));
        m.put("province_str", str(o.get("province")));
        m.put("city_str", str(o.get("city")));
        m.put("district_str", str(o.get("district")));
        m.put("add_time", str(o.get("add_time")));
        m.put("pay_time", str(o.get("pay_time")));
        m.put("finish_time", str(o.get("finish_time")));
        m.put("order_status", num(o.get("order_status")));
        m.put("ladder_status", status);
        m.put("deposit_price", deposit);
        m.put("goods_price", unit);
        m.put("goods_count", String.valueOf(count));
        // balance: the buyer's wallet, which the rest payment may draw on (账户余额)
        m.put("balance", dbl(db.get("user", o.get("userid")).get("money")));
        m.put("balance_flag", status >= 2 ? 1 : 0);
        m.put("total_fee", money(unit * count));
        m.put("actual_fee", status >= 2 ? rest : deposit);
        m.put("shipping_fee", 0.0);
        m.put("pay_balance", dbl(o.get("pay_balance")));
        m.put("goods_name", p == null ? "" : str(p.get("name")));
        m.put("order_picture", p == null ? "" : img(p.get("image")));
        m.put("description", p == null ? "" : str(p.get("description")));
        m.put("endtime", p == null ? 0 : Math.max(0, (status >= 2 ? num(p.get("tail_end")) : num(p.get("deposit_end"))) - unix()));
        // from_time/to_time: the shop's business hours, shown beside its address for store pickup
        m.put("from_time", shop == null ? "" : str(shop.get("from_time")));
        m.put("to_time", shop == null ? "" : str(shop.get("to_time")));
        m.put("tail_startime", p == null ? "" : date(num(p.get("deposit_end")), LADDER_TIME));
        m.put("shop_way", num(o.get("shipping_way")));
        m.put("shipping_way", num(o.get("shipping_way")));
        m.put("shopname", shop == null ? "" : str(shop.get("name")));
        m.put("shopid", shop == null ? "" : str(shop.get("id")));
        m.put("tel", shop == null ? "" : str(shop.get("phone")));
        m.put("com_address", shop == null ? "" : str(shop.get("address")));
        m.put("longitude", shop == null ? 0.0 : dbl(shop.get("longitude")));
        m.put("latitude", shop == null ? 0.0 : dbl(shop.get("latitude")));
        m.put("nickname", shop == null ? "" : str(shop.get("name")));
        m.put("headimage", shop == null ? "" : img(shop.get("picture")));
        m.put("hxuname", shop == null ? "" : str(shop.get("hxuname")));
        m.put("is_cmt", num(o.get("is_cmt")));
        m.put("invoice", 0);
        return m;
    }

    private void ladder() {
        b.hooks.put("lad", o -> {
            if (num(o.get("ladder_status")) == 0) {
                o.put("ladder_status", 1);
            } else if (num(o.get("ladder_status")) == 2) {
                o.put("ladder_status", 3);
                o.put("tail_paid", 1);
            }
        });
        op("ladderprodlist", q -> {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : db.table("ladder_prod")) {
                rows.add(ladderListRow(p));
            }
            return map("advList", copyAll(db.where("ad", "place", "ladder")), "prodlist", Req.page(rows, q.i("page", 0), 0, 10),
                    "share_txt", "阶梯团购,人越多越便宜", "share_url", b.baseUrl + "ladder");
        });
        op("ladderproddtail", q -> {
            Map<String, Object> p = db.get("ladder_prod", q.s("id"));
            if (p == null) {
                throw refuse("商品不存在");
            }
            Map<String, Object> d = pick(p, "id", "name", "description", "shopid", "max_people", "max_buy", "onhand", "deposit_price", "ladder");
            d.putAll(ladderState(p));
            d.put("perid", str(p.get("id")));
            d.put("images", imgs(p.get("images")));
            d.put("small_image", img(p.get("image")));
            d.put("deposit_sales", d.get("deposit_count"));
            Map<String, Object> shop = db.get("shop", p.get("shopid"));
            // the merchant block: business hours, followers and scores
            d.put("from_time", shop == null ? "" : str(shop.get("from_time")));
            d.put("to_time", shop == null ? "" : str(shop.get("to_time")));
            d.put("com_collect", shop == null ? 0 : collectCount("4", shop.get("id")));
            // 描述/服务/物流: the shop's scores from the reviews of its goods, as the product detail reckons them
            ShopOps shops = new ShopOps(b);
            d.put("quality_score", shop == null ? "" : ShopOps.score1(shops.shopScore(shop, "quality")));
            d.put("service_score", shop == null ? "" : ShopOps.score1(shops.shopScore(shop, "serve")));
            d.put("logistics_score", shop == null ? "" : ShopOps.score1(shops.shopScore(shop, "logistics")));
            d.put("shopname", shop == null ? "" : str(shop.get("name")));
            d.put("shop_picture", shop == null ? "" : img(shop.get("picture")));
            d.put("hxuname", shop == null ? "" : str(shop.get("hxuname")));
            d.put("userid", shop == null ? "" : str(shop.get("userid")));
            d.put("last_buy", num(p.get("max_buy")));
            d.put("comments", new ArrayList<Object>());
            d.put("comment_count", 0);
            for (String k : new String[]{"image_desc", "spec", "tags", "svr", "tips"}) {
                d.put(k, p.get(k) instanceof List ? p.get(k) : new ArrayList<Object>());
            }
            d.put("share_url", b.baseUrl + "ladder/" + p.get("id"));
            return d;
        });
        op("ladderuserlastbuy", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> p = db.get("ladder_prod", q.s("id"));
            if (p == null) {
                throw refuse("商品不存在");
            }
            return map("last_buy", Math.max(0, num(p.get("max_buy")) - userBought(u.get("id"), p.get("id"))));
        });
        op("ladderaddorder", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> p = db.get("ladder_prod", q.s("id"));
            if (p == null) {
                throw refuse("商品不存在");
            }
            int count = q.i("count", 1);
            Map<String, Object> st = ladderState(p);
            if (num(st.get("deposit_status")) != 1) {
                throw refuse("不在定金支付时间内或已满员");
            }
            if (count <= 0 || userBought(u.get("id"), p.get("id")) + count > num(p.get("max_buy"))) {
                throw refuse("超出限购数量");
            }
            if (num(p.get("onhand")) < count) {
                throw refuse("库存不足");
            }
            double deposit = dbl(p.get("deposit_price"));
            List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
            lines.add(Orders.line(p.get("id"), p.get("name"), deposit, count, p.get("image"), null));
            Map<String, Object> o = Orders.create(b, u, "lad", 0, db.get("shop", p.get("shopid")), lines, 0, 0, q.s("pay_way"),
                    map("prodid", str(p.get("id")), "ladder_status", 0, "deposit_price", money(deposit * count), "mobile", q.s("mobile")));
            return Orders.ticket(o);
        });
        op("laaderorderdetail", q -> {
            Map<String, Object> o = new Orders(b).own(q, "orderid");
            if (ladderStatus(o) == 0) {
                throw refuse("订单不存在");
            }
            return ladderOrderDetail(o);
        });
        op("ladderordertailpay", q -> {
            Map<String, Object> o = new Orders(b).own(q, "orderid");
            if (ladderStatus(o) != 2) {
                throw refuse("当前不能支付尾款");
            }
            Map<String, Object> u = db.get("user", o.get("userid"));
            double rest = rest(o);
            o.put("shipping_way", q.i("shop_way", 0));
            // picked up at the shop: the code the buyer shows at the counter, as a shop order's
            o.put("verify_code", q.i("shop_way", 0) == 1 ? verifyCode(8) : "");
            for (String k : new String[]{"province", "city", "mobile", "district", "address", "consignee", "zipcode", "invoice_title"}) {
                if (q.has(k)) {
                    o.put(k, q.s(k));
                }
            }
            o.put("paid", false);
            o.put("order_status", Orders.UNPAID);
            o.put("actual_fee", rest);
            o.put("pay_balance", 0.0);
            Orders.pay(b, o, u, q.s("pay_way"), q.i("balance", 0) == 1);
            Map<String, Object> t = Orders.ticket(o);
            t.put("pay_balance", money2(dbl(o.get("pay_balance")) + dbl(o.get("use_balance"))));
            // the detail takes a rest the wallet paid in full by its actual_fee "0"
            if (Boolean.TRUE.equals(o.get("paid"))) t.put("actual_fee", "0");
            return t;
        });
        op(LADDER_STATUS, q -> {
            Map<String, Object> o = new Orders(b).own(q, "orderid");
            int want = q.i("orderstatus", 0);
            long s = ladderStatus(o);
            // the detail sends 6 (an order's finished state) to confirm receipt of a sent order
            if (want == Orders.CANCELLED) {
                if (s != 0) {
                    throw refuse("定金已支付,不能取消");
                }
                o.put("ladder_status", 6);
                o.put("order_status", Orders.CANCELLED);
            } else if (want == 5 || want == Orders.FINISHED) {
                if (s != 4) {
                    throw refuse("订单当前状态不能确认收货");
                }
                o.put("ladder_status", 5);
                o.put("order_status", Orders.FINISHED);
                o.put("finish_time", now());
            }
            // Payment states are never taken from the app.
            return noRewards("finish_time", str(o.get("finish_time")), "ladder_status", num(o.get("ladder_status")));
        });
    }

    private static final String LADDER_STATUS = "ladderorderstatus";

    @Override
    void register() {
        ladder();
        oneYuan();
        luckyMoney();
        shareFree();
    }

    // ---- one-yuan lottery ------------------------------------------------------------------------------
    // one_prod: the prize (total = shares of a term, one yuan each); one_term: a term (sold, winner,
    // open_number); one_record: a user's paid shares of a term with their codes; one_cart: the list.

    private Map<String, Object> openTerm(Map<String, Object> p) {
        for (Map<String, Object> t : db.where("one_term", "prodid", p.get("id"))) {
            if (num(t.get("winner")) == 0) {
                return t;
            }
        }
        int no = db.where("one_term", "prodid", p.get("id")).size() + 1;
        return db.insert("one_term", map("prodid", p.get("id"), "term_no", String.valueOf(no), "sold", 0, "winner", 0, "open_number", "", "start", unix()));
    }

    private Map<String, Object> userBrief(Object userId) {
        Map<String, Object> u = db.get("user", userId);
        // lc: the level's colour, hex without '#', which the lists parse
        return map("userid", str(userId), "nickname", nick(u), "headimage", u == null ? "" : str(u.get("headimage")),
                "lc", ForumOps.lc(u), "level", str(u == null ? "1" : u.getOrDefault("level", "1")),
                "medal_pic", str(u == null ? "" : u.get("medal_pic")), "mtitle", str(u == null ? "" : u.get("mtitle")));
    }

    private long sharesOf(Object termId, Object userId) {
        long n = 0;
        for (Map<String, Object> r : db.where("one_record", "termid", termId, "userid", userId)) n += num(r.get("count"));
        return n;
    }

    private Map<String, Object> winnerInfo(Map<String, Object> t) {
        if (num(t.get("winner")) == 0) {
            return null;
        }
        Map<String, Object> m = userBrief(t.get("winner"));
        m.put("buy_count", String.valueOf(sharesOf(t.get("id"), t.get("winner"))));
        m.put("end_time", date(num(t.get("end_time")), "yyyy-MM-dd HH:mm:ss"));
        m.put("open_number", str(t.get("open_number")));
        return m;
    }

    /** Shares of a paid lottery order get their codes; a full term draws its winner and the next term opens. */
    private void lotteryPaid(Map<String, Object> o) {
        for (Map<String, Object> l : Orders.lines(o)) {
            Map<String, Object> t = db.get("one_term", l.get("termid"));
            Map<String, Object> p = t == null ? null : db.get("one_prod", t.get("prodid"));
            if (t == null || p == null) continue;
            long count = Math.min(num(l.get("goods_number")), num(p.get("total")) - num(t.get("sold")));
            List<Object> codes = new ArrayList<Object>();
            for (long k = 0; k < count; k++) {
                codes.add(String.valueOf(10000001 + num(t.get("sold")) + k));
            }
            t.put("sold", num(t.get("sold")) + count);
            db.insert("one_record", map("userid", o.get("userid"), "termid", t.get("id"), "prodid", p.get("id"), "count", count,
                    "codes", codes, "time", unix(), "ms", System.currentTimeMillis() % 1000, "orderid", o.get("id")));
            if (num(t.get("sold")) >= num(p.get("total"))) {
                long sum = 0;
                for (Map<String, Object> r : db.where("one_record", "termid", t.get("id"))) {
                    sum += num(r.get("time")) % 100000 * 1000 + num(r.get("ms"));
                }
                String winning = String.valueOf(10000001 + sum % num(p.get("total")));
                for (Map<String, Object> r : db.where("one_record", "termid", t.get("id"))) {
                    if (r.get("codes") instanceof List && ((List<?>) r.get("codes")).contains(winning)) {
                        t.put("winner", r.get("userid"));
                    }
                }
                t.put("open_number", winning);
                t.put("end_time", unix());
                t.put("verify_code", verifyCode(8));
                openTerm(p);
            }
        }
        o.put("order_status", Orders.FINISHED);
    }

    private Map<String, Object> openRow(Map<String, Object> p) {
        Map<String, Object> t = openTerm(p);
        return map("id", str(p.get("id")), "term_id", str(t.get("id")), "name", p.get("name"), "image", img(p.get("image")),
                "middle_image", img(p.get("image")), "total_count", (int) num(p.get("total")), "actual_count", (int) num(t.get("sold")));
    }

    private Map<String, Object> endRow(Map<String, Object> t) {
        Map<String, Object> p = db.get("one_prod", t.get("prodid"));
        Map<String, Object> m = userBrief(t.get("winner"));
        m.put("id", str(p.get("id")));
        m.put("term_id", str(t.get("id")));
        m.put("term_no", str(t.get("term_no")));
        m.put("name", p.get("name"));
        m.put("image", img(p.get("image")));
        m.put("middle_image", img(p.get("image")));
        m.put("buy_count", String.valueOf(sharesOf(t.get("id"), t.get("winner"))));
        m.put("end_time", date(num(t.get("end_time")), "yyyy-MM-dd HH:mm:ss"));
        m.put("left_time", "0");
        m.put("status", "2");
        m.put("total_count", String.valueOf(num(p.get("total"))));
        return m;
    }

    private List<Map<String, Object>> endedTerms() {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : newestFirst(db.table("one_term"), "end_time")) {
            if (num(t.get("winner")) != 0) out.add(t);
        }
        return out;
    }

    private Map<String, Object> cartRow(Map<String, Object> c) {
        Map<String, Object> t = db.get("one_term", c.get("termid"));
        Map<String, Object> p = db.get("one_prod", c.get("prodid"));
        long left = num(p.get("total")) - num(t.get("sold"));
        return map("id", str(c.get("id")), "prod_id", str(p.get("id")), "term_id", str(t.get("id")), "prod_name", p.get("name"),
                "prod_picture", img(p.get("image")), "buy_count", (int) num(c.get("count")), "myCount", (int) num(c.get("count")),
                "planned_count", (int) num(c.get("count")), "left_count", (int) left, "max_count", (int) Math.min(left, num(p.getOrDefault("max_buy", left))),
                "total_count", (int) num(p.get("total")), "isCheck", true);
    }

    private void oneYuan() {
        for (Map<String, Object> p : db.table("one_prod")) {
            openTerm(p);
        }
        b.hooks.put("one", this::lotteryPaid);
        op("oneyuanindex", q -> {
            List<Object> open = new ArrayList<Object>(), ended = new ArrayList<Object>();
            for (Map<String, Object> p : db.table("one_prod")) open.add(openRow(p));
            for (Map<String, Object> t : endedTerms()) if (ended.size() < 6) ended.add(endRow(t));
            return map("adlist", copyAll(db.where("ad", "place", "oneyuan")), "openlist", Req.page(asMaps(open), q.i("page", 0), 0, 10),
                    "endlist", q.i("openonly", 0) == 1 ? new ArrayList<Object>() : ended);
        });
        op("oneyuanendlist", q -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> t : endedTerms()) out.add(endRow(t));
            return Req.page(out, q.i("page", 0), 0, 10);
        });
        op("oneyuandetail", q -> {
            Map<String, Object> p = db.get("one_prod", q.s("id"));
            if (p == null) {
                throw refuse("商品不存在");
            }
            Map<String, Object> t = q.has("term_id") ? db.get("one_term", q.s("term_id")) : openTerm(p);
            if (t == null) t = openTerm(p);
            Map<String, Object> shop = db.get("shop", p.get("shopid"));
            // a takeaway sponsor opens its takeaway store, whose layout depends on its count of takeaway goods
            boolean takeaway = shop != null && num(shop.get("takeaway")) == 1;
            Map<String, Object> u = user(q);
            List<Object> mine = new ArrayList<Object>();
            if (u != null) {
                for (Map<String, Object> r : db.where("one_record", "termid", t.get("id"), "userid", u.get("id"))) mine.addAll((List<?>) r.get("codes"));
            }
            Map<String, Object> m = map("id", str(p.get("id")), "productid", str(p.get("id")), "term_id", str(t.get("id")), "term_no", str(t.get("term_no")),
                    "name", p.get("name"), "description", str(p.get("description")), "image", imgs(p.get("images")), "small_image", img(p.get("image")),
                    "image_desc", p.get("image_desc") instanceof List ? p.get("image_desc") : new ArrayList<Object>(), "total_count", (int) num(p.get("total")), "actual_count", (int) num(t.get("sold")),
                    "max_buy", (int) num(p.getOrDefault("max_buy", p.get("total"))), "status", num(t.get("winner")) != 0 ? 2 : 0,
                    "left_time", "0", "my_list", mine, "prod_count", shop == null ? 0 : db.where(takeaway ? "out_prod" : "product", "shopid", shop.get("id")).size(), "share_url", b.baseUrl + "oneyuan/" + p.get("id"),
                    "shopid", shop == null ? "" : str(shop.get("id")), "shopname", shop == null ? "" : str(shop.get("name")),
                    "shoppic", shop == null ? "" : img(shop.get("picture")), "shoptype", takeaway ? 1 : 0, "shop_ad", shop == null ? "" : str(shop.get("description")), "shopfans", shop == null ? "0" : String.valueOf(collectCount("4", shop.get("id"))));
            Map<String, Object> w = winnerInfo(t);
            if (w != null) m.put("selcted", w);
            return m;
        });
        op("oneyuanbuyers", q -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            long last = Req.toLong(q.s("lastid"), 0);
            for (Map<String, Object> r : newestFirst(db.where("one_record", "termid", q.s("term_id")), "id")) {
                if (last > 0 && num(r.get("id")) >= last) continue;
                Map<String, Object> m = userBrief(r.get("userid"));
                m.put("id", str(r.get("id")));
                m.put("buy_count", String.valueOf(num(r.get("count"))));
                m.put("creation_time", num(r.get("time")) * 1000 + num(r.get("ms")));
                if (out.size() < 20) out.add(m);
            }
            return out;
        });
        op("oneyuanterms", q -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            long last = Req.toLong(q.s("lastid"), 0);
            for (Map<String, Object> t : endedTerms()) {
                if (!str(t.get("prodid")).equals(q.s("id")) || (last > 0 && num(t.get("id")) >= last)) continue;
                Map<String, Object> m = winnerInfo(t);
                m.put("term_id", str(t.get("id")));
                m.put("term_no", str(t.get("term_no")));
                if (out.size() < 20) out.add(m);
            }
            return out;
        });
        op("oneyuanwinner", q -> {
            Map<String, Object> t = db.get("one_term", q.s("term_id"));
            if (t == null || num(t.get("winner")) == 0) {
                throw refuse("尚未揭晓");
            }
            Map<String, Object> w = winnerInfo(t);
            return map("buy_count", w.get("buy_count"), "end_time", w.get("end_time"), "headimage", w.get("headimage"),
                    "nickname", w.get("nickname"), "selected_no", str(t.get("open_number")), "userid", w.get("userid"));
        });
        op("oneyuanmycodes", q -> {
            List<Object> codes = new ArrayList<Object>();
            for (Map<String, Object> r : db.where("one_record", "termid", q.s("termid"), "userid", q.s("userid"))) codes.addAll((List<?>) r.get("codes"));
            return codes;
        });
        op("oneyuancartadd", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> p = db.get("one_prod", q.s("id"));
            if (p == null) {
                throw refuse("商品不存在");
            }
            Map<String, Object> t = q.has("term_id") ? db.get("one_term", q.s("term_id")) : openTerm(p);
            if (t == null || num(t.get("winner")) != 0) t = openTerm(p);
            long n = Math.max(1, q.i("count", 1));
            Map<String, Object> c = db.first("one_cart", "userid", u.get("id"), "termid", t.get("id"));
            if (c == null) {
                db.insert("one_cart", map("userid", u.get("id"), "prodid", p.get("id"), "termid", t.get("id"), "count", n));
            } else {
                c.put("count", num(c.get("count")) + n);
            }
            long total = 0;
            for (Map<String, Object> x : db.where("one_cart", "userid", u.get("id"))) total += num(x.get("count"));
            return map("buy_count", total);
        });
        op("oneyuancartlist", q -> {
            Map<String, Object> u = needUser(q);
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> c : db.where("one_cart", "userid", u.get("id"))) {
                Map<String, Object> t = db.get("one_term", c.get("termid"));
                if (t != null && num(t.get("winner")) != 0) {
                    Map<String, Object> p = db.get("one_prod", c.get("prodid"));
                    c.put("termid", openTerm(p).get("id"));
                }
                out.add(cartRow(c));
            }
            return out;
        });
        op("oneyuancartdelete", q -> {
            Map<String, Object> u = needUser(q);
            int n = 0;
            for (Object id : q.list("ids")) {
                Map<String, Object> c = db.get("one_cart", id);
                if (c != null && str(c.get("userid")).equals(str(u.get("id")))) {
                    db.delete("one_cart", c.get("id"));
                    n++;
                }
            }
            return map("deleted", n);
        });
        op("oneyuancartupdate", q -> {
            for (Object o : q.list("items")) {
                if (!(o instanceof Map)) continue;
                Map<String, Object> c = db.get("one_cart", ((Map<?, ?>) o).get("id"));
                if (c != null) c.put("count", Math.max(1, Req.toLong(((Map<?, ?>) o).get("buy_count"), 1)));
            }
            return "ok";
        });
        op("mybalance", q -> {
            Map<String, Object> u = needUser(q);
            return map("money", dbl(u.get("money")), "flag", 1);
        });
        op("oneyuanorder", q -> {
            Map<String, Object> u = needUser(q);
            List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
            List<Object> buyList = new ArrayList<Object>();
            List<Object> cartIds = new ArrayList<Object>();
            long shares = 0;
            for (Object o : q.list("items")) {
                if (!(o instanceof Map)) continue;
                Map<?, ?> it = (Map<?, ?>) o;
                Map<String, Object> t = db.get("one_term", it.get("term_id"));
                Map<String, Object> p = db.get("one_prod", it.get("prod_id"));
                if (t == null || p == null || num(t.get("winner")) != 0) {
                    throw refuse("该期已揭晓,请重新选择");
                }
                long n = Math.max(1, Req.toLong(it.get("buy_count"), 1));
                if (n > num(p.get("total")) - num(t.get("sold"))) {
                    throw refuse(str(p.get("name")) + " 剩余人次不足");
                }
                Map<String, Object> l = Orders.line(p.get("id"), p.get("name"), 1.0, n, p.get("image"), null);
                l.put("termid", t.get("id"));
                lines.add(l);
                shares += n;
                buyList.add(map("buy_count", String.valueOf(n), "pro_pic", img(p.get("image")), "prod_name", p.get("name"), "status", 1));
                cartIds.add(it.get("id"));
            }
            if (lines.isEmpty()) {
                throw refuse("清单为空");
            }
            String way = q.s("payway");
            Map<String, Object> o = Orders.create(b, u, "one", 0, null, lines, 0, 0, "", map("order_name", "一元夺宝"));
            Orders.pay(b, o, u, way.isEmpty() ? "balance" : way, false);
            for (Object id : cartIds) db.delete("one_cart", id);
            boolean paid = Boolean.TRUE.equals(o.get("paid"));
            for (Object bl : buyList) ((Map<String, Object>) bl).put("status", paid ? 1 : 0);
            Map<String, Object> first = (Map<String, Object>) buyList.get(0);
            return map("buy_list", buyList, "buy_count", String.valueOf(shares), "pro_pic", first.get("pro_pic"),
                    "prod_name", first.get("prod_name"), "status", paid ? 1 : 0, "orderid", str(o.get("id")), "order_no", o.get("order_no"));
        });
        op("oneyuanmybuy", q -> {
            Map<String, Object> u = needUser(q);
            int status = q.i("status", 0);
            Map<Object, Map<String, Object>> byTerm = new java.util.LinkedHashMap<Object, Map<String, Object>>();
            for (Map<String, Object> r : newestFirst(db.where("one_record", "userid", u.get("id")), "id")) {
                Map<String, Object> t = db.get("one_term", r.get("termid"));
                Map<String, Object> p = db.get("one_prod", r.get("prodid"));
                boolean ended = num(t.get("winner")) != 0;
                if ((status == 1 && ended) || (status == 2 && !ended)) continue;
                Map<String, Object> m = byTerm.get(t.get("id"));
                if (m == null) {
                    m = map("prod_id", str(p.get("id")), "prod_name", p.get("name"), "prod_picture", img(p.get("image")),
                            "term_id", str(t.get("id")), "term_no", str(t.get("term_no")), "buy_count", "0",
                            "actual_count", dbl(t.get("sold")), "total_count", dbl(p.get("total")),
                            "progress", (int) (100 * num(t.get("sold")) / Math.max(1, num(p.get("total")))), "status", ended ? 2 : 0);
                    Map<String, Object> w = winnerInfo(t);
                    if (w != null) m.put("selcted", w);
                    byTerm.put(t.get("id"), m);
                }
                m.put("buy_count", String.valueOf(Req.toLong(m.get("buy_count"), 0) + num(r.get("count"))));
            }
            return Req.page(new ArrayList<Map<String, Object>>(byTerm.values()), q.i("page", 0), 0, 10);
        });
        op("oneyuanmywin", q -> {
            Map<String, Object> u = needUser(q);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> t : db.where("one_term", "winner", u.get("id"))) {
                Map<String, Object> p = db.get("one_prod", t.get("prodid"));
                out.add(map("prod_id", str(p.get("id")), "prod_name", p.get("name"), "prod_picture", img(p.get("image")),
                        "term_id", str(t.get("id")), "term_no", str(t.get("term_no")), "buy_count", String.valueOf(sharesOf(t.get("id"), u.get("id"))),
                        "end_time", date(num(t.get("end_time")), "yyyy-MM-dd HH:mm:ss"), "selected_no", str(t.get("open_number")),
                        "total_count", String.valueOf(num(p.get("total"))), "verify_code", str(t.get("verify_code")),
                        "is_cmt", db.first("one_comment", "termid", t.get("id"), "userid", u.get("id")) != null ? 1 : 0,
                        "is_received", num(t.get("received"))));
            }
            return Req.page(out, q.i("page", 0), 0, 10);
        });
        op("oneyuancmt", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> t = db.get("one_term", q.s("term_id"));
            if (t == null || !str(t.get("winner")).equals(str(u.get("id")))) {
                throw refuse("只有中奖者才能晒单");
            }
            if (db.first("one_comment", "termid", t.get("id"), "userid", u.get("id")) != null) {
                throw fail("504", "已晒过单");
            }
            if (!q.has("content")) {
                throw refuse("请输入晒单内容");
            }
            Map<String, Object> c = db.insert("one_comment", map("userid", u.get("id"), "prodid", t.get("prodid"), "termid", t.get("id"),
                    "content", q.s("content"), "images", images(q, "images"), "time", unix()));
            return map("id", str(c.get("id")), "add_jifen", 0, "add_empiric", 0);
        });
        op("oneyuancmtlist", q -> commentRows(db.where("one_comment", "prodid", q.s("id")), q.i("page", 0), true));
        op("oneyuanmycmt", q -> commentRows(db.where("one_comment", "userid", needUser(q).get("id")), q.i("page", 0), false));
    }

    private List<Map<String, Object>> commentRows(List<Map<String, Object>> cs, int page, boolean withUser) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : newestFirst(cs, "id")) {
            Map<String, Object> t = db.get("one_term", c.get("termid"));
            Map<String, Object> p = db.get("one_prod", c.get("prodid"));
            Map<String, Object> m = withUser ? userBrief(c.get("userid")) : map();
            m.put("content", c.get("content"));
            m.put("pictures", c.get("images"));
            m.put("thb_pictures", c.get("images"));
            m.put("prod_id", str(p.get("id")));
            m.put("prod_name", p.get("name"));
            m.put("term_id", str(t.get("id")));
            m.put("term_no", str(t.get("term_no")));
            m.put("buy_count", String.valueOf(sharesOf(t.get("id"), c.get("userid"))));
            m.put("open_number", str(t.get("open_number")));
            m.put("end_time", date(num(t.get("end_time")), "yyyy-MM-dd HH:mm:ss"));
            m.put("time", date(num(c.get("time")), "yyyy-MM-dd HH:mm:ss"));
            m.put("share_url", b.baseUrl + "oneyuan/cmt/" + c.get("id"));
            out.add(m);
        }
        return Req.page(out, page, 0, 10);
    }

    // ---- red packets ---------------------------------------------------------------------------------
    // lucky: a packet of a shop (total_money shared by total_count grabs from "start"); lucky_get: grabs.

    private double grabbed(Map<String, Object> r) {
        double m = 0;
        for (Map<String, Object> g : db.where("lucky_get", "luckyid", r.get("id"))) m += dbl(g.get("money"));
        return money(m);
    }

    /** A packet's logo: its shop's picture, or its own logo when the shop is gone. */
    private String luckyLogo(Map<String, Object> r) {
        Map<String, Object> shop = db.get("shop", r.get("company_id"));
        return shop == null ? img(r.get("logo")) : img(shop.get("picture"));
    }

    private Map<String, Object> luckyRow(Map<String, Object> r, Map<String, Object> u) {
        // company_type: 1 a takeaway shop's packet (its page is the takeaway menu), 0 a merchant's
        Map<String, Object> shop = db.get("shop", r.get("company_id"));
        return map("id", str(r.get("id")), "title", r.get("title"), "description", str(r.get("description")), "company_id", str(r.get("company_id")),
                "company_type", shop == null ? 0 : num(shop.get("takeaway")), "logo", luckyLogo(r), "picture", img(r.get("picture")),
                "total_money", dbl(r.get("total_money")), "total_count", (int) num(r.get("total_count")),
                "actual_count", db.where("lucky_get", "luckyid", r.get("id")).size(), "actual_money", grabbed(r),
                "get_flag", u != null && db.first("lucky_get", "luckyid", r.get("id"), "userid", u.get("id")) != null ? 1 : 0,
                "jifen", (int) num(r.get("jifen")), "left_time", String.valueOf(Math.max(0, num(r.get("start")) - unix())),
                "prod_count", db.where("product", "shopid", r.get("company_id")).size(), "isShare", false, "share_flag", "0",
                "share_pic", img(r.get("picture")), "share_title", str(r.get("title")), "share_txt", str(r.get("description")),
                "share_url", b.baseUrl + "lucky/" + r.get("id"));
    }

    private void luckyMoney() {
        op("luckyindex", q -> {
            Map<String, Object> u = user(q);
            List<Object> planned = new ArrayList<Object>(), ready = new ArrayList<Object>();
            for (Map<String, Object> r : db.table("lucky")) {
                if (q.has("shopid") && !"0".equals(q.s("shopid")) && !q.s("shopid").equals(str(r.get("company_id")))) continue;
                (unix() < num(r.get("start")) ? planned : ready).add(luckyRow(r, u));
            }
            return map("plannedlist", planned, "readylist", Req.page(asMaps(ready), 0, 0, 10));
        });
        op("luckylist", q -> {
            Map<String, Object> u = user(q);
            List<Map<String, Object>> ready = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> r : db.table("lucky")) {
                if (unix() < num(r.get("start"))) continue;
                if (q.has("shopid") && !"0".equals(q.s("shopid")) && !q.s("shopid").equals(str(r.get("company_id")))) continue;
                ready.add(luckyRow(r, u));
            }
            return Req.page(ready, q.i("page", 0), 0, 10);
        });
        op("luckydetail", q -> {
            Map<String, Object> r = db.get("lucky", q.s("id"));
            if (r == null) {
                throw refuse("红包不存在");
            }
            Map<String, Object> u = user(q);
            Map<String, Object> mine = u == null ? null : db.first("lucky_get", "luckyid", r.get("id"), "userid", u.get("id"));
            Map<String, Object> row = luckyRow(r, u);
            return map("id", str(r.get("id")), "title", r.get("title"), "description", row.get("description"), "company_id", row.get("company_id"),
                    "company_type", row.get("company_type"), "logo", row.get("logo"), "picture", row.get("picture"), "prod_count", row.get("prod_count"),
                    "total_money", money2(dbl(r.get("total_money"))), "total_count", String.valueOf(num(r.get("total_count"))),
                    "actual_count", String.valueOf(row.get("actual_count")), "my_money", mine == null ? "" : money2(dbl(mine.get("money"))),
                    "getlist", getters(r, 0), "share_pic", row.get("share_pic"), "share_title", row.get("share_title"),
                    "share_txt", row.get("share_txt"), "share_url", row.get("share_url"), "url", row.get("share_url"));
        });
        op("luckygetlist", q -> {
            Map<String, Object> r = db.get("lucky", q.s("id"));
            if (r == null) {
                throw refuse("红包不存在");
            }
            return getters(r, q.i("page", 0));
        });
        op("luckyget", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> r = db.get("lucky", q.s("id"));
            if (r == null) {
                throw refuse("红包不存在");
            }
            if (unix() < num(r.get("start"))) {
                throw refuse("红包还未开抢");
            }
            if (db.first("lucky_get", "luckyid", r.get("id"), "userid", u.get("id")) != null) {
                throw fail("505", "您已经抢过这个红包了");
            }
            int taken = db.where("lucky_get", "luckyid", r.get("id")).size();
            long count = num(r.get("total_count"));
            if (taken >= count) {
                throw refuse("红包已被抢光了");
            }
            long cost = num(r.get("jifen"));
            if (cost > 0) {
                if (num(u.get("score")) < cost) {
                    throw refuse("积分不足");
                }
                u.put("score", String.valueOf(num(u.get("score")) - cost));
            }
            double left = money(dbl(r.get("total_money")) - grabbed(r));
            long remaining = count - taken;
            double amount;
            if (remaining == 1) {
                amount = left;
            } else {
                double avg = left / remaining;
                amount = money(Math.max(0.01, Math.min(left - 0.01 * (remaining - 1), avg * (0.5 + new java.util.Random().nextDouble()))));
            }
            db.insert("lucky_get", map("luckyid", r.get("id"), "userid", u.get("id"), "money", amount, "time", unix()));
            MoneyOps.addMoney(b, u, amount, "红包 " + r.get("title"));
            return money2(amount);
        });
        op("luckymycount", q -> {
            Map<String, Object> u = needUser(q);
            List<Object> mine = myGrabs(u);
            double total = 0;
            int earliest = 0, largest = 0;
            for (Object o : mine) {
                Map<?, ?> m = (Map<?, ?>) o;
                total += Req.toDouble(m.get("money"), 0);
                earliest += Req.toLong(m.get("is_earliest"), 0);
                largest += Req.toLong(m.get("is_largest"), 0);
            }
            return map("mylist", mine.subList(0, Math.min(10, mine.size())), "shareUrl", b.baseUrl + "lucky/my/" + u.get("id"),
                    "total_count", String.valueOf(db.where("lucky_get", "userid", u.get("id")).size()), "total_money", money2(total),
                    "total_earliest", String.valueOf(earliest), "total_lagest", String.valueOf(largest));
        });
        op("luckymylist", q -> {
            Map<String, Object> u = needUser(q);
            return Req.page(asMaps(myGrabs(u)), q.i("page", 0), 0, 10);
        });
    }

    private List<Map<String, Object>> getters(Map<String, Object> r, int page) {
        List<Map<String, Object>> gs = db.where("lucky_get", "luckyid", r.get("id"));
        double max = 0;
        for (Map<String, Object> g : gs) max = Math.max(max, dbl(g.get("money")));
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (int k = 0; k < gs.size(); k++) {
            Map<String, Object> g = gs.get(k);
            Map<String, Object> m = userBrief(g.get("userid"));
            m.put("money", money2(dbl(g.get("money"))));
            m.put("get_time", date(num(g.get("time")), "yyyy-MM-dd HH:mm:ss"));
            m.put("is_earliest", k == 0 ? 1 : 0);
            m.put("is_largest", dbl(g.get("money")) == max ? 1 : 0);
            out.add(m);
        }
        return Req.page(out, page, 0, 20);
    }

    private List<Object> myGrabs(Map<String, Object> u) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> g : newestFirst(db.where("lucky_get", "userid", u.get("id")), "id")) {
            Map<String, Object> r = db.get("lucky", g.get("luckyid"));
            if (r == null) continue;
            List<Map<String, Object>> all = getters(r, 0);
            int earliest = 0, largest = 0;
            for (Map<String, Object> a : all) {
                if (str(a.get("userid")).equals(str(u.get("id")))) {
                    earliest = (int) num(a.get("is_earliest"));
                    largest = (int) num(a.get("is_largest"));
                }
            }
            out.add(map("id", str(r.get("id")), "title", r.get("title"), "logo", luckyLogo(r), "money", money2(dbl(g.get("money"))),
                    "get_time", date(num(g.get("time")), "yyyy-MM-dd HH:mm:ss"), "is_earliest", earliest, "is_largest", largest));
        }
        return out;
    }

    // ---- share-free gifts ------------------------------------------------------------------------------
    // free_prod: a gift (need = helpers required); free_order: a user's claim, free once enough friends helped;
    // free_cfg: the platform's settings of the activity (its city, how long a claim runs, the pickup).

    private static final int FREE_HELPING = 1, FREE_DONE = 2, FREE_TO_PAY = 4;

    /**
     * An order's status as my free orders read it (ShareFreeMyAdapter): 1 gathering helpers, 2 free, 4 time
     * ran out, to be paid (3, an address still to give, does not arise: the address is given on taking). The
     * bean's comment names other codes; the screen is followed.
     */
    private int freeStatus(Map<String, Object> o) {
        Map<String, Object> p = db.get("free_prod", o.get("prodid"));
        long helped = db.where("free_help", "orderid", o.get("id")).size();
        return helped >= num(p.get("need")) ? FREE_DONE : unix() > num(o.get("end")) ? FREE_TO_PAY : FREE_HELPING;
    }

    private Map<String, Object> freeOrderRow(Map<String, Object> o) {
        Map<String, Object> p = db.get("free_prod", o.get("prodid"));
        long helped = db.where("free_help", "orderid", o.get("id")).size();
        // pstatus: the gift's own state, 1 while it is given out, 3 once none is left
        return map("orderid", str(o.get("id")), "product_id", str(p.get("id")), "product_name", p.get("name"), "product_pic", img(p.get("picture")),
                "status", freeStatus(o), "pstatus", num(p.get("onhand")) > 0 ? 1 : 3, "price", str(p.get("price")),
                "end_time", date(num(o.get("end")), "yyyy-MM-dd HH:mm:ss"), "actual_cnt", (int) helped, "total_cnt", (int) num(p.get("need")),
                "share_title", "帮我点一下,免费领" + p.get("name"), "share_txt", str(p.get("description")),
                "share_url", b.baseUrl + "free/help/" + o.get("id"));
    }

    private Map<String, Object> freeCfg() {
        Map<String, Object> c = db.first("free_cfg");
        return c == null ? map() : c;
    }

    /**
     * Whether a mobile number may take part (flag 1): the stand-in takes every mainland mobile number as local.
     * city: the city the activity runs in, whose addresses the express delivery offers.
     */
    private Map<String, Object> freeCheck(String mobile) {
        return map("flag", mobile.matches("1\\d{10}") ? 1 : 0, "city", str(freeCfg().get("city")));
    }

    private boolean helping(Map<String, Object> u, Object prodId) {
        for (Map<String, Object> o : db.where("free_order", "userid", u.get("id"), "prodid", prodId)) {
            if (freeStatus(o) == FREE_HELPING) {
                return true;
            }
        }
        return false;
    }

    private void shareFree() {
        op("freeindex", q -> {
            // the app names its user here by mobile number
            Map<String, Object> u = q.has("mobile") ? db.first("user", "mobile", q.s("mobile")) : user(q);
            Map<String, Object> c = db.first("config");
            Map<String, Object> f = freeCfg();
            List<Object> prods = new ArrayList<Object>();
            for (Map<String, Object> p : db.table("free_prod")) {
                // status 1: the user has taken this gift and is gathering helpers for it
                boolean taken = u != null && helping(u, p.get("id"));
                prods.add(map("id", str(p.get("id")), "name", p.get("name"), "picture", img(p.get("picture")), "status", taken ? 1 : 0,
                        "onhand", (int) num(p.get("onhand")), "price", str(p.get("price")), "discount_price", "0", "required", (int) num(p.get("need")),
                        "share_title", "免费领" + p.get("name"), "share_txt", str(p.get("description")), "share_url", b.baseUrl + "free/" + p.get("id")));
            }
            boolean shared = u != null && !db.where("free_order", "userid", u.get("id")).isEmpty();
            Map<String, Object> m = map("prod", Req.page(asMaps(prods), q.i("page", 0), 0, 10), "check", freeCheck(q.s("mobile")));
            if (q.i("cfgfetch", 1) == 1) {
                m.put("cfg", map("share_title", str(f.get("share_title")), "share_txt", str(f.get("share_txt")), "share_url", b.baseUrl + "free",
                        "share_pic", img(f.get("share_pic")), "user_flag", shared ? 1 : 0, "send_type", str(f.get("send_type")),
                        "free_time", str(f.get("free_time")), "get_time", str(f.get("get_time")),
                        "get_address", c == null ? "" : str(c.get("address")), "get_tel", c == null ? "" : str(c.get("phone")),
                        "ad", copyAll(db.where("ad", "place", "free"))));
            }
            return m;
        });
        op("freecheck", q -> freeCheck(q.s("mobile")));
        op("freeaddorder", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> p = db.get("free_prod", q.s("prodid"));
            if (p == null || num(p.get("onhand")) <= 0) {
                throw refuse("礼品已领完");
            }
            if (helping(u, p.get("id"))) {
                throw fail("504", "您已在领取该礼品");
            }
            if (q.i("type", 1) == 2 && !q.has("address")) {
                throw refuse("请填写收货地址");
            }
            p.put("onhand", num(p.get("onhand")) - 1);
            Map<String, Object> o = db.insert("free_order", map("userid", u.get("id"), "prodid", p.get("id"), "type", q.i("type", 1),
                    "address", q.s("address"), "mobile", q.s("mobile"), "consignee", q.s("consignee"), "time", unix(),
                    "end", unix() + (long) (dbl(freeCfg().get("free_time")) * 3600)));
            Map<String, Object> r = freeOrderRow(o);
            r.put("status", String.valueOf(r.get("status")));
            return r;
        });
        op("freeorderlist", q -> {
            Map<String, Object> u = needUser(q);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : newestFirst(db.where("free_order", "userid", u.get("id")), "id")) out.add(freeOrderRow(o));
            return Req.page(out, q.i("page", 0), 0, 10);
        });
        op("freeorderstate", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> o = db.get("free_order", q.s("orderid"));
            if (o == null || !str(o.get("userid")).equals(str(u.get("id")))) {
                throw refuse("订单不存在");
            }
            return map("status", freeStatus(o));
        });
    }
}
