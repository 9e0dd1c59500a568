/*
 * Plays a short asset sound when started with a matching intent: each start reads the "KEY" and
 * "USER" extras and the stored music number, stops any playback in progress, and plays
 * "music/message.mp3" when the key is "chat". One MediaPlayer is created in onCreate, reused for
 * every sound, and released in onDestroy.
 */
package com.ralnevio.luzhaitongcheng.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.utils.MusicNumberPreferenceUtils;

public class MusicService extends Service {

    /**
     * Overwritten on every start: it takes the "USER" extra, or null when the system restarts the
     * service with a null intent.
     */
    LoginBean user;

	private MediaPlayer mediaPlayer;
	private AssetManager assetManager;

	/**
	 * Set back to 0 only by stopMusic, and only when a sound was actually stopped.
	 */
	private int playState = 0;//播放状态 0表示停止
	private int musicNumber = 1;//音乐编号

	/**
	 * 初始化播放器
	 */
	private void initPlayer() {
		mediaPlayer = new MediaPlayer();
		assetManager = getAssets();
	}


	/**
	 * 正在播放时停止播放
	 */
	public void stopMusic() {
		// Only a playing player is stopped, so calling this while idle or after a sound ends
		// leaves playState unchanged.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			playState = 0;
		}
	}

	/**
	 * 播放Asset音乐(提示音)
	 * @param name 提示音乐命名
	 */
	public void playAsset(String name) {
		// Any failure (missing asset, bad file, prepare error) is swallowed here, so the call just
		// produces no sound.
		try {
			AssetFileDescriptor assetFileDescriptor = assetManager.openFd(name);
			try {
				// reset returns the player to the idle state, which setDataSource requires when
				// the player was used for an earlier sound.
				mediaPlayer.reset();

				// Offset and length are passed because the asset may be stored inside the APK,
				// where the descriptor covers the whole package file.
				mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
			} finally {
				// Closing here, before prepare, is allowed because setDataSource has already taken
				// the descriptor.
				assetFileDescriptor.close();
			}
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {

		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initPlayer();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The player was created in onCreate, so it exists here; release frees it, and it must not
		// be used after this.
		mediaPlayer.stop();
		mediaPlayer.release();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {


		String type = null;
        // A null intent means the system restarted the service, so the key stays null and no sound
        // plays.
        if (null != intent) {
            type = intent.getStringExtra("KEY");
            user = (LoginBean) intent.getSerializableExtra("USER");
        } else {
            user = null;
        }

		musicNumber = MusicNumberPreferenceUtils.getInstance(getApplicationContext()).getMusicNumber();

		// Stops the previous sound first, so a new chat notice does not overlap one still playing.
		stopMusic();
		if (!StringUtils.isNullOrEmpty(type)) {
			switch (type) {
				case "chat":
					playAsset("music/message.mp3");
					break;
			}
		}

		return super.onStartCommand(intent, flags, startId);
	}
}
