/*
 * Shows one ladder-group product: it loads the detail bean, swaps between a basic-info fragment
 * and a detail-info fragment, and runs the buy flow. The load request goes out through
 * LadderGroupRequestHelper, and dispatchNetResponse stores the returned LadderGroupProdDetailsBean
 * in mDetailsEntity. That stored bean backs the cart badge, sharing, chat and the quantity popup.
 * Buying goes through a login check and then a bottom popup whose listeners change the shared
 * mProductBuyCount, clamped by getMaxCount. buyNew then picks the ladder tier price, splits it
 * into deposit and balance, and hands an order entity to the commit-order screen.
 */
package com.ralnevio.luzhaitongcheng.activity.laddergroup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.CartActivity;
import com.ralnevio.luzhaitongcheng.activity.KeFuActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.find.ProductOrdinaryDetailInfoFragment;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.ViewUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.ShopCartBean;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsEntity;
import com.ralnevio.luzhaitongcheng.data.helper.LadderGroupRequestHelper;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.data.laddergroup.LadderBuyNumBean;
import com.ralnevio.luzhaitongcheng.data.laddergroup.LadderGroupNotifyBean;
import com.ralnevio.luzhaitongcheng.data.laddergroup.LadderGroupOrderProdEntity;
import com.ralnevio.luzhaitongcheng.data.laddergroup.LadderGroupProdDetailsBean;
import com.ralnevio.luzhaitongcheng.ease.EaseHelper;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.FindTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;
import com.ralnevio.luzhaitongcheng.view.roundimage.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * Most of the behaviour depends on mDetailsEntity, which stays null until the detail response
 * arrives. Until then the buy button does nothing and getShareObj returns null.
 */
public class LadderGroupProdDetailsActivity extends BaseActivity {
    @BindView(R.id.ivLeft)
    ImageView mIvLeft;
    @BindView(R.id.cart_number_tv)
    TextView mCartNumberTv;
    @BindView(R.id.product_shopcar_fl)
    FrameLayout mProductShopcarFl;
    @BindView(R.id.buy_btn_tv)
    TextView mBuyBtnTv;
    @BindView(R.id.product_details_bottom_chat_layout)
    LinearLayout mProductDetailsBottomChatLayout;
    @BindView(R.id.product_details_bottom_layout)
    LinearLayout mProductDetailsBottomLayout;
    @BindView(R.id.title_bar_layout)
    RelativeLayout mTitleBarLayout;
    @BindView(R.id.tvCenterTitle)
    TextView mTvCenterTitle;
    @BindView(R.id.expand_iv)
    ImageView mExpandIv;
    @BindView(R.id.loadview)
    LoadDataView mLoadview;
    @BindView(R.id.product_details_container)
    FrameLayout mProductDetailsContainer;
    @BindView(R.id.top_line_view)
    View mTopLineView;
    @BindView(R.id.msg_num)
    Button mMsgNum;
    /**
     * Unread notice plus chat count, refreshed in onResume and passed to the overflow menu item in
     * showMoreItem.
     */
    private int msgNumber = 0;
    /**
     * Created lazily by changeFragment(1) from a FindProdShopDetailsEntity copied out of
     * mDetailsEntity.
     */
    private BaseFragment detailInfoFragment;
    private LadderGroupProdBasicInfoFragment basicInfoFragment;
    /**
     * The fragment currently shown in the container. changeFragment hides it before showing the
     * other one, and the back handlers compare it with basicInfoFragment to decide between
     * switching back and finishing.
     */
    private BaseFragment baseFragment;

