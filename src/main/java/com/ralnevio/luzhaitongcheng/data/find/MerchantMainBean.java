/*
 * Parsed merchant home page with an ad list, a shop list, a template list and a category list.
 * parser hands non-empty input to GsonUtil.fromJson3 and returns the resulting object.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.PublicTplsEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppShopCategoryEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class MerchantMainBean extends BaseBean implements Serializable {

	private List<AppAdvEntity> ad;
	private List<FindMerchantBean> shoplist;
	private List<PublicTplsEntity> tpls;
	private List<AppShopCategoryEntity> type;

	public List<AppAdvEntity> getAd() {
		return ad;
	}

	public List<FindMerchantBean> getShoplist() {
		return shoplist;
	}

	public List<PublicTplsEntity> getTpls() {
		return tpls;
	}

	public List<AppShopCategoryEntity> getType() {
		return type;
	}

	@Override
	public <T> T parser(T data) {
		// An empty JSON array "[]" counts as no data and returns null, as do null and empty input;
		// callers must null-check before using the getters.
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), MerchantMainBean.class);
		}
		return null;
	}
}
