/*
 * Builds and sends every forum request: boards, posts, replies, votes, events, topics, rankings,
 * user relations, rewards and moderator actions. Each public method creates a Param named after a
 * server operation, adds its fields and sends it under a fixed request code through a BaseActivity
 * or BaseFragment. It names a reply bean class where the answer is a list or a detail. Many
 * activity/fragment overload pairs share a private Param builder, so both send identical fields.
 * Caller lists become JSONArrays through contentsToJson, costsToJson, choicesToJson, listFlagParam
 * and the flag methods, while pictures go through FindRequestHelper.imagesToJson.
 */
package com.ralnevio.luzhaitongcheng.data.helper;

import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.CommonPopItem;
import com.ralnevio.luzhaitongcheng.data.find.CommentEntity;
import com.ralnevio.luzhaitongcheng.data.find.ForumCousBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumApplyAdminBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsFlagBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsIndexBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumCostItem;
import com.ralnevio.luzhaitongcheng.data.forum.ForumDetailEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumFloorCommentBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumJoinUserListBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumLoginZanListBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumMoneyWord;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPersonalIndexBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPostContentEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPostEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishVoteChoicesItem;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRecentFansBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRewardOrderBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopIndexBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopListBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopicBaseBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopicBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopicDetailBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopicIndexBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopicSerachList;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTypeInfoBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumUpdateorderEntity;
import com.ralnevio.luzhaitongcheng.data.forum.FourmBBsCntEntity;
import com.ralnevio.luzhaitongcheng.data.forum.FourmBannedListBean;
import com.ralnevio.luzhaitongcheng.data.forum.FourmMyReplyInfoBean;
import com.ralnevio.luzhaitongcheng.data.forum.FourmUserInfoBean;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;

import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 论坛: 板块、帖子、回复、话题、达人、用户关系、版主
 */
public class ForumRequestHelper {

	/**
	 * 论坛首页: 板块、公告、置顶、帖子
	 */
	public static void bbsindex(BaseFragment fragment, int typefetch, int page, int gradeid) {
		Param param = new Param("bbsindex");
		param.add("typefetch", typefetch);
		param.add("page", page);
		param.add("gradeid", gradeid);
		fragment.sendRemoteProto(16385, false, param.getParams(), ForumBBsIndexBean.class, true);
	}

	/**
	 * 板块帖子列表
	 */
	public static void bbsforumlist(BaseFragment fragment, String typeid, int page, int order) {
		Param param = new Param("bbsforumlist");
		param.add("typeid", typeid);
		param.add("page", page);
		param.add("order", order);
		// All three bbsforumlist overloads and bbsforumSearchPost use code 16386 with
		// ForumBBsListBean; they differ only in operation name and in which fields are sent.
		fragment.sendRemoteProto(16386, false, param.getParams(), ForumBBsListBean.class, true);
	}

	/**
	 * 某用户的帖子(bbstype 1帖子 2投票 3活动; joined "1" 参与的)
	 */
	public static void bbsforumlist(BaseFragment fragment, int page, String userid, int bbstype, String joined) {
		// This overload sends userid, bbstype and joined but no typeid or order.
		Param param = new Param("bbsforumlist");
		param.add("page", page);
		param.add("userid", userid);
		param.add("bbstype", bbstype);
		param.add("joined", joined);
		fragment.sendRemoteProto(16386, false, param.getParams(), ForumBBsListBean.class, true);
	}

	/**
	 * 板块帖子列表(版主视图)
	 */
	public static void bbsforumlist(BaseActivity activity, int page, int typeid, int order, int moderator, int bbstype) {
		Param param = new Param("bbsforumlist");
		param.add("page", page);
		param.add("typeid", typeid);
		param.add("order", order);
		// moderator and bbstype are sent in addition to typeid and order, and here typeid is an
		// int rather than a String.
		param.add("moderator", moderator);
		param.add("bbstype", bbstype);
		activity.sendRemoteProto(16386, false, param.getParams(), ForumBBsListBean.class, true);
	}

	/**
	 * 搜索帖子
	 */
	public static void bbsforumSearchPost(BaseActivity activity, String keyword, int page, int type) {
		Param param = new Param("bbssearch");
		// keyword goes through Utils.passThrough when non-empty; the search uses operation
		// "bbssearch" but the same code and reply class as the post lists.
		param.add("keyword", StringUtils.isNullOrEmpty(keyword) ? keyword : Utils.passThrough(keyword));
		param.add("page", page);
		param.add("type", type);
		activity.sendRemoteProto(16386, false, param.getParams(), ForumBBsListBean.class, true);
	}

	/**
	 * 帖子详情
	 */
	public static void getForumDetail(BaseActivity activity, String id, int usertype, int order) {
		// usertype and order are sent with the post id, and ForumDetailEntity is named as the
		// reply class.
		Param param = new Param("bbsdetail");
		param.add("id", id);
		param.add("usertype", usertype);
		param.add("order", order);
		activity.sendRemoteProto(16387, false, param.getParams(), ForumDetailEntity.class, true);
	}

	/**
	 * 禁言用户列表
	 */
	public static void bbsforbidlist(BaseActivity activity, int type, int page) {
		Param param = new Param("bbsforbidlist");
		param.add("type", type);
		param.add("page", page);
		// Shares code 16387 with getForumDetail but names FourmBannedListBean as the reply class.
		activity.sendRemoteProto(16387, false, param.getParams(), FourmBannedListBean.class, true);
	}

