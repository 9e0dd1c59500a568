/*
 * Shows one forum user's extended profile: signature, nickname, sex, age, location and medals,
 * plus counts of their house, used-goods, red-packet and oneyuan records. setRootView binds the
 * layout. initData reads the target user id from the intent and the logged-in user from
 * preferences. initWidget uses those values to build the medal grid and send two requests, and
 * both replies come back through dispatchNetResponse. A tag-4097 reply fills the profile block
 * through setSelfInfo; a tag-16391 reply is stored in userInfoBean and fills the counter rows
 * through setUserInfoInfo. Rows whose count is zero are made unclickable, and the others open
 * detail screens through widgetClick.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.MyHouseActivity;
import com.ralnevio.luzhaitongcheng.activity.MyRedPacketActivity;
import com.ralnevio.luzhaitongcheng.activity.MyUsedActivity;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingMyCommentActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingMyWinnerRecordActivity;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingORecordActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumSelfAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.PersonalBean;
import com.ralnevio.luzhaitongcheng.data.ProviceBean;
import com.ralnevio.luzhaitongcheng.data.forum.FourmUserInfoBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ForumMoreInfoActivity extends BaseTitleBarActivity {
    private Unbinder mUnbinder;
    @BindView(R.id.sign_content_tv)
    TextView signContentTv;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.sex_name_tv)
    TextView sexNameTv;
    @BindView(R.id.age_setting_tv)
    TextView ageSettingTv;
    @BindView(R.id.city_setting_tv)
    TextView citySettingTv;
    @BindView(R.id.self_medal_count)
    TextView self_medal_count;// 用户勋章数量
    @BindView(R.id.self_medal_gv)
    MyGridView selfMedalGv;
    @BindView(R.id.self_medal_gz)
    TextView self_medal_gz;// 点击查看勋章规则
    /**
     * Logged-in user read from preferences in initData; initWidget compares its id with mUserId to
     * tell whether the profile shown is the viewer's own.
     */
    private LoginBean mLoginBean;
    /**
     * Sex labels from a string array; setSelfInfo indexes it with personal.sex, which it accepts
     * only as 0, 1 or 2.
     */
    private String[] mSex;
    private PersonalBean mPersonal;
    private List<ProviceBean> mProviceList;
    @BindView(R.id.my_renting)
    TextView myRenting;
    @BindView(R.id.my_rentingNumber)
    TextView myRentingNumber;
    @BindView(R.id.my_renting_item)
    RelativeLayout myRentingItem;
    @BindView(R.id.mny_second)
    TextView mnySecond;
    @BindView(R.id.mny_second_number)
    TextView mnySecondNumber;
    @BindView(R.id.mny_second_item)
    RelativeLayout mnySecondItem;
    @BindView(R.id.my_redpacket)
    TextView myRedpacket;
    @BindView(R.id.my_redpacket_number)
    TextView myRedpacketNumber;
    @BindView(R.id.my_redpacket_item)
    RelativeLayout myRedpacketItem;
    @BindView(R.id.my_duobao_rl)
    RelativeLayout myDuobaoRl;
    @BindView(R.id.duobao_head_tv)
    TextView duobaoHeadTv;
    @BindView(R.id.order_record_tv)
    TextView orderRecordTv;
    @BindView(R.id.win_record_tv)
    TextView winRecordTv;
    @BindView(R.id.bask_record_tv)
    TextView baskRecordTv;
    @BindView(R.id.my_onecity_item)
    RelativeLayout myOnecityItem;
    @BindView(R.id.my_win_item)
    RelativeLayout myWinItem;
    @BindView(R.id.my_showorder_item)
    RelativeLayout myShoworderItem;
    private ForumSelfAdapter forumSelfAdapter;
    /**
     * The same list instance is handed to forumSelfAdapter, so setSelfInfo edits it in place and
     * then calls notifyDataSetChanged instead of replacing it.
     */
    private List<FourmUserInfoBean.MedalsEntity> medalsEntityList;
    /**
     * Intent extra key; launchActivity writes it under the same literal "userid".
     */
    private static final String COME_IN_USERID = "userid";
    private int flag;
    private String mUserId;
    /**
     * Stays null until a tag-16391 reply with status "500" arrives; the red-packet and show-order
     * rows pass it on as the "where_data" extra.
     */
    private FourmUserInfoBean userInfoBean;

    @Override
    @OnClick({R.id.self_medal_gz, R.id.my_onecity_item, R.id.my_win_item, R.id.my_showorder_item, R.id.my_renting_item, R.id.mny_second_item, R.id.my_redpacket_item})
    public void widgetClick(View v) {
        // One Intent serves the four branches that start an activity directly; the oneyuan record
        // rows use their own launcher helpers with mUserId instead.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.self_medal_gz:
                MappingUtils.openWebViewNoShare(this, WebSiteUtils.getMedalRuleUrl(), "勋章规则", 0);
                break;
            case R.id.my_onecity_item:
                OneShoppingORecordActivity.launcher(mContext, mUserId);
                break;
            case R.id.my_win_item:
                OneShoppingMyWinnerRecordActivity.launcher(mContext, mUserId);
                break;
            case R.id.my_showorder_item:
                intent.setClass(this, OneShoppingMyCommentActivity.class);
                // Each detail screen opened from here receives "where_come" = 1, together with
                // either the user id or the whole userInfoBean.
                intent.putExtra("where_come", 1);
                intent.putExtra("where_data", userInfoBean);
                startActivity(intent);
                break;
            case R.id.my_renting_item:
                intent.setClass(this, MyHouseActivity.class);
                intent.putExtra("where_come", 1);
                intent.putExtra("use_id", mUserId);
                startActivity(intent);
                break;
            case R.id.mny_second_item:
                intent.setClass(this, MyUsedActivity.class);
                intent.putExtra("where_come", 1);
                intent.putExtra("use_id", mUserId);
                startActivity(intent);
                break;
            case R.id.my_redpacket_item:
                intent.setClass(this, MyRedPacketActivity.class);
                intent.putExtra("where_come", 1);
                intent.putExtra("where_data", userInfoBean);
                startActivity(intent);
                break;
        }
    }

    /***
     * 跳转方法
     *
     * @param context
     * @param userid
     */
    public static void launchActivity(Context context, String userid) {
        Bundle bundle = new Bundle();
        bundle.putString("userid", userid);
        // The bundle key matches COME_IN_USERID, which is the key initData reads the id back from.
        IntentUtils.startActivityWithFlagAndBundle(context, ForumMoreInfoActivity.class, bundle, 1);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retry after a failed load repeats the same three steps as initView.
        loading();
        queryInfoThread();
        getUserInfoThread();
    }

    /***
     * 获取用户详情信息
     */
    private void getUserInfoThread() {
        // With no usable id, no user-info request is sent, so only the tag-4097 reply can arrive.
        if (mUserId != null && !StringUtils.isBlankString(mUserId)) {
            ForumRequestHelper.userinfor(this, mUserId);
        }
    }

    private void queryInfoThread() {
        // A null or blank mUserId is sent as "0" instead of skipping the request.
        String userid = "0";
        if (mUserId != null && !StringUtils.isBlankString(mUserId)) {
            userid = mUserId;
        }
        showProgressDialog(getString(R.string.barley));
        MineRemoteRequestHelper.getPersonInfo(this, userid);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // loadSuccess and cancelProgressDialog run for every reply, failures included, before the
        // tag is examined.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        loadSuccess();
        cancelProgressDialog();
        switch (responseTag) {
            case 4097:// 获取用户信息
                // Only status "500" reads responseData; "-1" shows a short toast, and any other
                // status passes the raw JSON to Util.showServerMessage.
                if ("500".equals(status)) {
                    mPersonal = (PersonalBean) responseData;
                    if (mPersonal != null) {
                        setSelfInfo(mPersonal);
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                }
                break;
            case 16391:
                if (status.equals("500")) {
                    userInfoBean = (FourmUserInfoBean) responseData;
                    if (userInfoBean != null) {
                        setUserInfoInfo(userInfoBean);
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                }
                break;
        }
    }

    private void setSelfInfo(PersonalBean personal) {
        // 签名
        if (!StringUtils.isBlankString(personal.isign) && !personal.isign.equals("null")) {
            signContentTv.setText(personal.isign);
        } else {
            signContentTv.setText("该用户很懒，什么都没有留下");
        }
        // 昵称
        if (!StringUtils.isBlankString(personal.nickname) && !personal.nickname.equals("null")) {
            // The nickname is displayed through PhoneUtils.maskPhoneNumber; a blank or "null"
            // nickname leaves the label unchanged.
            nicknameTv.setText(PhoneUtils.maskPhoneNumber(personal.nickname));
        }
        // 性别
        switch (personal.sex) {
            case 0:
                sexNameTv.setText(mSex[0]);
                break;
            case 1:
                sexNameTv.setText(mSex[1]);
                break;
            case 2:
                sexNameTv.setText(mSex[2]);
                break;
        }
        // 年龄
        if (!StringUtils.isBlankString(personal.birthday)) {
            ageSettingTv.setText(this.getAgeFrombirth(personal.birthday));
        } else {
            ageSettingTv.setText("未知");
        }
        // 所在的地点
        if (StringUtils.isBlankString(personal.province) || StringUtils.isBlankString(personal.city)) {
            citySettingTv.setText("未知");
        } else {
            citySettingTv.setText(personal.province + " " + personal.city);
        }
        // A non-empty medal list replaces the grid contents and sets the count; otherwise one
        // placeholder entry named "暂无勋章" with pic "NULL" fills the grid, and the count label keeps
        // its previous text.
        if (personal.medals != null && personal.medals.size() > 0) {
            medalsEntityList.clear();
            medalsEntityList.addAll(personal.medals);
            forumSelfAdapter.notifyDataSetChanged();
            self_medal_count.setText(String.valueOf(personal.medals.size()));
        } else {
            FourmUserInfoBean userinfo = new FourmUserInfoBean();
            // MedalsEntity is an inner class, so an enclosing FourmUserInfoBean is created only to
            // construct it.
            FourmUserInfoBean.MedalsEntity medalsEntity = userinfo.new MedalsEntity();
            medalsEntity.name = "暂无勋章";
            medalsEntity.pic = "NULL";
            medalsEntityList.clear();
            medalsEntityList.add(medalsEntity);
            forumSelfAdapter.notifyDataSetChanged();
        }
    }

    public String getAgeFrombirth(String birth) {
        // Only the first "-"-separated field of birth (the year) is used, subtracted from the
        // current year. For example, a current year 25 above the birth year gives "25岁" regardless
        // of month and day.
        String[] str = birth.split("-");

        Date date = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String nowStr = sf.format(date);
        String[] strNow = nowStr.split("-");
        int year = Integer.parseInt(strNow[0]) - Integer.parseInt(str[0]);
        return year + "岁";
    }

    @Override
    public void initData() {
        super.initData();
        // Must run before initWidget, which reads mUserId and mLoginBean to pick labels and send
        // the requests.
        mUserId = getIntent().getStringExtra(COME_IN_USERID);
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        mProviceList = (List<ProviceBean>) mPlateformPreference.readObject("APP_PLATEFORM_CITY_LOCAL_KEY");
        // 性别
        mSex = getResources().getStringArray(R.array.main_fragment_mine_personinfo_sex);
        // The oneyuan block is shown only when the config flag equals 1; any other value hides it.
        if (ConfigTypeUtils.getOneyuanFlag() == 1) {
            myDuobaoRl.setVisibility(View.VISIBLE);
        } else {
            myDuobaoRl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and their click listeners; the binding throws if unbind is
        // called a second time.
        mUnbinder.unbind();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("更多资料");
        // initGridView must come before initView, because replies to the requests sent there write
        // into the list and adapter it creates.
        initGridView();
        initView();
        self_medal_gz.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        self_medal_gz.getPaint().setAntiAlias(true);//抗锯齿
        // When the viewer is the profile owner, flag becomes 1 and the three row titles are
        // formatted with "我" instead of keeping their default text.
        if (mLoginBean != null && mLoginBean.id.equals(mUserId)) {
            flag = 1;
            myRenting.setText(String.format(getResources().getString(R.string.forum_detail_my), "我"));
            mnySecond.setText(String.format(getResources().getString(R.string.forum_detail_second), "我"));
            myRedpacket.setText(String.format(getResources().getString(R.string.forum_detail_red), "我"));
        }
    }

    /**
     * 初始化选择勋章  GridView
     */
    private void initGridView() {
        // Cell width is the screen width minus 125dp, split three ways. For example, if 125dp is
        // 375px on a 1080px screen, each cell is (1080 - 375) / 3 = 235px.
        int width = DensityUtils.dip2px(mContext, 125f);
        width = (BaseApplication.screenWidth - width) / 3;
        medalsEntityList = new ArrayList<>();
        forumSelfAdapter = new ForumSelfAdapter(medalsEntityList, width);
        selfMedalGv.setAdapter(forumSelfAdapter);
    }

    private void initView() {
        loading();
        queryInfoThread();
        getUserInfoThread();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.forum_more_info_activity);
        // Binding right after setContentView means every @BindView field is set before initData
        // and initWidget touch them.
        mUnbinder = ButterKnife.bind(this);
    }

    /**
     * The counts are read from the userInfoBean field, which dispatchNetResponse assigns just
     * before calling this with the same object.
     */
    public void setUserInfoInfo(FourmUserInfoBean userInfo) {
        FourmUserInfoBean.OneYuanEntity yiYuan = userInfoBean.oneyuan;
        if (yiYuan != null) {
            // A zero count disables the row and keeps its default label. A count of 3, for
            // example, shows the forum_my_onecity text followed by "  (3)".
            if (yiYuan.order == 0) {
                myOnecityItem.setClickable(false);
            } else {
                myOnecityItem.setClickable(true);
                orderRecordTv.setText(getResources().getString(R.string.forum_my_onecity) + "  (" + yiYuan.order + ")");
            }
            if (yiYuan.win == 0) {
                myWinItem.setClickable(false);
            } else {
                myWinItem.setClickable(true);
                winRecordTv.setText(getResources().getString(R.string.forum_my_win) + "  (" + yiYuan.win + ")");
            }
            if (yiYuan.cmt == 0) {
                myShoworderItem.setClickable(false);
            } else {
                myShoworderItem.setClickable(true);
                baskRecordTv.setText(getResources().getString(R.string.forum_my_showorder) + "  (" + yiYuan.cmt + ")");
            }
            duobaoHeadTv.setText(yiYuan.total + "");
        } else {
            myWinItem.setClickable(false);
            myOnecityItem.setClickable(false);
            myShoworderItem.setClickable(false);
        }
        // Each publish count works the same way: 0 shows "该用户尚未发布" and disables the row, while any
        // other value shows the number and enables it.
        if (userInfoBean.house == 0) {
            myRentingNumber.setText("该用户尚未发布");
            myRentingItem.setClickable(false);
        } else {
            myRentingNumber.setText(userInfoBean.house + "");
            myRentingItem.setClickable(true);
        }
        if (userInfoBean.used == 0) {
            mnySecondNumber.setText("该用户尚未发布");
            mnySecondItem.setClickable(false);
        } else {
            mnySecondNumber.setText(userInfoBean.used + "");
            mnySecondItem.setClickable(true);
        }
        if (userInfoBean.lucky == 0) {
            myRedpacketNumber.setText("该用户尚未发布");
            myRedpacketItem.setClickable(false);
        } else {
            myRedpacketNumber.setText(userInfoBean.lucky + "");
            myRedpacketItem.setClickable(true);
        }
    }
}
