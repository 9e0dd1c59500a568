/*
 * Holds a created reward order: its id, number, status, fee and url, the al_ fields and a nested
 * weixin entity. parser builds it with a plain Gson instance after rewriting the text.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.home.AppWeiXinEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ForumRewardOrderBean extends BaseBean implements Serializable {
	
	private static final long serialVersionUID = 10517218433799490L;

	public int order_id;
	public String order_no;
	public int order_status;
	public String order_fee;
	public String order_url;
	@SerializedName("al_orderinfo")
	public String orderInfo ;
	public String al_account ;
	public String al_partner_id ;
	public String al_private_key;
	public String al_public_key;

	public AppWeiXinEntity weixin;
	
	public String order_name;

	@Override
	public <T> T parser(T element) {
		ForumRewardOrderBean livedetailinfo = null;
		// A null element, "[]" or "" returns null. For example, {"order_id":5,"weixin":[]} becomes
		// {"order_id":5,"weixin":{}} before parsing; if it stayed [], Gson would reject an array
		// where it expects an object.
		if (element != null && !element.equals("[]") && !element.equals("")) {
			// an empty "weixin" array is turned into an empty object so Gson can map it
			String temp = element.toString().toString().replace("\"weixin\":[]", "\"weixin\":{}") ;
			Gson gson = new Gson() ;
			livedetailinfo = gson.fromJson(temp, ForumRewardOrderBean.class) ;
		}
		return (T) livedetailinfo;
	}
	
	
	@Override
	public String toString() {
		// Prints only the order id, number, status, fee and weixin; weixin goes through its own
		// toString.
		return "order_id="+order_id+", order_no="+order_no+
				", order_status="+order_status+", order_fee="+order_fee+", weixin="+weixin;
	}
	
	
}
