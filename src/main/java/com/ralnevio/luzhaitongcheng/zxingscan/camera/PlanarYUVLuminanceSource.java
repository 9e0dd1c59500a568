/*
 * Gives zxing the luminance of a rectangle inside a YUV frame without copying it up front. getRow
 * reads single rows at computed offsets. getMatrix copies the rectangle row by row, or returns the
 * whole array when the rectangle is the full frame. crop adds its offsets to this one's and keeps
 * the same array. Nothing here checks that the rectangle lies inside the frame, so callers must
 * ensure it does.
 */
package com.ralnevio.luzhaitongcheng.zxingscan.camera;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * 相机预览帧（YUV，前 width*height 字节是亮度）中取景框部分的亮度数据，供 zxing 解码
 */
public final class PlanarYUVLuminanceSource extends LuminanceSource {
    private final byte[] yuvData;
    private final int dataWidth;
    private final int dataHeight;
    private final int left;
    private final int top;

    /**
     * @param yuvData    the frame
     * @param dataWidth  the frame's width
     * @param dataHeight the frame's height
     * @param left       left of the part to decode
     * @param top        top of the part to decode
     * @param width      width of the part
     * @param height     height of the part
     */
    public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight,
                                    int left, int top, int width, int height) {
        // The part's width and height go to the parent, which getWidth and getHeight return later.
        super(width, height);
        this.yuvData = yuvData;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        int width = getWidth();
        // The caller's buffer is reused when it is long enough; otherwise a new row is made.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // Example: dataWidth 640, left 100, top 50, y 2 gives 52 * 640 + 100 = 33380.
        int offset = (y + top) * dataWidth + left;
        System.arraycopy(yuvData, offset, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        int width = getWidth();
        int height = getHeight();
        // When the part is the whole frame, the frame array itself is returned, not a copy.
        if (width == dataWidth && height == dataHeight) {
            return yuvData;
        }
        byte[] matrix = new byte[width * height];
        int inputOffset = top * dataWidth + left;
        for (int y = 0; y < height; y++) {
            System.arraycopy(yuvData, inputOffset, matrix, y * width, width);
            inputOffset += dataWidth;
        }
        return matrix;
    }

    @Override
    public boolean isCropSupported() {
        return true;
    }

    @Override
    public LuminanceSource crop(int left, int top, int width, int height) {
        // The new part's offsets are relative to this part, so they are added to left and top.
        return new PlanarYUVLuminanceSource(yuvData, dataWidth, dataHeight,
                this.left + left, this.top + top, width, height);
    }

    /**
     * The decoded part as a grey bitmap.
     */
    public Bitmap renderCroppedGreyscaleBitmap() {
        int width = getWidth();
        int height = getHeight();
        int[] pixels = new int[width * height];
        int inputOffset = top * dataWidth + left;
        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            for (int x = 0; x < width; x++) {
                int grey = yuvData[inputOffset + x] & 0xff;
                // Multiplying by 0x010101 puts the same grey byte in red, green and blue: 0x80
                // gives 0xFF808080.
                pixels[outputOffset + x] = 0xFF000000 | (grey * 0x00010101);
            }
            inputOffset += dataWidth;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
