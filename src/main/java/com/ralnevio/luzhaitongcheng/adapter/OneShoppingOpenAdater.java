/*
 * Shows one-shopping terms that are still open in a RecyclerView, each with an image, name, total,
 * joined and remaining counts, and a progress bar of joined against total. The product image
 * carries the bean as its tag and uses the listener set through setItemClickListener, attached on
 * each bind. The click area carries the adapter position and is wired to the internal listener
 * that opens the detail screen for that item's id and term_id.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingDetailActivity;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingOpenBean;

import java.util.List;

public class OneShoppingOpenAdater extends RecyclerView.Adapter{


	private Context context;

	private List<OneShoppingOpenBean> items;

	private BitmapParam imageParam;

	private BitmapManager bitmapManager;

	private View.OnClickListener itemClickListener;


	public OneShoppingOpenAdater(Context context, List<OneShoppingOpenBean> items) {
		this.bitmapManager = BitmapManager.getInstance();
		this.context = context;
		this.items = items;
		initImageParam();
	}

	private void initImageParam() {
		// Two columns after removing 40 dp of margin; for example, a 1080 px screen at density 3
		// gives (1080 - 120) / 2 = 480 px per side.
		int width = (DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 40.0F)) / 2 ;
		imageParam = new BitmapParam(width, width);
	}

	public OneShoppingHolder createOpenHolder(ViewGroup viewGroup, int i) {
		View itemView = LayoutInflater.from(context).inflate(2130903778, viewGroup, false);
		return new OneShoppingHolder(itemView);
	}

	public void setItemClickListener(View.OnClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void bindOpenHolder(OneShoppingHolder holder, int i) {
		OneShoppingOpenBean open = items.get(i);
		holder.name.setText(open.getName());
		holder.totalCount.setText(String.valueOf(open.getTotal_count()));
		holder.actualCount.setText(String.valueOf(open.getActual_count()));
		// Remaining is total minus joined; for example, total 100 and joined 37 show 63.
		holder.remainingCount.setText(String.valueOf(open.getTotal_count() - open.getActual_count()));
		// The bar's maximum is the total count, so with the same numbers it is filled 37 out of
		// 100.
		holder.progressBar.setMax(open.getTotal_count());
		holder.progressBar.setProgress(open.getActual_count());
		holder.image.setLayoutParams(new LinearLayout.LayoutParams(imageParam.getWidth(), imageParam.getHeight()));
		bitmapManager.displayImage(holder.image, open.getMiddle_image());
		// The image tag holds the whole bean, so the external listener reads the item from the tag
		// rather than from a position.
		holder.clickImage.setTag(open);
		holder.clickImage.setOnClickListener(itemClickListener);
		// The position tag is read by detailClickListener to look up id and term_id in items.
		holder.clickArea.setTag(i);
	}

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindOpenHolder((OneShoppingHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createOpenHolder(viewGroup, i);
    }

    public class OneShoppingHolder extends RecyclerView.ViewHolder {

		ImageView image;
		ImageView clickImage;
		TextView name;
		TextView totalCount;
		TextView actualCount;
		TextView remainingCount;
		ProgressBar progressBar;
		LinearLayout clickArea;

		public OneShoppingHolder(View itemView) {
            super(itemView);
			image = (ImageView) itemView.findViewById(2131692820);
			clickImage = (ImageView) itemView.findViewById(R.id.click_image);
			name = (TextView) itemView.findViewById(R.id.name);
			totalCount = (TextView) itemView.findViewById(2131692822);
			actualCount = (TextView) itemView.findViewById(R.id.actual_count);
			remainingCount = (TextView) itemView.findViewById(R.id.remaining_count);
			progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
			clickArea = (LinearLayout)itemView.findViewById(R.id.btn_item_click);
			clickArea.setOnClickListener(detailClickListener);
		}
	}

	/**
	 * Reacts only to Integer tags and reads the item from the current items list at that position
	 * when the tap happens.
	 */
	private View.OnClickListener detailClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getTag() != null && v.getTag() instanceof Integer){
				int position = (int)v.getTag();
				Intent intent = new Intent(context, OneShoppingDetailActivity.class);
				intent.putExtra("id", items.get(position).getId());
				intent.putExtra("term_id", items.get(position).getTerm_id());
				context.startActivity(intent);
			}
		}
	};
}
