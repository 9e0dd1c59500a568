/*
 * Shows a group-buy product detail screen that hosts three child panes (basic info, detail info,
 * comments) and a bottom bar for cart, chat and buying. The product entity arrives through the
 * fragment arguments and feeds the child panes, the share menu, the favourite toggle, the buy
 * pop-up and the order handed to OrderPaymentActivity. A single buy count is shared by the count
 * field, the plus and minus buttons and the final order. Network replies come back through
 * dispatchNetResponse, keyed by a numeric tag, and update the favourite flag or the cart badge.
 * The host activity must implement BackHandlerInterface so back presses reach onBackPressed.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.ralnevio.luzhaitongcheng.activity.find.ProductOrdinaryCommentInfoFragment;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.activity.order.OrderPaymentActivity;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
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
import com.ralnevio.luzhaitongcheng.data.helper.CommonRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.RemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.data.optimization.OptProdShopDetailsEntity;
import com.ralnevio.luzhaitongcheng.data.order.OrderPaymentEntity;
import com.ralnevio.luzhaitongcheng.data.order.OrderProductEntity;
import com.ralnevio.luzhaitongcheng.ease.EaseHelper;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.FindTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;
import com.ralnevio.luzhaitongcheng.view.roundimage.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

/**
 * 拼团商品详情页
 */

public class OptimizationProductGrouppurchaseFragment extends BaseFragment {

    /**
     * Shared image loader, used only to show the product thumbnail in the buy pop-up.
     */
    private BitmapManager mImageLoader = BitmapManager.getInstance();
    /**
     * Set when views are bound in inflaterView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.tv_center_title)
    TextView mTvCenterTitle;
    @BindView(R.id.iv_expand)
    ImageView mExpandIv;
    @BindView(R.id.top_line)
    View mTopLineView;
    @BindView(R.id.title_bar_layout)
    RelativeLayout mTitleBarLayout;
    @BindView(R.id.product_shopcar_number_ly)
    View productShopcarNumberLy;
    @BindView(R.id.product_sub_buy_btn)
    TextView mBuyBtnTv;
    @BindView(R.id.product_nav_msg_num)
    Button mMsgNum;

    /**
     * The child pane currently shown; changeFragment hides it before showing another, and
     * onBackPressed compares it with basicInfoFragment.
     */
    private BaseFragment baseFragment;
    /**
     * Child panes are created lazily on first selection and then reused by hide and show, so each
     * keeps its state.
     */
    private OptimizationGrouppurchaseBasicInfoFragment basicInfoFragment;
    private BaseFragment detailInfoFragment;
    private BaseFragment commentInfoFragment;

    /**
     * Product being shown, read from the "proddetail" argument; most methods below read it without
     * a null check.
     */
    private OptProdShopDetailsEntity mDetailsEntity;
    private LoginBean mLoginBean;
    /**
     * Quantity to buy, shared by the text watcher, the plus and minus handlers and buyNew; reset
     * to 1 before each buy pop-up opens.
     */
    private int mProductBuyCount = 1;
    /**
     * Unread message total cached in onResume and passed to the message menu item in showMoreItem.
     */
    private int msgNumber = 0;
    private int selTabId = 2131689917;
    /**
     * Badge over the cart entry, created in initbottomView; showShopCartView writes into it, so it
     * must exist before any cart count arrives.
     */
    QBadgeView productShopcarNumberBadge;
    /**
     * Stock used by the confirm button, set each time setBuyPopWindow opens; a negative stock from
     * the entity is stored as 9999.
     */
    private int selOnhand;

    /**
     * Reads the total unread count from EaseHelper at call time, so the value is fresh on each
     * onResume.
     */
    private int getMsgNumber() {
        return EaseHelper.getInstance().getTotalUnreadCount();
    }


    /**
     * Applies the current skin's divider colours, title colour and icons to the title bar.
     */
    private void initTheme() {
        ThemeColorUtils.applyDividerBackgroundColors(mTitleBarLayout, mTopLineView);
        mTvCenterTitle.setTextColor(SkinUtils.getInstance().getSubTextColor());
        mIvLeft.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
        mExpandIv.setImageDrawable(SkinUtils.getInstance().getTi6Icon());

    }

