// Stand-in for the app's backend (its real server can't be had): run errands — the fee table, errand
// orders (fee = base fee of the time window + weight + urgency + distance beyond the free range), their
// payment and states, VIP errands, and the runner's side (take, pick up, deliver, cancel).
package com.ralnevio.luzhaitongcheng.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves the errand operations registered by name through op, reading every price setting from the
 * first run_config row (an empty map when there is none) and keeping errands as rows of the shared
 * order table marked with kind "run". Both order paths price the same way: baseFee picks the time
 * window that holds the planned HH:mm, distanceFee charges perfee per km beyond bscope, and the
 * sum becomes one order line handed to Orders.create, with its parts copied onto the row for
 * runRow, newRunRow and senderRow to show. A runner moves an order through sender_status:
 * sendorderget takes a paid or cash order that has no senderid (1), sendorderaccept marks it
 * picked up and sent (2), and sendorderend marks it delivered and credits the runner with
 * actual_fee (3). The order becomes finished only when its user calls runorderstatus on a sent
 * order, which also pays finishRewards and errandRewards, the first-order reward only when that
 * user had no finished errand before.
 */
final class DeliveryOps extends Ops {

    DeliveryOps(Backend b) {
        super(b);
    }

    Map<String, Object> cfg() {
        Map<String, Object> c = db.first("run_config");
        return c == null ? map() : c;
    }

    /** The banners of the errand pages (the send page opens the VIP application from the first of two). */
    private List<Object> ads() {
        return imgs(cfg().get("ads"));
    }

    /** The older screens read btime and pertime in hours; the config keeps minutes, as the newer screens read them. */
    private static Map<String, Object> inHours(Map<String, Object> m) {
        for (String k : new String[]{"btime", "pertime"}) {
            m.put(k, dbl(m.get(k)) / 60);
        }
        return m;
    }

    private List<Map<String, Object>> cfgList(String k) {
        return listOf(cfg().get(k));
    }

    /** Base fee of the time window "HH:mm" falls in (the last window when none holds it). */
    double baseFee(String hhmm) {
        List<Map<String, Object>> f = cfgList("fsetup");
        if (f.isEmpty()) {
            return 0;
        }
        int cur = minutes(hhmm);
        for (Map<String, Object> w : f) {
            if (cur >= minutes(str(w.get("f"))) && cur < minutes(str(w.get("t")))) {
                return dbl(w.get("p"));
            }
        }
        return dbl(f.get(f.size() - 1).get("p"));
    }

    private Map<String, Object> option(String list, String id) {
        for (Map<String, Object> o : cfgList(list)) {
            if (str(o.get("id")).equals(id)) {
                return o;
            }
        }
        return null;
    }

    double distanceFee(double dist) {
        double over = Math.max(0, dist - dbl(cfg().get("bscope")));
        return money(over * dbl(cfg().get("perfee")));
    }

    /** An errand order (RunnerOrderBean's names). */
    Map<String, Object> runRow(Map<String, Object> o) {
        Map<String, Object> m = pick(o, "order_no", "add_time", "goods_name", "faddress", "fcontact", "fmobile",
                "taddress", "tcontact", "tmobile", "remarks", "planned_date", "planned_time", "pay_way", "wname", "tname",
                "accept_time", "sent_time", "finish_time", "end_time");
        m.put("order_id", str(o.get("id")));
        m.put("userid", str(o.get("userid")));
        m.put("order_name", str(o.get("goods_name")));
        m.put("order_status", num(o.get("order_status")));
        m.put("total_fee", dbl(o.get("total_fee")));
        m.put("actual_fee", dbl(o.get("actual_fee")));
        m.put("payed_fee", Boolean.TRUE.equals(o.get("paid")) ? dbl(o.get("actual_fee")) : 0.0);
        m.put("balance", dbl(o.get("pay_balance")));
        for (String k : new String[]{"bfee", "wfee", "tfee", "dfee", "dist", "flatitude", "flongitude", "tlatitude", "tlongitude"}) {
            m.put(k, dbl(o.get(k)));
        }
        m.put("bdist", dbl(cfg().get("bscope")));
        m.put("runcash", dbl(o.get("runcash")));
        m.put("runvip", num(o.get("runvip")));
        m.put("goods_count", 1);
        m.put("time", num(o.get("time")));
        m.put("sender_status", num(o.get("sender_status")));
        m.put("runpics", o.get("images") instanceof List ? o.get("images") : new ArrayList<Object>());
        Map<String, Object> s = db.get("user", o.get("senderid"));
        if (s != null) {
            m.put("sender", map("id", str(s.get("id")), "nickName", nick(s), "phone", str(s.get("mobile")),
                    "pic", str(s.get("headimage")), "hxuname", str(s.get("hxuname"))));
        }
        return m;
    }

