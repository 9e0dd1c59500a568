/*
 * Shows one forum topic. It reads a topic id and name from the launching intent, requests the
 * detail through ForumRequestHelper, and fills the header, the active-user avatars and two tab
 * fragments once dispatchNetResponse delivers the result. The same response method handles the
 * follow/unfollow request and flips the cached follow flag when it succeeds. A custom
 * pull-to-refresh header rotates an icon with the pull distance and spins it while a refresh runs,
 * and the app bar offset fades the title bar and turns refresh off once the bar starts collapsing.
 * Choosing photos or taking one with the camera is gated by login and hands the images to
 * ForumSendTopicActivity, while the camera target path survives state saves.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumTopicSendIconAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumTopicTitleTabAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.cache.FileDeskAllocator;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopicActiveUserListBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopicBaseInfoEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopicDetailBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.LocalImageHelper;
import com.ralnevio.luzhaitongcheng.ease.EaseHelper;
import com.ralnevio.luzhaitongcheng.utils.BitmapUtil;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.behavior.VPScrollBehavior;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.SelLocalPhotosDialog;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;
import com.ralnevio.luzhaitongcheng.widget.SwipeRefreshLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情界面
 */
public class ForumTopicDetailsActivity extends BaseActivity {

    /**
     * Rebuilt in addTabFragment each time a detail response is displayed, so a refresh replaces
     * the old fragments and adapter.
     */
    private List<Fragment> tabFragmentList;
    private ForumTopicTitleTabAdapter titleTabAdapter;
    private BottomMenuDialog bottomMenuDialog;// 底部菜单弹窗
    private static final int MAXIMGSIZE = 9;//最大图片数
    @BindView(R.id.toolbar_ffff)
    View titleBarBg;
    @BindView(R.id.main_content)
    CoordinatorLayout mCoorLayout; // 外部最大布局
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout; // 顶部appbar
    @BindView(R.id.top_ly)
    View topLy; // 上部分整体
    @BindView(R.id.top_bg_iv)
    ImageView topBgIv;
    @BindView(R.id.top_active_icon_ly)
    View loadLy;
    @BindView(R.id.topic_auther_icon)
    CircleImageView topicAutherIcon;
    @BindView(R.id.topic_auther_nickname)
    TextView topicAutherTv;
    @BindView(R.id.declaration_tv)
    TextView declarationTv;//话题宣言
    @BindView(R.id.topic_title_tv)
    TextView topicTitleTv;
    @BindView(R.id.topic_describe_tv)
    TextView topicDescribeTv;
    @BindView(R.id.some_iv)
    ImageView someIv;
    @BindView(R.id.active_num_tv)
    TextView activeNumTv; // 话题活跃人数
    @BindView(R.id.active_recy_lv)
    RecyclerView activeRecyLv; // 活跃用户头像列表
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipe;
    @BindView(R.id.load_ly)
    LoadDataView loadDataView;
    @BindView(R.id.title_bar_layout)
    RelativeLayout titleBarLayout; // 顶部工具栏
    @BindView(R.id.more_iv)
    ImageView moreIv; // 右上角更多图标
    @BindView(R.id.return_iv)
    ImageView returnIv; // 返回键

