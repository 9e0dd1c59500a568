package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.OneShoppingMyWinnerRecordListAdater;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.OneShoppingRequestHelper;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingMyWinnerRecordeBean;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 中奖记录: the terms the user given by KEY_USERID has won. On the signed-in user's own list a
 * received prize not yet shared offers the share (晒单) button.
 */
public class OneShoppingMyWinnerRecordActivity extends BaseTitleBarActivity {
    public static final String KEY_USERID = "KEY_USERID";
    private static final int REQUEST_CODE_COMMENT = 100;

    private AutoRefreshLayout mAutoRefreshLayout;
    private List<OneShoppingMyWinnerRecordeBean> recordList;
    private OneShoppingMyWinnerRecordListAdater recordListAdater;
    private String userId;
    /**
     * Index of the next page to request. At 0 the next response replaces the list instead of
     * adding to it.
     */
    private int page = 0;

    public static void launcher(Context context, String userId) {
        Intent intent = new Intent(context, OneShoppingMyWinnerRecordActivity.class);
        intent.putExtra(KEY_USERID, userId);
        // Callers include a dialog and the mapping jumps, which may pass a non-activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_one_shopping_my_winner_record);
    }

    @Override
    public void initData() {
        super.initData();
        userId = getIntent().getStringExtra(KEY_USERID);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        LoginBean loginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        // Only the winner himself can share a prize.
        boolean isSelf = loginBean != null && loginBean.id != null && loginBean.id.equals(userId);
        setTitle(getString(isSelf ? R.string.one_shopping_my_winner_title : R.string.one_shopping_winner_title));
        recordList = new ArrayList<>();
        mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.autoRefreshLayout);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setItemSpacing(1);
        recordListAdater = new OneShoppingMyWinnerRecordListAdater(mContext, recordList);
        recordListAdater.setShowActions(isSelf);
        // Set before the adapter makes holders, since holders read it once.
        recordListAdater.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OneShoppingMyWinnerRecordeBean record = recordList.get((Integer) v.getTag());
                Intent intent = new Intent(mContext, OneShoppingDetailActivity.class);
                intent.putExtra("id", record.getProd_id());
                intent.putExtra("term_id", record.getTerm_id());
                startActivity(intent);
            }
        });
        recordListAdater.setCommentClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OneShoppingMyWinnerRecordeBean record = (OneShoppingMyWinnerRecordeBean) v.getTag();
                Intent intent = new Intent(mContext, OneShoppingPublishCommentActivity.class);
                intent.putExtra(OneShoppingPublishCommentActivity.KEY_PROID, record.getProd_id());
                intent.putExtra(OneShoppingPublishCommentActivity.KEY_TERMID, record.getTerm_id());
                startActivityForResult(intent, REQUEST_CODE_COMMENT);
            }
        });
        mAutoRefreshLayout.setAdapter(recordListAdater);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                getRecordListDatas();
            }
        });
        loading();
        getRecordListDatas();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A published share changes the record's button, so the list is loaded again.
        if (requestCode == REQUEST_CODE_COMMENT && resultCode == RESULT_OK) {
            loading();
            pullDown();
        }
    }

    private void pullDown() {
        page = 0;
        getRecordListDatas();
    }

    private void getRecordListDatas() {
        OneShoppingRequestHelper.getOneShoppingMyWinnerList(this, userId, page);
    }

    private void setData(List<OneShoppingMyWinnerRecordeBean> result) {
        // The adapter holds this same list, so it is cleared and filled in place.
        if (page == 0) {
            recordList.clear();
        }
        if (null != result && result.size() > 0) {
            recordList.addAll(result);
        }
        if (null != result && result.size() >= 10) {
            page++;
            mAutoRefreshLayout.resetLoadStatus();
        } else {
            mAutoRefreshLayout.setLoadNoMore();
        }
        if (recordList.isEmpty()) {
            loadNoData(getString(R.string.one_shopping_winner_no_data));
        }
        mAutoRefreshLayout.refreshData();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        loading();
        pullDown();
    }

    @Override
    protected void dispatchNetResponse(String flag, int tag, String code, Object result) {
        super.dispatchNetResponse(flag, tag, code, result);
        switch (tag) {
            case 5398://中奖记录
                loadSuccess();
                mAutoRefreshLayout.finishRefresh();
                if ("500".equals(flag)) {
                    setData(result instanceof List ? (List<OneShoppingMyWinnerRecordeBean>) result : null);
                } else {
                    if ("-1".equals(flag)) {
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                    }
                    loadFailure(page);
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
        }
    }
}
