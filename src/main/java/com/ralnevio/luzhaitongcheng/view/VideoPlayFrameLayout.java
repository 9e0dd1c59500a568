package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevio.luzhaitongcheng.R;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * 视频播放布局
 */
public class VideoPlayFrameLayout extends JZVideoPlayerStandard {
    private Context context;
    private LinearLayout volumeLayout;
    private ImageView volumeIcon;
    private ImageView startIcon;
    private boolean volumeMuted = false;
    private onVideoFinish videoFinishListener;

    public VideoPlayFrameLayout(Context context) {
        super(context);
        this.context = context;
    }


    public VideoPlayFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Left empty, so every branch below that calls F() and then returns does nothing more.
     */
    @Override
    public void F() {
    }

    /**
     * 对应播放状态改变开始按钮状态
     */
    @Override
    public void V() {
        // Each value of m gets its own icon set: 3 shows the pause icons, 6 the replay icon, 7
        // hides both q and ag, and any other value shows play.
        if (m == 3) {
            q.setVisibility(View.VISIBLE);
            q.setImageResource(R.drawable.jz_click_pause_selector);
            ag.setVisibility(View.INVISIBLE);
            // startIcon is assigned only in c(), so c() must have run before V().
            startIcon.setImageResource(R.mipmap.ic_video_pause);
        } else if (m == 7) {
            q.setVisibility(View.INVISIBLE);
            ag.setVisibility(View.INVISIBLE);
        } else if (m == 6) {
            q.setVisibility(View.VISIBLE);
            q.setImageResource(R.drawable.jz_click_replay_selector);
            ag.setVisibility(View.VISIBLE);
            startIcon.setImageResource(R.mipmap.ic_video_play);
        } else {
            q.setImageResource(R.drawable.jz_click_play_selector);
            ag.setVisibility(View.INVISIBLE);
            startIcon.setImageResource(R.mipmap.ic_video_play);
        }
    }

    public void notifyVideoFinish() {
        if (videoFinishListener != null) {
            videoFinishListener.onFinish();
        }
    }


    @Override
    public void a(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        // The superclass runs first. Afterwards U is shown, ad is hidden, and s is set by n: 2
        // gives the shrink icon, 0 or 1 the enlarge icon, and other values leave it unchanged.
        super.a(dataSourceObjects, defaultUrlMapIndex, screen, objects);
        U.setVisibility(View.VISIBLE);
        ad.setVisibility(View.GONE);
        if (n == 2) {
            s.setImageResource(R.drawable.jz_shrink);
        } else if (n == 0 || n == 1) {
            s.setImageResource(R.drawable.jz_enlarge);
        }
    }

    @Override
    public void c(Context context) {
        super.c(context);
        this.context = context;

        volumeLayout = (LinearLayout) findViewById(R.id.volume_layout_video_black);
        volumeLayout.setOnClickListener(this);
        volumeIcon = (ImageView) findViewById(R.id.volume_video_black);
        startIcon = (ImageView) findViewById(R.id.bottom_start_grey);
        // Starts in the "on" state to match volumeMuted = false.
        volumeIcon.setImageResource(R.mipmap.ic_media_volume_on);
        startIcon.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_standard;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.bottom_start_grey) {
            if (A != null && JZUtils.a(A, B) != null) {
                // Only m values 0, 3, 5 and 6 act. Any other value, or no usable source, does
                // nothing.
                if (m == 0) {
                    // Sources whose string starts with "file" or "/" always pass this check.
                    // Others stop here unless JZUtils.a(getContext()) or f is true.
                    if (!JZUtils.a(A, B).toString().startsWith("file") &&
                            !JZUtils.a(A, B).toString().startsWith("/") &&
                            !JZUtils.a(getContext()) &&
                            !f) {
                        F();
                        return;
                    }
                    f();
                    a(0);
                } else if (m == 3) {
                    a(3);
                    Log.d("JiaoZiVideoPlayer", "pauseVideo [" + hashCode() + "] ");
                    JZMediaManager.e();
                    l();
                } else if (m == 5) {
                    a(4);
                    JZMediaManager.f();
                    k();
                } else if (m == 6) {
                    a(2);
                    f();
                }
            }
        } else if (i == R.id.fullscreen) {
            if (JZVideoPlayerManager.b() != null) {  //退出全屏播放界面
                super.onClick(v);
            } else if (JZVideoPlayerManager.a() != null && (JZVideoPlayerManager.a().n == 2 || JZVideoPlayerManager.a().n == 3)) {  //退出tiny窗口
                super.onClick(v);
            } else if (videoFinishListener != null) {
                videoFinishListener.onFinishWithFlag(true);
            }
        } else if (i == R.id.volume_layout_video_black) {
            // Requires JZMediaManager.a().f to be a JZMediaSystem, or the cast throws. The icon
            // and flag change only when c is non-null, so they stay in step with the volume
            // actually set.
            if (!volumeMuted) { //静音
                if (((JZMediaSystem) (JZMediaManager.a().f)).c != null) {
                    ((JZMediaSystem) (JZMediaManager.a().f)).c.setVolume(0, 0);
                    volumeIcon.setImageResource(R.mipmap.ic_media_volume_muted);
                    volumeMuted = true;
                }
            } else { //打开声音
                if (((JZMediaSystem) (JZMediaManager.a().f)).c != null) {
                    ((JZMediaSystem) (JZMediaManager.a().f)).c.setVolume(1, 1);
                    volumeIcon.setImageResource(R.mipmap.ic_media_volume_on);
                    volumeMuted = false;
                }
            }
        } else if (i == R.id.back_video_layout) {
            if (A != null && JZUtils.a(A, B) != null) {
                // Only m values 0 and 6 act here.
                if (m == 0) {
                    if (!JZUtils.a(A, B).toString().startsWith("file") &&
                            !JZUtils.a(A, B).toString().startsWith("/") &&
                            !JZUtils.a(getContext()) &&
                            !f) {
                        F();
                        return;
                    }
                    a(101);
                    f();
                } else if (m == 6) {
                    J();
                }
            }
        } else if (v.getId() == R.id.fullscreen_grey) { //进入视频全屏界面
            if (A != null && JZUtils.a(A, B) != null) {
                if (!JZUtils.a(A, B).toString().startsWith("file") &&
                        !JZUtils.a(A, B).toString().startsWith("/") &&
                        !JZUtils.a(getContext()) &&
                        !f) {
                    F();
                    return;
                }
                q();
                r();
                JZMediaManager.a(A);
                JZMediaManager.a(JZUtils.a(A, B));
                i();
                a(1);
            } else {
                notifyVideoFinish();
            }

        } else {
            super.onClick(v);
        }
    }

    /**
     * Only one listener is kept; a new one replaces it.
     */
    public void setOnVideoFinshiListener(onVideoFinish listener) {
        this.videoFinishListener = listener;
    }

    public interface onVideoFinish {
        void onFinish();

        void onFinishWithFlag(boolean goBack);
    }
}
