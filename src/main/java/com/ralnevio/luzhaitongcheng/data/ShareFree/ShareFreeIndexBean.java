/*
 * Models the share-for-free index reply: a feature check, a shared config with share texts, pickup
 * details and ads, and a list of products. parser turns the whole JSON text into one new instance,
 * and the nested check, cfg and prod parts are filled in the same deserialization pass.
 */
package com.ralnevio.luzhaitongcheng.data.ShareFree;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShareFreeIndexBean extends BaseBean implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible class changes; altering it
     * makes earlier serialized data fail to load.
     */
    private static final long serialVersionUID = -5399444904620328798L;

    /**
     * The nested types implement Serializable so that serializing the outer bean does not fail on
     * its cfg and prod fields.
     */
    public static class CfgBean implements Serializable {

        @SerializedName("share_title")
        public String shareTitle;
        @SerializedName("share_txt")
        public String shareTxt;
        @SerializedName("share_url")
        public String shareUrl;
        @SerializedName("share_pic")
        public String sharePic;
        @SerializedName("user_flag")
        public int userFlag;// 1  分享过；0 没分享过
        @SerializedName("send_type")
        public String sendType;//配送方式 0  上门领取
        @SerializedName("free_time")
        public String freeTime;// 每单次申请时间
        @SerializedName("get_time")
        public String getTime; //上门自取 领取时间
        @SerializedName("get_address")
        public String getAddress;
        @SerializedName("get_tel")
        public String getTel;

        public List<AppAdvEntity> ad;
    }

    public static class ProdBean implements Serializable {
        public String id;
        public String name;
        public String picture;
        public int status;//是否可分享   0不可以  1 可以
        public int onhand;//库存
        public String price;//原价
        @SerializedName("discount_price")
        public String discountPrice; //折扣价
        @SerializedName("share_title")
        public String shareTitle;
        @SerializedName("share_txt")
        public String shareTxt;
        @SerializedName("share_url")
        public String shareUrl;
        public int required;//1必需的，不能删除 0可删除的

    }

    public ShareFreeCheckBean check;
    public CfgBean cfg;
    public List<ProdBean> prod;

    @Override
    public <T> T parser(T t) {
        Object object;
        if (t != null && !t.equals("[]") && !t.equals("")) {
            object = GsonUtil.fromJson3(t.toString(),
                    ShareFreeIndexBean.class);
        } else {
            return null;
        }
        return (T) object;
    }
}
