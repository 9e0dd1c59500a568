/*
 * Describes four service kinds, publish, top, down and ref, each with the same four integer
 * counters. It also holds a list of RecruitServiceSetMealRecordEntity records and two VIP flags.
 * The parser method fills it from response text, or gives null for null, "[]" or "" input.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.util.List;

public class RecruitServiceIndexBean extends BaseBean {


    public RecruitPublishServiceEntity publish;
    public RecruitPublishServiceEntity top;
    public RecruitPublishServiceEntity down;
    public RecruitPublishServiceEntity ref;
    public List<RecruitServiceSetMealRecordEntity> notes;
    public int vipexists;
    public int vipstate;

    public class RecruitPublishServiceEntity{
        public int inside;
        public int use;
        public int last;
        public int usuallylast;
    }

    @Override
    public <T> T parser(T baseBean) {
        return (baseBean == null || baseBean.equals("[]") || baseBean.equals("")) ? null :
                (T) GsonUtil.fromJson3(baseBean.toString(), RecruitServiceIndexBean.class);
    }
}
