/*
 * Binds GLocationSearchWindow's fields to views found in source and wires its two click handlers;
 * unbind reverses all of it. The constructor looks up each view by id through the Finder and
 * stores it in the target. It also keeps the two clickable views so unbind can detach their
 * listeners. unbind clears every field and may run only once.
 */
package com.ralnevio.luzhaitongcheng.view.popwindow;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class GLocationSearchWindow_ViewBinding<T extends GLocationSearchWindow> implements Unbinder {
  protected T target;

  /**
   * Kept, like searchDeleteIvView, only so unbind can remove the click listener set on the view.
   */
  private View cancelBtnTvView;

  private View searchDeleteIvView;

  public GLocationSearchWindow_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Required lookups: a missing id or a view of the wrong type makes the Finder throw, so
    // construction fails rather than leaving a field null.
    target.searchRl = finder.findRequiredViewAsType(source, R.id.search_rl, "field 'searchRl'", RelativeLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.cancel_btn_tv, "field 'cancelBtnTv' and method 'onViewClicked'");
    target.cancelBtnTv = finder.castView(view, R.id.cancel_btn_tv, "field 'cancelBtnTv'", TextView.class);
    cancelBtnTvView = view;
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on the
    // main thread, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.searchAddressLayout = finder.findRequiredViewAsType(source, R.id.search_address_layout, "field 'searchAddressLayout'", RelativeLayout.class);
    target.searchAddressResultAutolayout = finder.findRequiredViewAsType(source, R.id.search_address_result_autolayout, "field 'searchAddressResultAutolayout'", AutoRefreshLayout.class);
    target.searchAddressEdit = finder.findRequiredViewAsType(source, R.id.search_address_edit, "field 'searchAddressEdit'", EditText.class);
    view = finder.findRequiredView(source, R.id.search_delete_iv, "field 'searchDeleteIv' and method 'searchDeleteClick'");
    target.searchDeleteIv = finder.castView(view, R.id.search_delete_iv, "field 'searchDeleteIv'", ImageView.class);
    searchDeleteIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.searchDeleteClick();
      }
    });
    target.searchLoadView = finder.findRequiredViewAsType(source, R.id.search_load_view, "field 'searchLoadView'", LoadDataView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchRl = null;
    target.cancelBtnTv = null;
    target.searchAddressLayout = null;
    target.searchAddressResultAutolayout = null;
    target.searchAddressEdit = null;
    target.searchDeleteIv = null;
    target.searchLoadView = null;

    // Removing the listeners drops the anonymous classes' reference to the target, so the views no
    // longer keep the window reachable.
    cancelBtnTvView.setOnClickListener(null);
    cancelBtnTvView = null;
    searchDeleteIvView.setOnClickListener(null);
    searchDeleteIvView = null;

    this.target = null;
  }
}