	/**
	 * 版主禁言/解禁 msg: {"count":n}
	 */
	public static void adminforbid(BaseActivity activity, String userid, String touserid, int typeid, int flag) {
		Param param = new Param("bbsadminforbid");
		param.add("userid", userid);
		param.add("touserid", touserid);
		param.add("typeid", typeid);
		param.add("flag", flag);
		// No reply class is named; the count noted above is left to whoever receives code 16388.
		activity.sendRemoteProto(16388, param.getParams());
	}

	/**
	 * 发帖(可带话题)
	 */
	public static void bbsFourmCreate(BaseActivity activity, int pid, String userid, String title, List<ForumPostContentEntity> contents, String address, String latitude, String longitude, List<ForumPublishContentImgsItem> images, String topicid) {
		Param param = new Param("bbsforumcreate");
		param.add("pid", pid);
		param.add("userid", userid);
		param.add("title", StringUtils.isNullOrEmpty(title) ? title : Utils.passThrough(title));
		param.add("address", address);
		param.add("latitude", latitude);
		param.add("longitude", longitude);
		// topicid is always added, empty or not, while images are added only when at least one has
		// a local picture.
		param.add("topicid", topicid);
		// content is always sent as an array, empty when contents is null, with one object per
		// paragraph carrying content and color.
		param.add("content", contentsToJson(contents));
		JSONArray imageArray = FindRequestHelper.imagesToJson(images);
		if (imageArray != null) {
			param.add("images", imageArray);
		}
		// Shares code 16388 with adminforbid but names ForumPostEntity as the reply class.
		activity.sendRemoteProto(16388, false, param.getParams(), ForumPostEntity.class, true);
	}

	/**
	 * 版主加精(introduce 1)/置顶
	 */
	public static void admincfgthread(BaseActivity activity, String userid, int id, int introduce, int flag) {
		Param param = new Param("bbsadmincfg");
		param.add("userid", userid);
		param.add("id", id);
		param.add("introduce", introduce);
		param.add("flag", flag);
		activity.sendRemoteProto(16389, param.getParams());
	}

	/**
	 * 版主删帖
	 */
	public static void admindeletethread(BaseActivity activity, String userid, int id, int flag) {
		Param param = new Param("bbsadmindelete");
		param.add("userid", userid);
		param.add("id", id);
		param.add("flag", flag);
		// Unlike "bbsadmincfg", the delete sends no introduce field, only userid, id and flag.
		activity.sendRemoteProto(16390, param.getParams());
	}

	/**
	 * 删除我的帖子(type 1)或回复(type 2)
	 */
	public static void deleteMyForum(BaseActivity activity, String userid, String id, int type) {
		// Both deleteMyForum overloads send the same "bbsdelete" Param from bbsDeleteParam under
		// code 16391, which userinfor also uses with a reply class.
		activity.sendRemoteProto(16391, bbsDeleteParam(userid, id, type).getParams());
	}

	/**
	 * 删除我的帖子(type 1)或回复(type 2)
	 */
	public static void deleteMyForum(BaseFragment fragment, String userid, String id, int type) {
		fragment.sendRemoteProto(16391, bbsDeleteParam(userid, id, type).getParams());
	}

	/**
	 * 用户更多资料
	 */
	public static void userinfor(BaseActivity activity, String userid) {
		Param param = new Param("bbsuserinfo");
		param.add("userid", userid);
		activity.sendRemoteProto(16391, false, param.getParams(), FourmUserInfoBean.class, true);
	}

	/**
	 * 申请版主
	 */
	public static void applyForumAdmin(BaseActivity activity, String typeid, String userid, String realname, String telephone, String message) {
		Param param = new Param("bbsapplyadmin");
		param.add("typeid", typeid);
		param.add("userid", userid);
		// realname and message go through Utils.passThrough when non-empty; telephone is sent as
		// given.
		param.add("realname", StringUtils.isNullOrEmpty(realname) ? realname : Utils.passThrough(realname));
		param.add("telephone", telephone);
		param.add("message", StringUtils.isNullOrEmpty(message) ? message : Utils.passThrough(message));
		activity.sendRemoteProto(16392, param.getParams());
	}

	/**
	 * 我的版主申请状态
	 */
	public static void applyForumAdminQuery(BaseActivity activity, String userid) {
		Param param = new Param("bbsapplyadminquery");
		param.add("userid", userid);
		// The activity and fragment overloads build the same "bbsapplyadminquery" Param inline
		// rather than through a shared helper.
		activity.sendRemoteProto(16393, false, param.getParams(), ForumApplyAdminBean.class, true);
	}

	/**
	 * 我的版主申请状态
	 */
	public static void applyForumAdminQuery(BaseFragment fragment, String userid) {
		Param param = new Param("bbsapplyadminquery");
		param.add("userid", userid);
		fragment.sendRemoteProto(16393, false, param.getParams(), ForumApplyAdminBean.class, true);
	}

