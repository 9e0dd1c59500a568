/*
 * Shows one forum post. It reads the post id from the launching intent, requests the post detail
 * and then pages of replies, and renders a header with the author, a body chosen by post type
 * (vote, activity or plain subject), likes, rewards, hot replies and an optional shop or product
 * card. Every network result comes back through dispatchNetResponse, keyed by a numeric tag, which
 * changes the shared forumDetail and mCommentList and then redraws. Moderators get toggles for
 * digest, recommend, ban and delete, and any user can like, favorite, reply, vote, sign up or pay
 * a reward. EventBus events and local broadcasts keep counts in step with other screens.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.find.FindMerchantMainActivity;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumBannedListActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumCommentDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumHDSignUpActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumJoinUserRecordActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumPostGoodListActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumReplyMainPostActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSelfActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumVideoPayActivity;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeawayProdDetailsActivity;
import com.ralnevio.luzhaitongcheng.adapter.ForumCommentListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.ForumImgGridViewAdapter;
import com.ralnevio.luzhaitongcheng.adapter.find.OrderPayTypeAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumDetailAcctUserListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumDetailCostListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumDetailImgTxtAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumDetailImgTxtChoiceListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumDetailRewardRecordListAdater;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumDetailRewardUserInfoListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumDetailTxtChoiceListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumRewardMoneyGirdAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumSubCommentListAdapter;
import com.ralnevio.luzhaitongcheng.alipay.AliPayHelper;
import com.ralnevio.luzhaitongcheng.alipay.AliPayParam;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.database.TaskInfoDB;
import com.ralnevio.luzhaitongcheng.data.entity.PhotoItem;
import com.ralnevio.luzhaitongcheng.data.entity.TaskInfoEntity;
import com.ralnevio.luzhaitongcheng.data.entity.UploadItem;
import com.ralnevio.luzhaitongcheng.data.find.AddOrderEntity;
import com.ralnevio.luzhaitongcheng.data.find.CommentEntity;
import com.ralnevio.luzhaitongcheng.data.find.PayWayEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsFlagBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumCostItem;
import com.ralnevio.luzhaitongcheng.data.forum.ForumDetailEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumDetailImagsEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumDetailImgTxtItem;
import com.ralnevio.luzhaitongcheng.data.forum.ForumDetailimgSubItem;
import com.ralnevio.luzhaitongcheng.data.forum.ForumIds;
import com.ralnevio.luzhaitongcheng.data.forum.ForumJoinUserEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRecentFansBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRewardMoneyEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRewardMoneyOrderCommitEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRewardOrderBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRewardUserListBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumUpdateorderEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumVideoParameterEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumVoteChoicesEntity;
import com.ralnevio.luzhaitongcheng.data.helper.CommonRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppPaymentEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppWeiXinEntity;
import com.ralnevio.luzhaitongcheng.data.stripe.StripePayParam;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayBalanceAddressBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.enums.ForumScreenType;
import com.ralnevio.luzhaitongcheng.enums.PayWayType;
import com.ralnevio.luzhaitongcheng.enums.ReportFromType;
import com.ralnevio.luzhaitongcheng.enums.TaskType;
import com.ralnevio.luzhaitongcheng.eventbus.ForumPostDeleteEvent;
import com.ralnevio.luzhaitongcheng.eventbus.ForumReplyEvent;
import com.ralnevio.luzhaitongcheng.eventbus.ForumSayEvent;
import com.ralnevio.luzhaitongcheng.eventbus.ForumZanEvent;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.ForumEventBusUtils;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.RelativeDateFormat;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.amap.MapJumpUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.HorizontalListView;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.LoadingImgView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;
import com.ralnevio.luzhaitongcheng.view.titlebar.PublicExpandTitleBar;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;
import com.ralnevio.luzhaitongcheng.widget.recyleview.CalculationLinearManager;
import com.ralnevio.luzhaitongcheng.widget.recyleview.DividerDecoration;
import com.ralnevio.luzhaitongcheng.wxapi.WXPay;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 论坛帖子详情页
 */
public class ForumDetailActivity extends BaseTitleBarActivity {

    public static final int MOVE_TO_UP = 100;

    /**
     * Intent extra keys that launcher writes and initData reads. An "intent.detailId" string
     * extra, when present and non-empty, overrides the KEY_ID value, so either extra can name the
     * post.
     */
    public static final String KEY_ID = "forumId";
    public static final String KEY_TYPE_ID = "forumtypeId";
    /**
     * Request codes for startActivityForResult. onActivityResult handles SIGNUP by appending the
     * current user to the join list, and STRIPE_PAY by taking the returned token and committing
     * the reward order. REPLY is passed to the reply screen, but no branch here reads its result.
     */
    public static final int REQUESTCODE_SIGNUP = 1001;
    public static final int REQUESTCODE_REPLY = 1002;
    public static final int REQUESTCODE_STRIPE_PAY = 1003;

    /**
     * The loaded post, or null until the detail response arrives. Many listeners and receivers
     * dereference it without a check, so they rely on the detail having loaded before the user can
     * reach them.
     */
    protected ForumDetailEntity forumDetail;
    /**
     * Square thumbnail size shared by the comment adapters, the vote image grid and the activity
     * image grid. It is set once in initParams.
     */
    private BitmapParam bp;
    private String forumId;
    /**
     * Read from the intent and defaulting to 0. isAdmin compares it with the login's bbs_type_id,
     * and the forbid broadcast handler compares it with the broadcast's type id.
     */
    private int forumTypeId;
    private ForumCommentListAdapter commentAdapter;
    @BindView(R.id.mainLay)
    LinearLayout mainViewLy;
    @BindView(R.id.bodyLay)
    RelativeLayout mBodyLay;
    @BindView(R.id.forum_detail_top)
    LinearLayout forumDetailTop;
    @BindView(R.id.jiajing_btn)
    TextView jiaJingBtn;
    @BindView(R.id.recomed_btn)
    TextView recommedBtn;
    @BindView(R.id.forbid_btn)
    TextView forbidBtn;
    @BindView(R.id.delete_btn)
    TextView deleteBtn;

    private CircleImageView headView;
    private TextView publish_time;

    @BindView(R.id.auto_refresh_view)
    AutoRefreshLayout mAutoRefreshLayout;
    /**
     * Backing list handed to commentAdapter. It is changed in place (clear, addAll, add, remove)
     * and never replaced, so the adapter shows each change after refreshData.
     */
    private List<CommentEntity> mCommentList = new ArrayList<>();

    private TextView sayTxt;
    private ImageView lzImg;
    /**
     * Choice ids collected when the vote button is pressed. The vote success branch reads them
     * again to raise each chosen option's count, so they must outlive the request.
     */
    private List<String> curVoteIds;
    @BindView(R.id.forum_detail_bottom_ll)
    LinearLayout forum_detail_bottom_ll;
    private ImageView sort_icon;
    private boolean isSubmitRefresh = false;
    private UserPerInfoView mUserInfo_ly;
    private HorizontalListView joinListView;
    private IGridView contentImgsGV;
    ForumDetailImgTxtChoiceListAdapter mImgTxtChoiceListAdapter;
    ForumDetailTxtChoiceListAdapter choiceTxtAdapter;
    private FrameLayout contentContainer;
    private RecyclerView imgTxtLv;
    private TextView joinBtn, moreBtn, joinCountTV, voteBtn;
    private TextView mActtipTV;
    private boolean iskeydownHidden = false;
    /**
     * Last unread-message count from onMessageNumberLisener. showMoreItem copies it onto menu item
     * 1003 each time the menu is built.
     */
    private int msgNumber = 0;
    @BindView(R.id.forum_bottom_det_reply)
    View replyBtn;
    @BindView(R.id.reply_count_txt)
    TextView replyCountTxt;
    private View zanLy;
    private View zanCospallView;
    @BindView(R.id.forum_zan_view)
    ImageView zanView;
    private TextView replyInfoTv;
    private TextView replyUserCountTv;
    private RecyclerView mGoodCommentRV;
    private View mGoodCommentLy;
    private ForumCommentListAdapter topHotAdapter;
    private String videoImg;
    private TextView mGorewardTv;
    private TextView mGorewardDescTv;
    private TextView mGorewardCountTv;
    private IGridView mRewardUserInfoGv;
    private ForumDetailRewardUserInfoListAdapter mRewardUserInfoAdapter;
    /**
     * orderType starts at 1 and menu item 1008 flips it between 0 and 1. It is sent as the sort
     * type for reply pages and the detail request, and onRepleyEvent uses it to decide whether a
     * new reply goes at the end (1) or the front (0). owerType stays 0 and is sent as the owner
     * filter.
     */
    int orderType = 1, owerType = 0;
    private ForumDetailAcctUserListAdapter userListAdapter;
    private PopupWindow mPopupWindow;
    /**
     * Built in the reward button's login callback. The Stripe result adds a token to it before
     * committing, and addRewardUser later reads its amount, user id and message.
     */
    private ForumRewardMoneyOrderCommitEntity rewardOrderCommitEntity;
    /**
     * Order returned by the reward-order response. When a pay broadcast with code 200 arrives, its
     * order_id is sent to ugradeOrders.
     */
    private ForumRewardOrderBean rewardMoneyOrderBean;
    /**
     * Created each time the reward window opens. The reward-order response reads the selected pay
     * way from it to choose the payment path.
     */
    private OrderPayTypeAdapter mOrderPayTypeAdapter;
    private Unbinder mUnbinder;
    private LoginBean mLoginBean;
    /**
     * Set to true only by menu item 1010 (delete my post), and reset to false by showDelDialog.
     * The shared delete response branch uses it to choose between closing the whole page and
     * removing a single reply.
     */
    boolean ismydelte = false;
    @BindView(R.id.forum_detail_up)
    ImageView forum_detail_up;
    /**
     * One-shot flags that the next reply-list response consumes. isrefresh clears mCommentList
     * before new items are added, and isorderRefresh scrolls to the first reply after a sort
     * change.
     */
    boolean isrefresh = false;
    boolean isorderRefresh = false;

    private LinearLayout no_comment_ll;
    private LinearLayout has_comment_ll;
    @BindView(R.id.allforbid_txt)
    TextView bannedTxtView;
    @BindView(R.id.allforbid_view)
    LinearLayout bannedView;
    @BindView(R.id.upload_ly)
    RelativeLayout uploadLy;
    @BindView(R.id.upload_img_view)
    ImageView uploadImageView;
    private PublicExpandTitleBar titleBar;
    private View view;

    /**
     * Records which admin toggle is in flight, 1 for recommend and 2 for digest (isTop).
     * admincfgthread sets it, and the response uses it to know which flag to flip locally.
     */
    private int isIntroduce;

    private TextView fansNumberTv,merchantAdTv,merchantNameTv,adInfoTv,shopTitleTv,shopCouponPriceTv,shopPriceTv,shopSaleNumTv;
    private LinearLayout recommedAdLayout;
    private ImageView recommendIv;
    private RelativeLayout shopStoreinfoLayout;
    private CardView shopCardview;

