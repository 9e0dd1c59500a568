/*
 * Builds the address of each in-app web page from one pattern: the configured out server with a
 * trailing slash, then "wweb_8/", the page name, ".php", and an optional query. Most builders fill
 * accid with the fixed ACCID; some take accid from the caller, and several add a user id. Only the
 * client value is URL-encoded; all other parameters are joined in as given. appendClientInfo and
 * appendUserInfo add parameters to addresses that come from elsewhere, choosing ? or & depending
 * on whether a query is already there.
 */
package com.ralnevio.luzhaitongcheng.utils;

import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 应用内网页(规则, 协议, 地图, 签到, 详情页等)的地址, 都在后台配置的外部服务器(out_server)下
 */
public class WebSiteUtils {

    /**
     * Used as accid by the builders that take no accid argument.
     */
    private static final String ACCID = "681";

    /**
     * 外部服务器地址, 保证以 "/" 结尾
     */
    private static String getServer() {
        String server = ConfigTypeUtils.getOutServer();
        // The slash is added only when it is missing, so a server value "s" and "s/" both yield
        // "s/" and pages never get a doubled or missing separator.
        return server.endsWith("/") ? server : server + "/";
    }

    /**
     * 页面地址: 服务器 + "wweb_8/" + 页面名 + ".php"
     */
    private static String getPage(String page) {
        // Example: server "s/" and page "rule" give "s/wweb_8/rule.php".
        return getServer() + "wweb_8/" + page + ".php";
    }

    private static String getPage(String page, String query) {
        // The query is appended as is, with no encoding and no check for an existing ?.
        return getPage(page) + "?" + query;
    }

    /**
     * 服务协议
     */
    public static String getServiceAgreementUrl() {
        return getPage("agreement", "accid=" + ACCID + "&type=service");
    }

    /**
     * 发帖参与要求
     */
    public static String getPostAgreementUrl() {
        return getPage("agreement", "accid=" + ACCID + "&type=post");
    }

    /**
     * 房产发布须知
     */
    public static String getPublishNoticeUrl() {
        return getPage("agreement", "accid=" + ACCID + "&type=house_publish");
    }

    /**
     * 到店自提用户协议
     */
    public static String getToStoreProtocolUrl() {
        return getPage("agreement", "accid=" + ACCID + "&type=to_store");
    }

    /**
     * 扫描帮助文档
     */
    public static String getHelpDocUrl() {
        return getPage("help", "accid=" + ACCID + "&type=scan");
    }

    /**
     * 同城抽奖规则
     */
    public static String getOneBuyRuleUrl() {
        return getPage("rule", "accid=" + ACCID + "&type=oneshopping");
    }

    /**
     * 论坛活跃规则
     */
    public static String getActiveRuleUrl() {
        return getPage("rule", "accid=" + ACCID + "&type=active");
    }

    /**
     * 论坛勋章规则
     */
    public static String getMedalRuleUrl() {
        return getPage("rule", "accid=" + ACCID + "&type=medal");
    }

    /**
     * 跑腿订单规则
     */
    public static String getWebSiteUrl(String accid, String userId) {
        // Unlike the other rule pages, this one takes accid and the user id from the caller.
        return getPage("rule", "accid=" + accid + "&type=runerrands&userid=" + userId);
    }

    /**
     * 商家入驻
     */
    public static String getStoreEnterUrl() {
        return getPage("store_enter", "accid=" + ACCID);
    }

    /**
     * 商品详情页(扫码结果按地址判断)
     */
    public static String getProductDetailsUrl() {
        // Returned without accid or any query, unlike the pages above.
        return getPage("product");
    }

    /**
     * 商家详情页(扫码结果按地址判断)
     */
    public static String getMerchantUrl() {
        return getPage("shop");
    }

    /**
     * 外卖/超市店铺页(扫码结果按地址判断)
     */
    public static String getTakeAwayUrl() {
        return getPage("takeaway");
    }

    /**
     * 显示一个点的地图
     */
    public static String getMapUrl(String lng, String lat) {
        // Longitude comes before latitude here, while buildMapUrl takes and sends latitude first,
        // so callers must follow each method's own argument order.
        return getPage("map", "accid=" + ACCID + "&lng=" + lng + "&lat=" + lat);
    }

    /**
     * 选择位置的地图, 选中后页面调用 chanceapp.setAddress
     */
    public static String buildMapUrl(String lat, String lng) {
        return getPage("map_select", "accid=" + ACCID + "&lat=" + lat + "&lng=" + lng);
    }

    /**
     * 当前位置和两个点的地图
     */
    public static String getMapPointUrl(String lng, String lat, String lng1, String lat1, String lng2, String lat2) {
        return getPage("map_point", "accid=" + ACCID + "&lng=" + lng + "&lat=" + lat + "&lng1=" + lng1 + "&lat1=" + lat1
                + "&lng2=" + lng2 + "&lat2=" + lat2);
    }

