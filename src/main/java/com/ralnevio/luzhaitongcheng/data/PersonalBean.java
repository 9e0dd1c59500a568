/*
 * Carries profile data as public fields (nickname, headimage, isign, sex, birthday, province and
 * city with their ids, medals and several int flags) and builds itself from JSON through its
 * parser override.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.ralnevio.luzhaitongcheng.data.forum.FourmUserInfoBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class PersonalBean extends BaseBean implements Serializable {

	public String addEmpiric;
	public String addJIfen;
	public int bdFlag;
	public String birthday;
	public String city;
	public String city_id;
	public int ctFlag;
	public int forbid;
	public String headimage;
	public int hiFlag;
	public int isFlag;
	public String isign;
	public List<FourmUserInfoBean.MedalsEntity> medals;
	public String nickname;
	public int nnFlag;
	public String province;
	public String province_id;
	public int seFlag;
	public int sex;

	@Override
	public <T> T parser(T data) {
		// Returns null for null, "" or "[]". Otherwise data.toString() goes to GsonUtil.fromJson3,
		// and the fresh PersonalBean comes back cast to T.
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), PersonalBean.class);
		}
		return null;
	}
}
