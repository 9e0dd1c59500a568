// Stand-in for the app's backend (its real server can't be had): one request's parameters, with
// readers for text, numbers, JSON arrays and paging.
package com.ralnevio.luzhaitongcheng.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class Req {
    final String operate;
    final Map<String, String> params;
    /** Files of a multipart request, by field name. */
    final Map<String, byte[]> files;
    /** The user id of the session cookie the request carried, or null. */
    String sessionUser;
    /** Set by a sign-in (a user id) or a sign-out ("") to start or end the session. */
    String newSessionUser;

    Req(Map<String, String> params, Map<String, byte[]> files) {
        this.params = params;
        this.files = files;
        this.operate = params.get("operate");
    }

    boolean has(String k) {
        String v = params.get(k);
        return v != null && !v.isEmpty() && !"null".equals(v);
    }

    /** The first non-empty value among the given names, or "". */
    String s(String... names) {
        for (String k : names) {
            if (has(k)) {
                return params.get(k);
            }
        }
        return "";
    }

    int i(String k, int def) {
        return (int) toLong(params.get(k), def);
    }

    double d(String k, double def) {
        return toDouble(params.get(k), def);
    }

    /** A parameter sent as a JSON array (or a comma list); empty when absent. */
    @SuppressWarnings("unchecked")
    List<Object> list(String k) {
        String v = params.get(k);
        if (v == null || v.trim().isEmpty()) {
            return new ArrayList<Object>();
        }
        Object o = Json.tryParse(v);
        if (o instanceof List) {
            return (List<Object>) o;
        }
        if (o != null) {
            return new ArrayList<Object>(Collections.singletonList(o));
        }
        List<Object> l = new ArrayList<Object>();
        for (String p : v.split(",")) {
            if (!p.trim().isEmpty()) {
                l.add(p.trim());
            }
        }
        return l;
    }

    /** A parameter sent as a JSON object; null when absent or not an object. */
    @SuppressWarnings("unchecked")
    Map<String, Object> obj(String k) {
        Object o = Json.tryParse(params.get(k));
        return o instanceof Map ? (Map<String, Object>) o : null;
    }

    /** The rows of one page: page numbers start at base, pages hold size rows. */
    static <T> List<T> page(List<T> all, int page, int base, int size) {
        int from = Math.max(0, page - base) * size;
        if (from >= all.size()) {
            return new ArrayList<T>();
        }
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static long toLong(Object v, long def) {
        if (v == null) {
            return def;
        }
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        try {
            String t = v.toString().trim();
            if (t.contains(".")) {
                return (long) Double.parseDouble(t);
            }
            return Long.parseLong(t);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double toDouble(Object v, double def) {
        if (v == null) {
            return def;
        }
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        try {
            return Double.parseDouble(v.toString().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