	/**
	 * 发起投票 msg: {"id":…,"add_jifen":n,"add_empiric":n,"status":…}
	 */
	public static void bbsFourmVoteCreate(BaseActivity activity, String title, String content, int typeid, String userid, String address, String latitude, String longitude, String endtime, int multi, int choicetype, List<ForumPublishVoteChoicesItem> choices) {
		Param param = new Param("bbsvotecreate");
		param.add("title", StringUtils.isNullOrEmpty(title) ? title : Utils.passThrough(title));
		param.add("content", StringUtils.isNullOrEmpty(content) ? content : Utils.passThrough(content));
		param.add("typeid", typeid);
		param.add("userid", userid);
		param.add("address", address);
		param.add("latitude", latitude);
		param.add("longitude", longitude);
		param.add("endtime", endtime);
		param.add("multi", multi);
		param.add("choicetype", choicetype);
		// choices are sent as an array of objects with desc, pic, thbpic, w and h. Unlike
		// imagesToJson, picture names carry no folder prefix and no choice is skipped for lacking
		// a picture.
		param.add("choices", choicesToJson(choices));
		activity.sendRemoteProto(16656, param.getParams());
	}

	/**
	 * 发起活动 msg: {"id":…,"add_jifen":n,"add_empiric":n,"status":…}
	 */
	public static void bbsFourmHDCreate(BaseActivity activity, String title, String content, int typeid, String userid, String address, String latitude, String longitude, String endtime, String starttime, int peoples, String tag, int percost, List<ForumCostItem> costs, List<ForumPublishContentImgsItem> images) {
		Param param = new Param("bbshdcreate");
		param.add("title", StringUtils.isNullOrEmpty(title) ? title : Utils.passThrough(title));
		param.add("content", StringUtils.isNullOrEmpty(content) ? content : Utils.passThrough(content));
		param.add("typeid", typeid);
		param.add("userid", userid);
		param.add("address", address);
		param.add("latitude", latitude);
		param.add("longitude", longitude);
		param.add("endtime", endtime);
		param.add("starttime", starttime);
		param.add("peoples", peoples);
		param.add("tag", tag);
		param.add("percost", percost);
		// costs is always sent as an array, empty when the list is null, while images are added
		// only when at least one qualifies.
		param.add("costs", costsToJson(costs));
		JSONArray imageArray = FindRequestHelper.imagesToJson(images);
		if (imageArray != null) {
			param.add("images", imageArray);
		}
		activity.sendRemoteProto(16657, param.getParams());
	}

	/**
	 * 投票
	 */
	public static void bbsFourmVoteChoice(BaseActivity activity, String id, String userid, List<String> choiceids) {
		Param param = new Param("bbsvote");
		param.add("id", id);
		param.add("userid", userid);
		// The array is built straight from the list of choice id strings, keeping their order.
		param.add("choiceids", new JSONArray(choiceids));
		activity.sendRemoteProto(16658, param.getParams());
	}

	/**
	 * 点赞(flag 1)/取消
	 */
	public static void bbsForumGood(BaseActivity activity, int id, String userid, int flag) {
		// Both bbsForumGood overloads send the "bbsgood" Param from bbsGoodParam under code 16659.
		activity.sendRemoteProto(16659, bbsGoodParam(id, userid, flag).getParams());
	}

	/**
	 * 点赞(flag 1)/取消
	 */
	public static void bbsForumGood(BaseFragment fragment, int id, String userid, int flag) {
		fragment.sendRemoteProto(16659, bbsGoodParam(id, userid, flag).getParams());
	}

	/**
	 * 活动报名
	 */
	public static void bbsForumHDSignUp(BaseActivity activity, String id, String name, String userid, String mobile, int count) {
		Param param = new Param("bbshdsignup");
		param.add("id", id);
		param.add("name", StringUtils.isNullOrEmpty(name) ? name : Utils.passThrough(name));
		param.add("userid", userid);
		param.add("mobile", mobile);
		// count is an int sent unchanged alongside the passed-through name and the mobile number.
		param.add("count", count);
		activity.sendRemoteProto(16660, param.getParams());
	}

	/**
	 * 活动报名名单
	 */
	public static void bbsJoinUserList(BaseActivity activity, String id, int page) {
		Param param = new Param("bbsjoinlist");
		param.add("id", id);
		param.add("page", page);
		activity.sendRemoteProto(16661, false, param.getParams(), ForumJoinUserListBean.class, true);
	}

	/**
	 * 回复帖子 msg: {"replyid":…,"floor":n,"status":…}
	 */
	public static void bbsFourmReply(BaseActivity activity, String userid, String id, String content, List<ForumPublishContentImgsItem> images) {
		Param param = new Param("bbsreply");
		param.add("userid", userid);
		param.add("id", id);
		// content goes through Utils.passThrough when non-empty; images are attached only when
		// FindRequestHelper.imagesToJson keeps at least one.
		param.add("content", StringUtils.isNullOrEmpty(content) ? content : Utils.passThrough(content));
		JSONArray imageArray = FindRequestHelper.imagesToJson(images);
		if (imageArray != null) {
			param.add("images", imageArray);
		}
		activity.sendRemoteProto(16662, param.getParams());
	}

