/*
 * Converts between objects and JSON with Gson, returning null instead of throwing when conversion
 * fails.
 */
package com.ralnevio.luzhaitongcheng.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {

    /**
     * bean to json
     * @param object
     * @return
     */
    public static String toJson2(Object object) {
        String json = null;
        try {
            Gson gson = new Gson();
            json = gson.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when serialization throws.
        return json;
    }

    /**
     * json to bean
     * a = gson.fromJson(s, new TypeToken<List<A>>{}.getType());
     * @param content
     * @param type
     * @return
     */
    public static <T> T fromJson2(String content, Type type) {
        T result = null;
        try {
            // A String target returns the content as is, without parsing, so a quoted JSON string
            // keeps its quotes.
            if (type == String.class) {
                result = (T) content;
            } else {
                Gson gson = new Gson();
                result = gson.fromJson(content, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Malformed JSON or a type mismatch yields null. For a generic target, pass the getType()
        // of a TypeToken.
        return result;
    }

    /**
     * json to bean
     * @param type
     * @return
     */
    public static <T> T fromJson3(String type, Class<T> tClass) {
        T result = null;
        try {
            Gson gson = new Gson();
            // The first parameter holds the JSON text, despite its name.
            result = gson.fromJson(type, tClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
