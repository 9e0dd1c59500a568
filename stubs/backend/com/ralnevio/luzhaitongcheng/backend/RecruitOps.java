// Stand-in for the app's backend (its real server can't be had): recruitment — classic job ads, and the
// job board: seekers' resumes, applications and kept jobs; companies' certification, full/part-time jobs,
// refresh/top/close, received resumes, the resume database and downloads, and service packages bought
// from the wallet balance.
package com.ralnevio.luzhaitongcheng.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class RecruitOps extends Ops {
    private static final List<String> EDUCATION = Arrays.asList("不限", "初中", "高中", "中专", "大专", "本科", "硕士及以上");
    private static final List<String> EXPERIENCE = Arrays.asList("不限", "1年以下", "1-3年", "3-5年", "5-10年", "10年以上");
    private static final List<String> SALARY = Arrays.asList("面议", "2000以下", "2000-3000", "3000-5000", "5000-8000", "8000-12000", "12000以上");
    private static final List<String> SCALE = Arrays.asList("20人以下", "20-99人", "100-499人", "500人以上");
    private static final List<String> SETTLE = Arrays.asList("日结", "周结", "月结", "完工结");
    /** A company's certification: 0 none, 1 in review, 2 certified, 3 refused (as the app reads com_attest). */
    private static final int CERTIFIED = 2;

    RecruitOps(Backend b) {
        super(b);
    }

    // ---- lookups -------------------------------------------------------------------------------

    private List<Object> ids(String commaList) {
        List<Object> out = new ArrayList<Object>();
        for (String s : commaList.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /** Areas as {i, n, p} for the given ids. */
    private List<Object> areasOf(Object idList) {
        List<Object> out = new ArrayList<Object>();
        for (Object id : ids(str(idList))) {
            Map<String, Object> a = db.get("work_area", id);
            if (a != null) {
                out.add(map("i", str(a.get("id")), "n", a.get("area_name"), "p", "0"));
            }
        }
        return out;
    }

    /** A position (first or second level) by id, as {i, n, p}. */
    private Map<String, Object> positionOf(String table, Object id) {
        for (Map<String, Object> f : db.table(table)) {
            if (str(f.get("id")).equals(str(id))) {
                return map("i", str(f.get("id")), "n", f.get("position_name"), "p", "0");
            }
            for (Object s : f.get("subs") instanceof List ? (List<?>) f.get("subs") : new ArrayList<Object>()) {
                Map<?, ?> sub = (Map<?, ?>) s;
                if (str(sub.get("id")).equals(str(id))) {
                    return map("i", str(sub.get("id")), "n", sub.get("position_name"), "p", str(f.get("id")));
                }
            }
        }
        return null;
    }

    private String positionName(Object id) {
        Map<String, Object> p = positionOf("work_position", id);
        return p == null ? "" : str(p.get("n"));
    }

    private List<Object> positionsOf(Object idList) {
        List<Object> out = new ArrayList<Object>();
        for (Object id : ids(str(idList))) {
            Map<String, Object> p = positionOf("work_position", id);
            if (p != null) {
                out.add(p);
            }
        }
        return out;
    }

    private List<Object> labelsOf(Object ids) {
        List<Object> out = new ArrayList<Object>();
        for (Object id : ids instanceof List ? (List<?>) ids : ids(str(ids))) {
            Map<String, Object> l = db.get("work_label", id);
            if (l != null) {
                out.add(map("i", num(l.get("id")), "n", l.get("label_name"), "c", l.get("fcolor"), "b", l.get("bcolor")));
            }
        }
        return out;
    }

    /** The platform's settings of the job board (work_config): refresh and top limits, top hours, share text. */
    private long setting(String key) {
        return num(db.first("work_config").get(key));
    }

    /** A part-time job's validity as its detail shows it: 0 for long-term ones, else the platform's days. */
    private long effectDays(Map<String, Object> j) {
        return num(j.get("partstatus")) == 2 ? 0 : setting("part_days");
    }

    /** Whether a job is placed on top now (a placement lasts the platform's top hours). */
    private static boolean topped(Map<String, Object> j) {
        return num(j.get("top_until")) > unix();
    }

    private Map<String, Object> company(Object userId) {
        return db.first("work_company", "userid", userId);
    }

    private Map<String, Object> companyOrFail(Req q) throws Backend.Fail {
        Map<String, Object> u = needUser(q);
        Map<String, Object> c = company(u.get("id"));
        if (c == null) {
            throw fail("505", "请先完成企业认证");
        }
        return c;
    }

    private Map<String, Object> resumeOf(Object userId) {
        return db.first("work_resume", "userid", userId);
    }

    private static int age(Object birthday) {
        String s = str(birthday);
        if (s.length() < 4) {
            return 0;
        }
        return Integer.parseInt(date(unix(), "yyyy")) - (int) Req.toLong(s.substring(0, 4), 0);
    }

    /** A job in lists (RecruitJobBean's names). */
    private Map<String, Object> jobRow(Map<String, Object> j, Map<String, Object> viewer) {
        Map<String, Object> c = db.get("work_company", j.get("company_id"));
        boolean applied = viewer != null && db.first("work_delivery", "jobid", j.get("id"), "userid", viewer.get("id")) != null;
        return map("jobid", str(j.get("id")), "job_type", num(j.get("job_type")), "company_name", c == null ? "" : str(c.get("company_name")),
                "title", j.get("title"), "salary", str(j.get("salary")), "label", labelsOf(j.get("label")),
                "attest", c != null && num(c.get("attest_state")) == CERTIFIED ? 1 : 0, "reftime", time(j.get("reftime")),
                "position_name", positionName(j.get("position_id")), "fast_flag", num(j.get("fast_flag")),
                "top_flag", topped(j) ? 1 : 0, "applyfor", applied ? 1 : 0, "buy_vip", c == null ? 0 : num(c.get("buy_vip")));
    }

    private List<Map<String, Object>> openJobs() {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> j : db.table("work_job")) {
            if (num(j.get("job_status")) == 1) {
                out.add(j);
            }
        }
        // top jobs first, then the latest refreshed
        out.sort((a, c) -> {
            int t = Boolean.compare(topped(c), topped(a));
            return t != 0 ? t : Long.compare(num(c.get("reftime")), num(a.get("reftime")));
        });
        return out;
    }

    private List<Object> areaList(Object selected) {
        List<Object> sel = ids(str(selected));
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> a : db.table("work_area")) {
            out.add(map("id", num(a.get("id")), "area_name", a.get("area_name"), "selected", sel.contains(str(a.get("id"))) ? 1 : 0));
        }
        return out;
    }

    /** The areas a list filters by: first the entry for every area, id 0, as the lists read it. */
    private List<Object> areaFilter() {
        List<Object> out = areaList("");
        out.add(0, map("id", 0, "area_name", "不限", "selected", 0));
        return out;
    }

    private List<Object> positionList(String table, Object selected) {
        List<Object> sel = ids(str(selected));
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> f : db.table(table)) {
            List<Object> subs = new ArrayList<Object>();
            // the first sub stands for the whole first level (the forms drop it or take it for the parent)
            subs.add(map("id", num(f.get("id")), "parent_id", num(f.get("id")), "position_name", f.get("position_name"),
                    "selected", sel.contains(str(f.get("id"))) ? 1 : 0));
            for (Object s : f.get("subs") instanceof List ? (List<?>) f.get("subs") : new ArrayList<Object>()) {
                Map<?, ?> sub = (Map<?, ?>) s;
                subs.add(map("id", num(sub.get("id")), "parent_id", num(f.get("id")), "position_name", sub.get("position_name"),
                        "selected", sel.contains(str(sub.get("id"))) ? 1 : 0));
            }
            out.add(map("id", num(f.get("id")), "position_name", f.get("position_name"), "selected", sel.contains(str(f.get("id"))) ? 1 : 0, "subs", subs));
        }
        return out;
    }

    private List<Object> subPositionList() {
        List<Object> out = new ArrayList<Object>();
        for (Object f : positionList("work_position", "")) {
            List<?> subs = (List<?>) ((Map<?, ?>) f).get("subs");
            out.addAll(subs.subList(1, subs.size()));
        }
        return out;
    }

    private Map<String, Object> resumeView(Map<String, Object> r) {
        Map<String, Object> u = db.get("user", r.get("userid"));
        return map("id", str(r.get("id")), "userid", str(r.get("userid")), "realname", r.get("realname"), "present", str(r.get("present")),
                "sex", num(r.get("sex")), "age", age(r.get("birthday")), "birthday", str(r.get("birthday")),
                "avatar", u == null ? "" : str(u.get("headimage")), "mobile", r.get("mobile"), "salary", str(r.get("salary")),
                "jobstate", num(r.get("jobstate")), "refstate", num(r.get("refstate")),
                "workarea", areasOf(r.get("area_id")), "position", positionsOf(r.get("position_sid")),
                "salarylist", SALARY, "workarealist", areaList(r.get("area_id")),
                "positionlist", positionList("work_position", r.get("position_sid")));
    }

    /** A resume as a company sees it in lists; the mobile is hidden until downloaded. */
    private Map<String, Object> resumeRow(Map<String, Object> r, Map<String, Object> c) {
        Map<String, Object> u = db.get("user", r.get("userid"));
        boolean down = c != null && db.first("work_down", "company_id", c.get("id"), "resume_id", r.get("id")) != null;
        List<Object> pos = new ArrayList<Object>();
        for (Object p : positionsOf(r.get("position_sid"))) {
            pos.add(((Map<?, ?>) p).get("n"));
        }
        String mobile = str(r.get("mobile"));
        return map("id", num(r.get("id")), "userid", num(r.get("userid")), "avatar", u == null ? "" : str(u.get("headimage")),
                "realname", r.get("realname"), "sex", num(r.get("sex")), "age", String.valueOf(age(r.get("birthday"))),
                "mobile", down || mobile.length() < 7 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7),
                "position", pos, "reftime", time(r.get("reftime")), "down_flag", down ? 1 : 0, "isDown", down);
    }

    /** Remaining counts of a company's services: publish, top, down, ref. */
    private long left(Map<String, Object> c, String what) {
        return num(c.get(what + "_num"));
    }

    /** Pays from the wallet; refused when the balance is too low. */
    private void payFromWallet(Map<String, Object> u, double price, String what) throws Backend.Fail {
        double money = dbl(u.get("money"));
        if (money < price) {
            throw refuse("余额不足,请先充值");
        }
        MoneyOps.addMoney(b, u, -price, what);
    }

    private Map<String, Object> jobOwned(Req q) throws Backend.Fail {
        Map<String, Object> c = companyOrFail(q);
        Map<String, Object> j = db.get("work_job", q.s("jobid"));
        if (j == null || !str(j.get("company_id")).equals(str(c.get("id")))) {
            throw refuse("职位不存在");
        }
        return j;
    }

    private Map<String, Object> saveJob(Req q, int type) throws Backend.Fail {
        Map<String, Object> u = needUser(q);
        Map<String, Object> c = company(u.get("id"));
        if (c == null || num(c.get("attest_state")) != CERTIFIED) {
            throw fail("505", "请先完成企业认证");
        }
        Map<String, Object> j = q.has("jobid") ? db.get("work_job", q.s("jobid")) : null;
        if (j == null) {
            if (left(c, "publish") <= 0) {
                throw fail("506", "发布次数已用完,请购买服务");
            }
            c.put("publish_num", left(c, "publish") - 1); c.put("publish_used", num(c.get("publish_used")) + 1);
            j = db.insert("work_job", map("company_id", c.get("id"), "userid", u.get("id"), "job_type", type,
                    "job_status", 1, "view_count", 0, "call_count", 0, "ref_num", 0, "addtime", unix()));
        } else if (!str(j.get("company_id")).equals(str(c.get("id")))) {
            throw refuse("职位不存在");
        }
        for (String k : new String[]{"title", "position_id", "industry_id", "salary", "salary_type", "education", "experience",
                "numberpople", "area_id", "address", "contactname", "mobile", "content", "partstatus"}) {
            if (q.params.containsKey(k)) {
                j.put(k, q.s(k));
            }
        }
        if (q.params.containsKey("label")) {
            j.put("label", q.list("label"));
        }
        // full-time wage, education and experience, and part-time settlement, come as indexes into the lists read before
        if (type == 1) {
            j.put("salary", listText(SALARY, j.get("salary")));
            j.put("education", listText(EDUCATION, j.get("education")));
            j.put("experience", listText(EXPERIENCE, j.get("experience")));
        } else {
            j.put("salary_type", listText(SETTLE, j.get("salary_type")));
        }
        j.put("reftime", unix());
        if (q.has("company_name")) {
            c.put("company_name", q.s("company_name"));
        }
        return map("jobid", num(j.get("id")), "job_status", num(j.get("job_status")));
    }

    // ---- server methods ------------------------------------------------------------------------------

    @Override
    void register() {
        // classic job ads
        op("jobdata", q -> {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            // the time filter (0 any, 1 three days, 2 a week, 3 a month); ads on top come first, then the newest
            long since = unix() - new long[]{0, 3, 7, 30}[Math.max(0, Math.min(3, q.i("ttype", 0)))] * 24 * 3600;
            List<Map<String, Object>> jobs = newestFirst(db.table("job"), "time");
            jobs.sort((a, c) -> Long.compare(num(c.get("isTop")), num(a.get("isTop"))));
            for (Map<String, Object> j : jobs) {
                if (q.has("mtype") && !"0".equals(q.s("mtype")) && !q.s("mtype").equals(str(j.get("type")))) continue;
                if (q.i("ttype", 0) > 0 && num(j.get("time")) < since) continue;
                Map<String, Object> m = pick(j, "id", "title", "company", "address", "mobile", "isTop", "url");
                m.put("image", img(j.get("image")));
                m.put("share_url", b.baseUrl + "job/" + j.get("id"));
                rows.add(m);
            }
            Map<String, Object> out = map("joblist", Req.page(rows, q.i("page", 0), 0, 10));
            out.put("type", q.i("type_fetch", 1) == 1 ? copyAll(db.table("job_type")) : new ArrayList<Object>());
            out.put("adlist", q.i("ad_fetch", 1) == 1 ? copyAll(db.where("ad", "place", "job")) : new ArrayList<Object>());
            return out;
        });
        op("jobdetail", q -> {
            Map<String, Object> j = db.get("job", q.s("jobid"));
            if (j == null) {
                throw refuse("招聘信息不存在");
            }
            Map<String, Object> m = copy(j);
            m.put("image", img(j.get("image")));
            m.put("share_url", b.baseUrl + "job/" + j.get("id"));
            return m;
        });

        // job seekers
        op("workindex", q -> {
            Map<String, Object> u = user(q);
            List<Object> urg = new ArrayList<Object>(), ord = new ArrayList<Object>();
            for (Map<String, Object> j : openJobs()) {
                (num(j.get("fast_flag")) == 1 ? urg : ord).add(jobRow(j, u));
            }
            return map("share_txt", str(db.first("work_config").get("share_txt")), "share_url", b.baseUrl + "work", "urgjob", urg,
                    "ad", copyAll(db.where("ad", "place", "work")), "ordjob", Req.page(ord, q.i("page", 0), 0, 20),
                    "workcount", openJobs().size(), "resumecount", db.table("work_resume").size());
        });
        op("workalllist", q -> {
            Map<String, Object> u = user(q);
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> j : openJobs()) {
                if (q.has("area_id") && !"0".equals(q.s("area_id")) && !ids(str(j.get("area_id"))).contains(q.s("area_id"))) continue;
                if (q.has("position_id") && !"0".equals(q.s("position_id")) && !q.s("position_id").equals(str(j.get("position_id"))) && !q.s("position_id").equals(str(j.get("industry_id")))) continue;
                if (q.has("industry_id") && !"0".equals(q.s("industry_id")) && !q.s("industry_id").equals(str(j.get("industry_id"))) && !q.s("industry_id").equals(str(j.get("position_id")))) continue;
                if (q.has("job_type") && !"0".equals(q.s("job_type")) && !q.s("job_type").equals(str(j.get("job_type")))) continue;
                Map<String, Object> c = db.get("work_company", j.get("company_id"));
                if (q.has("keyword") && !contains(j.get("title"), q.s("keyword")) && !(c != null && contains(c.get("company_name"), q.s("keyword")))) continue;
                rows.add(jobRow(j, u));
            }
            Map<String, Object> out = map("job", Req.page(rows, q.i("page", 0), 0, 10), "share_txt", str(db.first("work_config").get("share_txt")), "share_url", b.baseUrl + "work");
            if (q.i("config_state", 1) == 1) {
                out.put("positionlist", positionList("work_position", ""));
                out.put("positionlist_part", subPositionList());
                out.put("workarealist", areaFilter());
            }
            return out;
        });
        op("workjobdetail", q -> {
            Map<String, Object> j = db.get("work_job", q.s("jobid"));
            if (j == null) {
                throw refuse("职位不存在");
            }
            j.put("view_count", num(j.get("view_count")) + 1);
            Map<String, Object> u = user(q);
            Map<String, Object> c = db.get("work_company", j.get("company_id"));
            Map<String, Object> owner = db.get("user", j.get("userid"));
            Map<String, Object> ind = c == null ? null : positionOf("work_industry", c.get("industry_id"));
            List<Object> others = new ArrayList<Object>();
            for (Map<String, Object> o : openJobs()) {
                if (str(o.get("company_id")).equals(str(j.get("company_id"))) && !o.get("id").equals(j.get("id"))) {
                    others.add(jobRow(o, u));
                }
            }
            return map("title", j.get("title"), "jobid", str(j.get("id")), "mobile", str(j.get("mobile")), "contactname", str(j.get("contactname")),
                    "industry", ind == null ? new ArrayList<Object>() : list(ind.get("n")), "member_id", str(j.get("userid")),
                    "salary", str(j.get("salary")), "salary_type", str(j.get("salary_type")),
                    "reftime", time(j.get("reftime")), "education", str(j.get("education")),
                    "address", str(j.get("address")), "company_name", c == null ? "" : str(c.get("company_name")),
                    "company_scale", c == null ? "" : str(c.get("scale")), "com_content", c == null ? "" : str(c.get("content")),
                    "position_name", positionName(j.get("position_id")),
                    "collection", u != null && db.first("work_keep", "userid", u.get("id"), "jobid", j.get("id")) != null ? 1 : 0,
                    "attest", c != null && num(c.get("attest_state")) == CERTIFIED ? 1 : 0, "share_url", b.baseUrl + "work/" + j.get("id"),
                    "share_txt", str(j.get("title")),
                    "applyfor", u != null && db.first("work_delivery", "jobid", j.get("id"), "userid", u.get("id")) != null ? 1 : 0,
                    "jobs", others, "label", labelsOf(j.get("label")), "numberpople", num(j.get("numberpople")),
                    "view_count", num(j.get("view_count")), "content", str(j.get("content")),
                    "headimage", owner == null ? "" : str(owner.get("headimage")), "nickname", nick(owner),
                    "experience", str(j.get("experience")), "hxuname", owner == null ? "" : str(owner.get("hxuname")),
                    "job_status", num(j.get("job_status")), "buy_vip", c == null ? 0 : num(c.get("buy_vip")),
                    "job_type", num(j.get("job_type")), "effectday", effectDays(j));
        });
        op("workforapply", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> j = db.get("work_job", q.s("jobid"));
            if (j == null) {
                throw refuse("职位不存在");
            }
            int type = q.i("type", 1);
            String message;
            if (type == 1) {
                Map<String, Object> r = resumeOf(u.get("id"));
                if (r == null) {
                    throw fail("505", "请先完善简历");
                }
                if (db.first("work_delivery", "jobid", j.get("id"), "userid", u.get("id")) != null) {
                    throw fail("504", "您已申请过该职位");
                }
                db.insert("work_delivery", map("jobid", j.get("id"), "company_id", j.get("company_id"), "userid", u.get("id"),
                        "resume_id", r.get("id"), "addtime", now(), "delivery_state", 0));
                message = "申请成功";
            } else if (type == 2) {
                if (db.first("work_keep", "userid", u.get("id"), "jobid", j.get("id")) == null) {
                    db.insert("work_keep", map("userid", u.get("id"), "jobid", j.get("id"), "time", now()));
                }
                message = "收藏成功";
            } else if (type == 3) {
                db.deleteWhere("work_keep", "userid", u.get("id"), "jobid", j.get("id"));
                message = "已取消收藏";
            } else {
                db.deleteWhere("work_delivery", "userid", u.get("id"), "jobid", j.get("id"));
                message = "已取消申请";
            }
            return map("keep_flag", db.first("work_keep", "userid", u.get("id"), "jobid", j.get("id")) != null ? 1 : 0,
                    "send_flag", db.first("work_delivery", "jobid", j.get("id"), "userid", u.get("id")) != null ? 1 : 0,
                    "message", message);
        });
        op("workinterested", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> r = resumeOf(u.get("id"));
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> j : openJobs()) {
                if (r == null || ids(str(r.get("position_fid")) + "," + str(r.get("position_sid"))).contains(str(j.get("position_id")))
                        || ids(str(r.get("area_id"))).contains(str(j.get("area_id")))) {
                    rows.add(jobRow(j, u));
                }
            }
            Map<String, Object> out = map("resume", r == null ? 0 : 1, "job", Req.page(rows, q.i("page", 0), 0, 20));
            if (r != null) {
                out.put("user", resumeView(r));
            }
            return out;
        });
        op("workeeplist", q -> {
            Map<String, Object> u = needUser(q);
            List<Object> rows = new ArrayList<Object>();
            boolean applied = q.i("type", 1) == 1;
            List<Map<String, Object>> src = applied ? db.where("work_delivery", "userid", u.get("id")) : db.where("work_keep", "userid", u.get("id"));
            for (Map<String, Object> k : newestFirst(src, "id")) {
                Map<String, Object> j = db.get("work_job", k.get("jobid"));
                if (j == null) continue;
                Map<String, Object> c = db.get("work_company", j.get("company_id"));
                rows.add(map("id", str(j.get("id")), "title", j.get("title"), "company_id", str(j.get("company_id")),
                        "job_type", num(j.get("job_type")), "company_name", c == null ? "" : str(c.get("company_name")),
                        "buy_vip", c == null ? 0 : num(c.get("buy_vip")), "salary", str(j.get("salary")),
                        "jobstate", num(j.get("job_status")), "label", labelsOf(j.get("label")),
                        "attest", c != null && num(c.get("attest_state")) == CERTIFIED ? 1 : 0,
                        "collection_time", str(applied ? k.get("addtime") : k.get("time"))));
            }
            return Req.page(rows, q.i("page", 0), 0, 10);
        });
        op("workobtainresume", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> r = resumeOf(u.get("id"));
            if (r == null) {
                return map("id", "", "userid", str(u.get("id")), "realname", "", "mobile", str(u.get("mobile")), "sex", num(u.get("sex")),
                        "salarylist", SALARY, "workarealist", areaList(""), "positionlist", positionList("work_position", ""),
                        "workarea", new ArrayList<Object>(), "position", new ArrayList<Object>());
            }
            return resumeView(r);
        });
        op("workresume", q -> {
            Map<String, Object> u = needUser(q);
            if (!q.has("realname") || !q.has("mobile")) {
                throw refuse("请填写姓名和手机号");
            }
            Map<String, Object> r = resumeOf(u.get("id"));
            if (r == null) {
                r = db.insert("work_resume", map("userid", u.get("id"), "refstate", 0));
            }
            for (String k : new String[]{"realname", "sex", "birthday", "mobile", "area_id", "position_fid", "position_sid", "salary", "jobstate", "present"}) {
                if (q.params.containsKey(k)) {
                    r.put(k, q.s(k));
                }
            }
            // the form sends the wage as an index into the list it read
            r.put("salary", listText(SALARY, r.get("salary")));
            r.put("reftime", unix());
            u.put("resume_flag", 1);
            return map("id", str(r.get("id")));
        });
        op("workresumeref", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> r = resumeOf(u.get("id"));
            if (r == null) {
                throw fail("505", "请先完善简历");
            }
            r.put("reftime", unix());
            r.put("refstate", 1);
            return "刷新成功";
        });
        op("workcalltel", q -> {
            Map<String, Object> j = db.get("work_job", q.s("jobid"));
            if (j == null) {
                throw refuse("职位不存在");
            }
            j.put("call_count", num(j.get("call_count")) + 1);
            return "ok";
        });

        // companies
        op("workattractindex", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> c = company(u.get("id"));
            if (c == null) {
                return map("company_id", 0, "com_server", 0, "view_count", 0, "call_count", 0, "num_count", 0, "delivery_count", 0,
                        "com_attest", 0, "unread_count", 0, "usepublish", 0, "reviewmsg", "");
            }
            long views = 0, calls = 0;
            for (Map<String, Object> j : db.where("work_job", "company_id", c.get("id"))) {
                views += num(j.get("view_count"));
                calls += num(j.get("call_count"));
            }
            List<Map<String, Object>> del = db.where("work_delivery", "company_id", c.get("id"));
            long unread = 0;
            for (Map<String, Object> d : del) {
                unread += num(d.get("delivery_state")) == 0 ? 1 : 0;
            }
            return map("company_id", num(c.get("id")), "com_server", num(c.get("buy_vip")), "view_count", views, "call_count", calls,
                    "num_count", db.where("work_job", "company_id", c.get("id")).size(), "delivery_count", del.size(),
                    "com_attest", num(c.get("attest_state")), "unread_count", unread, "usepublish", left(c, "publish"),
                    "reviewmsg", str(c.get("reviewmsg")));
        });
        op("workcompanyread", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> c = company(u.get("id"));
            Map<String, Object> m = c == null ? map("company_exist", 0, "attest_state", 0) : pick(c, "content", "address", "company_name",
                    "contactname", "mobile", "license_number", "license_pic", "reviewmsg");
            if (c != null) {
                m.put("id", str(c.get("id")));
                m.put("company_exist", 1);
                m.put("attest_state", num(c.get("attest_state")));
                m.put("scale", str(c.get("scale")));
                Map<String, Object> ind = positionOf("work_industry", c.get("industry_id"));
                Map<String, Object> sub = positionOf("work_industry", c.get("industry_sub"));
                m.put("industry", ind == null ? new ArrayList<Object>() : list(ind));
                m.put("industrychild", sub == null ? new ArrayList<Object>() : list(sub));
                m.put("workarea", areasOf(c.get("area_id")));
            } else {
                m.put("industry", new ArrayList<Object>());
                m.put("industrychild", new ArrayList<Object>());
                m.put("workarea", new ArrayList<Object>());
            }
            m.put("userid", str(u.get("id")));
            m.put("scalelist", SCALE);
            m.put("industrylist", positionList("work_industry", c == null ? "" : str(c.get("industry_id")) + "," + str(c.get("industry_sub"))));
            m.put("workarealist", areaList(c == null ? "" : c.get("area_id")));
            return m;
        });
        op("workcompanypost", q -> {
            Map<String, Object> u = needUser(q);
            if (!q.has("company_name") || !q.has("license_number")) {
                throw refuse("请填写企业名称和营业执照号");
            }
            Map<String, Object> c = company(u.get("id"));
            if (c == null) {
                c = db.insert("work_company", map("userid", u.get("id"), "publish_num", 1, "top_num", 0, "down_num", 0, "ref_num", 0, "buy_vip", 0));
            }
            for (String k : new String[]{"company_name", "license_number", "license_pic", "area_id", "address", "contactname", "mobile", "industry_id", "industry_sub", "content"}) {
                if (q.params.containsKey(k)) {
                    c.put(k, q.s(k));
                }
            }
            int scale = q.i("scale_id", 0);
            c.put("scale", scale >= 0 && scale < SCALE.size() ? SCALE.get(scale) : "");
            // the platform's review: a complete application with a licence is approved
            c.put("attest_state", CERTIFIED);
            c.put("reviewmsg", "");
            return map("id", str(c.get("id")));
        });
        op("workfullread", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> c = company(u.get("id"));
            Map<String, Object> j = q.has("jobid") ? db.get("work_job", q.s("jobid")) : null;
            List<Object> labels = new ArrayList<Object>();
            List<Object> have = j == null ? new ArrayList<Object>() : (j.get("label") instanceof List ? (List<Object>) j.get("label") : new ArrayList<Object>());
            for (Map<String, Object> l : db.table("work_label")) {
                Map<String, Object> m = pick(l, "label_name", "fcolor", "bcolor");
                m.put("id", num(l.get("id")));
                m.put("selected", have.contains(str(l.get("id"))) || have.contains(num(l.get("id"))) ? 1 : 0);
                labels.add(m);
            }
            Map<String, Object> m = j == null ? map() : pick(j, "title", "address", "content", "contactname", "mobile", "salary", "education", "experience");
            m.put("jobid", j == null ? "" : str(j.get("id")));
            m.put("numberpople", j == null ? 0 : num(j.get("numberpople")));
            m.put("company_id", c == null ? "" : str(c.get("id")));
            m.put("company_name", c == null ? "" : str(c.get("company_name")));
            m.put("educationlist", EDUCATION);
            m.put("experiencelist", EXPERIENCE);
            m.put("salarylist", SALARY);
            m.put("positionlist", positionList("work_position", j == null ? "" : j.get("position_id")));
            m.put("workarealist", areaList(j == null ? "" : j.get("area_id")));
            m.put("labellist", labels);
            Map<String, Object> p = j == null ? null : positionOf("work_position", j.get("position_id"));
            m.put("position", p == null ? new ArrayList<Object>() : list(p));
            m.put("workarea", j == null ? new ArrayList<Object>() : areasOf(j.get("area_id")));
            m.put("usepublish", c == null ? 0 : left(c, "publish"));
            return m;
        });
        op("workpartread", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> c = company(u.get("id"));
            Map<String, Object> j = q.has("jobid") ? db.get("work_job", q.s("jobid")) : null;
            Map<String, Object> m = j == null ? map() : pick(j, "title", "salary", "salary_type", "address", "content", "mobile", "contactname");
            m.put("jobid", j == null ? "" : str(j.get("id")));
            m.put("partstatus", j == null ? 0 : num(j.get("partstatus")));
            m.put("numberpople", j == null ? 0 : num(j.get("numberpople")));
            m.put("usepublish", c == null ? 0 : left(c, "publish"));
            m.put("settlelist", SETTLE);
            m.put("company_id", c == null ? "" : str(c.get("id")));
            m.put("company_name", c == null ? "" : str(c.get("company_name")));
            Map<String, Object> p = j == null ? null : positionOf("work_position", j.get("position_id"));
            m.put("position", p == null ? new ArrayList<Object>() : list(p));
            m.put("workarealist", areaList(j == null ? "" : j.get("area_id")));
            m.put("workarea", j == null ? new ArrayList<Object>() : areasOf(j.get("area_id")));
            m.put("positionlist", subPositionList());
            return m;
        });
        op("workfullposition", q -> saveJob(q, 1));
        op("workpartposition", q -> saveJob(q, 2));
        op("workcompnyjoblist", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> c = company(u.get("id"));
            List<Object> rows = new ArrayList<Object>();
            if (c != null) {
                for (Map<String, Object> j : newestFirst(db.where("work_job", "company_id", c.get("id")), "id")) {
                    rows.add(map("fast_flag", num(j.get("fast_flag")), "jobid", num(j.get("id")), "title", j.get("title"),
                            "reftime", time(j.get("reftime")), "job_type", num(j.get("job_type")),
                            "job_status", num(j.get("job_status")), "view_count", num(j.get("view_count")),
                            "ref_num", num(j.get("ref_num")), "ref_free", num(j.get("ref_free")), "salary", str(j.get("salary")),
                            "top_flag", topped(j) ? 1 : 0));
                }
            }
            return map("publish_num", c == null ? 0 : num(c.get("publish_used")), "top_date", String.valueOf(setting("top_date")),
                    "job", Req.page(rows, q.i("page", 0), 0, 10), "publish_last", c == null ? 0 : left(c, "publish"),
                    "top_num", c == null ? 0 : left(c, "top"), "com_server", c == null ? 0 : num(c.get("buy_vip")),
                    "ref_num", c == null ? 0 : left(c, "ref"), "buy_vip", c == null ? 0 : num(c.get("buy_vip")),
                    "com_attest", c == null ? 0 : num(c.get("attest_state")), "reviewmsg", c == null ? "" : str(c.get("reviewmsg")),
                    "audit_state", setting("audit"), "attest", c == null ? 0 : num(c.get("attest_state")),
                    "refmaxnum", setting("ref_max"));
        });
        op("workcomjobdetail", q -> {
            Map<String, Object> j = jobOwned(q);
            Map<String, Object> c = db.get("work_company", j.get("company_id"));
            Map<String, Object> ind = positionOf("work_industry", c.get("industry_id"));
            return map("jobid", num(j.get("id")), "job_type", num(j.get("job_type")), "company_name", str(c.get("company_name")),
                    "top_flag", topped(j) ? 1 : 0, "title", j.get("title"), "salary", str(j.get("salary")),
                    "salary_type", str(j.get("salary_type")), "label", labelsOf(j.get("label")), "attest", num(c.get("attest_state")) == CERTIFIED ? 1 : 0,
                    "numberpople", num(j.get("numberpople")), "education", str(j.get("education")), "experience", str(j.get("experience")),
                    "address", str(j.get("address")), "content", str(j.get("content")), "reviewmsg", str(j.get("reviewmsg")), "job_status", num(j.get("job_status")),
                    "effectday", effectDays(j), "top_date", String.valueOf(setting("top_date")), "buy_vip", num(c.get("buy_vip")),
                    "contactname", str(j.get("contactname")), "mobile", str(j.get("mobile")),
                    "reftime", time(j.get("reftime")), "com_content", str(c.get("content")),
                    "company_scale", str(c.get("scale")), "view_count", num(j.get("view_count")),
                    "industry", ind == null ? new ArrayList<Object>() : list(ind.get("n")), "share_url", b.baseUrl + "work/" + j.get("id"),
                    "share_txt", str(j.get("title")), "position_name", positionName(j.get("position_id")), "top_num", left(c, "top"),
                    "ref_use", num(j.get("ref_num")), "delivery", db.where("work_delivery", "jobid", j.get("id")).size(),
                    "refmaxnum", setting("ref_max"), "ref_num", num(j.get("ref_num")), "ref_free", num(j.get("ref_free")),
                    "call_count", num(j.get("call_count")));
        });
        op("workcomoperating", q -> {
            Map<String, Object> j = jobOwned(q);
            Map<String, Object> c = db.get("work_company", j.get("company_id"));
            switch (q.i("type", 0)) {
                case 1:
                    if (num(c.get("attest_state")) != CERTIFIED) {
                        throw fail("505", "企业未认证");
                    }
                    if (num(j.get("ref_num")) >= setting("ref_max")) {
                        throw fail("506", Json.write(map("refmaxnum", String.valueOf(setting("ref_max")))));
                    }
                    j.put("ref_num", num(j.get("ref_num")) + 1);
                    j.put("ref_free", 1);
                    j.put("reftime", unix());
                    return "刷新成功";
                case 2:
                    if (topped(j)) {
                        throw refuse("该职位已置顶");
                    }
                    if (left(c, "top") <= 0) {
                        throw refuse("置顶次数不足,请购买服务");
                    }
                    long onTop = 0;
                    for (Map<String, Object> o : openJobs()) {
                        onTop += topped(o) ? 1 : 0;
                    }
                    // the board shows at most the platform's number of jobs on top at once
                    if (onTop >= setting("top_max")) {
                        throw fail("507", Json.write(map("indextopmax", String.valueOf(setting("top_max")))));
                    }
                    c.put("top_num", left(c, "top") - 1); c.put("top_used", num(c.get("top_used")) + 1);
                    j.put("top_until", unix() + setting("top_date") * 3600);
                    return "置顶成功";
                case 3:
                    db.delete("work_job", j.get("id"));
                    db.deleteWhere("work_delivery", "jobid", j.get("id"));
                    return "删除成功";
                case 4:
                    j.put("job_status", 4);
                    return "职位已关闭";
                case 5:
                    j.put("job_status", 1);
                    return "职位已开启";
                default:
                    throw refuse("未知操作");
            }
        });
        op("workcompanyresume", q -> {
            Map<String, Object> c = companyOrFail(q);
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> d : newestFirst(db.where("work_delivery", "company_id", c.get("id")), "id")) {
                Map<String, Object> r = db.get("work_resume", d.get("resume_id"));
                Map<String, Object> j = db.get("work_job", d.get("jobid"));
                if (r == null || j == null) continue;
                if (q.has("sex") && q.i("sex", 0) > 0 && q.i("sex", 0) != num(r.get("sex"))) continue;
                if (q.has("delivery_state") && q.i("delivery_state", -1) >= 0 && q.i("delivery_state", -1) != num(d.get("delivery_state"))) continue;
                Map<String, Object> u = db.get("user", r.get("userid"));
                rows.add(map("id", num(d.get("id")), "userid", str(r.get("userid")), "jobid", num(j.get("id")), "realname", r.get("realname"),
                        "sex", num(r.get("sex")), "avatar", u == null ? "" : str(u.get("headimage")), "addtime", d.get("addtime"),
                        "age", String.valueOf(age(r.get("birthday"))), "mobile", str(r.get("mobile")), "title", j.get("title"),
                        "resume_id", str(r.get("id")), "delivery_state", num(d.get("delivery_state"))));
            }
            return Req.page(rows, q.i("page", 0), 0, 10);
        });
        op("workcomresumeoperate", q -> {
            Map<String, Object> c = companyOrFail(q);
            Map<String, Object> d = db.get("work_delivery", q.s("id"));
            if (d == null || !str(d.get("company_id")).equals(str(c.get("id")))) {
                throw refuse("简历不存在");
            }
            int type = q.i("type", 0);
            if (type == 1) {
                d.put("delivery_state", 2);
            } else if (type == 3) {
                d.put("delivery_state", 1);
            } else if (type == 2) {
                db.delete("work_delivery", d.get("id"));
            }
            return "操作成功";
        });
        op("workcomresumeinvite", q -> {
            Map<String, Object> c = companyOrFail(q);
            Map<String, Object> r = db.get("work_resume", q.s("id"));
            Map<String, Object> d = db.get("work_delivery", q.s("id"));
            if (d != null && str(d.get("company_id")).equals(str(c.get("id")))) {
                r = db.get("work_resume", d.get("resume_id"));
            }
            if (r == null) {
                throw refuse("简历不存在");
            }
            Map<String, Object> j = db.get("work_job", q.has("jobid") ? q.s("jobid") : d == null ? null : d.get("jobid"));
            String what = j == null ? "面试" : "面试" + str(j.get("title"));
            String message = str(r.get("realname")) + "您好," + str(c.get("company_name")) + "邀请您" + what + ",联系电话" + str(c.get("mobile"));
            db.insert("work_invite", map("company_id", c.get("id"), "resume_id", r.get("id"), "jobid", j == null ? "" : j.get("id"), "time", now()));
            db.insert("notify", map("userid", r.get("userid"), "type", "recruit", "title", "面试邀请", "content", message, "send_time", unix()));
            return map("message", message);
        });
        op("workcomresumelist", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> c = company(u.get("id"));
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> r : newestFirst(db.table("work_resume"), "reftime")) {
                if (q.has("area_id") && !"0".equals(q.s("area_id")) && !ids(str(r.get("area_id"))).contains(q.s("area_id"))) continue;
                if (q.has("position_sid") && !"0".equals(q.s("position_sid")) && !ids(str(r.get("position_sid"))).contains(q.s("position_sid")) && !ids(str(r.get("position_fid"))).contains(q.s("position_sid"))) continue;
                if (q.has("position_fid") && !"0".equals(q.s("position_fid")) && !ids(str(r.get("position_fid"))).contains(q.s("position_fid"))) continue;
                if (q.has("sex") && q.i("sex", 0) > 0 && q.i("sex", 0) != num(r.get("sex"))) continue;
                if (q.has("keyword") && !contains(r.get("realname"), q.s("keyword")) && !contains(r.get("present"), q.s("keyword"))) continue;
                rows.add(resumeRow(r, c));
            }
            Map<String, Object> out = map("resumelist", Req.page(rows, q.i("page", 0), 0, 10), "com_server", c == null ? 0 : num(c.get("buy_vip")),
                    "usedown", c == null ? 0 : left(c, "down"));
            if (q.i("config_state", 1) == 1) {
                out.put("positionlist", positionList("work_position", ""));
                out.put("agelist", Arrays.asList("不限", "18-25岁", "26-35岁", "36-45岁", "45岁以上"));
                out.put("workarealist", areaFilter());
            }
            return out;
        });
        op("workcomreadresume", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> c = company(u.get("id"));
            Map<String, Object> r = db.get("work_resume", q.s("id"));
            if (r == null) {
                throw refuse("简历不存在");
            }
            if (q.has("delivery_id")) {
                Map<String, Object> d = db.get("work_delivery", q.s("delivery_id"));
                if (d != null && num(d.get("delivery_state")) == 0) {
                    d.put("delivery_state", 1);
                }
            }
            boolean delivered = c != null && db.first("work_delivery", "company_id", c.get("id"), "resume_id", r.get("id")) != null;
            Map<String, Object> v = resumeView(r);
            Map<String, Object> d = db.get("work_delivery", q.s("delivery_id"));
            return map("id", num(r.get("id")), "userid", str(r.get("userid")), "position", v.get("position"), "workarea", v.get("workarea"),
                    "salary", str(r.get("salary")), "real_name", r.get("realname"), "age", age(r.get("birthday")), "present", str(r.get("present")),
                    "mobile", str(r.get("mobile")), "avatar", v.get("avatar"),
                    "jobstate", num(r.get("jobstate")), "send_flag", delivered ? 1 : 0, "usedown", c == null ? 0 : left(c, "down"),
                    "jd_status", d == null ? 0 : num(d.get("delivery_state")), "salarylist", SALARY,
                    "com_server", c == null ? 0 : num(c.get("buy_vip")), "sex", num(r.get("sex")), "jdid", d == null ? 0 : num(d.get("id")));
        });
        op("workcomdownresume", q -> {
            Map<String, Object> c = companyOrFail(q);
            Map<String, Object> r = db.get("work_resume", q.s("id"));
            if (r == null) {
                throw refuse("简历不存在");
            }
            if (db.first("work_down", "company_id", c.get("id"), "resume_id", r.get("id")) != null) {
                return map("mobile", str(r.get("mobile")));
            }
            if (left(c, "down") <= 0) {
                throw fail("506", "下载次数已用完,请购买服务");
            }
            c.put("down_num", left(c, "down") - 1); c.put("down_used", num(c.get("down_used")) + 1);
            db.insert("work_down", map("company_id", c.get("id"), "resume_id", r.get("id"), "downtime", now()));
            return map("mobile", str(r.get("mobile")));
        });
        op("workcomdownlist", q -> {
            Map<String, Object> c = companyOrFail(q);
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> d : newestFirst(db.where("work_down", "company_id", c.get("id")), "id")) {
                Map<String, Object> r = db.get("work_resume", d.get("resume_id"));
                if (r == null) continue;
                Map<String, Object> row = resumeRow(r, c);
                row.put("downtime", d.get("downtime"));
                rows.add(row);
            }
            return map("dwon_num", rows.size(), "usedown", left(c, "down"), "downlist", Req.page(rows, q.i("page", 0), 0, 10));
        });

        // services bought from the wallet balance
        op("workcomservice", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> c = company(u.get("id"));
            List<Object> items = new ArrayList<Object>();
            for (Map<String, Object> s : db.where("work_service", "basic_id", q.s("basic_id").isEmpty() ? null : q.s("basic_id"))) {
                items.add(map("id", num(s.get("id")), "amount", num(s.get("amount")), "price", dbl(s.get("price"))));
            }
            return map("balance", dbl(u.get("money")), "com_server", c == null ? 0 : num(c.get("buy_vip")),
                    "top_date", String.valueOf(setting("top_date")), "list", items);
        });
        op("workcompayservice", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> c = company(u.get("id"));
            if (c == null) {
                throw fail("505", "请先完成企业认证");
            }
            if (q.i("type_id", 0) == 1) {
                // a package (vip)
                Map<String, Object> v = db.get("work_vip", q.s("service_id"));
                if (v == null) {
                    throw refuse("套餐不存在");
                }
                buyVip(u, c, v);
                c.put("autoref", q.i("autoref", 0));
            } else {
                Map<String, Object> s = db.get("work_service", q.s("service_id"));
                if (s == null) {
                    throw refuse("服务不存在");
                }
                payFromWallet(u, dbl(s.get("price")), "购买招聘服务 " + s.get("service_name"));
                String what = new String[]{"", "publish", "top", "down", "ref"}[(int) Math.max(0, Math.min(4, num(s.get("basic_id"))))];
                c.put(what + "_num", left(c, what) + num(s.get("amount")));
                db.insert("work_buy", map("company_id", c.get("id"), "type_id", 2, "service_name", s.get("service_name"),
                        "totalprice", dbl(s.get("price")), "amount", num(s.get("amount")), "addtime", now()));
            }
            if (q.has("company_name")) {
                c.put("company_name", q.s("company_name"));
            }
            return map("balance", dbl(u.get("money")));
        });
        op("workcomservicenotes", q -> {
            Map<String, Object> c = companyOrFail(q);
            List<Object> notes = new ArrayList<Object>();
            for (Map<String, Object> r : newestFirst(db.where("work_buy", "company_id", c.get("id")), "id")) {
                notes.add(map("id", num(r.get("id")), "service_name", r.get("service_name"), "service_num", num(r.get("amount")),
                        "symbol", 1, "addtime", r.get("addtime")));
            }
            return map("publish", svc(c, "publish"), "top", svc(c, "top"), "down", svc(c, "down"), "ref", svc(c, "ref"),
                    "notes", Req.page(notes, q.i("page", 0), 0, 10), "vipexists", num(c.get("buy_vip")),
                    "vipstate", num(c.get("buy_vip")));
        });
        op("workcombuyservicelist", q -> {
            Map<String, Object> c = companyOrFail(q);
            List<Object> rows = new ArrayList<Object>();
            // the record screen's tabs: type 1 the packages, type 0 the ordinary purchases (bought as type 2)
            boolean packages = q.i("type_id", 0) == 1;
            for (Map<String, Object> r : newestFirst(db.where("work_buy", "company_id", c.get("id")), "id")) {
                if (packages != (num(r.get("type_id")) == 1)) continue;
                rows.add(map("id", num(r.get("id")), "service_name", r.get("service_name"), "totalprice", dbl(r.get("totalprice")),
                        "vipstate", packages ? 1 : 0, "addtime", r.get("addtime"), "amount", num(r.get("amount")),
                        "service_info", map("amount", num(r.get("amount")))));
            }
            return Req.page(rows, q.i("page", 0), 0, 10);
        });
        op("workcomviplist", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> c = company(u.get("id"));
            return map("company_name", c == null ? "" : str(c.get("company_name")), "mobile", str(u.get("mobile")),
                    "contactname", c == null ? "" : str(c.get("contactname")), "contacttel", c == null ? "" : str(c.get("mobile")),
                    "balance", dbl(u.get("money")), "vipid", c == null ? 0 : num(c.get("vipid")),
                    "vip_state", c == null ? 0 : num(c.get("buy_vip")), "viplist", vipList());
        });
        op("workcombuyvip", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> c = company(u.get("id"));
            if (c == null) {
                throw fail("505", "请先完成企业认证");
            }
            Map<String, Object> v = db.get("work_vip", q.s("vipid"));
            if (v == null) {
                throw refuse("套餐不存在");
            }
            buyVip(u, c, v);
            return map("balance", dbl(u.get("money")));
        });
        op("workcomvipuse", q -> {
            Map<String, Object> u = needUser(q);
            Map<String, Object> c = company(u.get("id"));
            Map<String, Object> v = c == null ? null : db.get("work_vip", c.get("vipid"));
            Map<String, Object> m = map("title", v == null ? "" : str(v.get("title")),
                    "totalpublish", v == null ? 0 : num(v.get("totalpublish")), "totalref", v == null ? 0 : num(v.get("totalref")),
                    "totaldown", v == null ? 0 : num(v.get("totaldown")), "totaltop", v == null ? 0 : num(v.get("totaltop")),
                    "autoref", c == null ? 0 : num(c.get("autoref")), "vipenddate", c == null || num(c.get("vipend")) == 0 ? "" : date(num(c.get("vipend")), "yyyy/MM/dd"),
                    "usepublish", c == null ? 0 : left(c, "publish"), "usetop", c == null ? 0 : left(c, "top"),
                    "useref", c == null ? 0 : left(c, "ref"), "usedown", c == null ? 0 : left(c, "down"),
                    "buy_vip", c == null ? 0 : num(c.get("buy_vip")), "balance", dbl(u.get("money")),
                    "company_name", c == null ? "" : str(c.get("company_name")), "contacttel", c == null ? "" : str(c.get("mobile")));
            m.put("viplist", q.i("viplist_fetch", 1) == 1 ? vipList() : new ArrayList<Object>());
            return m;
        });
        op("workautorefset", q -> {
            Map<String, Object> c = companyOrFail(q);
            c.put("autoref", q.i("autoref", 0));
            return "设置成功";
        });
        op("worktopexplain", q -> {
            Map<String, Object> e = db.first("text", "key", "worktopexplain");
            return map("top_date", String.valueOf(setting("top_date")), "content", e == null ? "" : str(e.get("content")));
        });
    }

    /** Buys a package from the wallet: its counts are added to what the company has left, for 30 days. */
    private void buyVip(Map<String, Object> u, Map<String, Object> c, Map<String, Object> v) throws Backend.Fail {
        payFromWallet(u, dbl(v.get("costprice")), "购买招聘套餐 " + v.get("title"));
        c.put("buy_vip", 1);
        c.put("vipid", v.get("id"));
        c.put("vipend", unix() + 30L * 24 * 3600);
        c.put("publish_num", left(c, "publish") + num(v.get("totalpublish")));
        c.put("ref_num", left(c, "ref") + num(v.get("totalref")));
        c.put("down_num", left(c, "down") + num(v.get("totaldown")));
        c.put("top_num", left(c, "top") + num(v.get("totaltop")));
        db.insert("work_buy", map("company_id", c.get("id"), "type_id", 1, "service_name", v.get("title"),
                "totalprice", dbl(v.get("costprice")), "amount", 1, "addtime", now()));
    }

    /**
     * Use of one service: the count the package in use gives, used, left, and left outside the package (the
     * package's counts are used first).
     */
    private Map<String, Object> svc(Map<String, Object> c, String what) {
        long used = num(c.get(what + "_used"));
        Map<String, Object> v = num(c.get("buy_vip")) == 1 ? db.get("work_vip", c.get("vipid")) : null;
        long inside = v == null ? 0 : num(v.get("total" + what));
        return map("inside", inside, "use", used, "last", left(c, what),
                "usuallylast", Math.max(0, left(c, what) - Math.max(0, inside - used)));
    }

    private List<Object> vipList() {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> v : db.table("work_vip")) {
            out.add(map("title", v.get("title"), "id", num(v.get("id")), "totalpublish", num(v.get("totalpublish")),
                    "totalref", num(v.get("totalref")), "totaldown", num(v.get("totaldown")), "totaltop", num(v.get("totaltop")),
                    "costprice", dbl(v.get("costprice"))));
        }
        return out;
    }
}
