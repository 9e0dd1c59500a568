/*
 * Shows group-buy products as rows built from a shared item layout, with each row showing the
 * product image, name, discount price, number of buyers and a progress bar of units sold against
 * the total. Views inside a row are looked up through ViewHolder.findViewCached on every bind. The
 * product image is made square at a third of the screen width minus 16dp. The first row gets
 * horizontal padding on both sides, and every other row gets it only on the right.
 */
package com.ralnevio.luzhaitongcheng.adapter.optimization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.optimization.OptimizationProdListBean;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

public class OptimizationIndexSpellGroupAdapter extends BaseAdapter {

	private BitmapManager bitmapManager = BitmapManager.getInstance();

	private List<OptimizationProdListBean> products;

	public OptimizationIndexSpellGroupAdapter(AdapterView mDummyAdapter, List<OptimizationProdListBean> products) {
		this.products = products;

	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never asked for a position in that case.
		return products == null ? 0 : products.size();
	}

	@Override
	public Object getItem(int position) {
		return 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The position comes from the range set by getCount, so products must still hold this
		// index when the row is bound.
		final OptimizationProdListBean bean = products.get(position);
		Context context = parent.getContext();
		if (convertView == null) {
			// The row is inflated without a parent, so attributes on the layout root are not
			// applied. When convertView is given, that view is reused instead.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_general_product_spell_group, null);
		}

		LinearLayout layout = (LinearLayout) ViewHolder.findViewCached(convertView, R.id.item_group_grid_layout);
		ImageView image = (ImageView) ViewHolder.findViewCached(convertView, R.id.item_iv_image);
		TextView title = (TextView) ViewHolder.findViewCached(convertView, R.id.item_tv_title);
		TextView priceI = (TextView) ViewHolder.findViewCached(convertView, R.id.item_tv_price_i);
		TextView countT = (TextView) ViewHolder.findViewCached(convertView, R.id.item_tv_count_t);
		ProgressBar pro = (ProgressBar) ViewHolder.findViewCached(convertView, R.id.shop_discount_progressBar);


		// The discount price becomes a string, trailing zeros are trimmed, and PriceUtil then
		// formats it for display.
		priceI.setText(PriceUtil.formatPrice(context,MathExtendUtil.trimTrailingZero(bean.discountPrice+"")));

		bitmapManager.displayImage(image, bean.image);
		title.setText(bean.name);
		countT.setText(context.getString(R.string.group_partake_count, bean.saleCount + ""));
		// The max is set before the progress because ProgressBar clamps progress to the current
		// max; in the reverse order a sale count above the old max would be cut.
		pro.setMax(bean.totalCount);
		pro.setProgress(bean.saleCount);

		// For example, if dip2px turns 16dp into 48 pixels on a 1080-pixel-wide screen, w = (1080
		// − 48) / 3 = 344.
		int w = (int) ((DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 8 * 2)) / 3f);
		image.getLayoutParams().width = w;
		image.getLayoutParams().height = w;

		int m = DensityUtils.dip2px(context, 4);
		// Only the first row has 4dp on its left edge; every row has 4dp on its right, so adjacent
		// rows are separated by one 4dp gap.
		if (position == 0) {
			layout.setPadding(m, 0, m, 0);
		}else {
			layout.setPadding(0, 0, m, 0);
		}

		return convertView;
	}
}
