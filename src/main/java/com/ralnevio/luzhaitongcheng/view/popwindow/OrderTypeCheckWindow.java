/*
 * Is itself a full-screen PopupWindow listing a fixed set of order types in a three-column
 * RecyclerView grid. The constructor builds the type list first, then the views. Both a tap on a
 * type and a call to selectType set selectedPosition, redraw the grid and report the index to the
 * listener. Callers can map that index back to a type string through getOrderTypes. A tap on the
 * container dismisses the window, and show runs a slide animation on the grid as it opens.
 */
package com.ralnevio.luzhaitongcheng.view.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.order.OrderTypeNameEntity;
import com.ralnevio.luzhaitongcheng.utils.AnimationsUtils;
import com.ralnevio.luzhaitongcheng.utils.PopwindowUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OrderTypeCheckWindow extends PopupWindow {
	private MyRecyclerView recyclerView;
	private OrderTypeAdapter orderTypeAdapter;
	private Context context;
	private List<OrderTypeNameEntity> orderTypes;
	/**
	 * Defaults to 0, the all-orders entry that buildOrderTypes puts first.
	 */
	private int selectedPosition = 0;
	private OrderTypeListener listener;

	public OrderTypeCheckWindow(Context context, OrderTypeListener listener) {
		this.context = context;
		this.listener = listener;
		orderTypes = buildOrderTypes();
		initView();
	}

	private void initView() {
		View contentView = LayoutInflater.from(context).inflate(R.layout.app_order_check_type_layout,null);
		setContentView(contentView);
		// Fills the screen so the container can catch taps around the grid and close the window.
		setWidth(WindowManager.LayoutParams.FILL_PARENT);
		setHeight(WindowManager.LayoutParams.FILL_PARENT);
		setFocusable(true);
		setOutsideTouchable(true);//点击外侧是否消失
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAnimationStyle(R.style.filter_anim_style);
		recyclerView = (MyRecyclerView) contentView.findViewById(R.id.order_type_recyclerView);
		LinearLayout lyContainer = (LinearLayout)contentView.findViewById(R.id.window_order_type_ll_container);
		GridLayoutManager manager = new GridLayoutManager(context,3,GridLayoutManager.VERTICAL,false);
		recyclerView.setLayoutManager(manager);
		orderTypeAdapter = new OrderTypeAdapter();

		recyclerView.setAdapter(orderTypeAdapter);
		// Taps on a type are consumed by that item's own listener, so only taps that reach the
		// container close the window.
		lyContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * The list order fixes the positions that are reported to the listener: 0 is all orders with
	 * an empty type, 1 is "out", 2 is "run", and so on up to "cm" at 10.
	 */
	private List<OrderTypeNameEntity> buildOrderTypes(){
		List<OrderTypeNameEntity> list = new ArrayList<>();

		OrderTypeNameEntity allOrders = new OrderTypeNameEntity();
		allOrders.name = "全部订单";
		allOrders.type = "";
		list.add(allOrders);

		OrderTypeNameEntity outOrders = new OrderTypeNameEntity();
		// Only the label of the "out" entry depends on Constant.APP_ID being 377; its type string
		// is "out" either way.
		if(Constant.APP_ID == 377){
			outOrders.name = "批发订单";
		}else{
			outOrders.name = "外卖订单";
		}
		outOrders.type = "out";
		list.add(outOrders);

		OrderTypeNameEntity runOrders = new OrderTypeNameEntity();
		runOrders.name = "跑腿订单";
		runOrders.type = "run";
		list.add(runOrders);

		OrderTypeNameEntity jifenOrders = new OrderTypeNameEntity();
		jifenOrders.name = "积分商品订单";
		jifenOrders.type = "jifen";
		list.add(jifenOrders);

		OrderTypeNameEntity panicOrders = new OrderTypeNameEntity();
		panicOrders.name = "抢购商品订单";
		panicOrders.type = "panic";
		list.add(panicOrders);

		OrderTypeNameEntity groupOrders = new OrderTypeNameEntity();
		groupOrders.name = "团购商品订单";
		groupOrders.type = "group";
		list.add(groupOrders);

		OrderTypeNameEntity timeOrders = new OrderTypeNameEntity();
		timeOrders.name = "限时商品订单";
		timeOrders.type = "time";
		list.add(timeOrders);

		OrderTypeNameEntity pinOrders = new OrderTypeNameEntity();
		pinOrders.name = "拼团商品订单";
		pinOrders.type = "pin";
		list.add(pinOrders);

		OrderTypeNameEntity ladOrders = new OrderTypeNameEntity();
		ladOrders.name = "阶梯商品订单";
		ladOrders.type = "lad";
		list.add(ladOrders);

		OrderTypeNameEntity freeOrders = new OrderTypeNameEntity();
		freeOrders.name = "助力免单订单";
		freeOrders.type = "free";
		list.add(freeOrders);

		OrderTypeNameEntity otherOrders = new OrderTypeNameEntity();
		otherOrders.name = "其它订单";
		otherOrders.type = "cm";
		list.add(otherOrders);

		return list;
	}

	public List<OrderTypeNameEntity> getOrderTypes() {
		return orderTypes;
	}

	public void show(View v){
		// A new animation is created and attached to the grid on every call, so it plays again
		// each time the window opens.
		TranslateAnimation animation = AnimationsUtils.createSlideDownAnimation(500);
		recyclerView.setAnimation(animation);
		PopwindowUtils.showPopupWindow(this, v, 0, 0);
	}

	private class OrderTypeAdapter extends RecyclerView.Adapter{

		public OrderHolder createHolder(ViewGroup parent, int viewType) {
			View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_order_check_type_list_item,null);
			return new OrderHolder(contentView);
		}

		/**
		 * The position is captured when the item is bound. A full redraw rebinds every visible
		 * item, so the captured positions stay current after a selection.
		 */
		public void bindHolder(OrderHolder holder, final int position) {
			holder.nameView.setText(orderTypes.get(position).name);
			ThemeColorUtils.applyTagTextStyle(holder.nameView);
			if(selectedPosition == position){
				holder.nameView.setSelected(true);
			}else{
				holder.nameView.setSelected(false);
			}

			holder.nameView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no listener, a tap changes neither the highlight nor the selection.
					if(listener != null){
						selectedPosition = position;
						notifyDataSetChanged();
						listener.onOrderTypeSelected(position);
					}
				}
			});
		}

		@Override
		public int getItemCount() {
			return orderTypes == null ? 0 : orderTypes.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindHolder((OrderHolder)holder,position);	
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createHolder(parent,viewType);
		}

		public class  OrderHolder extends RecyclerView.ViewHolder{
			TextView nameView;

			public OrderHolder(View itemView) {
				super(itemView);
				nameView = (TextView) itemView.findViewById(R.id.order_check_name);
			}
		}
	}

	/**
	 * Finds the first entry whose type equals the given string and behaves like a tap on it. For
	 * example, "run" selects position 2 and reports 2. A null or empty type does nothing, so the
	 * all-orders entry can only be reached by position. An unmatched type leaves the selection
	 * unchanged.
	 */
	public void selectType(String type) {
		if(!StringUtils.isNullOrEmpty(type)){
			if(orderTypes != null && orderTypes.size() > 0){
				for (int i = 0; i < orderTypes.size(); i++) {
					if(orderTypes.get(i).type.equals(type)){
						selectedPosition = i;
						if(orderTypeAdapter != null){
							orderTypeAdapter.notifyDataSetChanged();
						}
						listener.onOrderTypeSelected(i);
						break;
					}
				}
			}
		}


	}

	public interface OrderTypeListener{
		void onOrderTypeSelected(int selectPosition);
	}
}
