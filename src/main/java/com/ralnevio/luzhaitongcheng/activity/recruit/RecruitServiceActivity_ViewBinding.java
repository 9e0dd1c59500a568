/*
 * Binds RecruitServiceActivity's views into its fields from a Finder and source, and routes clicks
 * on the two text views to the activity's onViewClicked. The constructor does all the binding at
 * once, so the layout must already be set. unbind reverses it, nulling every field and detaching
 * both click listeners. A binding can be released only once; a second unbind throws.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.RecruitServicePagerIndicator;
import com.ralnevio.luzhaitongcheng.view.WindowStateViewPager;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class RecruitServiceActivity_ViewBinding<T extends RecruitServiceActivity> implements Unbinder {
  /**
   * Cleared by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View buyHistoryView;

  private View rementView;

  public RecruitServiceActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description text names the field and method in the error raised when the view is not in
    // the layout.
    view = finder.findRequiredView(source, R.id.recruit_etp_buy_history_tv, "field 'recruitEtpBuyHistoryTv' and method 'onViewClicked'");
    target.recruitEtpBuyHistoryTv = finder.castView(view, R.id.recruit_etp_buy_history_tv, "field 'recruitEtpBuyHistoryTv'", TextView.class);
    buyHistoryView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.recruit_etp_ement_tv, "field 'recruitEtpRementTv' and method 'onViewClicked'");
    target.recruitEtpRementTv = finder.castView(view, R.id.recruit_etp_ement_tv, "field 'recruitEtpRementTv'", TextView.class);
    rementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.recruitServiceBottomLayout = finder.findRequiredViewAsType(source, R.id.recruit_service_bottom_layout, "field 'recruitServiceBottomLayout'", LinearLayout.class);
    target.recruitServiceTopLayout = finder.findRequiredViewAsType(source, R.id.recruit_service_top_layout, "field 'recruitServiceTopLayout'", RelativeLayout.class);
    target.recruitServiceTopViewPager = finder.findRequiredViewAsType(source, R.id.recruit_service_top_viewpager, "field 'recruitServiceTopViewPager'", WindowStateViewPager.class);
    target.recruitServiceIndicatorLayout = finder.findRequiredViewAsType(source, R.id.recruit_service_indicator_layout, "field 'recruitServiceIndicatorLayout'", RecruitServicePagerIndicator.class);
    target.recuritServiceAutolayout = finder.findRequiredViewAsType(source, R.id.recurit_service_autolayout, "field 'recuritServiceAutolayout'", AutoRefreshLayout.class);
    target.recuritLoadDataView = finder.findRequiredViewAsType(source, R.id.recurit_load_data_view, "field 'recuritLoadDataView'", LoadDataView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recruitEtpBuyHistoryTv = null;
    target.recruitEtpRementTv = null;
    target.recruitServiceBottomLayout = null;
    target.recruitServiceTopLayout = null;
    target.recruitServiceTopViewPager = null;
    target.recruitServiceIndicatorLayout = null;
    target.recuritServiceAutolayout = null;
    target.recuritLoadDataView = null;

    // Listeners are detached through the saved views, because the activity's fields were already
    // set to null above.
    buyHistoryView.setOnClickListener(null);
    buyHistoryView = null;
    rementView.setOnClickListener(null);
    rementView = null;

    this.target = null;
  }
}
