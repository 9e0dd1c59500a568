/*
 * Row for a text message with its draft area hidden. updateContent hides the draft container, then
 * initViews either shows send state for outgoing messages or acknowledges reading for incoming
 * ones. onItemClick does nothing, so only the item listener reacts to bubble clicks.
 */
package com.ralnevio.luzhaitongcheng.widget.ease.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

public class EaseChatRowDraftText extends EaseChatRow {

	private TextView draftText;
	private View draftContainer;

	public EaseChatRowDraftText(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}
	
	@Override
	protected void inflateLayout() {
		inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? 2130903371 : 2130903382, this);
	}

	@Override
	protected void findViews() {
		draftText = (TextView)findViewById(R.id.tv_chatcontent);
		draftContainer = findViewById(R.id.rl_draft);
	}

	@Override
	protected void notifyAdapter() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void updateContent() {
		draftContainer.setVisibility(View.GONE);
		initViews();
	}
	
	@Override
    protected void onItemClick() {
        
    }

	protected void initViews(){
		// Sent messages get the send callback, so later progress and results refresh the list.
		// CREATE and FAIL show the status image, INPROGRESS shows the spinner, and SUCCESS shows
		// neither.
		if (message.direct() == EMMessage.Direct.SEND) {
			setSendCallback();
			switch (message.status()) {
			case CREATE:
				progressBar.setVisibility(View.GONE);
				statusImage.setVisibility(View.VISIBLE);
				break;
			case SUCCESS: // 发送成功
				progressBar.setVisibility(View.GONE);
				statusImage.setVisibility(View.GONE);
				break;
			case FAIL: // 发送失败
				progressBar.setVisibility(View.GONE);
				statusImage.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS: // 发送中
				progressBar.setVisibility(View.VISIBLE);
				statusImage.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		} else {
			// 发送已读回执
			if (!message.isAcked() && message.getChatType()==EMMessage.ChatType.Chat) {
				try {
					EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
				} catch (HyphenateException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
