/*
 * Shows one user's published shares as a paged list, with each page requested with uid. initWidget
 * decides whose list it is and whether the title says 我 or 他, using the intent and the stored
 * login. It then gives the adapter two click handlers and calls initList, which loads the first
 * page. Tapping an item opens a share menu built from that row. The reply control opens the
 * product detail of the row's term.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import android.content.Intent;
import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.OneShoppingMyCommentListAdater;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.forum.FourmUserInfoBean;
import com.ralnevio.luzhaitongcheng.data.helper.OneShoppingRequestHelper;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingMyCommentBean;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;

import java.util.List;

/**
 * 晒单记录: the shares one user has published. With WHERE_COME 1 the user comes from the
 * FourmUserInfoBean under WHERE_DATA (a personal page); otherwise it is the stored login user.
 */
public class OneShoppingMyCommentActivity extends OneShoppingPagedListActivity<OneShoppingMyCommentBean> {
    /**
     * Extra key. An int of 1 means the screen was opened from a personal page. Any other value, or
     * no value, uses the login user.
     */
    public static final String WHERE_COME = "where_come";
    /**
     * 来自个人首页 传递的值
     */
    public static final String WHERE_DATA = "where_data";

    private OneShoppingMyCommentListAdater commentListAdater;
    /**
     * The user id sent with every page request. It stays null when neither the intent nor a stored
     * login gives one.
     */
    private String uid;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_one_shopping_my_comment);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        LoginBean loginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        String who = "我";
        // The default is 0 when the extra is absent, so only an explicit 1 reads the user bean.
        if (getIntent().getIntExtra(WHERE_COME, 0) == 1) {
            FourmUserInfoBean userInfoBean = (FourmUserInfoBean) getIntent().getSerializableExtra(WHERE_DATA);
            uid = userInfoBean.userid;
            // 他 is used when no one is logged in or the viewed user differs from the login user.
            // Viewing one's own list from a personal page keeps 我.
            if (loginBean == null || !uid.equals(loginBean.id)) {
                who = "他";
            }
        } else if (loginBean != null) {
            uid = loginBean.id;
        }
        // The title string resource takes the word as its format argument.
        setTitle(String.format(getString(R.string.one_shopping_my_comment_title), who));
        commentListAdater = new OneShoppingMyCommentListAdater(mContext, dataList);
        // Both listeners are set before the adapter makes holders, since holders read them once.
        commentListAdater.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item view's tag holds the row bean itself. The reply view's tag below holds
                // a position instead.
                showMenuDialog(v, (OneShoppingMyCommentBean) v.getTag());
            }
        });
        commentListAdater.setReplyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the row's index in dataList, so this lookup relies on the adapter
                // setting the tag on each bind.
                OneShoppingMyCommentBean comment = dataList.get((Integer) v.getTag());
                Intent intent = new Intent(mContext, OneShoppingDetailActivity.class);
                intent.putExtra("id", comment.getProd_id());
                intent.putExtra("term_id", comment.getTerm_id());
                startActivity(intent);
            }
        });
        initList(commentListAdater);
    }

    /**
     * Returns null when bean is null. Only the first thumbnail is shared.
     */
    private ShareObj getShareObj(OneShoppingMyCommentBean bean) {
        ShareObj shareObj = null;
        if (null != bean) {
            shareObj = new ShareObj();
            List<String> list_thb_pictures = bean.getThb_pictures();
            String imgurl = null;
            if (null != list_thb_pictures && !list_thb_pictures.isEmpty()) {
                imgurl = list_thb_pictures.get(0);
            }
            // Example: term number 12 and product name X give "(第12期)X的晒单".
            shareObj.setTitle("(第" + bean.getTerm_no() + "期)" + bean.getProd_name() + "的晒单");
            shareObj.setContent(bean.getContent());
            shareObj.setImgUrl(imgurl);
            // The share type is fixed at 10 for these rows, and the product id becomes the share
            // id.
            shareObj.setShareType(10);
            shareObj.setShareId(bean.getProd_id());
            shareObj.setShareUrl(bean.getShare_url());
        }
        return shareObj;
    }

    private void showMenuDialog(View view, OneShoppingMyCommentBean bean) {
        // The callback does nothing and returns false for every item. The window shows only the
        // share options built from the row and is anchored to the tapped view.
        TopNavMenuWindow window = new TopNavMenuWindow(this, null, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem menuItem, int op) {
                return false;
            }
        });
        window.showShareOptions(getShareObj(bean));
        window.toggle(view);
    }

    @Override
    protected void requestPage() {
        OneShoppingRequestHelper.getOneShoppingMyCmtList(this, uid, page);
    }

    @Override
    protected int getPageTag() {
        // The base class handles responses with this tag as pages of this list.
        return 5399;//晒单记录
    }

    @Override
    protected void showNoRows() {
        // Replaces the base class's default empty state with a message for this list.
        loadNoData(getString(R.string.one_shopping_my_comment_no_data));
    }
}
