/*
 * Fills a RecyclerView list of orders using two row layouts. The product layout serves normal,
 * group-buy and tail-payment orders, and a layout with address lines serves takeaway and errand
 * orders. onBindViewHolder sets the total label and then calls one binder per order kind. Each
 * binder first undoes what a recycled row may still show and then fills the status text, prices
 * and the two buttons. Row taps reach OnItemClickListener through the position stored in view
 * tags, while button taps go to a separate listener that must be set before rows are created.
 * Unpaid errand orders get a per-button payment countdown, reported through FinishClick.
 */
package com.ralnevio.luzhaitongcheng.adapter.order;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.activity.order.OrderListMorePictureAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopCarAttrNodeEntity;
import com.ralnevio.luzhaitongcheng.data.order.OrderAllListBean;
import com.ralnevio.luzhaitongcheng.listener.OnItemClickListener;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.OrderListFlagUtils;
import com.ralnevio.luzhaitongcheng.utils.PercentSetSizeUtis;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.counttimer.ShareFreeCountTimer;
import com.ralnevio.luzhaitongcheng.view.MyRecyclerView;
import com.ralnevio.luzhaitongcheng.widget.recyleview.RecycleViewDivider;
import com.zhy.android.percent.support.PercentFrameLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The adapter is also the click listener of every row view; onCreateViewHolder registers it and
 * onClick handles it.
 */
