/*
 * Shows one forum floor comment as a list header above its paged sub-replies, and lets the user
 * reply, like the floor, or delete the floor or a single sub-reply. Every network request goes out
 * through ForumRequestHelper, and each response comes back to dispatchNetResponse, which branches
 * on the response tag and a status string. Several fields carry state between a user action and
 * its later response: replyidL and commentBean hold the reply target, deleteBean holds the delete
 * target, and mLoginBean holds the current user. The commentList list is shared with the adapter,
 * so it is changed in place and then refreshData is called to redraw it. initParams must run
 * before initHeadView, because the header's image sizing reads bp.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.ForumImgGridViewAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumCommentDetailListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.find.CommentEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsFlagBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumDetailEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumDetailImagsEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumFloorCommentBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.ForumEventBusUtils;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.RelativeDateFormat;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumCommentDetailActivity extends BaseTitleBarActivity {
    /**
     * Bundle keys that launcher writes and initWidget reads back; both entities travel as
     * Serializable extras.
     */
    public static final String KEY_ITEM="KEY_ITEM";
    public static final String KEY_FORUM_ITEM="KEY_FORUM_ITEM";

    @BindView(R.id.forum_detail_reback_tv)
    TextView commentDetailRebackTv;
    @BindView(R.id.forum_detail_zan_btn)
    ImageView forumDetailZanBtn;
    @BindView(R.id.comment_auto_refresh_layout)
    AutoRefreshLayout commentAutoRefreshLayout;
    @BindView(R.id.comment_detail_bottom_layout)
    LinearLayout commentDetailBottomLayout;
    @BindView(R.id.comment_detail_post_content_et)
    EditText commentDetailPostContentEt;
    private Unbinder mUnbinder;
    /**
     * Zero-based page index for sub-replies; it starts at 0 and setData advances it only after a
     * full page arrives.
     */
    private int mPage;
    private ForumDetailEntity forumDetailEntity;
    private CommentEntity commentEntity;
    private ForumCommentDetailListAdapter commentAdapter;
    private List<ForumFloorCommentBean> commentList;
    /**
     * Cell size for multi-image grids, one third of the width left after a 77dp margin; see
     * initParams.
     */
    private BitmapParam bp;
    private TextView deleteTv;
    private LoginBean mLoginBean;
    /**
     * Id of the sub-reply being answered; 0 means the reply goes to the floor comment itself, and
     * the id is sent as the string "0".
     */
    private int replyidL;
    /**
     * The sub-reply chosen as reply target; its userid and text are copied into the new local
     * reply when replyidL is above 0.
     */
    private ForumFloorCommentBean commentBean;
    private String mContent;
    /**
     * The sub-reply chosen for deletion, or null when the floor comment itself is the target; the
     * delete response branches on it.
     */
    private ForumFloorCommentBean deleteBean;

    /**
     * initWidget dereferences the comment without a null check, so commentEntity must not be null.
     */
    public static void launcher(Context context, CommentEntity commentEntity,ForumDetailEntity forumDetailEntity) {
        Intent intent = new Intent(context, ForumCommentDetailActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable(KEY_ITEM, commentEntity);
        extras.putSerializable(KEY_FORUM_ITEM,forumDetailEntity);
        intent.putExtras(extras);
        context.startActivity(intent);
    }


    @Override
    public void LoadingFarlureClickCallBack() {}

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // The progress dialog is dismissed before branching, so every response tag closes any
        // spinner opened by a send, like or delete.
        cancelProgressDialog();
        switch (responseTag){
            //获取评论列表
            case 16663:
                loadSuccess();
                commentAutoRefreshLayout.finishRefresh();
                // Only status "500" takes the success path; "-1" gets the network-failure toast,
                // and any other status shows the server message with a fallback text.
                if("500".equals(status)){
                    setData((List<ForumFloorCommentBean>) responseData);
                }else if("-1".equals(status)){
                    ToastUtils.showShortToastText(mActivity,TipStringUtils.getNetworkLoadFailedText());
                    // On failure, paging is stopped so that the pull-from-end load does not keep
                    // firing.
                    commentAutoRefreshLayout.setLoadNoMore();
                }else{
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                    commentAutoRefreshLayout.setLoadNoMore();
                }
                break;
            //回复评论
            case 16664:
                if("500".equals(status)){
                    replySubSucced(responseJson);
                }else if("-1".equals(status)){
                    ToastUtils.showShortToastText(mContext,TipStringUtils.getNetworkLoadFailedText());
                }else{
                    Util.showServerMessage(mActivity, TipStringUtils.getCommentFailedText(), responseJson);
                }
                break;
            //点赞之前获取是否点赞过
            case 16676:
               if("500".equals(status)){
                    // The server's like flag overwrites the local one, and the button image is
                    // chosen from it: 0 gives the default drawable, anything else the selected
                    // one.
                    ForumBBsFlagBean forumBBsFlagBean = (ForumBBsFlagBean) responseData;
                    if(forumBBsFlagBean != null){
                        commentEntity.setGood_flag(forumBBsFlagBean.getZan());
                        if(commentEntity.getGood_flag() == 0){
                            forumDetailZanBtn.setImageResource(R.drawable.shape_focus_tv_default_bg);
                        }else{
                            forumDetailZanBtn.setImageResource(R.drawable.shape_focus_tv_select_bg);
                        }
                    }
               }else if("-1".equals(status)){
                   ToastUtils.showShortToastText(mContext,TipStringUtils.getNetworkLoadFailedText());
               }else{
                   Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
               }
                break;
            //点赞评论
            case 16736:
                cancelProgressDialog();
                if("500".equals(status)){
                    // Success flips the local state: if the flag was 0, the count goes up by one
                    // and the flag becomes 1, otherwise the count goes down by one and the flag
                    // becomes 0; either way other screens are told through postZanEvent.
                    if(commentEntity.getGood_flag() == 0){
                        ToastUtils.showShortToastText(mActivity, ForumTipStringUtils.getForumTipLower13());
                        forumDetailZanBtn.setImageResource(R.drawable.shape_focus_tv_select_bg);
                        commentEntity.setGood_count(commentEntity.getGood_count() + 1);
                        commentEntity.setGood_flag(1);
                    }else{
                        ToastUtils.showShortToastText(mActivity, ForumTipStringUtils.getForumTipLower11());
                        forumDetailZanBtn.setImageResource(R.drawable.shape_focus_tv_default_bg);
                        commentEntity.setGood_count(commentEntity.getGood_count() - 1);
                        commentEntity.setGood_flag(0);
                    }
                    ForumEventBusUtils.postZanEvent(commentEntity);
                }else if("504".equalsIgnoreCase(status)){
                    // On status "504" the comment is marked as liked and the event is posted, but
                    // the count stays unchanged.
                    forumDetailZanBtn.setImageResource(R.drawable.shape_focus_tv_select_bg);
                    commentEntity.setGood_count(commentEntity.getGood_count());
                    commentEntity.setGood_flag(1);
                    ForumEventBusUtils.postZanEvent(commentEntity);
                }else if("-1".equals(status)){
                    ToastUtils.showShortToastText(mContext,TipStringUtils.getNetworkLoadFailedText());
                }else{
                    Util.showServerMessage(mActivity, ForumTipStringUtils.getForumTipLower14(), responseJson);
                }
                break;
            //删除
            case 16391:
            case 262160:
                if("500".equals(status)){
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getDeleteSuccessText());
                    // deleteBean is null when the floor comment itself was deleted, so listeners
                    // are told and the screen closes; a non-null value means one sub-reply was
                    // deleted and is taken out of the list.
                    if(deleteBean == null){
                        ForumEventBusUtils.postPostDeleteEvent(commentEntity, "" + forumDetailEntity.getId());
                        finish();
                    }else{
                        if(deleteBean != null){
                            commentList.remove(deleteBean);
                            commentAutoRefreshLayout.refreshData();
                            deleteBean = null;
                            ForumEventBusUtils.postReplyEvent(commentEntity, false, true);
                        }
                    }
                    // After any successful delete the reply target falls back to the floor
                    // comment.
                    replyidL = 0;
                }else if("-1".equals(status)){
                    ToastUtils.showShortToastText(mContext,TipStringUtils.getNetworkLoadFailedText());
                }else{
                    Util.showServerMessage(mActivity,TipStringUtils.getDeleteFailedText(), responseJson);
                }
                break;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Extras must hold both keys written by launcher; a missing KEY_ITEM fails at the first
        // dereference on the next lines.
        Bundle extras = getIntent().getExtras();
        commentEntity = (CommentEntity) extras.getSerializable(KEY_ITEM);
        forumDetailEntity = (ForumDetailEntity) extras.getSerializable(KEY_FORUM_ITEM);
        // The input hint starts out addressing the floor comment's author.
        initPostEdit(commentEntity.getNickname());
        initCommentBean();
        // Runs before initHeadView, which reads bp while sizing the header images.
        initParams();
        initTheme();
        if(commentEntity.getGood_flag() == 0){
            forumDetailZanBtn.setImageResource(R.drawable.shape_focus_tv_default_bg);
        }else{
            forumDetailZanBtn.setImageResource(R.drawable.shape_focus_tv_select_bg);
        }
        // The adapter keeps this same list instance, so later edits go through commentList and are
        // then followed by refreshData.
        commentList = new ArrayList<>();
        commentAdapter = new ForumCommentDetailListAdapter(mContext,commentList);
        commentAutoRefreshLayout.setItemSpacing(0);
        // Only loading from the end is enabled, and onRefresh is empty; new pages come solely
        // through onLoadMore.
        commentAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
        commentAutoRefreshLayout.setAdapter(commentAdapter);
        commentAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {

            }
            @Override
            public void onLoadMore() {
                getCommentListData();
            }
        });
        commentAdapter.setFloorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's tag is expected to be an Integer list position; any other tag is
                // ignored.
                if(v.getTag() == null || !(v.getTag() instanceof Integer)) return ;
                int position =  (int) v.getTag();
                commentBean = commentList.get(position);
                // Makes the tapped sub-reply the reply target, so replySubComment sends its id and
                // its author's userid.
                replyidL = commentBean.id;
                initPostEdit(commentBean.nickname);
                commentDetailPostContentEt.requestFocus();
                showKeyBoard();
            }
        });
        commentAdapter.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getTag() == null || !(v.getTag() instanceof Integer)) return ;
                int position =  (int) v.getTag();
                deleteBean = commentList.get(position);
                // A non-null deleteBean sends the delete response to the branch that removes the
                // item from the list.
                showDelDialog(deleteBean.id + "", isAdmin());
            }
        });
        // The header is built after the adapter is attached, and the first page request goes out
        // last, with mPage still 0.
        initHeadView();
        loading();
        getCommentListData();
    }

    /**
     * Resets the reply target to the floor comment with an empty bean and id 0.
     */
    private void initCommentBean(){
        commentBean = new ForumFloorCommentBean();
        replyidL = 0;
    }

    private void initParams() {
        // Example: on a 1080px screen at density 3, 77dp is 231px, so each cell is (1080 - 231) /
        // 3 = 283px square.
        int width = (DensityUtils.getScreenWidth(this) - DensityUtils.dip2px(this, 77)) / 3;
        bp = new BitmapParam(width, width);
    }

    private void getCommentListData() {
        // The sub-reply page is selected by mPage; the result comes back to the list-load branch
        // of dispatchNetResponse and then to setData.
        ForumRequestHelper.bbsSubComment(this,commentEntity.getForumId(),commentEntity.getId(),mPage);
    }

    private void initHeadView(){
        // The floor comment reuses the list-item layout and is shown as the list header, with its
        // views kept in the lord* fields.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.item_forum_comment_list,null);
        lordHeadIcon = (CircleImageView) headView.findViewById(R.id.comment_list_header_icon_civ);
        mUserInfo_ly = (UserPerInfoView) headView.findViewById(R.id.comment_list_userper_view);
        lordFlagIv = (ImageView) headView.findViewById(R.id.comment_list_lord_flag_iv);
        lordFloorNumTv = (TextView) headView.findViewById(R.id.comment_list_floor_num_tv);
        lordItemTime = (TextView) headView.findViewById(R.id.comment_list_time_tv);
        lordCommentContentTv = (TextView) headView.findViewById(R.id.comment_list_comment_content_tv);
        lordCommentGv = (IGridView) headView.findViewById(R.id.comment_list_comment_gridview);
        deleteTv = (TextView) headView.findViewById(R.id.comment_list_delet_tv);
        commentAutoRefreshLayout.setHeaderView(headView);
        if(commentEntity != null){
            String floor = ResourceFormat.formatFloor(mContext, commentEntity.getFloor());
            setTitle(floor);
            // The comment time must match yyyy-MM-dd HH:mm:ss before it is shown relative to now.
            String time = RelativeDateFormat.formatRelativeDate(DateUtils.parseDate(commentEntity.getTime(),"yyyy-MM-dd HH:mm:ss"));
            lordItemTime.setText(time);
            lordFloorNumTv.setText(floor);
            lordFlagIv.setVisibility(View.VISIBLE);
            if(StringUtils.isNullOrEmpty(commentEntity.getContent())){
                lordCommentContentTv.setVisibility(View.GONE);
            }else{
                lordCommentContentTv.setVisibility(View.VISIBLE);
                lordCommentContentTv.setText(commentEntity.getContent());
                // Linkify.ALL makes web URLs, email addresses, phone numbers and map addresses in
                // the text clickable.
                Linkify.addLinks(lordCommentContentTv, Linkify.ALL);
            }
            mUserInfo_ly.setNickNameTv(PhoneUtils.maskPhoneNumber(commentEntity.getNickname()));
            mUserInfo_ly.setLevelMt(commentEntity.getMtitle());
            mUserInfo_ly.setLevelValue(commentEntity.getLevel()+"");
            // The lc value is a hex colour without '#'; Color.parseColor throws
            // IllegalArgumentException if it is not valid.
            mUserInfo_ly.setColor(Color.parseColor("#"+commentEntity.getLc()));
            mUserInfo_ly.setMedalPicture(commentEntity.getMedal_pic());

            BitmapManager.getInstance().displayImage(lordHeadIcon,commentEntity.getHeadimage());
            // Two parallel URL lists are built: thumbnails for display, full pictures for the
            // adapter to open.
            if(commentEntity.getImages() != null && commentEntity.getImages().size() > 0){
                List<String> imgUrl = new ArrayList<String>();
                List<String> thumbUrl = new ArrayList<String>();
                for(int i = 0;i < commentEntity.getImages().size();i++){
                    imgUrl.add(commentEntity.getImages().get(i).getPic());
                    thumbUrl.add(commentEntity.getImages().get(i).getThbpic());
                }
                // A single image is scaled into the range one cell to three cells wide while
                // keeping its aspect ratio. With bp 283, a 1200x800 thumb becomes 849x566, and a
                // 100x50 thumb becomes 283x141.
                if(commentEntity.getImages().size() == 1){
                    ForumDetailImagsEntity forumImg = commentEntity.getImages().get(0);
                    int width = forumImg.getTw();
                    int height = forumImg.getTh();
                    if(width > bp.getWidth() * 3){
                        width = bp.getWidth() * 3;
                        height = (int)((float)height * width / forumImg.getTw());
                    }else if(width > 0 && width < bp.getWidth()){
                        width = bp.getWidth();
                        height = (int)((float)height * width / forumImg.getTw());
                    }
                    // A zero or negative source width, or a negative height, falls back to one
                    // square cell.
                    if(width <= 0 || height < 0){
                        width = height = bp.getWidth();
                    }

                    lordCommentGv.setNumColumns(1);
                    lordCommentGv.getLayoutParams().width = width;
                    lordCommentGv.getLayoutParams().height = height;
                    BitmapParam temBp = new BitmapParam(width,height);
                    ForumImgGridViewAdapter forumImgGridViewAdapter = new ForumImgGridViewAdapter(mContext, thumbUrl, true, temBp);
                    forumImgGridViewAdapter.setPicUrls(imgUrl);
                    lordCommentGv.setAdapter(forumImgGridViewAdapter);
                }else{
                    // Two or more images share the square bp cells.
                    ForumImgGridViewAdapter forumImgGridViewAdapter = new ForumImgGridViewAdapter(mContext, thumbUrl, true, bp);
                    forumImgGridViewAdapter.setPicUrls(imgUrl);
                    lordCommentGv.setAdapter(forumImgGridViewAdapter);
                }
            }else{
                lordCommentGv.setAdapter(null);
            }
        }

        // Tapping the header turns a reply back toward the floor comment.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCommentBean();
                initPostEdit(commentEntity.getNickname());
            }
        });
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No deleteBean marks the floor comment itself as the delete target, and the
                // screen closes on success.
                replyidL = 0;
                // A null deleteBean makes the success branch close the screen rather than edit the
                // list.
                deleteBean = null;
                showDelDialog(commentEntity.id + "", isAdmin());
            }
        });
    }


    private ImageView  lordFlagIv;
    private TextView lordFloorNumTv;
    private TextView lordItemTime;
    private TextView lordCommentContentTv;
    private IGridView lordCommentGv;
    private CircleImageView lordHeadIcon;
    private UserPerInfoView mUserInfo_ly;

    /**
     * Asks for confirmation and only then sends the delete. Admins use the admin-delete request
     * and others the own-post delete; both read mLoginBean.id.
     */
    private void showDelDialog(final String forumId,final boolean isAdmin){
        DialogUtils.ComfirmDialog.showDeleteConfirmDialog(mContext, new DialogCallBack() {
            @Override
            public void onCallBack() {
                showProgressDialog(getString(R.string.load_progress));
                if(isAdmin){
                    ForumRequestHelper.forumAdminDelete(ForumCommentDetailActivity.this,forumId,mLoginBean.id, 2);
                }else{
                    ForumRequestHelper.deleteMyForum(ForumCommentDetailActivity.this,mLoginBean.id, forumId, 2);
                }
            }
        });
    }


    private void setData(List<ForumFloorCommentBean> forumFloorCommentBeanList) {
        // Page 0 replaces the list, and later pages append to it.
        if(mPage == 0){
            commentList.clear();
        }
        if(forumFloorCommentBeanList != null && forumFloorCommentBeanList.size() > 0){
            commentList.addAll(forumFloorCommentBeanList);
            // Pages hold 30 items: a response with 30 or more advances mPage and re-enables
            // loading, while 29 or fewer, or an empty or null list, ends paging.
            if (forumFloorCommentBeanList.size() >= 30) {
                mPage++;
                commentAutoRefreshLayout.resetLoadStatus();
            } else {
                commentAutoRefreshLayout.setLoadNoMore();
            }
        }else{
            commentAutoRefreshLayout.setLoadNoMore();
        }
        commentAutoRefreshLayout.refreshData();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_comment_detail);
        mUnbinder = ButterKnife.bind(this);
        // Registration here pairs with the unregister in onDestroy, and it is what lets
        // onLoginEvent receive broadcasts.
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.forum_detail_reback_tv,R.id.forum_detail_zan_btn})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.forum_detail_zan_btn:
                if(commentEntity != null){
                    // The like runs only after login succeeds; the callback stores the returned
                    // user for later requests.
                    LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                        @Override
                        public void onLogin(LoginBean loginBean) {
                            mLoginBean = loginBean;
                            showProgressDialog();
                            // The requested state is the opposite of the current flag: 1 to like
                            // when the flag is 0, otherwise 0 to unlike.
                            focusReplyForum(forumDetailEntity.getId(),commentEntity.getId(), mLoginBean.id, commentEntity.getGood_flag() == 0?1:0);
                        }
                    });
                }
                break;
            case R.id.comment_detail_reback_tv:
                replySubComment();
                break;
        }
    }

    private void replySubComment() {
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean loginBean) {
                mLoginBean = loginBean;
                // A user with forbid set to 1 gets a tip toast and no request is sent.
                if(mLoginBean.forbid == 1){
                    ToastUtils.showShortToastText(mActivity,TipStringUtils.getTipTextJ());
                    return ;
                }
                String content = commentDetailPostContentEt.getText().toString().trim();
                // Blank or whitespace-only input is rejected before any request; mContent keeps
                // the trimmed text for building the local reply item on success.
                if(StringUtils.isNullOrEmpty(content)){
                    ToastUtils.showShortToastText(mActivity,ForumTipStringUtils.getForumTipC());
                    return ;
                }
                mContent = content;
                showProgressDialog();
                String forumUserId = commentEntity.getUserid();
                String commentUserId = forumUserId;
                // A sub-reply target is addressed to that reply's author; otherwise the floor
                // comment's author is the addressee.
                if(replyidL > 0){
                    commentUserId = commentBean.userid;
                }
                ForumRequestHelper.bbsFourmSubReply(ForumCommentDetailActivity.this,mLoginBean.id, commentUserId, replyidL + "",commentEntity.getForumId(),commentEntity.getId(),content);
            }
        });
    }

    /**
     * Clears the input, then on success inserts a locally built reply at the top of the list
     * instead of reloading from the server.
     */
    private void replySubSucced(String result) {
        commentDetailPostContentEt.setText("");
        JSONObject jsonObject = null;
        try {
            // The msg field holds JSON encoded as a string, so it is parsed a second time to reach
            // replyid, time and status.
            jsonObject = new JSONObject(new JSONObject(result).optString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int id = jsonObject.optInt("replyid");
        String time = jsonObject.optString("time");
        // An inner status of "0" only shows a tip, and nothing is added to the list.
        if("0".equals(jsonObject.optString("status"))){
            ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextN());
        }else{
            ToastUtils.showShortToastText(mActivity,TipStringUtils.getTipTextM());
            // This local bean shadows the commentBean field, so this.commentBean below is the
            // reply target.
            ForumFloorCommentBean commentBean = new ForumFloorCommentBean();
            commentBean.id = id;
            commentBean.userid = mLoginBean.id;
            commentBean.headimage = mLoginBean.headimage;
            commentBean.content = mContent;
            commentBean.time = time;
            commentBean.retime = time;
            commentBean.nickname = mLoginBean.nickname;
            commentBean.levelId = mLoginBean.level_id;
            commentBean.mtitle = mLoginBean.mtitle;
            commentBean.medalPic = mLoginBean.medal_pic;
            commentBean.lc = mLoginBean.lc;
            if(replyidL > 0){
                // Quoting the target needs its userid to parse as an integer; Integer.valueOf
                // throws NumberFormatException otherwise.
                commentBean.reuserid = Integer.valueOf(this.commentBean.userid);
                commentBean.renickname = this.commentBean.nickname;
                commentBean.recontent = this.commentBean.content;
                commentBean.retime = this.commentBean.retime;
            }
            // Index 0 puts the new reply first; it then resets the target so the next reply goes
            // to the floor comment.
            commentList.add(0, commentBean);
            commentAutoRefreshLayout.refreshData();
            ForumEventBusUtils.postReplyEvent(commentEntity, true, true);
            replyidL = 0;
            initPostEdit(commentEntity.getNickname());
        }
    }

    private void initPostEdit(String nickName){
        // The hint names the author being answered, passed through Utils.formatPhone.
        commentDetailPostContentEt.setHint("回复" + Utils.formatPhone(nickName) + ":");
    }

    private void initTheme(){
        int padding = DensityUtils.dip2px(this, 10);
        ThemeColorUtils.applyThemeBackgroundWithPadding(commentDetailRebackTv, padding, padding, padding, padding);
    }

    private void getBbsFlag(){
        // Without a logged-in user there is nothing to query; the answer arrives in the like-flag
        // branch of dispatchNetResponse.
        if(mLoginBean == null) return ;
        ForumRequestHelper.getBbsFlag(this, mLoginBean.id, forumDetailEntity.getId()+"", forumDetailEntity.getBbs_type(), commentEntity.getId());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        // Unregistering must happen here, or EventBus would keep a reference to this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(String action) {
        if (StringUtils.isNullOrEmpty(action)) return;
        // Only the login-state broadcast matters: the user is reloaded from preferences and the
        // like flag is fetched for that user.
        if (action.equalsIgnoreCase("csl.loginchangstate.broadcast")) {
            mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
            getBbsFlag();
        }
    }

    private boolean isSelf() {
        // True when the logged-in user wrote the floor comment.
        return mLoginBean != null && commentEntity.userid.equals(mLoginBean.id);
    }

    private boolean isAdmin() {
        // Admin here means a moderator_type of 1 for the same board type as the forum post.
        return mLoginBean != null && (mLoginBean.bbs_type_id == forumDetailEntity.getType_id() && mLoginBean.moderator_type == 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user is re-read on every resume, so a login done in another screen takes effect on
        // return.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        // The header delete button shows for admins and for the floor's author; the adapter gets
        // the admin flag so it can decide which sub-reply delete buttons to show.
        if(isAdmin() || isSelf()){
            deleteTv.setVisibility(View.VISIBLE);
            if(isAdmin()){
                commentAdapter.setLoginInfo(true,mLoginBean);
            }else{
                commentAdapter.setLoginInfo(false,mLoginBean);
            }
        }else{
            deleteTv.setVisibility(View.GONE);
            commentAdapter.setLoginInfo(false,mLoginBean);
        }
    }

    private void showKeyBoard(){
        try{
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Flag 0 requests the keyboard for the input field that the floor-click listener has
            // just focused.
            imm.showSoftInput (commentDetailPostContentEt, 0);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void closeKeyBoard(){
        try{
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // getCurrentFocus can be null; the catch swallows that exception along with any other.
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void focusReplyForum(int articleid, String replyid, String userid, int good) {
        // The like response is handled in the like branch of dispatchNetResponse, which flips the
        // local flag and count.
        ForumRequestHelper.bbsReplyForumGood(this, articleid, replyid, userid, good);
    }
}
