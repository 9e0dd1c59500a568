/*
 * Finds the views that OneShoppingDetailActivity needs in the source by id and assigns them to the
 * matching fields. Both the add-to-cart view and the join-now row send clicks to the same
 * target.click method with the clicked view, so click has to tell them apart by the view it
 * receives. unbind nulls every bound field, detaches both listeners and drops the target; a second
 * call throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class OneShoppingDetailActivity_ViewBinding<T extends OneShoppingDetailActivity> implements Unbinder {
  protected T target;

  /**
   * This field and joinNowLyView are kept only so unbind can remove their click listeners.
   */
  private View addCartView;

  private View joinNowLyView;

  public OneShoppingDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.mLoadingDataLy, "field 'mLoadDataView'", LoadDataView.class);
    target.mainContentLy = finder.findRequiredViewAsType(source, R.id.main_content_ly, "field 'mainContentLy'", LinearLayout.class);
    target.bottomView = finder.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
    target.buyerListView = finder.findRequiredViewAsType(source, R.id.buyer_listview, "field 'buyerListView'", PullToRefreshListView.class);
    // Fetched first as a plain View so the same instance can be cast for the field and given the
    // debouncing click listener.
    view = finder.findRequiredView(source, R.id.add_cart, "field 'add_cart' and method 'click'");
    target.add_cart = finder.castView(view, R.id.add_cart, "field 'add_cart'", LinearLayout.class);
    addCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.next_term = finder.findRequiredViewAsType(source, R.id.next_term, "field 'next_term'", TextView.class);
    target.join_now = finder.findRequiredViewAsType(source, R.id.join_now, "field 'join_now'", TextView.class);
    target.join_now_icon = finder.findRequiredViewAsType(source, R.id.join_now_icon, "field 'join_now_icon'", ImageView.class);
    view = finder.findRequiredView(source, R.id.join_now_ly, "field 'join_now_ly' and method 'click'");
    target.join_now_ly = finder.castView(view, R.id.join_now_ly, "field 'join_now_ly'", LinearLayout.class);
    joinNowLyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.titleBarLayout = finder.findRequiredViewAsType(source, R.id.title_layout, "field 'titleBarLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoadDataView = null;
    target.mainContentLy = null;
    target.bottomView = null;
    target.buyerListView = null;
    target.add_cart = null;
    target.next_term = null;
    target.join_now = null;
    target.join_now_icon = null;
    target.join_now_ly = null;
    target.titleBarLayout = null;

    // Removing both listeners stops later clicks from reaching the released activity.
    addCartView.setOnClickListener(null);
    addCartView = null;
    joinNowLyView.setOnClickListener(null);
    joinNowLyView = null;

    this.target = null;
  }
}
