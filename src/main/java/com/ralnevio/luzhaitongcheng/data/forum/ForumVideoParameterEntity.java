/*
 * Plain holder of a video's original height and width, its size and its capture time, filled
 * through setters. Nothing here parses or computes these values.
 */
package com.ralnevio.luzhaitongcheng.data.forum;

public class ForumVideoParameterEntity {

    private int videoHeight;
    private int videoWidth;
    /**
     * Size is a float and time a long. The code fixes no unit for either, so the callers that set
     * and read them must use the same units.
     */
    private float videoSize;
    private long videoTime;

    public int getVideoHeight() {
        return videoHeight;
    }

    public float getVideoSize() {
        return videoSize;
    }

    public long getVideoTime() {
        return videoTime;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    /**
     * 视频原始高度
     * @param videoHeight
     */
    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    /**
     * 视频大小
     * @param videoSize
     */
    public void setVideoSize(float videoSize) {
        this.videoSize = videoSize;
    }

    /**
     * 视频拍摄时间
     * @param videoTime
     */
    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }

    /**
     * 视频原始宽度
     * @param videoWidth
     */
    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }
}
