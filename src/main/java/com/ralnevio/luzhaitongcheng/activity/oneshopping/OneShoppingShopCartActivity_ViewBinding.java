/*
 * Looks up the shop cart activity's views by resource id and assigns them to its fields. Clicks on
 * the settle, check-all, select-all and delete views are routed to the activity's widgetClick. The
 * constructor does all binding at once, and each lookup fails if the view is absent from source.
 * The four clickable views are also kept in private fields so unbind can detach their listeners;
 * unbind then clears every field it set and may run only once per binding.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.EmptyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class OneShoppingShopCartActivity_ViewBinding<T extends OneShoppingShopCartActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener; the other three View fields below serve
   * the same role for their views.
   */
  private View closeAnAccountView;

  private View checkAllView;

  private View selectAllView;

  private View deleteItemView;

  public OneShoppingShopCartActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view is fetched as a plain View and cast afterwards because the plain reference is also
    // needed to attach the click listener. The description string is what the error reports if the
    // id is missing or the type does not match.
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'closeAnAccountTv' and method 'widgetClick'");
    target.closeAnAccountTv = finder.castView(view, R.id.tv_balance, "field 'closeAnAccountTv'", TextView.class);
    closeAnAccountView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, so a quick
    // double tap on settle reaches widgetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same method with the clicked view, so widgetClick must tell
        // the sources apart by the view or its id.
        target.widgetClick(v);
      }
    });
    // Display-only views need no listener, so they are fetched directly as their target type.
    target.accountMoneyTv = finder.findRequiredViewAsType(source, R.id.tv_account_money, "field 'accountMoneyTv'", TextView.class);
    target.accountCountTv = finder.findRequiredViewAsType(source, R.id.tv_product_count, "field 'accountCountTv'", TextView.class);
    target.shopCartList = finder.findRequiredViewAsType(source, R.id.shopping_pro_list, "field 'shopCartList'", PullToRefreshListView.class);
    target.accountMoneyName = finder.findRequiredViewAsType(source, R.id.tv_account, "field 'accountMoneyName'", TextView.class);
    target.mEmptyLayout = finder.findRequiredViewAsType(source, R.id.error_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    target.bottomBarView = finder.findRequiredViewAsType(source, R.id.bottom_bar_container, "field 'bottomBarView'", FrameLayout.class);
    target.deleteLayout = finder.findRequiredViewAsType(source, R.id.layout_delete, "field 'deleteLayout'", RelativeLayout.class);
    target.buyLayout = finder.findRequiredViewAsType(source, R.id.layout_buy, "field 'buyLayout'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.iv_check_all, "field 'checkAllIv' and method 'widgetClick'");
    target.checkAllIv = finder.castView(view, R.id.iv_check_all, "field 'checkAllIv'", ImageView.class);
    checkAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_selecte_all, "field 'selectAllTv' and method 'widgetClick'");
    target.selectAllTv = finder.castView(view, R.id.tv_selecte_all, "field 'selectAllTv'", TextView.class);
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'deleteItemTv' and method 'widgetClick'");
    target.deleteItemTv = finder.castView(view, R.id.tv_delete, "field 'deleteItemTv'", TextView.class);
    deleteItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of running into a null target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.closeAnAccountTv = null;
    target.accountMoneyTv = null;
    target.accountCountTv = null;
    target.shopCartList = null;
    target.accountMoneyName = null;
    target.mEmptyLayout = null;
    target.bottomBarView = null;
    target.deleteLayout = null;
    target.buyLayout = null;
    target.checkAllIv = null;
    target.selectAllTv = null;
    target.deleteItemTv = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // listeners that reference the target.
    closeAnAccountView.setOnClickListener(null);
    closeAnAccountView = null;
    checkAllView.setOnClickListener(null);
    checkAllView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    deleteItemView.setOnClickListener(null);
    deleteItemView = null;

    // Clearing target last is what marks this binding as spent for the check at the top.
    this.target = null;
  }
}
