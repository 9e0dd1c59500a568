/*
 * Drives the image grid of the post publishing screen. An item with a local thumbnail path shows
 * that thumbnail in a framed cell with a visible close button. An item without one is drawn as an
 * add-image cell with no frame and no close button. The adapter holds the item list by reference
 * and exposes it through getItems. Each close button carries its item under tag_first, so the one
 * shared click listener set through setClickListener can tell which image to remove.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;
import com.ralnevio.luzhaitongcheng.view.LoadingImgView;

import java.util.ArrayList;
import java.util.List;

public class ForumPublishContentImgsGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Activity activity;
	private List<ForumPublishContentImgsItem> items;
	private BitmapParam bitmapParam;
	private AbsListView.LayoutParams itemLayoutParams;
	private BitmapManager bitmapManager=BitmapManager.getInstance();
	private View.OnClickListener clickListener;

	/**
	 * bitmapParam must be non-null here, because its width and height are read at once for the
	 * cell layout params. A null items list is replaced by an empty one.
	 */
	public ForumPublishContentImgsGridAdapter(Activity activity, final List<ForumPublishContentImgsItem> items, BitmapParam bitmapParam){
		this.activity=activity;
		this.inflater=LayoutInflater.from(this.activity);
		this.bitmapParam=bitmapParam;
		this.items=items;
		if(this.items==null){
			this.items=new ArrayList<>();
		}
		this.itemLayoutParams=new AbsListView.LayoutParams(bitmapParam.getWidth(),bitmapParam.getHeight());
	}

	public ForumPublishContentImgsItem getItemAt(int pos){
		return null==items ? null : items.get(pos);
	}

	public List<ForumPublishContentImgsItem> getItems(){
		// Returns the adapter's own list, so changes made through it show after the next
		// notifyDataSetChanged.
		return this.items;
	}

	public void setClickListener(View.OnClickListener clickListener){
		this.clickListener=clickListener;
	}

	public void setItems(List<ForumPublishContentImgsItem> items){
		// Unlike the constructor, this keeps a null list as null, and getCount then reports zero.
		this.items=items;
	}

	@Override
	public int getCount() {
		return null==items ? 0 : items.size();
	}

	@Override
	public Object getItem(int pos) {
		return getItemAt(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View view, ViewGroup arg2) {
		ForumPublishContentImgsItem imgItem=items.get(pos);
		if(null==view){
			view=inflater.inflate(R.layout.rc_item_gvit_forum_bulish_img,arg2,false);
		}

		LoadingImgView itemImgView=(LoadingImgView) ViewHolder.findViewCached(view, R.id.itemImgView);
		ImageView closeThumbImg=(ImageView) ViewHolder.findViewCached(view, R.id.closeThumbImg);
		// The tag is reset on every bind, so a recycled cell's close button points at the item it
		// now shows.
		closeThumbImg.setTag(R.id.tag_first,imgItem);
		closeThumbImg.setOnClickListener(this.clickListener);
		// Applied on each bind so every cell, new or recycled, gets its width and height from
		// bitmapParam.
		view.setLayoutParams(itemLayoutParams);

		itemImgView.setImageResource(R.drawable.bg_load_default);
		// A null or empty thumbnail path marks the placeholder cell used for adding images.
		if(StringUtils.isNullOrEmpty(imgItem.getLocalthbPic())){
			itemImgView.setImageResource(R.drawable.bg_forum_publish_add_img);
			closeThumbImg.setVisibility(View.GONE);
			itemImgView.setBackground(null);
		}else{
			itemImgView.setBackground(activity.getResources().getDrawable(R.drawable.shape_bg_forum_publish_gridview_item));
			closeThumbImg.setVisibility(View.VISIBLE);
			// Loads the local thumbnail through BitmapManager, using the default image both while
			// loading and on failure, with the target size taken from bitmapParam.
			bitmapManager.displayImage(activity, itemImgView, null, imgItem.getLocalthbPic(), bitmapManager.getDefaultImage(), bitmapManager.getDefaultImage(), bitmapParam==null ? 0 : bitmapParam.getWidth(), (bitmapParam==null ? 0 : bitmapParam.getHeight()), null);

			// The GIF marker follows the full local picture path, not the thumbnail path.
			itemImgView.setIsgif(FileType.isGif(imgItem.getLocalPic()));
		}
		return view;
	}
}
