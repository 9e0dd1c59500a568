/*
 * Holds one selectable entry with an id, a title, a check flag and an image resource id. It turns
 * JSON text into a list of entries through GsonUtil.fromJson2.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class CommonPopItem extends BaseBean implements Serializable {

	private int id;
	private String title;
	private boolean ischeck;
	private int imgResourId;

	public int getId() {
		return id;
	}

	public int getImgResourId() {
		return imgResourId;
	}

	public String getTitle() {
		return title;
	}

	public boolean ischeck() {
		return ischeck;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T json) {
		List<CommonPopItem> SpecialBeanList = null;
		// Returns null for null, "[]" or "". Unlike AddressBean.parser, any other text goes
		// straight to GsonUtil.fromJson2 without a "[{" prefix check, so a lone object or
		// malformed text is handled however that helper handles it.
		if (json != null && !json.equals("[]") && !json.equals("")) {

			SpecialBeanList = GsonUtil.fromJson2(json.toString(),
					new TypeToken<List<CommonPopItem>>() {
					}.getType());
			return (T) SpecialBeanList;

		}
		return null;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImgResourId(int imgResourId) {
		this.imgResourId = imgResourId;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
