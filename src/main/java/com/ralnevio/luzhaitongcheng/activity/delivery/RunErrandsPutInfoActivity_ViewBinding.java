/*
 * Wires the put-order screen's views into the activity's fields and routes clicks from fourteen
 * views to one shared onClick(View) handler on the activity; unbind() undoes all of it. The
 * constructor looks up each view by resource id in source through the Finder and casts it where
 * the field needs a specific type. For each clickable view it also keeps the View in a private
 * field, so unbind() can remove the listener later. Because every clickable view shares the same
 * handler, the clicked view passed to onClick is the only thing that tells the fourteen sources
 * apart. unbind() works once per binding; a second call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

/**
 * T is bounded by the activity so this code can assign its non-private fields directly. target is
 * set in the constructor and cleared at the end of unbind().
 */
public class RunErrandsPutInfoActivity_ViewBinding<T extends RunErrandsPutInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these view fields is set once in the constructor and is read only in unbind(), where
   * its listener is removed and the field is nulled.
   */
  private View putOrderView;

  private View sendPersonAddressView;

  private View sendPersonAddressSelectView;

  private View sendPersonAddressSaveView;

  private View sendEndAddressView;

  private View acceptPersonAddressSelectView;

  private View acceptPersonAddressSaveView;

  private View shopMergeView;

  private View deliveryTimeView;

  private View urgentTimeView;

  private View setPriceView;

  private View setPrice2View;

  private View setPrice3View;

  private View setPrice4View;

  /**
   * Every lookup is required: if an id is missing from source, or the view has the wrong type for
   * castView or findRequiredViewAsType, the Finder throws. Binding then stops part-way, and fields
   * assigned before that point stay set. The quoted strings only name the field or method in that
   * error message.
   */
  public RunErrandsPutInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.typePager = finder.findRequiredViewAsType(source, R.id.run_errands_order_item_type_content_pager, "field 'typePager'", ViewPager.class);
    target.typeVbLayout = finder.findRequiredViewAsType(source, R.id.type_vb_layout, "field 'typeVbLayout'", LinearLayout.class);
    // typeLayout is taken as a plain View, so no cast is made for it.
    target.typeLayout = finder.findRequiredView(source, R.id.item_type_layout, "field 'typeLayout'");
    target.mTotalFeeTv = finder.findRequiredViewAsType(source, R.id.pay_fee_layout_price, "field 'mTotalFeeTv'", TextView.class);
    target.urgentLayout = finder.findRequiredViewAsType(source, R.id.run_errands_pay_urgent_layout, "field 'urgentLayout'", LinearLayout.class);
    // Clickable views use findRequiredView followed by castView, not findRequiredViewAsType,
    // because the same untyped View is also stored for listener removal.
    view = finder.findRequiredView(source, R.id.put_order_create_again_order, "field 'putOrdderTv' and method 'onClick'");
    target.putOrdderTv = finder.castView(view, R.id.put_order_create_again_order, "field 'putOrdderTv'", TextView.class);
    putOrderView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks on any view it guards until a
    // runnable posted on the first click has run. A fast double tap on the order button therefore
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.bottomLayout = finder.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.runErrandsTv = finder.findRequiredViewAsType(source, R.id.run_errands_put_order_title, "field 'runErrandsTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.run_errands_put_order_send_person_address, "field 'sendPersonAddressTv' and method 'onClick'");
    // The sender address and end address fields are bound as EditText yet also get the shared
    // click handler. castView fails if the layout declares another type for these ids.
    target.sendPersonAddressTv = finder.castView(view, R.id.run_errands_put_order_send_person_address, "field 'sendPersonAddressTv'", EditText.class);
    sendPersonAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.run_errands_put_order_send_person_address_select, "field 'sendPersonAddressSelectTv' and method 'onClick'");
    target.sendPersonAddressSelectTv = finder.castView(view, R.id.run_errands_put_order_send_person_address_select, "field 'sendPersonAddressSelectTv'", TextView.class);
    sendPersonAddressSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.run_errands_put_order_send_person_address_save, "field 'sendPersonAddressSaveTv' and method 'onClick'");
    target.sendPersonAddressSaveTv = finder.castView(view, R.id.run_errands_put_order_send_person_address_save, "field 'sendPersonAddressSaveTv'", TextView.class);
    sendPersonAddressSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.run_errands_put_order_send_end_address, "field 'sendEndAddressTv' and method 'onClick'");
    target.sendEndAddressTv = finder.castView(view, R.id.run_errands_put_order_send_end_address, "field 'sendEndAddressTv'", EditText.class);
    sendEndAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.run_errands_put_order_accept_person_address_select, "field 'acceptPersonAddressSelectTv' and method 'onClick'");
    target.acceptPersonAddressSelectTv = finder.castView(view, R.id.run_errands_put_order_accept_person_address_select, "field 'acceptPersonAddressSelectTv'", TextView.class);
    acceptPersonAddressSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.run_errands_put_order_accept_person_address_save, "field 'acceptPersonAddressSaveTv' and method 'onClick'");
    target.acceptPersonAddressSaveTv = finder.castView(view, R.id.run_errands_put_order_accept_person_address_save, "field 'acceptPersonAddressSaveTv'", TextView.class);
    acceptPersonAddressSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.run_errands_pay_shop_merge_layout, "field 'shopMergeLayout' and method 'onClick'");
    target.shopMergeLayout = finder.castView(view, R.id.run_errands_pay_shop_merge_layout, "field 'shopMergeLayout'", LinearLayout.class);
    shopMergeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // shopMergeTv is found by the generic id tv_right. The activity's findViewById returns the
    // first matching view in the hierarchy, so any other tv_right earlier in the layout would be
    // bound instead.
    target.shopMergeTv = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'shopMergeTv'", TextView.class);
    target.deliveyTimeTv = finder.findRequiredViewAsType(source, R.id.pay_dilivery_time_content, "field 'deliveyTimeTv'", TextView.class);
    // For both delivery time and urgent time, the text view and its enclosing layout are bound
    // separately, and only the layout gets the click handler.
    view = finder.findRequiredView(source, R.id.pay_dilivery_time_layout, "field 'deliveryTimeLayout' and method 'onClick'");
    target.deliveryTimeLayout = finder.castView(view, R.id.pay_dilivery_time_layout, "field 'deliveryTimeLayout'", RelativeLayout.class);
    deliveryTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.urgentTimeTv = finder.findRequiredViewAsType(source, R.id.urgent_time_right, "field 'urgentTimeTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.run_errands_pay_urgent_time_layout, "field 'urgentTimeLayout' and method 'onClick'");
    target.urgentTimeLayout = finder.castView(view, R.id.run_errands_pay_urgent_time_layout, "field 'urgentTimeLayout'", LinearLayout.class);
    urgentTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The fields from here through highlight2Layout are plain lookups with no listener, so
    // unbind() only nulls them.
    target.sendPerPhone = finder.findRequiredViewAsType(source, R.id.run_errands_put_send_per_phone, "field 'sendPerPhone'", EditText.class);
    target.acceptPerPhone = finder.findRequiredViewAsType(source, R.id.run_errands_put_accept_per_phone, "field 'acceptPerPhone'", EditText.class);
    target.payTotalFeeTv = finder.findRequiredViewAsType(source, R.id.run_errands_pay_total_fee, "field 'payTotalFeeTv'", TextView.class);
    target.baseFeeTv = finder.findRequiredViewAsType(source, R.id.run_errands_pay_base_fee, "field 'baseFeeTv'", TextView.class);
    target.weightFeeTv = finder.findRequiredViewAsType(source, R.id.run_errands_pay_weight_fee, "field 'weightFeeTv'", TextView.class);
    target.weightVoerTv = finder.findRequiredViewAsType(source, R.id.run_errands_pay_weight_fee_over, "field 'weightVoerTv'", TextView.class);
    target.distanceFeeTv = finder.findRequiredViewAsType(source, R.id.run_errands_pay_distance_fee, "field 'distanceFeeTv'", TextView.class);
    target.distanceOverTv = finder.findRequiredViewAsType(source, R.id.run_errands_pay_distance_fee_over, "field 'distanceOverTv'", TextView.class);
    target.jiajiFeeTv = finder.findRequiredViewAsType(source, R.id.run_errands_pay_jiaji_fee, "field 'jiajiFeeTv'", TextView.class);
    target.jiajiOverTv = finder.findRequiredViewAsType(source, R.id.run_errands_pay_jiaji_fee_over, "field 'jiajiOverTv'", TextView.class);
    target.comment_tv = finder.findRequiredViewAsType(source, R.id.comment_tv, "field 'comment_tv'", EditText.class);
    target.highlight1Layout = finder.findRequiredViewAsType(source, R.id.highlight_tips_layout_1, "field 'highlight1Layout'", LinearLayout.class);
    target.highlight2Layout = finder.findRequiredViewAsType(source, R.id.highlight_tips_layout_2, "field 'highlight2Layout'", LinearLayout.class);
    // The map icon, the accept address text and the two swap icons get a click handler but no
    // target field. These views are kept only so unbind() can detach the listener.
    view = finder.findRequiredView(source, R.id.accept_person_address_tv, "method 'onClick'");
    // The field names here do not match the ids. setPriceView holds accept_person_address_tv, and
    // setPrice2View through setPrice4View hold the three icon views in lookup order.
    setPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.send_address_icon_iv, "method 'onClick'");
    setPrice2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ordering_address_iv, "method 'onClick'");
    setPrice3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.person_add_per_bugzhi_iv, "method 'onClick'");
    setPrice4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * The target fields are nulled first, then each stored view loses its listener. Removing the
   * listeners matters because each anonymous listener captures the final target parameter, so the
   * views would otherwise keep the activity reachable.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.typePager = null;
    target.typeVbLayout = null;
    target.typeLayout = null;
    target.mTotalFeeTv = null;
    target.urgentLayout = null;
    // putOrdderTv and the other clickable fields are nulled here, but their listeners stay
    // attached until the stored views are cleared below.
    target.putOrdderTv = null;
    target.bottomLayout = null;
    target.runErrandsTv = null;
    target.sendPersonAddressTv = null;
    target.sendPersonAddressSelectTv = null;
    target.sendPersonAddressSaveTv = null;
    target.sendEndAddressTv = null;
    target.acceptPersonAddressSelectTv = null;
    target.acceptPersonAddressSaveTv = null;
    target.shopMergeLayout = null;
    target.shopMergeTv = null;
    target.deliveyTimeTv = null;
    target.deliveryTimeLayout = null;
    target.urgentTimeTv = null;
    target.urgentTimeLayout = null;
    target.sendPerPhone = null;
    target.acceptPerPhone = null;
    target.payTotalFeeTv = null;
    target.baseFeeTv = null;
    target.weightFeeTv = null;
    target.weightVoerTv = null;
    target.distanceFeeTv = null;
    target.distanceOverTv = null;
    target.jiajiFeeTv = null;
    target.jiajiOverTv = null;
    target.comment_tv = null;
    target.highlight1Layout = null;
    target.highlight2Layout = null;

    // Listeners are removed through the stored views rather than through target, since the last
    // four clickable views have no target field at all.
    putOrderView.setOnClickListener(null);
    putOrderView = null;
    sendPersonAddressView.setOnClickListener(null);
    sendPersonAddressView = null;
    sendPersonAddressSelectView.setOnClickListener(null);
    sendPersonAddressSelectView = null;
    sendPersonAddressSaveView.setOnClickListener(null);
    sendPersonAddressSaveView = null;
    sendEndAddressView.setOnClickListener(null);
    sendEndAddressView = null;
    acceptPersonAddressSelectView.setOnClickListener(null);
    acceptPersonAddressSelectView = null;
    acceptPersonAddressSaveView.setOnClickListener(null);
    acceptPersonAddressSaveView = null;
    shopMergeView.setOnClickListener(null);
    shopMergeView = null;
    deliveryTimeView.setOnClickListener(null);
    deliveryTimeView = null;
    urgentTimeView.setOnClickListener(null);
    urgentTimeView = null;
    setPriceView.setOnClickListener(null);
    setPriceView = null;
    setPrice2View.setOnClickListener(null);
    setPrice2View = null;
    setPrice3View.setOnClickListener(null);
    setPrice3View = null;
    setPrice4View.setOnClickListener(null);
    setPrice4View = null;

    // Clearing target last is what makes a repeated unbind() fail the null check at the top.
    this.target = null;
  }
}
