/*
 * Carries the keep_flag and send_flag values and a message from the server, decoded by parser.
 */
package com.ralnevio.luzhaitongcheng.data.recruit;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

/**
 * 收藏和投递操作
 */

public class RecruitCollectApplyBean extends BaseBean {
    @SerializedName("keep_flag")
    public int keepFlag;
    @SerializedName("send_flag")
    public int sendFlag;
    public String message;

    @Override
    public <T> T parser(T response) {
        if(response != null && !response.equals("[]") && !response.equals("")){
            return (T) GsonUtil.fromJson3(response.toString(),RecruitCollectApplyBean.class);
        }else{
            // For null, "[]" or "" input it returns a fresh instance rather than null, so keepFlag
            // and sendFlag read 0 and message is null.
            return (T) new RecruitCollectApplyBean();
        }
    }
}
