/*
 * Plays a chat voice message when its view is tapped, downloading it first when no local copy
 * exists. Static fields are shared by every listener, so at most one message plays at a time and a
 * new click stops whichever listener is current. Download status is kept in DownloadFileDB: 1 is
 * set before a download starts, 2 on success and 3 on failure. onVoiceClick chooses between direct
 * playback, waiting and downloadAndPlay, and playVoice and stopPlaying update the icon and status
 * text.
 */
package com.ralnevio.luzhaitongcheng.ease;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.cache.FileDeskAllocator;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.database.DownloadFileDB;
import com.ralnevio.luzhaitongcheng.data.entity.DownFileItem;
import com.ralnevio.luzhaitongcheng.utils.DownloadManager;
import com.ralnevio.luzhaitongcheng.utils.amap.ToastUtil;

import java.io.File;

/**
 * 播放语音的点击事件
 * 
 */
public class VoicePlayClickListener {

	/**
	 * Holds the playUrl of the message now playing; a click on the same message compares against
	 * it to stop instead of restarting.
	 */
	public static String playingUrl;
	/**
	 * Set only when empty, so the first pending download wins. It is cleared on playback
	 * completion, a failed download or by stopPlaying(true).
	 */
	private static String downloadingUrl;
	public static boolean isPlaying = false;
	public static VoicePlayClickListener currentListener = null;

	TextView statusText;
	ImageView imageView;
	/**
	 * playUrl prefers the local path over the server URL and is what identifies this message for
	 * the toggle.
	 */
	public VoicePlayClickListener(String serverUrl, String localUrl, ImageView voiceIconView,
			TextView statusText, Activity activity) {
		this.imageView = voiceIconView;
		this.activity = activity;

		if (!StringUtils.isNullOrEmpty(localUrl)) {
			playUrl = localUrl;
		} else {
			playUrl = serverUrl;
		}

		this.serverUrl = serverUrl;
		this.localFile = localUrl;

		this.statusText = statusText;

	}

	private String serverUrl;
	private String localFile;

	MediaPlayer mediaPlayer = null;
	Activity activity;
	private String playUrl;

	private void showPlayingIcon() {
		imageView.setImageResource(2130838852);
		statusText.setText("播放中...");
	}

	/**
	 * The download goes into the voice directory; only its callback starts playback.
	 */
	private void downloadAndPlay() {
		if (StringUtils.isNullOrEmpty(downloadingUrl)) {
			downloadingUrl = serverUrl;
		}
		statusText.setText("加载中");
		File file = FileDeskAllocator.getVoiceDir(BaseApplication.getInstance());

		DownloadManager.getInstance().startTask(serverUrl, file.getAbsolutePath(), new DownloadManager.ResultCallback() {
			@Override
			public void onFailure(String url) {
				// Status 3 is written only when the failed URL already has a record.
				DownFileItem item = DownloadFileDB.getInstance(BaseApplication.getInstance()).findByUrl(url);
				if (item != null){
					item.setStatu(3);
					DownloadFileDB.getInstance(BaseApplication.getInstance()).saveorUpdate(item);
				}
				if (url.equals(downloadingUrl)) {
					downloadingUrl = null;
				}

				// Posting to the main looper keeps the text change on the UI thread, whatever
				// thread the failure is reported on.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						statusText.setText("加载失败");
					}
				});
			}

			@Override
			public void onProgress(String url, double total, double current) {
				// DownloadManager already delivers progress on the main thread.
				if (serverUrl != null && serverUrl.equals(url) && statusText != null) {
					statusText.setText("加载中");
				}
			}

