// Stand-in for the app's backend (its real server can't be had): houses to rent — lists with filters,
// details, villages, furniture, publishing and deleting, and the collect flag the other modules share.
package com.ralnevio.luzhaitongcheng.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class LifeOps extends Ops {
    /** The publish form's choices, which it sends as indexes (the app's arrays, its radio buttons). */
    private static final List<String> ORIENTATION = Arrays.asList("东", "南", "西", "北", "南北通透");
    private static final List<String> RENOVATION = Arrays.asList("毛坯", "简单装修", "精装修", "豪华装修");
    private static final List<String> HOUSING = Arrays.asList("住宅", "商住");

    LifeOps(Backend b) {
        super(b);
    }

    @Override
    void register() {
        houses();
    }

    // ---- houses ---------------------------------------------------------------------------------

    private static final String[] HOUSE_ROW = {"id", "title", "address", "housing_area", "image", "rent", "room"};

    private Map<String, Object> houseRow(Map<String, Object> h) {
        Map<String, Object> m = pick(h, HOUSE_ROW);
        m.put("image", img(h.get("image")));
        return m;
    }

    /** Houses matching the filters the list screens send. */
    private List<Map<String, Object>> houses(Req q, String userid) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        double max = q.d("max_rent", 0), min = q.d("min_rent", 0);
        for (Map<String, Object> h : newestFirst(db.table("house"), "time")) {
            double rent = dbl(h.get("rent"));
            if (userid != null && !userid.equals(str(h.get("userid")))) continue;
            if (max > 0 && rent > max) continue;
            if (min > 0 && rent < min) continue;
            if (q.has("room") && q.i("room", 0) > 0 && num(h.get("room")) != q.i("room", 0)) continue;
            if (q.has("hall") && q.i("hall", 0) > 0 && num(h.get("hall")) != q.i("hall", 0)) continue;
            if (q.has("identity") && q.i("identity", 0) > 0 && !q.s("identity").equals(str(h.get("identity")))) continue;
            if (q.has("type") && !q.s("type").equals(str(h.get("type")))) continue;
            if (q.has("district") && !"0".equals(q.s("district")) && !q.s("district").equals(str(h.get("district")))) continue;
            out.add(houseRow(h));
        }
        return out;
    }

    private void houses() {
        b.collectViews.put("6", id -> {
            Map<String, Object> h = db.get("house", id);
            return h == null ? null : houseRow(h);
        });
        op("housedata", q -> {
            List<Map<String, Object>> all = houses(q, null);
            return map("adlist", copyAll(db.where("ad", "place", "house")),
                    "area", copyAll(db.table("district")),
                    "houselist", Req.page(all, q.i("page", 0), 0, 10));
        });
        op("houselist", q -> {
            String uid = q.s("userid");
            return Req.page(houses(q, uid.isEmpty() ? null : uid), q.i("page", 0), 0, 10);
        });
        op("housedetail", q -> {
            Map<String, Object> h = db.get("house", q.s("id"));
            if (h == null) {
                throw refuse("房源不存在");
            }
            h.put("readcount", num(h.get("readcount")) + 1);
            Map<String, Object> d = copy(h);
            Map<String, Object> owner = db.get("user", h.get("userid"));
            d.put("nickname", owner == null ? str(h.get("link_man")) : nick(owner));
            d.put("headimage", owner == null ? "" : str(owner.get("headimage")));
            d.put("hxuname", owner == null ? "" : str(owner.get("hxuname")));
            d.put("image", img(h.get("image")));
            d.put("small_image", img(h.get("image")));
            d.put("room_type", str(h.get("room")) + "室" + str(h.get("hall")) + "厅" + str(h.get("bathroom")) + "卫");
            d.put("floor", str(h.get("the_floor")) + "/" + str(h.get("highest_floor")) + "层");
            d.put("rental_mode", "押" + str(h.get("rental_mode_bet")) + "付" + str(h.get("rental_mode_pay")));
            Map<String, Object> v = db.get("house_village", h.get("village_id"));
            d.put("village", v == null ? str(h.get("village")) : str(v.get("name")));
            if (v != null && !d.containsKey("address")) {
                d.put("address", str(v.get("address")));
            }
            List<Object> eq = new ArrayList<Object>();
            List<?> have = h.get("equipment") instanceof List ? (List<?>) h.get("equipment") : new ArrayList<Object>();
            for (Map<String, Object> f : db.table("house_furniture")) {
                boolean on = false;
                for (Object o : have) {
                    on |= str(o).equals(str(f.get("id")));
                }
                eq.add(map("name", f.get("title"), "picture", on ? f.get("picture1") : f.get("picture0"), "flag", on ? "1" : "0"));
            }
            d.put("equipment", eq);
            d.put("collect_count", String.valueOf(collectCount(6, h.get("id"))));
            d.put("collect_flag", collected(user(q), 6, h.get("id")) ? "1" : "0");
            d.put("share_url", b.baseUrl + "house/" + h.get("id"));
            d.put("creation_time", date(num(h.get("time")), "yyyy-MM-dd HH:mm:ss"));
            d.remove("equipment_ids");
            return d;
        });
        op("villagelist", q -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> v : db.table("house_village")) {
                if (contains(v.get("name"), q.s("keyword"))) {
                    out.add(pick(v, "id", "name", "district"));
                }
            }
            return Req.page(out, q.i("page", 0), 0, 20);
        });
        op("furniturelist", q -> copyAll(db.table("house_furniture")));
        op("housecreate", q -> {
            Map<String, Object> u = needUser(q);
            if (!q.has("title") || !q.has("rent")) {
                throw refuse("请填写标题和租金");
            }
            Map<String, Object> row = map("userid", u.get("id"));
            for (String k : new String[]{"title", "village_id", "rent", "room", "hall", "bathroom", "description",
                    "rental_mode_bet", "rental_mode_pay", "orientation", "renovation_type", "housing_type",
                    "housing_area", "the_floor", "highest_floor", "type", "link_man", "mobile", "identity", "rental_type"}) {
                row.put(k, q.s(k));
            }
            // the detail shows these as text
            row.put("orientation", listText(ORIENTATION, row.get("orientation")));
            row.put("renovation_type", listText(RENOVATION, row.get("renovation_type")));
            row.put("housing_type", listText(HOUSING, row.get("housing_type")));
            Map<String, Object> v = db.get("house_village", q.s("village_id"));
            if (v != null) {
                row.put("village", v.get("name"));
                row.put("district", v.get("district_id"));
                row.put("address", v.get("address"));
                row.put("latitude", v.get("latitude"));
                row.put("longitude", v.get("longitude"));
            }
            List<Object> imgs = images(q, "images");
            row.put("images", imgs);
            row.put("image", imgs.isEmpty() ? "" : imgs.get(0));
            row.put("equipment", q.list("equipment"));
            row.put("time", unix());
            row.put("readcount", 0);
            row.put("share_count", 0);
            Map<String, Object> h = db.insert("house", row);
            return map("id", str(h.get("id")));
        });
        op("housedelete", q -> {
            Map<String, Object> h = db.get("house", q.s("id"));
            if (h == null) {
                throw refuse("房源不存在");
            }
            if (!str(h.get("userid")).equals(q.s("userId", "userid"))) {
                throw refuse("只能删除自己发布的房源");
            }
            db.delete("house", h.get("id"));
            return "删除成功";
        });
    }
}
