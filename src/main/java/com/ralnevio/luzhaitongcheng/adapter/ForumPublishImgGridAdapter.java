/*
 * Shows the images chosen for a new post in a grid. A null path list is replaced by an empty list,
 * so the grid shows no cells. Each cell's image view is resized to bitmapParam when one is given,
 * and BitmapManager loads the image from its path.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ForumPublishImgGridAdapter extends BaseAdapter {

	private List<String> imagePaths;
	private Context context;
	private LayoutInflater inflater;

	private BitmapManager bitmapManager = BitmapManager.getInstance();
	private BitmapParam bitmapParam;
	
	public ForumPublishImgGridAdapter(Context context, List<String> imgs, BitmapParam bitmapParam) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.bitmapParam = bitmapParam;
		imagePaths = imgs;
		// With an empty list instead of null, getCount returns 0 and getView is never asked for an
		// item.
		if(imagePaths == null){
			imagePaths = new ArrayList<String>();
		}
	}

	@Override
	public int getCount() {
		return imagePaths == null ? 0 : imagePaths.size();
	}

	@Override
	public Object getItem(int arg0) {
		return imagePaths == null ? null : imagePaths.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		
		if(arg1 == null) {
			// Inflated views are reused through convertView; ViewHolder.findViewCached handles the
			// child lookup.
			arg1 = inflater.inflate(R.layout.item_forum_grid_img_edit, null);
		}
		
		ImageView img = (ImageView)ViewHolder.findViewCached(arg1, R.id.grid_image);
		// With no bitmapParam, the image view keeps the size set by the layout.
		if(bitmapParam!=null){
			img.getLayoutParams().width = bitmapParam.getWidth();
			img.getLayoutParams().height = bitmapParam.getHeight();
		}
		
		String itemString = imagePaths.get(arg0);
		bitmapManager.displayImage(img,  itemString);

		return arg1;
	}
	
}
