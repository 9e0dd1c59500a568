/*
 * Connects MerchantInTypeMerchantActivity to its layout. The constructor looks up each view by id
 * and stores it in the activity's fields. For the seven clickable views it also installs listeners
 * that forward to the activity's onClick. unbind reverses this by nulling the fields and removing
 * the listeners, and it can succeed only once. The clicked views are also kept in this object's
 * own fields, so unbind can still reach them after the activity's fields are cleared.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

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
 * target stays set until unbind; a null target marks the bindings as cleared.
 */
public class MerchantInTypeMerchantActivity_ViewBinding<T extends MerchantInTypeMerchantActivity> implements Unbinder {
  protected T target;

  /**
   * Views that received click listeners, kept only so unbind can detach them.
   */
  private View meanUpClickView;
  private View screenClickView;
  private View leftClickView;
  private View recentlyClickView;
  private View recommendClickView;
  private View discussBestClickView;
  private View levelClickView;

  /**
   * Each findRequired call throws when the id is missing from source, and the quoted text names
   * the field and method in that error. A view that is both a field and a click target is found
   * once, cast for the field, then reused for its listener.
   */
  public MerchantInTypeMerchantActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.merchant_type_auto_refresh_layout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.searchIv = finder.findRequiredViewAsType(source, R.id.home_search_iv, "field 'searchIv'", ImageView.class);
    view = finder.findRequiredView(source, R.id.mean_up, "field 'meanUpIv' and method 'onClick'");
    target.meanUpIv = finder.castView(view, R.id.mean_up, "field 'meanUpIv'", ImageView.class);
    meanUpClickView = view;
    // DebouncingOnClickListener ignores further clicks until a reset it posts to the main thread
    // has run, so a fast double tap reaches onClick once. The clicked view is passed on so onClick
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.loadDataView = finder.findRequiredViewAsType(source, R.id.data_load_view, "field 'loadDataView'", LoadDataView.class);
    target.titleBarLayout = finder.findRequiredViewAsType(source, R.id.find_title_bar_layout, "field 'titleBarLayout'", RelativeLayout.class);
    target.titleBarLine = finder.findRequiredView(source, R.id.title_bar_line, "field 'titleBarLine'");
    view = finder.findRequiredView(source, R.id.find_merchant_screen, "field 'screenTv' and method 'onClick'");
    target.screenTv = finder.castView(view, R.id.find_merchant_screen, "field 'screenTv'", TextView.class);
    screenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.head_left_image, "field 'leftTv' and method 'onClick'");
    target.leftTv = finder.castView(view, R.id.head_left_image, "field 'leftTv'", ImageView.class);
    leftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.centerTitleTv = finder.findRequiredViewAsType(source, R.id.main_head_text, "field 'centerTitleTv'", TextView.class);
    target.headLayout = finder.findRequiredViewAsType(source, R.id.head_main_layout, "field 'headLayout'", LinearLayout.class);
    // Underline views are bound as plain View without a cast, since only visibility and background
    // are set on them.
    target.recentlyView = finder.findRequiredView(source, R.id.recently_merchant_view, "field 'recentlyView'");
    view = finder.findRequiredView(source, R.id.recently_merchant_layout, "field 'recentlyLayout' and method 'onClick'");
    target.recentlyLayout = finder.castView(view, R.id.recently_merchant_layout, "field 'recentlyLayout'", RelativeLayout.class);
    recentlyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.recommendView = finder.findRequiredView(source, R.id.recommend_merchant_view, "field 'recommendView'");
    view = finder.findRequiredView(source, R.id.recommend_merchant_layout, "field 'recommendLayout' and method 'onClick'");
    target.recommendLayout = finder.castView(view, R.id.recommend_merchant_layout, "field 'recommendLayout'", RelativeLayout.class);
    recommendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.discussBestView = finder.findRequiredView(source, R.id.discuss_best_merchant_view, "field 'discussBestView'");
    view = finder.findRequiredView(source, R.id.discuss_best_merchant_layout, "field 'discussBestLayout' and method 'onClick'");
    target.discussBestLayout = finder.castView(view, R.id.discuss_best_merchant_layout, "field 'discussBestLayout'", RelativeLayout.class);
    discussBestClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.levelView = finder.findRequiredView(source, R.id.level_merchant_view, "field 'levelView'");
    view = finder.findRequiredView(source, R.id.level_merchant_layout, "field 'levelLayout' and method 'onClick'");
    target.levelLayout = finder.castView(view, R.id.level_merchant_layout, "field 'levelLayout'", RelativeLayout.class);
    levelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The tab titles have no listeners of their own; taps on them are handled through their
    // enclosing layouts above.
    target.recentlyTv = finder.findRequiredViewAsType(source, R.id.recently_merchant_tv, "field 'recentlyTv'", TextView.class);
    target.recommendTv = finder.findRequiredViewAsType(source, R.id.recommend_merchant_tv, "field 'recommendTv'", TextView.class);
    target.discussBestTv = finder.findRequiredViewAsType(source, R.id.discuss_best_merchant_tv, "field 'discussBestTv'", TextView.class);
    target.levelTv = finder.findRequiredViewAsType(source, R.id.level_merchant_tv, "field 'levelTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws here, before any listener field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's view fields are null, which is why its location callback checks
    // them before use.
    target.mAutoRefreshLayout = null;
    target.searchIv = null;
    target.meanUpIv = null;
    target.loadDataView = null;
    target.titleBarLayout = null;
    target.titleBarLine = null;
    target.screenTv = null;
    target.leftTv = null;
    target.centerTitleTv = null;
    target.headLayout = null;
    target.recentlyView = null;
    target.recentlyLayout = null;
    target.recommendView = null;
    target.recommendLayout = null;
    target.discussBestView = null;
    target.discussBestLayout = null;
    target.levelView = null;
    target.levelLayout = null;
    target.recentlyTv = null;
    target.recommendTv = null;
    target.discussBestTv = null;
    target.levelTv = null;

    // Removing each listener stops the view from reaching back to the activity through it.
    meanUpClickView.setOnClickListener(null);
    meanUpClickView = null;
    screenClickView.setOnClickListener(null);
    screenClickView = null;
    leftClickView.setOnClickListener(null);
    leftClickView = null;
    recentlyClickView.setOnClickListener(null);
    recentlyClickView = null;
    recommendClickView.setOnClickListener(null);
    recommendClickView = null;
    discussBestClickView.setOnClickListener(null);
    discussBestClickView = null;
    levelClickView.setOnClickListener(null);
    levelClickView = null;

    // Clearing target is what makes a later unbind call fail at the check above.
    this.target = null;
  }
}
