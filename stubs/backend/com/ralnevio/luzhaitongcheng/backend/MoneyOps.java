// Stand-in for the app's backend (its real server can't be had): the wallet (balance, points, their
// exchange and its history, recharge orders that credit only once paid), invitations, and coupons
// (claim, mine by state, where they apply, their use at checkout).
package com.ralnevio.luzhaitongcheng.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MoneyOps extends Ops {
    MoneyOps(Backend b) {
        super(b);
    }

    /** Adds an amount to a user's wallet (a negative one takes it) and writes the line of its history. */
    static void addMoney(Backend b, Map<String, Object> user, double amount, String what) {
        user.put("money", money(dbl(user.get("money")) + amount));
        b.db.insert("money_log", map("userid", user.get("id"), "money", money(amount), "title", what, "time", now()));
    }

    private static Map<String, Object> cfg(Db db) {
        Map<String, Object> c = db.first("config");
        return c == null ? map() : c;
    }

    /** Points per unit of money (100 when the config gives none). */
    private long exchangeRate() {
        return num(cfg(db).get("exchange_rate")) > 0 ? num(cfg(db).get("exchange_rate")) : 100;
    }

    /** The inviter's reward when someone registers with their code. */
    static void inviteReward(Backend b, Map<String, Object> inviter, Map<String, Object> invited) {
        reward(b, inviter, invited, "邀请好友奖励", "register");
    }

    /** Pays the inviter the configured reward and records the invitation (kind: register, or order for a first order). */
    private static void reward(Backend b, Map<String, Object> inviter, Map<String, Object> invited, String what, String kind) {
        double reward = dbl(cfg(b.db).get("invite_money"));
        if (reward > 0) {
            addMoney(b, inviter, reward, what);
        }
        b.db.insert("invite", map("userid", inviter.get("id"), "invited", invited.get("id"), "money", reward, "kind", kind, "time", now()));
    }

    /** The money these invitations paid the inviter. */
    private static double rewarded(List<Map<String, Object>> invites) {
        double total = 0;
        for (Map<String, Object> i : invites) {
            total += dbl(i.get("money"));
        }
        return total;
    }

    // ---- coupons ------------------------------------------------------------------------------------

    /** 3 unused, 1 used, 2 expired. */
    static int couponStatus(Db db, Map<String, Object> uc) {
        if (num(uc.get("used")) == 1) {
            return 1;
        }
        Map<String, Object> c = db.get("coupon", uc.get("couponid"));
        if (c == null || unix() > num(c.get("to"))) {
            return 2;
        }
        return 3;
    }

    /** Whether all of a coupon's copies (num; 0: no limit) have been given out. */
    private boolean runOut(Map<String, Object> c) {
        return num(c.get("num")) > 0 && db.where("user_coupon", "couponid", c.get("id")).size() >= num(c.get("num"));
    }

    /** The coupons a claimable coupon comes with: its shop's coupons under its markid (a package), or itself alone. */
    private List<Map<String, Object>> packageOf(Map<String, Object> c) {
        return num(c.get("markid")) > 0 ? db.where("coupon", "shopid", c.get("shopid"), "markid", c.get("markid")) : java.util.Collections.singletonList(c);
    }

    /** A coupon (CouponBean's names); uc is the user's copy or null for a claimable one. */
    Map<String, Object> couponRow(Map<String, Object> c, Map<String, Object> uc) {
        Map<String, Object> m = pick(c, "coupon_name", "money", "required_money", "description", "adwords");
        m.put("id", str(uc == null ? c.get("id") : uc.get("id")));
        m.put("type", num(c.get("type")));
        m.put("discount", dbl(c.get("discount")));
        m.put("from_time", date(num(c.get("from")), "yyyy-MM-dd"));
        m.put("to_time", date(num(c.get("to")), "yyyy-MM-dd"));
        // num is how many coupons the row stands for: a claimable package its coupons, a user's copy one
        List<Object> coupons = new ArrayList<Object>();
        for (Map<String, Object> p : uc == null ? packageOf(c) : java.util.Collections.singletonList(c)) {
            coupons.add(map("coupon_name", p.get("coupon_name"), "money", str(p.get("money")), "full", str(p.get("required_money")),
                    "from_time", date(num(p.get("from")), "yyyy-MM-dd"), "to_time", date(num(p.get("to")), "yyyy-MM-dd")));
        }
        m.put("num", coupons.size());
        m.put("ctype", num(c.get("ctype")));
        m.put("type_id", num(c.get("type_id")));
        m.put("shopid", num(c.get("shopid")));
        Map<String, Object> shop = db.get("shop", c.get("shopid"));
        m.put("shopname", shop == null ? "全平台通用" : str(shop.get("name")));
        m.put("shoppic", shop == null ? "" : img(shop.get("picture")));
        m.put("shoptype", shop == null ? 0 : num(shop.get("takeaway")));
        m.put("company_cnt", shop == null ? "0" : "1");
        m.put("prod_count", shop == null ? db.table("product").size() : db.where("product", "shopid", shop.get("id")).size());
        m.put("coupons", coupons);
        m.put("markid", num(c.get("markid")));
        // where the coupon is spent: -1 its one shop, 0 the list of shops it applies to
        m.put("click", shop == null ? 0 : -1);
        if (uc != null) {
            m.put("coupon_no", str(uc.get("coupon_no")));
            m.put("get_time", str(uc.get("get_time")));
            m.put("used_time", str(uc.get("used_time")));
            m.put("creation_time", str(uc.get("get_time")));
        }
        return m;
    }

    /**
     * The discount of a user's coupon on an order of goods worth `goods` at a shop, or a refusal when it
     * does not apply. type 1: a discount rate (e.g. 8.5 = 85%); any other type: money off.
     */
    static double couponValue(Backend b, Map<String, Object> user, String userCouponId, Object shopId, double goods) throws Backend.Fail {
        if (userCouponId == null || userCouponId.isEmpty() || "0".equals(userCouponId) || "-1".equals(userCouponId)) {
            return 0;
        }
        Map<String, Object> uc = b.db.get("user_coupon", userCouponId);
        if (uc == null || !str(uc.get("userid")).equals(str(user.get("id")))) {
            throw refuse("优惠券不存在");
        }
        if (couponStatus(b.db, uc) != 3) {
            throw refuse("优惠券已使用或已过期");
        }
        Map<String, Object> c = b.db.get("coupon", uc.get("couponid"));
        if (num(c.get("shopid")) != 0 && !str(c.get("shopid")).equals(str(shopId))) {
            throw refuse("优惠券不适用于该店铺");
        }
        if (goods < dbl(c.get("required_money"))) {
            throw refuse("未达到优惠券使用条件");
        }
        double v = num(c.get("type")) == 1 ? goods * (1 - dbl(c.get("discount")) / 10.0) : dbl(c.get("money"));
        return money(Math.min(goods, v));
    }

    /** Gives the user a copy of a coupon (FROM: the friend whose share it came through, or ""). */
    static Map<String, Object> giveCoupon(Backend b, Object userId, Object couponId, String from) {
        return b.db.insert("user_coupon", map("userid", userId, "couponid", couponId,
                "coupon_no", "C" + date(unix(), "yyMMdd") + b.db.newId(), "get_time", now(), "used", 0, "fromuser", from));
    }

    /** Spends a user's coupon; a friend's first-order coupon from an invitation rewards the friend who sent it. */
    static void useCoupon(Backend b, String userCouponId) {
        Map<String, Object> uc = b.db.get("user_coupon", userCouponId);
        if (uc != null) {
            uc.put("used", 1);
            uc.put("used_time", now());
            Map<String, Object> inviter = b.db.get("user", uc.get("fromuser"));
            Map<String, Object> c = b.db.get("coupon", uc.get("couponid"));
            if (inviter != null && c != null && num(c.get("invite")) == 1 && !str(inviter.get("id")).equals(str(uc.get("userid")))) {
                reward(b, inviter, b.db.get("user", uc.get("userid")), "邀请好友下单奖励", "order");
            }
        }
    }

    private boolean coversShop(Map<String, Object> c, String shopid) {
        return shopid == null || shopid.isEmpty() || "0".equals(shopid) || "-1".equals(shopid)
                || num(c.get("shopid")) == 0 || str(c.get("shopid")).equals(shopid);
    }

    /**
     * Whether a coupon fits the kind of checkout a list is for (the request's type, as the app sends it):
     * 2 the featured mall, which takes its own coupons (type_id 2); 0 the shops and takeaway, which take
     * the others (the seed's type_id 0 and 1); -1 or none, any.
     */
    private static boolean fitsType(Map<String, Object> c, Req q) {
        if (!q.has("type") || "-1".equals(q.s("type"))) {
            return true;
        }
        return "2".equals(q.s("type")) == (num(c.get("type_id")) == 2);
    }

    @Override
    void register() {
        b.hooks.put("deposit", o -> {
            Map<String, Object> u = db.get("user", o.get("userid"));
            double m = dbl(o.get("actual_fee"));
            addMoney(b, u, m, "余额充值");
            o.put("order_status", Orders.FINISHED);
        });

        op("balancecount", q -> {
            Map<String, Object> u = needUser(q);
            double deposit = 0, cost = 0, lucky = 0;
            for (Map<String, Object> l : db.where("money_log", "userid", u.get("id"))) {
                double m = dbl(l.get("money"));
                if (str(l.get("title")).startsWith("余额充值")) deposit += m;
                else if (str(l.get("title")).startsWith("红包")) lucky += m;
                else if (m < 0) cost -= m;
            }
            return map("balance", dbl(u.get("money")), "lucky_amount", money(lucky), "deposit_amount", money(deposit),
                    "cost_amount", money(cost), "exchange_rate", exchangeRate(),
                    "flag", 1, "points", num(u.get("score")));
        });
        op("exchange", q -> {
            Map<String, Object> u = needUser(q);
            long rate = exchangeRate();
            int n = q.i("number", 0);
            if (n <= 0) {
                throw refuse("请输入兑换数量");
            }
            long score = num(u.get("score"));
            double money = dbl(u.get("money"));
            if (q.i("type", 0) == 0) {
                // n units of money bought with n * rate points
                if (score < n * rate) {
                    throw refuse("积分不足");
                }
                u.put("score", String.valueOf(score - n * rate));
                db.insert("exchange_log", map("userid", u.get("id"), "type", 0, "poi_amount", n * rate, "bal_amount", (double) n, "time", now()));
                addMoney(b, u, n, "积分兑换余额");
            } else {
                if (money < n) {
                    throw refuse("余额不足");
                }
                u.put("score", String.valueOf(score + n * rate));
                db.insert("exchange_log", map("userid", u.get("id"), "type", 1, "poi_amount", n * rate, "bal_amount", (double) n, "time", now()));
                addMoney(b, u, -n, "余额兑换积分");
            }
            return map("balance", dbl(u.get("money")), "points", num(u.get("score")));
        });
        op("exchangelist", q -> {
            Map<String, Object> u = needUser(q);
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> l : newestFirst(db.where("exchange_log", "userid", u.get("id")), "id")) {
                rows.add(pick(l, "poi_amount", "time", "type", "bal_amount"));
            }
            return Req.page(rows, q.i("page", 0), 0, 10);
        });
        op("deposit", q -> {
            Map<String, Object> u = needUser(q);
            double amount = q.d("money", 0);
            if (amount <= 0) {
                throw refuse("请输入充值金额");
            }
            List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
            lines.add(Orders.line(0, "余额充值", amount, 1, "", null));
            Map<String, Object> o = Orders.create(b, u, "deposit", 0, null, lines, 0, 0, "", map("order_name", "余额充值"));
            o.put("pay_way", q.s("payway"));
            return map("order_id", num(o.get("id")), "order_no", o.get("order_no"), "order_status", num(o.get("order_status")),
                    "order_fee", money2(amount), "al_partner_id", "", "al_account", "", "al_private_key", "", "al_public_key", "",
                    "weixin", map(), "order_url", "", "al_orderinfo", "");
        });
        op("cmorderparam", q -> {
            Map<String, Object> u = needUser(q);
            // send_type 0: the goods are fetched at the store, no delivery address is offered
            return map("addlist", q.i("send_type", 1) == 0 ? new ArrayList<Object>() : new MineOps(b).addresses(u), "balance", dbl(u.get("money")));
        });

        // invitations
        op("myinvite", q -> {
            Map<String, Object> u = needUser(q);
            // t_*: friends who registered with my code; o_*: friends who placed a first order with my coupon
            List<Map<String, Object>> mine = db.where("invite", "userid", u.get("id"), "kind", "register");
            List<Map<String, Object>> orders = db.where("invite", "userid", u.get("id"), "kind", "order");
            double reward = dbl(cfg(db).get("invite_money"));
            // the invited friend's first-order coupon (p_*: money off, or a discount; "10" means none)
            Map<String, Object> c = db.first("coupon", "invite", 1);
            boolean rate = c != null && num(c.get("type")) == 1;
            return map("t_money", money2(rewarded(mine)), "t_count", (double) mine.size(), "b_money", reward, "i_money", reward,
                    "o_money", money2(rewarded(orders)), "o_count", (double) orders.size(), "p_money", c == null || rate ? "0" : str(c.get("money")),
                    "p_discount", rate ? str(c.get("discount")) : "10", "p_coupon", c == null ? "" : str(c.get("id")),
                    "y_money_type", map("m", money2(reward), "t", 1, "p", "0", "x", "0"),
                    "i_code", str(u.get("invite_code")), "i_flag", u.get("invite_by") == null ? 0 : 1, "y_money", money2(reward),
                    // the first-order link shares the invitation coupon under the platform's logo
                    "order_title", c == null ? "" : str(c.get("coupon_name")), "order_pic", img(cfg(db).get("logo")),
                    "order_content", c == null ? "" : str(c.get("description")),
                    "share_url", b.baseUrl + "invite/" + u.get("invite_code"), "share_url_order", b.baseUrl + "invite/" + u.get("invite_code"),
                    "title", "邀请好友注册", "content", "注册时填写我的邀请码 " + u.get("invite_code") + ",一起领奖励");
        });
        op("setinvite", q -> {
            Map<String, Object> u = needUser(q);
            if (u.get("invite_by") != null) {
                throw refuse("您已填写过邀请码");
            }
            Map<String, Object> inviter = db.first("user", "invite_code", q.s("code"));
            if (inviter == null || inviter == u) {
                throw refuse("邀请码不存在");
            }
            u.put("invite_by", str(inviter.get("id")));
            inviteReward(b, inviter, u);
            double bonus = dbl(cfg(db).get("invite_money"));
            if (bonus > 0) {
                addMoney(b, u, bonus, "填写邀请码奖励");
            }
            return map("b_money", bonus);
        });
        op("oinvite", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> c = db.first("coupon", "invite", 1);
            boolean rate = c != null && num(c.get("type")) == 1;
            double reward = dbl(cfg(db).get("invite_money"));
            Map<String, Object> shop = c == null ? null : db.get("shop", c.get("shopid"));
            // gstatu 2: the coupon can no longer be got (expired or none left)
            boolean gone = c == null || unix() > num(c.get("to")) || runOut(c);
            // the same offer as myinvite's: the friend's first-order coupon and the inviter's reward
            return map("p_money", c == null || rate ? "0" : str(c.get("money")), "p_discount", rate ? str(c.get("discount")) : "10",
                    "p_coupon", c == null ? "" : str(c.get("id")), "y_money_type", map("m", money2(reward), "t", 1, "p", "0", "x", "0"),
                    "p_type_id", c == null ? 0 : num(c.get("type_id")), "p_com_cnt", shop == null ? "0" : "1",
                    "p_shopid", c == null ? 0 : num(c.get("shopid")), "p_shopname", shop == null ? "" : str(shop.get("name")), "y_money", money2(reward),
                    "p_required", c == null ? "0" : str(c.get("required_money")), "fromuser", str(u.get("id")),
                    "title", c == null ? "" : str(c.get("coupon_name")), "content", nick(u) + "送你一张优惠券", "gstatu", gone ? 2 : 0);
        });

        // coupons
        op("couponlist", q -> {
            Map<String, Object> u = user(q);
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> c : db.table("coupon")) {
                if (unix() > num(c.get("to")) || !coversShop(c, q.s("shopid"))) continue;
                if (!fitsType(c, q)) continue;
                Map<String, Object> mine = u == null ? null : db.first("user_coupon", "userid", u.get("id"), "couponid", c.get("id"));
                if ("3".equals(q.s("status"))) {
                    // the user's unused coupons that fit the shop (checkout)
                    if (mine == null || couponStatus(db, mine) != 3) continue;
                    rows.add(couponRow(c, mine));
                } else if (mine == null && num(c.get("offer")) == 0 && packageOf(c).get(0) == c) {
                    // claimable: the ones the user has not claimed yet (not those only a return offer hands out); a
                    // package is one row, its first coupon's
                    rows.add(couponRow(c, null));
                }
            }
            return Req.page(rows, q.i("page", 0), 0, 10);
        });
        op("couponget", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> c = db.get("coupon", q.s("couponid"));
            if (c == null || unix() > num(c.get("to"))) {
                throw refuse("优惠券不存在或已过期");
            }
            if (db.first("user_coupon", "userid", u.get("id"), "couponid", c.get("id")) != null) {
                throw fail("504", "您已领取过该优惠券");
            }
            if (runOut(c)) {
                throw refuse("优惠券已领完");
            }
            Map<String, Object> got = giveCoupon(b, u.get("id"), c.get("id"), q.s("fromuser"));
            // a package is claimed whole
            for (Map<String, Object> o : packageOf(c)) {
                if (o != c) giveCoupon(b, u.get("id"), o.get("id"), q.s("fromuser"));
            }
            return couponRow(c, got);
        });
        op("coupondelete", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> uc = db.get("user_coupon", q.s("couponid"));
            if (uc == null || !str(uc.get("userid")).equals(str(u.get("id")))) {
                throw refuse("优惠券不存在");
            }
            db.delete("user_coupon", uc.get("id"));
            return "删除成功";
        });
        op("mycoupons", q -> {
            Map<String, Object> u = needUser(q);
            int want = q.i("status", 3);
            List<Object> rows = new ArrayList<Object>();
            int unused = 0, all = 0;
            for (Map<String, Object> uc : newestFirst(db.where("user_coupon", "userid", u.get("id")), "id")) {
                Map<String, Object> c = db.get("coupon", uc.get("couponid"));
                if (c == null) continue;
                int st = couponStatus(db, uc);
                all++;
                unused += st == 3 ? 1 : 0;
                if (st != want || !coversShop(c, q.s("shopid"))) continue;
                if (!fitsType(c, q)) continue;
                rows.add(couponRow(c, uc));
            }
            return map("cnt0", String.valueOf(all), "cnt3", String.valueOf(unused), "list", Req.page(rows, q.i("page", 0), 0, 10));
        });
        op("couponstores", q -> {
            Map<String, Object> uc = db.get("user_coupon", q.s("couponid"));
            Map<String, Object> c = uc == null ? db.get("coupon", q.s("couponid")) : db.get("coupon", uc.get("couponid"));
            if (c == null) {
                throw refuse("优惠券不存在");
            }
            List<Object> shops = new ArrayList<Object>(), outShops = new ArrayList<Object>();
            for (Map<String, Object> s : db.table("shop")) {
                if (num(c.get("shopid")) != 0 && !str(c.get("shopid")).equals(str(s.get("id")))) continue;
                Map<String, Object> row = map("id", str(s.get("id")), "name", s.get("name"), "pic", img(s.get("picture")),
                        "status", 1, "prod_count", db.where("product", "shopid", s.get("id")).size());
                (num(s.get("takeaway")) == 1 ? outShops : shops).add(row);
            }
            // a coupon of the whole platform: the one entry with id "0" stands for all shops of a section
            if (num(c.get("shopid")) == 0) {
                shops = shops.isEmpty() ? shops : list(map("id", "0"));
                outShops = outShops.isEmpty() ? outShops : list(map("id", "0"));
            }
            // special_shop: the coupon is also spent in the featured mall (its products are "global")
            boolean mall = false;
            for (Map<String, Object> p : db.table("product")) {
                mall |= num(p.get("global")) == 1 && (num(c.get("shopid")) == 0 || str(c.get("shopid")).equals(str(p.get("shopid"))));
            }
            return map("special_shop", mall ? 1 : 0, "cm_shops", Req.page(asMaps(shops), q.i("page", 1), 1, 20),
                    "out_shops", outShops);
        });
    }
}
