/*
 * Single text-entry screen reused for five fields: phone, nickname, real name, listing title and
 * listing description. The caller passes a request code under COMM_FLAG and the current value
 * under CONTENT. initTitleBar and initView shape the title, input type, length limit and hint from
 * that code. submit returns the trimmed text under a field-specific key, with the same code as the
 * result code. The text watcher sets isCheck on the first edit, and back or left-title presses
 * then ask for confirmation before leaving.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.widget.SizeLengthFilter;

/**完善信息中手机设置界面
 */
public class PhoneSettingActivity extends BaseTitleBarActivity implements TextWatcher{
	/**
	 * Keys for intent extras. COMM_FLAG and CONTENT are read in initData, and the other five key
	 * the text returned by submit.
	 */
	public static final String COMM_FLAG = "flag";	//公共标识
	public static final String CONTENT = "content";	//内容
	public static final String PHONE_FLAG = "phone";	//手机号标识
	public static final String NICK_NAME_FLAG = "nick_name";	//昵称标识
	public static final String REAL_NAME_FLAG = "real_name";	//真实姓名标识
	public static final String HOUSE_PUBLISH_TITLE_FLAG="house_publish_title";	//发布房源标题
	public static final String HOUSE_PUBLISH_DES_FLAG="house_publish_des";	//发布房源描述
	/**
	 * These codes are both the COMM_FLAG value the caller sends and the result code submit sets.
	 */
	public static final int PHONE_CODE = 604;
	public static final int NICK_NAME_CODE = 605;
	public static final int REAL_NAME_CODE = 606;
	public static final int HOUSE_PUBLISH_TITLE_CODE=607;
	public static final int HOUSE_PUBLISH_DES_CODE=608;
	
