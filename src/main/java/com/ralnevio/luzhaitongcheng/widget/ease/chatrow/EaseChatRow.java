/*
 * Base view for one chat message row. The constructor inflates the subclass's layout and finds the
 * shared child views. setData later binds a message in three steps: it fills the timestamp,
 * avatar, delivered mark, name and bubble; it lets the subclass fill its own content; and it wires
 * click handlers that forward to the item listener. Subclasses supply the layout, their own views,
 * the content, the item click and the adapter refresh. The send and resend callbacks, once
 * attached to the message, report progress, success and failure on the UI thread, where they may
 * show a toast and refresh the adapter.
 */
package com.ralnevio.luzhaitongcheng.widget.ease.chatrow;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.ease.EaseMessageAdapter;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DateUtil;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.data.helper.NetStatus;
import com.ralnevio.luzhaitongcheng.data.helper.UserRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.ease.EaseMessageListItemStyle;
import com.ralnevio.luzhaitongcheng.widget.ease.EaseChatMessageList;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.DateUtils;


public abstract class EaseChatRow extends LinearLayout {
	protected static final String TAG = EaseChatRow.class.getSimpleName();

	protected LayoutInflater inflater;
	protected Context context;
	protected BaseAdapter adapter;
	protected Activity activity;

	protected TextView timeText;
	protected ImageView avatarImage;
	protected ImageView statusImage;
	protected ProgressBar progressBar;
	protected TextView deliveredText;

	protected TextView progressText;
	protected TextView subText;

	protected TextView nameText;
	
	protected EMMessage message;
	protected int position;
	
	protected EMCallBack sendCallback;
	protected EMCallBack resendCallback;
	
	protected View bubbleView;
	protected EaseChatMessageList.MessageListItemClickListener itemClickListener;
	protected EaseMessageListItemStyle itemStyle;
	
	/**
	 * The context must be an Activity, because it is cast here and later used for runOnUiThread
	 * and toasts. setUpView runs inside this constructor, so a subclass's inflateLayout and
	 * findViews run before that subclass's own field initializers. A subclass field assigned in
	 * findViews must therefore have no initializer, or the initializer would overwrite it when
	 * super returns.
	 */
	public EaseChatRow(Context context,	EMMessage message, int position, BaseAdapter adapter) {
		super(context);
		this.context = context;
		this.activity = (Activity) context;
		this.message = message;
		this.position = position;
		this.adapter = adapter;
		inflater = LayoutInflater.from(context);
		
		setUpView();
	}

	/**
	 * Inflation comes first because these lookups and the subclass's findViews search the views
	 * that inflateLayout has just added. An id missing from a layout leaves its field null, which
	 * bindViews and setClickListeners check for.
	 */
	private void setUpView() {
		inflateLayout();
	
		timeText = (TextView) findViewById(R.id.timestamp);
		avatarImage = (ImageView) findViewById(R.id.iv_userhead);
		bubbleView = findViewById(R.id.bubble);
		nameText = (TextView) findViewById(R.id.tv_userid);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		statusImage = (ImageView) findViewById(R.id.msg_status);
		subText = (TextView) findViewById(R.id.tv_ack);
		deliveredText = (TextView) findViewById(R.id.tv_delivered);
		
		findViews();
	}

