/*
 * Holds a parsed response made of an ad list, one shop detail, a shop list and a top-shop list.
 * parser hands the raw text to GsonUtil.fromJson3 with this class and returns what comes back.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.home.AppRecommendedShopEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class FindLoveshopIndexBean extends BaseBean implements Serializable {

	private List<RecommendProdEntity> adlist;
	private FindGZMerchantBean shopdetail;
	private List<FindGZMerchantBean> shoplist;
	private List<AppRecommendedShopEntity> topshoplist;

	public List<RecommendProdEntity> getAdlist() {
		return adlist;
	}

	public FindGZMerchantBean getShopdetail() {
		return shopdetail;
	}

	public List<FindGZMerchantBean> getShoplist() {
		return shoplist;
	}

	public List<AppRecommendedShopEntity> getTopshoplist() {
		return topshoplist;
	}

	@Override
	public <T> T parser(T data) {
		// For null, "" or "[]" input the method returns null rather than an empty bean, so callers
		// must null-check before using the getters.
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), FindLoveshopIndexBean.class);
		}
		return null;
	}
}
