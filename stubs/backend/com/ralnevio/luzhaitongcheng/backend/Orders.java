// Stand-in for the app's backend (its real server can't be had): orders of every kind in one table —
// creation from lines (total = sum of the lines + shipping - coupon), payment (never by itself: only wallet
// balance or points arithmetic, or a test's Backend.markPaid), cancel, confirm, delete, and the order lists.
package com.ralnevio.luzhaitongcheng.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Orders extends Ops {

    // order_status values (the app's ProductOrderStatusType values)
    static final int UNPAID = 1, PAID = 2, CASH = 3, SENT = 5, FINISHED = 6, REFUNDING = 7, CANCELLED = 8;

    /** What happens, per order kind, when an order becomes paid (e.g. a recharge credits the wallet). */
    interface PaidHook {
        void paid(Map<String, Object> order);
    }

    Orders(Backend b) {
        super(b);
    }

    // ---- creation and payment ---------------------------------------------------------------------

    /** A line of an order: goods id, name, unit price, count, picture and attributes. */
    static Map<String, Object> line(Object goodsId, Object name, double price, long count, Object picture, List<Object> attrs) {
        return map("goods_id", str(goodsId), "goods_name", str(name), "goods_price", money2(price),
                "goods_number", String.valueOf(count), "picture1", str(picture),
                "goods_attr", attrs == null ? new ArrayList<Object>() : attrs, "is_cmt", 0, "is_give", 0, "typeid", 0);
    }

    /**
     * Creates an order: kind ("cm", "jifen", "panic", "group", "time", "free", "lad", "pin", "gl",
     * "out", "run", "one", "deposit", ...), ordertype (0 goods, 1 takeaway, 2 errand, 3 featured mall),
     * its lines, shipping and coupon. Totals are computed here; the pay way decides the first state.
     */
    static Map<String, Object> create(Backend b, Map<String, Object> user, String kind, int ordertype,
                                      Map<String, Object> shop, List<Map<String, Object>> lines,
                                      double shipping, double coupon, String payWay, Map<String, Object> extra) throws Backend.Fail {
        double goods = 0;
        long count = 0;
        for (Map<String, Object> l : lines) {
            goods += dbl(l.get("goods_price")) * num(l.get("goods_number"));
            count += num(l.get("goods_number"));
        }
        goods = money(goods);
        double total = money(goods + shipping);
        double actual = money(Math.max(0, total - coupon));
        long id = b.db.newId();
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("id", id);
        o.put("orderid", String.valueOf(id));
        o.put("order_no", date(unix(), "yyyyMMddHHmmss") + id);
        o.put("userid", str(user.get("id")));
        o.put("kind", kind);
        o.put("ordertype", ordertype);
        o.put("shopid", shop == null ? "" : str(shop.get("id")));
        o.put("shop_name", shop == null ? "" : str(shop.get("name")));
        o.put("lines", lines);
        o.put("goods_count", count);
        o.put("goods_fee", goods);
        o.put("shipping_fee", money(shipping));
        o.put("coupon_fee", money(coupon));
        o.put("total_fee", total);
        o.put("actual_fee", actual);
        o.put("pay_balance", 0.0);
        o.put("pay_way", payWay == null ? "" : payWay);
        o.put("paid", false);
        o.put("order_status", UNPAID);
        o.put("add_time", now());
        o.put("is_cmt", 0);
        o.put("deleted", false);
        if (extra != null) {
            o.putAll(extra);
        }
        if (payWay != null && !payWay.isEmpty()) {
            settle(b, o, user);
        }
        return b.db.insert("order", o);
    }

    /**
     * Applies the pay way: cash on delivery needs no payment; wallet balance and points are taken when
     * enough (else refused); any outside payment (alipay, weixin, stripe) leaves the order unpaid.
     */
    static void settle(Backend b, Map<String, Object> o, Map<String, Object> user) throws Backend.Fail {
        String way = str(o.get("pay_way"));
        double actual = dbl(o.get("actual_fee"));
        if ("cash".equals(way)) {
            o.put("order_status", CASH);
        } else if ("balance".equals(way) || "money".equals(way) || (actual == 0 && !"jifen".equals(way))) {
            double money = dbl(user.get("money"));
            if (money < actual) {
                throw refuse("余额不足");
            }
            o.put("pay_balance", actual);
            MoneyOps.addMoney(b, user, -actual, "订单支付 " + o.get("order_no"));
            paid(b, o);
        } else if ("jifen".equals(way)) {
            long need = num(o.get("jifen_fee")) > 0 ? num(o.get("jifen_fee")) : (long) Math.ceil(actual);
            long score = num(user.get("score"));
            if (score < need) {
                throw refuse("积分不足");
            }
            user.put("score", String.valueOf(score - need));
            paid(b, o);
        }
    }

    /**
     * Pays an unpaid order with a pay way and, when asked, the wallet: a wallet that covers the whole
     * fee pays it; otherwise the wallet part is kept for when the outside payment is made (markPaid).
     */
    static void pay(Backend b, Map<String, Object> o, Map<String, Object> user, String payWay, boolean useBalance) throws Backend.Fail {
        if (Boolean.TRUE.equals(o.get("paid")) || num(o.get("order_status")) != UNPAID) {
            throw refuse("订单已支付或已取消");
        }
        o.put("pay_way", payWay == null ? "" : payWay);
        o.put("use_balance", 0.0);
        if (useBalance) {
            double money = dbl(user.get("money"));
            double actual = dbl(o.get("actual_fee"));
            if (money >= actual) {
                o.put("pay_way", "balance");
            } else if (money > 0) {
                o.put("use_balance", money(money));
                return;
            }
        }
        settle(b, o, user);
    }

    static void paid(Backend b, Map<String, Object> o) {
        o.put("paid", true);
        o.put("pay_time", now());
        if (num(o.get("order_status")) == UNPAID || num(o.get("order_status")) == CASH) {
            o.put("order_status", PAID);
        }
        PaidHook h = b.hooks.get(str(o.get("kind")));
        if (h != null) {
            h.paid(o);
        }
    }

    /** Backend.markPaid: the test's own call, the only outside payment that ever succeeds. */
    static boolean markPaid(Backend b, String key) {
        for (Map<String, Object> o : b.db.table("order")) {
            if (key.equals(str(o.get("id"))) || key.equals(str(o.get("order_no")))) {
                if (!Boolean.TRUE.equals(o.get("paid"))) {
                    double rest = dbl(o.get("use_balance"));
                    Map<String, Object> u = b.db.get("user", o.get("userid"));
                    if (rest > 0 && u != null && dbl(u.get("money")) >= rest) {
                        u.put("money", money(dbl(u.get("money")) - rest));
                        o.put("pay_balance", rest);
                    }
                    paid(b, o);
                }
                return true;
            }
        }
        return false;
    }

    /** The answer the pay screens read after an order is made (numbers, fee, pay way; no outside keys). */
    static Map<String, Object> ticket(Map<String, Object> o) {
        return map("orderid", str(o.get("id")), "order_id", str(o.get("id")), "order_no", o.get("order_no"),
                "order_name", orderName(o), "shop_name", o.get("shop_name"),
                "actual_fee", money2(dbl(o.get("actual_fee")) - dbl(o.get("pay_balance")) - dbl(o.get("use_balance"))),
                "total_fee", money2(dbl(o.get("total_fee"))),
                "pay_balance", money2(dbl(o.get("pay_balance")) + dbl(o.get("use_balance"))),
                "pay_way", o.get("pay_way"), "order_status", num(o.get("order_status")),
                "add_time", o.get("add_time"), "order_url", "", "orderInfo", "", "st_key", "",
                "wx_appid", "", "wx_partnerid", "", "wx_prepayid", "", "wx_package", "", "wx_noncestr", "",
                "wx_timestamp", "", "wx_sign", "", "wx_apikey", "",
                "al_account", "", "al_partner_id", "", "al_private_key", "", "al_public_key", "");
    }

    static List<Map<String, Object>> lines(Map<String, Object> o) {
        return listOf(o.get("lines"));
    }

    static String orderName(Map<String, Object> o) {
        List<Map<String, Object>> ls = lines(o);
        if (ls.isEmpty()) {
            return str(o.get("order_name"));
        }
        return str(ls.get(0).get("goods_name")) + (ls.size() > 1 ? "等" + ls.size() + "件商品" : "");
    }

    // ---- views of an order --------------------------------------------------------------------------

    /** One row of the all-orders list (OrderAllListBean's names). */
    Map<String, Object> listRow(Map<String, Object> o) {
        List<Map<String, Object>> ls = lines(o);
        List<Object> pics = new ArrayList<Object>();
        List<Object> goods = new ArrayList<Object>();
        StringBuilder names = new StringBuilder();
        for (Map<String, Object> l : ls) {
            pics.add(img(l.get("picture1")));
            if (names.length() > 0) {
                names.append(",");
            }
            names.append(str(l.get("goods_name")));
            goods.add(map("id", l.get("goods_id"), "pid", l.get("goods_id"), "lid", l.get("lineid"),
                    "typeid", num(l.get("typeid")), "cnt", num(l.get("goods_number")), "cmt", num(l.get("is_cmt")), "give", 0));
        }
        String kind = str(o.get("kind"));
        // goods_count is read two ways by the list: "共N样商品" (kinds: a takeaway order, or an order of several lines)
        // and "xN" (the quantity of a one-line order); each row gets the reading its branch shows
        long count = "out".equals(kind) || ls.size() != 1 ? ls.size() : num(ls.get(0).get("goods_number"));
        PromoOps lad = awaitsRest(o) ? new PromoOps(b) : null;
        Map<String, Object> m = map("orderid", str(o.get("id")), "order_no", o.get("order_no"), "add_time", o.get("add_time"),
                "order_status", lad != null ? UNPAID : num(o.get("order_status")), "is_cmt", num(o.get("is_cmt")),
                "order_name", orderName(o), "order_picture", pics.isEmpty() ? "" : pics.get(0),
                "goods_count", count, "prod_count", num(o.get("goods_count")),
                "shipping_way", num(o.get("shipping_way")), "total_fee", dbl(o.get("total_fee")),
                "actual_fee", dbl(o.get("actual_fee")), "pay_way", o.get("pay_way"),
                "shop_id", o.get("shopid"), "shop_name", o.get("shop_name"),
                "balance", dbl(o.get("pay_balance")), "coupon_fee", dbl(o.get("coupon_fee")),
                // a points order's row reads it as the goods' points (its points less the shipping's)
                "goods_price", "jifen".equals(kind) ? num(o.get("jifen_fee")) - (long) dbl(o.get("shipping_fee")) : dbl(o.get("goods_fee")), "ordertype", num(o.get("ordertype")),
                "goods_names", names.toString(), "goods_pics", pics, "goods", goods,
                "goods_attr", ls.isEmpty() ? new ArrayList<Object>() : ls.get(0).get("goods_attr"),
                "jfcount", str(o.get("jifen_fee")),
                "time_buy", "time".equals(kind) ? 1 : 0, "panic_buy", "panic".equals(kind) ? 1 : 0,
                "free_buy", "free".equals(kind) ? 1 : 0, "group_buy", "group".equals(kind) ? 1 : 0,
                "new_buy", "new".equals(kind) ? 1 : 0, "lad_buy", "lad".equals(kind) ? 1 : 0,
                "pin_buy", "pin".equals(kind) ? 1 : 0, "pin_status", num(o.get("pin_status")),
                "pin_period", str(o.get("pin_period")), "deposit_price", dbl(o.get("deposit_price")),
                "tail_state", lad != null && lad.ladderStatus(o) == 2 ? 1 : 0, "tail_price", lad != null ? lad.rest(o) : 0.0,
                "sender_status", num(o.get("sender_status")), "run_order_type", num(o.get("run_order_type")),
                "faddress", str(o.get("faddress")), "fcontact", str(o.get("fcontact")), "fmobile", str(o.get("fmobile")),
                "taddress", str(o.get("taddress")), "tcontact", str(o.get("tcontact")), "tmobile", str(o.get("tmobile")),
                "runvip", num(o.get("runvip")));
        return m;
    }

    /** The order detail (OrderBean's names) with its lines as sub. */
    Map<String, Object> detail(Map<String, Object> o) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> e : o.entrySet()) {
            if (!"lines".equals(e.getKey()) && !(e.getValue() instanceof Map)) {
                m.put(e.getKey(), e.getValue());
            }
        }
        m.put("orderid", str(o.get("id")));
        m.put("user_id", str(o.get("userid")));
        m.put("order_name", orderName(o));
        m.put("goods_price", money2(dbl(o.get("goods_fee"))));
        m.put("total_fee", money2(dbl(o.get("total_fee"))));
        m.put("actual_fee", money2(dbl(o.get("actual_fee"))));
        m.put("shipping_fee", money2(dbl(o.get("shipping_fee"))));
        m.put("coupon_fee", money2(dbl(o.get("coupon_fee"))));
        m.put("balance", (long) Math.floor(dbl(o.get("pay_balance"))));
        m.put("goodscount", str(o.get("goods_count")));
        m.put("goods_count", str(o.get("goods_count")));
        // a points order shows and takes off the user's points what it cost in points
        m.put("buy_type", "jifen".equals(o.get("kind")) ? 1 : 0);
        m.put("jfcount", str(o.get("jifen_fee")));
        List<Object> sub = new ArrayList<Object>();
        for (Map<String, Object> l : lines(o)) {
            Map<String, Object> s = copy(l);
            s.put("id", str(l.get("goods_id")));
            s.put("picture1", img(l.get("picture1")));
            StringBuilder attr = new StringBuilder();
            Object attrs = l.get("goods_attr");
            if (attrs instanceof List) {
                for (Object a : (List<?>) attrs) {
                    if (a instanceof Map) {
                        attr.append(str(((Map<?, ?>) a).get("name"))).append(":").append(str(((Map<?, ?>) a).get("value"))).append(" ");
                    }
                }
            }
            s.put("goodsAttrStr", attr.toString().trim());
            sub.add(s);
        }
        // the gifts of the shop's offers come with the goods
        for (Map<String, Object> g : listOf(o.get("gifts"))) {
            sub.add(map("id", "", "goods_id", "", "goods_name", g.get("name"), "goods_number", str(g.get("count")), "goods_price", money2(dbl(g.get("prc"))),
                    "picture1", g.get("pic"), "goods_attr", new ArrayList<Object>(), "goodsAttrStr", "", "is_give", 1, "is_cmt", 1, "typeid", 0));
        }
        m.put("sub", sub);
        m.put("goods_pic", sub.isEmpty() ? "" : ((Map<?, ?>) sub.get(0)).get("picture1"));
        m.put("goods_name", orderName(o));
        return m;
    }

    Map<String, Object> own(Req q, String idParam) throws Backend.Fail {
        Map<String, Object> u = needUser(q);
        Map<String, Object> o = find(q.s(idParam));
        if (o == null || !str(o.get("userid")).equals(str(u.get("id")))) {
            throw refuse("订单不存在");
        }
        return o;
    }

    Map<String, Object> find(String key) {
        for (Map<String, Object> o : db.table("order")) {
            if (key.equals(str(o.get("id"))) || key.equals(str(o.get("order_no")))) {
                return o;
            }
        }
        return null;
    }

    /** A ladder order whose deposit is paid and whose rest is not: the order list shows it as unpaid (its rest 待付尾款). */
    static boolean awaitsRest(Map<String, Object> o) {
        return "lad".equals(o.get("kind")) && (num(o.get("ladder_status")) == 1 || num(o.get("ladder_status")) == 2);
    }

    /** The statuses of a list tab (the app's ProductOrderStatus values; 0 or anything else: all). */
    static boolean inTab(Map<String, Object> o, int tab) {
        long s = awaitsRest(o) ? UNPAID : num(o.get("order_status"));
        switch (tab) {
            case 1: return s == UNPAID;
            case 2: return s == PAID || s == CASH;
            case 3: return s == SENT;
            case 4: return s == FINISHED;
            case 5: return s == REFUNDING || s == CANCELLED;
            default: return true;
        }
    }

    List<Map<String, Object>> userOrders(Map<String, Object> u, String kind, int tab) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : newestFirst(db.where("order", "userid", u.get("id")), "id")) {
            if (Boolean.TRUE.equals(o.get("deleted")) || "deposit".equals(o.get("kind"))) continue;
            // a ladder order is one once its deposit is paid
            if ("lad".equals(o.get("kind")) && num(o.get("ladder_status")) == 0) continue;
            if (kind != null && !kind.isEmpty() && !kind.equals(o.get("kind"))) continue;
            if (!inTab(o, tab)) continue;
            out.add(o);
        }
        return out;
    }

    /** A status change the user asks for: confirm receipt (6) or cancel; payment states are never taken from the app. */
    Map<String, Object> userStatus(Req q) throws Backend.Fail {
        Map<String, Object> o = own(q, "orderid");
        int want = q.i("orderstatus", 0);
        long s = num(o.get("order_status"));
        if (want == FINISHED) {
            if (s != SENT && s != CASH && !(s == PAID && num(o.get("shipping_way")) == 1)) {
                throw refuse("订单当前状态不能确认收货");
            }
            o.put("order_status", FINISHED);
            o.put("finish_time", now());
            Map<String, Object> m = finishRewards(o);
            m.put("finish_time", o.get("finish_time"));
            return m;
        }
        if (want == CANCELLED) {
            cancel(o);
            return noRewards("finish_time", "");
        }
        // Any other state (paid, sent…) belongs to the payment service or the shop, not to the app.
        return noRewards("finish_time", "", "order_status", s);
    }

    void cancel(Map<String, Object> o) throws Backend.Fail {
        long s = num(o.get("order_status"));
        if (s == UNPAID || s == CASH) {
            o.put("order_status", CANCELLED);
        } else if (s == PAID) {
            // paid orders are refunded to the wallet when paid from it, else wait for the refund
            double bal = dbl(o.get("pay_balance"));
            if (bal > 0 && bal >= dbl(o.get("actual_fee"))) {
                Map<String, Object> u = db.get("user", o.get("userid"));
                MoneyOps.addMoney(b, u, bal, "订单退款 " + o.get("order_no"));
                o.put("order_status", CANCELLED);
            } else {
                o.put("order_status", REFUNDING);
            }
        } else {
            throw refuse("订单当前状态不能取消");
        }
        o.put("cancel_time", now());
    }

    @Override
    void register() {
        // a seeded order's times come as unix seconds (its *_hours); an order keeps them as text
        for (Map<String, Object> o : db.table("order")) {
            for (String k : new String[]{"add_time", "pay_time"}) {
                if (o.get(k) instanceof Number) {
                    o.put(k, time(o.get(k)));
                }
            }
        }
        op("allorders", q -> {
            Map<String, Object> u = needUser(q);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : userOrders(u, q.s("ordertype"), q.i("orderstatus", 0))) {
                out.add(listRow(o));
            }
            return Req.page(out, q.i("page", 0), 0, 10);
        });
        op("OrderLists", q -> {
            Map<String, Object> u = needUser(q);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : userOrders(u, null, q.i("order_status", 0))) {
                out.add(detail(o));
            }
            return Req.page(out, q.i("page", 0), 0, 10);
        });
        op("cmorderdetail", q -> detail(own(q, "orderid")));
        op("cancelorder", q -> {
            Map<String, Object> o = own(q, "orderid");
            cancel(o);
            return map("orderid", str(o.get("id")), "order_status", num(o.get("order_status")),
                    "order_desc", num(o.get("order_status")) == CANCELLED ? "订单已取消" : "已申请退款,请等待处理");
        });
        op("DelOrder", q -> {
            int n = 0;
            for (Object id : q.list("orderid")) {
                Map<String, Object> o = find(str(id));
                if (o == null) continue;
                Map<String, Object> u = user(q);
                if (u != null && !str(u.get("id")).equals(str(o.get("userid")))) continue;
                long s = num(o.get("order_status"));
                if (s == FINISHED || s == CANCELLED) {
                    o.put("deleted", true);
                    n++;
                }
            }
            if (n == 0) {
                throw refuse("只能删除已完成或已取消的订单");
            }
            return "删除成功";
        });
        for (String name : new String[]{"Upgradeorders", "outorderstatus", "runorderstatus", "gpinorderstatus", "glorderstatus"}) {
            op(name, this::userStatus);
        }
        op("orderpayreset", q -> {
            Map<String, Object> o = own(q, "orderid");
            if (Boolean.TRUE.equals(o.get("paid")) || num(o.get("order_status")) != UNPAID) {
                throw refuse("订单已支付或已取消");
            }
            o.put("pay_way", q.s("pay_way"));
            Map<String, Object> u = db.get("user", o.get("userid"));
            settle(b, o, u);
            return ticket(o);
        });
    }
}
