/*
 * Provides the takeaway screens' prompts: fixed literals for ordering, delivery, shop-status and
 * review checks, plus two builders that put a count into discount messages. Nothing is cached or
 * shared, so each builder call returns a new string.
 */
package com.ralnevio.luzhaitongcheng.utils.tip;

/**
 * 外卖界面提示语
 */
public class TakeawayTipStringUtils {

    /**
     * Fixed counterpart of buildDiscountStockTip, for when discount stock is gone.
     */
    public static String getTakeawayTipText0() {
        return "折扣商品已无库存,超出部分恢复原价";
    }

    /**
     * limitNum appears twice, as the purchase limit and as the point past which full price
     * applies. For 3 the result is "折扣商品限购3份,超过3份恢复原价". There is no range check, so zero or
     * negative values are inserted as they are.
     */
    public static String buildDiscountLimitTip(int limitNum) {
        return "折扣商品限购" + limitNum + "份,超过" + limitNum + "份恢复原价";
    }

    public static String getTakeawayTipText1() {
        return "登录后商品的折扣价格会有变动";
    }

    /**
     * Same pattern for remaining discount stock: stockNum 5 yields "折扣库存5份,超出5份恢复原价".
     */
    public static String buildDiscountStockTip(int stockNum) {
        return "折扣库存" + stockNum + "份,超出" + stockNum + "份恢复原价";
    }

    /** 抱歉,商家休息中 */
    public static String getTakeawayTipText2() {
        return "抱歉,商家休息中";
    }

    /** 请至少选择一件商品 */
    public static String getTakeawayTipText3() {
        return "请至少选择一件商品";
    }

    /** 该商家没有相关营业执照! */
    public static String getTakeawayTipText4() {
        return "该商家没有相关营业执照!";
    }

    /** 请填写配送地址 */
    public static String getTakeawayTipText5() {
        return "请填写配送地址";
    }

    /** 请选择送达时间 */
    public static String getTakeawayTipText6() {
        return "请选择送达时间";
    }

    /** 请填写联系电话! */
    public static String getTakeawayTipText7() {
        return "请填写联系电话!";
    }

    /** 请填写联系人! */
    public static String getTakeawayTipText8() {
        return "请填写联系人!";
    }

    /** 不在配送范围内，请重新选择地址 */
    public static String getTakeawayTipText9() {
        return "不在配送范围内，请重新选择地址";
    }

    /** 商家已歇业 */
    public static String getTakeawayTipText10() {
        return "商家已歇业";
    }

    /** 请对商品质量做出评分! */
    public static String getTakeawayTipText11() {
        return "请对商品质量做出评分!";
    }

    /** 请对配送服务做出评分! */
    public static String getTakeawayTipText12() {
        return "请对配送服务做出评分!";
    }

    /** 请输入您的评论! */
    public static String getTakeawayTipText13() {
        return "请输入您的评论!";
    }

    /** 请选择是否准时送达! */
    public static String getTakeawayTipText14() {
        return "请选择是否准时送达!";
    }

    /** 请选择属性 */
    public static String getTakeawayTipText15() {
        return "请选择属性";
    }

    /** 订单提交失败! */
    public static String getTakeawayTipText16() {
        return "订单提交失败!";
    }

    /** 抱歉,该商品已售罄! */
    public static String getTakeawayTipText17() {
        return "抱歉,该商品已售罄!";
    }
}
