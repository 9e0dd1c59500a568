/*
 * Runs the takeaway search screen. The search box, tapped history rows and tapped hot-word chips
 * all send a shop search through TakeAwayRequestHelper. The answers come back through
 * dispatchNetResponse, tagged 5634 for shops and 5635 for hot words. The shared field searchWord
 * carries the keyword from each request to the result screen that opens on a non-empty answer.
 * Search history is kept in TakeSearchHistoryDB and mirrored in hotSearchList, which the list
 * adapter reads directly. For that reason the list is changed in place and is never reassigned.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwaySearchHistoryAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.database.TakeSearchHistoryDB;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayHotSerachBean;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.SearchTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 外卖搜索
 */
public class TakeAwaySearchActivity extends BaseActivity {

    @BindView(R.id.mSearchBoxView)
    SearchBoxView mSearchBoxView;
    @BindView(R.id.hostSearchLy)
    View hostSearchLy;
    @BindView(R.id.mHostSearchFl)
    FlowLayout mHostSearchFl;
    @BindView(R.id.historySearchLy)
    View historySearchLy;
    @BindView(R.id.hostSearchLv)
    IListView hostSearchLv;

    /**
     * Adapter for the history rows; it shares the hotSearchList instance, so notifyDataSetChanged
     * must follow every change to that list.
     */
    private TakeAwaySearchHistoryAdapter mSearchHistoryAdapter;
    /**
     * Footer row of the history list that clears all history; its visibility tracks whether any
     * history exists.
     */
    private TextView textView;
    /**
     * Holds the local search history loaded from TakeSearchHistoryDB, not the server's hot words,
     * and backs the history list.
     */
    private List<TakeAwayHotSerachBean> hotSearchList;

    /**
     * Keyword of the most recent search request. It is written before each searchInfoThread call
     * and read when the 5634 response arrives. If two searches overlap, the result screen receives
     * the later word.
     */
    private String searchWord;

