/*
 * Shows one product's detail screen: three tabbed pages plus a bottom bar with chat, cart,
 * add-to-cart and buy, all driven by the FindProdShopDetailsEntity passed in the arguments.
 * initData flattens the product's attribute combinations into two selectable node lists, and the
 * purchase popup renders them as checkbox rows. Picking nodes looks up the matching combination
 * and updates price and stock in selProPrice and selOnhand. The quantity in mProductBuyCount is
 * shared by the text watcher, the plus and minus buttons and the confirm handler, and getMaxCount
 * bounds it. Confirm either sends an add-to-cart request, whose reply is handled in
 * dispatchNetResponse, or builds an order and opens the payment screen.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.CartActivity;
import com.ralnevio.luzhaitongcheng.activity.KeFuActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.activity.order.OrderPaymentActivity;
import com.ralnevio.luzhaitongcheng.adapter.find.ProductOrdinaryDetailsPagerAdapter;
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
import com.ralnevio.luzhaitongcheng.data.find.FindProdAttrEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdAttrNodeEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsEntity;
import com.ralnevio.luzhaitongcheng.data.helper.CommonRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.FindRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.RemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.data.order.OrderPaymentEntity;
import com.ralnevio.luzhaitongcheng.data.order.OrderProductEntity;
import com.ralnevio.luzhaitongcheng.ease.EaseHelper;
import com.ralnevio.luzhaitongcheng.eventbus.CartEvent;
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
import com.ralnevio.luzhaitongcheng.view.FlowLayout;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;
import com.ralnevio.luzhaitongcheng.view.roundimage.RoundedImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

/**
 * Holds one product's detail state. Bound view fields are usable only after initWidget binds them,
 * and the EventBus registration made in inflaterView is undone in onDestroyView.
 */
public class ProductOrdinaryFragment extends BaseFragment
{
    /**
     * Request code passed to the cart screen in goToShopCart; onActivityResult ignores results
     * that carry any other code.
     */
    public static final int REQUESTCODE_SHOPCARLIST = 1001;
    @BindView(R.id.top_back) ImageView mTopback;
    @BindView(R.id.top_more) FrameLayout mTopMore;
    @BindView(R.id.top_more_iv) ImageView mMoreIv;
    @BindView(R.id.top_msg_view) View mTopMsgView;
    @BindView(R.id.tabs) TabLayout mTabLayout;
    @BindView(R.id.viewpager) ViewPager mViewPager;
    @BindView(R.id.id_buy_tv) TextView mBuyTv;
    @BindView(R.id.product_shopcar_number_ly) View productShopcarNumberLy;
    @BindView(R.id.img_txt_title_bar) TextView mImgTxtTitleBar;
    @BindView(R.id.id_shopcart_add_tv) TextView mShopCartAddTv;
    @BindView(R.id.topbar_view) View mTopBarView;
    @BindView(R.id.top_line_view) View mTopLineView;
    /**
     * Product shown by this fragment, read from the "proddetail" argument in initData. Most
     * methods use it without a null check, so it must be set before the views are built.
     */
    private FindProdShopDetailsEntity mFindProdShopDetailsEntity;
    private BitmapManager mImageLoader = BitmapManager.getInstance();
    /**
     * Last user delivered by a login callback or reloaded on a login-change event;
     * getCartCntThread does nothing while it is null.
     */
    private LoginBean mLoginBean;
    /**
     * Quantity chosen in the purchase popup. The text watcher and the plus and minus buttons write
     * it, attribute clicks reset it to 1, and the confirm handler reads it for the cart request or
     * the order.
     */
    private int mProductBuyCount = 1;
    /**
     * Badge attached to the cart icon in initbottomView; showShopCartView writes counts to it.
     */
    QBadgeView productShopcarNumberBadge;
    /**
     * Unit price of the current selection as text. It is sent unchanged with the cart request and
     * parsed as a double for direct orders. It holds either the raw product price or a d2int
     * result.
     */
    private String selProPrice;
    /**
     * Stock for the current selection, where 9999 stands for unlimited and a stored -1 is mapped
     * to it. It also caps getMaxBuyCount, and a value of zero disables the confirm button.
     */
    private int selOnhand;
    /**
     * Level-one attribute nodes, one per distinct level-one value, in first-seen order. Their
     * ischeck flags are the popup's selection state.
     */
    List<FindProdAttrNodeEntity> attrNodes1;
    /**
     * Level-two nodes merged across all level-one groups; the list is empty when no combination
     * has a level-two parent id.
     */
    List<FindProdAttrNodeEntity> attrNodes2;
    /**
     * Unread chat count sampled in onResume and shown on the message item of the more menu.
     */
    private int msgNumber;

    public ProductOrdinaryFragment() {
    }

    /**
     * Unchecks every node in both lists. This keeps the confirm handler, which reads ischeck
     * flags, in agreement with a freshly built popup whose checkboxes all start unchecked.
     */
    private void clearAttrList() {
        if(attrNodes1 != null) {
            for (FindProdAttrNodeEntity entity : attrNodes1) {
                entity.setIscheck(false);
            }
        }
        if(attrNodes2 != null) {
            for (FindProdAttrNodeEntity entity : attrNodes2) {
                entity.setIscheck(false);
            }
        }
    }

