/*
 * Parsed product home page with ads, templates, product types, a product list, a prodtpl int and
 * six per-category counters. parser builds it through GsonUtil.fromJson3, or returns null for
 * null, empty or "[]" input.
 */
package com.ralnevio.luzhaitongcheng.data.find;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.PublicTplsEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class ProdIndexBean extends BaseBean implements Serializable {

	private List<AppAdvEntity> ad;
	/**
	 * The six _cnt fields share their names with those of ProductIndexCountEnitity, which offers
	 * setters for the same six counts.
	 */
	private int global_cnt;
	private int group_cnt;
	private int new_cnt;
	private int panic_cnt;
	private List<FindProdListBean> prodlist;
	private int prodtpl;
	private int score_cnt;
	private int time_cnt;
	private List<PublicTplsEntity> tpls;
	private List<ProdTypeEntity> type;

	public List<AppAdvEntity> getAd() {
		return ad;
	}

	public int getGlobal_cnt() {
		return global_cnt;
	}

	public int getGroup_cnt() {
		return group_cnt;
	}

	public int getNew_cnt() {
		return new_cnt;
	}

	public int getPanic_cnt() {
		return panic_cnt;
	}

	public List<FindProdListBean> getProdlist() {
		return prodlist;
	}

	public int getProdtpl() {
		return prodtpl;
	}

	public int getScore_cnt() {
		return score_cnt;
	}

	public int getTime_cnt() {
		return time_cnt;
	}

	public List<PublicTplsEntity> getTpls() {
		return tpls;
	}

	public List<ProdTypeEntity> getType() {
		return type;
	}

	@Override
	public <T> T parser(T data) {
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), ProdIndexBean.class);
		}
		return null;
	}
}
