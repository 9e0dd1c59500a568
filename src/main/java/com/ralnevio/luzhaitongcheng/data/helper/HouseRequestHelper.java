/*
 * Assembles the rental-housing requests: listing and detail queries, village search, furniture
 * list, home-page data, and creating or deleting a listing. Each method fills a Param with server
 * keys and passes its map to BaseActivity.sendRemoteProto. The queries name the bean class their
 * reply is read into, while houseCreate and houseDelete use the overload without one. getHouseList
 * and getHouseData check Constant.APP_ID and send a different filter set for app ids 61, 337, 338
 * and 343. houseCreate is the only method that builds JSON itself, turning the image and equipment
 * lists into JSONArrays.
 */
package com.ralnevio.luzhaitongcheng.data.helper;

import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.luzhaitongcheng.data.home.AppHouseEquipmentEntity;
import com.ralnevio.luzhaitongcheng.data.house.HouseDetailBean;
import com.ralnevio.luzhaitongcheng.data.house.HouseListItemBean;
import com.ralnevio.luzhaitongcheng.data.house.HouseMainBean;
import com.ralnevio.luzhaitongcheng.data.house.HouseVillageBean;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 租房模块相关的请求
 */
public class HouseRequestHelper {
    /**
     * Only these two action names are constants; the other methods pass their action names as
     * literals.
     */
    private static final String HOUSE_HOUSE_DATA = "housedata";
    private static final String HOUSE_FURNITRUE_LIST = "furniturelist";

    // 房产列表
    public static void getHouseList(BaseActivity baseActivity, String userid,
						int page, String maxrent, String minrent, String room,
						String hall, String equip, String scty,String district) {
	Param p = new Param("houselist");
	p.add("userid", userid);
	p.add("page", page);
	p.add("max_rent", maxrent);
	p.add("min_rent", minrent);
	p.add("room", room);
	p.add("hall", hall);
	p.add("identity", equip);
		// For app ids 61, 337, 338 and 343 the request also carries type (from scty) and district.
		// For any other app id those two are not sent, and room and identity are added once more
		// instead.
		if(Constant.APP_ID == 61 || Constant.APP_ID == 337 || Constant.APP_ID == 338 || Constant.APP_ID == 343) {
			p.add("type", scty);
			p.add("district",district);
		} else {
			p.add("room", room);
			p.add("identity", equip);
		}
	// Tags 524289 to 524295 are used by the seven methods of this class in declaration order.
	baseActivity.sendRemoteProto(524289, false, p.getParams(),
			HouseListItemBean.class, true);
    }

    // 房产详情
    public static void getHouseDetail(BaseActivity baseActivity, String id,
							int page) {
	Param p = new Param("housedetail");
	p.add("id", id);
	p.add("page", page);
	baseActivity.sendRemoteProto(524290, false, p.getParams(),
			HouseDetailBean.class, true);
    }

    // 小区列表
    public static void getVillageList(BaseActivity baseActivity, String keyword,
						int page) {
	Param p = new Param("villagelist");
	p.add("keyword", keyword);
	p.add("page", page);
	baseActivity.sendRemoteProto(524291, false, p.getParams(),
			HouseVillageBean.class, true);
    }