    /**跳转至详情*/
    public static void launcher(Context context, String forumId, int typeId) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as an application or service
        // context, start this screen.
        Intent intent = new Intent(context, ForumDetailActivity.class);
        intent.putExtra(KEY_ID, forumId);
        intent.putExtra(KEY_TYPE_ID, typeId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void initParams() {
        // Three thumbnails per row across the screen minus 20dp of margin. For example, a 1080px
        // screen at density 3 gives (1080 − 60) / 3 = 340, so bp is 340×340.
        int width = (DensityUtils.getScreenWidth(this) - DensityUtils.dip2px(this, 20.0f)) / 3;
        bp = new BitmapParam(width, width);
    }

    @Override
    public void initData() {
        super.initData();
        // A missing KEY_TYPE_ID yields 0, which then fails the admin check unless the login's
        // bbs_type_id is also 0.
        forumId = getIntent().getStringExtra(KEY_ID);
        forumTypeId = getIntent().getIntExtra(KEY_TYPE_ID, 0);
        String detailId = getIntent().getStringExtra("intent.detailId");
        if(!StringUtils.isNullOrEmpty(detailId)){
            forumId = detailId;
        }
        // Cached login object; it is null for guests. It is read again in many places because the
        // user can log in while this screen is open.
        mLoginBean = (LoginBean) mUserPreference
                .readObject("APP_USER_KEY");
        // The receiver is registered here and unregistered in onDestroy, so broadcasts are handled
        // for the whole life of the activity, even while it is in the background.
        initreceiver();
        initParams();
    }

    private void initTitleBar() {
        setTitle(getResources().getString(R.string.detail_title_txt));
        setRightIcon(SkinUtils.getInstance().getTi6Icon());
        // The title bar's right icon opens the overflow menu built by showMoreItem.
        setmOnRightClickListener(new BaseTitleBarActivity.OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View view) {
                showMoreItem(view);
            }
        });
    }

    private void initListView() {
        mAutoRefreshLayout.setItemSpacing(1);
        // The header must be inflated first: it fills the header fields that displayData and the
        // response handlers write to, and they stay null until this runs.
        addHeaderView();
        commentAdapter = new ForumCommentListAdapter(this, mCommentList, bp);
        // The reply being deleted is remembered in deleteReplyEtemEntity, because the delete
        // response carries no item and deleteSendEventBus needs it to remove the right reply.
        commentAdapter.setDeleteListener(new ForumSubCommentListAdapter.DeleteItemListner() {
            @Override
            public void delete(CommentEntity commentEntity) {
                deleteReplyEtemEntity = commentEntity;
                if (commentEntity != null) {
                    // Moderators delete through the admin endpoint, and everyone else through
                    // their own-delete endpoint; isAdmin decides which one showDelDialog calls.
                    showDelDialog(commentEntity.getId(), isAdmin());
                }
            }
        });
        // Liking a reply needs a login. The entity is kept in zanEntity so the reply-like response
        // can update it. The request asks for 1 (like) when good_flag is 0, and otherwise 0
        // (unlike).
        commentAdapter.setZanClickListener(new ForumCommentListAdapter.ZanCLickListen() {
            @Override
            public void onZanClick(CommentEntity Entity) {
                if (Entity != null) {
                    LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                        @Override
                        public void onLogin(LoginBean loginBean) {
                            mLoginBean = loginBean;
                            zanEntity = Entity;
                            showProgressDialog();
                            focusReplyForum(forumDetail.getId(), Entity.getId(),
                                    mLoginBean.id, Entity.getGood_flag() ==0?1:0);
                        }
                    });
                }
            }
        });
        mAutoRefreshLayout.setAdapter(commentAdapter);
        commentAdapter.setItemClickListener(new ForumCommentListAdapter.ItemCLickListen() {
            @Override
            public void onItemClick(CommentEntity ComEntity) {
                // The reply detail screen needs the post id, which the comment entity does not
                // carry by itself.
                ComEntity.setForumId(forumId);
                ForumCommentDetailActivity.launcher(ForumDetailActivity.this, ComEntity, forumDetail);
            }
        });
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                // The next page starts from the floor of the last loaded reply. If the last reply
                // has floor 0 or less, the one before it is used. For example, floors [..., 12, 0]
                // give 12, while a single reply with floor 0 leaves floor at 0 and load-more is
                // marked finished instead of requested.
                int floor = 0;
                if (!mCommentList.isEmpty() && mCommentList.size() > 0) {
                    CommentEntity lastEntity = mCommentList.get(mCommentList.size() - 1);
                    if (lastEntity.getFloor() > 0) {
                        floor = lastEntity.getFloor();
                    } else {
                        if (mCommentList.size() > 1) {
                            floor = mCommentList.get(mCommentList.size() - 2).getFloor();
                        }
                    }
                }

                if (floor > 0) {
                    getCommentListData(floor, owerType, orderType);
                } else {
                    mAutoRefreshLayout.setLoadNoMore();
                }
            }

            @Override
            public void onRefresh() {
                // A pull-to-refresh asks for the first page (start id 0). isrefresh makes the
                // response replace the list rather than add to it.
                isrefresh = true;
                getCommentListData(0, owerType, orderType);
            }
        });
    }

    private void addHeaderView() {
        // Inflated with a null parent, so its root layout parameters are left for the
        // AutoRefreshLayout to supply when it is set as the header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.froum_detail_header_ly, null);
        mAutoRefreshLayout.setHeaderView(headerView);
        mUserInfo_ly = (UserPerInfoView) headerView.findViewById(R.id.user_info_ly);
        mUserInfo_ly.setOnClickListener(this);
        sort_icon = (ImageView) headerView.findViewById(R.id.forum_detail_sort_hd);
        sort_icon.setOnClickListener(this);
        lzImg = (ImageView) headerView.findViewById(R.id.lz_img);
        publish_time = (TextView) headerView.findViewById(R.id.publish_time);
        sayTxt = (TextView) headerView.findViewById(R.id.say_txt);
        contentContainer = (FrameLayout) headerView.findViewById(R.id.detail_contentContainer);
        has_comment_ll = (LinearLayout) headerView.findViewById(R.id.has_comment_ll);
        no_comment_ll = (LinearLayout) headerView.findViewById(R.id.no_comment_ll);
        recommedAdLayout = (LinearLayout) headerView.findViewById(R.id.recomed_ad_layout);
        shopStoreinfoLayout = (RelativeLayout) headerView.findViewById(R.id.shop_storeinfo_layout);
        shopStoreinfoLayout.setOnClickListener(this);
        headView = (CircleImageView) headerView.findViewById(R.id.storeinfo_head_icon);
        merchantAdTv = (TextView) headerView.findViewById(R.id.merchant_ad_tv);
        merchantNameTv = (TextView) headerView.findViewById(R.id.merchant_name_tv);
        fansNumberTv = (TextView) headerView.findViewById(R.id.fans_number_tv);
        shopCardview = (CardView) headerView.findViewById(R.id.find_shop_cardview);
        shopCardview.setOnClickListener(this);
        adInfoTv = (TextView) headerView.findViewById(R.id.shop_ad_tv);
        recommendIv = (ImageView) headerView.findViewById(R.id.shop_icon_iv);
        shopTitleTv = (TextView) headerView.findViewById(R.id.shop_title_tv);
        shopCouponPriceTv = (TextView) headerView.findViewById(R.id.shop_couponprice_tv);
        shopPriceTv = (TextView) headerView.findViewById(R.id.shop_price_tv);
        shopSaleNumTv = (TextView) headerView.findViewById(R.id.shop_salenum_tv);
        mRewardUserInfoGv=(IGridView)headerView.findViewById(R.id.reward_user_info_gv);
        zanLy = headerView.findViewById(R.id.forum_zan_ly);
        zanLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full like list only when someone has liked the post. It assumes the
                // detail has loaded.
                if (forumDetail.getGoodlist() != null && !forumDetail.getGoodlist().isEmpty()) {
                    ForumPostGoodListActivity.launchActivity(mContext, String.valueOf(forumDetail.getId()));
                }
            }
        });
        replyInfoTv = (TextView) headerView.findViewById(R.id.replay_info_tv);
        replyUserCountTv = (TextView) headerView.findViewById(R.id.reply_user_count_tv);
        zanCospallView = headerView.findViewById(R.id.forum_cospal_show_all);

        mGorewardTv=(TextView)headerView.findViewById(R.id.forum_reward_tv);
        // With app id 346 the button uses sponsor wording at 20dp; otherwise it uses the shorter
        // reward character at 30dp. The same app-id check recurs in every reward string in this
        // class.
        if(Constant.APP_ID==346){
            mGorewardTv.setText("赞助");
            mGorewardTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20f);
        }else{
            mGorewardTv.setText("赏");
            mGorewardTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,30f);

        }
        int parseColor = Color.parseColor("#FF4633");
        // A solid red oval with the same fill and stroke color and zero stroke width.
        mGorewardTv.setBackgroundDrawable(GradientDrawableUtils.createOval(parseColor, 0, parseColor, 0, 0));
        mGorewardTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reward sheet is anchored to the root layout so it can be centred over the
                // whole screen.
                showRewardWindow(mainViewLy,forumDetail);
            }
        });

        mGorewardCountTv=(TextView)headerView.findViewById(R.id.forum_reward_count_tv);
        mGorewardDescTv=(TextView)headerView.findViewById(R.id.forum_reward_desc_tv);

        mGoodCommentLy = headerView.findViewById(R.id.good_reply_ly);
        mGoodCommentRV = (RecyclerView) headerView.findViewById(R.id.top_hot_comment_rv);
    }

    private void initreceiver() {
        // Listens for three in-app actions: a ban change, an upload-task update and a payment
        // result. LocalBroadcastManager delivers only broadcasts sent inside this process.
        IntentFilter intentFilter = new IntentFilter(Constant.ForumConstant.FORBID_ACTION);
        intentFilter.addAction("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK");
        intentFilter.addAction("csl.find.shop.pay.succed.broadcast");
        LocalBroadcastManager.getInstance(this).registerReceiver(forumReceiver, intentFilter);
    }

    private final BroadcastReceiver forumReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (Constant.ForumConstant.FORBID_ACTION.equals(action)) {
                //帖子禁言
                Bundle bundle = intent.getExtras();
                int count = bundle.getInt(Constant.ForumConstant.FORBID_COUNT);
                int typeId = bundle.getInt(Constant.ForumConstant.FORBID_TYPE_ID);
                String userId = bundle.getString(Constant.ForumConstant.FORBID_USER_ID);
                int forbidFlag = bundle.getInt(Constant.ForumConstant.FORBID_FLAG);
                // Ban changes apply only when the broadcast's board type matches this post's type.
                // The per-user flag changes only when the banned user is this post's author. The
                // ban response in this class sends this same broadcast, so it also arrives here
                // and re-applies the same values.
                if (forumTypeId == typeId) {
                    forumDetail.setForbid_count(count);
                    setFordbindCount(count);
                    if (userId != null && String.valueOf(forumDetail.getUserid()).equals(userId)) {
                        forumDetail.setForbid_flag_owner(forbidFlag);
                        setUserForbid();
                    }
                }
            } else if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK".equals(action)) {
                UploadItem item = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                // Reacts only to upload items with status 2 and type BBS_POST; it then re-queries
                // the task table to decide whether the upload indicator stays visible.
                if (item.getStatus() == 2 && item.getType() == TaskType.BBS_POST.getCode()) {
                    String userId = item.getUserId();
                    initUploadTaskView(userId);
                }

            } else if ("csl.find.shop.pay.succed.broadcast".equals(action)) {
                // Lets one payment broadcast through per toWxPay call. toWxPay resets iscallback
                // to false, and the first broadcast sets it to true, so repeats are ignored.
                // Because the field starts false, a broadcast before any payment is also handled
                // once.
                if (iscallback) return;
                iscallback = true;
                int code = intent.getIntExtra("code", -1);
                switch (code) {
                    case 200:
                        if (rewardMoneyOrderBean != null) {
                            // The login is re-read here because the receiver may run long after
                            // the reward flow set mLoginBean.
                            LoginBean loginBean = (LoginBean) mUserPreference
                                    .readObject("APP_USER_KEY");
                            ugradeOrders(rewardMoneyOrderBean.order_id + "", loginBean.id);
                        }
                        break;
                    // 微信 支付失败
                    case 201:
                        weixinPayToOrder(201);
                        break;
                    // 微信 支付取消
                    case 202:
                        weixinPayToOrder(202);
                        break;
                }
            }
        }
    };

    /**
     * Shows and animates the upload indicator while the task table holds uploading BBS_POST tasks
     * for this user, and otherwise stops the animation and hides it. An empty or null user id
     * leaves the indicator as it is. The cast assumes uploadImageView's drawable is an
     * AnimationDrawable.
     */
    private void initUploadTaskView(String userId) {
        if (!StringUtils.isNullOrEmpty(userId)) {
            List<TaskInfoEntity> taskList = TaskInfoDB.getInstance(mContext).queryUpLoadingTaskWithTaskByType(userId, TaskType.BBS_POST.getCode());
            if (taskList != null && !taskList.isEmpty()) {
                uploadLy.setVisibility(View.VISIBLE);
                ((AnimationDrawable) uploadImageView.getDrawable()).start();
            } else {
                ((AnimationDrawable) uploadImageView.getDrawable()).stop();
                uploadLy.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_detail_ly);
        // Views are bound before EventBus registration, so an event delivered right away finds the
        // bound views. onDestroy reverses both steps.
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initListView();
        forum_detail_bottom_ll.setFocusable(true);
        forum_detail_bottom_ll.setFocusableInTouchMode(true);
        forum_detail_bottom_ll.requestFocus();
        // Shows the loading state, then requests the post. The result comes back through
        // dispatchNetResponse under the detail tag. This request needs forumId, which initData
        // sets.
        loading();
        getForumDetail();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        cancelProgressDialog();
        mAutoRefreshLayout.finishRefresh();
        loadSuccess();
        switch (responseTag) {
            //取消收藏
            case 1794:
                if ("500".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextT());
                    // Updating collect_flag here is what the overflow menu's favorite state and
                    // collect() read next time, so the flag changes only after the server answers.
                    forumDetail.setCollect_flag("0");
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            //收藏
            case 1795:
                if ("500".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextR());
                    forumDetail.setCollect_flag("1");
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            //帖子详情
            case 16387:
                if ("500".equals(status)) {
                    if (responseData != null) {
                        // The parsed detail replaces the field before rendering, so every later
                        // handler works on this instance. A null payload shows the empty page
                        // instead.
                        forumDetail = (ForumDetailEntity) responseData;
                        setForumDetailData(forumDetail);
                    } else {
                        loadNoData();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                    loadFailure();
                } else {
                    // On other statuses, a non-empty server message is shown on the empty page.
                    // Without one, nothing further is drawn.
                    if (responseData != null && !StringUtils.isNullOrEmpty(responseData.toString())) {
                        loadNoData(responseData.toString());
                    }
                }
                break;
            //评论回复的点赞
            case 16736:
                cancelProgressDialog();
                // Both "500" and "504" update the reply in memory. Only "500" changes its like
                // count (zanNotify(true)); "504" only sets the flag.
                if ("500".equals(status)) {
                    zanNotify(true);
                } else if ("504".equalsIgnoreCase(status)) {
                    zanNotify(false);
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            //评论回复列表数据
            case 16672:
                if ("500".equals(status)) {
                    if (responseData != null) {
                        List<CommentEntity> commentList = (List<CommentEntity>) responseData;

                        // isrefresh (pull-to-refresh or sort change) empties the list first, so
                        // the page replaces the old replies instead of being added after them.
                        if (isrefresh) {
                            mCommentList.clear();
                            isrefresh=false;
                        }
                        if (commentList != null) {
                            mCommentList.addAll(commentList);
                        }
                        showCommentData();
                        // A page of 10 or more replies keeps load-more open, and a shorter page
                        // ends it. For example, a 7-item page calls setLoadNoMore.
                        if (commentList != null && commentList.size() >= 10) {
                            mAutoRefreshLayout.resetLoadStatus();
                        } else {
                            mAutoRefreshLayout.setLoadNoMore();
                        }
                        if(isorderRefresh){
                            isorderRefresh = false;
                            // Position 1 is the first reply, because position 0 is the header.
                            mAutoRefreshLayout.scrollToPosition(1);
                        }
                    } else {
                        mAutoRefreshLayout.setLoadNoMore();
                    }
                } else if ("-1".equals(status)) {
                    mAutoRefreshLayout.setLoadFailed();
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    mAutoRefreshLayout.setLoadFailed();
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            //删除帖子或评论
            case 16391:
            case 262160:
                if ("500".equals(status)) {
                    // ismydelte is true only after the author deleted the whole post from the
                    // menu. The page then announces the deletion and closes. Otherwise the
                    // response belongs to a reply deletion, and the stored reply is removed from
                    // both lists.
                    if (ismydelte) {
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getDeleteSuccessText());
                        ForumEventBusUtils.postDeleteEvent(forumId);
                        finish();
                    } else {
                        deleteSendEventBus();
                        showCommentData();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            //发起投票
            case 16658:
                cancelProgressDialog();
                if ("500".equals(status)) {
                    ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower18());
                    // After a successful vote the button is disabled for today, and the total vote
                    // count rises by one even for several choices. Each chosen option also rises
                    // by one; for example, curVoteIds [a, c] raises options a and c. Both choice
                    // adapters are told the act flag so they stop taking selections.
                    forumDetail.setAct_flag(1);
                    voteBtn.setText("今日已投");
                    voteBtn.setOnClickListener(null);
                    forumDetail.setVote_count(forumDetail.getVote_count() + 1);
                    mActtipTV.setText("共" + forumDetail.getChoice_count() + "个投票选项,共计" + forumDetail.getVote_count() + "票");
                    if (curVoteIds != null) {
                        for (int i = 0; i < curVoteIds.size(); i++) {
                            String curChoiceId = curVoteIds.get(i);
                            for (int j = 0; j < forumDetail.getVote_choices().size(); j++) {
                                ForumVoteChoicesEntity vcEntity = forumDetail.getVote_choices().get(j);
                                if (curChoiceId.equals(vcEntity.getId())) {
                                    vcEntity.setCount(vcEntity.getCount() + 1);
                                }
                            }
                        }
                        forumDetail.setAct_flag(1);
                        if (mImgTxtChoiceListAdapter != null) {
                            mImgTxtChoiceListAdapter.setActFlag(1);
                            mImgTxtChoiceListAdapter.notifyDataSetChanged();
                        }
                        if (choiceTxtAdapter != null) {
                            choiceTxtAdapter.setActFlag(1);
                            choiceTxtAdapter.notifyDataSetChanged();
                        }
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            //论坛点赞
            case 16659:
                cancelProgressDialog();
                if ("500".equals(status)) {
                    // The branch follows the like state before the request. If it was not liked,
                    // the count rises, the flag is set and the current user is added to the like
                    // list. Otherwise the count falls and the first like entry with the user's id
                    // is removed. mLoginBean is set by the login callback that sent the request.
                    if (forumDetail.getGood_flag() == 0) {
                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower13());
                        zanView.setImageResource(R.drawable.icon_liked);
                        forumDetail.setGood_count(forumDetail.getGood_count() + 1);
                        forumDetail.setGood_flag(1);

                        if(forumDetail.getGoodlist() == null){
                            forumDetail.setGoodlist(new ArrayList<ForumRecentFansBean>());
                        }
                        ForumRecentFansBean recentFans = new ForumRecentFansBean();
                        recentFans.id = mLoginBean.id;
                        recentFans.nickName = mLoginBean.nickname;
                        forumDetail.getGoodlist().add(recentFans);

                    } else {
                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower11());
                        zanView.setImageResource(R.drawable.icon_like);
                        forumDetail.setGood_count(forumDetail.getGood_count() - 1);
                        forumDetail.setGood_flag(0);

                        if(forumDetail.getGoodlist() != null) {
                            for (ForumRecentFansBean recentFans : forumDetail.getGoodlist()) {
                                if (recentFans.id.equals(mLoginBean.id)) {
                                    forumDetail.getGoodlist().remove(recentFans);
                                    break;
                                }
                            }
                        }
                    }
                    // Other screens showing this post get the new like state and count through
                    // ForumZanEvent.
                    EventBus.getDefault().post(new ForumZanEvent(forumDetail));
                    displayZanUser();
                } else if ("504".equalsIgnoreCase(status)){
                    // A "504" is handled as the post being already liked: the icon and flag switch
                    // to liked, but the count is left alone.
                    if (forumDetail.getGood_flag() == 0) {
                        zanView.setImageResource(R.drawable.icon_liked);
                        forumDetail.setGood_flag(1);
                        displayZanUser();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            //论坛加精 推荐
            case 16389:
                if (status.equals("500")) {
                    // Which flag to flip comes from isIntroduce, which admincfgthread recorded,
                    // because the response does not say. The new value is broadcast so list
                    // screens can update, then the admin bar labels are redrawn.
                    if (isIntroduce == 1) {
                        if (forumDetail.getRecommend() == 1) {
                            forumDetail.setRecommend(0);
                        } else {
                            forumDetail.setRecommend(1);
                        }
                        sendForumRecommedBroadcast(String.valueOf(forumDetail.getId()), forumDetail.getRecommend());
                    } else if (isIntroduce == 2) {
                        if (forumDetail.getIsTop() == 1) {
                            forumDetail.setIsTop(0);
                        } else {
                            forumDetail.setIsTop(1);
                        }
                        sendForumTopBroadcast(String.valueOf(forumDetail.getId()), forumDetail.getIsTop());
                    }
                    setTopFunctionWidget();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            //删除帖子
            case 16390:
                if (status.equals("500")) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getDeleteSuccessText());
                    finish();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(this, TipStringUtils.getDeleteFailedText(), responseData);
                }
                break;
            //论坛点赞和收藏状态
            case 16676:
                // Clearing forumFlag stops onResume from asking again until the next login event
                // sets it.
                forumFlag = false;
                if ("500".equals(status)) {
                    ForumBBsFlagBean flagBean = (ForumBBsFlagBean) responseData;
                    if (flagBean != null) {
                        List<ForumIds> zanIds = flagBean.getIds();
                        // Every top reply and loaded reply whose id is in the returned id list is
                        // marked liked. This pass only sets flags to 1 and never clears them. Each
                        // list is refreshed only if it has items.
                        if (zanIds != null && zanIds.size() > 0) {
                            if (forumDetail.getTopcmt() != null && forumDetail.getTopcmt().size() > 0) {
                                for (int i = 0; i < forumDetail.getTopcmt().size(); i++) {
                                    for (int j = 0; j < zanIds.size(); j++) {
                                        if (forumDetail.getTopcmt().get(i).getId().equals(zanIds.get(j).id + "")) {
                                            forumDetail.getTopcmt().get(i).setGood_flag(1);
                                        }
                                    }
                                }
                                topHotAdapter.notifyDataSetChanged();
                            }

                            if (mCommentList.size() > 0) {
                                for (int k = 0; k < mCommentList.size(); k++) {
                                    for (int f = 0; f < zanIds.size(); f++) {
                                        if (mCommentList.get(k).getId().equals(zanIds.get(f).id + "")) {
                                            mCommentList.get(k).setGood_flag(1);
                                        }
                                    }
                                }
                                mAutoRefreshLayout.refreshData();
                            }
                        }
                        mUserInfo_ly.setNickNameTv(PhoneUtils.maskPhoneNumber(forumDetail.getNickname()));

                        // The post's favorite and like flags are taken from the server for the now
                        // logged-in user, then the like icon and like list are redrawn.
                        forumDetail.setCollect_flag(flagBean.getFocus() + "");
                        forumDetail.setGood_flag(flagBean.getZan());
                        if (forumDetail.getGood_flag() == 0) {
                            zanView.setImageResource(R.drawable.icon_like);
                        } else {
                            zanView.setImageResource(R.drawable.icon_liked);
                        }

                        displayZanUser();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(this, TipStringUtils.getLoadDataFailedText(), responseData);
                }
                break;
            //帖子详情 禁言
            case 16388:
                if (status.equals("500")) {
                    try {
                        // The "msg" field holds a JSON string that is parsed again for "count".
                        // For example, {"msg":"{\"count\":3}"} gives 3. A malformed body is only
                        // logged, and nothing changes.
                        JSONObject jsonObject = new JSONObject(responseJson);
                        String msg = jsonObject.getString("msg");
                        int count = new JSONObject(msg).getInt("count");
                        forumDetail.setForbid_count(count);
                        // Flips the author's ban flag locally, redraws the admin bar and
                        // broadcasts the new count and flag.
                        if (forumDetail.getForbid_flag_owner() == 1) {
                            forumDetail.setForbid_flag_owner(0);
                        } else {
                            forumDetail.setForbid_flag_owner(1);
                        }
                        setTopFunctionWidget();
                        sendForumForbidBroadcast(count, forumDetail.getForbid_flag_owner(), String.valueOf(forumDetail.getUserid()), forumDetail.getType_id());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            //论坛打赏订单
            case 16712:
                if (status.equals("500")) {
                    rewardMoneyOrderBean = (ForumRewardOrderBean) responseData;
                    // The payment path follows the pay way selected in the reward window. The
                    // STRIPE_TYPE payment already happened before the order was committed, so it
                    // goes straight to success. A missing order or adapter shows the default
                    // failure dialog.
                    if (rewardMoneyOrderBean != null && mOrderPayTypeAdapter != null) {
                        PayWayEntity payWayEntity = mOrderPayTypeAdapter.getSelectedPayWay();
                        if (PayWayType.ALIPAY_TYPE.getKey().equals(payWayEntity.payType)) {
                            toAliPay(rewardMoneyOrderBean);

                        } else if (PayWayType.WEIXIN_TYPE.getKey().equals(payWayEntity.payType)) {
                            toWxPay(rewardMoneyOrderBean);

                        } else if (PayWayType.STRIPE_TYPE.getKey().equals(payWayEntity.payType)) {
                            rewardSuccess();

                        }
                    } else {
                        rewardError(null);
                    }
                } else {
                    if (responseData != null) {
                        rewardError(responseData.toString());
                    } else {
                        rewardError(null);
                    }
                }
                break;
            //更新打赏订单
            case 16713:
                cancelProgressDialog();
                if (status.equals("500")) {
                    ForumUpdateorderEntity updateorderEntity = (ForumUpdateorderEntity) responseData;
                    // Only an order_status of 2 counts as a completed reward. Any other value, or
                    // a null payload, shows the failure dialog.
                    if (updateorderEntity != null && updateorderEntity.getOrder_status() == 2) {
                        rewardSuccess();
                    } else {
                        rewardError(null);
                    }
                } else {
                    if (responseData != null) {
                        rewardError(responseData.toString());
                    } else {
                        rewardError(null);
                    }
                }
                break;
            //外卖新客信息
            case 4150:
                if(status.equals("500")){
                    TakeAwayBalanceAddressBean extendBean=(TakeAwayBalanceAddressBean)responseData;
                    if(extendBean!=null){
                        int newquest=extendBean.getNewguest();
                        // Only when neither pairing (newguest 1 with group 1, or newguest 0 with
                        // group 2) holds does the product card show the plain price in the coupon
                        // slot and hide the struck-through price.
                        if(newquest==1&&forumDetail.getGroup()==1){

                        }else if(newquest==0&&forumDetail.getGroup()==2){

                        }else{
                            shopCouponPriceTv.setText(MoneysymbolUtils.prefixCurrencySymbol(""+forumDetail.getPrice()));
                            shopPriceTv.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private boolean isAdmin() {
        // A moderator is a logged-in user whose board type equals this post's type and whose
        // moderator_type is 1. With no login it returns false.
        return mLoginBean != null &&
                (mLoginBean.bbs_type_id == forumTypeId && mLoginBean.moderator_type == 1);
    }

    private void setForumDetailData(ForumDetailEntity forumDetail) {
        if (forumDetail != null) {
            // Reports the post's view count so other screens showing it can update.
            ForumEventBusUtils.postSayEvent(forumId, forumDetail.getClick_count());
            mBodyLay.setVisibility(View.VISIBLE);
            // The detail response carries the first replies. They are added to mCommentList, which
            // is empty on first load.
            if (forumDetail.getComments() != null && !forumDetail.getComments().isEmpty()) {
                mCommentList.addAll(forumDetail.getComments());
            }
            setTopFunctionWidget();
            setRecommedAdShow(forumDetail);
            commentAdapter.setDetailEntity(forumDetail);
            // Moderators are shown sub-replies inside the list; other users are not.
            commentAdapter.setShowSubComments(isAdmin());
            mAutoRefreshLayout.refreshData();
            // The same 10-item page rule as the reply-list response decides whether load-more
            // stays open.
            if (mCommentList.size() >= 10) {
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                mAutoRefreshLayout.setLoadNoMore();
            }
            displayData();
        } else {
            loadNoData();
        }
    }

    /**
     * Hides the whole card area when both the shop name and the product name are empty; otherwise
     * the shop row and the product card are shown or hidden independently.
     */
    private void setRecommedAdShow(final ForumDetailEntity entity) {
        if(entity!=null){
            if(StringUtils.isNullOrEmpty(entity.getShop_name())&&StringUtils.isNullOrEmpty(entity.getProd_name())){
                recommedAdLayout.setVisibility(View.GONE);
            }else{
                recommedAdLayout.setVisibility(View.VISIBLE);
                if(!StringUtils.isNullOrEmpty(entity.getShop_name())){
                    shopStoreinfoLayout.setVisibility(View.VISIBLE);
                    BitmapManager.getInstance().displayImage(headView,entity.getShop_pic());
                    merchantAdTv.setText(entity.getShop_ad());
                    merchantNameTv.setText(entity.getShop_name());
                    fansNumberTv.setText("粉丝"+entity.getShop_fans());
                    // Shop type 1 gets a trailing takeaway icon, except when the app id is 377.
                    // The drawable bounds must be set because setCompoundDrawables uses the bounds
                    // as given.
                    if (entity.getShop_type() == 1&&Constant.APP_ID!=377) {
                        Drawable drawable = getResources().getDrawable(R.drawable.merchant_takeaway_ic);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        merchantNameTv.setCompoundDrawablePadding(DensityUtils.dip2px(mContext,10.0f));
                        merchantNameTv.setCompoundDrawables(null,null,drawable,null);
                    }
                    shopStoreinfoLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Shop type 0 opens the merchant page. Any other type opens the
                            // takeaway shop, which needs a numeric id; Integer.parseInt throws if
                            // shop_id is not a decimal integer.
                            if(entity.getShop_type()==0){
                                FindMerchantMainActivity.launcher(mContext,entity.getShop_id());
                            }else{
                                TakeAwayOutShopBean shopBean=new TakeAwayOutShopBean();
                                shopBean.id=Integer.parseInt(entity.getShop_id());
                                shopBean.prod_count=entity.getProd_count();
                                IntentUtils.jumpToTakeAwayMode(mContext,shopBean,shopBean.prod_count,0);
                            }
                        }
                    });
                }else{
                    shopStoreinfoLayout.setVisibility(View.GONE);
                }
                if(!StringUtils.isNullOrEmpty(entity.getProd_name())){
                    shopCardview.setVisibility(View.VISIBLE);
                    if(!StringUtils.isNullOrEmpty(entity.getProd_ad())){
                        adInfoTv.setText(entity.getProd_ad());
                        adInfoTv.setVisibility(View.VISIBLE);
                    }else{
                        adInfoTv.setVisibility(View.GONE);
                    }
                    BitmapManager.getInstance().displayImage(recommendIv,entity.getProd_pic());
                    shopTitleTv.setText(entity.getProd_name());
                    shopCouponPriceTv.setText(MoneysymbolUtils.prefixCurrencySymbol(""+entity.getDiscount_price()));
                    shopPriceTv.setText(MoneysymbolUtils.prefixCurrencySymbol(""+entity.getPrice()));
                    // setFlags replaces the paint's flags with STRIKE_THRU_TEXT_FLAG to draw the
                    // original price struck through.
                    shopPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    shopSaleNumTv.setText("已售 "+entity.getProd_sale_count());
                    shopCardview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Shop type 1 opens the takeaway product page; other types open the
                            // general product page.
                            if(entity.getShop_type()==1){
                                TakeawayProdDetailsActivity.launcher(mContext,entity.getShop_id(),entity.getProd_id());
                            }else{
                                ProductDetailsActivity.laucnher(mContext,entity.getProd_id());
                            }
                        }
                    });
                }else{
                    shopCardview.setVisibility(View.GONE);
                }
            }
        }
    }

    private void getTakeAwayNewThread() {
        // Asks for the user's new-guest status at this shop. The answer, handled under tag 4150,
        // decides which price the product card shows. The caller checks that mLoginBean is not
        // null.
        TakeAwayRequestHelper.outOrderParam(this,mLoginBean.id, 0,0,1,forumDetail.getShop_id(),0);
    }

    private void setFordbindCount(int count) {
        // The banned badge appears only for a positive count.
        if (count > 0) {
            bannedTxtView.setText(String.valueOf(count));
            bannedView.setVisibility(View.VISIBLE);
        } else {
            bannedView.setVisibility(View.GONE);
        }
    }

    private void setTopFunctionWidget() {
        // The login is re-read so the moderator check uses whoever is logged in now, not the
        // account present when the page opened.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (isAdmin()) {
            forumDetailTop.setVisibility(View.VISIBLE);
            // The digest button's label follows isTop, and the recommend button's follows
            // recommend; each names the action that a tap would do next.
            if (forumDetail.getIsTop() == 0) {
                jiaJingBtn.setText("加精");
            } else {
                jiaJingBtn.setText("取消加精");
            }
            if (forumDetail.getRecommend() == 0) {
                recommedBtn.setText("推荐");
            } else {
                recommedBtn.setText("取消推荐");
            }
            setUserForbid();

            deleteBtn.setText("删除");
            setFordbindCount(forumDetail.getForbid_count());
        } else {
            // Non-moderators see neither the admin bar nor the banned badge.
            forumDetailTop.setVisibility(View.GONE);
            bannedView.setVisibility(View.GONE);
        }
    }

    private void setUserForbid() {
        // The label names the next action: ban when the author's flag is 0, lift the ban
        // otherwise.
        if (forumDetail.getForbid_flag_owner() == 0) {
            forbidBtn.setText("禁言");
        } else {
            forbidBtn.setText("取消禁言");
        }
    }

    private void displayData() {
        // Fills the header from forumDetail. It then shows rewards, likes and hot replies, adds
        // one body view chosen by bbs_type, and finally updates the empty-reply state. The body
        // builders add to contentContainer, so each call appends another body view.
        mUserInfo_ly.setNickNameTv(PhoneUtils.maskPhoneNumber(forumDetail.getNickname()));
        mUserInfo_ly.setLevelMt(forumDetail.mtitle);
        mUserInfo_ly.setLevelValue("" + forumDetail.level);
        // lc is stored without the leading '#'. Color.parseColor throws IllegalArgumentException
        // if it is not a valid hex color.
        mUserInfo_ly.setColor(Color.parseColor("#" + forumDetail.lc));
        mUserInfo_ly.setMedalPicture(forumDetail.getMedal_pic());
        mUserInfo_ly.setSex(forumDetail.getSex());
        // Creation time is parsed as "yyyy-MM-dd HH:mm:ss" and shown relative to now.
        Date chuoDate = DateUtils.parseDate(forumDetail.getCreation_time(), "yyyy-MM-dd HH:mm:ss");
        String relativeDate = RelativeDateFormat.formatRelativeDate(chuoDate);
        publish_time.setText(relativeDate);
        // sort_icon shows the author's avatar, and tapping it opens the author's page through
        // widgetClick.
        BitmapManager.getInstance().displayImage(sort_icon, forumDetail.getHeadimage());
        replyCountTxt.setText(getString(R.string.detail_reply_count, String.valueOf(forumDetail.getComment_count())));
        if (forumDetail.getGood_flag() == 0) {
            zanView.setImageResource(R.drawable.icon_like);
        } else {
            zanView.setImageResource(R.drawable.icon_liked);
        }
        sayTxt.setText(getString(R.string.detail_say_count, String.valueOf(forumDetail.getClick_count())));

        //打赏用户信息列表
        displayRewardUser();

        //赞用户
        displayZanUser();

        //热门评论
        displayGoodComments();

        //类型处理
        if (forumDetail.getBbs_type() == ForumScreenType.VOTEPOST.getValue()) {
            setVoteData(forumDetail);
        } else if (forumDetail.getBbs_type() == ForumScreenType.SPORTPOST.getValue()) {
            setActivityData(forumDetail);
        } else {
            setSubjectData(forumDetail);
        }

        showCommentData();
    }

    private void displayGoodComments() {
        // topHotAdapter exists only when the post has top replies, and it wraps forumDetail's own
        // topcmt list. The like and delete helpers call it only after finding a match in that
        // list, which cannot happen when the list is empty.
        if (forumDetail.getTopcmt() != null && !forumDetail.getTopcmt().isEmpty()) {
            mGoodCommentLy.setVisibility(View.VISIBLE);
            topHotAdapter = new ForumCommentListAdapter(mContext, forumDetail.getTopcmt(), bp);
            topHotAdapter.setDetailEntity(forumDetail);
            topHotAdapter.setItemClickListener(new ForumCommentListAdapter.ItemCLickListen() {
                @Override
                public void onItemClick(CommentEntity ComEntity) {
                    ComEntity.setForumId(forumId);
                    ForumCommentDetailActivity.launcher(ForumDetailActivity.this, ComEntity, forumDetail);
                }
            });
            topHotAdapter.setZanClickListener(new ForumCommentListAdapter.ZanCLickListen() {
                @Override
                public void onZanClick(CommentEntity Entity) {
                    if (Entity != null) {
                        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                            @Override
                            public void onLogin(LoginBean loginBean) {
                                mLoginBean = loginBean;
                                zanEntity = Entity;
                                showProgressDialog();
                                focusReplyForum(forumDetail.getId(), Entity.getId(),
                                        mLoginBean.id, Entity.getGood_flag() == 0 ? 1 : 0);
                            }
                        });
                    }
                }
            });
            mGoodCommentRV.setFocusable(false);
            mGoodCommentRV.setFocusableInTouchMode(false);
            mGoodCommentRV.setLayoutManager(new CalculationLinearManager(this, LinearLayoutManager.VERTICAL,false));
            mGoodCommentRV.setAdapter(topHotAdapter);
        } else {
            mGoodCommentLy.setVisibility(View.GONE);
            mGoodCommentRV.setAdapter(null);
        }
    }

    private void displayRewardUser() {
        // Builds the rewarder strip: the reward phrase, the count, and up to the first 16
        // rewarders. Tapping any item opens the full ranking.
        mGorewardDescTv.setText(forumDetail.getMoneyWord());
        if (Constant.APP_ID == 346) {
            mGorewardCountTv.setText(forumDetail.getMoneyCount() + "人赞助");
        } else {
            mGorewardCountTv.setText(forumDetail.getMoneyCount() + "人打赏");
        }
        List<ForumRewardUserListBean> rewardUserListBeens = new ArrayList<ForumRewardUserListBean>();
        if (forumDetail.getMoneylist() != null) {
            for (int i = 0; i < forumDetail.getMoneylist().size(); i++) {
                if (i < 16) {
                    rewardUserListBeens.add(forumDetail.getMoneylist().get(i));
                }
            }
        }
        mRewardUserInfoAdapter = new ForumDetailRewardUserInfoListAdapter(this, rewardUserListBeens);
        mRewardUserInfoAdapter.setItemClickListener(new ForumDetailRewardUserInfoListAdapter.OnClickListener() {
            @Override
            public void onItemClick(View view, Object... objects) {
                showRewardListPopWindow(forumDetail);
            }
        });
        // The column count is the number shown, clamped to between 1 and 8, so 16 rewarders fill
        // two rows.
        int colNumber = rewardUserListBeens.size() == 0 ? 1 : rewardUserListBeens.size();
        colNumber = rewardUserListBeens.size() > 8 ? 8 : colNumber;
        mRewardUserInfoGv.setNumColumns(colNumber);
        int itemWidth = DensityUtils.getScreenWidth(this);
        // Each cell is a twelfth of the screen after the 5dp gaps, and the grid is made exactly as
        // wide as its cells plus gaps. For example, with a 1080px screen at density 3 and 4
        // rewarders, the gaps are 45px, each cell is (1080 − 45) / 12 = 86, and the width is 45 +
        // 4 × 86 = 389.
        int w = (int) ((itemWidth - DensityUtils.dip2px(this, 5 * (colNumber - 1))) / (12.0f));
        ViewGroup.LayoutParams layoutParams = mRewardUserInfoGv.getLayoutParams();
        layoutParams.width = DensityUtils.dip2px(this, 5 * (colNumber - 1)) + w * colNumber;
        mRewardUserInfoGv.setAdapter(mRewardUserInfoAdapter);
    }

    /**
     * 打赏用户明细
     */
    private void showRewardListPopWindow(ForumDetailEntity entity) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_for_reward_list, null);
        int statusBarHeight = DensityUtils.getStatusBarHeight(mContext);
        int navigateHeight = DensityUtils.dip2px(mContext, 110.0f);
        DisplayMetrics dm = DensityUtils.getDisplayMetrics(mContext);
        int screenHeight = dm.heightPixels;
        // The sheet's top margin is a third of the screen height less the status bar and 110dp.
        // For example, (1920 − 72 − 330) / 3 = 506px.
        final int showTop = screenHeight - statusBarHeight - navigateHeight;
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // The empty BitmapDrawable gives the window a background, which PopupWindow needs for
        // outside taps and back to dismiss it on older Android releases.
        BitmapDrawable dw = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(dw);
        View mBg_view = view.findViewById(R.id.bg_view);
        TextView titleTv = (TextView) view.findViewById(R.id.dialog_tip_tv);
        if (Constant.APP_ID == 346) {
            titleTv.setText("赞助人列表");
        } else {
            titleTv.setText("打赏排行榜");
        }
        mBg_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        TextView reTv = (TextView) view.findViewById(R.id.reward_count_tv);
        // Shows the post's total reward with the configured money name, and the list shows every
        // rewarder, not only the first 16.
        reTv.setText("(" + entity.getMoney() + ConfigTypeUtils.getMoneyName() + ")");
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        ForumDetailRewardRecordListAdater adater = new ForumDetailRewardRecordListAdater(listView, entity.getMoneylist());
        listView.setAdapter(adater);
        View closeTv = view.findViewById(R.id.right_icon);
        closeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        final LinearLayout rootView = (LinearLayout) view.findViewById(R.id.pop_root_view);
        // The cast requires pop_root_view's parent in pop_for_reward_list to be a RelativeLayout;
        // otherwise it throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
        params.setMargins(0, showTop / 3, 0, 0);
        final Animation scale_in_normal = AnimationUtils.loadAnimation(view.getContext(), R.anim.show_in_from_bottom);
        rootView.setAnimation(scale_in_normal);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(mainViewLy, Gravity.NO_GRAVITY, 0, 0);//设置layout在PopupWindow中显示的位置
    }


    /**
     * 赞用户信息
     */
    private void displayZanUser() {
        // Shows the liker names and count, hides the "show all" control, then checks the line
        // count after layout. getLineCount is 0 until the TextView is laid out, which is why the
        // check is posted. Text over 3 lines is capped at 3 and the control is shown.
        replyInfoTv.setText(getZanUserStr(forumDetail.getGoodlist()));
        String userNum = getString(R.string.forum_fans_replay_count, String.valueOf(forumDetail.getGood_count()));
        replyUserCountTv.setText(userNum);
        zanCospallView.setVisibility(View.GONE);
        replyInfoTv.post(new Runnable() {
            @Override
            public void run() {
                if (replyInfoTv.getLineCount() > 3) {
                    replyInfoTv.setMaxLines(3);
                    zanCospallView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private String getZanUserStr(List<ForumRecentFansBean> datas) {
        // Joins liker names with "、". Each name goes through formatPhoneNumber with the user id. A
        // null or empty list gives "".
        StringBuffer buffer = new StringBuffer();
        if (datas != null && !datas.isEmpty()) {
            for (ForumRecentFansBean userInfo : datas) {
                if (buffer.length() > 0) {
                    buffer.append("、");
                }
                buffer.append(com.ralnevio.luzhaitongcheng.utils.StringUtils.formatPhoneNumber(userInfo.nickName, userInfo.id));
            }
        }
        return buffer.toString();
    }

    private void setSubjectData(ForumDetailEntity forumDetail) {
        // Builds the plain-post body. A title line carries recommend and top badges, followed by
        // either a video cover or an image-text list; the body is then added to contentContainer.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_forum_detail_bodydata_subject, null);
        final RelativeLayout fcdtyImg_viewContainer = (RelativeLayout) view.findViewById(R.id.fcdty_img_container);
        ImageView fcdtyImg = (ImageView) view.findViewById(R.id.fcdty_img);
        ImageView fcdtyImg_mask = (ImageView) view.findViewById(R.id.fcdty_img_mask);
        ImageView playIcon = (ImageView) view.findViewById(R.id.mediaPlayIcon);
        TextView timeTv = (TextView) view.findViewById(R.id.video_time);
        fcdtyImg_viewContainer.setVisibility(View.GONE);

        Drawable topDrawable = mContext.getResources().getDrawable(R.drawable.bbs_top_ic);
        int imgWidth = DensityUtils.dip2px(mContext, 15.0f);
        // Badges are 15dp tall with the artwork's 41:28 width ratio. For example, 45px tall gives
        // 45 × 41 / 28 = 65px wide.
        topDrawable.setBounds(0, 0, (int) (imgWidth * 41.0f / 28.0f), imgWidth);
        Drawable recomDrawable = mContext.getResources().getDrawable(R.drawable.bbs_recom_ic);
        imgWidth = DensityUtils.dip2px(mContext, 15.0f);
        recomDrawable.setBounds(0, 0, (int) (imgWidth * 41.0f / 28.0f), imgWidth);
        VerticalImageSpan topSpan = new VerticalImageSpan(topDrawable);
        VerticalImageSpan recomSpan = new VerticalImageSpan(recomDrawable);
        // Placeholder tokens go into the title text and are later covered by image spans. For
        // example, recommend 1, top 1 and title "Hi" give "[recommed][top]Hi", with the recommend
        // image over 0..10 and the top image over 10..15.
        StringBuffer buffer = new StringBuffer();
        if (forumDetail.getRecommend() == 1) {
            buffer.append("[recommed]");
        }
        if (forumDetail.getIsTop() == 1) {
            buffer.append("[top]");
        }
        boolean isTitleSameContentFirst = false;
        if (forumDetail.getImgtxtList() != null && !forumDetail.getImgtxtList().isEmpty() && forumDetail.getImgtxtList().size() > 0) {
            // If the first image-text block starts with the title, the title is left out so it is
            // not shown twice. The title line is then hidden if no badge remains.
            isTitleSameContentFirst = com.ralnevio.luzhaitongcheng.utils.StringUtils.startsWithValue(forumDetail.getImgtxtList().get(0).getContent(), forumDetail.getTitle());
            if (isTitleSameContentFirst) {
                buffer.append("");
            } else {
                buffer.append(forumDetail.getTitle());
            }
        } else {
            if (!StringUtils.isNullOrEmpty(forumDetail.getTitle())) {
                buffer.append(forumDetail.getTitle());
            }
        }

        SpannableString spannable = new SpannableString(buffer);
        int index1 = buffer.indexOf("[recommed]");
        int length1 = index1 + "[recommed]".length();
        if (index1 >= 0) {
            spannable.setSpan(recomSpan, index1, length1, ImageSpan.ALIGN_BASELINE);
        }

        int index2 = buffer.indexOf("[top]");
        int length2 = index2 + "[top]".length();
        if (index2 >= 0) {
            spannable.setSpan(topSpan, index2, length2, ImageSpan.ALIGN_BASELINE);
        }

        TextView titleTv = (TextView) view.findViewById(R.id.subject_title_tv);
        titleTv.setText(spannable);
        Linkify.addLinks(titleTv, Linkify.ALL);
        if (isTitleSameContentFirst) {
            if (spannable.length() > 0) {
                titleTv.setVisibility(View.VISIBLE);
            } else {
                titleTv.setVisibility(View.GONE);
            }
        } else {
            titleTv.setVisibility(View.VISIBLE);
        }

        TextView contentTv = (TextView) view.findViewById(R.id.subject_content_tv);

        if (StringUtils.isNullOrEmpty(forumDetail.getContent())) {
            contentTv.setVisibility(View.GONE);
        } else {
            // Body text goes through getTopicSpanStr so #topic# runs are coloured.
            contentTv.setText(getTopicSpanStr(forumDetail.getContent()));
            contentTv.setVisibility(View.VISIBLE);
        }
        // A parseable video parameter switches the body to a video cover; otherwise the image-text
        // list is used.
        ForumVideoParameterEntity videoParameterEntity = Util.parseVideoParameters(forumDetail.getVideo());
        if (videoParameterEntity != null) {
            fcdtyImg_viewContainer.setVisibility(View.VISIBLE);
            int w = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dip2px(mContext, 20.0f));
            // The cover is 56% as tall as it is wide. For example, a 1020px width gives 571px.
            int h = w * 560 / 1000;
            fcdtyImg_viewContainer.getLayoutParams().height = h;
            timeTv.setText(DateUtils.formatMinutesSeconds(videoParameterEntity.getVideoTime()));
            if (forumDetail.getImages() != null && forumDetail.getImages().size() > 0) {
                final ForumDetailImagsEntity image = forumDetail.getImages().get(0);
                videoImg = image.getPic();
                // A portrait cover is shown sharp at its true aspect inside the mask view, over a
                // blurred full-width copy. For example, h 571 with a 720×1280 image gives a mask
                // width of 571 × 720 / 1280 = 321. Landscape covers are shown directly.
                if (image.getPh() > image.getPw()) {//高>宽
                    fcdtyImg_mask.setVisibility(View.VISIBLE);
                    int x = h * image.getPw() / image.getPh();
                    fcdtyImg_mask.getLayoutParams().width = x;
                    BitmapManager.getInstance().displayImage(fcdtyImg_mask, image.getPic());
                    BitmapManager.getInstance().displayBlurImage(fcdtyImg, image.getPic(), 10, 3);
                } else {
                    fcdtyImg_mask.setVisibility(View.GONE);
                    BitmapManager.getInstance().displayImage(fcdtyImg, image.getPic());
                }
            }
            fcdtyImg_viewContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // videoImg stays null when the post has no images, so the pay screen may get
                    // no cover.
                    ForumVideoPayActivity.launcher(mContext, forumDetail.getVideo(), videoImg, forumDetail.getId() + "");
                }
            });
        } else {
            imgTxtLv = (RecyclerView) view.findViewById(R.id.detail_body_lv);
            imgTxtLv.setFocusable(false);
            imgTxtLv.setFocusableInTouchMode(false);
            imgTxtLv.clearFocus();
            if (forumDetail.getImgtxtList() != null && !forumDetail.getImgtxtList().isEmpty()) {
                imgTxtLv.setVisibility(View.VISIBLE);
                final ForumDetailImgTxtAdapter adapter = new ForumDetailImgTxtAdapter(ForumDetailActivity.this, forumDetail.getImgtxtList());
                imgTxtLv.setLayoutManager(new CalculationLinearManager(mContext));
                imgTxtLv.setAdapter(adapter);
                DividerDecoration dividerDecoration = new DividerDecoration(mContext);
                dividerDecoration.setDividerHeight(5.0f);
                dividerDecoration.setColor(getResources().getColor(R.color.color_line_bg));
                imgTxtLv.addItemDecoration(dividerDecoration);
                adapter.setCallBack(new ForumDetailImgTxtAdapter.CallBack() {
                    @Override
                    public void onImageClick(ForumDetailimgSubItem imgSubItem) {
                        // Builds the viewer list from every block with a non-empty image URL, in
                        // order, and opens it at the tapped image. For example, blocks [text, A,
                        // text, B] with B tapped give [A, B] at index 1. If a URL appears twice,
                        // the last match wins.
                        final List<ForumDetailImgTxtItem> imgtxtList = adapter.getItems();
                        final ArrayList<PhotoItem> imageList = new ArrayList<>();
                        int curIndex = 0;
                        int index = -1;
                        if (imgtxtList != null) {
                            for (ForumDetailImgTxtItem item : imgtxtList) {
                                ForumDetailimgSubItem imgItem = item.getImgItem();
                                if (imgItem != null && !StringUtils.isNullOrEmpty(imgItem.getP())) {
                                    index++;
                                    PhotoItem photoItem = new PhotoItem();
                                    photoItem.setUrl(imgItem.getP());
                                    imageList.add(photoItem);
                                    if (imgItem.getP().equals(imgSubItem.getP())) {
                                        curIndex = index;
                                    }
                                }
                            }
                        }
                        IntentUtils.showImages(mContext, imageList, curIndex);
                    }
                });
            } else {
                imgTxtLv.setVisibility(View.GONE);
            }
        }
        contentContainer.addView(view);
    }

    /**
     * Colours and makes clickable each #topic# run. A null input returns null, and an empty one
     * returns an empty span.
     */
    private SpannableString getTopicSpanStr(String contentStr) {
        if (contentStr == null)
            return null;
        SpannableString contextSpan = new SpannableString(contentStr);
        if (StringUtils.isNullOrEmpty(contentStr))
            return contextSpan;
        // Scans '#' characters in pairs. A pair counts when the closing '#' is 1 to 32 characters
        // after the opening one. The span covers the opening '#' through the text but not the
        // closing '#'. For example, "go #park# now" spans 3..8 ("#park"). Scanning resumes after
        // the closing '#', so in "#a#b#" only "#a" is found.
        int index = contentStr.indexOf("#");
        List<SpanItem> dataList = new ArrayList<>();
        // 找出成对的 # 之间的话题
        while (index >= 0) {
            int nextIndex = contentStr.indexOf("#", index + 1);
            if (nextIndex < 0) {
                break;
            }
            int topicLength = nextIndex - index;
            if (topicLength >= 1 && topicLength <= 32) {
                String topicStr = contentStr.substring(index, nextIndex + 1);
                boolean needTopic = !StringUtils.isNullOrEmpty(topicStr);
                if (needTopic) {
                    SpanItem item = new SpanItem();
                    item.start = index;
                    item.end = nextIndex;
                    dataList.add(item);
                }
            }
            index = contentStr.indexOf("#", nextIndex + 1);
        }

        if (!dataList.isEmpty()) {
            for (SpanItem item : dataList) {
                ClickableSpan span = new MyClickableSpan();
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_main_bg));
                contextSpan.setSpan(span, item.start, item.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contextSpan.setSpan(colorSpan, item.start, item.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return contextSpan;
    }

    /**
     * Half-open character range [start, end) for one topic span.
     */
    class SpanItem {
        public int start;
        public int end;
    }

    private class MyClickableSpan extends ClickableSpan {

        /**
         * Text shown in the toast when a topic is tapped.
         */
        private String message;


        @Override
        public void onClick(View widget) {
            ToastUtils.showShortToastText(mContext, message);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The superclass sets link colour and underline; the underline is then removed so
            // topics read as coloured text.
            ds.setUnderlineText(false);
        }
    }

    /**
     * Builds the activity-post body: a badge title with an activity tag and an open or closed tag
     * from end_time, images, type and time, a map-linked address, the head-count limit, a cost
     * list, the joined users and a sign-up button.
     */
    private void setActivityData(ForumDetailEntity forumDetail) {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_forum_detail_bodydata_activity, null);
        Drawable topDrawable = mContext.getResources().getDrawable(R.drawable.bbs_top_ic);
        int imgWidth = DensityUtils.dip2px(mContext, 15.0f);
        topDrawable.setBounds(0, 0, (int) (imgWidth * 41.0f / 28.0f), imgWidth);
        Drawable recomDrawable = mContext.getResources().getDrawable(R.drawable.bbs_recom_ic);
        imgWidth = DensityUtils.dip2px(mContext, 15.0f);
        recomDrawable.setBounds(0, 0, (int) (imgWidth * 41.0f / 28.0f), imgWidth);
        Drawable activityDrawable = mContext.getResources().getDrawable(R.drawable.bbs_activity_tip_ic);
        imgWidth = DensityUtils.dip2px(mContext, 15.0f);
        activityDrawable.setBounds(0, 0, (int) (imgWidth * 60.0f / 29.0f), imgWidth);
        Drawable ingDrawable = mContext.getResources().getDrawable(R.drawable.bbs_activity_ing_ic);
        imgWidth = DensityUtils.dip2px(mContext, 15.0f);
        ingDrawable.setBounds(0, 0, (int) (imgWidth * 93.0f / 29.0f), imgWidth);
        Drawable endDrawable = mContext.getResources().getDrawable(R.drawable.bbs_activity_end_ic);
        imgWidth = DensityUtils.dip2px(mContext, 15.0f);
        endDrawable.setBounds(0, 0, (int) (imgWidth * 84.0f / 29.0f), imgWidth);

        VerticalImageSpan topSpan = new VerticalImageSpan(topDrawable);
        VerticalImageSpan recomSpan = new VerticalImageSpan(recomDrawable);
        VerticalImageSpan activitySpan = new VerticalImageSpan(activityDrawable);
        VerticalImageSpan ingSpan = new VerticalImageSpan(ingDrawable);
        VerticalImageSpan endSpan = new VerticalImageSpan(endDrawable);

        StringBuffer buffer = new StringBuffer();
        if (forumDetail.getRecommend() == 1) {
            buffer.append("[recommed]");
        }
        if (forumDetail.getIsTop() == 1) {
            buffer.append("[top]");
        }

        buffer.append("[activity]");

        boolean isTitleSameContentFirst = com.ralnevio.luzhaitongcheng.utils.StringUtils.startsWithValue(forumDetail.getContent(), forumDetail.getTitle());
        if (isTitleSameContentFirst) {
            buffer.append("");
        } else {
            buffer.append(forumDetail.getTitle());
        }

        boolean isEnd = DateUtils.hasDateTimePassed(forumDetail.getEnd_time());
        if (isEnd) {
            buffer.append("[end]");
        } else {
            buffer.append("[ing]");
        }

        SpannableString spannable = new SpannableString(buffer);
        int index1 = buffer.indexOf("[recommed]");
        int length1 = index1 + "[recommed]".length();
        if (index1 >= 0) {
            spannable.setSpan(recomSpan, index1, length1, ImageSpan.ALIGN_BASELINE);
        }

        int index2 = buffer.indexOf("[top]");
        int length2 = index2 + "[top]".length();
        if (index2 >= 0) {
            spannable.setSpan(topSpan, index2, length2, ImageSpan.ALIGN_BASELINE);
        }

        int index3 = buffer.indexOf("[activity]");
        int length3 = index3 + "[activity]".length();
        if (index3 >= 0) {
            spannable.setSpan(activitySpan, index3, length3, ImageSpan.ALIGN_BASELINE);
        }

        int index4 = buffer.indexOf("[ing]");
        int length4 = index4 + "[ing]".length();
        if (index4 >= 0) {
            spannable.setSpan(ingSpan, index4, length4, ImageSpan.ALIGN_BASELINE);
        }

        int index5 = buffer.indexOf("[end]");
        int length5 = index5 + "[end]".length();
        if (index5 >= 0) {
            spannable.setSpan(endSpan, index5, length5, ImageSpan.ALIGN_BASELINE);
        }

        TextView titleTv = (TextView) view.findViewById(R.id.activity_title_tv);
        titleTv.setText(spannable);
        Linkify.addLinks(titleTv, Linkify.ALL);

        if (isTitleSameContentFirst) {
            if (spannable.length() > 0) {
                titleTv.setVisibility(View.VISIBLE);
            } else {
                titleTv.setVisibility(View.GONE);
            }
        } else {
            titleTv.setVisibility(View.VISIBLE);
        }

        TextView contentTv = (TextView) view.findViewById(R.id.activity_content_tv);
        contentTv.setText(forumDetail.getContent());
        contentImgsGV = (IGridView) view.findViewById(R.id.detail_body_gv);
        LoadingImgView lImagView = (LoadingImgView) view.findViewById(R.id.loadingImgView);

        if (forumDetail != null) {//更新主贴图片
            // Two or more images go to a thumbnail grid that also knows the full URLs; exactly one
            // image gets a single sized view.
            if (forumDetail.getImages() != null && forumDetail.getImages().size() > 1) {
                List<String> imgPics = new ArrayList<>();
                List<String> imgThbs = new ArrayList<>();
                for (int i = 0; i < forumDetail.getImages().size(); i++) {
                    imgPics.add(forumDetail.getImages().get(i).getPic());
                    imgThbs.add(forumDetail.getImages().get(i).getThbpic());
                }
                ForumImgGridViewAdapter mImgGridViewAdapter = new ForumImgGridViewAdapter(this, imgThbs, true, bp);
                mImgGridViewAdapter.setPicUrls(imgPics);
                contentImgsGV.setAdapter(mImgGridViewAdapter);
            } else if (forumDetail.getImages() != null && forumDetail.getImages().size() == 1) {
                lImagView.setVisibility(View.VISIBLE);
                final ForumDetailImagsEntity image = forumDetail.getImages().get(0);
                int itemWidth = DensityUtils.getScreenWidth(this) - DensityUtils.dip2px(this, 20.0f);
                String imageUrl = image.getPic();
                int viewWidth = image.getPw();
                int viewHeight = image.getPh();
                // If the width is invalid (0 or less) or the height is negative, the thumbnail is
                // shown as a square a third of the item width.
                if (viewWidth <= 0 || viewHeight < 0) {
                    imageUrl = image.getThbpic();
                    viewWidth = viewHeight = itemWidth / 3;
                }
                // Wide images are shrunk to the item width, and narrow ones are enlarged to
                // two-thirds of it, keeping the aspect ratio. With itemWidth 1020, 2000×1000
                // becomes 1020×510 and 400×600 becomes 680×1020. A height of 0 leaves the default
                // size.
                if (viewWidth > itemWidth) {
                    viewHeight = (int) ((float) viewHeight * (float) itemWidth / viewWidth);
                    viewWidth = itemWidth;
                } else if (viewWidth < itemWidth * 2 / 3) {
                    viewHeight = (int) ((float) viewHeight * (float) (itemWidth * 2 / 3) / viewWidth);
                    viewWidth = itemWidth * 2 / 3;
                }
                if (viewWidth > 0 && viewHeight > 0) {
                    lImagView.getLayoutParams().width = viewWidth;
                    lImagView.getLayoutParams().height = viewHeight;
                }
                // The GIF check uses the full image URL even when the thumbnail is displayed.
                lImagView.setIsgif(FileType.isGif(image.getPic()));
                lImagView.setImageResource(R.drawable.anzhi_card_icon);
                BitmapManager.getInstance().displayImage(lImagView, imageUrl);
                lImagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<PhotoItem> photoList = new ArrayList<>();
                        PhotoItem photoItem = new PhotoItem();
                        photoItem.setUrl(image.getPic());
                        photoItem.setThb_url(image.getThbpic());
                        photoList.add(photoItem);
                        IntentUtils.showImages(mContext, photoList, 0);
                    }
                });
            }

        }

        TextView typeTv = (TextView) view.findViewById(R.id.opt_me_type);
        typeTv.setText(forumDetail.getAct_type());
        TextView pTimeTv = (TextView) view.findViewById(R.id.opt_me_time);
        pTimeTv.setText(forumDetail.getAct_time());

        View addressLay = view.findViewById(R.id.opt_addressLay);
        TextView address = (TextView) view.findViewById(R.id.pin_title_tv);
        address.setText(forumDetail.getAddress());
        addressLay.setOnClickListener(this);
        TextView allowTv = (TextView) view.findViewById(R.id.opt_me_count);
        // A maximum of 0 or less means no limit.
        if (forumDetail.getMax_count() <= 0) {
            allowTv.setText("不限");
        } else {
            allowTv.setText(String.valueOf(forumDetail.getMax_count()));
        }
        ListView costLv = (ListView) view.findViewById(R.id.cost_listview);
        final List<ForumCostItem> costList = forumDetail.getCosts();
        ForumDetailCostListAdapter costAdapter = new ForumDetailCostListAdapter(this, costList, null);
        costLv.setAdapter(costAdapter);

        moreBtn = (TextView) view.findViewById(R.id.more_btn);
        if (forumDetail.getJoin_list() == null || forumDetail.getJoin_list().isEmpty()) {
            moreBtn.setVisibility(View.GONE);
        } else {
            moreBtn.setVisibility(View.VISIBLE);
        }
        moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForumJoinUserRecordActivity.launcher(ForumDetailActivity.this, forumId);
            }
        });
        joinCountTV = (TextView) view.findViewById(R.id.join_count_tv);
        joinCountTV.setText(String.valueOf(forumDetail.getActual_count()));
        joinListView = (HorizontalListView) view.findViewById(R.id.join_user_listview);
        List<ForumJoinUserEntity> joinUserList = forumDetail.getJoin_list();
        // A missing join list is replaced with an empty one stored on the post, so
        // onActivityResult can later add the new participant to that same list.
        if (joinUserList == null) {
            joinUserList = new ArrayList<>();
            forumDetail.setJoin_list(joinUserList);
        }
        if (joinUserList.isEmpty()) {
            joinListView.setVisibility(View.GONE);
        }
        joinListView.getLayoutParams().height = DensityUtils.dip2px(ForumDetailActivity.this, 80.0f);
        userListAdapter = new ForumDetailAcctUserListAdapter(this, joinUserList, new BitmapParam(DensityUtils.dip2px(ForumDetailActivity.this, 80.0f), DensityUtils.dip2px(ForumDetailActivity.this, 80.0f)));
        joinListView.setAdapter(userListAdapter);
        joinListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ForumJoinUserEntity entity = forumDetail.getJoin_list().get(i);
                ForumSelfActivity.launcher(ForumDetailActivity.this, entity.getUserid(), entity.getNickname());
            }
        });
        joinBtn = (TextView) view.findViewById(R.id.join_now_btn);
        boolean isViewGone = false;
        // Sign-up is hidden when the user has already joined (act_flag 1) or the event is full.
        // Full means the actual count equals a positive maximum, so a maximum of 0 is never full.
        if (forumDetail.getAct_flag() == 1 || (forumDetail.getActual_count() == forumDetail.getMax_count() &&
                forumDetail.getMax_count() > 0)) {
            joinBtn.setVisibility(View.GONE);
            isViewGone = true;
        } else {
            joinBtn.setVisibility(View.VISIBLE);
            joinBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                        @Override
                        public void onLogin(LoginBean loginBean) {
                            mLoginBean=loginBean;
                            // Sign-up needs a login, and the sign-up screen reports how many
                            // people joined through REQUESTCODE_SIGNUP.
                            ForumHDSignUpActivity.launcherForResult(ForumDetailActivity.this,
                                    String.valueOf(forumDetail.getId()), forumDetail.getJoin_limit(),
                                    REQUESTCODE_SIGNUP);
                        }
                    });
                }
            });
        }

        TextView tipTv = (TextView) view.findViewById(R.id.activity_tip_tv);
        // After end_time, sign-up is closed and hidden. Before it, the deadline date is shown when
        // fewer than one day remains, and a day count otherwise. The button is restored only if
        // the joined or full check did not hide it.
        boolean isJoinEnd = DateUtils.hasDateTimePassed(forumDetail.getEnd_time());
        if (isJoinEnd) {
            tipTv.setText("报名已结束");
            joinBtn.setVisibility(View.GONE);
        } else {
            int distdata = DateUtils.getRemainingDays(forumDetail.getEnd_time());
            if (distdata <= 0) {
                tipTv.setText("报名截止日期: " + forumDetail.getEnd_time());
                if (!isViewGone) {
                    joinBtn.setVisibility(View.VISIBLE);
                }
            } else {
                tipTv.setText("距离报名截止还有" + DateUtils.getRemainingDays(forumDetail.getEnd_time()) + "天");
                if (!isViewGone) {
                    joinBtn.setVisibility(View.VISIBLE);
                }
            }

        }

        contentContainer.addView(view);
    }


    /**
     * Builds the vote-post body: a badge title with vote, single or multiple, and open or closed
     * tags, the text, a tally line, a choice list and a vote button.
     */
    private void setVoteData(ForumDetailEntity forumDetail) {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_forum_detail_bodydata_vote, null);

        Drawable topDrawable = mContext.getResources().getDrawable(R.drawable.bbs_top_ic);
        int imgWidth = DensityUtils.dip2px(mContext, 15.0f);
        topDrawable.setBounds(0, 0, (int) (imgWidth * 41.0f / 28.0f), imgWidth);

        Drawable contextDrawable = mContext.getResources().getDrawable(R.drawable.bbs_vote_context_ic);
        imgWidth = DensityUtils.dip2px(mContext, 15.0f);
        contextDrawable.setBounds(0, 0, (int) (imgWidth * 58.0f / 29.0f), imgWidth);

        Drawable recomDrawable = mContext.getResources().getDrawable(R.drawable.bbs_recom_ic);
        imgWidth = DensityUtils.dip2px(mContext, 15.0f);
        recomDrawable.setBounds(0, 0, (int) (imgWidth * 41.0f / 28.0f), imgWidth);

        Drawable ingDrawable = mContext.getResources().getDrawable(R.drawable.bbs_activity_ing_ic);
        imgWidth = DensityUtils.dip2px(mContext, 15.0f);
        ingDrawable.setBounds(0, 0, (int) (imgWidth * 93.0f / 29.0f), imgWidth);

        Drawable endDrawable = mContext.getResources().getDrawable(R.drawable.bbs_activity_end_ic);
        imgWidth = DensityUtils.dip2px(mContext, 15.0f);
        endDrawable.setBounds(0, 0, (int) (imgWidth * 84.0f / 29), imgWidth);

        Drawable singleDrawable = mContext.getResources().getDrawable(R.drawable.bbs_vote_single_ic);
        imgWidth = DensityUtils.dip2px(mContext, 15.0f);
        singleDrawable.setBounds(0, 0, (int) (imgWidth * 58.0f / 29.0f), imgWidth);

        Drawable noSingleDrawable = mContext.getResources().getDrawable(R.drawable.bbs_vote_nosingle_ic);
        imgWidth = DensityUtils.dip2px(mContext, 15.0f);
        noSingleDrawable.setBounds(0, 0, (int) (imgWidth * 60.0f / 29.0f), imgWidth);

        VerticalImageSpan topSpan = new VerticalImageSpan(topDrawable);
        VerticalImageSpan recomSpan = new VerticalImageSpan(recomDrawable);
        VerticalImageSpan contextSpan = new VerticalImageSpan(contextDrawable);
        VerticalImageSpan ingSpan = new VerticalImageSpan(ingDrawable);
        VerticalImageSpan endSpan = new VerticalImageSpan(endDrawable);
        VerticalImageSpan singleSpan = new VerticalImageSpan(singleDrawable);
        VerticalImageSpan noSingleSpan = new VerticalImageSpan(noSingleDrawable);

        StringBuffer buffer = new StringBuffer();
        if (forumDetail.getRecommend() == 1) {
            buffer.append("[recommed]");
        }
        if (forumDetail.getIsTop() == 1) {
            buffer.append("[top]");
        }

        buffer.append("[vote]");

        boolean isTitleSameContentFirst = com.ralnevio.luzhaitongcheng.utils.StringUtils.startsWithValue(forumDetail.getContent(), forumDetail.getTitle());
        if (isTitleSameContentFirst) {
            buffer.append("");
        } else {
            buffer.append(forumDetail.getTitle());
        }

        if (forumDetail.getVote_type() == 0) {//0单选,1多选
            buffer.append("[single]");
        } else {
            buffer.append("[nosingle]");
        }

        boolean isEnd = DateUtils.hasDateTimePassed(forumDetail.getEnd_time());
        if (isEnd) {
            buffer.append("[end]");
        } else {
            buffer.append("[ing]");
        }


        SpannableString spannable = new SpannableString(buffer);
        int index1 = buffer.indexOf("[recommed]");
        int length1 = index1 + "[recommed]".length();
        if (index1 >= 0) {
            spannable.setSpan(recomSpan, index1, length1, ImageSpan.ALIGN_BASELINE);
        }

        int index2 = buffer.indexOf("[top]");
        int length2 = index2 + "[top]".length();
        if (index2 >= 0) {
            spannable.setSpan(topSpan, index2, length2, ImageSpan.ALIGN_BASELINE);
        }

        int index3 = buffer.indexOf("[vote]");
        int length3 = index3 + "[vote]".length();
        if (index3 >= 0) {
            spannable.setSpan(contextSpan, index3, length3, ImageSpan.ALIGN_BASELINE);
        }

        int index4 = buffer.indexOf("[ing]");
        int length4 = index4 + "[ing]".length();
        if (index4 >= 0) {
            spannable.setSpan(ingSpan, index4, length4, ImageSpan.ALIGN_BASELINE);
        }

        int index5 = buffer.indexOf("[end]");
        int length5 = index5 + "[end]".length();
        if (index5 >= 0) {
            spannable.setSpan(endSpan, index5, length5, ImageSpan.ALIGN_BASELINE);
        }


        int index6 = buffer.indexOf("[single]");
        int length6 = index6 + "[single]".length();
        if (index6 >= 0) {
            spannable.setSpan(singleSpan, index6, length6, ImageSpan.ALIGN_BASELINE);
        }

        int index7 = buffer.indexOf("[nosingle]");
        int length7 = index7 + "[nosingle]".length();
        if (index7 >= 0) {
            spannable.setSpan(noSingleSpan, index7, length7, ImageSpan.ALIGN_BASELINE);
        }

        TextView titleTv = (TextView) view.findViewById(R.id.vote_title_tv);
        titleTv.setText(spannable);
        Linkify.addLinks(titleTv, Linkify.ALL);

        if (isTitleSameContentFirst) {
            if (spannable.length() > 0) {
                titleTv.setVisibility(View.VISIBLE);
            } else {
                titleTv.setVisibility(View.GONE);
            }
        } else {
            titleTv.setVisibility(View.VISIBLE);
        }
        TextView contentTv = (TextView) view.findViewById(R.id.vote_content_tv);
        if (!StringUtils.isNullOrEmpty(forumDetail.getContent())) {
            contentTv.setText(forumDetail.getContent());
            contentTv.setVisibility(View.VISIBLE);
            Linkify.addLinks(contentTv, Linkify.ALL);
        } else {
            contentTv.setVisibility(View.GONE);
        }

        mActtipTV = (TextView) view.findViewById(R.id.vote_tip_tv);
        mActtipTV.setText("共" + forumDetail.getChoice_count() + "个投票选项," + "共计" + forumDetail.getVote_count() + "票");

        IGridView imgChoiceGridView = (IGridView) view.findViewById(R.id.vote_choice_grid_view);
        ListView txtChoiceListView = (ListView) view.findViewById(R.id.vote_choice_list_view);

        // Posts with image options use the image grid and the others use the text list. Both
        // adapters get forumDetail's own choice list, and the vote button reads each choice's
        // ischeck from those same objects.
        if (forumDetail.getImg_count() > 0) {
            imgChoiceGridView.setVisibility(View.VISIBLE);
            txtChoiceListView.setVisibility(View.GONE);

            mImgTxtChoiceListAdapter = new ForumDetailImgTxtChoiceListAdapter(this, forumDetail.getVote_choices(), bp);
            mImgTxtChoiceListAdapter.setVoteType(forumDetail.getVote_type());
            mImgTxtChoiceListAdapter.setActFlag(forumDetail.getAct_flag());
            imgChoiceGridView.setAdapter(mImgTxtChoiceListAdapter);
        } else {
            txtChoiceListView.setVisibility(View.VISIBLE);
            imgChoiceGridView.setVisibility(View.GONE);
            choiceTxtAdapter = new ForumDetailTxtChoiceListAdapter(this, forumDetail.getVote_choices(), null);
            choiceTxtAdapter.setVoteType(forumDetail.getVote_type());
            choiceTxtAdapter.setActFlag(forumDetail.getAct_flag());
            txtChoiceListView.setAdapter(choiceTxtAdapter);
        }

        voteBtn = (TextView) view.findViewById(R.id.vote_btn);
        // act_flag 0 means the user may vote. Otherwise the button reads "voted today" and does
        // nothing.
        if (forumDetail.getAct_flag() == 0) {
            voteBtn.setText("投票");
            voteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<ForumVoteChoicesEntity> voteChoicesEntities = forumDetail.getVote_choices();
                    // The selection is rebuilt on each tap. An empty selection shows a prompt and
                    // sends nothing; otherwise it logs in if needed and sends every checked choice
                    // id.
                    curVoteIds = new ArrayList<String>();
                    if (voteChoicesEntities != null) {
                        for (ForumVoteChoicesEntity voteChoicesEntity : voteChoicesEntities) {
                            if (voteChoicesEntity.ischeck()) {
                                curVoteIds.add(voteChoicesEntity.getId());
                            }
                        }
                    }
                    if (curVoteIds.isEmpty()) {
                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower10());
                    } else {
                        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                            @Override
                            public void onLogin(LoginBean loginBean) {
                                mLoginBean = loginBean;
                                showProgressDialog();
                                ForumRequestHelper.bbsFourmVoteChoice(ForumDetailActivity.this, forumId, mLoginBean.id, curVoteIds);
                            }
                        });
                    }
                }
            });
        } else {
            voteBtn.setText("今日已投");
            voteBtn.setOnClickListener(null);
        }

        TextView tipTv = (TextView) view.findViewById(R.id.vote_end_tip_tv);
        // The button is made visible first and then hidden once the vote has ended, whatever
        // act_flag said.
        voteBtn.setVisibility(View.VISIBLE);
        boolean isVoteEnd = DateUtils.hasDateTimePassed(forumDetail.getEnd_time());
        if (isVoteEnd) {
            tipTv.setText("投票已结束");
            voteBtn.setVisibility(View.GONE);
        } else {
            int distdata = DateUtils.getRemainingDays(forumDetail.getEnd_time());
            if (distdata <= 0) {
                tipTv.setText("投票截止日期" + forumDetail.getEnd_time());
            } else {
                tipTv.setText("距离投票截止还有" + DateUtils.getRemainingDays(forumDetail.getEnd_time()) + "天");
            }
        }
        contentContainer.addView(view);
    }

    /**
     * Set by a login event so that onResume fetches the like and favorite flags for the new user;
     * the flag response clears it.
     */
    private boolean forumFlag = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(String loginChangState) {
        // Reacts only to the "csl.loginchangstate.broadcast" string. A visible product card means
        // the detail has loaded, so forumDetail is safe to read here; a positive group then
        // triggers the new-guest price check.
        if (!StringUtils.isNullOrEmpty(loginChangState) && loginChangState.equalsIgnoreCase("csl.loginchangstate.broadcast")) {
            mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
            forumFlag = mLoginBean!=null?true:false;
            if(mLoginBean!=null&&shopCardview!=null&&shopCardview.getVisibility()==View.VISIBLE&&forumDetail.getGroup()>0){
                getTakeAwayNewThread();
            }
        }
    }

    @Override
    public void onMessageNumberLisener(int msgNumber) {
        this.msgNumber = msgNumber;
        // The tip shows only for a positive count, and only when titleBar has been set.
        if (titleBar != null && msgNumber > 0) {
            titleBar.setMessageTipVisible(true);
        } else if (titleBar != null) {
            titleBar.setMessageTipVisible(false);
        }
    }

    @Override
    @OnClick({R.id.jiajing_btn, R.id.recomed_btn, R.id.forbid_btn, R.id.delete_btn, R.id.forum_detail_up,
            R.id.forum_bottom_det_reply, R.id.forum_zan_view, R.id.allforbid_view, R.id.upload_ly})
    public void widgetClick(View v) {
        // Scrolls back to the top and hides the scroll-up button.
        if (v.getId() == R.id.forum_detail_up) {
            mAutoRefreshLayout.smoothScrollTo(0);
            forum_detail_up.setVisibility(View.GONE);
        } else if (v.getId() == R.id.zanImage) {
            if (forumDetail != null) {
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        mLoginBean = loginBean;
                        showProgressDialog();
                        // Toggles the post like: it sends 1 when not liked and 0 when liked.
                        if (forumDetail.getGood_flag() == 0) {
                            ForumRequestHelper.bbsForumGood(ForumDetailActivity.this,forumDetail.getId(), mLoginBean.id, 1);
                        } else {
                            ForumRequestHelper.bbsForumGood(ForumDetailActivity.this,forumDetail.getId(), mLoginBean.id, 0);
                        }
                    }
                });
            }
        } else if (v.getId() == R.id.replyBtn) {
            // A post whose forbid_flag is 1 refuses replies with a toast; otherwise the reply
            // screen opens for a result.
            if (forumDetail != null && forumDetail.getForbid_flag() == 1) {
                ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextJ());
            } else {
                ForumReplyMainPostActivity.launcherForResult(this, forumId, REQUESTCODE_REPLY);
            }
        } else if (v.getId() == R.id.forum_detail_top_delete) {
            toDeleted();
        } else if (v.getId() == R.id.forum_detail_top_jinghua) {
            toDigest();
        } else if (v.getId() == R.id.forum_detail_top_recommed) {
            toRecommend();
        } else if (v.getId() == R.id.forum_detail_top_jinyan) {
            toBanned();
        } else if (v.getId() == R.id.forum_detail_sort_hd || v.getId() == R.id.user_info_ly) {
            if (forumDetail != null) {
                ForumSelfActivity.launcher(this, String.valueOf(forumDetail.getUserid()), forumDetail.getNickname());
            }
        } else if (v.getId() == R.id.opt_addressLay) {
            // The map opens only when both latitude and longitude are non-empty; otherwise a toast
            // explains why.
            if (forumDetail != null && !StringUtils.isNullOrEmpty(forumDetail.getLatitude())
                    && !StringUtils.isNullOrEmpty(forumDetail.getLongitude())) {
                MapJumpUtils.openMap(this, forumDetail.getLatitude(), forumDetail.getLongitude());
            } else {
                ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower3());
            }
        } else if (v.getId() == R.id.banned_view) {
            if (forumDetail != null) {
                Intent intent = new Intent(this, ForumBannedListActivity.class);
                Bundle bundle = new Bundle();
                // The banned list is shown for this post's board type.
                bundle.putInt("banned_type", forumDetail.getType_id());
                intent.putExtras(bundle);
                startActivity(intent);
            }

        } else if (v.getId() == R.id.uploadLy) {
            startActivity(new Intent(this, TaskListActivity.class));
        }
    }

    /**
     * Updates the liked reply in both the top list and the main list, using the flag captured
     * before the change, and refreshes only the list or lists that held it. The success toast and
     * count change happen only when succeed is true.
     */
    private void zanNotify(boolean succeed) {
        if (zanEntity != null) {
            int zanFlag = zanEntity.getGood_flag();
            boolean hotcommentFlag = zanNotifyBoolean(forumDetail.getTopcmt(), zanEntity, zanFlag, succeed);
            boolean commentListFlag = zanNotifyBoolean(mCommentList, zanEntity, zanFlag,succeed);
            if (hotcommentFlag && commentListFlag) {
                topHotAdapter.notifyDataSetChanged();
                mAutoRefreshLayout.refreshData();
            } else if (hotcommentFlag && !commentListFlag) {
                topHotAdapter.notifyDataSetChanged();
            } else if (!hotcommentFlag && commentListFlag) {
                mAutoRefreshLayout.refreshData();
            }
            if(succeed) {
                if (zanFlag == 0) {
                    ToastUtils.showShortToastText(mActivity, ForumTipStringUtils.getForumTipLower13());
                } else {
                    ToastUtils.showShortToastText(mActivity, ForumTipStringUtils.getForumTipLower11());
                }
            }
        }
    }

    private void commitRewardOrder(ForumRewardMoneyOrderCommitEntity orderCommitEntity) {
        // The order carries the Stripe token only after the Stripe screen returns; for other pay
        // ways the token is unset.
        showProgressDialog("正在处理，请稍等...");
        ForumRequestHelper.bbsRewardMoneyOrder(this, orderCommitEntity.getUserid(),
                orderCommitEntity.getMessageid(), orderCommitEntity.getPay_way(),
                orderCommitEntity.getMoney() + "", orderCommitEntity.getWord(), orderCommitEntity.getStoken());
    }

    private void initPayWayListView(ListView wayListView) {
        List<PayWayEntity> payWays = getPayWayList();
        // Selection starts at index 0, so a pay way is chosen by default when the list is not
        // empty.
        mOrderPayTypeAdapter = new OrderPayTypeAdapter(mContext, payWays, 0);
        wayListView.setAdapter(mOrderPayTypeAdapter);
        wayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mOrderPayTypeAdapter.setSelectedIndex(i);
                mOrderPayTypeAdapter.setSelectedIndex(i);
            }
        });
    }

    /**
     * Re-reads the login. With none, it opens the login screen and returns false so the caller
     * sends nothing.
     */
    private boolean isLogined() {
        mLoginBean = (LoginBean) mUserPreference
                .readObject("APP_USER_KEY");
        if (mLoginBean == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

    private void adminForBid(int typeId, String userId, int flag) {
        if (forumDetail != null && isLogined()) {
            showProgressDialog();
            ForumRequestHelper.adminforbid(this, mLoginBean.id, userId, typeId, flag);
        }
    }

    private void admincfgthread(int id, int introduce, int flag) {
        if (forumDetail != null) {
            // isIntroduce is recorded before the login check, because the response needs it to
            // know which flag the request changed.
            isIntroduce = introduce;
            if (isLogined()) {
                showProgressDialog();
                ForumRequestHelper.admincfgthread(this, mLoginBean.id, id, introduce, flag);
            }
        }
    }

    private void admindeletethread(int id) {
        if (forumDetail != null && isLogined()) {
            showProgressDialog();
            ForumRequestHelper.admindeletethread(this, mLoginBean.id, id, 1);
        }
    }

    private void getBbsFlag() {
        if (mLoginBean != null) {
            // Needs a login. It sends the post id and type along with both reply lists so the
            // server can report which of them this user has liked.
            ForumRequestHelper.getBbsFlag(this, mLoginBean.id, forumId, forumDetail.getBbs_type(), forumDetail.getTopcmt(), mCommentList);
        }
    }

    private void toBanned() {
        if (forumDetail != null) {
            ODialog.showConfirmDialog(this, 0, true, true,
                    "提示", forumDetail.getForbid_flag_owner() == 0 ? "是否对该用户禁言" : "是否取消该用户禁言", "确定", "取消", -1,
                    -1, new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            // The flag is read again at confirm time: it asks for 1 (ban) when the
                            // author is not banned and 0 otherwise.
                            if (forumDetail.getForbid_flag_owner() == 0) {
                                adminForBid(forumDetail.getType_id(), forumDetail.getUserid() + "", 1);
                            } else {
                                adminForBid(forumDetail.getType_id(), forumDetail.getUserid() + "", 0);
                            }
                        }
                    }, null);
        }
    }

    private void toDeleted() {
        if (forumDetail != null) {
            ODialog.showConfirmDialog(this, 0, true, true,
                    "提示", "是否删除该帖子!", "确定", "取消", -1,
                    -1, new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            // Deletes through the moderator endpoint.
                            admindeletethread(forumDetail.getId());
                        }
                    }, null);
        }
    }

    private void toDeletedByMine() {
        if (forumDetail != null) {
            ODialog.showConfirmDialog(this, 0, true, true,
                    "提示", "是否删除该帖子!", "确定", "取消", -1,
                    -1, new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            // Deletes the user's own post. ismydelte was set by the menu, so the
                            // response closes the page.
                            mydeletethread(String.valueOf(forumDetail.getId()));
                        }
                    }, null);
        }
    }

    private void toRecommend() {
        if (forumDetail != null) {
            ODialog.showConfirmDialog(this, 0, true, true,
                    "提示", forumDetail.getRecommend() == 0 ? "是否推荐该帖子?" : "是否取消该对该贴的推荐?", "确定", "取消", -1,
                    -1, new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            // Recommend uses introduce 1, with flag 1 to set and 0 to clear, based
                            // on the current state.
                            if (forumDetail.getRecommend() == 0) {
                                admincfgthread(forumDetail.getId(), 1, 1);
                            } else {
                                admincfgthread(forumDetail.getId(), 1, 0);
                            }
                        }
                    }, null);
        }
    }

    private void toDigest() {
        if (forumDetail != null) {
            ODialog.showConfirmDialog(this, 0, true, true,
                    "提示", forumDetail.getIsTop() == 0 ? "是否对该帖子进行加精?" : "是否取消该帖子的加精?", "确定", "取消", -1,
                    -1, new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            // Digest uses introduce 2, and is driven by isTop.
                            if (forumDetail.getIsTop() == 0) {
                                admincfgthread(forumDetail.getId(), 2, 1);
                            } else {
                                admincfgthread(forumDetail.getId(), 2, 0);
                            }
                        }
                    }, null);
        }

    }

    private void mydeletethread(String id) {
        if (forumDetail != null && isLogined()) {
            showProgressDialog();
            // The last argument is 1 for a post here, while showDelDialog passes 2 for a reply.
            ForumRequestHelper.deleteMyForum(this, mLoginBean.id, id, 1);
        }
    }

    private void showDelDialog(final String replyId, final boolean isAdmin) {
        DialogUtils.ComfirmDialog.showDeleteConfirmDialog(mContext, new DialogCallBack() {
            @Override
            public void onCallBack() {
                // Resets ismydelte so the shared delete response removes a reply instead of
                // closing the page.
                ismydelte = false;
                showProgressDialog(getString(R.string.forum_deleting_txt));
                if (isLogined()) {
                    if (isAdmin) {
                        ForumRequestHelper.forumAdminDelete(ForumDetailActivity.this, replyId, mLoginBean.id, 2);
                    } else {
                        ForumRequestHelper.deleteMyForum(ForumDetailActivity.this, mLoginBean.id, replyId, 2);
                    }
                }
            }
        });
    }

    private void dismissPopupWindow() {
        // Does nothing unless the sheet is showing, and drops the reference so a repeat call is
        // harmless.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            iskeydownHidden = true;
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    private void sendForumDeleteBroadcast(String id) {
        if (forumDetail != null) {
            // Sends the deleted post id as an in-process broadcast for other screens.
            Intent intent = new Intent(Constant.ForumConstant.DELETE_ACTION);
            Bundle bundle = new Bundle();
            bundle.putString(Constant.ForumConstant.DELETE_ID, id);
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    private void sendForumForbidBroadcast(int count, int forbidFlag, String userId, int typeId) {
        if (forumDetail != null) {
            // Besides other screens, this activity's own forumReceiver gets this broadcast.
            Intent intent = new Intent(Constant.ForumConstant.FORBID_ACTION);
            Bundle bundle = new Bundle();
            bundle.putString(Constant.ForumConstant.FORBID_USER_ID, userId);
            bundle.putInt(Constant.ForumConstant.FORBID_COUNT, count);
            bundle.putInt(Constant.ForumConstant.FORBID_TYPE_ID, typeId);
            bundle.putInt(Constant.ForumConstant.FORBID_FLAG, forbidFlag);
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    private void sendForumRecommedBroadcast(String id, int recommend) {
        if (forumDetail != null) {
            Intent intent = new Intent(Constant.ForumConstant.RECOMMEND_ACTION);
            Bundle bundle = new Bundle();
            bundle.putString(Constant.ForumConstant.RECOMMEND_POST_ID, id);
            bundle.putInt(Constant.ForumConstant.RECOMMEND_FLAG, recommend);
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    private void sendForumTopBroadcast(String id, int isTop) {
        if (forumDetail != null) {
            Intent intent = new Intent(Constant.ForumConstant.TOP_ACTION);
            Bundle bundle = new Bundle();
            bundle.putString(Constant.ForumConstant.TOP_POST_ID, id);
            bundle.putInt(Constant.ForumConstant.TOP_FLAG, isTop);
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    private void deleteSendEventBus() {
        // Removes the deleted reply from the top and main lists, refreshes only the lists that
        // changed, and posts a delete event carrying the reply and post id.
        if (deleteReplyEtemEntity != null) {
            boolean topIsDelete = commentDataSetChange(forumDetail.getTopcmt(), deleteReplyEtemEntity);
            boolean isDelete = commentDataSetChange(mCommentList, deleteReplyEtemEntity);
            if (topIsDelete && isDelete) {
                topHotAdapter.notifyDataSetChanged();
                mAutoRefreshLayout.refreshData();
            } else if (topIsDelete && !isDelete) {
                topHotAdapter.notifyDataSetChanged();
            } else if (!topIsDelete && isDelete) {
                mAutoRefreshLayout.refreshData();
            }
            ForumEventBusUtils.postPostDeleteEvent(deleteReplyEtemEntity, forumId);
        }
    }

    /**
     * Removes the first reply whose id matches and reports whether it found one. A null or empty
     * list returns false. deleteItem's id must not be null.
     */
    private boolean commentDataSetChange(List<CommentEntity> topcmt, CommentEntity deleteItem) {
        boolean isDelete = false;
        if (topcmt != null && topcmt.size() > 0) {
            for (int i = 0; i < topcmt.size(); i++) {
                CommentEntity commentEntity = topcmt.get(i);
                if (deleteItem.getId().equals(commentEntity.getId())) {
                    isDelete = true;
                    topcmt.remove(i);
                    break;
                }
            }
        }
        return isDelete;
    }

    /**
     * Finds the reply by id and flips its flag from the prior state zanFlag. The count changes
     * only when succeed is true. It returns whether the reply was found, so the caller knows which
     * list to refresh.
     */
    private boolean zanNotifyBoolean(List<CommentEntity> commentList, CommentEntity curCommentEntiity, int zanFlag,boolean succeed) {
        boolean isChanged = false;
        if (curCommentEntiity == null || commentList == null || commentList.size() <= 0) {
            return isChanged;
        }
        for (int k = 0; k < commentList.size(); k++) {
            CommentEntity commentEntity = commentList.get(k);
            if (curCommentEntiity.getId().equals(commentEntity.getId())) {
                isChanged = true;
                if (zanFlag == 0) {
                    if (succeed) {
                        commentEntity.setGood_count(commentEntity.getGood_count() + 1);
                    }
                    commentEntity.setGood_flag(1);
                } else {
                    if (succeed){
                        commentEntity.setGood_count(commentEntity.getGood_count() - 1);
                    }
                    commentEntity.setGood_flag(0);
                }
                break;
            }
        }
        return isChanged;
    }

    private void zanNotify(List<CommentEntity> commentList, ForumZanEvent zanEvent, Object view) {
        if (commentList != null && commentList.size() > 0) {
            for (int i = 0; i < commentList.size(); i++) {
                CommentEntity commentEntity = commentList.get(i);
                // The event's getUserName is compared with this post id and getUserId with the
                // reply id. The count moves by one only when it differs from getIndex; for
                // example, count 5, index 6 and zanCount 1 give 6. A count already equal to
                // getIndex is left as is.
                if (forumId.equals(zanEvent.getUserName()) && !StringUtils.isNullOrEmpty(commentEntity.getId())
                        && commentEntity.getId().equals(zanEvent.getUserId())) {
                    if (commentEntity.getGood_count() != zanEvent.getIndex()) {
                        if (zanEvent.getZanCount() == 1) {
                            commentEntity.setGood_count(commentEntity.getGood_count() + 1);
                        } else {
                            commentEntity.setGood_count(commentEntity.getGood_count() - 1);
                        }
                    }
                    commentEntity.setGood_flag(zanEvent.getZanCount());
                    // The view argument only chooses the refresh target: the AutoRefreshLayout for
                    // the main list, and otherwise topHotAdapter.
                    if (view instanceof AutoRefreshLayout) {
                        mAutoRefreshLayout.refreshData();
                    } else {
                        topHotAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    private void repleyNotify(List<CommentEntity> commentList, ForumReplyEvent replyEvent, Object view) {
        if (commentList != null && commentList.size() > 0) {
            for (int i = 0; i < commentList.size(); i++) {
                CommentEntity commentEntity = commentList.get(i);
                if (forumId.equals(replyEvent.getContent()) && !StringUtils.isNullOrEmpty(commentEntity.getId())
                        && commentEntity.getId().equals(replyEvent.getReplyTo())) {
                    // Level 0 adds a reply to this comment's count, and any other level removes
                    // one.
                    if (replyEvent.getLevel() == 0) {
                        commentEntity.setReply_count(commentEntity.getReply_count() + 1);
                    } else {
                        commentEntity.setReply_count(commentEntity.getReply_count() - 1);
                    }
                    if (view instanceof AutoRefreshLayout) {
                        mAutoRefreshLayout.refreshData();
                    } else {
                        topHotAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    private void deleteNumberNotify(ForumPostDeleteEvent deleteEvent) {
        CommentEntity deleteItem = null;
        // Looks in the top replies first, then the main list, for the deleted reply. Removing it
        // lowers the post's reply count by the reply and its sub-replies. For example, "20" with 3
        // sub-replies gives "16". Integer.valueOf throws if the stored count is not numeric.
        if (forumDetail.getTopcmt() != null && forumDetail.getTopcmt().size() > 0) {
            List<CommentEntity> topcmt = forumDetail.getTopcmt();
            for (int i = 0; i < topcmt.size(); i++) {
                CommentEntity commentEntity = topcmt.get(i);
                if (forumId.equals(deleteEvent.getPostId()) && !StringUtils.isNullOrEmpty(commentEntity.getId())
                        && commentEntity.getId().equals(deleteEvent.getForumId())) {
                    deleteItem = commentEntity;
                    break;
                }
            }
        }
        if (deleteItem == null && mCommentList != null && mCommentList.size() > 0) {
            for (int i = 0; i < mCommentList.size(); i++) {
                CommentEntity commentEntity = mCommentList.get(i);
                if (forumId.equals(deleteEvent.getPostId()) && !StringUtils.isNullOrEmpty(commentEntity.getId())
                        && commentEntity.getId().equals(deleteEvent.getForumId())) {
                    deleteItem = commentEntity;
                    break;
                }
            }
        }

        if (deleteItem != null) {
            forumDetail.setComment_count("" + (Integer.valueOf(forumDetail.getComment_count()) - deleteItem.getReply_count() - 1));
            replyCountTxt.setText(getString(R.string.detail_reply_count, String.valueOf(forumDetail.getComment_count())));
        }
    }

    private void deleteNotify(List<CommentEntity> commentList, ForumPostDeleteEvent deleteEvent, Object view) {
        if (commentList != null && commentList.size() > 0) {
            for (int i = 0; i < commentList.size(); i++) {
                CommentEntity commentEntity = commentList.get(i);
                // Removes the first reply matching the event and refreshes its list.
                if (forumId.equals(deleteEvent.getPostId()) &&
                        commentEntity.getId().equals(deleteEvent.getForumId())) {
                    commentList.remove(i);
                    if (view instanceof AutoRefreshLayout) {
                        mAutoRefreshLayout.refreshData();
                    } else {
                        topHotAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    private void focusReplyForum(int forumId, String replyId, String userId, int isGood) {
        // isGood 1 likes the reply and 0 unlikes it; the result comes back through the reply-like
        // branch.
        ForumRequestHelper.bbsReplyForumGood(this, forumId, replyId, userId, isGood);
    }

    /**
     * Opens the reward sheet with pay ways, preset amounts and a free-amount option. On confirm it
     * validates the amount and pay way, logs in if needed, builds rewardOrderCommitEntity and
     * closes the sheet. Non-STRIPE_TYPE ways commit the order at once, while STRIPE_TYPE first
     * collects a token through onActivityResult.
     */
    private void showRewardWindow(View parent, final ForumDetailEntity forumDetail) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_forum_detail_reward, null);

        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        BitmapDrawable dw = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.pop_in_out_anim);

        final ListView payWayView = (ListView) view.findViewById(R.id.pay_way_list);
        final GridView rewardMoneyGridView = (GridView) view.findViewById(R.id.reward_money_grid_view);
        ImageView closeView = (ImageView) view.findViewById(R.id.close_view);
        final Button rewardBtn = (Button) view.findViewById(R.id.pmt_btn);
        final EditText wordsTiesEd = (EditText) view.findViewById(R.id.form_reward_ed);
        TextView tisTv = (TextView) view.findViewById(R.id.remind_tv);
        if (Constant.APP_ID == 346) {
            rewardBtn.setText("赞助");
            tisTv.setText("赞助金额会直接给到作者");
        } else {
            rewardBtn.setText("打赏");
            tisTv.setText("打赏金额会直接给到作者");
        }
        initPayWayListView(payWayView);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        //显示PopupWindow
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);//设置layout在PopupWindow中显示的位置

        final List<ForumRewardMoneyEntity> moneyEntities = new ArrayList<>();
        // Five preset amounts of 1, 5, 10, 15 and 20. The sixth entry, type 6, has no preset
        // value.
        ForumRewardMoneyEntity moneyEntity1 = new ForumRewardMoneyEntity();
        moneyEntity1.setShowValue("1");
        moneyEntity1.setType(1);
        moneyEntity1.setValue(1.00d);
        moneyEntities.add(moneyEntity1);

        ForumRewardMoneyEntity moneyEntity2 = new ForumRewardMoneyEntity();
        moneyEntity2.setShowValue("5");
        moneyEntity2.setType(2);
        moneyEntity2.setValue(5.00d);
        moneyEntities.add(moneyEntity2);

        ForumRewardMoneyEntity moneyEntity3 = new ForumRewardMoneyEntity();
        moneyEntity3.setShowValue("10");
        moneyEntity3.setType(3);
        moneyEntity3.setValue(10.00d);
        moneyEntities.add(moneyEntity3);

        ForumRewardMoneyEntity moneyEntity4 = new ForumRewardMoneyEntity();
        moneyEntity4.setShowValue("15");
        moneyEntity4.setType(4);
        moneyEntity4.setValue(15.00d);
        moneyEntities.add(moneyEntity4);

        ForumRewardMoneyEntity moneyEntity5 = new ForumRewardMoneyEntity();
        moneyEntity5.setShowValue("20");
        moneyEntity5.setType(5);
        moneyEntity5.setValue(20.00d);
        moneyEntities.add(moneyEntity5);

        ForumRewardMoneyEntity moneyEntity6 = new ForumRewardMoneyEntity();
        if (Constant.APP_ID == 346) {
            moneyEntity6.setShowValue("任意赞助");
        } else {
            moneyEntity6.setShowValue("任意赏");
        }
        moneyEntity6.setType(6);
        moneyEntities.add(moneyEntity6);

        ForumRewardMoneyGirdAdapter mRewardMoneyGirdAdapter = new ForumRewardMoneyGirdAdapter(rewardMoneyGridView, moneyEntities);
        rewardMoneyGridView.setAdapter(mRewardMoneyGirdAdapter);

        rewardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
                double rewardMoney = 0.00d;
                // Takes the first checked entry's value; with none checked it stays 0 and the
                // choose-amount prompt is shown.
                for (int i = 0; i < moneyEntities.size(); i++) {
                    ForumRewardMoneyEntity forumRewardMoneyEntity = moneyEntities.get(i);
                    if (forumRewardMoneyEntity.ischeck()) {
                        rewardMoney = forumRewardMoneyEntity.getValue();
                        break;
                    }
                }
                if (rewardMoney <= 0) {
                    if (Constant.APP_ID == 346) {
                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower9());
                    } else{
                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower8());
                    }
                    return;
                }
                // The minimum-amount check can only trigger for amounts above 0 and below 0.01,
                // because 0 or less was rejected above.
                if (rewardMoney < 0.01D) {
                    if (Constant.APP_ID == 346) {
                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower7());
                    } else {
                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower6());
                    }

                    return;
                }

                // The adapter may return no selection, for example when no pay way is offered; the
                // reward then stops with a prompt.
                final PayWayEntity payWayEntity = ((OrderPayTypeAdapter) (payWayView.getAdapter())).getSelectedPayWay();
                if (payWayEntity == null) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getSelectPayTypeText());
                    return;
                }

                final String formTiesMsg = wordsTiesEd.getText().toString().trim();

                final double rewardMoneyF = rewardMoney;
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        mLoginBean = loginBean;
                        rewardOrderCommitEntity = new ForumRewardMoneyOrderCommitEntity();
                        rewardOrderCommitEntity.setMessageid(String.valueOf(forumDetail.getId()));
                        rewardOrderCommitEntity.setUserid(mLoginBean.id);
                        rewardOrderCommitEntity.setPay_way(payWayEntity.payType);
                        rewardOrderCommitEntity.setMoney(rewardMoneyF);
                        rewardOrderCommitEntity.setWord(formTiesMsg);
                        popupWindow.dismiss();
                        if (!PayWayType.STRIPE_TYPE.getKey().equals(payWayEntity.payType)) {
                            commitRewardOrder(rewardOrderCommitEntity);
                        } else {
                            toStripePay(rewardMoneyF + "");
                        }
                    }
                });

            }
        });

    }

    private List<PayWayEntity> getPayWayList() {
        // Maps the server's payment list to pay-way rows with icons. Only the ALIPAY_TYPE and
        // WEIXIN_TYPE keys are added. A null server list gives an empty list.
        List<PayWayEntity> payWayList = new ArrayList<>();
        List<AppPaymentEntity> supportPayWayList = mAppcation.getHomeResult().getmPaymentList();
        if (supportPayWayList != null) {
            for (int i = 0; i < supportPayWayList.size(); i++) {
                PayWayEntity payWayEntity = new PayWayEntity();
                AppPaymentEntity appPaymentEntity = supportPayWayList.get(i);
                payWayEntity.payType = appPaymentEntity.name;
                payWayEntity.payName = appPaymentEntity.title;
                if (appPaymentEntity.name.equals(PayWayType.ALIPAY_TYPE.getKey())) {
                    payWayEntity.url = PayWayType.ALIPAY_TYPE.getIconRes();
                    payWayList.add(payWayEntity);
                } else if (appPaymentEntity.name.equals(PayWayType.WEIXIN_TYPE.getKey())) {
                    payWayEntity.url = PayWayType.WEIXIN_TYPE.getIconRes();
                    payWayList.add(payWayEntity);
                }
            }
        }
        return payWayList;
    }

    private void ugradeOrders(final String totalNo, final String userId) {
        // Asks the server for the order's final status after the payment app reports success; the
        // result comes back through the update-order branch.
        showProgressDialog("正在处理，请稍等...");
        ForumRequestHelper.bbsRewardupgradeOrdersbbg(this, totalNo, userId);
    }

    private void rewardSuccess() {
        // Updates the local reward data first, then confirms to the user.
        addRewardUser();
        showRewardSuccessDialog();
    }

    private void rewardError(String msg) {
        showRewardFailureDialog(msg);
    }

    private void showRewardFailureDialog(String msg) {
        // The server's message is shown when present; otherwise a default failure text in reward
        // or sponsor wording is used.
        if (StringUtils.isNullOrEmpty(msg)) {
            String dialogStr = "打赏失败";
            if (Constant.APP_ID == 346) {
                dialogStr = "赞助失败";
            }
            ODialog.showMessageDialog(mContext, "提示", "确定",
                    dialogStr, null);
        } else {
            ODialog.showMessageDialog(mContext, "提示", "确定",
                    msg, null);
        }
    }

    private void showRewardSuccessDialog() {
        String dialogStr = "打赏成功";
        if (Constant.APP_ID == 346) {
            dialogStr = "赞助成功";
        }
        ODialog.showMessageDialog(mContext, "提示", "确定",
                dialogStr, null);
    }


    private void addRewardUser() {
        // Adds this reward to the post total; for example, 30.0 + 5.0 gives 35.0. A user not yet
        // listed is inserted first with their profile, the count rises and the strip is redrawn. A
        // repeat rewarder changes only the stored total. A null list is replaced and stored on the
        // post.
        List<ForumRewardUserListBean> rewardMoneyList = forumDetail.getMoneylist();
        if (rewardMoneyList == null) {
            rewardMoneyList = new ArrayList<>();
        }
        boolean isHasExist = false;
        for (ForumRewardUserListBean item : rewardMoneyList) {
            if (item.getUserid().equals(mLoginBean.id)) {
                isHasExist = true;
                break;
            }
        }

        double curReward = forumDetail.getMoney();
        curReward += rewardOrderCommitEntity.getMoney();
        forumDetail.setMoney(curReward);
        if (!isHasExist) {
            ForumRewardUserListBean forumRewardUserListBean = new ForumRewardUserListBean();
            forumRewardUserListBean.setMoney(rewardOrderCommitEntity.getMoney());
            forumRewardUserListBean.setUserid(rewardOrderCommitEntity.getUserid());
            forumRewardUserListBean.setDesc(rewardOrderCommitEntity.getWord());
            forumRewardUserListBean.setHeadimage(mLoginBean.headimage);
            forumRewardUserListBean.setNickname(mLoginBean.nickname);
            forumRewardUserListBean.setLevelColor(mLoginBean.lc);
            forumRewardUserListBean.setLevelId(mLoginBean.level_id);
            forumRewardUserListBean.setTitle(mLoginBean.mtitle);
            rewardMoneyList.add(0, forumRewardUserListBean);
            forumDetail.setMoneylist(rewardMoneyList);
            int userCount = forumDetail.getMoneyCount();
            forumDetail.setMoneyCount(userCount + 1);
            displayRewardUser();
        }
    }

    private void showMoreItem(final View view) {
        // Builds the overflow menu from type codes. The post's author also gets 1010 (delete). The
        // callback returns false for 1002 and 1003 and true for the rest.
        List<OMenuItem> items = new ArrayList<>();
        items.add(MenuUtils.createMenuItem(1002));
        OMenuItem remiderItem=MenuUtils.createMenuItem(1003);
        remiderItem.setMsgNumber(msgNumber);
        items.add(remiderItem);
        items.add(MenuUtils.createMenuItem(1009));
        items.add(MenuUtils.createMenuItem(1007));
        items.add(MenuUtils.createMenuItem(1008));
        //判断当前用户是否是楼主，如果是楼主则显示删除帖子功能
        boolean owner = mLoginBean != null && forumDetail != null
                && mLoginBean.id.equals(String.valueOf(forumDetail.getUserid()));
        if (owner) {
            items.add(MenuUtils.createMenuItem(1010));
        }
        TopNavMenuWindow menuWindow = new TopNavMenuWindow(this, items, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem menuItem, int eventId) {
                switch (menuItem.getType()) {
                    case 1002:
                    case 1003:
                        return false;
                    case 1007:
                        goReport();
                        break;
                    case 1009:
                        collect();
                        break;
                    case 1010:
                        ismydelte = true;
                        toDeletedByMine();
                        break;
                    case 1008:
                        if(forumDetail!=null){
                            // 1008 flips the reply sort order and reloads from the first page.
                            // Both flags are set so the response replaces the list and scrolls to
                            // the first reply.
                            if(orderType==0){
                                orderType=1;
                            }else{
                                orderType=0;
                            }
                            isrefresh=true;
                            isorderRefresh=true;
                            showProgressDialog();
                            getCommentListData(0, owerType, orderType);
                        }
                        break;
                }
                return true;
            }
        });
        if (forumDetail != null) {
            // The menu shows the favorite state as an int parsed from collect_flag;
            // Integer.valueOf throws if the flag is not numeric.
            menuWindow.updateFavorite(Integer.valueOf(forumDetail.getCollect_flag()));
        }
        menuWindow.showShareOptions(getShareObj());
        menuWindow.toggle(view);
    }

    private void collect() {
        if (forumDetail != null) {
            LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                @Override
                public void onLogin(LoginBean loginBean) {
                    mLoginBean=loginBean;
                    // Flag "1" removes the favorite and any other value adds it, both as type 5.
                    // The local flag changes only when the server answers.
                    if (forumDetail.getCollect_flag().equals("1")) {
                        MineRemoteRequestHelper.deteteCollectData(ForumDetailActivity.this, 5, forumDetail.getId() + "", mLoginBean.id);
                    } else {
                        CommonRequestHelper.collection(ForumDetailActivity.this, forumDetail.getId(), 5, mLoginBean.id);
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRepleyEvent(ForumReplyEvent replyEvent) {
        if (replyEvent != null && forumDetail != null) {
            if (replyEvent.getComment() != null) {
                int status = 0;
                // A new reply goes to the end when sorting by orderType 1 and to the front
                // otherwise. The view scrolls to it, and the post's reply count rises by one.
                if (orderType == 1) {
                    mCommentList.add(replyEvent.getComment());
                    mAutoRefreshLayout.scrollToPosition(mCommentList.size());
                    status = 1;
                } else {
                    mCommentList.add(0,replyEvent.getComment());
                    mAutoRefreshLayout.scrollToPosition(1);
                }
                forumDetail.setComment_count("" + (Integer.valueOf(forumDetail.getComment_count()) + 1));
                replyCountTxt.setText(getString(R.string.detail_reply_count, String.valueOf(forumDetail.getComment_count())));
                mAutoRefreshLayout.refreshData();
                // Reopens load-more after an added reply fills a page. The conditions are: load
                // status is not 3, the reply was added at the end, and the count before adding is
                // a multiple of 10 and at least 10. For example, reaching 11 replies (10 before)
                // reopens it.
                int loadStatus = mAutoRefreshLayout.getLoadStatus();
                if (loadStatus != 3 && (mCommentList.size() - 1) >= 10 &&
                        (mCommentList.size() - 1) % 10 == 0 && status != 0) {
                    mAutoRefreshLayout.resetLoadStatus();
                }
            } else {
                // With no comment attached, the event changes an existing reply's sub-reply count,
                // and the post total moves by its level.
                repleyNotify(forumDetail.getTopcmt(), replyEvent, topHotAdapter);
                repleyNotify(mCommentList, replyEvent, mAutoRefreshLayout);
                repleyEditNumberNotify(replyEvent);
            }
            if (mCommentList != null && !mCommentList.isEmpty()) {
                no_comment_ll.setVisibility(View.GONE);
            } else {
                no_comment_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    private void repleyEditNumberNotify(ForumReplyEvent replyEvent) {
        // Level 0 adds one to the post's reply count, and any other level subtracts one.
        if(replyEvent.getLevel() == 0){
            forumDetail.setComment_count(String.valueOf(Integer.valueOf(forumDetail.getComment_count()) + 1));
        }else {
            forumDetail.setComment_count(String.valueOf(Integer.valueOf(forumDetail.getComment_count()) - 1));
        }
        replyCountTxt.setText(getString(R.string.detail_reply_count, String.valueOf(forumDetail.getComment_count())));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZanEvent(ForumZanEvent zanEvent) {
        if (zanEvent != null && forumDetail != null) {
            // Applies like changes made elsewhere to matching replies in both lists.
            zanNotify(forumDetail.getTopcmt(), zanEvent, topHotAdapter);
            zanNotify(mCommentList, zanEvent, mAutoRefreshLayout);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSayEvent(ForumSayEvent sayEvent) {
        if (sayEvent != null && forumDetail != null) {
            if ((forumDetail.getId() + "").equals(sayEvent.getForumId())) {
                // A click count of 0 in the event keeps the current value.
                forumDetail.setClick_count(sayEvent.getClickCount() == 0 ? forumDetail.getClick_count() : sayEvent.getClickCount() + "");
                sayTxt.setText(getString(R.string.detail_say_count, String.valueOf(forumDetail.getClick_count())));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEvent(ForumPostDeleteEvent deleteEvent) {
        if (deleteEvent != null && forumDetail != null) {
            // The count must be lowered before the reply is removed, because deleteNumberNotify
            // reads the reply's sub-reply count from the lists.
            deleteNumberNotify(deleteEvent);
            deleteNotify(forumDetail.getTopcmt(), deleteEvent, topHotAdapter);
            deleteNotify(mCommentList, deleteEvent, mAutoRefreshLayout);
            if (mCommentList != null && !mCommentList.isEmpty()) {
                no_comment_ll.setVisibility(View.GONE);
            } else {
                no_comment_ll.setVisibility(View.VISIBLE);
            }
        }
    }

    private void goReport() {
        if (forumDetail != null) {
            ReportActivity.launcher(this, forumId, ReportFromType.FORUM.getValue());
        }
    }

    private ShareObj getShareObj() {
        // Returns null until the detail loads. The image is the first post image's thumbnail, or
        // else the first image in the image-text blocks. The text is the post content, or else the
        // first non-empty block text. The share type is 5.
        if (forumDetail != null) {
            ShareObj object = new ShareObj();
            String shareImgUrl = null;
            if (forumDetail.getImages() != null && !forumDetail.getImages().isEmpty()) {
                shareImgUrl = forumDetail.getImages().get(0).getThbpic();
            }
            if (StringUtils.isNullOrEmpty(shareImgUrl)) {
                if (forumDetail.getImgtxtList() != null && forumDetail.getImgtxtList().size() > 0) {
                    for (ForumDetailImgTxtItem item : forumDetail.getImgtxtList()) {
                        if (item.getImgItem() != null && !StringUtils.isNullOrEmpty(item.getImgItem().getP())) {
                            shareImgUrl = item.getImgItem().getP();
                            break;
                        }
                    }
                }
            }
            object.setTitle(forumDetail.getTitle());
            String content = forumDetail.getContent();
            if (StringUtils.isNullOrEmpty(content)) {
                List<ForumDetailImgTxtItem> imgItems = forumDetail.getImgtxtList();
                if (imgItems != null && !imgItems.isEmpty()) {
                    for (ForumDetailImgTxtItem imgTxtItem : imgItems) {
                        if (!StringUtils.isNullOrEmpty(imgTxtItem.getContent())) {
                            content = imgTxtItem.getContent();
                            break;
                        }
                    }
                }
            }
            object.setContent(content);
            object.setImgUrl(shareImgUrl);
            object.setShareType(5);
            object.setShareId(String.valueOf(forumDetail.getId()));
            object.setShareUrl(forumDetail.getShareUrl());
            return object;
        }
        return null;
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retry after a failed load shows the loading state and requests the detail again.
        loading();
        getForumDetail();
    }

    private void getForumDetail() {
        // Moderators request with user type 1, and others with 0.
        int userType = 0;

        if(isAdmin()){
            userType = 1;
        }

        ForumRequestHelper.getForumDetail(this, forumId, userType,orderType);
    }

    private void showCommentData() {
        // Shows the no-replies view when the list is empty, then redraws the list.
        if (mCommentList != null && !mCommentList.isEmpty()) {
            no_comment_ll.setVisibility(View.GONE);
        } else {
            no_comment_ll.setVisibility(View.VISIBLE);
        }
        if (isSubmitRefresh) {
            mAutoRefreshLayout.scrollToPosition(1);
        }
        mAutoRefreshLayout.refreshData();
    }

    /**
     * A start id of 0 asks for the first page; a positive floor asks for the page after that
     * floor.
     */
    private void getCommentListData(int startid, int owner, int sortType) {
        ForumRequestHelper.bbsReplyList(this, forumId, startid, owner,sortType);
    }

    /**
     * Hold the reply awaiting a delete or like response, set by the adapter callbacks. Only one of
     * each is tracked at a time, so a second tap before the answer replaces it.
     */
    private CommentEntity deleteReplyEtemEntity;
    private CommentEntity zanEntity;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTCODE_SIGNUP && resultCode == RESULT_OK) {
            // RESULT_SCOUNT people are added to the actual count. The current user is added to the
            // join list, which setActivityData made sure is not null. Sign-up is then hidden and
            // "more" shown.
            int scount = data.getIntExtra("RESULT_SCOUNT", 0);
            ForumJoinUserEntity forumJoinUserEntity = new ForumJoinUserEntity();
            forumJoinUserEntity.setHeadimage(mLoginBean.headimage);
            forumJoinUserEntity.setLevel_pic(mLoginBean.level_pic);
            forumJoinUserEntity.setNickname(mLoginBean.nickname);
            forumJoinUserEntity.setUserid(mLoginBean.id);
            forumDetail.getJoin_list().add(forumJoinUserEntity);
            joinListView.setVisibility(View.VISIBLE);
            if (userListAdapter != null) {
                userListAdapter.notifyDataSetChanged();
            }
            forumDetail.setActual_count(scount + forumDetail.getActual_count());
            joinCountTV.setText(String.valueOf(forumDetail.getActual_count()));
            joinBtn.setVisibility(View.GONE);
            moreBtn.setVisibility(View.VISIBLE);
        } else if (requestCode == REQUESTCODE_STRIPE_PAY && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The Stripe token completes the order prepared in the reward sheet, which is then
                // committed.
                String stoKen = bundle.getString("RESULT_DATA_TOKEN");
                rewardOrderCommitEntity.setStoken(stoKen);
                commitRewardOrder(rewardOrderCommitEntity);
            }
        }
    }

    private void toStripePay(String money) {
        // Starts the Stripe screen with the publishable key from each STRIPE_TYPE entry in the
        // payment config, and the amount as text.
        List<AppPaymentEntity> supportPayWayList = mAppcation.getHomeResult().getmPaymentList();
        for (AppPaymentEntity appPaymentEntity : supportPayWayList) {
            if (PayWayType.STRIPE_TYPE.getKey().equals(appPaymentEntity.name)) {
                StripePayParam param = new StripePayParam();
                param.setAppKey(appPaymentEntity.config.publishable_key);
                param.setMonkey(money);
                StripePayActivity.launcherForResult(this, param, REQUESTCODE_STRIPE_PAY);
            }
        }
    }

    private void toAliPay(ForumRewardOrderBean moneyOrderBean) {
        // Fills the payment parameters from the order. Success asks the server for the order's
        // final status, failure shows the default error, and a still-confirming payment shows a
        // toast.
        AliPayParam param = new AliPayParam();
        param.setAccount(moneyOrderBean.al_account);
        param.setPrivateKey(moneyOrderBean.al_private_key);
        param.setOrderId(moneyOrderBean.order_id + "");
        param.setOrderNo(moneyOrderBean.order_no);
        param.setPartnerId(moneyOrderBean.al_partner_id);
        param.setNotifyUrl(moneyOrderBean.order_url);
        param.setTotalFee(moneyOrderBean.order_fee);
        param.setPublicKey(moneyOrderBean.al_public_key);
        String rewardStr = "打赏";
        if (Constant.APP_ID == 346) {
            rewardStr = "赞助";
        }
        param.setOrderInfo(moneyOrderBean.orderInfo);
        param.setSubject(rewardStr);
        param.setBody(rewardStr);

        AliPayHelper ali = new AliPayHelper(this);
        ali.pay(param, new AliPayHelper.PayCallBack() {
            @Override
            public void onPayFailed(int resultCode) {
                rewardError(null);
            }

            @Override
            public void onPaySuccess(final AliPayParam param) {
                ugradeOrders(param.getOrderId(), mLoginBean.id);
            }

            @Override
            public void onPayConfirming() {
                if (Constant.APP_ID == 346) {
                    ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower5());
                } else {
                    ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower4());
                }
            }
        });
    }

    private void toWxPay(ForumRewardOrderBean moneyOrderBean) {
        // Copies the order's payment fields and starts the pay request. The result arrives later
        // as the pay-result broadcast, and resetting iscallback lets forumReceiver handle it once.
        AppWeiXinEntity wxEntity = moneyOrderBean.weixin;
        AddOrderEntity.Weixin weixin = (new AddOrderEntity()).new Weixin();
        weixin.setApikey(wxEntity.apikey);
        weixin.setAppid(wxEntity.appid);
        weixin.setNoncestr(wxEntity.noncestr);
        weixin.setPartnerid(wxEntity.partnerid);
        weixin.setPrepayid(wxEntity.prepayid);
        weixin.setSign(wxEntity.sign);
        weixin.setTimestamp(wxEntity.timestamp);
        weixin.setWpackage(wxEntity.wpackage);
        new WXPay(mContext, "打赏", moneyOrderBean.order_id + "", weixin);
        iscallback = false;
    }

    private boolean iscallback;
    private void weixinPayToOrder(int code) {
        // Code 201 reports a failed payment and 202 a cancelled one; other codes only clear the
        // progress dialog.
        cancelProgressDialog();
        switch (code) {
            // 微信 支付失败
            case 201:
                ODialog.showMessageDialog(mContext, "提示", "确定", "支付失败!", null);
                break;
            // 微信 支付取消
            case 202:
                ODialog.showMessageDialog(mContext, "提示", "确定", "您取消了支付!", null);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the upload indicator each time the page returns, and fetches like and favorite
        // flags if a login happened meanwhile.
        LoginBean loginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (loginBean != null) {
            initUploadTaskView(loginBean.id);
        }
        if(forumFlag){
            getBbsFlag();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters in reverse of setup. desroryResourse runs before unbind because it reads the
        // bound mAutoRefreshLayout.
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(forumReceiver);
        desroryResourse();
        mUnbinder.unbind();
    }

    public void desroryResourse() {
        // Clears bitmaps from the currently attached rows: body images, reply avatars and
        // sub-reply avatars, and grid images. It then cancels this activity's pending image
        // requests.
        if (imgTxtLv != null) {
            RecyclerView.LayoutManager layoutManager= imgTxtLv.getLayoutManager();
            for(int i=0;i<layoutManager.getChildCount();i++){
                View view= layoutManager.getChildAt(i);
                RecyclerView.ViewHolder viewHolder = imgTxtLv.getChildViewHolder(view);
                if(viewHolder instanceof ForumDetailImgTxtAdapter.ForumDetailImgTxtViewHolder){
                    ForumDetailImgTxtAdapter.ForumDetailImgTxtViewHolder holder=(ForumDetailImgTxtAdapter.ForumDetailImgTxtViewHolder)viewHolder;
                    if(holder!=null&&holder.imageView!=null){
                        holder.imageView.setImageBitmap(null);
                    }
                }
            }
        }
        if (mAutoRefreshLayout != null) {
            RecyclerView.LayoutManager layoutManager= mAutoRefreshLayout.getRecyclerView().getLayoutManager();
            for(int i=0;i<layoutManager.getChildCount();i++){
                View view= layoutManager.getChildAt(i);
                RecyclerView.ViewHolder viewHolder = mAutoRefreshLayout.getRecyclerView().getChildViewHolder(view);
                if(viewHolder instanceof ForumCommentListAdapter.CommentHolder){
                    ForumCommentListAdapter.CommentHolder holder=(ForumCommentListAdapter.CommentHolder)viewHolder;
                    if(holder!=null){
                        if(holder.avatarImage!=null){
                            holder.avatarImage.setImageBitmap(null);
                        }
                        if(holder.subCommentList!=null){
                            for(int j=0;j<holder.subCommentList.getChildCount();j++){
                                View childView=holder.subCommentList.getChildAt(j);
                                ImageView childImg=(ImageView)childView.findViewById(R.id.ac_reply_item_userimg);
                                if(childImg!=null){
                                    childImg.setImageBitmap(null);
                                }
                            }
                        }
                    }
                }
            }
        }

        if (contentImgsGV != null) {
            for (int i = 0; i < contentImgsGV.getChildCount(); i++) {
                View childView = contentImgsGV.getChildAt(i);
                if (childView == null) return;
                ImageView img = (ImageView) childView.findViewById(R.id.ac_reply_item_userimg);
                if (img != null) {
                    img.setImageBitmap(null);
                }
            }
        }
        BitmapManager.getInstance().clearRequests(this);
    }

}