    /**
     * Builds the bottom bar: attaches the cart badge, shows the entity's cart count and picks the
     * buy button background.
     */
    private void initbottomView() {
        productShopcarNumberBadge = ViewUtils.createBadgeView(mContext.getApplicationContext());
        productShopcarNumberBadge.bindTarget(productShopcarNumberLy);
        showShopCartView(mDetailsEntity.getCart());
        mBuyBtnTv.setBackgroundResource(R.drawable.shape_btn_sub_black);
        // Only typeid 1 goes through the time checks here. Either early return keeps the dimmed
        // background and skips resetting mProductBuyCount.
        if (mDetailsEntity.getTypeid() == 1) {
            String js1 = DateUtils.getElapsedMillis(mDetailsEntity.getTime());
            if (!js1.equals("false")) {
                mBuyBtnTv.setBackgroundResource(R.drawable.shape_btn_sub_black80);
                return;
            }
            String js2 = DateUtils.getElapsedMillis(mDetailsEntity.getEndtime());
            if (js2.equals("false")) {
                mBuyBtnTv.setBackgroundResource(R.drawable.shape_btn_sub_black80);
                return;
            }
        }
        mProductBuyCount = 1;
    }

    /**
     * Shows the basic info pane first, which also sets baseFragment; changeFragment and
     * initbottomView both need mDetailsEntity, which inflaterView reads from the arguments.
     */
    @Override
    protected void initData() {
        super.initData();
        changeFragment(0);
        initbottomView();
    }

    /**
     * Routes replies by tag. Tags 1794 and 1795 settle the favourite toggle and tag 16 carries the
     * cart count. "500" is the status that applies the change, "-1" gets a fixed tip, and any
     * other status shows a failure message. The progress dialog is cancelled first because
     * collection opens one before each request.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        cancelProgressDialog();
        switch (responseTag) {
            // On "500" the favourite flag becomes "0", so the next collection call sends an add
            // request and the menu shows the item as not collected.
            case 1794:
                if ("500".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextT());
                    mDetailsEntity.setCollect_flag("0");
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            // On "500" the flag becomes "1", so the next collection call sends a delete request
            // instead.
            case 1795:
                if ("500".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextR());
                    mDetailsEntity.setCollect_flag("1");
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            // A null cart bean keeps the old count, but the badge is still redrawn with whatever
            // the entity holds.
            case 16:
                if ("500".equalsIgnoreCase(status)) {
                    ShopCartBean shopCart = (ShopCartBean) responseData;
                    if (shopCart != null) {
                        mDetailsEntity.setCart(shopCart.getCnt());
                    }
                    showShopCartView(mDetailsEntity.getCart());
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks for the cart count only when someone is logged in; the reply arrives in
     * dispatchNetResponse under tag 16.
     */
    private void getCartCntThread() {
        if (mLoginBean != null) {
            RemoteRequestHelper.getCartCnt(this, mLoginBean.id);
        }
    }

    /**
     * Request code 1001 is the one used when CartActivity is launched from the cart entry; its
     * "shopcount" extra (0 when absent) replaces the badge number.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && data != null) {
            int cartCount = data.getIntExtra("shopcount", 0);
            showShopCartView(cartCount);
        }
    }

    /**
     * Writes the count straight into the badge; callers pass either the entity's cart value or a
     * count returned by another screen.
     */
    private void showShopCartView(int shoppno) {
        productShopcarNumberBadge.setBadgeNumber(shoppno);

    }

    /**
     * Packs the entity under "proddetail"; when the entity is null the key is left out, and the
     * later read in inflaterView yields null.
     */
    public static BaseFragment newInstance(OptProdShopDetailsEntity productDetailsEntity) {
        OptimizationProductGrouppurchaseFragment newActivity = new OptimizationProductGrouppurchaseFragment();
        Bundle args = new Bundle();
        if (productDetailsEntity != null) {
            args.putSerializable("proddetail", productDetailsEntity);
        }
        newActivity.setArguments(args);
        return newActivity;
    }