	private Unbinder mUnbinder;
	@BindView(R.id.clear_et) EditText mClearEt;
	/**
	 * Set from the intent. It defaults to 0 when absent, and no case matches 0, which leaves the
	 * title empty and returns no result.
	 */
	private int mCommFlag = -1;
	private String titleName = "";
	private String mContent;
	/**
	 * Becomes true on the first text change and is never reset, even if the text is edited back to
	 * its original value.
	 */
	private boolean isCheck = false;
	private Dialog mCustomDialog;
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_phone_setting);
		mUnbinder = ButterKnife.bind(this);
	}
	
	@Override
	public void initData() {
		super.initData();
		mCommFlag = getIntent().getIntExtra(COMM_FLAG, 0);
		mContent = getIntent().getStringExtra(CONTENT);
		// A missing CONTENT extra becomes an empty string so that initView's setText and
		// setSelection(length) have a value to use.
		if(mContent == null){
			mContent = "";
		}
	}
	@Override
	public void LoadingFarlureClickCallBack() {}
	
	@Override
	public void initWidget() {
		super.initWidget();
		initTitleBar();
		initView();
	}
	
	private void initTitleBar(){
		switch (mCommFlag) {
		case PHONE_CODE:
			titleName = getString(R.string.real_phone);
			// Only the phone case limits input to digits. The other cases keep the layout's input
			// type.
			mClearEt.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
		case NICK_NAME_CODE:
			titleName = getString(R.string.real_name);
			break;
		case REAL_NAME_CODE:
			titleName = getString(R.string.real_name);
			break;
		case HOUSE_PUBLISH_TITLE_CODE:
			titleName=getString(R.string.publish_house_title);
			break;
		case HOUSE_PUBLISH_DES_CODE:
			titleName=getString(R.string.publish_house_description);
			break;
		default:
			break;
		}
		setTitle(titleName);
		setRightTxt(getString(R.string.right_btn_text));
		setmOnLeftClickListener(new OnTitleBarLeftClickListener() {
			@Override
			public void onLeftClick() {
				softHideDimmiss();
				// Leaving unedited closes at once. After any edit, the exit dialog decides
				// instead.
				if(isCheck){
					showExitDialog();
				}else{
					finish();
					System.gc();
				}
			}
		});
		setmOnRightClickListener(new OnTitleBarRightClickListener() {
			@Override
			public void onRightClick(View v) {
				submit();
			}
		});
	}
	
	private void initView(){
		mClearEt.setText(mContent);
		// Puts the cursor at the end of the prefilled text. For "abc", the selection index is 3.
		mClearEt.setSelection(mContent.length());
		mClearEt.addTextChangedListener(this);
		// The 16-length filter applies whenever the title is the real_name string. initTitleBar
		// sets that title for both NICK_NAME_CODE and REAL_NAME_CODE.
		if(titleName.equals(getString(R.string.real_name))){
			InputFilter[] filters = {new SizeLengthFilter(16)};
			mClearEt.setFilters(filters);
		}
		if(mCommFlag != NICK_NAME_CODE){
			mClearEt.setHint("");
		}
		if(mCommFlag==HOUSE_PUBLISH_DES_CODE){
			// setMinimumHeight takes pixels, so the description box is at least 100 px tall
			// whatever the screen density.
			mClearEt.setMinimumHeight(100);
		}
	}
	
	private void showExitDialog(){
		// The dialog is stored in the field so that both callbacks can dismiss it. The first
		// callback only closes the dialog and keeps the screen open. The second closes the dialog
		// and finishes the activity.
		mCustomDialog = DialogUtils.ComfirmDialog.showSeventhConfirmDialog(mContext,
				new DialogCallBack() {
					
					@Override
					public void onCallBack() {
						mCustomDialog.dismiss();
						mCustomDialog = null;
					}
				}, new DialogCallBack() {
					
					@Override
					public void onCallBack() {
						mCustomDialog.dismiss();
						mCustomDialog = null;
						finish();
					}
				});
	}
	
	private void submit(){
		softHideDimmiss();
		Intent intent = new Intent(this,PerfectPersonInfoActivity.class);
		// Each case reads the trimmed text and stores it under its own key. A flag outside the
		// five codes sets no result but still finishes.
		switch (mCommFlag) {
		case PHONE_CODE:
			intent.putExtra(PHONE_FLAG, mClearEt.getText().toString().trim());
			setResult(PHONE_CODE, intent);
			break;
		case NICK_NAME_CODE:
			intent.putExtra(NICK_NAME_FLAG, mClearEt.getText().toString().trim());
			setResult(NICK_NAME_CODE, intent);
			break;
		case REAL_NAME_CODE:
			// Validation uses the trimmed length, so "  a " becomes "a" with length 1. The user
			// sees a toast and the screen stays open without a result.
			if(mClearEt.getText().toString().trim().length()<2){
				ToastUtils.showShortToastText(mContext, "最小长度2个汉字或2个字符");
				return;
			}
			intent.putExtra(REAL_NAME_FLAG, mClearEt.getText().toString().trim());
			setResult(REAL_NAME_CODE, intent);
			break;
			
		case HOUSE_PUBLISH_TITLE_CODE:
			intent.putExtra(HOUSE_PUBLISH_TITLE_FLAG,mClearEt.getText().toString().trim());
			setResult(HOUSE_PUBLISH_TITLE_CODE, intent);
			break;
		case HOUSE_PUBLISH_DES_CODE:
			intent.putExtra(HOUSE_PUBLISH_DES_FLAG,mClearEt.getText().toString().trim());
			setResult(HOUSE_PUBLISH_DES_CODE, intent);
			break;
		}
		finish();
		System.gc();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mUnbinder.unbind();
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}
	
	@Override
	@SuppressLint("ResourceAsColor")
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only the first change enables the right button, since isCheck stays true afterwards.
		if(!isCheck){
			setRightEnable(true);
		}
		isCheck = true;
		Editable etable = mClearEt.getText();
		// The cursor is placed right after the changed text, so editing in the middle keeps its
		// position.
		Selection.setSelection(etable, start + count);
	}
	
	@Override
	public void afterTextChanged(Editable s) {}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key follows the same path as the title bar's left button.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			softHideDimmiss();
			if(isCheck){
				showExitDialog();
			}else{
				finish();
				System.gc();
			}
			return true;
		}
		// Only back is consumed here. Other keys get the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
