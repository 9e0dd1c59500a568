/*
 * Assembles parameters for account operations: login by password, code or third-party account,
 * registration, SMS and voice codes, password and phone changes, third-party binding, logout, and
 * chat-account calls. Private builders produce the Param shared by overloads for BaseActivity,
 * BaseFragment or a plain Context with Handler. Because of this, every overload in a set sends
 * identical parameters under the same request code. Activity and fragment variants call
 * sendRemoteProto, while the Context variants and the message-count methods call HttpHelper.send
 * directly in SOAP mode with the caller's Handler. Every password argument is sent as Util.md5 of
 * the input, never as given.
 */
package com.ralnevio.luzhaitongcheng.data.helper;

import android.content.Context;
import android.os.Handler;

import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.http.HttpConfig;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.MemberListBean;
import com.ralnevio.luzhaitongcheng.data.ThridLoginData;
import com.ralnevio.luzhaitongcheng.utils.Util;

import java.util.List;
import org.json.JSONArray;

/**
 * 账号: 登录、注册、验证码、密码、绑定、聊天账号
 */
public class UserRemoteRequestHelper {

	/**
	 * 账号密码登录
	 */
	public static void login(BaseFragment fragment, String username, String password) {
		// The fragment overload has no progress-dialog option, unlike the activity overload below.
		fragment.sendRemoteProto(1281, false, loginParam(username, password).getParams(), LoginBean.class, true);
	}

	/**
	 * 自动登录
	 */
	public static void login(BaseActivity activity, String username, String password, boolean showDialog) {
		Param param = loginParam(username, password);
		// The dialog is shown before the request goes out; nothing here dismisses it.
		if (showDialog) {
			activity.showProgressDialog();
		}
		activity.sendRemoteProto(1281, false, param.getParams(), LoginBean.class, true);
	}

	/**
	 * 手机号+验证码登录
	 */
	public static void loginWithVerCode(BaseFragment fragment, String mobile, String code) {
		// All login paths (password, code and both third-party overloads) share code 1281 and
		// LoginBean. Only the Param action name ("login", "codelogin", "thirdlogin") tells them
		// apart, not the code.
		Param param = new Param("codelogin");
		param.add("mobile", mobile);
		param.add("code", code);
		fragment.sendRemoteProto(1281, false, param.getParams(), LoginBean.class, true);
	}

	/**
	 * QQ/微信登录后绑定手机号
	 */
	public static void loginWithThrid(BaseActivity activity, ThridLoginData data, String mobile, String code) {
		// thirdLoginParam calls getters on data, so a null data throws NullPointerException before
		// anything is sent.
		activity.sendRemoteProto(1281, false, thirdLoginParam(data, mobile, code).getParams(), LoginBean.class, true);
	}

	/**
	 * QQ/微信登录后绑定手机号
	 */
	public static void loginWithThrid(BaseFragment fragment, ThridLoginData data, String mobile, String code) {
		fragment.sendRemoteProto(1281, false, thirdLoginParam(data, mobile, code).getParams(), LoginBean.class, true);
	}

	/**
	 * 手机号注册(rcode 推荐码)
	 */
	public static void register(BaseActivity activity, String mobile, String password, String code, String rcode) {
		// Registration uses its own code, 1284, but parses the same LoginBean as login.
		Param param = new Param("register");
		param.add("mobile", mobile);
		param.add("code", code);
		param.add("rcode", rcode);
		// Only the password goes through Util.md5; the verification code and rcode are sent raw.
		param.add("password", Util.md5(password));
		activity.sendRemoteProto(1284, false, param.getParams(), LoginBean.class, true);
	}

	/**
	 * 短信验证码 type 1注册 2找回密码 3换手机号 4登录 5绑定手机
	 */
	public static void getValidateCode(BaseActivity activity, String mobile, int type) {
		// type is passed through unchanged with no range check, so values outside the documented 1
		// to 5 are still sent.
		activity.sendRemoteProto(1283, sendCodeParam(mobile, type).getParams());
	}

