/*
 * Holds the details of one product together with its shop, as parsed from a JSON response. It
 * implements Serializable so a whole instance can be passed on as one object. Gson fills the
 * fields by name: most match their JSON keys as written, while the annotated ones map keys such as
 * coupon, menu, svr, spec, attrs and return onto other field names. Nested lists hold coupon,
 * give, deduct, package, notice, comment, attribute and return entities, and two inner classes
 * hold the comment score breakdown and per-image sizes. There is no logic beyond getters and
 * setters.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：商家信息实体
 */
public class FindProdShopDetailsEntity implements Serializable {

	private String shopname; // 商家名称
	private String description;
	private int cart; // 购物车商品数
	/**
	 * shopid is a String while id below is an int, so the two identifiers cannot be compared or
	 * swapped without a conversion.
	 */
	private String shopid;

	/**
	 * Fields from here down describe the product. Price, product_score and discount_price are kept
	 * as strings, so callers must parse them and cope with a null or non-numeric value.
	 */
	private String name;
	private String price;
	private String product_score;
	private int jfcount; /** 积分  */
	/**
	 * time_price is a double, unlike price, so it arrives as a JSON number and stays at 0.0 when
	 * the key is absent from the response.
	 */
	private double time_price;
	private String discount_price;
	private int jprod_id; /** 连锁商品id */
	private int jprod_count;
	private String jprod_name;
	private String jshop_ad; /** 连锁商家广告 */
	private int jifen; /** 可使用积分 */
	/**
	 * images is a plain array of image strings, while image_desc pairs each image with width and
	 * height strings. Nothing here ties the two together or guarantees that they have equal
	 * lengths.
	 */
	private String[] images;
	private List<ImageDesc> image_desc;
	private String userid;
	private String phone;
	private String address;
	/**
	 * Coordinates are strings, so map code must parse them, and a missing key leaves them null
	 * rather than zero.
	 */
	private String longitude;
	private String latitude;
	/**
	 * shipping_fee has two setters, one taking float and one taking double. The float value is
	 * widened on assignment, so 0.1f is stored as about 0.10000000149 rather than 0.1.
	 */
	private double shipping_fee;
	private int collect_count;
	private int id;
	private String small_image;
	/**
	 * group_buy, panic_buy, time_buy and the other int flags default to 0 when their key is
	 * missing, which callers cannot tell apart from an explicit 0.
	 */
	private int group_buy;
	private int gbuy_count;
	/**
	 * Group-buy, panic-buy and time-buy dates stay raw strings, so any comparison with the current
	 * time needs parsing in the caller.
	 */
	private String gbuy_use_time;
	private String gbuy_end_time;
	private int recommended;
	private int panic_buy;
	private int time_buy;
	private String from_time;
	private String to_time;
	private String headimage;
	private String nickname;
	private String panic_buy_price;

	/**
	 * The panic_* counters are plain ints. No relation is enforced here between stock, the
	 * per-user maximum and the sold count.
	 */
	private int panic_onhand;
	private int panic_buy_max;
	private String panic_end;
	private int panic_saled_count;
	private int panic_buy_flag;
	private int share_count;
	/**
	 * collect_flag is a String though most other flags here are ints, so checks on it must compare
	 * strings, not numbers.
	 */
	private String collect_flag;
	private int sale_count;
	private int comment_count;
	private int jcom_type;
	private int jcom_id;
	private int jcom_fans;
	private String jcom_name;
	private String jcom_pic;
	private int onhand;
	/**
	 * comment_scores holds integer scores per aspect, while the three com_*_score fields below
	 * hold string scores. Neither is derived from the other.
	 */
	private CommentScores comment_scores;
	private String com_quality_score;
	private String com_service_score;
	private String com_logistics_score;
	private int time_count;

	private int cash_flag;
	private int clerk_cnt;  /** 添加用户数量 */
	private String rest_from; /** 下次营业时间 */
	private String rest_to; /** 下次歇业时间 */
	private String hxuname; /** 环信id */

	private String time_date;
	private int isClose; // 是否在营业 0:营业   1:休息中
	/**
	 * Gson fills this from the JSON key coupon. The annotation, not the field name, decides the
	 * key, so the field can be renamed without breaking parsing.
	 */
	@SerializedName("coupon")
	private List<FindProdShopDetailsCouponEntity> coupons;
	private List<GiveEntity> give;
	private List<DeductEntity> deduct;
	private int hot;
	@SerializedName("share_url")
	private String shareUrl;
	private int send_type;
	private int com_collect;

	private int jfbuy_type;

	/**
	 * The JSON key menu carries the package list; each entry has a title and its own list of
	 * items.
	 */
	@SerializedName("menu")
	private List<FindProdShopDetailsPackageEntity> groupPackages;

