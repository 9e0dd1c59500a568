/*
 * Shows a product search screen: the locally saved history for one search type, plus a set of hot
 * keywords fetched from the server. A search starts from the typed text, a history row or a hot
 * keyword. initWidget binds the views, loads the history into hotSearchList, wires the list
 * adapter and the clear-history footer, and then requests the hot keywords. The hot-keyword
 * request and each search go out through request helpers and come back in dispatchNetResponse.
 * There the keyword chips are rebuilt, or OptimizationSearchResultActivity is opened with the
 * first page of results. Typed searches are also saved to SearchHistoryDB, and the history list is
 * reloaded.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.find.SearchHistoryAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.database.SearchHistoryDB;
import com.ralnevio.luzhaitongcheng.data.find.SearchHistoryEntity;
import com.ralnevio.luzhaitongcheng.data.helper.OptimizationRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayHotSerachBean;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.SearchTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;

import java.util.ArrayList;
import java.util.List;

public class OptimizationSearchActivity extends BaseActivity {

    @BindView(R.id.lv_host_search)
    IListView mLvHostSearch;
    @BindView(R.id.fl_host_search)
    FlowLayout mHostSearchFl;
    @BindView(R.id.search_box_view)
    SearchBoxView mSearchBoxView;
    @BindView(R.id.gv_host_search_ly)
    LinearLayout mGvHostSearchLy;
    @BindView(R.id.mLvHostSearchLy)
    LinearLayout mLvHostSearchLy;

    private SearchHistoryAdapter mSearchHistoryAdapter;
    /**
     * Backs mSearchHistoryAdapter, so it is only changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<SearchHistoryEntity> hotSearchList; // 历史搜索内容
    /**
     * Type code used to filter the history rows shown, to tag new rows and to ask for hot
     * keywords; history saved under any other type is not shown here.
     */
    private int searchType = 4;
    /**
     * Source code passed to each search request and on to the result screen. It comes from the
     * launch extra, but typed and history searches reset it to 0, while hot-keyword taps keep the
     * current value.
     */
    private int from = 0;
    /**
     * Last keyword searched; searchInfoThread sends it and the result screen receives it.
     */
    private String searchKeyWord;
    /**
     * Footer row under the history list that clears all shown history; it is hidden whenever the
     * list is empty.
     */
    private TextView textView;

    /**
     * Hot keywords from the latest reply; it is cleared and refilled on each reply, so chips are
     * not duplicated.
     */
    private ArrayList<TakeAwayHotSerachBean> mAwayHotBeanList;

    /**
     * Released in onDestroy.
     */
    private Unbinder mBind;

    /**
     * 获取本地搜索历史
     */
    private void getHistoryKeyDataFromLocal() {
        List<SearchHistoryEntity> list = SearchHistoryDB.getInstance(OptimizationSearchActivity.this).queryAll();
        // Keeps only rows whose type equals searchType. When the database returns null or no rows,
        // hotSearchList keeps its previous contents and is not cleared.
        if (list != null && list.size() > 0) {
            hotSearchList.clear();
            for (SearchHistoryEntity searchHistoryEntity : list) {
                if (searchHistoryEntity.getType() == searchType) {
                    hotSearchList.add(searchHistoryEntity);
                }
            }
        }
    }

    private void getHostSearchThread() {
        // The keywords come back in dispatchNetResponse under tag 5635; no progress dialog is
        // shown for this request.
        TakeAwayRequestHelper.getHotSearchWords(this, searchType);
    }


    public static void launchActivity(Context context, int from) {
        Bundle bundle = new Bundle();
        // The "from" key must match the one initWidget reads; if the key is missing, the value
        // falls back to 0.
        bundle.putInt("from", from);
        IntentUtils.startActivityClearTopWithBundle(context, OptimizationSearchActivity.class, bundle);
    }

    private void searchInfoThread(int from) {
        showProgressDialog(getString(R.string.xlistview_header_hint_seaching));
        // The page argument is 0, so this always asks for the first page; later pages are fetched
        // by the result screen.
        OptimizationRequestHelper.getSeachList(this, searchKeyWord, -1, 0, 0, from);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object
            responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        // Runs for each tag, including the hot-keyword reply, which never opened a dialog.
        cancelProgressDialog();
        switch (responseTag) {
            case 5635: // 热门搜索词

                // "500" is the only tag under which responseData is read as the keyword list.
                if (status.equals("500")) {
                    List<TakeAwayHotSerachBean> list = (List<TakeAwayHotSerachBean>) responseData;
                    // The list and the chip views are both cleared first, so a repeated reply
                    // replaces the chips rather than appending to them; a null or empty list also
                    // hides the whole hot-keyword block.
                    mAwayHotBeanList.clear();
                    mHostSearchFl.removeAllViews();

                    if (list != null && list.size() > 0) {
                        mAwayHotBeanList.addAll(list);
                        mGvHostSearchLy.setVisibility(View.VISIBLE);
                    } else {
                        mGvHostSearchLy.setVisibility(View.GONE);
                    }

                    for (int i = 0; i < mAwayHotBeanList.size(); i++) {
                        // Each chip is a new item_flow_layout view. Its keyword is also stored as
                        // the TextView tag, so the click handler reads the keyword back from the
                        // view.
                        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_flow_layout, null);
                        TextView tv_search_text = (TextView) inflate.findViewById(R.id.tv_search_text);
                        tv_search_text.setText(mAwayHotBeanList.get(i).getKeyword());
                        mHostSearchFl.addView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        tv_search_text.setTag(mAwayHotBeanList.get(i).getKeyword());
                        tv_search_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Hot-keyword taps search without saving history and without
                                // resetting from.
                                searchKeyWord = (String) v.getTag();
                                mSearchBoxView.editText.setText(searchKeyWord);
                                // Moves the cursor to the end of the filled-in text.
                                mSearchBoxView.editText.setSelection(searchKeyWord.length());
                                searchInfoThread(from);
                            }
                        });
                    }
                } else {
                    // "-1" gets a fixed toast; any other status tries the server message in
                    // responseJson and falls back to the load-failed text.
                    if ("-1".equals(status)) {
                        ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    } else {
                        Util.showServerMessageWithFallback(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                    }
                }
                break;
            case 4868: // 搜索结果

                if (status.equals("500")) {
                    List proList = (List) responseData;
                    // Only a non-empty list opens the result screen, carrying this first page so
                    // that screen can show it without a new request; a null or empty list only
                    // shows a toast.
                    if (proList != null && proList.size() > 0) {

                        OptimizationSearchResultActivity.launchActivity(OptimizationSearchActivity.this, from, proList, searchKeyWord);
                    } else {
                        String tip = SearchTipStringUtils.getSearchTipText3();
                        ToastUtils.showShortToastText(mContext, tip);
                    }
                } else {
                    // Same status split as the hot-keyword case, but with the search-specific
                    // fallback text.
                    if ("-1".equals(status)) {
                        ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    } else {
                        Util.showServerMessageWithFallback(mActivity, SearchTipStringUtils.getSearchTipText1(), responseJson);
                    }
                }

                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Binding must come first: every bound view used below is null until this call.
        mBind = ButterKnife.bind(this);
        from = getIntent().getIntExtra("from", 0);
        // Must exist before getHistoryKeyDataFromLocal fills it and before the adapter is given
        // it.
        hotSearchList = new ArrayList<>();

        mSearchBoxView.editText.setHint(mContext.getString(R.string.search_product_hint));
        mSearchBoxView.setBackOnClickListener(this);
        mSearchBoxView.setSearchOnClickListener(this);
        textView = new TextView(this);
        textView.setText("清空搜索记录");
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(getResources().getColor(android.R.color.white));
        textView.setTextColor(getResources().getColor(R.color.c_d8d8d8));
        // 10 dp converted to pixels for the screen density, used as the padding on all four sides.
        int padding2 = DensityUtils.dip2px(mContext, 10.0F);
        textView.setPadding(padding2, padding2, padding2, padding2);

        // Created before getHostSearchThread, so the reply has a list to clear and fill.
        mAwayHotBeanList = new ArrayList<TakeAwayHotSerachBean>();

        this.getHistoryKeyDataFromLocal();

        mLvHostSearch.addFooterView(textView);
        // The footer and the history block are shown only when at least one entry of this type was
        // loaded.
        if (hotSearchList.size() == 0) {
            textView.setVisibility(View.GONE);
            mLvHostSearchLy.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            mLvHostSearchLy.setVisibility(View.VISIBLE);
        }

        mSearchHistoryAdapter = new SearchHistoryAdapter(OptimizationSearchActivity.this, hotSearchList);
        mLvHostSearch.setAdapter(mSearchHistoryAdapter);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the loaded entries of this type from the database, then empties the
                // in-memory list and hides the footer and the block.
                SearchHistoryDB.getInstance(mContext).deleteAllList(hotSearchList);
                hotSearchList.clear();
                mSearchHistoryAdapter.notifyDataSetChanged();
                textView.setVisibility(View.GONE);
                mLvHostSearchLy.setVisibility(View.GONE);
            }
        });

        mLvHostSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes hotSearchList directly. Like typed searches, history searches
                // reset from to 0 and do not touch the stored history.
                searchKeyWord = hotSearchList.get(position).getKeyword();
                mSearchBoxView.editText.setText(searchKeyWord);
                mSearchBoxView.editText.setSelection(searchKeyWord.length());
                from = 0;
                searchInfoThread(from);
            }
        });

        // Requested last, once the lists and views that the reply touches are ready.
        getHostSearchThread();
    }

    @Override
    protected void onDestroy() {
        // After this call the bound view fields are null, so nothing may use them.
        mBind.unbind();
        super.onDestroy();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_optimization_search);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                finish();
                break;
            case R.id.top_title:
                // The text is trimmed, so input of only spaces counts as empty: it shows a toast
                // and neither searches nor saves.
                searchKeyWord = mSearchBoxView.editText.getText().toString().trim();
                if (TextUtils.isEmpty(searchKeyWord)) {
                    ToastUtils.showShortToastText(mContext, SearchTipStringUtils.getSearchTipText0());
                    return;
                }

                softHideDimmiss();
                from = 0;
                // The request goes out before history is updated; its reply is handled in
                // dispatchNetResponse under tag 4868.
                searchInfoThread(from);

                SearchHistoryEntity searchHistoryEntity = new SearchHistoryEntity();
                searchHistoryEntity.setKeyword(searchKeyWord);
                searchHistoryEntity.setType(searchType);

                // Looks among the loaded history for an exact, case-sensitive match on keyword and
                // type. If one is found, it is deleted before the new entry is saved. Example:
                // with history "tea" and "rice", typing "rice" deletes the old "rice" row and
                // saves a new one, leaving one row per keyword.
                boolean delectwword = false;
                SearchHistoryEntity delhistory = null;
                if (hotSearchList == null || hotSearchList.isEmpty()) {
                    delectwword = false;
                } else {
                    for (int i = 0; i < hotSearchList.size(); i++) {
                        final SearchHistoryEntity data = hotSearchList.get(i);
                        if (searchHistoryEntity.getKeyword().equals(data.getKeyword()) && searchHistoryEntity.getType() == data.getType()) {
                            delectwword = true;
                            delhistory = data;
                            break;
                        }
                    }
                }

                if (delectwword) {
                    SearchHistoryDB.getInstance(OptimizationSearchActivity.this).deleteOneEntity(delhistory);
                }

                SearchHistoryDB.getInstance(OptimizationSearchActivity.this).save(searchHistoryEntity);

                // Reloads from the database so the list reflects the delete and the save. The new
                // entry exists, so the list is non-empty and the footer and block are shown.
                this.getHistoryKeyDataFromLocal();
                mSearchHistoryAdapter.notifyDataSetChanged();

                if (textView.getVisibility() == View.GONE)
                    textView.setVisibility(View.VISIBLE);

                mLvHostSearchLy.setVisibility(View.VISIBLE);

                break;

        }
    }
}
