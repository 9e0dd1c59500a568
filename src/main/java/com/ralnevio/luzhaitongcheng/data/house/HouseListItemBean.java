/*
 * Holds the short form of a listing, with all values as Strings; its parser turns a JSON array of
 * such objects into a List of them using Gson with a TypeToken for the generic element type.
 */
package com.ralnevio.luzhaitongcheng.data.house;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseListItemBean extends BaseBean implements Serializable{

    private String address;
    private String housing_area;
    private String id;
    private String image;
    private String rent;
    private String room;
    private String title;

    public String getAddress() {
        return address;
    }

    public String getHousing_area() {
        return housing_area;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getRent() {
        return rent;
    }

    public String getRoom() {
        return room;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Starts from an empty ArrayList and replaces it only when data is non-null, not "[]" or "",
     * and its text begins with "[{". So "[]" or an object like {"id":"1"} yields an empty list,
     * [{"id":"1"}] yields one item with id "1", and whitespace before the "[" also yields an empty
     * list. The result is cast unchecked to T, so T must be a List type at the call site.
     */
    @Override
    public <T> T parser(T data) {
        List<HouseListItemBean> list = new ArrayList<>();
        if(null!=data && !data.equals("[]") && !data.equals("")) {
            String json = data.toString();
            if (json.startsWith("[{")) {
                list = new Gson().fromJson(json, new TypeToken<List<HouseListItemBean>>() {
                }.getType());
            }
        }
        return (T)list;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setHousing_area(String housing_area) {
        this.housing_area = housing_area;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
