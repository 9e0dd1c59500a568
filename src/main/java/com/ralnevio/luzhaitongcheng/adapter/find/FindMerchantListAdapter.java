/*
 * Binds merchant cards in a RecyclerView: logo, optional level badge, a title with inline icons,
 * address, distance from the user, closed label, promotion lines, average cost, discount and a
 * star rating. The constructor builds the icon spans once and sizes the level badge. bindTitle
 * reuses a shared StringBuilder to compose the title with text markers, then covers each marker
 * with its icon span. One click listener, attached to each holder's root layout, reads the row
 * index from the tag set on every bind and opens the merchant's main activity with its shopid.
 * User coordinates are stored in fields and read only when a row is bound.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.find.FindMerchantMainActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.find.FindMerchantBean;
import com.ralnevio.luzhaitongcheng.data.find.GiveEntity;
import com.ralnevio.luzhaitongcheng.data.find.ReturnEntity;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.SplicingFlagUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.List;

public class FindMerchantListAdapter extends RecyclerView.Adapter {
	private List<FindMerchantBean> merchants;
	private BitmapManager bitmapManager;
	private Context context;
	/**
	 * These are markers placed in the title text so that an icon span can cover them; groupBuyTag
	 * and fastBuyTag only match when the shop name itself contains them.
	 */
	private final String groupBuyTag = "[groupbuy]";
	private final String recommendTag = "[recommed]";
	private final String fastBuyTag = "[fastbuy]";
	private final String limitBuyTag = "[limitbuy]";
	private VerticalImageSpan groupBuySpan = null;
	private VerticalImageSpan recommendSpan = null;
	private VerticalImageSpan fastBuySpan = null;
	private VerticalImageSpan limitBuySpan = null;

	private VerticalImageSpan newStoreSpan = null;


	/**
	 * Scratch state shared by every bindTitle call.
	 */
	private StringBuilder textBuilder = null;
	private SpannableString spannableText = null;

	/**
	 * Set from the constructor or setUserLocation, and read only when a row is bound.
	 */
	private double userLongitude;
	private double userLatitude;

	public FindMerchantListAdapter(Context context,
								   List<FindMerchantBean> merchants, double userLongitude, double userLatitude) {
		this.merchants = merchants;
		this.userLongitude = userLongitude;
		this.userLatitude = userLatitude;
		this.context = context;
		this.bitmapManager = BitmapManager.getInstance();
		initSpans(context);
		// The badge keeps a 65:71 width-to-height ratio: at density 2, 30dp is 60px and the height
		// is (int)(60*71/65) = 65.
		levelWidth = DensityUtils.dip2px(this.context,30);
		levelHeight = (int) (levelWidth * 71f/65f) ;
	}


	private void initSpans(Context context) {
		textBuilder = new StringBuilder();
		// 团购标签
		Drawable drawable = context.getResources().getDrawable(
				R.drawable.group_buy_tag_img);
		// The four tag icons share a 13dp square; the new-store icon below keeps its drawable's
		// own minimum size.
		int width = DensityUtils.dip2px(context, 13);
		drawable.setBounds(0, 0, width, width);
		groupBuySpan = new VerticalImageSpan(drawable);
		// 推荐标签
		drawable = context.getResources()
				.getDrawable(R.drawable.recommend_tag_img);
		drawable.setBounds(0, 0, width, width);
		recommendSpan = new VerticalImageSpan(drawable);
		// 闪购标签
		drawable = context.getResources()
				.getDrawable(R.drawable.fast_buy_tag_img);
		drawable.setBounds(0, 0, width, width);
		fastBuySpan = new VerticalImageSpan(drawable);
		// 限时抢购标签
		drawable = context.getResources().getDrawable(
				R.drawable.limit_buy_tag_img);
		drawable.setBounds(0, 0, width, width);
		limitBuySpan = new VerticalImageSpan(drawable);
		// 新店标签
		drawable = context.getResources()
				.getDrawable(R.drawable.new_store_img);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		newStoreSpan = new VerticalImageSpan(drawable);
	}

	/**
	 * 绑定标题
	 */
	private void bindTitle(FindMerchantBean bean, String title,
						   TextView nameViewView) {
		// Cleared first because the builder still holds the previous row's title.
		textBuilder.setLength(0);
		// The new-store marker goes before the name and the recommended marker after it, each
		// separated by a space.
		if (SplicingFlagUtils.isRecent(bean.created)) {
			textBuilder.append("[#new_store]").append(" ");
		}
		textBuilder.append(title);
		if (bean.recommended == 1) {
			textBuilder.append(" ");
			textBuilder.append(recommendTag);
		}
		// The spannable is built from the finished text, and the spans below index into that text.
		spannableText = new SpannableString(textBuilder);
		// Only the first occurrence of each marker gets a span, because indexOf returns the first
		// match; -1 means the marker is absent and setSpan is skipped. For a new, recommended shop
		// named "Tea House", the text is "[#new_store] Tea House [recommed]", giving spans at 0–12
		// and 23–33.
		int startIndex = textBuilder.indexOf(groupBuyTag);
		int endIndex = startIndex + groupBuyTag.length();
		if (startIndex >= 0) {
			spannableText.setSpan(groupBuySpan, startIndex, endIndex,
					1);
		}
		startIndex = textBuilder.indexOf("[#new_store]");
		endIndex = startIndex + "[#new_store]".length();
		if (startIndex >= 0) {
			spannableText.setSpan(newStoreSpan, startIndex, endIndex,
					1);
		}
		startIndex = textBuilder.indexOf(recommendTag);
		endIndex = startIndex + recommendTag.length();
		if (startIndex >= 0) {
			spannableText.setSpan(recommendSpan, startIndex, endIndex,
					1);
		}
		startIndex = textBuilder.indexOf(fastBuyTag);
		endIndex = startIndex + fastBuyTag.length();
		if (startIndex >= 0) {
			spannableText.setSpan(fastBuySpan, startIndex, endIndex,
					1);
		}
		nameViewView.setText(spannableText);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return createMerchantHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindMerchantHolder((MerchantHolder) holder, position);
	}

	public MerchantHolder createMerchantHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(context).inflate(
				R.layout.find_merchant_list_item, parent, false);
		return new MerchantHolder(itemView);
	}

	/**
	 * Does not redraw, so rows already shown keep their old distance until rebound.
	 */
	public void setUserLocation(double userLongitude, double userLatitude) {
		this.userLongitude = userLongitude;
		this.userLatitude = userLatitude;
	}

	private int levelWidth;
	private int levelHeight;
	public void bindMerchantHolder(MerchantHolder holder, int position) {
		FindMerchantBean merchantBean = merchants.get(position);
		bitmapManager.displayImage(holder.logoView, merchantBean.logoImage);

		// An empty or null level picture hides the badge; the else branch also resets a recycled
		// view that showed one.
		if (!StringUtils.isNullOrEmpty(merchantBean.levelpic)){
			holder.levelView.setVisibility(View.VISIBLE);
			holder.levelView.getLayoutParams().width=levelWidth;
			holder.levelView.getLayoutParams().height=levelHeight;
			bitmapManager.displayImage(holder.levelView,merchantBean.levelpic);
		}else{
			holder.levelView.setVisibility(View.GONE);
		}
		bindTitle(merchantBean, merchantBean.shopname, holder.nameView);
		holder.addressView.setText(merchantBean.address);
		// Coordinates are strings parsed with Double.valueOf, which throws on non-numeric text. A
		// blank is set when either one is empty, so a recycled row does not keep an old distance.
		if (!StringUtils.isNullOrEmpty(merchantBean.longitude) && !StringUtils.isNullOrEmpty(merchantBean.latitude)) {
			holder.distanceView.setText((Util.formatDistance(userLongitude,userLatitude,
					Double.valueOf(merchantBean.longitude),Double.valueOf(merchantBean.latitude))));
		}else{
			holder.distanceView.setText("");
		}
		// Only the value 1 shows the closed label.
		if (merchantBean.isClose == 1){
			holder.closeView.setVisibility(View.VISIBLE);
		}else{
			holder.closeView.setVisibility(View.GONE);
		}

		//减免
		if(merchantBean.deduct!=null && merchantBean.deduct.size()>0){
			// Adds one reduction piece per entry and puts ",\t" only between entries. Two entries
			// give "满A减B,\t满C减D", each number first passed through trimTrailingZero as a string.
			holder.deductLayout.setVisibility(View.VISIBLE);
			StringBuilder sb = new StringBuilder();
			for (int i=0;i<merchantBean.deduct.size();i++){
				sb.append("满"+ MathExtendUtil.trimTrailingZero(""+merchantBean.deduct.get(i).getCost()) + "减"+ MathExtendUtil.trimTrailingZero(""+merchantBean.deduct.get(i).getMoney()));
				if (i<(merchantBean.deduct.size()-1)){
					sb.append(",\t");
				}
			}
			holder.deductView.setText(sb.toString());
		}else{
			holder.deductLayout.setVisibility(View.GONE);
		}
		//赠送
		if(merchantBean.give!=null && merchantBean.give.size()>0){
			// Only the first gift entry is shown, built from its cost, name and count.
			holder.giveLayout.setVisibility(View.VISIBLE);
			GiveEntity give = merchantBean.give.get(0);
			StringBuilder sb = new StringBuilder();
			sb.append("满"+ MathExtendUtil.trimTrailingZero(""+give.getCost())).append("赠送"+give.getName()+give.getCount()+"份");
			holder.giveView.setText(sb.toString());
		}else{
			holder.giveLayout.setVisibility(View.GONE);
		}
		//返券
		if(merchantBean.retrunArr!=null && merchantBean.retrunArr.size()>0){
			// Only the first return-coupon entry is shown: the per-cost amount, coupon amount and
			// cap, each followed by the unit from MoneysymbolUtils.getYuanUnit.
			holder.returnLayout.setVisibility(View.VISIBLE);
			ReturnEntity returnEntity = merchantBean.retrunArr.get(0);
			StringBuilder sb = new StringBuilder();
			sb.append("每满"+MathExtendUtil.trimTrailingZero(""+returnEntity.getCost()))
					.append(MoneysymbolUtils.getYuanUnit()+"返"+MathExtendUtil.trimTrailingZero(""+returnEntity.getMoney())+MoneysymbolUtils.getYuanUnit()+"优惠券, "+MathExtendUtil.trimTrailingZero(""+returnEntity.getMax_money())+MoneysymbolUtils.getYuanUnit()+"封顶");
			holder.returnView.setText(sb.toString());
		}else{
			holder.returnLayout.setVisibility(View.GONE);
		}
		//配送
		if(merchantBean.least_money>0){
			// Shown only for a positive least_money; zero or less hides the line.
			holder.deliveryLayout.setVisibility(View.VISIBLE);
			StringBuilder sb = new StringBuilder();
			sb.append("每满"+MathExtendUtil.trimTrailingZero(""+merchantBean.least_money)).append(MoneysymbolUtils.getYuanUnit()+"配送");
			holder.deliveryView.setText(sb.toString());
		}else{
			holder.deliveryLayout.setVisibility(View.GONE);
		}

		// The average-cost and discount lines likewise show only for positive values, and their
		// else branches reset recycled rows.
		if (merchantBean.percost > 0){
			holder.perCostView.setVisibility(View.VISIBLE);
			holder.perCostView.setText("人均"+ MathExtendUtil.trimTrailingZero(""+merchantBean.percost) + MoneysymbolUtils.getYuanUnit());
		}else{
			holder.perCostView.setVisibility(View.GONE);
		}
		if (merchantBean.discount > 0){
			holder.discountView.setVisibility(View.VISIBLE);
			holder.discountView.setText(MathExtendUtil.trimTrailingZero(""+merchantBean.discount)+context.getResources().getString(R.string.unit_zhe));
		}else{
			holder.discountView.setVisibility(View.GONE);
		}
		// The score is halved and rounded half up to whole stars: 7 gives 3.5 and then 4, 9 gives
		// 4.5 and then 5, and 6 gives 3.
		float score = Math.round(merchantBean.score/2.0);
		holder.ratingBar.setRating(score);
		// The divider and bottom block are shown whenever the reduction, gift or return-coupon line is visible.
		if (holder.deductLayout.getVisibility() == View.GONE
				&& holder.giveLayout.getVisibility() == View.GONE
				&& holder.returnLayout.getVisibility() == View.GONE) {
			// The condition reads visibilities set earlier in this method, so this block must stay
			// after the reduction, gift and return blocks; the delivery, cost and discount lines
			// play no part in it.
			holder.divider.setVisibility(View.GONE);
			holder.bottomLayout.setVisibility(View.GONE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
			holder.bottomLayout.setVisibility(View.VISIBLE);
		}
		// The click listener reads this tag, so it is set on every bind to match the row now
		// shown.
		holder.itemLayout.setTag(position);
	}

	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag holds the boxed Integer stored by bindMerchantHolder, which the cast
			// unboxes.
			int position = (int) v.getTag();
			Bundle bundle=new Bundle();
			bundle.putString("merchant_id",merchants.get(position).shopid);
			// The merchant's shopid is passed under the key "merchant_id".
			IntentUtils.startActivityClearTopWithBundle(context, FindMerchantMainActivity.class,bundle);
		}
	};

	@Override
	public int getItemCount() {
		return null == merchants ? 0 : merchants.size();
	}

	public class MerchantHolder extends RecyclerView.ViewHolder {
		private ImageView logoView;
		private ImageView levelView;
		private TextView nameView;
		private RatingBar ratingBar;
		private TextView distanceView;
		private TextView addressView;
		private TextView perCostView;
		private TextView discountView;
		private TextView closeView;
		private LinearLayout bottomLayout;
		private LinearLayout deductLayout;
		private LinearLayout giveLayout;
		private LinearLayout returnLayout;
		private TextView deductView;
		private TextView giveView;
		private TextView returnView;
		private LinearLayout itemLayout;
		private View divider;
		private TextView deliveryView;
		private LinearLayout deliveryLayout;

		public MerchantHolder(View itemView) {
			super(itemView);

			logoView = (ImageView) itemView.findViewById(R.id.merchant_logo_view);
			levelView = (ImageView) itemView.findViewById(R.id.merchant_level_view);
			nameView = (TextView) itemView.findViewById(R.id.merchant_name_view);
			discountView = (TextView) itemView.findViewById(R.id.discount_view);
			perCostView = (TextView) itemView
					.findViewById(R.id.per_cost_view);
			ratingBar = (RatingBar) itemView
					.findViewById(R.id.rating_bar);
			addressView = (TextView) itemView.findViewById(R.id.addr_view);
			distanceView = (TextView) itemView
					.findViewById(R.id.distance_view);

			closeView = (TextView) itemView
					.findViewById(R.id.merchant_close_view);
			bottomLayout = (LinearLayout) itemView.findViewById(R.id.merchant_card_des_layout);
			deductLayout = (LinearLayout) itemView.findViewById(R.id.merchant_reduction_layout);
			giveLayout = (LinearLayout) itemView.findViewById(R.id.merchant_gift_layout);
			returnLayout = (LinearLayout) itemView.findViewById(R.id.merchant_voucher_layout);
			deductView = (TextView) itemView.findViewById(R.id.merchant_reduction_tv);
			giveView = (TextView) itemView.findViewById(R.id.merchant_gift_tv);
			returnView = (TextView) itemView.findViewById(R.id.merchant_voucher_tv);
			itemLayout = (LinearLayout) itemView
					.findViewById(R.id.root_layout);
			divider = itemView.findViewById(R.id.divider_view);
			deliveryView = (TextView) itemView.findViewById(R.id.merchant_send_tv);
			deliveryLayout = (LinearLayout) itemView.findViewById(R.id.merchant_send_layout);

			// Every holder shares the one listener field, which is initialised before any holder
			// can exist.
			itemLayout.setOnClickListener(itemClickListener);
		}
	}

}
