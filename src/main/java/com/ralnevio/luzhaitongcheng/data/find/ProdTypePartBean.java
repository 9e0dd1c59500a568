/*
 * Parsed product category page with ads, parent categories and sub categories; ad and sub can be
 * replaced after parsing, parent cannot. parser returns the GsonUtil.fromJson3 result, or null for
 * null, empty or "[]" input.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class ProdTypePartBean extends BaseBean implements Serializable {

	private List<AppAdvEntity> ad;
	private List<ProdTypeEntity> parent;
	private List<ProdTypeEntity> sub;

	public List<AppAdvEntity> getAd() {
		return ad;
	}

	public void setAd(List<AppAdvEntity> ad) {
		this.ad = ad;
	}

	public List<ProdTypeEntity> getParent() {
		return parent;
	}

	public List<ProdTypeEntity> getSub() {
		return sub;
	}

	public void setSub(List<ProdTypeEntity> sub) {
		this.sub = sub;
	}

	@Override
	public <T> T parser(T data) {
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), ProdTypePartBean.class);
		}
		return null;
	}
}
