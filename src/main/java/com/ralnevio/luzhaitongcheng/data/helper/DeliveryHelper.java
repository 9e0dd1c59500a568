package com.ralnevio.luzhaitongcheng.data.helper;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.http.HttpConfig;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.delivery.DeliveryDetailsBean;
import com.ralnevio.luzhaitongcheng.data.delivery.DeliveryListBean;
import com.ralnevio.luzhaitongcheng.data.delivery.DeliveryUserInfoBean;
import com.ralnevio.luzhaitongcheng.data.delivery.RunAreaTag;
import com.ralnevio.luzhaitongcheng.data.delivery.RunErrandsMainBean;
import com.ralnevio.luzhaitongcheng.data.delivery.RunErrandsOutOrderBean;
import com.ralnevio.luzhaitongcheng.data.delivery.RunErrandsOutVipOrderBean;
import com.ralnevio.luzhaitongcheng.data.delivery.RunErrandsSenderLocationBean;
import com.ralnevio.luzhaitongcheng.data.delivery.RunErrandsVipCfgBean;
import com.ralnevio.luzhaitongcheng.data.delivery.RunerParams;
import com.ralnevio.luzhaitongcheng.data.delivery.RunnerOrderBean;
import com.ralnevio.luzhaitongcheng.data.delivery.RunnerOrderPayBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeOrderStatusBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DeliveryHelper {

	// app/runvipaddtag 会员选区标签列表
	private static final String DELIVERY_ADDTAG = "runvipaddtag";
	// 会员配置接口 app/runvipcfg
	private static final String DELIVERY_VIPCFG = "runvipcfg";
	// 帮送跑腿会员申请 app/runviprequest
	private static final String DELIVERY_APPLYVIPUSER = "runviprequest";
	// 会员跑腿订单下单 app/runaddordervip
	private static final String DELIVERY_MAKEVIPORDER = "runaddordervip";
	// 订单送跑腿配送数据补充 app/sendordergetvip
	private static final String DELIVERY_PERFECT_VIPORDER = "sendordergetvip";
	//app/senderlocation 会员配送员定位
	private static final String DELIVERY_SENDERLOCATION = "senderlocation";
	
	/**
	 * 会员订单完善数据
	 * @param activity
	 * @param uid 送餐员用户编号
	 * @param orderid 订单编号
	 * @param tlatitude 收货纬度
	 * @param tlongitude 收货经度
	 * @param tmobile 收货人手机号
	 * @param taddress 收货人地址
	 * @param tdist 收货人所在区域距离
	 * @param cash 代收费
	 * @param tdate 收货日期
	 * @param ttime 收货时间
	 * @param remarks 备注
	 * @param images 快递照片流
	 */
	public static void perfectVipOrder(BaseActivity activity,String uid,String orderid,String tlatitude,String tlongitude,
			String tmobile,String taddress,double tdist,double cash,String tdate,String ttime,String remarks,List<String> images){
		Param param =new Param(DELIVERY_PERFECT_VIPORDER);
		param.add("userid", uid);
		param.add("orderid", orderid);
		param.add("tlatitude", tlatitude);
		param.add("tlongitude", tlongitude);
		param.add("tmobile", tmobile);
		// A null or empty address is left out rather than sent empty. A present address goes
		// through Utils.passThrough, as the remarks below do.
		if(!TextUtils.isEmpty(taddress)){
			param.add("taddress", Utils.passThrough(taddress));
		}
		// The distance and the collected cash are always sent, even when they are 0.
		param.add("tdist", tdist);
		param.add("cash", cash);
		param.add("tdate", tdate);
		param.add("ttime", ttime);
		if(!TextUtils.isEmpty(remarks)){
			param.add("remarks", Utils.passThrough(remarks));
		}
		// The images key is sent only when at least one non-blank path survives the filter. A null
		// list, an empty list, or a list of only blank strings sends no images key.
		if(images!=null && !images.isEmpty()){
			JSONArray jsonImgArr=new JSONArray();
			int tempCount=0;
			// tempCount moves forward only for non-blank entries, so kept paths are packed from
			// index 0. For example, ["a", "", "b"] becomes ["a","b"] at indices 0 and 1.
			for(String imageStr:images){
				if(!StringUtils.isNullOrEmpty(imageStr)){

					try {
						jsonImgArr.put(tempCount,imageStr);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					tempCount++;
				}
			}

			if(jsonImgArr.length()>0){
				param.add("images",jsonImgArr);
			}

		}

		// Uses the no-cache send, so no result class is given and the reply is not parsed into a
		// bean. Request code 20512 is used only by this method.
		activity.sendRemoteProtoByNoCache(20512, param.getParams());
	}

	/**
	 * 会员补充订单
	 * @param self
	 * @param uid 送餐员用户编号
	 * @param ordercnt 订单个数
	 * @param faddress 取货地址
	 * @param fmobile 取货人手机号码
	 * @param flatitude 取货点纬度
	 * @param flongitude 取货点经度
	 * @param taddress 备注目的地址（非必填）
	 */
	public static void makeVipOrder(BaseActivity self,String uid, int ordercnt, String faddress, String fmobile,
			String flatitude, String flongitude ,String taddress){
		 Param param = new Param(DELIVERY_MAKEVIPORDER);
		  param.add("userid", uid);
		  param.add("ordercnt", ordercnt);
		  param.add("fmobile", fmobile);
		  param.add("flatitude",flatitude);
		  param.add("flongitude",flongitude);
		  param.add("faddress", faddress);
		  // taddress is optional and is sent only when non-empty. Unlike the other helpers, it is
		  // not run through Utils.passThrough. The pickup fields are always sent.
		  if(!StringUtils.isNullOrEmpty(taddress)){
			 param.add("taddress", taddress);
		  }
		  // The reply is parsed into RunErrandsOutVipOrderBean. ordercnt is sent unchecked, so 0
		  // or a negative value reaches the server as is.
		  self.sendRemoteProto(20505, false, param.getParams(), RunErrandsOutVipOrderBean.class, true);
	}

	/**
	 * 申请办理会员
	 * 
	 * @param activity
	 * @param uid 送餐员用户编号
	 * @param contact 联系人
	 * @param telephone 申请人手机号码
	 * @param message  申请理由（非必填）
	 */
	public static void applyVipUser(BaseActivity activity, String uid,
			String contact, String telephone, String message) {
		Param param = new Param(DELIVERY_APPLYVIPUSER);
		param.add("userid", uid);
		// contact and message are optional and left out when empty. telephone and userid are
		// always sent.
		if (!TextUtils.isEmpty(contact)) {
			param.add("contact", Utils.passThrough(contact));
		}
		param.add("telephone", telephone);
		if (!TextUtils.isEmpty(message)) {
			param.add("message", Utils.passThrough(message));
		}
		activity.sendRemoteProtoByNoCache(20504, param.getParams());
	}

	/**
	 * 跑腿会员配置接口
	 * @param activity
	 * @param vipuserid
	 */
	public static void getRunnerVipOrdercfg(BaseActivity activity,String vipuserid){
		Param param=new Param(DELIVERY_VIPCFG);
		param.add("vipuserid", vipuserid);
		activity.sendRemoteProto(20513, false, param.getParams(), RunErrandsVipCfgBean.class, true);
	}
	
	/**
	 * 跑腿主页面初始化
	 */
	public static void getTunErrandsIndex(BaseActivity activity) {
		// The index request carries no parameters beyond the endpoint name.
		Param param = new Param("runindex");
		activity.sendRemoteProto(20498, false, param.getParams(),
				RunErrandsMainBean.class, true);

	}

	/**
	 * 跑腿支付
	 * @param activity
	 * @param userid 送餐员用户编号
	 * @param orderid 跑腿订单编号
	 * @param payway 支付方式
	 * @param balance 是否使用余额
	 */
	public static void payRunnerOrder(BaseActivity activity,String userid,String orderid,String payway,int balance){
		Param param=new Param("runorderpay");
		param.add("userid", userid);
		param.add("orderid", orderid);
		param.add("pay_way", payway);
		// balance is an int flag, not an amount.
		param.add("balance", balance);
		activity.sendRemoteProto(20500, false, param.getParams(),RunnerOrderPayBean.class, true);
	}
	
	/**
	 * 获取跑腿差价计算系数接口
	 * @param activity
	 */
	public static void getRuntimeParamsInfo(BaseActivity activity) {
		// This and getRunWeightParamsInfo both parse into RunerParams. Only the endpoint name and
		// the request code (20501 vs 20502) tell them apart.
		Param param = new Param("runtime");
		activity.sendRemoteProto(20501, false, param.getParams(),
				RunerParams.class, true);
	}
	
	/**
	 * 获得跑腿重量系数
	 * @param activity
	 */
	public static void getRunWeightParamsInfo(BaseActivity activity) {
		Param param = new Param("runweight");
		activity.sendRemoteProto(20502, false, param.getParams(),
				RunerParams.class, true);
	}

	/**
	 * 跑腿下单（取件人、收件人联系人名称固定发送，传入的 fcontact、tcontact 不使用）
	 */
	public static void RunErrandsOutOrder(BaseActivity activity, String uid,
			String goods_name, String weight_id, String time_id,
			String distance, String flatitude, String flongitude,
			String faddress, String fcontact, String fmobile, String tlatitude,
			String tlongitude, String taddress, String tcontact, String tmobile,
			String remarks, String planned_date,String planned_time) {
		Param param = new Param("runaddorder");
		param.add("userid", uid);
		// Free-text fields such as goods name and addresses go through Utils.passThrough. Ids,
		// coordinates, mobiles and the planned date and time are sent as given.
		param.add("goods_name", Utils.passThrough(goods_name));
		param.add("weight_id", weight_id);
		param.add("time_id", time_id);
		param.add("distance", distance);
		param.add("flatitude", flatitude);
		param.add("flongitude", flongitude);
		param.add("faddress", Utils.passThrough(faddress));
		// The fixed labels are sent in place of the caller's names. The fcontact and tcontact
		// arguments never reach the request.
		param.add("fcontact", Utils.passThrough("取件人"));
		param.add("fmobile", fmobile);
		param.add("tlatitude", tlatitude);
		param.add("tlongitude", tlongitude);
		param.add("taddress", Utils.passThrough(taddress));
		param.add("tcontact", Utils.passThrough("收件人"));
		param.add("tmobile", tmobile);
		// Remarks are optional and left out when empty. Every other field is always added, even
		// when null.
		if (!TextUtils.isEmpty(remarks)) {
			param.add("remarks", Utils.passThrough(remarks));
		}
		param.add("planned_date",planned_date);
		param.add("planned_time",planned_time);
		// Code 20501 is also used by getRuntimeParamsInfo. Anything that matches replies by code
		// alone will see both the order reply and the runtime-parameter reply.
		activity.sendRemoteProto(20501, false, param.getParams(),
				RunErrandsOutOrderBean.class, true);
	}

	/**
	 * 获取送餐员配送中心位置信息
	 * @param activity
	 * @param senderid 送餐员编号
	 */
	public static void getSenderlocation(BaseActivity activity,String senderid){
		Param param =new Param(DELIVERY_SENDERLOCATION);
		param.add("senderid", senderid);
		activity.sendRemoteProto(20514, false, param.getParams(), RunErrandsSenderLocationBean.class, true);
	}
	
	/**
	 * 获取送餐员信息
	 * @param activity
	 * @param uid 送餐员用户编号
	 */
	public static void getSenderInfo(BaseActivity activity, String uid) {
		Param param = new Param("senderinfo");
		param.add("userid", uid);
		activity.sendRemoteProto(20496, false, param.getParams(),
				DeliveryUserInfoBean.class, true);
	}

	/**
	 * 设置送餐员接单状态
	 * 
	 * @param activity
	 * @param uid 用户ID
	 * @param status 接单状态
	 */
	public static void setSenderStatus(BaseActivity activity, String uid, int status) {
		Param param = new Param("senderstatus");
		param.add("userid", uid);
		param.add("status", status);
		// No result class is given, so the status reply is not parsed into a bean.
		activity.sendRemoteProto(20497, false, param.getParams(), null, true);
	}

	/**
	 * 获取跑腿订单列表
	 * 
	 * @param activity
	 * @param uid 用户ID
	 * @param page
	 */
	public static void getRunnerOrderList(BaseActivity activity, String uid, int page) {
		Param param = new Param("runorderlist");
		param.add("userid", uid);
		param.add("page", page);
		activity.sendRemoteProto(20499, false, param.getParams(),
				RunnerOrderBean.class, true);
	}
	
	/**跑腿动作*/
	public static void updateRunnerOrderStatus(BaseActivity activity,String uid,String orderid,int status){
        // The argument order here is uid, then orderid. The Context overload below takes orderid
        // first, so swapping callers between the two silently mixes up the ids.
        Param param = new Param("runorderstatus");
        param.add("userid", uid);
        param.add("orderid", orderid);
        param.add("orderstatus",status);
        // The endpoint is the same as the handler overload, but this one uses code 4611 and parses
        // TakeOrderStatusBean. The overload below reports under 4133 instead.
        activity.sendRemoteProto(4611, false, param.getParams(), TakeOrderStatusBean.class,true);
	}

	/**
	 * 设置跑腿动作，结果通过 handler 返回
	 * @param context
	 * @param orderid
	 * @param uid
	 * @param status
	 * @param stoken
	 * @param handler
	 */
	public static void updateRunnerOrderStatus(Context context, String orderid, String uid, int status,String stoken, Handler handler) {
		Param param = new Param("runorderstatus");
		param.add("orderid", orderid);
		param.add("userid", uid);
		param.add("orderstatus", status);
		// stoken is added only when it is non-empty. Otherwise the request carries just orderid,
		// userid and orderstatus.
		if (!StringUtils.isNullOrEmpty(stoken)){
			param.add("stoken",stoken);
		}
		// This bypasses BaseActivity, so it works from any Context. The reply reaches the caller
		// only through the given handler.
		HttpHelper.send(null,context,
				"",
				HttpConfig.RequestMode.SOAP,
				false,
				param.getParams(),
				null,
				false,
				4133,
				handler
		);
	}
	
	/**
	 * 获取跑腿订单详情
	 * 
	 * @param activity
	 * @param uid 用户编号
	 * @param orderid 跑腿订单编号
	 * @param fetch_all 获取接货点详情
	 */
	public static void getRunnerOrderDetail(BaseActivity activity, String uid,
			String orderid, int fetch_all) {
		Param param = new Param("runorderdetail");
		param.add("userid", uid);
		param.add("orderid", orderid);
		// fetch_all is sent as an int flag. The reply uses the same RunnerOrderBean as the order
		// list.
		param.add("fetch_all", fetch_all);
		activity.sendRemoteProto(20503, false, param.getParams(),
				RunnerOrderBean.class, true);
	}

	/**
	 * 获取配送员订单列表
	 * 
	 * @param activity
	 * @param uid
	 * @param send_status
	 * @param page
	 */
	public static void getSendOrders(BaseActivity activity, String uid,
			int send_status, int page) {
		// The fragment overload below sends the same keys under the same code 20484. Change both
		// together.
		Param param = new Param("sendorders");
		param.add("userid", uid);
		param.add("send_status", send_status);
		param.add("page", page);
		activity.sendRemoteProto(20484, false, param.getParams(),
				DeliveryListBean.class, true);
	}

	/**
	 * 获取配送员订单列表
	 * 
	 * @param fragment
	 * @param uid
	 * @param send_status
	 * @param page
	 */
	public static void getSendOrders(BaseFragment fragment, String uid,
			int send_status, int page) {
		Param param = new Param("sendorders");
		param.add("userid", uid);
		param.add("send_status", send_status);
		param.add("page", page);
		fragment.sendRemoteProto(20484, false, param.getParams(),
				DeliveryListBean.class, true);

	}

	/**
	 * 配送员取件
	 * 
	 * @param activity
	 * @param uid
	 * @param orderid 配送订单ID
	 * @param pay_type 作为 type_id 发送
	 * @param helpPays 作为 weight_id 发送
	 * @param rundist 作为 time_id 发送
	 */
	public static void getSendOrderGet(BaseActivity activity, String uid,
			String orderid, int pay_type, String helpPays, String rundist) {
		Param param = new Param("sendorderget");
		param.add("userid", uid);
		param.add("orderid", orderid);
		// The key names differ from the argument names. The server reads type_id, weight_id and
		// time_id.
		param.add("type_id", pay_type);
		param.add("weight_id", helpPays);
		param.add("time_id", rundist);
		activity.sendRemoteProtoByNoCache(20487, param.getParams());
	}

	/**
	 * 配送员取件
	 * 
	 * @param fragment
	 * @param uid
	 * @param orderid
	 * @param pay_type
	 * @param helpPays
	 * @param rundist
	 */
	public static void getSendOrderGet(BaseFragment fragment, String uid,
			String orderid, int pay_type, String helpPays, String rundist) {
		Param param = new Param("sendorderget");
		param.add("userid", uid);
		param.add("orderid", orderid);
		// As in the activity overload, pay_type goes out as type_id, helpPays as weight_id and
		// rundist as time_id. Keep both overloads in step.
		param.add("type_id", pay_type);
		param.add("weight_id", helpPays);
		param.add("time_id", rundist);
		fragment.sendRemoteProtoByNoCache(20487, param.getParams());
	}

	/**
	 * 配送员接单
	 * 
	 * @param activity
	 * @param uid
	 *            用户ID
	 * @param orderid
	 *            订单编号
	 */
	public static void getSendOrderAccept(BaseActivity activity, String uid,
			String orderid) {
		Param param = new Param("sendorderaccept");
		param.add("userid", uid);
		param.add("orderid", orderid);
		activity.sendRemoteProtoByNoCache(20485, param.getParams());
	}

	/**
	 * 配送员接单
	 * 
	 * @param fragment
	 * @param uid
	 *            用户ID
	 * @param orderid
	 *            订单编号
	 */
	public static void getSendOrderAccept(BaseFragment fragment, String uid,
			String orderid) {
		Param param = new Param("sendorderaccept");
		param.add("userid", uid);
		param.add("orderid", orderid);
		fragment.sendRemoteProtoByNoCache(20485, param.getParams());
	}

	/**
	 * 配送完成
	 * 
	 * @param activity
	 * @param uid
	 * @param orderid
	 */
	public static void getSendOrderRend(BaseActivity activity, String uid,
			String orderid) {
		Param param = new Param("sendorderend");
		param.add("userid", uid);
		param.add("orderid", orderid);
		activity.sendRemoteProtoByNoCache(20486, param.getParams());
	}

	/**
	 * 配送完成
	 * 
	 * @param fragment
	 * @param uid
	 * @param orderid
	 */
	public static void getSendOrderRend(BaseFragment fragment, String uid,
			String orderid) {
		Param param = new Param("sendorderend");
		param.add("userid", uid);
		param.add("orderid", orderid);
		fragment.sendRemoteProtoByNoCache(20486, param.getParams());
	}

	/**
	 * 配送信息内容
	 * 
	 * @param activity
	 * @param uid
	 * @param orderid
	 * @param head_flag
	 */
	public static void getSendOrderDetail(BaseActivity activity, String uid,
			String orderid, int head_flag) {
		Param param = new Param("sendorderdetail");
		param.add("userid", uid);
		param.add("orderid", orderid);
		// head_flag is passed through unchanged. The reply is parsed into DeliveryDetailsBean.
		param.add("head_flag", head_flag);
		activity.sendRemoteProto(20488, false, param.getParams(),
				DeliveryDetailsBean.class, true);
	}

	/**
	 * 配送订单取消
	 * 
	 * @param activity
	 * @param uid
	 * @param orderid
	 */
	public static void sendOrderCancel(BaseActivity activity, String uid,
			String orderid) {
		Param param = new Param("sendordercancel");
		param.add("userid", uid);
		param.add("orderid", orderid);
		activity.sendRemoteProtoByNoCache(20489, param.getParams());
	}

	/**
	* 配送订单取消
	* @param activity
	* @param uid
	* @param orderid
	* @param cancel_type 取消标识
	*/
	public static void sendOrderCancel(BaseActivity activity,String uid,String orderid, int cancel_type){
		// This uses the same endpoint and code 20489 as the two-argument cancel. The only
		// difference is the extra cancel_type key.
		Param param = new Param("sendordercancel");
		param.add("userid", uid);
		param.add("orderid", orderid);
		param.add("cancel_type", cancel_type);
		activity.sendRemoteProtoByNoCache(20489, param.getParams());
	}

	/**
	 * 获取标签列表
	 */
	public static void getRunVipTag(BaseActivity activity){
		// The tag request sends only the endpoint name and parses into RunAreaTag.
		Param param = new Param(DELIVERY_ADDTAG);
		activity.sendRemoteProto(20515, false, param.getParams(), RunAreaTag.class, true);
	}
}
