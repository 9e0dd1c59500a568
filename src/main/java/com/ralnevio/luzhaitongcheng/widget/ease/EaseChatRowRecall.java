/*
 * Renders a recall notice as a chat row: it inflates the recall layout and shows the message's
 * text body in its single text view, and a tap on it does nothing.
 */
package com.ralnevio.luzhaitongcheng.widget.ease;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.widget.ease.chatrow.EaseChatRow;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * 撤回消息的提示行：居中显示撤回提示文字，没有头像和气泡
 */
public class EaseChatRowRecall extends EaseChatRow {

	private TextView contentView;

	public EaseChatRowRecall(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void inflateLayout() {
		inflater.inflate(R.layout.ease_row_recall_message, this);
	}

	@Override
	protected void findViews() {
		contentView = (TextView) findViewById(R.id.tv_chatcontent);
	}

	@Override
	protected void updateContent() {
		// The body must be a text body; any other body type throws ClassCastException here.
		EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
		contentView.setText(txtBody.getMessage());
	}

	@Override
	protected void notifyAdapter() {
		// Asks the adapter to redraw the whole list whenever this row requests an update.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onItemClick() {

	}
}
