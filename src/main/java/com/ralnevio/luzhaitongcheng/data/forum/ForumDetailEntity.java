/*
 * Holds the full detail of one forum post as read from JSON. It covers ordinary posts, reviews,
 * rewards and votes (bbs_type 0 to 3), along with activity, shop and product data, so one object
 * can describe any post kind. parser turns the raw response into a string and hands it, with a
 * ForumDetailEntity TypeToken, to GsonUtil.fromJson2, returning a separate entity rather than
 * filling this one. All other methods are plain getters and setters that share list references.
 * The class is Serializable, so Java serialization of a filled instance also needs each nested
 * element type to be Serializable.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.find.CommentEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * @说明: 论坛帖子详情实例
 */
public class ForumDetailEntity extends BaseBean implements Serializable {
	/**
	 * 活动帖子标题
	 */
	private String title;
	/**
	 * 昵称
	 */
	private String nickname;
	/**
	 * 性别
	 */
	private int sex;

	/**
	 * 少数民族级别
	 */
	public String level;

	/**
	 * 少数民族勋章
	 */
	public String mtitle;

	/**
	 * 分享连接
	 */
	@SerializedName("share_url")
	private String shareUrl;
	/**
	 * 少数民族旗帜图标
	 */
	public String lc;
	/**
	 * 活动帖子内容
	 */
	private String content;

	/**
	 * 查看次数
	 */
	private String click_count;
	/**
	 * 帖子id
	 */
	private int id;
	/**
	 * 成员个数
	 */
	private int group;
	/**
	 * 帖子圖片
	 */
	private List<ForumDetailImagsEntity> images;
	/**
	 * 帖子說明圖片
	 */
	@SerializedName("txt")
	private List<ForumDetailImgTxtItem> imgtxtList;

	/**
	 * 活动类别名称
	 */
	private String type_name;

	/**
	 * 产品数量
	 */
	private int prod_count;

	/**
	 * An int with no documented meaning here; like every primitive field it reads 0 until set, and
	 * callers cannot tell that apart from an explicit 0.
	 */
	private int vote_type;
	/**
	 * 奖励乐币
	 */
	private double money;

	/**
	 * 用户头像
	 */
	private String headimage;

	/**
	 * 活动分类id
	 */
	private int type_id;
	/**
	 * 活动时间
	 */
	private String act_time;
	/**
	 * 参与人数
	 */
	private int join_limit;
	/**
	 * 截至时间
	 */
	private String end_time;
	/**
	 * 需要乐币
	 */
	private int cost;
	/**
	 * Stays null until parsing or setVideo assigns it, so check for null before use.
	 */
	private String video;
	/**
	 * 地址
	 */
	private String address;
	/**
	 * 成员个数
	 */
	private int actual_count;
	/**
	 * 参与的用户
	 */
	private List<ForumJoinUserEntity> join_list;
	/**
	 * 活动状态
	 */
	private int forbid_flag;
	/**
	 * 浏览数
	 */
	private String hot;
	/**
	 * 评论个数
	 */
	private String comment_count;
	/**
	 * 点赞个数
	 */
	private int good_count;
	/**
	 * 点赞标示
	 */
	private int good_flag;
	/**
	 * 点赞用户
	 */
	private List<ForumRecentFansBean> goodlist;
	/**
	 * 查看图片数量
	 */
	private int img_count;
	/**
	 * 是否置顶0不置顶
	 */
	private int isTop;
	/**
	 * 分享个数
	 */
	private String share_count;
	/**
	 * 收藏个数
	 */
	private String collect_count;
	/**
	 * Kept as a String, unlike the int good_flag, so compare it as text rather than numerically.
	 */
	private String collect_flag;

	/**
	 * 经度
	 */
	private String longitude;
	/**
	 * 纬度
	 */
	private String latitude;

	/**
	 * 乐币累计
	 */
	@SerializedName("money_count")
	private int moneyCount;

	/**
	 * 选择数
	 */
	private int choice_count;

	/**
	 * 获取的用户打赏列表
	 */
	private List<ForumRewardUserListBean> moneylist;
	/**
	 * 帖子分类:0为帖子；1为点评；2为悬赏；3为投票
	 */
	private int bbs_type;

	/**
	 * 投票选项
	 */
	private List<ForumVoteChoicesEntity> vote_choices;

	/**
	 * 乐币打赏语
	 */
	@SerializedName("money_word")
	private String moneyWord;
	/**
	 * 服务列表
	 */
	private List<ForumCostItem> costs;

