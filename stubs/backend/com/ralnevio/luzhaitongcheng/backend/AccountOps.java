// Stand-in for the app's backend (its real server can't be had): accounts — validation codes (kept here,
// readable by tests through Backend.validationCode; no SMS is sent), register, password and code sign-in,
// sign-out, password reset and change, mobile change and binding, third-party bindings, and the IM
// accounts (made on the IM stand-in of this process).
package com.ralnevio.luzhaitongcheng.backend;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class AccountOps extends Ops {
    private static final long CODE_LIFETIME = 10 * 60;
    private final Random random = new Random();

    AccountOps(Backend b) {
        super(b);
    }

    /** Fields of a user row that are not LoginBean's. */
    private static final String[] PRIVATE = {"third", "sender_area", "invite_by", "deleted"};

    /** The LoginBean of a user. */
    static Map<String, Object> loginBean(Map<String, Object> u) {
        Map<String, Object> m = new LinkedHashMap<String, Object>(u);
        for (String k : PRIVATE) {
            m.remove(k);
        }
        m.put("id", str(u.get("id")));
        m.put("userid", str(u.get("id")));
        m.put("money", dbl(u.get("money")));
        m.put("score", str(u.get("score")));
        m.put("union_flag", unionFlag(u));
        m.put("lc", ForumOps.lc(u));
        return m;
    }

    private static int unionFlag(Map<String, Object> u) {
        int f = 0;
        Object t = u.get("third");
        if (t instanceof Map) {
            for (Object k : ((Map<?, ?>) t).keySet()) {
                f |= thirdBit(str(k));
            }
        }
        return f;
    }

    private static int thirdBit(String outype) {
        // as the account screen reads union_flag: 2 is QQ, 1 is WeChat
        if ("qq".equalsIgnoreCase(outype)) return 2;
        if ("weixin".equalsIgnoreCase(outype) || "wechat".equalsIgnoreCase(outype)) return 1;
        long n = Req.toLong(outype, 0);
        return n > 0 && n < 31 ? 1 << (n - 1) : 0;
    }

    Map<String, Object> byMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) {
            return null;
        }
        for (Map<String, Object> u : db.table("user")) {
            if (mobile.equals(str(u.get("mobile"))) || mobile.equals(str(u.get("username")))) {
                return u;
            }
        }
        return null;
    }

    /** Makes a user with the app's defaults: nickname from the mobile, an IM account name and password. */
    Map<String, Object> newUser(String mobile, String md5pass) {
        Map<String, Object> cfg = db.first("config");
        long id = db.newId();
        Map<String, Object> u = map("id", id, "username", mobile, "mobile", mobile, "userpass", md5pass,
                "nickname", "用户" + (mobile.length() > 4 ? mobile.substring(mobile.length() - 4) : mobile),
                "headimage", "", "sex", 0, "money", cfg == null ? 0.0 : dbl(cfg.get("register_money")),
                "score", cfg == null ? "0" : str(num(cfg.get("register_score"))), "level", 1, "level_name", "新手", "empiric", 0,
                "hxuname", id + "_681", "hxupass", imPassword(id),
                "isign", "", "li", 1, "wt", 1, "off_msg", 0, "off_cnt", 0, "invite_code", String.valueOf(100000 + id),
                "province", "", "city", "", "district", "", "birthday", "", "signed", 0, "sign_count", 0,
                "moderator_status", -1);
        db.insert("user", u);
        createIm(u);
        return u;
    }

    /**
     * The IM password of a user id. The IM stand-in lives as long as the process, longer than one
     * backend, so the same id always gets the same IM account and password.
     */
    static String imPassword(Object id) {
        return md5("im" + id).substring(0, 16);
    }

    /** Makes the user's IM account on the IM stand-in (an existing one is kept). */
    static void createIm(Map<String, Object> u) {
        try {
            EMClient.getInstance().createAccount(str(u.get("hxuname")), str(u.get("hxupass")));
        } catch (HyphenateException e) {
            // already there
        }
    }

    /** Seed users carry a plain "password": it becomes the md5 the app sends; each gets an IM account. */
    private void prepareSeedUsers() {
        for (Map<String, Object> u : db.table("user")) {
            if (u.containsKey("password")) {
                u.put("userpass", md5(str(u.remove("password"))));
            }
            if (!u.containsKey("hxuname")) {
                u.put("hxuname", u.get("id") + "_681");
            }
            if (!u.containsKey("hxupass")) {
                u.put("hxupass", imPassword(u.get("id")));
            }
            u.put("headimage", img(u.get("headimage")));
            if (!u.containsKey("invite_code")) {
                u.put("invite_code", String.valueOf(100000 + num(u.get("id"))));
            }
            createIm(u);
        }
    }

    /** Checks and uses up the latest code sent to the mobile. */
    void checkCode(String mobile, String code, boolean useUp) throws Backend.Fail {
        Map<String, Object> c = db.first("valcode", "mobile", mobile);
        if (c == null || code == null || !code.equals(str(c.get("code")))) {
            throw refuse("验证码错误");
        }
        if (unix() > num(c.get("expire"))) {
            throw refuse("验证码已过期,请重新获取");
        }
        if (useUp) {
            db.deleteWhere("valcode", "mobile", mobile);
        }
    }

    private Object sendCode(Req q) throws Backend.Fail {
        String mobile = q.s("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw refuse("请输入正确的手机号");
        }
        int type = q.i("type", 1);
        Map<String, Object> u = byMobile(mobile);
        if ((type == 1 || type == 3 || type == 5) && u != null) {
            throw refuse("该手机号已注册");
        }
        if ((type == 2 || type == 4) && u == null) {
            throw refuse("该手机号未注册");
        }
        db.deleteWhere("valcode", "mobile", mobile);
        String code = String.format("%06d", random.nextInt(1000000));
        db.insert("valcode", map("mobile", mobile, "code", code, "type", type, "expire", unix() + CODE_LIFETIME));
        return "验证码已发送";
    }

    private Map<String, Object> signIn(Req q, Map<String, Object> u) {
        u.put("logintime", System.currentTimeMillis());
        q.newSessionUser = str(u.get("id"));
        return loginBean(u);
    }

    @Override
    void register() {
        prepareSeedUsers();
        op("sendcode", this::sendCode);
        op("sendvoicecode", this::sendCode);
        op("checkcode", q -> {
            checkCode(q.s("mobile"), q.s("code"), false);
            return "验证通过";
        });
        op("register", q -> {
            String mobile = q.s("mobile");
            if (byMobile(mobile) != null) {
                throw refuse("该手机号已注册");
            }
            if (!q.has("password")) {
                throw refuse("请输入密码");
            }
            checkCode(mobile, q.s("code"), true);
            Map<String, Object> u = newUser(mobile, q.s("password"));
            if (q.has("rcode")) {
                for (Map<String, Object> inviter : db.table("user")) {
                    if (q.s("rcode").equals(str(inviter.get("invite_code"))) && inviter != u) {
                        u.put("invite_by", str(inviter.get("id")));
                        MoneyOps.inviteReward(b, inviter, u);
                        break;
                    }
                }
            }
            return signIn(q, u);
        });
        op("login", q -> {
            Map<String, Object> u = byMobile(q.s("username"));
            if (u == null) {
                for (Map<String, Object> x : db.table("user")) {
                    if (q.s("username").equals(str(x.get("id")))) {
                        u = x;
                    }
                }
            }
            if (u == null || !q.s("password").equals(str(u.get("userpass")))) {
                throw refuse("用户名或密码错误");
            }
            return signIn(q, u);
        });
        op("codelogin", q -> {
            Map<String, Object> u = byMobile(q.s("mobile"));
            if (u == null) {
                throw refuse("该手机号未注册");
            }
            checkCode(q.s("mobile"), q.s("code"), true);
            return signIn(q, u);
        });
        op("thirdlogin", q -> {
            String key = q.s("outype") + ":" + q.s("ouid");
            Map<String, Object> bound = null;
            for (Map<String, Object> u : db.table("user")) {
                Object t = u.get("third");
                if (t instanceof Map && key.equals(str(((Map<?, ?>) t).get(q.s("outype")))) ) {
                    bound = u;
                }
            }
            if (bound != null) {
                return signIn(q, bound);
            }
            if (!q.has("mobile") || !q.has("code")) {
                throw fail("530", "请绑定手机号");
            }
            checkCode(q.s("mobile"), q.s("code"), true);
            Map<String, Object> u = byMobile(q.s("mobile"));
            if (u == null) {
                u = newUser(q.s("mobile"), "");
                if (q.has("onickname")) {
                    u.put("nickname", q.s("onickname"));
                }
                u.put("headimage", q.s("oheadimg"));
                u.put("sex", q.i("osex", 0));
            }
            third(u).put(q.s("outype"), key);
            return signIn(q, u);
        });
        op("logout", q -> {
            q.newSessionUser = "";
            return "已退出";
        });
        op("resetpass", q -> {
            Map<String, Object> u = byMobile(q.s("mobile"));
            if (u == null) {
                throw refuse("该手机号未注册");
            }
            if (!q.has("password")) {
                throw refuse("请输入新密码");
            }
            checkCode(q.s("mobile"), q.s("code"), true);
            u.put("userpass", q.s("password"));
            return "密码已重置";
        });
        op("changepass", q -> {
            Map<String, Object> u = needUser(q);
            if (!q.s("oldpass").equals(str(u.get("userpass")))) {
                throw refuse("原密码错误");
            }
            u.put("userpass", q.s("newpass"));
            return "密码已修改";
        });
        op("changemobile", q -> {
            Map<String, Object> u = needUser(q);
            if (!q.s("password").equals(str(u.get("userpass")))) {
                throw refuse("密码错误");
            }
            if (byMobile(q.s("mobile")) != null) {
                throw refuse("该手机号已注册");
            }
            checkCode(q.s("mobile"), q.s("code"), true);
            u.put("mobile", q.s("mobile"));
            u.put("username", q.s("mobile"));
            return "手机号已更换";
        });
        op("bindmobile", q -> {
            Map<String, Object> u = needUser(q);
            if (byMobile(q.s("mobile")) != null) {
                throw refuse("该手机号已被绑定");
            }
            checkCode(q.s("mobile"), q.s("code"), true);
            u.put("mobile", q.s("mobile"));
            return "绑定成功";
        });
        op("bindthird", q -> {
            Map<String, Object> u = needUser(q);
            String key = q.s("outype") + ":" + q.s("ouid");
            for (Map<String, Object> x : db.table("user")) {
                Object t = x.get("third");
                if (x != u && t instanceof Map && key.equals(str(((Map<?, ?>) t).get(q.s("outype"))))) {
                    throw refuse("该账号已绑定其他用户");
                }
            }
            third(u).put(q.s("outype"), key);
            return map("union_flag", unionFlag(u));
        });
        op("unbindthird", q -> {
            Map<String, Object> u = needUser(q);
            if (third(u).remove(q.s("outype")) == null) {
                throw refuse("未绑定该账号");
            }
            return map("union_flag", unionFlag(u));
        });
        op("createhxuser", q -> {
            Map<String, Object> u = needUser(q);
            createIm(u);
            return map("hxuname", u.get("hxuname"), "hxupass", u.get("hxupass"));
        });
        op("hxuserinfo", q -> {
            List<Object> out = new ArrayList<Object>();
            for (Object hx : q.list("hxnames")) {
                Map<String, Object> u = db.first("user", "hxuname", hx);
                Map<String, Object> shop = u == null ? db.first("shop", "hxuname", hx) : null;
                if (u != null) {
                    out.add(map("nn", nick(u), "hi", str(u.get("headimage")), "id", str(u.get("id")), "hx", str(hx), "ty", 0));
                } else if (shop != null) {
                    out.add(map("nn", str(shop.get("name")), "hi", img(shop.get("picture")), "id", str(shop.get("id")), "hx", str(hx), "ty", 1));
                }
            }
            return out;
        });
        op("offmsgcount", q -> {
            Map<String, Object> c = db.first("offmsg", "hxuname", q.s("hxuname"));
            long n = c == null ? 0 : num(c.get("cnt"));
            if (c != null) {
                c.put("cnt", 0);
            }
            return map("cnt", n);
        });
        op("addmsgcount", q -> {
            Map<String, Object> c = db.first("offmsg", "hxuname", q.s("hxuname"));
            if (c == null) {
                c = db.insert("offmsg", map("hxuname", q.s("hxuname"), "cnt", 0));
            }
            c.put("cnt", num(c.get("cnt")) + 1);
            Map<String, Object> u = db.first("user", "hxuname", q.s("hxuname"));
            if (u != null) {
                u.put("off_cnt", num(c.get("cnt")));
            }
            return map("cnt", num(c.get("cnt")));
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> third(Map<String, Object> u) {
        Object t = u.get("third");
        if (!(t instanceof Map)) {
            t = new LinkedHashMap<String, Object>();
            u.put("third", t);
        }
        return (Map<String, Object>) t;
    }
}