    /** What a finished errand gives its user besides points: the errand settings' coupon, and their first-order reward in money on the user's first. */
    private Map<String, Object> errandRewards(Map<String, Object> o, boolean first) {
        Map<String, Object> u = db.get("user", o.get("userid"));
        double reward = first ? dbl(cfg().get("first_reward")) : 0;
        if (reward > 0) {
            MoneyOps.addMoney(b, u, reward, "跑腿首单奖励 " + o.get("order_no"));
        }
        Map<String, Object> c = db.get("coupon", cfg().get("finish_coupon"));
        if (c != null) {
            MoneyOps.giveCoupon(b, u.get("id"), c.get("id"), "");
        }
        return map("add_money", reward, "coupon_count", c == null ? 0 : 1, "coupon_money", c == null ? "0" : str(c.get("money")));
    }

    /** A runner's view of an order (DeliveryOrderItemEntity's names). */
    Map<String, Object> senderRow(Map<String, Object> o) {
        Map<String, Object> u = db.get("user", o.get("userid"));
        return map("orderid", str(o.get("id")), "order_no", o.get("order_no"), "add_time", o.get("add_time"),
                "accept_time", str(o.get("accept_time")), "sent_time", str(o.get("sent_time")), "finish_time", str(o.get("finish_time")),
                "order_status", num(o.get("order_status")), "order_type", 2, "sender_status", num(o.get("sender_status")),
                "consignee", o.get("tcontact"), "address", o.get("taddress"), "mobile", o.get("tmobile"), "remarks", str(o.get("remarks")),
                "ordertotal", dbl(o.get("total_fee")), "total_fee", dbl(o.get("total_fee")), "actual_fee", dbl(o.get("actual_fee")),
                "user_id", str(o.get("userid")), "umobile", u == null ? "" : str(u.get("mobile")), "unickname", nick(u),
                "uheadimage", u == null ? "" : str(u.get("headimage")), "hxuname", u == null ? "" : str(u.get("hxuname")),
                "run_title", o.get("goods_name"), "run_wname", str(o.get("wname")), "run_tname", str(o.get("tname")),
                "run_bfee", dbl(o.get("bfee")), "run_dfee", dbl(o.get("dfee")), "run_wfee", dbl(o.get("wfee")), "run_tfee", dbl(o.get("tfee")),
                "run_wfee_id", str(o.get("weight_id")), "run_tfee_id", str(o.get("time_id")), "run_dist", dbl(o.get("dist")),
                "run_bdist", dbl(cfg().get("bscope")), "run_pics", o.get("images") instanceof List ? o.get("images") : new ArrayList<Object>(),
                "shop_addr", o.get("faddress"), "shop_name", o.get("fcontact"), "pay_way", str(o.get("pay_way")),
                "clatitude", dbl(o.get("flatitude")), "clongitude", dbl(o.get("flongitude")),
                "ulatitude", dbl(o.get("tlatitude")), "ulongitude", dbl(o.get("tlongitude")),
                "planned_time", str(o.get("planned_time")), "runvip", num(o.get("runvip")), "goodscount", 1, "is_cmt", num(o.get("is_cmt")));
    }

    private Map<String, Object> runOrder(Req q) throws Backend.Fail {
        Map<String, Object> u = needUser(q);
        Map<String, Object> o = db.get("order", q.s("orderid"));
        if (o == null || !"run".equals(o.get("kind"))) {
            throw refuse("订单不存在");
        }
        if (!str(o.get("userid")).equals(str(u.get("id"))) && !str(o.get("senderid")).equals(str(u.get("id")))) {
            throw refuse("订单不存在");
        }
        return o;
    }

    private Map<String, Object> sender(Req q) throws Backend.Fail {
        Map<String, Object> u = needUser(q);
        if (num(u.get("sender")) != 1) {
            throw refuse("您还不是跑腿员");
        }
        return u;
    }

    // ---- the newer errand screens (send, buy, VIP) ------------------------------------------------------

    private Map<String, Object> recentAddress(Map<String, Object> u) {
        if (u == null) {
            return null;
        }
        List<Map<String, Object>> addrs = newestFirst(db.where("out_address", "userid", u.get("id")), "id");
        if (addrs.isEmpty()) {
            return null;
        }
        Map<String, Object> a = addrs.get(0);
        return map("id", (int) num(a.get("id")), "contact", a.get("contact"), "mobile", a.get("mobile"), "address", a.get("address"),
                "detailaddr", str(a.get("detailaddr")), "longitude", str(a.get("longitude")), "latitude", str(a.get("latitude")));
    }

