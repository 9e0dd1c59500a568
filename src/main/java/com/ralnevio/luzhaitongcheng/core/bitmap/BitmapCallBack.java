package com.ralnevio.luzhaitongcheng.core.bitmap;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 图片加载的回调，在主线程调用。只需覆盖关心的方法。
 */
public abstract class BitmapCallBack {

    /**
     * 开始加载
     */
    public void onStart() {
    }

    /**
     * 图片已取得
     */
    public void onSuccess(Bitmap bitmap) {
    }

    /**
     * 加载失败
     */
    public void onFailure(Exception e) {
    }

    /**
     * 加载结束，成功或失败之后调用
     */
    public void onFinish() {
    }

    /**
     * 图片已下载到本地文件
     *
     * @param file 本地文件
     * @param url  图片地址
     */
    public void onFileSaved(File file, String url) {
    }
}
