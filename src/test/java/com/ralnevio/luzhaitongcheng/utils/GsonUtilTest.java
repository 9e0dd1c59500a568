/*
 * Checks GsonUtil.fromJson2 three ways: a JSON array read through a TypeToken into a list of
 * string maps, broken text returned unchanged when String is asked for, and null when a Map is
 * asked for.
 */
package com.ralnevio.luzhaitongcheng.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class GsonUtilTest {

    @Test
    public void fromJson2ParsesTypedListsPassesStringsThroughAndAnswersNullOnBadJson() {
        List<Map<String, String>> rows = GsonUtil.fromJson2("[{\"id\":\"7\"}]",
                new TypeToken<List<Map<String, String>>>() { }.getType());
        assertEquals("7", rows.get(0).get("id"));
        assertEquals("{not json", GsonUtil.fromJson2("{not json", String.class));
        assertNull(GsonUtil.fromJson2("{not json", Map.class));
    }
}
