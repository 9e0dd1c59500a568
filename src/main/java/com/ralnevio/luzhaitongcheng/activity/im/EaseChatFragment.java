/*
 * Runs one chat conversation on the Hyphenate SDK. It loads pages of history into an
 * EaseChatMessageList, and it builds and sends text, emoji, big-expression, voice, image, video,
 * location, file and coupon messages. It also switches the input area between the soft keyboard, a
 * hold-to-talk button, an emoji panel and a grid of extra actions. The setup order is fixed:
 * initData reads the arguments and chooses the menu arrays, then initWidget runs initView and then
 * setUpView, which loads the conversation before building the list. onResume registers the message
 * listener and restores the saved draft, and onPause saves the draft and removes the listener.
 * Every outgoing message gets the sender profile from addAttribute and then goes through
 * sendMessage; coupon messages are told apart by the integer attribute em_txt_type.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.GLocationMapActivity;
import com.ralnevio.luzhaitongcheng.activity.inviteawards.InviteAwardsLinkActivity;
import com.ralnevio.luzhaitongcheng.adapter.im.ChatExtendAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.NetUtil;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.PreferenceUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.OinviteBean;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDraftDB;
import com.ralnevio.luzhaitongcheng.data.entity.MapPoiEntity;
import com.ralnevio.luzhaitongcheng.data.helper.LocalImageHelper;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.NetStatus;
import com.ralnevio.luzhaitongcheng.data.helper.UserRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.im.ChatExtendMenuItem;
import com.ralnevio.luzhaitongcheng.data.im.ChatSet;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.data.im.ChatUserDraft;
import com.ralnevio.luzhaitongcheng.ease.EaseCommonUtils;
import com.ralnevio.luzhaitongcheng.ease.EaseDefaultEmojiconDatas;
import com.ralnevio.luzhaitongcheng.ease.EaseEmojicon;
import com.ralnevio.luzhaitongcheng.ease.EaseEmojiconGroupEntity;
import com.ralnevio.luzhaitongcheng.ease.EaseSmileUtils;
import com.ralnevio.luzhaitongcheng.enums.MapSelAddressType;
import com.ralnevio.luzhaitongcheng.utils.EmotionKeyboard;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.ralnevio.luzhaitongcheng.utils.PermissionUtils;
import com.ralnevio.luzhaitongcheng.utils.ResourceReflectionUtil;
import com.ralnevio.luzhaitongcheng.utils.ServicesUtil;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.dialog.CouponDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;
import com.ralnevio.luzhaitongcheng.view.dialog.SelLocalPhotosDialog;
import com.ralnevio.luzhaitongcheng.widget.ease.EaseAlertDialog;
import com.ralnevio.luzhaitongcheng.widget.ease.EaseChatMessageList;
import com.ralnevio.luzhaitongcheng.widget.ease.EaseVoiceRecorderView;
import com.ralnevio.luzhaitongcheng.widget.ease.chatrow.EaseCustomChatRowProvider;
import com.ralnevio.luzhaitongcheng.widget.ease.emojicon.EaseEmojiconMenu;
import com.ralnevio.luzhaitongcheng.widget.ease.emojicon.EaseEmojiconMenuBase;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.PathUtil;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements EMMessageListener, but it is registered only from onResume to onPause, so SDK
 * callbacks for received, read, delivered, changed and recalled messages reach this fragment only
 * while it is resumed.
 */
public class EaseChatFragment extends BaseFragment implements EMMessageListener {
	protected static final String TAG = "EaseChatFragment";
	/**
	 * These request codes go to startActivityForResult. onActivityResult matches the camera, video
	 * and invite results on them, but it recognises the location result by its result code, so
	 * REQUEST_CODE_MAP is only ever sent.
	 */
	protected static final int REQUEST_CODE_MAP = 1;
	protected static final int REQUEST_CODE_CAMERA = 2;
	protected static final int REQUEST_CODE_LOCAL = 3;
	protected static final int REQUEST_CODE_VIDEO = 4;
	protected static final int REQUEST_CODE_INVATE = 5;

	protected Bundle fragmentArgs;
	protected int chatType;
	protected String toChatUsername;
	protected EMConversation conversation;
	protected InputMethodManager inputManager;
	protected ClipboardManager clipboard;