	/**
	 * 楼中楼回复列表
	 */
	public static void bbsSubComment(BaseActivity activity, String id, String replyid, int page) {
		Param param = new Param("bbssubcomment");
		param.add("id", id);
		param.add("replyid", replyid);
		param.add("page", page);
		activity.sendRemoteProto(16663, false, param.getParams(), ForumFloorCommentBean.class, true);
	}

	/**
	 * 回复某条回复 msg: {"replyid":…,"time":…,"status":…}
	 */
	public static void bbsFourmSubReply(BaseFragment fragment, String userid, String touserid, String id, String replyid, String content) {
		// Sends the base "bbssubreply" Param; the activity overload below adds subreplyid to the
		// same fields.
		fragment.sendRemoteProto(16664, bbsSubReplyParam(userid, touserid, id, replyid, content).getParams());
	}

	/**
	 * 楼中楼里回复某人
	 */
	public static void bbsFourmSubReply(BaseActivity activity, String userid, String touserid, String subreplyid, String id, String replyid, String content) {
		Param param = bbsSubReplyParam(userid, touserid, id, replyid, content);
		// subreplyid is the only extra key; the operation and code 16664 match the fragment
		// overload.
		param.add("subreplyid", subreplyid);
		activity.sendRemoteProto(16664, param.getParams());
	}

	/**
	 * 我的回复
	 */
	public static void bbsFourmMyReply(BaseFragment fragment, String userid, int type, int page) {
		Param param = new Param("bbsmyreply");
		param.add("userid", userid);
		param.add("type", type);
		param.add("page", page);
		// FourmMyReplyInfoBean is named as the reply class; its parser yields an empty list unless
		// the body is a JSON array.
		fragment.sendRemoteProto(16665, false, param.getParams(), FourmMyReplyInfoBean.class, true);
	}

	/**
	 * 帖子回复列表(owner 1 只看楼主)
	 */
	public static void bbsReplyList(BaseActivity activity, String id, int startid, int owner, int sort) {
		Param param = new Param("bbsreplylist");
		param.add("id", id);
		// This list sends startid, owner and sort with the post id, and no page field.
		param.add("startid", startid);
		param.add("owner", owner);
		param.add("sort", sort);
		activity.sendRemoteProto(16672, false, param.getParams(), CommentEntity.class, true);
	}

	/**
	 * 板块/活动页数据
	 */
	public static void getBbsData(BaseActivity activity, String typeid, int page, String acttag, String endtype, int order, String moderator, int bbstype, String keyword, int typefetch, int tagfetch) {
		Param param = new Param("bbsdata");
		param.add("typeid", typeid);
		param.add("page", page);
		param.add("acttag", acttag);
		param.add("endtype", endtype);
		param.add("order", order);
		param.add("moderator", moderator);
		param.add("bbstype", bbstype);
		param.add("keyword", keyword);
		param.add("typefetch", typefetch);
		param.add("tagfetch", tagfetch);
		// Every argument is added even when empty, and keyword is sent as given here, without
		// Utils.passThrough, unlike the search methods.
		activity.sendRemoteProto(16673, false, param.getParams(), ForumCousBean.class, true);
	}

	/**
	 * 全部板块
	 */
	public static void getBbsTypeList(BaseActivity activity) {
		// Sends only the operation name, under code 16674, with AppForumCategoryEntity as the
		// reply class.
		Param param = new Param("bbstypelist");
		activity.sendRemoteProto(16674, false, param.getParams(), AppForumCategoryEntity.class, true);
	}

	/**
	 * 活动标签
	 */
	public static void getBbsActList(BaseActivity activity) {
		Param param = new Param("bbsactlist");
		activity.sendRemoteProto(16675, false, param.getParams(), CommonPopItem.class, true);
	}

	/**
	 * 我对帖子及其回复的点赞/关注状态
	 */
	public static void getBbsFlag(BaseActivity activity, String userid, String id, int bbstype, List<CommentEntity> topcmt, List<CommentEntity> comments) {
		// Ids from topcmt come first, then those from comments; an id in both lists is sent twice,
		// and a null list adds nothing. For example, topcmt ids [7] and comments [7, 9] give
		// replyids [7, 7, 9].
		JSONArray replyIds = new JSONArray();
		if (topcmt != null) {
			for (CommentEntity comment : topcmt) {
				replyIds.put(comment.getId());
			}
		}
		if (comments != null) {
			for (CommentEntity comment : comments) {
				replyIds.put(comment.getId());
			}
		}
		// Both getBbsFlag overloads go through sendBbsFlag, so the operation and code 16676 are
		// set in one place.
		sendBbsFlag(activity, userid, id, bbstype, replyIds);
	}

	/**
	 * 我对帖子及某条回复的点赞状态
	 */
	public static void getBbsFlag(BaseActivity activity, String userid, String id, int bbstype, String replyid) {
		JSONArray replyIds = new JSONArray();
		// A single reply id is wrapped in a one-element array so this overload sends the same
		// "replyids" shape as the list overload.
		replyIds.put(replyid);
		sendBbsFlag(activity, userid, id, bbstype, replyIds);
	}

	/**
	 * 我关注的话题
	 */
	public static void getTopicFoucsTaklList(BaseFragment fragment, String userid, int page) {
		Param param = new Param("talkfocuslist");
		param.add("userid", userid);
		param.add("page", page);
		fragment.sendRemoteProto(16677, false, param.getParams(), ForumTopicBaseBean.class, true);
	}