	/**
	 * tips, svr and spec all reuse the same name/description entity, so one adapter can render any
	 * of the three lists.
	 */
	@SerializedName("tips")
	private List<FindProdShopDetailsNotifyEntity> tips;

	@SerializedName("svr")
	private List<FindProdShopDetailsNotifyEntity> services;

	@SerializedName("spec")
	private List<FindProdShopDetailsNotifyEntity> specs;

	/**
	 * The JSON key new_buy is read into an int; a missing key gives 0, the same as "no flag".
	 */
	@SerializedName("new_buy")
	private int newBuyFlag; // 新品标志   1标志 0无标志

	private List<ProdDetailsCommentEntity> comments;

	@SerializedName("attrs")
	private List<FindProdAttrEntity> attrList;

	private int invoice;

	/**
	 * The JSON key return is a Java keyword, so the field needs another name and this annotation
	 * to receive it.
	 */
	@SerializedName("return")
	private List<ReturnEntity> returnEntityList;

	/**
	 * least_money is read as a double and stays 0.0 when the response omits it.
	 */
	@SerializedName("least_money")
	private double leastMoney;

	public int getJfbuy_type() {
		return jfbuy_type;
	}

	public void setJfbuy_type(int jfbuy_type) {
		this.jfbuy_type = jfbuy_type;
	}

	public String getJshop_ad() {
		return jshop_ad;
	}