    private ImageView mHeaderImage;
    private Matrix mHeaderImageMatrix;
    /**
     * Half the refresh drawable's intrinsic width and height, set in initAppBar, so the matrix
     * rotation in onPullImpl turns the icon about its own center.
     */
    private float mRotationPivotX;
    private float mRotationPivotY;
    private TextView mHint;
    private String topicId; // 话题id
    private String topicName; // 话题名称
    /**
     * Velocity of the last fling reported by VPScrollBehavior. It starts at 0, so the tab
     * scroll-to-top callbacks expand the app bar only after a fling ends below -2000.
     */
    private float mfiling = 0;
    private static final int ROTATION_ANIMATION_DURATION = 1200;
    private static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
    private ForumTopicSendIconAdapter iconAdapter;
    private List<ForumTopicActiveUserListBean> activeUserList; // 用户头像参与其中
    /**
     * Set only by the swipe onRefresh path, so the detail response knows to stop the spinner and
     * reset the header. The initial load and the failure retry leave it false.
     */
    private boolean ispullrefresh; //是否刷新
    private RotateAnimation mRotateAnimation;
    /**
     * Stays null until a detail response with a body arrives. Every click path that reads it
     * checks for null first.
     */
    private ForumTopicDetailBean mForumTopicDetailBean;// 话题详情数据
    /**
     * Cached login user. It is refreshed in initData, in showMoreItem and in each login callback,
     * so an author check can lag behind a login made elsewhere.
     */
    private LoginBean mLoginBean;//当前登录用户
    private String cameraFile;//拍照后返回的图片地址
    private static final int REQUEST_CODE_CAMERA = 1001;//拍照
    private static final int REQ_CUSTOM_IMAGES_CODE = 1002;//自定义多图选择
    public static final int REQ_SHOWIMG_CODE = 1003;
    private static final int REQ_CUSTOM_ADDTOPIC_CODE = 1005;//添加话题
    private static final int REQ_TOPIC_EDIT_CODE = 1006;//编辑话题成功
    private Unbinder unbinder;

