/*
 * Gives every subclass a shared screen frame: a title bar on top, the subclass layout in a content
 * area, a LoadDataView overlay for loading, failure, no-data and no-permission states, and an
 * upload-in-progress layer. Overriding setContentView(int) builds this frame and then runs
 * initView, which binds every view field and installs the click handlers. Every other public
 * method works on those fields, so it must run only after setContentView(int). Title bar clicks go
 * to the optional listeners; the left area falls back to finish(). A tap on the overlay's failure
 * state calls the abstract LoadingFarlureClickCallBack.
 */
package com.ralnevio.luzhaitongcheng.base;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.TaskListActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.LoadDataView.FarlureClickCallBack;
import com.ralnevio.luzhaitongcheng.view.LoadDataView.NoDataClickCallBack;
import com.ralnevio.luzhaitongcheng.view.LoadDataView.PermissionCallBack;

public abstract class BaseTitleBarActivity extends BaseActivity {

	private FrameLayout titleBarContainerView;
	private View titleBarLineView;
	private LoadDataView loadDataView;
	private View titleBarView;

	private ImageView leftIconIv;
	private TextView leftTxtTv;
	private View leftMainView;

	private Button rightMsgBtn;
	private TextView rightTxtTv;
	private ImageView rightIconIv;
	private View rightMainView;

	private TextView centerTxtTv;
	private ImageView centerIconIv;

	/**
	 * All three start null: a null left listener makes the left area close the activity, while a
	 * null right or center listener makes those taps do nothing.
	 */
	private OnTitleBarLeftClickListener mOnLeftClickListener;
	private OnTitleBarRightClickListener mOnRightClickListener;
	private OnTitleBarCenterClickListener mOnCenterClickListener;
	/**
	 * 上传页面和button
	 */
	private ImageView uploadImageView;
	private RelativeLayout uploadLy;

	/**
	 * Called from the overlay's failure-click callback wired in initView; subclasses typically put
	 * their retry logic here.
	 */
	public abstract void LoadingFarlureClickCallBack();

	public View getTitleBarLineView(){
		return titleBarLineView;
	}

	public void loadFailure() {
		loadDataView.showEmptyDefault();
	}

	/**
	 * Only code 0 shows the default failure view; any other code leaves the overlay as it was.
	 */
	public void loadFailure(int code) {
		if (code == 0) {
			loadFailure();
		}
	}

	public void loadFailure(String message) {
		loadDataView.showEmptyWithMessage(message);
	}

	public void loadNoData() {
		loadDataView.showNoDataDefault();
	}

	public void loadNoData(int code) {
		if (code == 0) {
			loadNoData();
		}
	}

	public void loadNoData(String message) {
		loadDataView.showNoDataWithMessage(message);
	}

	public void loadNoData(String string, String nodataTipTextmessage) {
		loadDataView.showNoDataMessage(string, nodataTipTextmessage);
	}

	/**
	 * Despite the name, only code 0 acts, and it shows the no-data view; every other code is
	 * ignored.
	 */
	public void loadNoDataOrFailure(int code) {
		if (code == 0) {
			loadNoData();
		}
	}

	public void loadNoPermission() {
		loadDataView.showNoPermissionDefault();
	}

	/**
	 * The message goes to the second argument of showNoPermission, with null for both text
	 * arguments.
	 */
	public void loadNoPermission(int code, String message) {
		loadDataView.showNoPermission(code, message, null, null);
	}

	/**
	 * Here the message is passed as the third argument and btn1Text as the fourth, with null in
	 * the message slot; btn2Text is not passed on.
	 */
	public void loadNoPermission(int code, String msg, String btn1Text, String btn2Text) {
		loadDataView.showNoPermission(code, null, msg, btn1Text);
	}

	/**
	 * Same mapping as the four-argument overload, with the code fixed at -1.
	 */
	public void loadNoPermission(String msg, String btn1Text, String btn2Text) {
		loadDataView.showNoPermission(-1, null, msg, btn1Text);
	}

	/**
	 * Hides the overlay so the subclass content underneath is visible again.
	 */
	public void loadSuccess() {
		loadDataView.hide();
	}

	public void loading() {
		loadDataView.showLoading();
	}

