/*
 * Lists detail images at a fixed width, giving each a height that keeps its source aspect ratio,
 * and loads them through the shared BitmapManager.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopDetailsEntity.ImageDesc;

import java.util.List;

public class DetailsImageAdapter extends BaseAdapter {
	private Context context;
	private BitmapManager bitmapManager = BitmapManager.getInstance();
	private int imageWidth;
	private List<ImageDesc> imageDescs;

	public DetailsImageAdapter(int imageWidth,List<ImageDesc> imageDescs) {
		this.imageWidth = imageWidth;
		this.imageDescs = imageDescs;
	}

	@Override
	public int getCount() {
		return null == imageDescs ? 0 : imageDescs.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			// The context is taken from the parent on the first inflation, so the constructor
			// needs none.
			context = parent.getContext();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_loading_image, parent, false);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.load_img_view);
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		//得到图片大小
		float frontWidth = Float.valueOf(imageDescs.get(position).getWidth());
		float frontHeight = Float.valueOf(imageDescs.get(position).getHeight());

		// Scales the source ratio to imageWidth: an 800x600 source at width 400 gives 600*400/800
		// = 300. A zero source width makes the float division infinite, and the int cast turns
		// that into Integer.MAX_VALUE.
		int viewHegith = (int) (frontHeight * imageWidth / frontWidth);

		holder.imageView.getLayoutParams().width = imageWidth;
		holder.imageView.getLayoutParams().height = viewHegith;

		// The placeholder is set first so that a recycled view does not show the previous row's
		// image while the new one loads.
		holder.imageView.setImageResource(R.drawable.bg_default);
		// The image is requested at the display size, not at the source size.
		bitmapManager.displayImage(holder.imageView,imageDescs.get(position).getImage(), imageWidth, viewHegith);
		return convertView;
	}

	private class ViewHolder {
		ImageView imageView;
	}

}
