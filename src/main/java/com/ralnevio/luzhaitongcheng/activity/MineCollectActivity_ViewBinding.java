/*
 * Looks up the collection screen's views by ID, stores them in the activity's fields, and routes
 * clicks on five of the rows to the activity's widgetClick. The constructor does all finding and
 * wiring at once, and unbind undoes it: it nulls each field, detaches the listeners and drops the
 * target, so a second unbind fails. The five row views are also kept here because unbind needs
 * them to remove listeners after the activity's fields are cleared.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class MineCollectActivity_ViewBinding<T extends MineCollectActivity> implements Unbinder {
  /**
   * Target activity. unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Clickable row views are kept so unbind can clear their listeners. The notice row gets no
   * listener and so has no such field.
   */
  private View merchantView;

  private View goodsView;

  private View yellowView;

  private View houseView;

  private View usedView;

  /**
   * Every lookup is required, so a layout missing any of these IDs fails here, during binding,
   * instead of later with a null field.
   */
  public MineCollectActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.titleScrollview = finder.findRequiredViewAsType(source, R.id.title_scrollview, "field 'titleScrollview'", HorizontalScrollView.class);
    view = finder.findRequiredView(source, R.id.r_favorite_merchant, "field 'rFavoriteMerchant' and method 'widgetClick'");
    target.rFavoriteMerchant = finder.castView(view, R.id.r_favorite_merchant, "field 'rFavoriteMerchant'", RelativeLayout.class);
    merchantView = view;
    // The debouncing listener drops a click that follows another before the next frame, so a
    // double tap reaches widgetClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.r_favorite_goods, "field 'rFavoriteGoods' and method 'widgetClick'");
    target.rFavoriteGoods = finder.castView(view, R.id.r_favorite_goods, "field 'rFavoriteGoods'", RelativeLayout.class);
    goodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.r_favorite_yellow, "field 'rFavoriteYellow' and method 'widgetClick'");
    target.rFavoriteYellow = finder.castView(view, R.id.r_favorite_yellow, "field 'rFavoriteYellow'", RelativeLayout.class);
    yellowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    // Bound only to its field; unlike the rows around it, no click listener is attached.
    target.rFavoriteNotice = finder.findRequiredViewAsType(source, R.id.r_favorite_notice, "field 'rFavoriteNotice'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.r_favorite_house, "field 'rFavoriteHouse' and method 'widgetClick'");
    target.rFavoriteHouse = finder.castView(view, R.id.r_favorite_house, "field 'rFavoriteHouse'", RelativeLayout.class);
    houseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.r_favorite_used, "field 'rFavoriteUsed' and method 'widgetClick'");
    target.rFavoriteUsed = finder.castView(view, R.id.r_favorite_used, "field 'rFavoriteUsed'", RelativeLayout.class);
    usedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.widgetClick(v);
      }
    });
    // The six text views are plain field bindings with no listeners, so unbind only has to null
    // them.
    target.tFavoriteMerchant = finder.findRequiredViewAsType(source, R.id.t_favorite_merchant, "field 'tFavoriteMerchant'", TextView.class);
    target.tFavoriteGoods = finder.findRequiredViewAsType(source, R.id.t_favorite_goods, "field 'tFavoriteGoods'", TextView.class);
    target.tFavoriteYellow = finder.findRequiredViewAsType(source, R.id.t_favorite_yellow, "field 'tFavoriteYellow'", TextView.class);
    target.tFavoriteForum = finder.findRequiredViewAsType(source, R.id.t_favorite_forum, "field 'tFavoriteForum'", TextView.class);
    target.tFavoriteHouse = finder.findRequiredViewAsType(source, R.id.t_favorite_house, "field 'tFavoriteHouse'", TextView.class);
    target.tFavoriteUsed = finder.findRequiredViewAsType(source, R.id.t_favorite_used, "field 'tFavoriteUsed'", TextView.class);
  }

  /**
   * Clears every bound field and listener; calling it a second time throws IllegalStateException
   * because target is already null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleScrollview = null;
    target.rFavoriteMerchant = null;
    target.rFavoriteGoods = null;
    target.rFavoriteYellow = null;
    target.rFavoriteNotice = null;
    target.rFavoriteHouse = null;
    target.rFavoriteUsed = null;
    target.tFavoriteMerchant = null;
    target.tFavoriteGoods = null;
    target.tFavoriteYellow = null;
    target.tFavoriteForum = null;
    target.tFavoriteHouse = null;
    target.tFavoriteUsed = null;

    // Listeners are removed so the views no longer reference the activity through the anonymous
    // listener classes.
    merchantView.setOnClickListener(null);
    merchantView = null;
    goodsView.setOnClickListener(null);
    goodsView = null;
    yellowView.setOnClickListener(null);
    yellowView = null;
    houseView.setOnClickListener(null);
    houseView = null;
    usedView.setOnClickListener(null);
    usedView = null;

    this.target = null;
  }
}