	public void loading(String msg) {
		loadDataView.showLoadingMessage(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void setBackgroundColor(int color) {
		loadDataView.setRootViewBackgroudColor(color);
	}

	public void setBackgroundResource(int resId) {
		loadDataView.setBackgroundResource(resId);
	}

	/**
	 * Order matters: the base layout is installed with super.setContentView before initView,
	 * because initView finds views through the activity's own findViewById, which searches only
	 * the installed hierarchy.
	 */
	@Override
	public void setContentView(int layoutResID) {
		View mainView = LayoutInflater.from(this).inflate(R.layout.base_titlebar_activity_main, null);
		titleBarContainerView = (FrameLayout) mainView.findViewById(R.id.base_titlebar_container);
		FrameLayout baseContentLayout = (FrameLayout) mainView.findViewById(R.id.base_content_layout);

		View contentView = LayoutInflater.from(this).inflate(layoutResID, null);
		// Index 0 makes the subclass content the first child of the FrameLayout, so later children
		// of that frame draw over it.
		baseContentLayout.addView(contentView, 0);

		super.setContentView(mainView);

		initView();
	}

	public void setLoadNoDataTipTextColor(int color) {
		loadDataView.setLoadNoDataTipTextColor(color);
	}

	public void setLoadNodataIconVisible(int visibility) {
		loadDataView.setLoadNodataIconVisible(visibility);
	}

	public void setNoPermissionClickCallBack(PermissionCallBack noPermissionClickCallBack) {
		loadDataView.setNoPermissionClickCallBack(noPermissionClickCallBack);
	}

	public void setOnLoadNodataClickCallBack(NoDataClickCallBack noDataClickCallBack) {
		loadDataView.setmNoDataClickCallBack(noDataClickCallBack);
	}

	/**
	 * Only the right container's enabled state changes, which changes how it responds to clicks;
	 * the text and icon inside keep their look.
	 */
	public void setRightEnable(boolean enable) {
		rightMainView.setEnabled(enable);
	}

	/**
	 * A resId of 0 or less is ignored, so any right text that is already showing stays visible.
	 */
	public void setRightIcon(int resId) {
		if (resId > 0) {
			rightIconIv.setVisibility(View.VISIBLE);
			rightTxtTv.setVisibility(View.GONE);

			rightIconIv.setImageResource(resId);
		}
	}

	public void setRightIcon(Drawable d) {
		if (null != d) {
			rightIconIv.setVisibility(View.VISIBLE);
			rightTxtTv.setVisibility(View.GONE);

			rightIconIv.setImageDrawable(d);
		}
	}

	/**
	 * The icon is always hidden first. For null or empty text the label is hidden as well, so
	 * setRightTxt("") leaves the right area with neither text nor icon.
	 */
	public void setRightTxt(String text) {
		rightTxtTv.setVisibility(View.VISIBLE);
		rightIconIv.setVisibility(View.GONE);

		if (StringUtils.isNullOrEmpty(text)) {
			rightTxtTv.setVisibility(View.GONE);
		} else {
			rightTxtTv.setText(text);
		}
	}

	/**
	 * 设置标题文字
	 * 
	 * @param str
	 *            标题
	 */
	public void setTitle(String str) {
		centerTxtTv.setText(str);
	}

	/**
	 * 设置标题图标
	 * 
	 * @param resId
	 *            标题图标id
	 */
	public void setTitleIcon(int resId) {
		// Unlike the Drawable overload, there is no guard, so a resId of 0 still hides the title
		// text and shows an empty icon.
		centerIconIv.setVisibility(View.VISIBLE);
		centerTxtTv.setVisibility(View.GONE);

		centerIconIv.setImageResource(resId);
	}

	/**
	 * 设置标题图标
	 * 
	 * @param d
	 *            图标drawable
	 */
	public void setTitleIcon(Drawable d) {
		if (null != d) {
			centerIconIv.setVisibility(View.VISIBLE);
			centerTxtTv.setVisibility(View.GONE);

			centerIconIv.setImageDrawable(d);
		}
	}

	public void setTitleTxtDrawable(Drawable drawable) {
		// setCompoundDrawables draws a drawable only at bounds that are already set, so the bounds
		// are sized from its minimum size. A null drawable fails here.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// 5 dp is converted to pixels for the current screen density before it is used as the gap
		// between text and drawable.
		centerTxtTv.setCompoundDrawablePadding(DensityUtils.dip2px(mContext, 5.0F));
		centerTxtTv.setCompoundDrawables(null, null, drawable, null);
	}

	/**
	 * Either drawable may be null; that side then shows no drawable, and a null left argument
	 * removes any left drawable that was set before.
	 */
	public void setTitleTxtDrawable(Drawable drawableLeft, Drawable drawableRight) {
		if (null != drawableRight) {
			drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
		}
		if (null != drawableLeft) {
			drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
		}
		centerTxtTv.setCompoundDrawablePadding(DensityUtils.dip2px(mContext, 5.0F));
		centerTxtTv.setCompoundDrawables(drawableLeft, null, drawableRight, null);
	}

	public void setmOnCenterClickListener(OnTitleBarCenterClickListener mOnCenterClickListener) {
		this.mOnCenterClickListener = mOnCenterClickListener;
	}

	public void setmOnLeftClickListener(OnTitleBarLeftClickListener mOnLeftClickListener) {
		this.mOnLeftClickListener = mOnLeftClickListener;
	}

	public void setmOnRightClickListener(OnTitleBarRightClickListener mOnRightClickListener) {
		this.mOnRightClickListener = mOnRightClickListener;
	}

	public void showRightMsgNum(boolean show) {
		rightMsgBtn.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * 显示或者隐藏标题栏
	 * 
	 * @param show
	 *            true显示标题栏，false隐藏标题栏
	 */
	public void showTitleBar(boolean show) {
		if (show) {
			titleBarContainerView.setVisibility(View.VISIBLE);
		} else {
			titleBarContainerView.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示上传中的页面或者隐藏
	 * 
	 * @param show
	 *            true显示上传中的页面，false隐藏上传中的页面
	 */
	public void showUploadView(boolean show) {
		// The upload image's drawable must be an AnimationDrawable, or the cast throws. The
		// animation starts after the layer is shown and stops before it is hidden.
		if (show) {
			uploadLy.setVisibility(View.VISIBLE);
			AnimationDrawable drawable = (AnimationDrawable) uploadImageView.getDrawable();
			drawable.start();
		} else {
			AnimationDrawable drawable = (AnimationDrawable) uploadImageView.getDrawable();
			drawable.stop();
			uploadLy.setVisibility(View.GONE);
		}
	}

	public interface OnTitleBarCenterClickListener {
		void onCenterClick(View v);
	}

	public interface OnTitleBarLeftClickListener {
		abstract void onLeftClick();
	}

	public interface OnTitleBarRightClickListener {
		void onRightClick(View v);
	}

	/**
	 * The upload layer is clickable: a tap opens TaskListActivity on top of this screen.
	 */
	private void initUploadView() {
		uploadImageView = (ImageView) findViewById(R.id.upload_iv);
		uploadLy = (RelativeLayout) findViewById(R.id.upload_ly);
		uploadLy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, TaskListActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Runs once from setContentView(int). The overlay starts hidden, so content shows until a load
	 * method is called.
	 */
	private void initView() {
		loadDataView = (LoadDataView) findViewById(R.id.LoadDataView);
		loadDataView.setVisibility(View.GONE);

		titleBarView = findViewById(R.id.title_bar);
		titleBarLineView = findViewById(R.id.titlebar_divide_view);

		// Theme colours are applied once here, so later theme changes do not reach an open screen.
		ThemeColorUtils.applyDividerBackgroundColors(titleBarView, titleBarLineView);

		rightMsgBtn = (Button) findViewById(R.id.title_right_ctn);

		centerTxtTv = (TextView) findViewById(R.id.title_text);
		ThemeColorUtils.applyTextThemeColor(centerTxtTv);
		centerIconIv = (ImageView) findViewById(R.id.title_icon);

		leftTxtTv = (TextView) findViewById(R.id.title_left_text);
		ThemeColorUtils.applyTextThemeColor(leftTxtTv);
		leftIconIv = (ImageView) findViewById(R.id.title_left_icon);
		// The back-style left icon comes from the current skin rather than from the layout.
		leftIconIv.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());

		rightTxtTv = (TextView) findViewById(R.id.title_right_text);
		ThemeColorUtils.applyTextThemeColor(rightTxtTv);
		rightIconIv = (ImageView) findViewById(R.id.title_right_icon);

		leftMainView = findViewById(R.id.title_left_main_view);
		rightMainView = findViewById(R.id.title_right_main_view);

		leftMainView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != mOnLeftClickListener) {
					mOnLeftClickListener.onLeftClick();
				} else {
					finish();
				}
			}
		});

		rightMainView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != mOnRightClickListener) {
					mOnRightClickListener.onRightClick(v);
				}
			}
		});

		loadDataView.setmFarlureClickCallBack(new FarlureClickCallBack() {
			@Override
			public void onFailureClick() {
				LoadingFarlureClickCallBack();
			}
		});

		// Only the title text is clickable; the title icon has no listener, so taps go nowhere
		// while setTitleIcon has replaced the text.
		centerTxtTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != mOnCenterClickListener) {
					mOnCenterClickListener.onCenterClick(v);
				}
			}
		});
		initUploadView();
	}

	/**
	 * Removes every child of the title bar container before adding the given view, so the default
	 * title bar is replaced rather than stacked.
	 */
	private void setTitleView(View view) {
		titleBarContainerView.removeAllViews();
		titleBarContainerView.addView(view);
	}
}
