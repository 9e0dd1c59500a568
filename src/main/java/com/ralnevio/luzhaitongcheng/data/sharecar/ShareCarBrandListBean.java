/*
 * Converts a JSON array of car brands into a List<ShareCarBrandListBean>. Each element carries an
 * id and a name read from key n, and the class is Serializable so instances can be written out
 * whole.
 */
package com.ralnevio.luzhaitongcheng.data.sharecar;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ShareCarBrandListBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 6785961193542242669L;

	/**
	 * Gson reads this from the key id, since the field has no annotation.
	 */
	private String id;

	@SerializedName("n")
	private String brandName;

	public String getBrandName() {
		return brandName;
	}

	public String getId() {
		return id;
	}

	@Override
	public <T> T parser(T t) {
		List<ShareCarBrandListBean> tem = new ArrayList<ShareCarBrandListBean>();
		// t must be non-null because toString is called with no guard; "" and "[]" are not
		// filtered and go to fromJson2 as they are.
		String str = t.toString();
		// Copying into a fresh ArrayList gives the caller a mutable ArrayList, whatever list type
		// fromJson2 returns.
		tem.addAll((Collection<ShareCarBrandListBean>) GsonUtil.fromJson2(str,
				new TypeToken<List<ShareCarBrandListBean>>() {
				}.getType()));
		return (T) tem;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setId(String id) {
		this.id = id;
	}

}