	/**
	 * 绑定view中的数据
	 */
	private void bindViews() {
		// The first row always shows its time. Any other row hides its time when
		// DateUtils.isCloseEnough judges it close to the previous adapter item, so a run of
		// messages shares one stamp. If formatting throws, the stamp is still shown, but empty.
		TextView timestamp = (TextView) findViewById(R.id.timestamp);
		if(timestamp != null){
			if(position == 0){
				try {
					timestamp.setText(DateUtil.formatRelativeDateTime(message.getMsgTime()));
				} catch (Exception e) {
					e.printStackTrace();
					timestamp.setText(null);
				}
				timestamp.setVisibility(View.VISIBLE);
			}else{
				EMMessage prevMessage = (EMMessage) adapter.getItem(position - 1);
				if(prevMessage != null && DateUtils.isCloseEnough(message.getMsgTime(), prevMessage.getMsgTime())){
					timestamp.setVisibility(View.GONE);
				}else{
					try {
						timestamp.setText(DateUtil.formatRelativeDateTime(message.getMsgTime()));
					} catch (Exception e) {
						e.printStackTrace();
						timestamp.setText(null);
					}
					timestamp.setVisibility(View.VISIBLE);
				}
			}
		}
		
		//设置头像
		if(avatarImage != null){
			// A sent message shows the current user's stored head image and a received one shows
			// the sender's. If no user is stored or the head value is empty, a default drawable is
			// used.
			if(message.direct() == EMMessage.Direct.SEND){
				ChatUser contact = ChatUserDB.getInstance(context).findByUserId(EMClient.getInstance().getCurrentUser());
				if(contact != null && !StringUtils.isNullOrEmpty(contact.getHead())){
					BitmapManager.getInstance().displayImage(avatarImage, contact.getHead());
				}else{
					avatarImage.setImageResource(2130837986);
				}
			}else{
				ChatUser contact = ChatUserDB.getInstance(context).findByUserId(message.getFrom());
				if(contact != null && !StringUtils.isNullOrEmpty(contact.getHead())){
					BitmapManager.getInstance().displayImage(avatarImage, contact.getHead());
				}else{
					avatarImage.setImageResource(2130837986);
				}
			}
		}

		
		if (deliveredText != null) {
			// INVISIBLE rather than GONE keeps the marker's space in the layout.
			if (message.isDelivered()) {
				deliveredText.setVisibility(View.VISIBLE);
			} else {
				deliveredText.setVisibility(View.INVISIBLE);
			}
		}

		if (itemStyle != null) {
			if (nameText != null) {
				if (itemStyle.isShowAvatar()) {
					nameText.setVisibility(View.VISIBLE);
				} else {
					nameText.setVisibility(View.GONE);
				}
			}

			if (bubbleView != null) {
				// The adapter must be an EaseMessageAdapter here, or the cast throws. A sent
				// message takes the sent drawable when the style's left bubble is set, and a
				// received one takes the received drawable when the right bubble is set. Otherwise
				// the layout's own background stays.
				if (message.direct() == EMMessage.Direct.SEND) {
					if (itemStyle.getLeftBubble() != null) {
						bubbleView
								.setBackgroundDrawable(((EaseMessageAdapter) adapter).getSentBubbleDrawable());
					}
				} else if (message.direct() == EMMessage.Direct.RECEIVE) {
					if (itemStyle.getRightBubble() != null) {
						bubbleView
								.setBackgroundDrawable(((EaseMessageAdapter) adapter).getReceivedBubbleDrawable());
					}
				}
			}
		}
	}

