/*
 * Builds request parameters for second-hand listing calls and sends them through the calling
 * BaseActivity's sendRemoteProto. Each method creates a Param named after the server action, adds
 * its arguments under fixed keys, and sends it with its own request code. The three query methods
 * pass a bean class (list item, detail, main data) to the five-argument overload. Create and
 * delete use the two-argument overload, which names no class. Free-text fields go through
 * Utils.passThrough only when they are non-empty.
 */
package com.ralnevio.luzhaitongcheng.data.helper;

import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.luzhaitongcheng.data.used.UsedDetailBean;
import com.ralnevio.luzhaitongcheng.data.used.UsedListItemBean;
import com.ralnevio.luzhaitongcheng.data.used.UsedMainDataBean;

import java.util.List;
import org.json.JSONArray;

/**
 * 二手
 */
public class UsedRequestHelper {

	/**
	 * 某用户发布的二手
	 */
	public static void getUsedList(BaseActivity activity, String userid, int page, String keyword, String parentid, String typeid, String maxprice, String minprice, String district) {
		// The keyword is added as given here, unlike getUsedData and UsedCreate, which route
		// non-empty text through Utils.passThrough.
		Param param = new Param("usedlist");
		param.add("userid", userid);
		param.add("page", page);
		param.add("keyword", keyword);
		param.add("parentid", parentid);
		param.add("typeid", typeid);
		param.add("maxprice", maxprice);
		param.add("minprice", minprice);
		param.add("district", district);
		// Request codes in this class run from 589825 to 589829, one per method, so each response
		// can be matched to the call that caused it.
		activity.sendRemoteProto(589825, false, param.getParams(), UsedListItemBean.class, true);
	}

	/**
	 * 二手详情
	 */
	public static void getUsedDetail(BaseActivity activity, String id, int page) {
		Param param = new Param("useddetail");
		param.add("id", id);
		param.add("page", page);
		activity.sendRemoteProto(589826, false, param.getParams(), UsedDetailBean.class, true);
	}

	/**
	 * 二手首页/分类列表
	 */
	public static void getUsedData(BaseActivity activity, String keyword, String parentid, String typeid, String maxprice, String minprice, String district, String old, String sort, int page, int typefetch, int areafetch, int adfetch) {
		Param param = new Param("useddata");
		// Null or empty keywords skip Utils.passThrough and are added unchanged. For example, a
		// null keyword stays null, while "bike" is sent as Utils.passThrough("bike").
		param.add("keyword", StringUtils.isNullOrEmpty(keyword) ? keyword : Utils.passThrough(keyword));
		param.add("parentid", parentid);
		param.add("typeid", typeid);
		param.add("maxprice", maxprice);
		param.add("minprice", minprice);
		param.add("district", district);
		param.add("old", old);
		param.add("sort", sort);
		param.add("page", page);
		param.add("typefetch", typefetch);
		param.add("areafetch", areafetch);
		param.add("adfetch", adfetch);
		activity.sendRemoteProto(589827, false, param.getParams(), UsedMainDataBean.class, true);
	}

	/**
	 * 发布二手 msg: {"id":…}
	 */
	public static void UsedCreate(BaseActivity activity, String userid, String title, List<ForumPublishContentImgsItem> images, String district, String price, String pre_price, String old, String parentid, String typeid, String description, String link_man, String mobile, String from) {
		Param param = new Param("usedcreate");
		param.add("userid", userid);
		// Title, description and link_man follow the same empty-check rule. Price, pre_price and
		// mobile are added raw.
		param.add("title", StringUtils.isNullOrEmpty(title) ? title : Utils.passThrough(title));
		param.add("district", district);
		param.add("price", price);
		param.add("pre_price", pre_price);
		param.add("old", old);
		param.add("parentid", parentid);
		param.add("typeid", typeid);
		param.add("description", StringUtils.isNullOrEmpty(description) ? description : Utils.passThrough(description));
		param.add("link_man", StringUtils.isNullOrEmpty(link_man) ? link_man : Utils.passThrough(link_man));
		param.add("mobile", mobile);
		param.add("from", from);
		// Image items are turned into a JSONArray by FindRequestHelper.imagesToJson. The "images"
		// key is added only when that result is non-null, so a request can lack the key entirely.
		JSONArray imageArray = FindRequestHelper.imagesToJson(images);
		if (imageArray != null) {
			param.add("images", imageArray);
		}
		// This uses the two-argument overload with no bean class; the Javadoc states the response
		// msg carries the new id.
		activity.sendRemoteProto(589828, param.getParams());
	}

	/**
	 * 删除我的二手
	 */
	public static void UsedDelete(BaseActivity activity, String userid, String id) {
		// Deletion sends both the owner's userid and the listing id.
		Param param = new Param("useddelete");
		param.add("userid", userid);
		param.add("id", id);
		activity.sendRemoteProto(589829, param.getParams());
	}
}
