/*
 * Page of orders read through GsonUtil: a list of orders plus five integer counters, each with a
 * plain getter and setter.
 */
package com.ralnevio.luzhaitongcheng.data.takeaway;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class TakeawayOrderListBean extends BaseBean  implements Serializable {
	/**
	 * May be null when the key list is missing; callers should check before iterating.
	 */
	private List<TakeawayOrderBean> list;
	/**
	 * Counters default to 0 when their keys are absent, so 0 cannot be told apart from missing.
	 */
	private int order1;
	private int order2;
	private int order3;
	private int order4;
	private int order5;

	public List<TakeawayOrderBean> getList() {
		return list;
	}

	public int getOrder1() {
		return order1;
	}

	public int getOrder2() {
		return order2;
	}

	public int getOrder3() {
		return order3;
	}

	public int getOrder4() {
		return order4;
	}

	public int getOrder5() {
		return order5;
	}

	public void setList(List<TakeawayOrderBean> list) {
		this.list = list;
	}

	public void setOrder1(int order1) {
		this.order1 = order1;
	}

	public void setOrder2(int order2) {
		this.order2 = order2;
	}

	public void setOrder3(int order3) {
		this.order3 = order3;
	}

	public void setOrder4(int order4) {
		this.order4 = order4;
	}

	public void setOrder5(int order5) {
		this.order5 = order5;
	}


	/**
	 * Only null, [] and empty text give null. Any other text goes to GsonUtil.fromJson3 as a
	 * single object, so an array payload is not turned into a list here.
	 */
	@Override
	public <T> T parser(T t) {
		if (t != null && !t.equals("[]") && !t.equals("")) {
			T result = null;
			String json = t.toString();
			result = (T) GsonUtil.fromJson3(json, TakeawayOrderListBean.class);
			return result;
		}
		return null;
	}

}