	/**
	 * 抢购 0为普通活动，1为抢购活动
	 */
	private int group_buy;
	/**
	 * time_buy and panic_buy are ints kept beside group_buy; this class only stores and returns
	 * them and gives their values no meaning.
	 */
	private int time_buy;

	private int panic_buy;
	/**
	 * 店铺粉丝数
	 */
	private int shop_fans;
	/**
	 * 打折价格
	 */
	private double discount_price;
	/**
	 * 打折文字
	 */
	private String prod_ad;
	/**
	 * 产品id
	 */
	private String prod_id;
	/**
	 * 店铺id
	 */
	private String shop_id;
	/**
	 * 店铺名称
	 */
	private String shop_name;
	/**
	 * 店铺广告
	 */
	private String shop_ad;
	/**
	 * 店铺图标
	 */
	private String shop_pic;
	/**
	 * 等级图标
	 */
	private String level_pic;
	/**
	 * 价格
	 */
	private double price;
	/**
	 * 商店类型
	 */
	private int shop_type;
	/**
	 * 勋章
	 */
	private String medal_pic;
	/**
	 * 产品销量
	 */
	private int prod_sale_count;
	/**
	 * 新评论
	 */
	private List<CommentEntity> comments;
	/**
	 * 产品名称
	 */
	private String prod_name;
	/**
	 * 产品图片
	 */
	private String prod_pic;
	/**推荐*/
	private int recommend;
	/**
	 * 置顶评论
	 */
	private List<CommentEntity> topcmt;

	/**
	 * Getters are ordered alphabetically, and several read fields declared further down (act_flag,
	 * act_type, creation_time, userid, max_count, forbid_count, forbid_flag_owner, vote_count,
	 * city); Java allows this, so declarations can be moved freely.
	 */
	public int getAct_flag() {
		return act_flag;
	}

	public String getAct_time() {
		return act_time;
	}

	/**
	 * act_type is a String even though its doc lists 0, 1 and 2, so compare it against the text
	 * forms "0", "1" and "2"; it is null when unset.
	 */
	public String getAct_type() {
		return act_type;
	}

