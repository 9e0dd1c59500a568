/*
 * Lets the signed-in user replace the account's phone number after verifying it with a code. The
 * number is validated before any code request, which goes out by SMS or by voice through
 * UserRemoteRequestHelper. A successful code reply hides the code-choice row and starts a
 * 60-second TimeCount that locks the code button. Submitting sends the new number, the code and
 * the password stored under APP_USER_PASSWORD_KEY. On success, dispatchNetResponse writes the
 * number into the saved LoginBean, passes it to the application object and closes; one other reply
 * tag instead forwards the entered number to ForgetPassChangeActivity.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.UserRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

public class ChangePhoneNumberActivity extends BaseTitleBarActivity {

	@BindView(R.id.change_phone_number_phone_number_et)
	EditText			mPhoneEt;
	@BindView(R.id.change_phone_number_code_et)
	EditText			mCodeEt;
	@BindView(R.id.change_phone_number_code_tv)
	TextView			mCodeTv;
	@BindView(R.id.change_phone_number_head)
	ImageView			mHeadIv;
	@BindView(R.id.change_phone_number_commit_tv)
	TextView			commitBtn;

	/**
	 * Loaded from preferences in initData. Submit sends nothing while it is null, and on success
	 * its mobile is overwritten and saved back.
	 */
	private LoginBean	mLoginBean;		
	/**
	 * Created in initView, started by a successful code reply and cancelled in onDestroy.
	 */
	private TimeCount	mTime;
	
	@BindView(R.id.verification_code_mms)
	LinearLayout mVerificationCodeMMS;
	@BindView(R.id.verification_code_voice)
	LinearLayout mVerificationCodeVoice;
	/**
	 * Shown by the code button for app ids outside the two listed in widgetClick, and hidden again
	 * once a code is sent.
	 */
	@BindView(R.id.verification_code_ly)
	LinearLayout mVerificationCodeLy;
	
	private Unbinder mUnbinder;

	@Override
	protected void dispatchNetResponse(String status, int responseTag,String responseJson, Object responseData) 
	{
		// Cancelled before branching so the dialog closes whatever tag arrives.
		cancelProgressDialog();

		switch (responseTag) 
		{
			// Both code-request replies share this branch. On "500" the choice row is hidden and
			// the countdown starts; "-1" shows a fixed tip and any other status shows the failure
			// text with responseData.
			case 1283:
			case 1287:
			{
				if (status.equals("500")) 
				{
					mVerificationCodeLy.setVisibility(View.GONE);
					mTime.start();
					ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower17());
				}
				else if ("-1".equals(status)) 
				{
					ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
				}
				else 
				{
					Util.showMessage(this, TipStringUtils.getOperateFailedText(),responseData);
				}
				break;
			}
			case 1285:
			{
				// On "500", the entered number is passed to ForgetPassChangeActivity as
				// INTENT_USER_PHONE_KEY through skipActivity.
				if (status.equals("500")) 
				{
					mVerificationCodeLy.setVisibility(View.GONE);
					String phoneNumber = mPhoneEt.getText().toString().trim();
					Intent intent=new Intent(mActivity, ForgetPassChangeActivity.class);
					intent.putExtra("INTENT_USER_PHONE_KEY", phoneNumber);
					skipActivity(mActivity, intent);
				}
				else if ("-1".equals(status)) 
				{
					ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
				}
				else 
				{
					Util.showMessage(this, TipStringUtils.getOperateFailedText(),responseData);
				}
				break;
			}

			case 1288: 
			{

				// Success stores the trimmed number in mLoginBean, saves it under APP_USER_KEY and
				// hands it to the application object, so the rest of the app sees the new number.
				// A failure shows a change-specific tip rather than the generic text.
				if (status.equals("500")) 
				{
					String phoneNumber = mPhoneEt.getText().toString().trim();
					mLoginBean.mobile = phoneNumber;
					mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
					mAppcation.setLoginUser(mLoginBean);
					ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower19());
					finish();
				}
				else if ("-1".equals(status)) 
				{
					ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
				}
				else 
				{
					Util.showMessage(this, MineTipStringUtils.getMineTipLower18(),responseData);
				}

				break;

			}

		}
	}
	
	@Override
    public void setRootView() 
	{
        setContentView(R.layout.activity_change_phone_number);
        mUnbinder = ButterKnife.bind(this);
    }

	@Override
	public void initData() 
	{
		super.initData();
		mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
	}

	@Override
	public void initWidget() 
	{
		super.initWidget();
		initTitleBar();
		initView();
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		if (mTime != null) 
		{
			// Cancelling the timer stops further ticks from touching views after the unbind below.
			mTime.cancel();
		}
		mUnbinder.unbind();
	}

	@Override
	public void LoadingFarlureClickCallBack() 
	{

	}

	// --------------------  custom methods ---------------------------
	private void initTitleBar() 
	{
		setTitle(getString(R.string.change_phone_number_title));
	}

	private void initView() 
	{
		// head image keeps a 640:291 aspect ratio at full screen width
		int width = DensityUtils.getScreenWidth(mContext);
		// Integer arithmetic, for example a width of 1080 gives 1080 * 291 / 640 = 491.
		int height = width * 291 / 640;
		mHeadIv.setLayoutParams(new LinearLayout.LayoutParams(width, height));

		// Runs 60,000 ms in total, with a tick every 1,000 ms.
		mTime = new TimeCount(1 * 60 * 1000, 1000);
	}

	public static final void launcher(Context from) 
	{
		Intent intent = new Intent(from, ChangePhoneNumberActivity.class);
		from.startActivity(intent);
	}

	@Override
	@OnClick({R.id.verification_code_mms,R.id.verification_code_voice,R.id.change_phone_number_code_tv,R.id.change_phone_number_commit_tv})
	public void widgetClick(View v) 
	{
		// ButterKnife routes clicks from the four listed ids here. Each sending path validates the
		// trimmed number first, blank and then PhoneUtils.isValidText, and returns after a tip on
		// failure.
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.change_phone_number_code_tv:
		{
			// For these two app ids the code button requests an SMS code directly. For any other
			// id it only reveals the row for choosing SMS or voice.
			if(Constant.APP_ID==337||Constant.APP_ID == 343)
			{
				String phone = mPhoneEt.getText().toString().trim();
				if (StringUtils.isBlankString(phone)) 
				{
					ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower16());
					return;
				}
				else if(!PhoneUtils.isValidText(phone))
				{
					ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower14());
					return;
				}
				else 
				{
					sendCode(phone);
				}
			}
			else 
			{
				mVerificationCodeLy.setVisibility(View.VISIBLE);
			}
			
			break;
		}
		case R.id.change_phone_number_commit_tv: 
		{
			// 提交
			String phone = mPhoneEt.getText().toString().trim();
			String code = mCodeEt.getText().toString().trim();
			// Submit needs a non-blank, valid number and a non-blank code. If mLoginBean is null,
			// nothing is sent and no tip appears.
			if (StringUtils.isBlankString(phone)) 
			{
				ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower16());
				return;
			}
			else if(!PhoneUtils.isValidText(phone))
			{
				ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower14());
				return;
			}
			else if (StringUtils.isBlankString(code)) 
			{
				ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower13());
				return;
			}
			else if (mLoginBean != null) 
			{
				sendPhoneSetRequest(phone, code);
			}
			break;
		}
		case R.id.verification_code_mms: 
		{
			String phone = mPhoneEt.getText().toString().trim();
			if (StringUtils.isBlankString(phone)) 
			{
				ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower16());
				return;
			}
			else if(!PhoneUtils.isValidText(phone))
			{
				ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower14());
				return;
			}
			else 
			{
				sendCode(phone);
			}
			break;
		}
		case R.id.verification_code_voice: 
		{
			// Identical to the SMS case except that it calls sendCodeByVoice.
			String phone = mPhoneEt.getText().toString().trim();
			if (StringUtils.isBlankString(phone)) 
			{
				ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower16());
				return;
			}
			else if(!PhoneUtils.isValidText(phone))
			{
				ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower14());
				return;
			}
			else 
			{
				sendCodeByVoice(phone);
			}
			break;
		}
		}
	}

	/**
	 * Countdown shown on the code button. Each tick disables the button and shows the remaining
	 * whole seconds, and finishing re-enables it with the retry text.
	 */
	private class TimeCount extends CountDownTimer 
	{
		public TimeCount(long millisInFuture, long countDownInterval) 
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() 
		{
			// The null checks are needed because unbind clears mCodeTv.
			if (mCodeTv != null) 
			{
				mCodeTv.setClickable(true);
				mCodeTv.setText(getString(R.string.stop_get_createCode));
			}
		}

		@Override
		public void onTick(long millisUntilFinished) 
		{
			if (mCodeTv != null) 
			{
				mCodeTv.setClickable(false);
				// Whole seconds are truncated, for example 59,400 ms left shows 59.
				String value = ResourceFormat.getStringWithArgs(mContext, R.string.getting_code, new Object[] { millisUntilFinished / 1000 });
				mCodeTv.setText(value);
			}
		}

	}

	/**
	 * 发送手机设置验证码
	 * 
	 * @param phoneNumber
	 */
	private void sendCode(String phoneNumber) 
	{
		// Uses the same third argument, 3, as the voice variant below.
		UserRemoteRequestHelper.getValidateCode(this, phoneNumber, 3);
	}
	
	/**
	 * 通过语音发送手机设置验证码
	 * 
	 * @param phoneNumber
	 */
	private void sendCodeByVoice(String phoneNumber) 
	{
		UserRemoteRequestHelper.getValidateCodeByVoice(this, phoneNumber, 3);
	}

	/**
	 * 修改手机号
	 * @param phone
	 * @param vcode
	 */
	private void sendPhoneSetRequest(String phone,String vcode)
	{
		if (mLoginBean != null) 
        {
			// Sends the password that ChangePasswordActivity saved under this key, together with
			// the user id, the new number and the code.
			String password =  mUserPreference.getStringValue("APP_USER_PASSWORD_KEY");
			UserRemoteRequestHelper.resetPhoneNumber(this, mLoginBean.id, phone, vcode, password);
        }
	}
	
	/**
	 * 验证验证码是否有效
	 * @param phone
	 * @param vcode
	 */
	private void vaildateCode(String phone,String vcode)
	{
		UserRemoteRequestHelper.vaildateCode(this, phone, vcode);
	}
}
