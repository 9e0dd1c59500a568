/*
 * Shows every forum category in a list, lets a logged-in user follow or unfollow a category, and
 * tells other screens when follow state changes. Categories start from the cached home result with
 * the entry whose id is 0 dropped, and a list reply under tag 16737 replaces them the same way. A
 * tap on a row's follow control goes through login, stores the row in selEntity and sends a toggle
 * request, and the reply under tag 16725 flips that entry's local focus state. Any change sets
 * isTypeChage, and leaving the screen then posts FORUM_ALL_TYPE_CHANGE on the EventBus.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumGzAllTypeAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.eventbus.ForumTypeFocusEvent;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description:论坛板块全部分类
 */
public class ForumMainGZAllTypeActivity extends BaseTitleBarActivity {

    /**
     * Logged-in user; set by the login callback before a focus request and reread from preferences
     * after a login-state event.
     */
    private LoginBean mLoginBean;
    @BindView(R.id.lv_all_type)
    ListView allTypeLv;
    /**
     * Set once any category's follow state changes, here or through an event; read only in
     * onBackPressed.
     */
    private boolean isTypeChage;
    /**
     * Passed to the adapter and to the row-click handler; the code changes it in place and calls
     * notifyDataSetChanged after each change.
     */
    private List<AppForumCategoryEntity> categoryList;
    private ForumGzAllTypeAdapter adapter;
    /**
     * Category whose follow toggle is in flight; the 16725 reply updates this entry, so it must be
     * set before focusTopic is called.
     */
    private AppForumCategoryEntity selEntity;

    /**
     * Starts the screen with no extras; its data comes from the application's cached home result
     * and later replies.
     */
    public static void launcher(Context context) {
        Intent intent = new Intent(context, ForumMainGZAllTypeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_main_all_type);
        // Registered here and unregistered in onDestroy, so login and focus events reach this
        // activity for its whole life.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            // Only a non-empty list replaces the current categories; a null, non-list or empty
            // payload leaves the shown list untouched.
            case 16737:
                if ("500".equalsIgnoreCase(status)) {
                    if (responseData != null && responseData instanceof List) {
                        List<AppForumCategoryEntity> list = (List<AppForumCategoryEntity>) responseData;
                        if (list != null && list.size() > 0) {
                            categoryList.clear();
                            categoryList.addAll(list);

                            // Drops the first entry with id 0; the break right after remove ends
                            // the for-each before its iterator advances, which would otherwise
                            // throw ConcurrentModificationException.
                            for (AppForumCategoryEntity alEntity : categoryList) {
                                if (alEntity.getId() == 0) {
                                    categoryList.remove(alEntity);
                                    break;
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                }
                break;
            case 16725:
                cancelProgressDialog();
                // The direction follows the entry's current focus: 0 becomes 1 and the count goes
                // up, 1 becomes 0 and it goes down, e.g. focus 0 with count 5 ends as focus 1 with
                // count 6.
                if ("500".equals(status)) {
                    isTypeChage = true;
                    if (selEntity.focus == 0) {
                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower16());
                        selEntity.focus = 1;
                        selEntity.focus_count = selEntity.focus_count + 1;
                    } else {
                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower15());
                        selEntity.focus = 0;
                        selEntity.focus_count = selEntity.focus_count - 1;
                    }
                    // Keeps the count from going negative, e.g. unfollowing at count 0 gives -1,
                    // which is reset to 0.
                    if (selEntity.focus_count < 0) selEntity.focus_count = 0;
                    // Broadcasts the new state for other screens showing the same category; this
                    // activity receives it too in onFoucsEvent.
                    EventBus.getDefault().post(new ForumTypeFocusEvent(selEntity.id, selEntity.focus, selEntity.focus_count));
                    adapter.notifyDataSetChanged();
                } else if ("504".equalsIgnoreCase(status)) {
                    isTypeChage = true;
                    selEntity.focus = 1;
                    adapter.notifyDataSetChanged();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("全部");
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });

        // Seeds the list from the cached home result so categories show before any network reply;
        // with no cached category list it starts empty.
        HomeResultBean resultBean = mAppcation.getHomeResult();
        categoryList = new ArrayList<>();
        if (resultBean.getmForumCategory() != null) {
            categoryList.addAll(resultBean.getmForumCategory());
            for (AppForumCategoryEntity alEntity : categoryList) {
                if (alEntity.getId() == 0) {
                    categoryList.remove(alEntity);
                    break;
                }
            }
        }

        adapter = new ForumGzAllTypeAdapter(allTypeLv, categoryList);
        adapter.setCallBack(new ForumGzAllTypeAdapter.GZCallBack() {
            @Override
            public void onCategoryClick(final AppForumCategoryEntity category) {
                // The request is only sent once login succeeds, and the flag sent is the opposite
                // of the entry's current focus value.
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        mLoginBean = loginBean;
                        selEntity = category;
                        showProgressDialog();
                        focusTopic(mLoginBean.id, String.valueOf(category.id), category.focus == 0 ? 1 : 0);
                    }
                });
            }
        });

        allTypeLv.setAdapter(adapter);
        allTypeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Opens the category's post page, passing the whole entry under the key
                // post_introduce.
                bundle.putSerializable("post_introduce", categoryList.get(position));
                showActivity(ForumMainGZAllTypeActivity.this, ForumPostMainActivity.class, bundle);
            }
        });
    }

    @Override
    public void onBackPressed() {
        //分类刚改变的刷新主页
        if (isTypeChage) EventBus.getDefault().post(Constant.ForumConstant.FORUM_ALL_TYPE_CHANGE);
        super.onBackPressed();
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(String event) {
        // Reacts only to the login-change string event: rereads the stored user and requests the
        // category list again.
        if (!StringUtils.isNullOrEmpty(event) && event.equalsIgnoreCase("csl.loginchangstate.broadcast")) {
            mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
            getBBSTypeMethod();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFoucsEvent(ForumTypeFocusEvent event) {
        // Finds the entry with the event's type id and copies focus and count into it, stopping at
        // the first match; events for ids not in the list are ignored, and a match also sets
        // isTypeChage.
        if (categoryList != null && categoryList.size() > 0) {
            for (int i = 0; i < categoryList.size(); i++) {
                if (categoryList.get(i).id == event.typeId) {
                    categoryList.get(i).focus = event.focus;
                    categoryList.get(i).focus_count = event.focusCount;
                    adapter.notifyDataSetChanged();
                    isTypeChage = true;
                    break;
                }
            }
        }
    }

    /**
     * 获取所有的分类
     */
    private void getBBSTypeMethod() {
        ForumRequestHelper.getBBSTypeFlagMethod(this);
    }

    /**
     * 关注or取消关注
     */
    private void focusTopic(String userId, String typeId, int flag) {
        // flag is 1 to follow and 0 to unfollow, as chosen in the click callback; the 0 argument
        // is passed to the helper as is.
        ForumRequestHelper.bbsTopicFocus(this, userId, 0, typeId, flag);
    }
}
