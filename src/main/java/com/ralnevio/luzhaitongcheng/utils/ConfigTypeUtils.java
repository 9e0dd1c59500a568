/*
 * Reads settings from the home result held by the application, each getter falling back to a
 * built-in value when the result, its about section or the wanted field is missing or empty. The
 * static cache field is overwritten on every call and holds only the most recent read.
 */
package com.ralnevio.luzhaitongcheng.utils;

import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;

public class ConfigTypeUtils {

    private static HomeResultBean cachedHomeResult;

    private static String defaultUploadUrl = "http://image.uploadhost.example/" + "uploadify.php";//默认的服务器地址，以免崩溃

    private static String defaultShareFolder = "upload/" + "681" + "/share/";//默认路径，以免崩溃

    public static String getUploadUrl() {//上传地址
        cachedHomeResult = BaseApplication.getInstance().getHomeResult();
        if (cachedHomeResult == null
                || cachedHomeResult.getAbout() == null
                || com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(cachedHomeResult.getAbout().getServer())
                ) {
            return defaultUploadUrl;
        } else {
            // The configured server is joined to the script name with no separator added.
            return cachedHomeResult.getAbout().getServer() + "uploadify.php";
        }
    }


    public static String getShareFolder() {//分享url地址 upload/681/share/
        cachedHomeResult = BaseApplication.getInstance().getHomeResult();
        if (cachedHomeResult == null
                || cachedHomeResult.getAbout() == null
                || com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(cachedHomeResult.getAbout().getFolder())
                ) {
            return defaultShareFolder;
        } else {
            // A folder of "upload/" yields "upload/681/share/", the same as the built-in default.
            return cachedHomeResult.getAbout().getFolder() + "681" + "/share/";
        }
    }

    public static String getOutServer() {//上传路径的域名
        cachedHomeResult = BaseApplication.getInstance().getHomeResult();
        if (cachedHomeResult == null
                || cachedHomeResult.getAbout() == null
                || com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(cachedHomeResult.getAbout().out_server)
                ) {
            return "http://www.mainsite.example/";
        } else {
            // Only the configured value is trimmed; the fallback is returned as written.
            return cachedHomeResult.getAbout().out_server.trim();
        }
    }

    public static String getJifenName() {//积分名称
        cachedHomeResult = BaseApplication.getInstance().getHomeResult();
        if (cachedHomeResult == null
                || cachedHomeResult.getAbout() == null
                || com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(cachedHomeResult.getAbout().getJifen_name())
                ) {
            return "积分";
        } else {
            return cachedHomeResult.getAbout().getJifen_name();
        }
    }

    public static int getBbsTemplate2() {
        // Only a missing home result falls back to 1; the template number is read without an about
        // check.
        return BaseApplication.getInstance().getHomeResult() == null ? 1 : BaseApplication.getInstance().getHomeResult().getBbsTemplate();
    }

    public static int getOneyuanFlag() {//一元标识，默认0
        cachedHomeResult = BaseApplication.getInstance().getHomeResult();
        if (cachedHomeResult == null
                || cachedHomeResult.getAbout() == null
                ) {
            return 0;
        } else {
            // An int field has no empty state, so whatever the about section holds is returned,
            // including 0.
            return cachedHomeResult.getAbout().getOneyuan_flag();
        }
    }
    public static String getMoneyName() {//货币名称
        cachedHomeResult = BaseApplication.getInstance().getHomeResult();
        if (cachedHomeResult == null
                || cachedHomeResult.getAbout() == null
                || com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(cachedHomeResult.getAbout().getMoney_name())
                ) {
            return "同城币";
        } else {
            return cachedHomeResult.getAbout().getMoney_name();
        }
    }
}