    /**
     * 发布房源
     *
     * @param baseActivity
     * @param userid
     *            用户id
     * @param title
     *            标题
     * @param images
     *            图片; ((ForumPublishContentImgsItem)data.imgs[i]).getLocalPic(上传的本地路径)
     * @param villageId
     *            小区id
     * @param rent
     *            租金
     * @param room
     *            房间数
     * @param hall
     *            厅室数据
     * @param bathroom
     *            卫生间书
     * @param descrip
     *            描述
     * @param rentalModeBet
     *            性质 租金方式 押二
     * @param rentalModePay
     *            押一
     * @param orientation
     *            朝向
     * @param renovationType
     *            装修类型
     * @param housingType
     *            房屋类型
     * @param housingArea
     *            房屋面积
     * @param theFloor
     *            所在楼层
     * @param highestFloor
     *            最高楼层
     * @param equipmentIds
     *            设施
     * @param house_type
     *            房源类型 0：整租，1：合租
     * @param linkMan
     *            联系人
     * @param mobile
     *            电话
     * @param identity
     *            性质 1：个人，2：中介
     * @param rental_type
     */
    public static void houseCreate(BaseActivity baseActivity, String userid,
							String title,
							List<ForumPublishContentImgsItem> images, String villageId,
							String rent, String room, String hall, String bathroom, String descrip,
							String rentalModeBet, String rentalModePay, String orientation,
							String renovationType, String housingType, String housingArea,
							String theFloor, String highestFloor, List<String> equipmentIds,
							String house_type, String linkMan, String mobile, String identity,
							String rental_type) {
	// Title, description and link_man go through Utils.passThrough when non-empty, while rent,
	// floors, mobile and the other fields are sent as given. house_type is sent under the key
	// type.
	Param p = new Param("housecreate");
	p.add("userid", userid);
	p.add("title", StringUtils.isNullOrEmpty(title) ? title : Utils.passThrough(title));
	p.add("village_id", villageId);
	p.add("rent", rent);
	p.add("room", room);
	p.add("hall", hall);
	p.add("bathroom", bathroom);
	p.add("description", StringUtils.isNullOrEmpty(descrip) ? descrip : Utils.passThrough(descrip));
	p.add("rental_mode_bet", rentalModeBet);
	p.add("rental_mode_pay", rentalModePay);
	p.add("orientation", orientation);
	p.add("renovation_type", renovationType);
	p.add("housing_type", housingType);
	p.add("housing_area", housingArea);
	p.add("the_floor", theFloor);
	p.add("highest_floor", highestFloor);
	p.add("type", house_type);
	p.add("link_man", StringUtils.isNullOrEmpty(linkMan) ? linkMan : Utils.passThrough(linkMan));
	p.add("mobile", mobile);
	p.add("identity", identity);
	p.add("rental_type", rental_type);
	// The images key is added only when at least one image survives the filter below. A null list,
	// an empty list, or a list whose items all lack a local path sends no images at all.
	JSONArray jArray0 = null;
	if (images != null && !images.isEmpty()) {
	    jArray0 = new JSONArray();
	    JSONObject jObject = null;
	    // tempLength is the next free index and advances only when an entry is written, so skipped
	    // items leave no gaps. For example, with three images where the second has no local path,
	    // the entries land at indexes 0 and 1.
	    int tempLength = 0;
	    for (ForumPublishContentImgsItem item : images) {
		// The filter checks getLocalPic, but the values sent are getPic and getThbpic, each
		// prefixed with ConfigTypeUtils.getShareFolder(); pw and ph go as w and h.
		if (StringUtils.isNullOrEmpty(item.getLocalPic())) {
		    continue;
		}
		jObject = new JSONObject();
		try {
		    jObject.put("url", ConfigTypeUtils.getShareFolder() + item.getPic());
		    jObject.put("thumb_url", ConfigTypeUtils.getShareFolder() + item.getThbpic());
		    jObject.put("w", item.getPw());
		    jObject.put("h", item.getPh());
		    jArray0.put(tempLength++, jObject);
		} catch (JSONException e) {
		    e.printStackTrace();
		    continue;
		}
	    }
	    if (jArray0 != null && jArray0.length() > 0) {
		p.add("images", jArray0);
	    }
	}
	// Equipment ids keep their list order, each stored at the same index it has in equipmentIds.
	// The key is omitted when the list is null or empty.
	if (equipmentIds != null && !equipmentIds.isEmpty()) {
	    JSONArray jArray = new JSONArray();
	    for (int index = 0; index < equipmentIds.size(); index++) {
		try {
		    jArray.put(index, equipmentIds.get(index));
		} catch (JSONException e) {
		    e.printStackTrace();
		    continue;
		}
	    }
	    p.add("equipment", jArray);
	}
	baseActivity.sendRemoteProto(524292, p.getParams());
    }

    // 删除房源
    public static void houseDelete(BaseActivity baseActivity, String userid,
							String id) {
	Param p = new Param("housedelete");
	// The user id goes under userId here, while the other requests in this class spell the key
	// userid.
	p.add("userId", userid);
	p.add("id", id);
	baseActivity.sendRemoteProto(524293, p.getParams());
    }

    // 设施列表
    public static void getFurnitureList(BaseActivity baseActivity) {
	Param p = new Param(HOUSE_FURNITRUE_LIST);
	baseActivity.sendRemoteProto(524294, false, p.getParams(),
			AppHouseEquipmentEntity.class, true);
    }

    // 房产主页数据
    public static void getHouseData(BaseActivity baseActivity, String highrent,
							String surrent, String room, String hall, String equips,
							String userid, int page, String scty,String district,int area_fetch,int ad_fetch) {
	// Rent range, hall, userid and page are always sent. room and identity (taken from equips) are
	// sent only for app ids other than 61, 337, 338 and 343, which send type and district instead.
	Param p = new Param(HOUSE_HOUSE_DATA);
	p.add("max_rent", highrent);
	p.add("min_rent", surrent);
	p.add("hall", hall);
	p.add("userid", userid);
	p.add("page", page);
		if(Constant.APP_ID == 61 || Constant.APP_ID == 337 || Constant.APP_ID == 338 || Constant.APP_ID == 343) {
			p.add("type",scty);
			p.add("district",district);
		} else {
			p.add("room", room);
			p.add("identity", equips);
		}
	// area_fetch and ad_fetch are sent for every app id, after the app-specific filters.
	p.add("area_fetch",area_fetch);
	p.add("ad_fetch", ad_fetch);
	baseActivity.sendRemoteProto(524295, false, p.getParams(),
		HouseMainBean.class, true);
    }
}
