/*
 * Shows one rental listing fetched by the id in the launching intent. initViews starts the request
 * and wires the image pager, pull-to-refresh and retry hooks, and dispatchNetResponse routes each
 * reply by its tag: it either stores the listing and fills the views, or flips the saved collect
 * flag. The stored houseDetail is shared state read by the click handlers, the title-bar menu, the
 * share data and the collect toggle. setRootView must run before initWidget, because the bound
 * view fields stay null until ButterKnife.bind has run on the inflated layout.
 */
package com.ralnevio.luzhaitongcheng.activity.house;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.ReportActivity;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.adapter.HouseFeatureAdapter;
import com.ralnevio.luzhaitongcheng.adapter.find.FindShopsDetailsAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.data.helper.CommonRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.HouseRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.house.HouseDetailBean;
import com.ralnevio.luzhaitongcheng.data.house.HouseEquipmentBean;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.enums.ReportFromType;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.TitleBarUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;
import com.ralnevio.luzhaitongcheng.view.titlebar.PublicExpandTitleBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 房屋详情 页面
 */
public class HouseDetailActivity extends BaseActivity {
    @BindView(R.id.rl_house_detail_img)
    RelativeLayout house_detail_image_rl;
    @BindView(R.id.iv_house_detail_right_arr)
    ImageView house_detail_img_arrow;
    @BindView(R.id.ll_index_container)
    LinearLayout house_detail_img_index_ll;
    @BindView(R.id.rl_no_scroll_layout)
    RelativeLayout mTitleBarLayout;
    @BindView(R.id.vp_house_detail_house_displays)
    ViewPager mViewPager;
    private ScrollView mScrollView;
    @BindView(R.id.tv_house_detail_pic_num)
    TextView current_pic;
    @BindView(R.id.tv_house_detail_sum_pic_num)
    TextView sum_pic;
    @BindView(R.id.tv_house_detail_top_title)
    TextView title;
    @BindView(R.id.tv_house_detail_top_price)
    TextView rent;
    @BindView(R.id.tv_house_detail_top_flow_method)
    TextView rental_mode;
    @BindView(R.id.tv_house_detail_top_publish_time)
    TextView create_time;
    @BindView(R.id.tv_house_detail_top_views_num)
    TextView read_count;
    @BindView(R.id.tv_house_detail_room_type)
    TextView room_type;
    @BindView(R.id.tv_house_detail_be_room_type)
    TextView renovation_type;
    @BindView(R.id.tv_house_detail_build_type)
    TextView housing_type;
    @BindView(R.id.tv_house_detail_community)
    TextView village;
    @BindView(R.id.tv_house_detail_address)
    TextView address;
    @BindView(R.id.tv_house_detail_contact_man)
    TextView link_man;
    @BindView(R.id.tv_house_detail_contact_man_num)
    TextView mobile;
    @BindView(R.id.tv_house_detail_le_house_form)
    TextView from_person;
    @BindView(R.id.tv_house_detail_ri_house_form)
    TextView from_middle;
    @BindView(R.id.tv_house_detail_describe)
    TextView description;
    @BindView(R.id.ngv_house_detail_feature)
    IGridView house_detail_feature_gridview;
    @BindView(R.id.tv_house_detail_info_report)
    TextView house_detail_report;
    @BindView(2131690048)
    LinearLayout housing_area_ly;
    @BindView(R.id.tv_house_detail_area)
    TextView housing_area;
    @BindView(2131690050)
    LinearLayout house_detail_orientation_ly;
    @BindView(R.id.tv_house_detail_orientation)
    TextView orientation;
    @BindView(2131690046)
    LinearLayout house_detail_floor_ly;
    @BindView(R.id.tv_house_detail_floor)
    TextView floor;
    @BindView(2131690052)
    LinearLayout house_detail_housing_type_ly;
    @BindView(R.id.tv_house_detail_online_server)
    TextView online_service;
    @BindView(R.id.ll_house_detail_contact_tel)
    LinearLayout call_ll;
    @BindView(R.id.ldv_data_load)
    LoadDataView mLoadView;
    @BindView(R.id.fl_info)
    PullToRefreshScrollView mPullToRefreshScrollView;
    private Unbinder unbinder;

