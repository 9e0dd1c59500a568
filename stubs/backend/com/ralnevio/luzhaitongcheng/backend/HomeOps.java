// Stand-in for the app's backend (its real server can't be had): the platform configuration the app reads
// at start (sysinfo: templates of the home page, categories of every module, ads, shortcuts, services and
// the latest items of each module, computed from the store; the member when an id and password match)
// and the ad-click log.
package com.ralnevio.luzhaitongcheng.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class HomeOps extends Ops {

    private static final List<String> WEB_PAGES = java.util.Arrays.asList("58", "1000");

    HomeOps(Backend b) {
        super(b);
    }

    private Map<String, Object> cfg() {
        Map<String, Object> c = db.first("config");
        return c == null ? map() : c;
    }

    private List<Object> rows(String table) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> r : db.table(table)) {
            Map<String, Object> m = copy(r);
            for (String k : new String[]{"imageUrl", "picture", "pic", "img", "image"}) {
                if (m.get(k) instanceof String) {
                    m.put(k, img(m.get(k)));
                }
            }
            // a web page's mapping (types 58 and 1000) names a page of this server by its path
            if (m.get("mapping") instanceof Map && WEB_PAGES.contains(str(((Map<?, ?>) m.get("mapping")).get("type")))) {
                @SuppressWarnings("unchecked")
                Map<String, Object> mapping = copy((Map<String, Object>) m.get("mapping"));
                mapping.put("id", img(mapping.get("id")));
                m.put("mapping", mapping);
            }
            out.add(m);
        }
        return out;
    }

    private List<Object> first(List<?> l, int n) {
        return new ArrayList<Object>(l.subList(0, Math.min(n, l.size())));
    }

    @Override
    void register() {
        op("sysinfo", q -> {
            Map<String, Object> c = cfg();
            ShopOps shop = new ShopOps(b);
            ForumOps forum = new ForumOps(b);
            LocalOps local = new LocalOps(b);
            Map<String, Object> m = map();
            m.put("about", map("name", str(c.get("name")), "comName", str(c.get("company")), "comNameEn", "", "description", str(c.get("description")),
                    "phone", str(c.get("phone")), "email", str(c.get("email")), "officialWebsite", b.baseUrl, "logoImageUrl", img(c.get("logo")),
                    "server", b.baseUrl, "folder", "upload/", "out_server", b.baseUrl, "money_name", str(c.getOrDefault("money_name", "元")),
                    "jifen_name", str(c.getOrDefault("jifen_name", "积分")), "registerMoney", money2(dbl(c.get("register_money"))),
                    "bmoney", dbl(c.get("register_money")), "balance_flag", num(c.get("balance_flag")), "house_flag", num(c.get("house_flag")),
                    "oneyuan_flag", num(c.get("oneyuan_flag")), "dcheck", num(c.get("dcheck")), "locupdate", num(c.get("locupdate")),
                    "orderFirst", "", "share_url", b.baseUrl, "share_content", str(c.get("description"))));
            // the member, when the request carries a user id and its password (as the app saved it)
            Map<String, Object> u = db.get("user", q.s("userid"));
            if (u != null && q.has("password") && q.s("password").equals(str(u.get("userpass")))) {
                u.put("logintime", System.currentTimeMillis());
                q.newSessionUser = str(u.get("id"));
                m.put("member", AccountOps.loginBean(u));
            }
            // templates of the home page, in their order
            List<Object> templates = new ArrayList<Object>();
            for (Map<String, Object> t : db.table("home_template")) {
                if (num(t.getOrDefault("status", 1)) == 1) {
                    templates.add(map("index_type", num(t.get("index_type")), "template", num(t.get("template")), "title", str(t.get("title")),
                            "status", 1, "cnt", num(t.get("cnt")), "desp", str(t.get("desp")), "img", img(t.get("img"))));
                }
            }
            m.put("templates", templates);
            m.put("mAdvList", rows("home_ad"));
            m.put("mShortcuts", rows("shortcut"));
            m.put("mServiceList", rows("service"));
            m.put("ifixAdEntityList", rows("ifix_ad"));
            m.put("mPaymentList", rows("payment"));
            // the forum's event tags (the list the forum's bbsactlist answers)
            m.put("accTag", rows("bbs_tag"));
            m.put("index_set_more", c.get("index_set_more") == null ? "" : img(c.get("index_set_more")));
            m.put("index_set_more_name", str(c.getOrDefault("index_set_more_name", "更多")));
            m.put("index_set_more_color", str(c.get("index_set_more_color")));
            m.put("index_set_more_show", num(c.get("index_set_more_show")));
            m.put("top_img", img(c.get("top_img")));
            m.put("top_template", num(c.get("top_template")));
            m.put("bbsTemplate", num(c.getOrDefault("bbs_template", 1)));
            m.put("ptype_template", num(c.getOrDefault("ptype_template", 1)));
            Map<String, Object> coupon = db.first("ad", "place", "home_coupon");
            if (coupon != null) m.put("couponEntity", copy(coupon));
            Map<String, Object> red = db.first("ad", "place", "home_redpacket");
            if (red != null) m.put("redpacketEntity", copy(red));
            Map<String, Object> start = db.first("start_ad");
            if (start != null) {
                Map<String, Object> s = copy(start);
                s.put("id", str(start.get("id")));
                s.put("picture", img(start.get("picture")));
                m.put("mStartAd", s);
            }
            Map<String, Object> v = db.first("version");
            if (v != null) {
                Map<String, Object> vm = copy(v);
                vm.remove("id");
                m.put("mVersion", vm);
            }
            // categories of the modules
            List<Object> prodTypes = new ArrayList<Object>();
            for (Map<String, Object> t : db.where("prod_type", "parent", 0)) {
                prodTypes.add(map("id", num(t.get("id")), "title", t.get("title"), "pic", img(t.get("pic")), "color", str(t.get("color"))));
            }
            m.put("prodTypeEntityList", prodTypes);
            m.put("optParTypeArray", prodTypes);
            m.put("findProductCategotyList", b.ops.get("prodtypeall").run(q));
            List<Object> shopCats = new ArrayList<Object>();
            for (Map<String, Object> t : db.table("shop_category")) {
                shopCats.add(map("id", num(t.get("id")), "title", t.get("title"), "picture", img(t.get("picture")), "color", str(t.get("color"))));
            }
            m.put("merchantTypeList", shopCats);
            m.put("shopSqCategoryList", copyAll(db.table("district")));
            m.put("districtList", copyAll(db.table("district")));
            m.put("furnitureList", copyAll(db.table("house_furniture")));
            m.put("newsCategoryList", copyAll(db.table("news_type")));
            m.put("recruitCategoryList", copyAll(db.table("job_type")));
            m.put("yellowPageCategoryList", rows("yellow_type"));
            m.put("takeAwayMainMenuList", rows("out_type"));
            m.put("limittimeGoodsType", copyAll(db.table("limit_tag")));
            m.put("shopset", copyAll(db.table("shopset")));
            m.put("findset", copyAll(db.table("findset")));
            List<Object> usedSorts = new ArrayList<Object>();
            for (Map<String, Object> s : db.where("used_sort", "parent_id", 0)) {
                List<Object> sub = new ArrayList<Object>();
                for (Map<String, Object> x : db.where("used_sort", "parent_id", s.get("id"))) {
                    sub.add(map("id", str(x.get("id")), "title", x.get("title"), "pic", img(x.get("pic")), "type", str(x.get("type")), "parent_id", str(s.get("id"))));
                }
                usedSorts.add(map("id", str(s.get("id")), "title", s.get("title"), "pic", img(s.get("pic")), "type", str(s.get("type")),
                        "parent_id", "0", "sub", sub));
            }
            m.put("usedSortTypeList", usedSorts);
            m.put("mForumCategory", forum.types(u));
            m.put("outTpls1", copyAll(db.where("tpl", "place", "out1")));
            m.put("outTpls2", copyAll(db.where("tpl", "place", "out2")));
            m.put("outTpls3", copyAll(db.where("tpl", "place", "out3")));
            // the latest of each module
            List<Object> products = new ArrayList<Object>(), group = new ArrayList<Object>(), limit = new ArrayList<Object>(),
                    score = new ArrayList<Object>(), panic = new ArrayList<Object>();
            long panicFrom = 0, panicEnd = 0;
            for (Map<String, Object> p : db.table("product")) {
                if (num(p.get("off")) == 1) continue;
                Map<String, Object> r = shop.prodRow(p);
                if (num(p.get("recommended")) == 1) {
                    Map<String, Object> rp = copy(r);
                    rp.put("sale_count", String.valueOf(r.get("sale_count")));
                    products.add(rp);
                }
                if (num(p.get("group_buy")) == 1) group.add(r);
                if (shop.timeOn(p)) limit.add(r);
                if (num(p.get("jfbuy_type")) > 0) score.add(r);
                if (num(p.get("panic_buy")) == 1 && unix() < num(p.get("panic_end"))) {
                    Map<String, Object> rp = copy(r);
                    rp.put("sale_count", String.valueOf(r.get("sale_count")));
                    panic.add(rp);
                    // the block counts down the round that ends first (the one on sale before those still to come)
                    if (panicEnd == 0 || num(p.get("panic_end")) < panicEnd) {
                        panicFrom = num(p.get("panic_from"));
                        panicEnd = num(p.get("panic_end"));
                    }
                }
            }
            m.put("mRecommendProductList", products);
            m.put("mGroupProductList", first(group, 6));
            m.put("mLimittimeProductList", first(limit, 6));
            m.put("mScoreProductList", first(score, 6));
            m.put("mPanicProductList", first(panic, 6));
            // the home's panic countdown reads milliseconds, and a start only while the sale is still to begin
            m.put("mPanicprodTime", panicFrom > unix() ? panicFrom * 1000 : 0);
            m.put("mPanicprodEndTime", panicEnd * 1000);
            List<Object> shops = new ArrayList<Object>();
            for (Map<String, Object> s : db.table("shop")) {
                if (num(s.get("recommended")) == 1) shops.add(shop.recShop(s, null));
            }
            m.put("mRecommendedShopLists", shops);
            List<Object> news = new ArrayList<Object>();
            for (Map<String, Object> n : newestFirst(db.table("news"), "id")) news.add(local.newsRow(n, null));
            m.put("mNewsList", first(news, 5));
            if (!news.isEmpty()) {
                m.put("mNewsNew", news.get(0));
                m.put("mHotNew", news.get(0));
            }
            List<Object> posts = new ArrayList<Object>();
            for (Map<String, Object> p : newestFirst(db.table("bbs"), "time")) {
                if (!Boolean.TRUE.equals(p.get("deleted")) && posts.size() < 5) posts.add(forum.listRow(p, null));
            }
            m.put("mForumList", posts);
            List<Object> houses = new ArrayList<Object>();
            for (Map<String, Object> h : newestFirst(db.table("house"), "id")) {
                Map<String, Object> r = pick(h, "id", "title", "address", "housing_area", "rent", "room");
                r.put("image", img(h.get("image")));
                houses.add(r);
            }
            m.put("mHouseList", first(houses, 4));
            List<Object> used = new ArrayList<Object>();
            for (Map<String, Object> x : newestFirst(db.table("used"), "id")) used.add(local.usedRow(x));
            m.put("mUsedList", first(used, 4));
            List<Object> jobs = new ArrayList<Object>();
            for (Map<String, Object> j : newestFirst(db.table("job"), "id")) {
                Map<String, Object> r = pick(j, "id", "title", "company", "address", "mobile", "isTop", "url");
                r.put("image", img(j.get("image")));
                r.put("share_url", b.baseUrl + "job/" + j.get("id"));
                jobs.add(r);
            }
            m.put("mJobList", first(jobs, 6));
            List<Object> one = new ArrayList<Object>();
            for (Map<String, Object> t : db.table("one_term")) {
                if (num(t.get("winner")) == 0) {
                    Map<String, Object> p = db.get("one_prod", t.get("prodid"));
                    if (p != null) {
                        one.add(map("id", str(p.get("id")), "term_id", str(t.get("id")), "name", p.get("name"), "image", img(p.get("image")),
                                "middle_image", img(p.get("image")), "total_count", (int) num(p.get("total")), "actual_count", (int) num(t.get("sold"))));
                    }
                }
            }
            m.put("mOneshoppingList", first(one, 6));
            return m;
        });
        op("adclick", q -> {
            db.insert("ad_click", map("ad_id", q.s("ad_id"), "ad_type", q.s("ad_type"), "userid", q.s("userid"), "time", now()));
            return map("clicks", db.where("ad_click", "ad_id", q.s("ad_id")).size());
        });
    }
}
