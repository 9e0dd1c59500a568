package com.ralnevio.luzhaitongcheng.data.recruit;

import java.io.Serializable;

public class RecruitBuyOperaEntity implements Serializable{

    public int type;//1:搜索人才 2:查看简历 3:刷新简历 4:发布职位 5:职位加权 6:自动刷新 7:购买简历 8:购买发布
    /**
     * Its runtime type depends on type, so callers cast by type, and it must be Serializable for
     * this entity to serialize.
     */
    public Object object;//id值或者购买参数
}
