/*
 * Shows image thumbnails in a grid. Each cell is sized from one BitmapParam, loads its thumbnail,
 * marks GIFs by checking the full-size URL, and opens the image viewer at the tapped index. When
 * showAll is false, the count is capped at 3 and the third cell shows the total image count.
 * getView reads picUrls at the same position, so setPicUrls must supply a list at least as long as
 * the shown thumbnails before the grid is drawn.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.entity.PhotoItem;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;
import com.ralnevio.luzhaitongcheng.view.LoadingImgView;

import java.util.ArrayList;
import java.util.List;

public class ForumImgGridViewAdapter extends BaseAdapter{

	private Context context;
	private List<String> thumbUrls;
	private List<String> picUrls;
	private boolean showAll;
	private BitmapParam bitmapParam;
	private final BitmapManager bitmapManager = BitmapManager.getInstance();
	
	
	public ForumImgGridViewAdapter(Context context, List<String> urls, boolean showAll, BitmapParam bitmapParam) {
		this.context = context;
		this.thumbUrls = urls;
		this.showAll = showAll;
		this.bitmapParam = bitmapParam;
		if(thumbUrls==null){
			new ArrayList<String>();
		}
	}
	
	public void setThumbUrls(List<String> urls) {
		this.thumbUrls = urls;
	}

	public void setPicUrls(List<String> picUrls) {
		this.picUrls = picUrls;
	}

	@Override
	public int getCount() {
		// Example: with 5 thumbnails and showAll false, only 3 cells are shown.
		if(!showAll){
			if(thumbUrls!=null&&thumbUrls.size() > 3){
				return 3;
			}
		}
		return thumbUrls == null ? 0 : thumbUrls.size();
	}

	@Override
	public Object getItem(int arg0) {
		return thumbUrls == null ? null : thumbUrls.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_forum_grid_img, null);
			// The cell size is applied only when a view is first inflated; a recycled view keeps
			// it, which holds because this adapter uses one BitmapParam.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					bitmapParam.getWidth(), bitmapParam.getHeight()));
		}	
		
		final LoadingImgView img = (LoadingImgView)ViewHolder.findViewCached(convertView, R.id.grid_image);
		
		TextView countText= (TextView)ViewHolder.findViewCached(convertView, R.id.imgs_number);
		RelativeLayout container = (RelativeLayout)ViewHolder.findViewCached(convertView, R.id.item_content);
		
		// Example: with 7 images and showAll false, the cell at index 2 shows "共7张".
		if(!showAll&&position==2&&thumbUrls.size()>=3){
			countText.setVisibility(View.VISIBLE);
			countText.setText("共"+thumbUrls.size()+"张");
		}else{
			countText.setVisibility(View.GONE);
		}

			bitmapManager.displayImage(img, thumbUrls.get(position), bitmapParam.getWidth(), bitmapParam.getHeight());
			img.setLayoutParams(new RelativeLayout.LayoutParams(bitmapParam.getWidth(), bitmapParam.getHeight()));
            img.setIsgif(FileType.isGif(picUrls.get(position)));
            img.setBackground(context.getResources().getDrawable(R.mipmap.image_default));

		container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Builds the viewer list by pairing picUrls[i] with thumbUrls[i], so thumbUrls
				// must be at least as long as picUrls. The viewer opens at the tapped position.
				if(picUrls!=null&thumbUrls!=null){
					ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();
					for(int i = 0;i<picUrls.size();i++){
						PhotoItem photoItem = new PhotoItem();
						photoItem.setUrl(picUrls.get(i));
						photoItem.setThb_url(thumbUrls.get(i));
						photoItems.add(photoItem);
					}
					IntentUtils.showImages(context, photoItems, position);
				}
			}
		});
		
		return convertView;
	}

}
