// Stand-in for the app's backend (its real server can't be had): the anonymous "secret garden" —
// secrets live 24 hours, each user is dealt every other user's live secrets once (with no name on them),
// replies and views count.
package com.ralnevio.luzhaitongcheng.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class GardenOps extends Ops {
    private static final long LIFETIME = 24 * 3600;

    GardenOps(Backend b) {
        super(b);
    }

    private long left(Map<String, Object> s) {
        return Math.max(0, num(s.get("expire")) - unix());
    }

    /**
     * Who wrote or answered a secret, as VIEWER may see it: the viewer's own name; to anyone else the secret's
     * author is "匿名用户" ("楼主" among the replies) and each replier "匿名用户N", N in the order they first replied.
     */
    private Map<String, Object> who(Map<String, Object> s, Object userId, Map<String, Object> viewer, boolean inReplies) {
        if (viewer != null && str(viewer.get("id")).equals(str(userId))) {
            return author(userId);
        }
        if (str(s.get("userid")).equals(str(userId))) {
            return map("nickname", inReplies ? "楼主" : "匿名用户", "headimage", "");
        }
        List<String> repliers = new ArrayList<String>();
        for (Map<String, Object> r : db.where("secret_reply", "secretid", s.get("id"))) {
            if (!repliers.contains(str(r.get("userid"))) && !str(r.get("userid")).equals(str(s.get("userid")))) {
                repliers.add(str(r.get("userid")));
            }
        }
        return map("nickname", "匿名用户" + (repliers.indexOf(str(userId)) + 1), "headimage", "");
    }

    private Map<String, Object> secretRow(Map<String, Object> s, Map<String, Object> viewer) {
        Map<String, Object> a = who(s, s.get("userid"), viewer, false);
        Map<String, Object> m = map("id", s.get("id"), "headimage", a.get("headimage"), "nickname", a.get("nickname"),
                "msg", s.get("msg"), "lefttime", String.valueOf(left(s)),
                "view_count", num(s.get("view_count")), "reply_count", db.where("secret_reply", "secretid", s.get("id")).size());
        return m;
    }

    @Override
    void register() {
        op("secrettype", q -> copyAll(db.table("secret_type")));
        op("secretadd", q -> {
            Map<String, Object> u = needUser(q);
            if (!q.has("msg")) {
                throw refuse("请输入秘密内容");
            }
            if (db.get("secret_type", q.s("typeid")) == null) {
                throw refuse("请选择秘密类型");
            }
            Map<String, Object> s = db.insert("secret", map("userid", u.get("id"), "typeid", q.s("typeid"), "msg", q.s("msg"),
                    "time", unix(), "expire", unix() + LIFETIME, "view_count", 0));
            return map("id", s.get("id"));
        });
        op("mysecret", q -> {
            Map<String, Object> u = needUser(q);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> s : newestFirst(db.where("secret", "userid", u.get("id")), "id")) {
                out.add(secretRow(s, u));
            }
            return Req.page(out, q.i("page", 0), 0, 10);
        });
        op("secretlist", q -> {
            Map<String, Object> u = needUser(q);
            List<Object> cards = new ArrayList<Object>();
            for (Map<String, Object> s : db.table("secret")) {
                if (cards.size() >= 10) {
                    break;
                }
                if (str(s.get("userid")).equals(str(u.get("id"))) || left(s) == 0
                        || db.first("secret_dealt", "userid", u.get("id"), "secretid", s.get("id")) != null) {
                    continue;
                }
                db.insert("secret_dealt", map("userid", u.get("id"), "secretid", s.get("id")));
                Map<String, Object> a = who(s, s.get("userid"), u, false);
                Map<String, Object> t = db.get("secret_type", s.get("typeid"));
                cards.add(map("id", s.get("id"), "headimage", a.get("headimage"), "nickname", a.get("nickname"),
                        "msg", s.get("msg"), "time", num(s.get("time")), "type_id", num(s.get("typeid")),
                        "type_pic", t == null ? "" : str(t.get("pic"))));
            }
            return map("list", cards, "time", 0);
        });
        op("secretread", q -> {
            Map<String, Object> s = db.get("secret", q.s("sid"));
            if (s == null) {
                throw refuse("秘密不存在");
            }
            s.put("view_count", num(s.get("view_count")) + 1);
            return "ok";
        });
        op("secretreply", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> s = db.get("secret", q.s("secretid"));
            if (s == null || left(s) == 0) {
                throw refuse("秘密已消失");
            }
            if (!q.has("msg")) {
                throw refuse("请输入评论内容");
            }
            db.insert("secret_reply", map("secretid", s.get("id"), "userid", u.get("id"), "msg", q.s("msg"), "time", now()));
            return "评论成功";
        });
        op("secretdetail", q -> {
            Map<String, Object> s = db.get("secret", q.s("id"));
            if (s == null) {
                throw refuse("秘密不存在");
            }
            Map<String, Object> viewer = user(q);
            Map<String, Object> d = secretRow(s, viewer);
            List<Map<String, Object>> cmt = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> r : newestFirst(db.where("secret_reply", "secretid", s.get("id")), "id")) {
                Map<String, Object> a = who(s, r.get("userid"), viewer, true);
                cmt.add(map("headimage", a.get("headimage"), "nickname", a.get("nickname"), "msg", r.get("msg"), "time", r.get("time")));
            }
            d.put("cmt", Req.page(cmt, q.i("page", 0), 0, 10));
            return d;
        });
    }
}
