/*
 * Connects the activity's @BindView fields and its onViewClicked handler to the inflated views,
 * and clears them again. The constructor looks up each required view by id through the Finder,
 * casts it to the field's type, and gives the three clickable views a debouncing listener that
 * forwards to onViewClicked. Those three views are kept so that unbind can remove their listeners;
 * unbind then nulls every field and the target, and a second call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.IGridView;

public class RecruitBuyNumServiceActivity_ViewBinding<T extends RecruitBuyNumServiceActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the listener set on this view.
   */
  private View viewIntroduction;

  private View viewSureBuy;

  private View viewCertification;

  public RecruitBuyNumServiceActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The description strings name the field and method, and appear in the error raised when a
    // required id is missing from the layout.
    View view;
    target.recruitBuynumFlagIv = finder.findRequiredViewAsType(source, R.id.recruit_buynum_flag_iv, "field 'recruitBuynumFlagIv'", ImageView.class);
    target.recruitUsenumRemTv = finder.findRequiredViewAsType(source, R.id.recruit_usenum_rem_tv, "field 'recruitUsenumRemTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.recruit_introdcution_tv, "field 'recruitIntrodcutionTv' and method 'onViewClicked'");
    target.recruitIntrodcutionTv = finder.castView(view, R.id.recruit_introdcution_tv, "field 'recruitIntrodcutionTv'", TextView.class);
    viewIntroduction = view;
    // The debouncing listener drops rapid repeated taps, so a burst of taps yields one
    // onViewClicked call rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recruitBuySetmealGv = finder.findRequiredViewAsType(source, R.id.recruit_buy_setmeal_gv, "field 'recruitBuySetmealGv'", IGridView.class);
    view = finder.findRequiredView(source, R.id.recruit_sure_buy_btn, "field 'recruitSureBuyBtn' and method 'onViewClicked'");
    target.recruitSureBuyBtn = finder.castView(view, R.id.recruit_sure_buy_btn, "field 'recruitSureBuyBtn'", Button.class);
    viewSureBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.recruit_certification_btn, "field 'recruitCertificationBtn' and method 'onViewClicked'");
    target.recruitCertificationBtn = finder.castView(view, R.id.recruit_certification_btn, "field 'recruitCertificationBtn'", Button.class);
    viewCertification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end, so a second unbind fails here instead of touching views
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recruitBuynumFlagIv = null;
    target.recruitUsenumRemTv = null;
    target.recruitIntrodcutionTv = null;
    target.recruitBuySetmealGv = null;
    target.recruitSureBuyBtn = null;
    target.recruitCertificationBtn = null;

    // Listeners are removed before the references are dropped, because each one holds the target
    // and would otherwise keep the activity reachable from the views.
    viewIntroduction.setOnClickListener(null);
    viewIntroduction = null;
    viewSureBuy.setOnClickListener(null);
    viewSureBuy = null;
    viewCertification.setOnClickListener(null);
    viewCertification = null;

    this.target = null;
  }
}
