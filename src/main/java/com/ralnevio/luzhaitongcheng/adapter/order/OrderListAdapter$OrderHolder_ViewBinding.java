/*
 * Connects each view field of an OrderListAdapter.OrderHolder to its view in the row layout, and
 * later clears those fields again. The constructor looks up all seventeen ids in the source view
 * through the Finder and casts each view to the field's declared type. unbind sets the same fields
 * back to null. An instance serves one holder: unbind may run once, after which the stored target
 * is null and a second call throws.
 */
package com.ralnevio.luzhaitongcheng.adapter.order;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.MyRecyclerView;
import com.zhy.android.percent.support.PercentFrameLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class OrderListAdapter$OrderHolder_ViewBinding<T extends OrderListAdapter.OrderHolder> implements Unbinder {
  /**
   * The holder whose fields are filled. It becomes null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Lookups run in field order, and each one fails on the first id that is missing from the source
   * view.
   */
  public OrderListAdapter$OrderHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is not of the given class,
    // and its error names the field through the quoted description.
    target.orderListShopNameTv = finder.findRequiredViewAsType(source, R.id.order_list_shop_name_tv, "field 'orderListShopNameTv'", TextView.class);
    target.orderListShopStatusTv = finder.findRequiredViewAsType(source, R.id.order_list_shop_status_tv, "field 'orderListShopStatusTv'", TextView.class);
    target.orderListShopIconIv = finder.findRequiredViewAsType(source, R.id.order_list_shop_icon_iv, "field 'orderListShopIconIv'", ImageView.class);
    target.orderListBuyNumTv = finder.findRequiredViewAsType(source, R.id.order_list_buy_num_tv, "field 'orderListBuyNumTv'", TextView.class);
    target.orderListBuyShopNameTv = finder.findRequiredViewAsType(source, R.id.order_list_buy_shop_name_tv, "field 'orderListBuyShopNameTv'", TextView.class);
    target.orderListAttributeTv = finder.findRequiredViewAsType(source, R.id.order_list_attribute_tv, "field 'orderListAttributeTv'", TextView.class);
    target.orderListPirceTv = finder.findRequiredViewAsType(source, R.id.order_list_pirce_tv, "field 'orderListPirceTv'", TextView.class);
    target.orderListSingleShopeLayout = finder.findRequiredViewAsType(source, R.id.order_list_single_shope_layout, "field 'orderListSingleShopeLayout'", PercentRelativeLayout.class);
    // The multi-picture list is bound as MyRecyclerView, so the layout must hold that class under
    // this id or the cast check fails.
    target.orderListMoreShopeRv = finder.findRequiredViewAsType(source, R.id.order_list_more_shope_rv, "field 'orderListMoreShopeRv'", MyRecyclerView.class);
    target.orderListPayPirceTv = finder.findRequiredViewAsType(source, R.id.order_list_pay_pirce_tv, "field 'orderListPayPirceTv'", TextView.class);
    target.orderListFlagTv = finder.findRequiredViewAsType(source, R.id.order_list_flag_tv, "field 'orderListFlagTv'", TextView.class);
    // bottomRl is the bar whose height OrderListAdapter changes on every bind, so it must exist in
    // this layout.
    target.bottomRl = finder.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", PercentRelativeLayout.class);
    target.orderListBtn1Layout = finder.findRequiredViewAsType(source, R.id.order_list_btn_1_layout, "field 'orderListBtn1Layout'", PercentFrameLayout.class);
    target.orderListBtn2Layout = finder.findRequiredViewAsType(source, R.id.order_list_btn_2_layout, "field 'orderListBtn2Layout'", PercentFrameLayout.class);
    target.orderListBtn1Tv = finder.findRequiredViewAsType(source, R.id.order_list_btn_1_tv, "field 'orderListBtn1Tv'", TextView.class);
    target.orderListBtn2Tv = finder.findRequiredViewAsType(source, R.id.order_list_btn_2_tv, "field 'orderListBtn2Tv'", TextView.class);
    target.orderListFinishIv = finder.findRequiredViewAsType(source, R.id.order_list_finish_iv, "field 'orderListFinishIv'", ImageView.class);
  }

  /**
   * Clears every field the constructor set, so the holder no longer points at the row's views.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws instead of doing nothing, because target is cleared at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderListShopNameTv = null;
    target.orderListShopStatusTv = null;
    target.orderListShopIconIv = null;
    target.orderListBuyNumTv = null;
    target.orderListBuyShopNameTv = null;
    target.orderListAttributeTv = null;
    target.orderListPirceTv = null;
    target.orderListSingleShopeLayout = null;
    target.orderListMoreShopeRv = null;
    target.orderListPayPirceTv = null;
    target.orderListFlagTv = null;
    target.bottomRl = null;
    target.orderListBtn1Layout = null;
    target.orderListBtn2Layout = null;
    target.orderListBtn1Tv = null;
    target.orderListBtn2Tv = null;
    target.orderListFinishIv = null;

    // Dropping the reference marks this binding as cleared and stops it from holding the holder.
    this.target = null;
  }
}
