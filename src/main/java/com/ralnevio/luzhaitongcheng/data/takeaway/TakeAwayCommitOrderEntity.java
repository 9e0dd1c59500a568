/*
 * Plain Serializable container that groups offer, item and shop data in public fields, with no
 * logic.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import java.io.Serializable;
import java.util.List;

//提交订单相关的数据
public class TakeAwayCommitOrderEntity implements Serializable{
    public List<TakeAwaySpecialOffersEntity> specialOfferList;
    public List<TakeAwaySubEntity> buySubList;
    //商店相关数据
    public TakeAwayOutShopBean shopInfoBean;
}