    /**
     * Set by the login callbacks in onClick and collection(); its id is sent with the collect and
     * uncollect requests.
     */
    private LoginBean mLoginBean;
    /**
     * Null until a detail reply with status "500" and non-null data arrives, and replaced on every
     * later successful reload; most handlers check it before use.
     */
    private HouseDetailBean houseDetail;
    /**
     * Read once from the "intent.detailId" extra and reused for every detail request and for the
     * report screen.
     */
    private String houseId;
    /**
     * Never assigned in this class, so every detail request, including a pull-up, sends 0.
     */
    private int page;
    /**
     * Last unread count pushed to onMessageNumberLisener; copied onto the message item each time
     * the more-menu is built.
     */
    private int msgNumber;
    /**
     * Kept in step with the pager by onPageSelected so the next-image arrow advances from the page
     * actually shown.
     */
    private int selPosition;//当前是第几张图片
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_house_detail);
        // Binding must follow setContentView so the ids resolve against the inflated layout; the
        // Unbinder is kept so onDestroy can release the bindings.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // May be null if the extra is absent; it is passed on unchanged.
        houseId = getIntent().getStringExtra("intent.detailId");
    }

    /**
     * Created in initTitleBar; onMessageNumberLisener checks it for null before touching it.
     */
    private PublicExpandTitleBar titleBar;

    @Override
    public void initWidget() {
        initTitleBar();
        initViews();
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        // Tapping the failure view shows the spinner again and repeats the same detail request, so
        // a failed first load can be retried without leaving the page.
        mLoadView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                mLoadView.showLoading();
                getHouseInfoData();
            }
        });

        // The request is fired before the rest of the view setup; its reply comes back through
        // dispatchNetResponse, which hides this spinner.
        mLoadView.showLoading();
        getHouseInfoData();

        //动态设置房屋图片高度
        int width = DensityUtils.getScreenWidth(mContext);
        // Keeps the image area at a 640:440 ratio at any screen width; the multiply comes first so
        // integer division loses little, e.g. 1080 px wide gives 1080*440/640 = 742 (742.5
        // truncated).
        int height = width * 440 / 640;
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        house_detail_image_rl.setLayoutParams(params);
        //index layout 的透明度 0.7f
        house_detail_img_index_ll.setAlpha(0.7f);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter text is 1-based while pager positions start at 0, so page 0 shows
                // "1".
                selPosition = position;
                current_pic.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Kept so showDetailData can scroll the content back to the top after a reload.
        mScrollView = mPullToRefreshScrollView.getRefreshableView();
        // Both pull directions repeat the same detail request with the same page;
        // dispatchNetResponse calls onRefreshComplete to stop either spinner.
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(mContext));
                getHouseInfoData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getHouseInfoData();
            }
        });
    }

    private void initTitleBar() {
        // The right button opens the more-menu anchored under the title-bar layout.
        titleBar = TitleBarUtils.createPlainExpandTitleBar(this);
        titleBar.setOnRightClickListener(new PublicExpandTitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, Object... args) {
                showMoreItem(mTitleBarLayout);
            }
        });
    }

    /**
     * 显示房屋详情图片数据
     */
    private void showImages() {
        // A null or empty image list hides the whole image area; otherwise the counter starts at
        // "1" of the list size and the URLs go to the pager adapter as an array.
        if (houseDetail.getImages() != null && houseDetail.getImages().size() > 0) {
            int size = houseDetail.getImages().size();
            current_pic.setText("1");
            sum_pic.setText(String.valueOf(size));
            String[] urlStrs = houseDetail.getImages().toArray(new String[size]);
            FindShopsDetailsAdapter vpAdapter = new FindShopsDetailsAdapter(this.getSupportFragmentManager(), urlStrs);
            mViewPager.setAdapter(vpAdapter);
        } else {
            house_detail_image_rl.setVisibility(View.GONE);
        }
    }

    /**
     * 显示房屋详情信息
     */
    private void showDetailData() {
        // Does nothing when no listing is stored, so a missing detail leaves the previous views as
        // they were.
        if (houseDetail != null) {
            //image
            showImages();
            //title
            title.setText(houseDetail.getTitle());
            //rent,rental_mode
            if (Constant.APP_ID == 61 || Constant.APP_ID == 337 || Constant.APP_ID == 338 || Constant.APP_ID == 343) {
                // Under these four app ids the rent is shown per week in dollars and the mode,
                // area, orientation and floor rows are hidden, with the housing-type row's margins
                // zeroed on its existing params; every other id shows rent per month with the
                // currency prefix and shows those rows.
                rent.setText(houseDetail.getRent() + "$/周");
                rental_mode.setVisibility(View.GONE);
                housing_area_ly.setVisibility(View.GONE);
                house_detail_orientation_ly.setVisibility(View.GONE);
                house_detail_floor_ly.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) house_detail_housing_type_ly.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
            } else {
                rent.setText(MoneysymbolUtils.prefixCurrencySymbol(houseDetail.getRent()) + "/月");
                // Under app id 88 the mode label is hidden, though its text is still filled below.
                if (Constant.APP_ID == 88) {
                    rental_mode.setVisibility(View.GONE);
                } else {
                    rental_mode.setVisibility(View.VISIBLE);
                }
                housing_area_ly.setVisibility(View.VISIBLE);
                house_detail_orientation_ly.setVisibility(View.VISIBLE);
                house_detail_floor_ly.setVisibility(View.VISIBLE);
                // Wraps the mode in spaced parentheses, e.g. a mode X shows as "( X )".
                rental_mode.setText("( " + houseDetail.getRental_mode() + " )");
                housing_area.setText(houseDetail.getHousing_area() + "m²");
                orientation.setText(houseDetail.getOrientation());
                floor.setText(houseDetail.getFloor());
            }

            //create_time,read_count
            create_time.setText(DateUtils.formatDateInStyle(houseDetail.getCreation_time(), DateUtils.DateStyle.YYYY_MM_D));
            // Appends the viewer suffix to the count, e.g. 35 shows as "35人浏览".
            read_count.setText(houseDetail.getReadcount() + "人浏览");
            //room_type,renovation_type,housing_type,village
            room_type.setText(houseDetail.getRoom_type());
            renovation_type.setText(houseDetail.getRenovation_type());
            housing_type.setText(houseDetail.getHousing_type());
            village.setText(houseDetail.getVillage());
            address.setText(houseDetail.getAddress());//address
            link_man.setText(houseDetail.getLink_man());//link_man
            mobile.setText(houseDetail.getMobile());//联系电话
            description.setText(houseDetail.getDescription());//description
            // The identity string is parsed as an integer, so a non-numeric or null value throws
            // NumberFormatException; 0 reveals the personal-source label, any other number the
            // agency label.
            if ((Integer.valueOf(houseDetail.getIdentity()) == 0)) {
                from_person.setVisibility(View.VISIBLE);
            } else {
                from_middle.setVisibility(View.VISIBLE);
            }
            // The feature grid gets a new adapter only when the list has entries.
            if (houseDetail.getEquipment().size() > 0) {
                HouseFeatureAdapter houseFeatureAdapter = new HouseFeatureAdapter(mContext, houseDetail.getEquipment());
                house_detail_feature_gridview.setAdapter(houseFeatureAdapter);
            }
            // Returns the scroll position to the top so a refreshed listing is seen from its
            // start.
            mScrollView.scrollTo(0, 0);

        }
    }

    /**
     * 显示租房设施
     */
    private void showHousefeature() {
        for (int i = 0; i < houseDetail.getEquipment().size(); i++) {
            HouseEquipmentBean bean = houseDetail.getEquipment().get(i);

            ImageView feature_iv = new ImageView(mContext);
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            feature_iv.setLayoutParams(params);
            bitmapManager.displayImage(feature_iv, bean.getPicture());

            TextView feature_tv = new TextView(mContext);
            feature_tv.setTextColor(getResources().getColor(R.color.text_gray));
            feature_tv.setTextSize(14);
            feature_tv.setText(bean.getName());
            Drawable drawable = getResources().getDrawable(R.drawable.shape_dot);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            feature_tv.setCompoundDrawables(drawable, null, null, null);

        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson,
                                       Object responseData) {
        // Every reply, whatever its tag or status, first clears the load view, the progress dialog
        // and the pull-to-refresh spinner.
        mLoadView.hide();
        cancelProgressDialog();
        mPullToRefreshScrollView.onRefreshComplete();
        switch (responseTag) {
            // Detail reply: status "500" is handled as success and renders the listing, "-1"
            // toasts and shows the empty view, any other status shows the server's message text if
            // present or the default no-data view.
            case 524290:
                if ("500".equals(status)) {
                    if (responseData != null) {
                        houseDetail = (HouseDetailBean) responseData;
                        showDetailData();
                    } else {
                        mLoadView.showNoDataDefault();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    mLoadView.showEmptyDefault();
                } else {
                    if (responseData != null) {
                        mLoadView.showNoDataWithMessage(responseData.toString());
                    } else {
                        mLoadView.showNoDataDefault();
                    }
                }
                break;
            // Collect reply: on success the local flag becomes "1", so the next menu shows the
            // listing as collected and the next collection() call sends a removal.
            case 1795:
                if ("500".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextR());
                    if (houseDetail != null) {
                        houseDetail.setCollect_flag("1");
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            // Uncollect reply: on success the flag returns to "0", so the next collection() call
            // sends an add.
            case 1794:
                cancelProgressDialog();
                if ("500".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextT());
                    if (houseDetail != null) {
                        houseDetail.setCollect_flag("0");
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
        }
    }

    @Override
    @OnClick({R.id.iv_house_detail_right_arr, R.id.tv_house_detail_online_server, R.id.ll_house_detail_contact_tel,
            R.id.tv_house_detail_info_report})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_house_detail_right_arr://下一张图
                // Pre-increment then modulo wraps past the last image, e.g. 3 images at position 2
                // gives 3 % 3 = 0, the first image; onPageSelected then resets selPosition to the
                // shown page.
                mViewPager.setCurrentItem((++selPosition % houseDetail.getImages().size()));
                break;
            case R.id.tv_house_detail_online_server://在线客服
                if (houseDetail != null) {
                    // Chat requires a logged-in user; after login the publisher's chat id,
                    // nickname, head image and user id are saved to the local chat store before
                    // the chat screen opens, and nothing happens if the chat id is empty.
                    LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                        @Override
                        public void onLogin(LoginBean result) {
                            mLoginBean = result;
                            if (houseDetail != null && !StringUtils.isNullOrEmpty(houseDetail.getHxuname())) {
                                ChatUser chatUser = new ChatUser();
                                chatUser.setUserid(houseDetail.getHxuname());//环信
                                chatUser.setNickname(houseDetail.getNickname());//昵称
                                chatUser.setHead(houseDetail.getHeadimage());//头像
                                chatUser.setUsername(houseDetail.getUserid());//userid
                                ChatUserDB.getInstance(getApplicationContext()).saveOrUpdate(chatUser);
                                ChatActivity.launcher(HouseDetailActivity.this, chatUser);
                            }
                        }
                    });
                }
                break;
            case R.id.ll_house_detail_contact_tel: //联系TA
                // A confirm dialog shows the number, and only on confirmation is the phone
                // permission request made with it.
                if (houseDetail.getMobile() != null) {
                    DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext,
                            houseDetail.getMobile(), new DialogCallBack() {

                                @Override
                                public void onCallBack() {
                                    requestPhonePerssion(houseDetail.getMobile());

                                }

                            });
                }
                break;
            case R.id.tv_house_detail_info_report: //举报
                // The report screen receives the listing id and the rental source type.
                ReportActivity.launcher(this, houseId, ReportFromType.RENTAL.getValue());
                break;
        }
    }

    /**
     * 加载房屋详情数据
     */
    private void getHouseInfoData() {
        // Results are not returned here but arrive later in dispatchNetResponse under the detail
        // tag.
        HouseRequestHelper.getHouseDetail(this, houseId, page);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in setRootView.
        unbinder.unbind();
    }

    @Override
    public void onMessageNumberLisener(int msgNumber) {
        this.msgNumber = msgNumber;
        // The tip dot is shown only for a positive count and hidden for zero or less.
        if (titleBar != null && msgNumber > 0) {
            titleBar.setMessageTipVisible(true);
        } else if (titleBar != null) {
            titleBar.setMessageTipVisible(false);
        }
    }

    /**
     * 展示更多
     *
     * @param parentView
     */
    private void showMoreItem(View parentView) {

        // The menu is rebuilt on every open so the message count and the collect state are
        // current; only the 1009 item is handled here, returning true after toggling the collect
        // state, and every other type returns false.
        List<OMenuItem> items = new ArrayList<>();
        items.add(MenuUtils.createMenuItem(1002));
        OMenuItem msgItem = MenuUtils.createMenuItem(1003);
        msgItem.setMsgNumber(msgNumber);
        items.add(msgItem);
        items.add(MenuUtils.createMenuItem(1009));
        TopNavMenuWindow moreWindow = new TopNavMenuWindow(this, items, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem item, int position) {
                boolean flag = false;
                switch (item.getType()) {
                    case 1009:
                        collection();
                        flag = true;
                        break;
                }
                return flag;
            }
        });
        //设置收藏状态
        if (houseDetail != null && !StringUtils.isNullOrEmpty(houseDetail.getCollect_flag())) {
            // The collect flag string is parsed to an integer for the window; an empty or missing
            // flag leaves the window's default state.
            moreWindow.updateFavorite(Integer.valueOf(houseDetail.getCollect_flag()));
        }

        // 分享icon显示
        moreWindow.showShareOptions(getShareObj());

        // Opens the menu below the given view, or closes it if it is already showing.
        moreWindow.toggle(parentView);
    }

    /**
     * Returns null when no listing is loaded; otherwise the image prefers the small image, then
     * the first gallery image, and stays null if neither exists.
     */
    private ShareObj getShareObj() {
        ShareObj shareObj = null;
        if (houseDetail != null) {
            shareObj = new ShareObj();
            String img = null;
            if (!StringUtils.isNullOrEmpty(houseDetail.getSmall_image())) {
                img = houseDetail.getSmall_image();
            } else if (houseDetail.getImages() != null && !houseDetail.getImages().isEmpty()) {
                img = houseDetail.getImages().get(0);
            }
            shareObj.setTitle(houseDetail.getTitle());
            shareObj.setContent(houseDetail.getDescription());
            shareObj.setImgUrl(img);
            shareObj.setShareUrl(houseDetail.getShare_url());
            shareObj.setShareType(6);
            // String concatenation turns the id into text for the share object.
            shareObj.setShareId(houseDetail.getId() + "");
        }
        return shareObj;
    }

    /**
     * After login, a flag of "1" sends a removal request and anything else an add request; the
     * collect and uncollect replies in dispatchNetResponse then update the flag.
     */
    private void collection() {
        if (houseDetail != null) {
            LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                @Override
                public void onLogin(LoginBean result) {
                    mLoginBean = result;
                    if (houseDetail.getCollect_flag().equals("1")) {
                        MineRemoteRequestHelper.deteteCollectData(HouseDetailActivity.this, 6, houseDetail.getId(), mLoginBean.id);
                    } else {
                        CommonRequestHelper.collection(HouseDetailActivity.this, Integer.valueOf(houseDetail.getId()), 6, mLoginBean.id);
                    }
                }
            });
        }
    }
}