    /**
     * 路线地图: 终点纬度, 终点经度, 起点经度, 起点纬度
     */
    public static String getMapRouteUrl(String endLat, String endLng, String startLng, String startLat) {
        // elat and elng carry the end point, and slng and slat carry the start point.
        return getPage("map_route", "accid=" + ACCID + "&elat=" + endLat + "&elng=" + endLng + "&slng=" + startLng
                + "&slat=" + startLat);
    }

    /**
     * 签到
     */
    public static String getSignInUrl(String accid, String userId) {
        return getPage("sign", "accid=" + accid + "&userid=" + userId);
    }

    /**
     * 我的积分
     */
    public static String getMyIntegralUrl(String accid, String userId) {
        return getPage("score", "accid=" + accid + "&userid=" + userId);
    }

    /**
     * 充值记录
     */
    public static String getRechargeRecordUrl(String accid, String userId) {
        return getPage("recharge_record", "accid=" + accid + "&userid=" + userId);
    }

    /**
     * 消费记录
     */
    public static String getConsumptionRecordUrl(String accid, String userId) {
        return getPage("consume_record", "accid=" + accid + "&userid=" + userId);
    }

    /**
     * 外卖优惠券使用说明
     */
    public static String getWebPageUrl(String accid) {
        return getPage("takeaway_coupon", "accid=" + accid);
    }

    /**
     * 物流查询
     */
    public static String getExpressQueryUrl(String expressType, String expressNo) {
        return getPage("express", "accid=" + ACCID + "&type=" + expressType + "&no=" + expressNo);
    }

    /**
     * 顺风车司机介绍
     */
    public static String buildUrl(String accid) {
        return getPage("sharecar_driver", "accid=" + accid);
    }

    /**
     * 招聘信息详情
     */
    public static String buildDetailUrl(String accid, String id) {
        return getPage("recruit_detail", "accid=" + accid + "&id=" + id);
    }

    /**
     * 招聘服务购买记录详情
     */
    public static String buildBuyRecordDetailUrl(String userId, String recordId) {
        return getPage("recruit_record", "accid=" + ACCID + "&userid=" + userId + "&id=" + recordId);
    }

    /**
     * 同城抽奖计算详情
     */
    public static String getDetailPageUrl(String accid, String prodId, String termId) {
        return getPage("oneshopping_calculate", "accid=" + accid + "&prod_id=" + prodId + "&term_id=" + termId);
    }

    /**
     * 外卖分类页: 类型 7
     */
    public static String getTypeSevenUrl(String accid, String id, String typeId) {
        return getPage("takeaway_type7", "accid=" + accid + "&id=" + id + "&type=" + typeId);
    }

    /**
     * 外卖分类页: 类型 8
     */
    public static String getTypeEightUrl(String accid, String id, String typeId) {
        return getPage("takeaway_type8", "accid=" + accid + "&id=" + id + "&type=" + typeId);
    }

    /**
     * 外卖分类页: 其他类型
     */
    public static String getDefaultTypeUrl(String accid, String id, String typeId) {
        return getPage("takeaway_type", "accid=" + accid + "&id=" + id + "&type=" + typeId);
    }

    /**
     * 资讯详情页
     */
    public static String getPageUrl(String accid, String newsId, String userId, String clientInfo) {
        // The client fragment is joined with & after userid, so clientQuery returns it without a
        // leading separator.
        return getPage("news", "accid=" + accid + "&id=" + newsId + "&userid=" + userId + "&" + clientQuery(clientInfo));
    }

    /**
     * 给后台给出的网址加上客户端信息
     */
    public static String appendClientInfo(String url, String clientInfo) {
        // Example: url "p.php?id=1" and client "a b" give "p.php?id=1&client=a+b".
        return appendQuery(url, clientQuery(clientInfo));
    }

    /**
     * 给后台给出的网址加上用户和客户端信息
     */
    public static String appendUserInfo(String url, String userId, String clientInfo) {
        return appendQuery(url, "userid=" + userId + "&" + clientQuery(clientInfo));
    }

    /**
     * 客户端信息作为 client 参数, 编码后放进地址
     */
    private static String clientQuery(String clientInfo) {
        try {
            // A null client becomes an empty value, giving "client="; UTF-8 is always supported,
            // so the catch branch produces the same text.
            return "client=" + URLEncoder.encode(clientInfo == null ? "" : clientInfo, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "client=";
        }
    }

    private static String appendQuery(String url, String query) {
        // A null or empty address is returned unchanged rather than becoming a bare query string.
        if (StringUtils.isNullOrEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }
}
