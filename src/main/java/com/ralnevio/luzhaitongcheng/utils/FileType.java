package com.ralnevio.luzhaitongcheng.utils;

import java.util.Locale;

/**
 * 文件类型: 由文件名/地址的后缀判断
 */
public class FileType {

    /**
     * 获取文件后缀(带点, 小写), 如 "/sdcard/a/b.JPG" 得到 ".jpg"; 没有后缀时返回空串,
     * 上传路径在空串时用默认的 ".png"
     */
    public static String getFileType(String path) {
        if (path == null) {
            return "";
        }
        // Only the last path segment is looked at, and a query string is not part of the name.
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int slash = name.lastIndexOf('/');
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot).toLowerCase(Locale.ENGLISH);
    }

    /**
     * 是否为gif图片
     */
    public static boolean isGif(String path) {
        return ".gif".equals(getFileType(path));
    }
}