	/**
	 * 我发起的话题
	 */
	public static void getTopicMyTalkList(BaseFragment fragment, String userid, int page) {
		Param param = new Param("talkmylist");
		param.add("userid", userid);
		param.add("page", page);
		fragment.sendRemoteProto(16678, false, param.getParams(), ForumTopicBaseBean.class, true);
	}

	/**
	 * 用户主页
	 */
	public static void userHomeIndex(BaseActivity activity, String userid, int page) {
		Param param = new Param("bbsuserhome");
		param.add("userid", userid);
		param.add("page", page);
		activity.sendRemoteProto(16680, false, param.getParams(), ForumPersonalIndexBean.class, true);
	}

	/**
	 * 关注(flag 1)/取消关注用户
	 */
	public static void userFocus(BaseActivity activity, String userid, String touserid, int flag) {
		// Both userFocus overloads send the "bbsuserfocus" Param from userFocusParam under code
		// 16681.
		activity.sendRemoteProto(16681, userFocusParam(userid, touserid, flag).getParams());
	}

	/**
	 * 关注(flag 1)/取消关注用户
	 */
	public static void userFocus(BaseFragment fragment, String userid, String touserid, int flag) {
		fragment.sendRemoteProto(16681, userFocusParam(userid, touserid, flag).getParams());
	}

	/**
	 * 拉黑(flag 1)/移出黑名单
	 */
	public static void userFobid(BaseActivity activity, String userid, String touserid, int flag) {
		Param param = new Param("bbsuserblack");
		param.add("userid", userid);
		param.add("touserid", touserid);
		param.add("flag", flag);
		activity.sendRemoteProto(16688, param.getParams());
	}

	/**
	 * 我与该用户的关注/拉黑状态
	 */
	public static void userFlag(BaseActivity activity, String userid, String touserid) {
		Param param = new Param("bbsuserflag");
		param.add("userid", userid);
		param.add("touserid", touserid);
		// Names the same ForumPersonalIndexBean as userHomeIndex, but under its own code 16704.
		activity.sendRemoteProto(16704, false, param.getParams(), ForumPersonalIndexBean.class, true);
	}

	/**
	 * 关注/粉丝/黑名单(type 3关注 4粉丝 5黑名单)
	 */
	public static void getRecentFansData(BaseActivity activity, String userid, int type, int page) {
		// All three getRecentFansData overloads start from bbsFansParam under code 16705; only the
		// keyword overload adds a field.
		activity.sendRemoteProto(16705, false, bbsFansParam(userid, type, page).getParams(), ForumRecentFansBean.class, true);
	}

	/**
	 * 关注/粉丝/黑名单(type 3关注 4粉丝 5黑名单)
	 */
	public static void getRecentFansData(BaseFragment fragment, String userid, int type, int page) {
		fragment.sendRemoteProto(16705, false, bbsFansParam(userid, type, page).getParams(), ForumRecentFansBean.class, true);
	}

	/**
	 * 在关注/粉丝里搜索
	 */
	public static void getRecentFansData(BaseFragment fragment, String userid, int type, int page, String keyword) {
		Param param = bbsFansParam(userid, type, page);
		// keyword is appended after type and page and goes through Utils.passThrough when
		// non-empty.
		param.add("keyword", StringUtils.isNullOrEmpty(keyword) ? keyword : Utils.passThrough(keyword));
		fragment.sendRemoteProto(16705, false, param.getParams(), ForumRecentFansBean.class, true);
	}

	/**
	 * 发帖选话题: 最近使用和推荐
	 */
	public static void getSerachTalkList(BaseActivity activity, String userid) {
		Param param = new Param("talkmine");
		param.add("userid", userid);
		// The two getSerachTalkList overloads build the same "talkmine" Param inline.
		activity.sendRemoteProto(16706, false, param.getParams(), ForumTopicSerachList.class, true);
	}

	/**
	 * 发帖选话题: 最近使用和推荐
	 */
	public static void getSerachTalkList(BaseFragment fragment, String userid) {
		Param param = new Param("talkmine");
		param.add("userid", userid);
		fragment.sendRemoteProto(16706, false, param.getParams(), ForumTopicSerachList.class, true);
	}

	/**
	 * 搜索话题
	 */
	public static void getSerachTalk(BaseActivity activity, String keyword, int page) {
		Param param = new Param("talksearch");
		param.add("keyword", StringUtils.isNullOrEmpty(keyword) ? keyword : Utils.passThrough(keyword));
		param.add("page", page);
		activity.sendRemoteProto(16707, false, param.getParams(), ForumTopicBaseBean.class, true);
	}

	/**
	 * 话题首页
	 */
	public static void getIndexTalk(BaseFragment fragment, int page) {
		Param param = new Param("talkindex");
		param.add("page", page);
		fragment.sendRemoteProto(16708, false, param.getParams(), ForumTopicIndexBean.class, true);
	}

	/**
	 * 最新话题
	 */
	public static void getNewTalk(BaseActivity activity, int page) {
		Param param = new Param("talknewlist");
		param.add("page", page);
		activity.sendRemoteProto(16709, false, param.getParams(), ForumTopicBean.class, true);
	}

