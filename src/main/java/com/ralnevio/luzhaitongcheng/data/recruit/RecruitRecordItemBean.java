/*
 * Service record model that is read as a list. The parser method turns JSON array text into a List
 * of these records, with service_info nested as an object. It returns an empty list instead of
 * null.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class RecruitRecordItemBean extends BaseBean {

    /**
     * id : 66
     * service_name : 置顶
     * service_info : {"top_type":2,"amount":1}
     * totalprice : 10
     * vipstate : 0
     * addtime : 2016-07-06 13:43
     */


    public int id;
    @SerializedName("service_name")
    public String serviceName;
    public double totalprice;
    public int vipstate;
    public String addtime;
    @SerializedName("service_info")
    public RecruitRecordServiceEntity serviceInfo;

    /**
     * Only amount is read from service_info; Gson ignores any other keys in that object.
     */
    public class RecruitRecordServiceEntity{
        public int amount;
    }

    @Override
    public <T> T parser(T baseBean) {
        List<RecruitRecordItemBean> listRecord;
        if (baseBean == null || baseBean.equals("[]") || baseBean.equals("")) {
            listRecord = new ArrayList<>();
        } else {
            String item = baseBean.toString();
            if (item.startsWith("[{")) {
                // The TypeToken subclass keeps the element type, so Gson builds
                // RecruitRecordItemBean objects instead of generic maps; malformed JSON throws.
                listRecord = new Gson().fromJson(baseBean.toString(), new TypeToken<List<RecruitRecordItemBean>>() {}.getType());
            } else {
                listRecord = new ArrayList<>();
            }
        }
        return (T) listRecord;
    }
}
