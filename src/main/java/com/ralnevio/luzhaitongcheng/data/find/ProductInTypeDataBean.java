/*
 * Parsed product-in-category page with ads, a product list and two category lists, ptype and type.
 * parser builds it through GsonUtil.fromJson3.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class ProductInTypeDataBean extends BaseBean implements Serializable {

	private List<AppAdvEntity> ad;
	private List<FindProdListBean> prodlist;
	private List<ProdTypeEntity> ptype;
	private List<ProdTypeEntity> type;

	public List<AppAdvEntity> getAd() {
		return ad;
	}

	public List<FindProdListBean> getProdlist() {
		return prodlist;
	}

	public List<ProdTypeEntity> getPtype() {
		return ptype;
	}

	public List<ProdTypeEntity> getType() {
		return type;
	}

	@Override
	public <T> T parser(T data) {
		// Null, empty or "[]" input returns null, so callers must check the result before reaching
		// the list getters.
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), ProductInTypeDataBean.class);
		}
		return null;
	}
}