	/**
	 * 话题活跃用户
	 */
	public static void getHotsTalk(BaseActivity activity, String topicid, int number, int page) {
		Param param = new Param("talkactors");
		param.add("topicid", topicid);
		param.add("number", number);
		param.add("page", page);
		// ForumRecentFansBean is also the reply class for the fans lists and bbsPostGoodList.
		activity.sendRemoteProto(16710, false, param.getParams(), ForumRecentFansBean.class, true);
	}

	/**
	 * 话题详情与帖子(sort 0最新 1最热)
	 */
	public static void bbsTopicDetail(BaseActivity activity, String topicid, String topicname, int sort, int page) {
		// Both bbsTopicDetail overloads send the Param from talkDetailParam under code 16711;
		// topicid and topicname are both sent as given.
		activity.sendRemoteProto(16711, false, talkDetailParam(topicid, topicname, sort, page).getParams(), ForumTopicDetailBean.class, true);
	}

	/**
	 * 话题详情与帖子(sort 0最新 1最热)
	 */
	public static void bbsTopicDetail(BaseFragment fragment, String topicid, String topicname, int sort, int page) {
		fragment.sendRemoteProto(16711, false, talkDetailParam(topicid, topicname, sort, page).getParams(), ForumTopicDetailBean.class, true);
	}

	/**
	 * 打赏下单
	 */
	public static void bbsRewardMoneyOrder(BaseActivity activity, String userid, String messageid, String payway, String money, String word, String stoken) {
		Param param = new Param("bbsrewardorder");
		param.add("userid", userid);
		param.add("messageid", messageid);
		param.add("payway", payway);
		param.add("money", money);
		param.add("word", StringUtils.isNullOrEmpty(word) ? word : Utils.passThrough(word));
		param.add("stoken", stoken);
		// stoken is added whatever payway is; word is the only field that goes through
		// Utils.passThrough.
		activity.sendRemoteProto(16712, false, param.getParams(), ForumRewardOrderBean.class, true);
	}

	/**
	 * 打赏订单余额支付/结果
	 */
	public static void bbsRewardupgradeOrdersbbg(BaseActivity activity, String orderno, String userid) {
		Param param = new Param("bbsrewardupgrade");
		param.add("orderno", orderno);
		param.add("userid", userid);
		// Only orderno and userid are sent, with ForumUpdateorderEntity as the reply class.
		activity.sendRemoteProto(16713, false, param.getParams(), ForumUpdateorderEntity.class, true);
	}

	/**
	 * 设置打赏语
	 */
	public static void setMoneyWord(BaseActivity activity, String userid, String word) {
		Param param = new Param("bbssetmoneyword");
		param.add("userid", userid);
		// word goes through Utils.passThrough when non-empty; no reply class is named.
		param.add("word", StringUtils.isNullOrEmpty(word) ? word : Utils.passThrough(word));
		activity.sendRemoteProto(16720, param.getParams());
	}

	/**
	 * 达人榜首页
	 */
	public static void getTopIndex(BaseFragment fragment) {
		Param param = new Param("bbstopindex");
		fragment.sendRemoteProto(16721, false, param.getParams(), ForumTopIndexBean.class, true);
	}

	/**
	 * 编辑话题
	 */
	public static void bbsTopicEdit(BaseActivity activity, String userid, String topicid, String desc, String picture) {
		Param param = new Param("talkedit");
		param.add("userid", userid);
		param.add("topicid", topicid);
		// desc goes through Utils.passThrough when non-empty; picture is sent as given.
		param.add("desc", StringUtils.isNullOrEmpty(desc) ? desc : Utils.passThrough(desc));
		param.add("picture", picture);
		activity.sendRemoteProto(16722, param.getParams());
	}

	/**
	 * 达人榜
	 */
	public static void getTopList(BaseFragment fragment, String toptype, String timetype) {
		Param param = new Param("bbstoplist");
		param.add("toptype", toptype);
		param.add("timetype", timetype);
		fragment.sendRemoteProto(16723, false, param.getParams(), ForumTopListBean.class, true);
	}

	/**
	 * 话题配图 msg: 图片地址数组
	 */
	public static void bbsTopicPhotos(BaseActivity activity) {
		Param param = new Param("talkphotos");
		// Sends only the operation name and names no reply class, so the address array noted above
		// is left to whoever receives code 16724.
		activity.sendRemoteProto(16724, param.getParams());
	}

	/**
	 * 关注/取消关注板块(type 0)或话题(type 1)
	 */
	public static void bbsTopicFocus(BaseActivity activity, String userid, int type, String id, int focus) {
		Param param = new Param("bbsfocus");
		param.add("userid", userid);
		param.add("type", type);
		param.add("id", id);
		param.add("focus", focus);
		// Boards and topics share this one Param shape; only the type value differs between them.
		activity.sendRemoteProto(16725, param.getParams());
	}

	/**
	 * 点赞的人
	 */
	public static void bbsPostGoodList(BaseActivity activity, String id, int page) {
		Param param = new Param("bbsgoodlist");
		param.add("id", id);
		param.add("page", page);
		activity.sendRemoteProto(16726, false, param.getParams(), ForumRecentFansBean.class, true);
	}