	public void setJshop_ad(String jshop_ad) {
		this.jshop_ad = jshop_ad;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public int getHot() {
		return hot;
	}

	public void setHot(int hot) {
		this.hot = hot;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getProduct_score() {
		return product_score;
	}

	public void setProduct_score(String product_score) {
		this.product_score = product_score;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public double getShipping_fee() {
		return shipping_fee;
	}

	/**
	 * Float overload; an int argument such as 5 also resolves to this version, because float is
	 * the more specific widening target.
	 */
	public void setShipping_fee(float shipping_fee) {
		this.shipping_fee = shipping_fee;
	}

	public int getCollect_count() {
		return collect_count;
	}

	public void setCollect_count(int collect_count) {
		this.collect_count = collect_count;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSmall_image() {
		return small_image;
	}

	public void setSmall_image(String small_image) {
		this.small_image = small_image;
	}

	public int getGroup_buy() {
		return group_buy;
	}

	public void setGroup_buy(int group_buy) {
		this.group_buy = group_buy;
	}

	public int getGbuy_count() {
		return gbuy_count;
	}

	public void setGbuy_count(int gbuy_count) {
		this.gbuy_count = gbuy_count;
	}

	public String getGbuy_use_time() {
		return gbuy_use_time;
	}

	public void setGbuy_use_time(String gbuy_use_time) {
		this.gbuy_use_time = gbuy_use_time;
	}

	public String getGbuy_end_time() {
		return gbuy_end_time;
	}

	public void setGbuy_end_time(String gbuy_end_time) {
		this.gbuy_end_time = gbuy_end_time;
	}

	public int getRecommended() {
		return recommended;
	}

	public void setRecommended(int recommended) {
		this.recommended = recommended;
	}

	public String getFrom_time() {
		return from_time;
	}

	public void setFrom_time(String from_time) {
		this.from_time = from_time;
	}

	public String getTo_time() {
		return to_time;
	}

	public void setTo_time(String to_time) {
		this.to_time = to_time;
	}

	public String getHeadimage() {
		return headimage;
	}

	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getPanic_buy() {
		return panic_buy;
	}

	public void setPanic_buy(int panic_buy) {
		this.panic_buy = panic_buy;
	}

	public String getPanic_buy_price() {
		return panic_buy_price;
	}

	public void setPanic_buy_price(String panic_buy_price) {
		this.panic_buy_price = panic_buy_price;
	}

	public int getPanic_onhand() {
		return panic_onhand;
	}

	public void setPanic_onhand(int panic_onhand) {
		this.panic_onhand = panic_onhand;
	}

	public String getPanic_end() {
		return panic_end;
	}

	public void setPanic_end(String panic_end) {
		this.panic_end = panic_end;
	}

	public int getTime_buy() {
		return time_buy;
	}

	public void setTime_buy(int time_buy) {
		this.time_buy = time_buy;
	}

	public int getPanic_saled_count() {
		return panic_saled_count;
	}

	public void setPanic_saled_count(int panic_saled_count) {
		this.panic_saled_count = panic_saled_count;
	}

	public String getCollect_flag() {
		return collect_flag;
	}

	public void setCollect_flag(String collect_flag) {
		this.collect_flag = collect_flag;
	}

	public int getSale_count() {
		return sale_count;
	}

	public void setSale_count(int sale_count) {
		this.sale_count = sale_count;
	}

	public int getComment_count() {
		return comment_count;
	}

	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}

	public int getOnhand() {
		return onhand;
	}

	public void setOnhand(int onhand) {
		this.onhand = onhand;
	}

	public int getShare_count() {
		return share_count;
	}

	public void setShare_count(int share_count) {
		this.share_count = share_count;
	}

	public int getTime_count() {
		return time_count;
	}

	public void setTime_count(int time_count) {
		this.time_count = time_count;
	}

	public String getTime_date() {
		return time_date;
	}

	public void setTime_date(String time_date) {
		this.time_date = time_date;
	}

	public double getTime_price() {
		return time_price;
	}

	public void setTime_price(double time_price) {
		this.time_price = time_price;
	}

	public int getPanic_buy_max() {
		return panic_buy_max;
	}

	public void setPanic_buy_max(int panic_buy_max) {
		this.panic_buy_max = panic_buy_max;
	}

	public String getDiscount_price() {
		return discount_price;
	}

	public void setDiscount_price(String discount_price) {
		this.discount_price = discount_price;
	}

	public int getPanic_buy_flag() {
		return panic_buy_flag;
	}

	public void setPanic_buy_flag(int panic_buy_flag) {
		this.panic_buy_flag = panic_buy_flag;
	}

	public int getSend_type() {
		return send_type;
	}

	public void setSend_type(int send_type) {
		this.send_type = send_type;
	}

	public int getJcom_type() {
		return jcom_type;
	}

	public void setJcom_type(int jcom_type) {
		this.jcom_type = jcom_type;
	}

	public int getJcom_id() {
		return jcom_id;
	}

	public void setJcom_id(int jcom_id) {
		this.jcom_id = jcom_id;
	}

	public String getJcom_name() {
		return jcom_name;
	}

	public void setJcom_name(String jcom_name) {
		this.jcom_name = jcom_name;
	}

	public String getJcom_pic() {
		return jcom_pic;
	}

	public void setJcom_pic(String jcom_pic) {
		this.jcom_pic = jcom_pic;
	}

	public int getCart() {
		return cart;
	}

	public void setCart(int cart) {
		this.cart = cart;
	}

	public List<FindProdShopDetailsNotifyEntity> getSpecs() {
		return specs;
	}

	public void setSpecs(List<FindProdShopDetailsNotifyEntity> specs) {
		this.specs = specs;
	}

	public String getCom_quality_score() {
		return com_quality_score;
	}

	public void setCom_quality_score(String com_quality_score) {
		this.com_quality_score = com_quality_score;
	}

	public String getCom_service_score() {
		return com_service_score;
	}

	public void setCom_service_score(String com_service_score) {
		this.com_service_score = com_service_score;
	}

	public String getCom_logistics_score() {
		return com_logistics_score;
	}

	public void setCom_logistics_score(String com_logistics_score) {
		this.com_logistics_score = com_logistics_score;
	}

	public int getIsClose() {
		return isClose;
	}

	public void setIsClose(int isClose) {
		this.isClose = isClose;
	}

	public List<GiveEntity> getGive() {
		return give;
	}

	public void setGive(List<GiveEntity> give) {
		this.give = give;
	}

	public List<DeductEntity> getDeduct() {
		return deduct;
	}

	public void setDeduct(List<DeductEntity> deduct) {
		this.deduct = deduct;
	}

	public int getJfcount() {
		return jfcount;
	}

	public void setJfcount(int jfcount) {
		this.jfcount = jfcount;
	}

	public void setJifen(int jifen) {
		this.jifen = jifen;
	}

	public int getJcom_fans() {
		return jcom_fans;
	}

	public void setJcom_fans(int jcom_fans) {
		this.jcom_fans = jcom_fans;
	}

	public String getJprod_name() {
		return jprod_name;
	}

	public void setJprod_name(String jprod_name) {
		this.jprod_name = jprod_name;
	}

	public int getJifen() {
		return jifen;
	}

	public int getJprod_id() {
		return jprod_id;
	}

	public void setJprod_id(int jprod_id) {
		this.jprod_id = jprod_id;
	}

	public int getJprod_count() {
		return jprod_count;
	}

	public void setJprod_count(int jprod_count) {
		this.jprod_count = jprod_count;
	}

	public int getCom_collect() {
		return com_collect;
	}

	public void setCom_collect(int com_collect) {
		this.com_collect = com_collect;
	}

	public int getCash_flag() {
		return cash_flag;
	}

	public void setCash_flag(int cash_flag) {
		this.cash_flag = cash_flag;
	}

	public int getClerk_cnt() {
		return clerk_cnt;
	}

	public void setClerk_cnt(int clerk_cnt) {
		this.clerk_cnt = clerk_cnt;
	}

	public String getRest_from() {
		return rest_from;
	}

	public void setRest_from(String rest_from) {
		this.rest_from = rest_from;
	}

	public String getRest_to() {
		return rest_to;
	}

	public void setRest_to(String rest_to) {
		this.rest_to = rest_to;
	}

	public String getHxuname() {
		return hxuname;
	}

	public void setHxuname(String hxuname) {
		this.hxuname = hxuname;
	}

    public List<FindProdShopDetailsCouponEntity> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<FindProdShopDetailsCouponEntity> coupons) {
        this.coupons = coupons;
    }

    public List<FindProdShopDetailsNotifyEntity> getTips() {
		return tips;
	}

	public void setTips(List<FindProdShopDetailsNotifyEntity> tips) {
		this.tips = tips;
	}

	/**
	 * Double overload; a double argument picks this one and is stored unchanged.
	 */
	public void setShipping_fee(double shipping_fee) {
		this.shipping_fee = shipping_fee;
	}

	public List<FindProdShopDetailsNotifyEntity> getServices() {
		return services;
	}

	public void setServices(List<FindProdShopDetailsNotifyEntity> services) {
		this.services = services;
	}

    public List<FindProdShopDetailsPackageEntity> getGroupPackages() {
        return groupPackages;
    }

    public void setGroupPackages(List<FindProdShopDetailsPackageEntity> groupPackages) {
        this.groupPackages = groupPackages;
    }

    public int getNewBuyFlag() {
        return newBuyFlag;
    }

    public void setNewBuyFlag(int newBuyFlag) {
        this.newBuyFlag = newBuyFlag;
    }

    public List<ProdDetailsCommentEntity> getComments() {
        return comments;
    }

    public void setComments(List<ProdDetailsCommentEntity> comments) {
        this.comments = comments;
    }


	public List<FindProdAttrEntity> getAttrList() {
		return attrList;
	}

	public void setAttrList(List<FindProdAttrEntity> attrList) {
		this.attrList = attrList;
	}

	public List<ImageDesc> getImage_desc() {
		return image_desc;
	}

	public void setImage_desc(List<ImageDesc> image_desc) {
		this.image_desc = image_desc;
	}

	/**
	 * Returns the stored array itself, so a caller that changes its elements changes this entity.
	 */
	public String[] getImages() {
		return images;
	}

	public void setImages(String[] images) {
		this.images = images;
	}

	public int getInvoice() {
		return invoice;
	}

	public void setInvoice(int invoice) {
		this.invoice = invoice;
	}



	public CommentScores getComment_scores() {
		return comment_scores;
	}

	public void setComment_scores(CommentScores comment_scores) {
		this.comment_scores = comment_scores;
	}

	public List<ReturnEntity> getReturnEntityList() {
		return returnEntityList;
	}

	public void setReturnEntityList(List<ReturnEntity> returnEntityList) {
		this.returnEntityList = returnEntityList;
	}


	/**
	 * Breakdown of four integer comment scores. As a non-static inner class, each instance keeps a
	 * reference to its enclosing entity, and Java serialization writes that entity along with it.
	 */
	public class CommentScores implements Serializable {
		private int quality;
		private int service;
		private int logistics;
		private int performance;

		public int getQuality() {
			return quality;
		}

		public void setQuality(int quality) {
			this.quality = quality;
		}

		public int getService() {
			return service;
		}

		public void setService(int service) {
			this.service = service;
		}

		public int getLogistics() {
			return logistics;
		}

		public void setLogistics(int logistics) {
			this.logistics = logistics;
		}

		public int getPerformance() {
			return performance;
		}

		public void setPerformance(int performance) {
			this.performance = performance;
		}

		/**
		 * Produces a fixed-order summary such as "quality=5, service=4, logistics=5,
		 * performance=3" for logging.
		 */
		@Override
		public String toString() {
			return "quality=" + quality + ", service=" + service + ", logistics="
					+ logistics + ", performance=" + performance;
		}
	}

	public double getLeastMoney() {
		return leastMoney;
	}

	public void setLeastMoney(double leastMoney) {
		this.leastMoney = leastMoney;
	}

	/**
	 * Size and address of one description image. Width and height are strings, so layout code must
	 * parse them, for example "750" to 750, before it can compute an aspect ratio.
	 */
	public class ImageDesc implements Serializable{
		private String height;
		private String width;
		private String image;

		public String getHeight() {
			return height;
		}

		public void setHeight(String height) {
			this.height = height;
		}

		public String getWidth() {
			return width;
		}

		public void setWidth(String width) {
			this.width = width;
		}

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}
	}

}
