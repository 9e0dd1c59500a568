/*
 * Holds one listing's detail record: text fields for location, rent, layout, contact and sharing
 * data, plus a list of equipment beans and a list of image strings. parser turns a JSON text into
 * a new instance through GsonUtil.fromJson3 and hands it back cast to the caller's type; the
 * object it is called on is not filled. Every getter and setter reads or writes its field directly
 * with no checks, so nulls pass through unchanged. It implements Serializable without a declared
 * serialVersionUID, so the JVM derives one from the class shape, and adding or removing a field
 * changes it.
 */
package com.ralnevio.luzhaitongcheng.data.house;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class HouseDetailBean extends BaseBean implements Serializable{
    /**
     * All scalar values, including counts, rent, area and coordinates, are kept as Strings; a
     * caller that needs a number must parse it and handle null or non-numeric text itself.
     */
    private String address;
    private String collect_count;
    private String collect_flag;
    private String creation_time;
    private String description;
    /**
     * Holds the list reference as given to setEquipment or set by parsing; getEquipment returns
     * that same list, so changes made through it are visible here. It is null until set.
     */
    private List<HouseEquipmentBean> equipment;
    private String floor;
    private String headimage;
    private String housing_area;
    private String housing_type;
    private String hxuname;
    private String id;
    private String identity;
    /**
     * Image entries as plain strings; like equipment, the getter hands out the stored list itself,
     * and it stays null until assigned.
     */
    private List<String> images;
    /**
     * Latitude and longitude are separate text fields; building a coordinate needs both parsed,
     * and either may be null.
     */
    private String latitude;
    private String link_man;
    private String longitude;
    private String mobile;
    private String nickname;
    private String orientation;
    private String readcount;
    private String renovation_type;
    /**
     * Because rent is text, comparing two rents as strings orders them by characters, so "900"
     * sorts after "1200".
     */
    private String rent;
    private String rental_mode;
    private String rental_type;
    private String room_type;
    private String share_count;
    private String share_url;
    private String small_image;
    private String title;
    private String type;
    private String userid;
    private String village;

    public String getAddress() {
        return address;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public String getCollect_flag() {
        return collect_flag;
    }

    public String getCreation_time() {
        return creation_time;
    }

    public String getDescription() {
        return description;
    }

    public List<HouseEquipmentBean> getEquipment() {
        return equipment;
    }

    public String getFloor() {
        return floor;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getHousing_area() {
        return housing_area;
    }

    public String getHousing_type() {
        return housing_type;
    }

    public String getHxuname() {
        return hxuname;
    }

    public String getId() {
        return id;
    }

    public String getIdentity() {
        return identity;
    }

    public List<String> getImages() {
        return images;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLink_man() {
        return link_man;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getReadcount() {
        return readcount;
    }

    public String getRenovation_type() {
        return renovation_type;
    }

    public String getRent() {
        return rent;
    }

    public String getRental_mode() {
        return rental_mode;
    }

    public String getRental_type() {
        return rental_type;
    }

    public String getRoom_type() {
        return room_type;
    }

    public String getShare_count() {
        return share_count;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getSmall_image() {
        return small_image;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUserid() {
        return userid;
    }

    public String getVillage() {
        return village;
    }

    /**
     * Only data.toString() is used, so any object whose string form is the detail JSON works, and
     * a null argument throws NullPointerException before parsing. The result is a fresh
     * HouseDetailBean from GsonUtil.fromJson3, cast unchecked to T, so if the caller binds T to an
     * unrelated type the ClassCastException appears at the caller's assignment, not here.
     */
    @Override
    public <T> T parser(T data) {
        return (T) GsonUtil.fromJson3(data.toString(), HouseDetailBean.class);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    public void setCollect_flag(String collect_flag) {
        this.collect_flag = collect_flag;
    }

    public void setCreation_time(String creation_time) {
        this.creation_time = creation_time;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Stores the caller's list without copying, so later edits to that list show up in this bean.
     */
    public void setEquipment(List<HouseEquipmentBean> equipment) {
        this.equipment = equipment;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public void setHousing_area(String housing_area) {
        this.housing_area = housing_area;
    }

    public void setHousing_type(String housing_type) {
        this.housing_type = housing_type;
    }

    public void setHxuname(String hxuname) {
        this.hxuname = hxuname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLink_man(String link_man) {
        this.link_man = link_man;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setReadcount(String readcount) {
        this.readcount = readcount;
    }

    public void setRenovation_type(String renovation_type) {
        this.renovation_type = renovation_type;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public void setRental_mode(String rental_mode) {
        this.rental_mode = rental_mode;
    }

    public void setRental_type(String rental_type) {
        this.rental_type = rental_type;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setSmall_image(String small_image) {
        this.small_image = small_image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVillage(String village) {
        this.village = village;
    }
}
