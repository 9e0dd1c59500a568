/*
 * Reads a chat message from the launching intent and plays its video body in a VideoView. When the
 * body's local file already exists, playback starts at once. Otherwise the file is fetched through
 * the chat manager, the message's status callback drives the progress bar, and playback starts on
 * success. Callback events are moved to the UI thread before they touch views, and a failed
 * download removes the file and closes the screen.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;

import java.io.File;

/**
 * Plays the video of a video message. A video not yet on the device is downloaded first, with
 * progress shown.
 */
public class EaseShowVideoActivity extends BaseActivity {
    private VideoView videoView;
    private ProgressBar progressBar;

    @Override
    public void setRootView() {
        setContentView(R.layout.ease_activity_show_video);
        videoView = (VideoView) findViewById(R.id.video_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Expects the message in the "msg" extra. Any body that is not a video body closes the
        // screen at once.
        final EMMessage message = (EMMessage) getIntent().getParcelableExtra("msg");
        if (!(message.getBody() instanceof EMVideoMessageBody)) {
            Toast.makeText(EaseShowVideoActivity.this, "Unsupported message body", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // This same File is checked here, played after a successful download and deleted after a
        // failed one.
        final File file = new File(((EMVideoMessageBody) message.getBody()).getLocalUrl());
        if (file.exists()) {
            playVideo(file);
        } else {
            downloadVideo(message, file);
        }
    }

    /**
     * Called both directly and from the download success callback. Hiding the bar and showing the
     * view first keeps the bar from covering playback.
     */
    private void playVideo(File file) {
        progressBar.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        // The MediaController gives play, pause and seek controls over the view.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.fromFile(file));
        videoView.start();
    }

    private void downloadVideo(final EMMessage message, final File file) {
        progressBar.setVisibility(View.VISIBLE);
        // The callback is set before downloadAttachment starts, so no progress or completion event
        // is missed.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                // The callback is not assumed to run on the UI thread, so every view change is
                // posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playVideo(file);
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // remove the partially downloaded file
                        if (file.exists() && file.isFile()) {
                            file.delete();
                        }
                        Toast.makeText(EaseShowVideoActivity.this, getResources().getString(R.string.Failed_to_download_file), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(final int i, String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The progress value passed by the SDK is set on the bar as it is.
                        progressBar.setProgress(i);
                    }
                });
            }
        });
        EMClient.getInstance().chatManager().downloadAttachment(message);
    }

    @Override
    protected void onDestroy() {
        // The null guard covers a view that was never found. stopPlayback releases the media
        // player before the activity goes.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
