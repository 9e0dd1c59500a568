/*
 * Parsed shop-category page holding a shop list of FindMerchantBean and two AppShopCategoryEntity
 * lists, lbs and type. parser builds it from the raw response through GsonUtil.fromJson3.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.home.AppShopCategoryEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class MerchantInTypeDataBean extends BaseBean implements Serializable {

	private List<AppShopCategoryEntity> lbs;
	private List<FindMerchantBean> shoplist;
	private List<AppShopCategoryEntity> type;

	public List<AppShopCategoryEntity> getLbs() {
		return lbs;
	}

	public List<FindMerchantBean> getShoplist() {
		return shoplist;
	}

	public List<AppShopCategoryEntity> getType() {
		return type;
	}

	@Override
	public <T> T parser(T data) {
		// Returns null for null, empty or "[]" input, so callers must check the result before
		// reading the lists.
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), MerchantInTypeDataBean.class);
		}
		return null;
	}
}