public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

	/**
	 * The caller's list is kept as passed, not copied, so the adapter reads the caller's changes
	 * after a notify call.
	 */
	private List<OrderAllListBean> orders;
	private BitmapManager imageLoader = BitmapManager.getInstance();
	private OnItemClickListener itemClickListener;
	private View.OnClickListener buttonClickListener;
	private FinishClick finishClickListener;
	private Context context;

	/**
	 * Read once in the constructor; button 1 outlines and text use it, so later theme changes are
	 * not picked up by this adapter.
	 */
	private int themeColor;
	private int cornerRadius;
	private int strokeWidth;
	/**
	 * secondaryColor outlines button 2; disabledColor grays button 1 of a tail order whose tail
	 * payment has not started.
	 */
	private int secondaryColor;
	private int disabledColor;
	/**
	 * 订单支付倒计时，按按钮保存
	 */
	private HashMap<TextView, ShareFreeCountTimer> countTimers = new HashMap<>();

	/**
	 * Heights scaled from a 1080 px wide design: on a 1080 px screen they are 200 and 125 px, on a
	 * 720 px screen 133 and 83 px after truncation.
	 */
	private final int bottomHeight;
	private final int bottomHeightSmall;

	/**
	 * The label before each total. onBindViewHolder writes it for each row before calling a
	 * binder, and the binders only read it.
	 */
	private  String payStatusText = "需付款";

	/**
	 * Point at the most recently bound holder of each kind; every bind overwrites them.
	 */
	private OrderHolder orderHolder = null;
	private TakeAwayAndRunHolder takeAwayHolder = null;

	public OrderListAdapter(Context context, List<OrderAllListBean> orders) {
		this.context = context;
		this.orders = orders;
		// One dip of corner radius and half a dip of stroke, shared by all button outlines.
		this.cornerRadius = DensityUtils.dip2px(this.context, 1.0f);
		this.strokeWidth = DensityUtils.dip2px(this.context, 0.5f);
		this.secondaryColor = this.context.getResources().getColor(2131558634);
		this.disabledColor = this.context.getResources().getColor(2131558539);
		this.themeColor = SkinUtils.getInstance().getThemeColor();
		this.bottomHeight = (int) (BaseApplication.screenWidth * 200 / 1080.0);
		this.bottomHeightSmall = (int) (BaseApplication.screenWidth * 125 / 1080.0);
	}

	/**
	 * Holder constructors attach this listener, so only holders created after this call get it;
	 * set it before the list first creates rows.
	 */
	public void setButtonClickListener(View.OnClickListener listener) {
		this.buttonClickListener = listener;
	}

	/**
	 * Called when an errand order's payment countdown runs out.
	 */
	public void setFinishClickListener(FinishClick listener) {
		this.finishClickListener = listener;
	}

	/**
	 * Receives row positions from onClick and from taps on the multi-picture strip of normal and
	 * group-buy rows.
	 */
	public void setItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * A null list counts as empty, so the other methods are never asked for a row then.
	 */
	@Override
	public int getItemCount() {
		return orders == null ? 0 : orders.size();
	}

	/**
	 * ordertype 1 (takeaway) and 2 (errand) get view type 1, the layout with address lines; any
	 * other ordertype, including 0 and 3, gets type 0. onBindViewHolder casts holders using the
	 * same ordertype values, so the two methods must stay in step.
	 */
	@Override
	public int getItemViewType(int position) {
		return this.orders.get(position).ordertype == 1 || this.orders.get(position).ordertype == 2 ? 1 : 0;
	}

	/**
	 * Sets the total label, resets the bottom bar to full height, runs the binder for the order
	 * kind, then rebuilds the flag text and stores the position in tags that the click listeners
	 * read. An ordertype outside 0 to 3, or ordertype 0 with a ladBuy other than 0 or 1, matches
	 * no branch, so only the item view tag changes and the other views keep what the row showed
	 * before.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		OrderAllListBean bean = orders.get(position);

		// Only unpaid orders (status 1) get the amount-due label; every other status gets the
		// total label.
		if (bean.orderStatus == 1) {
			payStatusText = "需付款";
		} else {
			payStatusText = "合计";
		}

		if (bean.ordertype == 0 && bean.ladBuy == 0) {//普通订单
			orderHolder = (OrderHolder) holder;
			// Full height first; a binder shrinks it to bottomHeightSmall when no button applies
			// to the status.
			orderHolder.bottomRl.getLayoutParams().height = bottomHeight;
			bindNormalOrder(bean, orderHolder, position);
			orderHolder.orderListFlagTv.setText(OrderListFlagUtils.buildFlags(context, bean));
			orderHolder.orderListBtn1Layout.setTag(position);
		} else if (bean.ordertype == 1) {//外卖订单
			takeAwayHolder = (TakeAwayAndRunHolder) holder;
			takeAwayHolder.bottomRl.getLayoutParams().height = bottomHeight;
			bindTakeAwayOrder(bean, takeAwayHolder, position);
			takeAwayHolder.orderListFlagTv.setText(OrderListFlagUtils.buildFlags(context, bean));
			takeAwayHolder.orderListBtn1Layout.setTag(position);
			// Takeaway and errand rows also tag both button texts, because their holder attaches
			// the shared button listener to these views as well as to the button 1 container.
			takeAwayHolder.orderListBtn1Tv.setTag(position);
			takeAwayHolder.orderListBtn2Tv.setTag(position);
		} else if (bean.ordertype == 2) {//跑腿订单
			takeAwayHolder = (TakeAwayAndRunHolder) holder;
			takeAwayHolder.bottomRl.getLayoutParams().height = bottomHeight;
			bindRunOrder(bean, takeAwayHolder, position);
			takeAwayHolder.orderListFlagTv.setText(OrderListFlagUtils.buildFlags(context, bean));
			takeAwayHolder.orderListBtn1Layout.setTag(position);
			takeAwayHolder.orderListBtn1Tv.setTag(position);
			takeAwayHolder.orderListBtn2Tv.setTag(position);
		} else if (bean.ordertype == 3) {//拼团订单
			orderHolder = (OrderHolder) holder;
			orderHolder.bottomRl.getLayoutParams().height = bottomHeight;
			bindPinOrder(bean, (OrderHolder)holder, position);
			orderHolder.orderListFlagTv.setText(OrderListFlagUtils.buildFlags(context, bean));
			orderHolder.orderListBtn1Layout.setTag(position);
		} else if (bean.ladBuy == 1 && bean.ordertype == 0) {//尾款订单
			orderHolder = (OrderHolder) holder;
			orderHolder.bottomRl.getLayoutParams().height = bottomHeight;
			bindTailOrder(bean, (OrderHolder) holder, position);
			orderHolder.orderListFlagTv.setText(OrderListFlagUtils.buildFlags(context, bean));
			orderHolder.orderListBtn1Layout.setTag(position);
		}
		// The position saved here is the one onClick reports; it is refreshed on every bind.
		holder.itemView.setTag(position);
	}

	/**
	 * Handles taps on a whole row by forwarding the view's Integer tag, set in onBindViewHolder,
	 * as the position. A missing or non-Integer tag, or no listener, makes the tap do nothing.
	 */
	@Override
	public void onClick(View v) {
		if(v.getTag() != null && v.getTag() instanceof Integer){
			if(this.itemClickListener != null) {
				int position = (int)v.getTag();
				this.itemClickListener.onItemClick(position);
			}
		}
	}

	/**
	 * The view type from getItemViewType picks the layout and the holder class, and both layouts
	 * send row taps to this adapter.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		if(viewType == 1){
			View view = LayoutInflater.from(parent.getContext()).inflate(2130903826, parent, false);
			view.setOnClickListener(this);
			holder = new TakeAwayAndRunHolder(view);
		} else {
			View view = LayoutInflater.from(parent.getContext()).inflate(2130903825, parent, false);
			view.setOnClickListener(this);
			holder = new OrderHolder(view);
		}
		return holder;
	}

	/**
	 * Holder for product rows. Its constructor binds the fields, sets up the horizontal
	 * multi-picture strip and styles both buttons once; bindNormalOrder, bindPinOrder and
	 * bindTailOrder supply the per-row values.
	 */
	public class OrderHolder extends RecyclerView.ViewHolder{

		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_list_shop_name_tv)
		TextView orderListShopNameTv;
		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_list_shop_status_tv)
		TextView orderListShopStatusTv;
		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_list_shop_icon_iv)
		ImageView orderListShopIconIv;
		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_list_buy_num_tv)
		TextView orderListBuyNumTv;
		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_list_buy_shop_name_tv)
		TextView orderListBuyShopNameTv;
		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_list_attribute_tv)
		TextView orderListAttributeTv;
		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_list_pirce_tv)
		TextView orderListPirceTv;
		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_list_single_shope_layout)
		PercentRelativeLayout orderListSingleShopeLayout;
		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_list_more_shope_rv)
		MyRecyclerView orderListMoreShopeRv;
		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_list_pay_pirce_tv)
		TextView orderListPayPirceTv;
		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_list_flag_tv)
		TextView orderListFlagTv;
		@BindView(com.ralnevio.luzhaitongcheng.R.id.bottom_rl)
		PercentRelativeLayout bottomRl;
		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_list_btn_1_layout)
		PercentFrameLayout orderListBtn1Layout;
		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_list_btn_2_layout)
		PercentFrameLayout orderListBtn2Layout;
		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_list_btn_1_tv)
		TextView orderListBtn1Tv;
		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_list_btn_2_tv)
		TextView orderListBtn2Tv;
		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_list_finish_iv)
		ImageView orderListFinishIv;

		/**
		 * Kept on the holder so each bind can swap in the row's pictures without building a new
		 * strip adapter.
		 */
		OrderListMorePictureAdapter moreAdapter;

		public OrderHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this,itemView);

			LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

			// Gap between pictures scaled from 30 px on a 1080 px design: 30 px at 1080 wide, 20
			// px at 720 wide.
			int itemSpace = (int) (BaseApplication.screenWidth * 30 / 1080);
			RecycleViewDivider divider = new RecycleViewDivider(context,
					LinearLayoutManager.VERTICAL,itemSpace,context.getResources().getColor(2131558413));
			this.orderListMoreShopeRv.setHasFixedSize(true);
			this.orderListMoreShopeRv.setLayoutManager(manager);
			this.orderListMoreShopeRv.addItemDecoration(divider);
			this.moreAdapter = new OrderListMorePictureAdapter(context);
			this.orderListMoreShopeRv.setAdapter(moreAdapter);

			// Button 2 gets its secondary-color outline once here; the binders change only its
			// visibility and text.
			GradientDrawable bg2 = GradientDrawableUtils.createRoundedRect(GradientDrawable.RECTANGLE, strokeWidth,
					OrderListAdapter.this.secondaryColor, 0, GradientDrawable.RECTANGLE,
					cornerRadius, cornerRadius, cornerRadius, cornerRadius);
			applyBtn1ThemeStyle(this);
			setBackgroundCompat(this.orderListBtn2Tv, bg2);

			// Attached only if the listener was already set when this holder was created. Only the
			// button 1 container is wired here; button 2 gets no listener in this holder.
			if (buttonClickListener != null) {
				this.orderListBtn1Layout.setOnClickListener(buttonClickListener);
			}
		}
	}

	/**
	 * Holder for takeaway and errand rows, with the two address lines that bindTakeAwayOrder hides
	 * and bindRunOrder shows.
	 */
	public class TakeAwayAndRunHolder extends RecyclerView.ViewHolder{

		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_list_shop_name_tv)
		TextView orderListShopNameTv;
		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_list_shop_status_tv)
		TextView orderListShopStatusTv;
		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_list_shop_icon_iv)
		ImageView orderListShopIconIv;
		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_list_buy_shop_name_tv)
		TextView orderListBuyShopNameTv;
		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_list_pay_pirce_tv)
		TextView orderListPayPirceTv;
		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_list_flag_tv)
		TextView orderListFlagTv;
		@BindView(com.ralnevio.luzhaitongcheng.R.id.bottom_rl)
		PercentRelativeLayout bottomRl;
		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_list_btn_1_layout)
		PercentFrameLayout orderListBtn1Layout;
		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_list_btn_2_layout)
		PercentFrameLayout orderListBtn2Layout;
		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_list_btn_1_tv)
		TextView orderListBtn1Tv;
		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_list_btn_2_tv)
		TextView orderListBtn2Tv;
		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_list_finish_iv)
		ImageView orderListFinishIv;
		//收货地址
		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_run_pickup_address_tv)
		TextView orderRunPickupAddressTv;
		//跑腿订单的取货地址
		@BindView(com.ralnevio.luzhaitongcheng.R.id.order_run_takegoods_address_tv)
		TextView orderRunTakegoodsAddressTv;

		public TakeAwayAndRunHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this,itemView);
			// Each holder builds its own outlines: a theme-color outline for button 1 and a
			// secondary-color one for button 2, with the shared radius and stroke.
			GradientDrawable bg1 = GradientDrawableUtils.createRoundedRect(GradientDrawable.RECTANGLE, strokeWidth,
					OrderListAdapter.this.themeColor, 0, GradientDrawable.RECTANGLE,
					cornerRadius, cornerRadius, cornerRadius, cornerRadius);
			GradientDrawable bg2 = GradientDrawableUtils.createRoundedRect(GradientDrawable.RECTANGLE, strokeWidth,
					OrderListAdapter.this.secondaryColor, 0, GradientDrawable.RECTANGLE,
					cornerRadius, cornerRadius, cornerRadius, cornerRadius);
			this.orderListBtn1Tv.setTextColor(OrderListAdapter.this.themeColor);
			setBackgroundCompat(this.orderListBtn1Tv, bg1);
			setBackgroundCompat(this.orderListBtn2Tv, bg2);

			// The button 1 container, button 1 text and button 2 text each get the shared
			// listener. onBindViewHolder tags all three with the position so the listener can tell
			// rows apart.
			if (buttonClickListener != null) {
				this.orderListBtn1Layout.setOnClickListener(buttonClickListener);
			}
			if (buttonClickListener != null) {
				this.orderListBtn1Tv.setOnClickListener(buttonClickListener);
			}
			if(buttonClickListener != null){
				this.orderListBtn2Tv.setOnClickListener(buttonClickListener);
			}
		}
	}

	/**
	 * Receives the position captured when the countdown started, which may differ from the row's
	 * current position.
	 */
	public interface FinishClick {
		void onFinish(int position);
	}

	/**
	 * 把创建时间加15分钟再和当前时间做对比
	 * 返回剩余的毫秒数，已超过15分钟时返回"false"
	 */
	private String getCountdownMillis(String time) {
		// Returns the milliseconds left until fifteen minutes after the creation time, as a
		// decimal string, or "false" when the time is empty, cannot be parsed or is more than
		// fifteen minutes old. Example: a time 10 minutes old gives 5 minutes, "300000"; a time
		// exactly 15 minutes old gives "0".
		String remainingMillis = "false";
		if (!StringUtils.isNullOrEmpty(time)) {
			// Parsed in the device's default time zone; text that this pattern cannot parse ends
			// in the catch block and leaves the result "false".
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = null;
			try {
				date = sdf.parse(time);  //此时date为创建时间
				Date date2 = new Date();  //此时date2为当前时间
				// 1000 * 60 * 15 = 900000 ms is added to the creation time in milliseconds.
				long time1 = date.getTime() + 1000 * 60 * 15;   //创单时间加15分钟
				if (time1 >= date2.getTime()) {  //还未过15分钟
					remainingMillis = (time1 - date2.getTime()) + "";  //此时相减意思是还剩多久
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return remainingMillis;
	}

	/**
	 * 判断版本 更改背景
	 */
	private void setBackgroundCompat(TextView DrawableView ,GradientDrawable background) {
		// setBackground exists from API 16 (Jelly Bean); older devices use setBackgroundDrawable
		// instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			DrawableView.setBackground(background);
		} else {
			DrawableView.setBackgroundDrawable(background);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			DrawableView.setBackground(background);
		} else {
			DrawableView.setBackgroundDrawable(background);
		}
	}

	/**
	 * Restores button 1's theme-color outline and text color. Product holders are reused for
	 * normal, group-buy and tail orders, and bindTailOrder can gray button 1, so each product
	 * binder calls this before setting its own style.
	 */
	private void applyBtn1ThemeStyle(OrderHolder holder) {
		GradientDrawable bg1 = GradientDrawableUtils.createRoundedRect(GradientDrawable.RECTANGLE, strokeWidth,
				OrderListAdapter.this.themeColor, 0, GradientDrawable.RECTANGLE,
				cornerRadius, cornerRadius, cornerRadius, cornerRadius);
		holder.orderListBtn1Tv.setTextColor(themeColor);
		setBackgroundCompat(holder.orderListBtn1Tv, bg1);
	}

	/**
	 * Stops a countdown still running on this row's button 1 so it no longer rewrites that
	 * button's text. The map entry stays, and startCountdown replaces it.
	 */
	private void cancelTimer(TakeAwayAndRunHolder holder) {
		ShareFreeCountTimer timer = countTimers.get(holder.orderListBtn1Tv);
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Pads minutes and seconds to two digits: min 5 and second 7 give 去支付(剩余05:07). Values of 10
	 * or more are appended as they are.
	 */
	private void setCountdownText(TakeAwayAndRunHolder holder, int min, int second){
		final StringBuffer buffu = new StringBuffer("去支付(剩余");
		if (min>9){
			buffu.append(min);
		}else{
			buffu.append("0").append(min);
		}
		buffu.append(":");
		if (second>9){
			buffu.append(second);
		}else{
			buffu.append("0").append(second);
		}
		buffu.append(")");
		holder.orderListBtn1Tv.setText(buffu);
	}

	/**
	 * 开始支付倒计时，结束时通知 finishClickListener
	 */
	private void startCountdown(final TakeAwayAndRunHolder holder, final int position, OrderAllListBean bean) {
		// Returns without a timer when DateUtils.getDaysUntil gives a positive value for the
		// creation time, or when getCountdownMillis reports that the fifteen-minute window has
		// passed.
		if (DateUtils.getDaysUntil(bean.addTime)>0) {
			return;
		}
		final String orderId = bean.orderid;
		String timer = getCountdownMillis(bean.addTime);
		if (timer.equals("false")){
			return;
		}
		// Safe to parse here because the check above removed the only non-numeric result.
		long countdownMillis = Long.parseLong(timer);
		// Cancels the timer from an earlier bind of this holder before a new one is stored under
		// the same button key.
		cancelTimer(holder);
		ShareFreeCountTimer countTimer = new ShareFreeCountTimer(countdownMillis, 100);
		countTimer.start();
		countTimers.put(holder.orderListBtn1Tv, countTimer);
		countTimer.setCallBack(new ShareFreeCountTimer.HourMinuteSecondCallBack() {
			@Override
			public void onTick(String hour, String minute, String second, String tag) {
				// A tick updates the button only when its tag matches the order this timer was
				// created for. The minute and second strings are parsed as integers.
				if (tag.equals(orderId)) {
					setCountdownText(holder,Integer.valueOf(minute), Integer.valueOf(second));
				}
			}
		}, orderId);
		countTimer.setFinishCallBack(new ShareFreeCountTimer.CountTimerCallBack() {
			@Override
			public void onFinish(String tag) {
				// Without a FinishClick listener, the button keeps the text of the last tick.
				if (OrderListAdapter.this.finishClickListener != null) {
					finishClickListener.onFinish(position);
				}
			}
		}, orderId);
	}

	/**
	 * 普通订单
	 */
	private void bindNormalOrder(OrderAllListBean bean, OrderHolder holder, final int position) {
		// Clears the right-align rule that bindTailOrder sets on button 2 for finished tail
		// orders, because this holder may have shown such a row before.
		PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) holder.orderListBtn2Layout.getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
		holder.orderListBtn2Layout.setLayoutParams(params);
		applyBtn1ThemeStyle(holder);
		// Both buttons and the finish mark start hidden, and the status checks below reveal only
		// what applies; INVISIBLE keeps the buttons' space.
		holder.orderListBtn2Tv.setVisibility(View.INVISIBLE);
		holder.orderListBtn1Tv.setVisibility(View.INVISIBLE);
		holder.orderListFinishIv.setVisibility(View.GONE);
		// Statuses 1, 5 and 6 clear the status text, and 6 also shows the finish mark; statuses
		// not listed here keep the text the row had before.
		if (bean.orderStatus == 1) {
			holder.orderListShopStatusTv.setText("");
		} else if (bean.orderStatus == 2) {
			holder.orderListShopStatusTv.setText("待发货");
		} else if (bean.orderStatus == 3) {
			holder.orderListShopStatusTv.setText("当面付款");
		} else if (bean.orderStatus == 5) {
			holder.orderListShopStatusTv.setText("");
		} else if (bean.orderStatus == 6) {
			holder.orderListShopStatusTv.setText("");
			holder.orderListFinishIv.setVisibility(View.VISIBLE);
		} else if (bean.orderStatus == 7) {
			holder.orderListShopStatusTv.setText("申请中");
		} else if (bean.orderStatus == 8) {
			holder.orderListShopStatusTv.setText("已取消");
		}
		//店铺名
		if (bean.freeBuy == 1) {
			// Free-buy orders show a fixed title instead of the shop name; the points branch below
			// can replace this title.
			holder.orderListShopNameTv.setText("助力享免单");
		} else {
			holder.orderListShopNameTv.setText(bean.shopName);
		}
		//商品属性
		if (bean.goodsAttr != null && bean.goodsAttr.size() > 0) {
			// Adds a semicolon after each value, but only when there are two or more: [Red] gives
			// "Red", while [Red, XL] gives "Red;XL;" with a trailing semicolon.
			StringBuilder builder = new StringBuilder();
			for (FindProdShopCarAttrNodeEntity attrNode : bean.goodsAttr) {
				builder.append(attrNode.getValue());
				if (bean.goodsAttr.size() > 1) {
					builder.append(";");
				}
			}
			holder.orderListAttributeTv.setText(builder.toString());
		} else {
			holder.orderListAttributeTv.setText("");
		}

		// With no pictures, the picture, name, price and total views are not updated for this row.
		// More than one picture switches to the strip and a total that includes the product count;
		// one picture shows the single-product block.
		if (bean.goodsPics != null && bean.goodsPics.length > 0) {
			if (bean.goodsPics.length > 1) {
				holder.orderListSingleShopeLayout.setVisibility(View.GONE);
				holder.orderListMoreShopeRv.setVisibility(View.VISIBLE);
				holder.moreAdapter.setPictures(bean.goodsPics);
				// A tap on the strip is reported as a tap on the whole row at this position.
				holder.moreAdapter.setItemClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						itemClickListener.onItemClick(position);
					}
				});
				String priceText;
				if (bean.orderStatus == 1) {
					priceText = "" + bean.actualFee;
				} else {
					priceText = "" + bean.totalFee;
				}
				// For example, goodsCount 3 with status 1 puts 共3样商品,需付款: before actualFee.
				holder.orderListPayPirceTv.setText(PercentSetSizeUtis.createPriceSpannable(context, priceText, "共" + bean.goodsCount + "样商品," + payStatusText + ":"));
			} else {
				holder.orderListSingleShopeLayout.setVisibility(View.VISIBLE);
				holder.orderListMoreShopeRv.setVisibility(View.GONE);
				imageLoader.displayImage(holder.orderListShopIconIv, bean.goodsPics[0]);
				holder.orderListBuyShopNameTv.setText(bean.goodsNames);
				holder.orderListBuyNumTv.setVisibility(View.VISIBLE);
				holder.orderListPirceTv.setVisibility(View.VISIBLE);
				if (bean.freeBuy == 1) {
					holder.orderListBuyNumTv.setText("");
				} else {
					holder.orderListBuyNumTv.setText("x" + bean.goodsCount);
				}
				// Points orders ("jifen") show the points price, a title built from the configured
				// points name, and jfcount as the total instead of a money amount.
				if (bean.payWay.equals("jifen")) {
					holder.orderListPirceTv.setText(ResourceFormat.formatWithConfigType(context, MathExtendUtil.trimTrailingZero("" + bean.goodsPrice)));
					holder.orderListShopNameTv.setText(ConfigTypeUtils.getJifenName() + "商城");
					holder.orderListPayPirceTv.setText(PercentSetSizeUtis.createSuffixedSpannable(context, bean.jfcount, payStatusText + ":"));
				} else {
					if (bean.freeBuy == 1) {
						// Free-buy orders show a unit price of zero.
						holder.orderListPirceTv.setText(MoneysymbolUtils.prefixCurrencySymbol(PriceUtil.trimPriceValue("0")));
					} else {
						holder.orderListPirceTv.setText(MoneysymbolUtils.prefixCurrencySymbol(PriceUtil.trimPriceValue("" + bean.goodsPrice)));
					}
					String priceText;
					if (bean.orderStatus == 1) {
						priceText = "" + bean.actualFee;
					} else {
						priceText = "" + bean.totalFee;
					}
					holder.orderListPayPirceTv.setText(PercentSetSizeUtis.createPriceSpannable(context, priceText, payStatusText + ":"));
				}

			}
		}

		// Button 1 shows pay for status 1, a resource text for status 5, and buy-again for
		// finished orders without freeBuy, plus review unless isCmt is 1. Finished free-buy orders
		// show no button. Any other status shrinks the bar to bottomHeightSmall.
		if (bean.orderStatus == 1) {
			holder.orderListBtn1Tv.setVisibility(View.VISIBLE);
			holder.orderListBtn1Tv.setText("去支付");
		} else if (bean.orderStatus == 5) {
			holder.orderListBtn1Tv.setVisibility(View.VISIBLE);
			holder.orderListBtn1Tv.setText(context.getResources().getString(2131231855));
		} else if (bean.orderStatus == 6 && bean.freeBuy == 0) {
			holder.orderListBtn1Tv.setVisibility(View.VISIBLE);
			holder.orderListBtn1Tv.setText("再次购买");
			if (bean.isCmt != 1) {
				holder.orderListBtn2Tv.setVisibility(View.VISIBLE);
				holder.orderListBtn2Tv.setText("去评论");
			}
		} else if (bean.orderStatus == 6 && bean.freeBuy == 1) {
			holder.orderListBtn1Tv.setVisibility(View.GONE);
			// onBindViewHolder set orderHolder to this holder just before the call, so this keeps
			// the full height set there.
			orderHolder.bottomRl.getLayoutParams().height = bottomHeight;
		} else {
			holder.bottomRl.getLayoutParams().height = bottomHeightSmall;
		}
	}

	/**
	 * 外卖订单
	 */
	private void bindTakeAwayOrder(OrderAllListBean bean, final TakeAwayAndRunHolder holder, final int position) {
		// Undoes what an errand order may have left on this holder: address lines are hidden, the
		// button 1 container is shown again, and any countdown is cancelled.
		holder.orderListBtn2Tv.setVisibility(View.INVISIBLE);
		holder.orderListBtn1Tv.setVisibility(View.INVISIBLE);
		holder.orderListFinishIv.setVisibility(View.GONE);
		holder.orderRunTakegoodsAddressTv.setVisibility(View.GONE);
		holder.orderRunPickupAddressTv.setVisibility(View.GONE);
		holder.orderListBtn1Layout.setVisibility(View.VISIBLE);
		// Without this, a countdown from an errand order bound here earlier would keep overwriting
		// button 1.
		cancelTimer(holder);
		if (bean.orderStatus == 1) {
			holder.orderListShopStatusTv.setText("");
		} else if (bean.orderStatus == 2) {
			// shippingWay 1 shows the in-store pickup text; any other value shows the
			// awaiting-shipment text.
			if (bean.shippingWay == 1) {
				holder.orderListShopStatusTv.setText("到店自提");
			} else {
				holder.orderListShopStatusTv.setText("待发货");
			}
		} else if (bean.orderStatus == 3) {
			holder.orderListShopStatusTv.setText("当面付款");
		} else if (bean.orderStatus == 5) {
			holder.orderListShopStatusTv.setText("");
		} else if (bean.orderStatus == 6) {
			holder.orderListShopStatusTv.setText("");
			holder.orderListFinishIv.setVisibility(View.VISIBLE);
		}  else if (bean.orderStatus == 7) {
			holder.orderListShopStatusTv.setText("申请中");
		} else if (bean.orderStatus == 8) {
			holder.orderListShopStatusTv.setText("已取消");
		}

		if (bean.orderStatus == 1) {
			//外卖订单待支付
			holder.orderListBtn1Tv.setVisibility(View.VISIBLE);
			holder.orderListBtn1Tv.setText("去支付");
		} else if (bean.orderStatus == 5) {
			holder.orderListBtn1Tv.setVisibility(View.VISIBLE);
			holder.orderListBtn1Tv.setText(context.getResources().getString(2131231855));
		} else if (bean.orderStatus == 6) {
			//外卖订单已完成
			holder.orderListBtn1Tv.setVisibility(View.VISIBLE);
			holder.orderListBtn1Tv.setText("再次购买");
			// This binder requires isCmt == 0, while the product binders test isCmt != 1; the two
			// differ only for values other than 0 and 1.
			if (bean.isCmt == 0) {
				holder.orderListBtn2Tv.setVisibility(View.VISIBLE);
				holder.orderListBtn2Tv.setText("去评论");
			}
		} else {
			holder.bottomRl.getLayoutParams().height = bottomHeightSmall;
		}
		//店铺名
		holder.orderListShopNameTv.setText(bean.shopName);
		// Takeaway rows show the order picture, not goodsPics.
		imageLoader.displayImage(holder.orderListShopIconIv, bean.orderPicture);

		//商品名
		holder.orderListBuyShopNameTv.setText(bean.goodsNames);
		//合计
		String priceText;
		if (bean.orderStatus == 1) {
			priceText = "" + bean.actualFee;
		} else {
			priceText = "" + bean.totalFee;
		}
		// A goodsCount above one puts the count in the label, for example 共2样商品,合计: for a paid
		// order of 2.
		if (bean.goodsCount > 1) {
			holder.orderListPayPirceTv.setText(PercentSetSizeUtis.createPriceSpannable(context, priceText, "共" + bean.goodsCount + "样商品," + payStatusText + ":"));
		} else {
			holder.orderListPayPirceTv.setText(PercentSetSizeUtis.createPriceSpannable(context, priceText, payStatusText + ":"));
		}
	}

	/**
	 * 拼团订单
	 */
	private void bindPinOrder(OrderAllListBean bean, OrderHolder holder, final int position) {
		// Same resets as bindNormalOrder: the right-align rule on button 2 is cleared, both
		// buttons and the finish mark are hidden, and button 1 gets the theme style.
		PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) holder.orderListBtn2Layout.getLayoutParams();
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
		holder.orderListBtn2Layout.setLayoutParams(params);
		holder.orderListBtn2Tv.setVisibility(View.INVISIBLE);
		holder.orderListBtn1Tv.setVisibility(View.INVISIBLE);
		holder.orderListFinishIv.setVisibility(View.GONE);
		applyBtn1ThemeStyle(holder);
		if (bean.orderStatus == 1) {
			holder.orderListShopStatusTv.setText("");
		} else if (bean.orderStatus == 2) {

			// For group buys, pinStatus 1 means in progress, 2 formed and awaiting shipment, and 3
			// not formed; other values leave the status text unchanged.
			if (bean.pinBuy == 1) {//拼团
				if(bean.pinStatus == 1){
					holder.orderListShopStatusTv.setText("拼团中");
				}else if (bean.pinStatus == 2){
					holder.orderListShopStatusTv.setText("已成团,待发货");
				}else if (bean.pinStatus == 3){
					holder.orderListShopStatusTv.setText("未成团");
				}
			} else {
				holder.orderListShopStatusTv.setText("待发货");
			}
		} else if (bean.orderStatus == 5) {
			holder.orderListShopStatusTv.setText("");
		} else if (bean.orderStatus == 6) {
			holder.orderListShopStatusTv.setText("");
			holder.orderListFinishIv.setVisibility(View.VISIBLE);
		} else if (bean.orderStatus == 7) {
			holder.orderListShopStatusTv.setText("申请中");
		} else if (bean.orderStatus == 8) {
			// A cancelled order whose group did not form (pinStatus 3) shows the refund-completed
			// text instead of the cancelled text.
			if (bean.pinStatus == 3) {
				holder.orderListShopStatusTv.setText("未成团,退款成功");
			} else {
				holder.orderListShopStatusTv.setText("已取消");
			}
		}
		//店铺名
		holder.orderListShopNameTv.setText("产地优选");
		//商品属性
		if (bean.goodsAttr != null && bean.goodsAttr.size() > 0) {
			StringBuilder builder = new StringBuilder();
			for (FindProdShopCarAttrNodeEntity attrNode : bean.goodsAttr) {
				builder.append(attrNode.getValue());
				if (bean.goodsAttr.size() > 1) {
					builder.append(";");
				}
			}
			holder.orderListAttributeTv.setText(builder.toString());
		} else {
			holder.orderListAttributeTv.setText("");
		}

		// Picture handling matches bindNormalOrder, but without the free-buy and points cases.
		if (bean.goodsPics != null && bean.goodsPics.length > 0) {
			if (bean.goodsPics.length > 1) {
				holder.orderListSingleShopeLayout.setVisibility(View.GONE);
				holder.orderListMoreShopeRv.setVisibility(View.VISIBLE);
				holder.moreAdapter.setPictures(bean.goodsPics);
				holder.moreAdapter.setItemClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						itemClickListener.onItemClick(position);
					}
				});
				String priceText;
				if (bean.orderStatus == 1) {
					priceText = "" + bean.actualFee;
				} else {
					priceText = "" + bean.totalFee;
				}
				holder.orderListPayPirceTv.setText(PercentSetSizeUtis.createPriceSpannable(context, priceText, "共" + bean.goodsCount + "样商品," + payStatusText + ":"));
			} else {
				holder.orderListSingleShopeLayout.setVisibility(View.VISIBLE);
				holder.orderListMoreShopeRv.setVisibility(View.GONE);
				imageLoader.displayImage(holder.orderListShopIconIv, bean.goodsPics[0]);
				holder.orderListBuyShopNameTv.setText(bean.goodsNames);
				holder.orderListBuyNumTv.setVisibility(View.VISIBLE);
				holder.orderListPirceTv.setVisibility(View.VISIBLE);
				holder.orderListBuyNumTv.setText("x" + bean.goodsCount);
				holder.orderListPirceTv.setText(MoneysymbolUtils.prefixCurrencySymbol(PriceUtil.trimPriceValue("" + bean.goodsPrice)));
				String priceText;
				if (bean.orderStatus == 1) {
					priceText = "" + bean.actualFee;
				} else {
					priceText = "" + bean.totalFee;
				}
				holder.orderListPayPirceTv.setText(PercentSetSizeUtis.createPriceSpannable(context, priceText, payStatusText + ":"));
			}
		}

		// Unlike bindNormalOrder, status 6 shows buy-again whatever freeBuy is.
		if (bean.orderStatus == 1) {
			holder.orderListBtn1Tv.setVisibility(View.VISIBLE);
			holder.orderListBtn1Tv.setText("去支付");
		} else if (bean.orderStatus == 5) {
			holder.orderListBtn1Tv.setVisibility(View.VISIBLE);
			holder.orderListBtn1Tv.setText(context.getResources().getString(2131231855));
		} else if (bean.orderStatus == 6) {
			holder.orderListBtn1Tv.setVisibility(View.VISIBLE);
			holder.orderListBtn1Tv.setText("再次购买");
			if (bean.isCmt != 1) {
				holder.orderListBtn2Tv.setVisibility(View.VISIBLE);
				holder.orderListBtn2Tv.setText("去评论");
			}
		} else {
			holder.bottomRl.getLayoutParams().height = bottomHeightSmall;
		}
	}

	/**
	 * 跑腿订单
	 */
	private void bindRunOrder(OrderAllListBean bean, final TakeAwayAndRunHolder holder, final int position) {
		// Cancels any earlier countdown first, so only the unpaid branch below can start one. It
		// then shows both button containers and the address lines, which other binders or earlier
		// statuses may have hidden.
		cancelTimer(holder);
		holder.orderListBtn2Tv.setVisibility(View.INVISIBLE);
		holder.orderListBtn1Tv.setVisibility(View.INVISIBLE);
		holder.orderListFinishIv.setVisibility(View.GONE);
		holder.orderListBtn1Layout.setVisibility(View.VISIBLE);
		holder.orderListBtn2Layout.setVisibility(View.VISIBLE);
		holder.orderRunTakegoodsAddressTv.setVisibility(View.VISIBLE);
		holder.orderRunPickupAddressTv.setVisibility(View.VISIBLE);
		// runOrderType 1 to 3 chooses the product-name line; other values leave the previous text.
		switch (bean.runOrderType) {
			case 1:
				holder.orderListBuyShopNameTv.setText("帮我送");
				break;
			case 2:
				holder.orderListBuyShopNameTv.setText("帮我买");
				break;
			case 3:
				holder.orderListBuyShopNameTv.setText("帮我送（VIP）");
				break;
			default:
				break;
		}

		// The branches are tried in order and the first match wins: refund statuses 10 and 11,
		// cancelled 8, status 9, unpaid with senderStatus 0, then the senderStatus cases, and
		// finished 6 last. Status 6 with senderStatus 3 skips the senderStatus 3 branch and shows
		// the finish mark; status 6 with senderStatus 1 takes the senderStatus 1 branch, so no
		// finish mark is shown.
		if (bean.orderStatus == 10 || bean.orderStatus == 11) {
			holder.orderListShopStatusTv.setText("退款中");
			holder.orderListBtn1Tv.setVisibility(View.GONE);
			holder.orderListBtn2Tv.setVisibility(View.GONE);
			holder.bottomRl.getLayoutParams().height = bottomHeightSmall;
		} else if (bean.orderStatus == 8) {
			holder.orderListShopStatusTv.setText("已取消");
			holder.orderListBtn2Tv.setText(context.getString(2131232195));
			holder.orderListBtn2Tv.setVisibility(View.VISIBLE);
			// Only runOrderType 2 gets button 1 here; other types hide the whole container, which
			// the start of this method shows again on the next bind.
			if (bean.runOrderType == 2)  {
				holder.orderListBtn1Tv.setText(context.getString(2131232209));
				holder.orderListBtn1Tv.setVisibility(View.VISIBLE);
			} else {
				holder.orderListBtn1Layout.setVisibility(View.GONE);
			}
		} else if (bean.orderStatus == 9) {
			holder.orderListShopStatusTv.setText("");
			holder.orderListBtn1Tv.setVisibility(View.VISIBLE);
			holder.orderListBtn1Tv.setText(context.getString(2131232199));
		} else if (bean.orderStatus == 1 && bean.senderStatus == 0) {
			holder.orderListShopStatusTv.setText("");
			holder.orderListBtn1Tv.setVisibility(View.VISIBLE);
			int bg2Width = (int) (BaseApplication.screenWidth * 800 / 1080.0);
			holder.orderListBtn2Tv.setText(context.getString(2131232147));
			holder.orderListBtn2Tv.setVisibility(View.VISIBLE);
			holder.orderListBtn1Tv.setText("去支付");
			startCountdown(holder, position, bean);
		} else if ((bean.senderStatus == 0) && (bean.orderStatus == 2 || bean.orderStatus == 3)) {
			holder.orderListShopStatusTv.setText("");
			holder.orderListBtn2Tv.setText(context.getString(2131232147));
			holder.orderListBtn2Tv.setVisibility(View.VISIBLE);
			// runOrderType 3 hides the button 1 container and keeps only button 2.
			if (bean.runOrderType == 3) {
				holder.orderListBtn1Layout.setVisibility(View.GONE);
			} else {
				holder.orderListBtn1Tv.setText(context.getString(2131232192));
				holder.orderListBtn1Tv.setVisibility(View.VISIBLE);
			}
		} else if ((bean.senderStatus == 1)) {
			holder.orderListShopStatusTv.setText("");
			holder.orderListBtn1Layout.setVisibility(View.GONE);
			holder.orderListBtn2Tv.setText(context.getString(2131232193));
			holder.orderListBtn2Tv.setVisibility(View.VISIBLE);
		} else if ((bean.senderStatus == 2) && (bean.orderStatus == 2|| bean.orderStatus == 3 || bean.orderStatus == 5)) {
			holder.orderListShopStatusTv.setText("");
			holder.orderListBtn1Layout.setVisibility(View.GONE);
			holder.orderListBtn2Tv.setText(context.getString(2131232193));
			holder.orderListBtn2Tv.setVisibility(View.VISIBLE);
		} else if ((bean.senderStatus == 3) && (bean.orderStatus != 6)) {
			holder.orderListShopStatusTv.setText("");
			holder.orderListBtn2Tv.setText(context.getString(2131232193));
			holder.orderListBtn2Tv.setVisibility(View.VISIBLE);
			holder.orderListBtn1Tv.setText(context.getString(2131232194));
			holder.orderListBtn1Tv.setVisibility(View.VISIBLE);
		} else if (bean.orderStatus == 6) {
			holder.orderListShopStatusTv.setText("");
			holder.orderListFinishIv.setVisibility(View.VISIBLE);
			holder.orderListBtn2Tv.setText(context.getString(2131232195));
			holder.orderListBtn2Tv.setVisibility(View.VISIBLE);
			if (bean.runOrderType == 2)  {
				holder.orderListBtn1Tv.setText(context.getString(2131232209));
				holder.orderListBtn1Tv.setVisibility(View.VISIBLE);
			} else {
				holder.orderListBtn1Layout.setVisibility(View.GONE);
			}
		}
		holder.orderListShopNameTv.setText("跑腿订单");
		imageLoader.displayImage(holder.orderListShopIconIv, bean.orderPicture);
		//取货地址
		if (!StringUtils.isNullOrEmpty(bean.faddress)) {
			// runOrderType 2 labels faddress as the purchase address, other types as the pickup
			// address; an empty faddress clears the line.
			if (bean.runOrderType == 2) {
				holder.orderRunTakegoodsAddressTv.setText("采购地址: " + bean.faddress);
			} else {
				holder.orderRunTakegoodsAddressTv.setText("取件地址: " + bean.faddress);
			}
		} else {
			holder.orderRunTakegoodsAddressTv.setText("");
		}

		//收货地址
		if (!StringUtils.isNullOrEmpty(bean.taddress)) {
			// An empty taddress shows a prompt to give the address to the courier.
			holder.orderRunPickupAddressTv.setText("收货地址: " + bean.taddress);
		} else {
			holder.orderRunPickupAddressTv.setText("收货地址: 请将收货地址告知配送员");
		}

		//合计
		String priceText;
		// As in the other binders, unpaid orders show actualFee and all others show totalFee.
		if (bean.orderStatus == 1) {
			priceText = "" + bean.actualFee;
		} else {
			priceText = "" + bean.totalFee;
		}
		holder.orderListPayPirceTv.setText(PercentSetSizeUtis.createPriceSpannable(context, priceText, payStatusText + ":"));
	}

	/**
	 * 尾款订单
	 */
	private void bindTailOrder(OrderAllListBean bean, OrderHolder holder, final int position) {
		// Tail orders show only the single-product block and hide the unit price and count.
		// Statuses 1 and 8 show the tail amount and the others the total; for status 1 with
		// tailState 0, the later status check replaces that text.
		holder.orderListBtn2Tv.setVisibility(View.INVISIBLE);
		holder.orderListBtn1Tv.setVisibility(View.INVISIBLE);
		holder.orderListFinishIv.setVisibility(View.GONE);
		applyBtn1ThemeStyle(holder);
		if (bean.orderStatus == 1 || bean.orderStatus == 8) {
			holder.orderListPayPirceTv.setText(PercentSetSizeUtis.createPriceSpannable(context, "" + bean.tailPrice, "共" + bean.goodsCount + "件商品，应付尾款："));
		} else {
			holder.orderListPayPirceTv.setText(PercentSetSizeUtis.createPriceSpannable(context, "" + bean.totalFee, "共" + bean.goodsCount + "件商品，合计："));
		}

		// Button 1 keeps the theme-colored outline set above, also on a recycled holder, and gets
		// the disabled color only when the tail cannot be paid yet.
		GradientDrawable bg2 = GradientDrawableUtils.createRoundedRect(GradientDrawable.RECTANGLE, strokeWidth,
				OrderListAdapter.this.disabledColor, 0, GradientDrawable.RECTANGLE,
				cornerRadius, cornerRadius, cornerRadius, cornerRadius);
		// Must come after the pay-text step above, because it overwrites that text with the
		// not-generated label and grays button 1.
		if (bean.orderStatus == 1 && bean.tailState == 0) {
			holder.orderListShopStatusTv.setText("尾款未开始支付");
			holder.orderListPayPirceTv.setText("共" + bean.goodsCount + "件商品，应付尾款：未生成");
			setBackgroundCompat(holder.orderListBtn1Tv, bg2);
			holder.orderListBtn1Tv.setTextColor(disabledColor);
		} else if (bean.orderStatus == 1 && bean.tailState == 1) {
			holder.orderListShopStatusTv.setText("待付尾款");
		} else if (bean.orderStatus == 2 && bean.shippingWay == 0) {
			holder.orderListShopStatusTv.setText("待发货");
		} else if (bean.orderStatus == 2 && bean.shippingWay == 1) {
			holder.orderListShopStatusTv.setText("待自提");
		} else if (bean.orderStatus == 3) {
			holder.orderListShopStatusTv.setText("当面付款");
		} else if (bean.orderStatus == 5) {
			holder.orderListShopStatusTv.setText("");
		} else if (bean.orderStatus == 6) {
			holder.orderListShopStatusTv.setText("");
			holder.orderListFinishIv.setVisibility(View.VISIBLE);
		} else if (bean.orderStatus == 7) {
			holder.orderListShopStatusTv.setText("申请中");
		} else if (bean.orderStatus == 8) {
			holder.orderListShopStatusTv.setText("已取消");
		}

		//店铺名
		holder.orderListShopNameTv.setText(bean.shopName);
		//商品属性
		holder.orderListAttributeTv.setText("");
		holder.orderListSingleShopeLayout.setVisibility(View.VISIBLE);
		holder.orderListMoreShopeRv.setVisibility(View.GONE);
		// goodsPics[0] is read without a length check, so a tail order needs at least one picture.
		imageLoader.displayImage(holder.orderListShopIconIv, bean.goodsPics[0]);
		holder.orderListBuyShopNameTv.setText(bean.goodsNames);
		holder.orderListBuyNumTv.setVisibility(View.GONE);
		holder.orderListPirceTv.setVisibility(View.GONE);

		// Status 1 shows pay-tail on button 1, gray or themed as set above.
		if (bean.orderStatus == 1) {
			holder.orderListBtn1Tv.setVisibility(View.VISIBLE);
			holder.orderListBtn1Tv.setText("支付尾款");
		} else if (bean.orderStatus == 5) {
			holder.orderListBtn1Tv.setVisibility(View.VISIBLE);
			holder.orderListBtn1Tv.setText(context.getResources().getString(2131231855));
		} else if (bean.orderStatus == 6) {
			PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) holder.orderListBtn2Layout.getLayoutParams();
			// Right-aligns button 2 for finished tail orders; bindNormalOrder and bindPinOrder
			// remove the rule when this holder is reused for them.
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			holder.orderListBtn2Layout.setLayoutParams(params);
			holder.orderListBtn1Tv.setVisibility(View.GONE);
			if (bean.isCmt != 1) {
				holder.orderListBtn2Tv.setVisibility(View.VISIBLE);
				holder.orderListBtn2Tv.setText("去评论");
			}
		} else {
			holder.bottomRl.getLayoutParams().height = bottomHeightSmall;
		}
	}
}
