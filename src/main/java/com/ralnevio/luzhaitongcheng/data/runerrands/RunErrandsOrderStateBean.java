/*
 * Holds an errand order's tracking state: three coordinate pairs, two int flags and a list of
 * status steps, each step with name, time, tel, tips and type text. The fields carry no
 * annotations, so each JSON key must match its field name exactly.
 */
package com.ralnevio.luzhaitongcheng.data.runerrands;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 跑腿订单状态信息
 *
 */

public class RunErrandsOrderStateBean extends BaseBean implements Serializable{

    public LatlngBean flatlng;
    public int is_take;
    public int is_view;
    public LatlngBean latlng;
    public LatlngBean ulatlng;
    public List<StatusBean> status;

    public static class LatlngBean {
        public double lat;
        public double lng;
    }

    public static class StatusBean {
        public String name;
        public String time;
        public String tel;
        public String tips;
        public String type;
    }

    @Override
    public <T> T parser(T str) {
        if (str == null || str.equals("[]") || str.equals("")) {
            return null;
        } else {
            String json = str.toString();
            // Only a JSON object is accepted; an array, even an array of objects, returns null
            // here.
            if (json.startsWith("{")) {
                RunErrandsOrderStateBean entity = new Gson().fromJson(json, RunErrandsOrderStateBean.class);
                return (T) entity;
            } else {
                return null;
            }
        }
    }
}
