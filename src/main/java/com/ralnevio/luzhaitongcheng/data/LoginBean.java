/*
 * Holds a user's account profile, levels and switches as one JSON object, and is Serializable so
 * it can be passed or stored as a whole. The parser hands any non-empty text other than "[]" to
 * GsonUtil.fromJson3 and returns the resulting LoginBean. Most fields are public and read
 * directly. Only registerAdEntity is private, exposed through a getter alone.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginBean extends BaseBean implements Serializable {
	/**
	 * Fixed so previously serialized LoginBean data still deserializes after compatible field
	 * changes. Altering the number makes older serialized copies fail to load.
	 */
	private static final long serialVersionUID = 7093065104516832483L;
	public String userid;
	public String id;
	public String username;
	public String userpass;
	public int sex;
	public String nickname;
	public long logintime;
	public String qq;
	public String weixin;
	public String mobile;
	public String district;
	public String province;
	public String district_id;
	public String province_id;
	public String city_id;
	public String city;
	/**
	 * The score field is text while money is a double, so readers handle the two values
	 * differently.
	 */
	public String score;
	public double money;
	public int level;

	public String headimage;
	public String hxuname;
	public String hxupass;
	public String birthday;
	public String medal_pic;
	public String mtitle;
	public String email;
	public int signed;
	public int driver_flag;
	public int sign_count;
	public int empiric;
	public String level_name;
	public String level_pic;
	public int level_id;
	public String isign;
	public int union_flag;
	public String lc;
	public int send;
	public int off_cnt;
	public int off_msg;
	public int runvip;
	public String runlat;
	public String runlng;
	public String runaddr;
	public int order_first_used;
	public String reward;
	/** 平台公告开关 */
	@SerializedName("li")
	public int platformNotice;
	/** 天气消息开关 */
	@SerializedName("wt")
	public int weatherNotice;

	public int forbid;// 说话禁用

	/**
	 * Two separate int fields declared together, each read from its own JSON key of the same name.
	 */
	public int empiric_min, empiric_max;
	public String send_app, send_app_url;

	/** 服务人员发单资质 */
	@SerializedName("printer_flag")
	public int printerFlag;
	/** 服务人员接单资质 */
	@SerializedName("resume_flag")
	public int resumeFlag;

	public int moderator_type, moderator_status, bbs_type_id;
	public String moderator_remark;
	public String driver_mobile, driver_name;
	/** 注册页顶部广告图 */
	private LoginAndRegisterAdEntity registerAdEntity;

	/**
	 * There is no setter in this class, so outside code cannot assign the ad entity directly.
	 */
	public LoginAndRegisterAdEntity getRegisterAdEntity() {
		return registerAdEntity;
	}

	/**
	 * Returns null for null, empty or "[]" input. A non-empty JSON array still reaches fromJson3,
	 * which is asked for a single LoginBean.
	 */
	@Override
	public <T> T parser(T t) {
		LoginBean beans = null;
		if (t != null && !t.equals("[]") && !(t.equals(""))) {
			String data = t.toString();
			beans = GsonUtil.fromJson3(data, LoginBean.class);
		}
		return (T) beans;
	}

}
