/*
 * Shows comment thumbnails as equal square cells and, on a tap, opens an image viewer over the
 * whole set. Callers pass paired thumbnail and full-size URL arrays through the constructor or
 * setUrls. getView loads each thumbnail through the shared BitmapManager and flags the cell by
 * whether its full-size URL is a GIF. Each row's ViewHolder is also its click listener, so it
 * holds the row index, which is refreshed on every bind.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.entity.PhotoItem;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.view.LoadingImgView;

import java.util.ArrayList;

public class CommentPictureAdapter extends BaseAdapter {
	private Context context;
	private String[] thumbUrls;
	private String[] imageUrls;
	private int imageSize;
	private BitmapManager bitmapManager = BitmapManager.getInstance();
	private LayoutInflater inflater;

	public CommentPictureAdapter(Context context, int imageSize) {
		this.context = context;
		this.imageSize = imageSize;
		// The cell side comes from screen width: subtract a left offset scaled as 110 of 640
		// units, then 20dp and 10dp, and split the rest four ways. For a 720px screen at density
		// 2, the offset is 123 and the side is (720-40-123-20)/4 = 134 by integer division; the
		// imageSize argument is replaced by this result.
		int distanceLeft = (int) (110f * DensityUtils.getScreenWidth(context) / 640f);
		this.imageSize = (DensityUtils.getScreenWidth(context)
				- DensityUtils.dip2px(context, 20) - distanceLeft - DensityUtils
					.dip2px(context, 10)) / 4;
		this.inflater = LayoutInflater.from(context);
	}

	public CommentPictureAdapter(Context context, String[] thumbUrls,
			String[] imageUrls, int imageSize) {
		this.context = context;
		this.thumbUrls = thumbUrls;
		this.imageUrls = imageUrls;
		this.imageSize = imageSize;
		// Uses the same four-column sizing as the shorter constructor, so both give cells of equal
		// size.
		int distanceLeft = (int) (110f * DensityUtils.getScreenWidth(context) / 640f);
		this.imageSize = (DensityUtils.getScreenWidth(context)
				- DensityUtils.dip2px(context, 20) - distanceLeft - DensityUtils
					.dip2px(context, 10)) / 4;
		this.inflater = LayoutInflater.from(context);
	}

	public void setUrls(String[] thumbUrls, String[] imageUrls) {
		this.thumbUrls = thumbUrls;
		this.imageUrls = imageUrls;
		// Redraws so that getCount picks up the new thumbnail count.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The count follows the thumbnail array, and getView reads imageUrls at the same position,
		// so both arrays are expected to pair index for index.
		return null == thumbUrls ? 0 : thumbUrls.length;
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
			convertView = inflater.inflate(R.layout.list_item_loading_image,
					parent, false);
			holder = new ViewHolder();
			holder.imageView = (LoadingImgView) convertView
					.findViewById(R.id.load_img_view);
			holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(imageSize,
					imageSize));
			// The holder is attached as listener only once; rebinding changes only its position.
			holder.imageView.setOnClickListener(holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bitmapManager.displayImage(holder.imageView, thumbUrls[position]);
		holder.imageView.setIsgif(FileType.isGif(imageUrls[position]));
		// Updating the position here keeps a recycled cell's tap pointing at the row now shown.
		holder.setPosition(position);
		return convertView;
	}

	private class ViewHolder implements View.OnClickListener {
		int position;
		LoadingImgView imageView;

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Builds the viewer list over imageUrls.length, pairing each full URL with the
			// thumbnail at the same index, and opens it at the tapped position.
			if (null != imageUrls && null != thumbUrls) {
				ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();
				for (int i = 0, len = imageUrls.length; i < len; i++) {
					PhotoItem photoItem = new PhotoItem();
					photoItem.setThb_url(thumbUrls[i]);
					photoItem.setUrl(imageUrls[i]);
					photoItems.add(photoItem);
				}
				IntentUtils.showImages(context, photoItems, position);
			}
		}
	}

}
