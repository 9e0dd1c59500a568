/*
 * Maps the detail response for one ladder-group product into an object: the parser override hands
 * the raw response to GsonUtil.fromJson3 with this class and returns the bean it gets back, whose
 * fields are then read through plain getters and setters. The annotated fields bind the JSON keys
 * spec, svr, tips, share_url and image_desc to differently named fields. The bean groups product,
 * shop, seller, deposit schedule, ladder tiers, comments and rating scores. None of its accessors
 * validate, copy or derive values, so a key missing from the response leaves its field at the Java
 * default of null or zero.
 */
package com.ralnevio.luzhaitongcheng.data.laddergroup;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsNotifyEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindShopTypeFlagEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProdDetailsCommentEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so Java serialization of an instance succeeds only if the element types
 * of its lists, such as the comment, spec and ladder entities, are serializable as well.
 */
public class LadderGroupProdDetailsBean extends BaseBean implements Serializable {
    private int com_collect;
    private String shop_picture;
    private int cart;
    private int comment_count;
    private String description;
    /**
     * Held as a long while the other time fields here are Strings; the bean does no conversion
     * between these forms.
     */
    private long endtime;
    private String from_time;
    private String id;
    private String nickname;
    private String perid;
    private String shopid;
    private String shopname;
    private String small_image;
    private String to_time;
    private String userid;
    private List<ProdDetailsCommentEntity> comments;
    private int max_people;
    /**
     * A plain array that its getter and setter pass by reference, so a caller editing the returned
     * array changes the bean's contents.
     */
    private String[] images;
    private String name;
    private int max_buy;
    private int last_buy;
    private int onhand;
    private String deposit_sales;
    private String deposit_endtime;
    private String headimage;
    private String deposit_startime;
    private int deposit_status;
    private int select_ladder;
    private String tail_endtime;
    /**
     * deposit_count is a String here, while the list bean declares an int of the same name, so
     * code moving values between the two beans must convert.
     */
    private String deposit_count;
    private String deposit_price;
    private int ladder_next;
    private String hxuname;

    /**
     * The scores arrive as Strings; any arithmetic on them needs parsing by the caller.
     */
    private String quality_score;// 品质
    private String service_score;// 服务
    private String logistics_score;// 物流
    private int clerk_cnt;// 导购

    /**
     * The annotation binds the JSON key image_desc to this field; its element type is the nested
     * ImageDesc class reused from FindProdShopDetailsEntity.
     */
    @SerializedName("image_desc")
    private List<FindProdShopDetailsEntity.ImageDesc> image_desc;

    /**
     * Accessor for the specs field declared further down; Java allows the use before the
     * declaration, so the field's position in the class does not matter.
     */
    public List<FindProdShopDetailsNotifyEntity> getSpecs() {
        return specs;
    }

    public void setSpecs(List<FindProdShopDetailsNotifyEntity> specs) {
        this.specs = specs;
    }

    public List<FindShopTypeFlagEntity> getTags() {
        return tags;
    }

    public void setTags(List<FindShopTypeFlagEntity> tags) {
        this.tags = tags;
    }

    /**
     * Gson fills this from the JSON key spec, not specs, because of the annotation; renaming the
     * field keeps the mapping, but changing the annotation value breaks it.
     */
    @SerializedName("spec")
    private List<FindProdShopDetailsNotifyEntity> specs;// 信息

    private List<FindShopTypeFlagEntity> tags;

    /**
     * Bound to the JSON key svr; getServices and setServices read and replace this same list.
     */
    @SerializedName("svr")
    private List<FindProdShopDetailsNotifyEntity> services;

    @SerializedName("tips")
    private List<FindProdShopDetailsNotifyEntity> tips;

    public List<FindProdShopDetailsNotifyEntity> getTips() {
        return tips;
    }

    public void setTips(List<FindProdShopDetailsNotifyEntity> tips) {
        this.tips = tips;
    }

    public List<FindProdShopDetailsNotifyEntity> getServices() {
        return services;
    }

    public void setServices(List<FindProdShopDetailsNotifyEntity> services) {
        this.services = services;
    }

    public String getQuality_score() {
        return quality_score;
    }

    public void setQuality_score(String quality_score) {
        this.quality_score = quality_score;
    }

    public String getService_score() {
        return service_score;
    }

    public void setService_score(String service_score) {
        this.service_score = service_score;
    }

    public String getLogistics_score() {
        return logistics_score;
    }

    public void setLogistics_score(String logistics_score) {
        this.logistics_score = logistics_score;
    }

    public int getClerk_cnt() {
        return clerk_cnt;
    }

    public void setClerk_cnt(int clerk_cnt) {
        this.clerk_cnt = clerk_cnt;
    }

