/*
 * Serializable holder for a to-store visit: a time, a phone, a contact name, an int group type and
 * a use-time string. Each field is private with a plain getter and setter, and nothing is
 * validated.
 */
package com.ralnevio.luzhaitongcheng.data.order;

import java.io.Serializable;

/**
 * 到店的实体
 */
public class OrderToStoreEntity implements Serializable {
    private String toStoreTime;
    private String phone;
    private String contacts;
    private int  groupType;
    /**
     * A separate String field; nothing in this class copies it from or to
     * OrderProductEntity.gbuy_use_time.
     */
    private String gbuyUseTime;

    public String getContacts() {
        return contacts;
    }

    public String getGbuyUseTime() {
        return gbuyUseTime;
    }

    public int getGroupType() {
        return groupType;
    }

    public String getPhone() {
        return phone;
    }

    public String getToStoreTime() {
        return toStoreTime;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setGbuyUseTime(String gbuyUseTime) {
        this.gbuyUseTime = gbuyUseTime;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToStoreTime(String toStoreTime) {
        this.toStoreTime = toStoreTime;
    }
}
