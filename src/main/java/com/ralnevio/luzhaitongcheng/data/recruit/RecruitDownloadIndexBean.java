/*
 * Carries a resume download summary: a count, the usedown count and the list of downloaded
 * entries.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecruitDownloadIndexBean extends BaseBean {

    /**
     * The JSON key is dwon_num while the field is downNum; the annotation bridges the two
     * spellings.
     */
    @SerializedName("dwon_num")
    public int downNum;
    public int usedown;//可下载数量 等于0没有限制
    public List<RecruitDownloadEntity> downlist;

    @Override
    public <T> T parser(T response) {
        if(response != null && !response.equals("[]") && !response.equals("")){
            return (T) GsonUtil.fromJson3(response.toString(),RecruitDownloadIndexBean.class);
        }else{
            // Empty input gives a blank instance with downlist null and both counts 0.
            return (T) new RecruitDownloadIndexBean();
        }
    }
}
