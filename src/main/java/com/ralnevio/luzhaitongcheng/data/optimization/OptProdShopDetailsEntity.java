/*
 * Carries one product's detail record: prices, stock and purchase limits, images, seller details,
 * comments, attributes, tips, services, specs and packaged attribute groups. It does not extend
 * BaseBean and has no parser, so an outside JSON reader fills it, using the field names and the
 * SerializedName keys, and callers read or change it through the getter and setter pairs. Java
 * serialization of this object also serializes every nested list element, so each of those element
 * types must itself be Serializable or writing the object throws.
 */
package com.ralnevio.luzhaitongcheng.data.optimization;

import com.ralnevio.luzhaitongcheng.data.find.FindProdAttrEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsNotifyEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsPackageEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindShopTypeFlagEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProdDetailsCommentEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OptProdShopDetailsEntity implements Serializable {
    private String id;//产品ID
    private String userid;//发布商品的用户
    /**
     * Both prices are kept as strings, so any arithmetic on them must parse them first; a blank or
     * non-numeric value fails at that parsing step, not here.
     */
    private String price;//商品原价
    private String discount_price;//商品优惠后价格
    /**
     * The server sends this as share_url; the annotation, not the Java name, decides which JSON
     * key is read, so keep the string in step with the server.
     */
    @SerializedName("share_url")
    private String shareUrl;//分享链接
    private String name;//商品名称
    private String description;//商品简要描述
    /**
     * Here the annotation repeats the field name, so it only pins the key; renaming the field
     * alone would not change what is parsed.
     */
    @SerializedName("image_desc")
    private List<FindProdShopDetailsEntity.ImageDesc> image_desc;//商品图片
    /**
     * Start and end times are strings in this class, while OptimizationProdListBean reads its time
     * and endtime keys as longs, so values from the two classes cannot be compared without
     * conversion.
     */
    private String endtime;//折扣结束时间

    /**
     * cart is an int flag, not a count of items in the cart.
     */
    private int cart;//是否有效加入购物车
    private String expid;//快递ID
    private int oacid;//商户ID
    private String perid;//商户关联的快递ID
    private String shopid;//商户关联的产品ID
    /**
     * Filled from the JSON key freight and stored as an int, so a fractional fee such as 5.5
     * cannot be held in this field.
     */
    @SerializedName("freight")
    private int shipping_fee;//运费，0表示包邮，其他值是运费金额

    private String hxuname;//环信号

    /**
     * OptimizationProdListBean reads the same gi key into its totalCount field, so both hold the
     * same server value under different names.
     */
    private int gi;//产品采购组数，低于此数不能生成订单
    private int onhand;//产品数量

    private String time;//折扣开始时间

    private int typeid;//所属分类
    private String pid;//对应的商家与平台对接的id 无则为空
    /**
     * OptimizationProdListBean reads this same key into saleCount, and max_num below into maxNum.
     */
    private int sale_count;//销售量
    private int max_num;//购买上限
    private List<ProdDetailsCommentEntity> comments;//评论列表
    /**
     * The JSON key attrs fills this list.
     */
    @SerializedName("attrs")
    private List<FindProdAttrEntity> attrList;//商品属性列表
    private List<FindProdShopDetailsNotifyEntity> tips;//温馨提示
    /**
     * Tips, services and specs share the element type FindProdShopDetailsNotifyEntity and are told
     * apart only by their JSON keys: tips, svr and spec.
     */
    @SerializedName("svr")
    private List<FindProdShopDetailsNotifyEntity> services;//服务说明
    @SerializedName("spec")
    private List<FindProdShopDetailsNotifyEntity> specs;//商品规格

    /**
     * The main images arrive as a plain array, while the description images above arrive as a list
     * of ImageDesc.
     */
    private String[] images;//产品主图
    private String small_image;//产品缩略图

    private int invoice;//是否开发票
    /**
     * With no annotation this reads the key recommended, whereas OptimizationProdListBean fills
     * its recommended field from the key recommend.
     */
    private int recommended;//是否推荐该商品

    private String phone;//卖家手机号
    private String headimage;//卖家头像
    private String nickname;//卖家昵称

    /**
     * The JSON key menu fills this list.
     */
    @SerializedName("menu")
    private List<FindProdShopDetailsPackageEntity> groupPackages;//多属性打包组
    private int comment_count;//评论数量
    private int clerk_cnt;// 店员数量
    /**
     * The flag is a string, so test it with "1".equals(collect_flag), not as a number.
     */
    private String collect_flag;//收藏标识：0：未收藏，1：已收藏
    private List<FindShopTypeFlagEntity> tags;//产品标签

    public List<FindProdAttrEntity> getAttrList() {
        return attrList;
    }

    public int getCart() {
        return cart;
    }

    public int getClerk_cnt() {
        return clerk_cnt;
    }

    public String getCollect_flag() {
        return collect_flag;
    }

    public int getComment_count() {
        return comment_count;
    }

    public List<ProdDetailsCommentEntity> getComments() {
        return comments;
    }

    /**
     * deliverad is declared at the end of the class, after the inner class; Java lets methods
     * refer to a field declared later in the body.
     */
    public String getDeliverad() {
        return deliverad;
    }

    public String getDescription() {
        return description;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getExpid() {
        return expid;
    }

    public int getGi() {
        return gi;
    }

    public List<FindProdShopDetailsPackageEntity> getGroupPackages() {
        return groupPackages;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getHxuname() {
        return hxuname;
    }

    public String getId() {
        return id;
    }

    public List<FindProdShopDetailsEntity.ImageDesc> getImage_desc() {
        return image_desc;
    }

    public String[] getImages() {
        return images;
    }

    public int getInvoice() {
        return invoice;
    }

    public int getMax_num() {
        return max_num;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOacid() {
        return oacid;
    }

    public int getOnhand() {
        return onhand;
    }

    public String getPerid() {
        return perid;
    }

    public String getPhone() {
        return phone;
    }

    public String getPid() {
        return pid;
    }

    public String getPrice() {
        return price;
    }

    public int getRecommended() {
        return recommended;
    }

    public int getSale_count() {
        return sale_count;
    }

    public List<FindProdShopDetailsNotifyEntity> getServices() {
        return services;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * The stored fee is an int and this getter widens it to double, so a stored 0 (free shipping)
     * reads back as 0.0 while the setter below still takes an int.
     */
    public double getShipping_fee() {
        return shipping_fee;
    }

    public String getShopid() {
        return shopid;
    }

    public String getSmall_image() {
        return small_image;
    }

    public List<FindProdShopDetailsNotifyEntity> getSpecs() {
        return specs;
    }

    public List<FindShopTypeFlagEntity> getTags() {
        return tags;
    }

    public String getTime() {
        return time;
    }

    public List<FindProdShopDetailsNotifyEntity> getTips() {
        return tips;
    }

    public int getTypeid() {
        return typeid;
    }

    public String getUserid() {
        return userid;
    }

    public void setAttrList(List<FindProdAttrEntity> attrList) {
        this.attrList = attrList;
    }

    public void setCart(int cart) {
        this.cart = cart;
    }

    public void setClerk_cnt(int clerk_cnt) {
        this.clerk_cnt = clerk_cnt;
    }

    public void setCollect_flag(String collect_flag) {
        this.collect_flag = collect_flag;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setComments(List<ProdDetailsCommentEntity> comments) {
        this.comments = comments;
    }

    public void setDeliverad(String deliverad) {
        this.deliverad = deliverad;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setExpid(String expid) {
        this.expid = expid;
    }

    public void setGi(int gi) {
        this.gi = gi;
    }

    public void setGroupPackages(List<FindProdShopDetailsPackageEntity> groupPackages) {
        this.groupPackages = groupPackages;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public void setHxuname(String hxuname) {
        this.hxuname = hxuname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_desc(List<FindProdShopDetailsEntity.ImageDesc> image_desc) {
        this.image_desc = image_desc;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public void setInvoice(int invoice) {
        this.invoice = invoice;
    }

    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOacid(int oacid) {
        this.oacid = oacid;
    }

    public void setOnhand(int onhand) {
        this.onhand = onhand;
    }

    public void setPerid(String perid) {
        this.perid = perid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRecommended(int recommended) {
        this.recommended = recommended;
    }

    public void setSale_count(int sale_count) {
        this.sale_count = sale_count;
    }

    public void setServices(List<FindProdShopDetailsNotifyEntity> services) {
        this.services = services;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShipping_fee(int shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setSmall_image(String small_image) {
        this.small_image = small_image;
    }

    public void setSpecs(List<FindProdShopDetailsNotifyEntity> specs) {
        this.specs = specs;
    }

    public void setTags(List<FindShopTypeFlagEntity> tags) {
        this.tags = tags;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTips(List<FindProdShopDetailsNotifyEntity> tips) {
        this.tips = tips;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    //商品评价
    public class CommentScores implements Serializable {
        /**
         * CommentScores is a non-static inner class, so each instance is tied to an enclosing
         * OptProdShopDetailsEntity and cannot be created without one.
         */
        private int quality;//商品质量
        private int service;//商家服务态度
        private int logistics;//物流速度
        private int performance;//描述相符程度


        public int getLogistics() {
            return logistics;
        }

        public int getPerformance() {
            return performance;
        }

        public int getQuality() {
            return quality;
        }

        public int getService() {
            return service;
        }

        public void setLogistics(int logistics) {
            this.logistics = logistics;
        }

        public void setPerformance(int performance) {
            this.performance = performance;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public void setService(int service) {
            this.service = service;
        }

        @Override
        public String toString() {
            // Prints the four scores in a fixed order; for example quality 5, service 4, logistics
            // 3 and performance 5 give "quality=5, service=4, logistics=3, performance=5".
            return "quality=" + quality +
                    ", service=" + service +
                    ", logistics=" + logistics +
                    ", performance=" + performance;
        }
    }
    /**
     * This is an ordinary field of the outer class, so it is parsed and serialized with the other
     * fields despite being declared after the inner class.
     */
    private String deliverad;//配送说明广告图

}