	/**
	 * 板块介绍
	 */
	public static void bbsTypeLnfo(BaseActivity activity, String typeid) {
		Param param = new Param("bbstypeinfo");
		param.add("typeid", typeid);
		activity.sendRemoteProto(16727, false, param.getParams(), ForumTypeInfoBean.class, true);
	}

	/**
	 * 版主修改板块公告
	 */
	public static void bbsNotice(BaseActivity activity, String userid, String typeid, String notice) {
		Param param = new Param("bbsnotice");
		param.add("userid", userid);
		param.add("typeid", typeid);
		param.add("notice", StringUtils.isNullOrEmpty(notice) ? notice : Utils.passThrough(notice));
		activity.sendRemoteProto(16728, param.getParams());
	}

	/**
	 * 热门话题
	 */
	public static void talkHotWords(BaseActivity activity) {
		Param param = new Param("talkhot");
		activity.sendRemoteProto(16729, false, param.getParams(), ForumTopicBaseBean.class, true);
	}

	/**
	 * 回复点赞 (已赞过返回 info 504)
	 */
	public static void bbsReplyForumGood(BaseActivity activity, int id, String replyid, String userid, int flag) {
		Param param = new Param("bbsreplygood");
		param.add("id", id);
		param.add("replyid", replyid);
		param.add("userid", userid);
		param.add("flag", flag);
		activity.sendRemoteProto(16736, param.getParams());
	}

	/**
	 * 板块(含我的关注标记)
	 */
	public static void getBBSTypeFlagMethod(BaseActivity activity) {
		Param param = new Param("bbstypeflag");
		// The activity and fragment overloads build the same "bbstypeflag" Param inline. They name
		// AppForumCategoryEntity, which getBbsTypeList also names under code 16674.
		activity.sendRemoteProto(16737, false, param.getParams(), AppForumCategoryEntity.class, true);
	}

	/**
	 * 板块(含我的关注标记)
	 */
	public static void getBBSTypeFlagMethod(BaseFragment fragment) {
		Param param = new Param("bbstypeflag");
		fragment.sendRemoteProto(16737, false, param.getParams(), AppForumCategoryEntity.class, true);
	}

	/**
	 * 我的打赏语
	 */
	public static void myMoneyWord(BaseActivity activity, String userid) {
		Param param = new Param("bbsmoneyword");
		param.add("userid", userid);
		activity.sendRemoteProto(16738, false, param.getParams(), ForumMoneyWord.class, true);
	}

	/**
	 * 列表中我点过赞的帖子、板块关注状态
	 */
	public static void getForumBBSListFlagMethod(BaseActivity activity, String userid, String typeid, List<ForumBBsListBean> list) {
		// Both list overloads send listFlagParam, which gathers the id of every post in list into
		// "ids".
		activity.sendRemoteProto(16739, false, listFlagParam(userid, typeid, list).getParams(), ForumLoginZanListBean.class, true);
	}

	/**
	 * 列表中我点过赞的帖子、板块关注状态
	 */
	public static void getForumBBSListFlagMethod(BaseFragment fragment, String userid, String typeid, List<ForumBBsListBean> list) {
		fragment.sendRemoteProto(16739, false, listFlagParam(userid, typeid, list).getParams(), ForumLoginZanListBean.class, true);
	}

	/**
	 * 板块关注状态
	 */
	public static void getForumBBSListFlagMethod(BaseActivity activity, String userid, String typeid, String id) {
		// This overload sends a single id string under "id" instead of an "ids" array, with the
		// same operation "bbslistflag" and code 16739.
		Param param = new Param("bbslistflag");
		param.add("userid", userid);
		param.add("typeid", typeid);
		param.add("id", id);
		activity.sendRemoteProto(16739, false, param.getParams(), ForumLoginZanListBean.class, true);
	}

	/**
	 * 视频帖播放次数加一 msg: {"viewCnt":n}
	 */
	public static void getForumBBsPlayCnt(BaseActivity activity, String id) {
		Param param = new Param("bbsplaycnt");
		param.add("id", id);
		activity.sendRemoteProto(16740, false, param.getParams(), FourmBBsCntEntity.class, true);
	}

	/**
	 * 我收藏的帖子
	 */
	public static void myCollectionForumList(BaseActivity activity, String userid, int page, int type) {
		Param param = new Param("bbscollectlist");
		param.add("userid", userid);
		param.add("page", page);
		param.add("type", type);
		// Uses code 1793, unlike the 16xxx codes of the other forum lists, and names
		// ForumBBsListBean as the board lists do.
		activity.sendRemoteProto(1793, false, param.getParams(), ForumBBsListBean.class, true);
	}

	/**
	 * 取消收藏帖子
	 */
	public static void deteteMyColForum(BaseActivity activity, String id, String userid, int type) {
		// Delegates to MineRemoteRequestHelper.deteteCollectData with the arguments reordered to
		// type, id, userid; no Param is built here.
		MineRemoteRequestHelper.deteteCollectData(activity, type, id, userid);
	}

	/**
	 * 版主删除回复
	 */
	public static void forumAdminDelete(BaseActivity activity, String id, String userid, int type) {
		Param param = new Param("bbsadmindeletereply");
		param.add("id", id);
		param.add("userid", userid);
		param.add("type", type);
		// Code 262160 appears only here in this class.
		activity.sendRemoteProto(262160, param.getParams());
	}