    /**
     * Bound to the JSON key share_url, so the camel-case field name plays no part in parsing.
     */
    @SerializedName("share_url")
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Returns null without parsing when data is null or equals "[]" or "", so callers must check
     * for null. Otherwise data.toString() is handed to GsonUtil.fromJson3 with this class, and its
     * result is cast to the bean. This method assigns none of the receiver's own fields. The final
     * cast to T is unchecked, so a caller that binds T to any type other than this bean gets a
     * ClassCastException at its own assignment.
     */
    @Override
    public <T> T parser(T data) {
        LadderGroupProdDetailsBean orderProdListBean = null;
        // The null test must come first so that equals is never called on null. For String input,
        // an empty JSON array "[]" and the empty string both yield null; a value of another type
        // is only skipped if its equals matches those strings.
        if (null != data && !data.equals("[]") && !data.equals("")) {
            String jsonData = data.toString();
            orderProdListBean = (LadderGroupProdDetailsBean) GsonUtil.fromJson3(jsonData, LadderGroupProdDetailsBean.class);
        }
        return (T) orderProdListBean;
    }

    public int getCart() {
        return cart;
    }

    public void setCart(int cart) {
        this.cart = cart;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setShop_picture(String shop_picture) {
        this.shop_picture = shop_picture;
    }

    public int getCom_collect() {
        return com_collect;
    }

    public void setCom_collect(int com_collect) {
        this.com_collect = com_collect;
    }

    public String getShop_picture() {
        return shop_picture;
    }

    public String getSmall_image() {
        return small_image;
    }

    public void setSmall_image(String small_image) {
        this.small_image = small_image;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public List<ProdDetailsCommentEntity> getComments() {
        return comments;
    }

    public void setComments(List<ProdDetailsCommentEntity> comments) {
        this.comments = comments;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public String getFrom_time() {
        return from_time;
    }

    public void setFrom_time(String from_time) {
        this.from_time = from_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPerid() {
        return perid;
    }

    public void setPerid(String perid) {
        this.perid = perid;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public String getTo_time() {
        return to_time;
    }

    public void setTo_time(String to_time) {
        this.to_time = to_time;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String[] getImages() {
        return images;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public int getMax_people() {
        return max_people;
    }

    public void setMax_people(int max_people) {
        this.max_people = max_people;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMax_buy() {
        return max_buy;
    }

    public void setMax_buy(int max_buy) {
        this.max_buy = max_buy;
    }

    public int getLast_buy() {
        return last_buy;
    }

    public void setLast_buy(int last_buy) {
        this.last_buy = last_buy;
    }

    public int getOnhand() {
        return onhand;
    }

    public void setOnhand(int onhand) {
        this.onhand = onhand;
    }

    public String getDeposit_sales() {
        return deposit_sales;
    }

    public void setDeposit_sales(String deposit_sales) {
        this.deposit_sales = deposit_sales;
    }

    public String getDeposit_endtime() {
        return deposit_endtime;
    }

    public void setDeposit_endtime(String deposit_endtime) {
        this.deposit_endtime = deposit_endtime;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getDeposit_startime() {
        return deposit_startime;
    }

    public void setDeposit_startime(String deposit_startime) {
        this.deposit_startime = deposit_startime;
    }

    public int getDeposit_status() {
        return deposit_status;
    }

    public void setDeposit_status(int deposit_status) {
        this.deposit_status = deposit_status;
    }

    public int getSelect_ladder() {
        return select_ladder;
    }

    public void setSelect_ladder(int select_ladder) {
        this.select_ladder = select_ladder;
    }

    public String getTail_endtime() {
        return tail_endtime;
    }

    public void setTail_endtime(String tail_endtime) {
        this.tail_endtime = tail_endtime;
    }

    public String getDeposit_count() {
        return deposit_count;
    }

    public void setDeposit_count(String deposit_count) {
        this.deposit_count = deposit_count;
    }

    public String getDeposit_price() {
        return deposit_price;
    }

    public void setDeposit_price(String deposit_price) {
        this.deposit_price = deposit_price;
    }

    public int getLadder_next() {
        return ladder_next;
    }

    public void setLadder_next(int ladder_next) {
        this.ladder_next = ladder_next;
    }

    /**
     * Ladder tiers of this product; the backing field is declared after these accessors and, like
     * the other lists, stays null when the response has no ladder key.
     */
    public List<LadderGroupNotifyBean> getLadder() {
        return ladder;
    }

    public void setLadder(List<LadderGroupNotifyBean> ladder) {
        this.ladder = ladder;
    }

    private List<LadderGroupNotifyBean> ladder;

    public String getHxuname() {
        return hxuname;
    }

    public void setHxuname(String hxuname) {
        this.hxuname = hxuname;
    }

    public List<FindProdShopDetailsEntity.ImageDesc> getImage_desc() {
        return image_desc;
    }

    public void setImage_desc(List<FindProdShopDetailsEntity.ImageDesc> image_desc) {
        this.image_desc = image_desc;
    }

}
