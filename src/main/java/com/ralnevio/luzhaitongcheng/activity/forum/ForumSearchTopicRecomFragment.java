/*
 * Fragment listing topic entries under three category ids in a RecyclerView with dividers and
 * sticky headers. initWidget fills topicEntityList with 26 entries before any reply, and initData
 * asks the server for topics only when a LoginBean was read from preferences in inflaterView.
 * Replies are dispatched by tag in dispatchNetResponse, and the view is unbound in onDestroyView.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumSearchTopicAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumSearchTopicEntity;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.widget.recyleview.DividerDecoration;
import com.ralnevio.luzhaitongcheng.widget.recyleview.StickyHeaderDecoration;

import java.util.ArrayList;
import java.util.List;

public class ForumSearchTopicRecomFragment extends BaseTitleBarFragment
{

	@BindView(R.id.mRecyclerView)
	RecyclerView mRecyclerView;
	private Unbinder mUnbinder;

	private int mPage = 0;
	private List<ForumSearchTopicEntity> topicEntityList;
	private ForumSearchTopicAdapter searchTopicAdapter;
	private LoginBean mLoginBean;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = setContentView(inflater, container, R.layout.fragment_search_recom);
		mUnbinder = ButterKnife.bind(this, view);
		// Read as a LoginBean from the key "APP_USER_KEY"; if nothing is stored it stays null and
		// initData sends no request.
		mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
		return view;
	}

	@Override
	public void initData()
	{
		super.initData();
		if (mLoginBean != null)
		{
			ForumRequestHelper.getSerachTalkList(this, mLoginBean.id);
		}

	}


	@Override
	protected void initWidget(View contentView)
	{
		super.initWidget(contentView);
		// Entries are appended one category at a time: 3 with id 110, 3 with 111, then 20 with
		// 112, so each category's rows sit together in the adapter's list.
		topicEntityList = new ArrayList<>();
		for (int i = 0; i < 3; i++)
		{
			ForumSearchTopicEntity item = new ForumSearchTopicEntity();
			item.setCategoryId(110);
			item.setCategoryName("创建的话题");
			item.setTopicName("xxx");
			topicEntityList.add(item);
		}

		for (int i = 0; i < 3; i++)
		{
			ForumSearchTopicEntity item = new ForumSearchTopicEntity();
			item.setCategoryId(111);
			item.setCategoryName("关注的话题");
			item.setTopicName("xxx");
			topicEntityList.add(item);
		}

		for (int i = 0; i < 20; i++)
		{
			ForumSearchTopicEntity item = new ForumSearchTopicEntity();
			item.setCategoryId(112);
			item.setCategoryName("热门话题");
			item.setTopicName("yyyy");
			topicEntityList.add(item);
		}

		searchTopicAdapter = new ForumSearchTopicAdapter(mContext, topicEntityList);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		// Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
		// re-measuring itself on updates.
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setAdapter(searchTopicAdapter);
		DividerDecoration divider = new DividerDecoration(mContext);
		divider.setColor(mContext.getResources().getColor(R.color.divider_color));
		mRecyclerView.addItemDecoration(divider);
		// The sticky header decoration reads from the same adapter that holds topicEntityList.
		mRecyclerView.addItemDecoration(new StickyHeaderDecoration(searchTopicAdapter));
	}

	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData)
	{
		switch (responseTag)
		{
			case 16708:
				if ("500".equals(status))
				{

				}
				break;
		}

	}

	@Override
	public void LoadingFarlureClickCallBack()
	{
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Clears mRecyclerView; the binding throws IllegalStateException if unbound a second time.
		mUnbinder.unbind();
	}
}
