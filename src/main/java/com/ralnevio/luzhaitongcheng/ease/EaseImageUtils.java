package com.ralnevio.luzhaitongcheng.ease;

import java.io.File;

/**
 * 聊天图片路径
 */
public class EaseImageUtils {

    /**
     * 缩略图路径: 原图同目录下, 文件名前加 "th", 如 /a/b.jpg 得到 /a/thb.jpg
     */
    public static String getThumbnailPath(String imagePath) {
        File image = new File(imagePath);
        return new File(image.getParentFile(), "th" + image.getName()).getAbsolutePath();
    }
}