    /**
     * Shared by the popup's text watcher and every AttrPopWindowListener, and kept between popup
     * openings. A reopened popup therefore starts from the last chosen quantity.
     */
    private int mProductBuyCount = 1;    //购买数量
    private BitmapManager mImageLoader = BitmapManager.getInstance();
    private LadderGroupProdDetailsBean mDetailsEntity;
    private String prodId;
    private LoginBean mLoginBean;
    private Unbinder mUnbinder;


    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen. The id travels under
     * the "detailId" key that initData reads back.
     */
    public static void laucnher(Context context, String detailId) {
        Intent intent = new Intent(context, LadderGroupProdDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("detailId", detailId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_product_details);
        mUnbinder = ButterKnife.bind(this);
        // The loading state stays until dispatchNetResponse hides it. A failed load can be retried
        // from the load view, which re-sends the same detail request.
        mLoadview.showLoading();
        initTheme();
        mLoadview.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                getData();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        Bundle extras = this.getIntent().getExtras();
        if (null != extras) {
            // If the intent has no extras, prodId stays null and that null is still sent by
            // getData.
            prodId = extras.getString("detailId");
        }
        // Cached login user. The login callbacks below overwrite it with the user they receive.
        mLoginBean = BaseApplication.getInstance().getLoginUser();
        getData();
    }

    private void getData() {
        LadderGroupRequestHelper.getLadderProdDetail(this, prodId);
    }

    /**
     * Set only by refresh(). The next changeFragment(0) that finds the basic fragment already
     * created consumes it to cancel that fragment's timer and redisplay the new data.
     */
    private boolean isRefresh;

    @OnClick({R.id.ivLeft, R.id.expand_iv, R.id.product_details_bottom_chat_layout, R.id.product_shopcar_fl, R.id.buy_btn_tv, R.id.msg_num_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // Back from the detail-info fragment returns to the basic fragment; from the basic
                // fragment it closes the screen.
                if (baseFragment != basicInfoFragment) {
                    changeFragment(0);
                } else {
                    finish();
                }
                break;
            case R.id.expand_iv:
                showMoreItem(true);
                break;
            case R.id.product_details_bottom_chat_layout:
                goChat();
                break;
            case R.id.product_shopcar_fl:
                // The cart screen opens only after login and is started for result with code 1001,
                // which onActivityResult uses to update the badge.
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        mLoginBean = loginBean;
                        CartActivity.launcherForResult(LadderGroupProdDetailsActivity.this, mLoginBean.id, 1001);
                    }
                });
                break;
            case R.id.buy_btn_tv:

