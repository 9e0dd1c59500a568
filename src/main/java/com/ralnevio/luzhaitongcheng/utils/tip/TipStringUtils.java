/*
 * Central store of general prompt texts used across the app. Methods are of three kinds: fixed
 * Chinese literals, string-resource lookups through BaseApplication's context (by R.string
 * constant or by numeric id), and builders that combine numbers with point and currency names from
 * ConfigTypeUtils. Every resource lookup, and buildEarnedRewardMessage, depends on
 * BaseApplication.getInstance() returning the running application. No fields are kept, so no
 * result depends on earlier calls.
 */
package com.ralnevio.luzhaitongcheng.utils.tip;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;

/**
 * 提示语
 */
public class TipStringUtils {

    /**
     * Read from resources on every call, so the text tracks the app's current resources. The same
     * holds for each getString-based method below.
     */
    public static String getTipTextUpperA() {
        return BaseApplication.getInstance().getBaseContext().getString(R.string.update_text3);
    }

    /** 请重新定位! */
    public static String getTipTextUpperB() {
        return "请重新定位!";
    }

    /** 暂无数据 */
    public static String getTipTextUpperC() {
        return "暂无数据";
    }

    /** 清空成功 */
    public static String getTipTextUpperD() {
        return "清空成功";
    }

    public static String getTipTextUpperE() {
        return BaseApplication.getInstance().getBaseContext().getString(R.string.get_location_failed);
    }

    /** 缓存清空中... */
    public static String getTipTextUpperF() {
        return "缓存清空中...";
    }

    /** 请填写联系人! */
    public static String getTipTextUpperG() {
        return "请填写联系人!";
    }

    /** 手机号码不能为空! */
    public static String getTipTextUpperH() {
        return "手机号码不能为空!";
    }

    /** 请输入正确的手机号码! */
    public static String getTipTextUpperI() {
        return "请输入正确的手机号码!";
    }

    public static String getTipTextUpperJ() {
        return BaseApplication.getInstance().getBaseContext().getString(R.string.exchange_loading_string);
    }

    /** 抱歉,识别二维码失败! */
    public static String getTipTextUpperK() {
        return "抱歉,识别二维码失败!";
    }

    /** 支付成功 */
    public static String getTipTextUpperL() {
        return "支付成功";
    }

    /** 支付失败 */
    public static String getTipTextUpperM() {
        return "支付失败";
    }

    /** 支付完成 */
    public static String getTipTextUpperN() {
        return "支付完成";
    }

    /** 未同意同城服务条款,不能发布 */
    public static String getTipTextUpperO() {
        return "未同意同城服务条款,不能发布";
    }

    public static String getTipTextUpperP() {
        return BaseApplication.getInstance().getBaseContext().getString(R.string.more_loading_string);
    }

    public static String getTipTextUpperQ() {
        return BaseApplication.getInstance().getBaseContext().getString(R.string.no_usable_jifen);
    }

    /** 图片分辨率太小，请选择宽度不小于640并且高度不小于340的图片 */
    public static String getTipTextUpperR() {
        // The 640 and 340 limits appear here only as text; nothing in this class checks an image's
        // size.
        return "图片分辨率太小，请选择宽度不小于640并且高度不小于340的图片";
    }

    public static String getTipTextUpperS() {
        return BaseApplication.getInstance().getBaseContext().getString(R.string.pay_parameter);
    }

    /** 支付参数不正确 */
    public static String getTipTextUpperT() {
        return "支付参数不正确";
    }

    /** 您还未安装微信客户端，请先下载安装! */
    public static String getTipTextUpperU() {
        return "您还未安装微信客户端，请先下载安装!";
    }

    /** 复制成功 */
    public static String getTipTextUpperV() {
        return "复制成功";
    }

    public static String getTipTextUpperW() {
        return BaseApplication.getInstance().getBaseContext().getString(R.string.more_failed_string);
    }

    /** 正在努力识别中... */
    public static String getTipTextUpperX() {
        return "正在努力识别中...";
    }

    /** 无法开启摄像头，摄像头权限可能未打开，请尝试在权限设置里开启! */
    public static String getTipTextUpperY() {
        return "无法开启摄像头，摄像头权限可能未打开，请尝试在权限设置里开启!";
    }

    public static String getTipTextUpperZ() {
        return BaseApplication.getInstance().getBaseContext().getString(R.string.test_mode_text28);
    }

    /** 发布失败 */
    public static String getTipTextA() {
        return "发布失败";
    }

    /**
     * Always starts with "验证成功!". The reward part is added only for a positive coupon_num, so zero
     * or negative values return just that prefix.
     */
    public static String buildVerifySuccessMessage(double coupon_num) {
        StringBuilder sb = new StringBuilder();
        sb.append("验证成功!");
        if (coupon_num > 0) {
            sb.append(",获得了");
            if (coupon_num > 0) {
                // Concatenating a double uses Java's double-to-string form, so 5 becomes "5.0" and
                // 2.5 becomes "2.5" before MathExtendUtil.trimTrailingZero processes it.
                String couponStr = "" + coupon_num;
                couponStr = MathExtendUtil.trimTrailingZero(couponStr);
                // The configured currency name follows the number and is itself followed by a
                // space, so the message ends with a space whenever a reward is shown.
                sb.append(couponStr).append(
                        ConfigTypeUtils.getMoneyName() + " ");
            }
        }

        return sb.toString();
    }