	/**
	 * Runs on the main thread. It is passed to the invite request made from the extend menu, so
	 * that request's reply and its error states are shown here.
	 */
	@SuppressLint("HandlerLeak")
	protected Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:{
					NetStatus status = (NetStatus) msg.obj;
					// An info of "500" is the success path; even then, the reply must carry an
					// OinviteBean, or else the load-failed text is shown with the raw JSON.
					if("500".equals(status.info)) {
						if(status.object != null && status.object instanceof OinviteBean) {
							OinviteBean bean = (OinviteBean) status.object;
							// Because && binds tighter than ||, this means (p_money is "0" and
							// p_discount is "10") or y_money is "0". For example, p_money "0" with
							// p_discount "10" shows the closed toast, while p_money "5" with
							// y_money "3" opens the link screen.
							if("0".equals(bean.p_money) && "10".equals(bean.p_discount) || "0".equals(bean.y_money)) {
								ToastUtils.showShortToastText(mContext, "邀请有奖暂时关闭");
							} else {
								// The link screen returns through REQUEST_CODE_INVATE, and
								// onActivityResult then sends the chosen coupon as a text message.
								InviteAwardsLinkActivity.launcherForResult(EaseChatFragment.this, bean, REQUEST_CODE_INVATE);
							}
						} else {
							Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), status.json);
						}
					} else if("504".equals(status.info)) {
						Util.showServerMessage(mActivity, "客服不能邀请下单", status.json);
					} else {
						Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), status.json);
					}
				}
				break;
				// The second message kind only shows the generic operate-failed text together with
				// the server JSON.
				case 2:{
					NetStatus status = (NetStatus) msg.obj;
					Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), status.json);
				}
				break;
			}
		}
	};
	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {

	}

	/**
	 * Cleared when a local page comes back shorter than pagesize or empty. emptyHistory sets it
	 * back to true, and while it is false pull-to-refresh loads nothing more.
	 */
	protected boolean haveMoreData = true;
	/**
	 * The page size used for the first load, for later pulls and for roaming fetches. A page
	 * shorter than this marks the end of history.
	 */
	protected int pagesize = 20;

	protected SwipeRefreshLayout swipeRefreshLayout;
	protected EaseChatMessageList messageList;
	@BindView(R.id.speak_voice_label_tv)
	TextView speakVoiceLabelTv;
	@BindView(R.id.speak_voice_view)
	View speakVoiceView;
	@BindView(R.id.edittxt_Ly_view)
	View edittxtLyView;
	@BindView(R.id.extend_main)
	View extendMain;
	@BindView(R.id.input_et)
	EditText inputEt;
	@BindView(R.id.line)
	View inputLine;
	@BindView(R.id.more_iv)
	ImageView moreIv;
	@BindView(R.id.voice_iv)
	ImageView mVoiceIv;
	@BindView(R.id.mfaceIv)
	ImageView mfaceIv;
	@BindView(R.id.face_keybord_iv)
	ImageView mfaceKeybordIv;
	@BindView(R.id.send_tv)
	TextView sendTv;
	@BindView(R.id.voice_keybord_iv)
	ImageView mKeybordIv;
	@BindView(R.id.ease_chat_extend_menu)
	GridView mEaseChatExtendMenu;
	@BindView(R.id.ease_chat_emojicon_menu)
	EaseEmojiconMenu mEaseEmojiconMenu;

	@BindView(R.id.bg_iv)
	ImageView bgIv;
	@BindView(R.id.voice_recorder)
	EaseVoiceRecorderView voiceRecorderView;
	/**
	 * Measures and remembers the soft keyboard height, so the extend panel can be sized to match
	 * it.
	 */
	private EmotionKeyboard mEmotionKeyboard;
	protected ListView listView;
	/**
	 * Checked by loadMoreLocalMessage before it loads a page.
	 */
	protected boolean isloading;
    private boolean ctrlPress;
    /**
     * The message most recently long-pressed, kept for whatever context action follows.
     */
    protected EMMessage contextMenuMessage;

	/**
	 * These three parallel arrays are filled in initData and read by index in initExtendsMenu, so
	 * they must always have the same length and order.
	 */
	protected int[] itemStrings = null;
	protected int[] itemdrawables = null;
	protected int[] itemIds = null;

	protected EaseChatFragmentHelper chatFragmentHelper;


	protected File cameraFile;
	/**
	 * When true, history comes from the server through fetchQueue instead of only from the local
	 * database.
	 */
	protected boolean isRoaming = false;
	/**
	 * Created in initView only when isRoaming is already true there, so it stays null otherwise.
	 */
	private ExecutorService fetchQueue;
	/**
	 * Set on ACTION_DOWN in the input field and consumed on the matching ACTION_UP, so a tap opens
	 * the keyboard state only once.
	 */
	private boolean onclick;
	/**
	 * The last known keyboard height in pixels, or 0 or less while unknown. openKeybord fills it
	 * in once the keyboard has been measured.
	 */
	private int softHeight;
	/**
	 * Guards each refresh of messageList, because SDK callbacks and sendMessage can run before
	 * onMessageListInit has built the list.
	 */
	private boolean isMessageListInited;
	/**
	 * A message id from the arguments, handed to messageList.init.
	 */
	protected String msgid;
	int themeColor;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// ButterKnife binds the @BindView fields here, before initWidget's initView touches any of
		// them.
		View view = inflater.inflate(2130903359, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	/**
	 * True keeps the window resizing when the keyboard appears. False switches to ADJUST_NOTHING,
	 * so the layout does not jump while the keyboard and the equally tall extend panel trade
	 * places. Callers restore true after a delay.
	 */
	private void setSofuInputMode(boolean bl) {
		if (bl) {
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
					| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		} else {

			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
					| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		}
	}
	/**
	 * A re-entry guard for the paste handler in the input TextWatcher. Its own setText fires
	 * onTextChanged again, and the flag stops that call from converting the text a second time.
	 */
	boolean flag;
	@Override
	protected void initData() {
		super.initData();
		// getArguments must not be null here, because the values below are read from it directly.
		fragmentArgs = getArguments();
		// check if single chat or group chat
		chatType = fragmentArgs.getInt("chatType", 1);
		// userId you are chat with or group id
		toChatUsername = fragmentArgs.getString("userId");
		msgid = fragmentArgs.getString("msgId");
		// The height saved from an earlier keyboard measurement, if any, sizes the extend panel in
		// initPrimaryInputMenuView.
		mEmotionKeyboard = EmotionKeyboard.create(getActivity());
		softHeight = mEmotionKeyboard.getSavedSoftInputHeight();
		themeColor = SkinUtils.getInstance().getThemeColor();
		// The peer is looked up in the local user table only to choose which extend-menu items are
		// offered. A missing user gets the longer list.
		ChatUser user = ChatUserDB.getInstance(mContext).findByUserId(toChatUsername);
		// Users with sex > 0 get the five media items. Everyone else also gets the invite item as
		// a sixth entry.
		if(user != null && user.getSex() > 0) {
			itemStrings = new int[] {2131230991, 2131230993, 2131230994, 2131230990, R.string.chat_menu_file};
			itemdrawables = new int[] {2130837945, 2130837955, 2130837959,
				2130837948, R.drawable.chat_menu_file};
			itemIds = new int[] {ITEM_PICTURE, ITEM_TAKE_PICTURE, ITEM_VIDEO, ITEM_LOCATION, ITEM_FILE};
		} else {
			itemStrings = new int[] {2131230991, 2131230993, 2131230994, 2131230990, R.string.chat_menu_file, 2131230989};
			itemdrawables = new int[] {2130837945, 2130837955, 2130837959,
				2130837948, R.drawable.chat_menu_file, 2130837946};
			itemIds = new int[] {ITEM_PICTURE, ITEM_TAKE_PICTURE, ITEM_VIDEO, ITEM_LOCATION, ITEM_FILE, ITEM_INVATE};
		}
	}

	/**
	 * Remeasures each time it is called. The keyboard counts as open only when the measured height
	 * is positive.
	 */
	private boolean iskeyboardOpen() {
		return mEmotionKeyboard.updateSoftInputHeight() > 0;
	}

	protected void initView(View view) {
		ThemeColorUtils.applyRoundedThemeBackground(sendTv);
		// Sizes the background to screen height minus status bar minus 50dp. On a 1920px screen
		// with a 60px status bar at density 3 this gives 1920 - 60 - 150 = 1710px; onResume uses
		// the same sum when it loads the image.
		bgIv.getLayoutParams().height = DensityUtils.getScreenHeight(mContext) - DensityUtils.getStatusBarHeight(mContext) - DensityUtils.dip2px(mContext, 50f);
		initInputEditView();
		initemojo();
		messageList = (EaseChatMessageList) view.findViewById(R.id.message_list);
        // Sender nicknames are shown for every chat type except the default type 1.
        if (chatType != 1) {
            messageList.setShowUserNick(true);
        }
		listView = messageList.getListView();
		initPrimaryInputMenuView();
		initExtendsMenu();
		speakVoiceLabelTv.setText(2131231012);
		speakVoiceView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// Hands the raw touch events to the recorder view, which decides when recording
				// starts, finishes or is cancelled. The returned value tells Android whether the
				// touch was consumed.
				return	voiceRecorderView.onPressToSpeakBtnTouch(view, motionEvent, new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {
						@Override
						public void onRecordStart() {
							speakVoiceLabelTv.setText(2131231013);
						}
						@Override
						public void onRecordFinish(String voicePath, int voiceTimeLength) {
							speakVoiceView.setPressed(false);
							speakVoiceLabelTv.setText(2131231012);
							// The recorded file and its length are sent as a voice message
							// straight away, with no confirmation step.
							sendVoiceMessage(voicePath, voiceTimeLength);
						}
						@Override
						public void onRecordCancel() {
							speakVoiceLabelTv.setText(2131231012);
						}
					});
			}
		});

		swipeRefreshLayout = messageList.getSwipeRefreshLayout();
		swipeRefreshLayout.setColorSchemeResources(2131558584, 2131558585,
				2131558586, 2131558587);

		inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
		// The screen starts in resize mode with the keyboard hidden.
		setSofuInputMode(true);

		// This is checked only once here, so isRoaming has to be set before the view is built for
		// fetchQueue to exist.
		if (isRoaming) {
			fetchQueue = Executors.newSingleThreadExecutor();
		}
	}

	private void isback() {
	}

	/**
	 * Hides the keyboard using the window token of inputEt itself, after removing focus from the
	 * given field.
	 */
	private void hideSoftInput(EditText mEditText) {
		mEditText.clearFocus();
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(inputEt.getApplicationWindowToken(), 0);
	}

	private void initInputEditView() {
		inputEt.clearFocus();
		inputLine.setBackgroundResource(2131558717);
		inputEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// While the field has text, the send button replaces the more button, and the
				// reverse when it is empty.
				if(!TextUtils.isEmpty(s)) {
					moreIv.setVisibility(View.GONE);
					sendTv.setVisibility(View.VISIBLE);
				} else {
					moreIv.setVisibility(View.VISIBLE);
					sendTv.setVisibility(View.GONE);
				}
				// This paste check compares the text just inserted with the clipboard. For
				// example, if the clipboard holds "[smile]" and seven characters are inserted at
				// position 3, then characters 3 to 10 match, so the whole text is set again as a
				// spannable with smileys and the cursor goes to 10.
				CharSequence copy = clipboard.getText();
				if(copy != null && !StringUtils.isNullOrEmpty(copy.toString()) && String.valueOf(s.subSequence(start, start + count)).equals(copy.toString()) && !flag) {
					flag = true;
					Spannable span = EaseSmileUtils.toSpannable(mContext, s.toString());
					inputEt.setText(span);
					inputEt.setSelection(start + count);
					flag = false;
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		inputEt.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only tracks whether an unknown-code key is held down. Returning false lets the
				// EditText handle every key as usual.
				if(keyCode == KeyEvent.KEYCODE_UNKNOWN){
					if(event.getAction() == KeyEvent.ACTION_DOWN)
						ctrlPress = true;
					else if(event.getAction() == KeyEvent.ACTION_UP)
						ctrlPress = false;
				}
				return false;
			}
		});
		inputEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Reacts both to the IME send action and to a hardware Enter key.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// A hardware Enter sends ACTION_DOWN and then ACTION_UP. Only the down event,
					// or an IME action with no event, sends the text, so one press never sends
					// twice.
					if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
						String s = inputEt.getText().toString();
						inputEt.setText("");
						sendTextMessage(s);
					}
					// The event is consumed in both cases, so Enter never adds a newline to the
					// field.
					return true;
				}
				return false;
			}
		});
		inputEt.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent motionEvent) {
				// A tap (down then up) leaves any voice, emoji or extend state, turns on the
				// highlighted underline and scrolls to the newest message. Returning false keeps
				// normal focus and cursor handling.
				if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					onclick = true;
				} else if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
					if(onclick) {
						openKeybord();
						inputLine.setBackgroundResource(2131558631);
						messageList.refreshSelectLast();
						onclick = false;
					}

				}
				return false;
			}
		});
		// The underline takes the theme colour while the field has focus and the resource
		// background when it loses it.
		inputEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					inputLine.setBackgroundColor(themeColor);
				} else {
					inputLine.setBackgroundResource(2131558717);
				}
			}
		});
	}


	private void initPrimaryInputMenuView() {
		extendMain.setVisibility(View.GONE);
		// The panel shares the keyboard's height when that height is known, so swapping between
		// the two keeps the input bar still. Otherwise it keeps its layout height until
		// openKeybord measures the keyboard.
		if(softHeight > 0) {
			extendMain.getLayoutParams().height = softHeight;
		}
		mKeybordIv.setVisibility(View.GONE);
		mVoiceIv.setVisibility(View.VISIBLE);
		speakVoiceView.setVisibility(View.GONE);
		edittxtLyView.setVisibility(View.VISIBLE);
		mfaceIv.setVisibility(View.VISIBLE);
		mfaceKeybordIv.setVisibility(View.GONE);
		moreIv.setVisibility(View.VISIBLE);
		sendTv.setVisibility(View.GONE);
	}

	private void initemojo() {
		List<EaseEmojiconGroupEntity> emojiconGroupList = new ArrayList<EaseEmojiconGroupEntity>();
		emojiconGroupList.add(new EaseEmojiconGroupEntity(2130838045, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
		mEaseEmojiconMenu.init(emojiconGroupList);
		mEaseEmojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {
			@Override
			public void onBackspace() {
				// Backspace is done by dispatching a DEL key event, so the EditText deletes one
				// unit by its own rules; nothing happens when the field is empty.
				if(!TextUtils.isEmpty(inputEt.getText())) {
					KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
							KeyEvent.KEYCODE_ENDCALL);
					inputEt.dispatchKeyEvent(event);
				}
			}
			@Override
			public void onEmojiconSelected(EaseEmojicon emojicon) {
				// Small emoji are added into the text as spans. A big expression is sent at once
				// as its own message and never touches the input.
				if(emojicon.getType() != EaseEmojicon.Type.BIG_EXPRESSION) {
					if (emojicon.getEmojiText() != null) {
						inputEt.append(EaseSmileUtils.toSpannable(mContext, emojicon.getEmojiText()));
					}
				}else{
					sendBigExpressionMessage(emojicon.getName(), emojicon.getIdentityCode());
				}
			}
		});
	}

	/**
	 * init widget
	 */
	@Override
	protected void initWidget(View parentView) {
		// The views must be set up before setUpView, because onConversationInit and
		// onMessageListInit rely on messageList and swipeRefreshLayout.
		super.initWidget(parentView);
		initView(parentView);
		setUpView();
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	protected void onConversationInit(){
		// 获取conversation对象
		conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, EaseCommonUtils.toConversationType(chatType), true);
		if(conversation != null){
		    conversation.markAllMessagesAsRead();
		}

		if(!isRoaming && conversation != null){
			final List<EMMessage> msgs = conversation.getAllMessages();
			int msgCount = msgs != null ? msgs.size() : 0;
			// Fills the first screen up to one page from the local database. For example, 5
			// messages in memory out of 50 stored with pagesize 20 loads 15 more, starting before
			// the oldest loaded message; an empty list passes a null start id.
			if(msgCount < conversation.getAllMsgCount() && msgCount < pagesize){
				String msgId = null;
				if(msgs != null && msgs.size()>0){
					msgId = msgs.get(0).getMsgId();
				}
				if(conversation != null){
					conversation.loadMoreMsgFromDB(msgId, pagesize - msgCount);
				}
			}
		}else{
			// This branch runs whenever isRoaming is set or conversation is null, and it relies on
			// fetchQueue from initView.
			fetchQueue.execute(new Runnable() {
				@Override
				public void run() {
					try {
						// Pulls one page of server history on the worker thread, then fills the
						// local page the same way as the non-roaming branch.
						EMClient.getInstance().chatManager().fetchHistoryMessages(toChatUsername, EaseCommonUtils.toConversationType(chatType), pagesize, "");
						if (conversation != null) {
                            final List<EMMessage> msgs = conversation.getAllMessages();
                            int msgCount = msgs != null ? msgs.size() : 0;
                            if (msgCount < conversation.getAllMsgCount() && msgCount < pagesize) {
                                String msgId = null;
                                if (msgs != null && msgs.size() > 0) {
                                    msgId = msgs.get(0).getMsgId();
                                }
                                if (conversation != null) {
                                    conversation.loadMoreMsgFromDB(msgId, pagesize - msgCount);
                                }
                            }                        }
						// Called from the executor thread, not the main thread.
						messageList.refreshSelectLast();
					} catch (HyphenateException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	private void loadMoreRoamingMessages() {
		// With history marked as exhausted, the pull only shows the no-more-messages toast and
		// stops the spinner.
		if(!haveMoreData) {
			Toast.makeText(getActivity(), getResources().getString(2131231795), Toast.LENGTH_SHORT).show();
			swipeRefreshLayout.setRefreshing(false);
			return;
		}
		if(fetchQueue != null) {
			fetchQueue.execute(new Runnable() {
				@Override
				public void run() {
					try {
						List<EMMessage> messages = conversation.getAllMessages();
						// The oldest loaded message id is the cursor for the server fetch, so each
						// pull asks for the page just before what is already shown.
						EMClient.getInstance().chatManager().fetchHistoryMessages(toChatUsername, EaseCommonUtils.toConversationType(chatType), pagesize, messages != null && messages
								.size() > 0 ? messages.get(0).getMsgId() : "");
					} catch (HyphenateException e) {
						e.printStackTrace();
						return;
					} finally {
						// Because finally runs even after the catch returns, a failed fetch still
						// loads the local page and stops the spinner. That work goes to the UI
						// thread, and only while an activity is attached.
						Activity activity = getActivity();
						if (activity != null) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									loadMoreLocalMessage();
								}
							});
						}
					}
				}
			});
		}
	}

	private void loadMoreLocalMessage(){
		// Loads only when the list is scrolled to its very top and history is not exhausted.
		// Otherwise it shows the no-more toast.
		if (listView.getFirstVisiblePosition() == 0 && !isloading && haveMoreData) {
			List<EMMessage> messages = null;
			try {
				// An empty conversation passes "" as the start id; any other conversation passes
				// the id of the oldest loaded message, so each page continues backwards in time.
				messages = conversation.loadMoreMsgFromDB(conversation.getAllMessages().size() == 0 ? "" : conversation.getAllMessages().get(0).getMsgId(),
						pagesize);
			} catch (Exception e1) {
				// On a database error the spinner stops and the paging state stays as it was.
				swipeRefreshLayout.setRefreshing(false);
				return;
			}
			if (messages.size() > 0) {
			    // Keeps the view on the newest of the freshly loaded older messages. A short page
			    // ends paging; with pagesize 20, a return of 13 messages sets haveMoreData to
			    // false, while 20 leaves it true.
			    messageList.refreshSeekTo(messages.size() - 1);
				if (messages.size() != pagesize) {
					haveMoreData = false;
				}
			} else {
				haveMoreData = false;
			}
			isloading = false;
		} else {
			Toast.makeText(getActivity(), getResources().getString(2131231795),
					Toast.LENGTH_SHORT).show();
		}
		swipeRefreshLayout.setRefreshing(false);
	}

	public void onBackPressed() {
		// The first back press only closes an open emoji or extend panel. A later press hides the
		// keyboard and finishes the activity.
		if (extendMain.getVisibility() == View.VISIBLE) {
			extendMain.setVisibility(View.GONE);
		} else {
			softHideDimmiss();
			getActivity().finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results from the camera, video and invite flows are handled in this
		// block. The location picker is handled in the else branch through its own result code.
		if (resultCode == getActivity().RESULT_OK) {
			if (requestCode == REQUEST_CODE_CAMERA) { // capture new image
				// cameraFile was set in selectPicFromCamera before the camera opened. If the
				// camera wrote nothing there, no message is sent.
				if (cameraFile != null && cameraFile.exists())
					sendImageMessage(cameraFile.getAbsolutePath());
			} else if (requestCode == REQUEST_CODE_VIDEO) { //send local video
				if (data != null) {
					// The video screen returns the duration under "dur" and the file path under
					// "path". The duration defaults to 0 when it is missing.
					int duration = data.getIntExtra("dur", 0);
					String videoPath = data.getStringExtra("path");
					File imageDir = PathUtil.getInstance().getImagePath();
					if (!imageDir.exists()) {
						imageDir.mkdirs();
					}
					// A thumbnail file is made for each video: it takes a time-stamped name in the
					// SDK image folder and is written as a JPEG at quality 100, if a thumbnail
					// could be built at all.
					File file = new File(imageDir, "thvideo" + System.currentTimeMillis());
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(file);
						Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
						if (ThumbBitmap != null) {
							ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						}
						fos.close();
						// On Wi-Fi the video is sent at once; on other networks the user must
						// first confirm the data use in showDownloadTip.
						if(NetUtil.isWifi(mContext)) {
							sendVideoMessage(videoPath, file.getAbsolutePath(), duration);
						} else {
							showDownloadTip(videoPath, file.getAbsolutePath(), duration);
						}
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtils.showShortToastText(mContext, TipStringUtils.getOperateFailedText());
					} finally {
						if (fos != null) {
							try {
								fos.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			} else if(requestCode == REQUEST_CODE_INVATE) {
				// The chosen coupon comes back as a Serializable extra and is sent as a coupon
				// text message.
				OinviteBean oinviteBean = (OinviteBean) data.getSerializableExtra("OinviteBean");
				sendInvateTextMessage("[优惠券]请使用最新版{" + getString(2131230981) + "}领取优惠券。", oinviteBean);
			}
		} else {
			// The location picker reports success through its own LOACTION_CODE result code, so
			// the request code is not checked. A POI with a null or empty name shows a toast and
			// is not sent.
			if(resultCode == GLocationMapActivity.LOACTION_CODE){
				MapPoiEntity addressBean = (MapPoiEntity) data.getExtras().getSerializable("RESULT_DATA_ARGS");
				String poiname = addressBean.getPoiname();
				if(poiname != null && !poiname.equals("")){
					sendLocationMessage(addressBean.getLat(), addressBean.getLng(), addressBean);
				}else{
					Toast.makeText(getActivity(),2131232616,Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	@OnClick({R.id.voice_keybord_iv, R.id.voice_iv, R.id.mfaceIv, R.id.face_keybord_iv, R.id.more_iv, R.id.send_tv})
	public void onClick(View v) {
        // Every bound click is first passed to the base class. Each case below then sets the full
        // visibility of the input bar, so it does not depend on the state left by the one before.
        super.widgetClick(v);

		switch (v.getId()) {
			// Switching to voice input first asks for microphone and storage permission. Only when
			// that succeeds does the hold-to-talk bar replace the text field, close the panel and
			// hide the keyboard.
			case R.id.iv_voice: {
				AndPermission.with(this).requestCode(260)
						.permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						.rationale(new RationaleListener() {
							@Override
							public void showRequestPermissionRationale(int i, Rationale rationale) {
								PermissionUtils.showPermissionRationaleDialog(mContext, 260, rationale);
							}
						}).callback(new PermissionListener() {
							@Override
							public void onSucceed(int i, List<String> list) {
								OLog.logInfoWithTag("Permiss", "onSucceed");
								setSofuInputMode(true);
								inputEt.clearFocus();
								hideSoftInput(inputEt);
								extendMain.setVisibility(View.GONE);
								speakVoiceView.setVisibility(View.VISIBLE);
								mVoiceIv.setVisibility(View.GONE);
								mKeybordIv.setVisibility(View.VISIBLE);
								edittxtLyView.setVisibility(View.GONE);
								mfaceIv.setVisibility(View.VISIBLE);
								mfaceKeybordIv.setVisibility(View.GONE);
								moreIv.setVisibility(View.VISIBLE);
								sendTv.setVisibility(View.GONE);
							}
							@Override
							public void onFailed(int i, List<String> list) {
								// The settings dialog appears only when the user has permanently
								// denied a permission. A plain denial changes nothing.
								if (AndPermission.hasAlwaysDeniedPermission(getActivity(), list)) {
									PermissionUtils.showPermissionSettingsDialog(mContext, 260);
								}
							}
						}).start();
			}
			break;
			case R.id.iv_keybord: {
				// Switches back to text input. If the keyboard is already open it only swaps the
				// views; otherwise it also focuses the field and shows the keyboard.
				if (iskeyboardOpen()) {
					mVoiceIv.setVisibility(View.VISIBLE);
					mKeybordIv.setVisibility(View.GONE);
					edittxtLyView.setVisibility(View.VISIBLE);
					speakVoiceView.setVisibility(View.GONE);
				} else {
					setSofuInputMode(true);
					mVoiceIv.setVisibility(View.VISIBLE);
					mKeybordIv.setVisibility(View.GONE);
					edittxtLyView.setVisibility(View.VISIBLE);
					speakVoiceView.setVisibility(View.GONE);
					inputEt.requestFocus();
					showSoftInput(inputEt);
				}
			}
			break;
			case R.id.iv_face: {
				// Opens the emoji panel. With the keyboard up, resizing is turned off first so the
				// panel can take the keyboard's place without a jump; 300ms later resize mode
				// comes back.
				if (iskeyboardOpen()) {
					setSofuInputMode(false);
					extendMain.setVisibility(View.VISIBLE);
					edittxtLyView.setVisibility(View.VISIBLE);
					mEaseEmojiconMenu.setVisibility(View.VISIBLE);
					mEaseChatExtendMenu.setVisibility(View.GONE);
					mfaceIv.setVisibility(View.GONE);
					mfaceKeybordIv.setVisibility(View.VISIBLE);
					mVoiceIv.setVisibility(View.VISIBLE);
					mKeybordIv.setVisibility(View.GONE);
					speakVoiceView.setVisibility(View.GONE);
					inputEt.clearFocus();
					hideSoftInput(inputEt);
					extendMain.postDelayed(new Runnable() {
						@Override
						public void run() {
							setSofuInputMode(true);
						}
					}, 300);
				} else {
					// With no keyboard showing, the emoji panel simply opens; the delayed call
					// still restores resize mode.
					extendMain.setVisibility(View.VISIBLE);
					mEaseEmojiconMenu.setVisibility(View.VISIBLE);
					mEaseChatExtendMenu.setVisibility(View.GONE);
					edittxtLyView.setVisibility(View.VISIBLE);
					mfaceIv.setVisibility(View.GONE);
					mfaceKeybordIv.setVisibility(View.VISIBLE);
					mVoiceIv.setVisibility(View.VISIBLE);
					mKeybordIv.setVisibility(View.GONE);
					speakVoiceView.setVisibility(View.GONE);
					inputEt.clearFocus();
					hideSoftInput(inputEt);
					extendMain.postDelayed(new Runnable() {
						@Override
						public void run() {
							setSofuInputMode(true);
						}
					}, 300);
				}

			}
			break;
			case R.id.iv_face_keybord: {
				// Leaves the emoji panel for the keyboard. If the keyboard is already measured as
				// open, the panel just closes and the send button is shown.
				if(iskeyboardOpen()) {
					extendMain.setVisibility(View.GONE);
					mfaceIv.setVisibility(View.VISIBLE);
					mfaceKeybordIv.setVisibility(View.GONE);
					mVoiceIv.setVisibility(View.VISIBLE);
					mKeybordIv.setVisibility(View.GONE);
					moreIv.setVisibility(View.GONE);
					sendTv.setVisibility(View.VISIBLE);
					extendMain.postDelayed(new Runnable() {
						@Override
						public void run() {
							setSofuInputMode(true);
						}
					}, 300);
				} else {
					// Otherwise the keyboard is shown first with resizing off, and the panel is
					// hidden only 300ms later, so the space stays filled while the keyboard slides
					// in.
					setSofuInputMode(false);
					inputEt.requestFocus();
					showSoftInput(inputEt);
					mfaceIv.setVisibility(View.VISIBLE);
					mfaceKeybordIv.setVisibility(View.GONE);
					mVoiceIv.setVisibility(View.VISIBLE);
					mKeybordIv.setVisibility(View.GONE);
					moreIv.setVisibility(View.GONE);
					sendTv.setVisibility(View.VISIBLE);
					extendMain.postDelayed(new Runnable() {
						@Override
						public void run() {
							extendMain.setVisibility(View.GONE);
							setSofuInputMode(true);
						}
					}, 300);
				}

			}
			break;
			case R.id.but_more: {
				// With the extend grid already showing, this acts as a toggle back to typing: the
				// panel closes, and if the keyboard is not up, the field is focused and the
				// keyboard is shown before the panel is hidden.
				if (extendMain.getVisibility() != View.GONE && mEaseChatExtendMenu.getVisibility() != View.GONE) {
					mfaceIv.setVisibility(View.VISIBLE);
					mfaceKeybordIv.setVisibility(View.GONE);
					if(iskeyboardOpen()) {
						setSofuInputMode(false);
						extendMain.setVisibility(View.GONE);
						extendMain.postDelayed(new Runnable() {
							@Override
							public void run() {
								setSofuInputMode(true);
							}
						}, 300);
					} else {

						setSofuInputMode(false);
						inputEt.requestFocus();
						showSoftInput(inputEt);
						extendMain.postDelayed(new Runnable() {
							@Override
							public void run() {
								extendMain.setVisibility(View.GONE);
								setSofuInputMode(true);
							}
						}, 300);

					}
				} else {
					// Otherwise the extend grid replaces the keyboard or the emoji panel, using
					// the same no-resize swap and the same 300ms restore as the emoji case.
					if(iskeyboardOpen()) {
						setSofuInputMode(false);
						extendMain.setVisibility(View.VISIBLE);
						mEaseEmojiconMenu.setVisibility(View.GONE);
						mEaseChatExtendMenu.setVisibility(View.VISIBLE);
						edittxtLyView.setVisibility(View.VISIBLE);
						mfaceIv.setVisibility(View.VISIBLE);
						mfaceKeybordIv.setVisibility(View.GONE);
						mVoiceIv.setVisibility(View.VISIBLE);
						mKeybordIv.setVisibility(View.GONE);
						speakVoiceView.setVisibility(View.GONE);
						inputEt.clearFocus();
						hideSoftInput(inputEt);
						extendMain.postDelayed(new Runnable() {
							@Override
							public void run() {
								setSofuInputMode(true);
							}
						}, 300);
					} else {
						inputEt.clearFocus();
						hideSoftInput(inputEt);
						extendMain.setVisibility(View.VISIBLE);
						edittxtLyView.setVisibility(View.VISIBLE);
						mEaseEmojiconMenu.setVisibility(View.GONE);
						mEaseChatExtendMenu.setVisibility(View.VISIBLE);
						mfaceIv.setVisibility(View.VISIBLE);
						mfaceKeybordIv.setVisibility(View.GONE);
						mVoiceIv.setVisibility(View.VISIBLE);
						mKeybordIv.setVisibility(View.GONE);
						speakVoiceView.setVisibility(View.GONE);
						extendMain.postDelayed(new Runnable() {
							@Override
							public void run() {
								setSofuInputMode(true);
							}
						}, 300);
					}
				}

			}
			break;
			// Sends whatever text is in the field and then clears the field.
			case R.id.but_del: {
				sendTextMessage(inputEt.getText().toString());
				inputEt.setText(null);
			}
			break;
		}

	}
	/**
	 * Brings back text-input mode when the field is tapped. If a panel is open, it stays visible
	 * until the keyboard has had 300ms to appear, and resizing is off during that time.
	 */
	private void openKeybord() {
		mVoiceIv.setVisibility(View.VISIBLE);
		mKeybordIv.setVisibility(View.GONE);
		edittxtLyView.setVisibility(View.VISIBLE);
		speakVoiceView.setVisibility(View.GONE);
		mfaceIv.setVisibility(View.VISIBLE);
		mfaceKeybordIv.setVisibility(View.GONE);
		if(extendMain.getVisibility() == View.VISIBLE) {
			setSofuInputMode(false);
			extendMain.postDelayed(new Runnable() {
				@Override
				public void run() {
					setSofuInputMode(true);
					extendMain.setVisibility(View.GONE);
				}
			}, 300);
		} else {
			setSofuInputMode(true);
		}
		inputEt.postDelayed(new Runnable() {
			@Override
			public void run() {
				// When the keyboard height is still unknown, it is measured 750ms after the tap in
				// all (250 + 500). A positive result is stored and resizes the extend panel to
				// match.
				if(softHeight <= 0) {
					inputEt.postDelayed(new Runnable() {
						@Override
						public void run() {
							int softInputHeight = mEmotionKeyboard.updateSoftInputHeight();
							if(softInputHeight > 0) {
								softHeight = softInputHeight;
								extendMain.getLayoutParams().height = softHeight;
							}
						}
					}, 500);

				}
			}
		}, 250);

	}

	/**
	 * capture new image
	 */
	protected void selectPicFromCamera() {
		// Needs mounted external storage, because the photo is written to the SDK image folder.
		if(!EaseCommonUtils.isExternalStorageMounted()){
			Toast.makeText(getActivity(), 2131232277, Toast.LENGTH_SHORT).show();
			return;
		}

		File file = PathUtil.getInstance().getImagePath();
		if(!file.exists()) {
			file.mkdirs();
		}
		// The file name joins the current SDK user and the time in milliseconds, so each capture
		// gets a new file.
		cameraFile = new File(file, EMClient.getInstance().getCurrentUser() + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri photoUri = null;
		if(Build.VERSION.SDK_INT >= 24) {
			photoUri = FileProvider.getUriForFile(mContext, "com.ralnevio.luzhaitongcheng.provider", cameraFile);
		} else {
			photoUri = Uri.fromFile(cameraFile);
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		startActivityForResult(intent, REQUEST_CODE_CAMERA);
	}

	/**
	 * select local image
	 */
	protected void selectPicFromLocal() {
		// The picker allows up to MAXIMGSIZE photos, and the chosen list is passed to
		// resultForImages.
		new SelLocalPhotosDialog(mContext, MAXIMGSIZE, new SelLocalPhotosDialog.SelPhotosCallBack() {
			
			@Override
			public void onPhotosSelected(List<LocalImageHelper.LocalFile> files) {
				resultForImages(files);
			}
		}).show();
	}

	private final int MAXIMGSIZE = 9;


	private void resultForImages(List<LocalImageHelper.LocalFile> fileList) {
		
		if (fileList != null) {
			// Each selected file is sent as its own image message, in the order of the list.
			for(int i = 0; i < fileList.size(); i++) {
				LocalImageHelper.LocalFile file = fileList.get(i);
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(file.getOriginalUri(), opts);
				sendImageMessage(file.getOriginalUri());
			}
		}
	}


	/**
	 * send image
	 * @param filePath
	 */
	protected void sendImageMessage(String filePath) {
		EMMessage message = EMMessage.createImageSendMessage(filePath, false, toChatUsername);
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// A bounds-only decode reads the pixel size without loading the image. If the file cannot
		// be decoded, BitmapFactory reports -1 for both width and height, and those values are
		// sent as they are.
		BitmapFactory.decodeFile(filePath, opts);
		message.setAttribute("width", opts.outWidth);
		message.setAttribute("height", opts.outHeight);
		addAttribute(message, toChatUsername);
		sendMessage(message);
	}

	/**
	 * send video
	 */
	protected void sendVideoMessage(String videoPath,String thumbPath,int videoLength) {
		// The thumbnail path is the JPEG written in onActivityResult, and videoLength is the
		// duration returned by the video screen.
		EMMessage message = EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, toChatUsername);
		addAttribute(message, toChatUsername);
		sendMessage(message);
	}

	/**
	 * send big expression
	 * @param name
	 * @param identityCode
	 */
	protected void sendBigExpressionMessage(String name, String identityCode){
		EMMessage message = EaseCommonUtils.createEmojiconMessage(toChatUsername, name, identityCode);
		addAttribute(message, toChatUsername);
		sendMessage(message);
	}

	/**
	 * send location
	 * @param latitude
	 * @param longitude
	 * @param addressBean
	 */
	protected void sendLocationMessage(double latitude, double longitude, MapPoiEntity addressBean) {
		EMMessage message = EMMessage.createLocationSendMessage(latitude, longitude, addressBean.getPoiname(), toChatUsername);
		// The whole POI object is attached as JSON under "address", alongside the SDK's own
		// latitude, longitude and name fields.
		String addressJson = GsonUtil.toJson2(addressBean);
		addAttribute(message, toChatUsername);
		message.setAttribute("address", addressJson);
		sendMessage(message);
	}

	/**
	 * send voice
	 * @param filePath
	 * @param length
	 */
	protected void sendVoiceMessage(String filePath, int length) {
		EMMessage message = EMMessage.createVoiceSendMessage(filePath, length, toChatUsername);
		addAttribute(message, toChatUsername);
		sendMessage(message);
	}

	/**
	 * send file
	 * @param uri
	 */
	protected void sendFileByUri(Uri uri){
		String filePath = null;
		// A content URI is turned into a path by reading the media DATA column. If the query fails
		// or returns no row, filePath stays null and nothing is sent.
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = null;

			try {
				cursor = getActivity().getContentResolver().query(uri, filePathColumn, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				if (cursor.moveToFirst()) {
					filePath = cursor.getString(column_index);
				}
			}catch (Exception e){
				e.printStackTrace();
			}finally {
				if(cursor != null){
					cursor.close();
					cursor = null;
				}
			}
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			// Any scheme other than content or file leaves filePath null, and the call does
			// nothing.
			filePath = uri.getPath();
		}
		// A path whose file does not exist shows a toast instead of sending.
		if(filePath != null){
			File file = new File(filePath);
			if (!file.exists()) {
				Toast.makeText(getActivity(), 2131230868, Toast.LENGTH_SHORT).show();
				return;
			}

			sendFileMessage(filePath);
		}

	}

	/**
	 * send file
	 * @param filePath
	 */
	protected void sendFileMessage(String filePath){
		EMMessage message = EMMessage.createFileSendMessage(filePath, toChatUsername);
		addAttribute(message, toChatUsername);
		sendMessage(message);
	}

	protected void sendInvateTextMessage(String content, OinviteBean oinviteBean){
		EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
		addAttribute(message, toChatUsername);
		// An em_txt_type of 1 marks a coupon message. onBubbleClick and sendInvateSuccessMessage
		// look for this value, and the coupon JSON goes under "coupon".
		message.setAttribute("em_txt_type", 1);
		message.setAttribute("coupon", GsonUtil.toJson2(oinviteBean));
		sendMessage(message);
	}

	protected void sendInvateSuccessMessage(String content, EMMessage message, int gstatu){
		// For a coupon message, the stored coupon JSON is parsed, given the new gstatu, written
		// back and saved with updateMessage, so the changed state shows on that message again.
		if(message.getIntAttribute("em_txt_type", 0) == 1) {
			OinviteBean oinviteBean = null;
			try {
				String attr = message.getStringAttribute("coupon");
				if(!StringUtils.isNullOrEmpty(attr)) {
					oinviteBean = GsonUtil.fromJson3(attr, OinviteBean.class);
					oinviteBean.setGstatu(gstatu);
				}
				message.setAttribute("coupon",  GsonUtil.toJson2(oinviteBean));
				EMClient.getInstance().chatManager().updateMessage(message);
			} catch (HyphenateException e) {
				e.printStackTrace();
			}
		}
		// Only a gstatu of 1 also sends a new text message, with em_txt_type 3, carrying the given
		// content to the peer.
		if(gstatu == 1) {
			EMMessage message1 = EMMessage.createTxtSendMessage(content, toChatUsername);
			addAttribute(message1, toChatUsername);
			message1.setAttribute("em_txt_type", 3);
			sendMessage(message1);
		}
	}

	/**
	 * send txt message
	 * @param content
	 */
	protected void sendTextMessage(String content){
		EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
		addAttribute(message, toChatUsername);
		sendMessage(message);
	}

	/**
	 * attach the current user's profile to the message
	 */
	private void addAttribute(EMMessage message, String toChatUsername) {
		// Attaches the logged-in user's profile as JSON under "chatuser". onMessageReceived on the
		// other side stores it only when its userid equals the message sender.
		if(message != null) {
			String username = mAppcation.getLoginUser().id;
			ChatUser chatUser = new ChatUser();

			// The userid is the login id, an underscore and a fixed suffix: id "42" becomes
			// "42_681".
			chatUser.setUserid(username + "_" + 681);
			chatUser.setUsername(username);
			chatUser.setNickname(mAppcation.getLoginUser().nickname);
			chatUser.setHead(mAppcation.getLoginUser().headimage);
			message.setAttribute("chatuser", GsonUtil.toJson2(chatUser));
		}

	}
	protected void sendMessage(EMMessage message){
		if(message == null){
			return;
		}
		// The helper can add its own attributes before the message is handed to the SDK.
		if (chatFragmentHelper != null) {
			// set extension
			chatFragmentHelper.onSetMessageAttributes(message);
		}

		// send message
		EMClient.getInstance().chatManager().sendMessage(message);
		//send message callback
		message.setMessageStatusCallback(new EMCallBack() {
			@Override
			public void onSuccess() {
				// A static flag limits the message-count request to the first successful send
				// since the flag was last cleared, across every chat screen. The reply goes to
				// mHandler.
				if(!Constant.msgCountAdded) {
					UserRemoteRequestHelper.addMsgCount(message.conversationId(), mHandler);
					Constant.msgCountAdded = true;
				}
			}

			@Override
			public void onError(int i, String s) {

			}

			@Override
			public void onProgress(int i, String s) {

			}
		});
		// Scrolls to the new message once the list exists. A message sent before then still goes
		// out but is not shown until the list is built.
		if(isMessageListInited) {
			messageList.refreshSelectLast();
		}
	}
	/**
	 * Receives replies from the message-count request. msg.obj must be a NetStatus, and only one
	 * response tag is handled; its success only writes a log line.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			NetStatus status = (NetStatus) msg.obj;
			switch (status.reponseTag){
				case 5380:
					if("500".equals(status.info)){
						OLog.logMessage("addMSG 成功");
					}
					break;
			}
		}
	};

	protected void setRefreshLayoutListener() {
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Waits 600ms, then loads the previous page either from the local database or, in
				// roaming mode, from the server.
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
					    if (!isRoaming) {
                            loadMoreLocalMessage();
                        }
                        else {
                            loadMoreRoamingMessages();
                        }
					}
				},600);
			}
		});

	}

	protected void setListItemClickListener() {
		messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {

			@Override
			public void onResendClick(final EMMessage message) {
				// A failed message is sent again only after the user confirms the dialog.
				new EaseAlertDialog(getActivity(), 2131232125, 2131231063, null, new EaseAlertDialog.AlertDialogUser() {

					@Override
					public void onDialogResult(boolean confirmed, Bundle bundle) {
						if (confirmed ) {
								resendMessage(message);
						}
					}
				}, true).show();
			}

			@Override
			public boolean onBubbleClick(View v, final EMMessage message) {
				// Without a helper, no bubble click is handled, coupon bubbles included.
				if (chatFragmentHelper == null){
					return false;
				}
				// Coupon bubbles open a CouponDialog here and never reach the helper; returning
				// false afterwards marks the click as not consumed.
				if (message.getIntAttribute("em_txt_type", 0) == 1) {
					String attr;
					try {
						attr = message.getStringAttribute("coupon");
					} catch (HyphenateException e) {
						e.printStackTrace();
						attr = null;
					}
					OinviteBean oinviteBean = null;
					if (!StringUtils.isNullOrEmpty(attr)) {
						oinviteBean = GsonUtil.fromJson3(attr, OinviteBean.class);
					}
					// For a received coupon, gstatu 2 opens the dialog in mode 2. Any other value
					// opens mode 0 with a callback, and that callback records the new status
					// through sendInvateSuccessMessage.
					if (message.direct() == EMMessage.Direct.RECEIVE) {
						if (oinviteBean.getGstatu() == 2) {
							new CouponDialog(mContext, 2, oinviteBean, null).show();
						} else {
							String conversationId = message.conversationId();
							// The conversation id is looked up in the local user table, and the
							// user's name is put on the coupon as the giver when one is found.
							ChatUser fromUser = ChatUserDB.getInstance(mContext).findByUserId(conversationId);
							if (fromUser != null) {
								oinviteBean.setFromuser(fromUser.getUsername());
							}
							new CouponDialog(mContext, 0, oinviteBean, new CouponDialog.CallBack() {
								@Override
								public void onStatusChanged(int gstatu) {
									sendInvateSuccessMessage("领取成功", message, gstatu);
								}
							}).show();
						}
					} else {
						// A coupon this user sent opens in mode 3 with no callback.
						new CouponDialog(mContext, 3, oinviteBean, null).show();
					}
					return false;
				}
				return chatFragmentHelper.onMessageBubbleClick(v, message);
			}

            @Override
            public void onBubbleLongClick(View v, EMMessage message) {
                // The message is kept even without a helper, so a later action can still find it.
                contextMenuMessage = message;
                if (chatFragmentHelper != null){
                    chatFragmentHelper.onMessageBubbleLongClick(v, message);
                }
            }

            @Override
			public void onUserAvatarClick(String username) {
				if (chatFragmentHelper != null) {
					chatFragmentHelper.onAvatarClick(username);
				}
			}

			@Override
			public void onUserAvatarLongClick(String username) {
				if (chatFragmentHelper != null) {
					chatFragmentHelper.onAvatarLongClick(username);
				}
			}
		});
	}

	protected void setUpView() {
		onConversationInit();
		onMessageListInit();
		setRefreshLayoutListener();

	}


	protected void onMessageListInit(){
        // The helper, if present, supplies custom row types. It must be set before this runs, or
        // none are used.
        messageList.init(toChatUsername, chatType,
                chatFragmentHelper != null ?
                        chatFragmentHelper.onSetCustomChatRowProvider()
                        : null, msgid);
		setListItemClickListener();

		// Touching the message list closes the keyboard and every panel. Returning false keeps
		// scrolling and item clicks working.
		messageList.getListView().setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				reset();
				return false;
			}
		});
        // From here on, sendMessage and the listener callbacks may refresh the list.
        isMessageListInited = true;
	}

	/**
	 * Puts the input bar back in plain text mode with nothing expanded, without focusing the
	 * field.
	 */
	private void reset(){
        hideSoftInput(inputEt);
        extendMain.setVisibility(View.GONE);
        mEaseChatExtendMenu.setVisibility(View.GONE);
        mEaseEmojiconMenu.setVisibility(View.GONE);
        mKeybordIv.setVisibility(View.GONE);
        mVoiceIv.setVisibility(View.VISIBLE);
        mfaceIv.setVisibility(View.VISIBLE);
        mfaceKeybordIv.setVisibility(View.GONE);
        edittxtLyView.setVisibility(View.VISIBLE);
        speakVoiceView.setVisibility(View.GONE);
    }

	@Override
	public void onMessageReceived(List<EMMessage> messages) {
		for (EMMessage message : messages) {
			String username = null;
			// group message
			if (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom) {
				// A group or chat-room message belongs to the conversation named in its recipient.
				// A single-chat message belongs to its sender.
				username = message.getTo();
			} else {
				// single chat message
				username = message.getFrom();
			}
			try {
				// A sender profile arrives as JSON under "chatuser" and is saved to the local user
				// table only when its userid equals the actual sender. Bad or missing JSON is only
				// logged.
				String chatuser = message.getStringAttribute("chatuser");
				if(!StringUtils.isNullOrEmpty(chatuser)) {
					ChatUser user = GsonUtil.fromJson3(chatuser, ChatUser.class);
					String sender = message.getFrom();
					if(user != null && sender != null && sender.equals(user.getUserid())) {
						ChatUserDB.getInstance(mContext).saveOrUpdate(user);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// if the message is for current conversation
			if(username.equals(toChatUsername) || message.getTo().equals(toChatUsername) || message.conversationId().equals(toChatUsername)) {
                // A message for the open conversation is shown at once and marked read; messages
                // for other conversations are left unread.
                messageList.refreshSelectLast();
				conversation.markMessageAsRead(message.getMsgId());
			}
		}
	}

	@Override
	public void onCmdMessageReceived(List<EMMessage> messages) {
	}

	@Override
	public void onMessageRead(List<EMMessage> messages) {
	    // Read, delivered, changed and recalled events all just redraw the list once it exists.
	    if(isMessageListInited) {
            messageList.refresh();
        }
	}

	@Override
	public void onMessageDelivered(List<EMMessage> message) {
        if(isMessageListInited) {
            messageList.refresh();
        }
	}

	@Override
	public void onMessageChanged(EMMessage message, Object change) {
        if(isMessageListInited) {
            messageList.refresh();
        }
	}

	@Override
	public void onMessageRecalled(List<EMMessage> messages) {
		if(isMessageListInited) {
			messageList.refresh();
		}
	}

	/**
	 * resend a message
	 * @param message
	 */
	public void resendMessage(EMMessage message) {
		// Setting the status back to CREATE lets the SDK send the same message object again, and
		// the list redraw shows its new progress.
		message.setStatus(EMMessage.Status.CREATE);
		EMClient.getInstance().chatManager().sendMessage(message);
		messageList.refresh();
	}

	public void softHideDimmiss(){
		try{
			// Every exception, for example one caused by having no focused view, is caught and
			// logged, so going back never crashes here.
			if( (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE)!=null){
				((InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}catch(Exception e){
			Log.e("InputMethodManager","softHideDimmiss is error!");
		}
	}

	/**
	 * 显示下载提示
	 * @param videoPath
	 */
	private void showDownloadTip(final String videoPath, final String thumbPath, final int duration) {
		// The dialog is four fifths of the screen width, so a 1080px screen gives 864px. Cancel
		// does nothing, and confirm sends the video.
		int width = BaseApplication.screenWidth;
		String message = "你现在不在无线局域网环境，继续操作会消耗更多流量。";
		String cancel = "取消";
		String confirm = "确定";
		ODialog.showConfirmDialog(mContext, width * 4 / 5, true, true, "温馨提示", message, cancel, confirm, -1, -1, new DialogCallBack() {
			@Override
			public void onCallBack() {

			}
		}, new DialogCallBack() {
			@Override
			public void onCallBack() {
				sendVideoMessage(videoPath, thumbPath, duration);
			}
		});
	}

	private void showMessageVoice() {
		// Plays the chat sound by posting to the main-thread handler, so it may be called from any
		// thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				ServicesUtil.playMessageSound(BaseApplication.getInstance(), "chat");
			}
		});
	}

	protected void toGroupDetails() {
        // With chatType 2, the id must resolve to a group known to the local group manager, or a
        // toast is shown; chatType 3 goes straight to the helper, and other types do nothing.
        if(chatType == 2){
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            if(group == null){
                Toast.makeText(getActivity(), 2131231444, Toast.LENGTH_SHORT).show();
                return;
            }
            if(chatFragmentHelper != null){
                chatFragmentHelper.onEnterToChatDetails();
            }
        }else if(chatType == 3){
            if(chatFragmentHelper != null){
                chatFragmentHelper.onEnterToChatDetails();
            }

        }
    }

	protected void emptyHistory() {
		String msg = getResources().getString(2131230951);
        new EaseAlertDialog(getActivity(), null, msg, null, new EaseAlertDialog.AlertDialogUser() {
			
			@Override
			public void onDialogResult(boolean confirmed, Bundle bundle) {
				// After the conversation is cleared, paging is enabled again, so a later pull can
				// try loading once more.
				if (confirmed) {
					if(conversation != null)
                        conversation.clearAllMessages();
                    messageList.refresh();
					haveMoreData = true;
				}
			}
		}, true).show();
	}

	protected void forwardMessage(String forward_msg_id){
		// The source message must exist in the SDK store. Text and big-expression messages are
		// rebuilt, images are resent from their file, and other types are not forwarded.
		EMMessage forward_msg = EMClient.getInstance().chatManager().getMessage(forward_msg_id);
		EMMessage.Type type = forward_msg.getType();
		switch (type) {
            case TXT:
                // A big expression is forwarded as a new big expression, taking its name from the
                // text body and its code from the em_expression_id attribute.
                if (forward_msg.getBooleanAttribute("em_is_big_expression", false)) {
                    sendBigExpressionMessage(((EMTextMessageBody) forward_msg.getBody()).getMessage(), forward_msg.getStringAttribute("em_expression_id", null));
                } else {
                    // get the content and send it
                    String content = ((EMTextMessageBody) forward_msg.getBody()).getMessage();
                    sendTextMessage(content);
                }
                break;
            case IMAGE:
                // send image
                String filePath = ((EMImageMessageBody) forward_msg.getBody()).getLocalUrl();
                // When the original image file is gone, the thumbnail path is sent instead. A null
                // local path sends nothing.
                if (filePath != null) {
                    File file = new File(filePath);
                    if (!file.exists()) {
                        // send thumb nail if original image does not exist
                        filePath = ((EMImageMessageBody) forward_msg.getBody()).thumbnailLocalPath();
                    }
                    sendImageMessage(filePath);
                }
                break;
			default:
				break;
		}
		// When the source message came from a chat room, that room is left after forwarding.
		if(forward_msg.getChatType() == EMMessage.ChatType.ChatRoom) {
			EMClient.getInstance().chatroomManager().leaveChatRoom(forward_msg.getTo());
		}

	}

	protected void hideKeyboard() {
		// Hides the keyboard unless the window's mode is exactly STATE_HIDDEN, and only when a
		// view has focus.
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getCurrentFocus() != null)
				inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
						.getWindowToken(), 0);
		}
	}

	private void showSoftInput(final EditText et) {
		// Runs 100ms later so the view has focus first. toggleSoftInput shows the keyboard when it
		// is hidden, but it hides it if it is already showing.
		et.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
			}
		}, 100);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
        // Redraws the list on return, so changes made while paused appear.
        if(isMessageListInited) {
            messageList.refresh();
        }
		// This pairs with the removal in onPause, so the fragment gets SDK callbacks only while
		// resumed.
		EMClient.getInstance().chatManager().addMessageListener(this);
		// The chat background is a drawable chosen by name in this user's settings for this peer,
		// resolved by reflection. When none is set, the background is cleared.
		ChatSet chatSet = mUserPreference.getChatSet(mAppcation.getLoginUser().id, toChatUsername);
		if(chatSet != null && !StringUtils.isNullOrEmpty(chatSet.getSelimg())) {
			int resId = ResourceReflectionUtil.getDrawableId(mContext, chatSet.getSelimg());
			int height = DensityUtils.getScreenHeight(mContext) - DensityUtils.getStatusBarHeight(mContext) - DensityUtils.dip2px(mContext, 50f);
			int width = DensityUtils.getScreenWidth(mContext);
			BitmapManager.getInstance().displayResImage(resId, bgIv, width, height);
		} else {
			bgIv.setImageBitmap(null);
		}
		if(mAppcation.getLoginUser() != null) {
			// A saved draft for this peer is restored into the field, with smileys turned into
			// spans.
			ChatUserDraft userDraft = ChatUserDraftDB.getInstance(mContext).findDraft(mAppcation.getLoginUser().id, toChatUsername);
			if(userDraft != null) {
				Spannable text = EaseSmileUtils.toSpannable(mContext, userDraft.getContent());
				inputEt.setText(text);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Drafts are saved only while a user is logged in. Non-empty text is saved, and an empty
		// field deletes any earlier draft.
		if(mAppcation.getLoginUser() != null) {
			String content = inputEt.getText().toString();
			if(!StringUtils.isNullOrEmpty(content)) {
				ChatUserDraft draft = new ChatUserDraft();
				draft.setContent(content);
				draft.setType(1);
				draft.setTohxuser(toChatUsername);
				draft.setUser(mAppcation.getLoginUser().id);
				ChatUserDraftDB.getInstance(mContext).saveOrUpdate(draft);
				// When the conversation has no messages, a local incoming text holding the draft
				// is inserted from the peer, with em_txt_type 2, and marked read. The conversation
				// then has a message that shows the draft.
				if(conversation.getAllMessages().isEmpty()) {
					EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
					message.setFrom(toChatUsername);
					message.setTo(mAppcation.getLoginUser().hxuname);
					message.setMsgTime(new Date().getTime());
					message.setChatType(EMMessage.ChatType.Chat);
					message.setAttribute("em_txt_type", 2);
					EMTextMessageBody body = new EMTextMessageBody(content);
					message.addBody(body);
					conversation.insertMessage(message);
					conversation.markAllMessagesAsRead();
				}
			} else {
				ChatUserDraftDB.getInstance(mContext).delete(mAppcation.getLoginUser().id, toChatUsername);
			}
			// Records a per-user value in the APP_SPLASH_INFO preferences: 0 when the conversation
			// is empty, otherwise a message count of 1.
			if(conversation.getAllMessages().isEmpty()) {
				new PreferenceUtils(mContext, "APP_SPLASH_INFO").putValue(mAppcation.getLoginUser().id, 0);
			} else {
				new PreferenceUtils(mContext, "APP_SPLASH_INFO").setMsgCount(mAppcation.getLoginUser().id, 1);
			}
		}
		EMClient.getInstance().chatManager().removeMessageListener(this);
	}

	/**
	 * Must be called before the view is set up for the custom row provider to be used. The other
	 * callbacks read the field each time and simply skip when it is null.
	 */
	public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
		this.chatFragmentHelper = chatFragmentHelper;
	}

	/**
	 * Callbacks the hosting screen supplies for attributes, details, avatar and bubble clicks, row
	 * types and extend items. Every call site checks for null before using it.
	 */
	public interface EaseChatFragmentHelper {
		/**
		 * 设置消息扩展属性
		 * @param message
		 */
		void onSetMessageAttributes(EMMessage message);

		/**
		 * 进入会话详情时要执行的操作
		 */
		void onEnterToChatDetails();

		/**
		 * 用户头像点击event
		 * @param username
		 */
		void onAvatarClick(String username);

		/**
		 * 用户头像长按event
		 * @param username
		 */
		void onAvatarLongClick(String username);

        /**
         * 消息气泡框点击event
         * @return
         */
		boolean onMessageBubbleClick(View v, EMMessage message);

        /**
         * 消息气泡框长按
         */
        void onMessageBubbleLongClick(View v, EMMessage message);

		/**
		 * 自定义chatrow提供者
		 */
		EaseCustomChatRowProvider onSetCustomChatRowProvider();

		/**
		 * 扩展菜单项点击
		 */
		boolean onExtendMenuItemClick(int itemId, View view);
		
	}

	/**
	 * These ids are what the extend grid switches on. Ids with no case here, such as ITEM_FILE, go
	 * to chatFragmentHelper.
	 */
	static final int ITEM_TAKE_PICTURE = 1;
	static final int ITEM_PICTURE = 2;
	static final int ITEM_LOCATION = 3;
	static final int ITEM_VIDEO = 4;
	static final int ITEM_INVATE = 5;
	static final int ITEM_FILE = 12;

	private void initExtendsMenu() {
		// Each cell is a quarter of the screen width minus 30dp, so a 1080px screen at density 3
		// gives (1080 - 90) / 4 = 247px.
		int itemWidth = (int) ((DensityUtils.getScreenWidth(mContext) - DensityUtils.dip2px(mContext, 30f)) / 4f);
		final List<ChatExtendMenuItem> menuItems = new ArrayList<>();
		// One menu item is built per index of the three parallel arrays, so position in the grid
		// equals the array index.
		for(int i = 0; i < itemStrings.length; i++) {
			ChatExtendMenuItem menuItem = new ChatExtendMenuItem();
			menuItem.setImage(itemdrawables[i]);
			menuItem.setName(getString(itemStrings[i]));
			menuItem.setId(itemIds[i]);
			menuItems.add(menuItem);
		}
		ChatExtendAdapter adapter = new ChatExtendAdapter(mEaseChatExtendMenu, menuItems, itemWidth);
		mEaseChatExtendMenu.setAdapter(adapter);
		mEaseChatExtendMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ChatExtendMenuItem item = menuItems.get(position);
				switch (item.getId()) {
					case ITEM_TAKE_PICTURE:
						cameraPermiss(new PermissCallBack() {
							@Override
							public void onPermissionGranted() {
								selectPicFromCamera();

							}

							@Override
							public void onPermissionDenied() {

							}
						});
						break;
					// The storage permission request is made twice in a row, and the photo picker
					// opens only from the inner success callback.
					case ITEM_PICTURE:
						AndPermission.with(getActivity()).requestCode(258)
								.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
								.rationale(new RationaleListener() {
									@Override
									public void showRequestPermissionRationale(int i, Rationale rationale) {
										OLog.logInfoWithTag("Permiss", "showRequestPermissionRationale");
										PermissionUtils.showPermissionRationaleDialog(mContext, 258, rationale);
									}
								}).callback(new PermissionListener() {
							@Override
							public void onSucceed(int i, List<String> list) {
								OLog.logInfoWithTag("Permiss", "onSucceed");
								AndPermission.with(getActivity()).requestCode(258)
										.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
										.rationale(new RationaleListener() {
											@Override
											public void showRequestPermissionRationale(int i, Rationale rationale) {
												OLog.logInfoWithTag("Permiss", "showRequestPermissionRationale");
												PermissionUtils.showPermissionRationaleDialog(mContext, 258, rationale);
											}
										}).callback(new PermissionListener() {
									@Override
									public void onSucceed(int i, List<String> list) {
										OLog.logInfoWithTag("Permiss", "onSucceed");
										selectPicFromLocal();
									}
									@Override
									public void onFailed(int i, List<String> list) {
										OLog.logInfoWithTag("Permiss", "onFailed");
										if (AndPermission.hasAlwaysDeniedPermission(getActivity(), list))
											PermissionUtils.showPermissionSettingsDialog(mContext, 258);
									}
								}).start();
							}
							@Override
							public void onFailed(int i, List<String> list) {
								OLog.logInfoWithTag("Permiss", "onFailed");
								if (AndPermission.hasAlwaysDeniedPermission(getActivity(), list))
									PermissionUtils.showPermissionSettingsDialog(mContext, 258);
							}
						}).start();
						break;
					case ITEM_LOCATION:
						GLocationMapActivity.launcherForResult(EaseChatFragment.this, null, REQUEST_CODE_MAP, 1, MapSelAddressType.IM);
						break;
					case ITEM_VIDEO:
						AndPermission.with(getActivity()).requestCode(258)
										.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
										.rationale(new RationaleListener() {
											@Override
											public void showRequestPermissionRationale(int i, Rationale rationale) {
												OLog.logInfoWithTag("Permiss", "showRequestPermissionRationale");
												PermissionUtils.showPermissionRationaleDialog(mContext, 258, rationale);
											}
										}).callback(new PermissionListener() {
									@Override
									public void onSucceed(int i, List<String> list) {
										// The video picker is started for REQUEST_CODE_VIDEO, and
										// onActivityResult reads its "dur" and "path" extras.
										Intent intent = new Intent(getActivity(), ImageGridActivity.class);
										startActivityForResult(intent, REQUEST_CODE_VIDEO);
									}
									@Override
									public void onFailed(int i, List<String> list) {
										OLog.logInfoWithTag("Permiss", "onFailed");
										if (AndPermission.hasAlwaysDeniedPermission(getActivity(), list))
											PermissionUtils.showPermissionSettingsDialog(mContext, 258);
									}
								}).start();
						break;
					case ITEM_INVATE: {
						// The invite request uses the stored login and sends its reply to handler.
						// With no stored login, nothing happens.
						LoginBean loginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
						if(loginBean != null) {
							MineRemoteRequestHelper.oinvite(mContext, loginBean.id, handler);
						}
					}
					break;
					default:
						// the items the chat fragment adds (a file) are its own to handle
						if (chatFragmentHelper != null) {
							chatFragmentHelper.onExtendMenuItemClick(item.getId(), view);
						}
						break;
				}
			}
		});

	}
}
