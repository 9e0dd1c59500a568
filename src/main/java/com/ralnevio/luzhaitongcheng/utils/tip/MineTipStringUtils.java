/*
 * Supplies prompts for the personal area: login and one-key login, registration, phone and
 * verification code, real name and ID card, merchant settlement, point exchange, top-up, sharing,
 * copying, password reset and further resource-backed form prompts. Texts are either fixed Chinese
 * literals or string resources read at call time through the application instance or its base
 * context. Three methods splice a caller-supplied name into the text. The methods are static and
 * share no state.
 */
package com.ralnevio.luzhaitongcheng.utils.tip;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;

public class MineTipStringUtils {

	public static String getMineTipA() {
		return "您是否已阅读并同意以上内容";
	}

	public static String getMineTipB() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.user_address_ll_tip);
	}

	public static String getMineTipC() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.one_key_login_con);
	}

	public static String getMineTipD() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.it_is_one_key_login);
	}

	public static String getMineTipE() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.it_is_reset_one_key_login);
	}

	public static String getMineTipF() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.one_key_login_name_tip);
	}

	public static String getMineTipG() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.one_key_login_pass_tip);
	}

	public static String getMineTipH() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.phone_notnull_tip);
	}

	public static String getMineTipI() {
		return BaseApplication.getInstance().getBaseContext().getString(R.string.no_null_pass);
	}

	public static String getMineTipJ() {
		// A fixed literal, so unlike the resource-backed prompts around it this text does not
		// change with the device language.
		return "登录密码错误!";
	}

	public static String getMineTipK() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.input_error);
	}

	// 获取图片失败
	public static String getMineTipL() {
		return "获取图片失败!";
	}

	public static String getMineTipM() {
		return BaseApplication.getInstance().getBaseContext().getString(R.string.phone_error);
	}

	public static String getMineTipN() {
		return BaseApplication.getInstance().getBaseContext().getString(R.string.pls_enter_vcode);
	}

	public static String getMineTipO() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.agree_user_agreement);
	}

	// 注册成功
	public static String getMineTipP() {
		return "注册成功";
	}

	public static String getMineTipQ() {
		// The id is a literal integer rather than an R.string field, so the text is whatever
		// resource holds that id in the current build, and Context.getString throws
		// Resources.NotFoundException if no resource does. getMineTipT, getMineTipLower3,
		// getMineTipLower13, getMineTipLower20 and getMineTipLower24 depend on their ids the same
		// way.
		return BaseApplication.getInstance().getBaseContext().getString(2131231249);
	}

	public static String getMineTipR() {
		return BaseApplication.getInstance().getBaseContext().getString(R.string.idcard_num);
	}

	public static String getMineTipS() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.id_card_not_enter);
	}

	public static String getMineTipT() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(2131232601);
	}

	public static String getMineTipU() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.realname_noenter);
	}

	public static String getMineTipV() {
		return BaseApplication.getInstance().getBaseContext().getString(R.string.null_tip);
	}

	/**
	 * getMineTipW to getMineTipZ are fixed literals for a settlement form: real name, contact
	 * phone, settlement note and merchant type.
	 */
	public static String getMineTipW() {
		return "请输入您的真实姓名!";
	}

	public static String getMineTipX() {
		return "请输入您的联系电话";
	}

	public static String getMineTipY() {
		return "请输入您的入驻说明!";
	}

	public static String getMineTipZ() {
		return "请选择商家类型!";
	}

	public static String getMineTipLower1() {
		return "没有信息更改";
	}

	public static String getMineTipWithString1(String name) {
		// name is concatenated twice, once as the thing to exchange and once as the unit that must
		// be exchanged in whole multiples. Java string concatenation turns a null name into the
		// word null in both places, so callers should pass a real name.
		return "请按兑换规则重新输入要兑换的" + name + "," + name + "兑换为整数倍进行兑换!";
	}

	public static String getMineTipLower2() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.no_exchange_reason);
	}

	public static String getMineTipLower3() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(2131232570);
	}

	public static String getMineTipWithString2(String name) {
		// name closes the sentence saying the user does not have that much of it; a null name
		// prints as null.
		return "超出兑换范围,您没有那么多" + name;
	}

	public static String getMineTipLower4() {
		return "请选择充值金额";
	}

	public static String getMineTipWithString3(String name) {
		// The same single-splice pattern as getMineTipWithString2, asking the user to enter the
		// amount of name to exchange.
		return "请输入要兑换的" + name;
	}

	public static String getMineTipLower5() {
		return "请输入充值金额";
	}

	public static String getMineTipLower6() {
		// The zero rule exists only in this text; the method takes no amount and checks nothing.
		return "充值金额不能为零";
	}
	// 充值
	// 确认结果提示
	public static String getMineTipLower7() {
		return "充值结果确认中,请稍等...";
	}

	public static String getMineTipLower8() {
		return "您还未登录";
	}

	public static String getMineTipLower9() {
		return "兑换失败,请稍后再试!";
	}

	public static String getMineTipLower10() {
		// Like getMineTipLower15, getMineTipLower25 and getMineTipLower26, this reads the resource
		// straight from the application instance rather than through getBaseContext(); both read a
		// string resource by id at call time.
		return BaseApplication.getInstance().getString(R.string.share_success);
	}

	public static String getMineTipLower11() {
		// getMineTipLower11 reports a failed cut and getMineTipLower12 a successful copy; they are
		// separate texts, not a success and failure pair.
		return "剪切失败";
	}

	public static String getMineTipLower12() {
		return "复制成功";
	}

	public static String getMineTipLower13() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(2131232614);
	}

	public static String getMineTipLower14() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.follow_success_one);
	}

	public static String getMineTipLower15() {
		return BaseApplication.getInstance().getString(R.string.select_sex);
	}

	public static String getMineTipLower16() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.scroe_select_time);
	}

	public static String getMineTipLower17() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.reset_pass_down_16);
	}

	/**
	 * getMineTipLower18 and getMineTipLower19 are the failure and success results of a reset.
	 */
	public static String getMineTipLower18() {
		return "重置失败!";
	}

	public static String getMineTipLower19() {
		return "重置成功";
	}

	public static String getMineTipLower20() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(2131231904);
	}

	public static String getMineTipLower21() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.no_enter_question);
	}

	public static String getMineTipLower22() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.no_enter_sign);
	}

	public static String getMineTipLower23() {
		return BaseApplication.getInstance().getBaseContext().getString(R.string.no_select_area);
	}

	public static String getMineTipLower24() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(2131232512);
	}

	public static String getMineTipLower25() {
		return BaseApplication.getInstance().getString(R.string.ticket_no_enter_max_back);
	}

	public static String getMineTipLower26() {
		return BaseApplication.getInstance().getString(R.string.ticket_no_enter_startstation);
	}

	public static String getMineTipLower27() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.please_enter_no);
	}

	public static String getMineTipLower28() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.no_enter_flight_error);
	}

	// 登录失败
	public static String getMineTipLower29() {
		// getMineTipLower29 and getMineTipLower30 are the literal failure counterparts of login
		// and registration; the registration success text is getMineTipP.
		return "登录失败";
	}

	// 注册失败
	public static String getMineTipLower30() {
		return "注册失败";
	}

	// 请输入昵称
	public static String getMineTipLower31() {
		return "请输入昵称!";
	}

	// 上传成功
	public static String getMineTipLower32() {
		return "上传成功";
	}

}