	/**
	 * 短信验证码 type 1注册 2找回密码 3换手机号 4登录 5绑定手机
	 */
	public static void getValidateCode(BaseFragment fragment, String mobile, int type) {
		fragment.sendRemoteProto(1283, sendCodeParam(mobile, type).getParams());
	}

	/**
	 * 短信验证码(对话框)
	 */
	public static void getValidateCode(Context context, String mobile, int type, Handler handler) {
		// The Context variant sends the same sendcode Param under the same code 1283 through
		// HttpHelper.send, and the caller's Handler is passed along.
		HttpHelper.send(null, context, "", HttpConfig.RequestMode.SOAP, false, sendCodeParam(mobile, type).getParams(), null, false, 1283, handler);
	}

	/**
	 * 语音验证码
	 */
	public static void getValidateCodeByVoice(BaseActivity activity, String mobile, int type) {
		// Voice codes use the same mobile and type keys as sendcode, but a different action and
		// code (1287). That is why the Param is built inline rather than through sendCodeParam.
		Param param = new Param("sendvoicecode");
		param.add("mobile", mobile);
		param.add("type", type);
		activity.sendRemoteProto(1287, param.getParams());
	}

	/**
	 * 校验验证码
	 */
	public static void vaildateCode(BaseActivity activity, String mobile, String code) {
		// The activity and Context variants of code checking both use checkCodeParam and code
		// 1285.
		activity.sendRemoteProto(1285, checkCodeParam(mobile, code).getParams());
	}

	/**
	 * 校验验证码(对话框)
	 */
	public static void vaildateCode(Context context, String mobile, String code, Handler handler) {
		HttpHelper.send(null, context, "", HttpConfig.RequestMode.SOAP, false, checkCodeParam(mobile, code).getParams(), null, false, 1285, handler);
	}

	/**
	 * 凭验证码重设密码
	 */
	public static void resetPassword(BaseActivity activity, String mobile, String password, String code) {
		// Resetting a password carries no userid; the account is identified only by mobile plus
		// the verification code.
		Param param = new Param("resetpass");
		param.add("mobile", mobile);
		param.add("code", code);
		param.add("password", Util.md5(password));
		activity.sendRemoteProto(1286, param.getParams());
	}

	/**
	 * 修改密码
	 */
	public static void changPassword(BaseActivity activity, String userid, String oldpass, String newpass) {
		Param param = new Param("changepass");
		param.add("userid", userid);
		// The old and new passwords each go through Util.md5 separately before being added.
		param.add("oldpass", Util.md5(oldpass));
		param.add("newpass", Util.md5(newpass));
		activity.sendRemoteProto(1282, param.getParams());
	}

	/**
	 * 更换手机号
	 */
	public static void resetPhoneNumber(BaseActivity activity, String userid, String mobile, String code, String password) {
		// Changing the phone number needs both a verification code for the new mobile and the
		// account password as Util.md5.
		Param param = new Param("changemobile");
		param.add("userid", userid);
		param.add("mobile", mobile);
		param.add("code", code);
		param.add("password", Util.md5(password));
		activity.sendRemoteProto(1288, param.getParams());
	}

	/**
	 * 绑定手机号
	 */
	public static void bindPhoneNumber(Context context, String userid, String mobile, String code, Handler handler) {
		// Phone binding exists only in the Context-plus-Handler form and sends no password, unlike
		// changemobile.
		Param param = new Param("bindmobile");
		param.add("userid", userid);
		param.add("mobile", mobile);
		param.add("code", code);
		HttpHelper.send(null, context, "", HttpConfig.RequestMode.SOAP, false, param.getParams(), null, false, 1296, handler);
	}

	/**
	 * 绑定QQ/微信
	 */
	public static void bingThridAccount(BaseActivity activity, String userid, String ouid, String outype, String ounionid) {
		// Binding uses code 1297 and sends all three third-party identifiers. Unbinding below uses
		// 1298 and needs only userid and outype.
		Param param = new Param("bindthird");
		param.add("userid", userid);
		param.add("ouid", ouid);
		param.add("outype", outype);
		param.add("ounionid", ounionid);
		activity.sendRemoteProto(1297, param.getParams());
	}

