/*
 * Binds merchant news items in a RecyclerView: date, title, text and a main image whose height is
 * set before loading. The image size comes from BitmapUtils.parseBitmapParam on the image string.
 * When that gives no positive size, a half-height box based on screen width is used instead. Two
 * settings shape the rows: a click listener, attached only to holders created after it is set, and
 * showTitle, which switches rows to white backgrounds without a date. Each row's root layout is
 * tagged with its position for the listener.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.find.FindShopNewsDynamicBean;
import com.ralnevio.luzhaitongcheng.utils.BitmapUtils;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;

import java.util.List;

public class FindMerchantDynamicAdapter extends RecyclerView.Adapter {

	private Context context;

	private List<FindShopNewsDynamicBean> beans;

	private BitmapManager bitmapManager = BitmapManager.getInstance();

	private View.OnClickListener itemClickListener;

	public FindMerchantDynamicAdapter(Context context,
			List<FindShopNewsDynamicBean> beans, int displayWidth) {
		this.context = context;
		this.beans = beans;
		// displayWidth is the width that the image height is scaled against.
		this.displayWidth = displayWidth;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return createDynamicHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindDynamicHolder((DynamicHolder) holder, position);
	}

	/**
	 * Every item uses the same layout, so viewType is not read.
	 */
	public DynamicHolder createDynamicHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(context).inflate(
				R.layout.find_merchant_dynamic_item, parent, false);
		return new DynamicHolder(itemView);
	}

	/**
	 * Call this before the RecyclerView creates holders: the holder constructor attaches the
	 * listener only once, so holders built earlier get none.
	 */
	public void setItemClickListener(View.OnClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	private int displayWidth;

	public void bindDynamicHolder(DynamicHolder holder, int position) {
		FindShopNewsDynamicBean bean = beans.get(position);
		holder.dateView.setText(DateUtils.describeRelativeTime(bean.getDate()));
		holder.titleView.setText(bean.getTitle());
		holder.contentView.setText(bean.getContent());
		// The placeholder goes first so that a recycled holder does not show the previous item's
		// picture while loading.
		holder.imageView.setImageResource(R.drawable.bg_default);

		BitmapParam bitmapParam = BitmapUtils.parseBitmapParam(bean.getImage());
		// Keeps the source ratio at displayWidth: an 800x400 source at displayWidth 600 gives
		// 600*400/800 = 300.
		if (bitmapParam != null && bitmapParam.getHeight() > 0
				&& bitmapParam.getWidth() > 0) {
			holder.imageView.getLayoutParams().height = (int) ((float) displayWidth
					* bitmapParam.getHeight() / bitmapParam.getWidth());
		} else {
			// The fallback box is screen width minus 10dp, at half that height; for example, 720px
			// at density 2 gives 700 wide and 350 high.
			int width = DensityUtils.getScreenWidth(context)
					- DensityUtils.dip2px(context, 10);
			holder.imageView.getLayoutParams().height = width / 2;
		}

		if (bitmapParam != null && bitmapParam.getHeight() > 0
				&& bitmapParam.getWidth() > 0) {
			// The image is requested at the parsed source size, or at the fallback box when there
			// is none.
			bitmapManager.displayImage(holder.imageView, bean.getImage(),
					bitmapParam.getWidth(), bitmapParam.getHeight());
		} else {
			int width = DensityUtils.getScreenWidth(context)
					- DensityUtils.dip2px(context, 10);
			bitmapManager.displayImage(holder.imageView,
					bean.getImage(), width,
					width / 2);
		}

		// Nothing here restores the backgrounds or the date once they are changed, and
		// setShowTitle does not redraw, so rows already bound keep their look until they are
		// rebound.
		if (!showTitle) {
			holder.rootLayout.setBackgroundColor(context.getResources().getColor(android.R.color.white));
			holder.infoLayout.setBackgroundColor(context.getResources().getColor(android.R.color.white));
			holder.dateView.setVisibility(View.GONE);
		}
		// The tag gives the click listener the row index.
		holder.rootLayout.setTag(position);
	}

	private boolean showTitle = true;

	public void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;
	}

	public class DynamicHolder extends RecyclerView.ViewHolder {
		private TextView dateView;
		private TextView titleView;
		private TextView contentView;
		private ImageView imageView;
		private LinearLayout rootLayout;
		private LinearLayout infoLayout;

		public DynamicHolder(View itemView) {
			super(itemView);

			dateView = (TextView) itemView.findViewById(R.id.date_view);
			titleView = (TextView) itemView.findViewById(R.id.news_title_view);
			imageView = (ImageView) itemView.findViewById(R.id.main_img_view);
			contentView = (TextView) itemView.findViewById(R.id.news_content_view);
			rootLayout = (LinearLayout) itemView.findViewById(R.id.root_layout);
			infoLayout = (LinearLayout) itemView
					.findViewById(R.id.info_layout);
			if (null != itemClickListener) {
				rootLayout.setOnClickListener(itemClickListener);
			}
		}

	}

	@Override
	public int getItemCount() {
		return null == beans ? 0 : beans.size();
	}
}
