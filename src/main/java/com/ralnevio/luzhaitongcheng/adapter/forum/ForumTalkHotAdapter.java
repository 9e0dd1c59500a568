/*
 * Binds ForumTopicBaseBean items to rows inflated from forum_talk_hot_items_layout. convert writes
 * the topic title wrapped in hash signs into the row's text view, so a title "abc" shows as
 * "#abc#" and a null title shows as "#null#".
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.widget.AbsListView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.widget.AdapterHolder;
import com.ralnevio.luzhaitongcheng.core.widget.OAdapter;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopicBaseBean;

import java.util.Collection;

public class ForumTalkHotAdapter extends OAdapter<ForumTopicBaseBean> {

	public ForumTalkHotAdapter(AbsListView absListView, Collection<ForumTopicBaseBean> colls) {
		super(absListView, colls, R.layout.forum_talk_hot_items_layout);
	}

	@Override
	public void convert(AdapterHolder holder, ForumTopicBaseBean model, boolean isSelected) {
		((TextView)holder.getView(R.id.forum_talk_hot_items_item_tv)).setText("#"+model.title+"#");
	}
}
