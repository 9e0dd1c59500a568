package com.ralnevio.luzhaitongcheng.activity.forum;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.MineSelfSettingActivity;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.cache.FileDeskAllocator;
import com.ralnevio.luzhaitongcheng.callback.ForumSelectTypeCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.LocalImageHelper.LocalFile;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.ease.EaseHelper;
import com.ralnevio.luzhaitongcheng.enums.ForumScreenType;
import com.ralnevio.luzhaitongcheng.utils.BitmapUtil;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.PermissionUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.SelLocalPhotosDialog;
import com.ralnevio.luzhaitongcheng.view.popwindow.ForumFastModuleWindow;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 论坛主Fragment
 *
 */
public class IndexForumFragment extends BaseFragment implements ForumSelectTypeCallBack{
	private BaseFragment mSocialFragment;//交友、同城
	private BaseFragment mTopicFragment;//话题
	private BaseFragment mMasterFragment;//达人
	private Context mContext;
	private View mView;
	private Unbinder mUnbinder;

	@BindView(R.id.id_forum_top_bar_layout) RelativeLayout mForumTopBarLayout;
	@BindView(R.id.id_forum_top_bar_line_view) View mForumTopBarLineView;
	@BindView(R.id.id_head_layout) FrameLayout mHeadLayout;
	@BindView(R.id.id_forum_head_iv) CircleImageView mForumHeadIv;
	@BindView(R.id.id_top_nav_rg) RadioGroup mTopNavRg;
	@BindView(R.id.id_top_nav_rb1) RadioButton mTopNavRB1;
	@BindView(R.id.id_top_nav_rb_line1) View mTopNavRBLine1;
	@BindView(R.id.id_top_nav_rb2) RadioButton mTopNavRB2;
	@BindView(R.id.id_top_nav_rb_line2) View mTopNavRBLine2;
	@BindView(R.id.id_top_nav_rb3) RadioButton mTopNavRB3;
	@BindView(R.id.id_publish_post_iv) ImageView mPublishPostIv;
	@BindView(R.id.id_message_number_tv) TextView mMessageNumberTv;


	private LoginBean mLoginBean;
	private BitmapManager mImageLoader = BitmapManager.getInstance();

	private int selIndex;

	@Override
	public void onSelectTypeListener(AppForumCategoryEntity categoryEntity) {
		mCategoryEntity = categoryEntity;
	}

