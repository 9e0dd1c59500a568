/*
 * Holds a user's delivery profile: nickname, head image, score, status, type, level text and
 * images, and a list of areas, each with its own time entries. Most fields are private behind
 * accessors, while a few are public. parser does not fill this instance. It hands the JSON text to
 * GsonUtil.fromJson3 and returns a new DeliveryUserInfoBean.
 */
package com.ralnevio.luzhaitongcheng.data.delivery;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class DeliveryUserInfoBean extends BaseBean implements Serializable {
    private String nickname;
    private String headimage;
    private float score;//信誉分
    private int status;//状态（0未审核，1已通过，-1拒绝接单）
    /**
     * lc, mtitle, level and medal_pic are public with no accessors, unlike the private fields
     * around them, so code reads them directly.
     */
    public String lc;
    private int type;//1-外卖跑腿;2-同城投递;3-徐闻外卖;8-商圈外卖;21-毕业帮
    public String mtitle;
    public String level;
    private String level_pic;//等级图片
    public String medal_pic;
    private List<DeliveryUserAreaEntity> area;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimage() {
        return headimage;
    }

    public float getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    public List<DeliveryUserAreaEntity> getArea() {
        return area;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public void setScore(float score) {

        this.score = score;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLevel_pic() {
        return level_pic;
    }

    public void setLevel_pic(String level_pic) {
        this.level_pic = level_pic;
    }

    public void setArea(List<DeliveryUserAreaEntity> area) {
        this.area = area;
    }

    @Override
    public <T> T parser(T json) {
        // Null, "" and "[]" give null. Otherwise the receiver is left unchanged and a fresh bean
        // is returned.
        if (json!=null && !json.equals("[]") && !json.equals("")) {
            return (T) GsonUtil.fromJson3(json.toString(), DeliveryUserInfoBean.class);
        }
        return null;
    }
}
