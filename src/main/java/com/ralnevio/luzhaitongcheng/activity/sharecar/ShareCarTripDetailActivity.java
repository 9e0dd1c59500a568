/*
 * Shows one carpool trip and lets the user act on it according to who they are and the trip's
 * status. The trip bean arrives in the launch intent; if it has no refresh time the full record is
 * requested and arrives in dispatchNetResponse, otherwise it is drawn at once by displayData.
 * displayData chooses owner controls (refresh, delete, mark success) or viewer controls (join or
 * cancel, call) from the trip status, whether the logged-in user id equals the trip user id, and
 * the from extra. Each action first passes through LoginActivity.navigateNeedLogin and then a
 * SharecarRequestHelper call. On success the response handler edits the bean, redraws it and posts
 * it on EventBus, using curtype to know which owner action was sent.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.ReportActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.helper.SharecarRequestHelper;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarTripListBean;
import com.ralnevio.luzhaitongcheng.enums.ReportFromType;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.ShareUrlUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShareCarTripDetailActivity extends BaseTitleBarActivity {

    @BindView(R.id.include_header)
    View mErrorView;//错误显示
    @BindView(R.id.iv_error)
    ImageView mErrorIconIv;
    @BindView(R.id.tv_error_content)
    TextView mErrorContentTv;
    @BindView(R.id.head_line_view)
    View mheadLineView;
    @BindView(R.id.cir_Iv)
    ImageView mHeadIv;
    @BindView(R.id.tv_nickname)
    TextView mNameTv;
    @BindView(R.id.tv_sex)
    ImageView mSexIv;
    @BindView(R.id.iv_valite)
    ImageView mValiteIv;
    @BindView(R.id.tv_time)
    TextView mPtimeTv;
    @BindView(R.id.iv_trip_chenggong)
    ImageView mTripSuccessIv;
    @BindView(R.id.iv_trip_type)
    ImageView mTripTypeIv;
    @BindView(R.id.tv_date)
    TextView mDateTv;
    @BindView(R.id.tv_hm)
    TextView mHmTv;
    @BindView(R.id.tv_startaddress)
    TextView mStartAddressTv;
    @BindView(R.id.tv_endaddress)
    TextView mEndAddressTv;
    @BindView(R.id.tv_desc_starttime)
    TextView mDescStartTimeTv;
    @BindView(R.id.tv_desc_startaddress)
    TextView mDescStartAddressTv;
    @BindView(R.id.tv_desc)
    TextView mDescTv;
    @BindView(R.id.brand_ly)
    View mBrandLy;
    @BindView(R.id.tv_brand)
    TextView mBrandTv;
    @BindView(R.id.tv_license)
    TextView mLicenseTv;
    @BindView(R.id.tv_leftcount)
    TextView mLeftcountTv;
    @BindView(R.id.iv_right_refresh)
    View mRefreshStartTimeView;//待刷新的
    @BindView(R.id.tv_right_refresh)
    TextView mRefreshStartTimeLabel;
    @BindView(R.id.btn_refresh)
    TextView mRefreshBtn;//刷新
    @BindView(R.id.btn_refresh_line)
    View mRefreshBtnLine;
    @BindView(R.id.btn_delete)
    TextView mDeleteBtn;//删除
    @BindView(R.id.btn_delete_line)
    View mDeleteBtnLine;
    @BindView(R.id.btn_compl)
    TextView mComitBtn;//拼车成功

    @BindView(R.id.btn_addtrip)
    TextView mAddtripBtn;//加入行程
    @BindView(R.id.btn_addtrip_line)
    View mAddtripBtnLine;
    @BindView(R.id.btn_call)
    TextView mCallphoneBtn;//打电话
    @BindView(R.id.btn_call_line)
    View mCallphoneBtnLine;
    @BindView(R.id.btn_delete1)
    TextView mDeleteBtn1;//删除

    /**
     * Kept in a field so the confirm callback in callPhone can dismiss the same dialog it belongs
     * to.
     */
    Dialog mCallDialog;
    private Unbinder unBinder;
    /**
     * Latest unread message count from onMessageNumberLisener, copied onto the message item each
     * time the more menu is built.
     */
    int msgNumber;
    /**
     * Theme colour read once in initTheme; displayData reuses it to restore the refresh button's
     * colour after it was greyed out.
     */
    int themecolor;
    /**
     * The trip shown on screen; response handlers edit it in place and then redraw and broadcast
     * it.
     */
    private ShareCarTripListBean bean;

    /**
     * Owner action code (1 refresh, 2 refresh start time, 3 success, 4 delete) stored by commit
     * and read by the response handler; only the latest action is held.
     */
    private int curtype;
    /**
     * Launch source from the intent, 0 when absent; 1 is required for owner controls and 2 makes
     * the screen close after a successful join or cancel.
     */
    private int from;

    /**
     * Puts the trip and a launch source in the intent; NEW_TASK lets a non-Activity context start
     * the screen and CLEAR_TOP clears activities above any existing instance in the task.
     */
    public static void launcher(Context context, ShareCarTripListBean bean, int from) {
        Intent intent = new Intent(context, ShareCarTripDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("bean", bean);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Sends no from extra, so initData reads 0 and displayData always shows the viewer layout,
     * even to the trip's owner.
     */
    public static void launcher(Context context, ShareCarTripListBean bean) {
        Intent intent = new Intent(context, ShareCarTripDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_sharecar_trip_detail);
        unBinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        // bean must be filled here, because initWidget reads it at once.
        bean = (ShareCarTripListBean) getIntent().getSerializableExtra("bean");
        from = getIntent().getIntExtra("from", 0);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();//设置标题栏
        initTheme();
        // Width is 40dp in pixels and height keeps a 78:115 ratio; if dip2px returns 80, height is
        // (int)(80 * 115 / 78) = 117.
        int iw = DensityUtils.dip2px(BaseApplication.getInstance(), 40);
        mTripTypeIv.getLayoutParams().width = iw; //行程模式，车找人/人找车
        mTripTypeIv.getLayoutParams().height = (int) (iw * 115.0f / 78);

        // An empty refresh time means the passed bean is not enough to display, so the detail is
        // fetched and displayData is left to the response handler.
        if (StringUtils.isNullOrEmpty(bean.getRefreshTime())) {
            loading();
            getDetailData(bean.getId());
        } else {
            displayData(bean);
        }
    }

    private void initTheme() {
        themecolor = SkinUtils.getInstance().getThemeColor();
        mRefreshBtn.setTextColor(themecolor);
        mDeleteBtn.setTextColor(themecolor);
        mAddtripBtn.setTextColor(themecolor);
        mCallphoneBtn.setBackgroundColor(themecolor);
        //拼车成功
        mComitBtn.setBackgroundColor(themecolor);
        //删除按钮
        mDeleteBtn1.setBackgroundColor(themecolor);
    }

    private void initTitleBar() {
        setTitle("行程详情");
        setRightIcon(SkinUtils.getInstance().getTi6Icon());
        // The right title-bar icon opens the more menu built in showMoreItem.
        setmOnRightClickListener(new OnTitleBarRightClickListener() {

            @Override
            public void onRightClick(View view) {
                showMoreItem(view);
            }
        });

        int ccr = Color.parseColor("#ff6600");
        // Gives the refresh-start-time label an oval background filled and edged in a fixed
        // orange.
        mRefreshStartTimeLabel.setBackgroundDrawable(GradientDrawableUtils.createOval(ccr, 0, ccr, 0, 0));
    }

    @Override
    @OnClick({R.id.tv_fetresh, R.id.tv_delete, R.id.tv_delete1, R.id.tv_callphone, R.id.tv_commit, R.id.tv_addtrip, R.id.tv_fetresh_time})
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.tv_fetresh://刷新
                // The refresh, delete, success and start-time actions all go through commit with a
                // code from 1 to 4 that the response handler reads back.
                commit(1, bean.getId());
                break;
            case R.id.tv_delete:
            case R.id.tv_delete1://删除
                // Delete is only sent after the user confirms the dialog; the second callback is
                // null, so declining does nothing.
                ODialog.showConfirmDialog(mContext, BaseApplication.screenWidth * 4 / 5, true, true, "温馨提示", "是否删除该行程", "是", "否", -1, -1, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        // 删除行程
                        commit(4, bean.getId());
                    }
                }, null);
                break;
            case R.id.tv_addtrip://加入行程
                // 已加入则取消行程，否则加入行程
                commitTrip(bean.getAddtripflag() == 1 ? 2 : 1, bean.getId());
                break;
            case R.id.tv_callphone://联系电话
                // The number is only offered after login; an empty or null mobile gives a toast
                // instead of a dialog.
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {

                    @Override
                    public void onLogin(LoginBean loginBean) {
                        if (!StringUtils.isNullOrEmpty(bean.getMobile())) {
                            callPhone(bean.getMobile());
                        } else {
                            ToastUtils.showShortToastText(mContext, "电话号码是空的");
                        }
                    }
                });
                break;
            case R.id.tv_commit://拼车成功
                ODialog.showConfirmDialog(mContext, BaseApplication.screenWidth * 4 / 5, true, true, "温馨提示", "已经找到拼车小伙伴了吗，点击确认后不可取消，确认拼车成功吗？", "确认", "取消", -1, -1, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        // 拼车成功
                        commit(3, bean.getId());
                    }
                }, null);
                break;
            case R.id.tv_fetresh_time://刷新出发时间
                commit(2, bean.getId());
                break;
        }
    }

    private void callPhone(final String phone) {
        // Shows the number in a confirm dialog; only on confirm is the dialog closed and the phone
        // permission step started with that number.
        mCallDialog = DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, phone, new DialogCallBack() {

            @Override
            public void onCallBack() {
                mCallDialog.dismiss();
                requestPhonePerssion(phone);
            }
        });
    }

    /**
     * Login comes first; after it the progress dialog is shown and curtype saved before the
     * request, so the response handler knows which action has finished.
     */
    private void commit(final int type, final String resumeId) {
        LoginActivity.navigateNeedLogin(this, new LoginCallBack() {

            @Override
            public void onLogin(LoginBean loginBean) {
                showProgressDialog();
                // 1刷新，2刷新出发时间，3拼车成功，4删除
                curtype = type;
                tripCfg(loginBean.id, resumeId, type);
            }
        });
    }

    /**
     * Unlike commit, this leaves curtype alone, because the join/cancel response decides what to
     * do from the bean's addtripflag.
     */
    private void commitTrip(final int type, final String resumeId) {
        LoginActivity.navigateNeedLogin(this, new LoginCallBack() {

            @Override
            public void onLogin(LoginBean loginBean) {
                showProgressDialog();
                // 1加入行程，2取消行程
                tripCol(loginBean.id, resumeId, type);
            }
        });
    }

    /**
     * 状态信息
     */
    private void displayData(ShareCarTripListBean bean) {
        // Every action view is hidden first, so calling this again after a response never leaves
        // buttons from the earlier state on screen.
        if (bean != null) {
            mComitBtn.setVisibility(View.GONE);
            mRefreshBtn.setVisibility(View.GONE);
            mRefreshBtnLine.setVisibility(View.GONE);
            mDeleteBtn.setVisibility(View.GONE);
            mDeleteBtnLine.setVisibility(View.GONE);
            mAddtripBtn.setVisibility(View.GONE);
            mAddtripBtnLine.setVisibility(View.GONE);
            mCallphoneBtn.setVisibility(View.GONE);
            mCallphoneBtnLine.setVisibility(View.GONE);
            mTripSuccessIv.setVisibility(View.GONE);
            mRefreshStartTimeView.setVisibility(View.GONE);
            mErrorView.setVisibility(View.GONE);
            mDeleteBtn1.setVisibility(View.GONE);
            // userid stays null when no one is logged in, so the ownership checks below fail and a
            // guest only gets viewer controls.
            String userid = null;
            if (mAppcation.getLoginUser() != null) {
                userid = mAppcation.getLoginUser().id;
            }
            // Statuses 4 and 0 replace the actions with the error view, each with its own icon and
            // text; only the owner gets the lone delete button.
            if (bean.getTripStatu() == 4) {
                mErrorView.setVisibility(View.VISIBLE);
                mErrorIconIv.setImageResource(R.drawable.empty_icon_1);
                mErrorContentTv.setText(R.string.empty_sharecar_trip_2);
                if (bean.getTripUserId().equals(userid)) {
                    mDeleteBtn1.setVisibility(View.VISIBLE);
                }
            } else if (bean.getTripStatu() == 0) {
                mErrorView.setVisibility(View.VISIBLE);
                mErrorIconIv.setImageResource(R.drawable.empty_icon_2);
                mErrorContentTv.setText(R.string.empty_sharecar_trip_3);
                if (bean.getTripUserId().equals(userid)) {
                    mDeleteBtn1.setVisibility(View.VISIBLE);
                }
            } else {
                // Status 2 hides the post-time text and shows the success badge; this holds for
                // owners and viewers alike.
                if (bean.getTripStatu() == 2) {
                    mPtimeTv.setVisibility(View.GONE);
                    mTripSuccessIv.setVisibility(View.VISIBLE);
                }
                // Owner controls need both the owner's id and from == 1; everyone else falls
                // through to the viewer layout.
                if (bean.getTripUserId().equals(userid) && from == 1) {
                    //发布类型的
                    mRefreshBtn.setVisibility(View.VISIBLE);
                    mRefreshBtnLine.setVisibility(View.VISIBLE);
                    // The refresh button's text, enabled state and colour are reset every time,
                    // because an earlier call may have set it to the disabled state.
                    mRefreshBtn.setText("刷新");
                    mRefreshBtn.setEnabled(true);
                    mRefreshBtn.setTextColor(themecolor);
                    mDeleteBtn.setVisibility(View.VISIBLE);
                    mDeleteBtnLine.setVisibility(View.VISIBLE);
                    mComitBtn.setVisibility(View.VISIBLE);
                    // Once the trip is marked successful the owner can only delete: refresh and
                    // success are hidden and the lone delete button is shown.
                    if (bean.getTripStatu() == 2) {
                        mRefreshBtn.setVisibility(View.GONE);
                        mRefreshBtnLine.setVisibility(View.GONE);
                        mComitBtn.setVisibility(View.GONE);
                        mDeleteBtn1.setVisibility(View.VISIBLE);
                    } else if (bean.getTripStatu() == 1) {
                        // The start-time refresh control is only shown for a car-seeks-people trip
                        // posted by a certified driver.
                        if (bean.getTripType() == 1 && bean.getDriverType() == 1) {
                            mRefreshStartTimeView.setVisibility(View.VISIBLE);
                        }
                        // For a non-certified driver the refresh button is disabled when ptime is
                        // set, differs from refreshTime, and refreshTime's date part (before the
                        // first space) is today's date.
                        if (bean.getDriverType() == 0) {
                            String tDate = DateUtils.getTodayDate();
                            String refreshDate = bean.getRefreshTime().split(" ")[0];
                            if (bean.getPtime() != null && !bean.getPtime().equals(bean.getRefreshTime()) && tDate.equals(refreshDate)) {
                                mRefreshBtn.setText("已刷新");
                                mRefreshBtn.setEnabled(false);
                                mRefreshBtn.setTextColor(getResources().getColor(R.color.c_bfbfbf));
                            }
                        }
                    }
                } else {
                    //浏览类型
                    mAddtripBtn.setVisibility(View.VISIBLE);
                    mAddtripBtnLine.setVisibility(View.VISIBLE);
                    mCallphoneBtn.setVisibility(View.VISIBLE);
                    mCallphoneBtnLine.setVisibility(View.VISIBLE);

                    // The join button's text follows addtripflag: 1 offers cancel, any other value
                    // offers join.
                    if (bean.getAddtripflag() == 1) {
                        mAddtripBtn.setText(R.string.cancle_addtrip);
                    } else {
                        mAddtripBtn.setText(R.string.addtrip);
                    }
                }
            }

            BitmapManager.getInstance().displayImage(mHeadIv, bean.getTripUserHead());
            mNameTv.setText(bean.getDriverConacter());
            // Sex 1 and 2 choose an icon; any other value hides it.
            if (bean.getSex() == 1) {
                mSexIv.setVisibility(View.VISIBLE);
                mSexIv.setImageResource(R.drawable.icon_sex_m1);
            } else if (bean.getSex() == 2) {
                mSexIv.setVisibility(View.VISIBLE);
                mSexIv.setImageResource(R.drawable.icon_sex_w1);
            } else {
                mSexIv.setVisibility(View.GONE);
            }

            mPtimeTv.setText(DateUtils.formatTimeAgo(bean.getRefreshTime()));
            // startTime must hold a date and a time separated by a space; the part before it
            // becomes a relative day label and the part after is shown as is.
            String timeHour[] = bean.getStartTime().split(" ");
            String dateStr = DateUtils.formatRelativeDay(timeHour[0]);
            String hmStr = timeHour[1];
            mDateTv.setText(dateStr);
            mHmTv.setText(hmStr);

            mDescStartTimeTv.setText(dateStr + hmStr);
            mStartAddressTv.setText(bean.getStartAddress());
            mEndAddressTv.setText(bean.getEndAddress());
            mDescStartAddressTv.setText(bean.getStartAddress());
            //行程类型
            String unitStr;
            // Type 1 counts free seats and may show the certified badge and car details; any other
            // type counts people and hides all car fields.
            if (bean.getTripType() == 1) {//车找人：1
                unitStr = "座";
                mTripTypeIv.setImageResource(R.drawable.bg_share_car1);
                mBrandTv.setVisibility(View.VISIBLE);
                mLicenseTv.setVisibility(View.VISIBLE);
                if (bean.getDriverType() == 1) {//是否认证司机 1认证
                    mValiteIv.setVisibility(View.VISIBLE);
                } else {
                    mValiteIv.setVisibility(View.GONE);
                }
                // The car row and its divider are hidden only when both brand and licence are
                // empty.
                if (StringUtils.isNullOrEmpty(bean.getBrand()) && StringUtils.isNullOrEmpty(bean.getLicense())) {
                    mheadLineView.setVisibility(View.GONE);
                    mBrandLy.setVisibility(View.GONE);
                } else {
                    mheadLineView.setVisibility(View.VISIBLE);
                    mBrandLy.setVisibility(View.VISIBLE);
                }
            } else {//人找车
                mTripTypeIv.setImageResource(R.drawable.bg_share_car);
                unitStr = "人";
                mValiteIv.setVisibility(View.GONE);
                mBrandTv.setVisibility(View.GONE);
                mLicenseTv.setVisibility(View.GONE);
                mheadLineView.setVisibility(View.GONE);
                mBrandLy.setVisibility(View.GONE);

            }

            // Counts above 4 are capped in the text: 6 with seats gives "4座以上", while 3 gives
            // "3座".
            if (bean.getLeftcount() > 4) {//剩余的名额
                mLeftcountTv.setText("4" + unitStr + "以上");
            } else {
                mLeftcountTv.setText(bean.getLeftcount() + unitStr);
            }
            if (StringUtils.isNullOrEmpty(bean.getDesc())) {//备注
                mDescTv.setVisibility(View.GONE);
            } else {
                mDescTv.setVisibility(View.VISIBLE);
                mDescTv.setText(bean.getDesc());
            }
            //品牌
            mBrandTv.setText(bean.getBrand());
            //车牌号
            mLicenseTv.setText(bean.getLicense());

        }
    }

    private void getDetailData(String resumeId) {
        SharecarRequestHelper.getShareCarTripDetail(this, resumeId);
    }

    /**
     * 管理行程
     *
     * @param userId   用户ID
     * @param tripId   行程ID
     * @param cfgstate 1刷新，2刷新出发时间，3拼车成功，4删除
     */
    private void tripCfg(String userId, String tripId, int cfgstate) {
        SharecarRequestHelper.sharecarTripcfg(this, userId, tripId, cfgstate);
    }

    /**
     * 更改行程状态
     *
     * @param userId 用户ID
     * @param tripId 行程ID
     * @param type   1加入行程，2取消行程
     */
    private void tripCol(String userId, String tripId, int type) {
        SharecarRequestHelper.sharecarTripcol(this, userId, tripId, type);
    }


    @Override
    public void onMessageNumberLisener(int msgNum) {
        msgNumber = msgNum;
    }

    /**
     * 更多弹框
     */
    private void showMoreItem(View itemView) {
        // Four items are added in a fixed order; only the message item gets the count saved by
        // onMessageNumberLisener.
        List<OMenuItem> items = new ArrayList<OMenuItem>();
        items.add(MenuUtils.createMenuItem(1002));
        OMenuItem messageOMenuItem = MenuUtils.createMenuItem(1003);
        messageOMenuItem.setMsgNumber(msgNumber);
        items.add(messageOMenuItem);
        items.add(MenuUtils.createMenuItem(1017));
        items.add(MenuUtils.createMenuItem(1007));

        TopNavMenuWindow menuWindow = new TopNavMenuWindow(this, items, new MenuItemClickCallBack() {

            @Override
            public boolean onMenuItemClick(OMenuItem item, int position) {

                // Types 1002 and 1003 return false while every other type returns true; what that
                // return value triggers is decided inside TopNavMenuWindow.
                switch (item.getType()) {
                    case 1002:
                        return false;
                    case 1003:
                        return false;
                    case 1007:
                        goReport();
                        break;
                    case 1017:
                        if (bean != null) {
                            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            // Copies the trip's share URL, passed through appendUserScode with the
                            // logged-in user, to the clipboard and then confirms with a toast.
                            cm.setText(ShareUrlUtils.appendUserScode(bean.getShareUrl(), BaseApplication.getInstance().getLoginUser()));
                            ToastUtils.showShortToastText(ShareCarTripDetailActivity.this, MineTipStringUtils.getMineTipLower12());
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // The share options get the result of getShareObj, which is null when bean is null.
        menuWindow.showShareOptions(getShareObj());

        menuWindow.toggle(itemView);
    }

    /**
     * 分享对象
     */
    private ShareObj getShareObj() {
        // Stays null when there is no bean; otherwise the title follows the trip type and the
        // content follows the form "relative day + time, start出发到end".
        ShareObj shareObj = null;
        if (bean != null) {
            shareObj = new ShareObj();
            if (bean.getTripType() == 1) {//车找人：1
                shareObj.setTitle("顺风车 车找人");
            } else {//人找车
                shareObj.setTitle("顺风车 人找车");

            }
            // Uses the same space split of startTime as displayData, so the same date-and-time
            // format is required here.
            String timeHour[] = bean.getStartTime().split(" ");
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(DateUtils.formatRelativeDay(timeHour[0])).append(timeHour[1]).append(",");
            stringBuffer.append(bean.getStartAddress()).append("出发到").append(bean.getEndAddress());

            shareObj.setContent(stringBuffer.toString());
            shareObj.setImgUrl(null);
            shareObj.setShareType(23);
            shareObj.setShareId(String.valueOf(bean.getId()));
            shareObj.setShareUrl(bean.getShareUrl());
        }
        return shareObj;
    }

    private void goReport() {
        if (bean != null) {
            ReportActivity.launcher(ShareCarTripDetailActivity.this, bean.getId(), ReportFromType.SHARECAR.getValue());
        }
    }

    /**
     * 加载失败后点击重新加载
     */
    @Override
    public void LoadingFarlureClickCallBack() {
        //重新获取
        loading();
        // Fetches the detail again by the current bean's id, the same way as the first load in
        // initWidget.
        getDetailData(bean.getId());
    }


    @Override
    protected void dispatchNetResponse(String status, int responseTag,
                                       String responseJson, Object responseData) {
        switch (responseTag) {
            // The progress dialog started in commit is closed before any status is checked, so it
            // goes away on failure as well.
            case 5379:
                cancelProgressDialog();
                // Only the "500" tag counts as success. "-1" shows the generic tip, and any other
                // tag shows the failure message built from responseData.
                if (status.equals("500")) {
                    if (curtype == 1) {
                        ToastUtils.showShortToastText(mActivity, "刷新成功");
                        String nowtime = DateUtils.getCurrentDateTime();
                        // A successful refresh stamps the current time as refreshTime; for a
                        // non-certified driver whose ptime differs, the redraw below then shows
                        // the disabled "已刷新" button.
                        bean.setRefreshTime(nowtime);
                    } else if (curtype == 2) {
                        ToastUtils.showShortToastText(mActivity, "刷新成功");
                        // The start time is replaced with addOneDay of the current start
                        // time. Each success moves it on again.
                        String nowtime = DateUtils.addOneDay(bean.getStartTime());
                        bean.setStartTime(nowtime);
                    } else if (curtype == 3) {
                        //拼车成功
                        ToastUtils.showShortToastText(mActivity, "拼成成功");
                        // Status 2 makes the redraw show the success badge and leave the owner
                        // only the delete button.
                        bean.setTripStatu(2);
                    } else if (curtype == 4) {
                        //删除
                        ToastUtils.showShortToastText(mActivity, "删除成功");
                        bean.setTripStatu(3);
                        // finish() does not stop this method, so the redraw and the EventBus post
                        // below still run for a deleted trip.
                        finish();
                    }
                    displayData(bean);
                    // The action code is stored on the bean before posting, so subscribers can
                    // tell which change the posted bean carries.
                    bean.setRefreshstatu(curtype);//刷新状态
                    EventBus.getDefault().post(bean);

                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(this, "操作失败", responseData);
                }
                break;
            case 5381:
                cancelProgressDialog();
                if (status.equals("500")) {
                    // The flag is flipped based on its value before the request: 1 becomes 0
                    // (cancelled) and anything else becomes 1 (joined), and the toast matches.
                    if (bean.getAddtripflag() == 1) {
                        ToastUtils.showShortToast(mActivity, R.string.cancle_addtrip_tip);
                        bean.setAddtripflag(0);
                    } else {
                        ToastUtils.showShortToast(mActivity, R.string.add_tip);
                        bean.setAddtripflag(1);
                    }
                    // Join and cancel share code 5 on the posted bean, so subscribers must read
                    // addtripflag to tell them apart.
                    bean.setRefreshstatu(5);
                    EventBus.getDefault().post(bean);
                    displayData(bean);
                    if (from == 2) {
                        finish();
                    }
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(this, "操作失败", responseData);
                }
                break;
            case 5412:
                // Closes the loading state begun by loading() before the status is checked; then
                // "-1" shows the failure state, which offers a reload through
                // LoadingFarlureClickCallBack.
                loadSuccess();
                if (status.equals("500")) {
                    // Only a ShareCarTripListBean replaces the current bean; a null or other
                    // object shows the empty state instead.
                    if (responseData != null && responseData instanceof ShareCarTripListBean) {
                        bean = (ShareCarTripListBean) responseData;
                        displayData(bean);
                    } else {
                        loadNoData();
                    }
                } else if (status.equals("-1")) {
                    loadFailure();
                } else {
                    loadNoData();
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in setRootView, after the base class has finished
        // its own teardown.
        unBinder.unbind();
    }
}
