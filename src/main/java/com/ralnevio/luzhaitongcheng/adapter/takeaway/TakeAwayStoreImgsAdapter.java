/*
 * Shows a store's image URLs as fixed-size thumbnails in a RecyclerView. onCreateViewHolder and
 * onBindViewHolder delegate to createHolder and bindHolder, each thumbnail stores its position as
 * a tag, and a tap opens the whole URL array at that index through IntentUtils.showImageUrls.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;

public class TakeAwayStoreImgsAdapter extends RecyclerView.Adapter {

	private Context context;
	public String[] imageUrls;

	public TakeAwayStoreImgsAdapter(Context context,String[] imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
	}

	public TakeAwayImgsHolder createHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(2130904088, parent, false);
		return new TakeAwayImgsHolder(view);
	}

	public void bindHolder(TakeAwayImgsHolder holder, int position) {
		BitmapManager.getInstance().displayImage(holder.image, imageUrls[position]);
		// Only the last thumbnail gets the overlay; the others set it GONE explicitly because
		// holders are reused across positions.
		if(position == imageUrls.length - 1){
			holder.overlay.setVisibility(View.VISIBLE);
		}else{
			holder.overlay.setVisibility(View.GONE);
		}
		holder.image.setTag(position);
	}

	@Override
	public int getItemCount() {
		// A null array yields no items, so bindHolder is never reached for it.
		return imageUrls == null ? 0 : imageUrls.length;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((TakeAwayImgsHolder)holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public class TakeAwayImgsHolder extends RecyclerView.ViewHolder{
		ImageView image;
		View overlay;

		public TakeAwayImgsHolder(View itemView) {
			super(itemView);
			image = (ImageView)itemView.findViewById(R.id.iv_top);
			overlay = itemView.findViewById(R.id.ll_covering);
			int screenWidth = BaseApplication.getInstance().screenWidth;
			// Width is 240/1080 of the screen width and height keeps a 240:180 ratio; a 1080-pixel
			// screen gives 240×180, a 720-pixel one 160×120.
			int width = (int) (screenWidth*240/1080F);
			int height = (int) (width*180/240F);
			LinearLayout.LayoutParams wrapContent = new LinearLayout.LayoutParams(width,height);
			int margin2Left = DensityUtils.dip2px(context, 10F);
			wrapContent.setMargins(margin2Left, margin2Left, 0, 0);
			image.setLayoutParams(wrapContent);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The index comes from the tag set in bindHolder, so it follows the holder's
					// current position rather than the one it was created for.
					int index = (Integer)v.getTag();
					IntentUtils.showImageUrls(context,imageUrls,index);
				}
			});
		}
	}
}