	/**
	 * 删除我的帖子或回复的参数
	 */
	private static Param bbsDeleteParam(String userid, String id, int type) {
		Param param = new Param("bbsdelete");
		param.add("userid", userid);
		param.add("id", id);
		param.add("type", type);
		return param;
	}

	/**
	 * 帖子点赞的参数
	 */
	private static Param bbsGoodParam(int id, String userid, int flag) {
		Param param = new Param("bbsgood");
		param.add("id", id);
		param.add("userid", userid);
		param.add("flag", flag);
		return param;
	}

	/**
	 * 回复某条回复的参数
	 */
	private static Param bbsSubReplyParam(String userid, String touserid, String id, String replyid, String content) {
		Param param = new Param("bbssubreply");
		param.add("userid", userid);
		param.add("touserid", touserid);
		param.add("id", id);
		param.add("replyid", replyid);
		// content is the only field that goes through Utils.passThrough; touserid and replyid are
		// sent as given.
		param.add("content", StringUtils.isNullOrEmpty(content) ? content : Utils.passThrough(content));
		return param;
	}

	/**
	 * 按回复编号查点赞/关注状态
	 */
	private static void sendBbsFlag(BaseActivity activity, String userid, String id, int bbstype, JSONArray replyIds) {
		Param param = new Param("bbsflag");
		param.add("userid", userid);
		param.add("id", id);
		param.add("bbstype", bbstype);
		// The reply id array is added last, after bbstype; ForumBBsFlagBean is the reply class.
		param.add("replyids", replyIds);
		activity.sendRemoteProto(16676, false, param.getParams(), ForumBBsFlagBean.class, true);
	}

	/**
	 * 关注用户的参数
	 */
	private static Param userFocusParam(String userid, String touserid, int flag) {
		Param param = new Param("bbsuserfocus");
		param.add("userid", userid);
		param.add("touserid", touserid);
		param.add("flag", flag);
		return param;
	}

	/**
	 * 关注/粉丝/黑名单的参数
	 */
	private static Param bbsFansParam(String userid, int type, int page) {
		Param param = new Param("bbsfans");
		param.add("userid", userid);
		param.add("type", type);
		param.add("page", page);
		return param;
	}

	/**
	 * 话题详情的参数
	 */
	private static Param talkDetailParam(String topicid, String topicname, int sort, int page) {
		Param param = new Param("talkdetail");
		param.add("topicid", topicid);
		param.add("topicname", topicname);
		param.add("sort", sort);
		param.add("page", page);
		return param;
	}

	/**
	 * 列表点赞状态的参数: 列表里每个帖子的 id
	 */
	private static Param listFlagParam(String userid, String typeid, List<ForumBBsListBean> list) {
		Param param = new Param("bbslistflag");
		param.add("userid", userid);
		param.add("typeid", typeid);
		JSONArray ids = new JSONArray();
		// A null list still sends an empty "ids" array rather than leaving the key out.
		if (list != null) {
			for (ForumBBsListBean bean : list) {
				// bean.id is put as is, so duplicate posts in the list give duplicate ids, in list
				// order.
				ids.put(bean.id);
			}
		}
		param.add("ids", ids);
		return param;
	}

	/**
	 * 帖子正文段落: content、color
	 */
	private static JSONArray contentsToJson(List<ForumPostContentEntity> contents) {
		JSONArray array = new JSONArray();
		// A null list yields an empty array, never null, so "content" is always present in a new
		// post.
		if (contents != null) {
			for (ForumPostContentEntity entity : contents) {
				JSONObject object = new JSONObject();
				try {
					object.put("content", entity.getContent());
					object.put("color", entity.getColor());
					array.put(object);
				} catch (JSONException e) {
					// A failing paragraph is dropped and the rest are still sent, so the array can
					// be shorter than contents.
					e.printStackTrace();
				}
			}
		}
		return array;
	}

	/**
	 * 活动费用档: cost、count
	 */
	private static JSONArray costsToJson(List<ForumCostItem> costs) {
		// Same empty-array rule as contentsToJson: a null costs list still sends "costs" as an
		// empty array.
		JSONArray array = new JSONArray();
		if (costs != null) {
			for (ForumCostItem item : costs) {
				JSONObject object = new JSONObject();
				try {
					// Each tier becomes one object with cost and count taken from the item
					// getters.
					object.put("cost", item.getCost());
					object.put("count", item.getCount());
					array.put(object);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return array;
	}

	/**
	 * 投票选项: desc, 已上传的图 pic、thbpic、w、h
	 */
	private static JSONArray choicesToJson(List<ForumPublishVoteChoicesItem> choices) {
		// Null choices give an empty array; every choice becomes one object even when it has no
		// picture.
		JSONArray array = new JSONArray();
		if (choices != null) {
			for (ForumPublishVoteChoicesItem item : choices) {
				JSONObject object = new JSONObject();
				try {
					object.put("desc", item.getDesc());
					object.put("pic", item.getPic());
					object.put("thbpic", item.getThbpic());
					object.put("w", item.getPw());
					object.put("h", item.getPh());
					array.put(object);
				} catch (JSONException e) {
					// A JSONException drops only that choice, and the rest are still sent.
					e.printStackTrace();
				}
			}
		}
		return array;
	}
}
