/*
 * Parses a ladder-group product list response into a list of LadderGroupProdListBean items, each
 * carrying its deposit, ladder and selection values. The parser override turns its argument into a
 * string and has GsonUtil.fromJson2 read it as a List of this bean type through a TypeToken. It
 * then copies the result into a new ArrayList and returns that as T.
 */
package com.ralnevio.luzhaitongcheng.data.laddergroup;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * @ Description: 实体类 梯度团列表
 */
public class LadderGroupProdListBean extends BaseBean implements Serializable {


    private int deposit_count;//最新成交周期内成交商品所设置最小阶梯的数量(保证金人数)
    private String deposit_price;//保证金
    private String endtime;//保证金阶梯结束时间
    private String id;//商品ID
    private String image;//商品图片
    private List<LadderGroupNotifyBean> ladder;//阶梯 数组
    private int ladder_next;//下一阶梯人数/价格
    private String name;//商品标题
    private int select_ladder;//自己选择的阶梯

    public int getDeposit_count() {
        return deposit_count;
    }

    public String getDeposit_price() {
        return deposit_price;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public List<LadderGroupNotifyBean> getLadder() {
        return ladder;
    }

    public int getLadder_next() {
        return ladder_next;
    }

    /**
     * getLadder_price and setLadder_price are second names for the ladder field, so both pairs
     * read and replace one list; a list set through either name is seen through the other.
     */
    public List<LadderGroupNotifyBean> getLadder_price() {
        return ladder;
    }

    public String getName() {
        return name;
    }

    public int getSelect_ladder() {
        return select_ladder;
    }

    @Override
    public <T> T parser(T t) {
        String jsonData = t.toString();
        // Copying into a fresh ArrayList gives the caller a mutable list of known type, whatever
        // list the parser built.
        List<LadderGroupProdListBean> data = new ArrayList<>();
        data.addAll((Collection<LadderGroupProdListBean>) GsonUtil.fromJson2(jsonData, new TypeToken<List<LadderGroupProdListBean>>() {
        }.getType()));
        return (T) data;
    }

    public void setDeposit_count(int deposit_count) {
        this.deposit_count = deposit_count;
    }

    public void setDeposit_price(String deposit_price) {
        this.deposit_price = deposit_price;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLadder(List<LadderGroupNotifyBean> ladder) {
        this.ladder = ladder;
    }

    public void setLadder_next(int ladder_next) {
        this.ladder_next = ladder_next;
    }

    public void setLadder_price(List<LadderGroupNotifyBean> ladder_price) {
        this.ladder = ladder_price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect_ladder(int select_ladder) {
        this.select_ladder = select_ladder;
    }
}
