/*
 * Placeholder panel laid over content to show loading, network-error, no-data or token-timeout
 * states, or to hide. showErrorType is the entry point: it makes the panel visible, records the
 * state, picks the message through setErrorTextByType and toggles the image and progress bar. Taps
 * on the panel or its image go to one layout listener except while loading; the button has its own
 * listener. Hiding by any route resets the state to 4.
 */
package com.ralnevio.luzhaitongcheng.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.NetUtil;

public class EmptyLayout extends LinearLayout implements View.OnClickListener {
	public ImageView imageView;
	private TextView errorMessage, errorSubTitle;
	public Button errorBtn;
	private ProgressBar progressBar;
	// 1 网络错误, 2 正在加载, 3 暂无数据, 4 隐藏, 5 扫码支付token超时
	private int errorState = 4;
	private OnClickListener btnClickListener;
	private OnClickListener onLayoutClickListener;
	/**
	 * False only in the loading state, so panel and image taps are ignored then.
	 */
	private boolean clickEnable = true;
	/**
	 * A non-blank value overrides the message for every state.
	 */
	private String noDataContent="";

	/**
	 * 设置errorBtn的样式
	 * @param resouceId errorBtn的背景
	 * @param text errorBtn的文字
	 * @param textResouceId errorBtn的文字颜色
	 * @param visibility 是否显示errorBtn
     */
	public void setBtnStyle(int resouceId,String text,int textResouceId,boolean visibility){
		try {
			// A negative id skips that setting; textResouceId is first tried as a colour resource
			// and, if lookup fails, used as a raw colour value.
			if(resouceId>-1){
				errorBtn.setBackgroundResource(resouceId);
			}
			if(!StringUtils.isBlankString(text)){
				errorBtn.setText(text);
			}
			if(textResouceId>-1){
				try {
					ColorStateList color=getResources().getColorStateList(textResouceId);
					if(color==null){
						errorBtn.setTextColor(textResouceId);
					}else{
						errorBtn.setTextColor(color);
					}
				}catch (Exception e){
					errorBtn.setTextColor(textResouceId);
				}
			}
			if(visibility){
				errorBtn.setVisibility(View.VISIBLE);
			}else{
				errorBtn.setVisibility(View.GONE);
			}
		}catch (Exception e){
		}
	}

	public EmptyLayout(Context context) {
		super(context);
		initView();
	}

	public EmptyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		// Inflated without a parent, so the layout's root params are dropped and addView gives it
		// defaults.
		View v = View.inflate(getContext(), R.layout.loading_listview_view,null);
		imageView = (ImageView) v.findViewById(R.id.error_img);
		errorMessage = (TextView) v.findViewById(R.id.error_text);
		errorSubTitle=(TextView)v.findViewById(R.id.error_subtitle);
		errorBtn = (Button) v.findViewById(R.id.error_btn);
		progressBar = (ProgressBar) v.findViewById(R.id.progress);
		setBackgroundColor(Color.WHITE);
		setOnClickListener(this);
		// The starting state 4 hides the panel until a state is shown.
		setErrorType(errorState);
		// The image forwards taps to the same layout listener under the same clickEnable check as
		// the panel.
		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickEnable && onLayoutClickListener != null)
					onLayoutClickListener.onClick(v);
			}
		});
		errorBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(btnClickListener != null)
					btnClickListener.onClick(v);
			}
		});
		addView(v);
	}

	/**
	 * 隐藏emptyLayout
	 */
	public void hideView(){
		errorState=4;
		setVisibility(View.GONE);
	}

	/**
	 * 根据状态码显示emptyLayout的内容
	 * @param errCode
	 * @param errMessage
	 */
	public void setErrorTextByType(int errCode,String errMessage){
		// Codes other than 1, 2, 3 and 5 leave the message text as it was.
		if(StringUtils.isBlankString(noDataContent)){
			if(errCode==1){
				this.errorMessage.setText(getContext().getString(R.string.error_view_network_error_click_to_refresh));
			}else if(errCode==3){
				// Codes 3 and 5 show the caller's message if one is given, else the no-data
				// prompt.
				if(StringUtils.isNullOrEmpty(errMessage)){
					this.errorMessage.setText(getContext().getString(R.string.error_view_no_data_click_to_refresh));
				}else{
					this.errorMessage.setText(errMessage);
				}
			}else if(errCode==2){
				this.errorMessage.setText(getContext().getString(R.string.error_view_no_data_publish_now));
			}else if(errCode==5){
				if(!StringUtils.isNullOrEmpty(errMessage)){
					this.errorMessage.setText(errMessage);
				}else{
					this.errorMessage.setText(getContext().getString(R.string.error_view_no_data_click_to_refresh));
				}
			}
		}else{
			this.errorMessage.setText(noDataContent);
		}
	}

	/**
	 * 设置emptyLayout的显示样式
	 * @param errCode
	 * @param errMessage
	 */
	public void showErrorType(int errCode,String errMessage) {
		// The panel becomes visible before the switch, so an unknown code shows it with its
		// previous contents.
		setVisibility(View.VISIBLE);
		switch (errCode) {
		case 1:	// 网络错误
			errorState = 1;
			setErrorTextByType(1,errMessage);
			// The failure image is set only when no network is available; otherwise the image
			// keeps its earlier background.
			if(!NetUtil.isNetworkAvailable(getContext()))
				imageView.setBackgroundResource(R.drawable.bg_load_failed);
			imageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			clickEnable = true;
			break;
		case 2:	// 正在加载
			errorState = 2;
			setErrorTextByType(2,errMessage);
			progressBar.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
			clickEnable = false;
			break;
		case 3:	// 暂无数据
			errorState = 3;
			setErrorTextByType(3,errMessage);
			imageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			clickEnable = true;
			break;
		case 4:	// 隐藏
			// Code 4 hides the panel, undoing the visibility set above.
			hideView();
			break;
		case 5:	//扫码支付token超时
			errorState = 5;
			setErrorTextByType(5,errMessage);
			imageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			clickEnable = true;
			break;

		}
	}

	/**获取errorBtn*/
	public Button getErrorBtn(){
		return errorBtn;
	}

	public int getErrorState() {
		return errorState;
	}

	@Override
	public void onClick(View v) {
		if (clickEnable && onLayoutClickListener != null)
			onLayoutClickListener.onClick(v);
	}

	public void setErrorImag(int resId){
		try {
			imageView.setBackgroundResource(resId);
		}catch (Exception e){
		}
	}

	/**设置emptyLayout显示的内容*/
	public void setErrorMessage(String msg) {
		errorMessage.setText(msg);
	}

	/**设置emptyLayout显示子内容*/
	public void setErrorSubTitle(String msg){
		// The subtitle appears only once text is set through this method.
		errorSubTitle.setText(msg);
		errorSubTitle.setVisibility(View.VISIBLE);
	}

	/**emptyLayout传化之后调用*/
	public void setErrorType(int i) {
		showErrorType(i,null);
	}
	
	/**无数据时显示的内容*/
	public void setNoDataContent(String noDataContent) {
		this.noDataContent = noDataContent;
	}
	
	public void setOnBtnClickListener(OnClickListener onClickListener) {
		this.btnClickListener = onClickListener;
	}

	public void setOnLayoutClickListener(OnClickListener onLayoutClickListener) {
		this.onLayoutClickListener = onLayoutClickListener;
	}

	/**
	 * Overridden so hiding by any caller keeps getErrorState at 4.
	 */
	@Override
	public void setVisibility(int visibility) {
		if (visibility == View.GONE)
			errorState = 4;
		super.setVisibility(visibility);
	}
}
