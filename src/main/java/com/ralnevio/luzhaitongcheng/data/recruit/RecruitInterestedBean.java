/*
 * Carries a resume value, the user's resume data and a job list. parser returns a blank instance
 * instead of null on empty input.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.util.List;

public class RecruitInterestedBean extends BaseBean{

    public int resume;
    public RecruitWorkObtainResuBean user;
    public List<RecruitJobBean> job;

    @Override
    public <T> T parser(T response) {
        if(response != null && !response.equals("[]") && !response.equals("")){
            return (T) GsonUtil.fromJson3(response.toString(),RecruitInterestedBean.class);
        } else {
            return (T) new RecruitInterestedBean();
        }
    }
}
