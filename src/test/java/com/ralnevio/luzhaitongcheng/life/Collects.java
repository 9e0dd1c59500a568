package com.ralnevio.luzhaitongcheng.life;

import com.ralnevio.luzhaitongcheng.backend.Backend;

import java.util.Map;

/** What the backend stored as collected. */
final class Collects {

    private Collects() {
    }

    /** Whether the user has collected the item of this collect type (6 houses, 7 used goods, 2 yellow pages). */
    static boolean has(String userId, int type, String itemId) {
        for (Map<String, Object> r : Backend.rows("collect")) {
            if (userId.equals(String.valueOf(r.get("userid"))) && String.valueOf(type).equals(String.valueOf(r.get("type")))
                    && itemId.equals(String.valueOf(r.get("itemid")))) {
                return true;
            }
        }
        return false;
    }
}
