/*
 * Shows a list of advertisement images, each row's height scaled so the ad keeps its aspect ratio
 * at full screen width, and navigates by the ad's mapping when an image is tapped. Rows are
 * inflated once and their image view is cached in a ViewHolder on the row tag, while the screen
 * width is read once in the constructor.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.home.IfixAdEntity;

import java.util.List;

public class HomeIfixAdapter extends BaseAdapter {
	private Context context; 
	private LayoutInflater inflater;
	private List<IfixAdEntity> adEntities;
	
	private BitmapManager bitmapManager = BitmapManager.getInstance();
	/**
	 * Screen width in pixels, kept as a float so the height scaling below is done in floating
	 * point.
	 */
	private float screenWidth;
	
	public HomeIfixAdapter(Context context, List<IfixAdEntity> ads) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.adEntities = ads;
		this.screenWidth = DensityUtils.getScreenWidth(context);
	}

	@Override
	public int getCount() {
		return adEntities == null ? 0 : adEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return adEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final IfixAdEntity ad = adEntities.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.home_ifix_priority_layout, null);
			holder.image = (ImageView) convertView.findViewById(R.id.ad_advertise_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Ads without a positive width and height fall back to wrap_content, which also resets a
		// height left on a recycled row. Example: a 750x300 ad on a 1080-pixel screen gets
		// 1080*300/750 = 432 pixels.
		if (ad.getHeight() > 0 && ad.getWidth() > 0) {
			int curHeight = (int) (screenWidth * ad.getHeight() / ad.getWidth());
			holder.image.getLayoutParams().height = curHeight;
		}else{
			holder.image.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		// The loader gets the image's current layout width and the height just set, so it can size
		// the bitmap to the row.
		bitmapManager.displayImage(this.context, holder.image, null, ad.getImageUrl(), null, null, holder.image.getLayoutParams().width, holder.image.getLayoutParams().height, null);
		
		// A new listener is attached on each bind so that it captures this row's position.
		holder.image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				IfixAdEntity category = adEntities.get(position);
				MappingUtils.navigateByAdvMapping(context, null, category.getMapping());
			}
		});
		
		return convertView;
	}
	
	private static class ViewHolder {
		ImageView image;
	}
}