	public int getActual_count() {
		return actual_count;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * Per the field doc, 0 is a post, 1 a review, 2 a reward and 3 a vote; an entity whose
	 * bbs_type was never set also reads 0, the same as an ordinary post.
	 */
	public int getBbs_type() {
		return bbs_type;
	}

	public int getChoice_count() {
		return choice_count;
	}

	public String getCity() {
		return city;
	}

	/**
	 * click_count, hot, comment_count, share_count and collect_count are Strings, so arithmetic
	 * needs parsing first, and Integer.parseInt fails on a null or non-numeric value.
	 */
	public String getClick_count() {
		return click_count;
	}

	public String getCollect_count() {
		return collect_count;
	}

	public String getCollect_flag() {
		return collect_flag;
	}

	public String getComment_count() {
		return comment_count;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes show up in this
	 * entity; the value may be null.
	 */
	public List<CommentEntity> getComments() {
		return comments;
	}

	public String getContent() {
		return content;
	}

	public int getCost() {
		return cost;
	}

	public List<ForumCostItem> getCosts() {
		return costs;
	}

	public String getCreation_time() {
		return creation_time;
	}

	/**
	 * discount_price, price and money are doubles, so sums and equality checks can show binary
	 * rounding; for example 0.1 + 0.2 is not exactly 0.3.
	 */
	public double getDiscount_price() {
		return discount_price;
	}

	public String getEnd_time() {
		return end_time;
	}

	public int getForbid_count() {
		return forbid_count;
	}

	public int getForbid_flag() {
		return forbid_flag;
	}

	/**
	 * Per the field doc, any non-zero value means reward progress is open, so test for != 0 rather
	 * than == 1.
	 */
	public int getForbid_flag_owner() {
		return forbid_flag_owner;
	}

	public int getGood_count() {
		return good_count;
	}

	public int getGood_flag() {
		return good_flag;
	}

	public List<ForumRecentFansBean> getGoodlist() {
		return goodlist;
	}

	public int getGroup() {
		return group;
	}

	public int getGroup_buy() {
		return group_buy;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getHot() {
		return hot;
	}

	public int getId() {
		return id;
	}

	public List<ForumDetailImagsEntity> getImages() {
		return images;
	}

	public int getImg_count() {
		return img_count;
	}

	public List<ForumDetailImgTxtItem> getImgtxtList() {
		return imgtxtList;
	}

	/**
	 * 0 means not pinned per the field doc, and an unset entity also reads 0.
	 */
	public int getIsTop() {
		return isTop;
	}

	public int getJoin_limit() {
		return join_limit;
	}

	public List<ForumJoinUserEntity> getJoin_list() {
		return join_list;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLevel_pic() {
		return level_pic;
	}

	public String getLongitude() {
		return longitude;
	}

	/**
	 * max_count limits how many choices a voter may pick per its doc; nothing in this class checks
	 * it against vote_choices or vote_count.
	 */
	public int getMax_count() {
		return max_count;
	}

	public String getMedal_pic() {
		return medal_pic;
	}

	public double getMoney() {
		return money;
	}

	public int getMoneyCount() {
		return moneyCount;
	}

	public String getMoneyWord() {
		return moneyWord;
	}

	public List<ForumRewardUserListBean> getMoneylist() {
		return moneylist;
	}

	public String getNickname() {
		return nickname;
	}

	public int getPanic_buy() {
		return panic_buy;
	}

	public double getPrice() {
		return price;
	}

	public String getProd_ad() {
		return prod_ad;
	}

	public int getProd_count() {
		return prod_count;
	}

	public String getProd_id() {
		return prod_id;
	}

	public String getProd_name() {
		return prod_name;
	}

	public String getProd_pic() {
		return prod_pic;
	}

	public int getProd_sale_count() {
		return prod_sale_count;
	}

	public int getRecommend() {
		return recommend;
	}

	public int getSex() {
		return sex;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getShare_count() {
		return share_count;
	}

	public String getShop_ad() {
		return shop_ad;
	}

	public int getShop_fans() {
		return shop_fans;
	}

	public String getShop_id() {
		return shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public String getShop_pic() {
		return shop_pic;
	}

	public int getShop_type() {
		return shop_type;
	}

	public int getTime_buy() {
		return time_buy;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Pinned comments are held in a list apart from comments; this class does not merge or
	 * deduplicate the two.
	 */
	public List<CommentEntity> getTopcmt() {
		return topcmt;
	}

	public int getType_id() {
		return type_id;
	}

	public String getType_name() {
		return type_name;
	}

	public int getUserid() {
		return userid;
	}

	public String getVideo() {
		return video;
	}

	public List<ForumVoteChoicesEntity> getVote_choices() {
		return vote_choices;
	}

	public int getVote_count() {
		return vote_count;
	}

	public int getVote_type() {
		return vote_type;
	}

	/**
	 * 活动状态 0，未发布状态，1活动进行中，2-已完成活动
	 */
	private String act_type;
	/**
	 * 参加文艺活动 标识
	 */
	private int act_flag;
	/**
	 * 发布时间
	 */
	private String creation_time;
	/**
	 * 用户id
	 */
	private int userid;
	/**
	 * 最多选择
	 */
	private int max_count;
	/**
	 * 放赏总数
	 */
	private int forbid_count;
	/**
	 * 悬赏进度 开启为! =0
	 */
	private int forbid_flag_owner;
	/**
	 * 实参与投票数
	 */
	private int vote_count;

	/**
	 * 城市信息
	 */
	private String city;

	/**
	 * Overrides BaseBean's parser. The input is converted with toString, so any object whose
	 * toString gives a JSON object of this post's shape can be passed.
	 */
	@Override
	public <T> T parser(T element) {
		// Stays null when element is null, so the caller gets null back rather than an empty
		// entity.
		ForumDetailEntity entity = null;
		if (element != null) {
			String source = element.toString();
			// The anonymous TypeToken subclass supplies the target type to GsonUtil.fromJson2, and
			// the result is cast to ForumDetailEntity, so a result of another type fails here with
			// ClassCastException.
			entity = (ForumDetailEntity) GsonUtil.fromJson2(source,
					new TypeToken<ForumDetailEntity>() {
					}.getType());
		}
		// An unchecked cast to the caller's T; because of erasure it always succeeds here, and a
		// caller expecting another type gets ClassCastException at its own assignment instead.
		return (T) entity;
	}

	/**
	 * Setters store values and list references as given, with no copy, validation or range check;
	 * a null list is accepted, and the matching getter then returns null.
	 */
	public void setAct_flag(int act_flag) {
		this.act_flag = act_flag;
	}

	public void setAct_time(String act_time) {
		this.act_time = act_time;
	}

	public void setAct_type(String act_type) {
		this.act_type = act_type;
	}

	public void setActual_count(int actual_count) {
		this.actual_count = actual_count;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBbs_type(int bbs_type) {
		this.bbs_type = bbs_type;
	}

	public void setChoice_count(int choice_count) {
		this.choice_count = choice_count;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setClick_count(String click_count) {
		this.click_count = click_count;
	}

	public void setCollect_count(String collect_count) {
		this.collect_count = collect_count;
	}

	public void setCollect_flag(String collect_flag) {
		this.collect_flag = collect_flag;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public void setComments(List<CommentEntity> comments) {
		this.comments = comments;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCost(int cost) {
		this.cost = cost;
	}

	public void setCosts(List<ForumCostItem> costs) {
		this.costs = costs;
	}

	public void setCreation_time(String creation_time) {
		this.creation_time = creation_time;
	}

	public void setDiscount_price(double discount_price) {
		this.discount_price = discount_price;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setForbid_count(int forbid_count) {
		this.forbid_count = forbid_count;
	}

	public void setForbid_flag(int forbid_flag) {
		this.forbid_flag = forbid_flag;
	}

	public void setForbid_flag_owner(int forbid_flag_owner) {
		this.forbid_flag_owner = forbid_flag_owner;
	}

	public void setGood_count(int good_count) {
		this.good_count = good_count;
	}

	public void setGood_flag(int good_flag) {
		this.good_flag = good_flag;
	}

	public void setGoodlist(List<ForumRecentFansBean> goodlist) {
		this.goodlist = goodlist;
	}

	public void setGroup(int group) {
		this.group = group;
	}

	public void setGroup_buy(int group_buy) {
		this.group_buy = group_buy;
	}

	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImages(List<ForumDetailImagsEntity> images) {
		this.images = images;
	}

	public void setImg_count(int img_count) {
		this.img_count = img_count;
	}

	public void setImgtxtList(List<ForumDetailImgTxtItem> imgtxtList) {
		this.imgtxtList = imgtxtList;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public void setJoin_limit(int join_limit) {
		this.join_limit = join_limit;
	}

	public void setJoin_list(List<ForumJoinUserEntity> join_list) {
		this.join_list = join_list;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLevel_pic(String level_pic) {
		this.level_pic = level_pic;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMax_count(int max_count) {
		this.max_count = max_count;
	}

	public void setMedal_pic(String medal_pic) {
		this.medal_pic = medal_pic;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public void setMoneyCount(int moneyCount) {
		this.moneyCount = moneyCount;
	}

	public void setMoneyWord(String moneyWord) {
		this.moneyWord = moneyWord;
	}

	public void setMoneylist(List<ForumRewardUserListBean> moneylist) {
		this.moneylist = moneylist;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPanic_buy(int panic_buy) {
		this.panic_buy = panic_buy;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setProd_ad(String prod_ad) {
		this.prod_ad = prod_ad;
	}

	public void setProd_count(int prod_count) {
		this.prod_count = prod_count;
	}

	public void setProd_id(String prod_id) {
		this.prod_id = prod_id;
	}

	public void setProd_name(String prod_name) {
		this.prod_name = prod_name;
	}

	public void setProd_pic(String prod_pic) {
		this.prod_pic = prod_pic;
	}

	public void setProd_sale_count(int prod_sale_count) {
		this.prod_sale_count = prod_sale_count;
	}

	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setShare_count(String share_count) {
		this.share_count = share_count;
	}

	public void setShop_ad(String shop_ad) {
		this.shop_ad = shop_ad;
	}

	public void setShop_fans(int shop_fans) {
		this.shop_fans = shop_fans;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public void setShop_pic(String shop_pic) {
		this.shop_pic = shop_pic;
	}

	public void setShop_type(int shop_type) {
		this.shop_type = shop_type;
	}

	public void setTime_buy(int time_buy) {
		this.time_buy = time_buy;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTopcmt(List<CommentEntity> topcmt) {
		this.topcmt = topcmt;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public void setVote_choices(List<ForumVoteChoicesEntity> vote_choices) {
		this.vote_choices = vote_choices;
	}

	public void setVote_count(int vote_count) {
		this.vote_count = vote_count;
	}

	public void setVote_type(int vote_type) {
		this.vote_type = vote_type;
	}
}
