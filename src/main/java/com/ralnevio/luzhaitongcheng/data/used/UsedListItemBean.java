/*
 * Holds one row of a used-item list. Its parser override turns a JSON array of objects into a List
 * of these rows, and answers an empty list rather than null for anything it does not parse.
 */
package com.ralnevio.luzhaitongcheng.data.used;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 二手列表数据 UsedListItemBean.java
 */
public class UsedListItemBean extends BaseBean implements Serializable {
    private String id;
    private String title;
    private String image;
    private String price;
    private String old;
    private String district;
    /**
     * Unlike the other fields this is an int, so parsing with Gson throws if the JSON value here
     * cannot be read as a number.
     */
    private int identity;
    private String created;

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOld() {
        return old;
    }

    public void setOld(String old) {
        this.old = old;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    @Override
    public <T> T parser(T data) {
        // Starts as an empty list so every path that skips parsing still returns a non-null list.
        List<UsedListItemBean> items = new ArrayList<UsedListItemBean>();
        // The equals checks only match when data is a String. Null, "[]" and "" all fall through
        // to the empty list.
        if (data != null && !data.equals("[]") && !data.equals("")) {
            String data1 = data.toString();
            // Only text starting exactly with "[{" is parsed. For example, "[1,2]" or text with
            // leading whitespace gives an empty list, while "[{\"id\":\"5\"}]" gives one row with
            // id "5".
            if (data1.startsWith("[{")) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // UsedListItemBean rows instead of generic maps.
                items = gson.fromJson(data1, new TypeToken<List<UsedListItemBean>>() {
                }.getType());
            }
        }
        return (T) items;
    }
}
