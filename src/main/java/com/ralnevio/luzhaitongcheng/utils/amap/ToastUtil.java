/*
 * Turns an integer error code from the map search services into a long toast and a framed block of
 * log lines. checkErrorCode is the entry point: a recognised code builds an AMapException with a
 * fixed Chinese message and throws it inside its own try, so the shared catch shows that message
 * and logs it. Any other code takes the default branch and reports a generic query failure with
 * the code appended. printErrorReport writes each line through logError, and both rely on
 * separator, which the static initializer fills when the class loads, before any of these static
 * methods can run.
 */
package com.ralnevio.luzhaitongcheng.utils.amap;

import android.content.Context;
import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;

public class ToastUtil {

    /**
     * Writes one line at info level under the fixed tag AMAP_ERROR, so every line of a report can
     * be filtered by that single tag even though the content describes errors.
     */
    private static void logError(String message) {
        String str = "AMAP_ERROR";
        Log.i(str, message);
    }


    /**
     * Logs a report framed by separator lines: a centred heading, the message, the code, a blank
     * spacer, a pointer to the public error-code reference and a request to submit the full log.
     * The order of the logError calls is the order the lines appear in the log, so inserting a row
     * means placing its call between the right pair.
     */
    private static void printErrorReport(String message, int errorCode) {
        String line = separator;
        logError(line);
        line = "                                   错误信息                                     ";
        logError(line);
        line = separator;
        logError(line);
        logError(message);
        // The code goes on its own row after the message, e.g. 1002 logs as the label followed by
        // 1002, so the report can be matched against the reference even when the message text is
        // generic.
        line = "错误码: " + errorCode;
        logError(line);
        line = "                                                                               ";
        logError(line);
        line = "如果需要更多信息，请根据错误码到以下地址进行查询";
        logError(line);
        line = "  http://lbs.amap.com/api/android-sdk/guide/map-tools/error-code/";
        logError(line);
        line = "如若仍无法解决问题，请将全部log信息提交到工单系统，多谢合作";
        logError(line);
        line = separator;
        logError(line);
    }


