/*
 * Looks up each view the one-shopping main screen needs by its resource id and stores it, cast to
 * its type, in the matching field of the target activity. The constructor does every lookup at
 * once, so a missing or wrongly typed view makes the Finder fail there rather than later. The four
 * views with click handlers are also kept in this object's own fields. This lets unbind remove
 * their listeners after it has cleared the target's fields.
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
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

/**
 * Binds the one-shopping main views and routes clicks on the back, cart, follow and back-to-top
 * views to onClick. unbind clears the fields and detaches the listeners, and may be called only
 * once.
 */
public class OneShoppingMainActivity_ViewBinding<T extends OneShoppingMainActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared to null by unbind. A null value marks the bindings as
   * already cleared.
   */
  protected T target;

  /**
   * Each of the four clickable views is held here because unbind needs them after the target's
   * fields are already null.
   */
  private View titleBackIvView;

  private View gzResultIvView;

  private View oneshoppingCartLayoutView;

  private View moveToTopIvView;

  /**
   * source is what the finder searches, such as the activity or a root view. The description
   * strings are used only in the Finder's error message when a view is missing or of the wrong
   * type.
   */
  public OneShoppingMainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // For clickable views, the view is found once, then cast for the field and given the listener,
    // so the field and the listener use the same view.
    view = finder.findRequiredView(source, R.id.title_back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = finder.castView(view, R.id.title_back_iv, "field 'backIv'", ImageView.class);
    titleBackIvView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession. It then
    // passes the clicked view to the target's shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Views without a click handler are found and cast in one call.
    target.titleNameTv = finder.findRequiredViewAsType(source, R.id.title_name_tv, "field 'titleNameTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.gz_result_iv, "field 'gzResultIv' and method 'onClick'");
    target.gzResultIv = finder.castView(view, R.id.gz_result_iv, "field 'gzResultIv'", ImageView.class);
    gzResultIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.oneshopping_cart_layout, "field 'oneShoppingCartLayout' and method 'onClick'");
    target.oneShoppingCartLayout = finder.castView(view, R.id.oneshopping_cart_layout, "field 'oneShoppingCartLayout'", RelativeLayout.class);
    oneshoppingCartLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.cartIconIv = finder.findRequiredViewAsType(source, R.id.cart_icon_iv, "field 'cartIconIv'", ImageView.class);
    target.cartNumTv = finder.findRequiredViewAsType(source, R.id.cart_num_tv, "field 'cartNumTv'", TextView.class);
    target.floatedScreenTypeLayout = finder.findRequiredViewAsType(source, R.id.floated_screen_type_layout, "field 'floatedScreenTypeLayout'", LinearLayout.class);
    target.floateNewestTv = finder.findRequiredViewAsType(source, R.id.oneshopping_floated_newest_tv, "field 'floateNewestTv'", TextView.class);
    target.floateNewestLayout = finder.findRequiredViewAsType(source, R.id.floated_screen_type_newest_layout, "field 'floateNewestLayout'", RelativeLayout.class);
    // floateNewestView and the other views bound with findRequiredView alone are stored as plain
    // View, so no type check is made on them.
    target.floateNewestView = finder.findRequiredView(source, R.id.oneshopping_floated_newest_view, "field 'floateNewestView'");
    target.floateReconmandTv = finder.findRequiredViewAsType(source, R.id.oneshopping_floated_reconmand_tv, "field 'floateReconmandTv'", TextView.class);
    target.floateReconmandLayout = finder.findRequiredViewAsType(source, R.id.floated_screen_type_reconmand_layout, "field 'floateReconmandLayout'", RelativeLayout.class);
    target.floateReconmandView = finder.findRequiredView(source, R.id.oneshopping_floated_reconmand_view, "field 'floateReconmandView'");
    target.floateFastTv = finder.findRequiredViewAsType(source, R.id.oneshopping_floated_fast_tv, "field 'floateFastTv'", TextView.class);
    target.floateFastLayout = finder.findRequiredViewAsType(source, R.id.floated_screen_type_fast_layout, "field 'floateFastLayout'", RelativeLayout.class);
    target.floateFastView = finder.findRequiredView(source, R.id.oneshopping_floated_fast_view, "field 'floateFastView'");
    target.floatePriceTv = finder.findRequiredViewAsType(source, R.id.oneshopping_floated_price_tv, "field 'floatePriceTv'", TextView.class);
    target.floatePriceUpdownIv = finder.findRequiredViewAsType(source, R.id.floated_screen_type_price_updown_iv, "field 'floatePriceUpdownIv'", ImageView.class);
    target.floatePriceLayout = finder.findRequiredViewAsType(source, R.id.floated_screen_type_price_layout, "field 'floatePriceLayout'", RelativeLayout.class);
    target.floatePriceView = finder.findRequiredView(source, R.id.oneshopping_floated_price_view, "field 'floatePriceView'");
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.new_open_auto_refresh_layout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.new_open_loaddata_view, "field 'mLoadDataView'", LoadDataView.class);
    target.titleBarLayout = finder.findRequiredViewAsType(source, R.id.titlebar_layout, "field 'titleBarLayout'", RelativeLayout.class);
    target.titleBarLineView = finder.findRequiredView(source, R.id.title_bar_line_view, "field 'titleBarLineView'");
    // The back-to-top button is bound last and shares the same onClick as the other clickable
    // views.
    view = finder.findRequiredView(source, R.id.move_to_top_iv, "field 'moveToTop' and method 'onClick'");
    target.moveToTop = finder.castView(view, R.id.move_to_top_iv, "field 'moveToTop'", ImageView.class);
    moveToTopIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is read into a local so the null check and the clearing use the same reference. A
    // second call finds null and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every view field set in the constructor is nulled here, so the activity holds none of these
    // views after unbind.
    target.backIv = null;
    target.titleNameTv = null;
    target.gzResultIv = null;
    target.oneShoppingCartLayout = null;
    target.cartIconIv = null;
    target.cartNumTv = null;
    target.floatedScreenTypeLayout = null;
    target.floateNewestTv = null;
    target.floateNewestLayout = null;
    target.floateNewestView = null;
    target.floateReconmandTv = null;
    target.floateReconmandLayout = null;
    target.floateReconmandView = null;
    target.floateFastTv = null;
    target.floateFastLayout = null;
    target.floateFastView = null;
    target.floatePriceTv = null;
    target.floatePriceUpdownIv = null;
    target.floatePriceLayout = null;
    target.floatePriceView = null;
    target.mAutoRefreshLayout = null;
    target.mLoadDataView = null;
    target.titleBarLayout = null;
    target.titleBarLineView = null;
    target.moveToTop = null;

    // Removing each listener drops its reference to the target. The view is then released from
    // this object as well.
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
    gzResultIvView.setOnClickListener(null);
    gzResultIvView = null;
    oneshoppingCartLayoutView.setOnClickListener(null);
    oneshoppingCartLayoutView = null;
    moveToTopIvView.setOnClickListener(null);
    moveToTopIvView = null;

    // target is nulled last, and this is what makes a later unbind call throw.
    this.target = null;
  }
}
