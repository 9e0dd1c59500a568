/*
 * Renders a voice message as a chat row built on the file row. VoiceView gets the local path, a
 * remote URL only when the local file is missing, and the length. Taps go to VoiceView and also
 * send a read ack for received one-to-one messages not yet acked. Only sent messages run the
 * inherited initViews.
 */
package com.ralnevio.luzhaitongcheng.widget.ease.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.ease.VoiceView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;

/**
 * 语音消息行：VoiceView 显示时长并负责播放；发送状态同文件消息
 */
public class EaseChatRowVoice extends EaseChatRowFile {

	private VoiceView voiceView;

	public EaseChatRowVoice(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void inflateLayout() {
		inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
				R.layout.ease_row_received_voice : R.layout.ease_row_sent_voice, this);
	}

	@Override
	protected void findViews() {
		voiceView = (VoiceView) findViewById(R.id.voice_view);
	}

	@Override
	protected void updateContent() {
		EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
		// 语音收到时已下载: 本地文件在时直接播放, 不在时才从服务器地址下载
		String localPath = voiceBody.getLocalUrl();
		// Example: a local path naming an existing file gives url null; a null path or a missing
		// file gives the remote URL.
		String url = localPath != null && new File(localPath).isFile() ? null : voiceBody.getRemoteUrl();
		voiceView.setVoiceData(localPath, url, voiceBody.getLength(), false);
		if (message.direct() == EMMessage.Direct.SEND) {
			initViews();
		}
	}

	@Override
	protected void onItemClick() {
		// Sends the tap through VoiceView's own click handling, passing the view as its own
		// source.
		voiceView.onClick(voiceView);
		// 播放即已读
		if (message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
			// A failed ack is only printed; the click has already been passed to VoiceView above.
			try {
				EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
			} catch (HyphenateException e) {
				e.printStackTrace();
			}
		}
	}
}
