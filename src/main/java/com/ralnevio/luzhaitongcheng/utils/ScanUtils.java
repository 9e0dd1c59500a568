/*
 * Decides whether scanned or recognised text is a web address by matching the trimmed text against
 * one case-insensitive pattern; null gives false.
 */
package com.ralnevio.luzhaitongcheng.utils;

import java.util.regex.Pattern;

/**
 * 扫码结果判断
 */
public class ScanUtils {

    /**
     * http(s)/ftp 开头或 www. 开头, 中间没有空白的文字算作网址
     */
    private static final Pattern URL_PATTERN = Pattern.compile("^((https?|ftp)://|www\\.)\\S+$", Pattern.CASE_INSENSITIVE);

    /**
     * 扫码/识别出的文字是否为网址
     */
    public static boolean isUrl(String content) {
        return content != null && URL_PATTERN.matcher(content.trim()).matches();
    }
}
