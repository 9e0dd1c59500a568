/*
 * Read-only record of one product in a list, with price fields, image variants, shop name, tags
 * and a set of integer sale-mode values. parser turns a JSON array string into a list of these
 * records. Only price is a double; the other prices are strings, so callers must handle them
 * differently.
 */
package com.ralnevio.luzhaitongcheng.data.home;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.find.FindShopTypeFlagEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppRecommendProductEntity extends BaseBean implements Serializable {

	private String discount_price;
	private int group_buy;
	private String id;
	private String image;
	private int jfbuy_type;
	private String jfcount;
	private int ladder_buy;
	private String middle_image;
	private String name;
	private int new_buy;
	private int panic_buy;
	private String panic_buy_price;
	/**
	 * The only numeric price; discount_price, panic_buy_price and time_price stay as strings.
	 */
	private double price;
	private int recommended;
	private String sale_count;
	private String shopname;
	/**
	 * Tag entries reuse FindShopTypeFlagEntity from the find package.
	 */
	private List<FindShopTypeFlagEntity> tag;
	private int time_buy;
	private String time_price;

	public String getDiscount_price() {
		return discount_price;
	}

	public int getGroup_buy() {
		return group_buy;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public int getJfbuy_type() {
		return jfbuy_type;
	}

	public String getJfcount() {
		return jfcount;
	}

	public int getLadder_buy() {
		return ladder_buy;
	}

	public String getMiddle_image() {
		return middle_image;
	}

	public String getName() {
		return name;
	}

	public int getNew_buy() {
		return new_buy;
	}

	public int getPanic_buy() {
		return panic_buy;
	}

	public String getPanic_buy_price() {
		return panic_buy_price;
	}

	public double getPrice() {
		return price;
	}

	public int getRecommended() {
		return recommended;
	}

	public String getSale_count() {
		return sale_count;
	}

	public String getShopname() {
		return shopname;
	}

	public List<FindShopTypeFlagEntity> getTag() {
		return tag;
	}

	public int getTime_buy() {
		return time_buy;
	}

	public String getTime_price() {
		return time_price;
	}

	@Override
	public <T> T parser(T data) {
		// Starts out empty so that every rejected input still returns a non-null list.
		List<AppRecommendProductEntity> list = new ArrayList<AppRecommendProductEntity>();
		if (null != data && !data.equals("[]") && !data.equals("")) {
			String json = data.toString();
			// Only text starting with '[' is parsed; null, empty, "[]" or an object all give an
			// empty list.
			if (json.startsWith("[")) {
				list = GsonUtil.fromJson2(json, new TypeToken<List<AppRecommendProductEntity>>() {
				}.getType());
			}
		}
		return (T) list;
	}
}
