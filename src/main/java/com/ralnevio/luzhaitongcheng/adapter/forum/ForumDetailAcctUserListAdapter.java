/*
 * Supplies cells for the users who joined a forum event, each ForumJoinUserEntity shown with
 * avatar and nickname. Every cell gets the same fixed size, taken from the BitmapParam width and
 * height in the constructor. Cells are reused through convertView, and child views are looked up
 * with ViewHolder.findViewCached.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.forum.ForumJoinUserEntity;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;

import java.util.List;

public class ForumDetailAcctUserListAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private BitmapParam bitmapParam;
	private ViewGroup.LayoutParams itemLayoutParams;
	private List<ForumJoinUserEntity> entities;
	private BitmapManager bitmapManager = BitmapManager.getInstance();
	
	public ForumDetailAcctUserListAdapter(Context context,List<ForumJoinUserEntity> entities,BitmapParam bitmapParam) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.bitmapParam = bitmapParam;
		this.entities = entities;
		// Built once and shared by every cell, so all cells get the width and height given by
		// bitmapParam.
		this.itemLayoutParams = new ViewGroup.LayoutParams(bitmapParam.getWidth(),bitmapParam.getHeight());
	}

	@Override
	public int getCount() {
		return entities == null ? 0 : entities.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list yields null here instead of throwing, and getCount reports zero in that
		// case.
		return entities == null ? null : entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ForumJoinUserEntity entity = entities.get(position);
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_forum_detail_fragment_acct_user, null);
		}

		convertView.setLayoutParams(itemLayoutParams);
		TextView mName = (TextView) ViewHolder.findViewCached(convertView, R.id.forum_detail_fragment_lnfo_price_name);
		CircleImageView headerImg = (CircleImageView) ViewHolder.findViewCached(convertView, R.id.forum_detail_fragment_info_user_item_img);
		// Resets the avatar to the default drawable before loading, so a reused cell starts from
		// that image rather than the previous user's avatar.
		headerImg.setImageResource(R.drawable.neighbour_user_logo);
		bitmapManager.displayImage(headerImg, entity.getHeadimage());
		// The nickname passes through Utils.formatPhone before it is shown.
		mName.setText(Utils.formatPhone(entity.getNickname()));
		return convertView;
	}

}
