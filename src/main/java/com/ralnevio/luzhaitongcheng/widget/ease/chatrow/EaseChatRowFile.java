/*
 * Row for a file attachment. updateContent shows the file name and formatted size. A received file
 * then shows a status chosen by whether its local copy exists, and a sent file shows send progress
 * and status through initViews. A click opens the local file or starts EaseShowNormalFileActivity,
 * then acknowledges reading. The image row extends this class and reuses initViews and
 * notifyAdapter.
 */
package com.ralnevio.luzhaitongcheng.widget.ease.chatrow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.im.EaseShowNormalFileActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.FileUtils;
import com.hyphenate.util.TextFormater;

import java.io.File;

public class EaseChatRowFile extends EaseChatRow {

	protected TextView fileNameText;
	protected TextView fileSizeText;
	protected TextView fileStatusText;
	
	private EMNormalFileMessageBody fileBody;

	public EaseChatRowFile(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void inflateLayout() {
		inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? 2130903367 : 2130903378, this);
	}

	@Override
	protected void findViews() {
		fileNameText = (TextView) findViewById(R.id.tv_file_name);
		fileSizeText = (TextView) findViewById(R.id.tv_file_size);
		fileStatusText = (TextView) findViewById(R.id.tv_file_state);
		progressText=(TextView) findViewById(R.id.percentage);
	}

	@Override
	protected void notifyAdapter() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void updateContent() {
		// The body must be a normal file body, or the cast fails. It is kept in a field for
		// onItemClick.
		fileBody = (EMNormalFileMessageBody) message.getBody();
		String filePath = fileBody.getLocalUrl();

		fileNameText.setText(fileBody.getFileName());
		fileSizeText.setText(TextFormater.getDataSize(fileBody.getFileSize()));
		if (message.direct() == EMMessage.Direct.RECEIVE) {
			// A received file only reports whether its local copy is present; its progress and
			// status views are not touched here.
			File file = new File(filePath);
			if (file.exists()) {
				fileStatusText.setText(2131230879);
			} else {
				fileStatusText.setText(2131230856);
			}
		} else {
			initViews();
		}
	}

	@Override
	protected void onItemClick() {
		// fileBody is set in updateContent, so this relies on setData having run first. A file not
		// downloaded yet is fetched (and then opened) by EaseShowNormalFileActivity.
		String filePath = fileBody.getLocalUrl();
		File file = new File(filePath);
		if (file.exists()) {
			FileUtils.openFile(file, (Activity) context);
		} else {
			context.startActivity(new Intent(context, EaseShowNormalFileActivity.class).putExtra("msg", message));
		}
		
		// 发消息的人会收到已读回执，告诉发消息者消息已读了
		if (message.direct() == EMMessage.Direct.RECEIVE && !message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
			try {
				EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
			} catch (HyphenateException e) {
				e.printStackTrace();
			}
		}
	}

    protected void initViews(){
		// The callback is attached on every bind, so send progress reaches progressText and
		// completion refreshes the list.
		setSendCallback();

        // The status image shows for FAIL and for any status not listed, such as CREATE.
        // INPROGRESS shows the spinner and the percent; for example, a progress of 40 gives "40%".
        switch (message.status()) {
			case SUCCESS:
				progressBar.setVisibility(View.INVISIBLE);
				if(progressText != null)
					progressText.setVisibility(View.INVISIBLE);
				statusImage.setVisibility(View.INVISIBLE);
				break;
			case FAIL:
				progressBar.setVisibility(View.INVISIBLE);
				if(progressText != null)
					progressText.setVisibility(View.INVISIBLE);
				statusImage.setVisibility(View.VISIBLE);
				break;
			case INPROGRESS:
				progressBar.setVisibility(View.VISIBLE);
				if(progressText != null){
					progressText.setVisibility(View.VISIBLE);
					progressText.setText(message.progress()+ "%");
				}
				statusImage.setVisibility(View.INVISIBLE);
				break;
			default:
				progressBar.setVisibility(View.INVISIBLE);
				if(progressText != null)
					progressText.setVisibility(View.INVISIBLE);
				statusImage.setVisibility(View.VISIBLE);
		}
	}
}
