/*
 * A mutable pair of width and height in pixels; the no-argument constructor leaves both at 0 until
 * the setters run.
 */
package com.ralnevio.luzhaitongcheng.core.bitmap;

/**
 * 图片的目标宽高，像素
 */
public class BitmapParam {

    private int width;
    private int height;

    public BitmapParam() {
    }

    public BitmapParam(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
