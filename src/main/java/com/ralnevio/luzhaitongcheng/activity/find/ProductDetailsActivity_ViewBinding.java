/*
 * Binds ProductDetailsActivity's load view, back icon and title bar by id, failing if any view is
 * absent or of the wrong type. It also routes the back icon's clicks to topLeft through a
 * debouncing listener. The icon view is kept in mLeftIvView so that unbind can remove this
 * listener before clearing the fields and the target.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;

// Generated code from Butter Knife. Do not modify!
public class ProductDetailsActivity_ViewBinding<T extends ProductDetailsActivity> implements Unbinder {
  protected T target;

  private View mLeftIvView;

  public ProductDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.loadview = finder.findRequiredViewAsType(source, R.id.loadview, "field 'loadview'", LoadDataView.class);
    View view;
    view = finder.findRequiredView(source, R.id.topLeftIV, "field 'mLeftIv' and method 'topLeft'");
    target.mLeftIv = finder.castView(view, R.id.topLeftIV, "field 'mLeftIv'", ImageView.class);
    mLeftIvView = view;
    // The debouncing listener drops rapid repeat clicks, so topLeft is not run twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.topLeft();
      }
    });
    target.mPublicTitleBarLayout = finder.findRequiredViewAsType(source, R.id.public_title_bar_layout, "field 'mPublicTitleBarLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loadview = null;
    target.mLeftIv = null;
    target.mPublicTitleBarLayout = null;

    // Without this, the listener would still call topLeft on a target whose fields are cleared.
    mLeftIvView.setOnClickListener(null);
    mLeftIvView = null;

    this.target = null;
  }
}
