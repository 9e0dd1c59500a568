/*
 * Holds the fields of one used-item detail record as plain getters and setters, and turns response
 * text into a new record through its parser override. Every scalar value is kept as a String,
 * including counters, prices, the creation time and the flag, so callers convert them when they
 * need numbers. The parser ignores the receiver's own fields and returns a freshly built instance.
 */
package com.ralnevio.luzhaitongcheng.data.used;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Extends BaseBean, whose parser contract is fulfilled at the bottom. Implements Serializable so a
 * whole instance can be written with Java object serialization.
 */
public class UsedDetailBean extends BaseBean implements Serializable {

    /**
     * All value fields are Strings, so any field never set stays null rather than zero or false.
     * Callers reading counts such as readcount must handle null as well as non-numeric text.
     */
    private String id;
    private String userid;
    private String nickname;
    private String headimage;
    private String hxuname;
    private String title;
    private String type_name;
    private String parent_name;
    private String old;
    private String price;
    private String description;
    private String readcount;
    private String creation_time;
    private String collect_count;
    private String share_count;
    private String small_image;
    private String collect_flag;
    private String link_man;
    private String mobile;
    private String identity;
    private String pre_price;
    private String district;// 交易区域

    public String getPre_price() {
        return pre_price;
    }

    public void setPre_price(String pre_price) {
        this.pre_price = pre_price;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    /**
     * Declared after its accessors. Field position has no effect on access or on name-based JSON
     * mapping.
     */
    private String share_url;
    /**
     * The only collection field. Because it is typed as the List interface, serializing this bean
     * succeeds only if the concrete list assigned here is itself serializable.
     */
    private List<String> images;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getHxuname() {
        return hxuname;
    }

    public void setHxuname(String hxuname) {
        this.hxuname = hxuname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public String getOld() {
        return old;
    }

    public void setOld(String old) {
        this.old = old;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReadcount() {
        return readcount;
    }

    public void setReadcount(String readcount) {
        this.readcount = readcount;
    }

    public String getCreation_time() {
        return creation_time;
    }

    public void setCreation_time(String creation_time) {
        this.creation_time = creation_time;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    public String getShare_count() {
        return share_count;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    public String getSmall_image() {
        return small_image;
    }

    public void setSmall_image(String small_image) {
        this.small_image = small_image;
    }

    public String getCollect_flag() {
        return collect_flag;
    }

    public void setCollect_flag(String collect_flag) {
        this.collect_flag = collect_flag;
    }

    public String getLink_man() {
        return link_man;
    }

    public void setLink_man(String link_man) {
        this.link_man = link_man;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    @Override
    public <T> T parser(T data) {
        // Works from data.toString(), so any argument type whose text is the detail JSON works. A
        // null argument throws NullPointerException. The unchecked cast means the caller must
        // expect a UsedDetailBean back.
        return (T) GsonUtil.fromJson3(data.toString(), UsedDetailBean.class);
    }
}
