/*
 * Lets the signed-in user set a new password or change the old one, and keeps the locally stored
 * password up to date. One of three launchers puts either the old password or a phone number and
 * verification code into the Intent. initData reads those extras and the saved LoginBean, and
 * initTitleBar picks the title and wires the right title-bar button. That button sends the two
 * new-password fields through commitChangePwd when an old password was passed, and through
 * commitResetPwd otherwise; each issues one UserRemoteRequestHelper call with this activity as
 * receiver. dispatchNetResponse handles the replies by tag, and on status "500" it writes the
 * trimmed first field to the user preferences and closes the screen.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.UserRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

public class ChangePasswordActivity extends BaseTitleBarActivity
{
	
    @BindView(R.id.activity_change_pass_account_tv)
    TextView mAccountTv;
    @BindView(R.id.change_pass_new_one_et)
    EditText newOneEt;
    @BindView(R.id.change_pass_new_two_et)
    EditText newTwoEt;
	
    /**
     * Read from user preferences under APP_USER_KEY in initData. It supplies the username shown on
     * screen and the user id sent with a change request.
     */
    private LoginBean mLoginBean;

    /**
     * Filled only by the launcher that takes an old password. Its emptiness selects set-password
     * or change-password mode, both for the title and for the submit path.
     */
    private String oldpwd;
    /**
     * phone and vcode come from the three-argument launcher and are passed unchanged to the reset
     * request.
     */
    private String phone;
    private String vcode;
    
    private Unbinder mUnbinder;

	/**
	 * responseTag tells which request replied. The progress dialog is cancelled first, so it
	 * closes on every outcome, including tags this switch does not handle.
	 */
	@Override
	protected void dispatchNetResponse(String status, int responseTag,String responseJson, Object responseData) 
	{
		cancelProgressDialog();
		switch (responseTag)
		{
			// Status "500" shows the success tip, saves the new password and finishes. "-1" shows
			// a fixed tip, and any other status shows the operate-failed text together with
			// responseData.
			case 1282:
			if(status.equals("500"))
			{
				ToastUtils.showShortToastText(mContext,MineTipStringUtils.getMineTipLower28());
				saveLoginInfo();
				finish();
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
			// Handled the same way as the tag above, except that the preference write is done
			// inline instead of through saveLoginInfo.
			case 1286:
			if(status.equals("500"))
			{
				ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower28());
				// The password is read back from the first field at reply time rather than kept
				// from submit time. The field must therefore still hold what was sent; both fields
				// matched when the request went out.
				String pass = newOneEt.getText().toString().trim();
				mUserPreference.putValue("APP_USER_PASSWORD_KEY", pass);
				finish();
			}
			else if (status.equals("-1")) {
				ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
			}else {
				Util.showMessage(this, TipStringUtils.getOperateFailedText(),responseData);
			}
			break;
		}
	}
	
	@Override
    public void setRootView() 
	{
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout. The Unbinder is kept so onDestroy can release it.
        setContentView(R.layout.activity_change_pass);
        mUnbinder = ButterKnife.bind(this);
    }

	@Override
	public void initData() 
	{
		super.initData();
		
		mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
		// Extras that the chosen launcher did not put come back null.
		oldpwd=getIntent().getStringExtra("oldpwd");
		phone = getIntent().getStringExtra("phone");
		vcode = getIntent().getStringExtra("vcode");
	}

	@Override
	public void initWidget() 
	{
		super.initWidget();
		// initTitleBar reads oldpwd and displayData reads mLoginBean, and initData fills both.
		initTitleBar();
		initView();
        displayData();
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// The null check covers a teardown that happens before setRootView has bound the views.
		if(mUnbinder != null) {
			mUnbinder.unbind();
		}
	}

	@Override
	public void LoadingFarlureClickCallBack() 
	{

	}

	private void initView() 
	{

    }
    
    private void displayData()
    {
    	mAccountTv.setText(mLoginBean.username);
    }
    
    /**
     * Every launcher clears activities above an existing instance and adds NEW_TASK, so a
     * non-Activity Context can start it. This one passes no extras.
     */
    public static void launcher(Context mContext)
    {
    	Intent intent = new Intent(mContext, ChangePasswordActivity.class);
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	mContext.startActivity(intent);
    }
    
    /**
     * Change mode: the old password travels as the "oldpwd" extra.
     */
    public static void launcher(Context mContext,String oldpwd)
    {
    	Intent intent = new Intent(mContext, ChangePasswordActivity.class);
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	intent.putExtra("oldpwd", oldpwd);
    	mContext.startActivity(intent);
    }
    
    /**
     * Reset mode: the mobile number is stored under the "phone" extra next to the verification
     * code.
     */
    public static void launcher(Context mContext,String mobile,String vcode)
    {
    	Intent intent = new Intent(mContext, ChangePasswordActivity.class);
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	intent.putExtra("phone", mobile);
    	intent.putExtra("vcode", vcode);
    	mContext.startActivity(intent);
    }

    private void changPassThread(String oldpass,String newpass)
    {
    	// Sends the saved user's id with both passwords. The reply arrives in dispatchNetResponse.
    	UserRemoteRequestHelper.changPassword(this, mLoginBean.id,oldpass, newpass);
    }
    
    /**
     * Stores the trimmed first field under APP_USER_PASSWORD_KEY.
     * ChangePhoneNumberActivity.sendPhoneSetRequest later reads the password from that key.
     */
    private void saveLoginInfo()
    {
    	 String newPwd = newOneEt.getText().toString().trim();
         mUserPreference.putValue("APP_USER_PASSWORD_KEY", newPwd);
    }
    
    private void initTitleBar() 
	{
    	if(StringUtils.isNullOrEmpty(oldpwd))
    	{
    		setTitle(getString(R.string.set_password_title));
    	}
    	else
    	{
    		setTitle(getString(R.string.modify_password_title) );
    	}
    	
		// The right title-bar text acts as the submit control. Its listener trims both fields, so
		// surrounding spaces never count toward the six-character minimum.
		setRightTxt("完成");
		this.setmOnRightClickListener(new OnTitleBarRightClickListener() 
		{
			@Override
			public void onRightClick(View btn) 
			{
				String oldPwd="";
                String new_one_string = newOneEt.getText().toString().trim();
                String new_two_string = newTwoEt.getText().toString().trim();
                // The mode is decided again from oldpwd at click time, which matches the title
                // chosen above.
                if(StringUtils.isNullOrEmpty(oldpwd))
                {
                	commitResetPwd(new_one_string, new_two_string, phone, vcode);
                }
                else
                {
                	oldPwd=oldpwd;
                	commitChangePwd(oldPwd,new_one_string, new_two_string);
                }
			}
		});
	}
    
    /**
     * Checks run in order, and the first failure shows its own tip and stops: old password blank,
     * first field blank or shorter than 6, second field the same, fields differ, new password
     * equal to the old. Example: old "abc123" with "abc123" typed twice passes the length and
     * match checks, then fails the last one. Only when every check passes is the progress dialog
     * shown and the request sent.
     */
    private void commitChangePwd(String old_pass,final String new_one_pass, final String new_two_pass) 
	{
    	if (StringUtils.isBlankString(old_pass)) 
        {
        	ToastUtils.showShortToastText(mContext,MineTipStringUtils.getMineTipLower27());
		}
        else
        {
    		if (StringUtils.isBlankString(new_one_pass) || new_one_pass.length() < 6) 
        	{
        		ToastUtils.showShortToastText(mContext,MineTipStringUtils.getMineTipLower24());
    		}
    		else 
    		{
           		 if (StringUtils.isBlankString(new_two_pass) || new_two_pass.length() < 6) 
           		 {
           			ToastUtils.showShortToastText(mContext,MineTipStringUtils.getMineTipLower23());
           		}
           		else
           		{
           			if (!new_one_pass.equals(new_two_pass)) 
           			{
           				ToastUtils.showShortToastText(mContext,MineTipStringUtils.getMineTipLower22());
           			}
           			else if (old_pass.equals(new_two_pass)) 
                    {
           				ToastUtils.showShortToastText(mContext,MineTipStringUtils.getMineTipLower21());
					}
           			else 
           			{
           				showProgressDialog(MineTipStringUtils.getMineTipLower20());
						changPassThread(old_pass,new_two_pass);
                    }
               	}
           	}
        }
	}
    
    /**
     * Runs the same length and match checks as commitChangePwd, without the old-password checks,
     * and tests with isEmpty. No progress dialog is shown before this request.
     */
    private void commitResetPwd(final String new_one_pass, final String new_two_pass,String phone,String vcode) 
   	{
    	if (new_one_pass.isEmpty() ||  new_one_pass.length() < 6) 
    	{
    		ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower24());
    	}
    	else
    	{
    		if (new_two_pass.isEmpty() || new_two_pass.length() < 6) 
       		{
       			ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower23());
       		}
       		else
       		{
       			if (!new_one_pass.equals(new_two_pass)) 
       			{
       				ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower22());
       			}
       			else 
       			{
       				resetPass(phone, vcode, new_two_pass);
                }
           	}
    	}
	}
    
    private void resetPass(String phone,String vcode,String npassword)
    {
    	// The helper takes the new password before the code, which is a different order from this
    	// method's parameters.
    	UserRemoteRequestHelper.resetPassword(this, phone, npassword, vcode);
    }
    
}