                // Taps before the product details have loaded are ignored.
                if (mDetailsEntity == null) {
                    break;
                }
                if (mLoginBean != null){
                // Buying is refused when deposit_status is 2 and the deposit count string equals
                // the max people count written as a string, e.g. "10" against 10. A logged-in user
                // otherwise gets the quantity popup at once, using the last_buy value already on
                // the bean.
                if (mDetailsEntity.getDeposit_status() == 2 && mDetailsEntity.getDeposit_count().equals(""+mDetailsEntity.getMax_people())){
                    ToastUtils.showShortToastText(mContext,getString(R.string.ladderGroup_All_buying));
                    return;
                }
                    setBuyPopWindow(mIvLeft, mDetailsEntity);
            }else {
                    // A user who is not logged in logs in first and, after the same full-group
                    // check, sends a buy-count request instead of opening the popup here. The
                    // LadderBuyNumBean branch of dispatchNetResponse stores last_buy and opens the
                    // popup.
                    LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                        @Override
                        public void onLogin(LoginBean loginBean) {
                            mLoginBean = loginBean;
                            if (mDetailsEntity.getDeposit_status() == 2 && mDetailsEntity.getDeposit_count().equals(""+mDetailsEntity.getMax_people())){
                                ToastUtils.showShortToastText(mContext,getString(R.string.ladderGroup_All_buying));
                                return;
                            }
                            LadderGroupRequestHelper.getMaxNumCnt(LadderGroupProdDetailsActivity.this, mLoginBean.id, mDetailsEntity.getId(), mDetailsEntity.getPerid());
                        }
                    });
                }
                break;
            case R.id.shop_home_btn_tv:
                showMoreItem(false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume so that unread counts read while the user was away are shown.
        msgNumber = getMsgNumber();
        if (msgNumber > 0) {
            mMsgNum.setVisibility(View.VISIBLE);
        } else {
            mMsgNum.setVisibility(View.GONE);
        }
    }

    /**
     * 获取推送未读取数量
     */
    private int getMsgNumber() {
        // A notice count is added only when it is positive, so the result is the chat count plus
        // any positive notice count. For example, 3 notices and 2 messages give 5.
        int sysNum = EaseHelper.getInstance().getUnreadNoticeCount();
        int chatNum = EaseHelper.getInstance().getUnreadMessageCount();
        if (sysNum > 0) {
            chatNum = chatNum + sysNum;
        }
        return chatNum;
    }

    /**
     * 更多显示
     */
    public void showMoreItem(boolean is) {
        List<OMenuItem> items = new ArrayList<OMenuItem>();
        // Only a true argument adds the two extra menu items; share options are added either way.
        // The second item carries the unread count read at the last onResume.
        if (is) {
            items.add(MenuUtils.createMenuItem(1002));
            OMenuItem o = MenuUtils.createMenuItem(1003);
            o.setMsgNumber(msgNumber);
            items.add(o);
        }
        TopNavMenuWindow menu = new TopNavMenuWindow(this, items, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem item, int position) {
                return false;
            }
        });
        menu.showShareOptions(getShareObj());

        menu.toggle(mTitleBarLayout);
    }

    /**
     * Returns null while no details are loaded. Otherwise the image falls back from small_image to
     * the first entry of images, and stays null if both are absent or empty.
     */
    private ShareObj getShareObj() {
        if (null != mDetailsEntity) {
            ShareObj shareObj = new ShareObj();
            String imgUrl = null;
            if (!StringUtils.isNullOrEmpty(mDetailsEntity.getSmall_image())) {
                imgUrl = mDetailsEntity.getSmall_image();
            } else {
                if (null != mDetailsEntity.getImages()) {
                    if (mDetailsEntity.getImages().length > 0) {
                        imgUrl = mDetailsEntity.getImages()[0];
                    }
                }
            }
            shareObj.setTitle(mDetailsEntity.getName());
            shareObj.setContent(mDetailsEntity.getDescription());
            shareObj.setImgUrl(imgUrl);
            shareObj.setShareUrl(mDetailsEntity.getShareUrl());
            shareObj.setShareType(22);
            shareObj.setShareId(String.valueOf(mDetailsEntity.getId()));
            return shareObj;
        }
        return null;
    }

    /**
     * 跳咨询
     **/
    private void goChat() {
        // Login comes first. Products with clerks open the shop's customer-service screen.
        // Otherwise a direct chat needs a non-empty userid other than "0", plus a nickname and an
        // hxuname.
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean loginBean) {
                mLoginBean = loginBean;
                if (mDetailsEntity == null) {
                    return;
                }
                if (mDetailsEntity.getClerk_cnt() > 0) {
                    KeFuActivity.launcher(mContext, mDetailsEntity.getShopid());
                } else {
                    if (!StringUtils.isNullOrEmpty(mDetailsEntity.getUserid()) && !mDetailsEntity.getUserid().equals("0") && !StringUtils.isNullOrEmpty(mDetailsEntity.getNickname()) && !StringUtils.isNullOrEmpty(mDetailsEntity.getHxuname())) {
                        ChatUser user = new ChatUser();
                        user.setHead(mDetailsEntity.getHeadimage());
                        user.setUserid(mDetailsEntity.getHxuname());
                        user.setNickname(mDetailsEntity.getNickname());
                        user.setUsername(mDetailsEntity.getUserid());
                        // The chat user is saved or updated in the local chat-user store before
                        // the chat screen is launched with it.
                        ChatUserDB.getInstance(mContext).saveOrUpdate(user);
                        ChatActivity.launcher(mContext, user);
                    } else {
                        ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip19());
                    }
                }
            }
        });
    }


    /**
     * Requires loaded details with a non-empty ladder, since the first tier's price is the default
     * pay price. Integer.valueOf throws NumberFormatException if deposit_count is not an integer
     * string.
     */
    private void buyNew() {
        String price = mDetailsEntity.getDeposit_price();
        String tempPrice;
        String payPrice = mDetailsEntity.getLadder().get(0).getPrice();
        int groupNum = Integer.valueOf(mDetailsEntity.getDeposit_count());
        if (mDetailsEntity.getMax_people() == mDetailsEntity.getMax_people()) {
            groupNum = Integer.valueOf(mDetailsEntity.getDeposit_count()) + 1;
        }
        List<LadderGroupNotifyBean> notifyList = mDetailsEntity.getLadder();

        // The lookup expects the ladder ordered by ascending num. At or past the last tier's num
        // the last price applies; otherwise a count equal to a tier's num, or between one tier's
        // num and the next, takes that tier's price, and a count below the first tier's num keeps
        // the first tier's price. Example with tiers (2, 80), (5, 60), (10, 50): a count of 1
        // gives 80, a count of 6 gives 60 and a count of 12 gives 50.
        if (groupNum >= notifyList.get(notifyList.size() - 1).getNum()) {
            payPrice = notifyList.get(notifyList.size() - 1).getPrice();
        } else {
            for (int i = 0; i < notifyList.size(); i++) {
                if (groupNum == notifyList.get(i).getNum()) {
                    payPrice = notifyList.get(i).getPrice();
                }
                if (groupNum > notifyList.get(i).getNum()) {
                    if (groupNum < notifyList.get(i + 1).getNum()) {
                        payPrice = notifyList.get(i).getPrice();
                    }
                }
            }
        }
        // The balance per item is the tier price minus the deposit. Worked numbers: deposit "20",
        // tier price 60 and a quantity of 2 give a balance of 40, a deposit total of 40 and a
        // balance total of 80.
        tempPrice = "" + MathExtendUtil.subtractStrings(payPrice, price);

        double promotionMoney = MathExtendUtil.multiplyByString(mProductBuyCount, price);
        double promotionMoney1 = MathExtendUtil.multiplyByString(mProductBuyCount, tempPrice);

        LadderGroupOrderProdEntity orderProdEntity = new LadderGroupOrderProdEntity();
        orderProdEntity.setProductId(mDetailsEntity.getId());
        orderProdEntity.setProductName(mDetailsEntity.getName());
        orderProdEntity.setShopName(mDetailsEntity.getShopname());
        orderProdEntity.setSmallImage(mDetailsEntity.getSmall_image());
        orderProdEntity.setBuyCount(mProductBuyCount);
        orderProdEntity.setBargainPrice(price);
        orderProdEntity.setBargainAll(promotionMoney);
        orderProdEntity.setBalancePrice(tempPrice);
        orderProdEntity.setBalanceAll(promotionMoney1);
        LadderGroupCommitOrderActivity.laucnher(mContext, orderProdEntity);

    }

    /**
     * Builds a fresh popup on every call; nothing from an earlier popup is reused. The parent view
     * only serves as the anchor for showAtLocation at the bottom of the screen.
     */
    private void setBuyPopWindow(View parentView, final LadderGroupProdDetailsBean entity) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View cupView = inflater.inflate(R.layout.pop_view_buy, null);
        final PopupWindow popupWindow = new PopupWindow(cupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the quantity EditText receive the keyboard. The background drawable
        // together with outside-touchable lets taps outside the popup dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        View topView = cupView.findViewById(R.id.pop_top_rl);
        RoundedImageView productImageIv = (RoundedImageView) cupView.findViewById(R.id.product_image_iv);
        ImageView closePopIv = (ImageView) cupView.findViewById(R.id.close_pop_iv);
        TextView displayPriceTv = (TextView) cupView.findViewById(R.id.product_display_price_tv);
        TextView priceAndStockTv = (TextView) cupView.findViewById(R.id.price_and_stock_tv);
        TextView bottomBtn = (TextView) cupView.findViewById(R.id.buy_tv);
        TextView buyNumberLimitTv = (TextView) cupView.findViewById(R.id.buy_number_limit_tv);
        ImageView productBuyCountDown = (ImageView) cupView.findViewById(R.id.product_buy_count_down);
        ImageView productBuyCountUp = (ImageView) cupView.findViewById(R.id.product_buy_count_up);
        final EditText showBuyCountTv = (EditText) cupView.findViewById(R.id.show_buy_count_tv);
        buyNumberLimitTv.setVisibility(View.INVISIBLE);
        showBuyCountTv.clearFocus();
        // The field starts from the shared count, and the cursor is placed after the last digit.
        showBuyCountTv.setText(String.valueOf(mProductBuyCount));
        showBuyCountTv.setSelection(String.valueOf(mProductBuyCount).length());
        showBuyCountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isNullOrEmpty(showBuyCountTv.getText().toString())){
                    // Tapping the field selects its whole content, so the next typed digits
                    // replace the current quantity.
                    showBuyCountTv.setSelection(0, showBuyCountTv.getText().toString().length());
                }
            }
        });

        showBuyCountTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (StringUtils.isNullOrEmpty(str)) {
                    mProductBuyCount = 1;
                } else if ("0".equals(str) && getMaxCount() >= 1) {
                    mProductBuyCount = 1;
                    showBuyCountTv.setText("1");
                } else {
                    Integer temp = Integer.valueOf(str);
                    // Writing the clamped text re-enters this watcher, and that second pass takes
                    // the else branch below. Example: with a maximum of 3, typing 7 shows 3,
                    // toasts the limit, and sets the count to 3.
                    if (temp > getMaxCount()) {
                        showBuyCountTv.setText(String.valueOf(getMaxCount()));
                        // When the maximum is 0 the field is forced to 0 without a toast. The buy
                        // button then rejects the count because it is below 1.
                        if (getMaxCount() != 0) {
                            ToastUtils.showShortToastText(mContext, "最多只能购买" + getMaxCount() + "件哦");
                        }
                        mProductBuyCount = getMaxCount();
                    } else {
                        mProductBuyCount = temp;
                    }
                    showBuyCountTv.setSelection(String.valueOf(mProductBuyCount).length());
                }
            }

        });
        // Each of the five views gets its own listener instance, all sharing the same popup and
        // bean.
        topView.setOnClickListener(new AttrPopWindowListener(popupWindow, entity));
        closePopIv.setOnClickListener(new AttrPopWindowListener(popupWindow, entity));
        productBuyCountDown.setOnClickListener(new AttrPopWindowListener(popupWindow, entity));
        productBuyCountUp.setOnClickListener(new AttrPopWindowListener(popupWindow, entity));
        bottomBtn.setOnClickListener(new AttrPopWindowListener(popupWindow, entity));

        RelativeLayout viewContent = (RelativeLayout) cupView.findViewById(R.id.close_pop_rl);
        viewContent.setAnimation(AnimationUtils.loadAnimation(cupView.getContext(), R.anim.move_bottom2top));

        mImageLoader.displayImage(productImageIv, entity.getSmall_image());
        View measureViewTwo = cupView.findViewById(R.id.rl3);
        TextView tempLableTv = (TextView) cupView.findViewById(2131690316);
        TextView tempChangeTv = (TextView) cupView.findViewById(2131690319);
        measureViewTwo.setVisibility(View.GONE);

        // a negative stock means unlimited
        selOnhand = mDetailsEntity.getOnhand();
        if (selOnhand < 0) {
            selOnhand = 9999;
        }
        // The deposit price is parsed with Double.parseDouble, which throws on non-numeric text.
        // d2int then drops a zero fraction.
        displayPriceTv.setText(MoneysymbolUtils.prefixCurrencySymbol(d2int(Double.parseDouble(mDetailsEntity.getDeposit_price()))));
        priceAndStockTv.setText("库存" + selOnhand + "件");
        // With zero stock the buy button is disabled and gets a different background.
        if (selOnhand == 0) {
            bottomBtn.setEnabled(false);
            bottomBtn.setBackgroundResource(2130838198);
        } else {
            bottomBtn.setEnabled(true);
            bottomBtn.setBackgroundResource(2130838197);
        }
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Returns the integer form only when the value has no fraction: 12.0 gives "12" and 12.5 gives
     * "12.5".
     */
    private String d2int(double num) {
        int t = (int) num;
        if (t == num) {
            return String.valueOf(t);
        }
        return String.valueOf(num);
    }

    /**
     * Overwritten by every setBuyPopWindow call before the buy listener reads it.
     */
    private int selOnhand = 2;

    /**
     * Handles the popup's close area, close icon, minus, plus and buy views. Each instance clears
     * only its own popWindow reference after dismissing.
     */
    private class AttrPopWindowListener implements View.OnClickListener {
        private PopupWindow popWindow;
        private LadderGroupProdDetailsBean detailsBean;

        public AttrPopWindowListener(PopupWindow popWindow, LadderGroupProdDetailsBean detailsBean) {
            this.popWindow = popWindow;
            this.detailsBean = detailsBean;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close_pop_iv:
                case R.id.pop_top_rl:
                    if (popWindow != null && popWindow.isShowing()) {
                        popWindow.dismiss();
                        popWindow = null;
                    }
                    break;
                case R.id.product_buy_count_down:
                    // Decrementing stops at 1. Setting the text afterwards runs the popup's text
                    // watcher, which checks the value again.
                    if (mProductBuyCount > 1) {
                        --mProductBuyCount;
                    }

                    TextView editText = (TextView) popWindow.getContentView().findViewById(R.id.show_buy_count_tv);
                    editText.setText(String.valueOf(mProductBuyCount));
                    break;
                case R.id.product_buy_count_up:
                    // Incrementing stops at getMaxCount; the limit toast is skipped when that
                    // maximum is 0.
                    if (mProductBuyCount < getMaxCount()) {
                        ++mProductBuyCount;
                    } else {
                        if (getMaxCount() != 0) {
                            ToastUtils.showShortToastText(mContext, "最多只能购买" + getMaxCount() + "件哦");
                        }
                    }
                    TextView etUp = (TextView) popWindow.getContentView().findViewById(R.id.show_buy_count_tv);
                    etUp.setText(String.valueOf(mProductBuyCount));
                    break;
                case R.id.buy_tv:
                    // Buying needs non-zero stock and a count from 1 up to the stock. Only then
                    // does the login check run, followed by buyNew and the dismissal of the popup.
                    if (selOnhand != 0) {
                        if (selOnhand >= mProductBuyCount && mProductBuyCount >= 1) {
                            LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                                @Override
                                public void onLogin(LoginBean loginBean) {
                                    mLoginBean = loginBean;
                                    buyNew();
                                    if (popWindow != null && popWindow.isShowing()) {
                                        popWindow.dismiss();
                                        popWindow = null;
                                    }
                                }
                            });
                        } else {
                            ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip10());
                        }
                    } else {
                        ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip13());
                    }
                    break;
            }
        }
    }

    /**
     * Returns the smallest of max_buy, onhand, max_people and last_buy, where any negative one
     * counts as 200, and the result never exceeds 200. Example: max_buy 5, onhand -1, max_people
     * 10 and last_buy 3 give 3. Requires mDetailsEntity to be loaded.
     */
    private int getMaxCount() {
        int temp1 = 200;
        int temp2 = 200;
        int temp3 = 200;
        int temp4 = 200;

        int maxCount = mDetailsEntity.getMax_buy();
        if (maxCount < 0) {
            temp1 = 200;
        } else {
            temp1 = mDetailsEntity.getMax_buy();
        }
        int stock = mDetailsEntity.getOnhand();
        if (stock < 0) {
            temp2 = 200;
        } else {
            temp2 = mDetailsEntity.getOnhand();
        }

        int maxBuy = mDetailsEntity.getMax_people();
        if (maxBuy < 0) {
            temp3 = 200;
        } else {
            temp3 = mDetailsEntity.getMax_people();
        }

        int minCount = mDetailsEntity.getLast_buy();
        if (minCount < 0) {
            temp4 = 200;
        } else {
            temp4 = mDetailsEntity.getLast_buy();
        }
        if (temp2 < temp1) {
            temp1 = temp2;
        }
        if (temp3 < temp1) {
            temp1 = temp3;
        }
        if (temp4 < temp1) {
            temp1 = temp4;
        }

        if (temp1 > 200) {
            temp1 = 200;
        }

        return temp1;
    }

    private void initTheme() {
        ThemeColorUtils.applyDividerBackgroundColors(mTitleBarLayout, mTopLineView);
        mTvCenterTitle.setTextColor(SkinUtils.getInstance().getSubTextColor());
        mIvLeft.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
        mExpandIv.setImageDrawable(SkinUtils.getInstance().getTi6Icon());
    }

    /**
     * Marks the next basic-fragment display as a refresh and re-requests the same product. The
     * fragment is updated when the response reaches changeFragment(0).
     */
    public void refresh() {
        isRefresh = true;
        LadderGroupRequestHelper.getLadderProdDetail(this, prodId);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        // The progress dialog is cancelled for every response, whatever its tag.
        cancelProgressDialog();
        switch (responseTag) {
            case 5122:
                mLoadview.hide();
                // Only a "500" status carrying a LadderGroupProdDetailsBean stores the details,
                // fills the bottom bar and shows the basic fragment. A "500" status without that
                // bean shows the empty view.
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof LadderGroupProdDetailsBean) {
                        mDetailsEntity = (LadderGroupProdDetailsBean) responseData;
                        initbottomView();
                        changeFragment(0);
                    } else {
                        mLoadview.showEmptyDefault();
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperC());
                    }
                } else if ("-1".equals(status)) {
                    mLoadview.showEmptyDefault();
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    if (responseData == null) {
                        mLoadview.showEmptyDefault();
                    } else {
                        // Non-null error data is shown through its toString in the empty view and
                        // passed to Util.showMessage as well.
                        mLoadview.showEmptyWithMessage(responseData.toString());
                    }
                    Util.showMessage(this, TipStringUtils.getLoadDataFailedText(), responseData);
                }
                break;
            case 16:
                if ("500".equalsIgnoreCase(status)) {
                    ShopCartBean cartBean = (ShopCartBean) responseData;
                    if (null != cartBean) {
                        // The cart count is written back to the bean, so the badge below shows the
                        // new count, or the old one if no ShopCartBean came back. This needs
                        // mDetailsEntity to be loaded already.
                        mDetailsEntity.setCart(cartBean.getCnt());
                    }
                    showShopCartView(mDetailsEntity.getCart());
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                }
                break;
            case 5124:
                if ("500".equalsIgnoreCase(status)) {
                    LadderBuyNumBean buyNumBean = (LadderBuyNumBean) responseData;
                    if (null != buyNumBean) {
                        // last_buy feeds getMaxCount, so it is updated before the popup reads it.
                        mDetailsEntity.setLast_buy(buyNumBean.getLast_buy());
                    }
                    setBuyPopWindow(mIvLeft, mDetailsEntity);
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                }
                break;
        }
    }

    private void initbottomView() {
        // Needs the badge from initWidget and the loaded details.
        showShopCartView(mDetailsEntity.getCart());
        mBuyBtnTv.setBackgroundResource(2131558671);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The badge is built on the application context and attached to the cart frame.
        // showShopCartView depends on it existing.
        productShopcarNumberBadge = ViewUtils.createBadgeView(mContext.getApplicationContext());
        productShopcarNumberBadge.bindTarget(mProductShopcarFl);
    }

    QBadgeView productShopcarNumberBadge;

    private void showShopCartView(int number) {
        productShopcarNumberBadge.setBadgeNumber(number);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used when opening the cart screen. A missing "shopcount" extra
        // shows 0.
        if (requestCode == 1001) {
            if (null != data) {
                int shopCartNumberStr = data.getIntExtra("shopcount", 0);
                showShopCartView(shopCartNumberStr);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds the ButterKnife-bound views before the superclass teardown.
        mUnbinder.unbind();
        super.onDestroy();
    }

    /**
     * 更换Fragment
     */
    public void changeFragment(int type) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (type) {
            case 0:
                mTvCenterTitle.setText("商品详情");
                if (null == basicInfoFragment) {
                    basicInfoFragment = LadderGroupProdBasicInfoFragment.newInstance(mDetailsEntity);
                    // On the first call nothing is shown yet, so the fragment is only added, with
                    // no hide step.
                    ft.add(R.id.product_details_container, basicInfoFragment).commit();
                } else {
                    //刷新
                    if (isRefresh) {
                        isRefresh = false;
                        // Only a refresh cancels the fragment's running timer and redisplays it
                        // with the new bean. Other re-entries simply show the existing fragment.
                        if (basicInfoFragment.mCountTimer != null)
                            basicInfoFragment.mCountTimer.cancel();
                        basicInfoFragment.displayData(mDetailsEntity);
                    }
                    ft.hide(baseFragment).show(basicInfoFragment).commit();
                }
                baseFragment = basicInfoFragment;
                break;
            case 1:
                mTvCenterTitle.setText("商品详情");
                if (null == detailInfoFragment) {
                    // The detail fragment takes a FindProdShopDetailsEntity, so only description,
                    // image description, specs and tips are copied over from the ladder bean.
                    FindProdShopDetailsEntity findProdShopDetailsEntity = new FindProdShopDetailsEntity();
                    findProdShopDetailsEntity.setDescription(mDetailsEntity.getDescription());
                    findProdShopDetailsEntity.setImage_desc(mDetailsEntity.getImage_desc());
                    findProdShopDetailsEntity.setSpecs(mDetailsEntity.getSpecs());
                    findProdShopDetailsEntity.setTips(mDetailsEntity.getTips());
                    detailInfoFragment = ProductOrdinaryDetailInfoFragment.newInstance(findProdShopDetailsEntity);
                    ft.hide(baseFragment).add(R.id.product_details_container, detailInfoFragment).commit();
                } else {

                    ft.hide(baseFragment).show(detailInfoFragment).commit();
                }
                baseFragment = detailInfoFragment;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed. It returns from the detail fragment to the basic one, and
            // otherwise finishes, including when no fragment has been shown yet.
            if (baseFragment != null && baseFragment != basicInfoFragment) {
                changeFragment(0);
            } else {
                this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
