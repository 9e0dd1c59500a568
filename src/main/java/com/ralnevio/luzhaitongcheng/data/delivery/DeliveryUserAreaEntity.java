/*
 * Names one area and its list of DeliveryUserAreaTimeEntity entries through plain getters and
 * setters. DeliveryUserInfoBean keeps a list of these as its area field.
 */
package com.ralnevio.luzhaitongcheng.data.delivery;

import java.io.Serializable;
import java.util.List;

public class DeliveryUserAreaEntity implements Serializable{
    private String name;
    private List<DeliveryUserAreaTimeEntity> time;

    public String getName() {
        return name;
    }

    public List<DeliveryUserAreaTimeEntity> getTime() {
        return time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(List<DeliveryUserAreaTimeEntity> time) {
        this.time = time;
    }
}
