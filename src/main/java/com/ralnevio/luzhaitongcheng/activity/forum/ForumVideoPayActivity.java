/*
 * Plays one forum video, preferring a copy already downloaded and recorded in DownloadFileDB over
 * fetching it again. setRootView reads the intent extras and sets up the player. When a forum id
 * is present, it tries the cached file first, then checks for a network and for Wi-Fi (asking for
 * confirmation otherwise) before calling downloadVideo. Without a forum id it plays the given URL
 * at once. downLoad keeps each DownFileItem's status in the database (1 while downloading, 2 on
 * success, 3 on failure); on success it swaps mVideoUrl to the local path and starts playback, and
 * a failure arms a retry through the player's finish callback.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cn.jzvd.JZVideoPlayer;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.cache.FileDeskAllocator;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.NetUtil;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.database.DownloadFileDB;
import com.ralnevio.luzhaitongcheng.data.entity.DownFileItem;
import com.ralnevio.luzhaitongcheng.data.forum.FourmBBsCntEntity;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.eventbus.ForumSayEvent;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.DownloadManager;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.view.VideoPlayFrameLayout;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class ForumVideoPayActivity extends BaseActivity {


    private static final String VIDEO_THEM_URL="video_img";//主图地址
    private static final String VIDEO_URL = "video_url";
    private static final String FORUM_ID="mforum_id";//帖子ID
    private VideoPlayFrameLayout mVideoPlayer;
    private String mVideoUrl;
    private String mForumId;
    private String mVideoImg;
    private Dialog netWorkDialog;

    /**
     * Shows the loading state, then starts a download into the application cache directory. The
     * callbacks below update the database record and either play the local file or show the retry
     * layout.
     */
    private void downLoad() {
        loadingVideo();
        File file = FileDeskAllocator.getCacheDirectory(BaseApplication.getInstance());
        DownloadManager.getInstance().startTask(mVideoUrl, file.getAbsolutePath(), new DownloadManager.ResultCallback() {

            @Override
            public void onFailure(final String fileUrl) {
                // Status 3 marks the record as failed, so the next downloadVideo call starts a new
                // task instead of treating it as in progress. The view update is posted to the
                // main looper because the player views are touched from this callback.
                DownFileItem item = DownloadFileDB.getInstance(BaseApplication.getInstance()).findByUrl(fileUrl);
                if (item != null) {
                    item.setStatu(3);
                    DownloadFileDB.getInstance(BaseApplication.getInstance()).saveorUpdate(item);
                }
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingVideoFaile();
                    }
                });
            }

            @Override
            public void onProgress(String fileUrl, double total, double downloaded) {
                if (mVideoUrl != null && mVideoUrl.equals(fileUrl)) {
                }
            }

            @Override
            public void onSuccess(String fileUrl, String fileLocalPath) {
                // A missing record is created here, so later cache lookups in downloadVideo and
                // setRootView find the local path with status 2.
                DownFileItem item = DownloadFileDB.getInstance(BaseApplication.getInstance()).findByUrl(fileUrl);
                if (item != null) {
                    item.setLocalfile(fileLocalPath);
                    item.setStatu(2);
                } else {
                    item = new DownFileItem();
                    item.setServerurl(fileUrl);
                    item.setLocalfile(fileLocalPath);
                    item.setStatu(2);
                }
                DownloadFileDB.getInstance(BaseApplication.getInstance()).saveorUpdate(item);
                // Playback switches only if the finished URL is still the current one; once
                // mVideoUrl holds the local path, a later callback for the server URL no longer
                // matches.
                if (fileUrl.equals(mVideoUrl)) {
                    mVideoUrl=item.getLocalfile();
                    setPlayVideo();
                }
            }
        });
    }

    //检测本地是否有视屏
    private void downloadVideo() {
        // An empty URL goes straight to setPlayVideo. Otherwise: an existing local file plays at
        // once; a recorded path whose file is gone is reset to status 1 and downloaded again; a
        // record without a path is either left alone as in progress (status 1) or restarted; no
        // record means a new item and a download.
        if (!StringUtils.isNullOrEmpty(mVideoUrl)) {
            DownFileItem item = DownloadFileDB.getInstance(mContext).findByUrl(mVideoUrl);
            if (item != null) {
                if (!StringUtils.isNullOrEmpty(item.getLocalfile())) {
                    File file = new File(item.getLocalfile());
                    if (file.exists() && file.isFile()) {
                        mVideoUrl=item.getLocalfile();
                        setPlayVideo();
                        return;
                    }
                    item.setStatu(1);
                    DownloadFileDB.getInstance(BaseApplication.getInstance()).saveorUpdate(item);
                    downLoad();
                } else {
                    // Status 1 is read as a download already running, so only the spinner is shown
                    // and no second task starts.
                    if (item.getStatu() == 1) {
                        loadingVideo();
                    } else {
                        item.setStatu(1);
                        DownloadFileDB.getInstance(BaseApplication.getInstance()).saveorUpdate(item);
                        downLoad();
                    }
                }

            } else {
                item = new DownFileItem();
                item.setServerurl(mVideoUrl);
                item.setStatu(1);
                downLoad();
            }

        } else {
            setPlayVideo();
        }
    }


    /**
     * 获取视频播放次数
     *
     */
    private void getForumBBsPlayCnt(String bbsId){
        // No request is made without a post id, for example when the activity was opened by the
        // three-argument launcher.
        if(!StringUtils.isNullOrEmpty(bbsId)){
            ForumRequestHelper.getForumBBsPlayCnt(this,bbsId);
        }
    }

    /**
     * Without a forum id, setRootView skips the cache and network checks and plays videoUrl
     * directly.
     */
    public static void launcher(Context context, String videoUrl, String videoImg) {
        Bundle bundle = new Bundle();
        bundle.putString(VIDEO_URL, videoUrl);
        bundle.putString(VIDEO_THEM_URL,videoImg);
        IntentUtils.startActivityClearTopWithBundle(context, ForumVideoPayActivity.class, bundle);
    }

    /**
     * Passing a forum id enables the cache lookup, the network and Wi-Fi checks, the download path
     * and the play-count request.
     */
    public static void launcher(Context context, String videoUrl, String videoImg,String mForumId) {
        Bundle bundle = new Bundle();
        bundle.putString(VIDEO_URL, videoUrl);
        bundle.putString(VIDEO_THEM_URL,videoImg);
        bundle.putString(FORUM_ID,mForumId);
        IntentUtils.startActivityClearTopWithBundle(context, ForumVideoPayActivity.class, bundle);
    }

    private void loadingVideo() {
        mVideoPlayer.loadingProgressBar.setVisibility(View.VISIBLE);
        mVideoPlayer.startButton.setVisibility(View.GONE);
        mVideoPlayer.mRetryLayout.setVisibility(View.GONE);
    }

    /**
     * 视频下载失败
     */
    private void loadingVideoFaile(){
        mVideoPlayer.loadingProgressBar.setVisibility(View.GONE);
        mVideoPlayer.startButton.setVisibility(View.GONE);
        mVideoPlayer.mRetryLayout.setVisibility(View.VISIBLE);
        uploadSucced=false;
    }

    /**
     * True after playback is set up and false after a failed download; read only by the finish
     * listener in setRootView.
     */
    private boolean uploadSucced=true;
    /**
     * 设置视屏播放地址
     */
    private void setPlayVideo(){
        uploadSucced=true;
        // mVideoUrl is either the server URL or a local path at this point. The programmatic click
        // on the start button begins playback without user input.
        mVideoPlayer.setUp(mVideoUrl, JZVideoPlayer.SCREEN_WINDOW_NORMAL, new Object[]{"1/1"});
        mVideoPlayer.startButton.performClick();
        getForumBBsPlayCnt(mForumId);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag){
            // A play-count response is forwarded only when the status is "500" and an entity came
            // back; subscribers receive the forum id with viewCnt through a ForumSayEvent.
            case 16740:
                if(status.equals("500")){
                    FourmBBsCntEntity entity= (FourmBBsCntEntity) responseData;
                    if(entity!=null){
                        ForumSayEvent event=new ForumSayEvent(mForumId,entity.viewCnt);
                        EventBus.getDefault().post(event);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When backPress returns true, the player has handled the press and the activity stays
        // open.
        if (JZVideoPlayer.backPress()) {
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Sets the cancel flag on the shared DownloadManager instance and releases every player
        // before the activity is destroyed.
        DownloadManager.getInstance().setCancelled(true);
        JZVideoPlayer.releaseAllVideos();

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Saved progress is cleared here and playback paused; onResume resumes it through
        // goOnPlayOnResume.
        JZVideoPlayer.clearSavedProgress(this, null);
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JZVideoPlayer.goOnPlayOnResume();

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_video_play_pay);
        // The literal keys match VIDEO_URL and VIDEO_THEM_URL, the constants the launchers write.
        mVideoUrl = getIntent().getStringExtra("video_url");
        mVideoImg=getIntent().getStringExtra("video_img");
        mForumId=getIntent().getStringExtra(FORUM_ID);
        mVideoPlayer = (VideoPlayFrameLayout) findViewById(R.id.videoplayer);
        // 不进行下载功能
        mVideoPlayer.mIsDownload = 0;
        // 开启显示本地
        mVideoPlayer.mIsLocalLnglatOrName = 1;
        //支持全屏
        mVideoPlayer.mVideoIsFullOrHand=true;
        // This is a static flag, so turning off progress saving affects every JZVideoPlayer in the
        // process, not only this screen.
        JZVideoPlayer.SAVE_PROGRESS = false;
        if(!StringUtils.isNullOrEmpty(mVideoImg)){
            BitmapManager.getInstance().displayImage(mVideoPlayer.thumbImageView,mVideoImg);
        }
        // onFinish retries the download only after a failure. onFinishWithFlag ignores its flag
        // and leaves the screen the same way the back button does.
        mVideoPlayer.setOnVideoFinshiListener(new VideoPlayFrameLayout.onVideoFinish() {
            @Override
            public void onFinish() {
                if(!uploadSucced){
                    downloadVideo();
                }

            }

            @Override
            public void onFinishWithFlag(boolean flag) {
                onBackPressed();
            }
        });

        if(!StringUtils.isNullOrEmpty(mForumId)){
            // The cache is checked before the network checks, so a stored file plays even with no
            // network and no dialog is shown.
            DownFileItem item = DownloadFileDB.getInstance(mContext).findByUrl(mVideoUrl);
            if(item!=null&&!StringUtils.isNullOrEmpty(item.getLocalfile())){
                File file = new File(item.getLocalfile());
                if (file.exists() && file.isFile()) {
                    mVideoUrl=item.getLocalfile();
                    setPlayVideo();
                    return;
                }
            }
            //判断网络状态
            if (!NetUtil.isNetworkAvailable(this)) {
                // With no network, the dialog's callback leaves the screen, and the early return
                // keeps any download from starting.
                netWorkDialog = DialogUtils.ComfirmDialog.showNoNetworkDialog(this, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        onBackPressed();
                        netWorkDialog.dismiss();
                    }
                });
                netWorkDialog.show();
                return;
            }
            // On a non-Wi-Fi connection, the first callback confirms and downloads, and the second
            // leaves the screen.
            if (!NetUtil.isWifi(this)) {
                //判断是否是wifi网络
                netWorkDialog = DialogUtils.ComfirmDialog.showWifiWarningDialog(this, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        netWorkDialog.dismiss();
                        downloadVideo();
                    }
                }, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        netWorkDialog.dismiss();
                        onBackPressed();
                    }
                });
                netWorkDialog.show();

            } else {
                //如果是wifi网络，则直接下载视频
                downloadVideo();
            }

        }else {
            // Without a forum id, the URL is streamed as given, with no database lookup.
            setPlayVideo();
        }



    }


}
