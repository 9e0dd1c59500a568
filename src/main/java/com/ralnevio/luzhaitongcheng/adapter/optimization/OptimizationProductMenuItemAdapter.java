/*
 * Fills a grid of product categories, each cell showing an icon and a title. The title colour
 * comes from the category's hex colour when one is given, and a grey resource otherwise. Cell
 * sizes are worked out once in the constructor from the screen width and applied only when a cell
 * is first inflated; the holder is then kept in the view's tag. Tapping a cell opens the
 * all-categories screen for id 0, and the category screen for that id in every other case.
 */
package com.ralnevio.luzhaitongcheng.adapter.optimization;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.activity.optimization.OptimizationAllTypeActivity;
import com.ralnevio.luzhaitongcheng.activity.optimization.OptimizationStairTypeActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.find.ProdTypeEntity;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.handmark.pulltorefresh.library.R;

import java.util.List;

public class OptimizationProductMenuItemAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context context = null;
	private List<ProdTypeEntity> types = null;
	/**
	 * The fields below are computed once from the screen width and stay fixed for the adapter's
	 * life, so recycled cells keep valid sizes.
	 */
	private BitmapManager bitmapManager = BitmapManager.getInstance();;
	private int itemSize = 0;
	private int itemWidth = 0;

	public OptimizationProductMenuItemAdapter(Context context, List<ProdTypeEntity> types) {
		this.context = context;
		this.types = types;
		this.inflater = LayoutInflater.from(this.context);
		// displayWidth is one twentieth of the screen width. Example: on a 1080-pixel screen with
		// 20dp = 60 px, displayWidth = 54, itemSize = (1080 − 216 − 60) / 5 = 160 and itemWidth =
		// 216.
		int displayWidth = (int) (DensityUtils.getScreenWidth(this.context) / 5.0 / 4.0);
		int margin = DensityUtils.dip2px(this.context, 20);
		itemSize = (int) ((DensityUtils.getScreenWidth(context) - displayWidth * 4 - margin) / 5d);
		itemWidth = DensityUtils.getDisplayMetrics(context).widthPixels / 5;
	}

	@Override
	public int getCount() {
		return types == null ? 0 : types.size();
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ViewHolder holder;
		// Sizes are applied only here, at inflation. A recycled view already has them and just
		// gets its holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(com.ralnevio.luzhaitongcheng.R.layout.item_coupons_star_social_icon, parent, false);
			holder.layout = (LinearLayout) convertView.findViewById(com.ralnevio.luzhaitongcheng.R.id.item_layout);
			holder.image = (ImageView) convertView.findViewById(com.ralnevio.luzhaitongcheng.R.id.iv_social_pic_item);
			holder.title = (TextView) convertView.findViewById(com.ralnevio.luzhaitongcheng.R.id.tv_social_title_item);
			holder.image.getLayoutParams().width = itemSize;
			holder.image.getLayoutParams().height = itemSize;
			// The title height is a third of the cell width, and the text is 42% of that height:
			// 216 / 3 = 72 px tall with 30.24 px text.
			int itemHeight = (int) (itemWidth / 3f);
			holder.title.getLayoutParams().height = itemHeight;
			holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemHeight * 0.42f);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ProdTypeEntity type = types.get(position);
		// The old bitmap is cleared first so a recycled cell does not briefly show the previous
		// category's icon while the new one loads.
		holder.image.setImageBitmap(null);
		bitmapManager.displayImage(context, holder.image, type.getPic());
		holder.title.setText(type.getTitle());
		if (!StringUtils.isNullOrEmpty(type.getColor())) {
			// The colour is stored without '#'. Color.parseColor throws IllegalArgumentException
			// if the combined string is not a valid colour.
			holder.title.setTextColor(Color.parseColor("#" + type.getColor()));
		} else {
			holder.title.setTextColor(context.getResources().getColor(com.ralnevio.luzhaitongcheng.R.color.tv_color_777777));
		}

		// A new listener is attached on each bind. It reads types.get(position) at click time, so
		// it sees the list as it is when tapped.
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (types.get(position).getId() == 0) {// 全部分类
					IntentUtils.startActivityClearTop(context,OptimizationAllTypeActivity.class);
				}else {
					OptimizationStairTypeActivity.launch(context, types.get(position).getId());
				}

			}
		});
		return convertView;
	}

	/**
	 * Holds the three views of a cell, stored in the cell's tag so they are found only once per
	 * inflated view.
	 */
	private class ViewHolder {
		LinearLayout layout;
		ImageView image;
		TextView title;
	}

}
