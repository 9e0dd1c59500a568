/*
 * Shows time-limited products in a grid of square images with two price lines, and opens a
 * product's detail screen when its cell is tapped. The constructor works out one cell size from
 * the screen width and the column count. getView applies that size to each newly inflated cell and
 * caches its views in a ViewHolder. The shared onClick finds the product by the position stored on
 * the cell container.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.NumberDisplyFormat;

import java.util.List;

public class HomeLimittimeProductAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context; 
	private LayoutInflater inflater;
	private List<FindProdListBean> productList;
	
	private BitmapManager bitmapManager = BitmapManager.getInstance();
	/**
	 * Pixel size of each product image; the two are always set equal, so images are square.
	 */
	private int itemHeight, itemWidth;
	
	private int columnCount;
	
	public HomeLimittimeProductAdapter(Context context, List<FindProdListBean> products, int columnCount) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.productList = products;
		this.columnCount = columnCount;
		
		// Only a column count of 2 splits the width in half; 1 and every other value split it in
		// thirds. Example: with 1080 pixels and dip2px returning 60, a cell is (1080-60)/3 = 340
		// pixels, or 510 when columnCount is 2.
		if (this.columnCount == 1) {
			this.itemWidth = (DensityUtils.getDisplayMetrics(context).widthPixels - DensityUtils.dip2px(context, 20.0F)) / 3;
			itemHeight = itemWidth ;
		}  else if (this.columnCount == 2) {
			this.itemWidth = (DensityUtils.getDisplayMetrics(context).widthPixels - DensityUtils.dip2px(context, 20.0F)) / 2;
			itemHeight = itemWidth ;
		}  else {
			this.itemWidth = (DensityUtils.getDisplayMetrics(context).widthPixels - DensityUtils.dip2px(context, 20.0F)) / 3;
			itemHeight = itemWidth ;
		}
	}

	@Override
	public int getCount() {
		return productList == null ? 0 : productList.size();
	}

	@Override
	public Object getItem(int position) {
		return productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		FindProdListBean item = productList.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.q_item_fastsell, null);
			holder.image = (ImageView) convertView.findViewById(R.id.q_fs_img);
			holder.title = (TextView) convertView.findViewById(R.id.q_fs_item_title);
			holder.price = (TextView) convertView.findViewById(R.id.q_fs_item_price);	
			holder.container = (LinearLayout) convertView.findViewById(R.id.fastsell_item_layout);
			
			// The size is set only when the cell is first inflated; recycled cells keep it.
			holder.image.getLayoutParams().height = itemHeight;
			holder.image.getLayoutParams().width = itemWidth;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The regular price is formatted as a double and the time-limited price as a number
		// string, and each is then prefixed with the currency symbol.
		String regularPrice = MoneysymbolUtils.prefixCurrencySymbol(NumberDisplyFormat.formatDouble(item.price));
		String show_price = MoneysymbolUtils.prefixCurrencySymbol(NumberDisplyFormat.formatNumberString(item.time_price));
		
		bitmapManager.displayImage(holder.image, item.middle_image);
		// The title view shows the regular price and the price view shows the time-limited price.
		holder.title.setText(regularPrice);
		holder.price.setText(show_price);
		holder.container.setTag(R.id.selected_key, position);
		holder.container.setOnClickListener(this);
		
		return convertView;
	}
	
	@Override
	public void onClick(View view) {
		if (view.getTag(R.id.selected_key) != null) {
			int pos = (Integer) view.getTag(R.id.selected_key);
			FindProdListBean findProdListBean = productList.get(pos);
			// The detail screen is started with the id of the bean at the stored position.
			ProductDetailsActivity.laucnher(context,findProdListBean.id);
		}
	}
	
	private static class ViewHolder {
		ImageView image;
		TextView title;
		TextView price;
		LinearLayout container;
	}
}
