/*
 * The village list is one ArrayList shared with the adapter, so every change made in setData shows
 * after notifyDataSetChanged. initWidget builds the list and sends the first request for page 0
 * with an empty keyword; later requests come from search, retry, or scrolling to the last row, and
 * each goes through getVillageList, which sets isLoading. Answers arrive in dispatchNetResponse,
 * which drops any left over from an earlier search, clears isLoading and passes the list to
 * setData or handles the failure. Tapping a row sets the result and finishes.
 */
package com.ralnevio.luzhaitongcheng.activity.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.HouseVillageAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.data.helper.HouseRequestHelper;
import com.ralnevio.luzhaitongcheng.data.house.HouseVillageBean;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区选择: searches the villages by keyword and returns the chosen one to the publish screen,
 * with result code 500 and the bean under "villageEntity".
 */
public class HouseVillageActivity extends BaseTitleBarActivity {
    /**
     * The result code the publish screen tells this screen's answer by.
     */
    public static final int VILLAGE_RESULT_CODE = 500;
    /**
     * Bundle key for the chosen bean; putSerializable means HouseVillageBean is a Serializable.
     */
    public static final String VILLAGE_ENTITY = "villageEntity";

    private EditText mSearchEt;
    private TextView mSearchTv;
    private ListView mListView;
    private List<HouseVillageBean> villageList;
    private HouseVillageAdapter villageAdapter;
    /**
     * The keyword of the list shown; paging goes on with it until a new search.
     */
    private String keyword = "";
    /**
     * Zero-based page to request next; advances only when a response brings at least 10 items.
     */
    private int page = 0;
    /**
     * False until a page of at least 10 items lands, and set false by any failed response, so
     * scroll paging waits for a full page.
     */
    private boolean hasMore;
    /**
     * True from the moment a request is sent until a response that is not stale comes back; it
     * blocks scroll paging and tells search whether a response is still due.
     */
    private boolean isLoading;
    /**
     * Responses still due for requests made before the latest search; they are dropped.
     */
    private int staleResponses;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_house_village);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getString(R.string.house_village_title));
        mSearchEt = (EditText) findViewById(R.id.house_village_search_et);
        mSearchTv = (TextView) findViewById(R.id.house_village_search_tv);
        mListView = (ListView) findViewById(R.id.house_village_list);
        villageList = new ArrayList<>();
        villageAdapter = new HouseVillageAdapter(mContext, villageList);
        mListView.setAdapter(villageAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The adapter was built over villageList, so the clicked position indexes that
                // same list.
                bundle.putSerializable(VILLAGE_ENTITY, villageList.get(position));
                intent.putExtras(bundle);
                // The result code is 500, not RESULT_OK, so the caller has to compare against
                // VILLAGE_RESULT_CODE.
                setResult(VILLAGE_RESULT_CODE, intent);
                finish();
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next page is asked for once the last row is on screen.
                if (hasMore && !isLoading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    getVillageList();
                }
            }
        });
        mSearchTv.setOnClickListener(this);
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                // Other editor actions return false so the default handling still runs.
                return false;
            }
        });
        loading();
        getVillageList();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.house_village_search_tv:
                search();
                break;
        }
    }

    private void search() {
        closeKeyboard();
        if (isLoading) {
            // A search while a request is out leaves that response still due; counting it here
            // lets dispatchNetResponse skip it, since the new request will bring the list for the
            // new keyword.
            staleResponses++;
        }
        // An empty box gives an empty keyword, which is sent as is.
        keyword = mSearchEt.getText().toString().trim();
        page = 0;
        loading();
        getVillageList();
    }

    private void closeKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mSearchEt.getWindowToken(), 0);
        }
    }

    private void getVillageList() {
        isLoading = true;
        // The answer comes back later through dispatchNetResponse; nothing is returned here.
        HouseRequestHelper.getVillageList(this, keyword, page);
    }

    private void setData(List<HouseVillageBean> result) {
        // Page 0 replaces the list instead of appending.
        if (page == 0) {
            villageList.clear();
        }
        if (result != null && result.size() > 0) {
            villageList.addAll(result);
        }
        // Example: page 0 returns 10 items, so the list is replaced, hasMore is true and page
        // becomes 1; page 1 then returns 4 items, which are appended, hasMore turns false and page
        // stays 1, so scrolling requests nothing more.
        hasMore = result != null && result.size() >= 10;
        if (hasMore) {
            page++;
        }
        villageAdapter.notifyDataSetChanged();
        if (villageList.isEmpty()) {
            loadNoData(getString(R.string.house_village_no_data));
        } else {
            loadSuccess();
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        loading();
        // A retry starts over from page 0, which makes setData replace whatever was shown.
        page = 0;
        getVillageList();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 524291://小区列表
                // The dropped response leaves isLoading true, since the newer request is still
                // out.
                if (staleResponses > 0) {
                    staleResponses--;
                    break;
                }
                isLoading = false;
                if ("500".equals(status)) {
                    // Status "500" marks success here; data that is not a List is treated as no
                    // items.
                    setData(responseData instanceof List ? (List<HouseVillageBean>) responseData : null);
                } else {
                    if ("-1".equals(status)) {
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                    }
                    // A failed later page keeps the rows shown and stops paging.
                    hasMore = false;
                    if (page == 0) {
                        loadFailure();
                    }
                }
                break;
        }
    }
}
