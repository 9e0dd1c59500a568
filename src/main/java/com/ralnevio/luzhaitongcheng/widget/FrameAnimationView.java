/*
 * Plays the frames by posting a runnable to the view's message queue. Each run shows one asset
 * image, advances the index with wrap-around and posts itself again after gapTime. start() and
 * stop() set a running flag that the runnable checks, and detaching from the window calls stop().
 */
package com.ralnevio.luzhaitongcheng.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 帧动画：按顺序循环显示 assets 里的一组图片，每帧间隔 gapTime 毫秒。
 * 每次只解码当前一帧，上一帧随即回收，长序列也不会占用大量内存。
 */
public class FrameAnimationView extends ImageView {
    private String[] imgPaths;
    /**
     * Read on every repost, so a new gap takes effect from the next frame.
     */
    private int gapTime = 100;
    private int frameIndex;
    private boolean running;
    private Bitmap currentFrame;

    private final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            // A run that was already queued when stop() was called returns here without showing a
            // frame or reposting.
            if (!running || imgPaths == null || imgPaths.length == 0) {
                return;
            }
            showFrame(imgPaths[frameIndex]);
            // Example: with three paths the frames go 0, 1, 2, 0, 1, and so on.
            frameIndex = (frameIndex + 1) % imgPaths.length;
            postDelayed(this, gapTime);
        }
    };

    public FrameAnimationView(Context context) {
        super(context);
    }

    public FrameAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param paths the frames, as paths inside assets
     */
    public void setImgResourcesPath(String[] paths) {
        this.imgPaths = paths;
    }

    /**
     * @param gapTime milliseconds between two frames
     */
    public void setGapTime(int gapTime) {
        this.gapTime = gapTime;
    }

    /**
     * Plays from the first frame.
     */
    public void start() {
        // Removes any pending run first, so calling start() twice does not leave two loops running
        // at double speed.
        removeCallbacks(frameRunnable);
        running = true;
        frameIndex = 0;
        post(frameRunnable);
    }

    /**
     * Stops and frees the frame on screen.
     */
    public void stop() {
        running = false;
        removeCallbacks(frameRunnable);
        // The view drops the bitmap before it is recycled, so it never draws a recycled bitmap.
        setImageBitmap(null);
        if (currentFrame != null && !currentFrame.isRecycled()) {
            currentFrame.recycle();
        }
        currentFrame = null;
    }

    private void showFrame(String path) {
        InputStream in = null;
        try {
            in = getContext().getAssets().open(path);
            Bitmap frame = BitmapFactory.decodeStream(in);
            Bitmap old = currentFrame;
            currentFrame = frame;
            // The new frame is on screen before the old one is recycled, and old != frame keeps
            // the bitmap now shown from being recycled.
            setImageBitmap(frame);
            if (old != null && old != frame && !old.isRecycled()) {
                old.recycle();
            }
        } catch (IOException e) {
            // A frame that fails to open keeps the previous frame on screen; the runnable still
            // moves on to the next one.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the reposting and frees the bitmap once the view leaves the window.
        stop();
    }
}
