/*
 * Shows a grid or list of picture cells, each with a thumbnail from the PictureBean list and a
 * fixed height given at construction. getView reuses a recycled cell through the ViewHolder kept
 * in the view's plain tag, loads the thumbnail through BitmapManager, and stores the cell's
 * position under a second, keyed tag. onClick reads that position back and passes the view, the
 * matching bean and the position to ItemClickCallBack. setPictures swaps the list and asks the
 * widget to redraw.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.callback.ItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopListBean.ForumTopListEntity.PictureBean;

import java.util.List;

public class ForumTopListPictureAdapter extends BaseAdapter implements
		View.OnClickListener {
	/**
	 * Height in pixels applied only when a ViewHolder is built for a newly inflated cell.
	 */
	private int itemHeight;

	private List<PictureBean> pictures;

	private ItemClickCallBack clickCallBack;
	/**
	 * picAdapter
	 * @param itemImageHeight 图片高度
	 * @param pictureBeans 图片集合
	 */
	public ForumTopListPictureAdapter(int itemImageHeight,List<PictureBean> pictureBeans) {
		this.itemHeight = itemImageHeight;
		pictures = pictureBeans;
	}

	public void setItemClickCallBack(ItemClickCallBack itemClickCallBack) {
		this.clickCallBack = itemClickCallBack;
	}
	
	public void setPictures (List<PictureBean> pics){
		pictures = pics;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives zero cells, so the adapter can exist before any pictures are set.
		return pictures==null?0:pictures.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the PictureBean, so callers that need the bean must read
		// it from the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.forum_top_list_pic_item, parent, false);
			holder = new ViewHolder(view, itemHeight);
			// The holder uses the plain tag and the position uses a keyed tag, so neither
			// overwrites the other.
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		BitmapManager.getInstance().displayImage(holder.image,pictures.get(position).thbpic);
		// 记录位置，点击时回传
		view.setTag(R.id.list_pic_item_id, position);
		view.setOnClickListener(this);
		return view;
	}
	

	
	private class ViewHolder{
		ImageView image;
		LinearLayout layout;
		
		public ViewHolder(View item , int itemImageHeight) {
			layout = (LinearLayout)item.findViewById(R.id.list_pic_item_layout);
			image = (ImageView)item.findViewById(R.id.list_pic_item_image);
			// Forces the cell layout's height before it is measured. For example, itemImageHeight
			// 300 makes every cell 300 px tall.
			layout.getLayoutParams().height = itemImageHeight;
		}
	}

	@Override
	public void onClick(View v) {
		if (null!=clickCallBack) {
			// 获取当前设置的可以标识详情
			int position = Integer.parseInt(v.getTag(R.id.list_pic_item_id).toString());
			clickCallBack.onItemClick(v, pictures.get(position),position);
		}
	}
	
}
