/*
 * Shows the paged records fetched for one product, whose id proId comes from the launching intent,
 * in a pull-to-refresh list that loads in both directions. initViews sends the first request with
 * cursor "0" and builds the adapter over oneEndList. Pull down clears the list and restarts from
 * "0", while pull up sends the last loaded record's term id as the cursor. Each reply arrives in
 * dispatchNetResponse, which stops the progress and refresh indicators, appends new records and
 * switches between the list and the empty layout. Tapping a row opens OneShoppingDetailActivity
 * for that record's term.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.OneShoppingWinnerRecordListAdater;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.data.helper.OneShoppingRequestHelper;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingWinnerRecordeBean;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.EmptyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 中奖名单
 */
public class OneShoppingWinnerRecordActivity extends BaseTitleBarActivity {
    /**
     * Intent extra key under which the launcher passes the product id that initData reads into
     * proId.
     */
    public static final String KEY_PROID = "KEY_PROID";

    @BindView(R.id.one_list_pull_refresh)
    PullToRefreshListView mPullToRefreshList;
    @BindView(R.id.empty_layout)
    EmptyLayout emptylayout;

    private List<OneShoppingWinnerRecordeBean> oneEndList;
    private OneShoppingWinnerRecordListAdater oneEndListAdater;
    private ListView mListView;

    /**
     * Set in initData and sent with every list request and in the detail intent; it is null if the
     * launcher omitted the extra.
     */
    private String proId;


    @Override
    public void setRootView() {
        setContentView(R.layout.cube_mints_activity_one_shopping_winner_record);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        proId = getIntent().getStringExtra(KEY_PROID);
    }

    @Override
    public void initWidget() {
        initTitleBar();
        initViews();

    }

    private void initTitleBar() {
        setTitle(getResources().getString(R.string.one_shoping_winnerRecord));
    }

    private void initViews() {
        // Shows the progress dialog and asks for the first page with cursor "0";
        // dispatchNetResponse cancels the dialog when the reply comes.
        showProgressDialog();
        getEndListDatas("0");
        mListView = mPullToRefreshList.getRefreshableView();
        oneEndList = new ArrayList<OneShoppingWinnerRecordeBean>();
        oneEndListAdater = new OneShoppingWinnerRecordListAdater(mListView, oneEndList);
        mListView.setAdapter(oneEndListAdater);

        // Mode.BOTH enables both gestures handled below: pull down to reload, pull up for the next
        // page.
        mPullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastRefreshTime(mContext));
                // The list is cleared before the request, so the reply's records replace the old
                // ones instead of following them.
                oneEndList.clear();
                oneEndListAdater.notifyDataSetChanged();
                getEndListDatas("0");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With nothing loaded there is no cursor, so the refresh indicator is stopped
                // without sending a request.
                if (oneEndList != null && !oneEndList.isEmpty()) {
                    OneShoppingWinnerRecordeBean oneBean = oneEndList.get(oneEndList.size() - 1);
                    // Cursor paging: with 20 records loaded, the 20th record's term id is sent as
                    // last_id, and the reply is appended after it.
                    getEndListDatas(oneBean.getTerm_id());
                } else {
                    mPullToRefreshList.onRefreshComplete();
                }

            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code treats list positions as one ahead of oneEndList indexes, so row
                // position 1 maps to oneEndList.get(0).
                OneShoppingWinnerRecordeBean oneEndbean = oneEndList.get(position - 1);
                Intent intent = new Intent(mContext, OneShoppingDetailActivity.class);
                intent.putExtra("id", proId);
                intent.putExtra("term_id", oneEndbean.getTerm_id());
                startActivity(intent);
            }
        });

    }


    @Override
    public void LoadingFarlureClickCallBack() {
        // A retry after a load failure restarts from cursor "0" without clearing oneEndList.
        getEndListDatas("0");
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Both indicators are stopped for every reply, whatever its tag or status.
        cancelProgressDialog();
        mPullToRefreshList.onRefreshComplete();
        switch (responseTag) {

            case 5381:
                // Only status "500" updates the list. "-1" shows a load-failure toast, and any
                // other status shows the reply through Util.showMessage.
                if ("500".equals(status)) {
                    if (responseData != null) {
                        List<OneShoppingWinnerRecordeBean> oneEndList = (List<OneShoppingWinnerRecordeBean>) responseData;
                        // A non-empty page is appended to the field list. An empty page only shows
                        // a toast, so pulling up past the last record leaves the list unchanged.
                        if (oneEndList.size() > 0) {
                            this.oneEndList.addAll(oneEndList);
                        } else {
                            ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperC());
                        }
                    }
                    // The local list's scope ended with the block above, so this is the field
                    // again, and the adapter gets the full accumulated list.
                    oneEndListAdater.setList(oneEndList);
                    initEndListLayout();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getLoadDataFailedText());
                }
                else {
                    Util.showMessage(this, TipStringUtils.getTipTextUpperC(), responseData);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Shows the list when it holds records; otherwise hides it and sets the empty layout's error
     * type to 3.
     */
    private void initEndListLayout() {
        if (oneEndList != null && oneEndList.size() > 0) {
            mPullToRefreshList.setVisibility(View.VISIBLE);
            emptylayout.setVisibility(View.GONE);
        } else {
            mPullToRefreshList.setVisibility(View.GONE);
            emptylayout.setErrorType(3);
        }
    }

    /**
     * 完结一元夺宝记录
     *
     * @param last_id
     */
    protected void getEndListDatas(String last_id) {
        // last_id is the paging cursor: "0" for the first page, otherwise the term id of the last
        // loaded record.
        OneShoppingRequestHelper.getOneShoppingTermList(this, proId, last_id);
    }


}
