package com.ralnevio.luzhaitongcheng.widget.ease.chatrow;

import android.content.Context;
import android.text.Spannable;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.ease.EaseSmileUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;

/**
 * 文字消息行：文字中的表情代码显示为表情图
 */
public class EaseChatRowText extends EaseChatRow {

	private TextView contentView;

	public EaseChatRowText(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void inflateLayout() {
		inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
				R.layout.ease_row_received_message : R.layout.ease_row_sent_message, this);
	}

	@Override
	protected void findViews() {
		contentView = (TextView) findViewById(R.id.tv_chatcontent);
	}

	@Override
	public void updateContent() {
		EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
		Spannable span = EaseSmileUtils.toSpannable(context, txtBody.getMessage());
		contentView.setText(span, TextView.BufferType.SPANNABLE);
		initViews();
	}

	@Override
	protected void notifyAdapter() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onItemClick() {

	}

	/**
	 * Sent: the spinner shows while sending and the status icon for CREATE and FAIL. A received
	 * one-to-one message not yet acked sends a read ack.
	 */
	protected void initViews() {
		if (message.direct() == EMMessage.Direct.SEND) {
			setSendCallback();
			switch (message.status()) {
				case CREATE:
					progressBar.setVisibility(GONE);
					statusImage.setVisibility(VISIBLE);
					break;
				case SUCCESS:
					progressBar.setVisibility(GONE);
					statusImage.setVisibility(GONE);
					break;
				case FAIL:
					progressBar.setVisibility(GONE);
					statusImage.setVisibility(VISIBLE);
					break;
				case INPROGRESS:
					progressBar.setVisibility(VISIBLE);
					statusImage.setVisibility(GONE);
					break;
				default:
					break;
			}
		} else {
			if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
				try {
					EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
				} catch (HyphenateException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