    /**
     * Host activity, captured in onCreate; onResume tells it this fragment is the one whose
     * onBackPressed should be consulted.
     */
    protected BackHandlerInterface backHandlerInterface;   //获取父容器的框架

    //定义处理返回键的回调接口
    public interface BackHandlerInterface {
        void setSelectedFragment(OptimizationProductGrouppurchaseFragment selectedFragment);
    }

    /**
     * Fails fast with ClassCastException when the host does not implement BackHandlerInterface,
     * since onResume calls it without a check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(getActivity() instanceof BackHandlerInterface)) {
            throw new ClassCastException("Hosting activity must implement BackHandlerInterface");
        } else {
            backHandlerInterface = (BackHandlerInterface) getActivity();
        }
    }

    /**
     * Returns true after switching back to the basic info pane when another pane is showing, and
     * false when basic info is already showing so the host can handle the back press itself.
     */
    public boolean onBackPressed() {
        if (baseFragment != basicInfoFragment) {
            changeFragment(0);
            return true;
        }
        return false;
    }

    /**
     * Switches the child pane: 0 is basic info, 1 detail info and 2 comments; any other id does
     * nothing. A new pane is added into info_content_layout, and an existing one is shown while
     * the current one is hidden. baseFragment is updated last, so the next call hides the right
     * pane. Case 0 must run first because cases 1 and 2 hide baseFragment.
     */
    public void changeFragment(int id) {
        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        switch (id) {
            case 0:
                mTvCenterTitle.setText("拼团商品详情");
                // On the very first call nothing is showing yet, so basic info is added without
                // hiding anything.
                if (basicInfoFragment == null) {
                    basicInfoFragment = OptimizationGrouppurchaseBasicInfoFragment.newInstance(mDetailsEntity);
                    t.add(R.id.info_content_layout, basicInfoFragment).commit();
                } else {
                    // When returning to basic info, baseFragment is the detail or comment pane
                    // that is hidden here.
                    t.hide(baseFragment).show(basicInfoFragment).commit();
                }
                baseFragment = basicInfoFragment;
                break;
            case 1:
                mTvCenterTitle.setText("拼团商品详情");
                if (detailInfoFragment == null) {
                    detailInfoFragment = OptimizationProductDetailInfoFragment.newInstance(mDetailsEntity);
                    t.hide(baseFragment).add(R.id.info_content_layout, detailInfoFragment).commit();
                } else {
                    t.hide(baseFragment).show(detailInfoFragment).commit();
                }
                baseFragment = detailInfoFragment;
                break;
            case 2:
                mTvCenterTitle.setText("全部评论");
                if (commentInfoFragment == null) {
                    // The comment pane needs only the product's pid, not the whole entity.
                    commentInfoFragment = ProductOrdinaryCommentInfoFragment.newInstance(mDetailsEntity.getPid());
                    t.hide(baseFragment).add(R.id.info_content_layout, commentInfoFragment).commit();
                } else {
                    t.hide(baseFragment).show(commentInfoFragment).commit();
                }
                baseFragment = commentInfoFragment;
                break;
            default:
                break;
        }
    }