    /**
     * Hot words from the server, rebuilt on each 5635 response and rendered as chips in
     * mHostSearchFl.
     */
    private List<TakeAwayHotSerachBean> awayHotBeanList; //搜索热词
    /**
     * Created in initWidget, not setRootView, so bound view fields stay null until initWidget
     * runs; released in onDestroy.
     */
    private Unbinder mBind;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBind.unbind();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_take_away_search);
    }

    @Override
    public void initWidget() {
        mBind = ButterKnife.bind(this);
        initTheme();
        awayHotBeanList = new ArrayList<>();
        hotSearchList = new ArrayList<>();
        // History is loaded before the footer and the history block are shown or hidden, because
        // that choice depends on the list size.
        getHistoryFromLocal();

        textView = new TextView(this);
        textView.setText("清空搜索记录");
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(getResources().getColor(android.R.color.white));
        textView.setTextColor(getResources().getColor(R.color.color_999999));
        int defalutPadding = DensityUtils.dip2px(mContext, 10);
        textView.setPadding(defalutPadding, defalutPadding, defalutPadding, defalutPadding);

        hostSearchLv.addFooterView(textView);

        // With no stored history, both the clear footer and the whole history block are hidden.
        if (hotSearchList.size() == 0) {
            textView.setVisibility(View.GONE);
            historySearchLy.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            historySearchLy.setVisibility(View.VISIBLE);
        }

        mSearchHistoryAdapter = new TakeAwaySearchHistoryAdapter(TakeAwaySearchActivity.this, hotSearchList);
        hostSearchLv.setAdapter(mSearchHistoryAdapter);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空所有历史搜索记录
                TakeSearchHistoryDB.getInstance(mContext).deleteAll(hotSearchList);
                // The DB rows are deleted first, then the shared in-memory list is emptied so the
                // adapter shows nothing.
                hotSearchList.clear();

                mSearchHistoryAdapter.notifyDataSetChanged();
                textView.setVisibility(View.GONE);
                historySearchLy.setVisibility(View.GONE);
            }
        });

        hostSearchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
                // A history tap reuses the stored keyword and searches directly; unlike search(),
                // it does not re-save the keyword or reorder the history.
                searchWord = hotSearchList.get(position).keyword;
                showProgressDialog("正在努力的搜索中...");
                searchInfoThread();
            }
        });
        // Hot words are requested last; the answer arrives as tag 5635 and builds the chips.
        getHostSearchThread();
    }

    private void initTheme() {
        // This activity handles the box's back and search clicks in widgetClick, where they arrive
        // as back_icon and top_title.
        mSearchBoxView.setBackOnClickListener(TakeAwaySearchActivity.this);
        mSearchBoxView.setSearchOnClickListener(TakeAwaySearchActivity.this);
        mSearchBoxView.editText.setHint("请输入商户名,菜品");
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            /**
             * 返回
             */
            case R.id.back_icon:
                finish();
                break;
            /**
             * 搜索
             */
            case R.id.top_title:
                search();
                break;
        }
    }

    /**
     * 搜索
     */
    private void search() {
        // The keyword is trimmed, so whitespace-only input counts as empty and shows a tip instead
        // of searching.
        String keyword = mSearchBoxView.editText.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            softHideDimmiss();
            searchWord = keyword;
            showProgressDialog("正在努力的搜索中...");
            // The request is sent before the history is updated; its answer arrives later in
            // dispatchNetResponse.
            searchInfoThread();
            TakeAwayHotSerachBean hostSerachBean = new TakeAwayHotSerachBean();
            hostSerachBean.keyword = keyword;
            //判断数据库中是否是已有，如果已存在，删除旧数据
            if (hotSearchList != null && !hotSearchList.isEmpty()){
                for (int i = 0; i < hotSearchList.size(); i++) {
                    TakeAwayHotSerachBean serachBean = hotSearchList.get(i);
                    if (hostSerachBean.getKeyword().equals(serachBean.getKeyword())){
                        TakeSearchHistoryDB.getInstance(this).deleteOneEntity(serachBean);
                        break;
                    }
                }
            }
            //将数据保存的数据库中
            TakeSearchHistoryDB.getInstance(this).save(hostSerachBean);
            //刷新历史数据
            getHistoryFromLocal();
            // getHistoryFromLocal refilled hotSearchList in place, so the adapter only needs this
            // notification to show the saved keyword.
            mSearchHistoryAdapter.notifyDataSetChanged();
            textView.setVisibility(View.VISIBLE);
            historySearchLy.setVisibility(View.VISIBLE);

        } else {
            ToastUtils.showShortToastText(mContext, SearchTipStringUtils.getSearchTipText0());
            return;
        }

    }

    /**
     * 搜索商户
     */
    private void searchInfoThread() {
        // The result comes back through dispatchNetResponse with tag 5634.
        TakeAwayRequestHelper.setOutShopList(this, searchWord, 0);
    }

    /**
     * 获取热词
     */
    private void getHostSearchThread() {
        TakeAwayRequestHelper.getHotSearchWords(this , 3);
    }

    /**
     * 从数据库中查询历史搜索记录
     */
    private void getHistoryFromLocal() {
        List<TakeAwayHotSerachBean> list = TakeSearchHistoryDB.getInstance(this).queryAll();
        // An empty or null query leaves hotSearchList unchanged instead of clearing it.
        if (list == null || list.size() <= 0) {
            /***若数据库中并没有搜索记录，直接返回*****/
        } else {
            hotSearchList.clear();
            hotSearchList.addAll(list);
        }
    }

    @Override
    protected void dispatchNetResponse(final String status, int responseTag, String responseJson, Object responseData) {
        // The dialog is cancelled for every response tag, including hot words, which never showed
        // one.
        cancelProgressDialog();
        switch (responseTag) {
            //热词搜索
            case 5635:
                // Only status "500" is handled for hot words; any other status leaves the chips
                // and the hot-word block unchanged.
                if (status.equals("500")) {
                    List<TakeAwayHotSerachBean> serachWords = ( List<TakeAwayHotSerachBean> ) responseData;
                    awayHotBeanList.clear();
                    // Old chips and words are dropped first, so a repeated response replaces the
                    // chips instead of adding to them.
                    mHostSearchFl.removeAllViews();
                    if (serachWords != null && serachWords.size() > 0){
                        hostSearchLy.setVisibility(View.VISIBLE);
                        awayHotBeanList.addAll( serachWords );
                        for (int i = 0; i <awayHotBeanList.size(); i++) {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.take_out_host_search,null);
                            // This local textView shadows the clear-history footer field for the
                            // rest of the loop.
                            TextView textView = (TextView) view.findViewById(R.id.host_search_tv);
                            textView.setText(awayHotBeanList.get(i).getKeyword());
                            mHostSearchFl.addView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                            // The keyword is stored in the view's tag, so each listener reads its
                            // own word from the clicked view instead of from the loop index.
                            textView.setTag(awayHotBeanList.get(i).getKeyword());
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    searchWord = (String) v.getTag();
                                    showProgressDialog("正在努力的搜索中...");
                                    searchInfoThread();
                                }
                            });
                        }
                    }else {
                        hostSearchLy.setVisibility(View.GONE);
                    }
                }
                break;
            /**
             * 搜索商户
             */
            case 5634:
                if (status.equals("500")) {
                    List<?> resultList = (List<?>) responseData;
                    // Only a non-empty result opens the result screen. Empty and failed searches
                    // both show getSearchTipText6, except status "-1".
                    if (resultList != null && resultList.size() > 0 ) {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_word", searchWord);
                        // The cast throws ClassCastException if the list's runtime class does not
                        // implement Serializable.
                        bundle.putSerializable("search_info", ( Serializable )resultList);
                        showActivity(TakeAwaySearchActivity.this, TakeAwaySearchResultActivity.class,bundle);
                    } else {
                        ToastUtils.showShortToastText(mContext, SearchTipStringUtils.getSearchTipText6());
                    }
                }
                else {
                    // Status "-1" gets its own tip; every other failed status shares the
                    // empty-result tip.
                    if ("-1".equals(status)) {
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                    } else {
                        ToastUtils.showShortToastText(mContext, SearchTipStringUtils.getSearchTipText6());
                    }
                }
                break;
        }
    }

}
