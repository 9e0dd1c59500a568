/*
 * Fills a grid of vote choices. Each cell is a square thumbnail with a label saying how many
 * people voted for that choice. setChoices swaps the list without refreshing, and getView reuses
 * cells through a holder stored in the view tag, loading each thumbnail through BitmapManager.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.forum.ForumVoteChoicesEntity;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.view.LoadingImgView;

import java.util.List;

public class ForumPostVoteAdapter extends BaseAdapter {
	private Context context;
	private List<ForumVoteChoicesEntity> choices;
	private BitmapManager bitmapManager=BitmapManager.getInstance();
	/**
	 * Edge length in pixels, applied to both the width and the height of every cell image.
	 */
	private int imageSize;

	public ForumPostVoteAdapter(Context context,int imageSize){
		this.context=context;
		this.imageSize=imageSize;
	}

	public void setChoices(List<ForumVoteChoicesEntity> choices){
		// No notifyDataSetChanged here, so callers refresh the grid themselves.
		this.choices=choices;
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
		ViewHolder hodler=null;
		if (view == null) {
			hodler=new ViewHolder();
			view=LayoutInflater.from(context).inflate(R.layout.rc_item_gvit_forum_post_vote,parent,false);
			hodler.image= (LoadingImgView) view.findViewById(R.id.iv_image);
			// The size is applied once, on inflation, so recycled cells keep the size they were
			// created with.
			hodler.image.getLayoutParams().width=imageSize;
			hodler.image.getLayoutParams().height=imageSize;
			hodler.voteCountText=(TextView) view.findViewById(R.id.countTxt);
			view.setTag(hodler);
		} else {
			hodler= (ViewHolder) view.getTag();
		}

		ForumVoteChoicesEntity choiceItem=choices.get(position);
		// Reset to the placeholder before loading so a recycled cell does not flash the previous
		// choice's image.
		hodler.image.setImageResource(R.drawable.bg_load_default);
		bitmapManager.displayImage(hodler.image, choiceItem.getThbpic());
		// The GIF marker comes from the full picture path, even though the displayed image is the
		// thumbnail.
		hodler.image.setIsgif(FileType.isGif(choiceItem.getPic()));
		// The label is the raw count followed by a fixed suffix, so a count of 12 gives text that
		// starts with 12.
		hodler.voteCountText.setText(choiceItem.getCount() + "人投票");
		return view;
	}

	private class ViewHolder{
		public LoadingImgView image;
		public TextView voteCountText;
	}
}