    /**
     * Opens a one-item menu that leads to the topic editor. The author match is checked again on
     * click because the dialog can outlive a change of user or data.
     */
    private void showEditToPicPop() {
        bottomMenuDialog = new BottomMenuDialog.Builder(this)
                .addMenuItem("编辑话题", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLoginBean != null && mForumTopicDetailBean != null && mLoginBean.id.equals(mForumTopicDetailBean.getBaseInfo().getAutherid())) {
                            // The editor returns under REQ_TOPIC_EDIT_CODE, and onActivityResult
                            // then copies the new picture and description into the cached detail.
                            ForumTopicEditActivity.launcherForResult(ForumTopicDetailsActivity.this, mForumTopicDetailBean.getBaseInfo(), REQ_TOPIC_EDIT_CODE);
                        }
                        bottomMenuDialog.dismiss();
                    }
                }).create();
        bottomMenuDialog.show();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_topic_details_layout);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so a cancelled camera shot launches nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    //压缩文件
                    if (cameraFile != null) {
                        // Thumbnail side is a quarter of the screen width less 20dp. For example,
                        // a 1080px screen where 20dp is 60px gives (1080 - 60) / 4 = 255px square.
                        int imgSize = (DensityUtils.getScreenWidth(mContext) - Util.dipToPx(mContext, 20)) / 4;
                        BitmapParam param = new BitmapParam();
                        param.setWidth(imgSize);
                        param.setHeight(imgSize);
                        LocalImageHelper.LocalFile lf = BitmapUtil.compressToLocalFile(cameraFile, param);
                        List<LocalImageHelper.LocalFile> imageBeanList = new ArrayList<LocalImageHelper.LocalFile>();
                        // If compression returns null, the send screen still opens, only with an
                        // empty image list.
                        if (lf != null)
                            imageBeanList.add(lf);
                        ForumSendTopicActivity.launcher(mContext, topicId, topicName, imageBeanList);
                    }
                    break;
                case REQ_TOPIC_EDIT_CODE:
                    // Expects the editor's result intent to carry the updated
                    // ForumTopicBaseInfoEntity under "obj". Only the picture and description are
                    // copied back and redrawn.
                    ForumTopicBaseInfoEntity topicBase = (ForumTopicBaseInfoEntity) data.getSerializableExtra("obj");
                    mForumTopicDetailBean.getBaseInfo().setPicture(topicBase.getPicture());
                    mForumTopicDetailBean.getBaseInfo().setDesc(topicBase.getDesc());
                    //设置背景图片
                    BitmapManager.getInstance().displayImage(topBgIv, topicBase.getPicture());// 背景图
                    if (!StringUtils.isNullOrEmpty(topicBase.getDesc())) {
                        declarationTv.setVisibility(View.VISIBLE);
                        declarationTv.setText(topicBase.getDesc());
                    } else {
                        declarationTv.setVisibility(View.GONE);
                    }

                    break;
            }
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initAppBar();
        initActiveuserListView();
        loading();
        // First load uses the id and name read in initData, with lastIndex and pageSize both 0.
        // The reply arrives through dispatchNetResponse.
        getTopicDetailData(topicId, topicName, 0, 0);
        // Tapping the failure view repeats the same request with the same arguments.
        loadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                getTopicDetailData(topicId, topicName, 0, 0);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        topicId = getIntent().getStringExtra("topicid"); // 获取话题id
        topicName = getIntent().getStringExtra("topicname"); // 获取话题名称
        mLoginBean = mAppcation.getLoginUser();
    }

    @Override
    @OnClick({R.id.open_drawerlayout, 2131691793, R.id.active_num_more, R.id.some_iv, R.id.more_iv, R.id.return_iv, R.id.top_bg_iv,R.id.topic_auther_icon})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.follow_iv: // 活跃用户人数
            case R.id.share_iv:
            case R.id.praise_iv:
                if (mForumTopicDetailBean != null && mForumTopicDetailBean.getBaseInfo() != null) {
                    ForumActorActiveActivity.launchActorActiveActivity(mContext,
                            mForumTopicDetailBean.getBaseInfo().getId(),
                            mForumTopicDetailBean.getBaseInfo().getActiveusercount());
                }
                break;
            case R.id.some_iv:
                // Taking part requires a login. After a successful login the cached user is
                // replaced and the photo/camera menu opens.
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        mLoginBean = loginBean;
                        showAddPicPop();
                    }
                });
                break;

            case R.id.more_iv: //更多 多按钮
                showMoreItem(v);
                break;
            case R.id.return_iv: // 返回键
                finish();
                break;
            case R.id.top_bg_iv:
                // Only the topic's author gets the edit menu from the background image. Anyone
                // else taps it with no effect.
                if (mLoginBean != null && mForumTopicDetailBean != null && mLoginBean.id.equals(mForumTopicDetailBean.getBaseInfo().getAutherid())) {
                    showEditToPicPop();
                }
                break;
            case R.id.topic_auther_icon:
                // Opens the author's home page, keyed by the author id from the loaded detail.
                if(mForumTopicDetailBean!=null &&mForumTopicDetailBean.getBaseInfo()!=null ){
                    ForumMyHomePageActivity.launchActivity(mContext,mForumTopicDetailBean.getBaseInfo().getAutherid());
                }
                break;
        }

    }

    /**
     * 添加底部弹窗
     */
    private void showAddPicPop() {
        bottomMenuDialog = new BottomMenuDialog.Builder(this)
                .addMenuItem(getResources().getString(R.string.photos),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectPhoto();
                                bottomMenuDialog.dismiss();
                            }
                        })
                .addMenuItem(getResources().getString(R.string.camera),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                camera();
                                bottomMenuDialog.dismiss();
                            }
                        }).create();
        bottomMenuDialog.show();
    }

    /**
     * 选择本地图片
     */
    private void selectPhoto() {
        // Runs only after the storage permission is granted. A denial silently does nothing.
        sdcardPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // Allows up to 9 images. The picked list is passed unchanged to the send screen
                // together with the current topic id and name.
                new SelLocalPhotosDialog(mContext, 9, new SelLocalPhotosDialog.SelPhotosCallBack() {
                    @Override
                    public void onPhotosSelected(List<LocalImageHelper.LocalFile> imageBeanList) {
                        ForumSendTopicActivity.launcher(mContext, topicId, topicName, imageBeanList);
                    }
                }).show();
            }

            @Override
            public void onPermissionDenied() {

            }
        });
    }

    /**
     * 拍照
     */
    private void camera() {
        cameraPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                // A null directory means no usable storage, so the user gets a toast and the
                // camera is not started.
                File fileDir = FileDeskAllocator.allocateDir(mContext, false);
                if (fileDir != null) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    String fileName = System.currentTimeMillis() + ".png";
                    File imgFile = new File(fileDir, fileName);
                    // The path is stored before the camera starts so that onActivityResult can
                    // find the file. onSaveInstanceState keeps it in case the activity is
                    // recreated while the camera is open.
                    cameraFile = imgFile.getPath();
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(mContext, "com.ralnevio.luzhaitongcheng.provider", imgFile);
                    } else {
                        uri = Uri.fromFile(imgFile);
                    }
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                } else {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getStorageNotEnoughText());
                }
            }

            @Override
            public void onPermissionDenied() {
            }
        });
    }

    /**
     * 获取分享的数据
     */
    private ShareObj getShareObj() {
        // Returns null when no detail has loaded yet. Otherwise it fills the share fields from the
        // cached base info.
        ShareObj shareObj = null;
        String imgUrl = null;
        if (mForumTopicDetailBean != null) {
            shareObj = new ShareObj();
            imgUrl = mForumTopicDetailBean.getBaseInfo().getThbPicture() == null ? null : mForumTopicDetailBean.getBaseInfo().getThbPicture();
            shareObj.setTitle(mForumTopicDetailBean.getBaseInfo().getName());
            shareObj.setContent(mForumTopicDetailBean.getBaseInfo().getDesc());
            shareObj.setImgUrl(imgUrl);
            shareObj.setShareType(5);
            shareObj.setShareId(String.valueOf(mForumTopicDetailBean.getBaseInfo().getId()));
            shareObj.setShareUrl(mForumTopicDetailBean.getBaseInfo().getShareurl());
        }
        return shareObj;
    }

    /**
     * 加载失败
     *
     * @param dataType
     */
    private void loadFailure(int dataType) {
        // Only dataType 0, which every caller passes, changes the view.
        if (dataType == 0) {
            loadDataView.showEmptyDefault();
        }
    }

    /**
     * 无数据
     *
     * @param dataType
     */
    private void loadNoData(int dataType, String msg) {
        if (dataType == 0) {
            if (!StringUtils.isNullOrEmpty(msg)) {
                loadDataView.showNoDataWithMessage(msg);
            } else {
                loadDataView.showNoDataWithMessage(msg);
            }
            // Hides the more button so its menu, which needs loaded data for follow and share,
            // cannot be opened.
            moreIv.setVisibility(View.GONE);
        }
    }

    /**
     * 加载内容成功
     */
    private void loadSuccess() {
        loadDataView.hide();
    }

    /**
     * 加载数据中
     */
    private void loading() {
        loadDataView.showLoading();
    }

    /*
    * 未读消息数
    * */
    private int getMsgNumber() {
        int inquiryNumber = 0;
        // Total unread count from the chat helper, shown as a badge on one of the more-menu items.
        int totalUnreadCount = EaseHelper.getInstance().getTotalUnreadCount();
        inquiryNumber = totalUnreadCount;
        return inquiryNumber;
    }

    /**
     * SwipeRefreshLayout添加头部View
     */
    private void initAppBar() {
        Interpolator interpolator = ANIMATION_INTERPOLATOR;
        // Spins the refresh icon two full turns about its center every 1200ms, linearly and
        // without end, until resetImpl clears it.
        mRotateAnimation = new RotateAnimation(0, 720,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(interpolator);
        mRotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);

        mHint = (TextView) findViewById(R.id.toolbar_title);
        mHint.setText("下拉刷新...");
        mHeaderImage = (ImageView) findViewById(R.id.iv_refresh);
        mHeaderImage.setScaleType(ImageView.ScaleType.MATRIX);
        mHeaderImageMatrix = new Matrix();
        mHeaderImage.setImageMatrix(mHeaderImageMatrix);
        // Reading the drawable here requires iv_refresh to have an image set in the layout.
        mRotationPivotX = Math.round(mHeaderImage.getDrawable()
                .getIntrinsicWidth() / 2f);
        mRotationPivotY = Math.round(mHeaderImage.getDrawable()
                .getIntrinsicHeight() / 2f);

        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullOffset(float fraction) {
                onPullImpl(fraction);
            }

            @Override
            public void onPullToRefresh() {

                mHint.setText("下拉刷新...");
            }

            @Override
            public void onReleaseToRefresh() {
                mHint.setText("释放即可刷新...");
            }

            @Override
            public void onRefresh() {
                refreshingImpl();
                mHint.setText("正在载入...");
                // Marks the request as a pull refresh so its response stops the spinner. The
                // detail is requested with the same id, name and zero paging as the first load.
                ispullrefresh = true;
                getTopicDetailData(topicId, topicName, 0, 0);
                // 请求接口

            }
        });

        ThemeColorUtils.applyTabLayoutSecondaryTheme(tabs);
        titleBarBg.setBackgroundColor(SkinUtils.getInstance().getHeaderColor());
        // The coordinator layout stays disabled until displayDetailData enables it after the first
        // successful load.
        mCoorLayout.setEnabled(false);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The offset is zero when the bar is fully expanded and negative while collapsing,
                // so its absolute value drives the title bar fade.
                setToolbarAlpha(Math.abs(offset));

                // Pull-to-refresh works only with the app bar fully expanded, so a downward scroll
                // inside a partly collapsed bar doesn't start a refresh.
                if (offset < 0) {
                    mSwipe.setEnabled(false);
                } else {
                    mSwipe.setEnabled(true);
                }
            }
        });

        loadDataView.setFocusable(true);
        loadDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 消费点击事件，不向下传递

            }
        });

        int width = DensityUtils.getScreenWidth(ForumTopicDetailsActivity.this);
        // The header keeps a fixed aspect of 0.53125 of the screen width. For example, a 1080px
        // width gives (int) 573.75 = 573px.
        int height = (int) (0.53125 * width); // 长和宽
        topLy.getLayoutParams().height = height;
    }

    /**
     * 设置该界面 标题栏的透明度
     *
     * @param offset
     */
    private void setToolbarAlpha(int offset) {

        if (titleBarBg != null) {
            // Fade distance is 200dp. For example, if that is 600px, an offset of 180 gives alpha
            // 0.3 and switches to the themed icons, and an offset of 580 gives 0.967, which snaps
            // to full opacity.
            int middleOffset = DensityUtils.dip2px(this, 200); // 是半程的一个高度
            if (offset <= middleOffset) {
                float percent = (float) offset / middleOffset;
                // Alpha values above 0.95 are rounded up to 1 so the bar shows as fully solid
                // before the full distance is scrolled.
                titleBarBg.setAlpha(percent > 0.95 ? 1 : percent);
                // Below 30% opacity the white icons are used, which stay visible over the header
                // image. From 30% on, the theme icons are used.
                if (percent >= 0.3) {
                    returnIv.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
                    moreIv.setImageDrawable(SkinUtils.getInstance().getTi6Icon());
                } else {
                    returnIv.setImageResource(R.drawable.forum_icon_white_left);
                    moreIv.setImageResource(R.drawable.forum_icon_white_more);
                }

            } else if (offset > middleOffset) {
                titleBarBg.setAlpha(1);
                returnIv.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
                moreIv.setImageDrawable(SkinUtils.getInstance().getTi6Icon());
            }
        }
    }

    /**
     * 初始化活跃用户 头像
     */
    private void initActiveuserListView() {
        activeUserList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        // Seven avatars share the screen width left after 110dp. For example, 1080px with 110dp at
        // 330px gives 750 / 7 = 107px per item and 107 - 30 = 77px per icon.
        int itemWidth = (BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 110)) / 7; // item宽度
        int iconWidth = itemWidth - DensityUtils.dip2px(mContext, 10); // 头像宽度
        // The adapter holds activeUserList itself, so displayDetailData refills that same list and
        // calls notifyDataSetChanged instead of replacing it.
        iconAdapter = new ForumTopicSendIconAdapter(activeUserList, iconWidth, itemWidth);
        iconAdapter.setCallBack(new ForumTopicSendIconAdapter.CallBack() {
            @Override
            public void onUserClick(ForumTopicActiveUserListBean activeUserInfo) {
                if (mForumTopicDetailBean != null && mForumTopicDetailBean.getBaseInfo() != null) {
                    ForumActorActiveActivity.launchActorActiveActivity(mContext,
                            mForumTopicDetailBean.getBaseInfo().getId(),
                            mForumTopicDetailBean.getBaseInfo().getActiveusercount());
                }

            }
        });
        activeRecyLv.setLayoutManager(layoutManager);
        activeRecyLv.setAdapter(iconAdapter);
    }

    /**
     * 显示该话题的更多操作的弹窗
     *
     * @param view
     */
    @SuppressLint("WrongConstant")
    private void showMoreItem(View view) {
        // The first two items are always present. The second carries the unread chat count.
        List<OMenuItem> items = new ArrayList<>();
        items.add(MenuUtils.createMenuItem(1002));
        OMenuItem menuItem = MenuUtils.createMenuItem(1003);

        menuItem.setMsgNumber(getMsgNumber());
        items.add(menuItem);

        // Reloads the login user so the author check reflects a login made since the last menu.
        mLoginBean = mAppcation.getLoginUser();
        // Exactly one of the next two items is added: 1018 when no one is logged in, no detail is
        // loaded, or the user isn't the author, and 1019 when the user is the author.
        if (mLoginBean == null || mForumTopicDetailBean == null || !mLoginBean.id.equals(mForumTopicDetailBean.getBaseInfo().getAutherid())) {
            items.add(MenuUtils.createMenuItem(1018));
        }
        if (mLoginBean != null && mForumTopicDetailBean != null && mLoginBean.id.equals(mForumTopicDetailBean.getBaseInfo().getAutherid())) {
            items.add(MenuUtils.createMenuItem(1019));
        }
        TopNavMenuWindow menuWindow = new TopNavMenuWindow(this, items, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem oMenuItem, int position) {

                switch (oMenuItem.getType()) {
                    case 1002: {
                        return false;
                    }
                    case 1003: {
                        return false;
                    }
                    case 1019: {
                        if (mForumTopicDetailBean != null && mForumTopicDetailBean.getBaseInfo() != null) {
                            ForumTopicEditActivity.launcherForResult(ForumTopicDetailsActivity.this, mForumTopicDetailBean.getBaseInfo(), REQ_TOPIC_EDIT_CODE);
                        }
                    }
                    break;
                    case 1018: {

                        if (mForumTopicDetailBean != null && mForumTopicDetailBean.getBaseInfo() != null) {
                            LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                                @Override
                                public void onLogin(LoginBean bean) {
                                    mLoginBean = bean;
                                    showProgressDialog();
                                    // Sends the opposite of the current follow flag, so a flag of
                                    // 0 sends 1 and any other value sends 0. The progress dialog
                                    // is cancelled when the response arrives.
                                    focusTopic(mLoginBean.id, mForumTopicDetailBean.getBaseInfo().getId(), mForumTopicDetailBean.getBaseInfo().getGzflag() == 0 ? 1 : 0);
                                }
                            });

                        }
                    }
                    break;
                    default:
                        break;
                }
                return true;
            }
        });

        // Lets the window show the current follow state. With no detail loaded, no state is
        // passed.
        if (mForumTopicDetailBean != null && mForumTopicDetailBean.getBaseInfo() != null) {
            menuWindow.updateFollow(mForumTopicDetailBean.getBaseInfo().getGzflag());
        }
        // Passes null share data when nothing has loaded.
        menuWindow.showShareOptions(getShareObj());
        menuWindow.toggle(view);

    }

    /**
     * 关注 or 取消关注请求
     *
     * @param userId   用户id
     * @param id       关注id
     * @param focus    取关 or 关注 (对应数字)
     */
    private void focusTopic(String userId, String id, int focus) {
        ForumRequestHelper.bbsTopicFocus(this, userId, 1, id, focus);
    }

    /**
     * 将图片写入文件，文件名含PNG时按PNG压缩，否则按JPEG压缩
     */
    private boolean writeBitmapToFile(Bitmap bitmap, String filePath, int quality) throws IOException {
        // A null bitmap returns false before any file is opened.
        if (bitmap == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(filePath), 8192);
            // Format depends on the text after the last slash. For example, "123.png" upper-cases
            // to "123.PNG" and is written as PNG, while "a.jpg" is written as JPEG.
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
            Bitmap.CompressFormat format = fileName.toUpperCase().contains("PNG")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            // Android ignores the quality argument for PNG and applies it to JPEG.
            return bitmap.compress(format, quality, out);
        } finally {
            // The stream is closed even if compress throws. A close failure propagates as
            // IOException.
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * 解析网络数据
     *
     * @param status
     * @param responseTag
     * @param responseJson
     * @param responseData
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 16711:
                loadSuccess();
                // Stopping the refresh spinner and resetting the icon happen before the status is
                // checked, so every outcome, including failure, ends the pull state.
                if (ispullrefresh) {
                    mSwipe.setRefreshing(false);
                    mSwipe.restore(); // 恢复
                    mHint.setText("下拉刷新...");
                    resetImpl();
                    ispullrefresh = false;
                }
                // Only "500" with a body replaces the cached detail. A null body, "-1" or any
                // other status value leads to the no-data or failure view. For other values the
                // object's text is shown as the message.
                if ("500".equals(status)) {
                    if (responseData != null) {
                        mForumTopicDetailBean = (ForumTopicDetailBean) responseData;
                        displayDetailData(mForumTopicDetailBean);
                    } else {
                        loadNoData(0, null);
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                    loadFailure(0);
                } else {
                    if (responseData != null) {
                        loadNoData(0, responseData.toString());
                    } else {
                        loadNoData(0, null);
                    }
                }
                break;
            case 16725:
                cancelProgressDialog();
                // Success flips the cached follow flag and shows a toast matching the new state.
                // This branch reads the detail's base info, which showMoreItem only lets the user
                // request when a detail is loaded.
                if ("500".equals(status)) {// 点击关注话题
                    if (mForumTopicDetailBean.getBaseInfo().getGzflag() == 0) {
                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower17());
                        mForumTopicDetailBean.getBaseInfo().setGzflag(1);
                    } else {
                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower15());
                        mForumTopicDetailBean.getBaseInfo().setGzflag(0);
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {//验证
                    // Any other status shows the server's message from the raw JSON, with a
                    // generic operation-failed text as the fallback.
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
        }
    }

    /**
     * 从网络获取话题详情的数据
     *
     * @param topicId
     * @param topicName
     * @param lastIndex
     * @param pageSize
     */
    private void getTopicDetailData(final String topicId, final String topicName, final int lastIndex, final int pageSize) {
        ForumRequestHelper.bbsTopicDetail(this, topicId, topicName, lastIndex, pageSize);
    }

    /**
     * 显示该话题的详情
     *
     * @param forumTopicDetailBean
     */
    private void displayDetailData(ForumTopicDetailBean forumTopicDetailBean) {
        // A missing detail or missing base info falls through to the no-data view.
        if (forumTopicDetailBean != null && forumTopicDetailBean.getBaseInfo() != null) {

            // The title bar starts transparent because the app bar is shown expanded after a load.
            titleBarBg.setAlpha(0);
            // Topic id and name are replaced with the server's values, so later requests, tabs and
            // the send screen use them.
            topicId = forumTopicDetailBean.getBaseInfo().getId();
            topicName = forumTopicDetailBean.getBaseInfo().getName();
            // Tabs are created only now because both fragments need the topic id.
            addTabFragment();
            mCoorLayout.setEnabled(true);

            // 设置用户的headerinfo数据
            ForumTopicBaseInfoEntity baseInfoEntity = forumTopicDetailBean.getBaseInfo();
            if (!StringUtils.isNullOrEmpty(baseInfoEntity.getDesc())) {
                declarationTv.setVisibility(View.VISIBLE);
                declarationTv.setText(baseInfoEntity.getDesc());
            } else {
                declarationTv.setVisibility(View.GONE);
            }
            // The shared avatar list is cleared before being refilled, so a refresh does not
            // duplicate users. A null server list leaves it empty.
            activeUserList.clear();
            String activeNum = getString(R.string.topic_view_active_user_num, String.valueOf(baseInfoEntity.getActiveusercount()));
            activeNumTv.setText(activeNum);
            if (baseInfoEntity.getActiveusers() != null) {
                activeUserList.addAll(baseInfoEntity.getActiveusers());
            }
            iconAdapter.notifyDataSetChanged();
            topicTitleTv.setText(baseInfoEntity.getName());
            String topicDescribe = getString(R.string.topic_describe_text, String.valueOf(baseInfoEntity.getJoincount())
                    , String.valueOf(baseInfoEntity.getPiccount()));
            topicDescribeTv.setText(topicDescribe);
            //设置发起者
            topicAutherTv.setText("发起者");
            //设置发起者头像
            BitmapManager.getInstance().displayImage(topicAutherIcon, baseInfoEntity.getAutherheadicon());
            BitmapManager.getInstance().displayImage(topBgIv, baseInfoEntity.getPicture());// 背景图
        } else {
            loadNoData(0, null);
        }
    }

    /**
     * 添加片段
     */
    private void addTabFragment() {
        tabFragmentList = new ArrayList<>();
        // Both tabs expand the app bar when scrolled back to the top, but only right after a fast
        // fling, as recorded in mfiling.
        ForumTopicNewTabFragment endFragment = ForumTopicNewTabFragment.newInstance(topicId);
        endFragment.setCallBack(new ForumTopicNewTabFragment.OnScrollTopCallBack() {
            @Override
            public void onScrollTop() {
                if (mfiling < -2000) {
                    mAppBarLayout.setExpanded(true, true);
                }
            }
        });
        ForumTopicZanTabFragment fragment = ForumTopicZanTabFragment.newInstance(topicId);
        fragment.setCallBack(new ForumTopicZanTabFragment.OnScrollTopCallBack() {
            @Override
            public void onScrolledToTop() {
                if (mfiling < -2000) {
                    mAppBarLayout.setExpanded(true, true);
                }
            }
        });
        tabFragmentList.add(endFragment);
        tabFragmentList.add(fragment);
        titleTabAdapter = new ForumTopicTitleTabAdapter(getSupportFragmentManager(), tabFragmentList);
        viewPager.setAdapter(titleTabAdapter);
        // Keeps both tabs alive while switching between them.
        viewPager.setOffscreenPageLimit(2);
        tabs.setupWithViewPager(viewPager);

        // The ViewPager's layout params are replaced so it uses VPScrollBehavior. The behavior's
        // fling-end callback feeds mfiling.
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        VPScrollBehavior behavior = new VPScrollBehavior(this, null);
        behavior.setStopCallBack(new VPScrollBehavior.StopCallBack() {
            @Override
            public void onFlingEnded(float velosity) {
                mfiling = velosity;
            }
        });
        layoutParams.setBehavior(behavior);
        viewPager.setLayoutParams(layoutParams);
    }

    /**
     * 下拉时根据偏移量旋转刷新图标
     */
    protected void onPullImpl(float fraction) {
        // The icon rotates 90 degrees across a 60dp pull. For example, if 60dp is 180px, a pull
        // offset of 90 gives p = 0.5 and 45 degrees. Larger pulls keep rotating past 90 degrees,
        // since p is not capped.
        float maxScrollHeight = DensityUtils.dip2px(mContext, 60);
        float fraction1 = Math.abs(fraction);
        float p = Math.abs(fraction1 / maxScrollHeight);
        float rotate = p * 90;
        mHeaderImageMatrix.setRotate(rotate, mRotationPivotX, mRotationPivotY);
        mHeaderImage.setImageMatrix(mHeaderImageMatrix);
    }

    protected void refreshingImpl() {
        mHeaderImage.startAnimation(mRotateAnimation);
    }

    /**
     * 恢复刷新
     */
    protected void resetImpl() {
        // Stops the spinning animation and then clears the pull rotation, so the next pull starts
        // from 0 degrees.
        mHeaderImage.clearAnimation();
        resetImageRotation();
    }

    private void resetImageRotation() {
        if (null != mHeaderImageMatrix) {
            mHeaderImageMatrix.reset();
            mHeaderImage.setImageMatrix(mHeaderImageMatrix);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * 启动该activity 传入话题的id  话题的名字
     */
    public static void launcher(Context context, String topicid, String topicname) {
        Intent intent = new Intent(context, ForumTopicDetailsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("topicid", topicid);
        intent.putExtra("topicname", topicname);
        context.startActivity(intent);
    }

    /**
     * 恢复拍照图片路径
     *
     * @param savedInstanceState
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A path already set is kept. Otherwise the one saved under "filePath" is restored so that
        // a camera result after recreation still finds its file.
        if (TextUtils.isEmpty(cameraFile)) {
            cameraFile = savedInstanceState.getString("filePath");
        }

    }

    /**
     * 保存拍照图片路径
     *
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved on every state save, even when it is null because no photo has been taken.
        outState.putString("filePath", cameraFile);
    }
}
