/*
 * Connects CartActivity to its cart layout. The constructor looks up the total price texts, the
 * bottom price area, the tip text and the pull-to-refresh expandable list by id, failing with a
 * message naming the field if one is missing or has the wrong type. Four views also get click
 * listeners: the select-all row, the select-all checkbox, the confirm button and the bottom delete
 * text. All four call the same target.click(v), so CartActivity must tell them apart by the
 * clicked view. Each clickable view is also kept in a private field, so unbind can detach its
 * listener after nulling the activity's fields and dropping the target. A second unbind throws.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ALL")
public class CartActivity_ViewBinding<T extends CartActivity> implements Unbinder {
  protected T target;

  /**
   * These four references exist only so unbind can remove the listeners from the same views they
   * were set on.
   */
  private View selectAllLayoutView;

  private View selectAllCbView;

  private View okView;

  private View bottomDeleteView;

  public CartActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Plain lookups with a type check and no listener.
    target.totalPriceTv = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'totalPriceTv'", TextView.class);
    target.totalPriceLabelTv = finder.findRequiredViewAsType(source, R.id.tv_total_price_label, "field 'totalPriceLabelTv'", TextView.class);
    // One lookup serves both the selectAllLayout field and the click handler.
    view = finder.findRequiredView(source, R.id.rl_cart_selectall, "field 'selectAllLayout' and method 'click'");
    target.selectAllLayout = finder.castView(view, R.id.rl_cart_selectall, "field 'selectAllLayout'", LinearLayout.class);
    selectAllLayoutView = view;
    // Every debounced listener here passes the clicked view itself, so click can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The checkbox gets the same click handler as its row, so tapping either one goes to click.
    view = finder.findRequiredView(source, R.id.cb_cart_selectall, "field 'selectAllCB' and method 'click'");
    target.selectAllCB = finder.castView(view, R.id.cb_cart_selectall, "field 'selectAllCB'", CheckBox.class);
    selectAllCbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // Kept as a plain View with no cast, so any view type with this id is accepted.
    target.bottomPriceLy = finder.findRequiredView(source, R.id.rl_bottom_price, "field 'bottomPriceLy'");
    // The confirm button is bound both as field ok and as a click source.
    view =  finder.findRequiredView(source, R.id.btn_cart_confirm, "field 'ok' and method 'click'");
    target.ok = finder.castView(view,  R.id.btn_cart_confirm, "field 'ok'", Button.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The bottom delete text is the fourth view routed to click.
    view = finder.findRequiredView(source, R.id.tv_cart_delete_bottom, "field 'bottomDeleteBtn' and method 'click'");
    target.bottomDeleteBtn = finder.castView(view, R.id.tv_cart_delete_bottom, "field 'bottomDeleteBtn'", TextView.class);
    bottomDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.tipTv = finder.findRequiredViewAsType(source, R.id.tv_cart_tip, "field 'tipTv'", TextView.class);
    // The list must be the PullToRefreshExpandableListView type, or the lookup fails.
    target.pullToExpandLv = finder.findRequiredViewAsType(source, R.id.pull_to_expand_lv, "field 'pullToExpandLv'", PullToRefreshExpandableListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every bound field of the activity, including the ones without listeners.
    target.totalPriceTv = null;
    target.totalPriceLabelTv = null;
    target.selectAllLayout = null;
    target.selectAllCB = null;
    target.bottomPriceLy = null;
    target.ok = null;
    target.bottomDeleteBtn = null;
    target.tipTv = null;
    target.pullToExpandLv = null;

    // Each listener is removed before its reference is dropped, so later clicks cannot reach the
    // unbound activity.
    selectAllLayoutView.setOnClickListener(null);
    selectAllLayoutView = null;
    selectAllCbView.setOnClickListener(null);
    selectAllCbView = null;
    okView.setOnClickListener(null);
    okView = null;
    bottomDeleteView.setOnClickListener(null);
    bottomDeleteView = null;

    this.target = null;
  }
}
