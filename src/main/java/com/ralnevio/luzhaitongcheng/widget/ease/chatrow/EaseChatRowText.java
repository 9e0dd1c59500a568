package com.ralnevio.luzhaitongcheng.widget.ease.chatrow;

import android.content.Context;
import android.text.Spannable;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.ease.EaseSmileUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * 文字消息行：文字中的表情代码显示为表情图. The sending state and the read ack are the draft
 * row's (initViews): sent, the spinner shows while sending and the status icon for CREATE and
 * FAIL; a received one-to-one message not yet acked sends a read ack.
 */
public class EaseChatRowText extends EaseChatRowDraftText {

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
}
