/*
 * Shows vote results as a list of bars. Each row has the choice title, its formatted vote count, a
 * progress bar sized by its share of totalVotes, and a rank icon on the first three rows. setData
 * must supply both the choices and the total before the list is drawn, because getView reads both
 * and percentOf uses the total as its base.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.forum.ForumVoteChoicesEntity;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

public class ForumPostVoteBarAdapter extends BaseAdapter {
	private Context context;
	private List<ForumVoteChoicesEntity> choices;
	/**
	 * Denominator for every row's bar. It is passed to MathExtendUtil.percentOf together with the
	 * choice's count.
	 */
	private int totalVotes;

	public ForumPostVoteBarAdapter(Context context){
		this.context=context;
	}

	/**
	 * Only indexes 0 to 2 get a rank icon; any other index clears the image view.
	 */
	private void setRankIcon(int index, ImageView img){
		switch(index){
			case 0:
				img.setImageResource(R.drawable.icon_one);
				break;
			case 1:
				img.setImageResource(R.drawable.icon_two);
				break;
			case 2:
				img.setImageResource(R.drawable.icon_three);
				break;
			default:
				img.setImageDrawable(null);
				break;
		}
	}

	/**
	 * Replaces both values without notifying, so callers call notifyDataSetChanged to redraw.
	 */
	public void setData(List<ForumVoteChoicesEntity> choices, int totalVotes){
		this.choices=choices;
		this.totalVotes=totalVotes;
	}

	@Override
	public int getCount() {
		return null==choices ? 0 : choices.size();
	}

	@Override
	public Object getItem(int position) {
		return choices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view=LayoutInflater.from(this.context).inflate(R.layout.rc_item_lvit_forum_post_vote_bar,parent,false);
		}
		// Views are looked up through ViewHolder.findViewCached on each bind rather than through a
		// holder kept by this adapter.
		TextView nameText=(TextView) ViewHolder.findViewCached(view,R.id.nameText);
		TextView countText=(TextView) ViewHolder.findViewCached(view,R.id.countText);
		ImageView avatarImg=(ImageView) ViewHolder.findViewCached(view,R.id.avatarImg);
		ProgressBar barImg=(ProgressBar) ViewHolder.findViewCached(view,R.id.barImg);

		// Rank comes from the row position, not the vote count, so the icons follow whatever order
		// the list already has. Rows from index 3 on get their image cleared, which matters when a
		// row is recycled.
		setRankIcon(position,avatarImg);

		ForumVoteChoicesEntity choicesEntity=choices.get(position);
		countText.setText(Util.formatCount(choicesEntity.getCount())+"票");
		nameText.setText(choicesEntity.getTitle());
		// The result of percentOf is parsed with Integer.valueOf. Anything that is not a plain
		// integer string throws NumberFormatException.
		barImg.setProgress(Integer.valueOf(MathExtendUtil.percentOf(choicesEntity.getCount(),totalVotes)));

		return view;
	}
}