    private List<Object> fsetup() {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> w : cfgList("fsetup")) {
            // a buy near the runner ("s") costs the slot's base fee as well
            out.add(map("f", w.get("f"), "t", w.get("t"), "p", dbl(w.get("p")), "l", dbl(w.get("l")), "d", 1, "open", 1, "s", dbl(w.get("p"))));
        }
        return out;
    }

    private List<Object> runTypes(boolean buy) {
        List<Object> out = new ArrayList<Object>();
        int k = 1;
        for (Map<String, Object> t : cfgList("runtype")) {
            out.add(buy ? map("i", String.valueOf(k), "n", t.get("name"), "t", "", "k", new ArrayList<Object>())
                    : map("i", String.valueOf(k), "n", t.get("name"), "ischeck", false));
            k++;
        }
        return out;
    }

    /** The areas a VIP send can go to, as tags. */
    private List<Object> areaTags() {
        List<Object> out = new ArrayList<Object>();
        Object areas = cfg().get("areas");
        int k = 1;
        for (Object a : areas instanceof List ? (List<?>) areas : new ArrayList<Object>()) {
            out.add(map("i", String.valueOf(k++), "n", str(a)));
        }
        return out;
    }

    /** Whether the user has no errand yet, as the indexes tell the forms and as the first-order discount is charged. */
    private boolean newGuest(Map<String, Object> u) {
        return u != null && db.where("order", "kind", "run", "userid", u.get("id")).isEmpty();
    }

    private long busyRunners() {
        long n = 0;
        for (Map<String, Object> u : db.where("user", "sender", 1)) {
            n += num(u.get("sender_status")) == 1 ? 1 : 0;
        }
        return n;
    }

    private Map<String, Object> sendIndex(Map<String, Object> u) {
        Map<String, Object> c = cfg();
        Map<String, Object> m = map("bdesc", str(c.get("bdesc")), "bscope", dbl(c.get("bscope")), "btime", (int) dbl(c.get("btime")),
                "bweight", dbl(c.get("bweight")), "maxscope", dbl(c.get("maxscope")), "maxweight", (int) dbl(c.getOrDefault("maxweight", 50)),
                "wsetup", (int) dbl(c.get("bweight")), "weightperfee", dbl(c.get("weightperfee")), "runbfee", dbl(c.get("bfee")),
                "pertime", dbl(c.get("pertime")), "firstsingle", dbl(c.get("first_discount")), "newguest", newGuest(u) ? 1 : 0,
                "vipguest", u != null && num(u.get("runvip")) == 1 ? 1 : 0, "dedicated", 1, "tipmoney", list("2", "5", "10"),
                "fsetup", fsetup(), "runtags", areaTags(), "runtypes", runTypes(false), "run_maps", new ArrayList<Object>(),
                "ads", ads(), "money_flag", "¥", "banner_url", "", "vip_run_fee", dbl(c.get("perfee")),
                "vip_fee_type", 0, "vip_fee_power", 0, "vipaddress", u == null ? "" : str(u.get("runaddr")),
                "viplatitude", u == null ? "" : str(u.get("runlat")), "viplongitude", u == null ? "" : str(u.get("runlng")),
                "sendtime", map("start", str(c.getOrDefault("start", "08:00")), "end", str(c.getOrDefault("end", "22:00"))),
                "exceedsend", map("runperfee1", dbl(c.get("perfee")), "runperfee2", dbl(c.get("perfee")), "extra_distance1", dbl(c.get("maxscope")),
                        "extra_distance2", dbl(c.get("maxscope")), "vipperfee1", dbl(c.get("perfee")), "vipperfee2", dbl(c.get("perfee"))),
                "dedicatedfee", map("type", String.valueOf(num(c.get("specialist_type"))), "money", dbl(c.get("specialist_fee")), "minute", dbl(c.get("specialist_km_minute"))), "saveTime", System.currentTimeMillis(),
                "sender_count", busyRunners(), "runstatus", 1, "sendstatus", 1);
        Map<String, Object> recent = recentAddress(u);
        if (recent != null) {
            m.put("recentaddress", recent);
        }
        return m;
    }

    /** An errand order of the newer screens (RunErrandsOrderBean's names). */
    private Map<String, Object> newRunRow(Map<String, Object> o) {
        Map<String, Object> m = runRow(o);
        m.put("orderid", str(o.get("id")));
        m.put("order_type", (int) num(o.get("run_order_type")));
        m.put("sfee", dbl(o.get("sfee")));
        m.put("tipfee", dbl(o.get("tipfee")));
        m.put("diffee", dbl(o.get("diffee")));
        m.put("firstfee", dbl(o.get("firstfee")));
        m.put("run_weight", (int) num(o.get("weight")));
        m.put("order_picture", o.get("images") instanceof List ? o.get("images") : new ArrayList<Object>());
        m.put("pickup_code", str(o.get("pickup_code")));
        m.put("accept_code", str(o.get("pickup_code")));
        m.put("voice_path", "");
        m.put("bscope", String.valueOf(dbl(cfg().get("bscope"))));
        m.put("ordercnt", 1);
        m.put("book_time", (str(o.get("planned_date")) + " " + str(o.get("planned_time"))).trim());
        m.put("need_time", str(o.get("planned_time")));
        m.put("vip_fee_type", 0);
        m.put("buy_near", 0);
        m.put("vip_run_fee", 0.0);
        m.putAll(pick(Orders.ticket(o), "wx_prepayid", "wx_apikey", "wx_partnerid", "wx_appid", "wx_package", "wx_noncestr", "wx_sign",
                "wx_timestamp", "al_account", "al_partner_id", "al_private_key", "al_public_key", "order_url", "st_key"));
        m.put("al_appid", "");
        return m;
    }

    private Map<String, Object> newRunOrder(Req q, Map<String, Object> u, int orderType, String name, double dist, double weight,
                                            double tip, double goodsCost, Map<String, Object> extra) throws Backend.Fail {
        double max = dbl(cfg().get("maxscope"));
        if (max > 0 && dist > max) {
            throw refuse("超出最大配送范围" + max + "km");
        }
        String at = q.has("time") ? q.s("time") : date(unix(), "HH:mm");
        double bfee = baseFee(at.contains(":") ? at : date(unix(), "HH:mm"));
        double dfee = distanceFee(dist);
        double wfee = money(Math.max(0, weight - dbl(cfg().get("bweight"))) * dbl(cfg().get("weightperfee")));
        // the specialist courier, when ticked: its fee once, or per km (the base range at least) when its type is 1; a buy near the runner (buytype 0) pays it once
        boolean perKm = num(cfg().get("specialist_type")) == 1 && !(orderType == 2 && q.i("buytype", 0) == 0);
        double sfee = q.i("specialist", 0) != 1 ? 0 : money(dbl(cfg().get("specialist_fee")) * (perKm ? Math.max(dist, dbl(cfg().get("bscope"))) : 1));
        // the first send or buy of a user with no errand yet takes off the first-order discount (the total floored at 0)
        double first = orderType != 3 && newGuest(u) ? dbl(cfg().get("first_discount")) : 0;
        List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
        lines.add(Orders.line(0, name, money(bfee + dfee + wfee + sfee + tip + goodsCost), 1, "", null));
        extra.put("goods_name", name);
        extra.put("bfee", bfee);
        extra.put("dfee", dfee);
        extra.put("wfee", wfee);
        extra.put("tipfee", tip);
        extra.put("sfee", sfee);
        extra.put("firstfee", first);
        extra.put("goods_cost", goodsCost);
        extra.put("dist", dist);
        extra.put("weight", weight);
        extra.put("run_order_type", orderType);
        extra.put("sender_status", 0);
        extra.put("pickup_code", verifyCode(4));
        extra.put("planned_date", q.s("date"));
        extra.put("planned_time", q.s("time"));
        extra.put("remarks", q.s("remarks"));
        Map<String, Object> o = Orders.create(b, u, "run", 2, null, lines, 0, first, "", extra);
        return map("order_no", o.get("order_no"), "orderid", str(o.get("id")), "faddress", str(o.get("faddress")),
                "fcontact", str(o.get("fcontact")), "fmobile", str(o.get("fmobile")), "taddress", str(o.get("taddress")),
                "tcontact", str(o.get("tcontact")), "tmobile", str(o.get("tmobile")), "actual_fee", dbl(o.get("actual_fee")),
                "total_fee", dbl(o.get("total_fee")), "add_time", o.get("add_time"), "order_status", (int) num(o.get("order_status")),
                "order_type", orderType);
    }

    private void registerNew() {
        op("runsendindex", q -> sendIndex(user(q)));
        op("runvipindex", q -> sendIndex(user(q)));
        op("runbuyindex", q -> {
            Map<String, Object> u = user(q);
            Map<String, Object> c = cfg();
            Map<String, Object> m = map("open", 1, "perfee", dbl(c.get("perfee")), "runcash", (int) dbl(c.get("runcash")), "maxscope", dbl(c.get("maxscope")),
                    "bscope", dbl(c.get("bscope")), "btime", dbl(c.get("btime")), "pertime", dbl(c.get("pertime")), "bfee", dbl(c.get("bfee")),
                    "fixtime", dbl(c.get("btime")), "fixfee", dbl(c.get("bfee")), "efixfee", dbl(c.get("specialist_fee")), "efixtime", dbl(c.get("specialist_minute")),
                    "perstime", (int) num(c.get("specialist_km_minute")), "persfee", dbl(c.get("specialist_fee")), "type", (int) num(c.get("specialist_type")),
                    "stime", str(c.getOrDefault("start", "08:00")), "etime", str(c.getOrDefault("end", "22:00")), "first", dbl(c.get("first_discount")),
                    "runtype", runTypes(true), "fsetup", fsetup(), "tipmoney", list("2", "5", "10"), "ads", ads(),
                    "banner_url", "", "bdesc", str(c.get("bdesc")), "runnum", busyRunners(), "run_flag", 1, "run_maps", new ArrayList<Object>(),
                    "bm_flag", 1, "is_first", newGuest(u) ? 1 : 0,
                    "money_flag", "¥", "money_name", "元");
            Map<String, Object> recent = recentAddress(u);
            if (recent != null) {
                m.put("recentaddress", recent);
            }
            Map<String, Object> o = q.has("orderid") ? db.get("order", q.s("orderid")) : null;
            if (o != null && "run".equals(o.get("kind"))) {
                m.put("orders", map("distance", String.valueOf(dbl(o.get("dist"))), "goods_name", str(o.get("goods_name")),
                        "faddress", str(o.get("faddress")), "flatitude", str(o.get("flatitude")), "flongitude", str(o.get("flongitude")),
                        "taddress", str(o.get("taddress")), "tlatitude", str(o.get("tlatitude")), "tlongitude", str(o.get("tlongitude")),
                        "tcontact", str(o.get("tcontact")), "tmobile", str(o.get("tmobile")), "tip", (int) dbl(o.get("tipfee")),
                        "goods_price", (int) dbl(o.get("goods_cost")), "type", (int) num(o.get("run_order_type")), "special", "",
                        "pics", o.get("images") instanceof List ? o.get("images") : new ArrayList<Object>(), "voice", ""));
            }
            return m;
        });
        op("runman", q -> {
            List<Object> runners = new ArrayList<Object>(), sendDone = new ArrayList<Object>(), buyDone = new ArrayList<Object>();
            for (Map<String, Object> u : db.where("user", "sender", 1)) {
                if (num(u.get("sender_status")) == 1) runners.add(map("lat", dbl(u.get("runlat")), "lng", str(u.get("runlng"))));
            }
            for (Map<String, Object> o : newestFirst(db.where("order", "kind", "run", "order_status", Orders.FINISHED), "id")) {
                String line = nick(db.get("user", o.get("userid"))) + " 完成了一笔跑腿订单";
                (num(o.get("run_order_type")) == 2 ? buyDone : sendDone).add(line);
            }
            return map("runner", runners, "end_send", sendDone, "end_buy", buyDone);
        });
        op("runsendorder", q -> {
            Map<String, Object> u = needUser(q);
            if (!q.has("gaddress") || !q.has("saddress")) {
                throw refuse("请填写取件和收件地址");
            }
            Map<String, Object> extra = map("faddress", q.s("gaddress"), "fcontact", q.s("gcontact"), "fmobile", q.s("gmobile"),
                    "flatitude", q.s("glatitude"), "flongitude", q.s("glongitude"), "taddress", q.s("saddress"), "tcontact", q.s("scontact"),
                    "tmobile", q.s("smobile"), "tlatitude", q.s("slatitude"), "tlongitude", q.s("slongitude"));
            return newRunOrder(q, u, 1, q.has("goodsname") ? q.s("goodsname") : "帮我送", q.d("distance", 0), q.d("weight", 0), q.d("tip", 0), 0, extra);
        });
        op("runviporder", q -> {
            Map<String, Object> u = needUser(q);
            if (num(u.get("runvip")) != 1) {
                throw refuse("您还不是VIP商户");
            }
            Map<String, Object> extra = map("runvip", 1, "faddress", q.s("address"), "fmobile", q.s("mobile"),
                    "flatitude", q.s("latitude"), "flongitude", q.s("longitude"), "taddress", q.s("area"));
            return newRunOrder(q, u, 3, "VIP跑腿", 0, 0, 0, 0, extra);
        });
        op("runbuyorder", q -> {
            Map<String, Object> u = needUser(q);
            if (!q.has("goods")) {
                throw refuse("请填写要买的商品");
            }
            Map<String, Object> addr = db.get("out_address", q.s("address_id"));
            Map<String, Object> extra = map("faddress", q.s("gaddress"), "flatitude", q.s("glatitude"), "flongitude", q.s("glongitude"),
                    "taddress", addr == null ? q.s("deliveraddress") : str(addr.get("address")),
                    "tcontact", addr == null ? q.s("scontact") : str(addr.get("contact")), "tmobile", addr == null ? q.s("smobile") : str(addr.get("mobile")),
                    "tlatitude", q.s("slatitude"), "tlongitude", q.s("slongitude"), "images", images(q, "pics"));
            return newRunOrder(q, u, 2, q.s("goods"), q.d("distance", 0), 0, q.d("tip", 0), q.d("cost", 0), extra);
        });
        op("runorders", q -> {
            Map<String, Object> u = needUser(q);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : newestFirst(db.where("order", "kind", "run", "userid", u.get("id")), "id")) {
                if (Boolean.TRUE.equals(o.get("deleted"))) continue;
                out.add(map("orderid", str(o.get("id")), "order_no", o.get("order_no"), "add_time", o.get("add_time"),
                        "balance", dbl(o.get("pay_balance")), "faddress", str(o.get("faddress")), "fcontact", str(o.get("fcontact")),
                        "fmobile", str(o.get("fmobile")), "taddress", str(o.get("taddress")), "tcontact", str(o.get("tcontact")),
                        "tmobile", str(o.get("tmobile")), "order_name", str(o.get("goods_name")), "order_status", (int) num(o.get("order_status")),
                        "order_total", dbl(o.get("actual_fee")), "actual_fee", dbl(o.get("actual_fee")), "order_type", (int) num(o.get("run_order_type")),
                        "remarks", str(o.get("remarks")), "voice_path", "", "runvip", num(o.get("runvip")), "goods_count", 1,
                        "weight", (int) dbl(o.get("weight")), "sender_status", num(o.get("sender_status")), "sender_id", str(o.get("senderid"))));
            }
            return Req.page(out, q.i("page", 0), 0, 10);
        });
        op("runorderdelete", q -> {
            Map<String, Object> o = runOrder(q);
            long s = num(o.get("order_status"));
            if (s != Orders.FINISHED && s != Orders.CANCELLED) {
                throw refuse("只能删除已完成或已取消的订单");
            }
            o.put("deleted", true);
            return "删除成功";
        });
        op("runorderinfo", q -> newRunRow(runOrder(q)));
        op("runorderstate", q -> {
            Map<String, Object> o = runOrder(q);
            List<Object> steps = new ArrayList<Object>();
            steps.add(map("name", "订单已提交", "time", o.get("add_time"), "tel", "", "tips", "", "type", "1"));
            if (Boolean.TRUE.equals(o.get("paid"))) steps.add(map("name", "订单已支付", "time", str(o.get("pay_time")), "tel", "", "tips", "", "type", "2"));
            Map<String, Object> s = db.get("user", o.get("senderid"));
            if (o.get("accept_time") != null) steps.add(map("name", "跑腿员已接单", "time", str(o.get("accept_time")), "tel", s == null ? "" : str(s.get("mobile")), "tips", nick(s), "type", "3"));
            if (o.get("sent_time") != null) steps.add(map("name", "跑腿员已取件", "time", str(o.get("sent_time")), "tel", "", "tips", "", "type", "4"));
            if (o.get("finish_time") != null) steps.add(map("name", "订单已完成", "time", str(o.get("finish_time")), "tel", "", "tips", "", "type", "5"));
            if (num(o.get("order_status")) == Orders.CANCELLED) steps.add(map("name", "订单已取消", "time", str(o.get("cancel_time")), "tel", "", "tips", "", "type", "6"));
            Map<String, Object> m = map("status", steps, "is_take", o.get("senderid") != null ? 1 : 0, "is_view", 1,
                    "flatlng", map("lat", dbl(o.get("flatitude")), "lng", dbl(o.get("flongitude"))),
                    "ulatlng", map("lat", dbl(o.get("tlatitude")), "lng", dbl(o.get("tlongitude"))));
            if (s != null) m.put("latlng", map("lat", dbl(s.get("runlat")), "lng", dbl(s.get("runlng"))));
            return m;
        });
        op("runordermoney", q -> {
            Map<String, Object> o = runOrder(q);
            Map<String, Object> u = db.get("user", o.get("userid"));
            return map("money_flag", "¥", "original_weight", (int) dbl(o.get("weight")), "weight", (int) dbl(o.get("weight")),
                    "run_balance", dbl(o.get("diffee")), "balance", dbl(u.get("money")), "tipmoney", list(2.0, 5.0, 10.0));
        });
        op("runorderaddpay", q -> {
            Map<String, Object> o = runOrder(q);
            Map<String, Object> u = db.get("user", o.get("userid"));
            double m = q.d("money", 0);
            if (m <= 0) {
                throw refuse("请输入金额");
            }
            double have = dbl(u.get("money"));
            if (have < m) {
                throw refuse("余额不足");
            }
            MoneyOps.addMoney(b, u, -m, (q.i("type", 1) == 1 ? "跑腿小费 " : "跑腿补差价 ") + o.get("order_no"));
            if (q.i("type", 1) == 1) {
                o.put("tipfee", money(dbl(o.get("tipfee")) + m));
            } else {
                o.put("diffee", money(Math.max(0, dbl(o.get("diffee")) - m)));
            }
            o.put("total_fee", money(dbl(o.get("total_fee")) + m));
            o.put("actual_fee", money(dbl(o.get("actual_fee")) + m));
            o.put("pay_balance", money(dbl(o.get("pay_balance")) + m));
            return map("balance", dbl(u.get("money")));
        });
        // what a pay screen shows before paying: the wallet, and the balance already put on this order
        op("orderpayalone", q -> {
            Map<String, Object> o = new Orders(b).own(q, "orderid");
            Map<String, Object> u = db.get("user", o.get("userid"));
            return map("order_status", num(o.get("order_status")), "balance", dbl(u.get("money")),
                    "order_balance", money(dbl(o.get("pay_balance")) + dbl(o.get("use_balance"))));
        });
    }

    @Override
    void register() {
        registerNew();
        op("runindex", q -> {
            Map<String, Object> c = copy(cfg());
            c.remove("id");
            List<Object> types = new ArrayList<Object>();
            for (Map<String, Object> t : cfgList("runtype")) {
                Map<String, Object> r = copy(t);
                r.put("pic", img(t.get("pic")));
                types.add(r);
            }
            c.put("runtype", types);
            List<Object> runners = new ArrayList<Object>();
            for (Map<String, Object> u : db.where("user", "sender", 1)) {
                if (num(u.get("sender_status")) == 1) {
                    runners.add(map("lat", dbl(u.get("runlat")), "lng", str(u.get("runlng"))));
                }
            }
            c.put("runner", runners);
            List<Object> done = new ArrayList<Object>();
            for (Map<String, Object> o : newestFirst(db.where("order", "kind", "run", "order_status", Orders.FINISHED), "id")) {
                if (done.size() < 10) {
                    done.add(nick(db.get("user", o.get("userid"))) + " 完成了一笔跑腿订单");
                }
            }
            c.put("enduser", done);
            c.put("saveTime", System.currentTimeMillis());
            return inHours(c);
        });
        op("runtime", q -> copyAll(cfgList("tsetup")));
        op("runweight", q -> copyAll(cfgList("wsetup")));
        op("runvipaddtag", q -> cfg().get("areas") instanceof List ? cfg().get("areas") : new ArrayList<Object>());
        op("runvipcfg", q -> inHours(pick(cfg(), "perfee", "pertime", "btime", "bscope", "fsetup")));
        op("runaddorder", q -> {
            Map<String, Object> u = needUser(q);
            if (!q.has("faddress") || !q.has("taddress")) {
                throw refuse("请填写取货和收货地址");
            }
            double dist = q.d("distance", 0);
            double max = dbl(cfg().get("maxscope"));
            if (max > 0 && dist > max) {
                throw refuse("超出最大配送范围" + max + "km");
            }
            String at = q.has("planned_time") ? q.s("planned_time") : date(unix(), "HH:mm");
            Map<String, Object> w = option("wsetup", q.s("weight_id"));
            Map<String, Object> t = option("tsetup", q.s("time_id"));
            double bfee = baseFee(at), wfee = w == null ? 0 : dbl(w.get("fee")), tfee = t == null ? 0 : dbl(t.get("fee"));
            double dfee = distanceFee(dist);
            List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
            lines.add(Orders.line(0, q.s("goods_name").isEmpty() ? "跑腿" : q.s("goods_name"), money(bfee + wfee + tfee + dfee), 1, "", null));
            Map<String, Object> extra = map("goods_name", q.s("goods_name"), "weight_id", q.s("weight_id"), "time_id", q.s("time_id"),
                    "wname", w == null ? "" : str(w.get("name")), "tname", t == null ? "" : str(t.get("name")),
                    "bfee", bfee, "wfee", wfee, "tfee", tfee, "dfee", dfee, "dist", dist, "sender_status", 0);
            for (String k : new String[]{"flatitude", "flongitude", "faddress", "fcontact", "fmobile", "tlatitude", "tlongitude",
                    "taddress", "tcontact", "tmobile", "remarks", "planned_date", "planned_time"}) {
                extra.put(k, q.s(k));
            }
            Map<String, Object> o = Orders.create(b, u, "run", 2, null, lines, 0, 0, "", extra);
            Map<String, Object> m = runRow(o);
            m.put("order_id", num(o.get("id")));
            m.put("userid", num(u.get("id")));
            m.put("total_fee", money2(dbl(o.get("total_fee"))));
            m.put("actual_fee", money2(dbl(o.get("actual_fee"))));
            for (String k : new String[]{"bfee", "wfee", "tfee", "dfee"}) {
                m.put(k, money2(dbl(o.get(k))));
            }
            for (String k : new String[]{"flatitude", "flongitude", "tlatitude", "tlongitude"}) {
                m.put(k, str(o.get(k)));
            }
            return m;
        });
        op("runaddordervip", q -> {
            Map<String, Object> u = needUser(q);
            if (num(u.get("runvip")) != 1) {
                throw refuse("您还不是VIP商户");
            }
            // each order priced and paid as the newer screens' VIP send (runviporder)
            int n = Math.max(1, q.i("ordercnt", 1));
            List<Object> ids = new ArrayList<Object>();
            for (int k = 0; k < n; k++) {
                Map<String, Object> extra = map("runvip", 1, "fmobile", q.s("fmobile"), "flatitude", q.s("flatitude"),
                        "flongitude", q.s("flongitude"), "faddress", q.s("faddress"), "taddress", q.s("taddress"));
                ids.add(newRunOrder(q, u, 3, "VIP跑腿", 0, 0, 0, 0, extra).get("orderid"));
            }
            return map("orderid", ids.get(0), "orderids", ids);
        });
        op("sendordergetvip", q -> {
            Map<String, Object> o = runOrder(q);
            double dist = q.d("tdist", 0);
            for (String k : new String[]{"tlatitude", "tlongitude", "tmobile", "taddress", "remarks"}) {
                o.put(k, q.s(k));
            }
            o.put("dist", dist);
            o.put("planned_date", q.s("tdate"));
            o.put("planned_time", q.s("ttime"));
            o.put("runcash", q.d("cash", 0));
            o.put("images", images(q, "images"));
            double fee = money(baseFee(q.has("ttime") ? q.s("ttime") : date(unix(), "HH:mm")) + distanceFee(dist));
            o.put("total_fee", fee);
            o.put("actual_fee", fee);
            return "提交成功";
        });
        op("runviprequest", q -> {
            Map<String, Object> u = needUser(q);
            if (!q.has("contact") || !q.has("telephone")) {
                throw refuse("请填写联系人和电话");
            }
            db.insert("run_vip_request", map("userid", u.get("id"), "contact", q.s("contact"), "telephone", q.s("telephone"),
                    "message", q.s("message"), "time", now(), "status", 0));
            return "申请已提交,请等待审核";
        });
        op("runorderpay", q -> {
            Map<String, Object> o = runOrder(q);
            Map<String, Object> u = db.get("user", o.get("userid"));
            Orders.pay(b, o, u, q.s("pay_way"), q.i("balance", 0) == 1);
            Map<String, Object> t = Orders.ticket(o);
            t.put("order_money", dbl(o.get("actual_fee")) - dbl(o.get("pay_balance")) - dbl(o.get("use_balance")));
            t.put("sent_time", str(o.get("sent_time")));
            t.put("al_orderinfo", "");
            return t;
        });
        op("runorderlist", q -> {
            Map<String, Object> u = needUser(q);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : newestFirst(db.where("order", "kind", "run", "userid", u.get("id")), "id")) {
                if (!Boolean.TRUE.equals(o.get("deleted"))) {
                    out.add(runRow(o));
                }
            }
            return Req.page(out, q.i("page", 0), 0, 10);
        });
        op("runorderdetail", q -> runRow(runOrder(q)));
        op("senderlocation", q -> {
            Map<String, Object> s = db.get("user", q.s("senderid"));
            if (s == null) {
                throw refuse("跑腿员不存在");
            }
            return map("latitude", dbl(s.get("runlat")), "longitude", dbl(s.get("runlng")));
        });
        // ---- the runner's side
        op("senderinfo", q -> {
            Map<String, Object> u = sender(q);
            return map("nickname", nick(u), "headimage", str(u.get("headimage")), "score", dbl(u.get("sender_score")),
                    "status", num(u.get("sender_status")), "lc", str(u.get("lc")), "type", 2, "mtitle", str(u.get("mtitle")),
                    "level", str(u.get("level")), "level_pic", str(u.get("level_pic")), "medal_pic", str(u.get("medal_pic")),
                    "area", u.get("sender_area") instanceof List ? u.get("sender_area") : new ArrayList<Object>());
        });
        op("senderstatus", q -> {
            Map<String, Object> u = sender(q);
            u.put("sender_status", q.i("status", 0));
            return "ok";
        });
        op("sendorders", q -> {
            Map<String, Object> u = sender(q);
            int st = q.i("send_status", 0);
            int[] counts = new int[4];
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : newestFirst(db.where("order", "kind", "run"), "id")) {
                long s = num(o.get("order_status"));
                boolean mine = str(u.get("id")).equals(str(o.get("senderid")));
                int bucket;
                if ((s == Orders.PAID || s == Orders.CASH) && o.get("senderid") == null) bucket = 0;      // waiting for a runner
                else if (mine && num(o.get("sender_status")) == 1) bucket = 1;                              // taken
                else if (mine && num(o.get("sender_status")) == 2) bucket = 2;                              // picked up
                else if (mine && num(o.get("sender_status")) == 3) bucket = 3;                              // delivered
                else continue;
                counts[bucket]++;
                if (bucket == st) {
                    rows.add(senderRow(o));
                }
            }
            return map("order0", counts[0], "order1", counts[1], "order2", counts[2], "order3", counts[3],
                    "list", Req.page(rows, q.i("page", 0), 0, 10));
        });
        op("sendorderget", q -> {
            Map<String, Object> u = sender(q);
            Map<String, Object> o = db.get("order", q.s("orderid"));
            if (o == null || o.get("senderid") != null) {
                throw refuse("订单已被抢");
            }
            long s = num(o.get("order_status"));
            if (s != Orders.PAID && s != Orders.CASH) {
                throw refuse("订单未支付");
            }
            o.put("senderid", str(u.get("id")));
            o.put("sender_status", 1);
            o.put("accept_time", now());
            return "抢单成功";
        });
        op("sendorderaccept", q -> {
            Map<String, Object> o = runOrder(q);
            if (num(o.get("sender_status")) != 1) {
                throw refuse("订单状态不对");
            }
            o.put("sender_status", 2);
            o.put("order_status", Orders.SENT);
            o.put("sent_time", now());
            return "已取件";
        });
        op("sendorderend", q -> {
            Map<String, Object> o = runOrder(q);
            if (num(o.get("sender_status")) != 2) {
                throw refuse("订单状态不对");
            }
            // delivered: the order stays sent until its user confirms the receipt (runorderstatus)
            o.put("sender_status", 3);
            o.put("end_time", now());
            Map<String, Object> s = db.get("user", o.get("senderid"));
            double income = dbl(o.get("actual_fee"));
            MoneyOps.addMoney(b, s, income, "跑腿收入 " + o.get("order_no"));
            return "已送达";
        });
        op("sendorderdetail", q -> map("header", senderRow(runOrder(q)), "sub", new ArrayList<Object>()));
        op("sendordercancel", q -> {
            Map<String, Object> o = runOrder(q);
            o.remove("senderid");
            o.put("sender_status", 0);
            o.remove("accept_time");
            return "已取消接单";
        });
        op("runorderstatus", q -> {
            Map<String, Object> o = runOrder(q);
            int want = q.i("orderstatus", 0);
            long s = num(o.get("order_status"));
            boolean first = want == Orders.FINISHED && db.where("order", "kind", "run", "userid", o.get("userid"), "order_status", Orders.FINISHED).isEmpty();
            if (want == Orders.FINISHED) {
                if (s != Orders.SENT) {
                    throw refuse("订单当前状态不能完成");
                }
                o.put("order_status", Orders.FINISHED);
                o.put("finish_time", now());
            } else if (want == Orders.CANCELLED) {
                if (o.get("senderid") != null) {
                    throw refuse("跑腿员已接单,不能取消");
                }
                new Orders(b).cancel(o);
            }
            Map<String, Object> m = want == Orders.FINISHED ? finishRewards(o) : noRewards();
            if (want == Orders.FINISHED) {
                m.putAll(errandRewards(o, first));
            }
            m.put("finish_time", str(o.get("finish_time")));
            return m;
        });
    }
}
