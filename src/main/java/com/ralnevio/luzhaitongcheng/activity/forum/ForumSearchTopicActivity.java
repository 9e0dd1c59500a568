/*
 * Screen for searching forum topics by keyword: it shows up to six hot topics, the stored search
 * history rows of type 3, and a paged result list. Typing keeps serach in step through
 * SearchEditChangeListener, and a search click or a tap on a history keyword resets mPage to 0,
 * calls SerachTalk and saves the keyword as a history row. Server replies arrive in
 * dispatchNetResponse, which fills the hot grid through setHotData and the results through
 * setTopicData; each page of 10 or more raises mPage, so the next load-more asks for the following
 * page. The three adapters are built on the activity's own lists, so the views change once a list
 * is updated and its adapter is notified or the layout refreshed.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumSearchTopicResultAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumTalkHotAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumTalkSearchHistoryAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.data.database.SearchHistoryDB;
import com.ralnevio.luzhaitongcheng.data.find.SearchHistoryEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopicBaseBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.SearchTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.IListView;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ForumSearchTopicActivity extends BaseActivity
{

	@BindView(R.id.mScrollView)
	ScrollView mScrollView;
	@BindView(R.id.search_box_view)
	SearchBoxView mSearchBoxView;

	//热门
	@BindView(R.id.gv_hot_search)
	IGridView mGvHotSearch; //热门关键词
	@BindView(R.id.lv_hot_search_ly)
	LinearLayout mGvHosSearchLy;//热门
	//历史
	@BindView(R.id.lv_host_search)
	IListView mLvHostSearch;//历史搜索
	@BindView(R.id.lv_host_search_ly)
	LinearLayout mLvHostSearchLy;  //历史搜索
	@BindView(R.id.empty_tv)
	TextView mEmptyTv;

	@BindView(R.id.loadDataView)
	LoadDataView mLoadDataView;
	@BindView(R.id.autorefresh_layout)
	AutoRefreshLayout mAutorefreshLayout;

	private ForumTalkSearchHistoryAdapter mHistoryAdapter;

	/**
	 * Current text of the search box, kept by SearchEditChangeListener; while it is empty a search
	 * click only shows a tip.
	 */
	private String serach;
	/**
	 * Page index sent with the next search request; set to 0 for a new query and raised by
	 * setTopicData after each page of 10 or more.
	 */
	private int mPage;

	/**
	 * Hot topics shown in the grid, at most six; grid click positions index this list.
	 */
	private List<ForumTopicBaseBean> mTalkHotList = new ArrayList<ForumTopicBaseBean>();
	private ForumTalkHotAdapter mTalkHotAdapter;

	private Unbinder unbinder;
	/**
	 * History rows of type 3 only, rebuilt from the database by getHistoryKeyDataFromLocal and
	 * shared with mHistoryAdapter, whose click positions index it.
	 */
	private List<SearchHistoryEntity> mSearchList = new ArrayList<>();
	/**
	 * Accumulated search results shared with mResultAdapter; page 0 replaces them and later pages
	 * append.
	 */
	private List<ForumTopicBaseBean> mTopicBaseBeenList = new ArrayList<>();
	private ForumSearchTopicResultAdapter mResultAdapter;

	/**
	 * Handles the clear-all history text bound here and the views SearchBoxView passes to this
	 * listener, chosen by view id.
	 */
	@OnClick(R.id.empty_tv)
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.back_icon:
				finish();
				break;
			case R.id.title_right_text:
				mSearchBoxView.editText.getText().clear();
				mAutorefreshLayout.setVisibility(View.GONE);
				break;
			case R.id.empty_tv:
				//清空本地的搜索记录
				SearchHistoryDB.getInstance(mContext).deleteAllList(mSearchList);
				mSearchList.clear();
				mLvHostSearchLy.setVisibility(View.GONE);
				break;
			case R.id.top_title:
				// serach is filled by the watcher, so an empty box stops here with a tip before
				// any request or history write.
				if (TextUtils.isEmpty(serach))
				{
					ToastUtils.showShortToastText(mContext, SearchTipStringUtils.getSearchTipText0());
					return;
				}
				showProgressDialog(getString(R.string.progress_message));
				// Page 0 makes setTopicData replace the current results instead of appending to
				// them.
				mPage = 0;
				SerachTalk();

				SearchHistoryEntity entity = new SearchHistoryEntity();
				entity.setKeyword(serach);
				entity.setType(3);
				// Removes the first stored row with the same keyword and type 3 before saving the
				// new one, so a repeated search keeps a single row; searching "tea" twice deletes
				// the old "tea" row and saves a new one.
				if (mSearchList != null && !mSearchList.isEmpty())
				{
					for (int i = 0; i < mSearchList.size(); i++)
					{
						SearchHistoryEntity tempSearchEntity = mSearchList.get(i);
						if (!entity.getKeyword().equals(tempSearchEntity.getKeyword())
								|| entity.getType() != tempSearchEntity.getType())
						{
							continue;
						}
						SearchHistoryDB.getInstance(ForumSearchTopicActivity.this).deleteOneEntity(tempSearchEntity);
						break;
					}
				}
				SearchHistoryDB.getInstance(ForumSearchTopicActivity.this).save(entity);
				// Reloads mSearchList from the database so the history list shows the saved row.
				getHistoryKeyDataFromLocal();
				break;
		}
	}

	/**
	 * Keeps serach equal to the box text after every edit; an empty box also hides the results and
	 * asks for the hot topics again.
	 */
	public class SearchEditChangeListener implements TextWatcher
	{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{

		}

		@Override
		public void afterTextChanged(Editable s)
		{

			if (s.length() == 0)
			{
				serach = s.toString();
				// Hiding the results leaves mTopicBaseBeenList as it is; the next page-0 search
				// replaces its contents.
				mAutorefreshLayout.setVisibility(View.GONE);
				getHotTalkList();
			} else
			{
				serach = s.toString();
			}

		}

	}

	private void initListener()
	{
		// The position indexes mTalkHotList, the list the grid adapter was built with; the numeric
		// id is passed on as a string.
		mGvHotSearch.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				ForumTopicDetailsActivity.launcher(
						mContext,
						mTalkHotList.get(position).id + "",
						mTalkHotList.get(position).title);
			}
		});

		mHistoryAdapter.setItemClickListener(new ForumTalkSearchHistoryAdapter.OnClickListener()
		{
			@Override
			public void onItemClick(View view, int position)
			{
				switch (view.getId())
				{
					case R.id.forum_talk_search_history_items_delete_iv:
						// Deletes the tapped row, then rebuilds mSearchList, which also resets the
						// clear-all text and section visibility.
						SearchHistoryDB.getInstance(mContext).deleteOneEntity(mSearchList.get(position));
						getHistoryKeyDataFromLocal();
						break;
					case R.id.forum_talk_search_history_items_item_tv:
						SearchHistoryEntity entity = mSearchList.get(position);
						//删除后重新保存该搜索记录
						SearchHistoryDB.getInstance(ForumSearchTopicActivity.this).deleteOneEntity(entity);
						SearchHistoryDB.getInstance(ForumSearchTopicActivity.this).save(entity);
						getHistoryKeyDataFromLocal();
						// Runs the tapped keyword as a fresh page-0 search and writes it into the
						// box with the cursor at its end; setText also makes the watcher set
						// serach to the same value.
						serach = entity.getKeyword();
						showProgressDialog(getString(R.string.progress_message));
						mPage = 0;
						SerachTalk();
						mSearchBoxView.editText.setText(serach);
						mSearchBoxView.editText.setSelection(serach.length());
						break;
				}

			}
		});

		mResultAdapter.setItemClickListener(new ForumSearchTopicResultAdapter.ItemClickListener()
		{
			@Override
			public void onItemClick(ForumTopicBaseBean entity)
			{
				ForumTopicDetailsActivity.launcher(
						mContext,
						entity.id + "",
						entity.title);
			}
		});

		// Back and search clicks from the search box are routed to onClick.
		mSearchBoxView.setBackOnClickListener(this);
		mSearchBoxView.setSearchOnClickListener(this);
	}

	/**
	 * Copies at most six topics into mTalkHotList: 10 incoming keep the first 6, 4 keep all 4;
	 * null or empty hides the hot section.
	 */
	private void setHotData(List<ForumTopicBaseBean> topicBaseBeen)
	{
		mTalkHotList.clear();
		if (topicBaseBeen != null && !topicBaseBeen.isEmpty())
		{
			if (topicBaseBeen.size() > 6)
			{
				for (int i = 0; i < 6; i++)
				{
					mTalkHotList.add(topicBaseBeen.get(i));
				}
			} else if (topicBaseBeen.size() == 0)
			{
				mGvHosSearchLy.setVisibility(View.GONE);
			} else
			{
				mTalkHotList.addAll(topicBaseBeen);
			}
			mTalkHotAdapter.notifyDataSetChanged();
		} else
		{
			mGvHosSearchLy.setVisibility(View.GONE);
		}
	}

	/**
	 * Page 0 replaces the results and later pages append. A page of 10 or more advances mPage and
	 * re-enables load more; fewer marks the end. A null or empty later page marks the end; on
	 * page 0 it hides the results and shows a tip without clearing the list.
	 */
	private void setTopicData(List<ForumTopicBaseBean> topicEntities)
	{
		if (topicEntities != null && topicEntities.size() > 0)
		{
			if (mPage == 0)
			{
				mTopicBaseBeenList.clear();
			}
			mTopicBaseBeenList.addAll(topicEntities);

			mAutorefreshLayout.refreshData();
			//设置当前页面是否还有更多数据,来显示和隐藏footer
			if (topicEntities != null && topicEntities.size() >= 10)
			{
				// Example: page 0 returns 10 items, so mPage becomes 1 and the next onLoadMore
				// asks for page 1; if that returns 7, load more is closed and mPage stays 1.
				mPage++;
				mAutorefreshLayout.resetLoadStatus();
			} else
			{
				mAutorefreshLayout.setLoadNoMore();
			}
			mLoadDataView.hide();
			mAutorefreshLayout.setVisibility(View.VISIBLE);

		} else if (mPage > 0)
		{
			mAutorefreshLayout.setLoadNoMore();
		} else
		{
			mAutorefreshLayout.setVisibility(View.GONE);
			ToastUtils.showShortToastText(mContext, SearchTipStringUtils.getSearchTipText4());
		}
	}

	/**
	 * Rebuilds mSearchList from all stored history, keeping type 3 only, then sets section and
	 * clear-all visibility and notifies the adapter.
	 */
	private void getHistoryKeyDataFromLocal()
	{
		List<SearchHistoryEntity> list = SearchHistoryDB.getInstance(this).queryAll();

		//显示搜索数据
		if (list != null && list.size() > 0)
		{
			mSearchList.clear();
			for (SearchHistoryEntity entity : list)
			{
				if (entity.getType() == 3)
				{
					mSearchList.add(entity);
				}
			}
		} else
		{
			mSearchList.clear();
			mLvHostSearchLy.setVisibility(View.GONE);
		}


		if (mSearchList.size() == 0)
		{
			mLvHostSearchLy.setVisibility(View.GONE);
		} else
		{
			// The clear-all text shows only with two or more rows: one row hides it, zero rows
			// hide the whole section.
			if (mSearchList.size() >= 2)
			{
				mEmptyTv.setVisibility(View.VISIBLE);
			} else
			{
				mEmptyTv.setVisibility(View.GONE);
			}
			mLvHostSearchLy.setVisibility(View.VISIBLE);
		}

		mHistoryAdapter.notifyDataSetChanged();
	}

	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData)
	{
		// Request 16729 feeds the hot grid and 16707 feeds the search results. Status "500" with a
		// List payload is treated as data; "-1" and any other status take the failure paths.
		switch (responseTag)
		{
			case 16729:
				if ("500".equals(status))
				{
					if (responseData != null && responseData instanceof List)
					{
						List<ForumTopicBaseBean> list = (List<ForumTopicBaseBean>) responseData;
						// The section is shown first; setHotData hides it again when the list is
						// empty.
						mGvHosSearchLy.setVisibility(View.VISIBLE);
						setHotData(list);
					} else
					{
						mGvHosSearchLy.setVisibility(View.GONE);
					}
				} else if ("-1".equals(status))
				{
					ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
					mGvHosSearchLy.setVisibility(View.GONE);
				} else
				{
					Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
					mGvHosSearchLy.setVisibility(View.GONE);
				}
				break;
			case 16707:
				// The progress dialog opened for a search is closed for every outcome of this
				// request.
				cancelProgressDialog();
				if ("500".equals(status))
				{
					if (responseData != null && responseData instanceof List)
					{
						List<ForumTopicBaseBean> list = (List<ForumTopicBaseBean>) responseData;
						setTopicData(list);
					} else if (mPage > 0)
					{
						mAutorefreshLayout.setLoadNoMore();
					} else
					{
						mAutorefreshLayout.setVisibility(View.GONE);
						ToastUtils.showShortToastText(mContext, SearchTipStringUtils.getSearchTipText4());
					}
				} else if ("-1".equals(status))
				{
					mAutorefreshLayout.setLoadFailed();
					mLoadDataView.showEmptyDefault();
					ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
				} else
				{
					mAutorefreshLayout.setLoadFailed();
					// A non-null payload is shown as the message only on page 0; a null payload
					// shows the default no-data view on any page.
					if (responseData != null)
					{
						if (mPage == 0)
						{
							mLoadDataView.showNoDataWithMessage(responseData.toString());
						}
					} else
					{
						mLoadDataView.showNoDataDefault();
					}
				}
				break;
		}
	}

	public void getHotTalkList()
	{
		ForumRequestHelper.talkHotWords(this);
	}

	/**
	 * Sends serach with the current mPage; callers set mPage to 0 for a new query, while
	 * onLoadMore reuses the page setTopicData advanced.
	 */
	public void SerachTalk()
	{
		ForumRequestHelper.getSerachTalk(this, serach, mPage);
	}

	@Override
	public void initData()
	{
		super.initData();
		// Requests the hot topics once at start; the reply fills the grid in dispatchNetResponse.
		getHotTalkList();
	}

	@Override
	public void initWidget()
	{
		super.initWidget();
		// The hot section stays hidden until the hot-topic reply arrives.
		mGvHosSearchLy.setVisibility(View.GONE);
		mSearchBoxView.editText.setHint("请输入话题关键字");

		mSearchBoxView.setTextWatcher(new SearchEditChangeListener());

		// Adapters are built before initListener and getHistoryKeyDataFromLocal run below, since
		// those set listeners on mHistoryAdapter and mResultAdapter and notify mHistoryAdapter.
		mTalkHotAdapter = new ForumTalkHotAdapter(mGvHotSearch, mTalkHotList);
		mGvHotSearch.setAdapter(mTalkHotAdapter);

		mHistoryAdapter = new ForumTalkSearchHistoryAdapter(mLvHostSearch, mSearchList);
		mLvHostSearch.setAdapter(mHistoryAdapter);

		mResultAdapter = new ForumSearchTopicResultAdapter(this, mTopicBaseBeenList);
		// Pulling from the end only loads more, so onRefresh does nothing and onLoadMore fetches
		// the page held in mPage.
		mAutorefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
		mAutorefreshLayout.setItemSpacing(0);//刷新view于内容view的间隔
		mAutorefreshLayout.setAdapter(mResultAdapter);
		mAutorefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen()
		{
			@Override
			public void onRefresh()
			{

			}

			@Override
			public void onLoadMore()
			{
				SerachTalk();
			}
		});


		//设置点击监听事件
		initListener();
		//获取历史搜索数据
		getHistoryKeyDataFromLocal();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Clears the bound view fields; unbinder is the one returned in setRootView.
		unbinder.unbind();
	}

	@Override
	public void setRootView()
	{
		setContentView(R.layout.activity_forum_search_topic);
		// Binding follows setContentView because the views are looked up in the inflated layout.
		unbinder = ButterKnife.bind(this);
	}
}
