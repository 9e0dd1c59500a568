/*
 * Résumé-style model with personal fields, work areas, a salary list and positions. The parser
 * method reads it from response text, returning null for null, "[]" or "" input.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.util.List;

public class RecruitWorkObtainResuBean extends BaseBean {

    public String id;
    public int refstate;
    public String realname;
    public String present;
    public int sex;
    public int age;
    public String avatar;
    public String mobile;
    public List<RecruitPublicBean> workarea;
    public String birthday;

    /**
     * salarylist : ["c","g"]
     * userid : 12
     * salary : 1001-2000元
     */

    public String[] salarylist;
    public String userid;
    public List<RecruitAreaBean> workarealist;
    public String salary;

    /**
     * jobstate : 0
     */
    public int jobstate = -1;

    public List<RecruitPublicBean> position;
    public List<RecruitJobLabelBean> positionlist;




    @Override
    public <T> T parser(T baseBean) {
        return (baseBean == null || baseBean.equals("[]") || baseBean.equals("")) ? null :
                (T) GsonUtil.fromJson3(baseBean.toString(), RecruitWorkObtainResuBean.class);

    }
}
