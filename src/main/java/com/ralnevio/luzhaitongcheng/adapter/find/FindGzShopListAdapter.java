/*
 * Fills a row of round merchant logo tabs, one for each bean, and draws the selected tab's logo
 * larger. A marker appears when the merchant has messages. setSelectedPosition stores the index
 * and redraws, and getView sizes each logo from that index every time it binds.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.find.FindGZMerchantBean;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;

import java.util.List;

public class FindGzShopListAdapter extends BaseAdapter {
	/**
	 * Defaults to 0, so the first tab counts as selected until setSelectedPosition is called.
	 */
	private int selectedPosition;
	private int selectedPadding = 0;
	private int normalPadding = 0;
	private Context context;
	private List<FindGZMerchantBean> beans;
	private LayoutInflater inflater;
	private BitmapParam bitmapParam;
	private BitmapManager bitmapManager = BitmapManager.getInstance();
	private ViewGroup.LayoutParams itemLayoutParams;

	public FindGzShopListAdapter(Context context, List<FindGZMerchantBean> beans,
								 BitmapParam bitmapParam) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.bitmapParam = bitmapParam;
		this.beans = beans;
		// One LayoutParams instance, sized from bitmapParam, is set on every item view.
		itemLayoutParams = new ViewGroup.LayoutParams(bitmapParam.getWidth(), bitmapParam.getHeight());
		initPaddings();
	}

	/**
	 * Padding is subtracted from the item size, so the smaller selected padding gives the bigger
	 * logo: at density 2, a 100x100 item gives an 80x80 selected logo and a 60x60 normal one.
	 */
	private void initPaddings() {
		selectedPadding = DensityUtils.dip2px(context, 10);
		normalPadding = DensityUtils.dip2px(context, 20);
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == beans ? 0 : beans.size();
	}

	@Override
	public Object getItem(int position) {
		return null == beans ? null : beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FindGZMerchantBean bean = beans.get(position);
		if (null == convertView) {
			// Inflated without a parent, so the layout params are applied explicitly on the next
			// line.
			convertView = inflater.inflate(R.layout.home_tab_top_scroll_item, null);
		}
		convertView.setLayoutParams(itemLayoutParams);
		ImageView msgImageView = (ImageView) ViewHolder.findViewCached(convertView, R.id.new_img_view);
		// A count of zero or less hides the marker; the else branch also resets a reused view
		// whose earlier row had one.
		if (bean.getMsgCount()>0){
			msgImageView.setVisibility(View.VISIBLE);
		}else{
			msgImageView.setVisibility(View.GONE);
		}
		CircleImageView tabImg=(CircleImageView) ViewHolder.findViewCached(convertView, R.id.tab_img);
		if (selectedPosition == position) {
			tabImg.getLayoutParams().width = itemLayoutParams.width - selectedPadding;
			tabImg.getLayoutParams().height = itemLayoutParams.height - selectedPadding;
		} else {
			tabImg.getLayoutParams().width = itemLayoutParams.width - normalPadding;
			tabImg.getLayoutParams().height = itemLayoutParams.height - normalPadding;
		}
		// The placeholder goes first so that a reused view does not keep the previous merchant's
		// logo while loading.
		tabImg.setImageResource(R.drawable.bg_default);
		bitmapManager.displayImage(tabImg, bean.getLogoImage());
		return convertView;
	}
}