    /**
     * 下单后即可获取多少积分
     */
    public static String buildPointsEarnHint(int point) {
        // point is inserted as it is, so 20 gives "下单成功后即可获取20" followed by the configured points
        // name. Zero or negative values are not rejected.
        return "下单成功后即可获取" + point + ConfigTypeUtils.getJifenName();
    }

    /**
     * Reads publish_succeed_2, a different resource from the publish_succeed_1 text that
     * buildEarnedRewardMessage starts with.
     */
    public static String getTipTextAa() {
        return BaseApplication.getInstance().getBaseContext().getString(R.string.publish_succeed_2);
    }

    /** 已支付完成,订单支付结果确认中... */
    public static String getTipTextAb() {
        return "已支付完成,订单支付结果确认中...";
    }

    /** 正在处理，请稍等... */
    public static String getTipTextAc() {
        return "正在处理，请稍等...";
    }

    /** 保存失败 */
    public static String getTipTextAd() {
        return "保存失败";
    }

    /** 已成功保存到相册 */
    public static String getTipTextAe() {
        return "已成功保存到相册";
    }

    /**
     * Starts from the publish_succeed_1 resource and appends ",获得了" only when at least one amount
     * is positive. Each positive amount then adds its own part, points first. Example: jifen 10
     * and experience 5 give the base text, ",获得了", then "10" plus the points name and a space,
     * then "5" plus the publish_xp resource.
     */
    public static String buildEarnedRewardMessage(int jifen, int experience) {
        StringBuilder sb = new StringBuilder();
        sb.append(BaseApplication.getInstance().getString(R.string.publish_succeed_1));
        // If both amounts are zero or negative, only the resource text is returned, with no
        // trailing comma.
        if (jifen > 0 || experience > 0) {
            sb.append(",获得了");
            if (jifen > 0) {
                sb.append(jifen).append(
                        ConfigTypeUtils.getJifenName() + " ");
            }
            if (experience > 0) {
                sb.append(experience).append(BaseApplication.getInstance().getString(R.string.publish_xp));
            }
        }
        return sb.toString();
    }

    /** 正在努力为您兑换中... */
    public static String getTipTextAf() {
        return "正在努力为您兑换中...";
    }

    /** 二维码生成中... */
    public static String getTipTextAg() {
        return "二维码生成中...";
    }

    /** 暂无订单 */
    public static String getTipTextAh() {
        return "暂无订单";
    }

    /** 发布成功 */
    public static String getPublishSuccessText() {
        return "发布成功";
    }

    /**
     * Looked up by numeric resource id through the base context, the same path the R.string-based
     * methods take.
     */
    public static String getTipTextC() {
        return BaseApplication.getInstance().getBaseContext().getString(2131232578);
    }

    /** 暂无位置信息! */
    public static String getNoLocationTip() {
        return "暂无位置信息!";
    }

    /** 加载失败，请检查网络! */
    public static String getNetworkLoadFailedText() {
        return "加载失败，请检查网络!";
    }

    /** 加载数据失败! */
    public static String getLoadDataFailedText() {
        return "加载数据失败!";
    }

    /** 不支持在模拟器上运行! */
    public static String getEmulatorNotSupportedText() {
        return "不支持在模拟器上运行!";
    }

    /** 操作成功! */
    public static String getOperateSuccessText() {
        return "操作成功!";
    }

    /** 操作失败! */
    public static String getOperateFailedText() {
        return "操作失败!";
    }

    /** 存储空间不足 */
    public static String getStorageNotEnoughText() {
        return "存储空间不足";
    }

    /**
     * Like getTipTextC, this and the later numeric-id methods each resolve one string resource at
     * call time; their wording lives in the resources, not in this class.
     */
    public static String getTipTextJ() {
        return BaseApplication.getInstance().getBaseContext().getString(2131231287);
    }

    public static String getTipTextK() {
        return BaseApplication.getInstance().getBaseContext().getString(2131232529);
    }

    public static String getTipTextL() {
        return BaseApplication.getInstance().getBaseContext().getString(2131232528);
    }

    public static String getTipTextM() {
        return BaseApplication.getInstance().getBaseContext().getString(2131232523);
    }

    public static String getTipTextN() {
        return BaseApplication.getInstance().getBaseContext().getString(2131232521);
    }

    /** 评论失败 */
    public static String getCommentFailedText() {
        return "评论失败";
    }

    /** 正在提交数据中... */
    public static String getSubmittingDataText() {
        return "正在提交数据中...";
    }

    public static String getTipTextQ() {
        return BaseApplication.getInstance().getBaseContext().getString(2131231918);
    }

    public static String getTipTextR() {
        return BaseApplication.getInstance().getBaseContext().getString(2131232520);
    }

    public static String getTipTextS() {
        return BaseApplication.getInstance().getBaseContext().getString(2131232603);
    }

    public static String getTipTextT() {
        return BaseApplication.getInstance().getBaseContext().getString(2131232507);
    }

    /** 删除成功! */
    public static String getDeleteSuccessText() {
        return "删除成功!";
    }

    /** 删除失败! */
    public static String getDeleteFailedText() {
        return "删除失败!";
    }

    public static String getTipTextW() {
        return BaseApplication.getInstance().getBaseContext().getString(2131232591);
    }

    public static String getTipTextX() {
        return BaseApplication.getInstance().getBaseContext().getString(2131232590);
    }

    /** 请选择支付方式! */
    public static String getSelectPayTypeText() {
        return "请选择支付方式!";
    }

    public static String getTipTextZ() {
        return BaseApplication.getInstance().getBaseContext().getString(2131232526);
    }

}
