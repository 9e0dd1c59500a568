// Stand-in for the app's backend (its real server can't be had): the in-memory store. Each table is
// a list of rows (JSON-like maps) with a numeric "id" given on insert; the seed file fills it at start.
package com.ralnevio.luzhaitongcheng.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Db {
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<String, List<Map<String, Object>>>();
    private long nextId = 1000;

    /** Loads every array of the seed object as a table. */
    @SuppressWarnings("unchecked")
    synchronized void load(Map<String, Object> seed) {
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            if (!(e.getValue() instanceof List)) {
                continue;
            }
            for (Object o : (List<Object>) e.getValue()) {
                if (o instanceof Map) {
                    insert(e.getKey(), (Map<String, Object>) o);
                }
            }
        }
    }

    synchronized List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<Map<String, Object>>();
            tables.put(name, t);
        }
        return t;
    }

    synchronized long newId() {
        return nextId++;
    }

    /** Adds the row itself (an id is given when it has none) and returns it. */
    synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        Object id = row.get("id");
        if (id == null || String.valueOf(id).isEmpty()) {
            row.put("id", newId());
        } else {
            long n = Req.toLong(id, -1);
            // region codes (pcd) are ids of another kind and do not move the counter
            if (n >= nextId && n < 100000) {
                nextId = n + 1;
            }
        }
        table(table).add(row);
        return row;
    }

    synchronized Map<String, Object> get(String table, Object id) {
        if (id == null) {
            return null;
        }
        String k = String.valueOf(id);
        for (Map<String, Object> r : table(table)) {
            if (k.equals(String.valueOf(r.get("id")))) {
                return r;
            }
        }
        return null;
    }

    /** Rows whose fields equal the given key/value pairs (compared as text); a null value matches any. */
    synchronized List<Map<String, Object>> where(String table, Object... kv) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : table(table)) {
            if (matches(r, kv)) {
                out.add(r);
            }
        }
        return out;
    }

    synchronized Map<String, Object> first(String table, Object... kv) {
        for (Map<String, Object> r : table(table)) {
            if (matches(r, kv)) {
                return r;
            }
        }
        return null;
    }

    static boolean matches(Map<String, Object> r, Object... kv) {
        for (int k = 0; k + 1 < kv.length; k += 2) {
            Object want = kv[k + 1];
            if (want == null) {
                continue;
            }
            if (!String.valueOf(want).equals(String.valueOf(r.get(String.valueOf(kv[k]))))) {
                return false;
            }
        }
        return true;
    }

    synchronized boolean delete(String table, Object id) {
        Map<String, Object> r = get(table, id);
        return r != null && table(table).remove(r);
    }

    synchronized int deleteWhere(String table, Object... kv) {
        List<Map<String, Object>> rs = where(table, kv);
        table(table).removeAll(rs);
        return rs.size();
    }
}