    /**
     * Inflates the layout, binds views, subscribes to events, applies the theme and finally reads
     * the product entity from the arguments.
     */
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.optimization_activity_product_grouppurchase_layout, null);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView; EventBus rejects registering the same
        // subscriber twice, so the two must stay matched for each view created.
        EventBus.getDefault().register(this);
        initTheme();
        mDetailsEntity = (OptProdShopDetailsEntity) getArguments().getSerializable("proddetail");
        return view;
    }

    /**
     * Refreshes the unread count each time the screen returns. The message dot is shown only when
     * the count is above zero, and only its visibility changes, not its text.
     */
    @Override
    public void onResume() {
        super.onResume();
        msgNumber = getMsgNumber();
        if (msgNumber > 0) {
            mMsgNum.setVisibility(View.VISIBLE);
        } else {
            mMsgNum.setVisibility(View.GONE);
        }
        // Re-registers this fragment with the host on every resume, so back presses come here
        // again after another screen has been on top.
        backHandlerInterface.setSelectedFragment(this);
    }

    /**
     * Releases the bindings and the event subscription made in inflaterView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives plain string events on the main thread; only the login-state action reloads the
     * stored user and refreshes the cart count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(String action) {
        if (!StringUtils.isNullOrEmpty(action)) {
            if (action.equalsIgnoreCase("csl.loginchangstate.broadcast")) {
                mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
                getCartCntThread();
            }
        }
    }

    /**
     * Handles the title bar and bottom bar buttons; actions that need an account go through
     * LoginActivity.navigateNeedLogin and act inside its callback.
     */
    @OnClick({R.id.iv_left, R.id.iv_expand, R.id.product_chat_ly, R.id.product_shopcar_number_ly, R.id.product_sub_buy_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // Same rule as onBackPressed: the first press returns to basic info, and the
                // activity closes only when basic info is already showing.
                if (baseFragment != basicInfoFragment) {
                    changeFragment(0);
                } else {
                    getActivity().finish();
                }
                break;
            case R.id.iv_expand:
                showMoreItem(true);
                break;
            case R.id.product_sub_buy_btn:
                goBuy();
                break;
            case R.id.product_chat_ly:
                goChat();
                break;
            case R.id.product_shopcar_number_ly:
                // Opens the cart with request code 1001 so the returned count can update the badge
                // in onActivityResult.
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        mLoginBean = loginBean;
                        CartActivity.launcherForResult(OptimizationProductGrouppurchaseFragment.this, mLoginBean.id, 1001);
                    }
                });
                break;
        }
    }


    /**
     * Builds the top menu. With isFavorite the list holds items 1002 and 1003, plus 1009 when a
     * product is loaded; without it the list is empty. The menu is then given the favourite state
     * and share data and toggled under the title bar.
     */
    public void showMoreItem(boolean isFavorite) {
        List<OMenuItem> menuItemList = new ArrayList<OMenuItem>();
        if (isFavorite) {
            menuItemList.add(MenuUtils.createMenuItem(1002));
            OMenuItem msgMenuItem = MenuUtils.createMenuItem(1003);
            msgMenuItem.setMsgNumber(msgNumber);
            menuItemList.add(msgMenuItem);
            if (mDetailsEntity != null) {
                menuItemList.add(MenuUtils.createMenuItem(1009));
            }
        }
        // Only item type 1009 (the favourite toggle) is handled here; every other type returns
        // false.
        TopNavMenuWindow topNavMenuWindow = new TopNavMenuWindow((BaseActivity) getActivity(), menuItemList, new MenuItemClickCallBack() {

            @Override
            public boolean onMenuItemClick(OMenuItem item, int index) {
                boolean isHandled = false;
                switch (item.getType()) {
                    case 1009:
                        isHandled = true;
                        collection(mDetailsEntity);
                        break;
                }
                return isHandled;
            }
        });
        // The flag is parsed with Integer.valueOf, so it must hold a numeric string such as "0" or
        // "1".
        if(mDetailsEntity!=null && !StringUtils.isNullOrEmpty(mDetailsEntity.getCollect_flag())) {
            topNavMenuWindow.updateFavorite(Integer.valueOf(mDetailsEntity.getCollect_flag()));
        }

        topNavMenuWindow.showShareOptions(getShareObj());
        topNavMenuWindow.toggle(mTitleBarLayout);
    }

    /**
     * Returns an empty ShareObj when no product is loaded. Otherwise it fills title, description,
     * image, link, share type 21 and the product id.
     */
    private ShareObj getShareObj() {
        ShareObj objShareObj = new ShareObj();
        if (mDetailsEntity != null) {
            objShareObj = new ShareObj();
            String imgString = null;
            // The small image comes first, with the first gallery image as fallback; when both are
            // missing the image URL stays null.
            if (!StringUtils.isNullOrEmpty(mDetailsEntity.getSmall_image())) {
                imgString = mDetailsEntity.getSmall_image();
            } else if (mDetailsEntity.getImages() != null && mDetailsEntity.getImages().length > 0) {
                imgString = mDetailsEntity.getImages()[0];
            }
            objShareObj.setTitle(mDetailsEntity.getName());
            objShareObj.setContent(mDetailsEntity.getDescription());
            objShareObj.setImgUrl(imgString);
            objShareObj.setShareUrl(mDetailsEntity.getShareUrl());
            objShareObj.setShareType(21);
            objShareObj.setShareId(String.valueOf(mDetailsEntity.getId()));
        }
        return objShareObj;
    }

    /**
     * Toggles the favourite after login: a flag of "1" sends a delete request, and anything else
     * sends an add request, both with category 9. getCollect_flag must not be null here because
     * equals is called on it.
     */
    private void collection(final OptProdShopDetailsEntity shopDetailsEntity) {
        if (shopDetailsEntity != null) {
            LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                @Override
                public void onLogin(LoginBean loginBean) {
                    mLoginBean = loginBean;
                    // The flag is changed only when the reply arrives in dispatchNetResponse, not
                    // here, so a failed request leaves it as it was.
                    if (shopDetailsEntity.getCollect_flag().equals("1")) {
                        showProgressDialog("取消收藏中...");
                        MineRemoteRequestHelper.deteteCollectData(OptimizationProductGrouppurchaseFragment.this, 9, shopDetailsEntity.getId() + "", mLoginBean.id);
                    } else {
                        showProgressDialog("收藏中...");
                        CommonRequestHelper.collection(OptimizationProductGrouppurchaseFragment.this, Integer.valueOf(shopDetailsEntity.getId()), 9, mLoginBean.id);
                    }
                }
            });
        }
    }

    /**
     * For typeid 1 it applies the same two time checks as initbottomView, showing a tip instead of
     * opening the pop-up; then it resets the count to 1 and opens the buy pop-up after login.
     */
    public void goBuy() {
        if (mDetailsEntity.getTypeid() == 1) {
            //拼团状态
            String js1 = DateUtils.getElapsedMillis(mDetailsEntity.getTime());
            if (!js1.equals("false")) {
                //开始拼团标记
                ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip17());
                return;
            }
            //判断是否结束
            String js2 = DateUtils.getElapsedMillis(mDetailsEntity.getEndtime());
            if (js2.equals("false")) {
                ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip14());
                return;
            }
        }
        mProductBuyCount = 1;
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean loginBean) {
                mLoginBean = loginBean;
                setBuyPopWindow(mIvLeft, mDetailsEntity);
            }
        });
    }

    /**
     * After login, the chat target is chosen in this order: shop customer service when the shop
     * has any clerk, then a tip when the seller's id, nickname or chat name is missing or the id
     * is "0", and otherwise a direct chat.
     */
    public void goChat() {
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean loginBean) {
                mLoginBean = loginBean;
                if (mDetailsEntity.getClerk_cnt() > 0) {
                    KeFuActivity.launcher(mContext, mDetailsEntity.getShopid());
                } else if (StringUtils.isNullOrEmpty(mDetailsEntity.getUserid()) || mDetailsEntity.getUserid().equals("0") || StringUtils.isNullOrEmpty(mDetailsEntity.getNickname()) || StringUtils.isNullOrEmpty(mDetailsEntity.getHxuname())) {
                    ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip19());
                } else {
                    ChatUser user = new ChatUser();
                    user.setHead(mDetailsEntity.getHeadimage());
                    user.setUserid(mDetailsEntity.getHxuname());//环信名称
                    user.setNickname(mDetailsEntity.getNickname());
                    user.setUsername(mDetailsEntity.getUserid());//账号
                    // The chat user is saved locally before ChatActivity opens, so the chat screen
                    // can find the head image and nickname.
                    ChatUserDB.getInstance(mContext).saveOrUpdate(user);
                    ChatActivity.launcher(mContext, user);
                }
            }
        });
    }

    /**
     * Purchase limit: stock (gi) minus sold count, lowered to max_num when max_num is 0 or more,
     * then capped at 200. For example, gi 50, sold 10, max_num 5 gives 5; max_num -1 gives 40; gi
     * 500, sold 0, max_num -1 gives 200. The result can be zero or negative when sold count
     * reaches stock.
     */
    private int getMaxCount() {
        int maxCount = 0;
        if (mDetailsEntity.getMax_num() < 0) {
            maxCount = mDetailsEntity.getGi() - mDetailsEntity.getSale_count();
        } else {
            maxCount = mDetailsEntity.getGi() - mDetailsEntity.getSale_count();
            if (maxCount > mDetailsEntity.getMax_num()) {
                maxCount = mDetailsEntity.getMax_num();
            }
        }
        if (maxCount > 200) {
            maxCount = 200;
        }
        return maxCount;
    }

    /**
     * Builds and shows the bottom buy sheet: thumbnail, price, a count field limited by
     * getMaxCount, plus and minus buttons, close buttons and a confirm button. All buttons share
     * mProductBuyCount, and the confirm button checks selOnhand, which is set here.
     */
    public void setBuyPopWindow(View parent, final OptProdShopDetailsEntity productDetailsEntity) {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.sub_buy_window, null);
        PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // A background drawable is set so that focusable, outside-touchable pop-ups close when
        // tapped outside on older Android releases.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        View closeView = popView.findViewById(R.id.iv_close);

        RoundedImageView productImage = (RoundedImageView) popView.findViewById(R.id.sub_product_image);
        ImageView cancelImage = (ImageView) popView.findViewById(R.id.sub_product_cancel_image);

        TextView priceView = (TextView) popView.findViewById(R.id.product_select_price_tv);
        TextView stockView = (TextView) popView.findViewById(R.id.product_select_stock_tv);

        TextView buytv = (TextView) popView.findViewById(R.id.confirm_tv);
        TextView attrtv = (TextView) popView.findViewById(R.id.attr_name_tv);
        ImageView subImage = (ImageView) popView.findViewById(R.id.img_attr_count_sub);
        ImageView addImage = (ImageView) popView.findViewById(R.id.img_attr_count_add);
        EditText countNumEdt = (EditText) popView.findViewById(R.id.tv_attr_count);

        // Group-buy items have no attributes, so the attribute label is hidden but keeps its
        // space.
        attrtv.setVisibility(View.INVISIBLE);

        countNumEdt.clearFocus();
        countNumEdt.setText(String.valueOf(mProductBuyCount));
        countNumEdt.setSelection(String.valueOf(mProductBuyCount).length());
        // Tapping the field selects all of its text, so a new number replaces the old one.
        countNumEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isNullOrEmpty(countNumEdt.getText().toString())) {
                    countNumEdt.setSelection(0, countNumEdt.getText().toString().length());
                }
            }
        });
        // Keeps mProductBuyCount in step with typed text. setText inside afterTextChanged calls
        // the watcher again with the new text, and that second pass stores the value.
        countNumEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable e) {
                String strNum = e.toString();
                // An emptied field counts as 1 but is left empty on screen.
                if (StringUtils.isNullOrEmpty(strNum)) {
                    mProductBuyCount = 1;
                    return;
                }
                // "0" becomes "1" when at least one unit is available. When the limit is 0 the
                // code falls through, stores 0, and confirm later refuses because the count is
                // below 1.
                if ("0".equals(strNum)) {
                    if (getMaxCount() >= 1) {  //直购为0，有库存按1算
                        mProductBuyCount = 1;
                        countNumEdt.setText("1");
                        return;
                    }
                }
                // Integer.valueOf throws NumberFormatException on text that is not a whole number
                // or is too large for an int.
                Integer intNum = Integer.valueOf(strNum);
                // For example, with a limit of 3, typing 7 rewrites the field to "3", shows a
                // toast with the limit and stores 3.
                if (intNum > getMaxCount()) {
                    countNumEdt.setText(String.valueOf(getMaxCount()));
                    if (getMaxCount() != 0)
                        ToastUtils.showShortToastText(mContext, "最多只能购买" + getMaxCount() + "件哦");
                    mProductBuyCount = getMaxCount();
                } else {
                    mProductBuyCount = intNum;
                }
                // Keeps the cursor at the end of the number after the field has been rewritten.
                countNumEdt.setSelection(String.valueOf(mProductBuyCount).length());
            }
        });

        // Each button gets its own listener instance, so clearing popupWindow in one listener does
        // not affect the others.
        closeView.setOnClickListener(new AttrPopWindowListener(popupWindow,
                productDetailsEntity));
        cancelImage.setOnClickListener(new AttrPopWindowListener(popupWindow,
                productDetailsEntity));
        addImage.setOnClickListener(new AttrPopWindowListener(popupWindow,
                productDetailsEntity));
        subImage.setOnClickListener(new AttrPopWindowListener(popupWindow,
                productDetailsEntity));
        buytv.setOnClickListener(new AttrPopWindowListener(popupWindow,
                productDetailsEntity));

        RelativeLayout lv = (RelativeLayout) popView.findViewById(R.id.sub_ly);
        Animation slideOut = AnimationUtils.loadAnimation(popView.getContext(),
                R.anim.activity_bottom2bottom_anim);
        lv.setAnimation(slideOut);

        mImageLoader.displayImage(productImage, productDetailsEntity.getSmall_image());

        View lp_stock_ll = popView.findViewById(R.id.lp_stock_ll);
        TextView lp_stock_tv = (TextView) popView.findViewById(R.id.lp_stock_tv);

        TextView lp_attr_tv = (TextView) popView.findViewById(R.id.lp_attr_tv);

        lp_stock_ll.setVisibility(View.GONE);
        stockView.setVisibility(View.GONE);
        // The discount price must parse as a double, because Double.parseDouble throws on null or
        // non-numeric text.
        String salePrice = productDetailsEntity.getDiscount_price();

        // A negative stock is read as 9999 for the confirm checks, while getMaxCount still uses
        // the raw gi value.
        selOnhand = productDetailsEntity.getGi();
        if(selOnhand < 0){
            selOnhand = 9999;}
        // d2int drops a zero fraction, so a price of 25.0 shows as 25 and 19.9 stays 19.9.
        priceView.setText(MoneysymbolUtils.prefixCurrencySymbol(d2int(Double.parseDouble(salePrice))));
        stockView.setText("库存" + selOnhand + "件");
        // With zero stock the confirm button is disabled and given the sold-out background.
        if (selOnhand == 0) {
            buytv.setEnabled(false);
            buytv.setBackgroundResource(R.drawable.confirm_sold_out);
        } else {
            buytv.setEnabled(true);
            buytv.setBackgroundResource(R.drawable.confirm_info_shape);
        }
        // The second call replaces the first, so the pop-up resizes above the soft keyboard.
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Click handler for the buy sheet. It holds that sheet and its product and changes the shared
     * mProductBuyCount.
     */
    private class AttrPopWindowListener implements View.OnClickListener {
        private PopupWindow popupWindow;
        private OptProdShopDetailsEntity detailsEntity;

        public AttrPopWindowListener(PopupWindow popupWindow,
                                     OptProdShopDetailsEntity detailsEntity) {
            this.popupWindow = popupWindow;
            this.detailsEntity = detailsEntity;
        }

        @Override
        public void onClick(View v) {
            // Both close buttons dismiss the sheet and drop this listener's reference to it, but
            // only when it is still showing.
            switch (v.getId()) {
                case R.id.iv_close:
                case R.id.sub_product_cancel_image:
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                    break;
                case R.id.img_attr_count_add:
                    // The plus button stops at getMaxCount. The limit toast is skipped when the
                    // limit is 0, and the field is rewritten either way, which also runs the text
                    // watcher.
                    if (mProductBuyCount < getMaxCount()) {
                        mProductBuyCount++;
                    } else {
                        if (getMaxCount() != 0)
                            ToastUtils.showShortToastText(mContext, "最多只能购买" + getMaxCount() + "件哦");
                    }
                    TextView countNumEdt = (TextView) popupWindow.getContentView().findViewById(R.id.tv_attr_count);
                    countNumEdt.setText(String.valueOf(mProductBuyCount));
                    break;
                case R.id.img_attr_count_sub:
                    // The minus button never goes below 1.
                    if (mProductBuyCount > 1) {
                        mProductBuyCount--;
                    }
                    countNumEdt = (TextView) popupWindow.getContentView().findViewById(R.id.tv_attr_count);
                    countNumEdt.setText(String.valueOf(mProductBuyCount));
                    break;
                case R.id.confirm_tv:
                    // The stock checks run before login. A count above stock or below 1, such as
                    // the 0 left by the text watcher, shows a tip and keeps the sheet open.
                    if (selOnhand == 0) {
                        ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip13());
                        break;
                    }
                    if (selOnhand < mProductBuyCount || (mProductBuyCount < 1)) {
                        ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip10());
                        break;
                    }
                    // The order is built and OrderPaymentActivity launched first; the sheet is
                    // closed afterwards.
                    LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                        @Override
                        public void onLogin(LoginBean loginBean) {
                            mLoginBean = loginBean;
                            buyNew();
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a single-product order from the entity and the current count, then opens the payment
     * screen with order type 2. The perid value links the order to its group-buy entry.
     */
    private void buyNew() {
        OrderPaymentEntity orderPaymentEntity = new OrderPaymentEntity();
        orderPaymentEntity.setCashFlag(0);
        orderPaymentEntity.setInvoice(mDetailsEntity.getInvoice());
        // Send type is always 0 here, so the shipping fee always comes from the entity.
        orderPaymentEntity.setSendType(0);
        orderPaymentEntity.setShopId(mDetailsEntity.getShopid());
        orderPaymentEntity.setShopName(getString(R.string.title_activity_product));
        if (orderPaymentEntity.getSendType() == 1) {
            orderPaymentEntity.setShippingFee(0.0);
        } else {
            orderPaymentEntity.setShippingFee(mDetailsEntity.getShipping_fee());
        }
        OrderProductEntity orderProduct = new OrderProductEntity();
        orderProduct.setProductId(String.valueOf(mDetailsEntity.getPid()));
        orderProduct.setProductName(mDetailsEntity.getName());
        orderProduct.setBuyCount(mProductBuyCount);
        orderProduct.setJfBuyType(0);
        orderProduct.setPanicBuy(2);
        orderProduct.setSmallImage(mDetailsEntity.getSmall_image());
        orderProduct.setTime_buy(0);
        orderProduct.setNewBuyFlag(0);
        orderProduct.setTypeId(mDetailsEntity.getTypeid());
        orderProduct.setPerid(mDetailsEntity.getPerid()); //拼团id
        // Both the unit price and the total come from the discount price string, which must parse
        // as a number.
        orderProduct.setPrice(Double.valueOf(mDetailsEntity.getDiscount_price()));

        orderPaymentEntity.setOrderProductEntity(orderProduct);
        // The total is the buy count times the discount price, computed from the price string
        // through MathExtendUtil.
        double total = MathExtendUtil.multiplyByString(mProductBuyCount, mDetailsEntity.getDiscount_price());
        orderPaymentEntity.setOrderPayMoney(total);
        orderPaymentEntity.setOrderType(2);
        OrderPaymentActivity.launcher(mContext, orderPaymentEntity, orderPaymentEntity.getOrderType());
    }

    /**
     * Formats a price without a trailing ".0" when it is whole. For example, 12.0 gives "12" and
     * 12.5 gives "12.5".
     */
    private String d2int(double d) {
        int i = (int) d;
        String po;
        // The cast drops the fraction, so equality holds only for whole values within int range;
        // other values keep Double's own text form.
        if (i == d){
            po = String.valueOf(i);
        } else {
            po = String.valueOf(d);
        }
        return po;
    }
}
