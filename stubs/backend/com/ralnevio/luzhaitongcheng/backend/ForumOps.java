// Stand-in for the app's backend (its real server can't be had): the forum — boards, posts, votes and
// events, replies and replies to replies, likes, follows of users, boards and topics, black lists,
// moderators (apply, top/recommend, delete, silence), topics, the experts ranking, rewards (paid orders)
// and the image-task publish call the upload service makes.
package com.ralnevio.luzhaitongcheng.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Answers the forum's server operations, each registered in register() as a named lambda over a
 * Req, and most of them look up the calling user through needUser or user. Each operation reads
 * and writes rows of shared db tables such as bbs, bbs_reply, bbs_good, bbs_vote and bbs_signup.
 * Views are built by helpers: listRow turns a post row into a list entry, and detail adds text,
 * replies, sign-ups and paid rewards on top of it. ordered drops posts flagged deleted (through
 * visible) and sorts the rest, and rows then pages them ten at a time. Posts are only ever flagged
 * deleted, never removed. Like, vote and sign-up counts are counted from their tables on each
 * call. Creating a post or reply adds points through reward and stores them on the new row, which
 * bbsforumpublish later reads back.
 */
final class ForumOps extends Ops {
    static final int POST = 1, VOTE = 2, EVENT = 3;

    ForumOps(Backend b) {
        super(b);
    }

    // ---- views --------------------------------------------------------------------------------------

    /** Level, medal and colour fields of a user. */
    private Map<String, Object> rank(Map<String, Object> u) {
        return map("level", str(u == null ? "1" : u.getOrDefault("level", "1")), "lc", lc(u),
                "mtitle", str(u == null ? "" : u.get("mtitle")), "medal_pic", str(u == null ? "" : u.get("medal_pic")),
                "level_pic", str(u == null ? "" : u.get("level_pic")));
    }

    /** The colour of a user's level (hex without '#', as the app parses it): the user's own or the default. */
    static String lc(Map<String, Object> u) {
        String c = u == null ? "" : str(u.get("lc"));
        return c.isEmpty() ? "ff9900" : c;
    }

    /** A user in the short form lists use (ForumRecentFansBean's names): "c" the time of the row's link, "s" the signature. */
    Map<String, Object> fan(Map<String, Object> u, Map<String, Object> viewer, Object when) {
        return map("i", str(u.get("id")), "n", nick(u), "h", str(u.get("headimage")), "l", num(u.getOrDefault("level", 1)),
                "c", when == null ? "" : time(when),
                "ff", viewer != null && db.first("user_focus", "userid", viewer.get("id"), "touserid", u.get("id")) != null ? 1 : 0,
                "mt", str(u.get("mtitle")), "mp", str(u.get("medal_pic")), "hx", str(u.get("hxuname")), "s", str(u.get("isign")),
                "lc", lc(u));
    }

