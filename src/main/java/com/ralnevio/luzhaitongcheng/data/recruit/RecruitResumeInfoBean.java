/*
 * Résumé detail with positions and work areas as RecruitPublicBean lists, plus integer permission
 * flags such as usedown and jd_status. The parser method builds it from response text, or returns
 * null for null, "[]" or "" input.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecruitResumeInfoBean extends BaseBean {
    public int id;
    /**
     * Text here although id is an int; Gson reads a JSON number into either.
     */
    public String userid;
    public List<RecruitPublicBean> position;
    public List<RecruitPublicBean> workarea;
    public String salary;

    @SerializedName("real_name")
    public String realName;
    public int age;
    public String present;

    public String mobile;
    public String avatar;

    /**是否可以投简历*/
    public int jobstate;

    @SerializedName("send_flag")
    public int sendFlag;


    public int usedown; // 1允许下载，0不允许下载

    @SerializedName("jd_status")
    public int jdStatus; //1可以添加到简历夹，0不可以


    public String[] salarylist ;

    @SerializedName("com_server")
    public int comServer;

    public int sex;
    public int jdid;


    @Override
    public <T> T parser(T baseBean) {
        return (baseBean == null || baseBean.equals("[]") || baseBean.equals("")) ? null :
                (T) GsonUtil.fromJson3(baseBean.toString(), RecruitResumeInfoBean.class);
    }
}
