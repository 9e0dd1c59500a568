/*
 * Shows a shopping cart as an expandable list. Each group is a CartOrderBean for one shop, and
 * each child is a CartOrderDetailBean line item. Check state lives on the beans. Tapping a group
 * toggles it and all of its items, while tapping an item toggles it and recomputes whether its
 * group is fully checked. Either tap redraws before notifying the host. Quantity buttons only
 * compute a requested quantity and pass it to OnChildrenNumberListener, leaving the host to update
 * the bean. The four listeners from setListeners must be set before any tap; the item-click
 * listener is optional.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.CartOrderBean;
import com.ralnevio.luzhaitongcheng.data.CartOrderDetailBean;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopCarAttrNodeEntity;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;

import java.util.List;

public class CartAdapter extends BaseExpandableListAdapter {

	/**
	 * Called after an item's check state is toggled; by then its group's check state has already
	 * been recomputed from all of its items.
	 */
	public interface OnChildrenListener {
		void onChildChecked(CartOrderBean cartOrder, CartOrderDetailBean orderDetail);
	}

	public void setItemClickListener(GroupChildItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public interface GroupChildItemClickListener {
		void onChildItemClick(CartOrderBean cartOrder, CartOrderDetailBean orderDetail);
	}

	/**
	 * The quantity is the requested new value; this adapter never writes it into the bean itself.
	 */
	public interface OnChildrenNumberListener {
		void onChildNumberChanged(CartOrderDetailBean orderDetail, int quantity);
	}

	public interface OnGroupCheckListener {
		void onGroupChecked(CartOrderBean cartOrder);
	}
	/**
	 * Called when the quantity text is tapped, with the item bean read back from that text view's
	 * tag.
	 */
	public interface CartNumberListener{
		void onCartNumberChanged(CartOrderDetailBean orderDetail);
	}

	/**
	 * Singleton image loader used to fill each item's product picture.
	 */
	private final BitmapManager bitmapManager = BitmapManager.getInstance();

	private Context context;
	/**
	 * Held by reference. Each group's children come from getCartlist, which may be null.
	 */
	private List<CartOrderBean> cartOrders;
	private LayoutInflater inflater;

	public GroupChildItemClickListener itemClickListener;

	public OnGroupCheckListener groupCheckListener;
	public OnChildrenListener childrenListener;
	public OnChildrenNumberListener childrenNumberListener;
    public CartNumberListener cartNumberListener;
	public CartAdapter(Context context, List<CartOrderBean> cartOrders) {
		this.context = context;
		this.cartOrders = cartOrders;
		this.inflater = LayoutInflater.from(this.context);
	}

	// Caps the purchasable quantity at 200; -1 is treated the same as the cap
	private int limitQuantity(int inventory) {
		if (inventory == -1 || inventory >= 200) {
			return 200;
		}
		// Values below the cap pass through unchanged: 35 stays 35 and 0 stays 0, while 350
		// becomes 200.
		return inventory;
	}

	public void setListeners(OnGroupCheckListener groupCheckListener, OnChildrenListener childrenListener, OnChildrenNumberListener childrenNumberListener,CartNumberListener cartNumberListener) {
		this.groupCheckListener = groupCheckListener;
		this.childrenListener = childrenListener;
		this.childrenNumberListener = childrenNumberListener;
        this.cartNumberListener=cartNumberListener;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public int getGroupCount() {
		return this.cartOrders.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose cart list is null reports zero children.
		return cartOrders.get(groupPosition).getCartlist() == null ? 0 : cartOrders.get(groupPosition).getCartlist().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.cartOrders.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return this.cartOrders.get(groupPosition).getCartlist().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child id is only the position within its group, so items in different groups share
		// ids.
		return childPosition;
	}

	private static class ParentViewHolder {
		TextView groupName;
		CheckBox groupCheck;
        RelativeLayout groupContainer;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		final CartOrderBean cartOrder = this.cartOrders.get(groupPosition);
		ParentViewHolder holder;
		if (convertView == null) {
			holder = new ParentViewHolder();
			convertView = this.inflater.inflate(R.layout.cart_group_item, null);
			holder.groupName = (TextView)convertView.findViewById(R.id.group_name_text);
			holder.groupCheck = (CheckBox)convertView.findViewById(R.id.child_check);
            holder.groupContainer=(RelativeLayout)convertView.findViewById(R.id.child_container);
			convertView.setTag(holder);
		} else {
			holder = (ParentViewHolder) convertView.getTag();
		}
		// Shop id "0" shows the admin_shop string resource instead of the bean's shop name.
		if("0".equals(cartOrder.getShopId())){
			holder.groupName.setText(context.getString(R.string.admin_shop));
		}else{
			holder.groupName.setText(cartOrder.getShopName());
		}
		holder.groupCheck.setChecked(cartOrder.isCheck());
		// The group bean is stored under a separate tag key from the holder, so the click handler
		// reads the bean currently bound to this view.
		convertView.setTag(R.id.groupPosition, cartOrder);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CartOrderBean cartOrder = (CartOrderBean)v.getTag(R.id.groupPosition);
				// Flips the group, then copies its new state to every item: checking a shop checks
				// all of its items, and unchecking clears them all.
				cartOrder.setCheck(!cartOrder.isCheck());
				if (cartOrder.getCartlist() != null) {
					for (CartOrderDetailBean child : cartOrder.getCartlist()) {
						child.setCheck(cartOrder.isCheck());
					}
				}
				// The redraw runs before the callback, so the checkboxes are refreshed and the
				// beans already hold the new state when the host is notified.
				notifyDataSetChanged();
				CartAdapter.this.groupCheckListener.onGroupChecked(cartOrder);
			}
		});
		return convertView;
	}

	private static class childViewHolder {
		TextView goodsName;
		TextView attrText;
		TextView priceText;
		TextView numberText;
		ImageView pictureView;
		CheckBox checkBox;
		RelativeLayout childContainer;
        TextView sendTypeText;

		ImageView increaseButton;
		ImageView decreaseButton;
	}


	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final CartOrderDetailBean detail = this.cartOrders.get(groupPosition).getCartlist().get(childPosition);
		childViewHolder holder;
		if (convertView == null) {
			holder = new childViewHolder();
			convertView = this.inflater.inflate(R.layout.cart_list_item, null);
			holder.goodsName = (TextView)convertView.findViewById(R.id.goods_name);
			holder.attrText = (TextView) convertView.findViewById(R.id.item_attr_text);
			holder.priceText = (TextView) convertView.findViewById(R.id.goods_price);
			holder.numberText = (TextView) convertView.findViewById(R.id.goods_number);
			holder.pictureView = (ImageView)convertView.findViewById(R.id.goods_image);
			holder.increaseButton = (ImageView) convertView.findViewById(R.id.goods_increase);
			holder.decreaseButton = (ImageView) convertView.findViewById(R.id.goods_decrease);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.child_check);
            holder.sendTypeText= (TextView) convertView.findViewById(R.id.send_type);
			holder.childContainer = (RelativeLayout) convertView.findViewById(R.id.child_container);
			convertView.setTag(holder);
		} else {
			holder = (childViewHolder) convertView.getTag();
		}
		holder.goodsName.setText(detail.getGoods_name());

		StringBuffer buffer= new StringBuffer();
		// Builds "name: value" pairs, each followed by two spaces. For example, colour red and
		// size M give "Color: red  Size: M  ".
		List<FindProdShopCarAttrNodeEntity> goods_attr = detail.getGoods_attr();
		if(goods_attr != null) {
			for (FindProdShopCarAttrNodeEntity entity : goods_attr) {
				buffer.append(entity.getName() + ": " + entity.getValue() + "  ");
			}
		}
		// An empty result sets empty text explicitly, so a recycled row does not keep the previous
		// item's attributes.
		if(!StringUtils.isBlank(buffer)) {
			holder.attrText.setText(buffer);
		}else{
			holder.attrText.setText("");
		}
		holder.priceText.setText(MoneysymbolUtils.prefixCurrencySymbol(detail.getGoods_price()));

		// The cast requires the send_type view's background to be a GradientDrawable; its fill
		// colour is changed per item below.
		GradientDrawable background = (GradientDrawable) holder.sendTypeText.getBackground();
		// Send type 1 shows an in-store experience badge and 0 a home delivery badge, each with
		// its own fill colour. Any other value hides the badge with INVISIBLE, so it still takes
		// up its space.
		if(detail.getSend_type()==1) {
			holder.sendTypeText.setText("到店体验");
			holder.sendTypeText.setVisibility(View.VISIBLE);
			background.setColor(Color.parseColor("#FD9509"));
		}else if(detail.getSend_type()==0){
			holder.sendTypeText.setText("送货上门");
			holder.sendTypeText.setVisibility(View.VISIBLE);
			background.setColor(Color.parseColor("#32B16C"));
		}else{
			holder.sendTypeText.setVisibility(View.INVISIBLE);
		}
		this.bitmapManager.displayImage(holder.pictureView, detail.getPicture());
		holder.checkBox.setChecked(detail.isCheck());
		holder.childContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the item, then sets the group checked only if every item in it is now
				// checked. With three items, two checked, ticking the third checks the group;
				// unticking any one clears it.
				detail.setCheck(!detail.isCheck());
				CartOrderBean groupOrder = cartOrders.get(groupPosition);
				List<CartOrderDetailBean> groupOrderList = groupOrder.getCartlist();
				if (groupOrderList != null) {
					boolean allChecked = true;
					for (CartOrderDetailBean tempGoods : groupOrderList) {
						if (!tempGoods.isCheck()) {
							allChecked = false;
							break;
						}
					}
					groupOrder.setCheck(allChecked);
				} else {
					groupOrder.setCheck(true);
				}
				notifyDataSetChanged();

				childrenListener.onChildChecked(groupOrder, detail);
			}
		});
		// The picture, name and attribute text all open the item through itemClickListener; each
		// is skipped when no listener is set.
		holder.pictureView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (itemClickListener != null) {
					itemClickListener.onChildItemClick(cartOrders.get(groupPosition), detail);
				}
			}
		});
		holder.goodsName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (itemClickListener != null) {
					itemClickListener.onChildItemClick(cartOrders.get(groupPosition), detail);
				}
			}
		});
		holder.attrText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (itemClickListener != null) {
					itemClickListener.onChildItemClick(cartOrders.get(groupPosition), detail);
				}
			}
		});
		// The text carries its bean in its tag, so the click handler reports the item bound at
		// click time.
		holder.numberText.setTag(detail);
		holder.numberText.setText("" + detail.getGoods_number());
		holder.numberText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CartOrderDetailBean detailBean= (CartOrderDetailBean) v.getTag();
				cartNumberListener.onCartNumberChanged(detailBean);
			}
		});
		// The quantity text view is stored on the button under R.id.item_number, so the handler
		// can move focus to it after a change.
		holder.increaseButton.setTag(R.id.item_number, holder.numberText);
		holder.increaseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView numberText = (TextView)v.getTag(R.id.item_number);
				// With inventory -1 and quantity 200, the limit is 200 and 200 >= 200, so a toast
				// shows the cap and 200 is re-sent. With inventory 10 and quantity 4, 5 is
				// requested. A quantity already above the limit, such as 12 against 10, requests
				// 10.
				int inventory = limitQuantity(detail.getInventory());
				if (detail.getGoods_number() >= inventory) {
					ToastUtils.showShortToastText(context, "最多只能购买" + inventory + "件哦");
					childrenNumberListener.onChildNumberChanged(detail, inventory);
					notifyDataSetChanged();
				} else {
					childrenNumberListener.onChildNumberChanged(detail, detail.getGoods_number() + 1);
					notifyDataSetChanged();
				}
				numberText.requestFocus();
			}
		});
		// At a quantity of 1 or less, the minus button shows the unselected icon to indicate it
		// will not decrease further.
		if(detail.getGoods_number()<=1){
			holder.decreaseButton.setImageDrawable(context.getResources().getDrawable(R.drawable.cart_unselect_reduce_icon));
		}else{
			holder.decreaseButton.setImageDrawable(context.getResources().getDrawable(R.drawable.cart_select_reduce_icon));
		}
		holder.decreaseButton.setTag(R.id.item_number, holder.numberText);
		holder.decreaseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView numberText = (TextView)v.getTag(R.id.item_number);
				// Decreases only from above 1, so the smallest requested quantity is 1. At 1 the
				// tap does nothing and focus is not moved.
				if (detail.getGoods_number() > 1) {
					childrenNumberListener.onChildNumberChanged(detail, detail.getGoods_number() - 1);
					notifyDataSetChanged();
					numberText.requestFocus();
				}
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every item row reports itself selectable.
		return true;
	}

}