			@Override
			public void onSuccess(String url, String localPath) {
				DownFileItem item = DownloadFileDB.getInstance(BaseApplication.getInstance()).findByUrl(url);
				if (item == null)
					item = new DownFileItem();
				item.setStatu(2);
				item.setServerurl(url);
				item.setLocalfile(localPath);
				item.setStatu(2);
				DownloadFileDB.getInstance(BaseApplication.getInstance()).saveorUpdate(item);
				// Plays only if this URL is still the pending one, so a finished download that was
				// superseded just stays on disk.
				if (url.equals(downloadingUrl)) {
					playVoice(localPath);
				}
			}
		});
	}

	/**
	 * A click on the message already playing stops it and returns; a click on another message
	 * stops the current one and goes on.
	 */
	public void onVoiceClick() {
		// stop play
		if (isPlaying) {
			if (playingUrl != null && playingUrl.equals(playUrl)) {
				currentListener.stopPlaying(false);
				return;
			}
			currentListener.stopPlaying(false);
		}

		// Messages with a server URL go through the download records; messages without one play
		// their local file if it exists.
		if (!StringUtils.isNullOrEmpty(serverUrl)) {
			DownFileItem item = DownloadFileDB.getInstance(BaseApplication.getInstance()).findByUrl(serverUrl);
			if (item != null) {
				if (!StringUtils.isNullOrEmpty(item.getLocalfile())) {
					File file = new File(item.getLocalfile());
					if (file.exists() && file.isFile()) {
						// 直接播放
						playVoice(item.getLocalfile());
					} else {
						// The record names a file that is gone, so it is marked as downloading
						// again and fetched anew.
						item.setStatu(1);
						DownloadFileDB.getInstance(BaseApplication.getInstance()).saveorUpdate(item);
						downloadAndPlay();
					}
				} else {
					// Status 1 means a download is already under way, so only the loading text is
					// shown and no second download starts.
					if (item.getStatu() == 1) {
						statusText.setText("加载中");
					} else {
						// 下载录音并播放
						ToastUtil.showToast(activity, "正在下载语音，稍后点击");
						item.setStatu(1);
						DownloadFileDB.getInstance(BaseApplication.getInstance()).saveorUpdate(item);
						downloadAndPlay();
					}
				}
			} else {
				DownFileItem downFileItem = new DownFileItem();
				downFileItem.setServerurl(serverUrl);
				downFileItem.setStatu(1);
				downloadAndPlay();
			}
		} else if (!StringUtils.isNullOrEmpty(localFile)) {
			File file = new File(localFile);
			if (file.exists() && file.isFile()) {
				playVoice(localFile);
			}
		}
	}

	/**
	 * A missing file ends the call before any player is made or shared state changes.
	 */
	public void playVoice(String filePath) {
		if (!(new File(filePath).exists())) {
			return;
		}
		playingUrl = playUrl;
		AudioManager am = (AudioManager) activity
				.getSystemService(Context.AUDIO_SERVICE);

		mediaPlayer = new MediaPlayer();

		am.setMode(AudioManager.MODE_NORMAL);
		am.setSpeakerphoneOn(true);
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);

		try {
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
			// On completion the player is released and nulled before stopPlaying, so stopPlaying
			// does not call stop() on a released player.
			mediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mediaPlayer.release();
							mediaPlayer = null;
							downloadingUrl = null;
							stopPlaying(false);
						}

					});
			// Recording this listener as current lets a click on any other message stop this one.
			isPlaying = true;
			currentListener = this;
			mediaPlayer.start();
			showPlayingIcon();
		} catch (Exception e) {
			System.out.println();
			mediaPlayer.release();
			mediaPlayer = null;
			statusText.setText("加载失败");
		}

	}

	/**
	 * true also drops the pending download so its onSuccess will not start playback.
	 */
	public void stopPlaying(boolean stopDownload) {
		if (stopDownload) {
			downloadingUrl = null;
		}
		imageView.setImageResource(2130838853);
		// The text change is posted to the main looper, so it lands after any change already
		// queued there.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				statusText.setText("点击播放");
			}
		});
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		// Clearing the shared state lets the next click start playback instead of treating it as a
		// stop.
		isPlaying = false;
		playingUrl = null;
	}

}
