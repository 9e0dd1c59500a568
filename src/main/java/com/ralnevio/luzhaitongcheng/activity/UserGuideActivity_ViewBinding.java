/*
 * Assigns the guide's go button, pager and indicator to the activity's fields, and sends go-button
 * clicks to splashGo through a debouncing listener. unbind clears the fields and the listener.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.imageviewpager.indicator.CirclePageIndicator;
import com.ralnevio.luzhaitongcheng.view.imageviewpager.indicator.HackyViewPager;

public class UserGuideActivity_ViewBinding<T extends UserGuideActivity> implements Unbinder {
  protected T target;

  private View viewBtnGo;

  public UserGuideActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The button is found once and used both as the field and as the click source. The view kept
    // in viewBtnGo is therefore the one whose listener unbind removes.
    view = finder.findRequiredView(source, R.id.btnGo, "field 'mBtnGo' and method 'splashGo'");
    target.mBtnGo = finder.castView(view, R.id.btnGo, "field 'mBtnGo'", Button.class);
    viewBtnGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.splashGo();
      }
    });
    target.pager = finder.findRequiredViewAsType(source, R.id.pager, "field 'pager'", HackyViewPager.class);
    target.mIndicator = finder.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnGo = null;
    target.pager = null;
    target.mIndicator = null;

    viewBtnGo.setOnClickListener(null);
    viewBtnGo = null;

    this.target = null;
  }
}
