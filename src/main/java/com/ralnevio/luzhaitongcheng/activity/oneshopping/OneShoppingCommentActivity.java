/*
 * Shows a paged, pull-to-refresh list of past showcase posts for the product whose id arrives in
 * the KEY_PROID extra. initWidget builds the list and requests page 0. A pull-down resets page to
 * 0 and requests again, while load-more requests the current page. Replies reach
 * dispatchNetResponse, which passes a list to setData; setData clears the shared list on page 0,
 * appends the results and advances page only after a full page of 10. Taps on a row's action view
 * open a share menu built by getShareObj, and taps on its footer open the product detail screen.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import android.content.Intent;
import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.OneShoppingCommentListAdater;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.helper.OneShoppingRequestHelper;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingCommentBean;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.List;

public class OneShoppingCommentActivity extends BaseTitleBarActivity {
    /*上一期晒单 **/
    public static final String KEY_PROID = "KEY_PROID";
    private AutoRefreshLayout mAutoRefreshLayout;
    /**
     * Handed to the adapter in initWidget; setData clears and appends to this same instance rather
     * than replacing it.
     */
    private List<OneShoppingCommentBean> oneEndDataList;
    private OneShoppingCommentListAdater oneEndListAdater;
    /**
     * Zero-based index of the next page to fetch; only pullDown resets it and only setData moves
     * it forward.
     */
    private int page = 0;
    private String proId;

    /**
     * Returns null for a null bean; otherwise the first thumbnail, if any, becomes the image and
     * the share type is fixed at 10. For example, term 12 and product name P give the title
     * "(第12期)P的晒单".
     */
    private ShareObj getShareObj(OneShoppingCommentBean bean) {
        ShareObj shareObj = null;
        if (null != bean) {
            shareObj = new ShareObj();
            List<String> list_thb_pictures = bean.getThb_pictures();
            String imgurl = null;
            if (null != list_thb_pictures && !list_thb_pictures.isEmpty()) {
                imgurl = list_thb_pictures.get(0);
            }
            shareObj.setTitle("(第" + bean.getTerm_no() + "期)" + bean.getProd_name() + "的晒单");
            shareObj.setContent(bean.getContent());
            shareObj.setImgUrl(imgurl);
            shareObj.setShareType(10);
            shareObj.setShareId(bean.getProd_id());
            shareObj.setShareUrl(bean.getShare_url());
        }
        return shareObj;
    }

    private void initTitleBar() {
        setTitle("往期晒单");
    }

    /**
     * Resetting page before the request makes setData treat the reply as page 0 and replace the
     * list.
     */
    private void pullDown() {
        page = 0;
        getEndListDatas();
    }

    /**
     * Example: on page 0 with 10 results the list is replaced, page becomes 1 and load-more stays
     * enabled; a later call with 4 results appends them, leaves page at 1 and marks no more data.
     * A null or empty result on page 0 leaves the list empty and also stops load-more.
     */
    private void setData(List<OneShoppingCommentBean> result) {
        if (page == 0) {
            oneEndDataList.clear();
        }
        if (null != result && result.size() > 0) {
            oneEndDataList.addAll(result);
        }

        if (null != result && result.size() >= 10) {
            page++;
            mAutoRefreshLayout.resetLoadStatus();
        } else {
            mAutoRefreshLayout.setLoadNoMore();
        }
        mAutoRefreshLayout.refreshData();
    }

    /**
     * Anchors the popup at the tapped view with no extra menu items, only share options for that
     * row's bean; the callback returns false for every item.
     */
    private void showMenuDialog(View view, OneShoppingCommentBean bean) {
        TopNavMenuWindow window = new TopNavMenuWindow(this, null, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem menuItem, int op) {
                return false;
            }
        });
        window.showShareOptions(getShareObj(bean));
        window.toggle(view);
    }


    /**
     * Retry after a failed load: shows the loading state again and reloads from page 0.
     */
    @Override
    public void LoadingFarlureClickCallBack() {
        loading();
        pullDown();
    }

    /**
     * Every reply, whatever its tag, first clears the loading overlay and stops the refresh
     * spinner before the tag-specific handling.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        loadSuccess();
        mAutoRefreshLayout.finishRefresh();
        switch (responseTag) {
            case 5382:
                // Only status "500" carries list data. A result that is not a list shows the empty
                // state for the current page.
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof List) {
                        setData((List<OneShoppingCommentBean>) responseData);
                    } else {
                        loadNoData(page);
                        mAutoRefreshLayout.setLoadNoMore();
                    }
                } else {
                    // Any status other than "500", including "-1", shows the failure state for the
                    // current page and marks load-more as failed.
                    if ("-1".equals(status)) {
                        loadFailure(page);
                        mAutoRefreshLayout.setLoadFailed();
                    } else {
                        loadFailure(page);
                        mAutoRefreshLayout.setLoadFailed();
                    }
                }
                break;
        }
    }

    /**
     * Does not change page; setData advances it once a full page comes back.
     */
    protected void getEndListDatas() {
        OneShoppingRequestHelper.getOneShoppingCmtList(this, proId, page);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        // proId must be read here, before the first request at the end of this method uses it.
        proId = getIntent().getStringExtra(KEY_PROID);
        // The list must exist before the adapter is built from it.
        oneEndDataList = new ArrayList<>();
        mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.autoRefreshLayout);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setItemSpacing(1);
        oneEndListAdater = new OneShoppingCommentListAdater(mContext, oneEndDataList);
        mAutoRefreshLayout.setAdapter(oneEndListAdater);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                getEndListDatas();
            }
        });
        oneEndListAdater.setItemClickListener(this);
        loading();
        getEndListDatas();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_one_shopping_comment);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.comment_action:
                // The clicked view's tag must hold the row's bean, both here and on the footer
                // below.
                OneShoppingCommentBean bean = (OneShoppingCommentBean) v.getTag();
                showMenuDialog(v, bean);
                break;

            // Opens the product detail for the row's product, always passing term_id "0".
            case R.id.comment_footer:
                OneShoppingCommentBean item = (OneShoppingCommentBean) v.getTag();
                Intent intent = new Intent(this, OneShoppingDetailActivity.class);
                intent.putExtra("id", item.getProd_id());
                intent.putExtra("term_id", "0");
                startActivity(intent);
                break;
        }
    }
}
