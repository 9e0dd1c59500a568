/*
 * Renders a video message as a chat row built on the file row, showing a thumbnail loaded from the
 * body's thumbnail URL and the formatted file size. Only sent messages run the inherited
 * initViews. A tap sends a read ack for received one-to-one videos not yet acked, then opens
 * EaseShowVideoActivity with the message.
 */
package com.ralnevio.luzhaitongcheng.widget.ease.chatrow;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.im.EaseShowVideoActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.utils.FileSizeUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.exceptions.HyphenateException;

/**
 * 视频消息行：缩略图和大小，点击播放；发送状态同文件消息
 */
public class EaseChatRowVideo extends EaseChatRowFile {

	private ImageView thumbView;
	private TextView sizeView;

	public EaseChatRowVideo(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void inflateLayout() {
		inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
				R.layout.ease_row_received_video : R.layout.ease_row_sent_video, this);
	}

	@Override
	protected void findViews() {
		thumbView = (ImageView) findViewById(R.id.chatting_content_iv);
		sizeView = (TextView) findViewById(R.id.chatting_size_iv);
		// Binds the inherited progressText field to this layout's percentage view.
		progressText = (TextView) findViewById(R.id.percentage);
	}

	@Override
	protected void updateContent() {
		EMVideoMessageBody videoBody = (EMVideoMessageBody) message.getBody();
		BitmapManager.getInstance().displayImage(thumbView, videoBody.getThumbnailUrl());
		sizeView.setText(FileSizeUtil.formatSize(videoBody.getVideoFileLength(), true));
		// Received rows skip initViews, so the inherited status views are not set up for them.
		if (message.direct() == EMMessage.Direct.SEND) {
			initViews();
		}
	}

	@Override
	protected void onItemClick() {
		Intent intent = new Intent(context, EaseShowVideoActivity.class);
		// Passes the EMMessage itself as an extra, which works because it is Parcelable.
		intent.putExtra("msg", message);
		// Only received, not yet acked, one-to-one messages are acked; group and room messages
		// never are. A failed ack is printed and the player still opens.
		if (message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
			try {
				EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
			} catch (HyphenateException e) {
				e.printStackTrace();
			}
		}
		activity.startActivity(intent);
	}
}