	/**
	 * 解绑QQ/微信(outype qq/weixin)
	 */
	public static void unBingThridAccount(BaseActivity activity, String userid, String outype) {
		Param param = new Param("unbindthird");
		param.add("userid", userid);
		param.add("outype", outype);
		activity.sendRemoteProto(1298, param.getParams());
	}

	/**
	 * 退出登录
	 */
	public static void logOut(BaseActivity activity, String userid) {
		Param param = new Param("logout");
		param.add("userid", userid);
		// Logout sends only the userid, under code 1289.
		activity.sendRemoteProto(1289, param.getParams());
	}

	/**
	 * 为用户开通聊天账号
	 */
	public static void createhxuser(Context context, String userid, Handler handler) {
		Param param = new Param("createhxuser");
		param.add("userid", userid);
		// Chat-account creation sends only the userid, under code 1290, through HttpHelper.send.
		HttpHelper.send(null, context, "", HttpConfig.RequestMode.SOAP, false, param.getParams(), null, false, 1290, handler);
	}

	/**
	 * 按聊天账号取用户资料
	 */
	public static void getHxNameInfo(BaseFragment fragment, List<String> hxnames) {
		Param param = new Param("hxuserinfo");
		// The name list is wrapped in a JSONArray, so it is sent as one array value under
		// "hxnames".
		param.add("hxnames", new JSONArray(hxnames));
		fragment.sendRemoteProto(1026, false, param.getParams(), MemberListBean.class, true);
	}

	/**
	 * 离线消息数 msg: {"cnt":n}
	 */
	public static void getOffMsgCount(String hxuname, Handler handler) {
		Param param = new Param("offmsgcount");
		param.add("hxuname", hxuname);
		// BaseApplication.getInstance() supplies the Context, so this and addMsgCount can be
		// called without an Activity or Fragment; they use codes 5379 and 5380.
		HttpHelper.send(null, BaseApplication.getInstance(), "", HttpConfig.RequestMode.SOAP, false, param.getParams(), null, false, 5379, handler);
	}

	/**
	 * 给对方离线消息数加一
	 */
	public static void addMsgCount(String hxuname, Handler handler) {
		Param param = new Param("addmsgcount");
		param.add("hxuname", hxuname);
		HttpHelper.send(null, BaseApplication.getInstance(), "", HttpConfig.RequestMode.SOAP, false, param.getParams(), null, false, 5380, handler);
	}

	/**
	 * 账号密码登录的参数(密码取 md5)
	 */
	private static Param loginParam(String username, String password) {
		Param param = new Param("login");
		param.add("username", username);
		param.add("password", Util.md5(password));
		return param;
	}

	/**
	 * 第三方登录绑定手机号的参数
	 */
	private static Param thirdLoginParam(ThridLoginData data, String mobile, String code) {
		Param param = new Param("thirdlogin");
		param.add("mobile", mobile);
		param.add("code", code);
		// The six third-party fields are copied one to one from data alongside the phone binding.
		param.add("ouid", data.getOuid());
		param.add("outype", data.getOutype());
		param.add("ounionid", data.getOunionid());
		param.add("onickname", data.getOnickname());
		param.add("oheadimg", data.getOheadimg());
		param.add("osex", data.getOsex());
		return param;
	}

	/**
	 * 短信验证码的参数
	 */
	private static Param sendCodeParam(String mobile, int type) {
		Param param = new Param("sendcode");
		param.add("mobile", mobile);
		// type is stored as an int, which the code, voice and Context variants all share.
		param.add("type", type);
		return param;
	}

	/**
	 * 校验验证码的参数
	 */
	private static Param checkCodeParam(String mobile, String code) {
		Param param = new Param("checkcode");
		param.add("mobile", mobile);
		param.add("code", code);
		return param;
	}
}
