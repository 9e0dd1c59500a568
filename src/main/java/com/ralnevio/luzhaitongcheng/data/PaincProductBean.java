/*
 * Holds a product listing response: ad entries, products, time entries, a rule link and share text
 * and link, all exposed through getters only.
 */
package com.ralnevio.luzhaitongcheng.data;

import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class PaincProductBean extends BaseBean implements Serializable {

	private List<AppAdvEntity> ad;
	private List<AppPaincProductEntity> prodlist;
	private String rule_url;
	private String share_txt;
	private String share_url;
	private List<AppPaincProductTimesEntity> times;

	public List<AppAdvEntity> getAd() {
		return ad;
	}

	public List<AppPaincProductEntity> getProdlist() {
		return prodlist;
	}

	public String getRule_url() {
		return rule_url;
	}

	public String getShare_txt() {
		return share_txt;
	}

	public String getShare_url() {
		return share_url;
	}

	public List<AppPaincProductTimesEntity> getTimes() {
		return times;
	}

	@Override
	public <T> T parser(T data) {
		// Null, an empty string or the exact text "[]" yields null. Anything else is turned into
		// text with toString() and passed to GsonUtil.fromJson3 to build a new PaincProductBean,
		// so the receiver's own fields stay untouched.
		if (null != data && !data.equals("[]") && !data.equals("")) {
			return (T) GsonUtil.fromJson3(data.toString(), PaincProductBean.class);
		}
		return null;
	}
}
