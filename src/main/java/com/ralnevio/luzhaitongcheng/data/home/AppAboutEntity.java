/*
 * Holds app-wide configuration and company details as plain fields, and implements Serializable so
 * instances can be serialized.
 */
package com.ralnevio.luzhaitongcheng.data.home;

import java.io.Serializable;

public class AppAboutEntity implements Serializable {

	/**
	 * Public fields are read directly. The private fields are reachable only through the getters
	 * below, and some public fields (logoImageUrl, phone) also have getters.
	 */
	public int balance_flag;
	private double bmoney;
	public String comName;
	public String comNameEn;
	private int dcheck;
	public String description;
	public String email;
	private String folder;
	public int house_flag;
	private String jifen_name;
	private int locupdate;
	public String logoImageUrl;
	private String money_name;
	public String name;
	public String officialWebsite;
	private int oneyuan_flag;
	private String orderFirst;
	public String out_server;
	public String phone;
	private String registerMoney;
	private String server;
	public String share_content;
	public String share_url;
	/** 允许追加分享码的url白名单(正则, 首尾各带一个分隔符) */
	private String urlReg;

	public double getBmoney() {
		return bmoney;
	}

	public int getDcheck() {
		return dcheck;
	}

	public String getFolder() {
		return folder;
	}

	public String getJifen_name() {
		return jifen_name;
	}

	public int getLocupdate() {
		return locupdate;
	}

	public String getLogoImageUrl() {
		return logoImageUrl;
	}

	public String getMoney_name() {
		return money_name;
	}

	public int getOneyuan_flag() {
		return oneyuan_flag;
	}

	public String getOrderFirst() {
		return orderFirst;
	}

	public String getPhone() {
		return phone;
	}

	public String getRegisterMoney() {
		return registerMoney;
	}

	public String getServer() {
		return server;
	}

	/**
	 * Returns the stored pattern text unchanged; no Pattern is compiled here.
	 */
	public String getUrlReg() {
		return urlReg;
	}
}
