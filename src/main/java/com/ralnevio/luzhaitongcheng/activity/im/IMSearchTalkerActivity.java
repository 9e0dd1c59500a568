/*
 * Lets the user search chat contacts by keyword and keeps a search history of at most ten entries
 * in ChatTalkerHistoryDB, shown in a list with a clear-all footer. initWidget binds the views and
 * then builds the search box and the history list. That order matters, because search and the list
 * listeners use the footer view and the adapter created there. Typing a keyword or tapping a
 * history row deletes the stored entry with the same name, saves a new one, reloads the list from
 * the database and puts a fresh IMSearchTalkerResultFragment for the keyword into the result
 * container. historySearchList is the adapter's own list, so each change to it is followed by
 * notifyDataSetChanged.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyFriendActivity;
import com.ralnevio.luzhaitongcheng.adapter.im.ChatTalkerSearchHistoryAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.database.ChatTalkerHistoryDB;
import com.ralnevio.luzhaitongcheng.data.recruit.ChatTalkerSearchHistoryEntity;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.SearchTipStringUtils;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;

import java.util.ArrayList;
import java.util.List;

public class IMSearchTalkerActivity extends BaseActivity {

    @BindView(R.id.search_input)
    SearchBoxView mSearchBoxView;
    @BindView(R.id.history_search_keyword_ly)
    View historySearchLy;
    @BindView(R.id.history_search_keyword_lv)
    IListView hostSearchLv;
    @BindView(R.id.im_search_result_container)
    FrameLayout resultContainer;

    /**
     * Backing list of the history adapter; it is refilled in place rather than replaced, so the
     * adapter keeps seeing the same object.
     */
    private List<ChatTalkerSearchHistoryEntity> historySearchList;
    /**
     * Keyword of the latest search, set both by the search control and by history taps.
     */
    private String searchWord;
    private ChatTalkerSearchHistoryAdapter mSearchHistoryAdapter;
    /**
     * Clear-all footer of the history list; it is hidden together with historySearchLy whenever
     * the list is empty.
     */
    private TextView textView;
    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    private Unbinder mBind;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_im_search);
    }

    @Override
    public void initWidget() {
        // Binding must come first, because initTheme and initHistoryList use the injected views.
        mBind = ButterKnife.bind(this);
        initTheme();
        initHistoryList();
    }

    private void initHistoryList() {
        historySearchList = new ArrayList<>();
        // Loads stored history before the size check below, so a non-empty database shows the
        // history area on first display.
        getHistoryFromLocal();

        textView = new TextView(this);
        textView.setText("清空搜索记录");
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(getResources().getColor(android.R.color.white));
        textView.setTextColor(getResources().getColor(R.color.common_blue_font_color));
        int padding = DensityUtils.dip2px(mContext, 10.0F);
        textView.setPadding(padding, padding, padding, padding);

        // Added before setAdapter, so the footer is part of the list from the start.
        hostSearchLv.addFooterView(textView);

        if (historySearchList.size() == 0) {
            textView.setVisibility(View.GONE);
            historySearchLy.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            historySearchLy.setVisibility(View.VISIBLE);
        }

        mSearchHistoryAdapter = new ChatTalkerSearchHistoryAdapter(this,historySearchList);
        hostSearchLv.setAdapter(mSearchHistoryAdapter);
        mSearchHistoryAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter stores the row position as a tag on the clicked view. That position
                // indexes historySearchList, so the database row and the list item are removed for
                // the same entry.
                int position = Integer.parseInt(view.getTag(2131689514).toString());
                ChatTalkerHistoryDB.getInstance(mContext).deleteOneEntity(historySearchList.get(position));
                historySearchList.remove(position);
                mSearchHistoryAdapter.notifyDataSetChanged();
                if (historySearchList.size() == 0) {
                    textView.setVisibility(View.GONE);
                    historySearchLy.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    historySearchLy.setVisibility(View.VISIBLE);
                }
            }
        });

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes from the database exactly the rows the list currently holds, then
                // empties the list and hides the footer and the history area.
                ChatTalkerHistoryDB.getInstance(mContext).deleteAll(historySearchList);
                historySearchList.clear();
                mSearchHistoryAdapter.notifyDataSetChanged();
                textView.setVisibility(View.GONE);
                historySearchLy.setVisibility(View.GONE);
            }
        });


        hostSearchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes historySearchList; the footer sits after all of the entries.
                searchWord = historySearchList.get(i).getName();
                ChatTalkerSearchHistoryEntity entity = new ChatTalkerSearchHistoryEntity();
                entity.setName(searchWord);
                // Deletes the first stored entry with the same name, here the tapped one, before
                // saving a fresh entity, so this path does not add a second row for the keyword.
                if (historySearchList != null && !historySearchList.isEmpty()) {
                    for (int j = 0; j < historySearchList.size(); j++) {
                        ChatTalkerSearchHistoryEntity historySearchEntry = historySearchList.get(j);
                        if (entity.getName().equals(historySearchEntry.getName())) {
                            ChatTalkerHistoryDB.getInstance(mContext).deleteOneEntity(historySearchEntry);
                            break;
                        }
                    }
                }
                ChatTalkerHistoryDB.getInstance(mContext).save(entity);
                mSearchBoxView.setTextAndSelection(searchWord, searchWord.length());
                searchInfoThread(searchWord);
                // Calls softHideDimmiss, then reloads history from the database so the list
                // reflects the delete and save just made.
                softHideDimmiss();
                getHistoryFromLocal();
                mSearchHistoryAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initTheme() {
        // The activity itself is passed as the click listener for the back and search controls of
        // the box.
        mSearchBoxView.setBackOnClickListener(this);
        mSearchBoxView.setSearchOnClickListener(this);
        mSearchBoxView.hideBackIcon();
        // Clearing the search text only hides the result container; the last result fragment stays
        // attached.
        mSearchBoxView.setmClearListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultContainer.setVisibility(View.GONE);
            }
        });
        // The cancel text in the title slot behaves like the back button.
        mSearchBoxView.setTitle(1, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mSearchBoxView.editText.setHint("搜索");
    }

    @Override
    protected void dispatchNetResponse(final String status, final int responseTag, final String responseJson, final Object responseData) {
        // The only handling of a network response here is dismissing the progress dialog.
        cancelProgressDialog();
    }

    /**
     * The annotation wires only the two follow layouts to this method; the back_icon and top_title
     * ids are not part of it.
     */
    @OnClick({R.id.no_cancel_follow_out_layout, R.id.no_cancel_follow_in_layout})
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                IMSearchTalkerActivity.this.finish();
                break;
            case R.id.top_title:
                search();
                break;
            case R.id.no_cancel_follow_out_layout:
                // Both follow layouts open ForumMyFriendActivity with 1 as the second argument;
                // they differ only in the third argument, 0 or 1.
                ForumMyFriendActivity.launcher(mContext, 1, 0);
                break;
            case R.id.no_cancel_follow_in_layout:
                ForumMyFriendActivity.launcher(mContext, 1, 1);
                break;
        }
    }

    private void search() {
        // Input made only of whitespace trims to empty and shows the tip toast instead of
        // searching.
        String key = mSearchBoxView.editText.getText().toString().trim();
        if (!TextUtils.isEmpty(key)) {
            softHideDimmiss();
            searchWord = key;
            ChatTalkerSearchHistoryEntity entity = new ChatTalkerSearchHistoryEntity();
            entity.setName(searchWord);
            // Same de-duplication as the history tap: the first entry with an equal name is
            // deleted before the new one is saved.
            if (historySearchList != null && !historySearchList.isEmpty()) {
                for (int i = 0; i < historySearchList.size(); i++) {
                    ChatTalkerSearchHistoryEntity historySearchEntry = historySearchList.get(i);
                    if (entity.getName().equals(historySearchEntry.getName())) {
                        ChatTalkerHistoryDB.getInstance(this).deleteOneEntity(historySearchEntry);
                        break;
                    }
                }
            }
            ChatTalkerHistoryDB.getInstance(this).save(entity);
            getHistoryFromLocal();
            mSearchHistoryAdapter.notifyDataSetChanged();
            // Shown without a size check, since a keyword was just saved.
            textView.setVisibility(View.VISIBLE);
            historySearchLy.setVisibility(View.VISIBLE);
            searchInfoThread(searchWord);
        } else {
            ToastUtils.showShortToastText(mContext, SearchTipStringUtils.getSearchTipText0());
        }

    }

    /**
     * Makes the result container visible and replaces its content with a new result fragment for
     * the keyword, so each search builds a fresh fragment.
     */
    private void searchInfoThread(String keyword) {
        // 显示搜索结果
        resultContainer.setVisibility(View.VISIBLE);
        changeFragment(IMSearchTalkerResultFragment.getInstance(keyword));
    }

    private void getHistoryFromLocal() {
        // When the database returns nothing, historySearchList is left as it was rather than
        // cleared.
        List<ChatTalkerSearchHistoryEntity> history = ChatTalkerHistoryDB.getInstance(this).queryAll();
        if (history != null && history.size() > 0) {
            historySearchList.clear();
            // Trims storage to ten rows. With 13 rows, indices 10 to 12 are deleted from the
            // database and from the returned list, leaving the first ten.
            if (history.size() > 10) {
                List<ChatTalkerSearchHistoryEntity> cleanTears = new ArrayList<>();
                for (int i = 10; i < history.size(); i++) {
                    cleanTears.add(history.get(i));
                }
                ChatTalkerHistoryDB.getInstance(this).deleteAll(cleanTears);
                history.removeAll(cleanTears);
            }
            historySearchList.addAll(history);
        }
    }

    /**
     * NEW_TASK lets a non-activity context start this screen; CLEAR_TOP finishes any activities
     * above an existing instance of it in the task.
     */
    public static void laucnher(Context context) {
        Intent intent = new Intent(context, IMSearchTalkerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    /**
     * 切换查询各种状态列表
     *
     * @param target 要显示的页面
     */
    private void changeFragment(BaseFragment target) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //切换界面;
        transaction.replace(R.id.im_search_result_container, target);
        // commitAllowingStateLoss lets the replace run even after the activity state has been
        // saved; such a change can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the injected views and removes the follow-layout listeners, so no view
        // field may be used after this.
        mBind.unbind();
    }
}