    /**
     * Reports errorCode to the user and the log without letting an exception escape: known codes
     * go through throw and catch, unknown codes through default. For example 1002 throws an
     * AMapException whose message says the key is wrong or expired, and the catch toasts and logs
     * that text together with 1002. A code such as 0 or 1805 matches no case, so the toast reads
     * the failure prefix followed by the number.
     */
    public static void checkErrorCode(Context context, int errorCode) {
        try {
            switch (errorCode) {
                // default is written first, but Java takes it only when no case label matches, so
                // its position does not change which codes reach it. It ends with break and does
                // not throw, so the catch block is skipped for unknown codes.
                default:
                    showToast(context, "查询失败：" + errorCode);
                    printErrorReport("查询失败", errorCode);
                    break;
                // Every case from here down builds an exception only to carry its message to the
                // catch below; each one ends in throw, so there is no fall-through between labels.
                case 1001:
                    AMapException exception1001 = new AMapException("用户签名未通过");
                    throw exception1001;
                case 1002:
                    AMapException exception1002 = new AMapException("用户key不正确或过期");
                    throw exception1002;
                case 1003:
                    AMapException exception1003 = new AMapException("请求服务不存在");
                    throw exception1003;
                case 1004:
                    AMapException exception1004 = new AMapException("访问已超出日访问量");
                    throw exception1004;
                case 1005:
                    AMapException exception1005 = new AMapException("用户访问过于频繁");
                    throw exception1005;
                case 1006:
                    AMapException exception1006 = new AMapException("用户IP无效");
                    throw exception1006;
                case 1007:
                    AMapException exception1007 = new AMapException("用户域名无效");
                    throw exception1007;
                case 1008:
                    AMapException exception1008 = new AMapException("用户MD5安全码未通过");
                    throw exception1008;
                case 1009:
                    AMapException exception1009 = new AMapException("请求key与绑定平台不符");
                    throw exception1009;
                case 1010:
                    AMapException exception1010 = new AMapException("IP访问超限");
                    throw exception1010;
                case 1011:
                    AMapException exception1011 = new AMapException("服务不支持https请求");
                    throw exception1011;
                case 1012:
                    AMapException exception1012 = new AMapException("权限不足，服务请求被拒绝");
                    throw exception1012;
                case 1013:
                    AMapException exception1013 = new AMapException("开发者删除了key，key被删除后无法正常使用");
                    throw exception1013;
                case 1100:
                    AMapException exception1100 = new AMapException("请求服务响应错误");
                    throw exception1100;
                case 1101:
                    AMapException exception1101 = new AMapException("引擎返回数据异常");
                    throw exception1101;
                case 1102:
                    AMapException exception1102 = new AMapException("服务端请求链接超时");
                    throw exception1102;
                case 1103:
                    AMapException exception1103 = new AMapException("读取服务结果超时");
                    throw exception1103;
                case 1200:
                    AMapException exception1200 = new AMapException("请求参数非法");
                    throw exception1200;
                case 1201:
                    AMapException exception1201 = new AMapException("缺少必填参数");
                    throw exception1201;
                case 1202:
                    AMapException exception1202 = new AMapException("请求协议非法");
                    throw exception1202;
                case 1203:
                    AMapException exception1203 = new AMapException("其他未知错误");
                    throw exception1203;
                // Codes 1800 to 1903 name, after the dash, the Java networking or runtime
                // exception the message corresponds to; they reach the catch the same way as the
                // other codes.
                case 1800:
                    AMapException exception1800 = new AMapException("没有对应的错误");
                    throw exception1800;
                case 1801:
                    AMapException exception1801 = new AMapException("协议解析错误 - ProtocolException");
                    throw exception1801;
                case 1802:
                    AMapException exception1802 = new AMapException("socket 连接超时 - SocketTimeoutException");
                    throw exception1802;
                case 1803:
                    AMapException exception1803 = new AMapException("url异常 - MalformedURLException");
                    throw exception1803;
                case 1804:
                    AMapException exception1804 = new AMapException("未知主机 - UnKnowHostException");
                    throw exception1804;
                case 1806:
                    AMapException exception1806 = new AMapException("http或socket连接失败 - ConnectionException");
                    throw exception1806;
                case 1900:
                    AMapException exception1900 = new AMapException("未知错误");
                    throw exception1900;
                case 1901:
                    AMapException exception1901 = new AMapException("无效的参数 - IllegalArgumentException");
                    throw exception1901;
                case 1902:
                    AMapException exception1902 = new AMapException("IO 操作异常 - IOException");
                    throw exception1902;
                case 1903:
                    AMapException exception1903 = new AMapException("空指针异常 - NullPointException");
                    throw exception1903;
                case 2000:
                    AMapException exception2000 = new AMapException("tableID格式不正确不存在");
                    throw exception2000;
                case 2001:
                    AMapException exception2001 = new AMapException("ID不存在");
                    throw exception2001;
                case 2002:
                    AMapException exception2002 = new AMapException("服务器维护中");
                    throw exception2002;
                case 2003:
                    AMapException exception2003 = new AMapException("key对应的tableID不存在");
                    throw exception2003;
                case 2100:
                    AMapException exception2100 = new AMapException("找不到对应的userid信息,请检查您提供的userid是否存在");
                    throw exception2100;
                case 2101:
                    AMapException exception2101 = new AMapException("App key未开通“附近”功能,请注册附近KEY");
                    throw exception2101;
                case 2200:
                    AMapException exception2200 = new AMapException("已开启自动上传");
                    throw exception2200;
                case 2201:
                    AMapException exception2201 = new AMapException("USERID非法");
                    throw exception2201;
                case 2202:
                    AMapException exception2202 = new AMapException("NearbyInfo对象为空");
                    throw exception2202;
                case 2203:
                    AMapException exception2203 = new AMapException("两次单次上传的间隔低于7秒");
                    throw exception2203;
                case 2204:
                    AMapException exception2204 = new AMapException("Point为空，或与前次上传的相同");
                    throw exception2204;
                case 3000:
                    AMapException exception3000 = new AMapException("规划点（包括起点、终点、途经点）不在中国陆地范围内");
                    throw exception3000;
                case 3001:
                    AMapException exception3001 = new AMapException("规划点（起点、终点、途经点）附近搜不到路");
                    throw exception3001;
                case 3002:
                    AMapException exception3002 = new AMapException("路线计算失败，通常是由于道路连通关系导致");
                    throw exception3002;
                case 3003:
                    AMapException exception3003 = new AMapException("起点终点距离过长");
                    throw exception3003;
                case 4000:
                    AMapException exception4000 = new AMapException("短串分享认证失败");
                    throw exception4000;
                case 4001:
                    AMapException exception4001 = new AMapException("短串请求失败");
                    throw exception4001;
            }
        } catch (Exception e) {
            // The message taken here is the fixed string given to the constructor for the matched
            // case, and it is both toasted and logged next to errorCode. The catch is for
            // Exception, so an exception thrown by the default branch's own calls would also land
            // here and be reported with its own message.
            String info = e.getMessage();
            showToast(context, info);
            printErrorReport(info, errorCode);
        }
    }

    /**
     * Frame line for every report, set once by the static initializer below; it is
     * package-visible, not private.
     */
    static String separator;

    // 80 "=" characters used as the frame line of the error report
    static {
        // The loop runs exactly 80 passes, i from 0 to 79, each appending a single character, and
        // the result is copied into separator after the loop.
        String str = "";
        StringBuilder builder = new StringBuilder(str);
        int i = 0;
        while (i < 80) {
            str = "=";
            builder.append(str);
            i += 1;
        }
        separator = builder.toString();
    }

    /**
     * Both overloads delegate to the app's ToastUtils long-toast helpers, so every message from
     * checkErrorCode stays on screen for the long duration; this one takes literal text.
     */
    public static void showToast(Context context, String message) {
        ToastUtils.showLongToastText(context, message);
    }

    /**
     * Same as above but takes a string resource id, resolved by ToastUtils rather than here;
     * checkErrorCode itself only uses the text form.
     */
    public static void showToast(Context context, int resId) {
        ToastUtils.showLongToast(context, resId);
    }
}
