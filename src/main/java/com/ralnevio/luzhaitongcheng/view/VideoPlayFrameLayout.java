/*
 * A video player built on JZVideoPlayerStandard with its own layout, layout_video_play_frame. It
 * adds a bottom start icon, a volume toggle and a fullscreen_grey button, all handled in onClick
 * by checking the current state number and the data source. It turns the Wi-Fi prompt into a
 * no-op, so the network checks just stop. Some fullscreen and no-source cases go to one optional
 * onVideoFinish listener instead of being handled here. Playback runs through the shared
 * JZMediaManager, so pause, resume and volume act on whatever player it holds.
 */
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
    /**
     * Starts false to match the volume_on icon set in init. It flips only in the volume branch of
     * onClick, together with the icon and the player volume.
     */
    private boolean volumeMuted = false;
    /**
     * One listener, replaced by setOnVideoFinshiListener; notifyVideoFinish and the fullscreen
     * branch of onClick skip it when it is null.
     */
    private onVideoFinish videoFinishListener;
    /** 是否下载视频(0 不下载) */
    public int mIsDownload;
    /** 是否显示本地位置(1 显示) */
    public int mIsLocalLnglatOrName;
    /** 是否支持全屏 */
    public boolean mVideoIsFullOrHand;

    public VideoPlayFrameLayout(Context context) {
        super(context);
        this.context = context;
    }


    public VideoPlayFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Left empty, so every branch below that calls showWifiDialog() and then returns does nothing
     * more.
     */
    @Override
    public void showWifiDialog() {
    }

    /**
     * 对应播放状态改变开始按钮状态
     */
    @Override
    public void updateStartImage() {
        // Each value of currentState gets its own icon set: 3 shows the pause icons, 6 the replay
        // icon, 7 hides both startButton and replayTextView, and any other value shows play.
        if (currentState == 3) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_pause_selector);
            replayTextView.setVisibility(View.INVISIBLE);
            // startIcon is assigned only in init(), so init() must have run before
            // updateStartImage().
            startIcon.setImageResource(R.mipmap.ic_video_pause);
        } else if (currentState == 7) {
            startButton.setVisibility(View.INVISIBLE);
            replayTextView.setVisibility(View.INVISIBLE);
        } else if (currentState == 6) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_replay_selector);
            replayTextView.setVisibility(View.VISIBLE);
            startIcon.setImageResource(R.mipmap.ic_video_play);
        } else {
            startButton.setImageResource(R.drawable.jz_click_play_selector);
            replayTextView.setVisibility(View.INVISIBLE);
            startIcon.setImageResource(R.mipmap.ic_video_play);
        }
    }

    /**
     * Called from onClick when fullscreen_grey is tapped with no usable data source.
     */
    public void notifyVideoFinish() {
        if (videoFinishListener != null) {
            videoFinishListener.onFinish();
        }
    }


    @Override
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        // The superclass runs first. Afterwards backButton is shown, batteryTimeLayout is hidden,
        // and fullscreenButton is set by currentScreen: 2 gives the shrink icon, 0 or 1 the enlarge
        // icon, and other values leave it unchanged.
        super.setUp(dataSourceObjects, defaultUrlMapIndex, screen, objects);
        backButton.setVisibility(View.VISIBLE);
        batteryTimeLayout.setVisibility(View.GONE);
        if (currentScreen == 2) {
            fullscreenButton.setImageResource(R.drawable.jz_shrink);
        } else if (currentScreen == 0 || currentScreen == 1) {
            fullscreenButton.setImageResource(R.drawable.jz_enlarge);
        }
    }

    @Override
    public void init(Context context) {
        // The superclass init runs first. The lookups below then find the extra views by id, and
        // the volume layout and start icon send their clicks to this class's onClick.
        super.init(context);
        this.context = context;

        volumeLayout = (LinearLayout) findViewById(R.id.volume_layout_video_black);
        volumeLayout.setOnClickListener(this);
        volumeIcon = (ImageView) findViewById(R.id.volume_video_black);
        startIcon = (ImageView) findViewById(R.id.bottom_start_grey);
        // The initial icon matches volumeMuted being false.
        volumeIcon.setImageResource(R.mipmap.ic_media_volume_on);
        startIcon.setOnClickListener(this);
    }

    /**
     * The returned layout must contain every id looked up in init and compared in onClick.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_video_play_frame;
    }

    @Override
    public void onClick(View v) {
        // Each branch below is chosen by view id; ids that match none of them go to the superclass
        // onClick.
        int i = v.getId();
        if (i == R.id.bottom_start_grey) {
            if (dataSourceObjects != null && JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex) != null) {
                // Only currentState values 0, 3, 5 and 6 act. Any other value, or no usable source,
                // does nothing.
                if (currentState == 0) {
                    // Sources whose string starts with "file" or "/" always pass this check.
                    // Others stop here unless JZUtils.isWifiConnected(getContext()) or
                    // WIFI_TIP_DIALOG_SHOWED is true.
                    if (!JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex).toString().startsWith("file") &&
                            !JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex).toString().startsWith("/") &&
                            !JZUtils.isWifiConnected(getContext()) &&
                            !WIFI_TIP_DIALOG_SHOWED) {
                        showWifiDialog();
                        return;
                    }
                    // Starting from state 0 and replaying from state 6 both go through startVideo,
                    // while resuming from state 5 calls JZMediaManager.start on the existing
                    // player.
                    startVideo();
                    onEvent(0);
                } else if (currentState == 3) {
                    onEvent(3);
                    Log.d("JiaoZiVideoPlayer", "pauseVideo [" + hashCode() + "] ");
                    // The shared player is paused first, then onStatePause updates this view's
                    // controls.
                    JZMediaManager.pause();
                    onStatePause();
                } else if (currentState == 5) {
                    onEvent(4);
                    // Resumes the player that is already prepared instead of starting over, then
                    // moves this view to the playing state.
                    JZMediaManager.start();
                    onStatePlaying();
                } else if (currentState == 6) {
                    onEvent(2);
                    startVideo();
                }
            }
        } else if (i == R.id.fullscreen) {
            // Exit cases are left to the superclass: any second floor, or a first floor whose
            // currentScreen is 2 or 3. Otherwise the listener, if set, is asked to finish with
            // goBack true; with no listener the tap does nothing.
            if (JZVideoPlayerManager.getSecondFloor() != null) {  //退出全屏播放界面
                super.onClick(v);
            } else if (JZVideoPlayerManager.getFirstFloor() != null && (JZVideoPlayerManager.getFirstFloor().currentScreen == 2 || JZVideoPlayerManager.getFirstFloor().currentScreen == 3)) {  //退出tiny窗口
                super.onClick(v);
            } else if (videoFinishListener != null) {
                videoFinishListener.onFinishWithFlag(true);
            }
        } else if (i == R.id.volume_layout_video_black) {
            // Requires JZMediaManager.instance().jzMediaInterface to be a JZMediaSystem, or the cast
            // throws. The icon and flag change only when mediaPlayer is non-null, so they stay in
            // step with the volume actually set.
            if (!volumeMuted) { //静音
                if (((JZMediaSystem) (JZMediaManager.instance().jzMediaInterface)).mediaPlayer != null) {
                    ((JZMediaSystem) (JZMediaManager.instance().jzMediaInterface)).mediaPlayer.setVolume(0, 0);
                    volumeIcon.setImageResource(R.mipmap.ic_media_volume_muted);
                    volumeMuted = true;
                }
            } else { //打开声音
                if (((JZMediaSystem) (JZMediaManager.instance().jzMediaInterface)).mediaPlayer != null) {
                    ((JZMediaSystem) (JZMediaManager.instance().jzMediaInterface)).mediaPlayer.setVolume(1, 1);
                    volumeIcon.setImageResource(R.mipmap.ic_media_volume_on);
                    volumeMuted = false;
                }
            }
        } else if (i == R.id.back_video_layout) {
            // With no usable source this tap does nothing, unlike fullscreen_grey, which reports a
            // finish.
            if (dataSourceObjects != null && JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex) != null) {
                // Only currentState values 0 and 6 act here.
                if (currentState == 0) {
                    if (!JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex).toString().startsWith("file") &&
                            !JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex).toString().startsWith("/") &&
                            !JZUtils.isWifiConnected(getContext()) &&
                            !WIFI_TIP_DIALOG_SHOWED) {
                        showWifiDialog();
                        return;
                    }
                    // Here event 101 is reported before startVideo, whereas the start icon reports
                    // its event after.
                    onEvent(101);
                    startVideo();
                } else if (currentState == 6) {
                    // In state 6 this tap only toggles the controls; replaying goes through the
                    // start icon.
                    onClickUiToggle();
                }
            }
        } else if (v.getId() == R.id.fullscreen_grey) { //进入视频全屏界面
            // Uses the same network check as the start icon, then prepares playback directly
            // instead of calling startVideo.
            if (dataSourceObjects != null && JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex) != null) {
                if (!JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex).toString().startsWith("file") &&
                        !JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex).toString().startsWith("/") &&
                        !JZUtils.isWifiConnected(getContext()) &&
                        !WIFI_TIP_DIALOG_SHOWED) {
                    showWifiDialog();
                    return;
                }
                // A new texture view is built and attached. JZMediaManager then gets the whole
                // source list and the current entry, and only after that does the view switch to
                // preparing and report event 1.
                initTextureView();
                addTextureView();
                JZMediaManager.setDataSource(dataSourceObjects);
                JZMediaManager.setCurrentDataSource(JZUtils.getCurrentFromDataSource(dataSourceObjects, currentUrlMapIndex));
                onStatePreparing();
                onEvent(1);
            } else {
                // No usable source, so the finish listener is told through notifyVideoFinish.
                notifyVideoFinish();
            }

        } else {
            super.onClick(v);
        }
    }

    /**
     * Passing null removes the listener; onFinish and onFinishWithFlag then never fire.
     */
    public void setOnVideoFinshiListener(onVideoFinish listener) {
        this.videoFinishListener = listener;
    }

    /**
     * onFinish comes from notifyVideoFinish; onFinishWithFlag comes from the fullscreen button,
     * which always passes true.
     */
    public interface onVideoFinish {
        void onFinish();

        void onFinishWithFlag(boolean goBack);
    }
}
