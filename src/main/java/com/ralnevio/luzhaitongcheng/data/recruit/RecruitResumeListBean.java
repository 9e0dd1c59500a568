/*
 * One row of a delivery list. The parser method reads a whole JSON array of such rows and returns
 * it as a List, not as a single bean.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class RecruitResumeListBean extends BaseBean {
    public int id;
    public String userid;
    public int jobid;
    public String realname;
    public int sex;
    public String avatar;
    public String addtime;
    public String age;
    public String mobile;
    public String title;

    @SerializedName("resume_id")
    public String resumeId;
    /**投递状态:0未查看 1已查看 2邀请面试 3不合适*/
    @SerializedName("delivery_state")
    public int deliveryState;

    @Override
    public <T> T parser(T baseBean) {
        List<RecruitResumeListBean> listBean;
        if (baseBean == null || baseBean.equals("[]") || baseBean.equals("")) {
            listBean = new ArrayList<>();
        } else {
            String item = baseBean.toString();
            if (item.startsWith("[{")) {
                listBean = new Gson().fromJson(baseBean.toString(), new TypeToken<List<RecruitResumeListBean>>() {}.getType());
            } else {
                listBean = new ArrayList<>();
            }
        }
        return (T) listBean;
    }
}
