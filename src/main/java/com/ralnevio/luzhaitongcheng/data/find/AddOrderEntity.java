/*
 * Wraps the Weixin nested type, a mutable set of payment parameters with getters and setters; the
 * outer class has no fields of its own. Weixin is a non-static inner class, so each instance is
 * tied to an enclosing AddOrderEntity and must be created through one, as in outer.new Weixin().
 */
package com.ralnevio.luzhaitongcheng.data.find;

import java.io.Serializable;

public class AddOrderEntity implements Serializable {

	/**
	 * 微信支付参数(下单后交给 WXPay 发起支付)
	 */
	public class Weixin implements Serializable {
		/**
		 * All eight values, timestamp included, are Strings that the accessors store and return
		 * unchanged.
		 */
		private String appid;
		private String apikey;
		private String noncestr;
		private String partnerid;
		private String prepayid;
		private String sign;
		private String timestamp;
		private String wpackage;

		public String getAppid() {
			return appid;
		}

		public void setAppid(String appid) {
			this.appid = appid;
		}

		public String getApikey() {
			return apikey;
		}

		public void setApikey(String apikey) {
			this.apikey = apikey;
		}

		public String getNoncestr() {
			return noncestr;
		}

		public void setNoncestr(String noncestr) {
			this.noncestr = noncestr;
		}

		public String getPartnerid() {
			return partnerid;
		}

		public void setPartnerid(String partnerid) {
			this.partnerid = partnerid;
		}

		public String getPrepayid() {
			return prepayid;
		}

		public void setPrepayid(String prepayid) {
			this.prepayid = prepayid;
		}

		public String getSign() {
			return sign;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}

		public String getWpackage() {
			return wpackage;
		}

		public void setWpackage(String wpackage) {
			this.wpackage = wpackage;
		}
	}

}