    private String contentText(Map<String, Object> p) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> c : listOf(p.get("content"))) {
            sb.append(str(c.get("content")));
        }
        return sb.toString();
    }

    private List<Object> listImages(Map<String, Object> p) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> i : listOf(p.get("images"))) {
            out.add(map("pic", i.get("pic"), "thbpic", i.get("thbpic"), "w", dbl(i.get("w")), "h", dbl(i.get("h")),
                    "tw", (int) dbl(i.get("w")), "th", (int) dbl(i.get("h"))));
        }
        return out;
    }

    private List<Object> voteChoices(Map<String, Object> p, Map<String, Object> viewer) {
        List<Object> out = new ArrayList<Object>();
        Map<String, Object> mine = viewer == null ? null : db.first("bbs_vote", "bbsid", p.get("id"), "userid", viewer.get("id"));
        for (Map<String, Object> c : listOf(p.get("choices"))) {
            long n = 0;
            for (Map<String, Object> v : db.where("bbs_vote", "bbsid", p.get("id"))) {
                n += listOf(v.get("choices")).contains(c.get("id")) || ((List<?>) v.get("choices")).contains(str(c.get("id"))) ? 1 : 0;
            }
            out.add(map("id", str(c.get("id")), "title", c.get("desc"), "count", n, "pic", img(c.get("pic")), "thbpic", img(c.get("thbpic")),
                    "pw", dbl(c.get("w")), "ph", dbl(c.get("h")), "tw", dbl(c.get("w")), "th", dbl(c.get("h")),
                    "ischeck", mine != null && ((List<?>) mine.get("choices")).contains(str(c.get("id")))));
        }
        return out;
    }

    private int choicePictures(Map<String, Object> p) {
        int n = 0;
        for (Map<String, Object> c : listOf(p.get("choices"))) {
            n += str(c.get("pic")).isEmpty() ? 0 : 1;
        }
        return n;
    }

    private long signups(Map<String, Object> p) {
        long n = 0;
        for (Map<String, Object> s : db.where("bbs_signup", "bbsid", p.get("id"))) {
            n += Math.max(1, num(s.get("count")));
        }
        return n;
    }

    /** A post in lists (ForumBBsListBean's names). */
    Map<String, Object> listRow(Map<String, Object> p, Map<String, Object> viewer) {
        Map<String, Object> u = db.get("user", p.get("userid"));
        Map<String, Object> t = db.get("bbs_type", p.get("type_id"));
        List<Object> imgs = listImages(p);
        List<Object> goods = new ArrayList<Object>();
        for (Map<String, Object> g : newestFirst(db.where("bbs_good", "bbsid", p.get("id")), "id")) {
            Map<String, Object> gu = db.get("user", g.get("userid"));
            if (gu != null && goods.size() < 8) {
                goods.add(fan(gu, viewer, g.get("time")));
            }
        }
        Map<String, Object> m = map("id", num(p.get("id")), "title", p.get("title"), "content", contentText(p),
                "userid", str(p.get("userid")), "nickname", nick(u), "headimage", u == null ? "" : str(u.get("headimage")),
                "creation_time", time(p.get("time")), "end_time", p.get("endtime") == null ? "" : time(p.get("endtime")),
                "bbs_type", num(p.get("bbs_type")), "type_id", num(p.get("type_id")), "type_name", t == null ? "" : str(t.get("title")),
                "tc", t == null ? "" : str(t.get("tc")), "click_count", String.valueOf(num(p.get("click_count"))),
                "comment_count", db.where("bbs_reply", "bbsid", p.get("id")).size(),
                "good_count", db.where("bbs_good", "bbsid", p.get("id")).size(),
                "good_flag", viewer != null && db.first("bbs_good", "bbsid", p.get("id"), "userid", viewer.get("id")) != null ? 1 : 0,
                // a vote's pictures are those of its choices (the lists and the detail show a picture vote by them)
                "goodlist", goods, "images", imgs, "img_count", num(p.get("bbs_type")) == VOTE ? choicePictures(p) : imgs.size(),
                "pic", imgs.isEmpty() ? null : imgs.get(0),
                "isTop", num(p.get("isTop")), "recommend", num(p.get("recommend")), "video", str(p.get("video")),
                "vote_choices", voteChoices(p, viewer), "vote_count", db.where("bbs_vote", "bbsid", p.get("id")).size(),
                "vote_type", num(p.get("multi")), "choice_count", String.valueOf(listOf(p.get("choices")).size()),
                "actual_count", String.valueOf(signups(p)),
                // banned users of the post's board: how many; the viewer; the author
                "forbid_count", db.where("bbs_forbid", "typeid", str(p.get("type_id"))).size(),
                "forbid_flag", viewer != null && silenced(viewer.get("id"), p.get("type_id")) ? 1 : 0,
                "forbid_flag_owner", silenced(p.get("userid"), p.get("type_id")) ? 1 : 0);
        m.putAll(rank(u));
        if (m.get("pic") == null) {
            m.remove("pic");
        }
        return m;
    }

    /** A reply (CommentEntity's names) with its first replies-to-replies. */
    Map<String, Object> replyRow(Map<String, Object> r, Map<String, Object> viewer) {
        Map<String, Object> u = db.get("user", r.get("userid"));
        List<Object> subs = new ArrayList<Object>();
        for (Map<String, Object> s : db.where("bbs_subreply", "replyid", r.get("id"))) {
            if (subs.size() < 3) {
                subs.add(subRow(s, false));
            }
        }
        List<Object> imgs = new ArrayList<Object>();
        for (Map<String, Object> i : listOf(r.get("images"))) {
            imgs.add(map("id", "", "pic", i.get("pic"), "thbpic", i.get("thbpic"), "pw", (int) dbl(i.get("w")), "ph", (int) dbl(i.get("h")),
                    "tw", (int) dbl(i.get("w")), "th", (int) dbl(i.get("h"))));
        }
        Map<String, Object> m = map("id", str(r.get("id")), "forumId", str(r.get("bbsid")), "userid", str(r.get("userid")),
                "nickname", nick(u), "headimage", u == null ? "" : str(u.get("headimage")), "content", r.get("content"),
                "time", time(r.get("time")), "floor", num(r.get("floor")), "images", imgs,
                "good_count", db.where("bbs_reply_good", "replyid", r.get("id")).size(),
                "good_flag", viewer != null && db.first("bbs_reply_good", "replyid", r.get("id"), "userid", viewer.get("id")) != null ? 1 : 0,
                "reply_count", db.where("bbs_subreply", "replyid", r.get("id")).size(), "comments", subs,
                "level", (int) num(u == null ? 1 : u.getOrDefault("level", 1)), "lc", lc(u),
                "level_pic", str(u == null ? "" : u.get("level_pic")), "medal_pic", str(u == null ? "" : u.get("medal_pic")),
                "mtitle", str(u == null ? "" : u.get("mtitle")));
        return m;
    }

    private Map<String, Object> subRow(Map<String, Object> s, boolean floorForm) {
        Map<String, Object> u = db.get("user", s.get("userid"));
        Map<String, Object> to = db.get("user", s.get("touserid"));
        if (floorForm) {
            Map<String, Object> re = db.get("bbs_subreply", s.get("subreplyid"));
            return map("id", num(s.get("id")), "userid", str(s.get("userid")), "nickname", nick(u),
                    "headimage", u == null ? "" : str(u.get("headimage")), "time", time(s.get("time")), "content", s.get("content"),
                    "medal_pic", str(u == null ? "" : u.get("medal_pic")), "level_id", (int) num(u == null ? 1 : u.getOrDefault("level", 1)),
                    "lc", lc(u), "mtitle", str(u == null ? "" : u.get("mtitle")),
                    "renickname", nick(to), "reuserid", num(s.get("touserid")),
                    "recontent", re == null ? "" : str(re.get("content")), "retime", re == null ? "" : time(re.get("time")));
        }
        return map("id", str(s.get("id")), "forumId", str(s.get("bbsid")), "userid", str(s.get("userid")), "nickname", nick(u),
                "headimage", u == null ? "" : str(u.get("headimage")), "content", s.get("content"), "time", time(s.get("time")),
                "renickname", nick(to), "reuserid", str(s.get("touserid")), "images", new ArrayList<Object>(), "comments", new ArrayList<Object>());
    }

    private Map<String, Object> typeRow(Map<String, Object> t, Map<String, Object> viewer) {
        Map<String, Object> m = pick(t, "title", "picture", "desc", "tc");
        m.put("id", num(t.get("id")));
        m.put("picture", img(t.get("picture")));
        m.put("bbs_count", String.valueOf(visible(db.where("bbs", "type_id", t.get("id"))).size()));
        m.put("focus_count", db.where("bbs_focus", "type", 0, "itemid", t.get("id")).size());
        m.put("focus", viewer != null && db.first("bbs_focus", "type", 0, "itemid", t.get("id"), "userid", viewer.get("id")) != null ? 1 : 0);
        return m;
    }

    List<Object> types(Map<String, Object> viewer) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> t : db.table("bbs_type")) {
            out.add(typeRow(t, viewer));
        }
        return out;
    }

    private List<Map<String, Object>> visible(List<Map<String, Object>> posts) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : posts) {
            if (!Boolean.TRUE.equals(p.get("deleted"))) {
                out.add(p);
            }
        }
        return out;
    }

    /** Posts ordered as the app asks: 1 newest, 2 recommended, 3 top, 4 latest replied, 5 hottest of 24 hours. */
    private List<Map<String, Object>> ordered(List<Map<String, Object>> posts, int order) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : visible(posts)) {
            if (order == 2 && num(p.get("recommend")) != 1) continue;
            if (order == 3 && num(p.get("isTop")) != 1) continue;
            if (order == 5 && num(p.get("time")) < unix() - 24 * 3600) continue;
            out.add(p);
        }
        Comparator<Map<String, Object>> byTime = (a, c) -> Long.compare(num(c.get("time")), num(a.get("time")));
        if (order == 4) {
            out.sort((a, c) -> Long.compare(lastReply(c), lastReply(a)));
        } else if (order == 5) {
            out.sort((a, c) -> Long.compare(num(c.get("click_count")) + 5L * db.where("bbs_reply", "bbsid", c.get("id")).size(),
                    num(a.get("click_count")) + 5L * db.where("bbs_reply", "bbsid", a.get("id")).size()));
        } else {
            out.sort((a, c) -> {
                int top = Long.compare(num(c.get("isTop")), num(a.get("isTop")));
                return top != 0 && order != 1 ? top : byTime.compare(a, c);
            });
        }
        return out;
    }

    private long lastReply(Map<String, Object> p) {
        long t = num(p.get("time"));
        for (Map<String, Object> r : db.where("bbs_reply", "bbsid", p.get("id"))) {
            t = Math.max(t, num(r.get("time")));
        }
        return t;
    }

    private List<Object> rows(List<Map<String, Object>> posts, Map<String, Object> viewer, int page) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> p : Req.page(posts, page, 0, 10)) {
            out.add(listRow(p, viewer));
        }
        return out;
    }

    /** Detail of a post (ForumDetailEntity's names) with the first replies and the most-liked ones. */
    Map<String, Object> detail(Map<String, Object> p, Map<String, Object> viewer, int order) {
        Map<String, Object> m = listRow(p, viewer);
        Map<String, Object> u = db.get("user", p.get("userid"));
        List<Object> txt = new ArrayList<Object>();
        for (Map<String, Object> c : listOf(p.get("content"))) {
            txt.add(map("c", str(c.get("color")), "t", str(c.get("content"))));
        }
        List<Object> imgs = new ArrayList<Object>();
        for (Map<String, Object> i : listOf(p.get("images"))) {
            txt.add(map("c", "", "t", "", "i", map("w", (int) dbl(i.get("w")), "h", (int) dbl(i.get("h")), "p", i.get("pic"))));
            imgs.add(map("id", "", "pic", i.get("pic"), "thbpic", i.get("thbpic"), "pw", (int) dbl(i.get("w")), "ph", (int) dbl(i.get("h")),
                    "tw", (int) dbl(i.get("w")), "th", (int) dbl(i.get("h"))));
        }
        m.put("txt", txt);
        m.put("images", imgs);
        m.put("id", num(p.get("id")));
        m.put("userid", num(p.get("userid")));
        m.put("sex", num(u == null ? 0 : u.get("sex")));
        m.put("share_url", b.baseUrl + "bbs/" + p.get("id"));
        m.put("comment_count", String.valueOf(db.where("bbs_reply", "bbsid", p.get("id")).size()));
        m.put("share_count", String.valueOf(db.where("share_log", "type", "5", "itemid", p.get("id")).size()));
        m.put("collect_count", String.valueOf(collectCount("5", p.get("id"))));
        m.put("collect_flag", collected(viewer, "5", p.get("id")) ? "1" : "0");
        m.put("address", str(p.get("address")));
        m.put("latitude", str(p.get("latitude")));
        m.put("longitude", str(p.get("longitude")));
        m.put("act_time", p.get("starttime") == null ? "" : time(p.get("starttime")));
        // the event's tag by name; "max_count" its people limit (0: none), as the event part of the detail shows them
        Map<String, Object> tag = db.get("bbs_tag", p.get("tag"));
        m.put("act_type", tag == null ? "" : str(tag.get("title")));
        // whether the viewer has already signed up for the event / voted
        m.put("act_flag", viewer != null && (db.first("bbs_signup", "bbsid", p.get("id"), "userid", viewer.get("id")) != null
                || db.first("bbs_vote", "bbsid", p.get("id"), "userid", viewer.get("id")) != null) ? 1 : 0);
        m.put("actual_count", (int) signups(p));
        m.put("join_limit", num(p.get("peoples")));
        m.put("cost", num(p.get("percost")));
        m.put("costs", p.get("costs") instanceof List ? p.get("costs") : new ArrayList<Object>());
        List<Object> joins = new ArrayList<Object>();
        for (Map<String, Object> s : db.where("bbs_signup", "bbsid", p.get("id"))) {
            Map<String, Object> ju = db.get("user", s.get("userid"));
            if (ju != null) {
                joins.add(map("userid", str(ju.get("id")), "id", str(s.get("id")), "headimage", str(ju.get("headimage")),
                        "nickname", nick(ju), "medal_pic", str(ju.get("medal_pic")), "level_pic", str(ju.get("level_pic"))));
            }
        }
        m.put("join_list", joins);
        m.put("choice_count", listOf(p.get("choices")).size());
        m.put("max_count", num(p.get("peoples")));
        List<Object> rewards = new ArrayList<Object>();
        double total = 0;
        for (Map<String, Object> o : db.where("order", "kind", "reward", "bbsid", p.get("id"))) {
            if (!Boolean.TRUE.equals(o.get("paid"))) continue;
            Map<String, Object> ru = db.get("user", o.get("userid"));
            total += dbl(o.get("actual_fee"));
            rewards.add(map("h", ru == null ? "" : str(ru.get("headimage")), "i", str(o.get("userid")), "n", nick(ru),
                    "m", dbl(o.get("actual_fee")), "t", str(o.get("word")), "l", (int) num(ru == null ? 1 : ru.getOrDefault("level", 1)), "lc", lc(ru), "mt", "", "mp", ""));
        }
        m.put("moneylist", rewards);
        m.put("money_count", rewards.size());
        m.put("money", money(total));
        m.put("money_word", u == null ? "" : str(u.get("reward")));
        List<Map<String, Object>> replies = db.where("bbs_reply", "bbsid", p.get("id"));
        List<Object> comments = new ArrayList<Object>();
        for (Map<String, Object> r : order == 1 ? newestFirst(replies, "id") : replies) {
            if (comments.size() < 10) {
                comments.add(replyRow(r, viewer));
            }
        }
        m.put("comments", comments);
        List<Map<String, Object>> hot = new ArrayList<Map<String, Object>>(replies);
        hot.sort((a, c) -> Integer.compare(db.where("bbs_reply_good", "replyid", c.get("id")).size(), db.where("bbs_reply_good", "replyid", a.get("id")).size()));
        List<Object> top = new ArrayList<Object>();
        for (Map<String, Object> r : hot) {
            if (top.size() < 3 && !db.where("bbs_reply_good", "replyid", r.get("id")).isEmpty()) {
                top.add(replyRow(r, viewer));
            }
        }
        m.put("topcmt", top);
        m.put("hot", "0");
        m.put("group", 0);
        m.put("prod_count", 0);
        m.put("city", "");
        return m;
    }

    private Map<String, Object> post(Req q, String idParam) throws Backend.Fail {
        Map<String, Object> p = db.get("bbs", q.s(idParam));
        if (p == null || Boolean.TRUE.equals(p.get("deleted"))) {
            throw refuse("帖子不存在或已删除");
        }
        return p;
    }

    private boolean isModerator(Map<String, Object> u, Object typeId) {
        return u != null && (num(u.get("moderator_status")) == 1 && (typeId == null || str(u.get("bbs_type_id")).equals(str(typeId))));
    }

    /** Whether the user is banned from posting in the board (or in every board, "0"). */
    private boolean silenced(Object userId, Object typeId) {
        return db.first("bbs_forbid", "userid", str(userId), "typeid", str(typeId)) != null
                || db.first("bbs_forbid", "userid", str(userId), "typeid", "0") != null;
    }

    private void notSilenced(Map<String, Object> u, Object typeId) throws Backend.Fail {
        if (silenced(u.get("id"), typeId)) {
            throw refuse("您已被禁言");
        }
    }

    private List<Object> imagesFrom(Req q, String name) {
        List<Object> out = new ArrayList<Object>();
        for (Object o : q.list(name)) {
            if (o instanceof Map) {
                Map<?, ?> i = (Map<?, ?>) o;
                out.add(map("pic", img(i.get("url")), "thbpic", img(i.get("thumb_url") == null ? i.get("url") : i.get("thumb_url")),
                        "w", dbl(i.get("w")), "h", dbl(i.get("h"))));
            }
        }
        return out;
    }

    /** The topic a post names (by id or by title); a new title starts a topic its author then owns. */
    private Object topicOf(String topic, Map<String, Object> author) {
        if (topic == null || topic.isEmpty() || "0".equals(topic)) {
            return null;
        }
        if (db.get("topic", topic) != null) {
            return db.get("topic", topic).get("id");
        }
        String name = topic.replace("#", "").trim();
        Map<String, Object> t = db.first("topic", "title", name);
        if (t == null) {
            t = db.insert("topic", map("title", name, "picture", "", "desc", "", "userid", author.get("id"), "time", unix()));
        }
        return t.get("id");
    }

    /** A new post of a board, or (INTOPIC) one into a topic, which needs neither a board (board 0) nor a title. */
    private Map<String, Object> newPost(Req q, Map<String, Object> u, int bbsType, Object typeId, boolean inTopic) throws Backend.Fail {
        if (inTopic && num(typeId) == 0) {
            typeId = 0;
        } else if (typeId == null || db.get("bbs_type", typeId) == null) {
            throw refuse("请选择板块");
        }
        notSilenced(u, typeId);
        if (!inTopic && !q.has("title")) {
            throw refuse("请输入标题");
        }
        Map<String, Object> p = map("userid", u.get("id"), "type_id", num(typeId), "bbs_type", bbsType, "title", q.s("title"),
                "time", unix(), "click_count", 0, "isTop", 0, "recommend", 0, "address", q.s("address"),
                "latitude", q.s("latitude"), "longitude", q.s("longitude"), "images", imagesFrom(q, "images"));
        return p;
    }

    private long parseTime(String s) {
        if (s == null || s.isEmpty()) {
            return 0;
        }
        if (s.matches("\\d{9,}")) {
            long v = Long.parseLong(s);
            return v > 100000000000L ? v / 1000 : v;
        }
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy.MM.dd HH:mm"}) {
            try {
                return new java.text.SimpleDateFormat(f).parse(s).getTime() / 1000;
            } catch (java.text.ParseException e) {
                // next pattern
            }
        }
        return 0;
    }

    /** Gives the user points (and as much experience) for ITEM, which keeps them for the publish call of its images. */
    private Map<String, Object> reward(Map<String, Object> u, long jifen, Map<String, Object> item) {
        u.put("score", String.valueOf(num(u.get("score")) + jifen));
        u.put("empiric", num(u.get("empiric")) + jifen);
        item.put("add_jifen", jifen);
        item.put("add_empiric", jifen);
        return map("add_jifen", jifen, "add_empiric", jifen);
    }

    // ---- server methods ---------------------------------------------------------------------------

    @Override
    void register() {
        // a user who never applied to moderate a board: -1 (0 is an application under review)
        for (Map<String, Object> u : db.table("user")) {
            u.putIfAbsent("moderator_status", -1);
        }
        b.collectViews.put("5", id -> {
            Map<String, Object> p = db.get("bbs", id);
            return p == null || Boolean.TRUE.equals(p.get("deleted")) ? null : listRow(p, null);
        });
        b.hooks.put("reward", o -> {
            Map<String, Object> p = db.get("bbs", o.get("bbsid"));
            Map<String, Object> author = p == null ? null : db.get("user", p.get("userid"));
            if (author != null) {
                double m = dbl(o.get("actual_fee"));
                MoneyOps.addMoney(b, author, m, "收到打赏");
            }
            o.put("order_status", Orders.FINISHED);
        });

        op("bbsindex", q -> {
            Map<String, Object> u = user(q);
            List<Object> top = new ArrayList<Object>();
            for (Map<String, Object> p : visible(db.where("bbs", "isTop", 1))) {
                top.add(map("title", p.get("title"), "id", str(p.get("id"))));
            }
            Map<String, Object> notice = db.first("bbs_notice", "typeid", "0");
            // "badlist": the forum's module pictures the platform sets; the events and lottery-sharing entries show
            // while there are events and lottery goods
            Map<String, Object> m = map("aadlist", copyAll(db.where("ad", "place", "bbs")), "badlist", copyAll(db.table("bbs_module")),
                    "bbslist", rows(ordered(db.table("bbs"), q.i("gradeid", 1)), u, q.i("page", 0)), "topbbs", top,
                    "act_flag", visible(db.where("bbs", "bbs_type", EVENT)).isEmpty() ? 0 : 1, "one_flag", db.table("one_prod").isEmpty() ? 0 : 1);
            if (notice != null) {
                m.put("notice", map("content", notice.get("notice"), "id", str(notice.get("id"))));
            }
            m.put("type", q.i("typefetch", 1) == 1 ? types(u) : new ArrayList<Object>());
            return m;
        });
        op("bbsforumlist", q -> {
            Map<String, Object> viewer = user(q, "viewer");
            List<Map<String, Object>> posts;
            if (q.has("userid") && !q.has("typeid")) {
                if ("1".equals(q.s("joined"))) {
                    posts = new ArrayList<Map<String, Object>>();
                    for (Map<String, Object> p : db.table("bbs")) {
                        boolean joined = db.first("bbs_signup", "bbsid", p.get("id"), "userid", q.s("userid")) != null
                                || db.first("bbs_vote", "bbsid", p.get("id"), "userid", q.s("userid")) != null;
                        if (joined) posts.add(p);
                    }
                } else {
                    posts = db.where("bbs", "userid", q.s("userid"));
                }
            } else {
                posts = q.has("typeid") && !"0".equals(q.s("typeid")) ? db.where("bbs", "type_id", q.s("typeid")) : db.table("bbs");
            }
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : posts) {
                if (q.i("bbstype", 0) > 0 && num(p.get("bbs_type")) != q.i("bbstype", 0)) continue;
                out.add(p);
            }
            return rows(ordered(out, q.i("order", 1)), viewer == null ? user(q) : viewer, q.i("page", 0));
        });
        op("bbssearch", q -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : db.table("bbs")) {
                if (contains(p.get("title"), q.s("keyword")) || contentText(p).contains(q.s("keyword"))) {
                    if (q.i("type", 0) > 0 && num(p.get("bbs_type")) != q.i("type", 0)) continue;
                    out.add(p);
                }
            }
            // each row's "count" is the number of matches (the screen reads it from the first row)
            List<Object> page = rows(ordered(out, 1), user(q), q.i("page", 0));
            for (Map<String, Object> r : asMaps(page)) {
                r.put("count", out.size());
            }
            return page;
        });
        op("bbsdata", q -> {
            Map<String, Object> u = user(q);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : db.table("bbs")) {
                if (q.has("typeid") && !"0".equals(q.s("typeid")) && !q.s("typeid").equals(str(p.get("type_id")))) continue;
                if (q.i("bbstype", 0) > 0 && num(p.get("bbs_type")) != q.i("bbstype", 0)) continue;
                if (q.has("acttag") && !"0".equals(q.s("acttag")) && !q.s("acttag").equals(str(p.get("tag")))) continue;
                // the time filter: events taking place from now to a week (1), a month (2) or half a year (3) on
                int days = new int[]{0, 7, 30, 182}[Math.max(0, Math.min(3, q.i("endtype", 0)))];
                if (days > 0 && (num(p.get("starttime")) < unix() || num(p.get("starttime")) > unix() + days * 24L * 3600)) continue;
                if (q.has("keyword") && !contains(p.get("title"), q.s("keyword"))) continue;
                out.add(p);
            }
            Map<String, Object> m = map("bbslist", rows(ordered(out, q.i("order", 1)), u, q.i("page", 0)));
            Map<String, Object> notice = db.first("bbs_notice", "typeid", q.has("typeid") ? q.s("typeid") : "0");
            if (notice != null) {
                m.put("notice", map("content", notice.get("notice"), "id", str(notice.get("id"))));
            }
            m.put("type", q.i("typefetch", 0) == 1 ? types(u) : new ArrayList<Object>());
            m.put("tag", q.i("tagfetch", 0) == 1 ? copyAll(db.table("bbs_tag")) : new ArrayList<Object>());
            return m;
        });
        op("bbstypelist", q -> types(user(q)));
        op("bbstypeflag", q -> types(user(q)));
        op("bbsactlist", q -> copyAll(db.table("bbs_tag")));
        op("bbsdetail", q -> {
            Map<String, Object> p = post(q, "id");
            p.put("click_count", num(p.get("click_count")) + 1);
            return detail(p, user(q), q.i("order", 0));
        });
        op("bbsplaycnt", q -> {
            Map<String, Object> p = post(q, "id");
            p.put("play_count", num(p.get("play_count")) + 1);
            return map("viewCnt", num(p.get("play_count")));
        });
        op("bbsforumcreate", q -> {
            Map<String, Object> u = needUser(q);
            List<Map<String, Object>> content = new ArrayList<Map<String, Object>>();
            for (Object c : q.list("content")) {
                if (c instanceof Map) {
                    content.add(map("content", ((Map<?, ?>) c).get("content"), "color", str(((Map<?, ?>) c).get("color"))));
                }
            }
            // a post names its topic by id, or as "#topic#" in its text
            java.util.regex.Matcher tag = java.util.regex.Pattern.compile("#([^#]{1,32})#").matcher(contentText(map("content", content)));
            String topicName = q.has("topicid") || !tag.find() ? q.s("topicid") : tag.group(1);
            Map<String, Object> p = newPost(q, u, POST, q.s("pid"), !topicName.isEmpty() && !"0".equals(topicName));
            if (content.isEmpty() && p.get("images") instanceof List && ((List<?>) p.get("images")).isEmpty()) {
                throw refuse("请输入内容");
            }
            p.put("content", content);
            Object topic = topicOf(topicName, u);
            if (topic != null) {
                p.put("topicid", topic);
            }
            db.insert("bbs", p);
            Map<String, Object> m = reward(u, 2, p);
            m.put("id", str(p.get("id")));
            m.put("status", "1");
            return m;
        });
        op("bbsvotecreate", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> p = newPost(q, u, VOTE, q.s("typeid"), false);
            List<Map<String, Object>> choices = new ArrayList<Map<String, Object>>();
            int k = 1;
            for (Object c : q.list("choices")) {
                if (c instanceof Map) {
                    Map<?, ?> cm = (Map<?, ?>) c;
                    choices.add(map("id", String.valueOf(k++), "desc", cm.get("desc"), "pic", str(cm.get("pic")),
                            "thbpic", str(cm.get("thbpic")), "w", dbl(cm.get("w")), "h", dbl(cm.get("h"))));
                }
            }
            if (choices.size() < 2) {
                throw refuse("至少需要两个选项");
            }
            p.put("content", list(map("content", q.s("content"), "color", "")));
            p.put("choices", choices);
            p.put("multi", q.i("multi", 0));
            p.put("choicetype", q.i("choicetype", 0));
            p.put("endtime", parseTime(q.s("endtime")));
            db.insert("bbs", p);
            Map<String, Object> m = reward(u, 2, p);
            m.put("id", str(p.get("id")));
            m.put("status", "1");
            return m;
        });
        op("bbshdcreate", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> p = newPost(q, u, EVENT, q.s("typeid"), false);
            p.put("content", list(map("content", q.s("content"), "color", "")));
            p.put("starttime", parseTime(q.s("starttime")));
            p.put("endtime", parseTime(q.s("endtime")));
            p.put("peoples", q.i("peoples", 0));
            p.put("tag", q.s("tag"));
            p.put("percost", q.i("percost", 0));
            p.put("costs", q.list("costs"));
            db.insert("bbs", p);
            Map<String, Object> m = reward(u, 2, p);
            m.put("id", str(p.get("id")));
            m.put("status", "1");
            return m;
        });
        op("bbsforumpublish", q -> {
            // the upload service has sent every image of a task: the task's item is complete
            int type = q.i("type", 0);
            String id = q.s("bbsforumid");
            Map<String, Object> item = null;
            switch (type) {
                case 0: item = q.has("replyid") ? db.get("bbs_reply", q.s("replyid")) : db.get("bbs", id); break;
                case 3: item = db.get("used", id); break;
                case 4: item = db.get("house", id); break;
                // a goods order's evaluation (order, featured mall, spell group, ladder group): its comment
                case 1: case 6: case 7: case 8: item = db.get("prod_comment", q.s("replyid")); break;
                default: item = db.get("order", id); break;
            }
            if (item == null) {
                throw refuse("发布内容不存在");
            }
            item.put("published", 1);
            // the points the item earned when it was made
            return map("bbsforumid", id, "replyid", q.s("replyid"), "userid", q.s("userid"), "type", type, "status", "1",
                    "add_jifen", num(item.get("add_jifen")), "add_empiric", num(item.get("add_empiric")));
        });
        op("bbsvote", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> p = post(q, "id");
            if (num(p.get("bbs_type")) != VOTE) {
                throw refuse("不是投票帖");
            }
            if (num(p.get("endtime")) > 0 && unix() > num(p.get("endtime"))) {
                throw refuse("投票已结束");
            }
            if (db.first("bbs_vote", "bbsid", p.get("id"), "userid", u.get("id")) != null) {
                throw fail("504", "您已投过票");
            }
            List<Object> picks = new ArrayList<Object>();
            for (Object c : q.list("choiceids")) {
                picks.add(str(c));
            }
            if (picks.isEmpty() || (num(p.get("multi")) != 1 && picks.size() > 1)) {
                throw refuse("请选择投票选项");
            }
            db.insert("bbs_vote", map("bbsid", p.get("id"), "userid", u.get("id"), "choices", picks, "time", unix()));
            return voteChoices(p, u);
        });
        op("bbsgood", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> p = post(q, "id");
            Map<String, Object> g = db.first("bbs_good", "bbsid", p.get("id"), "userid", u.get("id"));
            if (q.i("flag", 1) == 1) {
                if (g != null) {
                    throw fail("504", "已赞过");
                }
                db.insert("bbs_good", map("bbsid", p.get("id"), "userid", u.get("id"), "time", unix()));
            } else if (g != null) {
                db.delete("bbs_good", g.get("id"));
            }
            return map("good_count", db.where("bbs_good", "bbsid", p.get("id")).size());
        });
        op("bbsreplygood", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> r = db.get("bbs_reply", q.s("replyid"));
            if (r == null) {
                throw refuse("回复不存在");
            }
            Map<String, Object> g = db.first("bbs_reply_good", "replyid", r.get("id"), "userid", u.get("id"));
            if (q.i("flag", 1) == 1) {
                if (g != null) {
                    throw fail("504", "已赞过");
                }
                db.insert("bbs_reply_good", map("replyid", r.get("id"), "userid", u.get("id"), "time", unix()));
            } else if (g != null) {
                db.delete("bbs_reply_good", g.get("id"));
            }
            return map("good_count", db.where("bbs_reply_good", "replyid", r.get("id")).size());
        });
        op("bbsgoodlist", q -> {
            Map<String, Object> viewer = user(q, "viewer");
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> g : newestFirst(db.where("bbs_good", "bbsid", q.s("id")), "id")) {
                Map<String, Object> gu = db.get("user", g.get("userid"));
                if (gu != null) out.add(fan(gu, viewer, g.get("time")));
            }
            return Req.page(out, q.i("page", 0), 0, 20);
        });
        op("bbshdsignup", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> p = post(q, "id");
            if (num(p.get("bbs_type")) != EVENT) {
                throw refuse("不是活动帖");
            }
            if (num(p.get("endtime")) > 0 && unix() > num(p.get("endtime"))) {
                throw refuse("活动报名已结束");
            }
            if (db.first("bbs_signup", "bbsid", p.get("id"), "userid", u.get("id")) != null) {
                throw fail("504", "您已报名");
            }
            int count = Math.max(1, q.i("count", 1));
            if (num(p.get("peoples")) > 0 && signups(p) + count > num(p.get("peoples"))) {
                throw refuse("报名人数已满");
            }
            if (!q.has("name") || !q.has("mobile")) {
                throw refuse("请填写姓名和电话");
            }
            db.insert("bbs_signup", map("bbsid", p.get("id"), "userid", u.get("id"), "name", q.s("name"), "mobile", q.s("mobile"),
                    "count", count, "time", now()));
            return map("actual_count", signups(p));
        });
        op("bbsjoinlist", q -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> s : db.where("bbs_signup", "bbsid", q.s("id"))) {
                Map<String, Object> ju = db.get("user", s.get("userid"));
                Map<String, Object> m = map("nickname", nick(ju), "mobile", s.get("mobile"), "headimage", ju == null ? "" : str(ju.get("headimage")),
                        "userid", str(s.get("userid")), "join_count", num(s.get("count")), "contact", s.get("name"),
                        "sex", ju == null ? 0 : num(ju.get("sex")), "join_time", s.get("time"));
                m.putAll(rank(ju));
                out.add(m);
            }
            return Req.page(out, q.i("page", 0), 0, 20);
        });
        op("bbsreply", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> p = post(q, "id");
            notSilenced(u, p.get("type_id"));
            List<Object> imgs = imagesFrom(q, "images");
            if (!q.has("content") && imgs.isEmpty()) {
                throw refuse("请输入回复内容");
            }
            int floor = db.where("bbs_reply", "bbsid", p.get("id")).size() + 1;
            Map<String, Object> r = db.insert("bbs_reply", map("bbsid", p.get("id"), "userid", u.get("id"), "content", q.s("content"),
                    "images", imgs, "time", unix(), "floor", floor));
            Map<String, Object> m = reward(u, 1, r);
            m.put("replyid", str(r.get("id")));
            m.put("floor", floor);
            m.put("status", "1");
            return m;
        });
        op("bbsreplylist", q -> {
            Map<String, Object> p = post(q, "id");
            Map<String, Object> viewer = user(q, "viewer");
            List<Map<String, Object>> replies = db.where("bbs_reply", "bbsid", p.get("id"));
            if (q.i("sort", 0) == 1) {
                replies = newestFirst(replies, "id");
            }
            long start = q.i("startid", 0);
            boolean started = start == 0;
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> r : replies) {
                if (!started) {
                    started = num(r.get("id")) == start;
                    continue;
                }
                if (q.i("owner", 0) == 1 && !str(r.get("userid")).equals(str(p.get("userid")))) continue;
                if (out.size() < 10) out.add(replyRow(r, viewer));
            }
            return out;
        });
        op("bbssubcomment", q -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> s : db.where("bbs_subreply", "replyid", q.s("replyid"))) {
                out.add(subRow(s, true));
            }
            return Req.page(out, q.i("page", 0), 0, 20);
        });
        op("bbssubreply", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> p = post(q, "id");
            Map<String, Object> r = db.get("bbs_reply", q.s("replyid"));
            if (r == null) {
                throw refuse("回复不存在");
            }
            notSilenced(u, p.get("type_id"));
            if (!q.has("content")) {
                throw refuse("请输入回复内容");
            }
            Map<String, Object> s = db.insert("bbs_subreply", map("bbsid", p.get("id"), "replyid", r.get("id"), "userid", u.get("id"),
                    "touserid", q.has("touserid") ? q.s("touserid") : str(r.get("userid")), "subreplyid", q.s("subreplyid"),
                    "content", q.s("content"), "time", unix()));
            return map("replyid", str(s.get("id")), "time", time(s.get("time")), "status", "1");
        });
        op("bbsmyreply", q -> {
            Map<String, Object> u = needUser(q);
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> r : newestFirst(db.where("bbs_reply", "userid", u.get("id")), "id")) {
                Map<String, Object> p = db.get("bbs", r.get("bbsid"));
                if (p == null || Boolean.TRUE.equals(p.get("deleted"))) continue;
                if (q.i("type", 0) > 0 && num(p.get("bbs_type")) != q.i("type", 0)) continue;
                Map<String, Object> pu = db.get("user", p.get("userid"));
                Map<String, Object> t = db.get("bbs_type", p.get("type_id"));
                List<Object> replies = list(map("content", r.get("content"), "forumId", str(p.get("id")), "images", new ArrayList<Object>(),
                        "nickname", nick(u), "renickname", nick(pu), "replyid", str(r.get("id")), "reuserid", str(p.get("userid")),
                        "time", time(r.get("time")), "userid", str(u.get("id"))));
                // then the replies to the reply; answering one of them answers under the same reply
                for (Map<String, Object> s : db.where("bbs_subreply", "replyid", r.get("id"))) {
                    Map<String, Object> sub = subRow(s, false);
                    sub.put("replyid", str(r.get("id")));
                    replies.add(sub);
                }
                Map<String, Object> m = map("forumid", str(p.get("id")), "title", p.get("title"), "creation_time", time(p.get("time")),
                        "comment_count", String.valueOf(db.where("bbs_reply", "bbsid", p.get("id")).size()),
                        "good_count", String.valueOf(db.where("bbs_good", "bbsid", p.get("id")).size()),
                        "headimage", pu == null ? "" : str(pu.get("headimage")), "nickname", nick(pu), "userid", str(p.get("userid")),
                        "type_name", t == null ? "" : str(t.get("title")), "tc", t == null ? "" : str(t.get("tc")),
                        "replylist", replies);
                m.putAll(rank(pu));
                out.add(m);
            }
            return Req.page(asMaps(out), q.i("page", 0), 0, 10);
        });
        op("bbsflag", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> p = post(q, "id");
            List<Object> ids = new ArrayList<Object>();
            for (Object rid : q.list("replyids")) {
                if (db.first("bbs_reply_good", "replyid", rid, "userid", u.get("id")) != null) {
                    ids.add(map("id", num(rid)));
                }
            }
            // "focus": whether the user has collected the post (the detail screen keeps it as its collect flag)
            return map("focus", collected(u, "5", p.get("id")) ? "1" : "0",
                    "ids", ids, "zan", db.first("bbs_good", "bbsid", p.get("id"), "userid", u.get("id")) != null ? 1 : 0);
        });
        op("bbslistflag", q -> {
            Map<String, Object> u = needUser(q);
            List<Object> ids = new ArrayList<Object>();
            List<Object> want = q.list("ids");
            if (q.has("id")) want.add(q.s("id"));
            for (Object id : want) {
                if (db.first("bbs_good", "bbsid", id, "userid", u.get("id")) != null) {
                    ids.add(map("id", num(id)));
                }
            }
            return map("ids", ids, "focus", q.has("typeid") && db.first("bbs_focus", "type", 0, "itemid", q.s("typeid"), "userid", u.get("id")) != null ? 1 : 0);
        });
        op("bbsdelete", q -> {
            Map<String, Object> u = needUser(q);
            if (q.i("type", 1) == 2) {
                Map<String, Object> r = db.get("bbs_reply", q.s("id"));
                if (r == null || !str(r.get("userid")).equals(str(u.get("id")))) {
                    throw refuse("回复不存在");
                }
                db.delete("bbs_reply", r.get("id"));
                db.deleteWhere("bbs_subreply", "replyid", r.get("id"));
                return "删除成功";
            }
            Map<String, Object> p = post(q, "id");
            if (!str(p.get("userid")).equals(str(u.get("id")))) {
                throw refuse("只能删除自己的帖子");
            }
            p.put("deleted", true);
            return "删除成功";
        });
        op("bbscollectlist", q -> {
            Map<String, Object> u = needUser(q);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            // "type" is the kind of collection (5: posts)
            for (Map<String, Object> c : newestFirst(db.where("collect", "userid", u.get("id"), "type", q.has("type") ? q.s("type") : "5"), "id")) {
                Map<String, Object> p = db.get("bbs", c.get("itemid"));
                if (p != null && !Boolean.TRUE.equals(p.get("deleted"))) {
                    out.add(p);
                }
            }
            return rows(out, u, q.i("page", 0));
        });

        // users
        op("bbsuserinfo", q -> {
            Map<String, Object> u = needUser(q);
            long shares = 0;
            for (Map<String, Object> r : db.where("one_record", "userid", u.get("id"))) shares += num(r.get("count"));
            return map("userid", str(u.get("id")), "headimage", str(u.get("headimage")), "name", nick(u),
                    "house", db.where("house", "userid", u.get("id")).size(), "used", db.where("used", "userid", u.get("id")).size(),
                    "lucky", db.where("lucky_get", "userid", u.get("id")).size(),
                    "oneyuan", map("cmt", db.where("one_comment", "userid", u.get("id")).size(), "order", db.where("one_record", "userid", u.get("id")).size(),
                            "total", String.valueOf(shares), "win", db.where("one_term", "winner", u.get("id")).size()));
        });
        op("bbsuserhome", q -> {
            Map<String, Object> target = needUser(q);
            Map<String, Object> viewer = user(q, "viewer");
            return personalIndex(target, viewer, q.i("page", 0));
        });
        op("bbsuserflag", q -> {
            Map<String, Object> viewer = needUser(q);
            Map<String, Object> target = db.get("user", q.s("touserid"));
            if (target == null) {
                throw refuse("用户不存在");
            }
            // a signed-in user opening another's page visits it: "ac" 1 when this visit is a new one; the page is read
            // before the visit is kept, so its "vc" counts the visitors before it
            Map<String, Object> visit = db.first("user_visit", "userid", viewer.get("id"), "touserid", target.get("id"));
            boolean newVisit = visit == null && viewer != target;
            Map<String, Object> m = personalIndex(target, viewer, -1);
            if (visit != null) {
                visit.put("time", unix());
            } else if (newVisit) {
                db.insert("user_visit", map("userid", viewer.get("id"), "touserid", target.get("id"), "time", unix()));
            }
            m.put("ac", newVisit ? 1 : 0);
            return m;
        });
        op("bbsuserfocus", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> to = db.get("user", q.s("touserid"));
            if (to == null || to == u) {
                throw refuse("用户不存在");
            }
            Map<String, Object> f = db.first("user_focus", "userid", u.get("id"), "touserid", to.get("id"));
            if (q.i("flag", 1) == 1) {
                if (f != null) {
                    throw fail("504", "已关注");
                }
                db.insert("user_focus", map("userid", u.get("id"), "touserid", to.get("id"), "time", unix()));
            } else if (f != null) {
                db.delete("user_focus", f.get("id"));
            }
            return map("fans", db.where("user_focus", "touserid", to.get("id")).size());
        });
        op("bbsuserblack", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> to = db.get("user", q.s("touserid"));
            if (to == null) {
                throw refuse("用户不存在");
            }
            Map<String, Object> f = db.first("user_black", "userid", u.get("id"), "touserid", to.get("id"));
            if (q.i("flag", 1) == 1) {
                if (f == null) {
                    db.insert("user_black", map("userid", u.get("id"), "touserid", to.get("id"), "time", unix()));
                    db.deleteWhere("user_focus", "userid", u.get("id"), "touserid", to.get("id"));
                }
            } else if (f != null) {
                db.delete("user_black", f.get("id"));
            }
            return "操作成功";
        });
        op("bbsfans", q -> {
            Map<String, Object> u = needUser(q);
            int type = q.i("type", 3);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            // 1 the likes of the user's posts, 2 the user's visitors, 3 whom the user follows, 4 the fans, 5 the black list
            List<Map<String, Object>> links = type == 1 ? likesReceived(u) : type == 2 ? db.where("user_visit", "touserid", u.get("id"))
                    : type == 4 ? db.where("user_focus", "touserid", u.get("id"))
                    : type == 5 ? db.where("user_black", "userid", u.get("id")) : db.where("user_focus", "userid", u.get("id"));
            for (Map<String, Object> l : newestFirst(links, "id")) {
                Map<String, Object> other = db.get("user", type <= 2 || type == 4 ? l.get("userid") : l.get("touserid"));
                if (other != null && contains(other.get("nickname"), q.s("keyword"))) {
                    out.add(fan(other, u, l.get("time")));
                }
            }
            return Req.page(out, q.i("page", 0), 0, 20);
        });

        // boards and moderators
        op("bbsfocus", q -> {
            Map<String, Object> u = needUser(q);
            int type = q.i("type", 0);
            Map<String, Object> f = db.first("bbs_focus", "type", type, "itemid", q.s("id"), "userid", u.get("id"));
            if (q.i("focus", 1) == 1) {
                if (f != null) {
                    throw fail("504", "已关注");
                }
                db.insert("bbs_focus", map("type", type, "itemid", q.s("id"), "userid", u.get("id")));
            } else if (f != null) {
                db.delete("bbs_focus", f.get("id"));
            }
            return map("focus_count", db.where("bbs_focus", "type", type, "itemid", q.s("id")).size());
        });
        op("bbstypeinfo", q -> {
            Map<String, Object> t = db.get("bbs_type", q.s("typeid"));
            if (t == null) {
                throw refuse("板块不存在");
            }
            Map<String, Object> u = user(q);
            List<Object> mods = new ArrayList<Object>();
            for (Map<String, Object> m : db.where("user", "moderator_status", 1, "bbs_type_id", t.get("id"))) {
                mods.add(map("i", str(m.get("id")), "n", nick(m), "h", str(m.get("headimage"))));
            }
            Map<String, Object> notice = db.first("bbs_notice", "typeid", t.get("id"));
            return map("i", str(t.get("id")), "n", t.get("title"), "p", img(t.get("picture")), "d", str(t.get("desc")),
                    "u", b.baseUrl + "bbs/type/" + t.get("id"), "t", notice == null ? "" : str(notice.get("notice")),
                    "b", String.valueOf(visible(db.where("bbs", "type_id", t.get("id"))).size()),
                    "c", db.where("bbs_focus", "type", 0, "itemid", t.get("id")).size(),
                    "f", u != null && db.first("bbs_focus", "type", 0, "itemid", t.get("id"), "userid", u.get("id")) != null ? "1" : "0",
                    "l", mods.isEmpty() ? new ArrayList<Object>() : list(mods.get(0)), "a", mods, "s", new ArrayList<Object>());
        });
        op("bbsnotice", q -> {
            Map<String, Object> u = needUser(q);
            if (!isModerator(u, q.s("typeid"))) {
                throw refuse("只有版主可以修改公告");
            }
            Map<String, Object> n = db.first("bbs_notice", "typeid", q.s("typeid"));
            if (n == null) {
                n = db.insert("bbs_notice", map("typeid", q.s("typeid")));
            }
            n.put("notice", q.s("notice"));
            return "修改成功";
        });
        op("bbsapplyadmin", q -> {
            Map<String, Object> u = needUser(q);
            if (!q.has("realname") || !q.has("telephone")) {
                throw refuse("请填写姓名和电话");
            }
            if (db.get("bbs_type", q.s("typeid")) == null) {
                throw refuse("请选择板块");
            }
            db.deleteWhere("bbs_admin_apply", "userid", u.get("id"));
            db.insert("bbs_admin_apply", map("userid", u.get("id"), "type_id", q.i("typeid", 0), "realname", q.s("realname"),
                    "telephone", q.s("telephone"), "message", q.s("message"), "status", 0, "remark", "审核中"));
            u.put("moderator_status", 0);
            u.put("moderator_type", 0);
            return "申请已提交";
        });
        op("bbsapplyadminquery", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> a = db.first("bbs_admin_apply", "userid", u.get("id"));
            if (a == null) {
                return map("status", -1, "message", "", "realname", "", "remark", "", "telephone", "", "type_id", 0);
            }
            return pick(a, "message", "realname", "remark", "status", "telephone", "type_id");
        });
        op("bbsadmincfg", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> p = post(q, "id");
            if (!isModerator(u, p.get("type_id"))) {
                throw refuse("只有版主可以操作");
            }
            if (q.i("introduce", 0) == 1) {
                p.put("recommend", q.i("flag", 1));
            } else {
                p.put("isTop", q.i("flag", 1));
            }
            return "操作成功";
        });
        op("bbsadmindelete", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> p = post(q, "id");
            if (!isModerator(u, p.get("type_id"))) {
                throw refuse("只有版主可以操作");
            }
            p.put("deleted", true);
            return "删除成功";
        });
        op("bbsadmindeletereply", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> r = db.get(q.i("type", 1) == 2 ? "bbs_subreply" : "bbs_reply", q.s("id"));
            if (r == null) {
                throw refuse("回复不存在");
            }
            Map<String, Object> p = db.get("bbs", r.get("bbsid"));
            if (!isModerator(u, p == null ? null : p.get("type_id"))) {
                throw refuse("只有版主可以操作");
            }
            db.delete(q.i("type", 1) == 2 ? "bbs_subreply" : "bbs_reply", r.get("id"));
            return "删除成功";
        });
        op("bbsadminforbid", q -> {
            Map<String, Object> u = needUser(q);
            if (!isModerator(u, q.s("typeid"))) {
                throw refuse("只有版主可以操作");
            }
            Map<String, Object> f = db.first("bbs_forbid", "userid", q.s("touserid"), "typeid", q.s("typeid"));
            if (q.i("flag", 1) == 1) {
                if (f == null) {
                    db.insert("bbs_forbid", map("userid", q.s("touserid"), "typeid", q.s("typeid"), "time", unix(), "by", u.get("id")));
                }
            } else if (f != null) {
                db.delete("bbs_forbid", f.get("id"));
            }
            return map("count", db.where("bbs_forbid", "typeid", q.s("typeid")).size());
        });
        op("bbsforbidlist", q -> {
            // the users banned from the board "type"
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> f : db.where("bbs_forbid", "typeid", q.s("type"))) {
                Map<String, Object> fu = db.get("user", f.get("userid"));
                if (fu == null) continue;
                Map<String, Object> m = map("headimage", str(fu.get("headimage")), "nickname", nick(fu), "sex", num(fu.get("sex")),
                        "time", time(f.get("time")), "userid", str(fu.get("id")));
                m.putAll(rank(fu));
                out.add(m);
            }
            return Req.page(out, q.i("page", 0), 0, 20);
        });

        // topics
        op("talkindex", q -> {
            // "wlist": the topics by their posts of the week, a page of ten; "nlist": the three newest, with the first page
            List<Object> hot = new ArrayList<Object>(), fresh = new ArrayList<Object>();
            List<Map<String, Object>> topics = new ArrayList<Map<String, Object>>(db.table("topic"));
            topics.sort((a, c) -> Long.compare(weekPosts(c), weekPosts(a)));
            for (Map<String, Object> t : Req.page(topics, q.i("page", 0), 0, 10)) hot.add(topicShort(t));
            if (q.i("page", 0) == 0) {
                for (Map<String, Object> t : Req.page(newestFirst(db.table("topic"), "id"), 0, 0, 3)) fresh.add(topicShort(t));
            }
            return map("wlist", hot, "nlist", fresh);
        });
        op("talknewlist", q -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> t : newestFirst(db.table("topic"), "id")) out.add(topicShort(t));
            return Req.page(out, q.i("page", 0), 0, 10);
        });
        op("talkhot", q -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> t : db.table("topic")) out.add(topicBase(t));
            out.sort((a, c) -> Long.compare(num(c.get("join_count")), num(a.get("join_count"))));
            return out.subList(0, Math.min(10, out.size()));
        });
        op("talksearch", q -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> t : db.table("topic")) {
                if (contains(t.get("title"), q.s("keyword"))) out.add(topicBase(t));
            }
            return Req.page(out, q.i("page", 0), 0, 20);
        });
        op("talkmine", q -> {
            Map<String, Object> u = needUser(q);
            List<Object> my = new ArrayList<Object>(), hot = new ArrayList<Object>(), focus = new ArrayList<Object>();
            for (Map<String, Object> t : db.table("topic")) {
                boolean used = false;
                for (Map<String, Object> p : db.where("bbs", "topicid", t.get("id"), "userid", u.get("id"))) used = true;
                if (used) my.add(topicBase(t));
                if (db.first("bbs_focus", "type", 1, "itemid", t.get("id"), "userid", u.get("id")) != null) focus.add(topicBase(t));
                hot.add(topicBase(t));
            }
            return map("my", my, "hot", hot.subList(0, Math.min(10, hot.size())), "focus", focus);
        });
        op("talkfocuslist", q -> {
            Map<String, Object> u = needUser(q);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> f : db.where("bbs_focus", "type", 1, "userid", u.get("id"))) {
                Map<String, Object> t = db.get("topic", f.get("itemid"));
                if (t != null) out.add(topicBase(t));
            }
            return Req.page(out, q.i("page", 0), 0, 20);
        });
        op("talkmylist", q -> {
            Map<String, Object> u = needUser(q);
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> t : db.where("topic", "userid", u.get("id"))) out.add(topicBase(t));
            return Req.page(out, q.i("page", 0), 0, 20);
        });
        op("talkdetail", q -> {
            Map<String, Object> t = q.has("topicid") && !"0".equals(q.s("topicid")) ? db.get("topic", q.s("topicid"))
                    : db.first("topic", "title", q.s("topicname").replace("#", "").trim());
            if (t == null) {
                throw refuse("话题不存在");
            }
            Map<String, Object> viewer = user(q);
            List<Map<String, Object>> posts = visible(db.where("bbs", "topicid", t.get("id")));
            Map<String, Object> owner = db.get("user", t.get("userid"));
            List<Object> active = new ArrayList<Object>();
            for (Map<String, Object> p : posts) {
                Map<String, Object> pu = db.get("user", p.get("userid"));
                if (pu != null && active.size() < 8) {
                    active.add(map("i", str(pu.get("id")), "n", nick(pu), "h", str(pu.get("headimage")), "l", str(pu.getOrDefault("level", "1")),
                            "s", String.valueOf(num(pu.get("sex"))), "lc", lc(pu), "mt", str(pu.get("mtitle"))));
                }
            }
            // the header reads "uc" as those who took part, "hc" as its active users (its posters, as talkactors lists them), "pc" as its pictures
            Map<String, Object> counts = topicBase(t);
            Map<String, Object> head = map("id", str(t.get("id")), "na", t.get("title"), "ni", str(t.get("userid")), "nn", nick(owner),
                    "hi", owner == null ? "" : str(owner.get("headimage")), "pi", img(t.get("picture")), "ps", img(t.get("picture")),
                    "td", str(t.get("desc")), "uc", counts.get("join_count"), "hc", counts.get("join_count"), "pc", counts.get("img_count"),
                    "ff", viewer != null && db.first("bbs_focus", "type", 1, "itemid", t.get("id"), "userid", viewer.get("id")) != null ? 1 : 0,
                    "hl", active, "sh", b.baseUrl + "topic/" + t.get("id"));
            t.put("views", num(t.get("views")) + 1);
            // sort 1: the topic's most liked posts first (its "liked" tab), else the newest
            List<Map<String, Object>> list = ordered(posts, 1);
            if (q.i("sort", 0) == 1) {
                list.sort((a, c) -> Integer.compare(db.where("bbs_good", "bbsid", c.get("id")).size(), db.where("bbs_good", "bbsid", a.get("id")).size()));
            }
            return map("head", head, "bbs", rows(list, viewer, q.i("page", 0)));
        });
        op("talkactors", q -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            List<Object> seen = new ArrayList<Object>();
            for (Map<String, Object> p : visible(db.where("bbs", "topicid", q.s("topicid")))) {
                Map<String, Object> pu = db.get("user", p.get("userid"));
                if (pu != null && !seen.contains(pu.get("id"))) {
                    seen.add(pu.get("id"));
                    out.add(fan(pu, user(q), p.get("time")));
                }
            }
            return Req.page(out, q.i("page", 0), 0, Math.max(1, q.i("number", 20)));
        });
        op("talkedit", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> t = db.get("topic", q.s("topicid"));
            if (t == null) {
                throw refuse("话题不存在");
            }
            if (t.get("userid") != null && !str(t.get("userid")).equals(str(u.get("id")))) {
                throw refuse("只能编辑自己的话题");
            }
            t.put("userid", u.get("id"));
            if (q.has("desc")) t.put("desc", q.s("desc"));
            if (q.has("picture")) t.put("picture", img(q.s("picture")));
            return "保存成功";
        });
        op("talkphotos", q -> {
            // backgrounds for a topic: the platform's, then the pictures posted into the topics the user keeps
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> p : db.table("topic_photo")) out.add(img(p.get("url")));
            Map<String, Object> u = user(q);
            for (Map<String, Object> t : u == null ? new ArrayList<Map<String, Object>>() : db.where("topic", "userid", u.get("id"))) {
                for (Map<String, Object> p : newestFirst(visible(db.where("bbs", "topicid", t.get("id"))), "time")) {
                    for (Map<String, Object> i : listOf(p.get("images"))) {
                        if (!out.contains(img(i.get("pic")))) out.add(img(i.get("pic")));
                    }
                }
            }
            return out;
        });

        // experts ranking
        op("bbstopindex", q -> {
            return map("alist", ranking("a"), "blist", ranking("b"), "clist", ranking("c"), "dlist", ranking("d"), "elist", ranking("e"),
                    "flist", ranking("f"), "ad", copyAll(db.where("ad", "place", "bbs")));
        });
        op("bbstoplist", q -> {
            Map<String, Object> viewer = user(q);
            // the list letters of bbstopindex (a..f), or 1..6; timetype 0 the last 24 hours, 1 the last 30 days (fans: all)
            String tt = q.s("toptype");
            int kind = tt.length() == 1 && tt.charAt(0) >= 'a' && tt.charAt(0) <= 'f' ? tt.charAt(0) - 'a' : Math.max(0, Math.min(5, q.i("toptype", 1) - 1));
            String what = String.valueOf((char) ('a' + kind));
            long since = kind == 4 ? 0 : unix() - (q.i("timetype", 0) == 0 ? 24 : 30 * 24) * 3600L;
            List<Object> list = new ArrayList<Object>();
            Map<String, Object> my = null;
            List<Map<String, Object>> top = ranked(what, since);
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(top);
            // a signed-in viewer outside the list gets "my" too (the list's footer)
            if (viewer != null && !top.contains(viewer)) rows.add(viewer);
            for (Map<String, Object> u : rows) {
                List<Map<String, Object>> posts = visible(db.where("bbs", "userid", u.get("id")));
                List<Object> pl = new ArrayList<Object>();
                for (Map<String, Object> p : newestFirst(posts, "time")) {
                    for (Map<String, Object> i : listOf(p.get("images"))) {
                        if (pl.size() < 4) pl.add(map("t", i.get("thbpic"), "p", i.get("pic"), "g", str(i.get("h")), "k", str(i.get("w")),
                                "h", str(i.get("h")), "w", str(i.get("w"))));
                    }
                }
                String count = String.valueOf(score(u, what, since));
                Map<String, Object> e = map("i", str(u.get("id")), "lc", lc(u), "h", str(u.get("headimage")), "n", nick(u),
                        "m", count, "l", (int) num(u.getOrDefault("level", 1)), "mp", str(u.get("medal_pic")),
                        "mt", str(u.get("mtitle")), "p", String.valueOf(posts.size()),
                        "c", count,
                        "f", viewer != null && db.first("user_focus", "userid", viewer.get("id"), "touserid", u.get("id")) != null ? "1" : "0",
                        "pl", pl);
                if (top.contains(u)) list.add(e);
                if (viewer != null && u == viewer) my = e;
            }
            // outside the list, the footer reads "m" as the viewer's place (after the users counting more) and "p" as the
            // number of users ranked; the fans footer reads them as the list's rows do
            if (my != null && !top.contains(viewer) && kind != 4) {
                long place = 1, mine = score(viewer, what, since);
                for (Map<String, Object> u : db.table("user")) place += score(u, what, since) > mine ? 1 : 0;
                my.put("m", String.valueOf(place));
                my.put("p", String.valueOf(db.table("user").size()));
            }
            Map<String, Object> m = map("list", list, "rule", new String[]{"按期内主页被浏览次数排名", "按期内帖子获赞次数排名",
                    "按期内发帖与评论次数之和排名", "按期内评论次数排名", "按粉丝人数排名", "按期内评论被赞次数排名"}[kind]);
            if (my != null) m.put("my", my);
            return m;
        });

        // rewards
        op("bbsrewardorder", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> p = post(q, "messageid");
            double money = q.d("money", 0);
            if (money <= 0) {
                throw refuse("请输入打赏金额");
            }
            if (str(p.get("userid")).equals(str(u.get("id")))) {
                throw refuse("不能打赏自己");
            }
            List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
            lines.add(Orders.line(p.get("id"), "打赏:" + str(p.get("title")), money, 1, "", null));
            String way = q.s("payway");
            Map<String, Object> o = Orders.create(b, u, "reward", 0, null, lines, 0, 0, "balance".equals(way) ? "balance" : way,
                    map("bbsid", p.get("id"), "word", q.s("word"), "order_name", "打赏"));
            return map("order_id", num(o.get("id")), "order_no", o.get("order_no"), "order_status", num(o.get("order_status")),
                    "order_fee", money2(money), "order_url", "", "al_orderinfo", "", "al_account", "", "al_partner_id", "",
                    "al_private_key", "", "al_public_key", "", "weixin", map(), "order_name", "打赏");
        });
        op("bbsrewardupgrade", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> o = new Orders(b).find(q.s("orderno"));
            if (o == null || !str(o.get("userid")).equals(str(u.get("id")))) {
                throw refuse("订单不存在");
            }
            // reports the order's state; paying is not the app's to declare
            return map("pay_way", str(o.get("pay_way")), "total_fee", dbl(o.get("actual_fee")), "order_status", num(o.get("order_status")));
        });
        op("bbssetmoneyword", q -> {
            Map<String, Object> u = needUser(q);
            // kept as the user's "reward", the name the signed-in user's data (LoginBean) carries it under
            u.put("reward", q.s("word"));
            return "设置成功";
        });
        op("bbsmoneyword", q -> map("t", str(needUser(q).get("reward"))));
    }

    /** A topic in the topics index (ForumTopicBean's names): "u" the users taking part, "c" the pictures posted. */
    private Map<String, Object> topicShort(Map<String, Object> t) {
        Map<String, Object> b = topicBase(t);
        return map("i", b.get("id"), "n", b.get("title"), "u", b.get("join_count"), "c", b.get("img_count"), "p", b.get("picture"));
    }

    private Map<String, Object> topicBase(Map<String, Object> t) {
        int imgs = 0;
        List<Object> users = new ArrayList<Object>();
        for (Map<String, Object> p : visible(db.where("bbs", "topicid", t.get("id")))) {
            imgs += listOf(p.get("images")).size();
            if (!users.contains(str(p.get("userid")))) users.add(str(p.get("userid")));
        }
        return map("id", num(t.get("id")), "title", t.get("title"), "picture", img(t.get("picture")),
                "join_count", users.size(), "img_count", imgs);
    }

    private long weekPosts(Map<String, Object> t) {
        long n = 0;
        for (Map<String, Object> p : visible(db.where("bbs", "topicid", t.get("id")))) {
            n += num(p.get("time")) >= unix() - 7 * 24 * 3600 ? 1 : 0;
        }
        return n;
    }

    private Map<String, Object> personalIndex(Map<String, Object> target, Map<String, Object> viewer, int page) {
        List<Object> posts = new ArrayList<Object>();
        if (page >= 0) {
            for (Map<String, Object> p : Req.page(newestFirst(visible(db.where("bbs", "userid", target.get("id"))), "id"), page, 0, 10)) {
                List<Object> imgs = listImages(p);
                posts.add(map("id", num(p.get("id")), "ct", date(num(p.get("time")), "yyyyMMdd"), "sp", imgs.isEmpty() ? "" : ((Map<?, ?>) imgs.get(0)).get("thbpic"),
                        "ti", p.get("title"), "rc", db.where("bbs_reply", "bbsid", p.get("id")).size(), "cc", num(p.get("click_count")),
                        "gc", db.where("bbs_good", "bbsid", p.get("id")).size(), "pc", imgs.size()));
            }
        }
        return map("id", num(target.get("id")), "nn", nick(target), "hxuname", str(target.get("hxuname")), "hi", str(target.get("headimage")),
                // the page's counts: "vc" visitors, "ac" posts, "fc" fans, "gc" likes received and, as the page shows it, "bfc" the users followed
                "is", str(target.get("isign")), "vc", db.where("user_visit", "touserid", target.get("id")).size(),
                "ac", visible(db.where("bbs", "userid", target.get("id"))).size(), "fc", db.where("user_focus", "touserid", target.get("id")).size(),
                "ff", viewer != null && db.first("user_focus", "userid", viewer.get("id"), "touserid", target.get("id")) != null ? 1 : 0,
                "gc", likesReceived(target).size(), "bf", viewer != null && db.first("user_black", "userid", viewer.get("id"), "touserid", target.get("id")) != null ? 1 : 0,
                "bfc", db.where("user_focus", "userid", target.get("id")).size(), "mt", str(target.get("mtitle")),
                "at", str(target.get("level_name")), "bl", posts);
    }

    /** The likes (bbs_good rows) on all the user's posts. */
    private List<Map<String, Object>> likesReceived(Map<String, Object> u) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : db.where("bbs", "userid", u.get("id"))) {
            out.addAll(db.where("bbs_good", "bbsid", p.get("id")));
        }
        return out;
    }

    /** A ranking list's count of the user since SINCE (unix time): a visits to the user's page, b likes of the user's
     * posts, c the user's posts and replies, d the user's replies, e fans, f likes of the user's replies. */
    private long score(Map<String, Object> u, String what, long since) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        switch (what) {
            case "a": rows.addAll(db.where("user_visit", "touserid", u.get("id"))); break;
            case "b": rows.addAll(likesReceived(u)); break;
            case "c": rows.addAll(visible(db.where("bbs", "userid", u.get("id")))); rows.addAll(db.where("bbs_reply", "userid", u.get("id"))); break;
            case "d": rows.addAll(db.where("bbs_reply", "userid", u.get("id"))); break;
            case "e": rows.addAll(db.where("user_focus", "touserid", u.get("id"))); break;
            default:
                for (Map<String, Object> r : db.where("bbs_reply", "userid", u.get("id"))) rows.addAll(db.where("bbs_reply_good", "replyid", r.get("id")));
        }
        long n = 0;
        for (Map<String, Object> r : rows) n += num(r.get("time")) >= since ? 1 : 0;
        return n;
    }

    private List<Map<String, Object>> ranked(String what, long since) {
        List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> u : db.table("user")) {
            if (score(u, what, since) > 0) users.add(u);
        }
        users.sort((a, c) -> Long.compare(score(c, what, since), score(a, what, since)));
        return users.subList(0, Math.min(20, users.size()));
    }

    private List<Object> ranking(String what) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> u : ranked(what, 0)) {
            out.add(map("i", str(u.get("id")), "n", nick(u), "h", str(u.get("headimage"))));
        }
        return out;
    }
}
