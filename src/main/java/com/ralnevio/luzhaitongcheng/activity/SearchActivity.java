/*
 * Runs a keyword search in one of two modes held in searchType: 2 sends a product search, any
 * other value a shop search, and the radio group switches between 2 and 1. Local history from
 * SearchHistoryDB is filtered by the current mode into hotSearchList. The history adapter shows
 * that same list object, so it is changed in place and then followed by notifyDataSetChanged. Hot
 * words requested from the server become clickable chips in the flow layout. A search can start
 * from the keyboard action, a history row or a chip, and dispatchNetResponse opens
 * SearchResultActivity with the returned list, the mode, forall and the keyword.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.find.SearchHistoryAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.database.SearchHistoryDB;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.data.find.SearchHistoryEntity;
import com.ralnevio.luzhaitongcheng.data.helper.SearchRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppRecommendedShopEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayHotSerachBean;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.SearchTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;
import com.ralnevio.luzhaitongcheng.view.IListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.return_iv)
    ImageView returnIv;
    @BindView(R.id.cancel_et)
    ImageView emptyEtIv;
    @BindView(R.id.keyword_et)
    EditText keywordEt;
    @BindView(R.id.search_btn)
    ImageView searchBtn;
    @BindView(R.id.search_rg)
    RadioGroup searchRg;
    @BindView(R.id.search_shop_rb)
    RadioButton searchShopRb;
    @BindView(R.id.search_store_rb)
    RadioButton searchStoreRb;
    @BindView(R.id.history_search_ly)
    View historySearchLy;
    @BindView(R.id.host_search_ly)
    View hostSearchLy;
    @BindView(R.id.host_search_fl)
    FlowLayout mHostSearchFl;
    @BindView(R.id.history_search_lv)
    IListView hostSearchLv;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.title_bar_line)
    View mTitleBarLine;
    /**
     * Footer under the history list that deletes all shown history; it is visible only while
     * history is non-empty.
     */
    private TextView textView;
    private List<FindProdListBean> productList;
    /**
     * Holds the local history entries of the current mode, not server hot words; the adapter keeps
     * this same instance.
     */
    private List<SearchHistoryEntity> hotSearchList;//搜索历史
    private SearchHistoryAdapter mSearchHistoryAdapter;
    /**
     * Mode flag: 2 for product search, otherwise shop search; initWidget replaces it from the
     * "type" extra.
     */
    private int searchType = 2;
    private List<AppRecommendedShopEntity> shopList;
    /**
     * Backs the hot-word chips; it is cleared and refilled on each hot-word response.
     */
    private List<TakeAwayHotSerachBean> awayHotBeanList;//外卖热银搜索数据
    /**
     * Read from the "forall" extra and passed unchanged to both search requests and to the result
     * screen.
     */
    private int forall = 1;
    /**
     * Last keyword sent to the server, set by typing, a history row or a chip; searchInfoThread
     * and the result intent both read it.
     */
    private String searchKeyWord;
    private LoginBean mLoginBean;
    private Unbinder mUnbinder;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_search);
        // Binding follows setContentView so the ids resolve in the inflated layout.
        mUnbinder = ButterKnife.bind(this);
    }


    @OnClick({R.id.return_iv, R.id.cancel_et, R.id.search_btn})
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {

            case R.id.search_empty_et_iv:
                // Emptying the text makes the text watcher hide the clear icon.
                keywordEt.setText("");
                break;
            case R.id.return_iv:
                finish();
                break;
            case R.id.search_btn_iv:
                //搜索
                search();
                break;
        }
    }

    /**
     * 获取本地缓存搜索数据
     */
    private void getHistoryKeyDataFromLocal() {
        // Loads every stored entry and keeps only those of the current mode; if the query returns
        // null or nothing, hotSearchList keeps its previous contents.
        List<SearchHistoryEntity> list = SearchHistoryDB.getInstance(SearchActivity.this)
                .queryAll();
        if (list != null && list.size() > 0) {
            hotSearchList.clear();
            for (SearchHistoryEntity entity : list) {
                if (entity.getType() == searchType) {
                    hotSearchList.add(entity);
                }
            }
        }
    }

    /**
     * 获取热门搜索请求
     */
    private void getHostSearchThread() {
        // Only sends the request; the hot-word branch of dispatchNetResponse fills the flow
        // layout.
        TakeAwayRequestHelper.getHotSearchWords(SearchActivity.this, searchType);
    }

    private void initTheme() {
        ThemeColorUtils.applyDividerBackgroundColors(mTitleBar, mTitleBarLine);
        ThemeColorUtils.applyRadioGroupTheme(searchRg, searchShopRb, null, searchStoreRb, null, null);
        returnIv.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
    }


    @Override
    public void initData() {
        super.initData();
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTheme();
        // Extras are read here rather than in initData; without them the mode is 2 and forall is
        // 1.
        searchType = getIntent().getIntExtra("type", 2);
        forall = getIntent().getIntExtra("forall", 1);
        // Must be created before getHistoryKeyDataFromLocal and the adapter below, which both use
        // this instance.
        hotSearchList = new ArrayList<>();
        keywordEt.setHint("\u641c\u7d22\u5546\u54c1");
        keywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action searches; other actions return false and get default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //搜索请求
                    search();
                    return true;
                }
                return false;
            }
        });
        keywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon shows only while there is text.
                if (charSequence == null || charSequence.length() == 0) {
                    emptyEtIv.setVisibility(View.GONE);
                } else {
                    if (emptyEtIv.getVisibility() != View.VISIBLE) {
                        emptyEtIv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        textView = new TextView(SearchActivity.this);
        textView.setText("\u6e05\u7a7a\u641c\u7d22\u8bb0\u5f55");
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(getResources().getColor(android.R.color.white));
        textView.setTextColor(getResources().getColor(R.color.c_ff522d));
        // 10dp is converted to pixels for the screen density and used on all four sides.
        int px = DensityUtils.dip2px(mContext, 10f);
        textView.setPadding(px, px, px, px);
        awayHotBeanList = new ArrayList<>();
        /**
         * 有历史搜索记录
         */
        getHistoryKeyDataFromLocal();
        // The footer is added before setAdapter; on Android releases before 4.4 a ListView rejects
        // footers added after its adapter is set.
        hostSearchLv.addFooterView(textView);
        if (hotSearchList.size() == 0) {
            textView.setVisibility(View.GONE);
            historySearchLy.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            historySearchLy.setVisibility(View.VISIBLE);
        }
        mSearchHistoryAdapter
                = new SearchHistoryAdapter(SearchActivity.this, hotSearchList);
        hostSearchLv.setAdapter(mSearchHistoryAdapter);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the entries held in hotSearchList, which are only those of the current
                // mode, so the other mode's history stays stored.
                SearchHistoryDB.getInstance(SearchActivity.this.mContext).deleteAllList(hotSearchList);
                hotSearchList.clear();
                mSearchHistoryAdapter.notifyDataSetChanged();
                textView.setVisibility(View.GONE);
                historySearchLy.setVisibility(View.GONE);
            }
        });
        hostSearchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Searches the tapped history keyword directly, without saving it again as
                // search() does.
                searchKeyWord = hotSearchList.get(i).getKeyword();
                showProgressDialog(getString(R.string.string_search_note));
                searchInfoThread();
            }
        });
        // The listener is attached before the initial check, so setChecked calls onCheckedChanged.
        // searchType already equals the checked mode, so that call only sets the hint and skips
        // the reset. The single hot-word request comes from getHostSearchThread below.
        searchRg.setOnCheckedChangeListener(this);
        // 设置搜索类型
        if (searchType == 2) {
            searchShopRb.setChecked(true);
        } else {
            searchStoreRb.setChecked(true);
        }
        getHostSearchThread();
        lbsPermiss(null);
    }

    /**
     * 搜索请求
     */
    private void search() {
        // The keyword is trimmed, so input of only spaces counts as empty and shows a toast
        // instead of searching.
        searchKeyWord = keywordEt.getText().toString().trim();
        if (!TextUtils.isEmpty(searchKeyWord)) {
            //搜索请求
            softHideDimmiss();
            showProgressDialog(getString(R.string.string_search_note));
            // The request is sent before history is updated; the result arrives later in
            // dispatchNetResponse.
            searchInfoThread();
            //更新数据库
            SearchHistoryEntity entity = new SearchHistoryEntity();
            entity.setKeyword(searchKeyWord);
            entity.setType(searchType);
            if (hotSearchList != null && !hotSearchList.isEmpty()) {
                //先清除以前的
                for (int i = 0; i < hotSearchList.size(); i++) {
                    SearchHistoryEntity saveEntity = hotSearchList.get(i);
                    if (entity.getKeyword().equals(saveEntity.getKeyword()) && entity.getType() == saveEntity.getType()) {
                        SearchHistoryDB.getInstance(SearchActivity.this)
                                .deleteOneEntity(saveEntity);
                        break;
                    }
                }
            }
            SearchHistoryDB.getInstance(this).save(entity);
            getHistoryKeyDataFromLocal();
            //刷新ListView
            mSearchHistoryAdapter.notifyDataSetChanged();
            // At least one entry now exists, so the footer and the history section are shown.
            if (textView.getVisibility() == View.GONE) {
                textView.setVisibility(View.VISIBLE);
            }
            historySearchLy.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showShortToastText(mContext, SearchTipStringUtils.getSearchTipText0());
        }
    }

    /**
     * 搜索接口
     */
    private void searchInfoThread() {
        // Without a saved login the request uses user id "0".
        String userId = "0";
        if (mLoginBean != null) {
            userId = mLoginBean.id;
        }
        // Mode 2 requests the product list; any other mode requests the shop list.
        if (searchType == 2) {
            // 商品
            SearchRequestHelper.getSearchProList(
                    SearchActivity.this, searchKeyWord, 0, userId, forall);
        } else {
            SearchRequestHelper.getSearchShopList(
                    SearchActivity.this, searchKeyWord, 0, userId, forall);
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // The base handler runs first, then the progress dialog is dismissed for every tag.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        cancelProgressDialog();
        switch (responseTag) {
            case 4104:

                if (status.equals("500")) {
                    // 请求成功
                    List<AppRecommendedShopEntity> shopList = (List<AppRecommendedShopEntity>) responseData;
                    if (shopList == null || shopList.size() <= 0) {
                        ToastUtils.showShortToastText(mContext, SearchTipStringUtils.getSearchTipText2());
                        return;
                    }
                    // The result screen gets the same mode, forall and keyword, plus the list as a
                    // Serializable extra, so the cast throws if the list object is not
                    // serializable.
                    Intent intent = new Intent(this, SearchResultActivity.class);
                    intent.putExtra("type", searchType);
                    intent.putExtra("forall", forall);
                    intent.putExtra("result", (Serializable) shopList);
                    intent.putExtra("key_words", searchKeyWord);
                    startActivity(intent);
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    // Other statuses go to Util.showServerMessageWithFallback with the search
                    // failure text and the raw response JSON.
                    Util.showServerMessageWithFallback(mActivity, SearchTipStringUtils.getSearchTipText1(), responseJson);
                }
                break;
            case 4105:

                if (status.equals("500")) {
                    // 请求成功
                    List<FindProdListBean> list = (List<FindProdListBean>) responseData;
                    if (list == null || list.size() <= 0) {
                        ToastUtils.showShortToastText(mContext, SearchTipStringUtils.getSearchTipText3());
                        return;
                    }
                    Intent intent = new Intent(this, SearchResultActivity.class);
                    intent.putExtra("type", searchType);
                    intent.putExtra("forall", forall);
                    intent.putExtra("result", (Serializable) list);
                    intent.putExtra("key_words", searchKeyWord);
                    startActivity(intent);
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessageWithFallback(mActivity, SearchTipStringUtils.getSearchTipText1(), responseJson);
                }
                break;
            case 5635:
                if (status.equals("500")) {
                    List<TakeAwayHotSerachBean> list = (List<TakeAwayHotSerachBean>) responseData;
                    // The backing list and the chips are both cleared first, so a later response,
                    // such as one after a mode switch, replaces the chips instead of adding to
                    // them.
                    awayHotBeanList.clear();
                    mHostSearchFl.removeAllViews();
                    if (list != null && list.size() > 0) {
                        awayHotBeanList.addAll(list);
                        hostSearchLy.setVisibility(View.VISIBLE);
                        for (int i = 0; i < awayHotBeanList.size(); i++) {
                            View view = LayoutInflater.from(mContext).inflate(R.layout.gridview_item_food_hot_search_layout, null);
                            // This local textView is the chip's label and shadows the footer field
                            // of the same name.
                            TextView textView = (TextView) view.findViewById(R.id.keyword_tv);
                            textView.setText(awayHotBeanList.get(i).getKeyword());

                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            mHostSearchFl.addView(view, layoutParams);
                            // The keyword is stored as the view tag so the click handler can read
                            // it back; chip searches, like history rows, are not saved to history.
                            textView.setTag(awayHotBeanList.get(i).getKeyword());
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    searchKeyWord = (String) v.getTag();
                                    showProgressDialog(getString(R.string.string_search_note));
                                    searchInfoThread();
                                }
                            });
                        }
                    } else {
                        // An empty or null hot-word list hides the whole hot-search section.
                        hostSearchLy.setVisibility(View.GONE);
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessageWithFallback(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The hint is reset on every check, but the keyword, history and hot words are reloaded
        // only when the mode actually changes.
        switch (checkedId) {
            case R.id.search_shop_rb:
                keywordEt.setHint("\u641c\u7d22\u5546\u54c1");
                if (searchType != 2) {
                    searchType = 2;
                    keywordEt.setText("");
                    resetSearchHistory();
                    getHostSearchThread();
                }
                break;
            case R.id.search_store_rb:
                keywordEt.setHint("\u641c\u7d22\u5e97\u94fa");
                if (searchType != 1) {
                    searchType = 1;
                    keywordEt.setText("");
                    resetSearchHistory();
                    getHostSearchThread();
                }
                break;
        }
    }

    /**
     * 重置搜索记录
     */
    private void resetSearchHistory() {
        // Unlike getHistoryKeyDataFromLocal, the list is cleared unconditionally, so switching to
        // a mode with no stored entries leaves it empty. The visibility of the footer and the
        // section then follows the new count.
        hotSearchList.clear();
        List<SearchHistoryEntity> list = SearchHistoryDB.getInstance(SearchActivity.this)
                .queryAll();
        if (list != null && list.size() > 0) {
            for (SearchHistoryEntity entity : list) {
                if (entity.getType() == searchType) {
                    hotSearchList.add(entity);
                }
            }
        }
        if (hotSearchList.size() == 0) {
            textView.setVisibility(View.GONE);
            historySearchLy.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            historySearchLy.setVisibility(View.VISIBLE);
        }
        mSearchHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * The "type" and "forall" keys match those initWidget reads, and the start goes through
     * IntentUtils.startActivityClearTopWithBundle.
     */
    public static void launchActivity(Context context, int type, int forall) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("forall", forall);
        IntentUtils.startActivityClearTopWithBundle(context, SearchActivity.class,
                bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in setRootView.
        mUnbinder.unbind();
    }
}
