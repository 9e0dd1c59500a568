/*
 * Shop detail model with all-public fields, among them address, from_time and to_time, images,
 * coupons and lucks, the deduct, give and mreturn lists, prodlist, news, types, wifi data and ids.
 * Its parser builds a new instance from JSON, and the nested ShopTypes holds one name and typeId
 * pair.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class FindBusinessShop extends BaseBean implements Serializable {

	public String address;
	public int cart;
	public String certpicture;
	public int clerk_cnt;
	public String collect_count;
	public String collect_flag;
	public MerchantLucksAndRedEnitity coupons;
	public List<DeductEntity> deduct;
	public String description;
	public String from_time;
	public List<GiveEntity> give;
	public String hxuname;
	/**
	 * images and sanitarypics are raw String arrays, so check them for null before reading length.
	 */
	public String[] images;
	public String latitude;
	public String logoImage;
	public String longitude;
	public MerchantLucksAndRedEnitity lucks;
	public List<ReturnEntity> mreturn;
	public FindShopNewsDynamicBean news;
	public String nickname;
	public int outid;
	public int outprod_count;
	public String phone;
	public List<FindProdListBean> prodlist;
	public String rest_from;
	public String rest_to;
	public String[] sanitarypics;
	public String share_url;
	public String shopid;
	public String shopname;
	public String to_time;
	public List<ShopTypes> types;
	public String userid;
	public int wifi;
	public List<String> wifilist;

	@Override
	public <T> T parser(T data) {
		// Null, "" or "[]" return null, so callers must handle a missing shop.
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), FindBusinessShop.class);
		}
		return null;
	}

	/**
	 * It is static nested, so it can be created and deserialized without an enclosing
	 * FindBusinessShop.
	 */
	public static class ShopTypes implements Serializable {

		public String name;
		public String typeId;
	}
}
