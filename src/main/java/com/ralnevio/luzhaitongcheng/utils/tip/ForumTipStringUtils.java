/*
 * Supplies forum prompts for blacklisting, posting, activity setup, voting, rewards and
 * sponsorship, likes and follows. Most texts are fixed Chinese literals. Several are read from
 * string resources through the application's base context: one picks between two resources by
 * Constant.APP_ID, and one fills a resource format with ForumUtils.getTitleMaxLength(). Four build
 * their text from an int argument. Each method is static and keeps no state of its own, so the
 * methods can be called in any order.
 */
package com.ralnevio.luzhaitongcheng.utils.tip;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.utils.ForumUtils;

public class ForumTipStringUtils {

	// 取消黑名单成功
	public static String getForumTipA() {
		return "已取消黑名单";
	}

	// 加入黑名单成功
	public static String getForumTipB() {
		return "已加入黑名单";
	}

	// 请输入发表内容
	public static String getForumTipC() {
		return "请输入发表内容";
	}

	// 请填写人数
	public static String getForumTipD() {
		return "请输入参与人数,至少1人";
	}

	// 请选择要回复的帖子
	public static String getForumTipE() {
		return "请选择要回复的帖子";
	}

	public static String getForumTipF() {
		// the app with id 346 uses its own resume prompt
		if (Constant.APP_ID == 346) {
			return BaseApplication.getInstance().getBaseContext()
					.getString(R.string.pls_upload_resume);
		} else {
			return BaseApplication.getInstance().getBaseContext()
					.getString(R.string.pls_upload_end_resume);
		}

	}

	public static String getForumTipG() {
		return "信息填写不完整，请完善";
	}

	public static String getForumTipH() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.pls_enter_send_reason);
	}

	public static String getForumTipI() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.pls_select_send_address);
	}

	public static String getForumTipJ() {
		return "请选择分类";
	}

	// 活动标签选择
	public static String getForumTipK() {
		return "请选择活动标签";
	}

	// 请选择活动时间
	public static String getForumTipL() {
		return "请选择活动时间";
	}

	// 请设置费用
	public static String getForumTipM() {
		return "请设置费用";
	}

	// 设置费用的人数不能超过活动人数
	public static String getForumTipN() {
		return "设置费用的人数不能超过活动人数";
	}

	// 请选择报名截止时间
	public static String getForumTipO() {
		return "请选择报名截止时间";
	}

	// 截止时间不能晚于活动时间
	public static String getForumTipP() {
		return "截止时间不能晚于活动时间";
	}

	public static String getForumTipQ() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.stick_end_time);
	}

	public static String getForumTipR() {
		return "请添加投票选项";
	}

	public static String getForumTipS() {
		// The minimum of two options exists only in this text; nothing here counts options.
		return "至少需要2个投票项";
	}

	public static String getForumTipT() {
		return "回贴成功";
	}

	// 请输入板块公告
	public static String getForumTipU() {
		return "请输入板块公告";
	}

	public static String getForumTipLower1() {
		return "选择的日期不能小于当前日期!";
	}

	public static String getForumTipWithInt1(int index) {
		// index is concatenated as given, with no bounds check: 3 reads as a limit of 3 people,
		// and 0 or a negative number is shown unchanged.
		return "本次活动每人报名参与人数不超过" + index + "人";
	}

	public static String getForumTipLower2() {
		// The 99-day limit exists only in the text; this method checks no date, so the number must
		// be kept in step with whatever check shows this prompt.
		return "选择的日期只能在99天以内！";
	}

	public static String getForumTipWithInt2(int index) {
		// index is the maximum number of tiers shown to the user, so 5 reads as at most 5 tiers.
		return "最多设置" + index + "个档次";
	}

	// 地址无效
	public static String getForumTipLower3() {
		return "地址无效";
	}

	public static String getForumTipWithInt3(int index) {
		// Adds 1 so that a zero-based index reads as a one-based item number: index 0 gives 第1项
		// and index 2 gives 第3项, which reports that item as having no image.
		return "第" + (index + 1) + "项没有添加图片";
	}

	// 打赏结果确认中,请稍等...
	public static String getForumTipLower4() {
		return "打赏结果确认中,请稍等...";
	}

	public static String getForumTipWithInt4(int index) {
		// Applies the same plus-one offset as getForumTipWithInt3, so index 4 reports item 5 as
		// missing its description text.
		return "第" + (index + 1) + "项没有填写描述文字";
	}

	// 赞助结果确认中,请稍等...
	public static String getForumTipLower5() {
		return "赞助结果确认中,请稍等...";
	}

	// 打赏金额不能小于0.01
	public static String getForumTipLower6() {
		// The 0.01 minimum exists only in this text; no amount is passed in or compared here. The
		// same holds for getForumTipLower7.
		return "打赏金额不能小于0.01";
	}

	// 赞助金额不能小于0.01
	public static String getForumTipLower7() {
		return "赞助金额不能小于0.01";
	}

	// 请选择打赏金额!
	public static String getForumTipLower8() {
		return "请选择打赏金额!";
	}

	// 请选择赞助金额!
	public static String getForumTipLower9() {
		return "请选择赞助金额!";
	}

	// 请选择投票项
	public static String getForumTipLower10() {
		return "请选择投票项";
	}

	// 取消点赞
	public static String getForumTipLower11() {
		// getForumTipLower11 to getForumTipLower14 are the outcomes of a like action: unlike,
		// liked, already liked and failed.
		return "取消点赞";
	}

	// 点赞成功
	public static String getForumTipLower12() {
		return "点赞成功";
	}

	// 已点赞
	public static String getForumTipLower13() {
		return "已点赞";
	}

	// 点赞失败
	public static String getForumTipLower14() {
		return "点赞失败";
	}

	// 取消关注
	public static String getForumTipLower15() {
		return "取消关注";
	}

	// 关注成功
	public static String getForumTipLower16() {
		return "关注成功";
	}

	public static String getForumTipLower17() {
		// A literal integer id rather than an R.string field; the text depends on which resource
		// holds that id in the current build, and a missing id makes Context.getString throw
		// Resources.NotFoundException.
		return BaseApplication.getInstance().getBaseContext()
				.getString(2131231558);
	}

	// 投票成功
	public static String getForumTipLower18() {
		return "投票成功";
	}

	// 报名成功
	public static String getForumTipLower19() {
		return "报名成功";
	}

	public static String getForumTipLower20() {
		// This and the later resource-backed getters read through the base context on each call,
		// so they follow the resources in effect when they are called.
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.stick_add_bl_up);
	}

	public static String getForumTipLower21() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.reset_ml_fial);
	}

	public static String getForumTipLower22() {
		// ForumUtils.getTitleMaxLength() is read on every call and passed through String.valueOf as
		// the format argument of ml_rel_tip. The text therefore shows its value at the time of the
		// call.
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.ml_rel_tip, String.valueOf(ForumUtils.getTitleMaxLength()));
	}

	// 申请提交成功
	public static String getForumTipLower23() {
		return "申请提交成功";
	}

	public static String getForumTipLower24() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.receive_ml_ok_tip);
	}

	public static String getForumTipLower25() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.senond_ml_tip);
	}

	public static String getForumTipLower26() {
		return BaseApplication.getInstance().getBaseContext()
				.getString(R.string.second_ml_end_tip);
	}

}