    /**
     * Toggles the favourite state after login: a collect flag of "1" sends a removal request, and
     * any other value sends an add request. The local flag changes only when dispatchNetResponse
     * sees a success status.
     */
    private void collection(final FindProdShopDetailsEntity entity) {
        if (entity == null)
            return;
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean user) {
                mLoginBean = user;
                if (entity.getCollect_flag().equals("1")) {
                    showProgressDialog("取消收藏中...");
                    MineRemoteRequestHelper.deteteCollectData(ProductOrdinaryFragment.this, 1, "" + entity.getId(), mLoginBean.id);
                } else {
                    showProgressDialog("收藏中...");
                    CommonRequestHelper.collection(ProductOrdinaryFragment.this, entity.getId(), 1, mLoginBean.id);
                }
            }
        });
    }

    /**
     * Formats a price without a trailing ".0" when it is whole: 12.0 gives "12" and 12.5 gives
     * "12.5". The int cast truncates toward zero, so only exact integers take the short form.
     */
    private String d2int(double d) {
        int i = (int) d;
        return i == d ? String.valueOf(i) : String.valueOf(d);
    }

    /**
     * Picks the combination's price by the same priority as getLowPrice: limited-time price first,
     * then panic-buy price, then discount price. The first branch returns, so the second if
     * behaves as an else-if.
     */
    private double getAttrLowPrice(FindProdShopDetailsEntity mFindProdShopDetailsEntity, FindProdAttrEntity attrEntity) {
        if(mFindProdShopDetailsEntity.getTime_buy() == 1) {
            return attrEntity.getLimitTimePrice();
        } if(mFindProdShopDetailsEntity.getPanic_buy() == 1) {
            return attrEntity.getPanicPrice();
        } else {
            return attrEntity.getDiscountPrice();
        }
    }

    /**
     * Inflates one checkbox item with no parent. The node argument is not read here; the callers
     * fill in the text and the tag.
     */
    private View getAttrView(FindProdAttrNodeEntity entity) {
        View child = LayoutInflater.from(mContext).inflate(R.layout.find_attr_check_item, null);
        return child;
    }

    /**
     * Asks the server for the logged-in user's cart count; the result is handled in
     * dispatchNetResponse.
     */
    private void getCartCntThread() {
        if (mLoginBean == null)
            return;
        RemoteRequestHelper.getCartCnt(this, mLoginBean.id);
    }

    /**
     * Product-level price used before any attribute is chosen. The limited-time price takes
     * precedence over the panic-buy price, which takes precedence over the discount price. The
     * first two are numbers turned into text; the discount price is already a string.
     */
    private String getLowPrice(FindProdShopDetailsEntity mFindProdShopDetailsEntity) {
        String price = "";
        if(mFindProdShopDetailsEntity.getTime_buy() == 1) {
            price = "" + mFindProdShopDetailsEntity.getTime_price();
        } else if(mFindProdShopDetailsEntity.getPanic_buy() == 1) {
            price = "" + mFindProdShopDetailsEntity.getPanic_buy_price();
        } else{
            price = mFindProdShopDetailsEntity.getDiscount_price();
        }
        return price;
    }

    /**
     * Upper bound on quantity, chosen by promotion type. A limited-time or panic-buy product uses
     * its cap, with 0 meaning no cap and giving 9999. Any other product uses its stock, with -1
     * read as 200. The result is then capped by selOnhand and forced to 1 for new-buyer products.
     * Example: an ordinary product with onhand -1 and selOnhand 50 goes from 200 to 50, and with
     * the new-buy flag set it returns 1.
     */
    private int getMaxBuyCount(FindProdShopDetailsEntity entity) {
        int count = 9999;
        if(entity.getTime_buy() == 1) {
            int time_count = entity.getTime_count();
            count = time_count == 0 ? count : time_count;
        } else if(entity.getPanic_buy() == 1) {
            int panic_buy_max = entity.getPanic_buy_max();
            count = panic_buy_max == 0 ? count : panic_buy_max;
        } else {
            if(entity.getOnhand() == -1) {
                count = 200;
            } else {
                count = entity.getOnhand();
            }
        }
        // selOnhand follows the chosen combination, so this cap changes when a different attribute
        // is picked.
        if(count > selOnhand)
            count = selOnhand;
        // Only counts above one are lowered, so zero stock still yields 0 here.
        if (entity.getNewBuyFlag() == 1 && count > 1) {
            return 1;
        }
        return count;
    }

    /**
     * Caps getMaxBuyCount at 200. For example, a panic-buy cap of 500 with selOnhand 9999 gives
     * 200. getMaxBuyCount is evaluated twice, once for the test and once for the value.
     */
    private int getMaxCount() {
        int count = 0;
        count = getMaxBuyCount(mFindProdShopDetailsEntity) <= 200 ? getMaxBuyCount(mFindProdShopDetailsEntity) : 200;
        return count;
    }

    /**
     * Total unread messages from the chat helper, read again on each resume.
     */
    private int getMsgNumber() {
        return EaseHelper.getInstance().getTotalUnreadCount();
    }

    /**
     * Finds the combination whose level-one and level-two ids, compared as text, equal the given
     * pair. It returns null when the product has no combinations or none matches. String.valueOf
     * turns a null id into the text "null", so a null id matches only an entry whose own id also
     * renders as "null".
     */
    private FindProdAttrEntity getSelAttrEntity(String pOneId, String pTwoid) {
        List<FindProdAttrEntity> attrList = mFindProdShopDetailsEntity.getAttrList();
        if(attrList == null || attrList.isEmpty())
            return null;
        for (FindProdAttrEntity attEntity : attrList) {
            String pParentId1 = String.valueOf(attEntity.getOneId());
            String pParentId2 = String.valueOf(attEntity.getTwoId());

            //一级一级比较，找到符合条件的属性
            if (pParentId1.equals(String.valueOf(pOneId)) &&
                    pParentId2.equals(String.valueOf(pTwoid))) {
                return attEntity;
            }
        }
        return null;
    }

    /**
     * Builds share data for the more menu, or returns null when no product is loaded. The image is
     * the small image when present, else the first gallery image, else null.
     */
    private ShareObj getShareObj() {
        ShareObj shareObj = null;
        if (mFindProdShopDetailsEntity != null) {
            shareObj = new ShareObj();
            String imgUrl = null;
            if (!StringUtils.isNullOrEmpty(mFindProdShopDetailsEntity.getSmall_image()))
                imgUrl = mFindProdShopDetailsEntity.getSmall_image();
            else if (mFindProdShopDetailsEntity.getImages() != null && mFindProdShopDetailsEntity.getImages().length > 0)
                imgUrl = mFindProdShopDetailsEntity.getImages()[0];
            shareObj.setTitle(mFindProdShopDetailsEntity.getName());
            shareObj.setContent(mFindProdShopDetailsEntity.getDescription());
            shareObj.setImgUrl(imgUrl);
            shareObj.setShareUrl(mFindProdShopDetailsEntity.getShareUrl());
            shareObj.setShareType(1);
            shareObj.setShareId(String.valueOf(mFindProdShopDetailsEntity.getId()));
        }
        return shareObj;
    }

    /**
     * Rebuilds both node lists from the product's combinations. Combinations are grouped by a key
     * joining the level-one parent id, parent name, id and name with "__". Each group becomes one
     * level-one node. Each combination with a real level-two parent id adds a level-two node that
     * carries that combination's price and stock.
     */
    private void initProdAttrNodeList(List<FindProdAttrEntity> attList) {
        List<FindProdAttrNodeEntity> nodesList ;
        FindProdAttrNodeEntity attrNodeEntity;
        // The existing lists are cleared rather than replaced, so each call starts from empty
        // lists.
        if (attrNodes1 != null)
            attrNodes1.clear();
        else
            attrNodes1 = new ArrayList<>();
        if (attrNodes2 != null)
            attrNodes2.clear();
        else
            attrNodes2 = new ArrayList<>();
        // LinkedHashMap keeps groups in first-seen order, which is the order the level-one
        // checkboxes appear in.
        Map<String, List<FindProdAttrNodeEntity>>  map = new LinkedHashMap<String, List<FindProdAttrNodeEntity>>();
        LinkedHashMap<String, FindProdAttrEntity> attrEntityMap = new LinkedHashMap<>();
        if(attList != null){
            String pId = "";
            //一级一级比较，然后添加
            for (FindProdAttrEntity attEntity : attList) {
                // Example: pOneId 5, pOneName Color, oneId 12 and oneName Red give the key
                // "5__Color__12__Red", which is split back into these four parts further down.
                pId = attEntity.getpOneId() + "__" + attEntity.getpOneName() + "__" + attEntity.getOneId() + "__" + attEntity.getOneName();

                attrEntityMap.put(pId, attEntity);
                if(map.containsKey(pId)){
                    nodesList = map.get(pId);
                }else{
                    nodesList = new ArrayList<>();
                    map.put(pId, nodesList);
                }
                // An empty or "0" level-two parent id means the combination has only one level, so
                // no level-two node is made for it.
                if (!StringUtils.isNullOrEmpty(attEntity.getpTwoid()) && !"0".equals(attEntity.getpTwoid())) {
                    attrNodeEntity = new FindProdAttrNodeEntity();
                    //这里二级只用，获取ID,名字
                    attrNodeEntity.setNodeId(attEntity.getTwoId());
                    attrNodeEntity.setNodeName(attEntity.getTwoName());
                    attrNodeEntity.setNodeParentId(attEntity.getpTwoid());
                    attrNodeEntity.setNodeParentName(attEntity.getpTwoname());
                    //二级分类的价格,onhand
                    attrNodeEntity.setPrice(mFindProdShopDetailsEntity.getTime_buy() == 1 ? attEntity.getLimitTimePrice() : (mFindProdShopDetailsEntity.getPanic_buy() == 1 ? attEntity.getPanicPrice() : attEntity.getDiscountPrice()));
                    attrNodeEntity.setOnhand(attEntity.getOnhane());
                    nodesList.add(attrNodeEntity);
                }
            }
        }
        if(!map.isEmpty()) {
            for (String key : map.keySet()) {
                attrNodeEntity = new FindProdAttrNodeEntity();
                //由Map的key存储一级节点信息，ID，NAME
                String[] ids = key.split("__");
                // The split parts follow the key layout: parent id, parent name, node id, node
                // name.
                attrNodeEntity.setNodeParentId(ids[0]);
                attrNodeEntity.setNodeParentName(ids[1]);
                attrNodeEntity.setNodeId(ids[2]);
                attrNodeEntity.setNodeName(ids[3]);

                //map的Value存储二级节点列表
                nodesList = map.get(key);
                // Level-one nodes always start unselected.
                attrNodeEntity.setIscheck(false);

                // Each pass adds the level-two nodes not yet in attrNodes2, so after the loop it
                // holds those of every level-one key, each id once.
                if(nodesList != null) {
                    FindProdAttrNodeEntity.addMissing(attrNodes2, nodesList);
                }
                // Exactly one level-one node is added per distinct key.
                attrNodes1.add(attrNodeEntity);
            }
        }
    }

    /**
     * Creates the three pages in tab order: basic info, detail, and comments keyed by product id.
     * goToImgTxtFragment and goToCommentFragment rely on indices 1 and 2.
     */
    private void initTabLayoutAndViewPager() {
        String[] titles = {"商品", "详情", "评论"};
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            switch (i) {
                case 0:
                    fragments.add(ProductOrdinaryBasicInfoFragment.newInstance(mFindProdShopDetailsEntity));
                    break;
                case 1:
                    fragments.add(ProductOrdinaryDetailInfoFragment.newInstance(mFindProdShopDetailsEntity));
                    break;
                case 2:
                    fragments.add(ProductOrdinaryCommentInfoFragment.newInstance(String.valueOf(mFindProdShopDetailsEntity.getId())));
                    break;
            }
            mTabLayout.addTab(mTabLayout.newTab().setText(titles[i]));
        }
        ProductOrdinaryDetailsPagerAdapter mPagerAdapter = new ProductOrdinaryDetailsPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(mPagerAdapter);
        // A limit of 3 keeps all three pages alive while switching tabs.
        mViewPager.setOffscreenPageLimit(3);
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles are applied again
        // afterwards.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.getTabAt(0).setText(titles[0]);
        mTabLayout.getTabAt(1).setText(titles[1]);
        mTabLayout.getTabAt(2).setText(titles[2]);
    }

    /**
     * Applies skin icons and theme colours to the top bar and tabs, so it needs the bound views.
     */
    private void initTheme() {
        mTopback.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
        mMoreIv.setImageDrawable(SkinUtils.getInstance().getTi6Icon());
        ThemeColorUtils.applyDividerBackgroundColors(mTopBarView, mTopLineView);
        ThemeColorUtils.applyTabLayoutTheme(mTabLayout);
    }

    /**
     * Sets up the bottom bar: cart badge, buy-button label, add-to-cart visibility, and whether
     * the buttons look available. It must run after ButterKnife binding and after initData has set
     * the product.
     */
    private void initbottomView() {
        // The badge is created with the application context and bound to the cart icon layout.
        productShopcarNumberBadge = ViewUtils.createBadgeView(mContext.getApplicationContext());
        productShopcarNumberBadge.bindTarget(productShopcarNumberLy);
        // Only a product with send type 1 and neither limited-time nor panic promotion gets the
        // appointment label; every other case reads as buy.
        if(mFindProdShopDetailsEntity.getTime_buy() == 1) {
            mBuyTv.setText("购买");
        } else if(mFindProdShopDetailsEntity.getPanic_buy() == 1){
            mBuyTv.setText("购买");
        }else if(mFindProdShopDetailsEntity.getSend_type() == 1) {
            mBuyTv.setText("立即预约");
        }
        else {
            mBuyTv.setText("购买");
        }
        // Panic-buy, limited-time and new-buyer products cannot be added to the cart, so the
        // button is hidden for them.
        if(mFindProdShopDetailsEntity.getPanic_buy() == 1 || mFindProdShopDetailsEntity.getTime_buy() == 1 || mFindProdShopDetailsEntity.getNewBuyFlag() == 1) {
            mShopCartAddTv.setVisibility(View.GONE);
        } else {
            mShopCartAddTv.setVisibility(View.VISIBLE);
        }
        showShopCartView(mFindProdShopDetailsEntity.getCart());

        // Normal backgrounds are set first; the checks below may switch them to the unavailable
        // style.
        mBuyTv.setBackgroundResource(R.drawable.find_buy_selector);
        mShopCartAddTv.setBackgroundResource(R.drawable.find_shopcart_selector);

        // For panic buys the unavailable style is used, and the method stops, when DateUtils
        // returns "false" for the end time or the panic-buy flag is not 1.
        if(mFindProdShopDetailsEntity.getPanic_buy() == 1) {
            if(DateUtils.getElapsedMillis(mFindProdShopDetailsEntity.getPanic_end()).equals("false")) {
                mBuyTv.setBackgroundResource(R.drawable.find_not_buy_selector);
                mShopCartAddTv.setBackgroundResource(R.drawable.find_not_buy_selector);
                return;
            } else {
                if(mFindProdShopDetailsEntity.getPanic_buy_flag() != 1) {
                    mBuyTv.setBackgroundResource(R.drawable.find_not_buy_selector);
                    mShopCartAddTv.setBackgroundResource(R.drawable.find_not_buy_selector);
                    return;
                }
            }
        }
        // A limited-time product whose time check returns "false" gets the same unavailable style.
        // Otherwise the quantity resets to 1, and a closed shop only shows a tip.
        if(mFindProdShopDetailsEntity.getTime_buy() == 1 && DateUtils.getElapsedMillis(mFindProdShopDetailsEntity.getTime_date()).equals("false")) {
            mBuyTv.setBackgroundResource(R.drawable.find_not_buy_selector);
            mShopCartAddTv.setBackgroundResource(R.drawable.find_not_buy_selector);
        } else {
            mProductBuyCount = 1;
            if(mFindProdShopDetailsEntity.getIsClose() == 1) {
                ToastUtils.showShortToastText(mActivity, FindTipStringUtils.getFindTip11());
            }
        }
    }

    /**
     * True for an ordinary delivered product with a positive minimum order. That means send type
     * 0, least money above 0, and none of the group, panic, limited-time, points or new-buyer
     * flags. Only such products show the minimum-order tip in the popup.
     */
    private boolean isBaseProduct(FindProdShopDetailsEntity mFindProdShopDetailsEntity) {
        return mFindProdShopDetailsEntity.getSend_type() == 0 && mFindProdShopDetailsEntity.getLeastMoney() > 0
                && !(mFindProdShopDetailsEntity.getGroup_buy() > 0
                || mFindProdShopDetailsEntity.getPanic_buy() == 1
                || mFindProdShopDetailsEntity.getTime_buy() == 1
                || mFindProdShopDetailsEntity.getJfbuy_type() == 1
                 || mFindProdShopDetailsEntity.getNewBuyFlag() == 1);
    }

    /**
     * Stores the product under "proddetail", the key initData reads; a null product leaves the
     * bundle without that key.
     */
    public static ProductOrdinaryFragment newInstance(FindProdShopDetailsEntity entity) {
        ProductOrdinaryFragment fragment = new ProductOrdinaryFragment();
        Bundle bundle = new Bundle();
        if(entity != null) {
            bundle.putSerializable("proddetail", entity);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds and shows the bottom popup for quantity and attributes for one purchase attempt,
     * where buyMode 0 buys directly and 1 adds to the cart. Each call inflates a new view, so its
     * checkbox states and text watcher last only as long as that popup.
     */
    private void setBuyPopWindow(View view, final FindProdShopDetailsEntity entity, int buyMode) {
        View attrView = LayoutInflater.from(mContext).inflate(R.layout.find_shopdetails_attr_popwin, null);
        final PopupWindow popupWindow = new PopupWindow(attrView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable lets the focusable popup close on outside touches on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();

        View transparentView = attrView.findViewById(R.id.id_transparent_view);
        RoundedImageView proImgIv = (RoundedImageView) attrView.findViewById(R.id.id_pro_img_iv);
        ImageView cancelBuyIv = (ImageView) attrView.findViewById(R.id.id_cancel_buy_iv);

        TextView proPrice = (TextView) attrView.findViewById(R.id.id_pro_price_tv);
        TextView proStock = (TextView) attrView.findViewById(R.id.id_pro_stock_tv);
        TextView confirm = (TextView) attrView.findViewById(R.id.id_confirm);
        TextView proTipTv = (TextView) attrView.findViewById(R.id.id_pro_tip_tv);
        ImageView reduceIv = (ImageView) attrView.findViewById(R.id.id_sub_amount_iv);
        ImageView addIv = (ImageView) attrView.findViewById(R.id.id_add_amount_iv);
        final EditText countTv = (EditText) attrView.findViewById(R.id.id_product_count_tv);

        countTv.clearFocus();
        // Shows the current count, which the callers reset to 1, with the cursor at the end.
        countTv.setText(String.valueOf(mProductBuyCount));
        countTv.setSelection(String.valueOf(mProductBuyCount).length());
        // Tapping the field selects its whole text, so a new number replaces it.
        countTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!StringUtils.isNullOrEmpty(countTv.getText().toString())) {
                    countTv.setSelection(0, countTv.getText().toString().length());
                }
            }
        });
        countTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Keeps mProductBuyCount within 1 and getMaxCount. Empty text sets the count to 1 but
            // leaves the field empty, and "0" is replaced by "1" when at least one item can be
            // bought. A larger number is replaced by the cap, which re-enters this method with the
            // capped text. Example: typing 300 with a cap of 200 writes "200", the nested call
            // stores 200, and the outer call then stores the cap again and moves the cursor.
            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                if(StringUtils.isNullOrEmpty(value)) {
                    mProductBuyCount = 1;
                } else {
                    if("0".equals(value) && getMaxCount() >= 1) {
                        mProductBuyCount = 1;
                        countTv.setText("" + mProductBuyCount);
                        return;
                    }
                    // Integer.valueOf expects the text to be digits only.
                    int parseInt = Integer.valueOf(value);
                    if (parseInt > getMaxCount()) {
                        countTv.setText("" + getMaxCount());
                        // No toast is shown when the cap is 0, which happens when the selection
                        // has no stock.
                        if(getMaxCount() != 0) {
                            ToastUtils.showShortToastText(mContext, "最多只能购买" + getMaxCount() + "件哦");
                        }
                        mProductBuyCount = getMaxCount();
                    } else {
                        mProductBuyCount = parseInt;
                    }
                    countTv.setSelection(String.valueOf(mProductBuyCount).length());
                }
            }
        });

        // Each control gets its own listener instance. All of them share the popup, product and
        // mode, but each keeps a separate popupWindow field.
        transparentView.setOnClickListener(new AttrPopWindowListener(popupWindow, entity, buyMode));
        cancelBuyIv.setOnClickListener(new AttrPopWindowListener(popupWindow, entity, buyMode));
        addIv.setOnClickListener(new AttrPopWindowListener(popupWindow, entity, buyMode));
        reduceIv.setOnClickListener(new AttrPopWindowListener(popupWindow, entity, buyMode));
        confirm.setOnClickListener(new AttrPopWindowListener(popupWindow, entity, buyMode));

        //加载动画
        RelativeLayout loginFormLayout = (RelativeLayout) attrView.findViewById(R.id.id_attr_sel_ly);
        // Slides the attribute panel in from the bottom when the popup appears.
        Animation translateAnimation = AnimationUtils.loadAnimation(attrView.getContext(), R.anim.in_from_bottom);
        loginFormLayout.setAnimation(translateAnimation);
        //end#加载动画

        mImageLoader.displayImage(proImgIv, entity.getSmall_image());
        //属性列表
        View attr1LayoutView = attrView.findViewById(R.id.id_attr1_layout);
        TextView attr1View = (TextView) attrView.findViewById(R.id.id_attr1_text);
        FlowLayout topContainer = (FlowLayout) attrView.findViewById(R.id.id_attr1_list);
        FlowLayout bottomContainer = (FlowLayout) attrView.findViewById(R.id.id_attr2_list);
        TextView attr2View = (TextView) attrView.findViewById(R.id.id_attr2_text);

        // Shows the minimum-order tip, with the amount prefixed by the currency symbol.
        if(isBaseProduct(entity)) {
            String lestMoney = "" + entity.getLeastMoney();
            lestMoney = MoneysymbolUtils.prefixCurrencySymbolWithSpace(lestMoney);
            proTipTv.setText("温馨提示：本店满" + lestMoney + "起送");
            proTipTv.setVisibility(View.VISIBLE);
        } else {
            proTipTv.setVisibility(View.GONE);
        }
        // Starts from the product-level price and stock; attribute clicks later overwrite
        // selProPrice and selOnhand.
        String price = getLowPrice(entity);
        selOnhand = entity.getOnhand();
        // Negative stock means unlimited and becomes 9999, the same value the attribute handlers
        // use for -1.
        selOnhand = selOnhand < 0 ? 9999 : selOnhand;

        // The attribute area is hidden when there are no level-one nodes, and the level-two row is
        // filled only when level-one nodes exist. Each row's title comes from its first node's
        // parent name.
        if (attrNodes1 == null || attrNodes1.isEmpty()) {
            attr1LayoutView.setVisibility(View.GONE);
        } else {
            attr1View.setText(attrNodes1.get(0).getNodeParentName());
            showOneAttr1ListView(topContainer, proPrice, proStock, confirm, countTv);
            if (attrNodes2 != null && !attrNodes2.isEmpty()) {
                attr2View.setText(attrNodes2.get(0).getNodeParentName());
                showOneAttr2ListView(bottomContainer, proPrice, proStock, confirm, countTv);
            }
        }
        // The price is parsed as a double only to drop a trailing ".0" for display; selProPrice
        // keeps the unformatted text.
        proPrice.setText(MoneysymbolUtils.prefixCurrencySymbol(d2int(Double.parseDouble(price))));
        selProPrice = price;
        proStock.setText("库存" + selOnhand + "件");
        // With no stock, the confirm button is disabled and greyed.
        if (selOnhand == 0) {
            confirm.setEnabled(false);
            confirm.setBackgroundResource(R.drawable.shape_rectangle_art);
        } else {
            confirm.setEnabled(true);
            confirm.setBackgroundResource(R.drawable.shape_rectangle_buy);
        }
        // The second call sets the same mode field, so the window ends with the resize adjustment
        // when the keyboard opens.
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Shows the popup against the bottom edge of the anchor's window.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds the top-right menu from MenuUtils items, adding the favourite item only when a
     * product is loaded. It passes the share data and the favourite state to the window. The
     * message item carries msgNumber as its count.
     */
    private void showMoreItem(View view) {
        List<OMenuItem> menuItems = new ArrayList<OMenuItem>();
        menuItems.add(MenuUtils.createMenuItem(1002));
        final OMenuItem msgMenuItem = MenuUtils.createMenuItem(1003);
        msgMenuItem.setMsgNumber(msgNumber);
        menuItems.add(msgMenuItem);
        if (mFindProdShopDetailsEntity != null)
            menuItems.add(MenuUtils.createMenuItem(1009));
        TopNavMenuWindow menuWindow = new TopNavMenuWindow((BaseActivity) mActivity, menuItems, new MenuItemClickCallBack()
        {
            // Only the favourite type is handled here and returns true; every other type returns
            // false.
            @Override
            public boolean onMenuItemClick(OMenuItem item, int menuIndex)
            {
                boolean flag = true;
                switch (item.getType()) {
                    case 1009:
                        collection(mFindProdShopDetailsEntity);
                        break;
                    default:
                        flag = false;
                        break;
                }
                return flag;
            }
        });
        // The collect flag text is parsed as an integer for the favourite indicator, so it must be
        // numeric when present.
        if (mFindProdShopDetailsEntity != null && !StringUtils.isNullOrEmpty(mFindProdShopDetailsEntity.getCollect_flag()))
            menuWindow.updateFavorite(Integer.valueOf(mFindProdShopDetailsEntity.getCollect_flag()));
        menuWindow.showShareOptions(getShareObj());
        menuWindow.toggle(view);
    }

    /**
     * Fills the level-one row. A click checks the clicked node and unchecks its siblings. It then
     * looks up the combination formed with the checked level-two node, if any, to refresh price
     * and stock. The quantity always returns to 1 because the cap may have changed.
     */
    private void showOneAttr1ListView(final FlowLayout flowLayout, final TextView priceTs, final TextView stockTs, final TextView confirmButton, final EditText editText) {
        flowLayout.removeAllViews();
        if(attrNodes1 == null || attrNodes1.isEmpty())
            return ;
        View childView;
        CheckBox mCheckBox;

        for (final FindProdAttrNodeEntity nodeEntity : attrNodes1) {
            childView = getAttrView(nodeEntity);
            mCheckBox = (CheckBox) childView.findViewById(R.id.id_check_attr_cb);
            mCheckBox.setText(nodeEntity.getNodeName());
            //save attr entity
            mCheckBox.setChecked(false);
            mCheckBox.setTag(nodeEntity);
            mCheckBox.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    FindProdAttrNodeEntity selClickEntity = (FindProdAttrNodeEntity)v.getTag();
                    // Walks every box in this row through its tag, so node flags and checkboxes
                    // change together and at most one box stays checked.
                    for (int i = 0 ; i < flowLayout.getChildCount(); i ++) {
                        View childAt = flowLayout.getChildAt(i);
                        CheckBox cBox = (CheckBox)childAt.findViewById(R.id.id_check_attr_cb);
                        FindProdAttrNodeEntity entity = (FindProdAttrNodeEntity)cBox.getTag();
                        if(selClickEntity.getNodeId() == entity.getNodeId()) {
                            cBox.setChecked(true);
                            entity.setIscheck(true);
                        } else {
                            cBox.setChecked(false);
                            entity.setIscheck(false);
                        }
                    }
                    //另一组中已选的属性
                    FindProdAttrNodeEntity checkEntity2 = null;
                    // The first checked level-two node, if any, completes the pair; without one,
                    // the lookup receives null as the second id.
                    if(attrNodes2 != null && !attrNodes2.isEmpty()) {
                        for (FindProdAttrNodeEntity entity : attrNodes2) {
                            if(entity.ischeck()) {
                                checkEntity2 = entity;
                                break;
                            }
                        }
                    }
                    String checkId2 = checkEntity2 != null ? checkEntity2.getNodeId() : null;
                    FindProdAttrEntity selAttrEntity = getSelAttrEntity(selClickEntity.getNodeId(), checkId2);
                    // When no combination matches, price and stock keep their previous values, and
                    // only the button state below is refreshed from selOnhand.
                    if(selAttrEntity != null) {
                        double lowPrice = getAttrLowPrice(mFindProdShopDetailsEntity, selAttrEntity);
                        // Example: a limited-time price of 35.0 is stored as "35" and shown with
                        // the currency symbol.
                        selProPrice = d2int(lowPrice);
                        priceTs.setText(MoneysymbolUtils.prefixCurrencySymbol(selProPrice));
                        //库存为-1为无限件
                        int onhane = selAttrEntity.getOnhane();
                        // A stock of -1 is shown and stored as 9999.
                        if(onhane == -1) {
                            stockTs.setText("库存9999件");
                            selOnhand = 9999;
                        } else {
                            if(onhane == 0) {
                                confirmButton.setBackgroundResource(R.drawable.shape_rectangle_art);
                            }
                            stockTs.setText("库存" + onhane + "件");
                            selOnhand = onhane;
                        }
                    }
                    // The enabled state follows selOnhand, including when no combination matched.
                    if (selOnhand == 0) {
                        confirmButton.setEnabled(false);
                        confirmButton.setBackgroundResource(R.drawable.shape_rectangle_art);
                    } else {
                        confirmButton.setEnabled(true);
                        confirmButton.setBackgroundResource(R.drawable.shape_rectangle_buy);
                    }
                    // Setting the text runs the popup's text watcher with "1".
                    mProductBuyCount = 1;
                    editText.setText("1");
                }
            });

            flowLayout.addView(childView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Mirrors the level-one row for level-two nodes: the clicked node is paired with the checked
     * level-one node to find the combination.
     */
    private void showOneAttr2ListView(final FlowLayout flowLayout, final TextView priceTs, final TextView stockTs, final TextView confirmButton, final EditText editText) {
        flowLayout.removeAllViews();
        if(attrNodes2 == null || attrNodes2.isEmpty())
            return ;
        View childView ;
        CheckBox mCheckBox;
        for (final FindProdAttrNodeEntity nodeEntity : attrNodes2) {
            childView = getAttrView(nodeEntity);
            mCheckBox = (CheckBox) childView.findViewById(R.id.id_check_attr_cb);
            mCheckBox.setText(nodeEntity.getNodeName());
            //save attr entity
            mCheckBox.setTag(nodeEntity);
            mCheckBox.setChecked(false);

            mCheckBox.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    FindProdAttrNodeEntity selClickEntity = (FindProdAttrNodeEntity)v.getTag();
                    for (int i = 0 ; i < flowLayout.getChildCount(); i ++) {
                        View childAt = flowLayout.getChildAt(i);
                        CheckBox cBox = (CheckBox)childAt.findViewById(R.id.id_check_attr_cb);
                        FindProdAttrNodeEntity entity = (FindProdAttrNodeEntity)cBox.getTag();
                        if(selClickEntity.getNodeId() == entity.getNodeId()) {
                            cBox.setChecked(true);
                            entity.setIscheck(true);
                        } else {
                            cBox.setChecked(false);
                            entity.setIscheck(false);
                        }
                    }

                    // Holds the level-one node chosen earlier, or stays null when none is checked
                    // yet.
                    FindProdAttrNodeEntity checkEntity1 = null;
                    //另一组中已选的属性
                    if(attrNodes1 != null && !attrNodes1.isEmpty()) {
                        for (FindProdAttrNodeEntity entity : attrNodes1) {
                            if(entity.ischeck()) {
                                checkEntity1 = entity;
                                break;
                            }
                        }
                    }
                    String checkId1 = checkEntity1 != null ? checkEntity1.getNodeId() : null;
                    FindProdAttrEntity selAttrEntity = getSelAttrEntity(checkId1, selClickEntity.getNodeId());
                    if(selAttrEntity != null) {
                        double lowPrice = getAttrLowPrice(mFindProdShopDetailsEntity, selAttrEntity);
                        selProPrice = d2int(lowPrice);
                        priceTs.setText(MoneysymbolUtils.prefixCurrencySymbol(selProPrice));
                        //库存为-1为无限件
                        int onhane = selAttrEntity.getOnhane();
                        // Same stock rules as the level-one row: -1 becomes 9999, and zero greys
                        // the button.
                        if(onhane == -1) {
                            stockTs.setText("库存9999件");
                            selOnhand = 9999;
                        } else {
                            if(onhane == 0) {
                                confirmButton.setBackgroundResource(R.drawable.shape_rectangle_art);
                            }
                            stockTs.setText("库存" + onhane + "件");
                            selOnhand = onhane;
                        }
                    }
                    if (selOnhand == 0) {
                        confirmButton.setEnabled(false);
                        confirmButton.setBackgroundResource(R.drawable.shape_rectangle_art);
                    } else {
                        confirmButton.setEnabled(true);
                        confirmButton.setBackgroundResource(R.drawable.shape_rectangle_buy);
                    }
                    // Reset together with the field so the new cap cannot be exceeded by an old
                    // count.
                    mProductBuyCount = 1;
                    editText.setText("1");
                }
            });

            flowLayout.addView(childView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Writes a count to the cart badge, which exists only after initbottomView.
     */
    private void showShopCartView(int size) {
        productShopcarNumberBadge.setBadgeNumber(size);
    }

    /**
     * Add-to-cart button. It runs the same sale-window and shop-closed checks as goBuy, each
     * stopping with a tip. After login it clears attribute selections and opens the popup in cart
     * mode.
     */
    @OnClick(R.id.id_shopcart_add_tv)
    public void addToShopCart() {
        if(mFindProdShopDetailsEntity.getPanic_buy() == 1) {
            if(DateUtils.getElapsedMillis(mFindProdShopDetailsEntity.getPanic_end()).equals("false")) {
                ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip14());
                return;
            } else {
                if(mFindProdShopDetailsEntity.getPanic_buy_flag() != 1) {
                    ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip15());
                    return;
                }
            }
        }
        // A limited-time product whose time check returns "false" is rejected before login.
        if(mFindProdShopDetailsEntity.getTime_buy() == 1 && DateUtils.getElapsedMillis(mFindProdShopDetailsEntity.getTime_date()).equals("false")) {
            ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip17());
            return;
        } else {
            mProductBuyCount = 1;
            if(mFindProdShopDetailsEntity.getIsClose() == 1) {
                ToastUtils.showShortToastText(mActivity, FindTipStringUtils.getFindTip11());
                return;
            }
        }
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack(){
            @Override
            public void onLogin(LoginBean user) {
                mLoginBean = user;
                // Clears old selections, because the new popup shows every box unchecked.
                clearAttrList();
                setBuyPopWindow(mTopback, mFindProdShopDetailsEntity, 1);
            }
        });
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        switch (responseTag)
        {
            // Success sets the collect flag to "0", so the next collection call sends an add
            // request.
            case 1794:
                cancelProgressDialog();
                if ("500".equals(status))
                {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextT());
                    if (mFindProdShopDetailsEntity != null)
                        mFindProdShopDetailsEntity.setCollect_flag("0");
                }
                else if ("-1".equals(status))
                {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                }
                else
                {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            // Success sets the flag to "1", so the next collection call sends a removal.
            case 1795:
                cancelProgressDialog();
                if ("500".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextR());
                    if (mFindProdShopDetailsEntity != null)
                        mFindProdShopDetailsEntity.setCollect_flag("1");
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            case 4130:
                cancelProgressDialog();
                // Unlike the other cases, status is parsed as an integer here, so it must be
                // numeric. The "msg" field is itself a JSON string and is parsed a second time.
                if (Integer.valueOf(status) == 500) {
                    // A nonzero add_count raises the local cart count by one. A parse failure
                    // skips that increment but still updates the badge and shows the toast.
                    try {
                        JSONObject jsonObject = new JSONObject(responseJson);
                        JSONObject jsonObject1 = new JSONObject(jsonObject.getString("msg"));
                        int add_count = jsonObject1.getInt("add_count");
                        if(add_count != 0) {
                            mFindProdShopDetailsEntity.setCart(mFindProdShopDetailsEntity.getCart() + 1);
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showShopCartView(mFindProdShopDetailsEntity.getCart());
                    // Posts the resulting count so other CartEvent subscribers can refresh.
                    EventBus.getDefault().post(new CartEvent(mFindProdShopDetailsEntity.getCart()));
                    ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip18());
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            // Success replaces the cart count with the server's cnt when the reply carries one,
            // then redraws the badge.
            case 16:
                if("500".equalsIgnoreCase(status)) {
                    ShopCartBean shopCartBean = (ShopCartBean)responseData;
                    if(shopCartBean != null) {
                        mFindProdShopDetailsEntity.setCart(shopCartBean.getCnt());
                    }
                    showShopCartView(mFindProdShopDetailsEntity.getCart());
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Buy button. It applies the same gates as addToShopCart, then opens the popup in direct-buy
     * mode after login.
     */
    @OnClick(R.id.id_buy_tv)
    public void goBuy() {
        if(mFindProdShopDetailsEntity.getPanic_buy() == 1) {
            if(DateUtils.getElapsedMillis(mFindProdShopDetailsEntity.getPanic_end()).equals("false")) {
                ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip14());
                return;
            } else {
                if(mFindProdShopDetailsEntity.getPanic_buy_flag() != 1) {
                    ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip15());
                    return;
                }
            }
        }
        if(mFindProdShopDetailsEntity.getTime_buy() == 1 && DateUtils.getElapsedMillis(mFindProdShopDetailsEntity.getTime_date()).equals("false")) {
            ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip17());
            return;
        } else {
            mProductBuyCount = 1;
            if(mFindProdShopDetailsEntity.getIsClose() == 1) {
                ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip11());
                return;
            }
        }
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack(){
            @Override
            public void onLogin(LoginBean user) {
                mLoginBean = user;
                clearAttrList();
                setBuyPopWindow(mTopback, mFindProdShopDetailsEntity, 0);
            }
        });
    }

    /**
     * Chat button, after login. A shop with clerks opens the customer-service screen by shop id.
     * Otherwise chatting needs a user id that is neither empty nor "0", a nickname and a chat
     * name, and a tip shows when any of these is missing.
     */
    @OnClick(R.id.id_chat_tv)
    public void goChat() {
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack(){
            @Override
            public void onLogin(LoginBean user) {
                mLoginBean = user;
                if(mFindProdShopDetailsEntity.getClerk_cnt() > 0) {
                    KeFuActivity.launcher(mContext, mFindProdShopDetailsEntity.getShopid());
                } else if(StringUtils.isNullOrEmpty(mFindProdShopDetailsEntity.getUserid()) || mFindProdShopDetailsEntity.getUserid().equals("0")
                        || StringUtils.isNullOrEmpty(mFindProdShopDetailsEntity.getNickname()) || StringUtils.isNullOrEmpty(mFindProdShopDetailsEntity.getHxuname())) {
                    ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip19());
                } else {
                    // The chat user's id is the product's chat name and its username is the
                    // product's user id. It is saved to ChatUserDB before the chat screen opens.
                    ChatUser chatUser= new ChatUser();
                    chatUser.setUserid(mFindProdShopDetailsEntity.getHxuname());
                    chatUser.setNickname(mFindProdShopDetailsEntity.getNickname());
                    chatUser.setHead(mFindProdShopDetailsEntity.getHeadimage());
                    chatUser.setUsername(mFindProdShopDetailsEntity.getUserid());
                    ChatUserDB.getInstance(mContext).saveOrUpdate(chatUser);
                    ChatActivity.launcher(mContext, chatUser);
                }
            }
        });
    }

    /**
     * Index 2 is the comment page created in initTabLayoutAndViewPager.
     */
    public void goToCommentFragment() {
        mViewPager.setCurrentItem(2);
    }

    /**
     * Index 1 is the detail page.
     */
    public void goToImgTxtFragment() {
        mViewPager.setCurrentItem(1);
    }

    /**
     * Opens the cart for a result after login; onActivityResult then updates the badge from the
     * returned count.
     */
    @OnClick(R.id.product_shopcar_number_ly)
    public void goToShopCart() {
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack(){
            @Override
            public void onLogin(LoginBean user) {
                mLoginBean = user;
                CartActivity.launcherForResult(ProductOrdinaryFragment.this, mLoginBean.id, REQUESTCODE_SHOPCARLIST);
            }
        });
    }

    /**
     * Registers with EventBus each time the view is created; onDestroyView unregisters, keeping
     * the two calls paired.
     */
    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.find_product_details_main, null);
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Reads the product from the arguments and builds the attribute lists. initbottomView and the
     * tabs depend on the product being set here.
     */
    @Override
    protected void initData() {
        super.initData();
        mFindProdShopDetailsEntity = (FindProdShopDetailsEntity) getArguments().getSerializable("proddetail");
        initProdAttrNodeList(mFindProdShopDetailsEntity.getAttrList());
    }

    @Override
    protected void initWidget(View rootView) {
        super.initWidget(rootView);
        // Binding must come first, because the setup calls that follow use the bound views.
        ButterKnife.bind(this, rootView);
        initbottomView();
        initTabLayoutAndViewPager();
        initTheme();
    }

    /**
     * Shows the "shopcount" extra from the cart screen on the badge, or 0 if it is absent. The
     * product's own cart count is not changed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUESTCODE_SHOPCARLIST || data == null)
            return;
        int shopcount = data.getIntExtra("shopcount", 0);
        showShopCartView(shopcount);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reacts to the login-state broadcast string by reloading the saved user and refreshing the
     * cart count. Other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(String notifyMsg) {
        if (!StringUtils.isNullOrEmpty(notifyMsg) && notifyMsg.equalsIgnoreCase("csl.loginchangstate.broadcast")) {
            mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
            getCartCntThread();
        }
    }

    /**
     * Refreshes the unread dot on every resume and keeps the count for the more menu.
     */
    @Override
    public void onResume() {
        super.onResume();
        msgNumber = getMsgNumber();
        if(msgNumber > 0 ) {
            mTopMsgView.setVisibility(View.VISIBLE);
        } else {
            mTopMsgView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.top_back)
    public void topBack() {
        // Closes the host activity rather than popping this fragment.
        mActivity.finish();
    }

    @OnClick(R.id.top_more)
    public void topMore() {
        showMoreItem(mTopMore);
    }

    /**
     * Click handler for the popup's controls, dispatched on view id. It keeps the popup, product
     * and buy mode given at creation.
     */
    private class AttrPopWindowListener implements View.OnClickListener {
        private PopupWindow popupWindow;
        private FindProdShopDetailsEntity productDetails;
        private int buyMode; //0 直接购买，1：添加到购物车购买

        public AttrPopWindowListener(PopupWindow popupWindow, FindProdShopDetailsEntity productDetails, int buyMode) {
            this.popupWindow = popupWindow;
            this.productDetails = productDetails;
            this.buyMode = buyMode;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The backdrop and the close icon both dismiss the popup and drop this listener's
                // reference to it.
                case R.id.id_transparent_view:
                case R.id.id_cancel_buy_iv:
                    if(popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                    break;
                // Minus stops at 1. Setting the text runs the popup's watcher, which clamps the
                // value again.
                case R.id.id_sub_amount_iv:
                    if(mProductBuyCount > 1)
                        --mProductBuyCount;
                    ((TextView)popupWindow.getContentView().findViewById(R.id.id_product_count_tv)).setText(String.valueOf(mProductBuyCount));
                    break;
                // Plus stops at getMaxCount and shows a toast at the limit, unless the cap is 0.
                case R.id.id_add_amount_iv:
                    if(mProductBuyCount < getMaxCount()) {
                        ++mProductBuyCount;
                    } else {
                        if(getMaxCount() != 0)
                            ToastUtils.showShortToastText(mContext, "最多只能购买" + getMaxCount() + "件哦");
                    }
                    ((TextView)popupWindow.getContentView().findViewById(R.id.id_product_count_tv)).setText(String.valueOf(mProductBuyCount));
                    break;
                // Confirm rejects zero stock, or a count outside 1 and selOnhand, before asking
                // for login. After login it checks the new-buyer rule and the attribute choices,
                // then either adds to the cart or opens payment.
                case R.id.id_confirm:
                    if(selOnhand != 0) {
                        if(selOnhand < mProductBuyCount || mProductBuyCount < 1) {
                            ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip10());
                            return;
                        }
                        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack(){
                            @Override
                            public void onLogin(LoginBean user) {
                                mLoginBean = user;
                                // A new-buyer product is refused to a user whose order_first_used
                                // is 1.
                                if(productDetails.getNewBuyFlag() == 1 && mLoginBean.order_first_used == 1) {
                                    ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip12());
                                    return;
                                }
                                List<FindProdAttrNodeEntity> checkAttrList = new ArrayList<FindProdAttrNodeEntity>();
                                boolean selOnlyOne = false;
                                boolean selOnlyTwo = false;
                                // Collects the checked level-one node and, when level-two nodes
                                // exist, the checked level-two node, tagging them as levels 1 and
                                // 2. Level-two nodes are inspected only when level-one nodes
                                // exist.
                                if(attrNodes1 != null && !attrNodes1.isEmpty()) {
                                    selOnlyOne = true;
                                    FindProdAttrNodeEntity checkAttr1 = null;
                                    for (FindProdAttrNodeEntity entity : attrNodes1) {
                                        if(entity.ischeck()) {
                                            checkAttr1 = entity;
                                            checkAttr1.setLevel(1);
                                            checkAttrList.add(checkAttr1);
                                            break;
                                        }
                                    }
                                    if(attrNodes2 != null && !attrNodes2.isEmpty()) {
                                        selOnlyTwo = true;
                                        FindProdAttrNodeEntity checkAttr2 = null;
                                        for (FindProdAttrNodeEntity entity : attrNodes2) {
                                            if(entity.ischeck()) {
                                                checkAttr2 = entity;
                                                checkAttr2.setLevel(2);
                                                checkAttrList.add(checkAttr2);
                                                break;
                                            }
                                        }
                                    }
                                }
                                // Each existing row requires a choice. No choice with one row, or
                                // fewer than two choices with two rows, shows the same tip.
                                if(selOnlyOne && checkAttrList.isEmpty()) {
                                    ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip7());
                                    return;
                                }
                                if(selOnlyTwo && checkAttrList.size() < 2){
                                    ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip7());
                                    return;
                                }
                                // 加入购物车
                                if(buyMode == 1) {
                                    // Attributes are sent under the keys pid1 and id1, and pid2
                                    // and id2, built from each node's level. The quantity and
                                    // selProPrice go as text.
                                    JSONObject object = new JSONObject();
                                    for (FindProdAttrNodeEntity entity : checkAttrList) {
                                        try {
                                            object.put("pid" + entity.getLevel(), entity.getNodeParentId());
                                            object.put("id" + entity.getLevel(), entity.getNodeId());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    showProgressDialog();
                                    FindRequestHelper.addShopCar(ProductOrdinaryFragment.this, mLoginBean.id, productDetails.getShopid(), productDetails.getId() + "", productDetails.getName(), selProPrice, mProductBuyCount + "", object);
                                } else { // 直接购买
                                    // A direct buy builds a one-product order from shop and
                                    // product data and opens the payment screen.
                                    OrderPaymentEntity orderPaymentEntity = new OrderPaymentEntity();
                                    orderPaymentEntity.setFromTime(productDetails.getFrom_time());
                                    orderPaymentEntity.setToTime(productDetails.getTo_time());
                                    orderPaymentEntity.setRestFromTime(productDetails.getRest_from());
                                    orderPaymentEntity.setRestToTime(productDetails.getRest_to());
                                    orderPaymentEntity.setCashFlag(productDetails.getCash_flag());
                                    orderPaymentEntity.setDeduct(productDetails.getDeduct());
                                    orderPaymentEntity.setGive(productDetails.getGive());
                                    orderPaymentEntity.setInvoice(productDetails.getInvoice());
                                    orderPaymentEntity.setSendType(productDetails.getSend_type());
                                    orderPaymentEntity.setShopId(productDetails.getShopid());
                                    orderPaymentEntity.setShopName(productDetails.getShopname());
                                    // Orders with send type 1 carry no shipping fee.
                                    if (orderPaymentEntity.getSendType() == 1) {
                                        orderPaymentEntity.setShippingFee(0d);
                                    } else {
                                        orderPaymentEntity.setShippingFee(productDetails.getShipping_fee());
                                    }

                                    OrderProductEntity orderProductEntity = new OrderProductEntity();
                                    orderProductEntity.setProductId(String.valueOf(productDetails.getId()));
                                    orderProductEntity.setProductName(productDetails.getName());
                                    orderProductEntity.setBuyCount(mProductBuyCount);
                                    orderProductEntity.setJfBuyType(productDetails.getJfbuy_type());
                                    orderProductEntity.setPanicBuy(productDetails.getPanic_buy());
                                    orderProductEntity.setSmallImage(productDetails.getSmall_image());
                                    orderProductEntity.setTime_buy(mFindProdShopDetailsEntity.getTime_buy());
                                    orderProductEntity.setNewBuyFlag(mFindProdShopDetailsEntity.getNewBuyFlag());
                                    orderProductEntity.setGroupBuy(mFindProdShopDetailsEntity.getGroup_buy());
                                    orderProductEntity.setGbuy_end_time(mFindProdShopDetailsEntity.getGbuy_end_time());
                                    orderProductEntity.setGbuy_use_time(mFindProdShopDetailsEntity.getGbuy_use_time());
                                    // The unit price is parsed from selProPrice, so it must be
                                    // numeric text.
                                    orderProductEntity.setPrice(Double.valueOf(selProPrice));
                                    orderProductEntity.setCheckAttrList(checkAttrList);

                                    orderPaymentEntity.setOrderProductEntity(orderProductEntity);
                                    // MathExtendUtil computes the payable amount from the count
                                    // and the selProPrice text.
                                    orderPaymentEntity.setOrderPayMoney(MathExtendUtil.multiplyByString(mProductBuyCount, selProPrice));
                                    orderPaymentEntity.setReturnEntityList(productDetails.getReturnEntityList());
                                    orderPaymentEntity.setLeastMoeny(mFindProdShopDetailsEntity.getLeastMoney());
                                    orderPaymentEntity.setOrderType(1);
                                    OrderPaymentActivity.launcher(mContext, orderPaymentEntity, orderPaymentEntity.getOrderType());
                                }
                                // Closes the popup after either path, when this listener still
                                // holds it.
                                if(popupWindow != null && popupWindow.isShowing()) {
                                    popupWindow.dismiss();
                                    popupWindow = null;
                                }
                            }
                        });
                    } else {
                        // Zero stock shows a tip instead of proceeding.
                        ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip13());
                    }
                    break;
                default:
                    break;
            }

        }
    }
}