	@OnClick({R.id.id_head_layout, R.id.id_publish_post_iv})
	@Override
	protected void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.id_head_layout://我的界面
				LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
					@Override
					public void onLogin(LoginBean _loginBean) {
						mLoginBean = _loginBean;
						showActivity(MineSelfSettingActivity.class);
					}
				});
				break;
			case R.id.id_publish_post_iv://发帖
				LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
					@Override
					public void onLogin(LoginBean _loginBean) {
						mLoginBean = _loginBean;

						HomeResultBean info = BaseApplication.getInstance().getHomeResult();
						if (info == null || info.getmForumCategory() == null) {//论坛类型不存在，退出，等待刷新
							return;
						}

						if (mTopNavRg.getCheckedRadioButtonId() == R.id.id_top_nav_rb1) {//选中发帖
							selectPublishPostType();
						} else if (mTopNavRg.getCheckedRadioButtonId() == R.id.id_top_nav_rb2) {//选中发话题
							showAddPicPop();
						}
					}
				});
				break;
		}
	}

	private void showActivity(Class<?> cls){
		startActivity(new Intent(mContext, cls));
	}

	private void showActivity(Class<?> cls, Bundle bundle){
		Intent intent = new Intent(mContext, cls);
		intent.putExtras(bundle);
		startActivity(intent);
	}


	@Override
	protected void dispatchNetResponse(String status, int responseTag,
			String responseJson, Object responseData) {
	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater
				.inflate(R.layout.layout_mine_index, null);
		mContext = mView.getContext();
		mUnbinder = ButterKnife.bind(this, mView);
		return mView;
	}

	@Override
	protected void initData() {
		super.initData();


		//注册广播
		intentFilter = new IntentFilter();
		intentFilter.addAction("com.ralnevio.luzhaitongcheng.MSG_ACTION_RESP");
		intentFilter.addAction("com.ralnevio.luzhaitongcheng.MSG_ACTION_JPUSH");
		intentFilter.addAction("com.ralnevio.luzhaitongcheng.MSG_ACTION_EASE_MSG");
		LocalBroadcastManager.getInstance(mContext).registerReceiver(msgReceiver, intentFilter);
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		ThemeColorUtils.applyDividerBackgroundColors(mForumTopBarLayout,mForumTopBarLineView);
		// topbar
		ThemeColorUtils.applyRadioGroupTheme(mTopNavRg,mTopNavRB1,mTopNavRB2,mTopNavRB3,mTopNavRBLine1,mTopNavRBLine2);
		mTopNavRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.id_top_nav_rb1://交友
						selIndex = 0;
						if (mSocialFragment == null) {
							if (ConfigTypeUtils.getBbsTemplate2()==2) {
								mSocialFragment = ForumMainFragment.newInstance(null);
							}else {
								mSocialFragment = ForumSocailMainFragment.newInstance(null);
							}
						}
						changeFragment(mSocialFragment);
						mPublishPostIv.setImageDrawable(SkinUtils.getInstance().getTi9Icon());
						break;
					case R.id.id_top_nav_rb2://话题
						selIndex = 1;
						if (mTopicFragment == null) {
							mTopicFragment = ForumTopicMainFragment.newInstance(null);
						}
						changeFragment(mTopicFragment);
						mPublishPostIv.setImageDrawable(SkinUtils.getInstance().getTi14Icon());
						break;
					case R.id.id_top_nav_rb3://达人
						selIndex = 2;
						if (mMasterFragment == null) {
							mMasterFragment = ForumMasterMainFragment.newInstance(null);
						}
						changeFragment(mMasterFragment);
						mPublishPostIv.setImageDrawable(null);
						break;
				}
			}
		});


		if(getArguments()!=null){
		selIndex = getArguments().getInt("selindex");
		getArguments().putInt("selindex",-1);
		}

		if (selIndex<=0) {
			RadioButton rb = (RadioButton)mTopNavRg.findViewById(R.id.id_top_nav_rb1);
			rb.setChecked(true);
		}else if (selIndex==1) {
			RadioButton rb = (RadioButton)mTopNavRg.findViewById(R.id.id_top_nav_rb2);
			rb.setChecked(true);
		}else {
			RadioButton rb = (RadioButton)mTopNavRg.findViewById(R.id.id_top_nav_rb3);
			rb.setChecked(true);
		}
		// 快捷发帖
		mActivity.getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				//	添加快捷发帖
				moduleWindow = new ForumFastModuleWindow(mContext, mAppcation.screenWidth);
				moduleWindow.setOnSendPostClickListener(new ForumFastModuleWindow.OnSendPostClickListener() {
					@Override
					public void onSendPost() {
						selectPublishPostType();
					}
				});
			}
		});
		if(getArguments()!=null){
			if(getArguments().getInt("selphone")==1){
				if(getArguments()!=null){
					if(TextUtils.isEmpty(cameraFile)){
						cameraFile=getArguments().getString("file");
					}

				}
			onactivityForuCaream();}
			getArguments().putInt("selphone", -1);
		}
	}

	private ForumFastModuleWindow moduleWindow;

	/**
	 *回调处理
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_CAMERA:// 发起拍照回调
					onactivityForuCaream();
					break;
			}
		}
	}

	private void onactivityForuCaream(){
		isselphonte=0;
		if (cameraFile != null) {
			int forumImageWidth = (DensityUtils.getScreenWidth(mContext) - Util.dipToPx(
					mContext, 20.0F)) / 4;

			BitmapParam param = new BitmapParam();
			param.setWidth(forumImageWidth);
			param.setHeight(forumImageWidth);
			LocalFile localFile = BitmapUtil.compressToLocalFile(cameraFile, param);
			List<LocalFile> selPhotos = new ArrayList<LocalFile>();
			if (localFile != null)
				selPhotos.add(localFile);
			ForumSendTopicActivity.launcher(mContext, null, null, selPhotos);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(msgReceiver);
		mUnbinder.unbind();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			relaseResours();
		} else {
			reloadResours();
		}
	}

	@Override
	public void relaseResours() {
		super.relaseResours();

	}

	@Override
	public void reloadResours() {
		super.reloadResours();
	}

	private void changeFragment(BaseFragment fragment) {
		if (fragment == null || fragment == mShowFragment) {
			return;
		}
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		if (mShowFragment != null) {
			ft.hide(mShowFragment);
		}
		if (!fragment.isAdded()) {
			ft.add(R.id.id_index_content_ll, fragment);
		}
		ft.show(fragment);
		ft.commitAllowingStateLoss();
		mShowFragment = fragment;
	}

	private BaseFragment mShowFragment;

	@Override
	public void onResume() {
		super.onResume();
		initNumberView();
		mLoginBean = (LoginBean) mUserPreference
				.readObject("APP_USER_KEY");
		if (mLoginBean != null) {
			mImageLoader.displayImage(mForumHeadIv, mLoginBean.headimage);
		}else {
			mForumHeadIv.setImageResource(R.drawable.default_header);
		}
	}

	private void initNumberView() {
		if (EaseHelper.getInstance().getTotalUnreadCount() > 0) {
			if (mHeadLayout != null && mHeadLayout.getVisibility() == View.VISIBLE) {
				mMessageNumberTv.setVisibility(View.VISIBLE);
				mMessageNumberTv.setText("");
			}
		} else {
			if (mHeadLayout != null && mHeadLayout.getVisibility() == View.VISIBLE) {
				mMessageNumberTv.setVisibility(View.GONE);
			}
		}
	}

	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HANDLER_MSG_WHAT_ONLINE:/**登陆以后刷新消息数*/
					initNumberView();
					break;

				case HANDLER_MSG_WHAT_OFFLINE:/**注销以后刷新消息数*/
					initNumberView();
					break;
			}
		}
	};


	private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
				/**网络变化不处理*/
			} else if ("com.ralnevio.luzhaitongcheng.MSG_ACTION_JPUSH".equals(action)) {
				/**处理极光推送消息*/
				initNumberView();
			} else if ("com.ralnevio.luzhaitongcheng.MSG_ACTION_EASE_MSG".equals(action)) {
				/**处理环信消息*/
				initNumberView();
			}
		}
	};
	private IntentFilter intentFilter;
	private BottomMenuDialog bottomMenuDialog;

	private boolean writeBitmapToFile(Bitmap bitmap, String filePath, int quality) throws IOException {
		if (bitmap == null) {
			return false;
		}
		OutputStream ou = null;
		try {
			ou = new BufferedOutputStream(
					new FileOutputStream(filePath),
					8 * 1024);
			String fileName = filePath.substring(
					filePath.lastIndexOf("/") + 1).toUpperCase();
			boolean ret = bitmap.compress(
					fileName.contains("PNG") ? Bitmap.CompressFormat.PNG
							: Bitmap.CompressFormat.JPEG, quality, ou);
			return ret;
		} finally {
			if (ou != null)
				ou.close();
		}
	}

	private void showAddPicPop() {
		bottomMenuDialog = new BottomMenuDialog.Builder(mContext)
				.addMenuItem(getResources().getString(R.string.dialog_select_local_photos), 	new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selectPhoto();
						bottomMenuDialog.dismiss();
					}
				}).addMenuItem(getResources().getString(R.string.dialog_take_photo_upload), 	new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						camera();
						bottomMenuDialog.dismiss();
					}
				}).create();
		bottomMenuDialog.show();
	}

	private static final int MAXIMGSIZE = 9;
	private BottomMenuDialog forumMenuDialog;

	private void selectPhoto() {
		AndPermission.with(this)
				.requestCode(258)
				.permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
				.rationale(new RationaleListener() {
					@Override
					public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
						PermissionUtils.showPermissionRationaleDialog(mContext, 258, rationale);
					}
				})
				.callback(new PermissionListener() {
					@Override
					public void onSucceed(int requestCode, List<String> grantedPermissions) {
						new SelLocalPhotosDialog(mContext, MAXIMGSIZE, new SelLocalPhotosDialog.SelPhotosCallBack() {
							@Override
							public void onPhotosSelected(List<LocalFile> list) {
								if(null==list||list.isEmpty()){
									return;
								}
								ForumSendTopicActivity.launcher(mContext,null,null,list);
							}
						}).show();
					}

					@Override
					public void onFailed(int requestCode, List<String> deniedPermissions) {
						if (AndPermission.hasAlwaysDeniedPermission(mActivity, deniedPermissions)) {
							OLog.logInfoWithTag("Permiss","hasAlwaysDenied");
							PermissionUtils.showPermissionSettingsDialog(mContext, 258);
						}
					}
				})
				.start();
	}


	private void selectPublishPostType(){
		forumMenuDialog = new BottomMenuDialog.Builder(mContext)
				.setTitle(getResources().getString(R.string.mine_alert))
				.addMenuItem(ForumScreenType.fromValue(1).getLabel(), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putParcelable("forumSortEntity",mCategoryEntity);
						IntentUtils.startActivityClearTopWithBundle(mContext,ForumPublishPostActivity.class,bundle);
						forumMenuDialog.dismiss();
					}
				}).addMenuItem(ForumScreenType.fromValue(2).getLabel(), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putParcelable("forumSortEntity",mCategoryEntity);
						IntentUtils.startActivityClearTopWithBundle(mContext,ForumPublishVoteActivity.class,bundle);
						forumMenuDialog.dismiss();
					}
				}).addMenuItem(ForumScreenType.fromValue(3).getLabel(), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putParcelable("forumSortEntity",mCategoryEntity);
						IntentUtils.startActivityClearTopWithBundle(mContext,ForumPublishHDActivity.class,bundle);
						forumMenuDialog.dismiss();
					}
				})
				.create();
		forumMenuDialog.show();
	}

	private void camera() {
		((BaseActivity)mContext).cameraPermiss(new PermissCallBack(){

			@Override
			public void onPermissionDenied() {

			}

			@Override
			public void onPermissionGranted() {

				File dir = FileDeskAllocator.allocateDir(mContext, false);
				if (dir != null) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					String cameraFileName = System.currentTimeMillis()
							+ ".png";
					File cameraFile = new File(dir, cameraFileName);
					IndexForumFragment.this.cameraFile = cameraFile.getPath();
					Uri uri;
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						uri = FileProvider.getUriForFile(mContext, "com.ralnevio.luzhaitongcheng.provider",cameraFile);
					} else {
						uri = Uri.fromFile(cameraFile);
					}
					intent.putExtra( MediaStore.EXTRA_OUTPUT,uri);
					startActivityForResult(intent, REQUEST_CODE_CAMERA);
					isselphonte=1;
				} else {
					ToastUtils.showShortToastText(mContext, TipStringUtils.getStorageNotEnoughText());
				}
			}
		});
	}

	private static final int REQUEST_CODE_CAMERA = 1001;
	private static final int HANDLER_MSG_WHAT_ONLINE = 0x3;
	private static final int HANDLER_MSG_WHAT_OFFLINE = 0x4;
	private int isselphonte;
	private String cameraFile;
	private AppForumCategoryEntity mCategoryEntity;

	public String getCameraFile() {
		return cameraFile;
	}

	public void setCameraFile(String cameraFile) {
		this.cameraFile = cameraFile;
	}

	public int getIsselphonte() {
		return isselphonte;
	}

	public void setIsselphonte(int isselphonte) {
		this.isselphonte = isselphonte;
	}

	public int getSelIndex() {
		return selIndex;
	}

	public void setSelIndex(int selIndex) {
		this.selIndex = selIndex;
	}
}
