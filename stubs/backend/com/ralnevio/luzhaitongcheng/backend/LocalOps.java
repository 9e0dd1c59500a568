// Stand-in for the app's backend (its real server can't be had): local information — news, used goods,
// yellow pages, comments on them, and car sharing (trips, joining, drivers and their cards).
package com.ralnevio.luzhaitongcheng.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LocalOps extends Ops {

    LocalOps(Backend b) {
        super(b);
    }

    // ---- news -------------------------------------------------------------------------------------

    Map<String, Object> newsRow(Map<String, Object> n, Map<String, Object> viewer) {
        List<Object> images = imgs(n.get("images"));
        return map("id", str(n.get("id")), "title", n.get("title"), "content", str(n.get("content")), "date", str(n.get("date")),
                "image", img(n.get("image")), "image2", images.size() > 1 ? images.get(1) : "", "image3", images.size() > 2 ? images.get(2) : "",
                "images", images, "isTop", num(n.get("isTop")), "count", num(n.get("count")),
                "url", b.baseUrl + "news/" + n.get("id"), "share_url", b.baseUrl + "news/" + n.get("id"),
                "collect_flag", collected(viewer, "3", n.get("id")) ? "1" : "0");
    }

    private List<Map<String, Object>> newsSorted(List<Map<String, Object>> ns) {
        List<Map<String, Object>> out = newestFirst(ns, "id");
        out.sort((a, c) -> Long.compare(num(c.get("isTop")), num(a.get("isTop"))));
        return out;
    }

    // ---- used goods -------------------------------------------------------------------------------

    Map<String, Object> usedRow(Map<String, Object> u) {
        Map<String, Object> d = db.get("district", u.get("district"));
        return map("id", str(u.get("id")), "title", u.get("title"), "image", img(u.get("image")), "price", str(u.get("price")),
                "old", str(u.get("old")), "district", d == null ? str(u.get("district")) : str(d.get("name")),
                "identity", (int) num(u.get("identity")), "created", date(num(u.get("time")), "yyyy-MM-dd HH:mm:ss"));
    }

    private List<Map<String, Object>> usedFiltered(Req q, String userid) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        double max = q.d("maxprice", 0), min = q.d("minprice", 0);
        for (Map<String, Object> u : newestFirst(db.table("used"), "time")) {
            if (userid != null && !userid.equals(str(u.get("userid")))) continue;
            if (!contains(u.get("title"), q.s("keyword")) && !contains(u.get("description"), q.s("keyword"))) continue;
            if (q.has("parentid") && !"0".equals(q.s("parentid")) && !q.s("parentid").equals(str(u.get("parentid")))) continue;
            if (q.has("typeid") && !"0".equals(q.s("typeid")) && !q.s("typeid").equals(str(u.get("typeid")))) continue;
            if (q.has("district") && !"0".equals(q.s("district")) && !q.s("district").equals(str(u.get("district")))) continue;
            if (q.has("old") && !"0".equals(q.s("old")) && !q.s("old").equals(str(u.get("old")))) continue;
            if (max > 0 && dbl(u.get("price")) > max) continue;
            if (min > 0 && dbl(u.get("price")) < min) continue;
            out.add(u);
        }
        if ("1".equals(q.s("sort"))) out.sort((a, c) -> Double.compare(dbl(a.get("price")), dbl(c.get("price"))));
        if ("2".equals(q.s("sort"))) out.sort((a, c) -> Double.compare(dbl(c.get("price")), dbl(a.get("price"))));
        return out;
    }

    private List<Object> usedSorts() {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> s : db.where("used_sort", "parent_id", 0)) {
            List<Object> sub = new ArrayList<Object>();
            for (Map<String, Object> c : db.where("used_sort", "parent_id", s.get("id"))) {
                sub.add(map("id", str(c.get("id")), "title", c.get("title"), "pic", img(c.get("pic")), "type", str(c.get("type")), "parent_id", str(s.get("id"))));
            }
            out.add(map("id", str(s.get("id")), "title", s.get("title"), "pic", img(s.get("pic")), "type", str(s.get("type")), "parent_id", "0", "sub", sub));
        }
        return out;
    }

    // ---- yellow pages ---------------------------------------------------------------------------------

    Map<String, Object> yellowRow(Map<String, Object> y) {
        return map("shopid", (int) num(y.get("id")), "shop_name", y.get("name"), "logo_pic", img(y.get("logo")),
                "telephone", str(y.get("telephone")), "description", str(y.get("description")),
                "latitude", str(y.get("latitude")), "longitude", str(y.get("longitude")), "creation_time", date(num(y.get("time")), "yyyy-MM-dd HH:mm:ss"),
                "collect_count", String.valueOf(collectCount("2", y.get("id"))),
                "comment_count", String.valueOf(db.where("comment", "type", "yellow", "itemid", y.get("id")).size()),
                "share_count", String.valueOf(db.where("share_log", "type", "2", "itemid", y.get("id")).size()));
    }

    // ---- comments ------------------------------------------------------------------------------------

    private Map<String, Object> commentRow(Map<String, Object> c) {
        Map<String, Object> u = db.get("user", c.get("userid"));
        // comments have no likes or replies here; the floor is the comment's place among those on its item
        int floor = 0;
        for (Map<String, Object> o : db.where("comment", "type", c.get("type"), "itemid", c.get("itemid"))) {
            floor += num(o.get("id")) <= num(c.get("id")) ? 1 : 0;
        }
        return map("id", str(c.get("id")), "forumId", str(c.get("itemid")), "userid", str(c.get("userid")), "nickname", nick(u),
                "headimage", u == null ? "" : str(u.get("headimage")), "content", c.get("content"), "time", c.get("time"),
                "images", new ArrayList<Object>(), "comments", new ArrayList<Object>(), "floor", floor, "good_count", 0, "good_flag", 0,
                "reply_count", 0, "level", (int) num(u == null ? 1 : u.getOrDefault("level", 1)), "lc", ForumOps.lc(u),
                "level_pic", str(u == null ? "" : u.get("level_pic")), "medal_pic", str(u == null ? "" : u.get("medal_pic")),
                "mtitle", str(u == null ? "" : u.get("mtitle")));
    }

    /** The comment kinds the app sends: 1 or "yellow" for yellow pages, anything else for news. */
    private static String commentType(String t) {
        return "1".equals(t) || "yellow".equals(t) || "2".equals(t) ? "yellow" : "news";
    }

    // ---- car sharing ---------------------------------------------------------------------------------

    private Map<String, Object> tripRow(Map<String, Object> t, Map<String, Object> viewer) {
        Map<String, Object> u = db.get("user", t.get("userid"));
        Map<String, Object> d = db.first("car_driver", "userid", t.get("userid"));
        long joined = db.where("car_join", "tripid", t.get("id")).size();
        return map("id", str(t.get("id")), "dt", (int) num(t.get("type")), "tp", (int) num(t.get("type")), "st", date(num(t.get("starttime")), "yyyy-MM-dd HH:mm"),
                "af", t.get("startpoi"), "at", t.get("endpoi"), "br", d == null ? "" : str(d.get("brand")), "co", d == null ? "" : str(d.get("carno")),
                "se", (int) num(u == null ? 0 : u.get("sex")), "mo", str(t.get("mobile")), "na", str(t.get("drivername")), "cd", str(t.get("description")),
                "ut", date(num(t.get("refreshtime")), "yyyy-MM-dd HH:mm:ss"), "su", b.baseUrl + "trip/" + t.get("id"),
                "tt", (int) num(t.get("status")), "mt", viewer != null && db.first("car_join", "tripid", t.get("id"), "userid", viewer.get("id")) != null ? 1 : 0,
                "ct", date(num(t.get("time")), "yyyy-MM-dd HH:mm:ss"), "hi", u == null ? "" : str(u.get("headimage")), "ui", str(t.get("userid")),
                "mm", (int) Math.max(0, num(t.get("seats")) - joined));
    }

    private List<Map<String, Object>> trips(int type, int order, String hotid) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : db.table("car_trip")) {
            if (num(t.get("status")) == 3) continue;
            if (type > 0 && num(t.get("type")) != type) continue;
            if (hotid != null && !hotid.isEmpty() && !"0".equals(hotid) && !hotid.equals(str(t.get("lineid")))) continue;
            out.add(t);
        }
        if (order == 2) {
            out.sort((a, c) -> Long.compare(num(a.get("starttime")), num(c.get("starttime"))));
        } else {
            out.sort((a, c) -> Long.compare(num(c.get("refreshtime")), num(a.get("refreshtime"))));
        }
        return out;
    }

    private Map<String, Object> driverRow(Map<String, Object> d, Map<String, Object> viewer) {
        Map<String, Object> u = db.get("user", d.get("userid"));
        return map("i", str(d.get("userid")), "n", str(d.get("name")), "p", u == null ? "" : str(u.get("headimage")),
                "c", str(d.get("carno")), "b", str(d.get("brand")), "s", (int) num(u == null ? 0 : u.get("sex")),
                "t", str(d.get("sign")), "m", str(d.get("mobile")),
                "f", viewer != null && db.first("car_driver_col", "userid", viewer.get("id"), "driverid", d.get("userid")) != null ? 1 : 0);
    }

    private List<Object> hotLines() {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> l : db.table("car_line")) {
            out.add(map("i", str(l.get("id")), "f", l.get("startpoi"), "t", l.get("endpoi")));
        }
        return out;
    }

    private long parseTime(String s) {
        if (s.matches("\\d{9,}")) {
            long v = Long.parseLong(s);
            return v > 100000000000L ? v / 1000 : v;
        }
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new java.text.SimpleDateFormat(f).parse(s).getTime() / 1000;
            } catch (java.text.ParseException e) {
                // next
            }
        }
        return unix();
    }

    // ---- server methods -------------------------------------------------------------------------------

    @Override
    void register() {
        b.collectViews.put("3", id -> {
            Map<String, Object> n = db.get("news", id);
            return n == null ? null : newsRow(n, null);
        });
        b.collectViews.put("7", id -> {
            Map<String, Object> u = db.get("used", id);
            return u == null ? null : usedRow(u);
        });
        b.collectViews.put("2", id -> {
            Map<String, Object> y = db.get("yellow", id);
            return y == null ? null : yellowRow(y);
        });

        // news
        op("newslist", q -> {
            Map<String, Object> viewer = user(q);
            List<Map<String, Object>> ns = q.has("type") && !"0".equals(q.s("type")) ? db.where("news", "type", q.s("type")) : db.table("news");
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> n : Req.page(newsSorted(ns), q.i("page", 0), 0, 10)) rows.add(newsRow(n, viewer));
            return map("newslist", rows, "type", q.i("typefetch", 0) == 1 ? copyAll(db.table("news_type")) : new ArrayList<Object>());
        });
        op("newssearch", q -> {
            List<Map<String, Object>> ns = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> n : db.table("news")) {
                if (contains(n.get("title"), q.s("keyword")) || contains(n.get("content"), q.s("keyword"))) ns.add(n);
            }
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> n : Req.page(newsSorted(ns), q.i("page", 0), 0, 10)) rows.add(newsRow(n, user(q)));
            // each row's "count" is the number of matches (the screen reads it from the first row)
            for (Map<String, Object> r : asMaps(rows)) r.put("count", ns.size());
            return map("newslist", rows, "type", new ArrayList<Object>());
        });
        op("newsdetail", q -> {
            Map<String, Object> n = db.get("news", q.s("id"));
            if (n == null) {
                throw refuse("资讯不存在");
            }
            n.put("count", num(n.get("count")) + 1);
            return newsRow(n, user(q));
        });

        // used goods
        op("useddata", q -> {
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> u : Req.page(usedFiltered(q, null), q.i("page", 0), 0, 10)) rows.add(usedRow(u));
            return map("usedlist", rows, "type", q.i("typefetch", 0) == 1 ? usedSorts() : new ArrayList<Object>(),
                    "area", q.i("areafetch", 0) == 1 ? copyAll(db.table("district")) : new ArrayList<Object>(),
                    "adlist", q.i("adfetch", 0) == 1 ? copyAll(db.where("ad", "place", "used")) : new ArrayList<Object>());
        });
        op("usedlist", q -> {
            List<Object> rows = new ArrayList<Object>();
            String uid = q.s("userid");
            for (Map<String, Object> u : Req.page(usedFiltered(q, uid.isEmpty() ? null : uid), q.i("page", 0), 0, 10)) rows.add(usedRow(u));
            return rows;
        });
        op("useddetail", q -> {
            Map<String, Object> u = db.get("used", q.s("id"));
            if (u == null) {
                throw refuse("信息不存在");
            }
            u.put("readcount", num(u.get("readcount")) + 1);
            Map<String, Object> owner = db.get("user", u.get("userid"));
            Map<String, Object> type = db.get("used_sort", u.get("typeid"));
            Map<String, Object> parent = db.get("used_sort", u.get("parentid"));
            Map<String, Object> d = db.get("district", u.get("district"));
            Map<String, Object> viewer = user(q, "viewer");
            return map("id", str(u.get("id")), "userid", str(u.get("userid")), "nickname", owner == null ? str(u.get("link_man")) : nick(owner),
                    "headimage", owner == null ? "" : str(owner.get("headimage")), "hxuname", owner == null ? "" : str(owner.get("hxuname")),
                    "title", u.get("title"), "type_name", type == null ? "" : str(type.get("title")), "parent_name", parent == null ? "" : str(parent.get("title")),
                    "old", str(u.get("old")), "price", str(u.get("price")), "pre_price", str(u.get("pre_price")), "description", str(u.get("description")),
                    "readcount", String.valueOf(num(u.get("readcount"))), "creation_time", date(num(u.get("time")), "yyyy-MM-dd HH:mm:ss"),
                    "collect_count", String.valueOf(collectCount("7", u.get("id"))),
                    "share_count", String.valueOf(db.where("share_log", "type", "7", "itemid", u.get("id")).size()),
                    "small_image", img(u.get("image")),
                    "collect_flag", collected(viewer, "7", u.get("id")) ? "1" : "0",
                    "link_man", str(u.get("link_man")), "mobile", str(u.get("mobile")), "identity", str(u.get("identity")),
                    "district", d == null ? "" : str(d.get("name")), "share_url", b.baseUrl + "used/" + u.get("id"), "images", imgs(u.get("images")));
        });
        op("usedcreate", q -> {
            Map<String, Object> user = needUser(q);
            if (!q.has("title") || !q.has("price")) {
                throw refuse("请填写标题和价格");
            }
            if (!q.has("mobile")) {
                throw refuse("请填写联系电话");
            }
            List<Object> images = images(q, "images");
            Map<String, Object> u = db.insert("used", map("userid", user.get("id"), "title", q.s("title"), "district", q.s("district"),
                    "price", q.s("price"), "pre_price", q.s("pre_price"), "old", q.s("old"), "parentid", q.s("parentid"), "typeid", q.s("typeid"),
                    "description", q.s("description"), "link_man", q.s("link_man"), "mobile", q.s("mobile"), "identity", q.has("from") ? q.s("from") : "1",
                    "images", images, "image", images.isEmpty() ? "" : images.get(0), "time", unix(), "readcount", 0));
            return map("id", str(u.get("id")));
        });
        op("useddelete", q -> {
            Map<String, Object> user = needUser(q);
            Map<String, Object> u = db.get("used", q.s("id"));
            if (u == null || !str(u.get("userid")).equals(str(user.get("id")))) {
                throw refuse("只能删除自己发布的信息");
            }
            db.delete("used", u.get("id"));
            return "删除成功";
        });

        // yellow pages
        op("yellowindex", q -> {
            List<Map<String, Object>> ys = q.has("type") && !"0".equals(q.s("type")) ? db.where("yellow", "type", q.s("type")) : db.table("yellow");
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> y : Req.page(ys, q.i("page", 0), 0, 10)) rows.add(yellowRow(y));
            Map<String, Object> m = map("yellowlist", rows, "keyword", "");
            m.put("type", q.i("typefetch", 0) == 1 ? copyAll(db.table("yellow_type")) : new ArrayList<Object>());
            m.put("adlist", q.i("adfetch", 0) == 1 ? copyAll(db.where("ad", "place", "yellow")) : new ArrayList<Object>());
            return m;
        });
        op("yellowsearch", q -> {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> y : db.table("yellow")) {
                if (contains(y.get("name"), q.s("keyword")) || contains(y.get("description"), q.s("keyword")) || contains(y.get("telephone"), q.s("keyword"))) {
                    rows.add(yellowRow(y));
                }
            }
            // the screen shows the number of matches that the rows carry
            for (Map<String, Object> r : rows) {
                r.put("scount", rows.size());
            }
            return Req.page(rows, q.i("page", 0), 0, 10);
        });
        op("yellowdetail", q -> {
            Map<String, Object> y = db.get("yellow", q.s("id"));
            if (y == null) {
                throw refuse("商家不存在");
            }
            Map<String, Object> viewer = user(q);
            List<Object> cmts = new ArrayList<Object>();
            for (Map<String, Object> c : newestFirst(db.where("comment", "type", "yellow", "itemid", y.get("id")), "id")) {
                if (cmts.size() < 3) cmts.add(commentRow(c));
            }
            return map("shopid", str(y.get("id")), "shop_name", y.get("name"), "logo_pic", img(y.get("logo")), "bg_pic", img(y.get("logo")),
                    "address", str(y.get("address")), "telephone", str(y.get("telephone")), "description", str(y.get("description")),
                    "latitude", str(y.get("latitude")), "longitude", str(y.get("longitude")), "images", imgs(y.get("images")),
                    "creation_time", date(num(y.get("time")), "yyyy-MM-dd HH:mm:ss"), "collect_count", collectCount("2", y.get("id")),
                    "collect_flag", collected(viewer, "2", y.get("id")) ? "1" : "0",
                    "comment_count", db.where("comment", "type", "yellow", "itemid", y.get("id")).size(), "comments", cmts,
                    "share_count", String.valueOf(db.where("share_log", "type", "2", "itemid", y.get("id")).size()),
                    "shareUrl", b.baseUrl + "yellow/" + y.get("id"));
        });
        op("yellowcall", q -> {
            Map<String, Object> y = db.get("yellow", q.s("id"));
            if (y == null) {
                throw refuse("商家不存在");
            }
            y.put("calls", num(y.get("calls")) + 1);
            return map("scount", num(y.get("calls")));
        });
        op("yellowcorrect", q -> {
            if (db.get("yellow", q.s("id")) == null) {
                throw refuse("商家不存在");
            }
            db.insert("yellow_correct", map("yellowid", q.s("id"), "falsename", q.i("falsename", 0), "falseaddress", q.i("falseaddress", 0),
                    "falsephone", q.i("falsephone", 0), "content", q.s("content"), "mobile", q.s("mobile"), "time", now()));
            return "感谢您的纠错";
        });
        op("commentadd", q -> {
            Map<String, Object> u = needUser(q);
            if (!q.has("content")) {
                throw refuse("请输入评论内容");
            }
            String type = commentType(q.s("type"));
            if (db.get("yellow".equals(type) ? "yellow" : "news", q.s("id")) == null) {
                throw refuse("评论的内容不存在");
            }
            Map<String, Object> c = db.insert("comment", map("type", type, "itemid", q.s("id"), "userid", u.get("id"), "content", q.s("content"), "time", now()));
            Map<String, Object> m = commentRow(c);
            m.put("status", 1);
            return m;
        });
        op("commentlist", q -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : newestFirst(db.where("comment", "type", commentType(q.s("type")), "itemid", q.s("id")), "id")) {
                out.add(commentRow(c));
            }
            return Req.page(out, q.i("page", 0), 0, 10);
        });

        // car sharing
        op("carindex", q -> {
            Map<String, Object> viewer = user(q, "driverid");
            List<Object> drivers = new ArrayList<Object>(), tripRows = new ArrayList<Object>();
            // htype and dtype are the app's flags to fetch the hot lines and the recommended drivers; the trips are all kinds
            for (Map<String, Object> d : db.where("car_driver", "status", 1)) {
                if (q.i("dtype", 0) == 1 && drivers.size() < 6) drivers.add(driverRow(d, viewer));
            }
            for (Map<String, Object> t : Req.page(trips(0, 1, null), q.i("page", 0), 0, 10)) tripRows.add(tripRow(t, viewer));
            Map<String, Object> m = map("hotaddr", q.i("htype", 0) == 1 ? hotLines() : new ArrayList<Object>(), "driver", drivers, "trip", tripRows, "share_txt", "同城拼车",
                    "share_url", b.baseUrl + "car", "top_ad", copyAll(db.where("ad", "place", "car")));
            Map<String, Object> mine = viewer == null ? null : db.first("car_driver", "userid", viewer.get("id"));
            if (mine != null) {
                m.put("mydriver", map("na", str(mine.get("name")), "st", (int) num(mine.get("status")), "vt", str(mine.get("valid_to")),
                        "mo", str(mine.get("mobile")), "at", 0));
            }
            return m;
        });
        op("cartrips", q -> {
            Map<String, Object> viewer = user(q);
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> t : Req.page(trips(q.i("type", 0), q.i("order", 1), q.s("hotid")), q.i("page", 0), 0, 10)) rows.add(tripRow(t, viewer));
            return map("hotaddr", q.i("otype", 0) == 1 ? hotLines() : new ArrayList<Object>(), "trip", rows);
        });
        op("cartripdetail", q -> {
            Map<String, Object> t = db.get("car_trip", q.s("id"));
            if (t == null || num(t.get("status")) == 3) {
                throw refuse("行程不存在");
            }
            return tripRow(t, user(q));
        });
        op("caraddtrip", q -> {
            Map<String, Object> u = needUser(q);
            if (!q.has("startpoi") || !q.has("endpoi") || !q.has("starttime") || q.i("seats", 0) < 1) {
                throw refuse("请填写起点、终点、出发时间和座位数");
            }
            int type = q.i("type", 2);
            if (type == 1) {
                Map<String, Object> d = db.first("car_driver", "userid", u.get("id"));
                if (d == null || num(d.get("status")) != 1) {
                    throw refuse("请先认证成为车主");
                }
            }
            Map<String, Object> t = db.insert("car_trip", map("userid", u.get("id"), "type", type, "startpoi", q.s("startpoi"),
                    "endpoi", q.s("endpoi"), "starttime", parseTime(q.s("starttime")), "seats", q.i("seats", 1), "drivername", q.s("drivername"),
                    "mobile", q.s("mobile"), "description", q.s("description"), "lineid", q.s("lineid"), "status", 1, "time", unix(), "refreshtime", unix()));
            return map("status", 1, "id", str(t.get("id")));
        });
        op("cartripcfg", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> t = db.get("car_trip", q.s("tripid"));
            if (t == null || !str(t.get("userid")).equals(str(u.get("id")))) {
                throw refuse("行程不存在");
            }
            switch (q.i("type", 0)) {
                case 1: t.put("refreshtime", unix()); break;
                case 2: t.put("starttime", num(t.get("starttime")) + 24 * 3600); t.put("refreshtime", unix()); break;
                case 3: t.put("status", 2); break;
                case 4: t.put("status", 3); break;
                default: throw refuse("未知操作");
            }
            return "操作成功";
        });
        op("cartripcol", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> t = db.get("car_trip", q.s("tripid"));
            if (t == null || num(t.get("status")) == 3) {
                throw refuse("行程不存在");
            }
            Map<String, Object> j = db.first("car_join", "tripid", t.get("id"), "userid", u.get("id"));
            if (q.i("type", 1) == 1) {
                if (j != null) {
                    throw fail("504", "已加入该行程");
                }
                if (str(t.get("userid")).equals(str(u.get("id")))) {
                    throw refuse("不能加入自己的行程");
                }
                if (db.where("car_join", "tripid", t.get("id")).size() >= num(t.get("seats"))) {
                    throw refuse("座位已满");
                }
                db.insert("car_join", map("tripid", t.get("id"), "userid", u.get("id"), "time", now()));
            } else if (j != null) {
                db.delete("car_join", j.get("id"));
            }
            return tripRow(t, u);
        });
        op("carmytrip", q -> {
            Map<String, Object> u = needUser(q);
            List<Map<String, Object>> ts = new ArrayList<Map<String, Object>>();
            if (q.i("type", 1) == 2) {
                for (Map<String, Object> j : db.where("car_join", "userid", u.get("id"))) {
                    Map<String, Object> t = db.get("car_trip", j.get("tripid"));
                    if (t != null && num(t.get("status")) != 3) ts.add(t);
                }
            } else {
                for (Map<String, Object> t : db.where("car_trip", "userid", u.get("id"))) {
                    if (num(t.get("status")) != 3) ts.add(t);
                }
            }
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> t : Req.page(newestFirst(ts, "id"), q.i("page", 0), 0, 10)) rows.add(tripRow(t, u));
            return rows;
        });
        op("carbrands", q -> {
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> c : db.table("car_brand")) out.add(map("id", str(c.get("id")), "n", c.get("name")));
            return out;
        });
        op("cardriverapply", q -> {
            Map<String, Object> u = needUser(q);
            if (!q.has("carno") || !q.has("name") || !q.has("cardnumber")) {
                throw refuse("请填写车牌号、姓名和身份证号");
            }
            Map<String, Object> d = db.first("car_driver", "userid", u.get("id"));
            if (d == null) {
                d = db.insert("car_driver", map("userid", u.get("id")));
            }
            for (String k : new String[]{"carno", "brand", "name", "mobile", "pic1", "pic2", "pic3"}) {
                d.put(k, k.startsWith("pic") ? img(q.s(k)) : q.s(k));
            }
            d.put("idcard", q.s("cardnumber"));
            // the platform's review: complete papers are approved for a year
            d.put("status", 1);
            d.put("valid_to", date(unix() + 365L * 24 * 3600, "yyyy-MM-dd HH:mm:ss"));
            u.put("driver_flag", 1);
            u.put("driver_name", q.s("name"));
            u.put("driver_mobile", q.s("mobile"));
            return "申请成功";
        });
        op("cardriverinfo", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> d = db.first("car_driver", "userid", u.get("id"));
            if (d == null) {
                return map("userid", str(u.get("id")), "status", 0, "mobile", str(u.get("mobile")), "headimg", str(u.get("headimage")),
                        "sex", num(u.get("sex")), "isign", str(u.get("isign")));
            }
            return map("userid", str(u.get("id")), "name", str(d.get("name")), "idcard", str(d.get("idcard")), "carno", str(d.get("carno")),
                    "remarks", str(d.get("remarks")), "mobile", str(d.get("mobile")), "brand", str(d.get("brand")), "sex", num(u.get("sex")),
                    "headimg", str(u.get("headimage")), "isign", str(d.get("sign")), "pic1", str(d.get("pic1")), "pic2", str(d.get("pic2")),
                    "pic3", str(d.get("pic3")), "valid_to", str(d.get("valid_to")), "status", num(d.get("status")));
        });
        op("cardrivers", q -> {
            Map<String, Object> viewer = user(q);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> d : db.where("car_driver", "status", 1)) out.add(driverRow(d, viewer));
            return Req.page(out, q.i("page", 0), 0, 10);
        });
        op("carcollectdrivers", q -> {
            Map<String, Object> u = needUser(q);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : db.where("car_driver_col", "userid", u.get("id"))) {
                Map<String, Object> d = db.first("car_driver", "userid", c.get("driverid"));
                if (d != null) out.add(driverRow(d, u));
            }
            return Req.page(out, q.i("page", 0), 0, 10);
        });
        op("cardrivercfg", q -> {
            Map<String, Object> u = needUser(q);
            if (db.first("car_driver", "userid", q.s("driverid")) == null) {
                throw refuse("车主不存在");
            }
            Map<String, Object> c = db.first("car_driver_col", "userid", u.get("id"), "driverid", q.s("driverid"));
            if (q.i("type", 1) == 1) {
                if (c != null) {
                    throw fail("504", "已收藏");
                }
                db.insert("car_driver_col", map("userid", u.get("id"), "driverid", q.s("driverid")));
            } else if (c != null) {
                db.delete("car_driver_col", c.get("id"));
            }
            return "操作成功";
        });
        op("cardrivercard", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> d = db.first("car_driver", "userid", u.get("id"));
            if (d == null) {
                throw refuse("请先认证成为车主");
            }
            if (q.has("picture")) d.put("card", img(q.s("picture")));
            d.put("sign", q.s("sign"));
            return "设置成功";
        });
    }
}
