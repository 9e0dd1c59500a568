/*
 * Shows the images queued for upload, each as a square thumbnail from its local file with a label
 * for its upload status. updateUploads swaps the whole list and refreshes the views.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.entity.UploadImgEntity;

import java.util.List;

public class TaskImgAdapter extends BaseAdapter {

	private Context context;
	private List<UploadImgEntity> uploads;
	private BitmapManager bitmapManager;
	private boolean showUploadStatus;
	/**
	 * Side length of the square thumbnail in pixels, applied once when a row view is inflated.
	 */
	private int imageSize;

	public TaskImgAdapter(Context context, List<UploadImgEntity> uploads,
						  int imageSize, boolean showUploadStatus) {
		this.bitmapManager = BitmapManager.getInstance();
		this.context = context;
		this.uploads = uploads;
		this.showUploadStatus = showUploadStatus;
		this.imageSize = imageSize;
	}

	/**
	 * Replaces the list reference and redraws all rows. Passing null leaves the adapter empty.
	 */
	public void updateUploads(List<UploadImgEntity> uploads,
							  boolean showUploadStatus) {
		this.uploads = uploads;
		this.showUploadStatus = showUploadStatus;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return uploads == null ? 0 : uploads.size();
	}

	@Override
	public Object getItem(int position) {
		return uploads.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(context).inflate(
					2130903687, parent, false);
			hodler.thumbnail = (ImageView) convertView
					.findViewById(R.id.iv_img);
			hodler.uploadStatusText = (TextView) convertView
					.findViewById(R.id.tv_upload_status);
			// The size is set only on inflate. Recycled views keep it because imageSize never
			// changes.
			hodler.thumbnail.getLayoutParams().width = imageSize;
			hodler.thumbnail.getLayoutParams().height = imageSize;
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		UploadImgEntity upload = uploads.get(position);

		hodler.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Without a local path the image is cleared, so a recycled view does not keep the previous
		// upload's picture.
		if (!StringUtils.isNullOrEmpty(upload.getLocalThumbPic()))
			bitmapManager.displayImage(hodler.thumbnail, upload.getLocalThumbPic());
		else
			hodler.thumbnail.setImageDrawable(null);


		// The label is made visible on every row, whatever showUploadStatus holds.
		hodler.uploadStatusText.setVisibility(View.VISIBLE);
		// Status 2 shows uploaded, 1 and 4 both show uploading, and any other value shows waiting.
		if (upload.getUploadStatus() == 2) {
			hodler.uploadStatusText.setText("已上传");
		} else if (upload.getUploadStatus() == 1) {
			hodler.uploadStatusText.setText("正在上传...");
		} else if (upload.getUploadStatus() == 4) {
			hodler.uploadStatusText.setText("正在上传...");
		} else {
			hodler.uploadStatusText.setText("等待上传");
		}

		return convertView;
	}

	/**
	 * Holds the two row views, found once at inflate time and stored in the row's tag.
	 */
	private class ViewHodler {

		public ImageView thumbnail;
		public TextView uploadStatusText;

	}

}
