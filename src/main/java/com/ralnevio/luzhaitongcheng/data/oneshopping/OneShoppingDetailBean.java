/*
 * Holds the full detail of one item: product text and images, image descriptions, counts and
 * limits, shop information, status, term identifiers and a nested winner record. parser builds a
 * single instance from a JSON string rather than a list. After parsing, only status and selcted
 * can be changed, through their setters.
 */
package com.ralnevio.luzhaitongcheng.data.oneshopping;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class OneShoppingDetailBean extends BaseBean implements Serializable {

	private int actual_count;
	private String description;
	private String id;
	/**
	 * A plain array, unlike the Lists used for image_desc and my_list. The getter returns this
	 * same array, so a caller's changes to it show up here.
	 */
	private String[] image;
	private List<FindProdShopDetailsEntity.ImageDesc> image_desc;
	/**
	 * Stored as a string, not a number, so any countdown requires the caller to parse it first.
	 */
	private String left_time;
	private int max_buy;
	private List<String> my_list;
	private String name;
	private int prod_count;
	private String productid;
	/**
	 * Reuses OneShoppingWinnerInfoEntity, which has the same field names as
	 * OneShopMyAddRecordBean.Selcted.
	 */
	private OneShoppingWinnerInfoEntity selcted;
	private String share_url;
	private String shop_ad;
	private String shopfans;
	private String shopid;
	private String shopname;
	private String shoppic;
	private int shoptype;
	private String small_image;
	private int status;
	private String term_id;
	private String term_no;
	private int total_count;

	public int getActual_count() {
		return actual_count;
	}

	public String getDescription() {
		return description;
	}

	public String getId() {
		return id;
	}

	public String[] getImage() {
		return image;
	}

	public List<FindProdShopDetailsEntity.ImageDesc> getImage_desc() {
		return image_desc;
	}

	public String getLeft_time() {
		return left_time;
	}

	public int getMax_buy() {
		return max_buy;
	}

	public List<String> getMy_list() {
		return my_list;
	}

	public String getName() {
		return name;
	}

	public int getProd_count() {
		return prod_count;
	}

	public String getProductid() {
		return productid;
	}

	public OneShoppingWinnerInfoEntity getSelcted() {
		return selcted;
	}

	public void setSelcted(OneShoppingWinnerInfoEntity selcted) {
		this.selcted = selcted;
	}

	public String getShare_url() {
		return share_url;
	}

	public String getShop_ad() {
		return shop_ad;
	}

	public String getShopfans() {
		return shopfans;
	}

	public String getShopid() {
		return shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public String getShoppic() {
		return shoppic;
	}

	public int getShoptype() {
		return shoptype;
	}

	public String getSmall_image() {
		return small_image;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTerm_id() {
		return term_id;
	}

	public String getTerm_no() {
		return term_no;
	}

	public int getTotal_count() {
		return total_count;
	}

	@Override
	public <T> T parser(T data) {
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), OneShoppingDetailBean.class);
		}
		// Null, empty or "[]" input returns null rather than an empty object.
		return null;
	}
}