	/**
	 * 设置每个view的点击事件
	 */
	private void setClickListeners() {
		if (bubbleView != null) {
			// The item listener sees a bubble click first. Only when it returns false does the
			// subclass's onItemClick run, and with no listener the click does nothing.
			bubbleView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						if (!itemClickListener.onBubbleClick(v, message)) {
							onItemClick();
						}
					}
				}
			});

			// The long click is always consumed, listener or not, so no ordinary click follows it.
			bubbleView.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onBubbleLongClick(v, message);
					}
					return true;
				}
			});
		}
		
		if (statusImage != null) {
			statusImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onResendClick(message);
					}
				}
			});
		}
		
		if(avatarImage != null){
			// The click reports the current user's id for sent messages and the sender's id for
			// received ones.
			avatarImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						if(message.direct() == EMMessage.Direct.SEND){
							itemClickListener.onUserAvatarClick(EMClient.getInstance().getCurrentUser());
						}else{
							itemClickListener.onUserAvatarClick(message.getFrom());
						}
					}
				}
			});
			
			// The long press is consumed only when a listener exists.
			avatarImage.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (itemClickListener != null) {
						if(message.direct() == EMMessage.Direct.SEND){
							itemClickListener.onUserAvatarLongClick(EMClient.getInstance().getCurrentUser());
						}else{
							itemClickListener.onUserAvatarLongClick(message.getFrom());
						}
						return true;
					}
					return false;
				}
			});
			
		}

		
	}
	
	
	
	protected abstract void onItemClick();

	/**
	 * find view by id
	 */
	protected abstract void findViews();

	/**
	 * populate data into view
	 */
	protected abstract void updateContent();

	/**
	 * 填充布局
	 */
	protected abstract void inflateLayout();

	/**
	 * notify adapter to change view
	 */
	protected abstract void notifyAdapter();

	/**
	 * The work is posted to the UI thread so this can be called from a send callback. Codes 501
	 * and 602 each choose their own second string and any other code a general one, after a shared
	 * leading string. The error text is not shown.
	 */
	protected void showErrorToast(final int code, final String error) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (code == 501) {
					Toast.makeText(
							activity,
							activity.getString(2131232287)
									+ activity.getString(2131231210),
							Toast.LENGTH_SHORT).show();
				} else if (code == 602) {
					Toast.makeText(
							activity,
							activity.getString(2131232287)
									+ activity.getString(2131231211),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(
							activity,
							activity.getString(2131232287)
									+ activity.getString(2131231067),
							Toast.LENGTH_SHORT).show();
				}

				notifyAdapter();
			}
		});
	}

	/**
	 * 设置数据
	 * @param message
	 * @param position
	 */
	public void setData(EMMessage message, int position, EaseChatMessageList.MessageListItemClickListener itemClickListener, EaseMessageListItemStyle itemShowType){
		// Rebinds the row to a message. The layout chosen from the constructor's message is not
		// inflated again. Shared views are bound before subclass content, and the click handlers
		// read these fields when clicked.
		this.message = message;
		this.position = position;
		this.itemClickListener = itemClickListener;
		this.itemStyle = itemShowType;

		bindViews();
		updateContent();
		setClickListeners();
	}
	
	protected void setSendCallback() {
		// The callback is created once per row and reused, and each call re-attaches it to the
		// current message. It reads the message field when it fires.
		if(sendCallback == null){
		 sendCallback = new EMCallBack() {

			@Override
			public void onSuccess() {
				refreshStatus();
				// The count request is sent only while the shared static flag is false. Setting
				// the flag right away makes later successful sends skip the request.
				if(!Constant.msgCountAdded){
					UserRemoteRequestHelper.addMsgCount(message.conversationId(), handler);
					Constant.msgCountAdded = true;
				}
			}

			@Override
			public void onProgress(final int progress, String status) {
				// Rows whose findViews set no progressText ignore progress.
				activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (progressText != null) {
									// 显示进度
									progressText.setText(progress + "%");
								}
							}
				});
			}

			@Override
			public void onError(final int code, final String error) {
				showErrorToast(code, error);
			}
		 };
		}
		message.setMessageStatusCallback(sendCallback);
	}

	protected void setResendCallback() {
		// On failure this callback picks no toast by code; refreshStatus toasts only when the
		// status is FAIL.
		if(resendCallback == null){
			resendCallback = new EMCallBack() {
		
				@Override
				public void onSuccess() {
					refreshStatus();
				}
		
				@Override
				public void onProgress(final int progress, String status) {
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (progressText != null) {
								// 显示进度
								progressText.setText(progress + "%");
							}
						}
					});
				}
		
				@Override
				public void onError(int code, String error) {
					refreshStatus();
				}
				
			};
		}
		message.setMessageStatusCallback(resendCallback);
	}
	
	protected void refreshStatus(){
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (message.status() == EMMessage.Status.FAIL) {
					Toast.makeText(
							activity,
							activity.getString(2131232287)
									+ activity.getString(2131231067),
							Toast.LENGTH_SHORT).show();
				}
				notifyAdapter();
			}
		});
	}

	/**
	 * Receives the result of the message-count request. Only a response tagged 5380 whose info
	 * equals "500" is logged; anything else is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			NetStatus response = (NetStatus)msg.obj;
			switch (response.reponseTag) {
				case 5380:
					if ("500".equals(response.info)) {
						OLog.logDebug("addMSG 成功");
					}
					break;
				default:
					break;
			}
		};
	};
}
