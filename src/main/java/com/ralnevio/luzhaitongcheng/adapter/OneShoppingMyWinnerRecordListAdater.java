/*
 * Lists the current user's winning one-shopping records in a RecyclerView, showing the product
 * image, term, totals, winning number, reveal time, an optional claim code and the claim status.
 * showActions controls whether the action container is shown, and the comment button appears only
 * for claimed records that have not been commented on yet. The comment listener is attached on
 * every bind, while the item listener is attached only when a row is created, so
 * setItemClickListener must be called before rows exist.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingMyWinnerRecordeBean;
import com.ralnevio.luzhaitongcheng.utils.Util;

import java.util.List;

public class OneShoppingMyWinnerRecordListAdater extends RecyclerView.Adapter{

	private Context context;

	private List<OneShoppingMyWinnerRecordeBean> records;

	private BitmapParam imageParam;

	private View.OnClickListener commentClickListener;

	private View.OnClickListener itemClickListener;

	/**
	 * Defaults to false, which hides the action container until setShowActions(true) is called;
	 * the change takes effect on the next bind.
	 */
	private boolean showActions;

	private BitmapManager bitmapManager;

	public OneShoppingMyWinnerRecordListAdater(Context context, List<OneShoppingMyWinnerRecordeBean> records) {
		this.bitmapManager = BitmapManager.getInstance();
		this.context = context;
		this.records = records;
		initImageParam();
	}

	private void initImageParam() {
		// Product image side is 110/465 of the display width in pixels, truncated; for example,
		// 1080 px gives 1080 * 110 / 465 = 255 px.
		int width = (int) (DensityUtils.getDisplayMetrics(context).widthPixels * 110.0f / 465.0f);
		imageParam = new BitmapParam(width, width);
	}

	public OneShoppingWinnerHolder createWinnerHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(2130903777, viewGroup, false);
        return new OneShoppingWinnerHolder(itemView);
    }

	public void setItemClickListener(View.OnClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * Binds records.get(position) and sets every visibility on each bind, so rows reused from
	 * other records never show stale buttons or codes.
	 */
	public void bindWinnerHolder(OneShoppingWinnerHolder holder, final int position) {
        final OneShoppingMyWinnerRecordeBean record = records.get(position);
        if(!showActions){
        	holder.actionContainer.setVisibility(View.GONE);
        }else{
        	holder.actionContainer.setVisibility(View.VISIBLE);
        }
        holder.commentButton.setTag(record);
        // Attached on every bind, so a listener set after rows exist still takes effect; it reads
        // the record from the button's tag.
        holder.commentButton.setOnClickListener(commentClickListener);
        // Changes the existing layout params in place rather than replacing them, which keeps the
        // params type the parent layout expects.
        holder.productImage.getLayoutParams().width = imageParam.getWidth();
        holder.productImage.getLayoutParams().height = imageParam.getHeight();
        bitmapManager.displayImage(holder.productImage, record.getProd_picture());
        holder.productName.setText("(第"+record.getTerm_no()+"期)" + record.getProd_name());
        holder.totalCount.setText("总需: " + record.getTotal_count());
		holder.buyCount.setText(Html.fromHtml(Util.buildColoredText("本期参与:", String.valueOf(record.getBuy_count()), "人次", context.getResources().getColor(2131558605))));
        holder.selectedNumber.setText(Html.fromHtml(Util.wrapWithColorFont("中奖号码: ", record.getSelected_no(), context.getResources().getColor(2131558671))));
        holder.endTime.setText("揭晓时间: " + record.getEnd_time());
        // The claim code line is shown only when verify_code is neither null nor empty.
        if (!StringUtils.isNullOrEmpty(record.getVerify_code())){
            holder.verifyCode.setVisibility(View.VISIBLE);
            holder.verifyCode.setText(Html.fromHtml(Util.wrapWithColorFont("领奖验证码: ", record.getVerify_code(), context.getResources().getColor(2131558671))));
        }else {
            holder.verifyCode.setVisibility(View.GONE);
        }
        // is_received 1 means claimed, and the comment button then appears only when is_cmt is 0;
        // any other is_received value is treated as unclaimed, with no comment button.
        if(record.getIs_received() == 1) {
            holder.rewardStatus.setText("已领奖");
            holder.statusIcon.setImageResource(2130838596);
            if(record.getIs_cmt() == 0){
                holder.commentButton.setVisibility(View.VISIBLE);
            } else {
                holder.commentButton.setVisibility(View.GONE);
            }
        } else {
            holder.rewardStatus.setText("未领奖");
            holder.commentButton.setVisibility(View.GONE);
            holder.statusIcon.setImageResource(2130838597);
        }
        // The position tag is what itemClickListener receives through the click area.
        holder.clickArea.setTag(position);
    }


	public void setShowActions(boolean showActions) {
		this.showActions = showActions;
	}

	public void setCommentClickListener(View.OnClickListener commentClickListener) {
		this.commentClickListener = commentClickListener;
	}

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindWinnerHolder((OneShoppingWinnerHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createWinnerHolder(viewGroup, i);
    }


    public class OneShoppingWinnerHolder extends RecyclerView.ViewHolder{

		ImageView productImage;
		TextView productName;
		TextView totalCount;
		TextView buyCount;
		TextView selectedNumber;
		TextView endTime;
		TextView commentButton;
		TextView rewardStatus;
		ImageView statusIcon;
		TextView verifyCode;
		RelativeLayout actionContainer;
		LinearLayout clickArea;

		public OneShoppingWinnerHolder(View itemView) {
            super(itemView);
			productImage = (ImageView) itemView.findViewById(R.id.product_image);
			productName = (TextView) itemView.findViewById(2131692810);
			totalCount = (TextView) itemView.findViewById(2131692811);
			buyCount = (TextView) itemView.findViewById(2131692812);
			selectedNumber = (TextView) itemView.findViewById(R.id.selected_number);
			endTime = (TextView) itemView.findViewById(2131692815);
			commentButton = (TextView)itemView.findViewById(R.id.btn_comment);
			rewardStatus = (TextView)itemView.findViewById(R.id.status_text);
			statusIcon = (ImageView)itemView.findViewById(2131692817);
			verifyCode = (TextView)itemView.findViewById(R.id.verify_code);
			actionContainer = (RelativeLayout)itemView.findViewById(R.id.action_container);
			clickArea = (LinearLayout)itemView.findViewById(R.id.btn_item_click);
			// A listener set after this holder was created is never attached to its click area.
			if(itemClickListener != null){
				clickArea.setOnClickListener(itemClickListener);
			}
		}
	}
}
